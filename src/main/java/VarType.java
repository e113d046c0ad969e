/**
 * Twenty-six fixed instances, each bound to one DialogState: six to FOURTH, one each to
 * SECOND and THIRD, and the other eighteen to FIRST.
 */
public class VarType {
    /**
     * Stored scaled: writers multiply by -1353340501 and readers multiply the stored value by
     * 353896707. The constructor stores -1353340501, the same value setOrdinalValue(1) would
     * store, so a fresh instance reads back as if its ordinal had been set to 1.
     */
    int ordinalValue;
    public static VarType varType8080;
    public static VarType varType8081;
    public static VarType varType8082;
    public static VarType varType8083;
    public static VarType varType8084;
    public static VarType varType8085;
    public static VarType varType8086;
    public static VarType varType8087;
    public static VarType varType8088;
    public static VarType varType8089;
    public static VarType varType8090;
    public static VarType varType8091;
    public static VarType varType8092;
    /**
     * Created by its field initializer, which runs before the static block below, and placed first
     * in every array the listing methods return.
     */
    public static VarType varType8093 = new VarType(DialogState.FIRST);
    public static VarType varType8094;
    public static VarType varType8095;
    public static VarType varType8096;
    public static VarType varType8097;
    public static VarType varType8098;
    public static VarType varType8099;
    public static VarType varType8100;
    public static VarType varType8101;
    public static VarType varType8102;
    public static VarType varType8103;
    public static VarType varType8104;

    /**
     * Fixed at construction; the descriptor setters accept only a descriptor whose getState
     * returns this very DialogState.
     */
    DialogState dialogState;
    public static VarType varType8106;
    /**
     * Null until one of the descriptor setters succeeds.
     */
    LoadProgressSource descriptor;

    static {
        // Creates the other 25 instances. The order here matches the order after varType8093 in
        // the listing arrays, so an instance's array index is its creation position.
        varType8080 = new VarType(DialogState.FOURTH);
        varType8081 = new VarType(DialogState.FOURTH);
        varType8102 = new VarType(DialogState.FOURTH);
        varType8083 = new VarType(DialogState.FOURTH);
        varType8084 = new VarType(DialogState.FOURTH);
        varType8103 = new VarType(DialogState.FOURTH);
        varType8086 = new VarType(DialogState.FIRST);
        varType8087 = new VarType(DialogState.FIRST);
        varType8088 = new VarType(DialogState.FIRST);
        varType8089 = new VarType(DialogState.FIRST);
        varType8085 = new VarType(DialogState.FIRST);
        varType8091 = new VarType(DialogState.FIRST);
        varType8082 = new VarType(DialogState.FIRST);
        varType8092 = new VarType(DialogState.FIRST);
        varType8101 = new VarType(DialogState.FIRST);
        varType8095 = new VarType(DialogState.FIRST);
        varType8096 = new VarType(DialogState.FIRST);
        varType8097 = new VarType(DialogState.FIRST);
        varType8098 = new VarType(DialogState.FIRST);
        varType8090 = new VarType(DialogState.FIRST);
        varType8100 = new VarType(DialogState.SECOND);
        varType8106 = new VarType(DialogState.FIRST);
        varType8094 = new VarType(DialogState.FIRST);
        varType8099 = new VarType(DialogState.FIRST);
        varType8104 = new VarType(DialogState.THIRD);
    }

    public void setOrdinalValue(int value, int dummy) {
        this.ordinalValue = -1353340501 * value;
    }

    VarType(DialogState dialogState) {
        this.dialogState = dialogState;
        ordinalValue = -1353340501;
    }

    public int getOrdinalValue(byte dummy) {
        return 353896707 * this.ordinalValue;
    }

    public LoadProgressSource getDescriptor() {
        return this.descriptor;
    }


    /**
     * Builds a new 26-element array on every call, so a caller may reorder or overwrite it without
     * affecting other callers or the static fields.
     */
    public static VarType[] getAllTypes(byte dummy) {
        VarType[] types;
        types = new VarType[]{varType8093, varType8080, varType8081, varType8102, varType8083
                , varType8084, varType8103, varType8086, varType8087, varType8088
                , varType8089, varType8085, varType8091, varType8082, varType8092
                , varType8101, varType8095, varType8096, varType8097, varType8098
                , varType8090, varType8100, varType8106, varType8094, varType8099
                , varType8104};
        return types;
    }

    /**
     * Rejects a descriptor whose state differs from this type's DialogState with
     * IllegalArgumentException, leaving the old descriptor in place. A null descriptor fails with
     * NullPointerException on the getState call.
     */
    public void setDescriptor(LoadProgressSource descriptor, byte dummy) {
        if(descriptor.getState(-1460398580 ) != this.dialogState) {
            throw new IllegalArgumentException();
        } else {
            this.descriptor = descriptor;

        }
    }

    /**
     * Same contents and order as getAllTypes, also a fresh array per call.
     */
    public static VarType[] listAllTypes() {
        return new VarType[]{varType8093, varType8080, varType8081, varType8102, varType8083
                , varType8084, varType8103, varType8086, varType8087, varType8088
                , varType8089, varType8085, varType8091, varType8082, varType8092
                , varType8101, varType8095, varType8096, varType8097, varType8098
                , varType8090, varType8100, varType8106, varType8094, varType8099
                , varType8104};
    }

    /**
     * Returns the single descriptor whatever index is passed.
     */
    public LoadProgressSource getDescriptorForIndex(int index) {
        return this.descriptor;
    }

    public static VarType[] copyAllTypes() {
        return new VarType[]{varType8093, varType8080, varType8081, varType8102, varType8083
                , varType8084, varType8103, varType8086, varType8087, varType8088
                , varType8089, varType8085, varType8091, varType8082, varType8092
                , varType8101, varType8095, varType8096, varType8097, varType8098
                , varType8090, varType8100, varType8106, varType8094, varType8099
                , varType8104};
    }

    public static VarType[] valuesArray() {
        return new VarType[]{varType8093, varType8080, varType8081, varType8102, varType8083
                , varType8084, varType8103, varType8086, varType8087, varType8088
                , varType8089, varType8085, varType8091, varType8082, varType8092
                , varType8101, varType8095, varType8096, varType8097, varType8098
                , varType8090, varType8100, varType8106, varType8094, varType8099
                , varType8104};
    }

    public static VarType[] fetchAllTypes() {
        return new VarType[]{varType8093, varType8080, varType8081, varType8102, varType8083
                , varType8084, varType8103, varType8086, varType8087, varType8088
                , varType8089, varType8085, varType8091, varType8082, varType8092
                , varType8101, varType8095, varType8096, varType8097, varType8098
                , varType8090, varType8100, varType8106, varType8094, varType8099
                , varType8104};
    }


    /**
     * Same computation as getOrdinalValue.
     */
    public int readOrdinalValue() {
        return 353896707 * this.ordinalValue;
    }

    public void writeOrdinalValue(int value) {
        this.ordinalValue = -1353340501 * value;
    }

    public LoadProgressSource getDescriptorCopy() {
        return this.descriptor;
    }

    public LoadProgressSource getDescriptorNow() {
        return this.descriptor;
    }

    public int fetchOrdinalValue() {
        return 353896707 * this.ordinalValue;
    }

    /**
     * Same state check and effect as setDescriptor.
     */
    public void assignDescriptor(LoadProgressSource descriptor) {
        if(descriptor.getState(-2085673263) != this.dialogState) {
            throw new IllegalArgumentException();
        } else {
            this.descriptor = descriptor;
        }
    }

    /**
     * Same state check and effect as setDescriptor.
     */
    public void replaceDescriptor(LoadProgressSource descriptor) {
        if(descriptor.getState(-1845633158) != this.dialogState) {
            throw new IllegalArgumentException();
        } else {
            this.descriptor = descriptor;
        }
    }






    /**
     * When the state is paused the alternate cursor is used, so the rect state is applied to that
     * cursor's current object and frame set rather than the main cursor's.
     */
    static final void dispatchComponentAction( ScriptState state, byte dummy) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        Tier.applyRectState(cursor.currentObject, cursor.frameSet, state, (byte) 97);
    }

    /**
     * ClientFlags.alternateDispatch is read on each call, so changing it switches the dispatcher
     * for the next click with no other setup.
     */
    static void handleClickDispatch( RenderToolkit renderContext, int dummy) {
        if ( ClientFlags.alternateDispatch)
            FlagEnum.dispatchAction(renderContext, -795382482);
        else
            FallbackDispatcher.dispatch(renderContext, (byte) -82);
    }

    static  final void updateComponentState(ObjectDef objectDef, FrameSet frameSet, ScriptState state, byte dummy) {
        // Takes the colour from the int stack at the moved pointer and stores it scaled by
        // 895111573, then marks the widget visible before any sub-entry call.
        objectDef.colour = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 895111573;
        SlotTable.markVisibleWidget(objectDef, -184846373);
        // The sub-entry runs only for an ObjectDef whose scaled childIndex is -1 and only when
        // frameSet.flag is false; it receives the scaled id.
        if (-1 == -851493573 * objectDef.childIndex && !frameSet.flag)
            IntStateUpdate.invokeSubEntry(objectDef.id * 766496395, 1679400434);
    }
}
