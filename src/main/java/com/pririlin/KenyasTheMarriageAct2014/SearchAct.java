package com.pririlin.KenyasTheMarriageAct2014;

import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.law.db.SectionRecord;

public class SearchAct extends AppCompatActivity {
	public static ArrayList<SectionRecord> searchResults = new ArrayList<>();
	public static String[] resultTitles;
	public static String[] resultNumbers;
	public static int[] resultIds;

	public ListView listView;
	public AdView adView;
	public Context context;

	public final class SearchTask {
		public final SearchAct outer = SearchAct.this;
	}
}
