/**
 * Integer fields are stored multiplied by a constant; every read multiplies by the matching inverse.
 */
public class AnimatedSceneObject extends SceneObject {
    /**
     * Encoded copy of the last drawn model's size, written only by the buildAnimState methods;
     * getFrame, getAnimValue and getAnimValueAlt all decode it with the inverse constant, so they
     * read 0 until a build has run.
     */
    int animFrame = 0;
    /**
     * Encoded flags from the constructor. The buildAnimState methods decode it only to test for
     * nonzero, which adds 5 to the build parameter; the createModel variants pass it through
     * another constant multiplier to buildModel.
     */
    int animFlags = 0;
    /**
     * Created only in the constructor, and only when the definition names an animation sequence.
     * Every animation query treats null the same as an inactive modifier, so a null here means a
     * static object.
     */
    ModelModifier modifier;
    /**
     * Starts true and is then overwritten with model.isLoaded() after each buildAnimState call;
     * isReady, isPlaying and isLoaded all return it.
     */
    boolean ready = true;
    /**
     * Encoded definition id; each use multiplies it by 628321961 before calling getDefinition or
     * createAnimatedModel.
     */
    int animId;
    /**
     * Built lazily by applyModel, and built again once the previous entry reports released; it
     * stays null while drawn models carry neither bounding boxes nor textures.
     */
    CacheEntry2 cacheEntry;
    /**
     * Encoded extra value from the constructor, decoded by getExtraParam.
     */
    int extraParam = 0;

    @Override
    public CachedModel getShape(final RenderContext2 ctx) {
        return null;
    }

    /**
     * Forwards the frame only when a modifier exists and is active, so the call has no effect on a
     * static object.
     */
    public final void setAnimationPosition(final int value, final byte dummy) {
        if (modifier != null && !modifier.isInactive((byte) -57)) {
            modifier.setFrame(value, -1047124235);
        }
    }

    @Override
    boolean isReady(final byte dummy) {
        return ready;
    }

    @Override
    public int getFrame(final int h) {
        return animFrame * -406933871;
    }

    @Override
    boolean isBlockingAt(final RenderContext2 ctx, final int x, final int y) {
        return false;
    }

    @Override
    boolean isPassableAt(final RenderContext2 ctx, final int x, final int y) {
        return false;
    }

    /**
     * Looks up the definition by the decoded id, then takes the terrain frame for this plane and,
     * below level 3, the frame one level up; at level 3 or higher the upper frame stays null.
     */
    Model createModel(final RenderContext2 ctx, final int h, final int anim) {
        final CharMapper2 definition = CollisionMath.objectDefinitions.getDefinition(anim, (short) 128);
        final AnimationFrame a1 = scene.planeFrames[plane];
        AnimationFrame a2 = null;
        if (level < 3) {
            a2 = scene.planeFrames[1 + level];
        }
        final Vector3 pos = getPlacement().position;
        // With no active modifier the model is built with a null modifier. Otherwise the modifier
        // is passed in so buildModel can apply the current animation state.
        if (modifier == null || modifier.isInactive((byte) -14)) {
            return definition.buildModel(ctx, h, -931502080 * animFlags, a1, a2, (int) pos.x, (int) pos.y, (int) pos.z, null, (byte) 2, -1494405382);
        }
        return definition.buildModel(ctx, h, animFlags * -931502080, a1, a2, (int) pos.x, (int) pos.y, (int) pos.z, modifier, (byte) 2, 1577190104);
    }

    @Override
    boolean isSolid() {
        return false;
    }

    /**
     * True when there is no modifier or it reports inactive. isAnimationIdle, isAnimationStopped,
     * isAnimationComplete and isAnimationSettled run the same test.
     */
    public final boolean isAnimationFinished(final int dummy) {
        if (modifier == null || modifier.isInactive((byte) -90)) {
            return true;
        }
        return false;
    }

    /**
     * Same lookup and build steps as createModel. This is the variant that renderModel, renderAt
     * and every buildAnimState method call.
     */
    Model createAnimatedModel(final RenderContext2 ctx, final int h, final int anim, final int dummy) {
        final CharMapper2 definition = CollisionMath.objectDefinitions.getDefinition(anim, (short) 128);
        final AnimationFrame planeFrame = scene.planeFrames[plane];
        AnimationFrame upperFrame = null;
        if (level < 3) {
            upperFrame = scene.planeFrames[level + 1];
        }
        final Vector3 pos = getPlacement().position;
        if (modifier == null || modifier.isInactive((byte) -8)) {
            return definition.buildModel(ctx, h, animFlags * -931502080, planeFrame, upperFrame, (int) pos.x, (int) pos.y, (int) pos.z, null, (byte) 2, -1612743208);
        }
        return definition.buildModel(ctx, h, animFlags * -931502080, planeFrame, upperFrame, (int) pos.x, (int) pos.y, (int) pos.z, modifier, (byte) 2, -1469061395);
    }

    /**
     * The transform is applied first so that the bounding boxes and textures read next come from
     * the placed model. The cache entry is then created or refreshed from them.
     */
    void applyModel(final RenderContext2 ctx, final Model model, final Matrix matrix4, final int dummy) {
        model.applyTransform(matrix4);
        final LayoutBox[] layoutBoxes = model.getBoundingBoxes();
        final Texture2[] textures = model.getTextures();
        // A new entry is made only when none is live and the model has boxes or textures to
        // record; a model with neither leaves cacheEntry untouched.
        if ((cacheEntry == null || cacheEntry.released) && (layoutBoxes != null || textures != null)) {
            cacheEntry = CacheEntry2.create(client.frameCounter, true);
        }
        if (cacheEntry != null) {
            // Refreshes the entry with the current client frame counter, then stamps it with this
            // object's plane and start/end X and Z bounds.
            cacheEntry.update(ctx, client.frameCounter, layoutBoxes, textures, false);
            cacheEntry.setBounds(plane, startX, endX, startZ, endZ);
        }
    }

    @Override
    void renderModel(final RenderContext2 ctx, final byte dummy) {
        // Builds with parameter 0, then transforms the model and updates its cache entry without
        // drawing; when the build returns null, nothing happens.
        final Model model = this.createAnimatedModel(ctx, 0, 628321961 * this.animId, 16711680);
        if (model != null) {
            this.applyModel(ctx, model, this.getTransformMatrix(), 513000040);
        }
    }

    @Override
    final boolean isTransparent() {
        return false;
    }

    public void resetRenderer(final int dummy) {
        // Resets the cache entry only if one has been created; before the first applyModel this
        // does nothing.
        if (cacheEntry != null) cacheEntry.reset();
    }

    @Override
    boolean canPlaceAt(final RenderContext2 ctx, final int x, final int y, final short dummy) {
        return false;
    }

    public final boolean hasPendingSequence(final byte dummy) {
        // Unlike the isAnimation checks, this asks the modifier whether it is finished, not
        // whether it is inactive. It is true only when a modifier exists and isFinished returns
        // false. hasQueuedSequence and hasSequenceQueued give the same answer.
        if (modifier != null && !modifier.isFinished(-728134926)) return true;
        return false;
    }

    @Override
    final void rejectAttach(final RenderContext2 ctx, final SceneNode node, final int x, final int y, final int z, final boolean force, final int dummy) {
        // This object does not support the attach operation; any call throws
        // IllegalStateException, so callers must not route scene-node placement through it.
        throw new IllegalStateException();
    }

    @Override
    final void rejectDetach(final int dummy) {
        // Throws on every call, as do the other reject methods.
        throw new IllegalStateException();
    }

    public final boolean isAnimationIdle() {
        if (modifier == null || modifier.isInactive((byte) -58)) {
            return true;
        }
        return false;
    }

    @Override
    boolean isBlocked() {
        return false;
    }

    @Override
    boolean isPlaying() {
        return ready;
    }

    @Override
    boolean isLoaded() {
        return ready;
    }

    @Override
    public int getAnimValue() {
        return -406933871 * animFrame;
    }

    @Override
    public int getAnimValueAlt() {
        return animFrame * -406933871;
    }

    public final boolean isAnimationStopped() {
        if (modifier == null || modifier.isInactive((byte) -109)) {
            return true;
        }
        return false;
    }

    @Override
    public CachedModel getOverlay(final RenderContext2 ctx) {
        return null;
    }

    public AnimatedSceneObject(final SceneData scene, final int anim, final int startFrame, final int plane, final int level, final int x, final int y, final int z, final int minX, final int maxX, final int minZ, final int maxZ, final int flags, final boolean restart, final int extra) {
        super(scene, plane, level, x, y, z, minX, maxX, minZ, maxZ, false, (byte) 0);
        extraParam = 0;
        // animId, animFlags and extraParam are stored encoded; the getDefinition call just below
        // decodes animId again before looking it up.
        animId = anim * 1188500889;
        animFlags = -176504443 * flags;
        extraParam = extra * 87307353;
        final CharMapper2 definition = CollisionMath.objectDefinitions.getDefinition(animId * 628321961, (short) 128);
        // The definition's animationId is decoded here; -1 means no sequence, so modifier stays
        // null and the object is never animated.
        final int sequenceId = definition.animationId * -353193079;
        if (sequenceId != -1) {
            modifier = new EntityModelModifier(this, false);
            // Mode defaults to 2 and becomes 0 when the definition has syncAnimation set; restart
            // overrides both. For example, syncAnimation true with restart true gives mode 1.
            int mode = 2;
            if (definition.syncAnimation) {
                mode = 0;
            }
            if (restart) mode = 1;
            modifier.start(sequenceId, startFrame, mode, false, (byte) 74);
        }
        // Sets draw priority 1 for every object of this type, whether or not it animates.
        this.setDrawPriority(1, 1833983066);
    }

    @Override
    public CachedModel getTexture(final RenderContext2 ctx) {
        return null;
    }

    @Override
    ModelResult buildAnimStateA(final RenderContext2 ctx) {
        // The build parameter is 0x800 (2048) when the decoded flags are 0, and 0x805 (2053) when
        // they are nonzero.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        // The steps run in order: build, transform and cache, create the result, draw into the
        // first render target, hand the cache entry's helper to the context, record load state and
        // size, then release. Release comes last because isLoaded and getSize read from the model.
        final ModelResult result = ModelFactory.newResult(false, -663126546);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        // After a build whose model has not finished loading, isReady, isPlaying and isLoaded all
        // return false until a later build succeeds.
        ready = model.isLoaded();
        // Stored encoded so that getFrame and the getAnimValue methods can decode it.
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    public int getExtraParam(final byte dummy) {
        // Decodes the value stored by the constructor.
        return -1607478295 * extraParam;
    }

    @Override
    ModelResult buildAnimStateB(final RenderContext2 ctx) {
        // Same steps as buildAnimStateA; only the constant passed to newResult differs.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, 373123112);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    @Override
    ModelResult buildAnimStateC(final RenderContext2 ctx) {
        // Same steps as buildAnimStateA, with its own newResult constant.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, 860050258);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    public final boolean hasQueuedSequence() {
        if (modifier != null && !modifier.isFinished(-728134926)) return true;
        return false;
    }

    @Override
    final void rejectPlace(final RenderContext2 ctx, final SceneNode node, final int x, final int y, final int z, final boolean force) {
        throw new IllegalStateException();
    }

    @Override
    ModelResult buildAnimStateD(final RenderContext2 ctx) {
        // Same steps as buildAnimStateA, with its own newResult constant.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, 1592039927);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    @Override
    void renderAt(final RenderContext2 ctx) {
        // Does the same as renderModel: it builds, transforms and refreshes the cache entry, but
        // draws nothing.
        final Model model = this.createAnimatedModel(ctx, 0, 628321961 * this.animId, 16711680);
        if (model != null) {
            this.applyModel(ctx, model, this.getTransformMatrix(), 513000040);
        }
    }

    @Override
    ModelResult buildAnimStateE(final RenderContext2 ctx) {
        // Same steps as buildAnimStateA, with its own newResult constant.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, -1262525317);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    @Override
    ModelResult buildAnimStateF(final RenderContext2 ctx) {
        // Same steps as buildAnimStateA, with its own newResult constant.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, -1743771468);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    @Override
    boolean isInside(final RenderContext2 ctx, final int x, final int y) {
        return false;
    }

    public final boolean hasSequenceQueued() {
        // Same test as hasPendingSequence: a modifier is present and not finished.
        if (modifier != null && !modifier.isFinished(-728134926)) return true;
        return false;
    }

    @Override
    final boolean isDynamic() {
        return false;
    }

    @Override
    public CachedModel getPreview(final RenderContext2 ctx, final byte dummy) {
        return null;
    }

    @Override
    final void rejectLink(final RenderContext2 ctx, final SceneNode node, final int x, final int y, final int z, final boolean force) {
        throw new IllegalStateException();
    }

    @Override
    final void rejectRelink(final RenderContext2 ctx, final SceneNode node, final int x, final int y, final int z, final boolean force) {
        throw new IllegalStateException();
    }

    @Override
    final void rejectMove(final RenderContext2 ctx, final SceneNode node, final int x, final int y, final int z, final boolean force) {
        throw new IllegalStateException();
    }

    @Override
    final void rejectReplace(final RenderContext2 ctx, final SceneNode node, final int x, final int y, final int z, final boolean force) {
        throw new IllegalStateException();
    }

    @Override
    ModelResult buildAnimStateG(final RenderContext2 ctx, final int dummy) {
        // Same steps as buildAnimStateA; the extra int parameter is not read.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, -366796433);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    @Override
    final void rejectReset() {
        throw new IllegalStateException();
    }

    @Override
    final void rejectClear() {
        throw new IllegalStateException();
    }

    public final void setAnimationFrame(final int value) {
        // Returns early when there is no modifier or it is inactive, so a static object ignores
        // the frame.
        if (modifier == null || modifier.isInactive((byte) -92)) return;
        modifier.setFrame(value, -498904018);
    }

    @Override
    final void rejectSwap() {
        throw new IllegalStateException();
    }

    @Override
    boolean isInteractive(final byte dummy) {
        return false;
    }

    @Override
    final boolean isOccluding(final int dummy) {
        return false;
    }

    @Override
    public CachedModel getHover(final RenderContext2 ctx) {
        return null;
    }

    @Override
    ModelResult buildAnimStateH(final RenderContext2 ctx) {
        // Same steps as buildAnimStateA, with its own newResult constant.
        final Model model = this.createAnimatedModel(ctx, 0x800 | (animFlags * -472314035 != 0 ? 5 : 0), 628321961 * animId, 16711680);
        if (model == null) return null;
        final Matrix matrix = this.getTransformMatrix();
        this.applyModel(ctx, model, matrix, 513000040);
        final ModelResult result = ModelFactory.newResult(false, -823290735);
        model.draw(matrix, renderTargets[0], 0);
        if (cacheEntry != null) {
            final RenderHelper helper = cacheEntry.getRenderHelper();
            ctx.addRenderHelper(helper);
        }
        ready = model.isLoaded();
        animFrame = model.getSize() * 1686295153;
        model.release();
        return result;
    }

    public final boolean isAnimationComplete() {
        // Same null-or-inactive test as isAnimationFinished.
        if (modifier == null || modifier.isInactive((byte) 0)) return true;
        return false;
    }

    /**
     * Same lookup, terrain-frame choice and modifier handling as createModel.
     */
    Model createTransformedModel(final RenderContext2 ctx, final int h, final int anim) {
        final CharMapper2 definition = CollisionMath.objectDefinitions.getDefinition(anim, (short) 128);
        final AnimationFrame planeFrame = scene.planeFrames[plane];
        AnimationFrame upperFrame = null;
        if (level < 3) {
            upperFrame = scene.planeFrames[1 + level];
        }
        final Vector3 pos = this.getPlacement().position;
        if (modifier == null || modifier.isInactive((byte) -51)) {
            return definition.buildModel(ctx, h, animFlags * -931502080, planeFrame, upperFrame, (int) pos.x, (int) pos.y, (int) pos.z, null, (byte) 2, -667222617);
        }
        return definition.buildModel(ctx, h, -931502080 * animFlags, planeFrame, upperFrame, (int) pos.x, (int) pos.y, (int) pos.z, modifier, (byte) 2, 1023458907);
    }

    public final boolean isAnimationSettled() {
        if (modifier == null || modifier.isInactive((byte) -33)) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as applyModel without the trailing int parameter: it transforms, creates the
     * cache entry if needed, then refreshes it and sets its bounds.
     */
    void applyModelNoFlag(final RenderContext2 ctx, final Model model, final Matrix matrix) {
        model.applyTransform(matrix);
        final LayoutBox[] layoutBoxes = model.getBoundingBoxes();
        final Texture2[] textures = model.getTextures();
        if ((cacheEntry == null || cacheEntry.released) && (layoutBoxes != null || textures != null)) {
            cacheEntry = CacheEntry2.create(client.frameCounter, true);
        }
        if (cacheEntry != null) {
            cacheEntry.update(ctx, client.frameCounter, layoutBoxes, textures, false);
            cacheEntry.setBounds(plane, startX, endX, startZ, endZ);
        }
    }
}
