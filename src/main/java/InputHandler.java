/*
 * Declares an abstract keyboard contract: key states for a slot and for four directions, pressed,
 * held and released checks per modifier, and reset, flush and poll calls for subclasses to supply.
 * create and createFor are the only factories shown, and both build an AwtKeyboard over an AWT
 * Component. The class also hosts script helpers that read a ScriptState's int and object stacks,
 * look values up in definition tables and write results back. These helpers rethrow failures
 * through GameThread.wrap.
 */
import java.awt.Component;

public abstract class InputHandler 
{
	/**
	 * Every constant's value equals the number in its name, and the list is not in numeric order.
	 * Only some are public, so code outside the package can use those alone.
	 */
	static final int CODE_83 = 83;
	static final int CODE_1 = 1;
	static final int CODE_137 = 137;
	static final int CODE_3 = 3;
	static final int CODE_4 = 4;
	static final int CODE_19 = 19;
	static final int CODE_6 = 6;
	static final int CODE_7 = 7;
	static final int CODE_8 = 8;
	static final int CODE_36 = 36;
	static final int CODE_10 = 10;
	public static final int CODE_67 = 67;
	static final int CODE_2 = 2;
	static final int CODE_11 = 11;
	static final int CODE_17 = 17;
	static final int CODE_18 = 18;
	static final int CODE_90 = 90;
	static final int CODE_20 = 20;
	static final int CODE_21 = 21;
	static final int CODE_129 = 129;
	static final int CODE_141 = 141;
	static final int CODE_24 = 24;
	static final int CODE_25 = 25;
	public static final int CODE_66 = 66;
	static final int CODE_27 = 27;
	static final int CODE_32 = 32;
	static final int CODE_33 = 33;
	public static final int CODE_82 = 82;
	static final int CODE_35 = 35;
	public static final int CODE_98 = 98;
	static final int CODE_37 = 37;
	static final int CODE_38 = 38;
	static final int CODE_39 = 39;
	static final int CODE_40 = 40;
	static final int CODE_41 = 41;
	static final int CODE_42 = 42;
	static final int CODE_43 = 43;
	static final int CODE_48 = 48;
	static final int CODE_23 = 23;
	static final int CODE_50 = 50;
	static final int CODE_51 = 51;
	static final int CODE_34 = 34;
	static final int CODE_57 = 57;
	static final int CODE_54 = 54;
	public static final int CODE_104 = 104;
	static final int CODE_5 = 5;
	static final int CODE_52 = 52;
	static final int CODE_13 = 13;
	static final int CODE_64 = 64;
	static final int CODE_65 = 65;
	static final int CODE_55 = 55;
	public static final int CODE_102 = 102;
	static final int CODE_68 = 68;
	static final int CODE_88 = 88;
	static final int CODE_70 = 70;
	static final int CODE_71 = 71;
	static final int CODE_72 = 72;
	static final int CODE_73 = 73;
	public static final int CODE_80 = 80;
	public static final int CODE_81 = 81;
	static final int CODE_160 = 160;
	static final int CODE_16 = 16;
	public static final int CODE_84 = 84;
	public static final int CODE_85 = 85;
	static final int CODE_162 = 162;
	static final int CODE_59 = 59;
	static final int CODE_74 = 74;
	public static final int CODE_28 = 28;
	static final int CODE_87 = 87;
	static final int CODE_134 = 134;
	static final int CODE_89 = 89;
	static final int CODE_53 = 53;
	static final int CODE_91 = 91;
	public static final int CODE_96 = 96;
	public static final int CODE_97 = 97;
	static final int CODE_136 = 136;
	public static final int CODE_99 = 99;
	static final int CODE_22 = 22;
	public static final int CODE_101 = 101;
	static final int CODE_9 = 9;
	public static final int CODE_103 = 103;
	static final int CODE_161 = 161;
	public static final int CODE_105 = 105;
	static final int CODE_128 = 128;
	static final int CODE_49 = 49;
	static final int CODE_130 = 130;
	static final int CODE_131 = 131;
	static final int CODE_132 = 132;
	static final int CODE_133 = 133;
	static final int CODE_26 = 26;
	static final int CODE_135 = 135;
	static final int CODE_69 = 69;
	static final int CODE_12 = 12;
	static final int CODE_138 = 138;
	static final int CODE_139 = 139;
	static final int CODE_140 = 140;
	static final int CODE_58 = 58;
	static final int CODE_142 = 142;
	static final int CODE_143 = 143;
	static final int CODE_150 = 150;
	static final int CODE_151 = 151;
	static final int CODE_152 = 152;
	static final int CODE_153 = 153;
	public static final int CODE_86 = 86;
	static final int CODE_56 = 56;
	static final int CODE_100 = 100;

	public abstract KeyState getSlot(int slot);

	public abstract void setState(int state);

	/** The keyboard of the client's canvas, made in the client's set-up. */
	public static InputHandler keyboard;

	public abstract boolean isPressedWith(int keyCode, int modifier);

	public abstract boolean isHeld(int modifier);

	public abstract void reset();

	/**
	 * create and createFor behave the same: each call wraps the component in a new AwtKeyboard, so
	 * two calls give two separate handlers.
	 */
	public static InputHandler create(Component component)
	{
		return new AwtKeyboard(component);
	}

	public abstract KeyState getNext();

	public abstract KeyState getLeft();

	public abstract KeyState getRight();

	public abstract KeyState getUp();

	/**
	 * This constructor is package-private, so only classes in the same package can subclass
	 * InputHandler.
	 */
	InputHandler() 
	{
		try
		{
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qz.<init>(" + ')');
		}
		
	}

	public abstract boolean wasPressed(int modifier);

	public abstract boolean wasReleased(int modifier);

	public abstract KeyState getDown();

	public abstract void flush();

	public abstract void poll();

	public static InputHandler createFor(Component c)
	{
		return new AwtKeyboard(c);
	}

	public abstract void setHeld(int modifier);

	// Replaces the top two stack values (definition id, index) with the definition's value at that index
	static void pushArrayElement(ScriptState state, int guard)
	{
	    try {
	         // The id comes from the second slot and the index from the top slot, and the result
	         // overwrites the id slot. An index outside the values array throws
	         // ArrayIndexOutOfBoundsException, which the catch rethrows wrapped.
	         state.intStack[state.intStackPointer * 699208815 - 2] =
	        		  PathRenderer.sceneResource.get(state.intStack[699208815 * state.intStackPointer - 2], -1737837609).values[state.intStack[state.intStackPointer * 699208815 - 1]];
	         // The pointer moves only after the write, so the read above still sees both operands.
	         state.intStackPointer -= -907097457;
	     }
	   catch (RuntimeException exception)
	   {
		   throw GameThread.wrap(exception, "qz.k(" + ')');
	   }
	}

	static final void pushInterfaceArray(ScriptState state, int guard)
	{
		try 
		{
			// Three ints are consumed and read upward from the new pointer, then one string is
			// taken from the object stack. The first int is compared to the definition's keyType.
			state.intStackPointer -= 1573674925;
			int expectedId = state.intStack[state.intStackPointer * 699208815];
			int interfaceId = state.intStack[699208815 * state.intStackPointer + 1];
			int index = state.intStack[state.intStackPointer * 699208815 + 2];
			String key = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];

			// Each failed check throws a bare RuntimeException that the catch wraps. Nothing is
			// written in those cases, but the three ints and the string stay consumed.
			if (interfaceId == -1)
				throw new RuntimeException();
			ScriptRunner def = LoadingScreen.objectDefinitionLoader.getEnumDefinition(interfaceId, -570185595);

			if (def.keyType != expectedId) 
				throw new RuntimeException();

			// Only definitions whose valueType is the char 's' pass, and getKeysForValue then
			// searches by the popped string.
			if ('s' != def.valueType)
				throw new RuntimeException();

			int[] values = def.getKeysForValue(key, 2113564761);

			// For example, values {4, 9} with index 1 writes 9, while index 2, a negative index or
			// a null array throws instead.
			if (index >= 0 && values != null && values.length > index)
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = values[index];

			else
				throw new RuntimeException();
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qz.wp(" + ')');
		}
	}


	/** On the start path (applyWindowLayout during loading): does only what callers go on with; what it resets is not in the tree. */
	static void resetInputs(byte dummy) {
	}
}
