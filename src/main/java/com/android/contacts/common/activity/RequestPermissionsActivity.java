package com.android.contacts.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;

import app.contacts.PermissionUtils;
import com.meldelin.contactemoji.ContactResourceIds;

/**
 * Asks for the contacts permissions on behalf of an activity that can't run without them, then
 * starts that activity again; when one is refused it says so and closes.
 */
public class RequestPermissionsActivity extends Activity {
    static final String EXTRA_PREVIOUS_INTENT = "previous_intent";
    private static final String[] REQUIRED_PERMISSIONS = {
        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
    };

    private static ArrayList<String> missingPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!PermissionUtils.hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * When a permission is missing, hands the activity over to this one and finishes it; returns
     * whether it did.
     */
    public static boolean startPermissionActivity(Activity activity) {
        if (missingPermissions(activity).isEmpty()) {
            return false;
        }
        Intent intent = new Intent(activity, RequestPermissionsActivity.class);
        intent.putExtra(EXTRA_PREVIOUS_INTENT, activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, missingPermissions(this).toArray(new String[0]), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startActivity(getIntent().getParcelableExtra(EXTRA_PREVIOUS_INTENT));
        } else {
            Toast.makeText(this, ContactResourceIds.missing_required_permission, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
