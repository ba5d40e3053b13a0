/*
 * Passes a permission check to ContextCompat, returning PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package com.selvirel.commonlib;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class PermissionHelper {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
