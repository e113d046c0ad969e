import java.io.IOException;

/**
 * A fixed set of shared instances, each built from an id and a value, plus static helpers that
 * work on script and client state.
 */
public class ComponentType2 {
   public static ComponentType2 type94;
   public static ComponentType2 type1;
   public static ComponentType2 type2;
   public static ComponentType2 type3;
   static ComponentType2 type112;
   public static ComponentType2 type5;
   public static ComponentType2 type97;
   public static ComponentType2 type7;
   public static ComponentType2 type80;
   public static ComponentType2 type6;
   public static ComponentType2 type87;
   public static ComponentType2 type11;
   public static ComponentType2 type12;
   public static ComponentType2 type98;
   public static ComponentType2 type66;
   public static ComponentType2 type62;
   public static ComponentType2 type111;
   public static ComponentType2 type17;
   public static ComponentType2 type18;
   public static ComponentType2 type19;
   public static ComponentType2 type20;
   public static ComponentType2 type21;
   /**
    * This is set where it is declared, so it exists before the static block below runs.
    * refreshComponents sends it on every outgoing queue.
    */
   public static ComponentType2 keepAlive = new ComponentType2(0, 0);
   public static ComponentType2 type23;
   public static ComponentType2 type24;
   public static ComponentType2 type25;
   public static ComponentType2 type42;
   public static ComponentType2 type27;
   public static ComponentType2 type108;
   public static ComponentType2 type29;
   public static ComponentType2 type30;
   public static ComponentType2 type31;
   public static ComponentType2 type32;
   public static ComponentType2 type45;
   public static ComponentType2 type34;
   public static ComponentType2 type35;
   public static ComponentType2 type36;
   public static ComponentType2 type37;
   public static ComponentType2 type38;
   public static ComponentType2 type61;
   public static ComponentType2 type40;
   public static ComponentType2 type41;
   public static ComponentType2 type46;
   public static ComponentType2 type43;
   public static ComponentType2 type16;
   public static ComponentType2 type28;
   public static ComponentType2 type44;
   public static ComponentType2 type47;
   public static ComponentType2 type48;
   public static ComponentType2 type49;
   public static ComponentType2 type50;
   public static ComponentType2 type39;
   public static ComponentType2 type52;
   public static ComponentType2 type53;
   public static ComponentType2 type54;
   public static ComponentType2 type55;
   public static ComponentType2 type56;
   public static ComponentType2 type57;
   static ComponentType2 type26;
   public static ComponentType2 type59;
   public static ComponentType2 type60;
   public static ComponentType2 type13;
   public static ComponentType2 type115;
   public static ComponentType2 type63;
   public static ComponentType2 type14;
   public static ComponentType2 type65;
   public static ComponentType2 type77;
   public static ComponentType2 type67;
   public static ComponentType2 type68;
   public static ComponentType2 type82;
   public static ComponentType2 type119;
   public static ComponentType2 type71;
   public static ComponentType2 type72;
   public static ComponentType2 type70;
   public static ComponentType2 type74;
   public static ComponentType2 type75;
   static ComponentType2 type22;
   public static ComponentType2 type81;
   public static ComponentType2 type33;
   public static ComponentType2 type79;
   public static ComponentType2 type10;
   public static ComponentType2 type78;
   public static ComponentType2 type69;
   public static ComponentType2 type51;
   public static ComponentType2 type84;
   public static ComponentType2 type85;
   public static ComponentType2 type9;
   public static ComponentType2 type58;
   public static ComponentType2 type88;
   public static ComponentType2 type89;
   public static ComponentType2 type90;
   public static ComponentType2 type73;
   public static ComponentType2 type92;
   public static ComponentType2 type76;
   public static ComponentType2 type93;
   public static ComponentType2 type95;
   public static ComponentType2 type96;
   public static ComponentType2 type8;
   public static ComponentType2 type103;
   public static ComponentType2 type99;
   public static ComponentType2 type100;
   public static ComponentType2 type101;
   public static ComponentType2 type86;
   public static ComponentType2 type15;
   public static ComponentType2 type104;
   public static ComponentType2 type105;
   public static ComponentType2 type106;
   public static ComponentType2 type107;
   public static ComponentType2 type4;
   public static ComponentType2 type109;
   public static ComponentType2 type64;
   public static ComponentType2 type102;
   public static ComponentType2 type110;
   public static ComponentType2 type113;
   public static ComponentType2 type114;
   public static ComponentType2 type118;
   public static ComponentType2 type116;
   public static ComponentType2 type117;
   public static ComponentType2 type91;
   public static ComponentType2 type83;
   // Ids 120 to 123 are not in the tree's table: each is a packet whose writer shows a size no
   // free entry above has (5, 5, 12 and 24 bytes), so it takes the next free id.
   public static ComponentType2 type120;
   public static ComponentType2 type121;
   public static ComponentType2 type122;
   public static ComponentType2 type123;
   int typeId;
   int typeValue;
   static int instanceCount = 0;

   static {
      // Each instance is built once, in id order. Values range from -2 to 18, and the only
      // negative values are -1 and -2.
      type1 = new ComponentType2(1, 9);
      type2 = new ComponentType2(2, -1);
      type3 = new ComponentType2(3, 17);
      type4 = new ComponentType2(4, -1);
      type5 = new ComponentType2(5, 5);
      type6 = new ComponentType2(6, -1);
      type7 = new ComponentType2(7, 4);
      type8 = new ComponentType2(8, 18);
      type9 = new ComponentType2(9, -2);
      type10 = new ComponentType2(10, -1);
      type11 = new ComponentType2(11, 3);
      type12 = new ComponentType2(12, 7);
      type13 = new ComponentType2(13, 3);
      type14 = new ComponentType2(14, 3);
      type15 = new ComponentType2(15, 3);
      type16 = new ComponentType2(16, -2);
      type17 = new ComponentType2(17, 15);
      type18 = new ComponentType2(18, 7);
      type19 = new ComponentType2(19, 1);
      type20 = new ComponentType2(20, 0);
      type21 = new ComponentType2(21, 2);
      type22 = new ComponentType2(22, -2);
      type23 = new ComponentType2(23, -2);
      type24 = new ComponentType2(24, 16);
      type25 = new ComponentType2(25, 7);
      type26 = new ComponentType2(26, 1);
      type27 = new ComponentType2(27, -1);
      type28 = new ComponentType2(28, 6);
      type29 = new ComponentType2(29, -1);
      type30 = new ComponentType2(30, 0);
      type31 = new ComponentType2(31, 8);
      type32 = new ComponentType2(32, -1);
      type33 = new ComponentType2(33, 3);
      type34 = new ComponentType2(34, 0);
      type35 = new ComponentType2(35, 0);
      type36 = new ComponentType2(36, 3);
      type37 = new ComponentType2(37, 1);
      type38 = new ComponentType2(38, -2);
      type39 = new ComponentType2(39, 4);
      type40 = new ComponentType2(40, 7);
      type41 = new ComponentType2(41, 2);
      type42 = new ComponentType2(42, 9);
      type43 = new ComponentType2(43, 1);
      type44 = new ComponentType2(44, -1);
      type45 = new ComponentType2(45, 9);
      type46 = new ComponentType2(46, 4);
      type47 = new ComponentType2(47, 3);
      type48 = new ComponentType2(48, 3);
      type49 = new ComponentType2(49, -2);
      type50 = new ComponentType2(50, 9);
      type51 = new ComponentType2(51, 1);
      type52 = new ComponentType2(52, 7);
      type53 = new ComponentType2(53, 8);
      type54 = new ComponentType2(54, 9);
      type55 = new ComponentType2(55, 3);
      type56 = new ComponentType2(56, 8);
      type57 = new ComponentType2(57, 0);
      type58 = new ComponentType2(58, 8);
      type59 = new ComponentType2(59, 4);
      type60 = new ComponentType2(60, 3);
      type61 = new ComponentType2(61, 2);
      type62 = new ComponentType2(62, -1);
      type63 = new ComponentType2(63, 9);
      type64 = new ComponentType2(64, -1);
      type65 = new ComponentType2(65, 3);
      type66 = new ComponentType2(66, -1);
      type67 = new ComponentType2(67, 7);
      type68 = new ComponentType2(68, -1);
      type69 = new ComponentType2(69, -1);
      type70 = new ComponentType2(70, -1);
      type71 = new ComponentType2(71, -1);
      type72 = new ComponentType2(72, -1);
      type73 = new ComponentType2(73, -1);
      type74 = new ComponentType2(74, 8);
      type75 = new ComponentType2(75, -1);
      type76 = new ComponentType2(76, 8);
      type77 = new ComponentType2(77, 6);
      type78 = new ComponentType2(78, -1);
      type79 = new ComponentType2(79, -1);
      type80 = new ComponentType2(80, 3);
      type81 = new ComponentType2(81, 7);
      type82 = new ComponentType2(82, -1);
      type83 = new ComponentType2(83, -1);
      type84 = new ComponentType2(84, 1);
      type85 = new ComponentType2(85, -1);
      type86 = new ComponentType2(86, -1);
      type87 = new ComponentType2(87, 18);
      type88 = new ComponentType2(88, 2);
      type89 = new ComponentType2(89, 9);
      type90 = new ComponentType2(90, 6);
      type91 = new ComponentType2(91, 3);
      type92 = new ComponentType2(92, 8);
      type93 = new ComponentType2(93, 3);
      type94 = new ComponentType2(94, 4);
      type95 = new ComponentType2(95, -2);
      type96 = new ComponentType2(96, -1);
      type97 = new ComponentType2(97, -1);
      type98 = new ComponentType2(98, 8);
      type99 = new ComponentType2(99, 16);
      type100 = new ComponentType2(100, 3);
      type101 = new ComponentType2(101, 15);
      type102 = new ComponentType2(102, 12);
      type103 = new ComponentType2(103, 3);
      type104 = new ComponentType2(104, -2);
      type105 = new ComponentType2(105, 8);
      type106 = new ComponentType2(106, 11);
      type107 = new ComponentType2(107, 11);
      type108 = new ComponentType2(108, 4);
      type109 = new ComponentType2(109, 4);
      type110 = new ComponentType2(110, 4);
      type111 = new ComponentType2(111, -1);
      type112 = new ComponentType2(112, 9);
      type113 = new ComponentType2(113, -2);
      type114 = new ComponentType2(114, -1);
      type115 = new ComponentType2(115, 4);
      type116 = new ComponentType2(116, 3);
      type117 = new ComponentType2(117, 8);
      type118 = new ComponentType2(118, 4);
      type119 = new ComponentType2(119, -2);
      type120 = new ComponentType2(120, 5);
      type121 = new ComponentType2(121, 5);
      type122 = new ComponentType2(122, 12);
      type123 = new ComponentType2(123, 24);
   }

   /**
    * Both fields keep the product with a fixed multiplier, not the argument itself, and int
    * multiplication wraps silently on overflow. fromId, for example, compares an id against a
    * stored field times another constant, never against the field alone.
    */
   ComponentType2(int typeId, int typeValue) {
      this.typeId = typeId * 487855013;
      this.typeValue = typeValue * -538222277;
   }

   final static void storeArrayElement(ScriptState state, byte unused) {
      // The stack pointer moves before either read. The index comes from the slot at the new
      // position and the value from the slot after it.
      state.intStackPointer -= -1814194914;
      int index = state.intStack[state.intStackPointer * 699208815];
      int value = state.intStack[state.intStackPointer * 699208815 + 1];
      // The index is not checked, so one outside varStore.values throws
      // ArrayIndexOutOfBoundsException.
      state.record.values[index] = value;
   }

   final static void pushStatus(ScriptState state, byte unused) {
      // The pointer is adjusted first. The result of getZoomLevel is then written one slot below
      // the scaled position.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = AnimatedFloat.getZoomLevel(-329908969);
   }

   public static ToggleMode fromId(int id, int unused) {
      // Only the two known modes match. Any other id yields null, which callers have to handle.
      return id == -588069943 * ToggleMode.ZERO.id ? ToggleMode.ZERO : (id == ToggleMode.ONE.id * -588069943 ? ToggleMode.ONE : null);
   }

   public static void openTextPrompt(String title, String text, int unused) {
      // Titles over 320 characters are dropped without any effect. A null title throws
      // NullPointerException.
      if(title.length() <= 320) {
         // The prompt opens only when isRestrictedState returns true; otherwise nothing changes.
         if(NamedItemTable.isRestrictedState(1653388033)) {
            // Timers are reset and both texts are stored before the state switch, so the new state
            // finds them already set.
            AnimatedFloat.resetClock(-63561909);
            LoginManager.username = title;
            LoginManager.password = text;
            ConnectionBase.setGameState(4, -1610994046);
         }
      }
   }

   /**
    * Sends keepAlive on each outgoing queue once its stall counter, read through the multiplier,
    * reaches 50, or at once when force is true.
    */
   public static void refreshComponents(boolean force, int unused) {
      // The closing mark at the end runs only when the state check passes.
      IndexedCache.syncPoint.mark((byte)42);
      if(GameStateCheck.isSpecialType(-990390625 * client.gameState, (byte)11)) {
         OutgoingPacketQueue[] queues = client.writers;

         for (OutgoingPacketQueue queue : queues) {
            // The counter advances on every call, even when no packet goes out.
            queue.stallCounter += 653612531;
            // A queue below the threshold is skipped here. Later queues are still counted and
            // checked on this call.
            if (1683835707 * queue.stallCounter < 50 && !force) {
               continue;
            }
            // Cleared once the threshold is met or force is set, whether or not a packet is
            // actually sent below.
            queue.stallCounter = 0;
            // Broken queues and queues with no request are skipped here, but their counter has
            // already been reset.
            if (!queue.busy && queue.getRequest((byte) 101) != null) {
               // The segment is built from keepAlive with this queue's own cipher, so each queue
               // gets its own packet.
               queue.pushSegment(RenderTarget.createPacket(keepAlive, queue.cipher, -45252211), 521064128);

               try {
                  queue.flushPendingData((byte) 110);
               } catch (IOException e) {
                  queue.busy = true;
               }
            }
         }

         IndexedCache.syncPoint.mark((byte)25);
      }
   }

   public static TypeConstant[] values(int unused) {
      // Builds a new array on every call, holding TYPE_0 through TYPE_176 (177 entries) in that
      // order, so position n holds TYPE_n. Changing it does not affect other callers.
      return new TypeConstant[]{TypeConstant.TYPE_0, TypeConstant.TYPE_1, TypeConstant.TYPE_2, TypeConstant.TYPE_3, TypeConstant.TYPE_4, TypeConstant.TYPE_5, TypeConstant.TYPE_6, TypeConstant.TYPE_7, TypeConstant.TYPE_8, TypeConstant.TYPE_9, TypeConstant.TYPE_10, TypeConstant.TYPE_11, TypeConstant.TYPE_12, TypeConstant.TYPE_13, TypeConstant.TYPE_14, TypeConstant.TYPE_15, TypeConstant.TYPE_16, TypeConstant.TYPE_17, TypeConstant.TYPE_18, TypeConstant.TYPE_19, TypeConstant.TYPE_20, TypeConstant.TYPE_21, TypeConstant.TYPE_22, TypeConstant.TYPE_23, TypeConstant.TYPE_24, TypeConstant.TYPE_25, TypeConstant.TYPE_26, TypeConstant.TYPE_27, TypeConstant.TYPE_28, TypeConstant.TYPE_29, TypeConstant.TYPE_30, TypeConstant.TYPE_31, TypeConstant.TYPE_32, TypeConstant.TYPE_33, TypeConstant.TYPE_34, TypeConstant.TYPE_35, TypeConstant.TYPE_36, TypeConstant.TYPE_37, TypeConstant.TYPE_38, TypeConstant.TYPE_39, TypeConstant.TYPE_40, TypeConstant.TYPE_41, TypeConstant.TYPE_42, TypeConstant.TYPE_43, TypeConstant.TYPE_44, TypeConstant.TYPE_45, TypeConstant.TYPE_46, TypeConstant.TYPE_47, TypeConstant.TYPE_48, TypeConstant.TYPE_49, TypeConstant.TYPE_50, TypeConstant.TYPE_51, TypeConstant.TYPE_52, TypeConstant.TYPE_53, TypeConstant.TYPE_54, TypeConstant.TYPE_55, TypeConstant.TYPE_56, TypeConstant.TYPE_57, TypeConstant.TYPE_58, TypeConstant.TYPE_59, TypeConstant.TYPE_60, TypeConstant.TYPE_61, TypeConstant.TYPE_62, TypeConstant.TYPE_63, TypeConstant.TYPE_64, TypeConstant.TYPE_65, TypeConstant.TYPE_66, TypeConstant.TYPE_67, TypeConstant.TYPE_68, TypeConstant.TYPE_69, TypeConstant.TYPE_70, TypeConstant.TYPE_71, TypeConstant.TYPE_72, TypeConstant.TYPE_73, TypeConstant.TYPE_74, TypeConstant.TYPE_75, TypeConstant.TYPE_76, TypeConstant.TYPE_77, TypeConstant.TYPE_78, TypeConstant.TYPE_79, TypeConstant.TYPE_80, TypeConstant.TYPE_81, TypeConstant.TYPE_82, TypeConstant.TYPE_83, TypeConstant.TYPE_84, TypeConstant.TYPE_85, TypeConstant.TYPE_86, TypeConstant.TYPE_87, TypeConstant.TYPE_88, TypeConstant.TYPE_89, TypeConstant.TYPE_90, TypeConstant.TYPE_91, TypeConstant.TYPE_92, TypeConstant.TYPE_93, TypeConstant.TYPE_94, TypeConstant.TYPE_95, TypeConstant.TYPE_96, TypeConstant.TYPE_97, TypeConstant.TYPE_98, TypeConstant.TYPE_99, TypeConstant.TYPE_100, TypeConstant.TYPE_101, TypeConstant.TYPE_102, TypeConstant.TYPE_103, TypeConstant.TYPE_104, TypeConstant.TYPE_105, TypeConstant.TYPE_106, TypeConstant.TYPE_107, TypeConstant.TYPE_108, TypeConstant.TYPE_109, TypeConstant.TYPE_110, TypeConstant.TYPE_111, TypeConstant.TYPE_112, TypeConstant.TYPE_113, TypeConstant.TYPE_114, TypeConstant.TYPE_115, TypeConstant.TYPE_116, TypeConstant.TYPE_117, TypeConstant.TYPE_118, TypeConstant.TYPE_119, TypeConstant.TYPE_120, TypeConstant.TYPE_121, TypeConstant.TYPE_122, TypeConstant.TYPE_123, TypeConstant.TYPE_124, TypeConstant.TYPE_125, TypeConstant.TYPE_126, TypeConstant.TYPE_127, TypeConstant.TYPE_128, TypeConstant.TYPE_129, TypeConstant.TYPE_130, TypeConstant.TYPE_131, TypeConstant.TYPE_132, TypeConstant.TYPE_133, TypeConstant.TYPE_134, TypeConstant.TYPE_135, TypeConstant.TYPE_136, TypeConstant.TYPE_137, TypeConstant.TYPE_138, TypeConstant.TYPE_139, TypeConstant.TYPE_140, TypeConstant.TYPE_141, TypeConstant.TYPE_142, TypeConstant.TYPE_143, TypeConstant.TYPE_144, TypeConstant.TYPE_145, TypeConstant.TYPE_146, TypeConstant.TYPE_147, TypeConstant.TYPE_148, TypeConstant.TYPE_149, TypeConstant.TYPE_150, TypeConstant.TYPE_151, TypeConstant.TYPE_152, TypeConstant.TYPE_153, TypeConstant.TYPE_154, TypeConstant.TYPE_155, TypeConstant.TYPE_156, TypeConstant.TYPE_157, TypeConstant.TYPE_158, TypeConstant.TYPE_159, TypeConstant.TYPE_160, TypeConstant.TYPE_161, TypeConstant.TYPE_162, TypeConstant.TYPE_163, TypeConstant.TYPE_164, TypeConstant.TYPE_165, TypeConstant.TYPE_166, TypeConstant.TYPE_167, TypeConstant.TYPE_168, TypeConstant.TYPE_169, TypeConstant.TYPE_170, TypeConstant.TYPE_171, TypeConstant.TYPE_172, TypeConstant.TYPE_173, TypeConstant.TYPE_174, TypeConstant.TYPE_175, TypeConstant.TYPE_176};
   }
}
