/**
 * Defines three fixed instances, ZERO, ONE and TWO, created in the static initializer, each
 * storing a scaled code that getCode, getIndex and getRaw all return in the same way. Each of the
 * values methods builds a new array in the order TWO, ONE, ZERO. The class also carries static
 * script handlers that read and write ScriptState stacks, and a debug command dispatcher that
 * chooses an action by integer code and prints results to the console output.
 */
public class ModeType2 implements Valued {

	public static final ModeType2 ZERO;
	public static final ModeType2 ONE;
	final int value;
	public static final ModeType2 TWO;
	public static ArchiveCache stateHolder;
	public static StateSource stateSource;

	public static ModeType2[] values() {
		// A new array is built on every call, so a caller can change its copy without affecting
		// others. The order is descending, not the order of creation.
		return new ModeType2[]{ TWO, ONE, ZERO };
	}

	@Override
	public int getCode(byte unused) {
		try {
			// Same expression as getIndex and getRaw, so all three accessors return the same
			// number.
			return value * -781236549;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "sr.c(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return value * -781236549;
	}

	@Override
	public int getRaw() {
		return value * -781236549;
	}

	public static ModeType2[] valuesAlt() {
		return new ModeType2[]{ TWO, ONE, ZERO };
	}

	public static ModeType2[] valuesCopy() {
		return new ModeType2[]{ TWO, ONE, ZERO };
	}


	static {
		ZERO = new ModeType2(0);
		ONE = new ModeType2(1);
		TWO = new ModeType2(2);
	}

	ModeType2(int raw) {
		try {
			// The raw argument is stored multiplied by a constant, and every accessor multiplies
			// again by a different constant rather than returning the field as is.
			value = -979431821 * raw;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "sr.<init>(" + ')');
		}
	}
	
	public static ModeType2[] valuesList() {
		return new ModeType2[]{ TWO, ONE, ZERO };
	}
	static final void concatStackTop(ScriptState scriptState, byte unused) {
		try {
			// Pops a String and an int, then pushes their concatenation. For example, "Level " and
			// 5 give "Level 5". The object stack keeps its depth and the int stack ends one lower.
			String text = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
			int number = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
			scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = text + number;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "sr.abq(" + ')');
		}
	}

	static final void createMapMarker(ScriptState scriptState, int unused) throws PlaceholderException {
		try {
			// A single adjustment pops four ints, read in order as x, y, z and a duration in
			// milliseconds.
			scriptState.intStackPointer -= 666577468;
			int x = scriptState.intStack[scriptState.intStackPointer * 699208815];
			int y = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
			int z = scriptState.intStack[699208815 * scriptState.intStackPointer + 2];
			int time = scriptState.intStack[699208815 * scriptState.intStackPointer + 3];
			// The vector from obtain is released after use, so it must not be kept or read after
			// release.
			Vector3 target = Vector3.obtain(x, y, z);
			// -1 marks an unbounded axis
			if(-1.0F == target.x) {
				target.x = Float.POSITIVE_INFINITY;
			}

			if(-1.0F == target.y) {
				target.y = Float.POSITIVE_INFINITY;
			}

			if(-1.0F == target.z) {
				target.z = Float.POSITIVE_INFINITY;
			}

			CameraControl.active.setTarget(target, (byte) 58);
			// Converts milliseconds to seconds, for example 1500 becomes 1.5F.
			CameraControl.active.setDuration((float) time / 1000.0F, (byte) 33);
			target.release();
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "sr.aky(" + ')');
		}
	}

	static final void pushNextValue(ScriptState state, short unused) {
		try {
			// Pushes the next number produced by the client sequence onto the int stack.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientRoot.instance.sequence.next(-982639930);
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "sr.apn(" + ')');
		}
	}

	static void runDebugCommand(int cmd, byte unused) {
		try {
			// Codes 7 and 22 deliberately raise errors
			if(cmd == 7) {
				// These are thrown before the inner try and are Errors rather than Exceptions, so
				// neither catch block handles them and they leave the method unwrapped.
				throw new Error();
			}

			if(22 == cmd) {
				throw new OutOfMemoryError();
			}

			try {
				if(13 == cmd) {
					ClientFlags.reset(1789093864);
					return;
				}

				if(2 == cmd) {
					ConsoleOutput.print("" + CacheFileHolder.framesPerSecond * -1303242431, -2040185701);
					return;
				}

				if(3 == cmd) {
					OverlayState overlay = client.collisionMap.getLevel((byte) -1).overlay;
					overlay.visible = !overlay.visible;
					return;
				}

				if(20 == cmd) {
					client.showDebugOverlay = true;
					return;
				}

				if(10 == cmd) {
					client.showDebugOverlay = false;
					return;
				}

				if(6 == cmd) {
					client.effects2.clear((byte) -28);
					return;
				}

				int value;
				if(11 == cmd) {
					ArrayUtil.compact(75391721);

					// Compacts, runs garbage collection ten times, and then prints the heap in use
					// in KiB. For example, 64 MiB total minus 16 MiB free prints 49152.
					for(value = 0; value < 10; ++value) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					value = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ConsoleOutput.print(value + "", -2033220590);
					return;
				}

				// Prints the heap in use twice, once before and once after flushing the index
				// table and compacting again, so the two numbers show how much was freed.
				if(cmd == 14) {
					ArrayUtil.compact(1170337961);

					for(value = 0; value < 10; ++value) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					value = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ConsoleOutput.print(value + "", -2089037187);
					AbstractIndexTable.flush(-82605971);
					ArrayUtil.compact(2101119709);

					for(value = 0; value < 10; ++value) {
						System.gc();
					}

					value = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ConsoleOutput.print(value + "", -2020072387);
					return;
				}

				if(15 == cmd) {
					// Prints Success or Failure depending on whether the pending outbound packet
					// reports it was sent.
					ConsoleOutput.print(OutboundPacket.pending.isSent(1096443203) ? "Success" : "Failure", -2104485857);
					return;
				}

				if(9 == cmd) {
					ClientFlags.active.enable(1970488048);
					return;
				}

				if(cmd == 24) {
					Logger.instance.clear(-208603941);
					return;
				}

				if(8 == cmd) {
					Logger.instance.flush((byte) -71);
					return;
				}

				if(26 == cmd) {
					CursorImages.canvas.setLocation(50, 50);
					return;
				}

				if(cmd == 25) {
					CursorImages.canvas.setLocation(-1929863777 * CacheFileHolder.canvasX, -19777067 * CacheFileHolder.canvasY);
					return;
				}

				if(cmd == 4) {
					ReconnectHandler.reconnect((byte) 48);
					return;
				}

				if(19 == cmd) {
					// The timestamp and rebuild flag are set before reconnecting, so the map is
					// marked for rebuild when the reconnect runs.
					client.worldMap.lastTime = Clock.currentTimeAdjusted() * -2358230222695593071L;
					client.worldMap.needsRebuild = true;
					ReconnectHandler.reconnect((byte) 70);
					return;
				}

				Vector3 position;
				if(1 == cmd) {
					position = GameState.current.getState().position;
					// Shifting right by 9 divides each coordinate by 512, so an x of 1536.0 prints
					// as 3.
					ConsoleOutput.print(((int) position.x >> 9) + " " + ((int) position.z >> 9), -2079470169);
					return;
				}

				if(cmd == 27) {
					position = GameState.current.getState().position;
					ConsoleOutput.print("" + client.collisionMap.getLevel((byte) -1).floors[((Player) GameState.current).plane].getTile((int) position.x >> 9, (int) position.z >> 9, 174162219), -2131684100);
					return;
				}

				String line;
				if(cmd == 17) {
					line = Component2.playerTile.getTileX(-1980559604) + " " + Component2.playerTile.getTileY(1290747069);
					ConsoleOutput.print(line, -2129078822);
					line = Component2.otherTile.getTileX(-2116137762) + " " + Component2.otherTile.getTileY(353192408);
					ConsoleOutput.print(line, -2139653321);
					line = Archive.sharedPool.pool.size() + " " + Archive.sharedPool.pool.capacity();
					ConsoleOutput.print(line, -2082914946);
					return;
				}

				if(cmd == 5) {
					WindowMode.setFullscreen(false, (byte) -20);
					return;
				}

				// Codes 16, 23 and 29 each set sceneFlag and copy it into the world map, code 28
				// toggles dragging, and any code not handled returns without effect.
				if(28 != cmd) {
					if(16 == cmd) {
						client.sceneFlag = 0;
						client.worldMap.copyFromClientC(821075645);
						return;
					}

					if(cmd == 23) {
						client.sceneFlag = 1727846139;
						client.worldMap.copyFromClientC(821075645);
						return;
					}

					if(cmd == 29) {
						client.sceneFlag = -839275018;
						client.worldMap.copyFromClientC(821075645);
					}
					return;
				}

				client.dragStarted = !client.dragStarted;
				LinkList.dataFile.setDragging(client.dragStarted);
				BadgeSet.refresh(-1455684658);
				return;
			} catch (Exception e) {
				// Any Exception raised by a handler is turned into a formatted console message
				// instead of propagating.
				ConsoleOutput.print(UnitFormat.standard.format(ScriptArgs.message, 889715812), -2051410114);
			}
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "sr.z(" + ')');
		}
	}
}
