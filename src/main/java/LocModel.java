/*
 * Represents one placed scene object whose model is built from a location definition fetched
 * through definitionLoader, with the model, an optional effect and a lazily made snapshot kept in
 * fields. The constructor builds the model once, tints it when the definition asks, and keeps any
 * effect data in pendingEffect. The register variants later pass that effect, or a freshly built
 * one, to the scene's add or remove calls. The eight render methods draw the stored model through
 * a scratch matrix and return a collision checker, while the four hit tests use the definition's
 * bounding box when it has one and otherwise a model built on demand. Two static helpers at the
 * end work on a script stack and a config byte stream and touch no instance state.
 */
import java.awt.Frame;

public class LocModel extends OffsetSceneEntity implements WorldObject {

    /**
     * The model built by the constructor; the getters, render methods and reset calls read it, and
     * a null here makes them fall back to defaults or return null.
     */
    Model model;
    byte sizeX;
    /**
     * Effect data taken from the constructor's build; it is cleared when read, so each stored
     * effect reaches the scene through one register call only.
     */
    SceneModelData pendingEffect;
    /**
     * Shared by all five getRenderable variants, so whichever runs first builds the snapshot and
     * the others return that same object.
     */
    CylinderRegion cachedModel;
    /**
     * Holds the definition id multiplied by a constant in the constructor; every definition lookup
     * and both getObjectId methods pass locId times another constant, never locId on its own.
     */
    int locId;
    byte rotation;
    /**
     * Set from the constructor's secondary argument; in the build methods it switches to
     * flatHeights at this level, paired with heights[0].
     */
    boolean altAnimation;
    LocDefinitionLoader definitionLoader;
    /**
     * True only when the definition's mapIconId product is nonzero and the object is not
     * secondary; it is the only state passed to each PathCollisionChecker.obtain call.
     */
    boolean interactiveFlag;
    boolean dynamic;
    public static Frame frame;

    /**
     * Answers from model.isLoaded(); isSolid and isDynamic give the same answer, and all three are
     * false when there is no model.
     */
    @Override
    boolean isCached() {
        if (model != null) {
            return model.isLoaded();
        }
        return false;
    }

    /**
     * Returns the negation of model.isPending(), or true when there is no model; hasDecal and
     * isAnimated() behave the same way.
     */
    @Override
    boolean isPassable(byte b) {
        if (model != null) {
            return !model.isPending();
        }
        return true;
    }

    @Override
    boolean isSolid(byte b) {
        if (model != null) {
            return model.isLoaded();
        }
        return false;
    }

    /**
     * Returns the model height, or 0 when there is no model, as getFrameCount and getHeightOffset
     * also do.
     */
    @Override
    public int getAnimFrame(int i) {
        if (model != null) {
            return model.getHeight();
        }
        return 0;
    }

    /**
     * The stored model is reused only when compareFlags reports 0 for its flags against the
     * requested ones. Otherwise a model is built and returned without being stored, so the field
     * keeps the constructor's model and a later mismatching call builds again.
     */
    Model getModel(RenderToolkit renderContext, int flags, int i) {
        if (model != null && renderContext.compareFlags(model.getFlags(), flags) == 0) {
            return model;
        }
        // withEffect is false here because only the model half of the pair is wanted.
        ObjectPair loadResult = buildModel(renderContext, flags, false, (byte) 114);
        if (loadResult != null) {
            return (Model) loadResult.first;
        }
        return null;
    }

    // Picks the two animation frames for this level and builds the model at the current position
    ObjectPair buildModel(RenderToolkit renderContext, int flags, boolean withEffect, byte b) {
        // Both height maps come from scene. For example, with altAnimation true at level 2 they
        // are flatHeights[2] and heights[0], and with it false at level 1 they are heights[1] and
        // heights[2].
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);

        HeightMap animA;
        HeightMap animB;
        if (altAnimation) {
            animA = scene.flatHeights[level];
            animB = scene.heights[0];
        } else {
            animA = scene.heights[level];
            // The guard keeps 1 + level at most 3, so animations is read no further than index
            // 3. When level is 3 or more, the second frame is null. In the alternate branch
            // the second frame is always animations[0].
            if (level < 3) {
                animB = scene.heights[1 + level];
            } else {
                animB = null;
            }
        }

        // Each axis is cast to int, which truncates toward zero, so 12.9 becomes 12 and -0.5
        // becomes 0.
        Vector3 pos = getTransform().translation;
        // Callers cast first to Model and second to SceneModelData. The register variants pass
        // withEffect true and read only second, while getModel passes false and reads only first.
        return definition.getRenderModelC(
                renderContext, flags, rotation,
                sizeX, animA, animB,
                (int) pos.x, (int) pos.y, (int) pos.z,
                withEffect, null, -1032977577);
    }

    /**
     * Builds the snapshot on the first call only, from a model fetched with flags 0 and the
     * position at that moment. Later calls return the same snapshot even if the translation has
     * changed.
     */
    @Override
    public CylinderRegion getRenderable(RenderToolkit renderContext) {
        Vector3 pos = getTransform().translation;
        if (cachedModel == null) {
            int modelFlags = 0;
            Model m = getModel(renderContext, modelFlags, 2023262834);
            cachedModel = AbstractSoundChannel.createSnapshot((int) pos.x, (int) pos.y, (int) pos.z, m, 1309680538);
        }
        return cachedModel;
    }

    /**
     * Draws only the model held in the field, never one from getModel, and returns null when that
     * field is null. renderOverlay, renderShadow, renderTop, renderBase, renderLabel, renderIcon
     * and renderSide follow the same steps.
     */
    @Override
    PathCollisionChecker renderFrame(RenderToolkit renderContext, int i) {
        if (model == null) {
            return null;
        }

        // The entity matrix is multiplied into the toolkit's scratch matrix and then shifted by
        // offsetX and offsetZ with no vertical shift. The drawn model therefore sits at the
        // offset, while the hit tests use getMatrix() without it.
        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        // The checker is obtained before drawing and is returned whatever the draw does.
        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, -1848630296);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        // With a projected box, the model renders with no transform and the box is drawn with
        // bounds[0]. Without one, the model itself takes bounds[0].
        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    /**
     * Same lazy snapshot as getRenderable, sharing cachedModel with it.
     */
    @Override
    public CylinderRegion getRenderableD(RenderToolkit renderContext, byte b) {
        Vector3 pos = getTransform().translation;
        if (cachedModel == null) {
            int flags = 0;
            Model m = getModel(renderContext, flags, -1503334291);
            cachedModel = AbstractSoundChannel.createSnapshot((int) pos.x, (int) pos.y, (int) pos.z, m, 1309680538);
        }
        return cachedModel;
    }

    /**
     * A new effect is built only when none is pending and the object is dynamic. Otherwise the
     * pending effect is taken and cleared, so it goes to the scene at most once.
     */
    @Override
    public void registerEffect(RenderToolkit renderContext, int i) {
        SceneModelData effect = null;
        // For example, if pendingEffect is null and dynamic is false, the else branch runs, effect
        // stays null and nothing reaches the scene.
        if (pendingEffect == null && dynamic) {
            // Flags 262144 with withEffect true; only the second part of the pair is used and the
            // model part is discarded.
            ObjectPair loadResult = buildModel(renderContext, 262144, true, (byte) 11);
            if (loadResult != null) {
                effect = (SceneModelData) loadResult.second;
            }
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 pos = getTransform().translation;
        if (effect != null) {
            // Only the x and z of the position reach the effect, and y is dropped.
            // registerEffect and registerEffectB use addModel, while the other three variants use
            // removeModel.
            scene.addModel(effect, level, (int) pos.x, (int) pos.z, null, -238438674);
        }
    }

    /**
     * Returns the same product of locId that serves as the definition key, matching getObjectIdB.
     */
    @Override
    public int getObjectId(byte b) {
        return locId * -1294165889;
    }

    /**
     * Returns the narrowed rotation byte, as getType does.
     */
    @Override
    public int getMinLevelIndex(int i) {
        return rotation;
    }

    /**
     * When the definition has a bounding box, the test runs against that box alone and the model
     * is never fetched. Otherwise a model with flags 131072 is fetched and intersected, and the
     * result is false when none can be built. checkA, checkB and testOverlap repeat these steps.
     */
    @Override
    boolean isVisible(RenderToolkit renderContext, int x, int y) {
        LocationDefinition definition = definitionLoader.getDefinitionE(locId * -1294165889, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            return renderContext.hitTestBox(x, y, getMatrix(), projectedBox, -2004085075);
        }

        Model m = getModel(renderContext, 131072, 1744834541);
        if (m != null) {
            Matrix matrix = getMatrix();
            // The test uses the entity matrix without the offsetX and offsetZ shift that the
            // render methods apply.
            return m.intersects(x, y, matrix, false, 0);
        }

        return false;
    }

    /**
     * Resets the stored model when one exists; totalTime is not read.
     */
    @Override
    public void refreshModel(int totalTime) {
        if (model != null) {
            model.reset();
        }
    }

    @Override
    PathCollisionChecker renderOverlay(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, -825751463);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    /**
     * Reports dynamic directly, as isHighlightedB does.
     */
    @Override
    public boolean isAnimated(int i) {
        return dynamic;
    }

    /**
     * Because pendingEffect is cleared here too, calling this first leaves registerEffect to build
     * a new effect, and it can do so only when dynamic is true.
     */
    @Override
    public void registerOtherEffect(RenderToolkit renderContext) {
        SceneModelData effect = null;
        if (pendingEffect == null && dynamic) {
            ObjectPair loadResult = buildModel(renderContext, 262144, true, (byte) 37);
            if (loadResult != null) {
                effect = (SceneModelData) loadResult.second;
            }
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 pos = getTransform().translation;
        if (effect != null) {
            scene.removeModel(effect, level, (int) pos.x, (int) pos.z, null, 176673414);
        }
    }

    /**
     * Same effect selection and clearing as registerOtherEffect; the effect goes to
     * scene.removeModel at this level with the truncated x and z.
     */
    @Override
    public void registerOtherEffectB(RenderToolkit renderContext, int i) {
        SceneModelData effect = null;
        if (pendingEffect == null && dynamic) {
            ObjectPair loadResult = buildModel(renderContext, 262144, true, (byte) 16);
            if (loadResult != null) {
                effect = (SceneModelData) loadResult.second;
            }
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 pos = getTransform().translation;
        if (effect != null) {
            scene.removeModel(effect, level, (int) pos.x, (int) pos.z, null, 176673414);
        }
    }

    @Override
    void onTick(RenderToolkit renderContext) {}

    @Override
    public int getOrientation() {
        // This returns sizeX, the same value as getMaxLevelB.
        return sizeX;
    }

    @Override
    public void refreshModelNoArg() {
        if (model != null) {
            model.reset();
        }
    }

    @Override
    public boolean isHighlightedB() {
        return dynamic;
    }

    /**
     * Each of the four clickable queries on this class returns true whatever the object's state.
     */
    @Override
    public boolean isClickableA() {
        return true;
    }

    @Override
    boolean hasDecal() {
        if (model != null) {
            return !model.isPending();
        }
        return true;
    }

    @Override
    public boolean isClickableB() {
        return true;
    }

    /**
     * Same selection as registerEffect. The pending effect is shared, so whichever register
     * variant runs first after construction receives it.
     */
    @Override
    public void registerEffectB(RenderToolkit renderContext) {
        SceneModelData effect = null;
        if (pendingEffect == null && dynamic) {
            ObjectPair loadResult = buildModel(renderContext, 262144, true, (byte) 22);
            if (loadResult != null) {
                effect = (SceneModelData) loadResult.second;
            }
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 pos = getTransform().translation;
        if (effect != null) {
            scene.addModel(effect, level, (int) pos.x, (int) pos.z, null, -238438674);
        }
    }

    /**
     * Same steps as registerOtherEffect; once the pending effect is consumed, a new one is built
     * only while dynamic is true.
     */
    @Override
    public void registerOtherEffectC(RenderToolkit renderContext) {
        SceneModelData effect = null;
        if (pendingEffect == null && dynamic) {
            ObjectPair loadResult = buildModel(renderContext, 262144, true, (byte) 91);
            if (loadResult != null) {
                effect = (SceneModelData) loadResult.second;
            }
        } else {
            effect = pendingEffect;
            pendingEffect = null;
        }

        Vector3 pos = getTransform().translation;
        if (effect != null) {
            scene.removeModel(effect, level, (int) pos.x, (int) pos.z, null, 176673414);
        }
    }

    @Override
    void prepareFrame(RenderToolkit renderContext, byte b) {}

    @Override
    boolean isAnimated() {
        if (model != null) {
            return !model.isPending();
        }
        return true;
    }

    /**
     * Same hit test as isVisible; only the trailing integers passed on differ.
     */
    @Override
    boolean checkA(RenderToolkit renderContext, int x, int y) {
        LocationDefinition definition = definitionLoader.getDefinitionE(locId * -1294165889, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            return renderContext.hitTestBox(x, y, getMatrix(), projectedBox, -265195356);
        }

        Model m = getModel(renderContext, 131072, -724576868);
        if (m != null) {
            Matrix matrix = getMatrix();
            return m.intersects(x, y, matrix, false, 0);
        }

        return false;
    }

    @Override
    boolean isDynamic() {
        if (model != null) {
            return model.isLoaded();
        }
        return false;
    }

    @Override
    public CylinderRegion getRenderableB(RenderToolkit renderContext) {
        Vector3 pos = getTransform().translation;
        if (cachedModel == null) {
            int flags = 0;
            Model m = getModel(renderContext, flags, 280631066);
            cachedModel = AbstractSoundChannel.createSnapshot((int) pos.x, (int) pos.y, (int) pos.z, m, 1309680538);
        }
        return cachedModel;
    }

    @Override
    public int getFrameCount() {
        if (model != null) {
            return model.getHeight();
        }
        return 0;
    }

    @Override
    public int getHeightOffset() {
        if (model != null) {
            return model.getHeight();
        }
        return 0;
    }

    /**
     * Same hit test as isVisible; the short argument is not read.
     */
    @Override
    boolean testOverlap(RenderToolkit renderContext, int x, int y, short s) {
        LocationDefinition definition = definitionLoader.getDefinitionE(locId * -1294165889, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            return renderContext.hitTestBox(x, y, getMatrix(), projectedBox, 1182856495);
        }

        Model m = getModel(renderContext, 131072, 2147241853);
        if (m != null) {
            Matrix matrix = getMatrix();
            return m.intersects(x, y, matrix, false, 0);
        }

        return false;
    }

    @Override
    public boolean isClickable(int i) {
        return true;
    }

    @Override
    public CylinderRegion getRenderableC(RenderToolkit renderContext) {
        Vector3 pos = getTransform().translation;
        if (cachedModel == null) {
            int flags = 0;
            Model m = getModel(renderContext, flags, -450472630);
            cachedModel = AbstractSoundChannel.createSnapshot((int) pos.x, (int) pos.y, (int) pos.z, m, 1309680538);
        }
        return cachedModel;
    }

    @Override
    public CylinderRegion getRenderableA(RenderToolkit renderContext) {
        Vector3 pos = getTransform().translation;
        if (cachedModel == null) {
            int flags = 0;
            Model m = getModel(renderContext, flags, -103745752);
            cachedModel = AbstractSoundChannel.createSnapshot((int) pos.x, (int) pos.y, (int) pos.z, m, 1309680538);
        }
        return cachedModel;
    }

    @Override
    PathCollisionChecker renderShadow(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, -2132960186);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    @Override
    PathCollisionChecker renderTop(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, 1198544916);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    @Override
    PathCollisionChecker renderBase(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, 464004012);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    @Override
    PathCollisionChecker renderLabel(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, -1713343259);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    @Override
    boolean checkB(RenderToolkit renderContext, int x, int y) {
        LocationDefinition definition = definitionLoader.getDefinitionE(locId * -1294165889, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            return renderContext.hitTestBox(x, y, getMatrix(), projectedBox, -21822945);
        }

        Model m = getModel(renderContext, 131072, -292479985);
        if (m != null) {
            Matrix matrix = getMatrix();
            return m.intersects(x, y, matrix, false, 0);
        }

        return false;
    }

    @Override
    PathCollisionChecker renderIcon(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, 1119190554);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    @Override
    PathCollisionChecker renderSide(RenderToolkit renderContext) {
        if (model == null) {
            return null;
        }

        Matrix matrix = renderContext.getScratchMatrix();
        matrix.multiply(getMatrix());
        matrix.translate(offsetX, 0.0f, offsetZ);

        PathCollisionChecker modelResult = PathCollisionChecker.obtain(interactiveFlag, -1407816740);

        Model m = model;
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);
        BoundsVisibility projectedBox = definition.boundsVisibility;

        if (projectedBox != null) {
            m.draw(matrix, null, 0);
            renderContext.renderBox(matrix, bounds[0], projectedBox);
        } else {
            m.draw(matrix, bounds[0], 0);
        }

        return modelResult;
    }

    /**
     * Behaves as getModel does: the stored model is returned when compareFlags gives 0, and
     * otherwise a model is built with withEffect false and is not kept.
     */
    Model getModelB(RenderToolkit renderContext, int flags) {
        if (model != null && renderContext.compareFlags(model.getFlags(), flags) == 0) {
            return model;
        }
        ObjectPair loadResult = buildModel(renderContext, flags, false, (byte) 76);
        if (loadResult != null) {
            return (Model) loadResult.first;
        }
        return null;
    }

    @Override
    public boolean isClickableC() {
        return true;
    }

    @Override
    public int getType() {
        return rotation;
    }

    @Override
    public int getMaxLevelB(byte b) {
        return sizeX;
    }

    @Override
    public int getObjectIdB() {
        return locId * -1294165889;
    }

    /**
     * buildModel reads definitionLoader, locId, altAnimation, sizeX and rotation, so all of them
     * are assigned before it is called below. dynamic is computed first because it decides whether
     * effect data is requested.
     */
    public LocModel(SceneData sceneData, RenderToolkit renderContext, LocDefinitionLoader defLoader,
                    LocationDefinition definition,
                    int tileX, int tileY, int worldX, int worldY, int worldZ,
                    boolean secondary, int extraA, int extraB, int rotationIn, int sizeXIn) {
        super(sceneData, worldX, worldY, worldZ, tileX, tileY, extraA, extraB);

        definitionLoader = defLoader;
        locId = 1580906955 * definition.definitionId;
        altAnimation = secondary;
        // Narrowing to byte wraps values outside -128..127; for example, 200 becomes -56. getOrientation
        // and getMaxLevelB return that sign-extended value, and rotation wraps the same way.
        sizeX = (byte) sizeXIn;
        rotation = (byte) rotationIn;
        // For example, a secondary object never gets the flag, even when its mapIconId product is
        // nonzero.
        interactiveFlag = definition.mapIconId * -1533557733 != 0 && !secondary;
        // All four conditions must hold: the toolkit supports effects, the definition animates,
        // the object is not secondary and the scaled reputation setting is nonzero. If any one is
        // false, no effect data is requested below.
        dynamic = renderContext.supportsEffects() && definition.animates && !secondary
                && ClientState.settings.reputation.getScaled(946065337) != 0;

        // Flags start at 2048 and gain 0x80000 when the definition is tinted, giving 2048 |
        // 0x80000 = 526336 in that case.
        int modelFlags = 2048;
        if (definition.tinted) {
            modelFlags |= 0x80000;
        }

        ObjectPair loadResult = buildModel(renderContext, modelFlags, dynamic, (byte) 95);
        // If the build returns null, model and pendingEffect stay null, and the render methods
        // then return null while the getters fall back to their defaults.
        if (loadResult != null) {
            model = (Model) loadResult.first;
            // pendingEffect stays set until the first of the registerEffect or registerOtherEffect
            // variants consumes it.
            pendingEffect = (SceneModelData) loadResult.second;

            // The tint is applied to the copy made with the same flags, and the copy replaces the
            // stored model; pendingEffect keeps what the original pair held.
            if (definition.tinted) {
                model = model.copy((byte) 0, modelFlags, false);
                if (definition.tinted) {
                    LightingConfig lighting = client.environment.getTint(1580426974);
                    model.tint(lighting.ambient * 1387849853, 110343327 * lighting.contrast,
                            lighting.directionX * 1947961431, lighting.directionZ * -176282861);
                }
            }
        }

        // Runs whether or not a model was built.
        resizeBounds(1, 1061119855);
    }

    /**
     * Repeats buildModel's height-map choice and call; only the trailing integer argument to
     * getRenderModelC differs, and buildModelC and buildModelD do the same again.
     */
    ObjectPair buildModelB(RenderToolkit renderContext, int flags, boolean withEffect) {
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);

        HeightMap animA;
        HeightMap animB;
        if (altAnimation) {
            animA = scene.flatHeights[level];
            animB = scene.heights[0];
        } else {
            animA = scene.heights[level];
            if (level < 3) {
                animB = scene.heights[1 + level];
            } else {
                animB = null;
            }
        }

        Vector3 pos = getTransform().translation;
        return definition.getRenderModelC(
                renderContext, flags, rotation,
                sizeX, animA, animB,
                (int) pos.x, (int) pos.y, (int) pos.z,
                withEffect, null, 248988829);
    }

    ObjectPair buildModelC(RenderToolkit renderContext, int flags, boolean withEffect) {
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);

        HeightMap animA;
        HeightMap animB;
        if (altAnimation) {
            animA = scene.flatHeights[level];
            animB = scene.heights[0];
        } else {
            animA = scene.heights[level];
            if (level < 3) {
                animB = scene.heights[1 + level];
            } else {
                animB = null;
            }
        }

        Vector3 pos = getTransform().translation;
        return definition.getRenderModelC(
                renderContext, flags, rotation,
                sizeX, animA, animB,
                (int) pos.x, (int) pos.y, (int) pos.z,
                withEffect, null, 195068264);
    }

    ObjectPair buildModelD(RenderToolkit renderContext, int flags, boolean withEffect) {
        LocationDefinition definition = definitionLoader.getDefinitionE(-1294165889 * locId, (byte) 1);

        HeightMap animA;
        HeightMap animB;
        if (altAnimation) {
            animA = scene.flatHeights[level];
            animB = scene.heights[0];
        } else {
            animA = scene.heights[level];
            if (level < 3) {
                animB = scene.heights[1 + level];
            } else {
                animB = null;
            }
        }

        Vector3 pos = getTransform().translation;
        return definition.getRenderModelC(
                renderContext, flags, rotation,
                sizeX, animA, animB,
                (int) pos.x, (int) pos.y, (int) pos.z,
                withEffect, null, -767587445);
    }

    /**
     * Pops an int and narrows it to char, which keeps the low 16 bits, so 65601 (0x10041) is
     * tested as 0x41. The result written back is 1 when isPrintableCp1252 accepts the char and 0
     * otherwise.
     */
    static final void popCharCheck(ScriptState scriptState, byte b) {
        int val = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        char c = (char) val;
        // The stack pointer is adjusted a second time before the write, and the write goes to the
        // slot one below the scaled pointer.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ClientUtils2.isPrintableCp1252(c, -713299810) ? 1 : 0;
    }

    // Reads opcodes until the terminating 0
    static void loadConfigOverride(byte[] configData, int i) {
        // Each record is a one-byte opcode, and 0 ends the stream.
        PacketBuffer reader = new PacketBuffer(configData);

        while (true) {
            int opcode = reader.readUnsignedByte((byte) -98);
            if (opcode == 0) {
                return;
            }

            // Opcode 1 carries an unsigned short that is multiplied by a constant and stored in
            // the static SceneRegion.defaultTextureId. For example, the bytes 1, two data bytes, 0
            // set it once and then return. Any other nonzero opcode reads no data, and the loop
            // moves on to the next byte.
            if (1 == opcode) {
                SceneRegion.defaultTextureId = -1965202649 * reader.readUnsignedShort(-1834625305);
            }
        }
    }

}
