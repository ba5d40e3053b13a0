/*
 * Colors the status bar of one activity. On API 21 and later it sets the window's status bar
 * color; on API 19 and 20 it adds a colored strip of status bar height to the top of the content
 * view. The last color is stored for getColor. onDestroy drops the activity and strip, after which
 * setColor does nothing.
 */
package com.meldelin.contactemoji;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selvirel.commonlib.StatusBarUtils;

public final class StatusBarTintHelper
{
    private Activity activity;
    private View tintView;
    private int tintColor;
    
    public StatusBarTintHelper(final Activity activity) {
        tintColor = 0;
        this.activity = activity;
    }
    
    /**
     * On API 21 and later the window's current status bar color is returned; on older versions it
     * is the value last passed to setColor, or 0.
     */
    public final int getColor() {
        int statusBarColor = tintColor;
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = activity.getWindow();
            statusBarColor = ((Build.VERSION.SDK_INT >= 21) ? window.getStatusBarColor() : 0);
        }
        return statusBarColor;
    }
    
    public final void onDestroy() {
        activity = null;
        tintView = null;
    }
    
    public final void setColor(final int tintColor) {
        if (activity != null) {
            this.tintColor = tintColor;
            if (Build.VERSION.SDK_INT >= 21) {
                // A value of -1 is stored but not applied to the window.
                if (tintColor != -1) {
                    StatusBarUtils.setStatusBarColor(activity.getWindow(), tintColor);
                }
            }
            else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
                // Before Lollipop, a colored view of status bar height is added on top of the content
                if (tintView == null) {
                    final ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
                    final Resources resources = activity.getResources();
                    final int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
                    int dimensionPixelSize = 0;
                    if (identifier > 0) {
                        dimensionPixelSize = resources.getDimensionPixelSize(identifier);
                    }
                    // With no status bar height resolved no strip is made, so a later setColor
                    // tries again.
                    if (dimensionPixelSize == 0) {
                        return;
                    }
                    tintView = new View(activity);
                    // The strip spans the content at status bar height
                    viewGroup.addView(tintView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize));
                }
                if (tintView != null) {
                    tintView.setBackgroundColor(tintColor);
                }
            }
        }
    }
}
