package app.ui;

/**
 * One row of a tree: its id, its depth, whether it has children and whether its children are
 * shown (expanded).
 */
public class ItemHolder<T> {
    public T id;
    public int depth;
    public boolean hasChildren;
    public boolean expanded = true;
}
