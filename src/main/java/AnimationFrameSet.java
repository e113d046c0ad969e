/**
 * Holds the variable-type store that decodes an NPC update's typed variable entries.
 */
public class AnimationFrameSet {
	static DefinitionStore decoder;
}
