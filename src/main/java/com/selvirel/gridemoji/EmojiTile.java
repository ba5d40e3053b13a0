/*
 * An emoji tile that animates itself. flyFrom sends it along a curved path from a screen rect into
 * its slot, moveTo slides it in a straight line when the row reflows, and delete lifts and fades
 * it before TileEndListener removes it. Both travel animations drive an ObjectAnimator from 0 to
 * 1, and a named setter maps that fraction to a distance along path through pathMeasure. The path,
 * the measure and the length are shared, so starting one travel replaces the other's route.
 */
package com.selvirel.gridemoji;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

final class EmojiTile extends TextSprite {
	boolean	selected;
	PathMeasure	pathMeasure;
	float	pathLength;
	final EmojiRow	row;
	private ObjectAnimator yAnimator;
	private ObjectAnimator alphaAnimator;
	final Path	path;
	final ObjectAnimator moveAnimator;
	private ObjectAnimator orderAnimator;

	public EmojiTile(EmojiRow parent) {
		super();
		this.selected = false;
		this.pathMeasure = new PathMeasure();
		this.pathLength = 0.0F;
		this.path = new Path();
		// ObjectAnimator finds setEmojiMovePercentage by this property name, so renaming that
		// setter stops the flight.
		this.moveAnimator = ObjectAnimator.ofFloat(this, "emojiMovePercentage", 0, 1.0F);

		this.row = parent;
		this.moveAnimator.setDuration(500);
	}

	final void flyFrom(Rect from, float originX, float originY, float toX, float toY) {

		this.path.reset();
		this.row.view.getGlobalVisibleRect(this.row.viewRect);
		this.row.tileRect.set(from);
		float width = this.row.tileRect.right - this.row.tileRect.left;
		float height = this.row.tileRect.bottom - this.row.tileRect.top;
		// Centres the tile on the source rect in row coordinates. For a rect at left 300, width
		// 100, view left 0, row x 20 and scaled tile width 40, x is 300+50-20-20 = 310.
		float x = (float)(this.row.tileRect.left - this.row.viewRect.left) + width / 2.0F - originX - this.width * this.scale / 2.0F;
		float y = (float)(this.row.tileRect.top - this.row.viewRect.top) + height / 2.0F - originY + this.height * this.scale / 2.0F;
		// yUp sits half the source height above the start and yDown half a tile height below the
		// target, so the tile hops up and then dips into its slot.
		float yUp = y - height / 2.0F;
		float yDown = toY + this.height / 2.0F;
		this.setPos(x, y);
		// Curved flight path from the source rect to the target slot.
		this.path.moveTo(x, y);
		this.path.quadTo(x, yUp, (toX + x) / 2.0F, (yDown + yUp) / 2.0F);
		this.path.quadTo(toX, yDown, toX, toY);

		this.pathMeasure.setPath(this.path, false);
		this.pathLength = this.pathMeasure.getLength();
		if(this.pathLength <= 0.0F) {
			this.pathLength = 1.0F;
		}

		this.moveAnimator.setPropertyName("emojiMovePercentage");
		if(this.moveAnimator.isRunning()) {
			this.moveAnimator.cancel();
		}

		this.moveAnimator.start();
	}

	public final boolean touch(float x, float y, int action) {
		boolean handled = true;
		super.touch(x, y, action);
		switch(action) {
		// DOWN returns true to keep the gesture; the first UP queues the tile, and selected stops it
		// being queued twice.
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if(!this.selected) {
				this.row.pendingRemoval.add(this);
				this.selected = true;
				break;
			}
		// An UP on a tile that is already selected falls through to here and is reported as
		// unhandled.
		default:
			handled = false;
		}

		return handled;
	}

	/**
	 * The animators are built once and reused. Cancelling the flight keeps it from overwriting y
	 * while the tile rises and fades, and the alpha listener takes the tile out of the row when it
	 * ends.
	 */
	final void delete() {
		if(this.alphaAnimator == null) {
			this.alphaAnimator = ObjectAnimator.ofInt(this, "alpha", 255, 0);
			this.alphaAnimator.addListener(new TileEndListener(this));
		}

		if(this.yAnimator == null) {
			this.yAnimator = new ObjectAnimator();
			this.yAnimator.setTarget(this);
			this.yAnimator.setPropertyName("y");
		}

		this.yAnimator.setFloatValues(y, this.y - this.height / 2.0F);
		this.yAnimator.setDuration(500);
		this.yAnimator.start();
		this.alphaAnimator.setDuration(500);
		this.alphaAnimator.start();
		this.moveAnimator.cancel();
	}

	public final void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
	}

	public final void moveTo(float toX, float toY) {

		if(this.moveAnimator.isRunning()) {
			this.moveAnimator.cancel();
		}

		if(this.orderAnimator == null) {
			this.orderAnimator = ObjectAnimator.ofFloat(this, "emojiOrderPercentage", 0, 1.0F);
		}

		this.orderAnimator.setDuration(500);
		this.orderAnimator.setInterpolator(new DecelerateInterpolator());
		this.path.reset();
		this.path.moveTo(this.x, this.y);
		this.path.lineTo(toX, toY);
		this.pathMeasure.setPath(this.path, false);
		this.pathLength = this.pathMeasure.getLength();
		// A zero-length path means the tile is already at its target, so nothing starts and any
		// tilt is kept.
		if(!(this.pathLength <= 0.0F)) {
			this.setRotate(0.0F);
			this.orderAnimator.start();
		}
	}

	final void setEmojiMovePercentage(float percentage) {
		this.pathMeasure.getPosTan(this.pathLength * percentage, this.row.posBuf, this.row.tanBuf);
		// Tilts the tile along its direction of travel: a tangent of (1,0) gives 0 degrees, plus
		// 90, for a rotation of 90.
		double angle = Math.atan2(this.row.tanBuf[1], this.row.tanBuf[0]) * 180.0D / Math.PI + 90.0D;
		this.setPos(this.row.posBuf[0], this.row.posBuf[1]);
		this.setRotate((float)angle);
		// Each animation step repaints the view.
		this.row.view.invalidate();
	}

	final void setEmojiOrderPercentage(float percentage) {
		this.pathMeasure.getPosTan(this.pathLength * percentage, this.row.posBuf, this.row.tanBuf);
		this.setPos(this.row.posBuf[0], this.row.posBuf[1]);
		this.row.view.invalidate();
	}
}
