/*
 * Shows case descriptions in a selection list keyed by Long case ids. The constructor loads every
 * UICase text once through LawDatabase. Each bind calls toggle on the selection for its id and
 * looks up the text in the loaded list. Clicking a leaf starts ShowCompaniesAct with the view's
 * tag as the CaseID extra.
 */
package app.law.db;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ItemHolder;
import app.ui.SelectionAdapter;
import app.ui.SelectionListener;
import app.ui.SelectionState;

import com.pririlin.KenyasTheMarriageAct2014.MainActivity;
import com.pririlin.KenyasTheMarriageAct2014.R;
import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

import java.util.ArrayList;
import java.util.HashSet;

// selection adapter listing case descriptions
public class SectionListAdapter extends SelectionAdapter<Long> {

    public final ArrayList<CaseDescription> sections;
    public Context context;

    public SectionListAdapter(MainActivity activity, HashSet selectedIds,
      SelectionListener selection) {
        super(activity, selection);
        context = activity.getApplicationContext();

        ArrayList<CaseDescription> aDescs = new ArrayList<>();
        // Any database error is swallowed and leaves sections empty, so every row then shows an
        // empty string.
        try {
            final LawDatabase db = new LawDatabase(context);
            aDescs = db.getCaseDescriptions();

        } catch (Exception e) {

        }
        sections = aDescs;
    }

    // initialize the view
    @Override
    public final LinearLayout newView(ItemHolder<Long> holder) {
        LinearLayout newView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.demo_list_item, null);
        return bindView(newView, holder);
    }

    public LinearLayout bindView(View view, ItemHolder<Long> holder) {
        LinearLayout layout = (LinearLayout) view;
        TextView text = layout.findViewById(R.id.demo_list_item_description);
        final long caseId = holder.id;
        ((SelectionState) selection).toggle(caseId);
        String aDesc = "";
        for (CaseDescription aItem : sections) {
            // caseId is narrowed to int before the comparison, so only ids within int range can
            // match. When nothing matches, the text stays empty.
            if (aItem.caseId == (int) caseId) {
                aDesc = aItem.description;
                break;
            }
        }

        text.setText(aDesc);
        return layout;
    }

    @Override
    public LinearLayout recycleView(View view, ItemHolder<Long> holder) {
        return bindView(view, holder);
    }

    @Override
    public final void onItemClicked(View view, Long id) {
        // An item with children is expanded or collapsed; a leaf opens ShowCompaniesAct for its case.
        if (((SelectionState) selection).getNode(id).hasChildren) {
            toggle(id);
            int caseId = Integer.parseInt(view.getTag().toString());
        } else {
            // The view's tag must parse as an int; otherwise parseInt throws here, outside the
            // try.
            int caseId = Integer.parseInt(view.getTag().toString());
            try {
                Intent i = new Intent(MainActivity.appContext, ShowCompaniesAct.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("CaseID", view.getTag().toString());
                MainActivity.appContext.startActivity(i);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final long getItemId(int index) {
        // Takes the id at this index in the selection's id list and unboxes it to the long return
        // value.
        Long id = (Long) ((SelectionState) selection).getIds().get(index);
        return id;
    }
}
