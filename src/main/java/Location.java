/**
 * Holds a position, an alignment, a spawn kind and a size. Each of the four readers decodes one
 * from a buffer in the same order: an int, two enum index bytes and two signed shorts. Both
 * channel getters return VALUE_6. The static methods are script ops that pop from or push to the
 * int stack, plus a timed subtitle lookup and a pending-value setter.
 */
public class Location implements ChannelSource {

	public Alignment alignment;

	public int width;
	public SpawnKind spawnKind;

	public int positionX;

	public int height;
	public static ArchiveCache indexedArchive;

	public static Location readLocationOne(PacketBuffer buffer) {
		int positionX = buffer.readInt(445162588);
		// Each unsigned byte indexes a value array, so a byte at or past that array's length
		// throws ArrayIndexOutOfBoundsException.
		Alignment alignment = SlotKind.alignmentValues(1645797141)[buffer.readUnsignedByte((byte) -107)];
		SpawnKind spawnKind = Kind.spawnKinds((byte) 31)[buffer.readUnsignedByte((byte) -115)];
		int width = buffer.readShortSignedE(-398189042);
		int height = buffer.readShortSignedE(-398189042);
		return new Location(positionX, alignment, spawnKind, width, height);
	}

	@Override
	public ValueType getChannelB(byte index) {
		return ValueType.VALUE_6;
	}

	Location(int positionX, Alignment alignment, SpawnKind spawnKind, int width, int height) {
		this.positionX = -519087487 * positionX;
		this.alignment = alignment;
		this.spawnKind = spawnKind;
		this.width = width * -1593399365;
		this.height = -371627833 * height;
	}

	public static Location readLocationTwo(PacketBuffer buffer) {
		int positionX = buffer.readInt(571617373);
		Alignment alignment = SlotKind.alignmentValues(1141245419)[buffer.readUnsignedByte((byte) -110)];
		SpawnKind spawnKind = Kind.spawnKinds((byte) -29)[buffer.readUnsignedByte((byte) -9)];
		int width = buffer.readShortSignedE(-398189042);
		int height = buffer.readShortSignedE(-398189042);
		return new Location(positionX, alignment, spawnKind, width, height);
	}

	public static Location readLocationThree(PacketBuffer buffer) {
		int positionX = buffer.readInt(88846217);
		Alignment alignment = SlotKind.alignmentValues(892738853)[buffer.readUnsignedByte((byte) -7)];
		SpawnKind spawnKind = Kind.spawnKinds((byte) 51)[buffer.readUnsignedByte((byte) -60)];
		int width = buffer.readShortSignedE(-398189042);
		int height = buffer.readShortSignedE(-398189042);
		return new Location(positionX, alignment, spawnKind, width, height);
	}

	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_6;
	}

	public static Location readLocationFour(PacketBuffer buffer) {
		int positionX = buffer.readInt(-24893814);
		Alignment alignment = SlotKind.alignmentValues(1198553522)[buffer.readUnsignedByte((byte) -127)];
		SpawnKind spawnKind = Kind.spawnKinds((byte) -89)[buffer.readUnsignedByte((byte) -29)];
		int width = buffer.readShortSignedE(-398189042);
		int height = buffer.readShortSignedE(-398189042);
		return new Location(positionX, alignment, spawnKind, width, height);
	}

	static final void opSetFlagAndRefresh(ObjectDef objectDef, FrameSet frames, ScriptState state, byte index) {
		// The flag is set only when the popped value is exactly 1; any other value clears it. The
		// widget is then marked so the change is picked up.
		objectDef.lineFlipped = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		SlotTable.markVisibleWidget(objectDef, 1474954045);
	}

	static final void opGetSubWidth(ScriptState state, int index) {
		// Reads from altCursor while the script is paused and from cursor otherwise.
		ObjectDef objectDef = (state.paused ? state.altCursor : state.cursor).currentObject;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = objectDef.translateY * 1497640929;
	}

	/**
	 * Returns text only when the cached entry has a subtitle track and the playback time lies
	 * within its start and end, both ends included. For example, with start 1.0 and end 3.5, a
	 * time of 3.5 still returns the text. It returns null in every other case.
	 */
	public static String getCachedText(int alertId, int index) {
		CacheEntryNode alert = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.takeByKey(alertId);
		if (alert != null) {
			OggSubtitleTrack payload = alert.parentCache.getSubtitleTrackAt(1976379671);
			if (payload != null) {
				double timestamp = alert.parentCache.getPlaybackTime(699208815);
				if (payload.getStartTime(-1369274228) <= timestamp
						&& payload.getEndTime((byte) 17) >= timestamp) {
					return payload.getValue(951500690);
				}
			}
		}
		return null;
	}

	/**
	 * The entry is marked dirty before the new value is stored.
	 */
	static void setPendingValue(int index, int value, int e) {
		KindEntry worldEntry = KindEntry.getOrCreate(7, index);
		worldEntry.markDirty();
		worldEntry.xPos = 704441463 * value;
	}
}
