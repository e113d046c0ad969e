public class CodeEnum {
   /**
    * Instances are created once, during class initialization. The name argument is never stored;
    * each instance keeps only its value string, which here always equals the name.
    */
   static CodeEnum CODE_2 = new CodeEnum("2", "2");
   static CodeEnum CODE_25;
   public String value;
   static CodeEnum CODE_30;
   static CodeEnum CODE_31;
   static CodeEnum CODE_32 = new CodeEnum("32", "32");
   static CodeEnum CODE_5;
   static CodeEnum CODE_15;
   static CodeEnum CODE_12 = new CodeEnum("12", "12");
   static CodeEnum CODE_28;
   static CodeEnum CODE_34;
   static CodeEnum CODE_1;
   static CodeEnum CODE_40;
   static CodeEnum CODE_17;
   static CodeEnum CODE_7;
   static CodeEnum CODE_10;
   static CodeEnum CODE_8;
   static CodeEnum CODE_39;
   static CodeEnum CODE_41;
   public static CodeEnum CODE_23;
   public static CodeEnum CODE_3;
   static CodeEnum CODE_13;
   static CodeEnum CODE_21;
   static CodeEnum CODE_6;
   static CodeEnum CODE_4;
   static CodeEnum CODE_20;
   static CodeEnum CODE_33;
   static CodeEnum CODE_11;
   static CodeEnum CODE_18;
   static CodeEnum CODE_35;
   static CodeEnum CODE_24;
   static CodeEnum CODE_37;
   static CodeEnum CODE_36;
   static CodeEnum CODE_42;
   static CodeEnum CODE_38;
   static CodeEnum CODE_9;
   static CodeEnum CODE_22;
   static CodeEnum CODE_29;
   static CodeEnum CODE_16;
   static CodeEnum CODE_27;
   static CodeEnum CODE_26;
   static CodeEnum CODE_14;

   /**
    * Returns 41 entries in a fixed, non-numeric order. A new array is built on every call, so
    * callers may modify it without affecting the shared instances.
    */
   public static CodeEnum[] valuesArray() {
      return new CodeEnum[]{CODE_14, CODE_39, CODE_29, CODE_28, CODE_35, CODE_42, CODE_10, CODE_27, CODE_8, CODE_12, CODE_18, CODE_15, CODE_31, CODE_16, CODE_32, CODE_33, CODE_41, CODE_40, CODE_30, CODE_5, CODE_6, CODE_7, CODE_25, CODE_1, CODE_37, CODE_22, CODE_36, CODE_3, CODE_11, CODE_17, CODE_38, CODE_2, CODE_23, CODE_34, CODE_9, CODE_26, CODE_21, CODE_24, CODE_4, CODE_20, CODE_13};
   }

   CodeEnum(String name, String value) {
      this.value = value;
   }

   /**
    * Builds the same entries in the same order as valuesArray. Keep the two lists in step when
    * adding or reordering instances.
    */
   public static CodeEnum[] valuesCopy() {
      return new CodeEnum[]{CODE_14, CODE_39, CODE_29, CODE_28, CODE_35, CODE_42, CODE_10, CODE_27, CODE_8, CODE_12, CODE_18, CODE_15, CODE_31, CODE_16, CODE_32, CODE_33, CODE_41, CODE_40, CODE_30, CODE_5, CODE_6, CODE_7, CODE_25, CODE_1, CODE_37, CODE_22, CODE_36, CODE_3, CODE_11, CODE_17, CODE_38, CODE_2, CODE_23, CODE_34, CODE_9, CODE_26, CODE_21, CODE_24, CODE_4, CODE_20, CODE_13};
   }

   /**
    * Matches id against each constant's value multiplied by -490615323, with int overflow
    * wrapping. Returns null when neither constant matches.
    */
   static ToggleState lookup(int id, int unused) {
      if(id == ToggleState.PRIMARY.value * -490615323) {
         return ToggleState.PRIMARY;
      } else if(ToggleState.SECONDARY.value * -490615323 == id) {
         return ToggleState.SECONDARY;
      } else {
         return null;
      }
   }

   /**
    * The state argument is not read; the call only starts the overlay fade-out.
    */
   static final void clearState(ScriptState state, int unused) {
      OverlayManager.fadeOutOverlay(-1847281677);
   }

   /**
    * Does nothing while a request keyed by fileId is still registered, so duplicate requests for
    * one file are dropped.
    */
   public static void requestFile(int fileId, int option, boolean flag, int unused) {
      if(SpotAnimationManager.requests.get(fileId) == null) {
         if(!HuffmanCodec.client.queueRequests) {
            HostNameResolver.sendOption(fileId, flag, 83754427);
         } else {
            // Queued requests read through a 4096-sized archive stream. The subtitle selection is
            // applied before the request is registered, so anything that finds it in the map sees
            // the selection already set.
            FileRequest request = new FileRequest(fileId, new ArchiveStream(4096, ArchiveRegistry.archive, fileId), option, flag);
            request.stream.selectSubtitle(TextUtil.selection.getValue(-2135210261), (byte)-1);
            SpotAnimationManager.requests.put(request, fileId);
         }
      }
   }

   static {
      CODE_30 = new CodeEnum("30", "30");
      CODE_31 = new CodeEnum("31", "31");
      CODE_13 = new CodeEnum("13", "13");
      CODE_14 = new CodeEnum("14", "14");
      CODE_15 = new CodeEnum("15", "15");
      CODE_8 = new CodeEnum("8", "8");
      CODE_28 = new CodeEnum("28", "28");
      CODE_34 = new CodeEnum("34", "34");
      CODE_1 = new CodeEnum("1", "1");
      CODE_40 = new CodeEnum("40", "40");
      CODE_27 = new CodeEnum("27", "27");
      CODE_7 = new CodeEnum("7", "7");
      CODE_10 = new CodeEnum("10", "10");
      CODE_18 = new CodeEnum("18", "18");
      CODE_39 = new CodeEnum("39", "39");
      CODE_41 = new CodeEnum("41", "41");
      CODE_23 = new CodeEnum("23", "23");
      CODE_3 = new CodeEnum("3", "3");
      CODE_5 = new CodeEnum("5", "5");
      CODE_11 = new CodeEnum("11", "11");
      CODE_36 = new CodeEnum("36", "36");
      CODE_4 = new CodeEnum("4", "4");
      CODE_20 = new CodeEnum("20", "20");
      CODE_33 = new CodeEnum("33", "33");
      CODE_26 = new CodeEnum("26", "26");
      CODE_17 = new CodeEnum("17", "17");
      CODE_35 = new CodeEnum("35", "35");
      CODE_24 = new CodeEnum("24", "24");
      CODE_37 = new CodeEnum("37", "37");
      CODE_25 = new CodeEnum("25", "25");
      CODE_42 = new CodeEnum("42", "42");
      CODE_38 = new CodeEnum("38", "38");
      CODE_9 = new CodeEnum("9", "9");
      CODE_22 = new CodeEnum("22", "22");
      CODE_29 = new CodeEnum("29", "29");
      CODE_16 = new CodeEnum("16", "16");
      CODE_21 = new CodeEnum("21", "21");
      CODE_6 = new CodeEnum("6", "6");
   }
}
