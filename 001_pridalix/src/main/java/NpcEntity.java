/**
 * Represents a scene entity of kind EntityKind.NPC whose look comes from the Widget held in
 * modelSource, which may be swapped through morph with GameState.variables each time it is read.
 * Movement enters through the appendStep and teleportTo families, which push tiles onto the
 * inherited stepX, stepY and stepDirs queue (index 0 newest) or snap the transform, and which
 * cancel animations whose sequence reacts to moving. Drawing and picking both start with
 * prepareModel, which fills models[0] from the definition plus tint, fade and tilt state. The
 * renderEntity, renderIdleModel and hitTest methods then draw or test those models and null the
 * models array afterwards, so the next call rebuilds it. Hit splats live in two parallel six-slot
 * arrays, and many methods are copies of one body that differ only in name and in a trailing
 * argument they do not read.
 */
public class NpcEntity extends PathingEntity {

	/**
	 * One of four per-instance tint values (with randomScaleX, randomScaleY and randomRotation)
	 * rolled by randomizeShading in the constructors. They are passed to applyTint on every draw
	 * while the definition's randomTint is set, and are always read back through the same
	 * multiplier they were written with.
	 */
	int randomScaleZ;
	/**
	 * Definition supplying the model, shadow settings, size, name and icon. Null means the entity
	 * has no look: every render, idle update and hit test returns early on null. Set by
	 * applyDefinition and the updateDefinition copies; most getters here read it without a null
	 * check, so they need a definition attached.
	 */
	public Widget modelSource;
	/**
	 * Handed unchanged to Widget.buildModel in each prepareModel copy.
	 */
	public ModelData modelData;
	public int sequenceIndex = -962613141;
	public static int baseMask = -1510687581;
	public static int baseOffset = 793893805;
	/**
	 * When its read value is not -1 it wins over the definition's animationId in getOverrideValue
	 * and getSequenceLengthF. Both constructors give it its starting value.
	 */
	public int overrideId;
	/**
	 * Copied from the definition's minimapIcon by applyDefinition when updateIcon is true;
	 * otherwise it keeps its previous value across definition changes.
	 */
	public int minimapIcon;
	/**
	 * Parallel to hitSplatTypes: slot i of both arrays describes one splat. Both arrays are
	 * allocated with six slots in the constructors, so any index outside 0..5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int[] hitSplatValues;
	/**
	 * Set to the definition's name by applyDefinition when updateName is true; a null definition
	 * leaves it untouched.
	 */
	public String overheadText;
	int[] hitSplatTypes;
	public int idleTimer = 224755049;
	int randomScaleX;
	int randomScaleY;
	/**
	 * Dropped to null by applyDefinition when clearSlots is true; nothing else in this class
	 * writes it.
	 */
	public SlotTable slotTable;
	int randomRotation;

	/**
	 * Reports whether a definition is attached. The render, idle and hit-test methods run the same
	 * null check before doing any work, so false here means they will draw nothing and report no
	 * hit.
	 */
	public final boolean hasDefinition(byte unused) {
		if (modelSource == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns entityIndex read through its multiplier. getSize, getSize2 and this method share the
	 * expression; the getSizePlusOne variants return the same value plus one.
	 */
	@Override
	public int getSize(short unused) {
		return entityIndex * 1695059859;
	}

	/**
	 * Arms the fade handled in prepareModel: fadeTimer gets its start value and fadeStartTick is
	 * stamped with the current client.frameCounter, so the fade length is counted from this frame.
	 * beginFadeTimerB, C and D do the same.
	 */
	public void beginFadeTimer(byte unused) {
		fadeTimer = -104230813;
		fadeStartTick = -2099547107 * client.frameCounter;
	}

	/**
	 * Rolls per-instance tint values. Because (int)(Math.random()*n) yields 0..n-1, before scaling
	 * X is 32..35, Y is 3..4 and Z is 16..18. Each constructor calls this once, so an entity keeps
	 * its tint until this is called again.
	 */
	void randomizeShading(int unused) {
		randomScaleX = (32 + (int) (Math.random() * 4.0)) * 836896487;
		randomScaleY = (3 + (int) (Math.random() * 2.0)) * 1382442295;
		randomScaleZ = (16 + (int) (Math.random() * 3.0)) * -1632514113;
		// The rotation range depends on the lighting preference at roll time: 0..5 when it reads
		// 1, 0..11 otherwise. Changing the preference later does not re-roll existing entities.
		if (ClientState.settings.lightingPreference
				.getValue((byte) 72) == 1) {
			randomRotation = (int) (Math.random() * 6.0) * 1323676309;
		} else {
			randomRotation = (int) (Math.random() * 12.0) * 1323676309;
		}
	}

	/**
	 * Attaches a definition and refreshes name, minimap icon and slot table together;
	 * applyDefinition holds the tracking check and particle reset.
	 */
	public void setDefinitionDefault(Widget definition, byte unused) {
		applyDefinition(definition, true, true, true, -2026337313);
	}

	/**
	 * Always throws IllegalStateException; this entity type does not accept this draw overload, so
	 * callers must not route it here.
	 */
	@Override
	final void unsupportedRenderA(RenderContext2 renderer, SceneEntityBase entity, int x,
			int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Always null: this entity offers no Renderable through this accessor.
	 */
	@Override
	public Renderable getRenderableNull(RenderContext2 renderer, byte unused) {
		return null;
	}

	/**
	 * Draws the entity for one frame and returns a DrawResult, or null when there is no definition
	 * or prepareModel cannot build models[0]. Order matters: prepareModel fills models[0], the
	 * height offset eases toward the tile's ground object, the shadow is drawn with depth writes
	 * off, then the body models and particles, and finally models is cleared and lastDrawCycle
	 * stamped. renderFlag ends true when a shadow was drawn or any model reports needsRedraw.
	 */
	@Override
	DrawResult renderEntityA(RenderContext2 renderer, int unused) {
		// The flags argument selects what prepareModel builds for drawing; hit testing and idle
		// updates pass different values. A failed build returns null before any field is touched.
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) 20)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Scene positions use 512 units per tile, so >> 9 yields the tile index: x = 1300 maps to
		// tile 2. The entity's plane picks the level layer of scene.tiles.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		// ease the height offset towards the ground object underneath
		if (tile != null
				&& tile.groundObject != null) {
			// Moves heightOffset one tenth of the way toward the ground object's height each
			// frame: from 100 toward 40 the delta is 60 and the new value 100 - 6 = 94. The int
			// cast truncates toward zero, so from 41 toward 40 the value 40.9 becomes 40.
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			// With no ground object the offset decays toward zero by a tenth per frame: 9 becomes
			// 8.1, truncated to 8; 1 becomes 0.9, truncated to 0.
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		// Shifts the model along y by -20 minus the eased offset; with heightOffset reading 10 the
		// translation is -30.
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		// Its shadowsEnabled flag gates the shadow pass together with the user setting and the
		// definition's castsShadow.
		ObjectDefinition6 profile = getDefinition((byte) 8);
		// Local that may be replaced by the morphed definition. castsShadow and customModel are
		// read from it, while shadow model, scale, size, colours, alphas and randomTint are read
		// from the field this.modelSource.
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
							GameState.variables, -1208145936));
		}
		// A custom model switches drawing to renderer.drawCustomModel with a single bounds slot,
		// and the regular models are then drawn with null bounds.
		boolean hasCustomModel = modelSource.customModel != null;
		// Cleared here and raised below by a drawn shadow or by any model's needsRedraw.
		renderFlag = false;
		DrawResult result = null;
		// A shadow needs the shadow preference at 1, castsShadow on the possibly morphed
		// definition and shadowsEnabled on the profile; otherwise result stays null until after
		// the body draw.
		if (ClientState.settings.shadowPreference
					.getValue(-461440359) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			// For the shadow the main animator is used only when active and isReady; prepareModel
			// picks it under the opposite isReady test.
			Animator activeAnimator = (animator.isActive((byte) 99)
					&& animator.isReady(-728134926))
					? animator : null;
			// The secondary animator joins when active and either not exclusive or no main
			// animator was chosen. The shadow takes the secondary in preference to the main one.
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 97)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			// World config supplies the default shadow model and scale; a definition shadowModel
			// above -1 replaces both together, so scale always matches the model it came with.
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			// Projected shadows need a shadow model id above -1 and lightingPreference at 1.
			// Otherwise a cylinder shadow is built from the definition size, two colours masked to
			// 16 bits and two alphas masked to 8 bits, so negative stored bytes become 0..255.
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 74) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						4114795);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// A null shadow skips this block, and result is then created after the shadow pass
			// instead.
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -3),
						1320867154);
				renderFlag = true;
				// Depth writes are off only for the shadow and turned back on right after, so the
				// flat shadow does not hide the body drawn next.
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					// The shadow uses the extra bounds slot at index models.length, so the array
					// grows to models.length + 1 when shorter. With 2 models the shadow writes
					// bounds[2] and needs length 3.
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								1821118433);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		if (hasCustomModel) {
			// A custom model needs exactly one bounds slot: the array is rebuilt when null or
			// longer than 1.
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 786695256);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			// Without a custom model each model index needs its own bounds entry. The shadow pass
			// may already have grown the array, and this check only grows it, never shrinks it.
			resizeBounds(models.length, 1901408218);
		}
		// Creates the result when the shadow pass did not; both paths seed it with
		// hasAnimationOverrideA, the base definition's animationOverride.
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) 21),
					-1380890858));
		}
		// updateModels runs before the per-model draw with its fourth argument false in every
		// render pass; renderIdleModel passes modelsReady there instead.
		updateModels(renderer, models, matrix, false,
				2124480403);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				// The tint is decided by the base definition's randomTint, not the morphed one,
				// and reuses the values rolled by randomizeShading.
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				// A missing model marks its bounds slot inactive so stale bounds from an earlier
				// frame are not used. With a custom model the array holds one slot, so this write
				// is skipped.
				bounds[index].active = false;
			}
		}
		// Particles are drawn after all models and only while a particle system is attached.
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// needsRedraw is collected before each slot is nulled; the nulling forces prepareModel to
		// rebuild models[0] next frame.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		// Records the current client.drawCycle as this entity's last drawn cycle.
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Shows overhead text for the configured time: the world text duration, read through its
	 * multiplier, times Clock.getTickMillis. If the tick returned 20 and the duration read 5, the
	 * text would last 100. The showOverheadText copies compute the same value.
	 */
	public void setOverheadTextA(String text, int colour, int effect) {
		int duration = (2110649147 * WorldSettings.config.textDuration
				* Clock.getTickMillis(-1468676379));
		setOverheadText(text, colour, effect, duration, (byte) -12);
	}

	/**
	 * Refreshes models through updateModels without the render pass: prepareModel runs with no
	 * extra flags only when modelsReady is false, and a failed build aborts. The matrix is offset
	 * -5 on y rather than the render lift, and models is cleared afterward.
	 */
	@Override
	void renderIdleModel(RenderContext2 renderer, byte unused) {
		if (modelSource == null
				|| !modelsReady && !prepareModel(renderer, 0, (byte) -35)) {
			return;
		}
		Matrix matrix = renderer.getMatrix();
		matrix.copy(getWorldMatrix());
		matrix.translate(0.0F, -5.0F, 0.0F);
		updateModels(renderer, models, matrix, modelsReady,
				2121466291);
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
	}

	/** Append another path step for this entity's movement **/
	public final void appendStep(Facing direction, int moveType, int unused) {
		// The new step is relative to stepX[0] and stepY[0], the newest queued tile, not to the
		// entity's drawn position.
		int x = stepX[0];
		int y = stepY[0];
		// Maps the direction index to a tile offset: 0 (+1,+1), 1 (0,+1), 2 (-1,+1), 3 (-1,-1), 4
		// (-1,0), 5 (+1,0), 6 (0,-1), 7 (+1,-1). An index without a case queues the newest tile
		// again unchanged.
		switch (direction.index * 1757256915) {
			case 0:
				x++;
				y++;
				break;
			case 1:
				y++;
				break;
			case 2:
				x--;
				y++;
				break;
			case 3:
				x--;
				y--;
				break;
			case 4:
				x--;
				break;
			case 5:
				x++;
				break;
			case 6:
				y--;
				break;
			case 7:
				x++;
				y--;
				break;
		}
		// Moving cancels the main animation when its sequence's moveBehavior reads 1:
		// animationState is dropped and the animator is set to -1.
		if (animator.isActive((byte) 70)
				&& (animator.getSequence(258745283).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, -205039174);
		}
		// Each spot animation whose id is set, whose graphic has resetOnMove and whose graphic
		// sequence has moveBehavior 1 is stopped and its id reset; the rest keep playing.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1859478401 * spotAnimations[i].id != -1) {
				GraphicType graphic = GraphicTypes.loader.get(
						(-1859478401
								* spotAnimations[i].id),
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& (SequenceTypes.loader.get(-353193079
								* graphic.sequenceId, 856977121)
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, -1024117124);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// The count changes only while it is below stepX.length - 1, so a full queue keeps its
		// size and the shift below drops the oldest step off the end.
		if (-1338638973 * stepCount < stepX.length - 1) {
			stepCount -= 1172375253;
		}
		// Shifts entries one slot toward the back, starting from the back so nothing is
		// overwritten before it is copied. With count 2, slot 2 takes slot 1, then slot 1 takes
		// slot 0.
		for (int step = -1338638973 * stepCount; step > 0; step--) {
			stepX[step] = stepX[step - 1];
			stepY[step] = stepY[step - 1];
			stepDirs[step] = stepDirs[step - 1];
		}
		stepX[0] = x;
		stepY[0] = y;
		// The move type is cast to byte, so values outside -128..127 wrap.
		stepDirs[0] = (byte) moveType;
	}

	/** Teleports the entity, or steps it when the target tile is close **/
	public void teleportTo(int level, int x, int y, boolean jump,
							int size, byte unused) {
		// Real and virtual plane both take the new level, cast to byte.
		plane = virtualPlane = (byte) level;
		// On a bridge tile the virtual plane is raised one above the real plane while plane keeps
		// the level.
		if (client.map.getCollision(-1940041243)
				.isBridge(x, y, (byte) -19)) {
			virtualPlane++;
		}
		// Cancels movement-sensitive main and spot animations with the same tests as appendStep,
		// even when the target is far enough to snap.
		if (animator.isActive((byte) 71)
				&& (animator.getSequence(-663377620).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, -594503188);
		}
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1 != -1859478401 * spotAnimations[i].id) {
				GraphicType graphic = GraphicTypes.loader.get(
						-1859478401
								* spotAnimations[i].id,
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& ((SequenceTypes.loader.get
						(-353193079 * graphic.sequenceId, 856977121))
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, -85045429);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// A walk is queued instead of a snap only when jump is false and the target lies within 8
		// tiles of the newest queued tile on both axes: dx 8 still walks, dx 9 snaps.
		if (!jump) {
			int dx = x - stepX[0];
			int dy = y - stepY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (stepCount * -1338638973 < stepX.length - 1) {
					stepCount -= 1172375253;
				}
				for (int step = -1338638973 * stepCount;
					 step > 0; step--) {
					stepX[step] = stepX[step - 1];
					stepY[step] = stepY[step - 1];
					stepDirs[step] = stepDirs[step - 1];
				}
				stepX[0] = x;
				stepY[0] = y;
				// A near move always queues MoveType.DEFAULT and returns before position or
				// particles are touched, so the entity walks there over later frames.
				stepDirs[0] = MoveType.DEFAULT.id;
				return;
			}
		}
		// A snap discards the path: the count and both step indexes return to zero and the target
		// becomes the only queued tile.
		stepCount = 0;
		stepIndexA = 0;
		stepIndexB = 0;
		stepX[0] = x;
		stepY[0] = y;
		// Works on a pooled copy of the position so y is kept; the copy goes back through recycle
		// once setPosition has used it.
		Vector3 vec3 = (Vector3.obtainCopy(getTransform().position));
		// Centres the entity on its footprint: tile 10 with size 1 gives 10 * 512 + 256 = 5376;
		// with size 2 it gives 5120 + 512 = 5632, the centre of a 2 by 2 block.
		vec3.x = (size << 8) + (stepX[0] << 9);
		vec3.z = (stepY[0] << 9) + (size << 8);
		setPosition(vec3);
		vec3.recycle();
		// Particles restart only on a snap, so trails are not drawn across the jump.
		if (particles != null) {
			particles.reset();
		}
	}

	/** Returns the hit splat value at the given slot **/
	public int getHitSplatValue(int index) {
		return hitSplatValues[index];
	}

	/**
	 * Same pipeline as renderEntityA step for step: build, height easing, shadow pass, body,
	 * particles, clearing models and stamping lastDrawCycle. Only the tag arguments differ, so a
	 * change to one of the eight renderEntity copies must be made to all of them.
	 */
	@Override
	DrawResult renderEntityB(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) -40)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile lookup through >> 9 assumes the transform lies inside the scene's tile grid for
		// this plane.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
							GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow gate: preference at 1, castsShadow on the possibly morphed local, shadowsEnabled
		// on the profile.
		if (ClientState.settings.shadowPreference
					.getValue(-1566560647) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 85)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 50)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			// Chooses a projected shadow or the cylinder fallback exactly as renderEntityA does.
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 30) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						1330784923);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -19),
						-1493531084);
				renderFlag = true;
				// Depth writes stay off only around the shadow draw.
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length, 551188190);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		// Custom models force a one-slot bounds array; other models need one slot per index.
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 671522677);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 826621843);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) 57),
					-1914018866));
		}
		updateModels(renderer, models, matrix, false,
				2113573892);
		// Draws each built model with the per-instance tint when enabled and marks bounds of
		// missing models inactive.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Clearing every slot forces a rebuild on the next draw.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Returns the morphed definition's lightAmbient when morphIds is set, morph yields a
	 * definition and the value is not -1; otherwise the base definition's value, which may itself
	 * be -1. modelSource must be non-null, as nothing checks it.
	 */
	@Override
	public int getAltIndex(int unused) {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null && definition.lightAmbient * -1378362017 != -1) {
				return definition.lightAmbient * -1378362017;
			}
		}
		return modelSource.lightAmbient * -1378362017;
	}

	/**
	 * Resolves ambientSpeed in three tiers: the morphed definition's value if not -1, then the
	 * base value if not -1, then the inherited getSizeOverride. If the morph gives -1 and the base
	 * gives 3, the result is 3.
	 */
	@Override
	public int getSizeOverride(int unused) {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& (-2040052933 * definition.ambientSpeed != -1)) {
				return -2040052933 * definition.ambientSpeed;
			}
		}
		if (modelSource.ambientSpeed * -2040052933 != -1) {
			return modelSource.ambientSpeed * -2040052933;
		}
		return super.getSizeOverride(662585770);
	}

	/**
	 * Returns the base definition's animationOverride, which seeds every DrawResult; the morphed
	 * definition is not consulted.
	 */
	boolean hasAnimationOverrideA(byte b) {
		return modelSource.animationOverride;
	}

	/**
	 * Returns 0 without a definition, otherwise the definition's rotation read through its
	 * multiplier. The same value, when above zero, makes hitTest choose precise intersection and
	 * is passed to intersects.
	 */
	@Override
	int getSequenceLength(byte b) {
		if (modelSource == null) {
			return 0;
		}
		return 14533189 * modelSource.rotation;
	}

	/**
	 * Always throws IllegalStateException; this overload is not supported here.
	 */
	@Override
	final void unsupportedRenderB(RenderContext2 renderer, SceneEntityBase entity, int x,
			int y, int z, boolean flag, int unused) {
		throw new IllegalStateException();
	}

	/** Updating hit splats **/
	public void updateOverrideSteps(int index, int type, int value, int unused) {
		// Writes type and value into the same slot, overwriting whatever splat it held.
		hitSplatTypes[index] = type;
		hitSplatValues[index] = value;
	}

	/**
	 * Stores one splat: type and value share the index, so readers must pair the type and value
	 * getters with the same index.
	 */
	public void setHitSplat(int index, int type, int value) {
		hitSplatTypes[index] = type;
		hitSplatValues[index] = value;
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderC(int i) {
		throw new IllegalStateException();
	}

	/**
	 * Same duration rule as setOverheadTextA: world text duration times the tick length.
	 */
	public void showOverheadTextB(String text, int colour, int effect) {
		int duration = (2110649147 * WorldSettings.config.textDuration
				* Clock.getTickMillis(744445121));
		setOverheadText(text, colour, effect, duration, (byte) -49);
	}

	/**
	 * entityIndex plus one, read through the same multiplier as getSize.
	 */
	@Override
	public int getSizePlusOne() {
		return 1 + entityIndex * 1695059859;
	}

	/**
	 * Picks an id in priority order: a set overrideId, then the morphed definition's animationId
	 * when not -1, then the base animationId unchanged, even if -1. getSequenceLengthF repeats
	 * this rule.
	 */
	@Override
	int getOverrideValue() {
		if (-1 != -901524735 * overrideId) {
			return overrideId * -901524735;
		}
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& -1 != 15763605 * definition.animationId) {
				return definition.animationId * 15763605;
			}
		}
		return modelSource.animationId * 15763605;
	}

	/**
	 * Reads the shared world config flag; no state of this entity takes part.
	 */
	@Override
	public boolean isGlobalFlag(byte unused) {
		return WorldSettings.config.globalFlag;
	}

	/**
	 * Hides a label whose text is null by returning null; a missing label also yields null, and a
	 * label with text is returned as it is.
	 */
	@Override
	public Label getLabel(int i) {
		if (label != null
				&& label.text == null) {
			return null;
		}
		return label;
	}

	/**
	 * Same duration rule as setOverheadTextA; only the tag byte passed on differs.
	 */
	public void showOverheadTextC(String text, int colour, int effect, int unused) {
		int duration = (2110649147 * WorldSettings.config.textDuration
				* Clock.getTickMillis(-2137687168));
		setOverheadText(text, colour, effect, duration, (byte) -126);
	}

	/**
	 * Builds a pooled Coord from the transform: the map base's local x and y, read through
	 * multipliers, are added to scene x and z, and y is negated. The base is fetched on every
	 * call. getWorldPosition2, 3 and 4 share this body.
	 */
	@Override
	public Coord getWorldPosition5() {
		MapBase base
				= client.map.getBase((byte) -39);
		return CoordPool.obtainPooledObject(plane,
				((int) getTransform().position.x + base.localX
						* -1830009344),
				-(int) getTransform().position.y,
				((int) getTransform().position.z + base.localY
						* 198318592),
				(byte) 1);
	}

	/**
	 * Same rules as teleportTo without the trailing byte argument: near targets queue a DEFAULT
	 * step, far targets or jumps snap.
	 */
	public void teleportToB(int level, int x, int y, boolean jump,
							int size) {
		plane = virtualPlane = (byte) level;
		// Bridge tiles lift only the virtual plane by one.
		if (client.map.getCollision(884828252)
				.isBridge(x, y, (byte) -18)) {
			virtualPlane++;
		}
		if (animator.isActive((byte) 61)
				&& (animator.getSequence(-1353362739).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, 1362960204);
		}
		// Stops spot animations whose graphic resets on move and whose sequence has moveBehavior
		// 1.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1 != -1859478401 * spotAnimations[i].id) {
				GraphicType graphic = GraphicTypes.loader.get(
						-1859478401
								* spotAnimations[i].id,
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& ((SequenceTypes.loader.get
						(-353193079 * graphic.sequenceId, 856977121))
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, -612102737);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Walk instead of snap only when not jumping and within 8 tiles on both axes of the newest
		// queued tile.
		if (!jump) {
			int dx = x - stepX[0];
			int dy = y - stepY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (stepCount * -1338638973 < stepX.length - 1) {
					stepCount -= 1172375253;
				}
				for (int step = -1338638973 * stepCount;
					 step > 0; step--) {
					stepX[step] = stepX[step - 1];
					stepY[step] = stepY[step - 1];
					stepDirs[step] = stepDirs[step - 1];
				}
				stepX[0] = x;
				stepY[0] = y;
				stepDirs[0] = MoveType.DEFAULT.id;
				return;
			}
		}
		// A snap clears the whole path before setting the single target tile.
		stepCount = 0;
		stepIndexA = 0;
		stepIndexB = 0;
		stepX[0] = x;
		stepY[0] = y;
		Vector3 vec3 = (Vector3.obtainCopy(getTransform().position));
		// Footprint centre in scene units: tile times 512 plus size times 256.
		vec3.x = (size << 8) + (stepX[0] << 9);
		vec3.z = (stepY[0] << 9) + (size << 8);
		setPosition(vec3);
		vec3.recycle();
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Always null; no Renderable comes from this accessor.
	 */
	@Override
	public Renderable unsupportedRenderGetNull(RenderContext2 renderer) {
		return null;
	}

	/**
	 * Reads the value half of one splat slot; index must be 0..5.
	 */
	public int getHitSplatValue2(int index) {
		return hitSplatValues[index];
	}

	/**
	 * Always false for this entity.
	 */
	@Override
	final boolean isStatic(int i) {
		return false;
	}

	/**
	 * Same priority as getOverrideValue. prepareModel passes this result into buildModel, so
	 * setting overrideId changes what every model build receives.
	 */
	@Override
	int getSequenceLengthF(int i) {
		if (-1 != -901524735 * overrideId) {
			return overrideId * -901524735;
		}
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& -1 != 15763605 * definition.animationId) {
				return definition.animationId * 15763605;
			}
		}
		return modelSource.animationId * 15763605;
	}

	/**
	 * Returns false only when the definition morphs and morph yields null; an unmorphed definition
	 * always gives true. animationOverride is not read here.
	 */
	@Override
	public boolean hasAnimationOverride(byte i) {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets up a slot-based entity, gives overrideId its starting value, allocates six splat slots
	 * in each array and rolls the per-instance tint once.
	 */
	public NpcEntity(Scene scene, int slot) {
		super(scene, slot, RenderProfile.defaultType);
		overrideId = -1252338945;
		hitSplatTypes = new int[6];
		hitSplatValues = new int[6];
		randomizeShading(-2060287423);
	}

	/**
	 * Identifies this entity as EntityKind.NPC; getRenderTypeB and getRenderTypeC return the same.
	 */
	@Override
	public EntityKind getRenderType() {
		return EntityKind.NPC;
	}

	/**
	 * Same expression as the getSize overload with a short argument.
	 */
	@Override
	public int getSize() {
		return entityIndex * 1695059859;
	}

	/**
	 * entityIndex plus one.
	 */
	@Override
	public int getSizePlusOneB() {
		return 1 + entityIndex * 1695059859;
	}

	/**
	 * Same pooled Coord construction as getWorldPosition5, with y negated from the transform.
	 */
	@Override
	public Coord getWorldPosition2() {
		MapBase base
				= client.map.getBase((byte) -120);
		return CoordPool.obtainPooledObject(plane,
				((int) getTransform().position.x + base.localX
						* -1830009344),
				-(int) getTransform().position.y,
				((int) getTransform().position.z + base.localY
						* 198318592),
				(byte) 1);
	}

	/**
	 * Copy of renderIdleModel: skips the build when modelsReady, offsets -5 on y, calls
	 * updateModels and clears models.
	 */
	@Override
	void renderIdleModel2(RenderContext2 renderer) {
		if (modelSource == null
				|| !modelsReady && !prepareModel(renderer, 0, (byte) 28)) {
			return;
		}
		Matrix matrix = renderer.getMatrix();
		matrix.copy(getWorldMatrix());
		matrix.translate(0.0F, -5.0F, 0.0F);
		updateModels(renderer, models, matrix, modelsReady,
				2142494999);
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
	}

	/**
	 * Same pooled Coord construction as getWorldPosition5.
	 */
	@Override
	public Coord getWorldPosition3() {
		MapBase base
				= client.map.getBase((byte) -61);
		return CoordPool.obtainPooledObject(plane,
				((int) getTransform().position.x + base.localX
						* -1830009344),
				-(int) getTransform().position.y,
				((int) getTransform().position.z + base.localY
						* 198318592),
				(byte) 1);
	}

	/**
	 * Reads the type half of one splat slot; index must be 0..5.
	 */
	public int getHitSplatType(int index) {
		return hitSplatTypes[index];
	}

	/**
	 * Returns a freshly acquired Rotation whose first Euler angle is the facing angle converted to
	 * wrapped radians; the other two are zero, so facing alone turns it.
	 */
	@Override
	public Rotation getRotationMatrix() {
		Rotation rotation = Rotation.acquireNew();
		rotation.setEuler(AngleUtil.angleToRadiansWrapped
						(facing.angle * -2060926475),
				0.0F, 0.0F);
		return rotation;
	}

	/**
	 * Always null.
	 */
	@Override
	public Renderable getRenderableNullC(RenderContext2 renderer) {
		return null;
	}

	/**
	 * Always null.
	 */
	@Override
	public Renderable getRenderableNullD(RenderContext2 renderer) {
		return null;
	}

	/**
	 * Always null.
	 */
	@Override
	public Renderable getRenderableNullE(RenderContext2 renderer) {
		return null;
	}

	/**
	 * Three-tier ambientSpeed resolution, same as getSizeOverride, ending in the inherited result.
	 */
	@Override
	public int getSizeOverrideB() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& (-2040052933 * definition.ambientSpeed != -1)) {
				return -2040052933 * definition.ambientSpeed;
			}
		}
		if (modelSource.ambientSpeed * -2040052933 != -1) {
			return modelSource.ambientSpeed * -2040052933;
		}
		return super.getSizeOverride(1593680527);
	}

	/**
	 * Offers no offset: a zero vector obtained from Vector3's pool on each call.
	 */
	@Override
	public Vector3 getIdentityTransform() {
		return Vector3.obtainZero();
	}

	/**
	 * Three-tier ambientSpeed resolution, same as getSizeOverride.
	 */
	@Override
	public int getSizeOverrideC() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& (-2040052933 * definition.ambientSpeed != -1)) {
				return -2040052933 * definition.ambientSpeed;
			}
		}
		if (modelSource.ambientSpeed * -2040052933 != -1) {
			return modelSource.ambientSpeed * -2040052933;
		}
		return super.getSizeOverride(-1561534694);
	}

	/**
	 * Eighth-family copy of the render pipeline; keep it in step with renderEntityA when changing
	 * the shadow, bounds or clearing logic.
	 */
	@Override
	DrawResult renderEntityC(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) 60)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile index from scene position, 512 units per tile.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow drawn only when the setting, the definition and the profile all allow it.
		if (ClientState.settings.shadowPreference
					.getValue(56394669) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 90)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 33)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 106) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						76893771);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// A built shadow creates the result early and sets renderFlag.
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -88),
						444699496);
				renderFlag = true;
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								1738708756);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		// Custom models use one bounds slot and drawCustomModel; others get a slot per model
		// index.
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 1520396232);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 1316808562);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) 6),
					34736425));
		}
		updateModels(renderer, models, matrix, false,
				2114148818);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Nulls every model slot so prepareModel rebuilds next frame.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * False only when a morphing definition resolves to null.
	 */
	@Override
	public boolean hasAnimationOverrideB() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same render pipeline as renderEntityA; only tag arguments differ.
	 */
	@Override
	DrawResult renderEntityE(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) 99)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile index from scene position, 512 units per tile.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow gate: preference, castsShadow, shadowsEnabled.
		if (ClientState.settings.shadowPreference
					.getValue(-1917333025) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 2)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 32)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 100) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						-255134229);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// Shadow is drawn with depth writes off and uses bounds slot models.length when there
			// is no custom model.
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -23),
						-513627099);
				renderFlag = true;
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								1609795091);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 1467176725);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 643638510);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) 54),
					157094147));
		}
		updateModels(renderer, models, matrix, false,
				2144070319);
		// Per-model draw with optional random tint; missing models deactivate their bounds slot.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Collects needsRedraw, then clears each slot.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Same render pipeline as renderEntityA; only tag arguments differ.
	 */
	@Override
	DrawResult renderEntityD(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) 1)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile index from scene position, 512 units per tile.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow gate: preference, castsShadow, shadowsEnabled.
		if (ClientState.settings.shadowPreference
					.getValue(-1158761536) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 35)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 64)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 19) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						1104306721);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// Shadow draw between setDepthWrite(false) and setDepthWrite(true).
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -5),
						-770037543);
				renderFlag = true;
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								1586639861);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		// Bounds sizing: one slot for a custom model, at least models.length otherwise.
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 1038625698);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 1157828322);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) -53),
					1112198202));
		}
		updateModels(renderer, models, matrix, false,
				2146342457);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Clearing models forces a fresh build on the next call.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Same render pipeline as renderEntityA; only tag arguments differ.
	 */
	@Override
	DrawResult renderEntityF(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) -70)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile index from scene position, 512 units per tile.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow gate: preference, castsShadow, shadowsEnabled.
		if (ClientState.settings.shadowPreference
					.getValue(14747743) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 71)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 58)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 8) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						2042035458);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// Shadow draw with depth writes off, then restored.
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -78),
						-1470215447);
				renderFlag = true;
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								2095066575);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		// Bounds sizing for custom or regular models.
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 1995157547);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 952313417);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) 28),
					-1646734169));
		}
		updateModels(renderer, models, matrix, false,
				2140126916);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Collects needsRedraw, then clears each slot.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Same render pipeline as renderEntityA; only tag arguments differ.
	 */
	@Override
	DrawResult renderEntityG(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) -42)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile index from scene position, 512 units per tile.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow gate: preference, castsShadow, shadowsEnabled.
		if (ClientState.settings.shadowPreference
					.getValue(-1298041919) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 32)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 83)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 110) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						1767603137);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// Shadow draw with depth writes off, then restored.
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) -1),
						965484221);
				renderFlag = true;
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								1691321299);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		// Bounds sizing for custom or regular models.
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 496491054);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 1062400538);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) 73),
					846939286));
		}
		updateModels(renderer, models, matrix, false,
				2145445679);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Collects needsRedraw, then clears each slot.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Same render pipeline as renderEntityA; only tag arguments differ.
	 */
	@Override
	DrawResult renderEntityH(RenderContext2 renderer) {
		if (modelSource == null || !prepareModel(renderer, 526336, (byte) 34)) {
			return null;
		}
		Matrix worldMatrix = getWorldMatrix();
		Transform transform = getTransform();
		Matrix matrix = renderer.getMatrix();
		int angle = facing.getAngle((byte) 1);
		// Tile index from scene position, 512 units per tile.
		SceneTile tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null
				&& tile.groundObject != null) {
			int heightDelta = (heightOffset * -1070080465
					- tile.groundObject.height);
			heightOffset = ((int) (heightOffset * -1070080465 - heightDelta / 10.0F)
					* 514074831);
		} else {
			heightOffset = ((int) (heightOffset * -1070080465 - heightOffset
					* -1070080465 / 10.0F) * 514074831);
		}
		matrix.copyFrom(worldMatrix);
		matrix.translate(0.0F, -20 - heightOffset * -1070080465, 0.0F);
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Widget modelSource = this.modelSource;
		if (this.modelSource.morphIds != null) {
			modelSource
					= (this.modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
		}
		boolean hasCustomModel = modelSource.customModel != null;
		renderFlag = false;
		DrawResult result = null;
		// Shadow gate: preference, castsShadow, shadowsEnabled.
		if (ClientState.settings.shadowPreference
					.getValue(512155854) == 1
				&& modelSource.castsShadow
				&& profile.shadowsEnabled) {
			Animator activeAnimator = (animator.isActive((byte) 105)
					&& animator.isReady(-728134926))
					? animator : null;
			SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 107)
					&& (!secondaryAnimator.exclusive || activeAnimator == null))
					? secondaryAnimator : null;
			short shadowModel = WorldSettings.config.shadowModel;
			byte shadowScale = WorldSettings.config.shadowScale;
			if (this.modelSource.shadowModel > -1) {
				shadowModel = this.modelSource.shadowModel;
				shadowScale = this.modelSource.shadowScale;
			}
			Model shadow;
			if (shadowModel > -1
					&& ClientState.settings.lightingPreference
							.getValue((byte) 121) == 1) {
				shadow = ShadowProjector.project(renderer, angle, (370379419 * tiltX),
						(tiltZ
								* -1601815357),
						(liftY * 2092971573),
						models[0], shadowModel, shadowScale,
						activeSecondary != null ? activeSecondary : activeAnimator,
						359585040);
			} else {
				shadow = (ShadowModels.buildCylinderModel(renderer, angle,
						(370379419 * tiltX),
						(tiltZ * -1601815357),
						(liftY
								* 2092971573),
						(this.modelSource.size
								* -1021167853),
						models[0],
						(this.modelSource.shadowColourA & 0xffff),
						(this.modelSource.shadowColourB & 0xffff),
						(this.modelSource.shadowAlphaA & 0xff),
						(this.modelSource.shadowAlphaB & 0xff),
						(activeSecondary != null ? activeSecondary : activeAnimator),
						(byte) 3));
			}
			// Shadow draw with depth writes off, then restored.
			if (shadow != null) {
				result = DrawResults.create(hasAnimationOverrideA((byte) 99),
						348610135);
				renderFlag = true;
				renderer.setDepthWrite(false);
				if (hasCustomModel) {
					shadow.draw(matrix, null, 0);
				} else {
					if (bounds == null
							|| (bounds.length
							< models.length + 1)) {
						resizeBounds(1 + models.length,
								712283038);
					}
					shadow.draw(matrix,
							(bounds
									[models.length]),
							0);
				}
				renderer.setDepthWrite(true);
			}
		}
		// Bounds sizing for custom or regular models.
		if (hasCustomModel) {
			if (bounds == null || bounds.length > 1) {
				resizeBounds(1, 871231435);
			}
			renderer.drawCustomModel(matrix, (bounds[0]),
					modelSource.customModel);
		} else if (bounds == null
				|| bounds.length < models.length) {
			resizeBounds(models.length, 808327043);
		}
		if (result == null) {
			result = (DrawResults.create(hasAnimationOverrideA((byte) -25),
					-1966371401));
		}
		updateModels(renderer, models, matrix, false,
				2127601992);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				if (this.modelSource.randomTint) {
					models[index].applyTint(
							randomScaleX * -1861243689,
							randomScaleY * -1873518457,
							randomScaleZ * 423239743,
							randomRotation * 1549568189);
				}
				if (hasCustomModel) {
					models[index]
							.draw(matrix,
									null, 0);
				} else {
					models[index]
							.draw(matrix,
									(bounds
											[index]),
									0);
				}
			} else if (!hasCustomModel) {
				bounds[index].active = false;
			}
		}
		if (particles != null) {
			ParticleBatch batch = particles.getBatch();
			renderer.drawParticles(batch);
		}
		// Collects needsRedraw, then clears each slot.
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null) {
				renderFlag
						|= models[index].needsRedraw();
			}
			models[index] = null;
		}
		lastDrawCycle = -483478107 * client.drawCycle;
		return result;
	}

	/**
	 * Zero vector from the pool on each call.
	 */
	@Override
	public Vector3 getIdentityTransformB(int unused) {
		return Vector3.obtainZero();
	}

	/**
	 * True only while a definition is attached.
	 */
	public final boolean hasDefinitionB() {
		if (modelSource == null) {
			return false;
		}
		return true;
	}

	/**
	 * Same facing-only Rotation as getRotationMatrix.
	 */
	@Override
	public Rotation getRotationMatrixB(byte unused) {
		Rotation rotation = Rotation.acquireNew();
		rotation.setEuler(AngleUtil.angleToRadiansWrapped
						(facing.angle * -2060926475),
				0.0F, 0.0F);
		return rotation;
	}

	/**
	 * Tests whether point x,y hits the entity. Custom models go straight to renderer.hitTestCustom
	 * with the world matrix. Otherwise prepareModel builds the models with picking flags, each
	 * non-null model is intersected, the loop stops at the first hit, and models is cleared.
	 */
	@Override
	boolean hitTest(RenderContext2 renderer, int x, int y) {
		if (modelSource == null) {
			return false;
		}
		if (modelSource.customModel != null) {
			return renderer.hitTestCustom(x, y, getWorldMatrix(),
					modelSource.customModel, 819508620);
		}
		// A failed build reports no hit; models[0] already holds the null result, so nothing needs
		// clearing.
		if (!prepareModel(renderer, 131072, (byte) 106)) {
			return false;
		}
		Matrix worldMatrix = getWorldMatrix();
		boolean hit = false;
		for (int i = 0; i < models.length;
			 i++) {
			if (models[i] != null) {
				boolean precise;
				// Precise testing is chosen when rotation is above zero, or, when renderPriority
				// reads -1, when size reads 1, or otherwise when renderPriority reads 1.
				// renderPriority -1 with size 2 and rotation 0 gives a coarse test; renderPriority
				// 1 gives a precise one.
				if ((14533189 * modelSource.rotation > 0)
						|| (-1 == 963824807 * modelSource.renderPriority
						? 1 == modelSource.size * -1021167853
						: 1 == modelSource.renderPriority * 963824807)) {
					precise = true;
				} else {
					precise = false;
				}
				boolean usePrecise = precise;
				boolean intersects
						= models[i]
						.intersects(x, y, worldMatrix, usePrecise,
								14533189 * modelSource.rotation);
				if (intersects) {
					hit = true;
					break;
				}
			}
		}
		// Clears models so the next render builds them with drawing flags rather than reusing the
		// picking build.
		for (int i = 0; i < models.length;
			 i++) {
			models[i] = null;
		}
		return hit;
	}

	/**
	 * Writes one splat's type and value into the same slot.
	 */
	public void setHitSplatB(int index, int type, int value) {
		hitSplatTypes[index] = type;
		hitSplatValues[index] = value;
	}

	@Override
	final boolean isStaticB() {
		return false;
	}

	/**
	 * Same duration rule as setOverheadTextA.
	 */
	public void showOverheadTextD(String text, int colour, int effect) {
		int duration = (2110649147 * WorldSettings.config.textDuration
				* Clock.getTickMillis(-527653151));
		setOverheadText(text, colour, effect, duration, (byte) -60);
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderD(RenderContext2 renderer, SceneEntityBase entity, int x,
			int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderE(RenderContext2 renderer, SceneEntityBase entity, int x,
			int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Builds models[0] for the current frame and readies it for drawing or picking, returning
	 * false when buildModel yields null. The caller's flags are kept as requestedFlags for
	 * applyModelEffects, while extra bits go into flags for buildModel: 0x7 for clip, colour base
	 * or scroll offset, 0x80000 for an active tint, 0x100 while fading.
	 */
	boolean prepareModel(RenderContext2 renderer, int flags, byte unused) {
		int requestedFlags = flags;
		ObjectDefinition6 profile = getDefinition((byte) 8);
		// The main animator is used while active and not isReady, the reverse of the shadow pass;
		// the secondary follows the same exclusive rule as there.
		Animator activeAnimator = (animator.isActive((byte) 81)
				&& !animator.isReady(-728134926))
				? animator : null;
		SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 46)
				&& (!secondaryAnimator.exclusive || activeAnimator == null))
				? secondaryAnimator : null;
		// A non-zero clipX or clipY selects explicit positioning below and, with colorBase and
		// scrollOffset, adds bits 0x7.
		int clipX = -2071275575 * profile.clipX;
		int clipY = 2034561223 * profile.clipY;
		if (clipX != 0 || clipY != 0
				|| -1600008633 * profile.colorBase != 0
				|| -681791651 * profile.scrollOffset != 0) {
			flags |= 0x7;
		}
		// The tint window is half-open and needs a non-zero tintAlpha: with tintStart 100 and
		// tintEnd 110 frames 100 to 109 are tinted and frame 110 is not.
		boolean tinted = (tintAlpha != 0
				&& client.frameCounter >= 748007713 * tintStart
				&& (client.frameCounter
				< 334417467 * tintEnd));
		if (tinted) {
			flags |= 0x80000;
		}
		boolean fading = false;
		// fade out over the definition's fade duration
		if ((861133237 * fadeTimer) != 0) {
			// Uses the morphed definition when morphIds is set; a null morph result ends the fade
			// at once by zeroing fadeTimer.
			Widget definition = modelSource;
			if (modelSource.morphIds != null) {
				definition
						= (modelSource.morph(GameState.variables,
						GameState.variables, -1208145936));
			}
			// The fade length is the definition's mapIconId read through its multiplier, counted
			// in client.frameCounter frames from fadeStartTick. A length of 0 fails this test when
			// the frame is at or after the start, so the division below never sees zero.
			if (definition != null
					&& (client.frameCounter
					< (fadeStartTick * -826872267
					+ (-1677443001 * definition.mapIconId)))) {
				// Alpha falls linearly from 255: with length 50 and 10 frames elapsed, 255 - 10 *
				// 255 / 50 = 204. Integer division truncates, and once the frame reaches start
				// plus length the else branch zeroes the timer.
				fadeTimer = ((255 - ((client.frameCounter
						- -826872267 * fadeStartTick) * 255)
						/ (-1677443001 * definition.mapIconId))
						* 1229130909);
				fading = true;
			} else {
				fadeTimer = 0;
			}
		}
		if (fading) {
			flags |= 0x100;
		}
		int angle = facing.getAngle((byte) 1);
		// Builds with the augmented flags, the animators chosen above, the layer animators and
		// ids, the facing angle, modelData and getSequenceLengthF. The result is stored in
		// models[0] even when null.
		Model model = models[0]
				= modelSource.buildModel(renderer, flags, ModelLoaders.provider,
				GameState.variables,
				GameState.variables,
				activeAnimator,
				activeSecondary,
				layerAnimators,
				layerIds,
				angle,
				modelData,
				getSequenceLengthF(-1301833638),
				false, -2043165672);
		if (model == null) {
			return false;
		}
		// Height and radius are cached on the entity before transformations are applied.
		modelHeight = model.getHeight() * 1230452879;
		modelRadius = model.getRadius() * 158087343;
		model.computeBounds();
		applyTransformations(model, 75907050);
		// Without clip offsets the model is placed from the tile coordinate shifted into scene
		// units, 512 per tile, with zero extra offsets; otherwise clip, cull position and cull
		// height are used and tilt and lift follow.
		if (clipX == 0 && clipY == 0) {
			setModelPosition(angle, (getTileCoord((byte) 64) << 9),
					(getTileCoord((byte) 64) << 9), 0, 0,
					1248566162);
		} else {
			setModelPosition(angle, clipX, clipY,
					profile.cullPosX * 505095499,
					profile.cullHeight * -1659343577,
					321732228);
			// Tilt and lift change models[0] only in the clip branch, and each is skipped when
			// zero.
			if ((370379419 * tiltX) != 0) {
				models[0].rotateX(370379419 * tiltX);
			}
			if ((-1601815357 * tiltZ) != 0) {
				models[0].rotateZ(-1601815357 * tiltZ);
			}
			if (2092971573 * liftY != 0) {
				models[0].translate(0, 2092971573 * liftY,
						0);
			}
		}
		// Tint uses the entity's hue, saturation and lightness, with alpha masked to 8 bits.
		if (tinted) {
			model.applyTint(tintHue, tintSaturation, tintLightness,
					tintAlpha & 0xff);
		}
		// Fade alpha is the value computed above, read back from fadeTimer and cast to a byte.
		if (fading) {
			model.setAlpha((byte) (fadeTimer * 861133237),
					null);
		}
		// Passes requestedFlags, not the augmented flags, so the extra bits only reach buildModel.
		applyModelEffects(renderer, profile, requestedFlags, clipX, clipY, angle,
				1453666285);
		return true;
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderF(RenderContext2 renderer, SceneEntityBase entity, int x,
			int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderG() {
		throw new IllegalStateException();
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderH() {
		throw new IllegalStateException();
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderI() {
		throw new IllegalStateException();
	}

	/**
	 * Always throws IllegalStateException.
	 */
	@Override
	final void unsupportedRenderJ(RenderContext2 renderer, SceneEntityBase entity, int x,
			int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Same lightAmbient resolution as getAltIndex: morphed value unless -1, then the base value.
	 */
	@Override
	public int getSizeValueBHitSplat() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& definition.lightAmbient * -1378362017 != -1) {
				return definition.lightAmbient * -1378362017;
			}
		}
		return modelSource.lightAmbient * -1378362017;
	}

	/**
	 * Same lightAmbient resolution as getAltIndex.
	 */
	@Override
	public int getAltIndexC() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition != null
					&& definition.lightAmbient * -1378362017 != -1) {
				return definition.lightAmbient * -1378362017;
			}
		}
		return modelSource.lightAmbient * -1378362017;
	}

	/**
	 * Reads the shared world config flag.
	 */
	@Override
	public boolean isGlobalFlagB() {
		return WorldSettings.config.globalFlag;
	}

	/**
	 * Builds an entity without a slot argument; the rest of the setup matches the slot
	 * constructor, including the tint roll.
	 */
	public NpcEntity(Scene scene) {
		super(scene, RenderProfile.defaultType);
		overrideId = -1252338945;
		hitSplatTypes = new int[6];
		hitSplatValues = new int[6];
		randomizeShading(-1741094289);
	}

	/**
	 * Same near-walk and snap rules as teleportTo.
	 */
	public void teleportToC(int level, int x, int y, boolean jump,
							int size) {
		plane = virtualPlane = (byte) level;
		// Bridge tiles lift only the virtual plane.
		if (client.map.getCollision(-280317383)
				.isBridge(x, y, (byte) -14)) {
			virtualPlane++;
		}
		if (animator.isActive((byte) 116)
				&& (animator.getSequence(-1502861282).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, 1385183033);
		}
		// Stops spot animations that reset on move with a moveBehavior 1 sequence.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1 != -1859478401 * spotAnimations[i].id) {
				GraphicType graphic = GraphicTypes.loader.get(
						-1859478401
								* spotAnimations[i].id,
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& ((SequenceTypes.loader.get
						(-353193079 * graphic.sequenceId, 856977121))
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, -376066576);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Walk within 8 tiles on both axes unless jump is set; otherwise snap.
		if (!jump) {
			int dx = x - stepX[0];
			int dy = y - stepY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (stepCount * -1338638973 < stepX.length - 1) {
					stepCount -= 1172375253;
				}
				for (int step = -1338638973 * stepCount;
					 step > 0; step--) {
					stepX[step] = stepX[step - 1];
					stepY[step] = stepY[step - 1];
					stepDirs[step] = stepDirs[step - 1];
				}
				stepX[0] = x;
				stepY[0] = y;
				stepDirs[0] = MoveType.DEFAULT.id;
				return;
			}
		}
		// Snap: path cleared, single target tile, centred position, particles reset.
		stepCount = 0;
		stepIndexA = 0;
		stepIndexB = 0;
		stepX[0] = x;
		stepY[0] = y;
		Vector3 vec3 = (Vector3.obtainCopy(getTransform().position));
		vec3.x = (size << 8) + (stepX[0] << 9);
		vec3.z = (stepY[0] << 9) + (size << 8);
		setPosition(vec3);
		vec3.recycle();
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * entityIndex plus one.
	 */
	@Override
	public int getSizePlusOneC() {
		return 1 + entityIndex * 1695059859;
	}

	/**
	 * 0 without a definition, otherwise the definition's rotation.
	 */
	@Override
	int getSequenceLengthB() {
		if (modelSource == null) {
			return 0;
		}
		return 14533189 * modelSource.rotation;
	}

	/**
	 * 0 without a definition, otherwise the definition's rotation.
	 */
	@Override
	int getSequenceLengthC() {
		if (modelSource == null) {
			return 0;
		}
		return 14533189 * modelSource.rotation;
	}

	/**
	 * 0 without a definition, otherwise the definition's rotation.
	 */
	@Override
	int getSequenceLengthD() {
		if (modelSource == null) {
			return 0;
		}
		return 14533189 * modelSource.rotation;
	}

	/**
	 * False only when a morphing definition resolves to null.
	 */
	@Override
	public boolean hasAnimationOverrideC() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 0 without a definition, otherwise the definition's rotation.
	 */
	@Override
	int getSequenceLengthE() {
		if (modelSource == null) {
			return 0;
		}
		return 14533189 * modelSource.rotation;
	}

	/**
	 * Null for a label without text; otherwise the label itself.
	 */
	@Override
	public Label getLabelB() {
		if (label != null
				&& label.text == null) {
			return null;
		}
		return label;
	}

	/**
	 * Zero vector from the pool on each call.
	 */
	@Override
	public Vector3 getIdentityTransformC() {
		return Vector3.obtainZero();
	}

	/**
	 * entityIndex read through its multiplier.
	 */
	@Override
	public int getSize2() {
		return entityIndex * 1695059859;
	}

	/**
	 * Zero vector from the pool on each call.
	 */
	@Override
	public Vector3 getIdentityTransformD() {
		return Vector3.obtainZero();
	}

	/**
	 * Arms the prepareModel fade from the current frame.
	 */
	public void beginFadeTimerB() {
		fadeTimer = -104230813;
		fadeStartTick = -2099547107 * client.frameCounter;
	}

	/**
	 * Arms the prepareModel fade from the current frame.
	 */
	public void beginFadeTimerC() {
		fadeTimer = -104230813;
		fadeStartTick = -2099547107 * client.frameCounter;
	}

	/**
	 * Reads the value half of one splat slot.
	 */
	public int getHitSplatValue3(int index) {
		return hitSplatValues[index];
	}

	/**
	 * Same ranges as randomizeShading; calling it re-rolls the tint the entity keeps across
	 * frames.
	 */
	void randomizeShading2() {
		randomScaleX = (32 + (int) (Math.random() * 4.0)) * 836896487;
		randomScaleY = (3 + (int) (Math.random() * 2.0)) * 1382442295;
		randomScaleZ = (16 + (int) (Math.random() * 3.0)) * -1632514113;
		if (ClientState.settings.lightingPreference
				.getValue((byte) 125) == 1) {
			randomRotation = (int) (Math.random() * 6.0) * 1323676309;
		} else {
			randomRotation = (int) (Math.random() * 12.0) * 1323676309;
		}
	}

	/**
	 * Attaches a definition with name, icon and slot refresh all enabled.
	 */
	public void setDefinition(Widget definition) {
		applyDefinition(definition, true, true, true, -2026337313);
	}

	/**
	 * Replaces the definition; the three flags choose whether name, minimap icon and slot table
	 * follow it. Same body as applyDefinition.
	 */
	public void updateDefinition(Widget definition, boolean updateName,
								 boolean updateIcon, boolean clearSlots) {
		// When tracking is enabled and the definition actually changes, a listed entity index
		// resets the session; reassigning the same definition skips this.
		if (definition != modelSource && ClientFlags.trackingEnabled) {
			if (EntityList.isEntityListed(entityIndex * 1695059859, 1258617044)) {
				Session.resetSession(-871535721);
			}
		}
		// Null is accepted: it detaches the definition, leaves name, icon and slots as they were,
		// and particles still reset.
		modelSource = definition;
		if (modelSource != null) {
			if (updateName) {
				overheadText = modelSource.name;
			}
			if (updateIcon) {
				minimapIcon = 1643193051 * modelSource.minimapIcon;
			}
			if (clearSlots) {
				slotTable = null;
			}
		}
		// Particles reset on every call, even when the same definition is assigned again.
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Same body as applyDefinition.
	 */
	public void updateDefinitionB(Widget definition, boolean updateName,
								  boolean updateIcon, boolean clearSlots) {
		// Session reset only on an actual change, with tracking enabled and the index listed.
		if (definition != modelSource && ClientFlags.trackingEnabled) {
			if (EntityList.isEntityListed(entityIndex * 1695059859, 877400937)) {
				Session.resetSession(1818463087);
			}
		}
		// Null detaches the definition and skips the name, icon and slot updates.
		modelSource = definition;
		if (modelSource != null) {
			if (updateName) {
				overheadText = modelSource.name;
			}
			if (updateIcon) {
				minimapIcon = 1643193051 * modelSource.minimapIcon;
			}
			if (clearSlots) {
				slotTable = null;
			}
		}
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Same body as applyDefinition.
	 */
	public void updateDefinitionC(Widget definition, boolean updateName,
								  boolean updateIcon, boolean clearSlots) {
		// Session reset only on an actual change, with tracking enabled and the index listed.
		if (definition != modelSource && ClientFlags.trackingEnabled) {
			if (EntityList.isEntityListed(entityIndex * 1695059859, 507745826)) {
				Session.resetSession(1481665404);
			}
		}
		// Null detaches the definition and skips the name, icon and slot updates.
		modelSource = definition;
		if (modelSource != null) {
			if (updateName) {
				overheadText = modelSource.name;
			}
			if (updateIcon) {
				minimapIcon = 1643193051 * modelSource.minimapIcon;
			}
			if (clearSlots) {
				slotTable = null;
			}
		}
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Copy of prepareModel: same flag bits, tint window, fade computation, build and positioning.
	 * Only tag arguments differ, so keep the copies in step.
	 */
	boolean prepareModelB(RenderContext2 renderer, int flags) {
		int requestedFlags = flags;
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Animator activeAnimator = (animator.isActive((byte) 91)
				&& !animator.isReady(-728134926))
				? animator : null;
		SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 1)
				&& (!secondaryAnimator.exclusive || activeAnimator == null))
				? secondaryAnimator : null;
		int clipX = -2071275575 * profile.clipX;
		int clipY = 2034561223 * profile.clipY;
		if (clipX != 0 || clipY != 0
				|| -1600008633 * profile.colorBase != 0
				|| -681791651 * profile.scrollOffset != 0) {
			flags |= 0x7;
		}
		// Half-open tint window gated on non-zero tintAlpha.
		boolean tinted = (tintAlpha != 0
				&& client.frameCounter >= 748007713 * tintStart
				&& (client.frameCounter
				< 334417467 * tintEnd));
		if (tinted) {
			flags |= 0x80000;
		}
		boolean fading = false;
		// Linear fade from 255 over the definition's fade length; zeroed when it ends or the morph
		// yields null.
		if ((861133237 * fadeTimer) != 0) {
			Widget definition = modelSource;
			if (modelSource.morphIds != null) {
				definition
						= (modelSource.morph(GameState.variables,
						GameState.variables, -1208145936));
			}
			if (definition != null
					&& (client.frameCounter
					< (fadeStartTick * -826872267
					+ (-1677443001 * definition.mapIconId)))) {
				fadeTimer = ((255 - ((client.frameCounter
						- -826872267 * fadeStartTick) * 255)
						/ (-1677443001 * definition.mapIconId))
						* 1229130909);
				fading = true;
			} else {
				fadeTimer = 0;
			}
		}
		if (fading) {
			flags |= 0x100;
		}
		int angle = facing.getAngle((byte) 1);
		// Result stored in models[0] even when null.
		Model model = models[0]
				= modelSource.buildModel(renderer, flags, ModelLoaders.provider,
				GameState.variables,
				GameState.variables,
				activeAnimator,
				activeSecondary,
				layerAnimators,
				layerIds,
				angle,
				modelData,
				getSequenceLengthF(-1997442739),
				false, -2012423326);
		if (model == null) {
			return false;
		}
		modelHeight = model.getHeight() * 1230452879;
		modelRadius = model.getRadius() * 158087343;
		model.computeBounds();
		applyTransformations(model, -1787026027);
		// Tile-based placement without clip offsets; clip, cull and tilt handling otherwise.
		if (clipX == 0 && clipY == 0) {
			setModelPosition(angle, (getTileCoord((byte) 64) << 9),
					(getTileCoord((byte) 64) << 9), 0, 0,
					-527195165);
		} else {
			setModelPosition(angle, clipX, clipY,
					profile.cullPosX * 505095499,
					profile.cullHeight * -1659343577,
					-636431914);
			if ((370379419 * tiltX) != 0) {
				models[0].rotateX(370379419 * tiltX);
			}
			if ((-1601815357 * tiltZ) != 0) {
				models[0].rotateZ(-1601815357 * tiltZ);
			}
			if (2092971573 * liftY != 0) {
				models[0].translate(0, 2092971573 * liftY,
						0);
			}
		}
		if (tinted) {
			model.applyTint(tintHue, tintSaturation, tintLightness,
					tintAlpha & 0xff);
		}
		if (fading) {
			model.setAlpha((byte) (fadeTimer * 861133237),
					null);
		}
		// Effects get the caller's flags, not the augmented ones.
		applyModelEffects(renderer, profile, requestedFlags, clipX, clipY, angle,
				606245108);
		return true;
	}

	/**
	 * Copy of prepareModel; only tag arguments differ.
	 */
	boolean prepareModelC(RenderContext2 renderer, int flags) {
		int requestedFlags = flags;
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Animator activeAnimator = (animator.isActive((byte) 122)
				&& !animator.isReady(-728134926))
				? animator : null;
		SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 46)
				&& (!secondaryAnimator.exclusive || activeAnimator == null))
				? secondaryAnimator : null;
		int clipX = -2071275575 * profile.clipX;
		int clipY = 2034561223 * profile.clipY;
		if (clipX != 0 || clipY != 0
				|| -1600008633 * profile.colorBase != 0
				|| -681791651 * profile.scrollOffset != 0) {
			flags |= 0x7;
		}
		// Half-open tint window gated on non-zero tintAlpha.
		boolean tinted = (tintAlpha != 0
				&& client.frameCounter >= 748007713 * tintStart
				&& (client.frameCounter
				< 334417467 * tintEnd));
		if (tinted) {
			flags |= 0x80000;
		}
		boolean fading = false;
		// Linear fade from 255 over the definition's fade length.
		if ((861133237 * fadeTimer) != 0) {
			Widget definition = modelSource;
			if (modelSource.morphIds != null) {
				definition
						= (modelSource.morph(GameState.variables,
						GameState.variables, -1208145936));
			}
			if (definition != null
					&& (client.frameCounter
					< (fadeStartTick * -826872267
					+ (-1677443001 * definition.mapIconId)))) {
				fadeTimer = ((255 - ((client.frameCounter
						- -826872267 * fadeStartTick) * 255)
						/ (-1677443001 * definition.mapIconId))
						* 1229130909);
				fading = true;
			} else {
				fadeTimer = 0;
			}
		}
		if (fading) {
			flags |= 0x100;
		}
		int angle = facing.getAngle((byte) 1);
		// Result stored in models[0] even when null.
		Model model = models[0]
				= modelSource.buildModel(renderer, flags, ModelLoaders.provider,
				GameState.variables,
				GameState.variables,
				activeAnimator,
				activeSecondary,
				layerAnimators,
				layerIds,
				angle,
				modelData,
				getSequenceLengthF(-1416860620),
				false, -2116704395);
		if (model == null) {
			return false;
		}
		modelHeight = model.getHeight() * 1230452879;
		modelRadius = model.getRadius() * 158087343;
		model.computeBounds();
		applyTransformations(model, -1097901733);
		// Tile-based placement or clip, cull and tilt handling.
		if (clipX == 0 && clipY == 0) {
			setModelPosition(angle, (getTileCoord((byte) 64) << 9),
					(getTileCoord((byte) 64) << 9), 0, 0,
					-540857354);
		} else {
			setModelPosition(angle, clipX, clipY,
					profile.cullPosX * 505095499,
					profile.cullHeight * -1659343577,
					1800385902);
			if ((370379419 * tiltX) != 0) {
				models[0].rotateX(370379419 * tiltX);
			}
			if ((-1601815357 * tiltZ) != 0) {
				models[0].rotateZ(-1601815357 * tiltZ);
			}
			if (2092971573 * liftY != 0) {
				models[0].translate(0, 2092971573 * liftY,
						0);
			}
		}
		if (tinted) {
			model.applyTint(tintHue, tintSaturation, tintLightness,
					tintAlpha & 0xff);
		}
		if (fading) {
			model.setAlpha((byte) (fadeTimer * 861133237),
					null);
		}
		// Effects get the caller's flags, not the augmented ones.
		applyModelEffects(renderer, profile, requestedFlags, clipX, clipY, angle,
				1433836436);
		return true;
	}

	/**
	 * Copy of prepareModel; only tag arguments differ.
	 */
	boolean prepareModelD(RenderContext2 renderer, int flags) {
		int requestedFlags = flags;
		ObjectDefinition6 profile = getDefinition((byte) 8);
		Animator activeAnimator = (animator.isActive((byte) 49)
				&& !animator.isReady(-728134926))
				? animator : null;
		SecondaryAnimator activeSecondary = (secondaryAnimator.isActive((byte) 72)
				&& (!secondaryAnimator.exclusive || activeAnimator == null))
				? secondaryAnimator : null;
		int clipX = -2071275575 * profile.clipX;
		int clipY = 2034561223 * profile.clipY;
		if (clipX != 0 || clipY != 0
				|| -1600008633 * profile.colorBase != 0
				|| -681791651 * profile.scrollOffset != 0) {
			flags |= 0x7;
		}
		// Half-open tint window gated on non-zero tintAlpha.
		boolean tinted = (tintAlpha != 0
				&& client.frameCounter >= 748007713 * tintStart
				&& (client.frameCounter
				< 334417467 * tintEnd));
		if (tinted) {
			flags |= 0x80000;
		}
		boolean fading = false;
		// Linear fade from 255 over the definition's fade length.
		if ((861133237 * fadeTimer) != 0) {
			Widget definition = modelSource;
			if (modelSource.morphIds != null) {
				definition
						= (modelSource.morph(GameState.variables,
						GameState.variables, -1208145936));
			}
			if (definition != null
					&& (client.frameCounter
					< (fadeStartTick * -826872267
					+ (-1677443001 * definition.mapIconId)))) {
				fadeTimer = ((255 - ((client.frameCounter
						- -826872267 * fadeStartTick) * 255)
						/ (-1677443001 * definition.mapIconId))
						* 1229130909);
				fading = true;
			} else {
				fadeTimer = 0;
			}
		}
		if (fading) {
			flags |= 0x100;
		}
		int angle = facing.getAngle((byte) 1);
		// Result stored in models[0] even when null.
		Model model = models[0]
				= modelSource.buildModel(renderer, flags, ModelLoaders.provider,
				GameState.variables,
				GameState.variables,
				activeAnimator,
				activeSecondary,
				layerAnimators,
				layerIds,
				angle,
				modelData,
				getSequenceLengthF(-1676136384),
				false, -2130887976);
		if (model == null) {
			return false;
		}
		modelHeight = model.getHeight() * 1230452879;
		modelRadius = model.getRadius() * 158087343;
		model.computeBounds();
		applyTransformations(model, -962347812);
		// Tile-based placement or clip, cull and tilt handling.
		if (clipX == 0 && clipY == 0) {
			setModelPosition(angle, (getTileCoord((byte) 64) << 9),
					(getTileCoord((byte) 64) << 9), 0, 0,
					1569586993);
		} else {
			setModelPosition(angle, clipX, clipY,
					profile.cullPosX * 505095499,
					profile.cullHeight * -1659343577,
					-704105018);
			if ((370379419 * tiltX) != 0) {
				models[0].rotateX(370379419 * tiltX);
			}
			if ((-1601815357 * tiltZ) != 0) {
				models[0].rotateZ(-1601815357 * tiltZ);
			}
			if (2092971573 * liftY != 0) {
				models[0].translate(0, 2092971573 * liftY,
						0);
			}
		}
		if (tinted) {
			model.applyTint(tintHue, tintSaturation, tintLightness,
					tintAlpha & 0xff);
		}
		if (fading) {
			model.setAlpha((byte) (fadeTimer * 861133237),
					null);
		}
		// Effects get the caller's flags, not the augmented ones.
		applyModelEffects(renderer, profile, requestedFlags, clipX, clipY, angle,
				1946825090);
		return true;
	}

	/** Append another path step for this entity's movement **/
	public final void appendStepA(Facing direction, int moveType) {
		// Offsets from the newest queued tile, using the same direction table as appendStep.
		int x = stepX[0];
		int y = stepY[0];
		switch (direction.index * 1757256915) {
			case 0:
				x++;
				y++;
				break;
			case 1:
				y++;
				break;
			case 2:
				x--;
				y++;
				break;
			case 3:
				x--;
				y--;
				break;
			case 4:
				x--;
				break;
			case 5:
				x++;
				break;
			case 6:
				y--;
				break;
			case 7:
				x++;
				y--;
				break;
		}
		// Cancels a main animation whose sequence has moveBehavior 1.
		if (animator.isActive((byte) 24)
				&& (animator.getSequence(-667369805).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, 812607621);
		}
		// Stops spot animations that reset on move.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1859478401 * spotAnimations[i].id != -1) {
				GraphicType graphic = GraphicTypes.loader.get(
						(-1859478401
								* spotAnimations[i].id),
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& (SequenceTypes.loader.get(-353193079
								* graphic.sequenceId, 856977121)
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, 1642601819);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Queue length is capped at stepX.length - 1; a full queue drops its oldest step during
		// the shift.
		if (-1338638973 * stepCount < stepX.length - 1) {
			stepCount -= 1172375253;
		}
		for (int step = -1338638973 * stepCount; step > 0; step--) {
			stepX[step] = stepX[step - 1];
			stepY[step] = stepY[step - 1];
			stepDirs[step] = stepDirs[step - 1];
		}
		// Newest step goes to index 0 with the caller's move type cast to byte.
		stepX[0] = x;
		stepY[0] = y;
		stepDirs[0] = (byte) moveType;
	}

	/** Append another path step for this entity's movement **/
	public final void appendStepB(Facing direction, int moveType) {
		// Offsets from the newest queued tile, using the same direction table as appendStep.
		int x = stepX[0];
		int y = stepY[0];
		switch (direction.index * 1757256915) {
			case 0:
				x++;
				y++;
				break;
			case 1:
				y++;
				break;
			case 2:
				x--;
				y++;
				break;
			case 3:
				x--;
				y--;
				break;
			case 4:
				x--;
				break;
			case 5:
				x++;
				break;
			case 6:
				y--;
				break;
			case 7:
				x++;
				y--;
				break;
		}
		// Cancels a main animation whose sequence has moveBehavior 1.
		if (animator.isActive((byte) 22)
				&& (animator.getSequence(-365538710).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, 2096118106);
		}
		// Stops spot animations that reset on move.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1859478401 * spotAnimations[i].id != -1) {
				GraphicType graphic = GraphicTypes.loader.get(
						(-1859478401
								* spotAnimations[i].id),
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& (SequenceTypes.loader.get(-353193079
								* graphic.sequenceId, 856977121)
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, -277801213);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Queue length is capped at stepX.length - 1.
		if (-1338638973 * stepCount < stepX.length - 1) {
			stepCount -= 1172375253;
		}
		for (int step = -1338638973 * stepCount; step > 0; step--) {
			stepX[step] = stepX[step - 1];
			stepY[step] = stepY[step - 1];
			stepDirs[step] = stepDirs[step - 1];
		}
		// Newest step goes to index 0.
		stepX[0] = x;
		stepY[0] = y;
		stepDirs[0] = (byte) moveType;
	}

	/**
	 * Replaces the definition and optionally refreshes name, minimap icon and slot table from it.
	 * The tracking check compares references, so assigning a new object with equal content still
	 * counts as a change.
	 */
	public void applyDefinition(Widget definition, boolean updateName,
								boolean updateIcon, boolean clearSlots, int unused) {
		// A real change with tracking enabled resets the session when this entity's index is
		// listed.
		if (definition != modelSource && ClientFlags.trackingEnabled) {
			if (EntityList.isEntityListed(entityIndex * 1695059859, -973482777)) {
				Session.resetSession(-1810552286);
			}
		}
		// Assigned before the flags are read, so name and icon come from the new definition.
		modelSource = definition;
		if (modelSource != null) {
			if (updateName) {
				overheadText = modelSource.name;
			}
			if (updateIcon) {
				minimapIcon = 1643193051 * modelSource.minimapIcon;
			}
			if (clearSlots) {
				slotTable = null;
			}
		}
		// Particles reset unconditionally, including when the definition becomes null.
		if (particles != null) {
			particles.reset();
		}
	}

	/** Returns the hit splat type at the given slot **/
	public int getHitSplatType2(int index, byte unused) {
		// Index must be 0..5, the size both arrays get in the constructors.
		return hitSplatTypes[index];
	}

	/**
	 * Same near-walk and snap rules as teleportTo.
	 */
	public void teleportToD(int level, int x, int y, boolean jump,
							int size) {
		plane = virtualPlane = (byte) level;
		// Bridge tiles lift only the virtual plane.
		if (client.map.getCollision(-149431669)
				.isBridge(x, y, (byte) -124)) {
			virtualPlane++;
		}
		if (animator.isActive((byte) 103)
				&& (animator.getSequence(-536240142).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, 1036615940);
		}
		// Stops spot animations that reset on move with a moveBehavior 1 sequence.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1 != -1859478401 * spotAnimations[i].id) {
				GraphicType graphic = GraphicTypes.loader.get(
						-1859478401
								* spotAnimations[i].id,
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& ((SequenceTypes.loader.get
						(-353193079 * graphic.sequenceId, 856977121))
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, 1578022431);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Walk within 8 tiles on both axes unless jump is set; otherwise snap.
		if (!jump) {
			int dx = x - stepX[0];
			int dy = y - stepY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (stepCount * -1338638973 < stepX.length - 1) {
					stepCount -= 1172375253;
				}
				for (int step = -1338638973 * stepCount;
					 step > 0; step--) {
					stepX[step] = stepX[step - 1];
					stepY[step] = stepY[step - 1];
					stepDirs[step] = stepDirs[step - 1];
				}
				stepX[0] = x;
				stepY[0] = y;
				stepDirs[0] = MoveType.DEFAULT.id;
				return;
			}
		}
		// Snap: path cleared, single target tile, centred position, particles reset.
		stepCount = 0;
		stepIndexA = 0;
		stepIndexB = 0;
		stepX[0] = x;
		stepY[0] = y;
		Vector3 vec3 = (Vector3.obtainCopy(getTransform().position));
		vec3.x = (size << 8) + (stepX[0] << 9);
		vec3.z = (stepY[0] << 9) + (size << 8);
		setPosition(vec3);
		vec3.recycle();
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Same near-walk and snap rules as teleportTo.
	 */
	public void teleportToE(int level, int x, int y, boolean jump,
							int size) {
		plane = virtualPlane = (byte) level;
		// Bridge tiles lift only the virtual plane.
		if (client.map.getCollision(-1856166838)
				.isBridge(x, y, (byte) -95)) {
			virtualPlane++;
		}
		if (animator.isActive((byte) 121)
				&& (animator.getSequence(-996853942).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, -634099876);
		}
		// Stops spot animations that reset on move.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1 != -1859478401 * spotAnimations[i].id) {
				GraphicType graphic = GraphicTypes.loader.get(
						-1859478401
								* spotAnimations[i].id,
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& ((SequenceTypes.loader.get
						(-353193079 * graphic.sequenceId, 856977121))
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, 469512162);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Walk within 8 tiles unless jump is set.
		if (!jump) {
			int dx = x - stepX[0];
			int dy = y - stepY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (stepCount * -1338638973 < stepX.length - 1) {
					stepCount -= 1172375253;
				}
				for (int step = -1338638973 * stepCount;
					 step > 0; step--) {
					stepX[step] = stepX[step - 1];
					stepY[step] = stepY[step - 1];
					stepDirs[step] = stepDirs[step - 1];
				}
				stepX[0] = x;
				stepY[0] = y;
				stepDirs[0] = MoveType.DEFAULT.id;
				return;
			}
		}
		// Snap clears the path and centres the entity on its footprint.
		stepCount = 0;
		stepIndexA = 0;
		stepIndexB = 0;
		stepX[0] = x;
		stepY[0] = y;
		Vector3 vec3 = (Vector3.obtainCopy(getTransform().position));
		vec3.x = (size << 8) + (stepX[0] << 9);
		vec3.z = (stepY[0] << 9) + (size << 8);
		setPosition(vec3);
		vec3.recycle();
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Same near-walk and snap rules as teleportTo.
	 */
	public void teleportToF(int level, int x, int y, boolean jump,
							int size) {
		plane = virtualPlane = (byte) level;
		// Bridge tiles lift only the virtual plane.
		if (client.map.getCollision(60648052)
				.isBridge(x, y, (byte) -89)) {
			virtualPlane++;
		}
		if (animator.isActive((byte) 63)
				&& (animator.getSequence(-702697235).moveBehavior
						* -1289077173)
				== 1) {
			animationState = null;
			animator.setAnimation(-1, 1344274783);
		}
		// Stops spot animations that reset on move.
		for (int i = 0; i < spotAnimations.length; i++) {
			if (-1 != -1859478401 * spotAnimations[i].id) {
				GraphicType graphic = GraphicTypes.loader.get(
						-1859478401
								* spotAnimations[i].id,
						(short) 128);
				if (graphic.resetOnMove && (-353193079 * graphic.sequenceId
						!= -1)
						&& ((SequenceTypes.loader.get
						(-353193079 * graphic.sequenceId, 856977121))
						.moveBehavior) * -1289077173 == 1) {
					spotAnimations[i].animator
							.setAnimation(-1, 2048715961);
					spotAnimations[i].id = -1476993919;
				}
			}
		}
		// Walk within 8 tiles unless jump is set.
		if (!jump) {
			int dx = x - stepX[0];
			int dy = y - stepY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				if (stepCount * -1338638973 < stepX.length - 1) {
					stepCount -= 1172375253;
				}
				for (int step = -1338638973 * stepCount;
					 step > 0; step--) {
					stepX[step] = stepX[step - 1];
					stepY[step] = stepY[step - 1];
					stepDirs[step] = stepDirs[step - 1];
				}
				stepX[0] = x;
				stepY[0] = y;
				stepDirs[0] = MoveType.DEFAULT.id;
				return;
			}
		}
		// Snap clears the path and centres the entity on its footprint.
		stepCount = 0;
		stepIndexA = 0;
		stepIndexB = 0;
		stepX[0] = x;
		stepY[0] = y;
		Vector3 vec3 = (Vector3.obtainCopy(getTransform().position));
		vec3.x = (size << 8) + (stepX[0] << 9);
		vec3.z = (stepY[0] << 9) + (size << 8);
		setPosition(vec3);
		vec3.recycle();
		if (particles != null) {
			particles.reset();
		}
	}

	/**
	 * Always EntityKind.NPC.
	 */
	@Override
	public EntityKind getRenderTypeB() {
		return EntityKind.NPC;
	}

	/**
	 * True only while a definition is attached.
	 */
	public final boolean hasDefinitionC() {
		if (modelSource == null) {
			return false;
		}
		return true;
	}

	/**
	 * True only while a definition is attached.
	 */
	public final boolean hasDefinitionD() {
		if (modelSource == null) {
			return false;
		}
		return true;
	}

	/**
	 * True only while a definition is attached.
	 */
	public final boolean hasDefinitionE() {
		if (modelSource == null) {
			return false;
		}
		return true;
	}

	/**
	 * Writes one splat's type and value into the same slot.
	 */
	public void setHitSplatC(int index, int type, int value) {
		hitSplatTypes[index] = type;
		hitSplatValues[index] = value;
	}

	/**
	 * Returns the base definition's animationOverride, the same value hasAnimationOverrideA
	 * returns.
	 */
	boolean isVisibleFlagB() {
		return modelSource.animationOverride;
	}

	/**
	 * Copy of hitTest: custom-model shortcut, picking build, first-hit loop, then models cleared.
	 */
	@Override
	boolean hitTestB(RenderContext2 renderer, int x, int y) {
		if (modelSource == null) {
			return false;
		}
		if (modelSource.customModel != null) {
			return renderer.hitTestCustom(x, y, getWorldMatrix(),
					modelSource.customModel, 635712046);
		}
		if (!prepareModel(renderer, 131072, (byte) 38)) {
			return false;
		}
		Matrix worldMatrix = getWorldMatrix();
		boolean hit = false;
		for (int i = 0; i < models.length;
			 i++) {
			if (models[i] != null) {
				boolean precise;
				// Precise when rotation is above zero, else decided by size 1 when renderPriority
				// reads -1, or by renderPriority 1.
				if ((14533189 * modelSource.rotation > 0)
						|| (-1 == 963824807 * modelSource.renderPriority
						? 1 == modelSource.size * -1021167853
						: 1 == modelSource.renderPriority * 963824807)) {
					precise = true;
				} else {
					precise = false;
				}
				boolean usePrecise = precise;
				boolean intersects
						= models[i]
						.intersects(x, y, worldMatrix, usePrecise,
								14533189 * modelSource.rotation);
				if (intersects) {
					hit = true;
					break;
				}
			}
		}
		// Clears models so rendering rebuilds them.
		for (int i = 0; i < models.length;
			 i++) {
			models[i] = null;
		}
		return hit;
	}

	/**
	 * Reads the type half of one splat slot.
	 */
	public int getHitSplatType3(int index) {
		return hitSplatTypes[index];
	}

	/**
	 * Reads the type half of one splat slot.
	 */
	public int getHitSplatType4(int index) {
		return hitSplatTypes[index];
	}

	/**
	 * Reads the value half of one splat slot.
	 */
	public int getHitSplatValue4(int index, byte salt) {
		return hitSplatValues[index];
	}

	/**
	 * True only while a definition is attached.
	 */
	public final boolean hasDefinitionF() {
		if (modelSource == null) {
			return false;
		}
		return true;
	}

	/**
	 * Same facing-only Rotation as getRotationMatrix.
	 */
	@Override
	public Rotation getRotationMatrixC() {
		Rotation rotation = Rotation.acquireNew();
		rotation.setEuler(AngleUtil.angleToRadiansWrapped
						(facing.angle * -2060926475),
				0.0F, 0.0F);
		return rotation;
	}

	/**
	 * 0 without a definition, otherwise the definition's rotation.
	 */
	@Override
	int getSequenceLengthG() {
		if (modelSource == null) {
			return 0;
		}
		return 14533189 * modelSource.rotation;
	}

	/**
	 * Type goes to hitSplatTypes and value to hitSplatValues at the same index.
	 */
	public void setHitSplatD(int index, int a, int b) {
		hitSplatTypes[index] = a;
		hitSplatValues[index] = b;
	}

	/**
	 * Same duration rule as setOverheadTextA.
	 */
	public void showOverheadTextE(String text, int colour, int effect) {
		int duration = (2110649147 * WorldSettings.config.textDuration
				* Clock.getTickMillis(-1349105612));
		setOverheadText(text, colour, effect, duration, (byte) -44);
	}

	/**
	 * Type and value share the slot index.
	 */
	public void setHitSplatE(int index, int a, int b) {
		hitSplatTypes[index] = a;
		hitSplatValues[index] = b;
	}

	/**
	 * False only when a morphing definition resolves to null.
	 */
	@Override
	public boolean hasAnimationOverrideD() {
		if (modelSource.morphIds != null) {
			Widget definition
					= (modelSource.morph(GameState.variables,
					GameState.variables, -1208145936));
			if (definition == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Type and value share the slot index.
	 */
	public void setHitSplatF(int index, int a, int b) {
		hitSplatTypes[index] = a;
		hitSplatValues[index] = b;
	}

	/**
	 * Reads the value half of one splat slot.
	 */
	public int getHitSplatValue5(int index) {
		return hitSplatValues[index];
	}

	/**
	 * Always EntityKind.NPC.
	 */
	@Override
	public EntityKind getRenderTypeC(byte unused) {
		return EntityKind.NPC;
	}

	/**
	 * entityIndex plus one.
	 */
	@Override
	public int getSizePlusOneD(byte i) {
		return 1 + entityIndex * 1695059859;
	}

	/**
	 * Copy of hitTest; same precision rule and first-hit exit.
	 */
	@Override
	boolean hitTestC(RenderContext2 renderer, int x, int y, short unused) {
		if (modelSource == null) {
			return false;
		}
		if (modelSource.customModel != null) {
			return renderer.hitTestCustom(x, y, getWorldMatrix(),
					modelSource.customModel, 1100582998);
		}
		if (!prepareModel(renderer, 131072, (byte) -11)) {
			return false;
		}
		Matrix worldMatrix = getWorldMatrix();
		boolean hit = false;
		for (int i = 0; i < models.length;
			 i++) {
			if (models[i] != null) {
				boolean precise;
				// Precise when rotation is above zero, else by size or renderPriority equal to 1.
				if ((14533189 * modelSource.rotation > 0)
						|| (-1 == 963824807 * modelSource.renderPriority
						? 1 == modelSource.size * -1021167853
						: 1 == modelSource.renderPriority * 963824807)) {
					precise = true;
				} else {
					precise = false;
				}
				boolean usePrecise = precise;
				boolean intersects
						= models[i]
						.intersects(x, y, worldMatrix, usePrecise,
								14533189 * modelSource.rotation);
				if (intersects) {
					hit = true;
					break;
				}
			}
		}
		// Clears models so rendering rebuilds them.
		for (int i = 0; i < models.length;
			 i++) {
			models[i] = null;
		}
		return hit;
	}

	/**
	 * Same pooled Coord construction as getWorldPosition5.
	 */
	@Override
	public Coord getWorldPosition4(int unused) {
		MapBase base
				= client.map.getBase((byte) -111);
		return CoordPool.obtainPooledObject(plane,
				((int) getTransform().position.x + base.localX
						* -1830009344),
				-(int) getTransform().position.y,
				((int) getTransform().position.z + base.localY
						* 198318592),
				(byte) 1);
	}

	/**
	 * Always false for this entity.
	 */
	@Override
	final boolean isStaticC() {
		return false;
	}

	/**
	 * Copy of hitTest; same precision rule and first-hit exit.
	 */
	@Override
	boolean hitTestD(RenderContext2 renderer, int x, int y) {
		if (modelSource == null) {
			return false;
		}
		if (modelSource.customModel != null) {
			return renderer.hitTestCustom(x, y, getWorldMatrix(),
					modelSource.customModel, -982579950);
		}
		if (!prepareModel(renderer, 131072, (byte) -19)) {
			return false;
		}
		Matrix worldMatrix = getWorldMatrix();
		boolean hit = false;
		for (int i = 0; i < models.length;
			 i++) {
			if (models[i] != null) {
				boolean precise;
				// Precise when rotation is above zero, else by size or renderPriority equal to 1.
				if ((14533189 * modelSource.rotation > 0)
						|| (-1 == 963824807 * modelSource.renderPriority
						? 1 == modelSource.size * -1021167853
						: 1 == modelSource.renderPriority * 963824807)) {
					precise = true;
				} else {
					precise = false;
				}
				boolean usePrecise = precise;
				boolean intersects
						= models[i]
						.intersects(x, y, worldMatrix, usePrecise,
								14533189 * modelSource.rotation);
				if (intersects) {
					hit = true;
					break;
				}
			}
		}
		// Clears models so rendering rebuilds them.
		for (int i = 0; i < models.length;
			 i++) {
			models[i] = null;
		}
		return hit;
	}

	/**
	 * Arms the prepareModel fade from the current frame.
	 */
	public void beginFadeTimerD() {
		fadeTimer = -104230813;
		fadeStartTick = -2099547107 * client.frameCounter;
	}

	/**
	 * Handles one script step: takes a widget id from the state's int stack, looks up the widget
	 * and its group, and runs the widget script with the same state.
	 */
	static final void runScriptCommand(ScriptState state, byte unused) {
		// intStackPointer is updated before the read, and the read index comes from the updated
		// pointer, so the popped value is the one that was on top.
		int widgetId =
				(state.intStack[(state.intStackPointer -= -907097457)
						* 699208815]);
		Widget widget = (Widgets.getWidgetForId(widgetId, -198221853));
		// The id's upper bits, widgetId >> 16, index InterfaceRegistry.groups: 0x00050003 selects
		// group 5.
		WidgetGroup group
				= InterfaceRegistry.groups[widgetId >> 16];
		WidgetScripts.run(widget, group, state, (byte) 60);
	}
}
