package com.pririlin.KenyasTheMarriageAct2014;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.law.billing.BillingClient;
import app.law.billing.PurchaseRecord;
import app.law.db.FavPagerAdapter;

public class ShowFavList extends AppCompatActivity {
	public static SharedPreferences prefs;
	public static ViewPager viewPager;
	public static FavPagerAdapter favPagerAdapter;

	public List<PurchaseRecord> purchases = new ArrayList<>();
	public BillingClient billingClient;
	public long pendingId = 0L;

	public void setAdFree(Boolean value) {
	}

	public void removeAdView() {
	}
}
