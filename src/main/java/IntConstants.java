/**
 * Holds fixed small integer constants and a shared rasterizers array, with two static helpers: one
 * reads a count from a cached item container, the other hands a script state's active script to a
 * bounds push.
 */
public class IntConstants {
 	static final int INT_12 = 12;
 	
 	static final int INT_7 = 7;
 	
 	static final int INT_2 = 2;
 	
 	static final int INT_13 = 13;
 	
 	static final int INT_5 = 5;
 	
 	static final int INT_14 = 14;
 	
 	static final int INT_3 = 3;
 	
 	static final int INT_10 = 10;
 	
 	static final int INT_4 = 4;
 	
 	static final int INT_11 = 11;
 	
 	static final int INT_6 = 6;
 	
 	static SpriteRenderer[] rasterizers;
 	
 	static final int INT_8 = 8;
 	
 	static final int INT_15 = 15;
 	
 	static final int INT_9 = 9;
 	
 	static final int INT_1 = 1;
 	
 	static final int INT_16 = 16;
 	static final int INT_17 = 17;
 	IntConstants() throws Throwable {
		throw new Error();
	}
 	public static int getSubValue(int id, int index, boolean secondary, int unused) {
		ItemContainer slot = TooltipRenderer.getCachedEntry(id, secondary, -1025875949);
		if(slot == null) {
			return 0;
		} else {
			// An index below zero or past the end of itemCounts gives 0 instead of throwing; for a
			// 3-entry array, index 3 returns 0.
			return index >= 0 && index < slot.itemCounts.length?slot.itemCounts[index]:0;
		}
	}
	
	static final void processInterface(ScriptState state, byte unused) {
		ScriptUtil.pushBounds(state.activeScript, state, (byte)107);
	}
}
