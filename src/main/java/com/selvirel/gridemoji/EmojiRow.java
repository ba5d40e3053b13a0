/*
 * Lays out emoji tiles in a row of at most two lines. Each new tile goes at a cursor that advances
 * by the tile's scaled width and wraps once to a second line. When a tile would overflow the
 * second line, the whole row shrinks and is laid out again. Touches go to the children. Tiles that
 * claim an UP gesture are queued in pendingRemoval, start fading, and are dropped from tiles once
 * the touch pass ends. EmojiTile and TileEndListener read and write this row's cursor, scale and
 * shared buffers directly.
 */
package com.selvirel.gridemoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

public final class EmojiRow extends SpriteGroup {
	LinkedList<Sprite>	pendingRemoval;
	LinkedList<EmojiTile>	tiles;
	float	cursorX;
	float	cursorY;
	float	startX;
	int	lineCount;
	int	tilesInLine;
	float	rowScale;
	final Rect	tileRect;
	final Rect	viewRect;
	final float[]	posBuf;
	final float[]	tanBuf;
	float	textSize;
	GameView view;

	public EmojiRow(GameView view) {
		super();
		this.pendingRemoval = new LinkedList<>();
		this.tiles = new LinkedList<>();
		this.cursorX = 0;
		this.cursorY = 0;
		this.startX = 0;
		this.lineCount = 1;
		this.tilesInLine = 0;
		this.rowScale = 1;
		this.tileRect = new Rect();
		this.viewRect = new Rect();
		this.posBuf = new float[2];
		this.tanBuf = new float[2];
		this.textSize = 0;
		this.view = view;

		this.view.startAnimating(true);
	}

	/**
	 * The line step is 95% of the tile height, so wrapped lines overlap slightly; a height of 100
	 * gives a step of 95.
	 */
	private static int lineHeightOf(TextSprite tile) {
		return (int)(tile.height * 0.95F);
	}

	/**
	 * Queued tiles leave tiles at once but stay in children, and so stay drawn, until their fade
	 * animation ends and TileEndListener removes them.
	 */
	private void remove() {
		Iterator<Sprite> it = this.pendingRemoval.iterator();

		while(it.hasNext()) {
			Sprite sprite = it.next();
			if(sprite instanceof EmojiTile) {
				((EmojiTile)sprite).delete();
			}
		}

		this.tiles.removeAll(this.pendingRemoval);
	}

	/**
	 * Only a changed value triggers an immediate, unanimated re-layout of every tile.
	 */
	public final void setStartX(float startX) {
		if(this.startX != startX) {
			this.startX = startX;
			this.layout(true, false);
		}

		this.startX = startX;
	}

	public final void addText(Rect from, String emoji, boolean fly) {

		EmojiTile tile = new EmojiTile(this);
		tile.setAnchor(0.0F, 0.0F);
		this.addChild(tile);
		tile.setTextSize(this.textSize);
		tile.setText(emoji);
		tile.setScale(this.rowScale);
		// At most two lines: wrap once, then shrink all tiles to make room.
		if(this.lineCount < 2 || this.cursorX + tile.width * tile.scale <= this.width) {
			if(this.cursorX + tile.width * tile.scale > this.width && this.lineCount < 2) {
				this.cursorY += lineHeightOf(tile);
				this.cursorX = tile.width * tile.scale * tile.anchorX;
				++this.lineCount;
				this.tilesInLine = 0;
			}
		} else {
			// The shrink factor is tilesInLine/(tilesInLine+2), so with 4 tiles on the line the
			// scale becomes 4/6 of its value. layout(false, ...) skips the tile just added and
			// leaves the cursor after the others, where that tile is then placed.
			if(this.tiles.size() > 0 && this.tilesInLine > 0) {
				this.rowScale *= (float)this.tilesInLine / (this.tilesInLine + 2.0F);
				this.applyScale();
				this.layout(false, from != null);
			}

		}

		// With a single tile, placement starts at startX whatever the cursor held.
		if(this.tiles.size() == 1) {
			this.cursorX = this.startX;
		}

		if(from != null) {
			// x and y here are the row's own position, which flyFrom subtracts to turn the source
			// rect into row coordinates.
			tile.flyFrom(from, x, y, this.cursorX, this.cursorY);
		} else {
			tile.setPos(this.cursorX, this.cursorY);
		}

		++this.tilesInLine;
		this.cursorX += tile.width * tile.scale;

	}

	/**
	 * Mirroring EmojiTile children into tiles lets layout, applyScale and joinText see every tile.
	 */
	final void addChild(Sprite child) {
		super.addChild(child);
		if(child instanceof EmojiTile) {
			this.tiles.add((EmojiTile)child);
		}

	}

	/**
	 * Clearing first means that only tiles released during this event are removed after dispatch.
	 */
	public final boolean touch(float x, float y, int action) {
		this.pendingRemoval.clear();
		boolean handled = super.touch(x, y, action);
		this.remove();
		return handled;
	}

	/**
	 * Removes the last tile by the same path as a tap; an empty row is left alone.
	 */
	public final void delete() {
		if(this.tiles != null && this.tiles.size() != 0) {
			this.pendingRemoval.clear();
			this.pendingRemoval.add(this.tiles.getLast());
			this.remove();
		}
	}

	public final void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
	}

	/**
	 * Recomputes every slot from startX with the same wrap rule as addText. includeLast false
	 * skips the final tile, animate chooses a glide over a jump, and tiles already in place are
	 * not touched.
	 */
	final void layout(boolean includeLast, boolean animate) {
		this.cursorY = 0;
		this.lineCount = 1;
		this.tilesInLine = 0;
		int count = 0;
		EmojiTile tile;
		for(Iterator<EmojiTile> it = this.tiles.iterator(); it.hasNext(); ) {
			tile = it.next();
			if(count == 0) {
				this.cursorX = this.startX;
			}

			if(!includeLast && count == this.tiles.size() - 1) {
				break;
			}

			if(tile.x != this.cursorX || tile.y != this.cursorY) {
				if(animate) {
					tile.moveTo(this.cursorX, this.cursorY);
				} else {
					tile.setPos(this.cursorX, this.cursorY);
				}
			}

			this.cursorX += tile.width * tile.scale;
			++this.tilesInLine;
			// Wrapping is decided after placing a tile, using that tile's width to judge whether
			// the next one would fit.
			if(this.cursorX + tile.width * tile.scale > this.width && this.lineCount < 2) {
				this.cursorY += lineHeightOf(tile);
				this.cursorX = tile.width * tile.scale * tile.anchorX;
				++this.lineCount;
				this.tilesInLine = 0;
			}

			++count;
		}

	}

	final void applyScale() {
		Iterator<EmojiTile> it = this.tiles.iterator();

		while(it.hasNext()) {
			TextSprite tile = it.next();
			tile.setScale(this.rowScale);
		}

	}

	public final String joinText() {
		StringBuilder text = new StringBuilder();
		Iterator<EmojiTile> it = this.tiles.iterator();

		while(it.hasNext()) {
			TextSprite tile = it.next();
			if(!TextUtils.isEmpty(tile.getText())) {
				text.append(tile.getText());
			}
		}
		return text.toString();
	}

	/**
	 * The cursor and line counters reset, but rowScale keeps its current value.
	 */
	public final void removeAll() {
		this.tiles.clear();
		if(this.children != null) {
			this.children.clear();
		}

		this.lineCount = 1;
		this.tilesInLine = 0;
		this.cursorX = this.startX;
		this.cursorY = 0;
	}

	/**
	 * Only tiles created afterwards by addText take this size.
	 */
	public final void setTextSize(float size) {
		this.textSize = size;
	}
}
