package com.lorvero.babyname.sdk.googlepay;

/**
 * An in-app purchase: its product id (SKU) and the developer payload given when it was bought (the
 * app's order id).
 */
public class Purchase {

    String mSku;
    String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
