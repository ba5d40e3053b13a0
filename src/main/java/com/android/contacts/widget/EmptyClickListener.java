/*
 * Click handler that keeps a scroller reference but does nothing on any click.
 */
package com.android.contacts.widget;

import android.view.View;

/**
 * OnClickListener that does nothing.
 */
final class EmptyClickListener implements View.OnClickListener {

    final MultiShrinkScroller scroller;

    EmptyClickListener(MultiShrinkScroller multiShrinkScroller) {
        scroller = multiShrinkScroller;
    }

    @Override
    public final void onClick(View v) {
    }
}
