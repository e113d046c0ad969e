/**
 * Wraps a RenderableHolder as a scene entity that draws the holder's renderable directly instead
 * of handing back a model. Each ModelResult getter takes the context's scratch matrix, applies the
 * entity's offset matrix, lifts it by the height of any ground object on the entity's tile, and
 * renders the renderable with it. Each of these getters returns null, so the drawing is a side
 * effect of the call. Size queries report the renderable's extent, or 0 when there is none. Every
 * interaction, selection and lifecycle hook is a constant answer or a no-op.
 */
public class RenderableHolderEntity extends AreaEntity {

    /**
     * Set once by the constructor. Its renderable may be null, and every method that touches it
     * checks for null first.
     */
    RenderableHolder holder;

    /**
     * No sub-part of this entity can be picked, whatever index is passed.
     */
    @Override
    boolean isSelectable(int i) {
        return false;
    }

    /**
     * Never blocks a tile for any flags, even though isSolid below reports true.
     */
    @Override
    boolean isBlockedAt(RenderContext2 renderContext, int x, int y, short flags) {
        return false;
    }

    /**
     * No bounding model is supplied, so callers get null here and must cope with it.
     */
    @Override
    public CachedModel getBoundingInfo(RenderContext2 renderContext) {
        return null;
    }

    /**
     * Reported solid for every byte value, and isPassable below agrees by always returning false.
     */
    @Override
    boolean isSolid(byte b) {
        return true;
    }

    @Override
    boolean isPassable(byte b) {
        return false;
    }

    /**
     * Interaction is ignored; the other entity and coordinates are not read.
     */
    @Override
    void interactWith(RenderContext2 renderContext, SceneEntityBase other, int x, int y, int z, boolean flag, int value) {
        
    }

    /**
     * Reach checks always fail, together with canSee and isBlocking further down.
     */
    @Override
    boolean canReach(RenderContext2 renderContext, int x, int y) {
        return false;
    }

    @Override
    ModelResult getPositionedModel(RenderContext2 renderContext, int level) {
        // With no renderable nothing is drawn and null is returned without touching the scratch
        // matrix.
        if (holder.renderable == null) {
            return null;
        } else {
            // The offset is applied first and the ground lift after it, so the lift acts on the
            // already offset transform.
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            // Position is turned into a tile index by shifting right 9 bits, which divides by 512:
            // x = 1300 gives column 2 and y = 600 gives row 1, on the entity's own plane.
            SceneTile loaderKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            // An empty tile or a tile with no ground object leaves the matrix unlifted.
            if (loaderKey != null && loaderKey.groundObject != null) {
                // The ground object's height is subtracted on the Y axis, so a height of 40 moves
                // the renderable 40 units along negative Y to sit on that object.
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F);
            }
            // Rendering happens here with a null second argument and 0. The null return below
            // means callers get no model back even after a draw.
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    @Override
    void updateState(RenderContext2 renderContext, byte b) {
        
    }

    @Override
    void setLevel(int level) {
        
    }

    /**
     * Uses the same extent as getHeight and getWidth, so frame count, height and width always
     * match; with no renderable all three are 0.
     */
    @Override
    public int getFrameCount(int i) {
        if (holder.renderable == null) {
            return 0;
        } else {
            return holder.renderable.getExtent();
        }
    }

    @Override
    boolean isVisibleOnMap() {
        return true;
    }

    @Override
    void reset() {
        
    }

    /**
     * Same steps as getPositionedModel: null check, offset, ground lift, render. The result is
     * null in both branches.
     */
    @Override
    ModelResult getModelAt(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F); 
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    @Override
    boolean isTemporary() {
        return false;
    }

    /**
     * A held-model request draws the renderable exactly as the other model getters do and returns
     * null.
     */
    @Override
    ModelResult getHeldModel(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F);
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    @Override
    public int getHeight() {
        if (holder.renderable == null) {
            return 0;
        } else {
            return holder.renderable.getExtent();
        }
    }

    /**
     * The footprint bounds pass x >> 9 twice and z >> 9 twice, so the entity covers one tile: x =
     * 1024, z = 1536 gives tile 2 by 3. The rendering methods instead look up their tile from
     * state.position.x and y.
     */
    RenderableHolderEntity(SceneData sceneData, RenderableHolder holder, int plane, int level, int x, int y, int z) {
        super(sceneData, plane, level, x, y, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);
        this.holder = holder;
    }

    /**
     * No overlay, minimap, back or front model is provided; all four getters return null.
     */
    @Override
    public CachedModel getOverlay(RenderContext2 renderContext) {
        return null;
    }

    @Override
    public CachedModel getMinimap(RenderContext2 renderContext) {
        return null;
    }

    /**
     * Always reported flat, and isVisibleOnMap above always answers true.
     */
    @Override
    boolean isFlat() {
        return true;
    }

    @Override
    void onHit(RenderContext2 renderContext, SceneEntityBase other, int x, int y, int z, boolean flag) {
        
    }

    /**
     * Even the shadow request draws the full renderable with the same lifted matrix and returns
     * null.
     */
    @Override
    ModelResult getShadowModel(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F); 
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    /**
     * Left, right, weapon and top requests all follow the same draw-and-return-null path, so none
     * of them yields a model.
     */
    @Override
    ModelResult getLeftModel(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F);
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    @Override
    ModelResult getRightModel(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F);
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    @Override
    ModelResult getWeaponModel(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F);
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    /**
     * Combat and collision hooks (onHit, onDeath, onAttack, onMove, onCollide) ignore all of their
     * arguments.
     */
    @Override
    void onDeath(RenderContext2 renderContext, SceneEntityBase other, int x, int y, int z, boolean flag) {
        
    }

    @Override
    ModelResult getTopModel(RenderContext2 renderContext) {
        if (holder.renderable == null) {
            return null;
        } else {
            Matrix matrix = renderContext.getScratchMatrix();
            Matrix offset = getOffsetMatrix();
            EntityState state = getState();
            matrix.multiply(offset);
            SceneTile loaderKey = this.scene.tiles[plane][(int) state.position.x >> 9][(int) state.position.y >> 9];
            if (loaderKey != null && loaderKey.groundObject != null) {
                matrix.translate(0.0F, -loaderKey.groundObject.height, 0.0F);
            }
            holder.renderable.render(matrix, null, 0);
            return null;
        }
    }

    @Override
    void onSpawn(RenderContext2 renderContext) {
        
    }

    @Override
    boolean canSee(RenderContext2 renderContext, int x, int y) {
        return false;
    }

    @Override
    void onMove(RenderContext2 renderContext, SceneEntityBase other, int x, int y, int z, boolean flag) {
        
    }

    @Override
    boolean isBlocking(RenderContext2 renderContext, int x, int y) {
        return false;
    }

    /**
     * State flags are constant: never destroyed, hidden, locked or temporary.
     */
    @Override
    boolean isDestroyed() {
        return false;
    }

    @Override
    boolean isHidden() {
        return false;
    }

    @Override
    public CachedModel getBackModel(RenderContext2 renderContext) {
        return null;
    }

    @Override
    public CachedModel getFrontModel(RenderContext2 renderContext, byte b) {
        return null;
    }

    @Override
    void onAttack(RenderContext2 renderContext, SceneEntityBase other, int x, int y, int z, boolean flag) {
        
    }

    /**
     * Width matches height because both read the same single extent value.
     */
    @Override
    public int getWidth() {
        if (holder.renderable == null) {
            return 0;
        } else {
            return holder.renderable.getExtent();
        }
    }

    @Override
    void onCollide(RenderContext2 renderContext, SceneEntityBase other, int x, int y, int z, boolean flag) {
        
    }

    /**
     * Removal and update hooks do nothing, so the holder reference is kept after onRemove.
     */
    @Override
    void onRemove() {
        
    }

    @Override
    boolean isLocked() {
        return false;
    }

    @Override
    void onUpdate() {
        
    }
}
