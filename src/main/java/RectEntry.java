/**
 * Holds four values read from a PacketBuffer in this order: an unsigned short, an int and two
 * unsigned bytes, each kept multiplied by a constant. Every apply variant multiplies them by read
 * constants and passes them to TypedValueTable.setPackedBitsAt, and the variants differ only in
 * the last argument. Two static helpers sit alongside: canPlaceAt checks the wall, game object and
 * ground decoration that the scene reports at one position, and highestBitIndex counts the bits a
 * value needs.
 */
public class RectEntry extends LookupUpdate {
	final AttributeList owner;
	int first;
	int second;
	int third;
	int fourth;

	@Override
	void readExtended(PacketBuffer buffer) {
		first = buffer.readUnsignedShort(-1024153643) * 2127741861;
		second = buffer.readInt(90601331) * -1274086313;
		third = buffer.readUnsignedByte((byte) -4) * -195250357;
		fourth = buffer.readUnsignedByte((byte) -40) * 1102479829;
	}

	@Override
	void readTagged(PacketBuffer buffer, int dummy) {
		try {
			first = buffer.readUnsignedShort(-1141922646) * 2127741861;
			second = buffer.readInt(886054629) * -1274086313;
			third = buffer.readUnsignedByte((byte) -42) * -195250357;
			fourth = buffer.readUnsignedByte((byte) -38) * 1102479829;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ale.y(" + ')');
		}
	}

	RectEntry(AttributeList entrylist) {
		try {
			owner = entrylist;
			// Seeds first with a constant, so an apply before any read passes a set value rather
			// than zero.
			first = -2127741861;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ale.<init>(" + ')');
		}
	}

	@Override
	void readStandard(PacketBuffer buffer) {
		first = buffer.readUnsignedShort(-1647586515) * 2127741861;
		second = buffer.readInt(2121841990) * -1274086313;
		third = buffer.readUnsignedByte((byte) -120) * -195250357;
		fourth = buffer.readUnsignedByte((byte) -6) * 1102479829;
	}

	@Override
	void applyTagged(TypedValueTable entrywriter, byte dummy) {
		try {
			entrywriter.setPackedBitsAt(first * 1285712941, -1330663577 * second,
					third * -697918877, fourth * 1503309693, -394085156);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ale.c(" + ')');
		}
	}

	@Override
	void applySecondary(TypedValueTable entrywriter) {
		entrywriter.setPackedBitsAt(first * 1285712941, -1330663577 * second,
				third * -697918877, fourth * 1503309693, -998290891);
	}

	@Override
	void applyTertiary(TypedValueTable entrywriter) {
		entrywriter.setPackedBitsAt(first * 1285712941, -1330663577 * second,
				third * -697918877, fourth * 1503309693, -1252849411);
	}

	@Override
	void applyQuaternary(TypedValueTable entrywriter) {
		entrywriter.setPackedBitsAt(first * 1285712941, -1330663577 * second,
				third * -697918877, fourth * 1503309693, -922590723);
	}

	@Override
	void applyPrimary(TypedValueTable entrywriter) {
		entrywriter.setPackedBitsAt(first * 1285712941, -1330663577 * second,
				third * -697918877, fourth * 1503309693, -940662009);
	}

	static boolean canPlaceAt(int x, int y, int z, int dummy) {
		try {
			SceneData collisionflags = client.worldMap.getRenderer((byte) -1);
			// Starts true and ANDs in isClear for each object found. A position with no objects
			// yields true, and any single object that is not clear makes the result false.
			boolean result = true;
			SceneObject sceneobject = (SceneObject) ((collisionflags
					.getWall(x, y, z, -1712628189)));
			if (sceneobject != null) {
				result &= SceneChecks.isClear(sceneobject, -1056863505);
			}
			SceneObject sceneobject1 = (SceneObject) ((collisionflags
					.getGameObject(x, y, z, client.defaultLocFilter, -1743114992)));
			if (null != sceneobject1) {
				result &= SceneChecks.isClear(sceneobject1, -1265288011);
			}
			SceneObject sceneobject2 = (SceneObject) ((collisionflags
					.getGroundDecoration(x, y, z, -454127820)));
			if (null != sceneobject2) {
				result &= SceneChecks.isClear(sceneobject2, 1583074470);
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ale.x(" + ')');
		}
	}

	// Number of bits needed to represent the value (32 for negative values)
	public static int highestBitIndex(int value, int dummy) {
		try {
			int index = 0;

			// A negative value fails >= 65536, so it is tested separately; the unsigned shift then
			// counts the sign bit as a magnitude bit.
			if (value < 0 || value >= 65536) {
				value >>>= 16;
				index += 16;
			}

			if (value >= 256) {
				value >>>= 8;
				index += 8;
			}

			if (value >= 16) {
				value >>>= 4;
				index += 4;
			}

			if (value >= 4) {
				value >>>= 2;
				index += 2;
			}

			if (value >= 1) {
				value >>>= 1;
				index++;
			}

			// After the last step, value is 0 or 1, and that top bit is added here. For 255: 4 + 2
			// + 1 = 7 from the shifts, plus the remaining 1, gives 8; for 0, nothing fires and the
			// result is 0.
			return index + value;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ale.d(" + ')');
		}
	}
}
