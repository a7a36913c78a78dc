// Stand-in (no billing service is served here): replaces the billing client's product-details query
// and its builders, shaped as the app's callers use them (Product.Builder fields productId/productType).
package app.law.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsParams {

    final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static final class Product {

        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static final class Builder {

            public String productId;
            public String productType;

            public Product build() {
                if (productId == null || productId.isEmpty()) {
                    throw new IllegalArgumentException("A product id is required");
                }
                if (productType == null || productType.isEmpty()) {
                    throw new IllegalArgumentException("A product type is required");
                }
                return new Product(productId, productType);
            }
        }
    }

    public static final class Builder {

        private List<Product> productList = Collections.emptyList();

        /** Takes the list that ImmutableList.of builds; every element must be a Product. */
        public Builder setProductList(List<?> productList) {
            List<Product> products = new ArrayList<>();
            for (Object element : productList) {
                if (!(element instanceof Product)) {
                    throw new IllegalArgumentException("Not a product: " + element);
                }
                products.add((Product) element);
            }
            this.productList = Collections.unmodifiableList(products);
            return this;
        }

        public QueryProductDetailsParams build() {
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("At least one product is required");
            }
            return new QueryProductDetailsParams(productList);
        }
    }
}
