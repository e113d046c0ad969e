/*
 * Runs a sound pass over owner's state until owner.stopped is set. Each pass calls
 * refreshAvailableIndexed on every mixer, then cancelAll on each MusicTrack of every StateKind key
 * in the owner's channel map that is not flagged, then flushPendingAt on every mixer, then
 * LinkedNode.emitLongDigits(6L). run, the Runnable entry point, and the four runTickLoop methods
 * each perform that same pass, run in a labelled-loop form. Any exception ends the loop and is
 * reported through DefinitionCache2.reportError and printed. The static methods are script ops
 * acting on a ScriptState, plus a mapping from a screen box to world map coordinates.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class TickRunnable implements Runnable {
	ThreadedSoundSystem owner;

	public static AttributeList sharedNode;

	/**
	 * owner.stopped is only checked between passes, so a stop request takes effect after the
	 * current flush.
	 */
	public void runTickLoop() {
		try {
			while (!owner.stopped) {
				for (SoundMixer l : (List<SoundMixer>) owner.mixers) {
					l.refreshAvailableIndexed(-61710454);
				}

				// The map is fetched again each pass, so changes the owner makes to it show up on
				// the next pass.
				HashMap<StateKind, MusicTrack[]> channelMap = owner.getChannelMap(-1844153184);
				Iterator iterator = channelMap.keySet().iterator();

				// This while (true) runs once and leaves by the break; it only groups the cancel
				// and flush phases.
				while (true) {
					while (iterator.hasNext()) {
						StateKind priority = (StateKind) iterator.next();
						// Flagged keys are skipped, leaving their channels untouched this pass.
						if (priority.flagged) {
							continue;
						}

						MusicTrack[] channels = channelMap.get(priority);

						for (int index = 0; index < channels.length; ++index) {
							MusicTrack channel = channels[index];
							channel.cancelAll(1629596757);
						}
					}

					// The iterator variable is reused for the mixer list; flushing starts only
					// after every cancel of the pass.
					iterator = owner.mixers.iterator();

					while (iterator.hasNext()) {
						SoundMixer mixer = (SoundMixer) iterator.next();
						mixer.flushPendingAt(1735645752);
					}

					LinkedNode.emitLongDigits(6L);
					break;
				}
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, 704534417);
			exception.printStackTrace();
		}

	}

	// Refreshes the mixers, fills every channel that is not paused, then flushes the mixers, until stopped
	@Override
	public void run() {
		try {
			while (!owner.stopped) {
				Iterator iterator = owner.mixers.iterator();

				HashMap channelMap;
				// mixerLoop is left only by the break after the flush, which goes back to the
				// stopped check; one iterator walks the mixers, then the map keys, then the mixers
				// again.
				mixerLoop: while (true) {
					if (!iterator.hasNext()) {
						channelMap = owner.getChannelMap(-2103994736);
						iterator = channelMap.keySet().iterator();

						while (true) {
							while (true) {
								StateKind priority;
								MusicTrack[] channels;
								// The do-while skips flagged keys; when the keys run out, the
								// flush runs and the pass ends.
								do {
									if (!iterator.hasNext()) {
										iterator = owner.mixers.iterator();

										while (iterator.hasNext()) {
											SoundMixer mixer = (SoundMixer) iterator.next();
											mixer.flushPendingAt(-292013287);
										}

										LinkedNode.emitLongDigits(6L);
										break mixerLoop;
									}

									priority = (StateKind) iterator.next();
								} while (priority.flagged);

								channels = (MusicTrack[]) channelMap.get(priority);

								for (int index = 0; index < channels.length; ++index) {
									MusicTrack channel = channels[index];
									channel.cancelAll(1629596757);
								}
							}
						}
					}

					// Reached while mixers remain, so each is refreshed before the map is fetched.
					SoundMixer l = (SoundMixer) iterator.next();
					l.refreshAvailableIndexed(-2013650386);
				}
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, -1448162425);
			exception.printStackTrace();
		}

	}

	TickRunnable(ThreadedSoundSystem owner) {
		this.owner = owner;
	}

	/**
	 * Same pass as runTickLoop; only the int arguments differ.
	 */
	public void runTickLoopAlt() {
		try {
			while (!owner.stopped) {
				for (SoundMixer l : (List<SoundMixer>) owner.mixers) {
					l.refreshAvailableIndexed(407628220);
				}

				HashMap<StateKind, MusicTrack[]> channelMap = owner.getChannelMap(-2146811553);
				Iterator iterator = channelMap.keySet().iterator();

				while (true) {
					while (iterator.hasNext()) {
						StateKind priority = (StateKind) iterator.next();
						if (priority.flagged) {
							continue;
						}

						MusicTrack[] channels = channelMap.get(priority);

						for (int index = 0; index < channels.length; ++index) {
							MusicTrack channel = channels[index];
							channel.cancelAll(1629596757);
						}
					}

					iterator = owner.mixers.iterator();

					while (iterator.hasNext()) {
						SoundMixer mixer = (SoundMixer) iterator.next();
						mixer.flushPendingAt(-1996740586);
					}

					LinkedNode.emitLongDigits(6L);
					break;
				}
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, 1978923522);
			exception.printStackTrace();
		}

	}

	/**
	 * Same pass again, with other int arguments.
	 */
	public void runTickLoopSecond() {
		try {
			while (!owner.stopped) {
				for (SoundMixer l : (List<SoundMixer>) owner.mixers) {
					l.refreshAvailableIndexed(-1199504422);
				}

				HashMap<StateKind, MusicTrack[]> channelMap = owner.getChannelMap(-2057435791);
				Iterator iterator = channelMap.keySet().iterator();

				while (true) {
					while (iterator.hasNext()) {
						StateKind priority = (StateKind) iterator.next();
						if (priority.flagged) {
							continue;
						}

						MusicTrack[] channels = channelMap.get(priority);

						for (int index = 0; index < channels.length; ++index) {
							MusicTrack channel = channels[index];
							channel.cancelAll(1629596757);
						}
					}

					iterator = owner.mixers.iterator();

					while (iterator.hasNext()) {
						SoundMixer mixer = (SoundMixer) iterator.next();
						mixer.flushPendingAt(-1454838787);
					}

					LinkedNode.emitLongDigits(6L);
					break;
				}
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, 2002753931);
			exception.printStackTrace();
		}

	}

	public void runTickLoopThird() {
		try {
			while (!owner.stopped) {
				for (SoundMixer l : (List<SoundMixer>) owner.mixers) {
					l.refreshAvailableIndexed(-2073543025);
				}

				HashMap<StateKind, MusicTrack[]> channelMap = owner.getChannelMap(-1827396922);
				Iterator iterator = channelMap.keySet().iterator();

				while (true) {
					while (iterator.hasNext()) {
						StateKind priority = (StateKind) iterator.next();
						if (priority.flagged) {
							continue;
						}

						MusicTrack[] channels = channelMap.get(priority);

						for (int index = 0; index < channels.length; ++index) {
							MusicTrack channel = channels[index];
							channel.cancelAll(1629596757);
						}
					}

					iterator = owner.mixers.iterator();

					while (iterator.hasNext()) {
						SoundMixer mixer = (SoundMixer) iterator.next();
						mixer.flushPendingAt(524261198);
					}

					LinkedNode.emitLongDigits(6L);
					break;
				}
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, -264137396);
			exception.printStackTrace();
		}

	}

	static final void resolveConditionalOperand(ScriptState state, int dummy) {
		// altCursor is used while state.paused is set, otherwise cursor.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ItemLookup.applyStackString(frame.currentObject, frame.frameSet, state, (byte) 34);
	}

	static final void pushArrayLength(ScriptState state, byte dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		StructDefinition entry = ClientStateController.definitionLoader.getDefinition(id, (byte) 124);
		// A struct with no ids array pushes 0 rather than failing.
		if (entry.ids == null) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815
					- 1] = entry.ids.length;
		}

	}

	static final void invokeLookupAndPush(ScriptState state, int dummy) {
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// packed >> 16 keeps the high half as the scriptContexts index while the whole value names
		// the widget: 0x0005000A selects context 5.
		WidgetScripts.execute(AbstractInterfaceOverlay.getWidgetForId(packed, -835766616),
				PackedBitsChange.scriptContexts[packed >> 16], false, 0, state, (byte) -36);
	}

	/**
	 * Shrinks one side of the width by height box to the world map's aspect ratio (as
	 * MinimapController.setCameraFromScreen). With a map 800 high and 600 wide and height 300,
	 * scaledWidth is 300 / 1.333 = 225.
	 */
	static void updateCameraViewport(int x, int y, int width, int height, int dummy) {
		float aspect = (float) CameraOffsetHolder.mapHeight / CameraOffsetHolder.mapWidth;
		int scaledWidth = width;
		int scaledHeight = height;
		if (aspect < 1.0F) {
			scaledHeight = (int) ((float) width * aspect);
		} else {
			scaledWidth = (int) ((float) height / aspect);
		}

		// The point is shifted by half the trimmed margin: with width 400 and scaledWidth 225 the
		// margin is 175 / 2 = 87, so x 200 gives offsetX 113.
		int offsetX = x - (width - scaledWidth) / 2;
		int offsetY = y - (height - scaledHeight) / 2;
		// Continuing that example, 600 * 113 / 225 = 301 before the multiplier; a scaled side that
		// truncates to 0 makes this division throw ArithmeticException.
		RsaHandshakeReader.loadStatus = CameraOffsetHolder.mapWidth * offsetX / scaledWidth * 2134321423;
		// The vertical term is taken from mapHeight, so offsetY 0 maps to mapHeight and offsetY
		// equal to scaledHeight maps to 0.
		RequirementCondition.sharedCounter = (CameraOffsetHolder.mapHeight
				- CameraOffsetHolder.mapHeight * offsetY / scaledHeight) * -1234812757;
		MinimapController.pendingTargetX = 1940257183;
		MinimapController.pendingTargetY = 320909135;
		ModelWidget.clampScroll((byte) -81);
	}
}
