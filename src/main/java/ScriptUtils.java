/**
 * Static helpers: a per-axis spring-like step that moves a position toward a target, script
 * handlers that pick a frame cursor or pop a widget reference from the int stack, and a routine
 * that paints an 8 by 128 grid of palette colours. Instantiating the class always throws, so it is
 * used only through its static members.
 */
public class ScriptUtils {

    ScriptUtils() throws Throwable {
        throw new Error();
    }

    public static BitmapFont font;

    /**
     * Advances position and velocity by one step of dt toward target, changing both in place.
     */
    public static void applySpringSteering(float dt, Vector3 position, Vector3 target, Vector3 velocity, Vector3 force, Vector3 maxSpeed, float maxForce, float mass, float damping, float snapDistance) {
        if (target.isEqualTo(position)) return;

        Vector3 delta = Vector3.difference(target, position);
        float distance = delta.length();

        // With a positive maxForce the acceleration is a scaled copy of force that grows with
        // distance: mass 2, distance 10 and maxForce 5 multiply each component by 4.
        if (maxForce > 0f) {
            Vector3 gain = Vector3.obtainCopy(force);
            gain.scale(mass * (distance / maxForce));
            force = gain;
        }

        // Jumps straight to the target and stops when force.y is infinite, position.y is NaN or
        // the target is farther than damping.
        if (Float.POSITIVE_INFINITY == force.y || Float.isNaN(position.y) || distance > damping) {
            position.setFrom(target);
            velocity.setZero();
        } else {
            Vector3 velAbs = Vector3.obtainCopy(velocity);
            velAbs.absolute();

            Vector3 deltaAbs = Vector3.obtainCopy(delta);
            deltaAbs.absolute();

            // distance needed to brake to a stop on each axis
            Vector3 overshoot = Vector3.multiplied(velAbs, Vector3.dividedComponents(velAbs, force));
            // Halving gives speed squared over twice the acceleration: speed 4 with force 2 needs
            // 4 units to stop.
            overshoot.scale(0.5f);

            Vector3 newVelocity = Vector3.obtainCopy(velocity);
            boolean overshooting = overshoot.y > deltaAbs.y;

            // If the axis cannot stop within the remaining gap, speed shrinks toward zero and is
            // clamped so it never changes sign; otherwise, while below the cap, it accelerates
            // toward the target and is clamped at the cap. The x and z axes below follow the same
            // rule independently.
            if (overshooting) {
                if (delta.y < 0) {
                    newVelocity.y += dt * force.y;
                    if (newVelocity.y > 0) {
                        newVelocity.y = 0;
                    }
                } else {
                    newVelocity.y -= dt * force.y;
                    if (newVelocity.y < 0) {
                        newVelocity.y = 0;
                    }
                }
            } else if (velAbs.y < maxSpeed.y) {
                if (delta.y < 0) {
                    newVelocity.y -= dt * force.y;
                    if (newVelocity.y < -maxSpeed.y) {
                        newVelocity.y = -maxSpeed.y;
                    }
                } else {
                    newVelocity.y += dt * force.y;
                    if (newVelocity.y > maxSpeed.y) {
                        newVelocity.y = maxSpeed.y;
                    }
                }
            }

            if (overshoot.x > deltaAbs.x) {
                if (delta.x < 0) {
                    newVelocity.x += dt * force.x;
                    if (newVelocity.x > 0) {
                        newVelocity.x = 0;
                    }
                } else {
                    newVelocity.x -= dt * force.x;
                    if (newVelocity.x < 0) {
                        newVelocity.x = 0;
                    }
                }
            } else if (velAbs.x < maxSpeed.x) {
                if (delta.x < 0) {
                    newVelocity.x -= dt * force.x;
                    if (newVelocity.x < -maxSpeed.x) {
                        newVelocity.x = -maxSpeed.x;
                    }
                } else {
                    newVelocity.x += dt * force.x;
                    if (newVelocity.x > maxSpeed.x) {
                        newVelocity.x = maxSpeed.x;
                    }
                }
            }

            if (overshoot.z > deltaAbs.z) {
                if (delta.z < 0) {
                    newVelocity.z += dt * force.z;
                    if (newVelocity.z > 0) {
                        newVelocity.z = 0;
                    }
                } else {
                    newVelocity.z -= dt * force.z;
                    if (newVelocity.z < 0) {
                        newVelocity.z = 0;
                    }
                }
            } else if (velAbs.z < maxSpeed.z) {
                if (delta.z < 0) {
                    newVelocity.z -= dt * force.z;
                    if (newVelocity.z < -maxSpeed.z) {
                        newVelocity.z = -maxSpeed.z;
                    }
                } else {
                    newVelocity.z += dt * force.z;
                    if (newVelocity.z > maxSpeed.z) {
                        newVelocity.z = maxSpeed.z;
                    }
                }
            }
            // Velocity moves toward the computed value through lerpAlt with factor 0.8 rather than
            // taking it outright.
            velocity.lerpAlt(newVelocity, 0.8f);
            // Snaps and stops once both distance and speed are below snapDistance; otherwise
            // position advances by velocity times dt.
            if (distance < snapDistance && velocity.length() < snapDistance) {
                position.setFrom(target);
                velocity.setZero();
            } else {
                Vector3 scaledVel = Vector3.scaled(velocity, dt);
                position.add(scaledVel);
            }
            velAbs.recycle();
            deltaAbs.recycle();
            newVelocity.recycle();
        }
    }

    static final void runMoveToTarget(ScriptState state, int dummy) {
        // While the state is paused, the alternate cursor supplies the object and frame set.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        ScreenMode.applyTextSimple(cursor.currentObject, cursor.frameSet, state, -1891138429);
    }

    static final void runFaceTarget(ScriptState state, int dummy) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        LookupTable.setTextCommand(cursor.currentObject, cursor.frameSet, state, -327470222);
    }

    static final void popTargetPosition(ObjectDef def, FrameSet frames, ScriptState state, byte dummy) {
        // Pops two entries; a pair of -1 values clears the parent, and any other pair sets it to
        // the matching widget child.
        state.intStackPointer -= -1814194914;
        int widgetId = state.intStack[state.intStackPointer * 699208815];
        int componentId = state.intStack[state.intStackPointer * 699208815 + 1];
        if (widgetId == -1 && -1 == componentId) {
            def.parent = null;
        } else {
            def.parent = ComponentLookup.getWidgetChild(widgetId, componentId, (byte) 98);
        }
    }

    static void drawTileMinimap(RenderToolkit ctx, final int x, final int y, ObjectDef def, int z, int dummy) {
        // Rows run from tileZ 7 down to 0 and columns from 127 down. The index packs tileX in bits
        // 0-6, tileZ in bits 7-9 and the low six bits of z from bit 10, so tileX 1, tileZ 2 and z
        // 3 give 3329.
        for (int tileZ = 7; tileZ >= 0; tileZ--) {
            for (int tileX = 127; tileX >= 0; tileX--) {
                int tileIndex = (tileX & 127) | (tileZ & 0x7) << 7 | (z & 0x3F) << 10;
                ChatFlags.clearPendingFlags(false, true, (short) -2077);
                int color = ColorPalette.rgbTableB[tileIndex];
                ColorPalette.clearCaches(false, true);
                // Each cell spans a 128th of the layout width and an eighth of its height, with
                // rows flipped so tileZ 7 is at the top. The extra pixel on w and h makes
                // neighbouring cells overlap, so truncation leaves no gaps.
                int left = (def.layoutWidth * 1520272877 * tileX) >> 7;
                int top = (def.layoutHeight * 1524635299 * (7 - tileZ)) >> 3;
                int w = (def.layoutWidth * 1520272877 >> 7) + 1;
                int h = (def.layoutHeight * 1524635299 >> 3) + 1;
                // Alpha is forced to full, so every colour is drawn opaque.
                ctx.fillRect(x + left, y + top, w,  h, 0xFF000000 | color, 0);
            }
        }
    }
}
