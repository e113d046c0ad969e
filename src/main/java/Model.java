/**
 * A model built for one toolkit by RenderToolkit.createModel. Each toolkit supplies its own kind.
 */
public abstract class Model {

    /**
     * ModelBuilder calls this with slot 4, the merged flags and true before any frame, sprite
     * layer or rotation is applied, so the instance held in modelCache or simpleCache is never the
     * one transformed.
     */
    public abstract Model copy(byte slot, int flags, boolean shareGeometry);

    /**
     * The builders pass this to RenderToolkit.compareFlags against the flags a caller needs. A
     * nonzero result means a rebuild, with the two flag sets merged through mergeFlags.
     */
    public abstract int getFlags();

    /**
     * ModelBuilder sets the merged flags just before putting a model in a cache, so the next
     * lookup compares against everything earlier callers asked for.
     */
    public abstract void setFlags(int flags);

    public abstract int getHeight();

    public abstract int getRawSize();

    public abstract int getMinX();

    public abstract int getMaxX();

    public abstract int getMinY();

    public abstract int getMaxY();

    public abstract int getMinZ();

    public abstract int getMaxZ();

    public abstract int getRadius();

    public abstract void computeBounds();

    public abstract void translate(int x, int y, int z);

    public abstract void translateLocal(int x, int y, int z);

    public abstract void adjustX(int x);

    public abstract void adjustY(int y);

    public abstract void adjustZ(int z);

    public abstract void rotateX(int angle);

    public abstract void rotateY(int angle);

    public abstract void rotateZ(int angle);

    public abstract void scale(int x, int y, int z);

    public abstract void mirror();

    /**
     * ModelBuilder calls this once for each key of ten colour groups. Each call swaps a colour
     * from ColourTables.recolourSources for the entry chosen by that group's texture index.
     */
    public abstract void recolor(short from, short to);

    public abstract void retexture(short from, short to);

    public abstract void tint(int hue, int saturation, int lightness, int amount);

    public abstract int getAmbient();

    public abstract void setAmbient(int ambient);

    public abstract int getContrast();

    public abstract void setContrast(int contrast);

    public abstract void draw(Matrix matrix, Object pickTarget, int mode);

    public abstract boolean intersects(int x, int y, Matrix matrix, boolean exact, int mode);

    public abstract void transform(Matrix matrix);

    /**
     * The mask selects parts by bit, built as 1 << index. For example, mask 4 targets part 2.
     * ModelBuilder first applies definition matrices with true, then Y-axis rotations, then the
     * same matrices again with false.
     */
    public abstract void applyTransform(Matrix matrix, int mask, boolean replace);

    public abstract void mergeWith(Model other, int x, int y, int z, boolean blend);

    public abstract BoundingBox[] getBoundingBoxes();

    public abstract KeyedSlotRef[] getTextures();

    public abstract boolean hasAnimation();

    public abstract boolean isLoaded();

    public abstract boolean isPending();

    public abstract int getSize();

    public abstract void release();

    public abstract void reset();

    public abstract byte[] getData();

    public abstract void setData(byte alpha, byte[] data);

    public abstract void applyAnimMode(byte mode, int delay, HeightMap frameA, HeightMap frameB, int frameIndexA, int frameIndexB, int step);

    public abstract void setAlpha(byte alpha, Object unused);

    public abstract SceneModelData toSceneModel(SceneModelData reuse);

    public abstract void update();

    /**
     * In the animated builds this runs after recolouring and before the model is cached or copied.
     */
    public abstract void finish();

    public abstract void commit();

    // Animation-frame appliers (002 AnimationFrame, RenderableBase): a frame set and frame index,
    // the next set and index, the progress into the frame and the frame's length.
    public abstract void collectSprite(GroupLoader frames, int frame);

    public abstract void drawSprite(GroupLoader frames, int frame, GroupLoader nextFrames, int nextFrame, int progress, int length, int flags, int mode, boolean alpha, Object unused);

    public abstract void drawSpriteAt(GroupLoader frames, int frame, GroupLoader nextFrames, int nextFrame, int progress, int length, int flags, boolean alpha);

    public abstract void drawSpritePair(GroupLoader frames, int frame, GroupLoader nextFrames, int nextFrame, int progress, int length, GroupLoader frames2, int frame2, GroupLoader nextFrames2, int nextFrame2, int progress2, int length2, boolean[] mask, boolean alpha);
}
