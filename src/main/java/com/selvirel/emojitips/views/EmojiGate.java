package com.selvirel.emojitips.views;

/**
 * Decides whether EmojiPanel.dispatchEmoji records a tapped emoji as recent.
 */
public abstract interface EmojiGate
{
  public abstract boolean isEnabled();
}
