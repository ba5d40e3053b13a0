package com.meldelin.contactemoji;

import android.util.Log;

/**
 * Receives the end of billing setup and starts the first inventory query.
 */
final class IapSetupListener implements billing.SetupFinishedListener {
    IapSetupListener(GoogleIapImpl owner) {
        this.owner = owner;
    }

    final GoogleIapImpl owner;

    // Called when IAB setup is finished.
    @Override
    public final void onSetupFinished(billing.BillingResult result) {
        Log.d(GoogleIapImpl.TAG, "Setup finished.");

        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            GoogleIapImpl.logError("Problem setting up in-app billing: " + result);
            return;
        }

        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
        if (owner.helper == null) return;

        Log.d(GoogleIapImpl.TAG, "Setup successful. Querying inventory.");
        // setupComplete stays false if setup failed or the query wasn't started, so purchase()
        // keeps showing the wait toast.
        if (owner.helper.queryInventory(owner.inventoryListener)) owner.setupComplete = true;
    }
}
