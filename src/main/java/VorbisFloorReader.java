/**
 * Reads one setup block from the decoder's bit stream in a fixed order and keeps the decoded
 * values in its fields. The block is a 16-bit skip, an optional partition count from 1 to 16, and
 * an optional list of up to 256 (x, y) pairs whose bit width comes from the decoder's channel
 * count. Then come a 2-bit skip, one 4-bit class per channel when there are several partitions,
 * and two 8-bit values per partition after an ignored byte. Arrays from an earlier read are zeroed
 * and reused when their length already fits; otherwise they are replaced.
 */
public class VorbisFloorReader
{
	/**
	 * postXs[i] and postYs[i] form the i-th pair; only the first entryCount slots were set by the
	 * last read.
	 */
	int[] postXs;
	int[] postYs;
	int entryCount;
	int partitionCount;
	int[] partitionClasses = null;
	int[] classSubclasses;
	int[] classMasterbooks;
	VorbisDecoder decoder;

	/**
	 * Counts bits up to the highest set one: 5 (binary 101) gives 3 and 8 gives 4; zero and
	 * negative values give 0.
	 */
	int countBits(int value)
	{
		int count = 0;
		while (value > 0) {
			++count;
			value >>= 1;
		}
		return count;
	}

	/**
	 * Zeroes the array in place; null is ignored.
	 */
	void clearArray(int[] arr)
	{
		if (arr == null) {
			return;
		}
		int i = 0;
		while (i < arr.length) {
			arr[i] = 0;
			++i;
		}
	}

	void readSetup(VorbisDecoder decoderIn)
	{
		int entryIndex = 0;
		this.decoder = decoderIn;
		int channelCount = this.decoder.getChannelCountB();
		this.decoder.readBits(16);
		// A set flag bit is followed by a 4-bit count minus one, so 0111 gives 8 partitions; a
		// clear flag means one partition.
		this.partitionCount = (this.decoder.readBitB() != 0) ? this.decoder.readBits(4) + 1 : 1;
		if (this.decoder.readBitB() != 0) {
			// Eight bits plus one give 1 to 256 pairs.
			this.entryCount = this.decoder.readBits(8) + 1;
			if (this.postXs != null && this.postXs.length == this.entryCount) {
				this.clearArray(this.postXs);
			} else {
				this.postXs = new int[this.entryCount];
			}
			if (this.postYs != null && this.postYs.length == this.entryCount) {
				this.clearArray(this.postYs);
			} else {
				this.postYs = new int[this.entryCount];
			}
			int i = 0;
			while (i < this.entryCount) {
				// Each value uses as many bits as channelCount - 1 needs: 6 channels give 5, which
				// needs 3 bits per value.
				this.postXs[i] = this.decoder.readBits(this.countBitsFrom(channelCount - 1));
				this.postYs[i] = this.decoder.readBits(this.countBitsFrom(channelCount - 1));
				++i;
			}
		} else {
			// The pair arrays keep what they held before, so entryCount, not their length, tells
			// how many pairs are valid.
			this.entryCount = 0;
		}
		this.decoder.readBits(2);
		// With a single partition, partitionClasses is null, which the decoder reads as class 0
		// for every channel.
		if (this.partitionCount > 1) {
			// Allocated fresh on each read; each class is 0 to 15.
			this.partitionClasses = new int[channelCount];
			while (entryIndex < channelCount) {
				int pc = this.decoder.readBits(4);
				this.partitionClasses[entryIndex] = pc;
				++entryIndex;
			}
		} else {
			this.partitionClasses = null;
		}
		// Both per-partition arrays are sized partitionCount, 1 to 16.
		if (this.classMasterbooks != null && this.classMasterbooks.length == this.partitionCount) {
			this.clearArray(this.classMasterbooks);
		} else {
			this.classMasterbooks = new int[this.partitionCount];
		}
		if (this.classSubclasses != null && this.classSubclasses.length == this.partitionCount) {
			this.clearArray(this.classSubclasses);
		} else {
			this.classSubclasses = new int[this.partitionCount];
		}
		int j = 0;
		while (j < this.partitionCount) {
			// The first byte of each partition is read and discarded, so the next two land in the
			// right fields.
			this.decoder.readBits(8);
			this.classMasterbooks[j] = this.decoder.readBits(8);
			this.classSubclasses[j] = this.decoder.readBits(8);
			++j;
		}
	}

	VorbisFloorReader() {}

	int countBitsAlt(int value)
	{
		int count = 0;
		while (value > 0) {
			++count;
			value >>= 1;
		}
		return count;
	}

	/**
	 * Consumes exactly the same bit sequence as readSetup and fills the same fields.
	 */
	void readSetupAlt(VorbisDecoder decoderIn)
	{
		int entryIndex = 0;
		this.decoder = decoderIn;
		int channelCount = this.decoder.getChannelCountB();
		this.decoder.readBits(16);
		this.partitionCount = (this.decoder.readBitB() != 0) ? this.decoder.readBits(4) + 1 : 1;
		if (this.decoder.readBitB() != 0) {
			this.entryCount = this.decoder.readBits(8) + 1;
			if (this.postXs != null && this.postXs.length == this.entryCount) {
				this.clearArray(this.postXs);
			} else {
				this.postXs = new int[this.entryCount];
			}
			if (this.postYs != null && this.postYs.length == this.entryCount) {
				this.clearArray(this.postYs);
			} else {
				this.postYs = new int[this.entryCount];
			}
			int i = 0;
			while (i < this.entryCount) {
				this.postXs[i] = this.decoder.readBits(this.countBitsFrom(channelCount - 1));
				this.postYs[i] = this.decoder.readBits(this.countBitsFrom(channelCount - 1));
				++i;
			}
		} else {
			this.entryCount = 0;
		}
		this.decoder.readBits(2);
		if (this.partitionCount > 1) {
			this.partitionClasses = new int[channelCount];
			while (entryIndex < channelCount) {
				int pc = this.decoder.readBits(4);
				this.partitionClasses[entryIndex] = pc;
				++entryIndex;
			}
		} else {
			this.partitionClasses = null;
		}
		if (this.classMasterbooks != null && this.classMasterbooks.length == this.partitionCount) {
			this.clearArray(this.classMasterbooks);
		} else {
			this.classMasterbooks = new int[this.partitionCount];
		}
		if (this.classSubclasses != null && this.classSubclasses.length == this.partitionCount) {
			this.clearArray(this.classSubclasses);
		} else {
			this.classSubclasses = new int[this.partitionCount];
		}
		int j = 0;
		while (j < this.partitionCount) {
			this.decoder.readBits(8);
			this.classMasterbooks[j] = this.decoder.readBits(8);
			this.classSubclasses[j] = this.decoder.readBits(8);
			++j;
		}
	}

	void clearArrayAlt(int[] arr)
	{
		if (arr == null) {
			return;
		}
		int i = 0;
		while (i < arr.length) {
			arr[i] = 0;
			++i;
		}
	}

	/**
	 * Both delegate to countBits; countBitsFrom supplies the pair value width in the setup
	 * readers.
	 */
	int countBitsFrom(int value)
	{
		return this.countBits(value);
	}

	int countBitsOf(int value)
	{
		return this.countBits(value);
	}
}
