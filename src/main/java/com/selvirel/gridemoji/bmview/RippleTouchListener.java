/*
 * Maps a touch to a cell in the seven-column grid and marks that cell pressed on the placeholder
 * drawable, storing its center, bounds and item index on the grid view. The pressed state is
 * cleared on release or cancel. Every event is then passed to the grid's gesture detector.
 */
package com.selvirel.gridemoji.bmview;

import android.annotation.TargetApi;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import com.selvirel.commonlib.DrawableStates;

final class RippleTouchListener implements View.OnTouchListener {

    final FastGridView gridView;

    RippleTouchListener(FastGridView gridView) {
        this.gridView = gridView;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // topPadding is added to y before the row is computed, the same offset applied to tap
        // positions.
        final float x = event.getX(), y = event.getY() + gridView.topPadding;
        final int width = gridView.getWidth();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The grid has seven columns; find the touched cell and its center
                final float cellWidth = gridView.getWidth() / 7.0f;
                // The fallback divisor of 1 keeps the column finite while the view has no width
                // yet.
                final int column = (int) (x / (cellWidth > 0 ? cellWidth : 1.0f));
                final int row = (int) (y / gridView.rowHeight);
                // Each column center is an odd multiple of width/14. For example, with width 700
                // and column 2, the center is 50 * 5 = 250. The integer division runs first, so
                // any remainder of width / 14 is lost.
                gridView.touchCenterX = (width / 14) * (2 * column + 1);
                gridView.touchCenterY = (gridView.rowHeight * row) + gridView.cellSize / 2 - (gridView.cellSize - gridView.rowHeight);
                // The index is row-major: column 2 in row 3 gives 2 + 21 = 23. An index that is
                // out of range or points to a null item resets touchCenterX and touchedIndex to
                // their MIN_VALUE markers.
                gridView.touchedIndex = (column + row * 7);
                if (gridView.touchedIndex < 0 || gridView.touchedIndex >= gridView.items.size() || gridView.items.get(gridView.touchedIndex) == null) {
                    gridView.touchCenterX = Float.MIN_VALUE;
                    gridView.touchedIndex = Integer.MIN_VALUE;
                } else {
                    gridView.offsetRect.set((int) (gridView.touchCenterX - gridView.cellSize / 2), (int) (gridView.touchCenterY - gridView.cellSize / 2),
                            (int) (gridView.touchCenterX + gridView.cellSize / 2), (int) (gridView.touchCenterY + gridView.cellSize / 2));
                    gridView.placeholderDrawable.setState(DrawableStates.STATE_PRESSED);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && gridView.placeholderDrawable instanceof RippleDrawable)
                        ((RippleDrawable) gridView.placeholderDrawable).setHotspot(gridView.cellSize / 2, gridView.cellSize / 2);
                }
                gridView.invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                gridView.touchCenterX = Float.MIN_VALUE;
                gridView.placeholderDrawable.setState(DrawableStates.STATE_NORMAL);
                gridView.invalidate();
                break;

            default:
                break;
        }

        return gridView.gestureDetector.onTouchEvent(event);
    }
}
