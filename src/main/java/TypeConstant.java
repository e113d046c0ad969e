/**
 * Defines a fixed table of 177 TypeConstant instances, TYPE_0 through TYPE_176, each built from a
 * sequential id and a signed value between -2 and 32, with both numbers kept only as products with
 * fixed multipliers. TYPE_0 is set in its field initializer and the static block sets the rest, so
 * the whole table exists once class initialization finishes. Three static builders return that
 * table as a new array indexed by id. Two further static helpers do not touch the constants. One
 * resets an ObjectDef from a script's int stack. The other unlinks a positioned node and then
 * recursively removes every entry of client.subInterfaces that refers back to the removed node's
 * id.
 */
public class TypeConstant {

    /**
     * The declaration order of these fields does not follow their numeric suffixes; only the
     * static block and the array builders arrange them by number, and each field other than TYPE_0
     * holds null until the static block has run.
     */
    public static TypeConstant TYPE_133;
    public static TypeConstant TYPE_1;
    public static TypeConstant TYPE_56;
    public static TypeConstant TYPE_3;
    public static TypeConstant TYPE_4;
    public static TypeConstant TYPE_171;
    public static TypeConstant TYPE_174;
    public static TypeConstant TYPE_7;
    public static TypeConstant TYPE_8;
    public static TypeConstant TYPE_24;
    public static TypeConstant TYPE_10;
    public static TypeConstant TYPE_11;
    public static TypeConstant TYPE_12;
    public static TypeConstant TYPE_13;
    public static TypeConstant TYPE_14;
    public static TypeConstant TYPE_132;
    public static TypeConstant TYPE_16;
    public static TypeConstant TYPE_17;
    public static TypeConstant TYPE_18;
    public static TypeConstant TYPE_19;
    public static TypeConstant TYPE_20;
    public static TypeConstant TYPE_21;
    public static TypeConstant TYPE_22;
    public static TypeConstant TYPE_158;
    public static TypeConstant TYPE_114;
    public static TypeConstant TYPE_25;
    public static TypeConstant TYPE_55;
    public static TypeConstant TYPE_27;
    public static TypeConstant TYPE_28;
    public static TypeConstant TYPE_29;
    public static TypeConstant TYPE_30;
    public static TypeConstant TYPE_31;
    public static TypeConstant TYPE_32;
    public static TypeConstant TYPE_112;
    public static TypeConstant TYPE_34;
    public static TypeConstant TYPE_35;
    public static TypeConstant TYPE_36;
    public static TypeConstant TYPE_126;
    public static TypeConstant TYPE_70;
    public static TypeConstant TYPE_39;
    public static TypeConstant TYPE_125;
    public static TypeConstant TYPE_41;
    public static TypeConstant TYPE_42;
    public static TypeConstant TYPE_9;
    public static TypeConstant TYPE_44;
    public static TypeConstant TYPE_45;
    public static TypeConstant TYPE_57;
    public static TypeConstant TYPE_46;
    public static TypeConstant TYPE_37;
    public static TypeConstant TYPE_49;
    public static TypeConstant TYPE_50;
    public static TypeConstant TYPE_51;
    public static TypeConstant TYPE_148;
    public static TypeConstant TYPE_122;
    public static TypeConstant TYPE_54;
    public static TypeConstant TYPE_63;
    public static TypeConstant TYPE_109;
    public static TypeConstant TYPE_130;
    public static TypeConstant TYPE_58;
    public static TypeConstant TYPE_59;
    public static TypeConstant TYPE_60;
    public static TypeConstant TYPE_65;
    public static TypeConstant TYPE_76;
    public static TypeConstant TYPE_48;
    public static TypeConstant TYPE_96;
    public static TypeConstant TYPE_33;
    public static TypeConstant TYPE_66;
    public static TypeConstant TYPE_67;
    /**
     * Holds the constructor's id times 1404902287 in wrapping int arithmetic; because that
     * multiplier is odd, the ids 0 to 176 give 177 distinct stored values, so this field alone can
     * tell the constants apart.
     */
    public int typeId;
    public static TypeConstant TYPE_69;
    public static TypeConstant TYPE_170;
    public static TypeConstant TYPE_167;
    public static TypeConstant TYPE_72;
    public static TypeConstant TYPE_141;
    public static TypeConstant TYPE_74;
    public static TypeConstant TYPE_75;
    public static TypeConstant TYPE_91;
    public static TypeConstant TYPE_77;
    public static TypeConstant TYPE_62;
    public static TypeConstant TYPE_79;
    public static TypeConstant TYPE_80;
    public static TypeConstant TYPE_81;
    public static TypeConstant TYPE_82;
    public static TypeConstant TYPE_83;
    public static TypeConstant TYPE_84;
    public static TypeConstant TYPE_129;
    public static TypeConstant TYPE_86;
    public static TypeConstant TYPE_68;
    public static TypeConstant TYPE_88;
    public static TypeConstant TYPE_175;
    public static TypeConstant TYPE_90;
    public static TypeConstant TYPE_71;
    public static TypeConstant TYPE_92;
    public static TypeConstant TYPE_103;
    public static TypeConstant TYPE_47;
    public static TypeConstant TYPE_95;
    public static TypeConstant TYPE_139;
    public static TypeConstant TYPE_97;
    public static TypeConstant TYPE_98;
    public static TypeConstant TYPE_143;
    public static TypeConstant TYPE_100;
    public static TypeConstant TYPE_73;
    public static TypeConstant TYPE_89;
    public static TypeConstant TYPE_87;
    public static TypeConstant TYPE_104;
    public static TypeConstant TYPE_105;
    public static TypeConstant TYPE_15;
    public static TypeConstant TYPE_107;
    public static TypeConstant TYPE_108;
    public static TypeConstant TYPE_101;
    public static TypeConstant TYPE_110;
    public static TypeConstant TYPE_111;
    public static TypeConstant TYPE_106;
    public static TypeConstant TYPE_113;
    public static TypeConstant TYPE_64;
    public static TypeConstant TYPE_40;
    public static TypeConstant TYPE_116;
    public static TypeConstant TYPE_164;
    public static TypeConstant TYPE_99;
    public static TypeConstant TYPE_119;
    public static TypeConstant TYPE_120;
    public static TypeConstant TYPE_121;
    public static TypeConstant TYPE_85;
    public static TypeConstant TYPE_123;
    public static TypeConstant TYPE_124;
    public static TypeConstant TYPE_61;
    public static TypeConstant TYPE_53;
    public static TypeConstant TYPE_127;
    public static TypeConstant TYPE_128;
    public static TypeConstant TYPE_93;
    public static TypeConstant TYPE_78;
    public static TypeConstant TYPE_131;
    public static TypeConstant TYPE_94;
    public static TypeConstant TYPE_168;
    public static TypeConstant TYPE_134;
    public static TypeConstant TYPE_135;
    public static TypeConstant TYPE_136;
    public static TypeConstant TYPE_137;
    public static TypeConstant TYPE_138;
    public static TypeConstant TYPE_115;
    public static TypeConstant TYPE_140;
    public static TypeConstant TYPE_118;
    public static TypeConstant TYPE_142;
    public static TypeConstant TYPE_157;
    public static TypeConstant TYPE_144;
    public static TypeConstant TYPE_145;
    public static TypeConstant TYPE_146;
    public static TypeConstant TYPE_147;
    public static TypeConstant TYPE_38;
    public static TypeConstant TYPE_149;
    public static TypeConstant TYPE_150;
    public static TypeConstant TYPE_151;
    public static TypeConstant TYPE_152;
    public static TypeConstant TYPE_153;
    public static TypeConstant TYPE_154;
    public static TypeConstant TYPE_155;
    public static TypeConstant TYPE_156;
    public static TypeConstant TYPE_2;
    /**
     * This is the only constant built in a field initializer rather than the static block; it is
     * declared before that block, so Java runs it first, and it uses id 0 with value -2.
     */
    public static TypeConstant TYPE_0 = new TypeConstant(0x0, -0x2);
    public static TypeConstant TYPE_159;
    public static TypeConstant TYPE_160;
    public static TypeConstant TYPE_161;
    public static TypeConstant TYPE_162;
    public static TypeConstant TYPE_163;
    public static TypeConstant TYPE_6;
    public static TypeConstant TYPE_165;
    public static TypeConstant TYPE_166;
    public static TypeConstant TYPE_117;
    public static TypeConstant TYPE_5;
    public static TypeConstant TYPE_169;
    public static TypeConstant TYPE_52;
    public static TypeConstant TYPE_43;
    public static TypeConstant TYPE_172;
    public static TypeConstant TYPE_173;
    public static TypeConstant TYPE_102;
    public static TypeConstant TYPE_23;
    public static TypeConstant TYPE_176;
    public static TypeConstant TYPE_26;
    /**
     * Stores the constructor's value times 1362547729; a value of 0 stores 0 and a value of 1
     * stores the multiplier itself, so a raw read of this field never yields the small number that
     * was passed in.
     */
    public int typeValue;
    public static int typeCounter;

    static {
        // Sets each remaining constant with an id equal to its field suffix; values repeat freely,
        // for example 8 is used by TYPE_2, TYPE_13 and TYPE_30, so typeValue cannot identify a
        // constant the way typeId can.
        TYPE_1 = new TypeConstant(1, 3);
        TYPE_2 = new TypeConstant(2, 8);
        TYPE_3 = new TypeConstant(3, 5);
        TYPE_4 = new TypeConstant(4, 1);
        TYPE_5 = new TypeConstant(5, 2);
        TYPE_6 = new TypeConstant(6, -2);
        TYPE_7 = new TypeConstant(7, 1);
        TYPE_8 = new TypeConstant(8, 1);
        TYPE_9 = new TypeConstant(9, 7);
        TYPE_10 = new TypeConstant(10, 10);
        TYPE_11 = new TypeConstant(11, 21);
        TYPE_12 = new TypeConstant(12, 0);
        TYPE_13 = new TypeConstant(13, 8);
        TYPE_14 = new TypeConstant(14, -1);
        TYPE_15 = new TypeConstant(15, -1);
        TYPE_16 = new TypeConstant(16, 3);
        TYPE_17 = new TypeConstant(17, 2);
        TYPE_18 = new TypeConstant(18, -2);
        TYPE_19 = new TypeConstant(19, 2);
        TYPE_20 = new TypeConstant(20, -2);
        TYPE_21 = new TypeConstant(21, 4);
        TYPE_22 = new TypeConstant(22, 0);
        TYPE_23 = new TypeConstant(23, 6);
        TYPE_24 = new TypeConstant(24, -2);
        TYPE_25 = new TypeConstant(25, -2);
        TYPE_26 = new TypeConstant(26, 6);
        TYPE_27 = new TypeConstant(27, -1);
        TYPE_28 = new TypeConstant(28, 0);
        TYPE_29 = new TypeConstant(29, -1);
        TYPE_30 = new TypeConstant(30, 8);
        TYPE_31 = new TypeConstant(31, 1);
        TYPE_32 = new TypeConstant(32, 3);
        TYPE_33 = new TypeConstant(33, -2);
        TYPE_34 = new TypeConstant(34, 25);
        TYPE_35 = new TypeConstant(35, 19);
        TYPE_36 = new TypeConstant(36, -1);
        TYPE_37 = new TypeConstant(37, 19);
        TYPE_38 = new TypeConstant(38, -2);
        TYPE_39 = new TypeConstant(39, 3);
        TYPE_40 = new TypeConstant(40, -1);
        TYPE_41 = new TypeConstant(41, 4);
        TYPE_42 = new TypeConstant(42, 9);
        TYPE_43 = new TypeConstant(43, 1);
        TYPE_44 = new TypeConstant(44, 3);
        TYPE_45 = new TypeConstant(45, 0);
        TYPE_46 = new TypeConstant(46, 1);
        TYPE_47 = new TypeConstant(47, -1);
        TYPE_48 = new TypeConstant(48, -1);
        TYPE_49 = new TypeConstant(49, 2);
        TYPE_50 = new TypeConstant(50, 0);
        TYPE_51 = new TypeConstant(51, 8);
        TYPE_52 = new TypeConstant(52, -2);
        TYPE_53 = new TypeConstant(53, 6);
        TYPE_54 = new TypeConstant(54, 2);
        TYPE_55 = new TypeConstant(55, 6);
        TYPE_56 = new TypeConstant(56, -2);
        TYPE_57 = new TypeConstant(57, 12);
        TYPE_58 = new TypeConstant(58, 0);
        TYPE_59 = new TypeConstant(59, 0);
        TYPE_60 = new TypeConstant(60, 6);
        TYPE_61 = new TypeConstant(61, 2);
        TYPE_62 = new TypeConstant(62, 10);
        TYPE_63 = new TypeConstant(63, 1);
        TYPE_64 = new TypeConstant(64, -2);
        TYPE_65 = new TypeConstant(65, -1);
        TYPE_66 = new TypeConstant(66, -1);
        TYPE_67 = new TypeConstant(67, 6);
        TYPE_68 = new TypeConstant(68, 29);
        TYPE_69 = new TypeConstant(69, -1);
        TYPE_70 = new TypeConstant(70, -1);
        TYPE_71 = new TypeConstant(71, 14);
        TYPE_72 = new TypeConstant(72, 11);
        TYPE_73 = new TypeConstant(73, -1);
        TYPE_74 = new TypeConstant(74, 3);
        TYPE_75 = new TypeConstant(75, 4);
        TYPE_76 = new TypeConstant(76, -2);
        TYPE_77 = new TypeConstant(77, 6);
        TYPE_78 = new TypeConstant(78, 0);
        TYPE_79 = new TypeConstant(79, -2);
        TYPE_80 = new TypeConstant(80, 8);
        TYPE_81 = new TypeConstant(81, 0);
        TYPE_82 = new TypeConstant(82, 5);
        TYPE_83 = new TypeConstant(83, 25);
        TYPE_84 = new TypeConstant(84, 23);
        TYPE_85 = new TypeConstant(85, 8);
        TYPE_86 = new TypeConstant(86, -2);
        TYPE_87 = new TypeConstant(87, 1);
        TYPE_88 = new TypeConstant(88, 8);
        TYPE_89 = new TypeConstant(89, 2);
        TYPE_90 = new TypeConstant(90, 10);
        TYPE_91 = new TypeConstant(91, 9);
        TYPE_92 = new TypeConstant(92, -2);
        TYPE_93 = new TypeConstant(93, 0);
        TYPE_94 = new TypeConstant(94, 0);
        TYPE_95 = new TypeConstant(95, 10);
        TYPE_96 = new TypeConstant(96, 1);
        TYPE_97 = new TypeConstant(97, 6);
        TYPE_98 = new TypeConstant(98, 6);
        TYPE_99 = new TypeConstant(99, -1);
        TYPE_100 = new TypeConstant(100, 6);
        TYPE_101 = new TypeConstant(101, 2);
        TYPE_102 = new TypeConstant(102, -1);
        TYPE_103 = new TypeConstant(103, 10);
        TYPE_104 = new TypeConstant(104, 0);
        TYPE_105 = new TypeConstant(105, 6);
        TYPE_106 = new TypeConstant(106, 2);
        TYPE_107 = new TypeConstant(107, 10);
        TYPE_108 = new TypeConstant(108, -2);
        TYPE_109 = new TypeConstant(109, 2);
        TYPE_110 = new TypeConstant(110, 6);
        TYPE_111 = new TypeConstant(111, 8);
        TYPE_112 = new TypeConstant(112, -2);
        TYPE_113 = new TypeConstant(113, -1);
        TYPE_114 = new TypeConstant(114, 4);
        TYPE_115 = new TypeConstant(115, 4);
        TYPE_116 = new TypeConstant(116, -2);
        TYPE_117 = new TypeConstant(117, -1);
        TYPE_118 = new TypeConstant(118, 32);
        TYPE_119 = new TypeConstant(119, 6);
        TYPE_120 = new TypeConstant(120, -1);
        TYPE_121 = new TypeConstant(121, 20);
        TYPE_122 = new TypeConstant(122, 8);
        TYPE_123 = new TypeConstant(123, 6);
        TYPE_124 = new TypeConstant(124, 7);
        TYPE_125 = new TypeConstant(125, -2);
        TYPE_126 = new TypeConstant(126, -1);
        TYPE_127 = new TypeConstant(127, 3);
        TYPE_128 = new TypeConstant(128, 4);
        TYPE_129 = new TypeConstant(129, -2);
        TYPE_130 = new TypeConstant(130, -2);
        TYPE_131 = new TypeConstant(131, 10);
        TYPE_132 = new TypeConstant(132, 12);
        TYPE_133 = new TypeConstant(133, -2);
        TYPE_134 = new TypeConstant(134, -1);
        TYPE_135 = new TypeConstant(135, 5);
        TYPE_136 = new TypeConstant(136, 2);
        TYPE_137 = new TypeConstant(137, 3);
        TYPE_138 = new TypeConstant(138, -2);
        TYPE_139 = new TypeConstant(139, 3);
        TYPE_140 = new TypeConstant(140, 3);
        TYPE_141 = new TypeConstant(141, -1);
        TYPE_142 = new TypeConstant(142, 22);
        TYPE_143 = new TypeConstant(143, 7);
        TYPE_144 = new TypeConstant(144, 5);
        TYPE_145 = new TypeConstant(145, 0);
        TYPE_146 = new TypeConstant(146, -2);
        TYPE_147 = new TypeConstant(147, 1);
        TYPE_148 = new TypeConstant(148, 8);
        TYPE_149 = new TypeConstant(149, -1);
        TYPE_150 = new TypeConstant(150, 5);
        TYPE_151 = new TypeConstant(151, 4);
        TYPE_152 = new TypeConstant(152, -2);
        TYPE_153 = new TypeConstant(153, 0);
        TYPE_154 = new TypeConstant(154, -2);
        TYPE_155 = new TypeConstant(155, 10);
        TYPE_156 = new TypeConstant(156, -2);
        TYPE_157 = new TypeConstant(157, 1);
        TYPE_158 = new TypeConstant(158, 6);
        TYPE_159 = new TypeConstant(159, 4);
        TYPE_160 = new TypeConstant(160, 18);
        TYPE_161 = new TypeConstant(161, 4);
        TYPE_162 = new TypeConstant(162, -1);
        TYPE_163 = new TypeConstant(163, -2);
        TYPE_164 = new TypeConstant(164, 2);
        TYPE_165 = new TypeConstant(165, -2);
        TYPE_166 = new TypeConstant(166, 3);
        TYPE_167 = new TypeConstant(167, 2);
        TYPE_168 = new TypeConstant(168, 9);
        TYPE_169 = new TypeConstant(169, -2);
        TYPE_170 = new TypeConstant(170, 0);
        TYPE_171 = new TypeConstant(171, 28);
        TYPE_172 = new TypeConstant(172, 8);
        TYPE_173 = new TypeConstant(173, 2);
        TYPE_174 = new TypeConstant(174, 4);
        TYPE_175 = new TypeConstant(175, -1);
        TYPE_176 = new TypeConstant(176, 10);
    }

    /**
     * Allocates a new array of all 177 constants in id order, so element i is TYPE_i; since every
     * call builds a fresh array, a caller may reorder or overwrite its copy without affecting
     * later calls.
     */
    public static TypeConstant[] getValues() {
        return new TypeConstant[]{TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16, TYPE_17, TYPE_18, TYPE_19, TYPE_20, TYPE_21, TYPE_22, TYPE_23, TYPE_24, TYPE_25, TYPE_26, TYPE_27, TYPE_28, TYPE_29, TYPE_30, TYPE_31, TYPE_32, TYPE_33, TYPE_34, TYPE_35, TYPE_36, TYPE_37, TYPE_38, TYPE_39, TYPE_40, TYPE_41, TYPE_42, TYPE_43, TYPE_44, TYPE_45, TYPE_46, TYPE_47, TYPE_48, TYPE_49, TYPE_50, TYPE_51, TYPE_52, TYPE_53, TYPE_54, TYPE_55, TYPE_56, TYPE_57, TYPE_58, TYPE_59, TYPE_60, TYPE_61, TYPE_62, TYPE_63, TYPE_64, TYPE_65, TYPE_66, TYPE_67, TYPE_68, TYPE_69, TYPE_70, TYPE_71, TYPE_72, TYPE_73, TYPE_74, TYPE_75, TYPE_76, TYPE_77, TYPE_78, TYPE_79, TYPE_80, TYPE_81, TYPE_82, TYPE_83, TYPE_84, TYPE_85, TYPE_86, TYPE_87, TYPE_88, TYPE_89, TYPE_90, TYPE_91, TYPE_92, TYPE_93, TYPE_94, TYPE_95, TYPE_96, TYPE_97, TYPE_98, TYPE_99, TYPE_100, TYPE_101, TYPE_102, TYPE_103, TYPE_104, TYPE_105, TYPE_106, TYPE_107, TYPE_108, TYPE_109, TYPE_110, TYPE_111, TYPE_112, TYPE_113, TYPE_114, TYPE_115, TYPE_116, TYPE_117, TYPE_118, TYPE_119, TYPE_120, TYPE_121, TYPE_122, TYPE_123, TYPE_124, TYPE_125, TYPE_126, TYPE_127, TYPE_128, TYPE_129, TYPE_130, TYPE_131, TYPE_132, TYPE_133, TYPE_134, TYPE_135, TYPE_136, TYPE_137, TYPE_138, TYPE_139, TYPE_140, TYPE_141, TYPE_142, TYPE_143, TYPE_144, TYPE_145, TYPE_146, TYPE_147, TYPE_148, TYPE_149, TYPE_150, TYPE_151, TYPE_152, TYPE_153, TYPE_154, TYPE_155, TYPE_156, TYPE_157, TYPE_158, TYPE_159, TYPE_160, TYPE_161, TYPE_162, TYPE_163, TYPE_164, TYPE_165, TYPE_166, TYPE_167, TYPE_168, TYPE_169, TYPE_170, TYPE_171, TYPE_172, TYPE_173, TYPE_174, TYPE_175, TYPE_176};
    }

    /**
     * Returns the same contents in the same order as getValues, again in a newly allocated array,
     * so the two results are never the same array object, although their elements are the same
     * shared instances.
     */
    public static TypeConstant[] getValuesCopy() {
        return new TypeConstant[]{TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16, TYPE_17, TYPE_18, TYPE_19, TYPE_20, TYPE_21, TYPE_22, TYPE_23, TYPE_24, TYPE_25, TYPE_26, TYPE_27, TYPE_28, TYPE_29, TYPE_30, TYPE_31, TYPE_32, TYPE_33, TYPE_34, TYPE_35, TYPE_36, TYPE_37, TYPE_38, TYPE_39, TYPE_40, TYPE_41, TYPE_42, TYPE_43, TYPE_44, TYPE_45, TYPE_46, TYPE_47, TYPE_48, TYPE_49, TYPE_50, TYPE_51, TYPE_52, TYPE_53, TYPE_54, TYPE_55, TYPE_56, TYPE_57, TYPE_58, TYPE_59, TYPE_60, TYPE_61, TYPE_62, TYPE_63, TYPE_64, TYPE_65, TYPE_66, TYPE_67, TYPE_68, TYPE_69, TYPE_70, TYPE_71, TYPE_72, TYPE_73, TYPE_74, TYPE_75, TYPE_76, TYPE_77, TYPE_78, TYPE_79, TYPE_80, TYPE_81, TYPE_82, TYPE_83, TYPE_84, TYPE_85, TYPE_86, TYPE_87, TYPE_88, TYPE_89, TYPE_90, TYPE_91, TYPE_92, TYPE_93, TYPE_94, TYPE_95, TYPE_96, TYPE_97, TYPE_98, TYPE_99, TYPE_100, TYPE_101, TYPE_102, TYPE_103, TYPE_104, TYPE_105, TYPE_106, TYPE_107, TYPE_108, TYPE_109, TYPE_110, TYPE_111, TYPE_112, TYPE_113, TYPE_114, TYPE_115, TYPE_116, TYPE_117, TYPE_118, TYPE_119, TYPE_120, TYPE_121, TYPE_122, TYPE_123, TYPE_124, TYPE_125, TYPE_126, TYPE_127, TYPE_128, TYPE_129, TYPE_130, TYPE_131, TYPE_132, TYPE_133, TYPE_134, TYPE_135, TYPE_136, TYPE_137, TYPE_138, TYPE_139, TYPE_140, TYPE_141, TYPE_142, TYPE_143, TYPE_144, TYPE_145, TYPE_146, TYPE_147, TYPE_148, TYPE_149, TYPE_150, TYPE_151, TYPE_152, TYPE_153, TYPE_154, TYPE_155, TYPE_156, TYPE_157, TYPE_158, TYPE_159, TYPE_160, TYPE_161, TYPE_162, TYPE_163, TYPE_164, TYPE_165, TYPE_166, TYPE_167, TYPE_168, TYPE_169, TYPE_170, TYPE_171, TYPE_172, TYPE_173, TYPE_174, TYPE_175, TYPE_176};
    }

    /**
     * Builds a third identical id-ordered list; a constant added to the class must be placed in
     * the same slot of all three literals, or the arrays these methods return will disagree.
     */
    public static TypeConstant[] getValuesSnapshot() {
        return new TypeConstant[]{TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16, TYPE_17, TYPE_18, TYPE_19, TYPE_20, TYPE_21, TYPE_22, TYPE_23, TYPE_24, TYPE_25, TYPE_26, TYPE_27, TYPE_28, TYPE_29, TYPE_30, TYPE_31, TYPE_32, TYPE_33, TYPE_34, TYPE_35, TYPE_36, TYPE_37, TYPE_38, TYPE_39, TYPE_40, TYPE_41, TYPE_42, TYPE_43, TYPE_44, TYPE_45, TYPE_46, TYPE_47, TYPE_48, TYPE_49, TYPE_50, TYPE_51, TYPE_52, TYPE_53, TYPE_54, TYPE_55, TYPE_56, TYPE_57, TYPE_58, TYPE_59, TYPE_60, TYPE_61, TYPE_62, TYPE_63, TYPE_64, TYPE_65, TYPE_66, TYPE_67, TYPE_68, TYPE_69, TYPE_70, TYPE_71, TYPE_72, TYPE_73, TYPE_74, TYPE_75, TYPE_76, TYPE_77, TYPE_78, TYPE_79, TYPE_80, TYPE_81, TYPE_82, TYPE_83, TYPE_84, TYPE_85, TYPE_86, TYPE_87, TYPE_88, TYPE_89, TYPE_90, TYPE_91, TYPE_92, TYPE_93, TYPE_94, TYPE_95, TYPE_96, TYPE_97, TYPE_98, TYPE_99, TYPE_100, TYPE_101, TYPE_102, TYPE_103, TYPE_104, TYPE_105, TYPE_106, TYPE_107, TYPE_108, TYPE_109, TYPE_110, TYPE_111, TYPE_112, TYPE_113, TYPE_114, TYPE_115, TYPE_116, TYPE_117, TYPE_118, TYPE_119, TYPE_120, TYPE_121, TYPE_122, TYPE_123, TYPE_124, TYPE_125, TYPE_126, TYPE_127, TYPE_128, TYPE_129, TYPE_130, TYPE_131, TYPE_132, TYPE_133, TYPE_134, TYPE_135, TYPE_136, TYPE_137, TYPE_138, TYPE_139, TYPE_140, TYPE_141, TYPE_142, TYPE_143, TYPE_144, TYPE_145, TYPE_146, TYPE_147, TYPE_148, TYPE_149, TYPE_150, TYPE_151, TYPE_152, TYPE_153, TYPE_154, TYPE_155, TYPE_156, TYPE_157, TYPE_158, TYPE_159, TYPE_160, TYPE_161, TYPE_162, TYPE_163, TYPE_164, TYPE_165, TYPE_166, TYPE_167, TYPE_168, TYPE_169, TYPE_170, TYPE_171, TYPE_172, TYPE_173, TYPE_174, TYPE_175, TYPE_176};
    }

    // Both values are stored multiplied by obfuscation constants.
    TypeConstant(int id, int value) {
        // The multiplication is done in 32-bit int arithmetic and wraps. For id 1 typeId is
        // exactly 1404902287, while for id 2 the product 2809804574 exceeds the int range and is
        // stored as -1485162722.
        this.typeId = id * 1404902287;
        // Negative values give the negated product, also wrapped; for TYPE_0's value of -2 the
        // product -2725095458 is stored as 1569871838.
        this.typeValue = value * 1362547729;
    }

    /**
     * Gives the ObjectDef a fixed model type, drops its cached scene model and takes the next int
     * from the script's int stack as its model id. Only when the def's decoded child index is -1
     * and frameSet.flag is false does it also call StringPair.getStatEntry with the def's scaled
     * id.
     */
    static final void restoreState(ObjectDef def, FrameSet frameSet, ScriptState state, int unused) {
        // The model type is set to the same stored constant on every call, whatever the def held
        // before and whatever id is read from the stack below.
        def.modelType = -1459946046;
        // Clearing the cached scene model before modelId changes ensures that a model built for
        // the old id does not stay attached to the def.
        def.sceneModel = null;
        // The compound assignment updates intStackPointer first, and the index is the updated
        // pointer times 699208815, so the slot read is at the pointer's new position; the int
        // found there is multiplied by 338364161 before it is stored as modelId.
        def.modelId = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 338364161;
        // Both tests must pass: the child index, read through its multiplier, must equal -1, and
        // the frame set's flag must be clear; a def with any other child index skips the call even
        // when the flag is clear.
        if (-1 == def.childIndex * -851493573 && !frameSet.flag) {
            StringPair.getStatEntry(def.id * 766496395, -605193089);
        }
    }

    /**
     * Unlinks the node without conditions, then runs cleanup keyed by its id and its key: an
     * optional slot clear, entry expiry, widget marking, removal of expired entries and an
     * optional root refresh. It then scans client.subInterfaces and recurses into every child
     * whose decoded y is 3 and whose key's upper 16 bits equal this node's id, so the removal
     * cascades through nested entries. Nested calls always pass shouldClear as true but keep the
     * caller's skipFlush.
     */
    public static final void unregisterIfEmpty(LinkedNodeWithPosition node, boolean shouldClear, boolean skipFlush, int unused) {
        // The id and key are read before the node is unlinked, and every later step of this call
        // uses these saved copies.
        int nodeId = node.x * -1927888807;
        // The int cast keeps only the low 32 bits of the 64-bit product; this full truncated value
        // is the widget lookup key, while the child test below compares only the upper 16 bits of
        // each child's key.
        int packedKey = (int) (-1335069911031386367L * node.key);
        // Unlinking before the scan means the loop below no longer reaches this node and so cannot
        // match it or recurse into it.
        node.unlink((byte) -50);
        if (shouldClear) {
            // This runs only when the caller asks for it; every nested removal asks for it.
            Movement.clearSlot(nodeId, 1282359588);
        }
        // Entry expiry runs for every removal, keyed by the id taken from node.x.
        OptionType.expireEntriesById(nodeId, 150628902);
        // The lookup uses the whole truncated key rather than the id; a null result means there is
        // no widget to mark.
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packedKey, -275457691);
        if (widget != null) {
            SlotTable.markVisibleWidget(widget, 2113982467);
        }
        // This runs once per removal after the widget step, so a cascade that removes k matching
        // children calls it k+1 times in total.
        ObjectDefinitionLoader.removeExpiredEntries((byte) 25);
        // The root id is decoded twice through the same multiplier; a decoded value of -1 skips
        // the refresh even when skipFlush is false.
        if (!skipFlush && client.rootInterfaceId * 560603547 != -1) {
            DefinitionLoader5.refreshInterface(client.rootInterfaceId * 560603547, 1, (byte) 74);
        }

        // Each recursion level creates its own iterator, so every nested call scans the whole list
        // again from its head.
        NodeIterator iterator = new NodeIterator(client.subInterfaces);
        // peekNode returns the first node and next moves forward; the cast assumes every entry in
        // client.subInterfaces is a LinkedNodeWithPosition.
        for (LinkedNodeWithPosition child = (LinkedNodeWithPosition) iterator.peekNode((short) 436); child != null; child = (LinkedNodeWithPosition) iterator.next()) {
            // Restart from the head if the current node was unlinked by a recursive call.
            if (!child.isLinked((short) -8483)) {
                // After a restart the new head is tested on this same pass before next is called,
                // so it is not skipped. The scan still ends because each recursion removes at
                // least one node, so a match is never found twice.
                child = (LinkedNodeWithPosition) iterator.peekNode((short) 436);
                if (child == null) {
                    // If a nested removal emptied the list, the scan ends here at once.
                    return;
                }
            }

            // The cast binds tighter than >>>, so the child's key is cut to an int first and then
            // shifted without sign extension; a truncated key of 0x00050003 gives 5, which matches
            // a removed node whose id is 5. Only children whose decoded y is 3 qualify.
            if (child.y * -2062342497 == 3 && nodeId == (int) (-1335069911031386367L * child.key) >>> 16) {
                // The recursive call unlinks this child and may unlink further nodes, which can
                // leave this loop's current node off the list; the linked check at the top of the
                // loop handles that case.
                unregisterIfEmpty(child, true, skipFlush, -1870356790);
            }
        }
    }
}
