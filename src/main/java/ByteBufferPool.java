import java.awt.Point;

/**
 * Pools byte arrays in fixed buckets for lengths 100, 5000 and 30000, plus optional buckets set by
 * configure. Each bucket is a stack, and every access synchronizes on the class.
 */
public class ByteBufferPool {

	/* ----- Pool Buckets ----- */

	static int[] pooledSizes;
	static int[] poolCounts;
	static byte[][][] pools;
	static int smallCount = 0;
	static byte[][] smallBuffers;
	static int mediumCount = 0;
	static byte[][] mediumBuffers;
	static int largeCount = 0;
	static byte[][] largeBuffers;

	/**
	 * Static initializer for the byte buffer pools.
	 */
	static {
		// These capacities are the limits the release methods check. An array released into a full
		// bucket is not kept.
		smallBuffers = new byte[1000][];
		mediumBuffers = new byte[250][];
		largeBuffers = new byte[50][];
	}

	/**
	 * Acquires a byte array of at least the specified size.
	 * 
	 * @param size
	 *            The size of the byte array.
	 * @param allowLarger
	 *            Whether a larger array may be returned if the requested
	 *            size is not available.
	 * @return A byte array of at least the specified size.
	 */
	public static synchronized byte[] acquire(int size, boolean allowLarger, int dummy) {
		byte[] out;
		// An exact length matches its bucket. A smaller length matches only with allowLarger, so
		// with allowLarger a request for 40 bytes gets a 100-byte array. Buckets are tried
		// smallest first, so the smallest fitting pooled array wins.
		if (100 == size && smallCount * 1185419063 > 0 || size < 100 && allowLarger && smallCount * 1185419063 > 0) {
			// The slot index comes from smallCount through the same multiplier used at every other
			// access. A change to one access must match all the others.
			out = smallBuffers[(smallCount -= -2003249529) * 1185419063];
			// The slot is cleared so the pool holds no reference to an array the caller now owns.
			// The contents are not zeroed and still hold the previous user's data.
			smallBuffers[smallCount * 1185419063] = null;
			return out;
		}
		if (5000 == size && 1188379033 * mediumCount > 0 || size < 5000 && allowLarger && 1188379033 * mediumCount > 0) {
			out = mediumBuffers[(mediumCount -= -1325069655) * 1188379033];
			mediumBuffers[mediumCount * 1188379033] = null;
			return out;
		}
		if (30000 == size && largeCount * -566413849 > 0 || size < 30000 && allowLarger && -566413849 * largeCount > 0) {
			out = largeBuffers[(largeCount -= -387117609) * -566413849];
			largeBuffers[-566413849 * largeCount] = null;
			return out;
		}
		// Configured buckets are scanned in the order of pooledSizes. With allowLarger the first
		// larger entry wins, so that order decides how much memory is handed out.
		if (ByteBufferPool.pools != null) {
			for (int i = 0; i < pooledSizes.length; i++) {
				if ((pooledSizes[i] == size || size < pooledSizes[i] && allowLarger) && ByteBufferPool.poolCounts[i] > 0) {
					out = ByteBufferPool.pools[i][--ByteBufferPool.poolCounts[i]];
					ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]] = null;
					return out;
				}
			}
		}
		// When nothing is pooled, this allocates the bucket's full length so the array can be
		// released back later. It does so only while that bucket still has room.
		if (allowLarger && pooledSizes != null) {
			for (int i = 0; i < pooledSizes.length; i++) {
				if (size <= pooledSizes[i] && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
					return new byte[pooledSizes[i]];
				}
			}
		}
		// Unpooled fallback of exactly size bytes. A negative size throws
		// NegativeArraySizeException.
		return new byte[size];
	}

	/**
	 * Releases a byte array back to the pool.
	 * 
	 * @param buffer
	 *            The byte array to release.
	 */
	public static synchronized void release(byte[] buffer) {
		// Only exact lengths are kept, and any other array is left for the garbage collector. A
		// null buffer throws NullPointerException. An array must not be released twice, or two
		// later acquires could return the same array.
		if (100 == buffer.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		} else if (buffer.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = buffer;
		} else if (30000 == buffer.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = buffer;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == buffer.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Acquires a byte array of the specified size without allowing larger
	 * allocations.
	 * 
	 * @param size
	 *            The size of the byte array.
	 * @return A byte array of the specified size.
	 */
	public static synchronized byte[] acquireDefault(int size, int dummy) {
		// Exact-length lookup only. A length with no bucket gets a new array of exactly size.
		return acquire(size, false, 959689725);
	}

	/**
	 * Releases a byte array back to the pool.
	 * 
	 * @param array
	 *            The byte array to release.
	 */
	public static synchronized void releaseSmall(byte[] array) {
		// Same rules as release.
		if (100 == array.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = array;
		} else if (array.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = array;
		} else if (30000 == array.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = array;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == array.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = array;
						return;
					}
				}
			}
		}
	}

	/**
	 * Releases a byte array back to the pool.
	 * 
	 * @param array
	 *            The byte array to release.
	 */
	public static synchronized void releaseIndexed(byte[] array, int unused) {
		// Same rules as release.
		if (100 == array.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = array;
		} else if (array.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = array;
		} else if (30000 == array.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = array;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == array.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = array;
						return;
					}
				}
			}
		}
	}

	/**
	 * Acquires a byte array of the specified size without allowing larger
	 * allocations.
	 * 
	 * @param size
	 *            The size of the byte array.
	 * @return A byte array of the specified size.
	 */
	public static synchronized byte[] acquireSized(int size) {
		// Exact-length lookup only, as in acquireDefault.
		return acquire(size, false, 657300983);
	}

	/**
	 * Acquires a byte array of the specified size without allowing larger
	 * allocations.
	 * 
	 * @param size
	 *            The size of the byte array.
	 * @return A byte array of the specified size.
	 */
	public static synchronized byte[] acquireExact(int size) {
		// Exact-length lookup only, as in acquireDefault.
		return acquire(size, false, 2067097821);
	}

	/**
	 * Releases a byte array back to the pool.
	 * 
	 * @param buffer
	 *            The byte array to release.
	 */
	public static synchronized void releaseCopy(byte[] buffer) {
		// Same rules as release.
		if (100 == buffer.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		} else if (buffer.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = buffer;
		} else if (30000 == buffer.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = buffer;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == buffer.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Configures the byte buffer pools with the specified sizes and counts.
	 * 
	 * @param sizes
	 *            The sizes of the byte buffer pools.
	 * @param counts
	 *            The counts of the byte buffer pools.
	 */
	public static void configure(int[] sizes, int[] counts) {
		// A null in either argument removes every configured bucket, and arrays held in them are
		// dropped.
		if (sizes == null || counts == null) {
			ByteBufferPool.pooledSizes = null;
			ByteBufferPool.poolCounts = null;
			ByteBufferPool.pools = (byte[][][]) null;
		} else {
			// The sizes array is kept by reference, so later writes by the caller change the
			// lookups. counts must be at least as long as sizes, or the loop throws.
			ByteBufferPool.pooledSizes = sizes;
			// Reconfiguring resets every count to zero and discards arrays already pooled.
			ByteBufferPool.poolCounts = new int[sizes.length];
			ByteBufferPool.pools = new byte[sizes.length][][];
			for (int i = 0; i < ByteBufferPool.pooledSizes.length; i++) {
				ByteBufferPool.pools[i] = new byte[counts[i]][];
			}
		}
	}

	/* ----- Constructor ----- */

	ByteBufferPool() throws Throwable {
		// Blocks instantiation, since every member is static.
		throw new Error();
	}

	/**
	 * Same rules as release.
	 */
	public static synchronized void releaseAlt(byte[] buffer) {
		if (100 == buffer.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		} else if (buffer.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = buffer;
		} else if (30000 == buffer.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = buffer;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == buffer.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Same rules as release.
	 */
	public static synchronized void releaseAlt2(byte[] buffer) {
		if (100 == buffer.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		} else if (buffer.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = buffer;
		} else if (30000 == buffer.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = buffer;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == buffer.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Same rules as release.
	 */
	public static synchronized void releaseAlt3(byte[] buffer) {
		if (100 == buffer.length && smallCount * 1185419063 < 1000) {
			smallBuffers[(smallCount -= 2003249529) * 1185419063 - 1] = buffer;
		} else if (buffer.length == 5000 && mediumCount * 1188379033 < 250) {
			mediumBuffers[(mediumCount -= 1325069655) * 1188379033 - 1] = buffer;
		} else if (30000 == buffer.length && largeCount * -566413849 < 50) {
			largeBuffers[(largeCount -= 387117609) * -566413849 - 1] = buffer;
		} else {
			if (ByteBufferPool.pools != null) {
				for (int i = 0; i < pooledSizes.length; i++) {
					if (pooledSizes[i] == buffer.length && ByteBufferPool.poolCounts[i] < ByteBufferPool.pools[i].length) {
						ByteBufferPool.pools[i][ByteBufferPool.poolCounts[i]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Pops one int and pushes two, x first, so y ends on top of the stack.
	 */
	static final void pushLocationPoint(ObjectDef def, ScriptState state, int a) {
		BitmapFont font = def.getSkeleton4(ScriptHandlers.audioMixerState, client.font, 1931994709);
		int position = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		Point loc = font.getCaretPosition(def.nameAlt, def.layoutWidth * 1520272877,
				def.lineSpacing * 2102144445, position, IntConstants.rasterizers, 207668974);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = loc.x;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = loc.y;
	}
}
