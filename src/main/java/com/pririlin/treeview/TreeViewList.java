package com.pririlin.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.ui.SelectionAdapter;

/**
 * A ListView of tree rows: a click reaches the adapter's onItemClicked with the row's id; while
 * not collapsible, clicks on rows with children are ignored.
 */
public class TreeViewList extends ListView {
    public boolean collapsible;

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        final SelectionAdapter treeAdapter = (SelectionAdapter) adapter;
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object nodeId = treeAdapter.getItem(position);
                if (collapsible || !treeAdapter.state().getNode(nodeId).hasChildren) {
                    treeAdapter.onItemClicked(view, nodeId);
                }
            }
        });
    }
}
