// Stand-in for Google Play In-app Billing.
package googlepay;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    final String mSku;
    private final String mDeveloperPayload;
    private final String mOriginalJson;
    private final String mSignature;

    /**
     * Unlike the Play sample, this takes no item type and reads only productId and
     * developerPayload.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }
    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
    public String getOriginalJson() {
        return mOriginalJson;
    }
    public String getSignature() {
        return mSignature;
    }
}
