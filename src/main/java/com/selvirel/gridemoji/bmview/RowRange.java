/*
 * Describes one block of grid items, from firstIndex to lastIndex, and turns those indexes into
 * vertical pixel offsets at seven items per row.
 */
package com.selvirel.gridemoji.bmview;

import com.selvirel.emojitips.views.EmojiCategory;

final class RowRange {
    final FastGridView gridView;
    int firstIndex;
    int lastIndex;
    public int emojiStart;
    public int slotCount;
    int variantCount;
    public int offset;
    String title;
    boolean fillsViewport;
    EmojiCategory category;
    int emojisHash;

    RowRange(FastGridView gridView) {
        this.gridView = gridView;
        title = "";
        variantCount = 0;
        offset = 0;
        fillsViewport = false;
        category = null;
        emojisHash = 0;
    }

    final int getStartOffset() {
        return firstIndex / 7 * gridView.rowHeight;
    }

    final int getEndOffset() {
        // Gives the offset of the last full row. With lastIndex 20 and rowHeight 100, this is
        // (21/7 - 1) * 100 = 200.
        return ((lastIndex + 1) / 7 - 1) * gridView.rowHeight;
    }
}
