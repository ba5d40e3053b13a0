/*
 * One-method switch that EmojiPanel checks before it records a chosen emoji as recent.
 */
package com.selvirel.emojitips.views;

public interface EmojiGate
{
  boolean isEnabled();
}
