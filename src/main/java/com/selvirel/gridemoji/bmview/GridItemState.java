/*
 * Mutable record linking a column, a request hash and a tile to one FastGridView.
 */
package com.selvirel.gridemoji.bmview;

final class GridItemState {
    int column;
    int requestHash;
    Tile tile;
    final FastGridView gridView;

    GridItemState(FastGridView gridView) {
        this.gridView = gridView;
    }
}
