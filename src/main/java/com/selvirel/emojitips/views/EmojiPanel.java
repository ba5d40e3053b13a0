/*
 * Links the emoji list to its owning activity. A chosen emoji is recorded as recent only while the
 * gate is enabled. As an EmojiChangeListener, the panel posts a full adapter refresh to the
 * RecyclerView's message queue. EmojiItem.resolveVariant reads the suffix table held here.
 */
package com.selvirel.emojitips.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class EmojiPanel
  implements EmojiChangeListener
{
  /**
   * Index 0 is the empty suffix, which resolveVariant treats as "no variant".
   */
  public static final String[] skinToneSuffixes = { "", "1F3FB", "1F3FC", "1F3FD", "1F3FE", "1F3FF" };
  static int selectedIndex = -1;
	final static int[] tabColors = new int[] { -8147, -336708, -2049131, -4223128, -6593475, -10926791 };
	static int[] selectedStateSet = new int[] { android.R.attr.state_selected };
	Activity activity;
	RecyclerView recyclerView;
	ViewGroup container;
	EmojiAdapter adapter;
	EmojiGate gate;
	EmojiManager manager;
  private String searchText;
  boolean inlineImages;
	

	public final void dispatchEmoji(String emojiText, String emojiCode, Rect emojiRect, boolean view) {
		if (gate.isEnabled()) {
			manager.addRecent(emojiText, emojiCode);
		}
	}

	final Context getContext()
	{
		return activity;
	}

	final String getSearchText()
	{
		return searchText;
	}

	public final boolean isInlineImages()
	{
		return inlineImages;
	}

	@Override
	public final void onEmojiChanged()
	{
		if ((adapter == null) || (recyclerView == null)) {
			return;
		}

		// The refresh is deferred, so it can run after the container detaches; NotifyRunnable
		// checks for that.
		recyclerView.post(new NotifyRunnable(this));
	}
}
