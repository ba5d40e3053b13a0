/*
 * Resumes the grid's bitmap pool when run, and does nothing if the grid has no pool.
 */
package com.selvirel.gridemoji.bmview;

final class DelayedUpdateRunnable implements Runnable {
    final FastGridView gridView;

    DelayedUpdateRunnable(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        if (gridView.bitmapPool != null)
            gridView.bitmapPool.setPaused(false);
    }
}
