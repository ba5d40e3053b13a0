/*
 * Runnable that measures the scroller's photo and text views and writes the resulting header
 * heights back into the scroller's fields before it reapplies layout and scroll. In portrait the
 * photo's width sets the maximum and full heights. In landscape the scroller's own height fills
 * every header height, and the photo is sized to that height times the landscape ratio. The large
 * text view is then fitted to the photo. After that the scroller recomputes its minimum height,
 * its header layout and its current scroll, in that order.
 */
package com.android.contacts.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Determine the proper widths and heights needed to fit the header.
 */
final class HeaderLayoutUpdater implements Runnable {

    final MultiShrinkScroller scroller;

    HeaderLayoutUpdater(MultiShrinkScroller multiShrinkScroller) {
        scroller = multiShrinkScroller;
    }

    @Override
    public final void run() {
        if (!scroller.isLandscape) {
            scroller.maximumHeaderHeight = scroller.photoView.getWidth();
            // For example, a 1080 px wide photo gives a maximum of 1080 and an intermediate height
            // of 648.
            scroller.intermediateHeaderHeight = (int) (scroller.maximumHeaderHeight * 0.6f);
        }
        scroller.fullHeaderHeight = scroller.isLandscape ? scroller.getHeight() : scroller.photoView.getWidth();
        scroller.setHeaderHeight(scroller.getInitialHeaderHeight());
        scroller.largeTextHeight = scroller.largeTextView.getHeight();
        if (scroller.isLandscape) {
            scroller.maximumHeaderHeight = scroller.getHeight();
            scroller.minimumHeaderHeight = scroller.maximumHeaderHeight;
            scroller.intermediateHeaderHeight = scroller.maximumHeaderHeight;
            ViewGroup.LayoutParams photoParams = scroller.photoView.getLayoutParams();
            photoParams.height = scroller.maximumHeaderHeight;
            photoParams.width = (int) (scroller.maximumHeaderHeight * scroller.landscapePhotoRatio);
            scroller.photoView.setLayoutParams(photoParams);
            FrameLayout.LayoutParams detailParams =
                    (FrameLayout.LayoutParams) scroller.largeTextView.getLayoutParams();
            detailParams.width = (photoParams.width - detailParams.leftMargin) -
                    detailParams.rightMargin;
            detailParams.gravity = Gravity.BOTTOM | Gravity.START;
            scroller.largeTextView.setLayoutParams(detailParams);
        } else {
            scroller.largeTextView.setWidth(scroller.photoView.getWidth() - (scroller.textHorizontalMargin * 2));
        }
        scroller.fitMinimumHeaderHeight();
        scroller.updateHeaderLayout();
        // Setting the current scroll again passes the new heights through the scroll-dependent
        // state.
        scroller.setScroll(scroller.getScroll());
        scroller.fullWidthView.setWidth(scroller.getWidth());
    }
}
