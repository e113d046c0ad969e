/**
 * Holds a location value (object id, two enum choices, rotation and height) decoded from a
 * PacketBuffer, alongside static helpers for script state, subtitle text lookup and slot updates.
 * Every decodeDescriptor method reads the same fields in the same order and passes them to the
 * constructor, which stores each numeric field multiplied by a fixed constant instead of as read.
 * Both getType overloads report ValueType.LOCATION.
 */
public class LocationDescriptor implements TypedValue
{
	public LayoutType layout;
	public int rotation;
	public Alignment alignment;
	public int objectId;
	public int height;
	public static ArchiveCache archive;

	public static LocationDescriptor decodeDescriptor1(PacketBuffer buffer)
	{
		int id = buffer.readInt(445162588);
		// The unsigned byte indexes the array returned by getAlignments, so a byte at or past that
		// array's length throws ArrayIndexOutOfBoundsException.
		Alignment layout = AnimationTable.getAlignments(1645797141)[buffer.readUnsignedByte((byte) -107)];
		Alignment alignment = StateEnum.getValues((byte) 31)[buffer.readUnsignedByte((byte) -115)];
		// Rotation and height follow both enum bytes; changing this read order shifts every later
		// field.
		int rotation = buffer.readUnsignedShort(-398189042);
		int height = buffer.readUnsignedShort(-398189042);
		return new LocationDescriptor(id, layout, alignment, rotation, height);
	}

	@Override
	public ValueType getType(byte b)
	{
		return ValueType.LOCATION;
	}

	LocationDescriptor(int objectId, LayoutType layout, Alignment alignment, int rotation, int height)
	{
		// Each numeric field keeps the argument times a fixed int constant, with int overflow
		// wrapping, so the stored field does not equal the raw decoded value.
		this.objectId = -519087487 * objectId;
		this.layout = layout;
		this.alignment = alignment;
		this.rotation = rotation * -1593399365;
		this.height = -371627833 * height;
	}

	public static LocationDescriptor decodeDescriptor2(PacketBuffer buffer)
	{
		int id = buffer.readInt(571617373);
		Alignment layout = AnimationTable.getAlignments(1141245419)[buffer.readUnsignedByte((byte) -110)];
		Alignment alignment = StateEnum.getValues((byte) -29)[buffer.readUnsignedByte((byte) -9)];
		int rotation = buffer.readUnsignedShort(-398189042);
		int height = buffer.readUnsignedShort(-398189042);
		return new LocationDescriptor(id, layout, alignment, rotation, height);
	}

	public static LocationDescriptor decodeDescriptor3(PacketBuffer buffer)
	{
		int id = buffer.readInt(88846217);
		Alignment layout = AnimationTable.getAlignments(892738853)[buffer.readUnsignedByte((byte) -7)];
		Alignment alignment = StateEnum.getValues((byte) 51)[buffer.readUnsignedByte((byte) -60)];
		int rotation = buffer.readUnsignedShort(-398189042);
		int height = buffer.readUnsignedShort(-398189042);
		return new LocationDescriptor(id, layout, alignment, rotation, height);
	}

	@Override
	public ValueType getType()
	{
		return ValueType.LOCATION;
	}

	public static LocationDescriptor decodeDescriptor4(PacketBuffer buffer)
	{
		int id = buffer.readInt(-24893814);
		Alignment layout = AnimationTable.getAlignments(1198553522)[buffer.readUnsignedByte((byte) -127)];
		Alignment alignment = StateEnum.getValues((byte) -89)[buffer.readUnsignedByte((byte) -29)];
		int rotation = buffer.readUnsignedShort(-398189042);
		int height = buffer.readUnsignedShort(-398189042);
		return new LocationDescriptor(id, layout, alignment, rotation, height);
	}

	static final void setBoolFromStack(ObjectDefinition component, ScriptContext context, ScriptState state, byte b)
	{
		// Pops one int from the script stack; the flag is true only for exactly 1, so 2 or -1 both
		// give false, and the component is then passed to markVisibleWidget.
		component.flagged = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		SlotTable.markVisibleWidget(component, 1474954045);
	}

	static final void pushComponentId(ScriptState state, int i)
	{
		// useFirstFrame decides whose target supplies the headY value pushed onto the int stack.
		ScriptFrame frame = state.useFirstFrame ? state.primaryFrame : state.secondaryFrame;
		ObjectDefinition component = frame.target;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1497640929 * component.headY;
	}

	public static String lookupTextForTime(int time, int i)
	{
		TimedEntry entry = (TimedEntry) PendingQueue.queue.get(time);
		if (entry != null) {
			OggSubtitleTrack event = entry.timeline.getActiveEvent(1976379671);
			if (event != null) {
				double currentTime = entry.timeline.getCurrentTime(699208815);
				// Both bounds are inclusive: for an event spanning 2.0 to 5.0, a current time of
				// 5.0 still returns its text, while a missing entry, no active event or a time
				// outside gives null.
				if (event.getStartTime(-1369274228) <= currentTime && event.getEndTime((byte) 17) >= currentTime) {
					return event.getText(951500690);
				}
			}
		}
		return null;
	}

	static void resetAndSetSlot(int slot, int value, int unused)
	{
		SlotEntry slotEntry = SlotCache.getOrCreateCached(7, slot);
		// The entry for group 7 is marked dirty before xPos is overwritten, whether it was just
		// created or already cached.
		slotEntry.markDirty();
		slotEntry.xPos = 704441463 * value;
	}
}
