// Stand-in (no billing service is served here): replaces the billing library's AcknowledgePurchaseParams
// and its Builder. Names the purchase (by its token) that app.law.billing.BillingClient.acknowledgePurchase marks.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {

        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null || purchaseToken.isEmpty()) {
                throw new IllegalArgumentException("A purchase token is required to acknowledge a purchase");
            }
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
