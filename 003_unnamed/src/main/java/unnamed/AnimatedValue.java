/**
 * Holds a level in the 0 to 1 range that moves linearly from its current level to a target over
 * time, with an optional parent chain that scales it. A target is set directly through the
 * setTarget methods only when there is no ValueSource; with a source, each update step starts a
 * new transition whenever the source's value differs and no transition is running. A negative
 * targetValue means no transition is running. The level only changes when one of the update
 * methods (updateValue, stepAnimation, tickTransition, tickSmoothing) is called repeatedly.
 * getClampedValue and getCombinedValue multiply the current levels up the parent chain, and
 * getAccumulatedScale multiplies the fixed base values.
 */
public class AnimatedValue {

    /**
     * Gives the same link as getParentLink, getParentNode and getParentRef; the chain loops below
     * follow it until they reach null.
     */
    public AnimatedValue getParent() {
        return this.parent;
    }

    /**
     * baseValue is fixed at construction, and getAccumulatedScale multiplies it along the chain.
     */
    float getBaseValue(byte dummy) {
        try {
            return this.baseValue;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.y(" + ')');
        }
    }

    /**
     * Ignored when a source is attached, because the update step would take its targets from the
     * source instead. The current level becomes startValue, so the ramp begins where the level is
     * now rather than jumping. A negative target leaves no transition running, since updates only
     * interpolate while targetValue is at least 0.
     */
    public void setTarget(float targetValue) {
        if (this.source == null) {
            this.targetValue = targetValue;
            this.startValue = this.value;
            this.startTime = Clock.now(797784268) * 7901555971815661537L;
            this.duration = -3795874165763495964L + this.startTime * 1057644668016178433L;
        }

    }

    float getInitialValue() {
        return this.baseValue;
    }

    /**
     * The level at the moment the current transition began; it is the origin of the linear ramp.
     */
    float startValue;
    public float get(int dummy) {
        try {
            return this.value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.d(" + ')');
        }
    }

    /**
     * Same steps as setTarget, with failures passed through GameThread.wrap.
     */
    public void setTargetTimed(float targetValue, int dummy) {
        try {
            if (this.source == null) {
                this.targetValue = targetValue;
                this.startValue = this.value;
                this.startTime = Clock.now(797784268) * 7901555971815661537L;
                this.duration = -3795874165763495964L + this.startTime * 1057644668016178433L;
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.i(" + ')');
        }
    }

    public AnimatedValue getParentLink(int dummy) {
        try {
            return this.parent;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.n(" + ')');
        }
    }

    /**
     * Multiplies baseValue over this node and every ancestor, with no clamping. Example: this node
     * has base 0.5 and its only parent has base 0.8, giving 0.4. The walk ends only at a null
     * parent, so the chain must not loop.
     */
    public float getAccumulatedScale(int dummy) {
        try {
            float scale = 1.0F;

            for(AnimatedValue node = this; node != null; node = node.getParentLink(263867472)) {
                scale *= node.getBaseValue((byte)-79);
            }

            return scale;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.c(" + ')');
        }
    }

    /**
     * One animation tick, which must be called repeatedly for the level to move.
     */
    void updateValue(byte dummy) {
        try {
            if (this.source != null) {
                float sourceValue = this.source.getValue(1641089453);
                // A new transition starts only while none is running, so a source change made
                // mid-ramp is picked up after the current ramp ends.
                if (sourceValue != this.value && this.targetValue < 0.0F) {
                    this.startValue = this.value;
                    this.targetValue = sourceValue;
                    this.startTime = 7901555971815661537L * Clock.now(797784268);
                    this.duration = -3795874165763495964L + 1057644668016178433L * this.startTime;
                }
            }

            float clamped;
            if (this.targetValue >= 0.0F) {
                long now = Clock.now(797784268);
                // Past the end time, the level snaps to the target and the transition is marked
                // finished with -1.
                if (now > -5688201627678945503L * this.duration) {
                    this.value = this.targetValue;
                    this.targetValue = -1.0F;
                } else {
                    // linear interpolation from startValue towards targetValue
                    float rate = this.targetValue - this.startValue;
                    // The slope is the remaining distance over the transition's time span.
                    // Example: start 0.2, target 1.0, span 400 time units gives 0.002 per unit, so
                    // 100 units in the level is 0.2 + 0.2 = 0.4.
                    rate /= (float)(-5688201627678945503L * this.duration - 3361569072604521505L * this.startTime);
                    this.value = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
                    // Exact float equality also ends the transition early.
                    if (this.targetValue == this.value) {
                        this.targetValue = -1.0F;
                    }
                }
            }

            // Clamping runs on every tick, even when idle, so the level always stays within 0 to
            // 1. A target above 1 is shown as 1 while it is reached.
            clamped = Math.min(1.0F, Math.max(this.value, 0.0F));
            this.value = clamped;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.b(" + ')');
        }
    }

    /**
     * Multiplies this node's current level by each ancestor's current level (not the base values),
     * then clamps. Example: 0.5 with a parent at 0.6 gives 0.3.
     */
    public float getClampedValue(int dummy) {
        try {
            float combined = this.value;

            for(AnimatedValue node = this.parent; node != null; node = node.getParentLink(584434447)) {
                combined *= node.get(506197812);
            }

            return Math.min(Math.max(combined, 0.0F), 1.0F);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.g(" + ')');
        }
    }

    /**
     * Runs the same tick steps as updateValue.
     */
    void stepAnimation() {
        if (this.source != null) {
            float sourceValue = this.source.getValue(1755532868);
            if (sourceValue != this.value && this.targetValue < 0.0F) {
                this.startValue = this.value;
                this.targetValue = sourceValue;
                this.startTime = 7901555971815661537L * Clock.now(797784268);
                this.duration = -3795874165763495964L + 1057644668016178433L * this.startTime;
            }
        }

        float clamped;
        if (this.targetValue >= 0.0F) {
            long now = Clock.now(797784268);
            if (now > -5688201627678945503L * this.duration) {
                this.value = this.targetValue;
                this.targetValue = -1.0F;
            } else {
                float rate = this.targetValue - this.startValue;
                rate /= (float)(-5688201627678945503L * this.duration - 3361569072604521505L * this.startTime);
                this.value = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
                if (this.targetValue == this.value) {
                    this.targetValue = -1.0F;
                }
            }
        }

        clamped = Math.min(1.0F, Math.max(this.value, 0.0F));
        this.value = clamped;
    }

    /**
     * Same computation as getClampedValue.
     */
    public float getCombinedValue() {
        float combined = this.value;

        for(AnimatedValue node = this.parent; node != null; node = node.getParentLink(1380551574)) {
            combined *= node.get(1993534929);
        }

        return Math.min(Math.max(combined, 0.0F), 1.0F);
    }

    /**
     * Same tick steps as updateValue.
     */
    void tickTransition() {
        if (this.source != null) {
            float sourceValue = this.source.getValue(1224118293);
            if (sourceValue != this.value && this.targetValue < 0.0F) {
                this.startValue = this.value;
                this.targetValue = sourceValue;
                this.startTime = 7901555971815661537L * Clock.now(797784268);
                this.duration = -3795874165763495964L + 1057644668016178433L * this.startTime;
            }
        }

        float clamped;
        if (this.targetValue >= 0.0F) {
            long now = Clock.now(797784268);
            if (now > -5688201627678945503L * this.duration) {
                this.value = this.targetValue;
                this.targetValue = -1.0F;
            } else {
                float rate = this.targetValue - this.startValue;
                rate /= (float)(-5688201627678945503L * this.duration - 3361569072604521505L * this.startTime);
                this.value = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
                if (this.targetValue == this.value) {
                    this.targetValue = -1.0F;
                }
            }
        }

        clamped = Math.min(1.0F, Math.max(this.value, 0.0F));
        this.value = clamped;
    }

    /**
     * Same tick steps as updateValue.
     */
    void tickSmoothing() {
        if (this.source != null) {
            float sourceValue = this.source.getValue(1733443818);
            if (sourceValue != this.value && this.targetValue < 0.0F) {
                this.startValue = this.value;
                this.targetValue = sourceValue;
                this.startTime = 7901555971815661537L * Clock.now(797784268);
                this.duration = -3795874165763495964L + 1057644668016178433L * this.startTime;
            }
        }

        float clamped;
        if (this.targetValue >= 0.0F) {
            long now = Clock.now(797784268);
            if (now > -5688201627678945503L * this.duration) {
                this.value = this.targetValue;
                this.targetValue = -1.0F;
            } else {
                float rate = this.targetValue - this.startValue;
                rate /= (float)(-5688201627678945503L * this.duration - 3361569072604521505L * this.startTime);
                this.value = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
                if (this.targetValue == this.value) {
                    this.targetValue = -1.0F;
                }
            }
        }

        clamped = Math.min(1.0F, Math.max(this.value, 0.0F));
        this.value = clamped;
    }

    /**
     * Same steps as setTarget.
     */
    public void setTargetImmediate(float targetValue) {
        if (this.source == null) {
            this.targetValue = targetValue;
            this.startValue = this.value;
            this.startTime = Clock.now(797784268) * 7901555971815661537L;
            this.duration = -3795874165763495964L + this.startTime * 1057644668016178433L;
        }

    }

    public float getCurrentValue() {
        return this.value;
    }

    /**
     * Destination of the running transition, or negative when none is running.
     */
    float targetValue;
    float baseValue;
    public AnimatedValue getParentNode() {
        return this.parent;
    }

    public float getValueCopy() {
        return this.value;
    }

    public AnimatedValue getParentRef() {
        return this.parent;
    }

    /**
     * The constructor starts it at 1, and each update tick clamps it into 0 to 1.
     */
    float value;

    /**
     * Writes fixed values into three LoginManager static fields; it does not touch any
     * AnimatedValue instance.
     */
    public static final void resetGlobals(int dummy) {
        try {
            LoginManager.sessionKey = 4619491366376231185L;
            LoginManager.sessionKeyHigh = 0L;
            LoginManager.loginTokenSeed = 91423491;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.g(" + ')');
        }
    }

    AnimatedValue parent;
    /**
     * Matches Display.scale exactly against 3, 4, 6 and 8, returning 37, 50, 75 and 100. Any other
     * scale, including fractions, yields 200.
     */
    public static int mapQualityLevel(int dummy) {
        try {
            if (3.0D == Display.scale) {
                return 37;
            } else if (4.0D == Display.scale) {
                return 50;
            } else if (Display.scale == 6.0D) {
                return 75;
            } else {
                return 8.0D == Display.scale ? 100 : 200;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.ep(" + ')');
        }
    }

    /**
     * When non-null, the update ticks take their targets from it and the setTarget methods do
     * nothing.
     */
    ValueSource source;
    /**
     * Refreshes the shared selection only when ConditionPair.flagEnum is not ConnectionState.idle.
     */
    static void refreshSelection(int dummy) {
        try {
            if (ConditionPair.flagEnum != ConnectionState.idle) {
                SelectionManager.instance.refresh(-1222282237);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.nb(" + ')');
        }
    }

    long startTime;
    /**
     * Starts at full level 1 with no transition running, because both targetValue and startValue
     * are -1. The startValue argument becomes baseValue.
     */
    AnimatedValue(int dummy, float startValue, Object identityToken, FeatureFlags flags, ValueSource source, AnimatedValue parent) {
        try {
            this.parent = parent;
            this.source = source;
            this.value = 1.0F;
            this.baseValue = startValue;
            this.startValue = -1.0F;
            this.targetValue = -1.0F;
            this.startTime = -7901555971815661537L;
            this.duration = 3911774997136640799L;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "kc.<init>(" + ')');
        }
    }

    long duration;
    static long unusedCounter;
}
