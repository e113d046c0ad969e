/**
 * The per-light state SceneRenderer builds for each of its eight primary and eight secondary lights, with the
 * vertex and model capacities its arrays are sized by. Not in the tree: the light's state and both capacities;
 * the constructor throws.
 */
public class LightSource {
	static int vertexCapacity;
	static int modelCapacity;

	LightSource(NativeToolkit context) {
		throw new IllegalStateException("LightSource.<init>: the light state is not in the tree");
	}
}
