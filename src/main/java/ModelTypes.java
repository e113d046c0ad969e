/**
 * Parses one binary record into a list of entries, one for each facet whose flag byte is non-zero,
 * using the per-facet kinds from the FrameBase lookup to decide defaults, scaling and parent
 * links. One reader takes a flag byte per facet, while a second reader, started after the flag
 * block, takes the values that the flags mark as present. Results are built in shared static
 * scratch arrays and then copied into arrays sized to the entry count. On any exception, count and
 * the three type flags are reset and the output arrays remain null.
 */
public class ModelTypes {

   short[] outValuesC;
	short[] outValuesA;
	short[] outValuesB;
	static final int TYPE_TWO = 2;
	short[] outParents;

	static final int TYPE_THREE = 2;

	byte[] outKinds;



	short[] indexList;
	// Shared scratch buffers filled while parsing, then copied into the per-instance arrays.
	static short[] indices = new short[500];
	static short[] valuesA = new short[500];
	static short[] valuesB = new short[500];
	static short[] valuesC = new short[500];
	static short[] linkIndices = new short[500];
	static byte[] kinds = new byte[500];

	static final int VERSION_ONE = 1;

	boolean hasTypeFive = false;
	boolean hasTypeSeven = false;

	int count = 0;
	FrameBase typeLookup = null;
	boolean hasTypeNine = false;

	ModelTypes(byte[] bytes, FrameBase lookups) {
		this.typeLookup = lookups;
		try {
			PacketBuffer track = new PacketBuffer(bytes);
			PacketBuffer facetTrack = new PacketBuffer(bytes);
			int version = track.readUnsignedByte((byte) -18);
			track.position += 833700534;
			int facetCount = track.readUnsignedShort(-1475647717);
			int currentCount = 0;
			int lastBaseFacet = -1;
			int lastLinkedFacet = -1;
			// Starts the value reader facetCount bytes past the header, right after the block of
			// flag bytes that track reads one at a time in the loop.
			facetTrack.position = ((facetCount + track.position * -1122588973) * 416850267);
			for (int i = 0; i < facetCount; ++i) {
				// Any facet index beyond typeLookup.kinds also throws and leads to the empty
				// result.
				int hiddenMarker = typeLookup.kinds[i];
				if (hiddenMarker == 0)
					lastBaseFacet = i;
				int animationFlags = track.readUnsignedByte((byte) -97);
				if (animationFlags > 0) {
					if (hiddenMarker == 0) {
						lastLinkedFacet = i;
					}
					indices[currentCount] = (short) i;

					int value = 0;
					if (hiddenMarker == 3 || hiddenMarker == 10) {
						// Absent values default to 128 for kinds 3 and 10 and to 0 for every other
						// kind.
						value = 128;
					}
					// For kind 7 in version 2 and later, each present value is followed by a
					// second smart value that is read and discarded.
					if (version >= 2 && hiddenMarker == 7) {
						if ((animationFlags & 1) != 0) {
							valuesA[currentCount] = (short) facetTrack.readSmart((byte) 6);
							facetTrack.readSmart((byte) 46);
						}
						else {
							valuesA[currentCount] = (short) value;
						}

						if ((animationFlags & 2) != 0) {
							valuesB[currentCount] = (short) facetTrack.readSmart((byte) 103);
							facetTrack.readSmart((byte) -5);
						}
						else {
							valuesB[currentCount] = (short) value;
						}

						if ((animationFlags & 4) != 0) {
							valuesC[currentCount] = (short) facetTrack.readSmart((byte) -89);
							facetTrack.readSmart((byte) -18);
						}
						else {
							valuesC[currentCount] = (short) value;
						}
					}
					else {
						if ((animationFlags & 1) != 0) {
							valuesA[currentCount] = (short) facetTrack.readSmart((byte) 38);
						}
						else {
							valuesA[currentCount] = (short) value;
						}

						if ((animationFlags & 2) != 0) {
							valuesB[currentCount] = (short) facetTrack.readSmart((byte) 71);
						}
						else {
							valuesB[currentCount] = (short) value;
						}

						if ((animationFlags & 4) != 0) {
							valuesC[currentCount] = (short) facetTrack.readSmart((byte) 22);
						}
						else {
							valuesC[currentCount] = (short) value;
						}
					}

					// Bits 0 to 2 of the flag byte mark which values are present, and bits 3 and 4
					// give the kind; for example, flags 27 (binary 11011) read A and B, default C
					// and store kind 3.
					kinds[currentCount] = (byte) (animationFlags >>> 3 & 3);
					if (hiddenMarker == 2 || hiddenMarker == 9) {
						// The shift and 14-bit mask wrap the value: 5000 becomes 20000, and 20000
						// & 16383 gives 3616.
						valuesA[currentCount] = (short) (valuesA[currentCount] << 2 & 16383);
						valuesB[currentCount] = (short) (valuesB[currentCount] << 2 & 16383);
						valuesC[currentCount] = (short) (valuesC[currentCount] << 2 & 16383);
					}

					linkIndices[currentCount] = -1;
					if (hiddenMarker == 1 || hiddenMarker == 2 || hiddenMarker == 3) {
						// Only the first kind 1, 2 or 3 entry after an unlinked kind-0 facet gets
						// that facet as its parent. A kind-0 facet with non-zero flags marks
						// itself linked, so the entries that follow get -1.
						if (lastBaseFacet > lastLinkedFacet) {
							linkIndices[currentCount] = (short) lastBaseFacet;

							lastLinkedFacet = lastBaseFacet;
						}
					}
					else {
						if (hiddenMarker == 5) {
							hasTypeFive = true;
						}
						else if (hiddenMarker == 7) {
							hasTypeSeven = true;
						}
						else if (hiddenMarker == 9 || hiddenMarker == 10 || hiddenMarker == 8) {
							hasTypeNine = true;
						}
					}
					currentCount++;
				}
			}

			// The value reader must finish exactly at the end of the data; otherwise the throw
			// sends control to the catch, which clears the results.
			if (facetTrack.position * -1122588973 != bytes.length) {
				throw new RuntimeException();
			}
			else {
				count = currentCount;
				this.indexList = new short[currentCount];
				this.outValuesA = new short[currentCount];
				this.outValuesB = new short[currentCount];
				this.outValuesC = new short[currentCount];
				this.outParents = new short[currentCount];
				this.outKinds = new byte[currentCount];

				for (int i = 0; i < currentCount; ++i) {
					this.indexList[i] = indices[i];
					this.outValuesA[i] = valuesA[i];
					this.outValuesB[i] = valuesB[i];
					this.outValuesC[i] = valuesC[i];
					this.outParents[i] = linkIndices[i];
					this.outKinds[i] = kinds[i];
				}
			}
		}
		catch (Exception exception) {
			count = 0;
			hasTypeFive = false;
			hasTypeSeven = false;
			hasTypeNine = false;
		}
	}
}
