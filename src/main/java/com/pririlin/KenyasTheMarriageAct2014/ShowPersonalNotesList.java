/*
 * Lists all personal notes and reloads them from the database each time the screen resumes. A
 * tapped row opens ShowPersonalNotesPager at that row's position. The search menu item collects a
 * keyword in a dialog and opens SearchNotes with it. Database errors leave the list empty.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.law.db.CodeEntry;
import app.law.db.LawDatabase;
import app.law.db.PersonalNote;
import app.law.db.PersonalNotesAdapter;
import app.theme.ThemeColors;

/**
 * Lists the personal notes; a row opens the notes pager on that note, the search item SearchNotes.
 */
public class ShowPersonalNotesList extends AppCompatActivity {
	public ListView listView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(ThemeColors.getThemeStyleId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_personal_notes_list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));
		setSupportActionBar(toolbar);
		// The layout's Title view serves as the heading instead of the toolbar title.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.personallistid);
		linearLayout.setBackground(ThemeColors.getPersonalNoteBackgroundDrawable(this));
		TextView textView = (TextView) findViewById(R.id.Title);
		textView.setTextColor(ThemeColors.getNotesHeadingTextColor(this));

		listView = (ListView) findViewById(R.id.personalNotesList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pager lists the notes in the same NoteNo order, so the row is its page index.
				Intent intent = new Intent(ShowPersonalNotesList.this, ShowPersonalNotesPager.class);
				// The extra carries the row position as an int, not the note's number, despite its
				// key.
				intent.putExtra("SrNo", position);
				startActivity(intent);
			}
		});
	}

	// Reloaded on each return, as the pager may have deleted notes.
	@Override
	public final void onResume() {
		super.onResume();
		ArrayList<CodeEntry> entries = new ArrayList<CodeEntry>();
		try {
			// On any database error the loop is skipped and an empty adapter is set.
			ArrayList<PersonalNote> notes = new LawDatabase(this).getAllNotes();
			for (PersonalNote note : notes) {
				// The long note number is narrowed to int, and the date is shown as stored.
				entries.add(new CodeEntry((int) note.noteNo, note.title, note.date));
			}
		} catch (Exception e) {
		}
		// A new adapter replaces the old one on each resume.
		listView.setAdapter(new PersonalNotesAdapter(this, entries));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_personal_notes_list, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.searchPersonalNotes) {
			// Declared final so the button's listener can read it.
			final EditText input = new EditText(this);
			new AlertDialog.Builder(this)
					.setTitle(Html.fromHtml("<font color=\"" + ThemeColors.getPopupHeaderTextColor(this) + "\">Search Notes</font>"))
					.setView(input)
					.setPositiveButton(R.string.alert_search_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(ShowPersonalNotesList.this, SearchNotes.class);
							// The keyword is passed even when empty. SearchNotes reads it under
							// the same "Keyword" key.
							intent.putExtra("Keyword", input.getText().toString());
							startActivity(intent);
						}
					})
					.setNegativeButton(R.string.alert_search_cancel_button, null)
					.create().show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
