/*
 * Feeds a two-page pager. Page 0 is a ContactsListFragment built with false and page 1 is one
 * built with true. The titles are the all-tab string and the emoji-tab string wrapped in two emoji
 * characters.
 */
package com.meldelin.contactemoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabsAdapter extends FragmentPagerAdapter {
    public TabsAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final Fragment getItem(int position) {
        // Any position other than 0 gets the true variant. FragmentPagerAdapter calls this only
        // when it has no fragment for that page yet.
        return position == 0 ? ContactsListFragment.newInstance(false) : ContactsListFragment.newInstance(true);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return position == 0 ? activity.getString(ContactResourceIds.tab_all) : "\uD83D\uDE00" + activity.getString(ContactResourceIds.tab_emoji) + "\uD83D\uDE0D";
    }
}
