/**
 * The entries of client.entityCache, whose data disposeResources clears.
 */
public class CachedEntity {
	Object data;
}
