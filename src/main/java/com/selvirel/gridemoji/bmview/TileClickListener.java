/*
 * Selects the panel page whose index is stored as the image view's tag. A null tag fails on
 * unboxing, and a tag that is not an Integer fails the cast.
 */
package com.selvirel.gridemoji.bmview;

import android.view.View;
import android.widget.ImageView;

final class TileClickListener implements View.OnClickListener {
    final EmojiPanel panel;
    final ImageView imageView;

    TileClickListener(EmojiPanel panel, ImageView imageView) {
        this.panel = panel;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        panel.selectPage((Integer) imageView.getTag(), true, true);
    }
}
