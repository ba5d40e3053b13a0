/*
 * Empty click handler; setting it makes the delete button clickable so its pressed tint shows.
 */
package com.selvirel.gridemoji.bmview;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final EmojiPanel panel;

    NoOpClickListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
    }
}
