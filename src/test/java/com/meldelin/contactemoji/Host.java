package com.meldelin.contactemoji;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.contacts.ContactsProvider;

/**
 * The host's part that Android plays on a device: permissions, the contacts provider and its
 * contacts, the launcher's intent, and waiting for the list's loaders.
 */
final class Host {

    static void grantContactsPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /** Registers the contacts stand-in and returns the resolver that reaches it. */
    static ContentResolver contacts() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Adds a contact as an app does (a raw contact, then its data rows); returns its contact id. */
    static long addContact(ContentResolver resolver, String name, boolean starred, String birthday, byte[] photo) {
        ContentValues values = new ContentValues();
        values.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        values.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
        long rawId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(Data.DATA1, name);
        addData(resolver, rawId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, values);
        if (birthday != null) {
            values = new ContentValues();
            values.put(Data.DATA1, birthday);
            values.put(Data.DATA2, CommonDataKinds.Event.TYPE_BIRTHDAY);
            addData(resolver, rawId, CommonDataKinds.Event.CONTENT_ITEM_TYPE, values);
        }
        if (photo != null) {
            values = new ContentValues();
            values.put(CommonDataKinds.Photo.PHOTO, photo);
            addData(resolver, rawId, CommonDataKinds.Photo.CONTENT_ITEM_TYPE, values);
        }
        long contactId;
        try (Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] {Data.CONTACT_ID},
                Data.RAW_CONTACT_ID + "=?", new String[] {String.valueOf(rawId)}, null)) {
            cursor.moveToFirst();
            contactId = cursor.getLong(0);
        }
        if (starred) {
            values = new ContentValues();
            values.put(ContactsContract.Contacts.STARRED, 1);
            resolver.update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), values, null, null);
        }
        return contactId;
    }

    private static void addData(ContentResolver resolver, long rawId, String mimeType, ContentValues values) {
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, mimeType);
        resolver.insert(Data.CONTENT_URI, values);
    }

    /** Adds the contacts of a file of lines "name|starred|birthday" ('#' starts a comment). */
    static void seed(ContentResolver resolver, File file) throws Exception {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            addContact(resolver, fields[0], "1".equals(fields[1]), fields[2].isEmpty() ? null : fields[2], null);
        }
    }

    /** The intent the launcher starts the app with. */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Runs the main thread until the fragments' loaders have delivered their cursors. */
    static void awaitLoaders(Fragment... fragments) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean running = false;
            for (Fragment fragment : fragments) {
                running |= fragment.getLoaderManager().hasRunningLoaders();
            }
            if (!running) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("loaders still running");
    }

    /** The list's rows as shown: "section name", or the name alone where no section starts. */
    static List<String> rows(ContactsListFragment fragment) {
        ListAdapter adapter = fragment.listView.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, fragment.listView);
            TextView header = (TextView) row.findViewById(IdRes.header_tv);
            String name = ((TextView) row.findViewById(IdRes.name)).getText().toString();
            rows.add(header.getVisibility() == View.VISIBLE ? header.getText() + " " + name : name);
        }
        return rows;
    }
}
