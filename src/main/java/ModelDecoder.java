final class ModelDecoder implements ObjectDecoder {

	static SpriteBase[] modelCache;

	@Override
	public Object decodeA(byte[] data, BitmapFont font, boolean flag, int unused) {
		SpriteBase[] models = SpriteLoader.decodeSprites(data);
		return LinkList.dataFile.createFont(font, models, flag);
	}

	@Override
	public Object decodeB(byte[] data, BitmapFont font, boolean flag) {
      SpriteBase[] models = SpriteLoader.decodeSprites(data);
      return LinkList.dataFile.createFont(font, models, flag);
	}

	public static boolean isPrintableChar(byte value, byte unused) {
		int code = value & 255;
		if (code == 0) {
			return false;
		} else if (code >= 128 && code < 160 && '\u0000' == Windows1252Codec.EXTENDED_CHARS[code - 128]) {
			return false;
		} else {
			return true;
		}
	}

	public static int nextPowerOfTwo(int value, int unused) {
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value + 1;
	}

	public static int countUnfilledSlots(int id, boolean skip, byte unused) {
		if (skip) {
			return 0;
		} else {
			ItemContainer slot = TooltipRenderer.getCachedEntry(id, skip, -1025875949);
			if (null == slot) {
				return ScriptStrings.inventoryTypes.getEntry(id, (byte)55).size * -1180325257;
			} else {
				int emptyCount = 0;

				for (int index = 0; index < slot.itemIds.length; ++index) {
					if (slot.itemIds[index] == -1) {
						++emptyCount;
					}
				}

				emptyCount += ScriptStrings.inventoryTypes.getEntry(id, (byte)100).size * -1180325257 - slot.itemIds.length;
				return emptyCount;
			}
		}
	}

	static final void resetAllCaches(int unused) {
		LoginManager.loginConnection.resetCache(-737305996);
		ClientStateController.definitionCache.clearEntries(-1616895091);
		ScriptUtil.cache.flushCache((byte)3);
		client.worldMap.getCollision(-1136146846).flushAllCachesA(-1602485821);
		AnimationLoader.npcTypes.releaseCaches(-449488156);
		ArchiveCache.sharedPool.softClearAll(-1654055556);
		AnimationFrame.sequenceLoader.releaseCachesOnce((byte)13);
		CollisionMath.definitionLoader.trimCaches(361769205);
		SortOrder.regionObject.trimCache(510579263);
		ClientStateController.varStoreB.clearAllAlt((byte)-42);
		ClientStateController.varStoreC.clearAll((byte)1);
		ClientStateController.varStoreD.clearAll((byte)1);
		ClientStateController.varStoreE.clearAll((byte)1);
		ClientStateController.actorAnimationSetLoader.compactCache((byte)0);
		ClientStateController.locModelDefLoader.purgeCaches((byte)-98);
		CameraOffsetHolder.objectDefinitions.flushCaches(1311716933);
		ClientStateController.paramEntryLoader.clearCache((byte)-57);
		ClientStateController.configBlockCache.clearCacheEntries(1739681611);
		ClientStateController.settingsLoader.flushSettings((byte)-1);
		AbstractStreamDecoder.cache.reset(-1748593968);
		ClientStateController.modelCacheLoader.clearAllCachesTrim(-1731348964);
		ObjectModelCache.manager.clearCaches(-823997825);
		ActorBase.headbarDefinitions.flushCachesFor(2142944147);
		MapUtils.clearSyncCaches(-1247748447);
		AppletHolder.reset(-577059772);
		ScriptHandlers.audioMixerState.evictEntry(1592590146);
		TypedValueTable.flushPending(1251028223);
		ModelVariantCache.clearCache();
		client.menuCache.releaseFlagged(929833520);
		client.interfaceCache.releaseFlagged(958424614);
		Timers.timerCache.releaseFlagged(-1659415622);
		HitBuffer.hitCache.releaseFlagged(1514846305);
		client.spriteCache.releaseFlagged(844180769);
	}
}
