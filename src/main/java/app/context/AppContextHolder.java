/*
 * Groups a content resolver, shared preferences and a map of services looked up by name;
 * getSystemService returns null both when the map is null and when the name has no entry.
 */
package app.context;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class AppContextHolder {
    private ContentResolver mContentResolver;
    private HashMap<String, Object> services;
    private SharedPreferences preferences;

    public final ContentResolver getContentResolver() {
        return mContentResolver;
    }

    public final SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public final Object getSystemService(String service) {
        return services != null ? services.get(service) : null;
    }
}
