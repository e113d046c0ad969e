/**
 * Defines fixed ParameterCode constants, each holding a digit string as its value, and returns
 * them in one fixed order through two factory methods that build a fresh array per call. Java runs
 * field initializers and static blocks in textual order, so the three constants built inline are
 * created before the static block sets the rest, and all are ready once the class is initialized.
 * Three static helpers sit alongside: one maps an int to a ToggleState, one fades out an overlay
 * for a script, and one requests a file either directly or through a queue keyed by file id.
 */
public class ParameterCode {
   static ParameterCode CODE_2 = new ParameterCode("2", "2");
   static ParameterCode CODE_25;
   /**
    * Holds the string passed to the constructor; for each constant here it matches the name, e.g.
    * CODE_12 holds "12".
    */
   public String value;
   static ParameterCode CODE_30;
   static ParameterCode CODE_31;
   static ParameterCode CODE_32 = new ParameterCode("32", "32");
   static ParameterCode CODE_5;
   static ParameterCode CODE_15;
   static ParameterCode CODE_12 = new ParameterCode("12", "12");
   static ParameterCode CODE_28;
   static ParameterCode CODE_34;
   static ParameterCode CODE_1;
   static ParameterCode CODE_40;
   static ParameterCode CODE_17;
   static ParameterCode CODE_7;
   static ParameterCode CODE_10;
   static ParameterCode CODE_8;
   static ParameterCode CODE_39;
   static ParameterCode CODE_41;
   public static ParameterCode CODE_23;
   public static ParameterCode CODE_3;
   static ParameterCode CODE_13;
   static ParameterCode CODE_21;
   static ParameterCode CODE_6;
   static ParameterCode CODE_4;
   static ParameterCode CODE_20;
   static ParameterCode CODE_33;
   static ParameterCode CODE_11;
   static ParameterCode CODE_18;
   static ParameterCode CODE_35;
   static ParameterCode CODE_24;
   static ParameterCode CODE_37;
   static ParameterCode CODE_36;
   static ParameterCode CODE_42;
   static ParameterCode CODE_38;
   static ParameterCode CODE_9;
   static ParameterCode CODE_22;
   static ParameterCode CODE_29;
   static ParameterCode CODE_16;
   static ParameterCode CODE_27;
   static ParameterCode CODE_26;
   static ParameterCode CODE_14;

   /**
    * Returns a new array on each call, so callers may overwrite or reorder it without affecting
    * the constants. The order is fixed and does not follow the numbers: CODE_14 comes first and
    * CODE_13 last.
    */
   public static ParameterCode[] valuesArray() {
      return new ParameterCode[]{CODE_14, CODE_39, CODE_29, CODE_28, CODE_35, CODE_42, CODE_10, CODE_27, CODE_8, CODE_12, CODE_18, CODE_15, CODE_31, CODE_16, CODE_32, CODE_33, CODE_41, CODE_40, CODE_30, CODE_5, CODE_6, CODE_7, CODE_25, CODE_1, CODE_37, CODE_22, CODE_36, CODE_3, CODE_11, CODE_17, CODE_38, CODE_2, CODE_23, CODE_34, CODE_9, CODE_26, CODE_21, CODE_24, CODE_4, CODE_20, CODE_13};
   }

   /**
    * The name argument is discarded; only value is kept on the instance.
    */
   ParameterCode(String name, String value) {
      this.value = value;
   }

   /**
    * Same contents and order as valuesArray, also built fresh on each call.
    */
   public static ParameterCode[] valuesCopy() {
      return new ParameterCode[]{CODE_14, CODE_39, CODE_29, CODE_28, CODE_35, CODE_42, CODE_10, CODE_27, CODE_8, CODE_12, CODE_18, CODE_15, CODE_31, CODE_16, CODE_32, CODE_33, CODE_41, CODE_40, CODE_30, CODE_5, CODE_6, CODE_7, CODE_25, CODE_1, CODE_37, CODE_22, CODE_36, CODE_3, CODE_11, CODE_17, CODE_38, CODE_2, CODE_23, CODE_34, CODE_9, CODE_26, CODE_21, CODE_24, CODE_4, CODE_20, CODE_13};
   }

   /**
    * Compares id with each ToggleState's value multiplied by the same constant, checking PRIMARY
    * first; an id matching neither returns null, and the second argument is ignored.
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
    * Ignores both arguments; its only effect is the overlay fade-out.
    */
   static final void clearState(ScriptState state, int unused) {
      OverlayManager.fadeOutOverlay(-1847281677);
   }

   public static void requestFile(int fileId, int option, boolean flag, int unused) {
      // A fileId already in the request table is skipped. Only the queued branch adds entries, so
      // a direct send does not stop a later call for the same id from sending again.
      if(SpotAnimationManager.requests.get(fileId) == null) {
         // With queueing off, the request goes out at once through sendOption and nothing is
         // recorded; option is used only on the queued path.
         if(!HuffmanCodec.client.queueRequests) {
            HostNameResolver.sendOption(fileId, flag, 83754427);
         } else {
            // Each queued request gets its own ArchiveStream, built on the shared archive for this
            // fileId with 4096 as its first argument.
            FileRequest request = new FileRequest(fileId, new ArchiveStream(4096, ArchiveRegistry.archive, fileId), option, flag);
            request.stream.selectSubtitle(TextUtil.selection.getValue(-2135210261), (byte)-1);
            // Stored under fileId, the key the membership check above looks up on the next call.
            SpotAnimationManager.requests.put(request, fileId);
         }
      }
   }

   static {
      CODE_30 = new ParameterCode("30", "30");
      CODE_31 = new ParameterCode("31", "31");
      CODE_13 = new ParameterCode("13", "13");
      CODE_14 = new ParameterCode("14", "14");
      CODE_15 = new ParameterCode("15", "15");
      CODE_8 = new ParameterCode("8", "8");
      CODE_28 = new ParameterCode("28", "28");
      CODE_34 = new ParameterCode("34", "34");
      CODE_1 = new ParameterCode("1", "1");
      CODE_40 = new ParameterCode("40", "40");
      CODE_27 = new ParameterCode("27", "27");
      CODE_7 = new ParameterCode("7", "7");
      CODE_10 = new ParameterCode("10", "10");
      CODE_18 = new ParameterCode("18", "18");
      CODE_39 = new ParameterCode("39", "39");
      CODE_41 = new ParameterCode("41", "41");
      CODE_23 = new ParameterCode("23", "23");
      CODE_3 = new ParameterCode("3", "3");
      CODE_5 = new ParameterCode("5", "5");
      CODE_11 = new ParameterCode("11", "11");
      CODE_36 = new ParameterCode("36", "36");
      CODE_4 = new ParameterCode("4", "4");
      CODE_20 = new ParameterCode("20", "20");
      CODE_33 = new ParameterCode("33", "33");
      CODE_26 = new ParameterCode("26", "26");
      CODE_17 = new ParameterCode("17", "17");
      CODE_35 = new ParameterCode("35", "35");
      CODE_24 = new ParameterCode("24", "24");
      CODE_37 = new ParameterCode("37", "37");
      CODE_25 = new ParameterCode("25", "25");
      CODE_42 = new ParameterCode("42", "42");
      CODE_38 = new ParameterCode("38", "38");
      CODE_9 = new ParameterCode("9", "9");
      CODE_22 = new ParameterCode("22", "22");
      CODE_29 = new ParameterCode("29", "29");
      CODE_16 = new ParameterCode("16", "16");
      CODE_21 = new ParameterCode("21", "21");
      CODE_6 = new ParameterCode("6", "6");
   }
}
