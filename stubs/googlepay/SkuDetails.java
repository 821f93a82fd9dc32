// Stand-in for Google Play In-app Billing.
package googlepay;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    final String mSku;
    private final String mPrice;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.getString("productId");
        // A missing price throws here, while the Play sample reads it with optString.
        mPrice = o.getString("price");
    }
    public String getPrice() {
        return mPrice;
    }
}
