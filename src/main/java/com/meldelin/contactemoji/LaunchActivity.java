/*
 * Activity that hosts the launch fragment in one of two modes chosen by an intent flag. In about
 * mode it shows an up button and handles keys normally. In splash mode it runs full screen with
 * the action bar hidden and consumes every key press. Analytics tracking pauses and resumes with
 * the activity.
 */
package com.meldelin.contactemoji;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import analytics.AnalyticsLogger;
import com.selvirel.commonlib.ColorAppCompatActivity;
import com.selvirel.emojitips.views.EmojiManager;

public class LaunchActivity extends ColorAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmojiManager.init(this, true);
        setContentView(LayoutRes.activity_launch);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final boolean isAbout = getIntent().getBooleanExtra("EXTRA_IS_ABOUT", false);

        final LaunchFragment fragment = new LaunchFragment();
        fragment.setShowAbout(isAbout);

        // Replace, unlike add, removes any fragment already in the container, so a recreated
        // activity still ends up with a single launch fragment.
        transaction.replace(IdRes.main_container, fragment, "");
        transaction.commit();

        if(isAbout) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
            setStatusBarTint(-1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is read again from the intent on every key press; in splash mode returning true
        // consumes the key, back included, so a key press cannot leave the splash.
        final boolean isAbout = getIntent().getBooleanExtra("EXTRA_IS_ABOUT", false);
        if(isAbout) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the activity, and the call still falls through to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        AnalyticsLogger.pauseTracking(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AnalyticsLogger.resumeTracking(this);
        super.onResume();
    }
}
