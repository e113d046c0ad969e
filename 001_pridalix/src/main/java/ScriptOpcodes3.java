/*
 * Implements script opcode handlers that work on a ScriptState's int and object stacks. Most of
 * them take a definition id from the int stack, look up a WidgetDefinition through
 * AbstractRequirementManager.requirements, and push one of three things: a field, an array entry,
 * or a 1/0 result of a meets* check against RequirementContextHolder.context. Each handler reads
 * its operands at fixed offsets below the top before moving the pointer, then writes its result in
 * place of the operands it consumed. pushConfigValue resolves a parameter through a DefinitionSlot
 * and picks the int or object stack by the slot's kind. The remaining static helpers pass a popped
 * limit to LimitedStore, set camera position and speed, isolate an int's top set bit, format a
 * timestamp, and choose an actor's animation id from its state.
 */
import java.io.File;
import java.util.Calendar;

// Stack pointers are stored multiplied by fixed constants; every read decodes them with the matching multiplier.
public final class ScriptOpcodes3
{
	static File file;

	/**
	 * Pops the definition id from the int stack and pushes the definition's stringA onto the
	 * object stack. The int pointer is decremented before its decoded value is used as the index,
	 * so the slot read is the one just popped.
	 */
	static void pushStringA(final ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)60).stringA;
	}

	/**
	 * Takes two operands: the definition id sits below the top and the argument sits on top. Both
	 * are read at top-2 and top-1 before the pointer moves. The 1/0 result overwrites the id slot,
	 * and the single decrement afterwards drops the argument, so two ints go in and one comes out.
	 * Decrementing first would shift both reads down one slot.
	 */
	static void testFlagA(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)83).meetsLevelOnly(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], (byte)1) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * Same pop-id, push-string pattern as pushStringA, but pushes stringB.
	 */
	static void pushStringB(final ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)68).stringB;
	}

	/**
	 * Same two-in, one-out shape as testFlagA, calling meetsVarpRangeAtBasic with the top value as
	 * its int argument.
	 */
	static void testFlagB(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)76).meetsVarpRangeAtBasic(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * Replaces the id on top with widthOffset multiplied by its fixed constant. The pointer does
	 * not move, so stack depth is unchanged; pushIntScaledC and pushIntScaledH do the same.
	 */
	static void pushIntScaledA(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)73).widthOffset * -1839407193;
	}

	/**
	 * Replaces the id on top with 1 if boolValue is true, else 0; pushBoolB matches.
	 */
	static void pushBoolA(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)72).boolValue ? 1 : 0;
	}

	/**
	 * Reads the id at top-2 and an index at top-1, writes pairs[index][0] over the id, and drops
	 * the index. An index outside either array level throws ArrayIndexOutOfBoundsException before
	 * the pointer changes.
	 */
	static void pushArrayElementA(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)23).pairs[state.intStack[state.intStackPointer * 699208815 - 1]][0];
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * One in, one out: the id on top becomes 1 or 0 from meetsAnySecondThreshold, with no pointer
	 * change.
	 */
	static void testFlagC(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)72).meetsAnySecondThreshold(RequirementContextHolder.context, 1365418290) ? 1 : 0;
	}

	/**
	 * Replaces the id on top with heightOffset multiplied by its constant; pushIntScaledI matches.
	 */
	static void pushIntScaledB(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)112).heightOffset * 2010934235;
	}

	static void pushIntScaledC(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)3).widthOffset * -1839407193;
	}

	static void pushBoolB(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)9).boolValue ? 1 : 0;
	}

	/**
	 * Replaces the id on top with category multiplied by its constant; pushIntScaledE does the
	 * same.
	 */
	static void pushIntScaledD(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)84).category * -855194539;
	}

	static void pushIntScaledE(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)98).category * -855194539;
	}

	/**
	 * Reads the id at top-2 and an index at top-1, pushes stringArrayA[index] onto the object
	 * stack, then drops both ints at once. The int reads must come before the two-slot drop, since
	 * they are addressed relative to the current pointer.
	 */
	static void pushStringArrayElemA(final ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)60).stringArrayA[state.intStack[state.intStackPointer * 699208815 - 1]];
		state.intStackPointer -= -907097457 * 2;
	}

	/**
	 * Pops the id, then pushes the length of entries into that same slot, so net depth is
	 * unchanged. A null entries array yields 0 instead of throwing. Variants B, C, D and F differ
	 * only in the constant byte argument.
	 */
	static void pushArrayLengthA(final ScriptState state) {
		final WidgetDefinition requirement = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)41);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (requirement.entries == null) ? 0 : requirement.entries.length;
	}

	static void pushArrayLengthB(final ScriptState state) {
		final WidgetDefinition requirement = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)125);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (requirement.entries == null) ? 0 : requirement.entries.length;
	}

	static void pushArrayLengthC(final ScriptState state) {
		final WidgetDefinition requirement = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)13);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (requirement.entries == null) ? 0 : requirement.entries.length;
	}

	static void pushArrayLengthD(final ScriptState state) {
		final WidgetDefinition requirement = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)82);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (requirement.entries == null) ? 0 : requirement.entries.length;
	}

	/**
	 * The id on top becomes 1 or 0 from meetsAnyFirstThreshold.
	 */
	static void testFlagD(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)85).meetsAnyFirstThreshold(RequirementContextHolder.context, (byte) - 73) ? 1 : 0;
	}

	/**
	 * Replaces the id on top with extraValue multiplied by its constant; pushIntScaledG matches.
	 */
	static void pushIntScaledF(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)121).extraValue * -1960163309;
	}

	static void pushIntScaledG(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)70).extraValue * -1960163309;
	}

	/**
	 * The id on top becomes 1 or 0 from meetsBaseRequirement.
	 */
	static void testFlagE(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)118).meetsBaseRequirement(RequirementContextHolder.context, (byte)35) ? 1 : 0;
	}

	/**
	 * The constructor always throws an Error, so the class cannot be instantiated and is used only
	 * through its static members.
	 */
	ScriptOpcodes3() throws Throwable {
		throw new Error();
	}

	static void pushArrayElementB(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)119).pairs[state.intStack[state.intStackPointer * 699208815 - 1]][0];
		state.intStackPointer -= -907097457 * 1;
	}

	static void pushArrayElementC(final ScriptState state) {
		// Like pushArrayElementA, but takes the second element of the selected pair,
		// pairs[index][1]; pushArrayElementD matches.
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)16).pairs[state.intStack[state.intStackPointer * 699208815 - 1]][1];
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * Pops two ints at once: requirementId from the lower slot and paramId from the upper, so
	 * callers push the id first. The DefinitionSlot for paramId decides which stack receives the
	 * result.
	 */
	static void pushConfigValue(final ScriptState state) {
		state.intStackPointer -= 2 * -907097457;
		final int requirementId = state.intStack[state.intStackPointer * 699208815];
		final int paramId = state.intStack[1 + state.intStackPointer * 699208815];
		final DefinitionSlot slot = ScenePreloader.definitionSlots.getSlot(paramId, -1120634351);
		// A resolved slot takes the string path, with its stringValue as the default; otherwise
		// the slot's intValue times its constant is the default. On either path, a requirementId
		// of -1 pushes the default itself without any definition lookup.
		if (slot.isResolved((byte)(-65))) {
			final String stringValue = slot.stringValue;
			if (-1 == requirementId) {
				state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = stringValue;
			}
			else {
				// With a real id, the definition's getStringParam is asked for paramId and given
				// the slot's default to fall back on.
				state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(requirementId, (byte)9).getStringParam(paramId, stringValue, 196948503);
			}
		}
		else {
			// On the int path the result goes back onto the int stack, so one int is consumed net
			// here, against two on the string path.
			final int intValue = 365918219 * slot.intValue;
			if (requirementId == -1) {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = intValue;
			}
			else {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(requirementId, (byte)39).getIntParamWithDefault(paramId, intValue, -1554730162);
			}
		}
	}

	/**
	 * testFlagF, G, H and L share the two-in, one-out shape, calling meetsSkillRangeAt with the
	 * top value; they differ only in the constants passed.
	 */
	static void testFlagF(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)113).meetsSkillRangeAt(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], -346485850) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	static void testFlagG(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)101).meetsSkillRangeAt(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], 1180634677) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	static void testFlagH(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)82).meetsSkillRangeAt(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], 1206485062) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	static void pushArrayElementD(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)67).pairs[state.intStack[state.intStackPointer * 699208815 - 1]][1];
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * Same as pushStringArrayElemA but indexes stringArrayB; pushStringArrayElemC differs only in
	 * its constant.
	 */
	static void pushStringArrayElemB(final ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)65).stringArrayB[state.intStack[state.intStackPointer * 699208815 - 1]];
		state.intStackPointer -= -907097457 * 2;
	}

	static void pushStringArrayElemC(final ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)72).stringArrayB[state.intStack[state.intStackPointer * 699208815 - 1]];
		state.intStackPointer -= -907097457 * 2;
	}

	static void pushIntScaledH(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)7).widthOffset * -1839407193;
	}

	/**
	 * Identical in shape to testFlagB, also using meetsVarpRangeAtBasic; testFlagJ and testFlagR
	 * match it too.
	 */
	static void testFlagI(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)26).meetsVarpRangeAtBasic(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	static void testFlagJ(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)59).meetsVarpRangeAtBasic(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * Like pushArrayLengthA, but counts altEntries, again giving 0 when that array is null.
	 */
	static void pushArrayLengthE(final ScriptState state) {
		final WidgetDefinition requirement = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)56);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (requirement.altEntries == null) ? 0 : requirement.altEntries.length;
	}

	/**
	 * Pops the id and pushes stringB, the same result as pushStringB.
	 */
	static void pushStringC(final ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361 * 1) * 157384601 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)118).stringB;
	}

	static void pushIntScaledI(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)48).heightOffset * 2010934235;
	}

	/**
	 * A two-in, one-out check through meetsSubRequirementAt, passing the top value as its int
	 * argument.
	 */
	static void testFlagK(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)100).meetsSubRequirementAt(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], 2069718515) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	static void testFlagL(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)70).meetsSkillRangeAt(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], -1553488638) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	/**
	 * testFlagM, N, O and S each turn the id on top into 1 or 0 from meetsRequirementsIndexed.
	 */
	static void testFlagM(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)75).meetsRequirementsIndexed(RequirementContextHolder.context, -2004354612) ? 1 : 0;
	}

	static void testFlagN(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)127).meetsRequirementsIndexed(RequirementContextHolder.context, -1571396893) ? 1 : 0;
	}

	static void testFlagO(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)78).meetsRequirementsIndexed(RequirementContextHolder.context, -1918502119) ? 1 : 0;
	}

	/**
	 * testFlagP and Q use meetsAnyFirstThreshold; T and U below use meetsAnySecondThreshold.
	 */
	static void testFlagP(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)12).meetsAnyFirstThreshold(RequirementContextHolder.context, (byte)31) ? 1 : 0;
	}

	static void testFlagQ(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)59).meetsAnyFirstThreshold(RequirementContextHolder.context, (byte)69) ? 1 : 0;
	}

	static void testFlagR(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 2], (byte)32).meetsVarpRangeAtBasic(RequirementContextHolder.context, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3) ? 1 : 0;
		state.intStackPointer -= -907097457 * 1;
	}

	static void testFlagS(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)74).meetsRequirementsIndexed(RequirementContextHolder.context, -1671916260) ? 1 : 0;
	}

	static void testFlagT(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)63).meetsAnySecondThreshold(RequirementContextHolder.context, -1695181404) ? 1 : 0;
	}

	static void testFlagU(final ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = AbstractRequirementManager.requirements.getRequirement(state.intStack[state.intStackPointer * 699208815 - 1], (byte)90).meetsAnySecondThreshold(RequirementContextHolder.context, -559793073) ? 1 : 0;
	}

	static void pushArrayLengthF(final ScriptState state) {
		final WidgetDefinition requirement = AbstractRequirementManager.requirements.getRequirement(state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815], (byte)21);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (requirement.entries == null) ? 0 : requirement.entries.length;
	}

	/**
	 * Pops one int and hands it to LimitedStore.setLimit; nothing is pushed, so the int stack ends
	 * one lower.
	 */
	static final void runScriptCallback(final ScriptState state, final int dummy) {
		final int limit = state.intStack[(state.intStackPointer -= -907097457 * 1) * 699208815];
		LimitedStore.setLimit(limit, (byte)(-30));
	}

	/**
	 * The OR-shifts copy the top set bit into every lower position, and subtracting i >>> 1 then
	 * clears all but that bit. For 22 (10110) the smear gives 31 (11111), and 31 - 15 = 16. Zero
	 * returns 0, and any negative input smears to -1 and returns Integer.MIN_VALUE.
	 */
	public static int highestSetBit(int i, final int n) {
		i |= i >>> 1;
		i |= i >>> 1;
		i |= i >>> 2;
		i |= i >>> 4;
		i |= i >>> 8;
		i |= i >>> 16;
		return i - (i >>> 1);
	}

	/**
	 * Formats the time as dd/MM/yy HH:mm in 24-hour form, zero-padding each field by printing its
	 * tens and units digits separately. The utc flag chooses between the shared UTC and local
	 * calendars held in CalendarHolder, and the matching setter is called with time before that
	 * calendar is read.
	 */
	static String formatDateTime(final long time, final int dummy, final boolean utc, final byte padding) {
		Calendar calendar;
		if (utc) {
			LocationOpsB.setTimeUtc(time);
			calendar = CalendarHolder.calendarUtc;
		}
		else {
			CacheIndex.setTimeLocal(time);
			calendar = CalendarHolder.calendarLocal;
		}
		// Calendar fields 5, 2, 1, 11 and 12 are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and
		// MINUTE. MONTH counts from 0, hence the added 1.
		final int day = calendar.get(5);
		final int month = 1 + calendar.get(2);
		final int year = calendar.get(1);
		final int hour = calendar.get(11);
		final int minute = calendar.get(12);
		// Starting with Integer.toString makes every later + a string concatenation; without it,
		// day / 10 + day % 10 would be added as ints. Day 7 prints as "0" then "7", and year % 100
		// / 10 followed by year % 10 keeps only the last two digits.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10 + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	/**
	 * Returns an animation id, starting from the idle one. A state of -1 or a locked stateSource
	 * selects the turn animation instead. Otherwise the state is compared first with four decoded
	 * frame-set fields for the run animation, then with four others for walk. A state matching
	 * both groups gets run, and one matching neither keeps the idle id.
	 */
	static int selectMoveSpeed(final ActorBase entity, final int dummy) {
		int animId = 783476859 * entity.idleAnimId;
		final ObjectDefinition6 definition = entity.getAnimationFrameSet((byte)8);
		final int stateId = entity.stateSource.getState(-310352681);
		if (-1 != stateId && !entity.stateSource.locked) {
			if (stateId == 1296929353 * definition.minimapIcon || -481874845 * definition.sizeOffsetX == stateId || -1636828753 * definition.nameOffset == stateId || 836668453 * definition.depthScale == stateId) {
				animId = 1071591323 * entity.runAnimId;
			}
			else if (stateId == 812363785 * definition.headIconId || -677608827 * definition.headIconOffset == stateId || -2147419903 * definition.animationId == stateId || 1789555171 * definition.widthScale == stateId) {
				animId = -2026695721 * entity.walkAnimId;
			}
		}
		else {
			animId = 21742207 * entity.turnAnimId;
		}
		return animId;
	}

	/**
	 * Pops limit from the lower slot and duration from the top, so callers push limit first.
	 */
	static final void applyCameraTransition(final ScriptState state, final int dummy) throws ClientException {
		state.intStackPointer -= 2 * -907097457;
		final int limit = state.intStack[state.intStackPointer * 699208815];
		final int duration = state.intStack[1 + state.intStackPointer * 699208815];
		// The single limit fills all three components, and each component is checked on its own
		// below.
		final Vector3 vector = Vector3.obtainFromComponentsAlt(limit, limit, limit);
		// -1 means no limit
		if (-1.0f == vector.limitX) {
			vector.limitX = Float.POSITIVE_INFINITY;
		}
		if (-1.0f == vector.limitY) {
			vector.limitY = Float.POSITIVE_INFINITY;
		}
		if (-1.0f == vector.limitZ) {
			vector.limitZ = Float.POSITIVE_INFINITY;
		}
		DisplayModes.cameraController.setPosition(vector, (byte)115);
		// Dividing by 1000.0f keeps the fraction: 2500 gives 2.5f and 500 gives 0.5f, where
		// integer division would give 2 and 0.
		DisplayModes.cameraController.setSpeed(duration / 1000.0f, (byte)109);
		// The vector is recycled only after both controller calls have run.
		vector.recycle();
	}
}
