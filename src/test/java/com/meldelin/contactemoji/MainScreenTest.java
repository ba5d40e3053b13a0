/*
 * Exercises the main contacts screen against the contacts provider, with permissions granted and
 * the first-launch flag false, so MainActivity shows its pager of ContactsListFragment pages.
 * Tests fill the provider through Host, build the activity, wait for a page's loaders and read its
 * rows back as shown text. The tests cover ordering and the section index, the emoji tab's filter,
 * search, and the permission hand-over. They also cover the share button and its menu, opening
 * quick contact, and the rate prompt. restoreStatics restores the edit counter and the rating
 * thresholds that the rate test changes.
 */
package com.meldelin.contactemoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.v4.content.CursorLoader;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.contacts.common.activity.RequestPermissionsActivity;
import com.android.contacts.quickcontact.EmojiQuickContactActivity;
import com.github.clans.fab.FloatingActionMenu;
import com.selvirel.commonlib.DrawableStates;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drawables.PlaceholderDrawable;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The permission request is compared element by element with this array, so the order matters.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentResolver contacts;

    @Before
    public void setUp() {
        Host.grantContactsPermissions();
        contacts = Host.contacts();
        // Without this, the first start would open the launch screen instead of the list.
        DrawableStates.putBoolean(app, "KEY_FIRST_LAUNCH", false);
    }

    @After
    public void restoreStatics() {
        EmojiQuickContactActivity.editCount = 0;
        // The rate test doubles these through the dialog's cancel button, so they go back to 3 and
        // 20 for the next test.
        AppConfig.rateInputThreshold = 3;
        AppConfig.rateEditThreshold = 20;
    }

    private ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class, Host.launcherIntent()).setup();
    }

    /**
     * Takes the fragment at the tab's index as that tab's page and waits for its loaders, so rows
     * reflect the provider.
     */
    private static ContactsListFragment page(MainActivity activity, int tab) throws InterruptedException {
        ContactsListFragment page = (ContactsListFragment) activity.getSupportFragmentManager().getFragments().get(tab);
        Host.awaitLoaders(page);
        return page;
    }

    /**
     * Builds a fresh row view from the adapter rather than reading the one on screen, so it
     * reflects the adapter's data at call time.
     */
    private static View row(ContactsListFragment page, int position) {
        return page.listView.getAdapter().getView(position, null, page.listView);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void addFiveContacts() {
        // Only Ann gets a photo, an 8x8 red PNG; Zed and Ann are starred, and Zed and Carl end in
        // an emoji, which the tab tests below depend on.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Host.addContact(contacts, "Zed \uD83D\uDE00", true, null, null);
        Host.addContact(contacts, "Ann", true, null, png.toByteArray());
        Host.addContact(contacts, "bob", false, null, null);
        Host.addContact(contacts, "Carl \uD83D\uDE0D", false, null, null);
        Host.addContact(contacts, "Abe", false, null, null);
    }

    @Test
    public void allTabListsFavouritesFirstThenTheRestBySortKeyWithIndexAndPhotos() throws Exception {
        addFiveContacts();
        ContactsListFragment all = page(start().get(), 0);

        // Starred contacts come first under the favourites section, whose header shows only on the
        // first of them. The rest follow by letter, with lower-case bob filed under B. Five rows
        // give four sections.
        assertEquals(Arrays.asList("\u2605 Ann", "Zed \uD83D\uDE00", "A Abe", "B bob", "C Carl \uD83D\uDE0D"), Host.rows(all));
        assertArrayEquals(new Object[] {"\u2605", "A", "B", "C"}, ((SectionIndexer) all.listView.getAdapter()).getSections());
        // Ann's stored photo shows as a bitmap, while Zed, without one, gets the placeholder
        // drawable.
        assertTrue(((ImageView) row(all, 0).findViewById(IdRes.photo)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) row(all, 1).findViewById(IdRes.photo)).getDrawable() instanceof PlaceholderDrawable);
    }

    @Test
    public void emojiTabKeepsOnlyNamesEndingInAnEmoji() throws Exception {
        addFiveContacts();
        ContactsListFragment emoji = page(start().get(), 1);

        // Only Zed and Carl end in an emoji; Zed, being starred, takes the favourites header and
        // Carl the C header.
        assertEquals(Arrays.asList("\u2605 Zed \uD83D\uDE00", "C Carl \uD83D\uDE0D"), Host.rows(emoji));
    }

    @Test
    public void aFirstEmojiRowShowsWhicheverOfTheEmojiTabsLoadersDeliversFirst() throws Exception {
        long id = Host.addContact(contacts, "Piet Oom", false, null, null);
        Host.addContact(contacts, "Hedda Lind", false, null, null);
        ContactsListFragment emoji = page(start().get(), 1);
        assertEquals(0, Host.rows(emoji).size());

        ContentValues values = new ContentValues();
        values.put(StructuredName.DISPLAY_NAME, "Piet Oom \uD83D\uDE00");
        // The rename goes to the provider after the loaders have finished, so the new name reaches
        // the page only through the loadInBackground calls below.
        contacts.update(Data.CONTENT_URI, values, Data.CONTACT_ID + "=?", new String[] {String.valueOf(id)});
        CursorLoader notStarred = (CursorLoader) emoji.getLoaderManager().<Cursor>getLoader(1);
        // Loader 1 holds the non-starred contacts; with only its result delivered, the row shows
        // without a section header.
        emoji.onLoadFinished(notStarred, notStarred.loadInBackground());
        assertEquals(Arrays.asList("Piet Oom \uD83D\uDE00"), Host.rows(emoji));

        CursorLoader starred = (CursorLoader) emoji.getLoaderManager().<Cursor>getLoader(0);
        // Once the starred loader's result, which has no contacts here, also arrives, the row
        // gains its P header.
        emoji.onLoadFinished(starred, starred.loadInBackground());
        assertEquals(Arrays.asList("P Piet Oom \uD83D\uDE00"), Host.rows(emoji));
    }

    @Test
    public void searchFiltersAndHighlightsLockingTheFirstTabAndHidingTheShareButton() throws Exception {
        addFiveContacts();
        MainActivity activity = start().get();
        ContactsListFragment all = page(activity, 0);
        // Starting on the second tab lets the test check that search moves to tab 0 and that
        // collapsing returns to tab 1.
        activity.viewPager.setCurrentItem(1);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);

        activity.searchMenuItem.expandActionView();
        activity.searchView.setQuery("ca", false);
        // Idling 300 ms lets the typed query reach the page before its loaders are awaited.
        idle(300);
        Host.awaitLoaders(all);

        // Only Carl contains "ca", and its first two characters are bold as the match, so upper
        // and lower case are matched alike.
        assertEquals(Arrays.asList("C Carl \uD83D\uDE0D"), Host.rows(all));
        Spanned name = (Spanned) ((TextView) row(all, 0).findViewById(IdRes.name)).getText();
        StyleSpan[] spans = name.getSpans(0, name.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(0, name.getSpanStart(spans[0]));
        assertEquals(2, name.getSpanEnd(spans[0]));
        assertEquals(0, activity.viewPager.getCurrentItem());
        // A false return means the pager refuses swipes during search; the share button is hidden
        // and the tab strip is collapsed to height 0.
        assertFalse(activity.viewPager.onTouchEvent(down));
        assertTrue(activity.fabShare.isHidden());
        assertEquals(0, activity.tabLayout.getLayoutParams().height);

        activity.searchMenuItem.collapseActionView();
        idle(300);
        Host.awaitLoaders(all);

        assertEquals(5, Host.rows(all).size());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.viewPager.onTouchEvent(down));
        assertFalse(activity.fabShare.isHidden());
        assertTrue(activity.tabLayout.getLayoutParams().height > 0);
    }

    @Test
    public void withoutPermissionsTheMainScreenHandsOverAndIsStartedAgainOnceGranted() {
        // With both permissions denied, MainActivity finishes in onCreate and starts
        // RequestPermissionsActivity with an intent that asks for both.
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.launcherIntent()).create().get();
        Intent handOver = shadowOf(app).getNextStartedActivity();
        assertTrue(main.isFinishing());
        assertEquals(RequestPermissionsActivity.class.getName(), handOver.getComponent().getClassName());

        RequestPermissionsActivity request = Robolectric.buildActivity(RequestPermissionsActivity.class, handOver).create().get();
        assertArrayEquals(PERMISSIONS, shadowOf(request).getLastRequestedPermission().requestedPermissions);
        Host.grantContactsPermissions();
        // Granting in the shadow before reporting the result matters; with both granted,
        // MainActivity must be started again with the launcher category, and the request screen
        // must finish.
        request.onRequestPermissionsResult(0, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(request.isFinishing());
    }

    @Test
    public void aRefusedPermissionIsReportedAndNothingIsStarted() {
        // Only WRITE_CONTACTS is denied, so the request asks for that permission alone.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        Robolectric.buildActivity(MainActivity.class, Host.launcherIntent()).create();
        Intent handOver = shadowOf(app).getNextStartedActivity();
        RequestPermissionsActivity request = Robolectric.buildActivity(RequestPermissionsActivity.class, handOver).create().get();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_CONTACTS},
                shadowOf(request).getLastRequestedPermission().requestedPermissions);
        // Drops the hand-over intent, so the final null check sees only what the refusal itself
        // starts.
        shadowOf(app).clearNextStartedActivities();

        request.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_CONTACTS},
                new int[] {PackageManager.PERMISSION_DENIED});

        // A refusal shows the missing-permission toast, starts nothing, and still finishes.
        assertEquals(app.getString(ContactResourceIds.missing_required_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(request.isFinishing());
    }

    @Test
    public void theShareButtonHidesScrollingDownAndShowsScrollingUp() throws Exception {
        for (int i = 0; i < 30; i++) {
            // Thirty names cycling A to Z (i = 27 gives "Name B27") make the list long enough to
            // scroll to rows 5 and 2.
            Host.addContact(contacts, "Name " + (char) ('A' + i % 26) + i, false, null, null);
        }
        MainActivity activity = start().get();
        ContactsListFragment all = page(activity, 0);
        // The share button reacts only to scrolls larger than this distance; the offsets below are
        // measured in it.
        int threshold = app.getResources().getDimensionPixelOffset(DimenRes.fab_scroll_threshold);

        // Row 0 to row 5 is a scroll down, which hides the button by moving it down; back to row 2
        // is a scroll up, which shows it at translation 0. Inside row 2, a move of exactly one
        // threshold keeps it shown. A move of threshold + 1 further down hides it, and the same
        // move back up shows it.
        scroll(all, 5, 0);
        assertFalse(activity.fabVisible);
        assertTrue(activity.fabShare.getTranslationY() > 0);
        scroll(all, 2, 0);
        assertTrue(activity.fabVisible);
        assertEquals(0f, activity.fabShare.getTranslationY(), 0f);
        scroll(all, 2, -threshold);
        assertTrue(activity.fabVisible);
        scroll(all, 2, -2 * threshold - 1);
        assertFalse(activity.fabVisible);
        scroll(all, 2, -threshold);
        assertTrue(activity.fabVisible);
    }

    /** Moves the list so that the row at position starts top pixels below its top edge. */
    private static void scroll(ContactsListFragment page, int position, int top) {
        // Idling lets the list lay out and report the scroll; the checks confirm it landed where
        // asked, so a list that is too short fails here rather than in the button checks.
        page.listView.setSelectionFromTop(position, top);
        idle(1000);
        assertEquals(position, page.listView.getFirstVisiblePosition());
        assertEquals(top, page.listView.getChildAt(0).getTop());
    }

    @Test
    public void afterEnoughEditsTheListAsksOnceForARating() throws Exception {
        Host.addContact(contacts, "Ann", false, null, null);
        ActivityController<MainActivity> controller = start();
        ContactsListFragment all = page(controller.get(), 0);

        // Runs rateInputThreshold + 1 passes (4 with the default 3). Each pass opens the contact,
        // counts an edit, then pauses and resumes the activity, and no dialog may show before the
        // last pass.
        for (int edit = 0; edit <= AppConfig.rateInputThreshold; edit++) {
            assertEquals(0, showingDialogs());
            all.listView.performItemClick(row(all, 0), 0, 0);
            EmojiQuickContactActivity.editCount++;
            controller.pause().resume();
        }
        assertEquals(1, showingDialogs());
        // A further resume must not show a second prompt, and the input counter has been reset to
        // 0 by the prompt.
        controller.pause().resume();
        assertEquals(1, showingDialogs());
        assertEquals(0, all.rateInputCount);
        // Cancelling doubles both thresholds, 3 to 6 and 20 to 40, so one more edit afterwards
        // shows nothing.
        ShadowDialog.getLatestDialog().findViewById(IdRes.cancel).performClick();
        assertEquals(6, AppConfig.rateInputThreshold);
        assertEquals(40, AppConfig.rateEditThreshold);

        all.listView.performItemClick(row(all, 0), 0, 0);
        EmojiQuickContactActivity.editCount++;
        controller.pause().resume();
        assertEquals(0, showingDialogs());
    }

    /**
     * Counts only dialogs still showing, since earlier ones stay in the shadow's list after they
     * close.
     */
    private static int showingDialogs() {
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        return showing;
    }

    @Test
    public void aRowOpensTheQuickContactScreenWithItsLookupUri() throws Exception {
        long id = Host.addContact(contacts, "Ann", false, null, null);
        ContactsListFragment all = page(start().get(), 0);

        // A row click must start EmojiQuickContactActivity with the contact's lookup URI as data,
        // the same URI QuickContactTest opens.
        all.listView.performItemClick(row(all, 0), 0, 0);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EmojiQuickContactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ContactsContract.Contacts.getLookupUri(contacts,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)), intent.getData());
    }

    @Test
    public void theShareButtonOpensTheShareMenu() {
        MainActivity activity = start().get();

        activity.fabShare.performClick();
        // Idling lets the menu dialog open its FloatingActionMenu before it is checked.
        idle(1000);

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertTrue(((FloatingActionMenu) menu.findViewById(IdRes.fab_share)).isOpened());
    }
}
