package app.ui;

import java.util.List;

/**
 * The state of a tree: its visible ids in order, each node, and a set of toggled ids.
 */
public interface SelectionState<T> extends SelectionListener {
    List<T> getIds();

    ItemHolder<T> getNode(T id);

    void toggle(T id);

    void refresh();
}
