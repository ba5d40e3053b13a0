/*
 * Re-exports the address-book index extra names of ContactsContract.Contacts, so callers here read
 * the same bundle keys as the platform constants.
 */
package com.selvirel.commonlib;

import android.provider.ContactsContract;

/** The address-book index names of ContactsContract.Contacts. */
public final class ContactsExtras {
    public static final String EXTRA_ADDRESS_BOOK_INDEX = ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX;
    public static final String EXTRA_ADDRESS_BOOK_INDEX_TITLES = ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES;
    public static final String EXTRA_ADDRESS_BOOK_INDEX_COUNTS = ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS;
}
