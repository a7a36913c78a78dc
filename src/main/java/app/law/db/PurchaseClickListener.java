/*
 * ShowPersonalNote holds the state this handler uses. Its lastPurchaseClickTime field carries the
 * debounce across clicks, and its purchases list supplies the product record. Its billingClient
 * launches the flow with a one-item BillingFlowParams.
 */
package app.law.db;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Log;

import com.pririlin.KenyasTheMarriageAct2014.ShowPersonalNote;

import app.law.billing.BillingFlowParams;
import app.law.billing.PurchaseRecord;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Iterator;

// Starts the purchase flow for the notes product, ignoring clicks that
// follow the previous one within three seconds.
public final class PurchaseClickListener implements DialogInterface.OnClickListener {

    public final ShowPersonalNote note;

    public PurchaseClickListener(ShowPersonalNote activity) {
        note = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // elapsedRealtime counts from boot and is not changed by wall-clock adjustments. For
        // example, a last click at 10000 ms and a new one at 12500 ms give 2500, which is under
        // 3000, so the click is dropped.
        long elapsed = SystemClock.elapsedRealtime() - note.lastPurchaseClickTime;
        if (elapsed < 3000L) {
            Log.d("inappbilling", "Purchase click cancelled");
            return;
        }
        // The time is stored only after the check passes, so dropped clicks do not extend the
        // three-second window.
        note.lastPurchaseClickTime = SystemClock.elapsedRealtime();

        Iterator<PurchaseRecord> it = note.purchases.iterator();
        PurchaseRecord product;
        // Scans the list for the first record whose productId matches; an empty list or no match
        // returns without launching anything.
        do {
            if (!it.hasNext()) return;
            product = it.next();
        } while (!"kenyasmarriageactnotes".equals(product.productId));

        BillingFlowParams.ProductDetailsParams.Builder detailsBuilder =
                new BillingFlowParams.ProductDetailsParams.Builder();
        detailsBuilder.setPurchaseRecord(product);
        ImmutableList<BillingFlowParams.ProductDetailsParams> params = ImmutableList.of(detailsBuilder.build());

        BillingFlowParams.Builder flowBuilder = new BillingFlowParams.Builder();
        flowBuilder.productDetailsParamsList = new ArrayList<>(params);
        BillingFlowParams flowParams = flowBuilder.build();

        // The activity is passed as the host for the billing flow UI.
        note.billingClient.launchBillingFlow(note, flowParams);
    }
}
