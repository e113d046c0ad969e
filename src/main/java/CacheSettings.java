/**
 * The global flag DefinitionStore.setGlobalFlag writes; nothing in the tree reads it.
 */
public class CacheSettings {
	static boolean enabled;
}
