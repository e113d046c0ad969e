/**
 * Builds an effect that carries one handler index, read as an unsigned byte. Each of its three
 * actions invokes the handler at that index in ScenePreloader.handlers, with the same argument.
 * The static clearCaches helper runs trim or evict calls on the loaders and caches of many
 * subsystems in one pass.
 */
public class HandlerEffect extends ClientEffect {

	int handlerIndex;
	public static int staticCounter;


	@Override
	public void onActionC(int i) {
		// The stored index is used without a bounds check, so the handler slot must exist whenever
		// an action fires.
		ScenePreloader.handlers[-876057883 * handlerIndex].invoke(-1215830922);
	}
	
	@Override
	public void onActionA() {
		ScenePreloader.handlers[handlerIndex * -876057883].invoke(-1215830922);
	}


	HandlerEffect(Buffer buffer) {
		super(buffer);
		handlerIndex = buffer.readUnsignedByte(-1276704913) * 1877885677;
	}
	
	@Override
	public void onActionB() {
		ScenePreloader.handlers[-876057883 * handlerIndex].invoke(-1215830922);
	}


	/**
	 * Most calls pass 5, so the loaders shrink together in one pass. Only the StringOps cache and
	 * the script font loader get 50.
	 */
	static final void clearCaches(byte i) {
		ClientState3.loader.trimCache(5, (byte) -91);
		ClientStateController.loader.trimCache(5, (byte) 0);
		ScriptUtil.loader.removeEntry(5, 39308307);
		client.world.getResources(701551379).trimAllCaches(5, -1992446117);
		AnimationTable2.loader.trimCache(5, (byte) -31);
		ArchiveCache.sharedPool.evictModelWithRevision(5, 1091574024);
		TileScene.sceneryLoader.trimCache(5, (byte) -91);
		CollisionResponse.loader.trimCache(5, 905520469);
		SortOrder.loader.trimCache(5, -2069699853);
		ClientRegistryHolder.loader.trimCache(5,
				2038606659);
		AnimationDefinition.loader.trimCache(5, (byte) 27);
		SceneNode.loader.trimCache(5, (byte) 46);
		ViewportController.loader.trimCache(5, (byte) -5);
		IndexArchive.loader.trimCache(5, -450824743);
		ColorPalette2.loader.trimCache(5, 961619644);
		EffectCacheHolder.loader.trimCache(5, 1927039892);
		ScenePreloader.loader.trimCache(5, 2077113583);
		AudioQueue.loader.trimCache(5, (byte) 7);
		RequestRouter.loader.trimCache(5, (byte) 82);
		StreamedNode.loader.trimCache(5, 74155953);
		KeyMapping.loader.trimCache(5, (short) 31387);
		ObjectModelCache.loader.trimCache(5, -318559709);
		TileLayer.loader.trimCache(5, -1760413426);
		// DefinitionRecord, QualityLevel and ScenePreloader are trimmed through static helpers
		// here, not through a loader field.
		DefinitionRecord.clearCaches(5, 1991559879);
		StringOps.trimCache(50, 1705699884);
		ScriptHandlers.fontLoader.trimCache(50, (byte) 57);
		QualityLevel.removeCached(5, (byte) -19);
		ScenePreloader.releaseSlot(5, -203332396);
		// The client's primary, secondary and auxiliary caches are trimmed last, together with the
		// flag and counter caches.
		client.primaryCache.trimCache(5, -302962110);
		client.secondaryCache.trimCache(5, 67887196);
		ClientFlags.cache.trimCache(5, -323798833);
		Counters.cache.trimCache(5, -40129018);
		client.auxiliaryCache.trimCache(5, -739945729);
	}



}
