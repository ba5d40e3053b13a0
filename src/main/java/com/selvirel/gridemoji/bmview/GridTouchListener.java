/*
 * Drops touches while the grid is loading. On release or cancel it clears the scroll-skip and hide
 * flags and, if the spark view is expanded, moves the tab cursor, page and tab to the grid's
 * current segment. Every event that is not dropped is then passed to the gesture detector.
 */
package com.selvirel.gridemoji.bmview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

final class GridTouchListener implements View.OnTouchListener {

    final EmojiPanel panel;
    final GestureDetector gestureDetector;

    GridTouchListener(EmojiPanel panel, GestureDetector gestureDetector) {
        this.panel = panel;
        this.gestureDetector = gestureDetector;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the down event shows the toast, so one touch gives one message. Returning false
        // reports the event as unhandled.
        if (FastGridView.isLoading()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Toast.makeText(panel.activity, "Loading...", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                panel.gridView.setScrollSkipped(false);
                panel.hideScheduled = false;

                if (panel.sparkView.isExpanded()) {
                    final int selIndex = panel.gridView.getCurrentSegmentIndex();
                    // Negative segment indexes are skipped, because tabHolders.get would throw for
                    // them.
                    if (selIndex >= 0) {
                        final ImageView currentView = panel.tabHolders.get(selIndex).imageView;
                        panel.updateTabCursor(1, currentView, event.getX());
                        panel.selectPage(selIndex, false, false);
                        panel.selectTab(selIndex, false);
                    }
                }
                break;
            default:
                break;
        }

        return gestureDetector.onTouchEvent(event);
    }
}
