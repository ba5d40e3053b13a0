package com.selvirel.gridemoji.bmview;

import android.widget.ImageView;

/**
 * One tab's image view plus the string ids of its category's labels.
 */
final class ItemHolder {
    final EmojiPanel panel;
    ImageView imageView;
    public int labelRes;
    public int secondLabelRes;

    ItemHolder(EmojiPanel panel) {
        this.panel = panel;
    }
}
