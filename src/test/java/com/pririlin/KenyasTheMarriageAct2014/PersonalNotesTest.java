/*
 * Robolectric tests of personal notes against LawDatabase and a billing client whose owned
 * purchase a test may set; ownNothing clears it after every test. Screens are built through
 * open(), which idles the main looper so posted work such as dialogs finishes before the asserts.
 * Tests cover saving a note when its screen is left, the upgrade dialog without a licence, the
 * notes list and the pager it opens, and pager delete, edit and share through a content provider.
 * They also cover keyword and note-number search, both through the screens and through
 * LawDatabase.searchNotes.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.law.billing.BillingClient;
import app.law.db.LawDatabase;
import app.law.db.PersonalNote;

/** Personal notes: the note screen, the notes list, the pager, note search and the shared file. */
@RunWith(RobolectricTestRunner.class)
public class PersonalNotesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void ownNothing() {
        // Resets the static owned purchase so that a purchase set by one test does not carry into
        // the next.
        BillingClient.setOwnedPurchase(null);
    }

    /** A buyer: the licence is set, and the purchase the billing check renews it from is owned. */
    private void licensed() {
        // Sets both the stored licence flag and the owned product id, so the billing check finds
        // the purchase the licence depends on.
        new LawDatabase(ctx).setNotesLicense(true);
        BillingClient.setOwnedPurchase("kenyasmarriageactnotes");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends AppCompatActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The note screen as ShowCompaniesAct's note item opens it. */
    private ActivityController<ShowPersonalNote> noteScreen(long srNo, String actId, String name) {
        Intent intent = new Intent(ctx, ShowPersonalNote.class);
        intent.putExtra("SrNo", srNo).putExtra("ActId", actId).putExtra("SectionName", name);
        return open(ShowPersonalNote.class, intent);
    }

    private ArrayList<PersonalNote> notes() throws Exception {
        return new LawDatabase(ctx).getAllNotes();
    }

    private void twoNotes() {
        LawDatabase db = new LawDatabase(ctx);
        // Two notes, numbered 2 and 5, inserted in that order with dates a day apart. Tests rely
        // on these numbers and on list position 1 being note 5.
        db.insertNote("Interpretation", "words explained", "01/01/2020 10:00:00", 2);
        db.insertNote("Certificates", "ask the registrar", "02/01/2020 10:00:00", 5);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so the work the dialog's button posts has finished.
        idle();
    }

    @Test
    public void noteIsSavedOnLeavingShownOnReturnAndUpdatedNotDoubled() throws Exception {
        licensed();
        ActivityController<ShowPersonalNote> first = noteScreen(2, "2", "Interpretation");
        // Licensed, so no upgrade dialog opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2.Interpretation", text(first.get().findViewById(R.id.personalnoteid), R.id.Title));
        first.get().noteField.setText("my first note");
        // Leaving the screen through pause, stop and destroy is what saves the typed note.
        first.pause().stop().destroy();

        ActivityController<ShowPersonalNote> again = noteScreen(2, "2", "Interpretation");
        assertEquals("my first note", again.get().noteField.getText().toString());
        again.get().noteField.setText("changed");
        // The second visit loads the saved text and the edit replaces it. The single note found
        // below shows an update rather than a second insert.
        again.pause().stop().destroy();

        // A section visited without writing gets no note.
        noteScreen(3, "3", "Application").pause().stop().destroy();

        ArrayList<PersonalNote> notes = notes();
        assertEquals(1, notes.size());
        // noteNo is the SrNo extra passed to the note screen, here 2.
        assertEquals(2, notes.get(0).noteNo);
        assertEquals("Interpretation", notes.get(0).title);
        assertEquals("changed", notes.get(0).body);
    }

    @Test
    public void unlicensedScreenShowsUpgradeDialogSavesNothingAndItsButtonLaunchesThePurchase() throws Exception {
        ActivityController<ShowPersonalNote> screen = noteScreen(1, "1", "Short title");
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(shadowOf(upgrade).getMessage().toString().contains("Upgrade to remove"));

        // The button ignores clicks within 3 s of the last; the stand-in's flow ends cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // The cancelled purchase ends in a dialog titled with the inapp_purchase_cancel string.
        assertEquals(ctx.getString(R.string.inapp_purchase_cancel), shadowOf(message).getTitle().toString());

        screen.get().noteField.setText("not kept");
        screen.pause().stop().destroy();
        // Without a licence nothing typed is saved, and the licence stays off after the cancelled
        // purchase.
        assertTrue(notes().isEmpty());
        assertFalse(new LawDatabase(ctx).isNotesLicensed());
    }

    @Test
    public void listShowsEachNoteAndAClickOpensThePagerOnIt() throws Exception {
        twoNotes();
        ShowPersonalNotesList list = open(ShowPersonalNotesList.class, new Intent(ctx, ShowPersonalNotesList.class)).get();
        ListView rows = list.findViewById(R.id.personalNotesList);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("5 ) |Certificates|02/01/2020 10:00:00",
                text(row, R.id.personalID) + "|" + text(row, R.id.personaltitle) + "|" + text(row, R.id.persoanldate));

        // Position 1 is passed on, so the pager opens at page 1, whose srNos entry is 5.
        rows.performItemClick(row, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        ShowPersonalNotesPager pager = open(ShowPersonalNotesPager.class, next).get();
        assertEquals(1, pager.pager.getCurrentItem());
        assertEquals(5, pager.adapter.srNos[pager.pager.getCurrentItem()]);
    }

    private ShowPersonalNotesPager pagerAt(int page) {
        // The SrNo extra here is a page index, not a note number: page 0 is note 2 and page 1 is
        // note 5.
        Intent intent = new Intent(ctx, ShowPersonalNotesPager.class).putExtra("SrNo", page);
        return open(ShowPersonalNotesPager.class, intent).get();
    }

    @Test
    public void pagerDeleteConfirmedRemovesTheNoteAndTheLastDeleteLeaves() throws Exception {
        twoNotes();
        ShowPersonalNotesPager pager = pagerAt(0);
        // Deleting note 2 from page 0 leaves note 5 both in the database and in the adapter's
        // srNos. The pager stays open while a note remains.
        shadowOf(pager).clickMenuItem(R.id.DeletePersonalNote);
        confirm();
        assertEquals(1, notes().size());
        assertEquals(5, notes().get(0).noteNo);
        assertArrayEquals(new int[]{5}, pager.adapter.srNos);
        assertFalse(pager.isFinishing());

        shadowOf(pager).clickMenuItem(R.id.DeletePersonalNote);
        confirm();
        assertTrue(notes().isEmpty());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void pagerEditOpensTheNoteScreenForThatSection() {
        twoNotes();
        ShowPersonalNotesPager pager = pagerAt(1);
        shadowOf(pager).clickMenuItem(R.id.EditPErsonalNotesa);
        Intent next = shadowOf(pager).getNextStartedActivity();
        assertEquals(ShowPersonalNote.class.getName(), next.getComponent().getClassName());
        // The number travels as a long extra, and the note screen loads the saved text for it.
        assertEquals(5L, next.getLongExtra("SrNo", 0));
        assertEquals("Certificates", next.getStringExtra("SectionName"));
        ShowPersonalNote note = open(ShowPersonalNote.class, next).get();
        assertEquals("ask the registrar", note.noteField.getText().toString());
    }

    @Test
    public void pagerShareWritesTheHtmlFileThatTheProviderServesForTheSentUri() throws Exception {
        twoNotes();
        ShowPersonalNotesPager pager = pagerAt(1);
        shadowOf(pager).clickMenuItem(R.id.SharePersonalNote);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri names the note provider's authority, which is registered under the same
        // name below.
        assertEquals("bluefield.example", uri.getAuthority());

        File file = new File(ctx.getCacheDir(), "Marriage Act Reader -  Notes - Certificates.html");
        byte[] written = Files.readAllBytes(file.toPath());
        assertTrue(new String(written, "UTF-8").contains("ask the registrar"));
        // Registers the provider so the resolver can open the uri. The bytes served must equal the
        // file written to the cache directory.
        Robolectric.setupContentProvider(NoteFileProvider.class, "bluefield.example");
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(written, in.readAllBytes());
        }
    }

    /** Types the keyword in the list's search dialog and opens the SearchNotes screen it starts. */
    private static SearchNotes search(ShowPersonalNotesList list, String keyword) {
        shadowOf(list).clickMenuItem(R.id.searchPersonalNotes);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(keyword);
        confirm();
        return open(SearchNotes.class, shadowOf(list).getNextStartedActivity()).get();
    }

    @Test
    public void noteSearchFindsByKeywordAndByNoteNumberAndAClickOpensTheNote() throws Exception {
        // Starts from the main screen so the notes list is opened through the menu item. The
        // licence is set before that click.
        MainActivity main = StartTest.start();
        twoNotes();
        new LawDatabase(ctx).insertNote("Regulations", "minister", "03/01/2020 10:00:00", 7);
        licensed();
        shadowOf(main).clickMenuItem(R.id.ic_personalnote);
        ShowPersonalNotesList list = open(ShowPersonalNotesList.class, shadowOf(main).getNextStartedActivity()).get();

        // "REGISTRAR" matches "ask the registrar" because matching ignores case. SearchNotes
        // exposes its results through static arrays.
        SearchNotes found = search(list, "REGISTRAR");
        assertArrayEquals(new int[]{5}, SearchNotes.srNos);
        ListView rows = found.findViewById(R.id.personalNotesList);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(found).getNextStartedActivity();
        ShowPersonalNote note = open(ShowPersonalNote.class, next).get();
        assertEquals("Certificates", text(note.findViewById(R.id.personalnoteid), R.id.Title));
        assertEquals("ask the registrar", note.noteField.getText().toString());

        // "section 7" matches no text, but its digit gives note number 7.
        search(list, "section 7");
        assertArrayEquals(new int[]{7}, SearchNotes.srNos);
        assertArrayEquals(new String[]{"Regulations"}, SearchNotes.sectionNames);
    }

    @Test
    public void searchNotesRules() throws Exception {
        twoNotes();
        LawDatabase db = new LawDatabase(ctx);
        db.insertNote("Regulations", "minister", "03/01/2020 10:00:00", 12);
        // Title, text and date are matched as substrings, ignoring ASCII case.
        assertEquals(1, db.searchNotes("interpret").size());
        assertEquals(1, db.searchNotes("Minister").size());
        // "/01/2020" appears in all three dates, so all three notes match.
        assertEquals(3, db.searchNotes("/01/2020").size());
        // All the digits of a keyword, joined, are also a note number: "1x2" is note 12.
        ArrayList<PersonalNote> byNumber = db.searchNotes("1x2");
        assertEquals(1, byNumber.size());
        assertEquals(12, byNumber.get(0).noteNo);
        assertTrue(db.searchNotes("nothing like it").isEmpty());
        // More digits than an int holds: the error reaches the caller.
        try {
            // Eleven digits are more than 2147483647, the int maximum, so parsing them as a note
            // number fails.
            db.searchNotes("12345678901");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
