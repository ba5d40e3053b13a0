/*
 * Polls every 50 ms and, while scrollIdle is set, smooth-scrolls to a row boundary once the
 * movement per poll drops below a quarter row. The aligning flag stops a snap from being restarted
 * until the position lands exactly on a row.
 */
package com.selvirel.gridemoji.bmview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import logging.Logger;

final class ScrollAlignHandler extends Handler {
    public int rowHeight;
    public int lastScrollY;
    public ObservableScrollView scrollView;
    FastGridView gridView;
    Rect visibleRect = new Rect();
    boolean scrollIdle = true;
    boolean aligning = false;

    // Polls the scroll position and snaps it to a row boundary once scrolling slows down
    @Override
    public final void handleMessage(Message message) {
        if (scrollView != null) {
            if (scrollIdle) {
                gridView.getVisibleRectWithOffset(visibleRect);
                int currentScrollY = scrollView.getScrollY();
                // Rounds down to a row boundary: with rowHeight 100 and scrollY 260,
                // alignedScrollY is 200.
                int alignedScrollY = currentScrollY / rowHeight * rowHeight;
                if (currentScrollY != alignedScrollY) {
                    int deltaY = currentScrollY - lastScrollY;
                    if (!aligning && Math.abs(deltaY) < rowHeight / 4) {
                        Logger.d("FastGridView", "aligning ..");
                        // When the visible height plus the scroll is within half a row of the
                        // grid's height, the height-based bottom position is used instead.
                        // Otherwise, being more than half a row past a boundary rounds up, so 260
                        // snaps to 300 while 240 snaps to 200.
                        if (Math.abs(visibleRect.bottom - visibleRect.top + currentScrollY - gridView.getHeight()) < rowHeight / 2)
                            alignedScrollY = gridView.getHeight() - (visibleRect.bottom - visibleRect.top);
                        else if (Math.abs(currentScrollY - alignedScrollY) > rowHeight / 2)
                            alignedScrollY += rowHeight;
                        scrollView.smoothScrollTo(0, alignedScrollY);
                        aligning = true;
                    }
                } else {
                    aligning = false;
                }
                lastScrollY = currentScrollY;
            }
            // Polling is rescheduled even when not idle, and stops only once scrollView is null.
            sendEmptyMessageDelayed(0, 50);
        }
    }
}
