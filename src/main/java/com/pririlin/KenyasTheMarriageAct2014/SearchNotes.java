/*
 * Shows the personal notes that match the keyword passed in by the notes list. Note numbers and
 * titles go into static arrays indexed by row, in the same order as the adapter's entries. This
 * lets the click listener, which is given this activity, map a tapped position to its note. A
 * failed search leaves both arrays empty and the list blank.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.law.db.CodeEntry;
import app.law.db.LawDatabase;
import app.law.db.NoteSearchClickListener;
import app.law.db.PersonalNote;
import app.law.db.PersonalNotesAdapter;
import app.theme.ThemeColors;

/**
 * The notes that match the "Keyword" extra; a row opens that note's screen.
 */
public class SearchNotes extends AppCompatActivity {
	public static int[] srNos;
	public static String[] sectionNames;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(ThemeColors.getThemeStyleId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_personal_notes_list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);
		// The heading is shown in the layout's Title view instead of the toolbar.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.personallistid);
		linearLayout.setBackground(ThemeColors.getPersonalNoteBackgroundDrawable(this));
		TextView textView = (TextView) findViewById(R.id.Title);
		textView.setTextColor(ThemeColors.getNotesHeadingTextColor(this));
		textView.setText("Search Results");

		ArrayList<PersonalNote> notes = new ArrayList<PersonalNote>();
		try {
			// An exception from the search is swallowed, which leaves notes as the empty list
			// created above.
			notes = new LawDatabase(this).searchNotes(getIntent().getStringExtra("Keyword"));
		} catch (Exception e) {
		}
		// Both arrays are sized from the result, so an empty search gives zero-length arrays. They
		// are replaced each time the screen is created.
		srNos = new int[notes.size()];
		sectionNames = new String[notes.size()];
		ArrayList<CodeEntry> entries = new ArrayList<CodeEntry>();
		for (int i = 0; i < notes.size(); i++) {
			// The long note number is narrowed to int.
			srNos[i] = (int) notes.get(i).noteNo;
			// A note's title is its section's name (ShowPersonalNote saves it so).
			sectionNames[i] = notes.get(i).title;
			entries.add(new CodeEntry(srNos[i], notes.get(i).title, notes.get(i).date));
		}
		ListView listView = (ListView) findViewById(R.id.personalNotesList);
		listView.setAdapter(new PersonalNotesAdapter(this, entries));
		listView.setOnItemClickListener(new NoteSearchClickListener(this));
	}
}
