/*
 * Serializable holder for one category's emoji list and its index. The label and icon fields start
 * at recents values until they are overwritten.
 */
package com.selvirel.emojitips.views;

import java.io.Serializable;
import java.util.ArrayList;

public final class EmojiCategory implements Serializable {
	private static final long serialVersionUID = 1;
	

	public String labelKey = "emoji_category_recents";
	public String iconName = "ic_emoji_recents_activated_holo_dark";
	public String labelText = "";

	public ArrayList emojis;
	public int index;

	public EmojiCategory(ArrayList emojis) {
		this.emojis = emojis;
	}
}
