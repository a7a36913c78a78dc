/*
 * Pages through the user's favourite sections and manages the screen's text zoom, banner ad and
 * remove-ads purchase. onCreate stores the preferences and the adapter in static fields that
 * FavPagerAdapter reads, loads the favourites, adds a banner only while unlicensed, and connects
 * billing. isAdFree reads the licence from the database on each call, so the menu and banner
 * follow the stored flag. A completed or already-owned purchase sets that flag, removes the banner
 * and refreshes the menu.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.law.billing.BillingClient;
import app.law.billing.PurchaseRecord;
import app.law.db.BillingSetupListener;
import app.law.db.DismissOkListener;
import app.law.db.FavListPurchaseClick;
import app.law.db.FavPagerAdapter;
import app.law.db.LawDatabase;
import app.law.db.PrefsUtil;
import app.law.db.TextZoomSeekListener;
import app.law.db.ZoomSaveOnClickListener;
import app.theme.ThemeColors;

// One page per favourite section, with font size and the remove-ads purchase.
public class ShowFavList extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
	public static SharedPreferences prefs;
	public static ViewPager viewPager;
	public static FavPagerAdapter favPagerAdapter;

	public List<PurchaseRecord> purchases = new ArrayList<>();
	public BillingClient billingClient;
	public long pendingId = 0L;
	public AdView bannerAd;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(ThemeColors.getThemeStyleId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_fav_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);
		// Must be assigned before the adapter is attached, because building pages reads the zoom
		// from it.
		prefs = getSharedPreferences("RachitWebViewPreferences", Context.MODE_PRIVATE);
		favPagerAdapter = new FavPagerAdapter(this);
		try {
			// On a database error the adapter keeps its empty list, so the pager has no pages and
			// a snackbar explains.
			favPagerAdapter.items = new LawDatabase(this).getFavorites();
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		viewPager = (ViewPager) findViewById(R.id.favpager);
		viewPager.setAdapter(favPagerAdapter);
		PageIndicatorListener indicator = new PageIndicatorListener((TextView) findViewById(R.id.favIndicator));
		viewPager.addOnPageChangeListener(indicator);
		// Called once by hand because ViewPager does not report the page that is shown first.
		indicator.onPageSelected(0);
		if (!isAdFree()) {
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.BANNER);
			bannerAd.setAdUnitId(getString(R.string.banner_ad_id));
			((LinearLayout) findViewById(R.id.linearlayout)).addView(bannerAd);
			Bundle extras = new Bundle();
			// Setting "npa" to "1" asks the Mobile Ads SDK for non-personalised ads. It is sent
			// unless the preference named by this resource is true.
			if (!PrefsUtil.getBoolean(getApplicationContext(), getString(R.string.userEUShowOptionsValue))) {
				extras.putString("npa", "1");
			}
			bannerAd.loadAd(new AdRequest(new AdRequest.Builder().addNetworkExtrasBundle(extras)));
		}
		// enablePendingPurchases lets purchases that are awaiting payment be delivered. Purchase
		// updates come back to this activity, and BillingSetupListener receives the connection
		// result.
		billingClient = new BillingClient.Builder(this).enablePendingPurchases().setListener(this).build();
		billingClient.startConnection(new BillingSetupListener(this));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_fav_list, menu);
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The item is hidden once the user is licensed. removeAdView calls invalidateOptionsMenu,
		// so this method runs again after a purchase.
		menu.findItem(R.id.ic_remove_advertisements).setVisible(!isAdFree());
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.ic_font) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			SeekBar input = new SeekBar(this);
			// Progress 0 to 255 becomes a text zoom of 0 to 1020%, since it is multiplied by 4; 25
			// gives 100%.
			input.setMax(255);
			input.setKeyProgressIncrement(1);
			// Starts at the saved value, or 0 if none is saved. Pages treat 0 as "keep the default
			// zoom".
			input.setProgress(prefs.getInt("WebViewPreferences", 0));
			builder.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + "Please Select Font Size " + "</font>"));
			builder.setView(input);
			input.setOnSeekBarChangeListener(new TextZoomSeekListener(this, input));
			builder.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + "Close" + "</font>"), new ZoomSaveOnClickListener(input));
			builder.show();
			return true;
		} else if (item.getItemId() == R.id.ic_remove_advertisements) {
			// The licence is checked again because the menu item can still be visible before the
			// menu refreshes. When the user is already licensed, the banner is simply removed.
			if (!isAdFree()) {
				new AlertDialog.Builder(this)
						.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getString(R.string.app_name) + " " + "2.32" + "</font>"))
						.setCancelable(false)
						.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">" + getString(R.string.Upgrade_alert_message_remove_advertisement) + "</font>"))
						.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getString(R.string.Upgrade_alert_positive_button) + "</font>"), new FavListPurchaseClick(this))
						.setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getString(R.string.Upgrade_alert_negative_button) + "</font>"), new UpgradeCancelListener())
						.show();
			} else {
				removeAdView();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		int responseCode = billingResult.getResponseCode();
		// These are Play Billing response codes. 1 is USER_CANCELED. 7 is ITEM_ALREADY_OWNED,
		// which grants the licence without a purchase list. 0 is OK.
		if (responseCode == 1) {
			showMessageDialog(R.string.inapp_purchase_cancel);
		} else if (responseCode == 7) {
			showMessageDialog(R.string.inapp_purchase_restore);
			setAdFree(true);
			removeAdView();
		} else if (responseCode == 0 && purchases != null) {
			for (Purchase purchase : purchases) {
				// State 1 is PURCHASED. Pending purchases are skipped here, so they neither unlock
				// anything nor get acknowledged.
				if (purchase.getPurchaseState() == 1) {
					if (purchase.getProducts().contains("kenyasmarriageactnotes")) {
						setAdFree(true);
						removeAdView();
					}
					// Every purchased, unacknowledged item is acknowledged, whatever its product.
					// A successful acknowledgement shows the success message in
					// onAcknowledgePurchaseResponse.
					if (!purchase.isAcknowledged()) {
						AcknowledgePurchaseParams.Builder ackBuilder = new AcknowledgePurchaseParams.Builder();
						ackBuilder.setPurchaseToken(purchase.getPurchaseToken());
						billingClient.acknowledgePurchase(ackBuilder.build(), this);
					}
				}
			}
		}
	}

	@Override
	public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		if (billingResult.getResponseCode() == 0) {
			showMessageDialog(R.string.inapp_purchase_success);
		}
	}

	public final void showMessageDialog(int message) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(message);
		adb.setPositiveButton("OK!", new DismissOkListener());
		adb.show();
	}

	/**
	 * Returns the stored notes licence. A database error shows a snackbar and counts as not
	 * licensed, so ads stay.
	 */
	public final Boolean isAdFree() {
		try {
			return new LawDatabase(this).isNotesLicensed();
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return false;
	}

	public void setAdFree(Boolean value) {
		try {
			new LawDatabase(this).setNotesLicense(value);
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
	}

	public void removeAdView() {
		// bannerAd is null when the screen started licensed. In that case only the menu refresh
		// runs.
		if (bannerAd != null) {
			((LinearLayout) findViewById(R.id.linearlayout)).removeView(bannerAd);
		}
		invalidateOptionsMenu();
	}

	@Override
	public final void onDestroy() {
		// Releases the ad view's resources before the activity is torn down.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}
}
