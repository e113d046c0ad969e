/**
 * Holds three strings set by its constructor and gathers static client routines that act on shared
 * stores, script frames and animated spot lists. invokeComponentAction chooses the active script
 * frame and forwards that frame's definition and context to ComponentOps. resetClientState either
 * wipes most shared client state or, when displayReconnect is true, only flushes two caches.
 * updateAnimatedObjects runs once per call over three spot lists. It recomputes the state, sprite,
 * delay and bounds of each entry in two of the lists from its entity, then hands every entry to
 * SoundMixer.updateSpriteEffect with the same origin and offset arguments.
 */
public class GameStateHelper {
	String first;
	String second;
	String third;

	GameStateHelper(String string, String secondValue, String thirdValue) {
		first = string;
		second = secondValue;
		third = thirdValue;
	}

	static final void invokeComponentAction(ScriptState state, int ignored) {
	    // usePrimary decides which of the two frames supplies the definition and context; the
	    // other frame is not touched by this call.
	    ScriptFrame frame = state.usePrimary ? state.primaryFrame : state.secondaryFrame;
	    ObjectDefinition objectDef = frame.objectDef;
	    ScriptContext context = frame.context;


	    // The state object is forwarded alongside the frame's definition and context, so the
	    // callee can take its operands from the script state rather than from this method's
	    // arguments.
	    ComponentOps.setFlagFromStack(objectDef, context, state, 335211041);
	}

	public static void setCanvas(IndexedArchive archive, int ignored) {
		// Replaces the canvas source shared by every user of ObjectDefinition378, not just this
		// caller.
		ObjectDefinition378.canvasSource = archive;
	}

	  /**
	   * With displayReconnect false, every store, cache, queue, buffer and timer listed in the
	   * block is cleared; with it true, only the two flushes after the block run, and all other
	   * client state survives.
	   */
	  public static final void resetClientState(boolean displayReconnect, byte ignored) {
        if (!displayReconnect) {
            ActionHandler.store.clear(2086158746);
            ClientLoader.pendingQueue.clear(-1817342390);
            Endianness.spriteDrawer.clear((byte)100);
            client.cacheRegistry.getLoader(225594909).resetCaches(2103333366);
            AnimationLookup.store.clear(1383822948);
            Archive.dispatcher.clearCaches((byte)-93);
            SceneRegion.store.clear((byte)-21);
            CollisionMath.store.clear(-590778518);
            ProtocolMode.definitionStore.reset((byte)0);
            ConsoleState.store.clear(-2089798730);
            ObjectDefinition6.store.clearCache(1741622495);
            LoaderKey.store.clearCache(2099492170);
            ViewportController.sharedStore.clearCache(1733854489);
            LightingConfig.store.clear(-275563530);
            ResourceHolder.store.clear(303919686);
            ColorPalette.store.clear(-1808060356);
            ScenePreloader.store.clear(-893711048);
            FloatGrid.store.clear((byte)-44);
            EffectLoader.definitionCache.clearDefinitions(115549688);
            AbstractStreamDecoder.store.clear((short)3572);
            AssetHolder.store.clear(-1545504082);
            Dispatcher.store.clear(-1921575879);
            AnimationFrame.frameCache.clear(-1959432525);
            SoundMixer.clearSharedLocks(-245687885);
            Pinger.resetCaches(1555823060);
            CappedScoreProvider.store.clear(720705069);
            CacheFlag.flushStream(2045569160);
            // Pending byte arrays and their count are dropped only when a connection mode other
            // than IDLE is set; in IDLE mode they are kept.
            if(TileFilter.connectionMode != ConnectionMode.IDLE) {
                // Each slot is set to null rather than the array being replaced, so any code
                // holding this array reference also sees the cleared slots.
                for(int cursor = 0; cursor < ComponentDecoder.byteArrays.length; ++cursor) {
                    ComponentDecoder.byteArrays[cursor] = null;
                }

                // The count is reset together with the slots so it never reports entries that were
                // just nulled.
                client.pendingCount = 0;
            }

            client.cacheRegistry.getLoaderFor(-1787202289).resetCaches(-911972358);
            CacheFlusher.clearCache((short)256);
            ClientState2.flushCache(1257847267);
            UrlUtils.flushBuffers((byte)1);
            MinimapUpdater.reset((byte)0);
            // All five timers are reset with the same argument, after the caches, so nothing
            // re-times work left over from before the reset.
            ClientTimer2.timer.reset(1873171846);
            client.timerA.reset(1873171846);
            client.timerB.reset(1873171846);
            CacheManager.timer.reset(1873171846);
            client.timerC.reset(1873171846);
        }

        // These two flushes run on both paths, including when displayReconnect is true.
        ScriptOpcodes3.flushCache((byte)32);
        ModelLoader2.clearStaticCache(395575578);
    }

	/**
	 * Entries of spotsA are only forwarded to updateSpriteEffect. Entries of spotsB (entityA) and
	 * spotsC (entityB) are first refreshed from their entity and then forwarded.
	 */
	public static void updateAnimatedObjects(int originX, int originY, int offsetX, int offsetY, int ignored) {
		 for(SpotEntry spot = (SpotEntry)SpotEntry.spotsA.first(-739597389); null != spot; spot = (SpotEntry)SpotEntry.spotsA.next(-144071428)) {
			 SoundMixer.updateSpriteEffect(spot, originX, originY, offsetX, offsetY, -114765302);
	        }

	        for(SpotEntry spot = (SpotEntry)SpotEntry.spotsB.first(-739597389); null != spot; spot = (SpotEntry)SpotEntry.spotsB.next(537938134)) {
	            // State 1 stays when a running sequence matches none of the eight definition
	            // fields. It becomes 0 for no sequence (-1) or a paused animator, 2 for a match
	            // with one of the first four fields, and 3 for one of the next four. For example,
	            // a paused animator gives 0 whatever its sequence id.
	            int newState = 1;
	            ObjectDefinition6 def = spot.entityA.getDefinition((byte)8);
	            int animId = spot.entityA.animator.getSequenceId(-1551948635);
	            if(animId != -1 && !spot.entityA.animator.paused) {
	                if(animId == def.minimapIcon * 1296929353 || animId == def.sizeOffsetX * -481874845 || animId == def.nameOffset * -1636828753 || def.depthScale * 836668453 == animId) {
	                    newState = 2;
	                } else if(animId == def.headIconId * 812363785 || def.headIconOffset * -677608827 == animId || -2147419903 * def.animationId == animId || animId == 1789555171 * def.widthScale) {
	                    newState = 3;
	                }
	            } else {
	                newState = 0;
	            }

	            // Sprite and delay are revisited only when the computed state differs from the
	            // stored one; an unchanged state goes straight to the bounds update.
	            if(1411857071 * spot.state != newState) {
	                int newSpriteId = SequenceHelper.getSequenceDelay(spot.entityA, 1336751929);
	                ModelSource source = spot.entityA.modelSource;
	                // A model source with overrides is resolved against TickUtils.config first,
	                // and the result may be null, which the next check covers.
	                if(source.overrides != null) {
	                    source = source.resolve(TickUtils.config, TickUtils.config, -1208145936);
	                }

	                // A null source or a sprite id of -1 stores a fixed sprite value and the new
	                // state, and leaves the delay and any active effect as they are.
	                if(source != null && -1 != newSpriteId) {
	                    if(newSpriteId != -2074105691 * spot.spriteId) {
	                        // With an active effect, a sprite change first counts the delay down.
	                        // The new sprite, state and delay are taken only once the countdown
	                        // reaches zero, when the effect is finished and released to the pool.
	                        // With no effect, the switch happens at once.
	                        boolean reset = false;
	                        if(spot.activeEffect != null) {
	                            spot.delay -= -850185728;
	                            if(-724264279 * spot.delay <= 0) {
	                                spot.activeEffect.finish(100, -1516325787);
	                                EffectRegistry.pool.release(spot.activeEffect, (byte)73);
	                                spot.activeEffect = null;
	                                reset = true;
	                            }
	                        } else {
	                            reset = true;
	                        }

	                        if(reset) {
	                            spot.delay = source.ambientShadow * -178067941;
	                            spot.spriteId = -537395411 * newSpriteId;
	                            spot.state = newState * -1181590449;
	                        }
	                    } else {
	                        // The sprite id is unchanged, so only state and delay are refreshed
	                        // and no effect handling is needed.
	                        spot.state = newState * -1181590449;
	                        spot.delay = -178067941 * source.ambientShadow;
	                    }
	                } else {
	                    spot.spriteId = 537395411;
	                    spot.state = -1181590449 * newState;
	                }
	            }

	            // Bounds run from the entity position to that position plus its offset shifted
	            // left by 8, which is the offset times 256. For example, x 1000 with offset 1
	            // gives start 1000 and end 1256 before the values are stored.
	            Vector3 position = spot.entityA.getTransform().position;
	            spot.startX = (int)position.x * -1627498165;
	            spot.endX = ((int)position.x + (spot.entityA.getOffset((byte)64) << 8)) * 139477995;
	            spot.startY = (int)position.y * -1641216011;
	            spot.endY = ((int)position.y + (spot.entityA.getOffset((byte)64) << 8)) * 767969861;
	            spot.plane = spot.entityA.plane * -1333390875;

	            SoundMixer.updateSpriteEffect(spot, originX, originY, offsetX, offsetY, -114765302);
	        }

	        // This pass mirrors the spotsB one but reads entityB, takes the sprite id from
	        // MovementHelper.selectMoveSpeed and the delay from entityB.delayBase. It has no
	        // model-source step, so a -1 sprite id is compared like any other value.
	        for(SpotEntry spot = (SpotEntry)SpotEntry.spotsC.first(-1558332707); null != spot; spot = (SpotEntry)SpotEntry.spotsC.next(-1716273798)) {
	            int newState = 1;
	            ObjectDefinition6 def = spot.entityB.getDefinition((byte)8);
	            int animId = spot.entityB.animator.getSequenceId(-872008020);
	            if(animId != -1 && !spot.entityB.animator.paused) {
	                if(def.minimapIcon * 1296929353 == animId || def.sizeOffsetX * -481874845 == animId || animId == -1636828753 * def.nameOffset || 836668453 * def.depthScale == animId) {
	                    newState = 2;
	                } else if(def.headIconId * 812363785 == animId || animId == -677608827 * def.headIconOffset || def.animationId * -2147419903 == animId || 1789555171 * def.widthScale == animId) {
	                    newState = 3;
	                }
	            } else {
	                newState = 0;
	            }

	            if(1411857071 * spot.state != newState) {
	                int newSpriteId = MovementHelper.selectMoveSpeed(spot.entityB, 1956153642);
	                if(newSpriteId != -2074105691 * spot.spriteId) {
	                    boolean reset = false;
	                    if(spot.activeEffect != null) {
	                        spot.delay -= -850185728;
	                        if(spot.delay * -724264279 <= 0) {
	                            spot.activeEffect.finish(100, -1516325787);
	                            EffectRegistry.pool.release(spot.activeEffect, (byte)33);
	                            spot.activeEffect = null;
	                            reset = true;
	                        }
	                    } else {
	                        reset = true;
	                    }

	                    if(reset) {
	                        spot.delay = -345723299 * spot.entityB.delayBase;
	                        spot.spriteId = newSpriteId * -537395411;
	                        spot.state = newState * -1181590449;
	                    }
	                } else {
	                    spot.delay = spot.entityB.delayBase * -345723299;
	                    spot.state = -1181590449 * newState;
	                }
	            }

	            Vector3 position = spot.entityB.getTransform().position;
	            spot.startX = -1627498165 * (int)position.x;
	            spot.endX = ((int)position.x + (spot.entityB.getOffset((byte)64) << 8)) * 139477995;
	            spot.startY = (int)position.y * -1641216011;
	            spot.endY = ((int)position.y + (spot.entityB.getOffset((byte)64) << 8)) * 767969861;
	            spot.plane = spot.entityB.plane * -1333390875;

	            SoundMixer.updateSpriteEffect(spot, originX, originY, offsetX, offsetY, -114765302);
	        }

	}

	/**
	 * Delegates to HintConfig.openLink with the fixed tag "openjs"; codepage is forwarded and
	 * signedness is not used.
	 */
	static boolean isOpenJsUrl(String url, int codepage, int signedness) {
		return HintConfig.openLink(url, codepage, "openjs", (short) 2209);
	}
}
