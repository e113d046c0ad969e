/**
 * Groups a model with three face index arrays and a UV coordinate table, keeping the very arrays
 * passed in rather than copies.
 */
public class MeshData {
    Model model;
    public int[] faceIndicesA;
    public int[] faceIndicesB;
    public int[] faceIndicesC;
    public float[][] uvCoords;

    MeshData(Model model, int[] faceIndicesA, int[] faceIndicesB, int[] faceIndicesC, float[][] uvCoords) {
        this.model = model;
        this.faceIndicesA = faceIndicesA;
        this.faceIndicesB = faceIndicesB;
        this.faceIndicesC = faceIndicesC;
        this.uvCoords = uvCoords;
    }
}
