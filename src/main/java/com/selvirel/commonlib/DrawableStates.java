/*
 * Wraps the default SharedPreferences with typed getters and putters, and adds resource lookup by
 * name, package detection, removal of view children by id and StateListDrawable state sets. Every
 * get falls back to the given default, and every put goes through apply(), so the next read in the
 * same process already sees the value while the disk write finishes in the background. The boolean
 * readers, isPurchased included, default to false, so an absent key counts as not set.
 */
package com.selvirel.commonlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's one preference store, kept in the default SharedPreferences, with a few resource,
 * package and view helpers, and the state sets used with StateListDrawable.
 */
public final class DrawableStates {

    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    /**
     * An empty state set matches any drawable state, so it belongs after STATE_PRESSED in a
     * StateListDrawable.
     */
    public static final int[] STATE_DEFAULT = {};
    public static final int[] STATE_NORMAL = {};

    public static String commonLibKey;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** The stored purchase flag under the sku's key. */
    public static boolean isPurchased(Context context, String sku) {
        // The sku string itself is the preference key.
        return readBoolean(context, sku);
    }

    /** A resource of the app's package by name, 0 when there is none. */
    public static int getResId(Context context, String name, String type) {
        // Only the app's own package is searched, with type a plain string such as "drawable" or
        // "layout".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void removeChildrenById(ViewGroup parent, int id) {
        // Walks from the last child down so a removal shifts only children already visited; with
        // ids [x, x] a forward loop would remove index 0 and then skip the child that moved into
        // it.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getId() == id) {
                parent.removeViewAt(i);
            }
        }
    }
}
