package billing;

/** Billing stand-in (no store service here): hears the end of BillingHelper.launchPurchaseFlow. */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
