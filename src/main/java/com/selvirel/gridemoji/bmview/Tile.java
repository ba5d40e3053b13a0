/*
 * Per-tile drawing state: a bitmap and its canvas, a version, the hash of the pending load
 * request, and a loading flag.
 */
package com.selvirel.gridemoji.bmview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

final class Tile {

    Canvas canvas;
    Bitmap bitmap;
    int version;
    int requestHash;
    public boolean loading;
    final FastGridView gridView;

    Tile(FastGridView gridView) {
        this.gridView = gridView;
        version = 0;
    }
}
