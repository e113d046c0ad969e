/**
 * Defines three fixed RunLevel instances for ids 0, 1 and 2, and a lookup that returns the
 * instance whose stored levelId times a constant equals the given id, or null when none does. The
 * remaining static helpers work on ScriptState stacks and shared client state. They write values
 * to the int stack, resolve a popped name, and reset client and login fields. They also recompute
 * the port fields of two ConnectionEndpoint objects from their world ids according to
 * ConditionPair.flagEnum.
 */
public class RunLevel {
    static RunLevel levelOne;
    static RunLevel levelTwo;
    static RunLevel levelZero;

    int levelId;
    public static int sessionCounter;

    static {
        levelZero = new RunLevel(0);
        levelOne = new RunLevel(1);
        levelTwo = new RunLevel(2);
    }
    static RunLevel fromId(int id) {
        if(levelZero.levelId * 1559185445 == id) {
            return levelZero;
        } else if(levelOne.levelId * 1559185445 == id) {
            return levelOne;
        } else {
            return levelTwo.levelId * 1559185445 == id?levelTwo:null;
        }
    }

    RunLevel(int id) {
        // levelId holds id multiplied by this constant; fromId compares against it only after
        // multiplying by 1559185445.
        this.levelId = id * -759983187;
    }

    static final void pushTwoMinusOne(ScriptState state, int second) {
        state.intStackPointer -= -1814194914;
        state.intStack[(state.intStackPointer += -907097457) * 699208815 - 1] = -1;
        state.intStack[(state.intStackPointer += -907097457) * 699208815 - 1] = -1;

    }

    static final void pushWorldId( ScriptState state, byte second) {
        state.intStack[(state.intStackPointer += -907097457) * 699208815 - 1] = client.rootInterfaceId * 560603547;

    }

    /**
     * The calls run in this order and settingsDirty is cleared last, so if any earlier call
     * throws, the flag stays true.
     */
    static final void resetClientState( ScriptState state, int second) {
        InterpreterOps.resetClient(-2065847786);
        CameraResetter.flushSyncBuffer(1257847267);
        client.worldMap.copyFromClientC(821075645);
        IntHashTable.writeCacheFile((byte) 110);
        client.settingsDirty = false;
    }

    public static final void resetFrameCounters(int second) {
        LoginManager.loginState = 1559168438;
        LoginManager.pendingParamA = -204194866;
        LoginManager.flagValue = 1886019526;
    }

    static void updateAnchorPositions(byte second) {
        // VALUE_4 is tested first and sets fixed stored ports on defaultTarget only. The
        // containsFlag and VALUE_0 branches derive both endpoints' ports from their own worldId.
        // Any other flag value leaves every port as it was.
        if (FlagEnum.VALUE_4 == ConditionPair.flagEnum) {
            SortedEntryList.defaultTarget.secondaryPort = 260930415;
            SortedEntryList.defaultTarget.primaryPort = -945058512;
        } else if (ConditionPair.flagEnum.containsFlag(ScriptOps3.second, -1709626809)) {
            VectorPhysics2.socketConnection.secondaryPort = -2034982080 + 1509940959 * VectorPhysics2.socketConnection.worldId;
            VectorPhysics2.socketConnection.primaryPort = 2043916848 + -1938136131 * VectorPhysics2.socketConnection.worldId;
            SortedEntryList.defaultTarget.secondaryPort = -2034982080 + 1509940959 * SortedEntryList.defaultTarget.worldId;
            SortedEntryList.defaultTarget.primaryPort = -1938136131 * SortedEntryList.defaultTarget.worldId - 24856032;
        } else if (ConditionPair.flagEnum == FlagEnum.VALUE_0) {
            VectorPhysics2.socketConnection.secondaryPort = -2034982080 + 1509940959 * VectorPhysics2.socketConnection.worldId;
            VectorPhysics2.socketConnection.primaryPort = -1938136131 * VectorPhysics2.socketConnection.worldId + 2043916848;
            SortedEntryList.defaultTarget.secondaryPort = -2034982080 + 1509940959 * SortedEntryList.defaultTarget.worldId;
            SortedEntryList.defaultTarget.primaryPort = -1938136131 * SortedEntryList.defaultTarget.worldId - 24856032;
        }
    }

    static final void resolveNamePrefix( ScriptState state, int second) {
        String name = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // A name starting with either image tag has its first seven characters removed before the
        // lookup.
        if (name.startsWith(SpriteUpdateEncoder.formatImageTag(0, 1354910052)) || name.startsWith(SpriteUpdateEncoder.formatImageTag(1, 1354910052)))
            name = name.substring(7);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = Cache2.resolveName(name, -968287520);
    }



}
