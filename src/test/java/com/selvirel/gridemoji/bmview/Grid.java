package com.selvirel.gridemoji.bmview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

/**
 * The emoji grid as a user meets it: waits until its cells are drawn and taps them by index.
 */
public final class Grid {

    /** Runs the main thread until the emoji buffers are drawn. */
    public static void awaitDrawn(FastGridView grid) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!FastGridView.isLoading()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("emoji grid not drawn");
    }

    /** The index of the first emoji at or after index. */
    public static int emojiFrom(FastGridView grid, int index) {
        while (grid.items.get(index) == null) {
            index++;
        }
        return index;
    }

    public static int lastIndexOf(FastGridView grid, int segment) {
        return ((RowRange) grid.segments.get(segment)).lastIndex;
    }

    /** The scroll position that puts this row of the segment at the grid's top. */
    public static int scrollYOf(FastGridView grid, int segment, int row) {
        return ((RowRange) grid.segments.get(segment)).getStartOffset() + row * grid.rowHeight - grid.topPadding;
    }

    public static Thread loaderThread(FastGridView grid) {
        return grid.loaderThread;
    }

    /** Taps the middle of the cell of the grid's seven columns that holds index. */
    public static void tap(FastGridView grid, int index) {
        float x = (index % 7 + 0.5f) * grid.getWidth() / 7;
        float y = (index / 7 + 0.5f) * grid.rowHeight - grid.topPadding;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
