/*
 * Serves note files from the app's cache directory to other apps through a read-only content URI.
 * Only openFile and getType do anything; query and insert return null, and delete and update
 * report 0 rows.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Answers content://bluefield.example/NAME, the shared note file: opens, read-only, the file NAME in
 * the cache directory (where ShowPersonalNotesPager writes it).
 */
public class NoteFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Returning true tells the system the provider loaded; nothing needs setting up.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the URI's last segment is used, so a URI ending in note.html maps to note.html in
		// the cache directory. The requested mode is ignored, and a missing file makes open throw
		// FileNotFoundException.
		File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "text/html";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
