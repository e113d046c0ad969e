/*
 * Reports loading progress for one named file of an archive cache: 100 when the archive has the
 * file and 0 otherwise, always with the default dialog state. Static helpers drain the callback
 * queue and run two script operations.
 */
import java.net.Socket;

public class CacheAvailabilityProbe implements LoadProgressSource {

	ArchiveCache indexedArchive;
	String name;
	public static byte spareByte1;
	static Socket updateSocket;

	CacheAvailabilityProbe(ArchiveCache indexedArchive, String name) {
		this.indexedArchive = indexedArchive;
		this.name = name;
	}

	@Override
	public int getProgress() {
		return this.indexedArchive.hasNamedFileAd(this.name, 305061935) ? 100 : 0;
	}

	@Override
	public int getPercentage(byte dummy) {
		return this.indexedArchive.hasNamedFileAd(this.name, -383664423) ? 100 : 0;
	}

	@Override
	public DialogState getState(int dummy) {
		return DialogState.DEFAULT;
	}

	@Override
	public int getCompletion() {
		return this.indexedArchive.hasNamedFileAd(this.name, 835750532) ? 100 : 0;
	}

	@Override
	public int getPercentLoaded() {
		return this.indexedArchive.hasNamedFileAd(this.name, 373301607) ? 100 : 0;
	}

	@Override
	public DialogState getDialogState() {
		return DialogState.DEFAULT;
	}

	public static void processQueuedEvents(int dummy) {
		// Runs only when the game state product equals 6 or 19 and a connection exists; it then
		// polls and invokes callbacks until the queue is empty.
		if((6 == -990390625 * client.gameState || -990390625 * client.gameState == 19) && null != client.gameConnection) {
			while(true) {
				Callback event = (Callback)CallbackQueue.callbackQueue.poll();
				if(null == event) {
					return;
				}

				event.invoke(-1516839537);
			}
		}
	}

	static final void pushCacheEntry(ScriptState state, int dummy) {
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef component = AbstractInterfaceOverlay.getWidgetForId(packed, -1286702638);
		// The popped value packs an index in its upper 16 bits, which picks the script context.
		FrameSet group = PackedBitsChange.scriptContexts[packed >> 16];
		AppletHolder.processComponent(component, group, state, (byte)-10);
	}

	static final void pushCacheLookup(ScriptState state, byte dummy) {
		// A paused state reads from altCursor instead of cursor.
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		ScriptActions.setBoolFlag(cursor.currentObject, cursor.frameSet, state, -1148276711);
	}

}
