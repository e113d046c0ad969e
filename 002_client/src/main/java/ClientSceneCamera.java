/**
 * Decodes camera update records from a PacketBuffer into the state inherited from SceneCamera.
 * Each readUpdate method reads a flag byte first. Bit 0 selects the camera mode, bits 3 and 4
 * carry a new screen mode and controller mode, and bit 7 brings a 32-bit scene mask whose set bits
 * each enable one field group, read in a fixed order. Bits 5 and 6 then pass the buffer to
 * optional extra updaters, and the bytes consumed must equal the declared length or the method
 * throws. nextFrame and advanceFrame step the shared frameCounter, and the two static methods act
 * on global caches rather than on this camera.
 */
public class ClientSceneCamera extends SceneCamera {

    /**
     * Read only after multiplying by the factor in nextFrame and advanceFrame; both methods change
     * it, so they advance one shared sequence.
     */
    int frameCounter = 0;

    /**
     * Hands the fixed DEFAULT preset and the host to SceneCamera; no other setup happens here.
     */
    public ClientSceneCamera(CameraHost sessionOwner) {
        super(CameraPreset.DEFAULT, sessionOwner);
    }

    /**
     * Reads one record of exactly length bytes from the buffer's current position. The order must
     * match the writer: flag byte, optional screen-mode byte, optional controller-mode byte,
     * optional scene mask with its groups, then the extra updater payloads. Reading a group out of
     * order, or skipping one, shifts every later field and ends with the length check throwing.
     */
    public void readUpdateA(PacketBuffer buffer, int length) {
        // Taken with the same multiplier used at the end, so the two scaled positions can be
        // subtracted to give the bytes consumed.
        int startOffset = buffer.position * -1122588973;
        int flags = buffer.readUnsignedByte((byte) -62);
        // Runs for every record, even when no other bit is set; a zero flag byte still calls
        // setCameraMode with the lookup of 0.
        setCameraMode(CameraModeLookup.lookup(flags & 0x1, -1122588973), -1599654602);

        // MODE UPDATES
        if(0 != (flags & 0x8)) {
            // The byte is consumed whether or not the mode changes, which keeps the stream aligned
            // for the groups after it.
            ScreenMode screenMode = ScreenModes.findByValue(buffer.readUnsignedByte((byte) -98), -907097457);
            // This is a reference comparison against screenMode2; the renderer is rebuilt only
            // when the decoded mode is a different object.
            if(screenMode2 != screenMode) {
                try {
                    createRenderer(screenMode, true, 708002521);
                } catch (ModeChangeException ex) {
                    // A failed mode switch is printed and decoding goes on, so the rest of the
                    // record is still applied.
                    ex.printStackTrace();
                }
            }
        }
        if(0 != (flags & 0x10)) {
            ControllerMode controllerMode = ControllerModes.findControllerMode(buffer.readUnsignedByte((byte) -111), -1235386015);
            // Mirrors the screen-mode step: the controller is rebuilt only when the decoded mode
            // differs from modeType3.
            if(modeType3 != controllerMode) {
                try {
                    createController(controllerMode, true, -2076929177);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // SCENE UPDATES
        if(1 == ((flags >> 7) & 0x1)) {
            // Each CameraUpdateFlag bit, times the factor, gives a shift into this mask. If a
            // group's shift is 3 and the mask is 0b1000, then (mask >> 3) & 1 is 1 and that group
            // is read.
            int sceneMask = buffer.readInt(-1163237347);
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_A.bit * -1929413287)) & 0x1)) {
                // Each track reads its own payload through apply; its size is set by the track,
                // not checked here.
                trackPosition.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_B.bit * -1929413287)) & 0x1)) {
                trackYaw.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_C.bit * -1929413287)) & 0x1)) {
                trackPitch.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_D.bit * -1929413287)) & 0x1)) {
                trackRoll.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.TARGET.bit * -1929413287)) & 0x1)) {
                // Both coordinates share one mask bit, so they are always sent together.
                targetX = buffer.readFloat((short) -13881);
                targetY = buffer.readFloat((short) -27601);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.OFFSET.bit * -1929413287)) & 0x1)) {
                offsetX = buffer.readFloat((short) -2714);
                offsetY = buffer.readFloat((short) -8800);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.MODEL.bit * -1929413287)) & 0x1)) {
                cameraModel = CameraModels.fromId(buffer.readUnsignedByte((byte) -109), -1128436279);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.VIEW_RANGE.bit * -1929413287)) & 0x1)) {
                // The byte after the view range is read and thrown away; it must still be consumed
                // so that later groups start at the right offset.
                viewRange = 1305546165 * buffer.readInt(162350009);
                buffer.readUnsignedByte((byte) -9);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.FLAGS.bit * -1929413287)) & 0x1)) {
                int flagsSet = buffer.readUnsignedByte((byte) -92);
                // flagsSet & 0x2 is either 0 or 2, so fixedAngle is true exactly when bit 1 is
                // set. For example, 3 sets both values, while 2 sets only fixedAngle.
                fixedAspect = 1 == (flagsSet & 0x1);
                fixedAngle = 2 == (flagsSet & 0x2);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECTS.bit * -1929413287)) & 0x1)) {
                // An unsigned byte, so 0 to 255 entries; every entry starts with an action byte
                // and an effect id byte.
                int effectCount = buffer.readUnsignedByte((byte) -10);
                for(int i = 0; i < effectCount; i++) {
                    int action = buffer.readUnsignedByte((byte) -59);
                    int effectId = buffer.readUnsignedByte((byte) -115);

                    // A zero action stops the effect and reads no action type byte, so this method
                    // reads two bytes for a stop entry.
                    if(action != 0) {
                        ActionType actionType = ActionTypes.getById(buffer.readUnsignedByte((byte) -116), 1960698503);
                        boolean newEffect = true;
                        // A linear search by slot; the first match reads its new state and the
                        // loop stops, so a later effect with the same slot is left untouched.
                        for(ClientResetTask effect : (Iterable<ClientResetTask>) effects) {
                            if(effectId == 70663285 * effect.slot) {
                                effect.readState(buffer, -1081364580);
                                newEffect = false;
                                break;
                            }
                        }
                        if(newEffect) {
                            // No effect has this slot, so createSpriteEffect builds one from the
                            // buffer. Its payload is consumed on this path as well as on the
                            // update path.
                            addEffect(CameraEffects.createSpriteEffect(effectId, actionType, buffer, 569515573), 258298449);
                        }
                    } else {
                        stopEffect(effectId, (byte) -49);
                    }
                }
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECT.bit * -1929413287)) & 0x1)) {
                // The group is always an int followed by a float.
                effectIndex = 1069556687 * buffer.readInt(-1518896785);
                effectStrength = buffer.readFloat((short) -30919);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.PROJECTION.bit * -1929413287)) & 0x1)) {
                projection = Projections.findModeByIndex(buffer.readUnsignedByte((byte) -37), (byte) 0);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.SPEED.bit * -1929413287)) & 0x1)) {
                // The two animation tracks come before the two speed floats, and that order is
                // part of the format.
                trackAnimX.apply(buffer);
                trackAnimY.apply(buffer);
                speedX = buffer.readFloat((short) -27625);
                speedY = buffer.readFloat((short) -6967);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.RESERVED.bit * -1929413287)) & 0x1)) {
                // Read only to move the buffer forward; the value is dropped.
                buffer.readFloat((short) -8290);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.ZOOM.bit * -1929413287)) & 0x1)) {
                zoom = buffer.readFloat((short) -17692);
            }
        }
        // Runs after every scene group, with bit 5 handled before bit 6. If the record carries
        // bytes for a null updater, they stay unread and the length check fails.
        if(null != extraUpdater && 1 == ((flags >> 5) & 0x1)) {
            extraUpdater.applyUpdate(buffer, 1212434233);
        }
        if(null != extraReader && 1 == ((flags >> 6) & 0x1)) {
            extraReader.applyUpdate(buffer, -275182585);
        }
        // For a 10-byte record starting at offset 100, ending at 110 passes; stopping at 108
        // throws with the message "8,10".
        if((buffer.position * -1122588973) - startOffset != length) {
            throw new RuntimeException((-1122588973 * buffer.position) - startOffset + "," + length);
        }
    }

    /**
     * Decodes the same layout as readUpdateA, field for field, so a format change has to be made
     * the same way in all four readUpdate methods.
     */
    public void readUpdateB(PacketBuffer buffer, int length, int type) {
        int startOffset = buffer.position * -1122588973;
        int flags = buffer.readUnsignedByte((byte) -48);
        // The mode is applied before any optional group is read, so it stays changed even if
        // decoding fails later.
        setCameraMode(CameraModeLookup.lookup(flags & 0x1, -1122588973), 1520080341);

        // MODE UPDATES
        if(0 != (flags & 0x8)) {
            ScreenMode screenMode = ScreenModes.findByValue(buffer.readUnsignedByte((byte) -78), -907097457);
            // The comparison is by reference, as in readUpdateA; a matching mode skips the costly
            // rebuild.
            if(screenMode2 != screenMode) {
                try {
                    createRenderer(screenMode, true, 2098053602);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }
        if(0 != (flags & 0x10)) {
            ControllerMode controllerMode = ControllerModes.findControllerMode(buffer.readUnsignedByte((byte) -98), -479767366);
            if(modeType3 != controllerMode) {
                try {
                    createController(controllerMode, true, -1715375463);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // SCENE UPDATES
        if(1 == ((flags >> 7) & 0x1)) {
            // Groups are tested in the order of these ifs, not in the numeric order of their bits,
            // so the wire order follows this sequence.
            int sceneMask = buffer.readInt(-1060160923);
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_A.bit * -1929413287)) & 0x1)) {
                trackPosition.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_B.bit * -1929413287)) & 0x1)) {
                trackYaw.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_C.bit * -1929413287)) & 0x1)) {
                trackPitch.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_D.bit * -1929413287)) & 0x1)) {
                trackRoll.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.TARGET.bit * -1929413287)) & 0x1)) {
                targetX = buffer.readFloat((short) -13631);
                targetY = buffer.readFloat((short) -454);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.OFFSET.bit * -1929413287)) & 0x1)) {
                offsetX = buffer.readFloat((short) -14272);
                offsetY = buffer.readFloat((short) -13984);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.MODEL.bit * -1929413287)) & 0x1)) {
                cameraModel = CameraModels.fromId(buffer.readUnsignedByte((byte) -76), -156007594);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.VIEW_RANGE.bit * -1929413287)) & 0x1)) {
                viewRange = 1305546165 * buffer.readInt(1664623271);
                // Discarded, but it has to be read to stay aligned.
                buffer.readUnsignedByte((byte) -14);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.FLAGS.bit * -1929413287)) & 0x1)) {
                int flagsSet = buffer.readUnsignedByte((byte) -127);
                fixedAspect = 1 == (flagsSet & 0x1);
                fixedAngle = 2 == (flagsSet & 0x2);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECTS.bit * -1929413287)) & 0x1)) {
                int effectCount = buffer.readUnsignedByte((byte) -83);
                for(int i = 0; i < effectCount; i++) {
                    int action = buffer.readUnsignedByte((byte) -30);
                    int effectId = buffer.readUnsignedByte((byte) -42);

                    if(action != 0) {
                        ActionType actionType = ActionTypes.getById(buffer.readUnsignedByte((byte) -25), 1964297074);
                        boolean newEffect = true;
                        // The cast is unchecked; an element of another type would throw
                        // ClassCastException inside the loop.
                        for(ClientResetTask effect : (Iterable<ClientResetTask>) effects) {
                            // slot is multiplied before the comparison with effectId, which is
                            // between 0 and 255.
                            if(effectId == 70663285 * effect.slot) {
                                effect.readState(buffer, -1081364580);
                                newEffect = false;
                                break;
                            }
                        }
                        if(newEffect) {
                            addEffect(CameraEffects.createSpriteEffect(effectId, actionType, buffer, -1278180050), 1826019210);
                        }
                    } else {
                        // No buffer is passed, so stopping reads nothing further here.
                        stopEffect(effectId, (byte) -49);
                    }
                }
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECT.bit * -1929413287)) & 0x1)) {
                effectIndex = 1069556687 * buffer.readInt(-1461199844);
                effectStrength = buffer.readFloat((short) -4476);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.PROJECTION.bit * -1929413287)) & 0x1)) {
                projection = Projections.findModeByIndex(buffer.readUnsignedByte((byte) -100), (byte) 0);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.SPEED.bit * -1929413287)) & 0x1)) {
                trackAnimX.apply(buffer);
                trackAnimY.apply(buffer);
                speedX = buffer.readFloat((short) -3118);
                speedY = buffer.readFloat((short) -21225);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.RESERVED.bit * -1929413287)) & 0x1)) {
                // Skipped only to advance the position.
                buffer.readFloat((short) -21090);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.ZOOM.bit * -1929413287)) & 0x1)) {
                zoom = buffer.readFloat((short) -1434);
            }
        }
        if(null != extraUpdater && 1 == ((flags >> 5) & 0x1)) {
            extraUpdater.applyUpdate(buffer, 2002148922);
        }
        if(null != extraReader && 1 == ((flags >> 6) & 0x1)) {
            extraReader.applyUpdate(buffer, -275182585);
        }
        // Fields are assigned as they are decoded, so when this check throws, the camera already
        // holds every value read before it.
        if((buffer.position * -1122588973) - startOffset != length) {
            throw new RuntimeException((-1122588973 * buffer.position) - startOffset + "," + length);
        }
    }

    /**
     * Subtracts a fixed step from frameCounter. When the scaled value reaches 126 it resets to 0,
     * and the returned value is scaled the same way.
     */
    public int nextFrame(int sign) {
        frameCounter -= 7051543;
        // The reset happens in the same call, so a call that hits 126 returns 0 rather than 126.
        if(126 == frameCounter * -1144729255) {
            frameCounter = 0;
        }
        return frameCounter * -1144729255;
    }

    /**
     * Same record layout and order as readUpdateA.
     */
    public void readUpdateC(PacketBuffer buffer, int length) {
        int startOffset = buffer.position * -1122588973;
        int flags = buffer.readUnsignedByte((byte) -18);
        // Only flags & 0x1 reaches the lookup, so the other flag bits never affect the camera
        // mode.
        setCameraMode(CameraModeLookup.lookup(flags & 0x1, -1122588973), 777525514);

        // MODE UPDATES
        if(0 != (flags & 0x8)) {
            ScreenMode screenMode = ScreenModes.findByValue(buffer.readUnsignedByte((byte) -64), -907097457);
            if(screenMode2 != screenMode) {
                try {
                    createRenderer(screenMode, true, 661333992);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }
        if(0 != (flags & 0x10)) {
            ControllerMode controllerMode = ControllerModes.findControllerMode(buffer.readUnsignedByte((byte) -8), -1115782045);
            if(modeType3 != controllerMode) {
                try {
                    createController(controllerMode, true, -1877575556);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // SCENE UPDATES
        if(1 == ((flags >> 7) & 0x1)) {
            // The mask is 4 bytes and exists only when flag bit 7 is set; otherwise all scene
            // groups are skipped.
            int sceneMask = buffer.readInt(-2087473511);
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_A.bit * -1929413287)) & 0x1)) {
                trackPosition.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_B.bit * -1929413287)) & 0x1)) {
                trackYaw.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_C.bit * -1929413287)) & 0x1)) {
                trackPitch.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_D.bit * -1929413287)) & 0x1)) {
                trackRoll.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.TARGET.bit * -1929413287)) & 0x1)) {
                targetX = buffer.readFloat((short) -7343);
                targetY = buffer.readFloat((short) -31108);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.OFFSET.bit * -1929413287)) & 0x1)) {
                offsetX = buffer.readFloat((short) -3872);
                offsetY = buffer.readFloat((short) -28436);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.MODEL.bit * -1929413287)) & 0x1)) {
                cameraModel = CameraModels.fromId(buffer.readUnsignedByte((byte) -7), 1049337691);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.VIEW_RANGE.bit * -1929413287)) & 0x1)) {
                viewRange = 1305546165 * buffer.readInt(702180410);
                // A trailing byte of the view-range group, consumed and dropped.
                buffer.readUnsignedByte((byte) -123);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.FLAGS.bit * -1929413287)) & 0x1)) {
                int flagsSet = buffer.readUnsignedByte((byte) -13);
                fixedAspect = 1 == (flagsSet & 0x1);
                fixedAngle = 2 == (flagsSet & 0x2);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECTS.bit * -1929413287)) & 0x1)) {
                int effectCount = buffer.readUnsignedByte((byte) -123);
                // For each entry, the action byte comes before the id, and the id comes before any
                // action type.
                for(int i = 0; i < effectCount; i++) {
                    int action = buffer.readUnsignedByte((byte) -59);
                    int effectId = buffer.readUnsignedByte((byte) -96);

                    if(action != 0) {
                        ActionType actionType = ActionTypes.getById(buffer.readUnsignedByte((byte) -61), 1844295151);
                        boolean newEffect = true;
                        for(ClientResetTask effect : (Iterable<ClientResetTask>) effects) {
                            if(effectId == 70663285 * effect.slot) {
                                effect.readState(buffer, -1081364580);
                                newEffect = false;
                                break;
                            }
                        }
                        if(newEffect) {
                            addEffect(CameraEffects.createSpriteEffect(effectId, actionType, buffer, -1751527003), -1058180497);
                        }
                    } else {
                        stopEffect(effectId, (byte) -105);
                    }
                }
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECT.bit * -1929413287)) & 0x1)) {
                effectIndex = 1069556687 * buffer.readInt(-988699400);
                effectStrength = buffer.readFloat((short) -31953);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.PROJECTION.bit * -1929413287)) & 0x1)) {
                // The projection index is one unsigned byte.
                projection = Projections.findModeByIndex(buffer.readUnsignedByte((byte) -106), (byte) 0);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.SPEED.bit * -1929413287)) & 0x1)) {
                trackAnimX.apply(buffer);
                trackAnimY.apply(buffer);
                speedX = buffer.readFloat((short) -8984);
                speedY = buffer.readFloat((short) -24482);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.RESERVED.bit * -1929413287)) & 0x1)) {
                // Dropped after reading to keep alignment.
                buffer.readFloat((short) -26769);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.ZOOM.bit * -1929413287)) & 0x1)) {
                zoom = buffer.readFloat((short) -29768);
            }
        }
        // The updater receives the buffer at its current position and must consume exactly its own
        // bytes for the final check to pass.
        if(null != extraUpdater && 1 == ((flags >> 5) & 0x1)) {
            extraUpdater.applyUpdate(buffer, 824664348);
        }
        if(null != extraReader && 1 == ((flags >> 6) & 0x1)) {
            extraReader.applyUpdate(buffer, -275182585);
        }
        // A mismatch in either direction throws; over-reading is caught just like under-reading.
        if((buffer.position * -1122588973) - startOffset != length) {
            throw new RuntimeException((-1122588973 * buffer.position) - startOffset + "," + length);
        }
    }

    /**
     * Same record layout and order as readUpdateA.
     */
    public void readUpdateD(PacketBuffer buffer, int length) {
        int startOffset = buffer.position * -1122588973;
        int flags = buffer.readUnsignedByte((byte) -59);
        // Set unconditionally at the start of each record.
        setCameraMode(CameraModeLookup.lookup(flags & 0x1, -1122588973), 1644465396);

        // MODE UPDATES
        if(0 != (flags & 0x8)) {
            ScreenMode screenMode = ScreenModes.findByValue(buffer.readUnsignedByte((byte) -102), -907097457);
            if(screenMode2 != screenMode) {
                try {
                    createRenderer(screenMode, true, -730925049);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }
        if(0 != (flags & 0x10)) {
            ControllerMode controllerMode = ControllerModes.findControllerMode(buffer.readUnsignedByte((byte) -33), 1015981014);
            if(modeType3 != controllerMode) {
                try {
                    createController(controllerMode, true, -1894877706);
                } catch (ModeChangeException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // SCENE UPDATES
        if(1 == ((flags >> 7) & 0x1)) {
            // Read only when flag bit 7 is set.
            int sceneMask = buffer.readInt(-2102972288);
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_A.bit * -1929413287)) & 0x1)) {
                trackPosition.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_B.bit * -1929413287)) & 0x1)) {
                trackYaw.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_C.bit * -1929413287)) & 0x1)) {
                trackPitch.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.LAYER_D.bit * -1929413287)) & 0x1)) {
                trackRoll.apply(buffer);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.TARGET.bit * -1929413287)) & 0x1)) {
                targetX = buffer.readFloat((short) -31584);
                targetY = buffer.readFloat((short) -26733);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.OFFSET.bit * -1929413287)) & 0x1)) {
                offsetX = buffer.readFloat((short) -21372);
                offsetY = buffer.readFloat((short) -19603);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.MODEL.bit * -1929413287)) & 0x1)) {
                cameraModel = CameraModels.fromId(buffer.readUnsignedByte((byte) -117), 588879851);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.VIEW_RANGE.bit * -1929413287)) & 0x1)) {
                viewRange = 1305546165 * buffer.readInt(1532207228);
                // Consumed so the groups after it start at the right offset.
                buffer.readUnsignedByte((byte) -83);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.FLAGS.bit * -1929413287)) & 0x1)) {
                int flagsSet = buffer.readUnsignedByte((byte) -77);
                fixedAspect = 1 == (flagsSet & 0x1);
                fixedAngle = 2 == (flagsSet & 0x2);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECTS.bit * -1929413287)) & 0x1)) {
                int effectCount = buffer.readUnsignedByte((byte) -120);
                for(int i = 0; i < effectCount; i++) {
                    int action = buffer.readUnsignedByte((byte) -55);
                    int effectId = buffer.readUnsignedByte((byte) 0);

                    if(action != 0) {
                        ActionType actionType = ActionTypes.getById(buffer.readUnsignedByte((byte) -65), 1715084504);
                        boolean newEffect = true;
                        for(ClientResetTask effect : (Iterable<ClientResetTask>) effects) {
                            // A match updates in place and suppresses creation of a new effect.
                            if(effectId == 70663285 * effect.slot) {
                                effect.readState(buffer, -1081364580);
                                newEffect = false;
                                break;
                            }
                        }
                        if(newEffect) {
                            // Creation also consumes the effect's payload from the buffer.
                            addEffect(CameraEffects.createSpriteEffect(effectId, actionType, buffer, -1940342368), 1888112614);
                        }
                    } else {
                        stopEffect(effectId, (byte) -56);
                    }
                }
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.EFFECT.bit * -1929413287)) & 0x1)) {
                effectIndex = 1069556687 * buffer.readInt(-1985268068);
                effectStrength = buffer.readFloat((short) -2256);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.PROJECTION.bit * -1929413287)) & 0x1)) {
                projection = Projections.findModeByIndex(buffer.readUnsignedByte((byte) -51), (byte) 0);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.SPEED.bit * -1929413287)) & 0x1)) {
                trackAnimX.apply(buffer);
                trackAnimY.apply(buffer);
                speedX = buffer.readFloat((short) -4581);
                speedY = buffer.readFloat((short) -6623);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.RESERVED.bit * -1929413287)) & 0x1)) {
                // Read and dropped.
                buffer.readFloat((short) 1208);
            }
            if(1 == ((sceneMask >> (CameraUpdateFlag.ZOOM.bit * -1929413287)) & 0x1)) {
                zoom = buffer.readFloat((short) -4167);
            }
        }
        if(null != extraUpdater && 1 == ((flags >> 5) & 0x1)) {
            extraUpdater.applyUpdate(buffer, 2032169195);
        }
        if(null != extraReader && 1 == ((flags >> 6) & 0x1)) {
            extraReader.applyUpdate(buffer, -275182585);
        }
        // Compares the bytes consumed with the declared length.
        if((buffer.position * -1122588973) - startOffset != length) {
            throw new RuntimeException((-1122588973 * buffer.position) - startOffset + "," + length);
        }
    }

    /**
     * Applies the same step and reset as nextFrame to the same field, so calling both in one frame
     * advances the counter twice.
     */
    public int advanceFrame() {
        frameCounter -= 7051543;
        if(126 == frameCounter * -1144729255) {
            frameCounter = 0;
        }
        return frameCounter * -1144729255;
    }

    /**
     * Resets the static ModelCache.cache, which affects every user of that cache, not only this
     * camera.
     */
    static void resetSharedState(short sign) {
        ModelCache.cache.reset(1873171846);
    }

    /**
     * Overwrites a static field on ParticleDefinition; the last call wins.
     */
    public static void setSharedSlot(ArchiveIndex archiveIndex, byte sign) {
        ParticleDefinition.sharedArchive = archiveIndex;
    }
}
