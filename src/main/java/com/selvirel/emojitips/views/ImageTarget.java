/*
 * Carries an icon view, its queued image path and the adapter to the image dispatcher.
 */
package com.selvirel.emojitips.views;

import android.widget.ImageView;

final class ImageTarget {
	ImageView iconView;
	String path;
	final EmojiAdapter adapter;

	public ImageTarget(EmojiAdapter adapter, ImageView iconView, String path) {
		this.adapter = adapter;
		this.iconView = iconView;
		this.path = path;
	}
}
