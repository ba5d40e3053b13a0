package com.meldelin.contactemoji;

import android.view.View;

import com.selvirel.commonlib.DrawableStates;

final class RateDialogClickListener implements View.OnClickListener
{
    final ContactsListFragment fragment;
    
    RateDialogClickListener(final ContactsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // Only ok records the preference; cancel stores nothing and only raises the AppConfig rate
        // thresholds to 6 and 40, and other ids do nothing
        final int id = view.getId();
        if (id == IdRes.ok) {
            DrawableStates.putBoolean(fragment.getContext(), "KEY_SHOW_NOTIFY_RATE", true);
            ContactsListFragment.handleRateChoice(fragment, true);
        }
        else if (id == IdRes.cancel) {
            AppConfig.rateInputThreshold = 6;
            AppConfig.rateEditThreshold = 40;
        }
    }
}
