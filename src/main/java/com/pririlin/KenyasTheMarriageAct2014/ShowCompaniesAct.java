/*
 * Shows one section of an act, together with reading aids and monetisation. A section record is
 * loaded from LawDatabase, its description is decrypted with Cipher2, and the result is wrapped in
 * a themed HTML page in a WebView; Prev/Next buttons walk the case-to-section map through caseId.
 * The static currentSection, sectionSrNo, caseId and plainTextBuffer are shared state: analytics,
 * favourites, notes, print and text-to-speech all read them, so they must be set before any of
 * those run. The screen also offers chunked speech with highlighting, auto-scroll, font zoom,
 * favourites, printing, ads and an in-app purchase that removes them.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import app.law.billing.BillingClient;
import app.law.billing.BillingFlowParams;
import app.law.billing.PurchaseRecord;
import com.google.common.collect.ImmutableList;

import app.theme.Cipher2;
import app.theme.ThemeColors;

import app.law.db.CaseSection;
import app.law.db.CompanyContextMenuListener;
import app.law.db.CompanyLongClickListener;
import app.law.db.DismissOkListener;
import app.law.db.LawDatabase;
import app.law.db.SearchCancelListener;
import app.law.db.PrefsUtil;
import app.law.db.ScrollToLineRunnable;
import app.law.db.SearchDialogClickListener;
import app.law.db.SectionRecord;
import app.law.db.SeekBarSaveListener;
import app.law.db.ShowCompaniesBillingListener;
import app.law.db.SectionTextZoomSeekListener;

/**
 * The whole activity is marked to suppress NewApi lint; calls such as WebView.findAllAsync,
 * setStatusBarColor and PrintManager are not individually guarded by version checks.
 */
@SuppressLint("NewApi")
public class ShowCompaniesAct extends AppCompatActivity implements TextToSpeech.OnInitListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
	/**
	 * Static, so it outlives this instance; onCreate and navigateToSection replace it, and every
	 * analytics, print, search-title and personal-note action reads it.
	 */
	public static SectionRecord currentSection;
	public WebView browser;

	/**
	 * True means auto-scroll is stopped. The play/pause item flips it, the speed items restart the
	 * scroller only while it is false, and onPrepareOptionsMenu picks the stop or play icon from
	 * it.
	 */
	public boolean autoScrollPaused = true;
	public BillingClient billingClient;

	/**
	 * Drives which star item is visible; checkFavourite refreshes it from the database, and the
	 * two favourite menu items set it before toggleFavourite writes it back.
	 */
	public Boolean isFavourite = Boolean.FALSE;

	/**
	 * Static and only created when the user is not ad-free, so every use first checks for null.
	 */
	public static AdView bannerAd;
	/**
	 * Null until the asynchronous load callback delivers an ad, and reset to null when loading
	 * fails; onBackPressed shows it only when present.
	 */
	public InterstitialAd interstitialAd;
	/**
	 * True shows the play-audio item and hides the pause item; false does the reverse.
	 */
	public Boolean audioIdle = true;
	public TextToSpeech textToSpeech;
	/**
	 * Holds the complete page markup for the current section.
	 */
	public StringBuffer htmlBuffer;
	/**
	 * Holds only the decrypted section body without header or title, so speech and the audio
	 * dialog read just the body; it is rebuilt on every section change.
	 */
	public StringBuffer plainTextBuffer;
	/**
	 * Serial number of the current section; it is the key for favourite lookups and writes, and it
	 * is passed to the personal-note screen.
	 */
	public long sectionSrNo = 0;

	public CheckBox loopAudioCheckBox;
	public FirebaseAnalytics analytics;

	public Cipher2 cipher = new Cipher2();
	/**
	 * Elapsed-realtime time of the last accepted buy click; the upgrade dialog ignores buy clicks
	 * that come less than 3000 ms after it.
	 */
	public long lastUpgradeClickTime = 0;
	public MaterialDialog audioDialog;

	public TextView audioTextView;
	public ScrollView audioScrollView;
	public Button btnPrevSection;
	public Button btnNextSection;
	public AutoScroller autoScroller;
	public SharedPreferences webViewPreferences;
	/**
	 * Product ids for billing; onCreate adds the single notes product id.
	 */
	public ArrayList<String> productIds = new ArrayList<String>();
	/**
	 * Product records searched by the upgrade dialog's buy button; if none has the notes product
	 * id, the click launches nothing.
	 */
	public List<PurchaseRecord> purchases = new ArrayList<PurchaseRecord>();
	/**
	 * Id of the last chunk that SpeakTextTask queued; onDone compares against it to tell when the
	 * whole text has been spoken.
	 */
	public String utteranceId = "0";
	/**
	 * On the search path this holds the query to highlight; navigateToSection sets it to null.
	 */
	public String searchQuery = "";
	/**
	 * Neighbour section ids read from the database for the current caseId; 0 means there is no
	 * neighbour, and the matching button is then hidden.
	 */
	public long prevSectionId = 0;
	public long nextSectionId = 0;
	/**
	 * Position of the current section in the case map; getPrevSectionId and getNextSectionId read
	 * it, so it must be updated before they are called.
	 */
	public long caseId = 0;

	/**
	 * Replaces the shown section in place. It resolves caseId, loads the record, queries the
	 * neighbours, updates the buttons and favourite flag, and then rebuilds and loads the page.
	 * The markup built here must stay in step with the copy in onCreate.
	 */
	public final void navigateToSection(long sectionId) {
		currentSection = null;
		searchQuery = null;
		// This must run before getPrevSectionId and getNextSectionId, which both look up
		// neighbours from this.caseId.
		caseId = this.findCaseId(sectionId);
		currentSection = fetchSection(sectionId);
		prevSectionId = getPrevSectionId();
		nextSectionId = getNextSectionId();
		// INVISIBLE rather than GONE keeps the button's space, so the other button does not shift
		// position.
		if (prevSectionId == 0) {
			btnPrevSection.setVisibility(View.INVISIBLE);
		} else {
			btnPrevSection.setVisibility(View.VISIBLE);
		}
		if (nextSectionId == 0) {
			btnNextSection.setVisibility(View.INVISIBLE);
		} else {
			btnNextSection.setVisibility(View.VISIBLE);
		}
		// checkFavourite reads sectionSrNo, so it has to be assigned first.
		this.sectionSrNo = currentSection.srNo;
		// First check if the current section is marked as favorite or not... Then display the fill star or hoallow start accordingly...
		isFavourite = checkFavourite();
		//Load html file to the WebView as string
		browser.loadUrl("about:blank");
		htmlBuffer = null;
		plainTextBuffer = null;
		// Fresh buffers make sure the page and the speech text contain only the new section.
		htmlBuffer = new StringBuffer();
		plainTextBuffer = new StringBuffer();
		//variables to creating HTML content
		String showResultHeaderBackgroundColorHex = ThemeColors.getShowResultHeaderBackgroundColorHex(this);
		String showResultHeaderTextColorHex = ThemeColors.getShowResultHeaderTextColorHex(this);
		String webviewBackgroundColorHex = ThemeColors.getWebviewBackgroundColorHex(this);
		String webviewTextColorHex = ThemeColors.getWebviewTextColorHex(this);
		String webviewSubHeaderTextColorHex = ThemeColors.getWebviewSubHeaderTextColorHex(this);

		// Derive the content key, then decrypt the section text with it
		String decryptionKey = "tA23PdfLxCs3UrGyq7/1wgRm93lA8gUX48Syo6gzB1G/qFUE4rFwJ97WnBhLEB1N";
		// The same two-step key derivation is done in onCreate; the two must match or the
		// description will not decrypt.
		decryptionKey = cipher.decrypt("LawAppExampleDeveloper", decryptionKey);
		decryptionKey = cipher.decrypt("LawAppExampleDeveloper", decryptionKey);
		String sectionText = cipher.decrypt(decryptionKey, currentSection.description);
		String titleSections;
		// Builds the title from actId and sectionName, dropping whichever is empty. For example,
		// actId "3" and sectionName "Marriage" give "3.Marriage", while an empty actId gives just
		// "Marriage".
		if (TextUtils.isEmpty(currentSection.actId)) {
			titleSections = currentSection.sectionName;
		} else if (TextUtils.isEmpty(currentSection.sectionName)) {
			titleSections = currentSection.actId;
		} else {
			titleSections = currentSection.actId + "." + currentSection.sectionName;
		}

		String subTitle;
		// Chapter number and name are joined with a <br>, so the header shows them on two lines;
		// if one is empty, only the other is shown.
		if (TextUtils.isEmpty(currentSection.chapterNo)) {
			subTitle = currentSection.chapterName;
		} else if (TextUtils.isEmpty(currentSection.chapterName)) {
			subTitle = currentSection.chapterNo;
		} else {
			subTitle = currentSection.chapterNo + "<br>" + currentSection.chapterName;
		}

		// The page consists of a style block coloured from ThemeColors, a rounded header2 box
		// holding the subtitle, an underlined title paragraph, and then the decrypted section
		// markup inserted as-is.
		htmlBuffer.append("<html>");
		htmlBuffer.append("<head>");
		htmlBuffer.append("<meta content='en-us' http-equiv=\"Content-Language\" />");
		htmlBuffer.append("<meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />");
		htmlBuffer.append("<title>Income Tax Act 1961</title>");
		htmlBuffer.append("<style type=\"text/css\">");
		htmlBuffer.append(".auto-style8 {");
		htmlBuffer.append("text-decoration: underline;");
		htmlBuffer.append("font-weight: bold;");
		htmlBuffer.append("color: ");
		htmlBuffer.append(webviewSubHeaderTextColorHex);
		htmlBuffer.append(";");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style1 {");
		htmlBuffer.append("color: #0000FF;");
		htmlBuffer.append("}");
		htmlBuffer.append(".underline{");
		htmlBuffer.append("color:#ff0000;");
		htmlBuffer.append("text-decoration: underline;");
		htmlBuffer.append("}");
		htmlBuffer.append(".text {");
		htmlBuffer.append("color:#230fd2;");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style4 {");
		htmlBuffer.append("color: #FF9128;");
		htmlBuffer.append("}");
		htmlBuffer.append("#wrapper1 {");
		htmlBuffer.append("\twidth: 100%;");
		htmlBuffer.append("display: table;");
		htmlBuffer.append("}");
		htmlBuffer.append("#wrapper {");
		htmlBuffer.append("width: 100%;");
		htmlBuffer.append("display: table;");
		htmlBuffer.append("}");
		htmlBuffer.append("#header1 {");
		htmlBuffer.append("color: #E6F0F1;");
		htmlBuffer.append("\tdisplay: table;");
		htmlBuffer.append("\tbackground-color: #0000ff;");
		htmlBuffer.append("width: 100%;");
		htmlBuffer.append("text-align: center;");
		htmlBuffer.append("height: 50px;");
		htmlBuffer.append("font-size: 105%;");
		htmlBuffer.append("font-weight: bold;");
		htmlBuffer.append("}");
		htmlBuffer.append("#header2 {");
		htmlBuffer.append("background-color: ");
		htmlBuffer.append(showResultHeaderBackgroundColorHex);
		htmlBuffer.append(";");
		htmlBuffer.append("display: table;");
		htmlBuffer.append("\twidth: 100%;");
		htmlBuffer.append("height: 40px;");
		htmlBuffer.append("text-align: center;");
		htmlBuffer.append("color: ");
		htmlBuffer.append(showResultHeaderTextColorHex);
		htmlBuffer.append(";");
		htmlBuffer.append("\tfont-size: 75%;");
		htmlBuffer.append("font-weight: bold;");
		htmlBuffer.append("border-radius: 12px;");
		htmlBuffer.append("box-shadow: 0 2px 4px rgba(0, 0, 0, 0.1);");
		htmlBuffer.append("}");

		htmlBuffer.append("#header2 p {");
		htmlBuffer.append("margin: 0;");
		htmlBuffer.append("padding: 10px;");
		htmlBuffer.append("line-height: 1.5;");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style13 {");
		htmlBuffer.append("text-decoration: underline;");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style14 {");
		htmlBuffer.append("text-align: left;");
		htmlBuffer.append("}");
		htmlBuffer.append(".text2{");
		htmlBuffer.append("color:#000000;");
		htmlBuffer.append("text-align: justify;");
		htmlBuffer.append("}");
		htmlBuffer.append("</style>");
		htmlBuffer.append("<style> @font-face {" +
				"    font-family: 'feast';" +
				"    src: url('file:///android_asset/font/literataregular.ttf');" +
				"}" +
				"" +
				"body {" +
				"font-family: 'feast';}</style>");
		htmlBuffer.append("</head> <body style=\"color: ");
		htmlBuffer.append(webviewTextColorHex + "; background-color: " + webviewBackgroundColorHex + "\">");
		htmlBuffer.append("<div id=\"header2\">");
		htmlBuffer.append("<p style=\"font-size: x-medium\" class=\"auto-style13\">");
		htmlBuffer.append(subTitle);
		htmlBuffer.append("</p>");
		htmlBuffer.append("</div>");
		htmlBuffer.append("<p class=\"auto-style8\" style=\"width: 100%;\">");
		htmlBuffer.append(titleSections);
		htmlBuffer.append("</p>");
		htmlBuffer.append(sectionText);
		// Only the body goes into the speech buffer, so the title and chapter lines are never read
		// aloud.
		plainTextBuffer.append(sectionText);

		htmlBuffer.append("</body></html>");

		String pageHtml = htmlBuffer.toString();
		pageHtml = pageHtml.replaceAll("Ã¢â‚¬â„¢", "'");
		WebSettings settings = browser.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// The listeners are reattached on every navigation, replacing the inline ones set in
		// onCreate.
		browser.setOnLongClickListener(new CompanyLongClickListener(ShowCompaniesAct.this));
		browser.setOnCreateContextMenuListener(new CompanyContextMenuListener(ShowCompaniesAct.this));
		// A null base URL with explicit UTF-8 loads the string directly; the font in the style
		// block is referenced by an absolute asset URL.
		browser.loadDataWithBaseURL(null, pageHtml, "text/html; charset=UTF-8", "UTF-8", null);
		// Clears the search highlights left over from the previous page.
		browser.clearMatches();
		// Rebuilds the menu so the star items reflect the isFavourite value just read.
		supportInvalidateOptionsMenu();
		// nextInt(100) % 2 == 0 is true for even draws, about half the time (for example 42 passes
		// and 17 does not). The date check uses its own key, separate from onCreate's, so this
		// prompt appears at most once per day regardless of the other one.
		if (!isAdFree() && new Random().nextInt(100) % 2 == 0
				&& !PrefsUtil.getString(ShowCompaniesAct.this, "UpgradePromptDateNextClick").equals(PrefsUtil.currentDate())) {
			//save current date
			PrefsUtil.saveString(ShowCompaniesAct.this,
					"UpgradePromptDateNextClick",
					PrefsUtil.currentDate());
			showUpgradeDialog();
		}
	}

	/**
	 * Limits text selection for users who are not ad-free, using a counter in preferences. While
	 * the stored count is below 10, it is increased and false is returned, so the WebView's own
	 * long-press handling goes ahead. For example, a stored 9 becomes 10 and returns false; the
	 * next press finds 10, keeps it at 10, shows the upgrade dialog and returns true, which
	 * consumes the long click. Ad-free users always get false.
	 */
	public static boolean handleCompanyLongClick(ShowCompaniesAct activity) {
		if (activity.isAdFree()) {
			return false;
		} else {
			SharedPreferences prefs = activity.getSharedPreferences("kenyasmarriageactnotes", Context.MODE_PRIVATE);
			int i = prefs.getInt("androidwebviewallowselection", 0);
			boolean isSHowMessage = false;
			if (i >= 10) {
				PrefsUtil.saveInt(10, activity, "androidwebviewallowselection");
				isSHowMessage = true;
			} else {
				int nextCount = i + 1;
				PrefsUtil.saveInt(nextCount, activity, "androidwebviewallowselection");
			}
			if (isSHowMessage) {
				activity.showUpgradeDialog();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Logs the start of auto-scroll. The "ActId" parameter carries srNo rather than actId, and it
	 * is added only when actId is not null.
	 */
	public final void logAutoScrollPlay() {
		Bundle params = new Bundle();
		if (currentSection.actId != null) {
			params.putString("ActId", Long.toString(currentSection.srNo));
			params.putString("ActSectionName", currentSection.sectionName);
		} else {
			params.putString("ActSectionName", currentSection.sectionName);
		}
		analytics.logEvent("auto_scroll_play", params);
	}

	/**
	 * Play Billing callback for purchase results. Code 1 (user cancelled) only shows a message.
	 * Code 7 (item already owned) restores the ad-free state and removes the banner. Any other
	 * non-zero code, or a null list, is ignored. For code 0, each purchase in the purchased state
	 * (1) is handled: the notes product turns on ad-free, the order id and time are stored as
	 * analytics user properties, and any unacknowledged purchase is acknowledged, with the reply
	 * arriving in onAcknowledgePurchaseResponse.
	 */
	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

		int responseCode = billingResult.getResponseCode();
		if (responseCode == 1) {
			showMessageDialog(R.string.inapp_purchase_cancel);
		} else if (responseCode == 7) {
			showMessageDialog(R.string.inapp_purchase_restore);
			saveAdFree(true);
			removeBannerAd();
		} else if (responseCode != 0 || purchases == null) {

		} else {
			for (Purchase purchase : purchases) {
				if (purchase.getPurchaseState() == 1) {
					if (purchase.getProducts().contains("kenyasmarriageactnotes")) {
						saveAdFree(true);
						removeBannerAd();
					}
					String orderId = purchase.getOrderId();
					// An empty order id is turned into null, so the check below skips the
					// analytics properties for both null and empty ids.
					if (TextUtils.isEmpty(orderId)) {
						orderId = null;
					}
					long purchaseTime = purchase.getPurchaseTime();
					if (!TextUtils.isEmpty(orderId)) {
						if (analytics != null) {
							analytics.setUserProperty("AndroidOrderId", orderId);
							analytics.setUserProperty("AndroidPurchaseTime", Long.toString(purchaseTime));
						}
					}
					boolean acknowledged = purchase.isAcknowledged();
					// Every purchased item that is not yet acknowledged gets acknowledged here,
					// not only the notes product; this activity is the response listener.
					if (!acknowledged) {
						AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder = new AcknowledgePurchaseParams.Builder();
						acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
						AcknowledgePurchaseParams ackPurchaseParams = acknowledgePurchaseParamsBuilder.build();
						billingClient.acknowledgePurchase(ackPurchaseParams, this);
					}
				}
			}
		}
	}


	@Override
	public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		int responseCode = billingResult.getResponseCode();
		if (responseCode == 0) {
			showMessageDialog(R.string.inapp_purchase_success);
		}
	}

	/**
	 * Turns the section markup into plain text, shows the player dialog on API 26 and above, and
	 * queues speech whenever the engine exists. On older versions there is no dialog and no
	 * highlighting, only the audio.
	 */
	public final void showAudioPlayer() {
		String text;
		if (Build.VERSION.SDK_INT >= 24) {
			// From API 24 the mode-taking fromHtml is used; below that the single-argument form is
			// used. The same conversion is repeated in onRangeStart, so highlight offsets line up
			// with this text.
			text = Html.fromHtml(plainTextBuffer.toString(), Html.FROM_HTML_MODE_LEGACY).toString();
		} else {
			text = Html.fromHtml(plainTextBuffer.toString()).toString();
		}
		if (Build.VERSION.SDK_INT >= 26) {
			View view = null;
			try {
				// If inflation fails, the IllegalStateException ends the method before any speech
				// is queued.
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_popup_play_audio, null);
			} catch (InflateException e) {
				throw new IllegalStateException("This device does not support Web Views.");
			}
			MaterialDialog.Builder builder = new MaterialDialog.Builder(ShowCompaniesAct.this);
			builder.theme(Theme.LIGHT);
			builder.customView(view, false);
			builder.positiveText("STOP");
			// Dismissing the dialog and pressing STOP both halt the engine and mark audio idle, so
			// the menu switches back to the play item.
			builder.cancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (textToSpeech != null) {
						textToSpeech.stop();
					}
					audioIdle = true;
					supportInvalidateOptionsMenu();
				}
			});
			builder.positiveColor(Color.parseColor(ThemeColors.getAboutTextColorHex(getApplicationContext())));
			builder.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					if (textToSpeech != null) {
						textToSpeech.stop();
					}
					audioIdle = true;
					supportInvalidateOptionsMenu();
				}
			});
			audioDialog = builder.build();
			audioDialog.show();
			View customView = audioDialog.getCustomView();
			customView.setBackgroundColor(ThemeColors.getWebviewBackgroundColor(this));
			audioTextView = customView.findViewById(R.id.txtPlayAudio);
			audioScrollView = customView.findViewById(R.id.SCROLLER_ID);
			SharedPreferences prefs = getSharedPreferences("RachitWebViewPreferences", Context.MODE_PRIVATE);
			// This reads the same preference the font seekbar stores. The audio text size is half
			// the stored value, using integer division, so a stored 41 gives 20sp; a stored 0
			// keeps the layout's size.
			int fontSize = prefs.getInt("WebViewPreferences", 0);
			if (fontSize > 0) {
				audioTextView.setTextSize(fontSize / 2);
			}
			audioTextView.setText(text);
			audioTextView.setBackgroundColor(ThemeColors.getWebviewBackgroundColor(this));
			audioTextView.setTextColor(ThemeColors.getWebviewTextColor(this));
			loopAudioCheckBox = customView.findViewById(R.id.chkLoopaudio);
			setLoopingCheckBoxText(loopAudioCheckBox);
			loopAudioCheckBox.setBackgroundColor(ThemeColors.getWebviewBackgroundColor(this));
			loopAudioCheckBox.setTextColor(ThemeColors.getWebviewTextColor(this));
			loopAudioCheckBox.setChecked(PrefsUtil.getBoolean(this, "LoopAudio"));
			// For users who are not ad-free, looping is refused: the stored flag is forced to
			// false, the box is unchecked, and the upgrade dialog is shown. Ad-free users get
			// their choice saved.
			loopAudioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (!isAdFree()) {
						PrefsUtil.saveBoolean(ShowCompaniesAct.this, "LoopAudio", false);
						setLoopingCheckBoxText(loopAudioCheckBox);
						loopAudioCheckBox.setChecked(false);
						showUpgradeDialog();
					} else {
						PrefsUtil.saveBoolean(ShowCompaniesAct.this, "LoopAudio", isChecked);
						setLoopingCheckBoxText(loopAudioCheckBox);
					}
				}
			});
		}
		// The whole text is handed to SpeakTextTask, which splits it into chunks the engine will
		// accept.
		if (textToSpeech != null) {
			// Read the text in chunks of at most MaxSpeechInputLength...
			new SpeakTextTask().execute(text);
		}
		// Same parameter pattern as the other analytics events, with the app label added.
		Bundle params = new Bundle();
		if (currentSection.actId != null) {
			params.putString("ActId", Long.toString(currentSection.srNo));
			params.putString("ActSectionName", currentSection.sectionName);
		} else {
			params.putString("ActSectionName", currentSection.sectionName);
		}
		params.putString("AppName", getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString());
		analytics.logEvent("AndroidAudioPlayed", params);
	}

	private void setLoopingCheckBoxText(CheckBox checkBox) {
		checkBox.setText("Repeat Audio");
	}

	/**
	 * Splits the text into chunks of getMaxSpeechInputLength() - 1 characters and queues them with
	 * QUEUE_ADD under ids "0", "1" and so on. The speech rate is taken from the stored
	 * "AudioSpeed" (default 1.0) before each chunk. utteranceId ends up as the last id. For
	 * example, if the limit is 4000, a 9000-character text gives chunks starting at 0, 3999 and
	 * 7998 with ids 0, 1 and 2, and utteranceId "2". Empty text queues nothing and leaves
	 * utteranceId unchanged.
	 */
	public final class SpeakTextTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... texts) {
			int counter = 0;
			for (int i = 0; i < texts[0].length(); i += TextToSpeech.getMaxSpeechInputLength() - 1) {
				// Math.min trims the final chunk to the end of the text, so substring never goes
				// past its length.
				String chunk = texts[0].substring(i, Math.min(TextToSpeech.getMaxSpeechInputLength() - 1 + i, texts[0].length()));
				final HashMap<String, String> map = new HashMap<String, String>();
				// Add param string to identify the task later
				String key = Integer.toString(counter);
				map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, key);
				textToSpeech.setSpeechRate(getApplicationContext().getSharedPreferences("kenyasmarriageactnotes", Context.MODE_PRIVATE).getFloat("AudioSpeed", 1.0f));
				Bundle bundle = new Bundle();
				bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
				// The chunk number is the utterance id; onRangeStart multiplies it by the chunk
				// length to map positions back into the full text.
				textToSpeech.speak(chunk, TextToSpeech.QUEUE_ADD, null, key);
				utteranceId = key;
				counter++;
			}
			return "done";
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	/**
	 * Logs a chosen speech rate, together with the current section, for analytics.
	 */
	public final void logAudioSpeedSetting(float speed) {
		Bundle params = new Bundle();
		if (currentSection.actId != null) {
			params.putString("ActId", Long.toString(currentSection.srNo));
			params.putString("ActSectionName", currentSection.sectionName);
		} else {
			params.putString("ActSectionName", currentSection.sectionName);
		}
		params.putFloat("AudioSpeed", speed);
		analytics.logEvent("AudioSpeed_Setting", params);
	}

	/**
	 * Linear search of the case map for the entry with this section id, returning its caseId. When
	 * nothing matches, including when getSectionList returned an empty list after a database
	 * error, the result falls back to 1.
	 */
	public final long findCaseId(long sectionId) {
		ArrayList<CaseSection> sectionList = getSectionList();
		long mapId = 1;
		for (int i = 0; i < sectionList.size(); i++) {
			if (sectionList.get(i).sectionId == sectionId) {
				mapId = sectionList.get(i).caseId;
				break;
			}
		}
		return mapId;
	}

	/**
	 * Sets up the screen in a fixed order: the theme, then the TTS engine and its progress
	 * listener, the toolbar, the section chosen from the intent, the buttons and WebView, and the
	 * page itself. After that come search highlighting, ads, the daily upgrade prompt and the
	 * billing connection.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme has to be applied before super.onCreate and setContentView for the layout to
		// use it.
		setTheme(ThemeColors.getThemeStyleId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_companies);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Clear the translucent status bar flag if it was set
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Apply the primary color for status bar
			window.setStatusBarColor(ThemeColors.getPrimaryColor(this));
		}
		// The activity is the init listener; onInit runs once the engine is ready and restores the
		// saved language or asks for one.
		textToSpeech = new TextToSpeech(this, this);
		textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

			@Override
			public void onStart(String utteranceId) {
			}

			@Override
			public void onDone(String utteranceId) {
				// onDone fires for every chunk, but only the last queued id ends playback. The
				// loop restart is posted to the main thread because it builds a dialog.
				if (!ShowCompaniesAct.this.utteranceId.isEmpty() && ShowCompaniesAct.this.utteranceId.equals(utteranceId)) {
					//last chunk of information to be read has been completed.
					audioIdle = true;
					textToSpeech.stop();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						if (audioDialog != null) {
							audioDialog.dismiss();
						}
					}
					invalidateOptionsMenu();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// this will be executed in main thread.
							if (PrefsUtil.getBoolean(ShowCompaniesAct.this, "LoopAudio")) {
								showAudioPlayer();
								audioIdle = false;
							}
						}
					});
				}
			}

			@Override
			public void onError(String utteranceId) {
			}

			@Override
			public void onRangeStart(String utteranceId, final int start, final int end, final int frame) {
				Log.d("LawApp:", "UtteranceId : " + utteranceId + " Start : " + start + " End :" + end + " frame :" + frame);
				// start and end count within the chunk; the id is the chunk's number in SpeakTextTask.
				final int offset = Integer.parseInt(utteranceId) * (TextToSpeech.getMaxSpeechInputLength() - 1);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Build.VERSION.SDK_INT >= 26) {
							String text;
							if (Build.VERSION.SDK_INT >= 24) {
								text = Html.fromHtml(plainTextBuffer.toString(), Html.FROM_HTML_MODE_LEGACY).toString();
							} else {
								text = Html.fromHtml(plainTextBuffer.toString()).toString();
							}
							SpannableString spannable = new SpannableString(text);
							// Colours the range being spoken red and scrolls the audio view to its
							// first character; both only apply where the dialog exists (API 26 and
							// above).
							spannable.setSpan(new ForegroundColorSpan(Color.RED), offset + start, offset + end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							audioTextView.setText(spannable);
							audioTextView.post(new ScrollToLineRunnable(ShowCompaniesAct.this, offset + start));
						}
					}
				});
			}
		});
		//Obtain the firebase analytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String actionBarTitle = "<font color=\"" + ThemeColors.getTitleTextColorHex(this) + "\">" + getString(R.string.app_name) + "" + "</font>" ;
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Html.fromHtml(actionBarTitle ));
		getSupportActionBar().setBackgroundDrawable(ThemeColors.getBackgroundGradientDrawable(this));

		LinearLayout rootView = this.findViewById(R.id.linearlayout);
		rootView.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		getSupportActionBar().setElevation(0);

		String cameFromSearch = getIntent().getStringExtra("CalledFromSearch");
		// The search screen passes "CalledFromSearch" as "true" along with the section id in
		// "SessionID" and the query in "search_query"; every other caller must pass a numeric
		// "CaseID".
		if (cameFromSearch != null && !TextUtils.isEmpty(cameFromSearch) && cameFromSearch.equals("true")) {
			currentSection = fetchSection(Long.parseLong(getIntent().getStringExtra("SessionID")));
			searchQuery = getIntent().getStringExtra("search_query");
			caseId = this.findCaseId(Long.parseLong(getIntent().getStringExtra("SessionID")));
		} else {
			// Long.parseLong throws if "CaseID" is missing or not numeric, so callers on this path
			// must supply it.
			long requestedCaseId = Long.parseLong(getIntent().getStringExtra("CaseID"));
			ArrayList<CaseSection> sectionList = getSectionList();
			// Picks the section of the first map entry for the requested case, falling back to
			// section 1 when none matches.
			long mapId = 1;
			for (int i = 0; i < sectionList.size(); i++) {
				if (sectionList.get(i).caseId == requestedCaseId) {
					mapId = sectionList.get(i).sectionId;
					break;
				}
			}
			currentSection = fetchSection(mapId);
			caseId = Long.parseLong(getIntent().getStringExtra("CaseID"));
		}
		// Set here so that onStart's checkFavourite, which runs after onCreate, looks up the right
		// section.
		this.sectionSrNo = currentSection.srNo;

		browser = findViewById(R.id.RemedyWeb);
		// The scroller drives this WebView; the play/pause and speed items change its step and
		// delay.
		autoScroller = new AutoScroller(browser);
		autoScroller.listener = new AutoScrollCallbackListener(ShowCompaniesAct.this);
		btnPrevSection = this.findViewById(R.id.btnPrevSection);
		btnNextSection = this.findViewById(R.id.btnNextSection);
		// Navigate to Prev or Next Section
		btnPrevSection.setTextColor(ThemeColors.getWebviewTextColor(this));
		btnPrevSection.setBackgroundColor(ThemeColors.getWebviewBackgroundColor(this));
		btnNextSection.setTextColor(ThemeColors.getWebviewTextColor(this));
		btnNextSection.setBackgroundColor(ThemeColors.getWebviewBackgroundColor(this));
		// Relies on caseId having been set by one of the two intent paths above.
		prevSectionId = getPrevSectionId();
		nextSectionId = getNextSectionId();

		if (prevSectionId == 0) {
			btnPrevSection.setVisibility(View.INVISIBLE);
		} else {
			btnPrevSection.setVisibility(View.VISIBLE);
		}
		if (nextSectionId == 0) {
			btnNextSection.setVisibility(View.INVISIBLE);
		} else {
			btnNextSection.setVisibility(View.VISIBLE);
		}

		btnPrevSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle params = new Bundle();
				params.putLong("PrevClick", prevSectionId);
				params.putString("AppName", getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString());
				analytics.logEvent("Prev_Button_Click", params);
				navigateToSection(prevSectionId);
			}
		});

		btnNextSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle params = new Bundle();
				params.putLong("NextClick", nextSectionId);
				params.putString("AppName", getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString());
				analytics.logEvent("Next_Button_Click", params);
				navigateToSection(nextSectionId);
			}
		});
		LinearLayout webViewLinearLayout = findViewById(R.id.RemedyWebLayout);
		webViewLinearLayout.setBackgroundColor(ThemeColors.getWebviewBackgroundColor(this));
		this.webViewPreferences = getSharedPreferences("RachitWebViewPreferences", Context.MODE_PRIVATE);
		// The stored value times 4 becomes the WebView text zoom percentage, so 25 gives the
		// normal 100% and 50 gives 200%; 0 leaves the default zoom.
		int fontSize = webViewPreferences.getInt("WebViewPreferences", 0);
		if (fontSize > 0) {
			browser.getSettings().setTextZoom(fontSize * 4);
		}
		//Load html file to the WebView as string
		htmlBuffer = new StringBuffer();
		plainTextBuffer = new StringBuffer();
		//variables to creating HTML content
		String showResultHeaderBackgroundColorHex = ThemeColors.getShowResultHeaderBackgroundColorHex(this);
		String showResultHeaderTextColorHex = ThemeColors.getShowResultHeaderTextColorHex(this);
		String webviewBackgroundColorHex = ThemeColors.getWebviewBackgroundColorHex(this);
		String webviewTextColorHex = ThemeColors.getWebviewTextColorHex(this);
		String webviewSubHeaderTextColorHex = ThemeColors.getWebviewSubHeaderTextColorHex(this);

		// Derive the content key, then decrypt the section text with it
		String decryptionKey = "tA23PdfLxCs3UrGyq7/1wgRm93lA8gUX48Syo6gzB1G/qFUE4rFwJ97WnBhLEB1N";
		decryptionKey = cipher.decrypt("LawAppExampleDeveloper", decryptionKey);
		decryptionKey = cipher.decrypt("LawAppExampleDeveloper", decryptionKey);
		String sectionText = cipher.decrypt(decryptionKey, currentSection.description);
		String titleSections;
		if (TextUtils.isEmpty(currentSection.actId)) {
			titleSections = currentSection.sectionName;
		} else if (TextUtils.isEmpty(currentSection.sectionName)) {
			titleSections = currentSection.actId;
		} else {
			titleSections = currentSection.actId + "." + currentSection.sectionName;
		}

		String subTitle;
		if (TextUtils.isEmpty(currentSection.chapterNo)) {
			subTitle = currentSection.chapterName;
		} else if (TextUtils.isEmpty(currentSection.chapterName)) {
			subTitle = currentSection.chapterNo;
		} else {
			subTitle = currentSection.chapterNo + "<br>" + currentSection.chapterName;
		}

		htmlBuffer.append("<html>");

		htmlBuffer.append("<head>");
		htmlBuffer.append("<meta content='en-us' http-equiv=\"Content-Language\" />");
		htmlBuffer.append("<meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />");
		htmlBuffer.append("<title>Income Tax Act 1961</title>");
		htmlBuffer.append("<style type=\"text/css\">");
		htmlBuffer.append(".auto-style8 {");
		htmlBuffer.append("text-decoration: underline;");
		htmlBuffer.append("font-weight: bold;");
		htmlBuffer.append("color: ");
		htmlBuffer.append(webviewSubHeaderTextColorHex);
		htmlBuffer.append(";");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style1 {");
		htmlBuffer.append("color: #0000FF;");
		htmlBuffer.append("}");
		htmlBuffer.append(".underline{");
		htmlBuffer.append("color:#ff0000;");
		htmlBuffer.append("text-decoration: underline;");
		htmlBuffer.append("}");
		htmlBuffer.append(".text {");
		htmlBuffer.append("color:#230fd2;");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style4 {");
		htmlBuffer.append("color: #FF9128;");
		htmlBuffer.append("}");
		htmlBuffer.append("#wrapper1 {");
		htmlBuffer.append("\twidth: 100%;");
		htmlBuffer.append("display: table;");
		htmlBuffer.append("}");
		htmlBuffer.append("#wrapper {");
		htmlBuffer.append("width: 100%;");
		htmlBuffer.append("display: table;");
		htmlBuffer.append("}");
		htmlBuffer.append("#header1 {");
		htmlBuffer.append("color: #E6F0F1;");
		htmlBuffer.append("\tdisplay: table;");
		htmlBuffer.append("\tbackground-color: #0000ff;");
		htmlBuffer.append("width: 100%;");
		htmlBuffer.append("text-align: center;");
		htmlBuffer.append("height: 50px;");
		htmlBuffer.append("font-size: 105%;");
		htmlBuffer.append("font-weight: bold;");
		htmlBuffer.append("}");
		htmlBuffer.append("#header2 {");
		htmlBuffer.append("background-color: ");
		htmlBuffer.append(showResultHeaderBackgroundColorHex);
		htmlBuffer.append(";");
		htmlBuffer.append("display: table;");
		htmlBuffer.append("\twidth: 100%;");
		htmlBuffer.append("height: 40px;");
		htmlBuffer.append("text-align: center;");
		htmlBuffer.append("color: ");
		htmlBuffer.append(showResultHeaderTextColorHex);
		htmlBuffer.append(";");
		htmlBuffer.append("\tfont-size: 75%;");
		htmlBuffer.append("font-weight: bold;");
		htmlBuffer.append("border-radius: 12px;");
		htmlBuffer.append("box-shadow: 0 2px 4px rgba(0, 0, 0, 0.1);");
		htmlBuffer.append("}");

		htmlBuffer.append("#header2 p {");
		htmlBuffer.append("margin: 0;");
		htmlBuffer.append("padding: 10px;");
		htmlBuffer.append("line-height: 1.5;");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style13 {");
		htmlBuffer.append("text-decoration: underline;");
		htmlBuffer.append("}");
		htmlBuffer.append(".auto-style14 {");
		htmlBuffer.append("text-align: left;");
		htmlBuffer.append("}");
		htmlBuffer.append(".text2{");
		htmlBuffer.append("color:#000000;");
		htmlBuffer.append("text-align: justify;");
		htmlBuffer.append("}");
		htmlBuffer.append("</style>");
		htmlBuffer.append("<style> @font-face {" +
				"    font-family: 'feast';" +
				"    src: url('file:///android_asset/font/literataregular.ttf');" +
				"}" +
				"" +
				"body {" +
				"font-family: 'feast';}</style>");
		htmlBuffer.append("</head> <body style=\"color: ");
		htmlBuffer.append(webviewTextColorHex + "; background-color: " + webviewBackgroundColorHex + "\">");
		htmlBuffer.append("<div id=\"header2\">");
		htmlBuffer.append("<p style=\"font-size: x-medium\" class=\"auto-style13\">");
		htmlBuffer.append(subTitle);
		htmlBuffer.append("</p>");
		htmlBuffer.append("</div>");
		htmlBuffer.append("<p class=\"auto-style8\" style=\"width: 100%;\">");
		htmlBuffer.append(titleSections);
		htmlBuffer.append("</p>");
		htmlBuffer.append(sectionText);
		plainTextBuffer.append(sectionText);

		htmlBuffer.append("</body></html>");

		String pageHtml = htmlBuffer.toString();
		pageHtml = pageHtml.replaceAll("â€™", "'");
		WebSettings settings = browser.getSettings();
		// JavaScript is enabled, pinch zoom works without on-screen buttons, the view uses a
		// hardware layer, and pages are not cached.
		settings.setJavaScriptEnabled(true);
		//Automatically load the zoom controller
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");
		// Both the long click and the context menu go through handleCompanyLongClick, so each
		// counts toward the selection limit; the context-menu path ignores its return value.
		browser.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return handleCompanyLongClick(ShowCompaniesAct.this);
			}
		});
		browser.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				handleCompanyLongClick(ShowCompaniesAct.this);
			}
		});
		browser.loadDataWithBaseURL(null, pageHtml, "text/html; charset=UTF-8", "UTF-8", null);
		if (searchQuery != null) {
			browser.findAllAsync(searchQuery);
			// The toast appears only once counting has finished and at least one match was found.
			browser.setFindListener(new WebView.FindListener() {
				@Override
				public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
					if (isDoneCounting && (numberOfMatches > 0)) {
						Toast.makeText(getApplicationContext(), "Matches: " + numberOfMatches, Toast.LENGTH_LONG).show();
					}

				}
			});
		}
		//Load interstitial and banner ads only if remove ads version is not purchased
		if (!isAdFree() && PrefsUtil.incrementAdLoadCount(this)) {
			AdRequest adRequest;
			// When the stored consent option is off, the "npa" extra set to "1" asks AdMob for
			// non-personalised ads; when it is on, a plain request is sent.
			if (PrefsUtil.getBoolean(getApplicationContext(), getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue))) {
				adRequest = new AdRequest(new AdRequest.Builder());
			} else {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				adRequest = new AdRequest(new AdRequest.Builder().addNetworkExtrasBundle(extras));
			}
			// Loading is asynchronous; interstitialAd stays null until onAdLoaded runs.
			InterstitialAd.load(this, getString(R.string.fullscreeen_ad_id), adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd ad) {
							interstitialAd = ad;
							Log.i("inappbilling", "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							// Handle the error
							Log.d("inappbilling", loadAdError.toString());
							interstitialAd = null;
						}
					});
			// The banner is appended to the root layout, which is also where removeBannerAd takes
			// it out.
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.BANNER);
			bannerAd.setAdUnitId(getString(R.string.banner_ad_id));
			LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.linearlayout);
			bannerContainer.addView(bannerAd);
			//Create an ad request
			AdRequest bannerAdRequest;
			if (PrefsUtil.getBoolean(getApplicationContext(), getApplicationContext().getResources().getString(R.string.userEUShowOptionsValue))) {
				bannerAdRequest = new AdRequest(new AdRequest.Builder());
			} else {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				bannerAdRequest = new AdRequest(new AdRequest.Builder().addNetworkExtrasBundle(extras));
			}
			//Register the test devices
			String lgModel = "F20C2D08B09594667451A2B5A39C2D31";
			String SamModel = "8A0DBD0F604FCA5524CA715F60FEF6D9";
			List<String> testDeviceIds = Arrays.asList(lgModel, SamModel);
			ArrayList<String> testDeviceList = new ArrayList<String>();
			RequestConfiguration.PublisherPrivacyPersonalizationState personalizationState = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;
			testDeviceList.clear();
			if (testDeviceIds != null) {
				testDeviceList.addAll(testDeviceIds);
			}
			// The request configuration is set before loadAd so the banner request uses it.
			MobileAds.setRequestConfiguration(new RequestConfiguration(testDeviceList, personalizationState));
			bannerAd.loadAd(bannerAdRequest);

		}
		// The date is saved before the coin flip, so there is at most one chance per day even when
		// the flip fails; the play/pause item shares this key.
		if (!isAdFree() && !PrefsUtil.getString(ShowCompaniesAct.this, "UpgradePromptDate").equals(PrefsUtil.currentDate())) {
			//save current date
			PrefsUtil.saveString(ShowCompaniesAct.this,
					"UpgradePromptDate",
					PrefsUtil.currentDate());
			if (new Random().nextInt(100) % 2 == 0) {
				showUpgradeDialog();
			}
		}
		productIds.add("kenyasmarriageactnotes");
		// Establish connection to billing client
		billingClient = new BillingClient.Builder(this).enablePendingPurchases().setListener(this).build();
		BillingClient billingClient1 = billingClient;
		ShowCompaniesBillingListener billingClientStateListener = new ShowCompaniesBillingListener(ShowCompaniesAct.this);
		billingClient1.startConnection(billingClientStateListener);
	}

	/**
	 * Dispatches on the item id. Every handled branch returns true, and unknown ids return false
	 * so the framework can handle them.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_search) {
			invalidateOptionsMenu();
			// The search dialog can only be left with its buttons; the typed query is handed to
			// SearchDialogClickListener through the EditText.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			final EditText input = new EditText(this);
			String message = TextUtils.isEmpty(currentSection.sectionName) ? "Search" : "Search - " + currentSection.sectionName;
			builder.setMessage(message);
			String titletxt = "<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.app_name) + " 2.32</font>";
			builder.setTitle(Html.fromHtml(titletxt));
			builder.setView(input);
			String buttonTxt = "<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.alert_search_button) + "</font>";
			builder.setPositiveButton(Html.fromHtml(buttonTxt), new SearchDialogClickListener(this, input));
			String cancelTxt = "<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources().getString(R.string.alert_search_cancel_button) + "</font>";
			builder.setNegativeButton(Html.fromHtml(cancelTxt), new SearchCancelListener());
			builder.show();
			return true;
		} else if (item.getItemId() == R.id.speed_0_5x) {
			// Each speed item stores its rate and logs it; onPrepareOptionsMenu later checks the
			// item that matches the stored "AudioSpeed" value.
			PrefsUtil.saveAudioSpeed(0.5f, this);
			logAudioSpeedSetting(0.5f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.speed_0_75x) {
			PrefsUtil.saveAudioSpeed(0.75f, this);
			logAudioSpeedSetting(0.75f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.speed_1x) {
			PrefsUtil.saveAudioSpeed(1.0f, this);
			logAudioSpeedSetting(1.0f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.speed_1_25x) {
			PrefsUtil.saveAudioSpeed(1.25f, this);
			logAudioSpeedSetting(1.25f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.speed_1_5x) {
			PrefsUtil.saveAudioSpeed(1.5f, this);
			logAudioSpeedSetting(1.5f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.speed_1_75x) {
			PrefsUtil.saveAudioSpeed(1.75f, this);
			logAudioSpeedSetting(1.75f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.speed_2x) {
			PrefsUtil.saveAudioSpeed(2.0f, this);
			logAudioSpeedSetting(2.0f);
			item.setChecked(true);
			return true;
		} else if (item.getItemId() == R.id.ic_action_play_pause) {
			// Stored scroll speed 1 means a step of 2 every 16 ms, 2 means a step of 3 every 16
			// ms, and 0 or any other value uses resetSpeed. The three speed items store exactly
			// these codes.
			SharedPreferences prefs = getSharedPreferences("kenyasmarriageactnotes", Context.MODE_PRIVATE);
			int scrollSpeed = prefs.getInt("AutoScrollValue", 0);
			if (scrollSpeed != 0) {
				if (scrollSpeed == 1) {
					autoScroller.scrollStep = 2;
					autoScroller.delayMillis = 16;
				} else if (scrollSpeed == 2) {
					autoScroller.scrollStep = 3;
					autoScroller.delayMillis = 16;
				} else {
					autoScroller.resetSpeed();
				}
			} else {
				autoScroller.resetSpeed();
			}
			if (!isAdFree() && !PrefsUtil.getString(ShowCompaniesAct.this, "UpgradePromptDate").equals(PrefsUtil.currentDate())) {
				//save current date
				PrefsUtil.saveString(ShowCompaniesAct.this,
						"UpgradePromptDate",
						PrefsUtil.currentDate());
				if (new Random().nextInt(100) % 2 == 0) {
					showUpgradeDialog();
				}
			}
			// While paused, scrolling starts by setting running and posting the scroll runnable;
			// otherwise the scroller is stopped and the stop is logged. The flag is flipped
			// afterwards in both cases.
			if (autoScrollPaused) {
				// Start scrolling
				autoScroller.running = true;
				autoScroller.handler.post(autoScroller.scrollRunnable);
				logAutoScrollPlay();
			} else {
				autoScroller.stop();
				Bundle params = new Bundle();
				if (currentSection.actId != null) {
					params.putString("ActId", Long.toString(currentSection.srNo));
					params.putString("ActSectionName", currentSection.sectionName);
				} else {
					params.putString("ActSectionName", currentSection.sectionName);
				}
				analytics.logEvent("auto_scroll_stop", params);
			}
			autoScrollPaused = !autoScrollPaused;
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.action_speed_slow) {
			// The choice is always saved. A running scroller is restarted so the new step takes
			// effect at once; a paused one picks it up on the next play.
			PrefsUtil.saveInt(0, ShowCompaniesAct.this, "AutoScrollValue");
			if (!autoScrollPaused) {
				autoScroller.stop();
				autoScroller.resetSpeed();
				autoScroller.running = true;
				autoScroller.handler.post(autoScroller.scrollRunnable);
				logAutoScrollPlay();
			}
			return true;
		} else if (item.getItemId() == R.id.action_speed_medium) {
			PrefsUtil.saveInt(1, ShowCompaniesAct.this, "AutoScrollValue");
			if (!autoScrollPaused) {
				autoScroller.stop();
				autoScroller.scrollStep = 2;
				autoScroller.delayMillis = 16;
				autoScroller.running = true;
				autoScroller.handler.post(autoScroller.scrollRunnable);
				logAutoScrollPlay();
			}
			return true;
		} else if (item.getItemId() == R.id.action_speed_fast) {
			PrefsUtil.saveInt(2, ShowCompaniesAct.this, "AutoScrollValue");
			if (!autoScrollPaused) {
				autoScroller.stop();
				autoScroller.scrollStep = 3;
				autoScroller.delayMillis = 16;
				autoScroller.running = true;
				autoScroller.handler.post(autoScroller.scrollRunnable);
				logAutoScrollPlay();
			}
			return true;
		} else if (item.getItemId() == R.id.ic_play_audio) {
			// Speech starts from the beginning of the current section each time.
			showAudioPlayer();
			audioIdle = false;
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_rate_us) {
			// The market scheme opens the Play Store app; if no activity handles it, the web page
			// is opened instead.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_pause_audio) {
			//Pause the current audio playstatus.
			if (textToSpeech != null) {
				textToSpeech.stop();
			}
			audioIdle = true;
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_about) {
			//Show new features..
			ChangelogDialog.newInstance(0).show(getSupportFragmentManager(), "changelog");
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_share_app) {
			//Add Share content here.
			final ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
			final int stringId = applicationInfo.labelRes;
			final String appPackageName = getApplicationContext().getPackageName();
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(stringId));
			String shareMsg = getResources().getString(R.string.Install_App_Msg) + " " + "https://play.google.com/store/apps/details?id=" + appPackageName;
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
			startActivity(Intent.createChooser(shareIntent, "Share link:"));
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_audio_setting) {
			//Text To Pronunciation Setting.
			//Select a Locale to translate the text to speech.
			showLanguagePicker();
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_print) {
			// Printing is only available to ad-free users.
			if (!isAdFree()) {
				showUpgradeDialog();
			} else {
				// Get a print manager instance
				final PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
				String jobName = getString(R.string.app_name) + " - " + currentSection.sectionName;
				//Create a print adapter instance
				PrintDocumentAdapter printAdapter = browser.createPrintDocumentAdapter(jobName);
				// Create a print job with name and adapter instance
				PrintAttributes.Builder attBuilder = new PrintAttributes.Builder();
				// Pages are set to ISO A5.
				attBuilder.setMediaSize(PrintAttributes.MediaSize.ISO_A5);
				PrintJob job = printManager.print(jobName, printAdapter, attBuilder.build());
				// The job state is checked right after print() returns, so a toast appears only if
				// the job has already finished or failed by then.
				if (job != null && job.isCompleted()) {
					Toast.makeText(getApplicationContext(), R.string.print_complete, Toast.LENGTH_LONG).show();
				} else if (job != null && job.isFailed()) {
					Toast.makeText(getApplicationContext(), R.string.print_failed, Toast.LENGTH_LONG).show();
				}
				Bundle params = new Bundle();
				if (currentSection.actId != null) {
					params.putString("ActId", Long.toString(currentSection.srNo));
					params.putString("ActSectionName", currentSection.sectionName);
				} else {
					params.putString("ActSectionName", currentSection.sectionName);
				}
				params.putString("AppName", getString(R.string.app_name));
				analytics.logEvent("PrintDocument", params);
			}
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_show_more_apps) {
			AlertDialog moreAppsDialog = new AlertDialog.Builder(this)
					.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
							.getString(R.string.view_more_apps_title) + "</font>"))
					.setCancelable(false)
					.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">Click OK to view other apps on Google Play Store</font>"))
					.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">OK</font>"), new DialogInterface.OnClickListener() {
						// do something when the OK button is clicked
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Tries the Play Store app first, then the web store; if neither can
							// be opened, nothing happens.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://search?q=pub:Example+Developer")));
							} catch (android.content.ActivityNotFoundException anfe) {
								try {
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
								} catch (ActivityNotFoundException e) {
								}
							}
						}
					})
					.setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">Cancel</font>"), new NoOpShowMoreAppsCancelListener())
					.create();

			moreAppsDialog.show();
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_remove_advertisements) {
			// The purchase finishes asynchronously, so the second check is true only for a user
			// who was already licensed before the click.
			if (!isAdFree()) {
				showUpgradeDialog();
			}
			if (isAdFree()) {
				//hide the add
				removeBannerAd();
			}
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_font) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			SeekBar input = new SeekBar(this);
			// The progress ranges from 0 to 255 and uses the same preference value that onCreate
			// multiplies by 4 for zoom and that showAudioPlayer halves for text size; for example,
			// 50 gives 200% zoom and 25sp audio text.
			input.setMax(255);
			input.setKeyProgressIncrement(1);
			//Now, retrieve the value of text size and load in seekbar
			webViewPreferences = getSharedPreferences("RachitWebViewPreferences", Context.MODE_PRIVATE);
			int oldProgress = webViewPreferences.getInt("WebViewPreferences", 0);
			input.setProgress(oldProgress);
			builder.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + "Please Select Font Size " + "</font>"));
			builder.setView(input);
			// The live-change listener and the Close button's listener are both given this
			// activity; the Close listener also gets the SeekBar.
			input.setOnSeekBarChangeListener(new SectionTextZoomSeekListener(this));
			builder.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + "Close" + "</font>"), new SeekBarSaveListener(this, input));
			builder.create();
			builder.show();
			invalidateOptionsMenu();
			return true;

		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (item.getItemId() == R.id.ic_personalnote) {
			// The personal-note screen receives the serial number, act id and section name of the
			// current section.
			Intent intent = new Intent(this, ShowPersonalNote.class);
			intent.putExtra("SrNo", sectionSrNo);
			intent.putExtra("ActId", currentSection.actId);
			intent.putExtra("SectionName", currentSection.sectionName);
			startActivity(intent);
			return true;
		} else if (item.getItemId() == R.id.ic_add_to_fav) {
			// The flag is set before toggleFavourite, which writes this value to the database for
			// sectionSrNo.
			isFavourite = true;
			toggleFavourite();
			Toast.makeText(getApplicationContext(), "Added to Favourite", Toast.LENGTH_SHORT).show();
			invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.ic_view_fav_menu) {
			Intent intent = new Intent(this, ShowFavList.class);
			startActivity(intent);
			return true;
		} else if (item.getItemId() == R.id.ic_fav) {
			isFavourite = false;
			toggleFavourite();
			Toast.makeText(getApplicationContext(), "Removed from Favourite", Toast.LENGTH_SHORT).show();
			invalidateOptionsMenu();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on every menu invalidation, so it repeats database queries for the licence and
	 * favourite count each time.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.ic_play_audio).setVisible(audioIdle);
		menu.findItem(R.id.ic_pause_audio).setVisible(!audioIdle);
		menu.findItem(R.id.ic_fav).setVisible(isFavourite);
		menu.findItem(R.id.ic_add_to_fav).setVisible(!isFavourite);
		// The remove-ads item is hidden first and shown again only for users who are not ad-free.
		menu.findItem(R.id.ic_remove_advertisements).setVisible(false);
		if (!isAdFree()) {
			menu.findItem(R.id.ic_remove_advertisements).setVisible(true);
		}
		long numberOfFavorites = 0;
		// If the count query fails, a snackbar appears and the count stays 0, which hides the
		// favourites list item.
		try {
			numberOfFavorites = new LawDatabase(this).countFavorites();
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		MenuItem menuItem = menu.findItem(R.id.ic_view_fav_menu);
		if (numberOfFavorites == 0) {
			menuItem.setVisible(false);
		} else {
			menuItem.setVisible(true);
		}
		//Update the autoscroll icon
		if (!autoScrollPaused) {
			menu.findItem(R.id.ic_action_play_pause).setIcon(R.drawable.ic_autoscroll_stop);
			menu.findItem(R.id.ic_action_play_pause).setTitle("Stop AutoScroll");
		} else {
			menu.findItem(R.id.ic_action_play_pause).setIcon(R.drawable.ic_play_autoscroll);
			menu.findItem(R.id.ic_action_play_pause).setTitle("Auto Scroll");
		}
		//Mark the selected audio speed
		SharedPreferences prefs = getSharedPreferences("kenyasmarriageactnotes", Context.MODE_PRIVATE);
		float speed = prefs.getFloat("AudioSpeed", 1);
		// Exact float comparison works because the stored values are the same literals the speed
		// items save; any other value checks 1x.
		if ((speed) == 0.5f) {
			menu.findItem(R.id.speed_0_5x).setChecked(true);
		} else if ((speed) == 0.75f) {
			menu.findItem(R.id.speed_0_75x).setChecked(true);
		} else if ((speed) == 1.0f) {
			menu.findItem(R.id.speed_1x).setChecked(true);
		} else if ((speed) == 1.25f) {
			menu.findItem(R.id.speed_1_25x).setChecked(true);
		} else if ((speed) == 1.5f) {
			menu.findItem(R.id.speed_1_5x).setChecked(true);
		} else if ((speed) == 1.75f) {
			menu.findItem(R.id.speed_1_75x).setChecked(true);
		} else if ((speed) == 2.0f) {
			menu.findItem(R.id.speed_2x).setChecked(true);
		} else {
			menu.findItem(R.id.speed_1x).setChecked(true);
		}

		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}
		// An "ActViewed" event is logged on every resume, not only the first.
		Bundle params = new Bundle();
		if (currentSection.actId != null) {
			params.putString("ActId", Long.toString(currentSection.srNo));
			params.putString("ActSectionName", currentSection.sectionName);
		} else {
			params.putString("ActSectionName", currentSection.sectionName);
		}
		params.putString("AppName", getString(R.string.app_name));
		analytics.logEvent("ActViewed", params);
	}

	/**
	 * Takes the banner out of the root layout and refreshes the menu so the remove-ads item can
	 * hide.
	 */
	public final void removeBannerAd() {
		Log.d("inappbilling", "InsideRemoveView");
		if (bannerAd != null) {
			LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.linearlayout);
			bannerContainer.removeView(bannerAd);
		}
		invalidateOptionsMenu();
	}

	/**
	 * Builds a non-cancelable dialog whose buy button starts the purchase flow for the notes
	 * product; the result comes back through onPurchasesUpdated.
	 */
	public final void showUpgradeDialog() {
		AlertDialog.Builder alertDialogBuilder =
				new AlertDialog.Builder(ShowCompaniesAct.this)
						.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
								.getString(R.string.app_name) + " " + "2.32" + "</font>"))
						.setCancelable(false)
						.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">" + getResources()
								.getString(R.string.Upgrade_alert_message_remove_advertisement) + "</font>"))
						.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
										.getString(R.string.Upgrade_alert_positive_button) + "</font>"), new DialogInterface.OnClickListener() {
									// Start the purchase flow for the notes product
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// SystemClock.elapsedRealtime cannot go backwards, so the
										// 3000 ms guard holds even if the wall clock changes. For
										// example, a click at 10000 ms followed by one at 11500 ms
										// differs by 1500, so the second click is ignored.
										if (SystemClock.elapsedRealtime() - lastUpgradeClickTime < 3000) {
											Log.d("inappbilling", "Purchase click cancelled");
											return;
										}
										lastUpgradeClickTime = SystemClock.elapsedRealtime();
										// Launches the flow for the first record with the notes
										// product id and stops; if no record matches, nothing is
										// launched.
										for (PurchaseRecord productDetails : purchases) {
											if ("kenyasmarriageactnotes".equals(productDetails.productId)) {
												BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
												productDetailsParamsBuilder.setPurchaseRecord(productDetails);
												ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.build());
												// Launch the billing flow
												BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
												builder.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
												BillingFlowParams purchaseParams = builder.build();
												billingClient.launchBillingFlow(ShowCompaniesAct.this, purchaseParams);
												return;
											}
										}
									}
								}
						)
						.setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
										.getString(R.string.Upgrade_alert_negative_button) + "</font>"),
								new UpgradeCancelListener()
						);
		AlertDialog myQuittingDialogBox = alertDialogBuilder.create();
		myQuittingDialogBox.show();
	}

	/**
	 * Lists the locales the TTS engine fully supports, builds a picker from their display names
	 * and applies the choice. Any exception shows the generic snackbar instead of the dialog.
	 */
	public final void showLanguagePicker() {
		try {
			Locale[] locales = Locale.getAvailableLocales();
			final List<Locale> languages = new ArrayList<Locale>();
			for (final Locale loc : locales) {
				if (loc.getLanguage().equals(new Locale("en_US_POSIX").getLanguage())) {
					continue;
				}
				// Only locales with both language and country available are kept; locales
				// supported at language level alone are left out.
				if (textToSpeech.isLanguageAvailable(loc) != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
					continue;
				}
				languages.add(loc);
			}
			final String[] displayLanguage = new String[languages.size()];
			String existingUserLocale = PrefsUtil.getString(this, "UserLocale");
			String titleText = "<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
					.getString(R.string.title_select_locale) + "</font>";
			for (int i = 0; i < languages.size(); i++) {
				displayLanguage[i] = languages.get(i).getDisplayName();
				// The title names the current choice when a listed locale's toString matches the
				// saved value, ignoring case.
				if (!TextUtils.isEmpty(existingUserLocale) && languages.get(i).toString().equalsIgnoreCase(existingUserLocale)) {
					titleText = "<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
							.getString(R.string.title_select_locale) + " (Currently Selected - " +
							languages.get(i).getDisplayName() + ")" +
							"</font>";
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(Html.fromHtml(titleText)).setItems(displayLanguage, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int result = textToSpeech.setLanguage(languages.get(which));
					logAudioLocaleEvent(languages.get(which).toString());
					String selectedUserLocale = languages.get(which).toString();
					// The locale's toString form is saved, and onInit later rebuilds a Locale from
					// this string.
					PrefsUtil.saveString(getApplicationContext(), "UserLocale", selectedUserLocale);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "This Language is not supported");
						Snackbar.make(findViewById(R.id.linearlayout), R.string.audio_language_not_supported, Snackbar.LENGTH_LONG).show();
					} else {
						// On success audio is marked idle, so the play item shows.
						audioIdle = true;
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (IllegalArgumentException e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
	}

	private void logAudioLocaleEvent(String selectedUserLocale) {
		Bundle params = new Bundle();
		if (currentSection.actId != null) {
			params.putString("ActId", Long.toString(currentSection.srNo));
			params.putString("ActSectionName", currentSection.sectionName);
		} else {
			params.putString("ActSectionName", currentSection.sectionName);
		}
		params.putString("audiolocal", selectedUserLocale);
		analytics.logEvent("audiolocal_setting", params);
	}

	/**
	 * Shows a title-only dialog with a single OK button.
	 */
	public final void showMessageDialog(int message) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(message);
		adb.setPositiveButton("OK!", new DismissOkListener());
		adb.show();
	}

	/**
	 * Returns the case-to-section map, or an empty list after showing a snackbar if the database
	 * fails; findCaseId and onCreate then fall back to 1.
	 */
	public final ArrayList<CaseSection> getSectionList() {
		LawDatabase database = null;
		ArrayList<CaseSection> sections = new ArrayList<CaseSection>();
		try {
			database = new LawDatabase(this);
			sections = database.getActMaps();
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return sections;
	}

	/**
	 * On a database error, a blank SectionRecord is returned after the snackbar.
	 */
	public final SectionRecord fetchSection(long sectionId) {
		LawDatabase database = null;
		SectionRecord sectionRecord = new SectionRecord();
		try {
			database = new LawDatabase(this);
			sectionRecord = database.getSectionById(sectionId);
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return sectionRecord;
	}

	@Override
	@SuppressLint("LongLogTag")
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * super.onBackPressed runs first, and the interstitial, if loaded and allowed by the
	 * load-count gate, is shown afterwards.
	 */
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		if (!isAdFree() && PrefsUtil.incrementAdLoadCount(this)) {
			if (interstitialAd != null) {
				interstitialAd.show(this);
			} else {
				Log.d("TAG", "The interstitial ad wasn't ready yet.");
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_companies_menu, menu);
		return true;
	}

	/**
	 * Releases the banner, stops scrolling and shuts down the speech engine before the activity is
	 * torn down.
	 */
	@Override
	public final void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		//Stop any running autoscroll operation
		if (autoScroller != null) {
			autoScroller.stop();
		}
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * On successful init, a saved locale is applied; with none saved, the picker is opened. A
	 * language that is missing or unsupported, and a failed init, each show a snackbar.
	 */
	@Override
	public final void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			String existingUserLocale = PrefsUtil.getString(this, "UserLocale");
			if (TextUtils.isEmpty(existingUserLocale)) {
				//Let the user pick the desired Locale
				showLanguagePicker();
			} else {
				int result = textToSpeech.setLanguage(new Locale(existingUserLocale));
				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
					Snackbar.make(findViewById(R.id.linearlayout), R.string.audio_language_not_supported, Snackbar.LENGTH_LONG).show();
				} else {
					audioIdle = true;
				}
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
			Snackbar.make(findViewById(R.id.linearlayout), R.string.unable_to_play_audio, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Scrolling is stopped whenever the activity leaves the foreground.
	 */
	@Override
	public final void onPause() {
		if (bannerAd != null) {
			bannerAd.pause();
		}

		super.onPause();

		//Stop any running autoscroll operation
		if (autoScroller != null) {
			autoScroller.stop();
		}

	}

	/**
	 * Re-reads the favourite flag on each start, so changes made on the favourites screen show up
	 * on return.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		isFavourite = checkFavourite();
		invalidateOptionsMenu();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * A non-zero stored flag means favourite; a database error returns false after a snackbar.
	 */
	public final Boolean checkFavourite() {
		LawDatabase database = null;
		try {
			database = new LawDatabase(this);
			long isFav = database.getSectionIsFav(this.sectionSrNo);
			if (isFav == 0) {
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * Opens the database on each call; if that fails, the user is treated as not licensed and a
	 * snackbar is shown.
	 */
	public final Boolean isAdFree() {
		LawDatabase database = null;
		try {
			database = new LawDatabase(this);
			return database.isNotesLicensed();

		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * Returns 0 on a database error, which hides the Next button.
	 */
	public final long getNextSectionId() {
		LawDatabase database = null;
		long nextSectionId = 0;
		try {
			database = new LawDatabase(this);
			nextSectionId = database.getNextSectionId(this.caseId);

		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return nextSectionId;
	}

	/**
	 * Returns 0 on a database error, which hides the Prev button.
	 */
	public final long getPrevSectionId() {
		LawDatabase database = null;
		long prevSectionId = 0;
		try {
			database = new LawDatabase(this);
			prevSectionId = database.getPreviousSectionId(this.caseId);

		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
		return prevSectionId;
	}

	/**
	 * Writes the current isFavourite for sectionSrNo and then logs the change; a database error
	 * skips the logging.
	 */
	public final void toggleFavourite() {
		try {
			LawDatabase database = new LawDatabase(this);
			database.setFavorite(this.sectionSrNo, isFavourite);
			Bundle params = new Bundle();
			params.putLong("FavSrNo", this.sectionSrNo);
			params.putString("AppName", "KTMA2014");
			analytics.logEvent("Fav_App", params);
		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Stores the licence flag that isAdFree reads back.
	 */
	public final void saveAdFree(Boolean pbValue) {
		try {
			LawDatabase database = new LawDatabase(this);
			database.setNotesLicense(pbValue);

		} catch (Exception e) {
			Snackbar.make(findViewById(R.id.linearlayout), R.string.Developer_working, Snackbar.LENGTH_LONG).show();
		}
	}
}
