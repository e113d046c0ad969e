/**
 * Builds a positioned effect from a packet. The constructor reads an origin, a level height and a
 * plane and asks the shared curve owner to create a mover for it. The three action callbacks
 * advance that mover while it exists. setState, reset and cleanup each start a move with argument
 * 50, hand the mover back to the curve owner and clear the field, so later calls do nothing.
 * Static helpers reorder a frame's draw position, step an actor along its path while publishing
 * speed and direction through two shared fields, and push the local player's packed tile position
 * onto a script int stack.
 */
public class AmbientSoundAction extends ClientEffect {
    int originX;
    int originY;
    int levelHeight;
    int plane;
    /**
     * Null when creation returned nothing or after a teardown. Every method tests it first, so a
     * second teardown call, or a callback after teardown, does nothing.
     */
    Mover channel;

    @Override
    void setState(int i) {
        if (null != this.channel) {
            this.channel.beginMove(50, -1516325787);
            IndexedCache.curveOwner.registerSprite(channel, (byte) 95);
            // Dropping the reference after registering it back means the callbacks and the other
            // two teardown methods skip this mover from now on.
            this.channel = null;
        }
    }

    @Override
    public void onActionC(int i) {
        if (null != this.channel) {
            this.channel.advance((byte) 11);
        }
    }

    @Override
    void reset() {
        // Same teardown as setState, differing only in the tag byte passed to registerSprite.
        if (null != this.channel) {
            this.channel.beginMove(50, -1516325787);
            IndexedCache.curveOwner.registerSprite(channel, (byte) 60);
            this.channel = null;
        }
    }

    @Override
    public void onActionA() {
        if (null != this.channel) {
            this.channel.advance((byte) 67);
        }
    }

    AmbientSoundAction(PacketBuffer buffer) {
        super(buffer);
        // The read order is one unsigned short for x, then three unsigned bytes for y, the level
        // height and the plane. So y, unlike x, stays within 0 to 255.
        this.originX = 1995362283 * buffer.readUnsignedShort(-1098542602);
        this.originY = -1631971017 * buffer.readUnsignedByte((byte) -13);
        this.levelHeight = -1284195999 * buffer.readUnsignedByte((byte) -33);
        this.plane = 265765095 * buffer.readUnsignedByte((byte) -96);
        // Arguments go in as x, plane, y, then a mask from SlotKind.KIND_THREE, no target mode,
        // two zero floats, null and 0, then the level height. A null result leaves the effect with
        // no mover.
        this.channel = (IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, this, originX * -1241587517,
                plane * -355609897, originY * 525528199, SlotKind.KIND_THREE.getMaskChecked(2034568121),
                TargetMode.NONE, 0.0F, 0.0F, null, 0, -258102623 * levelHeight, false, 1705660355));
        // checkArrival is called only when a mover was actually created.
        if (null != this.channel)
            channel.checkArrival(-1419321889);
    }

    @Override
    void cleanup() {
        if (null != this.channel) {
            this.channel.beginMove(50, -1516325787);
            IndexedCache.curveOwner.registerSprite(channel, (byte) 125);
            this.channel = null;
        }
    }

    @Override
    public void onActionB() {
        if (null != this.channel) {
            this.channel.advance((byte) 97);
        }
    }

    // Moves the frame to the front of its parent's draw order, or of the group's top-level frames.
    static void bringToFront(FrameSet group, ObjectDef frame, int i) {
        // A null frame is ignored.
        if (null != frame) {
            // A childIndex of -1 marks a top-level frame, which the else branch handles against
            // the group's own frame array.
            if (-1 != -851493573 * frame.childIndex) {
                // parentId is masked to its low 16 bits to index the group's frames. A missing
                // parent leaves everything unchanged.
                ObjectDef parent = (group.frames[65535 & -758478775 * frame.parentId]);
                if (parent != null) {
                    // While drawOrder is still the same array as children, a fresh array is built
                    // so that reordering never touches children. For example, with children
                    // [A,B,C,D] and the frame C at index 2, the first copy fills slots 1 to 2 with
                    // A,B and the second fills slot 3 with D, giving [C,A,B,D].
                    if (parent.drawOrder == parent.children) {
                        parent.drawOrder = (new ObjectDef[parent.children.length]);
                        parent.drawOrder[0] = frame;
                        ArrayCopy.copyObjects(parent.children, 0, parent.drawOrder, 1,
                                frame.childIndex * -851493573);
                        ArrayCopy.copyObjects(parent.children, 1 + frame.childIndex * -851493573,
                                parent.drawOrder, frame.childIndex * -851493573 + 1,
                                parent.children.length - frame.childIndex * -851493573 - 1);
                    } else {
                        // drawOrder is already separate here, so it is searched for the frame. The
                        // first index entries are copied one slot up and the frame is written at
                        // slot 0. Entries after the frame keep their slots, and a frame that is
                        // not found changes nothing.
                        int index = 0;
                        ObjectDef[] order = parent.drawOrder;
                        while (index < order.length && order[index] != frame)
                            index++;
                        if (index >= order.length)
                            return;
                        ArrayCopy.copyObjects(order, 0, order, 1, index);
                        order[0] = frame;
                    }
                }
            } else {
                // The top-level case uses the same search-and-shift on the array returned by
                // getFramesForWrite.
                ObjectDef[] frames = group.getFramesForWrite((byte) -52);
                int index = 0;
                while (index < frames.length && frames[index] != frame)
                    index++;
                if (index >= frames.length)
                    return;
                ArrayCopy.copyObjects(frames, 0, frames, 1, index);
                frames[0] = frame;
            }
        }
    }

    // Advances the actor towards the last waypoint of its path and updates the movement state.
    static final void stepAlongPath(ActorBase actor, boolean instant, int i) {
        // The animation set supplies moveAcceleration, which chooses between the fixed steps and
        // the easing model further down.
        ActorAnimationSet sequence = actor.getAnimationFrameSet((byte) 8);
        // An empty path means standing still. The blocked counter is cleared, the shared speed is
        // set to STATIONARY and the direction mask to 0.
        if (-1338638973 * actor.pathLength == 0) {
            actor.blockedMoveTicks = 0;
            PacketQueue.sharedCounter = MoveSpeed.STATIONARY.id * -1535025127;
            NewsFetcher.instanceCount = 0;
        } else {
            // A running sequence that is not delayed can hold the actor in place. While
            // animStartPathLength is positive the primary anim value decides, otherwise the
            // secondary one. A value of 0 adjusts blockedMoveTicks, reports STATIONARY and returns
            // without moving.
            if (actor.animator.hasSequence((byte) 13)
                    && !actor.animator.isDelayed(-728134926)) {
                ModelDefinition animation = (actor.animator.getSequenceAlt(-1868923113));
                if (actor.animStartPathLength * 1727330225 > 0
                        && 0 == animation.primaryAnim * -1975992219) {
                    actor.blockedMoveTicks -= 147865925;
                    PacketQueue.sharedCounter = -1535025127 * MoveSpeed.STATIONARY.id;
                    NewsFetcher.instanceCount = 0;
                    return;
                }
                if (1727330225 * actor.animStartPathLength <= 0
                        && 0 == animation.secondaryAnim * -1289077173) {
                    actor.blockedMoveTicks -= 147865925;
                    PacketQueue.sharedCounter = -1535025127 * MoveSpeed.STATIONARY.id;
                    NewsFetcher.instanceCount = 0;
                    return;
                }
            }
            // Each equip slot whose animation frame is delayed is tested the same way, through the
            // sequence of its spot animation. Spot animations that do not loop, or that have no
            // sequence, never block.
            for (int index = 0; index < actor.equipSlots.length; index++) {
                if (-1 != -1859478401 * actor.equipSlots[index].animationId
                        && actor.equipSlots[index].animationFrame.isDelayed(-728134926)) {
                    SpotAnimType spotAnim = (CollisionMath.definitionLoader.loadDefinition((actor.equipSlots[index].animationId * -1859478401), (short) 128));
                    if (spotAnim.loops && -1 != spotAnim.sequenceId * -353193079) {
                        ModelDefinition animation = (AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121));
                        if (actor.animStartPathLength * 1727330225 > 0
                                && 0 == animation.primaryAnim * -1975992219) {
                            actor.blockedMoveTicks -= 147865925;
                            PacketQueue.sharedCounter = (-1535025127
                                    * MoveSpeed.STATIONARY.id);
                            NewsFetcher.instanceCount = 0;
                            return;
                        }
                        if (1727330225 * actor.animStartPathLength <= 0
                                && 0 == animation.secondaryAnim * -1289077173) {
                            actor.blockedMoveTicks -= 147865925;
                            PacketQueue.sharedCounter = (-1535025127
                                    * MoveSpeed.STATIONARY.id);
                            NewsFetcher.instanceCount = 0;
                            return;
                        }
                    }
                }
            }
            // Works on a pooled copy of the translation. Both movement branches below recycle it,
            // and the early returns above never obtain one.
            Vector3 position = Vector3.obtainCopy(actor.getTransform().translation);
            int currentX = (int) position.x;
            int currentZ = (int) position.z;
            // The target is the last path entry in world units: the tile times 512 plus getTypeId
            // times 256. For example, tile 3 with type id 1 gives 1536 + 256 = 1792.
            int targetX = ((actor.pathTileX[(actor.pathLength * -1338638973
                    - 1)]) * 512 + actor.getTypeId((byte) 64) * 256);
            int targetZ = ((actor.pathTileZ[(actor.pathLength * -1338638973
                    - 1)]) * 512 + actor.getTypeId((byte) 64) * 256);
            // The facing comes from the signs of the x and z offsets. Both targets larger gives
            // 10240, equal x with larger z gives 8192, and equal x and z makes no faceAngle call
            // at all.
            if (currentX < targetX) {
                if (currentZ < targetZ)
                    actor.faceAngle(10240, (byte) 1);
                else if (currentZ > targetZ)
                    actor.faceAngle(14336, (byte) 1);
                else
                    actor.faceAngle(12288, (byte) 1);
            } else if (currentX > targetX) {
                if (currentZ < targetZ)
                    actor.faceAngle(6144, (byte) 1);
                else if (currentZ > targetZ)
                    actor.faceAngle(2048, (byte) 1);
                else
                    actor.faceAngle(4096, (byte) 1);
            } else if (currentZ < targetZ)
                actor.faceAngle(8192, (byte) 1);
            else if (currentZ > targetZ)
                actor.faceAngle(0, (byte) 1);
            // The speed byte of the last waypoint later scales the step and becomes the reported
            // speed.
            byte speed = (actor.pathStepSpeeds[(actor.pathLength * -1338638973
                    - 1)]);
            // The distance test is strict, so an offset of exactly 1024 units (two tiles at 512
            // each) still walks instead of jumping.
            if (!instant
                    && (targetX - currentX > 1024 || targetX - currentX < -1024 || targetZ - currentZ > 1024
                            || targetZ - currentZ < -1024)) {
                // Too far away: jump straight to the waypoint.
                actor.setPosition(targetX, position.y, targetZ);
                // After the jump the yaw snaps to targetYaw and one path entry is consumed.
                // animStartPathLength counts down with it while positive.
                actor.setYawWithFlag(actor.targetYaw * -360609671, false, -923576767);
                actor.pathLength -= -1172375253;
                if (1727330225 * actor.animStartPathLength > 0)
                    actor.animStartPathLength -= -397348527;
                PacketQueue.sharedCounter = -1535025127 * MoveSpeed.STATIONARY.id;
                NewsFetcher.instanceCount = 0;
                position.recycle();
            } else {
                // The base step is 16 units. For smooth walkers it drops to 8 while the yaw
                // differs from targetYaw, there is no interaction target and the turn speed is
                // nonzero. The later path-length checks overwrite that value, so a path of 4 gives
                // 32 even while turning.
                int step = 16;
                boolean smooth = true;
                if (actor instanceof PlayerNpc)
                    smooth = (((PlayerNpc) actor).definition.walksSmoothly);
                if (smooth) {
                    if ((actor.targetYaw * -360609671
                            - -2060926475 * actor.yawInterp.position) != 0
                            && -1 == actor.interactTargetIndex * 441155267
                            && 0 != -632684351 * actor.yawTurnSpeed)
                        step = 8;
                    if (!instant && actor.pathLength * -1338638973 > 2)
                        step = 24;
                    if (!instant && actor.pathLength * -1338638973 > 3)
                        step = 32;
                } else {
                    // Walkers that are not smooth reach 24 and 32 one path entry earlier than
                    // smooth walkers do.
                    if (!instant && actor.pathLength * -1338638973 > 1)
                        step = 24;
                    if (!instant && actor.pathLength * -1338638973 > 2)
                        step = 32;
                }
                // A positive blocked counter with more than one entry left forces a step of 32 and
                // adjusts the counter.
                if (actor.blockedMoveTicks * -1358440845 > 0
                        && actor.pathLength * -1338638973 > 1) {
                    step = 32;
                    actor.blockedMoveTicks -= -147865925;
                }
                // RUN doubles the step and CRAWL halves it, so a base of 16 becomes 32 or 8.
                if (speed == MoveSpeed.RUN.id)
                    step <<= 1;
                else if (MoveSpeed.CRAWL.id == speed)
                    step >>= 1;
                // With moveAcceleration set, currentStepSpeed holds the step in units of 1/512 and
                // is eased by moveAcceleration on each call. maxStep is the chosen step shifted
                // left by 9, so a step of 16 caps the speed at 8192.
                if (-1 != 1636030107 * sequence.moveAcceleration) {
                    int maxStep = step << 9;
                    // On the last waypoint, distance is the larger axis offset shifted left by 9.
                    // If the squared speed exceeds distance times a factor derived from
                    // moveAcceleration, the speed halves. Otherwise, if half the squared speed
                    // exceeds distance, it drops by moveAcceleration, floored at 0. Otherwise it
                    // rises toward maxStep.
                    if (actor.pathLength * -1338638973 == 1) {
                        int stepSquared = ((-1105940847 * actor.currentStepSpeed)
                                * (-1105940847 * actor.currentStepSpeed));
                        int distanceX = (((int) position.x > targetX
                                ? (int) position.x - targetX : targetX - (int) position.x) << 9);
                        int distanceZ = (((int) position.z > targetZ
                                ? (int) position.z - targetZ : targetZ - (int) position.z) << 9);
                        int distance = distanceX > distanceZ ? distanceX : distanceZ;
                        if (stepSquared > distance * (sequence.moveAcceleration * -1022907082))
                            actor.currentStepSpeed = ((-1105940847 * actor.currentStepSpeed) / 2
                                    * -185806223);
                        else if (stepSquared / 2 > distance) {
                            actor.currentStepSpeed -= (sequence.moveAcceleration * -1004478357);
                            if (-1105940847 * actor.currentStepSpeed < 0)
                                actor.currentStepSpeed = 0;
                        } else if ((-1105940847 * actor.currentStepSpeed) < maxStep) {
                            actor.currentStepSpeed += (sequence.moveAcceleration * -1004478357);
                            if (-1105940847 * actor.currentStepSpeed > maxStep)
                                actor.currentStepSpeed = -185806223 * maxStep;
                        }
                    } else if (-1105940847 * actor.currentStepSpeed < maxStep) {
                        // On earlier waypoints a speed below maxStep rises by moveAcceleration and
                        // is clamped at maxStep.
                        actor.currentStepSpeed += sequence.moveAcceleration * -1004478357;
                        if (-1105940847 * actor.currentStepSpeed > maxStep)
                            actor.currentStepSpeed = -185806223 * maxStep;
                    } else if (-1105940847 * actor.currentStepSpeed > 0) {
                        actor.currentStepSpeed -= sequence.moveAcceleration * -1004478357;
                        if (-1105940847 * actor.currentStepSpeed < 0)
                            actor.currentStepSpeed = 0;
                    }
                    // The eased speed replaces the step, with a floor of 1 so that a speed decayed
                    // to 0 still moves at least one unit.
                    step = (-1105940847 * actor.currentStepSpeed) >> 9;
                    if (step < 1)
                        step = 1;
                }
                // The direction mask is rebuilt from 0 on every call, with 4 for +x, 8 for -x, 1
                // for +z and 2 for -z. A diagonal move sets two bits, for example 4 | 1 = 5.
                NewsFetcher.instanceCount = 0;
                if (currentX == targetX && targetZ == currentZ)
                    PacketQueue.sharedCounter = -1535025127 * MoveSpeed.STATIONARY.id;
                else {
                    if (currentX < targetX) {
                        // Each axis moves by step and is clamped so it can never pass the target.
                        position.x += step;
                        NewsFetcher.instanceCount = ((NewsFetcher.instanceCount * -1733548681 | 4) * -811449273);
                        if (position.x > targetX)
                            position.x = targetX;
                    } else if (currentX > targetX) {
                        position.x -= step;
                        NewsFetcher.instanceCount = ((NewsFetcher.instanceCount * -1733548681 | 8) * -811449273);
                        if (position.x < targetX)
                            position.x = targetX;
                    }
                    if (currentZ < targetZ) {
                        position.z += step;
                        NewsFetcher.instanceCount = -811449273 * (NewsFetcher.instanceCount * -1733548681 | 0x1);
                        if (position.z > targetZ)
                            position.z = targetZ;
                    } else if (currentZ > targetZ) {
                        position.z -= step;
                        NewsFetcher.instanceCount = ((NewsFetcher.instanceCount * -1733548681 | 0x2) * -811449273);
                        if (position.z < targetZ)
                            position.z = targetZ;
                    }
                    actor.setPosition(position);
                    // A step of 32 or more reports RUN whatever the waypoint speed is. Smaller
                    // steps report the waypoint's own speed.
                    if (step >= 32)
                        PacketQueue.sharedCounter = -1535025127 * MoveSpeed.RUN.id;
                    else
                        PacketQueue.sharedCounter = -1535025127 * speed;
                }
                // Arrival is tested on the updated position, so a waypoint is consumed in the same
                // call that reaches it, and also when the actor already stood on it.
                if ((int) position.x == targetX && (int) position.z == targetZ) {
                    actor.pathLength -= -1172375253;
                    if (1727330225 * actor.animStartPathLength > 0)
                        actor.animStartPathLength -= -397348527;
                }
                position.recycle();
            }
        }
    }

    static final void pushLocalPlayerState(ScriptState state, int i) {
        // Moves the int stack pointer and writes into the slot below it the local player's tile
        // coordinates packed into one int.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ComponentLoader.localPlayer
                .getTileCoordinatesAt(-1967776941).packValue(699208815);
    }
}
