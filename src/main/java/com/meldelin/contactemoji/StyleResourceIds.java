/*
 * Holds two fixed resource ids as int constants, set once in a static initializer.
 */
package com.meldelin.contactemoji;

public final class StyleResourceIds
{
    public static final int Animation_AppCompat_Dialog;
    public static final int SectionHeaderStyle;
    
    static {
        Animation_AppCompat_Dialog = 2131492937;
        SectionHeaderStyle = 2131493196;
    }
}
