/*
 * A View holding an ordered list of sprites that all share one Paint. Each added sprite receives
 * that Paint and a reference to this view; the reference is renewed on attach and cleared on
 * detach. onDraw paints the visible sprites in insertion order, and touches go to every sprite, so
 * one setColor recolors all of them.
 */
package com.selvirel.emojitips.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

public class GameView extends View {

	float touchX, touchY;
	LinkedList<Sprite> sprites = new LinkedList<>();
	Paint paint = new Paint();
	private boolean animating = false;

	public GameView(Context context) {
		super(context);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void addSprite(Sprite sprite) {
		sprites.add(sprite);
		sprite.setPaint(paint);
		sprite.attach(this);
	}

	public final Paint getPaint() {
		return paint;
	}

	@Override
	protected void onAttachedToWindow() {
		for (Sprite sprite : sprites) {
			sprite.attach(this);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		for (Sprite sprite : sprites) {
			sprite.attach(null);
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Sprite sprite : sprites) {
			if (sprite.visible) {
				sprite.draw(canvas, paint);
			}
		}

		super.onDraw(canvas);
		if (animating)
			postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		touchX = event.getX();
		touchY = event.getY();
		boolean consumed = false;
		for (Sprite sprite : sprites) {
			// Coordinates are made relative to each sprite. onTouch runs before the OR, so every
			// sprite sees the event, and any true result consumes it.
			boolean result = sprite.onTouch(event.getX() - sprite.x, event.getY() - sprite.y, event.getAction());
			consumed = consumed || result;
		}
		invalidate();
		return consumed;
	}

	public final void setColor(int toColor) {
		paint.setColor(toColor);
	}

}
