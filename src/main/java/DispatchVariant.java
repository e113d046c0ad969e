/**
 * Script ops and one decoder that share no state. Each op takes its operands from the ScriptState
 * stacks and either hands them to another class or edits an object and pushes it back.
 * readLocDefinition reads the shared location record and extends it with six more ints. The four
 * static instances are built at class load and hold no fields.
 */
public class DispatchVariant {
   static DispatchVariant defaultInstance = new DispatchVariant();
   public static DispatchVariant firstInstance = new DispatchVariant();
   public static DispatchVariant secondInstance = new DispatchVariant();
   static DispatchVariant thirdInstance = new DispatchVariant();

   DispatchVariant() {
   }

   // Pops an entity and four ints, adds the ints to its encoded coordinates and pushes the entity back.
   static final void adjustBounds(ScriptState state, byte dummy) {
      PackedCoord entity = ModelVariantCache.obtainFromPool((PackedCoord)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601], 1744763023);
      // The four ints are read upward from the lowered pointer: slot 0 adds to level, 1 to coordX,
      // 2 to coordY and 3 to coordZ, each multiplied before it is added.
      state.intStackPointer -= 666577468;
      entity.level += state.intStack[state.intStackPointer * 699208815] * 1172995259;
      entity.coordX += 1605419337 * state.intStack[1 + 699208815 * state.intStackPointer];
      entity.coordY += state.intStack[699208815 * state.intStackPointer + 2] * 2126677879;
      entity.coordZ += 826479701 * state.intStack[3 + 699208815 * state.intStackPointer];
      // What goes back is the object obtainFromPool returned, not the one popped, and it lands in
      // the slot just below the restored pointer.
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entity;
   }

   static final void dispatchLookup(ScriptState state, int dummy) {
      AppletMethod.runTwoArgOp(AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 1648250538), state, 883477762);
   }

   public static LayoutConfig readLocDefinition(PacketBuffer reader, byte dummy) {
      // The base record is read first, so it sets the stream position for the six ints. Only its
      // fields are kept, rescaled as they are passed into the new config.
      LayoutConfig base = ScriptOps.readLocationRecord(reader, 1279810537);
      int first = reader.readInt(-924810307);
      int second = reader.readInt(-1234854615);
      int third = reader.readInt(-1074367209);
      int fourth = reader.readInt(467968831);
      int fifth = reader.readInt(-1663753572);
      int sixth = reader.readInt(-1496576608);
      return new TimedWidgetOverlayBarConfig(base.alignment, base.verticalAlignment, 1522143741 * base.x, -624129321 * base.y, base.width * -1405914751, base.height * -559149691, base.textYOffset * -54418923, -595748097 * base.assetId, -521174257 * base.textColour, first, second, third, fourth, fifth, sixth);
   }

   public static void queueMessage(int id, int dummy) {
      // The entry is looked up or created under kind 15 for this id, and scheduleExpiry is then
      // called on it.
      KindEntry.getOrCreate(15, id).scheduleExpiry(1520895535);
   }
}
