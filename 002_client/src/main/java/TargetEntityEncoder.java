/**
 * Sends the entity from client.targets.peek as a single TYPE_4076 packet and writes nothing per
 * entity. peekTarget, lookupTarget and fetchTarget are the same lookup. prepare and endBatch run
 * the same steps. They take the elapsed value with a cap of 32767, clamp both offsets to 0..65535,
 * and set a flag when the weight is 2. They then write the offsets into a mixed-order int and the
 * elapsed value and flag into a mixed-order short. The status checks are true while a target
 * exists or while the scaled lastTime is more than 2000 below the adjusted clock.
 */
public class TargetEntityEncoder extends EntityEncoder {
   EncodableEntity peekTarget() {
      return (EncodableEntity)client.targets.peek(-739597389);
   }

   @Override
   boolean isBusy() {
      return this.lookupTarget(-1116480414) != null || 2477041022554422619L * this.lastTime < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   int getBudget(int unused) {
      // Budget, capacity and limit are all 0, in keeping with the empty write hooks.
      return 0;
   }

   EncodableEntity lookupTarget(int unused) {
      return (EncodableEntity)client.targets.peek(-739597389);
   }

   @Override
   OutgoingPacket createPacket(byte unused) {
      return PacketFactory.createFromDescriptor(ComponentType2.TYPE_4118, client.connection.buffer, 122371452);
   }

   /**
    * Left empty, like writeSkip, writeAbsolute and writeRelative, because the packet content comes
    * only from prepare and endBatch.
    */
   @Override
   void writeEntry(PacketWriter writer, EncodableEntity entity, int unused) {
   }

   TargetEntityEncoder() {
   }

   @Override
   void prepare() {
      EncodableEntity target = this.lookupTarget(-431162905);
      if (target != null) {
         // The cap of 32767 is passed so that a value at or under it fits in 15 bits and leaves
         // bit 15 of the short for the flag.
         int elapsed = this.consumeElapsedWithParam(target, 32767, -1346835427);
         int offsetY = target.getOffsetY(-1933933556);
         // clamp both offsets to an unsigned 16-bit range
         if (offsetY < 0) {
            offsetY = 0;
         } else if (offsetY > 65535) {
            offsetY = 65535;
         }

         int offsetX = target.getOffsetX(-934034603);
         if (offsetX < 0) {
            offsetX = 0;
         } else if (offsetX > 65535) {
            offsetX = 65535;
         }

         int flag = 0;
         // Only a weight of exactly 2 sets the flag; every other weight leaves it at 0.
         if (target.getWeightFor(-971305238) == 2) {
            flag = 1;
         }

         OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.TYPE_4076, client.connection.buffer, 4001800);
         // Clamping keeps X inside the low 16 bits so it cannot spill into Y; X 70000 becomes
         // 65535 and Y -3 becomes 0, giving 65535.
         packet.writer.writeIntMixed(offsetX | offsetY << 16, (byte) 34);
         // Elapsed 100 with the flag set gives 100 | 32768 = 32868.
         packet.writer.writeShortMixed(elapsed | flag << 15, -582933245);
         client.connection.sendPacket(packet, 1492350534);
      }

   }

   @Override
   boolean isActive() {
      // This is the same condition as isBusy, isPaused and canEncode.
      return this.lookupTarget(-1140614350) != null || 2477041022554422619L * this.lastTime < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   void endBatch(byte unused) {
      EncodableEntity target = this.lookupTarget(-310947522);
      if (target != null) {
         // This repeats prepare step for step, so a change to the packet layout must be made in
         // both places.
         int elapsed = this.consumeElapsedWithParam(target, 32767, -1876739369);
         int offsetY = target.getOffsetY(-1231534127);
         // clamp both offsets to an unsigned 16-bit range
         if (offsetY < 0) {
            offsetY = 0;
         } else if (offsetY > 65535) {
            offsetY = 65535;
         }

         int offsetX = target.getOffsetX(-934034603);
         if (offsetX < 0) {
            offsetX = 0;
         } else if (offsetX > 65535) {
            offsetX = 65535;
         }

         int flag = 0;
         if (target.getWeightFor(-971305238) == 2) {
            flag = 1;
         }

         OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.TYPE_4076, client.connection.buffer, -213771036);
         packet.writer.writeIntMixed(offsetX | offsetY << 16, (byte) 6);
         packet.writer.writeShortMixed(elapsed | flag << 15, -582933245);
         client.connection.sendPacket(packet, 946539313);
      }
   }

   @Override
   boolean isPaused() {
      return this.lookupTarget(1311163806) != null || 2477041022554422619L * this.lastTime < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   int getCapacity() {
      return 0;
   }

   @Override
   int getLimit() {
      return 0;
   }

   @Override
   void writeSkip(PacketWriter writer, EncodableEntity entity) {
   }

   @Override
   void writeAbsolute(PacketWriter writer, EncodableEntity entity) {
   }

   @Override
   void writeRelative(PacketWriter writer, EncodableEntity entity) {
   }

   EncodableEntity fetchTarget() {
      return (EncodableEntity)client.targets.peek(-739597389);
   }

   @Override
   boolean canEncode(byte unused) {
      return this.lookupTarget(-1604401823) != null || 2477041022554422619L * this.lastTime < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   OutgoingPacket getPacket() {
      // Builds the same TYPE_4118 packet as createPacket.
      return PacketFactory.createFromDescriptor(ComponentType2.TYPE_4118, client.connection.buffer, -928756097);
   }
}
