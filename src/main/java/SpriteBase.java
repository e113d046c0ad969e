/**
 * Abstract view of a pixel sprite that may sit inside a larger frame, with padding on each side.
 * Many members are declared under several names, and an implementation may give each group the
 * same body, as PixelSprite does.
 */
public abstract class SpriteBase {
    public abstract int getWidth();

    public abstract boolean isSolid();

    public abstract boolean isTransparent();

    public abstract int getPixelWidth();

    /**
     * The constructor is package-private, so only classes in this package can subclass it.
     */
    SpriteBase() {
        super();
    }

    public abstract void outlineLeft(int n);

    public abstract int getRightPadding();

    public abstract int getStride();

    public abstract int getBottomPadding();

    public abstract void adjustColor(int n, int n2, int n3);

    public abstract int getFullWidth();

    public abstract int getColumnCount();

    public abstract void expandTo(int n);

    public abstract void outlineAll(int n);

    public abstract void clearPadding();

    public abstract void mirrorX();

    public abstract int getPaddingRight();

    public abstract void rotate90();

    /**
     * When the flag is true, an implementation may return the pixels laid out in the full padded
     * frame rather than only the content area.
     */
    public abstract int[] getPixels(boolean bl);

    public abstract void padTo(int n);

    public abstract int getLeftPadding();

    public abstract int getTopPadding();

    public abstract boolean hasTransparency();

    public abstract int getRightInset();

    public abstract void outlineEdges(int n);

    public abstract int getPixel(int n, int n2);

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

    public abstract void resizeTo(int n);

    public abstract boolean isCropped();

    public abstract void outlineBorder(int n);

    public abstract int getRawHeight();

    public abstract void resetPadding();

    public abstract void flipVerticalC();

    public abstract int getPixelAt(int n, int n2);

    public abstract void rotateRight();

    public abstract int getSpriteHeight();

    public abstract void adjustColorBalance(int n, int n2, int n3);

    public abstract void applyColorOffset(int n, int n2, int n3);

    public abstract int getRightMargin();

    public abstract int getPixelValue(int n, int n2);

    public abstract int getPixelColor(int n, int n2);

    public abstract int[] getPaddedPixels(boolean bl);

    public abstract int getBottomInset();

    public abstract void addOutline(int n);

    public abstract void applyOutline(int n);

    public abstract void mirrorRows();

    public abstract int getPixelRaw(int n, int n2);

}
