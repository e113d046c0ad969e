/**
 * Holds the cache CacheFlag.flushStream empties when the client's caches are cleared (the twins
 * 001 LoadingStateManager.flushSoundCache and 003 GameEngine name it SoundCaches.cache and
 * IndexData.instance). Nothing in the tree fills it, and its creation and size are not in the tree: the CLEANUP
 * load stage empties it, so it is created with the size of the loading-screen sprite cache (LocModelDefLoader.cache).
 */
public class EventHolder {
	static LinkedCache eventQueue = new LinkedCache(LocModelDefLoader.primaryCapacity);
}
