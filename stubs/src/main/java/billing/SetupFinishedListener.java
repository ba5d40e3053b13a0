package billing;

/** Billing stand-in (no store service here): hears the end of BillingHelper.startSetup. */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
