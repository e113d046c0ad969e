/**
 * Provides three fixed sort orders built from 0, 1 and 2 and looked up by id through a linear
 * search over getAllValues, plus two script opcode handlers. fromId and fromIdAlt run the same
 * loop over a fresh array ordered one, two, zero. popString joins as many object-stack strings as
 * the current int operand gives and writes the result back. pushLongFromArray copies the long
 * local named by that operand onto the long stack.
 */
public class SortOrder {

    static SortOrder sortTypeOne;
    static SortOrder sortTypeTwo;
    static SortOrder sortTypeZero = new SortOrder(0);
    int typeId;
    public static BitConfigCache regionObject;

    static {
        sortTypeOne = new SortOrder(1);
        sortTypeTwo = new SortOrder(2);
    }

    SortOrder(int typeId) {
        this.typeId = 1918150993 * typeId;
    }

    /**
     * Returns null when no value has the given id.
     */
    static SortOrder fromId(int i) {
        SortOrder[] values = getAllValues();
        for (int index = 0; index < values.length; index++) {
            SortOrder candidate = values[index];
            if (i == -838058063 * candidate.typeId) {
                return candidate;
            }
        }
        return null;
    }

    static SortOrder fromIdAlt(int i) {
        SortOrder[] values = getAllValues();
        for (int index = 0; index < values.length; index++) {
            SortOrder candidate = values[index];
            if (i == -838058063 * candidate.typeId) {
                return candidate;
            }
        }
        return null;
    }

    static SortOrder[] getAllValues() {
        return new SortOrder[]{sortTypeOne, sortTypeTwo, sortTypeZero};
    }

    static final void popString(ScriptState state, short i) {
        int count = state.intOperands[-630397633 * state.priority];
        // The pointer moves down by count first, so the strings are joined from the new pointer
        // onward and the result takes a single slot.
        state.objectStackPointer -= count * 1241736361;
        String string = PacketQueue.joinStrings(state.objectStack, 157384601 * state.objectStackPointer, count, (byte) 22);
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = string;
    }

    static final void pushLongFromArray(ScriptState state, int i) {
        state.longStack[(state.stackDepth += 2033721129) * 1624042777 - 1] = state.longLocals[state.intOperands[state.priority * -630397633]];
    }
}
