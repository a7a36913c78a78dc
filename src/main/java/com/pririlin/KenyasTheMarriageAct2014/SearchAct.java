/*
 * Runs a section search for the intent's query on a background thread, then posts SearchSetupTask
 * to the main thread. The results are kept in the static searchResults list, where SearchSetupTask
 * can read them. The themed toolbar is set up before the search starts.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.law.db.LawDatabase;
import app.law.db.SectionRecord;
import app.theme.ThemeColors;

/**
 * Shows the sections that match the "query" extra; SearchSetupTask fills the list and the banner.
 */
public class SearchAct extends AppCompatActivity {
	public static ArrayList<SectionRecord> searchResults = new ArrayList<>();
	public static String[] resultTitles;
	public static String[] resultNumbers;
	public static int[] resultIds;

	public ListView listView;
	public AdView adView;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that it applies to the inflated layout.
		setTheme(ThemeColors.getThemeStyleId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);

		context = this;
		Executors.newSingleThreadExecutor().execute(new SearchTask());
	}

	/** Searches off the main thread, then posts SearchSetupTask to it. */
	public final class SearchTask implements Runnable {
		public final SearchAct outer = SearchAct.this;

		@Override
		public final void run() {
			try {
				// Any exception from the database or the search leaves an empty result list
				// instead of ending the task, so SearchSetupTask is still posted.
				searchResults = new LawDatabase(outer).searchSections(outer.getIntent().getStringExtra("query"));
			} catch (Exception e) {
				searchResults = new ArrayList<>();
			}
			// Posting through the main looper lets SearchSetupTask touch views. It receives this
			// task, whose outer field leads back to the activity.
			new Handler(Looper.getMainLooper()).post(new SearchSetupTask(this));
		}
	}
}
