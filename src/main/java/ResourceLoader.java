/*
 * Holds a URL with a loaded flag and a byte array that several getters expose. Static helpers
 * recycle queued pointer events, fill in the default connection endpoint, and run a script
 * operation that looks up the keys for a value in an enum definition and pushes one of them. The
 * flag and the data are volatile, so a value written by another thread is seen by the next getter
 * call.
 */
import java.net.URL;

public class ResourceLoader {
	volatile boolean loaded;
	URL url;
	volatile byte[] data;

	static String label;

	public static int loaderCount;

	boolean isLoaded() {
		return loaded;
	}

	boolean isLoadedWithFlag(int flag) {
		return loaded;
	}

	byte[] getData(int flag) {
		return data;
	}

	byte[] getDataAlt() {
		return data;
	}

	boolean isLoadedAlt() {
		return loaded;
	}

	byte[] getDataSecond() {
		return data;
	}

	ResourceLoader(URL resourceUrl) {
		url = resourceUrl;
	}

	/**
	 * Loads the unpacked resource that 003 ValueStore.tryLoadResource passes. What loading it does is
	 * not in the tree, so it throws.
	 */
	static void load(byte[] data, int dummy) {
		throw new IllegalStateException("ResourceLoader.load: what loading the unpacked resource does is not in the tree");
	}

	public static void processPendingTasks(byte pad) {
		// Drains the queue under its own lock; other users of the queue must lock the same object
		// for this to exclude them.
		synchronized (ClientEventSync.queue) {
			while (true) {
				PooledPointerEvent task = (PooledPointerEvent) ClientEventSync.queue.poll();
				if (task == null)
					break;
				task.recycleAt(1910180970);
			}
		}
	}

	public static void setPendingRequest(String host, int id, byte pad) {
		if (SortedEntryList.defaultTarget == null) {
			SortedEntryList.defaultTarget = new ConnectionEndpoint();
		}
		SortedEntryList.defaultTarget.host = host;
		// worldId is derived from id + 1099, and both ports are derived from worldId, so worldId
		// must be set first. The endpoint is created once and then reused, so each call overwrites
		// the fields of that same instance.
		SortedEntryList.defaultTarget.worldId = 1896193219 * (id + 1099);
		SortedEntryList.defaultTarget.secondaryPort = -2034982080 + 1509940959 * SortedEntryList.defaultTarget.worldId;
		SortedEntryList.defaultTarget.primaryPort = -24856032 + -1938136131 * SortedEntryList.defaultTarget.worldId;
	}

	/**
	 * Reads five ints from the stack and checks that the enum id is not -1, that the enum's key
	 * and value types match the two given types, and that the index lies inside the key array. Any
	 * failed check throws RuntimeException. For example, with three keys, index 3 throws and index
	 * 2 pushes the last key.
	 */
	static final void getIntArrayElementOp(ScriptState ctx, short bool) {
		ctx.intStackPointer -= -240519989;
		int slotIdx = ctx.intStack[699208815 * ctx.intStackPointer];
		int parameter = ctx.intStack[ctx.intStackPointer * 699208815 + 1];
		int scriptHash = ctx.intStack[699208815 * ctx.intStackPointer + 2];
		int valueSlot = ctx.intStack[ctx.intStackPointer * 699208815 + 3];
		int indexSlot = ctx.intStack[699208815 * ctx.intStackPointer + 4];
		if (scriptHash == -1)
			throw new RuntimeException();
		ScriptRunner scriptProgram = LoadingScreen.objectDefinitionLoader.getEnumDefinition(scriptHash, -570185595);
		if (parameter != scriptProgram.keyType)
			throw new RuntimeException();
		if (scriptProgram.valueType != slotIdx)
			throw new RuntimeException();
		int[] datArr = scriptProgram.getKeysForValue(valueSlot, 1633677567);
		if (indexSlot < 0 || datArr == null || datArr.length <= indexSlot)
			throw new RuntimeException();
		ctx.intStack[((ctx.intStackPointer -= 907097457) * 699208815 - 1)] = datArr[indexSlot];
	}
}
