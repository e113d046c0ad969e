/**
 * The default font of the floating texts.
 */
public class FontManager {
	static TextRenderer2 defaultFont;
}
