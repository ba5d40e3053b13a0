package com.android.contacts.common.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldelin.contactemoji.LayoutRes;

/**
 * The pinned section header: the header layout, showing the current section's title.
 */
public final class SectionHeaderView extends FrameLayout {
    private final TextView title;

    public SectionHeaderView(Context context, AttributeSet attrs, ViewGroup parent) {
        super(context, attrs);
        title = (TextView) LayoutInflater.from(context).inflate(LayoutRes.header, parent, false);
        addView(title);
    }

    /** Sets the title. */
    public final void setTitle(String text) {
        title.setText(text);
    }
}
