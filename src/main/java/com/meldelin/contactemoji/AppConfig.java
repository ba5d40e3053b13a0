/*
 * Holds app-wide static settings: it writes the shared library key into DrawableStates and keeps a
 * premium flag and rating thresholds.
 */
package com.meldelin.contactemoji;

import com.selvirel.commonlib.DrawableStates;

public final class AppConfig{

    public static void initCommonLibKey(){
        DrawableStates.commonLibKey = "YOUR_COMMON_LIB_KEY";
    }


    public static boolean premiumUnlocked = false;


    public static int rateInputThreshold = 3;
    public static int rateEditThreshold = 20;
}
