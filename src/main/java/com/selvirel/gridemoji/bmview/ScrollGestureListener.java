/*
 * Handles gestures on the panel's tabs. A down corrects the grid's scroll position and sets
 * hideScheduled. A tap selects the page of the first matching tab. A scroll either scrubs the grid
 * by horizontal position when the spark view is expanded, or moves the tab cursor. Flings, long
 * presses and show-press do nothing.
 */
package com.selvirel.gridemoji.bmview;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

final class ScrollGestureListener implements GestureDetector.OnGestureListener {

    final EmojiPanel panel;

    ScrollGestureListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        Log.d("", "mGridView.stopScrolling");
        panel.gridView.correctScrollPosition();
        panel.hideScheduled = true;
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        final float x = event.getX();
        @SuppressWarnings("unused")
        final float y = event.getY();

        for (int i = 0; i < panel.tabHolders.size(); ++i) {
            final ImageView currentView = panel.tabHolders.get(i).imageView;

            // The first tab for which updateTabCursor in mode 3 returns true has its page selected
            // and a hide scheduled, and the loop stops there.
            if (panel.updateTabCursor(3, currentView, x)) {
                panel.selectPage(i, true, true);
                panel.scheduleHide();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        float x = event2.getX();
        @SuppressWarnings("unused")
        final float y = event2.getY();
        for (int i = 0; i < panel.tabHolders.size(); ++i) {
            // The expanded branch returns on the first pass, so the tab index plays no part in it.
            // Touches left of 30% of the width are shifted left by 10% of the width.
            if (panel.sparkView.isExpanded()) {
                // Map the horizontal position onto the grid's item range
                if (x < panel.gameView.getWidth() * 0.3f)
                    x -= panel.gameView.getWidth() * 0.1f;

                // Negative x is clamped to 0. For example, with width 1000 and 500 items, x 200
                // becomes 100, and pos is 100 * 500 / 1000 = 50.
                final int pos = (int) ((x > 0 ? x : 0f) * panel.gridView.getItemCount() / (panel.gameView.getWidth() * 1.0f));

                panel.gridView.setScrollSkipped(true);
                panel.gridView.scrollToRow(pos);
                return true;
            } else {
                final ImageView currentView = panel.tabHolders.get(i).imageView;
                if (panel.updateTabCursor(0, currentView, x)) {
                    panel.selectTab(-1, true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }
}
