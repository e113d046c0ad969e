/**
 * The profiler SceneData keeps for SceneOccluder's profiling marks (made only while profiling is
 * on). NOT IN THE TREE: what a mark records, so mark throws.
 */
public class Profiler {
	void mark(byte dummy) {
		throw new IllegalStateException("Profiler.mark: what a profiling mark records is not in the tree");
	}
}
