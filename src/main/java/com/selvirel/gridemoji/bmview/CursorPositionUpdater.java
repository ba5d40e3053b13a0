/*
 * Runs once the first tab has been laid out. It sizes the highlight, then gives it a span from the
 * first tab's centre to the last tab, both measured relative to the game view. Last, it restores
 * the page saved for the current emoji type through selectPage.
 */
package com.selvirel.gridemoji.bmview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selvirel.commonlib.DrawableStates;

final class CursorPositionUpdater implements Runnable {
    final EmojiPanel panel;
    final ImageView icon;

    CursorPositionUpdater(EmojiPanel panel, ImageView icon) {
        this.panel = panel;
        this.icon = icon;
    }

    @Override
    public final void run() {
        int width = icon.getWidth();
        int height = icon.getHeight();
        // Height becomes the smaller side of the icon, so a 120 by 96 icon gives 96.
        if (width < height) {
            height = width;
        }
        icon.getGlobalVisibleRect(panel.tabRect);
        if (panel.gameView != null) {
            panel.gameView.getGlobalVisibleRect(panel.gameRect);
        }
        // tabRect is scratch space here: it first holds the first tab and is then refilled with
        // the last tab.
        int fromX = panel.tabRect.left - panel.gameRect.left + icon.getWidth() / 2;

        if (panel.tabHolders != null) {
            panel.tabHolders.get(panel.tabHolders.size() - 1).imageView.getGlobalVisibleRect(panel.tabRect);
        }
        int toX = panel.tabRect.left - panel.gameRect.left + icon.getWidth() / 2;

        Drawable drawable = icon.getDrawable();
        int iconW = drawable.getIntrinsicWidth();
        int iconH = drawable.getIntrinsicHeight();
        // The size is also capped at the drawable's diagonal. A 48 by 36 drawable gives 60, so a
        // 96 high icon ends at 60.
        int diag = (int) Math.sqrt(iconW * iconW + iconH * iconH);
        if (height >= diag) {
            height = diag;
        }

        if (panel.sparkView != null) {
            panel.sparkView.configure(height, fromX, toX);
        }

        if (panel.activity != null && panel.emojiModel != null) {
            // Page 1 is used when nothing was saved under the type key.
            int startPage = DrawableStates.getInt(panel.activity, panel.emojiModel.getCurTypeKey(), 1);
            panel.selectPage(startPage, true, true);
        }
    }
}
