/*
 * Scroll view that hands every fling to its FlingListener instead of scrolling, and reports each
 * scroll change to it.
 */
package com.selvirel.gridemoji.bmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private FlingListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollListener(FlingListener listener) {
        scrollListener = listener;
    }

    /**
     * Lets the listener start the real fling that fling() withholds.
     */
    public final void superFling(int velocityY) {
        super.fling(velocityY);
    }

    @Override
    public void fling(int velocityY) {
        // The listener is called directly here, so one must be set before the first fling; its
        // return value is ignored.
        scrollListener.onFling(velocityY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled();
        }
    }
}
