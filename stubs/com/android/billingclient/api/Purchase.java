// Stand-in (no billing service is served here): replaces the billing library's Purchase.
// One owned in-app purchase as app.law.billing.BillingClient (the stand-in client) reports it.
// A Purchase is a snapshot: acknowledging it later does not change an object already handed out.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {

    /** The purchase states the app compares against. */
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final ArrayList<String> products;
    private final String orderId;
    private final long purchaseTime;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(List<String> products, String orderId, long purchaseTime, String purchaseToken,
                    boolean acknowledged) {
        this.products = new ArrayList<>(products);
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /** The stand-in only ever holds completed purchases. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** A copy: the callers keep it as an ArrayList and must not change this purchase through it. */
    public ArrayList<String> getProducts() {
        return new ArrayList<>(products);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{products=" + products + ", orderId=" + orderId + ", acknowledged="
                + acknowledged + "}";
    }
}
