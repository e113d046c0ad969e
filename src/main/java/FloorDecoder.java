/**
 * One Vorbis floor (type 1) of a VorbisDecoder: the setup read by readSetup, the post values of each
 * channel read by decode, and the curve that computeCurve and applyCurve lay over a channel's
 * spectrum.
 */
public class FloorDecoder {
	/**
	 * Linear amplitude of each floor value 0..255, 0.546875 dB apart, 255 being 1.0.
	 */
	static final float[] INVERSE_DB = new float[256];
	/**
	 * Index is multiplier - 1, so multiplier must be 1..4; range times multiplier is 256 or 258,
	 * which keeps scaled heights near the 0..255 index range of INVERSE_DB.
	 */
	static final int[] RANGES = {256, 128, 86, 64};
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] xList;
	int[] sortedPosts;
	int[] lowNeighbours;
	int[] highNeighbours;
	int[][] postValues;
	int[][] finalValues;
	boolean[][] postUsed;
	VorbisDecoder decoder;

	static {
		for (int i = 0; i < 256; i++) {
			INVERSE_DB[i] = (float) Math.pow(10.0D, (i - 255) * 0.546875D / 20.0D);
		}
	}

	FloorDecoder() {
	}

	void readSetup(VorbisDecoder decoder, int channelCount) {
		this.decoder = decoder;
		if (decoder.readBits(16) != 1) {
			throw new RuntimeException("");
		}
		int partitions = decoder.readBits(5);
		int maxClass = -1;
		partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; i++) {
			partitionClasses[i] = decoder.readBits(4);
			if (partitionClasses[i] > maxClass) {
				maxClass = partitionClasses[i];
			}
		}
		classDimensions = new int[maxClass + 1];
		classSubclasses = new int[maxClass + 1];
		classMasterbooks = new int[maxClass + 1];
		subclassBooks = new int[maxClass + 1][];
		for (int c = 0; c <= maxClass; c++) {
			classDimensions[c] = decoder.readBits(3) + 1;
			classSubclasses[c] = decoder.readBits(2);
			if (classSubclasses[c] != 0) {
				classMasterbooks[c] = decoder.readBits(8);
			}
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int j = 0; j < subclassBooks[c].length; j++) {
				// A stored 0 becomes -1, meaning no codebook; decode then writes 0 for that post.
				subclassBooks[c][j] = decoder.readBits(8) - 1;
			}
		}
		multiplier = decoder.readBits(2) + 1;
		int rangeBits = decoder.readBits(4);
		int count = 2;
		for (int i = 0; i < partitions; i++) {
			count += classDimensions[partitionClasses[i]];
		}
		xList = new int[count];
		xList[0] = 0;
		// Post 1 sits at the far end: rangeBits 7 gives x 128. Every later x is read in rangeBits
		// bits, so it is below this and post 1 always sorts last.
		xList[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; i++) {
			for (int j = 0; j < classDimensions[partitionClasses[i]]; j++) {
				xList[index++] = decoder.readBits(rangeBits);
			}
		}
		// Posts in ascending x, and for each post the nearest earlier posts below and above it.
		sortedPosts = new int[count];
		for (int i = 0; i < count; i++) {
			sortedPosts[i] = i;
		}
		for (int i = 1; i < count; i++) {
			// Insertion sort; it is stable, so post 0 (x 0) stays first among equal x.
			for (int j = i; j > 0 && xList[sortedPosts[j - 1]] > xList[sortedPosts[j]]; j--) {
				int swap = sortedPosts[j];
				sortedPosts[j] = sortedPosts[j - 1];
				sortedPosts[j - 1] = swap;
			}
		}
		lowNeighbours = new int[count];
		highNeighbours = new int[count];
		for (int i = 2; i < count; i++) {
			int low = 0;
			int high = 1;
			// Only posts before i are searched, because computeCurve predicts post i from heights
			// it has already set. Example: x 0, 128, 64, 32 gives post 3 low 0 and high 2.
			for (int j = 0; j < i; j++) {
				if (xList[j] < xList[i] && xList[j] > xList[low]) {
					low = j;
				}
				if (xList[j] > xList[i] && xList[j] < xList[high]) {
					high = j;
				}
			}
			lowNeighbours[i] = low;
			highNeighbours[i] = high;
		}
		postValues = new int[channelCount][count];
		finalValues = new int[channelCount][count];
		postUsed = new boolean[channelCount][count];
	}

	/**
	 * Reads the channel's post values from the packet. False means the floor is unused, and the
	 * channel is silent in this packet.
	 */
	boolean decode(int channel) {
		if (decoder.readBit() == 0) {
			return false;
		}
		int[] values = postValues[channel];
		// Values are coded in just enough bits for range - 1: multiplier 2 gives range 128, 127, 7
		// bits.
		int bits = bitLength(RANGES[multiplier - 1] - 1);
		values[0] = decoder.readBits(bits);
		values[1] = decoder.readBits(bits);
		int offset = 2;
		for (int i = 0; i < partitionClasses.length; i++) {
			int c = partitionClasses[i];
			int subclassBits = classSubclasses[c];
			int subclassMask = (1 << subclassBits) - 1;
			int classValue = 0;
			if (subclassBits > 0) {
				classValue = decoder.codebooks[classMasterbooks[c]].decodeSymbol(decoder);
			}
			for (int j = 0; j < classDimensions[c]; j++) {
				int book = subclassBooks[c][classValue & subclassMask];
				classValue >>>= subclassBits;
				values[offset + j] = book >= 0 ? decoder.codebooks[book].decodeSymbol(decoder) : 0;
			}
			offset += classDimensions[c];
		}
		return true;
	}

	/**
	 * Turns the channel's post values into the final post heights and marks the posts the curve
	 * passes through.
	 */
	void computeCurve(int channel) {
		int[] values = postValues[channel];
		int[] heights = finalValues[channel];
		boolean[] used = postUsed[channel];
		int range = RANGES[multiplier - 1];
		used[0] = true;
		used[1] = true;
		heights[0] = values[0];
		heights[1] = values[1];
		for (int i = 2; i < xList.length; i++) {
			int low = lowNeighbours[i];
			int high = highNeighbours[i];
			int predicted = renderPoint(xList[low], heights[low], xList[high], heights[high], xList[i]);
			int value = values[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			// Example: range 256 and predicted 200 give highRoom 56, lowRoom 200, room 112. Value
			// 120 is at least room, so the height is 200 - 120 + 56 - 1 = 135; odd 5 gives 200 - 3
			// = 197; even 4 gives 202.
			int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
			if (value != 0) {
				used[low] = true;
				used[high] = true;
				used[i] = true;
				if (value >= room) {
					heights[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
				} else if ((value & 1) != 0) {
					heights[i] = predicted - (value + 1) / 2;
				} else {
					heights[i] = predicted + value / 2;
				}
			} else {
				// Only post i is cleared; its neighbours keep any used mark set by other posts.
				used[i] = false;
				heights[i] = predicted;
			}
		}
	}

	/**
	 * Multiplies the first n values of the block by the channel's floor curve.
	 */
	void applyCurve(Segment block, int n, int channel) {
		int[] heights = finalValues[channel];
		boolean[] used = postUsed[channel];
		float[] samples = block.samples;
		int lx = 0;
		// Heights are scaled by the multiplier into an INVERSE_DB index.
		int ly = heights[0] * multiplier;
		int hx = 0;
		int hy = 0;
		// k starts at 1 because sortedPosts[0] is post 0, which is already the start point (lx 0,
		// ly).
		for (int k = 1; k < sortedPosts.length; k++) {
			int post = sortedPosts[k];
			if (used[post]) {
				hx = xList[post];
				hy = heights[post] * multiplier;
				renderLine(lx, ly, hx, hy, samples, n);
				lx = hx;
				ly = hy;
			}
		}
		// hx ends as post 1's x, since post 1 sorts last and is always used. A block longer than
		// that gets the last height held flat up to n.
		if (hx < n) {
			renderLine(hx, hy, n, hy, samples, n);
		}
	}

	static void renderLine(int x0, int y0, int x1, int y1, float[] samples, int n) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = dy < 0 ? -dy : dy;
		// base is the whole step per x, sy is one more step in the direction of dy, and ady
		// becomes the remainder. Example: y 10 to 17 over x 0 to 3 gives base 2, sy 3, ady 1, so x
		// 1 gets 12 and x 2 gets 14. x1 itself is left for the next segment.
		int base = dy / adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		ady -= (base < 0 ? -base : base) * adx;
		int y = y0;
		int err = 0;
		if (x0 < n) {
			samples[x0] *= INVERSE_DB[y];
		}
		// Stops at n, so samples at n and beyond are not scaled.
		for (int x = x0 + 1; x < x1 && x < n; x++) {
			err += ady;
			if (err >= adx) {
				err -= adx;
				y += sy;
			} else {
				y += base;
			}
			samples[x] *= INVERSE_DB[y];
		}
	}

	static int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// Example: (0,10) to (8,20) at x 3 gives err 30, offset 3, result 13; the division
		// truncates toward y0.
		int err = (dy < 0 ? -dy : dy) * (x - x0);
		int offset = err / adx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	static int bitLength(int value) {
		int bits = 0;
		// bitLength(0) is 0; bitLength(255) is 8.
		while (value > 0) {
			bits++;
			value >>= 1;
		}
		return bits;
	}
}
