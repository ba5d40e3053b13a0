package com.meldelin.contactemoji;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvirel.commonlib.ContactsExtras;
import com.selvirel.gridemoji.bmview.EmojiPanel;

import java.util.Iterator;
import java.util.Set;

import adapter.Partition;
import photo.DefaultImageRequest;
import photo.PhotoManager;
import text.TextHighlighter;

/**
 * Lists contacts in a starred partition (index 0) and an unstarred one, optionally limited to
 * names ending in an emoji, with a section index built from the provider's address book extras
 */
public final class EmojiContactsAdapter extends com.android.contacts.common.list.h_2
{
    private boolean shouldPrefetch;
    boolean filterByEmoji;
    private View headerView;
    private PhotoManager photoManager;
    boolean useCircularPhotos;
    int loaderCompletedCount;
    int favoritesCount;
    Cursor indexCursor;
    String searchQuery;
    private String normalizedQuery;
    private final TextHighlighter nameHighlighter;
    /**
     * Once built, this stays cached for the process; later calls reuse it even with another
     * context
     */
    static String emojiNameClause;
    
    static {
        EmojiContactsAdapter.emojiNameClause = null;
    }
    
    public EmojiContactsAdapter(final Context context, final boolean filterByEmoji) {
        super(context);
        loaderCompletedCount = 0;
        favoritesCount = 0;
        indexCursor = null;
        nameHighlighter = new TextHighlighter(1);
        shouldPrefetch = true;
        this.filterByEmoji = false;
        useCircularPhotos = true;
        this.filterByEmoji = filterByEmoji;
        bV(1);
        ag(false);
        // The two partitions are added only when jm() returns 0; index 0 later gets the starred
        // query
        if (this.jm() == 0) {
            final com.android.contacts.common.list.g_2 g_21 = new com.android.contacts.common.list.g_2(false, false);
            g_21.e(0L);
            g_21.m("S");
            g_21.ad(false);
            g_21.ae(true);
            g_21.n("\u2605");
            a(g_21);
            final com.android.contacts.common.list.g_2 g_22 = new com.android.contacts.common.list.g_2(true, false);
            g_22.e(0L);
            g_22.m("all type");
            g_22.ad(true);
            g_22.ae(true);
            g_22.n("all label");
            this.a(g_22);
        }
    }
    
    private boolean isGroupHeaderVisible(final int n) {
        final Partition bK = super.bK(n);
        boolean b = true;
        if (bK instanceof com.android.contacts.common.list.g_2) {
            b = ((com.android.contacts.common.list.g_2)bK).jF();
        }
        return b;
    }
    
    private boolean hasSearchQuery() {
        return !TextUtils.isEmpty((CharSequence)searchQuery);
    }
    
    @Override
    protected final View a(final Context context, final ViewGroup viewGroup) {
        return (TextView)LayoutInflater.from(context).inflate(LayoutRes.header, viewGroup, false);
    }
    
    @Override
    public final void a(final int n, final Cursor cursor) {
        super.a(n, cursor);
        if (n < this.jm()) {
            if (shouldPrefetch && photoManager != null) {
                if (this.isGroupHeaderVisible(n)) {
                    photoManager.preloadPhotos();
                }
            }
            // This runs whenever n is below jm(), even with prefetch off, so setPhotoManager must
            // have been called first or it throws
            photoManager.setHeaderView(headerView);
        }
    }
    
    public final void configureQuery(final int n, final CursorLoader loader, String s) {
        // Partition 0 starts a new round, so the stored index cursor and the completion count are
        // cleared
        if (n == 0) {
            indexCursor = null;
            loaderCompletedCount = 0;
        }
        searchQuery = s;
        // Trim leading and trailing characters that are neither letters nor digits
        if (!TextUtils.isEmpty((CharSequence)searchQuery)) {
            // The query is uppercased before trimming, e.g. "  ann! " becomes "ANN"; input with no
            // letter or digit becomes "", while null or empty input stays null
            s = searchQuery.toUpperCase();
            int i;
            int codePoint;
            for (i = 0; i < s.length(); i += Character.charCount(codePoint)) {
                codePoint = s.codePointAt(i);
                if (Character.isLetterOrDigit(codePoint)) {
                    break;
                }
            }
            if (i == s.length()) {
                s = "";
            }
            else {
                int j = s.length() - 1;
                while (j >= 0) {
                    // On a low surrogate, step back to its high surrogate so codePointAt reads the
                    // whole character; the forward scan found a letter or digit, so j stops at or
                    // after i
                    if (Character.isLowSurrogate(s.charAt(j))) {
                        --j;
                    }
                    if (Character.isLetterOrDigit(s.codePointAt(j))) {
                        break;
                    }
                    --j;
                }
                s = s.substring(i, j + 1);
            }
        }
        else {
            s = null;
        }
        normalizedQuery = s;
        final boolean hasSearchQuery = hasSearchQuery();
        Uri uri;
        if (hasSearchQuery) {
            final Uri.Builder buildUpon = ContactsContract.Contacts.CONTENT_FILTER_URI.buildUpon();
            // The raw query goes into the URI; the trimmed uppercase form is used only for
            // highlighting
            buildUpon.appendPath(searchQuery);
            buildUpon.appendQueryParameter("deferred_snippeting", "1");
            uri = buildUpon.build();
        }
        else {
            uri = ContactsContract.Contacts.CONTENT_URI;
        }
        // Columns 0, 1, 4, 5 and 6 are read by position when binding and in getContactUri, so both
        // projections must keep them at those indexes
        loader.setProjection(hasSearchQuery ? ContactQuery.FILTER_PROJECTION : ContactQuery.PROJECTION);
        loader.setSortOrder("sort_key");
        s = "((display_name NOTNULL) AND (display_name != '' )) AND ";
        if (n == 0) {
            s += "( starred = 1 )";
        }
        else {
            s += "( starred = 0 )";
        }
        if (this.filterByEmoji) {
            s += " and ";
            s += EmojiContactsAdapter.buildEmojiNameFilter(this.getContext(), true);
        }
        loader.setSelection(s);
        // Asks for the index extras that setLoaderCursor reads back from the cursor
        loader.setUri(uri.buildUpon().appendQueryParameter(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX, "true").build());
    }
    
    @Override
    protected final void a(final View view, final int n, final Cursor cursor, final int n2) {
        final boolean hasSearchQuery = this.hasSearchQuery();
        view.findViewById(IdRes.photo);
        final TextView textView = (TextView)view.findViewById(IdRes.name);
        final CharSequence string = cursor.getString(1);
        CharSequence highlightNames;
        if (hasSearchQuery) {
            highlightNames = nameHighlighter.highlight(string, normalizedQuery);
        }
        else {
            highlightNames = string;
        }
        textView.setText(highlightNames);
        final TextView textView2 = (TextView)view.findViewById(IdRes.header_tv);
        String ty;
        if (this.jG()) {
            ty = this.V(n, n2).Ty;
        }
        else {
            ty = null;
        }
        if (TextUtils.isEmpty((CharSequence)ty)) {
            // 4 is INVISIBLE, so an empty header keeps its space and rows stay aligned
            textView2.setVisibility(4);
        }
        else {
            textView2.setText((CharSequence)ty);
            textView2.setVisibility(0);
        }
        if (this.isGroupHeaderVisible(n)) {
            final ImageView imageView = (ImageView)view.findViewById(IdRes.photo);
            long photoId;
            if (!cursor.isNull(4)) {
                photoId = cursor.getLong(4);
            }
            else {
                photoId = 0L;
            }
            // A null or 0 photo id falls back to the photo URI string in column 5
            if (photoId != 0L) {
                photoManager.loadThumbnail(imageView, photoId, false, useCircularPhotos, null);
            }
            else {
                final String photoUriString = cursor.getString(5);
                Uri photoUri;
                if (photoUriString == null) {
                    photoUri = null;
                }
                else {
                    photoUri = Uri.parse(photoUriString);
                }
                // Without a photo, a placeholder is built from the display name and lookup key
                DefaultImageRequest request;
                if (photoUri == null) {
                    final String displayName = cursor.getString(1);
                    final String lookupKey = cursor.getString(6);
                    request = new DefaultImageRequest(displayName, lookupKey, useCircularPhotos);
                }
                else {
                    request = null;
                }
                photoManager.loadPhoto(imageView, photoUri, false, useCircularPhotos, request);
            }
        }
    }
    
    @Override
    protected final void a(final View view, final String s) {
        ((com.android.contacts.common.list.e_2)view).l(s);
    }
    
    public final void setPhotoManager(final PhotoManager photoManager) {
        this.photoManager = photoManager;
    }
    
    @Override
    protected final View b(final Context context, final ViewGroup viewGroup) {
        return new com.android.contacts.common.list.e_2(context, null, viewGroup);
    }
    
    public final void setLoaderCursor(final int n, final Cursor indexCursor) {
        // Each call counts one finished partition; the section index is rebuilt only when the
        // count reaches jm(), and then the count restarts at 0
        ++loaderCompletedCount;
        if (n == 0) {
            favoritesCount = 0;
            if (indexCursor != null) {
                favoritesCount = indexCursor.getCount();
            }
        }
        else {
            this.indexCursor = indexCursor;
        }
        if (loaderCompletedCount == this.jm()) {
            if (this.indexCursor != null) {
                final Bundle extras = this.indexCursor.getExtras();
                if (extras.containsKey(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_TITLES) && extras.containsKey(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_COUNTS)) {
                    final String[] stringArray = extras.getStringArray(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_TITLES);
                    final int[] intArray = extras.getIntArray(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_COUNTS);
                    // Favorites get their own leading star section
                    if (favoritesCount > 0) {
                        // E.g. titles ["A","B"], counts [3,5] and 2 favorites give ["★","A","B"]
                        // and [2,3,5]
                        final String[] array = new String[stringArray.length + 1];
                        final int[] array2 = new int[intArray.length + 1];
                        for (int i = 0; i < stringArray.length; ++i) {
                            array[i + 1] = stringArray[i];
                            array2[i + 1] = intArray[i];
                        }
                        array2[0] = favoritesCount;
                        array[0] = "\u2605";
                        this.a(new com.android.contacts.common.list.f_2(array, array2));
                    }
                    else {
                        this.a(new com.android.contacts.common.list.f_2(stringArray, intArray));
                    }
                }
                else {
                    // Without both extras, the list gets no section index
                    this.a((SectionIndexer)null);
                }
            }
            else {
                this.a((SectionIndexer)null);
            }
            loaderCompletedCount = 0;
        }
        // The cursor is handed on even in rounds where the index is not rebuilt
        this.a(n, indexCursor);
    }
    
    @Override
    protected final void bR(final int n) {
        Log.d("", "bindHeaderView = " + n);
    }
    
    protected final void setHeaderView(final View headerView) {
        this.headerView = headerView;
    }
    
    public final Uri getContactUri(final int n) {
        final int bO = super.bO(n);
        final Cursor cursor = (Cursor)this.getItem(n);
        Uri lookupUri = null;
        if (cursor != null) {
            // Column 0 is the contact id and column 6 the lookup key
            lookupUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(6));
            final long jE = ((com.android.contacts.common.list.g_2)super.bK(bO)).jE();
            // A non-zero jE() value from the row's partition is appended as the directory
            // parameter
            if (lookupUri != null && jE != 0L) {
                lookupUri = lookupUri.buildUpon().appendQueryParameter("directory", String.valueOf(jE)).build();
            }
        }
        return lookupUri;
    }
    
    @Override
    protected final View j(final Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes.contact_list_item, (ViewGroup)null);
    }
    
    // Builds an SQL clause that matches display names whose last character is (or is not) a known emoji
    public static String buildEmojiNameFilter(final Context context, final boolean b) {
        // substr(display_name, length(display_name), 1) takes the last character, so only set
        // entries one character long can ever match
        final String format = String.format("substr(%s, length(%s), 1) ", new Object[] { "display_name", "display_name" });
        String s = format;
        // When b is false this gives NOT IN; only this prefix depends on b, so the cached list
        // serves both cases
        if (!b) {
            s = format + " NOT ";
        }
        if (EmojiContactsAdapter.emojiNameClause == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("IN (");
            final Set emojiSet = EmojiPanel.getEmojiSet(context);
            final Iterator iterator = emojiSet.iterator();
            int n = emojiSet.size();
            while (iterator.hasNext()) {
                // n counts down before the check, so no comma follows the last entry, e.g.
                // {"x","y"} gives IN ('x','y')
                --n;
                final String str = (String)iterator.next();
                sb.append("'");
                sb.append(str);
                sb.append("'");
                if (n > 0) {
                    sb.append(",");
                }
            }
            sb.append(")");
            emojiNameClause = sb.toString();
        }
        return s + EmojiContactsAdapter.emojiNameClause;
    }
}
