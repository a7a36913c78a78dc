/*
 * Opens ShowPersonalNote for a tapped note search result, passing that row's serial number and
 * section name.
 */
package app.law.db;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pririlin.KenyasTheMarriageAct2014.MainActivity;
import com.pririlin.KenyasTheMarriageAct2014.SearchNotes;
import com.pririlin.KenyasTheMarriageAct2014.ShowPersonalNote;

public final class NoteSearchClickListener implements AdapterView.OnItemClickListener {
	public final SearchNotes activity;

	public NoteSearchClickListener(SearchNotes activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(MainActivity.appContext, ShowPersonalNote.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The position indexes the static SearchNotes.srNos and sectionNames arrays directly, so
		// both must follow the list's row order; the serial number travels as a long extra.
		i.putExtra("SrNo", (long) SearchNotes.srNos[position]);
		i.putExtra("SectionName", SearchNotes.sectionNames[position]);
		activity.startActivity(i);
	}
}
