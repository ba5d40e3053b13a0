/*
 * Builds and posts the app's reminder notifications. Each build method returns a Bundle carrying
 * EXTRA_TITLE and EXTRA_CONTENT, plus EXTRA_CONTACT_ID and EXTRA_LOOKUP_KEY when a contact was
 * picked; NotifyTask chooses one and passes it to showNotification. The birthday and contact
 * builders pick a random matching contact and return null when none match, while the food builder
 * always returns a Bundle. showNotification first cancels the notification id it stored on its
 * previous call.
 */
package com.meldelin.contactemoji.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.android.contacts.quickcontact.EmojiQuickContactActivity;
import com.meldelin.contactemoji.ContactResourceIds;
import com.meldelin.contactemoji.DrawableRes;
import com.meldelin.contactemoji.EmojiContactsAdapter;
import com.meldelin.contactemoji.MainActivity;
import com.selvirel.commonlib.DrawableStates;
import com.selvirel.gridemoji.bmview.EmojiPanel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

public final class NotificationHelper {
    /**
     * Click labels indexed by NotifyTask's click type; they become the contact_notify_click extra
     * and a counter key suffix, and index 0 is never sent because NotifyTask only uses indexes
     * above 0.
     */
    public static final String[] notifyClickTypes = new String[]{"food", "birthday", "strequent", "contacts_random"};

    /**
     * Used to build the MM-dd bounds of the birthday query.
     */
    static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

    /**
     * Parses contact birthdays and also gives AlarmReceiver its once-per-day key.
     */
    static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static final String[] zodiacAnimals = new String[]{"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};

    public static final String[] zodiacSigns = new String[]{"♒", "♓", "♈", "♉", "♊", "♋", "♌", "♍", "♎", "♏", "♐", "♑"};

    /**
     * For each month, with 0 as January, the day its star sign begins; earlier days in that month
     * belong to the sign at the previous index of zodiacSigns.
     */
    public static final int[] zodiacSignStartDays = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    /**
     * Read back by column name in buildContactBundle.
     */
    private static final String[] contactProjection = new String[]{"_id", "display_name", "lookup"};

    /**
     * Each meal's titles are string resource ids, and one is picked at random per notification.
     */
    static final int[] breakfastTitles = new int[]{ContactResourceIds.notify_food_title_breakfast};

    static final int[] lunchTitles = new int[]{ContactResourceIds.notify_food_title_lunch_ws, ContactResourceIds.notify_food_title_lunch_bk, ContactResourceIds.notify_food_title_lunch_m, ContactResourceIds.notify_food_title_lunch_sb, ContactResourceIds.notify_food_title_lunch_kfc};

    static final int[] dinnerTitles = new int[]{ContactResourceIds.notify_food_title_dinner_French, ContactResourceIds.notify_food_title_dinner_Italian, ContactResourceIds.notify_food_title_dinner_us, ContactResourceIds.notify_food_title_dinner_jp, ContactResourceIds.notify_food_title_dinner_geek, ContactResourceIds.notify_food_title_dinner_sa, ContactResourceIds.notify_food_title_dinner_sk, ContactResourceIds.notify_food_title_dinner_German, ContactResourceIds.notify_food_title_dinner_Chinese, ContactResourceIds.notify_food_title_dinner_Mexican};

    /**
     * buildFoodBundle appends one entry, chosen at random, to lunch and dinner titles.
     */
    static final String[] foodEmojis = new String[]{"\ud83d\ude00🧀🍗🍖", "🍤🍳🍔🍟", "🌭🍕🍝🌮", "🌯🍣🍥🍲", "🍜🍱🍛🍙", "🍚🍧🍡🍢", "🍘🍨🍦🍰", "🎂🍫🍭🍬", "🍮🍿🍩🍪", "🍺🍹🍸🍷", "🍻🍾🍶🍵", "☕️🍽🍴🍼", "🍙🍥🎎🎏🍣", "🍟🍔🌭🍦"};

    /**
     * Returns null when the query finds no birthday in the coming week; otherwise the title is the
     * name, a star sign and two random signs, then a cake.
     */
    public static Bundle buildBirthdayBundle(Context context) {
        Bundle bundle = null;
        // substr(data1,6,5) cuts MM-dd out of a yyyy-MM-dd date, so 1990-03-14 gives 03-14.
        // BETWEEN then compares these as text, over two ranges so that a week running into January
        // is covered from both ends. data2=3 is the birthday event type.
        String selection = "mimetype= ? AND data2=3" + String.format(" AND (substr(%1$s,6,5) BETWEEN ? AND ? OR substr(%1$s,6,5) BETWEEN ? AND ?) ", "data1") + " AND " + EmojiContactsAdapter.buildEmojiNameFilter(context, false);
        // Birthdays within the coming week
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        String today = monthDayFormat.format(date);
        calendar.add(Calendar.DATE, 7);
        String until = monthDayFormat.format(calendar.getTime());
        // A week that runs into January is split: today to 12-31, then 01-01 to the upper bound.
        boolean wraps = until.compareTo(today) < 0;
        // Without a wrap both ranges run from today to the bound, so the second repeats the first;
        // on 12-28 the bound 01-04 wraps, and the ranges become 12-28..12-31 and 01-01..01-04.
        // Columns 0 and 1 are contact_id and lookup by their place in this projection.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"contact_id", "lookup", "display_name", "data1"}, selection, new String[]{"vnd.android.cursor.item/contact_event", today, wraps ? "12-31" : until, wraps ? "01-01" : today, until}, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                bundle = new Bundle();
                int dateIndex = cursor.getColumnIndex("data1");
                int nameIndex = cursor.getColumnIndex("display_name");
                // A random matching row is chosen, so successive calls may name different
                // contacts.
                if (cursor.moveToPosition(new Random().nextInt(cursor.getCount()))) {
                    long contactId = cursor.getLong(0);
                    String lookup = cursor.getString(1);
                    String name = cursor.getString(nameIndex);
                    String birthday = cursor.getString(dateIndex);
                    String signs = "";
                    try {
                        // If data1 is not a yyyy-MM-dd date the parse throws, and the catch leaves
                        // signs empty, so only the two random signs follow.
                        Date birthDate = yearMonthDayFormat.parse(birthday);
                        StringBuilder sb = new StringBuilder();
                        sb.append(signs);

                        String sign;
                        if (birthDate == null) {
                            sign = "";
                        } else {
                            // Star sign of the birthday; early January falls back to the last sign
                            Calendar birthCalendar = Calendar.getInstance();
                            birthCalendar.setTime(birthDate);
                            int signIndex = birthCalendar.get(Calendar.MONTH);
                            // Example: 1990-03-14 gives month 2, whose start day is 21; 14 is
                            // earlier, so the index drops to 1. A January date before the 20th
                            // drops to -1 and takes the last sign.
                            if (birthCalendar.get(Calendar.DAY_OF_MONTH) < zodiacSignStartDays[signIndex]) {
                                signIndex--;
                            }
                            sign = signIndex >= 0 ? zodiacSigns[signIndex] : zodiacSigns[zodiacSigns.length - 1];
                        }

                        signs = sb.append(sign).toString();
                    } catch (Exception e) {
                    }
                    // Two signs drawn at random, which may repeat each other or the real one.
                    for (int i = 0; i < 2; i++) {
                        signs += zodiacSigns[new Random().nextInt(zodiacSigns.length)];
                    }
                    String content = signs + "🎂";
                    bundle.putLong("EXTRA_CONTACT_ID", contactId);
                    bundle.putString("EXTRA_LOOKUP_KEY", lookup);
                    bundle.putString("EXTRA_TITLE", name + content);
                    bundle.putString("EXTRA_CONTENT", context.getString(ContactResourceIds.notify_birthday));
                }
                cursor.close();
            }
        }
        return bundle;
    }

    public static void showNotification(Context context, Bundle bundle) {
        if (context != null && bundle != null) {
            // The same value serves as notification id and PendingIntent request code, and is
            // stored below so the next call can cancel this notification.
            int nowId = (int) (Math.random() * ((double) Long.valueOf(System.currentTimeMillis()).intValue()));
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling the last stored id removes the previous one of these notifications; 0 is
            // used when none was stored.
            nm.cancel(DrawableStates.getInt(context, "KEY_CONTACT_LAST_NOTIFY", 0));
            Intent intent;
            // A contact bundle opens that contact's quick-contact screen in the default directory;
            // any other bundle opens MainActivity.
            if (bundle.containsKey("EXTRA_CONTACT_ID") && bundle.containsKey("EXTRA_LOOKUP_KEY")) {
                intent = EmojiQuickContactActivity.createQuickContactIntent(context, ContactsContract.Contacts.getLookupUri(bundle.getLong("EXTRA_CONTACT_ID"), bundle.getString("EXTRA_LOOKUP_KEY")).buildUpon().appendQueryParameter("directory", String.valueOf(ContactsContract.Directory.DEFAULT)).build(), 4);
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            if (bundle.containsKey("contact_notify_click")) {
                intent.putExtra("contact_notify_click", bundle.getString("contact_notify_click"));
            }
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the
            // extras set above are the ones delivered.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, nowId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (bundle != null) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(DrawableRes.ic_launcher).setContentTitle(bundle.getString("EXTRA_TITLE")).setContentText(bundle.getString("EXTRA_CONTENT")).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setContentIntent(pendingIntent);
                builder.setWhen(System.currentTimeMillis());
                // From API 21 the small icon switches to the notification glyph and the launcher
                // icon is shown large instead; the cast expects that drawable to be a bitmap.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder.setSmallIcon(DrawableRes.ic_notify);
                    builder.setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(context, DrawableRes.ic_launcher)).getBitmap());
                }
                nm.notify(nowId, builder.build());
                DrawableStates.putInt(context, "KEY_CONTACT_LAST_NOTIFY", nowId);
            }
        }
    }

    /**
     * recent picks the table: true queries all contacts, false the starred and frequent ones, both
     * through the same emoji-name filter. Null comes back when nothing matches, and the title gets
     * three random emoji.
     */
    static Bundle buildContactBundle(Context context, boolean recent) {
        Bundle bundle = null;
        Cursor cursor = context.getContentResolver().query(recent ? ContactsContract.Contacts.CONTENT_URI : ContactsContract.Contacts.CONTENT_STREQUENT_URI, contactProjection, EmojiContactsAdapter.buildEmojiNameFilter(context, false), null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                int idIndex = cursor.getColumnIndex("_id");
                int lookupIndex = cursor.getColumnIndex("lookup");
                int nameIndex = cursor.getColumnIndex("display_name");
                if (cursor.moveToPosition(new Random().nextInt(cursor.getCount()))) {
                    bundle = new Bundle();
                    long contactId = cursor.getLong(idIndex);
                    String lookup = cursor.getString(lookupIndex);
                    String name = cursor.getString(nameIndex);
                    String emoji = EmojiPanel.randomEmoji(context, 3);
                    bundle.putLong("EXTRA_CONTACT_ID", contactId);
                    bundle.putString("EXTRA_LOOKUP_KEY", lookup);
                    bundle.putString("EXTRA_TITLE", name + emoji);
                    bundle.putString("EXTRA_CONTENT", context.getString(ContactResourceIds.notify_contact));
                }
                cursor.close();
            }
        }
        return bundle;
    }

    /**
     * Types 0, 1 and 2 give breakfast, lunch and dinner text; any other value leaves both strings
     * null in the returned Bundle.
     */
    static Bundle buildFoodBundle(Context context, int type) {
        String content = null;
        String result = null;
        Random random = new Random();
        switch (type) {
            case 0:
                content = context.getString(ContactResourceIds.notify_food_content_breakfast);
                // Breakfast appends a fixed emoji string instead of one from foodEmojis.
                result = context.getString(breakfastTitles[random.nextInt(breakfastTitles.length)]) + "🍞🍳🍎\u2028";

                break;
            case 1:
                result = context.getString(lunchTitles[random.nextInt(lunchTitles.length)]) + foodEmojis[random.nextInt(foodEmojis.length)];
                content = context.getString(ContactResourceIds.notify_food_content_lunch);
                break;
            case 2:
                String title = context.getString(dinnerTitles[random.nextInt(dinnerTitles.length)]);
                // The content uses the title's text before the first dash, e.g. "Sushi-night"
                // gives "Sushi"; without a dash, the whole title is used.
                int divIndex = title.indexOf('-');
                if (divIndex == -1) {
                    divIndex = title.length();
                }
                // The dinner content string takes the cut title as its format argument.
                content = context.getString(ContactResourceIds.notify_food_content_dinner, title.substring(0, divIndex));
                result = title + foodEmojis[random.nextInt(foodEmojis.length)];
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", result);
        bundle.putString("EXTRA_CONTENT", content);
        return bundle;
    }
}
