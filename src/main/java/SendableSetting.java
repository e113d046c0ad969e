/**
 * Holds the settings that SendableSettingImpl sends, capping limit and weight when built. Each int
 * field is stored multiplied by a fixed constant, and the subclass multiplies by a matching
 * constant when it writes them. The static helper reads an int from a script's stack, replaces any
 * unsupported mode value with 3, and passes it to ActionMode.
 */
public abstract class SendableSetting {

    protected int rate;
    protected int limit;
    protected int scale;
    protected int mode;
    protected int weight;
    protected int key;
    protected boolean flagA;
    protected boolean flagB;
    protected int duration;

    SendableSetting(int key, int rate, int limit, int mode, int weight, int scale, boolean flagA, boolean flagB, int duration) {
        this.key = key * -1755127419;
        this.rate = -474010465 * rate;
        // Limit is capped at 65535 and weight at 255. Negative values are not clamped.
        this.limit = 2140303809 * (limit > 65535 ? 65535 : limit);
        this.mode = 456381597 * mode;
        this.weight = -4605433 * (weight > 255 ? 255 : weight);
        this.scale = -988357655 * scale;
        this.flagA = flagA;
        this.flagB = flagB;
        this.duration = duration * 1419471305;
    }

    /**
     * The int parameter is never read; the value comes only from the script stack.
     */
    static final void setModeFromStack(ScriptState state, int unused) {
        int val = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // Values below 0, above 5, or equal to 2 all become 3.
        if (val < 0 || val > 5 || val == 2) {
            val = 3;
        }
        ActionMode.applyStateChange(val, false, -132810363);
    }
}
