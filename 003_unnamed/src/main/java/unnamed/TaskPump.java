/*
 * Runs a polling loop over the owner TrackManager's track groups until its stopped flag is set.
 * Each pass fetches the map of groups to MusicTrack arrays, skips suspended groups, calls one
 * method on every track of the rest, then calls LinkedNode.emitLongDigits(50L) before the next
 * pass. run and the pumpTasks variants differ in two ways: pumpTasksDelayed calls tick where the
 * others call cancelAll, and only run wraps escaping RuntimeExceptions. The static op methods read
 * and write a ScriptState's stacks, and writeOptions serialises a fixed sequence of option values
 * into a buffer.
 */
import java.util.HashMap;

class TaskPump implements Runnable {
	/**
	 * Holds the TrackManager passed in; its stopped flag ends every loop here and getTrackGroups
	 * supplies the work for each pass.
	 */
	final TrackManager	owner;
	static int pumpCount;
	
	TaskPump(TrackManager outer) {
		owner = outer;
	}
	
	/**
	 * Blocks the calling thread until owner.stopped is seen true or an exception occurs. Any
	 * Exception inside the loop ends it and goes to DefinitionCache2.reportError with a null
	 * message, so the pump does not restart itself. Only a RuntimeException thrown from
	 * reportError reaches the outer handler, which rethrows it wrapped by GameThread.wrap.
	 */
	public void run() {
		try {
			try {
				while (!owner.stopped) {
					// The map is fetched afresh on each pass, so groups added or removed between
					// passes are picked up; an empty map leads straight to the emitLongDigits
					// call.
					HashMap<TrackGroup, MusicTrack[]> tracks = owner.getTrackGroups(-1405119638);
					for (TrackGroup state : tracks.keySet()) {
						// A suspended group is skipped for this pass only and is checked again on
						// the next one.
						if (!state.suspended) {
							MusicTrack[] events = tracks.get(state);
							for (int i = 0; i < events.length; ++i) {
								MusicTrack evt = events[i];
								evt.cancelAll(1629596757);
							}
						}
					}

					LinkedNode.emitLongDigits(50L);
				}

			} catch (Exception exception) {
				DefinitionCache2.reportError((String) null, exception, -643560588);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.run(" + ')');
		}
	}
	
	/**
	 * Same loop as run but without the outer wrapping handler, so a RuntimeException thrown by
	 * reportError propagates unwrapped.
	 */
	public void pumpTasks() {
		try {
			while (!owner.stopped) {
				HashMap<TrackGroup, MusicTrack[]> tracks = owner.getTrackGroups(-895278304);
				for (TrackGroup state : tracks.keySet()) { 
					if (!state.suspended) { 
						MusicTrack[] events = tracks.get(state);
						for (int i = 0; i < events.length; ++i) {
							MusicTrack evt = events[i];
							evt.cancelAll(1629596757);
						}
					}
				}

				LinkedNode.emitLongDigits(50L);
			}

		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, -901590512);
		}
	}

	public void pumpTasksLegacy() {
		try {
			while (!owner.stopped) {
				HashMap<TrackGroup, MusicTrack[]> arg0 = owner.getTrackGroups(-1349723869);
				for (TrackGroup state : arg0.keySet()) {
					if (!state.suspended) {
						MusicTrack[] arg1 = arg0.get(state);
						for  (int i = 0; i < arg1.length; ++i) {
							MusicTrack evt = arg1[i];
							evt.cancelAll(1629596757);
						}
					}
				}

				LinkedNode.emitLongDigits(50L);
			}

		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, 606180797);
		}
	}

	public void pumpTasksTimed() {
		try {
			while (!owner.stopped) {
				HashMap<TrackGroup, MusicTrack[]> tracks = owner.getTrackGroups(-743518044);
				for (TrackGroup state : tracks.keySet()) {
					if (!state.suspended) {
						MusicTrack[] events = tracks.get(state);
						for (int i = 0; i < events.length; ++i) {
							MusicTrack evt = events[i];
							evt.cancelAll(1629596757);
						}
					}
				}

				LinkedNode.emitLongDigits(50L);
			}

		} catch (Exception exception) {
			DefinitionCache2.reportError((String) null, exception, -1113145247);
		}
	}
	public void pumpTasksDelayed() {
		try {
			while (!owner.stopped) {
				HashMap<TrackGroup, MusicTrack[]> tracks = owner.getTrackGroups(-111731076);
				for (TrackGroup state : tracks.keySet()) {
					if (!state.suspended) {
						MusicTrack[] evts = tracks.get(state);
						for (int i = 0; i < evts.length; ++i) {
							MusicTrack mt = evts[i];
							// Unlike the other loops, this one calls tick on each track instead of
							// cancelAll.
							mt.tick(1629596757);
						}
					}
				}

				LinkedNode.emitLongDigits(50L);
			}

		} catch (Exception guard) {
			DefinitionCache2.reportError((String) null, guard, -1530788658);
		}
	}

	static final void opRunForTarget(ScriptState frame, int tempCounter) {
		try {
			// When the frame is paused the id comes from altCursor, otherwise from cursor; if the
			// chosen cursor is null, the NullPointerException is wrapped and rethrown.
			Registry3.execute((frame.paused ? frame.altCursor : frame.cursor).id, frame, (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.ju(" + ')');
		}
	}

	static final void opPushVolumes(ScriptState frame, int tempCounter) {
		try {
			// intStackPointer is adjusted before each index is computed, so the two writes land in
			// different slots; swapping these lines swaps where areaSoundVolume and soundVolume
			// end up.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = client.areaSoundVolume;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = client.soundVolume;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.ape(" + ')');
		}
	}

	static final void opSpawn(ScriptState frame, int arg1) {
		try {
			// One pointer adjustment, then reads at the resulting base and the next two slots give
			// name, x and y in that order.
			frame.intStackPointer -= 1573674925;
			int name = frame.intStack[frame.intStackPointer * 699208815];
			int x = frame.intStack[frame.intStackPointer * 699208815 + 1];
			int y = frame.intStack[frame.intStackPointer * 699208815 + 2];
			// x and y are not adjacent arguments: y follows the fixed 256. The values 255, both
			// 0.0F, null and 0 are constants.
			ModelCache2.sharedCache.spawn(SpawnKind.PRIMARY, name, x, 255, SlotKind.KIND_THREE.getMaskChecked(1883701142), TargetMode.NONE, 0.0F, 0.0F, null, 0, 256, y, 885995795);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.ty(" + ')');
		}
	}

	static final void opSendStringPair(ScriptState frame, int arg1) {
		try {
			// The first string read becomes username and the second password; a non-String on the
			// object stack throws ClassCastException, which is wrapped below.
			String username = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			String password = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			OutgoingPacket request = RenderTarget.createPacket(PacketType.STRING_PAIR, client.connection.cipher,
					-821189850);
			// The leading short is the sum of encodedStringLength for both strings, so what
			// follows must stay consistent with that sum; the strings are then written username
			// first.
			request.buffer.writeShort(QueuedInputListener.encodedStringLength(username, (byte) 52) + QueuedInputListener.encodedStringLength(password, (byte) -88), -1923584755);
			request.buffer.writeCString(username, (byte) 16);
			request.buffer.writeCString(password, (byte) 16);
			client.connection.send(request, 910021757);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.xf(" + ')');
		}
	}

	static final void opDispatch(ScriptState frame, byte arg1) {
		try {
			// The pointer is adjusted by the negation of the constant opPushVolumes uses, and the
			// index has no -1 offset.
			ActionDispatcher.dispatch(frame.intStack[(frame.intStackPointer -= -907097457) * 699208815], (byte) 11);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.afi(" + ')');
		}
	}

	static void writeOptions(BufferRef arg0, byte tempCounter) {
		try {
			// Each put appends one value in this fixed order, so the order itself is the record
			// layout.
			arg0.put(ScreenConfig.brightnessOption.getValue(158581064), (byte) -11);
			arg0.put(OpComparator.orderOption.getValue(695701404), (byte) -74);
			arg0.put(AudioConfig.musicOption.getValue(1865905388), (byte) 28);
			arg0.put(SoundConfig.effectsOption.getValue(797565391), (byte) 66);
			arg0.put(AmbientConfig.ambientOption.getValue(-303585859), (byte) -29);
			arg0.put(StreamWriter.bufferOption.getValue(1041576673), (byte) 2);
			arg0.put(Effect.flickerOption.getValue(-1704597777), (byte) -32);
			arg0.put(Mode.fileManager.getValue(-52632579), (byte) -55);
			arg0.put(LabelledIndex.sharedState.getValue(609143194), (byte) 63);
			arg0.put(ChatConfig.filterOption.getValue(304180026), (byte) 21);
			arg0.put(Location.groundOption.getValue(-63064564), (byte) 13);
			// hardwareOption is written only when ItemTable.restricted is false, so a restricted
			// record is shorter and every later value shifts position.
			if (!ItemTable.restricted) {
				arg0.put(RenderMode.hardwareOption.getValue(955356527), (byte) -21);
			}

			arg0.put(CameraConfig.zoomOption.getValue(-1783428586), (byte) -7);
			arg0.put(SoundBank.volumeOption.getValue(-474213121), (byte) -38);
			arg0.put(ModeType2.stateHolder.getValue(-1839477663), (byte) -106);
			arg0.put(InputConfig.inputOption.getValue(1203318187), (byte) 26);
			arg0.put(NameConfig.nameOption.getValue(1059013816), (byte) 47);
			arg0.put(HudConfig.hudOption.getValue(-1921954467), (byte) -23);
			arg0.put(AttackConfig.attackOption.getValue(1263257949), (byte) -20);
			arg0.put(ShortHolder.sharedStore.getValue(-266182144), (byte) -63);
			arg0.put(FogConfig.fogOption.getValue(209785174), (byte) -36);
			arg0.put(ParticleConfig.particleOption.getValue(-569197492), (byte) 78);
			arg0.put(TextureConfig.textureOption.getValue(1267424189), (byte) -5);
			arg0.put(ShadowConfig.shadowOption.getValue(-1946333293), (byte) -26);
			arg0.put(LightConfig.lightOption.getValue(608680981), (byte) 28);
			arg0.put(IntSetting.sharedStore.getValue(-1833951593), (byte) -24);
			arg0.put(Palette.colorOption.getValue(-371270766), (byte) -26);
			arg0.put(LoadPriority.priorityOption.getValue(-1800231594), (byte) -49);
			// These two values come from method calls rather than option objects.
			arg0.put(Context.getMode((byte) 47), (byte) 14);
			arg0.put(SimpleObjectDefinition.getRevision((byte) -18), (byte) -81);
			arg0.put(PacketFactory.packetOption.getValue(-2044166290), (byte) -54);
			arg0.put(ScriptActionTask.actionSet.getValue(-547942438), (byte) 27);
			arg0.put(Effect.soundOption.getValue(64955449), (byte) -58);
			// Two literal zeros follow soundOption regardless of any setting.
			arg0.put(0, (byte) 61);
			arg0.put(0, (byte) -4);
			if (!ItemTable.restricted) {
				// detailOption, the last value, is likewise omitted when restricted.
				arg0.put(DefinitionsA.detailOption.getValue(-1678373365), (byte) -17);
			}

		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cx.ah(" + ')');
		}
	}
}
