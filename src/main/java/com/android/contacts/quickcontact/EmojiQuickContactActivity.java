package com.android.contacts.quickcontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.QuickContact;

/**
 * Shows one contact and lets the user add emoji to the end of its name.
 */
public class EmojiQuickContactActivity extends Activity {

    /**
     * Names saved with a change, counted for the rate prompt of the contact list.
     */
    public static int editCount = 0;

    public static void start(Context context, Uri lookupUri) {
        context.startActivity(createQuickContactIntent(context, lookupUri, QuickContact.MODE_LARGE));
    }

    public static Intent createQuickContactIntent(Context context, Uri lookupUri, int mode) {
        return new Intent(context, EmojiQuickContactActivity.class).setData(lookupUri)
                .putExtra(QuickContact.EXTRA_MODE, mode);
    }
}
