/**
 * A bar variant whose progress-part sprite scrolls sideways over time. Every baseRaster drawing
 * hook is overridden with the same offset calculation, driven by the layout's index and the
 * current time, so any of these hooks that the inherited draw methods call gets the scrolling. The
 * layout must be a SpawnRecord, since each hook casts it.
 */
public class TimedWidgetOverlayBarShifted extends TimedWidgetOverlayBar
{
    /**
     * The SpawnRecord is handed to the superclass as its config, and the hooks later read its
     * index back through layout.
     */
    TimedWidgetOverlayBarShifted(ArchiveCache interfaceConfigs, ArchiveCache audioConfigs, SpawnRecord sceneEntry)
    {
        super(interfaceConfigs, audioConfigs, sceneEntry);
    }

    @Override
    void setBaseBounds(int left, int top, int width, int height)
    {
        int baseWidth = baseRaster.getWidth();
        // The offset is ((index * constant * time) / 10) % baseWidth: with baseWidth 16, a product
        // of 1000 gives 100 % 16 = 4. Java's % keeps the sign, so a negative product gives an
        // offset from -15 to 0, and a zero-width sprite throws ArithmeticException.
        int adjustment = ((SpawnRecord) layout).index * -1000911303
                * TimeSource.currentTime((short) 1010) / 10 % baseWidth;
        // Starting baseWidth pixels left of the area and adding as much width keeps the right end
        // at left + width: left 100, width 50, baseWidth 16 and offset 4 give x 88 and width 62,
        // ending at 150.
        baseRaster.drawSpriteSimple(adjustment + (left - baseWidth), top, width + baseWidth - adjustment, height);
    }

    // Draws the base fill scrolled along the x-axis over time.
    @Override
    void setFillBounds(int left, int top, int width, int height, byte dummy)
    {
        int baseWidth = baseRaster.getWidth();
        int adjustment = ((SpawnRecord) layout).index * -1000911303
                * TimeSource.currentTime((short) 1010) / 10 % baseWidth;
        baseRaster.drawSpriteSimple(adjustment + (left - baseWidth), top, width + baseWidth - adjustment, height);
    }

    /**
     * Same scrolling draw as setBaseBounds; the offset changes only as the current time advances.
     */
    @Override
    void setBaseBoundsAlt(int left, int top, int width, int height)
    {
        int baseWidth = baseRaster.getWidth();
        int adjustment = ((SpawnRecord) layout).index * -1000911303
                * TimeSource.currentTime((short) 1010) / 10 % baseWidth;
        baseRaster.drawSpriteSimple(adjustment + (left - baseWidth), top, width + baseWidth - adjustment, height);
    }

    @Override
    void setBaseBoundsB(int left, int top, int width, int height)
    {
        int baseWidth = baseRaster.getWidth();
        int adjustment = ((SpawnRecord) layout).index * -1000911303
                * TimeSource.currentTime((short) 1010) / 10 % baseWidth;
        baseRaster.drawSpriteSimple(adjustment + (left - baseWidth), top, width + baseWidth - adjustment, height);
    }

    @Override
    void setBaseBoundsC(int left, int top, int width, int height)
    {
        int baseWidth = baseRaster.getWidth();
        int adjustment = ((SpawnRecord) layout).index * -1000911303
                * TimeSource.currentTime((short) 1010) / 10 % baseWidth;
        baseRaster.drawSpriteSimple(adjustment + (left - baseWidth), top, width + baseWidth - adjustment, height);
    }

    /**
     * Returns 0 when componentType differs from TYPE_11's id (the diagonal scenery shape). Otherwise it returns 1 when
     * isActive's low bit is clear and 2 when it is set.
     */
    static byte resolveStateCode(int componentType, int isActive, int forceBase)
    {
        if (LocShape.TYPE_11.typeId * -1466713983 != componentType)
        {
            return 0;
        }
        if ((isActive & 1) == 0)
        {
            return 1;
        }
        return 2;
    }
}
