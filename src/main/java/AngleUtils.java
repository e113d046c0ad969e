/**
 * Converts orientations to angles, either in radians or packed as 16384 units per full circle.
 */
public class AngleUtils {

    /**
     * Derives a packed heading angle from a quaternion.
     * @param rotation The quaternion orientation.
     * @return The heading angle, represented as an integer where 16384 represents 360 degrees.
     */
    public static int getHeadingAngle(Quaternion rotation) {
        // The +Z unit vector is rotated into the orientation, and the angles are read from where
        // it ends up.
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        // Calculate the angle in the XY plane
        double angle = Math.atan2(vector.y, vector.x);
        // Recycled once its components are read; the vector must not be used after this.
        vector.recycle();

        // Normalize the angle to be positive (0 to 2*PI)
        if (angle < 0.0) {
            // Adds 2π to negative results, e.g. −π/2 becomes 3π/2, giving the range 0 to 2π.
            angle = Math.PI + angle + Math.PI;
        }

        // Scale the angle to our integer unit (16384 units across 360 degrees)
        double scaledUnits = (16384.0 * (angle / (2.0 * Math.PI)));
        // Truncated, then masked into 0..16383, e.g. π/2 gives 4096. A tiny negative angle can
        // round to exactly 2π, giving 16384, which the mask wraps to 0.
        return ((int) scaledUnits) & 16383;
    }

    /**
     * Calculates the pitch angle from a quaternion.
     * @param rotation The quaternion orientation.
     * @return The pitch angle in radians.
     */
    public static float getPitchAngle(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        // Calculate the pitch based on the Z component
        double pitch = (Math.PI / 2.0) - Math.acos(vector.z);
        vector.recycle();
        return (float) pitch;
    }

    /**
     * Derives a packed heading angle from a quaternion.
     * Same computation as getHeadingAngle(Quaternion).
     * @param rotation The quaternion orientation.
     * @return The heading angle, represented as an integer where 16384 represents 360 degrees.
     */
    public static int getHeadingAngleAlt(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        // Calculate the angle in the XY plane
        double angle = Math.atan2(vector.y, vector.x);
        vector.recycle();

        // Normalize the angle to be positive (0 to 2*PI)
        if (angle < 0.0) {
            angle = Math.PI + angle + Math.PI;
        }

        // Scale the angle to our integer unit (16384 units across 360 degrees)
        double scaledUnits = (16384.0 * (angle / (2.0 * Math.PI)));
        return ((int) scaledUnits) & 16383;
    }

    /**
     * Derives a packed pitch angle from a quaternion.
     * @param rotation The quaternion orientation.
     * @return The pitch angle, represented as an integer where 16384 represents a full circle.
     */
    public static int getPitchIndex(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        // Calculate the pitch based on the Z component
        double pitch = (Math.PI / 2.0) - Math.acos(vector.z);
        vector.recycle();

        // Normalize the pitch to be positive
        if (pitch < 0.0) {
            // Negative pitch is moved into the upper range, e.g. −π/4 becomes 7π/4, which packs to
            // 14336.
            pitch = pitch + Math.PI + Math.PI;
        }

        // Scale the pitch to our integer unit (16384 units across the full circle)
        double scaledUnits = (16384.0 * (pitch / (2.0 * Math.PI)));
        // For example, π/2 packs to 4096 and 0 packs to 0.
        return ((int) scaledUnits) & 16383;
    }

    /**
     * Calculates a normalized atan2 angle.
     * @param y The Y coordinate.
     * @param x The X coordinate.
     * @return The angle in radians (0 to 2*PI).
     */
    public static float getAtan2Angle(float y, float x) {
        // Result is 0 to 2π; atan2(0, 0) yields 0.
        double angle = Math.atan2(y, x);
        if (angle < 0.0) {
            angle = Math.PI + (Math.PI + angle);
        }
        return (float) angle;
    }

    /**
     * Derives a heading angle in radians from a quaternion.
     * @param rotation The quaternion orientation.
     * @return The heading angle in radians (0 to 2*PI).
     */
    public static float getHeadingRadians(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        double angle = Math.atan2(vector.y, vector.x);
        vector.recycle();

        if (angle < 0.0) {
            angle = Math.PI + (Math.PI + angle);
        }

        return (float) angle;
    }

    /**
     * Calculates the pitch angle in radians from a quaternion.
     * Same computation as getPitchAngle.
     * @param rotation The quaternion orientation.
     * @return The pitch angle in radians.
     */
    public static float getPitchRadians(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        double pitch = (Math.PI / 2.0) - Math.acos(vector.z);
        vector.recycle();
        return (float) pitch;
    }

    /**
     * Derives a packed heading angle from a quaternion using units.
     * Same computation as getHeadingAngle(Quaternion).
     * @param rotation The quaternion orientation.
     * @return The heading angle, represented as an integer where 16384 represents 360 degrees.
     */
    public static int getHeadingUnits(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        double angle = Math.atan2(vector.y, vector.x);
        vector.recycle();

        if (angle < 0.0) {
            angle = Math.PI + angle + Math.PI;
        }

        double scaledUnits = (16384.0 * (angle / (2.0 * Math.PI)));
        return ((int) scaledUnits) & 16383;
    }

    /**
     * Derives a packed yaw angle from a quaternion.
     * Same computation as getHeadingAngle(Quaternion).
     * @param rotation The quaternion orientation.
     * @return The yaw angle, represented as an integer where 16384 represents 360 degrees.
     */
    public static int getYawUnits(Quaternion rotation) {
        Vector3 vector = Vector3.obtainFromComponents(0.0f, 0.0f, 1.0f);
        vector.rotateByQuaternion(rotation);

        double angle = Math.atan2(vector.y, vector.x);
        vector.recycle();

        if (angle < 0.0) {
            angle = Math.PI + angle + Math.PI;
        }

        double scaledUnits = (16384.0 * (angle / (2.0 * Math.PI)));
        return ((int) scaledUnits) & 16383;
    }

    AngleUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Pops two strings from the object stack and pushes the result of
     * MapUtils.levenshteinDistance for them onto the int stack.
     */
    static final void runScriptStringOp(ScriptState state, int unused) {
        // Pops two strings: first is the lower slot and second the one above it.
        state.objectStackPointer -= -1811494574;

        String first = (String) state.objectStack[(157384601 * state.objectStackPointer)];
        String second = (String) state.objectStack[1 + state.objectStackPointer * 157384601];

        // The distance replaces the popped strings as a single int on the int stack.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 
            MapUtils.levenshteinDistance(first, second, 1473031408);
    }

    static void resetInputStrings(int unused) {
        // Both login fields are cleared to empty strings, not null.
        LoginManager.password = "";
        LoginManager.username = "";
    }
}
