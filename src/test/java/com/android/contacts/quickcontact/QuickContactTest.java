/*
 * Drives the emoji quick contact screen against a ContactsProvider registered under the contacts
 * authority. Each test inserts a contact and opens it through the same static start call a list
 * row uses. It then taps the emoji grid, the delete key or the back key. Results are read from the
 * large title and, after leaving, from the provider's display name. The edit counter and the
 * premium flag are static and outlive a test, so restoreStatics resets both after each one; the
 * premium tests go through the billing helper and the boolean stored under the premium key.
 */
package com.android.contacts.quickcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelin.contactemoji.AppConfig;
import com.meldelin.contactemoji.IdRes;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.emojitips.views.EmojiCategory;
import com.selvirel.emojitips.views.EmojiManager;
import com.selvirel.gridemoji.bmview.FastGridView;
import com.selvirel.gridemoji.bmview.Grid;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import billing.BillingHelper;
import stubs.contacts.ContactsProvider;

/**
 * The quick contact screen on the contacts stand-in: composing the name's emoji (issue 8) and the
 * premium rows with their purchase through the billing stand-in (issue 9).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickContactTest {
    /**
     * Product key used both to record a purchase and as the stored boolean that marks premium as
     * owned; the flag must stay false after an unpaid attempt and be true after a recorded one.
     */
    private static final String PREMIUM = "com.meldelin.premium";
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentResolver contacts;
    /**
     * Kept as a field so a test can drive the lifecycle itself, as the loader thread test does
     * with pause, stop and destroy.
     */
    private ActivityController<EmojiQuickContactActivity> controller;
    private EmojiQuickContactActivity activity;
    /**
     * Set by open() and passed to every Grid helper call.
     */
    private FastGridView grid;

    @Before
    public void setUp() {
        // Registering the provider per test gives each test an empty contact store, so ids and
        // names do not carry over between tests.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        contacts = app.getContentResolver();
    }

    @After
    public void restoreStatics() {
        // The tests compare this counter with fixed values such as 0 and 1, so it must start each
        // test at zero.
        EmojiQuickContactActivity.editCount = 0;
        // Otherwise a purchase recorded in one test would leave the premium rows unlocked for the
        // locked-pick test.
        AppConfig.premiumUnlocked = false;
    }

    /** Adds a contact with this name; the stand-in's contact id is its raw contact's. */
    private long addContact(String name) {
        long id = ContentUris.parseId(contacts.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        // The name row carries the structured-name mime type, whose DISPLAY_NAME is what the
        // screen's title shows on opening.
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        contacts.insert(Data.CONTENT_URI, values);
        return id;
    }

    /** Opens the contact as a list row does, and waits for the emoji grid to be drawn. */
    private void open(long id) throws InterruptedException {
        // start launches the activity through the application; the intent is taken back from the
        // shadow application and built here, so the activity gets the same lookup URI a row click
        // produces.
        EmojiQuickContactActivity.start(app, Contacts.getLookupUri(contacts,
                ContentUris.withAppendedId(Contacts.CONTENT_URI, id)));
        controller = Robolectric.buildActivity(EmojiQuickContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        // The grid sits two levels down: the card container's first child is a scroller whose
        // first child is the FastGridView, so a change to this nesting breaks every test here.
        ViewGroup gridScroller = (ViewGroup) ((ViewGroup) activity.findViewById(IdRes.card_container)).getChildAt(0);
        grid = (FastGridView) gridScroller.getChildAt(0);
        // Waits until Grid reports the grid drawn, so the taps that follow act on laid-out tiles.
        Grid.awaitDrawn(grid);
    }

    private String title() {
        return ((TextView) activity.findViewById(IdRes.large_title)).getText().toString();
    }

    private void pressDelete() {
        View delete = activity.findViewById(IdRes.emoji_delete);
        // Down and up share one down time and arrive 50 ms apart, so the delete view sees one
        // complete tap at point (1,1).
        long time = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Leaves with the back key and runs the exit animation. */
    private void leave() {
        // Idling the main looper for one second lets the exit animation run to its end, after
        // which the activity must be finishing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the display name the provider holds now, which leaving the screen is expected to have
     * written.
     */
    private String savedName(long id) {
        try (Cursor cursor = contacts.query(ContentUris.withAppendedId(Contacts.CONTENT_URI, id),
                new String[] {Contacts.DISPLAY_NAME}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void tappedEmojiGoIntoTheNameTheDeleteKeyTakesTheLastOffAndLeavingSavesIt() throws Exception {
        long ann = addContact("Ann");
        int edits = EmojiQuickContactActivity.editCount;
        open(ann);
        assertEquals("Ann", title());

        // Two taps, the second starting from the position after the first, grow the title twice; a
        // snapshot after each tap lets the delete key be checked against the one-emoji state.
        int first = Grid.emojiFrom(grid, 0);
        Grid.tap(grid, first);
        String withFirst = title();
        Grid.tap(grid, Grid.emojiFrom(grid, first + 1));
        String withBoth = title();
        pressDelete();

        // Each tap must append to the title and keep what was there, and delete must drop only the
        // last emoji, restoring exactly the one-emoji title.
        assertTrue(withFirst.length() > "Ann".length() && withFirst.startsWith("Ann"));
        assertTrue(withBoth.length() > withFirst.length() && withBoth.startsWith(withFirst));
        assertEquals(withFirst, title());
        leave();
        assertEquals(withFirst, savedName(ann));
        // One visit counts as one edit, however many taps and deletes it had.
        assertEquals(edits + 1, EmojiQuickContactActivity.editCount);
    }

    @Test
    public void aTrailingEmojiIsATileAndDeletingItSavesTheBareName() throws Exception {
        // The name ends in a two-unit surrogate pair; delete must remove both units at once, which
        // is why exactly "Bob" comes back.
        long bob = addContact("Bob\uD83D\uDE00");
        open(bob);
        assertEquals("Bob\uD83D\uDE00", title());

        pressDelete();
        assertEquals("Bob", title());
        leave();
        assertEquals("Bob", savedName(bob));
        // restoreStatics zeroes the counter, so a fixed 1 is expected here.
        assertEquals(1, EmojiQuickContactActivity.editCount);
    }

    @Test
    public void leavingWithoutAChangeWritesNothing() throws Exception {
        long ann = addContact("Ann");
        open(ann);
        // Counts change notifications on the whole contacts authority, descendants included; the
        // observer is registered after open(), so the reads made while opening are not counted.
        final int[] changes = {0};
        contacts.registerContentObserver(ContactsContract.AUTHORITY_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });

        leave();
        // With no tap, leaving must neither write to the provider nor count an edit.
        assertEquals(0, changes[0]);
        assertEquals(0, EmojiQuickContactActivity.editCount);
    }

    @Test
    public void aLockedPickOffersThePurchaseWhichTheStandInAnswersUnpaid() throws Exception {
        open(addContact("Ann"));

        // lastIndexOf(grid, 1) is the last index of segment 1, so adding one picks the first tile
        // after it; without premium, that tap must open the purchase offer and leave the title
        // unchanged.
        Grid.tap(grid, Grid.emojiFrom(grid, Grid.lastIndexOf(grid, 1) + 1));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Ann", title());

        assertTrue(offer.findViewById(IdRes.iap_btn).isEnabled());
        offer.findViewById(IdRes.iap_btn).performClick();
        // Idling lets the billing flow answer. The test expects it to fail, shown by an "Error
        // purchasing" line under the purchase log tag; both the premium flag and the stored
        // boolean must then stay false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("GoogleIapImpl").stream()
                .anyMatch(log -> log.msg.contains("Error purchasing")));
        assertFalse(AppConfig.premiumUnlocked);
        assertFalse(DrawableStates.readBoolean(app, PREMIUM));
    }

    @Test
    public void aRecordedPurchaseUnlocksThePremiumRows() throws Exception {
        // The purchase is recorded before opening, so by the time the screen is up both
        // premiumUnlocked and the stored flag must be true.
        BillingHelper.recordPurchase(app, PREMIUM);
        open(addContact("Ann"));
        assertTrue(AppConfig.premiumUnlocked);
        assertTrue(DrawableStates.readBoolean(app, PREMIUM));

        Grid.tap(grid, Grid.emojiFrom(grid, Grid.lastIndexOf(grid, 1) + 1));
        // The same tile as in the locked test now adds its emoji to the title and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(title().length() > "Ann".length());
    }

    @Test
    public void aTapInTheShareLockedRowsOpensTheShareDialogInstead() throws Exception {
        open(addContact("Ann"));

        // Seven is the row width used throughout these tests, so this tile is five rows, 35
        // positions, before the end of segment 1. For example, a last index of 200 gives tile 165,
        // which must open the share dialog instead of a purchase.
        Grid.tap(grid, Grid.emojiFrom(grid, Grid.lastIndexOf(grid, 1) - 5 * 7));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(IdRes.arc_menu_share));
        assertEquals("Ann", title());
    }

    @Test
    public void aSegmentBoundAtItsLastRowScrollsToThatRow() throws Exception {
        open(addContact("Ann"));
        // Category index 2 is the third category, bound below as segment 2.
        EmojiCategory third = (EmojiCategory) EmojiManager.getInstance(app, null).getCategories().get(2);
        // Segment 2's tile count is the gap between the last indices of segments 2 and 1. Dividing
        // by 7 tiles per row gives its row count, and subtracting one gives its last row. For
        // example, last indices 140 and 70 give 70 / 7 - 1 = 9.
        int lastRow = (Grid.lastIndexOf(grid, 2) - Grid.lastIndexOf(grid, 1)) / 7 - 1;

        // The final true asks the bind to scroll; the scroll position must then equal what Grid
        // computes for that segment and row.
        grid.bindSegment(2, lastRow, third, true);
        assertEquals(Grid.scrollYOf(grid, 2, lastRow), grid.getScrollView().getScrollY());
    }

    @Test
    public void destroyingTheScreenEndsTheGridsLoaderThread() throws Exception {
        open(addContact("Ann"));
        // The loader thread is live while the screen is open and must end once the activity is
        // destroyed; join waits at most 5 s, so a hung thread fails the test instead of blocking
        // it.
        Thread loader = Grid.loaderThread(grid);
        assertTrue(loader.isAlive());

        controller.pause().stop().destroy();
        loader.join(5000);
        assertFalse(loader.isAlive());
    }
}
