/*
 * Turns each favourite section record into a WebView page for a ViewPager. The owning screen fills
 * items and must assign the static ShowFavList.prefs before pages are built, because
 * instantiateItem reads the text zoom from it. Each page renders the section's title, chapter
 * header and decrypted text as one HTML document coloured by the current theme.
 */
package app.law.db;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;

import com.pririlin.KenyasTheMarriageAct2014.R;
import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

import java.util.ArrayList;

import app.theme.Cipher2;
import app.theme.ThemeColors;

/**
 * One page per favourite section, shown as the section viewer shows it, at the saved text zoom.
 */
public final class FavPagerAdapter extends PagerAdapter {
    public final Context context;
    public ArrayList<SectionRecord> items = new ArrayList<>();
    public Cipher2 cipher = new Cipher2();

    public FavPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Every page is rebuilt on notifyDataSetChanged, so a new text zoom reaches all of them.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SectionRecord section = items.get(position);
        WebView page = (WebView) LayoutInflater.from(context).inflate(R.layout.viewpager_fav, container, false);
        int fontSize = ShowFavList.prefs.getInt("WebViewPreferences", 0);
        // A stored 0, or no stored value, leaves the WebView's default zoom. Any other value is
        // multiplied by 4, so 25 gives 100% and 50 gives 200%.
        if (fontSize > 0) {
            page.getSettings().setTextZoom(fontSize * 4);
        }
        // The content key is produced by decrypting a stored constant twice with the same fixed
        // key. That key then decrypts each section's description below.
        String key = cipher.decrypt("LawAppExampleDeveloper",
                cipher.decrypt("LawAppExampleDeveloper", "tA23PdfLxCs3UrGyq7/1wgRm93lA8gUX48Syo6gzB1G/qFUE4rFwJ97WnBhLEB1N"));
        // Joins act id and section name with a dot when both are present, so "3" and "Marriage"
        // give "3.Marriage". If one of them is empty, the other stands alone.
        String title = TextUtils.isEmpty(section.actId) ? section.sectionName
                : TextUtils.isEmpty(section.sectionName) ? section.actId : section.actId + "." + section.sectionName;
        // Chapter number and name go on two lines through <br>, falling back to whichever of them
        // is non-empty.
        String subTitle = TextUtils.isEmpty(section.chapterNo) ? section.chapterName
                : TextUtils.isEmpty(section.chapterName) ? section.chapterNo : section.chapterNo + "<br>" + section.chapterName;
        // Title, subtitle and description are inserted as raw HTML without escaping, so any markup
        // in the stored text is rendered.
        String html = "<html><head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />"
                + "<style type=\"text/css\">.auto-style8 {text-decoration: underline; font-weight: bold; color: "
                + ThemeColors.getWebviewSubHeaderTextColorHex(context) + ";}"
                + "#header2 {background-color: " + ThemeColors.getShowResultHeaderBackgroundColorHex(context)
                + "; width: 100%; text-align: center; color: " + ThemeColors.getShowResultHeaderTextColorHex(context)
                + "; font-size: 75%; font-weight: bold;}</style></head>"
                + "<body style=\"color: " + ThemeColors.getWebviewTextColorHex(context)
                + "; background-color: " + ThemeColors.getWebviewBackgroundColorHex(context) + "\">"
                + "<div id=\"header2\"><p>" + subTitle + "</p></div>"
                + "<p class=\"auto-style8\">" + title + "</p>"
                + cipher.decrypt(key, section.description) + "</body></html>";
        page.getSettings().setDefaultTextEncodingName("UTF-8");
        page.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "UTF-8", null);
        // The page is added here and returned as the page key, because isViewFromObject compares
        // views with this object and destroyItem removes it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
