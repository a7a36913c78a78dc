/*
 * Shows personal notes as swipeable pages, each inflated from viewpager_personalnote, titled from
 * the chapter and section at its position and filled with that note's text. srNos.length sets the
 * page count, and the other three arrays are read at the same position, so they must be at least
 * as long. noteField and titleView are overwritten on every page build and refer to the latest
 * page instantiated.
 */
package app.law.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pririlin.KenyasTheMarriageAct2014.R;

import app.theme.ThemeColors;
import androidx.viewpager.widget.PagerAdapter;

public final class PersonalNotePagerAdapter extends PagerAdapter {
	public Context context;
	public int[] srNos;
	public String[] chapterNos, noteTexts, sectionNames;
	public EditText noteField;
	public TextView titleView;
	
	public PersonalNotePagerAdapter(Context context, int[] srNos, String[] chapterNos, String[] noteTexts,String[] sectionNames) {
		this.context = context;
		this.srNos = srNos;
		this.chapterNos = chapterNos;
		this.noteTexts = noteTexts;
		this.sectionNames = sectionNames;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison matches
		// a page to its view.
		return view == ((LinearLayout) object);
	}

	@Override
	public final int getCount() {
		return srNos.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = inflater.inflate(R.layout.viewpager_personalnote,
		                                 container, false);
		itemView.setContentDescription("abc");

		noteField = (EditText) itemView.findViewById(R.id.personalNote);
		
		titleView = (TextView) itemView.findViewById(R.id.textView1);
		titleView.setTextColor(
				ThemeColors.getNotesHeadingSubTextColor(context));
		// Example: chapter "2" and section "Marriage" show "2.Marriage"; a null chapter shows just
		// the section name.
		if(chapterNos[position] != null)
			titleView.setText(chapterNos[position] + "." + sectionNames[position]);
		else
			titleView.setText(sectionNames[position]);

		noteField.setText(noteTexts[position]);
		// Both views are disabled, so pages can be read but not edited.
		noteField.setEnabled(false);
		titleView.setEnabled(false);

		((ViewPager) container).addView(itemView);
		return itemView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}
	
}
