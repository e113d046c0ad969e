/**
 * Recycles node objects through a static deque and clears a set of static caches. Release methods
 * drop the entity reference and add the node only while the pool count is below 20. acquire reuses
 * the most recently released node, or allocates a new one when the pool is empty.
 */
public class PooledNode extends LinkNode {
    static NodeDeque pool = new NodeDeque();
    static int poolCount = 0;
    SceneEntityBase entity;
    int fieldA;
    int fieldB;
    int fieldC;
    int fieldD;

    PooledNode() {
    }

    static void release(PooledNode node) {
        // Cleared first, so a node holds no entity even when the pool is full and the node is just
        // dropped.
        node.entity = null;
        if (-1136655327 * poolCount < 20) {
            pool.addLastNode(node, 1287152076);
            poolCount -= 1817149471;
        }

    }

    static PooledNode acquire() {
        // pollLast pairs with addLastNode, so the pool is last-in first-out.
        PooledNode node = (PooledNode) pool.pollLast(-1312366578);
        if (node != null) {
            poolCount -= -1817149471;
            return node;
        } else {
            return new PooledNode();
        }
    }

    static void releaseDeferred(PooledNode node) {
        node.entity = null;
        if (-1136655327 * poolCount < 20) {
            pool.addLastNode(node, 1619647641);
            poolCount -= 1817149471;
        }

    }

    static void releaseNow(PooledNode node) {
        node.entity = null;
        if (-1136655327 * poolCount < 20) {
            pool.addLastNode(node, 1305357593);
            poolCount -= 1817149471;
        }

    }

    public static void clearCaches(int generation) {
        // Only the references are dropped here; nothing is closed or emptied.
        SpriteStore.cache = null;
        CachedNode.cache = null;
        FontStore.cache = null;
        ModelStore.cache = null;
        TextureStore.cache = null;
        ImageStore.cache = null;
        IconStore.cache = null;
        GlyphStore.cache = null;
        StreamDecoder.primaryPreset = null;
        DecoderState.secondaryPreset = null;
    }
}
