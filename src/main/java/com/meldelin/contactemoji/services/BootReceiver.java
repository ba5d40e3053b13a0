/*
 * Whenever it receives a broadcast, it logs and rearms DiaryReceiver's daily repeating alarm,
 * which in turn schedules the meal alarms.
 */
package com.meldelin.contactemoji.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, final Intent intent) {
        Log.d("ContactsBootReceiver", "ContactsBootReceiver onReceive");
        DiaryReceiver.scheduleDailyDiary(context);
    }
}
