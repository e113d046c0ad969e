/**
 * The entries of client.entityCache, whose cached model disposeResources (and its twin in 002
 * ClientScriptOps) clears.
 */
public class CachedEntity {
	Object cachedModel;
}
