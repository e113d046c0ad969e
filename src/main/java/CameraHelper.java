/*
 * Static helpers that build seeded 512-byte shuffle tables and cache them in configCache by id,
 * build fixed-point scale tables only when their sizes change, encode text as base-37 numbers,
 * ease the camera towards its targets once per call, and run script operations that pop ints from
 * a ScriptState stack. The shuffle getters share configCache, and the two scale-table initialisers
 * share scaleTable, scaleTableAlt and their stored sizes. The camera update reads and writes
 * client fields and fields on other classes, so it acts on state that callers also see.
 */
import java.util.Random;

public class CameraHelper {
    // Builds (and caches per id) a seeded shuffled byte permutation table
    public static byte[] getShuffleTable(int id) {
        // A lookup keyed by id alone; the table is built and stored only when this returns null.
        byte[] bs = (byte[]) configCache.getRefreshed(id, 1424751752);
        if (bs == null) {
            // The lower 256 bytes hold the shuffled values, and the loop below copies each value
            // it places into the upper half.
            bs = new byte[512];
            Random random = new Random((long) id);
            // Index 255 is not filled here and starts at Java's default 0, until the first step
            // below overwrites it.
            for (int index = 0; index < 255; index++) {
                bs[index] = (byte) index;
            }
            // Shuffles from the end: slot last runs from 255 down to 1, and each step swaps it
            // with the slot chosen by nextBoundedInt.
            for (int step = 0; step < 255; step++) {
                int last = 255 - step;
                int swap = TileFlagMap.nextBoundedInt(random, last, -545026819);
                byte b = bs[swap];
                bs[swap] = bs[last];
                // 511 - step equals last + 256, so step 0 writes the value placed at 255 into 511
                // too; last never reaches 0, so index 256 is never written and keeps 0.
                bs[511 - step] = b;
                bs[last] = b;
            }
            // Stores the built array under id so that a later lookup can return it.
            configCache.putWithFlag(id, bs, 355059740);
        }
        return bs;
    }

    public static int[] scaleTable;

    public static void initScaleTablesTriple(int size, int altSize, int b) {
        // Rebuilds only when size differs from the value read from scaleTableSize, so repeated
        // calls with the same size reuse the array.
        if (scaleTableSize * 160332233 != size) {
            // A new array replaces the old one, so code holding the previous reference keeps the
            // old values; a negative size throws NegativeArraySizeException.
            scaleTable = new int[size];
            for (int i = 0; i < size; i++)
                scaleTable[i] = (i << 12) / size;
            scaleTableSize = size * -1684213639;
        }
        // Checked after scaleTable is settled, so the comparison below sees the size just built.
        if (altSize != scaleTableAltSize * 1515980233) {
            if (scaleTableSize * 160332233 == altSize * 1)
                scaleTableAlt = scaleTable;
            else {
                scaleTableAlt = new int[altSize];
                for (int i = 0; i < altSize; i++)
                    scaleTableAlt[i] = (i << 12) / altSize;
            }
            scaleTableAltSize = altSize * 1219044473;
        }
    }

    /**
     * Builds the table with the same steps and the same seed as getShuffleTable; only the extra
     * arguments to the two configCache calls differ.
     */
    public static byte[] getShuffleTableAlt(int id) {
        byte[] bs = (byte[]) configCache.getRefreshed(id, -307909075);
        if (bs == null) {
            bs = new byte[512];
            Random random = new Random((long) id);
            for (int index = 0; index < 255; index++) {
                bs[index] = (byte) index;
            }
            for (int step = 0; step < 255; step++) {
                int last = 255 - step;
                int swap = TileFlagMap.nextBoundedInt(random, last, -545026819);
                byte b = bs[swap];
                bs[swap] = bs[last];
                bs[511 - step] = b;
                bs[last] = b;
            }
            configCache.putWithFlag(id, bs, 1292138449);
        }
        return bs;
    }

    /**
     * Same building steps and seed as getShuffleTable, with its own extra arguments to the cache
     * calls.
     */
    public static byte[] getShuffleTableSecond(int id) {
        byte[] bs = (byte[]) configCache.getRefreshed(id, -2138932044);
        if (bs == null) {
            bs = new byte[512];
            Random random = new Random((long) id);
            for (int index = 0; index < 255; index++) {
                bs[index] = (byte) index;
            }
            for (int step = 0; step < 255; step++) {
                int last = 255 - step;
                int swap = TileFlagMap.nextBoundedInt(random, last, -545026819);
                byte b = bs[swap];
                bs[swap] = bs[last];
                bs[511 - step] = b;
                bs[last] = b;
            }
            configCache.putWithFlag(id, bs, 215765245);
        }
        return bs;
    }

    /**
     * Same building steps and seed as getShuffleTable, with its own extra arguments to the cache
     * calls.
     */
    public static byte[] getShuffleTableThird(int id) {
        byte[] bs = (byte[]) configCache.getRefreshed(id, -1091446124);
        if (bs == null) {
            bs = new byte[512];
            Random random = new Random((long) id);
            for (int index = 0; index < 255; index++) {
                bs[index] = (byte) index;
            }
            for (int step = 0; step < 255; step++) {
                int last = 255 - step;
                int swap = TileFlagMap.nextBoundedInt(random, last, -545026819);
                byte b = bs[swap];
                bs[swap] = bs[last];
                bs[511 - step] = b;
                bs[last] = b;
            }
            configCache.putWithFlag(id, bs, 820955433);
        }
        return bs;
    }

    /**
     * The parameter i is not read; Random(id) widens id to long, so the seed matches the other
     * getters.
     */
    public static byte[] getShuffleTableFourth(int id, int i) {
        byte[] bs = (byte[]) configCache.getRefreshed(id, -417696930);
        if (bs == null) {
            bs = new byte[512];
            Random random = new Random(id);
            for (int index = 0; index < 255; index++) {
                bs[index] = (byte) index;
            }
            for (int step = 0; step < 255; step++) {
                int last = 255 - step;
                int swap = TileFlagMap.nextBoundedInt(random, last, -545026819);
                byte b = bs[swap];
                bs[swap] = bs[last];
                bs[511 - step] = b;
                bs[last] = b;
            }
            configCache.putWithFlag(id, bs, 569626230);
        }
        return bs;
    }

    static final void applyTransformOp(ScriptState state, int unused) throws EmptyException {
        state.intStackPointer -= 666577468;
        // Reads four consecutive slots starting where the lowered pointer leads, converting each
        // int to float.
        float x = state.intStack[699208815 * state.intStackPointer];
        float y = state.intStack[state.intStackPointer * 699208815 + 1];
        float z = state.intStack[2 + state.intStackPointer * 699208815];
        // The fourth value is in thousandths, so 2500 becomes a magnitude of 2.5.
        float magnitude = state.intStack[3 + 699208815 * state.intStackPointer] / 1000.0F;
        SceneLoader.renderer.setLookAtPosition(Vector3.obtainFromComponents(x, y, z), magnitude, (short) 7613);
    }

    /**
     * May be the very same array as scaleTable when both sizes match.
     */
    public static int[] scaleTableAlt;

    /**
     * Same logic as initScaleTablesTriple: entries are i / size in units of 1/4096, so size 8
     * gives 0, 512, 1024, … 3584, and size 0 gives an empty table.
     */
    public static void initScaleTables(int size, int altSize) {
        if (size != scaleTableSize * 160332233) {
            scaleTable = new int[size];
            for (int i = 0; i < size; i++)
                scaleTable[i] = (i << 12) / size;
            scaleTableSize = size * -1684213639;
        }
        if (altSize != scaleTableAltSize * 1515980233) {
            if (scaleTableSize * 160332233 == altSize * 1)
                scaleTableAlt = scaleTable;
            else {
                scaleTableAlt = new int[altSize];
                for (int i = 0; i < altSize; i++)
                    scaleTableAlt[i] = (i << 12) / altSize;
            }
            scaleTableAltSize = altSize * 1219044473;
        }
    }

    /**
     * Shared by all five shuffle-table getters, and all of them key entries by id.
     */
    static ConfigReloader configCache = new ConfigReloader(16, CharFolder.FOLDING_ON);

    /**
     * Equals the literal shift of 12 that the scale tables use.
     */
    static final int defaultShift = 12;

    static final void runIntOperation(ScriptState state, int unused) {
        // The compound assignment runs before the index is read, so the slot read is at the
        // lowered pointer.
        TooltipRenderer.sendModeChange(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -824117034);
    }

    public static int scaleTableSize;

    static int scaleTableAltSize;

    public static int getDefaultLevel(int i) {
        // Ignores i and returns 10 on every call.
        return 10;
    }

    // Encodes letters and digits as a base-37 number, dropping trailing zero digits
    static long encodeBase37(CharSequence sequence, int i) {
        long encoded = 0L;
        int length = sequence.length();
        for (int index = 0; index < length; index++)
        {
            // Multiplying before adding makes the first character the most significant digit; any
            // character outside the three ranges adds nothing and acts as digit 0.
            encoded *= 37L;
            char c = sequence.charAt(index);
            if (c >= 'A' && c <= 'Z')
                encoded += (long) (c + 1 - 65);
            else if (c >= 'a' && c <= 'z')
                encoded += (long) (c + 1 - 97);
            else if (c >= '0' && c <= '9')
                encoded += (long) (c + 27 - 48);
            // Once encoded reaches this limit, no more characters are read, so the rest of a long
            // input has no effect on the result.
            if (encoded >= 177917621779460413L)
                break;
        }
        // For example "ab" gives 1 × 37 + 2 = 39, while "a_" gives 37, which is divided down to 1,
        // the same as "a"; an empty sequence returns 0.
        while (encoded % 37L == 0L && encoded != 0L)
            encoded /= 37L;
        return encoded;
    }

    // Eases the camera position, pitch and yaw towards their targets; a speed of 100 or more snaps the position
    static final void updateCameraPosition(int i) {
        int fpTileX = 256 + ActionKind.sceneX * -1115262464;
        int fpTileZ = -1240858112 * ActionKind.sharedTick + 256;
        // The target height is the tile height at the target point minus cameraHeightOffset.
        int fpY = client.getTileHeight(fpTileX, fpTileZ, client.currentLevel * -571219077)
                - client.cameraHeightOffset * -880430523;
        if (client.cameraMoveSpeed * -2020907897 >= 100) {
            client.cameraPosX = -1743624448 + ActionKind.sceneX * 1696325120;
            ScriptHandler.counter = -554475008 * ActionKind.sharedTick - 318459648;
            RegionBounds.cachedValue = (client.getTileHeight(client.cameraPosX * 1939794263,
                    ScriptHandler.counter * -2054503343, client.currentLevel * -571219077)
                    - client.cameraHeightOffset * -880430523) * 1136654461;
        } else {
            // Each axis moves by speed × gap / 1000 plus a fixed step from
            // SpotAnimationManager.activeCount, then is clamped so it cannot pass the target; with
            // speed 50 and a gap of 400 the move is 20 plus that step.
            if (client.cameraPosX * 1939794263 < fpTileX) {
                client.cameraPosX += 1972900455 * ((fpTileX - client.cameraPosX * 1939794263)
                        * (-2020907897 * client.cameraMoveSpeed) / 1000 + 24517429 * SpotAnimationManager.activeCount);
                if (1939794263 * client.cameraPosX > fpTileX)
                    client.cameraPosX = fpTileX * 1972900455;
            }
            if (client.cameraPosX * 1939794263 > fpTileX) {
                client.cameraPosX -= 1972900455 * (-2020907897 * client.cameraMoveSpeed
                        * (1939794263 * client.cameraPosX - fpTileX) / 1000 + 24517429 * SpotAnimationManager.activeCount);
                if (client.cameraPosX * 1939794263 < fpTileX)
                    client.cameraPosX = fpTileX * 1972900455;
            }
            // The height follows the same easing and clamp as X.
            if (RegionBounds.cachedValue * 2138259669 < fpY) {
                RegionBounds.cachedValue += ((fpY - 2138259669 * RegionBounds.cachedValue) * (client.cameraMoveSpeed * -2020907897)
                        / 1000 + SpotAnimationManager.activeCount * 24517429) * 1136654461;
                if (2138259669 * RegionBounds.cachedValue > fpY)
                    RegionBounds.cachedValue = fpY * 1136654461;
            }
            if (2138259669 * RegionBounds.cachedValue > fpY) {
                RegionBounds.cachedValue -= 1136654461 * (SpotAnimationManager.activeCount * 24517429
                        + -2020907897 * client.cameraMoveSpeed * (2138259669 * RegionBounds.cachedValue - fpY) / 1000);
                if (2138259669 * RegionBounds.cachedValue < fpY)
                    RegionBounds.cachedValue = 1136654461 * fpY;
            }
            // Z uses the same rule; the two opposite checks per axis cannot both move it, because
            // the first clamps at the target.
            if (ScriptHandler.counter * -2054503343 < fpTileZ) {
                ScriptHandler.counter += (-2020907897 * client.cameraMoveSpeed * (fpTileZ - -2054503343 * ScriptHandler.counter) / 1000
                        + 24517429 * SpotAnimationManager.activeCount) * 1911358641;
                if (-2054503343 * ScriptHandler.counter > fpTileZ)
                    ScriptHandler.counter = fpTileZ * 1911358641;
            }
            if (-2054503343 * ScriptHandler.counter > fpTileZ) {
                ScriptHandler.counter -= (-2020907897 * client.cameraMoveSpeed * (-2054503343 * ScriptHandler.counter - fpTileZ) / 1000
                        + 24517429 * SpotAnimationManager.activeCount) * 1911358641;
                if (-2054503343 * ScriptHandler.counter < fpTileZ)
                    ScriptHandler.counter = fpTileZ * 1911358641;
            }
        }
        // The desired pitch is held between these two values whatever the direction to the look
        // target.
        int minPitch = 1024;
        int maxPitch = 3072;
        int newX = 256 + -2037837312 * client.cameraLookX;
        int newY = 256 + client.cameraLookY * -1948560896;
        int newZ = client.getTileHeight(newX, newY, -571219077 * client.currentLevel) - OutgoingPacketType.instanceCount * 153895051;
        int dx = newX - 1939794263 * client.cameraPosX;
        int dy = newZ - 2138259669 * RegionBounds.cachedValue;
        int dz = newY - -2054503343 * ScriptHandler.counter;
        // The horizontal distance is cast to int before atan2, and the mask keeps the result in
        // 0..16383.
        int desiredPitch = (int) (Math.atan2(dy, (int) Math.sqrt(dx * dx + dz * dz)) * 2607.5945876176133) & 0x3fff;
        int desiredYaw = (int) (Math.atan2(dx, (double) dz) * -2607.5945876176133) & 0x3fff;
        if (desiredPitch < minPitch)
            desiredPitch = minPitch;
        if (desiredPitch > maxPitch)
            desiredPitch = maxPitch;
        // The gap is shifted right by 3, scaled, and the sum shifted back left, so with gap 800,
        // speed 100 and look step s the move is (10 + s) × 8.
        if (client.cameraPitchAngle * 1470492405 < desiredPitch) {
            client.cameraPitchAngle += -1876505251 * (client.cameraLookSpeed * -604848205
                    * (desiredPitch - 1470492405 * client.cameraPitchAngle >> 3) / 1000 + client.cameraLookStep * -1077096665 << 3);
            if (client.cameraPitchAngle * 1470492405 > desiredPitch)
                client.cameraPitchAngle = desiredPitch * -1876505251;
        }
        if (client.cameraPitchAngle * 1470492405 > desiredPitch) {
            client.cameraPitchAngle -= -1876505251 * ((client.cameraPitchAngle * 1470492405 - desiredPitch >> 3)
                    * (-604848205 * client.cameraLookSpeed) / 1000 + client.cameraLookStep * -1077096665 << 3);
            if (client.cameraPitchAngle * 1470492405 < desiredPitch)
                client.cameraPitchAngle = desiredPitch * -1876505251;
        }
        // Wraps the gap into -8192..8192 so yaw takes the shorter way: desired 100 and current
        // 16000 give -15900, which becomes 484.
        int yawDiff = desiredYaw - client.cameraYawAngle * 1738804155;
        if (yawDiff > 8192)
            yawDiff -= 16384;
        if (yawDiff < -8192)
            yawDiff += 16384;
        // Arithmetic shift: gaps of 1 to 7 give 0 and no move, while gaps of -1 to -7 give -1 and
        // still step.
        int yawStep = yawDiff >> 3;
        if (yawStep > 0) {
            client.cameraYawAngle += (client.cameraLookStep * -1077096665 + -604848205 * client.cameraLookSpeed * yawStep / 1000 << 3) * 2014904691;
            // The mask wraps yaw back into 0..16383 after the step.
            client.cameraYawAngle = (1738804155 * client.cameraYawAngle & 0x3fff) * 2014904691;
        }
        if (yawStep < 0) {
            client.cameraYawAngle -= 2014904691 * (client.cameraLookSpeed * -604848205 * -yawStep / 1000 + client.cameraLookStep * -1077096665 << 3);
            client.cameraYawAngle = (1738804155 * client.cameraYawAngle & 0x3fff) * 2014904691;
        }
        int offset = desiredYaw - client.cameraYawAngle * 1738804155;
        if (offset > 8192)
            offset -= 16384;
        if (offset < -8192)
            offset += 16384;
        // Snap to the target yaw once the step has overshot it
        if (offset < 0 && yawStep > 0 || offset > 0 && yawStep < 0) {
            client.cameraYawAngle = desiredYaw * 2014904691;
        }
        // Roll is reset to 0 on every call.
        client.cameraRoll = 0;
    }

    static final void applyTransformAndRelease(ScriptState state, byte b) throws EmptyException {
        state.intStackPointer -= 666577468;
        // Reads three consecutive slots from the lowered pointer as the vector's components.
        Vector3 maxPosition = Vector3.obtainFromComponents(state.intStack[699208815 * state.intStackPointer],
                state.intStack[699208815 * state.intStackPointer + 1],
                state.intStack[state.intStackPointer * 699208815 + 2]);
        SceneLoader.renderer.setMaxPosition(maxPosition, -971315315);
        // Recycled as soon as setMaxPosition returns, so the vector must not be used after this
        // line.
        maxPosition.recycle();
    }

    static final void renderSceneFromState(ScriptState state, byte b) {
        // Chooses altCursor while the state is paused and cursor otherwise; that frame's object
        // and frame set are then executed.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        WidgetScriptOps.execute(frame.currentObject, frame.frameSet, state, 1735507981);
    }

    /**
     * Any call to the constructor throws Error, so the class is used only through its static
     * members.
     */
    CameraHelper() throws Throwable {
        throw new Error();
    }
}
