/*
 * Checks and inflates gzip-framed byte arrays, and also holds two static helpers, one for widget
 * layout and one for string hashing. Each decompressPrefixed method reads the uncompressed size
 * from the trailer, bounds it, allocates the output and rewinds the buffer before handing it to a
 * gunzipInto method. That method skips the gzip framing and inflates the raw deflate body. All
 * three gunzip methods share one lazily created Inflater and reset it after every call, so calls
 * on one instance must not overlap.
 */
import java.util.zip.Inflater;

public class Decompressor {
	/**
	 * Created on first use in nowrap mode, because the gzip header and trailer are skipped by
	 * offset rather than parsed by the Inflater.
	 */
	Inflater inflater;
	// Expects a gzip stream (magic bytes 0x1f 0x8b); the 10-byte header and 8-byte trailer are skipped.
	public void gunzipInto(PacketBuffer buffer, byte[] output, byte flag) {
		if(buffer.data[-1122588973 * buffer.position] == 31 && buffer.data[buffer.position * -1122588973 + 1] == -117) {
			if(inflater == null) {
				inflater = new Inflater(true);
			}
			try {
				// The input length is the array length minus the start, the 10 header bytes and
				// the 8 trailer bytes; with the start at 0 and a 100-byte array, 82 bytes are
				// inflated from offset 10.
				inflater.setInput(buffer.data, -1122588973 * buffer.position + 10, buffer.data.length - (10 + -1122588973 * buffer.position + 8));
				// Fills output up to its length, which the caller sized from the trailer.
				inflater.inflate(output);
			} catch (Exception exception) {
				// Reset before rethrowing so a failed stream leaves no state behind for the next
				// call on this shared Inflater.
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	// The last four bytes of the input hold the uncompressed size.
	public byte[] decompressPrefixed(byte[] data, int flag) {
		PacketBuffer buffer = new PacketBuffer(data);
		buffer.position = 416850267 * (data.length - 4);
		int size = buffer.readInt((byte) 57);
		// Checked before allocating, so a corrupt trailer cannot demand a huge or negative array.
		checkUncompressedSize(size, data.length);
		byte[] output = new byte[size];
		// Rewound so that gunzipInto finds the magic bytes at the start.
		buffer.position = 0;
		gunzipInto(buffer, output, (byte) 66);
		return output;
	}
	public Decompressor() {
		this(-1, 1000000, 1000000);
	}

	/**
	 * The arguments are not kept; the Inflater is made on first use instead.
	 */
	Decompressor(int mode, int inputCapacity, int outputCapacity) {
		/* empty */
	}

	// A deflate stream expands to at most 1032 times its own length.
	private static void checkUncompressedSize(int size, int length) {
		// The long cast keeps the product from wrapping: for a length of 3,000,018 the limit is
		// 3,096,000,000, which is past the int range. Lengths under 18 give a limit of 0, so only
		// a size of 0 passes.
		if(size < 0 || (long) size > 1032L * Math.max(0, length - 18)) {
			throw new RuntimeException("");
		}
	}
	public byte[] decompressPrefixedAlt(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		buffer.position = 416850267 * (data.length - 4);
		int size = buffer.readInt((byte) -91);
		checkUncompressedSize(size, data.length);
		byte[] output = new byte[size];
		buffer.position = 0;
		gunzipInto(buffer, output, (byte) 112);
		return output;
	}
	public byte[] decompressPrefixedAlt2(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		buffer.position = 416850267 * (data.length - 4);
		int size = buffer.readInt((byte) 36);
		checkUncompressedSize(size, data.length);
		byte[] output = new byte[size];
		buffer.position = 0;
		gunzipInto(buffer, output, (byte) 104);
		return output;
	}

	public void gunzipIntoAlt(PacketBuffer buffer, byte[] output) {
		if(buffer.data[-1122588973 * buffer.position] == 31 && buffer.data[buffer.position * -1122588973 + 1] == -117) {
			if(inflater == null) {
				inflater = new Inflater(true);
			}
			try {
				inflater.setInput(buffer.data, -1122588973 * buffer.position + 10, buffer.data.length - (10 + -1122588973 * buffer.position + 8));
				inflater.inflate(output);
			} catch (Exception exception) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	public void gunzipIntoAlt2(PacketBuffer buffer, byte[] output) {
		if(buffer.data[-1122588973 * buffer.position] == 31 && buffer.data[buffer.position * -1122588973 + 1] == -117) {
			if(inflater == null) {
				inflater = new Inflater(true);
			}
			try {
				inflater.setInput(buffer.data, -1122588973 * buffer.position + 10, buffer.data.length - (10 + -1122588973 * buffer.position + 8));
				inflater.inflate(output);
			} catch (Exception exception) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	public static void positionComponent(FrameSet context, ObjectDef widget, byte flag) {
		// With no parent, the canvas size is the reference area.
		ObjectDef parent = CameraBase.findChildWidget(context, widget, 979878138);
		int parentWidth;
		int parentHeight;
		if(parent == null) {
			parentWidth = CacheFileHolder.canvasPreferredWidth * 390643331;
			parentHeight = 1311449751 * CacheFileHolder.canvasHeight;
		} else {
			parentWidth = parent.lightTint * 1520272877;
			parentHeight = 1524635299 * parent.lodStepA;
		}
		// Bounds are updated from the parent size before layout runs on the widget.
		DefinitionLoader.updateComponentBounds(widget, parentWidth, parentHeight, false, 898823296);
		WidgetSlotTask.layoutWidget(widget, parentWidth, parentHeight, -1369525990);
	}

	public static int stringHash(CharSequence charsequence, int flag) {
		int length = charsequence.length();
		int hash = 0;
		for(int i = 0; i < length; i++) {
			// (hash << 5) - hash equals hash * 31, so this is the same sum as String.hashCode and
			// it wraps on overflow; "ab" gives 97 * 31 + 98 = 3105, and an empty sequence gives 0.
			hash = (hash << 5) - hash + charsequence.charAt(i);
		}
		return hash;
	}
}
