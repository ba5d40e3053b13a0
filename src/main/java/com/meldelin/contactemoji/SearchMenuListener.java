/*
 * Adapts the activity's screen as the search action expands and collapses. Expanding runs
 * tabHeightAnimator, locks paging, saves the current page, jumps to page 0 and hides fabShare.
 * Collapsing clears the query, reverses the animator, unlocks paging, returns to the saved page,
 * and shows the button again 250 ms later through showFabRunnable. Each view and animator is
 * null-checked before use.
 */
package com.meldelin.contactemoji;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {
    SearchMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;
    /**
     * Page saved on expand; Java starts it at 0, so a collapse before any expand goes to page 0.
     */
    private int expandedPosition;

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        if (activity.searchView != null)
            activity.searchView.setQuery(null, false);
        if (activity.tabHeightAnimator != null) activity.tabHeightAnimator.reverse();
        if (activity.viewPager != null) {
            activity.viewPager.setPagingEnabled(true);
            // The saved page is restored only when it is below the pager's page count.
            if (expandedPosition >= 0 && expandedPosition < activity.viewPager.getAdapter().getCount())
                activity.viewPager.setCurrentItem(expandedPosition);
        }
        if (activity.fabShare != null) {
            // Removing a pending show first keeps repeated collapses from queuing several shows;
            // the expand path removes it too, so the button stays hidden during search.
            activity.fabShare.removeCallbacks(activity.showFabRunnable);
            activity.fabShare.postDelayed(activity.showFabRunnable, 250);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        if (activity.tabHeightAnimator != null) activity.tabHeightAnimator.start();
        if (activity.viewPager != null) {
            activity.viewPager.setPagingEnabled(false);
            expandedPosition = activity.viewPager.getCurrentItem();
            activity.viewPager.setCurrentItem(0);
        }
        if (activity.fabShare != null) {
            activity.fabShare.removeCallbacks(activity.showFabRunnable);
            activity.fabShare.hide(false);
        }
        return true;
    }
}
