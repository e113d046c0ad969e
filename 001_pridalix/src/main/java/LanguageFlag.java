public class LanguageFlag implements CodedEnum {
	/**
	 * The field holds the constructor argument multiplied by -979431821, and each of the three
	 * getters multiplies it by -781236549 before returning, so code reading the raw field sees the
	 * scaled number rather than the argument.
	 */
	public static LanguageFlag FLAG_0 = new LanguageFlag(0);
	public static LanguageFlag FLAG_1 = new LanguageFlag(1);
	int value;
	public static LanguageFlag FLAG_2 = new LanguageFlag(2);
	public static ArchiveCache archive;
	public static AttributeSet localAttributes;

	/**
	 * Builds a new array on every call, in the order FLAG_2, FLAG_1, FLAG_0, so a caller can
	 * change its copy without touching other callers; getAll, listAll and allFlags return the same
	 * order.
	 */
	public static LanguageFlag[] values() {
		return new LanguageFlag[] { FLAG_2, FLAG_1, FLAG_0 };
	}

	@Override
	public int getId(byte unused) {
		return -781236549 * value;
	}

	@Override
	public int getCode() {
		return -781236549 * value;
	}

	@Override
	public int getValue() {
		return -781236549 * value;
	}

	public static LanguageFlag[] getAll() {
		return new LanguageFlag[] { FLAG_2, FLAG_1, FLAG_0 };
	}

	public static LanguageFlag[] listAll() {
		return new LanguageFlag[] { FLAG_2, FLAG_1, FLAG_0 };
	}

	LanguageFlag(int value) {
		this.value = -979431821 * value;
	}

	public static LanguageFlag[] allFlags() {
		return new LanguageFlag[] { FLAG_2, FLAG_1, FLAG_0 };
	}

	/**
	 * Takes a string from the object stack and an int from the int stack, then writes their
	 * concatenation back to the object stack; for example "level" and 3 give "level3".
	 */
	static final void appendIntToString(ScriptState state, byte unused) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		int number = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = text + number;
	}

	/**
	 * Reads four consecutive ints from the int stack at the lowered pointer, in the order x, y, z,
	 * then duration.
	 */
	static final void setCameraPosition(ScriptState state, int unused) throws EmptyException {
		state.intStackPointer -= 666577468;
		int x = state.intStack[state.intStackPointer * 699208815];
		int y = state.intStack[state.intStackPointer * 699208815 + 1];
		int z = state.intStack[699208815 * state.intStackPointer + 2];
		int duration = state.intStack[699208815 * state.intStackPointer + 3];
		Vector3 position = Vector3.obtainFromComponentsAlt(x, y, z);
		// Any component equal to -1 becomes positive infinity before the position reaches the
		// camera; the other components are passed on unchanged.
		if (-1.0F == position.x) {
			position.x = Float.POSITIVE_INFINITY;
		}

		if (-1.0F == position.y) {
			position.y = Float.POSITIVE_INFINITY;
		}

		if (-1.0F == position.z) {
			position.z = Float.POSITIVE_INFINITY;
		}

		ViewportCamera.camera.setPosition(position, (byte) 58);
		// The duration is divided by 1000 before setTime, so 2500 becomes 2.5.
		ViewportCamera.camera.setTime(duration / 1000.0F, (byte) 33);
		// The vector is recycled only after both camera calls have run.
		position.recycle();
	}

	static final void pushDisplayMode(ScriptState state, short unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.displaySettings.getMode(-982639930);
	}

	/**
	 * Commands with no matching branch do nothing.
	 */
	static void runDebugCommand(int command, byte unused) {
		// Commands 7 and 22 throw outside the try block, so the thrown errors always reach the
		// caller.
		if (command == 7) {
			throw new Error();
		} else if (22 == command) {
			throw new OutOfMemoryError();
		} else {
			// An Exception from any other command is caught and reported as a formatted chat line
			// instead of propagating.
			try {
				if (13 == command) {
					SortedEntryList.resetState(1789093864);
				} else if (2 == command) {
					LocationDefinition.addChatLogLine("" + CacheFileHolder.framesPerSecond * -1303242431, -2012890192);
				} else if (3 == command) {
					SceneRenderer renderer = client.session.getScene((byte) -1).scene;
					renderer.debugEnabled = !renderer.debugEnabled;
				} else if (20 == command) {
					client.debugFlag = true;
				} else if (10 == command) {
					client.debugFlag = false;
				} else if (6 == command) {
					client.debugProfiler.reset((byte) -28);
				} else {
					int value;
					Runtime runtime;
					if (11 == command) {
						// Caches are cleared and garbage collection is requested ten times before
						// measuring, then used heap is logged in KiB as (total - free) / 1024; for
						// example 64 MiB total with 24 MiB free logs 40960.
						ModelDecoder.resetAllCaches(75391721);

						for (value = 0; value < 10; ++value) {
							System.gc();
						}

						runtime = Runtime.getRuntime();
						value = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						LocationDefinition.addChatLogLine("" + value, -2012890192);
					} else if (command == 14) {
						ModelDecoder.resetAllCaches(1170337961);

						for (value = 0; value < 10; ++value) {
							System.gc();
						}

						runtime = Runtime.getRuntime();
						value = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						LocationDefinition.addChatLogLine("" + value, -2012890192);
						// Command 14 logs memory twice: once after the first cache reset and again
						// after initSceneTiles and a second reset, reusing the same Runtime.
						CacheFlag.initSceneTiles(-82605971);
						ModelDecoder.resetAllCaches(2101119709);

						for (value = 0; value < 10; ++value) {
							System.gc();
						}

						value = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
						LocationDefinition.addChatLogLine("" + value, -2012890192);
					} else if (15 == command) {
						LocationDefinition.addChatLogLine(OutgoingPacket.outcome.isSuccess() ? "Success" : "Failure", -2012890192);
					} else if (9 == command) {
						ConnectionState.socketConnection.close();
					} else if (command == 24) {
						FileCacheHolder.fileCache.clear(-208603941);
					} else if (8 == command) {
						FileCacheHolder.fileCache.flush((byte) -71);
					} else if (26 == command) {
						CanvasHolder.canvas.setLocation(50, 50);
					} else if (command == 25) {
						CanvasHolder.canvas.setLocation(-1929863777 * CacheFileHolder.canvasX, -19777067 * CacheFileHolder.canvasY);
					} else if (command == 4) {
						AbstractItemContainer.openAccountScreen((byte) 48);
					} else if (19 == command) {
						client.session.lastTime = -2358230222695593071L * PipelineConstants.currentTimeAdjustedCopy();
						client.session.pending = true;
						AbstractItemContainer.openAccountScreen((byte) 70);
					} else if (1 == command) {
						Vector3 position = EnvCamera.localPlayer.getLocalPlayer().position;
						// Shifting right by 9 turns position units into tile coordinates; for
						// example x = 5120 gives tile 10.
						LocationDefinition.addChatLogLine(((int) position.x >> 9) + " " + ((int) position.z >> 9), -2012890192);
					} else if (command == 27) {
						Vector3 position = EnvCamera.localPlayer.getLocalPlayer().position;
						// Logs the tile height for the player's current plane at the same tile
						// coordinates that command 1 prints.
						LocationDefinition.addChatLogLine("" + client.session.getScene((byte) -1).levels[EnvCamera.localPlayer.plane].getTileHeight((int) position.x >> 9, (int) position.z >> 9, 174162219), -2012890192);
					} else if (command == 17) {
						// Prints hit and miss counts for both definition caches, then used and
						// total from the archive statistics.
						LocationDefinition.addChatLogLine(ObjectDefinition.definitionCacheA.getHitCount(-1980559604) + " " + ObjectDefinition.definitionCacheA.getMissCount(1290747069), -2012890192);
						LocationDefinition.addChatLogLine(ObjectDefinition.definitionCacheB.getHitCount(-2116137762) + " " + ObjectDefinition.definitionCacheB.getMissCount(353192408), -2012890192);
						LocationDefinition.addChatLogLine(Archive.statsHolder.stats.getUsed() + " " + Archive.statsHolder.stats.getTotal(), -2012890192);
					} else if (command == 5) {
						StringTriple.logoutCleanup(false, (byte) -20);
					} else if (28 == command) {
						client.toggleState = !client.toggleState;
						Canvas2.toggle.setValue(client.toggleState);
						PreferenceUpdater.apply(-1455684658);
					} else if (16 == command) {
						// Commands 16, 23 and 29 each set one client field and then reset the
						// session.
						client.windowMode = 0;
						client.session.reset(821075645);
					} else if (command == 23) {
						client.sceneFlag = 1727846139;
						client.session.reset(821075645);
					} else if (command == 29) {
						client.sceneFlag = -839275018;
						client.session.reset(821075645);
					}
				}
			} catch (Exception exception) {
				LocationDefinition.addChatLogLine(ErrorFormatter.formatter.format(TextUtil.language, 889715812), -2012890192);
			}

		}
	}
}
