/**
 * Defines a fixed set of script instruction constants, one static field for each id from 0 to
 * 1144. Each constant stores its id multiplied by 49813305 in code, and a boolean flag that
 * defaults to false. values and allOpcodes build the same array with the constants ordered by id,
 * so index n always holds the constant built from n. Static helpers run script steps on a
 * ScriptState: they pick the paused or the normal cursor, push onto the scaled int stack, or fetch
 * the pending action's result, and one maps a scaled value back to a CameraControllerType.
 */
public class InstructionOpcode implements Operation {
   /**
    * Static fields initialize in declaration order, not id order, so this constant is built first
    * when the class loads. Its code is 850 times 49813305 = 42341309250, which less 9 * 2^32 is
    * 3686603586, stored as -608363710. The value arrays read the fields only after initialization,
    * so the scrambled declaration order does not affect them.
    */
   static InstructionOpcode OPCODE_850 = new InstructionOpcode(850);
   static InstructionOpcode OPCODE_622 = new InstructionOpcode(622);
   /**
    * Public and flagged true through the two-argument constructor. Its code is 316 * 49813305 =
    * 15741004380; reduced modulo 2^32 and read as signed, that is -1438864804. Anyone comparing
    * against code must use this scaled form, not 316.
    */
   public static InstructionOpcode OPCODE_316 = new InstructionOpcode(316, true);
   /**
    * Public and flagged. 905 * 49813305 is 45081041025, which after wrapping lands at 2131368065,
    * a positive int just below Integer.MAX_VALUE.
    */
   public static InstructionOpcode OPCODE_905 = new InstructionOpcode(905, true);
   /**
    * Flagged. Its id is one above OPCODE_316, so its code is that constant's code plus 49813305:
    * -1438864804 + 49813305 = -1389051499. Every step of one in the id adds the same amount,
    * modulo 2^32.
    */
   public static InstructionOpcode OPCODE_317 = new InstructionOpcode(317, true);
   static InstructionOpcode OPCODE_65 = new InstructionOpcode(65);
   static InstructionOpcode OPCODE_89 = new InstructionOpcode(89);
   /**
    * Flagged. 43 * 49813305 = 2141972115 is the last product in the low ids that still fits in an
    * int without wrapping; id 44 already passes Integer.MAX_VALUE.
    */
   static InstructionOpcode OPCODE_43 = new InstructionOpcode(43, true);
   /**
    * Flagged. 650 * 49813305 = 32378648250; minus 7 * 2^32 that gives 2313877178, which as a
    * signed int is -1981090118.
    */
   static InstructionOpcode OPCODE_650 = new InstructionOpcode(650, true);
   static InstructionOpcode OPCODE_323 = new InstructionOpcode(323);
   /**
    * Flagged. Its code is 371 * 49813305 mod 2^32 = 1300866971, positive. The sign of a code says
    * nothing about how large its id is.
    */
   static InstructionOpcode OPCODE_371 = new InstructionOpcode(371, true);
   static InstructionOpcode OPCODE_523 = new InstructionOpcode(523);
   /**
    * Flagged. 1051 * 49813305 = 52353783555; less 12 * 2^32 that leaves 814176003. Larger ids do
    * not give larger codes: the code of OPCODE_1103 is negative.
    */
   static InstructionOpcode OPCODE_1051 = new InstructionOpcode(1051, true);
   /**
    * Flagged. Its code is 1162450122: 282 * 49813305 = 14047352010, less 3 * 2^32.
    */
   static InstructionOpcode OPCODE_282 = new InstructionOpcode(282, true);
   static InstructionOpcode OPCODE_204 = new InstructionOpcode(204);
   static InstructionOpcode OPCODE_809 = new InstructionOpcode(809);
   /**
    * Flagged. 1103 * 49813305 = 54944075415; less 12 * 2^32 that is 3404467863, which lies above
    * 2^31, so code is -890499433.
    */
   static InstructionOpcode OPCODE_1103 = new InstructionOpcode(1103, true);
   static InstructionOpcode OPCODE_737 = new InstructionOpcode(737);
   /**
    * Passes false explicitly, which stores the same state the one-argument constructor would. Its
    * code is 281 * 49813305 mod 2^32 = 1112636817, exactly 49813305 below the code of OPCODE_282.
    */
   static InstructionOpcode OPCODE_281 = new InstructionOpcode(281, false);
   /**
    * Also passes false explicitly, so its flag matches the unflagged constants. 352 * 49813305 =
    * 17534283360; less 4 * 2^32 that is 354414176.
    */
   static InstructionOpcode OPCODE_352 = new InstructionOpcode(352, false);
   /**
    * Flagged. 55 * 49813305 = 2739731775 exceeds Integer.MAX_VALUE, so code is -1555235521 even
    * for this small id.
    */
   static InstructionOpcode OPCODE_55 = new InstructionOpcode(55, true);
   static InstructionOpcode OPCODE_457 = new InstructionOpcode(457);
   /**
    * Flagged. 654 * 49813305 wraps to -1781836898, exactly 49813305 below the code of OPCODE_655,
    * since consecutive ids always differ by that amount modulo 2^32.
    */
   static InstructionOpcode OPCODE_654 = new InstructionOpcode(654, true);
   static InstructionOpcode OPCODE_111 = new InstructionOpcode(111);
   /**
    * Flagged. 819 * 49813305 = 40797096795 wraps to 2142391131, just under Integer.MAX_VALUE, so
    * the next id, 820, crosses the signed boundary.
    */
   static InstructionOpcode OPCODE_819 = new InstructionOpcode(819, true);
   /**
    * Public and flagged. 1024 is a power of two, so its code is 49813305 shifted left ten bits,
    * 51008824320, whose low 32 bits read as signed give -530783232.
    */
   public static InstructionOpcode OPCODE_1024 = new InstructionOpcode(1024, true);
   /**
    * Flagged. Its id is two above the public OPCODE_905, so its code is 2131368065 + 2 * 49813305
    * = 2230994675, which overflows to -2063972621.
    */
   static InstructionOpcode OPCODE_907 = new InstructionOpcode(907, true);
   static InstructionOpcode OPCODE_180 = new InstructionOpcode(180);
   /**
    * Flagged. 222 * 49813305 = 11058553710; less 2 * 2^32 that is 2468619118, above 2^31, so code
    * is -1826348178.
    */
   static InstructionOpcode OPCODE_222 = new InstructionOpcode(222, true);
   static InstructionOpcode OPCODE_29 = new InstructionOpcode(29);
   static InstructionOpcode OPCODE_375 = new InstructionOpcode(375);
   /**
    * Flagged. Its code is 1489097125; OPCODE_467, six ids higher, has 1489097125 + 6 * 49813305 =
    * 1787976955.
    */
   static InstructionOpcode OPCODE_461 = new InstructionOpcode(461, true);
   static InstructionOpcode OPCODE_652 = new InstructionOpcode(652);
   /**
    * Flagged. The code of OPCODE_819, 2142391131, plus 49813305 is 2192204436, which overflows to
    * -2102762860: the same sign flip as between ids 43 and 44.
    */
   static InstructionOpcode OPCODE_820 = new InstructionOpcode(820, true);
   /**
    * Flagged. Its id is two above the first-declared OPCODE_850, so its code is -608363710 +
    * 99626610 = -508737100.
    */
   static InstructionOpcode OPCODE_852 = new InstructionOpcode(852, true);
   /**
    * Flagged. 421 * 49813305 = 20971401405; less 4 * 2^32 that is 3791532221, stored as
    * -503435075.
    */
   static InstructionOpcode OPCODE_421 = new InstructionOpcode(421, true);
   static InstructionOpcode OPCODE_499 = new InstructionOpcode(499);
   static InstructionOpcode OPCODE_123 = new InstructionOpcode(123);
   static InstructionOpcode OPCODE_1140 = new InstructionOpcode(1140);
   static InstructionOpcode OPCODE_929 = new InstructionOpcode(929);
   static InstructionOpcode OPCODE_262 = new InstructionOpcode(262);
   static InstructionOpcode OPCODE_26 = new InstructionOpcode(26);
   static InstructionOpcode OPCODE_404 = new InstructionOpcode(404);
   static InstructionOpcode OPCODE_1070 = new InstructionOpcode(1070);
   static InstructionOpcode OPCODE_191 = new InstructionOpcode(191);
   static InstructionOpcode OPCODE_588 = new InstructionOpcode(588);
   static InstructionOpcode OPCODE_938 = new InstructionOpcode(938);
   static InstructionOpcode OPCODE_836 = new InstructionOpcode(836);
   static InstructionOpcode OPCODE_358 = new InstructionOpcode(358);
   static InstructionOpcode OPCODE_1082 = new InstructionOpcode(1082);
   static InstructionOpcode OPCODE_250 = new InstructionOpcode(250);
   static InstructionOpcode OPCODE_869 = new InstructionOpcode(869);
   static InstructionOpcode OPCODE_23 = new InstructionOpcode(23);
   static InstructionOpcode OPCODE_431 = new InstructionOpcode(431);
   static InstructionOpcode OPCODE_697 = new InstructionOpcode(697);
   static InstructionOpcode OPCODE_342 = new InstructionOpcode(342);
   static InstructionOpcode OPCODE_377 = new InstructionOpcode(377);
   static InstructionOpcode OPCODE_1015 = new InstructionOpcode(1015);
   static InstructionOpcode OPCODE_121 = new InstructionOpcode(121);
   static InstructionOpcode OPCODE_925 = new InstructionOpcode(925);
   static InstructionOpcode OPCODE_192 = new InstructionOpcode(192);
   static InstructionOpcode OPCODE_812 = new InstructionOpcode(812);
   static InstructionOpcode OPCODE_1125 = new InstructionOpcode(1125);
   static InstructionOpcode OPCODE_1011 = new InstructionOpcode(1011);
   static InstructionOpcode OPCODE_147 = new InstructionOpcode(147);
   static InstructionOpcode OPCODE_768 = new InstructionOpcode(768);
   static InstructionOpcode OPCODE_964 = new InstructionOpcode(964);
   static InstructionOpcode OPCODE_723 = new InstructionOpcode(723);
   static InstructionOpcode OPCODE_695 = new InstructionOpcode(695);
   static InstructionOpcode OPCODE_1072 = new InstructionOpcode(1072);
   static InstructionOpcode OPCODE_599 = new InstructionOpcode(599);
   static InstructionOpcode OPCODE_883 = new InstructionOpcode(883);
   static InstructionOpcode OPCODE_910 = new InstructionOpcode(910);
   static InstructionOpcode OPCODE_451 = new InstructionOpcode(451);
   /**
    * 1000 * 49813305 = 49813305000; less 11 * 2^32 that is 2568664744, which is negative as an
    * int: -1726302552.
    */
   static InstructionOpcode OPCODE_1000 = new InstructionOpcode(1000);
   static InstructionOpcode OPCODE_178 = new InstructionOpcode(178);
   static InstructionOpcode OPCODE_334 = new InstructionOpcode(334);
   static InstructionOpcode OPCODE_429 = new InstructionOpcode(429);
   static InstructionOpcode OPCODE_976 = new InstructionOpcode(976);
   static InstructionOpcode OPCODE_94 = new InstructionOpcode(94);
   static InstructionOpcode OPCODE_953 = new InstructionOpcode(953);
   static InstructionOpcode OPCODE_1028 = new InstructionOpcode(1028);
   static InstructionOpcode OPCODE_1008 = new InstructionOpcode(1008);
   static InstructionOpcode OPCODE_1079 = new InstructionOpcode(1079);
   static InstructionOpcode OPCODE_550 = new InstructionOpcode(550);
   static InstructionOpcode OPCODE_143 = new InstructionOpcode(143);
   static InstructionOpcode OPCODE_299 = new InstructionOpcode(299);
   static InstructionOpcode OPCODE_255 = new InstructionOpcode(255);
   static InstructionOpcode OPCODE_1094 = new InstructionOpcode(1094);
   static InstructionOpcode OPCODE_197 = new InstructionOpcode(197);
   static InstructionOpcode OPCODE_579 = new InstructionOpcode(579);
   static InstructionOpcode OPCODE_799 = new InstructionOpcode(799);
   static InstructionOpcode OPCODE_411 = new InstructionOpcode(411);
   static InstructionOpcode OPCODE_865 = new InstructionOpcode(865);
   static InstructionOpcode OPCODE_296 = new InstructionOpcode(296);
   static InstructionOpcode OPCODE_490 = new InstructionOpcode(490);
   static InstructionOpcode OPCODE_202 = new InstructionOpcode(202);
   static InstructionOpcode OPCODE_274 = new InstructionOpcode(274);
   static InstructionOpcode OPCODE_1043 = new InstructionOpcode(1043);
   static InstructionOpcode OPCODE_1060 = new InstructionOpcode(1060);
   static InstructionOpcode OPCODE_125 = new InstructionOpcode(125);
   static InstructionOpcode OPCODE_391 = new InstructionOpcode(391);
   static InstructionOpcode OPCODE_72 = new InstructionOpcode(72);
   static InstructionOpcode OPCODE_382 = new InstructionOpcode(382);
   static InstructionOpcode OPCODE_1054 = new InstructionOpcode(1054);
   static InstructionOpcode OPCODE_970 = new InstructionOpcode(970);
   static InstructionOpcode OPCODE_36 = new InstructionOpcode(36);
   static InstructionOpcode OPCODE_76 = new InstructionOpcode(76);
   static InstructionOpcode OPCODE_543 = new InstructionOpcode(543);
   static InstructionOpcode OPCODE_1141 = new InstructionOpcode(1141);
   static InstructionOpcode OPCODE_586 = new InstructionOpcode(586);
   static InstructionOpcode OPCODE_621 = new InstructionOpcode(621);
   static InstructionOpcode OPCODE_891 = new InstructionOpcode(891);
   static InstructionOpcode OPCODE_118 = new InstructionOpcode(118);
   static InstructionOpcode OPCODE_712 = new InstructionOpcode(712);
   static InstructionOpcode OPCODE_933 = new InstructionOpcode(933);
   static InstructionOpcode OPCODE_45 = new InstructionOpcode(45);
   static InstructionOpcode OPCODE_107 = new InstructionOpcode(107);
   static InstructionOpcode OPCODE_759 = new InstructionOpcode(759);
   static InstructionOpcode OPCODE_895 = new InstructionOpcode(895);
   static InstructionOpcode OPCODE_432 = new InstructionOpcode(432);
   static InstructionOpcode OPCODE_924 = new InstructionOpcode(924);
   static InstructionOpcode OPCODE_410 = new InstructionOpcode(410);
   static InstructionOpcode OPCODE_344 = new InstructionOpcode(344);
   static InstructionOpcode OPCODE_265 = new InstructionOpcode(265);
   static InstructionOpcode OPCODE_950 = new InstructionOpcode(950);
   static InstructionOpcode OPCODE_439 = new InstructionOpcode(439);
   static InstructionOpcode OPCODE_875 = new InstructionOpcode(875);
   static InstructionOpcode OPCODE_1096 = new InstructionOpcode(1096);
   static InstructionOpcode OPCODE_708 = new InstructionOpcode(708);
   static InstructionOpcode OPCODE_416 = new InstructionOpcode(416);
   static InstructionOpcode OPCODE_355 = new InstructionOpcode(355);
   static InstructionOpcode OPCODE_916 = new InstructionOpcode(916);
   static InstructionOpcode OPCODE_928 = new InstructionOpcode(928);
   static InstructionOpcode OPCODE_124 = new InstructionOpcode(124);
   static InstructionOpcode OPCODE_920 = new InstructionOpcode(920);
   static InstructionOpcode OPCODE_397 = new InstructionOpcode(397);
   static InstructionOpcode OPCODE_1121 = new InstructionOpcode(1121);
   static InstructionOpcode OPCODE_528 = new InstructionOpcode(528);
   static InstructionOpcode OPCODE_853 = new InstructionOpcode(853);
   static InstructionOpcode OPCODE_378 = new InstructionOpcode(378);
   static InstructionOpcode OPCODE_587 = new InstructionOpcode(587);
   static InstructionOpcode OPCODE_526 = new InstructionOpcode(526);
   static InstructionOpcode OPCODE_456 = new InstructionOpcode(456);
   static InstructionOpcode OPCODE_351 = new InstructionOpcode(351);
   static InstructionOpcode OPCODE_263 = new InstructionOpcode(263);
   static InstructionOpcode OPCODE_597 = new InstructionOpcode(597);
   static InstructionOpcode OPCODE_668 = new InstructionOpcode(668);
   static InstructionOpcode OPCODE_101 = new InstructionOpcode(101);
   static InstructionOpcode OPCODE_701 = new InstructionOpcode(701);
   static InstructionOpcode OPCODE_318 = new InstructionOpcode(318);
   static InstructionOpcode OPCODE_1142 = new InstructionOpcode(1142);
   static InstructionOpcode OPCODE_313 = new InstructionOpcode(313);
   static InstructionOpcode OPCODE_389 = new InstructionOpcode(389);
   static InstructionOpcode OPCODE_254 = new InstructionOpcode(254);
   static InstructionOpcode OPCODE_322 = new InstructionOpcode(322);
   static InstructionOpcode OPCODE_14 = new InstructionOpcode(14);
   static InstructionOpcode OPCODE_392 = new InstructionOpcode(392);
   static InstructionOpcode OPCODE_218 = new InstructionOpcode(218);
   static InstructionOpcode OPCODE_675 = new InstructionOpcode(675);
   static InstructionOpcode OPCODE_257 = new InstructionOpcode(257);
   static InstructionOpcode OPCODE_631 = new InstructionOpcode(631);
   static InstructionOpcode OPCODE_1068 = new InstructionOpcode(1068);
   static InstructionOpcode OPCODE_1102 = new InstructionOpcode(1102);
   static InstructionOpcode OPCODE_649 = new InstructionOpcode(649);
   static InstructionOpcode OPCODE_1057 = new InstructionOpcode(1057);
   static InstructionOpcode OPCODE_190 = new InstructionOpcode(190);
   static InstructionOpcode OPCODE_244 = new InstructionOpcode(244);
   static InstructionOpcode OPCODE_779 = new InstructionOpcode(779);
   static InstructionOpcode OPCODE_1023 = new InstructionOpcode(1023);
   static InstructionOpcode OPCODE_567 = new InstructionOpcode(567);
   static InstructionOpcode OPCODE_320 = new InstructionOpcode(320);
   static InstructionOpcode OPCODE_386 = new InstructionOpcode(386);
   /**
    * Flagged. Its code is 1090590685: 453 * 49813305 = 22565427165, less 5 * 2^32.
    */
   static InstructionOpcode OPCODE_453 = new InstructionOpcode(453, true);
   static InstructionOpcode OPCODE_804 = new InstructionOpcode(804);
   /**
    * Flagged. 655 * 49813305 = 32627714775; minus 7 * 2^32 that is 2562943703, so code is
    * -1732023593.
    */
   static InstructionOpcode OPCODE_655 = new InstructionOpcode(655, true);
   static InstructionOpcode OPCODE_522 = new InstructionOpcode(522);
   static InstructionOpcode OPCODE_796 = new InstructionOpcode(796);
   static InstructionOpcode OPCODE_354 = new InstructionOpcode(354);
   static InstructionOpcode OPCODE_49 = new InstructionOpcode(49);
   static InstructionOpcode OPCODE_633 = new InstructionOpcode(633);
   static InstructionOpcode OPCODE_1055 = new InstructionOpcode(1055);
   static InstructionOpcode OPCODE_750 = new InstructionOpcode(750);
   static InstructionOpcode OPCODE_433 = new InstructionOpcode(433);
   static InstructionOpcode OPCODE_268 = new InstructionOpcode(268);
   static InstructionOpcode OPCODE_838 = new InstructionOpcode(838);
   static InstructionOpcode OPCODE_663 = new InstructionOpcode(663);
   static InstructionOpcode OPCODE_114 = new InstructionOpcode(114);
   static InstructionOpcode OPCODE_711 = new InstructionOpcode(711);
   static InstructionOpcode OPCODE_847 = new InstructionOpcode(847);
   static InstructionOpcode OPCODE_1109 = new InstructionOpcode(1109);
   static InstructionOpcode OPCODE_997 = new InstructionOpcode(997);
   static InstructionOpcode OPCODE_816 = new InstructionOpcode(816);
   static InstructionOpcode OPCODE_67 = new InstructionOpcode(67);
   /**
    * Flagged. 467 * 49813305 = 23262813435; minus 5 * 2^32 that leaves 1787976955.
    */
   static InstructionOpcode OPCODE_467 = new InstructionOpcode(467, true);
   static InstructionOpcode OPCODE_1091 = new InstructionOpcode(1091);
   static InstructionOpcode OPCODE_939 = new InstructionOpcode(939);
   static InstructionOpcode OPCODE_752 = new InstructionOpcode(752);
   static InstructionOpcode OPCODE_113 = new InstructionOpcode(113);
   static InstructionOpcode OPCODE_864 = new InstructionOpcode(864);
   /**
    * Public, built with the one-argument constructor, and the only constant whose code is 0. Zero
    * times anything is 0, and because 49813305 is odd, multiplying by it modulo 2^32 is
    * one-to-one, so no other id maps to 0. It sits at index 0 of values.
    */
   public static InstructionOpcode OPCODE_0 = new InstructionOpcode(0);
   static InstructionOpcode OPCODE_270 = new InstructionOpcode(270);
   static InstructionOpcode OPCODE_1019 = new InstructionOpcode(1019);
   static InstructionOpcode OPCODE_1061 = new InstructionOpcode(1061);
   static InstructionOpcode OPCODE_748 = new InstructionOpcode(748);
   /**
    * 58 * 49813305 = 2889171690 is above Integer.MAX_VALUE, so code is 2889171690 - 2^32 =
    * -1405795606.
    */
   static InstructionOpcode OPCODE_58 = new InstructionOpcode(58);
   static InstructionOpcode OPCODE_1025 = new InstructionOpcode(1025);
   static InstructionOpcode OPCODE_64 = new InstructionOpcode(64);
   static InstructionOpcode OPCODE_39 = new InstructionOpcode(39);
   static InstructionOpcode OPCODE_1078 = new InstructionOpcode(1078);
   static InstructionOpcode OPCODE_210 = new InstructionOpcode(210);
   static InstructionOpcode OPCODE_789 = new InstructionOpcode(789);
   static InstructionOpcode OPCODE_975 = new InstructionOpcode(975);
   static InstructionOpcode OPCODE_848 = new InstructionOpcode(848);
   static InstructionOpcode OPCODE_481 = new InstructionOpcode(481);
   static InstructionOpcode OPCODE_1045 = new InstructionOpcode(1045);
   /**
    * Flagged. 212 * 49813305 = 10560420660; less 2 * 2^32 that gives a positive code of
    * 1970486068.
    */
   static InstructionOpcode OPCODE_212 = new InstructionOpcode(212, true);
   static InstructionOpcode OPCODE_718 = new InstructionOpcode(718);
   static InstructionOpcode OPCODE_280 = new InstructionOpcode(280);
   static InstructionOpcode OPCODE_710 = new InstructionOpcode(710);
   static InstructionOpcode OPCODE_406 = new InstructionOpcode(406);
   static InstructionOpcode OPCODE_1126 = new InstructionOpcode(1126);
   static InstructionOpcode OPCODE_857 = new InstructionOpcode(857);
   static InstructionOpcode OPCODE_795 = new InstructionOpcode(795);
   static InstructionOpcode OPCODE_445 = new InstructionOpcode(445);
   /**
    * Flagged. 508 * 49813305 = 25305158940; less 5 * 2^32 that is 3830322460, so code is
    * -464644836.
    */
   static InstructionOpcode OPCODE_508 = new InstructionOpcode(508, true);
   static InstructionOpcode OPCODE_936 = new InstructionOpcode(936);
   static InstructionOpcode OPCODE_385 = new InstructionOpcode(385);
   static InstructionOpcode OPCODE_400 = new InstructionOpcode(400);
   static InstructionOpcode OPCODE_683 = new InstructionOpcode(683);
   static InstructionOpcode OPCODE_109 = new InstructionOpcode(109);
   static InstructionOpcode OPCODE_153 = new InstructionOpcode(153);
   static InstructionOpcode OPCODE_946 = new InstructionOpcode(946);
   static InstructionOpcode OPCODE_284 = new InstructionOpcode(284);
   static InstructionOpcode OPCODE_41 = new InstructionOpcode(41);
   static InstructionOpcode OPCODE_673 = new InstructionOpcode(673);
   static InstructionOpcode OPCODE_698 = new InstructionOpcode(698);
   static InstructionOpcode OPCODE_747 = new InstructionOpcode(747);
   static InstructionOpcode OPCODE_644 = new InstructionOpcode(644);
   static InstructionOpcode OPCODE_483 = new InstructionOpcode(483);
   static InstructionOpcode OPCODE_278 = new InstructionOpcode(278);
   static InstructionOpcode OPCODE_1026 = new InstructionOpcode(1026);
   static InstructionOpcode OPCODE_1020 = new InstructionOpcode(1020);
   static InstructionOpcode OPCODE_687 = new InstructionOpcode(687);
   static InstructionOpcode OPCODE_721 = new InstructionOpcode(721);
   /**
    * The highest id. Its code is 1144 * 49813305 = 56986420920, less 13 * 2^32 = 1151846072. It is
    * the last entry, at index 1144, of the arrays from values and allOpcodes.
    */
   static InstructionOpcode OPCODE_1144 = new InstructionOpcode(1144);
   static InstructionOpcode OPCODE_744 = new InstructionOpcode(744);
   static InstructionOpcode OPCODE_414 = new InstructionOpcode(414);
   static InstructionOpcode OPCODE_112 = new InstructionOpcode(112);
   static InstructionOpcode OPCODE_569 = new InstructionOpcode(569);
   static InstructionOpcode OPCODE_942 = new InstructionOpcode(942);
   static InstructionOpcode OPCODE_886 = new InstructionOpcode(886);
   static InstructionOpcode OPCODE_1090 = new InstructionOpcode(1090);
   static InstructionOpcode OPCODE_37 = new InstructionOpcode(37);
   static InstructionOpcode OPCODE_589 = new InstructionOpcode(589);
   static InstructionOpcode OPCODE_200 = new InstructionOpcode(200);
   static InstructionOpcode OPCODE_304 = new InstructionOpcode(304);
   static InstructionOpcode OPCODE_726 = new InstructionOpcode(726);
   static InstructionOpcode OPCODE_740 = new InstructionOpcode(740);
   static InstructionOpcode OPCODE_1139 = new InstructionOpcode(1139);
   static InstructionOpcode OPCODE_1086 = new InstructionOpcode(1086);
   static InstructionOpcode OPCODE_413 = new InstructionOpcode(413);
   static InstructionOpcode OPCODE_428 = new InstructionOpcode(428);
   static InstructionOpcode OPCODE_603 = new InstructionOpcode(603);
   static InstructionOpcode OPCODE_183 = new InstructionOpcode(183);
   static InstructionOpcode OPCODE_757 = new InstructionOpcode(757);
   static InstructionOpcode OPCODE_465 = new InstructionOpcode(465);
   static InstructionOpcode OPCODE_754 = new InstructionOpcode(754);
   static InstructionOpcode OPCODE_449 = new InstructionOpcode(449);
   static InstructionOpcode OPCODE_617 = new InstructionOpcode(617);
   static InstructionOpcode OPCODE_142 = new InstructionOpcode(142);
   static InstructionOpcode OPCODE_243 = new InstructionOpcode(243);
   static InstructionOpcode OPCODE_993 = new InstructionOpcode(993);
   static InstructionOpcode OPCODE_511 = new InstructionOpcode(511);
   static InstructionOpcode OPCODE_1056 = new InstructionOpcode(1056);
   static InstructionOpcode OPCODE_474 = new InstructionOpcode(474);
   static InstructionOpcode OPCODE_909 = new InstructionOpcode(909);
   static InstructionOpcode OPCODE_651 = new InstructionOpcode(651);
   static InstructionOpcode OPCODE_781 = new InstructionOpcode(781);
   static InstructionOpcode OPCODE_613 = new InstructionOpcode(613);
   static InstructionOpcode OPCODE_777 = new InstructionOpcode(777);
   static InstructionOpcode OPCODE_326 = new InstructionOpcode(326);
   static InstructionOpcode OPCODE_464 = new InstructionOpcode(464);
   static InstructionOpcode OPCODE_339 = new InstructionOpcode(339);
   static InstructionOpcode OPCODE_867 = new InstructionOpcode(867);
   static InstructionOpcode OPCODE_1069 = new InstructionOpcode(1069);
   static InstructionOpcode OPCODE_193 = new InstructionOpcode(193);
   static InstructionOpcode OPCODE_625 = new InstructionOpcode(625);
   static InstructionOpcode OPCODE_717 = new InstructionOpcode(717);
   static InstructionOpcode OPCODE_286 = new InstructionOpcode(286);
   static InstructionOpcode OPCODE_584 = new InstructionOpcode(584);
   static InstructionOpcode OPCODE_961 = new InstructionOpcode(961);
   static InstructionOpcode OPCODE_98 = new InstructionOpcode(98);
   static InstructionOpcode OPCODE_234 = new InstructionOpcode(234);
   static InstructionOpcode OPCODE_1044 = new InstructionOpcode(1044);
   static InstructionOpcode OPCODE_506 = new InstructionOpcode(506);
   static InstructionOpcode OPCODE_248 = new InstructionOpcode(248);
   static InstructionOpcode OPCODE_658 = new InstructionOpcode(658);
   static InstructionOpcode OPCODE_1131 = new InstructionOpcode(1131);
   static InstructionOpcode OPCODE_369 = new InstructionOpcode(369);
   static InstructionOpcode OPCODE_97 = new InstructionOpcode(97);
   static InstructionOpcode OPCODE_314 = new InstructionOpcode(314);
   static InstructionOpcode OPCODE_626 = new InstructionOpcode(626);
   static InstructionOpcode OPCODE_1110 = new InstructionOpcode(1110);
   static InstructionOpcode OPCODE_238 = new InstructionOpcode(238);
   /**
    * 512 * 49813305 = 25504412160; minus 5 * 2^32 that is 4029575680, held as -265391616.
    */
   static InstructionOpcode OPCODE_512 = new InstructionOpcode(512);
   static InstructionOpcode OPCODE_324 = new InstructionOpcode(324);
   static InstructionOpcode OPCODE_117 = new InstructionOpcode(117);
   static InstructionOpcode OPCODE_224 = new InstructionOpcode(224);
   static InstructionOpcode OPCODE_760 = new InstructionOpcode(760);
   static InstructionOpcode OPCODE_674 = new InstructionOpcode(674);
   static InstructionOpcode OPCODE_722 = new InstructionOpcode(722);
   static InstructionOpcode OPCODE_845 = new InstructionOpcode(845);
   static InstructionOpcode OPCODE_662 = new InstructionOpcode(662);
   static InstructionOpcode OPCODE_561 = new InstructionOpcode(561);
   static InstructionOpcode OPCODE_709 = new InstructionOpcode(709);
   static InstructionOpcode OPCODE_47 = new InstructionOpcode(47);
   static InstructionOpcode OPCODE_536 = new InstructionOpcode(536);
   static InstructionOpcode OPCODE_4 = new InstructionOpcode(4);
   static InstructionOpcode OPCODE_394 = new InstructionOpcode(394);
   static InstructionOpcode OPCODE_611 = new InstructionOpcode(611);
   static InstructionOpcode OPCODE_15 = new InstructionOpcode(15);
   static InstructionOpcode OPCODE_525 = new InstructionOpcode(525);
   static InstructionOpcode OPCODE_16 = new InstructionOpcode(16);
   static InstructionOpcode OPCODE_598 = new InstructionOpcode(598);
   static InstructionOpcode OPCODE_104 = new InstructionOpcode(104);
   static InstructionOpcode OPCODE_1143 = new InstructionOpcode(1143);
   static InstructionOpcode OPCODE_1122 = new InstructionOpcode(1122);
   static InstructionOpcode OPCODE_333 = new InstructionOpcode(333);
   static InstructionOpcode OPCODE_1100 = new InstructionOpcode(1100);
   static InstructionOpcode OPCODE_1040 = new InstructionOpcode(1040);
   /**
    * Public and flagged. 981 * 49813305 = 48866852205; less 11 * 2^32 that is 1622211949.
    */
   public static InstructionOpcode OPCODE_981 = new InstructionOpcode(981, true);
   static InstructionOpcode OPCODE_615 = new InstructionOpcode(615);
   static InstructionOpcode OPCODE_871 = new InstructionOpcode(871);
   static InstructionOpcode OPCODE_1027 = new InstructionOpcode(1027);
   static InstructionOpcode OPCODE_672 = new InstructionOpcode(672);
   static InstructionOpcode OPCODE_549 = new InstructionOpcode(549);
   static InstructionOpcode OPCODE_872 = new InstructionOpcode(872);
   /**
    * 100 * 49813305 = 4981330500 is already over 2^32, so code is 4981330500 - 4294967296 =
    * 686363204.
    */
   static InstructionOpcode OPCODE_100 = new InstructionOpcode(100);
   static InstructionOpcode OPCODE_484 = new InstructionOpcode(484);
   static InstructionOpcode OPCODE_1067 = new InstructionOpcode(1067);
   static InstructionOpcode OPCODE_423 = new InstructionOpcode(423);
   static InstructionOpcode OPCODE_918 = new InstructionOpcode(918);
   static InstructionOpcode OPCODE_82 = new InstructionOpcode(82);
   static InstructionOpcode OPCODE_341 = new InstructionOpcode(341);
   static InstructionOpcode OPCODE_426 = new InstructionOpcode(426);
   static InstructionOpcode OPCODE_95 = new InstructionOpcode(95);
   static InstructionOpcode OPCODE_290 = new InstructionOpcode(290);
   static InstructionOpcode OPCODE_902 = new InstructionOpcode(902);
   static InstructionOpcode OPCODE_714 = new InstructionOpcode(714);
   static InstructionOpcode OPCODE_1085 = new InstructionOpcode(1085);
   static InstructionOpcode OPCODE_692 = new InstructionOpcode(692);
   static InstructionOpcode OPCODE_973 = new InstructionOpcode(973);
   static InstructionOpcode OPCODE_806 = new InstructionOpcode(806);
   static InstructionOpcode OPCODE_843 = new InstructionOpcode(843);
   static InstructionOpcode OPCODE_978 = new InstructionOpcode(978);
   static InstructionOpcode OPCODE_288 = new InstructionOpcode(288);
   static InstructionOpcode OPCODE_851 = new InstructionOpcode(851);
   static InstructionOpcode OPCODE_500 = new InstructionOpcode(500);
   static InstructionOpcode OPCODE_168 = new InstructionOpcode(168);
   static InstructionOpcode OPCODE_348 = new InstructionOpcode(348);
   static InstructionOpcode OPCODE_629 = new InstructionOpcode(629);
   static InstructionOpcode OPCODE_205 = new InstructionOpcode(205);
   static InstructionOpcode OPCODE_640 = new InstructionOpcode(640);
   static InstructionOpcode OPCODE_436 = new InstructionOpcode(436);
   static InstructionOpcode OPCODE_719 = new InstructionOpcode(719);
   static InstructionOpcode OPCODE_630 = new InstructionOpcode(630);
   static InstructionOpcode OPCODE_368 = new InstructionOpcode(368);
   static InstructionOpcode OPCODE_790 = new InstructionOpcode(790);
   static InstructionOpcode OPCODE_267 = new InstructionOpcode(267);
   static InstructionOpcode OPCODE_179 = new InstructionOpcode(179);
   static InstructionOpcode OPCODE_517 = new InstructionOpcode(517);
   static InstructionOpcode OPCODE_532 = new InstructionOpcode(532);
   static InstructionOpcode OPCODE_227 = new InstructionOpcode(227);
   static InstructionOpcode OPCODE_420 = new InstructionOpcode(420);
   static InstructionOpcode OPCODE_306 = new InstructionOpcode(306);
   static InstructionOpcode OPCODE_253 = new InstructionOpcode(253);
   static InstructionOpcode OPCODE_841 = new InstructionOpcode(841);
   static InstructionOpcode OPCODE_51 = new InstructionOpcode(51);
   static InstructionOpcode OPCODE_207 = new InstructionOpcode(207);
   static InstructionOpcode OPCODE_798 = new InstructionOpcode(798);
   static InstructionOpcode OPCODE_773 = new InstructionOpcode(773);
   static InstructionOpcode OPCODE_148 = new InstructionOpcode(148);
   static InstructionOpcode OPCODE_873 = new InstructionOpcode(873);
   static InstructionOpcode OPCODE_1106 = new InstructionOpcode(1106);
   /**
    * 10 * 49813305 = 498133050 fits without wrapping; every id up to 43 gets its exact product.
    */
   static InstructionOpcode OPCODE_10 = new InstructionOpcode(10);
   static InstructionOpcode OPCODE_793 = new InstructionOpcode(793);
   static InstructionOpcode OPCODE_758 = new InstructionOpcode(758);
   static InstructionOpcode OPCODE_680 = new InstructionOpcode(680);
   static InstructionOpcode OPCODE_131 = new InstructionOpcode(131);
   /**
    * Flagged. 84 * 49813305 = 4184317620 lies between 2^31 and 2^32, so code is 4184317620 -
    * 4294967296 = -110649676.
    */
   static InstructionOpcode OPCODE_84 = new InstructionOpcode(84, true);
   static InstructionOpcode OPCODE_648 = new InstructionOpcode(648);
   static InstructionOpcode OPCODE_855 = new InstructionOpcode(855);
   static InstructionOpcode OPCODE_138 = new InstructionOpcode(138);
   static InstructionOpcode OPCODE_771 = new InstructionOpcode(771);
   static InstructionOpcode OPCODE_239 = new InstructionOpcode(239);
   static InstructionOpcode OPCODE_88 = new InstructionOpcode(88);
   static InstructionOpcode OPCODE_636 = new InstructionOpcode(636);
   static InstructionOpcode OPCODE_671 = new InstructionOpcode(671);
   static InstructionOpcode OPCODE_1053 = new InstructionOpcode(1053);
   static InstructionOpcode OPCODE_1081 = new InstructionOpcode(1081);
   static InstructionOpcode OPCODE_962 = new InstructionOpcode(962);
   static InstructionOpcode OPCODE_986 = new InstructionOpcode(986);
   static InstructionOpcode OPCODE_715 = new InstructionOpcode(715);
   static InstructionOpcode OPCODE_18 = new InstructionOpcode(18);
   static InstructionOpcode OPCODE_1022 = new InstructionOpcode(1022);
   static InstructionOpcode OPCODE_694 = new InstructionOpcode(694);
   static InstructionOpcode OPCODE_1115 = new InstructionOpcode(1115);
   static InstructionOpcode OPCODE_897 = new InstructionOpcode(897);
   static InstructionOpcode OPCODE_441 = new InstructionOpcode(441);
   /**
    * Flagged. 340 * 49813305 = 16936523700; less 3 * 2^32 that is 4051621812, so code is
    * -243345484.
    */
   static InstructionOpcode OPCODE_340 = new InstructionOpcode(340, true);
   static InstructionOpcode OPCODE_182 = new InstructionOpcode(182);
   static InstructionOpcode OPCODE_370 = new InstructionOpcode(370);
   static InstructionOpcode OPCODE_572 = new InstructionOpcode(572);
   static InstructionOpcode OPCODE_486 = new InstructionOpcode(486);
   static InstructionOpcode OPCODE_766 = new InstructionOpcode(766);
   static InstructionOpcode OPCODE_77 = new InstructionOpcode(77);
   static InstructionOpcode OPCODE_713 = new InstructionOpcode(713);
   static InstructionOpcode OPCODE_830 = new InstructionOpcode(830);
   static InstructionOpcode OPCODE_491 = new InstructionOpcode(491);
   static InstructionOpcode OPCODE_1117 = new InstructionOpcode(1117);
   static InstructionOpcode OPCODE_1105 = new InstructionOpcode(1105);
   static InstructionOpcode OPCODE_691 = new InstructionOpcode(691);
   static InstructionOpcode OPCODE_545 = new InstructionOpcode(545);
   static InstructionOpcode OPCODE_419 = new InstructionOpcode(419);
   static InstructionOpcode OPCODE_846 = new InstructionOpcode(846);
   static InstructionOpcode OPCODE_363 = new InstructionOpcode(363);
   static InstructionOpcode OPCODE_291 = new InstructionOpcode(291);
   static InstructionOpcode OPCODE_442 = new InstructionOpcode(442);
   static InstructionOpcode OPCODE_35 = new InstructionOpcode(35);
   static InstructionOpcode OPCODE_884 = new InstructionOpcode(884);
   static InstructionOpcode OPCODE_172 = new InstructionOpcode(172);
   static InstructionOpcode OPCODE_600 = new InstructionOpcode(600);
   static InstructionOpcode OPCODE_479 = new InstructionOpcode(479);
   static InstructionOpcode OPCODE_745 = new InstructionOpcode(745);
   static InstructionOpcode OPCODE_169 = new InstructionOpcode(169);
   static InstructionOpcode OPCODE_446 = new InstructionOpcode(446);
   static InstructionOpcode OPCODE_556 = new InstructionOpcode(556);
   static InstructionOpcode OPCODE_612 = new InstructionOpcode(612);
   static InstructionOpcode OPCODE_609 = new InstructionOpcode(609);
   static InstructionOpcode OPCODE_7 = new InstructionOpcode(7);
   static InstructionOpcode OPCODE_357 = new InstructionOpcode(357);
   static InstructionOpcode OPCODE_393 = new InstructionOpcode(393);
   static InstructionOpcode OPCODE_738 = new InstructionOpcode(738);
   static InstructionOpcode OPCODE_1065 = new InstructionOpcode(1065);
   static InstructionOpcode OPCODE_833 = new InstructionOpcode(833);
   static InstructionOpcode OPCODE_189 = new InstructionOpcode(189);
   static InstructionOpcode OPCODE_681 = new InstructionOpcode(681);
   static InstructionOpcode OPCODE_128 = new InstructionOpcode(128);
   static InstructionOpcode OPCODE_1132 = new InstructionOpcode(1132);
   static InstructionOpcode OPCODE_366 = new InstructionOpcode(366);
   static InstructionOpcode OPCODE_948 = new InstructionOpcode(948);
   static InstructionOpcode OPCODE_57 = new InstructionOpcode(57);
   static InstructionOpcode OPCODE_965 = new InstructionOpcode(965);
   static InstructionOpcode OPCODE_132 = new InstructionOpcode(132);
   static InstructionOpcode OPCODE_233 = new InstructionOpcode(233);
   static InstructionOpcode OPCODE_32 = new InstructionOpcode(32);
   static InstructionOpcode OPCODE_170 = new InstructionOpcode(170);
   static InstructionOpcode OPCODE_959 = new InstructionOpcode(959);
   static InstructionOpcode OPCODE_372 = new InstructionOpcode(372);
   static InstructionOpcode OPCODE_1077 = new InstructionOpcode(1077);
   static InstructionOpcode OPCODE_727 = new InstructionOpcode(727);
   static InstructionOpcode OPCODE_295 = new InstructionOpcode(295);
   static InstructionOpcode OPCODE_761 = new InstructionOpcode(761);
   static InstructionOpcode OPCODE_657 = new InstructionOpcode(657);
   static InstructionOpcode OPCODE_105 = new InstructionOpcode(105);
   static InstructionOpcode OPCODE_8 = new InstructionOpcode(8);
   static InstructionOpcode OPCODE_418 = new InstructionOpcode(418);
   static InstructionOpcode OPCODE_992 = new InstructionOpcode(992);
   static InstructionOpcode OPCODE_990 = new InstructionOpcode(990);
   static InstructionOpcode OPCODE_1104 = new InstructionOpcode(1104);
   static InstructionOpcode OPCODE_96 = new InstructionOpcode(96);
   static InstructionOpcode OPCODE_555 = new InstructionOpcode(555);
   static InstructionOpcode OPCODE_460 = new InstructionOpcode(460);
   static InstructionOpcode OPCODE_794 = new InstructionOpcode(794);
   static InstructionOpcode OPCODE_232 = new InstructionOpcode(232);
   static InstructionOpcode OPCODE_1047 = new InstructionOpcode(1047);
   static InstructionOpcode OPCODE_325 = new InstructionOpcode(325);
   static InstructionOpcode OPCODE_521 = new InstructionOpcode(521);
   static InstructionOpcode OPCODE_931 = new InstructionOpcode(931);
   static InstructionOpcode OPCODE_576 = new InstructionOpcode(576);
   static InstructionOpcode OPCODE_223 = new InstructionOpcode(223);
   static InstructionOpcode OPCODE_1113 = new InstructionOpcode(1113);
   static InstructionOpcode OPCODE_653 = new InstructionOpcode(653);
   static InstructionOpcode OPCODE_566 = new InstructionOpcode(566);
   static InstructionOpcode OPCODE_159 = new InstructionOpcode(159);
   static InstructionOpcode OPCODE_1058 = new InstructionOpcode(1058);
   static InstructionOpcode OPCODE_945 = new InstructionOpcode(945);
   static InstructionOpcode OPCODE_458 = new InstructionOpcode(458);
   static InstructionOpcode OPCODE_230 = new InstructionOpcode(230);
   static InstructionOpcode OPCODE_127 = new InstructionOpcode(127);
   static InstructionOpcode OPCODE_542 = new InstructionOpcode(542);
   static InstructionOpcode OPCODE_635 = new InstructionOpcode(635);
   static InstructionOpcode OPCODE_743 = new InstructionOpcode(743);
   static InstructionOpcode OPCODE_834 = new InstructionOpcode(834);
   static InstructionOpcode OPCODE_934 = new InstructionOpcode(934);
   static InstructionOpcode OPCODE_531 = new InstructionOpcode(531);
   static InstructionOpcode OPCODE_62 = new InstructionOpcode(62);
   static InstructionOpcode OPCODE_1016 = new InstructionOpcode(1016);
   /**
    * Unflagged. 44 * 49813305 = 2191785420 passes Integer.MAX_VALUE, so code is 2191785420 -
    * 4294967296 = -2103181876, negative even though the code of OPCODE_43 is positive.
    */
   static InstructionOpcode OPCODE_44 = new InstructionOpcode(44);
   static InstructionOpcode OPCODE_46 = new InstructionOpcode(46);
   static InstructionOpcode OPCODE_741 = new InstructionOpcode(741);
   static InstructionOpcode OPCODE_459 = new InstructionOpcode(459);
   static InstructionOpcode OPCODE_347 = new InstructionOpcode(347);
   static InstructionOpcode OPCODE_646 = new InstructionOpcode(646);
   static InstructionOpcode OPCODE_874 = new InstructionOpcode(874);
   static InstructionOpcode OPCODE_27 = new InstructionOpcode(27);
   static InstructionOpcode OPCODE_892 = new InstructionOpcode(892);
   static InstructionOpcode OPCODE_60 = new InstructionOpcode(60);
   static InstructionOpcode OPCODE_912 = new InstructionOpcode(912);
   static InstructionOpcode OPCODE_818 = new InstructionOpcode(818);
   static InstructionOpcode OPCODE_734 = new InstructionOpcode(734);
   static InstructionOpcode OPCODE_198 = new InstructionOpcode(198);
   static InstructionOpcode OPCODE_868 = new InstructionOpcode(868);
   static InstructionOpcode OPCODE_982 = new InstructionOpcode(982);
   static InstructionOpcode OPCODE_914 = new InstructionOpcode(914);
   static InstructionOpcode OPCODE_1001 = new InstructionOpcode(1001);
   static InstructionOpcode OPCODE_276 = new InstructionOpcode(276);
   /**
    * 86 * 49813305 = 4283944230 is still below 2^32, so code is -11023066. One id more, 87, passes
    * 2^32 and turns positive.
    */
   static InstructionOpcode OPCODE_86 = new InstructionOpcode(86);
   static InstructionOpcode OPCODE_985 = new InstructionOpcode(985);
   static InstructionOpcode OPCODE_217 = new InstructionOpcode(217);
   static InstructionOpcode OPCODE_866 = new InstructionOpcode(866);
   static InstructionOpcode OPCODE_1114 = new InstructionOpcode(1114);
   static InstructionOpcode OPCODE_374 = new InstructionOpcode(374);
   static InstructionOpcode OPCODE_919 = new InstructionOpcode(919);
   static InstructionOpcode OPCODE_211 = new InstructionOpcode(211);
   static InstructionOpcode OPCODE_991 = new InstructionOpcode(991);
   static InstructionOpcode OPCODE_79 = new InstructionOpcode(79);
   static InstructionOpcode OPCODE_547 = new InstructionOpcode(547);
   static InstructionOpcode OPCODE_775 = new InstructionOpcode(775);
   static InstructionOpcode OPCODE_764 = new InstructionOpcode(764);
   static InstructionOpcode OPCODE_835 = new InstructionOpcode(835);
   static InstructionOpcode OPCODE_71 = new InstructionOpcode(71);
   static InstructionOpcode OPCODE_518 = new InstructionOpcode(518);
   static InstructionOpcode OPCODE_1118 = new InstructionOpcode(1118);
   static InstructionOpcode OPCODE_1124 = new InstructionOpcode(1124);
   static InstructionOpcode OPCODE_553 = new InstructionOpcode(553);
   static InstructionOpcode OPCODE_513 = new InstructionOpcode(513);
   static InstructionOpcode OPCODE_504 = new InstructionOpcode(504);
   static InstructionOpcode OPCODE_530 = new InstructionOpcode(530);
   static InstructionOpcode OPCODE_373 = new InstructionOpcode(373);
   static InstructionOpcode OPCODE_955 = new InstructionOpcode(955);
   static InstructionOpcode OPCODE_661 = new InstructionOpcode(661);
   static InstructionOpcode OPCODE_1098 = new InstructionOpcode(1098);
   static InstructionOpcode OPCODE_551 = new InstructionOpcode(551);
   static InstructionOpcode OPCODE_102 = new InstructionOpcode(102);
   static InstructionOpcode OPCODE_921 = new InstructionOpcode(921);
   static InstructionOpcode OPCODE_634 = new InstructionOpcode(634);
   static InstructionOpcode OPCODE_17 = new InstructionOpcode(17);
   /**
    * Public and flagged. Its id is six above OPCODE_981, so its code is 1622211949 + 6 * 49813305
    * = 1921091779, still positive.
    */
   public static InstructionOpcode OPCODE_987 = new InstructionOpcode(987, true);
   static InstructionOpcode OPCODE_1135 = new InstructionOpcode(1135);
   static InstructionOpcode OPCODE_983 = new InstructionOpcode(983);
   static InstructionOpcode OPCODE_829 = new InstructionOpcode(829);
   static InstructionOpcode OPCODE_878 = new InstructionOpcode(878);
   static InstructionOpcode OPCODE_110 = new InstructionOpcode(110);
   static InstructionOpcode OPCODE_28 = new InstructionOpcode(28);
   static InstructionOpcode OPCODE_568 = new InstructionOpcode(568);
   static InstructionOpcode OPCODE_693 = new InstructionOpcode(693);
   static InstructionOpcode OPCODE_388 = new InstructionOpcode(388);
   static InstructionOpcode OPCODE_488 = new InstructionOpcode(488);
   static InstructionOpcode OPCODE_728 = new InstructionOpcode(728);
   static InstructionOpcode OPCODE_136 = new InstructionOpcode(136);
   static InstructionOpcode OPCODE_607 = new InstructionOpcode(607);
   static InstructionOpcode OPCODE_447 = new InstructionOpcode(447);
   static InstructionOpcode OPCODE_797 = new InstructionOpcode(797);
   static InstructionOpcode OPCODE_700 = new InstructionOpcode(700);
   static InstructionOpcode OPCODE_774 = new InstructionOpcode(774);
   static InstructionOpcode OPCODE_705 = new InstructionOpcode(705);
   static InstructionOpcode OPCODE_1009 = new InstructionOpcode(1009);
   static InstructionOpcode OPCODE_534 = new InstructionOpcode(534);
   static InstructionOpcode OPCODE_890 = new InstructionOpcode(890);
   static InstructionOpcode OPCODE_409 = new InstructionOpcode(409);
   static InstructionOpcode OPCODE_689 = new InstructionOpcode(689);
   static InstructionOpcode OPCODE_557 = new InstructionOpcode(557);
   /**
    * 87 * 49813305 = 4333757535; less 2^32 that is 38790239, a small positive code right after the
    * negative code of OPCODE_86.
    */
   static InstructionOpcode OPCODE_87 = new InstructionOpcode(87);
   static InstructionOpcode OPCODE_103 = new InstructionOpcode(103);
   static InstructionOpcode OPCODE_208 = new InstructionOpcode(208);
   static InstructionOpcode OPCODE_1014 = new InstructionOpcode(1014);
   static InstructionOpcode OPCODE_93 = new InstructionOpcode(93);
   static InstructionOpcode OPCODE_301 = new InstructionOpcode(301);
   static InstructionOpcode OPCODE_605 = new InstructionOpcode(605);
   static InstructionOpcode OPCODE_177 = new InstructionOpcode(177);
   static InstructionOpcode OPCODE_236 = new InstructionOpcode(236);
   static InstructionOpcode OPCODE_623 = new InstructionOpcode(623);
   static InstructionOpcode OPCODE_140 = new InstructionOpcode(140);
   static InstructionOpcode OPCODE_1038 = new InstructionOpcode(1038);
   static InstructionOpcode OPCODE_149 = new InstructionOpcode(149);
   static InstructionOpcode OPCODE_904 = new InstructionOpcode(904);
   static InstructionOpcode OPCODE_1111 = new InstructionOpcode(1111);
   static InstructionOpcode OPCODE_1052 = new InstructionOpcode(1052);
   static InstructionOpcode OPCODE_328 = new InstructionOpcode(328);
   static InstructionOpcode OPCODE_480 = new InstructionOpcode(480);
   static InstructionOpcode OPCODE_273 = new InstructionOpcode(273);
   static InstructionOpcode OPCODE_753 = new InstructionOpcode(753);
   static InstructionOpcode OPCODE_540 = new InstructionOpcode(540);
   static InstructionOpcode OPCODE_707 = new InstructionOpcode(707);
   /**
    * Public and flagged. 292 * 49813305 = 14545485060; less 3 * 2^32 that gives 1660583172.
    */
   public static InstructionOpcode OPCODE_292 = new InstructionOpcode(292, true);
   static InstructionOpcode OPCODE_81 = new InstructionOpcode(81);
   static InstructionOpcode OPCODE_402 = new InstructionOpcode(402);
   static InstructionOpcode OPCODE_343 = new InstructionOpcode(343);
   static InstructionOpcode OPCODE_1120 = new InstructionOpcode(1120);
   static InstructionOpcode OPCODE_524 = new InstructionOpcode(524);
   static InstructionOpcode OPCODE_1083 = new InstructionOpcode(1083);
   static InstructionOpcode OPCODE_706 = new InstructionOpcode(706);
   static InstructionOpcode OPCODE_1107 = new InstructionOpcode(1107);
   static InstructionOpcode OPCODE_415 = new InstructionOpcode(415);
   static InstructionOpcode OPCODE_821 = new InstructionOpcode(821);
   static InstructionOpcode OPCODE_1137 = new InstructionOpcode(1137);
   static InstructionOpcode OPCODE_487 = new InstructionOpcode(487);
   static InstructionOpcode OPCODE_435 = new InstructionOpcode(435);
   static InstructionOpcode OPCODE_74 = new InstructionOpcode(74);
   static InstructionOpcode OPCODE_1095 = new InstructionOpcode(1095);
   static InstructionOpcode OPCODE_350 = new InstructionOpcode(350);
   static InstructionOpcode OPCODE_732 = new InstructionOpcode(732);
   static InstructionOpcode OPCODE_814 = new InstructionOpcode(814);
   static InstructionOpcode OPCODE_749 = new InstructionOpcode(749);
   static InstructionOpcode OPCODE_133 = new InstructionOpcode(133);
   static InstructionOpcode OPCODE_135 = new InstructionOpcode(135);
   static InstructionOpcode OPCODE_68 = new InstructionOpcode(68);
   static InstructionOpcode OPCODE_762 = new InstructionOpcode(762);
   static InstructionOpcode OPCODE_619 = new InstructionOpcode(619);
   static InstructionOpcode OPCODE_885 = new InstructionOpcode(885);
   static InstructionOpcode OPCODE_163 = new InstructionOpcode(163);
   static InstructionOpcode OPCODE_792 = new InstructionOpcode(792);
   static InstructionOpcode OPCODE_502 = new InstructionOpcode(502);
   static InstructionOpcode OPCODE_778 = new InstructionOpcode(778);
   static InstructionOpcode OPCODE_1129 = new InstructionOpcode(1129);
   static InstructionOpcode OPCODE_565 = new InstructionOpcode(565);
   static InstructionOpcode OPCODE_894 = new InstructionOpcode(894);
   static InstructionOpcode OPCODE_1010 = new InstructionOpcode(1010);
   static InstructionOpcode OPCODE_92 = new InstructionOpcode(92);
   static InstructionOpcode OPCODE_115 = new InstructionOpcode(115);
   static InstructionOpcode OPCODE_801 = new InstructionOpcode(801);
   static InstructionOpcode OPCODE_477 = new InstructionOpcode(477);
   static InstructionOpcode OPCODE_800 = new InstructionOpcode(800);
   static InstructionOpcode OPCODE_901 = new InstructionOpcode(901);
   static InstructionOpcode OPCODE_1018 = new InstructionOpcode(1018);
   static InstructionOpcode OPCODE_899 = new InstructionOpcode(899);
   static InstructionOpcode OPCODE_755 = new InstructionOpcode(755);
   static InstructionOpcode OPCODE_335 = new InstructionOpcode(335);
   static InstructionOpcode OPCODE_472 = new InstructionOpcode(472);
   static InstructionOpcode OPCODE_438 = new InstructionOpcode(438);
   static InstructionOpcode OPCODE_379 = new InstructionOpcode(379);
   static InstructionOpcode OPCODE_832 = new InstructionOpcode(832);
   /**
    * 19 * 49813305 = 946452795, stored unchanged. values puts this constant at index 19.
    */
   static InstructionOpcode OPCODE_19 = new InstructionOpcode(19);
   static InstructionOpcode OPCODE_602 = new InstructionOpcode(602);
   static InstructionOpcode OPCODE_844 = new InstructionOpcode(844);
   static InstructionOpcode OPCODE_593 = new InstructionOpcode(593);
   static InstructionOpcode OPCODE_827 = new InstructionOpcode(827);
   static InstructionOpcode OPCODE_742 = new InstructionOpcode(742);
   static InstructionOpcode OPCODE_119 = new InstructionOpcode(119);
   static InstructionOpcode OPCODE_573 = new InstructionOpcode(573);
   static InstructionOpcode OPCODE_249 = new InstructionOpcode(249);
   static InstructionOpcode OPCODE_979 = new InstructionOpcode(979);
   static InstructionOpcode OPCODE_1017 = new InstructionOpcode(1017);
   static InstructionOpcode OPCODE_398 = new InstructionOpcode(398);
   static InstructionOpcode OPCODE_765 = new InstructionOpcode(765);
   static InstructionOpcode OPCODE_677 = new InstructionOpcode(677);
   static InstructionOpcode OPCODE_13 = new InstructionOpcode(13);
   /**
    * Its code is 996266100, twice that of OPCODE_10, since neither product wraps.
    */
   static InstructionOpcode OPCODE_20 = new InstructionOpcode(20);
   static InstructionOpcode OPCODE_450 = new InstructionOpcode(450);
   static InstructionOpcode OPCODE_670 = new InstructionOpcode(670);
   static InstructionOpcode OPCODE_85 = new InstructionOpcode(85);
   static InstructionOpcode OPCODE_229 = new InstructionOpcode(229);
   static InstructionOpcode OPCODE_1123 = new InstructionOpcode(1123);
   static InstructionOpcode OPCODE_1035 = new InstructionOpcode(1035);
   static InstructionOpcode OPCODE_155 = new InstructionOpcode(155);
   static InstructionOpcode OPCODE_331 = new InstructionOpcode(331);
   static InstructionOpcode OPCODE_34 = new InstructionOpcode(34);
   static InstructionOpcode OPCODE_903 = new InstructionOpcode(903);
   /**
    * 80 * 49813305 = 3985064400 lies between 2^31 and 2^32, so code is -309902896.
    */
   static InstructionOpcode OPCODE_80 = new InstructionOpcode(80);
   static InstructionOpcode OPCODE_729 = new InstructionOpcode(729);
   static InstructionOpcode OPCODE_614 = new InstructionOpcode(614);
   static InstructionOpcode OPCODE_840 = new InstructionOpcode(840);
   static InstructionOpcode OPCODE_590 = new InstructionOpcode(590);
   static InstructionOpcode OPCODE_823 = new InstructionOpcode(823);
   static InstructionOpcode OPCODE_839 = new InstructionOpcode(839);
   static InstructionOpcode OPCODE_824 = new InstructionOpcode(824);
   static InstructionOpcode OPCODE_751 = new InstructionOpcode(751);
   static InstructionOpcode OPCODE_956 = new InstructionOpcode(956);
   static InstructionOpcode OPCODE_861 = new InstructionOpcode(861);
   /**
    * Its code is 2 * 49813305 = 99626610; values places this constant at index 2.
    */
   static InstructionOpcode OPCODE_2 = new InstructionOpcode(2);
   static InstructionOpcode OPCODE_808 = new InstructionOpcode(808);
   static InstructionOpcode OPCODE_988 = new InstructionOpcode(988);
   static InstructionOpcode OPCODE_91 = new InstructionOpcode(91);
   static InstructionOpcode OPCODE_259 = new InstructionOpcode(259);
   static InstructionOpcode OPCODE_582 = new InstructionOpcode(582);
   static InstructionOpcode OPCODE_424 = new InstructionOpcode(424);
   static InstructionOpcode OPCODE_376 = new InstructionOpcode(376);
   static InstructionOpcode OPCODE_554 = new InstructionOpcode(554);
   static InstructionOpcode OPCODE_260 = new InstructionOpcode(260);
   static InstructionOpcode OPCODE_679 = new InstructionOpcode(679);
   static InstructionOpcode OPCODE_134 = new InstructionOpcode(134);
   static InstructionOpcode OPCODE_667 = new InstructionOpcode(667);
   static InstructionOpcode OPCODE_1087 = new InstructionOpcode(1087);
   static InstructionOpcode OPCODE_152 = new InstructionOpcode(152);
   static InstructionOpcode OPCODE_739 = new InstructionOpcode(739);
   static InstructionOpcode OPCODE_195 = new InstructionOpcode(195);
   /**
    * Its code is 149439915, three times the multiplier, with no wrap.
    */
   static InstructionOpcode OPCODE_3 = new InstructionOpcode(3);
   static InstructionOpcode OPCODE_364 = new InstructionOpcode(364);
   static InstructionOpcode OPCODE_158 = new InstructionOpcode(158);
   static InstructionOpcode OPCODE_859 = new InstructionOpcode(859);
   static InstructionOpcode OPCODE_787 = new InstructionOpcode(787);
   static InstructionOpcode OPCODE_338 = new InstructionOpcode(338);
   static InstructionOpcode OPCODE_968 = new InstructionOpcode(968);
   static InstructionOpcode OPCODE_471 = new InstructionOpcode(471);
   static InstructionOpcode OPCODE_505 = new InstructionOpcode(505);
   static InstructionOpcode OPCODE_1050 = new InstructionOpcode(1050);
   static InstructionOpcode OPCODE_763 = new InstructionOpcode(763);
   static InstructionOpcode OPCODE_967 = new InstructionOpcode(967);
   static InstructionOpcode OPCODE_1036 = new InstructionOpcode(1036);
   static InstructionOpcode OPCODE_226 = new InstructionOpcode(226);
   static InstructionOpcode OPCODE_1005 = new InstructionOpcode(1005);
   static InstructionOpcode OPCODE_969 = new InstructionOpcode(969);
   static InstructionOpcode OPCODE_330 = new InstructionOpcode(330);
   static InstructionOpcode OPCODE_1092 = new InstructionOpcode(1092);
   /**
    * 61 * 49813305 = 3038611605, above Integer.MAX_VALUE, so code is -1256355691.
    */
   static InstructionOpcode OPCODE_61 = new InstructionOpcode(61);
   static InstructionOpcode OPCODE_1002 = new InstructionOpcode(1002);
   static InstructionOpcode OPCODE_73 = new InstructionOpcode(73);
   static InstructionOpcode OPCODE_361 = new InstructionOpcode(361);
   static InstructionOpcode OPCODE_162 = new InstructionOpcode(162);
   static InstructionOpcode OPCODE_1066 = new InstructionOpcode(1066);
   static InstructionOpcode OPCODE_725 = new InstructionOpcode(725);
   static InstructionOpcode OPCODE_186 = new InstructionOpcode(186);
   static InstructionOpcode OPCODE_448 = new InstructionOpcode(448);
   static InstructionOpcode OPCODE_11 = new InstructionOpcode(11);
   static InstructionOpcode OPCODE_25 = new InstructionOpcode(25);
   static InstructionOpcode OPCODE_837 = new InstructionOpcode(837);
   static InstructionOpcode OPCODE_150 = new InstructionOpcode(150);
   static InstructionOpcode OPCODE_1089 = new InstructionOpcode(1089);
   /**
    * 83 * 49813305 = 4134504315, less 2^32, gives -160462981; the codes from id 44 to id 86 are
    * all negative.
    */
   static InstructionOpcode OPCODE_83 = new InstructionOpcode(83);
   static InstructionOpcode OPCODE_30 = new InstructionOpcode(30);
   static InstructionOpcode OPCODE_591 = new InstructionOpcode(591);
   /**
    * Its code is 249066525, five times the multiplier.
    */
   static InstructionOpcode OPCODE_5 = new InstructionOpcode(5);
   static InstructionOpcode OPCODE_699 = new InstructionOpcode(699);
   static InstructionOpcode OPCODE_785 = new InstructionOpcode(785);
   static InstructionOpcode OPCODE_476 = new InstructionOpcode(476);
   static InstructionOpcode OPCODE_896 = new InstructionOpcode(896);
   static InstructionOpcode OPCODE_201 = new InstructionOpcode(201);
   static InstructionOpcode OPCODE_527 = new InstructionOpcode(527);
   static InstructionOpcode OPCODE_1130 = new InstructionOpcode(1130);
   static InstructionOpcode OPCODE_659 = new InstructionOpcode(659);
   static InstructionOpcode OPCODE_995 = new InstructionOpcode(995);
   static InstructionOpcode OPCODE_930 = new InstructionOpcode(930);
   static InstructionOpcode OPCODE_944 = new InstructionOpcode(944);
   static InstructionOpcode OPCODE_473 = new InstructionOpcode(473);
   static InstructionOpcode OPCODE_638 = new InstructionOpcode(638);
   static InstructionOpcode OPCODE_1007 = new InstructionOpcode(1007);
   static InstructionOpcode OPCODE_828 = new InstructionOpcode(828);
   static InstructionOpcode OPCODE_144 = new InstructionOpcode(144);
   static InstructionOpcode OPCODE_563 = new InstructionOpcode(563);
   static InstructionOpcode OPCODE_164 = new InstructionOpcode(164);
   static InstructionOpcode OPCODE_594 = new InstructionOpcode(594);
   static InstructionOpcode OPCODE_221 = new InstructionOpcode(221);
   static InstructionOpcode OPCODE_996 = new InstructionOpcode(996);
   static InstructionOpcode OPCODE_592 = new InstructionOpcode(592);
   static InstructionOpcode OPCODE_1073 = new InstructionOpcode(1073);
   static InstructionOpcode OPCODE_349 = new InstructionOpcode(349);
   static InstructionOpcode OPCODE_647 = new InstructionOpcode(647);
   static InstructionOpcode OPCODE_151 = new InstructionOpcode(151);
   static InstructionOpcode OPCODE_1133 = new InstructionOpcode(1133);
   static InstructionOpcode OPCODE_1064 = new InstructionOpcode(1064);
   static InstructionOpcode OPCODE_307 = new InstructionOpcode(307);
   static InstructionOpcode OPCODE_831 = new InstructionOpcode(831);
   static InstructionOpcode OPCODE_173 = new InstructionOpcode(173);
   static InstructionOpcode OPCODE_537 = new InstructionOpcode(537);
   static InstructionOpcode OPCODE_782 = new InstructionOpcode(782);
   static InstructionOpcode OPCODE_596 = new InstructionOpcode(596);
   static InstructionOpcode OPCODE_422 = new InstructionOpcode(422);
   static InstructionOpcode OPCODE_688 = new InstructionOpcode(688);
   static InstructionOpcode OPCODE_519 = new InstructionOpcode(519);
   /**
    * 31 * 49813305 = 1544212455, still within int range.
    */
   static InstructionOpcode OPCODE_31 = new InstructionOpcode(31);
   static InstructionOpcode OPCODE_475 = new InstructionOpcode(475);
   static InstructionOpcode OPCODE_876 = new InstructionOpcode(876);
   static InstructionOpcode OPCODE_932 = new InstructionOpcode(932);
   static InstructionOpcode OPCODE_957 = new InstructionOpcode(957);
   static InstructionOpcode OPCODE_24 = new InstructionOpcode(24);
   static InstructionOpcode OPCODE_425 = new InstructionOpcode(425);
   static InstructionOpcode OPCODE_130 = new InstructionOpcode(130);
   static InstructionOpcode OPCODE_485 = new InstructionOpcode(485);
   static InstructionOpcode OPCODE_666 = new InstructionOpcode(666);
   static InstructionOpcode OPCODE_571 = new InstructionOpcode(571);
   static InstructionOpcode OPCODE_731 = new InstructionOpcode(731);
   static InstructionOpcode OPCODE_660 = new InstructionOpcode(660);
   static InstructionOpcode OPCODE_171 = new InstructionOpcode(171);
   static InstructionOpcode OPCODE_427 = new InstructionOpcode(427);
   static InstructionOpcode OPCODE_22 = new InstructionOpcode(22);
   static InstructionOpcode OPCODE_772 = new InstructionOpcode(772);
   static InstructionOpcode OPCODE_1108 = new InstructionOpcode(1108);
   static InstructionOpcode OPCODE_337 = new InstructionOpcode(337);
   static InstructionOpcode OPCODE_1136 = new InstructionOpcode(1136);
   static InstructionOpcode OPCODE_951 = new InstructionOpcode(951);
   static InstructionOpcode OPCODE_258 = new InstructionOpcode(258);
   static InstructionOpcode OPCODE_1076 = new InstructionOpcode(1076);
   static InstructionOpcode OPCODE_943 = new InstructionOpcode(943);
   static InstructionOpcode OPCODE_145 = new InstructionOpcode(145);
   static InstructionOpcode OPCODE_1034 = new InstructionOpcode(1034);
   static InstructionOpcode OPCODE_645 = new InstructionOpcode(645);
   static InstructionOpcode OPCODE_849 = new InstructionOpcode(849);
   /**
    * 99 * 49813305 = 4931517195; less 2^32 that leaves 636549899, positive again.
    */
   static InstructionOpcode OPCODE_99 = new InstructionOpcode(99);
   static InstructionOpcode OPCODE_407 = new InstructionOpcode(407);
   /**
    * Flagged, like OPCODE_292 one id below. Its code is 1660583172 + 49813305 = 1710396477.
    */
   static InstructionOpcode OPCODE_293 = new InstructionOpcode(293, true);
   static InstructionOpcode OPCODE_949 = new InstructionOpcode(949);
   static InstructionOpcode OPCODE_443 = new InstructionOpcode(443);
   static InstructionOpcode OPCODE_1048 = new InstructionOpcode(1048);
   static InstructionOpcode OPCODE_546 = new InstructionOpcode(546);
   /**
    * Flagged. 574 * 49813305 = 28592837070; less 6 * 2^32 that is 2823033294, stored as
    * -1471934002.
    */
   static InstructionOpcode OPCODE_574 = new InstructionOpcode(574, true);
   static InstructionOpcode OPCODE_300 = new InstructionOpcode(300);
   static InstructionOpcode OPCODE_1063 = new InstructionOpcode(1063);
   /**
    * Flagged. Its code equals the multiplier itself, 49813305, since id 1 times the multiplier
    * does not wrap.
    */
   static InstructionOpcode OPCODE_1 = new InstructionOpcode(1, true);
   static InstructionOpcode OPCODE_1088 = new InstructionOpcode(1088);
   static InstructionOpcode OPCODE_898 = new InstructionOpcode(898);
   static InstructionOpcode OPCODE_242 = new InstructionOpcode(242);
   static InstructionOpcode OPCODE_188 = new InstructionOpcode(188);
   static InstructionOpcode OPCODE_329 = new InstructionOpcode(329);
   static InstructionOpcode OPCODE_783 = new InstructionOpcode(783);
   static InstructionOpcode OPCODE_199 = new InstructionOpcode(199);
   static InstructionOpcode OPCODE_560 = new InstructionOpcode(560);
   static InstructionOpcode OPCODE_935 = new InstructionOpcode(935);
   static InstructionOpcode OPCODE_1031 = new InstructionOpcode(1031);
   static InstructionOpcode OPCODE_213 = new InstructionOpcode(213);
   static InstructionOpcode OPCODE_434 = new InstructionOpcode(434);
   static InstructionOpcode OPCODE_735 = new InstructionOpcode(735);
   static InstructionOpcode OPCODE_380 = new InstructionOpcode(380);
   static InstructionOpcode OPCODE_1101 = new InstructionOpcode(1101);
   static InstructionOpcode OPCODE_395 = new InstructionOpcode(395);
   static InstructionOpcode OPCODE_455 = new InstructionOpcode(455);
   static InstructionOpcode OPCODE_285 = new InstructionOpcode(285);
   static InstructionOpcode OPCODE_468 = new InstructionOpcode(468);
   static InstructionOpcode OPCODE_780 = new InstructionOpcode(780);
   static InstructionOpcode OPCODE_1049 = new InstructionOpcode(1049);
   static InstructionOpcode OPCODE_664 = new InstructionOpcode(664);
   /**
    * 50 * 49813305 = 2490665250, over Integer.MAX_VALUE, so code is -1804302046.
    */
   static InstructionOpcode OPCODE_50 = new InstructionOpcode(50);
   static InstructionOpcode OPCODE_908 = new InstructionOpcode(908);
   static InstructionOpcode OPCODE_176 = new InstructionOpcode(176);
   static InstructionOpcode OPCODE_493 = new InstructionOpcode(493);
   static InstructionOpcode OPCODE_1046 = new InstructionOpcode(1046);
   static InstructionOpcode OPCODE_1080 = new InstructionOpcode(1080);
   static InstructionOpcode OPCODE_958 = new InstructionOpcode(958);
   static InstructionOpcode OPCODE_444 = new InstructionOpcode(444);
   static InstructionOpcode OPCODE_116 = new InstructionOpcode(116);
   static InstructionOpcode OPCODE_984 = new InstructionOpcode(984);
   static InstructionOpcode OPCODE_842 = new InstructionOpcode(842);
   static InstructionOpcode OPCODE_336 = new InstructionOpcode(336);
   static InstructionOpcode OPCODE_272 = new InstructionOpcode(272);
   static InstructionOpcode OPCODE_492 = new InstructionOpcode(492);
   static InstructionOpcode OPCODE_346 = new InstructionOpcode(346);
   /**
    * 42 * 49813305 = 2092158810, the second-largest code that needs no wrap; only id 43 lies above
    * it.
    */
   static InstructionOpcode OPCODE_42 = new InstructionOpcode(42);
   /**
    * Flagged. 412 * 49813305 = 20523081660; less 4 * 2^32 that is 3343212476, which is -951754820
    * as an int.
    */
   static InstructionOpcode OPCODE_412 = new InstructionOpcode(412, true);
   static InstructionOpcode OPCODE_1127 = new InstructionOpcode(1127);
   static InstructionOpcode OPCODE_454 = new InstructionOpcode(454);
   static InstructionOpcode OPCODE_470 = new InstructionOpcode(470);
   static InstructionOpcode OPCODE_345 = new InstructionOpcode(345);
   static InstructionOpcode OPCODE_1097 = new InstructionOpcode(1097);
   static InstructionOpcode OPCODE_854 = new InstructionOpcode(854);
   static InstructionOpcode OPCODE_989 = new InstructionOpcode(989);
   static InstructionOpcode OPCODE_247 = new InstructionOpcode(247);
   static InstructionOpcode OPCODE_1003 = new InstructionOpcode(1003);
   static InstructionOpcode OPCODE_570 = new InstructionOpcode(570);
   static InstructionOpcode OPCODE_733 = new InstructionOpcode(733);
   static InstructionOpcode OPCODE_165 = new InstructionOpcode(165);
   static InstructionOpcode OPCODE_219 = new InstructionOpcode(219);
   static InstructionOpcode OPCODE_998 = new InstructionOpcode(998);
   static InstructionOpcode OPCODE_1041 = new InstructionOpcode(1041);
   static InstructionOpcode OPCODE_225 = new InstructionOpcode(225);
   /**
    * Flagged. 803 * 49813305 = 40000083915; less 9 * 2^32 that is 1345378251.
    */
   static InstructionOpcode OPCODE_803 = new InstructionOpcode(803, true);
   static InstructionOpcode OPCODE_482 = new InstructionOpcode(482);
   static InstructionOpcode OPCODE_66 = new InstructionOpcode(66);
   static InstructionOpcode OPCODE_469 = new InstructionOpcode(469);
   static InstructionOpcode OPCODE_308 = new InstructionOpcode(308);
   static InstructionOpcode OPCODE_166 = new InstructionOpcode(166);
   static InstructionOpcode OPCODE_279 = new InstructionOpcode(279);
   static InstructionOpcode OPCODE_685 = new InstructionOpcode(685);
   static InstructionOpcode OPCODE_1062 = new InstructionOpcode(1062);
   static InstructionOpcode OPCODE_1119 = new InstructionOpcode(1119);
   static InstructionOpcode OPCODE_271 = new InstructionOpcode(271);
   static InstructionOpcode OPCODE_784 = new InstructionOpcode(784);
   static InstructionOpcode OPCODE_302 = new InstructionOpcode(302);
   static InstructionOpcode OPCODE_311 = new InstructionOpcode(311);
   static InstructionOpcode OPCODE_632 = new InstructionOpcode(632);
   static InstructionOpcode OPCODE_963 = new InstructionOpcode(963);
   static InstructionOpcode OPCODE_231 = new InstructionOpcode(231);
   static InstructionOpcode OPCODE_174 = new InstructionOpcode(174);
   static InstructionOpcode OPCODE_575 = new InstructionOpcode(575);
   static InstructionOpcode OPCODE_1112 = new InstructionOpcode(1112);
   static InstructionOpcode OPCODE_181 = new InstructionOpcode(181);
   static InstructionOpcode OPCODE_767 = new InstructionOpcode(767);
   /**
    * 54 * 49813305 = 2689918470, so code is 2689918470 - 2^32 = -1605048826.
    */
   static InstructionOpcode OPCODE_54 = new InstructionOpcode(54);
   static InstructionOpcode OPCODE_595 = new InstructionOpcode(595);
   static InstructionOpcode OPCODE_940 = new InstructionOpcode(940);
   static InstructionOpcode OPCODE_214 = new InstructionOpcode(214);
   static InstructionOpcode OPCODE_684 = new InstructionOpcode(684);
   static InstructionOpcode OPCODE_220 = new InstructionOpcode(220);
   static InstructionOpcode OPCODE_1032 = new InstructionOpcode(1032);
   static InstructionOpcode OPCODE_577 = new InstructionOpcode(577);
   static InstructionOpcode OPCODE_564 = new InstructionOpcode(564);
   static InstructionOpcode OPCODE_578 = new InstructionOpcode(578);
   static InstructionOpcode OPCODE_90 = new InstructionOpcode(90);
   static InstructionOpcode OPCODE_498 = new InstructionOpcode(498);
   static InstructionOpcode OPCODE_106 = new InstructionOpcode(106);
   static InstructionOpcode OPCODE_665 = new InstructionOpcode(665);
   static InstructionOpcode OPCODE_817 = new InstructionOpcode(817);
   static InstructionOpcode OPCODE_175 = new InstructionOpcode(175);
   static InstructionOpcode OPCODE_390 = new InstructionOpcode(390);
   static InstructionOpcode OPCODE_277 = new InstructionOpcode(277);
   static InstructionOpcode OPCODE_1075 = new InstructionOpcode(1075);
   static InstructionOpcode OPCODE_494 = new InstructionOpcode(494);
   static InstructionOpcode OPCODE_310 = new InstructionOpcode(310);
   static InstructionOpcode OPCODE_59 = new InstructionOpcode(59);
   static InstructionOpcode OPCODE_1029 = new InstructionOpcode(1029);
   static InstructionOpcode OPCODE_893 = new InstructionOpcode(893);
   static InstructionOpcode OPCODE_503 = new InstructionOpcode(503);
   static InstructionOpcode OPCODE_452 = new InstructionOpcode(452);
   static InstructionOpcode OPCODE_245 = new InstructionOpcode(245);
   static InstructionOpcode OPCODE_141 = new InstructionOpcode(141);
   static InstructionOpcode OPCODE_48 = new InstructionOpcode(48);
   static InstructionOpcode OPCODE_704 = new InstructionOpcode(704);
   static InstructionOpcode OPCODE_1042 = new InstructionOpcode(1042);
   static InstructionOpcode OPCODE_367 = new InstructionOpcode(367);
   static InstructionOpcode OPCODE_535 = new InstructionOpcode(535);
   static InstructionOpcode OPCODE_405 = new InstructionOpcode(405);
   static InstructionOpcode OPCODE_275 = new InstructionOpcode(275);
   static InstructionOpcode OPCODE_643 = new InstructionOpcode(643);
   static InstructionOpcode OPCODE_676 = new InstructionOpcode(676);
   static InstructionOpcode OPCODE_637 = new InstructionOpcode(637);
   static InstructionOpcode OPCODE_1128 = new InstructionOpcode(1128);
   static InstructionOpcode OPCODE_813 = new InstructionOpcode(813);
   static InstructionOpcode OPCODE_309 = new InstructionOpcode(309);
   static InstructionOpcode OPCODE_240 = new InstructionOpcode(240);
   static InstructionOpcode OPCODE_974 = new InstructionOpcode(974);
   static InstructionOpcode OPCODE_194 = new InstructionOpcode(194);
   static InstructionOpcode OPCODE_1039 = new InstructionOpcode(1039);
   static InstructionOpcode OPCODE_327 = new InstructionOpcode(327);
   static InstructionOpcode OPCODE_682 = new InstructionOpcode(682);
   static InstructionOpcode OPCODE_319 = new InstructionOpcode(319);
   /**
    * Its code is 298879830, six times the multiplier.
    */
   static InstructionOpcode OPCODE_6 = new InstructionOpcode(6);
   static InstructionOpcode OPCODE_877 = new InstructionOpcode(877);
   static InstructionOpcode OPCODE_312 = new InstructionOpcode(312);
   static InstructionOpcode OPCODE_822 = new InstructionOpcode(822);
   static InstructionOpcode OPCODE_906 = new InstructionOpcode(906);
   static InstructionOpcode OPCODE_552 = new InstructionOpcode(552);
   static InstructionOpcode OPCODE_1021 = new InstructionOpcode(1021);
   static InstructionOpcode OPCODE_129 = new InstructionOpcode(129);
   static InstructionOpcode OPCODE_730 = new InstructionOpcode(730);
   static InstructionOpcode OPCODE_514 = new InstructionOpcode(514);
   static InstructionOpcode OPCODE_184 = new InstructionOpcode(184);
   static InstructionOpcode OPCODE_802 = new InstructionOpcode(802);
   static InstructionOpcode OPCODE_863 = new InstructionOpcode(863);
   static InstructionOpcode OPCODE_1059 = new InstructionOpcode(1059);
   static InstructionOpcode OPCODE_954 = new InstructionOpcode(954);
   static InstructionOpcode OPCODE_581 = new InstructionOpcode(581);
   static InstructionOpcode OPCODE_746 = new InstructionOpcode(746);
   static InstructionOpcode OPCODE_756 = new InstructionOpcode(756);
   static InstructionOpcode OPCODE_315 = new InstructionOpcode(315);
   static InstructionOpcode OPCODE_360 = new InstructionOpcode(360);
   /**
    * 108 * 49813305 = 5379836940; less 2^32 that is 1084869644.
    */
   static InstructionOpcode OPCODE_108 = new InstructionOpcode(108);
   static InstructionOpcode OPCODE_161 = new InstructionOpcode(161);
   static InstructionOpcode OPCODE_639 = new InstructionOpcode(639);
   static InstructionOpcode OPCODE_788 = new InstructionOpcode(788);
   static InstructionOpcode OPCODE_21 = new InstructionOpcode(21);
   static InstructionOpcode OPCODE_562 = new InstructionOpcode(562);
   static InstructionOpcode OPCODE_583 = new InstructionOpcode(583);
   static InstructionOpcode OPCODE_541 = new InstructionOpcode(541);
   /**
    * 63 * 49813305 = 3138238215, stored as -1156729081.
    */
   static InstructionOpcode OPCODE_63 = new InstructionOpcode(63);
   static InstructionOpcode OPCODE_496 = new InstructionOpcode(496);
   static InstructionOpcode OPCODE_1138 = new InstructionOpcode(1138);
   static InstructionOpcode OPCODE_1099 = new InstructionOpcode(1099);
   static InstructionOpcode OPCODE_294 = new InstructionOpcode(294);
   static InstructionOpcode OPCODE_539 = new InstructionOpcode(539);
   static InstructionOpcode OPCODE_538 = new InstructionOpcode(538);
   static InstructionOpcode OPCODE_241 = new InstructionOpcode(241);
   static InstructionOpcode OPCODE_269 = new InstructionOpcode(269);
   static InstructionOpcode OPCODE_960 = new InstructionOpcode(960);
   static InstructionOpcode OPCODE_858 = new InstructionOpcode(858);
   static InstructionOpcode OPCODE_403 = new InstructionOpcode(403);
   static InstructionOpcode OPCODE_463 = new InstructionOpcode(463);
   static InstructionOpcode OPCODE_52 = new InstructionOpcode(52);
   static InstructionOpcode OPCODE_627 = new InstructionOpcode(627);
   static InstructionOpcode OPCODE_515 = new InstructionOpcode(515);
   static InstructionOpcode OPCODE_126 = new InstructionOpcode(126);
   static InstructionOpcode OPCODE_1084 = new InstructionOpcode(1084);
   static InstructionOpcode OPCODE_825 = new InstructionOpcode(825);
   static InstructionOpcode OPCODE_922 = new InstructionOpcode(922);
   static InstructionOpcode OPCODE_972 = new InstructionOpcode(972);
   static InstructionOpcode OPCODE_287 = new InstructionOpcode(287);
   static InstructionOpcode OPCODE_399 = new InstructionOpcode(399);
   static InstructionOpcode OPCODE_686 = new InstructionOpcode(686);
   static InstructionOpcode OPCODE_510 = new InstructionOpcode(510);
   static InstructionOpcode OPCODE_791 = new InstructionOpcode(791);
   static InstructionOpcode OPCODE_478 = new InstructionOpcode(478);
   static InstructionOpcode OPCODE_187 = new InstructionOpcode(187);
   static InstructionOpcode OPCODE_353 = new InstructionOpcode(353);
   static InstructionOpcode OPCODE_642 = new InstructionOpcode(642);
   static InstructionOpcode OPCODE_656 = new InstructionOpcode(656);
   static InstructionOpcode OPCODE_826 = new InstructionOpcode(826);
   static InstructionOpcode OPCODE_604 = new InstructionOpcode(604);
   static InstructionOpcode OPCODE_381 = new InstructionOpcode(381);
   static InstructionOpcode OPCODE_724 = new InstructionOpcode(724);
   static InstructionOpcode OPCODE_501 = new InstructionOpcode(501);
   static InstructionOpcode OPCODE_690 = new InstructionOpcode(690);
   static InstructionOpcode OPCODE_33 = new InstructionOpcode(33);
   static InstructionOpcode OPCODE_185 = new InstructionOpcode(185);
   static InstructionOpcode OPCODE_1134 = new InstructionOpcode(1134);
   static InstructionOpcode OPCODE_870 = new InstructionOpcode(870);
   static InstructionOpcode OPCODE_913 = new InstructionOpcode(913);
   static InstructionOpcode OPCODE_610 = new InstructionOpcode(610);
   static InstructionOpcode OPCODE_548 = new InstructionOpcode(548);
   static InstructionOpcode OPCODE_1093 = new InstructionOpcode(1093);
   static InstructionOpcode OPCODE_264 = new InstructionOpcode(264);
   static InstructionOpcode OPCODE_167 = new InstructionOpcode(167);
   static InstructionOpcode OPCODE_888 = new InstructionOpcode(888);
   static InstructionOpcode OPCODE_246 = new InstructionOpcode(246);
   static InstructionOpcode OPCODE_437 = new InstructionOpcode(437);
   static InstructionOpcode OPCODE_720 = new InstructionOpcode(720);
   static InstructionOpcode OPCODE_237 = new InstructionOpcode(237);
   /**
    * Flagged. 882 * 49813305 = 43935335010; less 10 * 2^32 that is 985662050.
    */
   static InstructionOpcode OPCODE_882 = new InstructionOpcode(882, true);
   static InstructionOpcode OPCODE_417 = new InstructionOpcode(417);
   static InstructionOpcode OPCODE_305 = new InstructionOpcode(305);
   static InstructionOpcode OPCODE_252 = new InstructionOpcode(252);
   static InstructionOpcode OPCODE_696 = new InstructionOpcode(696);
   static InstructionOpcode OPCODE_616 = new InstructionOpcode(616);
   static InstructionOpcode OPCODE_1012 = new InstructionOpcode(1012);
   static InstructionOpcode OPCODE_69 = new InstructionOpcode(69);
   static InstructionOpcode OPCODE_810 = new InstructionOpcode(810);
   static InstructionOpcode OPCODE_266 = new InstructionOpcode(266);
   static InstructionOpcode OPCODE_298 = new InstructionOpcode(298);
   static InstructionOpcode OPCODE_1006 = new InstructionOpcode(1006);
   static InstructionOpcode OPCODE_856 = new InstructionOpcode(856);
   static InstructionOpcode OPCODE_669 = new InstructionOpcode(669);
   static InstructionOpcode OPCODE_544 = new InstructionOpcode(544);
   static InstructionOpcode OPCODE_952 = new InstructionOpcode(952);
   static InstructionOpcode OPCODE_362 = new InstructionOpcode(362);
   static InstructionOpcode OPCODE_297 = new InstructionOpcode(297);
   static InstructionOpcode OPCODE_1033 = new InstructionOpcode(1033);
   static InstructionOpcode OPCODE_776 = new InstructionOpcode(776);
   static InstructionOpcode OPCODE_359 = new InstructionOpcode(359);
   static InstructionOpcode OPCODE_678 = new InstructionOpcode(678);
   static InstructionOpcode OPCODE_1030 = new InstructionOpcode(1030);
   static InstructionOpcode OPCODE_146 = new InstructionOpcode(146);
   static InstructionOpcode OPCODE_228 = new InstructionOpcode(228);
   /**
    * 12 * 49813305 = 597759660 needs no wrap.
    */
   static InstructionOpcode OPCODE_12 = new InstructionOpcode(12);
   /**
    * 53 * 49813305 = 2640105165, stored as -1654862131, one multiplier step above the -1704675436
    * of id 52.
    */
   static InstructionOpcode OPCODE_53 = new InstructionOpcode(53);
   static InstructionOpcode OPCODE_994 = new InstructionOpcode(994);
   static InstructionOpcode OPCODE_516 = new InstructionOpcode(516);
   static InstructionOpcode OPCODE_396 = new InstructionOpcode(396);
   static InstructionOpcode OPCODE_862 = new InstructionOpcode(862);
   static InstructionOpcode OPCODE_807 = new InstructionOpcode(807);
   static InstructionOpcode OPCODE_209 = new InstructionOpcode(209);
   static InstructionOpcode OPCODE_157 = new InstructionOpcode(157);
   static InstructionOpcode OPCODE_203 = new InstructionOpcode(203);
   static InstructionOpcode OPCODE_387 = new InstructionOpcode(387);
   static InstructionOpcode OPCODE_251 = new InstructionOpcode(251);
   static InstructionOpcode OPCODE_38 = new InstructionOpcode(38);
   static InstructionOpcode OPCODE_966 = new InstructionOpcode(966);
   /**
    * 9 * 49813305 = 448319745; values puts this constant at index 9.
    */
   static InstructionOpcode OPCODE_9 = new InstructionOpcode(9);
   static InstructionOpcode OPCODE_1037 = new InstructionOpcode(1037);
   static InstructionOpcode OPCODE_495 = new InstructionOpcode(495);
   static InstructionOpcode OPCODE_489 = new InstructionOpcode(489);
   static InstructionOpcode OPCODE_980 = new InstructionOpcode(980);
   static InstructionOpcode OPCODE_1074 = new InstructionOpcode(1074);
   static InstructionOpcode OPCODE_507 = new InstructionOpcode(507);
   static InstructionOpcode OPCODE_154 = new InstructionOpcode(154);
   static InstructionOpcode OPCODE_40 = new InstructionOpcode(40);
   static InstructionOpcode OPCODE_78 = new InstructionOpcode(78);
   static InstructionOpcode OPCODE_736 = new InstructionOpcode(736);
   static InstructionOpcode OPCODE_900 = new InstructionOpcode(900);
   static InstructionOpcode OPCODE_401 = new InstructionOpcode(401);
   static InstructionOpcode OPCODE_122 = new InstructionOpcode(122);
   static InstructionOpcode OPCODE_509 = new InstructionOpcode(509);
   static InstructionOpcode OPCODE_770 = new InstructionOpcode(770);
   static InstructionOpcode OPCODE_786 = new InstructionOpcode(786);
   static InstructionOpcode OPCODE_917 = new InstructionOpcode(917);
   static InstructionOpcode OPCODE_383 = new InstructionOpcode(383);
   static InstructionOpcode OPCODE_923 = new InstructionOpcode(923);
   static InstructionOpcode OPCODE_440 = new InstructionOpcode(440);
   static InstructionOpcode OPCODE_558 = new InstructionOpcode(558);
   static InstructionOpcode OPCODE_408 = new InstructionOpcode(408);
   static InstructionOpcode OPCODE_206 = new InstructionOpcode(206);
   static InstructionOpcode OPCODE_608 = new InstructionOpcode(608);
   static InstructionOpcode OPCODE_585 = new InstructionOpcode(585);
   static InstructionOpcode OPCODE_769 = new InstructionOpcode(769);
   static InstructionOpcode OPCODE_365 = new InstructionOpcode(365);
   static InstructionOpcode OPCODE_879 = new InstructionOpcode(879);
   static InstructionOpcode OPCODE_332 = new InstructionOpcode(332);
   static InstructionOpcode OPCODE_215 = new InstructionOpcode(215);
   static InstructionOpcode OPCODE_628 = new InstructionOpcode(628);
   static InstructionOpcode OPCODE_887 = new InstructionOpcode(887);
   static InstructionOpcode OPCODE_811 = new InstructionOpcode(811);
   static InstructionOpcode OPCODE_977 = new InstructionOpcode(977);
   static InstructionOpcode OPCODE_156 = new InstructionOpcode(156);
   static InstructionOpcode OPCODE_216 = new InstructionOpcode(216);
   static InstructionOpcode OPCODE_466 = new InstructionOpcode(466);
   static InstructionOpcode OPCODE_880 = new InstructionOpcode(880);
   static InstructionOpcode OPCODE_321 = new InstructionOpcode(321);
   static InstructionOpcode OPCODE_384 = new InstructionOpcode(384);
   static InstructionOpcode OPCODE_926 = new InstructionOpcode(926);
   static InstructionOpcode OPCODE_641 = new InstructionOpcode(641);
   static InstructionOpcode OPCODE_999 = new InstructionOpcode(999);
   /**
    * 70 * 49813305 = 3486931350, which as a signed int is -808035946.
    */
   static InstructionOpcode OPCODE_70 = new InstructionOpcode(70);
   static InstructionOpcode OPCODE_618 = new InstructionOpcode(618);
   static InstructionOpcode OPCODE_256 = new InstructionOpcode(256);
   static InstructionOpcode OPCODE_289 = new InstructionOpcode(289);
   /**
    * 75 * 49813305 = 3735997875, stored as -558969421.
    */
   static InstructionOpcode OPCODE_75 = new InstructionOpcode(75);
   static InstructionOpcode OPCODE_702 = new InstructionOpcode(702);
   static InstructionOpcode OPCODE_889 = new InstructionOpcode(889);
   static InstructionOpcode OPCODE_716 = new InstructionOpcode(716);
   static InstructionOpcode OPCODE_137 = new InstructionOpcode(137);
   /**
    * 120 * 49813305 = 5977596600; less 2^32 that is 1682629304.
    */
   static InstructionOpcode OPCODE_120 = new InstructionOpcode(120);
   static InstructionOpcode OPCODE_881 = new InstructionOpcode(881);
   static InstructionOpcode OPCODE_1071 = new InstructionOpcode(1071);
   static InstructionOpcode OPCODE_624 = new InstructionOpcode(624);
   static InstructionOpcode OPCODE_529 = new InstructionOpcode(529);
   static InstructionOpcode OPCODE_815 = new InstructionOpcode(815);
   static InstructionOpcode OPCODE_462 = new InstructionOpcode(462);
   static InstructionOpcode OPCODE_283 = new InstructionOpcode(283);
   static InstructionOpcode OPCODE_261 = new InstructionOpcode(261);
   static InstructionOpcode OPCODE_1013 = new InstructionOpcode(1013);
   /**
    * 139 * 49813305 = 6924049395; less 2^32 that is 2629082099, above 2^31, so code is
    * -1665885197.
    */
   static InstructionOpcode OPCODE_139 = new InstructionOpcode(139);
   static InstructionOpcode OPCODE_911 = new InstructionOpcode(911);
   static InstructionOpcode OPCODE_559 = new InstructionOpcode(559);
   static InstructionOpcode OPCODE_703 = new InstructionOpcode(703);
   static InstructionOpcode OPCODE_196 = new InstructionOpcode(196);
   static InstructionOpcode OPCODE_497 = new InstructionOpcode(497);
   static InstructionOpcode OPCODE_580 = new InstructionOpcode(580);
   static InstructionOpcode OPCODE_805 = new InstructionOpcode(805);
   static InstructionOpcode OPCODE_947 = new InstructionOpcode(947);
   static InstructionOpcode OPCODE_356 = new InstructionOpcode(356);
   static InstructionOpcode OPCODE_533 = new InstructionOpcode(533);
   static InstructionOpcode OPCODE_1004 = new InstructionOpcode(1004);
   /**
    * 160 * 49813305 = 7970128800; less 2^32 that is 3675161504, stored as -619805792.
    */
   static InstructionOpcode OPCODE_160 = new InstructionOpcode(160);
   static InstructionOpcode OPCODE_620 = new InstructionOpcode(620);
   static InstructionOpcode OPCODE_520 = new InstructionOpcode(520);
   static InstructionOpcode OPCODE_860 = new InstructionOpcode(860);
   static InstructionOpcode OPCODE_303 = new InstructionOpcode(303);
   static InstructionOpcode OPCODE_1116 = new InstructionOpcode(1116);
   static InstructionOpcode OPCODE_235 = new InstructionOpcode(235);
   static InstructionOpcode OPCODE_971 = new InstructionOpcode(971);
   static InstructionOpcode OPCODE_927 = new InstructionOpcode(927);
   static InstructionOpcode OPCODE_601 = new InstructionOpcode(601);
   static InstructionOpcode OPCODE_941 = new InstructionOpcode(941);
   static InstructionOpcode OPCODE_430 = new InstructionOpcode(430);
   /**
    * 56 * 49813305 = 2789545080, stored as -1505422216.
    */
   static InstructionOpcode OPCODE_56 = new InstructionOpcode(56);
   static InstructionOpcode OPCODE_937 = new InstructionOpcode(937);
   static InstructionOpcode OPCODE_606 = new InstructionOpcode(606);
   /**
    * Declared last, so it is initialized last when the class loads. 915 * 49813305 = 45579174075;
    * less 10 * 2^32 that is 2629501115, which is -1665466181 as an int.
    */
   static InstructionOpcode OPCODE_915 = new InstructionOpcode(915);
   /**
    * The id times 49813305 in int arithmetic, wrapping modulo 2^32. Because the multiplier is odd,
    * the mapping is one-to-one, so constants built from different ids never share a code.
    */
   public int code;
   /**
    * True only for constants built with the two-argument constructor and true; the one-argument
    * constructor and an explicit false both leave it false. Nothing in this class reads it.
    */
   public boolean flag;

   /**
    * Maps a value in scaled form back to one of the five CameraControllerType constants, or returns null when
    * none matches. Unlike the other members of this class it does not read any Opcode field. The
    * caller must pass the value already multiplied the same way, not the plain value.
    */
   public static CameraControllerType findModeType(int value, int dummy) {
      // The checks run in this order, so if two CameraControllerType constants had equal values,
      // the earlier branch would win. -585764257 is odd, so the scaling is one-to-one and a plain
      // value matches only when it is scaled the same way.
      if(-585764257 * CameraControllerType.FREE.value == value) {
         return CameraControllerType.FREE;
      } else if(CameraControllerType.routeMode.value * -585764257 == value) {
         return CameraControllerType.routeMode;
      } else if(value == -585764257 * CameraControllerType.STATIC.value) {
         return CameraControllerType.STATIC;
      } else if(value == -585764257 * CameraControllerType.DEFAULT.value) {
         return CameraControllerType.DEFAULT;
      } else {
         // TRACK is the last candidate; a value matching none of the five gives null, not a
         // default.
         return value == CameraControllerType.TRACK.value * -585764257?CameraControllerType.TRACK:null;
      }
   }

   /**
    * Uses altCursor while state.paused is set, otherwise cursor, and hands that cursor's
    * currentObject and frameSet to ConfigLoader.runLoader with the state. The paused flag must
    * therefore be set before the call to pick the intended cursor.
    */
   static final void runPending(ScriptState state, int dummy) {
      FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
      ConfigLoader.runLoader(cursor.currentObject, cursor.frameSet, state, -1832129425);
   }

   /**
    * Pushes 1 onto the int stack when SessionHolder.session exists, otherwise 0. Only on the 1
    * path does it store the session in pendingAction and record ClientFlags.getFlag of it in
    * primaryMap under DataType.dataType6; on the 0 path both are left unchanged.
    */
   static final void pushClassEntry(ScriptState state, int dummy) {
      if(SessionHolder.session != null) {
         // The stored pointer is kept scaled: it is moved by 907097457, multiplied by 699208815 to
         // get an index, and the write goes one below that index.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
         // pendingAction must be set before getFlag reads it on the next line, and
         // pushMethodResult later reads the same field.
         state.pendingAction = SessionHolder.session;
         state.primaryMap.put(DataType.dataType6, ClientFlags.getFlag(state.pendingAction, -1979642939));
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }

   }

   /**
    * Stores the result of pendingAction.getValue into the int stack. It uses the same scaled pointer
    * adjustment and index formula as pushClassEntry, so the two must stay in step.
    */
   static final void pushMethodResult(ScriptState state, int dummy) {
      // Java evaluates the array index before the right-hand side, so the pointer field has
      // already moved when getValue runs. If pendingAction is null, the NullPointerException
      // leaves the pointer changed but nothing written.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.pendingAction.getValue(-605648290);
   }

   /**
    * Chooses the cursor like runPending, but gives CallbackRunner.execute only that cursor's
    * currentObject and the state, not its frameSet.
    */
   static final void runCallback(ScriptState state, byte dummy) {
      CallbackRunner.execute((state.paused?state.altCursor:state.cursor).currentObject, state, -2141239066);
   }

   /**
    * Looks cacheId up in SceneObjectCache.entries, casts the result to EntryCache and asks it for
    * entryId. A result of another type throws ClassCastException, and a null result makes the
    * getEntry call throw NullPointerException.
    */
   public static ChatMessage lookupEntry(int cacheId, int entryId, byte dummy) {
      return ((EntryCache)SceneObjectCache.entries.get(cacheId)).getEntry(entryId, -668594790);
   }

   /**
    * Used by most constants; gives the same result as passing false.
    */
   InstructionOpcode(int id) {
      this(id, false);
   }

   /**
    * The id is scaled on entry, so code never holds the plain id; for id 7 it stores 348693135.
    */
   InstructionOpcode(int id, boolean flag) {
      this.code = id * 49813305;
      this.flag = flag;
   }

   /**
    * Builds a new array on every call, so a caller may change it without affecting later calls. It
    * lists OPCODE_0 through OPCODE_1144 in id order, 1145 entries, so values()[n] is the constant
    * built from n and its code is n * 49813305 modulo 2^32; index 44, for example, holds code
    * -2103181876.
    */
   public static InstructionOpcode[] values() {
      return new InstructionOpcode[]{OPCODE_0, OPCODE_1, OPCODE_2, OPCODE_3, OPCODE_4, OPCODE_5, OPCODE_6, OPCODE_7, OPCODE_8, OPCODE_9,
         OPCODE_10, OPCODE_11, OPCODE_12, OPCODE_13, OPCODE_14, OPCODE_15, OPCODE_16, OPCODE_17, OPCODE_18, OPCODE_19,
         OPCODE_20, OPCODE_21, OPCODE_22, OPCODE_23, OPCODE_24, OPCODE_25, OPCODE_26, OPCODE_27, OPCODE_28, OPCODE_29,
         OPCODE_30, OPCODE_31, OPCODE_32, OPCODE_33, OPCODE_34, OPCODE_35, OPCODE_36, OPCODE_37, OPCODE_38, OPCODE_39,
         OPCODE_40, OPCODE_41, OPCODE_42, OPCODE_43, OPCODE_44, OPCODE_45, OPCODE_46, OPCODE_47, OPCODE_48, OPCODE_49,
         OPCODE_50, OPCODE_51, OPCODE_52, OPCODE_53, OPCODE_54, OPCODE_55, OPCODE_56, OPCODE_57, OPCODE_58, OPCODE_59,
         OPCODE_60, OPCODE_61, OPCODE_62, OPCODE_63, OPCODE_64, OPCODE_65, OPCODE_66, OPCODE_67, OPCODE_68, OPCODE_69,
         OPCODE_70, OPCODE_71, OPCODE_72, OPCODE_73, OPCODE_74, OPCODE_75, OPCODE_76, OPCODE_77, OPCODE_78, OPCODE_79,
         OPCODE_80, OPCODE_81, OPCODE_82, OPCODE_83, OPCODE_84, OPCODE_85, OPCODE_86, OPCODE_87, OPCODE_88, OPCODE_89,
         OPCODE_90, OPCODE_91, OPCODE_92, OPCODE_93, OPCODE_94, OPCODE_95, OPCODE_96, OPCODE_97, OPCODE_98, OPCODE_99,
         OPCODE_100, OPCODE_101, OPCODE_102, OPCODE_103, OPCODE_104, OPCODE_105, OPCODE_106, OPCODE_107, OPCODE_108, OPCODE_109,
         OPCODE_110, OPCODE_111, OPCODE_112, OPCODE_113, OPCODE_114, OPCODE_115, OPCODE_116, OPCODE_117, OPCODE_118, OPCODE_119,
         OPCODE_120, OPCODE_121, OPCODE_122, OPCODE_123, OPCODE_124, OPCODE_125, OPCODE_126, OPCODE_127, OPCODE_128, OPCODE_129,
         OPCODE_130, OPCODE_131, OPCODE_132, OPCODE_133, OPCODE_134, OPCODE_135, OPCODE_136, OPCODE_137, OPCODE_138, OPCODE_139,
         OPCODE_140, OPCODE_141, OPCODE_142, OPCODE_143, OPCODE_144, OPCODE_145, OPCODE_146, OPCODE_147, OPCODE_148, OPCODE_149,
         OPCODE_150, OPCODE_151, OPCODE_152, OPCODE_153, OPCODE_154, OPCODE_155, OPCODE_156, OPCODE_157, OPCODE_158, OPCODE_159,
         OPCODE_160, OPCODE_161, OPCODE_162, OPCODE_163, OPCODE_164, OPCODE_165, OPCODE_166, OPCODE_167, OPCODE_168, OPCODE_169,
         OPCODE_170, OPCODE_171, OPCODE_172, OPCODE_173, OPCODE_174, OPCODE_175, OPCODE_176, OPCODE_177, OPCODE_178, OPCODE_179,
         OPCODE_180, OPCODE_181, OPCODE_182, OPCODE_183, OPCODE_184, OPCODE_185, OPCODE_186, OPCODE_187, OPCODE_188, OPCODE_189,
         OPCODE_190, OPCODE_191, OPCODE_192, OPCODE_193, OPCODE_194, OPCODE_195, OPCODE_196, OPCODE_197, OPCODE_198, OPCODE_199,
         OPCODE_200, OPCODE_201, OPCODE_202, OPCODE_203, OPCODE_204, OPCODE_205, OPCODE_206, OPCODE_207, OPCODE_208, OPCODE_209,
         OPCODE_210, OPCODE_211, OPCODE_212, OPCODE_213, OPCODE_214, OPCODE_215, OPCODE_216, OPCODE_217, OPCODE_218, OPCODE_219,
         OPCODE_220, OPCODE_221, OPCODE_222, OPCODE_223, OPCODE_224, OPCODE_225, OPCODE_226, OPCODE_227, OPCODE_228, OPCODE_229,
         OPCODE_230, OPCODE_231, OPCODE_232, OPCODE_233, OPCODE_234, OPCODE_235, OPCODE_236, OPCODE_237, OPCODE_238, OPCODE_239,
         OPCODE_240, OPCODE_241, OPCODE_242, OPCODE_243, OPCODE_244, OPCODE_245, OPCODE_246, OPCODE_247, OPCODE_248, OPCODE_249,
         OPCODE_250, OPCODE_251, OPCODE_252, OPCODE_253, OPCODE_254, OPCODE_255, OPCODE_256, OPCODE_257, OPCODE_258, OPCODE_259,
         OPCODE_260, OPCODE_261, OPCODE_262, OPCODE_263, OPCODE_264, OPCODE_265, OPCODE_266, OPCODE_267, OPCODE_268, OPCODE_269,
         OPCODE_270, OPCODE_271, OPCODE_272, OPCODE_273, OPCODE_274, OPCODE_275, OPCODE_276, OPCODE_277, OPCODE_278, OPCODE_279,
         OPCODE_280, OPCODE_281, OPCODE_282, OPCODE_283, OPCODE_284, OPCODE_285, OPCODE_286, OPCODE_287, OPCODE_288, OPCODE_289,
         OPCODE_290, OPCODE_291, OPCODE_292, OPCODE_293, OPCODE_294, OPCODE_295, OPCODE_296, OPCODE_297, OPCODE_298, OPCODE_299,
         OPCODE_300, OPCODE_301, OPCODE_302, OPCODE_303, OPCODE_304, OPCODE_305, OPCODE_306, OPCODE_307, OPCODE_308, OPCODE_309,
         OPCODE_310, OPCODE_311, OPCODE_312, OPCODE_313, OPCODE_314, OPCODE_315, OPCODE_316, OPCODE_317, OPCODE_318, OPCODE_319,
         OPCODE_320, OPCODE_321, OPCODE_322, OPCODE_323, OPCODE_324, OPCODE_325, OPCODE_326, OPCODE_327, OPCODE_328, OPCODE_329,
         OPCODE_330, OPCODE_331, OPCODE_332, OPCODE_333, OPCODE_334, OPCODE_335, OPCODE_336, OPCODE_337, OPCODE_338, OPCODE_339,
         OPCODE_340, OPCODE_341, OPCODE_342, OPCODE_343, OPCODE_344, OPCODE_345, OPCODE_346, OPCODE_347, OPCODE_348, OPCODE_349,
         OPCODE_350, OPCODE_351, OPCODE_352, OPCODE_353, OPCODE_354, OPCODE_355, OPCODE_356, OPCODE_357, OPCODE_358, OPCODE_359,
         OPCODE_360, OPCODE_361, OPCODE_362, OPCODE_363, OPCODE_364, OPCODE_365, OPCODE_366, OPCODE_367, OPCODE_368, OPCODE_369,
         OPCODE_370, OPCODE_371, OPCODE_372, OPCODE_373, OPCODE_374, OPCODE_375, OPCODE_376, OPCODE_377, OPCODE_378, OPCODE_379,
         OPCODE_380, OPCODE_381, OPCODE_382, OPCODE_383, OPCODE_384, OPCODE_385, OPCODE_386, OPCODE_387, OPCODE_388, OPCODE_389,
         OPCODE_390, OPCODE_391, OPCODE_392, OPCODE_393, OPCODE_394, OPCODE_395, OPCODE_396, OPCODE_397, OPCODE_398, OPCODE_399,
         OPCODE_400, OPCODE_401, OPCODE_402, OPCODE_403, OPCODE_404, OPCODE_405, OPCODE_406, OPCODE_407, OPCODE_408, OPCODE_409,
         OPCODE_410, OPCODE_411, OPCODE_412, OPCODE_413, OPCODE_414, OPCODE_415, OPCODE_416, OPCODE_417, OPCODE_418, OPCODE_419,
         OPCODE_420, OPCODE_421, OPCODE_422, OPCODE_423, OPCODE_424, OPCODE_425, OPCODE_426, OPCODE_427, OPCODE_428, OPCODE_429,
         OPCODE_430, OPCODE_431, OPCODE_432, OPCODE_433, OPCODE_434, OPCODE_435, OPCODE_436, OPCODE_437, OPCODE_438, OPCODE_439,
         OPCODE_440, OPCODE_441, OPCODE_442, OPCODE_443, OPCODE_444, OPCODE_445, OPCODE_446, OPCODE_447, OPCODE_448, OPCODE_449,
         OPCODE_450, OPCODE_451, OPCODE_452, OPCODE_453, OPCODE_454, OPCODE_455, OPCODE_456, OPCODE_457, OPCODE_458, OPCODE_459,
         OPCODE_460, OPCODE_461, OPCODE_462, OPCODE_463, OPCODE_464, OPCODE_465, OPCODE_466, OPCODE_467, OPCODE_468, OPCODE_469,
         OPCODE_470, OPCODE_471, OPCODE_472, OPCODE_473, OPCODE_474, OPCODE_475, OPCODE_476, OPCODE_477, OPCODE_478, OPCODE_479,
         OPCODE_480, OPCODE_481, OPCODE_482, OPCODE_483, OPCODE_484, OPCODE_485, OPCODE_486, OPCODE_487, OPCODE_488, OPCODE_489,
         OPCODE_490, OPCODE_491, OPCODE_492, OPCODE_493, OPCODE_494, OPCODE_495, OPCODE_496, OPCODE_497, OPCODE_498, OPCODE_499,
         OPCODE_500, OPCODE_501, OPCODE_502, OPCODE_503, OPCODE_504, OPCODE_505, OPCODE_506, OPCODE_507, OPCODE_508, OPCODE_509,
         OPCODE_510, OPCODE_511, OPCODE_512, OPCODE_513, OPCODE_514, OPCODE_515, OPCODE_516, OPCODE_517, OPCODE_518, OPCODE_519,
         OPCODE_520, OPCODE_521, OPCODE_522, OPCODE_523, OPCODE_524, OPCODE_525, OPCODE_526, OPCODE_527, OPCODE_528, OPCODE_529,
         OPCODE_530, OPCODE_531, OPCODE_532, OPCODE_533, OPCODE_534, OPCODE_535, OPCODE_536, OPCODE_537, OPCODE_538, OPCODE_539,
         OPCODE_540, OPCODE_541, OPCODE_542, OPCODE_543, OPCODE_544, OPCODE_545, OPCODE_546, OPCODE_547, OPCODE_548, OPCODE_549,
         OPCODE_550, OPCODE_551, OPCODE_552, OPCODE_553, OPCODE_554, OPCODE_555, OPCODE_556, OPCODE_557, OPCODE_558, OPCODE_559,
         OPCODE_560, OPCODE_561, OPCODE_562, OPCODE_563, OPCODE_564, OPCODE_565, OPCODE_566, OPCODE_567, OPCODE_568, OPCODE_569,
         OPCODE_570, OPCODE_571, OPCODE_572, OPCODE_573, OPCODE_574, OPCODE_575, OPCODE_576, OPCODE_577, OPCODE_578, OPCODE_579,
         OPCODE_580, OPCODE_581, OPCODE_582, OPCODE_583, OPCODE_584, OPCODE_585, OPCODE_586, OPCODE_587, OPCODE_588, OPCODE_589,
         OPCODE_590, OPCODE_591, OPCODE_592, OPCODE_593, OPCODE_594, OPCODE_595, OPCODE_596, OPCODE_597, OPCODE_598, OPCODE_599,
         OPCODE_600, OPCODE_601, OPCODE_602, OPCODE_603, OPCODE_604, OPCODE_605, OPCODE_606, OPCODE_607, OPCODE_608, OPCODE_609,
         OPCODE_610, OPCODE_611, OPCODE_612, OPCODE_613, OPCODE_614, OPCODE_615, OPCODE_616, OPCODE_617, OPCODE_618, OPCODE_619,
         OPCODE_620, OPCODE_621, OPCODE_622, OPCODE_623, OPCODE_624, OPCODE_625, OPCODE_626, OPCODE_627, OPCODE_628, OPCODE_629,
         OPCODE_630, OPCODE_631, OPCODE_632, OPCODE_633, OPCODE_634, OPCODE_635, OPCODE_636, OPCODE_637, OPCODE_638, OPCODE_639,
         OPCODE_640, OPCODE_641, OPCODE_642, OPCODE_643, OPCODE_644, OPCODE_645, OPCODE_646, OPCODE_647, OPCODE_648, OPCODE_649,
         OPCODE_650, OPCODE_651, OPCODE_652, OPCODE_653, OPCODE_654, OPCODE_655, OPCODE_656, OPCODE_657, OPCODE_658, OPCODE_659,
         OPCODE_660, OPCODE_661, OPCODE_662, OPCODE_663, OPCODE_664, OPCODE_665, OPCODE_666, OPCODE_667, OPCODE_668, OPCODE_669,
         OPCODE_670, OPCODE_671, OPCODE_672, OPCODE_673, OPCODE_674, OPCODE_675, OPCODE_676, OPCODE_677, OPCODE_678, OPCODE_679,
         OPCODE_680, OPCODE_681, OPCODE_682, OPCODE_683, OPCODE_684, OPCODE_685, OPCODE_686, OPCODE_687, OPCODE_688, OPCODE_689,
         OPCODE_690, OPCODE_691, OPCODE_692, OPCODE_693, OPCODE_694, OPCODE_695, OPCODE_696, OPCODE_697, OPCODE_698, OPCODE_699,
         OPCODE_700, OPCODE_701, OPCODE_702, OPCODE_703, OPCODE_704, OPCODE_705, OPCODE_706, OPCODE_707, OPCODE_708, OPCODE_709,
         OPCODE_710, OPCODE_711, OPCODE_712, OPCODE_713, OPCODE_714, OPCODE_715, OPCODE_716, OPCODE_717, OPCODE_718, OPCODE_719,
         OPCODE_720, OPCODE_721, OPCODE_722, OPCODE_723, OPCODE_724, OPCODE_725, OPCODE_726, OPCODE_727, OPCODE_728, OPCODE_729,
         OPCODE_730, OPCODE_731, OPCODE_732, OPCODE_733, OPCODE_734, OPCODE_735, OPCODE_736, OPCODE_737, OPCODE_738, OPCODE_739,
         OPCODE_740, OPCODE_741, OPCODE_742, OPCODE_743, OPCODE_744, OPCODE_745, OPCODE_746, OPCODE_747, OPCODE_748, OPCODE_749,
         OPCODE_750, OPCODE_751, OPCODE_752, OPCODE_753, OPCODE_754, OPCODE_755, OPCODE_756, OPCODE_757, OPCODE_758, OPCODE_759,
         OPCODE_760, OPCODE_761, OPCODE_762, OPCODE_763, OPCODE_764, OPCODE_765, OPCODE_766, OPCODE_767, OPCODE_768, OPCODE_769,
         OPCODE_770, OPCODE_771, OPCODE_772, OPCODE_773, OPCODE_774, OPCODE_775, OPCODE_776, OPCODE_777, OPCODE_778, OPCODE_779,
         OPCODE_780, OPCODE_781, OPCODE_782, OPCODE_783, OPCODE_784, OPCODE_785, OPCODE_786, OPCODE_787, OPCODE_788, OPCODE_789,
         OPCODE_790, OPCODE_791, OPCODE_792, OPCODE_793, OPCODE_794, OPCODE_795, OPCODE_796, OPCODE_797, OPCODE_798, OPCODE_799,
         OPCODE_800, OPCODE_801, OPCODE_802, OPCODE_803, OPCODE_804, OPCODE_805, OPCODE_806, OPCODE_807, OPCODE_808, OPCODE_809,
         OPCODE_810, OPCODE_811, OPCODE_812, OPCODE_813, OPCODE_814, OPCODE_815, OPCODE_816, OPCODE_817, OPCODE_818, OPCODE_819,
         OPCODE_820, OPCODE_821, OPCODE_822, OPCODE_823, OPCODE_824, OPCODE_825, OPCODE_826, OPCODE_827, OPCODE_828, OPCODE_829,
         OPCODE_830, OPCODE_831, OPCODE_832, OPCODE_833, OPCODE_834, OPCODE_835, OPCODE_836, OPCODE_837, OPCODE_838, OPCODE_839,
         OPCODE_840, OPCODE_841, OPCODE_842, OPCODE_843, OPCODE_844, OPCODE_845, OPCODE_846, OPCODE_847, OPCODE_848, OPCODE_849,
         OPCODE_850, OPCODE_851, OPCODE_852, OPCODE_853, OPCODE_854, OPCODE_855, OPCODE_856, OPCODE_857, OPCODE_858, OPCODE_859,
         OPCODE_860, OPCODE_861, OPCODE_862, OPCODE_863, OPCODE_864, OPCODE_865, OPCODE_866, OPCODE_867, OPCODE_868, OPCODE_869,
         OPCODE_870, OPCODE_871, OPCODE_872, OPCODE_873, OPCODE_874, OPCODE_875, OPCODE_876, OPCODE_877, OPCODE_878, OPCODE_879,
         OPCODE_880, OPCODE_881, OPCODE_882, OPCODE_883, OPCODE_884, OPCODE_885, OPCODE_886, OPCODE_887, OPCODE_888, OPCODE_889,
         OPCODE_890, OPCODE_891, OPCODE_892, OPCODE_893, OPCODE_894, OPCODE_895, OPCODE_896, OPCODE_897, OPCODE_898, OPCODE_899,
         OPCODE_900, OPCODE_901, OPCODE_902, OPCODE_903, OPCODE_904, OPCODE_905, OPCODE_906, OPCODE_907, OPCODE_908, OPCODE_909,
         OPCODE_910, OPCODE_911, OPCODE_912, OPCODE_913, OPCODE_914, OPCODE_915, OPCODE_916, OPCODE_917, OPCODE_918, OPCODE_919,
         OPCODE_920, OPCODE_921, OPCODE_922, OPCODE_923, OPCODE_924, OPCODE_925, OPCODE_926, OPCODE_927, OPCODE_928, OPCODE_929,
         OPCODE_930, OPCODE_931, OPCODE_932, OPCODE_933, OPCODE_934, OPCODE_935, OPCODE_936, OPCODE_937, OPCODE_938, OPCODE_939,
         OPCODE_940, OPCODE_941, OPCODE_942, OPCODE_943, OPCODE_944, OPCODE_945, OPCODE_946, OPCODE_947, OPCODE_948, OPCODE_949,
         OPCODE_950, OPCODE_951, OPCODE_952, OPCODE_953, OPCODE_954, OPCODE_955, OPCODE_956, OPCODE_957, OPCODE_958, OPCODE_959,
         OPCODE_960, OPCODE_961, OPCODE_962, OPCODE_963, OPCODE_964, OPCODE_965, OPCODE_966, OPCODE_967, OPCODE_968, OPCODE_969,
         OPCODE_970, OPCODE_971, OPCODE_972, OPCODE_973, OPCODE_974, OPCODE_975, OPCODE_976, OPCODE_977, OPCODE_978, OPCODE_979,
         OPCODE_980, OPCODE_981, OPCODE_982, OPCODE_983, OPCODE_984, OPCODE_985, OPCODE_986, OPCODE_987, OPCODE_988, OPCODE_989,
         OPCODE_990, OPCODE_991, OPCODE_992, OPCODE_993, OPCODE_994, OPCODE_995, OPCODE_996, OPCODE_997, OPCODE_998, OPCODE_999,
         OPCODE_1000, OPCODE_1001, OPCODE_1002, OPCODE_1003, OPCODE_1004, OPCODE_1005, OPCODE_1006, OPCODE_1007, OPCODE_1008, OPCODE_1009,
         OPCODE_1010, OPCODE_1011, OPCODE_1012, OPCODE_1013, OPCODE_1014, OPCODE_1015, OPCODE_1016, OPCODE_1017, OPCODE_1018, OPCODE_1019,
         OPCODE_1020, OPCODE_1021, OPCODE_1022, OPCODE_1023, OPCODE_1024, OPCODE_1025, OPCODE_1026, OPCODE_1027, OPCODE_1028, OPCODE_1029,
         OPCODE_1030, OPCODE_1031, OPCODE_1032, OPCODE_1033, OPCODE_1034, OPCODE_1035, OPCODE_1036, OPCODE_1037, OPCODE_1038, OPCODE_1039,
         OPCODE_1040, OPCODE_1041, OPCODE_1042, OPCODE_1043, OPCODE_1044, OPCODE_1045, OPCODE_1046, OPCODE_1047, OPCODE_1048, OPCODE_1049,
         OPCODE_1050, OPCODE_1051, OPCODE_1052, OPCODE_1053, OPCODE_1054, OPCODE_1055, OPCODE_1056, OPCODE_1057, OPCODE_1058, OPCODE_1059,
         OPCODE_1060, OPCODE_1061, OPCODE_1062, OPCODE_1063, OPCODE_1064, OPCODE_1065, OPCODE_1066, OPCODE_1067, OPCODE_1068, OPCODE_1069,
         OPCODE_1070, OPCODE_1071, OPCODE_1072, OPCODE_1073, OPCODE_1074, OPCODE_1075, OPCODE_1076, OPCODE_1077, OPCODE_1078, OPCODE_1079,
         OPCODE_1080, OPCODE_1081, OPCODE_1082, OPCODE_1083, OPCODE_1084, OPCODE_1085, OPCODE_1086, OPCODE_1087, OPCODE_1088, OPCODE_1089,
         OPCODE_1090, OPCODE_1091, OPCODE_1092, OPCODE_1093, OPCODE_1094, OPCODE_1095, OPCODE_1096, OPCODE_1097, OPCODE_1098, OPCODE_1099,
         OPCODE_1100, OPCODE_1101, OPCODE_1102, OPCODE_1103, OPCODE_1104, OPCODE_1105, OPCODE_1106, OPCODE_1107, OPCODE_1108, OPCODE_1109,
         OPCODE_1110, OPCODE_1111, OPCODE_1112, OPCODE_1113, OPCODE_1114, OPCODE_1115, OPCODE_1116, OPCODE_1117, OPCODE_1118, OPCODE_1119,
         OPCODE_1120, OPCODE_1121, OPCODE_1122, OPCODE_1123, OPCODE_1124, OPCODE_1125, OPCODE_1126, OPCODE_1127, OPCODE_1128, OPCODE_1129,
         OPCODE_1130, OPCODE_1131, OPCODE_1132, OPCODE_1133, OPCODE_1134, OPCODE_1135, OPCODE_1136, OPCODE_1137, OPCODE_1138, OPCODE_1139,
         OPCODE_1140, OPCODE_1141, OPCODE_1142, OPCODE_1143, OPCODE_1144};
   }

   /**
    * Contents and order match values element for element, and each call allocates its own array.
    */
   public static InstructionOpcode[] allOpcodes() {
      return new InstructionOpcode[]{OPCODE_0, OPCODE_1, OPCODE_2, OPCODE_3, OPCODE_4, OPCODE_5, OPCODE_6, OPCODE_7, OPCODE_8, OPCODE_9,
         OPCODE_10, OPCODE_11, OPCODE_12, OPCODE_13, OPCODE_14, OPCODE_15, OPCODE_16, OPCODE_17, OPCODE_18, OPCODE_19,
         OPCODE_20, OPCODE_21, OPCODE_22, OPCODE_23, OPCODE_24, OPCODE_25, OPCODE_26, OPCODE_27, OPCODE_28, OPCODE_29,
         OPCODE_30, OPCODE_31, OPCODE_32, OPCODE_33, OPCODE_34, OPCODE_35, OPCODE_36, OPCODE_37, OPCODE_38, OPCODE_39,
         OPCODE_40, OPCODE_41, OPCODE_42, OPCODE_43, OPCODE_44, OPCODE_45, OPCODE_46, OPCODE_47, OPCODE_48, OPCODE_49,
         OPCODE_50, OPCODE_51, OPCODE_52, OPCODE_53, OPCODE_54, OPCODE_55, OPCODE_56, OPCODE_57, OPCODE_58, OPCODE_59,
         OPCODE_60, OPCODE_61, OPCODE_62, OPCODE_63, OPCODE_64, OPCODE_65, OPCODE_66, OPCODE_67, OPCODE_68, OPCODE_69,
         OPCODE_70, OPCODE_71, OPCODE_72, OPCODE_73, OPCODE_74, OPCODE_75, OPCODE_76, OPCODE_77, OPCODE_78, OPCODE_79,
         OPCODE_80, OPCODE_81, OPCODE_82, OPCODE_83, OPCODE_84, OPCODE_85, OPCODE_86, OPCODE_87, OPCODE_88, OPCODE_89,
         OPCODE_90, OPCODE_91, OPCODE_92, OPCODE_93, OPCODE_94, OPCODE_95, OPCODE_96, OPCODE_97, OPCODE_98, OPCODE_99,
         OPCODE_100, OPCODE_101, OPCODE_102, OPCODE_103, OPCODE_104, OPCODE_105, OPCODE_106, OPCODE_107, OPCODE_108, OPCODE_109,
         OPCODE_110, OPCODE_111, OPCODE_112, OPCODE_113, OPCODE_114, OPCODE_115, OPCODE_116, OPCODE_117, OPCODE_118, OPCODE_119,
         OPCODE_120, OPCODE_121, OPCODE_122, OPCODE_123, OPCODE_124, OPCODE_125, OPCODE_126, OPCODE_127, OPCODE_128, OPCODE_129,
         OPCODE_130, OPCODE_131, OPCODE_132, OPCODE_133, OPCODE_134, OPCODE_135, OPCODE_136, OPCODE_137, OPCODE_138, OPCODE_139,
         OPCODE_140, OPCODE_141, OPCODE_142, OPCODE_143, OPCODE_144, OPCODE_145, OPCODE_146, OPCODE_147, OPCODE_148, OPCODE_149,
         OPCODE_150, OPCODE_151, OPCODE_152, OPCODE_153, OPCODE_154, OPCODE_155, OPCODE_156, OPCODE_157, OPCODE_158, OPCODE_159,
         OPCODE_160, OPCODE_161, OPCODE_162, OPCODE_163, OPCODE_164, OPCODE_165, OPCODE_166, OPCODE_167, OPCODE_168, OPCODE_169,
         OPCODE_170, OPCODE_171, OPCODE_172, OPCODE_173, OPCODE_174, OPCODE_175, OPCODE_176, OPCODE_177, OPCODE_178, OPCODE_179,
         OPCODE_180, OPCODE_181, OPCODE_182, OPCODE_183, OPCODE_184, OPCODE_185, OPCODE_186, OPCODE_187, OPCODE_188, OPCODE_189,
         OPCODE_190, OPCODE_191, OPCODE_192, OPCODE_193, OPCODE_194, OPCODE_195, OPCODE_196, OPCODE_197, OPCODE_198, OPCODE_199,
         OPCODE_200, OPCODE_201, OPCODE_202, OPCODE_203, OPCODE_204, OPCODE_205, OPCODE_206, OPCODE_207, OPCODE_208, OPCODE_209,
         OPCODE_210, OPCODE_211, OPCODE_212, OPCODE_213, OPCODE_214, OPCODE_215, OPCODE_216, OPCODE_217, OPCODE_218, OPCODE_219,
         OPCODE_220, OPCODE_221, OPCODE_222, OPCODE_223, OPCODE_224, OPCODE_225, OPCODE_226, OPCODE_227, OPCODE_228, OPCODE_229,
         OPCODE_230, OPCODE_231, OPCODE_232, OPCODE_233, OPCODE_234, OPCODE_235, OPCODE_236, OPCODE_237, OPCODE_238, OPCODE_239,
         OPCODE_240, OPCODE_241, OPCODE_242, OPCODE_243, OPCODE_244, OPCODE_245, OPCODE_246, OPCODE_247, OPCODE_248, OPCODE_249,
         OPCODE_250, OPCODE_251, OPCODE_252, OPCODE_253, OPCODE_254, OPCODE_255, OPCODE_256, OPCODE_257, OPCODE_258, OPCODE_259,
         OPCODE_260, OPCODE_261, OPCODE_262, OPCODE_263, OPCODE_264, OPCODE_265, OPCODE_266, OPCODE_267, OPCODE_268, OPCODE_269,
         OPCODE_270, OPCODE_271, OPCODE_272, OPCODE_273, OPCODE_274, OPCODE_275, OPCODE_276, OPCODE_277, OPCODE_278, OPCODE_279,
         OPCODE_280, OPCODE_281, OPCODE_282, OPCODE_283, OPCODE_284, OPCODE_285, OPCODE_286, OPCODE_287, OPCODE_288, OPCODE_289,
         OPCODE_290, OPCODE_291, OPCODE_292, OPCODE_293, OPCODE_294, OPCODE_295, OPCODE_296, OPCODE_297, OPCODE_298, OPCODE_299,
         OPCODE_300, OPCODE_301, OPCODE_302, OPCODE_303, OPCODE_304, OPCODE_305, OPCODE_306, OPCODE_307, OPCODE_308, OPCODE_309,
         OPCODE_310, OPCODE_311, OPCODE_312, OPCODE_313, OPCODE_314, OPCODE_315, OPCODE_316, OPCODE_317, OPCODE_318, OPCODE_319,
         OPCODE_320, OPCODE_321, OPCODE_322, OPCODE_323, OPCODE_324, OPCODE_325, OPCODE_326, OPCODE_327, OPCODE_328, OPCODE_329,
         OPCODE_330, OPCODE_331, OPCODE_332, OPCODE_333, OPCODE_334, OPCODE_335, OPCODE_336, OPCODE_337, OPCODE_338, OPCODE_339,
         OPCODE_340, OPCODE_341, OPCODE_342, OPCODE_343, OPCODE_344, OPCODE_345, OPCODE_346, OPCODE_347, OPCODE_348, OPCODE_349,
         OPCODE_350, OPCODE_351, OPCODE_352, OPCODE_353, OPCODE_354, OPCODE_355, OPCODE_356, OPCODE_357, OPCODE_358, OPCODE_359,
         OPCODE_360, OPCODE_361, OPCODE_362, OPCODE_363, OPCODE_364, OPCODE_365, OPCODE_366, OPCODE_367, OPCODE_368, OPCODE_369,
         OPCODE_370, OPCODE_371, OPCODE_372, OPCODE_373, OPCODE_374, OPCODE_375, OPCODE_376, OPCODE_377, OPCODE_378, OPCODE_379,
         OPCODE_380, OPCODE_381, OPCODE_382, OPCODE_383, OPCODE_384, OPCODE_385, OPCODE_386, OPCODE_387, OPCODE_388, OPCODE_389,
         OPCODE_390, OPCODE_391, OPCODE_392, OPCODE_393, OPCODE_394, OPCODE_395, OPCODE_396, OPCODE_397, OPCODE_398, OPCODE_399,
         OPCODE_400, OPCODE_401, OPCODE_402, OPCODE_403, OPCODE_404, OPCODE_405, OPCODE_406, OPCODE_407, OPCODE_408, OPCODE_409,
         OPCODE_410, OPCODE_411, OPCODE_412, OPCODE_413, OPCODE_414, OPCODE_415, OPCODE_416, OPCODE_417, OPCODE_418, OPCODE_419,
         OPCODE_420, OPCODE_421, OPCODE_422, OPCODE_423, OPCODE_424, OPCODE_425, OPCODE_426, OPCODE_427, OPCODE_428, OPCODE_429,
         OPCODE_430, OPCODE_431, OPCODE_432, OPCODE_433, OPCODE_434, OPCODE_435, OPCODE_436, OPCODE_437, OPCODE_438, OPCODE_439,
         OPCODE_440, OPCODE_441, OPCODE_442, OPCODE_443, OPCODE_444, OPCODE_445, OPCODE_446, OPCODE_447, OPCODE_448, OPCODE_449,
         OPCODE_450, OPCODE_451, OPCODE_452, OPCODE_453, OPCODE_454, OPCODE_455, OPCODE_456, OPCODE_457, OPCODE_458, OPCODE_459,
         OPCODE_460, OPCODE_461, OPCODE_462, OPCODE_463, OPCODE_464, OPCODE_465, OPCODE_466, OPCODE_467, OPCODE_468, OPCODE_469,
         OPCODE_470, OPCODE_471, OPCODE_472, OPCODE_473, OPCODE_474, OPCODE_475, OPCODE_476, OPCODE_477, OPCODE_478, OPCODE_479,
         OPCODE_480, OPCODE_481, OPCODE_482, OPCODE_483, OPCODE_484, OPCODE_485, OPCODE_486, OPCODE_487, OPCODE_488, OPCODE_489,
         OPCODE_490, OPCODE_491, OPCODE_492, OPCODE_493, OPCODE_494, OPCODE_495, OPCODE_496, OPCODE_497, OPCODE_498, OPCODE_499,
         OPCODE_500, OPCODE_501, OPCODE_502, OPCODE_503, OPCODE_504, OPCODE_505, OPCODE_506, OPCODE_507, OPCODE_508, OPCODE_509,
         OPCODE_510, OPCODE_511, OPCODE_512, OPCODE_513, OPCODE_514, OPCODE_515, OPCODE_516, OPCODE_517, OPCODE_518, OPCODE_519,
         OPCODE_520, OPCODE_521, OPCODE_522, OPCODE_523, OPCODE_524, OPCODE_525, OPCODE_526, OPCODE_527, OPCODE_528, OPCODE_529,
         OPCODE_530, OPCODE_531, OPCODE_532, OPCODE_533, OPCODE_534, OPCODE_535, OPCODE_536, OPCODE_537, OPCODE_538, OPCODE_539,
         OPCODE_540, OPCODE_541, OPCODE_542, OPCODE_543, OPCODE_544, OPCODE_545, OPCODE_546, OPCODE_547, OPCODE_548, OPCODE_549,
         OPCODE_550, OPCODE_551, OPCODE_552, OPCODE_553, OPCODE_554, OPCODE_555, OPCODE_556, OPCODE_557, OPCODE_558, OPCODE_559,
         OPCODE_560, OPCODE_561, OPCODE_562, OPCODE_563, OPCODE_564, OPCODE_565, OPCODE_566, OPCODE_567, OPCODE_568, OPCODE_569,
         OPCODE_570, OPCODE_571, OPCODE_572, OPCODE_573, OPCODE_574, OPCODE_575, OPCODE_576, OPCODE_577, OPCODE_578, OPCODE_579,
         OPCODE_580, OPCODE_581, OPCODE_582, OPCODE_583, OPCODE_584, OPCODE_585, OPCODE_586, OPCODE_587, OPCODE_588, OPCODE_589,
         OPCODE_590, OPCODE_591, OPCODE_592, OPCODE_593, OPCODE_594, OPCODE_595, OPCODE_596, OPCODE_597, OPCODE_598, OPCODE_599,
         OPCODE_600, OPCODE_601, OPCODE_602, OPCODE_603, OPCODE_604, OPCODE_605, OPCODE_606, OPCODE_607, OPCODE_608, OPCODE_609,
         OPCODE_610, OPCODE_611, OPCODE_612, OPCODE_613, OPCODE_614, OPCODE_615, OPCODE_616, OPCODE_617, OPCODE_618, OPCODE_619,
         OPCODE_620, OPCODE_621, OPCODE_622, OPCODE_623, OPCODE_624, OPCODE_625, OPCODE_626, OPCODE_627, OPCODE_628, OPCODE_629,
         OPCODE_630, OPCODE_631, OPCODE_632, OPCODE_633, OPCODE_634, OPCODE_635, OPCODE_636, OPCODE_637, OPCODE_638, OPCODE_639,
         OPCODE_640, OPCODE_641, OPCODE_642, OPCODE_643, OPCODE_644, OPCODE_645, OPCODE_646, OPCODE_647, OPCODE_648, OPCODE_649,
         OPCODE_650, OPCODE_651, OPCODE_652, OPCODE_653, OPCODE_654, OPCODE_655, OPCODE_656, OPCODE_657, OPCODE_658, OPCODE_659,
         OPCODE_660, OPCODE_661, OPCODE_662, OPCODE_663, OPCODE_664, OPCODE_665, OPCODE_666, OPCODE_667, OPCODE_668, OPCODE_669,
         OPCODE_670, OPCODE_671, OPCODE_672, OPCODE_673, OPCODE_674, OPCODE_675, OPCODE_676, OPCODE_677, OPCODE_678, OPCODE_679,
         OPCODE_680, OPCODE_681, OPCODE_682, OPCODE_683, OPCODE_684, OPCODE_685, OPCODE_686, OPCODE_687, OPCODE_688, OPCODE_689,
         OPCODE_690, OPCODE_691, OPCODE_692, OPCODE_693, OPCODE_694, OPCODE_695, OPCODE_696, OPCODE_697, OPCODE_698, OPCODE_699,
         OPCODE_700, OPCODE_701, OPCODE_702, OPCODE_703, OPCODE_704, OPCODE_705, OPCODE_706, OPCODE_707, OPCODE_708, OPCODE_709,
         OPCODE_710, OPCODE_711, OPCODE_712, OPCODE_713, OPCODE_714, OPCODE_715, OPCODE_716, OPCODE_717, OPCODE_718, OPCODE_719,
         OPCODE_720, OPCODE_721, OPCODE_722, OPCODE_723, OPCODE_724, OPCODE_725, OPCODE_726, OPCODE_727, OPCODE_728, OPCODE_729,
         OPCODE_730, OPCODE_731, OPCODE_732, OPCODE_733, OPCODE_734, OPCODE_735, OPCODE_736, OPCODE_737, OPCODE_738, OPCODE_739,
         OPCODE_740, OPCODE_741, OPCODE_742, OPCODE_743, OPCODE_744, OPCODE_745, OPCODE_746, OPCODE_747, OPCODE_748, OPCODE_749,
         OPCODE_750, OPCODE_751, OPCODE_752, OPCODE_753, OPCODE_754, OPCODE_755, OPCODE_756, OPCODE_757, OPCODE_758, OPCODE_759,
         OPCODE_760, OPCODE_761, OPCODE_762, OPCODE_763, OPCODE_764, OPCODE_765, OPCODE_766, OPCODE_767, OPCODE_768, OPCODE_769,
         OPCODE_770, OPCODE_771, OPCODE_772, OPCODE_773, OPCODE_774, OPCODE_775, OPCODE_776, OPCODE_777, OPCODE_778, OPCODE_779,
         OPCODE_780, OPCODE_781, OPCODE_782, OPCODE_783, OPCODE_784, OPCODE_785, OPCODE_786, OPCODE_787, OPCODE_788, OPCODE_789,
         OPCODE_790, OPCODE_791, OPCODE_792, OPCODE_793, OPCODE_794, OPCODE_795, OPCODE_796, OPCODE_797, OPCODE_798, OPCODE_799,
         OPCODE_800, OPCODE_801, OPCODE_802, OPCODE_803, OPCODE_804, OPCODE_805, OPCODE_806, OPCODE_807, OPCODE_808, OPCODE_809,
         OPCODE_810, OPCODE_811, OPCODE_812, OPCODE_813, OPCODE_814, OPCODE_815, OPCODE_816, OPCODE_817, OPCODE_818, OPCODE_819,
         OPCODE_820, OPCODE_821, OPCODE_822, OPCODE_823, OPCODE_824, OPCODE_825, OPCODE_826, OPCODE_827, OPCODE_828, OPCODE_829,
         OPCODE_830, OPCODE_831, OPCODE_832, OPCODE_833, OPCODE_834, OPCODE_835, OPCODE_836, OPCODE_837, OPCODE_838, OPCODE_839,
         OPCODE_840, OPCODE_841, OPCODE_842, OPCODE_843, OPCODE_844, OPCODE_845, OPCODE_846, OPCODE_847, OPCODE_848, OPCODE_849,
         OPCODE_850, OPCODE_851, OPCODE_852, OPCODE_853, OPCODE_854, OPCODE_855, OPCODE_856, OPCODE_857, OPCODE_858, OPCODE_859,
         OPCODE_860, OPCODE_861, OPCODE_862, OPCODE_863, OPCODE_864, OPCODE_865, OPCODE_866, OPCODE_867, OPCODE_868, OPCODE_869,
         OPCODE_870, OPCODE_871, OPCODE_872, OPCODE_873, OPCODE_874, OPCODE_875, OPCODE_876, OPCODE_877, OPCODE_878, OPCODE_879,
         OPCODE_880, OPCODE_881, OPCODE_882, OPCODE_883, OPCODE_884, OPCODE_885, OPCODE_886, OPCODE_887, OPCODE_888, OPCODE_889,
         OPCODE_890, OPCODE_891, OPCODE_892, OPCODE_893, OPCODE_894, OPCODE_895, OPCODE_896, OPCODE_897, OPCODE_898, OPCODE_899,
         OPCODE_900, OPCODE_901, OPCODE_902, OPCODE_903, OPCODE_904, OPCODE_905, OPCODE_906, OPCODE_907, OPCODE_908, OPCODE_909,
         OPCODE_910, OPCODE_911, OPCODE_912, OPCODE_913, OPCODE_914, OPCODE_915, OPCODE_916, OPCODE_917, OPCODE_918, OPCODE_919,
         OPCODE_920, OPCODE_921, OPCODE_922, OPCODE_923, OPCODE_924, OPCODE_925, OPCODE_926, OPCODE_927, OPCODE_928, OPCODE_929,
         OPCODE_930, OPCODE_931, OPCODE_932, OPCODE_933, OPCODE_934, OPCODE_935, OPCODE_936, OPCODE_937, OPCODE_938, OPCODE_939,
         OPCODE_940, OPCODE_941, OPCODE_942, OPCODE_943, OPCODE_944, OPCODE_945, OPCODE_946, OPCODE_947, OPCODE_948, OPCODE_949,
         OPCODE_950, OPCODE_951, OPCODE_952, OPCODE_953, OPCODE_954, OPCODE_955, OPCODE_956, OPCODE_957, OPCODE_958, OPCODE_959,
         OPCODE_960, OPCODE_961, OPCODE_962, OPCODE_963, OPCODE_964, OPCODE_965, OPCODE_966, OPCODE_967, OPCODE_968, OPCODE_969,
         OPCODE_970, OPCODE_971, OPCODE_972, OPCODE_973, OPCODE_974, OPCODE_975, OPCODE_976, OPCODE_977, OPCODE_978, OPCODE_979,
         OPCODE_980, OPCODE_981, OPCODE_982, OPCODE_983, OPCODE_984, OPCODE_985, OPCODE_986, OPCODE_987, OPCODE_988, OPCODE_989,
         OPCODE_990, OPCODE_991, OPCODE_992, OPCODE_993, OPCODE_994, OPCODE_995, OPCODE_996, OPCODE_997, OPCODE_998, OPCODE_999,
         OPCODE_1000, OPCODE_1001, OPCODE_1002, OPCODE_1003, OPCODE_1004, OPCODE_1005, OPCODE_1006, OPCODE_1007, OPCODE_1008, OPCODE_1009,
         OPCODE_1010, OPCODE_1011, OPCODE_1012, OPCODE_1013, OPCODE_1014, OPCODE_1015, OPCODE_1016, OPCODE_1017, OPCODE_1018, OPCODE_1019,
         OPCODE_1020, OPCODE_1021, OPCODE_1022, OPCODE_1023, OPCODE_1024, OPCODE_1025, OPCODE_1026, OPCODE_1027, OPCODE_1028, OPCODE_1029,
         OPCODE_1030, OPCODE_1031, OPCODE_1032, OPCODE_1033, OPCODE_1034, OPCODE_1035, OPCODE_1036, OPCODE_1037, OPCODE_1038, OPCODE_1039,
         OPCODE_1040, OPCODE_1041, OPCODE_1042, OPCODE_1043, OPCODE_1044, OPCODE_1045, OPCODE_1046, OPCODE_1047, OPCODE_1048, OPCODE_1049,
         OPCODE_1050, OPCODE_1051, OPCODE_1052, OPCODE_1053, OPCODE_1054, OPCODE_1055, OPCODE_1056, OPCODE_1057, OPCODE_1058, OPCODE_1059,
         OPCODE_1060, OPCODE_1061, OPCODE_1062, OPCODE_1063, OPCODE_1064, OPCODE_1065, OPCODE_1066, OPCODE_1067, OPCODE_1068, OPCODE_1069,
         OPCODE_1070, OPCODE_1071, OPCODE_1072, OPCODE_1073, OPCODE_1074, OPCODE_1075, OPCODE_1076, OPCODE_1077, OPCODE_1078, OPCODE_1079,
         OPCODE_1080, OPCODE_1081, OPCODE_1082, OPCODE_1083, OPCODE_1084, OPCODE_1085, OPCODE_1086, OPCODE_1087, OPCODE_1088, OPCODE_1089,
         OPCODE_1090, OPCODE_1091, OPCODE_1092, OPCODE_1093, OPCODE_1094, OPCODE_1095, OPCODE_1096, OPCODE_1097, OPCODE_1098, OPCODE_1099,
         OPCODE_1100, OPCODE_1101, OPCODE_1102, OPCODE_1103, OPCODE_1104, OPCODE_1105, OPCODE_1106, OPCODE_1107, OPCODE_1108, OPCODE_1109,
         OPCODE_1110, OPCODE_1111, OPCODE_1112, OPCODE_1113, OPCODE_1114, OPCODE_1115, OPCODE_1116, OPCODE_1117, OPCODE_1118, OPCODE_1119,
         OPCODE_1120, OPCODE_1121, OPCODE_1122, OPCODE_1123, OPCODE_1124, OPCODE_1125, OPCODE_1126, OPCODE_1127, OPCODE_1128, OPCODE_1129,
         OPCODE_1130, OPCODE_1131, OPCODE_1132, OPCODE_1133, OPCODE_1134, OPCODE_1135, OPCODE_1136, OPCODE_1137, OPCODE_1138, OPCODE_1139,
         OPCODE_1140, OPCODE_1141, OPCODE_1142, OPCODE_1143, OPCODE_1144};
   }
}
