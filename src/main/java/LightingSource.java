/**
 * What client.environment hands out to the loc entities whose definition is tinted: the current
 * LightingConfig. NOT IN THE TREE: where that config comes from and who creates this object, so
 * getTint throws and client.environment stays unset.
 */
public class LightingSource {

	LightingConfig getTint(int dummy) {
		throw new IllegalStateException("LightingSource.getTint: where the lighting config comes from is not in the tree");
	}
}
