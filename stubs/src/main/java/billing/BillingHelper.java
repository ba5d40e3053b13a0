package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;

/**
 * Billing stand-in: the app store's billing service can't be had here. Setup succeeds; the
 * purchases are the ones recorded with recordPurchase (only tests call it), kept in the stand-in's
 * own preference file; with none recorded the inventory is empty and a purchase flow answers
 * unpaid (a failure result). No store screen is started, so handleActivityResult has nothing to
 * take. Nothing is signed, so the public key has nothing to verify. Results arrive on the main
 * thread after the call returns, as the service's would.
 */
public final class BillingHelper {
    private static final String TAG = "BillingHelper";
    private static final String STORE = "billing_stand_in";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private boolean setupDone;
    private boolean disposed;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /** Records that the user owns sku, as the store would after a payment; for tests only. */
    public static void recordPurchase(Context context, String sku) {
        owned(context).edit().putBoolean(sku, true).apply();
    }

    private static SharedPreferences owned(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(final SetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                setupDone = true;
                if (debug) {
                    Log.d(TAG, "Setup done.");
                }
                listener.onSetupFinished(new BillingResult(0, "Setup successful"));
            }
        });
    }

    public boolean isReady() {
        return setupDone && !disposed;
    }

    /** Starts the query; false when setup isn't done. */
    public boolean queryInventory(final QueryInventoryFinishedListener listener) {
        if (!isReady()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refreshed"),
                            new Inventory(new HashSet<String>(owned(context).getAll().keySet())));
                }
            }
        });
        return true;
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final PurchaseFinishedListener listener, final String extraData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                if (owned(context).getBoolean(sku, false)) {
                    listener.onPurchaseFinished(new BillingResult(0, "Success"),
                            new Purchase(sku, extraData));
                } else {
                    listener.onPurchaseFinished(new BillingResult(1, "Not paid"), null);
                }
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
