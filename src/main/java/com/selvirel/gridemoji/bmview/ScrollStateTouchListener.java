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
            // 1 is ACTION_UP, 3 ACTION_CANCEL, 2 ACTION_MOVE: moving blocks and cancels snapping,
            // release or cancel lets ScrollAlignHandler snap again.
            case 1:
            case 3:
                gridView.viewHandler.scrollIdle = true;
                break;
            case 2:
                gridView.viewHandler.scrollIdle = false;
                gridView.viewHandler.aligning = false;
                break;
        }
        // False lets the scroll view handle the touch as usual.
        return false;
    }
}
