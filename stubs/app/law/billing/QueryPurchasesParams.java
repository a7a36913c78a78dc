// Stand-in (no billing service is served here): replaces the billing client's owned-purchases query
// and its builder, shaped as the app's callers use it (Builder field productType, e.g. "inapp").
package app.law.billing;

public final class QueryPurchasesParams {

    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static final class Builder {

        public String productType;

        public QueryPurchasesParams build() {
            if (productType == null || productType.isEmpty()) {
                throw new IllegalArgumentException("A product type is required");
            }
            return new QueryPurchasesParams(productType);
        }
    }
}
