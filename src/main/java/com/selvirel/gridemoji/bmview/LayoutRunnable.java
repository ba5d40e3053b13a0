/*
 * Calls the grid view's setup when run, and holds no other state.
 */
package com.selvirel.gridemoji.bmview;

final class LayoutRunnable implements Runnable {
    final FastGridView gridView;

    LayoutRunnable(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        gridView.setup();
    }
}
