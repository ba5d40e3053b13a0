/*
 * Loads an emoji cell into a tile on this handler's looper when a message carries that tile, then
 * asks the grid to redraw. arg2 must equal the tile's requestHash, so messages for a replaced
 * request are only logged.
 */
package com.selvirel.gridemoji.bmview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import logging.Logger;

import java.util.ArrayList;

final class TileHandler extends Handler {
    public int textBaseline;
    public FastGridView gridView;
    public ArrayList tiles;
    String cacheKey;
    int viewWidth;

	public TileHandler(Looper looper) {
		super(looper);
	}

	public final void handleMessage(Message msg) {
		int column = msg.arg1;
		int version = msg.arg2;
		if (msg.obj != null && msg.obj instanceof Tile) {
			Tile tile = (Tile)msg.obj;
			if (version != tile.requestHash) {
				Logger.d("FastGridView", "hash_code != tile.request_hashcode newId = " + column);
			} else {
				tile.loading = true;
				gridView.loadEmojiCell(cacheKey, tiles, column, tile);
				tile.requestHash = 0;
				// postInvalidate, unlike invalidate, may be called from a thread other than the UI
				// thread.
				gridView.postInvalidate();
				tile.loading = false;
			}
		}
	}
}
