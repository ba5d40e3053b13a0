/*
 * Lets the billing code reach a Context, re-enable the main UI, and report a purchase result.
 */
package com.meldelin.contactemoji;

import android.content.Context;

public interface IapHost {
    Context getContext();

    void enableMainUi();

    void setPremium(boolean succeed);
}
