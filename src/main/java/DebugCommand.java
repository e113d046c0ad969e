/**
 * Holds three fixed instances, each storing its int multiplied by one constant, and a set of
 * static script and debug handlers that act on shared client state. The script handlers read their
 * arguments from a ScriptState's int and object stacks. They move the stack pointer fields by
 * constant steps and multiply every index by a second constant. They write their result back to a
 * stack or pass it to the renderer or the settings filter. runDebugCommand maps a numeric command
 * to one client action and reports any result as a chat log line.
 */
public class DebugCommand implements Identifiable {

	int code;

	public static ArchiveCache indexedArchive;

	public static AttributeList entryList;

	/**
	 * Builds a new array on each call, CODE_2 first, so a caller may overwrite it without touching
	 * the constants; the three look-alike builders below return equal arrays.
	 */
	public static DebugCommand[] getReversedValues() {
		return (new DebugCommand[] { CODE_2, CODE_1, CODE_0 });
	}

	public static DebugCommand CODE_0 = new DebugCommand(0);

	public static DebugCommand[] getReversedValuesCopy() {
		return (new DebugCommand[] { CODE_2, CODE_1, CODE_0 });
	}

	public static DebugCommand CODE_1 = new DebugCommand(1);

	public static DebugCommand CODE_2 = new DebugCommand(2);

	/**
	 * The mode a TextureInfo starts with (003 Actor3 names it the same). Which of the three it is, is
	 * not in the tree, so it stays unset.
	 */
	static DebugCommand DEFAULT;

	public static DebugCommand[] getReversedValuesRef() {
		return (new DebugCommand[] { CODE_2, CODE_1, CODE_0 });
	}

	/**
	 * Reads a String from the object stack and an int from the int stack, moving each pointer
	 * first, and stores text + value; for example "Level " and 5 give "Level 5". The object
	 * pointer is lowered and raised by the same constant, so it ends where it started, while the
	 * int pointer stays moved.
	 */
	static final void concatStringInt(ScriptState script, byte i) {
		String text = ((String) script.objectStack[(script.objectStackPointer -= 1241736361)
				* 157384601]);
		int value = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = (text
				+ value);
	}

	public static DebugCommand[] getReversedValuesAlt() {
		return (new DebugCommand[] { CODE_2, CODE_1, CODE_0 });
	}

	/**
	 * getId, getRank and getLevel all return the same product of code and one constant, so they
	 * agree for any instance.
	 */
	@Override
	public int getId(byte i) {
		return code * -781236549;
	}

	public int getRank() {
		return code * -781236549;
	}

	public int getLevel() {
		return code * -781236549;
	}

	static final void setupCameraPath(ScriptState script, int i)
			throws EmptyException {
		// A single pointer step, then four ints from consecutive slots: x, y, z and a duration in
		// milliseconds.
		script.intStackPointer -= 666577468;
		int x = script.intStack[script.intStackPointer * 699208815];
		int y = script.intStack[script.intStackPointer * 699208815 + 1];
		int z = script.intStack[699208815 * script.intStackPointer + 2];
		int durationMs = script.intStack[699208815 * script.intStackPointer + 3];
		Vector3 point = (Vector3.obtainFromComponents(x, y, z));
		// Any component equal to -1 becomes positive infinity before the point reaches the
		// renderer; other values pass unchanged.
		if (-1 == point.x)
			point.x = Float.POSITIVE_INFINITY;
		if (-1 == point.y)
			point.y = Float.POSITIVE_INFINITY;
		if (-1 == point.z)
			point.z = Float.POSITIVE_INFINITY;
		SceneLoader.renderer.setMinPosition(point, (byte) 58);
		// Milliseconds become float seconds, for example 2500 gives 2.5F.
		SceneLoader.renderer.checkAccess(durationMs / 1000.0F, (byte) 33);
		// The point is handed back through recycle, so it must not be kept or read after this
		// line.
		point.recycle();
	}

	static final void pushValueCount(ScriptState script, short i) {
		// Moves the int pointer once, by the opposite step to the int read in concatStringInt, and
		// stores the filter's value in the slot just below it.
		script.intStack[(script.intStackPointer -= 907097457)
				* 699208815 - 1] = (ClientState.settings.filter
				.getValue(-982639930));
	}

	/**
	 * Commands 7 and 22 throw before the try, and neither Error type is an Exception, so both
	 * escape this method. An Exception from any other command is caught and reported as a
	 * localized error line. Numbers with no branch do nothing.
	 */
	static void runDebugCommand(int command, byte i) {
		if (command == 7)
			throw new Error();
		else if (22 == command)
			throw new OutOfMemoryError();
		else {
			try {
				if (13 == command) {
					SortedEntryList.resetState(1789093864);
				} else if (2 == command) {
					LocationDefinition.addChatLogLine(
							"" + CacheFileHolder.framesPerSecond * -1303242431,
							-2040185701);
				} else if (3 == command) {
					SceneOccluder culler = (client.worldMap
							.getRenderer((byte) -1).occlusionTester);
					culler.enabled = !culler.enabled;
				} else if (20 == command)
					client.showDebugOverlay = true;
				else if (10 == command)
					client.showDebugOverlay = false;
				else if (6 == command)
					client.debugTarget.report((byte) -28);
				else if (11 == command) {
					// Caches are reset and ten gc requests made before measuring; used memory is
					// total minus free heap divided by 1024, e.g. 67108864 - 16777216 bytes gives
					// 49152.
					ModelDecoder.resetAllCaches(75391721);
					for (int pass = 0; pass < 10; pass++)
						System.gc();
					Runtime runtime = Runtime.getRuntime();
					int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory())
							/ 1024L);
					LocationDefinition.addChatLogLine("" + usedKb, -2033220590);
				} else if (command == 14) {
					ModelDecoder.resetAllCaches(1170337961);
					for (int pass = 0; pass < 10; pass++)
						System.gc();
					Runtime runtime = Runtime.getRuntime();
					int usedBefore = (int) ((runtime.totalMemory() - runtime
							.freeMemory()) / 1024L);
					LocationDefinition.addChatLogLine("" + usedBefore, -2089037187);
					// Heap use is logged before and after initSceneTiles, each time after a cache
					// reset and ten gc requests, so the two lines can be compared.
					ShaderUniform.initSceneTiles(-82605971);
					ModelDecoder.resetAllCaches(2101119709);
					for (int pass = 0; pass < 10; pass++)
						System.gc();
					int usedAfter = (int) ((runtime.totalMemory() - runtime
							.freeMemory()) / 1024L);
					LocationDefinition.addChatLogLine("" + usedAfter, -2020072387);
				} else if (15 == command)
					LocationDefinition
							.addChatLogLine(
									(OutgoingPacket.listeners.run(
											1096443203) ? "Success" : "Failure"),
									-2104485857);
				else if (9 == command) {
					SortedEntryList.debugList.toggle(1970488048);
				} else if (command == 24) {
					IntOptionDecoder.scheduler.useSlowMode(-208603941);
				} else if (8 == command) {
					IntOptionDecoder.scheduler.useFastMode((byte) -71);
				} else if (26 == command) {
					ClientDisplay.canvas.setLocation(50, 50);
				} else if (command == 25) {
					ClientDisplay.canvas.setLocation(
							-1929863777 * CacheFileHolder.canvasX,
							-19777067 * CacheFileHolder.canvasY);
				} else if (command == 4) {
					ItemIterator.openLoginOrLobby((byte) 48);
				} else if (19 == command) {
					client.worldMap.lastTime = (-2358230222695593071L
							* Clock.currentTimeAdjusted());
					client.worldMap.needsRebuild = true;
					ItemIterator.openLoginOrLobby((byte) 70);
				} else if (1 == command) {
					// Shifting right by 9 divides by 512, e.g. x 3200 gives 6; negative values
					// round toward minus infinity.
					Vector3 position = (ComponentLoader.localPlayer
							.getTransform().translation);
					LocationDefinition.addChatLogLine(
							(((int) position.x >> 9) + " "
									+ ((int) position.z >> 9)),
							-2079470169);
				} else if (command == 27) {
					Vector3 position = (ComponentLoader.localPlayer
							.getTransform().translation);
					// Reads the height map for the player's level at the same shifted coordinates
					// that command 1 prints.
					LocationDefinition.addChatLogLine(
							("" + ((client.worldMap.getRenderer((byte) -1)
									.heights
									[(ComponentLoader.localPlayer
											.level)])
									.getTileHeight(((int) position.x) >> 9,
											((int) position.z) >> 9,
											174162219))),
							-2131684100);
				} else if (command == 17) {
					// Writes three lines of two numbers each: remaining and capacity for both
					// UpdateFlag caches, then used and total for the archive store memory.
					LocationDefinition
							.addChatLogLine(
									((UpdateFlag.cache.remaining(-1980559604))
											+ " "
											+ (UpdateFlag.cache
											.capacityOf(1290747069))),
									-2129078822);
					LocationDefinition
							.addChatLogLine(
									((UpdateFlag.auxiliaryCache.remaining(-2116137762))
											+ " "
											+ (UpdateFlag.auxiliaryCache
											.capacityOf(353192408))),
									-2139653321);
					LocationDefinition
							.addChatLogLine(
									((ArchiveCache.store
											.memory
											.getUsed())
											+ " "
											+ (ArchiveCache.store
											.memory
											.getTotal())),
									-2082914946);
				} else if (command == 5)
					StringTriple.logoutCleanup(false, (byte) -20);
				else if (28 == command) {
					// The flipped flag is passed to dataFile before DisplayOption.apply runs, so
					// both change together.
					client.forceOverlay = !client.forceOverlay;
					LinkList.dataFile
							.setEnabled(client.forceOverlay);
					DisplayOption.apply(-1455684658);
				} else if (16 == command) {
					// Commands 16, 23 and 29 each store a different buildMode value and then call
					// copyFromClientC on the world map.
					client.buildMode = 0;
					client.worldMap.copyFromClientC(821075645);
				} else if (command == 23) {
					client.buildMode = 1727846139;
					client.worldMap.copyFromClientC(821075645);
				} else if (command == 29) {
					client.buildMode = -839275018;
					client.worldMap.copyFromClientC(821075645);
				}
			} catch (Exception exception) {
				LocationDefinition
						.addChatLogLine(
								(LocalizedText.COMMAND_ERROR.get(TextUtil.language, 889715812)),
								-2051410114);
			}
		}
	}

	DebugCommand(int i) {
		code = -979431821 * i;
	}

}
