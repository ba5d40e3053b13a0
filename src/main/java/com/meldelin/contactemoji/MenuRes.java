/*
 * Holds the id of the main options menu that MainActivity inflates.
 */
package com.meldelin.contactemoji;

public final class MenuRes {

    public static final int main = 2131689472;
}
