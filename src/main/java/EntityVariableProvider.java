/**
 * Gives script-variable reads and writes access to one actor's variable store, with every access
 * keyed by the variable's priority field scaled by a constant. Whole int, long and object values
 * go straight to the store's get and put calls. Bit-field accessors take the whole int slot of the
 * BitConfig's node, then either extract the field or insert a new value and write the slot back
 * through writeInt. Several pairs of methods have identical bodies, so either name reaches the
 * same slot. applyStateToSlot is a static script routine that reads the actor-independent
 * ScriptState cursor.
 */
public class EntityVariableProvider implements ValueAccess {
   /**
    * Actor whose variableStore backs every read and write; set once by the constructor.
    */
   ActorBase actor;

   EntityVariableProvider(ActorBase actor) {
      this.actor = actor;
   }

   @Override
   public int readSlot(AbstractStreamDecoder variable, int dummy) {
      return this.actor.variableStore.getInt(variable.priority * 449577531, (byte)1);
   }

   @Override
   public long readLong(AbstractStreamDecoder variable, byte dummy) {
      return this.actor.variableStore.getLong(variable.priority * 449577531, 1571646602);
   }

   @Override
   public Object readObject(AbstractStreamDecoder variable, int dummy) {
      return this.actor.variableStore.getObject(449577531 * variable.priority, (byte)29);
   }

   @Override
   public int readFrameSize(BitConfig varBit) {
      // All bit-field reads share this pattern: the full int slot is read, then extractBits keeps
      // only this BitConfig's field.
      return varBit.extractBits(this.readSlot(varBit.node, 574939730), 328309000);
   }

   @Override
   public void writeInt(AbstractStreamDecoder variable, int value, short dummy) {
      this.actor.variableStore.putInt(449577531 * variable.priority, value, 1355544653);
   }

   @Override
   public void writeFrameValue(BitConfig varBit, int value) throws PanelException {
      // Read-modify-write: the current slot value is read, only this field is replaced by
      // insertBitsChecked, and the whole int is stored back, so other fields packed in the slot
      // are kept. insertBitsChecked may throw PanelException, in which case nothing is written.
      this.writeInt(varBit.node, varBit.insertBitsChecked(this.readSlot(varBit.node, -1475599121), value, -1027409644), (short)-1210);
   }

   @Override
   public void writeObject(AbstractStreamDecoder variable, Object value, byte dummy) {
      this.actor.variableStore.putObject(variable.priority * 449577531, value, -1652060178);
   }

   @Override
   public void writeFrameInt(BitConfig varBit, int value) throws PanelException {
      // Same read-modify-write as writeFrameValue; the differing constants are the only change
      // between these bit writers.
      this.writeInt(varBit.node, varBit.insertBitsChecked(this.readSlot(varBit.node, 473280897), value, -1737722441), (short)-5302);
   }

   @Override
   public int readFrameCapacity(BitConfig varBit) {
      return varBit.extractBits(this.readSlot(varBit.node, -1167816893), 328309000);
   }

   @Override
   public int readIntValue(AbstractStreamDecoder variable) {
      return this.actor.variableStore.getInt(variable.priority * 449577531, (byte)1);
   }

   @Override
   public int readFrameOffset(BitConfig varBit) {
      return varBit.extractBits(this.readSlot(varBit.node, 2141929152), 328309000);
   }

   @Override
   public int readFrameIndex(BitConfig varBit) {
      return varBit.extractBits(this.readSlot(varBit.node, 1100000594), 328309000);
   }

   @Override
   public Object readObjectValue(AbstractStreamDecoder variable) {
      return this.actor.variableStore.getObject(449577531 * variable.priority, (byte)54);
   }

   @Override
   public int readFrameCount(BitConfig varBit) {
      return varBit.extractBits(this.readSlot(varBit.node, 1529017608), 328309000);
   }

   @Override
   public int readIntUnsignedValue(AbstractStreamDecoder variable) {
      return this.actor.variableStore.getInt(variable.priority * 449577531, (byte)1);
   }

   @Override
   public void writeFrameRange(BitConfig varBit, int value, int dummy) throws PanelException {
      // Same read-modify-write as writeFrameValue: the slot is read, the field replaced, and the
      // whole int written back.
      this.writeInt(varBit.node, varBit.insertBitsChecked(this.readSlot(varBit.node, 978961705), value, -1670869737), (short)-10260);
   }

   @Override
   public void writeByteValue(AbstractStreamDecoder variable, int value) {
      // Writes the full int slot without any narrowing to a byte.
      this.actor.variableStore.putInt(449577531 * variable.priority, value, 688286152);
   }

   @Override
   public long readLongValue(AbstractStreamDecoder variable) {
      return this.actor.variableStore.getLong(variable.priority * 449577531, 2132598309);
   }

   @Override
   public long readLongSigned(AbstractStreamDecoder variable) {
      return this.actor.variableStore.getLong(variable.priority * 449577531, -1411690068);
   }

   @Override
   public long readLongRaw(AbstractStreamDecoder variable) {
      return this.actor.variableStore.getLong(variable.priority * 449577531, -1129626976);
   }

   @Override
   public void writeLong(AbstractStreamDecoder variable, long value) {
      // writeLong, writeLongRaw and writeLongValue all store to the same slot, so the last call
      // wins.
      this.actor.variableStore.putLong(variable.priority * 449577531, value);
   }

   @Override
   public void writeLongRaw(AbstractStreamDecoder variable, long value) {
      this.actor.variableStore.putLong(449577531 * variable.priority, value);
   }

   @Override
   public int readFrameLength(BitConfig varBit, byte dummy) {
      return varBit.extractBits(this.readSlot(varBit.node, 1890044600), 328309000);
   }

   @Override
   public void writeObjectRaw(AbstractStreamDecoder variable, Object value) {
      this.actor.variableStore.putObject(449577531 * variable.priority, value, -1652060178);
   }

   @Override
   public void writeRef(AbstractStreamDecoder variable, Object value) {
      this.actor.variableStore.putObject(449577531 * variable.priority, value, -1652060178);
   }

   @Override
   public void writeLongValue(AbstractStreamDecoder variable, long value) {
      this.actor.variableStore.putLong(449577531 * variable.priority, value);
   }

   @Override
   public void writeIntRaw(AbstractStreamDecoder variable, int value) {
      this.actor.variableStore.putInt(variable.priority * 449577531, value, 198595733);
   }

   static final void applyStateToSlot(ScriptState context, int dummy) {
      // A paused state reads from altCursor instead of cursor, so the operation targets the object
      // of whichever cursor is active.
      FrameCursor reference = context.paused?context.altCursor:context.cursor;
      ObjectDef widget = reference.currentObject;
      // The chosen object and the whole context are handed on, so the operation can read its
      // arguments from the context's stacks.
      AppletMethod.runTwoArgOp(widget, context, 1990863221);
   }
}
