/**
 * Holds a target node and two inclusive rectangles, primary and secondary, and tests whether a
 * point lies in either, primary first. Each bound is stored scaled and multiplied by its own
 * constant on every read. The two static methods instead pop ints from a ScriptState stack.
 */
public class RegionBoundsNode extends LinkedNode {

    int secondaryMinY;
    int primaryMaxX;
    int primaryMinX;
    int primaryMaxY;
    int secondaryMinX;
    int secondaryMaxX;
    int primaryMinY;
    int secondaryMaxY;
    SeededNode target;

    /**
     * Bounds are inclusive on all four sides, so a point on an edge counts as inside.
     */
    boolean insideAnyRegion(int x, int y) {
        if (x >= primaryMinX * 2028704233 && x <= primaryMaxX * -1199326003 &&
            y >= primaryMinY * -1412973613 && y <= primaryMaxY * 1143068835) {
            return true;
        } else if (x >= secondaryMinX * -1121735715 && x <= secondaryMaxX * 569125949 &&
            y >= secondaryMinY * 841055901 && y <= secondaryMaxY * 1351558987) {
            return true;
        }
        return false;
    }

    RegionBoundsNode(SeededNode target) {
        primaryMinX = -1185306201;
        // Integer.MIN_VALUE times any odd int is Integer.MIN_VALUE again, so every max bound reads
        // back as Integer.MIN_VALUE and a fresh node rejects every point whose x exceeds that
        // value until the bounds are assigned.
        primaryMaxX = Integer.MIN_VALUE;
        primaryMinY = -264590427;
        primaryMaxY = Integer.MIN_VALUE;
        secondaryMinX = 1923152779;
        secondaryMaxX = Integer.MIN_VALUE;
        secondaryMinY = -1430845365;
        secondaryMaxY = Integer.MIN_VALUE;
        this.target = target;
    }

    /**
     * Same test as insideAnyRegion; insideRegionPair, insideRegionCheck and insideRegionTest
     * repeat it too.
     */
    boolean insideAnyRegionWithLevel(int x, int y, int level) {
        if (x >= primaryMinX * 2028704233 && x <= primaryMaxX * -1199326003 &&
            y >= primaryMinY * -1412973613 && y <= primaryMaxY * 1143068835) {
            return true;
        } else if (x >= secondaryMinX * -1121735715 && x <= secondaryMaxX * 569125949 &&
            y >= secondaryMinY * 841055901 && y <= secondaryMaxY * 1351558987) {
            return true;
        }
        return false;
    }

    boolean insideRegionPair(int x, int y) {
        if (x >= primaryMinX * 2028704233 && x <= primaryMaxX * -1199326003 &&
            y >= primaryMinY * -1412973613 && y <= primaryMaxY * 1143068835) {
            return true;
        } else if (x >= secondaryMinX * -1121735715 && x <= secondaryMaxX * 569125949 &&
            y >= secondaryMinY * 841055901 && y <= secondaryMaxY * 1351558987) {
            return true;
        }
        return false;
    }

    boolean insideRegionCheck(int x, int y) {
        if (x >= primaryMinX * 2028704233 && x <= primaryMaxX * -1199326003 &&
            y >= primaryMinY * -1412973613 && y <= primaryMaxY * 1143068835) {
            return true;
        } else if (x >= secondaryMinX * -1121735715 && x <= secondaryMaxX * 569125949 &&
            y >= secondaryMinY * 841055901 && y <= secondaryMaxY * 1351558987) {
            return true;
        }
        return false;
    }

    boolean insideRegionTest(int x, int y) {
        if (x >= primaryMinX * 2028704233 && x <= primaryMaxX * -1199326003 &&
            y >= primaryMinY * -1412973613 && y <= primaryMaxY * 1143068835) {
            return true;
        } else if (x >= secondaryMinX * -1121735715 && x <= secondaryMaxX * 569125949 &&
            y >= secondaryMinY * 841055901 && y <= secondaryMaxY * 1351558987) {
            return true;
        }
        return false;
    }

    // Pops an index and a value and stores the value into the array named by the current operand.
    static final void opArrayStore(ScriptState state, int dummy) {
        // The array number is the operand of the current instruction, found through the scaled
        // priority index.
        int arrayId = state.intOperands[state.priority * -630397633];
        // Both pops happen in this one step; the index sits in the lower freed slot and the value
        // just above it.
        state.intStackPointer -= -1814194914;
        int index = state.intStack[699208815 * state.intStackPointer];
        // Index must satisfy 0 <= index < intArgs[arrayId]; otherwise a RuntimeException is thrown
        // after the two values are already popped and nothing is stored.
        if (index < 0 || index >= state.intArgs[arrayId])
            throw new RuntimeException();
        state.localIntStacks[arrayId][index] = state.intStack[1 + 699208815 * state.intStackPointer];
    }

    static final void opBranchIfNotEqual(ScriptState script, byte ignored) {
        // When the two popped ints differ, the current operand, scaled, is added to priority as a
        // relative jump; equal values fall through.
        script.intStackPointer -= -1814194914;
        if (script.intStack[script.intStackPointer * 699208815] != script.intStack[699208815 * script.intStackPointer + 1])
            script.priority += -829191489 * script.intOperands[-630397633 * script.priority];
    }
}
