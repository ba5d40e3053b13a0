/*
 * Handles a finished purchase. On success for the premium item it sets AppConfig.premiumUnlocked,
 * stores it, and then reports to the host through setPremium. If the owner was destroyed or the
 * purchase failed, it returns early without calling the host.
 */
package com.meldelin.contactemoji;

import android.text.TextUtils;
import android.util.Log;

import com.selvirel.commonlib.DrawableStates;

final class IapPurchaseListener implements billing.PurchaseFinishedListener {
    IapPurchaseListener(GoogleIapImpl owner) {
        this.owner = owner;
    }

    final GoogleIapImpl owner;

    @Override
    public final void onPurchaseFinished(billing.BillingResult result, billing.Purchase purchase) {
        Log.d(GoogleIapImpl.TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (owner.helper == null) {
            return;
        }

        if (result.isFailure()) {
            GoogleIapImpl.logError("Error purchasing: " + result);
            return;
        }

        purchase.getDeveloperPayload();

        // Reads the stored flag for the purchased item's id before any write below.
        boolean isFull = DrawableStates.readBoolean(owner.host.getContext(), purchase.getSku());
        // TextUtils.equals treats null as a normal value, so a null sku simply fails the match.
        if (TextUtils.equals("com.meldelin.premium", purchase.getSku())) {
            AppConfig.premiumUnlocked = true;
            DrawableStates.writeBoolean(owner.host.getContext(), "com.meldelin.premium", AppConfig.premiumUnlocked);
        }

        Log.d(GoogleIapImpl.TAG, "Purchase successful.");

        // setPremium gets whether the earlier stored value equals the current flag. For a first
        // premium purchase, stored false against true passes false.
        if (owner.host != null)
            owner.host.setPremium(isFull == AppConfig.premiumUnlocked);
    }
}
