package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.pririlin.treeview.TreeViewList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.law.billing.BillingClient;
import app.law.db.LawDatabase;

/** The favourites screen, opened from the main screen's favourites item. */
@RunWith(RobolectricTestRunner.class)
public class ShowFavListTest {
    private MainActivity main;

    @Before
    public void startWithTwoFavourites() throws Exception {
        BillingClient.setOwnedPurchase(null);
        main = StartTest.start();
        idle(); // the main screen's own billing and consent answers
        new LawDatabase(main).setFavorite(1, true);
        new LawDatabase(main).setFavorite(3, true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShowFavList openFavourites() {
        shadowOf(main).clickMenuItem(R.id.ic_view_fav_menu);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ShowFavList.class, intent).setup().get();
    }

    private static boolean bannerShown(ShowFavList favs) {
        ViewGroup root = favs.findViewById(R.id.linearlayout);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AdView) return true;
        }
        return false;
    }

    private static String pages(ViewPager pager) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = (WebView) pager.getChildAt(i);
            out.append(shadowOf(page).getLastLoadDataWithBaseURL().data).append('|')
                    .append(page.getSettings().getTextZoom()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void onePagePerFavouriteAndTheIndicatorFollowsThePage() {
        ShowFavList favs = openFavourites();
        ViewPager pager = favs.findViewById(R.id.favpager);
        TextView indicator = favs.findViewById(R.id.favIndicator);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 of 2 Favourites", indicator.getText().toString());
        String shown = pages(pager);
        assertTrue(shown, shown.contains("PART I<br>PRELIMINARY</p></div><p class=\"auto-style8\">1.Short title</p><p>(1) This section names"));
        assertTrue(shown, shown.contains("3.Application</p><p>(1) This section says"));
        pager.setCurrentItem(1);
        assertEquals("2 of 2 Favourites", indicator.getText().toString());
    }

    @Test
    public void fontSizeZoomsAtOnceIsSavedAndTheViewerOpensAtIt() {
        ShowFavList favs = openFavourites();
        shadowOf(favs).clickMenuItem(R.id.ic_font);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) shadowOf(dialog).getView()).setProgress(40);
        idle();
        WebView current = favs.findViewById(R.id.RemedyWebfav);
        assertEquals(160, current.getSettings().getTextZoom());
        String shown = pages((ViewPager) favs.findViewById(R.id.favpager));
        assertFalse(shown, shown.contains("|100"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(40, favs.getSharedPreferences("RachitWebViewPreferences", Context.MODE_PRIVATE)
                .getInt("WebViewPreferences", 0));

        TreeViewList tree = main.findViewById(R.id.mainTreeView);
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        View section = tree.getAdapter().getView(2, null, tree);
        tree.performItemClick(section, 2, 2);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShowCompaniesAct viewer = Robolectric.buildActivity(ShowCompaniesAct.class, open).setup().get();
        assertEquals(160, viewer.browser.getSettings().getTextZoom());
    }

    @Test
    public void theConnectionRestoresTheLicenceOnlyFromAnOwnedPurchase() {
        new LawDatabase(main).setNotesLicense(true); // a licence with no purchase behind it
        ShowFavList favs = openFavourites(); // setup() runs the connection's answers too
        assertFalse(bannerShown(favs));
        assertFalse(favs.isAdFree());

        BillingClient.setOwnedPurchase("kenyasmarriageactnotes");
        favs = openFavourites();
        assertTrue(favs.isAdFree());
        assertFalse(bannerShown(favs));
    }

    private static void clickUpgrade(ShowFavList favs) {
        shadowOf(favs).clickMenuItem(R.id.ic_remove_advertisements);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String latestTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void theUpgradeButtonLaunchesThePurchaseAtMostOnceIn3Seconds() {
        ShowFavList favs = openFavourites();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        clickUpgrade(favs);
        assertEquals(favs.getString(R.string.inapp_purchase_cancel), latestTitle());
        assertTrue(bannerShown(favs));

        BillingClient.setNextFlowResult(0);
        clickUpgrade(favs); // within 3 s of the last click: no flow
        assertFalse(favs.isAdFree());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        clickUpgrade(favs);
        assertTrue(favs.isAdFree());
        assertFalse(bannerShown(favs));
        assertFalse(((Toolbar) favs.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ic_remove_advertisements).isVisible());
        assertEquals(favs.getString(R.string.inapp_purchase_success), latestTitle());
    }
}
