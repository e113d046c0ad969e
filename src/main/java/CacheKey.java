/**
 * Holds a lookup key whose equality depends only on the three hash fields, and holds static script
 * handlers that read and write a ScriptState int stack.
 */
public class CacheKey {

    int fieldA;
    int fieldB;
    int hashB;
    int fieldC;
    int fieldD;
    int fieldE;
    int fieldF;
    int fieldG;
    int fieldH;
    int hashA;
    int fieldI;
    int hashC;

    boolean isSameKey(CacheKey other) {
        // Each side is multiplied by the same constant before comparing; the other nine fields are
        // ignored, so keys that differ only in them match.
        if (598189091 * hashA == other.hashA * 598189091 && -1248352503 * other.hashB == -1248352503 * hashB && other.hashC * -1371741287 == -1371741287 * hashC) {
            return true;
        }
        return false;
    }

    boolean isSameKey(CacheKey other, int count) {
        // The count argument is not used; the result is the same as the one-argument form.
        if (598189091 * hashA == other.hashA * 598189091 && -1248352503 * other.hashB == -1248352503 * hashB && other.hashC * -1371741287 == -1371741287 * hashC) {
            return true;
        }
        return false;
    }

    boolean isSameKeyAlt(CacheKey other) {
        if (598189091 * hashA == other.hashA * 598189091 && -1248352503 * other.hashB == -1248352503 * hashB && other.hashC * -1371741287 == -1371741287 * hashC) {
            return true;
        }
        return false;
    }

    CacheKey() {
    }

    static final void pushPageSize(ScriptState state, int x) {
        // Reads from altCursor while the state is paused, and from cursor otherwise.
        ObjectDef page = (state.paused ? state.altCursor : state.cursor).currentObject;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 139596189 * page.spriteAngle;
    }

    static final void invokeThreeArgs(ScriptState state, int x) throws EmptyException {
        // Pops three ints and passes them to the dispatcher
        state.intStackPointer -= 1573674925;
        // The three arguments are read from consecutive slots upward from the adjusted pointer, in
        // stack order.
        GameContext.handler.dispatch(state.intStack[state.intStackPointer * 699208815], state.intStack[1 + state.intStackPointer * 699208815], state.intStack[1 + state.intStackPointer * 699208815 + 1], 668136595);
    }

    static final void invokeTransfer(ScriptState state, int x) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        VectorPhysics2.loadComponentText(cursor.currentObject, cursor.frameSet, state, 13989900);
    }
}
