package app.ui;

/**
 * One row of a tree: its id, its depth, whether it has children (selected) and whether its
 * children are shown (expanded).
 */
public class ItemHolder<T> {
    public T id;
    public int depth;
    public boolean selected;
    public boolean expanded = true;
}
