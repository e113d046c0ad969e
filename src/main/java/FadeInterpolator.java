/**
 * Computes a distance-based gain for a moving sound source and steps a spring-like motion toward a
 * target point, and also holds two small script helpers. The two falloff methods measure from the
 * Mover's region position to the manager's last position and write one gain into both slots of
 * values. applyCollisionResponse updates posA and velocity in place: on each axis it brakes when
 * the stopping distance exceeds the remaining gap and otherwise accelerates up to scale.
 * pushHitTestResult reuses the static projectedPoint buffer on every call.
 */
class FadeInterpolator implements FalloffEvaluator {

    /**
     * Supplies the reference position that distances are measured from. The constructor sets it
     * once.
     */
    SoundEmitterManager emitterManager;

    @Override
    public void evaluateFalloff(Object target, float[] values, Object[] context, int fadeType) {
        Mover motion = (Mover) target;
        Vector3 pos = motion.getRegion(-288464222);
        // The mover's current speed serves as the full-gain radius and its base speed as the
        // silent radius.
        float fadeIn = motion.getCurrentSpeed(-1850222853);
        float fadeOut = motion.getBaseSpeed(-2071972085);
        Vector3 diff = Vector3.difference(pos, emitterManager.getLastPositionB(1748308293));
        float alpha = 0.0F;
        // Gain is 1 within fadeIn, falls linearly in between and is 0 from fadeOut onward. With
        // fadeIn 10 and fadeOut 30, a distance of 20 gives 1 - 10/20 = 0.5, and a distance of 40
        // gives -0.5, which is clamped to 0.
        float len = diff.lengthAltOne();
        if (len >= fadeOut) {
            alpha = 0.0F;
        }
        if (len <= fadeIn) {
            alpha = 1.0F;
        } else {
            alpha = 1.0F - (len - fadeIn) * (1.0F / (fadeOut - fadeIn));
            if (alpha < 0.0 || alpha > 1.0) {
                alpha = Math.min(Math.max(alpha, 0.0F), 1.0F);
            }
        }
        // Both entries of values receive the same gain, so the caller must pass an array of at
        // least two.
        values[0] = alpha;
        values[1] = alpha;
    }

    public static ConnectionEndpoint socketConnection;
    static int[] projectedPoint = new int[3];

    public static void applyCollisionResponse(float half, Vector3 posA, Vector3 posB, Vector3 velocity,
            Vector3 force, Vector3 scale, float maxForce, float coeff, float maxVelocity, float stopAlt, int dummy) {
        // If the two positions are equal, nothing changes, including velocity.
        if (!posB.isEqualTo(posA)) {
            Vector3 stretch = Vector3.difference(posB, posA);
            float stretchLen = stretch.lengthAltOne();
            if (maxForce > 0.0F) {
                // force is replaced by a scaled copy, so the caller's vector is not modified. The
                // scale grows with the gap relative to maxForce.
                force = Vector3.obtainCopy(force);
                force.scale(coeff * (stretchLen / maxForce));
            }
            // If force.x is positive infinity, posA.x is NaN or the gap exceeds maxVelocity, the
            // else branch snaps posA to posB and zeroes velocity.
            if (Float.POSITIVE_INFINITY != force.x && !Float.isNaN(posA.x) && !(stretchLen > maxVelocity)) {
                Vector3 velMag = Vector3.obtainCopy(velocity);
                velMag.absolute();
                Vector3 ratio = Vector3.dividedComponents(velMag, force);
                // prod is v*v/(2F) on each axis, the distance needed to stop from speed v under
                // force F. For v = 4 and F = 2 it is 4, so a gap of 3 on that axis triggers
                // braking.
                Vector3 prod = Vector3.multiplied(velMag, ratio);
                prod.scale(0.5F);
                Vector3 newVel = Vector3.obtainCopy(velocity);
                Vector3 absStretch = Vector3.obtainCopy(stretch);
                absStretch.absolute();
                // Braking moves velocity toward zero by half * force and clamps at zero, so the
                // velocity never reverses. Otherwise, while speed is below scale, velocity grows
                // toward the target by the same step, clamped to ±scale. The y and z axes repeat
                // this logic.
                if (prod.x > absStretch.x) {
                    if (stretch.x < 0.0F) {
                        newVel.x += half * force.x;
                        if (newVel.x > 0.0F) {
                            newVel.x = 0.0F;
                        }
                    } else {
                        newVel.x -= half * force.x;
                        if (newVel.x < 0.0F) {
                            newVel.x = 0.0F;
                        }
                    }
                } else if (velMag.x < scale.x) {
                    if (stretch.x < 0.0F) {
                        newVel.x -= force.x * half;
                        if (newVel.x < -scale.x) {
                            newVel.x = -scale.x;
                        }
                    } else {
                        newVel.x += force.x * half;
                        if (newVel.x > scale.x) {
                            newVel.x = scale.x;
                        }
                    }
                }
                if (prod.y > absStretch.y) {
                    if (stretch.y < 0.0F) {
                        newVel.y += half * force.y;
                        if (newVel.y > 0.0F) {
                            newVel.y = 0.0F;
                        }
                    } else {
                        newVel.y -= half * force.y;
                        if (newVel.y < 0.0F) {
                            newVel.y = 0.0F;
                        }
                    }
                } else if (velMag.y < scale.y) {
                    if (stretch.y < 0.0F) {
                        newVel.y -= half * force.y;
                        if (newVel.y < -scale.y) {
                            newVel.y = -scale.y;
                        }
                    } else {
                        newVel.y += half * force.y;
                        if (newVel.y > scale.y) {
                            newVel.y = scale.y;
                        }
                    }
                }
                if (prod.z > absStretch.z) {
                    if (stretch.z < 0.0F) {
                        newVel.z += half * force.z;
                        if (newVel.z > 0.0F) {
                            newVel.z = 0.0F;
                        }
                    } else {
                        newVel.z -= half * force.z;
                        if (newVel.z < 0.0F) {
                            newVel.z = 0.0F;
                        }
                    }
                } else if (velMag.z < scale.z) {
                    if (stretch.z < 0.0F) {
                        newVel.z -= half * force.z;
                        if (newVel.z < -scale.z) {
                            newVel.z = -scale.z;
                        }
                    } else {
                        newVel.z += force.z * half;
                        if (newVel.z > scale.z) {
                            newVel.z = scale.z;
                        }
                    }
                }
                // The new velocity is blended in with factor 0.8 rather than taken outright, and
                // the stop test below uses the blended speed.
                velocity.lerp(newVel, 0.8F);
                // When both the gap and the speed fall under stopAlt, posA lands exactly on posB
                // and the motion ends. Otherwise posA moves by velocity scaled by half.
                if (stretchLen < stopAlt && velocity.lengthAltOne() < stopAlt) {
                    posA.setFrom(posB);
                    velocity.setZero();
                } else {
                    posA.add(Vector3.scaled(velocity, half));
                }
                velMag.recycle();
                newVel.recycle();
                absStretch.recycle();
            } else {
                posA.setFrom(posB);
                velocity.setZero();
            }
        }
    }

    @Override
    public void evaluateFalloffUnseeded(Object target, float[] values, Object[] context) {
        Mover motion = (Mover) target;
        Vector3 pos = motion.getRegion(-279239647);
        float fadeIn = motion.getCurrentSpeed(-1850222853);
        float fadeOut = motion.getBaseSpeed(-2071972085);
        Vector3 diff = Vector3.difference(pos, emitterManager.getLastPositionB(-58065572));
        float alpha = 0.0F;
        float len = diff.lengthAltOne();
        if (len >= fadeOut) {
            alpha = 0.0F;
        }
        if (len <= fadeIn) {
            alpha = 1.0F;
        } else {
            alpha = 1.0F - (len - fadeIn) * (1.0F / (fadeOut - fadeIn));
            if (alpha < 0.0 || alpha > 1.0) {
                alpha = Math.min(Math.max(alpha, 0.0F), 1.0F);
            }
        }
        values[0] = alpha;
        values[1] = alpha;
    }

    static boolean isSettingEnabled(int i) {
        // The result comes directly from MarkupText.checkRegionFlag over
        // ConfigHolder.objectBank.listA.
        return MarkupText.checkRegionFlag(ConfigHolder.objectBank.listA, 456826574);
    }

    FadeInterpolator(SoundEmitterManager manager) {
        emitterManager = manager;
    }

    static final void pushHitTestResult(ScriptState state, byte i) {
        // Always pushes exactly two ints: projectedPoint[1] then projectedPoint[2] on a hit, or -1
        // twice when there is no selected target or the test fails.
        GroundOverlay hit = MinimapController.getSelectedTarget();
        if (hit != null) {
            // The test point is the origin shifted by two loaded offsets. tryPaintEdgeC writes its
            // result into the shared projectedPoint array, whose slot 0 is never pushed.
            boolean didHit = hit.tryPaintEdgeC(-313088529 * RsaHandshakeReader.loadStatus + CameraOffsetHolder.originX,
                    -1888241149 * RequirementCondition.sharedCounter + CameraOffsetHolder.originY, projectedPoint,
                    (byte) 8);
            if (didHit) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = projectedPoint[1];
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = projectedPoint[2];
            } else {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            }
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        }
    }
}
