import java.awt.Color;
import java.util.Calendar;

/**
 * Global client state plus static helpers for hint markers, display reset, movement animation
 * choice, renderer rebuilds and per-tick actor animation.
 */
public final class client extends AppletBase {

	public static int gameState2;
	public static boolean connectionLost;
	public static RegionLoader worldMap;
	static int[] angleTable;
	/**
	 * drawEntityMarkers reads this after each projection: index 0 above -1 means the point is
	 * drawn, and indices 0 and 1 are added to the caller's x and y.
	 */
	public static float[] screenPos;
	static int[] levelFlags;
	public static int frameCounter;
	public static int canvasTag;
	public static int actionCode;
	public static HintMarker[] effects;
	public static PacketBuffer connection2;
	static Calendar calendar;
	public static boolean loading;
	

	static final void resetState() {
		actionCode = 1737271443;
		gameState2 = 1314410341;
		connection2 = null;
		ClientActions.reset((byte) 45);
	}
	
	/**
	 * Only markers of type 2 are drawn; null slots in the effects array are skipped.
	 */
	static final void drawEntityMarkers(int x, int y, int dx, int dy, int level, int underlaySelector) {
		HintMarker[] effects = client.effects;
		for (int index = 0; index < effects.length; index++) {
			HintMarker entry = effects[index];
			if (entry != null && entry.type * 757792979 == 2) {
				Projection.projectToScreen(-111610311 * entry.worldX, entry.worldZ * -855342625, 1787909613 * entry.plane, 0, 968842130 * entry.height, false, false, 825654753);
				// the icon blinks: drawn for 10 of every 20 frames while on screen
				if (screenPos[0] > -1.0F && frameCounter % 20 < 10) {
					// The sprite is shifted 12 left and 28 up from the projected point, so a point
					// at 100,200 puts the sprite's corner at 88,172.
					SpriteStore.hintIcons[187651275 * entry.iconIndex].draw((int) (x + screenPos[0] - 12.0F), (int) (y + screenPos[1] - 28.0F));
				}
			}
		}
	}
	
	/**
	 * The old input handler, session handle and handler are released before new ones are created
	 * on the same canvas.
	 */
	static void resetDisplay() {
		NodeList.inputHandler.detach(-1263740027);
		ClientStateSync.sessionHandle.release(13437309);
		InputRegistry.handler.dispose(2065582358);
		LoaderConfig.canvas.setBackground(Color.black);
		canvasTag = 1455345751;
		NodeList.inputHandler = RenderFactory.create(LoaderConfig.canvas, 679471819);
		ClientStateSync.sessionHandle = SessionHandles.createRenderer(LoaderConfig.canvas, true, 1137316303);
	}

	/**
	 * Picks the movement animation for one tick. It checks standing first, then strafing toward a
	 * target, then moving straight once facing is settled, then turning. A variant marked -1 falls
	 * back to the plain walk, run or crawl.
	 */
	static void applyMovementInput(ActorBase actor, int mode, int directionIndex, int turn) {
		AnimationFrameSet frames = actor.getFrameSet((byte) 8);
		ConditionalLayer layer = actor.movementLayer;
		// difference between target and current facing, as a 14-bit angle
		int angleDelta = actor.targetAngle * -360609671 - actor.rotation.yaw * -2060926475 & 16383;
		if (mode == MovementMode.STATIONARY.id) {
			if (0 == angleDelta && actor.turnDelay * 883505935 <= 25) {
				// Idle is replayed only when the layer is not already playing an animation from
				// the idle set, so idle is not restarted every tick.
				if (!layer.playingIdle || !frames.containsIdle(layer.getAnimationId(-1831838121), (byte) 102)) {
					layer.play(frames.getIdleAnimation((byte) 61), false, true, -677084241);
					// The flag stays false if play left the layer with no animation.
					layer.playingIdle = layer.hasAnimation((byte) 5);
				}
			} else if (turn < 0 && -564616365 * frames.standTurnLeft != -1) {
				layer.play(frames.standTurnLeft * -564616365, false, true, 1392898124);
				layer.playingIdle = false;
			} else if (turn > 0 && -593828441 * frames.standTurnRight != -1) {
				layer.play(frames.standTurnRight * -593828441, false, true, -1496440277);
				layer.playingIdle = false;
			} else if (!layer.playingIdle || !frames.containsIdle(layer.getAnimationId(-1561952376), (byte) 11)) {
				layer.play(frames.getIdleAnimation((byte) 42), false, true, -28146695);
				layer.playingIdle = actor.movementLayer.hasAnimation((byte) 113);
			}
		} else if (-1 != actor.targetIndex * 441155267 && (angleDelta >= 10240 || angleDelta <= 2048)) {
			// Movement direction relative to facing, 0 to 16383. Above 2048 and up to 6144 picks
			// the left variant. From 10240 up to but not 14336 picks the right variant. Between
			// 6144 and 10240 picks back. Anything else plays forward. directionIndex must be a
			// valid angleTable index.
			int relativeAngle = angleTable[directionIndex] - actor.rotation.yaw * -2060926475 & 16383;
			// Run variants are used only when a base run animation exists; otherwise the walk
			// variants below apply.
			if (MovementMode.RUN.id == mode && -1 != 1296929353 * frames.run) {
				if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.runLeft * -1636828753) {
					layer.play(frames.runLeft * -1636828753, false, true, -2002358451);
				} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != 836668453 * frames.runRight) {
					layer.play(836668453 * frames.runRight, false, true, 127187753);
				} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != -481874845 * frames.runBack) {
					layer.play(frames.runBack * -481874845, false, true, 164363141);
				} else {
					layer.play(1296929353 * frames.run, false, true, -1054225191);
				}
			} else if (MovementMode.CRAWL.id == mode && 812363785 * frames.crawl != -1) {
				if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.crawlLeft * -2147419903) {
					layer.play(frames.crawlLeft * -2147419903, false, true, -482112589);
				} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != 1789555171 * frames.crawlRight) {
					layer.play(1789555171 * frames.crawlRight, false, true, -1284444958);
				} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != -677608827 * frames.crawlBack) {
					layer.play(-677608827 * frames.crawlBack, false, true, -2001323218);
				} else {
					layer.play(812363785 * frames.crawl, false, true, -1260202517);
				}
			} else if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.walkLeft * 733182881) {
				layer.play(frames.walkLeft * 733182881, false, true, 741907796);
			} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != -841196961 * frames.walkRight) {
				layer.play(-841196961 * frames.walkRight, false, true, 185216140);
			} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != 733457597 * frames.walkBack) {
				layer.play(733457597 * frames.walkBack, false, true, -1043293192);
			} else {
				layer.play(1204719565 * frames.walk, false, true, 182738074);
			}
			layer.playingIdle = false;
		} else if (angleDelta == 0 && 883505935 * actor.turnDelay <= 25) {
			if (MovementMode.RUN.id == mode && 1296929353 * frames.run != -1) {
				layer.play(frames.run * 1296929353, false, true, -242834015);
			} else if (mode == MovementMode.CRAWL.id && 812363785 * frames.crawl != -1) {
				layer.play(frames.crawl * 812363785, false, true, -1368555170);
			} else {
				layer.play(1204719565 * frames.walk, false, true, -1437335882);
			}
			layer.playingIdle = false;
		} else {
			if (MovementMode.RUN.id == mode && -1 != 1296929353 * frames.run) {
				if (turn < 0 && -1 != 87767869 * frames.runTurnLeft) {
					layer.play(87767869 * frames.runTurnLeft, false, true, 1846984394);
				} else if (turn > 0 && -1 != frames.runTurnRight * 1743302819) {
					layer.play(1743302819 * frames.runTurnRight, false, true, -1400736906);
				} else {
					layer.play(1296929353 * frames.run, false, true, -1106389041);
				}
			} else if (mode == MovementMode.CRAWL.id && -1 != 812363785 * frames.crawl) {
				if (turn < 0 && frames.crawlTurnLeft * -2080474463 != -1) {
					layer.play(-2080474463 * frames.crawlTurnLeft, false, true, -1389592560);
				} else if (turn > 0 && -1 != frames.crawlTurnRight * 937383705) {
					layer.play(937383705 * frames.crawlTurnRight, false, true, 736287908);
				} else {
					layer.play(812363785 * frames.crawl, false, true, -1049438397);
				}
			} else if (turn < 0 && -1 != -248620507 * frames.walkTurnLeft) {
				layer.play(frames.walkTurnLeft * -248620507, false, true, 1761754197);
			} else if (turn > 0 && -1 != frames.walkTurnRight * -1691379181) {
				layer.play(-1691379181 * frames.walkTurnRight, false, true, 1486988070);
			} else {
				layer.play(1204719565 * frames.walk, false, true, 97593107);
			}
			layer.playingIdle = false;
		}
	}

	/**
	 * Same selection tree as applyMovementInput; a change to one must be made in both.
	 */
	static void applyMovementInputAlt(ActorBase actor, int mode, int directionIndex, int turn) {
		AnimationFrameSet frames = actor.getFrameSet((byte) 8);
		ConditionalLayer layer = actor.movementLayer;
		// difference between target and current facing, as a 14-bit angle
		int angleDelta = actor.targetAngle * -360609671 - actor.rotation.yaw * -2060926475 & 16383;
		if (mode == MovementMode.STATIONARY.id) {
			if (0 == angleDelta && actor.turnDelay * 883505935 <= 25) {
				if (!layer.playingIdle || !frames.containsIdle(layer.getAnimationId(-1936091324), (byte) 123)) {
					layer.play(frames.getIdleAnimation((byte) 69), false, true, 897854622);
					layer.playingIdle = layer.hasAnimation((byte) 65);
				}
			} else if (turn < 0 && -564616365 * frames.standTurnLeft != -1) {
				layer.play(frames.standTurnLeft * -564616365, false, true, -938510928);
				layer.playingIdle = false;
			} else if (turn > 0 && -593828441 * frames.standTurnRight != -1) {
				layer.play(frames.standTurnRight * -593828441, false, true, -190798170);
				layer.playingIdle = false;
			} else if (!layer.playingIdle || !frames.containsIdle(layer.getAnimationId(-589794177), (byte) 30)) {
				layer.play(frames.getIdleAnimation((byte) 48), false, true, 1237685784);
				layer.playingIdle = actor.movementLayer.hasAnimation((byte) 120);
			}
		} else if (-1 != actor.targetIndex * 441155267 && (angleDelta >= 10240 || angleDelta <= 2048)) {
			int relativeAngle = angleTable[directionIndex] - actor.rotation.yaw * -2060926475 & 16383;
			if (MovementMode.RUN.id == mode && -1 != 1296929353 * frames.run) {
				if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.runLeft * -1636828753) {
					layer.play(frames.runLeft * -1636828753, false, true, 236152871);
				} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != 836668453 * frames.runRight) {
					layer.play(836668453 * frames.runRight, false, true, -1186018581);
				} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != -481874845 * frames.runBack) {
					layer.play(frames.runBack * -481874845, false, true, 1079470188);
				} else {
					layer.play(1296929353 * frames.run, false, true, -945882988);
				}
			} else if (MovementMode.CRAWL.id == mode && 812363785 * frames.crawl != -1) {
				if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.crawlLeft * -2147419903) {
					layer.play(frames.crawlLeft * -2147419903, false, true, 629435510);
				} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != 1789555171 * frames.crawlRight) {
					layer.play(1789555171 * frames.crawlRight, false, true, -1299419924);
				} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != -677608827 * frames.crawlBack) {
					layer.play(-677608827 * frames.crawlBack, false, true, -221010771);
				} else {
					layer.play(812363785 * frames.crawl, false, true, -258745865);
				}
			} else if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.walkLeft * 733182881) {
				layer.play(frames.walkLeft * 733182881, false, true, -806232162);
			} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != -841196961 * frames.walkRight) {
				layer.play(-841196961 * frames.walkRight, false, true, 886248606);
			} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != 733457597 * frames.walkBack) {
				layer.play(733457597 * frames.walkBack, false, true, 696149314);
			} else {
				layer.play(1204719565 * frames.walk, false, true, -2024699277);
			}
			layer.playingIdle = false;
		} else if (angleDelta == 0 && 883505935 * actor.turnDelay <= 25) {
			if (MovementMode.RUN.id == mode && 1296929353 * frames.run != -1) {
				layer.play(frames.run * 1296929353, false, true, 1658140539);
			} else if (mode == MovementMode.CRAWL.id && 812363785 * frames.crawl != -1) {
				layer.play(frames.crawl * 812363785, false, true, -1082016509);
			} else {
				layer.play(1204719565 * frames.walk, false, true, 656526794);
			}
			layer.playingIdle = false;
		} else {
			if (MovementMode.RUN.id == mode && -1 != 1296929353 * frames.run) {
				if (turn < 0 && -1 != 87767869 * frames.runTurnLeft) {
					layer.play(87767869 * frames.runTurnLeft, false, true, -1118846810);
				} else if (turn > 0 && -1 != frames.runTurnRight * 1743302819) {
					layer.play(1743302819 * frames.runTurnRight, false, true, 358604207);
				} else {
					layer.play(1296929353 * frames.run, false, true, -1167527884);
				}
			} else if (mode == MovementMode.CRAWL.id && -1 != 812363785 * frames.crawl) {
				if (turn < 0 && frames.crawlTurnLeft * -2080474463 != -1) {
					layer.play(-2080474463 * frames.crawlTurnLeft, false, true, -1135036963);
				} else if (turn > 0 && -1 != frames.crawlTurnRight * 937383705) {
					layer.play(937383705 * frames.crawlTurnRight, false, true, -467194955);
				} else {
					layer.play(812363785 * frames.crawl, false, true, -10457741);
				}
			} else if (turn < 0 && -1 != -248620507 * frames.walkTurnLeft) {
				layer.play(frames.walkTurnLeft * -248620507, false, true, -764100035);
			} else if (turn > 0 && -1 != frames.walkTurnRight * -1691379181) {
				layer.play(-1691379181 * frames.walkTurnRight, false, true, 413839653);
			} else {
				layer.play(1204719565 * frames.walk, false, true, 74317307);
			}
			layer.playingIdle = false;
		}
	}
	
	/**
	 * Rebuilds the renderer for a display mode. A nonzero mode that fails to build reverts the
	 * setting to 0 and hands off to SessionRecovery.retryLoad instead of finishing here.
	 */
	public static void loadWorld3(int mode, String message, boolean persist)
    {
        if(mode != 0)
        {
            // A temporary mode-0 renderer used only to show the message while the real renderer is
            // built.
            Canvas wid = null;
            if(null != message)
            {
                wid = FrameHeader.create(0, LoaderConfig.canvas, ModelCache.store, ActionCondition.displayRequest, LoadPriority.current, 0, 1630828030);
                wid.setOption(1, 0);
                LocationLink link = LocationFactory.create(PlacementDef.sceneFlags, Settings4.language * -1414627977, 0, (byte) 127);
                Palette palette = wid.createPalette(link, (ModelArray[]) (ModelArray[]) ArchiveLoader.loadAll(Effect.archive, -1414627977 * Settings4.language, 0), true);
                ClientUtils.prepare((byte) 82);
                ScriptOpcodes.drawText(message, true, wid, palette, link, -1070554436);
                try
                {
                    wid.dispose(-1268928138);
                    wid = null;
                }
                catch(Throwable ignored)
                {
                }
            }
            try
            {
                // Memory is freed before creation so the new renderer's allocation has the most
                // room.
                Hashing.releaseMemory(-2107740035);
                System.gc();
                LinkList.renderer = FrameHeader.create(mode, LoaderConfig.canvas, ModelCache.store, ActionCondition.displayRequest, LoadPriority.current, 2 * ClientRoot.settings.bufferSize.getValue(1832451519), 988597082);
                if(LinkList.renderer.supportsBuffers())
                {
                	// the larger buffer is used unless the memory check says otherwise
                	boolean largeBuffer = true;
                    try
                    {
                        // Only more than 256 picks the larger size; exactly 256 picks the smaller.
                        largeBuffer = -1297559227 * MemoryConfig.system.memoryMb > 256;
                    }
                    catch(Throwable ignored)
                    {
                    }
                    ArchiveBuffer buffer;
                    if(largeBuffer)
                        buffer = LinkList.renderer.allocateBuffer(146800640);
                    else
                        buffer = LinkList.renderer.allocateBuffer(104857600);
                    LinkList.renderer.setBuffer(buffer);
                }
            }
            catch(Throwable failure)
            {
                switch(mode)
                {
                case 1:
                	Logger.log(LogLevel.MODE_ONE_FAILURE, (byte) -12);
                    break;

                case 3:
                	Logger.log(LogLevel.MODE_THREE_FAILURE, (byte) -98);
                    break;
                }
                // After out-of-memory, detail and buffer size drop to 0 so the retry asks for
                // less.
                if(failure instanceof OutOfMemoryWrapper)
                {
                    ClientRoot.settings.detailLevel.setValue(0, (byte) 4);
                    ClientRoot.settings.bufferSize.setValue(0, (byte) 34);
                }
                // Read before the mode is forced to 0, so the retry receives the mode in effect
                // when this call began.
                int previousMode = ClientRoot.settings.displayMode.currentValue((byte)21);
                ClientRoot.settings.apply(ClientRoot.settings.displayMode, 0, (byte) 14);
                if(wid != null)
                    try
                    {
                        wid.dispose(-1268928138);
                        wid = null;
                    }
                    catch(Throwable ignored)
                    {
                    }
                Hashing.releaseMemory(-233104853);
                System.gc();
                // Returning here keeps the steps below from applying the mode that just failed.
                SessionRecovery.retryLoad(previousMode, message, persist, -1363852515);
                return;
            }
            finally
            {
                // Covers the case where the earlier dispose threw and left wid set. A successful
                // dispose nulls wid, so it is never disposed twice.
                if(null != wid)
                    try
                    {
                        wid.dispose(-1268928138);
                    }
                    catch(Throwable ignored) { }
            }
        } else
        {
            // Mode 0 has no fallback; any failure here propagates to the caller.
            LinkList.renderer = FrameHeader.create(0, LoaderConfig.canvas, ModelCache.store, ActionCondition.displayRequest, LoadPriority.current, 2 * ClientRoot.settings.bufferSize.getValue(1227563816), -97523616);
            if(message != null)
            {
                LinkList.renderer.setOption(1, 0);
                LocationLink link = LocationFactory.create(PlacementDef.sceneFlags, -1414627977 * Settings4.language, 0, (byte) 62);
                Palette palette = LinkList.renderer.createPalette(link, (ModelArray[]) (ModelArray[]) ArchiveLoader.loadAll(Effect.archive, Settings4.language * -1414627977, 0), true);
                ClientUtils.prepare((byte) 73);
                ScriptOpcodes.drawText(message, true, LinkList.renderer, palette, link, -1384626197);
            }
        }
        // With persist, the flag is set to false before the mode is applied. Without it, the flag
        // is set to true only after, so apply sees whatever flag was already there.
        if(persist)
            ClientRoot.settings.setFlag(ClientRoot.settings.displayMode, !persist, -1049703528);
        ClientRoot.settings.apply(ClientRoot.settings.displayMode, mode, (byte) 14);
        if(!persist)
            ClientRoot.settings.setFlag(ClientRoot.settings.displayMode, !persist, -493001853);
        // Everything below configures the new renderer and must run after it has been assigned.
        CacheEntry.clear(-2125772776);
        LinkList.renderer.setCapacity(20000);
        LinkList.renderer.setBatchSize(32);
        worldMap.prepare(-913062334);
        // Sync is applied only on accelerated renderers, and is on only when syncMode is 1.
        if(LinkList.renderer.isAccelerated())
            Settings4.applySync(1 == ClientRoot.settings.syncMode.currentValue((byte) -37), -1537992784);
        worldMap.initialize((byte)0);
        worldMap.getLayer(-287325044).invalidate((byte)57);
        GameLogic.refresh(605076422);
        loading = false;
        connectionLost = true;
        ClientStateSync.cachedEntries = null;
        LinkList.renderer.setDepthRange(0.0F, 1.0F);
    }

	/**
	 * Advances one tick of the actor's movement layer, effect slots, action animation and
	 * overlays, in that order.
	 */
	static final void updateActor(ActorBase actor) {
		ConditionalLayer layer = actor.movementLayer;
		// Advancing happens only when an animation is loaded. When it finishes, an idle loop picks
		// a fresh idle animation before restarting.
		if (layer.hasAnimation((byte) 67) && layer.advance(1, -1485142724) && layer.isFinished((byte) -32)) {
			if (layer.playingIdle) {
				layer.play(actor.getFrameSet((byte) 8).getIdleAnimation((byte) 70), false, true, 1086747869);
				layer.playingIdle = layer.hasAnimation((byte) 38);
			}
			layer.restart(-842251593);
		}
		int slot;
		for (slot = 0; slot < actor.effectSlots.length; slot++) {
			if (-1 != -1859478401 * actor.effectSlots[slot].effectId) {
				AnimationSequence sequence = actor.effectSlots[slot].player;
				if (sequence.hasDefinition(-728134926)) {
					EffectDefinition effect = Definitions.effectDefinitions.get(actor.effectSlots[slot].effectId * -1859478401, (short) 128);
					ModelDefinition definition = sequence.getDefinition(770559254);
					if (effect.interruptible) {
						if (-1975992219 * definition.replayMode == 3) {
							// This test recurs below: the actor has a path, and the current frame
							// has reached both the start and end cycles. Replay mode 3 then
							// cancels the effect.
							if (1727330225 * actor.pathLength > 0 && 507300239 * actor.moveStartCycle <= frameCounter && -755509433 * actor.moveEndCycle < frameCounter) {
								sequence.setAnimation(-1, 1942837257);
								// The same value written when an effect finishes, so a cancelled
								// slot looks like an ended one.
								actor.effectSlots[slot].effectId = -1476993919;
								continue;
							}
						} else if (-1975992219 * definition.replayMode == 1 && actor.pathLength * 1727330225 > 0 && 507300239 * actor.moveStartCycle <= frameCounter
								&& -755509433 * actor.moveEndCycle < frameCounter) {
							// Replay mode 1 freezes the effect: it is not advanced this tick but
							// stays in its slot.
							continue;
						}
					}
				}
				if (sequence.advance(1, 316465860) && sequence.isFinished((byte) -49)) {
					sequence.setAnimation(-1, 176975995);
					actor.effectSlots[slot].effectId = -1476993919;
				}
			}
		}
		AnimationSequence action = actor.actionAnimation;
		// The labelled block lets cancel and freeze skip the advance at the end.
		actionCheck: {
			if (action.hasAnimation((byte) 120)) {
				ModelDefinition definition = action.getDefinition(-656068034);
				if (-1975992219 * definition.replayMode == 3) {
					if (1727330225 * actor.pathLength > 0 && 507300239 * actor.moveStartCycle <= frameCounter && -755509433 * actor.moveEndCycle < frameCounter) {
						actor.actionTarget = null;
						action.setAnimation(-1, 994715340);
						break actionCheck;
					}
				} else if (definition.replayMode * -1975992219 == 1) {
					if (1727330225 * actor.pathLength > 0 && 507300239 * actor.moveStartCycle <= frameCounter && -755509433 * actor.moveEndCycle < frameCounter) {
						// Mode 1 holds the action while moving; mode 0 is restored once the
						// movement condition no longer holds.
						action.setMode(1, -1360780746);
						break actionCheck;
					}
					action.setMode(0, 585445886);
				}
				if (action.advance(1, -806718182) && action.isFinished((byte) -87)) {
					actor.actionTarget = null;
					action.setAnimation(-1, -967486595);
				}
			}
		}
		for (slot = 0; slot < actor.overlays.length; slot++) {
			ActorOverlay overlay = actor.overlays[slot];
			if (null != overlay) {
				// An overlay waits out its delay before it starts advancing, and its slot is
				// cleared once it finishes.
				if (1008585121 * overlay.delay > 0) {
					overlay.delay -= 928275041;
				} else if (overlay.advance(1, -668760696) && overlay.isFinished((byte) -2)) {
					actor.overlays[slot] = null;
				}
			}
		}
	}
}
