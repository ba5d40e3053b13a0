package com.selvirel.gridemoji.bmview;

import logging.Logger;

final class GridScrollListener implements FlingListener {
    final FastGridView gridView;

    GridScrollListener(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final int onFling(int dy) {
        // The result of scrollToEmojiIndex is returned unchanged.
        return gridView.scrollToEmojiIndex(dy);
    }

    @Override
    public final void onScrolled() {
        Logger.d("FastGridView", "onScrollChanged");

        gridView.invalidate();
    }
}
