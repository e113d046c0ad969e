/**
 * Wraps a byte array with a position field and reads 16-bit values and length-prefixed strings
 * from it, alongside static helpers for script commands, camera aiming, widget drawing and an
 * orientation list. The string readers first take a 16-bit length through readShortValue, which
 * moves the position, then decode that many bytes from there and advance past them. The stored
 * offset is never used directly: every index multiplies it by a constant and every move adds or
 * subtracts one, so any new code touching offset must follow the same scheme. The static helpers
 * share state only through fields of other classes.
 */
public class ByteBuffer2 {
	static String defaultString;
	int offset;
	byte[] data;
	// Reads two bytes backwards from the offset; the result is sign-extended from 16 bits.
	int readShort() {
		short value = 0;
		for (int i = 0; i < 2; ++i) {
			value |= (data[-21911415 * (offset -= 544453191) - 1] & 0xff) << (8 * i);
		}
		return value;
	}

	/**
	 * Same loop as readShort, with the parameter ignored. The offset moves before it is used as an
	 * index, so each pass reads a fresh byte. The first byte fills the low 8 bits and the second
	 * the high 8, and the compound assignment narrows to short: bytes 0x34 then 0x12 give 4660,
	 * and 0xFF then 0xFF give -1.
	 */
	int readShortValue(int dummy) {
		short value = 0;
		for (int i = 0; i < 2; ++i) {
			value |= (data[-21911415 * (offset -= 544453191) - 1] & 0xff) << (8 * i);
		}
		return value;
	}

	String readString(int dummy) {
		// A length of -1 (both bytes 0xFF) means no string, and zero yields an empty string. Other
		// negative lengths pass both checks and make the String constructor throw.
		int len = readShortValue(-731318551);
		if (len == -1) {
			return null;
		} else if (len > 256) {
			throw new StringTooLongException();
		} else {
			// Decodes with the platform default charset from the position left after the length
			// was read. The offset then moves by len, so the next read starts after the text.
			var text = new String(this.data, -21911415 * this.offset, len);
			this.offset += len * -544453191;
			return text;
		}
	}
	int readShortCopy() {
		short value = 0;
		for (int i = 0; i < 2; ++i) {
			value |= (data[-21911415 * (offset -= 544453191) - 1] & 0xff) << (8 * i);
		}
		return value;
	}
	ByteBuffer2(final byte[] bs) {
		this.data = bs;
		this.offset = 0;
	}

	/**
	 * Same steps as readString; readNullableStringCopy differs only in how the index expression is
	 * written.
	 */
	String readNullableString() {
		int len = this.readShortValue(-731318551);
		if (len == -1) {
			return null;
		} else if (len > 256) {
			throw new StringTooLongException();
		} else {
			var text = new String(this.data, -21911415 * this.offset, len);
			this.offset += len * -544453191;
			return text;
		}
	}
    String readNullableStringCopy() {
	int len = readShortValue(-731318551);
	if (len == -1) {
	    return null;
	} else if (len > 256) {
	    throw new StringTooLongException();
	} else {
	    var text = new String(data, offset * -21911415, len);
	    offset = offset + len * -544453191;
	    return text;
	}
    }

	static final void openInterface(ScriptState state, int dummy) {
		// Pops one int: the pointer moves first and the result indexes the stack, so the value
		// read is the popped id.
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition def = ObjectDefinitionLookup.getWidgetForId(id, -1316302237);
		Pinger.executeSceneOp(def, state, (byte) 1);
	}

	/**
	 * Stores the arguments in shared fields, each through its own multiplier. Only when the look
	 * speed, read back, is at least 100 does it aim the camera at the target by computing pitch
	 * and yaw from the camera position. Mode 6 triggers Archive.reset first.
	 */
	public static final void updateCameraTarget(int x, int y, int z, int cameraX, int cameraZ, int cameraTerrain) {
		CacheFile.targetX = -1060408903 * x;
		LinkTracker.linkCount = -1779759463 * y;
		PacketSizeType.instanceCount = z * -1189468381;
		ClientFlags.flagValue = cameraX * 509718679;
		client.cameraLookSpeed = 73402235 * cameraZ;
		if (6 == 1415091209 * client.cameraModeSetting) {
			Archive.reset((short) 12874);
		}
		if (client.cameraLookSpeed * -604848205 >= 100) {
			// Target coordinates are scaled and offset by 256. The height is CameraTransform at
			// that point minus the scaled z argument.
			int sceneX = CacheFile.targetX * -2037837312 + 256;
			int sceneZ = LinkTracker.linkCount * -1948560896 + 256;
			int plane = client.currentLevel * -571219077;
			int height = VertexNormal.CameraTransform(sceneX, sceneZ, plane, -479712032) - 153895051 * PacketSizeType.instanceCount;
			int deltaX = sceneX - 1939794263 * client.cameraPosX;
			int deltaY = height - 2138259669 * RegionBounds.nextId;
			int deltaZ = sceneZ - -2054503343 * ScriptHandler.counter;
			// Horizontal distance only, so pitch comes from the height difference against ground
			// distance.
			int distance = (int) Math.sqrt((double) (deltaX * deltaX + deltaZ * deltaZ));
			// The atan2 result in radians is scaled and masked with 16383, so negative angles wrap
			// into 0..16383. Yaw uses the negated scale, which turns its direction the other way.
			int pitch = (int) (Math.atan2((double) deltaY, (double) distance) * 2607.5945876176133) & 16383;
			client.cameraPitchAngle = pitch * -1876505251;
			int yaw = (int) (Math.atan2((double) deltaX, (double) deltaZ) * -2607.5945876176133) & 16383;
			CameraAngles.cameraYaw = 2014904691 * yaw;
			AudioUtils.cameraMode = 0;
			// When the pitch, read through its multiplier, is below 1024 or above 3072, it is
			// overwritten with a fixed stored value.
			if (1470492405 * client.cameraPitchAngle < 1024) {
				client.cameraPitchAngle = -1690995712;
			}
			if (client.cameraPitchAngle * 1470492405 > 3072) {
				client.cameraPitchAngle = -778019840;
			}
		}
		// These three are reset on every call, whether or not the camera was re-aimed.
		ClientEffect.activeTarget = 1913993785;
		SceneRegion.sceneLevel = -1319426379;
		ClientEffectSub23.pendingMode = -1347098327;
	}

    static final void renderMinimap(byte dummy) {
	// Cleared first so the check below only sees a list produced during setMaskFlags. It is
	// cleared again after drawing, so no stale list survives to the next call.
	QueueIterator.visibleWidgets = null;
	WidgetLayout.setMaskFlags(560603547 * client.pendingAction, 0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth,
				      1311449751 * CacheFileHolder.canvasHeight, 0, 0, -1, -783526407);
	if (QueueIterator.visibleWidgets != null) {
	    // The last depth argument is -1 when activeWidget is emptyWidget, otherwise that widget's
	    // depthB through its multiplier.
	    Movement.drawWidgetTree(QueueIterator.visibleWidgets, -1412584499, 0, 0,
				    390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight,
				    -939643135 * MusicResetSub1.scrollY, -1877663867 * FileChooserTask.pendingCount,
				    (AbstractStore.emptyWidget == client.activeWidget
				     ? -1 : 1436940439 * client.activeWidget.depthB),
				    true, (byte) -62);
	    QueueIterator.visibleWidgets = null;
	}
    }
    /**
     * Builds a new array of the eight listed constants on every call, so a caller that changes it
     * affects no other caller.
     */
    public static OrientationEnum[] getModes(int dummy) {
	return (new OrientationEnum[]
	    { OrientationEnum.ORIENTATION_0, OrientationEnum.ORIENTATION_1, OrientationEnum.ORIENTATION_2,
	      OrientationEnum.ORIENTATION_3, OrientationEnum.ORIENTATION_4, OrientationEnum.ORIENTATION_5,
	      OrientationEnum.ORIENTATION_6, OrientationEnum.ORIENTATION_7 });
    }
}
