/**
 * Holds one physics step plus small script opcode handlers. applyCollisionImpulse changes position
 * and velocity in place: it measures the offset to the target rotated by orientation and, when the
 * inverse mass, position and offset length allow, integrates velocity along rotated axes and
 * advances position; otherwise it snaps position to the target and zeroes velocity. Most handlers
 * take a ScriptState, use altCursor while paused and cursor otherwise, and hand the cursor's
 * object and frame set to other classes. The rest write client values into the int stack slot just
 * below the updated pointer.
 */
public class CollisionResponse {
    public static ArchiveCache archive;
    public static DefinitionLoader2 definitionLoader;

    public static void applyCollisionImpulse(float deltaTime, Vector3 position, Quaternion orientation, Vector3 target, Vector3 velocity, Vector3 inverseMass, float restitution, float maxSpeed, float minSpeed) {
        // Equal points need no motion, so velocity is returned untouched in this case.
        if (target.equalTo(position)) {
            return;
        }
        Vector3 origin = Vector3.obtainFromComponents(0.0F, 0.0F, 0.0F);
        Vector3 direction = Vector3.obtainCopy(Vector3.difference(target, position));
        direction.rotateByQuaternion(orientation);
        Vector3 offset = Vector3.difference(direction, origin);
        float f = offset.length();
        // The step runs only when the offset length f lies between minSpeed and maxSpeed
        // inclusive. An infinite x inverse mass, a NaN position x or an out-of-range offset takes
        // the snap branch instead.
        if (Float.POSITIVE_INFINITY != inverseMass.x && !Float.isNaN(position.x) && !(f > maxSpeed) && !(f < minSpeed)) {
            // Conjugating the orientation makes the three axes below rotate opposite to direction,
            // so the projected velocity and the offset are combined in one frame.
            orientation.conjugate();
            Vector3 axisX = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
            Vector3 axisY = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
            Vector3 axisZ = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
            axisX.rotateByQuaternion(orientation);
            axisY.rotateByQuaternion(orientation);
            axisZ.rotateByQuaternion(orientation);

            // velocity expressed along the rotated axes
            Vector3 localVelocity = Vector3.obtainCopy(Vector3.obtainFromComponents(Vector3.dotOfAlt(axisX, velocity), Vector3.dotOfAlt(axisY, velocity), Vector3.dotOfAlt(axisZ, velocity)));
            // Example: offset (2,0,0), inverse mass 3 on each axis and deltaTime 0.5 add 3 to the
            // local x velocity; restitution 0.9 then leaves 2.7.
            localVelocity.addScaled(Vector3.obtainFromComponents(offset.x * inverseMass.x, offset.y * inverseMass.y, offset.z * inverseMass.z), deltaTime);
            localVelocity.scale(restitution);
            // Rebuilds the world velocity from the scaled local components, and position is then
            // advanced with that new velocity.
            Vector3 newVelocity = Vector3.scaled(axisX, localVelocity.x);
            newVelocity.addScaled(axisY, localVelocity.y);
            newVelocity.addScaled(axisZ, localVelocity.z);
            velocity.set(newVelocity);
            position.add(Vector3.scaled(velocity, deltaTime));
        } else {
            position.set(target);
            velocity.setZero();
        }

    }

    CollisionResponse() throws Throwable {
        throw new Error();
    }

    static final void openBlockingTarget(ScriptState state, int i) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        Location.opSetFlagAndRefresh(cursor.currentObject, cursor.frameSet, state, (byte) -103);
    }

    static final void openNonModalTarget(ScriptState state, int i) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        ArraySorter2.runWidgetOp(cursor.currentObject, cursor.frameSet, false, 2, state, (byte) -73);
    }

    static final void pushClientPositions(ScriptState state, short s) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.chunkCount * 1109000701;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.cachedSize * -241150079;
    }

    static final void executeUiTargetAction(ScriptState state, int i) {
        int i2 = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        Mover.updateSceneCamera(AbstractInterfaceOverlay.getWidgetForId(i2, 790024675), PackedBitsChange.scriptContexts[i2 >> 16], state, (byte) 88);
    }

    static final void pushClientTick(ScriptState state, int i) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 377978797 * client.localPlayerIndex;
    }

}
