package billing;

/** Billing stand-in (no store service here): hears the end of BillingHelper.queryInventory. */
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
