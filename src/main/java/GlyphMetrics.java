/**
 * Holds one symbol with its width, height, depth and timestamp, and exposes them through the
 * KeyState getters. Each getter returns its field multiplied by a fixed constant. Several getters
 * with different names return the same product: getAscent matches getDepth, and heightValue,
 * currentHeight and getHeight all match. The static setWidgetModel pops a new id from a script's
 * int stack and resets two widget fields. It stores the id and marks the widget visible only when
 * the id differs from the current one. It calls StringPair.getStatEntry when the widget's child
 * index is -1 and the context flag is off.
 */
public final class GlyphMetrics extends LinkedNode implements KeyState {
    char symbol;
    int width;
    int height;
    int depth;
    long timestamp;
    static final int NONE = -1;

    @Override
    public char getSymbol(int i) {
        return symbol;
    }

    @Override
    public int getWidth(byte i) {
        return 1146027261 * width;
    }

    @Override
    public int getWidth() {
        return 1146027261 * width;
    }

    @Override
    public int getDepth(int i) {
        return 17939579 * depth;
    }

    @Override
    public long getTimestamp(int i) {
        // The timestamp uses a long multiplier, so the product wraps as a 64-bit value.
        return -9194702208818938619L * timestamp;
    }

    GlyphMetrics() {
    }

    @Override
    public char getSymbol() {
        return symbol;
    }

    @Override
    public int getHeight(int i) {
        return height * -1261057407;
    }

    @Override
    public int getHeight() {
        return height * -1261057407;
    }

    @Override
    public int currentHeight() {
        return height * -1261057407;
    }

    @Override
    public int getDepth() {
        return 17939579 * depth;
    }

    @Override
    public int getAscent() {
        return 17939579 * depth;
    }

    @Override
    public int heightValue() {
        return height * -1261057407;
    }

    @Override
    public int currentWidth() {
        return width * 1146027261;
    }

    @Override
    public int widthValue() {
        return width * 1146027261;
    }

    static final void setWidgetModel(ObjectDef widget,
                                     FrameSet context, ScriptState state,
                                     int i) {
        int newModelId = state.intStack[(state.intStackPointer
            -= -907097457) * 699208815];
        // These two fields are reset on every call, even when the id does not change.
        widget.modelNumber = 1823936585;
        widget.unusedO = 1236622575;
        // Both sides are compared in decoded form, so a repeated id skips both the store and
        // markVisibleWidget.
        if (newModelId != widget.spriteId * 830757257) {
            widget.spriteId = -687215431 * newModelId;
            SlotTable.markVisibleWidget(widget, 1509923860);
        }
        // This check runs whether or not the id changed; getStatEntry is called only when the
        // decoded child index is -1 and context.flag is false.
        if (widget.childIndex * -851493573 == -1
            && !context.flag)
            StringPair.getStatEntry(766496395 * widget.id,
                -1696488074);
    }
}
