/**
 * Computes a two-value falloff for a Mover from its position and the last position reported by
 * curve. Both evaluate methods do the same math. When the distance reaches the agent's base speed
 * the level is zero. Otherwise the level is nonzero only if the target lies inside a width by
 * height box around the agent, and it grows with distance from the nearest box edge. A turn value
 * taken from the camera yaw and the offset direction then splits that level between result[0] and
 * result[1] with square-root weights. Two unrelated static helpers follow: one writes a
 * length-prefixed compressed string, the other reads an entry size from a cache.
 */
class SteeringBehaviour implements FalloffEvaluator {
    /**
     * Supplies the target position, read fresh through getLastPositionB on every evaluation.
     */
    SoundEmitterManager curve;
    static boolean enabled;
    // When set, ExtendedLocation.loadTexture opens archives without their cache index; nothing in the tree
    // sets it.
    static boolean cacheDisabled;
    static int steerCounter;
    static ArchiveCache archive;

    @Override
    public void evaluateFalloffUnseeded(Object object, float[] result, Object[] params) {
        Mover agent = (Mover) object;
        Vector3 position = agent.getRegion(-16950063);
        float pitch = agent.getCurrentSpeed(-1850222853);
        float fade = agent.getBaseSpeed(-2071972085);
        Vector3 target = curve.getLastPositionB(-258596285);
        Vector3 offset = Vector3.difference(position, target);
        float steer = 0.0F;
        // 8192 is the midpoint of the 0 to 16384 turn range, but side stays 0 when the offset is
        // zero, so result[0] gets the full steer and result[1] gets 0.
        int turn = 8192;
        float length = offset.length();
        float side = 0.0F;
        // The base speed acts as the cutoff distance; at or beyond it both outputs end up 0.
        if (length >= fade) {
            steer = 0.0F;
        } else {
            // params must hold two boxed Float values; anything else fails the cast with
            // ClassCastException.
            float width = (float)params[0];
            float height = (float)params[1];
            if (target.x > position.x - width / 2.0F && target.x < width / 2.0F + position.x && target.z > position.z - height / 2.0F && target.z < position.z + height / 2.0F) {
                float rightGap = Math.abs(target.x - (position.x + width / 2.0F));
                float leftGap = Math.abs(target.x - (position.x - width / 2.0F));
                float farGap = Math.abs(target.z - (height / 2.0F + position.z));
                float nearGap = Math.abs(target.z - (position.z - height / 2.0F));
                float fadeRange = fade - pitch;
                float gapX = Math.min(rightGap, leftGap);
                float gapZ = Math.min(farGap, nearGap);
                // Each axis gap is divided by fade minus pitch and clamped to 0..1, and the
                // smaller axis wins. For example, fade 10, pitch 2, gapX 4 and gapZ 2 give
                // min(0.5, 0.25) = 0.25.
                steer = Math.min(Math.min(Math.max(1.0F / fadeRange * gapX, 0.0F), 1.0F), Math.min(Math.max(1.0F / fadeRange * gapZ, 0.0F), 1.0F));
            }
            if (offset.x != 0.0F || offset.z != 0.0F) {
                // Camera mode 6 takes yaw from the renderer in radians and converts it, while
                // other modes use client.cameraYawAngle, which is subtracted without the radians
                // scale.
                if (6 == client.cameraModeSetting * 1415091209) {
                    float yaw = SceneLoader.renderer.getYaw((byte) 37);
                    if (offset.x != 0.0F || 0.0F != offset.z) {
                        // 2607.59... converts radians to 16384 units per full turn
                        int angle = (int) (2607.5945876176133 * (yaw * -1.0F)) - (int) (Math.atan2(offset.x, offset.z) * 2607.5945876176133) - 4096 & 0x3fff;
                        // Folds the wrapped 0..16383 angle into 0..8192, so turning left or right
                        // by the same amount gives the same value.
                        if (angle > 8192) {
                            angle = 16384 - angle;
                        }

                        int spread;
                        // spread grows linearly from 8192 at length 0 to 16384 at length 4096. For
                        // example, length 2048 gives 12288.
                        if (length <= 0.0F) {
                            spread = 8192;
                        } else if (length >= 4096.0F) {
                            spread = 16384;
                        } else {
                            spread = (int) (8192.0F + length * 8192.0F / 4096.0F);
                        }
                        // Near the agent, turn spans 4096..12288; from 4096 away it spans
                        // 0..16384. For example, spread 12288 and angle 4096 give 2048 + 6144 = 8192.
                        turn = (16384 - spread >> 1) + spread * angle / 8192;
                    }
                    // Multiplying by 1/16384 maps turn to side in 0..1; turn 8192 gives side 0.5,
                    // and both outputs become about 0.707 times steer.
                    side = turn * 6.1035156E-5F;
                } else {
                    // The same angle formula as the mode 6 branch, but the camera yaw comes from
                    // the client field instead of the renderer.
                    int angle = -(1738804155 * client.cameraYawAngle) - (int) (Math.atan2(offset.x, offset.z) * 2607.5945876176133) - 4096 & 0x3fff;
                    if (angle > 8192) {
                        angle = 16384 - angle;
                    }

                    int spread;
                    if (length <= 0.0F) {
                        spread = 8192;
                    } else if (length >= 4096.0F) {
                        spread = 16384;
                    } else {
                        spread = (int) (8192.0F * length / 4096.0F + 8192.0F);
                    }
                    turn = (16384 - spread >> 1) + spread * angle / 8192;
                    side = turn * 6.1035156E-5F;
                }
            }
        }
        // result[0] gets steer times sqrt(1 - side) and result[1] gets steer times sqrt(side), so
        // their squares always add up to steer squared.
        result[0] = (float) (turn < 0 ? steer : steer * Math.sqrt(1.0F - side));
        result[1] = (float) (turn < 0 ? -steer : steer * Math.sqrt(side));
    }

    @Override
    public void evaluateFalloff(Object object, float[] result, Object[] params, int ticks) {
        Mover agent = (Mover) object;
        // Repeats evaluateFalloffUnseeded step for step; only the byte and int arguments on the
        // getter calls differ.
        Vector3 position = agent.getRegion(-11044391);
        float pitch = agent.getCurrentSpeed(-1850222853);
        float fade = agent.getBaseSpeed(-2071972085);
        Vector3 target = curve.getLastPositionB(-1833348364);
        Vector3 offset = Vector3.difference(position, target);
        float steer = 0.0F;
        int turn = 8192;
        float length = offset.length();
        float side = 0.0F;
        if (length >= fade) {
            steer = 0.0F;
        } else {
            float width = (float)params[0];
            float height = (float)params[1];
            if (target.x > position.x - width / 2.0F && target.x < width / 2.0F + position.x && target.z > position.z - height / 2.0F && target.z < position.z + height / 2.0F) {
                float rightGap = Math.abs(target.x - (position.x + width / 2.0F));
                float leftGap = Math.abs(target.x - (position.x - width / 2.0F));
                float farGap = Math.abs(target.z - (height / 2.0F + position.z));
                float nearGap = Math.abs(target.z - (position.z - height / 2.0F));
                float fadeRange = fade - pitch;
                float gapX = Math.min(rightGap, leftGap);
                float gapZ = Math.min(farGap, nearGap);
                steer = Math.min(Math.min(Math.max(1.0F / fadeRange * gapX, 0.0F), 1.0F), Math.min(Math.max(1.0F / fadeRange * gapZ, 0.0F), 1.0F));
            }
            if (offset.x != 0.0F || offset.z != 0.0F) {
                if (6 == client.cameraModeSetting * 1415091209) {
                    float yaw = SceneLoader.renderer.getYaw((byte) 8);
                    if (offset.x != 0.0F || 0.0F != offset.z) {
                        int angle = (int) (2607.5945876176133 * (yaw * -1.0F)) - (int) (Math.atan2(offset.x, offset.z) * 2607.5945876176133) - 4096 & 0x3fff;
                        if (angle > 8192) {
                            angle = 16384 - angle;
                        }
                        int spread;
                        if (length <= 0.0F) {
                            spread = 8192;
                        } else if (length >= 4096.0F) {
                            spread = 16384;
                        } else {
                            spread = (int) (8192.0F + length * 8192.0F / 4096.0F);
                        }
                        turn = (16384 - spread >> 1) + spread * angle / 8192;
                    }
                    side = turn * 6.1035156E-5F;
                } else {
                    // Same non-mode-6 path as the unseeded method, using client.cameraYawAngle.
                    int angle = -(1738804155 * client.cameraYawAngle) - (int) (Math.atan2(offset.x, offset.z) * 2607.5945876176133) - 4096 & 0x3fff;
                    if (angle > 8192) {
                        angle = 16384 - angle;
                    }
                    int spread;
                    if (length <= 0.0F) {
                        spread = 8192;
                    } else if (length >= 4096.0F) {
                        spread = 16384;
                    } else {
                        spread = (int) (8192.0F * length / 4096.0F + 8192.0F);
                    }

                    turn = (16384 - spread >> 1) + spread * angle / 8192;
                    side = turn * 6.1035156E-5F;
                }
            }
        }
        result[0] = (float) (turn < 0 ? steer : steer * Math.sqrt(1.0F - side));
        result[1] = (float) (turn < 0 ? -steer : steer * Math.sqrt(side));
    }

    SteeringBehaviour(SoundEmitterManager curve) {
        this.curve = curve;
    }

    /**
     * Writes the uncompressed byte count, then the compressed bytes at the current position. It
     * returns how far buffer.position grew from before the count was written.
     */
    public static int putString(PacketBuffer buffer, String value, int offset) {
        int start = -1122588973 * buffer.position;
        // The string is turned into CP1252 bytes before its length is taken, so the prefix counts
        // encoded bytes, not chars.
        byte[] bytes = NamedHash.encodeCp1252(value, -782497096);
        // The prefix holds the raw byte count, which a reader needs to size its output before
        // decompressing.
        buffer.writeSmart(bytes.length, (byte) 0);
        // encodeBytes writes into buffer.data at the current position and returns the compressed
        // length, which moves the position past those bytes.
        buffer.position += StringCodec.byteEncoder.encodeBytes(bytes, 0, bytes.length, buffer.data, (-1122588973 * buffer.position), -322373059) * 416850267;
        // start and the end value are read through the same multiplier, so the difference covers
        // the prefix plus the compressed bytes.
        return -1122588973 * buffer.position - start;
    }

    public static int getCachedValue(int key, int unused) {
        // The lookup uses key as given; the second parameter plays no part in the result.
        EntryCache entry = (EntryCache) SceneObjectCache.entries.get(key);
        if (entry == null) {
            // An absent key gives 0, so callers cannot tell a missing entry from one whose size is
            // zero.
            return 0;
        }

        return entry.getSize(956953371);
    }
}
