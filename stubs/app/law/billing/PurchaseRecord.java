// Stand-in (no billing service is served here): replaces the billing client's product details.
// The stand-in knows no prices or titles; a record only echoes the product id that was asked for.
package app.law.billing;

public final class PurchaseRecord {

    public final String productId;

    public PurchaseRecord(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "PurchaseRecord{productId=" + productId + "}";
    }
}
