/**
 * The three actions all activate the same target, so they behave identically.
 */
public class TargetedEffect extends ClientEffect {
	/**
	 * TargetedEffect overrides none of the readiness checks, so the inherited ones return true and
	 * this effect never waits for anything to load before acting.
	 */
	int targetIndex;
	static public int val = 0;
	@Override
	public void onActionC(int dummy) {
		// The argument is ignored. The region is looked up again on every call, so the action uses
		// whatever ScriptOps2.screenRegions holds at that slot when it runs, and an index past the
		// array's end throws.
		ScriptOps2.screenRegions[-876057883 * targetIndex].applyPositionWith(-1215830922);
	}
	@Override
	public void onActionB() {
		ScriptOps2.screenRegions[-876057883 * targetIndex].applyPositionWith(-1215830922);
	}
	/**
	 * Reads exactly one unsigned short beyond the base sequence id, so the raw target index is in
	 * 0 to 65535 before it is scaled for storage.
	 */
	TargetedEffect(PacketBuffer buffer) {
		super(buffer);
		// The target index is read right after the base sequence id.
		targetIndex = 1877885677 * buffer.readUnsignedShort(-1276704913);
	}
	@Override
	public void onActionA() {
		ScriptOps2.screenRegions[-876057883 * targetIndex].applyPositionWith(-1215830922);
	}
	/**
	 * Passes the same argument, 5, to every cache and helper here. The two exceptions, clearCaches
	 * and scoreCache, get 50.
	 */
	final static void flushAllCaches(byte dummy) {
		LoginManager.loginConnection.removeEntry(5, (byte) -91);
		ClientStateController.definitionCache.evictEntry(5, (byte) 0);
		ScriptUtil.cache.removeEntry(5, 39308307);
		// The collision object is fetched from the world map on each flush rather than held here,
		// and then trimmed with the same 5.
		client.worldMap.getCollision(701551379).trimAllCaches(5, -1992446117);
		AnimationLoader.npcTypes.expireCaches(5, (byte) -31);
		ArchiveCache.sharedPool.evictItem(5, 1091574024);
		AnimationFrame.sequenceLoader.removeFromCaches(5, (byte) -91);
		CollisionMath.definitionLoader.removeFromCaches(5, 905520469);
		SortOrder.regionObject.removeEntry(5, -2069699853);
		// varStoreB goes through removeEntryAlt while varStoreC, D and E share removeEntryAt, each
		// still given 5.
		ClientStateController.varStoreB.removeEntryAlt(5, 2038606659);
		ClientStateController.varStoreC.removeEntryAt(5, (byte) 27);
		ClientStateController.varStoreD.removeEntryAt(5, (byte) 46);
		ClientStateController.varStoreE.removeEntryAt(5, (byte) -5);
		ClientStateController.actorAnimationSetLoader.removeDefinition(5, -450824743);
		CameraOffsetHolder.objectDefinitions.trimCaches(5, 961619644);
		ClientStateController.locModelDefLoader.shrinkCaches(5, 1927039892);
		ClientStateController.paramEntryLoader.removeResource(5, 2077113583);
		ClientStateController.configBlockCache.removeEntry(5, (byte) 7);
		ClientStateController.settingsLoader.removeSetting(5, (byte) 82);
		AbstractStreamDecoder.cache.expire(5, 74155953);
		ClientStateController.modelCacheLoader.removeCachedDefinition(5, (short) 31387);
		ObjectModelCache.manager.removeFromCaches(5, -318559709);
		ActorBase.headbarDefinitions.removeEntry(5, -1760413426);
		DefinitionRecord.clearCaches(5, 1991559879);
		RenderableFactory.clearCaches(50, 1705699884);
		ScriptHandlers.audioMixerState.removeKey(50, (byte) 57);
		QualityLevel.evictModel(5, (byte) -19);
		ScenePreloader.releaseSlot(5, -203332396);
		client.menuCache.expireBefore(5, -302962110);
		client.interfaceCache.expireBefore(5, 67887196);
		Timers.timerCache.expireBefore(5, -323798833);
		HitBuffer.hitCache.expireBefore(5, -40129018);
		client.spriteCache.expireBefore(5, -739945729);
	}
}
