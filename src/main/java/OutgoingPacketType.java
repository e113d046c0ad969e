/*
 * Holds the outgoing packet types as static singletons, each pairing an id with a second value,
 * all built once when the class loads; refreshComponents sends the keepAlive entry through each of
 * the client's writer queues. Alongside the table sit static helpers that share no state with it:
 * two int-stack operations on ScriptState, a ToggleMode lookup, a step that stores login fields
 * and switches the game state, and a builder for a fresh TypeConstant array.
 */
import java.io.IOException;

public class OutgoingPacketType {
   /**
    * Fields are declared out of id order; the static block below gives each typeN the id N,
    * whatever its place here. type112, type26 and type22 are package-private, unlike the other
    * table fields.
    */
   public static OutgoingPacketType type94;
   public static OutgoingPacketType type1;
   public static OutgoingPacketType type2;
   public static OutgoingPacketType type3;
   static OutgoingPacketType type112;
   public static OutgoingPacketType type5;
   public static OutgoingPacketType type97;
   public static OutgoingPacketType type7;
   public static OutgoingPacketType type80;
   public static OutgoingPacketType type6;
   public static OutgoingPacketType type87;
   public static OutgoingPacketType type11;
   public static OutgoingPacketType type12;
   public static OutgoingPacketType type98;
   public static OutgoingPacketType type66;
   public static OutgoingPacketType type62;
   public static OutgoingPacketType type111;
   public static OutgoingPacketType type17;
   public static OutgoingPacketType type18;
   public static OutgoingPacketType type19;
   public static OutgoingPacketType type20;
   public static OutgoingPacketType type21;
   /**
    * Built in its own initializer, which runs before the static block, so this entry exists before
    * any other; it has id 0 and value 0 and is the packet refreshComponents queues on each writer.
    */
   public static OutgoingPacketType keepAlive = new OutgoingPacketType(0, 0);
   public static OutgoingPacketType type23;
   public static OutgoingPacketType type24;
   public static OutgoingPacketType type25;
   public static OutgoingPacketType type42;
   public static OutgoingPacketType type27;
   public static OutgoingPacketType type108;
   public static OutgoingPacketType type29;
   public static OutgoingPacketType type30;
   public static OutgoingPacketType type31;
   public static OutgoingPacketType type32;
   public static OutgoingPacketType type45;
   public static OutgoingPacketType type34;
   public static OutgoingPacketType type35;
   public static OutgoingPacketType type36;
   public static OutgoingPacketType type37;
   public static OutgoingPacketType type38;
   public static OutgoingPacketType type61;
   public static OutgoingPacketType type40;
   public static OutgoingPacketType type41;
   public static OutgoingPacketType type46;
   public static OutgoingPacketType type43;
   public static OutgoingPacketType type16;
   public static OutgoingPacketType type28;
   public static OutgoingPacketType type44;
   public static OutgoingPacketType type47;
   public static OutgoingPacketType type48;
   public static OutgoingPacketType type49;
   public static OutgoingPacketType type50;
   public static OutgoingPacketType type39;
   public static OutgoingPacketType type52;
   public static OutgoingPacketType type53;
   public static OutgoingPacketType type54;
   public static OutgoingPacketType type55;
   public static OutgoingPacketType type56;
   public static OutgoingPacketType type57;
   static OutgoingPacketType type26;
   public static OutgoingPacketType type59;
   public static OutgoingPacketType type60;
   public static OutgoingPacketType type13;
   public static OutgoingPacketType type115;
   public static OutgoingPacketType type63;
   public static OutgoingPacketType type14;
   public static OutgoingPacketType type65;
   public static OutgoingPacketType type77;
   public static OutgoingPacketType type67;
   public static OutgoingPacketType type68;
   public static OutgoingPacketType type82;
   public static OutgoingPacketType type119;
   public static OutgoingPacketType type71;
   public static OutgoingPacketType type72;
   public static OutgoingPacketType type70;
   public static OutgoingPacketType type74;
   public static OutgoingPacketType type75;
   static OutgoingPacketType type22;
   public static OutgoingPacketType type81;
   public static OutgoingPacketType type33;
   public static OutgoingPacketType type79;
   public static OutgoingPacketType type10;
   public static OutgoingPacketType type78;
   public static OutgoingPacketType type69;
   public static OutgoingPacketType type51;
   public static OutgoingPacketType type84;
   public static OutgoingPacketType type85;
   public static OutgoingPacketType type9;
   public static OutgoingPacketType type58;
   public static OutgoingPacketType type88;
   public static OutgoingPacketType type89;
   public static OutgoingPacketType type90;
   public static OutgoingPacketType type73;
   public static OutgoingPacketType type92;
   public static OutgoingPacketType type76;
   public static OutgoingPacketType type93;
   public static OutgoingPacketType type95;
   public static OutgoingPacketType type96;
   public static OutgoingPacketType type8;
   public static OutgoingPacketType type103;
   public static OutgoingPacketType type99;
   public static OutgoingPacketType type100;
   public static OutgoingPacketType type101;
   public static OutgoingPacketType type86;
   public static OutgoingPacketType type15;
   public static OutgoingPacketType type104;
   public static OutgoingPacketType type105;
   public static OutgoingPacketType type106;
   public static OutgoingPacketType type107;
   public static OutgoingPacketType type4;
   public static OutgoingPacketType type109;
   public static OutgoingPacketType type64;
   public static OutgoingPacketType type102;
   public static OutgoingPacketType type110;
   public static OutgoingPacketType type113;
   public static OutgoingPacketType type114;
   public static OutgoingPacketType type118;
   public static OutgoingPacketType type116;
   public static OutgoingPacketType type117;
   public static OutgoingPacketType type91;
   public static OutgoingPacketType type83;
   // Ids 120 to 123 are not in the tree's table: each is a packet whose writer shows a size no
   // free entry above has (5, 5, 12 and 24 bytes), so it takes the next free id.
   public static OutgoingPacketType type120;
   public static OutgoingPacketType type121;
   public static OutgoingPacketType type122;
   public static OutgoingPacketType type123;
   /**
    * The id passed to the constructor, held multiplied by a fixed constant with int wrap-around,
    * so a direct read gives the product rather than the id, except when the id is zero.
    */
   int typeId;
   /**
    * The constructor's second value, held multiplied by a different fixed constant in the same
    * way. The table passes positive counts, zero, -1 or -2 here.
    */
   int typeValue;
   static int instanceCount = 0;

   static {
      // Creates each entry once at class load, using each id from 1 to 123 exactly once, so no two
      // entries share an id and only keepAlive has 0. Reordering these lines changes nothing, as
      // each field is assigned by name.
      type1 = new OutgoingPacketType(1, 9);
      type2 = new OutgoingPacketType(2, -1);
      type3 = new OutgoingPacketType(3, 17);
      type4 = new OutgoingPacketType(4, -1);
      type5 = new OutgoingPacketType(5, 5);
      type6 = new OutgoingPacketType(6, -1);
      type7 = new OutgoingPacketType(7, 4);
      type8 = new OutgoingPacketType(8, 18);
      type9 = new OutgoingPacketType(9, -2);
      type10 = new OutgoingPacketType(10, -1);
      type11 = new OutgoingPacketType(11, 3);
      type12 = new OutgoingPacketType(12, 7);
      type13 = new OutgoingPacketType(13, 3);
      type14 = new OutgoingPacketType(14, 3);
      type15 = new OutgoingPacketType(15, 3);
      type16 = new OutgoingPacketType(16, -2);
      type17 = new OutgoingPacketType(17, 15);
      type18 = new OutgoingPacketType(18, 7);
      type19 = new OutgoingPacketType(19, 1);
      type20 = new OutgoingPacketType(20, 0);
      type21 = new OutgoingPacketType(21, 2);
      type22 = new OutgoingPacketType(22, -2);
      type23 = new OutgoingPacketType(23, -2);
      type24 = new OutgoingPacketType(24, 16);
      type25 = new OutgoingPacketType(25, 7);
      type26 = new OutgoingPacketType(26, 1);
      type27 = new OutgoingPacketType(27, -1);
      type28 = new OutgoingPacketType(28, 6);
      type29 = new OutgoingPacketType(29, -1);
      type30 = new OutgoingPacketType(30, 0);
      type31 = new OutgoingPacketType(31, 8);
      type32 = new OutgoingPacketType(32, -1);
      type33 = new OutgoingPacketType(33, 3);
      type34 = new OutgoingPacketType(34, 0);
      type35 = new OutgoingPacketType(35, 0);
      type36 = new OutgoingPacketType(36, 3);
      type37 = new OutgoingPacketType(37, 1);
      type38 = new OutgoingPacketType(38, -2);
      type39 = new OutgoingPacketType(39, 4);
      type40 = new OutgoingPacketType(40, 7);
      type41 = new OutgoingPacketType(41, 2);
      type42 = new OutgoingPacketType(42, 9);
      type43 = new OutgoingPacketType(43, 1);
      type44 = new OutgoingPacketType(44, -1);
      type45 = new OutgoingPacketType(45, 9);
      type46 = new OutgoingPacketType(46, 4);
      type47 = new OutgoingPacketType(47, 3);
      type48 = new OutgoingPacketType(48, 3);
      type49 = new OutgoingPacketType(49, -2);
      type50 = new OutgoingPacketType(50, 9);
      type51 = new OutgoingPacketType(51, 1);
      type52 = new OutgoingPacketType(52, 7);
      type53 = new OutgoingPacketType(53, 8);
      type54 = new OutgoingPacketType(54, 9);
      type55 = new OutgoingPacketType(55, 3);
      type56 = new OutgoingPacketType(56, 8);
      type57 = new OutgoingPacketType(57, 0);
      type58 = new OutgoingPacketType(58, 8);
      type59 = new OutgoingPacketType(59, 4);
      type60 = new OutgoingPacketType(60, 3);
      type61 = new OutgoingPacketType(61, 2);
      type62 = new OutgoingPacketType(62, -1);
      type63 = new OutgoingPacketType(63, 9);
      type64 = new OutgoingPacketType(64, -1);
      type65 = new OutgoingPacketType(65, 3);
      type66 = new OutgoingPacketType(66, -1);
      type67 = new OutgoingPacketType(67, 7);
      type68 = new OutgoingPacketType(68, -1);
      type69 = new OutgoingPacketType(69, -1);
      type70 = new OutgoingPacketType(70, -1);
      type71 = new OutgoingPacketType(71, -1);
      type72 = new OutgoingPacketType(72, -1);
      type73 = new OutgoingPacketType(73, -1);
      type74 = new OutgoingPacketType(74, 8);
      type75 = new OutgoingPacketType(75, -1);
      type76 = new OutgoingPacketType(76, 8);
      type77 = new OutgoingPacketType(77, 6);
      type78 = new OutgoingPacketType(78, -1);
      type79 = new OutgoingPacketType(79, -1);
      type80 = new OutgoingPacketType(80, 3);
      type81 = new OutgoingPacketType(81, 7);
      type82 = new OutgoingPacketType(82, -1);
      type83 = new OutgoingPacketType(83, -1);
      type84 = new OutgoingPacketType(84, 1);
      type85 = new OutgoingPacketType(85, -1);
      type86 = new OutgoingPacketType(86, -1);
      type87 = new OutgoingPacketType(87, 18);
      type88 = new OutgoingPacketType(88, 2);
      type89 = new OutgoingPacketType(89, 9);
      type90 = new OutgoingPacketType(90, 6);
      type91 = new OutgoingPacketType(91, 3);
      type92 = new OutgoingPacketType(92, 8);
      type93 = new OutgoingPacketType(93, 3);
      type94 = new OutgoingPacketType(94, 4);
      type95 = new OutgoingPacketType(95, -2);
      type96 = new OutgoingPacketType(96, -1);
      type97 = new OutgoingPacketType(97, -1);
      type98 = new OutgoingPacketType(98, 8);
      type99 = new OutgoingPacketType(99, 16);
      type100 = new OutgoingPacketType(100, 3);
      type101 = new OutgoingPacketType(101, 15);
      type102 = new OutgoingPacketType(102, 12);
      type103 = new OutgoingPacketType(103, 3);
      type104 = new OutgoingPacketType(104, -2);
      type105 = new OutgoingPacketType(105, 8);
      type106 = new OutgoingPacketType(106, 11);
      type107 = new OutgoingPacketType(107, 11);
      type108 = new OutgoingPacketType(108, 4);
      type109 = new OutgoingPacketType(109, 4);
      type110 = new OutgoingPacketType(110, 4);
      type111 = new OutgoingPacketType(111, -1);
      type112 = new OutgoingPacketType(112, 9);
      type113 = new OutgoingPacketType(113, -2);
      type114 = new OutgoingPacketType(114, -1);
      type115 = new OutgoingPacketType(115, 4);
      type116 = new OutgoingPacketType(116, 3);
      type117 = new OutgoingPacketType(117, 8);
      type118 = new OutgoingPacketType(118, 4);
      type119 = new OutgoingPacketType(119, -2);
      type120 = new OutgoingPacketType(120, 5);
      type121 = new OutgoingPacketType(121, 5);
      type122 = new OutgoingPacketType(122, 12);
      type123 = new OutgoingPacketType(123, 24);
   }

   /**
    * Both arguments are multiplied before storing, so code reading typeId or typeValue sees the
    * products, not the raw arguments. For keepAlive, (0, 0) stores 0 and 0.
    */
   OutgoingPacketType(int typeId, int typeValue) {
      this.typeId = typeId * 487855013;
      this.typeValue = typeValue * -538222277;
   }

   /**
    * Takes an index and a value from two adjacent int-stack slots and writes the value into
    * state.record.values at that index. The pointer is moved first, and both reads then use the
    * adjusted pointer's scaled position and the slot after it, so the index must sit below the
    * value. An index outside record.values throws ArrayIndexOutOfBoundsException after the pointer
    * has already moved.
    */
   final static void storeArrayElement(ScriptState state, byte unused) {
      state.intStackPointer -= -1814194914;
      int index = state.intStack[state.intStackPointer * 699208815];
      int value = state.intStack[state.intStackPointer * 699208815 + 1];
      state.record.values[index] = value;
   }

   final static void pushStatus(ScriptState state, byte unused) {
      // The pointer is adjusted first. The result of getZoomLevel is then written one slot below
      // the scaled position.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = AnimatedFloat.getZoomLevel(-329908969);
   }

   /**
    * Maps an id to ToggleMode.ZERO or ToggleMode.ONE by comparing it with each one's stored id
    * times the same constant, and returns null for any other id, so callers must handle null. ZERO
    * is tested first, so if both products were equal ZERO would be returned.
    */
   public static ToggleMode fromId(int id, int unused) {
      return id == -588069943 * ToggleMode.ZERO.id ? ToggleMode.ZERO : (id == ToggleMode.ONE.id * -588069943 ? ToggleMode.ONE : null);
   }

   /**
    * Acts only when title is at most 320 characters and NamedItemTable.isRestrictedState reports
    * true; otherwise it returns with no effect and no error. A null title throws
    * NullPointerException at the length check, while a null text is simply stored.
    */
   public static void openTextPrompt(String title, String text, int unused) {
      if(title.length() <= 320) {
         if(NamedItemTable.isRestrictedState(1653388033)) {
            // The clock is reset and both LoginManager fields are set before the game state
            // changes to 4, so anything setGameState runs already sees the new username and
            // password.
            AnimatedFloat.resetClock(-63561909);
            // title and text are stored as given, with no trimming and no check on the length of
            // text.
            LoginManager.username = title;
            LoginManager.password = text;
            ConnectionBase.setGameState(4, -1610994046);
         }
      }
   }

   /**
    * Runs a keep-alive pass over client.writers: each call advances every queue's stall counter,
    * and a queue whose counter reaches the threshold, or every queue when force is true, has the
    * counter cleared and, if ready, gets a keepAlive packet pushed and flushed.
    */
   public static void refreshComponents(boolean force, int unused) {
      // The closing mark at the end runs only when the state check passes.
      IndexedCache.syncPoint.mark((byte)42);
      // The pass runs only when GameStateCheck.isSpecialType accepts the scaled client.gameState;
      // otherwise only the opening mark happens and no counter changes.
      if(GameStateCheck.isSpecialType(-990390625 * client.gameState, (byte)11)) {
         // An empty writers array skips the loop but still reaches the closing mark; a null array
         // throws NullPointerException.
         OutgoingPacketQueue[] queues = client.writers;

         for (OutgoingPacketQueue queue : queues) {
            // The counter advances before the threshold test, so a queue skipped on this call
            // keeps counting towards the threshold on later calls.
            queue.stallCounter += 653612531;
            // A queue below the threshold is skipped here. Later queues are still counted and
            // checked on this call.
            if (1683835707 * queue.stallCounter < 50 && !force) {
               continue;
            }
            // The counter is cleared once the queue passes the test, even if no packet is sent
            // below because the queue is busy or has no request.
            queue.stallCounter = 0;
            // A packet goes out only for a queue not marked busy whose getRequest returns
            // non-null.
            if (!queue.busy && queue.getRequest((byte) 101) != null) {
               // The keepAlive packet is built for this queue with this queue's own cipher and
               // pushed onto this queue alone.
               queue.pushSegment(RenderTarget.createPacket(keepAlive, queue.cipher, -45252211), 521064128);

               try {
                  // The flush happens at once inside the loop, so each queue's packet is written
                  // before the next queue is visited.
                  queue.flushPendingData((byte) 110);
               } catch (IOException e) {
                  // A failed flush marks the queue busy instead of propagating, so the loop goes
                  // on to the next queue; since a send needs busy to be false and this method
                  // never clears it, that queue gets no further keep-alives from here.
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
