package com.selvirel.commonlib;

import android.support.v7.app.AppCompatActivity;

import com.meldelin.contactemoji.StatusBarTintHelper;

/**
 * An AppCompatActivity whose status bar colour is set through StatusBarTintHelper.
 */
public class ColorAppCompatActivity extends AppCompatActivity {
    private StatusBarTintHelper statusBarTint;

    /** Colours the status bar; -1 leaves the colour as it is. */
    public final void setStatusBarTint(int color) {
        if (statusBarTint == null) {
            statusBarTint = new StatusBarTintHelper(this);
        }
        statusBarTint.setColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBarTint != null) {
            statusBarTint.onDestroy();
            statusBarTint = null;
        }
    }
}
