/**
 * Stores a sprite as a row-major int array of width by height pixels plus four padding counts for
 * empty space around it, and implements the SpriteBase queries and in-place edits over those
 * fields. Several groups of overrides share one body, so getFullWidth and getTotalWidth, or
 * flipVertical and flipVerticalA, always agree. Flips, mirrors and rotation move pixels and
 * permute the paddings together, so the full size keeps its meaning. resizeTo and its twins pull
 * padding into the stored grid, and getPixels can expand the grid into a padded copy.
 */
public class PixelSprite extends SpriteBase
{
    /**
     * Columns of empty space to the right of the stored pixels; with width and leftPadding it
     * makes up the full width, and mirrors, rotation and the trim methods rewrite it.
     */
    int rightPadding;
    int bottomPadding;
    /**
     * Pixel (x, y) sits at index x + y * width. The top byte is tested as alpha, where zero means
     * empty, and the lower three bytes are adjusted as red, green and blue. Rotation, the
     * four-neighbour outlines and the trim methods replace this array, while flips, mirrors,
     * colour edits and the diagonal outlines write into it.
     */
    int[] pixels;
    int height;
    int topPadding;
    int leftPadding;
    int width;
    /**
     * Returned by isTransparent, isAlphaEnabled and hasTransparency; the constructor does not set
     * it, so it starts false.
     */
    boolean transparent;
    
    @Override
    public int getXOffset() {
        return this.leftPadding;
    }
    
    @Override
    public void flipVerticalA() {
        final int width = this.width;
        final int[] pixels = this.pixels;
        for (int i = (this.height >> 1) - 1; i >= 0; --i) {
            int top = i * width;
            int bottom = (this.height - i - 1) * width;
            // The counter runs from -width up to zero, so each pass moves exactly width pixels
            // while top and bottom step along their two rows.
            for (int remaining = -width; remaining < 0; ++remaining) {
                final int swap = pixels[top];
                pixels[top++] = pixels[bottom];
                pixels[bottom++] = swap;
            }
        }
        // The padding swap follows the pixel swap; without it getPixels(true) would place the
        // flipped grid at the old vertical offset.
        final int topPadding = this.topPadding;
        this.topPadding = this.bottomPadding;
        this.bottomPadding = topPadding;
    }
    
    @Override
    public boolean isTransparent() {
        return this.transparent;
    }
    
    @Override
    public int getPixelWidth() {
        return this.width;
    }
    
    @Override
    public int getRawHeight() {
        return this.height;
    }
    
    @Override
    public int getFullWidth() {
        return this.width + this.leftPadding + this.rightPadding;
    }
    
    @Override
    public int getFullHeight() {
        return this.height + this.topPadding + this.bottomPadding;
    }
    
    @Override
    public int getLeftPadding() {
        return this.leftPadding;
    }
    
    @Override
    public int getRightInset() {
        return this.rightPadding;
    }
    
    @Override
    public int getTopOffset() {
        return this.topPadding;
    }
    
    @Override
    public int getTopMargin() {
        return this.topPadding;
    }

    @Override
    public void flipVerticalC() {
        final int width = this.width;
        final int[] pixels = this.pixels;
        for (int i = (this.height >> 1) - 1; i >= 0; --i) {
            int top = i * width;
            int bottom = (this.height - i - 1) * width;
            for (int remaining = -width; remaining < 0; ++remaining) {
                final int swap = pixels[top];
                pixels[top++] = pixels[bottom];
                pixels[bottom++] = swap;
            }
        }
        final int topPadding = this.topPadding;
        this.topPadding = this.bottomPadding;
        this.bottomPadding = topPadding;
    }
    
    @Override
    public int getSpriteHeight() {
        return this.height;
    }
    
    /**
     * Keeps the given array itself as the pixel store, so in-place edits such as flips and colour
     * changes show through any other reference to it. The array is read as width * height entries,
     * and all four paddings start at zero, which makes the full size equal the pixel size.
     */
    PixelSprite(final int width, final int height, final int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }
    
    @Override
    public void mirrorX() {
        final int width = this.width;
        final int[] pixels = this.pixels;
        int i = this.height - 1;
        while (i >= 0) {
            int left = i * width;
            // right starts one past the row end; the pre-decrement below makes it point at the
            // last unswapped pixel before each swap.
            int right = (i + 1) * width;
            while (left < right) {
                final int swap = pixels[left];
                pixels[left++] = pixels[--right];
                pixels[right] = swap;
            }
            --i;
        }
        final int leftPadding = this.leftPadding;
        this.leftPadding = this.rightPadding;
        this.rightPadding = leftPadding;
    }
    
    @Override
    public void flipVertical() {
        final int width = this.width;
        final int[] pixels = this.pixels;
        for (int i = (this.height >> 1) - 1; i >= 0; --i) {
            int top = i * width;
            int bottom = (this.height - i - 1) * width;
            for (int remaining = -width; remaining < 0; ++remaining) {
                final int swap = pixels[top];
                pixels[top++] = pixels[bottom];
                pixels[bottom++] = swap;
            }
        }
        final int topPadding = this.topPadding;
        this.topPadding = this.bottomPadding;
        this.bottomPadding = topPadding;
    }
    
    @Override
    public void rotate90() {
        final int[] array = new int[this.width * this.height];
        int out = 0;
        for (int i = 0; i < this.width; ++i) {
            for (int y = this.height - 1; y >= 0; --y) {
                array[out++] = this.pixels[i + y * this.width];
            }
        }
        // The rotated array is filled completely from the old one before replacing it; rotating
        // within one array would overwrite pixels not yet read.
        this.pixels = array;
        final int topPadding = this.topPadding;
        this.topPadding = this.leftPadding;
        this.leftPadding = this.bottomPadding;
        this.bottomPadding = this.rightPadding;
        this.rightPadding = topPadding;
        // Width and height swap last because the copy loop above indexes the source with the old
        // width.
        final int height = this.height;
        this.height = this.width;
        this.width = height;
    }
    
    @Override
    public int[] getPixels(final boolean withPadding) {
        if (withPadding && (this.getFullWidth() != this.width || this.getFullHeight() != this.height)) {
            final int fullWidth = this.getFullWidth();
            final int[] array = new int[fullWidth * this.getFullHeight()];
            for (int i = 0; i < this.height; ++i) {
                int src = i * this.width;
                int dst = this.leftPadding + (i + this.topPadding) * fullWidth;
                for (int x = 0; x < this.width; ++x) {
                    array[dst++] = this.pixels[src];
                    ++src;
                }
            }
            return array;
        }
        return this.pixels;
    }
    
    @Override
    public void adjustColor(final int redDelta, final int greenDelta, final int blueDelta) {
        for (int i = 0; i < this.pixels.length; ++i) {
            int red = (this.pixels[i] >> 16 & 0xFF) + redDelta;
            if (red < 0) {
                red = 0;
            }
            else if (red > 255) {
                red = 255;
            }
            int green = (this.pixels[i] >> 8 & 0xFF) + greenDelta;
            if (green < 0) {
                green = 0;
            }
            else if (green > 255) {
                green = 255;
            }
            int blue = (this.pixels[i] >> 0 & 0xFF) + blueDelta;
            if (blue < 0) {
                blue = 0;
            }
            else if (blue > 255) {
                blue = 255;
            }
            // Starting again from the masked top byte drops the old colour bytes before the
            // clamped ones are ORed in; ORing into the old value would mix their bits.
            this.pixels[i] = (this.pixels[i] & 0xFF000000);
            this.pixels[i] |= red << 16;
            this.pixels[i] |= green << 8;
            this.pixels[i] |= blue << 0;
        }
    }
    
    @Override
    public int getBottomPadding() {
        return this.bottomPadding;
    }
    
    @Override
    public boolean isAlphaEnabled() {
        return this.transparent;
    }
    
    @Override
    public boolean hasTransparency() {
        return this.transparent;
    }
    
    @Override
    public boolean isSolid() {
        return false;
    }
    
    @Override
    public int getWidth() {
        return this.width;
    }
    
    @Override
    public void outlineLeft(final int color) {
        // colours transparent pixels whose upper-left neighbour is opaque
        for (int i = this.height - 1; i > 0; --i) {
            // Row 0 and column 0 are skipped so the upper-left neighbour index stays in bounds.
            // Scanning from bottom-right to top-left means each test reads a neighbour not yet
            // rewritten, so the outline stays one pixel thick even when color is opaque.
            final int rowStart = i * this.width;
            for (int j = this.width - 1; j > 0; --j) {
                if ((this.pixels[j + rowStart] & 0xFF000000) == 0
                        && (this.pixels[j + rowStart - 1 - this.width] & 0xFF000000) != 0) {
                    this.pixels[j + rowStart] = color;
                }
            }
        }
    }
    
    @Override
    public int getRowCount() {
        return this.height;
    }
    
    @Override
    public int getPixelAt(final int x, final int y) {
        return this.pixels[x + y * this.width];
    }
    
    @Override
    public int getHeight() {
        return this.height;
    }
    
    @Override
    public int getPixelValue(final int x, final int y) {
        return this.pixels[x + y * this.width];
    }
    
    @Override
    public int getBottomInset() {
        return this.bottomPadding;
    }

    @Override
    public void outlineBorder(final int color) {
        for (int i = this.height - 1; i > 0; --i) {
            final int rowStart = i * this.width;
            // As j and i never reach 0, nothing in the top row or the left column is ever
            // coloured.
            for (int j = this.width - 1; j > 0; --j) {
                if ((this.pixels[j + rowStart] & 0xFF000000) == 0
                        && (this.pixels[j + rowStart - 1 - this.width] & 0xFF000000) != 0) {
                    this.pixels[j + rowStart] = color;
                }
            }
        }
    }
    
    @Override
    public int getTotalWidth() {
        return this.width + this.leftPadding + this.rightPadding;
    }
    
    @Override
    public int getTotalHeight() {
        return this.height + this.topPadding + this.bottomPadding;
    }
    
    @Override
    public int getOuterHeight() {
        return this.height + this.topPadding + this.bottomPadding;
    }
    
    @Override
    public void flipVerticalB() {
        final int width = this.width;
        final int[] pixels = this.pixels;
        for (int i = (this.height >> 1) - 1; i >= 0; --i) {
            int top = i * width;
            int bottom = (this.height - i - 1) * width;
            for (int remaining = -width; remaining < 0; ++remaining) {
                final int swap = pixels[top];
                pixels[top++] = pixels[bottom];
                pixels[bottom++] = swap;
            }
        }
        final int topPadding = this.topPadding;
        this.topPadding = this.bottomPadding;
        this.bottomPadding = topPadding;
    }
    
    @Override
    public int getPaddingLeft() {
        return this.leftPadding;
    }
    
    @Override
    public int getPaddingRight() {
        return this.rightPadding;
    }
    
    @Override
    public int getRightPadding() {
        return this.rightPadding;
    }
    
    @Override
    public int getRightMargin() {
        return this.rightPadding;
    }
    
    @Override
    public int getTopPadding() {
        return this.topPadding;
    }
    
    @Override
    public int getColumnCount() {
        return this.width;
    }
    
    @Override
    public void clearPadding() {
        this.bottomPadding = 0;
        this.topPadding = 0;
        this.rightPadding = 0;
        this.leftPadding = 0;
    }
    
    @Override
    public void resizeTo(int padding) {
        final int fullWidth = this.getFullWidth();
        final int fullHeight = this.getFullHeight();
        // With no padding on any side nothing can be taken, so the pixel array and fields are left
        // as they are.
        if (this.width == fullWidth && this.height == fullHeight) {
            return;
        }
        // take back up to `padding` pixels of padding on each side into the pixel area
        int leftPadding = padding;
        if (leftPadding > this.leftPadding) {
            leftPadding = this.leftPadding;
        }
        int rightPadding = padding;
        // fullWidth - leftPadding - width equals this.rightPadding, so this caps the right-hand
        // take at the right padding, as the check above does on the left.
        if (rightPadding + this.leftPadding + this.width > fullWidth) {
            rightPadding = fullWidth - this.leftPadding - this.width;
        }
        int topPadding = padding;
        if (topPadding > this.topPadding) {
            topPadding = this.topPadding;
        }
        int bottomPadding = padding;
        if (bottomPadding + this.topPadding + this.height > fullHeight) {
            bottomPadding = fullHeight - this.topPadding - this.height;
        }
        // All four amounts are settled before any field changes, because the caps read the current
        // paddings and the copy loop reads the current width and height.
        final int newWidth = this.width + leftPadding + rightPadding;
        final int newHeight = this.height + topPadding + bottomPadding;
        final int[] pixels = new int[newWidth * newHeight];
        for (int i = 0; i < this.height; ++i) {
            int src = i * this.width;
            // Each old row lands topPadding rows down and leftPadding columns in; the cells around
            // it keep the zero they got when the array was allocated.
            int dst = (i + topPadding) * newWidth + leftPadding;
            for (int j = 0; j < this.width; ++j) {
                pixels[dst++] = this.pixels[src++];
            }
        }
        // Each padding drops by the amount taken, which keeps width plus left and right padding
        // equal to the earlier full width.
        this.leftPadding -= leftPadding;
        this.topPadding -= topPadding;
        this.rightPadding -= rightPadding;
        this.bottomPadding -= bottomPadding;
        this.width = newWidth;
        this.height = newHeight;
        this.pixels = pixels;
    }
    
    @Override
    public void padTo(int padding) {
        final int fullWidth = this.getFullWidth();
        final int fullHeight = this.getFullHeight();
        if (this.width == fullWidth && this.height == fullHeight) {
            return;
        }
        int leftPadding = padding;
        if (leftPadding > this.leftPadding) {
            leftPadding = this.leftPadding;
        }
        int rightPadding = padding;
        if (rightPadding + this.leftPadding + this.width > fullWidth) {
            rightPadding = fullWidth - this.leftPadding - this.width;
        }
        int topPadding = padding;
        if (topPadding > this.topPadding) {
            topPadding = this.topPadding;
        }
        int bottomPadding = padding;
        if (bottomPadding + this.topPadding + this.height > fullHeight) {
            bottomPadding = fullHeight - this.topPadding - this.height;
        }
        final int newWidth = this.width + leftPadding + rightPadding;
        final int newHeight = this.height + topPadding + bottomPadding;
        final int[] pixels = new int[newWidth * newHeight];
        for (int i = 0; i < this.height; ++i) {
            int src = i * this.width;
            int dst = (i + topPadding) * newWidth + leftPadding;
            for (int j = 0; j < this.width; ++j) {
                pixels[dst++] = this.pixels[src++];
            }
        }
        this.leftPadding -= leftPadding;
        this.topPadding -= topPadding;
        this.rightPadding -= rightPadding;
        this.bottomPadding -= bottomPadding;
        this.width = newWidth;
        this.height = newHeight;
        this.pixels = pixels;
    }
    
    @Override
    public int getSpan() {
        return this.height;
    }
    
    @Override
    public void outlineEdges(final int color) {
        for (int i = this.height - 1; i > 0; --i) {
            final int rowStart = i * this.width;
            for (int j = this.width - 1; j > 0; --j) {
                if ((this.pixels[j + rowStart] & 0xFF000000) == 0
                        && (this.pixels[j + rowStart - 1 - this.width] & 0xFF000000) != 0) {
                    this.pixels[j + rowStart] = color;
                }
            }
        }
    }
    
    @Override
    public int getRawWidth() {
        return this.width;
    }
    
    @Override
    public int getStride() {
        return this.width;
    }
    
    @Override
    public void rotateRight() {
        final int[] array = new int[this.width * this.height];
        int out = 0;
        for (int i = 0; i < this.width; ++i) {
            for (int y = this.height - 1; y >= 0; --y) {
                array[out++] = this.pixels[i + y * this.width];
            }
        }
        this.pixels = array;
        final int topPadding = this.topPadding;
        this.topPadding = this.leftPadding;
        this.leftPadding = this.bottomPadding;
        this.bottomPadding = this.rightPadding;
        this.rightPadding = topPadding;
        final int height = this.height;
        this.height = this.width;
        this.width = height;
    }
    
    @Override
    public int[] getPaddedPixels(final boolean withPadding) {
        if (withPadding && (this.getFullWidth() != this.width || this.getFullHeight() != this.height)) {
            final int fullWidth = this.getFullWidth();
            final int[] array = new int[fullWidth * this.getFullHeight()];
            for (int i = 0; i < this.height; ++i) {
                int src = i * this.width;
                int dst = this.leftPadding + (i + this.topPadding) * fullWidth;
                for (int x = 0; x < this.width; ++x) {
                    array[dst++] = this.pixels[src];
                    ++src;
                }
            }
            return array;
        }
        return this.pixels;
    }
    
    @Override
    public void adjustColorBalance(final int redDelta, final int greenDelta, final int blueDelta) {
        for (int i = 0; i < this.pixels.length; ++i) {
            int red = (this.pixels[i] >> 16 & 0xFF) + redDelta;
            if (red < 0) {
                red = 0;
            }
            else if (red > 255) {
                red = 255;
            }
            int green = (this.pixels[i] >> 8 & 0xFF) + greenDelta;
            if (green < 0) {
                green = 0;
            }
            else if (green > 255) {
                green = 255;
            }
            int blue = (this.pixels[i] >> 0 & 0xFF) + blueDelta;
            if (blue < 0) {
                blue = 0;
            }
            else if (blue > 255) {
                blue = 255;
            }
            this.pixels[i] = (this.pixels[i] & 0xFF000000);
            this.pixels[i] |= red << 16;
            this.pixels[i] |= green << 8;
            this.pixels[i] |= blue << 0;
        }
    }
    
    @Override
    public void applyColorOffset(final int redDelta, final int greenDelta, final int blueDelta) {
        for (int i = 0; i < this.pixels.length; ++i) {
            int red = (this.pixels[i] >> 16 & 0xFF) + redDelta;
            if (red < 0) {
                red = 0;
            }
            else if (red > 255) {
                red = 255;
            }
            int green = (this.pixels[i] >> 8 & 0xFF) + greenDelta;
            if (green < 0) {
                green = 0;
            }
            else if (green > 255) {
                green = 255;
            }
            int blue = (this.pixels[i] >> 0 & 0xFF) + blueDelta;
            if (blue < 0) {
                blue = 0;
            }
            else if (blue > 255) {
                blue = 255;
            }
            this.pixels[i] = (this.pixels[i] & 0xFF000000);
            this.pixels[i] |= red << 16;
            this.pixels[i] |= green << 8;
            this.pixels[i] |= blue << 0;
        }
    }
    
    @Override
    public int getPixel(final int x, final int y) {
        return this.pixels[x + y * this.width];
    }
    
    @Override
    public void expandTo(int padding) {
        final int fullWidth = this.getFullWidth();
        final int fullHeight = this.getFullHeight();
        if (this.width == fullWidth && this.height == fullHeight) {
            return;
        }
        int leftPadding = padding;
        if (leftPadding > this.leftPadding) {
            leftPadding = this.leftPadding;
        }
        int rightPadding = padding;
        if (rightPadding + this.leftPadding + this.width > fullWidth) {
            rightPadding = fullWidth - this.leftPadding - this.width;
        }
        int topPadding = padding;
        if (topPadding > this.topPadding) {
            topPadding = this.topPadding;
        }
        int bottomPadding = padding;
        if (bottomPadding + this.topPadding + this.height > fullHeight) {
            bottomPadding = fullHeight - this.topPadding - this.height;
        }
        final int newWidth = this.width + leftPadding + rightPadding;
        final int newHeight = this.height + topPadding + bottomPadding;
        final int[] pixels = new int[newWidth * newHeight];
        for (int i = 0; i < this.height; ++i) {
            int src = i * this.width;
            int dst = (i + topPadding) * newWidth + leftPadding;
            for (int j = 0; j < this.width; ++j) {
                pixels[dst++] = this.pixels[src++];
            }
        }
        this.leftPadding -= leftPadding;
        this.topPadding -= topPadding;
        this.rightPadding -= rightPadding;
        this.bottomPadding -= bottomPadding;
        this.width = newWidth;
        this.height = newHeight;
        this.pixels = pixels;
    }
    
    @Override
    public int getPixelColor(final int x, final int y) {
        return this.pixels[x + y * this.width];
    }
    
    @Override
    public int getPixelRaw(final int x, final int y) {
        return this.pixels[x + y * this.width];
    }
    
    @Override
    public boolean isCropped() {
        return false;
    }
    
    @Override
    public void addOutline(final int color) {
        // colours transparent pixels that touch an opaque pixel on any side
        final int[] array = new int[this.width * this.height];
        // Tests read the old array and results go to a new one, so a pixel coloured in this pass
        // never counts as an opaque neighbour for another. With one opaque pixel in the middle of
        // a 3 by 3 sprite, its four side neighbours get color and the corners stay as they were.
        int index = 0;
        for (int i = 0; i < this.height; ++i) {
            for (int j = 0; j < this.width; ++j) {
                int pixel = this.pixels[index];
                if ((pixel & 0xFF000000) == 0) {
                    // The j and i bounds keep the left, up, right and down tests inside the grid
                    // at the edges; the else chain stops at the first opaque neighbour, since any
                    // one is enough.
                    if (j > 0 && (this.pixels[index - 1] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (i > 0 && (this.pixels[index - this.width] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (j < this.width - 1 && (this.pixels[index + 1] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (i < this.height - 1 && (this.pixels[index + this.width] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                }
                array[index++] = pixel;
            }
        }
        this.pixels = array;
    }
    
    @Override
    public void outlineAll(final int color) {
        final int[] array = new int[this.width * this.height];
        int index = 0;
        for (int i = 0; i < this.height; ++i) {
            for (int j = 0; j < this.width; ++j) {
                int pixel = this.pixels[index];
                if ((pixel & 0xFF000000) == 0) {
                    if (j > 0 && (this.pixels[index - 1] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (i > 0 && (this.pixels[index - this.width] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (j < this.width - 1 && (this.pixels[index + 1] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (i < this.height - 1 && (this.pixels[index + this.width] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                }
                array[index++] = pixel;
            }
        }
        this.pixels = array;
    }
    
    @Override
    public void applyOutline(final int color) {
        final int[] array = new int[this.width * this.height];
        int index = 0;
        for (int i = 0; i < this.height; ++i) {
            for (int j = 0; j < this.width; ++j) {
                int pixel = this.pixels[index];
                if ((pixel & 0xFF000000) == 0) {
                    if (j > 0 && (this.pixels[index - 1] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (i > 0 && (this.pixels[index - this.width] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (j < this.width - 1 && (this.pixels[index + 1] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                    else if (i < this.height - 1 && (this.pixels[index + this.width] & 0xFF000000) != 0) {
                        pixel = color;
                    }
                }
                array[index++] = pixel;
            }
        }
        this.pixels = array;
    }
    
    @Override
    public void mirrorRows() {
        final int width = this.width;
        final int[] pixels = this.pixels;
        for (int i = this.height - 1; i >= 0; --i) {
            int left = i * width;
            int right = (i + 1) * width;
            while (left < right) {
                final int swap = pixels[left];
                pixels[left++] = pixels[--right];
                pixels[right] = swap;
            }
        }
        final int leftPadding = this.leftPadding;
        this.leftPadding = this.rightPadding;
        this.rightPadding = leftPadding;
    }
    
    @Override
    public void resetPadding() {
        this.bottomPadding = 0;
        this.topPadding = 0;
        this.rightPadding = 0;
        this.leftPadding = 0;
    }
}
