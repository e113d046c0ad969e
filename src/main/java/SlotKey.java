/**
 * Pairs any key object with an int slot, storing the slot already multiplied by a fixed odd
 * constant. Equals, matches and hashCode work on that stored form and on the key. The class also
 * holds static helpers that act on script stacks, the client scene and map marker drawing, and
 * none of them use a SlotKey instance.
 */
public class SlotKey {
	public Object key;
	public int slot;

	/**
	 * Same rules as equals. Keys match only when both are null or other.key.equals(this.key)
	 * holds. Slots are compared after multiplying by an odd constant, which keeps distinct stored
	 * slots distinct even when int arithmetic overflows.
	 */
	public boolean matches(Object o) {
		if (!(o instanceof SlotKey)) {
			return false;
		}
		SlotKey other = (SlotKey) o;
		if (other.key == null && null != this.key) {
			return false;
		}
		if (null == this.key && null != other.key) {
			return false;
		}
		if (1338230141 * this.slot == 1338230141 * other.slot && (other.key == null || other.key.equals(this.key))) {
			return true;
		}
		return false;

	}

	public SlotKey(int i) {
		// Multiplying by an odd constant wraps in int arithmetic but never maps two different
		// inputs to one stored value.
		this.slot = i * -841835563;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SlotKey)) {
			return false;
		}
		SlotKey other = (SlotKey) o;
		if (other.key == null && null != this.key) {
			return false;
		}
		if (null == this.key && null != other.key) {
			return false;
		}
		if (1338230141 * this.slot == 1338230141 * other.slot && (other.key == null || other.key.equals(this.key))) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the stored, already multiplied slot, and a null key adds 0, so keys equal under
		// equals get equal hashes.
		return 31 * this.slot + (this.key == null ? 0 : this.key.hashCode());
	}

	public SlotKey(int i, Object object) {
		this.slot = i * -841835563;
		this.key = object;
	}

	static final void pushFlagState(ScriptState state, int i) {
		// Writes 1 when key 86 is held and 0 otherwise, into the stack cell just below the
		// adjusted pointer.
		if (InputHandler.keyboard.isPressedWith(86, -714030273)) {
			// Both branches move the pointer the same way; only the written value differs.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}

	static final void resetScene(int i) {
		// Drains the animation queue from its tail until pollLast returns null, releasing each
		// slot.
		for (PooledSlot pending = (PooledSlot) client.animationQueue
				.pollLast(-1312366578); null != pending; pending = (PooledSlot) client.animationQueue
				.pollLast(-1312366578)) {
			ModelWidget.releaseSlot(pending, (byte) 32);
		}
		int firstLevel = 0;
		int lastLevel = 3;
		// When the phase product equals 3, only visibility on levels 0 to 3 and then positions are
		// refreshed. Any other phase first updates NPC priorities, then rebuilds collision flags,
		// tile counts and visibility for each level, then the render order. Positions are
		// refreshed last on both paths.
		if (client.scenePhase * -940094867 == 3) {
			for (int level = firstLevel; level <= lastLevel; level++) {
				client.refreshVisibility(level);
			}
			client.refreshPositions();
		} else {
			client.updateNpcPriorities();
			for (int level = firstLevel; level <= lastLevel; level++) {
				client.clearCollisionFlags();
				client.buildTileCounts(level);
				client.refreshVisibility(level);
			}
			client.buildRenderOrder();
			client.refreshPositions();
		}
	}

	static final void toLowerCaseOp(ScriptState scriptstate, byte b) {
		// The pointer is decreased here and increased by the same amount below, so its net change
		// is zero. A non-String entry throws ClassCastException, a null throws
		// NullPointerException, and toLowerCase uses the default locale.
		String string = ((String) scriptstate.objectStack[(scriptstate.objectStackPointer -= 1241736361) * 157384601]);
		scriptstate.objectStack[(scriptstate.objectStackPointer += 1241736361) * 157384601 - 1] = (string
				.toLowerCase());
	}
    static void drawMapMarker(ObjectDef area, ShapeMask sprite, int x, int y, int dx, int dy, SpriteRenderer target, byte ignored) {
        if(null == target)
            return;
        int angle;
        // Mode 6 adds the renderer's scaled yaw to the camera yaw, mode 5 uses only the orbit, and
        // other modes add yaw and orbit. Because + binds tighter than &, the whole sum, negative
        // ones included, wraps into 0 to 16383 before the table lookup.
        if(6 == 1415091209 * client.cameraModeSetting) {
            angle = (int) (SceneLoader.renderer.getYaw((byte) 88) * 2607.5945876176133) + client.cameraYaw * -910907785 & 16383;
        } else if(client.cameraModeSetting * 1415091209 == 5) {
            angle = (int) client.cameraOrbit & 16383;
        } else {
            angle = -910907785 * client.cameraYaw + (int) client.cameraOrbit & 16383;
        }
        // Markers beyond half the larger layout side plus 10 are skipped. For example, sides of
        // 200 and 100 give a radius of 110, and offset (80, 80) has 12800 > 12100, so nothing is
        // drawn.
        int radius = Math.max(1520272877 * area.layoutWidth / 2, 1524635299 * area.layoutHeight / 2) + 10;
        if(dx * dx + dy * dy > radius * radius)
            return;
        int sin = AngleMath.sinTable[angle];
        int cos = AngleMath.cosTable[angle];
        if(5 != 1415091209 * client.cameraModeSetting) {
            // A positive pitch term shrinks both factors; a term of 256, for example, halves them
            // and pulls the marker toward the centre.
            sin = sin * 256 / (-252159237 * client.cameraPitchOffset + 256);
            cos = 256 * cos / (client.cameraPitchOffset * -252159237 + 256);
        }
        // rotate the offset by the current map angle (fixed point, 14 fraction bits)
        int rotX = cos * dx + dy * sin >> 14;
        int rotY = dy * cos - dx * sin >> 14;
        // The sprite is centred on the area centre plus the rotated offset, with screen y
        // subtracting rotY. A non-null mask selects the masked draw, which also receives x and y.
        if(null != sprite)
            target.drawSpriteWithTextureMasked(1520272877 * area.layoutWidth / 2 + x + rotX - target.getWidth() / 2, 1524635299 * area.layoutHeight / 2 + y - rotY - target.getHeight() / 2, sprite, x, y);
        else
            target.drawSpriteDefault(rotX + (x + 1520272877 * area.layoutWidth / 2) - target.getWidth() / 2, 1524635299 * area.layoutHeight / 2 + y - rotY - target.getHeight() / 2);
    }
}
