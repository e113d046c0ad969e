/**
 * Static script operations and client helpers that work on ScriptState stacks and shared client
 * state. The script ops read their arguments from the int stack, act through other client classes
 * (shape drawing, option changes, client flags, widget listeners) and in some cases push a result
 * back. clearCaches records aged cache groups and then empties every linked cache structure.
 * updateNpcMovement chooses an actor's animation each cycle from its movement type, facing and
 * turning. The constructor throws, so only the static members are used.
 */
public class ScriptOpcodes {
	static final int INT_VALUE_3 = 3;
	static final int INT_VALUE_1 = 1;
	static final int INT_VALUE_0 = 0;
	static final int INT_VALUE_2 = 2;
	static final int INT_VALUE_4 = 4;
	static final int INT_VALUE_6 = 6;
	static final int INT_VALUE_7 = 7;

	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	static void clearCaches(int i) {
		for (CacheGroup cacheGroup = ((CacheGroup)
				LinkedCache.groups.first(471464287));
		     cacheGroup != null; cacheGroup =
				     (CacheGroup) LinkedCache.groups.next(689126186)) {
			// A group whose timer exceeds 1 is recorded in LinkedCache.lookup under the key of its
			// first entry's TimeRange. This must happen before that group's entries are cleared,
			// because the key is read from the head of its entry list. Groups with timer 1 or less
			// are dropped without being recorded when groups is cleared below.
			if (cacheGroup.timer * 1956491411 > 1) {
				cacheGroup.timer = 0;
				LinkedCache.lookup.put(cacheGroup,
						-6206983926156095341L
								* ((TimeRange) cacheGroup.entries.sentinel.nextDual).key);
				cacheGroup.entries.clear((byte) 1);
			}
		}
		// Counters and lists are reset only after the loop, since the loop walks
		// LinkedCache.groups.
		LinkedCache.entryCount = 0;
		LinkedCache.groupCount = 0;
		LinkedCache.recentList.clear(-72155580);
		LinkedCache.cache.clear(-1016940950);
		LinkedCache.groups.clear((byte) 1);
		DualNodeUtils.reset(LinkedCache.headEntry, (byte) 115);
	}

	static final void executeSpriteDraw(ScriptState state, int i) {
		state.intStackPointer -= -1388137435;
		// Eleven ints are read. The first two index the RenderShape and RenderStyle value arrays,
		// and the other nine are passed on unchanged; an index outside either array throws
		// ArrayIndexOutOfBoundsException.
		RenderShape[] shapes = RenderShapes
				.values
				(1110187296);
		RenderStyle[] styles = (RenderStyles
				.values
				((byte) -7));
		ShapeRenderer
				.draw
						(shapes[state.intStack[699208815 * state.intStackPointer]],
								styles[state.intStack[1 + state.intStackPointer * 699208815]],
								state.intStack[699208815 * state.intStackPointer + 2],
								state.intStack[state.intStackPointer * 699208815 + 3],
								state.intStack[4 + 699208815 * state.intStackPointer],
								state.intStack[5 + 699208815 * state.intStackPointer],
								state.intStack[6 + state.intStackPointer * 699208815],
								state.intStack[state.intStackPointer * 699208815 + 7],
								state.intStack[8 + state.intStackPointer * 699208815],
								state.intStack[699208815 * state.intStackPointer + 9],
								state.intStack[699208815 * state.intStackPointer + 10], ((byte) -49));
	}

	// Pops a value and a bit index, pushes the value with that bit cleared.
	static final void applyBitMask(ScriptState state,
			int i) {
		state.intStackPointer -= -1814194914;
		int value = (state.intStack
				[(state.intStackPointer)
						* 699208815]);
		// -1 - (1 << bit) equals ~(1 << bit); e.g. value 13 (1101) with bit 2 gives 13 & -5 = 9
		// (1001). Java uses only the low five bits of the shift count, so bit 34 acts as bit 2.
		int bit = (state.intStack
				[(state.intStackPointer
						* 699208815 + 1)]);
		(state.intStack
				[(state.intStackPointer -= 907097457)
						* 699208815 - 1]) = (value & -1 - (1 << bit));
	}

	static final void pushClientString(
			ScriptState state, byte i) {
		// An empty string stands in for a null client.scriptString, so this op never puts null on
		// the object stack.
		if (client.scriptString != null) {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.scriptString;
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		}
	}

	static final void setClientFlag(ScriptState state,
			int i) {
		// Only a popped value of exactly 1 sets the flag; 0, 2 or -1 all clear it. The timestamp
		// is reset only when the flag ends up true.
		client.scriptFlag
				= ((state.intStack
				[((state.intStackPointer -= -907097457)
				* 699208815)]) == 1);
		if (client.scriptFlag) {
			TimerState.resetTimestamp
					((byte) 4);
		}
	}

	static final void invokeGroupAction
			(ScriptState state,
					int i) {
		// The popped int is stored as the action option before notifying, so onOptionsChanged sees
		// the new value.
		Preferences.options.setValue
				(Preferences.options.actionOption,
						(state.intStack
								[((state.intStackPointer -=
								-907097457)
								* 699208815)]));
		OptionHooks
				.onOptionsChanged
						((byte) 55);
	}

	/**
	 * Chooses this cycle's animation from the actor's frame set. A slot value of -1 means no
	 * animation there and makes the code fall back to a more general one. Every branch that plays
	 * a movement or turn animation clears idleAnimationSet, so the next stationary cycle picks a
	 * fresh idle animation.
	 */
	static void updateNpcMovement(ActorBase actor, int movementType, int directionIndex, int turnDirection,
								  int dummy) {
		ObjectDefinition6 def = actor.getAnimationFrameSet((byte) 8);
		Animator animator
				= actor.animator;
		// Angles use 14 bits (0..16383), and the mask wraps the difference into that range; e.g.
		// target 100 and yaw 16000 give -15900 & 0x3fff = 484. A result of 0 means the actor
		// already faces its target.
		int lastCycleTurnDelta = ((actor.targetYaw
				* -360609671)
				- (actor.rotation
				.yaw * -2060926475)) & 0x3fff;
		// Standing still: idle when not turning and stuckCounter is at most 25. Otherwise a turn
		// animation is chosen by the sign of turnDirection, falling back to idle when that slot is
		// -1 or turnDirection is 0.
		if (movementType == MovementType.NONE.id) {
			if (lastCycleTurnDelta == 0 && actor.stuckCounter * 883505935 <= 25) {
				// An idle is restarted only when none is marked set or the current one is not an
				// idle animation, so a running idle is not cut short; isAnimating then records
				// whether the new one started.
				if (!animator.idleAnimationSet
						|| !def.isIdleAnimation(animator.getAnimationId(-866198703), (byte) 70)) {
					animator.setAnimation(def.getRandomId((byte) 46), false, true, 871179298);
					animator.idleAnimationSet
							= animator.isAnimating
							((byte) 17);
				}
			} else if (turnDirection < 0
					&& def.transformX * -564616365 != -1) {
				animator
						.setAnimation(def
								.transformX * -564616365,
								false, true, 1724958447);
				animator.idleAnimationSet = false;
			} else if (turnDirection > 0
					&& -593828441 * def
					.transformY != -1) {
				animator
						.setAnimation(def
										.transformY * -593828441,
								false, true, 692214084);
				animator.idleAnimationSet = false;
			} else if (!animator.idleAnimationSet
					|| !def.isIdleAnimation
					(animator.getAnimationId(-212329963),
							(byte) 34)) {
				animator.setAnimation(def.getRandomId((byte) 41), false,
						true, 574556526);
				animator.idleAnimationSet = actor.animator.isAnimating((byte) 18);
			}
		} else if (actor.idleAnimId
				* 441155267 != -1
				&& (lastCycleTurnDelta >= 10240
				|| lastCycleTurnDelta <= 2048)) {
			// Reached when idleAnimId is not -1 and the turn delta is at most 2048 or at least
			// 10240. faceDelta places the move direction against the current yaw: (2048, 6144],
			// (6144, 10240) and [10240, 14336) pick side or back slots, and anything else, such as
			// 1000 or 15000, uses the set's base animation. For example, faceDelta 8192 on a walk
			// picks sizeOffsetX when it is not -1.
			int faceDelta = client.directionAngles[directionIndex]
					- actor.rotation.yaw * -2060926475 & 0x3fff;
			if (MovementType.WALK.id == movementType
					&& 1296929353 * def.minimapIcon != -1) {
				if (faceDelta > 2048
						&& faceDelta <= 6144
						&& -1 != -1636828753 * def.nameOffset) {
					animator.setAnimation(-1636828753 * def.nameOffset,
							false,
							true, -52518643);
				} else if (faceDelta >= 10240
						&& faceDelta < 14336
						&& -1 != 836668453
						* def.depthScale) {
					animator
							.setAnimation(836668453
											* def.depthScale,
									false,
									true, -1551411389);
				} else if (faceDelta > 6144
						&& faceDelta < 10240
						&& def.sizeOffsetX * -481874845 != -1) {
					animator
							.setAnimation(def.sizeOffsetX
											* -481874845, false,
									true, -1719659989);
				} else {
					animator.setAnimation
							(def.minimapIcon
									* 1296929353, false,
									true, -1021607358);
				}
			} else if (MovementType.RUN.id == movementType
					&& 812363785 * def.headIconId != -1) {
				// Run slots use the same sectors as the walk slots above, with headIconId as the
				// fallback.
				if (faceDelta > 2048
						&& faceDelta <= 6144
						&& -1 != def.animationId * -2147419903) {
					animator.setAnimation(-2147419903 * def.animationId,
							false, true, 572851759);
				} else if (faceDelta >= 10240
						&& faceDelta < 14336
						&& -1 != 1789555171 * def.spriteSize) {
					animator.setAnimation(1789555171 * def.spriteSize,
							false, true, -389274144);
				} else if (faceDelta > 6144
						&& faceDelta < 10240
						&& -677608827 * def.headIconOffset != -1) {
					animator.setAnimation(-677608827 * def.headIconOffset,
							false, true, -1236262070);
				} else {
					animator.setAnimation(812363785 * def.headIconId,
							false, true, -378259379);
				}
			} else if (faceDelta > 2048
					&& faceDelta <= 6144
					&& 733182881 * def.resizeZ != -1) {
				// With no usable walk or run set, the same sectors choose among the resize slots,
				// with secondaryId as the last fallback.
				animator.setAnimation(
						733182881 * def.resizeZ, false, true,
						-222880800);
			} else if (faceDelta >= 10240 && faceDelta < 14336
					&& -1 != -841196961 * def.resizeY) {
				animator.setAnimation(
						def.resizeY * -841196961, false,
						true, 937947539);
			} else if (faceDelta > 6144 && faceDelta < 10240
					&& -1 != 733457597 * def.resizeX) {
				animator.setAnimation(
						def.resizeX * 733457597, false, true,
						1807985569);
			} else {
				animator.setAnimation(
						1204719565 * def.secondaryId, false,
						true, 23772498);
			}
			animator.idleAnimationSet = false;
		} else if (lastCycleTurnDelta == 0
				&& 883505935 * actor.stuckCounter <= 25) {
			// Moving while facing the target with stuckCounter at most 25: plays the plain walk or
			// run animation, or else secondaryId.
			if (MovementType.WALK.id == movementType
					&& 1296929353 * def.minimapIcon != -1) {
				animator.setAnimation(
						def.minimapIcon * 1296929353, false,
						true, -965443291);
			} else if (movementType == MovementType.RUN.id
					&& 812363785 * def.headIconId != -1) {
				animator.setAnimation(def.headIconId * 812363785,
						false,
						true, -903641020);
			} else {
				animator.setAnimation(
						1204719565 * def.secondaryId, false,
						true, 1693183254);
			}
			animator.idleAnimationSet = false;
		} else {
			// Still turning: turn slots are chosen by the sign of turnDirection within the walk,
			// run or generic set. Each falls back to that set's base animation when the slot is -1
			// or turnDirection is 0.
			if (MovementType.WALK.id == movementType
					&& -1 != def.minimapIcon * 1296929353) {
				if (turnDirection < 0
						&& -1 != 87767869 * def
						.shadowStrength) {
					animator.setAnimation(87767869 * def
							.shadowStrength, false, true, -360038741);
				} else if (turnDirection > 0
						&& -1 != 1743302819 * def
						.ambientTint) {
					animator.setAnimation(1743302819 * def
							.ambientTint, false, true, 1093805104);
				} else {
					animator.setAnimation(def.minimapIcon * 1296929353, false, true, -1343020089);
				}
			} else if (movementType == MovementType.RUN.id
					&& -1 != def.headIconId * 812363785) {
				if (turnDirection < 0
						&& def.reflectZ * -2080474463 != -1) {
					animator.setAnimation(def.reflectZ * -2080474463,
							false, true, 1870864962);
				} else if (turnDirection > 0
						&& -1 != 937383705 * def.colorShift) {
					animator.setAnimation(def.colorShift * 937383705,
							false, true, 498770906);
				} else {
					animator.setAnimation(def.headIconId * 812363785,
							false, true, 1758383716);
				}
			} else if (turnDirection < 0
					&& -1 != def.reflectY * -248620507) {
				animator.setAnimation(def.reflectY * -248620507, false,
						true, -488535922);
			} else if (turnDirection > 0
					&& -1 != -1691379181 * def.walkTurnLeftAnimId) {
				animator.setAnimation(
						-1691379181 * def.walkTurnLeftAnimId, false, true,
						-211241093);
			} else {
				animator.setAnimation(1204719565 * def.secondaryId, false,
						true, 1923791136);
			}
			animator.idleAnimationSet = false;
		}
	}

	static Direction[] getAllDirections(int i) {
		// Builds a new 15-element array on every call, in FIRST to FIFTEENTH order, so a caller
		// may change it without affecting other callers.
		return (new Direction[]{
				Direction.FIRST,
				Direction.SECOND,
				Direction.THIRD,
				Direction.FOURTH,
				Direction.FIFTH,
				Direction.SIXTH,
				Direction.SEVENTH,
				Direction.EIGHTH,
				Direction.NINTH,
				Direction.TENTH,
				Direction.ELEVENTH,
				Direction.TWELFTH,
				Direction.THIRTEENTH,
				Direction.FOURTEENTH,
				Direction.FIFTEENTH});
	}

	public static void refreshWidgetChildren
			(int i, int[] is, byte dummy) {
		// The -1 check comes first, so load is not called for -1; frames are read and listeners
		// notified only when load returns true.
		if (-1 != i && ContextLoader.load(i, is, (byte) -30)) {
			ObjectDef[] definitions
					= PackedBitsChange.scriptContexts[i]
					.frames;
			DefinitionListeners.notifyListeners(definitions, 1082761977);
		}
	}

	static boolean isInitialised(byte i) {
		// Returns the shared InitState flag; the parameter has no effect.
		return InitState.initialised;
	}
}
