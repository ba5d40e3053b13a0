/*
 * Draws a single line of text. Its width is measured with the paint and its height comes from the
 * font metrics top and bottom. setPaint, which also sets the text size and metrics, must come
 * before setText, because setText reads both.
 */
package com.selvirel.gridemoji;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextSprite extends Sprite {
	private String	text;
	private float	textSize;
	private float	top;
	private float	bottom;

	public TextSprite() {
		this.textSize = 0;
		this.top = 0;
		this.bottom = 0;
	}

	public void draw(Canvas canvas, Paint paint) {
		if(this.text != null) {
			super.draw(canvas, paint);
			canvas.save();
			canvas.rotate(this.rotation, this.x, this.y);
			// Rotation and scale pivot on the sprite's own x and y.
			canvas.scale(this.scale, this.scale, this.x, this.y);
			// The baseline is y + height*anchorY - bottom; with anchor 0 the text's lowest extent
			// lands on y.
			canvas.drawText(this.text, this.x - this.width * this.anchorX, this.y + this.height * this.anchorY - this.bottom, this.paint);
			canvas.restore();
		}

	}

	public final String getText() {
		return this.text;
	}

	public final void setPaint(Paint paint) {
		super.setPaint(paint);
		this.setTextSize(paint.getTextSize());
	}

	public final void setText(String text) {
		this.text = text;
		this.width = this.paint.measureText(this.text);
		this.height = this.bottom - this.top;
	}

	public final void setTextSize(float textSize) {
		this.textSize = textSize;
		// This writes the size into the shared Paint, which changes measuring and drawing for
		// every sprite using it.
		this.paint.setTextSize(this.textSize);
		Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
		this.bottom = fontMetrics.bottom;
		this.top = fontMetrics.top;
	}
}
