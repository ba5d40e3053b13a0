/*
 * Turns ActivityManager's running processes into one RunningAppInfo per package name, each
 * carrying the foreground flag of its process.
 */
package processes;

import appinfo.RunningAppInfo;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class RunningApps {

    /**
     * Lists each package of each running process; a package counts as foreground when its process
     * has IMPORTANCE_FOREGROUND.
     */
    public static List<RunningAppInfo> getRunningApps(Context context) {
        List<RunningAppInfo> apps = new ArrayList<RunningAppInfo>();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        if (processes == null) {
            // getRunningAppProcesses can return null, which yields an empty list.
            return apps;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            boolean foreground = process.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            // A process hosting several packages adds one entry for each, and a package in several
            // processes appears once per process, each time with that process's flag.
            for (String packageName : process.pkgList) {
                apps.add(new RunningAppInfo(packageName, foreground));
            }
        }
        return apps;
    }
}
