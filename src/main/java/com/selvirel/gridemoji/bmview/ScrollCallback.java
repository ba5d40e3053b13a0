package com.selvirel.gridemoji.bmview;

import android.graphics.Rect;

/**
 * Host callback for ready images, page changes, column count and scroll position.
 */
public interface ScrollCallback {

    public void onImageReady(Rect rect, String imageKey, boolean bool);

    public void onPageChanged(int pageIndex);

    public int getColumnCount();

    public void onScrollTo(int scrollY);
}
