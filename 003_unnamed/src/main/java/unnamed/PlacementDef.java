/**
 * Holds an id, an Alignment, an ItemStyle and two 16-bit amounts in final fields. Instances are
 * built from a PacketBuffer by any of four static readers that share one 10-byte layout. The class
 * also carries unrelated static helpers: script handlers that pop from or push onto a
 * ScriptState's int stack, a subtitle lookup and a message-queueing helper.
 */
public class PlacementDef implements KindSource {

	public final int id;

	public final Alignment facing;

	public final ItemStyle tint;

	public final int rate;

	public final int weight;

	public static ConfigStore configStore;

	/**
	 * Reads a 4-byte id, one unsigned byte indexing the array from SlotKind.kqValues, one indexing
	 * StyleTable.values, then two unsigned shorts for rate and weight. An index past either
	 * array's end throws, with the buffer already advanced past that byte.
	 */
	public static PlacementDef readDefault(PacketBuffer buffer) {
		int id = buffer.readInt(445162588);
		Alignment facing = SlotKind.kqValues(1645797141)[buffer.readUnsignedByte((byte) -107)];
		ItemStyle tint = StyleTable.values((byte) 31)[buffer.readUnsignedByte((byte) -115)];
		int rate = buffer.readUnsignedShort(-398189042);
		int weight = buffer.readUnsignedShort(-398189042);
		return new PlacementDef(id, facing, tint, rate, weight);
	}

	/**
	 * Both kind methods report KindEnum.i, whatever the instance's fields hold.
	 */
	@Override
	public KindEnum kind() {
		return KindEnum.i;
	}

	@Override
	public KindEnum kindFor(byte unused) {
		return KindEnum.i;
	}

	/**
	 * Package-private, so code outside the package obtains instances through the static readers,
	 * which pass rate and weight as 0 to 65535.
	 */
	PlacementDef(int id, Alignment facing, ItemStyle tint, int rate, int weight) {
		this.id = -519087487 * id;
		this.facing = facing;
		this.tint = tint;
		this.rate = rate * -1593399365;
		this.weight = -371627833 * weight;
	}

	/**
	 * Same layout and result as readDefault; the four readers differ only in the arguments given
	 * to the buffer and table calls.
	 */
	public static PlacementDef readSmall(PacketBuffer buffer) {
		int id = buffer.readInt(571617373);
		Alignment facing = SlotKind.kqValues(1141245419)[buffer.readUnsignedByte((byte) -110)];
		ItemStyle tint = StyleTable.values((byte) -29)[buffer.readUnsignedByte((byte) -9)];
		int rate = buffer.readUnsignedShort(-398189042);
		int weight = buffer.readUnsignedShort(-398189042);
		return new PlacementDef(id, facing, tint, rate, weight);
	}

	public static PlacementDef readLarge(PacketBuffer buffer) {
		int id = buffer.readInt(88846217);
		Alignment facing = SlotKind.kqValues(892738853)[buffer.readUnsignedByte((byte) -7)];
		ItemStyle tint = StyleTable.values((byte) 51)[buffer.readUnsignedByte((byte) -60)];
		int rate = buffer.readUnsignedShort(-398189042);
		int weight = buffer.readUnsignedShort(-398189042);
		return new PlacementDef(id, facing, tint, rate, weight);
	}

	public static PlacementDef readCompact(PacketBuffer buffer) {
		int id = buffer.readInt(-24893814);
		Alignment facing = SlotKind.kqValues(1198553522)[buffer.readUnsignedByte((byte) -127)];
		ItemStyle tint = StyleTable.values((byte) -89)[buffer.readUnsignedByte((byte) -29)];
		int rate = buffer.readUnsignedShort(-398189042);
		int weight = buffer.readUnsignedShort(-398189042);
		return new PlacementDef(id, facing, tint, rate, weight);
	}

	/**
	 * Pops one int and sets hidden only when it equals exactly 1, so values such as 2 or -1 count
	 * as false. The widget is then passed to SlotTable.markVisibleWidget.
	 */
	static final void applyBoolFlag(ObjectDefinition widget, FrameSet context, ScriptState frame, byte unused) {
		try {
			widget.hidden = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] == 1;
			SlotTable.markVisibleWidget(widget, 1474954045);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ks.cw(").append(')').toString());
		}
	}

	/**
	 * While frame.paused is set, the widget comes from altCursor rather than cursor. Its
	 * cycleCount is written into the int stack slot just below the moved pointer.
	 */
	static final void pushCycleCount(ScriptState frame, int unused) {
		try {
			Widget widget = (frame.paused ? frame.altCursor : frame.cursor).widget;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 1497640929 * widget.cycleCount;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ks.pp(").append(')').toString());
		}
	}

	// Returns the subtitle text shown at the entry's current playback time, if any.
	public static String currentSubtitle(int id, int unused) {
		try {
			SceneEntry entry = (SceneEntry) EntryTable2.entries.get(id);
			if (entry != null) {
				OggSubtitleTrack track = entry.owner.getSubtitle(1976379671);
				if (track != null) {
					double time = entry.owner.getTime(699208815);
					// Both ends are inclusive: with start 1.0 and end 3.5, a time of exactly 3.5
					// still returns the text, while 3.6 gives null.
					if (track.getStartTime(-1369274228) <= time && track.getEndTime((byte) 17) >= time) {
						return track.getValue(951500690);
					}
				}
			}
			// Reached when the id has no entry, the owner has no subtitle track, or the time lies
			// outside the track's span.
			return null;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ks.d(").append(')').toString());
		}
	}

	/**
	 * Builds an outgoing message of kind 7 for id and submits it; argument is stored on the same
	 * object after submit returns.
	 */
	static void queueIndexed(int id, int argument, int unused) {
		try {
			OutgoingMessage message = MessageFactory.create(7, id);
			message.submit(-202090917);
			message.argument = 704441463 * argument;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ks.al(").append(')').toString());
		}
	}
}
