/*
 * Tells the grid's ScrollAlignHandler whether a finger is moving, by setting its scrollIdle and
 * aligning flags.
 */
package com.selvirel.gridemoji.bmview;

import android.view.MotionEvent;
import android.view.View;

final class ScrollStateTouchListener implements View.OnTouchListener {
    final FastGridView gridView;

    ScrollStateTouchListener(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Moving blocks and cancels snapping; release or cancel lets ScrollAlignHandler snap
            // again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gridView.viewHandler.scrollIdle = true;
                break;
            case MotionEvent.ACTION_MOVE:
                gridView.viewHandler.scrollIdle = false;
                gridView.viewHandler.aligning = false;
                break;
        }
        // Returning false lets the view's own touch handling still run for every event.
        return false;
    }
}
