/*
 * Moves a single position toward a target one step per call, using a velocity that speeds up or
 * slows down by a fixed amount each step. It speeds up only while the braking distance v*v/(2*a)
 * still lands short of the target, snaps onto a target within one step of rest, and otherwise
 * brakes toward zero. The five step methods share this algorithm and the position and velocity
 * fields, and the setters place the state and stop it. Position reads can be reduced to 14 bits.
 * The static helpers add minimap markers, pop a script flag, store applet bindings and resolve
 * colour arrays from item, npc or location definitions.
 */
import java.applet.Applet;

public class MotionState {

	/**
	 * Together with velocity, this is the state every step method reads and rewrites; each setter
	 * also zeroes velocity.
	 */
	public int position;
	int velocity;

	/**
	 * Places the state at occupied and stops it; dynamicSurface is unused.
	 */
	public void resetTo(int occupied, int dynamicSurface) {
		position = occupied * -2074926499;
		velocity = 0;
	}

	/**
	 * Performs one step toward direction; tolerance is both the snap range at rest and the
	 * per-step velocity change, and negativeTolerance caps speed unless it is 0. A target within
	 * one step of rest is taken exactly and the call returns false. Once moving, tolerance must be
	 * nonzero or the braking division throws ArithmeticException.
	 */
	public boolean stepTowards(int direction, int tolerance, int negativeTolerance, int surface) {
		int initialVelocity = -544685673 * velocity;
		if (direction == -2060926475 * position && -544685673 * velocity == 0) {
			return false;
		}
		boolean should = false;
		if (0 == -544685673 * velocity) {
			if ((direction > position * -2060926475 && direction <= position * -2060926475 + tolerance)
					|| (direction < position * -2060926475 && direction >= position * -2060926475 - tolerance)) {
				position = direction * -2074926499;
				return false;
			}
			should = true;
		}
		else if (-544685673 * velocity > 0 && direction > position * -2060926475) {
			// Braking distance at constant deceleration tolerance; while stopping from here still
			// lands short of direction, the step may speed up.
			int deceleration = -544685673 * velocity * (velocity * -544685673) / (2 * tolerance);
			int nextPosition = -2060926475 * position + deceleration;
			if (nextPosition < direction && nextPosition >= position * -2060926475) should = true;
		}
		else if (-544685673 * velocity < 0 && direction < position * -2060926475) {
			int deceleration = -544685673 * velocity * (velocity * -544685673) / (tolerance * 2);
			int nextPosition = position * -2060926475 - deceleration;
			if (nextPosition > direction && nextPosition <= position * -2060926475) should = true;
		}
		// Speed up toward direction by tolerance and clamp to the cap: velocity 4, tolerance 4,
		// cap 6 gives 8, clipped to 6.
		if (should) {
			if (direction > position * -2060926475) {
				velocity += tolerance * -1021981145;
				if (0 != negativeTolerance && -544685673 * velocity > negativeTolerance) velocity = negativeTolerance * -1021981145;
			}
			else {
				velocity -= tolerance * -1021981145;
				if (0 != negativeTolerance && -544685673 * velocity < -negativeTolerance) velocity = -negativeTolerance * -1021981145;
			}
			// If the faster speed could no longer brake before direction, the old velocity is kept
			// instead.
			if (-544685673 * velocity != initialVelocity) {
				int nextStep = -544685673 * velocity * (velocity * -544685673) / (tolerance * 2);
				if (direction > position * -2060926475) {
					if (nextStep + position * -2060926475 > direction) velocity = initialVelocity * -1021981145;
				}
				else if (direction < position * -2060926475) {
					if (position * -2060926475 - nextStep < direction) velocity = initialVelocity * -1021981145;
				}
			}
		}
		else if (-544685673 * velocity > 0) {
			velocity -= -1021981145 * tolerance;
			if (-544685673 * velocity < 0) velocity = 0;
		}
		else {
			velocity += tolerance * -1021981145;
			if (-544685673 * velocity > 0) velocity = 0;
		}
		// Advance by the mean of old and new velocity, shift rounding down: from rest at 0, target
		// 100, tolerance 4, velocity goes to 4 and position to 2; next step velocity 8, position 2
		// + (4+8)>>1 = 8.
		position += -2074926499 * (initialVelocity + -544685673 * velocity >> 1);
		// True only on steps that sped up toward direction.
		return should;
	}

	/**
	 * Keeps the low 14 bits, so the result lies in 0..16383: 16400 gives 16 and -1 gives 16383;
	 * dummy is unused.
	 */
	public int getPosition(byte dummy) {
		return -2060926475 * position & 0x3fff;
	}

	/**
	 * Stores that 14-bit value back, so later steps start inside 0..16383; dummy is unused.
	 */
	public void wrapPosition(int dummy) {
		position = -2074926499 * (-2060926475 * position & 0x3fff);
	}

	/**
	 * Same stepping as stepTowards: deceleration is the snap range and per-step change, and
	 * acceleration is the speed cap, where 0 means no cap.
	 */
	public boolean stepTowardsRounded(int target, int deceleration, int acceleration) {
		int oldVelocity = -544685673 * velocity;
		if (target == -2060926475 * position && -544685673 * velocity == 0) return false;
		boolean canDecelerate = false;
		if (0 == -544685673 * velocity) {
			if ((target > position * -2060926475 && target <= position * -2060926475 + deceleration)
					|| (target < position * -2060926475 && target >= position * -2060926475 - deceleration)) {
				position = target * -2074926499;
				return false;
			}
			canDecelerate = true;
		}
		else if (-544685673 * velocity > 0 && target > position * -2060926475) {
			int nextPosition = (-544685673 * velocity * (-544685673 * velocity)) / (2 * deceleration);
			int predicted = position * -2060926475 + nextPosition;
			if (predicted < target && predicted >= position * -2060926475) canDecelerate = true;
		}
		else if (-544685673 * velocity < 0 && target < position * -2060926475) {
			int nextPosition = -544685673 * velocity * (velocity * -544685673) / (deceleration * 2);
			int predictedPosition = position * -2060926475 - nextPosition;
			if (predictedPosition > target && predictedPosition <= position * -2060926475) canDecelerate = true;
		}
		if (canDecelerate) {
			if (target > position * -2060926475) {
				velocity += deceleration * -1021981145;
				if (0 != acceleration && -544685673 * velocity > acceleration) velocity = acceleration * -1021981145;
			}
			else {
				velocity -= deceleration * -1021981145;
				if (0 != acceleration && -544685673 * velocity < -acceleration) velocity = -acceleration * -1021981145;
			}
			if (-544685673 * velocity != oldVelocity) {
				int nextPosition = -544685673 * velocity * (velocity * -544685673) / (deceleration * 2);
				if (target > position * -2060926475) {
					if (nextPosition + position * -2060926475 > target) velocity = oldVelocity * -1021981145;
				}
				else if (target < position * -2060926475) {
					if (position * -2060926475 - nextPosition < target) velocity = oldVelocity * -1021981145;
				}
			}
		}
		else if (-544685673 * velocity > 0) {
			velocity -= deceleration * -1021981145;
			if (-544685673 * velocity < 0) velocity = 0;
		}
		else {
			velocity += deceleration * -1021981145;
			if (-544685673 * velocity > 0) velocity = 0;
		}
		// Position moves by the mean of old and new velocity; the return reports whether this step
		// sped up.
		position += -2074926499 * (oldVelocity + -544685673 * velocity >> 1);
		return canDecelerate;
	}

	public void jumpTo(int target) {
		position = target * -2074926499;
		velocity = 0;
	}

	/**
	 * Same stepping as stepTowards: tolerance is the snap range and per-step change, and deadZone
	 * is the speed cap, where 0 means no cap.
	 */
	public boolean stepTowardsBounded(int direction, int tolerance, int deadZone) {
		int stored = -544685673 * velocity;
		if (direction == -2060926475 * position && -544685673 * velocity == 0) {
			return false;
		}
		boolean should = false;
		if (0 == -544685673 * velocity) {
			if ((direction > position * -2060926475 && direction <= position * -2060926475 + tolerance)
					|| (direction < position * -2060926475 && direction >= position * -2060926475 - tolerance)) {
				position = direction * -2074926499;
				return false;
			}
			should = true;
		}
		else if (-544685673 * velocity > 0 && direction > position * -2060926475) {
			int deceleration = -544685673 * velocity * (velocity * -544685673) / (2 * tolerance);
			int nextPosition = -2060926475 * position + deceleration;
			if (nextPosition < direction && nextPosition >= position * -2060926475) should = true;
		}
		else if (-544685673 * velocity < 0 && direction < position * -2060926475) {
			int deceleration = -544685673 * velocity * (velocity * -544685673) / (tolerance * 2);
			int nextPosition = position * -2060926475 - deceleration;
			if (nextPosition > direction && nextPosition <= position * -2060926475) should = true;
		}
		if (should) {
			if (direction > position * -2060926475) {
				velocity += tolerance * -1021981145;
				if (0 != deadZone && -544685673 * velocity > deadZone) velocity = deadZone * -1021981145;
			}
			else {
				velocity -= tolerance * -1021981145;
				if (0 != deadZone && -544685673 * velocity < -deadZone) velocity = -deadZone * -1021981145;
			}
			if (-544685673 * velocity != stored) {
				int nextStep = -544685673 * velocity * (velocity * -544685673) / (tolerance * 2);
				if (direction > position * -2060926475) {
					if (nextStep + position * -2060926475 > direction) velocity = stored * -1021981145;
				}
				else if (direction < position * -2060926475) {
					if (position * -2060926475 - nextStep < direction) velocity = stored * -1021981145;
				}
			}
		}
		else if (-544685673 * velocity > 0) {
			velocity -= -1021981145 * tolerance;
			if (-544685673 * velocity < 0) velocity = 0;
		}
		else {
			velocity += tolerance * -1021981145;
			if (-544685673 * velocity > 0) velocity = 0;
		}
		position += -2074926499 * (stored + -544685673 * velocity >> 1);
		return should;
	}

	/**
	 * Same stepping as stepTowards: dampingFactor is the snap range and per-step change, and
	 * maxSpeed is the cap, where 0 means no cap.
	 */
	public boolean stepTowardsDamped(int target, int dampingFactor, int maxSpeed) {
		int oldVelocity = -544685673 * velocity;
		if (target == -2060926475 * position && -544685673 * velocity == 0) {
			return false;
		}
		boolean canDamp = false;
		if (0 == -544685673 * velocity) {
			if ((target > position * -2060926475 && target <= position * -2060926475 + dampingFactor)
					|| (target < position * -2060926475 && target >= position * -2060926475 - dampingFactor)) {
				position = -2074926499 * target;
				return false;
			}
			canDamp = true;
		}
		else if (-544685673 * velocity > 0 && target > position * -2060926475) {
			int nextVelocity = -544685673 * velocity * (-544685673 * velocity) / (2 * dampingFactor);
			int predictedPosition = position * -2060926475 + nextVelocity;
			if (predictedPosition < target && predictedPosition >= position * -2060926475) canDamp = true;
		}
		else if (-544685673 * velocity < 0 && target < position * -2060926475) {
			int nextVelocity = -544685673 * velocity * (-544685673 * velocity) / (dampingFactor * 2);
			int nextPosition = position * -2060926475 - nextVelocity;
			if (nextPosition > target && nextPosition <= position * -2060926475) canDamp = true;
		}
		if (canDamp) {
			if (target > position * -2060926475) {
				velocity += dampingFactor * -1021981145;
				if (0 != maxSpeed && -544685673 * velocity > maxSpeed) velocity = maxSpeed * -1021981145;
			}
			else {
				velocity -= dampingFactor * -1021981145;
				if (0 != maxSpeed && -544685673 * velocity < -maxSpeed) velocity = -maxSpeed * -1021981145;
			}
			// As in stepTowards, a new speed whose braking distance passes the target is undone.
			if (-544685673 * velocity != oldVelocity) {
				int nextVelocity = -544685673 * velocity * (-544685673 * velocity) / (dampingFactor * 2);
				if (target > position * -2060926475) {
					if (nextVelocity + position * -2060926475 > target) velocity = oldVelocity * -1021981145;
				}
				else if (target < position * -2060926475) {
					if (position * -2060926475 - nextVelocity < target) velocity = oldVelocity * -1021981145;
				}
			}
		}
		else if (-544685673 * velocity > 0) {
			velocity -= dampingFactor * -1021981145;
			if (-544685673 * velocity < 0) velocity = 0;
		}
		else {
			velocity += dampingFactor * -1021981145;
			if (-544685673 * velocity > 0) velocity = 0;
		}
		position += -2074926499 * (oldVelocity + -544685673 * velocity >> 1);
		return canDamp;
	}

	/**
	 * Same stepping as stepTowards: accel is the snap range and per-step change, and d is the
	 * speed cap, where 0 means no cap.
	 */
	public boolean stepTowardsSmooth(int c, int accel, int d) {

		int v = -544685673 * velocity;
		if (c == -2060926475 * position && -544685673 * velocity == 0 ){
			return false;
		}

		boolean should = false;
		if (0 == -544685673 * velocity) {
			if ((c > position * -2060926475 && c <= position * -2060926475 + accel)
					|| (c < position * -2060926475 && c >= position * -2060926475 - accel)){
				position = c * -2074926499;
				return false;
			}
			should = true;
		}
		else if (-544685673 * velocity > 0 && c > position * -2060926475){
			int decel = velocity * -544685673 * (velocity * -544685673) / (2 * accel);
			int newPos = -2060926475 * position + decel;
			if (newPos < c && newPos >= position * -2060926475){
				should = true;
			}
		}
		else if (-544685673 * velocity < 0 && c < position * -2060926475){
			int decel = -544685673 * velocity * (-544685673 * velocity) / (accel * 2);
			int newPos = position * -2060926475 - decel;
			if (newPos > c && newPos <= position * -2060926475){
				should = true;
			}
		}

		if (should){
			if (c > position * -2060926475){
				velocity += accel * -1021981145;
				if (0 != d && -544685673 * velocity > d){
					velocity = d * -1021981145;
				}
			}
			else {
				velocity -= accel * -1021981145;
				if (0 != d && -544685673 * velocity < -d){
					velocity = -d * -1021981145;
				}
			}
			if (-544685673 * velocity != v){
				int decel = -544685673 * velocity * (-544685673 * velocity) / (accel * 2);
				if (c > position * -2060926475){
					if (position * -2060926475 + decel > c){
						velocity = v * -1021981145;
					}
				}
				else if (c < position * -2060926475){
					if (position * -2060926475 - decel < c){
						velocity = v * -1021981145;
					}
				}
			}
		}
		else if (-544685673 * velocity > 0){
			velocity -= accel * -1021981145;
			if (-544685673 * velocity < 0){
				velocity = 0;
			}
		}
		else {
			velocity += accel * -1021981145;
			if (-544685673 * velocity > 0){
				velocity = 0;
			}
		}

		// Mean-velocity advance as in the other steps; true only when this step sped up.
		position += -2074926499 * (v + -544685673 * velocity >> 1);
		return should;
	}

	/**
	 * Same effect as jumpTo: exact placement with velocity zeroed.
	 */
	public void snapTo(int target) {
		position = target * -2074926499;
		velocity = 0;
	}

	/**
	 * Same effect as jumpTo.
	 */
	public void warpTo(int target) {
		position = target * -2074926499;
		velocity = 0;
	}

	/**
	 * Same as wrapPosition; repeated calls change nothing once the value is in range.
	 */
	public void wrapPositionOnce() {
		position = -2074926499 * (-2060926475 * position & 0x3fff);
	}

	/**
	 * Same as wrapPosition.
	 */
	public void wrapPositionTwice() {
		position = -2074926499 * (-2060926475 * position & 0x3fff);
	}

	/**
	 * Same as wrapPosition.
	 */
	public void wrapPositionThrice() {
		position = -2074926499 * (-2060926475 * position & 0x3fff);
	}

	/**
	 * Adds a minimap entry for the object behind ref. Returns false for a null ref, for a hidden
	 * definition unless client.showHiddenMinimapLocs is on, or when no non-negative minimapRotation is found.
	 */
	static boolean pushScriptState(WorldObject ref, LocDefinitionLoader locLoader, int screenX,
			int screenY, short dummy) {
		if(ref == null){
			return false;
		}
		// The definition is used without a null check, so locLoader must return one for any
		// referenced object id.
		LocationDefinition def = locLoader.getDefinitionE(ref.getObjectId((byte) 6), (byte) 1);
		if(def.hiddenOnMinimap && !client.showHiddenMinimapLocs){
			return false;
		}
		// Starts from the definition's own minimapRotation; each child with a non-negative value
		// replaces it, so the last such child wins, and child ids of -1 are skipped.
		int iconId = def.minimapRotation * 922323187;
		if(null != def.childIds){
			for(int i = 0; i < def.childIds.length; i++){
				if(-1 != def.childIds[i]){
					LocationDefinition childDef = locLoader.getDefinitionE(def.childIds[i], (byte) 1);
					if(childDef.minimapRotation * 922323187 >= 0){
						iconId = 922323187 * childDef.minimapRotation;
					}
				}
			}
		}
		if(iconId >= 0){
			// The stored id is the parent definition's even when a child supplied the value; all
			// three marker arrays are written at the slot chosen by overlayCount.
			MinimapRenderer.markerLocIds[-1772687491 * MinimapRenderer.overlayCount] = def.definitionId * 1843835829;
			MinimapRenderer.markerTileX[-1772687491 * MinimapRenderer.overlayCount] = screenX;
			MinimapRenderer.markerTileY[-1772687491 * MinimapRenderer.overlayCount] = screenY;
			// overlayCount changes only after all three arrays have been written at the current
			// slot.
			MinimapRenderer.overlayCount -= 1593032235;
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Builds a new 13-element array on every call, so a caller may overwrite it without affecting
	 * others; unused is ignored.
	 */
	static CharMapper[] copyDirections(int unused) {
		return new CharMapper[] { CharMapper.MAPPER_1, CharMapper.MAPPER_2, CharMapper.MAPPER_3,
				CharMapper.MAPPER_4, CharMapper.MAPPER_5, CharMapper.MAPPER_6, CharMapper.MAPPER_7,
				CharMapper.MAPPER_8, CharMapper.MAPPER_9, CharMapper.MAPPER_10, CharMapper.MAPPER_11,
				CharMapper.MAPPER_12, CharMapper.MAPPER_13 };
	}

	public static void setApplet(Applet applet, String string, int i) {

		// update applet bindings
		BrowserLauncher.applet = applet;
		// The int parameter i is ignored.
		BrowserLauncher.osName = string;
	}

	static final void conditionalJump(ScriptState ctx, int n) {

		// Pops one int from ctx.intStack; exactly 1 resets client state with 6 and any other value
		// with 2; n is unused.
		boolean isOpened = (ctx.intStack[(ctx.intStackPointer -= -907097457) * 699208815] == 1);
		if (isOpened) {
			RenderableBase.resetClientState(6, 1893370603);
		}
		else {
			RenderableBase.resetClientState(2, 2023885357);
		}
	}

	static int[] getSpriteColors(TimeRange entry, short dummy) {
		int[] colors = null;
		// The four kinds are checked against entry.offset in order, and the first match decides
		// the source; when none matches, or a lookup yields nothing, the result stays null.
		if (FrameCursor.isSpecialOp(entry.offset * 90863237, 659748632)) {
			colors = ArchiveCache.sharedPool.getItemDefinition((int) (entry.startTicks * -7476842972568334675L), (byte) -5).colors;
		}
		else if (577075505 * entry.tier != -1) {
			colors = ArchiveCache.sharedPool.getItemDefinition(577075505 * entry.tier, (byte) -37).colors;
		}
		else if (NamedLinkNode.isSpecialCode(90863237 * entry.offset, (byte) -49)) {
			// The npc is looked up by key in client.npcList; when it is absent, colors stays null.
			ObjectNode entryNode = (ObjectNode) client.npcList.takeByKey((int) (entry.startTicks
					* -7476842972568334675L));
			if (null != entryNode) {
				Widget modelDef = ((PlayerNpc) entryNode.value).definition;
				// The variant applies only when multiLocIds is set. The null check that follows
				// covers getVariantBase returning null.
				if (modelDef.multiLocIds != null) {
					modelDef = modelDef.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
				}
				if (null != modelDef) {
					// For npcs, the result is the soundIds array of the resolved widget.
					colors = modelDef.soundIds;
				}
			}
		}
		else if (MinimapDrawer.isSpecialOpcode(entry.offset * 90863237, (byte) 0)) {
			// The location id is bits 32 to 62 of the computed long, so a long of 0x500000009
			// gives id 5.
			LocationDefinition locDef = ArchiveLoader.sharedState
					.getDefinitionE((int) (entry.startTicks * -7476842972568334675L >>> 32
							& 0x7fffffffL), (byte) 1);
			if (locDef.childIds != null) {
				locDef = locDef.getVarpChild(TimingUtils.crypto, TimingUtils.crypto,
						496582063);
			}
			if (null != locDef) {
				// For locations, the result is the frameIds array of the resolved definition, or
				// null when getVarpChild returns null.
				colors = locDef.frameIds;
			}
		}
		return colors;
	}
}
