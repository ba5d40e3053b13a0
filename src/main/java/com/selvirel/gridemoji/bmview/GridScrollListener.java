/*
 * Adapts FlingListener callbacks to the grid. Fling velocity goes to flingScaled, and each scroll
 * change is logged and redraws the grid through invalidate.
 */
package com.selvirel.gridemoji.bmview;

import logging.Logger;

final class GridScrollListener implements FlingListener {
    final FastGridView gridView;

    GridScrollListener(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final int onFling(int velocityY) {
        // The result of flingScaled is returned unchanged.
        return gridView.flingScaled(velocityY);
    }

    @Override
    public final void onScrolled() {
        Logger.d("FastGridView", "onScrollChanged");

        gridView.invalidate();
    }
}
