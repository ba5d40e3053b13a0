/*
 * Lists device contacts in two partitions, starred first and then the rest, and can limit both to
 * contacts whose display name ends in an emoji. configureQuery sets up one CursorLoader per
 * partition with its URI, projection, selection and sort. setLoaderCursor takes each finished
 * cursor, and once every partition has reported it builds the section indexer from the non-starred
 * cursor's extras. bindView fills each row with the name, a section header and a photo or
 * placeholder through the shared PhotoManager. Configuring partition 0 resets the counting state
 * that setLoaderCursor relies on, so each reload starts with partition 0.
 */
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
import android.widget.TextView;

import com.android.contacts.common.list.ContactsSectionIndexer;
import com.android.contacts.common.list.DirectoryPartition;
import com.android.contacts.common.list.IndexedPartitionAdapter;
import com.android.contacts.common.list.SectionHeaderView;
import com.selvirel.commonlib.ContactsExtras;
import com.selvirel.gridemoji.bmview.EmojiPanel;

import java.util.Iterator;
import java.util.Set;

import adapter.Partition;
import photo.DefaultImageRequest;
import photo.PhotoManager;
import text.TextHighlighter;

public final class EmojiContactsAdapter extends IndexedPartitionAdapter
{
    /**
     * Gates only the photo preload in changeCursor; the header view is handed over either way.
     */
    private boolean shouldPrefetch;
    /**
     * When true, both partition queries also require the display name's last character to be in
     * the emoji set.
     */
    boolean filterByEmoji;
    /**
     * Given to the PhotoManager on every cursor change of an existing partition; set through
     * setHeaderView.
     */
    private View headerView;
    private PhotoManager photoManager;
    /**
     * Passed to every thumbnail, photo and placeholder request so all avatars share one shape.
     */
    boolean useCircularPhotos;
    /**
     * Number of partitions whose cursor has arrived since the last index rebuild;
     * configureQuery(0) and each rebuild set it back to 0.
     */
    int loaderCompletedCount;
    /**
     * Row count of the starred cursor, which becomes the size of the leading star section.
     */
    int favoritesCount;
    /**
     * Cursor of the non-starred partition; its extras hold the index titles and counts.
     */
    Cursor indexCursor;
    /**
     * Raw text from the last configureQuery; when non-empty, queries use the filter URI and names
     * are highlighted.
     */
    String searchQuery;
    /**
     * Uppercased query trimmed to its first and last letter or digit, used only for highlighting;
     * it is "" when the query has no letter or digit and null when the query is empty.
     */
    private String normalizedQuery;
    private final TextHighlighter nameHighlighter;
    /**
     * Static cache of the "IN (...)" list, so it is built on the first call and then reused by all
     * instances whatever Context later calls pass.
     */
    static String emojiNameClause;
    
    public EmojiContactsAdapter(final Context context, final boolean filterByEmoji) {
        super(context);
        nameHighlighter = new TextHighlighter(1);
        shouldPrefetch = true;
        useCircularPhotos = true;
        this.filterByEmoji = filterByEmoji;
        setMode(1);
        setOption(false);
        // The two partitions are added only when there are none yet; index 0 later gets the
        // starred query
        if (getPartitionCount() == 0) {
            final DirectoryPartition starred = new DirectoryPartition(false, false);
            starred.setDirectoryId(0L);
            starred.setDirectoryType("S");
            starred.setFlag(false);
            starred.setPhotoSupported(true);
            starred.setDisplayName("\u2605");
            addPartition(starred);
            // This second partition, index 1, gets the non-starred contacts, and its cursor feeds
            // the section index; both partitions use directory id 0, so getContactUri adds no
            // directory parameter for their rows.
            final DirectoryPartition all = new DirectoryPartition(true, false);
            all.setDirectoryId(0L);
            all.setDirectoryType("all type");
            all.setFlag(true);
            all.setPhotoSupported(true);
            all.setDisplayName("all label");
            addPartition(all);
        }
    }
    
    /**
     * Partitions that are not DirectoryPartition count as supporting photos.
     */
    private boolean isPhotoSupported(final int partitionIndex) {
        final Partition partition = getPartition(partitionIndex);
        boolean photoSupported = true;
        if (partition instanceof DirectoryPartition) {
            photoSupported = ((DirectoryPartition) partition).isPhotoSupported();
        }
        return photoSupported;
    }
    
    private boolean hasSearchQuery() {
        return !TextUtils.isEmpty(searchQuery);
    }
    
    @Override
    protected final View newHeaderView(final Context context, final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(LayoutRes.header, parent, false);
    }
    
    @Override
    public final void changeCursor(final int partitionIndex, final Cursor cursor) {
        super.changeCursor(partitionIndex, cursor);
        // An index past the partition count has still reached super.changeCursor but skips all
        // photo work.
        if (partitionIndex < getPartitionCount()) {
            if (shouldPrefetch && photoManager != null) {
                if (isPhotoSupported(partitionIndex)) {
                    photoManager.preloadPhotos();
                }
            }
            // This runs for every existing partition, even with prefetch off, so setPhotoManager
            // must have been called first or it throws
            photoManager.setHeaderView(headerView);
        }
    }
    
    public final void configureQuery(final int partitionIndex, final CursorLoader loader, String query) {
        if (partitionIndex == 0) {
            indexCursor = null;
            loaderCompletedCount = 0;
        }
        searchQuery = query;
        // Trim leading and trailing characters that are neither letters nor digits
        if (!TextUtils.isEmpty(searchQuery)) {
            // Example: " a-b! " becomes " A-B! ", the scan stops at i = 1 and j = 3, and
            // substring(1, 4) gives "A-B"; inner non-letters are kept.
            query = searchQuery.toUpperCase();
            int i;
            int codePoint;
            for (i = 0; i < query.length(); i += Character.charCount(codePoint)) {
                codePoint = query.codePointAt(i);
                if (Character.isLetterOrDigit(codePoint)) {
                    break;
                }
            }
            if (i == query.length()) {
                query = "";
            }
            else {
                int j = query.length() - 1;
                while (j >= 0) {
                    // When j sits on the low half of a surrogate pair it steps back to the high
                    // half, so codePointAt reads the whole character.
                    if (Character.isLowSurrogate(query.charAt(j))) {
                        --j;
                    }
                    if (Character.isLetterOrDigit(query.codePointAt(j))) {
                        break;
                    }
                    --j;
                }
                query = query.substring(i, j + 1);
            }
        }
        else {
            query = null;
        }
        normalizedQuery = query;
        final boolean hasSearchQuery = hasSearchQuery();
        Uri uri;
        if (hasSearchQuery) {
            // The raw searchQuery goes into the path, not the trimmed form, so the provider
            // matches on what the user typed.
            final Uri.Builder builder = ContactsContract.Contacts.CONTENT_FILTER_URI.buildUpon();
            builder.appendPath(searchQuery);
            builder.appendQueryParameter("deferred_snippeting", "1");
            uri = builder.build();
        }
        else {
            uri = ContactsContract.Contacts.CONTENT_URI;
        }
        // bindView and getContactUri read columns by position (0 id, 1 name, 4 photo id, 5 photo
        // URI, 6 lookup key), so both projections must keep these indices.
        loader.setProjection(hasSearchQuery ? ContactQuery.FILTER_PROJECTION : ContactQuery.PROJECTION);
        loader.setSortOrder("sort_key");
        // Example for partition 0 with the emoji filter: the name checks, then "AND ( starred = 1
        // ) and substr(display_name, length(display_name), 1) IN (...)".
        String selection = "((display_name NOTNULL) AND (display_name != '' )) AND ";
        if (partitionIndex == 0) {
            selection += "( starred = 1 )";
        }
        else {
            selection += "( starred = 0 )";
        }
        if (filterByEmoji) {
            selection += " and ";
            selection += buildEmojiNameFilter(getContext(), true);
        }
        loader.setSelection(selection);
        // Asks for the address book index so the cursor extras can carry the titles and counts
        // that setLoaderCursor reads.
        loader.setUri(uri.buildUpon().appendQueryParameter(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX, "true").build());
    }
    
    @Override
    protected final void bindView(final View view, final int partition, final Cursor cursor, final int cursorPosition) {
        final boolean hasSearchQuery = hasSearchQuery();
        final TextView nameView = view.findViewById(IdRes.name);
        final CharSequence name = cursor.getString(1);
        CharSequence highlightedName;
        if (hasSearchQuery) {
            highlightedName = nameHighlighter.highlight(name, normalizedQuery);
        }
        else {
            highlightedName = name;
        }
        nameView.setText(highlightedName);
        final TextView sectionHeader = view.findViewById(IdRes.header_tv);
        String sectionTitle;
        // Section titles exist only after setLoaderCursor has installed an indexer.
        if (hasSectionIndex()) {
            sectionTitle = getPlacement(partition, cursorPosition).sectionTitle;
        }
        else {
            sectionTitle = null;
        }
        if (TextUtils.isEmpty(sectionTitle)) {
            // An empty header stays INVISIBLE, so it keeps its space and rows stay aligned
            sectionHeader.setVisibility(View.INVISIBLE);
        }
        else {
            sectionHeader.setText(sectionTitle);
            sectionHeader.setVisibility(View.VISIBLE);
        }
        if (isPhotoSupported(partition)) {
            final ImageView imageView = view.findViewById(IdRes.photo);
            long photoId;
            // A null photo id counts as 0 and falls through to the photo URI path.
            if (!cursor.isNull(4)) {
                photoId = cursor.getLong(4);
            }
            else {
                photoId = 0L;
            }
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
                // A placeholder request is built only when there is neither a photo id nor a URI;
                // with a URI the request is null.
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
    protected final void setPinnedHeaderTitle(final View pinnedHeader, final String title) {
        ((SectionHeaderView) pinnedHeader).setTitle(title);
    }
    
    public final void setPhotoManager(final PhotoManager photoManager) {
        this.photoManager = photoManager;
    }
    
    @Override
    protected final View newPinnedHeaderView(final Context context, final ViewGroup parent) {
        return new SectionHeaderView(context, null, parent);
    }
    
    public final void setLoaderCursor(final int partitionIndex, final Cursor indexCursor) {
        // Each call counts one finished partition; the section index is rebuilt only when the
        // count reaches the partition count, and then the count restarts at 0
        ++loaderCompletedCount;
        // Partition 0 only records its row count and does not replace the index cursor. Example: 3
        // starred rows and partition 1 titles [A, B] with counts [5, 2] give titles [★, A, B] and
        // counts [3, 5, 2].
        if (partitionIndex == 0) {
            favoritesCount = 0;
            if (indexCursor != null) {
                favoritesCount = indexCursor.getCount();
            }
        }
        else {
            this.indexCursor = indexCursor;
        }
        // The count matches only if each partition reports exactly once per load; an extra or
        // missing call moves or skips the rebuild.
        if (loaderCompletedCount == getPartitionCount()) {
            if (this.indexCursor != null) {
                final Bundle extras = this.indexCursor.getExtras();
                if (extras.containsKey(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_TITLES) && extras.containsKey(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_COUNTS)) {
                    final String[] titles = extras.getStringArray(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_TITLES);
                    final int[] counts = extras.getIntArray(ContactsExtras.EXTRA_ADDRESS_BOOK_INDEX_COUNTS);
                    // Favorites get their own leading star section
                    if (favoritesCount > 0) {
                        final String[] starredTitles = new String[titles.length + 1];
                        final int[] starredCounts = new int[counts.length + 1];
                        for (int i = 0; i < titles.length; ++i) {
                            starredTitles[i + 1] = titles[i];
                            starredCounts[i + 1] = counts[i];
                        }
                        starredCounts[0] = favoritesCount;
                        starredTitles[0] = "\u2605";
                        setIndexer(new ContactsSectionIndexer(starredTitles, starredCounts));
                    }
                    else {
                        setIndexer(new ContactsSectionIndexer(titles, counts));
                    }
                }
                else {
                    setIndexer(null);
                }
            }
            else {
                setIndexer(null);
            }
            loaderCompletedCount = 0;
        }
        // This is the parameter, not the field, so each partition gets its own cursor whichever
        // one backs the index.
        changeCursor(partitionIndex, indexCursor);
    }
    
    @Override
    protected final void bindHeaderView(final int partition) {
        // Logs the partition index and binds nothing.
        Log.d("", "bindHeaderView = " + partition);
    }
    
    /**
     * Takes effect on the next changeCursor, which passes it to the PhotoManager.
     */
    protected final void setHeaderView(final View headerView) {
        this.headerView = headerView;
    }
    
    /**
     * Returns null when there is no cursor at the position; otherwise builds the lookup URI from
     * the contact id and lookup key columns.
     */
    public final Uri getContactUri(final int position) {
        final int partition = getPartitionForPosition(position);
        final Cursor cursor = (Cursor) getItem(position);
        Uri lookupUri = null;
        if (cursor != null) {
            lookupUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(6));
            // The cast holds for the two partitions the constructor adds, since both are
            // DirectoryPartition.
            final long directoryId = ((DirectoryPartition) getPartition(partition)).getDirectoryId();
            // A non-zero directory id of the row's partition is appended as the directory
            // parameter
            if (lookupUri != null && directoryId != 0L) {
                lookupUri = lookupUri.buildUpon().appendQueryParameter("directory", String.valueOf(directoryId)).build();
            }
        }
        return lookupUri;
    }
    
    @Override
    protected final View newView(final Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes.contact_list_item, null);
    }
    
    // Builds an SQL clause that matches display names whose last character is (or is not) a known emoji
    public static String buildEmojiNameFilter(final Context context, final boolean matching) {
        // This gives "substr(display_name, length(display_name), 1) ", which selects the name's
        // last character.
        final String lastCharacter = String.format("substr(%s, length(%s), 1) ", "display_name", "display_name");
        String prefix = lastCharacter;
        // When matching is false this gives NOT IN; only this prefix depends on it, so the cached
        // list serves both cases
        if (!matching) {
            prefix = lastCharacter + " NOT ";
        }
        if (emojiNameClause == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("IN (");
            // An empty emoji set yields "IN ()".
            final Set emojiSet = EmojiPanel.getEmojiSet(context);
            final Iterator iterator = emojiSet.iterator();
            int remaining = emojiSet.size();
            while (iterator.hasNext()) {
                // remaining counts down before the check, so no comma follows the last entry, e.g.
                // {"x","y"} gives IN ('x','y')
                --remaining;
                final String emoji = (String) iterator.next();
                sb.append("'");
                sb.append(emoji);
                sb.append("'");
                if (remaining > 0) {
                    sb.append(",");
                }
            }
            sb.append(")");
            emojiNameClause = sb.toString();
        }
        return prefix + emojiNameClause;
    }
}
