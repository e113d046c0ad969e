/**
 * Holds one decoded map element definition: normal and hover sprites, a map icon, label text and
 * colours, a polygon outline with dash style, visibility flags, up to two var-range display
 * conditions and a keyed parameter table. readValues or readAllValues pull opcode bytes from a
 * PacketBuffer until a 0 and pass each one to readValue. readValue fills the fields, and
 * updateBounds then derives the min and max coordinates from the points opcode 15 stored, so it
 * only has an effect once that opcode has been decoded. matchesConditions tests the var ranges
 * against a ConfigSource, and the sprite getters load from the groupCache archive and memoise
 * results in its secondary cache, keyed by render context. Int fields are written with one
 * constant factor and compared or returned through another; code touching a field reuses that
 * field's existing pair.
 */
public class MapObjectDefinition {

	public int id;
	public int maxX;
	public int fontSize;
	public int normalSpriteId;
	public int hoverSpriteId;
	public boolean castsShadow;
	public int minY;
	public int hoverLabelColour;
	public static final int VALUE_1 = 1;
	public int labelBorderColour;
	/**
	 * One byte per polygon point, filled by opcode 15 after the line colour list.
	 */
	public byte[] lineColourIndices;
	public static final int VALUE_2 = 2;
	public int labelBackgroundColour;
	public int offsetX;
	public boolean shownOnWorldMap;
	public String name;
	public String[] actions;
	public int dashLength;
	int iconSpriteId;
	public String labelText;
	int maxVarValue;
	int varpIndex;
	int varbitIndex;
	int secondMinVarValue;
	int secondMaxVarValue;
	int secondVarpIndex;
	int secondVarbitIndex;
	/**
	 * Polygon points interleaved as x, y, x, y; opcode 15 fills it and the updateBounds methods
	 * scan it in steps of two.
	 */
	public int[] boundsPoints;
	public int minX;
	/**
	 * Stays null until opcode 249 is decoded; every param getter returns its default while it is
	 * null.
	 */
	CacheTable paramTable;
	public int dashGap;
	public boolean shownOnMinimap;
	public int polygonFillColour;
	public int labelColour;
	public static final int VALUE_0 = 0;
	public int dashOffset;
	public int reserved;
	public int offsetY;
	public int[] lineColours;
	int minVarValue;
	/**
	 * Source of both the sprite archive and the secondary cache; every sprite getter dereferences
	 * it, so it has to be set before any of them runs.
	 */
	GroupCache groupCache;
	public int category;
	public int maxY;

	public SpriteRenderer getModel(RenderToolkit renderContext, boolean bSecondary) {
		// bSecondary picks the hover sprite, otherwise the normal sprite, each read back through
		// its own factor.
		int modelId = (bSecondary ? hoverSpriteId * -1729016075 : 81280579 * normalSpriteId);
		// The render context value sits in bits 29 and up, so one sprite built for two contexts
		// gets two cache entries. For example, context 1 and sprite 5 give the key (1 << 29) | 5 =
		// 536870917. Only the low three bits of the context survive the shift, so context 8 shares
		// keys with context 0.
		int resourceId = (((2136987825 * renderContext.contextId) << 29) | modelId);
		// A cached sprite is returned before the archive is touched at all.
		SpriteRenderer model = (SpriteRenderer) groupCache.secondaryCache.get(resourceId);
		if (model != null)
			return model;
		// When the archive has no such file, null comes back and nothing is cached, so a later
		// call checks the archive again.
		if (!groupCache.archive.hasFileStrict(modelId, 743592294))
			return null;
		// The loader can return null, and then model stays null and no cache entry is made.
		SpriteBase spriteBase = SpriteLoader.loadSpriteFirst(groupCache.archive, modelId, 0);
		if (null != spriteBase) {
			model = renderContext.createSprite(spriteBase, true);
			// Stored under the same key the lookup above used, so the next call for this sprite
			// and context is a cache hit.
			groupCache.secondaryCache.put(model, resourceId);
		}
		return model;
	}

	void readValues(PacketBuffer buffer, int dummy) {
		for (;;) {
			// One unsigned byte per opcode; the operands of each opcode follow it directly in the
			// stream.
			int opcode = buffer.readUnsignedByte((byte) -91);
			// Opcode 0 ends the definition, so the buffer is left just past the terminator.
			if (0 == opcode)
				break;
			// readValue consumes exactly the operand bytes of its opcode. An opcode it does not
			// recognise consumes nothing, and its operands would then be read as the next opcodes.
			readValue(buffer, opcode, 753299159);
		}
	}

	// Decodes a single opcode of the definition stream.
	void readValue(PacketBuffer buffer, int opcode, int dummy) {
		// Each branch reads only the bytes its opcode defines, in a fixed order. A later copy of
		// the same opcode overwrites the earlier value, except for opcode 7, whose flags only ever
		// move away from the defaults, and opcode 249, which adds entries to the table.
		if (1 == opcode)
			normalSpriteId = -1542226325 * buffer.readUnsignedShort(-1862615940);
		else if (2 == opcode)
			hoverSpriteId = buffer.readUnsignedShort(-1319062019) * -405246627;
		else if (3 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (4 == opcode)
			labelColour = 1786735217 * buffer.readInt(640751037);
		else if (opcode == 5)
			hoverLabelColour = buffer.readInt(874198153) * -933378975;
		else if (6 == opcode)
			fontSize = -2040972181 * buffer.readUnsignedByte((byte) -62);
		else if (7 == opcode) {
			int flags = buffer.readUnsignedByte((byte) -106);
			// Bit 0 clear turns solid off and bit 1 set turns shownOnMinimap on. Neither branch
			// restores the constructor default, so a second opcode 7 cannot undo the first.
			if (0 == (flags & 0x1))
				shownOnWorldMap = false;
			if ((flags & 0x2) == 2)
				shownOnMinimap = true;
		} else if (8 == opcode)
			buffer.readUnsignedByte((byte) -45);
		else if (9 == opcode) {
			// Opcode 9 sets the first display condition: a varp index, a varbit index, and an
			// inclusive range of values that matchesConditions tests.
			varpIndex = buffer.readUnsignedShort(-1270411918) * 608250759;
			// 65535 on the wire means no varp. It becomes the same stored value the constructor
			// writes, which matchesConditions reads as -1.
			if (65535 == 1311287863 * varpIndex)
				varpIndex = -608250759;
			// The varbit index gets the same 65535 handling as the varp index. When both are set,
			// matchesConditions uses the varbit.
			varbitIndex = buffer.readUnsignedShort(-1713397826) * -2102576761;
			if (65535 == -242533321 * varbitIndex)
				varbitIndex = 2102576761;
			// Both bounds are big smarts and inclusive. For example, 2 and 5 accept the values 2,
			// 3, 4 and 5.
			minVarValue = buffer.readBigSmart(1547338141) * 530247479;
			maxVarValue = buffer.readBigSmart(92569687) * -902812659;
		} else if (opcode >= 10 && opcode <= 14)
			actions[opcode - 10] = buffer.readStringBytes(-217825197);
		else if (opcode == 15) {
			// The point count is one unsigned byte, so there are at most 255 points, which is 510
			// shorts in boundsPoints.
			int count = buffer.readUnsignedByte((byte) -90);
			// Every point is two signed shorts, x then y, so boundsPoints[2k] and boundsPoints[2k
			// + 1] belong to point k.
			boundsPoints = new int[2 * count];
			for (int index = 0; index < count * 2; index++)
				boundsPoints[index] = buffer.readShortSignedE(-398189042);
			// The fill colour comes after all the points and before the line colour list.
			polygonFillColour = buffer.readBigSmart(1891889260) * 1624466815;
			// The line colours carry their own count byte, separate from the point count, so the
			// two lists can differ in length.
			lineColours = new int[buffer.readUnsignedByte((byte) -46)];
			for (int index = 0; index < lineColours.length; index++)
				lineColours[index] = buffer.readBigSmart(92658216);
			// lineColourIndices has one byte per point, not per short, so it holds count bytes.
			lineColourIndices = new byte[count];
			// The index bytes are the last part of opcode 15, so the next opcode starts right
			// after them.
			for (int index = 0; index < count; index++)
				lineColourIndices[index] = buffer.readByte(1422545956);
		} else if (opcode == 16)
			castsShadow = false;
		else if (opcode == 17)
			labelText = buffer.readStringBytes(-217825197);
		else if (opcode == 18)
			iconSpriteId = buffer.readUnsignedShort(733318469) * 453043007;
		else if (19 == opcode)
			category = 467002485 * buffer.readUnsignedShort(-1523343797);
		else if (20 == opcode) {
			// Opcode 20 sets the second display condition with the same layout as opcode 9.
			// matchesConditions only tests it after the first condition has passed.
			secondVarpIndex = buffer.readUnsignedShort(-2089010942) * -427690901;
			// As in opcode 9, 65535 stands for no varp and becomes the constructor's unset value.
			if (65535 == secondVarpIndex * -2080827325)
				secondVarpIndex = 427690901;
			secondVarbitIndex = buffer.readUnsignedShort(-1565626436) * -1052771717;
			if (966972595 * secondVarbitIndex == 65535)
				secondVarbitIndex = 1052771717;
			secondMinVarValue = buffer.readBigSmart(1357713884) * 511855085;
			secondMaxVarValue = buffer.readBigSmart(987642067) * 1524434487;
		} else if (21 == opcode)
			labelBorderColour = buffer.readBigSmart(119544112) * -646266985;
		else if (22 == opcode)
			labelBackgroundColour = buffer.readBigSmart(938876520) * 1535845331;
		else if (23 == opcode) {
			// Three unsigned bytes, each 0 to 255, for the dash length, the gap and the starting
			// offset of the outline dashes.
			dashLength = buffer.readUnsignedByte((byte) -49) * -1296773969;
			dashGap = -292293669 * buffer.readUnsignedByte((byte) -105);
			dashOffset = 1704573797 * buffer.readUnsignedByte((byte) -31);
		} else if (opcode == 24) {
			// Signed offsets, so a label or marker can move left or up as well as right or down.
			offsetX = -202299883 * buffer.readShortSignedE(-398189042);
			offsetY = 1495849079 * buffer.readShortSignedE(-398189042);
		} else if (opcode == 249) {
			// Keyed parameters, each either a string or an int.
			int count = buffer.readUnsignedByte((byte) -33);
			// The table is only created when none exists yet. A second opcode 249 adds to the
			// first table, whose capacity was sized from the first count only.
			if (null == paramTable) {
				int capacity = ModelDecoder.nextPowerOfTwo(count, 1994884714);
				paramTable = new CacheTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				// A flag byte of exactly 1 marks a string value; any other flag reads a big smart
				// int.
				boolean bString = 1 == buffer.readUnsignedByte((byte) -46);
				int key = buffer.readInt(896023907);
				LinkedNode node;
				if (bString)
					node = new ObjectNode(buffer.readStringBytes(-217825197));
				else
					node = new IntValueNode(buffer.readBigSmart(546198411));
				// The key is the four-byte int read just before the value, so a string key and an
				// int key never share a table slot by type.
				paramTable.putNode(node, key);
			}
		}
	}

	/**
	 * Needs boundsPoints from opcode 15; without it, minX, minY, maxX and maxY keep their
	 * constructor values.
	 */
	void updateBounds(int dummy) {
		if (boundsPoints != null) {
			for (int index = 0; index < boundsPoints.length; index += 2) {
				// Because of the else-if, a point that lowers the minimum is not compared with the
				// maximum in the same step. With one point, only minX changes if x is below the
				// start value, and maxX stays at its start value.
				if (boundsPoints[index] < minX * -441418775)
					minX = -647623591 * boundsPoints[index];
				else if (boundsPoints[index] > maxX * 179447655)
					maxX = boundsPoints[index] * -250543017;
				// The y coordinate at the odd index is tested on its own, with the same else-if
				// rule as x.
				if (boundsPoints[index + 1] < minY * -2014390095)
					minY = 278949969 * boundsPoints[index + 1];
				else if (boundsPoints[index + 1] > maxY * -1577603107)
					maxY = -561700747 * boundsPoints[index + 1];
			}
		}
	}

	/**
	 * Finds the first condition's value from the varbit when one is set, otherwise from the varp.
	 * With neither set, it returns true without looking at the second condition.
	 */
	public boolean matchesConditions(ConfigSource dataSource, ValueReader comparator) {
		int i;
		// The varbit is read through the node that getNodeWithSub returns for DataType.dataType1;
		// readSlot pulls the value out of that node.
		if (-242533321 * varbitIndex != -1)
			i = comparator.readSlot(dataSource.getNodeWithSub(DataType.dataType1, -242533321 * varbitIndex, 1330924085),
					-1678620996);
		else if (-1 == 1311287863 * varpIndex)
			return true;
		else
			i = comparator.readFrameLength(dataSource.getConfigB(1311287863 * varpIndex, (byte) 62), (byte) 116);
		// The test is inclusive at both ends. With min 2 and max 5, a value of 5 goes on to the
		// second test and a value of 6 returns false.
		if (i >= -1669597561 * minVarValue && i <= -949091643 * maxVarValue) {
			int j = 0;
			// j keeps 0 only on the path that returns true, so the range test below always sees a
			// value that was read.
			if (-1 != 966972595 * secondVarbitIndex)
				j = comparator.readSlot(
						dataSource.getNodeWithSub(DataType.dataType1, 966972595 * secondVarbitIndex, 2032561338), -1626111345);
			else if (-2080827325 * secondVarpIndex == -1)
				return true;
			else
				j = comparator.readFrameLength(dataSource.getConfigB(-2080827325 * secondVarpIndex, (byte) 34), (byte) 103);
			// Both conditions have to hold for true; failing either range gives false.
			if (j >= secondMinVarValue * -775193627 && j <= secondMaxVarValue * -330330233)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Same cache key, lookup, archive check and load as getModel, with a different check argument.
	 */
	public SpriteRenderer getNormalOrHoverSprite(RenderToolkit renderContext, boolean bSecondary, int dummy) {
		int modelId = (bSecondary ? hoverSpriteId * -1729016075 : 81280579 * normalSpriteId);
		int resourceId = (((2136987825 * renderContext.contextId) << 29) | modelId);
		SpriteRenderer model = (SpriteRenderer) groupCache.secondaryCache.get(resourceId);
		if (model != null)
			return model;
		if (!groupCache.archive.hasFileStrict(modelId, -658251618))
			return null;
		SpriteBase spriteBase = SpriteLoader.loadSpriteFirst(groupCache.archive, modelId, 0);
		if (null != spriteBase) {
			model = renderContext.createSprite(spriteBase, true);
			groupCache.secondaryCache.put(model, resourceId);
		}
		return model;
	}

	public SpriteRenderer getMapIconSprite(RenderToolkit renderContext, byte dummy) {
		// Bit 17 (131072) is set in the icon key. Sprite ids from unsigned shorts stay below it,
		// so an icon entry cannot clash with a normal or hover entry for the same id and context.
		SpriteRenderer model = (SpriteRenderer) groupCache.secondaryCache
				.get(-303002433 * iconSpriteId | 131072 | (2136987825 * renderContext.contextId) << 29);
		if (null != model)
			return model;
		groupCache.archive.hasFileStrict(-303002433 * iconSpriteId, -149415550);
		// The icon is loaded even when the file check above reports the file missing. A null load
		// leaves model null and caches nothing.
		SpriteBase spriteBase = SpriteLoader.loadSpriteFirst(groupCache.archive, -303002433 * iconSpriteId, 0);
		if (null != spriteBase) {
			model = renderContext.createSprite(spriteBase, true);
			// Cached under the same bit-17 key the lookup used.
			groupCache.secondaryCache.put(model, -303002433 * iconSpriteId | 131072
					| (2136987825 * renderContext.contextId) << 29);
		}
		return model;
	}

	/**
	 * Returns defaultValue when there is no table or the key is absent.
	 */
	public int getParamInt(int key, int defaultValue, int dummy) {
		if (null == paramTable)
			return defaultValue;
		// The entry has to have been stored as an int by opcode 249. A string entry under this key
		// makes the cast throw ClassCastException.
		IntValueNode node = (IntValueNode) paramTable.takeByKey(key);
		if (node == null)
			return defaultValue;
		// The stored value is read back through the node's own factor before it is returned.
		return node.storedValue * -1305247723;
	}

	/**
	 * The string counterpart of getParamInt. An int entry under the key makes the ObjectNode cast
	 * throw.
	 */
	public String getParamString(int key, String defaultValue, int dummy) {
		if (paramTable == null)
			return defaultValue;
		ObjectNode node = (ObjectNode) paramTable.takeByKey(key);
		if (null == node)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Same scan and else-if rule as updateBounds.
	 */
	void updateBoundsAlt() {
		if (boundsPoints != null) {
			for (int i = 0; i < boundsPoints.length; i += 2) {
				if (boundsPoints[i] < minX * -441418775)
					minX = -647623591 * boundsPoints[i];
				else if (boundsPoints[i] > maxX * 179447655)
					maxX = boundsPoints[i] * -250543017;
				if (boundsPoints[i + 1] < minY * -2014390095)
					minY = 278949969 * boundsPoints[i + 1];
				else if (boundsPoints[i + 1] > maxY * -1577603107)
					maxY = -561700747 * boundsPoints[i + 1];
			}
		}
	}

	/**
	 * Despite the name, this decodes one opcode exactly as readValue does and has no loop; the
	 * caller has to read the opcode byte and stop at 0.
	 */
	void readValuesAlt(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			normalSpriteId = -1542226325 * buffer.readUnsignedShort(-1191318349);
		else if (2 == opcode)
			hoverSpriteId = buffer.readUnsignedShort(701307775) * -405246627;
		else if (3 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (4 == opcode)
			labelColour = 1786735217 * buffer.readInt(749914105);
		else if (opcode == 5)
			hoverLabelColour = buffer.readInt(-24214368) * -933378975;
		else if (6 == opcode)
			fontSize = -2040972181 * buffer.readUnsignedByte((byte) -98);
		else if (7 == opcode) {
			int flags = buffer.readUnsignedByte((byte) -125);
			if (0 == (flags & 0x1))
				shownOnWorldMap = false;
			if ((flags & 0x2) == 2)
				shownOnMinimap = true;
		} else if (8 == opcode)
			buffer.readUnsignedByte((byte) -90);
		else if (9 == opcode) {
			varpIndex = buffer.readUnsignedShort(-2111180919) * 608250759;
			if (65535 == 1311287863 * varpIndex)
				varpIndex = -608250759;
			varbitIndex = buffer.readUnsignedShort(-1016860212) * -2102576761;
			if (65535 == -242533321 * varbitIndex)
				varbitIndex = 2102576761;
			minVarValue = buffer.readBigSmart(797704538) * 530247479;
			maxVarValue = buffer.readBigSmart(1982826016) * -902812659;
		} else if (opcode >= 10 && opcode <= 14)
			actions[opcode - 10] = buffer.readStringBytes(-217825197);
		else if (opcode == 15) {
			int count = buffer.readUnsignedByte((byte) -107);
			boundsPoints = new int[2 * count];
			for (int index = 0; index < count * 2; index++)
				boundsPoints[index] = buffer.readShortSignedE(-398189042);
			polygonFillColour = buffer.readBigSmart(1788503917) * 1624466815;
			lineColours = new int[buffer.readUnsignedByte((byte) -69)];
			for (int index = 0; index < lineColours.length; index++)
				lineColours[index] = buffer.readBigSmart(213010135);
			lineColourIndices = new byte[count];
			for (int index = 0; index < count; index++)
				lineColourIndices[index] = buffer.readByte(1400125509);
		} else if (opcode == 16)
			castsShadow = false;
		else if (opcode == 17)
			labelText = buffer.readStringBytes(-217825197);
		else if (opcode == 18)
			iconSpriteId = buffer.readUnsignedShort(195287849) * 453043007;
		else if (19 == opcode)
			category = 467002485 * buffer.readUnsignedShort(-1265645344);
		else if (20 == opcode) {
			secondVarpIndex = buffer.readUnsignedShort(-1091522459) * -427690901;
			if (65535 == secondVarpIndex * -2080827325)
				secondVarpIndex = 427690901;
			secondVarbitIndex = buffer.readUnsignedShort(-1199890160) * -1052771717;
			if (966972595 * secondVarbitIndex == 65535)
				secondVarbitIndex = 1052771717;
			secondMinVarValue = buffer.readBigSmart(864799494) * 511855085;
			secondMaxVarValue = buffer.readBigSmart(2079248602) * 1524434487;
		} else if (21 == opcode)
			labelBorderColour = buffer.readBigSmart(70705386) * -646266985;
		else if (22 == opcode)
			labelBackgroundColour = buffer.readBigSmart(2119144586) * 1535845331;
		else if (23 == opcode) {
			dashLength = buffer.readUnsignedByte((byte) -49) * -1296773969;
			dashGap = -292293669 * buffer.readUnsignedByte((byte) -71);
			dashOffset = 1704573797 * buffer.readUnsignedByte((byte) -65);
		} else if (opcode == 24) {
			offsetX = -202299883 * buffer.readShortSignedE(-398189042);
			offsetY = 1495849079 * buffer.readShortSignedE(-398189042);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -30);
			if (null == paramTable) {
				int capacity = ModelDecoder.nextPowerOfTwo(count, 1821639391);
				paramTable = new CacheTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean bString = 1 == buffer.readUnsignedByte((byte) -80);
				int key = buffer.readInt(248676291);
				LinkedNode node;
				if (bString)
					node = new ObjectNode(buffer.readStringBytes(-217825197));
				else
					node = new IntValueNode(buffer.readBigSmart(82081684));
				paramTable.putNode(node, key);
			}
		}
	}

	/**
	 * Another single-opcode decoder that matches readValue branch for branch.
	 */
	void readValuesAltB(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			normalSpriteId = -1542226325 * buffer.readUnsignedShort(-1062865456);
		else if (2 == opcode)
			hoverSpriteId = buffer.readUnsignedShort(-1242718485) * -405246627;
		else if (3 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (4 == opcode)
			labelColour = 1786735217 * buffer.readInt(567211756);
		else if (opcode == 5)
			hoverLabelColour = buffer.readInt(-81277386) * -933378975;
		else if (6 == opcode)
			fontSize = -2040972181 * buffer.readUnsignedByte((byte) -39);
		else if (7 == opcode) {
			int flags = buffer.readUnsignedByte((byte) -5);
			if (0 == (flags & 0x1))
				shownOnWorldMap = false;
			if ((flags & 0x2) == 2)
				shownOnMinimap = true;
		} else if (8 == opcode)
			buffer.readUnsignedByte((byte) -97);
		else if (9 == opcode) {
			varpIndex = buffer.readUnsignedShort(-1539757945) * 608250759;
			if (65535 == 1311287863 * varpIndex)
				varpIndex = -608250759;
			varbitIndex = buffer.readUnsignedShort(-1751035036) * -2102576761;
			if (65535 == -242533321 * varbitIndex)
				varbitIndex = 2102576761;
			minVarValue = buffer.readBigSmart(1011547558) * 530247479;
			maxVarValue = buffer.readBigSmart(1898590902) * -902812659;
		} else if (opcode >= 10 && opcode <= 14)
			actions[opcode - 10] = buffer.readStringBytes(-217825197);
		else if (opcode == 15) {
			int count = buffer.readUnsignedByte((byte) -5);
			boundsPoints = new int[2 * count];
			for (int index = 0; index < count * 2; index++)
				boundsPoints[index] = buffer.readShortSignedE(-398189042);
			polygonFillColour = buffer.readBigSmart(7723065) * 1624466815;
			lineColours = new int[buffer.readUnsignedByte((byte) -18)];
			for (int index = 0; index < lineColours.length; index++)
				lineColours[index] = buffer.readBigSmart(1898749610);
			lineColourIndices = new byte[count];
			for (int index = 0; index < count; index++)
				lineColourIndices[index] = buffer.readByte(393818358);
		} else if (opcode == 16)
			castsShadow = false;
		else if (opcode == 17)
			labelText = buffer.readStringBytes(-217825197);
		else if (opcode == 18)
			iconSpriteId = buffer.readUnsignedShort(-591573681) * 453043007;
		else if (19 == opcode)
			category = 467002485 * buffer.readUnsignedShort(-993182523);
		else if (20 == opcode) {
			secondVarpIndex = buffer.readUnsignedShort(-1261687715) * -427690901;
			if (65535 == secondVarpIndex * -2080827325)
				secondVarpIndex = 427690901;
			secondVarbitIndex = buffer.readUnsignedShort(-1573425654) * -1052771717;
			if (966972595 * secondVarbitIndex == 65535)
				secondVarbitIndex = 1052771717;
			secondMinVarValue = buffer.readBigSmart(2131943735) * 511855085;
			secondMaxVarValue = buffer.readBigSmart(1102156220) * 1524434487;
		} else if (21 == opcode)
			labelBorderColour = buffer.readBigSmart(86498183) * -646266985;
		else if (22 == opcode)
			labelBackgroundColour = buffer.readBigSmart(1421566021) * 1535845331;
		else if (23 == opcode) {
			dashLength = buffer.readUnsignedByte((byte) -43) * -1296773969;
			dashGap = -292293669 * buffer.readUnsignedByte((byte) -55);
			dashOffset = 1704573797 * buffer.readUnsignedByte((byte) -6);
		} else if (opcode == 24) {
			offsetX = -202299883 * buffer.readShortSignedE(-398189042);
			offsetY = 1495849079 * buffer.readShortSignedE(-398189042);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -120);
			if (null == paramTable) {
				int capacity = ModelDecoder.nextPowerOfTwo(count, -804716118);
				paramTable = new CacheTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean bString = 1 == buffer.readUnsignedByte((byte) -30);
				int key = buffer.readInt(721877671);
				LinkedNode node;
				if (bString)
					node = new ObjectNode(buffer.readStringBytes(-217825197));
				else
					node = new IntValueNode(buffer.readBigSmart(481177999));
				paramTable.putNode(node, key);
			}
		}
	}

	/**
	 * Another single-opcode decoder that matches readValue branch for branch.
	 */
	void readValuesAltC(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			normalSpriteId = -1542226325 * buffer.readUnsignedShort(-1002281750);
		else if (2 == opcode)
			hoverSpriteId = buffer.readUnsignedShort(-565109193) * -405246627;
		else if (3 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (4 == opcode)
			labelColour = 1786735217 * buffer.readInt(1128755932);
		else if (opcode == 5)
			hoverLabelColour = buffer.readInt(1832803778) * -933378975;
		else if (6 == opcode)
			fontSize = -2040972181 * buffer.readUnsignedByte((byte) -53);
		else if (7 == opcode) {
			int flags = buffer.readUnsignedByte((byte) -47);
			if (0 == (flags & 0x1))
				shownOnWorldMap = false;
			if ((flags & 0x2) == 2)
				shownOnMinimap = true;
		} else if (8 == opcode)
			buffer.readUnsignedByte((byte) -36);
		else if (9 == opcode) {
			varpIndex = buffer.readUnsignedShort(-1719345648) * 608250759;
			if (65535 == 1311287863 * varpIndex)
				varpIndex = -608250759;
			varbitIndex = buffer.readUnsignedShort(-1137580148) * -2102576761;
			if (65535 == -242533321 * varbitIndex)
				varbitIndex = 2102576761;
			minVarValue = buffer.readBigSmart(167678674) * 530247479;
			maxVarValue = buffer.readBigSmart(639853470) * -902812659;
		} else if (opcode >= 10 && opcode <= 14)
			actions[opcode - 10] = buffer.readStringBytes(-217825197);
		else if (opcode == 15) {
			int count = buffer.readUnsignedByte((byte) -124);
			boundsPoints = new int[2 * count];
			for (int index = 0; index < count * 2; index++)
				boundsPoints[index] = buffer.readShortSignedE(-398189042);
			polygonFillColour = buffer.readBigSmart(1874678134) * 1624466815;
			lineColours = new int[buffer.readUnsignedByte((byte) -70)];
			for (int index = 0; index < lineColours.length; index++)
				lineColours[index] = buffer.readBigSmart(482491250);
			lineColourIndices = new byte[count];
			for (int index = 0; index < count; index++)
				lineColourIndices[index] = buffer.readByte(-1271803344);
		} else if (opcode == 16)
			castsShadow = false;
		else if (opcode == 17)
			labelText = buffer.readStringBytes(-217825197);
		else if (opcode == 18)
			iconSpriteId = buffer.readUnsignedShort(-35512565) * 453043007;
		else if (19 == opcode)
			category = 467002485 * buffer.readUnsignedShort(-2131439530);
		else if (20 == opcode) {
			secondVarpIndex = buffer.readUnsignedShort(-2085387966) * -427690901;
			if (65535 == secondVarpIndex * -2080827325)
				secondVarpIndex = 427690901;
			secondVarbitIndex = buffer.readUnsignedShort(-1422636902) * -1052771717;
			if (966972595 * secondVarbitIndex == 65535)
				secondVarbitIndex = 1052771717;
			secondMinVarValue = buffer.readBigSmart(279030571) * 511855085;
			secondMaxVarValue = buffer.readBigSmart(1061081736) * 1524434487;
		} else if (21 == opcode)
			labelBorderColour = buffer.readBigSmart(1656349993) * -646266985;
		else if (22 == opcode)
			labelBackgroundColour = buffer.readBigSmart(1480169448) * 1535845331;
		else if (23 == opcode) {
			dashLength = buffer.readUnsignedByte((byte) -32) * -1296773969;
			dashGap = -292293669 * buffer.readUnsignedByte((byte) -110);
			dashOffset = 1704573797 * buffer.readUnsignedByte((byte) -73);
		} else if (opcode == 24) {
			offsetX = -202299883 * buffer.readShortSignedE(-398189042);
			offsetY = 1495849079 * buffer.readShortSignedE(-398189042);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -59);
			if (null == paramTable) {
				int capacity = ModelDecoder.nextPowerOfTwo(count, -704574011);
				paramTable = new CacheTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean bString = 1 == buffer.readUnsignedByte((byte) -126);
				int key = buffer.readInt(703372445);
				LinkedNode node;
				if (bString)
					node = new ObjectNode(buffer.readStringBytes(-217825197));
				else
					node = new IntValueNode(buffer.readBigSmart(582462410));
				paramTable.putNode(node, key);
			}
		}
	}

	/**
	 * Same scan and else-if rule as updateBounds.
	 */
	void updateBoundsAltB() {
		if (boundsPoints != null) {
			for (int i = 0; i < boundsPoints.length; i += 2) {
				if (boundsPoints[i] < minX * -441418775)
					minX = -647623591 * boundsPoints[i];
				else if (boundsPoints[i] > maxX * 179447655)
					maxX = boundsPoints[i] * -250543017;
				if (boundsPoints[i + 1] < minY * -2014390095)
					minY = 278949969 * boundsPoints[i + 1];
				else if (boundsPoints[i + 1] > maxY * -1577603107)
					maxY = -561700747 * boundsPoints[i + 1];
			}
		}
	}

	/**
	 * Same scan and else-if rule as updateBounds.
	 */
	void updateBoundsAltC() {
		if (boundsPoints != null) {
			for (int i = 0; i < boundsPoints.length; i += 2) {
				if (boundsPoints[i] < minX * -441418775)
					minX = -647623591 * boundsPoints[i];
				else if (boundsPoints[i] > maxX * 179447655)
					maxX = boundsPoints[i] * -250543017;
				if (boundsPoints[i + 1] < minY * -2014390095)
					minY = 278949969 * boundsPoints[i + 1];
				else if (boundsPoints[i + 1] > maxY * -1577603107)
					maxY = -561700747 * boundsPoints[i + 1];
			}
		}
	}

	/**
	 * Same scan and else-if rule as updateBounds.
	 */
	void updateBoundsAltD() {
		if (boundsPoints != null) {
			for (int i = 0; i < boundsPoints.length; i += 2) {
				if (boundsPoints[i] < minX * -441418775)
					minX = -647623591 * boundsPoints[i];
				else if (boundsPoints[i] > maxX * 179447655)
					maxX = boundsPoints[i] * -250543017;
				if (boundsPoints[i + 1] < minY * -2014390095)
					minY = 278949969 * boundsPoints[i + 1];
				else if (boundsPoints[i + 1] > maxY * -1577603107)
					maxY = -561700747 * boundsPoints[i + 1];
			}
		}
	}

	/**
	 * Same two-condition test as matchesConditions, including returning true when the first
	 * condition has neither a varbit nor a varp.
	 */
	public boolean matchesConditionsAlt(ConfigSource dataSource, ValueReader comparator, short dummy) {
		int value;
		if (-242533321 * varbitIndex != -1)
			value = comparator.readSlot(dataSource.getNodeWithSub(DataType.dataType1, -242533321 * varbitIndex, 1066532936),
					1634683597);
		else if (-1 == 1311287863 * varpIndex)
			return true;
		else
			value = comparator.readFrameLength(dataSource.getConfigB(1311287863 * varpIndex, (byte) 102), (byte) 113);
		if (value >= -1669597561 * minVarValue && value <= -949091643 * maxVarValue) {
			int secondValue = 0;
			if (-1 != 966972595 * secondVarbitIndex)
				secondValue = comparator.readSlot(
						dataSource.getNodeWithSub(DataType.dataType1, 966972595 * secondVarbitIndex, 1328203127), 1126275356);
			else if (-2080827325 * secondVarpIndex == -1)
				return true;
			else
				secondValue = comparator.readFrameLength(dataSource.getConfigB(-2080827325 * secondVarpIndex, (byte) 79), (byte) 98);
			if (secondValue >= secondMinVarValue * -775193627 && secondValue <= secondMaxVarValue * -330330233)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Same two-condition test as matchesConditions.
	 */
	public boolean matchesConditionsAltB(ConfigSource dataSource, ValueReader comparator) {
		int i;
		if (-242533321 * varbitIndex != -1)
			i = comparator.readSlot(dataSource.getNodeWithSub(DataType.dataType1, -242533321 * varbitIndex, 2102910268),
					-518573978);
		else if (-1 == 1311287863 * varpIndex)
			return true;
		else
			i = comparator.readFrameLength(dataSource.getConfigB(1311287863 * varpIndex, (byte) 70), (byte) 11);
		if (i >= -1669597561 * minVarValue && i <= -949091643 * maxVarValue) {
			int j = 0;
			if (-1 != 966972595 * secondVarbitIndex)
				j = comparator.readSlot(
						dataSource.getNodeWithSub(DataType.dataType1, 966972595 * secondVarbitIndex, 1262135634), 329428202);
			else if (-2080827325 * secondVarpIndex == -1)
				return true;
			else
				j = comparator.readFrameLength(dataSource.getConfigB(-2080827325 * secondVarpIndex, (byte) 7), (byte) 108);
			if (j >= secondMinVarValue * -775193627 && j <= secondMaxVarValue * -330330233)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * The same terminator loop as readValues, handing each opcode to readValue.
	 */
	void readAllValues(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -86);
			if (0 == opcode)
				break;
			readValue(buffer, opcode, -1723142003);
		}
	}

	/**
	 * Same cached sprite lookup as getModel.
	 */
	public SpriteRenderer getModelB(RenderToolkit renderContext, boolean bSecondary) {
		int modelId = (bSecondary ? hoverSpriteId * -1729016075 : 81280579 * normalSpriteId);
		int resourceId = (((2136987825 * renderContext.contextId) << 29) | modelId);
		SpriteRenderer model = (SpriteRenderer) groupCache.secondaryCache.get(resourceId);
		if (model != null)
			return model;
		if (!groupCache.archive.hasFileStrict(modelId, 1349209141))
			return null;
		SpriteBase spriteBase = SpriteLoader.loadSpriteFirst(groupCache.archive, modelId, 0);
		if (null != spriteBase) {
			model = renderContext.createSprite(spriteBase, true);
			groupCache.secondaryCache.put(model, resourceId);
		}
		return model;
	}

	/**
	 * Most defaults are -1 times the write factor of the field's opcode. For example,
	 * normalSpriteId 1542226325 is -1542226325 * -1, which is the same value opcode 1 would store
	 * for -1.
	 */
	MapObjectDefinition() {
		normalSpriteId = 1542226325;
		hoverSpriteId = 405246627;
		hoverLabelColour = 933378975;
		// With no opcode 6, the font size reads as 0.
		fontSize = 0;
		// Shown on the world map unless opcode 7 arrives with bit 0 clear; shown on the minimap
		// only once opcode 7 sets bit 1.
		shownOnWorldMap = true;
		shownOnMinimap = false;
		// Five slots, one for each of the opcodes 10 to 14, which write index opcode minus 10.
		actions = new String[5];
		iconSpriteId = -453043007;
		varpIndex = -608250759;
		varbitIndex = 2102576761;
		secondVarpIndex = 427690901;
		secondVarbitIndex = 1052771717;
		minX = -1499860057;
		minY = 1868533679;
		// Integer.MIN_VALUE times an odd factor is still Integer.MIN_VALUE, so the max fields read
		// back as the lowest int and any point x above it can replace it.
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
		dashLength = 1296773969;
		dashGap = 292293669;
		dashOffset = -1704573797;
		// True unless opcode 16 appears; nothing in the decoder sets it back.
		castsShadow = true;
		category = -467002485;
	}

	/**
	 * Same cached sprite lookup as getModel.
	 */
	public SpriteRenderer getModelC(RenderToolkit renderContext, boolean bSecondary) {
		int modelId = (bSecondary ? hoverSpriteId * -1729016075 : 81280579 * normalSpriteId);
		int resourceId = (((2136987825 * renderContext.contextId) << 29) | modelId);
		SpriteRenderer model = (SpriteRenderer) groupCache.secondaryCache.get(resourceId);
		if (model != null)
			return model;
		if (!groupCache.archive.hasFileStrict(modelId, 680476725))
			return null;
		SpriteBase spriteBase = SpriteLoader.loadSpriteFirst(groupCache.archive, modelId, 0);
		if (null != spriteBase) {
			model = renderContext.createSprite(spriteBase, true);
			groupCache.secondaryCache.put(model, resourceId);
		}
		return model;
	}

	/**
	 * Same cached sprite lookup as getModel.
	 */
	public SpriteRenderer getModelD(RenderToolkit renderContext, boolean bSecondary) {
		int modelId = (bSecondary ? hoverSpriteId * -1729016075 : 81280579 * normalSpriteId);
		int resourceId = (((2136987825 * renderContext.contextId) << 29) | modelId);
		SpriteRenderer model = (SpriteRenderer) groupCache.secondaryCache.get(resourceId);
		if (model != null)
			return model;
		if (!groupCache.archive.hasFileStrict(modelId, 308720787))
			return null;
		SpriteBase spriteBase = SpriteLoader.loadSpriteFirst(groupCache.archive, modelId, 0);
		if (null != spriteBase) {
			model = renderContext.createSprite(spriteBase, true);
			groupCache.secondaryCache.put(model, resourceId);
		}
		return model;
	}

	/**
	 * Same lookup and defaults as getParamInt.
	 */
	public int getParamIntAlt(int key, int defaultValue) {
		if (null == paramTable)
			return defaultValue;
		IntValueNode node = (IntValueNode) paramTable.takeByKey(key);
		if (node == null)
			return defaultValue;
		return node.storedValue * -1305247723;
	}

	/**
	 * Same lookup, defaults and cast rule as getParamString.
	 */
	public String getParamStringAlt(int key, String defaultValue) {
		if (paramTable == null)
			return defaultValue;
		ObjectNode node = (ObjectNode) paramTable.takeByKey(key);
		if (null == node)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Same lookup, defaults and cast rule as getParamString.
	 */
	public String getParamStringAltB(int key, String defaultValue) {
		if (paramTable == null)
			return defaultValue;
		ObjectNode node = (ObjectNode) paramTable.takeByKey(key);
		if (null == node)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Same lookup, defaults and cast rule as getParamString.
	 */
	public String getParamStringAltC(int key, String defaultValue) {
		if (paramTable == null)
			return defaultValue;
		ObjectNode node = (ObjectNode) paramTable.takeByKey(key);
		if (null == node)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Same lookup, defaults and cast rule as getParamString.
	 */
	public String getParamStringAltD(int key, String defaultValue) {
		if (paramTable == null)
			return defaultValue;
		ObjectNode node = (ObjectNode) paramTable.takeByKey(key);
		if (null == node)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Takes two strings off the script object stack and, unless the client state below blocks it,
	 * queues them as one type22 packet with a length prefix.
	 */
	static final void sendStringPacket(ScriptState scriptState, int dummy) {
		// The stack pointer moves before the checks, so the two strings are consumed even when no
		// packet is sent.
		scriptState.objectStackPointer -= -1811494574;
		// The first string sits at the new pointer position and the second at the slot after it.
		String firstString = (String) scriptState.objectStack[scriptState.objectStackPointer * 157384601];
		String secondString = (String) scriptState.objectStack[1 + scriptState.objectStackPointer * 157384601];
		// Nothing is sent when the tier reads 0 and either hideAllPrivate is set, or the scene is
		// ready without chatFilterOverride.
		if (0 == client.attackTier * -1390382739 && (client.sceneReady && !client.chatFilterOverride || client.hideAllPrivate))
			return;
		// The packet is built with this queue's cipher and pushed onto the same queue at the end.
		OutgoingPacketQueue queue = SceneMarkers.getActiveInterfaceSet(1142278473);
		OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type22, queue.cipher, -860167036);
		// The placeholder length short is written before start is taken, so the length counts only
		// the two strings written below.
		packet.buffer.writeShort(0, -2017511584);
		int start = packet.buffer.position * -1122588973;
		// The two strings go out through different writers, writeCString for the first and
		// SteeringBehaviour.putString for the second, so they need not share an encoding.
		packet.buffer.writeCString(firstString, (byte) 16);
		SteeringBehaviour.putString(packet.buffer, secondString, 1852570770);
		// Fills in the placeholder with the bytes written since start, which is the combined size
		// of the two strings.
		packet.buffer.writeShortAt(-1122588973 * packet.buffer.position - start, (byte) 0);
		// The packet is only queued once its length field has been filled in.
		queue.pushSegment(packet, 175034854);
	}

	/**
	 * Moves the int stack pointer and writes the value of the renderer's current scene type into
	 * the slot just below the pointer's new position.
	 */
	static final void pushVersion(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SceneLoader.renderer.getSceneType(157384601).value
				* -585764257;
	}

	/**
	 * Pops a script string, trims it when popIntArgs finds arguments for it, and installs the
	 * script that buildScriptArgs builds as the object's option handler.
	 */
	static final void setStringResult(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
		String script = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// A non-null result from popIntArgs drops the last character of the script string before
		// it is built; a one-character string becomes empty.
		if (Counter.popIntArgs(script, state, (byte) 118) != null)
			script = script.substring(0, script.length() - 1);
		// buildScriptArgs gets the same state, so it can read whatever popIntArgs left on the
		// stacks.
		objectDef.optionHandler = ClientStateController.buildScriptArgs(script, state, 336289647);
		// Set only after optionHandler is assigned, so the flag never points at a handler from an
		// earlier call.
		objectDef.hasEventHandlers = true;
	}
}
