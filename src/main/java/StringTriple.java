/**
 * Carries three strings fixed by the constructor, alongside static client helpers that share no
 * state with them. One script op hands the active frame cursor's object and frame set to
 * FriendListEntry.setFlagFromStack, another call sets the archive in CanvasStore, and isOpenJsFlag
 * forwards a URL to MinimapHints.openBrowserUrl. logoutCleanup empties a long list of caches
 * unless told to preserve state, then runs two more flushes on every call. updateEntityModels
 * refreshes the sound and bounds of NPC and keyed emitters from their owners, and passes every
 * emitter, with the listener position, to SoundMixer.updateSpriteEffect.
 */
public class StringTriple {
    String first;
    String second;
    String third;

    StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    static final void dispatchScriptComponent(ScriptState state, int dummy) {
        // A paused state uses the alt cursor, the same choice made by the stack ops in
        // SpriteResolver.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        FriendListEntry.setFlagFromStack(cursor.currentObject, cursor.frameSet, state, 335211041);
    }

    public static void setCanvasHolder(ArchiveCache archive, int dummy) {
        // Overwrites the shared static, so every later reader of CanvasStore.archive sees this
        // archive.
        CanvasStore.archive = archive;
    }

    public static final void logoutCleanup(boolean preserveState, byte dummy) {
        // With preserveState true this whole block is skipped, and only the two flushes after it
        // run.
        if(!preserveState) {
            LoginManager.loginConnection.unlinkEntry(2086158746);
            ClientStateController.definitionCache.clearCache(-1817342390);
            ScriptUtil.cache.clearAll((byte)100);
            client.worldMap.getCollision(225594909).resetCaches(2103333366);
            AnimationLoader.npcTypes.resetCaches(1383822948);
            ArchiveCache.sharedPool.clearAllCaches((byte)-93);
            AnimationFrame.sequenceLoader.clearCachesTimed((byte)-21);
            CollisionMath.definitionLoader.clearCaches(-590778518);
            SortOrder.regionObject.clearCache((byte)0);
            ClientStateController.varStoreB.clearCacheAlt(-2089798730);
            ClientStateController.varStoreC.clearCache(1741622495);
            ClientStateController.varStoreD.clearCache(2099492170);
            ClientStateController.varStoreE.clearCache(1733854489);
            ClientStateController.actorAnimationSetLoader.resetCache(-275563530);
            ClientStateController.locModelDefLoader.clearCachesWithFlag(303919686);
            CameraOffsetHolder.objectDefinitions.clearCaches(-1808060356);
            ClientStateController.paramEntryLoader.clearCacheWithArg(-893711048);
            ClientStateController.configBlockCache.resetCache((byte)-44);
            ClientStateController.settingsLoader.clearPendingSettings(115549688);
            AbstractStreamDecoder.cache.clear((short)3572);
            ClientStateController.modelCacheLoader.clearAllCaches(-1545504082);
            ObjectModelCache.manager.resetCaches(-1921575879);
            ActorBase.headbarDefinitions.trimCaches(-1959432525);
            SoundMixer.clearSharedLocks(-245687885);
            ClientPlane.flushCaches(1555823060);
            ScriptHandlers.audioMixerState.clearCache(720705069);
            CacheFlag.flushStream(2045569160);
            // In the VALUE_4 flag state the byte arrays and loadedCount are kept. Otherwise every
            // slot is dropped and the load count goes back to zero together, so the two stay in
            // step.
            if(ConditionPair.flagEnum != FlagEnum.VALUE_4) {
                for(int index = 0; index < ComponentDecoder.data.length; ++index) {
                    ComponentDecoder.data[index] = null;
                }

                client.loadedCount = 0;
            }

            client.worldMap.getAnimator(-1787202289).clearCaches(-911972358);
            DefaultCameraController.clearCache((short)256);
            CameraResetter.flushSyncBuffer(1257847267);
            UrlCodec.clearCachedState((byte)1);
            StateCache.clear((byte)0);
            HitBuffer.hitCache.reset(1873171846);
            client.menuCache.reset(1873171846);
            client.interfaceCache.reset(1873171846);
            Timers.timerCache.reset(1873171846);
            client.spriteCache.reset(1873171846);
        }

        OpcodeType.flushCache((byte)32);
        LocModelDef.clearCache(395575578);
    }

    public static void updateEntityModels(int listenerX, int listenerY, int listenerZ, int listenerPlane, int dummy) {
        AmbientSound spriteEffect;
        int animationState;
        // Plain loc emitters are walked from the end of the list backwards and passed on
        // unchanged, with no state or bounds update.
        for(spriteEffect = (AmbientSound)AmbientSound.locList.getPrevious(-739597389); spriteEffect != null; spriteEffect = (AmbientSound)AmbientSound.locList.advanceCursorPrev(-144071428)) {
            SoundMixer.updateSpriteEffect(spriteEffect, listenerX, listenerY, listenerZ, listenerPlane, -114765302);
        }

        for(spriteEffect = (AmbientSound)AmbientSound.npcList.getPrevious(-739597389); null != spriteEffect; spriteEffect = (AmbientSound)AmbientSound.npcList.advanceCursorPrev(537938134)) {
            // The NPC's current animation picks the state: 0 when there is no sequence or it has
            // finished, 2 for any of the four run animations, 3 for any of the four crawl
            // animations, and 1 for anything else.
            animationState = 1;
            ActorAnimationSet sequenceDef = spriteEffect.npc.getAnimationFrameSet((byte)8);
            int animationId = spriteEffect.npc.animator.getSequenceIdChecked(-1551948635);
            if(animationId != -1 && !spriteEffect.npc.animator.finished) {
                if(animationId != sequenceDef.runAnimId * 1296929353 && animationId != sequenceDef.runBackAnimId * -481874845 && animationId != sequenceDef.runLeftAnimId * -1636828753 && sequenceDef.runRightAnimId * 836668453 != animationId) {
                    if(animationId == sequenceDef.crawlAnimId * 812363785 || sequenceDef.crawlBackAnimId * -677608827 == animationId || -2147419903 * sequenceDef.crawlLeftAnimId == animationId || animationId == 1789555171 * sequenceDef.crawlRightAnimId) {
                        animationState = 3;
                    }
                } else {
                    animationState = 2;
                }
            } else {
                animationState = 0;
            }

            // Sound is only reconsidered when the state changed, so an unchanged animation leaves
            // the sequence and timer as they are.
            if(1411857071 * spriteEffect.state != animationState) {
                int sequenceId = BrowserLauncher.getSequenceDelay(spriteEffect.npc, 1336751929);
                Widget modelDef = spriteEffect.npc.definition;
                // A definition with multiLocIds is swapped for its resolved variant, which may be
                // null; a null then takes the else branch below and no timer is set.
                if(null != modelDef.multiLocIds) {
                    modelDef = modelDef.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
                }

                if(modelDef != null && -1 != sequenceId) {
                    // A different sound does not cut in at once while a channel is still playing.
                    // timeLeft is stepped on each pass, and only when it reads zero or less is the
                    // channel moved, handed to curveOwner and cleared, so that the new sequence,
                    // state and timer can be stored. With no channel the swap is immediate.
                    if(sequenceId != -2074105691 * spriteEffect.sequenceId) {
                        boolean replace = false;
                        if(spriteEffect.primaryChannel != null) {
                            spriteEffect.timeLeft -= -850185728;
                            if(-724264279 * spriteEffect.timeLeft <= 0) {
                                spriteEffect.primaryChannel.beginMove(100, -1516325787);
                                IndexedCache.curveOwner.registerSprite(spriteEffect.primaryChannel, (byte)73);
                                spriteEffect.primaryChannel = null;
                                replace = true;
                            }
                        } else {
                            replace = true;
                        }

                        if(replace) {
                            spriteEffect.timeLeft = modelDef.soundVolume * -178067941;
                            spriteEffect.sequenceId = -537395411 * sequenceId;
                            spriteEffect.state = animationState * -1181590449;
                        }
                    } else {
                        // Same sound as before: only the new state is recorded and the timer is
                        // restarted from the definition's volume.
                        spriteEffect.state = animationState * -1181590449;
                        spriteEffect.timeLeft = -178067941 * modelDef.soundVolume;
                    }
                } else {
                    // No definition or no sound for this NPC: the sequence id is set to a fixed
                    // value and the state is recorded, with the channel and timer left as they
                    // are.
                    spriteEffect.sequenceId = 537395411;
                    spriteEffect.state = -1181590449 * animationState;
                }
            }

            Vector3 position = spriteEffect.npc.getTransform().translation;
            // Bounds cover the footprint on the x/z plane. They start at the position and end at
            // the position plus the footprint size shifted left by 8, i.e. times 256; e.g. x 1000
            // with size 2 gives an end of 1000 + 512 = 1512.
            spriteEffect.startX = -1627498165 * (int)position.x;
            spriteEffect.endX = ((int)position.x + (spriteEffect.npc.getFootprintSizeB((byte)64) << 8)) * 139477995;
            spriteEffect.startY = (int)position.z * -1641216011;
            spriteEffect.endY = ((int)position.z + (spriteEffect.npc.getFootprintSizeB((byte)64) << 8)) * 767969861;
            spriteEffect.plane = spriteEffect.npc.level * -1333390875;
            SoundMixer.updateSpriteEffect(spriteEffect, listenerX, listenerY, listenerZ, listenerPlane, -114765302);
        }

        // Keyed emitters are walked front to back and classified by the same animation rule as
        // NPCs. They differ in taking the sequence from OpHandlers.selectCapacity and the timer
        // from the loc's own volume, with no definition lookup and no null-definition branch.
        for(spriteEffect = (AmbientSound)AmbientSound.keyedEffects.firstNode(-1558332707); null != spriteEffect; spriteEffect = (AmbientSound)AmbientSound.keyedEffects.nextNode(-1716273798)) {
            animationState = 1;
            ActorAnimationSet sequenceDef = spriteEffect.loc.getAnimationFrameSet((byte)8);
            int animationId = spriteEffect.loc.animator.getSequenceIdChecked(-872008020);
            if(animationId != -1 && !spriteEffect.loc.animator.finished) {
                if(sequenceDef.runAnimId * 1296929353 != animationId && sequenceDef.runBackAnimId * -481874845 != animationId && animationId != -1636828753 * sequenceDef.runLeftAnimId && 836668453 * sequenceDef.runRightAnimId != animationId) {
                    if(sequenceDef.crawlAnimId * 812363785 == animationId || animationId == -677608827 * sequenceDef.crawlBackAnimId || sequenceDef.crawlLeftAnimId * -2147419903 == animationId || 1789555171 * sequenceDef.crawlRightAnimId == animationId) {
                        animationState = 3;
                    }
                } else {
                    animationState = 2;
                }
            } else {
                animationState = 0;
            }

            if(1411857071 * spriteEffect.state != animationState) {
                int sequenceId = OpHandlers.selectCapacity(spriteEffect.loc, 1956153642);
                if(sequenceId != -2074105691 * spriteEffect.sequenceId) {
                    boolean replace = false;
                    if(null != spriteEffect.primaryChannel) {
                        spriteEffect.timeLeft -= -850185728;
                        if(spriteEffect.timeLeft * -724264279 <= 0) {
                            spriteEffect.primaryChannel.beginMove(100, -1516325787);
                            IndexedCache.curveOwner.registerSprite(spriteEffect.primaryChannel, (byte)33);
                            spriteEffect.primaryChannel = null;
                            replace = true;
                        }
                    } else {
                        replace = true;
                    }

                    if(replace) {
                        spriteEffect.timeLeft = -345723299 * spriteEffect.loc.soundVolume;
                        spriteEffect.sequenceId = sequenceId * -537395411;
                        spriteEffect.state = animationState * -1181590449;
                    }
                } else {
                    spriteEffect.timeLeft = spriteEffect.loc.soundVolume * -345723299;
                    spriteEffect.state = -1181590449 * animationState;
                }
            }

            // Bounds are computed exactly as for NPCs above.
            Vector3 position = spriteEffect.loc.getTransform().translation;
            spriteEffect.startX = -1627498165 * (int)position.x;
            spriteEffect.endX = ((int)position.x + (spriteEffect.loc.getFootprintSizeB((byte)64) << 8)) * 139477995;
            spriteEffect.startY = (int)position.z * -1641216011;
            spriteEffect.endY = ((int)position.z + (spriteEffect.loc.getFootprintSizeB((byte)64) << 8)) * 767969861;
            spriteEffect.plane = spriteEffect.loc.level * -1333390875;
            SoundMixer.updateSpriteEffect(spriteEffect, listenerX, listenerY, listenerZ, listenerPlane, -114765302);
        }

    }

    static boolean isOpenJsFlag(String url, int mode, int dummy) {
        // Returns whatever openBrowserUrl returns for the URL and mode with the fixed tag
        // "openjs".
        return MinimapHints.openBrowserUrl(url, mode, "openjs", (short)2209);
    }
}
