/*
 * Gives the RecyclerView one cell per emoji, in one flat run of totalCount positions across all
 * categories. Each cell is inflated from the emoji item layout and wrapped in an EmojiViewHolder.
 * That holder does all the binding by reading this adapter's package-visible fields.
 */
package com.selvirel.emojitips.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meldelin.contactemoji.LayoutRes;
import emoji.render.SerialDispatcher;

import java.util.ArrayList;

public final class EmojiAdapter extends RecyclerView.Adapter {
	EmojiPanel panel;
	int firstRowSize;
	SerialDispatcher imageExecutor;
	int totalCount;
	int horizontalPadding;
	/**
	 * Flat position where each category begins, matched by index with categories; binding scans
	 * them in order.
	 */
	int[] categoryStartIndices;
	ArrayList categories;
	Rect visibleRect;
	EmojiManager manager;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new EmojiViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutRes.emoji_item, parent, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		((EmojiViewHolder) viewHolder).bind(position);
	}

	@Override
	public final int getItemCount() {
		return totalCount;
	}
}
