package com.android.contacts.common.list;

import android.widget.SectionIndexer;

/**
 * A section index over titles and the number of rows under each, in list order.
 */
public final class ContactsSectionIndexer implements SectionIndexer {
    private final String[] titles;
    private final int[] starts;

    public ContactsSectionIndexer(String[] titles, int[] counts) {
        this.titles = titles;
        starts = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            starts[i] = position;
            position += counts[i];
        }
    }

    @Override
    public final Object[] getSections() {
        return titles;
    }

    @Override
    public final int getPositionForSection(int section) {
        if (starts.length == 0) {
            return 0;
        }
        return starts[Math.max(0, Math.min(section, starts.length - 1))];
    }

    /**
     * The last section starting at or before the position, so empty sections are skipped; -1 for
     * an index with no sections.
     */
    @Override
    public final int getSectionForPosition(int position) {
        for (int i = starts.length - 1; i > 0; i--) {
            if (starts[i] <= position) {
                return i;
            }
        }
        return starts.length == 0 ? -1 : 0;
    }
}
