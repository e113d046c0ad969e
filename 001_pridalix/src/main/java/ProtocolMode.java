/**
 * Holds three fixed mode instances, looks them up by number, and carries two script-stack
 * operations. Each instance stores its number multiplied by one constant, and the finders multiply
 * the stored field by another constant before comparing, so the raw field is never compared with a
 * caller's number.
 */
public class ProtocolMode
{
	static ProtocolMode modeZero = new ProtocolMode(0);
	static ProtocolMode modeOne = new ProtocolMode(1);
	static ProtocolMode modeTwo = new ProtocolMode(2);
	int value;
	public static DataStore store;
	
	ProtocolMode(int value)
	{
		this.value = 1918150993 * value;
	}
	
	/**
	 * Scans the array from ModelDefinition.getModeTypes in order and returns the first entry whose
	 * scaled value equals the argument, or null when none does.
	 */
	static ProtocolMode findByValue(int value)
	{
		ProtocolMode[] states = ModelDefinition.getModeTypes(1963961303);
		for (int i = 0; i < states.length; i++)
		{
			ProtocolMode state = states[i];
			if (value == -838058063 * state.value)
				return state;
		}
		return null;
	}
	
	static ProtocolMode findByValueAlt(int value)
	{
		ProtocolMode[] states = ModelDefinition.getModeTypes(-116274302);
		for (int i = 0; i < states.length; i++)
		{
			ProtocolMode state = states[i];
			if (value == -838058063 * state.value)
				return state;
		}
		return null;
	}
	
	/**
	 * Index 0 holds modeOne, not modeZero, so array position does not match a mode's number.
	 */
	static ProtocolMode[] getAllStates()
	{
		return (new ProtocolMode[] {modeOne, modeTwo, modeZero});
	}
	
	/**
	 * Takes the string count from the current operand and lowers the object stack pointer by that
	 * many. It joins the strings starting at the new top, then pushes the single result in their
	 * place, so a count of zero still pushes one string.
	 */
	static final void joinStrings(ScriptState ctx, short unused)
	{
		int length = ctx.intOperands[ctx.priority * -630397633];
		ctx.objectStackPointer -= length * 1241736361;
		String value = PacketQueue.joinStrings(ctx.objectStack, ctx.objectStackPointer * 157384601, length, (byte) 22);
		ctx.objectStack[(ctx.objectStackPointer += 1241736361) * 157384601 - 1] = value;
	}
	
	static final void pushLongArrayElement(ScriptState ctx, int unused)
	{
		// Pushes the long local whose slot number is the current operand.
		ctx.longStack[(ctx.stackDepth += 2033721129) * 1624042777 - 1] = ctx.longLocals[ctx.intOperands[ctx.priority * -630397633]];
	}
}
