/**
 * Holds start and length arrays for each line of a shape mask and hosts three static helpers.
 * isAlphanumeric tests for ASCII digits and letters. scriptOpArrayLength counts the keys that a
 * string-valued enum maps to a given string. isUnresolved checks a scene object's location
 * definition and the model that definition names.
 */
public class SoftwareShapeMask extends ShapeMask {

    int[] lineLengths;

    int[] lineStarts;

    /**
     * Keeps both arrays by reference, so later writes by the caller show through.
     */
    SoftwareShapeMask(int width, int height, int[] lineStarts, int[] lineLengths) {
        this.lineStarts = lineStarts;
        this.lineLengths = lineLengths;
    }

    public static boolean isAlphanumeric(char c, byte b) {
        return (c >= '0' && c <= '9')
                || (c >= 'A' && c <= 'Z')
                || (c >= 'a' && c <= 'z');
    }

    /**
     * Throws RuntimeException for enum id -1 or when the enum's values are not strings ('s'). A
     * null key array counts as 0, and the count is written back onto the int stack.
     */
    static final void scriptOpArrayLength(ScriptState state, byte dummy) {
        int enumId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        String value = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (enumId == -1) {
            throw new RuntimeException();
        }
        ScriptRunner runner = LoadingScreen.objectDefinitionLoader.getEnumDefinition(enumId, -570185595);
        if ('s' != runner.valueType) {
            throw new RuntimeException();
        }
        int[] keys = runner.getKeysForValue(value, 1927946942);
        int count = 0;
        if (keys != null) {
            count = keys.length;
        }
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = count;
    }

    /**
     * Returns true when the definition's priority or the model's spriteId, each read through its
     * multiplier, is -1. Otherwise it returns model.isReady.
     */
    static boolean isUnresolved(SceneObject lookup, int i) {
        LocationDefinition def = ArchiveLoader.sharedState.getDefinitionE(lookup.getObjectId((byte) 6), (byte) 1);
        if (-1 == -1333873905 * def.priority) {
            return true;
        }
        LocModelDef model = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * def.priority, (short) -2188);
        if (-1831009693 * model.spriteId == -1) {
            return true;
        }
        return model.isReady((byte) 79);
    }
}
