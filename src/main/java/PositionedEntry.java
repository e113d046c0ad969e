/**
 * Linked-list entry carrying x, y and z positions, a short value, an extent, a hash, an active
 * flag and a timer, with no methods of its own.
 */
public class PositionedEntry extends LinkedEntry {
    public short shortVal;
    public static final int BIT_WIDTH = 12;
    public int xPos;
    public int yPos;
    public int zPos;

    public int extentA;

    /**
     * 2^13 - 1, the low 13 bits.
     */
    public static final int MASK_13 = 8191;
    public int hash;
    public boolean active;
    public int timer;

    PositionedEntry() {
    }
}
