package app.ui;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.law.db.PrefsUtil;
import tree.TreeCache;

/**
 * A list adapter over the visible rows of a tree. Each row's tag is its id and its background is
 * getNodeColor's drawable.
 */
public abstract class SelectionAdapter<T> extends BaseAdapter {
    public final Activity activity;
    public final SelectionListener selection;

    public SelectionAdapter(Activity activity, SelectionListener selection) {
        this.activity = activity;
        this.selection = selection;
        selection.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public SelectionState<T> state() {
        return (SelectionState<T>) selection;
    }

    public abstract LinearLayout newView(ItemHolder<T> holder);

    public abstract LinearLayout recycleView(View view, ItemHolder<T> holder);

    public abstract void onItemClicked(View view, T id);

    public Drawable getNodeColor(ItemHolder<T> node) {
        return null;
    }

    // expands a collapsed branch, collapses an expanded one, and records every node's state for
    // the next start. saveList skips an empty list, but the leaves keep "TreeExpand" non-empty, and
    // MainActivity applies it after "TreeCollapse", so a stale collapse list is overridden.
    public void toggle(T id) {
        ItemHolder<T> node = state().getNode(id);
        node.expanded = !node.expanded;
        state().refresh();
        List<String> collapsed = new ArrayList<>(), expanded = new ArrayList<>();
        for (ItemHolder<T> each : ((TreeCache<T>) selection).nodes.values()) {
            (each.expanded ? expanded : collapsed).add(String.valueOf(each.id));
        }
        PrefsUtil.saveList("TreeCollapse", collapsed, activity);
        PrefsUtil.saveList("TreeExpand", expanded, activity);
    }

    @Override
    public int getCount() {
        return state().getIds().size();
    }

    @Override
    public Object getItem(int position) {
        return state().getIds().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder = state().getNode(state().getIds().get(position));
        LinearLayout row = convertView == null ? newView(holder) : recycleView(convertView, holder);
        row.setTag(holder.id);
        row.setBackground(getNodeColor(holder));
        return row;
    }
}
