package com.lorvero.babyname.sdk.googlepay;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned by the user, by product id (SKU).
 */
public class Inventory {

    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
