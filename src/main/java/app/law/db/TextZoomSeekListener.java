package app.law.db;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.pririlin.KenyasTheMarriageAct2014.R;
import com.pririlin.KenyasTheMarriageAct2014.ShowFavList;

// Applies the slider's value as text zoom (4% per step) to the favourites
// WebView, saves it to the preferences and makes the pager refresh its pages.
public final class TextZoomSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ShowFavList favList;
    public final SeekBar textZoomBar;

    /**
     * Each step is 4% of text zoom, so progress 25 gives 100, the WebView default. This runs on
     * every change, whether it comes from the user or from code.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((WebView) favList.findViewById(R.id.RemedyWebfav))
                .getSettings().setTextZoom(progress * 4);

        // Saved under the same key ZoomSaveOnClickListener writes, so both keep one stored zoom.
        SharedPreferences.Editor editor = ShowFavList.prefs.edit();
        editor.putInt("WebViewPreferences", textZoomBar.getProgress());
        editor.commit();

        // The pager is told its data changed so that it rebuilds its pages at the new zoom.
        ShowFavList.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public TextZoomSeekListener(ShowFavList activity, SeekBar bar) {
        favList = activity;
        textZoomBar = bar;
    }
}
