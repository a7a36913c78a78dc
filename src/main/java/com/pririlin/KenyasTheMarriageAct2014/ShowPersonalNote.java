package com.pririlin.KenyasTheMarriageAct2014;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.law.billing.BillingClient;
import app.law.billing.PurchaseRecord;

public class ShowPersonalNote extends AppCompatActivity {
	public List<PurchaseRecord> purchases = new ArrayList<>();
	public BillingClient billingClient;
	public long lastPurchaseClickTime = 0L;

	public void setAdFree(Boolean value) {
	}
}
