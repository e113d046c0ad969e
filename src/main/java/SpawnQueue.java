/**
 * The step menu option 30 and script op 297 of ExperienceTable run for a component (its id and
 * child, dummy (short) 774; first-commit twins 001 SceneData.prepareWidget, 002
 * SceneRegion.sendCoordinatePacket, neither declared).
 * NOT IN THE TREE: what it does; prepare throws.
 */
public class SpawnQueue {

	static void prepare(int componentId, int childId, short dummy) {
		throw new IllegalStateException("SpawnQueue.prepare: what runs for the component is not in the tree");
	}
}
