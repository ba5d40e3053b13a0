package com.android.contacts.common.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws, pinned above its rows, the adapter's header view with the title of the
 * section at the top of the list, unless the top row starts that section.
 */
public class PinnedHeaderListView extends ListView {
    private IndexedPartitionAdapter adapter;
    private View header;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof IndexedPartitionAdapter
                ? (IndexedPartitionAdapter) adapter : null;
        header = this.adapter == null ? null : this.adapter.newPinnedHeaderView(getContext(), this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (header == null || getChildCount() == 0 || position < 0 || position >= adapter.getCount()
                || !adapter.hasSectionIndex()) {
            return;
        }
        int section = adapter.getSectionForPosition(position);
        // A row that starts its section shows the title itself
        if (section < 0 || adapter.getPositionForSection(section) == position) {
            return;
        }
        adapter.setPinnedHeaderTitle(header, (String) adapter.getSections()[section]);
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        header.draw(canvas);
    }
}
