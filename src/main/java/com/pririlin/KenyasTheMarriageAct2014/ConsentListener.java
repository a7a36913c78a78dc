/*
 * Stores ad-consent choices in preferences when the consent SDK reports a status. Inside the EEA,
 * or when location is unknown, it marks EU options as applying. It then shows the consent form for
 * UNKNOWN, or saves the personalization flag as true for PERSONALIZED and false for
 * NON_PERSONALIZED. Outside the EEA it saves the flag as true. SearchSetupTask reads that flag to
 * choose between a personalized request and one carrying npa=1.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.law.db.PrefsUtil;

public final class ConsentListener implements ConsentInfoUpdateListener {
   public final MainActivity activity;

   public ConsentListener(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * On failure nothing is written, so previously stored preferences stay in effect.
    */
   @Override
   public final void onFailedToUpdateConsentInfo(String reason) {

   }

   @Override
   public final void onConsentInfoUpdated(ConsentStatus consentState) {
      ConsentInformation consentInformation = ConsentInformation.getInstance(activity.getBaseContext());
      if (consentInformation.isRequestLocationInEeaOrUnknown()) {
         String userEUShowOptions = activity.getApplicationContext().getResources().getString(R.string.userEUShowOptions);
         PrefsUtil.saveBoolean(activity.getApplicationContext(), userEUShowOptions, true);
         switch (consentState) {
            case UNKNOWN: {
               // The personalization flag is left as previously stored here.
               activity.showConsentForm();
               return;
            }
            case PERSONALIZED: {
               String userEUShowOptionsValue = activity.getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue);
               PrefsUtil.saveBoolean(activity.getApplicationContext(), userEUShowOptionsValue, true);
               return;
            }
            case NON_PERSONALIZED: {
               String userEUShowOptionsValue = activity.getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue);
               PrefsUtil.saveBoolean(activity.getApplicationContext(), userEUShowOptionsValue, false);
               return;
            }
         }
      } else {
         Log.d("inappbilling", "Not in EU, displaying normal ads");
         String userEUShowOptionsValue = activity.getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue);
         PrefsUtil.saveBoolean(activity.getApplicationContext(), userEUShowOptionsValue, true);
      }
   }
}
