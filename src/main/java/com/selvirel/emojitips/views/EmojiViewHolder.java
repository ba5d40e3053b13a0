/*
 * Binds one emoji cell. It maps the flat adapter position to a category and an item and chooses
 * the variant to display. It then shows an image from a drawable resource, an image file or a
 * prepared drawable. Finally it pads the cell so the first and last rows of each category get
 * wider margins. Image files are either decoded inline during bind or queued on the adapter's
 * SerialDispatcher, with the icon view's tag carrying the path being waited for.
 */
package com.selvirel.emojitips.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelin.contactemoji.DrawableRes;
import com.meldelin.contactemoji.IdRes;

import java.util.List;

final class EmojiViewHolder extends RecyclerView.ViewHolder {
	int position;
	/**
	 * Text and code after the variant choice. EmojiClickListener sends these, and empty text makes
	 * it ignore clicks.
	 */
	String emojiText = null, emojiCode;
	final EmojiAdapter adapter;
	ImageView iconView;
	TextView textView;

	public EmojiViewHolder(EmojiAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// Both views must exist in the inflated emoji item layout; only iconView is shown, and
		// textView is hidden on every visible bind.
		this.iconView = itemView.findViewById(IdRes.emoji_img);
		this.textView = itemView.findViewById(IdRes.emoji_txt);
		itemView.setOnClickListener(new EmojiClickListener(this, adapter, itemView));
		itemView.setBackgroundResource(DrawableRes.emoji_item_bg_compat);
	}

	public final void bind(int position) {
		int categoryIndex = 0;
		EmojiCategory category;
		EmojiAdapter adapter = this.adapter;
		EmojiPanel panel = adapter.panel;

		if (panel == null) {
			return;
		}

		this.position = position;
		// Find the category that contains this position.
		for (categoryIndex = 0; categoryIndex < adapter.categoryStartIndices.length; categoryIndex++) {
			category = (EmojiCategory) adapter.categories.get(categoryIndex);
			// A category matches when its start <= position < start + size. Example: starts {0,
			// 30} with 30 emojis in the first category put position 31 in category 1.
			if ((position >= adapter.categoryStartIndices[categoryIndex]) && (position < category.emojis.size() + adapter.categoryStartIndices[categoryIndex])) {
				break;
			}
		}
		// When nothing matched, the loop leaves categoryIndex equal to the length, so it is pulled
		// back to the last category. The position must still fall inside that category for the get
		// below.
		if (categoryIndex > adapter.categoryStartIndices.length - 1) {
			categoryIndex = adapter.categoryStartIndices.length - 1;
		}

		int startIndexForCategory = adapter.categoryStartIndices[categoryIndex];
		category = (EmojiCategory) adapter.categories.get(categoryIndex);
		// Offset of the position inside its category, e.g. 31 - 30 = 1.
		EmojiItem initialItem = (EmojiItem) category.emojis.get(position - startIndexForCategory);
		String searchText = adapter.panel.getSearchText();

		emojiText = initialItem.text;
		emojiCode = initialItem.code;
		EmojiItem selectedItem = initialItem;

		// With search text set, the first variant whose code ends with it supplies the shown text
		// and code and becomes selectedVariant. If none matches, the base text stays while any
		// earlier selectedVariant still decides the image. Without search text, the base item is
		// selected again.
		if (initialItem.hasVariants()) {
			if (!TextUtils.isEmpty(searchText)) {
				for (EmojiItem nextItem : (List<EmojiItem>) initialItem.variants) {
					if (nextItem.code.endsWith(searchText)) {
						emojiText = nextItem.text;
						emojiCode = nextItem.code;
						initialItem.selectedVariant = nextItem;
						break;
					}
				}
			} else {
				initialItem.selectedVariant = initialItem;
			}
		}
		if (initialItem.selectedVariant != null) {
			selectedItem = initialItem.selectedVariant;
		}

		// Only a file load below records its path again, so a late load for an earlier path no
		// longer matches this cell.
		this.iconView.setTag(null);
		if (TextUtils.isEmpty(emojiText)) {
			// INVISIBLE rather than GONE, so an empty cell still holds its place in the grid.
			this.itemView.setVisibility(View.INVISIBLE);
			this.iconView.setImageDrawable(null);
		} else {
			this.itemView.setVisibility(View.VISIBLE);

			EmojiManager.isAnimated();

			this.iconView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			// Sources in priority order: the item's own drawable resource, then the manager's
			// lookup as a file path, a ready drawable or a resource id.
			if (selectedItem.drawableRes != 0) {
				iconView.setImageDrawable(ContextCompat.getDrawable(EmojiManager.asContext(this.adapter.panel.getContext()), selectedItem.drawableRes));
			} else {
				EmojiImage image = this.adapter.manager.getDrawInfo(this.adapter.panel.getContext(), selectedItem);

				if (image == null) {
					this.iconView.setImageDrawable(null);
				} else if (!TextUtils.isEmpty(image.path)) {
					if (this.adapter.panel.isInlineImages()) {
						this.iconView.setTag(null);
						Context context = this.iconView.getContext();
						EmojiManager manager = this.adapter.manager;
						BitmapDrawable drawable;
						// A null manager clears the image instead of decoding the file.
						if (manager == null) {
							drawable = null;
						} else {
							drawable = new BitmapDrawable(context.getResources(), image.path);
							// Target density is the screen dpi times the manager's scale factor,
							// truncated to int, e.g. 420 × 0.5 = 210.
							drawable.setTargetDensity((int) (context.getResources().getDisplayMetrics().densityDpi * manager.getScaleFactor()));
						}
						this.iconView.setImageDrawable(drawable);
					} else {
						// The load goes to the adapter's SerialDispatcher as an ImageTarget naming
						// this view and path. This bind does not clear the current drawable before
						// queuing.
						this.iconView.setTag(image.path);
						this.adapter.imageExecutor.dispatch(new ImageTarget(this.adapter, this.iconView, image.path));
					}
				} else if (image.drawable != null) {
					this.iconView.setImageDrawable(image.drawable);
				} else if (image.resId != 0) {
					this.iconView.setImageDrawable(ContextCompat.getDrawable(EmojiManager.asContext(this.adapter.panel.getContext()), image.resId));
				}
			}
		}

		int startPadding, endPadding;

		// Example: padding 4, firstRowSize 8, category spanning 30..59. Position 33 gets start
		// padding 8 (33 < 38). Position 55 gets end padding 8 (55 > 59 - 8 = 51). Position 40
		// keeps 4 on both sides.
		startPadding = adapter.horizontalPadding;

		// The first and last row of a category get double padding.
		if (position < adapter.firstRowSize + adapter.categoryStartIndices[categoryIndex]) {
			startPadding *= 2;
		}

		endPadding = adapter.horizontalPadding;

		int categoryEndIndex;
		if (categoryIndex < adapter.categoryStartIndices.length - 1) {
			// A category ends just before the next one starts; the last category ends at
			// totalCount - 1.
			categoryEndIndex = adapter.categoryStartIndices[categoryIndex + 1] - 1;
		} else {
			categoryEndIndex = adapter.totalCount - 1;
		}

		if (position > categoryEndIndex - adapter.firstRowSize) {
			endPadding *= 2;
		}

		itemView.setPadding(startPadding, 0, endPadding, 0);
	}
}
