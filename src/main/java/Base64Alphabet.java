/**
 * The Base64 character tables: alphabet maps a 6-bit value to its character (ConfigReloader.base64Encode;
 * 001 TimedCache calls it Base64Table.chars) and charToIndex maps a character back to its 6-bit value,
 * -1 for a character outside the alphabet (LinkedNodeList.getCharCode, used by 001 IntEnum.decodeBase64).
 * Not in the tree: the 64 characters and the code that fills both tables, so they are left unset here.
 */
public class Base64Alphabet {

	static final void scriptOp73(ScriptState state, int dummy) {
		throw new IllegalStateException("Base64Alphabet.scriptOp73: script op 73 is not in the tree");
	}

	static char[] alphabet;
	static int[] charToIndex;
}
