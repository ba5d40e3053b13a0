/*
 * Mutable image lookup result that holds a file path, a resource id or a ready drawable.
 */
package com.selvirel.emojitips.views;

import android.graphics.drawable.BitmapDrawable;

public final class EmojiImage {
	public String path;
	public int resId;
	public BitmapDrawable drawable;

	public final void reset() {
		this.path = null;
		this.resId = 0;
		this.drawable = null;
	}
}
