/**
 * Holds a fixed-size byte array that sample data is copied into two bytes at a time at a moving
 * write position, along with a count of available bytes that each copied pair adjusts. The four
 * write methods run the same loop and the two getters return the same count. The constructor sizes
 * buffer and bitmask and starts writePosition, sampleCount and lastSample at 0. The class also
 * carries static script ops that push onto a ScriptState's stacks, reset wardrobe settings and
 * draw the click marker sprite.
 */
public class ByteRingBuffer {
	SoundMixer mixer;
	float rate;
	byte[] bitmask;
	int sampleCount;
	byte[] buffer;
	int availableBytes;
	int lastSample;
	int writePosition;
	int capacityBits;
	int flags;
	ThreadedSoundSystem owner;

	/**
	 * Each pass copies data[index] and data[index + 1] to the slot derived from writePosition and
	 * the one after it, so length should be even. writePosition then steps and is reduced modulo
	 * buffer.length, which wraps writes back to the start, and availableBytes changes once per
	 * pair.
	 */
	void writeSamples(byte[] data, int offset, int length) {
		for (int index = offset; index < offset + length; index += 2) {
			buffer[writePosition * -2051667477] = data[index];
			buffer[1 + writePosition * -2051667477] = data[index + 1];
			writePosition -= 28725882;
			writePosition = -2051667477 * writePosition % buffer.length * 2133120707;
			availableBytes -= -2073037698;
		}

	}

	/**
	 * Same pair-by-pair copy as writeSamples.
	 */
	void writeSamplesWithOffset(byte[] data, int offset, int length, int dummy) {
		for (int index = offset; index < offset + length; index += 2) {
			buffer[writePosition * -2051667477] = data[index];
			buffer[1 + writePosition * -2051667477] = data[index + 1];
			writePosition -= 28725882;
			writePosition = -2051667477 * writePosition % buffer.length * 2133120707;
			availableBytes -= -2073037698;
		}

	}

	int getAvailableBytes(int dummy) {
		return availableBytes * -1631390273;
	}

	void writeSamplesCopy(byte[] data, int offset, int length) {
		for (int index = offset; index < offset + length; index += 2) {
			buffer[writePosition * -2051667477] = data[index];
			buffer[1 + writePosition * -2051667477] = data[index + 1];
			writePosition -= 28725882;
			writePosition = -2051667477 * writePosition % buffer.length * 2133120707;
			availableBytes -= -2073037698;
		}

	}

	void writeSamplesBuffered(byte[] data, int offset, int length) {
		for (int index = offset; index < offset + length; index += 2) {
			buffer[writePosition * -2051667477] = data[index];
			buffer[1 + writePosition * -2051667477] = data[index + 1];
			writePosition -= 28725882;
			writePosition = -2051667477 * writePosition % buffer.length * 2133120707;
			availableBytes -= -2073037698;
		}

	}

	int getAvailableBytesAlt() {
		return availableBytes * -1631390273;
	}

	/**
	 * bitmask gets bitCount / 8 bytes, truncated, so a bitCount of 20 gives 2; availableBytes
	 * starts out derived from the whole buffer length, before any write.
	 */
	ByteRingBuffer(ThreadedSoundSystem owner, SoundMixer mixer, int bufferSize, float rate, int bitCount, int flags,
			boolean firstFlag, boolean secondFlag) {
		this.owner = owner;
		this.mixer = mixer;
		this.buffer = new byte[bufferSize];
		this.bitmask = new byte[bitCount / 8];
		this.availableBytes = -1036518849 * this.buffer.length;
		this.rate = rate;
		this.capacityBits = 614481423 * bitCount;
		this.flags = flags * -1915110819;
		this.writePosition = 0;
		this.sampleCount = 0;
		this.lastSample = 0;
	}

	// Days since the Unix epoch, offset by 11745
	static final void pushCurrentDay(ScriptState state, int dummy) {
		long now = Clock.currentTimeAdjusted();
		// Integer division drops the partial day; the pointer field is updated first and the value
		// lands one slot below the resulting index.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (now / 86400000L) - 11745;
	}

	static final void resetClientMapState(ScriptState state, int dummy) {
		// Two stack ints are read, the wardrobe value and, one slot above it, a flag: 1 leaves
		// wardrobeCopy alone, while any other value also resets it to 0.
		state.intStackPointer -= -1814194914;
		int value = state.intStack[699208815 * state.intStackPointer];
		boolean keepDefault = 1 == state.intStack[1 + 699208815 * state.intStackPointer];
		ClientState.settings.readPacketData(ClientState.settings.wardrobe, value, (byte) 14);
		if (!keepDefault) {
			ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 0, (byte) 14);
		}

		// The cache file is written after both updates, and only then is settingsDirty cleared.
		IntHashTable.writeCacheFile((byte) 69);
		client.settingsDirty = false;
	}

	static final void drawClickMarker(int x, int y, int width, int height, int dummy) {
		int markerX = -1161383927 * client.markerX;
		int markerY = client.markerY * 697617469;
		// The product client.markerAge * -2055014495, divided by 100, picks the frame. If it is
		// 250, type 1 draws crossModels[2] and type 2 draws crossModels[6]; other types draw
		// nothing, and the sprite sits 8 pixels up and left of the marker point.
		if (1 == -801289015 * client.markerType) {
			MinimapHints.crossModels[client.markerAge * -2055014495 / 100].drawSpriteDefault(markerX - 8, markerY - 8);
		}

		if (client.markerType * -801289015 == 2) {
			MinimapHints.crossModels[client.markerAge * -2055014495 / 100 + 4].drawSpriteDefault(markerX - 8, markerY - 8);
		}

	}

	static final void pushObjectFieldValue(ScriptState state, int dummy) {
		TileCoord position = new TileCoord();
		// Pops one object and pushes its packed position onto the int stack. An object that is not
		// a PackedCoord throws ClassCastException.
		position.setFromPoint((PackedCoord) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601],
				(byte) 45);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = position.packValue(699208815);
	}
}
