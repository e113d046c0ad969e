/**
 * Holds one record of float and int parameters plus an optional Vector3 and three index/weight
 * slot pairs, and ships static helpers that work on script state, actors and outgoing packets. A
 * record starts from the values the reset methods assign, and the read methods then overwrite only
 * the fields whose bits are set in a leading int mask. Int fields are stored multiplied by one
 * constant and the getters multiply by another, so they should be written only through the read
 * methods or the resets. The static methods share no state with the record: one queues a widget
 * action, one advances an actor's movement and rotation each cycle, one builds a private message
 * packet, one sorts parallel arrays and one runs a component script.
 */
public class EntityUpdate {

	/**
	 * Parallel to slotWeights: entry i of both arrays is set together by the SLOT_i mask bit, and
	 * the resets put -1 here and 0.0 in the weight.
	 */
	int[] slotIndices = new int[3];

	float maxScale;

	float speedY;

	int frameCount;

	int startTick;

	int animationId;

	Vector3 offset;

	float speed;

	int colorIndex;

	float drift;

	int sizeIndex;

	int lifetime;

	int sizeX;

	int sizeY;

	int tintBlue;

	float gravity;

	float opacity;

	float[] slotWeights = new float[3];

	/**
	 * Written at the end of every read method, including the zero-mask case, so it changes even
	 * when no other field does.
	 */
	int version;

	public int getVersion(int unused) {
		return -317838267 * version;
	}

	/**
	 * Assigns the same values as resetDefaults, resetDefaultsB and resetDefaultsC; floats become
	 * -1.0, offset becomes null, slot indices become -1 and slot weights 0.0. The constructor
	 * calls this one.
	 */
	void resetState(int unused) {
		startTick = 847460313;
		maxScale = -1.0F;
		speedY = -1.0F;
		opacity = -1.0F;
		offset = null;
		animationId = -702210277;
		colorIndex = 1544306339;
		speed = -1.0F;
		drift = -1.0F;
		gravity = -1.0F;
		frameCount = -1216017181;
		lifetime = -229877883;
		sizeX = 1235717867;
		sizeY = -228434261;
		tintBlue = -436515435;
		sizeIndex = 931500145;
		for (int i = 0; i < slotIndices.length; i++) {
			slotIndices[i] = -1;
			slotWeights[i] = 0.0F;
		}
		version = 1556083176;
	}

	/*
	 * Reads the fields whose bits are set in the flag mask; a zero mask
	 * only updates the version and returns false.
	 */
	public boolean readUpdate(PacketBuffer buffer, byte unused) {
		// The mask comes first, and the blocks below then consume bytes only for set bits, so
		// their order has to match the order in which the sender wrote the fields.
		int flags = buffer.readInt(-1385631691);
		// With an empty mask no field block follows, but the trailing version int is still read so
		// the buffer ends up past the whole record.
		if (flags == 0) {
			version = buffer.readInt(-2034385466) * 1476920973;
			return false;
		}
		// Each test ANDs the mask with the flag's mask field times the same multiplier; all four
		// read methods use this product, so they agree on which bit selects which field.
		if ((flags
				& UpdateFlag.START_TICK.mask * 1477701409) != 0)
			startTick = buffer.readShort(69314796) * -847460313;
		if ((flags
				& UpdateFlag.MAX_SCALE.mask * 1477701409) != 0)
			maxScale = buffer.readFloat((short) -10037);
		if ((flags
				& 1477701409 * UpdateFlag.SPEED_Y.mask) != 0)
			speedY = buffer.readFloat((short) 1154);
		if ((flags
				& UpdateFlag.OPACITY.mask * 1477701409) != 0)
			opacity = buffer.readFloat((short) 1888);
		if ((flags
				& 1477701409 * UpdateFlag.OFFSET.mask) != 0)
			offset = Vector3.obtainFromBufferAlt(buffer);
		if ((flags
				& 1477701409 * UpdateFlag.ANIMATION.mask) != 0)
			animationId = buffer.readShort(1392918724) * 702210277;
		if ((flags
				& 1477701409 * UpdateFlag.COLOR.mask) != 0)
			colorIndex = buffer.readInt(-945531232) * -1544306339;
		if ((flags
				& 1477701409 * UpdateFlag.FRAME_COUNT.mask) != 0)
			frameCount = buffer.readInt(-1146315889) * 1216017181;
		if ((flags
				& UpdateFlag.SPEED.mask * 1477701409) != 0)
			speed = buffer.readFloat((short) -17658);
		if ((flags
				& UpdateFlag.DRIFT.mask * 1477701409) != 0)
			drift = buffer.readFloat((short) -18917);
		if ((flags
				& 1477701409 * UpdateFlag.GRAVITY.mask) != 0)
			gravity = buffer.readFloat((short) 914);
		// One bit covers five values, read as int, byte, byte, byte, int; setting SIZE therefore
		// pulls 11 bytes, going by the int, byte, byte, byte, int read calls, and a sender that
		// writes only some of them would shift every later read.
		if ((flags
				& UpdateFlag.SIZE.mask * 1477701409) != 0) {
			lifetime = buffer.readInt(-2142142083) * 229877883;
			sizeX = buffer.readByte(-398189042) * -1235717867;
			sizeY = buffer.readByte(-398189042) * 228434261;
			tintBlue = buffer.readByte(-398189042) * 436515435;
			sizeIndex = buffer.readInt(-1296599455) * -931500145;
		}
		// Slot pairs are read as an int index then a float weight and stored without any
		// multiplier, unlike the other int fields; getSlotIndex and getSlotWeight return them
		// directly.
		if ((flags
				& UpdateFlag.SLOT_0.mask * 1477701409) != 0) {
			slotIndices[0] = buffer.readInt(-1704224849);
			slotWeights[0] = buffer.readFloat((short) -13565);
		}
		if ((flags
				& 1477701409 * UpdateFlag.SLOT_1.mask) != 0) {
			slotIndices[1] = buffer.readInt(-1140544259);
			slotWeights[1] = buffer.readFloat((short) -27229);
		}
		if ((flags
				& UpdateFlag.SLOT_2.mask * 1477701409) != 0) {
			slotIndices[2] = buffer.readInt(-1759280963);
			slotWeights[2] = buffer.readFloat((short) -20963);
		}
		// The version int sits after all optional blocks, so it is the last value of the record in
		// both the zero and non-zero mask paths.
		version = buffer.readInt(-1303205885) * 1476920973;
		// True for any non-zero mask, even one whose set bits match none of the flags tested
		// above.
		return true;
	}

	public int getStartTick(int unused) {
		return -656922729 * startTick;
	}

	public int getTintBlue() {
		return 1206872643 * tintBlue;
	}

	public float getSpeedY(int unused) {
		return speedY;
	}

	public float getOpacity(byte unused) {
		return opacity;
	}

	public Vector3 getOffset() {
		return offset;
	}

	public float getMaxScale() {
		return maxScale;
	}

	public float getSpeed() {
		return speed;
	}

	public int getFrameCount() {
		return 565667637 * frameCount;
	}

	public int getColorIndex() {
		return colorIndex * -1231119627;
	}

	/**
	 * Same assignments as resetState; a change to the initial values has to be made in all four
	 * reset methods to keep them equal.
	 */
	void resetDefaults() {
		startTick = 847460313;
		maxScale = -1.0F;
		speedY = -1.0F;
		opacity = -1.0F;
		offset = null;
		animationId = -702210277;
		colorIndex = 1544306339;
		speed = -1.0F;
		drift = -1.0F;
		gravity = -1.0F;
		frameCount = -1216017181;
		lifetime = -229877883;
		sizeX = 1235717867;
		sizeY = -228434261;
		tintBlue = -436515435;
		sizeIndex = 931500145;
		for (int i = 0; i < slotIndices.length; i++) {
			slotIndices[i] = -1;
			slotWeights[i] = 0.0F;
		}
		version = 1556083176;
	}

	/**
	 * Same computation as getStartTick, getStartTickB and getStartTickC.
	 */
	public int getStartTimer() {
		return -656922729 * startTick;
	}

	public int getLifetime(int unused) {
		return -1392380237 * lifetime;
	}

	public int getSizeX(byte unused) {
		return sizeX * -684698051;
	}

	public int getSizeY(byte unused) {
		return 608523261 * sizeY;
	}

	public int getColorIndexB(byte unused) {
		return colorIndex * -1231119627;
	}

	public int getSizeIndex(int unused) {
		return 2004602735 * sizeIndex;
	}

	/**
	 * i must be 0, 1 or 2; other values throw ArrayIndexOutOfBoundsException from the array
	 * access.
	 */
	public int getSlotIndex(int i, int unused) {
		return slotIndices[i];
	}

	public float getSlotWeight(int i, int unused) {
		return slotWeights[i];
	}

	public int getFrameCountB(byte unused) {
		return 565667637 * frameCount;
	}

	public float getSpeedB() {
		return speed;
	}

	void resetDefaultsB() {
		startTick = 847460313;
		maxScale = -1.0F;
		speedY = -1.0F;
		opacity = -1.0F;
		offset = null;
		animationId = -702210277;
		colorIndex = 1544306339;
		speed = -1.0F;
		drift = -1.0F;
		gravity = -1.0F;
		frameCount = -1216017181;
		lifetime = -229877883;
		sizeX = 1235717867;
		sizeY = -228434261;
		tintBlue = -436515435;
		sizeIndex = 931500145;
		for (int i = 0; i < slotIndices.length; i++) {
			slotIndices[i] = -1;
			slotWeights[i] = 0.0F;
		}
		version = 1556083176;
	}

	void resetDefaultsC() {
		startTick = 847460313;
		maxScale = -1.0F;
		speedY = -1.0F;
		opacity = -1.0F;
		offset = null;
		animationId = -702210277;
		colorIndex = 1544306339;
		speed = -1.0F;
		drift = -1.0F;
		gravity = -1.0F;
		frameCount = -1216017181;
		lifetime = -229877883;
		sizeX = 1235717867;
		sizeY = -228434261;
		tintBlue = -436515435;
		sizeIndex = 931500145;
		for (int i = 0; i < slotIndices.length; i++) {
			slotIndices[i] = -1;
			slotWeights[i] = 0.0F;
		}
		version = 1556083176;
	}

	/**
	 * Reads the same layout in the same order as readUpdate, including the zero-mask path that
	 * consumes only the version.
	 */
	public boolean readUpdateFull(PacketBuffer buffer) {
		int flags = buffer.readInt(-1590296023);
		if (flags == 0) {
			version = buffer.readInt(-1837123174) * 1476920973;
			return false;
		}
		if ((flags
				& UpdateFlag.START_TICK.mask * 1477701409) != 0)
			startTick = buffer.readShort(1090616295) * -847460313;
		if ((flags
				& UpdateFlag.MAX_SCALE.mask * 1477701409) != 0)
			maxScale = buffer.readFloat((short) -32338);
		if ((flags
				& 1477701409 * UpdateFlag.SPEED_Y.mask) != 0)
			speedY = buffer.readFloat((short) -23947);
		if ((flags
				& UpdateFlag.OPACITY.mask * 1477701409) != 0)
			opacity = buffer.readFloat((short) -22529);
		if ((flags
				& 1477701409 * UpdateFlag.OFFSET.mask) != 0)
			offset = Vector3.obtainFromBufferAlt(buffer);
		if ((flags
				& 1477701409 * UpdateFlag.ANIMATION.mask) != 0)
			animationId = buffer.readShort(87239180) * 702210277;
		if ((flags
				& 1477701409 * UpdateFlag.COLOR.mask) != 0)
			colorIndex = buffer.readInt(-1152692601) * -1544306339;
		if ((flags
				& 1477701409 * UpdateFlag.FRAME_COUNT.mask) != 0)
			frameCount = buffer.readInt(-917314879) * 1216017181;
		if ((flags
				& UpdateFlag.SPEED.mask * 1477701409) != 0)
			speed = buffer.readFloat((short) -5665);
		if ((flags
				& UpdateFlag.DRIFT.mask * 1477701409) != 0)
			drift = buffer.readFloat((short) -15058);
		if ((flags
				& 1477701409 * UpdateFlag.GRAVITY.mask) != 0)
			gravity = buffer.readFloat((short) -22632);
		if ((flags
				& UpdateFlag.SIZE.mask * 1477701409) != 0) {
			lifetime = buffer.readInt(-1304709915) * 229877883;
			sizeX = buffer.readByte(-398189042) * -1235717867;
			sizeY = buffer.readByte(-398189042) * 228434261;
			tintBlue = buffer.readByte(-398189042) * 436515435;
			sizeIndex = buffer.readInt(-2030232299) * -931500145;
		}
		if ((flags
				& UpdateFlag.SLOT_0.mask * 1477701409) != 0) {
			slotIndices[0] = buffer.readInt(-1073190304);
			slotWeights[0] = buffer.readFloat((short) -27171);
		}
		if ((flags
				& 1477701409 * UpdateFlag.SLOT_1.mask) != 0) {
			slotIndices[1] = buffer.readInt(-2053014325);
			slotWeights[1] = buffer.readFloat((short) -29863);
		}
		if ((flags
				& UpdateFlag.SLOT_2.mask * 1477701409) != 0) {
			slotIndices[2] = buffer.readInt(-1798654964);
			slotWeights[2] = buffer.readFloat((short) -13282);
		}
		version = buffer.readInt(-1469116391) * 1476920973;
		return true;
	}

	public float getGravity(int unused) {
		return gravity;
	}

	/**
	 * Same layout and field order as readUpdate; a layout change must be applied to all four read
	 * methods.
	 */
	public boolean readUpdateLegacy(PacketBuffer buffer) {
		int flags = buffer.readInt(-1978000676);
		if (flags == 0) {
			version = buffer.readInt(-1908654851) * 1476920973;
			return false;
		}
		if ((flags
				& UpdateFlag.START_TICK.mask * 1477701409) != 0)
			startTick = buffer.readShort(1041278650) * -847460313;
		if ((flags
				& UpdateFlag.MAX_SCALE.mask * 1477701409) != 0)
			maxScale = buffer.readFloat((short) -19341);
		if ((flags
				& 1477701409 * UpdateFlag.SPEED_Y.mask) != 0)
			speedY = buffer.readFloat((short) -29156);
		if ((flags
				& UpdateFlag.OPACITY.mask * 1477701409) != 0)
			opacity = buffer.readFloat((short) 1240);
		if ((flags
				& 1477701409 * UpdateFlag.OFFSET.mask) != 0)
			offset = Vector3.obtainFromBufferAlt(buffer);
		if ((flags
				& 1477701409 * UpdateFlag.ANIMATION.mask) != 0)
			animationId = buffer.readShort(2023986655) * 702210277;
		if ((flags
				& 1477701409 * UpdateFlag.COLOR.mask) != 0)
			colorIndex = buffer.readInt(-2133779584) * -1544306339;
		if ((flags
				& 1477701409 * UpdateFlag.FRAME_COUNT.mask) != 0)
			frameCount = buffer.readInt(-1325176226) * 1216017181;
		if ((flags
				& UpdateFlag.SPEED.mask * 1477701409) != 0)
			speed = buffer.readFloat((short) -1158);
		if ((flags
				& UpdateFlag.DRIFT.mask * 1477701409) != 0)
			drift = buffer.readFloat((short) -4743);
		if ((flags
				& 1477701409 * UpdateFlag.GRAVITY.mask) != 0)
			gravity = buffer.readFloat((short) -3243);
		if ((flags
				& UpdateFlag.SIZE.mask * 1477701409) != 0) {
			lifetime = buffer.readInt(-939890418) * 229877883;
			sizeX = buffer.readByte(-398189042) * -1235717867;
			sizeY = buffer.readByte(-398189042) * 228434261;
			tintBlue = buffer.readByte(-398189042) * 436515435;
			sizeIndex = buffer.readInt(-1516397123) * -931500145;
		}
		if ((flags
				& UpdateFlag.SLOT_0.mask * 1477701409) != 0) {
			slotIndices[0] = buffer.readInt(-1899856940);
			slotWeights[0] = buffer.readFloat((short) -26229);
		}
		if ((flags
				& 1477701409 * UpdateFlag.SLOT_1.mask) != 0) {
			slotIndices[1] = buffer.readInt(-1624459252);
			slotWeights[1] = buffer.readFloat((short) -391);
		}
		if ((flags
				& UpdateFlag.SLOT_2.mask * 1477701409) != 0) {
			slotIndices[2] = buffer.readInt(-1679854406);
			slotWeights[2] = buffer.readFloat((short) -26524);
		}
		version = buffer.readInt(-1070576556) * 1476920973;
		return true;
	}

	public int getStartTickB() {
		return -656922729 * startTick;
	}

	public float getSpeedC(int unused) {
		return speed;
	}

	public int getStartTickC() {
		return -656922729 * startTick;
	}

	public float getMaxScaleB() {
		return maxScale;
	}

	/**
	 * Identical in layout and return value to readUpdate, readUpdateFull and readUpdateLegacy.
	 */
	public boolean readUpdateCopy(PacketBuffer buffer) {
		int flags = buffer.readInt(-1565891321);
		if (flags == 0) {
			version = buffer.readInt(-1050280458) * 1476920973;
			return false;
		}
		if ((flags
				& UpdateFlag.START_TICK.mask * 1477701409) != 0)
			startTick = buffer.readShort(72440691) * -847460313;
		if ((flags
				& UpdateFlag.MAX_SCALE.mask * 1477701409) != 0)
			maxScale = buffer.readFloat((short) -15083);
		if ((flags
				& 1477701409 * UpdateFlag.SPEED_Y.mask) != 0)
			speedY = buffer.readFloat((short) -8187);
		if ((flags
				& UpdateFlag.OPACITY.mask * 1477701409) != 0)
			opacity = buffer.readFloat((short) -4354);
		if ((flags
				& 1477701409 * UpdateFlag.OFFSET.mask) != 0)
			offset = Vector3.obtainFromBufferAlt(buffer);
		if ((flags
				& 1477701409 * UpdateFlag.ANIMATION.mask) != 0)
			animationId = buffer.readShort(2009022465) * 702210277;
		if ((flags
				& 1477701409 * UpdateFlag.COLOR.mask) != 0)
			colorIndex = buffer.readInt(-1845170671) * -1544306339;
		if ((flags
				& 1477701409 * UpdateFlag.FRAME_COUNT.mask) != 0)
			frameCount = buffer.readInt(-940852187) * 1216017181;
		if ((flags
				& UpdateFlag.SPEED.mask * 1477701409) != 0)
			speed = buffer.readFloat((short) -2120);
		if ((flags
				& UpdateFlag.DRIFT.mask * 1477701409) != 0)
			drift = buffer.readFloat((short) -19977);
		if ((flags
				& 1477701409 * UpdateFlag.GRAVITY.mask) != 0)
			gravity = buffer.readFloat((short) -27437);
		if ((flags
				& UpdateFlag.SIZE.mask * 1477701409) != 0) {
			lifetime = buffer.readInt(-1041626653) * 229877883;
			sizeX = buffer.readByte(-398189042) * -1235717867;
			sizeY = buffer.readByte(-398189042) * 228434261;
			tintBlue = buffer.readByte(-398189042) * 436515435;
			sizeIndex = buffer.readInt(-1111188292) * -931500145;
		}
		if ((flags
				& UpdateFlag.SLOT_0.mask * 1477701409) != 0) {
			slotIndices[0] = buffer.readInt(-1389632244);
			slotWeights[0] = buffer.readFloat((short) -23507);
		}
		if ((flags
				& 1477701409 * UpdateFlag.SLOT_1.mask) != 0) {
			slotIndices[1] = buffer.readInt(-1840046617);
			slotWeights[1] = buffer.readFloat((short) -20835);
		}
		if ((flags
				& UpdateFlag.SLOT_2.mask * 1477701409) != 0) {
			slotIndices[2] = buffer.readInt(-1186695572);
			slotWeights[2] = buffer.readFloat((short) -4595);
		}
		version = buffer.readInt(-1520539846) * 1476920973;
		return true;
	}

	public int getSizeYB() {
		return 608523261 * sizeY;
	}

	/**
	 * Returns speedY, the same field that getSpeedY returns.
	 */
	public float getMinScale() {
		return speedY;
	}

	public float getOpacityB() {
		return opacity;
	}

	public float getOpacityC() {
		return opacity;
	}

	public Vector3 getOffsetB(int unused) {
		return offset;
	}

	/**
	 * Calling resetState here means a new record starts with the reset values rather than Java's
	 * zero defaults, so unread fields keep -1.0, null or -1 until a read method sets them.
	 */
	public EntityUpdate() {
		resetState(1309330504);
	}

	public Vector3 getOffsetC() {
		return offset;
	}

	public Vector3 getOffsetD() {
		return offset;
	}

	public int getAnimationId() {
		return -1373250323 * animationId;
	}

	public int getAnimationIdB() {
		return -1373250323 * animationId;
	}

	public int getColorIndexC() {
		return colorIndex * -1231119627;
	}

	/**
	 * Same as getSlotIndex without the extra argument; indices outside 0 to 2 throw.
	 */
	public int getSlotValue(int i) {
		return slotIndices[i];
	}

	public int getColorIndexD() {
		return colorIndex * -1231119627;
	}

	public int getVersionB() {
		return -317838267 * version;
	}

	public float getSpeedD() {
		return speed;
	}

	public int getSizeIndexB() {
		return 2004602735 * sizeIndex;
	}

	public float getDrift() {
		return drift;
	}

	public int getAnimationIdC(int unused) {
		return -1373250323 * animationId;
	}

	public int getLifetimeB() {
		return -1392380237 * lifetime;
	}

	public int getLifetimeC() {
		return -1392380237 * lifetime;
	}

	public int getLifetimeD() {
		return -1392380237 * lifetime;
	}

	public int getLifetimeE() {
		return -1392380237 * lifetime;
	}

	public int getLifetimeF() {
		return -1392380237 * lifetime;
	}

	public float getOpacityD() {
		return opacity;
	}

	public int getTintBlueB(int unused) {
		return 1206872643 * tintBlue;
	}

	public int getVersionC() {
		return -317838267 * version;
	}

	public float getMaxScaleC() {
		return maxScale;
	}

	public float getMaxScaleD(int unused) {
		return maxScale;
	}

	public float getDriftB(byte unused) {
		return drift;
	}

	/**
	 * After the pointer is moved back, the three consecutive int stack entries at the scaled
	 * pointer are taken as interface id, component id and argument.
	 */
	static final void executeWidgetAction(ScriptState scriptstate, byte unused) {
		scriptstate.intStackPointer -= 1573674925;
		int interfaceId
				= (scriptstate.intStack[699208815 * scriptstate.intStackPointer]);
		int componentId = (scriptstate.intStack[1 + 699208815
				* scriptstate.intStackPointer]);
		int argument = (scriptstate.intStack[699208815 * scriptstate.intStackPointer
				+ 2]);
		// The two ids are packed into one int with the interface in the upper 16 bits; for example
		// interface 5 and component 3 give 5 << 16 | 3 = 327683. A component id of 65536 or more
		// would spill into the interface bits.
		WidgetActions.queueWidgetAction(9, interfaceId << 16 | componentId, argument, "",
						-69782167);
	}

	/**
	 * Picks one movement handler per cycle from the actor's timers, pulls the actor back inside
	 * the scene when it strays too near an edge, then updates turn, mode, frame and sequences and
	 * finally rebuilds the rotation.
	 */
	static final void updateActorPosition
		(Actor actor, boolean instantMove, byte unused) {
		// mode and step stay at the default and 0 unless the walking branch runs, so both
		// forced-movement branches pass defaults to the later updates.
		int mode = ActorMode.DEFAULT.id;
		int step = 0;
		// The first timer still in the future wins; only when neither timer is active does normal
		// walking run and supply mode and step.
		if (507300239 * actor.deltaX > client.cycle)
			ForcedMovement.updateStart(actor, -636850464);
		else if (-755509433 * actor.moveTimer >= client.cycle)
			ActorStep.updateForcedEnd(actor, (byte) -41);
		else {
			MovementUpdater.updateWalking(actor, instantMove, -1265534765);
			mode = ChannelQueueBase.globalCounter * -1945633751;
			step = -1733548681 * NewsLoader.loadCount;
		}
		// Both edge checks below compare this position against bounds in units of 512 per tile.
		Vector3 position = actor.getTransform().position;
		// Actors too close to the map edge lose their path and are snapped back to the first path tile.
		if ((((int) position.x) < 512
				|| ((int) position.z) < 512
				|| (((int) position.x)
				>= (client.scene.getSizeX((byte) -18) - 1) * 512)
				|| (((int) position.z)
				>= (client.scene.getSizeZ(1214478941) - 1) * 512))) {
			actor.animation.setId(-1, 118447138);
			for (int index = 0; index < actor.spotAnims.length;
			     index++) {
				actor.spotAnims[index].id = -1476993919;
				actor.spotAnims[index].animation
					.setId(-1, -63372326);
			}
			actor.pendingPath = null;
			actor.forceMoveStartCycle = 0;
			actor.forceMoveEndCycle = 0;
			mode = ActorMode.DEFAULT.id;
			step = 0;
			// The actor lands on the first path entry: tile times 512 plus 256 per unit of type
			// id, with height kept; pathX[0] = 10 and type id 1 give 5120 + 256 = 5376.
			actor.setPosition(actor.pathX[0] * 512
					  + actor.getTypeId((byte) 64) * 256,
					  position.y,
					  actor.pathZ[0] * 512
					  + actor.getTypeId((byte) 64) * 256);
			actor.resetHitState(1687919400);
		}
		// The local player gets a wider margin of 12 tiles (6144 = 12 * 512) on every side; with a
		// scene size of 104 the upper bound would be 92 * 512 = 47104.
		if (actor == ComponentLoader.localPlayer
		    && (((int) position.x) < 6144
			|| ((int) position.z) < 6144
			|| (((int) position.x)
			    >= (client.scene.getSizeX((byte) 12) - 12)
			       * 512)
			|| (((int) position.z)
			    >= ((client.scene.getSizeZ(-426234061) - 12)
				* 512))))
		{
			actor.animation.setId(-1, -704358564);
			for (int index = 0; index < actor.spotAnims.length;
			     index++) {
				actor.spotAnims[index].id = -1476993919;
				actor.spotAnims[index].animation
					.setId(-1, 1641040627);
			}
			actor.pendingPath = null;
			actor.forceMoveStartCycle = 0;
			actor.forceMoveEndCycle = 0;
			mode = ActorMode.DEFAULT.id;
			step = 0;
			actor.setPosition(actor.pathX[0] * 512
					  + actor.getTypeId((byte) 64) * 256,
					  position.y,
					  512 * actor.pathZ[0]
					  + actor.getTypeId((byte) 64) * 256);
			actor.resetHitState(-1222319583);
		}
		// Turn is computed after any edge correction, so it works from the actor's corrected
		// state, and is then passed with mode and step to the movement update.
		int turn = CacheLoadTask.updateActorTurn(actor, (byte) -77);
		ActorMode.updateActor(actor, 767750958);
		ScriptOpcodes.updateNpcMovement
			(actor, mode, step, turn, 452024689);
		ItemListHolder.updateFrameIndex(actor, mode, -408532683);
		ObjectRegistry.updateSequences(actor, -1795311870);
		// The quaternion is taken from a pool, filled from the three rotation values converted to
		// radians, applied, and given back right after setRotation; it is not touched after
		// returnToPool.
		Quaternion quaternion = Quaternion.acquireNew();
		quaternion.setEuler(AngleUtil.toRadians
					(actor.rotationX.getValue((byte) 1)),
				    AngleUtil.toRadians
					(actor.rotationY.getValue((byte) 1)),
				    AngleUtil.toRadians
					(actor.rotationZ.getValue((byte) 1)));
		actor.setRotation(quaternion);
		quaternion.returnToPool();
	}

	/**
	 * Builds a private message packet on the active connection's cipher and queues it there.
	 */
	public static final void sendPrivateMessage(String message, String recipient,
							int unused) {
		Connection connection
			= SceneMarkers.getActiveInterfaceSet(1165897993);
		OutgoingPacket packet
			= (NativeClipboard.createChannel
			   (ClientPacketType.PRIVATE_MESSAGE,
			    connection.cipher,
			    -713547928));
		// Truncation happens before the length is computed, so the length prefix matches the
		// recipient string actually written.
		if (recipient.length() > 30)
			recipient = recipient.substring(0, 30);
		// The short prefix is the sum of both strings' encoded lengths, and the two strings follow
		// in the order recipient then message.
		packet.buffer.writeShort
			((TextEncoding.getEncodedLength(message, (byte) 48)
			  + TextEncoding.getEncodedLength(recipient, (byte) 76)),
			 (byte) -9);
		packet.buffer.writeString(recipient,
								    (byte) 16);
		packet.buffer.writeString(message,
								    (byte) 16);
		connection.queuePacket(packet, 525474919);
	}

	/**
	 * Quicksort on the inclusive range startIndex to endIndex that orders keys from largest to
	 * smallest and applies every swap to values as well, so pairs stay together. Keys [1, 3, 2]
	 * with values [a, b, c] end as [3, 2, 1] and [b, c, a].
	 */
	public static void sortByKey(float[] keys, int[] values, int startIndex, int endIndex, int unused) {
		if (startIndex >= endIndex)
			return;
		// The middle element is the pivot and is parked at endIndex while the range is
		// partitioned.
		int pivotIndex = startIndex + (endIndex - startIndex) / 2;
		int partitionIndex = startIndex;

		float pivotValue = keys[pivotIndex];
		keys[pivotIndex] = keys[endIndex];
		keys[endIndex] = pivotValue;

		// temp keeps the pivot's value so it can be placed next to the pivot key after
		// partitioning.
		int temp = values[pivotIndex];
		values[pivotIndex] = values[endIndex];
		values[endIndex] = temp;

		for (int i = startIndex; i < endIndex; i++) {
			// Only keys strictly greater than the pivot move left; keys equal to the pivot stay on
			// the right side.
			if (keys[i] > pivotValue) {
				float swapKey = keys[i];
				keys[i] = keys[partitionIndex];
				keys[partitionIndex] = swapKey;

				int swapVal = values[i];
				values[i] = values[partitionIndex];
				values[partitionIndex] = swapVal;

				partitionIndex++;
			}
		}

		// The pivot goes to partitionIndex, after every greater key, and the two recursive calls
		// below skip that slot.
		keys[endIndex] = keys[partitionIndex];
		keys[partitionIndex] = pivotValue;

		values[endIndex] = values[partitionIndex];
		values[partitionIndex] = temp;

		sortByKey(keys, values, startIndex, partitionIndex - 1, -726483426);
		sortByKey(keys, values, partitionIndex + 1, endIndex, 1037390975);
	}

	static final void runObjectDefinitionScript
		(ScriptState scriptstate, int unused) {
		// One int is popped from the int stack as a packed component id.
		int child
				= scriptstate.intStack[(scriptstate.intStackPointer -= -907097457)
				* 699208815];
		ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(child, -1665839851);
		// child >> 16 takes the upper 16 bits, the same part that holds the interface id in the
		// packing done by executeWidgetAction.
		ScriptContext scripts = (InterfaceCache.contexts
				[child >> 16]);
		InterfaceHandler.executeComponentScript
			(widget, scripts, scriptstate,
			 (byte) 22);
	}
}
