/*
 * Callback interface with one no-argument method; EmojiManager.getInstance stores the given
 * listener on the shared manager.
 */
package com.selvirel.emojitips.views;

public interface EmojiChangeListener
{
  void onEmojiChanged();
}
