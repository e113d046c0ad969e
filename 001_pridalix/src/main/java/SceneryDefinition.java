/**
 * Decodes one scenery definition from an archive file and keeps decoded definitions in a shared
 * cache keyed by id. Each lookup method works the same way: it checks the cache, reads the id's
 * bytes from the static archive, runs an opcode loop that hands each tagged record to readOpcode,
 * then calls refreshDerivedAfterLoad to compute colour gradients, step sizes and spans from the
 * decoded fields before caching the result. setArchiveStore must run before the first cache miss,
 * and every clear method empties the cache so later lookups decode again. Most int fields are
 * stored multiplied by a fixed constant and are read back through a different constant wherever
 * they are used. The class also holds a stack-driven script command and a factory for an array of
 * FrameTimer constants.
 */
public class SceneryDefinition {

	/**
	 * Green channel of colour2Packed minus that of colour1Packed, written by the refresh methods
	 * and used for the green gradient.
	 */
	public int blendedGreen;

	public static final int KIND_ONE = 1;

	public static final int KIND_TWO = 2;

	/**
	 * The {@link IndexedArchive} instance that contains the object definitions.
	 */
	static IndexedArchive archive;

	/**
	 * Handles caching for definitions.
	 */
	static LruCache cache = new LruCache(64);

	/**
	 * Red channel (bits 16 to 23) of colour2Packed, filled in by the refresh methods.
	 */
	int colour2Red;

	public int widthCode;

	public short boundsW;

	public short boundsH;

	public int ambient;

	public int rangeEndA;

	public int animIndex = 0;

	public int heightSpan;

	/**
	 * The refresh methods set this to true when either light range reads above -2. Only the
	 * constructor sets it to false, so a refresh never clears it.
	 */
	public boolean needsRefresh;

	int wallDepth;

	public int footprintWidth;

	public int rangeStartA;

	public int footprintDepth;

	int depthBand;

	/**
	 * First colour from opcode 6. The refresh methods unpack it as alpha in bits 24 to 31, red in
	 * 16 to 23, green in 8 to 15 and blue in 0 to 7.
	 */
	int colour1Packed;

	/**
	 * Second colour from opcode 6, with the same layout; each of its channels minus colour1's
	 * gives the per-channel deltas.
	 */
	int colour2Packed;

	public int gradientRed;

	public int footprintHeight;

	public int scaledDepth;

	int ambientScale;

	public boolean flagB;

	/**
	 * The refresh methods compute depthSteps and stepPerFrame only when this reads as something
	 * other than -1; opcode 22 overwrites it.
	 */
	public int offsetSpeed = -135403593;

	public int heightCode;

	public int fadeStart;

	public boolean flagC;

	public boolean flagD;

	/**
	 * Null until opcode 25 supplies a list; each opcode 25 record replaces the whole array.
	 */
	public int[] recolourTargets;

	/**
	 * Filled by opcode 10 with a byte count followed by that many unsigned shorts; null if the
	 * record is absent.
	 */
	public int[] altModelIds;

	public int depthSteps;

	public static final int NO_VALUE = -1;

	public int lightRangeX;

	public int heightSteps;

	public int extraSizeA;

	public boolean flagA;

	public int[] recolourPalette;

	public int spriteStart;

	public int spriteEnd;

	public int transformKind;

	static final int DEFAULT_KIND = 0;

	public int fadeEnd;

	public int sizeCapA;

	int sizeCapB;

	public int sizeCapC;

	public int yawRange;

	int yawCount;

	public int lightRangeY;

	public boolean flagE;

	int angleScale;

	public short boundsX;

	public int groupCode;

	public boolean flagF;

	public int colour1Red;

	public short boundsY;

	public int redDelta;

	public int colour1Green;

	int colour2Green;

	public int rangeThreshold;

	public int colour1Blue;

	int colour2Blue;

	public int blueDelta;

	public int colour1Alpha;

	int colour2Alpha;

	public int alphaDelta;

	public int scaleA;

	public int scaleB;

	public int animDelay;

	public int gradientGreen;

	public int gradientBlue;

	public int gradientAlpha;

	public boolean flagG;

	public int stepPerFrame;

	/**
	 * Filled by opcode 9 in the same count-then-shorts form as altModelIds; null if the record is
	 * absent.
	 */
	public int[] modelIds;

	public boolean flagH;

	public boolean flagI;

	public int yawDelta;

	static int sharedCounter;

	/**
	 * Recomputes every derived field from the decoded ones, so it must run after all opcodes have
	 * been read. The steps are the light-range flag, the per-channel colour unpack and deltas, the
	 * gradients (only with an ambient colour), stepPerFrame (only when offsetSpeed is set),
	 * heightSteps (only when footprintDepth is set), and finally the two spans. Running it twice
	 * on the same data gives the same result, except that needsRefresh never goes back to false.
	 */
	void refreshDerived() {
		// Reading above -2 means a read value of -1 or more, so either light range being -1 or
		// larger marks the definition.
		if (lightRangeX * -358345761 > -2 || -1601195863 * lightRangeY > -2) {
			this.needsRefresh = true;
		}

		// Each channel is shifted down to the low byte and masked with 255, so every unpacked
		// channel lies between 0 and 255.
		this.colour1Red = -1361465891 * (-687165401 * this.colour1Packed >> 16 & 255);
		this.colour2Red = (this.colour2Packed * 423708305 >> 16 & 255) * 1572751427;
		// Deltas are colour2 minus colour1 and can be negative, for example red 100 to 40 gives
		// -60.
		this.redDelta = this.colour2Red * 1820969953 - 2117065919 * this.colour1Red;
		this.colour1Green = (this.colour1Packed * -687165401 >> 8 & 255) * 140457147;
		this.colour2Green = (this.colour2Packed * 423708305 >> 8 & 255) * -977523099;
		this.blendedGreen = this.colour2Green * 538474747 - this.colour1Green * -516275675;
		this.colour1Blue = -874224545 * (-687165401 * this.colour1Packed & 255);
		this.colour2Blue = 1106314273 * (this.colour2Packed * 423708305 & 255);
		this.blueDelta = this.colour2Blue * -1992998399 - this.colour1Blue * 89728383;
		// The mask after the shift by 24 matters: an alpha of 200 makes the packed int negative,
		// the arithmetic shift copies the sign bit downward, and the & 255 brings the result back
		// to 200.
		this.colour1Alpha = (-687165401 * this.colour1Packed >> 24 & 255) * 464294457;
		this.colour2Alpha = -135709485 * (this.colour2Packed * 423708305 >> 24 & 255);
		this.alphaDelta = this.colour2Alpha * -1276303675 - 1146873687 * this.colour1Alpha;
		// With no ambient colour (the constructor default, since only opcode 18 sets it) the four
		// gradients keep their previous values.
		if (1116923613 * this.ambient != 0) {
			// Integer percentage of angleScale times heightCode. For example 50 * 200 / 100 = 100,
			// while 1 * 99 / 100 truncates to 0.
			this.scaleA = this.angleScale * 159090569 * (this.heightCode * 1923090037) / 100 * 1528479577;
			this.scaleB = this.heightCode * 1923090037 * (this.ambientScale * 213338525) / 100 * -1516076163;
			// scaleA is the divisor of the red, green and blue gradients, so a zero result is
			// replaced by a fallback before any division happens.
			if (this.scaleA * -50095895 == 0) {
				this.scaleA = 1528479577;
			}

			// The gradient is the ambient channel minus the midpoint of the two colours, shifted
			// left 8 and divided by scaleA. For example ambient red 200, colour1Red 100 and
			// redDelta 60 give a midpoint of 130, a difference of 70, 70 << 8 = 17920, and 17920 /
			// 100 = 179.
			this.gradientRed = -284757923 * (((this.ambient * 1116923613 >> 16 & 255) - (1185462731 * this.redDelta / 2 + -1110306187 * this.colour1Red) << 8)
					/ (this.scaleA * -50095895));
			this.gradientGreen = ((this.ambient * 1116923613 >> 8 & 255) - (-1733523273 * this.blendedGreen / 2 + this.colour1Green * 1554313331) << 8)
					/ (-50095895 * this.scaleA) * -1341660541;
			this.gradientBlue = 181979561 * (((this.ambient * 1116923613 & 255) - (this.colour1Blue * 1920137119 + 825654753 * this.blueDelta / 2) << 8) / (-50095895
					* this.scaleA));
			// scaleB is checked only now because alpha is the only gradient that divides by it.
			if (this.scaleB * 602688981 == 0) {
				this.scaleB = -1516076163;
			}

			this.gradientAlpha = -778304539 * (((this.ambient * 1116923613 >> 24 & 255) - (this.alphaDelta * 1777351583 / 2 + 871742473 * this.colour1Alpha) << 8) / (602688981
					* this.scaleB));
			// Each gradient moves 4 units toward or past zero: a positive reading gets -4,
			// anything else gets +4. So 179 becomes 175, -179 becomes -175, and 0 becomes 4.
			this.gradientRed += (1988649973 * this.gradientRed > 0 ? -4 : 4) * -284757923;
			this.gradientGreen += -1341660541 * (121437227 * this.gradientGreen > 0 ? -4 : 4);
			this.gradientBlue += (-1172051303 * this.gradientBlue > 0 ? -4 : 4) * 181979561;
			this.gradientAlpha += -778304539 * (this.gradientAlpha * -325942803 > 0 ? -4 : 4);
		}

		// -1 marks an unset offsetSpeed; in that case depthSteps and stepPerFrame are left
		// unchanged.
		if (-1 != 508385785 * this.offsetSpeed) {
			// depthSteps is wallDepth times heightCode over 100, with a fallback for zero like
			// scaleA, because stepPerFrame divides by it.
			this.depthSteps = this.wallDepth * -1465330909 * (this.heightCode * 1923090037) / 100 * -1802065739;
			if (-1317861987 * this.depthSteps == 0) {
				this.depthSteps = -1802065739;
			}

			// Offset from the midpoint of rangeStartA and rangeEndA, divided by depthSteps. For
			// example start 10 and end 30 give a midpoint of 20, offsetSpeed 50 leaves 30, and a
			// depthSteps of 15 gives 2; the division truncates toward zero.
			this.stepPerFrame = (this.offsetSpeed * 508385785
					- (this.rangeStartA * 966445905 + (-2002747195 * this.rangeEndA - 966445905 * this.rangeStartA) / 2)) / (this.depthSteps * -1317861987) * -1404469689;
		}

		// Same -1 sentinel pattern as offsetSpeed, so heightSteps is computed only when
		// footprintDepth is set.
		if (-1 != 398511127 * this.footprintDepth) {
			this.scaledDepth = -1609674625 * (this.heightCode * 1923090037 * (this.depthBand * -2022584307) / 100);
			if (746680191 * this.scaledDepth == 0) {
				this.scaledDepth = -1609674625;
			}

			// footprintDepth minus the midpoint of footprintWidth and footprintHeight, divided by
			// scaledDepth. For example width 16384 and height 49152 give a midpoint of 32768, a
			// depth of 65536 leaves 32768, and a scaledDepth of 64 gives 512.
			this.heightSteps = (this.footprintDepth * 398511127
					- (-2024158307 * this.footprintWidth + (this.footprintHeight * 1595051979 - -2024158307 * this.footprintWidth) / 2)) / (746680191 * this.scaledDepth) * 900907129;
		}

		// These run unconditionally, so with no opcode 35 or 29 both spans come from the
		// constructor's zero defaults and are 0.
		this.heightSpan = 902714583 * this.sizeCapB - 898011543 * this.sizeCapA;
		this.yawDelta = 55646811 * this.yawCount - this.yawRange * -136208209;
	}

	/**
	 * Reads opcode bytes until a 0 opcode and passes every other value to readOpcode. The data
	 * must therefore end with a 0 byte after its last record, and records are applied in the order
	 * they appear, so a repeated opcode overwrites an earlier one.
	 */
	void readAllOpcodes(PacketBuffer buffer, int padding) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -24);
			// 0 is the terminator and never reaches readOpcode.
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -1901015466);
		}
	}

	/**
	 * Decodes one record whose opcode byte has already been consumed, reading exactly the payload
	 * that opcode defines. Opcodes not listed here, such as 11, change no field and read no bytes.
	 */
	void readOpcode(PacketBuffer buffer, int opcode, int padding) {
		if (1 == opcode) {
			// The four shorts arrive in the order Y, W, X, H, which differs from the shift order
			// below.
			this.boundsY = (short) buffer.readUnsignedShort(-1783372279);
			this.boundsW = (short) buffer.readUnsignedShort(-1809831410);
			this.boundsX = (short) buffer.readUnsignedShort(-1172027075);
			this.boundsH = (short) buffer.readUnsignedShort(-1707287865);

			int shift = 3;

			// Each compound shift widens to int and narrows back to short, so the high bits are
			// lost. For example 4095 << 3 = 32760 still fits, but 4096 << 3 = 32768 is stored as
			// -32768.
			this.boundsX <<= shift;
			this.boundsY <<= shift;
			this.boundsW <<= shift;
			this.boundsH <<= shift;
		} else if (2 == opcode) {
			// Opcode 2 carries one byte that is read only to stay aligned with the stream and is
			// not kept.
			buffer.readUnsignedByte((byte) -40);
		} else if (3 == opcode) {
			this.rangeStartA = buffer.readSmart(274490474) * -1928503887;
			this.rangeEndA = buffer.readSmart(777981954) * 1696529933;
		} else if (4 == opcode) {
			this.animIndex = buffer.readUnsignedByte((byte) -45) * -1249991285;
			this.animDelay = buffer.readBigSmart(-1408040340) * 1521302313;
		} else if (opcode == 5) {
			// One short feeds both footprint fields: it is shifted left 14 (12 then 2), stored in
			// footprintHeight, and that stored value is passed on to footprintWidth. For example 3
			// becomes 49152, and even 65535 << 14 stays below the int limit.
			this.footprintWidth = (this.footprintHeight = (buffer.readUnsignedShort(-931014411) << 12 << 2) * 263298531) * -342232953;
		} else if (6 == opcode) {
			this.colour1Packed = buffer.readSmart(276474467) * 1555283863;
			this.colour2Packed = buffer.readSmart(1660860604) * -1266468239;
		} else if (opcode == 7) {
			this.widthCode = buffer.readUnsignedShort(-1259959616) * 1227814061;
			this.heightCode = buffer.readUnsignedShort(-1893704784) * 557128157;
		} else if (8 == opcode) {
			this.fadeStart = buffer.readUnsignedShort(-1112094509) * -1837830879;
			this.fadeEnd = buffer.readUnsignedShort(-2127857417) * -325083799;
		} else if (opcode == 9) {
			int count = buffer.readUnsignedByte((byte) -95);
			// A count of 0 produces an empty array rather than null, and the loop reads nothing.
			this.modelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-1900701925);
			}
		} else if (opcode == 10) {
			int count = buffer.readUnsignedByte((byte) -91);
			this.altModelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.altModelIds[index] = buffer.readUnsignedShort(-892421813);
			}
		} else if (12 == opcode) {
			this.lightRangeX = buffer.readBigSmart(2026754337) * -338597857;
		} else if (opcode == 13) {
			this.lightRangeY = buffer.readBigSmart(-1874557101) * 1012396953;
		} else if (14 == opcode) {
			this.extraSizeA = buffer.readUnsignedShort(-1159293378) * 1679914249;
		} else if (15 == opcode) {
			this.rangeThreshold = buffer.readUnsignedShort(-911944549) * 256110143;
		} else if (opcode == 16) {
			// Only a byte equal to 1 gives true; 0, 2 or 255 all give false.
			this.flagA = buffer.readUnsignedByte((byte) -18) == 1;
			this.spriteStart = buffer.readUnsignedShort(-892666125) * 1866126659;
			this.spriteEnd = buffer.readUnsignedShort(-2104120685) * -2025280273;
			this.flagB = buffer.readUnsignedByte((byte) -53) == 1;
		} else if (opcode == 17) {
			this.groupCode = buffer.readUnsignedShort(-1905760495) * -1908926425;
		} else if (opcode == 18) {
			this.ambient = buffer.readSmart(1947639896) * -454942347;
		} else if (opcode == 19) {
			this.transformKind = buffer.readUnsignedByte((byte) -85) * -550750261;
		} else if (opcode == 20) {
			this.angleScale = buffer.readUnsignedByte((byte) -79) * -1647239495;
		} else if (21 == opcode) {
			this.ambientScale = buffer.readUnsignedByte((byte) -69) * -1576762187;
		} else if (22 == opcode) {
			this.offsetSpeed = buffer.readSmart(728189800) * 135403593;
		} else if (opcode == 23) {
			this.wallDepth = buffer.readUnsignedByte((byte) -32) * 235467915;
		} else if (opcode == 24) {
			// Opcodes 24, 26, 32 and 34 clear a flag and opcodes 30, 33 and 36 set one; none of
			// them carries a payload byte.
			this.flagC = false;
		} else if (25 == opcode) {
			int count = buffer.readUnsignedByte((byte) -98);
			this.recolourTargets = new int[count];

			for (int index = 0; index < count; ++index) {
				this.recolourTargets[index] = buffer.readUnsignedShort(-1755982075);
			}
		} else if (26 == opcode) {
			this.flagH = false;
		} else if (opcode == 27) {
			this.footprintDepth = (buffer.readUnsignedShort(-1011941513) << 12 << 2) * 25504679;
		} else if (opcode == 28) {
			this.depthBand = buffer.readUnsignedByte((byte) -94) * -8978747;
		} else if (29 == opcode) {
			// A mode byte of 0 means one int supplies both yawCount and yawRange, with yawRange
			// then multiplied in place. Any other mode reads two ints, range first and then count.
			if (buffer.readUnsignedByte((byte) -98) == 0) {
				this.yawCount = this.yawRange = (buffer.readInt(-398189042) * -748746040);
				this.yawRange *= -1163733995;
			} else {
				this.yawRange = buffer.readInt(-398189042) * 776569448;

				this.yawCount = buffer.readInt(-398189042) * -748746040;
			}
		} else if (30 == opcode) {
			this.flagD = true;
		} else if (31 == opcode) {
			// Unlike opcode 5, this reads two separate shorts, width then height, each shifted
			// left 14.
			this.footprintWidth = (buffer.readUnsignedShort(-1556270092) << 12 << 2) * -2007362891;
			this.footprintHeight = (buffer.readUnsignedShort(-1057625572) << 12 << 2) * 263298531;
		} else if (32 == opcode) {
			this.flagE = false;
		} else if (opcode == 33) {
			this.flagF = true;
		} else if (opcode == 34) {
			this.flagI = false;
		} else if (35 == opcode) {
			// A mode byte of 0 reads one int into both sizeCapA and sizeCapB and leaves sizeCapC
			// unchanged. Any other mode reads two ints and one byte, and that is the only way
			// sizeCapC is set.
			if (buffer.readUnsignedByte((byte) -73) == 0) {
				this.sizeCapA = this.sizeCapB = buffer.readInt(-398189042) * 2803880;
				this.sizeCapA *= 799555265;
			} else {
				this.sizeCapA = buffer.readInt(-398189042) * 52033192;

				this.sizeCapB = buffer.readInt(-398189042) * 2803880;

				this.sizeCapC = buffer.readUnsignedByte((byte) -113) * -619244223;
			}
		} else if (opcode == 36) {
			this.flagG = true;
		}
	}

	/**
	 * Empties the shared cache. Definitions already handed out keep their fields; only later
	 * lookups decode again from the archive.
	 */
	public static void clearDefinitionCache() {
		cache.clear(1873171846);
	}

	/**
	 * Assigns the archive store.
	 * @param store
	 * 			The archive store.
	 */
	public static void setArchiveStore(IndexedArchive store) {
		// Replacing the store does not touch the cache, so entries decoded from the previous store
		// stay until a clear method runs.
		archive = store;
	}

	/**
	 * Same terminator loop as readAllOpcodes: a 0 byte stops it and every other byte goes to
	 * readOpcode.
	 */
	void readOpcodesUnindexed(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -97);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -708261194);
		}
	}

	/**
	 * Returns the cached instance when there is one, so callers share a single object per id, and
	 * changing its fields affects every later caller.
	 */
	public static SceneryDefinition fetchDefinition(int id) {
		SceneryDefinition definition = (SceneryDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}

		// The id selects the file; the archive must be set by now or this line dereferences null.
		byte[] data = archive.readFile(0, id, (byte) 1);
		definition = new SceneryDefinition();
		// Missing data still yields a definition built from constructor defaults, and that
		// definition is refreshed and cached like any other, so later lookups for the id return it
		// without asking the archive again.
		if (data != null) {
			definition.readAllOpcodes(new PacketBuffer(data), -2022038694);
		}

		// Derived fields must be computed after decoding and before caching, so no caller ever
		// sees them unset.
		definition.refreshDerivedAfterLoad((byte) -49);
		// The argument order is the definition first, then the id.
		cache.put(definition, id);
		return definition;
	}

	/**
	 * Performs the same derivation steps as refreshDerived, and is the version all three lookup
	 * methods call. For example an ambient blue of 10 with both colours' blue at 90 gives a
	 * midpoint of 90, a difference of -80, -80 << 8 = -20480, divided by a scaleA of 100 gives
	 * -204, and the nudge of +4 makes it -200.
	 */
	void refreshDerivedAfterLoad(byte padding) {
		if (this.lightRangeX * -358345761 > -2 || -1601195863 * this.lightRangeY > -2) {
			this.needsRefresh = true;
		}

		this.colour1Red = -1361465891 * (-687165401 * this.colour1Packed >> 16 & 255);
		this.colour2Red = (this.colour2Packed * 423708305 >> 16 & 255) * 1572751427;
		this.redDelta = this.colour2Red * 1820969953 - 2117065919 * this.colour1Red;
		this.colour1Green = (this.colour1Packed * -687165401 >> 8 & 255) * 140457147;
		this.colour2Green = (this.colour2Packed * 423708305 >> 8 & 255) * -977523099;
		this.blendedGreen = this.colour2Green * 538474747 - this.colour1Green * -516275675;
		this.colour1Blue = -874224545 * (-687165401 * this.colour1Packed & 255);
		this.colour2Blue = 1106314273 * (this.colour2Packed * 423708305 & 255);
		this.blueDelta = this.colour2Blue * -1992998399 - this.colour1Blue * 89728383;
		this.colour1Alpha = (-687165401 * this.colour1Packed >> 24 & 255) * 464294457;
		this.colour2Alpha = -135709485 * (this.colour2Packed * 423708305 >> 24 & 255);
		this.alphaDelta = this.colour2Alpha * -1276303675 - 1146873687 * this.colour1Alpha;
		// The gradient block depends on ambient, angleScale, ambientScale and heightCode, so those
		// records must all have been decoded before this runs.
		if (1116923613 * this.ambient != 0) {
			this.scaleA = this.angleScale * 159090569 * (this.heightCode * 1923090037) / 100 * 1528479577;
			this.scaleB = this.heightCode * 1923090037 * (this.ambientScale * 213338525) / 100 * -1516076163;
			if (this.scaleA * -50095895 == 0) {
				this.scaleA = 1528479577;
			}

			this.gradientRed = -284757923 * (((this.ambient * 1116923613 >> 16 & 255) - (1185462731 * this.redDelta / 2 + -1110306187 * this.colour1Red) << 8) / (this.scaleA
					* -50095895));
			this.gradientGreen = ((this.ambient * 1116923613 >> 8 & 255) - (-1733523273 * this.blendedGreen / 2 + this.colour1Green * 1554313331) << 8) / (-50095895 * this.scaleA)
					* -1341660541;
			this.gradientBlue = 181979561
					* (((this.ambient * 1116923613 & 255) - (this.colour1Blue * 1920137119 + 825654753 * this.blueDelta / 2) << 8) / (-50095895 * this.scaleA));
			if (this.scaleB * 602688981 == 0) {
				this.scaleB = -1516076163;
			}

			this.gradientAlpha = -778304539 * (((this.ambient * 1116923613 >> 24 & 255) - (this.alphaDelta * 1777351583 / 2 + 871742473 * this.colour1Alpha) << 8)
					/ (602688981 * this.scaleB));
			this.gradientRed += (1988649973 * this.gradientRed > 0 ? -4 : 4) * -284757923;
			this.gradientGreen += -1341660541 * (121437227 * this.gradientGreen > 0 ? -4 : 4);
			this.gradientBlue += (-1172051303 * this.gradientBlue > 0 ? -4 : 4) * 181979561;
			this.gradientAlpha += -778304539 * (this.gradientAlpha * -325942803 > 0 ? -4 : 4);
		}

		// With wallDepth 3 and heightCode 10, 3 * 10 / 100 truncates to 0, and the fallback below
		// prevents the division by zero.
		if (-1 != 508385785 * this.offsetSpeed) {
			this.depthSteps = this.wallDepth * -1465330909 * (this.heightCode * 1923090037) / 100 * -1802065739;
			if (-1317861987 * this.depthSteps == 0) {
				this.depthSteps = -1802065739;
			}

			this.stepPerFrame = (this.offsetSpeed * 508385785
					- (this.rangeStartA * 966445905 + (-2002747195 * this.rangeEndA - 966445905 * this.rangeStartA) / 2)) / (this.depthSteps * -1317861987) * -1404469689;
		}

		// heightCode feeds depthSteps, scaledDepth and both colour scales, so a missing opcode 7
		// record changes all four.
		if (-1 != 398511127 * this.footprintDepth) {
			this.scaledDepth = -1609674625 * (this.heightCode * 1923090037 * (this.depthBand * -2022584307) / 100);
			if (746680191 * this.scaledDepth == 0) {
				this.scaledDepth = -1609674625;
			}

			this.heightSteps = (this.footprintDepth * 398511127
					- (-2024158307 * this.footprintWidth + (this.footprintHeight * 1595051979 - -2024158307 * this.footprintWidth) / 2)) / (746680191 * this.scaledDepth) * 900907129;
		}

		this.heightSpan = 902714583 * this.sizeCapB - 898011543 * this.sizeCapA;
		this.yawDelta = 55646811 * this.yawCount - this.yawRange * -136208209;
	}

	/**
	 * Same cache-then-archive path as fetchDefinition, with the same behaviour on a miss or on
	 * missing data.
	 */
	public static SceneryDefinition lookupDefinition(int id) {
		SceneryDefinition definition = (SceneryDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}

		byte[] data = archive.readFile(0, id, (byte) 1);
		definition = new SceneryDefinition();
		if (data != null) {
			definition.readAllOpcodes(new PacketBuffer(data), -1844226732);
		}

		definition.refreshDerivedAfterLoad((byte) -54);
		cache.put(definition, id);
		return definition;
	}

	/**
	 * Sets the defaults that a definition keeps for any opcode absent from its data. ambient, both
	 * packed colours and the range fields are left at 0, so without opcode 18 the gradient block
	 * is skipped.
	 */
	SceneryDefinition() {
		this.wallDepth = 2071955020;
		this.footprintDepth = -25504679;
		this.depthBand = -897874700;
		this.flagC = true;
		this.angleScale = -1515192252;
		this.ambientScale = 1237571252;
		this.rangeThreshold = -256110143;
		this.lightRangeX = 677195714;
		this.lightRangeY = -2024793906;
		this.extraSizeA = 0;
		this.flagA = true;
		this.flagB = true;
		this.spriteStart = -1866126659;
		this.spriteEnd = 2025280273;
		this.transformKind = 0;
		this.flagH = true;
		this.groupCode = 1908926425;
		this.sizeCapA = 0;
		this.sizeCapB = 0;
		this.sizeCapC = 0;
		this.yawRange = 0;
		this.yawCount = 0;
		this.flagD = false;
		this.flagE = true;
		this.flagF = false;
		this.flagI = true;
		this.flagG = false;
		this.needsRefresh = false;
	}

	/**
	 * Another copy of the opcode loop; like the others, it applies records through readOpcode
	 * until it reads a 0 byte.
	 */
	void readOpcodeLoop(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -63);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -1125480462);
		}
	}

	/**
	 * Reads every opcode with the same payload layout as readOpcode. A change to the record format
	 * has to be made identically here, in readOpcode and in readOpcodeCopy so that all three
	 * readers stay in step.
	 */
	void readOpcodeVariant(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.boundsY = (short) buffer.readUnsignedShort(-1120843561);
			this.boundsW = (short) buffer.readUnsignedShort(-1444309810);
			this.boundsX = (short) buffer.readUnsignedShort(-1039319526);
			this.boundsH = (short) buffer.readUnsignedShort(-1186153937);

			int shift = 3;

			this.boundsX <<= shift;
			this.boundsY <<= shift;
			this.boundsW <<= shift;
			this.boundsH <<= shift;
		} else if (2 == opcode) {
			buffer.readUnsignedByte((byte) -116);
		} else if (3 == opcode) {
			this.rangeStartA = buffer.readSmart(1739884432) * -1928503887;
			this.rangeEndA = buffer.readSmart(769661753) * 1696529933;
		} else if (4 == opcode) {
			this.animIndex = buffer.readUnsignedByte((byte) -42) * -1249991285;
			this.animDelay = buffer.readBigSmart(-1774885506) * 1521302313;
		} else if (opcode == 5) {
			// For example a short of 1 stores 16384 into footprintHeight before footprintWidth is
			// derived from it.
			this.footprintWidth = (this.footprintHeight = (buffer.readUnsignedShort(-2122010040) << 12 << 2) * 263298531) * -342232953;
		} else if (6 == opcode) {
			this.colour1Packed = buffer.readSmart(338320068) * 1555283863;
			this.colour2Packed = buffer.readSmart(1416237655) * -1266468239;
		} else if (opcode == 7) {
			this.widthCode = buffer.readUnsignedShort(-1583247712) * 1227814061;
			this.heightCode = buffer.readUnsignedShort(-1105065168) * 557128157;
		} else if (8 == opcode) {
			this.fadeStart = buffer.readUnsignedShort(-1981094227) * -1837830879;
			this.fadeEnd = buffer.readUnsignedShort(-1025165879) * -325083799;
		} else if (opcode == 9) {
			int count = buffer.readUnsignedByte((byte) -98);
			this.modelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-1289815723);
			}
		} else if (opcode == 10) {
			int count = buffer.readUnsignedByte((byte) -69);
			this.altModelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.altModelIds[index] = buffer.readUnsignedShort(-1215841664);
			}
		} else if (12 == opcode) {
			this.lightRangeX = buffer.readBigSmart(1837724079) * -338597857;
		} else if (opcode == 13) {
			this.lightRangeY = buffer.readBigSmart(-1070431149) * 1012396953;
		} else if (14 == opcode) {
			this.extraSizeA = buffer.readUnsignedShort(-1060500896) * 1679914249;
		} else if (15 == opcode) {
			this.rangeThreshold = buffer.readUnsignedShort(-1751240736) * 256110143;
		} else if (opcode == 16) {
			this.flagA = buffer.readUnsignedByte((byte) -18) == 1;
			this.spriteStart = buffer.readUnsignedShort(-1860355555) * 1866126659;
			this.spriteEnd = buffer.readUnsignedShort(-1076444599) * -2025280273;
			this.flagB = buffer.readUnsignedByte((byte) -19) == 1;
		} else if (opcode == 17) {
			this.groupCode = buffer.readUnsignedShort(-908396424) * -1908926425;
		} else if (opcode == 18) {
			this.ambient = buffer.readSmart(2119187489) * -454942347;
		} else if (opcode == 19) {
			this.transformKind = buffer.readUnsignedByte((byte) -11) * -550750261;
		} else if (opcode == 20) {
			this.angleScale = buffer.readUnsignedByte((byte) -77) * -1647239495;
		} else if (21 == opcode) {
			this.ambientScale = buffer.readUnsignedByte((byte) -118) * -1576762187;
		} else if (22 == opcode) {
			this.offsetSpeed = buffer.readSmart(142981249) * 135403593;
		} else if (opcode == 23) {
			this.wallDepth = buffer.readUnsignedByte((byte) -101) * 235467915;
		} else if (opcode == 24) {
			this.flagC = false;
		} else if (25 == opcode) {
			int count = buffer.readUnsignedByte((byte) -126);
			this.recolourTargets = new int[count];

			for (int index = 0; index < count; ++index) {
				this.recolourTargets[index] = buffer.readUnsignedShort(-2128814305);
			}
		} else if (26 == opcode) {
			this.flagH = false;
		} else if (opcode == 27) {
			this.footprintDepth = (buffer.readUnsignedShort(-1110240816) << 12 << 2) * 25504679;
		} else if (opcode == 28) {
			this.depthBand = buffer.readUnsignedByte((byte) -23) * -8978747;
		} else if (29 == opcode) {
			// With mode 0 a single int of 90 is written to yawCount and yawRange, so yawDelta
			// later works out from two equal inputs.
			if (buffer.readUnsignedByte((byte) -1) == 0) {
				this.yawCount = this.yawRange = (buffer.readInt(-398189042) * -748746040);
				this.yawRange *= -1163733995;
			} else {
				this.yawRange = buffer.readInt(-398189042) * 776569448;

				this.yawCount = buffer.readInt(-398189042) * -748746040;
			}
		} else if (30 == opcode) {
			this.flagD = true;
		} else if (31 == opcode) {
			this.footprintWidth = (buffer.readUnsignedShort(-1545990071) << 12 << 2) * -2007362891;
			this.footprintHeight = (buffer.readUnsignedShort(-963949081) << 12 << 2) * 263298531;
		} else if (32 == opcode) {
			this.flagE = false;
		} else if (opcode == 33) {
			this.flagF = true;
		} else if (opcode == 34) {
			this.flagI = false;
		} else if (35 == opcode) {
			// With mode 0, sizeCapC keeps whatever an earlier opcode 35 or the constructor left in
			// it.
			if (buffer.readUnsignedByte((byte) -81) == 0) {
				this.sizeCapA = this.sizeCapB = buffer.readInt(-398189042) * 2803880;
				this.sizeCapA *= 799555265;
			} else {
				this.sizeCapA = buffer.readInt(-398189042) * 52033192;

				this.sizeCapB = buffer.readInt(-398189042) * 2803880;

				this.sizeCapC = buffer.readUnsignedByte((byte) -12) * -619244223;
			}
		} else if (opcode == 36) {
			this.flagG = true;
		}
	}

	/**
	 * Same derivation as refreshDerived and refreshDerivedAfterLoad. For example ambient green 50
	 * with both colours' green at 50 gives a difference of 0, so the gradient is 0 and the nudge
	 * turns it into 4.
	 */
	void refreshDerivedCopy() {
		if (lightRangeX * -358345761 > -2 || -1601195863 * lightRangeY > -2) {
			this.needsRefresh = true;
		}

		this.colour1Red = -1361465891 * (-687165401 * this.colour1Packed >> 16 & 255);
		this.colour2Red = (this.colour2Packed * 423708305 >> 16 & 255) * 1572751427;
		this.redDelta = this.colour2Red * 1820969953 - 2117065919 * this.colour1Red;
		this.colour1Green = (this.colour1Packed * -687165401 >> 8 & 255) * 140457147;
		this.colour2Green = (this.colour2Packed * 423708305 >> 8 & 255) * -977523099;
		this.blendedGreen = this.colour2Green * 538474747 - this.colour1Green * -516275675;
		this.colour1Blue = -874224545 * (-687165401 * this.colour1Packed & 255);
		this.colour2Blue = 1106314273 * (this.colour2Packed * 423708305 & 255);
		this.blueDelta = this.colour2Blue * -1992998399 - this.colour1Blue * 89728383;
		this.colour1Alpha = (-687165401 * this.colour1Packed >> 24 & 255) * 464294457;
		this.colour2Alpha = -135709485 * (this.colour2Packed * 423708305 >> 24 & 255);
		this.alphaDelta = this.colour2Alpha * -1276303675 - 1146873687 * this.colour1Alpha;
		if (1116923613 * this.ambient != 0) {
			this.scaleA = this.angleScale * 159090569 * (this.heightCode * 1923090037) / 100 * 1528479577;
			this.scaleB = this.heightCode * 1923090037 * (this.ambientScale * 213338525) / 100 * -1516076163;
			if (this.scaleA * -50095895 == 0) {
				this.scaleA = 1528479577;
			}

			this.gradientRed = -284757923 * (((this.ambient * 1116923613 >> 16 & 255) - (1185462731 * this.redDelta / 2 + -1110306187 * this.colour1Red) << 8) / (this.scaleA
					* -50095895));
			this.gradientGreen = ((this.ambient * 1116923613 >> 8 & 255) - (-1733523273 * this.blendedGreen / 2 + this.colour1Green * 1554313331) << 8) / (-50095895 * this.scaleA)
					* -1341660541;
			this.gradientBlue = 181979561
					* (((this.ambient * 1116923613 & 255) - (this.colour1Blue * 1920137119 + 825654753 * this.blueDelta / 2) << 8) / (-50095895 * this.scaleA));
			// A heightCode of 0 makes scaleB 0, so this fallback is what keeps the alpha division
			// defined.
			if (this.scaleB * 602688981 == 0) {
				this.scaleB = -1516076163;
			}

			this.gradientAlpha = -778304539 * (((this.ambient * 1116923613 >> 24 & 255) - (this.alphaDelta * 1777351583 / 2 + 871742473 * this.colour1Alpha) << 8)
					/ (602688981 * this.scaleB));
			this.gradientRed += (1988649973 * this.gradientRed > 0 ? -4 : 4) * -284757923;
			this.gradientGreen += -1341660541 * (121437227 * this.gradientGreen > 0 ? -4 : 4);
			this.gradientBlue += (-1172051303 * this.gradientBlue > 0 ? -4 : 4) * 181979561;
			this.gradientAlpha += -778304539 * (this.gradientAlpha * -325942803 > 0 ? -4 : 4);
		}

		// For example a stepPerFrame numerator of -7 over a depthSteps of 2 gives -3, because Java
		// integer division truncates toward zero.
		if (-1 != 508385785 * this.offsetSpeed) {
			this.depthSteps = this.wallDepth * -1465330909 * (this.heightCode * 1923090037) / 100 * -1802065739;
			if (-1317861987 * this.depthSteps == 0) {
				this.depthSteps = -1802065739;
			}

			this.stepPerFrame = (this.offsetSpeed * 508385785
					- (this.rangeStartA * 966445905 + (-2002747195 * this.rangeEndA - 966445905 * this.rangeStartA) / 2)) / (this.depthSteps * -1317861987) * -1404469689;
		}

		if (-1 != 398511127 * this.footprintDepth) {
			this.scaledDepth = -1609674625 * (this.heightCode * 1923090037 * (this.depthBand * -2022584307) / 100);
			if (746680191 * this.scaledDepth == 0) {
				this.scaledDepth = -1609674625;
			}

			this.heightSteps = (this.footprintDepth * 398511127
					- (-2024158307 * this.footprintWidth + (this.footprintHeight * 1595051979 - -2024158307 * this.footprintWidth) / 2)) / (746680191 * this.scaledDepth) * 900907129;
		}

		this.heightSpan = 902714583 * this.sizeCapB - 898011543 * this.sizeCapA;
		this.yawDelta = 55646811 * this.yawCount - this.yawRange * -136208209;
	}

	/**
	 * Third reader with the same layout as readOpcode: opcodes 9, 10 and 25 read a byte count and
	 * then shorts, and opcode 16 reads a byte, two shorts and a byte.
	 */
	void readOpcodeCopy(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.boundsY = (short) buffer.readUnsignedShort(-1922186501);
			this.boundsW = (short) buffer.readUnsignedShort(-986487512);
			this.boundsX = (short) buffer.readUnsignedShort(-1071031918);
			this.boundsH = (short) buffer.readUnsignedShort(-945580258);

			int shift = 3;

			this.boundsX <<= shift;
			this.boundsY <<= shift;
			this.boundsW <<= shift;
			this.boundsH <<= shift;
		} else if (2 == opcode) {
			buffer.readUnsignedByte((byte) -56);
		} else if (3 == opcode) {
			this.rangeStartA = buffer.readSmart(1159170067) * -1928503887;
			this.rangeEndA = buffer.readSmart(1414038537) * 1696529933;
		} else if (4 == opcode) {
			this.animIndex = buffer.readUnsignedByte((byte) -35) * -1249991285;
			this.animDelay = buffer.readBigSmart(-1037154665) * 1521302313;
		} else if (opcode == 5) {
			this.footprintWidth = (this.footprintHeight = (buffer.readUnsignedShort(-1557164971) << 12 << 2) * 263298531) * -342232953;
		} else if (6 == opcode) {
			this.colour1Packed = buffer.readSmart(2038629842) * 1555283863;
			this.colour2Packed = buffer.readSmart(1085802699) * -1266468239;
		} else if (opcode == 7) {
			this.widthCode = buffer.readUnsignedShort(-1137071897) * 1227814061;
			this.heightCode = buffer.readUnsignedShort(-2085021306) * 557128157;
		} else if (8 == opcode) {
			this.fadeStart = buffer.readUnsignedShort(-2027416955) * -1837830879;
			this.fadeEnd = buffer.readUnsignedShort(-1521648175) * -325083799;
		} else if (opcode == 9) {
			int count = buffer.readUnsignedByte((byte) -85);
			this.modelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-929556818);
			}
		} else if (opcode == 10) {
			int count = buffer.readUnsignedByte((byte) -89);
			this.altModelIds = new int[count];

			for (int index = 0; index < count; ++index) {
				this.altModelIds[index] = buffer.readUnsignedShort(-1908784249);
			}
		} else if (12 == opcode) {
			this.lightRangeX = buffer.readBigSmart(-1784629984) * -338597857;
		} else if (opcode == 13) {
			this.lightRangeY = buffer.readBigSmart(373197462) * 1012396953;
		} else if (14 == opcode) {
			this.extraSizeA = buffer.readUnsignedShort(-1429270158) * 1679914249;
		} else if (15 == opcode) {
			this.rangeThreshold = buffer.readUnsignedShort(-1011969386) * 256110143;
		} else if (opcode == 16) {
			this.flagA = buffer.readUnsignedByte((byte) -4) == 1;
			this.spriteStart = buffer.readUnsignedShort(-903681438) * 1866126659;
			this.spriteEnd = buffer.readUnsignedShort(-1786860922) * -2025280273;
			this.flagB = buffer.readUnsignedByte((byte) -48) == 1;
		} else if (opcode == 17) {
			this.groupCode = buffer.readUnsignedShort(-1585322045) * -1908926425;
		} else if (opcode == 18) {
			this.ambient = buffer.readSmart(1729142139) * -454942347;
		} else if (opcode == 19) {
			this.transformKind = buffer.readUnsignedByte((byte) -10) * -550750261;
		} else if (opcode == 20) {
			this.angleScale = buffer.readUnsignedByte((byte) -42) * -1647239495;
		} else if (21 == opcode) {
			this.ambientScale = buffer.readUnsignedByte((byte) -55) * -1576762187;
		} else if (22 == opcode) {
			this.offsetSpeed = buffer.readSmart(1898604437) * 135403593;
		} else if (opcode == 23) {
			this.wallDepth = buffer.readUnsignedByte((byte) -82) * 235467915;
		} else if (opcode == 24) {
			this.flagC = false;
		} else if (25 == opcode) {
			int count = buffer.readUnsignedByte((byte) -92);
			this.recolourTargets = new int[count];

			for (int index = 0; index < count; ++index) {
				this.recolourTargets[index] = buffer.readUnsignedShort(-1965160794);
			}
		} else if (26 == opcode) {
			this.flagH = false;
		} else if (opcode == 27) {
			this.footprintDepth = (buffer.readUnsignedShort(-1622660167) << 12 << 2) * 25504679;
		} else if (opcode == 28) {
			this.depthBand = buffer.readUnsignedByte((byte) -43) * -8978747;
		} else if (29 == opcode) {
			if (buffer.readUnsignedByte((byte) -63) == 0) {
				this.yawCount = this.yawRange = (buffer.readInt(-398189042) * -748746040);
				this.yawRange *= -1163733995;
			} else {
				this.yawRange = buffer.readInt(-398189042) * 776569448;

				this.yawCount = buffer.readInt(-398189042) * -748746040;
			}
		} else if (30 == opcode) {
			this.flagD = true;
		} else if (31 == opcode) {
			this.footprintWidth = (buffer.readUnsignedShort(-912794059) << 12 << 2) * -2007362891;
			this.footprintHeight = (buffer.readUnsignedShort(-2072350999) << 12 << 2) * 263298531;
		} else if (32 == opcode) {
			this.flagE = false;
		} else if (opcode == 33) {
			this.flagF = true;
		} else if (opcode == 34) {
			this.flagI = false;
		} else if (35 == opcode) {
			if (buffer.readUnsignedByte((byte) -88) == 0) {
				this.sizeCapA = this.sizeCapB = buffer.readInt(-398189042) * 2803880;
				this.sizeCapA *= 799555265;
			} else {
				this.sizeCapA = buffer.readInt(-398189042) * 52033192;

				this.sizeCapB = buffer.readInt(-398189042) * 2803880;

				this.sizeCapC = buffer.readUnsignedByte((byte) -56) * -619244223;
			}
		} else if (opcode == 36) {
			this.flagG = true;
		}
	}

	/**
	 * Same derivation again. For example sizeCapA 100 and sizeCapB 250 give a heightSpan of 150,
	 * and yawRange 30 with yawCount 10 gives a yawDelta of -20.
	 */
	void refreshDerivedAlt() {
		if (lightRangeX * -358345761 > -2 || -1601195863 * lightRangeY > -2) {
			this.needsRefresh = true;
		}

		this.colour1Red = -1361465891 * (-687165401 * this.colour1Packed >> 16 & 255);
		this.colour2Red = (this.colour2Packed * 423708305 >> 16 & 255) * 1572751427;
		this.redDelta = this.colour2Red * 1820969953 - 2117065919 * this.colour1Red;
		this.colour1Green = (this.colour1Packed * -687165401 >> 8 & 255) * 140457147;
		this.colour2Green = (this.colour2Packed * 423708305 >> 8 & 255) * -977523099;
		this.blendedGreen = this.colour2Green * 538474747 - this.colour1Green * -516275675;
		this.colour1Blue = -874224545 * (-687165401 * this.colour1Packed & 255);
		this.colour2Blue = 1106314273 * (this.colour2Packed * 423708305 & 255);
		this.blueDelta = this.colour2Blue * -1992998399 - this.colour1Blue * 89728383;
		this.colour1Alpha = (-687165401 * this.colour1Packed >> 24 & 255) * 464294457;
		this.colour2Alpha = -135709485 * (this.colour2Packed * 423708305 >> 24 & 255);
		this.alphaDelta = this.colour2Alpha * -1276303675 - 1146873687 * this.colour1Alpha;
		if (1116923613 * this.ambient != 0) {
			this.scaleA = this.angleScale * 159090569 * (this.heightCode * 1923090037) / 100 * 1528479577;
			this.scaleB = this.heightCode * 1923090037 * (this.ambientScale * 213338525) / 100 * -1516076163;
			if (this.scaleA * -50095895 == 0) {
				this.scaleA = 1528479577;
			}

			this.gradientRed = -284757923 * (((this.ambient * 1116923613 >> 16 & 255) - (1185462731 * this.redDelta / 2 + -1110306187 * this.colour1Red) << 8) / (this.scaleA
					* -50095895));
			this.gradientGreen = ((this.ambient * 1116923613 >> 8 & 255) - (-1733523273 * this.blendedGreen / 2 + this.colour1Green * 1554313331) << 8) / (-50095895 * this.scaleA)
					* -1341660541;
			this.gradientBlue = 181979561
					* (((this.ambient * 1116923613 & 255) - (this.colour1Blue * 1920137119 + 825654753 * this.blueDelta / 2) << 8) / (-50095895 * this.scaleA));
			if (this.scaleB * 602688981 == 0) {
				this.scaleB = -1516076163;
			}

			this.gradientAlpha = -778304539 * (((this.ambient * 1116923613 >> 24 & 255) - (this.alphaDelta * 1777351583 / 2 + 871742473 * this.colour1Alpha) << 8)
					/ (602688981 * this.scaleB));
			this.gradientRed += (1988649973 * this.gradientRed > 0 ? -4 : 4) * -284757923;
			this.gradientGreen += -1341660541 * (121437227 * this.gradientGreen > 0 ? -4 : 4);
			this.gradientBlue += (-1172051303 * this.gradientBlue > 0 ? -4 : 4) * 181979561;
			this.gradientAlpha += -778304539 * (this.gradientAlpha * -325942803 > 0 ? -4 : 4);
		}

		if (-1 != 508385785 * this.offsetSpeed) {
			this.depthSteps = this.wallDepth * -1465330909 * (this.heightCode * 1923090037) / 100 * -1802065739;
			if (-1317861987 * this.depthSteps == 0) {
				this.depthSteps = -1802065739;
			}

			this.stepPerFrame = (this.offsetSpeed * 508385785
					- (this.rangeStartA * 966445905 + (-2002747195 * this.rangeEndA - 966445905 * this.rangeStartA) / 2)) / (this.depthSteps * -1317861987) * -1404469689;
		}

		// A footprintDepth record (opcode 27) is needed before heightSteps is computed;
		// footprintWidth and footprintHeight only shift the midpoint.
		if (-1 != 398511127 * this.footprintDepth) {
			this.scaledDepth = -1609674625 * (this.heightCode * 1923090037 * (this.depthBand * -2022584307) / 100);
			if (746680191 * this.scaledDepth == 0) {
				this.scaledDepth = -1609674625;
			}

			this.heightSteps = (this.footprintDepth * 398511127
					- (-2024158307 * this.footprintWidth + (this.footprintHeight * 1595051979 - -2024158307 * this.footprintWidth) / 2)) / (746680191 * this.scaledDepth) * 900907129;
		}

		this.heightSpan = 902714583 * this.sizeCapB - 898011543 * this.sizeCapA;
		this.yawDelta = 55646811 * this.yawCount - this.yawRange * -136208209;
	}

	/**
	 * Third lookup with the same caching: a miss decodes, refreshes and stores the definition; a
	 * hit returns the shared instance unchanged.
	 */
	public static SceneryDefinition requestDefinition(int id) {
		SceneryDefinition definition = (SceneryDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}

		byte[] data = archive.readFile(0, id, (byte) 1);
		definition = new SceneryDefinition();
		if (data != null) {
			definition.readAllOpcodes(new PacketBuffer(data), -1541607360);
		}

		definition.refreshDerivedAfterLoad((byte) -40);
		cache.put(definition, id);
		return definition;
	}

	/**
	 * Same derivation as the other refresh methods. The gradient fields are only written when
	 * ambient is non-zero, so on a second run with ambient cleared they keep their older values.
	 */
	void refreshDerivedOther() {
		if (lightRangeX * -358345761 > -2 || -1601195863 * lightRangeY > -2) {
			this.needsRefresh = true;
		}

		this.colour1Red = -1361465891 * (-687165401 * this.colour1Packed >> 16 & 255);
		this.colour2Red = (this.colour2Packed * 423708305 >> 16 & 255) * 1572751427;
		this.redDelta = this.colour2Red * 1820969953 - 2117065919 * this.colour1Red;
		this.colour1Green = (this.colour1Packed * -687165401 >> 8 & 255) * 140457147;
		this.colour2Green = (this.colour2Packed * 423708305 >> 8 & 255) * -977523099;
		this.blendedGreen = this.colour2Green * 538474747 - this.colour1Green * -516275675;
		this.colour1Blue = -874224545 * (-687165401 * this.colour1Packed & 255);
		this.colour2Blue = 1106314273 * (this.colour2Packed * 423708305 & 255);
		this.blueDelta = this.colour2Blue * -1992998399 - this.colour1Blue * 89728383;
		this.colour1Alpha = (-687165401 * this.colour1Packed >> 24 & 255) * 464294457;
		this.colour2Alpha = -135709485 * (this.colour2Packed * 423708305 >> 24 & 255);
		this.alphaDelta = this.colour2Alpha * -1276303675 - 1146873687 * this.colour1Alpha;
		if (1116923613 * this.ambient != 0) {
			this.scaleA = this.angleScale * 159090569 * (this.heightCode * 1923090037) / 100 * 1528479577;
			this.scaleB = this.heightCode * 1923090037 * (this.ambientScale * 213338525) / 100 * -1516076163;
			if (this.scaleA * -50095895 == 0) {
				this.scaleA = 1528479577;
			}

			this.gradientRed = -284757923 * (((this.ambient * 1116923613 >> 16 & 255) - (1185462731 * this.redDelta / 2 + -1110306187 * this.colour1Red) << 8) / (this.scaleA
					* -50095895));
			this.gradientGreen = ((this.ambient * 1116923613 >> 8 & 255) - (-1733523273 * this.blendedGreen / 2 + this.colour1Green * 1554313331) << 8) / (-50095895 * this.scaleA)
					* -1341660541;
			this.gradientBlue = 181979561
					* (((this.ambient * 1116923613 & 255) - (this.colour1Blue * 1920137119 + 825654753 * this.blueDelta / 2) << 8) / (-50095895 * this.scaleA));
			if (this.scaleB * 602688981 == 0) {
				this.scaleB = -1516076163;
			}

			this.gradientAlpha = -778304539 * (((this.ambient * 1116923613 >> 24 & 255) - (this.alphaDelta * 1777351583 / 2 + 871742473 * this.colour1Alpha) << 8)
					/ (602688981 * this.scaleB));
			this.gradientRed += (1988649973 * this.gradientRed > 0 ? -4 : 4) * -284757923;
			this.gradientGreen += -1341660541 * (121437227 * this.gradientGreen > 0 ? -4 : 4);
			this.gradientBlue += (-1172051303 * this.gradientBlue > 0 ? -4 : 4) * 181979561;
			this.gradientAlpha += -778304539 * (this.gradientAlpha * -325942803 > 0 ? -4 : 4);
		}

		if (-1 != 508385785 * this.offsetSpeed) {
			this.depthSteps = this.wallDepth * -1465330909 * (this.heightCode * 1923090037) / 100 * -1802065739;
			if (-1317861987 * this.depthSteps == 0) {
				this.depthSteps = -1802065739;
			}

			this.stepPerFrame = (this.offsetSpeed * 508385785
					- (this.rangeStartA * 966445905 + (-2002747195 * this.rangeEndA - 966445905 * this.rangeStartA) / 2)) / (this.depthSteps * -1317861987) * -1404469689;
		}

		if (-1 != 398511127 * this.footprintDepth) {
			this.scaledDepth = -1609674625 * (this.heightCode * 1923090037 * (this.depthBand * -2022584307) / 100);
			if (746680191 * this.scaledDepth == 0) {
				this.scaledDepth = -1609674625;
			}

			this.heightSteps = (this.footprintDepth * 398511127
					- (-2024158307 * this.footprintWidth + (this.footprintHeight * 1595051979 - -2024158307 * this.footprintWidth) / 2)) / (746680191 * this.scaledDepth) * 900907129;
		}

		this.heightSpan = 902714583 * this.sizeCapB - 898011543 * this.sizeCapA;
		this.yawDelta = 55646811 * this.yawCount - this.yawRange * -136208209;
	}

	/**
	 * Same effect as clearDefinitionCache: every cached entry is dropped.
	 */
	public static void resetDefinitionCache() {
		cache.clear(1873171846);
	}

	/**
	 * Also empties the shared cache; a following lookup goes back to the archive.
	 */
	public static void flushDefinitionCache() {
		cache.clear(1873171846);
	}

	/**
	 * Same terminator loop as the other readers, and it also dispatches to readOpcode.
	 */
	void readOpcodeStream(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -79);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -122938359);
		}
	}

	/**
	 * Fourth way to empty the same cache; all four leave the archive store in place.
	 */
	public static void emptyDefinitionCache() {
		cache.clear(1873171846);
	}

	/**
	 * Pops one packed int from the script's int stack, uses it to find a widget and a context, and
	 * passes both with the script state to executeScript.
	 */
	static final void runScriptCommand(ScriptState scriptState, int padding) {
		// The stack pointer is lowered before the read, so the value popped is the top entry.
		int packed = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		// The widget lookup receives the full packed value, not only its low half.
		ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(packed, -1497261297);
		// The top 16 bits index the context table; for example a packed value of 327683 gives
		// 327683 >> 16 = 5, so contexts[5] is used.
		ScriptContext context = ScriptContextTable.contexts[packed >> 16];
		RenderContext2.executeScript(widget, context, scriptState, 1735507981);
	}

	/**
	 * Builds a new array of five FrameTimer constants on each call, so a caller that changes its
	 * slots does not affect other callers.
	 */
	static FrameTimer[] getDefaultKinds(byte padding) {
		return new FrameTimer[] { FrameTimer.ONE, FrameTimer.TWO, FrameTimer.THREE, FrameTimer.FOUR, FrameTimer.FIVE };
	}
}
