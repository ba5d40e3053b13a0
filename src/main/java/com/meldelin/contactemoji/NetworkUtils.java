/*
 * Provides two static Context helpers. One reports whether any network listed by
 * ConnectivityManager is connected; the other builds a Context for another installed package.
 */
package com.meldelin.contactemoji;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    // detect if any network of the device is connected
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing service or a missing network list counts as offline.
        if (cm == null)
            return false;

        NetworkInfo[] info = cm.getAllNetworkInfo();

        if (info == null)
            return false;

        // Returns at the first connected entry; an empty array gives false.
        for (int i = 0; i < info.length; i++)
            if (info[i].isConnected())
                return true;

        return false;
    }

    public static Context createPackageContextSafely(Context context, String targetPackage) {
        Context packageContext = null;
        try {
            // CONTEXT_IGNORE_SECURITY asks the platform to create the context without its usual
            // security restrictions for the target package.
            packageContext = context.createPackageContext(targetPackage, Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package is not found, after printing the stack trace, so callers
        // must check for null.
        return packageContext;
    }
}
