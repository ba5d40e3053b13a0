/*
 * Sets a window's status bar colour directly through Window.setStatusBarColor.
 */
package com.selvirel.commonlib;

import android.view.Window;

public final class StatusBarUtils {

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }
}
