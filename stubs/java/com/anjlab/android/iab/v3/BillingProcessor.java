// Stand-in for the in-app billing library (com.anjlab.android.iab.v3), which this build can't
// have: it answers unpaid. Nothing is bought and purchase buys nothing; only a test's own call
// to markPurchasedForTest marks a product bought.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    private final Set<String> purchased = new HashSet<String>();

    public BillingProcessor(Context context) {
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    /** For tests only. */
    public void markPurchasedForTest(String productId) {
        purchased.add(productId);
    }
}
