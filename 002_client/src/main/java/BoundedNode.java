/**
 * A linked node that holds an origin and a size, plus two static script handlers that turn a
 * packed int from the script state into a widget and an interface entry. The constructor and both
 * setters store each argument multiplied by a fixed per-field constant, so the fields never hold
 * the raw values.
 */
public class BoundedNode extends LinkNode {
    public int originY;
    public int originX;
    public int sizeX;
    public int sizeY;

    /**
     * Uses the same per-field factors as the constructor, so values set either way are scaled
     * alike.
     */
    void setBounds(int originX, int originY, int sizeX, int sizeY) {
        this.originX = originX * -83864155;
        this.originY = -2106100099 * originY;
        this.sizeX = sizeX * -1346832993;
        this.sizeY = 630783027 * sizeY;
    }

    BoundedNode(int originX, int originY, int sizeX, int sizeY) {
        this.originX = -83864155 * originX;
        this.originY = originY * -2106100099;
        this.sizeX = sizeX * -1346832993;
        this.sizeY = 630783027 * sizeY;
    }

    void setBoundsWithExtra(int originX, int originY, int sizeX, int sizeY, int extra) {
        this.originX = originX * -83864155;
        this.originY = -2106100099 * originY;
        this.sizeX = sizeX * -1346832993;
        this.sizeY = 630783027 * sizeY;
    }

    static final void executeOpA(ScriptState state, int unused) {
        // The packed value's upper 16 bits index InterfaceTable.interfaces, while the whole value
        // goes to the widget lookup.
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ScriptFrame.setTargetValue(TimedWidgetOverlay.getWidgetByPacked(packed, 2122450164), InterfaceTable.interfaces[packed >> 16], state, -1057502147);
    }

    static final void executeOpB(ScriptState state, int unused) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ComponentScript.apply(TimedWidgetOverlay.getWidgetByPacked(packed, -170629282), InterfaceTable.interfaces[packed >> 16], state, -2075925509);
    }
}
