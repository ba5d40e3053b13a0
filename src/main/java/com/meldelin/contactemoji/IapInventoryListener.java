/*
 * Handles the inventory query result. It sets AppConfig.premiumUnlocked from whether the premium
 * item is among the purchases, stores that flag through DrawableStates when it differs from the
 * stored value, and then calls the host's enableMainUi. It returns early when the owner was
 * destroyed or the query failed, and in those cases it does not enable the UI.
 */
package com.meldelin.contactemoji;

import android.util.Log;

import com.selvirel.commonlib.DrawableStates;

import java.util.List;

final class IapInventoryListener implements billing.QueryInventoryFinishedListener {
    IapInventoryListener(GoogleIapImpl owner) {
        this.owner = owner;
    }

    final GoogleIapImpl owner;

    // Listener that's called when we finish querying the items and subscriptions we own
    @Override
    public final void onQueryInventoryFinished(billing.BillingResult result, billing.Inventory inventory) {
        Log.d(GoogleIapImpl.TAG, "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (owner.helper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            GoogleIapImpl.logError("Failed to query inventory: " + result);
            return;
        }

        List list = inventory.getSkuDetailsList();
        Log.d(GoogleIapImpl.TAG, "Query inventory was successful." + list.size());

        for (Object details : list) {
        }

        // The query result replaces the in-memory flag, so if no purchase is found the flag turns
        // off.
        AppConfig.premiumUnlocked = inventory.hasPurchase("com.meldelin.premium");

        boolean isFull = DrawableStates.readBoolean(owner.host.getContext(), "com.meldelin.premium");
        // The flag is written only on a change. For example, a stored false and a found purchase
        // write true, while equal values skip the write.
        if (AppConfig.premiumUnlocked != isFull) {
            DrawableStates.writeBoolean(owner.host.getContext(), "com.meldelin.premium", AppConfig.premiumUnlocked);
        }

        Log.d(GoogleIapImpl.TAG, "LITE_PAID=" + AppConfig.premiumUnlocked);

        // Reached only on success and after the flag is final, so the UI sees the updated premium
        // state.
        owner.host.enableMainUi();
        Log.d(GoogleIapImpl.TAG, "Initial inventory query finished; enabling main UI.");
    }
}
