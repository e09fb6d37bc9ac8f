// Stand-in: no billing store is reachable here, so billing is never ready, has no prices unless a
// test sets them, and a purchase never completes: the app stays unpaid.
package com.quanoro.remover.bill;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BillingManager {
    private static BillingManager instance;

    private final Map<String, String> prices = new HashMap<String, String>();

    public static void init(Context context) {
        getInstance(context);
    }

    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** No store is reached, so billing is never ready. */
    public boolean isReady() {
        return false;
    }

    /** The price set for this product, or "" when none is set. */
    public String getPrice(String productId) {
        String price = prices.get(productId);
        return price == null ? "" : price;
    }

    /** Never completes: nothing is bought and the app stays unpaid. */
    public void purchase(Activity activity, String productId) {
    }

    /** Only a test calls this, to give a product a price to show. */
    public void setPrice(String productId, String price) {
        prices.put(productId, price);
    }
}
