/*
 * Tests ShowCompaniesAct, the section viewer, opened either from a tree leaf with a CaseID extra
 * or from a search result with SessionID, CalledFromSearch and search_query. The page is read from
 * the WebView shadow's last loadDataWithBaseURL, the prev and next buttons are read as a two-digit
 * visibility string, and menu items are clicked through the toolbar menu after idling.
 * FindingWebView records in-page search, and every AsyncTask is diverted into the background list,
 * so the text-to-speech work runs only when a test takes it out. Before each test, today's date is
 * stamped on both prompt keys so the daily upgrade prompt stays away unless a test removes them.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pririlin.treeview.TreeViewList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.law.db.LawDatabase;
import app.law.db.PrefsUtil;

/** The section viewer: its page, buttons and menu items, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShowCompaniesActTest.FindingWebView.class)
public class ShowCompaniesActTest {

    /** The stock WebView shadow keeps no in-page search; this one records it. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * The last string passed to findAllAsync; null until the page is searched.
         */
        String found;
        /**
         * Kept so a test can report match counts as the WebView would.
         */
        WebView.FindListener listener;
        @Implementation protected void findAllAsync(String find) { found = find; }
        @Implementation protected void setFindListener(WebView.FindListener l) { listener = l; }
    }

    /**
     * The tag that opens each section's title in the page HTML; the tests look for the title text
     * right after it.
     */
    static final String TITLE = "<p class=\"auto-style8\" style=\"width: 100%;\">";
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("kenyasmarriageactnotes", 0);
    /**
     * Read once per test and compared with the dates the activity stores.
     */
    final String today = PrefsUtil.currentDate();
    final List<Runnable> background = new ArrayList<>(); // AsyncTasks, run when a test says so

    @Before
    public void noPromptToday() {
        prefs.edit().putString("UpgradePromptDate", today).putString("UpgradePromptDateNextClick", today).commit();
        // Each AsyncTask's work is appended to background instead of run; a test runs it with
        // background.remove(0).run(), and a task never taken out never runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static Intent leaf(String caseId) { // as SectionListAdapter.onItemClicked builds it
        return new Intent(RuntimeEnvironment.getApplication(), ShowCompaniesAct.class).putExtra("CaseID", caseId);
    }

    static ShowCompaniesAct open(Intent intent) {
        ShowCompaniesAct act = Robolectric.buildActivity(ShowCompaniesAct.class, intent).setup().get();
        idle();
        return act;
    }

    /**
     * Each section change loads new data, so this reflects the section now shown.
     */
    static String page(ShowCompaniesAct act) { return shadowOf(act.browser).getLastLoadDataWithBaseURL().data; }

    static String buttons(ShowCompaniesAct act) { // prev and next: 0 shown, 4 hidden
        // For example, "40" means prev hidden and next shown.
        return act.btnPrevSection.getVisibility() + "" + act.btnNextSection.getVisibility();
    }

    static Menu menu(ShowCompaniesAct act) {
        // Runs pending main-looper work first, so items shown or hidden by the last action are up
        // to date.
        idle();
        return ((Toolbar) act.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The assert fails if the menu does not handle the id, so a missing item cannot pass silently.
     */
    static void click(ShowCompaniesAct act, int id) { assertTrue(menu(act).performIdentifierAction(id, 0)); }

    static boolean shown(Menu menu, int id) { return menu.findItem(id).isVisible(); }

    static AlertDialog last() { return ShadowAlertDialog.getLatestAlertDialog(); }

    boolean upgradeShown() {
        AlertDialog d = last();
        // The upgrade dialog is recognised by its message; an absent or dismissed dialog counts as
        // not shown.
        return d != null && d.isShowing() && app.getString(R.string.Upgrade_alert_message_remove_advertisement)
                .equals(shadowOf(d).getMessage().toString());
    }

    void license() { new LawDatabase(app).setNotesLicense(true); }

    @Test
    public void leafShowsItsSectionAndPrevNextWalkToTheEnds() throws Exception {
        MainActivity main = StartTest.start();
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        // Row 0 expands the tree, then row 2, the first section, opens.
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        tree.performItemClick(tree.getAdapter().getView(2, null, tree), 2, tree.getAdapter().getItemId(2));
        ShowCompaniesAct act = open(shadowOf(app).getNextStartedActivity());
        assertTrue(page(act).contains(">PART I<br>PRELIMINARY</p></div>" + TITLE + "1.Short title</p><p>(1) This section names"));
        // The first section hides prev.
        assertEquals("40", buttons(act));
        // Six nexts walk from section 1 to section 7, the last, which hides next.
        for (int i = 0; i < 6; i++) act.btnNextSection.performClick();
        assertTrue(page(act).contains(TITLE + "7.Regulations</p><p>(1) This section lets"));
        assertEquals("04", buttons(act));
        // One step back reaches section 6, whose page carries its part heading, and both buttons
        // show.
        act.btnPrevSection.performClick();
        assertTrue(page(act).contains(">PART III<br>MISCELLANEOUS</p></div>" + TITLE + "6.Offences</p>"));
        assertEquals("00", buttons(act));
    }

    @Test
    public void searchResultShowsItsSectionAndTheMatchCount() {
        ShowCompaniesAct act = open(new Intent(app, ShowCompaniesAct.class).putExtra("SessionID", "4")
                .putExtra("CalledFromSearch", "true").putExtra("search_query", "register"));
        assertTrue(page(act).contains(TITLE + "4.Register of marriages</p>"));
        assertEquals("00", buttons(act));
        FindingWebView web = Shadow.extract(act.browser);
        // The search query from the intent is searched in the page when it opens.
        assertEquals("register", web.found);
        // Reporting 2 matches with counting done shows them as a toast.
        web.listener.onFindResultReceived(0, 2, true);
        assertEquals("Matches: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchItemFindsTheQueryInThePage() {
        ShowCompaniesAct act = open(leaf("3"));
        click(act, R.id.menu_item_search);
        AlertDialog dialog = last();
        ((EditText) shadowOf(dialog).getView()).setText("sample words");
        // The positive button searches the page for the text typed in the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("sample words", ((FindingWebView) Shadow.extract(act.browser)).found);
    }

    @Test
    public void fontSizeZoomsNowAndTheNextSectionOpensAtIt() {
        ShowCompaniesAct act = open(leaf("2"));
        click(act, R.id.ic_font);
        AlertDialog dialog = last();
        ((SeekBar) shadowOf(dialog).getView()).setProgress(50);
        assertEquals(200, act.browser.getSettings().getTextZoom());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the positive button saves the progress, and the next section reads it back as the
        // same 200 zoom.
        assertEquals(50, app.getSharedPreferences("RachitWebViewPreferences", 0).getInt("WebViewPreferences", 0));
        assertEquals(200, open(leaf("3")).browser.getSettings().getTextZoom());
    }

    @Test
    public void favouriteItemsStoreIsFavAndSwapInTheMenu() throws Exception {
        ShowCompaniesAct act = open(leaf("4"));
        assertFalse(shown(menu(act), R.id.ic_view_fav_menu));
        // Adding to favourites sets the flag that getSectionIsFav(3) reads, and swaps the add item
        // for the favourite item and the list item.
        click(act, R.id.ic_add_to_fav);
        assertEquals(1, new LawDatabase(app).getSectionIsFav(3));
        Menu m = menu(act);
        assertTrue(shown(m, R.id.ic_fav) && !shown(m, R.id.ic_add_to_fav) && shown(m, R.id.ic_view_fav_menu));
        click(act, R.id.ic_view_fav_menu);
        assertEquals(ShowFavList.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Removing the favourite clears the flag and restores the menu to its earlier state.
        click(act, R.id.ic_fav);
        assertEquals(0, new LawDatabase(app).getSectionIsFav(3));
        m = menu(act);
        assertTrue(!shown(m, R.id.ic_fav) && shown(m, R.id.ic_add_to_fav) && !shown(m, R.id.ic_view_fav_menu));
    }

    @Test
    public void autoScrollPlaysAndStopsAtTheEndWithPlayShownAgain() {
        ShowCompaniesAct act = open(leaf("2"));
        click(act, R.id.ic_action_play_pause);
        // Play starts the scroller and clears the paused flag.
        assertTrue(act.autoScroller.running && !act.autoScrollPaused);
        idle(); // the shadowed page has no height, so its end is reached at the first step
        assertTrue(!act.autoScroller.running && act.autoScrollPaused);
        // Once the end is reached, the play item's title goes back to "Auto Scroll".
        assertEquals("Auto Scroll", menu(act).findItem(R.id.ic_action_play_pause).getTitle());
    }

    @Test
    public void scrollSpeedIsSavedAndSetsTheStepOfPlay() {
        ShowCompaniesAct act = open(leaf("2"));
        int[] items = {R.id.action_speed_slow, R.id.action_speed_medium, R.id.action_speed_fast};
        for (int speed = 0; speed < 3; speed++) {
            // Each speed is saved as its index, and play then scrolls by index plus one: slow 1,
            // medium 2, fast 3.
            click(act, items[speed]);
            assertEquals(speed, prefs.getInt("AutoScrollValue", -1));
            click(act, R.id.ic_action_play_pause);
            assertEquals(speed + 1, act.autoScroller.scrollStep);
        }
    }

    @Test
    public void playAudioShowsReadsAndHighlightsTheTextAndStopEndsIt() {
        ShowCompaniesAct act = open(leaf("2"));
        Menu menu = menu(act);
        click(act, R.id.ic_play_audio);
        MaterialDialog player = act.audioDialog;
        // The player dialog shows the section text that will be spoken.
        String text = act.audioTextView.getText().toString();
        assertTrue(text.startsWith("(1) This section names this sample Act"));
        // While the dialog is open the menu offers pause instead of play.
        assertTrue(player.isShowing() && shown(menu(act), R.id.ic_pause_audio) && !shown(menu, R.id.ic_play_audio));
        // The speaking task is queued, not run, so the dialog state above could be checked first.
        background.remove(0).run();
        ShadowTextToSpeech tts = shadowOf(act.textToSpeech);
        // The spoken chunks joined together equal the text shown.
        assertEquals(text, String.join("", tts.getSpokenTextList()));
        // A range start at characters 4 to 11 colours the shown text from offset 4.
        tts.getUtteranceProgressListener().onRangeStart("0", 4, 11, 0);
        Spanned lit = (Spanned) act.audioTextView.getText();
        assertEquals(4, lit.getSpanStart(lit.getSpans(0, 20, ForegroundColorSpan.class)[0]));
        player.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button stops speech, marks audio idle and brings back the play item.
        assertTrue(tts.isStopped() && act.audioIdle && shown(menu(act), R.id.ic_play_audio));
        for (int way = 0; way < 2; way++) { // cancel, then the pause item
            click(act, R.id.ic_play_audio);
            // Each replay queues a new speaking task, which must run before stopping means
            // anything.
            background.remove(0).run();
            assertFalse(tts.isStopped());
            if (way == 0) shadowOf(act.audioDialog).getOnCancelListener().onCancel(act.audioDialog);
            else menu.performIdentifierAction(R.id.ic_pause_audio, 0);
            assertTrue(tts.isStopped() && act.audioIdle);
        }
    }

    @Test
    public void lastChunkClosesThePlayerAndLicensedRepeatReplays() {
        ShowCompaniesAct act = open(leaf("2"));
        click(act, R.id.ic_play_audio);
        CheckBox repeat = act.loopAudioCheckBox;
        // Without a licence, checking repeat shows the upgrade dialog, unchecks the box and leaves
        // LoopAudio false.
        repeat.setChecked(true);
        assertTrue(upgradeShown());
        assertFalse(repeat.isChecked() || prefs.getBoolean("LoopAudio", true));
        license();
        repeat.setChecked(true);
        assertTrue(prefs.getBoolean("LoopAudio", false));
        MaterialDialog player = act.audioDialog;
        // Running the speaking task and idling finishes the last chunk, which closes the player;
        // with repeat on, a new player opens and audio is not idle.
        background.remove(0).run();
        idle();
        assertFalse(player.isShowing());
        assertTrue(act.audioDialog != player && act.audioDialog.isShowing() && !act.audioIdle);
    }

    @Test
    public void audioSpeedIsSavedCheckedAndSetsTheSpeechRate() {
        ShowCompaniesAct act = open(leaf("2"));
        click(act, R.id.speed_1_5x);
        // 1.5x is saved as a float and its menu item is checked.
        assertEquals(1.5f, prefs.getFloat("AudioSpeed", 0), 0);
        assertTrue(menu(act).findItem(R.id.speed_1_5x).isChecked());
        click(act, R.id.ic_play_audio);
        background.remove(0).run();
        // setSpeechRate stores the rate times 100 in TextToSpeech's params, so 1.5 reads back as
        // 150.
        assertEquals(150, ((Bundle) ReflectionHelpers.getField(act.textToSpeech, "mParams")).getInt("rate"));
    }

    @Test
    public void firstInitAsksTheLanguageAndThePickerSavesIt() {
        // the shadow answers LANG_COUNTRY_AVAILABLE, which the picker keeps, where only the variant differs
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB", "x"));
        ShowCompaniesAct act = open(leaf("2"));
        // A successful init with no saved locale raises the language picker.
        shadowOf(act.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowAlertDialog picker = shadowOf(last());
        // Choosing the UK entry saves "en_GB", the locale's string form.
        picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf(Locale.UK.getDisplayName()));
        assertEquals("en_GB", prefs.getString("UserLocale", ""));
        click(act, R.id.ic_audio_setting);
        // The audio settings dialog names the current language in its title.
        assertTrue(shadowOf(last()).getTitle().toString()
                .endsWith("(Currently Selected - " + Locale.UK.getDisplayName() + ")"));
    }

    @Test
    public void printAndRemoveAdsAskForTheUpgradeUntilLicensed() {
        ShowCompaniesAct act = open(leaf("2"));
        for (int item : new int[] {R.id.ic_print, R.id.ic_remove_advertisements}) {
            // Unlicensed, both print and remove-ads answer with the upgrade dialog, which is
            // dismissed before the next item.
            click(act, item);
            assertTrue(upgradeShown());
            last().dismiss();
        }
        license();
        click(act, R.id.ic_print); // no print service here: the print manager answers no job
        assertFalse(upgradeShown());
        assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);
        // Once licensed, print goes to the print manager with no upgrade dialog, and the
        // remove-ads item is hidden.
        assertFalse(shown(menu(act), R.id.ic_remove_advertisements));
    }

    @Test
    public void shareRateMoreAppsAboutNoteAndHomeWork() {
        ShowCompaniesAct act = open(leaf("6"));
        click(act, R.id.ic_share_app);
        // Share starts a chooser whose EXTRA_INTENT holds the send intent with the store link at
        // the end of its text.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String id = "details?id=" + app.getPackageName();
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + id));
        click(act, R.id.ic_rate_us);
        assertEquals("market://" + id, shadowOf(act).getNextStartedActivity().getDataString());
        click(act, R.id.ic_show_more_apps);
        // More apps asks first; only the positive button opens the store search.
        last().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://search?q=pub:Example+Developer", shadowOf(act).getNextStartedActivity().getDataString());
        click(act, R.id.ic_about);
        idle();
        // About adds a fragment tagged "changelog".
        assertNotNull(act.getSupportFragmentManager().findFragmentByTag("changelog"));
        click(act, R.id.ic_personalnote);
        Intent note = shadowOf(act).getNextStartedActivity();
        assertEquals(ShowPersonalNote.class.getName(), note.getComponent().getClassName());
        // The note intent carries this section's SrNo, act id and name, read back as one string.
        assertEquals("4 4 Register of marriages", note.getLongExtra("SrNo", 0) + " "
                + note.getStringExtra("ActId") + " " + note.getStringExtra("SectionName"));
        // The home item finishes the activity.
        shadowOf(act).clickMenuItem(android.R.id.home);
        assertTrue(act.isFinishing());
    }

    @Test
    public void upgradePromptOnOpenAndOnSectionChangeAtMostOnceADay() {
        // With no dates stored, opening a section prompts and stamps today.
        prefs.edit().remove("UpgradePromptDate").remove("UpgradePromptDateNextClick").commit();
        open(leaf("2"));
        assertEquals(today, prefs.getString("UpgradePromptDate", ""));
        // Clearing the dialog record lets null prove the second open raised no prompt.
        ShadowAlertDialog.reset();
        ShowCompaniesAct act = open(leaf("2"));
        assertNull(last());
        int prompts = 0;
        for (int i = 0; i < 6; i++) {
            act.btnNextSection.performClick();
            if (upgradeShown()) { prompts++; last().dismiss(); }
        }
        // If the walk stamped today under the next-click key, the prompt appeared exactly once in
        // six clicks; otherwise never.
        assertEquals(today.equals(prefs.getString("UpgradePromptDateNextClick", "")) ? 1 : 0, prompts);
    }

    @Test
    public void longPressUpgradesOnceTenAreCountedUnlessLicensed() {
        ShowCompaniesAct act = open(leaf("2"));
        View.OnLongClickListener press = shadowOf(act.browser).getOnLongClickListener();
        // The first ten long presses return false and raise nothing.
        for (int i = 0; i < 10; i++) assertFalse(press.onLongClick(act.browser));
        assertFalse(upgradeShown());
        // The eleventh returns true and shows the upgrade dialog.
        assertTrue(press.onLongClick(act.browser));
        assertTrue(upgradeShown());
        last().dismiss();
        license();
        // Once licensed, a long press returns false and shows no dialog.
        assertFalse(press.onLongClick(act.browser));
        assertFalse(upgradeShown());
    }
}
