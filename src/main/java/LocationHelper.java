/**
 * Keeps a track, a buffer handle and a loop flag, with timer and delay counters that the
 * constructor and both resets set to the same start values. Static helpers scale and clamp a 7-bit
 * value and write results onto a ScriptState int stack. Others clear, place or customise a
 * world-map location after bounds and renderer checks, or prepare session keys for login.
 */
public class LocationHelper {
	MusicTrack soundChannel;
	PacketBuffer handle;

	int timer;
	boolean loop;
	int delay;
	static int defaultTimer;

	void reset() {
		// Only a non-looping instance releases its handle, and a null handle is skipped.
		if (this.handle != null && false == this.loop) {
			this.handle.release(1510934155);
		}
		this.timer = 237913565;
		this.delay = 1026588475;
	}

	void resetState(int dummy) {
		// Same steps as reset; the argument is ignored.
		if (this.handle != null && false == this.loop) {
			this.handle.release(1762945814);
		}
		this.timer = 237913565;
		this.delay = 1026588475;
	}

	LocationHelper(MusicTrack channel, PacketBuffer buffer, boolean looping) {
		this.soundChannel = channel;
		this.handle = buffer;
		this.loop = looping;
		this.timer = 237913565;
		this.delay = 1026588475;
	}

	public static int clampScaled(int value, int scale, byte dummy) {
		// scale the low 7 bits and keep them within 2..126
		int scaled = (value & 127) * scale >> 7;
		// A zero low part or a negative scale lands on 2; a low part of 127 with scale 200 gives
		// 198, which is capped to 126.
		if (scaled < 2) {
			scaled = 2;
		} else if (scaled > 126) {
			scaled = 126;
		}

		// The 0xFF80 mask drops bits above 15. For value 448 and scale 64: 448 & 127 = 64, 64 * 64
		// >> 7 = 32, and 32 plus 384 gives 416.
		return (value & '\uff80') + scaled;
	}

	static final void pushArrayElement(ScriptState state, int dummy) {
		// Copies the operand selected by state.priority into the int-stack slot just below the
		// adjusted pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.intOperands[-630397633 * state.priority];
	}

	public static void queueRequest(CallbackSource source, byte dummy) {
		CallbackQueue.enqueueCallback(new PayloadDecoderB(source));
	}

	public static void setTexturesFor(FrameSet frameSet, ObjectDef definition, boolean flag, byte dummy) {
		SizedConstant.refreshLocModel(frameSet.frames, definition, flag, -2109014167);
	}

	static final void placeObject(int level, int layer, int x, int y, int locId, int rotation, int shape, int animId, int duration, byte dummy) {
		// The outer one-tile border is skipped: with a width of 104, x must lie in 1..102.
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) -44) - 2 && y <= client.worldMap.getHeightTiles(419677567) - 2) {
			int renderLevel = level;
			// A bridge tile below level 3 renders one level up, while clearing still uses the
			// given level.
			if (level < 3 && client.worldMap.getTileFlagMap(18120445).isBridgeTileChecked(x, y, (byte) -64)) {
				renderLevel = level + 1;
			}

			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			client.worldMap.getScene((byte) 65).clearLocation(LinkList.dataFile, level, layer, x, y, -1151969266);
			// A negative locId only clears the slot.
			if (locId >= 0) {
				// temporarily force the option to 1 while placing, then restore it
				int savedValue = ClientState.settings.music.getLevel(2135280462);
				ClientState.settings.readPacketData(ClientState.settings.music, 1, (byte) 14);
				client.worldMap.getScene((byte) 89).placeLocation(LinkList.dataFile, renderLevel, level, x, y, locId, rotation, shape, animId, duration, (byte) 16);
				ClientState.settings.readPacketData(ClientState.settings.music, savedValue, (byte) 14);
			}

			// Refreshed for the local player's level after a removal as well as after a placement.
			TileFlagMap.markReachableTiles(ComponentLoader.localPlayer.level, 1603311151);
		}
	}

	static final void pushDefinitionSize(ScriptState state, byte dummy) {
		// Resolves an id read from the stack through getWidgetForId, then writes its scaled
		// modelAngleX into the slot below the pointer.
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 312271080);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1472128793 * definition.modelAngleX;
	}

	static boolean tryLoadSession(byte dummy) {
		LoginManager.connectionMode = -945632519;
		LoginManager.activeConnection = client.gameConnection;
		// With no RSA key, the session keys already stored stay as they are and are used below.
		if (client.rsaKey != null) {
			PacketBuffer buffer = new PacketBuffer(client.rsaKey);
			LoginManager.sessionKey = buffer.readLong((byte) -107) * -4619491366376231185L;
			LoginManager.sessionKeyHigh = buffer.readLong((byte) -84) * 2393606332861834889L;
		}

		// A negative key reports entry 35 and fails, while a zero or positive key goes on to the
		// credential step.
		if (7657550758800113679L * LoginManager.sessionKey < 0L) {
			DisabledSetting.triggerEntry(35, (short) -26116);
			return false;
		} else {
			return TimeConstants.applyLoginCredentials(false, true, "", "", LoginManager.sessionKey * 7657550758800113679L);
		}
	}

	static final void applyToLocation(int level, int layer, int x, int y, LocCustomisation frame, byte dummy) {
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) 22) - 2 && y <= client.worldMap.getHeightTiles(730235528) - 2) {
			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			WorldObject entity = client.worldMap.getScene((byte) 70).getLocation(level, layer, x, y, (short) -26822);
			if (entity != null) {
				// Types are tested in this order and the first match wins; other types and empty
				// slots are left unchanged.
				if (entity instanceof AnimatedSceneLocation) {
					((AnimatedSceneLocation) entity).applyOverlay(frame, 1858905028);
				} else if (entity instanceof SceneEntity) {
					((SceneEntity) entity).bindEffectOnce(frame, (byte) 16);
				} else if (entity instanceof AnimatedLocationEntity) {
					((AnimatedLocationEntity) entity).pushClientStateWithFlags(frame, 277969359);
				} else if (entity instanceof DecorObject) {
					((DecorObject) entity).setSource(frame, -2136924508);
				}
			}

		}
	}
}
