/**
 * The draw call the shader terrain grid (TerrainGrid2) hands its tile meshes (ShadedTileMesh): the
 * tile transform, the lightmap texture and the vertex and index range of one indexed draw.
 * NOT IN THE TREE: who makes it and how it draws (draw throws).
 */
public class TerrainDrawCall {
    Matrix4x4 matrix = new Matrix4x4();
    Texture texture;
    int vertexStart;
    int vertexCount;
    int indexOffset;
    int primitiveCount;

    void draw(boolean flag) {
        throw new IllegalStateException("TerrainDrawCall.draw: the terrain draw call is not in the tree");
    }
}
