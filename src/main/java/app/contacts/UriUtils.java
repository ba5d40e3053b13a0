/*
 * Compares two Uris with null handling: both null counts as equal, exactly one null as unequal.
 */
package app.contacts;

import android.net.Uri;

public final class UriUtils {

    public static boolean urisEqual(Uri u1, Uri u2) {
        if (u1 == null && u2 == null) {
            return true;
        }
        if (u1 != null && u2 != null) {
            return u1.equals(u2);
        }
        return false;
    }

}
