/*
 * Shows TextHolder items as rows of the remdyitem layout, each row's text taken from its item and
 * colored for the app's selected theme. getView inflates a row and attaches a RemedyViewHolder
 * only when the list hands it no recycled view; a recycled row reuses its holder and just gets new
 * text. The items list is kept by reference, not copied.
 */
package app.law.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import com.pririlin.KenyasTheMarriageAct2014.R;

import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeColors;
import app.theme.ThemeNames;

/**
 * Custom adapter for displaying an array of TextHolder objects.
 */
public final class RemedyAdapter extends BaseAdapter {
	public Context context;
	public List<TextHolder> items;
	
	public RemedyAdapter(Context context, ArrayList<TextHolder> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// indexOf returns the first equal element's index, so with distinct items the id equals
		// the position, while equal items all share the first one's id.
		return items.indexOf(getItem(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RemedyViewHolder holder;
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.remdyitem, null);
	        holder = new RemedyViewHolder();
	        holder.title = (TextView) convertView.findViewById(R.id.Axispath);
	        Context context = this.context;
			// The theme color is chosen only here, on inflation, so a recycled row keeps the color
			// it was first given.
			String selectedTheme = ThemeColors.getSelectedTheme(context);
			int color;
	        if (ThemeNames.matches(context, R.string.AppThemeDefault,selectedTheme)) {
	        	color = context.getResources().getColor(R.color.search_result_text_color_default);
	        } else if (ThemeNames.matches(context, R.string.AppThemeBlack,selectedTheme)) {
	        	color = context.getResources().getColor(R.color.search_result_text_color_Black);
	        } else if (ThemeNames.matches(context, R.string.AppThemeNightMode,selectedTheme)) {
	        	color = context.getResources().getColor(R.color.search_result_text_color_night_mode);
	        } else if (ThemeNames.matches(context, R.string.AppThemeRoyalBlue,selectedTheme)) {
	        	color = context.getResources().getColor(R.color.search_result_text_color_royal_blue);
	        } else if (ThemeNames.matches(context, R.string.AppThemeLime,selectedTheme)) {
	        	color = context.getResources().getColor(R.color.search_result_text_color_lime);
	        } else if (ThemeNames.matches(context, R.string.AppThemeTeal,selectedTheme)) {
	        	color = context.getResources().getColor(R.color.search_result_text_color_teal);
	        } else {
	        	// A theme name that none of the six checks match falls back to the default color.
	        	color = context.getResources().getColor(R.color.search_result_text_color_default);
	        }
	        holder.title.setTextColor(color);
	        convertView.setTag(holder);
	    } else {
	        // view already defined, retrieve view holder
	        holder = (RemedyViewHolder) convertView.getTag();
	    }
	    TextHolder title = (TextHolder) getItem(position);
	    // Set for fresh and recycled rows alike, so a reused row never shows its previous item's
	    // text.
	    holder.title.setText(title.text);
	    return convertView;		
	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	public final class RemedyViewHolder {
		public TextView title;
	}	
}
