package com.selvirel.gridemoji.bmview;

import android.graphics.Rect;

/**
 * Host callback for ready images, page changes and the selected skin tone.
 */
public interface ScrollCallback {

    public void onImageReady(Rect rect, String imageKey, boolean bool);

    public void onPageChanged(int pageIndex);

    public int getSkinToneIndex();

    public void onSkinToneSelected(int skinToneIndex);
}
