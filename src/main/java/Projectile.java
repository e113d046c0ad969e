/**
 * Flies a spot-animation model from a start point toward a target point, frame by frame.
 * followTarget or followTargetAlt can snap the start onto an actor. Next, moveToward or one of its
 * twins nudges the position by speed and derives the per-cycle steps stepX, stepY, stepZ and
 * zAccel that reach the target by the end cycle. advance or advanceStep then applies those steps,
 * sets pitch and yaw, and ticks the animation. The first advance sets frozen, after which the move
 * and follow methods no longer reposition the projectile. Each render method loads the model,
 * passes it through applyModel to refresh the effect tracker, draws it and records in done whether
 * it finished loading.
 */
public class Projectile extends AreaEntity {

    /**
     * Model size recorded by every render and frame update, read back by getAnimFrame,
     * getFrameCount and getHeightOffset; zero until one of them runs.
     */
    int animFrame;
    int heightOffset;
    public int flags;
    public int slot;
    int duration;
    /**
     * Per-cycle displacement along x, set by the move methods and applied by advance; stepY is the
     * matching z step, not a vertical one, and stepZ is the vertical one.
     */
    double stepX;
    int speed;
    int targetIndex;
    public int startDelay;
    int partIndex;
    /**
     * When true, every move and advance puts y on the terrain height less heightOffset instead of
     * using stepZ.
     */
    boolean followTerrain;
    /**
     * Set by advance and advanceStep; once true, the move methods keep the position and current
     * stepZ, and the follow methods return at once.
     */
    boolean frozen = false;
    int modelId;
    public int travelTime;
    double horizontalSpeed;
    /**
     * Animation state of the model, started in the constructor with the definition's sequence,
     * handed to buildModel on each load and ticked once per advance.
     */
    AnimationFrame modifier;
    /**
     * Change in stepZ per cycle on a curved flight, chosen so the arc lands on targetY exactly
     * when the remaining cycles run out.
     */
    double zAccel;
    double stepY;
    double stepZ;
    /**
     * Whether the last drawn model reported itself loaded; isCached, isDynamic and isSolid all
     * return it.
     */
    boolean done;
    /**
     * Tracker for the model's bounding boxes and textures, created lazily by applyModel only when
     * a model has either.
     */
    EntityTracker cacheEntry;
    int curvature;

    @Override
    boolean isVisible(RenderToolkit renderer, int x, int y) {
        // Always false, so this test never matches a projectile.
        return false;
    }

    public int getDuration() {
        // getDurationAt, getDurationA and getDurationB compute the same value from duration.
        return this.duration * -1111460225;
    }

    @Override
    PathCollisionChecker renderOverlay(RenderToolkit renderer) {
        // The 2048 goes straight to buildModel; the frame-only paths prepareFrame and onTick pass
        // 0 instead. A null model means nothing is drawn and null is returned.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        // applyModel must run before draw, because it transforms the model by the matrix and
        // refreshes the tracker whose effects are added just below.
        this.applyModel(renderer, model, matrix, 110398462);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, -12382536);
        model.draw
            (matrix, this.bounds[0], 0);
        // The tracker exists only if this or an earlier model had emitters or effectors, so models
        // without them add no effect batch.
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        // Loaded state is read before release and feeds isCached, isDynamic and isSolid.
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    @Override
    public int getAnimFrame(int dummy) {
        // Returns the size recorded by the last render or frame update.
        return -1232992685 * this.animFrame;
    }

    @Override
    final boolean checkD() {
        return false;
    }

    @Override
    PathCollisionChecker renderShadow(RenderToolkit renderer) {
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 2044251565);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, -964136899);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    /**
     * Pulls the position speed units straight toward (targetX, targetZ), then sets the steps so
     * the rest of the flight ends on the target at the end cycle. Example: x 0, targetX 100 and 10
     * remaining cycles give stepX 10 per cycle. moveTowardArc and moveTowardCurve compute the same
     * thing.
     */
    public final void moveToward(int targetX, int targetZ, int targetY, int currentCycle,
                                 int unused) {
        // Works on a pooled copy so the live transform changes only through setPosition; the copy
        // is recycled at the end.
        Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
        if (!this.frozen) {
            float dx = (float) targetX - position.x;
            float dz = (float) targetZ - position.z;
            float distance = (float) Math.sqrt
                ((double) (dz * dz + dx * dx));
            // Skips the pull when already over the target, since dx / distance with both zero
            // would give NaN coordinates.
            if (0.0F != distance) {
                position.x += ((float) (-1249055407 * this.speed)
                    * dx / distance);
                position.z += ((float) (-1249055407 * this.speed)
                    * dz / distance);
            }
            // Terrain mode overrides y with the tile height less heightOffset under the new x and
            // z.
            if (this.followTerrain) {
                position.y
                    = (float) (client.getTileHeight
                    ((int) position.x,
                     (int) position.z, this.level)
                    - 1186029035 * this.heightOffset);
            }
            this.setPosition(position);
        }
        // Cycles left, counted inclusively: when currentCycle equals the travelTime value,
        // remaining is 1 and the whole gap is covered in one step. It must stay positive for the
        // divisions below to give finite steps.
        double remaining = (double) (1 + 1384285635 * this.travelTime - currentCycle);
        this.stepX = (targetX - position.x) / remaining;
        this.stepY = (targetZ - position.z) / remaining;
        this.horizontalSpeed
            = Math.sqrt(this.stepY * this.stepY + this.stepX * this.stepX);
        // Curvature -1 means a straight flight with a constant vertical step; any other value
        // launches at an angle and solves for a constant acceleration.
        if (this.curvature * 530981419 != -1) {
            // curvature is an angle in 256ths of a full turn
            if (!this.frozen)
                this.stepZ = -this.horizontalSpeed
                             * Math.tan(this.curvature * 530981419 * 0.02454369);
            // Solves y + stepZ*r + zAccel*r*r/2 = targetY for zAccel. Example: equal heights,
            // stepZ -10 and r 10 give zAccel 2*(0 + 100)/100 = 2, so y moves by -10 first and is
            // back at its start after 10 cycles. When frozen, stepZ keeps its advanced value and
            // only zAccel is re-solved.
            this.zAccel = (targetY - position.y
                           - this.stepZ * remaining) * 2.0 / (remaining * remaining);
        } else
            this.stepZ = (targetY - position.y) / remaining;
        position.recycle();
    }

    /**
     * Snaps the projectile onto its source actor, chosen from targetIndex, and shifts it by that
     * actor's part offset when partIndex is set. It does nothing once frozen or while targetIndex
     * is 0.
     */
    public void followTarget(int dummy) {
        if (!this.frozen && 1616445503 * this.targetIndex != 0) {
            ActorBase target = null;
            // targetIndex is decoded by mode and sign. In scene mode 3 the value minus 1 indexes
            // the cut-scene actors (ScenePreloader.sequenceModels). Otherwise a negative -n picks player n-1, the local player when that is
            // its index, and a positive n looks up npc key n-1. Example: -5 gives player 4, 5
            // gives npc key 4.
            if (-940094867 * client.scenePhase == 3)
                target
                    = (ScenePreloader.sequenceModels
                       [1616445503 * this.targetIndex - 1]).getActiveEntity
                    ((short) -32486);
            else if (this.targetIndex * 1616445503 < 0) {
                int index = -(1616445503 * this.targetIndex) - 1;
                if (377978797 * client.localPlayerIndex == index)
                    target
                        = ComponentLoader.localPlayer;
                else
                    target
                        = (client.players
                           [index]);
            } else {
                int key = 1616445503 * this.targetIndex - 1;
                ObjectNode node
                    = ((ObjectNode)
                       client.npcList.takeByKey(key));
                // A missing npc leaves target null, so the position stays as it was.
                if (node != null)
                    target
                        = ((ActorBase)
                           node.value);
            }
            if (target != null) {
                Vector3 targetPosition = target.getTransform
                    ().translation;
                // y comes from the terrain under the actor, less heightOffset, not from the
                // actor's own y.
                this.setPosition
                    (targetPosition.x,
                     client.getTileHeight
                         ((int) targetPosition.x,
                          (int) targetPosition.z, this.level) - 1186029035 * this.heightOffset,
                     targetPosition.z);
                // A negative partIndex means no part, and the actor's ground position is used as
                // is.
                if (this.partIndex * -1330145675 >= 0) {
                    ActorAnimationSet definition
                        = target.getAnimationFrameSet((byte) 8);
                    int offsetX = 0;
                    int offsetZ = 0;
                    // The part transform (opcode 27) and part offset (opcode 56) add; only x at [0] and z at [2] are used.
                    if (definition.transformParams != null
                        && (definition.transformParams
                            [this.partIndex * -1330145675]) != null) {
                        offsetX += (definition.transformParams
                                  [-1330145675 * this.partIndex][0]);
                        offsetZ += (definition.transformParams
                                  [-1330145675 * this.partIndex][2]);
                    }
                    if (definition.offsets != null
                        && (definition.offsets
                            [this.partIndex * -1330145675]) != null) {
                        offsetX += (definition.offsets
                                  [-1330145675 * this.partIndex][0]);
                        offsetZ += (definition.offsets
                                  [-1330145675 * this.partIndex][2]);
                    }
                    // Only a nonzero offset triggers the rotation and the second setPosition.
                    if (offsetX != 0 || offsetZ != 0) {
                        int baseAngle
                            = target.yawInterp
                                  .getPosition((byte) 1);
                        // A null turnTargets array or an entry of -1 keeps the body yaw, which
                        // gives angle 0 and an unrotated offset.
                        int partAngle = baseAngle;
                        if (target.turnTargets != null
                            && (-1 != (target
                                       .turnTargets)
                                           [this.partIndex * -1330145675]))
                            partAngle = (target.turnTargets
                                     [-1330145675 * this.partIndex]);
                        // The mask wraps the difference into 0..16383, the range used to index the
                        // sin and cos tables, so a difference of -1 becomes 16383.
                        int angle = partAngle - baseAngle & 16383;
                        int sin = AngleMath.sinTable[angle];
                        int cos = AngleMath.cosTable[angle];
                        // Rotates (offsetX, offsetZ) by that angle in fixed point, with >> 14
                        // scaling the table products back down. rotatedX is held aside so the z
                        // line still uses the old offsetX.
                        int rotatedX = offsetZ * sin + cos * offsetX >> 14;
                        offsetZ = cos * offsetZ - sin * offsetX >> 14;
                        offsetX = rotatedX;
                        // Adds the offset to the position just set, on a pooled copy that is
                        // recycled afterwards.
                        Vector3 shifted
                            = Vector3.obtainCopy
                                  (this.getTransform().translation);
                        shifted.x += (float) offsetX;
                        shifted.z += (float) offsetZ;
                        this.setPosition(shifted);
                        shifted.recycle();
                    }
                }
            }
        }
    }

    /**
     * Computes exactly as moveToward, including the speed pull, the terrain override and the
     * curvature solve.
     */
    public final void moveTowardArc(int targetX, int targetZ, int targetY,
                                    int currentCycle) {
        Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
        if (!this.frozen) {
            float dx = (float) targetX - position.x;
            float dz = (float) targetZ - position.z;
            float distance = (float) Math.sqrt
                ((double) (dz * dz + dx * dx));
            if (0.0F != distance) {
                position.x += ((float) (-1249055407 * this.speed)
                    * dx / distance);
                position.z += ((float) (-1249055407 * this.speed)
                    * dz / distance);
            }
            if (this.followTerrain) {
                position.y
                    = (float) (client.getTileHeight
                    ((int) position.x,
                     (int) position.z, this.level)
                    - 1186029035 * this.heightOffset);
            }
            this.setPosition(position);
        }
        double remaining = (double) (1 + 1384285635 * this.travelTime - currentCycle);
        this.stepX = (targetX - position.x) / remaining;
        this.stepY = (targetZ - position.z) / remaining;
        this.horizontalSpeed
            = Math.sqrt(this.stepY * this.stepY + this.stepX * this.stepX);
        if (this.curvature * 530981419 != -1) {
            if (!this.frozen)
                this.stepZ = -this.horizontalSpeed
                             * Math.tan(this.curvature * 530981419 * 0.02454369);
            this.zAccel = (targetY - position.y
                           - this.stepZ * remaining) * 2.0 / (remaining * remaining);
        } else
            this.stepZ = (targetY - position.y) / remaining;
        position.recycle();
    }

    /**
     * Looks up the spot animation definition for modelId and builds its model posed by modifier,
     * passing i straight through. Callers treat a null result as nothing to draw.
     */
    Model loadModel(RenderToolkit renderer, int i, int unused) {
        SpotAnimType definition
            = (CollisionMath.definitionLoader.loadDefinition
               (this.modelId * -663913135, (short) 128));
        return (definition.buildModel
            (renderer, i, this.modifier, (byte) 2, 2143915520));
    }

    @Override
    PathCollisionChecker renderTop(RenderToolkit renderer) {
        // Same load, apply, draw and record sequence as the other render passes.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 2094568572);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, -557236705);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    @Override
    void prepareFrame(RenderToolkit renderer, byte dummy) {
        // Frame update without drawing: loads with 0 rather than 2048, records the model size and
        // refreshes the effect tracker through applyModel.
        Model model = this.loadModel(renderer, 0, 1843835829);
        if (model != null) {
            Matrix matrix = this.getMatrix();
            this.animFrame = model.getSize() * -1464324645;
            model.release();
            this.applyModel(renderer, model, matrix, 792530416);
        }
    }

    @Override
    void updateState(int dummy) {
        // Collapses the bounds to the one tile holding the position. Tiles are 512 units, so x
        // 1300.0 gives 2.54, which truncates to 2.
        Vector3 position = this.getTransform().translation;
        this.minX = this.maxX
            = (short) (int) (position.x / 512.0F);
        this.minZ = this.maxZ
            = (short) (int) (position.z / 512.0F);
    }

    /**
     * Transforms the model by matrix, then keeps the effect tracker in step with the model's
     * bounding boxes and textures for the current frameCounter.
     */
    void applyModel(RenderToolkit renderer, Model model, Matrix matrix,
                    int unused) {
        model.transform(matrix);
        BoundingBox[] emitters = model.getBoundingBoxes();
        KeyedSlotRef[] effectors = model.getTextures();
        // A new tracker is obtained only when none is usable (null or disposed) and the model has
        // something to track; a model with neither array keeps any existing tracker.
        if ((this.cacheEntry == null || this.cacheEntry.disposed)
            && (emitters != null || effectors != null))
            this.cacheEntry = EntityTracker.obtain(client.frameCounter,
                                                   true);
        if (this.cacheEntry != null) {
            // Once a tracker exists, update runs on each call, even when this model has neither
            // array.
            this.cacheEntry.update
                (renderer, client.frameCounter, emitters, effectors, false);
            // Bounds come from the tile fields, so onStep or resetState must already have set them
            // for the current position.
            this.cacheEntry.setLevel(this.level, this.minX,
                                        this.maxX, this.minZ,
                                        this.maxZ);
        }
    }

    /**
     * Clears the tracker's contents but keeps the reference, so applyModel reuses it unless it
     * reports disposed.
     */
    public void releaseModel(byte dummy) {
        if (this.cacheEntry != null)
            this.cacheEntry.clearAll();
    }

    @Override
    boolean testOverlap(RenderToolkit renderer, int i, int j,
                      short unused) {
        return false;
    }

    /**
     * Line-for-line the same computation as moveToward.
     */
    public final void moveTowardCurve(int targetX, int targetZ, int targetY,
                                      int currentCycle) {
        Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
        if (!this.frozen) {
            float dx = (float) targetX - position.x;
            float dz = (float) targetZ - position.z;
            float distance = (float) Math.sqrt
                ((double) (dz * dz + dx * dx));
            if (0.0F != distance) {
                position.x += ((float) (-1249055407 * this.speed)
                    * dx / distance);
                position.z += ((float) (-1249055407 * this.speed)
                    * dz / distance);
            }
            if (this.followTerrain) {
                position.y
                    = (float) (client.getTileHeight
                    ((int) position.x,
                     (int) position.z, this.level)
                    - 1186029035 * this.heightOffset);
            }
            this.setPosition(position);
        }
        double remaining = (double) (1 + 1384285635 * this.travelTime - currentCycle);
        this.stepX = (targetX - position.x) / remaining;
        this.stepY = (targetZ - position.z) / remaining;
        this.horizontalSpeed
            = Math.sqrt(this.stepY * this.stepY + this.stepX * this.stepX);
        if (this.curvature * 530981419 != -1) {
            if (!this.frozen)
                this.stepZ = -this.horizontalSpeed
                             * Math.tan(this.curvature * 530981419 * 0.02454369);
            this.zAccel = (targetY - position.y
                           - this.stepZ * remaining) * 2.0 / (remaining * remaining);
        } else
            this.stepZ = (targetY - position.y) / remaining;
        position.recycle();
    }

    @Override
    final void addToScene(RenderToolkit renderer, SceneEntityBase entity, int i,
                     int j, int k, boolean flag, int unused) {
        // Projectiles reject this scene operation, and any call throws; setLevel, reset,
        // clearState, update and the emit methods do the same.
        throw new IllegalStateException();
    }

    @Override
    final void setLevel(int newLevel) {
        throw new IllegalStateException();
    }

    @Override
    boolean hasDecal() {
        return false;
    }

    @Override
    boolean isAnimated() {
        return false;
    }

    @Override
    boolean isCached() {
        // True only after a render found the model loaded.
        return this.done;
    }

    @Override
    boolean isDynamic() {
        return this.done;
    }

    @Override
    boolean isPassable(byte dummy) {
        return false;
    }

    @Override
    public int getFrameCount() {
        // Same value as getAnimFrame.
        return -1232992685 * this.animFrame;
    }

    @Override
    public CylinderRegion getRenderable(RenderToolkit renderer) {
        // No cylinder region; getRenderableA, B, C and D also return null.
        return null;
    }

    @Override
    public CylinderRegion getRenderableA(RenderToolkit renderer) {
        return null;
    }

    @Override
    public CylinderRegion getRenderableB(RenderToolkit renderer) {
        return null;
    }

    @Override
    public CylinderRegion getRenderableC(RenderToolkit renderer) {
        return null;
    }

    @Override
    PathCollisionChecker renderBase(RenderToolkit renderer) {
        // Same sequence as renderOverlay: load at 2048, apply, draw, add effects, record done and
        // size.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 1067262694);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, -671780285);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    @Override
    final boolean isOccluder(int flags) {
        return false;
    }

    @Override
    PathCollisionChecker renderLabel(RenderToolkit renderer) {
        // Same render sequence again; only the passed-through numbers differ.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 1693998548);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, -1056334670);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    @Override
    final void reset() {
        throw new IllegalStateException();
    }

    @Override
    public int getHeightOffset() {
        // Returns the recorded model size, the same value as getAnimFrame, not heightOffset.
        return -1232992685 * this.animFrame;
    }

    @Override
    PathCollisionChecker renderIcon(RenderToolkit renderer) {
        // Same render sequence as the other passes.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 1113689396);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, 476598474);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    /**
     * Builds the same definition model as loadModel; only the last passed-through argument
     * differs.
     */
    Model loadModelAlt(RenderToolkit renderer, int i) {
        SpotAnimType definition
            = (CollisionMath.definitionLoader.loadDefinition
               (this.modelId * -663913135, (short) 128));
        return (definition.buildModel
            (renderer, i, this.modifier, (byte) 2, 2130712260));
    }

    @Override
    void onTick(RenderToolkit renderer) {
        // Same as prepareFrame: records the size and updates the tracker with a 0 load and no
        // draw.
        Model model = this.loadModel(renderer, 0, 1843835829);
        if (model != null) {
            Matrix matrix = this.getMatrix();
            this.animFrame = model.getSize() * -1464324645;
            model.release();
            this.applyModel(renderer, model, matrix, 1509318896);
        }
    }

    /**
     * Moves along the precomputed steps by cycles, turns the rotation to face along the motion,
     * and ticks the animation once per call whatever cycles is.
     */
    public final void advance(int cycles, int unused) {
        // Freezing here makes later move calls keep this position and the current vertical speed,
        // so they only re-aim the rest of the flight.
        this.frozen = true;
        Transform transform
            = new Transform(this.getTransform());
        Vector3 translationX
            = transform.translation;
        translationX.x = (float) (translationX.x + this.stepX * cycles);
        Vector3 translationZ
            = transform.translation;
        translationZ.z = (float) (translationZ.z + cycles * this.stepY);
        // Terrain mode ignores stepZ for y, but stepZ still sets the pitch below.
        if (this.followTerrain)
            transform.translation.y
                = (float) (client.getTileHeight
                ((int) transform.translation.x,
                 ((int) transform.translation
                  .z),
                 this.level)
                - 1186029035 * this.heightOffset);
        else if (this.curvature * 530981419 != -1) {
            Vector3 translationY
                = transform.translation;
            // Exact constant-acceleration displacement over the given cycles; stepZ is advanced only
            // afterwards, because the displacement must use the velocity at the start of the span.
            // Example: stepZ -10, zAccel 4, cycles 2 give y += 4*0.5*4 - 20 = -12, and stepZ becomes
            // -2.
            translationY.y
                = (float) (translationY.y
                           + (this.zAccel * 0.5 * cycles * cycles + this.stepZ * cycles));
            this.stepZ += this.zAccel * cycles;
        } else {
            Vector3 translationY
                = transform.translation;
            translationY.y = (float) (translationY.y + cycles * this.stepZ);
        }
        // Pitch about x comes from the vertical step over horizontalSpeed. horizontalSpeed keeps
        // its value from the last move call, because advance never changes it; stepZ 0 gives a
        // pitch of 0.
        transform.rotation.setRotation
            (1.0F, 0.0F, 0.0F, (float) Math.atan2(this.stepZ, this.horizontalSpeed));
        Quaternion yaw = Quaternion.acquireNew();
        // Yaw about y comes from the x and z steps, offset by pi. A flight straight along +z
        // (stepX 0, stepY positive) gets atan2 0, so the yaw is -pi.
        yaw.setRotation(0.0F, 1.0F, 0.0F,
                             (float) Math.atan2(this.stepX, this.stepY) - 3.1415927F);
        transform.rotation
            .multiplyBy(yaw);
        yaw.returnToPool();
        this.setTransform(transform);
        // The sequence restarts when advanceTicks returns true and isFinishedAlt confirms the
        // sequence has ended.
        if (this.modifier.advanceTicks(1, 103970297)
            && this.modifier.isFinishedAlt((byte) -40))
            this.modifier.resetSequence(-833494589);
    }

    @Override
    boolean checkA(RenderToolkit renderer, int x, int y) {
        return false;
    }

    public int getDurationAt(int dummy) {
        return this.duration * -1111460225;
    }

    @Override
    final boolean checkC() {
        return false;
    }

    @Override
    PathCollisionChecker renderFrame(RenderToolkit renderer, int dummy) {
        // Same render sequence as renderOverlay.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 142433495);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, -1211480365);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    @Override
    final void emitA
        (RenderToolkit renderer, SceneEntityBase entity, int i, int j,
         int k, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void emitB
        (RenderToolkit renderer, SceneEntityBase entity, int i, int j,
         int k, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void emitC
        (RenderToolkit renderer, SceneEntityBase entity, int i, int j,
         int k, boolean flag) {
        throw new IllegalStateException();
    }

    /**
     * Same target lookup, terrain placement and part offset as followTarget; only the argument
     * passed to getActiveEntity differs.
     */
    public void followTargetAlt() {
        if (!this.frozen && 1616445503 * this.targetIndex != 0) {
            ActorBase target = null;
            if (-940094867 * client.scenePhase == 3)
                target
                    = (ScenePreloader.sequenceModels
                       [1616445503 * this.targetIndex - 1]).getActiveEntity
                    ((short) -7759);
            else if (this.targetIndex * 1616445503 < 0) {
                int index = -(1616445503 * this.targetIndex) - 1;
                if (377978797 * client.localPlayerIndex == index)
                    target
                        = ComponentLoader.localPlayer;
                else
                    target
                        = (client.players
                           [index]);
            } else {
                int key = 1616445503 * this.targetIndex - 1;
                ObjectNode node
                    = ((ObjectNode)
                       client.npcList.takeByKey(key));
                if (node != null)
                    target
                        = ((ActorBase)
                           node.value);
            }
            if (target != null) {
                Vector3 targetPosition = target.getTransform
                    ().translation;
                this.setPosition
                    (targetPosition.x,
                     client.getTileHeight
                         ((int) targetPosition.x,
                          (int) targetPosition.z, this.level) - 1186029035 * this.heightOffset,
                     targetPosition.z);
                if (this.partIndex * -1330145675 >= 0) {
                    ActorAnimationSet definition
                        = target.getAnimationFrameSet((byte) 8);
                    int offsetX = 0;
                    int offsetZ = 0;
                    if (definition.transformParams != null
                        && (definition.transformParams
                            [this.partIndex * -1330145675]) != null) {
                        offsetX += (definition.transformParams
                              [-1330145675 * this.partIndex][0]);
                        offsetZ += (definition.transformParams
                                  [-1330145675 * this.partIndex][2]);
                    }
                    if (definition.offsets != null
                        && (definition.offsets
                            [this.partIndex * -1330145675]) != null) {
                        offsetX += (definition.offsets
                              [-1330145675 * this.partIndex][0]);
                        offsetZ += (definition.offsets
                                  [-1330145675 * this.partIndex][2]);
                    }
                    if (offsetX != 0 || offsetZ != 0) {
                        int baseAngle
                            = target.yawInterp
                                  .getPosition((byte) 1);
                        int partAngle = baseAngle;
                        if (target.turnTargets != null
                            && (-1 != (target
                                       .turnTargets)
                                           [this.partIndex * -1330145675]))
                            partAngle = (target.turnTargets
                                     [-1330145675 * this.partIndex]);
                        int angle = partAngle - baseAngle & 16383;
                        int sin = AngleMath.sinTable[angle];
                        int cos = AngleMath.cosTable[angle];
                        int rotatedX = offsetZ * sin + cos * offsetX >> 14;
                        offsetZ = cos * offsetZ - sin * offsetX >> 14;
                        offsetX = rotatedX;
                        Vector3 shifted
                            = Vector3.obtainCopy
                                  (this.getTransform().translation);
                        shifted.x += (float) offsetX;
                        shifted.z += (float) offsetZ;
                        this.setPosition(shifted);
                        shifted.recycle();
                    }
                }
            }
        }
    }

    @Override
    final void emitD(RenderToolkit renderContext, SceneEntityBase entity, int i,
                     int j, int k, boolean flag) {
        throw new IllegalStateException();
    }

    /**
     * Places the projectile at (x, z) on plane, with y at the terrain height less heightOffset,
     * stores the flight settings and starts the definition's animation sequence.
     */
    public Projectile
    (SceneData sceneData, int modelId, int plane, int level, int x,
     int z, int heightOffset, int slot, int travelTime, int curvature, int speed,
     int targetIndex, int startDelay, int flags, boolean followTerrain, int partIndex, int duration) {
        // x >> 9 and z >> 9 give the same 512-unit tile as updateState, passed as both the min and
        // max bounds.
        super(sceneData, plane, level, x,
              (client.getTileHeight
               (x, z, plane) - heightOffset),
              z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);
        this.animFrame = 0;
        this.done = false;
        this.duration = 0;
        this.modelId = modelId * 1767107505;
        this.slot = -1038608263 * slot;
        this.travelTime = travelTime * -635268373;
        this.curvature = curvature * -1670935421;
        this.speed = speed * -2140505167;
        this.targetIndex = targetIndex * -2111639617;
        this.startDelay = -88154201 * startDelay;
        this.heightOffset = -1426791741 * heightOffset;
        this.flags = flags * -1789433785;
        this.followTerrain = followTerrain;
        // frozen starts false so that the first moves and follows can reposition the projectile.
        this.frozen = false;
        this.partIndex = -1691022883 * partIndex;
        this.duration = 885344639 * duration;
        // The definition is loaded here only for its sequence id; each model load repeats the same
        // lookup.
        int animationId
            = ((CollisionMath.definitionLoader.loadDefinition
                (this.modelId * -663913135, (short) 128).sequenceId)
               * -353193079);
        // modifier is assigned only here in this class, so advance and the model loads can use it
        // without a null check.
        this.modifier = new EntityAnimationFrame(this, false);
        this.modifier.startSequence(animationId, 1876277165);
        this.resizeBounds(1, 1582330127);
    }

    @Override
    void resetState() {
        // Same tile bounds as updateState; applyModel hands them to the tracker's setLevel.
        Vector3 position = this.getTransform().translation;
        this.minX = this.maxX
            = (short) (int) (position.x / 512.0F);
        this.minZ = this.maxZ
            = (short) (int) (position.z / 512.0F);
    }

    /**
     * Same definition model as loadModel, with a different passed-through last argument.
     */
    Model loadModelBase(RenderToolkit renderer, int i) {
        SpotAnimType definition
            = (CollisionMath.definitionLoader.loadDefinition
               (this.modelId * -663913135, (short) 128));
        return (definition.buildModel
            (renderer, i, this.modifier, (byte) 2, 2077380701));
    }

    @Override
    PathCollisionChecker renderSide(RenderToolkit renderer) {
        // Same render sequence as the other passes.
        Model model = this.loadModel(renderer, 2048, 1843835829);
        if (model == null)
            return null;
        Matrix matrix = this.getMatrix();
        this.applyModel(renderer, model, matrix, 2039967649);
        PathCollisionChecker result = PathCollisionChecker.obtain(false, 1849085810);
        model.draw
            (matrix, this.bounds[0], 0);
        if (this.cacheEntry != null) {
            RenderHelper batch = this.cacheEntry.fetchModel();
            renderer.addEffects(batch);
        }
        this.done = model.isLoaded();
        model.release();
        this.animFrame = model.getSize() * -1464324645;
        return result;
    }

    @Override
    final void clearState() {
        throw new IllegalStateException();
    }

    @Override
    final void emitE
        (RenderToolkit renderer, SceneEntityBase entity, int i, int j,
         int k, boolean flag) {
        throw new IllegalStateException();
    }

    public int getDurationA() {
        return this.duration * -1111460225;
    }

    public int getDurationB() {
        return this.duration * -1111460225;
    }

    @Override
    boolean checkB(RenderToolkit renderer, int x, int y) {
        return false;
    }

    @Override
    final void update() {
        throw new IllegalStateException();
    }

    @Override
    boolean isSolid(byte dummy) {
        return this.done;
    }

    /**
     * Same as advance, with i as the cycle count: steps, arc, rotation and one animation tick.
     */
    public final void advanceStep(int i) {
        this.frozen = true;
        Transform transform
            = new Transform(this.getTransform());
        Vector3 translationX
            = transform.translation;
        translationX.x = (float) (translationX.x + this.stepX * i);
        Vector3 translationZ
            = transform.translation;
        translationZ.z = (float) (translationZ.z + i * this.stepY);
        if (this.followTerrain)
            transform.translation.y
                = (float) (client.getTileHeight
                ((int) transform.translation.x,
                 ((int) transform.translation
                  .z),
                 this.level)
                - 1186029035 * this.heightOffset);
        else if (this.curvature * 530981419 != -1) {
            Vector3 translationY
                = transform.translation;
            translationY.y
                = (float) (translationY.y
                           + (this.zAccel * 0.5 * i * i + this.stepZ * i));
            // As in advance, velocity is advanced after the displacement so the displacement uses
            // the starting stepZ.
            this.stepZ += this.zAccel * i;
        } else {
            Vector3 translationY
                = transform.translation;
            translationY.y = (float) (translationY.y + i * this.stepZ);
        }
        transform.rotation.setRotation
            (1.0F, 0.0F, 0.0F, (float) Math.atan2(this.stepZ, this.horizontalSpeed));
        Quaternion yaw = Quaternion.acquireNew();
        yaw.setRotation(0.0F, 1.0F, 0.0F,
                             (float) Math.atan2(this.stepX, this.stepY) - 3.1415927F);
        transform.rotation
            .multiplyBy(yaw);
        yaw.returnToPool();
        this.setTransform(transform);
        if (this.modifier.advanceTicks(1, -1982867606)
            && this.modifier.isFinishedAlt((byte) -31))
            this.modifier.resetSequence(-1307240100);
    }

    @Override
    public CylinderRegion getRenderableD(RenderToolkit renderer, byte dummy) {
        return null;
    }

    void onStep() {
        // Third copy of the tile-bound update; any of them keeps the bounds that applyModel passes
        // to setLevel current.
        Vector3 position = this.getTransform().translation;
        this.minX = this.maxX
            = (short) (int) (position.x / 512.0F);
        this.minZ = this.maxZ
            = (short) (int) (position.z / 512.0F);
    }

    /**
     * Same tracker logic as applyModel: transform, obtain a tracker only if needed, update it and
     * set its level bounds.
     */
    void applyModelAlt(RenderToolkit renderer, Model model,
                       Matrix matrix) {
        model.transform(matrix);
        BoundingBox[] emitters = model.getBoundingBoxes();
        KeyedSlotRef[] effectors = model.getTextures();
        if ((this.cacheEntry == null || this.cacheEntry.disposed)
            && (emitters != null || effectors != null))
            this.cacheEntry = EntityTracker.obtain(client.frameCounter,
                                                   true);
        if (this.cacheEntry != null) {
            this.cacheEntry.update
                (renderer, client.frameCounter, emitters, effectors, false);
            this.cacheEntry.setLevel(this.level, this.minX,
                                        this.maxX, this.minZ,
                                        this.maxZ);
        }
    }

    /**
     * Same as releaseModel.
     */
    public void releaseModels() {
        if (this.cacheEntry != null)
            this.cacheEntry.clearAll();
    }
}
