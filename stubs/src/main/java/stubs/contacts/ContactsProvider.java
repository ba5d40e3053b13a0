/*
 * Stand-in for Android's contacts provider (authority com.android.contacts), used by the tests and
 * the start example, which register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY); the app's
 * manifest does not declare it. It keeps contacts in an in-memory SQLite database and runs the
 * callers' selections and sort orders on it as SQL. Each raw contact is its own aggregated contact
 * (contact _id = raw contact _id, lookup key "0r" + _id).
 */
package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContactsProvider extends ContentProvider
{
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int LOOKUP = 3;
    private static final int FILTER = 4;
    private static final int STREQUENT = 5;
    private static final int RAW_CONTACTS = 6;
    private static final int DATA = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/lookup/*", LOOKUP);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/lookup/*/#", LOOKUP);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/filter/*", FILTER);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/strequent", STREQUENT);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
    }

    private static final String[] SCHEMA = {
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT, "
            + "starred INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, "
            + "data1 TEXT, data2 TEXT, data15 BLOB)",
        // display_name and sort_key come from the StructuredName row, photo_id names the Photo row
        "CREATE VIEW contacts AS SELECT r._id, n.data1 AS display_name, n.data1 COLLATE NOCASE AS sort_key, "
            + "'0r' || r._id AS lookup, r.starred, r.times_contacted, p._id AS photo_id, "
            + "CASE WHEN p._id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || r._id || '/photo' END AS photo_thumb_uri "
            + "FROM raw_contacts r "
            + "LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = 'vnd.android.cursor.item/name' "
            + "LEFT JOIN data p ON p.raw_contact_id = r._id AND p.mimetype = 'vnd.android.cursor.item/photo'",
        "CREATE VIEW data_view AS SELECT d._id, d.raw_contact_id, d.raw_contact_id AS contact_id, c.lookup, c.display_name, "
            + "d.mimetype, d.data1, d.data2, d.data15 FROM data d JOIN contacts c ON c._id = d.raw_contact_id",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(final SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            }
        };
        return true;
    }

    /** The rows a URI names, as a WHERE clause over its view; the clause's arguments go to args. */
    private static String scope(final Uri uri, final List<String> args) {
        final List<String> path = uri.getPathSegments();
        switch (MATCHER.match(uri)) {
            case CONTACTS:
            case DATA:
                return null;
            case CONTACT_ID:
                args.add(path.get(1));
                return "_id = ?";
            case LOOKUP:
                args.add(path.get(2));
                return "lookup = ?";
            case FILTER:
                // A word of the name starts with the text; LIKE ignores case
                args.add("% " + path.get(2) + "%");
                return "(' ' || display_name) LIKE ?";
            case STREQUENT:
                return "(starred = 1 OR times_contacted > 0)";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The URI's rows AND the caller's selection; the arguments, in order, go to args. */
    private static String where(final Uri uri, final String selection, final String[] selectionArgs, final List<String> args) {
        final String where = DatabaseUtils.concatenateWhere(scope(uri, args), selection);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return TextUtils.isEmpty(where) ? "1" : where;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final String view = MATCHER.match(uri) == DATA ? "data_view" : "contacts";
        final List<String> argList = new ArrayList<>();
        final String where = where(uri, selection, selectionArgs, argList);
        final String[] args = argList.toArray(new String[0]);
        final SQLiteDatabase db = helper.getReadableDatabase();
        final Cursor cursor = db.query(view, projection, where, args, null, null, sortOrder);
        if ("true".equals(uri.getQueryParameter(Contacts.EXTRA_ADDRESS_BOOK_INDEX))) {
            cursor.setExtras(addressBookIndex(db.query(view, new String[]{"sort_key"}, where, args, null, null, sortOrder)));
        }
        // The whole authority is watched: Robolectric notifies only observers at or above the
        // changed URI, and a change through any of these URIs can change any result
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    /** First letters of the sort keys in row order, upper case, and how many rows in a row share each. */
    private static Bundle addressBookIndex(final Cursor sortKeys) {
        final List<String> titles = new ArrayList<>();
        final List<Integer> counts = new ArrayList<>();
        while (sortKeys.moveToNext()) {
            final String key = sortKeys.isNull(0) ? "" : sortKeys.getString(0);
            final String title = key.isEmpty() ? "" : key.substring(0, Character.charCount(key.codePointAt(0))).toUpperCase();
            if (!titles.isEmpty() && titles.get(titles.size() - 1).equals(title)) {
                counts.set(counts.size() - 1, counts.get(counts.size() - 1) + 1);
            } else {
                titles.add(title);
                counts.add(1);
            }
        }
        sortKeys.close();
        final int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i);
        }
        final Bundle extras = new Bundle();
        extras.putStringArray(Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES, titles.toArray(new String[0]));
        extras.putIntArray(Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS, countArray);
        return extras;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final int match = MATCHER.match(uri);
        if (match != RAW_CONTACTS && match != DATA) {
            throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
        final long id = helper.getWritableDatabase().insertOrThrow(match == DATA ? "data" : "raw_contacts", match == DATA ? null : "account_type", values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Updates Data rows, or a contact's starred and times_contacted, chosen through the URI's view. */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        final int match = MATCHER.match(uri);
        if (match == RAW_CONTACTS) {
            throw new UnsupportedOperationException("Update not supported on " + uri);
        }
        final List<String> args = new ArrayList<>();
        final String where = where(uri, selection, selectionArgs, args);
        final String table = match == DATA ? "data" : "raw_contacts";
        final int count = helper.getWritableDatabase().update(table, values,
                "_id IN (SELECT _id FROM " + (match == DATA ? "data_view" : "contacts") + " WHERE " + where + ")", args.toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported on " + uri);
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }
}
