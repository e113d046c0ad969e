import java.io.File;
import java.util.Calendar;

/**
 * Implements script instructions that take a definition id from the script's int stack, look it up
 * through DefinitionRegistry.definitionLoader, and push back one of its fields, an id count, a
 * param value or the result of a requirement or progress check. It also holds helpers for the
 * highest set bit, date formatting, a player's movement animation and a camera target. The stack
 * handlers take a ScriptState and read operands relative to the decoded intStackPointer, where the
 * top value is at index -1 and the one below it at -2. Results either overwrite the id's slot or
 * go onto objectStack. Checks are evaluated against ClientState.variables and stored as 1 or 0.
 * The constructor throws, so the class is used only through its static methods.
 */
public final class ScriptOpcodes5 {
	static File storageFile;

	/**
	 * The int pointer is moved before indexing and nothing is written back to intStack, unlike the
	 * in-place int handlers. The definition's name goes onto objectStack instead.
	 */
	static void pushName(ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 60).name;
	}

	/**
	 * Reads the definition id from the second slot and the requirement argument from the top slot.
	 * It evaluates meetsStatRequirement against ClientState.variables and writes 1 or 0 over the
	 * id's slot. The pointer moves only afterwards, because both operands must be read at their
	 * positions before the move.
	 */
	static void pushMeetsStatRequirement(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 83).meetsStatRequirement(ClientState.variables, state.intStack[state.intStackPointer * 699208815 - 1], (byte) 1) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void pushSecondaryName(ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 68).secondaryName;
	}

	/**
	 * Follows the same two-operand pattern as pushMeetsStatRequirement but calls
	 * meetsVarRequirement, so the result replaces the definition id.
	 */
	static void pushMeetsVarRequirement(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 76).meetsVarRequirement(ClientState.variables, state.intStack[state.intStackPointer * 699208815 - 1], (byte) 3) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	/**
	 * Replaces the id at the top of intStack in place with the definition's category times the
	 * constant used wherever category is read here. The pointer never moves, so the stack depth
	 * stays the same.
	 */
	static void pushCategory(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 73).category * -1839407193;
	}

	/**
	 * The boolean is stored as 1 or 0 in the slot that held the id.
	 */
	static void pushEnabled(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 72).enabled ? 1 : 0;
	}

	/**
	 * The top int selects a row of requirementPairs, and column 0 of that row is the key;
	 * pushRequirementValue reads column 1 of the same row. A row index outside the array throws
	 * ArrayIndexOutOfBoundsException before anything is written.
	 */
	static void pushRequirementKey(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 23).requirementPairs[state.intStack[699208815 * state.intStackPointer - 1]][0];
		state.intStackPointer -= -907097457;
	}

	/**
	 * Asks isFinished with ClientState.variables and overwrites the id with 1 or 0.
	 */
	static void pushFinished(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 72).isFinished(ClientState.variables, 1365418290) ? 1 : 0;
	}

	/**
	 * Overwrites the id in place with the scaled rank.
	 */
	static void pushRank(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 112).rank * 2010934235;
	}

	/**
	 * Behaves the same as pushCategory; only the byte passed to getDefinition differs.
	 */
	static void getCategory(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 3).category * -1839407193;
	}

	static void getEnabled(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 9).enabled ? 1 : 0;
	}

	/**
	 * Overwrites the id in place with the scaled points value; getPoints below does the same.
	 */
	static void pushPoints(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 84).points * -855194539;
	}

	static void getPoints(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 98).points * -855194539;
	}

	/**
	 * Reads the definition id from the second slot and the entry index from the top slot, then
	 * pushes textEntries[index] onto objectStack. Afterwards the int pointer moves by -1814194914,
	 * exactly twice the step the one-operand handlers use, so neither operand stays behind as an
	 * int result.
	 */
	static void pushTextEntry(ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 60).textEntries[state.intStack[699208815 * state.intStackPointer - 1]];
		state.intStackPointer -= -1814194914;
	}

	/**
	 * The two pointer adjustments are equal and opposite, so the pointer ends where it started and
	 * the count overwrites the id's slot. A definition with three primary ids writes 3, and one
	 * whose primaryIds is null writes 0 instead of throwing.
	 */
	static void pushPrimaryIdCount(ScriptState state) {
		ConfigDefinition definition = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 41);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.primaryIds == null ? 0 : definition.primaryIds.length;
	}

	/**
	 * Same as pushPrimaryIdCount apart from the byte passed to getDefinition; readPrimaryIdCount,
	 * queryPrimaryIdCount and fetchPrimaryIdCount match it too.
	 */
	static void getPrimaryIdCount(ScriptState state) {
		ConfigDefinition definition = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 125);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.primaryIds == null ? 0 : definition.primaryIds.length;
	}

	static void readPrimaryIdCount(ScriptState state) {
		ConfigDefinition definition = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 13);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.primaryIds == null ? 0 : definition.primaryIds.length;
	}

	static void queryPrimaryIdCount(ScriptState state) {
		ConfigDefinition definition = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 82);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.primaryIds == null ? 0 : definition.primaryIds.length;
	}

	/**
	 * Asks isStarted with ClientState.variables and overwrites the id with 1 or 0.
	 */
	static void pushStarted(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 85).isStarted(ClientState.variables, (byte) -73) ? 1 : 0;
	}

	/**
	 * Overwrites the id in place with the scaled variant.
	 */
	static void pushVariant(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 121).variant * -1960163309;
	}

	static void getVariant(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 70).variant * -1960163309;
	}

	/**
	 * Takes no extra argument, unlike the other requirement checks: the single id on top becomes 1
	 * or 0 in place and the pointer stays put.
	 */
	static void pushMeetsAllRequirements(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 118).meetsAllRequirements(ClientState.variables, (byte) 35) ? 1 : 0;
	}

	/**
	 * Always throws, so no instance can be made.
	 */
	ScriptOpcodes5() throws Throwable {
		throw new Error();
	}

	/**
	 * Identical to pushRequirementKey; only the byte passed to getDefinition differs.
	 */
	static void getRequirementKey(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 119).requirementPairs[state.intStack[699208815 * state.intStackPointer - 1]][0];
		state.intStackPointer -= -907097457;
	}

	/**
	 * Reads column 1 of the selected requirementPairs row, so for a row holding a key and a value
	 * this pushes the value.
	 */
	static void pushRequirementValue(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 16).requirementPairs[state.intStack[state.intStackPointer * 699208815 - 1]][1];
		state.intStackPointer -= -907097457;
	}

	/**
	 * Resolves a param for a definition and pushes it to objectStack or intStack depending on
	 * whether the param is a string param. A definition id of -1 skips the definition lookup and
	 * yields the param's default.
	 */
	static void pushParam(ScriptState state) {
		// Moving by two single steps first lets the definition id be read at the new pointer and
		// the param id in the slot just above it.
		state.intStackPointer -= -1814194914;
		int definitionId = state.intStack[699208815 * state.intStackPointer];
		int paramId = state.intStack[1 + 699208815 * state.intStackPointer];
		// The param's own entry decides both the result type and its default, so it must be
		// fetched before any definition is consumed.
		ParamEntry param = ParamRegistry.paramLoader.getParam(paramId, -1120634351);
		// In the string branch the int operands are not restored, so only objectStack grows.
		if (param.isString((byte) -65)) {
			String defaultString = param.defaultString;
			// -1 means no definition: push the param's default
			if (-1 == definitionId) {
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = defaultString;
			} else {
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(definitionId, (byte) 9).getParamString(paramId, defaultString, 196948503);
			}
		} else {
			// The default is rescaled once here, so both the -1 path and the getParamInt path use
			// the same int default.
			int defaultInt = param.defaultInt * 365918219;
			if (definitionId == -1) {
				// Subtracting 907097457, the opposite of the usual step, reopens one slot, so the
				// int result lands where the definition id was. For example, -1 and a param id p
				// on the stack become p's default int.
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = defaultInt;
			} else {
				// The default is handed to getParamInt along with the param id.
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(definitionId, (byte) 39).getParamInt(paramId, defaultInt, -1554730162);
			}
		}
	}

	/**
	 * Writes 1 or 0 from meetsRequirement over the id, then moves the pointer.
	 * getMeetsRequirement, readMeetsRequirement and queryMeetsRequirement do the same.
	 */
	static void pushMeetsRequirement(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 113).meetsRequirement(ClientState.variables, state.intStack[699208815 * state.intStackPointer - 1], -346485850) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void getMeetsRequirement(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 101).meetsRequirement(ClientState.variables, state.intStack[699208815 * state.intStackPointer - 1], 1180634677) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void readMeetsRequirement(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 82).meetsRequirement(ClientState.variables, state.intStack[699208815 * state.intStackPointer - 1], 1206485062) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void getRequirementValue(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 67).requirementPairs[state.intStack[state.intStackPointer * 699208815 - 1]][1];
		state.intStackPointer -= -907097457;
	}

	/**
	 * Same operand layout and two-step pointer move as pushTextEntry, but indexes
	 * extraTextEntries; getExtraTextEntry below matches it.
	 */
	static void pushExtraTextEntry(ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 65).extraTextEntries[state.intStack[state.intStackPointer * 699208815 - 1]];
		state.intStackPointer -= -1814194914;
	}

	static void getExtraTextEntry(ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 72).extraTextEntries[state.intStack[state.intStackPointer * 699208815 - 1]];
		state.intStackPointer -= -1814194914;
	}

	/**
	 * Another in-place category read, identical to pushCategory and getCategory.
	 */
	static void readCategory(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 7).category * -1839407193;
	}

	/**
	 * Same as pushMeetsVarRequirement; readMeetsVarRequirement and queryMeetsVarRequirement below
	 * match it too.
	 */
	static void getMeetsVarRequirement(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 26).meetsVarRequirement(ClientState.variables, state.intStack[state.intStackPointer * 699208815 - 1], (byte) 3) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void readMeetsVarRequirement(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 59).meetsVarRequirement(ClientState.variables, state.intStack[state.intStackPointer * 699208815 - 1], (byte) 3) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	/**
	 * Uses the same balanced pointer adjustments as pushPrimaryIdCount, but counts secondaryIds;
	 * null gives 0.
	 */
	static void pushSecondaryIdCount(ScriptState state) {
		ConfigDefinition definition = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 56);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.secondaryIds == null ? 0 : definition.secondaryIds.length;
	}

	/**
	 * Same pattern as pushName but pushes secondaryName onto objectStack.
	 */
	static void getSecondaryName(ScriptState state) {
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 118).secondaryName;
	}

	static void getRank(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 1], (byte) 48).rank * 2010934235;
	}

	/**
	 * A two-operand check like meetsRequirement: the top int is passed to meetsPrerequisite and
	 * the result replaces the definition id.
	 */
	static void pushMeetsPrerequisite(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 100).meetsPrerequisite(ClientState.variables, state.intStack[state.intStackPointer * 699208815 - 1], 2069718515) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void queryMeetsRequirement(ScriptState state) {
		state.intStack[699208815 * state.intStackPointer - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[699208815 * state.intStackPointer - 2], (byte) 70).meetsRequirement(ClientState.variables, state.intStack[699208815 * state.intStackPointer - 1], -1553488638) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	/**
	 * Overwrites the id with 1 or 0 from isEligible; getEligible, readEligible and queryEligible
	 * repeat it with different extra arguments.
	 */
	static void pushEligible(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 75).isEligible(ClientState.variables, -2004354612) ? 1 : 0;
	}

	static void getEligible(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 127).isEligible(ClientState.variables, -1571396893) ? 1 : 0;
	}

	static void readEligible(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 78).isEligible(ClientState.variables, -1918502119) ? 1 : 0;
	}

	/**
	 * Same as pushStarted; readStarted below matches it.
	 */
	static void getStarted(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 12).isStarted(ClientState.variables, (byte) 31) ? 1 : 0;
	}

	static void readStarted(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 59).isStarted(ClientState.variables, (byte) 69) ? 1 : 0;
	}

	static void queryMeetsVarRequirement(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 32).meetsVarRequirement(ClientState.variables, state.intStack[state.intStackPointer * 699208815 - 1], (byte) 3) ? 1 : 0;
		state.intStackPointer -= -907097457;
	}

	static void queryEligible(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 74).isEligible(ClientState.variables, -1671916260) ? 1 : 0;
	}

	/**
	 * Same as pushFinished; readFinished below matches it.
	 */
	static void getFinished(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 63).isFinished(ClientState.variables, -1695181404) ? 1 : 0;
	}

	static void readFinished(ScriptState state) {
		state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 90).isFinished(ClientState.variables, -559793073) ? 1 : 0;
	}

	static void fetchPrimaryIdCount(ScriptState state) {
		ConfigDefinition definition = DefinitionRegistry.definitionLoader.getDefinition(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 21);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.primaryIds == null ? 0 : definition.primaryIds.length;
	}

	/**
	 * Passes the top int to ScriptActions.perform; the pointer is moved before the read and
	 * nothing is pushed back.
	 */
	static final void runAction(ScriptState state, int unused) {
		ScriptActions.perform(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) -30);
	}

	// Keeps only the highest set bit of value
	public static int highestOneBit(int value, int unused) {
		// Smears every bit below the highest set bit, starting one place lower so the highest bit
		// itself stays out of the mask. For 88 (1011000), the mask becomes 0111111, and clearing
		// it leaves 64.
		int smeared = value >>> 1;
		int smeared1 = smeared | smeared >>> 1;
		int smeared2 = smeared1 | smeared1 >>> 2;
		int smeared4 = smeared2 | smeared2 >>> 4;
		int smeared8 = smeared4 | smeared4 >>> 8;
		// For 0 the mask is empty and 0 is returned. For any negative value, bits 30 to 0 are
		// masked and only the sign bit remains.
		return value & ~(smeared8 | smeared8 >>> 16);
	}

	/**
	 * Formats millis as dd/MM/yy HH:mm, with every field padded to two digits.
	 */
	static String formatDateTime(long millis, int unused, boolean usePrimary, byte unusedFlag) {
		Calendar calendar;
		// The matching setTime call receives millis before its calendar from CalendarHolder is
		// read, and usePrimary picks the pair.
		if (usePrimary) {
			CalendarSync.setTime(millis);
			calendar = CalendarHolder.primaryCalendar;
		} else {
			SecondaryCalendarSync.setTime(millis);
			calendar = CalendarHolder.secondaryCalendar;
		}
		// The Calendar constants are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and MINUTE. MONTH
		// counts from 0, hence the +1.
		int day = calendar.get(5);
		int month = calendar.get(2) + 1;
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Starting with Integer.toString makes every following + a string concatenation. Without
		// it, day / 10 + day % 10 would be added as numbers. A minute of 5 becomes "05", and only
		// the last two year digits are kept.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10 + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	/**
	 * Chooses which of the player's stand, turn, walk or run animation ids applies, given the id
	 * of the animation currently playing, and starts from the scaled run id.
	 */
	static int getMovementAnimation(Player entity, int unused) {
		int animation = entity.animRun * 783476859;
		ObjectDefinition6 sequence = entity.getSequence((byte) 8);
		int currentId = entity.currentAnimation.getId(-310352681);
		// No current animation (id -1) or a paused one selects the stand animation ahead of the
		// other checks.
		if (-1 != currentId && !entity.currentAnimation.paused) {
			// A current id equal to any of these four scaled sequence fields selects the turn
			// animation; this group is tested first, so a match here wins over the walk group.
			if (currentId != 1296929353 * sequence.minimapIcon && -481874845 * sequence.sizeOffsetX != currentId && sequence.nameOffset * -1636828753 != currentId && 836668453 * sequence.depthScale != currentId) {
				// A match with any of these four selects walk; with no match in either group the
				// run id from the start is returned.
				if (currentId == 812363785 * sequence.headIconId || -677608827 * sequence.headIconOffset == currentId || -2147419903 * sequence.animationId == currentId || sequence.widthScale * 1789555171 == currentId) {
					animation = -2026695721 * entity.animWalk;
				}
			} else {
				animation = entity.animTurn * 1071591323;
			}
		} else {
			animation = entity.animStand * 21742207;
		}
		return animation;
	}

	/**
	 * Reads a coordinate and a duration in milliseconds from two int slots, builds a target
	 * vector, and hands it and the duration to GameFlags.cameraController.
	 */
	static final void setTargetVector(ScriptState state, int unused) throws ScriptException {
		state.intStackPointer -= -1814194914;
		int coordinate = state.intStack[699208815 * state.intStackPointer];
		int durationMillis = state.intStack[1 + state.intStackPointer * 699208815];
		// The single coordinate is used for all three components.
		Vector3 vector = Vector3.create(coordinate, coordinate, coordinate);
		// -1 marks an unbounded component
		if (-1.0F == vector.y) {
			vector.y = Float.POSITIVE_INFINITY;
		}
		// Each component is checked on its own. Since all three share one value, an input of -1
		// turns every component infinite.
		if (-1.0F == vector.x) {
			vector.x = Float.POSITIVE_INFINITY;
		}
		if (-1.0F == vector.z) {
			vector.z = Float.POSITIVE_INFINITY;
		}
		GameFlags.cameraController.setTarget(vector, (byte) 115);
		// The duration is converted to seconds in float, so 1500 becomes 1.5.
		GameFlags.cameraController.setTransitionTime(durationMillis / 1000.0F, (byte) 109);
		// The vector is released only after both controller calls have been made with it.
		vector.release();
	}
}
