/*
 * Checks the launch screen in its two modes, the first-run intro and about. The test builds
 * MainActivity from the launcher intent and replays the LaunchActivity intent it starts. The
 * first-run test plays the intro by idling the main looper, touches the root to burst emoji
 * sprites, and closes with the button. It then checks that the first-launch flag is cleared, so
 * the next start opens nothing. The about test checks the button text, up navigation, and that
 * back finishes the screen at once.
 */
package com.meldelin.contactemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.selvirel.commonlib.DrawableStates;
import com.selvirel.gridemoji.Sprite;
import com.selvirel.gridemoji.TextSprite;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.grantContactsPermissions();
        Host.contacts();
    }

    /** The intent MainActivity starts LaunchActivity with. */
    private Intent launchIntent(boolean about) {
        // KEY_FIRST_LAUNCH has not been stored yet, so MainActivity takes the first-run path; for
        // about, startLaunchActivity(true) is called on the same activity and its intent replaces
        // the first one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.launcherIntent()).setup().get();
        // a first start opens the launch screen
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        if (about) {
            main.startLaunchActivity(true);
            started = shadowOf(main).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Sends a down then an up and returns only whether the down was handled; the intro consumes
     * back and stays open, while about lets it through and finishes.
     */
    private static boolean pressKey(LaunchActivity activity, int keyCode) {
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return handled;
    }

    /**
     * visible is private in Sprite, so it is read by reflection; each sprite whose flag is set
     * counts one.
     */
    private static int visibleSprites(TextSprite[] sprites) throws Exception {
        Field visible = Sprite.class.getDeclaredField("visible");
        visible.setAccessible(true);
        int count = 0;
        for (TextSprite sprite : sprites) {
            count += visible.getBoolean(sprite) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void firstLaunchPlaysTheIntroThenTouchBurstsEmojiAndTheButtonCloses() throws Exception {
        Intent intent = launchIntent(false);
        // With a default of true, a missing extra would fail this check, so the first-run intent
        // must carry the extra set to false.
        assertFalse(intent.getBooleanExtra("EXTRA_IS_ABOUT", true));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        Button button = (Button) activity.findViewById(IdRes.launch_btn);
        assertTrue(pressKey(activity, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // fades, gif frames, then the emoji loops start and the button is enabled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(button.isEnabled());
        assertEquals(1f, button.getAlpha(), 0f);
        assertEquals(1f, activity.findViewById(IdRes.launch_emojis).getAlpha(), 0f);

        View root = ((LaunchFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView();
        // The sprites come from the touch listener on the fragment's root view; none show before a
        // touch, and a single down must show seven.
        TextSprite[] sprites = ((EmojiTouchListener) shadowOf(root).getOnTouchListener()).sprites;
        assertEquals(0, visibleSprites(sprites));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(7, visibleSprites(sprites));

        button.performClick();
        assertTrue(activity.isFinishing());
        // Read with a default of true, so this passes only if the button click stored false.
        assertFalse(DrawableStates.getBoolean(app, "KEY_FIRST_LAUNCH", true));
        // the next start goes straight to the list
        MainActivity next = Robolectric.buildActivity(MainActivity.class, Host.launcherIntent()).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void aboutShowsItsButtonTextUpNavigationAndLetsKeysThrough() {
        Intent intent = launchIntent(true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        assertEquals(app.getString(ContactResourceIds.launch_btn_about),
                ((Button) activity.findViewById(IdRes.launch_btn)).getText().toString());
        // Tests the DISPLAY_HOME_AS_UP bit among the action bar's display options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        pressKey(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());

        // A second activity from the same intent checks the up item on its own, since the first
        // one is already finishing.
        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
    }
}
