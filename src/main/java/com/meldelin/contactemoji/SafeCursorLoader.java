/*
 * Runs the base CursorLoader's background load but catches any RuntimeException it throws and
 * returns null instead, so a failed query yields no cursor rather than an exception.
 */
package com.meldelin.contactemoji;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

final class SafeCursorLoader extends CursorLoader
{
    final ContactsListFragment fragment;
    
    SafeCursorLoader(final ContactsListFragment fragment, final Context context, final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        super(context, null, null, null, null, null);
        this.fragment = fragment;
    }
    
    private Cursor loadCursorSafely() {
        Cursor cursor = null;
        try {
            cursor = super.onLoadInBackground();
        }
        catch (RuntimeException ex) {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return cursor;
    }
    
    @Override
    protected final Cursor onLoadInBackground() {
        return this.loadCursorSafely();
    }
}
