/*
 * Decodes camera update packets from a PacketBuffer into inherited camera fields such as offsets,
 * distance and pitch limits, look-at targets, speeds and attachment effects. Each decode method
 * reads a flags byte, then optional sections gated by its bits and by a 16-bit mask, and ends by
 * checking that exactly the announced byte count was consumed. The four decode methods follow one
 * byte layout and write the same fields, so a change to that layout must be made in all of them.
 * Two methods step the same cycleIndex counter, and two static helpers reset ModelCache.cache and
 * replace ParticleDefinition.archive.
 */
import java.util.Iterator;

/**
 * The constructor passes ScriptAction.second and the given resolver to the base class. Apart from
 * cycleIndex, all decoded state lives in fields the class does not declare itself.
 */
public class DefaultCameraController extends CameraBase {
   /**
    * Stored in scaled form and always read as -1144729255 times the field. Both advanceCycle and
    * advanceCycleIndex change it.
    */
   int cycleIndex;

   public DefaultCameraController(TargetResolver handler) {
      super(ScriptAction.second, handler);
      // Any product with 0 is 0, so the counter starts at zero.
      this.cycleIndex = 0 * -1635802463;
   }

   /**
    * The buffer must sit at the start of an update that is exactly expectedLength bytes long. On a
    * mismatch a RuntimeException is thrown, but fields already written by the earlier steps keep
    * their new values.
    */
   public void decodeUpdate(PacketBuffer buffer, int expectedLength) {
      // The start is taken through the same multiplier as the final check, so both positions are
      // compared in the same units.
      int startPosition = buffer.position * -1122588973;
      // Flag bits: 0 selects the camera mode, 3 gives a screen-mode byte, 4 a controller-type
      // byte, 5 a renderable payload, 6 a scene-renderer payload and 7 a mask section. For
      // example, 0x89 sets mode 1, reads one screen-mode byte and then the mask, but no controller
      // byte or payloads.
      int flags = buffer.readUnsignedByte((byte)-62);
      // This runs on every update, whatever the other bits are. Only bit 0 is passed in, so the
      // lookup always gets 0 or 1.
      this.setCameraMode(CodeType.findByValue(flags & 0x1, -1122588973), -1599654602);
      if((flags & 0x8) != 0) {
         ScreenMode2 state = ItemType.findByValue(buffer.readUnsignedByte((byte)-98), -907097457);
         // When the decoded mode equals the current one, its byte is still consumed but the
         // renderer is not rebuilt.
         if(this.screenMode != state) {
            try {
               this.createRenderer(state, true, 708002521);
            } catch (EmptyException e) {
               // The failure is printed and decoding continues, so the rest of the update is still
               // read and the length check still applies.
               e.printStackTrace();
            }
         }
      }

      if((flags & 0x10) != 0) {
         CameraControllerType mode = InstructionOpcode.findModeType(buffer.readUnsignedByte((byte)-111), -1235386015);
         // The controller is rebuilt only when the type changes. A failure here is handled the
         // same way as for the renderer.
         if(this.controllerType != mode) {
            try {
               this.createController(mode, true, -2076929177);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      int updateMask;
      int action;
      // Mask groups are tested in a fixed order, and each one reads its bytes straight after the
      // previous one. Reordering these blocks would misread every field that follows.
      if((flags >> 7 & 1) == 1) {
         updateMask = buffer.readUnsignedShort(-1163237347);
         // The bit index for each group comes from its Category value times a constant. For
         // example, a mask with only the TRACK_A and SPEED bits set reads one vector for
         // positionOffset and then one float for moveSpeed.
         if(1 == (updateMask >> Category.TRACK_A.value * -1929413287 & 1)) {
            this.positionOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_B.value * -1929413287 & 1)) {
            this.lookOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_C.value * -1929413287 & 1)) {
            this.minPosition.readFrom(buffer);
         }

         if((updateMask >> Category.TRACK_D.value * -1929413287 & 1) == 1) {
            this.maxPosition.readFrom(buffer);
         }

         // The two distances arrive as a pair, min first and then max.
         if((updateMask >> Category.OFFSET.value * -1929413287 & 1) == 1) {
            this.minDistance = buffer.readFloat((short)-13881);
            this.maxDistance = buffer.readFloat((short)-27601);
         }

         if(1 == (updateMask >> Category.SCALE.value * -1929413287 & 1)) {
            // The pitch limits are likewise read as a pair, in the order A then B.
            this.pitchLimitA = buffer.readFloat((short)-2714);
            this.pitchLimitB = buffer.readFloat((short)-8800);
         }

         if(1 == (updateMask >> Category.CURVE.value * -1929413287 & 1)) {
            // A single byte is mapped to a run level by OverlayTask.findById.
            this.runLevel = OverlayTask.findById(buffer.readUnsignedByte((byte)-109), -1128436279);
         }

         if((updateMask >> Category.VIEW_ANGLE.value * -1929413287 & 1) == 1) {
            // The int is stored multiplied, like the other scaled fields. The byte after it is
            // read and dropped, so the fields that follow line up and the length check matches.
            this.viewRange = buffer.readInt(162350009) * 1305546165;
            buffer.readUnsignedByte((byte)-9);
         }

         if((updateMask >> Category.FLIP.value * -1929413287 & 1) == 1) {
            int flipFlags = buffer.readUnsignedByte((byte)-92);
            // Bit 0 sets panEnabled and bit 1 sets rotateEnabled. For example, 3 sets both, 2 sets only rotateEnabled
            // and 0 clears both.
            this.panEnabled = 1 == (flipFlags & 0x1);
            this.rotateEnabled = 2 == (flipFlags & 0x2);
         }

         if(1 == (updateMask >> Category.ATTACHMENTS.value * -1929413287 & 1)) {
            // The count is an unsigned byte, so 0 to 255 entries. A count of 0 reads nothing more
            // for this group.
            int count = buffer.readUnsignedByte((byte)-10);

            for(int index = 0; index < count; index++) {
               // Each entry starts with an action byte and an id byte. An action of 0 stops the
               // effect with that id, and any other value adds or updates it.
               action = buffer.readUnsignedByte((byte)-59);
               int attachmentId = buffer.readUnsignedByte((byte)-115);
               if(action != 0) {
                  // The state byte is consumed before the lookup, so the bytes that follow sit at
                  // the same offset whether an existing attachment is updated or a new one is
                  // created.
                  ToggleState3 toggleState = ScriptUtil.getById(buffer.readUnsignedByte((byte)-116), 1960698503);
                  boolean isNew = true;
                  Iterator iterator = this.effects.iterator();

                  // Update an existing attachment with this id, otherwise create a new one.
                  while(iterator.hasNext()) {
                     TransformEffect attachment = (TransformEffect)iterator.next();
                     // The slot is compared through its multiplier. Because of the break, only the
                     // first attachment with a matching id is updated.
                     if(attachmentId == attachment.slot * 70663285) {
                        // The existing attachment reads its own state from the buffer, and
                        // readState decides how many bytes that takes.
                        attachment.readState(buffer, -1081364580);
                        isNew = false;
                        break;
                     }
                  }

                  if(isNew) {
                     // SlotEffect.createSpriteEffect also reads from the buffer to build the new
                     // effect. addEffect is called only after the iteration has ended.
                     this.addEffect(SlotEffect.createSpriteEffect(attachmentId, toggleState, buffer, 569515573), 258298449);
                  }
               } else {
                  // No further bytes are read for a stop entry.
                  this.stopEffect(attachmentId, (byte)-49);
               }
            }
         }

         if((updateMask >> Category.ANIMATION.value * -1929413287 & 1) == 1) {
            // The unsigned short gives 0 to 65535 and is stored multiplied. The float that follows
            // is the scale.
            this.effectIndex = buffer.readUnsignedShort(-1518896785) * 1069556687;
            this.effectScale = buffer.readFloat((short)-30919);
         }

         if(1 == (updateMask >> Category.EASING.value * -1929413287 & 1)) {
            // One byte is turned into a mode by SupportedTriStateSetting.getModeForValue.
            this.sizeMode = SupportedTriStateSetting.getModeForValue(buffer.readUnsignedByte((byte)-37), (byte)0);
         }

         if(1 == (updateMask >> Category.ROTATION.value * -1929413287 & 1)) {
            // Two vectors are read first, then the position speed and the target speed, in that
            // order.
            this.lookAtPosition.readFrom(buffer);
            this.lookAtTarget.readFrom(buffer);
            this.lookAtSpeed = buffer.readFloat((short)-27625);
            this.lookAtTargetSpeed = buffer.readFloat((short)-6967);
         }

         if(1 == (updateMask >> Category.IGNORED_FLOAT.value * -1929413287 & 1)) {
            // The value is read but not used.
            buffer.readFloat((short)-8290);
         }

         if((updateMask >> Category.SPEED.value * -1929413287 & 1) == 1) {
            // SPEED is the last mask group, so any mask bit not tested above adds no bytes here.
            this.moveSpeed = buffer.readFloat((short)-17692);
         }
      }

      // The payload is read only when renderable is non-null and bit 5 is set. With a null
      // renderable, any payload bytes stay unread and the length check below decides the outcome.
      if(this.renderable != null && 1 == (flags >> 5 & 1)) {
         this.renderable.attachEntity(buffer, 1212434233);
      }

      // Bit 6 gates the scene-renderer payload on the same terms, requiring sceneRenderer to be
      // non-null.
      if(this.sceneRenderer != null && (flags >> 6 & 1) == 1) {
         this.sceneRenderer.bindModel(buffer, -275182585);
      }

      // The update must consume exactly the announced number of bytes.
      if(buffer.position * -1122588973 - startPosition != expectedLength) {
         // The message is "consumed,expected". For example, it reads "12,14" when two announced
         // bytes were left unread.
         throw new RuntimeException(-1122588973 * buffer.position - startPosition + "," + expectedLength);
      }
   }

   /**
    * Reads the same layout in the same order as decodeUpdate and writes the same fields. It
    * differs only in the constant arguments and its extra int parameter.
    */
   public void decodeUpdateVariantB(PacketBuffer buffer, int expectedLength, int dummy) {
      int startPosition = buffer.position * -1122588973;
      int flags = buffer.readUnsignedByte((byte)-48);
      // As in decodeUpdate, the camera mode comes from bit 0 alone on every call.
      this.setCameraMode(CodeType.findByValue(flags & 0x1, -1122588973), 1520080341);
      if((flags & 0x8) != 0) {
         ScreenMode2 state = ItemType.findByValue(buffer.readUnsignedByte((byte)-78), -907097457);
         if(this.screenMode != state) {
            try {
               this.createRenderer(state, true, 2098053602);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      if((flags & 0x10) != 0) {
         CameraControllerType mode = InstructionOpcode.findModeType(buffer.readUnsignedByte((byte)-98), -479767366);
         if(this.controllerType != mode) {
            try {
               this.createController(mode, true, -1715375463);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      int updateMask;
      if((flags >> 7 & 1) == 1) {
         // The mask groups that follow must keep the same order as in the other three decode
         // methods.
         updateMask = buffer.readUnsignedShort(-1060160923);
         if(1 == (updateMask >> Category.TRACK_A.value * -1929413287 & 1)) {
            this.positionOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_B.value * -1929413287 & 1)) {
            this.lookOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_C.value * -1929413287 & 1)) {
            this.minPosition.readFrom(buffer);
         }

         if((updateMask >> Category.TRACK_D.value * -1929413287 & 1) == 1) {
            this.maxPosition.readFrom(buffer);
         }

         if((updateMask >> Category.OFFSET.value * -1929413287 & 1) == 1) {
            this.minDistance = buffer.readFloat((short)-13631);
            this.maxDistance = buffer.readFloat((short)-454);
         }

         if(1 == (updateMask >> Category.SCALE.value * -1929413287 & 1)) {
            this.pitchLimitA = buffer.readFloat((short)-14272);
            this.pitchLimitB = buffer.readFloat((short)-13984);
         }

         if(1 == (updateMask >> Category.CURVE.value * -1929413287 & 1)) {
            this.runLevel = OverlayTask.findById(buffer.readUnsignedByte((byte)-76), -156007594);
         }

         if((updateMask >> Category.VIEW_ANGLE.value * -1929413287 & 1) == 1) {
            this.viewRange = buffer.readInt(1664623271) * 1305546165;
            buffer.readUnsignedByte((byte)-14);
         }

         if((updateMask >> Category.FLIP.value * -1929413287 & 1) == 1) {
            int flipFlags = buffer.readUnsignedByte((byte)-127);
            this.panEnabled = 1 == (flipFlags & 0x1);
            this.rotateEnabled = 2 == (flipFlags & 0x2);
         }

         // Attachment entries work as in decodeUpdate: action 0 stops an effect, and any other
         // action reads a state byte and then updates or creates the effect.
         if(1 == (updateMask >> Category.ATTACHMENTS.value * -1929413287 & 1)) {
            int count = buffer.readUnsignedByte((byte)-83);

            for(int index = 0; index < count; index++) {
               int action = buffer.readUnsignedByte((byte)-30);
               int attachmentId = buffer.readUnsignedByte((byte)-42);
               if(action != 0) {
                  ToggleState3 toggleState = ScriptUtil.getById(buffer.readUnsignedByte((byte)-25), 1964297074);
                  boolean isNew = true;
                  Iterator iterator = this.effects.iterator();

                  while(iterator.hasNext()) {
                     TransformEffect attachment = (TransformEffect)iterator.next();
                     // Only the first attachment whose slot matches is updated.
                     if(attachmentId == attachment.slot * 70663285) {
                        attachment.readState(buffer, -1081364580);
                        isNew = false;
                        break;
                     }
                  }

                  if(isNew) {
                     this.addEffect(SlotEffect.createSpriteEffect(attachmentId, toggleState, buffer, -1278180050), 1826019210);
                  }
               } else {
                  this.stopEffect(attachmentId, (byte)-49);
               }
            }
         }

         if((updateMask >> Category.ANIMATION.value * -1929413287 & 1) == 1) {
            this.effectIndex = buffer.readUnsignedShort(-1461199844) * 1069556687;
            this.effectScale = buffer.readFloat((short)-4476);
         }

         if(1 == (updateMask >> Category.EASING.value * -1929413287 & 1)) {
            this.sizeMode = SupportedTriStateSetting.getModeForValue(buffer.readUnsignedByte((byte)-100), (byte)0);
         }

         if(1 == (updateMask >> Category.ROTATION.value * -1929413287 & 1)) {
            this.lookAtPosition.readFrom(buffer);
            this.lookAtTarget.readFrom(buffer);
            this.lookAtSpeed = buffer.readFloat((short)-3118);
            this.lookAtTargetSpeed = buffer.readFloat((short)-21225);
         }

         if(1 == (updateMask >> Category.IGNORED_FLOAT.value * -1929413287 & 1)) {
            buffer.readFloat((short)-21090);
         }

         if((updateMask >> Category.SPEED.value * -1929413287 & 1) == 1) {
            this.moveSpeed = buffer.readFloat((short)-1434);
         }
      }

      // The renderable and scene payloads are skipped when their targets are null, exactly as in
      // decodeUpdate.
      if(this.renderable != null && 1 == (flags >> 5 & 1)) {
         this.renderable.attachEntity(buffer, 2002148922);
      }

      if(this.sceneRenderer != null && (flags >> 6 & 1) == 1) {
         this.sceneRenderer.bindModel(buffer, -275182585);
      }

      // The consumed byte count must equal expectedLength, or a RuntimeException reports
      // "consumed,expected".
      if(buffer.position * -1122588973 - startPosition != expectedLength) {
         throw new RuntimeException(-1122588973 * buffer.position - startPosition + "," + expectedLength);
      }
   }

   /**
    * Steps the shared counter by a fixed amount and returns its value read through the multiplier.
    * It changes the same field as advanceCycleIndex, so calls to either advance one sequence.
    */
   public int advanceCycle(int dummy) {
      this.cycleIndex -= 7051543;
      // When the read-back value reaches 126, the field is reset to 0, so the sequence starts over
      // from zero.
      if(126 * 1 == -1144729255 * this.cycleIndex) {
         this.cycleIndex = 0;
      }

      // The value returned is the read-back after any reset, so it is 0 right after a wrap.
      return -1144729255 * this.cycleIndex;
   }

   /**
    * This is the third copy of the update layout and must match decodeUpdate field for field.
    */
   public void decodeUpdateVariantC(PacketBuffer buffer, int expectedLength) {
      int startPosition = buffer.position * -1122588973;
      int flags = buffer.readUnsignedByte((byte)-18);
      // Mode selection and the screen-mode and controller-type handling below follow decodeUpdate.
      this.setCameraMode(CodeType.findByValue(flags & 0x1, -1122588973), 777525514);
      if((flags & 0x8) != 0) {
         ScreenMode2 state = ItemType.findByValue(buffer.readUnsignedByte((byte)-64), -907097457);
         if(this.screenMode != state) {
            try {
               this.createRenderer(state, true, 661333992);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      if((flags & 0x10) != 0) {
         CameraControllerType mode = InstructionOpcode.findModeType(buffer.readUnsignedByte((byte)-8), -1115782045);
         if(this.controllerType != mode) {
            try {
               this.createController(mode, true, -1877575556);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      int updateMask;
      if((flags >> 7 & 1) == 1) {
         updateMask = buffer.readUnsignedShort(-2087473511);
         if(1 == (updateMask >> Category.TRACK_A.value * -1929413287 & 1)) {
            this.positionOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_B.value * -1929413287 & 1)) {
            this.lookOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_C.value * -1929413287 & 1)) {
            this.minPosition.readFrom(buffer);
         }

         if((updateMask >> Category.TRACK_D.value * -1929413287 & 1) == 1) {
            this.maxPosition.readFrom(buffer);
         }

         if((updateMask >> Category.OFFSET.value * -1929413287 & 1) == 1) {
            this.minDistance = buffer.readFloat((short)-7343);
            this.maxDistance = buffer.readFloat((short)-31108);
         }

         if(1 == (updateMask >> Category.SCALE.value * -1929413287 & 1)) {
            this.pitchLimitA = buffer.readFloat((short)-3872);
            this.pitchLimitB = buffer.readFloat((short)-28436);
         }

         if(1 == (updateMask >> Category.CURVE.value * -1929413287 & 1)) {
            this.runLevel = OverlayTask.findById(buffer.readUnsignedByte((byte)-7), 1049337691);
         }

         if((updateMask >> Category.VIEW_ANGLE.value * -1929413287 & 1) == 1) {
            this.viewRange = buffer.readInt(702180410) * 1305546165;
            buffer.readUnsignedByte((byte)-123);
         }

         if((updateMask >> Category.FLIP.value * -1929413287 & 1) == 1) {
            int flipFlags = buffer.readUnsignedByte((byte)-13);
            this.panEnabled = 1 == (flipFlags & 0x1);
            this.rotateEnabled = 2 == (flipFlags & 0x2);
         }

         // Each attachment entry reads an action byte and an id byte. A nonzero action also reads
         // a state byte before the lookup.
         if(1 == (updateMask >> Category.ATTACHMENTS.value * -1929413287 & 1)) {
            int count = buffer.readUnsignedByte((byte)-123);

            for(int index = 0; index < count; index++) {
               int action = buffer.readUnsignedByte((byte)-59);
               int attachmentId = buffer.readUnsignedByte((byte)-96);
               if(action != 0) {
                  ToggleState3 toggleState = ScriptUtil.getById(buffer.readUnsignedByte((byte)-61), 1844295151);
                  boolean isNew = true;
                  Iterator iterator = this.effects.iterator();

                  while(iterator.hasNext()) {
                     TransformEffect attachment = (TransformEffect)iterator.next();
                     if(attachmentId == attachment.slot * 70663285) {
                        attachment.readState(buffer, -1081364580);
                        isNew = false;
                        break;
                     }
                  }

                  if(isNew) {
                     this.addEffect(SlotEffect.createSpriteEffect(attachmentId, toggleState, buffer, -1751527003), -1058180497);
                  }
               } else {
                  this.stopEffect(attachmentId, (byte)-105);
               }
            }
         }

         if((updateMask >> Category.ANIMATION.value * -1929413287 & 1) == 1) {
            this.effectIndex = buffer.readUnsignedShort(-988699400) * 1069556687;
            this.effectScale = buffer.readFloat((short)-31953);
         }

         if(1 == (updateMask >> Category.EASING.value * -1929413287 & 1)) {
            this.sizeMode = SupportedTriStateSetting.getModeForValue(buffer.readUnsignedByte((byte)-106), (byte)0);
         }

         if(1 == (updateMask >> Category.ROTATION.value * -1929413287 & 1)) {
            this.lookAtPosition.readFrom(buffer);
            this.lookAtTarget.readFrom(buffer);
            this.lookAtSpeed = buffer.readFloat((short)-8984);
            this.lookAtTargetSpeed = buffer.readFloat((short)-24482);
         }

         if(1 == (updateMask >> Category.IGNORED_FLOAT.value * -1929413287 & 1)) {
            buffer.readFloat((short)-26769);
         }

         if((updateMask >> Category.SPEED.value * -1929413287 & 1) == 1) {
            this.moveSpeed = buffer.readFloat((short)-29768);
         }
      }

      if(this.renderable != null && 1 == (flags >> 5 & 1)) {
         this.renderable.attachEntity(buffer, 824664348);
      }

      if(this.sceneRenderer != null && (flags >> 6 & 1) == 1) {
         this.sceneRenderer.bindModel(buffer, -275182585);
      }

      // A mismatch between consumed and announced bytes throws, after earlier fields have already
      // been written.
      if(buffer.position * -1122588973 - startPosition != expectedLength) {
         throw new RuntimeException(-1122588973 * buffer.position - startPosition + "," + expectedLength);
      }
   }

   /**
    * This is the fourth copy of the update layout. A new mask group or flag bit must be added here
    * too, in the same position.
    */
   public void decodeUpdateVariantD(PacketBuffer buffer, int expectedLength) {
      int startPosition = buffer.position * -1122588973;
      int flags = buffer.readUnsignedByte((byte)-59);
      this.setCameraMode(CodeType.findByValue(flags & 0x1, -1122588973), 1644465396);
      if((flags & 0x8) != 0) {
         ScreenMode2 state = ItemType.findByValue(buffer.readUnsignedByte((byte)-102), -907097457);
         if(this.screenMode != state) {
            try {
               this.createRenderer(state, true, -730925049);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      if((flags & 0x10) != 0) {
         CameraControllerType mode = InstructionOpcode.findModeType(buffer.readUnsignedByte((byte)-33), 1015981014);
         if(this.controllerType != mode) {
            try {
               this.createController(mode, true, -1894877706);
            } catch (EmptyException e) {
               e.printStackTrace();
            }
         }
      }

      int updateMask;
      if((flags >> 7 & 1) == 1) {
         // The mask is read only when bit 7 of flags is set. Otherwise all mask groups are skipped
         // and only the payload bits remain.
         updateMask = buffer.readUnsignedShort(-2102972288);
         if(1 == (updateMask >> Category.TRACK_A.value * -1929413287 & 1)) {
            this.positionOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_B.value * -1929413287 & 1)) {
            this.lookOffset.readFrom(buffer);
         }

         if(1 == (updateMask >> Category.TRACK_C.value * -1929413287 & 1)) {
            this.minPosition.readFrom(buffer);
         }

         if((updateMask >> Category.TRACK_D.value * -1929413287 & 1) == 1) {
            this.maxPosition.readFrom(buffer);
         }

         if((updateMask >> Category.OFFSET.value * -1929413287 & 1) == 1) {
            this.minDistance = buffer.readFloat((short)-31584);
            this.maxDistance = buffer.readFloat((short)-26733);
         }

         if(1 == (updateMask >> Category.SCALE.value * -1929413287 & 1)) {
            this.pitchLimitA = buffer.readFloat((short)-21372);
            this.pitchLimitB = buffer.readFloat((short)-19603);
         }

         if(1 == (updateMask >> Category.CURVE.value * -1929413287 & 1)) {
            this.runLevel = OverlayTask.findById(buffer.readUnsignedByte((byte)-117), 588879851);
         }

         if((updateMask >> Category.VIEW_ANGLE.value * -1929413287 & 1) == 1) {
            // As in the other variants, the byte after viewRange is read and dropped.
            this.viewRange = buffer.readInt(1532207228) * 1305546165;
            buffer.readUnsignedByte((byte)-83);
         }

         if((updateMask >> Category.FLIP.value * -1929413287 & 1) == 1) {
            int flipFlags = buffer.readUnsignedByte((byte)-77);
            this.panEnabled = 1 == (flipFlags & 0x1);
            this.rotateEnabled = 2 == (flipFlags & 0x2);
         }

         if(1 == (updateMask >> Category.ATTACHMENTS.value * -1929413287 & 1)) {
            int count = buffer.readUnsignedByte((byte)-120);

            for(int index = 0; index < count; index++) {
               int action = buffer.readUnsignedByte((byte)-55);
               // The id is compared against each existing attachment's slot, and the first match
               // takes the update.
               int attachmentId = buffer.readUnsignedByte((byte)0);
               if(action != 0) {
                  ToggleState3 toggleState = ScriptUtil.getById(buffer.readUnsignedByte((byte)-65), 1715084504);
                  boolean isNew = true;
                  Iterator iterator = this.effects.iterator();

                  while(iterator.hasNext()) {
                     TransformEffect attachment = (TransformEffect)iterator.next();
                     if(attachmentId == attachment.slot * 70663285) {
                        attachment.readState(buffer, -1081364580);
                        isNew = false;
                        break;
                     }
                  }

                  if(isNew) {
                     this.addEffect(SlotEffect.createSpriteEffect(attachmentId, toggleState, buffer, -1940342368), 1888112614);
                  }
               } else {
                  this.stopEffect(attachmentId, (byte)-56);
               }
            }
         }

         if((updateMask >> Category.ANIMATION.value * -1929413287 & 1) == 1) {
            this.effectIndex = buffer.readUnsignedShort(-1985268068) * 1069556687;
            this.effectScale = buffer.readFloat((short)-2256);
         }

         if(1 == (updateMask >> Category.EASING.value * -1929413287 & 1)) {
            this.sizeMode = SupportedTriStateSetting.getModeForValue(buffer.readUnsignedByte((byte)-51), (byte)0);
         }

         if(1 == (updateMask >> Category.ROTATION.value * -1929413287 & 1)) {
            this.lookAtPosition.readFrom(buffer);
            this.lookAtTarget.readFrom(buffer);
            this.lookAtSpeed = buffer.readFloat((short)-4581);
            this.lookAtTargetSpeed = buffer.readFloat((short)-6623);
         }

         if(1 == (updateMask >> Category.IGNORED_FLOAT.value * -1929413287 & 1)) {
            buffer.readFloat((short)1208);
         }

         if((updateMask >> Category.SPEED.value * -1929413287 & 1) == 1) {
            this.moveSpeed = buffer.readFloat((short)-4167);
         }
      }

      // The payload is read only when renderable is non-null and bit 5 is set.
      if(this.renderable != null && 1 == (flags >> 5 & 1)) {
         this.renderable.attachEntity(buffer, 2032169195);
      }

      if(this.sceneRenderer != null && (flags >> 6 & 1) == 1) {
         this.sceneRenderer.bindModel(buffer, -275182585);
      }

      // This is the same exact-length check as in the other decode methods.
      if(buffer.position * -1122588973 - startPosition != expectedLength) {
         throw new RuntimeException(-1122588973 * buffer.position - startPosition + "," + expectedLength);
      }
   }

   /**
    * Same steps as advanceCycle on the same field, so the two share one counter and one wrap point
    * at 126.
    */
   public int advanceCycleIndex() {
      this.cycleIndex -= 7051543;
      if(126 * 1 == -1144729255 * this.cycleIndex) {
         this.cycleIndex = 0;
      }

      return -1144729255 * this.cycleIndex;
   }

   /**
    * Resets the static ModelCache.cache, so every user of that shared cache is affected, not just
    * this instance.
    */
   static void clearCache(short dummy) {
      ModelCache.cache.reset(1873171846);
   }

   /**
    * Replaces the static archive on ParticleDefinition (effector types). Every later user of that
    * field sees the new archive.
    */
   public static void setSharedHandler(ArchiveCache archive, byte dummy) {
      ParticleDefinition.archive = archive;
   }
}
