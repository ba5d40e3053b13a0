/*
 * Polling thread that ShareDialog.startWatcher starts after a share chooser opens. Every 2 seconds
 * it checks whether this app's package is still in the foreground. Once it is not, it sets
 * owner.unlocked, clears itself through stopWatcher and logs a success event with
 * owner.shareTarget. It also exits when owner.mContext or owner.watcherThread becomes null.
 */
package app.sharemenu;

import analytics.AnalyticsLogger;
import appinfo.RunningAppInfo;
import processes.RunningApps;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Polls after a share until this app is no longer in the foreground,
 * then marks the share as done.
 */
final class ForegroundWatcher extends Thread {
    final ShareDialog owner;
    /**
     * This process's id when the watch started. Before Lollipop, a first listed process with this
     * pid is treated as still foreground.
     */
    final int pid;

    ForegroundWatcher(ShareDialog owner, int pid) {
        this.owner = owner;
        this.pid = pid;
    }

    @Override
    public final void run() {
        while (true) {
            if (owner.mContext == null) {
                break;
            }
            try {
                // An interrupt from stopWatcher ends the sleep early and is only printed. The
                // watcherThread check that follows then ends the loop.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (owner.watcherThread == null) {
                break;
            }
            // From Lollipop on, the app counts as gone from the foreground when no foreground
            // entry from RunningApps has this package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<RunningAppInfo> runningApps = RunningApps
                        .getRunningApps(owner.mContext);
                boolean selfFore = false;
                for (RunningAppInfo runningApp : runningApps) {
                    if (runningApp.foreground && owner.mContext != null
                            && TextUtils.equals(owner.mContext.getPackageName(),
                            runningApp.getPackageName())) {
                        selfFore = true;
                    }
                }
                if (!selfFore) {
                    owner.unlocked = true;
                }
            } else {
                if (owner.mContext == null) {
                    break;
                }
                ActivityManager activityManager = (ActivityManager) owner.mContext
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                        .getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = procInfos.iterator();
                // Only the first process in the list is checked
                if (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo rapi = iterator.next();
                    // If the first listed process is this one, nothing changes. Otherwise the
                    // first package in it that differs from this app's sets unlocked; for example,
                    // a first process holding only another app's package unlocks.
                    if (pid != rapi.pid) {
                        for (String p : rapi.pkgList) {
                            if (owner.mContext != null
                                    && !TextUtils.equals(p, owner.mContext.getPackageName())) {
                                owner.unlocked = true;
                                break;
                            }
                        }
                    }
                }
            }
            // unlocked can also become true through onSharedPreferenceChanged's premium check,
            // which ends the loop here as well.
            if (owner.unlocked) {
                owner.stopWatcher();
                AnalyticsLogger.logEventValue(owner.mContext,
                        owner.eventPrefix + "fab_menu_share_success", owner.shareTarget);

                break;
            }
        }
    }
}
