/**
 * Fixed set of 31 entries, each with a code and a slot id.
 */
public class IndexedEnum {
   static IndexedEnum SLOT_20;
   static IndexedEnum SLOT_0 = new IndexedEnum(3, 0);
   static IndexedEnum SLOT_41;
   static IndexedEnum SLOT_1 = new IndexedEnum(13, 1);
   static IndexedEnum SLOT_10;
   static IndexedEnum SLOT_11;
   static IndexedEnum SLOT_12;
   static IndexedEnum SLOT_13;
   static IndexedEnum SLOT_14;
   static IndexedEnum SLOT_15;
   static IndexedEnum SLOT_16;
   static IndexedEnum SLOT_51;
   public int code;
   static IndexedEnum SLOT_3;
   static IndexedEnum SLOT_22;
   static IndexedEnum SLOT_30;
   static IndexedEnum SLOT_31;
   static IndexedEnum SLOT_32;
   static IndexedEnum SLOT_53;
   static IndexedEnum SLOT_40;
   static IndexedEnum SLOT_17;
   static IndexedEnum SLOT_42;
   static IndexedEnum SLOT_60;
   static IndexedEnum SLOT_50;
   static IndexedEnum SLOT_43;
   static IndexedEnum SLOT_52;
   static IndexedEnum SLOT_2 = new IndexedEnum(2, 2);
   static IndexedEnum SLOT_21;
   static IndexedEnum SLOT_61;
   static IndexedEnum SLOT_33;
   static IndexedEnum SLOT_255;
   static IndexedEnum SLOT_70;
   int slotId;

   /**
    * Linear scan on slotId, not code. The first match wins, and null is returned when none
    * matches.
    */
   public static IndexedEnum findById(int id) {
      IndexedEnum[] all = AllTypes.getAllTypes(-1505970425);

      for(int i = 0; i < all.length; ++i) {
         IndexedEnum entry = all[i];
         if (id == 1942061747 * entry.slotId) {
            return entry;
         }
      }

      return null;
   }

   static IndexedEnum[] values() {
      // Builds a new array on every call. Its order follows neither code nor slot.
      return new IndexedEnum[]{SLOT_31, SLOT_22, SLOT_42, SLOT_52, SLOT_41, SLOT_20, SLOT_51, SLOT_13, SLOT_0, SLOT_10, SLOT_11, SLOT_33, SLOT_60, SLOT_53, SLOT_16, SLOT_15, SLOT_30, SLOT_2, SLOT_17, SLOT_3, SLOT_12, SLOT_70, SLOT_32, SLOT_1, SLOT_21, SLOT_43, SLOT_255, SLOT_14, SLOT_50, SLOT_40, SLOT_61};
   }

   IndexedEnum(int code, int slot) {
      this.code = code * -173664787;
      this.slotId = slot * -1138033541;
   }

   public static IndexedEnum findByCode(int id) {
      // Linear scan over all entries; null when no entry matches.
      IndexedEnum[] all = AllTypes.getAllTypes(-1976862930);

      for(int i = 0; i < all.length; ++i) {
         IndexedEnum entry = all[i];
         if (id == 1942061747 * entry.slotId) {
            return entry;
         }
      }

      return null;
   }

   static {
      // Across all entries, including the three set at their declarations, codes 0 to 30 are each
      // used once. Slot ids are unique but sparse, up to 255, so findById cannot index by slot.
      SLOT_3 = new IndexedEnum(8, 3);
      SLOT_10 = new IndexedEnum(0, 10);
      SLOT_11 = new IndexedEnum(12, 11);
      SLOT_12 = new IndexedEnum(22, 12);
      SLOT_13 = new IndexedEnum(29, 13);
      SLOT_14 = new IndexedEnum(14, 14);
      SLOT_15 = new IndexedEnum(18, 15);
      SLOT_16 = new IndexedEnum(19, 16);
      SLOT_17 = new IndexedEnum(4, 17);
      SLOT_20 = new IndexedEnum(5, 20);
      SLOT_21 = new IndexedEnum(9, 21);
      SLOT_22 = new IndexedEnum(27, 22);
      SLOT_30 = new IndexedEnum(11, 30);
      SLOT_31 = new IndexedEnum(7, 31);
      SLOT_32 = new IndexedEnum(17, 32);
      SLOT_33 = new IndexedEnum(25, 33);
      SLOT_40 = new IndexedEnum(26, 40);
      SLOT_41 = new IndexedEnum(1, 41);
      SLOT_42 = new IndexedEnum(16, 42);
      SLOT_43 = new IndexedEnum(30, 43);
      SLOT_50 = new IndexedEnum(24, 50);
      SLOT_51 = new IndexedEnum(21, 51);
      SLOT_52 = new IndexedEnum(10, 52);
      SLOT_53 = new IndexedEnum(6, 53);
      SLOT_60 = new IndexedEnum(28, 60);
      SLOT_61 = new IndexedEnum(15, 61);
      SLOT_70 = new IndexedEnum(23, 70);
      SLOT_255 = new IndexedEnum(20, 255);
   }
}
