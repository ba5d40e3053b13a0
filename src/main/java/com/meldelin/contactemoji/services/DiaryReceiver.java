/*
 * Keeps one repeating daily wake-up alarm aimed at itself, and each time it fires it rearms the
 * three meal alarms in AlarmReceiver.
 */
package com.meldelin.contactemoji.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DiaryReceiver extends BroadcastReceiver {
    public static void scheduleDailyDiary(Context context) {
        final Intent i = new Intent(context, DiaryReceiver.class);
        final PendingIntent p = PendingIntent.getBroadcast(context, 0, i, 0);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the same PendingIntent first means repeated calls, such as each one from
        // BootReceiver, leave a single repeating alarm.
        am.cancel(p);
        final long now = System.currentTimeMillis();
        // The first trigger is now, so the meal alarms are armed at once and then daily.
        am.setRepeating(AlarmManager.RTC_WAKEUP, now, AlarmManager.INTERVAL_DAY, p);
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        Log.d("ContactsDiaryReceiver", "ContactsDiaryReceiver onReceive ");
        AlarmReceiver.scheduleDailyAlarms(context);
    }
}
