/**
 * Defines a fixed set of shared DataType instances, each pairing a BitMask with a numeric code.
 * They are built once during class initialisation: dataType0 by its field initialiser, and the
 * rest in the static block, some of them as subclasses. The resolve methods choose per node: an
 * inactive node yields node.lookup's default value, and an active one goes to
 * readRawValueWithFlag. The code is stored multiplied by one constant and read back through
 * another in getId, getValue and getCode, so those three always agree. The class also carries two
 * script handlers, one that acts on a widget and one that pushes an item name.
 */
public class DataType implements Identifiable {
   public static DataType dataType1;
   static DataType dataType2;
   static DataType dataType14;
   /**
    * Built by its field initialiser, which runs before the static block, so dataType0 is the one
    * variant already set while the other fields are still null.
    */
   public static DataType dataType0 = new AttackDataType(BitMask.MASK_0, 0, true, true);
   static DataType dataType8;
   static DataType dataType15;
   public static DataType dataType6;
   public static DataType dataType7;
   static DataType dataType10;
   public static DataType dataType9;
   BitMask dataSource;
   int code;
   static short shortDefault;

   public Object resolveValue(AbstractStreamDecoder node, int dummy) {
      // Nodes with active clear are read straight from lookup; the others go through
      // readRawValueWithFlag, which subclasses may override.
      return !node.active ? node.lookup.getDefaultValue(957193254) : this.readRawValueWithFlag(node, -1335135251);
   }

   DataType(BitMask dataSource, int code, boolean z, boolean z2) {
      this.dataSource = dataSource;
      // Stored scaled by this factor, so callers must read the code through getId, getValue or
      // getCode and not from the field.
      this.code = 892944503 * code;
   }

   public BitMask getDataType(int dummy) {
      return this.dataSource;
   }

   @Override
   public int getId(byte dummy) {
      return this.code * 1697159495;
   }

   public Object resolveValueDirect(AbstractStreamDecoder node) {
      // Takes the same branch as resolveValue; only the flag value passed to readRawValueWithFlag
      // differs.
      return !node.active ? node.lookup.getDefaultValue(957193254) : this.readRawValueWithFlag(node, 944677476);
   }

   public int getValue() {
      return this.code * 1697159495;
   }

   public static DataType[] allVariants(byte dummy) {
      // Builds a new array on each call, so a caller may change it without touching the shared
      // fields; allVariantsCopy and listVariants return the same order.
      return new DataType[]{dataType1, dataType0, dataType6, dataType7, dataType15, dataType9, dataType8, dataType2, dataType10, dataType14};
   }

   DataType(BitMask dataSource, int code, boolean b, boolean b2, AttackDataType variant) {
      this(dataSource, code, b, b2);
   }

   public BitMask getDataSource() {
      return this.dataSource;
   }

   /**
    * The base read ignores the node and returns the lookup default, so for instances created as
    * plain DataType both resolve branches reach the same lookup call.
    */
   Object readRawValue(AbstractStreamDecoder node) {
      return node.lookup.getDefaultValue(957193254);
   }

   public static DataType[] allVariantsCopy() {
      return new DataType[]{dataType1, dataType0, dataType6, dataType7, dataType15, dataType9, dataType8, dataType2, dataType10, dataType14};
   }

   public static DataType[] listVariants() {
      return new DataType[]{dataType1, dataType0, dataType6, dataType7, dataType15, dataType9, dataType8, dataType2, dataType10, dataType14};
   }

   Object readRawValueWithFlag(AbstractStreamDecoder node, int dummy) {
      return node.lookup.getDefaultValue(957193254);
   }

   public int getCode() {
      return this.code * 1697159495;
   }

   public Object resolveValueChecked(AbstractStreamDecoder node) {
      return !node.active ? node.lookup.getDefaultValue(957193254) : this.readRawValueWithFlag(node, -1340472372);
   }

   static final void executeEnumCommand(ScriptState state, int dummy) {
      // The pointer is moved before the read; the int found there is resolved to a widget, which
      // ConnectionState.execute then runs with this state.
      ConnectionState.execute(AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 1912563608), state, (short)-19253);
   }

   static final void pushItemName(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The object-stack pointer moves first, and the name goes into the slot just below the new
      // scaled pointer.
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ArchiveCache.sharedPool.getItemDefinition(id, (byte)-43).name;
   }

   static {
      // No variant is created with code 9, yet the variant arrays still list ten fields, because
      // dataType0 comes from its initialiser.
      dataType1 = new FileDataType(BitMask.MASK_1, 1, false, true);
      dataType9 = new PlainDataType(BitMask.MASK_2, 2, true, true);
      dataType14 = new ReferenceDataType(BitMask.MASK_3, 3, false, false);
      dataType8 = new DataType(BitMask.MASK_4, 4, false, false);
      dataType15 = new DataType(BitMask.MASK_5, 5, true, false);
      dataType6 = new DataType(BitMask.MASK_6, 6, true, true);
      dataType7 = new DataType(BitMask.MASK_7, 7, true, false);
      dataType10 = new TargetDataType(BitMask.MASK_8, 8, false, false);
      dataType2 = new DataType(BitMask.MASK_10, 10, false, false);
   }
}
