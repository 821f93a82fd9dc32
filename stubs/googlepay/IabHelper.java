// Stand-in for Google Play In-app Billing: nothing is listed or paid unless a test says so.
package googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IabHelper {
    private static final Map<String, SkuDetails> sListing = new LinkedHashMap<String, SkuDetails>();
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static void listSku(String jsonSkuDetails) throws JSONException {
        SkuDetails details = new SkuDetails(jsonSkuDetails);
        sListing.put(details.mSku, details);
    }

    /**
     * The key is ignored, so purchase signatures are never checked; Google's IabHelper verifies
     * each purchase against it.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }
    public void enableDebugLogging(boolean enable) {
    }
    public void startSetup(OnIabSetupFinishedListener listener) {
        // Succeeds at once, whereas Google's IabHelper first binds to the billing service.
        listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
    }

    /**
     * Answers at once on the calling thread; Google's IabHelper queries on a background thread.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus, QueryInventoryFinishedListener listener) {
        Inventory inv = new Inventory();
        for (String sku : moreItemSkus) {
            if (querySkuDetails && sListing.containsKey(sku)) {
                inv.mSkuMap.put(sku, sListing.get(sku));
            }
        }
        inv.mPurchaseMap.putAll(sOwned);
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), inv);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("developerPayload", extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", -1) == 0) {
            try {
                Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
                sOwned.put(purchase.mSku, purchase);
                listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listener.onIabPurchaseFinished(new IabResult(-1005, "Purchase not completed"), null);
        return true;
    }

    /**
     * Consumes at once on the calling thread, where Google's IabHelper uses a background thread.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (sOwned.remove(purchase.mSku) != null) {
            listener.onConsumeFinished(purchase, new IabResult(0, "Consumed"));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned"));
        }
    }
}
