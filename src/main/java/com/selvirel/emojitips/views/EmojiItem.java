/*
 * An emoji with its text and code, plus an optional list of variants created by the first
 * addVariant. resolveVariant takes a suffix by index from EmojiPanel.skinToneSuffixes and picks
 * the first variant whose code ends with it. It caches that variant in selectedVariant and returns
 * the hash of whichever item ends up chosen.
 */
package com.selvirel.emojitips.views;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Equality compares text only. hashCode uses text, then code, then identity.
 */
public final class EmojiItem implements Serializable {
	private static final long serialVersionUID = 2L;
	public String text, code;
	public List variants;
	public int drawableRes = 0;
	public EmojiItem selectedVariant;

	public EmojiItem(String emojiText, String emojiCode) {
		this.text = emojiText;
		this.code = emojiCode;
	}

	public final void addVariant(EmojiItem variant) {
		if (this.variants == null) {
			this.variants = new LinkedList();
			// Once variants exist, the base item is the starting selection, though it is never
			// added to the list itself.
			this.selectedVariant = this;
		}
		this.variants.add(variant);
	}

	public final int resolveVariant(int skinToneIndex) {
		String skinToneSuffix = null;
		// An out-of-range index leaves selectedVariant untouched, unlike the empty-suffix and
		// no-variant case below, which clears it.
		if ((skinToneIndex < 0) || (skinToneIndex >= EmojiPanel.skinToneSuffixes.length)) {
			return this.hashCode();
		}

		skinToneSuffix = EmojiPanel.skinToneSuffixes[skinToneIndex];
		if ((!hasVariants()) || (TextUtils.isEmpty(skinToneSuffix))) {
			this.selectedVariant = null;
			return this.hashCode();
		}

		// The cached choice still matches the suffix, so the scan is skipped.
		if ((this.selectedVariant != null) && (this.selectedVariant.code != null) && (this.selectedVariant.code.endsWith(skinToneSuffix))) {
			return this.selectedVariant.hashCode();
		}

		// Example: index 2 selects the third suffix. Among variants whose codes end in the first
		// and third suffixes, the second one is chosen and its text hash is returned. If no
		// variant matches, selectedVariant stays null and the base hash is returned.
		this.selectedVariant = null;
		Iterator iterator = this.variants.iterator();
		while (iterator.hasNext()) {
			EmojiItem variant = (EmojiItem) iterator.next();
			if (!variant.code.endsWith(skinToneSuffix)) {
				continue;
			}
			this.selectedVariant = variant;
			break;
		}

		if (this.selectedVariant != null) {
			return this.selectedVariant.hashCode();
		}

		return this.hashCode();
	}

	@Override
	public final boolean equals(Object object) {
		boolean result;

		if ((object instanceof EmojiItem)) {
			EmojiItem item = (EmojiItem) object;
			result = TextUtils.equals(this.text, item.text);
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public final int hashCode() {
		if (this.text != null) {
			return this.text.hashCode();
		}
		if (this.code != null) {
			return this.code.hashCode();
		}
		return super.hashCode();
	}

	public final boolean hasVariants() {
		return this.variants != null;
	}
}
