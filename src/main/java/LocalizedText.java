/**
 * A text shown to the player, held once for every language id (Language.getId()). get returns
 * the text of the given language.
 */
public class LocalizedText {
	// The texts of these constants are not in the tree; they stay empty.
	public static LocalizedText LOADING_TEXT = new LocalizedText("");
	/**
	 * Each constant here is created during class initialisation and owns a separate array of
	 * Language.LANGUAGE_COUNT slots, so Language must be able to supply that count before any
	 * field of this class is first used.
	 */
	public static LocalizedText PLEASE_WAIT = new LocalizedText("");
	public static LocalizedText CONNECTION_LOST = new LocalizedText("");
	public static LocalizedText RECONNECTING = new LocalizedText("");
	public static LocalizedText DEFAULT_WALK_TEXT = new LocalizedText("");
	public static LocalizedText TILE_OPTION = new LocalizedText("");
	public static LocalizedText CANCEL_TEXT = new LocalizedText("");
	public static LocalizedText MENU_TITLE = new LocalizedText("");
	public static LocalizedText TARGET_SEPARATOR = new LocalizedText("");
	public static LocalizedText MORE_OPTIONS_SUFFIX = new LocalizedText("");
	public static LocalizedText SELF_LABEL = new LocalizedText("");
	public static LocalizedText LEVEL_LABEL = new LocalizedText("");
	public static LocalizedText ALT_LEVEL_LABEL = new LocalizedText("");
	public static LocalizedText ICON_LABEL = new LocalizedText("");
	public static LocalizedText PRIORITY_OPTION = new LocalizedText("");
	public static LocalizedText PRIORITY_OPTION_B = new LocalizedText("");
	public static LocalizedText ITEM_NAME_DEFAULT_2 = new LocalizedText("");
	public static LocalizedText ITEM_NAME_DEFAULT_5 = new LocalizedText("");
	public static LocalizedText ITEM_OPTION_DEFAULT_4 = new LocalizedText("");
	public static LocalizedText LOC_ACTION_DEFAULT_5 = new LocalizedText("");
	public static LocalizedText THOUSANDS_UNIT = new LocalizedText("");
	public static LocalizedText MILLIONS_UNIT = new LocalizedText("");
	public static LocalizedText NAME_SEPARATOR = new LocalizedText("");
	public static LocalizedText ACTIVE_TEXT = new LocalizedText("");
	public static LocalizedText INACTIVE_TEXT = new LocalizedText("");
	public static LocalizedText PLAYER_NOT_FOUND = new LocalizedText("");
	public static LocalizedText FRIENDS_FULL = new LocalizedText("");
	public static LocalizedText FRIENDS_FULL_MEMBER = new LocalizedText("");
	public static LocalizedText ALREADY_FRIEND = new LocalizedText("");
	public static LocalizedText REMOVE_IGNORE_PREFIX = new LocalizedText("");
	public static LocalizedText REMOVE_IGNORE_SUFFIX = new LocalizedText("");
	public static LocalizedText CANNOT_FRIEND_SELF = new LocalizedText("");
	public static LocalizedText IGNORES_FULL = new LocalizedText("");
	public static LocalizedText IGNORES_FULL_MEMBER = new LocalizedText("");
	public static LocalizedText ALREADY_IGNORED = new LocalizedText("");
	public static LocalizedText REMOVE_FRIEND_PREFIX = new LocalizedText("");
	public static LocalizedText REMOVE_FRIEND_SUFFIX = new LocalizedText("");
	public static LocalizedText CANNOT_IGNORE_SELF = new LocalizedText("");
	/**
	 * The twelve CHANNEL_PREFIX fields, numbered 0 to 11, are separate fields rather than one
	 * indexed array, so a numeric channel has to be mapped to its field by name wherever one is
	 * chosen by number.
	 */
	public static LocalizedText CHANNEL_PREFIX_0 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_1 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_2 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_3 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_4 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_5 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_6 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_7 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_8 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_9 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_10 = new LocalizedText("");
	public static LocalizedText CHANNEL_PREFIX_11 = new LocalizedText("");
	/**
	 * The MODE_PREFIX numbering starts at 1; there is no MODE_PREFIX_0 field, so a mode numbered 0
	 * has no prefix constant of its own here.
	 */
	public static LocalizedText MODE_PREFIX_1 = new LocalizedText("");
	public static LocalizedText MODE_PREFIX_2 = new LocalizedText("");
	public static LocalizedText MODE_PREFIX_3 = new LocalizedText("");
	public static LocalizedText MODE_PREFIX_4 = new LocalizedText("");
	public static LocalizedText MODE_PREFIX_5 = new LocalizedText("");
	public static LocalizedText COMMAND_ERROR = new LocalizedText("");
	public static LocalizedText UNKNOWN_COMMAND = new LocalizedText("");
	public static LocalizedText CONSOLE_INITIAL_LINE = new LocalizedText("");
	public static LocalizedText DEFAULT_TEXT = new LocalizedText("");
	public static LocalizedText VOLUME_LABEL = new LocalizedText("");

	/**
	 * Indexed by Language.getId(); its length is fixed at Language.LANGUAGE_COUNT by the
	 * constructor and never changes afterwards.
	 */
	String[] texts;

	/**
	 * The tree holds no translations, so the one text given stands for every language.
	 */
	LocalizedText(String text) {
		// A LANGUAGE_COUNT of 0 leaves the array empty, so every later get throws
		// ArrayIndexOutOfBoundsException, and a negative count throws NegativeArraySizeException
		// while the class initialises, which fails the first use of any constant.
		this.texts = new String[Language.LANGUAGE_COUNT];
		for (int i = 0; i < this.texts.length; i++) {
			// Every slot holds the same String reference, so all languages return an identical
			// text until one slot is written separately.
			this.texts[i] = text;
		}
	}

	public String get(Language language, int dummy) {
		// The id must lie in 0..LANGUAGE_COUNT-1, or the lookup throws
		// ArrayIndexOutOfBoundsException; a null language throws NullPointerException. The slot is
		// returned as stored, with no fallback to another language when it holds an empty or null
		// text.
		return this.texts[language.getId()];
	}
}
