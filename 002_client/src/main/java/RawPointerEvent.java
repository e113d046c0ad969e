/*
 * Concrete event built from an x, y, type code and variant, stamped with
 * Clock.currentTimeAdjusted() when filled. It is recycled through a static array pool whose fill
 * count is CallbackQueue.callbackCounter and whose limit is PoolLimits.poolLimit. obtain, copy and
 * obtainCopy take the most recently recycled instance or allocate one, and the recycle methods
 * push it back while room remains. Several switch tables turn the type into a code from -2 to 6, a
 * category from 0 to 2, or a known/unknown flag, each repeated under several names. Static script
 * helpers also move values between the script stacks and run component hooks.
 */
import java.awt.Point;

public class RawPointerEvent extends PointerEvent {

    /**
     * Type codes come in a 160–174 band, a 512–525 band, and 672 and 674. In getCode and
     * getCategory, a code in the second band behaves like the first-band code 352 below it, e.g.
     * 518 like 166.
     */
    static final int TYPE_161 = 161;
    static final int TYPE_162 = 162;
    static final int TYPE_171 = 171;
    static final int TYPE_164 = 164;
    static final int TYPE_167 = 167;
    static final int TYPE_166 = 166;
    static final int TYPE_165 = 165;
    static final int TYPE_168 = 168;
    static final int TYPE_513 = 513;
    static final int TYPE_160 = 160;
    static final int TYPE_172 = 172;
    static final int TYPE_173 = 173;
    static final int TYPE_174 = 174;
    static final int TYPE_512 = 512;
    static final int TYPE_522 = 522;
    static final int TYPE_514 = 514;
    static final int TYPE_515 = 515;
    static final int TYPE_516 = 516;
    static final int TYPE_517 = 517;
    static final int TYPE_163 = 163;
    static final int TYPE_519 = 519;
    static final int TYPE_169 = 169;
    static final int TYPE_521 = 521;
    static final int TYPE_518 = 518;
    static final int TYPE_525 = 525;
    static final int TYPE_672 = 672;
    static final int TYPE_674 = 674;
    static final int TYPE_520 = 520;
    static final int TYPE_170 = 170;

    // Recycled instances; the fill count lives in ClientEventQueue.callbackCounter.
    static RawPointerEvent[] pool = new RawPointerEvent[0];

    /**
     * Each field is written multiplied by one constant and read multiplied by another. obtain,
     * copy, obtainCopy and the shiftOffset methods write them in matching form, so write them only
     * through those.
     */
    int offsetX;
    int type;
    int offsetY;
    long timestamp;
    int variant;

    public int getTypeAlt() {
        // Returns the type value unmapped; getTypeFor, getTypeNoArg, getTypeLong and getType are
        // identical. getCode and getCategory translate this same value.
        return type * 977855755;
    }

    // Returns this instance to the pool unless the pool is full.
    @Override
    public void recycle() {
        synchronized (pool) {
            // Only slots 0 to the limit minus 2 are written: with a limit of 3 the pool keeps two
            // instances, and later recycles are dropped. Each instance must be recycled once per
            // obtain. Recycling it twice stores it in two slots, and two later obtain calls would
            // then return the same object. recycleAlt, recycleAt and recycleB repeat this body.
            if (CallbackQueue.callbackCounter * 505551127 < PoolLimits.poolLimit * -1120748989 - 1) {
                pool[CallbackQueue.callbackCounter * 505551127] = this;
                CallbackQueue.callbackCounter += 862760615;
            }
        }
    }

    @Override
    public void recycleAlt() {
        synchronized (pool) {
            if (CallbackQueue.callbackCounter * 505551127 < PoolLimits.poolLimit * -1120748989 - 1) {
                pool[CallbackQueue.callbackCounter * 505551127] = this;
                CallbackQueue.callbackCounter += 862760615;
            }
        }
    }

    @Override
    public int getCode() {
        // Maps the type through a fixed table: 160 and 512 give -1; 161, 163, 513 and 515 give 0;
        // 167, 169, 519 and 521 give 1; 164, 166, 516 and 518 give 2; 162 and 514 give 3; 168 and
        // 520 give 4; 165 and 517 give 5; 170 and 522 give 6. Anything else gives -2, so 166 gives
        // 2 while 171, 525 or 672 give -2.
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return -1;
            case TYPE_161:
            case TYPE_163:
            case TYPE_513:
            case TYPE_515:
                return 0;
            case TYPE_162:
            case TYPE_514:
                return 3;
            case TYPE_164:
            case TYPE_166:
            case TYPE_516:
            case TYPE_518:
                return 2;
            case TYPE_165:
            case TYPE_517:
                return 5;
            case TYPE_167:
            case TYPE_169:
            case TYPE_519:
            case TYPE_521:
                return 1;
            case TYPE_168:
            case TYPE_520:
                return 4;
            case TYPE_170:
            case TYPE_522:
                return 6;
            default:
                return -2;
        }
    }

    public boolean isKnownType() {
        // True only for 160 to 174, 672 and 674. The whole 512–525 band is false here, although
        // getCode and getCategory map those codes. isKnownTypeFor and isKnownTypeAlt use the same
        // list.
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_161:
            case TYPE_162:
            case TYPE_163:
            case TYPE_164:
            case TYPE_165:
            case TYPE_166:
            case TYPE_167:
            case TYPE_168:
            case TYPE_169:
            case TYPE_170:
            case TYPE_171:
            case TYPE_172:
            case TYPE_173:
            case TYPE_174:
            case TYPE_672:
            case TYPE_674:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getCodeAlt() {
        // Same table as getCode, as are getCodeAt and getCodeSecond. A change to one must be made
        // to all four to keep them in step.
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return -1;
            case TYPE_161:
            case TYPE_163:
            case TYPE_513:
            case TYPE_515:
                return 0;
            case TYPE_162:
            case TYPE_514:
                return 3;
            case TYPE_164:
            case TYPE_166:
            case TYPE_516:
            case TYPE_518:
                return 2;
            case TYPE_165:
            case TYPE_517:
                return 5;
            case TYPE_167:
            case TYPE_169:
            case TYPE_519:
            case TYPE_521:
                return 1;
            case TYPE_168:
            case TYPE_520:
                return 4;
            case TYPE_170:
            case TYPE_522:
                return 6;
            default:
                return -2;
        }
    }

    @Override
    public int getX() {
        return offsetX * -597844501;
    }

    @Override
    public int getXAlt() {
        return offsetX * -597844501;
    }

    @Override
    public int getCategory(int unused) {
        // Returns 0 for 160 and 512, and 2 for 163, 166, 169 and 173 and their partners 515, 518,
        // 521 and 525. Every other value gives 1, including unknown ones, so 171 gives 1 here
        // while getCode gives -2. getCategorySecond, getCategoryThird and getCategoryAlt repeat
        // this table.
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return 0;
            case TYPE_163:
            case TYPE_166:
            case TYPE_169:
            case TYPE_173:
            case TYPE_515:
            case TYPE_518:
            case TYPE_521:
            case TYPE_525:
                return 2;
            default:
                return 1;
        }
    }

    public static void resizePool(int size) {
        // Installs a new empty array of length size and zeroes the fill counter. Every pooled
        // instance is dropped, and obtain allocates until something is recycled. A negative size
        // throws NegativeArraySizeException. resizePoolAlt and copyPool do the same.
        PoolLimits.poolLimit = size * -505421205;
        pool = new RawPointerEvent[size];
        CallbackQueue.callbackCounter = 0;
    }

    @Override
    public long getTimestamp() {
        // The timestamp is the clock reading taken when obtain, copy or obtainCopy last filled the
        // instance, not a value the caller supplied. getTimestampAt, getTimestampB, getTimestampC
        // and getTimestampLate return the same value.
        return timestamp * -1038178405689362117L;
    }

    @Override
    public int getYSecond() {
        return offsetY * -507714437;
    }

    @Override
    public long getTimestampAt(int unused) {
        return timestamp * -1038178405689362117L;
    }

    @Override
    public long getTimestampB() {
        return timestamp * -1038178405689362117L;
    }

    @Override
    public int getYAlt() {
        return offsetY * -507714437;
    }

    @Override
    public int getY() {
        return offsetY * -507714437;
    }

    @Override
    public int getYAt(int unused) {
        return offsetY * -507714437;
    }

    @Override
    public long getTimestampC() {
        return timestamp * -1038178405689362117L;
    }

    public void shiftOffset(Point pt, int unused) {
        // Subtracts pt in the same multiplied form obtain uses. Because integer multiplication
        // distributes over subtraction, the fields end up exactly as obtain would set them for x -
        // pt.x and y - pt.y. For example, x 100 shifted by (30, 5) becomes what obtain stores for
        // 70. The unused argument is ignored, and a null pt throws NullPointerException.
        offsetX -= pt.x * -1983470909;
        offsetY -= pt.y * 1962629811;
    }

    // Takes an instance from the pool, or creates one when the pool is empty.
    public static RawPointerEvent obtain(int x, int y, int type, int variant) {
        synchronized (pool) {
            RawPointerEvent obj;
            // obtain adjusts the counter before reading a slot, and recycle writes a slot before
            // adjusting the counter by the same amount. The pool is therefore last in, first out:
            // recycling A then B makes the next obtain return B.
            if (CallbackQueue.callbackCounter * 505551127 == 0) {
                obj = new RawPointerEvent();
            } else {
                CallbackQueue.callbackCounter -= 862760615;
                obj = pool[CallbackQueue.callbackCounter * 505551127];
            }
            // All five fields are overwritten, so a reused instance keeps nothing from its
            // previous use.
            obj.offsetX = x * -1983470909;
            obj.offsetY = y * 1962629811;
            obj.type = type * 734576291;
            obj.variant = variant * 1293106675;
            obj.timestamp = Clock.currentTimeAdjusted() * 817968010230822899L;
            return obj;
        }
    }

    @Override
    public int getCodeAt(int unused) {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return -1;
            case TYPE_161:
            case TYPE_163:
            case TYPE_513:
            case TYPE_515:
                return 0;
            case TYPE_162:
            case TYPE_514:
                return 3;
            case TYPE_164:
            case TYPE_166:
            case TYPE_516:
            case TYPE_518:
                return 2;
            case TYPE_165:
            case TYPE_517:
                return 5;
            case TYPE_167:
            case TYPE_169:
            case TYPE_519:
            case TYPE_521:
                return 1;
            case TYPE_168:
            case TYPE_520:
                return 4;
            case TYPE_170:
            case TYPE_522:
                return 6;
            default:
                return -2;
        }
    }

    public boolean isKnownTypeFor(byte unused) {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_161:
            case TYPE_162:
            case TYPE_163:
            case TYPE_164:
            case TYPE_165:
            case TYPE_166:
            case TYPE_167:
            case TYPE_168:
            case TYPE_169:
            case TYPE_170:
            case TYPE_171:
            case TYPE_172:
            case TYPE_173:
            case TYPE_174:
            case TYPE_672:
            case TYPE_674:
                return true;
            default:
                return false;
        }
    }

    public static void resizePoolAlt(int size) {
        PoolLimits.poolLimit = size * -505421205;
        pool = new RawPointerEvent[size];
        CallbackQueue.callbackCounter = 0;
    }

    @Override
    public long getTimestampLate() {
        return timestamp * -1038178405689362117L;
    }

    public int getTypeFor(byte unused) {
        return type * 977855755;
    }

    @Override
    public int getXAt(int unused) {
        return offsetX * -597844501;
    }

    @Override
    public int getCodeSecond() {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return -1;
            case TYPE_161:
            case TYPE_163:
            case TYPE_513:
            case TYPE_515:
                return 0;
            case TYPE_162:
            case TYPE_514:
                return 3;
            case TYPE_164:
            case TYPE_166:
            case TYPE_516:
            case TYPE_518:
                return 2;
            case TYPE_165:
            case TYPE_517:
                return 5;
            case TYPE_167:
            case TYPE_169:
            case TYPE_519:
            case TYPE_521:
                return 1;
            case TYPE_168:
            case TYPE_520:
                return 4;
            case TYPE_170:
            case TYPE_522:
                return 6;
            default:
                return -2;
        }
    }

    @Override
    public int getXSecond() {
        return offsetX * -597844501;
    }

    @Override
    public int getCategorySecond() {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return 0;
            case TYPE_163:
            case TYPE_166:
            case TYPE_169:
            case TYPE_173:
            case TYPE_515:
            case TYPE_518:
            case TYPE_521:
            case TYPE_525:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public int getCategoryThird() {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return 0;
            case TYPE_163:
            case TYPE_166:
            case TYPE_169:
            case TYPE_173:
            case TYPE_515:
            case TYPE_518:
            case TYPE_521:
            case TYPE_525:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public void recycleAt(int unused) {
        synchronized (pool) {
            if (CallbackQueue.callbackCounter * 505551127 < PoolLimits.poolLimit * -1120748989 - 1) {
                pool[CallbackQueue.callbackCounter * 505551127] = this;
                CallbackQueue.callbackCounter += 862760615;
            }
        }
    }

    @Override
    public void recycleB() {
        synchronized (pool) {
            if (CallbackQueue.callbackCounter * 505551127 < PoolLimits.poolLimit * -1120748989 - 1) {
                pool[CallbackQueue.callbackCounter * 505551127] = this;
                CallbackQueue.callbackCounter += 862760615;
            }
        }
    }

    public static RawPointerEvent copy(int x, int y, int type, int variant) {
        // Builds an event from its arguments exactly as obtain does, drawing from the same pool
        // and counter. obtainCopy below is identical too.
        synchronized (pool) {
            RawPointerEvent obj;
            if (CallbackQueue.callbackCounter * 505551127 == 0) {
                obj = new RawPointerEvent();
            } else {
                CallbackQueue.callbackCounter -= 862760615;
                obj = pool[CallbackQueue.callbackCounter * 505551127];
            }
            obj.offsetX = x * -1983470909;
            obj.offsetY = y * 1962629811;
            obj.type = type * 734576291;
            obj.variant = variant * 1293106675;
            obj.timestamp = Clock.currentTimeAdjusted() * 817968010230822899L;
            return obj;
        }
    }

    public static RawPointerEvent obtainCopy(int x, int y, int type, int variant) {
        synchronized (pool) {
            RawPointerEvent obj;
            if (CallbackQueue.callbackCounter * 505551127 == 0) {
                obj = new RawPointerEvent();
            } else {
                CallbackQueue.callbackCounter -= 862760615;
                obj = pool[CallbackQueue.callbackCounter * 505551127];
            }
            obj.offsetX = x * -1983470909;
            obj.offsetY = y * 1962629811;
            obj.type = type * 734576291;
            obj.variant = variant * 1293106675;
            obj.timestamp = Clock.currentTimeAdjusted() * 817968010230822899L;
            return obj;
        }
    }

    public void shiftOffsetB(Point pt) {
        // Same as shiftOffset without the unused argument; shiftOffsetC and shiftOffsetLong are
        // identical.
        offsetX -= pt.x * -1983470909;
        offsetY -= pt.y * 1962629811;
    }

    public void shiftOffsetC(Point pt) {
        offsetX -= pt.x * -1983470909;
        offsetY -= pt.y * 1962629811;
    }

    public int getTypeNoArg() {
        return type * 977855755;
    }

    public int getVariantFor(int unused) {
        // getVariantFor and getVariant read the same field with the same multiplier. No table in
        // this class consults the variant.
        return variant * -668622021;
    }

    public boolean isKnownTypeAlt() {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_161:
            case TYPE_162:
            case TYPE_163:
            case TYPE_164:
            case TYPE_165:
            case TYPE_166:
            case TYPE_167:
            case TYPE_168:
            case TYPE_169:
            case TYPE_170:
            case TYPE_171:
            case TYPE_172:
            case TYPE_173:
            case TYPE_174:
            case TYPE_672:
            case TYPE_674:
                return true;
            default:
                return false;
        }
    }

    public static void copyPool(int size) {
        PoolLimits.poolLimit = size * -505421205;
        pool = new RawPointerEvent[size];
        CallbackQueue.callbackCounter = 0;
    }

    public int getTypeLong() {
        return type * 977855755;
    }

    public void shiftOffsetLong(Point pt) {
        offsetX -= pt.x * -1983470909;
        offsetY -= pt.y * 1962629811;
    }

    public int getType() {
        return type * 977855755;
    }

    public int getVariant() {
        return variant * -668622021;
    }

    @Override
    public int getCategoryAlt() {
        switch (type * 977855755) {
            case TYPE_160:
            case TYPE_512:
                return 0;
            case TYPE_163:
            case TYPE_166:
            case TYPE_169:
            case TYPE_173:
            case TYPE_515:
            case TYPE_518:
            case TYPE_521:
            case TYPE_525:
                return 2;
            default:
                return 1;
        }
    }

    static final void pushConstantString(ScriptState state, byte unused) {
        // Reads an int at the adjusted int stack pointer and uses it as an index into
        // state.constants.strings, then pushes that string onto the object stack. An index outside
        // that array throws ArrayIndexOutOfBoundsException.
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.constants.strings[index];
    }

    // Failures of the callback are ignored.
    static final void callScriptCallback(ScriptState state, int unused) {
        // The string comes off the object stack before client.callbacksEnabled is tested, so the
        // stack is consumed the same way whether callbacks run or not. An entry that is not a
        // String throws ClassCastException here, outside the try.
        String message = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (client.callbacksEnabled) {
            try {
                ScriptCallback.instance.call(new Object[]{message}, -1104354442);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void dispatchHooks(InterfaceComponent[] components, int unused) {
        // Runs a HookRequest, in array order, for each component whose hookArgs is non-null, with
        // the component as source. Components without hookArgs are skipped, and a null array or
        // null element throws NullPointerException.
        for (int index = 0; index < components.length; index++) {
            InterfaceComponent component = components[index];
            if (component.hookArgs != null) {
                HookRequest request = new HookRequest();
                request.source = component;
                request.args = component.hookArgs;
                ScriptRunner.run(request, 2000000, -1125463438);
            }
        }
    }

    /**
     * Package-private; the pool methods above create instances through it when the pool is empty.
     */
    RawPointerEvent() {
    }
}
