/**
 * Holds a timestamp and a text label for the AttributeList that owns it, and moves both between a
 * PacketBuffer and an EntryWriter. The three read methods each take an unsigned byte first. Only
 * when that byte is not 255 do they adjust the buffer position and read a long into timestamp; the
 * label string is read in both cases. All five push variants make the same putTimed call with the
 * scaled timestamp, so their output is identical. Of these, only pushChecked routes a
 * RuntimeException through GameThread.wrap.
 */
public class TimestampedLabel extends EntryBase {
	final AttributeList owner;
	long timestamp;
	String label;

	@Override
	void pushTertiary(EntryWriter entrywriter) {
		entrywriter.putTimed(-855583943413698351L * timestamp, label, 0,
				425044399);
	}

	@Override
	void read(PacketBuffer buffer, int i) {
		try {
			// A 255 marker leaves timestamp as it was, so an object that is read twice keeps its
			// earlier timestamp rather than falling back to the constructor's value.
			if (buffer.readUnsignedByte((byte) -52) != 255) {
				buffer.position -= 416850267;
				timestamp = buffer.readLong((byte) -64) * -7856737561516840911L;
			}
			label = buffer.readString(419684);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ald.y(" + ')');
		}
	}

	@Override
	void pushQuaternary(EntryWriter entrywriter) {
		entrywriter.putTimed(-855583943413698351L * timestamp, label, 0,
				425044399);
	}

	@Override
	void readPlain(PacketBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -100) != 255) {
			buffer.position -= 416850267;
			timestamp = buffer.readLong((byte) -125) * -7856737561516840911L;
		}
		label = buffer.readString(419684);
	}

	@Override
	void readSecondary(PacketBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -87) != 255) {
			buffer.position -= 416850267;
			timestamp = buffer.readLong((byte) -50) * -7856737561516840911L;
		}
		label = buffer.readString(419684);
	}

	TimestampedLabel(AttributeList entrylist) {
		try {
			owner = entrylist;
			timestamp = 7856737561516840911L;
			label = null;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ald.<init>(" + ')');
		}
	}

	@Override
	void pushSecondary(EntryWriter entrywriter) {
		entrywriter.putTimed(-855583943413698351L * timestamp, label, 0,
				425044399);
	}

	@Override
	void pushChecked(EntryWriter entrywriter, byte i) {
		try {
			entrywriter.putTimed(-855583943413698351L * timestamp, label, 0,
					425044399);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ald.c(" + ')');
		}
	}

	@Override
	void push(EntryWriter entrywriter) {
		entrywriter.putTimed(-855583943413698351L * timestamp, label, 0,
				425044399);
	}

	static int[] lookupTable;
}
