/**
 * Keeps the animation and model state of one placed scene object: which definition it was built
 * from, its current and delayed animation, and the last model built for it. The route methods pick
 * an animation from the definition (after resolving any transform) and start or stop `route`.
 * `updateRoute` ticks `route` by the frames elapsed since `lastUpdate`, and promotes a delayed
 * animation once its delay runs out. `prepareModel` and its variants run per draw: resolve the
 * definition, restart the animation if the definition changed, tick, then build or reuse a model
 * and optionally add it to the collision flags, which `releaseModel` undoes. The static methods
 * read their arguments from a script int stack.
 */
public class EntityView {

	/**
	 * Effect tracker created by the draw methods when a model carries scene objects or script ops;
	 * a new one replaces it once `finished` is set.
	 */
	EntityTracker tracker;
	byte plane;

	/**
	 * Animated group whose transform translation gives this object's position for collision and
	 * height lookups; every ObjectAnimation created here is built on it.
	 */
	AnimatedEntity scene;
	/**
	 * Computed once in the constructor. It requires animation enabled in the context, a definition
	 * that supports movement, and no secondary model. It gates collision registration in
	 * prepareModel, and it is what every boolean getter below returns.
	 */
	boolean movable;
	/**
	 * Size from the constructor. Model builds pass it through unchanged, except that a value
	 * reading back as 11 is passed as 10.
	 */
	int footprint;
	/**
	 * Offset passed to model builds; 4 is added to it when footprint reads back as 11.
	 */
	int offset;
	boolean usesSecondaryModel = false;
	/**
	 * Definition id seen by the last prepareModel call. Its initial value is also what it is reset
	 * to when the definition resolves to null, so the next non-null definition counts as changed.
	 */
	int stateId = -382780857;
	/**
	 * Current animation; created in the constructor and replaced only when a delayed animation is
	 * promoted, so it is never null after construction.
	 */
	AnimationFrame route;
	/**
	 * Set true once the model has been added to the collision flags. While true, prepareModel
	 * refuses further registration. It is cleared by an animation start, by a tick when the
	 * DefLookup setting is 2, or by the removal step in prepareModel.
	 */
	boolean dirty;
	/**
	 * Frame counter at the last tick; elapsed frames for the next tick are measured from it.
	 */
	int lastUpdate;
	/**
	 * Four-entry array passed to collision add and remove; allocated lazily for animated models
	 * and set to null for static ones.
	 */
	boolean[] flags;
	LocDefinitionLoader sceneManager;
	/**
	 * True while an explicitly requested animation is playing. It stops prepareModel from
	 * replacing the animation when the definition id changes, and it is cleared when `route` ends.
	 */
	boolean pending;
	/**
	 * Handle currently added to the collision flags; a non-null value is what makes releaseModel
	 * remove it.
	 */
	CacheHandle cacheKey;
	/**
	 * Delayed animation, held here until its delay is over and updateRoute moves it into `route`.
	 */
	AnimationFrame pendingRoute;
	/**
	 * Size of the last built model, or zero when the last build returned nothing.
	 */
	int count;
	/**
	 * Static model kept for reuse while no animation is running; dropped whenever an animation
	 * starts or the callback changes.
	 */
	ModelInstance cachedEntity;
	/**
	 * Definition id used for every `sceneManager.lookup` in this class.
	 */
	int sceneId;
	/**
	 * Passed to every model build; replacing it drops `cachedEntity` so the next build uses the
	 * new value.
	 */
	Frame2 callback;

	boolean isMovableFlag() {
		return movable;
	}

	/**
	 * A positive goalY is treated as a delay: a fresh ObjectAnimation starts goalX and waits in
	 * pendingRoute until updateRoute promotes it. Otherwise goalX starts at once through stepRoute
	 * and is marked pending. This is the same flow as queueWalk.
	 */
	public void beginPath(int goalX, int goalY, int goalPlane) {
		try {
			pendingRoute = null;
			if (goalY > 0) {
				pendingRoute = new ObjectAnimation(scene, false);
				pendingRoute.start(goalX, goalY, 1, false, (byte) 55);
			} else {
				pending = true;
				stepRoute(false, goalX, 1, 0, (byte) 1);
			}
		} catch (RuntimeException e) {
			// Rewraps any runtime failure with a tag naming this method, so the trace shows where
			// it came from; the other wrapped methods do the same.
			throw GameThread.wrap(e, new StringBuilder().append("pf.y(").append(')').toString());
		}
	}

	int readCount(byte unused) {
		try {
			// Reads back the size recorded by the last model build; zero after a failed build.
			return count * 1081781741;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.c(").append(')').toString());
		}
	}

	void setCallback(Frame2 listener, int unused) {
		try {
			// Dropping the cached model forces the next prepareModel to rebuild the static model
			// with the new listener.
			callback = listener;
			cachedEntity = null;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.b(").append(')').toString());
		}
	}

	void drawDefault(SceneEntity context) {
		// Passes registerOnly and register as true with flag 262144. A model is then built only
		// when registration is allowed; otherwise prepareModel just records the definition id and
		// returns null.
		prepareModel(context, 262144, true, true, (byte) -101);
	}

	LocationDefinition findSceneObject(int unused) {
		try {
			// Returns the stored definition as looked up, without resolving transforms.
			return sceneManager.lookup(sceneId * 1412296797, (byte) 1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.d(").append(')').toString());
		}
	}

	void setListener(Frame2 listener) {
		callback = listener;
		cachedEntity = null;
	}

	/**
	 * Same selection steps as stepRoute, without the exception wrapping.
	 */
	void advanceRouteA(boolean keepCurrent, int animationId, int mode, int startOffset) {
		int resolvedId = animationId;
		boolean randomStart = false;
		LocationDefinition original;
		if (-1 == animationId) {
			LocationDefinition type = sceneManager.lookup(1412296797 * sceneId, (byte) 1);
			original = type;
			if (null != type.transforms) {
				type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, -748379948);
			}

			if (null == type) {
				return;
			}

			if (type == original) {
				original = null;
			}

			if (type.hasModels(843956701)) {
				if (!type.needsAnimationSetting || ClientState.settings.objectSetting.getValue(988570581) == 1) {
					if (keepCurrent && route.isRunning((byte) 97) && type.containsAnimation(route.getId(-1576943750), (byte) -7)) {
						return;
					}

					if (1351594121 * stateId != 1843835829 * type.definitionId) {
						randomStart = type.randomStart;
					}

					resolvedId = type.pickRandomModel(-1094409586);
					if (type.hasMultipleModelsB(496268388)) {
						mode = 0;
					} else {
						mode = 1;
					}
				}
			} else if (original != null && original.hasAnimation(843956701) && (!original.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-1712814204) == 1)) {
				if (keepCurrent && route.isRunning((byte) 5) && original.containsAnimation(route.getId(-1342565192), (byte) -43)) {
					return;
				}

				if (1351594121 * stateId != type.definitionId * 1843835829) {
					randomStart = original.randomStart;
				}

				resolvedId = original.pickRandomModel(385893822);
				if (original.hasMultipleModelsB(-1719842421)) {
					mode = 0;
				} else {
					mode = 1;
				}
			}
		}

		if (resolvedId == -1) {
			route.stop(-1, false, -1273704699);
		} else {
			route.start(resolvedId, startOffset, mode, randomStart, (byte) 127);
			lastUpdate = 1858747085 * client.frameCounter;
			dirty = false;
			cachedEntity = null;
		}

	}

	/**
	 * Reports the `movable` value fixed at construction.
	 */
	boolean isActive(byte unused) {
		try {
			return movable;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.k(").append(')').toString());
		}
	}

	/**
	 * Same call as drawDefault, with the exception wrapping.
	 */
	void renderAlt(SceneEntity context, int unused) {
		try {
			prepareModel(context, 262144, true, true, (byte) -123);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.p(").append(')').toString());
		}
	}

	/**
	 * Acts only when a handle is registered. It removes the handle at the object's current
	 * position truncated to ints, then clears both the handle and flags, so a second call does
	 * nothing.
	 */
	void releaseModel(SceneEntity context, int unused) {
		try {
			if (null != cacheKey) {
				Vector3 position = scene.getTransform().translation;
				client.worldMap.getCollisionFlags((byte) -1).remove(cacheKey, plane, (int) position.x, (int) position.y, flags, 176673414);
				flags = null;
				cacheKey = null;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.x(").append(')').toString());
		}
	}

	/**
	 * Elapsed frames are frameCounter minus lastUpdate; if lastUpdate reads back as 100 and the
	 * counter is 103, the animation ticks by 3. A running delayed animation whose delay ends
	 * during this tick becomes `route`, is marked pending, and returns early. Otherwise `route`
	 * ticks. When it ends, it restarts at -1, pending clears, and stepRoute falls back to the
	 * definition's own animation. A stopped route also asks stepRoute for that animation.
	 */
	void updateRoute(AnimatedEntity group, int unused) {
		try {
			if (pendingRoute != null && pendingRoute.isRunning((byte) 17)) {
				pendingRoute.tick(client.frameCounter - lastUpdate * 1182024197, 242598776);
				if (!pendingRoute.isDelayed(-728134926)) {
					route = pendingRoute;
					pendingRoute = null;
					pending = true;
					lastUpdate = client.frameCounter * 1858747085;
					return;
				}
			}

			if (route.isRunning((byte) 49)) {
				if (route.tick(client.frameCounter - 1182024197 * lastUpdate, -838707335)) {
					// With the DefLookup setting at 2, each advancing tick clears dirty so the
					// next prepareModel can register the new frame's model again.
					if (ClientState.settings.DefLookup.getValue(946065337) == 2) {
						dirty = false;
					}

					if (route.hasEnded((byte) -63)) {
						route.restart(-1, 2074412535);
						pending = false;
						stepRoute(false, -1, 0, 0, (byte) 1);
					}
				}
			} else {
				stepRoute(false, -1, 0, 0, (byte) 1);
			}

			// Stamps the current frame so the next call counts only frames after this one.
			lastUpdate = client.frameCounter * 1858747085;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.l(").append(')').toString());
		}
	}

	/**
	 * Same as releaseModel, without the exception wrapping.
	 */
	void releaseModelNoGuard(SceneEntity context) {
		if (null != cacheKey) {
			Vector3 position = scene.getTransform().translation;
			client.worldMap.getCollisionFlags((byte) -1).remove(cacheKey, plane, (int) position.x, (int) position.y, flags, 176673414);
			flags = null;
			cacheKey = null;
		}
	}

	/**
	 * A positive delay holds the new animation in pendingRoute; zero or a negative delay starts it
	 * at once and marks it pending.
	 */
	public void queueWalk(int animationId, int delay) {
		pendingRoute = null;
		if (delay > 0) {
			pendingRoute = new ObjectAnimation(scene, false);
			pendingRoute.start(animationId, delay, 1, false, (byte) 52);
		} else {
			pending = true;
			stepRoute(false, animationId, 1, 0, (byte) 1);
		}
	}

	/**
	 * Same flow as queueWalk, differing only in the constant passed to start.
	 */
	public void queueRun(int animationId, int delay) {
		pendingRoute = null;
		if (delay > 0) {
			pendingRoute = new ObjectAnimation(scene, false);
			pendingRoute.start(animationId, delay, 1, false, (byte) 111);
		} else {
			pending = true;
			stepRoute(false, animationId, 1, 0, (byte) 1);
		}
	}

	/**
	 * Same flow as queueWalk, differing only in the constant passed to start.
	 */
	public void queueFollow(int animationId, int delay) {
		pendingRoute = null;
		if (delay > 0) {
			pendingRoute = new ObjectAnimation(scene, false);
			pendingRoute.start(animationId, delay, 1, false, (byte) 5);
		} else {
			pending = true;
			stepRoute(false, animationId, 1, 0, (byte) 1);
		}
	}

	/**
	 * Same value as readCount.
	 */
	int getCount() {
		return count * 1081781741;
	}

	/**
	 * Negates the recorded size; a size of 12 yields -12.
	 */
	int getOffsetCount(byte unused) {
		try {
			return -readCount((byte) -5);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.g(").append(')').toString());
		}
	}

	/**
	 * Stores the ids and sizes, then starts the first animation. An animationId other than -1 is
	 * marked pending and starts at startOffset. With -1, stepRoute picks the definition's
	 * animation from offset 0.
	 */
	EntityView(SceneEntity context, LocDefinitionLoader manager, LocationDefinition type, int size, int offsetValue, int level, AnimatedEntity group, boolean secondary, int animationId, int startOffset) {
		try {
			pending = false;
			dirty = false;
			sceneManager = manager;
			sceneId = type.id * 1291189049;
			footprint = -585537341 * size;
			offset = offsetValue * 198369521;
			scene = group;
			pending = animationId != -1;
			plane = (byte) level;
			usesSecondaryModel = secondary;
			// Evaluated once here; nothing else in this class assigns movable.
			movable = context.isAnimationEnabled() && type.supportsMovement && !usesSecondaryModel;
			// Must be created before stepRoute runs, since stepRoute may read and start it.
			route = new ObjectAnimation(group, false);
			stepRoute(false, animationId, 1, pending ? startOffset : 0, (byte) 1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.<init>(").append(')').toString());
		}
	}

	/**
	 * Negated recorded model size, as in getOffsetCount.
	 */
	int getHeight() {
		return -readCount((byte) -13);
	}

	/**
	 * Negated recorded model size.
	 */
	int getWidth() {
		return -readCount((byte) -41);
	}

	/**
	 * Negated recorded model size.
	 */
	int getDepth() {
		return -readCount((byte) -100);
	}

	/**
	 * Negated recorded model size.
	 */
	int getLength() {
		return -readCount((byte) 53);
	}

	/**
	 * Untransformed definition for this object.
	 */
	LocationDefinition getScene() {
		return sceneManager.lookup(sceneId * 1412296797, (byte) 1);
	}

	/**
	 * Same selection steps as stepRoute, without the exception wrapping.
	 */
	void advanceRouteB(boolean keepCurrent, int animationId, int mode, int startOffset) {
		int resolvedId = animationId;
		boolean randomStart = false;
		LocationDefinition original;
		if (-1 == animationId) {
			LocationDefinition type = sceneManager.lookup(1412296797 * sceneId, (byte) 1);
			original = type;
			if (null != type.transforms) {
				type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, 545821999);
			}

			if (null == type) {
				return;
			}

			if (type == original) {
				original = null;
			}

			if (type.hasModels(843956701)) {
				if (!type.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-1132362747) == 1) {
					if (keepCurrent && route.isRunning((byte) 46) && type.containsAnimation(route.getId(-1082365515), (byte) -88)) {
						return;
					}

					if (1351594121 * stateId != 1843835829 * type.definitionId) {
						randomStart = type.randomStart;
					}

					resolvedId = type.pickRandomModel(-4880124);
					if (type.hasMultipleModelsB(-622812400)) {
						mode = 0;
					} else {
						mode = 1;
					}
				}
			} else if (original != null && original.hasAnimation(843956701) && (!original.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-1674429529) == 1)) {
				if (keepCurrent && route.isRunning((byte) 39) && original.containsAnimation(route.getId(-682178371), (byte) 36)) {
					return;
				}

				if (1351594121 * stateId != type.definitionId * 1843835829) {
					randomStart = original.randomStart;
				}

				resolvedId = original.pickRandomModel(1478906115);
				if (original.hasMultipleModelsB(-317899097)) {
					mode = 0;
				} else {
					mode = 1;
				}
			}
		}

		if (resolvedId == -1) {
			route.stop(-1, false, 338977948);
		} else {
			route.start(resolvedId, startOffset, mode, randomStart, (byte) 36);
			lastUpdate = 1858747085 * client.frameCounter;
			dirty = false;
			cachedEntity = null;
		}

	}

	/**
	 * Untransformed definition for this object.
	 */
	LocationDefinition queryScene() {
		return sceneManager.lookup(sceneId * 1412296797, (byte) 1);
	}

	/**
	 * Untransformed definition for this object.
	 */
	LocationDefinition lookupScene() {
		return sceneManager.lookup(sceneId * 1412296797, (byte) 1);
	}

	/**
	 * Same steps as prepareModel, without the exception wrapping.
	 */
	final ModelInstance prepareEntity(SceneEntity context, int modelFlags, boolean registerOnly, boolean register) {
		LocationDefinition type = sceneManager.lookup(sceneId * 1412296797, (byte) 1);
		if (type.transforms != null) {
			type = type.resolveTransform(TickUtil.handler, 3 == client.gameState2 * -940094867 ? ConfigState.current : TickUtil.handler, 580039474);
		}

		if (null == type) {
			releaseModel(context, -1659447311);
			stateId = -382780857;
			return null;
		} else {
			if (!pending && stateId * 1351594121 != 1843835829 * type.definitionId) {
				stepRoute(true, -1, 0, 0, (byte) 1);
				dirty = false;
				cachedEntity = null;
			}

			updateRoute(scene, -779659795);
			if (register) {
				register &= movable & !dirty & ClientState.settings.DefLookup.getValue(946065337) != 0;
			}

			if (registerOnly && !register) {
				stateId = -2062407987 * type.definitionId;
				return null;
			} else {
				Vector3 position = scene.getTransform().translation;
				CollisionFlags collision = client.worldMap.getCollisionFlags((byte) -1);
				if (register) {
					collision.remove(cacheKey, plane, (int) position.x, (int) position.y, flags, 176673414);
					dirty = false;
				}

				TileGrid grid = collision.planes[plane];
				TileGrid upperGrid;
				if (usesSecondaryModel) {
					upperGrid = collision.secondaryPlanes[0];
				} else {
					upperGrid = plane < 3 ? collision.planes[1 + plane] : null;
				}

				ModelInstance model = null;
				ModelResult result;
				if (route.isRunning((byte) 48)) {
					if (register) {
						modelFlags |= 262144;
					}

					model = type.getModel(context, modelFlags, footprint * 133859307 != 11 ? 133859307 * footprint : 10, footprint * 133859307 == 11 ? 4 + offset * -1745874927 : -1745874927 * offset, grid, upperGrid, (int) position.x, grid.getHeight((int) position.x, (int) position.y, (short) 17422), (int) position.y, route, callback, 1305189849);
					if (null != model) {
						if (register) {
							if (flags == null) {
								flags = new boolean[4];
							}

							cacheKey = model.updateHandle(cacheKey);
							collision.add(cacheKey, plane, (int) position.x, (int) position.y, flags, -238438674);
							dirty = true;
						}

						count = model.getSize() * 837203941;
						model.release();
					} else {
						flags = null;
						cacheKey = null;
						count = 0;
					}

					cachedEntity = null;
				} else if (cachedEntity != null && (cachedEntity.getFlags() & modelFlags) == modelFlags && type.definitionId * 1843835829 == stateId * 1351594121) {
					model = cachedEntity;
				} else {
					if (null != cachedEntity) {
						modelFlags |= cachedEntity.getFlags();
					}

					result = type.getModelWithHandle(context, modelFlags, footprint * 133859307 != 11 ? footprint * 133859307 : 10, 11 == 133859307 * footprint ? 4 + offset * -1745874927 : offset * -1745874927, grid, upperGrid, (int) position.x, grid.getHeight((int) position.x, (int) position.y, (short) 14786), (int) position.y, register, callback, -1433047263);
					if (null != result) {
						cachedEntity = model = (ModelInstance) result.model;
						if (register) {
							cacheKey = (CacheHandle) result.handle;
							flags = null;
							collision.add(cacheKey, plane, (int) position.x, (int) position.y, null, -238438674);
							dirty = true;
						}

						count = model.getSize() * 837203941;
						model.release();
					} else {
						flags = null;
						cacheKey = null;
						cachedEntity = null;
						count = 0;
					}
				}

				stateId = type.definitionId * -2062407987;
				return model;
			}
		}
	}

	/**
	 * Creates a tracker when there is none or the old one has finished, provided the model has
	 * scene objects or script ops and the definition still resolves. An existing tracker keeps
	 * running even when this model has neither. Once a tracker exists, the matrix is applied to
	 * the model. The tracker is then refreshed with the model's objects and ops, or only advanced
	 * to the current frame, and finally placed at the given plane, coordinates and orientation.
	 */
	void drawScene(SceneEntity context, ModelInstance model, Matrix matrix, int x, int y, int z, int orientation, boolean refresh, int unused) {
		try {
			SceneObject2[] objects = model.getSceneObjects();
			ScriptOps[] ops = model.getScriptOps();
			if ((null == tracker || tracker.finished) && (objects != null || ops != null)) {
				LocationDefinition type = sceneManager.lookup(sceneId * 1412296797, (byte) 1);
				if (null != type.transforms) {
					type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, 56162107);
				}

				if (type != null) {
					tracker = EffectTracker.create(client.frameCounter, true);
				}
			}

			if (null != tracker) {
				model.applyMatrix(matrix);
				if (refresh) {
					tracker.refresh(context, client.frameCounter, objects, ops, false);
				} else {
					tracker.advance(client.frameCounter);
				}

				tracker.setPosition(plane, x, y, z, orientation);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.n(").append(')').toString());
		}

	}

	/**
	 * Same steps as drawScene, without the exception wrapping.
	 */
	void drawEntity(SceneEntity context, ModelInstance model, Matrix matrix, int x, int y, int z, int orientation, boolean refresh) {
		SceneObject2[] objects = model.getSceneObjects();
		ScriptOps[] ops = model.getScriptOps();
		LocationDefinition type;
		if ((null == tracker || tracker.finished) && (objects != null || ops != null)) {
			type = sceneManager.lookup(sceneId * 1412296797, (byte) 1);
			if (null != type.transforms) {
				type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, -380142620);
			}

			if (type != null) {
				tracker = EffectTracker.create(client.frameCounter, true);
			}
		}

		if (null != tracker) {
			model.applyMatrix(matrix);
			if (refresh) {
				tracker.refresh(context, client.frameCounter, objects, ops, false);
			} else {
				tracker.advance(client.frameCounter);
			}

			tracker.setPosition(plane, x, y, z, orientation);
		}

	}

	/**
	 * Same steps as drawScene, without the exception wrapping.
	 */
	void drawEntityAlt(SceneEntity context, ModelInstance model, Matrix matrix, int x, int y, int z, int orientation, boolean refresh) {
		SceneObject2[] objects = model.getSceneObjects();
		ScriptOps[] ops = model.getScriptOps();
		LocationDefinition type;
		if ((null == tracker || tracker.finished) && (objects != null || ops != null)) {
			type = sceneManager.lookup(sceneId * 1412296797, (byte) 1);
			if (null != type.transforms) {
				type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, 2046777723);
			}

			if (type != null) {
				tracker = EffectTracker.create(client.frameCounter, true);
			}
		}

		if (null != tracker) {
			model.applyMatrix(matrix);
			if (refresh) {
				tracker.refresh(context, client.frameCounter, objects, ops, false);
			} else {
				tracker.advance(client.frameCounter);
			}

			tracker.setPosition(plane, x, y, z, orientation);
		}

	}

	/**
	 * Returns the constructor-computed movable value, as do the getters below.
	 */
	boolean isMovable() {
		return movable;
	}

	boolean canAnimate() {
		return movable;
	}

	boolean isInteractive() {
		return movable;
	}

	boolean isSolid() {
		return movable;
	}

	// With animationId -1 the animation is taken from the (possibly transformed) object type.
	void stepRoute(boolean keepCurrent, int animationId, int mode, int startOffset, byte unused) {
		try {
			// An explicit id skips the lookup: an id of 5 with mode 1 and offset 0 starts
			// animation 5 directly. With -1, the transform is resolved against ConfigState.current
			// when gameState2 reads back as 3, and against TickUtil.handler otherwise. A null
			// result returns and leaves the route untouched.
			int resolvedId = animationId;
			boolean randomStart = false;
			LocationDefinition original;
			if (-1 == animationId) {
				LocationDefinition type = sceneManager.lookup(1412296797 * sceneId, (byte) 1);
				original = type;
				if (null != type.transforms) {
					type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, 59436120);
				}

				if (null == type) {
					return;
				}

				// Clearing original when no transform applied means the fallback branch below only
				// serves transformed objects.
				if (type == original) {
					original = null;
				}

				if (type.hasModels(843956701)) {
					// If the definition needs the animation setting and objectSetting is not 1,
					// resolvedId stays -1 and the route is stopped below.
					if (!type.needsAnimationSetting || ClientState.settings.objectSetting.getValue(534706838) == 1) {
						// With keepCurrent, an animation this definition also lists keeps playing
						// instead of restarting.
						if (keepCurrent && route.isRunning((byte) 123) && type.containsAnimation(route.getId(-1318146624), (byte) -31)) {
							return;
						}

						// A random start is taken only when the definition differs from the last
						// one prepareModel saw.
						if (1351594121 * stateId != 1843835829 * type.definitionId) {
							randomStart = type.randomStart;
						}

						resolvedId = type.pickRandomModel(1626654060);
						// The mode is 0 when hasMultipleModelsB holds and 1 otherwise, overriding
						// the caller's mode.
						if (type.hasMultipleModelsB(-1314671104)) {
							mode = 0;
						} else {
							mode = 1;
						}
					}
				} else if (original != null && original.hasAnimation(843956701) && (!original.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-1839043865) == 1)) {
					if (keepCurrent && route.isRunning((byte) 47) && original.containsAnimation(route.getId(-1056524459), (byte) 33)) {
						return;
					}

					if (1351594121 * stateId != type.definitionId * 1843835829) {
						randomStart = original.randomStart;
					}

					resolvedId = original.pickRandomModel(133150322);
					if (original.hasMultipleModelsB(797451215)) {
						mode = 0;
					} else {
						mode = 1;
					}
				}
			}

			// A -1 id stops the route. Any other id starts it and stamps lastUpdate so elapsed
			// frames count from now. Clearing dirty and the cached model makes the next
			// prepareModel rebuild and re-register.
			if (resolvedId == -1) {
				route.stop(-1, false, -53797385);
			} else {
				route.start(resolvedId, startOffset, mode, randomStart, (byte) 68);
				lastUpdate = 1858747085 * client.frameCounter;
				dirty = false;
				cachedEntity = null;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.s(").append(')').toString());
		}

	}

	/**
	 * Same movable value.
	 */
	boolean isEnabled() {
		return movable;
	}

	/**
	 * Same call as drawDefault.
	 */
	void drawOverlay(SceneEntity context) {
		prepareModel(context, 262144, true, true, (byte) -75);
	}

	/**
	 * Same call as drawDefault.
	 */
	void drawShadow(SceneEntity context) {
		prepareModel(context, 262144, true, true, (byte) -25);
	}

	void assignCallback(Frame2 listener) {
		// Same as setListener.
		callback = listener;
		cachedEntity = null;
	}

	/**
	 * Same call as drawDefault.
	 */
	void drawBackground(SceneEntity context) {
		prepareModel(context, 262144, true, true, (byte) -75);
	}

	/**
	 * Same steps as updateRoute, without the exception wrapping.
	 */
	void updateRouteFast(AnimatedEntity group) {
		if (pendingRoute != null && pendingRoute.isRunning((byte) 1)) {
			pendingRoute.tick(client.frameCounter - lastUpdate * 1182024197, -1403662658);
			if (!pendingRoute.isDelayed(-728134926)) {
				route = pendingRoute;
				pendingRoute = null;
				pending = true;
				lastUpdate = client.frameCounter * 1858747085;
				return;
			}
		}

		if (route.isRunning((byte) 10)) {
			if (route.tick(client.frameCounter - 1182024197 * lastUpdate, -1974866396)) {
				if (ClientState.settings.DefLookup.getValue(946065337) == 2) {
					dirty = false;
				}

				if (route.hasEnded((byte) -47)) {
					route.restart(-1, -362530519);
					pending = false;
					stepRoute(false, -1, 0, 0, (byte) 1);
				}
			}
		} else {
			stepRoute(false, -1, 0, 0, (byte) 1);
		}

		lastUpdate = client.frameCounter * 1858747085;
	}

	/**
	 * Same call as drawDefault.
	 */
	void drawMinimap(SceneEntity context) {
		prepareModel(context, 262144, true, true, (byte) -85);
	}

	/**
	 * Untransformed definition for this object.
	 */
	LocationDefinition fetchScene() {
		return sceneManager.lookup(sceneId * 1412296797, (byte) 1);
	}

	/**
	 * Same call as drawDefault.
	 */
	void drawHighlight(SceneEntity context) {
		prepareModel(context, 262144, true, true, (byte) -33);
	}

	final ModelInstance prepareModel(SceneEntity context, int modelFlags, boolean registerOnly, boolean register, byte unused) {
		try {
			// The definition is resolved the same way stepRoute resolves it.
			LocationDefinition type = sceneManager.lookup(sceneId * 1412296797, (byte) 1);
			if (type.transforms != null) {
				type = type.resolveTransform(TickUtil.handler, 3 == client.gameState2 * -940094867 ? ConfigState.current : TickUtil.handler, 1604731537);
			}

			// With no resolved definition, the collision entry is removed and stateId is reset, so
			// a later definition is treated as new.
			if (null == type) {
				releaseModel(context, 381451326);
				stateId = -382780857;
				return null;
			} else {
				// If the definition changed and no explicit animation is pending (for example, a
				// transform now resolves elsewhere), its animation restarts with keepCurrent true.
				// This keeps a running animation the new definition also lists, and drops the
				// cached model.
				if (!pending && stateId * 1351594121 != 1843835829 * type.definitionId) {
					stepRoute(true, -1, 0, 0, (byte) 1);
					dirty = false;
					cachedEntity = null;
				}

				// The route is ticked before building, so an animated model uses the current
				// frame.
				updateRoute(scene, -779659795);
				if (register) {
					// Registration is kept only when the object is movable, not already
					// registered, and the DefLookup setting is nonzero.
					register &= movable & !dirty & ClientState.settings.DefLookup.getValue(946065337) != 0;
				}

				// When only a registered model was wanted and registration is refused, the method
				// returns null but still records the definition id.
				if (registerOnly && !register) {
					stateId = -2062407987 * type.definitionId;
					return null;
				} else {
					Vector3 position = scene.getTransform().translation;
					CollisionFlags collision = client.worldMap.getCollisionFlags((byte) -1);
					// The previous entry is removed before building, so the add below does not
					// leave a stale one behind.
					if (register) {
						collision.remove(cacheKey, plane, (int) position.x, (int) position.y, flags, 176673414);
						dirty = false;
					}

					TileGrid grid = collision.planes[plane];
					TileGrid upperGrid;
					// The upper grid is secondary plane 0 for secondary models, otherwise the
					// plane above. It is null on plane 3 or higher, which keeps the index within
					// the planes array.
					if (usesSecondaryModel) {
						upperGrid = collision.secondaryPlanes[0];
					} else {
						upperGrid = plane < 3 ? collision.planes[1 + plane] : null;
					}

					ModelInstance model = null;
					ModelResult result;
					// An animated object is rebuilt on every call and never cached. A footprint
					// reading 11 is passed as size 10 with offset plus 4: footprint 11 and offset
					// 2 give size 10 and offset 6.
					if (route.isRunning((byte) 25)) {
						if (register) {
							modelFlags |= 262144;
						}

						model = type.getModel(context, modelFlags, footprint * 133859307 != 11 ? 133859307 * footprint : 10, footprint * 133859307 == 11 ? 4 + offset * -1745874927 : -1745874927 * offset, grid, upperGrid, (int) position.x, grid.getHeight((int) position.x, (int) position.y, (short) 6924), (int) position.y, route, callback, 1305189849);
						if (null != model) {
							if (register) {
								if (flags == null) {
									flags = new boolean[4];
								}

								// updateHandle refreshes the handle from the previous one before
								// it is added at the truncated position.
								cacheKey = model.updateHandle(cacheKey);
								collision.add(cacheKey, plane, (int) position.x, (int) position.y, flags, -238438674);
								dirty = true;
							}

							// The size is recorded before release; the released model is still
							// returned.
							count = model.getSize() * 837203941;
							model.release();
						} else {
							flags = null;
							cacheKey = null;
							count = 0;
						}

						cachedEntity = null;
					} else if (cachedEntity != null && (cachedEntity.getFlags() & modelFlags) == modelFlags && type.definitionId * 1843835829 == stateId * 1351594121) {
						model = cachedEntity;
					} else {
						if (null != cachedEntity) {
							// A rebuild keeps the flag bits the old cached model had.
							modelFlags |= cachedEntity.getFlags();
						}

						// getModelWithHandle supplies both the model and its collision handle;
						// static models are added with null flags.
						result = type.getModelWithHandle(context, modelFlags, footprint * 133859307 != 11 ? footprint * 133859307 : 10, 11 == 133859307 * footprint ? 4 + offset * -1745874927 : offset * -1745874927, grid, upperGrid, (int) position.x, grid.getHeight((int) position.x, (int) position.y, (short) -17960), (int) position.y, register, callback, 948158832);
						if (null != result) {
							cachedEntity = model = (ModelInstance) result.model;
							if (register) {
								cacheKey = (CacheHandle) result.handle;
								flags = null;
								collision.add(cacheKey, plane, (int) position.x, (int) position.y, null, -238438674);
								dirty = true;
							}

							count = model.getSize() * 837203941;
							model.release();
						} else {
							flags = null;
							cacheKey = null;
							cachedEntity = null;
							count = 0;
						}
					}

					// Records which definition this model came from, for the change checks above
					// and in stepRoute.
					stateId = type.definitionId * -2062407987;
					return model;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.i(").append(')').toString());
		}
	}

	/**
	 * Same selection steps as stepRoute, without the exception wrapping.
	 */
	void advanceRouteC(boolean keepCurrent, int animationId, int mode, int startOffset) {
		int resolvedId = animationId;
		boolean randomStart = false;
		LocationDefinition original;
		if (-1 == animationId) {
			LocationDefinition type = sceneManager.lookup(1412296797 * sceneId, (byte) 1);
			original = type;
			if (null != type.transforms) {
				type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, -279890751);
			}

			if (null == type) {
				return;
			}

			if (type == original) {
				original = null;
			}

			if (type.hasModels(843956701)) {
				if (!type.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-404830732) == 1) {
					if (keepCurrent && route.isRunning((byte) 41) && type.containsAnimation(route.getId(-201561221), (byte) 33)) {
						return;
					}

					if (1351594121 * stateId != 1843835829 * type.definitionId) {
						randomStart = type.randomStart;
					}

					resolvedId = type.pickRandomModel(1091711890);
					if (type.hasMultipleModelsB(751448151)) {
						mode = 0;
					} else {
						mode = 1;
					}
				}
			} else if (original != null && original.hasAnimation(843956701) && (!original.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-1205074431) == 1)) {
				if (keepCurrent && route.isRunning((byte) 41) && original.containsAnimation(route.getId(-1632837918), (byte) 11)) {
					return;
				}

				if (1351594121 * stateId != type.definitionId * 1843835829) {
					randomStart = original.randomStart;
				}

				resolvedId = original.pickRandomModel(213362846);
				if (original.hasMultipleModelsB(-510423601)) {
					mode = 0;
				} else {
					mode = 1;
				}
			}
		}

		if (resolvedId == -1) {
			route.stop(-1, false, -1438210133);
		} else {
			route.start(resolvedId, startOffset, mode, randomStart, (byte) 97);
			lastUpdate = 1858747085 * client.frameCounter;
			dirty = false;
			cachedEntity = null;
		}

	}

	/**
	 * Same selection steps as stepRoute, without the exception wrapping.
	 */
	void advanceRouteD(boolean keepCurrent, int animationId, int mode, int startOffset) {
		int resolvedId = animationId;
		boolean randomStart = false;
		LocationDefinition original;
		if (-1 == animationId) {
			LocationDefinition type = sceneManager.lookup(1412296797 * sceneId, (byte) 1);
			original = type;
			if (null != type.transforms) {
				type = type.resolveTransform(TickUtil.handler, client.gameState2 * -940094867 == 3 ? ConfigState.current : TickUtil.handler, -121298564);
			}

			if (null == type) {
				return;
			}

			if (type == original) {
				original = null;
			}

			if (type.hasModels(843956701)) {
				if (!type.needsAnimationSetting || ClientState.settings.objectSetting.getValue(1082675490) == 1) {
					if (keepCurrent && route.isRunning((byte) 121) && type.containsAnimation(route.getId(-1723310421), (byte) 82)) {
						return;
					}

					if (1351594121 * stateId != 1843835829 * type.definitionId) {
						randomStart = type.randomStart;
					}

					resolvedId = type.pickRandomModel(-966903709);
					if (type.hasMultipleModelsB(350093690)) {
						mode = 0;
					} else {
						mode = 1;
					}
				}
			} else if (original != null && original.hasAnimation(843956701) && (!original.needsAnimationSetting || ClientState.settings.objectSetting.getValue(-194325001) == 1)) {
				if (keepCurrent && route.isRunning((byte) 6) && original.containsAnimation(route.getId(-1247107464), (byte) 45)) {
					return;
				}

				if (1351594121 * stateId != type.definitionId * 1843835829) {
					randomStart = original.randomStart;
				}

				resolvedId = original.pickRandomModel(-420154496);
				if (original.hasMultipleModelsB(-1032052263)) {
					mode = 0;
				} else {
					mode = 1;
				}
			}
		}

		if (resolvedId == -1) {
			route.stop(-1, false, -388540698);
		} else {
			route.start(resolvedId, startOffset, mode, randomStart, (byte) 70);
			lastUpdate = 1858747085 * client.frameCounter;
			dirty = false;
			cachedEntity = null;
		}

	}

	/**
	 * Same steps as prepareModel, without the exception wrapping.
	 */
	final ModelInstance prepareEntityAlt(SceneEntity context, int modelFlags, boolean registerOnly, boolean register) {
		LocationDefinition type = sceneManager.lookup(sceneId * 1412296797, (byte) 1);
		if (type.transforms != null) {
			type = type.resolveTransform(TickUtil.handler, 3 == client.gameState2 * -940094867 ? ConfigState.current : TickUtil.handler, -716552606);
		}

		if (null == type) {
			releaseModel(context, 1521410004);
			stateId = -382780857;
			return null;
		} else {
			if (!pending && stateId * 1351594121 != 1843835829 * type.definitionId) {
				stepRoute(true, -1, 0, 0, (byte) 1);
				dirty = false;
				cachedEntity = null;
			}

			updateRoute(scene, -779659795);
			if (register) {
				register &= movable & !dirty & ClientState.settings.DefLookup.getValue(946065337) != 0;
			}

			if (registerOnly && !register) {
				stateId = -2062407987 * type.definitionId;
				return null;
			} else {
				Vector3 position = scene.getTransform().translation;
				CollisionFlags collision = client.worldMap.getCollisionFlags((byte) -1);
				if (register) {
					collision.remove(cacheKey, plane, (int) position.x, (int) position.y, flags, 176673414);
					dirty = false;
				}

				TileGrid grid = collision.planes[plane];
				TileGrid upperGrid;
				if (usesSecondaryModel) {
					upperGrid = collision.secondaryPlanes[0];
				} else {
					upperGrid = plane < 3 ? collision.planes[1 + plane] : null;
				}

				ModelInstance model = null;
				ModelResult result;
				if (route.isRunning((byte) 42)) {
					if (register) {
						modelFlags |= 262144;
					}

					model = type.getModel(context, modelFlags, footprint * 133859307 != 11 ? 133859307 * footprint : 10, footprint * 133859307 == 11 ? 4 + offset * -1745874927 : -1745874927 * offset, grid, upperGrid, (int) position.x, grid.getHeight((int) position.x, (int) position.y, (short) 17624), (int) position.y, route, callback, 1305189849);
					if (null != model) {
						if (register) {
							if (flags == null) {
								flags = new boolean[4];
							}

							cacheKey = model.updateHandle(cacheKey);
							collision.add(cacheKey, plane, (int) position.x, (int) position.y, flags, -238438674);
							dirty = true;
						}

						count = model.getSize() * 837203941;
						model.release();
					} else {
						flags = null;
						cacheKey = null;
						count = 0;
					}

					cachedEntity = null;
				} else if (cachedEntity != null && (cachedEntity.getFlags() & modelFlags) == modelFlags && type.definitionId * 1843835829 == stateId * 1351594121) {
					model = cachedEntity;
				} else {
					if (null != cachedEntity) {
						modelFlags |= cachedEntity.getFlags();
					}

					result = type.getModelWithHandle(context, modelFlags, footprint * 133859307 != 11 ? footprint * 133859307 : 10, 11 == 133859307 * footprint ? 4 + offset * -1745874927 : offset * -1745874927, grid, upperGrid, (int) position.x, grid.getHeight((int) position.x, (int) position.y, (short) 7319), (int) position.y, register, callback, 885398889);
					if (null != result) {
						cachedEntity = model = (ModelInstance) result.model;
						if (register) {
							cacheKey = (CacheHandle) result.handle;
							flags = null;
							collision.add(cacheKey, plane, (int) position.x, (int) position.y, null, -238438674);
							dirty = true;
						}

						count = model.getSize() * 837203941;
						model.release();
					} else {
						flags = null;
						cacheKey = null;
						cachedEntity = null;
						count = 0;
					}
				}

				stateId = type.definitionId * -2062407987;
				return model;
			}
		}
	}

	/**
	 * Same as releaseModel, without the exception wrapping.
	 */
	void releaseModelAlt(SceneEntity context) {
		if (null != cacheKey) {
			Vector3 position = scene.getTransform().translation;
			client.worldMap.getCollisionFlags((byte) -1).remove(cacheKey, plane, (int) position.x, (int) position.y, flags, 176673414);
			flags = null;
			cacheKey = null;
		}

	}

	static void lookupStackValue(ScriptState frame, byte unused) {
		try {
			// Takes the second-from-top stack value as the definition key and the top value as a
			// row index into its entries. Column 1 of that row overwrites the second slot. The
			// pointer then moves by the same step the op methods below use before reading their
			// argument.
			frame.intStack[frame.intStackPointer * 699208815 - 2] = DefinitionRegistry.definitions.get(frame.intStack[699208815 * frame.intStackPointer - 2], (byte) 96).entries[frame.intStack[frame.intStackPointer * 699208815 - 1]][1];
			frame.intStackPointer -= -907097457;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.m(").append(')').toString());
		}
	}

	static final void runScriptOpA(ScriptState frame, byte unused) {
		try {
			// Steps the pointer back, then reads the component id from the new top slot.
			frame.intStackPointer -= -907097457;
			int componentId = frame.intStack[699208815 * frame.intStackPointer];
			// The id's upper 16 bits select the interface: id 0x00050003 uses interfaces[5], while
			// getComponent resolves the component itself.
			WidgetScripts.runWidgetOp(IntMath.getComponent(componentId, -343206120), OpTable.interfaces[componentId >> 16], frame, (byte) 1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.oa(").append(')').toString());
		}
	}

	static final void runScriptOpB(ScriptState frame, byte unused) {
		try {
			// Reads the component id the same way as runScriptOpA and passes the resolved
			// component to the query.
			frame.intStackPointer -= -907097457;
			WidgetQueries.runQuery(IntMath.getComponent(frame.intStack[699208815 * frame.intStackPointer], 361388485), frame, -1097689136);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.rl(").append(')').toString());
		}
	}

	static final void runScriptOpC(ScriptState frame, int unused) {
		try {
			// Same argument handling as runScriptOpA, dispatching to the setter instead.
			frame.intStackPointer -= -907097457;
			int componentId = frame.intStack[frame.intStackPointer * 699208815];
			WidgetSetters.runSetter(IntMath.getComponent(componentId, -715220446), OpTable.interfaces[componentId >> 16], frame, 1510923325);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.gy(").append(')').toString());
		}
	}

	static final void runScriptOpD(Widget widget, ScriptState frame, byte unused) {
		try {
			// Reads one int from the stack and passes it to runWidgetOp for the given widget, with
			// the fixed argument 10.
			frame.intStackPointer -= -907097457;
			int value = frame.intStack[699208815 * frame.intStackPointer];
			UnitFormat.runWidgetOp(widget, 10, value, frame, -126387461);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("pf.jo(").append(')').toString());
		}
	}
}
