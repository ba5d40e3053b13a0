package com.selvirel.gridemoji.bmview;

import android.widget.ImageView;

/**
 * One tab's image view plus its start and end indexes.
 */
final class ItemHolder {
    final EmojiPanel panel;
    ImageView imageView;
    public int startIndex;
    public int endIndex;

    ItemHolder(EmojiPanel panel) {
        this.panel = panel;
    }
}
