// Stand-in (no billing service is served here): replaces the billing client's purchase-flow parameters
// and their builders, shaped as the app's callers use them (Builder field productDetailsParamsList,
// ProductDetailsParams.Builder.setPurchaseRecord).
package app.law.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingFlowParams {

    final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static final class ProductDetailsParams {

        final PurchaseRecord purchaseRecord;

        private ProductDetailsParams(PurchaseRecord purchaseRecord) {
            this.purchaseRecord = purchaseRecord;
        }

        public static final class Builder {

            private PurchaseRecord purchaseRecord;

            public Builder setPurchaseRecord(PurchaseRecord purchaseRecord) {
                this.purchaseRecord = purchaseRecord;
                return this;
            }

            public ProductDetailsParams build() {
                if (purchaseRecord == null) {
                    throw new IllegalArgumentException("The product details are required");
                }
                return new ProductDetailsParams(purchaseRecord);
            }
        }
    }

    public static final class Builder {

        /** Filled by the callers with a copy of the list that ImmutableList.of builds. */
        public List<?> productDetailsParamsList;

        public BillingFlowParams build() {
            if (productDetailsParamsList == null || productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("At least one product is required");
            }
            List<ProductDetailsParams> params = new ArrayList<>();
            for (Object element : productDetailsParamsList) {
                if (!(element instanceof ProductDetailsParams)) {
                    throw new IllegalArgumentException("Not product details params: " + element);
                }
                params.add((ProductDetailsParams) element);
            }
            return new BillingFlowParams(Collections.unmodifiableList(params));
        }
    }
}
