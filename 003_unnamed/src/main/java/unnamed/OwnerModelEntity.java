/**
 * Draws a model, read through the ModelHolder in owner, as an area entity, shifted down by the
 * height stored on the tile under it. Eight render methods (renderFrame, renderOverlay,
 * renderShadow, renderTop, renderBase, renderLabel, renderIcon, renderSide) run the same steps:
 * copy the entity matrix into the context's scratch matrix, lower it by the tile's primary height,
 * render the model and return null. The model is read again from owner on every call, so a holder
 * whose model is null is skipped each time, and a replaced model takes effect at the next call.
 * Frame-count queries delegate to the model, and the remaining overrides return fixed answers or
 * do nothing.
 */
public class OwnerModelEntity extends AreaEntity {
    /**
     * Set by the constructor and not reassigned here; every render and frame-count method
     * dereferences it, so it must not be null.
     */
    ModelHolder owner;

    @Override
    boolean isOccluder(int flags) {
        // A runtime failure is rethrown through GameThread.wrap with a fixed label string, the
        // same pattern the other wrapped methods below use.
        try {
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.fz(" + ')');
        }
    }

    /**
     * Reports no overlap whatever the position and radius.
     */
    @Override
    boolean testOverlap(RenderContext2 ctx, int x, int y, short radius) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.fd(" + ')');
        }
    }

    @Override
    public Renderable getRenderable(RenderContext2 ctx) {
        return null;
    }

    /**
     * Solid regardless of the flag argument.
     */
    @Override
    boolean isSolid(byte flag) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.bh(" + ')');
        }
    }

    /**
     * Not passable regardless of the flag argument.
     */
    @Override
    boolean isPassable(byte flag) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.ba(" + ')');
        }
    }

    /**
     * Adding to the scene does nothing here; drawing happens in the render methods.
     */
    @Override
    void addToScene(RenderContext2 ctx, ObjectGroup group, int x, int z, int y, boolean flag, int mode) {
        try {
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.ft(" + ')');
        }
    }

    @Override
    boolean isVisible(RenderContext2 ctx, int x, int y) {
        return false;
    }

    @Override
    RenderResult renderFrame(RenderContext2 ctx, int flags) {
        try {
            // Reading the model at call time means a holder that has no model yet turns the call
            // into a silent skip that returns null.
            if (this.owner.model == null) {
                return null;
            } else {
                // The scratch matrix from the context receives a copy of the entity matrix, so the
                // height shift below changes only the copy and leaves the matrix from getMatrix
                // untouched.
                Matrix model = ctx.getScratchMatrix();
                Matrix transform = this.getMatrix();
                Transform data = this.getTransform();
                model.copyFrom(transform);
                // The float translation is truncated to int and shifted right by 9, a floor
                // division by 512; for x = 1300.6 the index is 1300 >> 9 = 2. The translation must
                // map inside MapData.tiles for this plane, or the lookup throws.
                ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
                // The tile or its primary entry may be missing, and then the model is drawn with
                // no height shift. The primary is cast to Stat2, so any other type stored there
                // throws ClassCastException.
                if (pos != null && pos.primary != null) {
                    // Moves the copy along y by the negated height, so a height of 40 gives a
                    // translation of -40.
                    model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
                }

                // The model is rendered with null and 0 as its extra arguments, and both branches
                // return null, so callers get no RenderResult from this entity.
                this.owner.model.render(model, null, 0);
                return null;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.fb(" + ')');
        }
    }

    /**
     * Nothing to prepare per frame; the code argument is ignored.
     */
    @Override
    void prepareFrame(RenderContext2 ctx, byte code) {
        try {
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.ff(" + ')');
        }
    }

    /**
     * The level argument is ignored.
     */
    @Override
    void setLevel(int level) {
        try {
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.fk(" + ')');
        }
    }

    @Override
    public int getAnimFrame(int level) {
        try {
            // Returns 0 without a model, otherwise the model's frame count; the level argument
            // plays no part.
            if (null == this.owner.model) {
                return 0;
            } else {
                return this.owner.model.getFrameCount();
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.bx(" + ')');
        }
    }

    /**
     * Reported as cached regardless of state.
     */
    @Override
    boolean isCached() {
        return true;
    }

    @Override
    void reset() {
    }

    @Override
    RenderResult renderOverlay(RenderContext2 ctx) {
        // Same steps as renderFrame, but with no wrapping try block, so any failure propagates
        // unwrapped.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    @Override
    boolean hasDecal() {
        return false;
    }

    @Override
    RenderResult renderShadow(RenderContext2 ctx) {
        // Shadow pass draws the full model exactly as renderFrame does.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    @Override
    public int getFrameCount() {
        // Same result as getAnimFrame, without the level argument.
        if (null == this.owner.model) {
            return 0;
        } else {
            return this.owner.model.getFrameCount();
        }
    }

    /**
     * tenant, plane, level and the coordinates go to AreaEntity unchanged. x and z are also turned
     * into tile indices with >> 9, and each index fills two slots; x = 2600 gives 5 in both x
     * slots. The trailing false and (byte) 0 are the same for every instance.
     */
    OwnerModelEntity(CollisionFlags tenant, ModelHolder id, int plane, int level, int x, int y, int z) {
        super(tenant, plane, level, x, y, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);

        try {
            // Only the holder is stored; its model is looked up at each use, not copied here.
            this.owner = id;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.<init>(" + ')');
        }
    }

    @Override
    public Renderable getRenderableA(RenderContext2 ctx) {
        return null;
    }

    @Override
    public Renderable getRenderableB(RenderContext2 ctx) {
        return null;
    }

    /**
     * Reported as dynamic regardless of state.
     */
    @Override
    boolean isDynamic() {
        return true;
    }

    /**
     * No output for this emit pass; emitB through emitE are also empty.
     */
    @Override
    void emitA(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted) {
    }

    @Override
    RenderResult renderTop(RenderContext2 ctx) {
        // Top pass repeats the renderFrame steps, unwrapped.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    @Override
    RenderResult renderBase(RenderContext2 ctx) {
        // Base pass repeats the renderFrame steps, unwrapped.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    @Override
    RenderResult renderLabel(RenderContext2 ctx) {
        // Label pass draws the model itself with the same height shift, not separate label
        // content.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    @Override
    RenderResult renderIcon(RenderContext2 ctx) {
        // Icon pass repeats the renderFrame steps, unwrapped.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    @Override
    void emitB(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted) {
    }

    @Override
    RenderResult renderSide(RenderContext2 ctx) {
        // Side pass repeats the renderFrame steps, unwrapped.
        if (this.owner.model == null) {
            return null;
        } else {
            Matrix model = ctx.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform data = this.getTransform();
            model.copyFrom(transform);
            ArraySorter pos = MapData.tiles[this.plane][(int) data.translation.x >> 9][(int) data.translation.z >> 9];
            if (pos != null && pos.primary != null) {
                model.translate(0.0F, -((Stat2) pos.primary).height, 0.0F);
            }

            this.owner.model.render(model, null, 0);
            return null;
        }
    }

    /**
     * Per-tick work is empty.
     */
    @Override
    void onTick(RenderContext2 ctx) {
    }

    /**
     * Fails this check for any coordinates.
     */
    @Override
    boolean checkA(RenderContext2 ctx, int x, int y) {
        return false;
    }

    @Override
    void emitC(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted) {
    }

    @Override
    boolean checkB(RenderContext2 ctx, int x, int y) {
        return false;
    }

    @Override
    boolean checkC() {
        return false;
    }

    @Override
    boolean checkD() {
        return false;
    }

    @Override
    public Renderable getRenderableC(RenderContext2 ctx) {
        return null;
    }

    /**
     * Returns null for every code value.
     */
    @Override
    public Renderable getRenderableD(RenderContext2 ctx, byte code) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aoz.fj(" + ')');
        }
    }

    @Override
    void emitD(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted) {
    }

    /**
     * Answered the same way as getFrameCount: the model's frame count, or 0 without a model.
     */
    @Override
    public int getHeightOffset() {
        if (null == this.owner.model) {
            return 0;
        } else {
            return this.owner.model.getFrameCount();
        }
    }

    @Override
    void emitE(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted) {
    }

    /**
     * No state of its own to clear beyond the holder reference, which stays in place.
     */
    @Override
    void clearState() {
    }

    /**
     * Reported as not animated even when the model has frames.
     */
    @Override
    boolean isAnimated() {
        return false;
    }

    /**
     * Updating does nothing.
     */
    @Override
    void update() {
    }
}
