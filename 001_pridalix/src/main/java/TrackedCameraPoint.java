/**
 * Tracks a target position and keeps a separate current position and velocity for a camera. A NaN
 * x in currentPosition marks the point as not yet placed. The first setTarget or setTargetPacket
 * snaps current to target and zeroes velocity, and until then isReady and isLoaded report false.
 * setOpacity and setBrightness pass current, target and velocity to the controller's applyCameraB
 * together with a freshly built orientation. Within this class, currentPosition is written only by
 * that snap. Each draw override sets the same look-at matrix, from the controller's movement
 * position toward the current position, in a frame shifted by x and height with y flipped.
 */
public class TrackedCameraPoint extends CameraPoint {

    /**
     * NaN in all components from the constructor until a packet or buffer read fills it.
     */
    Vector3 targetPosition;
    Vector3 currentPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
    /**
     * Starts at zero and is zeroed again on the first snap.
     */
    Vector3 velocity;

    @Override
    public Vector3 getPosition(byte i) {
        // Returns the current position, not the target, and it is NaN before the first snap.
        return Vector3.obtainCopy(currentPosition);
    }

    public void setTarget(PositionUpdate packet, byte i) {
        // Packet fields are scaled by fixed per-axis multipliers. setTargetPacket uses the same
        // three constants, so the two must change together.
        targetPosition.x = -1737228039 * packet.x;
        targetPosition.y = -1085373881 * packet.y;
        targetPosition.z = packet.z * -871806723;
        // The first target snaps the current position to it.
        if (Float.isNaN(currentPosition.x)) {
            // Without this snap, current would stay NaN, isReady would stay false, and the look-at
            // target in every draw method would be NaN.
            currentPosition.setFrom(targetPosition);
            velocity.setZero();
        }
    }

    @Override
    public void setOpacity(float delta, int i) {
        // The live fields are passed rather than copies, so anything applyCameraB writes to them
        // persists in this point.
        cameraController.applyCameraB(false, delta, currentPosition,
                cameraController.buildOrientation(-665666004), targetPosition,
                velocity, (byte) -66);
    }

    @Override
    public void drawBatch(WorldState worldState, Matrix matrix, int x, int height,
                          float zoom) {
        // The eye is the controller's movement position, and the look-at point is the current
        // position. Both are taken through obtainCopy so the shifts below apply to those vectors.
        Vector3 positionCopy
                = Vector3.obtainCopy(cameraController.getMovementPosition(32852));
        // Both points get the same x and z shift and y sign flip. For example, (100, 5, 40) with x
        // 100 and height 40 becomes (0, -5, 0).
        positionCopy.x -= x;
        positionCopy.z -= height;
        positionCopy.y *= -1.0F;
        Vector3 currentPositionCopy = Vector3.obtainCopy(currentPosition);
        currentPositionCopy.x -= x;
        currentPositionCopy.z -= height;
        currentPositionCopy.y *= -1.0F;
        // The up vector is +y in the flipped frame.
        matrix.setLookAt(positionCopy.x, positionCopy.y, positionCopy.z,
                currentPositionCopy.x, currentPositionCopy.y,
                currentPositionCopy.z, 0.0F, 1.0F, 0.0F);
        // Both obtained vectors are recycled once the matrix is set, so neither may be used
        // afterward.
        positionCopy.recycle();
        currentPositionCopy.recycle();
    }

    @Override
    public void drawQuad(WorldState worldState, Matrix matrix, int x, int height,
                         float zoom, int i) {
        // Identical to drawBatch, and the zoom and i arguments are unused.
        Vector3 positionCopy
                = Vector3.obtainCopy(cameraController.getMovementPosition(32852));
        positionCopy.x -= x;
        positionCopy.z -= height;
        positionCopy.y *= -1.0F;
        Vector3 currentPositionCopy = Vector3.obtainCopy(currentPosition);
        currentPositionCopy.x -= x;
        currentPositionCopy.z -= height;
        currentPositionCopy.y *= -1.0F;
        matrix.setLookAt(positionCopy.x, positionCopy.y, positionCopy.z,
                currentPositionCopy.x, currentPositionCopy.y,
                currentPositionCopy.z, 0.0F, 1.0F, 0.0F);
        positionCopy.recycle();
        currentPositionCopy.recycle();
    }

    @Override
    public void setBrightness(float delta) {
        // Same call as setOpacity apart from the numeric arguments.
        cameraController.applyCameraB(false, delta, currentPosition,
                cameraController.buildOrientation(-934944845), targetPosition,
                velocity, (byte) -93);
    }

    @Override
    public void drawShadow(WorldState worldState, Matrix matrix, int x, int height,
                           float zoom) {
        // Same look-at construction as drawBatch.
        Vector3 positionCopy
                = Vector3.obtainCopy((cameraController
                .getMovementPosition
                (32852)));
        positionCopy.x -= x;
        positionCopy.z -= height;
        positionCopy.y *= -1.0F;
        Vector3 currentPositionCopy = Vector3.obtainCopy(currentPosition);
        currentPositionCopy.x -= x;
        currentPositionCopy.z -= height;
        currentPositionCopy.y *= -1.0F;
        matrix.setLookAt(positionCopy.x, positionCopy.y, positionCopy.z,
                currentPositionCopy.x, currentPositionCopy.y,
                currentPositionCopy.z, 0.0F, 1.0F, 0.0F);
        positionCopy.recycle();
        currentPositionCopy.recycle();
    }

    public TrackedCameraPoint(CameraBase controller) {
        super(controller);
        targetPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
        velocity = new Vector3();
    }

    @Override
    public void bindTexture(PacketBuffer buffer, int i) {
        // Writes only the target and never snaps currentPosition, so a point fed only this way
        // stays unready.
        targetPosition.readFrom(buffer);
    }

    @Override
    public boolean isReady(int i) {
        // Only x is tested because the snap sets all three components together.
        return !Float.isNaN(currentPosition.x);
    }

    @Override
    public boolean isLoaded() {
        return !Float.isNaN(currentPosition.x);
    }

    @Override
    public Vector3 getSegmentPosition() {
        return Vector3.obtainCopy(currentPosition);
    }

    @Override
    public Vector3 getCurvePosition() {
        return Vector3.obtainCopy(currentPosition);
    }

    @Override
    public Vector3 getPositionNow() {
        // Returns the target, whereas getPosition returns the current position.
        return Vector3.obtainCopy(targetPosition);
    }

    @Override
    public void readTarget(PacketBuffer buffer) {
        targetPosition.readFrom(buffer);
    }

    @Override
    public void drawOverlay(WorldState worldState, Matrix matrix, int x,
                            int height, float zoom) {
        // Same look-at construction as drawBatch.
        Vector3 positionCopy
                = Vector3.obtainCopy((cameraController
                .getMovementPosition
                (32852)));
        positionCopy.x -= x;
        positionCopy.z -= height;
        positionCopy.y *= -1.0F;
        Vector3 currentPositionCopy
                = (Vector3.obtainCopy(currentPosition));
        currentPositionCopy.x -= x;
        currentPositionCopy.z -= height;
        currentPositionCopy.y *= -1.0F;
        matrix.setLookAt(positionCopy.x, positionCopy.y, positionCopy.z,
                currentPositionCopy.x, currentPositionCopy.y,
                currentPositionCopy.z, 0.0F, 1.0F, 0.0F);
        positionCopy.recycle();
        currentPositionCopy.recycle();
    }

    @Override
    public Vector3 getPositionAt(int i) {
        return Vector3.obtainCopy(targetPosition);
    }

    public void setTargetPacket(PositionUpdate packet) {
        // Same as setTarget without the byte argument.
        targetPosition.x = -1737228039 * packet.x;
        targetPosition.y = -1085373881 * packet.y;
        targetPosition.z = packet.z * -871806723;
        if (Float.isNaN(currentPosition.x)) {
            currentPosition.setFrom(targetPosition);
            velocity.setZero();
        }
    }

    @Override
    public void drawOutline(WorldState worldState, Matrix matrix, int x,
                            int height, float zoom) {
        // Same look-at construction as drawBatch.
        Vector3 positionCopy
                = Vector3.obtainCopy((cameraController
                .getMovementPosition
                (32852)));
        positionCopy.x -= x;
        positionCopy.z -= height;
        positionCopy.y *= -1.0F;
        Vector3 currentPositionCopy
                = Vector3.obtainCopy(currentPosition);
        currentPositionCopy.x -= x;
        currentPositionCopy.z -= height;
        currentPositionCopy.y *= -1.0F;
        matrix.setLookAt(positionCopy.x, positionCopy.y, positionCopy.z,
                currentPositionCopy.x, currentPositionCopy.y,
                currentPositionCopy.z, 0.0F, 1.0F, 0.0F);
        positionCopy.recycle();
        currentPositionCopy.recycle();
    }
}
