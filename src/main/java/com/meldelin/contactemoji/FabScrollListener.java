/*
 * Hides the main activity's floating button when the fragment's list scrolls up and shows it again
 * on a scroll down.
 */
package com.meldelin.contactemoji;

import app.sharemenu.ScrollDirectionListener;

final class FabScrollListener extends ScrollDirectionListener
{
    final ContactsListFragment fragment;
    
    FabScrollListener(final ContactsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollUp() {
        fragment.getMainActivity().hideFab();
    }
    
    @Override
    public final void onScrollDown() {
        fragment.getMainActivity().showFab();
    }
}
