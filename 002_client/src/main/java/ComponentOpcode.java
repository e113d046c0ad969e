/**
 * Twenty int constants with values 0 to 19 and three script handlers; the constructor throws, so
 * only the static members are used. pushComponentValue looks up a definition by a popped packed id
 * and pushes its linkValue or 0. pushStringToClient pops a string and runs it as a client command.
 * pushClientVector pops an int, applies it as a player animation, then pushes the three
 * client.scratchCoords entries.
 */
public class ComponentOpcode {

	public static final int opcode9 = 9;
	public static final int opcode14 = 14;
	public static final int opcode7 = 7;
	public static final int opcode8 = 8;
	public static final int opcode3 = 3;
	public static final int opcode17 = 17;
	public static final int opcode13 = 13;
	public static final int opcode5 = 5;
	public static final int opcode11 = 11;
	public static final int opcode1 = 1;
	public static final int opcode2 = 2;
	public static final int opcode6 = 6;
	public static final int opcode4 = 4;
	public static final int opcode12 = 12;
	public static final int opcode16 = 16;
	public static final int opcode10 = 10;
	public static final int opcode18 = 18;
	public static final int opcode0 = 0;
	public static final int opcode15 = 15;
	public static final int opcode19 = 19;

	ComponentOpcode() throws Throwable {
		throw new Error();
	}

	static final void pushComponentValue(ScriptState state, short dummy) {
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef def = TimedWidgetOverlay.getWidgetByPacked(packed, 2040044374);
		// When the stored linkId times its constant equals -1, 0 is pushed in place of the value,
		// so a script always gets exactly one int back.
		if(-1 != 1717968391 * def.linkId) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = def.linkValue * -1907424893;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}

	}

	static final void pushStringToClient(ScriptState state, int dummy) {
		String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		ClientCommands.execute(text, (byte) 92);
	}

	static final void pushClientVector(ScriptState state, byte dummy) {
		// applyPlayerAnim runs before the pushes, so scratchCoords is read after the animation
		// call has returned.
		PlayerAnimator.applyPlayerAnim(state.activeEntity, state.intStack[(state.intStackPointer -= -907097457) * 699208815], true, 926593930);
		// Entries 0, 1 and 2 are pushed in that order, each cast to int, so the script pops them
		// in reverse.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.scratchCoords[0];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.scratchCoords[1];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.scratchCoords[2];
	}

}
