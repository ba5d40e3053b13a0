package app.contacts;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selvirel.commonlib.PermissionHelper;

/**
 * Helpers for checking whether a runtime permission is granted.
 */
public final class PermissionUtils {

    /**
     * True only when the check returns PERMISSION_GRANTED. Any other result counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
