/*
 * Holds ids of XML resources: four emoji_widget_provider entries and one livewallpaper entry,
 * 0x7F050000 to 0x7F050004.
 */
package com.meldelin.contactemoji.e2;

public final class R$xml {
	public static final int emoji_widget_provider1 = 0x7F050000;
	public static final int emoji_widget_provider2 = 0x7F050001;
	public static final int emoji_widget_provider3 = 0x7F050002;
	public static final int emoji_widget_provider4 = 0x7F050003;
	public static final int livewallpaper = 0x7F050004;
}
