/*
 * Completes a tile's removal when its fade-out ends: the tile leaves the row's children, the row's
 * scale grows back up to at most 1, and the tiles glide into their new slots.
 */
package com.selvirel.gridemoji;

import android.animation.Animator;

final class TileEndListener implements Animator.AnimatorListener {
	final EmojiTile	tile;

	TileEndListener(EmojiTile tile) {
		super();
		this.tile = tile;
	}

	public final void onAnimationCancel(Animator animation) {
	}

	public final void onAnimationEnd(Animator animation) {
		this.tile.row.children.remove(this.tile);
		// Grow the row back towards full size once a tile is gone.
		if(this.tile.row.rowScale < 1.0F) {
			EmojiRow row = this.tile.row;
			// The growth factor is (n+0.5)/n with n = tilesInLine, capped at 1; a scale of 0.5
			// with n = 2 becomes 0.625.
			row.rowScale *= ((float)this.tile.row.tilesInLine + 0.5F) / this.tile.row.tilesInLine;
			if(this.tile.row.rowScale > 1.0F) {
				this.tile.row.rowScale = 1.0F;
			}

			this.tile.row.applyScale();
		}

		this.tile.row.layout(true, true);
	}

	public final void onAnimationRepeat(Animator animation) {
	}

	public final void onAnimationStart(Animator animation) {
	}
}
