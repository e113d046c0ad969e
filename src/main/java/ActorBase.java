/**
 * Holds the state shared by every animated actor in the scene and the per-frame steps that drive
 * it: body yaw and tilt, terrain pitch and roll, five equipment attachments, a queue of timed
 * spot-anim entries, a fixed pool of timed slot entries, overhead text and a lazily loaded
 * sequence. Each frame, the yaw step methods move yawInterp toward targetYaw and swing the tilt
 * interpolators with it. The equipment methods rebuild modelParts[1..5] from equipSlots, and the
 * buildModel methods transform the parts and pass their combined boxes and textures to one
 * EntityTracker handle. A sequence id is first recorded by setPendingState and is loaded only when
 * a sequence-driven call passes through hasPendingLoad. Several method groups share identical
 * steps, some wrapping runtime exceptions in GameThread.wrap with a short tag, and subclasses
 * supply the animation set id, size, type, chat line and visibility.
 */
public abstract class ActorBase extends AreaEntity implements ClientSource {
	/**
	 * Terrain pitch written by computeTilt and read by updateEquipmentModels for slots that are
	 * not attached to a bone.
	 */
	int pitch;
	/**
	 * Matches the five equipment slots built in the constructor and the five layer cases in
	 * updateEquipmentModels.
	 */
	static final int EQUIP_SLOT_COUNT = 5;
	public int serverIndex;
	int footprint;
	public int cycleStamp;
	// The draw cycle the actor was last updated in (read x1368789869 against client.drawCycle); Player/PlayerNpc draws write it (x-255332763).
	public int lastUpdateCycle;
	/**
	 * Read by getFrameCount, getHeightOffset and getAnimFrame, where a reading of -32768 is
	 * reported as 0.
	 */
	int health;
	/**
	 * Read by getHeightAt and its copies: a reading of -32768 means a default height of 200,
	 * otherwise the negated reading is used unless the frame set overrides it.
	 */
	int heightOffset;
	int verticalOffset;
	int forceMoveStartX;
	int forceMoveStartY;
	int forceMoveEndX;
	int forceMoveEndY;
	int forceMoveDirection;
	int updateCycle;
	public boolean active;
	public int sequenceIndex;
	public int menuOptionCycle;
	public int drawPriority;
	public int[] animIdsBySpeed;
	/**
	 * Turn rate used as both acceleration and maximum speed when the frame set's turnAcceleration
	 * is zero; when both are zero, the setFacing methods ignore new angles.
	 */
	public int yawTurnSpeed;
	/**
	 * Ground offset from computeTilt: half the lower of the two corner-diagonal height sums, minus
	 * the actor's y. It is passed to buildTiltedModel for slots that are not on a bone.
	 */
	int groundOffset;
	int targetCycle;
	ChatLine overheadText;
	/**
	 * Round-robin start point for the slot pool; insertSlotEntry advances it past each slot it
	 * takes and resets it to 0 when every slot has expired.
	 */
	byte slotCursor;
	/**
	 * slotIds, slotPriorities, slotTypes, slotValues and slotExpiry are parallel: one index across
	 * all five describes one entry, and that entry is free once its expiry is at or below the
	 * cycle given to insertSlotEntry.
	 */
	public int[] slotIds;
	public int tickCount;
	public int[] slotExpiry;
	public int[] slotTypes;
	public int[] slotValues;
	public byte direction;
	static final int MAX_QUEUE_SIZE = 20;
	int weaponId;
	/**
	 * Per-skeleton-part yaw in 0..16383, with -1 meaning the part follows the body. It stays null
	 * until a part is first turned, and the turn methods set it back to null once every part has
	 * returned to -1.
	 */
	public int[] turnTargets;
	public Controller controller;
	public AnimationFrame animator;
	/**
	 * Slot i's built model is stored at modelParts[i + 1], so index 0 of modelParts is never
	 * written by the equipment methods.
	 */
	public TextRenderer[] equipSlots;
	public int spawnX;
	public int spawnZ;
	/**
	 * Body yaw interpolator stepped by advanceMoveAndStep and its copies. Its position is not kept
	 * inside 0..16383, which is why the setFacing methods call wrapPosition before measuring a
	 * delta.
	 */
	public MotionState yawInterp;
	public int destX;
	public int destZ;
	public int animSetId;
	public int startCycle;
	public int endCycle;
	public int pathLength;
	public byte forceDirection;
	public int interactTargetIndex;
	/**
	 * Set to true by the buildModel methods each time new geometry is passed to modelHandle.
	 */
	boolean modelDirty;
	public byte moveFlag;
	public byte tintHue;
	public byte tintSaturation;
	public byte tintLuminance;
	/**
	 * Per-skeleton-part values from setPartOverrides, -1 where no mask bit selected the part; null
	 * after a call with null values.
	 */
	public int[] partOverrides;
	public Model[] modelParts;
	public int emoteDelay;
	public final IndexedEntityAnimationFrame[] zoneTiles;
	public final ScriptExecutor variableStore;
	/**
	 * Changed by a fixed step on each yaw step call that moves the body, and reset to 0 when a
	 * call leaves the yaw unchanged.
	 */
	public int turnTickCount;
	public byte visibilityFlag;
	/**
	 * Target body yaw. setFacing may store a value below 0 or above 16383 so the shorter turn is
	 * taken, while setYawTarget stores a masked angle and snaps to it.
	 */
	public int targetYaw;
	/**
	 * Lean around x, stepped toward turnTiltX (or its negation) while the body turns and back to 0
	 * after; applyTilt applies it together with tiltZInterp around the model's middle.
	 */
	public MotionState tiltXInterp;
	/**
	 * pathTileX, pathTileZ and pathStepSpeeds share one length, set by the historySize given to
	 * the constructor; resetHitState clears pathLength without touching their contents.
	 */
	public int[] pathTileX;
	public MotionState tiltZInterp;
	int roll;
	public ConditionalLayer moveAnimator;
	public int[] pathTileZ;
	public byte[] pathStepSpeeds;
	public int blockedMoveTicks;
	public int animStartPathLength;
	public int currentStepSpeed;
	/**
	 * Obtained in the buildModel methods only when some part has boxes or textures, and replaced
	 * there once it reports disposed. releaseModel and finalize call markTimeJump on it without
	 * clearing the field.
	 */
	EntityTracker modelHandle;
	/**
	 * Spot-anim entries as TimelineList nodes. queueSpotAnim puts each new entry after the last
	 * node whose scaleX value is not above its own, so entries added that way stay in
	 * non-decreasing scaleX order.
	 */
	public NodeDeque projectileQueue;
	/** The head-bar definition loader (set by the loader; 002 ClientStateController calls it TileLayer.cacheContext). */
	public static DefinitionLoader5 headbarDefinitions;
	/**
	 * Returned by isPassable, isCached and isDynamic.
	 */
	boolean running;
	public int lastAnimTimer;
	public int[] slotPriorities;
	/**
	 * The sequence held for loadedId; the sequence-driven calls read it only after hasPendingLoad
	 * has returned true.
	 */
	public FrameSet currentSequence;
	public int loadedId;
	/**
	 * Sequence requested by the setPendingState methods; a reading of -1 means none, and the
	 * tryLoadPending methods then return false without loading.
	 */
	int pendingId;
	int hitOffset;
	int lastDrawCycle;
	// Cleared on every player and NPC by RegionLoader before a scene is replaced; what it holds is not in the tree.
	Object sceneLink;

	/**
	 * Uses a path history of 10 entries.
	 */
	ActorBase(SceneData source, DefinitionStore ref) {
		this(source, 10, ref);
	}

	/**
	 * historySize sets the length of pathTileX, pathTileZ and pathStepSpeeds, so all three share one
	 * length. The five slot arrays are sized from FlagSettings.terrain.size when the actor
	 * is constructed, so a later change to that count does not resize them.
	 */
	ActorBase(SceneData source, int historySize, DefinitionStore ref) {
		super(source, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
		serverIndex = 1480464741;
		footprint = -1600885863;
		health = 1673035776;
		heightOffset = -475496448;
		active = true;
		sequenceIndex = 0;
		menuOptionCycle = -800067381;
		drawPriority = 0;
		targetCycle = 0;
		slotCursor = 0;
		slotIds = new int[FlagSettings.terrain.size * 1725228319];
		slotPriorities = new int[FlagSettings.terrain.size * 1725228319];
		slotExpiry = new int[FlagSettings.terrain.size * 1725228319];
		slotTypes = new int[FlagSettings.terrain.size * 1725228319];
		slotValues = new int[FlagSettings.terrain.size * 1725228319];
		projectileQueue = new NodeDeque();
		interactTargetIndex = -712942059;
		animIdsBySpeed = null;
		// The layer and animator receive this before later fields such as controller, the path
		// arrays and equipSlots are assigned, so those fields are still null if either reads them
		// during construction.
		moveAnimator = new ConditionalLayer(this, false);
		animator = new EntityAnimationFrame(this, false);
		lastAnimTimer = 1415900447;
		animSetId = 1696802061;
		moveFlag = 0;
		weaponId = 2099547107;
		hitOffset = 0;
		emoteDelay = 0;
		turnTickCount = 0;
		yawTurnSpeed = 1250902272;
		yawInterp = new MotionState();
		tiltXInterp = new MotionState();
		tiltZInterp = new MotionState();
		pathLength = 0;
		blockedMoveTicks = 0;
		animStartPathLength = 0;
		currentStepSpeed = 0;
		modelDirty = false;
		running = false;
		loadedId = -1451178487;
		pendingId = 266768791;
		controller = new ControllerImpl(this);
		pathTileX = new int[historySize];
		pathTileZ = new int[historySize];
		pathStepSpeeds = new byte[historySize];
		// Six parts: index 0 plus one for each of the five equipment slots.
		modelParts = new Model[6];
		equipSlots = new TextRenderer[5];
		for (int slot = 0; slot < 5; ++slot) {
			equipSlots[slot] = new TextRenderer(this);
		}
		// Sized from the skeleton part count in SkeletonConfig at construction, as turnTargets and
		// partOverrides are when they are first created.
		zoneTiles = new IndexedEntityAnimationFrame[SkeletonConfig.instance.parts.length];
		variableStore = new ScriptExecutor(ref);
	}

	/**
	 * Transforms each non-null part by matrix, then passes the parts' bounding boxes and textures,
	 * merged in models order, to modelHandle with client.frameCounter, and sets modelDirty. When
	 * skipBuild is true nothing is transformed, and an existing handle only has its time set. On
	 * either path an existing handle then receives the level and bounds. The last argument is
	 * ignored.
	 */
	void buildModel(RenderToolkit context, Model[] models, Matrix matrix, boolean skipBuild, int unused) {
		try {
			build: {
				if (!skipBuild) {
					int effectTotal = 0;
					int objectArrays = 0;
					int objectTotal = 0;
					int effectArrays = 0;
					int lastObjectIndex = -1;
					int lastEffectIndex = -1;
					// One slot per model, left null for a null model or one without boxes or
					// textures; these arrays drive both the counts and the copy loops below.
					BoundingBox[][] objects = new BoundingBox[models.length][];
					KeyedSlotRef[][] effects = new KeyedSlotRef[models.length][];
					for (int index = 0; index < models.length; ++index) {
						if (models[index] != null) {
							models[index].transform(matrix);
							objects[index] = models[index].getBoundingBoxes();
							effects[index] = models[index].getTextures();
							if (null != objects[index]) {
								lastObjectIndex = index;
								objectTotal += objects[index].length;
								objectArrays++;
							}
							if (effects[index] != null) {
								lastEffectIndex = index;
								effectTotal += effects[index].length;
								effectArrays++;
							}
						}
					}
					// A new handle is obtained only if some part has boxes or textures. With no
					// such part and no handle, both the update and the setLevel call are skipped.
					if ((null == this.modelHandle || this.modelHandle.disposed) && (objectArrays > 0 || effectArrays > 0)) {
						modelHandle = EntityTracker.obtain(client.frameCounter, true);
					}

					if (this.modelHandle != null) {
						BoundingBox[] allObjects = null;
						// A single non-null array is passed as is, not copied. Example: parts 0
						// and 2 with 3 and 4 boxes give objectArrays 2 and objectTotal 7, so a
						// 7-entry array is built with part 0's boxes at 0..2 and part 2's at 3..6.
						// With no boxes at all but an existing handle, an empty array is passed
						// rather than null.
						if (1 == objectArrays) {
							allObjects = objects[lastObjectIndex];
						} else {
							allObjects = new BoundingBox[objectTotal];
							int offset = 0;

							for (int index = 0; index < models.length; ++index) {
								if (null != objects[index]) {
									System.arraycopy(objects[index], 0, allObjects, offset, objects[index].length);
									offset += objects[index].length;
								}
							}
						}
						KeyedSlotRef[] allEffects = null;
						// Textures follow the same rule as the boxes: one source array is passed
						// directly, and none gives an empty array.
						if (effectArrays == 1) {
							allEffects = effects[lastEffectIndex];
						} else {
							allEffects = new KeyedSlotRef[effectTotal];
							int offset = 0;

							for (int index = 0; index < models.length; ++index) {
								if (effects[index] != null) {
									System.arraycopy(effects[index], 0, allEffects, offset, effects[index].length);
									offset += effects[index].length;
								}
							}
						}
						this.modelHandle.update(context, client.frameCounter, allObjects, allEffects, false);
						modelDirty = true;
						break build;
					}
				} else if (null != this.modelHandle) {
					// With skipBuild the previous geometry stays on the handle, and only its time
					// moves to the current frame.
					this.modelHandle.setCurrentTime(client.frameCounter);
				}
			}

			// Bounds come from minX, maxX, minZ and maxZ, so they reflect the last
			// bounds refresh, not the current position.
			if (null != this.modelHandle) {
				this.modelHandle.setLevel(level, minX, maxX, this.minZ, maxZ);
			}

		} catch (RuntimeException ex) {
			// Runtime exceptions are rethrown wrapped with this method's tag.
			throw GameThread.wrap(ex, "acn.bi(" + ')');
		}
	}

	/**
	 * Same steps as buildModel, without wrapping exceptions.
	 */
	void buildModelSimple(RenderToolkit context, Model[] models, Matrix matrix, boolean skipBuild) {
		build: {
			if (!skipBuild) {
				int effectTotal = 0;
				int objectArrays = 0;
				int objectTotal = 0;
				int effectArrays = 0;
				int lastObjectIndex = -1;
				int lastEffectIndex = -1;
				BoundingBox[][] objects = new BoundingBox[models.length][];
				KeyedSlotRef[][] effects = new KeyedSlotRef[models.length][];
				for (int index = 0; index < models.length; ++index) {
					if (models[index] != null) {
						models[index].transform(matrix);
						objects[index] = models[index].getBoundingBoxes();
						effects[index] = models[index].getTextures();
						if (null != objects[index]) {
							lastObjectIndex = index;
							objectTotal += objects[index].length;
							objectArrays++;
						}
						if (effects[index] != null) {
							lastEffectIndex = index;
							effectTotal += effects[index].length;
							effectArrays++;
						}
					}
				}
				if ((null == this.modelHandle || this.modelHandle.disposed) && (objectArrays > 0 || effectArrays > 0)) {
					modelHandle = EntityTracker.obtain(client.frameCounter, true);
				}

				if (this.modelHandle != null) {
					BoundingBox[] allObjects = null;
					if (1 == objectArrays) {
						allObjects = objects[lastObjectIndex];
					} else {
						allObjects = new BoundingBox[objectTotal];
						int offset = 0;

						for (int index = 0; index < models.length; ++index) {
							if (null != objects[index]) {
								System.arraycopy(objects[index], 0, allObjects, offset, objects[index].length);
								offset += objects[index].length;
							}
						}
					}
					KeyedSlotRef[] allEffects = null;
					if (effectArrays == 1) {
						allEffects = effects[lastEffectIndex];
					} else {
						allEffects = new KeyedSlotRef[effectTotal];
						int offset = 0;

						for (int index = 0; index < models.length; ++index) {
							if (effects[index] != null) {
								System.arraycopy(effects[index], 0, allEffects, offset, effects[index].length);
								offset += effects[index].length;
							}
						}
					}
					this.modelHandle.update(context, client.frameCounter, allObjects, allEffects, false);
					modelDirty = true;
					break build;
				}
			} else if (null != this.modelHandle) {
				this.modelHandle.setCurrentTime(client.frameCounter);
			}
		}

		if (null != this.modelHandle) {
			this.modelHandle.setLevel(level, minX, maxX, this.minZ, maxZ);
		}
	}

	/**
	 * Same steps as buildModel, without wrapping exceptions.
	 */
	void buildModelFull(RenderToolkit context, Model[] models, Matrix matrix, boolean skipBuild) {
		build: {
			if (!skipBuild) {
				int effectTotal = 0;
				int objectArrays = 0;
				int objectTotal = 0;
				int effectArrays = 0;
				int lastObjectIndex = -1;
				int lastEffectIndex = -1;
				BoundingBox[][] objects = new BoundingBox[models.length][];
				KeyedSlotRef[][] effects = new KeyedSlotRef[models.length][];
				for (int index = 0; index < models.length; ++index) {
					if (models[index] != null) {
						models[index].transform(matrix);
						objects[index] = models[index].getBoundingBoxes();
						effects[index] = models[index].getTextures();
						if (null != objects[index]) {
							lastObjectIndex = index;
							objectTotal += objects[index].length;
							objectArrays++;
						}
						if (effects[index] != null) {
							lastEffectIndex = index;
							effectTotal += effects[index].length;
							effectArrays++;
						}
					}
				}
				if ((null == this.modelHandle || this.modelHandle.disposed) && (objectArrays > 0 || effectArrays > 0)) {
					modelHandle = EntityTracker.obtain(client.frameCounter, true);
				}

				if (this.modelHandle != null) {
					BoundingBox[] allObjects = null;
					if (1 == objectArrays) {
						allObjects = objects[lastObjectIndex];
					} else {
						allObjects = new BoundingBox[objectTotal];
						int offset = 0;

						for (int index = 0; index < models.length; ++index) {
							if (null != objects[index]) {
								System.arraycopy(objects[index], 0, allObjects, offset, objects[index].length);
								offset += objects[index].length;
							}
						}
					}
					KeyedSlotRef[] allEffects = null;
					if (effectArrays == 1) {
						allEffects = effects[lastEffectIndex];
					} else {
						allEffects = new KeyedSlotRef[effectTotal];
						int offset = 0;

						for (int index = 0; index < models.length; ++index) {
							if (effects[index] != null) {
								System.arraycopy(effects[index], 0, allEffects, offset, effects[index].length);
								offset += effects[index].length;
							}
						}
					}
					this.modelHandle.update(context, client.frameCounter, allObjects, allEffects, false);
					modelDirty = true;
					break build;
				}
			} else if (null != this.modelHandle) {
				this.modelHandle.setCurrentTime(client.frameCounter);
			}
		}

		if (null != this.modelHandle) {
			this.modelHandle.setLevel(level, minX, maxX, this.minZ, maxZ);
		}
	}

	/**
	 * Only signals the handle. The field keeps its reference, and a later build reuses the handle
	 * unless it reports disposed.
	 */
	void releaseModel() {
		if (null != this.modelHandle) {
			this.modelHandle.markTimeJump();
		}
	}

	/**
	 * Same as releaseModel.
	 */
	void releaseModelB() {
		if (null != this.modelHandle) {
			this.modelHandle.markTimeJump();
		}
	}

	@Override
	protected void finalize() {
		try {
			if (null != this.modelHandle) {
				this.modelHandle.markTimeJump();
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.finalize(" + ')');
		}
	}

	/**
	 * Creates the ChatLine on first use and overwrites all four fields on every later call, so a
	 * new message replaces the old one and restarts its countdown. The final byte is ignored.
	 */
	public void setOverheadText(String text, int color, int effect, int duration, byte unused) {
		try {
			if (overheadText == null) {
				overheadText = new ChatLine();
			}

			overheadText.text = text;
			overheadText.color = color * -2001388151;
			overheadText.effect = effect * -1611935763;
			overheadText.duration = duration * 549610407;
			// remaining is derived from the duration field just written rather than from the
			// argument, so both always come from the same call.
			overheadText.remaining = overheadText.duration * -1697739699;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cb(" + ')');
		}
	}

	/**
	 * Same as setOverheadText, without wrapping exceptions.
	 */
	public void setOverheadTextC(String text, int color, int effect, int duration) {
		if (overheadText == null) {
			overheadText = new ChatLine();
		}

		overheadText.text = text;
		overheadText.color = color * -2001388151;
		overheadText.effect = effect * -1611935763;
		overheadText.duration = duration * 549610407;
		overheadText.remaining = overheadText.duration * -1697739699;
	}

	/**
	 * Same as setOverheadText, without wrapping exceptions.
	 */
	public void setOverheadTextD(String text, int color, int effect, int duration) {
		if (overheadText == null) {
			overheadText = new ChatLine();
		}

		overheadText.text = text;
		overheadText.color = color * -2001388151;
		overheadText.effect = effect * -1611935763;
		overheadText.duration = duration * 549610407;
		overheadText.remaining = overheadText.duration * -1697739699;
	}

	/**
	 * Lowers remaining by one fixed step per call and clears the text when remaining reads 0. Once
	 * text is null the line is skipped, so remaining stops changing until a later setOverheadText
	 * restarts it.
	 */
	public void decayOverheadText(int unused) {
		try {
			if (null != overheadText && null != overheadText.text) {
				overheadText.remaining -= -816231109;
				if (0 == overheadText.remaining * -1849949197) {
					overheadText.text = null;
				}
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cs(" + ')');
		}
	}

	/**
	 * Does nothing unless a pending sequence id is set and loads. It then passes currentSequence,
	 * its active frames, -1 and the eight arguments unchanged to client.drawWidgetTree.
	 */
	public void sendClientCall(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth) {
		// This check can load the pending sequence as a side effect, replacing currentSequence
		// before it is read below.
		if (!hasPendingLoad(2073503306)) {
			return;
		}

		client.drawWidgetTree(this.currentSequence, this.currentSequence.getActiveFramesB((byte) 36), -1, first, second, third, fourth, fifth, sixth, seventh, eighth);
	}

	/**
	 * Same as sendClientCall, with runtime exceptions wrapped and the last argument ignored.
	 */
	public void sendClientCallB(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, int unused) {
		try {
			if (!hasPendingLoad(1959865150)) {
				return;
			}

			client.drawWidgetTree(this.currentSequence, this.currentSequence.getActiveFramesB((byte) 113), -1, first, second, third, fourth, fifth, sixth, seventh, eighth);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cc(" + ')');
		}
	}

	/**
	 * Same as sendClientCall.
	 */
	public void sendClientCallC(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth) {
		if (!hasPendingLoad(1893127770)) {
			return;
		}

		client.drawWidgetTree(this.currentSequence, this.currentSequence.getActiveFramesB((byte) 40), -1, first, second, third, fourth, fifth, sixth, seventh, eighth);
	}

	/**
	 * Gated the same way as sendClientCall. Once the pending sequence is loaded, its frames go to
	 * TargetDataType.updateCachedTargets with -1, both ints and the flag.
	 */
	public void playSoundEffect(int first, int second, boolean flag, int unused) {
		try {
			if (!hasPendingLoad(1796407261)) {
				return;
			}

			TargetDataType.updateCachedTargets(this.currentSequence.frames, -1, first, second, flag, -1723867432);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cx(" + ')');
		}
	}

	/**
	 * Same as playSoundEffect, without wrapping exceptions.
	 */
	public void playSoundB(int first, int second, boolean flag) {
		if (!hasPendingLoad(1982420151)) {
			return;
		}

		TargetDataType.updateCachedTargets(this.currentSequence.frames, -1, first, second, flag, -1229817410);
	}

	/**
	 * Same as playSoundEffect, without wrapping exceptions.
	 */
	public void playSoundC(int first, int second, boolean flag) {
		if (!hasPendingLoad(2136631271)) {
			return;
		}

		TargetDataType.updateCachedTargets(this.currentSequence.frames, -1, first, second, flag, -1424141392);
	}

	/**
	 * The cutscene move (MoveEntityAction): from startX, startY to endX, endY, timed from startTick.
	 * Not in the tree: how the actor is moved, so it throws.
	 */
	public final void moveBetween(int startX, int startY, int endX, int endY, int startTick, int delay, byte unused) {
		throw new IllegalStateException("ActorBase.moveBetween: the cutscene move is not in the tree");
	}

	/**
	 * Without a loaded sequence, this only marks flags in client.dirtyFlags. A flagIndex of -1
	 * marks all 112, any other value marks just that index. With a sequence loaded, the call goes
	 * to BaseEntity.animate with flagIndex passed through.
	 */
	public void sendEntityAction(int flagIndex, int first, int second, int third, int fourth, int fifth, int sixth) {
		if (!hasPendingLoad(2116694538)) {
			if (flagIndex != -1) {
				client.dirtyFlags[flagIndex] = true;
			} else {
				// 112 is the number of flags set on the -1 path. A dirtyFlags array shorter than
				// that would throw here.
				for (int index = 0; index < 112; ++index) {
					client.dirtyFlags[index] = true;
				}
			}

		} else {
			// With a sequence loaded, the dirty flags are left alone and flagIndex is passed on as
			// an argument instead.
			Movement.drawWidgetTree(currentSequence.getActiveFramesB((byte) 109), -1, first, second, third, fourth, fifth, sixth, flagIndex, false, (byte) -46);
		}
	}

	/**
	 * Same as sendEntityAction.
	 */
	public void sendEntityActionB(int flagIndex, int first, int second, int third, int fourth, int fifth, int sixth) {
		if (!hasPendingLoad(2013883879)) {
			if (flagIndex != -1) {
				client.dirtyFlags[flagIndex] = true;
			} else {
				for (int index = 0; index < 112; ++index) {
					client.dirtyFlags[index] = true;
				}
			}

		} else {
			Movement.drawWidgetTree(currentSequence.getActiveFramesB((byte) 30), -1, first, second, third, fourth, fifth, sixth, flagIndex, false, (byte) -54);
		}
	}

	/**
	 * Same as sendEntityAction, with exceptions wrapped and the last byte ignored.
	 */
	public void markSlotsRemoved(int flagIndex, int first, int second, int third, int fourth, int fifth, int sixth, byte unused) {
		try {
			if (!hasPendingLoad(1879832995)) {
				if (flagIndex != -1) {
					client.dirtyFlags[flagIndex] = true;
				} else {
					for (int index = 0; index < 112; ++index) {
						client.dirtyFlags[index] = true;
					}
				}

			} else {
				Movement.drawWidgetTree(currentSequence.getActiveFramesB((byte) 39), -1, first, second, third, fourth, fifth, sixth, flagIndex, false, (byte) -41);
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.ct(" + ')');
		}
	}

	/**
	 * Removes at most one entry: the first in queue order whose decoder is the very object
	 * returned for spotAnimId. The match is by reference, so an entry matches only when the loader
	 * hands back the same instance it gave when the entry was queued. An id with no queued entry
	 * changes nothing.
	 */
	public final void cancelSpotAnimAlt(int spotAnimId) {
		SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -124);
		// The walk uses the queue's own cursor, and the method returns straight after unlinking,
		// so the cursor is never advanced from a removed node.
		for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); null != node; node = (TimelineList) projectileQueue.nextCursor(2118879473)) {
			if (node.decoder == definition) {
				node.unlinkAlt((byte) 100);
				return;
			}
		}
	}

	/**
	 * Same as cancelSpotAnimAlt.
	 */
	public final void cancelSpotAnimB(int spotAnimId) {
		SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -116);
		for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); null != node; node = (TimelineList) projectileQueue.nextCursor(1635906698)) {
			if (node.decoder == definition) {
				node.unlinkAlt((byte) 100);
				return;
			}
		}
	}

	/**
	 * Same as cancelSpotAnimAlt.
	 */
	public final void cancelSpotAnim(int spotAnimId) {
		SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -15);
		for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); null != node; node = (TimelineList) projectileQueue.nextCursor(1553536379)) {
			if (node.decoder == definition) {
				node.unlinkAlt((byte) 100);
				return;
			}
		}
	}

	/**
	 * Same as cancelSpotAnimAlt, with exceptions wrapped.
	 */
	public final void removeSpotAnim(int spotAnimId, int unused) {
		try {
			SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -20);
			for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); null != node; node = (TimelineList) projectileQueue.nextCursor(1514010720)) {
				if (node.decoder == definition) {
					node.unlinkAlt((byte) 100);
					return;
				}
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bw(" + ')');
		}
	}

	/**
	 * If an entry for the same definition is already queued, it is re-timed in place with cycle +
	 * delay and the offsets, and nothing is added. Otherwise a new entry is inserted by scaleX
	 * order. When the queue already held at least the configured limit, the entry with the highest
	 * scaleY value above the new one's is then removed. Example with limit 3: queued scaleY values
	 * 5, 2, 7 and a new 4 evict the 7. A new 8 finds no higher value, so it is dropped and the
	 * queue is unchanged.
	 */
	public final void queueSpotAnim(int spotAnimId, int delay, int height, int cycle, int offsetX, int offsetZ, short unused) {
		try {
			SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -27);
			TimelineList insertAfterNode = null;
			TimelineList evictNode = null;
			// Starting from the new definition's own value means only strictly higher entries can
			// become evictNode, and on a tie the earlier choice is kept.
			int highestPriority = definition.scaleY * -2045802979;
			int count = 0;

			// count ends as the queue length, since the loop only returns early on a matching
			// definition.
			for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); node != null; node = (TimelineList) projectileQueue.nextCursor(1720601720)) {
				++count;
				if (node.decoder == definition) {
					node.insert(cycle + delay, offsetX, offsetZ, height, (byte) 108);
					return;
				}

				// Keeps the last match, so the new entry goes after every entry with an equal or
				// lower scaleX value.
				if (node.decoder.scaleX * 318994813 <= 318994813 * definition.scaleX) {
					insertAfterNode = node;
				}

				if (node.decoder.scaleY * -2045802979 > highestPriority) {
					evictNode = node;
					highestPriority = node.decoder.scaleY * -2045802979;
				}
			}

			// Queue is full and nothing has a lower priority than the new entry.
			if (null == evictNode && count >= FlagSettings.terrain.limit * -497779187) {
				return;
			}

			TimelineList entry = new TimelineList(definition);
			// No node qualifies only when every queued entry has a higher scaleX value or the
			// queue is empty, so the front keeps the order.
			if (null == insertAfterNode) {
				projectileQueue.insertFirst(entry, -575746079);
			} else {
				NodeDeque.linkAfter(entry, insertAfterNode);
			}

			// The new entry gets the same start time, cycle + delay, that the re-time path uses.
			entry.insert(delay + cycle, offsetX, offsetZ, height, (byte) -85);
			// Eviction comes after the insert, so for a moment the queue holds one entry over the
			// limit. evictNode is non-null here, since the earlier return handled a full queue
			// without a candidate.
			if (count >= -497779187 * FlagSettings.terrain.limit) {
				evictNode.unlinkAlt((byte) 100);
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bv(" + ')');
		}
	}

	/**
	 * Same as queueSpotAnim, without wrapping exceptions.
	 */
	public final void queueSpotAnimAlt(int spotAnimId, int delay, int height, int cycle, int offsetX, int offsetZ) {
		SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -98);
		TimelineList insertAfterNode = null;
		TimelineList evictNode = null;
		int highestPriority = definition.scaleY * -2045802979;
		int count = 0;

		for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); node != null; node = (TimelineList) projectileQueue.nextCursor(1875319797)) {
			++count;
			if (node.decoder == definition) {
				node.insert(cycle + delay, offsetX, offsetZ, height, (byte) -12);
				return;
			}

			if (node.decoder.scaleX * 318994813 <= 318994813 * definition.scaleX) {
				insertAfterNode = node;
			}

			if (node.decoder.scaleY * -2045802979 > highestPriority) {
				evictNode = node;
				highestPriority = node.decoder.scaleY * -2045802979;
			}
		}

		if (null == evictNode && count >= FlagSettings.terrain.limit * -497779187) {
			return;
		}

		TimelineList entry = new TimelineList(definition);
		if (null == insertAfterNode) {
			projectileQueue.insertFirst(entry, -53122896);
		} else {
			NodeDeque.linkAfter(entry, insertAfterNode);
		}

		entry.insert(delay + cycle, offsetX, offsetZ, height, (byte) -72);
		if (count >= -497779187 * FlagSettings.terrain.limit) {
			evictNode.unlinkAlt((byte) 100);
		}
	}

	/**
	 * Same as queueSpotAnim, without wrapping exceptions.
	 */
	public final void queueSpotAnimB(int spotAnimId, int delay, int height, int cycle, int offsetX, int offsetZ) {
		SpriteSlotDecoder definition = ActorBase.headbarDefinitions.getDefinition(spotAnimId, (byte) -110);
		TimelineList insertAfterNode = null;
		TimelineList evictNode = null;
		int highestPriority = definition.scaleY * -2045802979;
		int count = 0;

		for (TimelineList node = (TimelineList) projectileQueue.takeFirst(74859048); node != null; node = (TimelineList) projectileQueue.nextCursor(1848471663)) {
			++count;
			if (node.decoder == definition) {
				node.insert(cycle + delay, offsetX, offsetZ, height, (byte) 11);
				return;
			}

			if (node.decoder.scaleX * 318994813 <= 318994813 * definition.scaleX) {
				insertAfterNode = node;
			}

			if (node.decoder.scaleY * -2045802979 > highestPriority) {
				evictNode = node;
				highestPriority = node.decoder.scaleY * -2045802979;
			}
		}

		if (null == evictNode && count >= FlagSettings.terrain.limit * -497779187) {
			return;
		}

		TimelineList entry = new TimelineList(definition);
		if (null == insertAfterNode) {
			projectileQueue.insertFirst(entry, -1431593156);
		} else {
			NodeDeque.linkAfter(entry, insertAfterNode);
		}

		entry.insert(delay + cycle, offsetX, offsetZ, height, (byte) -42);
		if (count >= -497779187 * FlagSettings.terrain.limit) {
			evictNode.unlinkAlt((byte) 100);
		}
	}

	/**
	 * Points equipment slot `slot` at spot-anim definition itemId, or empties it with -1, and
	 * restarts the slot's animation. When both the old and new ids are set, the same id is left
	 * running if its looping sequence's zOffset value is 0, or rewound with resetSequence if it is
	 * 2; other values replay it. A different id is refused when both have sequences and the new
	 * one's widthSpan value is lower. slot must be 0..4, the range of equipSlots.
	 */
	public final void updateSlot(int itemId, int packedOffset, int rotation, int boneIndex, boolean restart, int slot) {
		TextRenderer equip = equipSlots[slot];
		int currentId = equip.animationId * -1859478401;
		if (-1 != itemId && currentId != -1) {
			if (itemId == currentId) {
				SpotAnimType varBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				if (varBits.loops && -353193079 * varBits.sequenceId != -1) {
					ModelDefinition varDef = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * varBits.sequenceId, 856977121);
					int replayMode = varDef.zOffset * -1369817025;
					if (0 == replayMode) {
						return;
					}

					if (2 == replayMode) {
						equip.animationFrame.resetSequence(-1502567410);
						return;
					}
				}
			} else {
				SpotAnimType newBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				SpotAnimType oldBits = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);
				if (-1 != newBits.sequenceId * -353193079 && oldBits.sequenceId * -353193079 != -1) {
					ModelDefinition modelA = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newBits.sequenceId, 856977121);
					ModelDefinition modelB = AnimationFrame.sequenceLoader.getSequenceDefinition(oldBits.sequenceId * -353193079, 856977121);
					if (1192650155 * modelA.widthSpan < 1192650155 * modelB.widthSpan) {
						return;
					}
				}
			}
		}
		int playMode = 0;
		// playMode is 0 by default; a definition that does not loop gets 2.
		if (-1 != itemId && !CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).loops) {
			playMode = 2;
		}

		// restart wins over the non-looping mode and forces 1.
		if (itemId != -1 && restart) {
			playMode = 1;
		}

		equip.animationId = itemId * 1476993919;
		equip.boneIndex = boneIndex * -39514329;
		// packedOffset holds two 16-bit halves: the upper half goes to the vertical offset and the
		// lower half to playSequence. Example: 327696 (0x50010) gives 5 and 16. The shift is
		// arithmetic, so a packedOffset with its top bit set yields a negative upper half.
		equip.verticalOffset = (packedOffset >> 16) * 1497113097;
		equip.rotation = rotation * 545023843;
		// With itemId -1, playSequence receives -1 as the sequence id, and no definition is
		// loaded.
		equip.animationFrame.playSequence(itemId != -1 ? CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).sequenceId * -353193079 : -1, packedOffset & '\uffff', playMode, false, (byte) 45);
	}

	/**
	 * Same as updateSlot.
	 */
	public final void updateSlotFlag(int itemId, int packedOffset, int rotation, int boneIndex, boolean restart, int slot) {
		TextRenderer equip = equipSlots[slot];
		int currentId = equip.animationId * -1859478401;
		if (-1 != itemId && currentId != -1) {
			if (itemId == currentId) {
				SpotAnimType varBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				if (varBits.loops && -353193079 * varBits.sequenceId != -1) {
					ModelDefinition varDef = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * varBits.sequenceId, 856977121);
					int replayMode = varDef.zOffset * -1369817025;
					if (0 == replayMode) {
						return;
					}

					if (2 == replayMode) {
						equip.animationFrame.resetSequence(-831997912);
						return;
					}
				}
			} else {
				SpotAnimType newBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				SpotAnimType oldBits = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);
				if (-1 != newBits.sequenceId * -353193079 && oldBits.sequenceId * -353193079 != -1) {
					ModelDefinition modelA = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newBits.sequenceId, 856977121);
					ModelDefinition modelB = AnimationFrame.sequenceLoader.getSequenceDefinition(oldBits.sequenceId * -353193079, 856977121);
					if (1192650155 * modelA.widthSpan < 1192650155 * modelB.widthSpan) {
						return;
					}
				}
			}
		}
		int playMode = 0;
		if (-1 != itemId && !CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).loops) {
			playMode = 2;
		}

		if (itemId != -1 && restart) {
			playMode = 1;
		}

		equip.animationId = itemId * 1476993919;
		equip.boneIndex = boneIndex * -39514329;
		equip.verticalOffset = (packedOffset >> 16) * 1497113097;
		equip.rotation = rotation * 545023843;
		equip.animationFrame.playSequence(itemId != -1 ? CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).sequenceId * -353193079 : -1, packedOffset & '\uffff', playMode, false, (byte) 115);
	}

	/**
	 * Same as updateSlot.
	 */
	public final void updateSlotAlt(int itemId, int packedOffset, int rotation, int boneIndex, boolean restart, int slot) {
		TextRenderer equip = equipSlots[slot];
		int currentId = equip.animationId * -1859478401;
		if (-1 != itemId && currentId != -1) {
			if (itemId == currentId) {
				SpotAnimType varBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				if (varBits.loops && -353193079 * varBits.sequenceId != -1) {
					ModelDefinition varDef = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * varBits.sequenceId, 856977121);
					int replayMode = varDef.zOffset * -1369817025;
					if (0 == replayMode) {
						return;
					}

					if (2 == replayMode) {
						equip.animationFrame.resetSequence(-1267221381);
						return;
					}
				}
			} else {
				SpotAnimType newBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				SpotAnimType oldBits = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);
				if (-1 != newBits.sequenceId * -353193079 && oldBits.sequenceId * -353193079 != -1) {
					ModelDefinition modelA = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newBits.sequenceId, 856977121);
					ModelDefinition modelB = AnimationFrame.sequenceLoader.getSequenceDefinition(oldBits.sequenceId * -353193079, 856977121);
					if (1192650155 * modelA.widthSpan < 1192650155 * modelB.widthSpan) {
						return;
					}
				}
			}
		}
		int playMode = 0;
		if (-1 != itemId && !CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).loops) {
			playMode = 2;
		}

		if (itemId != -1 && restart) {
			playMode = 1;
		}

		equip.animationId = itemId * 1476993919;
		equip.boneIndex = boneIndex * -39514329;
		equip.verticalOffset = (packedOffset >> 16) * 1497113097;
		equip.rotation = rotation * 545023843;
		equip.animationFrame.playSequence(itemId != -1 ? CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).sequenceId * -353193079 : -1, packedOffset & '\uffff', playMode, false, (byte) 50);
	}

	/**
	 * Same as updateSlot.
	 */
	public final void updateSlotFast(int itemId, int packedOffset, int rotation, int boneIndex, boolean restart, int slot) {
		TextRenderer equip = equipSlots[slot];
		int currentId = equip.animationId * -1859478401;
		if (-1 != itemId && currentId != -1) {
			if (itemId == currentId) {
				SpotAnimType varBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				if (varBits.loops && -353193079 * varBits.sequenceId != -1) {
					ModelDefinition varDef = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * varBits.sequenceId, 856977121);
					int replayMode = varDef.zOffset * -1369817025;
					if (0 == replayMode) {
						return;
					}

					if (2 == replayMode) {
						equip.animationFrame.resetSequence(-2098696162);
						return;
					}
				}
			} else {
				SpotAnimType newBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				SpotAnimType oldBits = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);
				if (-1 != newBits.sequenceId * -353193079 && oldBits.sequenceId * -353193079 != -1) {
					ModelDefinition modelA = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newBits.sequenceId, 856977121);
					ModelDefinition modelB = AnimationFrame.sequenceLoader.getSequenceDefinition(oldBits.sequenceId * -353193079, 856977121);
					if (1192650155 * modelA.widthSpan < 1192650155 * modelB.widthSpan) {
						return;
					}
				}
			}
		}
		int playMode = 0;
		if (-1 != itemId && !CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).loops) {
			playMode = 2;
		}

		if (itemId != -1 && restart) {
			playMode = 1;
		}

		equip.animationId = itemId * 1476993919;
		equip.boneIndex = boneIndex * -39514329;
		equip.verticalOffset = (packedOffset >> 16) * 1497113097;
		equip.rotation = rotation * 545023843;
		equip.animationFrame.playSequence(itemId != -1 ? CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).sequenceId * -353193079 : -1, packedOffset & '\uffff', playMode, false, (byte) 80);
	}

	/**
	 * Same as updateSlot, with exceptions wrapped and the last byte ignored.
	 */
	public final void updateSlotSimple(int itemId, int packedOffset, int rotation, int boneIndex, boolean restart, int slot, byte unused) {
		try {
			TextRenderer equip = equipSlots[slot];
			int currentId = equip.animationId * -1859478401;
			if (-1 != itemId && currentId != -1) {
				if (itemId == currentId) {
					SpotAnimType varBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
					if (varBits.loops && -353193079 * varBits.sequenceId != -1) {
						ModelDefinition varDef = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * varBits.sequenceId, 856977121);
						int replayMode = varDef.zOffset * -1369817025;
						if (0 == replayMode) {
							return;
						}

						if (2 == replayMode) {
							equip.animationFrame.resetSequence(-1055759272);
							return;
						}
					}
				} else {
					SpotAnimType newBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
					SpotAnimType oldBits = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);
					if (-1 != newBits.sequenceId * -353193079 && oldBits.sequenceId * -353193079 != -1) {
						ModelDefinition modelA = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newBits.sequenceId, 856977121);
						ModelDefinition modelB = AnimationFrame.sequenceLoader.getSequenceDefinition(oldBits.sequenceId * -353193079, 856977121);
						if (1192650155 * modelA.widthSpan < 1192650155 * modelB.widthSpan) {
							return;
						}
					}
				}
			}

			int playMode = 0;
			if (-1 != itemId && !CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).loops) {
				playMode = 2;
			}

			if (itemId != -1 && restart) {
				playMode = 1;
			}

			equip.animationId = itemId * 1476993919;
			equip.boneIndex = boneIndex * -39514329;
			equip.verticalOffset = (packedOffset >> 16) * 1497113097;
			equip.rotation = rotation * 545023843;
			equip.animationFrame.playSequence(itemId != -1 ? CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).sequenceId * -353193079 : -1, packedOffset & '\uffff', playMode, false, (byte) 126);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bk(" + ')');
		}
	}

	/**
	 * Same as updateSlot.
	 */
	public final void updateSlotRef(int itemId, int packedOffset, int rotation, int boneIndex, boolean restart, int slot) {
		TextRenderer equip = equipSlots[slot];
		int currentId = equip.animationId * -1859478401;
		if (-1 != itemId && currentId != -1) {
			if (itemId == currentId) {
				SpotAnimType varBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				if (varBits.loops && -353193079 * varBits.sequenceId != -1) {
					ModelDefinition varDef = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * varBits.sequenceId, 856977121);
					int replayMode = varDef.zOffset * -1369817025;
					if (0 == replayMode) {
						return;
					}

					if (2 == replayMode) {
						equip.animationFrame.resetSequence(-1561190380);
						return;
					}
				}
			} else {
				SpotAnimType newBits = CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128);
				SpotAnimType oldBits = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);
				if (-1 != newBits.sequenceId * -353193079 && oldBits.sequenceId * -353193079 != -1) {
					ModelDefinition modelA = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newBits.sequenceId, 856977121);
					ModelDefinition modelB = AnimationFrame.sequenceLoader.getSequenceDefinition(oldBits.sequenceId * -353193079, 856977121);
					if (1192650155 * modelA.widthSpan < 1192650155 * modelB.widthSpan) {
						return;
					}
				}
			}
		}
		int playMode = 0;
		if (-1 != itemId && !CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).loops) {
			playMode = 2;
		}

		if (itemId != -1 && restart) {
			playMode = 1;
		}

		equip.animationId = itemId * 1476993919;
		equip.boneIndex = boneIndex * -39514329;
		equip.verticalOffset = (packedOffset >> 16) * 1497113097;
		equip.rotation = rotation * 545023843;
		equip.animationFrame.playSequence(itemId != -1 ? CollisionMath.definitionLoader.loadDefinition(itemId, (short) 128).sequenceId * -353193079 : -1, packedOffset & '\uffff', playMode, false, (byte) 12);
	}

	/**
	 * Rebuilds modelParts[1..5] from the five equipment slots. An empty slot, or one whose
	 * animation is delayed, gets a null part. A slot attached to a bone that has transformParams
	 * is built upright and moved to the bone position, turned by the part's yaw relative to the
	 * body. Every other active slot is built tilted with the actor's pitch, roll and groundOffset,
	 * so computeTilt must have run for those to be current. unusedFirst, unusedSecond and unused
	 * are ignored.
	 */
	void updateEquipmentModels(RenderToolkit context, ActorAnimationSet frameSet, int flags, int unusedFirst, int unusedSecond, int yaw, int unused) {
		try {
			for (int slot = 0; slot < equipSlots.length; slot++) {
				// Fixed layer per slot: 2, 5, 1, 7 and 8 for slots 0 to 4. A slot index past 4
				// would keep layer 0.
				int layer = 0;
				if (0 == slot) {
					layer = 2;
				} else if (1 == slot) {
					layer = 5;
				} else if (2 == slot) {
					layer = 1;
				} else if (3 == slot) {
					layer = 7;
				} else if (4 == slot) {
					layer = 8;
				}
				TextRenderer equip = equipSlots[slot];
				if (-1859478401 * equip.animationId != -1 && !equip.animationFrame.isDelayed(-728134926)) {
					SpotAnimType definition = CollisionMath.definitionLoader.loadDefinition(-1859478401 * equip.animationId, (short) 128);
					// Flag bits are added to the caller's flags: 5 for a rotation, 2 for a
					// vertical offset, and 7 for a bone attachment, which already contains bits 1,
					// 2 and 4.
					int modelFlags = flags;
					if (1993364043 * equip.rotation != 0) {
						modelFlags |= 5;
					}
					if (14945337 * equip.verticalOffset != 0) {
						modelFlags |= 2;
					}
					if (equip.boneIndex * -591040361 >= 0) {
						modelFlags |= 7;
					}
					// The bone index must be a valid index into transformParams, and offsets
					// when present. Only the null entries are checked.
					if (-591040361 * equip.boneIndex >= 0 && null != frameSet.transformParams && null != frameSet.transformParams[equip.boneIndex * -591040361]) {
						Model model = definition.buildModel(context, modelFlags, equip.animationFrame, (byte) layer, 2146684781);
						modelParts[1 + slot] = model;
						if (model != null) {
							int offsetX = 0;
							int offsetY = 0;
							int offsetZ = 0;
							// The bone position is transformParams plus offsets, each added only
							// when its array and entry exist.
							if (null != frameSet.transformParams && frameSet.transformParams[-591040361 * equip.boneIndex] != null) {
								offsetX += frameSet.transformParams[-591040361 * equip.boneIndex][0];
								offsetY += frameSet.transformParams[-591040361 * equip.boneIndex][1];
								offsetZ += frameSet.transformParams[equip.boneIndex * -591040361][2];
							}
							if (null != frameSet.offsets && null != frameSet.offsets[equip.boneIndex * -591040361]) {
								offsetX += frameSet.offsets[-591040361 * equip.boneIndex][0];
								offsetY += frameSet.offsets[equip.boneIndex * -591040361][1];
								offsetZ += frameSet.offsets[-591040361 * equip.boneIndex][2];
							}
							// The yaw step runs only when the horizontal offset is nonzero. A slot
							// with offsetX and offsetZ both 0 is turned neither by the part yaw
							// nor by its own rotation.
							if (offsetZ != 0 || 0 != offsetX) {
								int partYaw = yaw;
								// A part with its own yaw in turnTargets uses it. A -1 there means
								// the part follows the body, so the relative angle is just the
								// slot rotation.
								if (turnTargets != null && -1 != turnTargets[equip.boneIndex * -591040361]) {
									partYaw = turnTargets[equip.boneIndex * -591040361];
								}
								// The angle is partYaw - yaw plus the slot rotation, masked to
								// 0..16383. Example with no slot rotation: body yaw 1000 and part
								// yaw 5096 give 4096, a quarter of the 16384 turn.
								int angle = partYaw + -2104338432 * equip.rotation - yaw & 0x3fff;
								if (angle != 0) {
									model.rotateY(angle);
								}
								// Rotate the attachment offset by the part's relative yaw.
								int sin = AngleMath.sinTable[angle];
								int cos = AngleMath.cosTable[angle];
								int rotatedX = sin * offsetZ + cos * offsetX >> 14;
								offsetZ = cos * offsetZ - offsetX * sin >> 14;
								offsetX = rotatedX;
							}
							// Runs whether or not the offset was turned, so an unrotated bone
							// offset is still applied.
							model.translate(offsetX, offsetY, offsetZ);
							// The vertical offset is applied as an extra y move of minus four
							// times its value, after the bone move.
							if (0 != 14945337 * equip.verticalOffset) {
								model.translate(0, -(14945337 * equip.verticalOffset) << 2, 0);
							}
						}
					} else {
						// Non-bone slots pass the slot rotation and the actor's terrain pitch,
						// roll and ground offset to the definition.
						Model model = definition.buildTiltedModel(context, modelFlags, equip.rotation * -2104338432, pitch * 370379419, roll * -1601815357, 2092971573 * groundOffset,
								equip.animationFrame, (byte) layer, 2002261760);
						modelParts[slot + 1] = model;
						if (model != null && 0 != equip.verticalOffset * 14945337) {
							model.translate(0, -(14945337 * equip.verticalOffset) << 2, 0);
						}
					}
				} else {
					this.modelParts[1 + slot] = null;
				}
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.by(" + ')');
		}
	}

	/**
	 * Same as updateEquipmentModels, without wrapping exceptions.
	 */
	void updateEquipmentModelsB(RenderToolkit context, ActorAnimationSet frameSet, int flags, int unusedFirst, int unusedSecond, int yaw) {
		for (int slot = 0; slot < equipSlots.length; slot++) {
			int layer = 0;
			if (0 == slot) {
				layer = 2;
			} else if (1 == slot) {
				layer = 5;
			} else if (2 == slot) {
				layer = 1;
			} else if (3 == slot) {
				layer = 7;
			} else if (4 == slot) {
				layer = 8;
			}
			TextRenderer equip = equipSlots[slot];
			if (-1859478401 * equip.animationId != -1 && !equip.animationFrame.isDelayed(-728134926)) {
				SpotAnimType definition = CollisionMath.definitionLoader.loadDefinition(-1859478401 * equip.animationId, (short) 128);
				int modelFlags = flags;
				if (1993364043 * equip.rotation != 0) {
					modelFlags |= 5;
				}
				if (14945337 * equip.verticalOffset != 0) {
					modelFlags |= 2;
				}
				if (equip.boneIndex * -591040361 >= 0) {
					modelFlags |= 7;
				}
				if (-591040361 * equip.boneIndex >= 0 && null != frameSet.transformParams && null != frameSet.transformParams[equip.boneIndex * -591040361]) {
					Model model = definition.buildModel(context, modelFlags, equip.animationFrame, (byte) layer, 2111831322);
					modelParts[1 + slot] = model;
					if (model != null) {
						int offsetX = 0;
						int offsetY = 0;
						int offsetZ = 0;
						if (null != frameSet.transformParams && frameSet.transformParams[-591040361 * equip.boneIndex] != null) {
							offsetX += frameSet.transformParams[-591040361 * equip.boneIndex][0];
							offsetY += frameSet.transformParams[-591040361 * equip.boneIndex][1];
							offsetZ += frameSet.transformParams[equip.boneIndex * -591040361][2];
						}
						if (null != frameSet.offsets && null != frameSet.offsets[equip.boneIndex * -591040361]) {
							offsetX += frameSet.offsets[-591040361 * equip.boneIndex][0];
							offsetY += frameSet.offsets[equip.boneIndex * -591040361][1];
							offsetZ += frameSet.offsets[-591040361 * equip.boneIndex][2];
						}
						if (offsetZ != 0 || 0 != offsetX) {
							int partYaw = yaw;
							if (turnTargets != null && -1 != turnTargets[equip.boneIndex * -591040361]) {
								partYaw = turnTargets[equip.boneIndex * -591040361];
							}
							int angle = partYaw + -2104338432 * equip.rotation - yaw & 0x3fff;
							if (angle != 0) {
								model.rotateY(angle);
							}
							int sin = AngleMath.sinTable[angle];
							int cos = AngleMath.cosTable[angle];
							int rotatedX = sin * offsetZ + cos * offsetX >> 14;
							offsetZ = cos * offsetZ - offsetX * sin >> 14;
							offsetX = rotatedX;
						}
						model.translate(offsetX, offsetY, offsetZ);
						if (0 != 14945337 * equip.verticalOffset) {
							model.translate(0, -(14945337 * equip.verticalOffset) << 2, 0);
						}
					}
				} else {
					Model model = definition.buildTiltedModel(context, modelFlags, equip.rotation * -2104338432, pitch * 370379419, roll * -1601815357, 2092971573 * groundOffset,
							equip.animationFrame, (byte) layer, 255922030);
					modelParts[slot + 1] = model;
					if (model != null && 0 != equip.verticalOffset * 14945337) {
						model.translate(0, -(14945337 * equip.verticalOffset) << 2, 0);
					}
				}
			} else {
				this.modelParts[1 + slot] = null;
			}
		}
	}

	/**
	 * Samples ground height at the four corners of a width by length rectangle centred on the
	 * actor and turned by yaw, and sets pitch, roll and groundOffset from those samples. yaw must
	 * index the sine and cosine tables. The last argument is ignored.
	 */
	void computeTilt(int yaw, int width, int length, int maxPitch, int maxRoll, int unused) {
		try {
			Vector3 position = getTransform().translation;
			// The centre tile comes from the current bounds, so updateBounds must have run after
			// the last move.
			int centerX = minX + maxX >> 1;
			int centerZ = minZ + maxZ >> 1;
			int sin = AngleMath.sinTable[yaw];
			int cos = AngleMath.cosTable[yaw];
			int x1 = -width / 2;
			int z1 = -length / 2;
			int height1 = ScriptUtil3.resolveTileEntry((int) position.x + (cos * x1 + z1 * sin >> 14), (int) position.z + (cos * z1 - sin * x1 >> 14), centerX, centerZ, level,
					191811341);
			int x2 = width / 2;
			int z2 = -length / 2;
			int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int) position.x, (z2 * cos - sin * x2 >> 14) + (int) position.z, centerX, centerZ, level,
					461336157);
			int x3 = -width / 2;
			int z3 = length / 2;
			int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int) position.x, (int) position.z + (cos * z3 - sin * x3 >> 14), centerX, centerZ, level,
					682526721);
			int x4 = width / 2;
			int z4 = length / 2;
			int height4 = ScriptUtil3.resolveTileEntry((int) position.x + (x4 * cos + sin * z4 >> 14), (int) position.z + (cos * z4 - x4 * sin >> 14), centerX, centerZ, level,
					373138426);
			// Each edge uses its lower corner: front from corners 1 and 2, back from 3 and 4,
			// right from 2 and 4, and left from 1 and 3.
			int frontMin = height1 < height2 ? height1 : height2;
			int backMin = height3 < height4 ? height3 : height4;
			int rightMin = height2 < height4 ? height2 : height4;
			int leftMin = height1 < height3 ? height1 : height3;
			// atan2 gives radians, and 2607.5945876176133 equals 16384 / 2π, so the result is in
			// the 16384-per-turn scale. The mask turns a negative angle into one near 16384.
			// Example: -0.1 radians gives -260, masked to 16124.
			pitch = ((int) (Math.atan2(frontMin - backMin, length) * 2607.5945876176133) & 0x3fff) * -666612845;
			roll = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
			// A limit of 0 leaves the angle unclamped. Angles above 8192 are treated as negative
			// and held at or above 16384 - limit. Example with maxPitch 1000: 15000 becomes 15384
			// and 2000 becomes 1000, while 16200 and 500 pass unchanged.
			if (370379419 * pitch != 0 && 0 != maxPitch) {
				int limit = 16384 - maxPitch;
				if (370379419 * pitch > 8192) {
					if (370379419 * pitch < limit) {
						pitch = limit * -666612845;
					}
				} else if (370379419 * pitch > maxPitch) {
					pitch = -666612845 * maxPitch;
				}
			}
			// Roll is limited the same way, using maxRoll.
			if (0 != -1601815357 * roll && maxRoll != 0) {
				int limit = 16384 - maxRoll;
				if (-1601815357 * roll > 8192) {
					if (-1601815357 * roll < limit) {
						roll = limit * -1351527445;
					}
				} else if (roll * -1601815357 > maxRoll) {
					roll = maxRoll * -1351527445;
				}
			}
			// groundOffset ends as half the lower of the two diagonal sums, minus the actor's y.
			// Example: corners 10, 20, 10 and 30 give sums 40 and 30, so 30 / 2 = 15, minus y.
			groundOffset = 1868426269 * (height1 + height4);
			if (height2 + height3 < 2092971573 * groundOffset) {
				groundOffset = 1868426269 * (height3 + height2);
			}
			groundOffset = ((groundOffset * 2092971573 >> 1) - (int) position.y) * 1868426269;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bp(" + ')');
		}
	}

	/**
	 * Same as computeTilt, without wrapping exceptions.
	 */
	void computeTiltB(int yaw, int width, int length, int maxPitch, int maxRoll) {
		Vector3 position = getTransform().translation;
		int centerX = minX + maxX >> 1;
		int centerZ = minZ + maxZ >> 1;
		int sin = AngleMath.sinTable[yaw];
		int cos = AngleMath.cosTable[yaw];
		int x1 = -width / 2;
		int z1 = -length / 2;
		int height1 = ScriptUtil3.resolveTileEntry((int) position.x + (cos * x1 + z1 * sin >> 14), (int) position.z + (cos * z1 - sin * x1 >> 14), centerX, centerZ, level,
				706070134);
		int x2 = width / 2;
		int z2 = -length / 2;
		int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int) position.x, (z2 * cos - sin * x2 >> 14) + (int) position.z, centerX, centerZ, level,
				896765003);
		int x3 = -width / 2;
		int z3 = length / 2;
		int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int) position.x, (int) position.z + (cos * z3 - sin * x3 >> 14), centerX, centerZ, level,
				841932337);
		int x4 = width / 2;
		int z4 = length / 2;
		int height4 = ScriptUtil3.resolveTileEntry((int) position.x + (x4 * cos + sin * z4 >> 14), (int) position.z + (cos * z4 - x4 * sin >> 14), centerX, centerZ, level,
				1081582964);
		int frontMin = height1 < height2 ? height1 : height2;
		int backMin = height3 < height4 ? height3 : height4;
		int rightMin = height2 < height4 ? height2 : height4;
		int leftMin = height1 < height3 ? height1 : height3;
		pitch = ((int) (Math.atan2(frontMin - backMin, length) * 2607.5945876176133) & 0x3fff) * -666612845;
		roll = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
		if (370379419 * pitch != 0 && 0 != maxPitch) {
			int limit = 16384 - maxPitch;
			if (370379419 * pitch > 8192) {
				if (370379419 * pitch < limit) {
					pitch = limit * -666612845;
				}
			} else if (370379419 * pitch > maxPitch) {
				pitch = -666612845 * maxPitch;
			}
		}
		if (0 != -1601815357 * roll && maxRoll != 0) {
			int limit = 16384 - maxRoll;
			if (-1601815357 * roll > 8192) {
				if (-1601815357 * roll < limit) {
					roll = limit * -1351527445;
				}
			} else if (roll * -1601815357 > maxRoll) {
				roll = maxRoll * -1351527445;
			}
		}
		groundOffset = 1868426269 * (height1 + height4);
		if (height2 + height3 < 2092971573 * groundOffset) {
			groundOffset = 1868426269 * (height3 + height2);
		}
		groundOffset = ((groundOffset * 2092971573 >> 1) - (int) position.y) * 1868426269;
	}

	/**
	 * Same as computeTilt, without wrapping exceptions.
	 */
	void computeTiltC(int yaw, int width, int length, int maxPitch, int maxRoll) {
		Vector3 position = getTransform().translation;
		int centerX = minX + maxX >> 1;
		int centerZ = minZ + maxZ >> 1;
		int sin = AngleMath.sinTable[yaw];
		int cos = AngleMath.cosTable[yaw];
		int x1 = -width / 2;
		int z1 = -length / 2;
		int height1 = ScriptUtil3.resolveTileEntry((int) position.x + (cos * x1 + z1 * sin >> 14), (int) position.z + (cos * z1 - sin * x1 >> 14), centerX, centerZ, level,
				583336599);
		int x2 = width / 2;
		int z2 = -length / 2;
		int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int) position.x, (z2 * cos - sin * x2 >> 14) + (int) position.z, centerX, centerZ, level,
				822049431);
		int x3 = -width / 2;
		int z3 = length / 2;
		int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int) position.x, (int) position.z + (cos * z3 - sin * x3 >> 14), centerX, centerZ, level,
				135242282);
		int x4 = width / 2;
		int z4 = length / 2;
		int height4 = ScriptUtil3.resolveTileEntry((int) position.x + (x4 * cos + sin * z4 >> 14), (int) position.z + (cos * z4 - x4 * sin >> 14), centerX, centerZ, level,
				1342304676);
		int frontMin = height1 < height2 ? height1 : height2;
		int backMin = height3 < height4 ? height3 : height4;
		int rightMin = height2 < height4 ? height2 : height4;
		int leftMin = height1 < height3 ? height1 : height3;
		pitch = ((int) (Math.atan2(frontMin - backMin, length) * 2607.5945876176133) & 0x3fff) * -666612845;
		roll = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
		if (370379419 * pitch != 0 && 0 != maxPitch) {
			int limit = 16384 - maxPitch;
			if (370379419 * pitch > 8192) {
				if (370379419 * pitch < limit) {
					pitch = limit * -666612845;
				}
			} else if (370379419 * pitch > maxPitch) {
				pitch = -666612845 * maxPitch;
			}
		}
		if (0 != -1601815357 * roll && maxRoll != 0) {
			int limit = 16384 - maxRoll;
			if (-1601815357 * roll > 8192) {
				if (-1601815357 * roll < limit) {
					roll = limit * -1351527445;
				}
			} else if (roll * -1601815357 > maxRoll) {
				roll = maxRoll * -1351527445;
			}
		}
		groundOffset = 1868426269 * (height1 + height4);
		if (height2 + height3 < 2092971573 * groundOffset) {
			groundOffset = 1868426269 * (height3 + height2);
		}
		groundOffset = ((groundOffset * 2092971573 >> 1) - (int) position.y) * 1868426269;
	}

	/**
	 * Same as computeTilt, without wrapping exceptions.
	 */
	void computeTiltD(int yaw, int width, int length, int maxPitch, int maxRoll) {
		Vector3 position = getTransform().translation;
		int centerX = minX + maxX >> 1;
		int centerZ = minZ + maxZ >> 1;
		int sin = AngleMath.sinTable[yaw];
		int cos = AngleMath.cosTable[yaw];
		int x1 = -width / 2;
		int z1 = -length / 2;
		int height1 = ScriptUtil3.resolveTileEntry((int) position.x + (cos * x1 + z1 * sin >> 14), (int) position.z + (cos * z1 - sin * x1 >> 14), centerX, centerZ, level,
				886592787);
		int x2 = width / 2;
		int z2 = -length / 2;
		int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int) position.x, (z2 * cos - sin * x2 >> 14) + (int) position.z, centerX, centerZ, level,
				565282394);
		int x3 = -width / 2;
		int z3 = length / 2;
		int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int) position.x, (int) position.z + (cos * z3 - sin * x3 >> 14), centerX, centerZ, level,
				594556370);
		int x4 = width / 2;
		int z4 = length / 2;
		int height4 = ScriptUtil3.resolveTileEntry((int) position.x + (x4 * cos + sin * z4 >> 14), (int) position.z + (cos * z4 - x4 * sin >> 14), centerX, centerZ, level,
				637458481);
		int frontMin = height1 < height2 ? height1 : height2;
		int backMin = height3 < height4 ? height3 : height4;
		int rightMin = height2 < height4 ? height2 : height4;
		int leftMin = height1 < height3 ? height1 : height3;
		pitch = ((int) (Math.atan2(frontMin - backMin, length) * 2607.5945876176133) & 0x3fff) * -666612845;
		roll = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
		if (370379419 * pitch != 0 && 0 != maxPitch) {
			int limit = 16384 - maxPitch;
			if (370379419 * pitch > 8192) {
				if (370379419 * pitch < limit) {
					pitch = limit * -666612845;
				}
			} else if (370379419 * pitch > maxPitch) {
				pitch = -666612845 * maxPitch;
			}
		}
		if (0 != -1601815357 * roll && maxRoll != 0) {
			int limit = 16384 - maxRoll;
			if (-1601815357 * roll > 8192) {
				if (-1601815357 * roll < limit) {
					roll = limit * -1351527445;
				}
			} else if (roll * -1601815357 > maxRoll) {
				roll = maxRoll * -1351527445;
			}
		}
		groundOffset = 1868426269 * (height1 + height4);
		if (height2 + height3 < 2092971573 * groundOffset) {
			groundOffset = 1868426269 * (height3 + height2);
		}
		groundOffset = ((groundOffset * 2092971573 >> 1) - (int) position.y) * 1868426269;
	}

	void applyTilt(Model model, int unused) {
		try {
			// The tilt interpolators are advanced by the yaw step methods. Both positions at 0
			// leave the model untouched.
			int xTilt = tiltXInterp.position * -2060926475;
			int zTilt = -2060926475 * tiltZInterp.position;
			if (0 != xTilt || zTilt != 0) {
				// Rotate around the model's vertical centre.
				int halfHeight = model.getHeight() / 2;
				model.translate(0, -halfHeight, 0);
				// X is rotated before Z. The order matters when both tilts are nonzero, since
				// rotations do not commute.
				model.rotateX(xTilt & 0x3fff);
				model.rotateZ(zTilt & 0x3fff);
				model.translate(0, halfHeight, 0);
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bz(" + ')');
		}
	}

	/**
	 * Same as applyTilt, without wrapping exceptions.
	 */
	void applyTiltB(Model model) {
		int xTilt = tiltXInterp.position * -2060926475;
		int zTilt = -2060926475 * tiltZInterp.position;
		if (0 != xTilt || zTilt != 0) {
			int halfHeight = model.getHeight() / 2;
			model.translate(0, -halfHeight, 0);
			model.rotateX(xTilt & 0x3fff);
			model.rotateZ(zTilt & 0x3fff);
			model.translate(0, halfHeight, 0);
		}
	}

	/**
	 * values and masks are parallel, and masks must be at least as long as values. Null values
	 * clears the overrides. Otherwise every part is reset to -1, and each mask's bits, lowest
	 * first, select the parts that take the matching value, with later indexes winning on overlap.
	 * Example: masks {5, 2} with values {7, 9} set parts 0 and 2 to 7 and part 1 to 9.
	 */
	public void setPartOverrides(int[] values, int[] masks, int unused) {
		try {
			// An existing array is reused, so it keeps the length it was created with even if the
			// skeleton part count changes later.
			if (null == partOverrides && null != values) {
				partOverrides = new int[SkeletonConfig.instance.parts.length];
			} else if (null == values) {
				partOverrides = null;
				return;
			}
			for (int part = 0; part < partOverrides.length; part++) {
				partOverrides[part] = -1;
			}
			// Each mask bit selects a skeleton part that takes the matching value.
			for (int index = 0; index < values.length; index++) {
				int mask = masks[index];
				int part = 0;
				while (part < partOverrides.length) {
					if (0 != (mask & 1)) {
						partOverrides[part] = values[index];
					}
					part++;
					// The shift is arithmetic: a negative mask keeps its top bit and so selects
					// every part past bit 31.
					mask >>= 1;
				}
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bl(" + ')');
		}
	}

	/**
	 * getFrameCount, getHeightOffset and getAnimFrame all return the same reading, with -32768
	 * reported as 0.
	 */
	@Override
	public int getFrameCount() {
		if (-32768 == health * 1724049007) {
			return 0;
		} else {
			return health * 1724049007;
		}
	}

	@Override
	public int getHeightOffset() {
		if (-32768 == health * 1724049007) {
			return 0;
		} else {
			return health * 1724049007;
		}
	}

	/**
	 * Same reading, with exceptions wrapped.
	 */
	@Override
	public int getAnimFrame(int unused) {
		try {
			if (-32768 == 1724049007 * health) {
				return 0;
			} else {
				return health * 1724049007;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bx(" + ')');
		}
	}

	/**
	 * Sets minX..maxZ to the tiles covered by a square of half-size radius around the actor.
	 * radius is (size - 1) * 256 + 240 for the footprint size, and >> 9 turns units into 512-unit
	 * tiles. Example: size 1 at x 1000 gives radius 240, minX (760 >> 9) = 1 and maxX (1240 >> 9)
	 * = 2. The results are cut to short.
	 */
	public void refreshBoundsAlt() {
		int radius = ((footprint * 193444009 - 1 << 8) + 240);
		Vector3 position = getTransform().translation;
		minX = (short) ((int) position.x - radius >> 9);
		minZ = (short) ((int) position.z - radius >> 9);
		maxX = (short) ((int) position.x + radius >> 9);
		maxZ = (short) ((int) position.z + radius >> 9);
	}

	/**
	 * Same as refreshBoundsAlt.
	 */
	public void refreshBoundsB() {
		int radius = ((footprint * 193444009 - 1 << 8) + 240);
		Vector3 position = getTransform().translation;
		minX = (short) ((int) position.x - radius >> 9);
		minZ = (short) ((int) position.z - radius >> 9);
		maxX = (short) ((int) position.x + radius >> 9);
		maxZ = (short) ((int) position.z + radius >> 9);
	}

	/**
	 * Same as refreshBoundsAlt, with exceptions wrapped.
	 */
	public void updateBounds(int unused) {
		try {
			int radius = ((footprint * 193444009 - 1 << 8) + 240);
			Vector3 position = getTransform().translation;
			minX = (short) ((int) position.x - radius >> 9);
			minZ = (short) ((int) position.z - radius >> 9);
			maxX = (short) ((int) position.x + radius >> 9);
			maxZ = (short) ((int) position.z + radius >> 9);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bc(" + ')');
		}
	}

	/**
	 * Only stores the size; the bounds change at the next bounds refresh.
	 */
	public void setFootprint(int size, int unused) {
		try {
			footprint = size * -1600885863;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bd(" + ')');
		}
	}

	/**
	 * Actors report false here and from hasDecal and isAnimated, whatever their state.
	 */
	@Override
	boolean isSolid(byte unused) {
		try {
			return false;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bh(" + ')');
		}
	}

	@Override
	boolean hasDecal() {
		return false;
	}

	@Override
	boolean isPassable(byte unused) {
		try {
			return running;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.ba(" + ')');
		}
	}

	@Override
	boolean isCached() {
		return running;
	}

	@Override
	boolean isDynamic() {
		return running;
	}

	@Override
	boolean isAnimated() {
		return false;
	}

	/**
	 * Falls back to ActorAnimationSetLoader.sharedDefinition when the subclass reports set id -1.
	 */
	public ActorAnimationSet getAnimationFrameSet(byte unused) {
		try {
			int setId = getAnimationSetId(-1486194651);
			return setId == -1 ? ActorAnimationSetLoader.sharedDefinition : ClientStateController.actorAnimationSetLoader.getDefinition(setId, -511004800);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bg(" + ')');
		}
	}

	abstract int getAnimationSetId(int unused);

	/**
	 * Steps one skeleton part toward targetAngle and returns true once it is there. The step is
	 * the part's positive partTurnSpeeds entry, else 256. A targetAngle of -1 turns the part back
	 * to the body yaw and then drops its override. The shorter way is chosen from the raw delta:
	 * (0, 8192] or at or below -8192 turns up, anything else turns down, masked to 0..16383.
	 * Example at speed 256: from 16300 toward 100 the delta is -16200, so it turns up to 172; on
	 * the next call the delta of -72 is within the step and the part lands on 100.
	 */
	public boolean turnTowardYaw(int part, int targetAngle, int unused) {
		try {
			if (null == turnTargets) {
				// No overrides and nothing to turn to: the part is done, and no array is
				// allocated.
				if (targetAngle == -1) {
					return true;
				}

				turnTargets = new int[SkeletonConfig.instance.parts.length];

				for (int index = 0; index < SkeletonConfig.instance.parts.length; ++index) {
					turnTargets[index] = -1;
				}
			}

			ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
			int turnSpeed = 256;
			// part must be a valid index into partTurnSpeeds when that array exists, and into
			// turnTargets.
			if (frameSet.partTurnSpeeds != null && frameSet.partTurnSpeeds[part] > 0) {
				turnSpeed = frameSet.partTurnSpeeds[part];
			}

			if (-1 == targetAngle) {
				if (-1 == turnTargets[part]) {
					return true;
				}

				int bodyYaw = yawInterp.getPosition((byte) 1);
				int current = turnTargets[part];
				int delta = bodyYaw - current;
				// Within one step of the body, the override is dropped rather than snapped.
				if (delta >= -turnSpeed && delta <= turnSpeed) {
					turnTargets[part] = -1;

					// Any other part that is still turned keeps the array alive.
					for (int index = 0; index < SkeletonConfig.instance.parts.length; ++index) {
						if (turnTargets[index] != -1) {
							return true;
						}
					}

					// With the last override gone, the array is released, so the next turn call
					// allocates a fresh one filled with -1.
					turnTargets = null;
					return true;
				}

				if (delta > 0 && delta <= 8192 || delta <= -8192) {
					turnTargets[part] = current + turnSpeed & 16383;
				} else {
					turnTargets[part] = current - turnSpeed & 16383;
				}

				return false;
			} else {
				if (turnTargets[part] == -1) {
					// A part's first turn starts from the body yaw.
					turnTargets[part] = yawInterp.getPosition((byte) 1);
				}

				int current = turnTargets[part];
				int delta = targetAngle - current;
				if (delta >= -turnSpeed && delta <= turnSpeed) {
					turnTargets[part] = targetAngle;
					return true;
				}

				if (delta > 0 && delta <= 8192 || delta <= -8192) {
					turnTargets[part] = current + turnSpeed & 16383;
				} else {
					turnTargets[part] = current - turnSpeed & 16383;
				}

				return false;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bq(" + ')');
		}
	}

	/**
	 * Same as turnTowardYaw, without wrapping exceptions.
	 */
	public boolean turnPartTarget(int part, int targetAngle) {
		if (null == turnTargets) {
			if (targetAngle == -1) {
				return true;
			}

			turnTargets = new int[SkeletonConfig.instance.parts.length];

			for (int index = 0; index < SkeletonConfig.instance.parts.length; ++index) {
				turnTargets[index] = -1;
			}
		}

		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int turnSpeed = 256;
		if (frameSet.partTurnSpeeds != null && frameSet.partTurnSpeeds[part] > 0) {
			turnSpeed = frameSet.partTurnSpeeds[part];
		}

		if (-1 == targetAngle) {
			if (-1 == turnTargets[part]) {
				return true;
			}

			int bodyYaw = yawInterp.getPosition((byte) 1);
			int current = turnTargets[part];
			int delta = bodyYaw - current;
			if (delta >= -turnSpeed && delta <= turnSpeed) {
				turnTargets[part] = -1;

				for (int index = 0; index < SkeletonConfig.instance.parts.length; ++index) {
					if (turnTargets[index] != -1) {
						return true;
					}
				}

				turnTargets = null;
				return true;
			}

			if (delta > 0 && delta <= 8192 || delta <= -8192) {
				turnTargets[part] = current + turnSpeed & 16383;
			} else {
				turnTargets[part] = current - turnSpeed & 16383;
			}

			return false;
		} else {
			if (turnTargets[part] == -1) {
				turnTargets[part] = yawInterp.getPosition((byte) 1);
			}

			int current = turnTargets[part];
			int delta = targetAngle - current;
			if (delta >= -turnSpeed && delta <= turnSpeed) {
				turnTargets[part] = targetAngle;
				return true;
			}

			if (delta > 0 && delta <= 8192 || delta <= -8192) {
				turnTargets[part] = current + turnSpeed & 16383;
			} else {
				turnTargets[part] = current - turnSpeed & 16383;
			}

			return false;
		}
	}

	/**
	 * Same as turnTowardYaw, without wrapping exceptions.
	 */
	public boolean turnPartTargetAlt(int part, int targetAngle) {
		if (null == turnTargets) {
			if (targetAngle == -1) {
				return true;
			}

			turnTargets = new int[SkeletonConfig.instance.parts.length];

			for (int index = 0; index < SkeletonConfig.instance.parts.length; ++index) {
				turnTargets[index] = -1;
			}
		}

		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int turnSpeed = 256;
		if (frameSet.partTurnSpeeds != null && frameSet.partTurnSpeeds[part] > 0) {
			turnSpeed = frameSet.partTurnSpeeds[part];
		}

		if (-1 == targetAngle) {
			if (-1 == turnTargets[part]) {
				return true;
			}

			int bodyYaw = yawInterp.getPosition((byte) 1);
			int current = turnTargets[part];
			int delta = bodyYaw - current;
			if (delta >= -turnSpeed && delta <= turnSpeed) {
				turnTargets[part] = -1;

				for (int index = 0; index < SkeletonConfig.instance.parts.length; ++index) {
					if (turnTargets[index] != -1) {
						return true;
					}
				}

				turnTargets = null;
				return true;
			}

			if (delta > 0 && delta <= 8192 || delta <= -8192) {
				turnTargets[part] = current + turnSpeed & 16383;
			} else {
				turnTargets[part] = current - turnSpeed & 16383;
			}

			return false;
		} else {
			if (turnTargets[part] == -1) {
				turnTargets[part] = yawInterp.getPosition((byte) 1);
			}

			int current = turnTargets[part];
			int delta = targetAngle - current;
			if (delta >= -turnSpeed && delta <= turnSpeed) {
				turnTargets[part] = targetAngle;
				return true;
			}

			if (delta > 0 && delta <= 8192 || delta <= -8192) {
				turnTargets[part] = current + turnSpeed & 16383;
			} else {
				turnTargets[part] = current - turnSpeed & 16383;
			}

			return false;
		}
	}

	abstract int getSize();

	public abstract int getAnimSize();

	public abstract int getAnimSizeB();

	public abstract int getTurnRate(byte unused);

	public abstract int getTypeId(int unused);

	public abstract int getSizeB();

	public abstract int getTypeIdB();

	public abstract int getAnimationSetIdB();

	/**
	 * The size stored by setFootprint; the next three getters return the same.
	 */
	public int getFootprintSize() {
		return footprint * 193444009;
	}

	public int getFootprintSizeB(byte unused) {
		try {
			return footprint * 193444009;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bu(" + ')');
		}
	}

	public int getFootprintB() {
		return footprint * 193444009;
	}

	public int getFootprintC() {
		return footprint * 193444009;
	}

	/**
	 * Extra pick margin passed to Model.intersects; 0 for actors without a definition margin (a
	 * player picks with 0). PlayerNpc returns its definition's value.
	 */
	int getPickPadding(byte unused) {
		return 0;
	}

	int getPickPaddingB() {
		return 0;
	}

	int getPickPaddingC() {
		return 0;
	}

	int getPickPaddingD() {
		return 0;
	}

	int getPickPaddingE() {
		return 0;
	}

	int getPickPaddingF() {
		return 0;
	}

	/**
	 * Whether the actor's variant (transform) definition is available; true when the actor has no
	 * variants. PlayerNpc checks its definition's transforms.
	 */
	public boolean isVariantLoaded(byte unused) {
		return true;
	}

	public boolean isVariantLoadedB() {
		return true;
	}

	public boolean isVariantLoadedC() {
		return true;
	}

	public boolean isVariantLoadedD() {
		return true;
	}

	public abstract ChatLine getChatLine(int unused);

	public abstract ChatLine getChatLineB();

	public abstract boolean isVisible(byte unused);

	/**
	 * Steps the body yaw toward targetYaw and returns how far it moved this call. The rate comes
	 * from the frame set's turn acceleration and limit, or from yawTurnSpeed for both when the
	 * acceleration is zero. Zero movement resets turnTickCount and snaps the interpolator onto the
	 * target. While the body turns, x tilt leans with the turn direction and z tilt moves toward
	 * its target. Otherwise both relax to 0, and an axis with zero speed jumps straight to 0.
	 */
	public int advanceMoveAndStep() {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int previousYaw = -2060926475 * yawInterp.position;
		boolean turning;
		if (0 != -708285419 * frameSet.turnAcceleration) {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -708285419 * frameSet.turnAcceleration, -1894755519 * frameSet.turnMaxSpeed, 884168136);
		} else {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -632684351 * yawTurnSpeed, -632684351 * yawTurnSpeed, 173729588);
		}

		// yawChange is not masked, so its sign gives the turn direction used for the x lean below.
		int yawChange = -2060926475 * yawInterp.position - previousYaw;
		if (yawChange != 0) {
			turnTickCount -= 1167830033;
		} else {
			turnTickCount = 0;
			yawInterp.resetTo(-360609671 * targetYaw, 1989941025);
		}

		// turning comes from stepTowards and is read separately from yawChange: if it is true
		// while yawChange is 0, the negated lean is used.
		if (turning) {
			if (0 != -1642983007 * frameSet.tiltXAcceleration) {
				if (yawChange > 0) {
					tiltXInterp.stepTowards(-1600008633 * frameSet.turnTiltX, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -1358020296);
				} else {
					tiltXInterp.stepTowards(-(-1600008633 * frameSet.turnTiltX), -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, 880593272);
				}
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(-681791651 * frameSet.turnTiltZ, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, -205762102);
			}
		} else {
			if (-1642983007 * frameSet.tiltXAcceleration != 0) {
				tiltXInterp.stepTowards(0, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -1865608346);
			} else {
				tiltXInterp.resetTo(0, 1904353090);
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(0, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, 238776612);
			} else {
				tiltZInterp.resetTo(0, 2078297753);
			}
		}

		return yawChange;
	}

	/**
	 * Same as advanceMoveAndStep.
	 */
	public int advanceMovement() {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int previousYaw = -2060926475 * yawInterp.position;
		boolean turning;
		if (0 != -708285419 * frameSet.turnAcceleration) {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -708285419 * frameSet.turnAcceleration, -1894755519 * frameSet.turnMaxSpeed, -642754632);
		} else {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -632684351 * yawTurnSpeed, -632684351 * yawTurnSpeed, 1297536451);
		}

		int yawChange = -2060926475 * yawInterp.position - previousYaw;
		if (yawChange != 0) {
			turnTickCount -= 1167830033;
		} else {
			turnTickCount = 0;
			yawInterp.resetTo(-360609671 * targetYaw, 1799062586);
		}

		if (turning) {
			if (0 != -1642983007 * frameSet.tiltXAcceleration) {
				if (yawChange > 0) {
					tiltXInterp.stepTowards(-1600008633 * frameSet.turnTiltX, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -963333976);
				} else {
					tiltXInterp.stepTowards(-(-1600008633 * frameSet.turnTiltX), -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -1935224019);
				}
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(-681791651 * frameSet.turnTiltZ, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, 945818564);
			}
		} else {
			if (-1642983007 * frameSet.tiltXAcceleration != 0) {
				tiltXInterp.stepTowards(0, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, 1020282287);
			} else {
				tiltXInterp.resetTo(0, 1691420842);
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(0, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, -1035584436);
			} else {
				tiltZInterp.resetTo(0, 1935002619);
			}
		}

		return yawChange;
	}

	/**
	 * Same as advanceMoveAndStep.
	 */
	public int advanceMoveFull() {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int previousYaw = -2060926475 * yawInterp.position;
		boolean turning;
		if (0 != -708285419 * frameSet.turnAcceleration) {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -708285419 * frameSet.turnAcceleration, -1894755519 * frameSet.turnMaxSpeed, 1581197555);
		} else {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -632684351 * yawTurnSpeed, -632684351 * yawTurnSpeed, -1775949411);
		}

		int yawChange = -2060926475 * yawInterp.position - previousYaw;
		if (yawChange != 0) {
			turnTickCount -= 1167830033;
		} else {
			turnTickCount = 0;
			yawInterp.resetTo(-360609671 * targetYaw, 2016382457);
		}

		if (turning) {
			if (0 != -1642983007 * frameSet.tiltXAcceleration) {
				if (yawChange > 0) {
					tiltXInterp.stepTowards(-1600008633 * frameSet.turnTiltX, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, 1279399689);
				} else {
					tiltXInterp.stepTowards(-(-1600008633 * frameSet.turnTiltX), -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -1169890298);
				}
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(-681791651 * frameSet.turnTiltZ, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, 1397362133);
			}
		} else {
			if (-1642983007 * frameSet.tiltXAcceleration != 0) {
				tiltXInterp.stepTowards(0, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -1916652931);
			} else {
				tiltXInterp.resetTo(0, 1854780291);
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(0, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, 1343565850);
			} else {
				tiltZInterp.resetTo(0, 1834468590);
			}
		}

		return yawChange;
	}

	/**
	 * Same as advanceMoveAndStep.
	 */
	public int advanceMoveTick() {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int previousYaw = -2060926475 * yawInterp.position;
		boolean turning;
		if (0 != -708285419 * frameSet.turnAcceleration) {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -708285419 * frameSet.turnAcceleration, -1894755519 * frameSet.turnMaxSpeed, 1702033470);
		} else {
			turning = yawInterp.stepTowards(-360609671 * targetYaw, -632684351 * yawTurnSpeed, -632684351 * yawTurnSpeed, -1377040510);
		}

		int yawChange = -2060926475 * yawInterp.position - previousYaw;
		if (yawChange != 0) {
			turnTickCount -= 1167830033;
		} else {
			turnTickCount = 0;
			yawInterp.resetTo(-360609671 * targetYaw, 1674520250);
		}

		if (turning) {
			if (0 != -1642983007 * frameSet.tiltXAcceleration) {
				if (yawChange > 0) {
					tiltXInterp.stepTowards(-1600008633 * frameSet.turnTiltX, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, 248921715);
				} else {
					tiltXInterp.stepTowards(-(-1600008633 * frameSet.turnTiltX), -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -841814551);
				}
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(-681791651 * frameSet.turnTiltZ, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, -814381568);
			}
		} else {
			if (-1642983007 * frameSet.tiltXAcceleration != 0) {
				tiltXInterp.stepTowards(0, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -2136556621);
			} else {
				tiltXInterp.resetTo(0, 1844468315);
			}

			if (0 != -796909847 * frameSet.tiltZAcceleration) {
				tiltZInterp.stepTowards(0, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, 930571865);
			} else {
				tiltZInterp.resetTo(0, 1752137045);
			}
		}

		return yawChange;
	}

	/**
	 * Returns the world position on the actor's level: local x and z plus the world map base's
	 * offset, with local y unchanged. A new object is built on every call.
	 */
	public PackedCoord getSprite() {
		Vector3 position = getTransform().translation;
		TileCoord base = client.worldMap.getPosition((byte) -75);
		int worldX = -1830009344 * base.localX + (int) position.x;
		int worldY = (int) position.y;
		int worldZ = 198318592 * base.localY + (int) position.z;
		return new PackedCoord(level, worldX, worldY, worldZ);
	}

	/**
	 * Same as getSprite, with runtime exceptions wrapped.
	 */
	public PackedCoord getLabel(int unused) {
		try {
			Vector3 position = getTransform().translation;
			TileCoord base = client.worldMap.getPosition((byte) -18);
			int worldX = -1830009344 * base.localX + (int) position.x;
			int worldY = (int) position.y;
			int worldZ = 198318592 * base.localY + (int) position.z;
			return new PackedCoord(level, worldX, worldY, worldZ);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cd(" + ')');
		}
	}

	/**
	 * Tile position: local x and z shifted down 9 bits into 512-unit tiles, plus the base's tile
	 * offset. Example: local x 1300 is tile 2 before the base is added.
	 */
	public TileCoord getTileCoordinates() {
		Vector3 position = getTransform().translation;
		TileCoord base = client.worldMap.getPosition((byte) -77);
		int tileX = (int) position.x >> 9;
		int tileZ = (int) position.z >> 9;
		tileX += base.localX * 1288271395;
		tileZ += base.localY * -1358567155;
		return new TileCoord(level, tileX, tileZ);
	}

	/**
	 * Same as getTileCoordinates.
	 */
	public TileCoord getTileCoordinatesB() {
		Vector3 position = getTransform().translation;
		TileCoord base = client.worldMap.getPosition((byte) -68);
		int tileX = (int) position.x >> 9;
		int tileZ = (int) position.z >> 9;
		tileX += base.localX * 1288271395;
		tileZ += base.localY * -1358567155;
		return new TileCoord(level, tileX, tileZ);
	}

	/**
	 * Same as getSprite.
	 */
	public PackedCoord getOverlay() {
		Vector3 position = getTransform().translation;
		TileCoord base = client.worldMap.getPosition((byte) -111);
		int worldX = -1830009344 * base.localX + (int) position.x;
		int worldY = (int) position.y;
		int worldZ = 198318592 * base.localY + (int) position.z;
		return new PackedCoord(level, worldX, worldY, worldZ);
	}

	/**
	 * Same as getSprite.
	 */
	public PackedCoord getLayer() {
		Vector3 position = getTransform().translation;
		TileCoord base = client.worldMap.getPosition((byte) -89);
		int worldX = -1830009344 * base.localX + (int) position.x;
		int worldY = (int) position.y;
		int worldZ = 198318592 * base.localY + (int) position.z;
		return new PackedCoord(level, worldX, worldY, worldZ);
	}

	/**
	 * Same as getTileCoordinates, with exceptions wrapped.
	 */
	public TileCoord getTileCoordinatesAt(int unused) {
		try {
			Vector3 position = getTransform().translation;
			TileCoord base = client.worldMap.getPosition((byte) -124);
			int tileX = (int) position.x >> 9;
			int tileZ = (int) position.z >> 9;
			tileX += base.localX * 1288271395;
			tileZ += base.localY * -1358567155;
			return new TileCoord(level, tileX, tileZ);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.ce(" + ')');
		}
	}

	/**
	 * Height is the frame set's heightOverride when it is not -1, else 200 when heightOffset reads
	 * -32768, else the negated heightOffset reading. When a scene is set and the actor's tile lies
	 * in 1..width-1 by 1..height-1, the cost of the ground object on that tile is added. Example:
	 * a reading of -150 with a ground cost of 20 gives 170.
	 */
	public int getHeightAt(int unused) {
		try {
			ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
			int height;
			if (-1882031955 * frameSet.heightOverride != -1) {
				height = frameSet.heightOverride * -1882031955;
			} else if (-32768 == 938090063 * heightOffset) {
				height = 200;
			} else {
				height = -(heightOffset * 938090063);
			}

			Vector3 position = this.getTransform().translation;
			int tileX = (int) position.x >> 9;
			int tileZ = (int) position.z >> 9;
			if (null != scene && tileX >= 1 && tileZ >= 1 && tileX <= client.worldMap.getWidthTiles((byte) -48) - 1
					&& tileZ <= client.worldMap.getHeightTiles(-539190429) - 1) {
				// A ground object of any type other than TileSceneEntity makes the cast throw
				// ClassCastException.
				SceneTile tile = scene.tiles[level][tileX][tileZ];
				if (null != tile && null != tile.groundObject) {
					TileSceneEntity ground = (TileSceneEntity) tile.groundObject;
					return height + ground.cost;
				} else {
					return height;
				}
			} else {
				return height;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.br(" + ')');
		}
	}

	/**
	 * Same as getHeightAt, without wrapping exceptions.
	 */
	public int getLocalHeight() {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int height;
		if (-1882031955 * frameSet.heightOverride != -1) {
			height = frameSet.heightOverride * -1882031955;
		} else if (-32768 == heightOffset * 938090063) {
			height = 200;
		} else {
			height = -(heightOffset * 938090063);
		}

		Vector3 position = getTransform().translation;
		int tileX = (int) position.x >> 9;
		int tileZ = (int) position.z >> 9;
		if (null == scene || tileX < 1 || tileZ < 1 || tileX > client.worldMap.getWidthTiles((byte) -2) - 1
				|| tileZ > client.worldMap.getHeightTiles(-1191159947) - 1) {
			return height;
		}

		SceneTile tile = scene.tiles[level][tileX][tileZ];
		if (null != tile && null != tile.groundObject) {
			TileSceneEntity ground = (TileSceneEntity) tile.groundObject;
			return height + ground.cost;
		}

		return height;
	}

	/**
	 * Same as getHeightAt, without wrapping exceptions.
	 */
	public int getLocalHeightFull() {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		int height;
		if (-1882031955 * frameSet.heightOverride != -1) {
			height = frameSet.heightOverride * -1882031955;
		} else if (-32768 == heightOffset * 938090063) {
			height = 200;
		} else {
			height = -(heightOffset * 938090063);
		}

		Vector3 position = getTransform().translation;
		int tileX = (int) position.x >> 9;
		int tileZ = (int) position.z >> 9;
		if (null == scene || tileX < 1 || tileZ < 1 || tileX > client.worldMap.getWidthTiles((byte) 25) - 1
				|| tileZ > client.worldMap.getHeightTiles(683573021) - 1) {
			return height;
		}

		SceneTile tile = scene.tiles[level][tileX][tileZ];
		if (null != tile && null != tile.groundObject) {
			TileSceneEntity ground = (TileSceneEntity) tile.groundObject;
			return height + ground.cost;
		}

		return height;
	}

	/**
	 * Does nothing for an actor that cannot turn, meaning zero turn acceleration and zero
	 * yawTurnSpeed. Otherwise it sets targetYaw to the equivalent of angle nearest the current yaw,
	 * which may lie below 0 or above 16383. From 100 toward 16300, the masked delta is 16200, so
	 * the target becomes -84, a short turn the other way.
	 */
	public void setFacing(int angle) {
		if (0 == getAnimationFrameSet((byte) 8).turnAcceleration * -708285419 && -632684351 * yawTurnSpeed == 0) {
			return;
		}
		// The delta below is measured from the wrapped position, so the stored target lies within
		// half a turn of it.
		yawInterp.wrapPosition(-2107695729);
		int delta = angle - -2060926475 * yawInterp.position & 16383;
		if (delta > 8192) {
			targetYaw = -1362730551 * (-2060926475 * yawInterp.position - (16384 - delta));
		} else {
			targetYaw = -1362730551 * (-2060926475 * yawInterp.position + delta);
		}
	}

	/**
	 * Same as setFacing, with exceptions wrapped.
	 */
	public void faceAngle(int angle, byte unused) {
		try {
			if (0 == getAnimationFrameSet((byte) 8).turnAcceleration * -708285419 && -632684351 * yawTurnSpeed == 0) {
				return;
			}
			yawInterp.wrapPosition(-2107695729);
			int delta = angle - -2060926475 * yawInterp.position & 16383;
			if (delta > 8192) {
				targetYaw = -1362730551 * (-2060926475 * yawInterp.position - (16384 - delta));
			} else {
				targetYaw = -1362730551 * (-2060926475 * yawInterp.position + delta);
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.u(" + ')');
		}
	}

	/**
	 * Same as setFacing.
	 */
	public void snapTargetYaw(int angle) {
		if (0 == getAnimationFrameSet((byte) 8).turnAcceleration * -708285419 && -632684351 * yawTurnSpeed == 0) {
			return;
		}
		yawInterp.wrapPosition(-2107695729);
		int delta = angle - -2060926475 * yawInterp.position & 16383;
		if (delta > 8192) {
			targetYaw = -1362730551 * (-2060926475 * yawInterp.position - (16384 - delta));
		} else {
			targetYaw = -1362730551 * (-2060926475 * yawInterp.position + delta);
		}
	}

	/**
	 * Same as setFacing.
	 */
	public void setFaceAngle(int angle) {
		if (0 == getAnimationFrameSet((byte) 8).turnAcceleration * -708285419 && -632684351 * yawTurnSpeed == 0) {
			return;
		}
		yawInterp.wrapPosition(-2107695729);
		int delta = angle - -2060926475 * yawInterp.position & 16383;
		if (delta > 8192) {
			targetYaw = -1362730551 * (-2060926475 * yawInterp.position - (16384 - delta));
		} else {
			targetYaw = -1362730551 * (-2060926475 * yawInterp.position + delta);
		}
	}

	/**
	 * Sets the target to the masked angle and snaps yawInterp onto it, so no turn is animated.
	 * force applies it even to an actor that cannot turn. Example: angle 16500 becomes 116.
	 */
	public void setYawTarget(int angle, boolean force) {
		ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
		if (force || 0 != -708285419 * frameSet.turnAcceleration || 0 != -632684351 * yawTurnSpeed) {
			targetYaw = -1362730551 * (angle & 16383);
			yawInterp.resetTo(targetYaw * -360609671, 1779170057);
		}
	}

	/**
	 * Same as setYawTarget, with exceptions wrapped.
	 */
	public void setYawWithFlag(int angle, boolean force, int unused) {
		try {
			ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
			if (force || 0 != -708285419 * frameSet.turnAcceleration || 0 != -632684351 * yawTurnSpeed) {
				targetYaw = -1362730551 * (angle & 16383);
				yawInterp.resetTo(targetYaw * -360609671, 1593570190);
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.v(" + ')');
		}
	}

	/**
	 * An id that is already loaded returns true without reloading. Otherwise ObjectDef.loadModels
	 * is asked; on success loadedId takes the id and the listeners get the new frames. On a null
	 * result, currentSequence becomes null while loadedId keeps its previous value, and false is
	 * returned.
	 */
	boolean loadSequence(int id, int unused) {
		try {
			if (id == 2064734151 * loadedId) {
				return true;
			} else {
				currentSequence = ObjectDef.loadModels(id, null, null, true);
				if (null == currentSequence) {
					return false;
				} else {
					loadedId = 1451178487 * id;
					PooledPointerEvent.notifyListeners(currentSequence.frames, 1082761977);
					return true;
				}
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.ch(" + ')');
		}
	}

	/**
	 * Releases the loaded id through ObjectDef.releaseModel and clears currentSequence; with
	 * loadedId reading -1, nothing happens. pendingId is kept, so a later hasPendingLoad loads it
	 * again.
	 */
	void unloadSequence(int unused) {
		try {
			if (loadedId * 2064734151 != -1) {
				ObjectDef.releaseModel(2064734151 * loadedId);
				currentSequence = null;
				loadedId = -1451178487;
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cv(" + ')');
		}
	}

	/**
	 * Same as unloadSequence.
	 */
	void unloadIfLoaded() {
		if (loadedId * 2064734151 != -1) {
			ObjectDef.releaseModel(2064734151 * loadedId);
			currentSequence = null;
			loadedId = -1451178487;
		}
	}

	/**
	 * Same as unloadSequence.
	 */
	void unloadIfLoadedB() {
		if (loadedId * 2064734151 != -1) {
			ObjectDef.releaseModel(2064734151 * loadedId);
			currentSequence = null;
			loadedId = -1451178487;
		}
	}

	/**
	 * Same as unloadSequence.
	 */
	void unloadIfLoadedC() {
		if (loadedId * 2064734151 != -1) {
			ObjectDef.releaseModel(2064734151 * loadedId);
			currentSequence = null;
			loadedId = -1451178487;
		}
	}

	/**
	 * A different loaded sequence is released at once. The same id keeps its loaded sequence, so
	 * the next hasPendingLoad returns true without loading again.
	 */
	public void setPendingState(int id, int unused) {
		try {
			if (2064734151 * loadedId != id) {
				unloadSequence(-139932935);
			}

			pendingId = -266768791 * id;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.ca(" + ')');
		}
	}

	/**
	 * Same as setPendingState.
	 */
	public void setPendingStateT(int id) {
		if (2064734151 * loadedId != id) {
			unloadSequence(-856300995);
		}

		pendingId = -266768791 * id;
	}

	/**
	 * Same as setPendingState.
	 */
	public void setPendingStateW(int id) {
		if (2064734151 * loadedId != id) {
			unloadSequence(-45606188);
		}

		pendingId = -266768791 * id;
	}

	/**
	 * Same as setPendingState.
	 */
	public void setPendingStateG(int id) {
		if (2064734151 * loadedId != id) {
			unloadSequence(418614771);
		}

		pendingId = -266768791 * id;
	}

	/**
	 * No pending id gives false; otherwise loadSequence loads or confirms the pending sequence.
	 */
	boolean tryLoadPending() {
		if (-1 == pendingId * 1049297369) {
			return false;
		} else {
			return loadSequence(pendingId * 1049297369, -663810645);
		}
	}

	/**
	 * Same as tryLoadPending.
	 */
	boolean tryLoadPendingB() {
		if (-1 == pendingId * 1049297369) {
			return false;
		} else {
			return loadSequence(pendingId * 1049297369, -1430298049);
		}
	}

	/**
	 * Same as tryLoadPending.
	 */
	boolean tryLoadPendingC() {
		if (-1 == pendingId * 1049297369) {
			return false;
		} else {
			return loadSequence(pendingId * 1049297369, -1702209642);
		}
	}

	/**
	 * Same as tryLoadPending.
	 */
	boolean tryLoadPendingD() {
		if (-1 == pendingId * 1049297369) {
			return false;
		} else {
			return loadSequence(pendingId * 1049297369, -1501907274);
		}
	}

	/**
	 * The gate used by the sequence-driven calls: false with no pending id, else loadSequence's
	 * result for that id.
	 */
	boolean hasPendingLoad(int unused) {
		try {
			if (-1 == pendingId * 1049297369) {
				return false;
			} else {
				return loadSequence(pendingId * 1049297369, -1092281211);
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.cp(" + ')');
		}
	}

	/**
	 * Same as loadSequence, without wrapping exceptions.
	 */
	boolean loadSequenceById(int id) {
		if (id == 2064734151 * loadedId) {
			return true;
		} else {
			currentSequence = ObjectDef.loadModels(id, null, null, true);
			if (null == currentSequence) {
				return false;
			} else {
				loadedId = 1451178487 * id;
				PooledPointerEvent.notifyListeners(currentSequence.frames, 1082761977);
				return true;
			}
		}
	}

	/**
	 * Same as loadSequence, without wrapping exceptions.
	 */
	boolean loadSequenceCheck(int id) {
		if (id == 2064734151 * loadedId) {
			return true;
		} else {
			currentSequence = ObjectDef.loadModels(id, null, null, true);
			if (null == currentSequence) {
				return false;
			} else {
				loadedId = 1451178487 * id;
				PooledPointerEvent.notifyListeners(currentSequence.frames, 1082761977);
				return true;
			}
		}
	}

	public abstract boolean isMoving();

	/**
	 * Same as advanceMoveAndStep, with exceptions wrapped.
	 */
	public int stepMovement(int unused) {
		try {
			ActorAnimationSet frameSet = getAnimationFrameSet((byte) 8);
			int previousYaw = -2060926475 * yawInterp.position;
			boolean turning;
			if (0 != -708285419 * frameSet.turnAcceleration) {
				turning = yawInterp.stepTowards(-360609671 * targetYaw, -708285419 * frameSet.turnAcceleration, -1894755519 * frameSet.turnMaxSpeed, 1344550612);
			} else {
				turning = yawInterp.stepTowards(-360609671 * targetYaw, -632684351 * yawTurnSpeed, -632684351 * yawTurnSpeed, -684742029);
			}

			int yawChange = -2060926475 * yawInterp.position - previousYaw;
			if (yawChange != 0) {
				turnTickCount -= 1167830033;
			} else {
				turnTickCount = 0;
				yawInterp.resetTo(-360609671 * targetYaw, 1980034040);
			}

			if (turning) {
				if (0 != -1642983007 * frameSet.tiltXAcceleration) {
					if (yawChange > 0) {
						tiltXInterp.stepTowards(-1600008633 * frameSet.turnTiltX, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -305401198);
					} else {
						tiltXInterp.stepTowards(-(-1600008633 * frameSet.turnTiltX), -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, -786963199);
					}
				}

				if (0 != -796909847 * frameSet.tiltZAcceleration) {
					tiltZInterp.stepTowards(-681791651 * frameSet.turnTiltZ, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, 1743520903);
				}
			} else {
				if (-1642983007 * frameSet.tiltXAcceleration != 0) {
					tiltXInterp.stepTowards(0, -1642983007 * frameSet.tiltXAcceleration, 786356289 * frameSet.tiltXMaxSpeed, 1184398871);
				} else {
					tiltXInterp.resetTo(0, 1620308758);
				}

				if (0 != -796909847 * frameSet.tiltZAcceleration) {
					tiltZInterp.stepTowards(0, -796909847 * frameSet.tiltZAcceleration, 1624555815 * frameSet.tiltZMaxSpeed, -2124017569);
				} else {
					tiltZInterp.resetTo(0, 2026445637);
				}
			}

			return yawChange;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bm(" + ')');
		}
	}

	/**
	 * Stores one timed entry in the fixed slot pool. When a slot is free, the first one found from
	 * slotCursor onward, wrapping, is taken. When none is free, the definition's priority value
	 * chooses a victim: 0 replaces the earliest expiry, and 1 replaces the lowest slotPriorities
	 * entry if it is below the new priority. A value of -1, or any negative id, drops the entry,
	 * and any other value replaces slot 0. Expiry is cycle + delay + the definition's weight
	 * value, with no weight for a negative id.
	 */
	public final void insertSlotEntry(int id, int priority, int type, int value, int cycle, int delay, byte unused) {
		try {
			boolean allExpired = true;
			boolean allActive = true;
			// A slot counts as busy only while its expiry is above cycle.
			for (int index = 0; index < 1725228319 * FlagSettings.terrain.size; ++index) {
				if (slotExpiry[index] > cycle) {
					allExpired = false;
				} else {
					allActive = false;
				}
			}

			int target = -1;
			int replaceMode = -1;
			int extraDelay = 0;
			if (id >= 0) {
				TextureSlotDefinition definition = ObjectModelCache.manager.getDefinitionFlagged(id, (byte) 68);
				replaceMode = 147062325 * definition.priority;
				extraDelay = 1730239403 * definition.weight;
			}

			if (!allActive) {
				if (allExpired) {
					slotCursor = 0;
				}

				// Example with four slots, expiries {50, 10, 60, 70}, cycle 20 and slotCursor 0:
				// slot 0 is busy and slot 1 is free, so target is 1 and slotCursor ends at 2.
				for (int attempt = 0; attempt < FlagSettings.terrain.size * 1725228319; ++attempt) {
					byte cursor = slotCursor;
					// The cursor is a byte, so the wrap stays in range for slot counts up to 128.
					slotCursor = (byte) ((slotCursor + 1) % (1725228319 * FlagSettings.terrain.size));
					if (slotExpiry[cursor] <= cycle) {
						target = cursor;
						break;
					}
				}
			} else {
				if (-1 == replaceMode) {
					return;
				}

				// Every slot is busy: replace the one with the lowest expiry or priority.
				target = 0;
				// Modes other than 0 and 1 leave lowest at 0, and the loop selects nothing, so
				// slot 0 is replaced.
				int lowest = 0;
				if (replaceMode == 0) {
					lowest = slotExpiry[0];
				} else if (replaceMode == 1) {
					lowest = slotPriorities[0];
				}

				for (int index = 1; index < 1725228319 * FlagSettings.terrain.size; ++index) {
					if (0 == replaceMode) {
						if (slotExpiry[index] < lowest) {
							target = index;
							lowest = slotExpiry[index];
						}
					} else if (replaceMode == 1 && slotPriorities[index] < lowest) {
						target = index;
						lowest = slotPriorities[index];
					}
				}

				// An equal priority keeps the old entry.
				if (1 == replaceMode && lowest >= priority) {
					return;
				}
			}

			if (target < 0) {
				return;
			}

			slotIds[target] = id;
			slotPriorities[target] = priority;
			slotTypes[target] = type;
			slotValues[target] = value;
			// Example: cycle 20, delay 5 and a weight value of 3 give an expiry of 28.
			slotExpiry[target] = extraDelay + cycle + delay;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bs(" + ')');
		}
	}

	/**
	 * Same as insertSlotEntry, without wrapping exceptions.
	 */
	public final void insertSlotEntryAt(int id, int priority, int type, int value, int cycle, int delay) {
		boolean allExpired = true;
		boolean allActive = true;
		for (int index = 0; index < 1725228319 * FlagSettings.terrain.size; ++index) {
			if (slotExpiry[index] > cycle) {
				allExpired = false;
			} else {
				allActive = false;
			}
		}

		int target = -1;
		int replaceMode = -1;
		int extraDelay = 0;
		if (id >= 0) {
			TextureSlotDefinition definition = ObjectModelCache.manager.getDefinitionFlagged(id, (byte) 70);
			replaceMode = 147062325 * definition.priority;
			extraDelay = 1730239403 * definition.weight;
		}

		if (!allActive) {
			if (allExpired) {
				slotCursor = 0;
			}

			for (int attempt = 0; attempt < FlagSettings.terrain.size * 1725228319; ++attempt) {
				byte cursor = slotCursor;
				slotCursor = (byte) ((slotCursor + 1) % (1725228319 * FlagSettings.terrain.size));
				if (slotExpiry[cursor] <= cycle) {
					target = cursor;
					break;
				}
			}
		} else {
			if (-1 == replaceMode) {
				return;
			}

			target = 0;
			int lowest = 0;
			if (replaceMode == 0) {
				lowest = slotExpiry[0];
			} else if (replaceMode == 1) {
				lowest = slotPriorities[0];
			}

			for (int index = 1; index < 1725228319 * FlagSettings.terrain.size; ++index) {
				if (0 == replaceMode) {
					if (slotExpiry[index] < lowest) {
						target = index;
						lowest = slotExpiry[index];
					}
				} else if (replaceMode == 1 && slotPriorities[index] < lowest) {
					target = index;
					lowest = slotPriorities[index];
				}
			}

			if (1 == replaceMode && lowest >= priority) {
				return;
			}
		}

		if (target < 0) {
			return;
		}

		slotIds[target] = id;
		slotPriorities[target] = priority;
		slotTypes[target] = type;
		slotValues[target] = value;
		slotExpiry[target] = extraDelay + cycle + delay;
	}

	/**
	 * Same as insertSlotEntry, without wrapping exceptions.
	 */
	public final void insertSlotEntryTimed(int id, int priority, int type, int value, int cycle, int delay) {
		boolean allExpired = true;
		boolean allActive = true;
		for (int index = 0; index < 1725228319 * FlagSettings.terrain.size; ++index) {
			if (slotExpiry[index] > cycle) {
				allExpired = false;
			} else {
				allActive = false;
			}
		}

		int target = -1;
		int replaceMode = -1;
		int extraDelay = 0;
		if (id >= 0) {
			TextureSlotDefinition definition = ObjectModelCache.manager.getDefinitionFlagged(id, (byte) 125);
			replaceMode = 147062325 * definition.priority;
			extraDelay = 1730239403 * definition.weight;
		}

		if (!allActive) {
			if (allExpired) {
				slotCursor = 0;
			}

			for (int attempt = 0; attempt < FlagSettings.terrain.size * 1725228319; ++attempt) {
				byte cursor = slotCursor;
				slotCursor = (byte) ((slotCursor + 1) % (1725228319 * FlagSettings.terrain.size));
				if (slotExpiry[cursor] <= cycle) {
					target = cursor;
					break;
				}
			}
		} else {
			if (-1 == replaceMode) {
				return;
			}

			target = 0;
			int lowest = 0;
			if (replaceMode == 0) {
				lowest = slotExpiry[0];
			} else if (replaceMode == 1) {
				lowest = slotPriorities[0];
			}

			for (int index = 1; index < 1725228319 * FlagSettings.terrain.size; ++index) {
				if (0 == replaceMode) {
					if (slotExpiry[index] < lowest) {
						target = index;
						lowest = slotExpiry[index];
					}
				} else if (replaceMode == 1 && slotPriorities[index] < lowest) {
					target = index;
					lowest = slotPriorities[index];
				}
			}

			if (1 == replaceMode && lowest >= priority) {
				return;
			}
		}

		if (target < 0) {
			return;
		}

		slotIds[target] = id;
		slotPriorities[target] = priority;
		slotTypes[target] = type;
		slotValues[target] = value;
		slotExpiry[target] = extraDelay + cycle + delay;
	}

	/**
	 * Same as insertSlotEntry, without wrapping exceptions.
	 */
	public final void insertRangedSlot(int id, int priority, int type, int value, int cycle, int delay) {
		boolean allExpired = true;
		boolean allActive = true;
		for (int index = 0; index < 1725228319 * FlagSettings.terrain.size; ++index) {
			if (slotExpiry[index] > cycle) {
				allExpired = false;
			} else {
				allActive = false;
			}
		}

		int target = -1;
		int replaceMode = -1;
		int extraDelay = 0;
		if (id >= 0) {
			TextureSlotDefinition definition = ObjectModelCache.manager.getDefinitionFlagged(id, (byte) 61);
			replaceMode = 147062325 * definition.priority;
			extraDelay = 1730239403 * definition.weight;
		}

		if (!allActive) {
			if (allExpired) {
				slotCursor = 0;
			}

			for (int attempt = 0; attempt < FlagSettings.terrain.size * 1725228319; ++attempt) {
				byte cursor = slotCursor;
				slotCursor = (byte) ((slotCursor + 1) % (1725228319 * FlagSettings.terrain.size));
				if (slotExpiry[cursor] <= cycle) {
					target = cursor;
					break;
				}
			}
		} else {
			if (-1 == replaceMode) {
				return;
			}

			target = 0;
			int lowest = 0;
			if (replaceMode == 0) {
				lowest = slotExpiry[0];
			} else if (replaceMode == 1) {
				lowest = slotPriorities[0];
			}

			for (int index = 1; index < 1725228319 * FlagSettings.terrain.size; ++index) {
				if (0 == replaceMode) {
					if (slotExpiry[index] < lowest) {
						target = index;
						lowest = slotExpiry[index];
					}
				} else if (replaceMode == 1 && slotPriorities[index] < lowest) {
					target = index;
					lowest = slotPriorities[index];
				}
			}

			if (1 == replaceMode && lowest >= priority) {
				return;
			}
		}

		if (target < 0) {
			return;
		}

		slotIds[target] = id;
		slotPriorities[target] = priority;
		slotTypes[target] = type;
		slotValues[target] = value;
		slotExpiry[target] = extraDelay + cycle + delay;
	}

	/**
	 * Same as insertSlotEntry, without wrapping exceptions.
	 */
	public final void insertSlotEntryAlt(int id, int priority, int type, int value, int cycle, int delay) {
		boolean allExpired = true;
		boolean allActive = true;
		for (int index = 0; index < 1725228319 * FlagSettings.terrain.size; ++index) {
			if (slotExpiry[index] > cycle) {
				allExpired = false;
			} else {
				allActive = false;
			}
		}

		int target = -1;
		int replaceMode = -1;
		int extraDelay = 0;
		if (id >= 0) {
			TextureSlotDefinition definition = ObjectModelCache.manager.getDefinitionFlagged(id, (byte) 18);
			replaceMode = 147062325 * definition.priority;
			extraDelay = 1730239403 * definition.weight;
		}

		if (!allActive) {
			if (allExpired) {
				slotCursor = 0;
			}

			for (int attempt = 0; attempt < FlagSettings.terrain.size * 1725228319; ++attempt) {
				byte cursor = slotCursor;
				slotCursor = (byte) ((slotCursor + 1) % (1725228319 * FlagSettings.terrain.size));
				if (slotExpiry[cursor] <= cycle) {
					target = cursor;
					break;
				}
			}
		} else {
			if (-1 == replaceMode) {
				return;
			}

			target = 0;
			int lowest = 0;
			if (replaceMode == 0) {
				lowest = slotExpiry[0];
			} else if (replaceMode == 1) {
				lowest = slotPriorities[0];
			}

			for (int index = 1; index < 1725228319 * FlagSettings.terrain.size; ++index) {
				if (0 == replaceMode) {
					if (slotExpiry[index] < lowest) {
						target = index;
						lowest = slotExpiry[index];
					}
				} else if (replaceMode == 1 && slotPriorities[index] < lowest) {
					target = index;
					lowest = slotPriorities[index];
				}
			}

			if (1 == replaceMode && lowest >= priority) {
				return;
			}
		}

		if (target < 0) {
			return;
		}

		slotIds[target] = id;
		slotPriorities[target] = priority;
		slotTypes[target] = type;
		slotValues[target] = value;
		slotExpiry[target] = extraDelay + cycle + delay;
	}

	/**
	 * Only the two counters are cleared; the path arrays keep their contents. The argument is
	 * ignored.
	 */
	public final void resetHitState(int unused) {
		try {
			pathLength = 0;
			animStartPathLength = 0;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.bj(" + ')');
		}
	}

	/**
	 * Probes which renderers work, records the results as flag bits and values in a new
	 * ComponentSync, and picks a quality level from the benchmark scores. On an OS name starting
	 * with "win", the dx7, dx9 and gl probes are all candidates; elsewhere only dx9 and gl are.
	 * Settings mode 0 is restored before the result is decided.
	 */
	static ComponentSync probeSystemCapabilities(int unused) {
		try {
			ComponentSync result = new ComponentSync();
			boolean supportsDx7 = false;
			boolean supportsDx9;
			boolean supportsGl;
			if (ClientReset.osName.startsWith("win")) {
				supportsDx7 = true;
				supportsDx9 = true;
				supportsGl = true;
			} else {
				supportsDx9 = true;
				supportsGl = true;
			}
			// Each skip flag records its own bit (16, 32, 16384) and removes one probe.
			if (ClientStateSync.skipProbeOne) {
				result.addFlags(16, 1194175681);
				supportsDx9 = false;
			}
			if (ClientStateSync.skipProbeThree) {
				result.addFlags(32, 2072850609);
				supportsDx7 = false;
			}
			if (ClientStateSync.skipProbeFive) {
				result.addFlags(16384, 1723178340);
				supportsGl = false;
			}
			// With neither the dx9 nor the dx7 probe left, preset 1 is applied without running any
			// benchmark, even if gl is still allowed.
			if (!supportsDx9 && !supportsDx7) {
				CacheLoadTask.applyQualityPreset(result, (byte) 1);
				return result;
			}
			int dx9Result = -1;
			int dx7Result = -1;
			int glResult = -1;
			if (supportsDx7) {
				try {
					// Each probe writes its mode into the settings, saves the cache file, runs
					// runRenderBenchmark for that mode with 1000, and sets a success bit if the
					// settings copy reports that mode afterwards. Any exception sets a failure bit
					// instead (4096, 32768, 2048).
					ClientState.settings.readPacketData(ClientState.settings.variables, 3, (byte) 14);
					IntHashTable.writeCacheFile((byte) 112);
					dx7Result = LinkedNodeList.runRenderBenchmark(3, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) -85) == 3) {
						result.addFlags(4, 10654109);
						RendererInfo device = LinkList.dataFile.getRendererInfo();
						// The version is masked to its low 48 bits before the vendor check.
						long driverVersion = -4550552219027649663L * device.driverVersion & 0xffffffffffffL;
						// Vendor ids 4098 and 4318 need a minimum driver version.
						switch (device.vendorId * 713754737) {
							case 4098: {
								boolean supported = driverVersion >= 60129613779L;
								// A driver below the minimum also turns off the dx9 probe.
								supportsDx9 &= supported;
								if (!supported) {
									result.addFlags(512, 1856279510);
								}
								break;
							}
							case 4318: {
								boolean supported = driverVersion >= 64425238954L;
								supportsDx9 &= supported;
								if (!supported) {
									result.addFlags(256, -990231601);
								}
								break;
							}
							default:
								break;
						}
					}
				} catch (Exception ex) {
					result.addFlags(4096, 1816493439);
				}
			}
			if (supportsGl) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 5, (byte) 14);
					IntHashTable.writeCacheFile((byte) 122);
					glResult = LinkedNodeList.runRenderBenchmark(5, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) 76) == 5) {
						result.addFlags(8192, -484196508);
					}
				} catch (Exception ex) {
					result.addFlags(32768, -2040544380);
				}
			}
			if (supportsDx9) {
				try {
					ClientState.settings.readPacketData(ClientState.settings.variables, 4, (byte) 14);
					IntHashTable.writeCacheFile((byte) 32);
					dx9Result = LinkedNodeList.runRenderBenchmark(1, 1000, -10227786);
					if (ClientState.settings.variablesCopy.getRawValue((byte) 54) == 1) {
						result.addFlags(2, 292724480);
					}
				} catch (Exception ex) {
					result.addFlags(2048, -429512294);
				}
			}
			// Mode 0 is written back after the probes run. Each probe catches its own exceptions,
			// so this line is reached even when one fails.
			ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
			// With no dx benchmark result, preset 1 is applied, as when both were skipped; the gl
			// result alone does not choose a quality.
			if (-1 == dx9Result && dx7Result == -1) {
				CacheLoadTask.applyQualityPreset(result, (byte) 1);
				return result;
			}
			result.setValue(3, dx7Result, -1861908150);
			result.setValue(1, dx9Result, -1479894897);
			result.setValue(5, glResult, -1413390342);
			// The dx7 score is multiplied by 1.3. The cast truncates, so the -1 no-result marker
			// stays -1. Example: dx7 80000 and dx9 100000 give 104000, which beats 100000, so
			// level 3 is applied with dx9's 100000. With dx7 -1 and dx9 50000, the else branch
			// runs with 50000.
			int scaledDx7 = (int) (dx7Result * 1.3F);
			if (scaledDx7 > 100000 && dx9Result > 100000 || scaledDx7 > dx9Result) {
				ClientStateSync.applyQualityLevel(result, 3, -1 == dx9Result ? scaledDx7 : dx9Result);
			} else {
				ClientStateSync.applyQualityLevel(result, 1, scaledDx7 == -1 ? dx9Result : scaledDx7);
			}
			return result;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.g(" + ')');
		}
	}

	/**
	 * Moves intStackPointer by one fixed step and writes the friends setting's scaled value in the
	 * slot just below the new pointer. The byte is ignored.
	 */
	static final void pushFieldValue(ScriptState frame, byte unused) {
		try {
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.friends.getScaled((byte) 51);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.aoz(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, ordered kindTwo, kindOne, kindZero.
	 */
	static ActionKind[] getDefaultTypes(byte unused) {
		try {
			return new ActionKind[] { ActionKind.kindTwo, ActionKind.kindOne, ActionKind.kindZero };
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "acn.y(" + ')');
		}
	}

	boolean onScreen;
	// Tested by 002 SceneObjectInfo before other actors on a picked tile get menu options; nothing in the tree sets it.
	public boolean interactive;

	/**
	 * Every call throws IllegalStateException.
	 */
	void setRotation(Quaternion rotation) {
		throw new IllegalStateException("ActorBase.setRotation: what it does is not in the tree");
	}
}
