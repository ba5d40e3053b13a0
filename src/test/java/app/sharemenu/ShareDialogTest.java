/*
 * Drives ShareDialog inside a Robolectric MainActivity backed by a stub contacts provider. The
 * tests check the order and intents of the arc's share items, the chooser a share starts, and the
 * watcher thread that marks a share once this app leaves the foreground. They also check how back
 * presses and outside taps close the arc, then the fab menu, then the dialog, along with the
 * about, rate and position behaviour. Each test builds a fresh dialog, shows it and idles the main
 * looper so that posted work and animations settle before any assertion.
 */
package app.sharemenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meldelin.contactemoji.ContactResourceIds;
import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LaunchActivity;
import com.meldelin.contactemoji.MainActivity;
import com.selvirel.commonlib.DrawableStates;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.contacts.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Granted up front so ContextCompat.checkSelfPermission reports both contact permissions
        // as granted during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Written before the activity is built, so setup already reads the first-launch flag as
        // false.
        DrawableStates.putBoolean(RuntimeEnvironment.getApplication(), "KEY_FIRST_LAUNCH", false);
        // Registers the stub provider under the authority that ContactsContract URIs use, so
        // contact queries reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops anything started during setup, so getNextStartedActivity later returns only what
        // the test itself triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Installs a package whose one activity answers a plain-text ACTION_SEND. */
    private void installSharer(String pkg) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Share");
        // Registers component pkg + ".Share" with the shadow package manager; together with the
        // plain-text ACTION_SEND filter below, it resolves as a share target.
        ActivityInfo share = shadowOf(activity.getPackageManager())
                .addActivityIfNotPresent(component);
        share.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static void idle() {
        // idleFor runs the main-looper tasks due within the next second, so delayed posts and
        // animations complete before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void pressBack(ShareDialog share) {
        // Both events are sent because a dialog acts on back only at key up, after a tracked key
        // down.
        share.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        share.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static ViewGroup arcItems(ShareDialog share) {
        return (ViewGroup) share.arcMenu.findViewById(IdRes.item_layout);
    }

    @Test
    public void shareFromTheArcCountsOnceTheAppLeftTheForeground() throws Exception {
        installSharer("com.whatsapp");
        installSharer("com.twitter.android");
        ShareDialog share = new ShareDialog(activity, true);
        share.show();
        idle();

        // Installed sharers first (twitter 1, whatsapp 3), then placeholders 0, 2, 4, then more.
        ViewGroup items = arcItems(share);
        assertEquals(6, items.getChildCount());
        int[] expected = {1, 3, 0, 2, 4, 5};
        for (int i = 0; i < 6; i++) {
            // Children are stacked in reverse tag order, so child 5 - i carries tag i and tag 0 is
            // the last child.
            int tag = (Integer) items.getChildAt(5 - i).getTag();
            assertEquals(i, tag);
            assertEquals(expected[i], share.shareItems[tag].shareIndex);
        }
        assertEquals("com.twitter.android",
                share.shareItems[0].intent.getComponent().getPackageName());
        // Tag 2 maps to shareIndex 0, a placeholder with no installed app, so its intent names no
        // component.
        assertNull(share.shareItems[2].intent.getComponent());

        // The control click expands the arc; idling lets the expansion run before isExpanded is
        // checked.
        share.arcMenu.getControlView().performClick();
        idle();
        assertTrue(share.arcMenu.isExpanded());
        // The last child holds tag 0, the sharer installed second, with shareIndex 1.
        items.getChildAt(5).performClick();

        // The share goes out as an ACTION_CHOOSER whose EXTRA_INTENT is the ACTION_SEND aimed at
        // that package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", send.getComponent().getPackageName());
        String appName = activity.getString(ContactResourceIds.app_name);
        // The expected text formats share_content with the app name among fixed emoji arguments,
        // then appends this package's store link with a share referrer.
        assertEquals(activity.getString(ContactResourceIds.share_content, "\ud83d\ude00", appName,
                        "\u270c\ufe0f", "\ud83d\ude18", "\ud83d\ude2c\ud83d\ude0d\ud83d\ude1d",
                        "\ud83c\udf59\ud83c\udf65\ud83c\udf8e\ud83c\udf8f\ud83c\udf63")
                        + " https://play.google.com/store/apps/details?id="
                        + activity.getPackageName() + "&referrer=utm_source%3Dshare",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // While this app stays in the foreground the watcher's poll finds no share.
        Thread watcher = share.watcherThread;
        assertNotNull(watcher);
        // A real sleep rather than looper idling, because the watcher polls on its own thread.
        Thread.sleep(2500);
        assertTrue(watcher.isAlive());
        assertFalse(share.isUnlocked());

        // A process entry for this package marked IMPORTANCE_CACHED, which
        // RunningApps.getRunningApps would report as not foreground.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), android.os.Process.myPid(),
                new String[] {activity.getPackageName()});
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replacing the shadow's process list leaves only that entry, so this app no longer shows
        // as foreground.
        shadowOf(activity.getSystemService(ActivityManager.class))
                .setProcesses(Collections.singletonList(self));
        // Waits at most five seconds for the watcher to notice and end; the next assertion fails
        // if it is still running.
        watcher.join(5000);
        assertFalse(watcher.isAlive());
        // The watcher ending does not by itself store KEY_SHARED; the flag appears only after
        // onResume.
        assertFalse(DrawableStates.getBoolean(activity, "KEY_SHARED", false));
        share.onResume();
        assertTrue(DrawableStates.getBoolean(activity, "KEY_SHARED", false));
    }

    @Test
    public void aboutStartsTheLaunchScreenAsAbout() {
        ShareDialog share = new ShareDialog(activity, true);
        share.show();
        idle();
        share.dialogView.findViewById(IdRes.fab_about).performClick();

        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getBooleanExtra("EXTRA_IS_ABOUT", false));
    }

    @Test
    public void unlockModeShowsTheArcAloneAndATapOutsideClosesIt() {
        // Passing false shows unlock mode: fab menu hidden, and the arc visible, already expanded,
        // with its items shown.
        ShareDialog share = new ShareDialog(activity, false);
        share.show();
        idle();

        assertEquals(View.INVISIBLE, share.fabMenu.getVisibility());
        assertEquals(View.VISIBLE, share.arcMenu.getVisibility());
        assertTrue(share.arcMenu.isExpanded());
        assertEquals(View.VISIBLE, arcItems(share).getChildAt(0).getVisibility());

        long now = SystemClock.uptimeMillis();
        // In this mode a single ACTION_UP at (10, 10) on the background is enough to collapse the
        // arc and dismiss the dialog.
        share.shareBackground.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertFalse(share.arcMenu.isExpanded());
        assertFalse(share.dialog.isShowing());
    }

    @Test
    public void backClosesTheOpenArcThenTheMenuThenTheDialog() {
        ShareDialog share = new ShareDialog(activity, true);
        share.show();
        idle();
        // Showing opens the fab menu and expanding the arc closes it; each later back press then
        // undoes one level.
        assertTrue(share.fabMenu.isOpened());
        share.arcMenu.getControlView().performClick();
        idle();
        assertTrue(share.arcMenu.isExpanded());
        assertFalse(share.fabMenu.isOpened());

        pressBack(share);
        assertFalse(share.arcMenu.isExpanded());
        assertTrue(share.fabMenu.isOpened());
        assertTrue(share.dialog.isShowing());

        pressBack(share);
        assertFalse(share.fabMenu.isOpened());
        assertFalse(share.dialog.isShowing());
    }

    private static void tapOutside(ShareDialog share) {
        long now = SystemClock.uptimeMillis();
        // A full down/up pair 50 ms apart at (10, 10) on the dialog's root view, which the test
        // below expects to close one level, like a back press.
        share.dialogView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        share.dialogView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    @Test
    public void aTapOutsideClosesTheOpenArcThenTheMenuThenTheDialog() {
        ShareDialog share = new ShareDialog(activity, true);
        share.show();
        idle();
        share.arcMenu.getControlView().performClick();
        idle();

        tapOutside(share);
        assertFalse(share.arcMenu.isExpanded());
        assertTrue(share.fabMenu.isOpened());
        assertTrue(share.dialog.isShowing());

        tapOutside(share);
        assertFalse(share.fabMenu.isOpened());
        assertFalse(share.dialog.isShowing());
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Integer halving truncates, so a width of 55 adds 27.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    @Test
    public void theArcsControlSitsOnTheMenuButton() {
        ShareDialog share = new ShareDialog(activity, true);
        share.show();
        idle();

        // The arc's control must share its on-screen centre with the fab menu's icon.
        assertArrayEquals(centre(share.fabMenu.getMenuIconView()), centre(share.arcMenu.getControlView()));
    }

    @Test
    public void rateOkStoresTheChoiceAndOpensTheStoreCancelDoesNot() {
        ShareDialog share = new ShareDialog(activity, true);
        share.show();
        idle();

        share.dialogView.findViewById(IdRes.fab_rate).performClick();
        // The rate dialog that the click just created.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(IdRes.cancel).performClick();
        assertFalse(rate.isShowing());
        assertFalse(DrawableStates.getBoolean(activity, "KEY_SHOW_NOTIFY_RATE", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        share.dialogView.findViewById(IdRes.fab_rate).performClick();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(IdRes.ok).performClick();
        assertFalse(rate.isShowing());
        // Ok stores KEY_SHOW_NOTIFY_RATE as true and starts the ACTION_VIEW for this package's
        // store page, the same intent RateDialogHelper.show starts on ok.
        assertTrue(DrawableStates.getBoolean(activity, "KEY_SHOW_NOTIFY_RATE", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id="
                + activity.getPackageName()), store.getData());
    }
}
