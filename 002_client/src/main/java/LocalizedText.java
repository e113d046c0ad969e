/**
 * A text shown to the player, held once for every language id (Language.getId()). get returns
 * the text of the given language.
 */
public class LocalizedText {
	String[] texts;

	/**
	 * The tree holds no translations, so the one text given stands for every language.
	 */
	LocalizedText(String text) {
		this.texts = new String[Language.LANGUAGE_COUNT];
		for (int i = 0; i < this.texts.length; i++) {
			this.texts[i] = text;
		}
	}

	public String get(Language language, int dummy) {
		return this.texts[language.getId()];
	}
}
