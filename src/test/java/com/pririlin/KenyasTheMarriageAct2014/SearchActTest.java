/*
 * Tests section search end to end and at the database. The search helper sends an ACTION_SEARCH
 * intent to MainActivity.handleSearchIntent, captures the SearchAct intent it starts and builds
 * that activity. It then polls until listView is set, because the search finishes off the main
 * thread. Other tests query SuggestionProvider through the content resolver, count banners with
 * and without a licence, and call LawDatabase.searchSections directly to show which fields a
 * keyword can match.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.law.db.LawDatabase;
import app.law.db.SectionRecord;

/** Section search: MainActivity hands the search box's query to SearchAct, which lists the matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the search box's intent to MainActivity and runs the SearchAct it starts until its list is set. */
    static SearchAct search(MainActivity main, String query) throws InterruptedException {
        // "query" is the value of SearchManager.QUERY, the extra the search box sets.
        main.handleSearchIntent(new Intent(Intent.ACTION_SEARCH).putExtra("query", query));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAct.class.getName(), next.getComponent().getClassName());
        SearchAct act = Robolectric.buildActivity(SearchAct.class, next).setup().get();
        // Polls at most 400 times 25 ms, about 10 s: sleep lets the background search run, and
        // idle delivers its result on the main looper.
        for (int i = 0; i < 400 && act.listView == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the search never finished", act.listView);
        return act;
    }

    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row per index; the Axispath text view
            // holds the label read back.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.Axispath);
            out.add(text.getText().toString());
        }
        return out;
    }

    static int adViews(SearchAct act) {
        LinearLayout layout = act.findViewById(R.id.linearlayout);
        int n = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every AdView child is counted, so a banner added twice would show as 2, not 1.
            if (layout.getChildAt(i) instanceof AdView) n++;
        }
        return n;
    }

    @Test
    public void matchingQueryListsSectionsAndAClickOpensTheSection() throws Exception {
        SearchAct act = search(StartTest.start(), "REGISTRATION");
        // Upper case "REGISTRATION" still matches, here sections 4 and 5, the same pair the
        // chapter-name case below finds.
        assertEquals(Arrays.asList("4. Register of marriages", "5. Certificates"), rows(act.listView));

        // Row 1 opens section 5; the CalledFromSearch flag and the query are passed so the section
        // page can find the query.
        act.listView.performItemClick(act.listView.getAdapter().getView(1, null, act.listView), 1, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowCompaniesAct.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("SessionID"));
        assertEquals("true", open.getStringExtra("CalledFromSearch"));
        assertEquals("REGISTRATION", open.getStringExtra("search_query"));
    }

    @Test
    public void queryMatchingNothingShowsAnEmptyList() throws Exception {
        SearchAct act = search(StartTest.start(), "no such words");
        assertEquals(0, act.listView.getAdapter().getCount());
    }

    @Test
    public void suggestionsAnswerATypedPrefixWithTheSavedSectionNames() throws Exception {
        // Registers the provider under its authority so the content resolver below reaches it.
        Robolectric.setupContentProvider(SuggestionProvider.class, SuggestionProvider.AUTHORITY);
        StartTest.start(); // the splash saves the section names
        Uri uri = Uri.parse("content://" + SuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> names = new ArrayList<>();
        // Polls until both names come back, since they may not be saved yet when start returns;
        // the list is cleared each round so a partial answer is not kept.
        for (int i = 0; i < 400 && names.size() < 2; i++) {
            Thread.sleep(25);
            names.clear();
            // The typed prefix "Reg" goes in as the selection argument.
            try (Cursor c = app.getContentResolver().query(uri, null, " ?", new String[] {"Reg"}, null)) {
                while (c.moveToNext()) {
                    names.add(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                }
            }
        }
        // Sorted because the provider's order is not what this test checks.
        Collections.sort(names);
        assertEquals(Arrays.asList("Register of marriages", "Regulations"), names);
    }

    @Test
    public void bannerIsAddedWhileUnlicensedAndNotOnceLicensed() throws Exception {
        // With AdLoadCnt at 5, an unlicensed search page adds exactly one banner.
        app.getSharedPreferences("kenyasmarriageactnotes", 0).edit().putInt("AdLoadCnt", 5).commit();
        MainActivity main = StartTest.start();
        SearchAct act = search(main, "title");
        assertEquals(1, adViews(act));
        assertNotNull(act.adView);

        // The licence is set straight in the database; a second search from the same MainActivity
        // then adds no banner and leaves adView null.
        new LawDatabase(app).setNotesLicense(true);
        act = search(main, "title");
        assertEquals(0, adViews(act));
        assertNull(act.adView);
    }

    static List<Long> found(LawDatabase db, String keyWord) throws Exception {
        List<Long> ids = new ArrayList<>();
        for (Object section : db.searchSections(keyWord)) {
            // searchSections yields plain objects, so each is cast to read its srNo.
            ids.add(((SectionRecord) section).srNo);
        }
        return ids;
    }

    @Test
    public void searchSectionsMatchesAnyFieldIgnoringCase() throws Exception {
        // Each keyword below matches through the field named in its comment, with case ignored; a
        // keyword matching nothing gives an empty list.
        LawDatabase db = new LawDatabase(app);
        assertEquals(Arrays.asList(6L), found(db, "PENALTIES"));         // description text
        assertEquals(Arrays.asList(6L, 7L), found(db, "part iii"));      // chapter number
        assertEquals(Arrays.asList(4L, 5L), found(db, "Registration"));  // chapter name
        assertEquals(Arrays.asList(1L), found(db, "short TITLE"));       // section name
        assertEquals(Arrays.asList(7L), found(db, "7"));                 // act id
        assertTrue(found(db, "no such words").isEmpty());
    }
}
