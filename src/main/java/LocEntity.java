/*
 * A tile scene entity built from a LocationDefinition. The constructor loads a model once through
 * loadCacheResult, which picks height layers from the render level and the reversed flag, and
 * keeps both the model and a pending set of scene layers. The override families all work from that
 * shared state: render methods draw the model with the entity matrix, hit tests check a definition
 * box or the model against a point, emit methods merge two entities' models, and
 * registerEffect-style calls give scene layers to the scene's addModel or removeModel. Highlight
 * state is held both in a boolean and in a model flag bit, and the clearing methods reset the two
 * together. Two static script operations work on a ScriptState int stack.
 */
import java.awt.Image;

public class LocEntity extends TileSceneEntity
   implements WorldObject {
    /**
     * Set only in the constructor. When true, registerEffect-style calls can reload scene layers
     * after pendingLayers has been used up. It is never true for a reversed entity.
     */
    boolean animated;
    /**
     * Null when the constructor's load returned no result. Every model-based method checks for
     * null first and then falls back to a fixed answer.
     */
    Model model;
    /**
     * Starts from the constructor argument and adds the 65536 flag to the model. setLevel, reset,
     * clearState and update set it back to false, and no shown code sets it to true again.
     */
    boolean highlighted;
    /**
     * Built lazily by any getRenderable variant and shared by all of them.
     */
    CylinderRegion cylinder;
    /**
     * Every lookup multiplies this value by 274331059, so any new read must use the same
     * expression to reach the same definition.
     */
    int locationId;
    LocDefinitionLoader locLoader;
    /**
     * Stored as a byte, so values passed to the constructor wrap outside -128..127.
     */
    byte kind;
    boolean hasMapIcon;
    /**
     * Selects the flat height layer in loadCacheResult, and also disables the map icon and
     * animation.
     */
    boolean reversed;
    /**
     * Scene layers from the constructor's load. The first registerEffect-style call takes them and
     * sets this field to null, so they are handed to the scene at most once.
     */
    SceneModelData pendingLayers;
    public static Image image;

    @Override
    public int getFrameCount() {
        return model != null ? model.getSize() : 0;
    }

    @Override
    boolean isPassable(byte dummy) {
        // True when there is no model or when the model is no longer pending. An entity whose load
        // failed therefore counts as passable.
        if (null != model) {
            return !model.isPending();
        } else {
            return true;
        }
    }

    @Override
    boolean isSolid(byte dummy) {
        // False without a model, otherwise true only once the model reports that it is loaded.
        if (model != null) {
            return model.isLoaded();
        } else {
            return false;
        }
    }

    @Override
    void emitA(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean blend) {
        // Merges the models only when the other entity is also a LocEntity and both sides have a
        // model. Any other case does nothing. The other emit methods repeat this exact logic.
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (null != this.model && null != otherLoc.model) {
                this.model.mergeWith(otherLoc.model, x, y, z, blend);
            }
        }
    }

    Model getModelOrCached(RenderToolkit context, int flags, int dummy) {
        // Reuses the stored model only when compareFlags returns 0 for its flags. Otherwise it
        // does a fresh non-animated load each time and returns the load's model without storing
        // it, or null when the load returns nothing.
        if (null != this.model && context.compareFlags(this.model.getFlags(),
                flags) == 0) {
            return this.model;
        } else {
            ObjectPair result = this.loadCacheResult(context, flags, false,
                    -1507361514);
            return result != null ? (Model) result.first : null;
        }
    }

    @Override
    public int getMaxLevelB(byte dummy) {
        // Returns the byte-truncated kind, the same value that getOrientation returns.
        return this.kind;
    }

    @Override
    public void registerEffect(RenderToolkit context, int dummy) {
        Object placeholder = null;
        SceneModelData layers;
        // The pending layers from the constructor take priority. A reload with flag 262144 happens
        // only after they have been used up and only for animated entities. When they are gone and
        // the entity is not animated, layers stays null and nothing is sent to the scene.
        if (this.pendingLayers == null && this.animated) {
            ObjectPair result = this.loadCacheResult(context, 262144, true,
                    -1806336966);
            layers = (SceneModelData) (null != result ? result.second : null);
        } else {
            layers = this.pendingLayers;
            this.pendingLayers = null;
        }

        Vector3 position = this.getTransform().translation;
        if (layers != null) {
            // Uses the current translation truncated to int. The y coordinate is not passed, and
            // the placement level comes from renderLevel.
            this.scene.removeModel(layers, this.renderLevel, (int) position.x, (int) position.z, null,
                    176673414);
        }

    }

    @Override
    public CylinderRegion getRenderable(RenderToolkit context) {
        Vector3 position = this.getTransform().translation;
        // The cylinder is built once, from the position and model on the first call, and then
        // kept. Moving the entity afterward does not rebuild it. All getRenderable variants share this
        // one cached cylinder.
        if (null == this.cylinder) {
            this.cylinder = AbstractSoundChannel.createSnapshot((int) position.x,
                    (int) position.y, (int) position.z,
                    this.getModelOrCached(context, 0, 1466406707), 1309680538);
        }

        return this.cylinder;
    }

    @Override
    void prepareFrame(RenderToolkit context, byte dummy) {
    }

    @Override
    public boolean isClickableA() {
        return true;
    }

    @Override
    boolean isOccluder(int dummy) {
        // Reports the highlight state, so it turns false after any of the clearing methods.
        return this.highlighted;
    }

    /**
     * offset is ignored. This behaves exactly like emitA.
     */
    @Override
    void addToScene(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean blend,
                             int offset) {
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (null != this.model && null != otherLoc.model) {
                this.model.mergeWith(otherLoc.model, x, y, z, blend);
            }
        }
    }

    @Override
    void setLevel(int dummy) {
        // Both steps are needed: the boolean controls isOccluder and checkC/checkD, while the flag
        // bit lives on the model itself.
        this.highlighted = false;
        if (null != this.model) {
            // -65537 has every bit set except 65536, so only the highlight bit is cleared. For
            // example, 67584 (2048|65536) becomes 2048.
            this.model.setFlags(this.model.getFlags() & -65537);
        }
    }

    @Override
    public int getObjectId(byte dummy) {
        // Returns the same key used to fetch this entity's definition. getObjectIdB returns the
        // same value.
        return 274331059 * this.locationId;
    }

    @Override
    void emitB(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean blend) {
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (null != this.model && null != otherLoc.model) {
                this.model.mergeWith(otherLoc.model, x, y, z, blend);
            }
        }
    }

    public LocEntity(SceneData region, RenderToolkit context,
                     LocDefinitionLoader loader, LocationDefinition definition, int originX, int originZ,
                     int x, int y, int z, boolean reversed, int kind,
                     boolean highlighted) {
        // The definition's decor offset is passed to the base constructor after a multiplication,
        // in the same way the id is handled below.
        super(region, x, y, z, originX, originZ, 1848941289 * definition.decorOffset);
        this.locLoader = loader;
        this.locationId = 594595063 * definition.definitionId;
        this.reversed = reversed;
        // For example, a kind of 200 is stored as -56, and getOrientation and loadCacheResult both
        // see -56.
        this.kind = (byte) kind;
        // A reversed entity never gets a map icon. The same flag later picks the pooled
        // PathCollisionChecker in renderOverlay.
        this.hasMapIcon = 0 != definition.mapIconId * -1533557733 && !reversed;
        this.highlighted = highlighted;
        // All four conditions must hold. The settings check reads a scaled reputation value and
        // only tests whether it is nonzero.
        this.animated = context.supportsEffects() && definition.animates && !this.reversed && ClientState.settings.reputation.getScaled(946065337) != 0;
        // 65536 is the highlight bit that setLevel removes again
        int flags = 2048;
        if (this.highlighted) {
            flags |= 65536;
        }

        // 524288 is added for tinted definitions. A highlighted, tinted entity therefore loads
        // with 2048|65536|524288 = 591872.
        if (definition.tinted) {
            flags |= 524288;
        }

        // This is the only load that is stored. Its secondary part becomes pendingLayers, which is
        // drawn at most once by the first registerEffect-style call.
        ObjectPair result = this.loadCacheResult(context, flags, this.animated, -1008834626);
        if (null != result) {
            // When the result is null, model and pendingLayers both stay null. Rendering then
            // returns null, hit tests fall back to a fresh load, and registerEffect calls have
            // nothing pending.
            this.model = (Model) result.first;
            this.pendingLayers = (SceneModelData) result.second;
            if (this.highlighted || definition.tinted) {
                // The tint is applied to the model returned by copy, not to the one inside the
                // load result. Copying happens for highlighted entities even when they are not
                // tinted.
                this.model = this.model.copy((byte) 0, flags, false);
                if (definition.tinted) {
                    // The tint comes from the current environment, so it is fixed at construction
                    // time and not updated later.
                    LightingConfig tint = client.environment.getTint(914944267);
                    this.model.tint(1387849853 * tint.ambient, 110343327 * tint.contrast, 1947961431 * tint.directionX, tint.directionZ * -176282861);
                }
            }
        }

        // Runs after the model is set up. The render methods later draw into bounds[0].
        this.resizeBounds(1, 1975750484);
    }

    @Override
    public boolean isClickableB() {
        return true;
    }

    @Override
    public void refreshModel(int dummy) {
        if (null != this.model) {
            // Does nothing when there is no model. refreshModelNoArg does the same.
            this.model.update();
        }
    }

    @Override
    public boolean isAnimated(int dummy) {
        // Returns the value fixed at construction. isHighlightedB reports the same field.
        return this.animated;
    }

    @Override
    boolean hasDecal() {
        if (null != this.model) {
            return !this.model.isPending();
        } else {
            return true;
        }
    }

    @Override
    public int getOrientation() {
        // Returns kind, the same byte value that is also passed as the rotation-like argument to
        // getRenderModelC.
        return this.kind;
    }

    @Override
    void emitC(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean blend) {
        // Same merge rule as emitA.
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (null != this.model && null != otherLoc.model) {
                this.model.mergeWith(otherLoc.model, x, y, z, blend);
            }
        }
    }

    @Override
    PathCollisionChecker renderOverlay(RenderToolkit context) {
        // Returns null without drawing when there is no model. Otherwise it always returns the
        // obtained checker, whichever draw path is taken.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, 2037956275);
            // The definition is looked up again on every call, so a box set on the definition
            // takes effect without rebuilding the entity.
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                // When the definition supplies a box, the model is drawn without bounds and the
                // box is rendered into bounds[0] in its place.
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                // Without a box, the model itself writes into bounds[0].
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    public void refreshModelNoArg() {
        if (null != this.model) {
            this.model.update();
        }
    }

    @Override
    public boolean isHighlightedB() {
        // Returns animated, not highlighted.
        return this.animated;
    }

    @Override
    public int getAnimFrame(int dummy) {
        return this.model != null ? this.model.getSize() : 0;
    }

    @Override
    public boolean isClickableC() {
        return true;
    }

    @Override
    public CylinderRegion getRenderableA(RenderToolkit context) {
        Vector3 position = this.getTransform().translation;
        // Shares the cylinder cached by getRenderable. Only the first variant to run builds it.
        if (null == this.cylinder) {
            this.cylinder = AbstractSoundChannel.createSnapshot((int) position.x,
                    (int) position.y, (int) position.z,
                    this.getModelOrCached(context, 0, -755001232), 1309680538);
        }

        return this.cylinder;
    }

    @Override
    public void registerEffectB(RenderToolkit context) {
        Object placeholder = null;
        SceneModelData layers;
        // Same layer selection as registerEffect, but the layers are added to the scene. Whichever
        // of these calls runs first receives the constructor's pending layers, whether it adds or
        // removes them.
        if (null == this.pendingLayers && this.animated) {
            ObjectPair result = this.loadCacheResult(context, 262144, true,
                    -938275959);
            layers = (SceneModelData) (result != null ? result.second : null);
        } else {
            layers = this.pendingLayers;
            this.pendingLayers = null;
        }

        Vector3 position = this.getTransform().translation;
        if (layers != null) {
            // Adds the layers at the entity's truncated x and z on renderLevel.
            this.scene.addModel(layers, this.renderLevel, (int) position.x, (int) position.z, null,
                    -238438674);
        }

    }

    @Override
    public void registerOtherEffect(RenderToolkit context) {
        Object placeholder = null;
        SceneModelData layers;
        // Same selection as registerEffect, and the layers are removed from the scene.
        if (this.pendingLayers == null && this.animated) {
            ObjectPair result = this.loadCacheResult(context, 262144, true,
                    -1531123400);
            layers = (SceneModelData) (null != result ? result.second : null);
        } else {
            layers = this.pendingLayers;
            this.pendingLayers = null;
        }

        Vector3 position = this.getTransform().translation;
        if (layers != null) {
            this.scene.removeModel(layers, this.renderLevel, (int) position.x, (int) position.z, null,
                    176673414);
        }

    }

    @Override
    public void registerOtherEffectC(RenderToolkit context) {
        Object placeholder = null;
        SceneModelData layers;
        // Same selection as registerEffect, and the layers are removed from the scene.
        if (this.pendingLayers == null && this.animated) {
            ObjectPair result = this.loadCacheResult(context, 262144, true,
                    -1928364359);
            layers = (SceneModelData) (null != result ? result.second : null);
        } else {
            layers = this.pendingLayers;
            this.pendingLayers = null;
        }

        Vector3 position = this.getTransform().translation;
        if (layers != null) {
            this.scene.removeModel(layers, this.renderLevel, (int) position.x, (int) position.z, null,
                    176673414);
        }

    }

    @Override
    boolean isAnimated() {
        // Despite the name, this has the same test as isPassable: true without a model or when the
        // model is not pending.
        if (null != this.model) {
            return !this.model.isPending();
        } else {
            return true;
        }
    }

    @Override
    public boolean isClickable(int dummy) {
        // Every isClickable variant returns true regardless of model state.
        return true;
    }

    @Override
    boolean isCached() {
        // Same test as isSolid.
        if (this.model != null) {
            return this.model.isLoaded();
        } else {
            return false;
        }
    }

    @Override
    public int getMinLevelIndex(int dummy) {
        // Returns the fixed TYPE_10 shape value, which is shared by all instances.
        return -1466713983 * LocShape.TYPE_10.typeId;
    }

    @Override
    public int getHeightOffset() {
        return this.model != null ? this.model.getSize() : 0;
    }

    @Override
    public void registerOtherEffectB(RenderToolkit context, int dummy) {
        Object placeholder = null;
        SceneModelData layers;
        // Same selection as registerEffectB, and the layers are added to the scene.
        if (null == this.pendingLayers && this.animated) {
            ObjectPair result = this.loadCacheResult(context, 262144, true,
                    -1664481822);
            layers = (SceneModelData) (result != null ? result.second : null);
        } else {
            layers = this.pendingLayers;
            this.pendingLayers = null;
        }

        Vector3 position = this.getTransform().translation;
        if (layers != null) {
            this.scene.addModel(layers, this.renderLevel, (int) position.x, (int) position.z, null,
                    -238438674);
        }

    }

    @Override
    public CylinderRegion getRenderableD(RenderToolkit context, byte dummy) {
        Vector3 position = this.getTransform().translation;
        // Shares the cached cylinder.
        if (null == this.cylinder) {
            this.cylinder = AbstractSoundChannel.createSnapshot((int) position.x,
                    (int) position.y, (int) position.z,
                    this.getModelOrCached(context, 0, 341896781), 1309680538);
        }

        return this.cylinder;
    }

    @Override
    boolean isDynamic() {
        // Same test as isSolid.
        if (this.model != null) {
            return this.model.isLoaded();
        } else {
            return false;
        }
    }

    @Override
    PathCollisionChecker renderFrame(RenderToolkit context, int dummy) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, -600590174);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    public CylinderRegion getRenderableB(RenderToolkit context) {
        Vector3 position = this.getTransform().translation;
        // Shares the cached cylinder.
        if (null == this.cylinder) {
            this.cylinder = AbstractSoundChannel.createSnapshot((int) position.x,
                    (int) position.y, (int) position.z,
                    this.getModelOrCached(context, 0, -1150054980), 1309680538);
        }

        return this.cylinder;
    }

    @Override
    PathCollisionChecker renderShadow(RenderToolkit context) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, 226803740);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    PathCollisionChecker renderTop(RenderToolkit context) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, 337073752);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    PathCollisionChecker renderBase(RenderToolkit context) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, -1942816673);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    PathCollisionChecker renderLabel(RenderToolkit context) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, 621354108);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    PathCollisionChecker renderIcon(RenderToolkit context) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, -911412666);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    PathCollisionChecker renderSide(RenderToolkit context) {
        // Same drawing path as renderOverlay.
        if (null == this.model) {
            return null;
        } else {
            Matrix matrix = this.getMatrix();
            PathCollisionChecker checker = PathCollisionChecker.obtain(this.hasMapIcon, -354310974);
            BoundsVisibility bounds = this.locLoader.getDefinitionE(274331059 * this.locationId, (byte) 1).boundsVisibility;
            if (bounds != null) {
                this.model.draw(matrix, null, 0);
                context.renderBox(matrix, this.bounds[0], bounds);
            } else {
                this.model.draw(matrix, this.bounds[0], 0);
            }

            return checker;
        }
    }

    @Override
    boolean testOverlap
            (RenderToolkit context, int x, int y, short dummy) {
        // A definition box, when present, is tested on its own and the model is not consulted.
        BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locationId * 274331059, (byte) 1).boundsVisibility;
        if (bounds != null) {
            return context.hitTestBox(x, y, this.getMatrix(), bounds, -1088692918);
        } else {
            // Asks for flags 131072. Unless compareFlags accepts the stored model's flags, each
            // hit test loads a model again.
            Model found = this.getModelOrCached(context, 131072, 378461142);
            // Returns false when no model can be loaded.
            return null != found && found.intersects(x, y, this.getMatrix(), false, 0);
        }
    }

    // Uses this level's layer together with either the base alternate layer (reversed) or the layer above
    ObjectPair loadCacheResult(RenderToolkit context, int flags,
                               boolean animate, int dummy) {
        // The definition lookup must succeed. A null definition would throw here before any layer
        // is chosen.
        LocationDefinition definition = this.locLoader.getDefinitionE(this.locationId * 274331059, (byte) 1);
        HeightMap layer;
        HeightMap secondLayer;
        // A reversed entity pairs its level's flat heights with the ground heights[0], whatever
        // level it sits on.
        if (this.reversed) {
            layer = this.scene.flatHeights[this.renderLevel];
            secondLayer = this.scene.heights[0];
        } else {
            layer = this.scene.heights[this.renderLevel];
            // Only levels 0..2 have a level above them. For example, renderLevel 2 uses heights[2]
            // and heights[3], while renderLevel 3 uses heights[3] and null.
            if (this.renderLevel < 3) {
                secondLayer = this.scene.heights[1 + this.renderLevel];
            } else {
                secondLayer = null;
            }
        }

        Vector3 position = this.getTransform().translation;
        // The shape value comes from LocShape.TYPE_10, shared by all entities, not from
        // this entity. getMinLevelIndex returns the same value.
        return definition.getRenderModelC(context, flags, -1466713983 * LocShape.TYPE_10.typeId, this.kind, layer, secondLayer, (int) position.x, (int) position.y, (int) position.z, animate, null, 632681234);
    }

    @Override
    boolean isVisible(RenderToolkit context, int x, int y) {
        // Same hit-test logic as testOverlap.
        BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locationId * 274331059, (byte) 1).boundsVisibility;
        if (bounds != null) {
            return context.hitTestBox(x, y, this.getMatrix(), bounds, -982349384);
        } else {
            Model found = this.getModelOrCached(context, 131072, 799144100);
            return null != found && found.intersects(x, y, this.getMatrix(), false, 0);
        }
    }

    @Override
    boolean checkA
            (RenderToolkit context, int x, int y) {
        // Same hit-test logic as testOverlap.
        BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locationId * 274331059, (byte) 1).boundsVisibility;
        if (bounds != null) {
            return context.hitTestBox(x, y, this.getMatrix(), bounds, -1965664020);
        } else {
            Model found = this.getModelOrCached(context, 131072, 1306636145);
            return null != found && found.intersects(x, y, this.getMatrix(), false, 0);
        }
    }

    @Override
    boolean checkB
            (RenderToolkit context, int x, int y) {
        // Same hit-test logic as testOverlap.
        BoundsVisibility bounds = this.locLoader.getDefinitionE(this.locationId * 274331059, (byte) 1).boundsVisibility;
        if (bounds != null) {
            return context.hitTestBox(x, y, this.getMatrix(), bounds, -1896659910);
        } else {
            Model found = this.getModelOrCached(context, 131072, -346544743);
            return null != found && found.intersects(x, y, this.getMatrix(), false, 0);
        }
    }

    @Override
    boolean checkC() {
        // Reports the highlight state, as isOccluder does.
        return this.highlighted;
    }

    @Override
    boolean checkD() {
        // Reports the highlight state, as isOccluder does.
        return this.highlighted;
    }

    @Override
    void emitD(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean blend) {
        // Same merge rule as emitA.
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (null != this.model && null != otherLoc.model) {
                this.model.mergeWith(otherLoc.model, x, y, z, blend);
            }
        }
    }

    @Override
    public CylinderRegion getRenderableC(RenderToolkit context) {
        Vector3 position = this.getTransform().translation;
        // Shares the cached cylinder.
        if (null == this.cylinder) {
            this.cylinder = AbstractSoundChannel.createSnapshot((int) position.x,
                    (int) position.y, (int) position.z,
                    this.getModelOrCached(context, 0, 674736522), 1309680538);
        }

        return this.cylinder;
    }

    @Override
    void emitE(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean blend) {
        // Same merge rule as emitA.
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (null != this.model && null != otherLoc.model) {
                this.model.mergeWith(otherLoc.model, x, y, z, blend);
            }
        }
    }

    @Override
    void onTick(RenderToolkit context) {
    }

    @Override
    public int getType() {
        // Same fixed shape value as getMinLevelIndex.
        return -1466713983 * LocShape.TYPE_10.typeId;
    }

    @Override
    void reset() {
        // Clears the highlight in the same two places as setLevel.
        this.highlighted = false;
        if (null != this.model) {
            this.model.setFlags(this.model.getFlags() & -65537);
        }
    }

    @Override
    void clearState() {
        // Clears the highlight in the same two places as setLevel.
        this.highlighted = false;
        if (null != this.model) {
            this.model.setFlags(this.model.getFlags() & -65537);
        }
    }

    @Override
    void update() {
        // Clears the highlight in the same two places as setLevel.
        this.highlighted = false;
        if (null != this.model) {
            this.model.setFlags(this.model.getFlags() & -65537);
        }
    }

    @Override
    public int getObjectIdB() {
        // Same key as getObjectId.
        return 274331059 * this.locationId;
    }

    /**
     * Repeats loadCacheResult's layer selection and model request, so a change to one must be
     * matched in the other.
     */
    ObjectPair loadCacheResultAlt(RenderToolkit context, int flags, boolean animate) {
        LocationDefinition definition = this.locLoader.getDefinitionE(this.locationId * 274331059, (byte) 1);
        HeightMap layer;
        HeightMap secondLayer;
        if (this.reversed) {
            layer = this.scene.flatHeights[this.renderLevel];
            secondLayer = this.scene.heights[0];
        } else {
            layer = this.scene.heights[this.renderLevel];
            if (this.renderLevel < 3) {
                secondLayer = this.scene.heights[1 + this.renderLevel];
            } else {
                secondLayer = null;
            }
        }

        Vector3 position = this.getTransform().translation;
        return definition.getRenderModelC(context, flags, -1466713983 * LocShape.TYPE_10.typeId, this.kind, layer, secondLayer, (int) position.x, (int) position.y, (int) position.z, animate, null, -1967580854);
    }

    static final void popBooleanOp(ScriptState state, int dummy) {
        // The stack pointer is held scaled. Every index multiplies it by 699208815, and it moves
        // by fixed amounts rather than by plus or minus one.
        state.intStackPointer -= -1814194914;
        int first = state.intStack[state.intStackPointer * 699208815];
        // The two operands sit in adjacent slots, with the first at the lower index.
        int second = state.intStack[state.intStackPointer * 699208815 + 1];
        // The pointer moves again before the write, and the boolean result is stored as 1 or 0 one
        // slot below the new scaled index.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SpawnDefinition.isSubscribed(first, second, 1005164697) ? 1 : 0;
    }

    static final void pushTypeOp(ScriptState state, byte dummy) {
        // Reads the id from the slot at the adjusted pointer. A null result from the widget lookup
        // would throw when y is read on the next line.
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 1728280792);
        // Writes def.y, multiplied by 2059284151, into the slot below the pointer after a second
        // adjustment.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2059284151 * def.y;
    }
}
