/**
 * The font 002 SceneNode.drawSpriteLabels draws the floating scene labels with. NOT IN THE TREE:
 * which font it is and what sets it (no declared font static is tied to it); unset.
 */
public class FontHolder {
	static MarkupTextRenderer font;
}
