/**
 * A camera-facing textured quad (a particle) in the list the toolkit draws through
 * QuadBatchRenderer: position, size and rotation in 12-bit fixed point, colour, texture and fog
 * flag. Nothing in the tree fills one.
 */
public class BillboardQuad extends QueueNode {
    int x;
    int y;
    int z;
    int size;
    int rotation;
    int color;
    int textureId;
    boolean applyFog;
    // The emitter EntityTracker checks before it lists a quad; nothing in the tree sets it.
    ParticleEmitter emitter;

    /**
     * What EntityTracker does to each quad when it clears its array. NOT IN THE TREE: what is
     * released; throws.
     */
    void release() {
        throw new IllegalStateException("BillboardQuad.release: releasing a particle quad is not in the tree");
    }
}
