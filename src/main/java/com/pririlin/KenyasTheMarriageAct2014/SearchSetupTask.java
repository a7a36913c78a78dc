package com.pririlin.KenyasTheMarriageAct2014;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.theme.ThemeColors;

import app.law.db.LawDatabase;
import app.law.db.TextHolder;
import app.law.db.RemedyAdapter;
import app.law.db.SearchResultClickListener;
import app.law.db.PrefsUtil;

/**
 * This task reads and replaces the static result arrays on SearchAct and touches views, so it must
 * run on the UI thread.
 */
public final class SearchSetupTask implements Runnable {
   public final SearchAct.SearchTask owner;

   public SearchSetupTask(SearchAct.SearchTask owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      final SearchAct outerThis = owner.outer;
      // Three parallel arrays are built, and the same index refers to the same search result. An
      // empty result list gives empty arrays and an empty list view.
      SearchAct.resultTitles = new String[SearchAct.searchResults.size()];
      SearchAct.resultNumbers = new String[SearchAct.searchResults.size()];
      SearchAct.resultIds = new int[SearchAct.searchResults.size()];
      for (int i = 0; i < SearchAct.searchResults.size(); i++) {
         // The cast drops any higher bits if id is wider than int.
         SearchAct.resultIds[i] = (int) SearchAct.searchResults.get(i).srNo;
         SearchAct.resultNumbers[i] = SearchAct.searchResults.get(i).actId;
         SearchAct.resultTitles[i] = SearchAct.searchResults.get(i).sectionName;
      }
      ArrayList<TextHolder> data = new ArrayList<>();
      for (int i = 0; i < SearchAct.searchResults.size(); i++) {
         // Each row shows the number, then ". ", then the title. For example, number "12" and
         // title "Title" show as "12. Title".
         TextHolder dataModel = new TextHolder(SearchAct.resultNumbers[i] + ". " + SearchAct.resultTitles[i]);
         data.add(dataModel);
      }
      // Lookup the Listview in the layout
      outerThis.listView = outerThis.findViewById(R.id.RemedyList);
      // Set the theme drawable as the background of the listview
      outerThis.listView.setBackgroundDrawable(ThemeColors.getBackgroundGradientDrawable(outerThis));
      // Create an adapter from list of TextHolder objects
      RemedyAdapter adapter = new RemedyAdapter(outerThis, data);
      outerThis.listView.setAdapter(adapter);
      // Set an OnItemClickListener on the list
      outerThis.listView.setOnItemClickListener(new SearchResultClickListener(outerThis));

      // Now that the main work is done, we will proceed further with the ad part
      // First check if notes are licensed. If it is licensed we just don't show the ad
      Boolean isLicensed = Boolean.FALSE;
      // Initializing an alternate lawDb attempt to get the value about notes licensed
      LawDatabase alternatelawDb = null;
      // If the database cannot be opened or read, isLicensed stays FALSE and the ad path is still
      // considered, after a snackbar is shown.
      try {
         alternatelawDb = new LawDatabase(outerThis);
         // Retrieving the licensed flag stored in database
         isLicensed = alternatelawDb.isNotesLicensed();
      } catch (Exception e) {
         Snackbar.make(outerThis.findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
      }
      // Because of short-circuit evaluation, the ad load count is incremented only when notes are
      // not licensed. A false result from it skips the ad.
      if (isLicensed || !PrefsUtil.incrementAdLoadCount(owner.outer.context)) {
         // No ad is shown here
      } else {
         outerThis.adView = new AdView(owner.outer.context);
         outerThis.adView.setAdSize(AdSize.BANNER);
         // Ad unit id taken from the resources
         outerThis.adView.setAdUnitId(outerThis.getString(R.string.banner_ad_id));
         // Add the AdView to the view hierarchy. The view will have no size
         // until the ad is loaded.
         LinearLayout mylayout = (LinearLayout) outerThis.findViewById(R.id.linearlayout);
         mylayout.addView(outerThis.adView);
         // Getting the user consent from the shared preferences
         String userEUShowOptionsValue = owner.outer.getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue);
         // This is the value ConsentListener stores. True builds a plain request, and false adds
         // the non-personalized extra.
         boolean userEUShowOptions = PrefsUtil.getBoolean(owner.outer.getApplicationContext(), userEUShowOptionsValue);
         AdRequest adRequest;
         if (userEUShowOptions) {
            // Creating the adRequest for a personalized ad
            AdRequest.Builder builder = new AdRequest.Builder();
            adRequest = new AdRequest(builder);
         } else {
            // Load a non-personalized ad if the consent is not given from the
            // user
            Bundle extras = new Bundle();
            // In the Google Mobile Ads SDK, an "npa" extra of "1" requests non-personalized ads.
            extras.putString("npa", "1");
            // Creating the adRequest for a non-personalized ad
            AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(extras);
            adRequest = new AdRequest(builder);
         }
         // The MobileAds request configuration is global. It is set before loadAd so this request
         // already treats these devices as test devices.
         List<String> testDeviceIds = Arrays.asList("F2CDA5AAB22F5BE484AC06CB725D32B7", "8AF6E373158CA42FB00F11F0CA128007");
         List<String> testDeviceIds_Actual = new ArrayList<String>();
         RequestConfiguration.PublisherPrivacyPersonalizationState state = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;
         testDeviceIds_Actual.clear();
         // Add all of the test device IDs to the global list
         if (testDeviceIds != null) {
            testDeviceIds_Actual.addAll(testDeviceIds);
         }
         // Apply the list of test devices
         MobileAds.setRequestConfiguration(new RequestConfiguration(testDeviceIds_Actual, state));
         // Start loading the ad in the background.
         outerThis.adView.loadAd(adRequest);
      }
   }
}
