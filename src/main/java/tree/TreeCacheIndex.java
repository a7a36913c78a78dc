package tree;

/**
 * Adds nodes to a TreeCache one after another: lastId is the last added id and lastLevel its level.
 */
public class TreeCacheIndex<T> {
    public final TreeCache<T> cache;
    public T lastId;
    public int lastLevel = -1;

    public TreeCacheIndex(TreeCache<T> cache) {
        this.cache = cache;
    }

    public void insert(T parent, int level, T id) {
        cache.add(parent, level, id);
        lastId = id;
        lastLevel = level;
    }
}
