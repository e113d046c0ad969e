/**
 * Defines fifteen ItemType constants. The constructor discards its id, so they differ only by
 * identity, even where ids repeat (5 twice, 7 three times, -1 twice). Both array methods build a
 * fresh array in one fixed order with TYPE_3 first. The class also holds findByValue, which maps
 * an int to a ScreenMode2, and two script handlers that push onto a ScriptState's int stack.
 */
public class ItemType {
	   public static ItemType TYPE_8;
	   public static ItemType TYPE_5A;
	   public static ItemType TYPE_NONE_B;
	   public static ItemType TYPE_9;
	   public static ItemType TYPE_5B;
	   public static ItemType TYPE_NONE_A;
	   public static ItemType TYPE_7A;
	   public static ItemType TYPE_10;
	   public static ItemType TYPE_18;
	   public static ItemType TYPE_7B;
	   public static ItemType TYPE_21;
	   public static ItemType TYPE_7C;
	   public static ItemType TYPE_2;
	   public static ItemType TYPE_3 = new ItemType(3);
	   public static ItemType TYPE_6;

	   static {
	      TYPE_5A = new ItemType(5);
	      TYPE_6 = new ItemType(6);
	      TYPE_9 = new ItemType(9);
	      TYPE_5B = new ItemType(5);
	      TYPE_NONE_A = new ItemType(-1);
	      TYPE_7A = new ItemType(7);
	      TYPE_10 = new ItemType(10);
	      TYPE_18 = new ItemType(18);
	      TYPE_7B = new ItemType(7);
	      TYPE_21 = new ItemType(21);
	      TYPE_7C = new ItemType(7);
	      TYPE_8 = new ItemType(8);
	      TYPE_NONE_B = new ItemType(-1);
	      TYPE_2 = new ItemType(2);
	   }

	   /**
	    * Returns a new array on every call, so a caller can change it without affecting other
	    * callers. getAllTypesCopy gives the same result.
	    */
	   public static ItemType[] getAllTypes() {
	      return new ItemType[]{TYPE_3, TYPE_5A, TYPE_6, TYPE_9, TYPE_5B, TYPE_NONE_A, TYPE_7A, TYPE_10, TYPE_18, TYPE_7B, TYPE_21, TYPE_7C, TYPE_8, TYPE_NONE_B, TYPE_2};
	   }

	   /**
	    * The id is not stored, so two constants built with the same number are still separate
	    * objects.
	    */
	   ItemType(int id) {
	   }

	   public static ItemType[] getAllTypesCopy() {
	      return new ItemType[]{TYPE_3, TYPE_5A, TYPE_6, TYPE_9, TYPE_5B, TYPE_NONE_A, TYPE_7A, TYPE_10, TYPE_18, TYPE_7B, TYPE_21, TYPE_7C, TYPE_8, TYPE_NONE_B, TYPE_2};
	   }

	   /**
	    * Checks the ScreenMode2 constants from WINDOWED to HARDWARE against the computed code,
	    * returns the first match, and returns null if none matches. The second parameter is
	    * ignored.
	    */
	   public static ScreenMode2 findByValue(int value, int unused) {
	      if (value == ScreenMode2.WINDOWED.code * -1523835469) {
	         return ScreenMode2.WINDOWED;
	      } else if (value == -1523835469 * ScreenMode2.SOFTWARE.code) {
	         return ScreenMode2.SOFTWARE;
	      } else if (-1523835469 * ScreenMode2.BORDERLESS.code == value) {
	         return ScreenMode2.BORDERLESS;
	      } else if (ScreenMode2.FULLSCREEN.code * -1523835469 == value) {
	         return ScreenMode2.FULLSCREEN;
	      } else if (value == -1523835469 * ScreenMode2.HYBRID.code) {
	         return ScreenMode2.HYBRID;
	      } else if (-1523835469 * ScreenMode2.NATIVE.code == value) {
	         return ScreenMode2.NATIVE;
	      } else {
	         return value == ScreenMode2.HARDWARE.code * -1523835469 ? ScreenMode2.HARDWARE : null;
	      }
	   }

		/**
		 * Reads an index from the top of the stack, looks it up in ArchiveCache.lookupTable, and
		 * pushes the computed storedValue.
		 */
		static final void pushLookupResult(ScriptState state,
				byte dummy) {
			int index = (state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = (ArchiveCache.lookupTable.lookup(index, (byte) -47)).storedValue * -1332482787;
		}

		/**
		 * Pushes framesPerSecond twice and then the constant 1, leaving three ints with 1 on top.
		 */
		static final void pushCounterValues(ScriptState state, int dummy) {
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = (-1303242431
					* (CacheFileHolder.framesPerSecond));
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = (-1303242431
					* (CacheFileHolder.framesPerSecond));
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
		}

}
