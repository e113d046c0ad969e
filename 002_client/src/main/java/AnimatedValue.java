/**
 * Keeps a float that moves linearly from a start value to a target over a time window, and clamps
 * it to the range 0 to 1 after each step. A transition starts in one of two ways: a setTarget
 * call, which works only when no FloatSource is attached, or an update call, which pulls a new
 * goal from the source while the value is idle. The four update methods share one body and must be
 * called repeatedly to move the value forward. Values chain through parent: getAbsoluteValue
 * multiplies current values up the chain, and getCombinedValue multiplies base values. Static
 * helpers for timers, zoom sizes and a refresh call sit alongside.
 */
public class AnimatedValue {
    /**
     * Static weight read only by getCombinedValue; unlike currentValue it is never animated or
     * clamped.
     */
    float baseValue;

    /**
     * Next link in the chain walked by getAbsoluteValue and getCombinedValue; null ends the chain,
     * and the links must not form a cycle or those loops never stop.
     */
    AnimatedValue parent;

    /**
     * When set, the update methods take their goal from this source and every setTarget variant is
     * ignored.
     */
    FloatSource source;

    /**
     * Goal of the running transition; any negative value, -1 by convention here, means idle, and
     * update then changes currentValue only by clamping it.
     */
    float target;

    /**
     * Start and end of the transition window, both kept through fixed multipliers; read and write
     * them only with the same expressions the update and setTarget methods use.
     */
    long startTime;

    float startValue;

    /**
     * Starts at 1.0 and lies within 0 to 1 after any update call.
     */
    float currentValue;

    long endTime;

    static long lastTime;

    public AnimatedValue getParent() {
        return parent;
    }

    float getBaseValue(byte b) {
        return baseValue;
    }

    /**
     * Starts a transition from the present currentValue toward target. A negative target leaves
     * the value idle, because update treats any negative target as no transition.
     */
    public void setTarget(float target) {
        if (source == null) {
            this.target = target;
            startValue = currentValue;
            startTime = Clock.currentTime(797784268) * 7901555971815661537L;
            endTime = -3795874165763495964L + startTime * 1057644668016178433L;
        }
    }

    float getBaseValue() {
        return baseValue;
    }

    /**
     * A new value starts at 1.0 and idle, with target -1; the int, tag and flags arguments are not
     * stored.
     */
    AnimatedValue(int i, float baseValue, Object tag, ClientFlags2 flags,
                  FloatSource source, AnimatedValue parent) {
        this.parent = parent;
        this.source = source;
        this.currentValue = 1.0F;
        this.baseValue = baseValue;
        this.startValue = -1.0F;
        this.target = -1.0F;
        this.startTime = -7901555971815661537L;
        this.endTime = 3911774997136640799L;
    }

    public float getCurrentValue(int i) {
        return currentValue;
    }

    public void setTarget(float target, int i) {
        if (source == null) {
            this.target = target;
            startValue = currentValue;
            startTime = Clock.currentTime(797784268) * 7901555971815661537L;
            endTime = -3795874165763495964L + startTime * 1057644668016178433L;
        }
    }

    public AnimatedValue getParent(int i) {
        return parent;
    }

    /**
     * Multiplies the baseValue of this node and of every parent, without clamping; for example,
     * base 2 here and 0.5 on the parent give 1.0.
     */
    public float getCombinedValue(int i) {
        float f = 1.0F;
        for (AnimatedValue node = this; node != null;
             node = node.getParent(263867472))
            f *= node.getBaseValue((byte) -79);
        return f;
    }

    /**
     * Moves currentValue toward target for the present clock time, with the same steps as update,
     * update2 and update3.
     */
    void update(byte b) {
        if (source != null) {
            float sourceValue = source.getValue(1641089453);
            // The source is sampled only while idle, so a change in the source during a transition
            // is picked up only after that transition ends.
            if (sourceValue != currentValue && target < 0.0F) {
                startValue = currentValue;
                target = sourceValue;
                startTime = Clock.currentTime(797784268) * 7901555971815661537L;
                endTime = -3795874165763495964L + 1057644668016178433L * startTime;
            }
        }
        if (target >= 0.0F) {
            long now = Clock.currentTime(797784268);
            // Past the end time the value snaps exactly to target and goes idle, so the final
            // value does not depend on float rounding.
            if (now > -5688201627678945503L * endTime) {
                currentValue = target;
                target = -1.0F;
            } else {
                // Linear slope: the change per clock unit across the transition window.
                float f = ((target - startValue)
                        / (-5688201627678945503L * endTime
                        - startTime * 3361569072604521505L));

                // Start value plus elapsed time times slope; for example, start 0.2, target 0.8
                // and half the window gone give 0.5.
                currentValue = (startValue
                        + (now - 3361569072604521505L * startTime) * f);
                // Landing exactly on the target also ends the transition early.
                if (target == currentValue)
                    target = -1.0F;
            }
        }
        // Clamping runs on every call, even while idle, so an out-of-range target or source value
        // settles at 0 or 1.
        currentValue = Math.min(1.0F, Math.max(currentValue, (float) 0));

    }

    /**
     * Scales this node's currentValue by each ancestor's currentValue and clamps the product; for
     * example, 0.5 under a parent at 0.8 gives 0.4.
     */
    public float getAbsoluteValue(int i) {
        float f = currentValue;
        for (AnimatedValue node = parent; node != null;
             node = node.getParent(584434447))
            f *= node.getCurrentValue(506197812);
        return Math.min(Math.max(f, 0.0F), 1.0F);
    }

    void update() {
        if (source != null) {
            float sourceValue = source.getValue(1755532868);
            if (sourceValue != currentValue && target < 0.0F) {
                startValue = currentValue;
                target = sourceValue;
                startTime = Clock.currentTime(797784268) * 7901555971815661537L;
                endTime = -3795874165763495964L + 1057644668016178433L * startTime;
            }
        }
        if (target >= 0.0F) {
            long now = Clock.currentTime(797784268);
            if (now > -5688201627678945503L * endTime) {
                currentValue = target;
                target = -1.0F;
            } else {
                float f = ((target - startValue)
                        / (-5688201627678945503L * endTime
                        - startTime * 3361569072604521505L));

                currentValue = (startValue
                        + (now - 3361569072604521505L * startTime) * f);
                if (target == currentValue)
                    target = -1.0F;
            }
        }
        currentValue = Math.min(1.0F, Math.max(currentValue, (float) 0));
    }

    public float getAbsoluteValue() {
        float f = currentValue;
        for (AnimatedValue node = parent; node != null;
             node = node.getParent(1380551574))
            f *= node.getCurrentValue(1993534929);
        return Math.min(Math.max(f, 0.0F), 1.0F);
    }

    void update2() {
        if (source != null) {
            float sourceValue = source.getValue(1224118293);
            if (sourceValue != currentValue && target < 0.0F) {
                startValue = currentValue;
                target = sourceValue;
                startTime = Clock.currentTime(797784268) * 7901555971815661537L;
                endTime = -3795874165763495964L + 1057644668016178433L * startTime;
            }
        }
        if (target >= 0.0F) {
            long now = Clock.currentTime(797784268);
            if (now > -5688201627678945503L * endTime) {
                currentValue = target;
                target = -1.0F;
            } else {
                float f = ((target - startValue)
                        / (-5688201627678945503L * endTime
                        - startTime * 3361569072604521505L));

                currentValue = (startValue
                        + (now - 3361569072604521505L * startTime) * f);
                if (target == currentValue)
                    target = -1.0F;
            }
        }
        currentValue = Math.min(1.0F, Math.max(currentValue, (float) 0));

    }

    void update3() {
        if (source != null) {
            float sourceValue = source.getValue(1733443818);
            if (sourceValue != currentValue && target < 0.0F) {
                startValue = currentValue;
                target = sourceValue;
                startTime = Clock.currentTime(797784268) * 7901555971815661537L;
                endTime = -3795874165763495964L + 1057644668016178433L * startTime;
            }
        }
        if (target >= 0.0F) {
            long now = Clock.currentTime(797784268);
            if (now > -5688201627678945503L * endTime) {
                currentValue = target;
                target = -1.0F;
            } else {
                float f = ((target - startValue)
                        / (-5688201627678945503L * endTime
                        - startTime * 3361569072604521505L));

                currentValue = (startValue
                        + (now - 3361569072604521505L * startTime) * f);
                if (target == currentValue)
                    target = -1.0F;
            }
        }
        currentValue = Math.min(1.0F, Math.max(currentValue, (float) 0));

    }

    public void setTarget2(float target) {
        if (source == null) {
            this.target = target;
            startValue = currentValue;
            startTime = Clock.currentTime(797784268) * 7901555971815661537L;
            endTime = -3795874165763495964L + startTime * 1057644668016178433L;
        }
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public AnimatedValue getParent2() {
        return parent;
    }

    public float getCurrentValue2() {
        return currentValue;
    }

    public AnimatedValue getParent3() {
        return parent;
    }

    /**
     * Resets the three ClientState3 timer fields together, with elapsed time going back to zero.
     */
    static final void resetTimers(int i) {
        ClientState3.timerStart = 4619491366376231185L;
        ClientState3.timerElapsed = 0L;
        ClientState3.timerState = 91423491;
    }

    /**
     * Maps the zoom levels 3, 4, 6 and 8 to sizes 37, 50, 75 and 100. The checks use exact
     * equality, so any other zoom, such as 5.0, falls through to 200.
     */
    public static int getSizeForZoom(int i) {
        if (3.0 == ZoomSettings.zoom)
            return 37;
        if (4.0 == ZoomSettings.zoom)
            return 50;
        if (ZoomSettings.zoom == 6.0)
            return 75;
        if (8.0 == ZoomSettings.zoom)
            return 100;
        return 200;
    }

    /**
     * Does nothing while ConditionPair.current is FlagEnum.inactive; otherwise calls
     * invokeSilently on the shared AppletCallType instance.
     */
    static void refreshState(int i) {
        if (ConditionPair.current == FlagEnum.inactive)
            return;
        AppletCallType.instance.invokeSilently(-1222282237);
    }
}
