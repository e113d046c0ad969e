/**
 * The icons drawn inside text.
 */
public class FontSet {
	static SpriteRenderer[] icons;
}
