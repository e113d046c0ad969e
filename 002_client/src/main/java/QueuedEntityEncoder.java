/*
 * Keeps up to ten QueuedEntity entries in a first-in, first-out queue and sends them out one per
 * call. prepare and endBatch each take the oldest entry, if there is one, and send a TYPE_4050
 * packet holding three values: a byte with the type and the variant's low bit, a short from
 * consumeElapsedWithParam, and an int with both offsets. The entry is released after sending. The
 * four status checks are true while entries are waiting or while the scaled lastTime is more than
 * 2000 below Clock.currentTimeAdjusted(). The per-entity write hooks only write the variant byte.
 */
import java.util.LinkedList;
import java.util.Queue;

public class QueuedEntityEncoder extends EntityEncoder {
   /**
    * Raw queue in insertion order, so the head is always the oldest entry and poll takes from
    * there.
    */
   Queue queue = new LinkedList();

   /**
    * Does the same as addEntry; the byte argument is ignored.
    */
   void enqueueEntry(QueuedEntity entry, byte unused) {
      this.queue.add(entry);
      // only the 10 most recent entries are kept
      if (this.queue.size() > 10) {
         // Drops the head, so the eleventh add throws away the first entry.
         this.queue.poll();
      }

   }

   @Override
   void writeAbsolute(PacketWriter writer, EncodableEntity entity) {
      this.writeEntity(writer, (QueuedEntity)entity, (byte)7);
   }

   @Override
   void endBatch(byte unused) {
      // poll removes the entry, so each queued entry is sent at most once, whichever of prepare or
      // endBatch reaches it.
      QueuedEntity entry = (QueuedEntity)this.queue.poll();
      if (null != entry) {
         OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.TYPE_4050, client.connection.buffer, -83358455);
         // Shift binds tighter than &, and & tighter than |, so the type fills the upper bits and
         // the variant gives only bit 0; type 3 with variant 1 gives 7.
         packet.writer.writeByte(entry.getTypeFor((byte) -87) << 1 | entry.getVariantFor(-1124081290) & 1, (byte) 35);
         packet.writer.writeShort(this.consumeElapsedWithParam(entry, 65535, -1486616158), 69157122);
         // X sits in the low 16 bits and Y above them; X 5 and Y 2 give 131077.
         packet.writer.writeInt(entry.getOffsetX(-934034603) | entry.getOffsetY(-1741108815) << 16, (byte) 76);
         client.connection.sendPacket(packet, 1788582378);
         // Released only after the packet has been handed to the connection.
         entry.release(2009882264);
      }
   }

   @Override
   boolean canEncode(byte unused) {
      // lastTime is multiplied by a fixed constant before it is compared with the adjusted clock
      // minus 2000.
      return !this.queue.isEmpty() || this.lastTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   OutgoingPacket createPacket(byte unused) {
      return PacketFactory.createFromDescriptor(ComponentType2.TYPE_4037, client.connection.buffer, -269445276);
   }

   /**
    * Every write hook calls this, and the hooks cast their entity to QueuedEntity, so any other
    * subtype throws ClassCastException.
    */
   void writeEntity(PacketWriter writer, QueuedEntity entity, byte unused) {
      writer.writeByteValue(entity.getVariantFor(-1320672520), (byte) 42);
   }

   @Override
   void prepare() {
      QueuedEntity entry = (QueuedEntity)this.queue.poll();
      if (entry != null) {
         OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.TYPE_4050, client.connection.buffer, -120380508);
         packet.writer.writeByte(entry.getTypeFor((byte) -116) << 1 | entry.getVariantFor(-1784853642) & 1, (byte) 49);
         packet.writer.writeShort(this.consumeElapsedWithParam(entry, '\uffff', -2093151396), 261170327);
         packet.writer.writeInt(entry.getOffsetX(-934034603) | entry.getOffsetY(-1274071388) << 16, (byte) 31);
         client.connection.sendPacket(packet, 1592558946);
         entry.release(1941728945);
      }
   }

   @Override
   void writeEntry(PacketWriter writer, EncodableEntity entity, int unused) {
      this.writeEntity(writer, (QueuedEntity)entity, (byte)7);
   }

   @Override
   boolean isPaused() {
      return !this.queue.isEmpty() || this.lastTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   boolean isBusy() {
      return !this.queue.isEmpty() || this.lastTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
   }

   @Override
   boolean isActive() {
      return !this.queue.isEmpty() || this.lastTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
   }

   QueuedEntityEncoder() {
   }

   void addEntry(QueuedEntity entry) {
      this.queue.add(entry);
      // only the 10 most recent entries are kept
      if (this.queue.size() > 10) {
         this.queue.poll();
      }

   }

   @Override
   int getCapacity() {
      // This returns 1, and so do getLimit and getBudget.
      return 1;
   }

   @Override
   int getLimit() {
      return 1;
   }

   @Override
   void writeSkip(PacketWriter writer, EncodableEntity entity) {
      this.writeEntity(writer, (QueuedEntity)entity, (byte)7);
   }

   @Override
   OutgoingPacket getPacket() {
      return PacketFactory.createFromDescriptor(ComponentType2.TYPE_4037, client.connection.buffer, -201718458);
   }

   @Override
   void writeRelative(PacketWriter writer, EncodableEntity entity) {
      this.writeEntity(writer, (QueuedEntity)entity, (byte)7);
   }

   @Override
   int getBudget(int unused) {
      return 1;
   }

   static final void pushEntityValue(ScriptState state, int unused) {
      // Moves intStackPointer by a fixed step and stores into the slot just below the scaled
      // pointer; a ClassCastException is thrown if entityRef is not a PropertySource.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ((PropertySource) state.entityRef).getPropertyValue(-1453489901);
   }

   static final void pushOne(ScriptState state, int unused) {
      // Uses the same slot arithmetic as pushEntityValue but stores the constant 1.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
   }
}
