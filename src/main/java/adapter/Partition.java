package adapter;

import android.database.Cursor;

/**
 * One part of a list adapter over several cursors: its cursor, and whether it opens with a header
 * row, shown even while the cursor is empty when showIfEmpty is set.
 */
public class Partition {
    public final boolean showIfEmpty;
    public final boolean hasHeader;
    public Cursor cursor;

    public Partition(boolean showIfEmpty, boolean hasHeader) {
        this.showIfEmpty = showIfEmpty;
        this.hasHeader = hasHeader;
    }

    /** Rows of the cursor; 0 without one. */
    public final int getCursorCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /** 1 when the header row shows, else 0. */
    public final int getHeaderCount() {
        return hasHeader && (showIfEmpty || getCursorCount() > 0) ? 1 : 0;
    }
}
