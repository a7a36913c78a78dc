// Stand-in (no billing service is served here): replaces the billing library's BillingResult.
// It carries the response code of one billing answer (0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED, ...).
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
