/**
 * Provides static script operations that read and write a ScriptState's int and object stacks,
 * along with a few client helpers. The operations compute the box enclosing active sprite bounds,
 * find the angle from the camera focus toward a ray hit, clamp and store viewport and wrap limits,
 * swap the top int for a table value, and push source text or a game-state flag. The helpers look
 * up a mode entry by id, read the current time and queue a status packet. Each method rethrows any
 * RuntimeException through GameThread.wrap with a short method tag. The static initializer creates
 * PRIMARY and then SECONDARY.
 */
public class ScriptBoundsOps {

	public static final ScriptBoundsOps SECONDARY;

	public static final ScriptBoundsOps PRIMARY;

	public static LinkedCache resourceCache;

	ScriptBoundsOps() {
	}

	// Pushes whether any bounds are active, then the box enclosing all active bounds.
	static final void pushBoundingBox(ObjectGroup group, ScriptState frame, byte unused) {
		try {
			boolean found = false;
			int minX = 0;
			int minY = 0;
			int maxX = 0;
			int maxY = 0;
			// A null bounds array is treated like an array with no active entries: the flag and
			// all four coordinates are pushed as 0.
			if (null != group.bounds) {
				for (int index = 0; index < group.bounds.length; index++) {
					SpriteBounds bounds = group.bounds[index];
					if (bounds.active) {
						int left;
						int right;
						// Orders the two x corners so that left never exceeds right, then widens
						// each side by the margin. For example, firstX 10, secondX 4 and margin 2
						// give left 2 and right 12.
						if (bounds.firstX < bounds.secondX) {
							left = bounds.firstX - bounds.margin;
							right = bounds.margin + bounds.secondX;
						} else {
							left = bounds.secondX - bounds.margin;
							right = bounds.margin + bounds.firstX;
						}
						int top;
						int bottom;
						if (bounds.firstY < bounds.secondY) {
							top = bounds.firstY - bounds.margin;
							bottom = bounds.secondY + bounds.margin;
						} else {
							top = bounds.secondY - bounds.margin;
							bottom = bounds.firstY + bounds.margin;
						}
						// While found is still false, the first active entry seeds all four
						// extremes. Later entries can only lower the minimums or raise the
						// maximums.
						if (!found || left < minX) {
							minX = left;
						}
						if (!found || top < minY) {
							minY = top;
						}
						if (!found || right > maxX) {
							maxX = right;
						}
						if (!found || bottom > maxY) {
							maxY = bottom;
						}
						found = true;
					}
				}
			}
			// The pushes are always in this order: the found flag, then minX, minY, maxX and maxY.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = found ? 1 : 0;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = minX;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = minY;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = maxX;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = maxY;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.aue(").append(')').toString());
		}
	}

	static final void pushAngleToTarget(ScriptState frame, int unused) {
		try {
			// Takes the height offset from the stack before checking the state markers, so the
			// value is consumed even when the method then throws.
			int heightOffset = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			if (GameContext.current.getStateA(157384601) != StateMarkerA.ENABLED || GameContext.current.getStateB((short) -30130) != StateMarkerB.ENABLED) {
				throw new RuntimeException();
			}
			PathRenderer camera = (PathRenderer) GameContext.current.getCamera(765278332);
			SceneContext scene = (SceneContext) GameContext.current.getSceneContext(883138679);
			Vector3 focus = camera.getCurrentPosition((byte) 104);
			// Raises a copy of the focus point rather than the point itself, because the unraised
			// focus is used again for the ray and for the final angle.
			Vector3 raised = Vector3.obtainCopy(focus);
			raised.height += heightOffset;
			Vector3 direction = Vector3.difference(scene.getOrigin((byte) 24), raised);
			direction.normalize();
			float reach = camera.getLocalOffset(862622441).length();
			// Casts from the scene origin along the normalized direction, with the length of the
			// camera's local offset as its reach, and fills HitBuffer.hits.
			RayCaster.intersect(scene.getOrigin((byte) 86), direction, focus, reach, HitBuffer.hits);
			Vector3 target = null;
			if (null == HitBuffer.hits[0]) {
				throw new RuntimeException("");
			}
			// With a single hit, that hit is used. With two hits, the one farther from the scene
			// origin wins; for example, distances 3 and 5 select hits[1].
			if (null == HitBuffer.hits[1]) {
				target = HitBuffer.hits[0];
			} else {
				float firstDistance = Vector3.difference(scene.getOrigin((byte) 84), HitBuffer.hits[0]).length();
				float secondDistance = Vector3.difference(scene.getOrigin((byte) 28), HitBuffer.hits[1]).length();
				target = firstDistance < secondDistance ? HitBuffer.hits[1] : HitBuffer.hits[0];
			}
			float angle = MathUtil.angle(focus.x - target.x, focus.z - target.z, 1924297974);
			// Pushes a 0 before the angle, so the caller receives two values.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			// Radians to 14-bit angle units.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ((int) (angle * 2607.5945876176133) & 16383);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.akr(").append(')').toString());
		}
	}

	/**
	 * PRIMARY is checked before SECONDARY. An id that matches neither returns null.
	 */
	public static ModeEntry forId(int id, int unused) {
		try {
			return id == 343816521 * ModeEntry.PRIMARY.id ? ModeEntry.PRIMARY : (id == 343816521 * ModeEntry.SECONDARY.id ? ModeEntry.SECONDARY : null);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.y(").append(')').toString());
		}
	}

	static long currentTime(byte unused) {
		try {
			return CacheFileHolder.mapState.now(43387912);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.aj(").append(')').toString());
		}
	}

	/**
	 * Builds a STATUS_UPDATE packet with the active queue's cipher, writes a single byte into it
	 * and queues it on that same writer.
	 */
	public static final void sendStatus(int unused) {
		try {
			OutgoingPacketQueue writer = SceneMarkers.getActiveInterfaceSet(1863735510);
			OutgoingPacket request = RenderTarget.createPacket(PacketType.STATUS_UPDATE, writer.cipher, 2024655616);
			request.buffer.writeByte(0, (byte) -65);
			writer.pushSegment(request, 1431693661);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.mk(").append(')').toString());
		}
	}

	/**
	 * Lowers the pointer once and then reads four consecutive slots from it: min, max, wrap offset
	 * and wrap max. Each value is cast to short, so out-of-range input wraps; for example, 70000
	 * becomes 4464.
	 */
	static final void setViewportLimits(ScriptState frame, byte unused) {
		try {
			frame.intStackPointer -= 666577468;
			client.viewportMin = (short) frame.intStack[frame.intStackPointer * 699208815];
			// A value of 0 or less becomes 1. A max of 0 or less becomes 32767, and a max below
			// its min is raised to the min. Inputs 0, -5, 10 and 4 give min 1, max 32767, wrap 10
			// and wrapMax 10.
			if (client.viewportMin <= 0) {
				client.viewportMin = 1;
			}
			client.viewportMax = (short) frame.intStack[frame.intStackPointer * 699208815 + 1];
			if (client.viewportMax <= 0) {
				client.viewportMax = 32767;
			} else if (client.viewportMax < client.viewportMin) {
				client.viewportMax = client.viewportMin;
			}
			client.wrapOffset = (short) frame.intStack[frame.intStackPointer * 699208815 + 2];
			if (client.wrapOffset <= 0) {
				client.wrapOffset = 1;
			}
			client.wrapOffsetMax = (short) frame.intStack[frame.intStackPointer * 699208815 + 3];
			if (client.wrapOffsetMax <= 0) {
				client.wrapOffsetMax = 32767;
			} else if (client.wrapOffsetMax < client.wrapOffset) {
				client.wrapOffsetMax = client.wrapOffset;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.apq(").append(')').toString());
		}
	}

	static void resolveTopValue(ScriptState frame, int unused) {
		try {
			// Replaces the top int in place with the value of the table entry it names. The stack
			// pointer does not change.
			frame.intStack[frame.intStackPointer * 699208815 - 1] = ItemDefinitions.table.get(frame.intStack[frame.intStackPointer * 699208815 - 1], (byte) 123).value * -1960163309;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.x(").append(')').toString());
		}
	}

	static final void pushSourceText(ScriptState frame, byte unused) {
		try {
			// Pushes onto the object stack, which has its own pointer separate from the int stack.
			frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = frame.source.text;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.yw(").append(')').toString());
		}
	}

	static final void pushFlagSet(ScriptState frame, int unused) {
		try {
			// Pushes 1 if DateFormat.isSpecialType accepts the current game state, and 0
			// otherwise.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = DateFormat.isSpecialType(-990390625 * client.gameState, (byte) 26) ? 1 : 0;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kr.aip(").append(')').toString());
		}
	}

	static {
		PRIMARY = new ScriptBoundsOps();
		SECONDARY = new ScriptBoundsOps();
	}
}
