/*
 * Sprite drawn as a Path with the caller's paint; path must be set before draw is called.
 */
package com.selvirel.emojitips.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PathSprite extends Sprite {
	Path path;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawPath(path, paint);
	}

}
