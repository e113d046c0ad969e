// A loc placed in the scene; most of its state lives in the attached LocAnimator.
public class LocSceneObject extends SceneObject implements LocModel {
    /**
     * Collision region for this loc, built lazily by the first render pass that gets a model. It
     * stays null until then, so the getCachedModel getters return null before any successful
     * render. Later passes never replace it; they pass it to CameraResetter.drawSprite with the
     * current transform position.
     */
    CylinderRegion cylinderRegion;
    /**
     * Fixed at construction and passed to RendererType.obtainPooledObject by every renderModel
     * pass to choose the pooled collision checker.
     */
    boolean hasMapIcon;
    /**
     * Starts true so the loc counts as visible before its first render. Each render pass that gets
     * a model rewrites it. isVisibleFlag, isRendered and isDirty all read this one field.
     */
    boolean visible = true;
    /**
     * Built in the constructor and the target that nearly every method here delegates to, so it
     * must be set before any of them runs.
     */
    public LocationAnimation locAnimator;
    /**
     * Copied from the constructor argument and never changed here. isMirroredA, isFlipped,
     * isStatic and isMirroredB all return it as is.
     */
    boolean mirrored;

    @Override
    PathCollisionChecker renderModelAlt(RenderContext2 rc) {
        // The model is requested with 2048 and two flags set. If no model comes back, the method
        // returns null at once, and visible and cylinderRegion keep their previous values.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -13);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        // The checker is taken from the pool before drawing and is what the method returns, so a
        // caller gets it only when a model existed.
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, -1596809950);
        // Draws within the scene object's bounds with the flag set to true. The drawPass methods
        // make the same call with false and skip every step that follows.
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, 1069458038);
        LocationDefinition obj = locAnimator.getSeqType(1634486065);
        // A clip shape in the definition takes priority. The model is drawn and the render context
        // applies the transform with that shape to attachments[0]. Without a clip shape, the model
        // attaches the transform itself.
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        // An overlay is set only when the animator holds an animator object. Static locs leave the
        // context's overlay untouched.
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        // Stays visible if the model itself animates or an animator exists. Otherwise it is marked
        // not visible until a later pass changes it.
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        // Creates the region on the first pass from the integer-truncated position, for example x
        // 12.9 becomes 12. Later passes update the existing region through
        // CameraResetter.drawSprite instead of allocating a new one.
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1796651551);
        }
        return collision;
    }

    @Override
    boolean isOccluding(byte b) {
        return false;
    }

    @Override
    public void flushModelState(RenderContext2 rc) {
        // Drops the animator's cached model. updateStatic and updateCache make the same call, so
        // all three are interchangeable.
        locAnimator.releaseCachedModel(rc, -97103954);
    }

    @Override
    public int getAnimFrame(int x) {
        // Ignores x and returns the animator's getHeight value. getAnimSpeed and getAnimLength
        // return the same call, differing only in the byte passed.
        return locAnimator.getHeight((byte) 1);
    }

    @Override
    boolean testTileHit(RenderContext2 rc, int tileX, int tileY, short dummy) {
        // A hit test against the definition's clip shape when one exists. Only without a clip
        // shape does it fetch a model, with 131072 and both flags off, and test its geometry. A
        // missing model counts as a miss. testTileHitA, testTileHitB and testTileHitC repeat this
        // exactly.
        LocationDefinition obj = locAnimator.getSeqType(415249530);
        if (obj.clipShape != null) {
            return rc.testClipShape(tileX, tileY, getMatrix(), obj.clipShape, -927444514);
        }
        Model m = locAnimator.getModel2(rc, 131072, false,false,(byte)-39);
        if (m == null) {
            return false;
        }
        return m.testHit(tileX, tileY, getMatrix(),false,0);
    }

    @Override
    public int getHeight(int x) {
        // Returns the animator's negated height, ignoring x. getFrameCount and getVariantCount
        // return the same call.
        return locAnimator.getNegatedHeight((byte) 0);
    }

    @Override
    PathCollisionChecker renderModelBeta(RenderContext2 rc, int dummy) {
        // Same steps as renderModelAlt: null without a model; otherwise draw, apply the clip or
        // transform, set the overlay, recompute visible, create or update cylinderRegion, and
        // return the pooled checker. The dummy argument is not read.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -16);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, -713795643);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, -487313736);
        LocationDefinition obj = locAnimator.getSeqType(1458821693);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 2130099490);
        }
        return collision;
    }

    @Override
    PathCollisionChecker renderModelGamma(RenderContext2 rc) {
        // Same sequence as renderModelAlt, including the null return when no model is available.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) 2);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, -1764337265);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, 375046436);
        LocationDefinition obj = locAnimator.getSeqType(1709139406);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1109985967);
        }
        return collision;
    }

    /**
     * Ignores dummy and hands the frame to the animator. attachEntity performs the identical call.
     */
    public void attachSubEntity(Frame2 rc, int dummy) {
        locAnimator.attach(rc, -602102309);
    }

    @Override
    public boolean isReady() {
        // Ready exactly when the animator reports it can animate. isLoaded asks the same question.
        return locAnimator.isAnimatable((byte) -123);
    }

    @Override
    boolean isFixed() {
        // Always false for this type.
        return false;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    final void rejectSplitA(int dummy) {
        throw new IllegalStateException();
    }

    @Override
    void drawPassBasic(RenderContext2 rc, byte dummy) {
        // Requests the model with 262144 and both flags set, and renders it with the final flag
        // false. Nothing else changes: no checker, no visibility update, no region. A missing
        // model simply draws nothing.
        Model model = locAnimator.getModel2(rc, 262144, true, true, (byte) -44);
        if (null != model) {
            locAnimator.renderModel(rc, model, getMatrix(), boundMinX, boundMaxX, boundMinZ, boundMaxZ, false, 2146023252);
        }
    }

    @Override
    public int getRegionX(int dummy) {
        // The animator's shape times a fixed multiplier, using ordinary wrapping int arithmetic.
        // getWorldX returns the same product.
        return locAnimator.shape * 133859307;
    }

    @Override
    public int getRegionY(byte dummy) {
        // The animator's rotation times a fixed multiplier with wrapping int arithmetic. getWorldY
        // returns the same product.
        return locAnimator.rotation * -1745874927;
    }

    @Override
    public void onTick(int dummy) {

    }

    @Override
    boolean isVisibleFlag(byte dummy) {
        return visible;
    }

    @Override
    public boolean isLoaded(int dummy) {
        return locAnimator.isAnimatable((byte) -112);
    }

    @Override
    public void updateVisual(RenderContext2 rc, int dummy) {
        // Asks the animator to refresh its state. updateDynamic performs the same call.
        locAnimator.refreshState(rc, -991722197);
    }

    @Override
    public void updateStatic(RenderContext2 rc, int x) {
        locAnimator.releaseCachedModel(rc, -1101142870);
    }

    @Override
    public int getWorldX() {
        return locAnimator.shape * 133859307;
    }

    @Override
    public int getWorldY() {
        return locAnimator.rotation * -1745874927;
    }

    @Override
    public void updateDynamic(RenderContext2 rc) {
        locAnimator.refreshState(rc, -660922916);
    }

    @Override
    final void rejectSplitB(RenderContext2 rc, SceneElement dummyA, int dummyB, int dummyC, int dummyD, boolean dummyE, int x) {
        throw new IllegalStateException();
    }

    @Override
    public boolean isMirroredA() {
        return mirrored;
    }

    @Override
    public boolean isFlipped() {
        return mirrored;
    }

    @Override
    public boolean isStatic() {
        return mirrored;
    }

    @Override
    public CylinderRegion getCachedModelA(RenderContext2 rc) {
        return cylinderRegion;
    }

    @Override
    PathCollisionChecker renderModelDelta(RenderContext2 rc) {
        // Same sequence as renderModelAlt.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -84);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, -777957729);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, -962896821);
        LocationDefinition obj = locAnimator.getSeqType(923351929);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1522940661);
        }
        return collision;
    }

    @Override
    public void updateCache(RenderContext2 rc) {
        locAnimator.releaseCachedModel(rc, 2126017905);
    }

    @Override
    public int getFrameCount() {
        return locAnimator.getNegatedHeight((byte) 0);
    }

    @Override
    boolean isInteractive() {
        return false;
    }

    @Override
    boolean isRendered() {
        return visible;
    }

    @Override
    final boolean isSolid(int x) {
        return false;
    }

    @Override
    boolean testTileHitA(RenderContext2 rc, int tileX, int tileY) {
        LocationDefinition obj = locAnimator.getSeqType(1901512406);
        if (obj.clipShape != null) {
            return rc.testClipShape(tileX, tileY, getMatrix(), obj.clipShape, 1017179821);
        }
        Model m = locAnimator.getModel2(rc, 131072, false,false,(byte)-84);
        if (m == null) {
            return false;
        }
        return m.testHit(tileX, tileY, getMatrix(),false,0);
    }

    @Override
    public int getAnimSpeed() {
        return locAnimator.getHeight((byte) 21);
    }

    @Override
    final void rejectSplitC(RenderContext2 rc, SceneElement dummyA, int dummyB, int dummyC, int dummyD, boolean dummyE) {
        throw new IllegalStateException();
    }

    @Override
    public CylinderRegion getCachedModelB(RenderContext2 rc) {
        return cylinderRegion;
    }

    @Override
    public CylinderRegion getCachedModelC(RenderContext2 rc) {
        return cylinderRegion;
    }

    @Override
    public int getOffsetX() {
        // The animator's seqId times a fixed multiplier with wrapping int arithmetic. getOffsetY
        // returns the same value and ignores its argument.
        return 1412296797 * locAnimator.seqId;
    }

    @Override
    public CylinderRegion getCachedModelD(RenderContext2 rc, byte dummy) {
        return cylinderRegion;
    }

    @Override
    public int getVariantCount() {
        return locAnimator.getNegatedHeight((byte) 0);
    }

    public LocSceneObject(SceneRegion region, RenderContext2 rc, LocDefinitionLoader loader, LocationDefinition loc, int level, int plane, int x, int y, int z, boolean membersLoc, int minX, int maxX, int minZ, int maxZ, int shape, int rotation, int animationId, int frameOffset, boolean mirrored) {
        // The size flag is tested after scaling: the super constructor gets true only when the
        // scaled value equals 1. The state code comes from shape and rotation through
        // LocStateResolver.
        super(region, level, plane, x, y, z, minX, maxX, minZ, maxZ, 1 == -1860769801 * loc.sizeFlag, LocStateResolver.resolveStateCode(shape, rotation, 1604601518));
        // The animator receives this object as its owner and is created only after the super
        // constructor returns.
        locAnimator = new LocationAnimation(rc, loader, loc, shape, rotation, plane, this, membersLoc, animationId, frameOffset);
        // For example, a scaled mapIconId of 0 gives false; a nonzero value gives true unless
        // membersLoc is set.
        hasMapIcon = -1533557733 * loc.mapIconId != 0 && !membersLoc;
        this.mirrored = mirrored;
        // Runs last, once locAnimator, hasMapIcon and mirrored have all been assigned.
        initialize(1, 1384896695);
    }

    @Override
    PathCollisionChecker renderModelEpsilon(RenderContext2 rc) {
        // Same sequence as renderModelAlt.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -112);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, -111110305);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, -1293005206);
        LocationDefinition obj = locAnimator.getSeqType(1831828091);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1500334885);
        }
        return collision;
    }

    @Override
    PathCollisionChecker renderModelZeta(RenderContext2 rc) {
        // Same sequence as renderModelAlt.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -24);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, 273493570);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, -572433240);
        LocationDefinition obj = locAnimator.getSeqType(1248726974);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1025083858);
        }
        return collision;
    }

    @Override
    public CylinderRegion getCachedModelE(RenderContext2 rc) {
        return cylinderRegion;
    }

    @Override
    public boolean isMirroredB(int dummy) {
        return mirrored;
    }

    @Override
    PathCollisionChecker renderModelEta(RenderContext2 rc) {
        // Same sequence as renderModelAlt.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -81);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, -329181655);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, -958167357);
        LocationDefinition obj = locAnimator.getSeqType(1394702711);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1633059025);
        }
        return collision;
    }

    @Override
    PathCollisionChecker renderModelTheta(RenderContext2 rc) {
        // Same sequence as renderModelAlt.
        Model model = locAnimator.getModel2(rc, 2048, false, true, (byte) -6);
        if (null == model) {
            return null;
        }
        Matrix matrix = getMatrix();
        PathCollisionChecker collision = RendererType.obtainPooledObject(hasMapIcon, 1578380934);
        locAnimator.renderModel(rc, model, matrix, boundMinX, boundMaxX, boundMinZ, boundMaxZ, true, -511903708);
        LocationDefinition obj = locAnimator.getSeqType(2110957987);
        if (null != obj.clipShape) {
            model.draw(matrix, null, 0);
            rc.applyTransform(matrix, attachments[0], obj.clipShape);
        } else {
            model.attachTransform(matrix, attachments[0], 0);
        }
        if (null != locAnimator.animator) {
            rc.setOverlay(locAnimator.animator.getHandle());
        }
        visible = model.hasAnimation() || locAnimator.animator != null;
        Transform transform = getTransform();
        if (cylinderRegion == null) {
            cylinderRegion = Drawable.createRegion((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1309680538);
        } else {
            CameraResetter.drawSprite(cylinderRegion, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1110214367);
        }
        return collision;
    }

    @Override
    boolean testTileHitB(RenderContext2 rc, int tileX, int tileY) {
        // Identical to testTileHit: the clip shape first, then a model hit test, and false when no
        // model is available.
        LocationDefinition obj = locAnimator.getSeqType(380112538);
        if (obj.clipShape != null) {
            return rc.testClipShape(tileX, tileY, getMatrix(), obj.clipShape, 1587841722);
        }
        Model m = locAnimator.getModel2(rc, 131072, false,false,(byte)-86);
        if (m == null) {
            return false;
        }
        return m.testHit(tileX, tileY, getMatrix(),false,0);
    }

    @Override
    void drawPassAlt(RenderContext2 rc) {
        // Same as drawPassBasic: a model render with the final flag false and no further state
        // changes.
        Model model = locAnimator.getModel2(rc, 262144, true, true, (byte) -84);
        if (null != model) {
            locAnimator.renderModel(rc, model, getMatrix(), boundMinX, boundMaxX, boundMinZ, boundMaxZ, false, 113807586);
        }
    }

    public void attachEntity(Frame2 rc) {
        locAnimator.attach(rc, -1768456297);
    }

    @Override
    public int getAnimLength() {
        return locAnimator.getHeight((byte) 76);
    }

    @Override
    boolean testTileHitC(RenderContext2 rc, int tileX, int tileY) {
        // Identical to testTileHit apart from the numeric arguments.
        LocationDefinition obj = locAnimator.getSeqType(701676394);
        if (obj.clipShape != null) {
            return rc.testClipShape(tileX, tileY, getMatrix(), obj.clipShape, -1124130175);
        }
        Model m = locAnimator.getModel2(rc, 131072, false,false,(byte)-87);
        if (m == null) {
            return false;
        }
        return m.testHit(tileX, tileY, getMatrix(),false,0);
    }

    @Override
    public int getOffsetY(byte b) {
        return 1412296797 * locAnimator.seqId;
    }

    @Override
    final boolean isAnimated() {
        return false;
    }

    @Override
    final boolean isClipped() {
        return false;
    }

    @Override
    final void rejectSplitD(RenderContext2 rc, SceneElement dummyA, int dummyB, int dummyC, int dummyD, boolean dummyE) {
        throw new IllegalStateException();
    }

    @Override
    final void rejectSplitE(RenderContext2 rc, SceneElement dummyA, int dummyB, int dummyC, int dummyD, boolean dummyE) {
        throw new IllegalStateException();
    }

    @Override
    final void rejectSplitF(RenderContext2 rc, SceneElement dummyA, int dummyB, int dummyC, int dummyD, boolean dummyE) {
        throw new IllegalStateException();
    }

    @Override
    final void rejectSplitG(RenderContext2 rc, SceneElement dummyA, int dummyB, int dummyC, int dummyD, boolean dummyE) {
        throw new IllegalStateException();
    }

    @Override
    boolean isDirty() {
        return visible;
    }

    @Override
    final void rejectSplitH() {
        throw new IllegalStateException();
    }

    @Override
    final void rejectSplitI() {
        throw new IllegalStateException();
    }

    @Override
    final void rejectSplitJ() {
        throw new IllegalStateException();
    }

    // 0 when the type does not match the default type, otherwise 1 or 2 depending on the low bit of flags.
    static byte getFlagForLevel(int typeId, int flags) {
        // For example, with a matching type, flags 5 has low bit 1 and gives 2, while flags 4
        // gives 1. A non-matching type gives 0 whatever the flags are.
        if (ObjectType.defaultType.typeId * -1466713983 != typeId) return (byte) 0;
        if ((flags & 1) == 0) return (byte) 1;
        return (byte) 2;
    }

    // Pops four ints off the script stack and hands them to the global effect list.
    static final void drawSpriteAt(ScriptState state, byte b) {
        // The pointer is lowered before reading, so the four values sit at the lowered index and
        // the three slots above it. The first value is the deepest of the four.
        state.intStackPointer -= 666577468;
        int first = state.intStack[699208815 * state.intStackPointer];
        int second = state.intStack[1 + 699208815 * state.intStackPointer];
        int third = state.intStack[2 + 699208815 * state.intStackPointer];
        int fourth = state.intStack[3 + 699208815 * state.intStackPointer];
        // The order is not stack order: first, second and fourth go into the early positions,
        // while third goes near the end, after the two 0 and 256 values.
        ClientGlobals.spotEffects.spawn(CameraResetter.cameraResetter, first, second, fourth, AnimationSource.defaultSource.getAnimation(1708791977), ScriptOpSet.scriptOps, 0.0F, 0.0F, null, 0, 256, third, 885995795);
    }

    static void setupEffect(int id, int x, int y, int z, int dummy) {
        // Takes the shared cached effect for group 10 and this id. The caller receives nothing
        // back and dummy is not read.
        PositionedEffect sub = EffectCache.getCachedInstance(10, id);
        // The state is reset before the positions are written, so the reset cannot wipe the new
        // coordinates.
        sub.resetState(-581112012);
        // Each coordinate is stored multiplied by its own fixed constant with wrapping int
        // arithmetic, not as the raw value.
        sub.positionX = x * 704441463;
        sub.positionY = y * -833062867;
        sub.positionZ = z * -2026792003;
    }

}
