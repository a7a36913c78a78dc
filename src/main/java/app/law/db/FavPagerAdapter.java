package app.law.db;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per favourite section.
 */
public final class FavPagerAdapter extends PagerAdapter {
    public ArrayList<SectionRecord> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
