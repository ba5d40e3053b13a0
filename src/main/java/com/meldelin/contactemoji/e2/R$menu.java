/*
 * Holds the single menu resource id, main, for use in menu inflation.
 */
package com.meldelin.contactemoji.e2;

public final class R$menu {
	public static final int main = 0x7F0F0000;
}
