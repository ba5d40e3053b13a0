/*
 * Base for drawable objects. It holds position, width, scale, an anchor centred by default,
 * rotation, alpha, visibility, a paint and an owning view, each set through a plain setter.
 * Subclasses supply drawing by overriding draw, and onTouch returns false unless overridden.
 */
package com.selvirel.emojitips.views;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Sprite {
	protected float x, y, width, scale = 1f;
	protected float anchorX = 0.5f, anchorY = 0.5f;
	protected Paint paint;
	protected GameView view;
	protected int alpha = 255;
	
	protected float rotation;
	
	boolean visible = true;
	
	Sprite() {
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void attach(GameView gameView) {
		this.view = gameView;
	}

	public boolean onTouch(float x, float y, int state) {
		return false;
	}
	
	// applies the sprite's alpha to its own paint
	public void draw(Canvas canvas, Paint paint) {
		this.paint.setColor((this.paint.getColor() & 0xffffff) | (alpha << 24) );
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public void setRotate(float degrees) {
		rotation = degrees;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}
