/*
 * Main screen that turns an array of nesting levels from the launching intent into a collapsible
 * section tree, restores saved collapse and expand state, and shows it in a TreeViewList. It also
 * runs a one-product in-app purchase. The billing client connects in onCreate, startPurchaseFlow
 * launches the flow, and onPurchasesUpdated stores ownership through setPurchased. isPurchased
 * reads that stored flag and gates the ad-consent request, the remove-ads item and the notes list.
 * onPrepareOptionsMenu rebuilds item visibility from notesExist, the favorites count and a consent
 * preference, so handlers call invalidateOptionsMenu after changing any of them.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririlin.treeview.TreeViewList;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.law.billing.BillingClient;
import app.law.billing.BillingFlowParams;
import app.law.billing.PurchaseRecord;
import com.google.common.collect.ImmutableList;

import app.theme.ThemeColors;

import helpers.DownloadDialogClickListener;
import app.law.db.MainActivityDialogClick;
import app.law.db.MainBillingListener;
import app.law.db.DismissOkListener;
import app.law.db.NodeColorProvider;
import app.law.db.DownloadMessageClickListener;
import app.law.db.LawDatabase;
import app.law.db.NoOpDialogListener;
import app.law.db.PrefsUtil;
import app.law.db.SectionListAdapter;

import tree.TreeCache;
import tree.TreeCacheIndex;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

	// =======================================================
	// Fields
	// =======================================================
	public final HashSet selectedNodes = new HashSet();
	public static Context appContext;
	/**
	 * Static nesting level for each tree node, in display order, read from the "DUMMY_NODES"
	 * intent extra in onCreate.
	 */
	public static int[] dummyNodeIds;

	public FirebaseAnalytics analytics;

	public enum TreeStyle {
		SIMPLE, FANCY
	}

	/**
	 * Static, so the tree outlives this instance until onDestroy clears it and sets it to null.
	 */
	public static TreeCache treeCache;

	public NodeColorProvider treeAdapter;
	public TreeViewList treeView;
	/**
	 * Refreshed in onStart from the notes count and read by onPrepareOptionsMenu to choose between
	 * the notes item and the disabled-notes item.
	 */
	public Boolean notesExist = false;
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is true
	 * exits.
	 */
	public boolean backPressedOnce = false;

	/**
	 * Kept as a field because onConsentFormLoaded in showConsentForm shows it after the
	 * asynchronous load ends.
	 */
	public ConsentForm form;

	// in-app purchase
	public static final String RESTORE_MESSAGE = "InsideRemoveView";
	public static final String MESSAGE_TAG = "inappbilling";

	/**
	 * Elapsed-realtime stamp of the last accepted purchase click, used by startPurchaseFlow to
	 * drop repeat clicks.
	 */
	public long lastPurchaseClickTime = 0L;

	public BillingClient billingClient;
	public ArrayList<String> productIds = new ArrayList<>();
	/**
	 * startPurchaseFlow searches this list for the notes product id; if no record matches, no
	 * billing flow starts.
	 */
	public List<PurchaseRecord> productDetails = new ArrayList<>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views
		// pick up its styles.
		setTheme(ThemeColors.getThemeStyleId(this));

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);

		appContext = getApplicationContext();

		// modifying statusbar color
		Window window = this.getWindow();
		// setStatusBarColor only takes effect when the window draws system bar backgrounds and the
		// status bar is not translucent, so both flags are changed first.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// finally change the color
		window.setStatusBarColor(ThemeColors.getPrimaryColor(this));

		final String MY_FONT_TAG_OPEN =
				"<font color=\"" + ThemeColors.getTitleTextColorHex(this) + "\">";
		final String MY_FONT_TAG_CLOSE = "</font>";
		// The app name is wrapped in a font tag with the theme's title colour and parsed by
		// Html.fromHtml, so the toolbar title is a coloured Spanned.
		String text_font_applied = MY_FONT_TAG_OPEN + getString(R.string.app_name) +
				MY_FONT_TAG_CLOSE;
		setTitle(Html.fromHtml(text_font_applied));

		LinearLayout linearlayouttwo = (LinearLayout) findViewById(R.id.linearlayout);
		linearlayouttwo.setBackground(ThemeColors.getBackgroundGradientDrawable(this));

		analytics = FirebaseAnalytics.getInstance(this);

		dummyNodeIds = null;
		dummyNodeIds = getIntent().getIntArrayExtra("DUMMY_NODES");
		treeCache = new TreeCache<>();
		final TreeCacheIndex treeIndex = new TreeCacheIndex<>(treeCache);
		// Each node's parent is found from the previous node. Levels [0,1,2,1]: node 0 has no
		// lastId and becomes a root; nodes 1 and 2 go deeper, so each hangs under the node added
		// just before it; node 3 (level 1, not deeper than 2) climbs from node 2 to node 1 (depth
		// 1) and then to node 0 (depth 0 = 1-1), and is inserted under node 0.
		for (long i = 0; i < dummyNodeIds.length; i++) {
			synchronized (treeIndex) {
				final int level = dummyNodeIds[(int) i];
				Object parent = treeIndex.lastId;
				// If this is our first node, initialize.
				if (parent == null) {
					treeIndex.insert(null, level, i);
				}
				else {
					// Walk up from the last added node until a node is found whose depth is one
					// below the current node's depth.
					if (level <= treeIndex.lastLevel) {
						// Climbing stops at the first ancestor whose depth is one less than the
						// new level. If it reaches a null parent, the node is inserted with no
						// parent.
						int depth = level - 1;
						do {
							TreeCache cache = treeIndex.cache;
							synchronized (cache) {
								parent = cache.getNode(parent).parentId;
							}
						} while (parent != null && treeIndex.cache.getNode(parent).depth != depth);
					}
					treeIndex.insert(parent, level, i);
				}
			}
		}
		TreeStyle mode = TreeStyle.FANCY;

		treeView = (TreeViewList) findViewById(R.id.mainTreeView);
		treeAdapter = new NodeColorProvider(this, selectedNodes, treeCache);
		new SectionListAdapter(this, selectedNodes, treeCache);

		treeView.setAdapter(treeAdapter);

		treeView.setCollapsible(true);

		System.out.println("swipe");

		// Node 0 is collapsed first, then every saved collapsed id. The saved expanded ids are
		// applied last, so an id in both lists ends up expanded.
		treeCache.setCollapsed(0L);
		List<String> tree_collapse_List = PrefsUtil.getList(this, "TreeCollapse");
		List<String> tree_expand_List = PrefsUtil.getList(this, "TreeExpand");
		for (String collapse_element : tree_collapse_List) {
			// Saved entries are stored as strings; a non-numeric entry makes Long.parseLong throw
			// NumberFormatException and ends onCreate.
			long Cid = Long.parseLong(collapse_element);
			treeCache.setCollapsed(Cid);
		}
		for (String expand_element : tree_expand_List) {
			long Eid = Long.parseLong(expand_element);
			synchronized (treeCache) {
				TreeCache.setExpanded(treeCache.getNode(Eid), true, false);
				treeCache.refresh();
			}
		}

		boolean collapsedListEmpty = tree_collapse_List.isEmpty();
		boolean expandedListEmpty = tree_expand_List.isEmpty();

		// Add as analytics event only if one of the collapse or expand list is non-empty
		if (!collapsedListEmpty || !expandedListEmpty) {
			// Create a bundle for analytics event
			Bundle analyticsBundle = new Bundle();

			if (!collapsedListEmpty) {
				String collapsedListStr = TextUtils.join(",", tree_collapse_List);
				analyticsBundle.putString("Tree_Collapse_List", collapsedListStr);
			}

			if (!expandedListEmpty) {
				String expandedListStr = TextUtils.join(",", tree_expand_List);
				analyticsBundle.putString("Tree_Expand_List", expandedListStr);
			}

			analytics.logEvent("save_state_elements", analyticsBundle);
		}

		// Handles a launch that is itself a search; later search intents arrive through
		// onNewIntent.
		handleSearchIntent(getIntent());

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Forces the private permanent-menu-key flag to false, so the overflow menu appears in
			// the action bar even on devices with a hardware menu key. Any reflection failure is
			// only printed.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean themeStatus = PrefsUtil.getBoolean(appContext, "ThemeSelector");
		if (!themeStatus) {
			PrefsUtil.saveBoolean(appContext, "ThemeSelector", true);
		}

		// The same product id literal is matched in startPurchaseFlow and onPurchasesUpdated.
		productIds.add("kenyasmarriageactnotes");
		// Create a new BillingClient in onCreate().
		billingClient = new BillingClient.Builder(this).enablePendingPurchases().setListener(this).build();

		// Connect to Google Play.
		billingClient.startConnection(new MainBillingListener(this));

		// Ad consent is requested only while the notes license is not stored as purchased.
		// ConsentListener receives this activity so it can react to the result.
		if (!isPurchased()) {
			ConsentInformation consentInformation = ConsentInformation.getInstance(this);
			String[] publisherIds = {"pub-0000000000000000"};
			consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentListener(this));
		}

		if (!PrefsUtil.getBoolean(getApplicationContext(), "ShowDowloadMessage")) {
			// nextInt(100) yields 0 to 99, and 50 of those are even, so the download prompt shows
			// on about half of the launches while its preference is still false.
			if (new Random().nextInt(100) % 2 == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.app_name) + " " + "2.32" + "</font>")).setCancelable(false);
				builder.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">" + getResources().getString(R.string.Download_alert_title) + "</font>"))
						.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.Download_alert_positive_button) + "</font>"), new DownloadDialogClickListener(this))
						.setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.Download_alert_negative_button) + "</font>"), new NoOpDialogListener())
						.setNeutralButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.Download_alert_neutral_button) + "</font>"), new DownloadMessageClickListener(this)).create().show();
			}
		}
		// The installed version name is used as a preference key, so the changelog
		// (newInstance(1)) is shown once for each new version.
		String versionName = "";
		PackageInfo packageInfo = null;
		PackageManager pManager = this.getPackageManager();
		String name = getPackageName();
		try {
			packageInfo = pManager.getPackageInfo(name, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (!PrefsUtil.getBoolean(this, versionName)) {
			PrefsUtil.saveBoolean(this, versionName, true);
			DialogFragment changelog = ChangelogDialog.newInstance(1);
			changelog.show(getSupportFragmentManager(), "changelog");
		}
	}

	/**
	 * Builds and loads the consent form offering personalized, non-personalized and ad-free
	 * choices. The form is shown from onConsentFormLoaded, which reads the field assigned on the
	 * line before load().
	 */
	public void showConsentForm() {
		URL privacyUrl = null;
		try {
			// If the URL is malformed, the error is logged and the builder receives a null privacy
			// URL.
			privacyUrl = new URL("http://www.publisher.example/privacypolicy.htm");
		} catch (MalformedURLException e) {
			Log.e(MESSAGE_TAG, "Error processing privacy policy url", e);
		}

		ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl);
		builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.
				if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
					String userEUShowOptionsValue = getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue);
					PrefsUtil.saveBoolean(getApplicationContext(), userEUShowOptionsValue, true);
				} else if (userPrefersAdFree) {
					// Buy or Subscribe.
					startPurchaseFlow();
                } else {
					String userEUShowOptionsValue = getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue);
					PrefsUtil.saveBoolean(getApplicationContext(), userEUShowOptionsValue, false);
				}
            }

			@Override
			public void onConsentFormError(String errorDescription) {
				Log.e(MESSAGE_TAG, "Error loading consent form: " + errorDescription);
			}

			@Override
			public void onConsentFormLoaded() {
				form.show();
			}

			@Override
			public void onConsentFormOpened() {
			}

		});
		builder.withPersonalizedAdsOption();
		builder.withNonPersonalizedAdsOption();
		builder.withAdFreeOption();
		form = builder.build();
		form.load();
	}

	@Override
	public void onDestroy()
	{
		// Clears the shared static tree while holding its lock, then the root's lock. The root is
		// detached and the cache refreshed before the static reference is nulled, so a later
		// onCreate builds a fresh cache.
		if (treeCache != null)
		{
			synchronized (treeCache)
			{
				treeCache.nodes.clear();
				synchronized (treeCache.root)
				{
					treeCache.root.children.clear();
					treeCache.root.parent = null;
				}
				treeCache.refresh();
			}

			treeCache = null;
		}

		System.gc();

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		final Boolean hasNotes = notesExist;

        MenuItem notesItem = menu.findItem(R.id.ic_personalnote);
		notesItem.setVisible(hasNotes);

		MenuItem notesDisabledItem = menu.findItem(R.id.ic_notes_disabled);
		notesDisabledItem.setVisible(!hasNotes);

		{
		MenuItem menuItemRemove = menu.findItem(R.id.ic_remove_advertisements);
			menuItemRemove.setVisible(false);

			// Remove-ads stays hidden unless the license check returns false. A database error
			// also returns false, so the item shows in that case.
			if (!isPurchased()) {
				menuItemRemove.setVisible(true);
			}
		}

		// If counting favorites throws, dbCount stays 0 and the favorites item is hidden after a
		// snackbar.
		long dbCount=0;
		try {
			dbCount = new LawDatabase(this).countFavorites();
		}catch (Exception e){
			View v = findViewById(R.id.linearlayout);
			Snackbar.make(v, R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}

        MenuItem menuItemFav = menu.findItem(R.id.ic_view_fav_menu);
        if(dbCount == 0){

			menuItemFav.setVisible(false);

        }else
		{
			menuItemFav.setVisible(true);
		}

			MenuItem consent = menu.findItem(R.id.ic_show_consent);

			String userEUShowOptionsKey = getApplicationContext().getResources().getString(R.string.userEUShowOptions);
			boolean showConsentOptions = PrefsUtil.getBoolean(getApplicationContext(), userEUShowOptionsKey);
			// This method only ever turns the consent item on; when the preference is false, the
			// item keeps the visibility set by the menu resource.
			if (showConsentOptions) {
				consent.setVisible(true);
			}
        return true;
    }

	@Override
	public void onStart() {
		super.onStart();
		boolean hasNotes;
		try {
			hasNotes = new LawDatabase(this).countNotes() != 0L;
		} catch (Exception e) {
			View v = findViewById(R.id.linearlayout);
			Snackbar.make(v, R.string.Developer_working, Snackbar.LENGTH_LONG).show();
			hasNotes = false;
		}
		notesExist = hasNotes;
		invalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_item_search)
    	{
    		MainActivity.this.invalidateOptionsMenu();
    		onSearchRequested();
    		return true;
    	}
    	else if (item.getItemId() == R.id.ic_show_more_apps) {
    		AlertDialog.Builder alertApps = new AlertDialog.Builder(MainActivity.this);
    		alertApps.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.view_more_apps_title) + "</font>"))
    				.setCancelable(false);
    		alertApps.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">" + "Click OK to view other apps on Google Play Store" + "</font>"))
    				.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + "OK" + "</font>"), new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						// The Play Store app scheme is tried first, then the web page. If
    						// neither can be opened, the click does nothing.
    						try {
            					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher")));

    						} catch (android.content.ActivityNotFoundException anfe) {
    							try {
            					startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
                    			}catch (android.content.ActivityNotFoundException anfe1){

                    			}
           					}

    					}
    				}).setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + "Cancel" + "</font>"), new NoOpClickListener()).create().show();
    		MainActivity.this.invalidateOptionsMenu();
    		return true;
    	}

        else if (item.getItemId() == R.id.ic_show_consent) {
				showConsentForm();
			MainActivity.this.invalidateOptionsMenu();
			return true;
        }
    	else if(item.getItemId() == R.id.ic_share_app){
	    	int appName = getApplicationContext().getApplicationInfo().labelRes;
	        String appPackageName = getApplicationContext().getPackageName();
	        Intent i = new Intent(Intent.ACTION_SEND);
	        i.setType("text/plain");
	        i.putExtra(Intent.EXTRA_SUBJECT, getString(appName));
	        String shareText = getResources().getString(R.string.Install_App_Msg) + " ";
	        shareText = shareText + "https://play.google.com/store/apps/details?id=" + appPackageName;
	        i.putExtra(Intent.EXTRA_TEXT, shareText);
	        startActivity(Intent.createChooser(i, "Share link:"));
	        MainActivity.this.invalidateOptionsMenu();
	        return true;
    	}
    	else if(item.getItemId() == R.id.ic_rate_us){
			try {
				// Without a market handler, this falls back to the store web page for this
				// package.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));


			}
					MainActivity.this.invalidateOptionsMenu();
			        return true;
    	}
	else if(item.getItemId() == R.id.ic_remove_advertisements) {
		// Unlicensed users get an upgrade dialog whose positive button is handled by
		// MainActivityDialogClick. Licensed users only get a log line and a menu refresh.
		if (!isPurchased()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.app_name) + " " + "2.32" + "</font>")).setCancelable(false);
			builder.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">" + getResources().getString(R.string.Upgrade_alert_message_remove_advertisement) + "</font>"))
					.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.Upgrade_alert_positive_button) + "</font>"), new MainActivityDialogClick(this))
					.setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.Upgrade_alert_negative_button) + "</font>"), new UpgradeCancelListener()).create().show();
		}
		if(isPurchased()){
			Log.d(MESSAGE_TAG, RESTORE_MESSAGE);
			MainActivity.this.invalidateOptionsMenu();
		}

		MainActivity.this.invalidateOptionsMenu();
		return true;
	}
    	else if (item.getItemId() == R.id.ic_about) {
			DialogFragment changelog = ChangelogDialog.newInstance(0);
			changelog.show(getSupportFragmentManager(), "changelog");
			MainActivity.this.invalidateOptionsMenu();
        	return true;
        }

		else if(item.getItemId() == R.id.ic_personalnote){
			// The notes list opens only when the license flag is set; otherwise the click just
			// refreshes the menu.
			if(isPurchased()){
				Toast.makeText(getApplicationContext(), "Please wait while we load Notes List.", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(MainActivity.this, ShowPersonalNotesList.class);
				startActivity(intent);
			}
			MainActivity.this.invalidateOptionsMenu();
			return true;

        }

		else if (item.getItemId() == R.id.ic_notes_disabled) {
			 Toast.makeText(getApplicationContext(), "Note List is empty. To create a section wise notes, click on particular section and then click on Note icon on top.", Toast.LENGTH_SHORT).show();
			MainActivity.this.invalidateOptionsMenu();
			return true;
		}

		else if(item.getItemId() == R.id.ic_view_fav_menu){
	        	// Unlike the other items, this one does not invalidate the menu, because the
	        	// favorites count is re-read at the next menu preparation anyway.
	        	Intent intent = new Intent(this, ShowFavList.class);
				startActivity(intent);
	        	return true;
		}

		return false;

	}



	@Override
	public boolean onSearchRequested() {
		Bundle appData = new Bundle();
		appData.putString("extra", "exttra info");
		// Opens the system search UI with no initial query and passes appData along with the
		// search.
		startSearch(null, false, appData, false);
		return true;
	}

	/**
	 * On ACTION_SEARCH, the query is forwarded to SearchAct with request code 0, and the content
	 * view is disabled while that screen runs. Other actions are ignored.
	 */
	public void handleSearchIntent(Intent intent) {
		String action = intent.getAction();

		if(Intent.ACTION_SEARCH.equals(action)) {
			Intent searchIntent = new Intent(this, SearchAct.class);
			View someView = getWindow().getDecorView().findViewById(android.R.id.content);
			someView.setEnabled(false);
			searchIntent.putExtra("query", intent.getStringExtra("query"));
			startActivityForResult(searchIntent, 0);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the launch intent.
		setIntent(intent);
		handleSearchIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The message resource is used as the dialog title. The OK button is handled by
	 * DismissOkListener.
	 */
	public void showMessageDialog(int messageRes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle((messageRes));
		builder.setPositiveButton("OK!", new DismissOkListener());
		builder.show();
	}

	/**
	 * Stores the notes license in the database that isPurchased reads. A write failure only shows
	 * a snackbar, so the flag may stay unchanged.
	 */
	public void setPurchased(Boolean value) {

		try{
			LawDatabase dbHandler = new LawDatabase(this);
			dbHandler.setNotesLicense(value);
		} catch (Exception e){
			View v = findViewById(R.id.linearlayout);
			Snackbar.make(v, R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the license flag from the database on every call. Any exception shows a snackbar and
	 * counts as not purchased.
	 */
	public Boolean isPurchased() {

		try{
			LawDatabase dbHandler = new LawDatabase(this);
			return dbHandler.isNotesLicensed();
		} catch (Exception e){
			View v = findViewById(R.id.linearlayout);
			Snackbar.make(v, R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return false;
	}


	@Override
	public void onBackPressed() {
		// A second press exits only within 2000 ms of the first. For example, a second press at
		// 1.5 s exits, while one at 2.5 s shows the toast again.
		if (backPressedOnce) {
			super.onBackPressed();
			return;
		}

		backPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				backPressedOnce = false;
			}
		}, 2000);

	}

	// Launches the billing flow for the notes product
    public void startPurchaseFlow() {
        // Ignore clicks that come within three seconds of the previous one
        if (SystemClock.elapsedRealtime() - lastPurchaseClickTime < 3000) {
			Log.d(MESSAGE_TAG, "Purchase click cancelled");
            return;
        }
        lastPurchaseClickTime = SystemClock.elapsedRealtime();

		// Only the first record with the notes product id is used. Its single-item parameter list
		// is launched, and break stops the search.
		for (final PurchaseRecord productDetails : productDetails) {
			if(!"kenyasmarriageactnotes".equals(productDetails.productId)) {
				continue;
			}
			BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
			productDetailsParamsBuilder.setPurchaseRecord(productDetails);
			ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.build());

			BillingFlowParams.Builder billingFlowParamsBuilder = new BillingFlowParams.Builder();
			billingFlowParamsBuilder.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
			BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

			// Launch the billing flow
			billingClient.launchBillingFlow(this, billingFlowParams);

			break;
		}
    }

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		// Only response code 0 shows the success dialog; failed acknowledgements show nothing.
		if (billingResult.getResponseCode() == 0) { // OK
			showMessageDialog(R.string.inapp_purchase_success);
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Code 0 with a list processes purchases, code 1 reports cancellation, and code 7 restores
		// an owned item. Other codes and a null list on 0 are ignored.
		if (billingResult.getResponseCode() == 0 // OK
				&& purchases != null) {
			for (Purchase purchase : purchases) {
				// Pending purchases are skipped until a later update reports them as PURCHASED.
				if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
					// Purchase successful
					if (purchase.getProducts().contains("kenyasmarriageactnotes")) {

						setPurchased(true);
						Log.d(MESSAGE_TAG, RESTORE_MESSAGE);
						MainActivity.this.invalidateOptionsMenu();
					}

					// Acknowledgement is sent for any unacknowledged purchased item, not only the
					// notes product. The result comes back through onAcknowledgePurchaseResponse.
					if (!purchase.isAcknowledged()) {
						// Acknowledge the purchase if it hasn't already been acknowledged.
						AcknowledgePurchaseParams.Builder builder = new AcknowledgePurchaseParams.Builder();
						builder.setPurchaseToken(purchase.getPurchaseToken());
						AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
						billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
					}
				}
			}
		} else if (billingResult.getResponseCode() == 1) { // USER_CANCELED
			// Handle purchase cancellation
			showMessageDialog(R.string.inapp_purchase_cancel);
		} else if (billingResult.getResponseCode() == 7) { // ITEM_ALREADY_OWNED
			// Handle already owned item
			showMessageDialog(R.string.inapp_purchase_restore);
			// Already owned means a previous purchase, so the license is stored again and the menu
			// hides remove-ads.
			setPurchased(true);
			Log.d(MESSAGE_TAG, RESTORE_MESSAGE);
			MainActivity.this.invalidateOptionsMenu();
		}
	}
}
