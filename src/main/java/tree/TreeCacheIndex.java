package tree;

/**
 * Adds nodes to a TreeCache one after another: current is the last added id and maxId its level.
 */
public class TreeCacheIndex<T> {
    public final TreeCache<T> cache;
    public T current;
    public int maxId = -1;

    public TreeCacheIndex(TreeCache<T> cache) {
        this.cache = cache;
    }

    public void insert(T parent, int level, T id) {
        cache.add(parent, level, id);
        current = id;
        maxId = level;
    }
}
