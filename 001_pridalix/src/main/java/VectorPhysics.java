/*
 * Drains queued input events onto the canvas, steps a position toward a target with per-axis
 * braking and speed limits, and runs two script steps on a ScriptState. Draining holds the queue's
 * lock throughout, reads the canvas screen location once, recycles events it cannot place and
 * dispatches in-bounds ones by their code. The spring step rotates the remaining offset into a
 * local frame, picks brake or accelerate per axis, maps the result back through rotated axes,
 * blends it into the caller's velocity and then advances the position.
 */
import java.awt.Point;

public class VectorPhysics {

    public static final int value13 = 13;

    public static final int value4 = 4;

    public static final int value10 = 10;

    public static final int value6 = 6;

    public static final int value23 = 23;

    public static final int value9 = 9;

    public static final int value11 = 11;

    public static final int value29 = 29;

    public static final int value16 = 16;

    public static final int value15 = 15;

    public static final int value19 = 19;

    public static final int value22 = 22;

    public static final int value27 = 27;

    public static final int value5 = 5;

    public static final int value26 = 26;

    public static final int value14 = 14;

    public static final int value7 = 7;

    public static final int value8 = 8;

    public static final int value2 = 2;

    public static final int value20 = 20;

    public static final int value28 = 28;

    public static final int value24 = 24;

    public static final int value17 = 17;

    public static final int value25 = 25;

    public static final int value1 = 1;

    public static final int value3 = 3;

    public static ArchiveCache archive;

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    VectorPhysics() throws Throwable {
        throw new Error();
    }

    static void processPendingEvents(int unused) {
        // Synchronizing on the queue for the whole loop stops other code that locks the same queue
        // from touching it mid-drain.
        synchronized (ClientEventSync.queue) {
            Point point;
            // The screen location is read once per call; when the canvas is not showing it stays
            // null and every event polled in this pass is recycled.
            if (ArchiveCache.canvas.isShowing()) {
                point = ArchiveCache.canvas.getLocationOnScreen();
            } else {
                point = null;
            }
            QueuedInputEvent event;
            for (; ; ) {
                event = (QueuedInputEvent) ClientEventSync.queue.poll();
                if (event == null) {
                    break;
                }

                // Events that cannot be mapped onto the visible canvas are recycled.
                if (point == null || !ArchiveCache.canvas.isShowing() || !LookupEnum.flag) {
                    event.recycleAt(1685368306);
                    continue;
                }
                // The event is adjusted by the canvas screen location before its coordinates are
                // compared with the canvas size.
                event.moveBy(point, -1828614627);
                // An event reaches a handler only when isPressEventByte is false and both
                // coordinates lie from 0 up to, but not including, the scaled canvas width and
                // height.
                if (!event.isPressEventByte((byte) 0) && event.getXAt(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331 && event.getYAt(-1293909788) < 1311449751 * CacheFileHolder.canvasHeight && event.getXAt(-934034603) >= 0 && event.getYAt(-1091933328) >= 0) {
                    int code = event.getCodeAt(-971305238);
                    // Code -1 goes to handleUnmapped; any other code reaches handleMapped only if
                    // isValidMode accepts it, and the rest are dropped.
                    if (event.getCodeAt(-971305238) == -1) {
                        ClientEventSync.handler.handleUnmapped(event, 1940452749);
                    } else if (SessionUtil.isValidMode(code, (byte) -22)) {
                        ClientEventSync.handler.handleMapped(event, (byte) 31);
                    }
                }
            }
        }
    }

    /**
     * Advances one step of length dt and does nothing when target already equals position;
     * acceleration and maxSpeed are per axis of the local frame, and position and velocity are
     * updated through their own methods.
     */
    public static void updateSpringPhysics(float dt, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationFactor, float maxDistance, float minDistance, int unused) {
        if (!target.isEqualTo(position)) {
            Vector3 origin = Vector3.obtainFromComponentsAlt((float) 0, (float) 0, (float) 0);
            // The target-minus-position offset is rotated by the quaternion so the per-axis tests
            // below run in that local frame; subtracting the zero origin leaves it unchanged.
            Vector3 localTarget = Vector3.obtainCopy(Vector3.difference(target, position));
            localTarget.rotateByQuaternion(rotation);
            Vector3 offset = Vector3.difference(localTarget, origin);
            float distance = offset.lengthAltOne();
            // With a positive referenceDistance the acceleration grows with distance, on the
            // vector from obtainCopy: distance 10, referenceDistance 5 and accelerationFactor 2
            // give 10 / 5 * 2 = 4 times the given acceleration; zero or negative skips the
            // scaling.
            if (referenceDistance > (float) 0) {
                acceleration = Vector3.obtainCopy(acceleration);
                acceleration.scale(distance / referenceDistance * accelerationFactor);
            }

            // Infinite acceleration.y, a NaN position.y or a distance outside minDistance to
            // maxDistance sends the step to the else branch, which snaps position to target and
            // zeroes velocity.
            if (acceleration.y != Float.POSITIVE_INFINITY && !Float.isNaN(position.y) && !(distance > maxDistance) && !(distance < minDistance)) {
                // Applying the conjugated rotation to the three unit axes gives the local axes in
                // the outer frame, used to move velocity into and out of the local frame.
                rotation.conjugate();
                Vector3 axisX = Vector3.obtainFromComponentsAlt(1.0f, (float) 0, (float) 0);
                Vector3 axisY = Vector3.obtainFromComponentsAlt((float) 0, 1.0f, (float) 0);
                Vector3 axisZ = Vector3.obtainFromComponentsAlt((float) 0, (float) 0, 1.0f);
                axisX.rotateByQuaternion(rotation);
                axisY.rotateByQuaternion(rotation);
                axisZ.rotateByQuaternion(rotation);
                Vector3 localVelocity = Vector3.obtainFromComponentsAlt(Vector3.dotOf(axisX, velocity), Vector3.dotOf(axisY, velocity), Vector3.dotOf(axisZ, velocity));
                Vector3 absVelocity = Vector3.obtainCopy(localVelocity);
                absVelocity.absolute();
                // v^2 / (2a): distance needed to come to a stop on each axis
                Vector3 stoppingDistance = Vector3.dividedComponents(Vector3.multiplied(absVelocity, absVelocity), Vector3.scaled(acceleration, 2.0F));
                Vector3 absOffset = Vector3.obtainCopy(offset);
                absOffset.absolute();
                Vector3 newVelocity = Vector3.obtainCopy(localVelocity);
                // Brake when the stopping distance exceeds the remaining offset, otherwise accelerate up to the speed limit.
                if (stoppingDistance.y > absOffset.y) {
                    // Example: local speed 4 and acceleration 2 give a stopping distance of 16 / 4
                    // = 4; with 3 left on this axis it brakes by acceleration times dt, clamped at
                    // zero so braking never reverses direction.
                    if (offset.y < (float) 0) {
                        newVelocity.y += dt * acceleration.y;
                        if (newVelocity.y > (float) 0) {
                            newVelocity.y = (float) 0;
                        }
                    } else {
                        newVelocity.y -= acceleration.y * dt;
                        if (newVelocity.y < (float) 0) {
                            newVelocity.y = (float) 0;
                        }
                    }
                } else if (absVelocity.y < maxSpeed.y) {
                    if (offset.y < (float) 0) {
                        newVelocity.y -= dt * acceleration.y;
                        if (newVelocity.y < -maxSpeed.y) {
                            newVelocity.y = -maxSpeed.y;
                        }
                    } else {
                        newVelocity.y += dt * acceleration.y;
                        if (newVelocity.y > maxSpeed.y) {
                            newVelocity.y = maxSpeed.y;
                        }
                    }
                }

                // The z and x axes follow the same brake-or-accelerate rule independently, each
                // with its own acceleration and limit.
                if (stoppingDistance.z > absOffset.z) {
                    if (offset.z < (float) 0) {
                        newVelocity.z += dt * acceleration.z;
                        if (newVelocity.z > (float) 0) {
                            newVelocity.z = (float) 0;
                        }
                    } else {
                        newVelocity.z -= acceleration.z * dt;
                        if (newVelocity.z < (float) 0) {
                            newVelocity.z = (float) 0;
                        }
                    }
                } else if (absVelocity.z < maxSpeed.z) {
                    if (offset.z < (float) 0) {
                        newVelocity.z -= dt * acceleration.z;
                        if (newVelocity.z < -maxSpeed.z) {
                            newVelocity.z = -maxSpeed.z;
                        }
                    } else {
                        newVelocity.z += dt * acceleration.z;
                        if (newVelocity.z > maxSpeed.z) {
                            newVelocity.z = maxSpeed.z;
                        }
                    }
                }

                if (stoppingDistance.x > absOffset.x) {
                    if (offset.x < (float) 0) {
                        newVelocity.x += acceleration.x * dt;
                        if (newVelocity.x > (float) 0) {
                            newVelocity.x = (float) 0;
                        }
                    } else {
                        newVelocity.x -= dt * acceleration.x;
                        if (newVelocity.x < (float) 0) {
                            newVelocity.x = (float) 0;
                        }
                    }
                } else if (absVelocity.x < maxSpeed.x) {
                    if (offset.x < (float) 0) {
                        newVelocity.x -= dt * acceleration.x;
                        if (newVelocity.x < -maxSpeed.x) {
                            newVelocity.x = -maxSpeed.x;
                        }
                    } else {
                        newVelocity.x += dt * acceleration.x;
                        if (newVelocity.x > maxSpeed.x) {
                            newVelocity.x = maxSpeed.x;
                        }
                    }
                }

                // Summing the local components along the rotated axes turns the new velocity back
                // into the outer frame.
                Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
                worldVelocity.addScaled(axisY, newVelocity.y);
                worldVelocity.addScaled(axisZ, newVelocity.z);
                // The caller's velocity is blended toward the new one with factor 0.8 rather than
                // replaced, and only then is position advanced by velocity times dt.
                velocity.lerp(worldVelocity, 0.8F);
                position.add(Vector3.scaled(velocity, dt));
                absVelocity.recycle();
                newVelocity.recycle();
                absOffset.recycle();
            } else {
                position.setFrom(target);
                velocity.setZero();
            }
        }
    }

    static final void incrementStackPointer(ScriptState state, int unused) {
        // Reads intStack at index priority * -630397633, multiplies that value by -829191489 and
        // adds it to counter; products wrap on int overflow, and an index outside the stack throws
        // ArrayIndexOutOfBoundsException.
        state.counter += state.intStack[state.priority * -630397633] * -829191489;
    }

    static final void executeScriptCall(ScriptState state, int unused) {
        FrameCursor frame;
        // The paused flag alone decides which frame supplies the definition and context.
        if (state.paused) {
            frame = state.altCursor;
        } else {
            frame = state.cursor;
        }
        ObjectDef definition = frame.currentObject;
        FrameSet context = frame.frameSet;
        // Definition and context come from the same chosen frame, so they are never mixed across
        // the two cursors.
        LocDefinitionLoader.handleStringCommand(definition, context, state, (byte) -127);
    }
}
