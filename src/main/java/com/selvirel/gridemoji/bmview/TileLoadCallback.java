/*
 * Receives a finished render result as a GridItemState. If the result still matches the tile's
 * current request, it draws the cell into the tile using the grid's cache directory and item list,
 * then redraws the grid.
 */
package com.selvirel.gridemoji.bmview;

import emoji.render.Listener;
import logging.Logger;

final class TileLoadCallback implements Listener {
    final FastGridView gridView;

    TileLoadCallback(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onResult(Object result) {
        final GridItemState gridItemState = (GridItemState) result;

        final int column = gridItemState.column;
        final int version = gridItemState.requestHash;
        final Tile tile = gridItemState.tile;
        final String cacheDir = gridView.cacheDir;

        // Ignore results of requests that the tile has since replaced
        if (version != tile.requestHash) {
            Logger.d("FastGridView", "hash_code != tile.request_hashcode newId = " + column);
        } else {
            // The loading flag is set only while loadEmojiCell runs. requestHash is then reset to
            // 0 so the tile no longer matches this request.
            tile.loading = true;
            FastGridView.loadEmojiCell(cacheDir, gridView.items, column, tile);
            tile.requestHash = 0;
            gridView.postInvalidate();
            tile.loading = false;
            // The tile reference is cleared only after a successful load; stale results keep
            // theirs.
            gridItemState.tile = null;
        }
    }
}
