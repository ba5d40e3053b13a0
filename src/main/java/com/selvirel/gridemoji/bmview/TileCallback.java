/*
 * Host callback for a selected tile category and for tiles becoming visible.
 */
package com.selvirel.gridemoji.bmview;

import android.graphics.Rect;

public interface TileCallback {

    public void onTileSelected(int category);

    public boolean onTileVisible(String imageKey, Rect rect, boolean bool);
}
