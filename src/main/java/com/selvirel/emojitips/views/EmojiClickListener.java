/*
 * Handles a click on one emoji cell. It ignores the click when the panel is null, the view is not
 * visible, or the bound text or code is empty. Otherwise it writes the cell's on-screen bounds
 * into the adapter's shared Rect and hands the emoji to the panel.
 */
package com.selvirel.emojitips.views;

import android.text.TextUtils;
import android.view.View;

final class EmojiClickListener implements View.OnClickListener {
	final EmojiViewHolder holder;
	final EmojiAdapter adapter;
	final View itemView;

	EmojiClickListener(EmojiViewHolder holder, EmojiAdapter adapter, View itemView) {
		this.holder = holder;
		this.adapter = adapter;
		this.itemView = itemView;
	}
	@Override
	public final void onClick(View view) {
		if (holder.adapter.panel == null || view.getVisibility() != View.VISIBLE || TextUtils.isEmpty(holder.emojiText) || TextUtils.isEmpty(holder.emojiCode)) {
			return;
		}

		itemView.getGlobalVisibleRect(holder.adapter.visibleRect);
		holder.adapter.panel.dispatchEmoji(holder.emojiText, holder.emojiCode, holder.adapter.visibleRect, true);
	}
}
