// Stand-in for Google Play In-app Billing.
package googlepay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();
    final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();

    public List<String> getAllSkus() {
        return new ArrayList<String>(mSkuMap.keySet());
    }
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
