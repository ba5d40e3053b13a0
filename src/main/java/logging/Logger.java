/*
 * Writes debug messages to the platform log under the given tag.
 */
package logging;

import android.util.Log;

public final class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
