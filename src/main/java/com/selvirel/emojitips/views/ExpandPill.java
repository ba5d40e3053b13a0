/*
 * A path sprite that draws a circle of diameter height at its position and can stretch into a
 * horizontal pill. expand and collapse act only when the expanded flag changes. Each moves the
 * circle to the given point, then runs a 200 ms accelerate-decelerate animator on
 * expandPercentage, forward from 0 to 1 or in reverse. configure should run first, because height
 * starts at 0 and the targets are unset.
 */
package com.selvirel.emojitips.views;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ExpandPill extends PathSprite {

	float height = 0;

	RectF startRect = new RectF();
	RectF arcRect = new RectF();
	float targetLeft, targetRight;
	boolean unused = false;
	ObjectAnimator expandAnimator;
	boolean expanded = false;

	boolean configured = false;

	public ExpandPill() {
		super();
		path = new Path();
		expandAnimator = ObjectAnimator.ofFloat(this, "expandPercentage", 0, 1);
		expandAnimator.setDuration(200);
		expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * newHeight is both the pill's thickness and the circle's diameter.
	 */
	public final void configure(int newHeight, float targetLeft, float targetRight) {
		this.height = newHeight;
		startRect.set(0, 0, height, height);
		this.targetLeft = targetLeft;
		this.targetRight = targetRight;
		configured = true;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
	}

	public final void expand(float animateTowardsX, float y) {
		if (!expanded) {
			setPos(animateTowardsX, y);
			expandAnimator.start();
			expanded = true;
		}
	}

	public final void collapse(float animateFromX, float y) {
		if (expanded) {
			setPos(animateFromX, y);
			expanded = false;
			expandAnimator.reverse();
		}
	}

	public final boolean isExpanded() {
		return expanded;
	}

	// Called by the animator: stretches the circle into a pill between the two targets.
	final void setExpandPercentage(float percentage) {
		path.reset();
		// Each end moves linearly from x toward its target. Example: x 100, targets 40 and 200,
		// percentage 0.5 give ends at 70 and 150. The path is then a left half-circle at 70, a
		// rectangle from 70 to 150 and a right half-circle at 150, all height tall.
		float leftTargetX = x + (targetLeft - x) * percentage;
		float rightTargetX = x + (targetRight - x) * percentage;

		arcRect.set(leftTargetX - height / 2, y - height / 2, leftTargetX + height / 2, y + height / 2);
		// A start of 90 degrees sweeping 180 traces the left half; 270 sweeping 180 below traces
		// the right half.
		path.addArc(arcRect, 90, 180);
		path.addRect(leftTargetX, y - height / 2, rightTargetX, y + height / 2, Path.Direction.CCW);
		arcRect.set(rightTargetX - height / 2, y - height / 2, rightTargetX + height / 2, y + height / 2);
		path.addArc(arcRect, 270, 180);

		if (view != null) {
			view.invalidate();
		}
	}

	@Override
	public final void setPos(float x, float y) {
		super.setPos(x, y);
		// Rebuilds the path as a full circle and drops any pill shape, so setPos alone shows the
		// collapsed form.
		arcRect.set(this.x - height / 2, this.y - height / 2, this.x + height / 2, this.y + height / 2);

		path.reset();
		path.addArc(arcRect, 0, 360);

		if (view != null) {
			view.invalidate();
		}
	}

}
