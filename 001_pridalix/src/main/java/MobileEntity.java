/**
 * Models a moving scene entity. It turns its facing, roll and pitch trackers toward a target yaw
 * and turns individual parts through turnTargets. It keeps five animation model slots whose built
 * models go into partModels and are merged into a cached render entry, along with timed slot
 * arrays, a capped list of sprite slot nodes and an overhead text that counts down. onStep sets
 * the tile bounds that computeSlopes samples around and that updateModels passes to the cache, and
 * computeSlopes must run before buildModels so the ground models get current slope values. A
 * script is loaded lazily: setPendingAnimId records an id, and hasPendingAnim loads it on first
 * use before the widget drawing and scroll methods use it.
 */
public abstract class MobileEntity extends SceneEntityBase implements EntityRenderable
{
	/**
	 * Returns 0 when the health value holds -32768, the unset marker; any other value, negative
	 * ones included, is returned unchanged.
	 */
	@Override
	public int getRawHealth(int unused) {
		if (-32768 == rawHealth * 1724049007) {
			return 0;
		}
		return rawHealth * 1724049007;
	}
	
	/**
	 * hasPendingAnim may load the script as a side effect. Without a usable script only redraw
	 * flags change: slot -1 marks all 112 entries, and any other slot marks just that entry, so it
	 * must be a valid index of redrawFlags. With a script, the coordinates and slot go to
	 * Movement.drawWidgetTree over the script's root components and no flag is set.
	 */
	public void markSlots(int slot, int x, int y, int z, int w, int h, int t, byte flag) {
		if (!hasPendingAnim(1879832995)) {
			if (slot == -1) {
				for (int k = 0; k < 112; k++) {
					client.redrawFlags[k] = true;
				}
				return;
			}
			client.redrawFlags[slot] = true;
		} else {
			Movement.drawWidgetTree(script.getRootComponents((byte) 39), -1, x, y, z, w, h, t, slot, false, (byte) -41);
		}
	}
	
	/**
	 * Starts, restarts or keeps the animation in model slot idx, which runs 0 to 4 to match
	 * modelSlots. slot is the effect id, and -1 clears the entry. Bits 16 and up of a become the
	 * vertical offset and its low 16 bits go to the modifier's start call, so a = 0x30010 gives
	 * offset 3 and start value 16. c becomes the part index and b the rotation.
	 */
	public final void queueAnimSlot(int slot, int a, int b, int c, boolean force, int idx) {
		EntryRemover entry = modelSlots[idx];
		int current = -1859478401 * entry.animId;
		// The keep-or-replace checks apply only when both the new id and the current id are set.
		// Clearing with -1, or filling an empty entry, always falls through to the reset below.
		if (-1 != slot && current != -1) {
			// Same effect again: for a restartable effect that has a sequence, the sequence's mode
			// decides. Mode 0 keeps the running animation untouched and mode 2 restarts the
			// modifier in place; any other mode falls through and starts the entry afresh.
			if (slot == current) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				if (mapper.restartable && -353193079 * mapper.sequenceId != -1) {
					ObjectDefinition7 def = SceneRegion.sequenceDefinitions.get(mapper.sequenceId * -353193079, 856977121);
					int mode = def.varpIndexHigh * -1369817025;
					if (mode == 0) {
						return;
					}
					if (2 == mode) {
						entry.modifier.restart(-1502567410);
						return;
					}
				}
			} else {
				// A different effect is dropped only when both effects have sequences and the new
				// sequence's mapIconId is lower than the current one's; an equal value lets the
				// new effect replace the old.
				CharMapper2 mapperA = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				CharMapper2 mapperB = CollisionMath.effectDefinitions.loadDefinition(current, (short) 128);
				if (-1 != mapperA.sequenceId * -353193079 && mapperB.sequenceId * -353193079 != -1) {
					ObjectDefinition7 defA = SceneRegion.sequenceDefinitions.get(-353193079 * mapperA.sequenceId, 856977121);
					ObjectDefinition7 defB = SceneRegion.sequenceDefinitions.get(mapperB.sequenceId * -353193079, 856977121);
					if (1192650155 * defA.mapIconId < 1192650155 * defB.mapIconId) {
						return;
					}
				}
			}
		}
		// Start mode passed to the modifier: 0 by default, 2 for an effect that is not
		// restartable, and 1 whenever force is set, which overrides 2.
		int mode2 = 0;
		if (-1 != slot && !CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).restartable) {
			mode2 = 2;
		}
		if (slot != -1 && force) {
			mode2 = 1;
		}
		// Every field of the entry is overwritten, including for slot -1.
		entry.animId = slot * 1476993919;
		entry.partIndex = -39514329 * c;
		entry.verticalOffset = (a >> 16) * 1497113097;
		entry.rotation = b * 545023843;
		// The modifier is started with the effect's sequence id, or -1 when the slot is cleared,
		// together with the low 16 bits of a and the chosen mode.
		entry.modifier.start(slot != -1 ? CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).sequenceId * -353193079 : -1, a & 0xffff, mode2, false, (byte) 45);
	}
	
	/**
	 * Always false for this type.
	 */
	@Override
	boolean isStationary(byte unused) {
		return false;
	}
	
	/**
	 * Reports the dead flag, which the constructor sets to false.
	 */
	@Override
	boolean isDead(byte unused) {
		return dead;
	}
	
	/**
	 * Sets targetYaw to the current facing plus the shortest signed turn to target on the
	 * 16384-unit circle. Nothing changes when both the definition's ambientLight and turnRate are
	 * zero.
	 */
	public void turnToward(int target, byte flag) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		if (def.ambientLight * -708285419 != 0 || -632684351 * turnRate != 0) {
			// The facing tracker is wrapped first so that its position and the mask below are in
			// the same range.
			facingTracker.wrap(-2107695729);
			// The subtraction binds before the mask, so delta is (target - position) mod 16384.
			// Example: with position 100 and target 16000, delta is 15900, which is above 8192, so
			// targetYaw = 100 - (16384 - 15900) = -384. That is a 484-unit turn the short way, and
			// the result is left unwrapped.
			int delta = target - facingTracker.position * -2060926475 & 0x3fff;
			if (delta > 8192) {
				targetYaw = (-2060926475 * facingTracker.position - (16384 - delta)) * -1362730551;
			} else {
				targetYaw = -1362730551 * (-2060926475 * facingTracker.position + delta);
			}
		}
	}
	
	// Takes the oldest or lowest slot when every slot is still busy, else the next idle slot in turn.
	public final void insertSlot(int slot, int priority, int dataA, int dataB, int time, int delay) {
		// A slot is busy while its slotTime is later than time. allBusy ends true only when no
		// slot is free, and allIdle only when every slot is free.
		boolean allIdle = true;
		boolean allBusy = true;
		for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
			if (slotTime[k] > time) {
				allIdle = false;
			} else {
				allBusy = false;
			}
		}
		int index = -1;
		int kind = -1;
		int weight = 0;
		// A negative slot skips the definition lookup, leaving kind at -1 and weight at 0.
		if (slot >= 0) {
			TextureSlotDefinition def = Dispatcher.slotDefinitions.get(slot, (byte) 61);
			kind = def.priority * 147062325;
			weight = def.weight * 1730239403;
		}
		// With every slot busy, kind -1 drops the request, kind 0 evicts the slot with the
		// smallest slotTime and kind 1 the one with the smallest priority; any other kind keeps
		// index 0. On ties the lowest index is kept, because only a strictly smaller value moves
		// the choice.
		if (allBusy) {
			if (-1 == kind) {
				return;
			}
			index = 0;
			int best = 0;
			if (kind == 0) {
				best = slotTime[0];
			} else if (kind == 1) {
				best = slotPriority[0];
			}
			for (int k = 1; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				if (kind == 0) {
					if (slotTime[k] < best) {
						index = k;
						best = slotTime[k];
					}
				} else if (kind == 1) {
					if (slotPriority[k] < best) {
						index = k;
						best = slotPriority[k];
					}
				}
			}
			// A kind 1 request evicts only when its priority is above the lowest stored one; an
			// equal priority is refused.
			if (1 == kind && best >= priority) {
				return;
			}
		} else {
			// At least one slot is free here, so the scan from nextSlot always finds one. nextSlot
			// restarts at 0 when every slot is free; otherwise it resumes after the slot last
			// taken, spreading use round-robin.
			if (allIdle) {
				nextSlot = 0;
			}
			for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				int current = nextSlot;
				// The cursor wraps modulo the slot count, so after the last slot it returns to
				// slot 0.
				nextSlot = (byte) ((nextSlot + 1) % (EntitySettings.limits.slotCount * 1725228319));
				if (slotTime[current] <= time) {
					index = current;
					break;
				}
			}
		}
		// The slot stays busy until weight + time + delay. Example: time 100, delay 5 and weight
		// 30 store 135, so the slot is busy for calls with time up to 134 and free again at 135.
		if (index >= 0) {
			slotIds[index] = slot;
			slotPriority[index] = priority;
			slotDataA[index] = dataA;
			slotDataB[index] = dataB;
			slotTime[index] = weight + time + delay;
		}
	}
	
	/**
	 * False when no id is pending. Otherwise loadAnim returns at once if the id is already loaded
	 * and loads the script if not, so a true result means script is usable.
	 */
	boolean hasPendingAnim(int unused) {
		if (-1 == pendingAnimId * 1049297369) {
			return false;
		}
		return loadAnim(pendingAnimId * 1049297369, -1092281211);
	}
	
	/**
	 * Maps each layout part to a value picked by bitmasks: bit n of masks[k] assigns values[k] to
	 * part n, and later entries overwrite earlier ones. Example: masks {5} and values {7} set
	 * parts 0 and 2 to 7 and every other part to -1. masks must have at least values.length
	 * entries.
	 */
	public void setPartMap(int[] values, int[] masks, int unused) {
		// A null values array clears the map and returns. Otherwise the array is created once,
		// sized to the layout's part count, and reused on later calls.
		if (partMap == null && values != null) {
			partMap = new int[ResetHelper.partLayout.parts.length];
		} else if (values == null) {
			partMap = null;
			return;
		}
		// Every part is reset to -1 before the masks are applied, so a part named by no mask bit
		// stays unassigned.
		for (int k = 0; k < partMap.length; k++) {
			partMap[k] = -1;
		}
		for (int k = 0; k < values.length; k++) {
			int mask = masks[k];
			for (int bit = 0; bit < partMap.length; bit++) {
				if ((mask & 0x1) != 0) {
					partMap[bit] = values[k];
				}
				mask >>= 1;
			}
		}
	}
	
	// Steps the part's yaw towards the target by its turn speed; true once the target is reached.
	public boolean turnToward2(int slot, int target, int unused) {
		// The per-part array exists only while some part is turned, so a release request when
		// nothing is turned needs no work.
		if (turnTargets == null) {
			if (target == -1) {
				return true;
			}
			turnTargets = new int[ResetHelper.partLayout.parts.length];
			for (int k = 0; k < ResetHelper.partLayout.parts.length; k++) {
				turnTargets[k] = -1;
			}
		}
		ObjectDefinition6 def = getDefinition((byte) 8);
		// The turn speed per call defaults to 256 units of the 16384-unit circle unless the
		// definition gives this part a positive speed.
		int step = 256;
		if (def.turnSpeeds != null && def.turnSpeeds[slot] > 0) {
			step = def.turnSpeeds[slot];
		}
		// Target -1 releases the part: it turns back toward the body's facing angle and, once
		// within one step, its entry returns to -1.
		if (-1 == target) {
			if (-1 == turnTargets[slot]) {
				return true;
			}
			int current = facingTracker.getAngle((byte) 1);
			int old = turnTargets[slot];
			int diff = current - old;
			if (diff >= -step && diff <= step) {
				// The array is kept while any other part is still turned, and is set to null only
				// when every entry is -1.
				turnTargets[slot] = -1;
				for (int k = 0; k < ResetHelper.partLayout.parts.length; k++) {
					if (turnTargets[k] != -1) {
						return true;
					}
				}
				turnTargets = null;
				return true;
			}
			// diff is the body angle minus the part angle, so the part moves one step toward the
			// body along the shorter way round, and the call reports false until it arrives.
			if (diff > 0 && diff <= 8192 || diff <= -8192) {
				turnTargets[slot] = old + step & 0x3fff;
			} else {
				turnTargets[slot] = old - step & 0x3fff;
			}
			return false;
		}
		// A part that was not turned starts from the body's current facing angle.
		if (turnTargets[slot] == -1) {
			turnTargets[slot] = facingTracker.getAngle((byte) 1);
		}
		int current = turnTargets[slot];
		int diff = target - current;
		// Within one step the part snaps exactly onto target. The test uses the raw difference, so
		// a pair such as 16380 and 10 is not snapped until the wrapped step has brought the angles
		// close.
		if (diff >= -step && diff <= step) {
			turnTargets[slot] = target;
			return true;
		}
		// A positive difference up to 8192, or one at or below -8192 that wraps round, steps
		// upward; any other difference steps down. Example: at 16300 heading for 100, diff is
		// -16200, so the angle becomes 16556 masked to 172, and the next call snaps to 100 because
		// -72 is within 256.
		if (diff > 0 && diff <= 8192 || diff <= -8192) {
			turnTargets[slot] = step + current & 0x3fff;
		} else {
			turnTargets[slot] = current - step & 0x3fff;
		}
		return false;
	}
	
	abstract int getModelTypeB();
	
	/**
	 * Same steps as turnToward: sets targetYaw to the shortest signed turn from the current facing
	 * to angle.
	 */
	public void faceAngle(int angle) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		if (def.ambientLight * -708285419 != 0 || -632684351 * turnRate != 0) {
			facingTracker.wrap(-2107695729);
			int delta = angle - facingTracker.position * -2060926475 & 0x3fff;
			if (delta > 8192) {
				targetYaw = (-2060926475 * facingTracker.position - (16384 - delta)) * -1362730551;
			} else {
				targetYaw = -1362730551 * (-2060926475 * facingTracker.position + delta);
			}
		}
	}
	
	/**
	 * Zeroes these two counters only.
	 */
	public final void resetAnimCounters(int unused) {
		resetTimer = 0;
		pathCounter = 0;
	}
	
	/**
	 * Adds the map region's base, scaled by a fixed factor, to the truncated x and z of the
	 * position. y is the entity's own height, unchanged, and the plane is passed as is.
	 */
	public WorldPosition getWorldPosition() {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -75);
		int x = loc.localX * -1830009344 + (int) pos.x;
		int y = (int) pos.y;
		int z = loc.localY * 198318592 + (int) pos.z;
		return new WorldPosition(plane, x, y, z);
	}
	
	/**
	 * Adds or refreshes the sprite slot node for decoder id; an existing node for the same decoder
	 * is just refreshed with a + c, d, e and b. Otherwise the walk counts the nodes and remembers
	 * two of them. match is the last node whose scaleX is no larger than the new one's, and worst
	 * is the node with the largest scaleY above the new one's.
	 */
	public final void queueSlot(int id, int a, int b, int c, int d, int e, short f) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(id, (byte) -27);
		SpriteSlotNode match = null;
		SpriteSlotNode worst = null;
		int worstScale = decoder.scaleY * -2045802979;
		int count = 0;
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(1720601720)) {
			count++;
			if (node.decoder == decoder) {
				node.refresh(c + a, d, e, b, (byte) 108);
				return;
			}
			if (node.decoder.scaleX * 318994813 <= 318994813 * decoder.scaleX) {
				match = node;
			}
			if (node.decoder.scaleY * -2045802979 > worstScale) {
				worst = node;
				worstScale = node.decoder.scaleY * -2045802979;
			}
		}
		// A new node is added while the list is under maxBarCount; when the list is full it is
		// added only if a node with a larger scaleY exists, and that node is unlinked. Example:
		// with a cap of 4 and scaleY values 1, 2, 5 and 3, a new 4 evicts the 5 node, while a new
		// 6 finds no worst node and is not added.
		if (worst != null || count < EntitySettings.limits.maxBarCount * -497779187) {
			SpriteSlotNode created = new SpriteSlotNode(decoder);
			// Inserting after match keeps the nodes in scaleX order when the list already is, with
			// an equal scaleX placed after the existing ones. When there is no match the new node
			// goes first.
			if (match == null) {
				slotList.addFirst(created, -575746079);
			} else {
				DefinitionLoader2.linkAfter(created, match, (short) -8621);
			}
			created.refresh(a + c, d, e, b, (byte) -85);
			if (count >= -497779187 * EntitySettings.limits.maxBarCount) {
				worst.unlink((byte) 100);
			}
		}
	}
	
	/**
	 * Unlinks the first node whose decoder is the one for id and stops; nothing changes when none
	 * matches.
	 */
	public final void removeSlot(int id, int unused) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(id, (byte) -20);
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(1514010720)) {
			if (node.decoder == decoder) {
				node.unlink((byte) 100);
				break;
			}
		}
	}
	
	/**
	 * Gives the path arrays 10 entries.
	 */
	MobileEntity(SceneData sceneData, BackingStore store) {
		this(sceneData, 10, store);
	}
	
	/**
	 * When flag is false, each non-null model is transformed by matrix and its bounding boxes and
	 * textures are gathered. When flag is true, the existing cache entry is only touched with the
	 * frame counter. Either way the entry, if there is one, receives the tile bounds last set by
	 * onStep.
	 */
	void updateModels(RenderContext2 ctx, Model[] models, Matrix matrix, boolean flag, int unused) {
		if (!flag) {
			int totalA = 0;
			int totalB = 0;
			int totalC = 0;
			int totalD = 0;
			int lastA = -1;
			int lastB = -1;
			LayoutBox[][] layoutsA = new LayoutBox[models.length][];
			Texture2[][] texturesA = new Texture2[models.length][];
			for (int k = 0; k < models.length; k++) {
				if (models[k] != null) {
					models[k].transform(matrix);
					layoutsA[k] = models[k].getBoundingBoxes();
					texturesA[k] = models[k].getTextures();
					if (layoutsA[k] != null) {
						lastA = k;
						totalB++;
						totalA += layoutsA[k].length;
					}
					if (texturesA[k] != null) {
						lastB = k;
						totalD++;
						totalC += texturesA[k].length;
					}
				}
			}

			// A new cache entry is made only when the old one is missing or released and at least
			// one model has boxes or textures. When no model has either, no entry is made and
			// nothing is updated.
			if ((modelCache == null || modelCache.released) && (totalB > 0 || totalD > 0)) {
				modelCache = CacheEntry2.create(client.frameCounter, true);
			}

			if (modelCache != null) {
				Object unusedObject = null;
				LayoutBox[] layouts;
				// A single contributing model's array is passed on as is, with no copy. Zero or
				// several contributors produce a new array concatenated in model order, which is
				// empty when none contributed.
				if (1 != totalB) {
					layouts = new LayoutBox[totalA];
					int pos = 0;
					for (int k = 0; k < models.length; k++) {
						if (layoutsA[k] != null) {
							System.arraycopy(layoutsA[k], 0, layouts, pos, layoutsA[k].length);
							pos += layoutsA[k].length;
						}
					}
				} else {
					layouts = layoutsA[lastA];
				}
				Object unusedObject2 = null;
				Texture2[] textures;
				if (totalD != 1) {
					textures = new Texture2[totalC];
					int pos2 = 0;
					for (int k = 0; k < models.length; k++) {
						if (texturesA[k] != null) {
							System.arraycopy(texturesA[k], 0, textures, pos2, texturesA[k].length);
							pos2 += texturesA[k].length;
						}
					}
				} else {
					textures = texturesA[lastB];
				}
				modelCache.update(ctx, client.frameCounter, layouts, textures, false);
				modelsDirty = true;
			}
		} else if (modelCache != null) {
			modelCache.touch(client.frameCounter);
		}
		if (modelCache != null) {
			modelCache.setBounds(plane, minTileX, maxTileX, minTileZ, maxTileZ);
		}
	}
	
	public abstract int getModelType();
	
	/**
	 * Computes the tile rectangle the entity covers. Example: boundRadius 1 gives a radius of (0
	 * << 8) + 240 = 240, so at x 1000 the tiles run from 760 >> 9 = 1 to 1240 >> 9 = 2;
	 * boundRadius 2 gives a radius of 496. The >> 9 means tiles are 512 units wide.
	 */
	@Override
	public void onStepAt(int unused) {
		int radius = (boundRadius * 193444009 - 1 << 8) + 240;
		Vector3 pos = getState().position;
		minTileX = (short) ((int) pos.x - radius >> 9);
		minTileZ = (short) ((int) pos.z - radius >> 9);
		maxTileX = (short) ((int) pos.x + radius >> 9);
		maxTileZ = (short) ((int) pos.z + radius >> 9);
	}
	
	/**
	 * Same as markSlots, with i as the slot.
	 */
	public void queueBlockingAnim(int i, int a, int b, int c, int d, int e, int f) {
		if (!hasPendingAnim(2116694538)) {
			if (i == -1) {
				for (int k = 0; k < 112; k++) {
					client.redrawFlags[k] = true;
				}
				return;
			}
			client.redrawFlags[i] = true;
		} else {
			Movement.drawWidgetTree(script.getRootComponents((byte) 109), -1, a, b, c, d, e, f, i, false, (byte) -46);
		}
	}
	
	/**
	 * Builds one model per animation slot into partModels[k + 1], each slot passing its own kind
	 * to the effect mapper. A slot with no effect or an empty modifier has its model set to null.
	 */
	void buildModels(RenderContext2 ctx, ObjectDefinition6 def, int baseFlags, int x, int z, int yaw, int extra) {
		for (int k = 0; k < modelSlots.length; k++) {
			byte kind = 0;
			if (k == 0) {
				kind = 2;
			} else if (1 == k) {
				kind = 5;
			} else if (2 == k) {
				kind = 1;
			} else if (3 == k) {
				kind = 7;
			} else if (4 == k) {
				kind = 8;
			}
			EntryRemover entry = modelSlots[k];
			if (-1859478401 * entry.animId != -1 && !entry.modifier.isEmpty(-728134926)) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(-1859478401 * entry.animId, (short) 128);
				int flags = baseFlags;
				// Extra flags requested from the mapper: 5 when there is a rotation, 2 when there
				// is a vertical offset, and 7 when the effect is attached to a part.
				if (1993364043 * entry.rotation != 0) {
					flags |= 0x5;
				}
				if (14945337 * entry.verticalOffset != 0) {
					flags |= 0x2;
				}
				if (entry.partIndex * -591040361 >= 0) {
					flags |= 0x7;
				}
				// An effect attached to a part that has offsets gets a plain model moved to that
				// part's position. Every other effect gets a ground model built from the slope
				// values of the last computeSlopes call.
				if (-591040361 * entry.partIndex >= 0 && def.partOffsets != null && def.partOffsets[entry.partIndex * -591040361] != null) {
					Model[] slots = this.partModels;
					Model built = mapper.getModel(ctx, flags, entry.modifier, kind, 2146684781);
					slots[1 + k] = built;
					Model model = built;
					if (model != null) {
						int dx = 0;
						int dy = 0;
						int dz = 0;
						if (def.partOffsets != null && def.partOffsets[-591040361 * entry.partIndex] != null) {
							dx += def.partOffsets[-591040361 * entry.partIndex][0];
							dy += def.partOffsets[-591040361 * entry.partIndex][1];
							dz += def.partOffsets[entry.partIndex * -591040361][2];
						}
						if (def.partExtraOffsets != null && def.partExtraOffsets[entry.partIndex * -591040361] != null) {
							dx += def.partExtraOffsets[-591040361 * entry.partIndex][0];
							dy += def.partExtraOffsets[entry.partIndex * -591040361][1];
							dz += def.partExtraOffsets[-591040361 * entry.partIndex][2];
						}
						// A horizontal offset turns with the model by the part's turned yaw, or
						// yaw when the part is not turned, plus the entry's rotation, all relative
						// to yaw. The sine and cosine table products are shifted right by 14 to
						// rotate (dx, dz).
						if (dz != 0 || dx != 0) {
							int yawBase = yaw;
							if (turnTargets != null && -1 != turnTargets[entry.partIndex * -591040361]) {
								yawBase = turnTargets[entry.partIndex * -591040361];
							}
							int rot = yawBase + -2104338432 * entry.rotation - yaw & 0x3fff;
							if (rot != 0) {
								model.rotateY(rot);
							}
							int sin = AngleMath.sine[rot];
							int cos = AngleMath.cosine[rot];
							int nx = sin * dz + cos * dx >> 14;
							dz = cos * dz - dx * sin >> 14;
							dx = nx;
						}
						model.translate(dx, dy, dz);
						// The vertical offset raises the model by four units per step: an offset
						// of 10 translates y by -40.
						if (14945337 * entry.verticalOffset != 0) {
							model.translate(0, -(14945337 * entry.verticalOffset) << 2, 0);
						}
					}
				} else {
					Model[] slots = this.partModels;
					Model built = mapper.getGroundModel(ctx, flags, entry.rotation * -2104338432, slopeYaw * 370379419, slopePitch * -1601815357, 2092971573 * slopeCenter, entry.modifier, kind, 2002261760);
					slots[k + 1] = built;
					Model model = built;
					if (model != null && entry.verticalOffset * 14945337 != 0) {
						model.translate(0, -(14945337 * entry.verticalOffset) << 2, 0);
					}
				}
			} else {
				this.partModels[1 + k] = null;
			}
		}
	}
	
	// Tilts the entity to follow the terrain heights sampled under its four corners.
	void computeSlopes(int yaw, int x, int z, int w, int h, int unused) {
		// The four samples are the corners of an x-by-z footprint rotated by yaw about the
		// position: h0 at (-x/2, -z/2), h1 at (+x/2, -z/2), h2 at (-x/2, +z/2) and h3 at (+x/2,
		// +z/2). The centre of onStep's tile bounds is also passed to TerrainSampler, so onStep
		// must have run first.
		Vector3 pos = getState().position;
		int cx = minTileX + maxTileX >> 1;
		int cz = minTileZ + maxTileZ >> 1;
		int sin = AngleMath.sine[yaw];
		int cos = AngleMath.cosine[yaw];

		int hx = -x / 2;
		int hz = -z / 2;
		int ax = cos * hx + hz * sin >> 14;
		int az = cos * hz - sin * hx >> 14;
		int h0 = TerrainSampler.sampleHeight((int) pos.x + ax, (int) pos.z + az, cx, cz, plane, 191811341);

		int hx2 = x / 2;
		int hz2 = -z / 2;
		int bx = cos * hx2 + hz2 * sin >> 14;
		int bz = hz2 * cos - sin * hx2 >> 14;
		int h1 = TerrainSampler.sampleHeight(bx + (int) pos.x, bz + (int) pos.z, cx, cz, plane, 461336157);

		int hx3 = -x / 2;
		int hz3 = z / 2;
		int cxp = hx3 * cos + hz3 * sin >> 14;
		int czp = cos * hz3 - sin * hx3 >> 14;
		int h2 = TerrainSampler.sampleHeight(cxp + (int) pos.x, (int) pos.z + czp, cx, cz, plane, 682526721);

		int hx4 = x / 2;
		int hz4 = z / 2;
		int dxp = hx4 * cos + sin * hz4 >> 14;
		int dzp = cos * hz4 - hx4 * sin >> 14;
		int h3 = TerrainSampler.sampleHeight((int) pos.x + dxp, (int) pos.z + dzp, cx, cz, plane, 373138426);

		// Each value is the lower of two corners: minA of h0 and h1, minB of h2 and h3, maxA of h1
		// and h3, and minC of h0 and h2.
		int minA = h0 < h1 ? h0 : h1;
		int minB = h2 < h3 ? h2 : h3;
		int maxA = h1 < h3 ? h1 : h3;
		int minC = h0 < h2 ? h0 : h2;

		// atan2 of a height difference over the footprint length gives radians, and 2607.59 is
		// 16384 / (2π), which turns radians into 16384-unit angles. The mask maps negative tilts
		// to the top of the range.
		slopeYaw = ((int) (Math.atan2(minA - minB, z) * 2607.5945876176133) & 0x3fff) * -666612845;
		slopePitch = ((int) (Math.atan2(minC - maxA, x) * 2607.5945876176133) & 0x3fff) * -1351527445;

		// A nonzero w limits the yaw tilt. Angles above 8192 count as negative tilts and are
		// raised to at least 16384 - w; other angles are capped at w. Example with w 1024: 3000
		// becomes 1024 and 15000 becomes 15360, while 200 and 16000 stay as they are.
		if (370379419 * slopeYaw != 0 && w != 0) {
			int lim = 16384 - w;
			if (370379419 * slopeYaw > 8192) {
				if (370379419 * slopeYaw < lim) {
					slopeYaw = lim * -666612845;
				}
			} else if (370379419 * slopeYaw > w) {
				slopeYaw = -666612845 * w;
			}
		}
		// h limits the pitch tilt in the same way, and zero leaves it unlimited.
		if (-1601815357 * slopePitch != 0 && h != 0) {
			int lim2 = 16384 - h;
			if (-1601815357 * slopePitch > 8192) {
				if (-1601815357 * slopePitch < lim2) {
					slopePitch = lim2 * -1351527445;
				}
			} else if (slopePitch * -1601815357 > h) {
				slopePitch = h * -1351527445;
			}
		}

		// slopeCenter takes the smaller of the two diagonal corner sums, halves it and subtracts
		// the entity's height. Example: h0 100, h3 120, h1 90 and h2 110 give sums of 220 and 200,
		// so the result is 100 - y.
		slopeCenter = 1868426269 * (h0 + h3);
		if (h1 + h2 < 2092971573 * slopeCenter) {
			slopeCenter = 1868426269 * (h2 + h1);
		}
		slopeCenter = ((slopeCenter * 2092971573 >> 1) - (int) pos.y) * 1868426269;
	}
	
	/**
	 * An id of -1 yields the shared default definition instead of a table lookup.
	 */
	public ObjectDefinition6 getDefinition(byte unused) {
		int id = getDefinitionId(-1486194651);
		if (id == -1) {
			return ConfigContext.defaultDefinition;
		}
		return LightingConfig.definitions.get(id, -511004800);
	}
	
	abstract int getDefinitionId(int unused);
	
	public abstract int getSize(int unused);
	
	/**
	 * Releases the cache entry but keeps the reference; updateModels replaces an entry whose
	 * released flag is set.
	 */
	void releaseModels() {
		if (modelCache != null) {
			modelCache.release();
		}
	}
	
	public abstract boolean isFlying(byte unused);
	
	public abstract VarbitChecker getOverheadText(int unused);
	
	/**
	 * Creates the holder on first use. Each call overwrites text, colour and effect, and restarts
	 * the countdown that tickOverhead runs down, at the full duration.
	 */
	public void setOverheadText(String text, int colour, int effect, int duration, byte unused) {
		if (overheadText == null) {
			overheadText = new VarbitChecker();
		}
		overheadText.text = text;
		overheadText.colour = colour * -2001388151;
		overheadText.effect = -1611935763 * effect;
		overheadText.remaining = (overheadText.duration = 549610407 * duration) * -1697739699;
	}
	
	public void setPendingAnimId(int id, int unused) {
		// The loaded script is dropped unless it matches the new id, which is loaded later, by
		// hasPendingAnim.
		if (2064734151 * loadedAnimId != id) {
			unloadAnim(-139932935);
		}
		// Only the id is stored here; loading waits until hasPendingAnim is called.
		pendingAnimId = -266768791 * id;
	}
	
	/**
	 * Sizes the timed slot arrays from the configured slot count at construction, and the three
	 * path arrays from slots. partModels has six entries because buildModels writes model slot k
	 * to index k + 1.
	 */
	MobileEntity(SceneData sceneData, int slots, BackingStore store) {
		super(sceneData, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
		slotTime = new int[EntitySettings.limits.slotCount * 1725228319];
		slotDataA = new int[EntitySettings.limits.slotCount * 1725228319];
		slotDataB = new int[1725228319 * EntitySettings.limits.slotCount];
		slotList = new CursorNodeList();
		attackCounter = -712942059;
		waypoints = null;
		effectSlot = new BaseModelModifier(this, false);
		effectModifier = new EntityModelModifier(this, false);
		idleAnim = 1415900447;
		animPriority = 1696802061;
		lastAnimType = 0;
		idleTimer = 2099547107;
		unusedInt2 = 0;
		stateFlags = 0;
		turnStep = 0;
		turnRate = 1250902272;
		facingTracker = new MotionState();
		rollTracker = new MotionState();
		pitchTracker = new MotionState();
		resetTimer = 0;
		moveCounter = 0;
		pathCounter = 0;
		pathOffset = 0;
		modelsDirty = false;
		dead = false;
		loadedAnimId = -1451178487;
		pendingAnimId = 266768791;
		listener = new DefaultEntityListener(this);
		pathTimes = new int[slots];
		pathDelays = new int[slots];
		pathFlags = new byte[slots];
		partModels = new Model[6];
		modelSlots = new EntryRemover[5];
		for (int k = 0; k < 5; k++) {
			modelSlots[k] = new EntryRemover(this);
		}
		// One modifier entry per layout part, left empty here.
		slotEffects = new PartModelModifier[ResetHelper.partLayout.parts.length];
		valueStore = new DefaultingValueStore(store);
	}
	
	/**
	 * Returns true at once when id is already loaded. Otherwise the script is loaded: on failure
	 * script is set to null and false is returned; on success the id is recorded and the listeners
	 * of the script's components are notified.
	 */
	boolean loadAnim(int id, int unused) {
		if (id == 2064734151 * loadedAnimId) {
			return true;
		}
		script = SourceType.load(id, null, null, true, -348807);
		if (script == null) {
			return false;
		}
		loadedAnimId = 1451178487 * id;
		ComponentNotifier.notifyListeners(script.components, 1082761977);
		return true;
	}
	
	/**
	 * Does nothing when no script id is loaded. Otherwise it clears the entry for the loaded id
	 * and forgets both the script and the id.
	 */
	void unloadAnim(int unused) {
		if (loadedAnimId * 2064734151 != -1) {
			Attribute.clearEntry(2064734151 * loadedAnimId, -1216797125);
			script = null;
			loadedAnimId = -1451178487;
		}
	}
	
	/**
	 * Advances the facing tracker one step toward targetYaw and returns how far it moved, positive
	 * for increasing angles. The step uses the definition's ambientLight and cullWidth when
	 * ambientLight is nonzero, and turnRate for both parameters otherwise.
	 */
	public int moveStep(int unused) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int before = facingTracker.position * -2060926475;
		boolean reached;
		if (def.ambientLight * -708285419 != 0) {
			reached = facingTracker.stepTowards(targetYaw * -360609671, def.ambientLight * -708285419, -1894755519 * def.cullWidth, 1344550612);
		} else {
			reached = facingTracker.stepTowards(targetYaw * -360609671, turnRate * -632684351, -632684351 * turnRate, -684742029);
		}
		int delta = -2060926475 * facingTracker.position - before;
		// A step that moved nothing zeroes turnStep and snaps the tracker onto targetYaw.
		if (delta != 0) {
			turnStep -= 1167830033;
		} else {
			turnStep = 0;
			facingTracker.resetTo(-360609671 * targetYaw, 1980034040);
		}
		// When stepTowards returns true, roll leans toward colorBase, signed by the turn
		// direction, and pitch leans toward scrollOffset, each only if its own speed is nonzero.
		// Otherwise both ease back to 0, or are reset to 0 at once when their speed is zero.
		if (reached) {
			if (def.textureId * -1642983007 != 0) {
				if (delta > 0) {
					rollTracker.stepTowards(-1600008633 * def.colorBase, def.textureId * -1642983007, def.opacity * 786356289, -305401198);
				} else {
					rollTracker.stepTowards(-(def.colorBase * -1600008633), -1642983007 * def.textureId, 786356289 * def.opacity, -786963199);
				}
			}
			if (-796909847 * def.lightIntensity != 0) {
				pitchTracker.stepTowards(-681791651 * def.scrollOffset, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, 1743520903);
			}
		} else {
			if (def.textureId * -1642983007 != 0) {
				rollTracker.stepTowards(0, def.textureId * -1642983007, 786356289 * def.opacity, 1184398871);
			} else {
				rollTracker.resetTo(0, 1620308758);
			}
			if (def.lightIntensity * -796909847 != 0) {
				pitchTracker.stepTowards(0, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, -2124017569);
			} else {
				pitchTracker.resetTo(0, 2026445637);
			}
		}
		return delta;
	}
	
	@Override
	boolean isDeadB() {
		return dead;
	}
	
	/**
	 * Passes a, b and flag to the scroll update for the script's components, only when the pending
	 * script is or can be loaded.
	 */
	public void updateScroll(int a, int b, boolean flag, int unused) {
		if (hasPendingAnim(1796407261)) {
			ComponentScroller.updateWidgetScroll(script.components, -1, a, b, flag, -1723867432);
		}
	}
	
	public abstract int getRenderType(byte unused);
	
	/**
	 * Same as unloadAnim.
	 */
	void clearAnim() {
		if (loadedAnimId * 2064734151 != -1) {
			Attribute.clearEntry(2064734151 * loadedAnimId, 226581714);
			script = null;
			loadedAnimId = -1451178487;
		}
	}
	
	/**
	 * Same model building as buildModels.
	 */
	void buildModelsAlt(RenderContext2 ctx, ObjectDefinition6 def, int baseFlags, int x, int z, int yaw) {
		for (int k = 0; k < modelSlots.length; k++) {
			byte kind = 0;
			if (k == 0) {
				kind = 2;
			} else if (1 == k) {
				kind = 5;
			} else if (2 == k) {
				kind = 1;
			} else if (3 == k) {
				kind = 7;
			} else if (4 == k) {
				kind = 8;
			}
			EntryRemover entry = modelSlots[k];
			if (-1859478401 * entry.animId != -1 && !entry.modifier.isEmpty(-728134926)) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(-1859478401 * entry.animId, (short) 128);
				int flags = baseFlags;
				if (1993364043 * entry.rotation != 0) {
					flags |= 0x5;
				}
				if (14945337 * entry.verticalOffset != 0) {
					flags |= 0x2;
				}
				if (entry.partIndex * -591040361 >= 0) {
					flags |= 0x7;
				}
				if (-591040361 * entry.partIndex >= 0 && def.partOffsets != null && def.partOffsets[entry.partIndex * -591040361] != null) {
					Model[] slots = this.partModels;
					Model built = mapper.getModel(ctx, flags, entry.modifier, kind, 2111831322);
					slots[1 + k] = built;
					Model model = built;
					if (model != null) {
						int dx = 0;
						int dy = 0;
						int dz = 0;
						if (def.partOffsets != null && def.partOffsets[-591040361 * entry.partIndex] != null) {
							dx += def.partOffsets[-591040361 * entry.partIndex][0];
							dy += def.partOffsets[-591040361 * entry.partIndex][1];
							dz += def.partOffsets[entry.partIndex * -591040361][2];
						}
						if (def.partExtraOffsets != null && def.partExtraOffsets[entry.partIndex * -591040361] != null) {
							dx += def.partExtraOffsets[-591040361 * entry.partIndex][0];
							dy += def.partExtraOffsets[entry.partIndex * -591040361][1];
							dz += def.partExtraOffsets[-591040361 * entry.partIndex][2];
						}
						if (dz != 0 || dx != 0) {
							int yawBase = yaw;
							if (turnTargets != null && -1 != turnTargets[entry.partIndex * -591040361]) {
								yawBase = turnTargets[entry.partIndex * -591040361];
							}
							int rot = yawBase + -2104338432 * entry.rotation - yaw & 0x3fff;
							if (rot != 0) {
								model.rotateY(rot);
							}
							int sin = AngleMath.sine[rot];
							int cos = AngleMath.cosine[rot];
							int nx = sin * dz + cos * dx >> 14;
							dz = cos * dz - dx * sin >> 14;
							dx = nx;
						}
						model.translate(dx, dy, dz);
						if (14945337 * entry.verticalOffset != 0) {
							model.translate(0, -(14945337 * entry.verticalOffset) << 2, 0);
						}
					}
				} else {
					Model[] slots = this.partModels;
					Model built = mapper.getGroundModel(ctx, flags, entry.rotation * -2104338432, slopeYaw * 370379419, slopePitch * -1601815357, 2092971573 * slopeCenter, entry.modifier, kind, 255922030);
					slots[k + 1] = built;
					Model model = built;
					if (model != null && entry.verticalOffset * 14945337 != 0) {
						model.translate(0, -(14945337 * entry.verticalOffset) << 2, 0);
					}
				}
			} else {
				this.partModels[1 + k] = null;
			}
		}
	}
	
	/**
	 * Releases any cache entry when the garbage collector finalizes the entity.
	 */
	@Override
	public void finalize() {
		if (modelCache != null) {
			modelCache.release();
		}
	}
	
	/**
	 * Counts the remaining time down on each call while text is shown and clears the text when the
	 * count reaches zero; a cleared text stops the countdown.
	 */
	public void tickOverhead(int unused) {
		if (overheadText != null && overheadText.text != null) {
			overheadText.remaining -= -816231109;
			if (overheadText.remaining * -1849949197 == 0) {
				overheadText.text = null;
			}
		}
	}
	
	void releaseModelsAlt() {
		if (modelCache != null) {
			modelCache.release();
		}
	}
	
	@Override
	boolean isStationaryC() {
		return false;
	}
	
	/**
	 * Same conversion as getWorldPosition.
	 */
	public WorldPosition getWorldTile(int unused) {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -18);
		int x = loc.localX * -1830009344 + (int) pos.x;
		int y = (int) pos.y;
		int z = loc.localY * 198318592 + (int) pos.z;
		return new WorldPosition(plane, x, y, z);
	}
	
	/**
	 * Same turning steps as turnToward2.
	 */
	public boolean turnToward3(int slot, int target) {
		if (turnTargets == null) {
			if (target == -1) {
				return true;
			}
			turnTargets = new int[ResetHelper.partLayout.parts.length];
			for (int k = 0; k < ResetHelper.partLayout.parts.length; k++) {
				turnTargets[k] = -1;
			}
		}
		ObjectDefinition6 def = getDefinition((byte) 8);
		int step = 256;
		if (def.turnSpeeds != null && def.turnSpeeds[slot] > 0) {
			step = def.turnSpeeds[slot];
		}
		if (-1 == target) {
			if (-1 == turnTargets[slot]) {
				return true;
			}
			int current = facingTracker.getAngle((byte) 1);
			int old = turnTargets[slot];
			int diff = current - old;
			if (diff >= -step && diff <= step) {
				turnTargets[slot] = -1;
				for (int k = 0; k < ResetHelper.partLayout.parts.length; k++) {
					if (turnTargets[k] != -1) {
						return true;
					}
				}
				turnTargets = null;
				return true;
			}
			if (diff > 0 && diff <= 8192 || diff <= -8192) {
				turnTargets[slot] = old + step & 0x3fff;
			} else {
				turnTargets[slot] = old - step & 0x3fff;
			}
			return false;
		}
		if (turnTargets[slot] == -1) {
			turnTargets[slot] = facingTracker.getAngle((byte) 1);
		}
		int current = turnTargets[slot];
		int diff = target - current;
		if (diff >= -step && diff <= step) {
			turnTargets[slot] = target;
			return true;
		}
		if (diff > 0 && diff <= 8192 || diff <= -8192) {
			turnTargets[slot] = step + current & 0x3fff;
		} else {
			turnTargets[slot] = current - step & 0x3fff;
		}
		return false;
	}
	
	@Override
	boolean isDeadC() {
		return dead;
	}
	
	/**
	 * Same as getRawHealth.
	 */
	@Override
	public int getRawHealthB() {
		if (-32768 == rawHealth * 1724049007) {
			return 0;
		}
		return rawHealth * 1724049007;
	}
	
	/**
	 * Same slot selection as insertSlot.
	 */
	public final void insertSlotB(int slot, int priority, int dataA, int dataB, int time, int delay, byte unused) {
		boolean allIdle = true;
		boolean allBusy = true;
		for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
			if (slotTime[k] > time) {
				allIdle = false;
			} else {
				allBusy = false;
			}
		}
		int index = -1;
		int kind = -1;
		int weight = 0;
		if (slot >= 0) {
			TextureSlotDefinition def = Dispatcher.slotDefinitions.get(slot, (byte) 68);
			kind = def.priority * 147062325;
			weight = def.weight * 1730239403;
		}
		if (allBusy) {
			if (-1 == kind) {
				return;
			}
			index = 0;
			int best = 0;
			if (kind == 0) {
				best = slotTime[0];
			} else if (kind == 1) {
				best = slotPriority[0];
			}
			for (int k = 1; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				if (kind == 0) {
					if (slotTime[k] < best) {
						index = k;
						best = slotTime[k];
					}
				} else if (kind == 1) {
					if (slotPriority[k] < best) {
						index = k;
						best = slotPriority[k];
					}
				}
			}
			if (1 == kind && best >= priority) {
				return;
			}
		} else {
			if (allIdle) {
				nextSlot = 0;
			}
			for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				int current = nextSlot;
				nextSlot = (byte) ((nextSlot + 1) % (EntitySettings.limits.slotCount * 1725228319));
				if (slotTime[current] <= time) {
					index = current;
					break;
				}
			}
		}
		if (index >= 0) {
			slotIds[index] = slot;
			slotPriority[index] = priority;
			slotDataA[index] = dataA;
			slotDataB[index] = dataB;
			slotTime[index] = weight + time + delay;
		}
	}
	
	/**
	 * Returns a height for drawing above the entity. It is the definition's fogDensity when that
	 * is not -1, else 200 when heightOffset holds the unset value -32768, else heightOffset
	 * negated. Example: heightOffset -300 gives 300, and a ground object of height 20 on the
	 * entity's tile makes it 320.
	 */
	@Override
	public int getRenderTypeC() {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int base;
		if (-1882031955 * def.fogDensity != -1) {
			base = -1882031955 * def.fogDensity;
		} else if (-32768 == heightOffset * 938090063) {
			base = 200;
		} else {
			base = -(938090063 * heightOffset);
		}
		EntityState state = getState();
		int tileX = (int) state.position.x >> 9;
		int tileY = (int) state.position.z >> 9;
		// The tile is looked up only when a scene is attached and both indices run from 1 to the
		// region size minus 1. Row or column 0, and positions outside the region, return base
		// alone.
		if (scene != null && tileX >= 1 && tileY >= 1 && tileX <= client.mapRegion.getSizeX((byte) -2) - 1 && tileY <= client.mapRegion.getSizeZ(-1191159947) - 1) {
			SceneTile key = scene.tiles[plane][tileX][tileY];
			if (key != null && key.groundObject != null) {
				return key.groundObject.height + base;
			}
		}
		return base;
	}
	
	/**
	 * Same as getRenderTypeC.
	 */
	@Override
	public int getRenderTypeD() {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int base;
		if (-1882031955 * def.fogDensity != -1) {
			base = -1882031955 * def.fogDensity;
		} else if (-32768 == heightOffset * 938090063) {
			base = 200;
		} else {
			base = -(938090063 * heightOffset);
		}
		EntityState state = getState();
		int tileX = (int) state.position.x >> 9;
		int tileY = (int) state.position.z >> 9;
		if (scene != null && tileX >= 1 && tileY >= 1 && tileX <= client.mapRegion.getSizeX((byte) 25) - 1 && tileY <= client.mapRegion.getSizeZ(683573021) - 1) {
			SceneTile key = scene.tiles[plane][tileX][tileY];
			if (key != null && key.groundObject != null) {
				return key.groundObject.height + base;
			}
		}
		return base;
	}
	
	/**
	 * Same slot selection as insertSlot.
	 */
	public final void insertSlotC(int slot, int priority, int dataA, int dataB, int time, int delay) {
		boolean allIdle = true;
		boolean allBusy = true;
		for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
			if (slotTime[k] > time) {
				allIdle = false;
			} else {
				allBusy = false;
			}
		}
		int index = -1;
		int kind = -1;
		int weight = 0;
		if (slot >= 0) {
			TextureSlotDefinition def = Dispatcher.slotDefinitions.get(slot, (byte) 125);
			kind = def.priority * 147062325;
			weight = def.weight * 1730239403;
		}
		if (allBusy) {
			if (-1 == kind) {
				return;
			}
			index = 0;
			int best = 0;
			if (kind == 0) {
				best = slotTime[0];
			} else if (kind == 1) {
				best = slotPriority[0];
			}
			for (int k = 1; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				if (kind == 0) {
					if (slotTime[k] < best) {
						index = k;
						best = slotTime[k];
					}
				} else if (kind == 1) {
					if (slotPriority[k] < best) {
						index = k;
						best = slotPriority[k];
					}
				}
			}
			if (1 == kind && best >= priority) {
				return;
			}
		} else {
			if (allIdle) {
				nextSlot = 0;
			}
			for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				int current = nextSlot;
				nextSlot = (byte) ((nextSlot + 1) % (EntitySettings.limits.slotCount * 1725228319));
				if (slotTime[current] <= time) {
					index = current;
					break;
				}
			}
		}
		if (index >= 0) {
			slotIds[index] = slot;
			slotPriority[index] = priority;
			slotDataA[index] = dataA;
			slotDataB[index] = dataB;
			slotTime[index] = weight + time + delay;
		}
	}
	
	/**
	 * Same as turnToward.
	 */
	public void faceAngleE(int angle) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		if (def.ambientLight * -708285419 != 0 || -632684351 * turnRate != 0) {
			facingTracker.wrap(-2107695729);
			int delta = angle - facingTracker.position * -2060926475 & 0x3fff;
			if (delta > 8192) {
				targetYaw = (-2060926475 * facingTracker.position - (16384 - delta)) * -1362730551;
			} else {
				targetYaw = -1362730551 * (-2060926475 * facingTracker.position + delta);
			}
		}
	}
	
	/**
	 * Draws the script's widget tree through the client only when the pending script is or can be
	 * loaded; nothing happens otherwise.
	 */
	public void queueBlockingAnimE(int i, int a, int b, int c, int d, int e, int f, int g) {
		if (hasPendingAnim(2073503306)) {
			client.drawWidgetTree(script, script.getRootComponents((byte) 36), -1, i, a, b, c, d, e, f, g);
		}
	}
	
	/**
	 * Turns at once: targetYaw is set to angle wrapped into 0 to 16383 and the tracker snaps
	 * there, so 16500 becomes 116. force skips the check that some turn speed is set.
	 */
	public void faceAngleInstant(int angle, boolean force) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		if (force || def.ambientLight * -708285419 != 0 || -632684351 * turnRate != 0) {
			targetYaw = -1362730551 * (angle & 0x3fff);
			facingTracker.resetTo(targetYaw * -360609671, 1779170057);
		}
	}
	
	/**
	 * Same stepping as moveStep.
	 */
	public int moveStepE() {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int before = facingTracker.position * -2060926475;
		boolean reached;
		if (def.ambientLight * -708285419 != 0) {
			reached = facingTracker.stepTowards(targetYaw * -360609671, def.ambientLight * -708285419, -1894755519 * def.cullWidth, -642754632);
		} else {
			reached = facingTracker.stepTowards(targetYaw * -360609671, turnRate * -632684351, -632684351 * turnRate, 1297536451);
		}
		int delta = -2060926475 * facingTracker.position - before;
		if (delta != 0) {
			turnStep -= 1167830033;
		} else {
			turnStep = 0;
			facingTracker.resetTo(-360609671 * targetYaw, 1799062586);
		}
		if (reached) {
			if (def.textureId * -1642983007 != 0) {
				if (delta > 0) {
					rollTracker.stepTowards(-1600008633 * def.colorBase, def.textureId * -1642983007, def.opacity * 786356289, -963333976);
				} else {
					rollTracker.stepTowards(-(def.colorBase * -1600008633), -1642983007 * def.textureId, 786356289 * def.opacity, -1935224019);
				}
			}
			if (-796909847 * def.lightIntensity != 0) {
				pitchTracker.stepTowards(-681791651 * def.scrollOffset, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, 945818564);
			}
		} else {
			if (def.textureId * -1642983007 != 0) {
				rollTracker.stepTowards(0, def.textureId * -1642983007, 786356289 * def.opacity, 1020282287);
			} else {
				rollTracker.resetTo(0, 1691420842);
			}
			if (def.lightIntensity * -796909847 != 0) {
				pitchTracker.stepTowards(0, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, -1035584436);
			} else {
				pitchTracker.resetTo(0, 1935002619);
			}
		}
		return delta;
	}
	
	/**
	 * Same stepping as moveStep.
	 */
	public int moveStepC() {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int before = facingTracker.position * -2060926475;
		boolean reached;
		if (def.ambientLight * -708285419 != 0) {
			reached = facingTracker.stepTowards(targetYaw * -360609671, def.ambientLight * -708285419, -1894755519 * def.cullWidth, 884168136);
		} else {
			reached = facingTracker.stepTowards(targetYaw * -360609671, turnRate * -632684351, -632684351 * turnRate, 173729588);
		}
		int delta = -2060926475 * facingTracker.position - before;
		if (delta != 0) {
			turnStep -= 1167830033;
		} else {
			turnStep = 0;
			facingTracker.resetTo(-360609671 * targetYaw, 1989941025);
		}
		if (reached) {
			if (def.textureId * -1642983007 != 0) {
				if (delta > 0) {
					rollTracker.stepTowards(-1600008633 * def.colorBase, def.textureId * -1642983007, def.opacity * 786356289, -1358020296);
				} else {
					rollTracker.stepTowards(-(def.colorBase * -1600008633), -1642983007 * def.textureId, 786356289 * def.opacity, 880593272);
				}
			}
			if (-796909847 * def.lightIntensity != 0) {
				pitchTracker.stepTowards(-681791651 * def.scrollOffset, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, -205762102);
			}
		} else {
			if (def.textureId * -1642983007 != 0) {
				rollTracker.stepTowards(0, def.textureId * -1642983007, 786356289 * def.opacity, -1865608346);
			} else {
				rollTracker.resetTo(0, 1904353090);
			}
			if (def.lightIntensity * -796909847 != 0) {
				pitchTracker.stepTowards(0, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, 238776612);
			} else {
				pitchTracker.resetTo(0, 2078297753);
			}
		}
		return delta;
	}
	
	/**
	 * Same stepping as moveStep.
	 */
	public int moveStepD() {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int before = facingTracker.position * -2060926475;
		boolean reached;
		if (def.ambientLight * -708285419 != 0) {
			reached = facingTracker.stepTowards(targetYaw * -360609671, def.ambientLight * -708285419, -1894755519 * def.cullWidth, 1581197555);
		} else {
			reached = facingTracker.stepTowards(targetYaw * -360609671, turnRate * -632684351, -632684351 * turnRate, -1775949411);
		}
		int delta = -2060926475 * facingTracker.position - before;
		if (delta != 0) {
			turnStep -= 1167830033;
		} else {
			turnStep = 0;
			facingTracker.resetTo(-360609671 * targetYaw, 2016382457);
		}
		if (reached) {
			if (def.textureId * -1642983007 != 0) {
				if (delta > 0) {
					rollTracker.stepTowards(-1600008633 * def.colorBase, def.textureId * -1642983007, def.opacity * 786356289, 1279399689);
				} else {
					rollTracker.stepTowards(-(def.colorBase * -1600008633), -1642983007 * def.textureId, 786356289 * def.opacity, -1169890298);
				}
			}
			if (-796909847 * def.lightIntensity != 0) {
				pitchTracker.stepTowards(-681791651 * def.scrollOffset, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, 1397362133);
			}
		} else {
			if (def.textureId * -1642983007 != 0) {
				rollTracker.stepTowards(0, def.textureId * -1642983007, 786356289 * def.opacity, -1916652931);
			} else {
				rollTracker.resetTo(0, 1854780291);
			}
			if (def.lightIntensity * -796909847 != 0) {
				pitchTracker.stepTowards(0, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, 1343565850);
			} else {
				pitchTracker.resetTo(0, 1834468590);
			}
		}
		return delta;
	}
	
	/**
	 * Rotates the model about its vertical midpoint: it moves down by half its height, rotates
	 * about x by roll and about z by pitch, then moves back. When both angles are zero the model
	 * is left untouched.
	 */
	void applyPitchRoll(Model model, int unused) {
		int roll = rollTracker.position * -2060926475;
		int pitch = -2060926475 * pitchTracker.position;
		if (roll != 0 || pitch != 0) {
			int half = model.getHeight() / 2;
			model.translate(0, -half, 0);
			model.rotateX(roll & 0x3fff);
			model.rotateZ(pitch & 0x3fff);
			model.translate(0, half, 0);
		}
	}
	
	/**
	 * Same turning steps as turnToward2.
	 */
	public boolean turnToward4(int slot, int target) {
		if (turnTargets == null) {
			if (target == -1) {
				return true;
			}
			turnTargets = new int[ResetHelper.partLayout.parts.length];
			for (int k = 0; k < ResetHelper.partLayout.parts.length; k++) {
				turnTargets[k] = -1;
			}
		}
		ObjectDefinition6 def = getDefinition((byte) 8);
		int step = 256;
		if (def.turnSpeeds != null && def.turnSpeeds[slot] > 0) {
			step = def.turnSpeeds[slot];
		}
		if (-1 == target) {
			if (-1 == turnTargets[slot]) {
				return true;
			}
			int current = facingTracker.getAngle((byte) 1);
			int old = turnTargets[slot];
			int diff = current - old;
			if (diff >= -step && diff <= step) {
				turnTargets[slot] = -1;
				for (int k = 0; k < ResetHelper.partLayout.parts.length; k++) {
					if (turnTargets[k] != -1) {
						return true;
					}
				}
				turnTargets = null;
				return true;
			}
			if (diff > 0 && diff <= 8192 || diff <= -8192) {
				turnTargets[slot] = old + step & 0x3fff;
			} else {
				turnTargets[slot] = old - step & 0x3fff;
			}
			return false;
		}
		if (turnTargets[slot] == -1) {
			turnTargets[slot] = facingTracker.getAngle((byte) 1);
		}
		int current = turnTargets[slot];
		int diff = target - current;
		if (diff >= -step && diff <= step) {
			turnTargets[slot] = target;
			return true;
		}
		if (diff > 0 && diff <= 8192 || diff <= -8192) {
			turnTargets[slot] = step + current & 0x3fff;
		} else {
			turnTargets[slot] = current - step & 0x3fff;
		}
		return false;
	}
	
	/**
	 * Same as faceAngleInstant.
	 */
	public void faceAngleB(int angle, boolean force, int unused) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		if (force || def.ambientLight * -708285419 != 0 || -632684351 * turnRate != 0) {
			targetYaw = -1362730551 * (angle & 0x3fff);
			facingTracker.resetTo(targetYaw * -360609671, 1593570190);
		}
	}
	
	/**
	 * Same loading steps as loadAnim.
	 */
	boolean faceAngleC(int id) {
		if (id == 2064734151 * loadedAnimId) {
			return true;
		}
		script = SourceType.load(id, null, null, true, 1634430690);
		if (script == null) {
			return false;
		}
		loadedAnimId = 1451178487 * id;
		ComponentNotifier.notifyListeners(script.components, 1082761977);
		return true;
	}

	/**
	 * Same slot selection as insertSlot.
	 */
	public final void insertSlotD(int slot, int priority, int dataA, int dataB, int time, int delay) {
		boolean allIdle = true;
		boolean allBusy = true;
		for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
			if (slotTime[k] > time) {
				allIdle = false;
			} else {
				allBusy = false;
			}
		}
		int index = -1;
		int kind = -1;
		int weight = 0;
		if (slot >= 0) {
			TextureSlotDefinition def = Dispatcher.slotDefinitions.get(slot, (byte) 70);
			kind = def.priority * 147062325;
			weight = def.weight * 1730239403;
		}
		if (allBusy) {
			if (-1 == kind) {
				return;
			}
			index = 0;
			int best = 0;
			if (kind == 0) {
				best = slotTime[0];
			} else if (kind == 1) {
				best = slotPriority[0];
			}
			for (int k = 1; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				if (kind == 0) {
					if (slotTime[k] < best) {
						index = k;
						best = slotTime[k];
					}
				} else if (kind == 1) {
					if (slotPriority[k] < best) {
						index = k;
						best = slotPriority[k];
					}
				}
			}
			if (1 == kind && best >= priority) {
				return;
			}
		} else {
			if (allIdle) {
				nextSlot = 0;
			}
			for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				int current = nextSlot;
				nextSlot = (byte) ((nextSlot + 1) % (EntitySettings.limits.slotCount * 1725228319));
				if (slotTime[current] <= time) {
					index = current;
					break;
				}
			}
		}
		if (index >= 0) {
			slotIds[index] = slot;
			slotPriority[index] = priority;
			slotDataA[index] = dataA;
			slotDataB[index] = dataB;
			slotTime[index] = weight + time + delay;
		}
	}
	
	/**
	 * Same as queueAnimSlot.
	 */
	public final void queueAnimSlotE(int slot, int a, int b, int c, boolean force, int idx) {
		EntryRemover entry = modelSlots[idx];
		int current = -1859478401 * entry.animId;
		if (-1 != slot && current != -1) {
			if (slot == current) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				if (mapper.restartable && -353193079 * mapper.sequenceId != -1) {
					ObjectDefinition7 def = SceneRegion.sequenceDefinitions.get(mapper.sequenceId * -353193079, 856977121);
					int mode = def.varpIndexHigh * -1369817025;
					if (mode == 0) {
						return;
					}
					if (2 == mode) {
						entry.modifier.restart(-831997912);
						return;
					}
				}
			} else {
				CharMapper2 mapperA = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				CharMapper2 mapperB = CollisionMath.effectDefinitions.loadDefinition(current, (short) 128);
				if (-1 != mapperA.sequenceId * -353193079 && mapperB.sequenceId * -353193079 != -1) {
					ObjectDefinition7 defA = SceneRegion.sequenceDefinitions.get(-353193079 * mapperA.sequenceId, 856977121);
					ObjectDefinition7 defB = SceneRegion.sequenceDefinitions.get(mapperB.sequenceId * -353193079, 856977121);
					if (1192650155 * defA.mapIconId < 1192650155 * defB.mapIconId) {
						return;
					}
				}
			}
		}
		int mode2 = 0;
		if (-1 != slot && !CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).restartable) {
			mode2 = 2;
		}
		if (slot != -1 && force) {
			mode2 = 1;
		}
		entry.animId = slot * 1476993919;
		entry.partIndex = -39514329 * c;
		entry.verticalOffset = (a >> 16) * 1497113097;
		entry.rotation = b * 545023843;
		entry.modifier.start(slot != -1 ? CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).sequenceId * -353193079 : -1, a & 0xffff, mode2, false, (byte) 115);
	}
	
	/**
	 * Same as queueAnimSlot.
	 */
	public final void queueAnimSlotB(int slot, int a, int b, int c, boolean force, int idx) {
		EntryRemover entry = modelSlots[idx];
		int current = -1859478401 * entry.animId;
		if (-1 != slot && current != -1) {
			if (slot == current) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				if (mapper.restartable && -353193079 * mapper.sequenceId != -1) {
					ObjectDefinition7 def = SceneRegion.sequenceDefinitions.get(mapper.sequenceId * -353193079, 856977121);
					int mode = def.varpIndexHigh * -1369817025;
					if (mode == 0) {
						return;
					}
					if (2 == mode) {
						entry.modifier.restart(-1267221381);
						return;
					}
				}
			} else {
				CharMapper2 mapperA = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				CharMapper2 mapperB = CollisionMath.effectDefinitions.loadDefinition(current, (short) 128);
				if (-1 != mapperA.sequenceId * -353193079 && mapperB.sequenceId * -353193079 != -1) {
					ObjectDefinition7 defA = SceneRegion.sequenceDefinitions.get(-353193079 * mapperA.sequenceId, 856977121);
					ObjectDefinition7 defB = SceneRegion.sequenceDefinitions.get(mapperB.sequenceId * -353193079, 856977121);
					if (1192650155 * defA.mapIconId < 1192650155 * defB.mapIconId) {
						return;
					}
				}
			}
		}
		int mode2 = 0;
		if (-1 != slot && !CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).restartable) {
			mode2 = 2;
		}
		if (slot != -1 && force) {
			mode2 = 1;
		}
		entry.animId = slot * 1476993919;
		entry.partIndex = -39514329 * c;
		entry.verticalOffset = (a >> 16) * 1497113097;
		entry.rotation = b * 545023843;
		entry.modifier.start(slot != -1 ? CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).sequenceId * -353193079 : -1, a & 0xffff, mode2, false, (byte) 50);
	}
	
	/**
	 * Same as queueAnimSlot.
	 */
	public final void queueAnimSlotC(int slot, int a, int b, int c, boolean force, int idx) {
		EntryRemover entry = modelSlots[idx];
		int current = -1859478401 * entry.animId;
		if (-1 != slot && current != -1) {
			if (slot == current) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				if (mapper.restartable && -353193079 * mapper.sequenceId != -1) {
					ObjectDefinition7 def = SceneRegion.sequenceDefinitions.get(mapper.sequenceId * -353193079, 856977121);
					int mode = def.varpIndexHigh * -1369817025;
					if (mode == 0) {
						return;
					}
					if (2 == mode) {
						entry.modifier.restart(-1561190380);
						return;
					}
				}
			} else {
				CharMapper2 mapperA = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				CharMapper2 mapperB = CollisionMath.effectDefinitions.loadDefinition(current, (short) 128);
				if (-1 != mapperA.sequenceId * -353193079 && mapperB.sequenceId * -353193079 != -1) {
					ObjectDefinition7 defA = SceneRegion.sequenceDefinitions.get(-353193079 * mapperA.sequenceId, 856977121);
					ObjectDefinition7 defB = SceneRegion.sequenceDefinitions.get(mapperB.sequenceId * -353193079, 856977121);
					if (1192650155 * defA.mapIconId < 1192650155 * defB.mapIconId) {
						return;
					}
				}
			}
		}
		int mode2 = 0;
		if (-1 != slot && !CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).restartable) {
			mode2 = 2;
		}
		if (slot != -1 && force) {
			mode2 = 1;
		}
		entry.animId = slot * 1476993919;
		entry.partIndex = -39514329 * c;
		entry.verticalOffset = (a >> 16) * 1497113097;
		entry.rotation = b * 545023843;
		entry.modifier.start(slot != -1 ? CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).sequenceId * -353193079 : -1, a & 0xffff, mode2, false, (byte) 12);
	}
	
	/**
	 * Same stepping as moveStep.
	 */
	public int moveStepB() {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int before = facingTracker.position * -2060926475;
		boolean reached;
		if (def.ambientLight * -708285419 != 0) {
			reached = facingTracker.stepTowards(targetYaw * -360609671, def.ambientLight * -708285419, -1894755519 * def.cullWidth, 1702033470);
		} else {
			reached = facingTracker.stepTowards(targetYaw * -360609671, turnRate * -632684351, -632684351 * turnRate, -1377040510);
		}
		int delta = -2060926475 * facingTracker.position - before;
		if (delta != 0) {
			turnStep -= 1167830033;
		} else {
			turnStep = 0;
			facingTracker.resetTo(-360609671 * targetYaw, 1674520250);
		}
		if (reached) {
			if (def.textureId * -1642983007 != 0) {
				if (delta > 0) {
					rollTracker.stepTowards(-1600008633 * def.colorBase, def.textureId * -1642983007, def.opacity * 786356289, 248921715);
				} else {
					rollTracker.stepTowards(-(def.colorBase * -1600008633), -1642983007 * def.textureId, 786356289 * def.opacity, -841814551);
				}
			}
			if (-796909847 * def.lightIntensity != 0) {
				pitchTracker.stepTowards(-681791651 * def.scrollOffset, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, -814381568);
			}
		} else {
			if (def.textureId * -1642983007 != 0) {
				rollTracker.stepTowards(0, def.textureId * -1642983007, 786356289 * def.opacity, -2136556621);
			} else {
				rollTracker.resetTo(0, 1844468315);
			}
			if (def.lightIntensity * -796909847 != 0) {
				pitchTracker.stepTowards(0, -796909847 * def.lightIntensity, def.scrollSpeed * 1624555815, 930571865);
			} else {
				pitchTracker.resetTo(0, 1752137045);
			}
		}
		return delta;
	}
	
	/**
	 * Same as queueAnimSlot.
	 */
	public final void queueAnimSlotD(int slot, int a, int b, int c, boolean force, int idx) {
		EntryRemover entry = modelSlots[idx];
		int current = -1859478401 * entry.animId;
		if (-1 != slot && current != -1) {
			if (slot == current) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				if (mapper.restartable && -353193079 * mapper.sequenceId != -1) {
					ObjectDefinition7 def = SceneRegion.sequenceDefinitions.get(mapper.sequenceId * -353193079, 856977121);
					int mode = def.varpIndexHigh * -1369817025;
					if (mode == 0) {
						return;
					}
					if (2 == mode) {
						entry.modifier.restart(-2098696162);
						return;
					}
				}
			} else {
				CharMapper2 mapperA = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				CharMapper2 mapperB = CollisionMath.effectDefinitions.loadDefinition(current, (short) 128);
				if (-1 != mapperA.sequenceId * -353193079 && mapperB.sequenceId * -353193079 != -1) {
					ObjectDefinition7 defA = SceneRegion.sequenceDefinitions.get(-353193079 * mapperA.sequenceId, 856977121);
					ObjectDefinition7 defB = SceneRegion.sequenceDefinitions.get(mapperB.sequenceId * -353193079, 856977121);
					if (1192650155 * defA.mapIconId < 1192650155 * defB.mapIconId) {
						return;
					}
				}
			}
		}
		int mode2 = 0;
		if (-1 != slot && !CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).restartable) {
			mode2 = 2;
		}
		if (slot != -1 && force) {
			mode2 = 1;
		}
		entry.animId = slot * 1476993919;
		entry.partIndex = -39514329 * c;
		entry.verticalOffset = (a >> 16) * 1497113097;
		entry.rotation = b * 545023843;
		entry.modifier.start(slot != -1 ? CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).sequenceId * -353193079 : -1, a & 0xffff, mode2, false, (byte) 80);
	}
	
	/**
	 * Same as removeSlot.
	 */
	public final void removeSlotB(int id) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(id, (byte) -15);
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(1553536379)) {
			if (node.decoder == decoder) {
				node.unlink((byte) 100);
				break;
			}
		}
	}
	
	/**
	 * Same as updateModels.
	 */
	void buildModelsB(RenderContext2 ctx, Model[] models, Matrix matrix, boolean flag) {
		if (!flag) {
			int totalA = 0;
			int totalB = 0;
			int totalC = 0;
			int totalD = 0;
			int lastA = -1;
			int lastB = -1;
			LayoutBox[][] layoutsA = new LayoutBox[models.length][];
			Texture2[][] texturesA = new Texture2[models.length][];
			for (int k = 0; k < models.length; k++) {
				if (models[k] != null) {
					models[k].transform(matrix);
					layoutsA[k] = models[k].getBoundingBoxes();
					texturesA[k] = models[k].getTextures();
					if (layoutsA[k] != null) {
						lastA = k;
						totalB++;
						totalA += layoutsA[k].length;
					}
					if (texturesA[k] != null) {
						lastB = k;
						totalD++;
						totalC += texturesA[k].length;
					}
				}
			}

			if ((modelCache == null || modelCache.released) && (totalB > 0 || totalD > 0)) {
				modelCache = CacheEntry2.create(client.frameCounter, true);
			}

			if (modelCache != null) {
				Object unusedObject = null;
				LayoutBox[] layouts;
				if (1 != totalB) {
					layouts = new LayoutBox[totalA];
					int pos = 0;
					for (int k = 0; k < models.length; k++) {
						if (layoutsA[k] != null) {
							System.arraycopy(layoutsA[k], 0, layouts, pos, layoutsA[k].length);
							pos += layoutsA[k].length;
						}
					}
				} else {
					layouts = layoutsA[lastA];
				}
				Object unusedObject2 = null;
				Texture2[] textures;
				if (totalD != 1) {
					textures = new Texture2[totalC];
					int pos2 = 0;
					for (int k = 0; k < models.length; k++) {
						if (texturesA[k] != null) {
							System.arraycopy(texturesA[k], 0, textures, pos2, texturesA[k].length);
							pos2 += texturesA[k].length;
						}
					}
				} else {
					textures = texturesA[lastB];
				}
				modelCache.update(ctx, client.frameCounter, layouts, textures, false);
				modelsDirty = true;
			}
		} else if (modelCache != null) {
			modelCache.touch(client.frameCounter);
		}
		if (modelCache != null) {
			modelCache.setBounds(plane, minTileX, maxTileX, minTileZ, maxTileZ);
		}
	}
	
	/**
	 * Same slot selection as insertSlot.
	 */
	public final void insertSlotG(int slot, int priority, int dataA, int dataB, int time, int delay) {
		boolean allIdle = true;
		boolean allBusy = true;
		for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
			if (slotTime[k] > time) {
				allIdle = false;
			} else {
				allBusy = false;
			}
		}
		int index = -1;
		int kind = -1;
		int weight = 0;
		if (slot >= 0) {
			TextureSlotDefinition def = Dispatcher.slotDefinitions.get(slot, (byte) 18);
			kind = def.priority * 147062325;
			weight = def.weight * 1730239403;
		}
		if (allBusy) {
			if (-1 == kind) {
				return;
			}
			index = 0;
			int best = 0;
			if (kind == 0) {
				best = slotTime[0];
			} else if (kind == 1) {
				best = slotPriority[0];
			}
			for (int k = 1; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				if (kind == 0) {
					if (slotTime[k] < best) {
						index = k;
						best = slotTime[k];
					}
				} else if (kind == 1) {
					if (slotPriority[k] < best) {
						index = k;
						best = slotPriority[k];
					}
				}
			}
			if (1 == kind && best >= priority) {
				return;
			}
		} else {
			if (allIdle) {
				nextSlot = 0;
			}
			for (int k = 0; k < EntitySettings.limits.slotCount * 1725228319; k++) {
				int current = nextSlot;
				nextSlot = (byte) ((nextSlot + 1) % (EntitySettings.limits.slotCount * 1725228319));
				if (slotTime[current] <= time) {
					index = current;
					break;
				}
			}
		}
		if (index >= 0) {
			slotIds[index] = slot;
			slotPriority[index] = priority;
			slotDataA[index] = dataA;
			slotDataB[index] = dataB;
			slotTime[index] = weight + time + delay;
		}
	}
	
	/**
	 * Same tile bounds as onStepAt.
	 */
	@Override
	public void onStep() {
		int radius = (boundRadius * 193444009 - 1 << 8) + 240;
		Vector3 pos = getState().position;
		minTileX = (short) ((int) pos.x - radius >> 9);
		minTileZ = (short) ((int) pos.z - radius >> 9);
		maxTileX = (short) ((int) pos.x + radius >> 9);
		maxTileZ = (short) ((int) pos.z + radius >> 9);
	}
	
	/**
	 * Same as queueSlot, with slot as the decoder id.
	 */
	public final void insertSlotE(int slot, int a, int b, int c, int d, int e) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(slot, (byte) -110);
		SpriteSlotNode match = null;
		SpriteSlotNode worst = null;
		int worstScale = decoder.scaleY * -2045802979;
		int count = 0;
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(1848471663)) {
			count++;
			if (node.decoder == decoder) {
				node.refresh(c + a, d, e, b, (byte) 11);
				return;
			}
			if (node.decoder.scaleX * 318994813 <= 318994813 * decoder.scaleX) {
				match = node;
			}
			if (node.decoder.scaleY * -2045802979 > worstScale) {
				worst = node;
				worstScale = node.decoder.scaleY * -2045802979;
			}
		}
		if (worst != null || count < EntitySettings.limits.maxBarCount * -497779187) {
			SpriteSlotNode created = new SpriteSlotNode(decoder);
			if (match == null) {
				slotList.addFirst(created, -1431593156);
			} else {
				DefinitionLoader2.linkAfter(created, match, (short) -5950);
			}
			created.refresh(a + c, d, e, b, (byte) -42);
			if (count >= -497779187 * EntitySettings.limits.maxBarCount) {
				worst.unlink((byte) 100);
			}
		}
	}
	
	/**
	 * Same as queueSlot, with slot as the decoder id.
	 */
	public final void insertSlotF(int slot, int a, int b, int c, int d, int e) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(slot, (byte) -98);
		SpriteSlotNode match = null;
		SpriteSlotNode worst = null;
		int worstScale = decoder.scaleY * -2045802979;
		int count = 0;
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(1875319797)) {
			count++;
			if (node.decoder == decoder) {
				node.refresh(c + a, d, e, b, (byte) -12);
				return;
			}
			if (node.decoder.scaleX * 318994813 <= 318994813 * decoder.scaleX) {
				match = node;
			}
			if (node.decoder.scaleY * -2045802979 > worstScale) {
				worst = node;
				worstScale = node.decoder.scaleY * -2045802979;
			}
		}
		if (worst != null || count < EntitySettings.limits.maxBarCount * -497779187) {
			SpriteSlotNode created = new SpriteSlotNode(decoder);
			if (match == null) {
				slotList.addFirst(created, -53122896);
			} else {
				DefinitionLoader2.linkAfter(created, match, (short) -3819);
			}
			created.refresh(a + c, d, e, b, (byte) -72);
			if (count >= -497779187 * EntitySettings.limits.maxBarCount) {
				worst.unlink((byte) 100);
			}
		}
	}
	
	/**
	 * Writes size to boundRadius, which onStep turns into tile bounds; moveSpeed is not changed.
	 */
	public void setMoveSpeed(int size, int unused) {
		boundRadius = size * -1600885863;
	}
	
	/**
	 * Same as setOverheadText.
	 */
	public void setOverheadTextB(String text, int colour, int effect, int duration) {
		if (overheadText == null) {
			overheadText = new VarbitChecker();
		}
		overheadText.text = text;
		overheadText.colour = colour * -2001388151;
		overheadText.effect = -1611935763 * effect;
		overheadText.remaining = (overheadText.duration = 549610407 * duration) * -1697739699;
	}
	
	/**
	 * Same as removeSlot.
	 */
	public final void clearSlot(int id) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(id, (byte) -124);
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(2118879473)) {
			if (node.decoder == decoder) {
				node.unlink((byte) 100);
				break;
			}
		}
	}
	
	/**
	 * Returns boundRadius as set by setMoveSpeed.
	 */
	public int getBoundRadius() {
		return boundRadius * 193444009;
	}
	
	public int getBoundRadiusB() {
		return boundRadius * 193444009;
	}
	
	public int getBoundRadiusC() {
		return boundRadius * 193444009;
	}
	
	/**
	 * Same tile bounds as onStepAt.
	 */
	@Override
	public void onStepB() {
		int radius = (boundRadius * 193444009 - 1 << 8) + 240;
		Vector3 pos = getState().position;
		minTileX = (short) ((int) pos.x - radius >> 9);
		minTileZ = (short) ((int) pos.z - radius >> 9);
		maxTileX = (short) ((int) pos.x + radius >> 9);
		maxTileZ = (short) ((int) pos.z + radius >> 9);
	}
	
	/**
	 * Same as turnToward.
	 */
	public void faceAngleG(int angle) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		if (def.ambientLight * -708285419 != 0 || -632684351 * turnRate != 0) {
			facingTracker.wrap(-2107695729);
			int delta = angle - facingTracker.position * -2060926475 & 0x3fff;
			if (delta > 8192) {
				targetYaw = (-2060926475 * facingTracker.position - (16384 - delta)) * -1362730551;
			} else {
				targetYaw = -1362730551 * (-2060926475 * facingTracker.position + delta);
			}
		}
	}
	
	/**
	 * Same as applyPitchRoll.
	 */
	void applyPitchRollB(Model model) {
		int roll = rollTracker.position * -2060926475;
		int pitch = -2060926475 * pitchTracker.position;
		if (roll != 0 || pitch != 0) {
			int half = model.getHeight() / 2;
			model.translate(0, -half, 0);
			model.rotateX(roll & 0x3fff);
			model.rotateZ(pitch & 0x3fff);
			model.translate(0, half, 0);
		}
	}
	
	/**
	 * Same as queueBlockingAnimE.
	 */
	public void queueBlockingAnimB(int i, int a, int b, int c, int d, int e, int f, int g, int unused) {
		if (hasPendingAnim(1959865150)) {
			client.drawWidgetTree(script, script.getRootComponents((byte) 113), -1, i, a, b, c, d, e, f, g);
		}
	}
	
	/**
	 * Same sampling and limits as computeSlopes.
	 */
	void computeSlopesB(int yaw, int x, int z, int w, int h) {
		Vector3 pos = getState().position;
		int cx = minTileX + maxTileX >> 1;
		int cz = minTileZ + maxTileZ >> 1;
		int sin = AngleMath.sine[yaw];
		int cos = AngleMath.cosine[yaw];

		int hx = -x / 2;
		int hz = -z / 2;
		int ax = cos * hx + hz * sin >> 14;
		int az = cos * hz - sin * hx >> 14;
		int h0 = TerrainSampler.sampleHeight((int) pos.x + ax, (int) pos.z + az, cx, cz, plane, 706070134);

		int hx2 = x / 2;
		int hz2 = -z / 2;
		int bx = cos * hx2 + hz2 * sin >> 14;
		int bz = hz2 * cos - sin * hx2 >> 14;
		int h1 = TerrainSampler.sampleHeight(bx + (int) pos.x, bz + (int) pos.z, cx, cz, plane, 896765003);

		int hx3 = -x / 2;
		int hz3 = z / 2;
		int cxp = hx3 * cos + hz3 * sin >> 14;
		int czp = cos * hz3 - sin * hx3 >> 14;
		int h2 = TerrainSampler.sampleHeight(cxp + (int) pos.x, (int) pos.z + czp, cx, cz, plane, 841932337);

		int hx4 = x / 2;
		int hz4 = z / 2;
		int dxp = hx4 * cos + sin * hz4 >> 14;
		int dzp = cos * hz4 - hx4 * sin >> 14;
		int h3 = TerrainSampler.sampleHeight((int) pos.x + dxp, (int) pos.z + dzp, cx, cz, plane, 1081582964);

		int minA = h0 < h1 ? h0 : h1;
		int minB = h2 < h3 ? h2 : h3;
		int maxA = h1 < h3 ? h1 : h3;
		int minC = h0 < h2 ? h0 : h2;

		slopeYaw = ((int) (Math.atan2(minA - minB, z) * 2607.5945876176133) & 0x3fff) * -666612845;
		slopePitch = ((int) (Math.atan2(minC - maxA, x) * 2607.5945876176133) & 0x3fff) * -1351527445;

		if (370379419 * slopeYaw != 0 && w != 0) {
			int lim = 16384 - w;
			if (370379419 * slopeYaw > 8192) {
				if (370379419 * slopeYaw < lim) {
					slopeYaw = lim * -666612845;
				}
			} else if (370379419 * slopeYaw > w) {
				slopeYaw = -666612845 * w;
			}
		}
		if (-1601815357 * slopePitch != 0 && h != 0) {
			int lim2 = 16384 - h;
			if (-1601815357 * slopePitch > 8192) {
				if (-1601815357 * slopePitch < lim2) {
					slopePitch = lim2 * -1351527445;
				}
			} else if (slopePitch * -1601815357 > h) {
				slopePitch = h * -1351527445;
			}
		}

		slopeCenter = 1868426269 * (h0 + h3);
		if (h1 + h2 < 2092971573 * slopeCenter) {
			slopeCenter = 1868426269 * (h2 + h1);
		}
		slopeCenter = ((slopeCenter * 2092971573 >> 1) - (int) pos.y) * 1868426269;
	}
	
	/**
	 * Same as removeSlot.
	 */
	public final void clearSlotB(int id) {
		SpriteSlotDecoder decoder = SpriteSlotRegistry.decoders.get(id, (byte) -116);
		for (SpriteSlotNode node = (SpriteSlotNode) slotList.takeFirst(74859048); node != null; node = (SpriteSlotNode) slotList.takeCurrent(1635906698)) {
			if (node.decoder == decoder) {
				node.unlink((byte) 100);
				break;
			}
		}
	}
	
	/**
	 * Same sampling and limits as computeSlopes.
	 */
	void computeSlopesC(int yaw, int x, int z, int w, int h) {
		Vector3 pos = getState().position;
		int cx = minTileX + maxTileX >> 1;
		int cz = minTileZ + maxTileZ >> 1;
		int sin = AngleMath.sine[yaw];
		int cos = AngleMath.cosine[yaw];

		int hx = -x / 2;
		int hz = -z / 2;
		int ax = cos * hx + hz * sin >> 14;
		int az = cos * hz - sin * hx >> 14;
		int h0 = TerrainSampler.sampleHeight((int) pos.x + ax, (int) pos.z + az, cx, cz, plane, 583336599);

		int hx2 = x / 2;
		int hz2 = -z / 2;
		int bx = cos * hx2 + hz2 * sin >> 14;
		int bz = hz2 * cos - sin * hx2 >> 14;
		int h1 = TerrainSampler.sampleHeight(bx + (int) pos.x, bz + (int) pos.z, cx, cz, plane, 822049431);

		int hx3 = -x / 2;
		int hz3 = z / 2;
		int cxp = hx3 * cos + hz3 * sin >> 14;
		int czp = cos * hz3 - sin * hx3 >> 14;
		int h2 = TerrainSampler.sampleHeight(cxp + (int) pos.x, (int) pos.z + czp, cx, cz, plane, 135242282);

		int hx4 = x / 2;
		int hz4 = z / 2;
		int dxp = hx4 * cos + sin * hz4 >> 14;
		int dzp = cos * hz4 - hx4 * sin >> 14;
		int h3 = TerrainSampler.sampleHeight((int) pos.x + dxp, (int) pos.z + dzp, cx, cz, plane, 1342304676);

		int minA = h0 < h1 ? h0 : h1;
		int minB = h2 < h3 ? h2 : h3;
		int maxA = h1 < h3 ? h1 : h3;
		int minC = h0 < h2 ? h0 : h2;

		slopeYaw = ((int) (Math.atan2(minA - minB, z) * 2607.5945876176133) & 0x3fff) * -666612845;
		slopePitch = ((int) (Math.atan2(minC - maxA, x) * 2607.5945876176133) & 0x3fff) * -1351527445;

		if (370379419 * slopeYaw != 0 && w != 0) {
			int lim = 16384 - w;
			if (370379419 * slopeYaw > 8192) {
				if (370379419 * slopeYaw < lim) {
					slopeYaw = lim * -666612845;
				}
			} else if (370379419 * slopeYaw > w) {
				slopeYaw = -666612845 * w;
			}
		}
		if (-1601815357 * slopePitch != 0 && h != 0) {
			int lim2 = 16384 - h;
			if (-1601815357 * slopePitch > 8192) {
				if (-1601815357 * slopePitch < lim2) {
					slopePitch = lim2 * -1351527445;
				}
			} else if (slopePitch * -1601815357 > h) {
				slopePitch = h * -1351527445;
			}
		}

		slopeCenter = 1868426269 * (h0 + h3);
		if (h1 + h2 < 2092971573 * slopeCenter) {
			slopeCenter = 1868426269 * (h2 + h1);
		}
		slopeCenter = ((slopeCenter * 2092971573 >> 1) - (int) pos.y) * 1868426269;
	}

	/**
	 * Same as setOverheadText.
	 */
	public void setOverheadTextC(String text, int colour, int effect, int duration) {
		if (overheadText == null) {
			overheadText = new VarbitChecker();
		}
		overheadText.text = text;
		overheadText.colour = colour * -2001388151;
		overheadText.effect = -1611935763 * effect;
		overheadText.remaining = (overheadText.duration = 549610407 * duration) * -1697739699;
	}
	
	public abstract int getAnimSetId();
	
	/**
	 * Same sampling and limits as computeSlopes.
	 */
	void computeSlopesD(int yaw, int x, int z, int w, int h) {
		Vector3 pos = getState().position;
		int cx = minTileX + maxTileX >> 1;
		int cz = minTileZ + maxTileZ >> 1;
		int sin = AngleMath.sine[yaw];
		int cos = AngleMath.cosine[yaw];

		int hx = -x / 2;
		int hz = -z / 2;
		int ax = cos * hx + hz * sin >> 14;
		int az = cos * hz - sin * hx >> 14;
		int h0 = TerrainSampler.sampleHeight((int) pos.x + ax, (int) pos.z + az, cx, cz, plane, 886592787);

		int hx2 = x / 2;
		int hz2 = -z / 2;
		int bx = cos * hx2 + hz2 * sin >> 14;
		int bz = hz2 * cos - sin * hx2 >> 14;
		int h1 = TerrainSampler.sampleHeight(bx + (int) pos.x, bz + (int) pos.z, cx, cz, plane, 565282394);

		int hx3 = -x / 2;
		int hz3 = z / 2;
		int cxp = hx3 * cos + hz3 * sin >> 14;
		int czp = cos * hz3 - sin * hx3 >> 14;
		int h2 = TerrainSampler.sampleHeight(cxp + (int) pos.x, (int) pos.z + czp, cx, cz, plane, 594556370);

		int hx4 = x / 2;
		int hz4 = z / 2;
		int dxp = hx4 * cos + sin * hz4 >> 14;
		int dzp = cos * hz4 - hx4 * sin >> 14;
		int h3 = TerrainSampler.sampleHeight((int) pos.x + dxp, (int) pos.z + dzp, cx, cz, plane, 637458481);

		int minA = h0 < h1 ? h0 : h1;
		int minB = h2 < h3 ? h2 : h3;
		int maxA = h1 < h3 ? h1 : h3;
		int minC = h0 < h2 ? h0 : h2;

		slopeYaw = ((int) (Math.atan2(minA - minB, z) * 2607.5945876176133) & 0x3fff) * -666612845;
		slopePitch = ((int) (Math.atan2(minC - maxA, x) * 2607.5945876176133) & 0x3fff) * -1351527445;

		if (370379419 * slopeYaw != 0 && w != 0) {
			int lim = 16384 - w;
			if (370379419 * slopeYaw > 8192) {
				if (370379419 * slopeYaw < lim) {
					slopeYaw = lim * -666612845;
				}
			} else if (370379419 * slopeYaw > w) {
				slopeYaw = -666612845 * w;
			}
		}
		if (-1601815357 * slopePitch != 0 && h != 0) {
			int lim2 = 16384 - h;
			if (-1601815357 * slopePitch > 8192) {
				if (-1601815357 * slopePitch < lim2) {
					slopePitch = lim2 * -1351527445;
				}
			} else if (slopePitch * -1601815357 > h) {
				slopePitch = h * -1351527445;
			}
		}

		slopeCenter = 1868426269 * (h0 + h3);
		if (h1 + h2 < 2092971573 * slopeCenter) {
			slopeCenter = 1868426269 * (h2 + h1);
		}
		slopeCenter = ((slopeCenter * 2092971573 >> 1) - (int) pos.y) * 1868426269;
	}
	
	public abstract boolean isAirborne();
	
	/**
	 * Returns the entity's tile: the position shifted right by 9, for 512-unit tiles, plus the
	 * region base converted by a fixed factor, on the same plane.
	 */
	public PackedLocation getTileOffset(int unused) {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -124);
		int x = ((int) pos.x >> 9) + 1288271395 * loc.localX;
		int z = ((int) pos.z >> 9) + loc.localY * -1358567155;
		return new PackedLocation(plane, x, z);
	}
	
	/**
	 * Returns boundRadius as set by setMoveSpeed.
	 */
	public int getBaseRadius(byte unused) {
		return boundRadius * 193444009;
	}
	
	/**
	 * Same as setPendingAnimId.
	 */
	public void setPendingAnimIdD(int id) {
		if (2064734151 * loadedAnimId != id) {
			unloadAnim(-856300995);
		}
		pendingAnimId = -266768791 * id;
	}
	
	/**
	 * Same as setPendingAnimId.
	 */
	public void setPendingAnimIdB(int id) {
		if (2064734151 * loadedAnimId != id) {
			unloadAnim(-45606188);
		}
		pendingAnimId = -266768791 * id;
	}
	
	/**
	 * Same as setPendingAnimId.
	 */
	public void setPendingAnimIdC(int id) {
		if (2064734151 * loadedAnimId != id) {
			unloadAnim(418614771);
		}
		pendingAnimId = -266768791 * id;
	}
	
	/**
	 * Same as hasPendingAnim.
	 */
	boolean hasPendingAnimB() {
		if (-1 == pendingAnimId * 1049297369) {
			return false;
		}
		return loadAnim(pendingAnimId * 1049297369, -663810645);
	}
	
	/**
	 * Same as hasPendingAnim.
	 */
	boolean hasPendingAnimC() {
		if (-1 == pendingAnimId * 1049297369) {
			return false;
		}
		return loadAnim(pendingAnimId * 1049297369, -1430298049);
	}
	
	/**
	 * Same as hasPendingAnim.
	 */
	boolean hasPendingAnimD() {
		if (-1 == pendingAnimId * 1049297369) {
			return false;
		}
		return loadAnim(pendingAnimId * 1049297369, -1702209642);
	}
	
	/**
	 * Same as hasPendingAnim.
	 */
	boolean hasPendingAnimE() {
		if (-1 == pendingAnimId * 1049297369) {
			return false;
		}
		return loadAnim(pendingAnimId * 1049297369, -1501907274);
	}
	
	/**
	 * Same loading steps as loadAnim.
	 */
	boolean faceAngleD(int id) {
		if (id == 2064734151 * loadedAnimId) {
			return true;
		}
		script = SourceType.load(id, null, null, true, 621691784);
		if (script == null) {
			return false;
		}
		loadedAnimId = 1451178487 * id;
		ComponentNotifier.notifyListeners(script.components, 1082761977);
		return true;
	}
	
	/**
	 * Same as getRawHealth.
	 */
	@Override
	public int getRawHealthC() {
		if (-32768 == rawHealth * 1724049007) {
			return 0;
		}
		return rawHealth * 1724049007;
	}
	
	/**
	 * Same as unloadAnim.
	 */
	void clearAnimB() {
		if (loadedAnimId * 2064734151 != -1) {
			Attribute.clearEntry(2064734151 * loadedAnimId, -945086284);
			script = null;
			loadedAnimId = -1451178487;
		}
	}
	
	/**
	 * Same as unloadAnim.
	 */
	void clearAnimC() {
		if (loadedAnimId * 2064734151 != -1) {
			Attribute.clearEntry(2064734151 * loadedAnimId, -2024719004);
			script = null;
			loadedAnimId = -1451178487;
		}
	}
	
	/**
	 * Same as queueAnimSlot.
	 */
	public final void queueAnimSlotG(int slot, int a, int b, int c, boolean force, int idx, byte unused) {
		EntryRemover entry = modelSlots[idx];
		int current = -1859478401 * entry.animId;
		if (-1 != slot && current != -1) {
			if (slot == current) {
				CharMapper2 mapper = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				if (mapper.restartable && -353193079 * mapper.sequenceId != -1) {
					ObjectDefinition7 def = SceneRegion.sequenceDefinitions.get(mapper.sequenceId * -353193079, 856977121);
					int mode = def.varpIndexHigh * -1369817025;
					if (mode == 0) {
						return;
					}
					if (2 == mode) {
						entry.modifier.restart(-1055759272);
						return;
					}
				}
			} else {
				CharMapper2 mapperA = CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128);
				CharMapper2 mapperB = CollisionMath.effectDefinitions.loadDefinition(current, (short) 128);
				if (-1 != mapperA.sequenceId * -353193079 && mapperB.sequenceId * -353193079 != -1) {
					ObjectDefinition7 defA = SceneRegion.sequenceDefinitions.get(-353193079 * mapperA.sequenceId, 856977121);
					ObjectDefinition7 defB = SceneRegion.sequenceDefinitions.get(mapperB.sequenceId * -353193079, 856977121);
					if (1192650155 * defA.mapIconId < 1192650155 * defB.mapIconId) {
						return;
					}
				}
			}
		}
		int mode2 = 0;
		if (-1 != slot && !CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).restartable) {
			mode2 = 2;
		}
		if (slot != -1 && force) {
			mode2 = 1;
		}
		entry.animId = slot * 1476993919;
		entry.partIndex = -39514329 * c;
		entry.verticalOffset = (a >> 16) * 1497113097;
		entry.rotation = b * 545023843;
		entry.modifier.start(slot != -1 ? CollisionMath.effectDefinitions.loadDefinition(slot, (short) 128).sequenceId * -353193079 : -1, a & 0xffff, mode2, false, (byte) 126);
	}
	
	/**
	 * Same as updateModels.
	 */
	void buildModelsC(RenderContext2 ctx, Model[] models, Matrix matrix, boolean flag) {
		if (!flag) {
			int totalA = 0;
			int totalB = 0;
			int totalC = 0;
			int totalD = 0;
			int lastA = -1;
			int lastB = -1;
			LayoutBox[][] layoutsA = new LayoutBox[models.length][];
			Texture2[][] texturesA = new Texture2[models.length][];
			for (int k = 0; k < models.length; k++) {
				if (models[k] != null) {
					models[k].transform(matrix);
					layoutsA[k] = models[k].getBoundingBoxes();
					texturesA[k] = models[k].getTextures();
					if (layoutsA[k] != null) {
						lastA = k;
						totalB++;
						totalA += layoutsA[k].length;
					}
					if (texturesA[k] != null) {
						lastB = k;
						totalD++;
						totalC += texturesA[k].length;
					}
				}
			}

			if ((modelCache == null || modelCache.released) && (totalB > 0 || totalD > 0)) {
				modelCache = CacheEntry2.create(client.frameCounter, true);
			}

			if (modelCache != null) {
				Object unusedObject = null;
				LayoutBox[] layouts;
				if (1 != totalB) {
					layouts = new LayoutBox[totalA];
					int pos = 0;
					for (int k = 0; k < models.length; k++) {
						if (layoutsA[k] != null) {
							System.arraycopy(layoutsA[k], 0, layouts, pos, layoutsA[k].length);
							pos += layoutsA[k].length;
						}
					}
				} else {
					layouts = layoutsA[lastA];
				}
				Object unusedObject2 = null;
				Texture2[] textures;
				if (totalD != 1) {
					textures = new Texture2[totalC];
					int pos2 = 0;
					for (int k = 0; k < models.length; k++) {
						if (texturesA[k] != null) {
							System.arraycopy(texturesA[k], 0, textures, pos2, texturesA[k].length);
							pos2 += texturesA[k].length;
						}
					}
				} else {
					textures = texturesA[lastB];
				}
				modelCache.update(ctx, client.frameCounter, layouts, textures, false);
				modelsDirty = true;
			}
		} else if (modelCache != null) {
			modelCache.touch(client.frameCounter);
		}
		if (modelCache != null) {
			modelCache.setBounds(plane, minTileX, maxTileX, minTileZ, maxTileZ);
		}
	}
	
	/**
	 * Same as queueBlockingAnimE.
	 */
	public void queueBlockingAnimF(int i, int a, int b, int c, int d, int e, int f, int g) {
		if (hasPendingAnim(1893127770)) {
			client.drawWidgetTree(script, script.getRootComponents((byte) 40), -1, i, a, b, c, d, e, f, g);
		}
	}
	
	/**
	 * Always false for this type.
	 */
	@Override
	boolean isStationaryB() {
		return false;
	}
	
	/**
	 * Same as markSlots, with i as the slot.
	 */
	public void queueBlockingAnimD(int i, int a, int b, int c, int d, int e, int f) {
		if (!hasPendingAnim(2013883879)) {
			if (i == -1) {
				for (int k = 0; k < 112; k++) {
					client.redrawFlags[k] = true;
				}
				return;
			}
			client.redrawFlags[i] = true;
		} else {
			Movement.drawWidgetTree(script.getRootComponents((byte) 30), -1, a, b, c, d, e, f, i, false, (byte) -54);
		}
	}
	
	/**
	 * Same as updateScroll.
	 */
	public void queueBlockingAnimC(int i, int a, boolean force) {
		if (hasPendingAnim(1982420151)) {
			ComponentScroller.updateWidgetScroll(script.components, -1, i, a, force, -1229817410);
		}
	}
	
	/**
	 * Same as getRenderTypeC.
	 */
	@Override
	public int getRenderTypeB(int unused) {
		ObjectDefinition6 def = getDefinition((byte) 8);
		int base;
		if (-1882031955 * def.fogDensity != -1) {
			base = -1882031955 * def.fogDensity;
		} else if (-32768 == heightOffset * 938090063) {
			base = 200;
		} else {
			base = -(938090063 * heightOffset);
		}
		EntityState state = getState();
		int tileX = (int) state.position.x >> 9;
		int tileY = (int) state.position.z >> 9;
		if (scene != null && tileX >= 1 && tileY >= 1 && tileX <= client.mapRegion.getSizeX((byte) -48) - 1 && tileY <= client.mapRegion.getSizeZ(-539190429) - 1) {
			SceneTile key = scene.tiles[plane][tileX][tileY];
			if (key != null && key.groundObject != null) {
				return key.groundObject.height + base;
			}
		}
		return base;
	}
	
	public abstract int getAnimSetIdB();
	
	public abstract int getAnimSetIdC();
	
	public abstract int getAnimSetIdD();
	
	/**
	 * Same as getTileOffset.
	 */
	public PackedLocation getTileOffsetB() {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -77);
		int x = ((int) pos.x >> 9) + 1288271395 * loc.localX;
		int z = ((int) pos.z >> 9) + loc.localY * -1358567155;
		return new PackedLocation(plane, x, z);
	}
	
	/**
	 * Same as getTileOffset.
	 */
	public PackedLocation getTileOffsetC() {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -68);
		int x = ((int) pos.x >> 9) + 1288271395 * loc.localX;
		int z = ((int) pos.z >> 9) + loc.localY * -1358567155;
		return new PackedLocation(plane, x, z);
	}
	
	/**
	 * Same conversion as getWorldPosition.
	 */
	public WorldPosition getWorldPositionB() {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -111);
		int x = loc.localX * -1830009344 + (int) pos.x;
		int y = (int) pos.y;
		int z = loc.localY * 198318592 + (int) pos.z;
		return new WorldPosition(plane, x, y, z);
	}
	
	/**
	 * Same as updateScroll.
	 */
	public void updateScrollB(int a, int b, boolean flag) {
		if (hasPendingAnim(2136631271)) {
			ComponentScroller.updateWidgetScroll(script.components, -1, a, b, flag, -1424141392);
		}
	}
	
	/**
	 * Same conversion as getWorldPosition.
	 */
	public WorldPosition getWorldPositionC() {
		Vector3 pos = getState().position;
		PackedLocation loc = client.mapRegion.getBase((byte) -89);
		int x = loc.localX * -1830009344 + (int) pos.x;
		int y = (int) pos.y;
		int z = loc.localY * 198318592 + (int) pos.z;
		return new WorldPosition(plane, x, y, z);
	}
	
	public abstract VarbitChecker getOverheadTextB();
	
	/**
	 * Moves the script's int stack pointer and stores the display option's current value in the
	 * slot just below the new pointer.
	 */
	static final void pushInt(ScriptState state, byte unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.displayOption.getValue((byte) 51);
	}

	// Benchmarks each available renderer and records the measurements and results as flags.
	static GpuInfo collectSystemInfo(int unused) {
		// Bits are added to info through mergeFlags as each check runs, so the result records
		// every disabled, failed or rejected renderer as well as the chosen quality.
		GpuInfo info = new GpuInfo();
		boolean win = false;
		boolean winAlt = false;
		boolean winAlt2 = false;
		// Renderer 3 is a candidate only when the OS name starts with "win"; renderers 1 and 5 are
		// candidates on every OS. Each disabled setting below removes one candidate and records
		// its own flag.
		if (ClientReset.osName.startsWith("win")) {
			winAlt = true;
			win = true;
			winAlt2 = true;
		} else {
			win = true;
			winAlt2 = true;
		}
		if (GraphicsPresetUtil.rendererOneDisabled) {
			info.mergeFlags(16, 1194175681);
			win = false;
		}
		if (GraphicsPresetUtil.rendererThreeDisabled) {
			info.mergeFlags(32, 2072850609);
			winAlt = false;
		}
		if (GraphicsPresetUtil.rendererFiveDisabled) {
			info.mergeFlags(16384, 1723178340);
			winAlt2 = false;
		}
		// Without renderer 1 or renderer 3 the default quality preset is applied and nothing is
		// measured, even when renderer 5 remains.
		if (!win && !winAlt) {
			CacheLoadTask.applyQualityPreset(info, (byte) 1);
			return info;
		}
		int idA = -1;
		int idB = -1;
		int idC = -1;
		// Renderer 3 is tested before renderer 1 because its driver check can remove renderer 1
		// before that one is measured. Each test selects the renderer, writes the cache file,
		// stores the measureFrameRate result and sets the success flag only when the renderer
		// became active; an exception sets that renderer's failure flag instead.
		if (winAlt) {
			try {
				ClientState.settings.apply(ClientState.settings.rendererOption, 3);
				IntHashTable.writeCacheFile((byte) 112);
				idB = DoublyLinkedNodeList.measureFrameRate(3, 1000, -10227786);
				if (ClientState.settings.activeRenderer.getValue((byte) -85) == 3) {
					info.mergeFlags(4, 10654109);
					RendererInfo gpu = Canvas2.renderContext.getRendererInfo();
					// Only the low 48 bits of the driver version are compared. For the two listed
					// vendor ids, a version below its threshold sets a flag and removes renderer
					// 1; other vendors pass unchecked.
					long l = -4550552219027649663L * gpu.driverVersion & 0xffffffffffffL;
					switch (gpu.vendorId * 713754737) {
						case 4098:
							boolean ok = l >= 60129613779L;
							win &= ok;
							if (!ok) {
								info.mergeFlags(512, 1856279510);
							}
							break;
						case 4318:
							ok = l >= 64425238954L;
							win &= ok;
							if (!ok) {
								info.mergeFlags(256, -990231601);
							}
							break;
					}
				}
			} catch (Exception exception) {
				info.mergeFlags(4096, 1816493439);
			}
		}

		if (winAlt2) {
			try {
				ClientState.settings.apply(ClientState.settings.rendererOption, 5);
				IntHashTable.writeCacheFile((byte) 122);
				idC = DoublyLinkedNodeList.measureFrameRate(5, 1000, -10227786);
				if (ClientState.settings.activeRenderer.getValue((byte) 76) == 5) {
					info.mergeFlags(8192, -484196508);
				}
			} catch (Exception exception) {
				info.mergeFlags(32768, -2040544380);
			}
		}

		if (win) {
			try {
				ClientState.settings.apply(ClientState.settings.rendererOption, 4);
				IntHashTable.writeCacheFile((byte) 32);
				idA = DoublyLinkedNodeList.measureFrameRate(1, 1000, -10227786);
				if (ClientState.settings.activeRenderer.getValue((byte) 54) == 1) {
					info.mergeFlags(2, 292724480);
				}
			} catch (Exception exception) {
				info.mergeFlags(2048, -429512294);
			}
		}

		// The renderer option goes back to 0 before the choice is made, whichever renderers were
		// tested.
		ClientState.settings.apply(ClientState.settings.rendererOption, 0);
		// When neither renderer 1 nor renderer 3 was measured the default preset is used; a result
		// for renderer 5 alone does not count.
		if (-1 == idA && idB == -1) {
			CacheLoadTask.applyQualityPreset(info, (byte) 1);
			return info;
		}
		// All three results are recorded unscaled before renderer 3's result is raised by 30% for
		// the comparison.
		info.applyIndexedValue(3, idB, -1861908150);
		info.applyIndexedValue(1, idA, -1479894897);
		info.applyIndexedValue(5, idC, -1413390342);
		idB = (int) (idB * 1.3F);
		// Renderer 3 is chosen when both results exceed 100000 or its scaled result beats renderer
		// 1's; for example 400 scales to 520, which beats 500. A missing renderer 3 result stays
		// -1, since (int) -1.3 is -1, so renderer 1 is chosen. A missing renderer 1 result, -1,
		// loses to any measured renderer 3.
		if (idB > 100000 && idA > 100000 || idB > idA) {
			// Passes renderer 1's result unless that is -1; the other branch passes renderer 3's
			// scaled result unless that is -1.
			ScriptOps2.setGraphicsQuality(info, 3, -1 == idA ? idB : idA, 1016364310);
		} else {
			ScriptOps2.setGraphicsQuality(info, 1, idB == -1 ? idA : idB, 678071653);
		}
		return info;
	}

	/**
	 * Builds a new array on each call, in the order FIRST, THIRD, SECOND.
	 */
	static RequestType[] getDirections(byte unused) {
		return new RequestType[] {RequestType.FIRST, RequestType.THIRD, RequestType.SECOND};
	}

	/**
	 * Tilt of ground models along the footprint's z length, written by computeSlopes and read by
	 * buildModels.
	 */
	int slopeYaw;
	static final int SLOT_COUNT = 5;
	public int moveSpeed = 1480464741;
	/**
	 * Each unit above 1 adds 256 to the radius that onStep uses for the tile bounds.
	 */
	int boundRadius = -1600885863;
	public int stepCount;
	/**
	 * getRawHealth reports 0 while this holds the unset value -32768.
	 */
	int rawHealth = 1673035776;
	/**
	 * getRenderType uses 200 while this holds -32768, and its negation otherwise.
	 */
	int heightOffset = -475496448;
	public boolean visible = true;
	public int lastFrame = 0;
	public int orientationDelta = -800067381;
	public int idleCounter = 0;
	public int[] waypoints;
	public int turnRate;
	/**
	 * Vertical shift for ground models from computeSlopes: half the lower diagonal corner sum
	 * minus the entity's height.
	 */
	int slopeCenter;
	int flagCounter = 0;
	/**
	 * Created by the first setOverheadText call; tickOverhead clears its text when the countdown
	 * ends.
	 */
	VarbitChecker overheadText;
	/**
	 * Round-robin cursor for insertSlot, reset to 0 when every slot is free.
	 */
	byte nextSlot = 0;
	/**
	 * The timed slot arrays share one index per slot and are written together by insertSlot.
	 */
	public int[] slotIds = new int[1725228319 * EntitySettings.limits.slotCount];
	public int unusedInt;
	/**
	 * A slot counts as free once the time passed to insertSlot reaches this value.
	 */
	public int[] slotTime;
	public int[] slotDataA;
	public int[] slotDataB;
	public byte moveFlag;
	static final int ROUTE_LENGTH = 20;
	int idleTimer;
	/**
	 * Per-part yaw driven by turnToward2, -1 for parts that are not turned, and null while no part
	 * is turned.
	 */
	public int[] turnTargets;
	public EntityListener listener;
	public ModelModifier effectModifier;
	/**
	 * Five animation slots, each holding the effect id, part index, offsets and modifier that
	 * buildModels reads.
	 */
	public EntryRemover[] modelSlots;
	public int tileX;
	public int tileY;
	/**
	 * Body facing, stepped toward targetYaw by moveStep.
	 */
	public MotionState facingTracker;
	public int animDelay;
	public int animIndex;
	public int animPriority;
	public int stepIndex;
	public int hitCounter;
	public int resetTimer;
	public byte moveDir;
	public int attackCounter;
	boolean modelsDirty;
	public byte lastAnimType;
	/**
	 * Value per layout part from setPartMap, -1 where no mask bit chose one, and null after a
	 * clear.
	 */
	public int[] partMap;
	/**
	 * buildModels writes the model of slot k to index k + 1.
	 */
	public Model[] partModels;
	public int stateFlags;
	public PartModelModifier[] slotEffects;
	public ValueStore valueStore;
	public int turnStep;
	public byte turnFlag;
	/**
	 * Unwrapped goal for the facing tracker; turnToward keeps it within half a turn of the current
	 * facing.
	 */
	public int targetYaw;
	/**
	 * Roll offset that moveStep leans during turns and eases back to 0; applyPitchRoll applies it
	 * about x.
	 */
	public MotionState rollTracker;
	public int[] pathTimes;
	/**
	 * Pitch offset that moveStep steps toward scrollOffset or back to 0; applyPitchRoll applies it
	 * about z.
	 */
	public MotionState pitchTracker;
	int slopePitch;
	public BaseModelModifier effectSlot;
	public int[] pathDelays;
	public byte[] pathFlags;
	public int moveCounter;
	public int pathCounter;
	public int pathOffset;
	/**
	 * Render cache entry created by updateModels and released by releaseModels or finalize.
	 */
	CacheEntry2 modelCache;
	/**
	 * Sprite slot nodes, at most maxBarCount, each inserted by queueSlot after the last node with
	 * no larger scaleX.
	 */
	public CursorNodeList slotList;
	boolean dead;
	public int idleAnim;
	public int[] slotPriority = new int[1725228319 * EntitySettings.limits.slotCount];
	/**
	 * Script loaded by loadAnim; null until then and after unloadAnim.
	 */
	public ScriptContext script;
	/**
	 * Id of the loaded script. loadAnim compares it to skip reloading, and setPendingAnimId
	 * compares it to decide whether to unload.
	 */
	public int loadedAnimId;
	/**
	 * Id stored by setPendingAnimId; -1 makes hasPendingAnim return false without loading.
	 */
	int pendingAnimId;
	int unusedInt2;
}
