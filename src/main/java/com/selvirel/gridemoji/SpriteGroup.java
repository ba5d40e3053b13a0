/*
 * A sprite that holds children, hit-tests them and draws them inside its own translation and
 * scale. children is created on the first addChild, so null means the group has no children.
 */
package com.selvirel.gridemoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.LinkedList;

public class SpriteGroup extends Sprite {
	LinkedList<Sprite> children;
	final RectF	bounds;

	public SpriteGroup() {
		super();

		this.bounds = new RectF();
		this.children = null;
	}

	void addChild(Sprite child) {
		if(this.children == null) {
			this.children = new LinkedList<>();
		}

		// The child takes whatever paint the group holds at this moment.
		child.setPaint(this.paint);
		this.children.add(child);
	}

	public boolean touch(float x, float y, int action) {
		super.touch(x, y, action);
		boolean handled = false;
		if(this.children != null) {
			Iterator<Sprite> it = this.children.iterator();

			while(it.hasNext()) {
				Sprite child = it.next();
				float dx = x - child.x;
				float dy = y - child.y;
				// Hit box from the anchor: with anchor (0,0), x 10, y 50, width 20, height 30 and
				// scale 1, it is (10, 20, 30, 50), lying above y where text with that anchor is
				// drawn.
				this.bounds.set(child.x - child.width * child.anchorX * child.scale, child.y - child.height * (1.0F - child.anchorY) * child.scale, child.x + child.width * (1.0F - child.anchorX) * child.scale, child.y - child.height * (1.0F - child.anchorY) * child.scale + child.height * child.scale);
				// The child receives coordinates relative to its own position.
				if(this.bounds.contains(x, y) && child.touch(dx, dy, action)) {
					handled = true;
				}
			}
		}

		return handled;
	}

	public void draw(Canvas canvas, Paint paint) {
		if(this.children != null) {
			// A group with no children draws nothing and leaves the paint's alpha as it was.
			super.draw(canvas, paint);
			canvas.save();
			canvas.translate(this.x, this.y);
			canvas.scale(this.scale, this.scale);
			Iterator<Sprite> it = this.children.iterator();

			while(it.hasNext()) {
				Sprite child = it.next();
				child.draw(canvas, paint);
			}

			canvas.restore();
		}
	}
}
