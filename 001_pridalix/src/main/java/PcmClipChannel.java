/**
 * Holds an optional int raster and an optional float grid of matching size and pushes them to a
 * shared render context. The setters check that both sources agree in width and height, record
 * those dimensions, and resubmit when this channel is the context's active one. Each advance
 * method resubmits without any check. The write methods copy a rectangle of the held samples into
 * the context's own int and float buffers, whose row width is the context's rate. All status
 * queries return a constant true, and the size getters report the recorded dimensions.
 */
public class PcmClipChannel extends PcmChannel {
    /**
     * Holds the current source width in scaled form; every reader multiplies it by -860570951, and
     * it is 0 while neither source is set.
     */
    int startOffset = 0;
    FloatGrid floatGrid;
    IntRaster intData;
    RenderContext2Sub1 renderContext;
    /**
     * Holds the current source height in scaled form; every reader multiplies it by 571113423, and
     * it is 0 while neither source is set.
     */
    int sampleCount = 0;

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    boolean advanceState() {
        // Sends width, height and whichever sample arrays are present, so a missing source reaches
        // the context as null.
        renderContext.submit(startOffset * -860570951, sampleCount * 571113423, this.intData == null ? null : this.intData.samples, this.floatGrid == null ? null : this.floatGrid.samples);
        return true;
    }

    @Override
    public void flush() {
    }

    @Override
    public void setFloatsA(FloatSource floats) {
        FloatGrid grid = (FloatGrid) floats;
        // A grid whose width or height differs from the held raster is rejected. If either side is
        // null the check is skipped, so the first source that is set fixes the dimensions the
        // other must match.
        if (this.intData != null && grid != null && (this.intData.width * -159091117 != grid.width * 829201803 || 805101329 * this.intData.height != grid.height * 1427130935)) {
            throw new RuntimeException();
        } else {
            this.floatGrid = grid;
            // Clearing the grid while a raster remains keeps the raster's dimensions. For example,
            // with a 64x32 raster held, setting the grid to null leaves width 64 and height 32.
            // Both drop to 0 only once both sources are null.
            if (grid != null) {
                this.startOffset = 695707747 * grid.width;
                this.sampleCount = grid.height * 2018902297;
            } else if (this.intData == null) {
                this.startOffset = 0;
                this.sampleCount = 0;
            }

            // Only the context's active channel pushes the change at once; other channels are sent
            // on their next advance call.
            if (this == this.renderContext.getActive(821947024)) {
                this.advanceState();
            }

        }
    }

    @Override
    public void setIntsA(int channel, IntSource ints) {
        // Only channel index 0 is accepted; any other index throws before any field changes.
        if (channel != 0) {
            throw new RuntimeException();
        } else {
            IntRaster intData = (IntRaster) ints;
            // This is the same size check as for grids, seen from the raster side, so whichever
            // source is set second must match the first.
            if (this.floatGrid != null && intData != null && (-159091117 * intData.width != this.floatGrid.width * 829201803 || this.floatGrid.height * 1427130935 != 805101329 * intData.height)) {
                throw new RuntimeException();
            } else {
                this.intData = intData;
                // This mirrors the grid setter: a null raster keeps the grid's dimensions while
                // the grid is still held.
                if (intData != null) {
                    this.startOffset = -1392753813 * intData.width;
                    this.sampleCount = intData.height * -1609659617;
                } else if (this.floatGrid == null) {
                    this.startOffset = 0;
                    this.sampleCount = 0;
                }

                if (this == this.renderContext.getActive(1199317774)) {
                    this.advanceState();
                }

            }
        }
    }

    @Override
    boolean advanceFrame() {
        this.renderContext.submit(this.startOffset * -860570951, this.sampleCount * 571113423, this.intData == null ? null : this.intData.samples, this.floatGrid == null ? null : this.floatGrid.samples);
        return true;
    }

    @Override
    public void writeSamplesRange(int srcOffset, int srcRow, int dstOffset, int dstRow, int width, int height, boolean ints, boolean floats) {
        int[] oldInts = null;
        int[] newInts = null;
        float[] oldFloats = null;
        float[] newFloats = null;
        // Each kind is copied only when it is both requested and held; otherwise its source and
        // destination stay null when passed on.
        if (ints && this.intData != null) {
            oldInts = this.intData.samples;
            newInts = this.renderContext.intBuffer;
        }

        if (floats && this.floatGrid != null) {
            oldFloats = this.floatGrid.samples;
            newFloats = this.renderContext.floatBuffer;
        }

        // The source row width is this channel's width and the destination row width is the
        // context's rate, so rows of different lengths are remapped.
        RequirementList.copyPixelRegion(-860570951 * this.startOffset, this.renderContext.rate * 239525307, oldInts, newInts, oldFloats, newFloats, srcOffset, srcRow, width, height, dstOffset, dstRow, 983287687);
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    public int getLength() {
        // Reports the recorded height, which is the same value getCapacity and getLimit return.
        return 571113423 * this.sampleCount;
    }

    @Override
    public void release() {
    }

    @Override
    public int getIndex() {
        // Reports the recorded width, which is the same value getPosition, getCursor and getStart
        // return.
        return -860570951 * this.startOffset;
    }

    PcmClipChannel(RenderContext2Sub1 renderContext2Sub1) {
        this.renderContext = renderContext2Sub1;
    }

    @Override
    public int getPosition() {
        return -860570951 * this.startOffset;
    }

    @Override
    public int getCursor() {
        return -860570951 * this.startOffset;
    }

    @Override
    public int getCapacity() {
        return 571113423 * this.sampleCount;
    }

    @Override
    public void writeSamples(int srcOffset, int srcRow, int dstOffset, int dstRow, int width, int height, boolean ints, boolean floats) {
        int[] oldInts = null;
        int[] newInts = null;
        float[] oldFloats = null;
        float[] newFloats = null;
        if (ints && this.intData != null) {
            oldInts = this.intData.samples;
            newInts = this.renderContext.intBuffer;
        }

        if (floats && this.floatGrid != null) {
            oldFloats = this.floatGrid.samples;
            newFloats = this.renderContext.floatBuffer;
        }

        RequirementList.copyPixelRegion(-860570951 * this.startOffset, this.renderContext.rate * 239525307, oldInts, newInts, oldFloats, newFloats, srcOffset, srcRow, width, height, dstOffset, dstRow, 713861515);
    }

    @Override
    public void setIntsC(int channel, IntSource ints) {
        if (channel != 0) {
            throw new RuntimeException();
        } else {
            IntRaster intData = (IntRaster) ints;
            if (this.floatGrid != null && intData != null && (-159091117 * intData.width != this.floatGrid.width * 829201803 || this.floatGrid.height * 1427130935 != 805101329 * intData.height)) {
                throw new RuntimeException();
            } else {
                this.intData = intData;
                if (intData != null) {
                    this.startOffset = -1392753813 * intData.width;
                    this.sampleCount = intData.height * -1609659617;
                } else if (this.floatGrid == null) {
                    this.startOffset = 0;
                    this.sampleCount = 0;
                }

                if (this == this.renderContext.getActive(-71733458)) {
                    this.advanceState();
                }

            }
        }
    }

    @Override
    public void setFloatsB(FloatSource floats) {
        FloatGrid grid = (FloatGrid) floats;
        if (this.intData != null && grid != null && (grid.width * 829201803 != this.intData.width * -159091117 || 805101329 * this.intData.height != grid.height * 1427130935)) {
            throw new RuntimeException();
        } else {
            this.floatGrid = grid;
            if (grid != null) {
                this.startOffset = 695707747 * grid.width;
                this.sampleCount = grid.height * 2018902297;
            } else if (this.intData == null) {
                this.startOffset = 0;
                this.sampleCount = 0;
            }

            if (this == this.renderContext.getActive(1152454928)) {
                this.advanceState();
            }

        }
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean isMuted() {
        return true;
    }

    @Override
    public int getLimit() {
        return 571113423 * this.sampleCount;
    }

    @Override
    boolean advanceLoop() {
        this.renderContext.submit(this.startOffset * -860570951, this.sampleCount * 571113423, this.intData == null ? null : this.intData.samples, this.floatGrid == null ? null : this.floatGrid.samples);
        return true;
    }

    @Override
    boolean advanceTrack() {
        this.renderContext.submit(this.startOffset * -860570951, this.sampleCount * 571113423, this.intData == null ? null : this.intData.samples, this.floatGrid == null ? null : this.floatGrid.samples);
        return true;
    }

    @Override
    public int getStart() {
        return -860570951 * this.startOffset;
    }

    @Override
    boolean advanceTimer() {
        this.renderContext.submit(this.startOffset * -860570951, this.sampleCount * 571113423, this.intData == null ? null : this.intData.samples, this.floatGrid == null ? null : this.floatGrid.samples);
        return true;
    }

    @Override
    boolean isStopped() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    public void setIntsB(int channel, IntSource ints) {
        if (channel != 0) {
            throw new RuntimeException();
        } else {
            IntRaster intData = (IntRaster) ints;
            if (this.floatGrid != null && intData != null && (-159091117 * intData.width != this.floatGrid.width * 829201803 || this.floatGrid.height * 1427130935 != 805101329 * intData.height)) {
                throw new RuntimeException();
            } else {
                this.intData = intData;
                if (intData != null) {
                    this.startOffset = -1392753813 * intData.width;
                    this.sampleCount = intData.height * -1609659617;
                } else if (this.floatGrid == null) {
                    this.startOffset = 0;
                    this.sampleCount = 0;
                }

                if (this == this.renderContext.getActive(1421567284)) {
                    this.advanceState();
                }

            }
        }
    }

    @Override
    public void writeSamplesAlt(int srcOffset, int srcRow, int dstOffset, int dstRow, int width, int height, boolean ints, boolean floats) {
        int[] oldInts = null;
        int[] newInts = null;
        float[] oldFloats = null;
        float[] newFloats = null;
        if (ints && this.intData != null) {
            oldInts = this.intData.samples;
            newInts = this.renderContext.intBuffer;
        }

        if (floats && this.floatGrid != null) {
            oldFloats = this.floatGrid.samples;
            newFloats = this.renderContext.floatBuffer;
        }

        RequirementList.copyPixelRegion(-860570951 * this.startOffset, this.renderContext.rate * 239525307, oldInts, newInts, oldFloats, newFloats, srcOffset, srcRow, width, height, dstOffset, dstRow, 471655236);
    }

    /**
     * Copies a rectangular region of int and/or float samples between two buffers
     * with different row widths. Only the floats are copied when there are no ints,
     * only the ints when there are no floats.
     */
    static void copySamples(int oldWidth, int newWidth, int[] oldInts, int[] newInts, float[] oldFloats, float[] newFloats, int srcOffset, int srcRow, int dstOffset, int dstRow, int width, int height) {
        // Rows are laid out end to end. With oldWidth 10, srcOffset 2 and srcRow 1, reading starts
        // at 12. With newWidth 8, dstOffset 1 and dstRow 2, writing starts at 17.
        int oldOffset = srcOffset + oldWidth * srcRow;
        int newOffset = dstRow * newWidth + dstOffset;
        // These are the gaps skipped after each copied row. With width 3 they are 7 on the source
        // side and 5 on the destination side, which puts each pass at the same column of the next
        // row.
        int skip1 = oldWidth - width;
        int skip2 = newWidth - width;
        int r;
        int rowEnd;
        // Without int samples only floats are copied, so oldFloats and newFloats must then be
        // present.
        if (oldInts == null) {
            for (r = 0; r < height; ++r) {
                rowEnd = oldOffset + width;

                while (oldOffset < rowEnd) {
                    newFloats[newOffset++] = oldFloats[oldOffset++];
                }

                oldOffset += skip1;
                newOffset += skip2;
            }

        } else if (oldFloats == null) {
            for (r = 0; r < height; ++r) {
                rowEnd = oldOffset + width;

                while (oldOffset < rowEnd) {
                    newInts[newOffset++] = oldInts[oldOffset++];
                }

                oldOffset += skip1;
                newOffset += skip2;
            }

        } else {
            for (r = 0; r < height; ++r) {
                rowEnd = oldOffset + width;

                // One index serves both arrays, so int and float samples stay aligned element for
                // element.
                while (oldOffset < rowEnd) {
                    newInts[newOffset] = oldInts[oldOffset];
                    newFloats[newOffset++] = oldFloats[oldOffset++];
                }

                oldOffset += skip1;
                newOffset += skip2;
            }

        }
    }

    @Override
    boolean advanceBuffer() {
        this.renderContext.submit(this.startOffset * -860570951, this.sampleCount * 571113423, this.intData == null ? null : this.intData.samples, this.floatGrid == null ? null : this.floatGrid.samples);
        return true;
    }

    static final void opPlayMove(ScriptState script, int dummy) {
        // Pops the top int from the script stack as the widget id.
        int widgetID = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(widgetID, 1288409202);
        // The high 16 bits of the widget id select the script context.
        ScriptContext scriptState = ScriptRegistry.contexts[widgetID >> 16];
        ScriptStrings.setComponentTextArray(widget, scriptState, script, (byte) 66);
    }
}
