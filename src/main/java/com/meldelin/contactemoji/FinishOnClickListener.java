/*
 * Closes the fragment's host activity on any click. getActivity() returns null once the fragment
 * is detached, so this only works while the fragment is attached.
 */
package com.meldelin.contactemoji;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    FinishOnClickListener(LaunchFragment fragment) {
        this.fragment = fragment;
    }

    final LaunchFragment fragment;

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
