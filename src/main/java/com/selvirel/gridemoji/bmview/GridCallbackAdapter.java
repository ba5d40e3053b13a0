/*
 * Forwards FastGridView events to the panel. Shown tiles go to recents when the callback accepts
 * them, page changes reselect the tab, and skin tone choices are stored in DrawableStates as a
 * suffix string.
 */
package com.selvirel.gridemoji.bmview;

import android.graphics.Rect;
import android.text.TextUtils;

import com.selvirel.commonlib.DrawableStates;

final class GridCallbackAdapter implements ScrollCallback {
    final EmojiPanel panel;

    GridCallbackAdapter(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onImageReady(Rect rect, String emoji, boolean isPreview) {
        if (panel.callback != null
                && panel.callback.onTileVisible(emoji, rect, isPreview)) {
            panel.commitEmoji(emoji);
        }
    }

    @Override
    public final void onPageChanged(int page) {
        // While the highlight is expanded the page change is ignored, and a page chosen here is
        // never saved.
        if (!panel.sparkView.isExpanded()) {
            panel.selectPage(page, false, true);
        }
    }

    @Override
    public final void onSkinToneSelected(int skinToneIndex) {
        if (skinToneIndex >= 0 && skinToneIndex < com.selvirel.emojitips.views.EmojiPanel.skinToneSuffixes.length) {
            DrawableStates.putString(panel.activity, "KEY_EMOJI_SKIN_SUFFIX", com.selvirel.emojitips.views.EmojiPanel.skinToneSuffixes[skinToneIndex]);
        }
    }

    @Override
    public final int getSkinToneIndex() {
        String suffix = DrawableStates.getString(panel.activity, "KEY_EMOJI_SKIN_SUFFIX", "");
        for (int i = 0; i < com.selvirel.emojitips.views.EmojiPanel.skinToneSuffixes.length; i++) {
            if (TextUtils.equals(suffix, com.selvirel.emojitips.views.EmojiPanel.skinToneSuffixes[i])) {
                return i;
            }
        }
        // No match, including the empty default, returns the array length, one past the last valid
        // index.
        return com.selvirel.emojitips.views.EmojiPanel.skinToneSuffixes.length;
    }
}
