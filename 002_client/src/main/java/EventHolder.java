/**
 * Holds the cache CacheFlag.flushStream empties when the client's caches are cleared (the twins
 * 001 LoadingStateManager.flushSoundCache and 003 GameEngine name it SoundCaches.cache and
 * IndexData.instance). Nothing in the tree creates it.
 */
public class EventHolder {
	static LinkedCache eventQueue;
}
