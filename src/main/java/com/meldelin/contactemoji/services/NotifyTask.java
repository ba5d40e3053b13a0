/*
 * Runs on a background thread after AlarmReceiver fires: picks a meal from the current hour, draws
 * a random notification kind and builds its Bundle through NotificationHelper, falling back to
 * food text when that kind finds nothing. onPostExecute then posts the Bundle on the main thread
 * and clears the receiver's shared Context, so it is released once the notification is shown.
 */
package com.meldelin.contactemoji.services;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.selvirel.commonlib.DrawableStates;

import java.util.Calendar;
import java.util.Random;

final class NotifyTask extends AsyncTask<Integer, Void, Bundle> {
    final AlarmReceiver receiver;

    NotifyTask(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected final Bundle doInBackground(Integer... params) {
        Bundle bundle = null;
        // A null Context yields a null result, which showNotification ignores.
        if (receiver.mContext != null) {
            int type = 2;
            params[0].intValue();
            // The meal type follows the current hour, not the alarm that fired
            Calendar calendar = Calendar.getInstance();
            // Up to hour 10 gives breakfast, 11 to 15 lunch, and 16 on dinner, so the alarms at 8,
            // 11 and 18 map to 0, 1 and 2.
            if (calendar.get(Calendar.HOUR_OF_DAY) <= AlarmReceiver.alarmHours[0] + 2) {
                type = 0;
            } else if (calendar.get(Calendar.HOUR_OF_DAY) < AlarmReceiver.alarmHours[2] - 2) {
                type = 1;
            }
            Log.d("ContactsAlarmReceiver", "NotifyTask=" + type);
            // clickType indexes notifyClickTypes: 0 food, 1 birthday, 2 strequent, 3 contacts_random.
            int clickType = new Random().nextInt(4);
            switch (clickType) {
                case 1:
                    bundle = NotificationHelper.buildBirthdayBundle(this.receiver.mContext);
                    break;
                case 2:
                    bundle = NotificationHelper.buildContactBundle(this.receiver.mContext, false);
                    break;
                case 3:
                    bundle = NotificationHelper.buildContactBundle(this.receiver.mContext, true);
                    break;
            }
            // The birthday and contact builders return null when no contact matches; clickType
            // resets to 0, so a food notification carries no click label and bumps no counter.
            if (bundle == null) {
                bundle = NotificationHelper.buildFoodBundle(this.receiver.mContext, type);
                clickType = 0;
            }
            if (clickType > 0 && clickType < NotificationHelper.notifyClickTypes.length) {
                bundle.putString("contact_notify_click", NotificationHelper.notifyClickTypes[clickType]);
                String key = "contact_notify_count" + NotificationHelper.notifyClickTypes[clickType];
                // Counts how often each kind was posted, under keys such as
                // contact_notify_countbirthday.
                DrawableStates.putInt(this.receiver.mContext, key, DrawableStates.getInt(this.receiver.mContext, key, 0) + 1);
            }
        }
        return bundle;
    }

    @Override
    protected final void onPostExecute(Bundle result) {
        NotificationHelper.showNotification(this.receiver.mContext, result);
        // Releases the Context taken in AlarmReceiver.onReceive.
        this.receiver.mContext = null;
    }
}
