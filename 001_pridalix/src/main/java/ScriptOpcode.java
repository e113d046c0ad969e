/**
 * Defines a set of script instruction constants, each built once during class initialisation from
 * a small integer id, together with static handlers that run single script instructions against a
 * ScriptState. The stack handlers read their operands from the state's int stack. They look up a
 * widget, a requirement set or a pending scene item, and write any results back onto the same
 * stack. The order of stack reads and writes in each handler therefore fixes how many values the
 * caller must supply and how many it gets back. shadeColor and hashCharSequence are self-contained
 * helpers that touch no shared state.
 */
public class ScriptOpcode {
   /**
    * Holds the constructor's id multiplied by a fixed constant with int wraparound, not the raw
    * id, so it differs from the plain id for every nonzero value.
    */
   public int opcode;
   static ScriptOpcode opcode612;
   static ScriptOpcode opcode613;
   static ScriptOpcode opcode614;
   static ScriptOpcode opcode615;
   static ScriptOpcode opcode616;
   static ScriptOpcode opcode617;
   static ScriptOpcode opcode618;
   static ScriptOpcode opcode619;
   static ScriptOpcode opcode620;
   static ScriptOpcode opcode621;
   static ScriptOpcode opcode622;
   static ScriptOpcode opcode623;
   static ScriptOpcode opcode624;
   static ScriptOpcode opcode625;
   static ScriptOpcode opcode626;
   static ScriptOpcode opcode627;
   static ScriptOpcode opcode628;
   static ScriptOpcode opcode629;
   static ScriptOpcode opcode630;
   static ScriptOpcode opcode631;
   static ScriptOpcode opcode632;
   static ScriptOpcode opcode633;
   static ScriptOpcode opcode634;
   static ScriptOpcode opcode635;
   public static ScriptOpcode opcode636;
   public static ScriptOpcode opcode637;
   static ScriptOpcode opcode638;
   public static ScriptOpcode opcode639;
   public static ScriptOpcode opcode640;
   static ScriptOpcode opcode641;
   static ScriptOpcode opcode642;
   static ScriptOpcode opcode643;
   static ScriptOpcode opcode644;
   static ScriptOpcode opcode645;
   public static ScriptOpcode opcode646;
   static ScriptOpcode opcode647;
   static ScriptOpcode opcode648;
   static ScriptOpcode opcode649;
   static ScriptOpcode opcode650;
   static ScriptOpcode opcode651;
   static ScriptOpcode opcode652;
   public static ScriptOpcode opcode653;
   static ScriptOpcode opcode654;
   public static ScriptOpcode opcode655;
   static ScriptOpcode opcode656;
   static ScriptOpcode opcode657;
   static ScriptOpcode opcode658;
   static ScriptOpcode opcode659;
   static ScriptOpcode opcode660;
   static ScriptOpcode opcode661;
   static ScriptOpcode opcode662;
   static ScriptOpcode opcode663;
   static ScriptOpcode opcode664;
   static ScriptOpcode opcode665;
   static ScriptOpcode opcode666;
   /**
    * This is set at its declaration rather than in the static block. Static field initialisers and
    * static blocks run in textual order, so this constant exists before any assignment in the
    * block below.
    */
   static ScriptOpcode opcode667 = new ScriptOpcode(105);
   static ScriptOpcode opcode668;
   static ScriptOpcode opcode669;
   static ScriptOpcode opcode670;
   static ScriptOpcode opcode671;
   static ScriptOpcode opcode672;
   static ScriptOpcode opcode673;
   static ScriptOpcode opcode674;
   static ScriptOpcode opcode675;
   static ScriptOpcode opcode676;
   static ScriptOpcode opcode677;
   static ScriptOpcode opcode678;
   static ScriptOpcode opcode679;
   static ScriptOpcode opcode680;
   static ScriptOpcode opcode681;
   public static ScriptOpcode opcode682;
   static ScriptOpcode opcode683;
   static ScriptOpcode opcode684;
   static ScriptOpcode opcode685;
   static ScriptOpcode opcode686;
   static ScriptOpcode opcode687;
   static ScriptOpcode opcode688;
   static ScriptOpcode opcode689;
   static ScriptOpcode opcode690;
   static ScriptOpcode opcode691;
   static ScriptOpcode opcode692;
   static ScriptOpcode opcode693;
   static ScriptOpcode opcode694;
   static ScriptOpcode opcode695;
   static ScriptOpcode opcode696;
   static ScriptOpcode opcode697;
   static ScriptOpcode opcode698;
   static ScriptOpcode opcode699;
   static ScriptOpcode opcode700;
   static ScriptOpcode opcode701;
   static ScriptOpcode opcode702;
   static ScriptOpcode opcode703;
   static ScriptOpcode opcode704;
   static ScriptOpcode opcode705;
   static ScriptOpcode opcode706;
   static ScriptOpcode opcode707;
   static ScriptOpcode opcode708;
   static ScriptOpcode opcode709;
   static ScriptOpcode opcode710;
   static ScriptOpcode opcode711;
   static ScriptOpcode opcode712;
   static ScriptOpcode opcode713;
   static ScriptOpcode opcode714;
   static ScriptOpcode opcode715;
   static ScriptOpcode opcode716;
   static ScriptOpcode opcode717;
   static ScriptOpcode opcode718;
   static ScriptOpcode opcode719;
   static ScriptOpcode opcode720;
   static ScriptOpcode opcode721;
   static ScriptOpcode opcode722;
   static ScriptOpcode opcode723;
   static ScriptOpcode opcode724;
   static ScriptOpcode opcode725;
   static ScriptOpcode opcode726;
   static ScriptOpcode opcode727;
   static ScriptOpcode opcode728;
   static ScriptOpcode opcode729;
   static ScriptOpcode opcode730;
   static ScriptOpcode opcode731;
   static ScriptOpcode opcode732;
   static ScriptOpcode opcode733;
   static ScriptOpcode opcode734;
   static ScriptOpcode opcode735;
   static ScriptOpcode opcode736;

   /**
    * The constructor is package-private, so only code in this package, such as the static
    * initialisers here, can create instances.
    */
   ScriptOpcode(int id) {
      this.opcode = id * -1439144721;
   }

   // Packs hue, saturation and lightness into one value; saturation is reduced for bright colours.
   public static final int shadeColor(int hue, int saturation, int lightness, byte dummy) {
      // The thresholds are tested from the highest down and only the first match applies.
      // Lightness 250 divides saturation by 16, 200 divides it by 4, and anything at or below 179
      // leaves it unchanged.
      if(lightness > 243) {
         saturation >>= 4;
      } else if(lightness > 217) {
         saturation >>= 3;
      } else if(lightness > 192) {
         saturation >>= 2;
      } else if(lightness > 179) {
         saturation >>= 1;
      }

      // Lightness fills bits 0-6, the top 3 bits of an 8-bit saturation fill bits 7-9, and the top
      // 6 bits of hue fill bits 10-15. For hue 100, saturation 200 and lightness 200, saturation
      // becomes 50, giving 25600 + 128 + 100 = 25828. A saturation above 255 would spill into the
      // hue bits.
      return (lightness >> 1) + (((hue & 255) >> 2 << 10) + (saturation >> 5 << 7));
   }

   static final void runScriptOnWidget(ScriptState state, short dummy) {
      // Takes the widget id from the int stack. The pointer is kept in scaled form: each update
      // adds or subtracts a constant, and the array index is recovered by multiplying by a second
      // constant.
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1567147122);
      // The high 16 bits of the widget id select the script context, so id 0x00020005 uses
      // scriptContexts[2]. A negative id gives a negative index and an
      // ArrayIndexOutOfBoundsException.
      ScriptContext context = ScriptContextCache.scriptContexts[widgetId >> 16];
      // The context and state are passed on unchanged. This method itself consumes only the widget
      // id from the stack.
      WidgetScripts.setStringFromStack(widget, context, state, (byte)-23);
   }

   static final void clearWidgetState(ObjectDef widget, ScriptContext context, ScriptState state, short dummy) {
      // Only the widget is touched. The stack is neither read nor written, so the caller's stack
      // layout is unaffected.
      widget.clearScriptArrays(667206537);
   }

   // Multiplies the running hash by 31 for each character.
   public static long hashCharSequence(CharSequence text, int dummy) {
      // A null sequence throws NullPointerException here, and an empty one returns 0.
      int length = text.length();
      long hash = 0L;
      for(int index = 0; index < length; ++index) {
         // The shift-and-subtract form computes hash * 31 + char. For example, "ab" gives 97 * 31
         // + 98 = 3105, and long overflow on long text wraps silently.
         hash = (hash << 5) - hash + (long)text.charAt(index);
      }

      return hash;
   }

   static final void getFirstFreeIndex(ScriptState state, int dummy) {
      // The widget id operand is taken from the stack before the result is written back below.
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1498284458);
      int freeIndex;
      // A widget with no children array reports 0 as its first free slot.
      if(widget.children != null) {
         // Starting at the array length makes a full array report the index just past its end.
         // Three non-null children give 3, while [a, null, b] gives 1.
         freeIndex = widget.children.length;
         for(int index = 0; index < widget.children.length; ++index) {
            if(widget.children[index] == null) {
               freeIndex = index;
               break;
            }
         }

         // This uses the opposite pointer step from the read above and writes into the slot just
         // below the updated pointer, so exactly one result replaces the consumed operand.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = freeIndex;
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }
   }

   static void getSubArrayCount(ScriptState state, int dummy) {
      // Fetches the requirement set named by the id operand from the shared loader.
      WidgetDefinition requirementSet = GameDefinitions.requirementSetLoader.get(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)52);
      // A set whose entries array is null counts as 0, so a script cannot tell it apart from an
      // empty array.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = requirementSet.entries == null?0:requirementSet.entries.length;
   }

   static final void pushLocationInfo(ScriptState state, int dummy) {
      SeededNode pending;
      // When nothing is pending, two -1 values are written, so the stack grows by the same two
      // slots as in the found case and later reads stay aligned.
      if((pending = ScenePreloader.getPendingItem(-1046404325)) == null) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
      } else {
         // The seed value is written first, so it ends up beneath the packed location on the
         // stack.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = pending.seed * -1984453913;
         // Packs level into bits 28+, absolute x into bits 14-27 and absolute y into the low bits.
         int packed;
         // Addition binds tighter than the shifts, and the shifts bind tighter than the ORs, so
         // the base offsets are added before shifting. With a level term of 1 and x and y sums of
         // 3200, the result is 268435456 + 52428800 + 3200 = 320867456. A y sum above 16383 would
         // overlap the x bits.
         packed = pending.depth * 1955710279 << 28 | pending.columnCount * -1059101637 + MapRegion.baseX << 14 | pending.scale * -1788275357 + MapRegion.baseY;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = packed;
      }
   }

   static {
      // Each remaining constant gets its id here. The numeric suffix of a field name does not
      // match its id, so opcode613 gets 87 and opcode690 gets 0; look ids up here rather than
      // inferring them from names.
      opcode613 = new ScriptOpcode(87);
      opcode646 = new ScriptOpcode(91);
      opcode615 = new ScriptOpcode(59);
      opcode616 = new ScriptOpcode(50);
      opcode680 = new ScriptOpcode(66);
      opcode618 = new ScriptOpcode(1);
      opcode669 = new ScriptOpcode(114);
      opcode617 = new ScriptOpcode(75);
      opcode664 = new ScriptOpcode(77);
      opcode707 = new ScriptOpcode(123);
      opcode612 = new ScriptOpcode(73);
      opcode624 = new ScriptOpcode(2);
      opcode661 = new ScriptOpcode(81);
      opcode626 = new ScriptOpcode(42);
      opcode704 = new ScriptOpcode(85);
      opcode690 = new ScriptOpcode(0);
      opcode684 = new ScriptOpcode(3);
      opcode630 = new ScriptOpcode(29);
      opcode631 = new ScriptOpcode(10);
      opcode632 = new ScriptOpcode(122);
      opcode633 = new ScriptOpcode(74);
      opcode634 = new ScriptOpcode(110);
      opcode734 = new ScriptOpcode(28);
      opcode636 = new ScriptOpcode(23);
      opcode637 = new ScriptOpcode(112);
      opcode640 = new ScriptOpcode(103);
      opcode639 = new ScriptOpcode(86);
      opcode715 = new ScriptOpcode(5);
      opcode730 = new ScriptOpcode(22);
      opcode642 = new ScriptOpcode(21);
      opcode643 = new ScriptOpcode(19);
      opcode644 = new ScriptOpcode(116);
      opcode681 = new ScriptOpcode(8);
      opcode638 = new ScriptOpcode(20);
      opcode647 = new ScriptOpcode(36);
      opcode648 = new ScriptOpcode(88);
      opcode649 = new ScriptOpcode(13);
      opcode650 = new ScriptOpcode(63);
      opcode712 = new ScriptOpcode(83);
      opcode652 = new ScriptOpcode(46);
      opcode653 = new ScriptOpcode(121);
      opcode654 = new ScriptOpcode(14);
      opcode655 = new ScriptOpcode(106);
      opcode656 = new ScriptOpcode(72);
      opcode657 = new ScriptOpcode(97);
      opcode658 = new ScriptOpcode(102);
      opcode729 = new ScriptOpcode(55);
      opcode660 = new ScriptOpcode(61);
      opcode696 = new ScriptOpcode(17);
      opcode662 = new ScriptOpcode(118);
      opcode663 = new ScriptOpcode(71);
      opcode675 = new ScriptOpcode(44);
      opcode665 = new ScriptOpcode(124);
      opcode666 = new ScriptOpcode(95);
      opcode714 = new ScriptOpcode(37);
      opcode668 = new ScriptOpcode(6);
      opcode720 = new ScriptOpcode(7);
      opcode670 = new ScriptOpcode(70);
      opcode671 = new ScriptOpcode(117);
      opcode672 = new ScriptOpcode(41);
      opcode673 = new ScriptOpcode(38);
      opcode674 = new ScriptOpcode(79);
      opcode703 = new ScriptOpcode(57);
      opcode676 = new ScriptOpcode(48);
      opcode677 = new ScriptOpcode(109);
      opcode678 = new ScriptOpcode(12);
      opcode659 = new ScriptOpcode(84);
      opcode629 = new ScriptOpcode(115);
      opcode641 = new ScriptOpcode(32);
      opcode682 = new ScriptOpcode(54);
      opcode683 = new ScriptOpcode(56);
      opcode635 = new ScriptOpcode(64);
      opcode697 = new ScriptOpcode(24);
      opcode686 = new ScriptOpcode(15);
      opcode711 = new ScriptOpcode(34);
      opcode625 = new ScriptOpcode(31);
      opcode689 = new ScriptOpcode(113);
      opcode620 = new ScriptOpcode(90);
      opcode691 = new ScriptOpcode(51);
      opcode692 = new ScriptOpcode(98);
      opcode693 = new ScriptOpcode(94);
      opcode694 = new ScriptOpcode(89);
      opcode708 = new ScriptOpcode(62);
      opcode651 = new ScriptOpcode(16);
      opcode695 = new ScriptOpcode(11);
      opcode700 = new ScriptOpcode(58);
      opcode699 = new ScriptOpcode(65);
      opcode687 = new ScriptOpcode(104);
      opcode701 = new ScriptOpcode(108);
      opcode702 = new ScriptOpcode(76);
      opcode679 = new ScriptOpcode(100);
      opcode718 = new ScriptOpcode(9);
      opcode705 = new ScriptOpcode(60);
      opcode706 = new ScriptOpcode(30);
      opcode732 = new ScriptOpcode(92);
      opcode628 = new ScriptOpcode(120);
      opcode688 = new ScriptOpcode(40);
      opcode710 = new ScriptOpcode(119);
      opcode623 = new ScriptOpcode(53);
      opcode719 = new ScriptOpcode(47);
      opcode713 = new ScriptOpcode(49);
      opcode698 = new ScriptOpcode(45);
      opcode614 = new ScriptOpcode(82);
      opcode716 = new ScriptOpcode(101);
      opcode717 = new ScriptOpcode(27);
      opcode731 = new ScriptOpcode(26);
      opcode645 = new ScriptOpcode(39);
      opcode621 = new ScriptOpcode(99);
      opcode721 = new ScriptOpcode(107);
      opcode722 = new ScriptOpcode(68);
      opcode723 = new ScriptOpcode(43);
      opcode724 = new ScriptOpcode(52);
      opcode725 = new ScriptOpcode(111);
      opcode726 = new ScriptOpcode(78);
      opcode727 = new ScriptOpcode(33);
      opcode728 = new ScriptOpcode(93);
      opcode627 = new ScriptOpcode(67);
      opcode622 = new ScriptOpcode(35);
      opcode709 = new ScriptOpcode(96);
      opcode685 = new ScriptOpcode(18);
      opcode733 = new ScriptOpcode(4);
      opcode619 = new ScriptOpcode(80);
      opcode735 = new ScriptOpcode(25);
      opcode736 = new ScriptOpcode(69);
   }
}
