/**
 * The character step of TypeId.sanitizeText: maps an allowed name character to the character
 * kept in the sanitized name (0 drops it).
 * Not in the tree: the mapping table, so normalize throws.
 */
public class CharNormalizer {

	static char normalize(char ch, int dummy) {
		throw new IllegalStateException("CharNormalizer.normalize: the name character mapping is not in the tree");
	}
}
