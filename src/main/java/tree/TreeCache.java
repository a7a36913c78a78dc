/*
 * Holds a tree of nodes keyed by id under a hidden root of depth -1, and keeps a flat list of the
 * currently visible ids in depth-first order. Each add or collapse rebuilds that list through
 * refresh(), which walks children in insertion order and descends only into expanded nodes. It
 * then notifies the registered observers so that an adapter can redraw. The separate toggled set
 * only records ids flipped through toggle(), and the visibility walk does not read it.
 */
package tree;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.ItemHolder;
import app.ui.SelectionState;

/**
 * The tree's nodes by id under one root. A node is visible while every ancestor is expanded;
 * refresh() rebuilds the visible ids and tells the observers.
 */
public class TreeCache<T> implements SelectionState<T> {

    public static class Node<T> extends ItemHolder<T> {
        public T parentId;
        public Node<T> parent;
        public final List<Node<T>> children = new ArrayList<>();
    }

    public final Map<T, Node<T>> nodes = new HashMap<>();
    public final Node<T> root = new Node<>();
    public final Set<T> toggled = new HashSet<>();
    public final DataSetObservable observable = new DataSetObservable();
    public List<T> visibleIds = new ArrayList<>();

    public TreeCache() {
        root.depth = -1;
    }

    public Node<T> getNode(T id) {
        return nodes.get(id);
    }

    public void add(T parentId, int depth, T id) {
        // A null parentId attaches the node at top level. A parentId not yet added gives a null
        // parent, and the next line then throws, so parents must be added before their children.
        Node<T> parent = parentId == null ? root : nodes.get(parentId);
        Node<T> node = new Node<>();
        node.id = id;
        node.depth = depth;
        node.parentId = parentId;
        node.parent = parent;
        parent.children.add(node);
        parent.hasChildren = true;
        nodes.put(id, node);
        refresh();
    }

    public void setCollapsed(T id) {
        Node<T> node = nodes.get(id);
        if (node != null) {
            node.expanded = false;
            refresh();
        }
    }

    /**
     * It is static and takes an ItemHolder, but the recursive branch casts to Node. It does not
     * call refresh(), so the caller must refresh before visibleIds reflects the change.
     */
    public static void setExpanded(ItemHolder node, boolean expanded, boolean recursive) {
        node.expanded = expanded;
        if (recursive) {
            for (Object child : ((Node) node).children) {
                setExpanded((Node) child, expanded, true);
            }
        }
    }

    /**
     * Builds into a fresh list before replacing visibleIds, so a list already handed out by
     * getIds() is not modified by a later rebuild.
     */
    public synchronized void refresh() {
        List<T> ids = new ArrayList<>();
        addVisible(root, ids);
        visibleIds = ids;
        observable.notifyChanged();
    }

    /**
     * Pre-order walk that adds a child's id before its descendants, and adds the descendants only
     * while that child is expanded. For example, root with A (expanded, child B) and C gives [A,
     * B, C]. Collapsing A gives [A, C].
     */
    private void addVisible(Node<T> node, List<T> ids) {
        for (Node<T> child : node.children) {
            ids.add(child.id);
            if (child.expanded) {
                addVisible(child, ids);
            }
        }
    }

    @Override
    public List<T> getIds() {
        return visibleIds;
    }

    @Override
    public void toggle(T id) {
        // remove returns false when the id was absent, so the id is then added. A second toggle of
        // the same id removes it again.
        if (!toggled.remove(id)) {
            toggled.add(id);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
