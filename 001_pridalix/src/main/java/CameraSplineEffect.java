/**
 * Holds two spline indices and four camera parameters read from a packet. Each play variant starts
 * the spline at layerA with argument 0 and the one at layerB with 1. It then zeroes the camera
 * timer and elapsed count, copies zoom, angle, fade time and speed into client camera fields, sets
 * the camera mode and CameraPositionEffect.activeTarget to fixed constants, calls
 * SceneRegion.updateCameraFromSpline and flags the camera as updated. The three variants are
 * identical apart from the trailing arguments to start. Two static helpers are attached: building
 * five index-prefixed labels, and detaching an actor's controller node.
 */
public class CameraSplineEffect extends ClientEffect
{
    int fadeTime;
    int layerB;
    int zoom;
    int speed;
    int angle;
    int layerA;
    
    @Override
    public void playTertiary() {
        // Both indices must fall within ActorStep.splines; a larger packet value makes the array
        // access throw.
        ActorStep.splines[layerA * -795423755].start(0, -241706275);
        ActorStep.splines[-199191153 * layerB].start(1, 1470147053);
        // Both counters are zeroed before updateCameraFromSpline runs, so that call sees fresh
        // values rather than ones left by an earlier effect.
        client.cameraTimer = 0;
        client.cameraPitchOffset = -1078501495 * zoom;
        client.cameraElapsed = 0;
        client.cameraAngle = angle * -100087597;
        client.cameraFadeTime = -31869699 * fadeTime;
        client.cameraMode = -1997281773;
        client.cameraSpeed = speed * 1105906055;
        // This writes the static shared with CameraPositionEffect, and every variant sets it to
        // the same constant.
        CameraPositionEffect.activeTarget = 1447014059;
        SceneRegion.updateCameraFromSpline(1886801939);
        client.cameraUpdated = true;
    }
    
    @Override
    public void play(final int unused) {
        ActorStep.splines[layerA * -795423755].start(0, 964671585);
        ActorStep.splines[-199191153 * layerB].start(1, 1963304963);
        client.cameraTimer = 0;
        client.cameraPitchOffset = -1078501495 * zoom;
        client.cameraElapsed = 0;
        client.cameraAngle = angle * -100087597;
        client.cameraFadeTime = -31869699 * fadeTime;
        client.cameraMode = -1997281773;
        client.cameraSpeed = speed * 1105906055;
        CameraPositionEffect.activeTarget = 1447014059;
        SceneRegion.updateCameraFromSpline(1886801939);
        client.cameraUpdated = true;
    }
    
	@Override
	public void playSecondary() {
		ActorStep.splines[layerA * -795423755].start(0, -2086383210);
        ActorStep.splines[-199191153 * layerB].start(1, 1188373001);
        client.cameraTimer = 0;
        client.cameraPitchOffset = -1078501495 * zoom;
        client.cameraElapsed = 0;
        client.cameraAngle = angle * -100087597;
        client.cameraFadeTime = -31869699 * fadeTime;
        client.cameraMode = -1997281773;
        client.cameraSpeed = speed * 1105906055;
        CameraPositionEffect.activeTarget = 1447014059;
        SceneRegion.updateCameraFromSpline(1886801939);
        client.cameraUpdated = true;
	}
	    
    /**
     * Six unsigned shorts are read in the order layerA, layerB, zoom, speed, angle, fadeTime;
     * speed comes before angle on the wire.
     */
    CameraSplineEffect(final PacketBuffer buffer) {
        super(buffer);
        this.layerA = buffer.readUnsignedShort(-1992074176) * 445597789;
        this.layerB = buffer.readUnsignedShort(-1850634338) * 1178659183;
        this.zoom = buffer.readUnsignedShort(-2032620727) * -446795693;
        this.speed = buffer.readUnsignedShort(-1977690935) * 2104952285;
        this.angle = buffer.readUnsignedShort(-1646921483) * -2037270771;
        this.fadeTime = buffer.readUnsignedShort(-1376781005) * -854090517;
    }
    
    /**
     * Always returns a new five-element array in which entry i is i followed by a space, with the
     * input's i-th string appended when present; for example {"a", null, "b", null, null} gives "0
     * a", "1 ", "2 b", "3 ", "4 ".
     */
    static final String[] prefixIndices(final String[] array, final int unused) {
        final String[] result = new String[5];
        for (int i = 0; i < 5; ++i) {
            result[i] = i + " ";
            // A non-null array is read at indices 0–4, so it needs at least five elements or the
            // access throws; a null array yields only the bare prefixes.
            if (array != null && array[i] != null) {
                result[i] += array[i];
            }
        }
        return result;
    }
    
    public static void removeActorController(final ActorBase actor, final int unused) {
        // Matching uses reference equality, and the loop breaks at the first match, so any later
        // nodes for the same actor are left in the list.
        for (ActorControllerNode node = (ActorControllerNode)ActorControllerNode.active.first(-739597389); node != null; node = (ActorControllerNode)ActorControllerNode.active.next(38918221)) {
            if (actor == node.actor) {
                if (node.controller != null) {
                    // The fade-out starts before release, and the field is cleared afterward so
                    // the node no longer points at a released controller.
                    node.controller.beginFadeOut(100, -1516325787);
                    SpriteDrawer.controllers.release(node.controller, (byte)47);
                    node.controller = null;
                }
                // The node is unlinked even when it had no controller.
                node.unlink((byte)31);
                break;
            }
        }
    }
}
