/**
 * Static helpers for a script interpreter and for actor updates. They test key/value pairs with a
 * leading '#' rule, push a flag onto a ScriptState int stack, move an actor linearly between spawn
 * and destination over a cycle window, and pass colour adjustment values to every listed player
 * and NPC.
 */
public final class Strings {
	Strings() throws Throwable {
		// Construction always throws, so the class is only reached through its static members.
		throw new Error();
	}

	public static final boolean matchesKeyPair(String key, String value, String key2, String value2) {
		// A null key on either side means no match. When either key starts with '#', the keys
		// themselves must be equal, so ('#a', x, '#a', y) matches whatever the values are.
		// Otherwise only the values are compared, so ('a', 'v', 'b', 'v') matches, and in that
		// case value must be non-null.
		if (key != null && key2 != null) {
			if (key.startsWith(hashPrefix) || key2.startsWith(hashPrefix))
				return key.equals(key2);
			else
				return value.equals(value2);
		} else
			return false;
	}

	public static final boolean matchesKeyPairAlt(String key, String value, String key2, String value2) {
		// Same rules as matchesKeyPair, written with early returns.
		if (key == null || key2 == null)
			return false;
		else if (key.startsWith(hashPrefix) || key2.startsWith(hashPrefix))
			return key.equals(key2);
		else
			return value.equals(value2);
	}

	static final void pushFlagState(ScriptState scriptState, int i) {
		// Pushes 1 when flagState.enabled is set and 0 otherwise.
		scriptState.intStack[((scriptState.intStackPointer -= 907097457) * 699208815 - 1)] = (scriptState.flagState.enabled
				? 1 : 0);
	}

	static final void interpolateMovement(ActorBase actor, byte i) {
		AnimationFrame animationFrame = actor.animator;
		// Movement is skipped while the actor has a sequence that needs no advance and the end
		// cycle is not this frame. In every other case the position is interpolated.
		if (actor.endCycle * -755509433 != client.frameCounter && animationFrame.hasSequence((byte) 67)
				&& !animationFrame.needsAdvance(1, 1295129121)) {
			actor.attackStyle = 0;
		} else {
			int delay = (-755509433 * actor.endCycle - 507300239 * actor.startCycle);
			int effectivePos = (client.frameCounter - 507300239 * actor.startCycle);
			int originX = (actor.spawnX * -649057792 + actor.getFootprintSizeB((byte) 64) * 256);
			int originZ = (1251888640 * actor.spawnZ + actor.getFootprintSizeB((byte) 64) * 256);
			int targetX = (486806016 * actor.destX + actor.getFootprintSizeB((byte) 64) * 256);
			int targetZ = (231852544 * actor.destZ + actor.getFootprintSizeB((byte) 64) * 256);
			Vector3 position = actor.getTransform().translation;
			// Linear blend weighted by elapsed cycles: with delay 30, elapsed 10, origin 0 and
			// target 300, the result is (300*10 + 0*20)/30 = 100, a third of the way. Height is
			// kept from the current translation.
			actor.setPosition((targetX * effectivePos + originX * (delay - effectivePos)) / delay,
					(int) position.y,
					(targetZ * effectivePos + originZ * (delay - effectivePos)) / delay);
			actor.attackStyle = 0;
		}
		// Facing is applied in both branches.
		actor.setYawWithFlag(-838367177 * actor.forceMoveDirection, false, 951930924);
	}

	final static String hashPrefix = "#";

	static final void notifyAllActors(int r1, int g1, int b1, int hueShift, int satShift, int lumShift, int alpha,
			short actorEntry) {
		// Does nothing unless the game state check gives 1.
		if (client.gameState2 * -940094867 != 1)
			return;
		int highPriorityTotal = MobSyncDecoder.highPriorityCount * -1022106177;
		int[] highPriorityArray = MobSyncDecoder.highPriorityIndices;
		for (int i = 0; i < highPriorityTotal; i++) {
			Player player = client.players[highPriorityArray[i]];
			if (null != player)
				player.markSlotsRemoved(r1, g1, b1, hueShift, satShift, lumShift, alpha, (byte) 0);
		}
		for (int i = 0; i < client.npcCount2 * -640536251; i++) {
			int index = client.npcIndices[i];
			// NPCs are found through npcList by their index, and missing entries are skipped, just
			// as empty player slots are skipped in the loop above.
			ObjectNode node = (ObjectNode) client.npcList.takeByKey(index);
			if (null != node)
				((ActorBase) node.value).markSlotsRemoved(r1, g1, b1, hueShift, satShift, lumShift, alpha, (byte) 0);
		}

	}

}
