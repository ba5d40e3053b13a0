package com.android.contacts.common.list;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;

import adapter.Partition;

/**
 * A list adapter over several partitions, each with its own cursor and an optional header row,
 * in order. A section index over the partitions' rows gives the fast-scroll sections, the title
 * of a row that starts a section, and the pinned header's title.
 */
public abstract class IndexedPartitionAdapter extends BaseAdapter implements SectionIndexer {

    /** The contact columns a list row reads; the adapter reads them by position. */
    public static final class ContactQuery {
        public static final String[] PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.SORT_KEY_PRIMARY,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.LOOKUP_KEY,
        };
        public static final String[] FILTER_PROJECTION = PROJECTION;
    }

    /** Where a row stands in the section index: the section title when it starts one, else null. */
    public static final class Placement {
        public String sectionTitle;
    }

    private final Context context;
    private final ArrayList<Partition> partitions = new ArrayList<Partition>();
    private SectionIndexer indexer;
    /** Set once by the subclass's constructor; no job reads these. */
    private int mode;
    private boolean option;
    private boolean showPhotos;

    public IndexedPartitionAdapter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    protected final void setMode(int mode) {
        this.mode = mode;
    }

    protected final void setOption(boolean option) {
        this.option = option;
    }

    public final void setShowPhotos(boolean showPhotos) {
        this.showPhotos = showPhotos;
    }

    /** One loader per partition. */
    public final int getLoaderCount() {
        return getPartitionCount();
    }

    /** Adds a partition at the end. */
    public final void addPartition(Partition partition) {
        partitions.add(partition);
        notifyDataSetChanged();
    }

    /** The number of partitions. */
    public final int getPartitionCount() {
        return partitions.size();
    }

    /** The partition at an index. */
    public final Partition getPartition(int index) {
        return partitions.get(index);
    }

    /** Replaces a partition's cursor; the old one belongs to its loader and is not closed. */
    public void changeCursor(int index, Cursor cursor) {
        partitions.get(index).cursor = cursor;
        notifyDataSetChanged();
    }

    /** Sets the section index over all partitions' rows, or none. */
    public final void setIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
        notifyDataSetChanged();
    }

    /** Whether rows show section titles: while there is a section index. */
    public final boolean hasSectionIndex() {
        return indexer != null;
    }

    /** The partition that holds a list position. */
    public final int getPartitionForPosition(int position) {
        for (int i = 0; i < partitions.size(); i++) {
            Partition partition = partitions.get(i);
            int count = partition.getHeaderCount() + partition.getCursorCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        return -1;
    }

    /** The first list position of a partition. */
    private int start(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += partitions.get(i).getHeaderCount() + partitions.get(i).getCursorCount();
        }
        return start;
    }

    /** The index among all partitions' cursor rows of a partition's cursor position. */
    private int rowIndex(int index, int cursorPosition) {
        for (int i = 0; i < index; i++) {
            cursorPosition += partitions.get(i).getCursorCount();
        }
        return cursorPosition;
    }

    /** The cursor position of a list position in its partition; -1 on a header row. */
    private int cursorPosition(int partition, int position) {
        return position - start(partition) - partitions.get(partition).getHeaderCount();
    }

    /** The section placement of a partition's cursor position. */
    public final Placement getPlacement(int partition, int cursorPosition) {
        Placement placement = new Placement();
        int row = rowIndex(partition, cursorPosition);
        int section = indexer.getSectionForPosition(row);
        if (section >= 0 && indexer.getPositionForSection(section) == row) {
            placement.sectionTitle = (String) indexer.getSections()[section];
        }
        return placement;
    }

    @Override
    public int getCount() {
        return start(partitions.size());
    }

    /** The partition's cursor moved to the position, or null on a header row. */
    @Override
    public Object getItem(int position) {
        int partition = getPartitionForPosition(position);
        int cursorPosition = cursorPosition(partition, position);
        if (cursorPosition < 0) {
            return null;
        }
        Cursor cursor = partitions.get(partition).cursor;
        cursor.moveToPosition(cursorPosition);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 1 for a partition's header row, 0 for a cursor row. */
    @Override
    public int getItemViewType(int position) {
        return cursorPosition(getPartitionForPosition(position), position) < 0 ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int partition = getPartitionForPosition(position);
        int cursorPosition = cursorPosition(partition, position);
        View view = convertView;
        if (cursorPosition < 0) {
            if (view == null) {
                view = newHeaderView(context, parent);
            }
            bindHeaderView(partition);
        } else {
            if (view == null) {
                view = newView(context);
            }
            Cursor cursor = partitions.get(partition).cursor;
            cursor.moveToPosition(cursorPosition);
            bindView(view, partition, cursor, cursorPosition);
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return indexer == null ? null : indexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        if (indexer == null) {
            return -1;
        }
        int row = indexer.getPositionForSection(section);
        for (int i = 0; i < partitions.size(); i++) {
            int count = partitions.get(i).getCursorCount();
            if (row < count) {
                return start(i) + partitions.get(i).getHeaderCount() + row;
            }
            row -= count;
        }
        return getCount();
    }

    @Override
    public int getSectionForPosition(int position) {
        int partition = getPartitionForPosition(position);
        if (indexer == null || partition < 0) {
            return -1;
        }
        return indexer.getSectionForPosition(
                rowIndex(partition, Math.max(0, cursorPosition(partition, position))));
    }

    /** A new row view. */
    protected abstract View newView(Context context);

    /** Binds a row to the partition's cursor, moved to the row's cursor position. */
    protected abstract void bindView(View view, int partition, Cursor cursor, int cursorPosition);

    /** A new header row view for a partition. */
    protected abstract View newHeaderView(Context context, ViewGroup parent);

    /** Binds a partition's header row. */
    protected abstract void bindHeaderView(int partition);

    /** The view that the list pins at its top. */
    protected abstract View newPinnedHeaderView(Context context, ViewGroup parent);

    /** Sets the pinned view's section title. */
    protected abstract void setPinnedHeaderTitle(View pinnedHeader, String title);
}
