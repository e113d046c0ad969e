/**
 * Tracks named assets: queries whether one is present, loaded or pending, a slot readiness test,
 * and load, request and unload calls that may throw AssetException.
 */
public interface AssetRegistry {
	boolean hasAsset(String name);

	void loadAsset(String name, int flags) throws AssetException;

	boolean isReady(int slot);

	boolean checkAsset(String name, int flags);

	void requestAsset(String name) throws AssetException;

	boolean isLoaded(String name);

	void unloadAsset(String name) throws AssetException;

	boolean isPending(String name);

	boolean isIdle();
}
