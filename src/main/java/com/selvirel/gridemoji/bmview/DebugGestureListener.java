/*
 * Gesture listener for FastGridView that logs down, show-press, scroll, long-press and fling
 * events. Only a single tap changes state: a tap with no touched item records its position on the
 * grid, and any other tap triggers the item click.
 */
package com.selvirel.gridemoji.bmview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import logging.Logger;

@SuppressWarnings("unused")
final class DebugGestureListener implements GestureDetector.OnGestureListener {

    final FastGridView gridView;

    DebugGestureListener(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        Logger.d("FastGridView", "OnGestureListener onDown + x=" + event.getX() + ", y=" + event.getY());
        // Returning true from onDown lets the GestureDetector go on to report taps for this
        // gesture.
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        Logger.d("FastGridView", "OnGestureListener onShowPress");
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Integer.MIN_VALUE in touchedIndex marks that the down event hit no item. In that case
        // the tap position is kept instead, with y shifted by topPadding, the same offset used
        // when the cell is hit-tested.
        if (gridView.touchedIndex == Integer.MIN_VALUE) {
            gridView.touchX = event.getX();
            gridView.touchY = event.getY() + gridView.topPadding;
        } else
            gridView.handleItemClick();

        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        Logger.d("FastGridView", "OnGestureListener onScroll");
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        Logger.d("FastGridView", "OnGestureListener onLongPress");
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        Logger.d("FastGridView", "OnGestureListener onFling");
        return false;
    }
}
