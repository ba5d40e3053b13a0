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
public final class e_2 extends FrameLayout {
    private final TextView title;

    public e_2(Context context, AttributeSet attrs, ViewGroup parent) {
        super(context, attrs);
        title = (TextView) LayoutInflater.from(context).inflate(LayoutRes.header, parent, false);
        addView(title);
    }

    /** Sets the title. */
    public final void l(String text) {
        title.setText(text);
    }
}
