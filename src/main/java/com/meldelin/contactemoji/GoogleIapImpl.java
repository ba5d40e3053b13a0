/*
 * Wraps an in-app billing helper for an IapHost. The constructor builds the helper from a public
 * key held in resources and starts setup; the setup listener then queries inventory and sets
 * setupComplete. purchase() does nothing until that flag is set, and it launches the flow only for
 * an Activity host. Results come back through onActivityResult and the two listener fields, which
 * check helper for null so that callbacks arriving after destroy() are dropped.
 */
package com.meldelin.contactemoji;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public final class GoogleIapImpl {

    final static String TAG = "GoogleIapImpl";

    public GoogleIapImpl(final IapHost delegate) {
        host = delegate;

        // Create the helper, passing it our context and the app's base64-encoded public key
        // (kept in the string resources) to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        String base64EncodedPublicKey = delegate.getContext().getString(ContactResourceIds.BASE64_PUBLIC_KEY);
        helper = new billing.BillingHelper(delegate.getContext(), base64EncodedPublicKey);

        // debug logging stays off
        helper.enableDebugLogging(false);

        // Start setup. The specified listener will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        helper.startSetup(new IapSetupListener(this));
    }

    /**
     * Created once per instance and reused for every query and purchase; each keeps a reference
     * back to this object.
     */
    final billing.QueryInventoryFinishedListener inventoryListener = new IapInventoryListener(this);
    final billing.PurchaseFinishedListener purchaseListener = new IapPurchaseListener(this);

    /**
     * Static so the listener classes can log errors under the same TAG with a fixed prefix.
     */
    static void logError(final String msg) {
        Log.e(TAG, "**** TrivialDrive Error: " + msg);
    }

    /**
     * Set by the setup listener only when queryInventory returns true, and read by purchase().
     */
    boolean setupComplete = false;

    boolean inProgress = false;

    /**
     * Cleared by destroy() together with helper.
     */
    IapHost host;

    public final void purchase(String iapId, String extraData) {
        // After destroy() helper is null, so a purchase request is ignored.
        if (helper == null) {
            return;
        }

        if (!setupComplete) {
            Toast.makeText(host.getContext(), "InAppBilling not stepup, plz wait...", Toast.LENGTH_SHORT).show();
            return;
        }

        // launchPurchaseFlow takes an Activity, so a host of any other kind gets no flow and no
        // message.
        if (host instanceof Activity) {
            helper.launchPurchaseFlow((Activity) host, iapId, 10001, purchaseListener, null);
        }
    }

    /**
     * A second call finds helper null and only logs.
     */
    public final void destroy() {
        Log.d(TAG, "Destroying helper.");
        if (helper != null) {
            helper.dispose();
            helper = null;
            host = null;
        }
    }

    /**
     * Returns false after destroy(); before that, the helper's own ready state decides.
     */
    public final boolean isReady() {
        return helper == null ? false : helper.isReady();
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Returns false after destroy(); otherwise it returns whatever the helper reports about
        // handling the result.
        return helper == null ? false : helper.handleActivityResult(requestCode, resultCode, data);
    }

    // The helper object
    billing.BillingHelper helper;

}
