/*
 * An activity that pages through the user's saved personal notes in a ViewPager, one page per
 * note, and offers delete, edit and share actions from its options menu. onCreate applies theme
 * colours, reads the starting page from the "SrNo" extra, finds the pager and calls loadNotes.
 * loadNotes reads every note and section record from LawDatabase into parallel static arrays and
 * hands them to PersonalNotePagerAdapter. The menu handler takes the adapter's id for the visible
 * page: delete confirms, removes the note, then reloads or finishes; edit opens ShowPersonalNote;
 * share writes an HTML summary to the cache directory and sends it through a chooser. onRestart
 * replaces the activity with a fresh instance so the notes are read again.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.theme.ThemeColors;

import app.law.db.LawDatabase;
import app.law.db.PersonalNote;
import app.law.db.SectionRecord;
import app.law.db.PersonalNotePagerAdapter;

public class ShowPersonalNotesPager extends AppCompatActivity {
	
	/**
	 * Set from database.countNotes() in loadNotes and lowered by one on each confirmed delete;
	 * when it reaches zero the activity finishes instead of reloading.
	 */
	public int noteCount =0;
	/**
	 * One-based page number for each note, filled by loadNotes, so with three notes it holds 1, 2,
	 * 3.
	 */
	public int [] positions;
	/**
	 * Page shown first, read from the "SrNo" extra in onCreate and left at 0 when there are no
	 * extras. It is not changed after a delete, so the reloaded pager jumps back to this same
	 * page.
	 */
	public int startIndex;
	public ViewPager pager;
    public PersonalNotePagerAdapter adapter;
    /**
     * Each read or delete assigns a new LawDatabase here, and the finally block of that operation
     * sets it back to null, so it holds no instance between operations.
     */
    public LawDatabase database = null;
    public ArrayList<PersonalNote> notes = new ArrayList<PersonalNote>();
    public ArrayList<SectionRecord> sections = new ArrayList<SectionRecord>();
	/**
	 * These four static arrays are parallel: index i of each describes the note on page i. Being
	 * static, they are shared by every instance of this activity and are replaced on each
	 * loadNotes call.
	 */
	public static int[] noteIds;
    public static String[] actIds;
    public static String[] sectionNames;
    public static String[] noteTexts;


    /**
     * Reads all notes and section records, fills the parallel arrays, builds a new adapter and
     * attaches it to the pager, so pager must already be set. Any exception in the reads is
     * swallowed, leaving notes, sections and noteCount with whatever values they held before the
     * failing call. With no notes the activity leaves the screen through onBackPressed.
     */
    public final void loadNotes()
    {

        try
        {
            database = new LawDatabase(this);
            notes = database.getAllNotes();
            sections = database.getChapterActs();
            noteCount = (int) database.countNotes();

        }
        catch (Exception e)
        {
        }
        finally
        {
            if(database!=null)
            {
                database = null;
            }
        }

        // All arrays are sized by the note count, so an empty note list gives zero-length arrays
        // and the loop below does nothing.
        noteIds = new int[notes.size()];
        positions = new int[notes.size()];
        actIds = new String[notes.size()];
        sectionNames = new String[notes.size()];
        noteTexts = new String[notes.size()];

        // Note i is paired with sections.get(i), so getChapterActs must return at least as many
        // records as there are notes, in matching order; a shorter list throws an index error
        // here, outside the try block.
        for (int i = 0; i < notes.size(); i++) {
            positions[i] = i + 1;
            noteIds[i] = (int) notes.get(i).noteNo;
            noteTexts[i] = notes.get(i).body;
            actIds[i] = sections.get(i).actId;
            sectionNames[i] = sections.get(i).sectionName;
        }
        
        // The adapter keeps the ids as srNos, which onOptionsItemSelected indexes by the current
        // page to find the note to act on.
        adapter = new PersonalNotePagerAdapter(this, noteIds, actIds, noteTexts, sectionNames);

        pager.setAdapter(adapter);
        // All three callbacks are empty, so changing pages triggers nothing in this activity.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }

            @Override
            public final void onPageSelected(int position) {

            }
        });
        // A non-empty id array means at least one note loaded; with none, onBackPressed closes
        // this screen rather than showing an empty pager.
        if (adapter.srNos.length > 0) {
            pager.setCurrentItem(startIndex);
        } else {
            onBackPressed();
        }
    }
	/**
	 * Runs for every menu item and returns true for all of them, including items that match none
	 * of the three ids. Each branch uses noteId, the id of the note on the visible page, read
	 * before the branch is chosen.
	 */
	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        
        int currentItem = pager.getCurrentItem();
        // The adapter's srNos value at the current page index is the id used for deleting, for
        // the edit lookup and for the share lookup. It is read before any branch, so it is read
        // for every menu item.
        int noteId = adapter.srNos[currentItem];

        if (item.getItemId() == R.id.DeletePersonalNote)
        {
            // The confirmation dialog is not cancelable, so it closes only through Yes or No.
            // Title, message and button labels are wrapped in font tags with theme colours and
            // rendered by Html.fromHtml.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Html.fromHtml("<font color=\""
                    + ThemeColors.getPopupHeaderTextColor(this)
                    + "\">" + getResources().getString(R.string.app_name) + "</font>"));
            builder.setMessage(Html.fromHtml("<font color=\""
                    + ThemeColors.getPopupContentTextColor(this)
                    + "\">Do you really want to delete this Note ?</font>")).setCancelable(false)
                    .setPositiveButton(Html.fromHtml("<font color=\""
                                    + ThemeColors.getPopupHeaderTextColor(this)
                                    + "\">Yes</font>"),
                            new DialogInterface.OnClickListener() {

                                public final void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    try
                                    {
                                        // The application context is used because this code runs
                                        // inside the dialog's listener rather than directly in the
                                        // activity method.
                                        database = new LawDatabase(getApplicationContext());
                                        database.deleteNote(noteId);
                                        // Counts down from the value loaded earlier: with 3 notes
                                        // a delete leaves 2 and reloads the pager; with 1 note it
                                        // reaches 0, shows a toast and finishes. If deleteNote
                                        // throws, the count is not lowered and nothing is
                                        // reloaded.
                                        noteCount = noteCount - 1;
                                        if (noteCount == 0) {
                                            Toast.makeText(getApplicationContext(),
                                                            "All Personal Notes are Deleted",
                                                            Toast.LENGTH_LONG)
                                                    .show();
                                            finish();
                                        } else
                                        {
                                            // Rebuilds the arrays and a fresh adapter from the
                                            // database, so the deleted note's page disappears.
                                            loadNotes();
                                        }
                                    } catch (Exception e) {
                                    } finally {
                                        if (database != null) {
                                            database = null;
                                        }

                                    }

                                }
                            }

                    ).setNegativeButton(Html.fromHtml("<font color=\""
                                    + ThemeColors.getPopupHeaderTextColor(this)
                                    + "\">No</font>"),
                            new DialogInterface.OnClickListener() {

                                public final void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    // Choosing No only closes the dialog; the note and the pager
                                    // stay as they were.
                                    dialog.cancel();
                                }
                            }
                    );
            builder.create().show();

        } else if (item.getItemId() == R.id.EditPErsonalNotesa) {
            // Starts from a default SectionRecord so the intent below still gets built when the
            // lookup throws; it then carries that record's default field values. The note id is
            // the value passed to getSectionById.
            SectionRecord section = new SectionRecord();
            try
            {
                database = new LawDatabase(this);
                section = database.getSectionById(noteId);
                
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (database != null)
                {
                    database = null;
                }
            }
            
            // ShowPersonalNote receives the section's srNo, actId and sectionName under the
            // "SrNo", "ActId" and "SectionName" keys.
            Intent intent = new Intent(this, ShowPersonalNote.class);
            intent.putExtra("SrNo", section.srNo);
            intent.putExtra("ActId", section.actId);
            intent.putExtra("SectionName", section.sectionName);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.SharePersonalNote)
        {
        	// The share branch gathers the section and note for noteId, builds an HTML page,
        	// writes it to the cache directory under a name derived from the section name and
        	// opens a share chooser.
        	SectionRecord section = null;
            ArrayList<PersonalNote> notes = null;
            String html = null;
            String shortName = null;
            String chapterText = null;
            String chapterNoText = null;
            String chapterName = null;
            String actId = null;
            String sectionName = null;
            String note = null;
            String sentDate = null;

            section = new SectionRecord();
            notes = new ArrayList<PersonalNote>();
            // Both lookups use noteId; if either throws, the defaults set just above remain, an
            // empty note list among them.
            try
            {
                database = new LawDatabase(this);
                section = database.getSectionById(noteId);
                notes = database.getNoteById(noteId);
                
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (database != null)
                {
                    database = null;
                }
            }

            shortName = section.sectionName;
            // Keeps the file name short: a 40-character section name is cut to its first 25
            // characters, and this shortened form is used in both the file name and the shared
            // Uri.
            if (shortName.length() > 25)
            {
                shortName = shortName.substring(0, 25);
            }
            chapterNoText = section.chapterNo;
            chapterName = section.chapterName;
            actId = section.actId;
            sectionName = section.sectionName;
            // Requires getNoteById to return at least one note; only the first one's body is
            // shared.
            note = notes.get(0).body;
            // Timestamp of the share in day/month/year and 24-hour time with seconds, using the
            // device's current time and default locale.
            sentDate = new SimpleDateFormat(
                    "dd/MM/yyyy HH:mm:ss")
                    .format(Calendar.getInstance()
                            .getTime());




            String textColor = ThemeColors.getWebviewTextColorHex(this);
            String backgroundColor = ThemeColors.getWebviewBackgroundColorHex(this);

            // Picks the chapter label from whichever parts exist: chapter number "3" and name
            // "Formalities" give "3 -> Formalities", only one present gives that one alone, and
            // neither gives a single space.
            if (!TextUtils.isEmpty(chapterNoText) && !TextUtils.isEmpty(chapterName))
                chapterText = chapterNoText+" -> "+chapterName;
            else if (TextUtils.isEmpty(chapterNoText) && !TextUtils.isEmpty(chapterName))
                chapterText = chapterName;
            else if (!TextUtils.isEmpty(chapterNoText) && TextUtils.isEmpty(chapterName))
                chapterText = chapterNoText;
            else
                chapterText = " ";


            // The page embeds the theme's text and background colours in the body style, then the
            // send time and a table of country (left blank), act name from the app name, chapter,
            // section number, section name and the note body.
            html = new StringBuffer()
                    .append("<html><head>")
                    .append("<meta content='en-us' http-equiv=\"Content-Language\" /><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"/>")
                    .append("<title>" + this.getResources().getString(R.string.app_name) + "</title>")
                    .append("<style type=\"text/css\">.auto-style4 {text-align: left;font-size: large;margin-left: 0px;}" +
                            ".auto-style8 {text-decoration: underline;font-family: \"Bookman Old Style\";color: #000080; }" +
                            ".auto-style9 {font-family: \"Bookman Old Style\";}" +
                            ".auto-style10 {font-family: \"Bookman Old Style\", \"color: #000080\"; background-color:#C0C0C0; text-align: center; }" +
                            ".auto-style12{font-family: \"Bookman Old Style\";color: #000080;}" +
                            "#wrapper1 {width:100%;display:table;}#wrapper {width:100%;display:table;}#header1 {color: #E6F0F1;display:table;background-color:#70F2F8;width:100%;text-align:center;height:50px;font-size: 105%;font-weight: bold;}#header2 {background-color:#C0C0C0;display:table;width:100%;height:50px;text-align:center;color: #FFFFFF;font-size: 75%;font-weight: bold;} " +
                            ".auto-style13 { background-color: #C0C0C0; } .auto-style15 { color: #000000; font-family: \"Segoe UI\", Tahoma, Geneva, Verdana, sans-serif; } " +
                            ".auto-style16 { font-family: \"Segoe UI\", Tahoma, Geneva, Verdana, sans-serif; } .auto-style17 { font-family: \"Bookman Old Style\"; color: black; } " +
                            "</style>")
                    .append("</head>")
                    .append("<body style=\"color: "+textColor+"; background-color: "+backgroundColor+"\">")
                    .append("<div id=\"wrapper1\">" +
                            "<div id=\"wrapper\">" +
                            "<div id=\"header1\"> <p class=\"auto-style15\"><span class=\"auto-style2\" style=\"font-size:xx-large\" >"+this.getResources().getString(R.string.app_name)+"</p> " +
                            "</div> " +
                            "<div id=\"header2\"><p style=\"font-size:x-large\">&nbsp;<span class=\"auto-style15\">Note</span> </p> </div> </div></div></div></div></div>")
                    .append("<p class='auto-style4' style='height: 16px; width: 100%'> <span style='width: 50%; ' class=\"auto-style12\">Note sent on</span>" +
                            "<span style='width: 50%; ' class=\"auto-style17\"> : &nbsp;" + sentDate + "</span><strong><br class=\"auto-style17\"><span class='auto-style8' style='width: 50%;'>Note Information</span><span class='auto-style9'></span></strong><span class='auto-style9'>&nbsp;&nbsp;&nbsp;&nbsp;</span></p>" +
                            "<br><table style=\"width: 100%; height: 208px\"><table style='width: 100%;'>")
                    .append("<tr><td class='auto-style12' style='width:5%'>Country</td><td style='width:1%'>:</td><td class='auto-style9' style='width: 45%'> </td></tr>")
                    .append("<tr><td class='auto-style12' style='width:5%'>Act Name</td><td style='width:1%'>:</td><td class='auto-style9' style='width: 45%'> "+getString(R.string.app_name)+"</td></tr>")
                    .append("<tr><td class='auto-style12' style='width:5%'>Chapter</td><td style='width:1%'>:</td><td class='auto-style9' style='width: 45%'> "+chapterText+"</td></tr>")
                    .append("<tr><td class='auto-style12' style='width:5%'>Section No</td><td style='width:1%'>:</td><td class='auto-style9' style='width: 45%'> "+actId+"</td></tr>")
                    .append("<tr><td class='auto-style12' style='width: 5%'>Section Name</td><td style='width:1%'>:</td><td class='auto-style9' style='width: 45%'>" + sectionName + "</td></tr>")
                    .append("<tr><td class='auto-style12' style='width: 5%'>Note</td><td style='width:1%'>:</td><td class='auto-style9' style='width: 45%'>"+note+"</td></tr></table><p class=\"auto-style10\" style=\"height: 31px\"><i><span class=\"auto-style16\"><em><strong>Powered By : Bluefield Software</strong></em></span><span class=\"auto-style13\">.</span></i></p></body></html>")
                    .toString();


            FileOutputStream out = null;
            OutputStreamWriter os = null;
            Context context = getBaseContext();
            // For example a section named "Marriage" gives the app name followed by " -  Notes -
            // Marriage.html"; the Uri built below uses the same pattern.
            String sharedFileName = getResources().getString(R.string.app_name) + " -  Notes - "+shortName+".html";
            StringBuffer sb = new StringBuffer();

            // Write the note as an HTML file into the cache directory so it can be shared
            try
            {
                sb.append(html);
                String fileName = context.getCacheDir().toString()
                        + "/" + sharedFileName;
                File file = new File(fileName);
                // Removes a file left by an earlier share of a section with the same shortened
                // name before writing the new page.
                if (file.exists())
                    file.delete();
                out = new FileOutputStream(fileName);
                os = new OutputStreamWriter(out);
                os.write(sb.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The writer is flushed and closed before the underlying stream so its buffered
                // characters reach the file; errors while closing are ignored.
                if (os != null)
                {
                    try
                    {
                        os.flush();
                        os.close();
                    }
                    catch (IOException e)
                    {

                    }
                }
                if (out != null)
                {
                    try
                    {
                        out.flush();
                        out.close();
                    }
                    catch (IOException e)
                    {

                    }
                }

            }

            // The chooser intent carries a subject, a short text body and a content Uri for the
            // HTML file, with read permission granted to the receiving app.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name)
                            + " -  Notes ");
            intent.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    "\nCreated using "
                            + getResources()
                            .getString(
                                    R.string.app_name)
                            + " 2.32\n" + " Powered by Bluefield Software");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse("content://bluefield.example/"
                            + getResources()
                            .getString(
                                    R.string.app_name)
                            + " -  Notes - "+shortName+".html"));
            // Wrapping in a chooser lets the user pick the target app each time the note is
            // shared.
            startActivity(Intent.createChooser(intent, "Share Note!"));

        }

        return true;
    }

    /**
     * The theme must be set before super.onCreate and setContentView so the inflated views use it.
     * The status bar and toolbar are then coloured from ThemeColors, and the title is hidden.
     */
    @SuppressLint("LongLogTag")
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeColors.getThemeStyleId(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_personal_notes_pager);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ThemeColors.getPrimaryColor(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setBackground(ThemeColors.getBackgroundGradientDrawable(this));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(ThemeColors.getBackgroundGradientDrawable(this));
        getSupportActionBar().setElevation(0);

        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.pagerlistid);
        linearLayout.setBackground(ThemeColors.getPersonalNoteBackgroundDrawable(this));
        TextView textView = (TextView) findViewById(R.id.Title);
        textView.setTextColor(ThemeColors.getNotesHeadingTextColor(this));
        

        // "SrNo" is used here as a page index into the pager, not as a note id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startIndex = extras.getInt("SrNo");
        }

        // The pager has to be found before loadNotes runs, because loadNotes attaches the adapter
        // to it.
        pager = (ViewPager) findViewById(R.id.personalpager);

        loadNotes();

        pager.setCurrentItem(startIndex);

    }
	/**
	 * Supplies the menu that holds the delete, edit and share items handled in
	 * onOptionsItemSelected.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_personal_notes_pager, menu);
        return true;
    }

    /**
     * Runs when the activity comes back after being stopped, such as on return from
     * ShowPersonalNote. Finishing and starting a new instance reruns onCreate and loadNotes, so
     * edited notes are read again.
     */
    @Override
    public final void onRestart()
    {
    	super.onRestart();
    	Intent intent = new Intent(this,ShowPersonalNotesPager.class);
    	finish();
        this.startActivity(intent);
      
    }




}
