/*
 * A base drawable that holds a position, a size, an anchor, rotation, scale, alpha, visibility and
 * a shared Paint; subclasses override draw and touch. The default anchor of 0.5 centres the sprite
 * on its position.
 */
package com.selvirel.gridemoji;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Sprite {
	protected float width;
	protected float height;
	protected float x;
	protected float y;
	protected float rotation;
	protected float anchorX = 0.5F;
	protected float anchorY = 0.5F;
	protected Paint paint;
	protected int alpha = 255;
	boolean visible = true;
	protected float scale = 1.0F;

	Sprite() {
	}

	public boolean touch(float x, float y, int action) {
		return false;
	}

	/**
	 * Replaces only the alpha byte of the shared paint's colour, so each sprite applies its own
	 * alpha before drawing; a colour of 0xFF336699 with alpha 128 becomes 0x80336699.
	 */
	public void draw(Canvas canvas, Paint paint) {
		int color = this.paint.getColor();
		this.paint.setColor(color & 0xFFFFFF | this.alpha << 24);
	}

	public float getHeight() {
		return this.height;
	}

	public float getWidth() {
		return this.width;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setRotate(float degrees) {
		this.rotation = degrees;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
