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
}
