package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's client, which can't be had here: each event, with its
 * value, goes to the log under the tag "AnalyticsLogger" instead of a server. Page tracking
 * (pauseTracking/resumeTracking) is logged too while it is enabled.
 */
public final class AnalyticsLogger {
    private static final String TAG = "AnalyticsLogger";
    private static boolean trackingEnabled = true;

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEventValue(Context context, String event, String value) {
        Log.i(TAG, event + "=" + value);
    }

    /** Turns the page tracking of pauseTracking/resumeTracking on or off; events still log. */
    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    public static void pauseTracking(Context context) {
        if (trackingEnabled) {
            Log.i(TAG, "pause " + context.getClass().getSimpleName());
        }
    }

    public static void resumeTracking(Context context) {
        if (trackingEnabled) {
            Log.i(TAG, "resume " + context.getClass().getSimpleName());
        }
    }
}
