/**
 * Holds the metrics of the default menu font: the menu falls back to them when its own font is not
 * loaded (TextRenderer.getCurrentFont), and the console measures its prompt with them. Nothing in
 * the tree loads them.
 */
public class EffectUtil {
	static BitmapFont defaultFont;
}
