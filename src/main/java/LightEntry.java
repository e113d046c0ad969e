/**
 * One light listed in the scene (SceneData.lightEntries). A tile's long in SceneData.tileLights
 * holds up to four one-based indices into that list, and AreaEntity / SceneEntityBase collect the
 * lights of the tiles they stand on through these entries.
 *
 * The code that fills the list is not in the tree; only the member the callers read is here.
 */
public class LightEntry {
	PositionedNode light;
}
