/*
 * A custom view that holds top-level sprites, draws the visible ones in list order and forwards
 * touches in coordinates relative to each sprite. After startAnimating, each onDraw posts another
 * invalidate, so frames keep coming without animations asking for them. All sprites share the
 * view's single Paint.
 */
package com.selvirel.gridemoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

public class GameView extends View {
	LinkedList<Sprite>	sprites;
	Paint	paint;
	float	touchX;
	float	touchY;

	private boolean	animating;

	public GameView(Context context) {
		super(context);

		this.sprites = new LinkedList<>();
		this.paint = new Paint();
		this.animating = false;
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.sprites = new LinkedList<>();
		this.paint = new Paint();
		this.animating = false;
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.sprites = new LinkedList<>();
		this.paint = new Paint();
		this.animating = false;
	}

	/**
	 * The argument is ignored; animation is always switched on.
	 */
	public final void startAnimating(boolean startAnimation) {
		this.animating = true;
		this.postInvalidate();
	}

	public final void addSprite(Sprite sprite) {
		this.sprites.add(sprite);
		// The one Paint is shared, so a colour, alpha or text size set while one sprite draws
		// carries over to the next.
		sprite.setPaint(this.paint);
	}

	public final Paint getPaint() {
		return this.paint;
	}

	protected void onDraw(Canvas canvas) {
		Iterator<Sprite> it = this.sprites.iterator();

		while(it.hasNext()) {
			Sprite sprite = it.next();
			if(sprite.visible) {
				sprite.draw(canvas, this.paint);
			}
		}

		super.onDraw(canvas);
		// Keep redrawing every frame while animations may be running.
		if(this.animating) {
			this.postInvalidate();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		this.touchX = event.getX();
		this.touchY = event.getY();

		boolean handled = false;

		Sprite sprite;
		// Every sprite receives the event even after another has handled it, because touch is
		// called before the || is evaluated.
		for(Iterator<Sprite> it = this.sprites.iterator(); it.hasNext(); handled = sprite.touch(event.getX() - sprite.x, event.getY() - sprite.y, event.getAction()) || handled) {
			sprite = it.next();
		}

		this.invalidate();
		return handled;
	}

	public final void clearSprites() {
		this.sprites.clear();
	}

	public final void setColor(int color) {
		this.paint.setColor(color);
	}
}
