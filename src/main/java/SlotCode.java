/**
 * A fixed set of 31 constants, each pairing a code with a slot id; both are kept multiplied by
 * constants and read back by multiplying. The codes cover 0 to 30 once each, and the slot ids are
 * all distinct. findById and findByCode both scan values() for a matching slot id and return null
 * when none matches.
 */
public class SlotCode {
   static SlotCode SLOT_20;
   static SlotCode SLOT_0 = new SlotCode(3, 0);
   static SlotCode SLOT_41;
   static SlotCode SLOT_1 = new SlotCode(13, 1);
   static SlotCode SLOT_10;
   static SlotCode SLOT_11;
   static SlotCode SLOT_12;
   static SlotCode SLOT_13;
   static SlotCode SLOT_14;
   static SlotCode SLOT_15;
   static SlotCode SLOT_16;
   static SlotCode SLOT_51;
   public int code;
   static SlotCode SLOT_3;
   static SlotCode SLOT_22;
   static SlotCode SLOT_30;
   static SlotCode SLOT_31;
   static SlotCode SLOT_32;
   static SlotCode SLOT_53;
   static SlotCode SLOT_40;
   static SlotCode SLOT_17;
   static SlotCode SLOT_42;
   static SlotCode SLOT_60;
   static SlotCode SLOT_50;
   static SlotCode SLOT_43;
   static SlotCode SLOT_52;
   static SlotCode SLOT_2 = new SlotCode(2, 2);
   static SlotCode SLOT_21;
   static SlotCode SLOT_61;
   static SlotCode SLOT_33;
   static SlotCode SLOT_255;
   static SlotCode SLOT_70;
   int slotId;

   public static SlotCode findById(int id) {
      SlotCode[] all = values();

      for(int i = 0; i < all.length; ++i) {
         SlotCode entry = all[i];
         // The multiplication reads back the slot the constructor stored, so findById(21) returns
         // SLOT_21, whose code is 9.
         if (id == 1942061747 * entry.slotId) {
            return entry;
         }
      }

      return null;
   }

   static SlotCode[] values() {
      // values() builds a new array on each call, so callers cannot change the set. Its order
      // differs from the declarations, but with distinct slot ids the order never changes which
      // constant a search returns.
      return new SlotCode[]{SLOT_31, SLOT_22, SLOT_42, SLOT_52, SLOT_41, SLOT_20, SLOT_51, SLOT_13, SLOT_0, SLOT_10, SLOT_11, SLOT_33, SLOT_60, SLOT_53, SLOT_16, SLOT_15, SLOT_30, SLOT_2, SLOT_17, SLOT_3, SLOT_12, SLOT_70, SLOT_32, SLOT_1, SLOT_21, SLOT_43, SLOT_255, SLOT_14, SLOT_50, SLOT_40, SLOT_61};
   }

   SlotCode(int code, int slot) {
      this.code = code * -173664787;
      this.slotId = slot * -1138033541;
   }

   public static SlotCode findByCode(int id) {
      SlotCode[] all = values();

      for(int i = 0; i < all.length; ++i) {
         SlotCode entry = all[i];
         // Like findById, this matches the slot id: findByCode(3) returns SLOT_3, whose code is 8.
         if (id == 1942061747 * entry.slotId) {
            return entry;
         }
      }

      return null;
   }

   static {
      // The static block runs after every field initializer above, so SLOT_0, SLOT_1 and SLOT_2
      // already exist. A caller outside the class sees all 31 constants set.
      SLOT_3 = new SlotCode(8, 3);
      SLOT_10 = new SlotCode(0, 10);
      SLOT_11 = new SlotCode(12, 11);
      SLOT_12 = new SlotCode(22, 12);
      SLOT_13 = new SlotCode(29, 13);
      SLOT_14 = new SlotCode(14, 14);
      SLOT_15 = new SlotCode(18, 15);
      SLOT_16 = new SlotCode(19, 16);
      SLOT_17 = new SlotCode(4, 17);
      SLOT_20 = new SlotCode(5, 20);
      SLOT_21 = new SlotCode(9, 21);
      SLOT_22 = new SlotCode(27, 22);
      SLOT_30 = new SlotCode(11, 30);
      SLOT_31 = new SlotCode(7, 31);
      SLOT_32 = new SlotCode(17, 32);
      SLOT_33 = new SlotCode(25, 33);
      SLOT_40 = new SlotCode(26, 40);
      SLOT_41 = new SlotCode(1, 41);
      SLOT_42 = new SlotCode(16, 42);
      SLOT_43 = new SlotCode(30, 43);
      SLOT_50 = new SlotCode(24, 50);
      SLOT_51 = new SlotCode(21, 51);
      SLOT_52 = new SlotCode(10, 52);
      SLOT_53 = new SlotCode(6, 53);
      SLOT_60 = new SlotCode(28, 60);
      SLOT_61 = new SlotCode(15, 61);
      SLOT_70 = new SlotCode(23, 70);
      SLOT_255 = new SlotCode(20, 255);
   }
}
