/*
 * Robolectric tests of the main screen. launch builds MainActivity from a DUMMY_NODES level array
 * and idles the main looper so posted work finishes; start also dismisses any start-up dialogs.
 * Helpers click rows through TreeViewList.performItemClick, read rows as text via StartTest.row,
 * and change the law database with raw SQL before launching. Tests cover level colours,
 * expand/collapse and leaf navigation, parent derivation from levels, tree state across restarts
 * via the static MainActivity.treeCache, the toolbar menu, start dialogs and the double back
 * press.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.pririlin.treeview.TreeViewList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import app.law.db.LawDatabase;
import app.law.db.PrefsUtil;

/** The main screen: tree rows and clicks, tree state across starts, menu and start dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One level per node id, in order. Id 0 is at level 0, ids 1, 5 and 8 are at level 1, and
     * every other id is at level 2 under the nearest earlier level-1 id.
     */
    static final int[] SAMPLE = {0, 1, 2, 2, 2, 1, 2, 2, 1, 2, 2};
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts MainActivity with the levels as SplashScreen passes them. */
    ActivityController<MainActivity> launch(int... levels) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("DUMMY_NODES", levels);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the tasks that setup posted to the main looper, such as showing dialogs, before the
        // test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts it and dismisses any dialog shown. */
    ActivityController<MainActivity> start(int... levels) {
        ActivityController<MainActivity> main = launch(levels);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        return main;
    }

    static void click(MainActivity main, int position) {
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        // Builds the row view and passes it to performItemClick, which reaches the listener
        // TreeViewList installs in setAdapter. The id argument 0 is not used there, because the
        // node id is read from the adapter by position.
        tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, 0);
    }

    static String rows(MainActivity main) {
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        StringBuilder out = new StringBuilder();
        // StartTest.row appends " [colour]" to each row's text. The regex cuts from that bracket,
        // so only the texts are joined, each preceded by '|'.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) out.append('|').append(StartTest.row(tree, i).replaceAll(" \\[.*", ""));
        return out.toString();
    }

    static String color(MainActivity main, int res) {
        // Masks off the alpha byte and prints the remaining 24 bits as six uppercase hex digits,
        // so 0xFF008080 becomes "#008080".
        return String.format("#%06X", 0xFFFFFF & main.getColor(res));
    }

    void sql(String statement) {
        try (SQLiteDatabase db = new LawDatabase(app).getWritableDatabase()) {
            db.execSQL(statement);
        }
    }

    @Test
    public void rowsShowTheCaseTextInTheLevelColourOfTheSelectedTheme() {
        PrefsUtil.saveString(app, "ThemeSelected", app.getString(R.string.AppThemeTeal));
        MainActivity main = start(SAMPLE).get();
        // Clicking row 0 toggles the top node open, so that the level-1 and level-2 rows asserted
        // below are laid out.
        click(main, 0);
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        assertEquals("Part II - Registration [" + color(main, R.color.level1_single_node_teal) + "]", StartTest.row(tree, 5));
        assertEquals("4. Register of marriages [" + color(main, R.color.level2_single_node_teal) + "]", StartTest.row(tree, 6));
    }

    @Test
    public void levelColourIsTheFirstTileHoldingTheNodeElseTheThemeDefault() {
        sql("UPDATE UIFancyAdapter SET Level=7 WHERE Level=1");  // level 1 ids (1, 5, 8) now at a level with no colour set
        sql("INSERT INTO UIFancyAdapter VALUES (2, 'gkgsQUPKB3U=')");  // a later tile holding id 0
        // The extra trailing level-1 entry beyond SAMPLE adds id 11, the node checked at row 11.
        MainActivity main = start(0, 1, 2, 2, 2, 1, 2, 2, 1, 2, 2, 1).get();
        click(main, 0);
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        String none = color(main, R.color.default_single_node);
        assertEquals("Marriage Act 2014 (sample) [" + color(main, R.color.primary_single_node) + "]", StartTest.row(tree, 0));
        assertEquals("Part I - Preliminary [" + none + "]", StartTest.row(tree, 1));
        assertEquals("1. Short title [" + color(main, R.color.level2_single_node) + "]", StartTest.row(tree, 2));
        assertEquals(" [" + none + "]", StartTest.row(tree, 11));  // id 11: no case text, in no tile
    }

    @Test
    public void branchClickTogglesAndLeafClickOpensItsMappedSection() {
        MainActivity main = start(SAMPLE).get();
        click(main, 0);
        // Row 1 is Part I, so this click collapses it and hides ids 2 to 4, as the joined rows
        // show.
        click(main, 1);
        assertEquals("|Marriage Act 2014 (sample)|Part I - Preliminary|Part II - Registration|4. Register of marriages"
                + "|5. Certificates|Part III - Miscellaneous|6. Offences|7. Regulations", rows(main));
        // Row 6 is now node id 9, a leaf, so the click opens its section. CaseID carries the id,
        // and the opened screen maps it to section number 6.
        click(main, 6);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowCompaniesAct.class.getName(), open.getComponent().getClassName());
        assertEquals("9", open.getStringExtra("CaseID"));
        ShowCompaniesAct section = Robolectric.buildActivity(ShowCompaniesAct.class, open).setup().get();
        assertEquals(6, section.sectionSrNo);
    }

    @Test
    public void treeIsBuiltFromTheLevelsByWalkingUpToTheParentLevel() {
        start(0, 1, 2, 3, 1, 0, 2, 1, 2);
        Object[] parents = new Object[9];
        for (int id = 0; id < 9; id++) parents[id] = MainActivity.treeCache.getNode((long) id).parentId;
        // Each parent is the nearest earlier id with a lower level. Id 4 (level 1) walks back past
        // 3, 2 and 1 to 0. Id 6 (level 2) gets 5 even though 5 is at level 0. Id 8 gets 7.
        assertEquals("[null, 0, 1, 2, 0, null, 5, 5, 7]", Arrays.toString(parents));
    }

    @Test
    public void treeComesBackAsLeftAcrossStarts() throws Exception {
        Intent fromSplash = StartTest.start().getIntent();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, fromSplash).setup();
        String all = "[0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10]";
        String[] clicks = {"0", "0", "0 1", "2 3", "0", "0 1 5 8"};  // row positions clicked before each restart
        String[] shown = {all, "[0]", "[0, 1, 5, 6, 7, 8, 9, 10]", "[0, 1, 5, 8]", "[0]", all};
        for (int i = 0; i < clicks.length; i++) {
            for (String row : clicks[i].split(" ")) click(main.get(), Integer.parseInt(row));
            // Destroying and then starting a new activity is the boundary the tree state must
            // survive.
            main.pause().stop().destroy();
            // Clearing the log each round leaves only what the last restart logged for the check
            // after the loop.
            ShadowLog.clear();
            // Reuses the level array that the splash screen put in its intent, so every restart
            // builds the same tree.
            main = start(fromSplash.getIntArrayExtra("DUMMY_NODES"));
            assertEquals("after clicks " + i, shown[i], MainActivity.treeCache.getIds().toString());
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals(
                "event save_state_elements {Tree_Collapse_List=8, Tree_Expand_List=0,1,2,3,4,5,6,7,8,9,10}")));
    }

    @Test
    public void menuFollowsNotesFavouritesLicenceAndConsent() {
        ActivityController<MainActivity> controller = start(SAMPLE);
        MainActivity main = controller.get();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Order follows visible(): notes, notes-disabled, favourites, remove-ads, consent. Before
        // any licence or favourite, only notes-disabled, remove-ads and consent show.
        assertEquals("false true false true true", visible(menu));
        shadowOf(main).clickMenuItem(R.id.ic_notes_disabled);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Note List is empty"));
        shadowOf(main).clickMenuItem(R.id.ic_remove_advertisements);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.Upgrade_alert_message_remove_advertisement), shadowOf(upgrade).getMessage().toString());
        sql("INSERT INTO PersonalNote VALUES (1, 'Title', 'Note', '01-Jan-2024')");
        sql("UPDATE KTMA2014 SET IsFav=1 WHERE SrNo=3");
        // Pausing, stopping, restarting and resuming lets the screen pick up the inserted note and
        // favourite. The notes item still opens nothing until the licence is set.
        controller.pause().stop().restart().resume();
        shadowOf(main).clickMenuItem(R.id.ic_personalnote);
        assertNull(shadowOf(main).getNextStartedActivity());  // notes not licensed yet
        new LawDatabase(app).setNotesLicense(true);
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        // Once licensed and the menu is rebuilt, notes replaces notes-disabled, favourites shows
        // for the favourite section, and remove-ads is hidden.
        assertEquals("true false true false true", visible(menu));
        shadowOf(main).clickMenuItem(R.id.ic_personalnote);
        assertEquals(ShowPersonalNotesList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.ic_view_fav_menu);
        assertEquals(ShowFavList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static String visible(Menu menu) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.ic_personalnote, R.id.ic_notes_disabled, R.id.ic_view_fav_menu,
                R.id.ic_remove_advertisements, R.id.ic_show_consent}) {
            out.append(out.length() == 0 ? "" : " ").append(menu.findItem(id).isVisible());
        }
        return out.toString();
    }

    @Test
    public void menuIntentsAndAbout() {
        MainActivity main = start(SAMPLE).get();
        shadowOf(main).clickMenuItem(R.id.ic_share_app);
        // Share goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        shadowOf(main).clickMenuItem(R.id.ic_rate_us);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.ic_show_more_apps);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the more-apps dialog opens a store search by publisher.
        assertEquals("market://search?q=pub:Sample+Publisher", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.ic_about);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("changelog"));
        shadowOf(main).clickMenuItem(R.id.menu_item_search);
        // Robolectric's SearchManager keeps its dialog in a private field. A non-null value means
        // the search item started a search.
        assertNotNull(ReflectionHelpers.getField(main.getSystemService(SearchManager.class), "mSearchDialog"));
    }

    AlertDialog downloadMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Finds the download dialog among dialogs still showing by its message, which equals
            // the Download_alert_title string.
            if (dialog.isShowing() && dialog instanceof AlertDialog && app.getString(R.string.Download_alert_title)
                    .equals(shadowOf((AlertDialog) dialog).getMessage().toString())) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void startDialogsAndBackTwiceToLeave() {
        AlertDialog download = null;
        MainActivity main = null;
        for (int i = 0; i < 40 && download == null; i++) {  // the download message shows at random
            main = launch(SAMPLE).get();
            // Only the first launch of the run shows the changelog fragment.
            assertEquals(i == 0, main.getSupportFragmentManager().findFragmentByTag("changelog") != null);
            download = downloadMessage();
        }
        assertNotNull("the download message never showed", download);
        download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // The positive button opens the store page and turns off the flag that allows the download
        // message.
        assertFalse(PrefsUtil.getBoolean(app, "ShowDowloadMessage"));
        download.show();
        // After the neutral button, eight further launches show neither the download message nor
        // the changelog.
        download.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 8; i++) {
            main = launch(SAMPLE).get();
            assertNull(downloadMessage());
            assertNull(main.getSupportFragmentManager().findFragmentByTag("changelog"));
        }

        // The first back press only arms the exit. Waiting 2001 ms lets it lapse, so the second
        // press arms it again and the third, within the window, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
