/**
 * A reusable slot that holds a target entity and minX..maxY bounds. Slots are recycled through a
 * static pool: callers obtain one with take and hand it back with cache, recycle or returnToPool.
 * The class also clears a set of static caches on request.
 */
public class PooledSlot extends LinkNode {

    SceneEntityBase target;
    int minX;
    int minY;
    int maxX;
    int maxY;
    // Keeps at most 20 released slots for reuse.
    static NodeDeque pool = new NodeDeque();
    static int pooledCount = 0;

    /**
     * Clears target so a pooled slot holds no entity. Once 20 slots are kept, further slots
     * are not pooled. cache, recycle and returnToPool behave alike.
     */
    static void cache(PooledSlot node) {
        node.target = null;
        if ((pooledCount * -1136655327) < 20) {
            pool.addLastNode(node, 1287152076);
            pooledCount -= 1817149471;
        }
    }

    /**
     * The pool is added to and polled from the same end, so this reuses the most recently pooled
     * slot and moves pooledCount the opposite way to cache. With an empty pool, a new slot is
     * built with a null target and zero bounds.
     */
    static PooledSlot take() {
        PooledSlot cached = (PooledSlot) pool.pollLast(-1312366578);
        if (null != cached) {
            pooledCount -= -1817149471;
            return cached;
        }
        return new PooledSlot();
    }

    /**
     * Same steps as cache.
     */
    static void recycle(PooledSlot node) {
        node.target = null;
        if ((pooledCount * -1136655327) < 20) {
            pool.addLastNode(node, 1619647641);
            pooledCount -= 1817149471;
        }
    }

    /**
     * Same steps as cache.
     */
    static void returnToPool(PooledSlot node) {
        node.target = null;
        if (-1136655327 * pooledCount < 20) {
            pool.addLastNode(node, 1305357593);
            pooledCount -= 1817149471;
        }
    }

    /**
     * Sets ten static cache and default references to null.
     */
    public static void clearCaches(int depth) {
        SharedCaches.cache = null;
        AreaCaches.cache = null;
        IconCaches.cache = null;
        LayerCaches.cache = null;
        MarkerCaches.cache = null;
        ModelDefinition.cache = null;
        OverlayCaches.cache = null;
        LookupTable.cache = null;
        PrimaryDefaults.defaultPrimary = null;
        SecondaryDefaults.defaultSecondary = null;
    }

    PooledSlot() {
    }
}
