/*
 * Checks the notes licence, the purchase flow, ads, consent and analytics end to end under
 * Robolectric. Each test starts MainActivity through StartTest.start and, where needed, opens a
 * section's ShowCompaniesAct by clicking the tree. It then reads the licence flag from
 * LawDatabase, the latest AlertDialog, the last child of the section layout, and log lines under
 * the "Ads" and "FirebaseAnalytics" tags. BillingClient's static owned purchase and next flow
 * result decide what billing reports, so a test sets them before the start or click that queries
 * billing. The main looper is paused, so every UI step is followed by idle() or idleFor before
 * anything is checked.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.pririlin.treeview.TreeViewList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import app.law.billing.BillingClient;
import app.law.db.LawDatabase;
import app.law.db.PrefsUtil;

/** Licence, purchase, ads, consent and analytics through MainActivity and ShowCompaniesAct. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    /**
     * Used both as the shared preferences file name and as the product id that billing lists
     * first, as the first test asserts.
     */
    static final String NOTES = "kenyasmarriageactnotes";
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noRandomPrompts() {
        // BillingClient holds this statically across tests, so it is cleared before each one;
        // otherwise a purchase owned in one test would license the next.
        BillingClient.setOwnedPurchase(null);
        // Stamping today's date on both prompt keys and setting the two flags keeps the activities
        // from raising their own dialogs, which would otherwise become what latest() returns.
        // commit() writes synchronously, so the values are in place before any activity starts.
        app.getSharedPreferences(NOTES, Context.MODE_PRIVATE).edit()
                .putBoolean("ShowDowloadMessage", true).putBoolean("2.32", true)
                .putString("UpgradePromptDate", PrefsUtil.currentDate())
                .putString("UpgradePromptDateNextClick", PrefsUtil.currentDate()).commit();
    }

    static void idle() {
        // A paused Robolectric looper runs posted work only when asked; idle() runs what is due
        // now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The click guard counts from the boot clock; a device has been up longer than 3 s. */
    static void wait3s() {
        // idleFor also advances the shadow SystemClock and runs any task that falls due within
        // those 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    MainActivity main() throws Exception {
        MainActivity main = StartTest.start();
        // Runs the work MainActivity posted while starting, so the licence and product list
        // checked right after are settled.
        idle();
        return main;
    }

    /** Expands the tree and taps "1. Short title", as a user opens a section. */
    ShowCompaniesAct openSection(MainActivity main) {
        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        // A tree showing one row is still collapsed; clicking row 0 expands it so that row 2
        // exists.
        if (tree.getAdapter().getCount() == 1) {
            tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        }
        tree.performItemClick(tree.getAdapter().getView(2, null, tree), 2, tree.getAdapter().getItemId(2));
        // getNextStartedActivity removes the intent it returns, so this call sees the one the
        // click just started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowCompaniesAct.class.getName(), next.getComponent().getClassName());
        // The section is built from the captured intent so it receives the extras MainActivity put
        // on it; setup() takes it through create, start and resume.
        ShowCompaniesAct section = Robolectric.buildActivity(ShowCompaniesAct.class, next).setup().get();
        idle();
        return section;
    }

    /** The menu the toolbar shows. */
    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    static void click(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        idle();
    }

    static boolean hasBanner(ShowCompaniesAct section) {
        LinearLayout root = section.findViewById(R.id.linearlayout);
        // The banner is expected as the root's last child. With no children, getChildAt(-1)
        // returns null and the check is false.
        return root.getChildAt(root.getChildCount() - 1) instanceof AdView;
    }

    static String adLog() {
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
        // Only the newest "Ads" line is read, which is the request made by the latest banner; an
        // empty log throws here.
        return ads.get(ads.size() - 1).msg;
    }

    boolean licensed() throws Exception {
        return new LawDatabase(app).isNotesLicensed();
    }

    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        // String.valueOf turns a null title into "null", so a missing title fails the equality
        // check instead of throwing.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static List<String> analytics() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void connectionClearsTheLicenceAndOnlyAnOwnedNotesPurchaseSetsIt() throws Exception {
        MainActivity main = main();
        // After start, with nothing owned, the notes product is listed but not licensed.
        assertEquals(NOTES, main.productDetails.get(0).productId);
        assertFalse(licensed());

        // Opening a section runs its own purchase query, which finds the owned notes purchase and
        // sets the licence.
        BillingClient.setOwnedPurchase(NOTES);
        assertEquals(NOTES, openSection(main).purchases.get(0).productId);
        assertTrue(licensed());
        // A purchase of a different product clears the licence on the next start, so only the
        // notes product counts.
        BillingClient.setOwnedPurchase("some.other.product");
        main = main();
        assertFalse(licensed());
        BillingClient.setOwnedPurchase(NOTES);
        main = main();
        assertTrue(licensed());
        // With nothing owned, opening a section clears the licence again, so each connection
        // resets it before applying what it finds.
        BillingClient.setOwnedPurchase(null);
        openSection(main);
        assertFalse(licensed());
    }

    @Test
    public void upgradeOnMainBuysAndIgnoresAClickWithin3s() throws Exception {
        MainActivity main = main();
        wait3s();
        click(main, R.id.ic_remove_advertisements);
        // No flow result has been set, so pressing upgrade ends with the cancel title.
        press(latest());
        assertEquals(app.getString(R.string.inapp_purchase_cancel), title(latest()));

        // Result 0 completes the purchase, as the success title at the end of this test shows.
        BillingClient.setNextFlowResult(0);
        // This click comes less than 3 s after the last one, so pressing upgrade starts nothing:
        // the same dialog stays latest and no licence is set.
        click(main, R.id.ic_remove_advertisements);
        AlertDialog upgrade = latest();
        press(upgrade);
        assertSame(upgrade, latest());
        assertFalse(licensed());

        wait3s();
        click(main, R.id.ic_remove_advertisements);
        press(latest());
        assertTrue(licensed());
        assertEquals(app.getString(R.string.inapp_purchase_success), title(latest()));
    }

    @Test
    public void upgradeOnSectionRestoresAnOwnedPurchaseOnceForADoubleTap() throws Exception {
        ShowCompaniesAct section = openSection(main());
        wait3s();
        // Result 7 ends in the restore title with the licence set, as the next asserts check.
        BillingClient.setNextFlowResult(7);
        click(section, R.id.ic_remove_advertisements);
        AlertDialog upgrade = latest();
        press(upgrade);
        AlertDialog restored = latest();
        assertEquals(app.getString(R.string.inapp_purchase_restore), title(restored));
        assertTrue(licensed());
        // A second press on the same upgrade dialog raises no second restore dialog.
        press(upgrade);
        assertSame(restored, latest());
    }

    @Test
    public void adsShowWhileUnlicensedByConsentAndGoWithAPurchase() throws Exception {
        // With AdLoadCnt at 4, the first section opened shows no banner and the second shows one.
        PrefsUtil.saveInt(4, app, "AdLoadCnt");
        MainActivity main = main();
        // The consent form opens at start; it is kept so it can be answered later.
        AlertDialog consent = latest();
        ShowCompaniesAct section = openSection(main);
        assertFalse(hasBanner(section));
        // Leaving the section tries an interstitial, and since none has loaded the not-ready line
        // is logged.
        section.onBackPressed();
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);

        assertTrue(hasBanner(openSection(main)));
        // Before consent the ad request carries npa=1, asking for non-personalised ads; after item
        // 0 of the form is chosen, the next request has no npa at all.
        assertTrue(adLog(), adLog().contains("npa=1"));
        shadowOf(consent).clickOnItem(0);
        section = openSection(main);
        assertTrue(hasBanner(section));
        assertFalse(adLog(), adLog().contains("npa"));

        wait3s();
        BillingClient.setNextFlowResult(0);
        click(section, R.id.ic_remove_advertisements);
        press(latest());
        assertTrue(licensed());
        // The purchase removes the banner from the open section, and later sections no longer add
        // one.
        assertFalse(hasBanner(section));
        assertFalse(hasBanner(openSection(main)));
        // The purchase's order id is also set as an analytics user property.
        assertTrue(analytics().toString(), analytics().toString().contains("user property AndroidOrderId=STAND-IN-ORDER-"));
    }

    @Test
    public void consentFormStoresTheAnswerAndReopensFromTheMenu() throws Exception {
        MainActivity main = main();
        // Start sets the EU options flag, and the consent form is the latest dialog.
        assertTrue(PrefsUtil.getBoolean(app, app.getString(R.string.userEUShowOptions)));
        wait3s();
        // Item 2 leads into the purchase flow; with no flow result set, it ends with the cancel
        // title.
        shadowOf(latest()).clickOnItem(2);
        idle();
        assertEquals(app.getString(R.string.inapp_purchase_cancel), title(latest()));

        assertTrue(menu(main).findItem(R.id.ic_show_consent).isVisible());
        click(main, R.id.ic_show_consent);
        AlertDialog form = latest();
        // Item 0 of the reopened form stores true under the value key.
        shadowOf(form).clickOnItem(0);
        idle();
        String value = app.getString(R.string.userEUShowOptionsValue);
        assertTrue(PrefsUtil.getBoolean(app, value));

        // After the value is cleared, a restart sets it true again without showing a new dialog,
        // so the form stays latest.
        PrefsUtil.saveBoolean(app, value, false);
        main();
        assertTrue(PrefsUtil.getBoolean(app, value));
        assertSame(form, latest());
    }

    @Test
    public void loggedEventsReachAnalyticsWithTheirParameters() throws Exception {
        ShowCompaniesAct section = openSection(main());
        click(section, R.id.ic_add_to_fav);
        section.findViewById(R.id.btnNextSection).performClick();
        List<String> events = analytics();
        // Opening section 1, adding it to favourites and pressing next each log one event, written
        // by the analytics shadow as name then parameter map.
        assertTrue(events.toString(), events.contains("event ActViewed {ActId=1, ActSectionName=Short title, AppName="
                + app.getString(R.string.app_name) + "}"));
        assertTrue(events.toString(), events.contains("event Fav_App {AppName=KTMA2014, FavSrNo=1}"));
        assertTrue(events.toString(), events.contains("event Next_Button_Click {AppName=" + app.getString(R.string.app_name) + ", NextClick=2}"));
    }
}
