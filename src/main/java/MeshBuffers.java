/**
 * Groups a model's vertex, texture coordinate and normal int streams with a float coordinate
 * buffer, and keeps the owning model; the constructor stores each reference as passed.
 */
public class MeshBuffers {
	public int[] texCoordStream;
	public int[] normalStream;
	public int[] vertexStream;
	public float[][] coordBuffer;

	Model owner;

	MeshBuffers(Model model, int[] vertexStream, int[] texCoordStream, int[] normalStream, float[][] coordBuffer) {
		owner = model;
		this.vertexStream = vertexStream;
		this.texCoordStream = texCoordStream;
		this.normalStream = normalStream;
		this.coordBuffer = coordBuffer;
	}
}
