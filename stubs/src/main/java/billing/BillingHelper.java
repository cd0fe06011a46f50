// Stand-in for the app's in-app billing helper over the store's billing service, which is not here; it answers
// unpaid. Every callback is delivered synchronously, inside the call. Setup succeeds; an inventory holds the details
// of the queried SKUs and no purchase; a purchase flow ends with a failure. Only a test's own call to
// recordPurchase(sku) makes an inventory hold a purchase; nothing in the app, no key and no setting does.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    private static final Set<String> recordedPurchases = new LinkedHashSet<String>();

    /** For tests only: the store now reports sku as bought, until consumed or cleared. */
    public static void recordPurchase(String sku) {
        recordedPurchases.add(sku);
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        recordedPurchases.clear();
    }

    public BillingHelper(Context context, String publicKey) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(false, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : recordedPurchases) {
            inventory.addPurchase(new Purchase(sku));
            if (querySkuDetails) {
                inventory.addDetails(new SkuDetails(sku));
            }
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                inventory.addDetails(new SkuDetails(sku));
            }
        }
        listener.onQueryInventoryFinished(new BillingResult(false, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String developerPayload) {
        listener.onPurchaseFinished(new BillingResult(true, "No billing service: " + sku + " was not bought."), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
        recordedPurchases.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new BillingResult(false, "Successful consume of sku " + purchase.getSku()));
    }

    public void dispose() {
    }
}
