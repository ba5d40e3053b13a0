/*
 * Drives the notification services the way the system would: receivers are called directly, alarms
 * and tap intents are read back through Robolectric shadows, and preferences in DrawableStates are
 * set to steer each case. The setup puts the last use two days back, so alarms count as coming
 * after an absence unless a test moves it. Posting happens off the main thread, so the meal-alarm
 * helper idles the main looper and polls until a notification shows up or time runs out. The
 * analytics tests read the "AnalyticsLogger" log tag to see which events fired and how often.
 */
package com.meldelin.contactemoji.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateUtils;

import com.android.contacts.quickcontact.EmojiQuickContactActivity;
import com.meldelin.contactemoji.ContactResourceIds;
import com.meldelin.contactemoji.Host;
import com.meldelin.contactemoji.MainActivity;
import com.selvirel.commonlib.DrawableStates;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records every posted notification; the helpers read it.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private ContentResolver contacts;

    @Before
    public void setUp() {
        contacts = Host.contacts();
        // Two days in milliseconds before now, as in now - 2 * 86,400,000; the recent-use case
        // later resets this to now.
        DrawableStates.putLong(app, "KEY_LAST_USE_TIME", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Gives "1990-" plus the month and day of today moved by the offset. birthday(0) is today's
     * month-day and birthday(-1) is yesterday's. The year is fixed, so only the month and day can
     * matter.
     */
    private static String birthday(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        return "1990-" + new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(day.getTime());
    }

    /** Fires AlarmReceiver as its alarm does and waits for NotifyTask's notification, if any. */
    private Notification fireMealAlarm() throws InterruptedException {
        // Clears earlier posts, so an old notification can't pass for this alarm's.
        notifications.cancelAll();
        // Food type 2 is the value the dinner test also builds.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("EXTRA_FOOD_TYPE", 2));
        // 300 rounds of idling plus a 10 ms sleep give the background post about three seconds; a
        // null result is what the tests read as "nothing posted".
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!shadowOf(notifications).getAllNotifications().isEmpty()) {
                // More than one post from a single alarm fails here rather than passing silently.
                assertEquals(1, shadowOf(notifications).getAllNotifications().size());
                return shadowOf(notifications).getAllNotifications().get(0);
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static Intent tapIntent(Notification notification) {
        // The PendingIntent's saved intent is the intent a tap would start, so its component shows
        // which screen opens.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void bootArmsTheDailyDiaryWhichArmsTheThreeMealAlarmsAtTheirHours() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot must leave exactly one alarm: a repeating one with a daily interval that targets
        // DiaryReceiver.
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
        Intent diary = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(DiaryReceiver.class.getName(), diary.getComponent().getClassName());

        // Taken before the diary runs, so every meal trigger it computes must fall at or after
        // this time and within the next 24 hours.
        long now = System.currentTimeMillis();
        new DiaryReceiver().onReceive(app, diary);
        List<Integer> hours = new ArrayList<Integer>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent meal = shadowOf(alarm.operation).getSavedIntent();
            // The diary alarm stays in the scheduled list, so only alarms that target
            // AlarmReceiver are counted.
            if (AlarmReceiver.class.getName().equals(meal.getComponent().getClassName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                // Each meal's hour must equal alarmHours indexed by its food type, on the full
                // hour.
                assertEquals(AlarmReceiver.alarmHours[meal.getIntExtra("EXTRA_FOOD_TYPE", -1)], at.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, at.get(Calendar.MINUTE));
                assertTrue(alarm.getTriggerAtMs() >= now && alarm.getTriggerAtMs() <= now + DateUtils.DAY_IN_MILLIS);
                hours.add(at.get(Calendar.HOUR_OF_DAY));
            }
        }
        assertEquals(3, hours.size());
        assertTrue(hours.containsAll(java.util.Arrays.asList(8, 11, 18)));
    }

    @Test
    public void afterADaysAbsenceAnAlarmPostsTheAppOrAContactAtMostTwiceADay() throws Exception {
        // no contacts: a meal suggestion that opens the app
        Notification food = fireMealAlarm();
        assertEquals(MainActivity.class.getName(), tapIntent(food).getComponent().getClassName());

        long ann = Host.addContact(contacts, "Ann", false, null, null);
        Intent contact = null;
        // Any single alarm may open the app instead of the contact. The count is reset each round
        // so the daily cap never blocks a post, and the loop gives up after 60 tries.
        for (int i = 0; i < 60 && contact == null; i++) {
            DrawableStates.putInt(app, "KEY_NOTIFY_COUNT", 0);
            Intent tap = tapIntent(fireMealAlarm());
            if (EmojiQuickContactActivity.class.getName().equals(tap.getComponent().getClassName())) {
                contact = tap;
            } else {
                assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            }
        }
        assertNotNull(contact);
        // The tap's data URI must end in Ann's row id.
        assertEquals(ann, ContentUris.parseId(contact.getData()));

        // the day's second alarm still posts, a third doesn't
        DrawableStates.putInt(app, "KEY_NOTIFY_COUNT", 1);
        assertNotNull(fireMealAlarm());
        assertNull(fireMealAlarm());
        // recent use posts nothing
        DrawableStates.putInt(app, "KEY_NOTIFY_COUNT", 0);
        // A last use of "now" blocks posting even with the count back at 0.
        DrawableStates.putLong(app, "KEY_LAST_USE_TIME", System.currentTimeMillis());
        assertNull(fireMealAlarm());
    }

    @Test
    public void theBirthdayBundleNamesAContactBornWithinTheWeek() {
        // With no contacts there is no bundle at all.
        assertNull(NotificationHelper.buildBirthdayBundle(app));
        long ann = Host.addContact(contacts, "Ann", false, birthday(0), null);
        Host.addContact(contacts, "Bob", false, birthday(-1), null);
        Host.addContact(contacts, "Cid \uD83D\uDE00", false, birthday(0), null);

        // Of the three, only Ann is picked. Bob's birthday was yesterday, and Cid has today's date
        // but a name that carries an emoji.
        Bundle bundle = NotificationHelper.buildBirthdayBundle(app);
        assertEquals(ann, bundle.getLong("EXTRA_CONTACT_ID"));
        // The title is Ann's name, then three characters from a fixed range, then a fixed ending;
        // on failure the title itself is printed.
        assertTrue(bundle.getString("EXTRA_TITLE"), bundle.getString("EXTRA_TITLE").matches("Ann[\u2648-\u2653]{3}\uD83C\uDF82"));
        assertEquals(app.getString(ContactResourceIds.notify_birthday), bundle.getString("EXTRA_CONTENT"));
    }

    @Test
    public void dinnerContentIsTheTitleCutAtItsFirstDash() {
        Bundle dinner = NotificationHelper.buildFoodBundle(app, 2);
        String title = dinner.getString("EXTRA_TITLE");
        // The dash must exist and not start the title, or the cut would be empty. For a title
        // "X-Y", the content is the dinner string formatted with "X".
        assertTrue(title.indexOf('-') > 0);
        assertEquals(app.getString(ContactResourceIds.notify_food_content_dinner, title.substring(0, title.indexOf('-'))),
                dinner.getString("EXTRA_CONTENT"));
    }

    @Test
    public void mainActivityReportsEachStoredCountAndTheClickOnce() {
        DrawableStates.putInt(app, "contact_notify_countbirthday", 2);
        DrawableStates.putInt(app, "contact_notify_countstrequent", 1);
        // The activity is only created with get(), so no lifecycle step logs anything; only the
        // explicit calls below do.
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("contact_notify_click", "birthday")).get();
        ShadowLog.clear();
        MainActivity.processContactNotifications(activity);
        // The second call must add nothing, so the first call uses up the stored counts and the
        // click.
        MainActivity.processContactNotifications(activity);
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            events.add(item.msg);
        }
        // A stored count of 2 logs its event twice and a count of 1 once, then the click is logged
        // once.
        assertEquals(java.util.Arrays.asList("contact_notify_count=birthday", "contact_notify_count=birthday",
                "contact_notify_count=strequent", "contact_notify_click=birthday"), events);
    }

    @Test
    public void aTappedContactNotificationLogsItsClickOnce() {
        Host.addContact(contacts, "Ann", false, birthday(0), null);
        Bundle bundle = NotificationHelper.buildBirthdayBundle(app);
        // The click key travels in the bundle into the notification's tap intent.
        bundle.putString("contact_notify_click", "birthday");
        NotificationHelper.showNotification(app, bundle);
        Intent tap = tapIntent(shadowOf(notifications).getAllNotifications().get(0));
        ShadowLog.clear();

        // The activity is resumed twice; the click must still be logged only once.
        Robolectric.buildActivity(EmojiQuickContactActivity.class, tap).setup().pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsLogger").stream()
                .filter(item -> item.msg.equals("contact_notify_click=birthday")).count());
    }
}
