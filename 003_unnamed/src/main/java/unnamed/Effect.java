/**
 * Fonts and archives named by callers under this holder.
 */
public class Effect {
	static TextRenderer2 textFont;
	static TextRenderer2 font;
	static ArchiveCache fl;
	static ArchiveCache fs;
}
