// Stand-in (no billing service is served here): replaces the billing client that the app connects to
// for its one in-app product. It answers as for an unpaid user: nothing is owned and every launched
// purchase flow ends USER_CANCELED. Answers are posted to the main looper, as a real service's would
// arrive asynchronously. Only a test may change that, through setOwnedPurchase / setNextFlowResult.
package app.law.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BillingClient {

    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /** The only product type the stand-in sells. */
    private static final String IN_APP = "inapp";

    private static final Object LOCK = new Object();
    /** The user's owned in-app purchases; empty unless a test sets one or a test-enabled flow bought one. */
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    /** The response code the next launched flow ends with; null means the user cancels. */
    private static Integer nextFlowResult;
    private static int orderCount;

    /**
     * Test hook, never called from app code: the user now owns exactly this in-app product (an
     * acknowledged purchase), or nothing when productId is null.
     */
    public static void setOwnedPurchase(String productId) {
        synchronized (LOCK) {
            ownedPurchases.clear();
            if (productId != null) {
                ownedPurchases.add(newPurchase(Collections.singletonList(productId), true));
            }
        }
    }

    /**
     * Test hook, never called from app code: the next launched flow (only that one) ends with this
     * response code. 0 (OK) buys the product: the flow reports a new, not yet acknowledged purchase,
     * which from then on is owned. 7 (ITEM_ALREADY_OWNED) or any other code reports no purchase.
     */
    public static void setNextFlowResult(int responseCode) {
        synchronized (LOCK) {
            nextFlowResult = responseCode;
        }
    }

    private static Purchase newPurchase(List<String> products, boolean acknowledged) {
        orderCount++;
        return new Purchase(products, "STAND-IN-ORDER-" + orderCount, System.currentTimeMillis(),
                UUID.randomUUID().toString(), acknowledged);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in never reports pending purchases; this only notes that the caller accepts them. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("A context is required");
            }
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }

    /** Connects at once; the listener hears OK on the main looper. */
    public void startConnection(final BillingStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public boolean isReady() {
        return connected;
    }

    /** Answers one PurchaseRecord per product asked for, echoing its id. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final PurchaseHistoryResponseListener listener) {
        final int code = connected ? OK : SERVICE_DISCONNECTED;
        final List<PurchaseRecord> records = new ArrayList<>();
        if (code == OK) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                records.add(new PurchaseRecord(product.productId));
            }
        }
        mainHandler.post(() -> listener.onPurchasesLoaded(new BillingResult(code), records));
    }

    /** Answers the owned purchases of the asked product type (none unless a test set one). */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        if (connected && IN_APP.equals(params.productType)) {
            synchronized (LOCK) {
                purchases.addAll(ownedPurchases);
            }
        }
        mainHandler.post(() -> listener.onQueryPurchases(purchases));
    }

    /**
     * Opens no purchase screen: the flow's end is posted to the PurchasesUpdatedListener. By default
     * the user cancels (1), or, when a test already set the product as owned, ITEM_ALREADY_OWNED (7).
     * The returned result only says whether the flow could be launched.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        final List<String> products = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams details : params.productDetailsParamsList) {
            products.add(details.purchaseRecord.productId);
        }
        final int code;
        List<Purchase> bought = null;
        synchronized (LOCK) {
            Integer forced = nextFlowResult;
            nextFlowResult = null;
            if (forced != null) {
                code = forced;
            } else {
                code = ownsAnyLocked(products) ? ITEM_ALREADY_OWNED : USER_CANCELED;
            }
            if (code == OK) {
                Purchase purchase = newPurchase(products, false);
                ownedPurchases.add(purchase);
                bought = Collections.singletonList(purchase);
            }
        }
        final List<Purchase> answer = bought;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(code), answer));
        return new BillingResult(OK);
    }

    private static boolean ownsAnyLocked(List<String> products) {
        for (Purchase purchase : ownedPurchases) {
            for (String product : purchase.getProducts()) {
                if (products.contains(product)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Marks the owned purchase with this token acknowledged and answers OK (8, ITEM_NOT_OWNED, if none). */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        int code = connected ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED;
        if (connected) {
            synchronized (LOCK) {
                for (int i = 0; i < ownedPurchases.size(); i++) {
                    Purchase owned = ownedPurchases.get(i);
                    if (owned.getPurchaseToken().equals(params.getPurchaseToken())) {
                        ownedPurchases.set(i, new Purchase(owned.getProducts(), owned.getOrderId(),
                                owned.getPurchaseTime(), owned.getPurchaseToken(), true));
                        code = OK;
                        break;
                    }
                }
            }
        }
        final int answer = code;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(answer)));
    }
}
