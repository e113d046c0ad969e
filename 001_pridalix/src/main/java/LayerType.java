/**
 * Holds nine fixed instances, each built in the static initializer from a code and a weight,
 * alongside three unrelated static helpers. One helper stores an animation cache in
 * PlacedEntity.codedValue, one wraps an int read from a packet buffer in a CountDescriptor, and
 * one pops two script ints into the client's zoom bounds.
 */
public class LayerType {
    static LayerType LAYER_5;
    static LayerType LAYER_3;
    static LayerType LAYER_0;
    public static LayerType LAYER_4;
    public static LayerType LAYER_1;
    public static LayerType LAYER_8;
    public int code;
    public static LayerType LAYER_6;
    public static LayerType LAYER_2;
    static LayerType LAYER_7;
    public int weight;
    protected static LookupTable layerTable;

    static {
        LAYER_7 = new LayerType(7, 1);
        LAYER_3 = new LayerType(3, 2);
        LAYER_0 = new LayerType(0, 4);
        LAYER_4 = new LayerType(4, 1);
        LAYER_1 = new LayerType(1, 2);
        LAYER_8 = new LayerType(8, 3);
        LAYER_5 = new LayerType(5, 4);
        LAYER_6 = new LayerType(6, 2);
        LAYER_2 = new LayerType(2, 4);

    }

    static void setAnimationCache(AnimationCache cache, int unused) {
        PlacedEntity.codedValue = cache;
    }

    LayerType(int code, int weight) {
        this.code = code * -139245653;
        this.weight = weight * 2034436349;
    }

    public static CountDescriptor readBlockHeader(PacketBuffer reader, byte unused) {
        int value = reader.readInt(-1855768212);
        return new CountDescriptor(value);
    }

    /**
     * Reads the two values at the new top of the int stack; a value of zero or less falls back to
     * 256 for the minimum and to 320 for the maximum.
     */
    static final void setClientDimensions(ScriptState scriptState, byte unused) {
        scriptState.intStackPointer -= -1814194914;
        client.scriptZoomMin = (short) scriptState.intStack[scriptState.intStackPointer * 699208815];
        if (client.scriptZoomMin <= 0)
            client.scriptZoomMin = 256;
        client.scriptZoomMax = (short) scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
        if (client.scriptZoomMax <= 0)
            client.scriptZoomMax = 320;
    }
}
