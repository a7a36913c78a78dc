/*
 * Shows and edits the personal note attached to one section. The section is identified by the SrNo
 * extra, which also serves as the note's number. The note is loaded in onCreate and written back
 * in onPause, so it is saved each time the screen is left. Saving requires the notes licence
 * stored in the database. Without the licence, an upgrade dialog offers the purchase, and the
 * billing callbacks record the licence once the product is bought or already owned.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.law.billing.BillingClient;
import app.law.billing.PurchaseRecord;
import app.law.db.DismissOkListener;
import app.law.db.LawDatabase;
import app.law.db.PersonalNote;
import app.law.db.PurchaseClickListener;
import app.law.db.RemoveAdsBillingListener;
import app.theme.ThemeColors;

/**
 * The note on one section: shows it and saves it when the screen is left, while notes are licensed.
 */
public class ShowPersonalNote extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
	public List<PurchaseRecord> purchases = new ArrayList<>();
	public BillingClient billingClient;
	public long lastPurchaseClickTime = 0L;
	/**
	 * Stays 0 when no extras arrive, and note number 0 is then read and written.
	 */
	public long srNo = 0;
	/**
	 * Stays null without extras, and that null is then passed to insertNote as the title.
	 */
	public String sectionName;
	public EditText noteField;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(ThemeColors.getThemeStyleId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_personal_note);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.personalnoteid);
		linearLayout.setBackground(ThemeColors.getPersonalNoteBackgroundDrawable(this));

		String actId = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			srNo = extras.getLong("SrNo");
			actId = extras.getString("ActId");
			sectionName = extras.getString("SectionName");
		}
		TextView titleView = (TextView) findViewById(R.id.Title);
		titleView.setTextColor(ThemeColors.getNotesHeadingTextColor(this));
		// As on the pager's pages: "3.Marriage", or the section alone when no ActId was passed.
		titleView.setText(actId != null ? actId + "." + sectionName : sectionName);

		noteField = (EditText) findViewById(R.id.personalNote);
		// Any database error leaves the field empty and skips the upgrade dialog.
		try {
			LawDatabase database = new LawDatabase(this);
			ArrayList<PersonalNote> notes = database.getNoteById(srNo);
			if (notes.size() > 0) {
				// Only the first returned note is shown.
				noteField.setText(notes.get(0).body);
			}
			// An unlicensed user still sees the existing text, but saveNote will not store edits.
			if (!database.isNotesLicensed()) {
				showUpgradeDialog();
			}
		} catch (Exception e) {
		}

		billingClient = new BillingClient.Builder(this).enablePendingPurchases().setListener(this).build();
		// RemoveAdsBillingListener is given this activity and receives the connection result.
		billingClient.startConnection(new RemoveAdsBillingListener(this));
	}

	@Override
	public final void onPause() {
		super.onPause();
		// onPause runs on every way of leaving the screen, including back, switching apps and
		// rotation, so each of these saves the note.
		saveNote();
	}

	// Inserts the section's note (NoteNo = the section's SrNo) or updates the one it has; nothing
	// without the licence, and no new note for an empty text.
	public final void saveNote() {
		try {
			LawDatabase database = new LawDatabase(this);
			if (!database.isNotesLicensed()) {
				return;
			}
			String text = noteField.getText().toString();
			// An existing note is updated even to empty text, so clearing a note keeps an empty
			// note instead of removing it.
			if (database.getNoteById(srNo).size() > 0) {
				database.updateNote(srNo, text);
			} else if (!TextUtils.isEmpty(text)) {
				// The stamp uses day/month/year and 24-hour time, in the device's default locale
				// and time zone.
				String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
				// The section name becomes the note's title, which the note lists display.
				database.insertNote(sectionName, text, date, srNo);
			}
		} catch (Exception e) {
		}
	}

	public final void showUpgradeDialog() {
		new AlertDialog.Builder(this)
				.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
						.getString(R.string.app_name) + " " + "2.32" + "</font>"))
				.setCancelable(false)
				.setMessage(Html.fromHtml("<font color=\"" + ThemeColors.getPopupContentTextColor(this) + "\">" + getResources()
						.getString(R.string.Upgrade_alert_message_remove_advertisement) + "</font>"))
				.setPositiveButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
						.getString(R.string.Upgrade_alert_positive_button) + "</font>"), new PurchaseClickListener(this))
				.setNegativeButton(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">" + getResources()
						.getString(R.string.Upgrade_alert_negative_button) + "</font>"), new UpgradeCancelListener())
				.create().show();
	}

	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		int responseCode = billingResult.getResponseCode();
		// Handled as in ShowFavList, but with no banner to remove. 1 is a user cancel, 7 means the
		// item is already owned, and 0 means OK.
		if (responseCode == 1) {
			showMessageDialog(R.string.inapp_purchase_cancel);
		} else if (responseCode == 7) {
			showMessageDialog(R.string.inapp_purchase_restore);
			setAdFree(true);
		} else if (responseCode == 0 && list != null) {
			for (Purchase purchase : list) {
				// Only purchases in state 1 (PURCHASED) unlock the notes or are acknowledged.
				// Pending ones wait for a later update.
				if (purchase.getPurchaseState() == 1) {
					if (purchase.getProducts().contains("kenyasmarriageactnotes")) {
						// Once the flag is written, later saveNote calls store the text.
						setAdFree(true);
					}
					if (!purchase.isAcknowledged()) {
						AcknowledgePurchaseParams.Builder builder = new AcknowledgePurchaseParams.Builder();
						builder.setPurchaseToken(purchase.getPurchaseToken());
						billingClient.acknowledgePurchase(builder.build(), this);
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

	public void setAdFree(Boolean value) {
		new LawDatabase(this).setNotesLicense(value);
	}
}
