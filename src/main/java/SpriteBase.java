/**
 * Declares the abstract operations a sprite offers: size and padding queries under several names,
 * pixel reads by (x, y), pixel arrays with or without padding, and in-place flips, mirrors,
 * rotations, colour shifts, outlines and padding edits. It holds no state and has no method
 * bodies, so behaviour comes from a subclass such as PixelSprite.
 */
public abstract class SpriteBase {
    public abstract int getWidth();

    public abstract boolean isSolid();

    public abstract boolean isTransparent();

    public abstract int getPixelWidth();

    /**
     * Package-private, so only classes in the same package can extend this type; super() reaches
     * Object's constructor and does nothing more.
     */
    SpriteBase() {
        super();
    }

    public abstract void outlineLeft(int color);

    public abstract int getRightPadding();

    public abstract int getStride();

    public abstract int getBottomPadding();

    /**
     * PixelSprite adds each delta to one colour byte, clamps the sum to 0..255 and keeps the top
     * byte.
     */
    public abstract void adjustColor(int redDelta, int greenDelta, int blueDelta);

    public abstract int getFullWidth();

    public abstract int getColumnCount();

    public abstract void expandTo(int padding);

    public abstract void outlineAll(int color);

    public abstract void clearPadding();

    public abstract void mirrorX();

    public abstract int getPaddingRight();

    public abstract void rotate90();

    /**
     * PixelSprite reads the flag as a request for a copy that includes padding, and otherwise
     * returns its stored array.
     */
    public abstract int[] getPixels(boolean bl);

    public abstract void padTo(int padding);

    public abstract int getLeftPadding();

    public abstract int getTopPadding();

    public abstract boolean hasTransparency();

    public abstract int getRightInset();

    public abstract void outlineEdges(int color);

    public abstract int getPixel(int x, int y);

    public abstract void flipVertical();

    public abstract int getHeight();

    public abstract void flipVerticalA();

    public abstract int getRowCount();

    public abstract int getSpan();

    public abstract int getTotalWidth();

    public abstract int getTotalHeight();

    public abstract int getOuterHeight();

    public abstract int getXOffset();

    public abstract int getPaddingLeft();

    public abstract void flipVerticalB();

    public abstract boolean isAlphaEnabled();

    public abstract int getFullHeight();

    public abstract int getTopOffset();

    public abstract int getTopMargin();

    public abstract int getRawWidth();

    public abstract void resizeTo(int padding);

    public abstract boolean isCropped();

    public abstract void outlineBorder(int color);

    public abstract int getRawHeight();

    public abstract void resetPadding();

    public abstract void flipVerticalC();

    public abstract int getPixelAt(int x, int y);

    public abstract void rotateRight();

    public abstract int getSpriteHeight();

    public abstract void adjustColorBalance(int redDelta, int greenDelta, int blueDelta);

    public abstract void applyColorOffset(int redDelta, int greenDelta, int blueDelta);

    public abstract int getRightMargin();

    public abstract int getPixelValue(int x, int y);

    public abstract int getPixelColor(int x, int y);

    public abstract int[] getPaddedPixels(boolean bl);

    public abstract int getBottomInset();

    public abstract void addOutline(int color);

    public abstract void applyOutline(int color);

    public abstract void mirrorRows();

    public abstract int getPixelRaw(int x, int y);

}
