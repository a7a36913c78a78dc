/*
 * List adapter that shows personal note entries in personalnoteslist rows with three text fields.
 * getView inflates a row only when no recycled view is given. It keeps the row's TextViews in a
 * ViewHolder tag, so recycled rows skip the lookups.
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

public final class PersonalNotesAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held exactly as the constructor received it; because the constructor takes a raw ArrayList,
     * elements are cast to CodeEntry only when a row is drawn.
     */
    public List<CodeEntry> items;

    public final class ViewHolder {

        public TextView id;
        public TextView title;
        public TextView date;
    }

    public PersonalNotesAdapter(Context contextArg, ArrayList items) {
        this.context = contextArg;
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
        // indexOf looks up the item at this position again, so the id equals the position unless
        // an earlier element is equal to it.
        return items.indexOf(getItem(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.personalnoteslist, null);
            holder = new ViewHolder();

            holder.id = (TextView) convertView
                    .findViewById(R.id.personalID);
            holder.title = (TextView) convertView
                    .findViewById(R.id.personaltitle);
            holder.date = (TextView) convertView
                    .findViewById(R.id.persoanldate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CodeEntry entry =
                (CodeEntry) getItem(position);
        // The code is shown with a ") " suffix, so code 4 appears as "4 ) "; the date view shows
        // the entry's message.
        holder.id.setText(entry.code + " ) ");
        holder.title.setText(entry.title);
        holder.date.setText(entry.message);

        return convertView;
    }
}
