/*
 * Arms three one-shot wake-up alarms at fixed hours. When one fires, it posts notifications
 * through NotifyTask, but only once the stored last-use time is at least a day old, and at most
 * two per calendar day. Each alarm fires once, so scheduleDailyAlarms must run again every day,
 * which DiaryReceiver does. onReceive hands its Context to NotifyTask through mContext, and the
 * task clears it after showing.
 */
package com.meldelin.contactemoji.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.selvirel.commonlib.DrawableStates;

import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Hours of day for the alarms; NotifyTask also reads the first and last entries to map the
     * current hour to a meal.
     */
    static final int[] alarmHours = new int[] {8, 11, 18};

    /**
     * Set in onReceive and read by NotifyTask on its worker thread; NotifyTask sets it back to
     * null after posting.
     */
    Context mContext = null;

    public static void scheduleDailyAlarms(Context context) {
        final long now = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < alarmHours.length; i++) {
            final int hour = alarmHours[i];
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long time = calendar.getTimeInMillis();
            // If the hour has already passed today, the alarm moves to tomorrow: at 12:30, hours 8
            // and 11 go to the next day while 18 stays today.
            if (time < now) {
                calendar.add(Calendar.DATE, 1);
                time = calendar.getTimeInMillis();
            }

            final Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.putExtra("EXTRA_FOOD_TYPE", i);
            // Request code i keeps the three PendingIntents apart, so each hour gets its own alarm
            // and a later call replaces it rather than stacking another.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, alarmIntent, 0);
            am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        final long now = System.currentTimeMillis();
        final long lastUseTime = DrawableStates.getLong(context,
                "KEY_LAST_USE_TIME", 0L);
        // A missing last-use time reads as 0, so this check then passes.
        if (now - lastUseTime >= DateUtils.DAY_IN_MILLIS) {
            String currentDay = NotificationHelper.yearMonthDayFormat.format(new Date());
            String lastDay = DrawableStates.getString(context,
                    "KEY_NOTIFY_DAY", "");
            int count = DrawableStates.getInt(context,
                    "KEY_NOTIFY_COUNT", 0);
            // A new day resets the count to 0; on the same day the third alarm returns below,
            // since the first two raised the count to 2.
            if (!TextUtils.equals(currentDay, lastDay)) {
                DrawableStates.putString(context, "KEY_NOTIFY_DAY", currentDay);
                count = 0;
            } else {
                if (count >= 2) {
                    return;
                }
            }
            count++;
            DrawableStates.putInt(context, "KEY_NOTIFY_COUNT", count);
            new NotifyTask(this).execute(intent.getIntExtra("EXTRA_FOOD_TYPE", 0));
        }
    }
}
