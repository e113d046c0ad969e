/**
 * Mutable 2D transform holding x and y scale factors that default to 1.0, offsets, a rotation and
 * an id. The copyTransform variants build a new instance through the six-argument constructor. The
 * setFrom variants copy scale, offsets, id and rotation into this instance in place, and none of
 * them copies the extra fields or unusedCounter. The class also carries three static script-op
 * handlers that pop one integer each from a ScriptState stack.
 */
public class Transform2D {
	int unusedCounter;
      float scaleX = 1.0F;
      float scaleY = 1.0F;
	int offsetX;
	int offsetY;
	int rotation;
	int extraA;
	int extraB;
	float extraFloat;
	int id;
	int extraC;
	static int nextId = 0;

	Transform2D(int id, float scaleX, float scaleY, int offsetX, int offsetY, int rotation) {
		// Integer arguments are stored as products with constants rather than as given, so read
		// them through the same factors the getters and copies use.
		this.id = id * -2126694013;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.offsetX = -642739289 * offsetX;
		this.offsetY = -1368600907 * offsetY;
		this.rotation = rotation * 2020168063;
	}

	/**
	 * This constructor sets only the id, leaving both scales at 1.0 and every other int at 0.
	 */
	Transform2D(int id) {
		this.id = -2126694013 * id;
	}

	Transform2D copyTransform(byte dummy) {
		return new Transform2D(id * -416899797, scaleX, scaleY, offsetX * 1636754455,
				offsetY * 961163165, 591687295 * rotation);
	}

	void setFrom(Transform2D other, int dummy) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		// setFrom copies the stored products directly, while copyTransform passes each through a
		// second multiplier before the constructor applies its own.
		offsetX = 1 * other.offsetX;
		offsetY = 1 * other.offsetY;
		id = other.id * 1;
		rotation = other.rotation * 1;
	}

	void setFrom(Transform2D other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		offsetX = 1 * other.offsetX;
		offsetY = 1 * other.offsetY;
		id = other.id * 1;
		rotation = other.rotation * 1;
	}

	void setFrom2(Transform2D other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		offsetX = 1 * other.offsetX;
		offsetY = 1 * other.offsetY;
		id = other.id * 1;
		rotation = other.rotation * 1;
	}

	Transform2D copyTransform() {
		return new Transform2D(id * -416899797, scaleX, scaleY, offsetX * 1636754455,
				offsetY * 961163165, 591687295 * rotation);
	}

	 static final void setCameraX(ScriptState scriptState, int dummy) {
		// The popped value is scaled and stored into client.menuMaxEntries.
		client.menuMaxEntries = (scriptState.intStack[(scriptState.intStackPointer -= -907097457)
				* 699208815]) * -1601179223;
	}

	 static final void setSceneCoords(ScriptState scriptState, byte dummy) {
		int i = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]);
		// Unpacks one int into two 14-bit fields, bits 14 to 27 first and the low 14 bits second,
		// so (3 << 14) | 5 gives 3 and 5.
		UpdateFlag.updateMapRegion(i >> 14 & 0x3fff, i & 0x3fff, -304660480);
	}

	 static final void pushSceneReadyFlag(ScriptState scriptState, int dummy) {
		// Pushes 0 only when the scaled CPU stepping is at least 512 and neither safe-mode flag is
		// set; otherwise it pushes 1.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457)
				* 699208815 - 1] = (((SystemInfoHolder.systemInfo.cpuStepping)
					* -1297559227
				>= 512
				&& !client.safeMode && !client.startupSafeMode) ? 0 : 1);
	}
}
