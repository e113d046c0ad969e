/**
 * Computes a gain that falls from 1 to 0 as a source moves from an inner to an outer radius around
 * the owner's centre, and also holds static helpers for step-wise motion smoothing, a region flag
 * check and a script stack push. Both fade methods read the source's position and two radii from
 * an ActorMotionController and write the same gain into the first two slots of gains. applyDamping
 * moves a position toward a target one step per call, changing the caller's position and velocity
 * vectors in place.
 */
class CurveFadeEvaluator implements FadeEvaluator {

    /**
     * Supplies the centre both fade methods measure from; set by the constructor.
     */
    CurveOwner owner;
    public static ConnectionEndpoint endpoint;

    @Override
    public void evaluateFade(Object source, float[] gains, Object[] args, int flag) {
        // source must be an ActorMotionController or the cast throws ClassCastException; gains
        // needs at least two slots.
        ActorMotionController channel = (ActorMotionController) source;
        Vector3 position = channel.getTarget(-288464222);
        float innerRadius = channel.getProgress(-1850222853);
        // getProgress gives the inner radius, inside which gain is 1, and getSpeed gives the outer
        // radius, where gain reaches 0.
        float outerRadius = channel.getSpeed(-2071972085);
        Vector3 offset = Vector3.difference(position, this.owner.getCenter(1748308293));
        float gain = 0.0F;
        float distance = offset.length();
        if (distance >= outerRadius) {
            gain = 0.0F;
        }
        if (distance <= innerRadius) {
            gain = 1.0F;
        } else {
            // Linear falloff: inner 2, outer 6 and distance 4 give 1 - 2 * (1/4) = 0.5. At or past
            // the outer radius scaled is 0 or less and the clamp makes it 0, so the earlier zero
            // still holds after this branch replaces it.
            float scaled = 1.0F - (distance - innerRadius) * (1.0F / (outerRadius - innerRadius));
            // Clamp to [0, 1]; with equal radii the reciprocal is infinite, scaled becomes
            // negative infinity and ends as 0.
            if (scaled < 0.0D || scaled > 1.0D) {
                scaled = Math.min(Math.max(scaled, 0.0F), 1.0F);
            }

            gain = scaled;
        }

        gains[0] = gain;
        gains[1] = gain;
    }

    CurveFadeEvaluator(CurveOwner owner) {
        this.owner = owner;
    }

    @Override
    public void evaluateFadeDefault(Object source, float[] gains, Object[] args) {
        ActorMotionController channel = (ActorMotionController) source;
        Vector3 position = channel.getTarget(-279239647);
        float innerRadius = channel.getProgress(-1850222853);
        float outerRadius = channel.getSpeed(-2071972085);
        Vector3 offset = Vector3.difference(position, this.owner.getCenter(-58065572));
        float gain = 0.0F;
        float distance = offset.length();
        if (distance >= outerRadius) {
            gain = 0.0F;
        }
        if (distance <= innerRadius) {
            gain = 1.0F;
        } else {
            float scaled = 1.0F - (distance - innerRadius) * (1.0F / (outerRadius - innerRadius));
            if (scaled < 0.0D || scaled > 1.0D) {
                scaled = Math.min(Math.max(scaled, 0.0F), 1.0F);
            }

            gain = scaled;
        }

        gains[0] = gain;
        gains[1] = gain;
    }

    /**
     * Per axis, velocity either brakes toward zero or accelerates toward the target up to
     * maxSpeed, is blended into the current velocity, and then moves position.
     */
    public static void applyDamping(float delta, Vector3 position, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float snapDistance, int flag) {
        if (!target.isSameAs(position)) {
            Vector3 offset = Vector3.difference(target, position);
            float distance = offset.length();
            // Acceleration grows with distance: scale 2, distance 10 and referenceDistance 5 give
            // a factor of 4. The scaling is applied to the vector returned by obtainCopy, which
            // replaces the local acceleration.
            if (referenceDistance > 0.0F) {
                acceleration = Vector3.obtainCopy(acceleration);
                acceleration.scale(accelerationScale * (distance / referenceDistance));
            }

            // An infinite acceleration, a NaN position or a target beyond maxDistance skips
            // smoothing and jumps onto the target with zero velocity.
            if (Float.POSITIVE_INFINITY != acceleration.x && !Float.isNaN(position.x) && !(distance > maxDistance)) {
                Vector3 reversed = Vector3.obtainCopy(velocity);
                reversed.negate();
                // threshold chooses per axis: when it exceeds the negated offset the axis brakes,
                // otherwise it speeds up toward the target.
                Vector3 threshold = Vector3.sumOf(reversed, Vector3.crossOfAlt(reversed, acceleration));
                threshold.scale(0.5F);
                Vector3 newVelocity = Vector3.obtainCopy(velocity);
                Vector3 reversedOffset = Vector3.obtainCopy(offset);
                reversedOffset.negate();
                if (threshold.x > reversedOffset.x) {
                    // Braking clamps at zero so velocity does not change sign within one step.
                    if (offset.x < 0.0F) {
                        newVelocity.x += acceleration.x * delta;
                        if (newVelocity.x > 0.0F) {
                            newVelocity.x = 0.0F;
                        }
                    } else {
                        newVelocity.x -= acceleration.x * delta;
                        if (newVelocity.x < 0.0F) {
                            newVelocity.x = 0.0F;
                        }
                    }
                } else if (reversed.x < maxSpeed.x) {
                    if (offset.x < 0.0F) {
                        newVelocity.x -= acceleration.x * delta;
                        if (newVelocity.x < -maxSpeed.x) {
                            newVelocity.x = -maxSpeed.x;
                        }
                    } else {
                        newVelocity.x += acceleration.x * delta;
                        if (newVelocity.x > maxSpeed.x) {
                            newVelocity.x = maxSpeed.x;
                        }
                    }
                }

                // z and y repeat the x logic independently, so the block order does not change the
                // result.
                if (threshold.z > reversedOffset.z) {
                    if (offset.z < 0.0F) {
                        newVelocity.z += acceleration.z * delta;
                        if (newVelocity.z > 0.0F) {
                            newVelocity.z = 0.0F;
                        }
                    } else {
                        newVelocity.z -= acceleration.z * delta;
                        if (newVelocity.z < 0.0F) {
                            newVelocity.z = 0.0F;
                        }
                    }
                } else if (reversed.z < maxSpeed.z) {
                    if (offset.z < 0.0F) {
                        newVelocity.z -= acceleration.z * delta;
                        if (newVelocity.z < -maxSpeed.z) {
                            newVelocity.z = -maxSpeed.z;
                        }
                    } else {
                        newVelocity.z += acceleration.z * delta;
                        if (newVelocity.z > maxSpeed.z) {
                            newVelocity.z = maxSpeed.z;
                        }
                    }
                }

                if (threshold.y > reversedOffset.y) {
                    if (offset.y < 0.0F) {
                        newVelocity.y += acceleration.y * delta;
                        if (newVelocity.y > 0.0F) {
                            newVelocity.y = 0.0F;
                        }
                    } else {
                        newVelocity.y -= acceleration.y * delta;
                        if (newVelocity.y < 0.0F) {
                            newVelocity.y = 0.0F;
                        }
                    }
                } else if (reversed.y < maxSpeed.y) {
                    if (offset.y < 0.0F) {
                        newVelocity.y -= acceleration.y * delta;
                        if (newVelocity.y < -maxSpeed.y) {
                            newVelocity.y = -maxSpeed.y;
                        }
                    } else {
                        newVelocity.y += acceleration.y * delta;
                        if (newVelocity.y > maxSpeed.y) {
                            newVelocity.y = maxSpeed.y;
                        }
                    }
                }

                // Blend with factor 0.8 rather than taking newVelocity outright, softening changes
                // between steps.
                velocity.lerp(newVelocity, 0.800000011920929F);
                // close enough and slow enough: snap onto the target
                if (distance < snapDistance && velocity.length() < snapDistance) {
                    position.set(target);
                    velocity.setZero();
                } else {
                    position.assign(Vector3.scaled(velocity, delta));
                }

                // Hand back the obtainCopy temporaries; they must not be used afterwards.
                reversed.recycle();
                newVelocity.recycle();
                reversedOffset.recycle();
            } else {
                position.set(target);
                velocity.setZero();
            }
        }
    }

    /**
     * Depends only on ConfigHolder.configData.regionFlags; the flag argument is not read.
     */
    static boolean isSomeFlagSet(int flag) {
        return MarkupText.checkRegionFlag(ConfigHolder.configData.regionFlags, 456826574);
    }

    static final void pushSceneHit(ScriptState state, byte flag) {
        SceneTracer tracer = CacheFiles.getSharedInstance(1002708231);
        if (null != tracer) {
            // On success the tracer leaves its hit data in Counters.resultBuffer, whose elements 1
            // and 2 are pushed in that order.
            if (tracer.tryPaintEdgeC(-313088529 * RsaHandshakeReader.loadStatus + CameraOffsetHolder.offsetX, -1888241149 * RequirementCondition.sharedCounter + CameraOffsetHolder.offsetY, Counters.resultBuffer, (byte) 8)) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = Counters.resultBuffer[1];
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = Counters.resultBuffer[2];
            } else {
                // Each branch pushes exactly two ints, -1 for both when there is no tracer or no
                // hit, so the reading script always finds two values.
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            }
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        }

    }
}
