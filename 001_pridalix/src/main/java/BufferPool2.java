/*
 * Pools byte arrays by length so that callers can reuse them instead of allocating new ones. Three
 * fixed tiers hold arrays of exactly 100, 5000 and 30000 bytes in stacks of 1000, 250 and 50
 * slots, and initPools can add optional tiers of chosen sizes and capacities. obtain tries the
 * tiers in a set order and falls back to a new array. The several release methods share one body
 * that pushes a returned array onto the stack for its length, or keeps nothing when no stack with
 * room matches. A script helper at the end measures text onto an int stack.
 */
import java.awt.Point;

public class BufferPool2 {

	// counters are kept multiplied by fixed constants; every read multiplies them back
	static int smallCount = 0;
	static byte[][] smallBuffers = new byte[1000][];
	static int largeCount = 0;
	static byte[][] largeBuffers = new byte[250][];
	static int hugeCount = 0;
	static byte[][] hugeBuffers = new byte[50][];
	/**
	 * Lengths of the optional tiers, in the order obtain and the release methods scan them; null
	 * until initPools gets two non-null arrays.
	 */
	static int[] poolSizes;
	/**
	 * Counts and stacks of the optional tiers, one per entry of poolSizes; set together by initPools.
	 */
	static int[] pooledCounts;
	/**
	 * One stack per optional tier, its length taken from the capacities given to initPools.
	 */
	static byte[][][] pooledBuffers;

	/**
	 * A null buffer fails at buffer.length with a NullPointerException. An array whose length
	 * matches no tier, or whose matching stacks are all full, is simply not kept.
	 */
	public static synchronized void recycle(byte[] buffer) {
		// Room is checked before the counter moves, so a full fixed stack lets the array fall
		// through to an optional tier of the same length, if one exists.
		if (100 == buffer.length && 1185419063 * smallCount < 1000) smallBuffers[1185419063 * (smallCount -= 2003249529) - 1] = buffer;
		else if (buffer.length == 5000 && 1188379033 * largeCount < 250) largeBuffers[(largeCount -= 1325069655) * 1188379033 - 1] = buffer;
		else if (30000 == buffer.length && -566413849 * hugeCount < 50) hugeBuffers[-566413849 * (hugeCount -= 387117609) - 1] = buffer;
		else if (null != pooledBuffers) {
			for (int i = 0; i < poolSizes.length; i++) {
				// break stops at the first matching tier with room, so duplicate sizes fill the
				// earlier tier first.
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	// takes a pooled buffer of the given size (or a larger one if allowed), else allocates a new one
	public synchronized static byte[] obtain(int size, boolean allowLarger, int dummy) {
		// A fixed tier is used when size equals its length, or is smaller with allowLarger set,
		// and its stack is not empty. For example, size 60 with allowLarger false skips all three
		// and ends at new byte[60]. With allowLarger true, it takes a pooled 100-byte array if
		// there is one.
		if (!(100 == size || size < 100 && allowLarger) || smallCount * 1185419063 <= 0) {
			if (!(size == 5000 || size < 5000 && allowLarger) || 1188379033 * largeCount <= 0) {
				if (size == 30000 || size < 30000 && allowLarger) {
					if (-566413849 * hugeCount > 0) {
						// Clears the slot taken so the pool no longer holds the array now given to
						// the caller.
						byte[] buffer = hugeBuffers[(hugeCount -= -387117609) * -566413849];
						hugeBuffers[-566413849 * hugeCount] = null;
						return buffer;
					}
				}
				if (pooledBuffers != null) {
					for (int i = 0; i < poolSizes.length; i++) {
						// With allowLarger, the first non-empty tier at least as large wins, which
						// is not necessarily the smallest such tier.
						if ((size == poolSizes[i] || size < poolSizes[i] && allowLarger) && pooledCounts[i] > 0) {
							byte[] buffer = pooledBuffers[i][--pooledCounts[i]];
							pooledBuffers[i][pooledCounts[i]] = null;
							return buffer;
						}
					}
				}
				// Nothing pooled fits, so this allocates at the size of the first optional tier
				// that can hold size and still has room, so the array can return there later. For
				// example, poolSizes {2000, 8000} and size 3000 give an 8000-byte array.
				if (allowLarger && null != poolSizes) {
					for (int i = 0; i < poolSizes.length; i++) {
						if (size <= poolSizes[i] && pooledCounts[i] < pooledBuffers[i].length) return new byte[poolSizes[i]];
					}
				}
				// Exact length; it is pooled on release only if some tier has this size.
				return new byte[size];
			}
			// Reached when the large tier applies and holds an array.
			byte[] buffer = largeBuffers[(largeCount -= -1325069655) * 1188379033];
			largeBuffers[largeCount * 1188379033] = null;
			return buffer;
		}
		// Reached when the small tier, checked first, applies and holds an array.
		byte[] buffer = smallBuffers[(smallCount -= -2003249529) * 1185419063];
		smallBuffers[smallCount * 1185419063] = null;
		return buffer;
	}

	/**
	 * Exact-size request: a larger pooled array is never substituted.
	 */
	public synchronized static byte[] obtainBuffer(int size, int dummy) {
		return obtain(size, false, 959689725);
	}

	/**
	 * Same pushing rules as recycle.
	 */
	public synchronized static void releaseBuffer(byte[] buffer) {
		if (buffer.length == 100 && smallCount * 1185419063 < 1000) smallBuffers[1185419063 * (smallCount -= 2003249529) - 1] = buffer;
		else if (buffer.length == 5000 && largeCount * 1188379033 < 250) largeBuffers[(largeCount -= 1325069655) * 1188379033 - 1] = buffer;
		else if (buffer.length == 30000 && 50 > hugeCount * -566413849) hugeBuffers[(hugeCount -= 387117609) * -566413849 - 1] = buffer;
		else if (null != pooledBuffers) {
			for (int i = 0; i < poolSizes.length; i++) {
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Same pushing rules as recycle; the extra argument is not read.
	 */
	public synchronized static void releaseBufferAt(byte[] buffer, int dummy) {
		if (buffer.length == 100 && smallCount * 1185419063 < 1000) smallBuffers[1185419063 * (smallCount -= 2003249529) - 1] = buffer;
		else if (buffer.length == 5000 && largeCount * 1188379033 < 250) largeBuffers[(largeCount -= 1325069655) * 1188379033 - 1] = buffer;
		else if (buffer.length == 30000 && 50 > hugeCount * -566413849) hugeBuffers[(hugeCount -= 387117609) * -566413849 - 1] = buffer;
		else if (null != pooledBuffers) {
			for (int i = 0; i < poolSizes.length; i++) {
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Same exact-size lookup as obtainBuffer.
	 */
	public synchronized static byte[] getBuffer(int size) {
		return obtain(size, false, 657300983);
	}

	public synchronized static byte[] getSizedBuffer(int size) {
		return obtain(size, false, 2067097821);
	}

	/**
	 * Same pushing rules as recycle.
	 */
	public synchronized static void returnBuffer(byte[] buffer) {
		if (buffer.length == 100 && 1185419063 * smallCount < 1000) smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		else if (buffer.length == 5000 && 1188379033 * largeCount < 250) largeBuffers[1188379033 * (largeCount -= 1325069655) - 1] = buffer;
		else if (buffer.length == 30000 && -566413849 * hugeCount < 50) hugeBuffers[(hugeCount -= 387117609) * -566413849 - 1] = buffer;
		else if (pooledBuffers != null) {
			for (int i = 0; i < poolSizes.length; i++) {
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Null for either array turns the optional tiers off. Otherwise sizes becomes poolSizes by
	 * reference, and capacities needs at least as many entries, since each stack length is read
	 * from it. Arrays held by earlier optional tiers are dropped. This method takes no class lock.
	 */
	public static void initPools(int[] sizes, int[] capacities) {
		if (null == sizes || null == capacities) {
			poolSizes = null;
			pooledCounts = null;
			pooledBuffers = null;
		} else {
			poolSizes = sizes;
			pooledCounts = new int[sizes.length];
			pooledBuffers = new byte[sizes.length][][];
			for (int i = 0; i < poolSizes.length; i++) pooledBuffers[i] = new byte[capacities[i]][];
		}
	}

	/**
	 * Always throws, so the class can't be instantiated normally.
	 */
	BufferPool2() throws Throwable {
		throw new Error();
	}

	/**
	 * Same pushing rules as recycle.
	 */
	public static synchronized void putBuffer(byte[] buffer) {
		if (100 == buffer.length && smallCount * 1185419063 < 1000) smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		else if (buffer.length == 5000 && largeCount * 1188379033 < 250) largeBuffers[(largeCount -= 1325069655) * 1188379033 - 1] = buffer;
		else if (buffer.length == 30000 && -566413849 * hugeCount < 50) hugeBuffers[(hugeCount -= 387117609) * -566413849 - 1] = buffer;
		else if (null != pooledBuffers) {
			for (int i = 0; i < poolSizes.length; i++) {
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Same pushing rules as recycle.
	 */
	public static synchronized void storeBuffer(byte[] buffer) {
		if (buffer.length == 100 && smallCount * 1185419063 < 1000) smallBuffers[1185419063 * (smallCount -= 2003249529) - 1] = buffer;
		else if (buffer.length == 5000 && largeCount * 1188379033 < 250) largeBuffers[1188379033 * (largeCount -= 1325069655) - 1] = buffer;
		else if (buffer.length == 30000 && -566413849 * hugeCount < 50) hugeBuffers[(hugeCount -= 387117609) * -566413849 - 1] = buffer;
		else if (null != pooledBuffers) {
			for (int i = 0; i < poolSizes.length; i++) {
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Same pushing rules as recycle.
	 */
	public static synchronized void giveBuffer(byte[] buffer) {
		if (buffer.length == 100 && 1185419063 * smallCount < 1000) smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		else if (buffer.length == 5000 && largeCount * 1188379033 < 250) largeBuffers[1188379033 * (largeCount -= 1325069655) - 1] = buffer;
		else if (buffer.length == 30000 && -566413849 * hugeCount < 50) hugeBuffers[(hugeCount -= 387117609) * -566413849 - 1] = buffer;
		else if (pooledBuffers != null) {
			for (int i = 0; i < poolSizes.length; i++) {
				if (poolSizes[i] == buffer.length && pooledCounts[i] < pooledBuffers[i].length) {
					pooledBuffers[i][pooledCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	// pops a width, then pushes the x and y of the measured text size
	static final void pushTextSize(ObjectDefinition def, ScriptState state, int dummy) {
		// Font metrics come from the font archive for this definition.
		FontMetrics2 fontmetrics = def.loadTextureByKey(CappedScoreProvider.fontArchive, client.fontLoader, 1931994709);
		int width = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Measures the definition's text under the popped width, its colour and offset values and
		// the shared palette.
		Point size = fontmetrics.measureText(def.text, 1520272877 * def.colorA, def.menuOffset * 2102144445, width, ColorPalette.palette, 207668974);
		// x is pushed before y, so y ends on top.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = size.x;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = size.y;
	}
}
