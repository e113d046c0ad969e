/*
 * Provides two instances, off with value 0 and on with value 1, which values() lists in that
 * order; getId, getCode and getValue all return the same stored value. Two static helpers open a
 * widget from an int-stack value and read a whole file by its length.
 */
import java.io.File;

public class ToggleState2 implements Identifiable {

    int value;
    public static ToggleState2 on;
    static ToggleState2 off = new ToggleState2(0);

    static ToggleState2[] values() {
        return new ToggleState2[]{off, on};
    }

    @Override
    public int getId(byte ignored) {
        return -1476418523 * this.value;
    }

    ToggleState2(int value) {
        this.value = -1998071891 * value;
    }

    static {
        on = new ToggleState2(1);
    }

    public int getCode() {
        return -1476418523 * this.value;
    }

    public int getValue() {
        return -1476418523 * this.value;
    }

    static byte[][][] byteArrays;

    static final void openWidget(ScriptState state, int ignored) {
        MinimapController.setMinimapTarget(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1, -1, false);
    }

    public static byte[] readFileBytes(File file, int ignored) {
        return Mode.readFileBytes(file, (int) file.length(), -405895385);
    }
}
