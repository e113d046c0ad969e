/**
 * Definition of one loc type, decoded from archive 0 and held in a shared cache. The decoders only
 * override what the constructor sets, so any field whose opcode is absent keeps its constructor or
 * initialiser value.
 */
public class LocType
{

	/**
	 * Green-channel width, computed in the derivation as the tint's bits 8-15 (colourBlue) minus
	 * the base's bits 8-15 (colourGreen); textureOffsetV halves it to find the green midpoint.
	 */
	public int		shadeLevel;


	/**
	 * FLAG_VISIBLE and FLAG_SOLID are distinct bits (1 and 2), so they can be combined with OR and
	 * tested separately.
	 */
	public static final int FLAG_VISIBLE = 1;


	public static final int FLAG_SOLID = 2;


	/**
	 * Read only on a cache miss in getDefinition, loadDefinition and fetchDefinition; nothing here
	 * assigns it except setArchiveStore, so it is null until that call.
	 */
	static ArchiveCache	archiveStore;


	/**
	 * Shared by every lookup method below, so clearing it through any of the reset methods affects
	 * them all.
	 */
	static LinkedCache	definitionCache						= new LinkedCache(64);


	/**
	 * Bits 16-23 of colourTint, taken in the derivation; shadeBlue is this minus shadeRed, the red
	 * byte of colourBase.
	 */
	int						tintRed;


	/**
	 * First of the two unsigned shorts of opcode 7, range 0 to 65535; none of the derivation
	 * methods read it, unlike sizeZ.
	 */
	public int				sizeX;


	/**
	 * The four rect fields hold the decoded value shifted left by 3 and narrowed to a short, so
	 * inputs above 4095 wrap. For example, 4096 << 3 = 32768 is stored as -32768.
	 */
	public short			pitchMin;


	/**
	 * Opcode 1 reads its four shorts in the order yawMin, pitchMin, yawMax, pitchMax, so this is
	 * the last of the eight payload bytes.
	 */
	public short			pitchMax;


	/**
	 * Opcode 18 reads it as a full int; its four bytes are compared channel by channel with the
	 * colour ranges, and a value of zero skips the whole texture block of the derivation.
	 */
	public int				textureId;


	/**
	 * Second int of opcode 3, read after boundsMinX; with boundsMinX it gives the X midpoint that
	 * the ambient step subtracts from ambientId.
	 */
	public int				boundsMaxX;


	/**
	 * Opcode 4 overwrites it with an unsigned byte, 0 to 255, read before the signed
	 * mapIconRotation byte.
	 */
	public int				animationId							= 0;


	/**
	 * Written on every derivation run, even when opcode 35 never appeared, in which case both
	 * operands keep their constructor zeros and the width is 0.
	 */
	public int				lightLevel;


	public boolean			hasAlpha;


	/**
	 * Percentage of sizeZ used for ambientScale, set by opcode 23 from an unsigned byte; the
	 * constructor gives it a non-zero default, so the ambient step has a scale even when opcode 23
	 * is absent.
	 */
	int						mapIconId;


	/**
	 * Both Z bounds are stored as the decoded short shifted left by 14, so a decoded 2 becomes
	 * 32768.
	 */
	public int				boundsMinZ;


	public int				boundsMinX;


	/**
	 * Opcode 27 stores an unsigned short shifted left by 14; the largest input, 65535, becomes
	 * 1073725440, which still fits in a positive int. The derivation skips the clip step when this
	 * reads back as -1.
	 */
	public int				clipFlagsBase;


	/**
	 * Percentage of sizeZ for textureScaleV, set from an unsigned byte by opcode 28.
	 */
	int						clipRange;


	/**
	 * First int of opcode 6; each of its four bytes is the low end of one channel range in the
	 * derivation, with colourTint supplying the high end.
	 */
	int						colourBase;


	int						colourTint;


	/**
	 * Result of the texture block; left untouched when textureId is zero, so a new instance keeps
	 * its initial value.
	 */
	public int				textureOffsetU;


	public int				boundsMaxZ;


	/**
	 * Divisor for textureScaleU; the clip step replaces a zero result before dividing, so after
	 * that step it never reads back as zero.
	 */
	public int				textureScaleV;


	/**
	 * Percentage of sizeZ for scaleY, from the unsigned byte of opcode 21; the constructor sets a
	 * default so scaleY is not always zero.
	 */
	int						contrast;


	public boolean			castsShadow;


	/**
	 * The initialiser sets a default before the constructor runs; opcode 22 overwrites it with a
	 * full int, and a value reading back as -1 skips the ambient step.
	 */
	public int				ambientId							= -135403593;


	/**
	 * Second short of opcode 7; every percentage scale in the derivation (scaleX, scaleY,
	 * ambientScale, textureScaleV) is this times a byte, divided by 100.
	 */
	public int				sizeZ;


	public int				minimapX;


	/**
	 * Starts true in the constructor; opcode 24 carries no payload and only clears it, so no
	 * decoded definition can turn it back on.
	 */
	public boolean			randomColour;


	/**
	 * Opposite pattern to randomColour: false by default, and opcode 30 only sets it.
	 */
	public boolean			flagA;


	/**
	 * Null until opcode 25 appears. A count of 0 gives an empty array rather than null; the same
	 * holds for modelIds (opcode 9) and modelTypes (opcode 10).
	 */
	public int[]			recolourFrom;


	public int[]			modelTypes;


	/**
	 * Divisor for ambientOffset; the ambient step replaces a zero result so the division that
	 * follows cannot fail.
	 */
	public int				ambientScale;


	/**
	 * Same value as the -1 checks that skip the ambient and clip steps in finishDecode.
	 */
	public static final int	NO_VALUE							= -1;


	/**
	 * Read by opcode 12 as a signed byte, -128 to 127; together with mapSceneId it decides whether
	 * the derivation sets hasAlpha.
	 */
	public int				minimapScale;


	public int				textureScaleU;


	/**
	 * Opcode 14 stores an unsigned short here; the constructor resets it to 0, so an id without
	 * opcode 14 reads 0.
	 */
	public int				varpId;


	/**
	 * Opcode 16 is the only writer after the constructor's true, and it also writes ambientLevel,
	 * shadowLevel and castsShadow in that order.
	 */
	public boolean			hasAmbientLight;


	public int[]			auxValues;


	public int				ambientLevel;


	public int				shadowLevel;


	public int				wallTypeId;


	static final int		DEFAULT_ZERO						= 0;


	public int				minimapY;


	/**
	 * The low bound whose distance to varbitBaseLow becomes lightLevel; the single-value form of
	 * opcode 35 writes the same value to both.
	 */
	public int				varbitMin;


	int						varbitBaseLow;


	/**
	 * Written only by the two-value form of opcode 35, as a trailing unsigned byte; the
	 * single-value form leaves the constructor's 0 in place.
	 */
	public int				varbitBitsHigh;


	/**
	 * Low bound of the pair that gives lightOffset; opcode 29 fills it from the first of two
	 * signed shorts, or copies varbitHigh in the single-value form.
	 */
	public int				varbitLow;


	int						varbitHigh;


	/**
	 * Signed byte from opcode 13; the hasAlpha test in the derivation reads it alongside
	 * minimapScale.
	 */
	public int				mapSceneId;


	public boolean			flagB;


	/**
	 * Percentage of sizeZ for scaleX, from the unsigned byte of opcode 20.
	 */
	int						scaleFactor;


	public short			yawMax;


	public int				clipMask;


	public boolean			flatShading;


	/**
	 * Red byte (bits 16-23) of colourBase, the low end of the red range used by textureOffsetU.
	 */
	public int				shadeRed;


	public short			yawMin;


	/**
	 * Width of the red range: tintRed minus shadeRed. For base 40 and tint 100 it is 60, and
	 * textureOffsetU takes 40 + 60 / 2 = 70 as the red midpoint.
	 */
	public int				shadeBlue;


	public int				colourGreen;


	int						colourBlue;


	public int				varpLevel;


	/**
	 * Lowest byte (bits 0-7) of colourBase; with shadeTint, the same byte of colourTint, it gives
	 * the blue width shadeBase.
	 */
	public int				shadeGreen;


	int						shadeTint;


	public int				shadeBase;


	/**
	 * Top byte of colourBase; the mask after the arithmetic shift keeps it in 0 to 255 even when
	 * the int is negative.
	 */
	public int				shadeAlpha;


	int						alphaTint;


	public int				alphaBase;


	/**
	 * Divisor for three of the four texture channels; set only inside the texture block, so it is
	 * not recomputed while textureId is zero.
	 */
	public int				scaleX;


	/**
	 * Divisor for textureShiftV alone, checked for zero just before that division.
	 */
	public int				scaleY;


	/**
	 * Signed byte read right after animationId in opcode 4, so the payload is exactly two bytes.
	 */
	public int				mapIconRotation;


	public int				textureOffsetV;


	public int				textureShiftU;


	public int				textureShiftV;


	public boolean			isDynamic;


	/**
	 * Result of the ambient step: ambientId minus the X midpoint, divided by ambientScale. For
	 * example ambientId 500, bounds 100 and 300, and scale 50 give (500 - 200) / 50 = 6.
	 */
	public int				ambientOffset;


	/**
	 * Filled by opcode 9 as a count byte and then that many unsigned shorts; a second opcode 9
	 * replaces the array instead of appending to it.
	 */
	public int[]			modelIds;


	public boolean			alwaysShow;


	public boolean			isOccluder;


	/**
	 * Range width of the opcode 29 pair: varbitHigh minus varbitLow, recomputed on each derivation
	 * run.
	 */
	public int				lightOffset;


	static int				instanceCount;


	/**
	 * Derives the colour, texture, ambient and clip parameters from the decoded values.
	 */
	void computeLighting()
	{
		// A value of -1 or more in either field sets hasAlpha. Nothing here clears it, so the
		// constructor's false survives only when both fields are -2 or lower.
		if (this.minimapScale * -358345761 > -2 || -1601195863 * this.mapSceneId > -2)
			this.hasAlpha = true;

		// Each channel is a byte taken from colourBase or colourTint (bits 16-23, 8-15, 0-7, then
		// 24-31). The derived field is tint minus base for that channel. For example, base 40 and
		// tint 100 give 60.
		this.shadeRed = -1361465891 * (-687165401 * this.colourBase >> 16 & 0xff);
		this.tintRed = 1572751427 * (this.colourTint * 423708305 >> 16 & 0xff);
		// Differences are taken after both channels are masked to 0 to 255, so the width lies
		// between -255 and 255 and can be negative when the tint byte is below the base byte.
		this.shadeBlue = 1820969953 * this.tintRed - this.shadeRed * 2117065919;
		this.colourGreen = 140457147 * (-687165401 * this.colourBase >> 8 & 0xff);
		this.colourBlue = -977523099 * (this.colourTint * 423708305 >> 8 & 0xff);
		// Same tint-minus-base rule for bits 8-15; for base 10 and tint 30 the green width is 20.
		this.shadeLevel = 538474747 * this.colourBlue - this.colourGreen * -516275675;
		this.shadeGreen = -874224545 * (-687165401 * this.colourBase & 0xff);
		this.shadeTint = 1106314273 * (this.colourTint * 423708305 & 0xff);
		// Blue width from the lowest bytes; note that colourBlue above is a green-channel value,
		// and this field is the one that holds the lowest-byte width.
		this.shadeBase = -1992998399 * this.shadeTint - this.shadeGreen * 89728383;
		this.shadeAlpha = 464294457 * (-687165401 * this.colourBase >> 24 & 0xff);
		this.alphaTint = -135709485 * (this.colourTint * 423708305 >> 24 & 0xff);
		// Alpha width from bits 24-31; both operands went through the 0xff mask, so the sign bit
		// of colourBase or colourTint never reaches the subtraction.
		this.alphaBase = -1276303675 * this.alphaTint - this.shadeAlpha * 1146873687;
		// With textureId zero the block is skipped and the eight texture fields, scaleX and scaleY
		// keep whatever values they already had.
		if (0 != this.textureId * 1116923613) {
			// Both scales are a percentage of sizeZ with integer division. For example, 50 * 1 /
			// 100 = 0, which is why the zero checks follow.
			this.scaleX = this.scaleFactor * 159090569 * (this.sizeZ * 1923090037) / 100 * 1528479577;
			// Multiplication comes before the division by 100, so precision is lost only once;
			// with decoded maxima of 255 and 65535 the product is 16711425, inside int range.
			this.scaleY = this.contrast * 213338525 * (this.sizeZ * 1923090037) / 100 * -1516076163;
			// scaleX is the divisor of the next three expressions, so a zero result is replaced
			// before it is used.
			if (this.scaleX * -50095895 == 0)
				this.scaleX = 1528479577;

			// Each texture channel is centred on base + range / 2, shifted left by 8 and divided
			// by the scale. For example, channel 200, base 40 and range 60 give (200 - 70) << 8 =
			// 33280, then divided by scaleX.
			this.textureOffsetU = -284757923 * (((this.textureId * 1116923613 >> 16 & 0xff)
					- (this.shadeRed * -1110306187 + this.shadeBlue * 1185462731 / 2) << 8) / (this.scaleX * -50095895));
			// Green channel version: bits 8-15 of textureId minus the green midpoint colourGreen +
			// shadeLevel / 2, shifted left by 8, divided by scaleX.
			this.textureOffsetV = (((this.textureId * 1116923613 >> 8 & 0xff)
					- (this.colourGreen * 1554313331 + this.shadeLevel * -1733523273 / 2) << 8) / (-50095895 * this.scaleX)
					* -1341660541);
			// Blue channel version using the lowest byte of textureId and the midpoint shadeGreen
			// + shadeBase / 2.
			this.textureShiftU = 181979561 * (((this.textureId * 1116923613 & 0xff)
					- (this.shadeGreen * 1920137119 + 825654753 * this.shadeBase / 2) << 8) / (-50095895 * this.scaleX));
			// scaleY is checked only here because it is first used as a divisor in the alpha
			// channel below.
			if (0 == this.scaleY * 602688981)
				this.scaleY = -1516076163;

			// Alpha channel version, the only one divided by scaleY instead of scaleX.
			this.textureShiftV = -778304539 * (((this.textureId * 1116923613 >> 24 & 0xff)
					- (871742473 * this.shadeAlpha + this.alphaBase * 1777351583 / 2) << 8) / (602688981 * this.scaleY));
			// Each result steps 4 toward zero when positive and 4 upward otherwise. So 10 becomes
			// 6, -10 becomes -6 and 0 becomes 4.
			this.textureOffsetU += -284757923 * (1988649973 * this.textureOffsetU > 0 ? -4 : 4);
			this.textureOffsetV += -1341660541 * (121437227 * this.textureOffsetV > 0 ? -4 : 4);
			this.textureShiftU += 181979561 * (-1172051303 * this.textureShiftU > 0 ? -4 : 4);
			this.textureShiftV += -778304539 * (this.textureShiftV * -325942803 > 0 ? -4 : 4);
		}

		// The step is skipped when ambientId is -1, leaving ambientScale and ambientOffset at
		// their previous values.
		if (-1 != this.ambientId * 508385785) {
			// Unlike the texture scales, this runs whenever ambientId is not -1, even with
			// textureId zero.
			this.ambientScale = this.mapIconId * -1465330909 * (this.sizeZ * 1923090037) / 100 * -1802065739;
			if (0 == this.ambientScale * -1317861987)
				this.ambientScale = -1802065739;

			// The midpoint is computed as min + (max - min) / 2 rather than (min + max) / 2, so
			// two large bounds do not overflow when added. For example, min 100 and max 300 give
			// 100 + 100 = 200.
			this.ambientOffset = (this.ambientId * 508385785
					- (this.boundsMinX * 966445905 + (this.boundsMaxX * -2002747195 - this.boundsMinX * 966445905) / 2)) / (-1317861987 * this.ambientScale) * -1404469689;
		}

		// When clipFlagsBase reads back as -1, textureScaleV and textureScaleU are not recomputed
		// and keep their previous values.
		if (-1 != this.clipFlagsBase * 398511127) {
			// Same percentage-of-sizeZ scale as above, with the same zero guard before it divides
			// textureScaleU.
			this.textureScaleV = -1609674625 * (this.sizeZ * 1923090037 * (this.clipRange * -2022584307) / 100);
			if (this.textureScaleV * 746680191 == 0)
				this.textureScaleV = -1609674625;

			// Same shape as the ambient step on the Z axis: clipFlagsBase minus the midpoint of
			// boundsMinZ and boundsMaxZ, divided by textureScaleV.
			this.textureScaleU = (this.clipFlagsBase * 398511127
					- (this.boundsMinZ * -2024158307 + (this.boundsMaxZ * 1595051979 - this.boundsMinZ * -2024158307) / 2)) / (this.textureScaleV * 746680191) * 900907129;
		}

		// Both are range widths. For example, bounds 4 and 10 give 6. The single-value form of
		// opcodes 29 and 35 stores one value twice, so the width is then 0.
		this.lightLevel = 902714583 * this.varbitBaseLow - this.varbitMin * 898011543;
		this.lightOffset = 55646811 * this.varbitHigh - this.varbitLow * -136208209;
	}


	/**
	 * Reads opcodes until a 0 byte. Opcode 0 is never passed to decodeOpcode, and a buffer with no
	 * 0 byte runs until the buffer's own read limit.
	 */
	void decodeAll(PacketBuffer buffer, int dummy)
	{
		// Opcode 0 terminates the definition.
		while (true) {
			// Every opcode is one unsigned byte, 0 to 255, so values above 36 reach decodeOpcode
			// and are ignored there.
			int opcode = buffer.readUnsignedByte((byte) -24);
			if (opcode == 0)
				break;
			// Each opcode's payload is read inside decodeOpcode, leaving the buffer at the next
			// opcode byte when it returns.
			this.decodeOpcode(buffer, opcode, -1901015466);
		}
	}


	/**
	 * Each branch must consume exactly its payload. An opcode not listed reads nothing, so its
	 * payload bytes would be read as the following opcodes. decodeOpcodeAlt and decodeOpcodeAltTwo
	 * repeat this layout, so a payload change has to be made in all three.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, int dummy)
	{
		if (1 == opcode) {
			// The unsigned short (0 to 65535) is narrowed to a short, so 40000 is held as -25536
			// before the shift.
			this.yawMin = (short) buffer.readUnsignedShort(-1783372279);
			this.pitchMin = (short) buffer.readUnsignedShort(-1809831410);
			this.yawMax = (short) buffer.readUnsignedShort(-1172027075);
			this.pitchMax = (short) buffer.readUnsignedShort(-1707287865);
			// The compound shift narrows back to short implicitly; for input 5000, 5000 << 3 =
			// 40000, stored as -25536.
			int shift = 3;
			this.yawMin <<= shift;
			this.pitchMin <<= shift;
			this.yawMax <<= shift;
			this.pitchMax <<= shift;
		}
		else if (2 == opcode)
			buffer.readUnsignedByte((byte) -40);
		else if (3 == opcode) {
			// Both bounds are full four-byte ints, read min first, so opcode 3 consumes eight
			// bytes.
			this.boundsMinX = -1928503887 * buffer.readInt(274490474);
			this.boundsMaxX = 1696529933 * buffer.readInt(777981954);
		}
		else if (4 == opcode) {
			this.animationId = -1249991285 * buffer.readUnsignedByte((byte) -45);
			// Read as a signed byte (-128 to 127), unlike animationId, which is unsigned (0 to
			// 255).
			this.mapIconRotation = 1521302313 * buffer.readByte(-1408040340);
		}
		else if (opcode == 5)
			this.boundsMinZ = -342232953 * (this.boundsMaxZ = 263298531 * buffer.readUnsignedShort(-931014411) << 12 << 2);
		else if (6 == opcode) {
			// Order matters: colourBase is the first int and colourTint the second; swapping them
			// flips the sign of every width in the derivation.
			this.colourBase = 1555283863 * buffer.readInt(276474467);
			this.colourTint = -1266468239 * buffer.readInt(1660860604);
		}
		else if (opcode == 7) {
			// sizeX is read before sizeZ; each is an unsigned short, four bytes in all.
			this.sizeX = 1227814061 * buffer.readUnsignedShort(-1259959616);
			this.sizeZ = 557128157 * buffer.readUnsignedShort(-1893704784);
		}
		else if (8 == opcode) {
			// Two unsigned shorts, X then Y; no derivation method reads either.
			this.minimapX = -1837830879 * buffer.readUnsignedShort(-1112094509);
			this.minimapY = -325083799 * buffer.readUnsignedShort(-2127857417);
		}
		else if (opcode == 9) {
			// The count is an unsigned byte, so at most 255 entries; a count of 3 makes the
			// payload 1 + 3 * 2 = 7 bytes.
			int count = buffer.readUnsignedByte((byte) -95);
			this.modelIds = new int[count];
			// Each entry is an unsigned short, so ids are 0 to 65535 and never negative.
			for (int index = 0; index < count; index++)
				this.modelIds[index] = buffer.readUnsignedShort(-1900701925);
		}
		else if (opcode == 10) {
			// Same count-then-shorts layout as opcode 9 but filling modelTypes.
			int count = buffer.readUnsignedByte((byte) -91);
			this.modelTypes = new int[count];
			for (int index = 0; index < count; index++)
				this.modelTypes[index] = buffer.readUnsignedShort(-892421813);
		}
		else if (12 == opcode)
			this.minimapScale = -338597857 * buffer.readByte(2026754337);
		else if (opcode == 13)
			this.mapSceneId = 1012396953 * buffer.readByte(-1874557101);
		else if (14 == opcode)
			this.varpId = 1679914249 * buffer.readUnsignedShort(-1159293378);
		else if (15 == opcode)
			this.varpLevel = 256110143 * buffer.readUnsignedShort(-911944549);
		else if (opcode == 16) {
			// Both flags are true only for exactly 1. Any other byte, including 2, reads as false.
			this.hasAmbientLight = buffer.readUnsignedByte((byte) -18) == 1;
			// Payload of opcode 16 is byte, short, short, byte, six bytes in all; reading them out
			// of order would shift every later field.
			this.ambientLevel = 1866126659 * buffer.readUnsignedShort(-892666125);
			this.shadowLevel = -2025280273 * buffer.readUnsignedShort(-2104120685);
			// A byte of 1 keeps the constructor's true; any other byte, including 0, clears it.
			this.castsShadow = buffer.readUnsignedByte((byte) -53) == 1;
		}
		else if (opcode == 17)
			this.clipMask = -1908926425 * buffer.readUnsignedShort(-1905760495);
		else if (opcode == 18)
			this.textureId = -454942347 * buffer.readInt(1947639896);
		else if (opcode == 19)
			this.wallTypeId = -550750261 * buffer.readUnsignedByte((byte) -85);
		else if (opcode == 20)
			this.scaleFactor = -1647239495 * buffer.readUnsignedByte((byte) -79);
		else if (21 == opcode)
			this.contrast = -1576762187 * buffer.readUnsignedByte((byte) -69);
		else if (22 == opcode)
			this.ambientId = 135403593 * buffer.readInt(728189800);
		else if (opcode == 23)
			this.mapIconId = 235467915 * buffer.readUnsignedByte((byte) -32);
		else if (opcode == 24)
			this.randomColour = false;
		else if (25 == opcode) {
			// Same count-prefixed layout as opcodes 9 and 10; at most 255 entries of unsigned
			// shorts.
			int count = buffer.readUnsignedByte((byte) -98);
			this.recolourFrom = new int[count];
			for (int index = 0; index < count; index++)
				this.recolourFrom[index] = buffer.readUnsignedShort(-1755982075);
		}
		else if (26 == opcode)
			this.alwaysShow = false;
		else if (opcode == 27)
			this.clipFlagsBase = 25504679 * (buffer.readUnsignedShort(-1011941513) << 12 << 2);
		else if (opcode == 28)
			this.clipRange = -8978747 * buffer.readUnsignedByte((byte) -94);
		else if (29 == opcode)
			if (buffer.readUnsignedByte((byte) -98) == 0)
				this.varbitLow = (this.varbitHigh = -748746040 * buffer.readShortSignedE(-398189042)) * -1163733995;
			else {
				// The two-value form reads the low bound first, then the high bound, each through
				// readShortSignedE.
				this.varbitLow = 776569448 * buffer.readShortSignedE(-398189042);
				// After this branch opcode 29 has consumed five bytes: the form byte and two
				// shorts; the single-value form consumes three.
				this.varbitHigh = -748746040 * buffer.readShortSignedE(-398189042);
			}
		else if (30 == opcode)
			this.flagA = true;
		else if (31 == opcode) {
			// Both Z bounds are shifted left by 14 like clipFlagsBase, so the midpoint in the clip
			// step is on the same scale as that field.
			this.boundsMinZ = -2007362891 * (buffer.readUnsignedShort(-1556270092) << 12 << 2);
			this.boundsMaxZ = 263298531 * (buffer.readUnsignedShort(-1057625572) << 12 << 2);
		}
		else if (32 == opcode)
			this.flagB = false;
		else if (opcode == 33)
			this.flatShading = true;
		else if (opcode == 34)
			this.isOccluder = false;
		else if (35 == opcode)
			if (buffer.readUnsignedByte((byte) -73) == 0)
				this.varbitMin = 799555265 * (this.varbitBaseLow = 2803880 * buffer.readShortSignedE(-398189042));
			else {
				// The two-value form of opcode 35 reads two signed shorts and then a byte, six
				// bytes with the form byte; the single-value form reads three.
				this.varbitMin = 52033192 * buffer.readShortSignedE(-398189042);
				this.varbitBaseLow = 2803880 * buffer.readShortSignedE(-398189042);
				// Only this form writes varbitBitsHigh, so after a single-value opcode 35 it stays
				// at its previous value.
				this.varbitBitsHigh = -619244223 * buffer.readUnsignedByte((byte) -113);
			}
		else if (opcode == 36)
			this.isDynamic = true;
	}


	/**
	 * Resets the cache shared by every lookup method; clearCache, resetCache, flushCache and
	 * emptyCache all make the same call, so any one can stand in for another.
	 */
	public static void clearCache()
	{
		definitionCache.reset(1873171846);
	}


	/**
	 * Must be called before the first cache miss in any lookup method, since each of them reads
	 * through this field without a null check.
	 */
	public static void setArchiveStore(ArchiveCache store)
	{
		archiveStore = store;
	}


	/**
	 * Same loop as decodeAll; the lookup methods call decodeAll, so a change here does not affect
	 * them.
	 */
	void decodeLoop(PacketBuffer buffer)
	{

		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -97);
			if (opcode == 0)
				break;
			this.decodeOpcode(buffer, opcode, -708261194);
		}
	}


	/**
	 * Never returns null. A missing file yields a definition with constructor defaults, which is
	 * finished and cached like any other. archiveStore must be set before the first cache miss, or
	 * getFile is called on null.
	 */
	public static LocType getDefinition(int locTypeId)
	{
		// A hit returns what the cache holds for the id directly, skipping both decoding and the
		// derivation.
		LocType existing = (LocType) definitionCache.get(locTypeId);
		if (null != existing)
			return existing;

		// Reads file locTypeId from archive 0; a null result means no file, which leaves the new
		// definition at its defaults.
		byte[] rawData = archiveStore.readFileSimple(0, locTypeId, (byte) 1);
		// Built before the null check so that a missing file still yields an instance with
		// constructor defaults.
		LocType definition = new LocType();
		if (null != rawData)
			definition.decodeAll(new PacketBuffer(rawData), -2022038694);

		// Must run after decoding, because every derived field reads decoded values; run earlier,
		// it would use only defaults.
		definition.finishDecode((byte) -49);

		// Cached only once fully finished, so later hits never see a partly built definition.
		// loadDefinition and fetchDefinition follow the same steps.
		definitionCache.put(definition, locTypeId);
		// The same object is cached and returned.
		return definition;
	}


	/**
	 * The derivation actually applied on load. computeLighting, recomputeLighting, refreshLighting
	 * and rebuildLighting repeat it line for line and need the same changes.
	 */
	void finishDecode(byte dummy)
	{
		// Same test as in computeLighting; a minimapScale of -1 from opcode 12 already makes it
		// true.
		if (this.minimapScale * -358345761 > -2 || -1601195863 * this.mapSceneId > -2)
			this.hasAlpha = true;

		this.shadeRed = -1361465891 * (-687165401 * this.colourBase >> 16 & 0xff);
		this.tintRed = 1572751427 * (this.colourTint * 423708305 >> 16 & 0xff);
		this.shadeBlue = 1820969953 * this.tintRed - this.shadeRed * 2117065919;
		this.colourGreen = 140457147 * (-687165401 * this.colourBase >> 8 & 0xff);
		this.colourBlue = -977523099 * (this.colourTint * 423708305 >> 8 & 0xff);
		this.shadeLevel = 538474747 * this.colourBlue - this.colourGreen * -516275675;
		this.shadeGreen = -874224545 * (-687165401 * this.colourBase & 0xff);
		this.shadeTint = 1106314273 * (this.colourTint * 423708305 & 0xff);
		this.shadeBase = -1992998399 * this.shadeTint - this.shadeGreen * 89728383;
		this.shadeAlpha = 464294457 * (-687165401 * this.colourBase >> 24 & 0xff);
		this.alphaTint = -135709485 * (this.colourTint * 423708305 >> 24 & 0xff);
		this.alphaBase = -1276303675 * this.alphaTint - this.shadeAlpha * 1146873687;
		if (0 != this.textureId * 1116923613) {
			// Same scale as in the other copies: for scaleFactor 50 and sizeZ 200 the result is 50
			// * 200 / 100 = 100.
			this.scaleX = this.scaleFactor * 159090569 * (this.sizeZ * 1923090037) / 100 * 1528479577;
			this.scaleY = this.contrast * 213338525 * (this.sizeZ * 1923090037) / 100 * -1516076163;
			if (this.scaleX * -50095895 == 0)
				this.scaleX = 1528479577;

			// Red channel: for textureId red byte 200, base 40 and width 60 the numerator is (200
			// - 70) << 8 = 33280; with scaleX 100 the quotient is 332, then the step toward zero
			// gives 328.
			this.textureOffsetU = -284757923 * (((this.textureId * 1116923613 >> 16 & 0xff)
					- (this.shadeRed * -1110306187 + this.shadeBlue * 1185462731 / 2) << 8) / (this.scaleX * -50095895));
			this.textureOffsetV = (((this.textureId * 1116923613 >> 8 & 0xff)
					- (this.colourGreen * 1554313331 + this.shadeLevel * -1733523273 / 2) << 8) / (-50095895 * this.scaleX)
					* -1341660541);
			this.textureShiftU = 181979561 * (((this.textureId * 1116923613 & 0xff)
					- (this.shadeGreen * 1920137119 + 825654753 * this.shadeBase / 2) << 8) / (-50095895 * this.scaleX));
			if (0 == this.scaleY * 602688981)
				this.scaleY = -1516076163;

			this.textureShiftV = -778304539 * (((this.textureId * 1116923613 >> 24 & 0xff)
					- (871742473 * this.shadeAlpha + this.alphaBase * 1777351583 / 2) << 8) / (602688981 * this.scaleY));
			this.textureOffsetU += -284757923 * (1988649973 * this.textureOffsetU > 0 ? -4 : 4);
			this.textureOffsetV += -1341660541 * (121437227 * this.textureOffsetV > 0 ? -4 : 4);
			this.textureShiftU += 181979561 * (-1172051303 * this.textureShiftU > 0 ? -4 : 4);
			this.textureShiftV += -778304539 * (this.textureShiftV * -325942803 > 0 ? -4 : 4);
		}

		// For example, with mapIconId 0 the scale is 0, so the guard below replaces it before
		// ambientOffset divides by it.
		if (-1 != this.ambientId * 508385785) {
			this.ambientScale = this.mapIconId * -1465330909 * (this.sizeZ * 1923090037) / 100 * -1802065739;
			if (0 == this.ambientScale * -1317861987)
				this.ambientScale = -1802065739;

			this.ambientOffset = (this.ambientId * 508385785
					- (this.boundsMinX * 966445905 + (this.boundsMaxX * -2002747195 - this.boundsMinX * 966445905) / 2)) / (-1317861987 * this.ambientScale) * -1404469689;
		}

		// Runs independently of the texture and ambient steps, so any combination of the three can
		// apply to one definition.
		if (-1 != this.clipFlagsBase * 398511127) {
			this.textureScaleV = -1609674625 * (this.sizeZ * 1923090037 * (this.clipRange * -2022584307) / 100);
			if (this.textureScaleV * 746680191 == 0)
				this.textureScaleV = -1609674625;

			this.textureScaleU = (this.clipFlagsBase * 398511127
					- (this.boundsMinZ * -2024158307 + (this.boundsMaxZ * 1595051979 - this.boundsMinZ * -2024158307) / 2)) / (this.textureScaleV * 746680191) * 900907129;
		}

		// With opcode 35 in its two-value form, min 4 and base 10 give lightLevel 6; the
		// single-value form gives 0.
		this.lightLevel = 902714583 * this.varbitBaseLow - this.varbitMin * 898011543;
		this.lightOffset = 55646811 * this.varbitHigh - this.varbitLow * -136208209;
	}


	/**
	 * Same steps as getDefinition and fetchDefinition; all three share definitionCache, so an id
	 * loaded through one is a hit for the others.
	 */
	public static LocType loadDefinition(int locTypeId)
	{
		LocType existing = (LocType) definitionCache.get(locTypeId);
		if (null != existing)
			return existing;

		byte[] rawData = archiveStore.readFileSimple(0, locTypeId, (byte) 1);
		LocType definition = new LocType();
		if (null != rawData)
			definition.decodeAll(new PacketBuffer(rawData), -1844226732);

		definition.finishDecode((byte) -54);

		definitionCache.put(definition, locTypeId);
		return definition;
	}


	/**
	 * Defaults for every flag that an opcode only switches one way. Each lookup builds a new
	 * instance, so values from one id never carry into another.
	 */
	LocType()
	{
		// Default percentage for ambientScale, used when opcode 23 is absent.
		this.mapIconId = 2071955020;
		// Default that the clip step compares against -1 whenever opcode 27 is absent.
		this.clipFlagsBase = -25504679;
		this.clipRange = -897874700;
		// True until opcode 24, which can only clear it.
		this.randomColour = true;
		this.scaleFactor = -1515192252;
		this.contrast = 1237571252;
		this.varpLevel = -256110143;
		this.minimapScale = 677195714;
		this.mapSceneId = -2024793906;
		// Zero defaults for varpId and the varbit fields mean an id without opcodes 14, 29 or 35
		// gets lightLevel and lightOffset of 0.
		this.varpId = 0;
		// Both true until opcode 16 reads a byte other than 1.
		this.hasAmbientLight = true;
		this.castsShadow = true;
		this.ambientLevel = -1866126659;
		this.shadowLevel = 2025280273;
		this.wallTypeId = 0;
		// alwaysShow, flagB and isOccluder start true and can only be cleared, by opcodes 26, 32
		// and 34.
		this.alwaysShow = true;
		this.clipMask = 1908926425;
		this.varbitMin = 0;
		this.varbitBaseLow = 0;
		this.varbitBitsHigh = 0;
		this.varbitLow = 0;
		this.varbitHigh = 0;
		this.flagA = false;
		this.flagB = true;
		this.flatShading = false;
		this.isOccluder = true;
		this.isDynamic = false;
		// Stays false unless the derivation's minimapScale or mapSceneId test succeeds.
		this.hasAlpha = false;
	}


	/**
	 * Dispatches to decodeOpcode, not decodeOpcodeAlt, so a change made only in decodeOpcodeAlt
	 * has no effect here. The same holds for decodeLoop and decodeLoopTwo.
	 */
	void decodeLoopAlt(PacketBuffer buffer)
	{

		// Reads one opcode byte at a time and stops at 0, like decodeAll.
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -63);
			if (opcode == 0)
				break;
			this.decodeOpcode(buffer, opcode, -1125480462);
		}
	}


	/**
	 * Same opcode layout as decodeOpcode but without the extra int argument; the decode loops all
	 * call decodeOpcode instead of this method.
	 */
	void decodeOpcodeAlt(PacketBuffer buffer, int opcode)
	{
		if (1 == opcode) {
			this.yawMin = (short) buffer.readUnsignedShort(-1120843561);
			this.pitchMin = (short) buffer.readUnsignedShort(-1444309810);
			this.yawMax = (short) buffer.readUnsignedShort(-1039319526);
			this.pitchMax = (short) buffer.readUnsignedShort(-1186153937);
			int shift = 3;
			this.yawMin <<= shift;
			this.pitchMin <<= shift;
			this.yawMax <<= shift;
			this.pitchMax <<= shift;
		}
		else if (2 == opcode)
			buffer.readUnsignedByte((byte) -116);
		else if (3 == opcode) {
			this.boundsMinX = -1928503887 * buffer.readInt(1739884432);
			this.boundsMaxX = 1696529933 * buffer.readInt(769661753);
		}
		else if (4 == opcode) {
			this.animationId = -1249991285 * buffer.readUnsignedByte((byte) -42);
			this.mapIconRotation = 1521302313 * buffer.readByte(-1774885506);
		}
		else if (opcode == 5)
			this.boundsMinZ = -342232953 * (this.boundsMaxZ = 263298531 * buffer.readUnsignedShort(-2122010040) << 12 << 2);
		else if (6 == opcode) {
			this.colourBase = 1555283863 * buffer.readInt(338320068);
			this.colourTint = -1266468239 * buffer.readInt(1416237655);
		}
		else if (opcode == 7) {
			this.sizeX = 1227814061 * buffer.readUnsignedShort(-1583247712);
			this.sizeZ = 557128157 * buffer.readUnsignedShort(-1105065168);
		}
		else if (8 == opcode) {
			this.minimapX = -1837830879 * buffer.readUnsignedShort(-1981094227);
			this.minimapY = -325083799 * buffer.readUnsignedShort(-1025165879);
		}
		else if (opcode == 9) {
			int count = buffer.readUnsignedByte((byte) -98);
			this.modelIds = new int[count];
			for (int index = 0; index < count; index++)
				this.modelIds[index] = buffer.readUnsignedShort(-1289815723);
		}
		else if (opcode == 10) {
			int count = buffer.readUnsignedByte((byte) -69);
			this.modelTypes = new int[count];
			for (int index = 0; index < count; index++)
				this.modelTypes[index] = buffer.readUnsignedShort(-1215841664);
		}
		else if (12 == opcode)
			this.minimapScale = -338597857 * buffer.readByte(1837724079);
		else if (opcode == 13)
			this.mapSceneId = 1012396953 * buffer.readByte(-1070431149);
		else if (14 == opcode)
			this.varpId = 1679914249 * buffer.readUnsignedShort(-1060500896);
		else if (15 == opcode)
			this.varpLevel = 256110143 * buffer.readUnsignedShort(-1751240736);
		else if (opcode == 16) {
			// Six-byte payload as in decodeOpcode: byte, short, short, byte.
			this.hasAmbientLight = buffer.readUnsignedByte((byte) -18) == 1;
			this.ambientLevel = 1866126659 * buffer.readUnsignedShort(-1860355555);
			this.shadowLevel = -2025280273 * buffer.readUnsignedShort(-1076444599);
			this.castsShadow = buffer.readUnsignedByte((byte) -19) == 1;
		}
		else if (opcode == 17)
			this.clipMask = -1908926425 * buffer.readUnsignedShort(-908396424);
		else if (opcode == 18)
			this.textureId = -454942347 * buffer.readInt(2119187489);
		else if (opcode == 19)
			this.wallTypeId = -550750261 * buffer.readUnsignedByte((byte) -11);
		else if (opcode == 20)
			this.scaleFactor = -1647239495 * buffer.readUnsignedByte((byte) -77);
		else if (21 == opcode)
			this.contrast = -1576762187 * buffer.readUnsignedByte((byte) -118);
		else if (22 == opcode)
			this.ambientId = 135403593 * buffer.readInt(142981249);
		else if (opcode == 23)
			this.mapIconId = 235467915 * buffer.readUnsignedByte((byte) -101);
		else if (opcode == 24)
			this.randomColour = false;
		else if (25 == opcode) {
			int count = buffer.readUnsignedByte((byte) -126);
			this.recolourFrom = new int[count];
			for (int index = 0; index < count; index++)
				this.recolourFrom[index] = buffer.readUnsignedShort(-2128814305);
		}
		else if (26 == opcode)
			this.alwaysShow = false;
		else if (opcode == 27)
			this.clipFlagsBase = 25504679 * (buffer.readUnsignedShort(-1110240816) << 12 << 2);
		else if (opcode == 28)
			this.clipRange = -8978747 * buffer.readUnsignedByte((byte) -23);
		else if (29 == opcode)
			if (buffer.readUnsignedByte((byte) -1) == 0)
				this.varbitLow = (this.varbitHigh = -748746040 * buffer.readShortSignedE(-398189042)) * -1163733995;
			else {
				this.varbitLow = 776569448 * buffer.readShortSignedE(-398189042);
				this.varbitHigh = -748746040 * buffer.readShortSignedE(-398189042);
			}
		else if (30 == opcode)
			this.flagA = true;
		else if (31 == opcode) {
			this.boundsMinZ = -2007362891 * (buffer.readUnsignedShort(-1545990071) << 12 << 2);
			this.boundsMaxZ = 263298531 * (buffer.readUnsignedShort(-963949081) << 12 << 2);
		}
		else if (32 == opcode)
			this.flagB = false;
		else if (opcode == 33)
			this.flatShading = true;
		else if (opcode == 34)
			this.isOccluder = false;
		else if (35 == opcode)
			if (buffer.readUnsignedByte((byte) -81) == 0)
				this.varbitMin = 799555265 * (this.varbitBaseLow = 2803880 * buffer.readShortSignedE(-398189042));
			else {
				this.varbitMin = 52033192 * buffer.readShortSignedE(-398189042);
				this.varbitBaseLow = 2803880 * buffer.readShortSignedE(-398189042);
				this.varbitBitsHigh = -619244223 * buffer.readUnsignedByte((byte) -12);
			}
		else if (opcode == 36)
			this.isDynamic = true;
	}


	/**
	 * Does the same work as finishDecode on the current fields and can be run again after fields
	 * change; each run recomputes every derived field whose step is not skipped.
	 */
	void recomputeLighting()
	{
		if (this.minimapScale * -358345761 > -2 || -1601195863 * this.mapSceneId > -2)
			this.hasAlpha = true;

		this.shadeRed = -1361465891 * (-687165401 * this.colourBase >> 16 & 0xff);
		this.tintRed = 1572751427 * (this.colourTint * 423708305 >> 16 & 0xff);
		this.shadeBlue = 1820969953 * this.tintRed - this.shadeRed * 2117065919;
		this.colourGreen = 140457147 * (-687165401 * this.colourBase >> 8 & 0xff);
		this.colourBlue = -977523099 * (this.colourTint * 423708305 >> 8 & 0xff);
		this.shadeLevel = 538474747 * this.colourBlue - this.colourGreen * -516275675;
		this.shadeGreen = -874224545 * (-687165401 * this.colourBase & 0xff);
		this.shadeTint = 1106314273 * (this.colourTint * 423708305 & 0xff);
		this.shadeBase = -1992998399 * this.shadeTint - this.shadeGreen * 89728383;
		this.shadeAlpha = 464294457 * (-687165401 * this.colourBase >> 24 & 0xff);
		this.alphaTint = -135709485 * (this.colourTint * 423708305 >> 24 & 0xff);
		this.alphaBase = -1276303675 * this.alphaTint - this.shadeAlpha * 1146873687;
		if (0 != this.textureId * 1116923613) {
			this.scaleX = this.scaleFactor * 159090569 * (this.sizeZ * 1923090037) / 100 * 1528479577;
			this.scaleY = this.contrast * 213338525 * (this.sizeZ * 1923090037) / 100 * -1516076163;
			if (this.scaleX * -50095895 == 0)
				this.scaleX = 1528479577;

			this.textureOffsetU = -284757923 * (((this.textureId * 1116923613 >> 16 & 0xff)
					- (this.shadeRed * -1110306187 + this.shadeBlue * 1185462731 / 2) << 8) / (this.scaleX * -50095895));
			this.textureOffsetV = (((this.textureId * 1116923613 >> 8 & 0xff)
					- (this.colourGreen * 1554313331 + this.shadeLevel * -1733523273 / 2) << 8) / (-50095895 * this.scaleX)
					* -1341660541);
			this.textureShiftU = 181979561 * (((this.textureId * 1116923613 & 0xff)
					- (this.shadeGreen * 1920137119 + 825654753 * this.shadeBase / 2) << 8) / (-50095895 * this.scaleX));
			if (0 == this.scaleY * 602688981)
				this.scaleY = -1516076163;

			this.textureShiftV = -778304539 * (((this.textureId * 1116923613 >> 24 & 0xff)
					- (871742473 * this.shadeAlpha + this.alphaBase * 1777351583 / 2) << 8) / (602688981 * this.scaleY));
			this.textureOffsetU += -284757923 * (1988649973 * this.textureOffsetU > 0 ? -4 : 4);
			this.textureOffsetV += -1341660541 * (121437227 * this.textureOffsetV > 0 ? -4 : 4);
			this.textureShiftU += 181979561 * (-1172051303 * this.textureShiftU > 0 ? -4 : 4);
			this.textureShiftV += -778304539 * (this.textureShiftV * -325942803 > 0 ? -4 : 4);
		}

		if (-1 != this.ambientId * 508385785) {
			this.ambientScale = this.mapIconId * -1465330909 * (this.sizeZ * 1923090037) / 100 * -1802065739;
			if (0 == this.ambientScale * -1317861987)
				this.ambientScale = -1802065739;

			this.ambientOffset = (this.ambientId * 508385785
					- (this.boundsMinX * 966445905 + (this.boundsMaxX * -2002747195 - this.boundsMinX * 966445905) / 2)) / (-1317861987 * this.ambientScale) * -1404469689;
		}

		if (-1 != this.clipFlagsBase * 398511127) {
			this.textureScaleV = -1609674625 * (this.sizeZ * 1923090037 * (this.clipRange * -2022584307) / 100);
			if (this.textureScaleV * 746680191 == 0)
				this.textureScaleV = -1609674625;

			this.textureScaleU = (this.clipFlagsBase * 398511127
					- (this.boundsMinZ * -2024158307 + (this.boundsMaxZ * 1595051979 - this.boundsMinZ * -2024158307) / 2)) / (this.textureScaleV * 746680191) * 900907129;
		}

		this.lightLevel = 902714583 * this.varbitBaseLow - this.varbitMin * 898011543;
		this.lightOffset = 55646811 * this.varbitHigh - this.varbitLow * -136208209;
	}


	/**
	 * Third copy of the opcode layout; any payload change has to match decodeOpcode byte for byte.
	 */
	void decodeOpcodeAltTwo(PacketBuffer buffer, int opcode)
	{
		if (1 == opcode) {
			this.yawMin = (short) buffer.readUnsignedShort(-1922186501);
			this.pitchMin = (short) buffer.readUnsignedShort(-986487512);
			this.yawMax = (short) buffer.readUnsignedShort(-1071031918);
			this.pitchMax = (short) buffer.readUnsignedShort(-945580258);
			int shift = 3;
			this.yawMin <<= shift;
			this.pitchMin <<= shift;
			this.yawMax <<= shift;
			this.pitchMax <<= shift;
		}
		else if (2 == opcode)
			buffer.readUnsignedByte((byte) -56);
		else if (3 == opcode) {
			this.boundsMinX = -1928503887 * buffer.readInt(1159170067);
			this.boundsMaxX = 1696529933 * buffer.readInt(1414038537);
		}
		else if (4 == opcode) {
			this.animationId = -1249991285 * buffer.readUnsignedByte((byte) -35);
			this.mapIconRotation = 1521302313 * buffer.readByte(-1037154665);
		}
		else if (opcode == 5)
			this.boundsMinZ = -342232953 * (this.boundsMaxZ = 263298531 * buffer.readUnsignedShort(-1557164971) << 12 << 2);
		else if (6 == opcode) {
			this.colourBase = 1555283863 * buffer.readInt(2038629842);
			this.colourTint = -1266468239 * buffer.readInt(1085802699);
		}
		else if (opcode == 7) {
			this.sizeX = 1227814061 * buffer.readUnsignedShort(-1137071897);
			this.sizeZ = 557128157 * buffer.readUnsignedShort(-2085021306);
		}
		else if (8 == opcode) {
			this.minimapX = -1837830879 * buffer.readUnsignedShort(-2027416955);
			this.minimapY = -325083799 * buffer.readUnsignedShort(-1521648175);
		}
		else if (opcode == 9) {
			int count = buffer.readUnsignedByte((byte) -85);
			this.modelIds = new int[count];
			for (int index = 0; index < count; index++)
				this.modelIds[index] = buffer.readUnsignedShort(-929556818);
		}
		else if (opcode == 10) {
			int count = buffer.readUnsignedByte((byte) -89);
			this.modelTypes = new int[count];
			for (int index = 0; index < count; index++)
				this.modelTypes[index] = buffer.readUnsignedShort(-1908784249);
		}
		else if (12 == opcode)
			this.minimapScale = -338597857 * buffer.readByte(-1784629984);
		else if (opcode == 13)
			this.mapSceneId = 1012396953 * buffer.readByte(373197462);
		else if (14 == opcode)
			this.varpId = 1679914249 * buffer.readUnsignedShort(-1429270158);
		else if (15 == opcode)
			this.varpLevel = 256110143 * buffer.readUnsignedShort(-1011969386);
		else if (opcode == 16) {
			this.hasAmbientLight = buffer.readUnsignedByte((byte) -4) == 1;
			this.ambientLevel = 1866126659 * buffer.readUnsignedShort(-903681438);
			this.shadowLevel = -2025280273 * buffer.readUnsignedShort(-1786860922);
			this.castsShadow = buffer.readUnsignedByte((byte) -48) == 1;
		}
		else if (opcode == 17)
			this.clipMask = -1908926425 * buffer.readUnsignedShort(-1585322045);
		else if (opcode == 18)
			this.textureId = -454942347 * buffer.readInt(1729142139);
		else if (opcode == 19)
			this.wallTypeId = -550750261 * buffer.readUnsignedByte((byte) -10);
		else if (opcode == 20)
			this.scaleFactor = -1647239495 * buffer.readUnsignedByte((byte) -42);
		else if (21 == opcode)
			this.contrast = -1576762187 * buffer.readUnsignedByte((byte) -55);
		else if (22 == opcode)
			this.ambientId = 135403593 * buffer.readInt(1898604437);
		else if (opcode == 23)
			this.mapIconId = 235467915 * buffer.readUnsignedByte((byte) -82);
		else if (opcode == 24)
			this.randomColour = false;
		else if (25 == opcode) {
			int count = buffer.readUnsignedByte((byte) -92);
			this.recolourFrom = new int[count];
			for (int index = 0; index < count; index++)
				this.recolourFrom[index] = buffer.readUnsignedShort(-1965160794);
		}
		else if (26 == opcode)
			this.alwaysShow = false;
		else if (opcode == 27)
			this.clipFlagsBase = 25504679 * (buffer.readUnsignedShort(-1622660167) << 12 << 2);
		else if (opcode == 28)
			this.clipRange = -8978747 * buffer.readUnsignedByte((byte) -43);
		else if (29 == opcode)
			if (buffer.readUnsignedByte((byte) -63) == 0)
				this.varbitLow = (this.varbitHigh = -748746040 * buffer.readShortSignedE(-398189042)) * -1163733995;
			else {
				this.varbitLow = 776569448 * buffer.readShortSignedE(-398189042);
				this.varbitHigh = -748746040 * buffer.readShortSignedE(-398189042);
			}
		else if (30 == opcode)
			this.flagA = true;
		else if (31 == opcode) {
			this.boundsMinZ = -2007362891 * (buffer.readUnsignedShort(-912794059) << 12 << 2);
			this.boundsMaxZ = 263298531 * (buffer.readUnsignedShort(-2072350999) << 12 << 2);
		}
		else if (32 == opcode)
			this.flagB = false;
		else if (opcode == 33)
			this.flatShading = true;
		else if (opcode == 34)
			this.isOccluder = false;
		else if (35 == opcode)
			if (buffer.readUnsignedByte((byte) -88) == 0)
				this.varbitMin = 799555265 * (this.varbitBaseLow = 2803880 * buffer.readShortSignedE(-398189042));
			else {
				this.varbitMin = 52033192 * buffer.readShortSignedE(-398189042);
				this.varbitBaseLow = 2803880 * buffer.readShortSignedE(-398189042);
				this.varbitBitsHigh = -619244223 * buffer.readUnsignedByte((byte) -56);
			}
		else if (opcode == 36)
			this.isDynamic = true;
	}


	/**
	 * Another copy of the derivation; calling it twice gives the same result because each derived
	 * field is computed from decoded fields only.
	 */
	void refreshLighting()
	{
		if (this.minimapScale * -358345761 > -2 || -1601195863 * this.mapSceneId > -2)
			this.hasAlpha = true;

		this.shadeRed = -1361465891 * (-687165401 * this.colourBase >> 16 & 0xff);
		this.tintRed = 1572751427 * (this.colourTint * 423708305 >> 16 & 0xff);
		this.shadeBlue = 1820969953 * this.tintRed - this.shadeRed * 2117065919;
		this.colourGreen = 140457147 * (-687165401 * this.colourBase >> 8 & 0xff);
		this.colourBlue = -977523099 * (this.colourTint * 423708305 >> 8 & 0xff);
		this.shadeLevel = 538474747 * this.colourBlue - this.colourGreen * -516275675;
		this.shadeGreen = -874224545 * (-687165401 * this.colourBase & 0xff);
		this.shadeTint = 1106314273 * (this.colourTint * 423708305 & 0xff);
		this.shadeBase = -1992998399 * this.shadeTint - this.shadeGreen * 89728383;
		this.shadeAlpha = 464294457 * (-687165401 * this.colourBase >> 24 & 0xff);
		this.alphaTint = -135709485 * (this.colourTint * 423708305 >> 24 & 0xff);
		this.alphaBase = -1276303675 * this.alphaTint - this.shadeAlpha * 1146873687;
		if (0 != this.textureId * 1116923613) {
			this.scaleX = this.scaleFactor * 159090569 * (this.sizeZ * 1923090037) / 100 * 1528479577;
			this.scaleY = this.contrast * 213338525 * (this.sizeZ * 1923090037) / 100 * -1516076163;
			if (this.scaleX * -50095895 == 0)
				this.scaleX = 1528479577;

			this.textureOffsetU = -284757923 * (((this.textureId * 1116923613 >> 16 & 0xff)
					- (this.shadeRed * -1110306187 + this.shadeBlue * 1185462731 / 2) << 8) / (this.scaleX * -50095895));
			this.textureOffsetV = (((this.textureId * 1116923613 >> 8 & 0xff)
					- (this.colourGreen * 1554313331 + this.shadeLevel * -1733523273 / 2) << 8) / (-50095895 * this.scaleX)
					* -1341660541);
			this.textureShiftU = 181979561 * (((this.textureId * 1116923613 & 0xff)
					- (this.shadeGreen * 1920137119 + 825654753 * this.shadeBase / 2) << 8) / (-50095895 * this.scaleX));
			if (0 == this.scaleY * 602688981)
				this.scaleY = -1516076163;

			this.textureShiftV = -778304539 * (((this.textureId * 1116923613 >> 24 & 0xff)
					- (871742473 * this.shadeAlpha + this.alphaBase * 1777351583 / 2) << 8) / (602688981 * this.scaleY));
			this.textureOffsetU += -284757923 * (1988649973 * this.textureOffsetU > 0 ? -4 : 4);
			this.textureOffsetV += -1341660541 * (121437227 * this.textureOffsetV > 0 ? -4 : 4);
			this.textureShiftU += 181979561 * (-1172051303 * this.textureShiftU > 0 ? -4 : 4);
			this.textureShiftV += -778304539 * (this.textureShiftV * -325942803 > 0 ? -4 : 4);
		}

		if (-1 != this.ambientId * 508385785) {
			this.ambientScale = this.mapIconId * -1465330909 * (this.sizeZ * 1923090037) / 100 * -1802065739;
			if (0 == this.ambientScale * -1317861987)
				this.ambientScale = -1802065739;

			this.ambientOffset = (this.ambientId * 508385785
					- (this.boundsMinX * 966445905 + (this.boundsMaxX * -2002747195 - this.boundsMinX * 966445905) / 2)) / (-1317861987 * this.ambientScale) * -1404469689;
		}

		if (-1 != this.clipFlagsBase * 398511127) {
			this.textureScaleV = -1609674625 * (this.sizeZ * 1923090037 * (this.clipRange * -2022584307) / 100);
			if (this.textureScaleV * 746680191 == 0)
				this.textureScaleV = -1609674625;

			this.textureScaleU = (this.clipFlagsBase * 398511127
					- (this.boundsMinZ * -2024158307 + (this.boundsMaxZ * 1595051979 - this.boundsMinZ * -2024158307) / 2)) / (this.textureScaleV * 746680191) * 900907129;
		}

		this.lightLevel = 902714583 * this.varbitBaseLow - this.varbitMin * 898011543;
		this.lightOffset = 55646811 * this.varbitHigh - this.varbitLow * -136208209;
	}


	/**
	 * Third lookup with the same cache, archive read, decodeAll and finishDecode steps as
	 * getDefinition.
	 */
	public static LocType fetchDefinition(int locTypeId)
	{
		LocType existing = (LocType) definitionCache.get(locTypeId);
		if (null != existing)
			return existing;

		byte[] rawData = archiveStore.readFileSimple(0, locTypeId, (byte) 1);
		LocType definition = new LocType();
		if (null != rawData)
			definition.decodeAll(new PacketBuffer(rawData), -1541607360);

		definition.finishDecode((byte) -40);

		definitionCache.put(definition, locTypeId);
		return definition;
	}


	/**
	 * Same derivation as finishDecode; hasAlpha is only ever set here, never cleared, so repeated
	 * runs cannot turn it off.
	 */
	void rebuildLighting()
	{
		if (this.minimapScale * -358345761 > -2 || -1601195863 * this.mapSceneId > -2)
			this.hasAlpha = true;

		this.shadeRed = -1361465891 * (-687165401 * this.colourBase >> 16 & 0xff);
		this.tintRed = 1572751427 * (this.colourTint * 423708305 >> 16 & 0xff);
		this.shadeBlue = 1820969953 * this.tintRed - this.shadeRed * 2117065919;
		this.colourGreen = 140457147 * (-687165401 * this.colourBase >> 8 & 0xff);
		this.colourBlue = -977523099 * (this.colourTint * 423708305 >> 8 & 0xff);
		this.shadeLevel = 538474747 * this.colourBlue - this.colourGreen * -516275675;
		this.shadeGreen = -874224545 * (-687165401 * this.colourBase & 0xff);
		this.shadeTint = 1106314273 * (this.colourTint * 423708305 & 0xff);
		this.shadeBase = -1992998399 * this.shadeTint - this.shadeGreen * 89728383;
		this.shadeAlpha = 464294457 * (-687165401 * this.colourBase >> 24 & 0xff);
		this.alphaTint = -135709485 * (this.colourTint * 423708305 >> 24 & 0xff);
		this.alphaBase = -1276303675 * this.alphaTint - this.shadeAlpha * 1146873687;
		if (0 != this.textureId * 1116923613) {
			this.scaleX = this.scaleFactor * 159090569 * (this.sizeZ * 1923090037) / 100 * 1528479577;
			this.scaleY = this.contrast * 213338525 * (this.sizeZ * 1923090037) / 100 * -1516076163;
			if (this.scaleX * -50095895 == 0)
				this.scaleX = 1528479577;

			this.textureOffsetU = -284757923 * (((this.textureId * 1116923613 >> 16 & 0xff)
					- (this.shadeRed * -1110306187 + this.shadeBlue * 1185462731 / 2) << 8) / (this.scaleX * -50095895));
			this.textureOffsetV = (((this.textureId * 1116923613 >> 8 & 0xff)
					- (this.colourGreen * 1554313331 + this.shadeLevel * -1733523273 / 2) << 8) / (-50095895 * this.scaleX)
					* -1341660541);
			this.textureShiftU = 181979561 * (((this.textureId * 1116923613 & 0xff)
					- (this.shadeGreen * 1920137119 + 825654753 * this.shadeBase / 2) << 8) / (-50095895 * this.scaleX));
			if (0 == this.scaleY * 602688981)
				this.scaleY = -1516076163;

			this.textureShiftV = -778304539 * (((this.textureId * 1116923613 >> 24 & 0xff)
					- (871742473 * this.shadeAlpha + this.alphaBase * 1777351583 / 2) << 8) / (602688981 * this.scaleY));
			this.textureOffsetU += -284757923 * (1988649973 * this.textureOffsetU > 0 ? -4 : 4);
			this.textureOffsetV += -1341660541 * (121437227 * this.textureOffsetV > 0 ? -4 : 4);
			this.textureShiftU += 181979561 * (-1172051303 * this.textureShiftU > 0 ? -4 : 4);
			this.textureShiftV += -778304539 * (this.textureShiftV * -325942803 > 0 ? -4 : 4);
		}

		if (-1 != this.ambientId * 508385785) {
			this.ambientScale = this.mapIconId * -1465330909 * (this.sizeZ * 1923090037) / 100 * -1802065739;
			if (0 == this.ambientScale * -1317861987)
				this.ambientScale = -1802065739;

			this.ambientOffset = (this.ambientId * 508385785
					- (this.boundsMinX * 966445905 + (this.boundsMaxX * -2002747195 - this.boundsMinX * 966445905) / 2)) / (-1317861987 * this.ambientScale) * -1404469689;
		}

		if (-1 != this.clipFlagsBase * 398511127) {
			this.textureScaleV = -1609674625 * (this.sizeZ * 1923090037 * (this.clipRange * -2022584307) / 100);
			if (this.textureScaleV * 746680191 == 0)
				this.textureScaleV = -1609674625;

			this.textureScaleU = (this.clipFlagsBase * 398511127
					- (this.boundsMinZ * -2024158307 + (this.boundsMaxZ * 1595051979 - this.boundsMinZ * -2024158307) / 2)) / (this.textureScaleV * 746680191) * 900907129;
		}

		this.lightLevel = 902714583 * this.varbitBaseLow - this.varbitMin * 898011543;
		this.lightOffset = 55646811 * this.varbitHigh - this.varbitLow * -136208209;
	}


	/**
	 * Same reset call as clearCache.
	 */
	public static void resetCache()
	{
		definitionCache.reset(1873171846);
	}


	/**
	 * Same reset call as clearCache.
	 */
	public static void flushCache()
	{
		definitionCache.reset(1873171846);
	}


	/**
	 * Same loop as decodeAll, dispatching to decodeOpcode.
	 */
	void decodeLoopTwo(PacketBuffer buffer)
	{

		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -79);
			if (opcode == 0)
				break;
			this.decodeOpcode(buffer, opcode, -122938359);
		}
	}


	/**
	 * Same reset call as clearCache.
	 */
	public static void emptyCache()
	{
		definitionCache.reset(1873171846);
	}


	/**
	 * Pops one int from the script's int stack by moving intStackPointer down first and then
	 * reading that slot, then hands the widget found for it, the interface context and the state
	 * to WidgetScriptOps.execute.
	 */
	final static void handleScriptOp(ScriptState state, int dummy)
	{
		// Pops a packed widget id; its high 16 bits select the interface.
		int widgetPacked = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// The interface index is the packed id shifted right by 16. Being an arithmetic shift, a
		// negative packed id gives a negative index.
		WidgetScriptOps.execute(AbstractInterfaceOverlay.getWidgetForId(widgetPacked, -1497261297),
				PackedBitsChange.scriptContexts[widgetPacked >> 16], state, 1735507981);
	}


	/**
	 * Returns five constants in the order MODE_0, MODE_1, MODE_4, MODE_2, MODE_3, so for indices 2
	 * to 4 the array position does not match the number in the constant's name.
	 */
	static ModeType[] getSpawnTypes(byte dummy)
	{
		// A new array is built on every call, so a caller may change its copy freely. Positional
		// lookups see this order, with FIFTH in the third slot.
		return (new ModeType[] { ModeType.MODE_0, ModeType.MODE_1, ModeType.MODE_4,
				ModeType.MODE_2, ModeType.MODE_3 });
	}
}
