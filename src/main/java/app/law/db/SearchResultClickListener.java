/*
 * Opens ShowCompaniesAct for a tapped search result, passing its session id, a CalledFromSearch
 * marker and the query extra this SearchAct was started with.
 */
package app.law.db;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pririlin.KenyasTheMarriageAct2014.MainActivity;
import com.pririlin.KenyasTheMarriageAct2014.SearchAct;
import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

public final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	public final SearchAct activity;

	public SearchResultClickListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(MainActivity.appContext, ShowCompaniesAct.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The list position indexes SearchAct.resultIds, so that array must follow the list's row
		// order.
		int sessID = SearchAct.resultIds[position];
		// The id goes out as a string: id 12 becomes the SessionID extra "12".
		i.putExtra("SessionID", Integer.toString(sessID));
		i.putExtra("CalledFromSearch", "true");
		i.putExtra("search_query", activity.getIntent().getStringExtra("query"));
		// Started through MainActivity.appContext, not the activity; outside an activity context
		// Android requires the NEW_TASK flag set above.
		MainActivity.appContext.startActivity(i);
	}
}
