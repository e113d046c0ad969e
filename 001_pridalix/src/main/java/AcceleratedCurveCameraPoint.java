/**
 * Computes a new camera speed along a curve using an accelerate, cruise and brake profile. Five
 * interpolation overrides share one rule. Each takes the total distance, the current speed and a
 * time step, reads the distance already covered from the inherited elapsed field, and returns the
 * updated speed. The acceleration rate and the speed cap are read from the camera controller on
 * every call, as vector lengths from getMinBounds and getCameraOffset. The key-reading and
 * segment-stepping overrides are empty, so this point reads no keys.
 */
public class AcceleratedCurveCameraPoint extends CurveCameraPoint {

    /**
     * Empty because this class declares no segment index of its own to step back.
     */
    @Override
    void decrementSegmentIndex() {
        /* empty */
    }

    public AcceleratedCurveCameraPoint(CameraController2 controller) {
        super(controller);
    }

    /**
     * Empty for the same reason, and the byte argument is unused.
     */
    @Override
    void decrementSegment(byte i) {
        /* empty */
    }

    /**
     * Consumes nothing from the buffer, unlike InterpolatedCurveCameraPoint, which reads a start
     * and end float per key here.
     */
    @Override
    void readKeysIndexed(PacketBuffer buffer, int count, int i) {
        /* empty */
    }

    // Slows down once the stopping distance exceeds what remains, otherwise speeds up to the limit.
    @Override
    float interpolateValue(float distance, float speed, float delta, byte i) {
        // Distance still to cover. It goes negative once elapsed passes distance, and then any
        // positive stopping distance forces braking.
        float remaining = distance - elapsed;
        // An infinite x on the rate vector means there is no ramp, and speed jumps straight to the
        // cap from getCameraOffset.
        if (cameraController.getMinBounds(116618270).x
                == Float.POSITIVE_INFINITY)
            speed = cameraController.getCameraOffset(1879712256).lengthAltOne();
        else {
            // Time needed to brake from the current speed to zero at the controller's rate, t = v
            // / a.
            float stopTime = (speed / cameraController.getMinBounds(-120141352)
                    .lengthAltOne());
            // Braking distance v / 2 * t, which equals v squared over 2a. For speed 4 and rate 2,
            // t is 2 and the distance is 4, so with 3 units remaining the point brakes.
            float stopDistance = speed / 2.0F * stopTime;
            if (stopDistance > remaining) {
                // Braking lowers speed by rate times delta. With speed 4, rate 2 and delta 0.5 it
                // becomes 3, and a large delta is clamped so speed never turns negative.
                speed -= cameraController.getMinBounds(279450603).lengthAltOne()
                        * delta;
                if (speed < 0.0F)
                    speed = 0.0F;
            } else if (speed < (cameraController.getCameraOffset(-1304767022)
                    .lengthAltOne())) {
                // Below the cap with enough room to stop, speed rises by rate times delta. It is
                // then clamped so one large step cannot overshoot the cap. At the cap, speed is
                // left unchanged.
                speed += cameraController.getMinBounds(2086253559).lengthAltOne()
                        * delta;
                if (speed > (cameraController.getCameraOffset(1541228076)
                        .lengthAltOne()))
                    speed = (cameraController.getCameraOffset(988861320)
                            .lengthAltOne());
            }
        }
        // Only the new speed comes back, and elapsed is not advanced here.
        return speed;
    }

    @Override
    float interpolateValueAt(float distance, float speed, float delta) {
        // Same speed rule as interpolateValue, without the byte argument.
        float remaining = distance - elapsed;
        if (cameraController.getMinBounds(1657417306).x
                == Float.POSITIVE_INFINITY)
            speed = cameraController.getCameraOffset(668050604).lengthAltOne();
        else {
            float stopTime = (speed / cameraController.getMinBounds(-1038681536)
                    .lengthAltOne());
            float stopDistance = speed / 2.0F * stopTime;
            if (stopDistance > remaining) {
                speed -= cameraController.getMinBounds(-785585966).lengthAltOne()
                        * delta;
                if (speed < 0.0F)
                    speed = 0.0F;
            } else if (speed < (cameraController.getCameraOffset(-1528113099)
                    .lengthAltOne())) {
                speed += cameraController.getMinBounds(789871700).lengthAltOne()
                        * delta;
                if (speed > (cameraController.getCameraOffset(331812514)
                        .lengthAltOne()))
                    speed = (cameraController.getCameraOffset(-734263247)
                            .lengthAltOne());
            }
        }
        return speed;
    }

    @Override
    float interpolateCurrent(float distance, float speed, float delta) {
        // Same speed rule again. All five copies must be changed together to keep the profile
        // consistent.
        float remaining = distance - elapsed;
        if (cameraController.getMinBounds(823403172).x
                == Float.POSITIVE_INFINITY)
            speed = cameraController.getCameraOffset(1989124749).lengthAltOne();
        else {
            float stopTime = (speed / cameraController.getMinBounds(1229581499)
                    .lengthAltOne());
            float stopDistance = speed / 2.0F * stopTime;
            if (stopDistance > remaining) {
                speed -= cameraController.getMinBounds(7514197).lengthAltOne()
                        * delta;
                if (speed < 0.0F)
                    speed = 0.0F;
            } else if (speed < (cameraController.getCameraOffset(1906094363)
                    .lengthAltOne())) {
                speed += cameraController.getMinBounds(-1152890718).lengthAltOne()
                        * delta;
                if (speed > (cameraController.getCameraOffset(-2071952882)
                        .lengthAltOne()))
                    speed = (cameraController.getCameraOffset(537043699)
                            .lengthAltOne());
            }
        }
        return speed;
    }

    @Override
    void readKeys(PacketBuffer buffer, int count) {
        /* empty */
    }

    @Override
    float interpolateSegment(float distance, float speed, float delta) {
        // Same speed rule as interpolateValue.
        float remaining = distance - elapsed;
        if (cameraController.getMinBounds(-833200583).x
                == Float.POSITIVE_INFINITY)
            speed = cameraController.getCameraOffset(-680019002).lengthAltOne();
        else {
            float stopTime = (speed / cameraController.getMinBounds(565351986)
                    .lengthAltOne());
            float stopDistance = speed / 2.0F * stopTime;
            if (stopDistance > remaining) {
                speed -= cameraController.getMinBounds(185192273).lengthAltOne()
                        * delta;
                if (speed < 0.0F)
                    speed = 0.0F;
            } else if (speed < (cameraController.getCameraOffset(1579630372)
                    .lengthAltOne())) {
                speed += cameraController.getMinBounds(108643067).lengthAltOne()
                        * delta;
                if (speed > (cameraController.getCameraOffset(-896673989)
                        .lengthAltOne()))
                    speed = (cameraController.getCameraOffset(-1865703354)
                            .lengthAltOne());
            }
        }
        return speed;
    }

    @Override
    float interpolateFrame(float distance, float speed, float delta) {
        // Same speed rule as interpolateValue.
        float remaining = distance - elapsed;
        if (cameraController.getMinBounds(1436080252).x
                == Float.POSITIVE_INFINITY)
            speed = cameraController.getCameraOffset(2024252052).lengthAltOne();
        else {
            float stopTime = (speed / cameraController.getMinBounds(63913121)
                    .lengthAltOne());
            float stopDistance = speed / 2.0F * stopTime;
            if (stopDistance > remaining) {
                speed -= cameraController.getMinBounds(143194559).lengthAltOne()
                        * delta;
                if (speed < 0.0F)
                    speed = 0.0F;
            } else if (speed < (cameraController.getCameraOffset(-141101096)
                    .lengthAltOne())) {
                speed += cameraController.getMinBounds(-1961450570).lengthAltOne()
                        * delta;
                if (speed > (cameraController.getCameraOffset(1841264582)
                        .lengthAltOne()))
                    speed = (cameraController.getCameraOffset(448088264)
                            .lengthAltOne());
            }
        }
        return speed;
    }
}
