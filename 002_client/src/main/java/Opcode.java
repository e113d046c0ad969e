/**
 * Fixed set of 1145 instances with ids 0 to 1144, each id used exactly once. Fields are declared
 * in no particular id order, but values() and allOpcodes() return them sorted by id. The
 * constructors have package access, so other classes in this package can still create instances.
 * Those instances never show up in either array, and identity comparison against the named fields
 * will not match them.
 */
public class Opcode implements Operation {
   /**
    * Declaration order is the order of static initialization. A static method that runs during
    * class initialization and reads a field declared further down sees null for it.
    */
   static Opcode OPCODE_850 = new Opcode(850);
   static Opcode OPCODE_622 = new Opcode(622);
   /**
    * Only OPCODE_0, 292, 316, 317, 905, 981, 987 and 1024 are public. Every other constant is
    * visible only inside the package, so moving one to public widens the API.
    */
   public static Opcode OPCODE_316 = new Opcode(316, true);
   public static Opcode OPCODE_905 = new Opcode(905, true);
   public static Opcode OPCODE_317 = new Opcode(317, true);
   static Opcode OPCODE_65 = new Opcode(65);
   static Opcode OPCODE_89 = new Opcode(89);
   static Opcode OPCODE_43 = new Opcode(43, true);
   static Opcode OPCODE_650 = new Opcode(650, true);
   static Opcode OPCODE_323 = new Opcode(323);
   static Opcode OPCODE_371 = new Opcode(371, true);
   static Opcode OPCODE_523 = new Opcode(523);
   static Opcode OPCODE_1051 = new Opcode(1051, true);
   static Opcode OPCODE_282 = new Opcode(282, true);
   static Opcode OPCODE_204 = new Opcode(204);
   static Opcode OPCODE_809 = new Opcode(809);
   static Opcode OPCODE_1103 = new Opcode(1103, true);
   static Opcode OPCODE_737 = new Opcode(737);
   /**
    * Passing false here gives the same result as the one-argument constructor. OPCODE_281 and
    * OPCODE_352 only spell the default out.
    */
   static Opcode OPCODE_281 = new Opcode(281, false);
   static Opcode OPCODE_352 = new Opcode(352, false);
   static Opcode OPCODE_55 = new Opcode(55, true);
   static Opcode OPCODE_457 = new Opcode(457);
   static Opcode OPCODE_654 = new Opcode(654, true);
   static Opcode OPCODE_111 = new Opcode(111);
   static Opcode OPCODE_819 = new Opcode(819, true);
   public static Opcode OPCODE_1024 = new Opcode(1024, true);
   static Opcode OPCODE_907 = new Opcode(907, true);
   static Opcode OPCODE_180 = new Opcode(180);
   static Opcode OPCODE_222 = new Opcode(222, true);
   static Opcode OPCODE_29 = new Opcode(29);
   static Opcode OPCODE_375 = new Opcode(375);
   static Opcode OPCODE_461 = new Opcode(461, true);
   static Opcode OPCODE_652 = new Opcode(652);
   static Opcode OPCODE_820 = new Opcode(820, true);
   static Opcode OPCODE_852 = new Opcode(852, true);
   static Opcode OPCODE_421 = new Opcode(421, true);
   static Opcode OPCODE_499 = new Opcode(499);
   static Opcode OPCODE_123 = new Opcode(123);
   static Opcode OPCODE_1140 = new Opcode(1140);
   static Opcode OPCODE_929 = new Opcode(929);
   static Opcode OPCODE_262 = new Opcode(262);
   static Opcode OPCODE_26 = new Opcode(26);
   static Opcode OPCODE_404 = new Opcode(404);
   static Opcode OPCODE_1070 = new Opcode(1070);
   static Opcode OPCODE_191 = new Opcode(191);
   static Opcode OPCODE_588 = new Opcode(588);
   static Opcode OPCODE_938 = new Opcode(938);
   static Opcode OPCODE_836 = new Opcode(836);
   static Opcode OPCODE_358 = new Opcode(358);
   static Opcode OPCODE_1082 = new Opcode(1082);
   static Opcode OPCODE_250 = new Opcode(250);
   static Opcode OPCODE_869 = new Opcode(869);
   static Opcode OPCODE_23 = new Opcode(23);
   static Opcode OPCODE_431 = new Opcode(431);
   static Opcode OPCODE_697 = new Opcode(697);
   static Opcode OPCODE_342 = new Opcode(342);
   static Opcode OPCODE_377 = new Opcode(377);
   static Opcode OPCODE_1015 = new Opcode(1015);
   static Opcode OPCODE_121 = new Opcode(121);
   static Opcode OPCODE_925 = new Opcode(925);
   static Opcode OPCODE_192 = new Opcode(192);
   static Opcode OPCODE_812 = new Opcode(812);
   static Opcode OPCODE_1125 = new Opcode(1125);
   static Opcode OPCODE_1011 = new Opcode(1011);
   static Opcode OPCODE_147 = new Opcode(147);
   static Opcode OPCODE_768 = new Opcode(768);
   static Opcode OPCODE_964 = new Opcode(964);
   static Opcode OPCODE_723 = new Opcode(723);
   static Opcode OPCODE_695 = new Opcode(695);
   static Opcode OPCODE_1072 = new Opcode(1072);
   static Opcode OPCODE_599 = new Opcode(599);
   static Opcode OPCODE_883 = new Opcode(883);
   static Opcode OPCODE_910 = new Opcode(910);
   static Opcode OPCODE_451 = new Opcode(451);
   static Opcode OPCODE_1000 = new Opcode(1000);
   static Opcode OPCODE_178 = new Opcode(178);
   static Opcode OPCODE_334 = new Opcode(334);
   static Opcode OPCODE_429 = new Opcode(429);
   static Opcode OPCODE_976 = new Opcode(976);
   static Opcode OPCODE_94 = new Opcode(94);
   static Opcode OPCODE_953 = new Opcode(953);
   static Opcode OPCODE_1028 = new Opcode(1028);
   static Opcode OPCODE_1008 = new Opcode(1008);
   static Opcode OPCODE_1079 = new Opcode(1079);
   static Opcode OPCODE_550 = new Opcode(550);
   static Opcode OPCODE_143 = new Opcode(143);
   static Opcode OPCODE_299 = new Opcode(299);
   static Opcode OPCODE_255 = new Opcode(255);
   static Opcode OPCODE_1094 = new Opcode(1094);
   static Opcode OPCODE_197 = new Opcode(197);
   static Opcode OPCODE_579 = new Opcode(579);
   static Opcode OPCODE_799 = new Opcode(799);
   static Opcode OPCODE_411 = new Opcode(411);
   static Opcode OPCODE_865 = new Opcode(865);
   static Opcode OPCODE_296 = new Opcode(296);
   static Opcode OPCODE_490 = new Opcode(490);
   static Opcode OPCODE_202 = new Opcode(202);
   static Opcode OPCODE_274 = new Opcode(274);
   static Opcode OPCODE_1043 = new Opcode(1043);
   static Opcode OPCODE_1060 = new Opcode(1060);
   static Opcode OPCODE_125 = new Opcode(125);
   static Opcode OPCODE_391 = new Opcode(391);
   static Opcode OPCODE_72 = new Opcode(72);
   static Opcode OPCODE_382 = new Opcode(382);
   static Opcode OPCODE_1054 = new Opcode(1054);
   static Opcode OPCODE_970 = new Opcode(970);
   static Opcode OPCODE_36 = new Opcode(36);
   static Opcode OPCODE_76 = new Opcode(76);
   static Opcode OPCODE_543 = new Opcode(543);
   static Opcode OPCODE_1141 = new Opcode(1141);
   static Opcode OPCODE_586 = new Opcode(586);
   static Opcode OPCODE_621 = new Opcode(621);
   static Opcode OPCODE_891 = new Opcode(891);
   static Opcode OPCODE_118 = new Opcode(118);
   static Opcode OPCODE_712 = new Opcode(712);
   static Opcode OPCODE_933 = new Opcode(933);
   static Opcode OPCODE_45 = new Opcode(45);
   static Opcode OPCODE_107 = new Opcode(107);
   static Opcode OPCODE_759 = new Opcode(759);
   static Opcode OPCODE_895 = new Opcode(895);
   static Opcode OPCODE_432 = new Opcode(432);
   static Opcode OPCODE_924 = new Opcode(924);
   static Opcode OPCODE_410 = new Opcode(410);
   static Opcode OPCODE_344 = new Opcode(344);
   static Opcode OPCODE_265 = new Opcode(265);
   static Opcode OPCODE_950 = new Opcode(950);
   static Opcode OPCODE_439 = new Opcode(439);
   static Opcode OPCODE_875 = new Opcode(875);
   static Opcode OPCODE_1096 = new Opcode(1096);
   static Opcode OPCODE_708 = new Opcode(708);
   static Opcode OPCODE_416 = new Opcode(416);
   static Opcode OPCODE_355 = new Opcode(355);
   static Opcode OPCODE_916 = new Opcode(916);
   static Opcode OPCODE_928 = new Opcode(928);
   static Opcode OPCODE_124 = new Opcode(124);
   static Opcode OPCODE_920 = new Opcode(920);
   static Opcode OPCODE_397 = new Opcode(397);
   static Opcode OPCODE_1121 = new Opcode(1121);
   static Opcode OPCODE_528 = new Opcode(528);
   static Opcode OPCODE_853 = new Opcode(853);
   static Opcode OPCODE_378 = new Opcode(378);
   static Opcode OPCODE_587 = new Opcode(587);
   static Opcode OPCODE_526 = new Opcode(526);
   static Opcode OPCODE_456 = new Opcode(456);
   static Opcode OPCODE_351 = new Opcode(351);
   static Opcode OPCODE_263 = new Opcode(263);
   static Opcode OPCODE_597 = new Opcode(597);
   static Opcode OPCODE_668 = new Opcode(668);
   static Opcode OPCODE_101 = new Opcode(101);
   static Opcode OPCODE_701 = new Opcode(701);
   static Opcode OPCODE_318 = new Opcode(318);
   static Opcode OPCODE_1142 = new Opcode(1142);
   static Opcode OPCODE_313 = new Opcode(313);
   static Opcode OPCODE_389 = new Opcode(389);
   static Opcode OPCODE_254 = new Opcode(254);
   static Opcode OPCODE_322 = new Opcode(322);
   static Opcode OPCODE_14 = new Opcode(14);
   static Opcode OPCODE_392 = new Opcode(392);
   static Opcode OPCODE_218 = new Opcode(218);
   static Opcode OPCODE_675 = new Opcode(675);
   static Opcode OPCODE_257 = new Opcode(257);
   static Opcode OPCODE_631 = new Opcode(631);
   static Opcode OPCODE_1068 = new Opcode(1068);
   static Opcode OPCODE_1102 = new Opcode(1102);
   static Opcode OPCODE_649 = new Opcode(649);
   static Opcode OPCODE_1057 = new Opcode(1057);
   static Opcode OPCODE_190 = new Opcode(190);
   static Opcode OPCODE_244 = new Opcode(244);
   static Opcode OPCODE_779 = new Opcode(779);
   static Opcode OPCODE_1023 = new Opcode(1023);
   static Opcode OPCODE_567 = new Opcode(567);
   static Opcode OPCODE_320 = new Opcode(320);
   static Opcode OPCODE_386 = new Opcode(386);
   static Opcode OPCODE_453 = new Opcode(453, true);
   static Opcode OPCODE_804 = new Opcode(804);
   static Opcode OPCODE_655 = new Opcode(655, true);
   static Opcode OPCODE_522 = new Opcode(522);
   static Opcode OPCODE_796 = new Opcode(796);
   static Opcode OPCODE_354 = new Opcode(354);
   static Opcode OPCODE_49 = new Opcode(49);
   static Opcode OPCODE_633 = new Opcode(633);
   static Opcode OPCODE_1055 = new Opcode(1055);
   static Opcode OPCODE_750 = new Opcode(750);
   static Opcode OPCODE_433 = new Opcode(433);
   static Opcode OPCODE_268 = new Opcode(268);
   static Opcode OPCODE_838 = new Opcode(838);
   static Opcode OPCODE_663 = new Opcode(663);
   static Opcode OPCODE_114 = new Opcode(114);
   static Opcode OPCODE_711 = new Opcode(711);
   static Opcode OPCODE_847 = new Opcode(847);
   static Opcode OPCODE_1109 = new Opcode(1109);
   static Opcode OPCODE_997 = new Opcode(997);
   static Opcode OPCODE_816 = new Opcode(816);
   static Opcode OPCODE_67 = new Opcode(67);
   static Opcode OPCODE_467 = new Opcode(467, true);
   static Opcode OPCODE_1091 = new Opcode(1091);
   static Opcode OPCODE_939 = new Opcode(939);
   static Opcode OPCODE_752 = new Opcode(752);
   static Opcode OPCODE_113 = new Opcode(113);
   static Opcode OPCODE_864 = new Opcode(864);
   public static Opcode OPCODE_0 = new Opcode(0);
   static Opcode OPCODE_270 = new Opcode(270);
   static Opcode OPCODE_1019 = new Opcode(1019);
   static Opcode OPCODE_1061 = new Opcode(1061);
   static Opcode OPCODE_748 = new Opcode(748);
   static Opcode OPCODE_58 = new Opcode(58);
   static Opcode OPCODE_1025 = new Opcode(1025);
   static Opcode OPCODE_64 = new Opcode(64);
   static Opcode OPCODE_39 = new Opcode(39);
   static Opcode OPCODE_1078 = new Opcode(1078);
   static Opcode OPCODE_210 = new Opcode(210);
   static Opcode OPCODE_789 = new Opcode(789);
   static Opcode OPCODE_975 = new Opcode(975);
   static Opcode OPCODE_848 = new Opcode(848);
   static Opcode OPCODE_481 = new Opcode(481);
   static Opcode OPCODE_1045 = new Opcode(1045);
   static Opcode OPCODE_212 = new Opcode(212, true);
   static Opcode OPCODE_718 = new Opcode(718);
   static Opcode OPCODE_280 = new Opcode(280);
   static Opcode OPCODE_710 = new Opcode(710);
   static Opcode OPCODE_406 = new Opcode(406);
   static Opcode OPCODE_1126 = new Opcode(1126);
   static Opcode OPCODE_857 = new Opcode(857);
   static Opcode OPCODE_795 = new Opcode(795);
   static Opcode OPCODE_445 = new Opcode(445);
   static Opcode OPCODE_508 = new Opcode(508, true);
   static Opcode OPCODE_936 = new Opcode(936);
   static Opcode OPCODE_385 = new Opcode(385);
   static Opcode OPCODE_400 = new Opcode(400);
   static Opcode OPCODE_683 = new Opcode(683);
   static Opcode OPCODE_109 = new Opcode(109);
   static Opcode OPCODE_153 = new Opcode(153);
   static Opcode OPCODE_946 = new Opcode(946);
   static Opcode OPCODE_284 = new Opcode(284);
   static Opcode OPCODE_41 = new Opcode(41);
   static Opcode OPCODE_673 = new Opcode(673);
   static Opcode OPCODE_698 = new Opcode(698);
   static Opcode OPCODE_747 = new Opcode(747);
   static Opcode OPCODE_644 = new Opcode(644);
   static Opcode OPCODE_483 = new Opcode(483);
   static Opcode OPCODE_278 = new Opcode(278);
   static Opcode OPCODE_1026 = new Opcode(1026);
   static Opcode OPCODE_1020 = new Opcode(1020);
   static Opcode OPCODE_687 = new Opcode(687);
   static Opcode OPCODE_721 = new Opcode(721);
   static Opcode OPCODE_1144 = new Opcode(1144);
   static Opcode OPCODE_744 = new Opcode(744);
   static Opcode OPCODE_414 = new Opcode(414);
   static Opcode OPCODE_112 = new Opcode(112);
   static Opcode OPCODE_569 = new Opcode(569);
   static Opcode OPCODE_942 = new Opcode(942);
   static Opcode OPCODE_886 = new Opcode(886);
   static Opcode OPCODE_1090 = new Opcode(1090);
   static Opcode OPCODE_37 = new Opcode(37);
   static Opcode OPCODE_589 = new Opcode(589);
   static Opcode OPCODE_200 = new Opcode(200);
   static Opcode OPCODE_304 = new Opcode(304);
   static Opcode OPCODE_726 = new Opcode(726);
   static Opcode OPCODE_740 = new Opcode(740);
   static Opcode OPCODE_1139 = new Opcode(1139);
   static Opcode OPCODE_1086 = new Opcode(1086);
   static Opcode OPCODE_413 = new Opcode(413);
   static Opcode OPCODE_428 = new Opcode(428);
   static Opcode OPCODE_603 = new Opcode(603);
   static Opcode OPCODE_183 = new Opcode(183);
   static Opcode OPCODE_757 = new Opcode(757);
   static Opcode OPCODE_465 = new Opcode(465);
   static Opcode OPCODE_754 = new Opcode(754);
   static Opcode OPCODE_449 = new Opcode(449);
   static Opcode OPCODE_617 = new Opcode(617);
   static Opcode OPCODE_142 = new Opcode(142);
   static Opcode OPCODE_243 = new Opcode(243);
   static Opcode OPCODE_993 = new Opcode(993);
   static Opcode OPCODE_511 = new Opcode(511);
   static Opcode OPCODE_1056 = new Opcode(1056);
   static Opcode OPCODE_474 = new Opcode(474);
   static Opcode OPCODE_909 = new Opcode(909);
   static Opcode OPCODE_651 = new Opcode(651);
   static Opcode OPCODE_781 = new Opcode(781);
   static Opcode OPCODE_613 = new Opcode(613);
   static Opcode OPCODE_777 = new Opcode(777);
   static Opcode OPCODE_326 = new Opcode(326);
   static Opcode OPCODE_464 = new Opcode(464);
   static Opcode OPCODE_339 = new Opcode(339);
   static Opcode OPCODE_867 = new Opcode(867);
   static Opcode OPCODE_1069 = new Opcode(1069);
   static Opcode OPCODE_193 = new Opcode(193);
   static Opcode OPCODE_625 = new Opcode(625);
   static Opcode OPCODE_717 = new Opcode(717);
   static Opcode OPCODE_286 = new Opcode(286);
   static Opcode OPCODE_584 = new Opcode(584);
   static Opcode OPCODE_961 = new Opcode(961);
   static Opcode OPCODE_98 = new Opcode(98);
   static Opcode OPCODE_234 = new Opcode(234);
   static Opcode OPCODE_1044 = new Opcode(1044);
   static Opcode OPCODE_506 = new Opcode(506);
   static Opcode OPCODE_248 = new Opcode(248);
   static Opcode OPCODE_658 = new Opcode(658);
   static Opcode OPCODE_1131 = new Opcode(1131);
   static Opcode OPCODE_369 = new Opcode(369);
   static Opcode OPCODE_97 = new Opcode(97);
   static Opcode OPCODE_314 = new Opcode(314);
   static Opcode OPCODE_626 = new Opcode(626);
   static Opcode OPCODE_1110 = new Opcode(1110);
   static Opcode OPCODE_238 = new Opcode(238);
   static Opcode OPCODE_512 = new Opcode(512);
   static Opcode OPCODE_324 = new Opcode(324);
   static Opcode OPCODE_117 = new Opcode(117);
   static Opcode OPCODE_224 = new Opcode(224);
   static Opcode OPCODE_760 = new Opcode(760);
   static Opcode OPCODE_674 = new Opcode(674);
   static Opcode OPCODE_722 = new Opcode(722);
   static Opcode OPCODE_845 = new Opcode(845);
   static Opcode OPCODE_662 = new Opcode(662);
   static Opcode OPCODE_561 = new Opcode(561);
   static Opcode OPCODE_709 = new Opcode(709);
   static Opcode OPCODE_47 = new Opcode(47);
   static Opcode OPCODE_536 = new Opcode(536);
   static Opcode OPCODE_4 = new Opcode(4);
   static Opcode OPCODE_394 = new Opcode(394);
   static Opcode OPCODE_611 = new Opcode(611);
   static Opcode OPCODE_15 = new Opcode(15);
   static Opcode OPCODE_525 = new Opcode(525);
   static Opcode OPCODE_16 = new Opcode(16);
   static Opcode OPCODE_598 = new Opcode(598);
   static Opcode OPCODE_104 = new Opcode(104);
   static Opcode OPCODE_1143 = new Opcode(1143);
   static Opcode OPCODE_1122 = new Opcode(1122);
   static Opcode OPCODE_333 = new Opcode(333);
   static Opcode OPCODE_1100 = new Opcode(1100);
   static Opcode OPCODE_1040 = new Opcode(1040);
   public static Opcode OPCODE_981 = new Opcode(981, true);
   static Opcode OPCODE_615 = new Opcode(615);
   static Opcode OPCODE_871 = new Opcode(871);
   static Opcode OPCODE_1027 = new Opcode(1027);
   static Opcode OPCODE_672 = new Opcode(672);
   static Opcode OPCODE_549 = new Opcode(549);
   static Opcode OPCODE_872 = new Opcode(872);
   static Opcode OPCODE_100 = new Opcode(100);
   static Opcode OPCODE_484 = new Opcode(484);
   static Opcode OPCODE_1067 = new Opcode(1067);
   static Opcode OPCODE_423 = new Opcode(423);
   static Opcode OPCODE_918 = new Opcode(918);
   static Opcode OPCODE_82 = new Opcode(82);
   static Opcode OPCODE_341 = new Opcode(341);
   static Opcode OPCODE_426 = new Opcode(426);
   static Opcode OPCODE_95 = new Opcode(95);
   static Opcode OPCODE_290 = new Opcode(290);
   static Opcode OPCODE_902 = new Opcode(902);
   static Opcode OPCODE_714 = new Opcode(714);
   static Opcode OPCODE_1085 = new Opcode(1085);
   static Opcode OPCODE_692 = new Opcode(692);
   static Opcode OPCODE_973 = new Opcode(973);
   static Opcode OPCODE_806 = new Opcode(806);
   static Opcode OPCODE_843 = new Opcode(843);
   static Opcode OPCODE_978 = new Opcode(978);
   static Opcode OPCODE_288 = new Opcode(288);
   static Opcode OPCODE_851 = new Opcode(851);
   static Opcode OPCODE_500 = new Opcode(500);
   static Opcode OPCODE_168 = new Opcode(168);
   static Opcode OPCODE_348 = new Opcode(348);
   static Opcode OPCODE_629 = new Opcode(629);
   static Opcode OPCODE_205 = new Opcode(205);
   static Opcode OPCODE_640 = new Opcode(640);
   static Opcode OPCODE_436 = new Opcode(436);
   static Opcode OPCODE_719 = new Opcode(719);
   static Opcode OPCODE_630 = new Opcode(630);
   static Opcode OPCODE_368 = new Opcode(368);
   static Opcode OPCODE_790 = new Opcode(790);
   static Opcode OPCODE_267 = new Opcode(267);
   static Opcode OPCODE_179 = new Opcode(179);
   static Opcode OPCODE_517 = new Opcode(517);
   static Opcode OPCODE_532 = new Opcode(532);
   static Opcode OPCODE_227 = new Opcode(227);
   static Opcode OPCODE_420 = new Opcode(420);
   static Opcode OPCODE_306 = new Opcode(306);
   static Opcode OPCODE_253 = new Opcode(253);
   static Opcode OPCODE_841 = new Opcode(841);
   static Opcode OPCODE_51 = new Opcode(51);
   static Opcode OPCODE_207 = new Opcode(207);
   static Opcode OPCODE_798 = new Opcode(798);
   static Opcode OPCODE_773 = new Opcode(773);
   static Opcode OPCODE_148 = new Opcode(148);
   static Opcode OPCODE_873 = new Opcode(873);
   static Opcode OPCODE_1106 = new Opcode(1106);
   static Opcode OPCODE_10 = new Opcode(10);
   static Opcode OPCODE_793 = new Opcode(793);
   static Opcode OPCODE_758 = new Opcode(758);
   static Opcode OPCODE_680 = new Opcode(680);
   static Opcode OPCODE_131 = new Opcode(131);
   static Opcode OPCODE_84 = new Opcode(84, true);
   static Opcode OPCODE_648 = new Opcode(648);
   static Opcode OPCODE_855 = new Opcode(855);
   static Opcode OPCODE_138 = new Opcode(138);
   static Opcode OPCODE_771 = new Opcode(771);
   static Opcode OPCODE_239 = new Opcode(239);
   static Opcode OPCODE_88 = new Opcode(88);
   static Opcode OPCODE_636 = new Opcode(636);
   static Opcode OPCODE_671 = new Opcode(671);
   static Opcode OPCODE_1053 = new Opcode(1053);
   static Opcode OPCODE_1081 = new Opcode(1081);
   static Opcode OPCODE_962 = new Opcode(962);
   static Opcode OPCODE_986 = new Opcode(986);
   static Opcode OPCODE_715 = new Opcode(715);
   static Opcode OPCODE_18 = new Opcode(18);
   static Opcode OPCODE_1022 = new Opcode(1022);
   static Opcode OPCODE_694 = new Opcode(694);
   static Opcode OPCODE_1115 = new Opcode(1115);
   static Opcode OPCODE_897 = new Opcode(897);
   static Opcode OPCODE_441 = new Opcode(441);
   static Opcode OPCODE_340 = new Opcode(340, true);
   static Opcode OPCODE_182 = new Opcode(182);
   static Opcode OPCODE_370 = new Opcode(370);
   static Opcode OPCODE_572 = new Opcode(572);
   static Opcode OPCODE_486 = new Opcode(486);
   static Opcode OPCODE_766 = new Opcode(766);
   static Opcode OPCODE_77 = new Opcode(77);
   static Opcode OPCODE_713 = new Opcode(713);
   static Opcode OPCODE_830 = new Opcode(830);
   static Opcode OPCODE_491 = new Opcode(491);
   static Opcode OPCODE_1117 = new Opcode(1117);
   static Opcode OPCODE_1105 = new Opcode(1105);
   static Opcode OPCODE_691 = new Opcode(691);
   static Opcode OPCODE_545 = new Opcode(545);
   static Opcode OPCODE_419 = new Opcode(419);
   static Opcode OPCODE_846 = new Opcode(846);
   static Opcode OPCODE_363 = new Opcode(363);
   static Opcode OPCODE_291 = new Opcode(291);
   static Opcode OPCODE_442 = new Opcode(442);
   static Opcode OPCODE_35 = new Opcode(35);
   static Opcode OPCODE_884 = new Opcode(884);
   static Opcode OPCODE_172 = new Opcode(172);
   static Opcode OPCODE_600 = new Opcode(600);
   static Opcode OPCODE_479 = new Opcode(479);
   static Opcode OPCODE_745 = new Opcode(745);
   static Opcode OPCODE_169 = new Opcode(169);
   static Opcode OPCODE_446 = new Opcode(446);
   static Opcode OPCODE_556 = new Opcode(556);
   static Opcode OPCODE_612 = new Opcode(612);
   static Opcode OPCODE_609 = new Opcode(609);
   static Opcode OPCODE_7 = new Opcode(7);
   static Opcode OPCODE_357 = new Opcode(357);
   static Opcode OPCODE_393 = new Opcode(393);
   static Opcode OPCODE_738 = new Opcode(738);
   static Opcode OPCODE_1065 = new Opcode(1065);
   static Opcode OPCODE_833 = new Opcode(833);
   static Opcode OPCODE_189 = new Opcode(189);
   static Opcode OPCODE_681 = new Opcode(681);
   static Opcode OPCODE_128 = new Opcode(128);
   static Opcode OPCODE_1132 = new Opcode(1132);
   static Opcode OPCODE_366 = new Opcode(366);
   static Opcode OPCODE_948 = new Opcode(948);
   static Opcode OPCODE_57 = new Opcode(57);
   static Opcode OPCODE_965 = new Opcode(965);
   static Opcode OPCODE_132 = new Opcode(132);
   static Opcode OPCODE_233 = new Opcode(233);
   static Opcode OPCODE_32 = new Opcode(32);
   static Opcode OPCODE_170 = new Opcode(170);
   static Opcode OPCODE_959 = new Opcode(959);
   static Opcode OPCODE_372 = new Opcode(372);
   static Opcode OPCODE_1077 = new Opcode(1077);
   static Opcode OPCODE_727 = new Opcode(727);
   static Opcode OPCODE_295 = new Opcode(295);
   static Opcode OPCODE_761 = new Opcode(761);
   static Opcode OPCODE_657 = new Opcode(657);
   static Opcode OPCODE_105 = new Opcode(105);
   static Opcode OPCODE_8 = new Opcode(8);
   static Opcode OPCODE_418 = new Opcode(418);
   static Opcode OPCODE_992 = new Opcode(992);
   static Opcode OPCODE_990 = new Opcode(990);
   static Opcode OPCODE_1104 = new Opcode(1104);
   static Opcode OPCODE_96 = new Opcode(96);
   static Opcode OPCODE_555 = new Opcode(555);
   static Opcode OPCODE_460 = new Opcode(460);
   static Opcode OPCODE_794 = new Opcode(794);
   static Opcode OPCODE_232 = new Opcode(232);
   static Opcode OPCODE_1047 = new Opcode(1047);
   static Opcode OPCODE_325 = new Opcode(325);
   static Opcode OPCODE_521 = new Opcode(521);
   static Opcode OPCODE_931 = new Opcode(931);
   static Opcode OPCODE_576 = new Opcode(576);
   static Opcode OPCODE_223 = new Opcode(223);
   static Opcode OPCODE_1113 = new Opcode(1113);
   static Opcode OPCODE_653 = new Opcode(653);
   static Opcode OPCODE_566 = new Opcode(566);
   static Opcode OPCODE_159 = new Opcode(159);
   static Opcode OPCODE_1058 = new Opcode(1058);
   static Opcode OPCODE_945 = new Opcode(945);
   static Opcode OPCODE_458 = new Opcode(458);
   static Opcode OPCODE_230 = new Opcode(230);
   static Opcode OPCODE_127 = new Opcode(127);
   static Opcode OPCODE_542 = new Opcode(542);
   static Opcode OPCODE_635 = new Opcode(635);
   static Opcode OPCODE_743 = new Opcode(743);
   static Opcode OPCODE_834 = new Opcode(834);
   static Opcode OPCODE_934 = new Opcode(934);
   static Opcode OPCODE_531 = new Opcode(531);
   static Opcode OPCODE_62 = new Opcode(62);
   static Opcode OPCODE_1016 = new Opcode(1016);
   static Opcode OPCODE_44 = new Opcode(44);
   static Opcode OPCODE_46 = new Opcode(46);
   static Opcode OPCODE_741 = new Opcode(741);
   static Opcode OPCODE_459 = new Opcode(459);
   static Opcode OPCODE_347 = new Opcode(347);
   static Opcode OPCODE_646 = new Opcode(646);
   static Opcode OPCODE_874 = new Opcode(874);
   static Opcode OPCODE_27 = new Opcode(27);
   static Opcode OPCODE_892 = new Opcode(892);
   static Opcode OPCODE_60 = new Opcode(60);
   static Opcode OPCODE_912 = new Opcode(912);
   static Opcode OPCODE_818 = new Opcode(818);
   static Opcode OPCODE_734 = new Opcode(734);
   static Opcode OPCODE_198 = new Opcode(198);
   static Opcode OPCODE_868 = new Opcode(868);
   static Opcode OPCODE_982 = new Opcode(982);
   static Opcode OPCODE_914 = new Opcode(914);
   static Opcode OPCODE_1001 = new Opcode(1001);
   static Opcode OPCODE_276 = new Opcode(276);
   static Opcode OPCODE_86 = new Opcode(86);
   static Opcode OPCODE_985 = new Opcode(985);
   static Opcode OPCODE_217 = new Opcode(217);
   static Opcode OPCODE_866 = new Opcode(866);
   static Opcode OPCODE_1114 = new Opcode(1114);
   static Opcode OPCODE_374 = new Opcode(374);
   static Opcode OPCODE_919 = new Opcode(919);
   static Opcode OPCODE_211 = new Opcode(211);
   static Opcode OPCODE_991 = new Opcode(991);
   static Opcode OPCODE_79 = new Opcode(79);
   static Opcode OPCODE_547 = new Opcode(547);
   static Opcode OPCODE_775 = new Opcode(775);
   static Opcode OPCODE_764 = new Opcode(764);
   static Opcode OPCODE_835 = new Opcode(835);
   static Opcode OPCODE_71 = new Opcode(71);
   static Opcode OPCODE_518 = new Opcode(518);
   static Opcode OPCODE_1118 = new Opcode(1118);
   static Opcode OPCODE_1124 = new Opcode(1124);
   static Opcode OPCODE_553 = new Opcode(553);
   static Opcode OPCODE_513 = new Opcode(513);
   static Opcode OPCODE_504 = new Opcode(504);
   static Opcode OPCODE_530 = new Opcode(530);
   static Opcode OPCODE_373 = new Opcode(373);
   static Opcode OPCODE_955 = new Opcode(955);
   static Opcode OPCODE_661 = new Opcode(661);
   static Opcode OPCODE_1098 = new Opcode(1098);
   static Opcode OPCODE_551 = new Opcode(551);
   static Opcode OPCODE_102 = new Opcode(102);
   static Opcode OPCODE_921 = new Opcode(921);
   static Opcode OPCODE_634 = new Opcode(634);
   static Opcode OPCODE_17 = new Opcode(17);
   public static Opcode OPCODE_987 = new Opcode(987, true);
   static Opcode OPCODE_1135 = new Opcode(1135);
   static Opcode OPCODE_983 = new Opcode(983);
   static Opcode OPCODE_829 = new Opcode(829);
   static Opcode OPCODE_878 = new Opcode(878);
   static Opcode OPCODE_110 = new Opcode(110);
   static Opcode OPCODE_28 = new Opcode(28);
   static Opcode OPCODE_568 = new Opcode(568);
   static Opcode OPCODE_693 = new Opcode(693);
   static Opcode OPCODE_388 = new Opcode(388);
   static Opcode OPCODE_488 = new Opcode(488);
   static Opcode OPCODE_728 = new Opcode(728);
   static Opcode OPCODE_136 = new Opcode(136);
   static Opcode OPCODE_607 = new Opcode(607);
   static Opcode OPCODE_447 = new Opcode(447);
   static Opcode OPCODE_797 = new Opcode(797);
   static Opcode OPCODE_700 = new Opcode(700);
   static Opcode OPCODE_774 = new Opcode(774);
   static Opcode OPCODE_705 = new Opcode(705);
   static Opcode OPCODE_1009 = new Opcode(1009);
   static Opcode OPCODE_534 = new Opcode(534);
   static Opcode OPCODE_890 = new Opcode(890);
   static Opcode OPCODE_409 = new Opcode(409);
   static Opcode OPCODE_689 = new Opcode(689);
   static Opcode OPCODE_557 = new Opcode(557);
   static Opcode OPCODE_87 = new Opcode(87);
   static Opcode OPCODE_103 = new Opcode(103);
   static Opcode OPCODE_208 = new Opcode(208);
   static Opcode OPCODE_1014 = new Opcode(1014);
   static Opcode OPCODE_93 = new Opcode(93);
   static Opcode OPCODE_301 = new Opcode(301);
   static Opcode OPCODE_605 = new Opcode(605);
   static Opcode OPCODE_177 = new Opcode(177);
   static Opcode OPCODE_236 = new Opcode(236);
   static Opcode OPCODE_623 = new Opcode(623);
   static Opcode OPCODE_140 = new Opcode(140);
   static Opcode OPCODE_1038 = new Opcode(1038);
   static Opcode OPCODE_149 = new Opcode(149);
   static Opcode OPCODE_904 = new Opcode(904);
   static Opcode OPCODE_1111 = new Opcode(1111);
   static Opcode OPCODE_1052 = new Opcode(1052);
   static Opcode OPCODE_328 = new Opcode(328);
   static Opcode OPCODE_480 = new Opcode(480);
   static Opcode OPCODE_273 = new Opcode(273);
   static Opcode OPCODE_753 = new Opcode(753);
   static Opcode OPCODE_540 = new Opcode(540);
   static Opcode OPCODE_707 = new Opcode(707);
   public static Opcode OPCODE_292 = new Opcode(292, true);
   static Opcode OPCODE_81 = new Opcode(81);
   static Opcode OPCODE_402 = new Opcode(402);
   static Opcode OPCODE_343 = new Opcode(343);
   static Opcode OPCODE_1120 = new Opcode(1120);
   static Opcode OPCODE_524 = new Opcode(524);
   static Opcode OPCODE_1083 = new Opcode(1083);
   static Opcode OPCODE_706 = new Opcode(706);
   static Opcode OPCODE_1107 = new Opcode(1107);
   static Opcode OPCODE_415 = new Opcode(415);
   static Opcode OPCODE_821 = new Opcode(821);
   static Opcode OPCODE_1137 = new Opcode(1137);
   static Opcode OPCODE_487 = new Opcode(487);
   static Opcode OPCODE_435 = new Opcode(435);
   static Opcode OPCODE_74 = new Opcode(74);
   static Opcode OPCODE_1095 = new Opcode(1095);
   static Opcode OPCODE_350 = new Opcode(350);
   static Opcode OPCODE_732 = new Opcode(732);
   static Opcode OPCODE_814 = new Opcode(814);
   static Opcode OPCODE_749 = new Opcode(749);
   static Opcode OPCODE_133 = new Opcode(133);
   static Opcode OPCODE_135 = new Opcode(135);
   static Opcode OPCODE_68 = new Opcode(68);
   static Opcode OPCODE_762 = new Opcode(762);
   static Opcode OPCODE_619 = new Opcode(619);
   static Opcode OPCODE_885 = new Opcode(885);
   static Opcode OPCODE_163 = new Opcode(163);
   static Opcode OPCODE_792 = new Opcode(792);
   static Opcode OPCODE_502 = new Opcode(502);
   static Opcode OPCODE_778 = new Opcode(778);
   static Opcode OPCODE_1129 = new Opcode(1129);
   static Opcode OPCODE_565 = new Opcode(565);
   static Opcode OPCODE_894 = new Opcode(894);
   static Opcode OPCODE_1010 = new Opcode(1010);
   static Opcode OPCODE_92 = new Opcode(92);
   static Opcode OPCODE_115 = new Opcode(115);
   static Opcode OPCODE_801 = new Opcode(801);
   static Opcode OPCODE_477 = new Opcode(477);
   static Opcode OPCODE_800 = new Opcode(800);
   static Opcode OPCODE_901 = new Opcode(901);
   static Opcode OPCODE_1018 = new Opcode(1018);
   static Opcode OPCODE_899 = new Opcode(899);
   static Opcode OPCODE_755 = new Opcode(755);
   static Opcode OPCODE_335 = new Opcode(335);
   static Opcode OPCODE_472 = new Opcode(472);
   static Opcode OPCODE_438 = new Opcode(438);
   static Opcode OPCODE_379 = new Opcode(379);
   static Opcode OPCODE_832 = new Opcode(832);
   static Opcode OPCODE_19 = new Opcode(19);
   static Opcode OPCODE_602 = new Opcode(602);
   static Opcode OPCODE_844 = new Opcode(844);
   static Opcode OPCODE_593 = new Opcode(593);
   static Opcode OPCODE_827 = new Opcode(827);
   static Opcode OPCODE_742 = new Opcode(742);
   static Opcode OPCODE_119 = new Opcode(119);
   static Opcode OPCODE_573 = new Opcode(573);
   static Opcode OPCODE_249 = new Opcode(249);
   static Opcode OPCODE_979 = new Opcode(979);
   static Opcode OPCODE_1017 = new Opcode(1017);
   static Opcode OPCODE_398 = new Opcode(398);
   static Opcode OPCODE_765 = new Opcode(765);
   static Opcode OPCODE_677 = new Opcode(677);
   static Opcode OPCODE_13 = new Opcode(13);
   static Opcode OPCODE_20 = new Opcode(20);
   static Opcode OPCODE_450 = new Opcode(450);
   static Opcode OPCODE_670 = new Opcode(670);
   static Opcode OPCODE_85 = new Opcode(85);
   static Opcode OPCODE_229 = new Opcode(229);
   static Opcode OPCODE_1123 = new Opcode(1123);
   static Opcode OPCODE_1035 = new Opcode(1035);
   static Opcode OPCODE_155 = new Opcode(155);
   static Opcode OPCODE_331 = new Opcode(331);
   static Opcode OPCODE_34 = new Opcode(34);
   static Opcode OPCODE_903 = new Opcode(903);
   static Opcode OPCODE_80 = new Opcode(80);
   static Opcode OPCODE_729 = new Opcode(729);
   static Opcode OPCODE_614 = new Opcode(614);
   static Opcode OPCODE_840 = new Opcode(840);
   static Opcode OPCODE_590 = new Opcode(590);
   static Opcode OPCODE_823 = new Opcode(823);
   static Opcode OPCODE_839 = new Opcode(839);
   static Opcode OPCODE_824 = new Opcode(824);
   static Opcode OPCODE_751 = new Opcode(751);
   static Opcode OPCODE_956 = new Opcode(956);
   static Opcode OPCODE_861 = new Opcode(861);
   static Opcode OPCODE_2 = new Opcode(2);
   static Opcode OPCODE_808 = new Opcode(808);
   static Opcode OPCODE_988 = new Opcode(988);
   static Opcode OPCODE_91 = new Opcode(91);
   static Opcode OPCODE_259 = new Opcode(259);
   static Opcode OPCODE_582 = new Opcode(582);
   static Opcode OPCODE_424 = new Opcode(424);
   static Opcode OPCODE_376 = new Opcode(376);
   static Opcode OPCODE_554 = new Opcode(554);
   static Opcode OPCODE_260 = new Opcode(260);
   static Opcode OPCODE_679 = new Opcode(679);
   static Opcode OPCODE_134 = new Opcode(134);
   static Opcode OPCODE_667 = new Opcode(667);
   static Opcode OPCODE_1087 = new Opcode(1087);
   static Opcode OPCODE_152 = new Opcode(152);
   static Opcode OPCODE_739 = new Opcode(739);
   static Opcode OPCODE_195 = new Opcode(195);
   static Opcode OPCODE_3 = new Opcode(3);
   static Opcode OPCODE_364 = new Opcode(364);
   static Opcode OPCODE_158 = new Opcode(158);
   static Opcode OPCODE_859 = new Opcode(859);
   static Opcode OPCODE_787 = new Opcode(787);
   static Opcode OPCODE_338 = new Opcode(338);
   static Opcode OPCODE_968 = new Opcode(968);
   static Opcode OPCODE_471 = new Opcode(471);
   static Opcode OPCODE_505 = new Opcode(505);
   static Opcode OPCODE_1050 = new Opcode(1050);
   static Opcode OPCODE_763 = new Opcode(763);
   static Opcode OPCODE_967 = new Opcode(967);
   static Opcode OPCODE_1036 = new Opcode(1036);
   static Opcode OPCODE_226 = new Opcode(226);
   static Opcode OPCODE_1005 = new Opcode(1005);
   static Opcode OPCODE_969 = new Opcode(969);
   static Opcode OPCODE_330 = new Opcode(330);
   static Opcode OPCODE_1092 = new Opcode(1092);
   static Opcode OPCODE_61 = new Opcode(61);
   static Opcode OPCODE_1002 = new Opcode(1002);
   static Opcode OPCODE_73 = new Opcode(73);
   static Opcode OPCODE_361 = new Opcode(361);
   static Opcode OPCODE_162 = new Opcode(162);
   static Opcode OPCODE_1066 = new Opcode(1066);
   static Opcode OPCODE_725 = new Opcode(725);
   static Opcode OPCODE_186 = new Opcode(186);
   static Opcode OPCODE_448 = new Opcode(448);
   static Opcode OPCODE_11 = new Opcode(11);
   static Opcode OPCODE_25 = new Opcode(25);
   static Opcode OPCODE_837 = new Opcode(837);
   static Opcode OPCODE_150 = new Opcode(150);
   static Opcode OPCODE_1089 = new Opcode(1089);
   static Opcode OPCODE_83 = new Opcode(83);
   static Opcode OPCODE_30 = new Opcode(30);
   static Opcode OPCODE_591 = new Opcode(591);
   static Opcode OPCODE_5 = new Opcode(5);
   static Opcode OPCODE_699 = new Opcode(699);
   static Opcode OPCODE_785 = new Opcode(785);
   static Opcode OPCODE_476 = new Opcode(476);
   static Opcode OPCODE_896 = new Opcode(896);
   static Opcode OPCODE_201 = new Opcode(201);
   static Opcode OPCODE_527 = new Opcode(527);
   static Opcode OPCODE_1130 = new Opcode(1130);
   static Opcode OPCODE_659 = new Opcode(659);
   static Opcode OPCODE_995 = new Opcode(995);
   static Opcode OPCODE_930 = new Opcode(930);
   static Opcode OPCODE_944 = new Opcode(944);
   static Opcode OPCODE_473 = new Opcode(473);
   static Opcode OPCODE_638 = new Opcode(638);
   static Opcode OPCODE_1007 = new Opcode(1007);
   static Opcode OPCODE_828 = new Opcode(828);
   static Opcode OPCODE_144 = new Opcode(144);
   static Opcode OPCODE_563 = new Opcode(563);
   static Opcode OPCODE_164 = new Opcode(164);
   static Opcode OPCODE_594 = new Opcode(594);
   static Opcode OPCODE_221 = new Opcode(221);
   static Opcode OPCODE_996 = new Opcode(996);
   static Opcode OPCODE_592 = new Opcode(592);
   static Opcode OPCODE_1073 = new Opcode(1073);
   static Opcode OPCODE_349 = new Opcode(349);
   static Opcode OPCODE_647 = new Opcode(647);
   static Opcode OPCODE_151 = new Opcode(151);
   static Opcode OPCODE_1133 = new Opcode(1133);
   static Opcode OPCODE_1064 = new Opcode(1064);
   static Opcode OPCODE_307 = new Opcode(307);
   static Opcode OPCODE_831 = new Opcode(831);
   static Opcode OPCODE_173 = new Opcode(173);
   static Opcode OPCODE_537 = new Opcode(537);
   static Opcode OPCODE_782 = new Opcode(782);
   static Opcode OPCODE_596 = new Opcode(596);
   static Opcode OPCODE_422 = new Opcode(422);
   static Opcode OPCODE_688 = new Opcode(688);
   static Opcode OPCODE_519 = new Opcode(519);
   static Opcode OPCODE_31 = new Opcode(31);
   static Opcode OPCODE_475 = new Opcode(475);
   static Opcode OPCODE_876 = new Opcode(876);
   static Opcode OPCODE_932 = new Opcode(932);
   static Opcode OPCODE_957 = new Opcode(957);
   static Opcode OPCODE_24 = new Opcode(24);
   static Opcode OPCODE_425 = new Opcode(425);
   static Opcode OPCODE_130 = new Opcode(130);
   static Opcode OPCODE_485 = new Opcode(485);
   static Opcode OPCODE_666 = new Opcode(666);
   static Opcode OPCODE_571 = new Opcode(571);
   static Opcode OPCODE_731 = new Opcode(731);
   static Opcode OPCODE_660 = new Opcode(660);
   static Opcode OPCODE_171 = new Opcode(171);
   static Opcode OPCODE_427 = new Opcode(427);
   static Opcode OPCODE_22 = new Opcode(22);
   static Opcode OPCODE_772 = new Opcode(772);
   static Opcode OPCODE_1108 = new Opcode(1108);
   static Opcode OPCODE_337 = new Opcode(337);
   static Opcode OPCODE_1136 = new Opcode(1136);
   static Opcode OPCODE_951 = new Opcode(951);
   static Opcode OPCODE_258 = new Opcode(258);
   static Opcode OPCODE_1076 = new Opcode(1076);
   static Opcode OPCODE_943 = new Opcode(943);
   static Opcode OPCODE_145 = new Opcode(145);
   static Opcode OPCODE_1034 = new Opcode(1034);
   static Opcode OPCODE_645 = new Opcode(645);
   static Opcode OPCODE_849 = new Opcode(849);
   static Opcode OPCODE_99 = new Opcode(99);
   static Opcode OPCODE_407 = new Opcode(407);
   static Opcode OPCODE_293 = new Opcode(293, true);
   static Opcode OPCODE_949 = new Opcode(949);
   static Opcode OPCODE_443 = new Opcode(443);
   static Opcode OPCODE_1048 = new Opcode(1048);
   static Opcode OPCODE_546 = new Opcode(546);
   static Opcode OPCODE_574 = new Opcode(574, true);
   static Opcode OPCODE_300 = new Opcode(300);
   static Opcode OPCODE_1063 = new Opcode(1063);
   static Opcode OPCODE_1 = new Opcode(1, true);
   static Opcode OPCODE_1088 = new Opcode(1088);
   static Opcode OPCODE_898 = new Opcode(898);
   static Opcode OPCODE_242 = new Opcode(242);
   static Opcode OPCODE_188 = new Opcode(188);
   static Opcode OPCODE_329 = new Opcode(329);
   static Opcode OPCODE_783 = new Opcode(783);
   static Opcode OPCODE_199 = new Opcode(199);
   static Opcode OPCODE_560 = new Opcode(560);
   static Opcode OPCODE_935 = new Opcode(935);
   static Opcode OPCODE_1031 = new Opcode(1031);
   static Opcode OPCODE_213 = new Opcode(213);
   static Opcode OPCODE_434 = new Opcode(434);
   static Opcode OPCODE_735 = new Opcode(735);
   static Opcode OPCODE_380 = new Opcode(380);
   static Opcode OPCODE_1101 = new Opcode(1101);
   static Opcode OPCODE_395 = new Opcode(395);
   static Opcode OPCODE_455 = new Opcode(455);
   static Opcode OPCODE_285 = new Opcode(285);
   static Opcode OPCODE_468 = new Opcode(468);
   static Opcode OPCODE_780 = new Opcode(780);
   static Opcode OPCODE_1049 = new Opcode(1049);
   static Opcode OPCODE_664 = new Opcode(664);
   static Opcode OPCODE_50 = new Opcode(50);
   static Opcode OPCODE_908 = new Opcode(908);
   static Opcode OPCODE_176 = new Opcode(176);
   static Opcode OPCODE_493 = new Opcode(493);
   static Opcode OPCODE_1046 = new Opcode(1046);
   static Opcode OPCODE_1080 = new Opcode(1080);
   static Opcode OPCODE_958 = new Opcode(958);
   static Opcode OPCODE_444 = new Opcode(444);
   static Opcode OPCODE_116 = new Opcode(116);
   static Opcode OPCODE_984 = new Opcode(984);
   static Opcode OPCODE_842 = new Opcode(842);
   static Opcode OPCODE_336 = new Opcode(336);
   static Opcode OPCODE_272 = new Opcode(272);
   static Opcode OPCODE_492 = new Opcode(492);
   static Opcode OPCODE_346 = new Opcode(346);
   static Opcode OPCODE_42 = new Opcode(42);
   static Opcode OPCODE_412 = new Opcode(412, true);
   static Opcode OPCODE_1127 = new Opcode(1127);
   static Opcode OPCODE_454 = new Opcode(454);
   static Opcode OPCODE_470 = new Opcode(470);
   static Opcode OPCODE_345 = new Opcode(345);
   static Opcode OPCODE_1097 = new Opcode(1097);
   static Opcode OPCODE_854 = new Opcode(854);
   static Opcode OPCODE_989 = new Opcode(989);
   static Opcode OPCODE_247 = new Opcode(247);
   static Opcode OPCODE_1003 = new Opcode(1003);
   static Opcode OPCODE_570 = new Opcode(570);
   static Opcode OPCODE_733 = new Opcode(733);
   static Opcode OPCODE_165 = new Opcode(165);
   static Opcode OPCODE_219 = new Opcode(219);
   static Opcode OPCODE_998 = new Opcode(998);
   static Opcode OPCODE_1041 = new Opcode(1041);
   static Opcode OPCODE_225 = new Opcode(225);
   static Opcode OPCODE_803 = new Opcode(803, true);
   static Opcode OPCODE_482 = new Opcode(482);
   static Opcode OPCODE_66 = new Opcode(66);
   static Opcode OPCODE_469 = new Opcode(469);
   static Opcode OPCODE_308 = new Opcode(308);
   static Opcode OPCODE_166 = new Opcode(166);
   static Opcode OPCODE_279 = new Opcode(279);
   static Opcode OPCODE_685 = new Opcode(685);
   static Opcode OPCODE_1062 = new Opcode(1062);
   static Opcode OPCODE_1119 = new Opcode(1119);
   static Opcode OPCODE_271 = new Opcode(271);
   static Opcode OPCODE_784 = new Opcode(784);
   static Opcode OPCODE_302 = new Opcode(302);
   static Opcode OPCODE_311 = new Opcode(311);
   static Opcode OPCODE_632 = new Opcode(632);
   static Opcode OPCODE_963 = new Opcode(963);
   static Opcode OPCODE_231 = new Opcode(231);
   static Opcode OPCODE_174 = new Opcode(174);
   static Opcode OPCODE_575 = new Opcode(575);
   static Opcode OPCODE_1112 = new Opcode(1112);
   static Opcode OPCODE_181 = new Opcode(181);
   static Opcode OPCODE_767 = new Opcode(767);
   static Opcode OPCODE_54 = new Opcode(54);
   static Opcode OPCODE_595 = new Opcode(595);
   static Opcode OPCODE_940 = new Opcode(940);
   static Opcode OPCODE_214 = new Opcode(214);
   static Opcode OPCODE_684 = new Opcode(684);
   static Opcode OPCODE_220 = new Opcode(220);
   static Opcode OPCODE_1032 = new Opcode(1032);
   static Opcode OPCODE_577 = new Opcode(577);
   static Opcode OPCODE_564 = new Opcode(564);
   static Opcode OPCODE_578 = new Opcode(578);
   static Opcode OPCODE_90 = new Opcode(90);
   static Opcode OPCODE_498 = new Opcode(498);
   static Opcode OPCODE_106 = new Opcode(106);
   static Opcode OPCODE_665 = new Opcode(665);
   static Opcode OPCODE_817 = new Opcode(817);
   static Opcode OPCODE_175 = new Opcode(175);
   static Opcode OPCODE_390 = new Opcode(390);
   static Opcode OPCODE_277 = new Opcode(277);
   static Opcode OPCODE_1075 = new Opcode(1075);
   static Opcode OPCODE_494 = new Opcode(494);
   static Opcode OPCODE_310 = new Opcode(310);
   static Opcode OPCODE_59 = new Opcode(59);
   static Opcode OPCODE_1029 = new Opcode(1029);
   static Opcode OPCODE_893 = new Opcode(893);
   static Opcode OPCODE_503 = new Opcode(503);
   static Opcode OPCODE_452 = new Opcode(452);
   static Opcode OPCODE_245 = new Opcode(245);
   static Opcode OPCODE_141 = new Opcode(141);
   static Opcode OPCODE_48 = new Opcode(48);
   static Opcode OPCODE_704 = new Opcode(704);
   static Opcode OPCODE_1042 = new Opcode(1042);
   static Opcode OPCODE_367 = new Opcode(367);
   static Opcode OPCODE_535 = new Opcode(535);
   static Opcode OPCODE_405 = new Opcode(405);
   static Opcode OPCODE_275 = new Opcode(275);
   static Opcode OPCODE_643 = new Opcode(643);
   static Opcode OPCODE_676 = new Opcode(676);
   static Opcode OPCODE_637 = new Opcode(637);
   static Opcode OPCODE_1128 = new Opcode(1128);
   static Opcode OPCODE_813 = new Opcode(813);
   static Opcode OPCODE_309 = new Opcode(309);
   static Opcode OPCODE_240 = new Opcode(240);
   static Opcode OPCODE_974 = new Opcode(974);
   static Opcode OPCODE_194 = new Opcode(194);
   static Opcode OPCODE_1039 = new Opcode(1039);
   static Opcode OPCODE_327 = new Opcode(327);
   static Opcode OPCODE_682 = new Opcode(682);
   static Opcode OPCODE_319 = new Opcode(319);
   static Opcode OPCODE_6 = new Opcode(6);
   static Opcode OPCODE_877 = new Opcode(877);
   static Opcode OPCODE_312 = new Opcode(312);
   static Opcode OPCODE_822 = new Opcode(822);
   static Opcode OPCODE_906 = new Opcode(906);
   static Opcode OPCODE_552 = new Opcode(552);
   static Opcode OPCODE_1021 = new Opcode(1021);
   static Opcode OPCODE_129 = new Opcode(129);
   static Opcode OPCODE_730 = new Opcode(730);
   static Opcode OPCODE_514 = new Opcode(514);
   static Opcode OPCODE_184 = new Opcode(184);
   static Opcode OPCODE_802 = new Opcode(802);
   static Opcode OPCODE_863 = new Opcode(863);
   static Opcode OPCODE_1059 = new Opcode(1059);
   static Opcode OPCODE_954 = new Opcode(954);
   static Opcode OPCODE_581 = new Opcode(581);
   static Opcode OPCODE_746 = new Opcode(746);
   static Opcode OPCODE_756 = new Opcode(756);
   static Opcode OPCODE_315 = new Opcode(315);
   static Opcode OPCODE_360 = new Opcode(360);
   static Opcode OPCODE_108 = new Opcode(108);
   static Opcode OPCODE_161 = new Opcode(161);
   static Opcode OPCODE_639 = new Opcode(639);
   static Opcode OPCODE_788 = new Opcode(788);
   static Opcode OPCODE_21 = new Opcode(21);
   static Opcode OPCODE_562 = new Opcode(562);
   static Opcode OPCODE_583 = new Opcode(583);
   static Opcode OPCODE_541 = new Opcode(541);
   static Opcode OPCODE_63 = new Opcode(63);
   static Opcode OPCODE_496 = new Opcode(496);
   static Opcode OPCODE_1138 = new Opcode(1138);
   static Opcode OPCODE_1099 = new Opcode(1099);
   static Opcode OPCODE_294 = new Opcode(294);
   static Opcode OPCODE_539 = new Opcode(539);
   static Opcode OPCODE_538 = new Opcode(538);
   static Opcode OPCODE_241 = new Opcode(241);
   static Opcode OPCODE_269 = new Opcode(269);
   static Opcode OPCODE_960 = new Opcode(960);
   static Opcode OPCODE_858 = new Opcode(858);
   static Opcode OPCODE_403 = new Opcode(403);
   static Opcode OPCODE_463 = new Opcode(463);
   static Opcode OPCODE_52 = new Opcode(52);
   static Opcode OPCODE_627 = new Opcode(627);
   static Opcode OPCODE_515 = new Opcode(515);
   static Opcode OPCODE_126 = new Opcode(126);
   static Opcode OPCODE_1084 = new Opcode(1084);
   static Opcode OPCODE_825 = new Opcode(825);
   static Opcode OPCODE_922 = new Opcode(922);
   static Opcode OPCODE_972 = new Opcode(972);
   static Opcode OPCODE_287 = new Opcode(287);
   static Opcode OPCODE_399 = new Opcode(399);
   static Opcode OPCODE_686 = new Opcode(686);
   static Opcode OPCODE_510 = new Opcode(510);
   static Opcode OPCODE_791 = new Opcode(791);
   static Opcode OPCODE_478 = new Opcode(478);
   static Opcode OPCODE_187 = new Opcode(187);
   static Opcode OPCODE_353 = new Opcode(353);
   static Opcode OPCODE_642 = new Opcode(642);
   static Opcode OPCODE_656 = new Opcode(656);
   static Opcode OPCODE_826 = new Opcode(826);
   static Opcode OPCODE_604 = new Opcode(604);
   static Opcode OPCODE_381 = new Opcode(381);
   static Opcode OPCODE_724 = new Opcode(724);
   static Opcode OPCODE_501 = new Opcode(501);
   static Opcode OPCODE_690 = new Opcode(690);
   static Opcode OPCODE_33 = new Opcode(33);
   static Opcode OPCODE_185 = new Opcode(185);
   static Opcode OPCODE_1134 = new Opcode(1134);
   static Opcode OPCODE_870 = new Opcode(870);
   static Opcode OPCODE_913 = new Opcode(913);
   static Opcode OPCODE_610 = new Opcode(610);
   static Opcode OPCODE_548 = new Opcode(548);
   static Opcode OPCODE_1093 = new Opcode(1093);
   static Opcode OPCODE_264 = new Opcode(264);
   static Opcode OPCODE_167 = new Opcode(167);
   static Opcode OPCODE_888 = new Opcode(888);
   static Opcode OPCODE_246 = new Opcode(246);
   static Opcode OPCODE_437 = new Opcode(437);
   static Opcode OPCODE_720 = new Opcode(720);
   static Opcode OPCODE_237 = new Opcode(237);
   static Opcode OPCODE_882 = new Opcode(882, true);
   static Opcode OPCODE_417 = new Opcode(417);
   static Opcode OPCODE_305 = new Opcode(305);
   static Opcode OPCODE_252 = new Opcode(252);
   static Opcode OPCODE_696 = new Opcode(696);
   static Opcode OPCODE_616 = new Opcode(616);
   static Opcode OPCODE_1012 = new Opcode(1012);
   static Opcode OPCODE_69 = new Opcode(69);
   static Opcode OPCODE_810 = new Opcode(810);
   static Opcode OPCODE_266 = new Opcode(266);
   static Opcode OPCODE_298 = new Opcode(298);
   static Opcode OPCODE_1006 = new Opcode(1006);
   static Opcode OPCODE_856 = new Opcode(856);
   static Opcode OPCODE_669 = new Opcode(669);
   static Opcode OPCODE_544 = new Opcode(544);
   static Opcode OPCODE_952 = new Opcode(952);
   static Opcode OPCODE_362 = new Opcode(362);
   static Opcode OPCODE_297 = new Opcode(297);
   static Opcode OPCODE_1033 = new Opcode(1033);
   static Opcode OPCODE_776 = new Opcode(776);
   static Opcode OPCODE_359 = new Opcode(359);
   static Opcode OPCODE_678 = new Opcode(678);
   static Opcode OPCODE_1030 = new Opcode(1030);
   static Opcode OPCODE_146 = new Opcode(146);
   static Opcode OPCODE_228 = new Opcode(228);
   static Opcode OPCODE_12 = new Opcode(12);
   static Opcode OPCODE_53 = new Opcode(53);
   static Opcode OPCODE_994 = new Opcode(994);
   static Opcode OPCODE_516 = new Opcode(516);
   static Opcode OPCODE_396 = new Opcode(396);
   static Opcode OPCODE_862 = new Opcode(862);
   static Opcode OPCODE_807 = new Opcode(807);
   static Opcode OPCODE_209 = new Opcode(209);
   static Opcode OPCODE_157 = new Opcode(157);
   static Opcode OPCODE_203 = new Opcode(203);
   static Opcode OPCODE_387 = new Opcode(387);
   static Opcode OPCODE_251 = new Opcode(251);
   static Opcode OPCODE_38 = new Opcode(38);
   static Opcode OPCODE_966 = new Opcode(966);
   static Opcode OPCODE_9 = new Opcode(9);
   static Opcode OPCODE_1037 = new Opcode(1037);
   static Opcode OPCODE_495 = new Opcode(495);
   static Opcode OPCODE_489 = new Opcode(489);
   static Opcode OPCODE_980 = new Opcode(980);
   static Opcode OPCODE_1074 = new Opcode(1074);
   static Opcode OPCODE_507 = new Opcode(507);
   static Opcode OPCODE_154 = new Opcode(154);
   static Opcode OPCODE_40 = new Opcode(40);
   static Opcode OPCODE_78 = new Opcode(78);
   static Opcode OPCODE_736 = new Opcode(736);
   static Opcode OPCODE_900 = new Opcode(900);
   static Opcode OPCODE_401 = new Opcode(401);
   static Opcode OPCODE_122 = new Opcode(122);
   static Opcode OPCODE_509 = new Opcode(509);
   static Opcode OPCODE_770 = new Opcode(770);
   static Opcode OPCODE_786 = new Opcode(786);
   static Opcode OPCODE_917 = new Opcode(917);
   static Opcode OPCODE_383 = new Opcode(383);
   static Opcode OPCODE_923 = new Opcode(923);
   static Opcode OPCODE_440 = new Opcode(440);
   static Opcode OPCODE_558 = new Opcode(558);
   static Opcode OPCODE_408 = new Opcode(408);
   static Opcode OPCODE_206 = new Opcode(206);
   static Opcode OPCODE_608 = new Opcode(608);
   static Opcode OPCODE_585 = new Opcode(585);
   static Opcode OPCODE_769 = new Opcode(769);
   static Opcode OPCODE_365 = new Opcode(365);
   static Opcode OPCODE_879 = new Opcode(879);
   static Opcode OPCODE_332 = new Opcode(332);
   static Opcode OPCODE_215 = new Opcode(215);
   static Opcode OPCODE_628 = new Opcode(628);
   static Opcode OPCODE_887 = new Opcode(887);
   static Opcode OPCODE_811 = new Opcode(811);
   static Opcode OPCODE_977 = new Opcode(977);
   static Opcode OPCODE_156 = new Opcode(156);
   static Opcode OPCODE_216 = new Opcode(216);
   static Opcode OPCODE_466 = new Opcode(466);
   static Opcode OPCODE_880 = new Opcode(880);
   static Opcode OPCODE_321 = new Opcode(321);
   static Opcode OPCODE_384 = new Opcode(384);
   static Opcode OPCODE_926 = new Opcode(926);
   static Opcode OPCODE_641 = new Opcode(641);
   static Opcode OPCODE_999 = new Opcode(999);
   static Opcode OPCODE_70 = new Opcode(70);
   static Opcode OPCODE_618 = new Opcode(618);
   static Opcode OPCODE_256 = new Opcode(256);
   static Opcode OPCODE_289 = new Opcode(289);
   static Opcode OPCODE_75 = new Opcode(75);
   static Opcode OPCODE_702 = new Opcode(702);
   static Opcode OPCODE_889 = new Opcode(889);
   static Opcode OPCODE_716 = new Opcode(716);
   static Opcode OPCODE_137 = new Opcode(137);
   static Opcode OPCODE_120 = new Opcode(120);
   static Opcode OPCODE_881 = new Opcode(881);
   static Opcode OPCODE_1071 = new Opcode(1071);
   static Opcode OPCODE_624 = new Opcode(624);
   static Opcode OPCODE_529 = new Opcode(529);
   static Opcode OPCODE_815 = new Opcode(815);
   static Opcode OPCODE_462 = new Opcode(462);
   static Opcode OPCODE_283 = new Opcode(283);
   static Opcode OPCODE_261 = new Opcode(261);
   static Opcode OPCODE_1013 = new Opcode(1013);
   static Opcode OPCODE_139 = new Opcode(139);
   static Opcode OPCODE_911 = new Opcode(911);
   static Opcode OPCODE_559 = new Opcode(559);
   static Opcode OPCODE_703 = new Opcode(703);
   static Opcode OPCODE_196 = new Opcode(196);
   static Opcode OPCODE_497 = new Opcode(497);
   static Opcode OPCODE_580 = new Opcode(580);
   static Opcode OPCODE_805 = new Opcode(805);
   static Opcode OPCODE_947 = new Opcode(947);
   static Opcode OPCODE_356 = new Opcode(356);
   static Opcode OPCODE_533 = new Opcode(533);
   static Opcode OPCODE_1004 = new Opcode(1004);
   static Opcode OPCODE_160 = new Opcode(160);
   static Opcode OPCODE_620 = new Opcode(620);
   static Opcode OPCODE_520 = new Opcode(520);
   static Opcode OPCODE_860 = new Opcode(860);
   static Opcode OPCODE_303 = new Opcode(303);
   static Opcode OPCODE_1116 = new Opcode(1116);
   static Opcode OPCODE_235 = new Opcode(235);
   static Opcode OPCODE_971 = new Opcode(971);
   static Opcode OPCODE_927 = new Opcode(927);
   static Opcode OPCODE_601 = new Opcode(601);
   static Opcode OPCODE_941 = new Opcode(941);
   static Opcode OPCODE_430 = new Opcode(430);
   static Opcode OPCODE_56 = new Opcode(56);
   static Opcode OPCODE_937 = new Opcode(937);
   static Opcode OPCODE_606 = new Opcode(606);
   static Opcode OPCODE_915 = new Opcode(915);
   /**
    * Holds the id multiplied by 49813305 in 32-bit int arithmetic, not the raw id. Compare it only
    * against values scaled the same way; comparing it to a plain id will almost never match.
    */
   public int code;
   /**
    * True only for constants built with the two-argument constructor and true. The one-argument
    * constructor leaves it false.
    */
   public boolean flag;

   /**
    * Maps a value in scaled form back to one of the five ModeType3 constants, or returns null when
    * none matches. Unlike the other members of this class it does not read any Opcode field. The
    * caller must pass the value already multiplied the same way, not the plain value.
    */
   public static ModeType3 findModeType(int value, int dummy) {
      // Each test compares against -585764257 times a mode's value, computed in wrapping int
      // arithmetic. The checks run in the order THIRD, SECOND, FOURTH, FIRST, FIFTH. If two modes
      // ever produced the same product, the one tested earlier would win, so reordering these
      // branches can change the result.
      if(-585764257 * ModeType3.MODE_THIRD.value == value) {
         return ModeType3.MODE_THIRD;
      } else if(ModeType3.MODE_SECOND.value * -585764257 == value) {
         return ModeType3.MODE_SECOND;
      } else if(value == -585764257 * ModeType3.MODE_FOURTH.value) {
         return ModeType3.MODE_FOURTH;
      } else if(value == -585764257 * ModeType3.MODE_FIRST.value) {
         return ModeType3.MODE_FIRST;
      } else {
         // Any value that matches none of the five products falls through to null. Callers have to
         // handle null rather than assume a mode is always found.
         return value == ModeType3.MODE_FIFTH.value * -585764257?ModeType3.MODE_FIFTH:null;
      }
   }

   /**
    * Picks the active cursor when useActiveCursor is set and the fallback cursor otherwise, then
    * runs the loader with that cursor's callbackTarget and lookup. A null cursor on the chosen
    * side throws NullPointerException before the loader is reached.
    */
   static final void runPending(ScriptState state, int dummy) {
      // The flag is read once here, so both cursor fields passed below come from the same cursor
      // even if the flag changes during the call.
      ScriptCursor cursor = state.useActiveCursor?state.activeCursor:state.fallbackCursor;
      ConfigLoader.runLoader(cursor.callbackTarget, cursor.lookup, state, -1832129425);
   }

   /**
    * Writes 1 into the int stack when a session is present and 0 when it is absent. In both
    * branches the stored stack pointer is adjusted the same way before the write.
    */
   static final void pushClassEntry(ScriptState state, int dummy) {
      // With no session, currentSession and the CLIENT_FLAGS property are left exactly as they
      // were. A stale session or stale flags from an earlier run stay visible to later reads of
      // the state.
      if(SessionHolder.session != null) {
         // Adjusts the stored pointer by -907097457 first, then writes at index (new stored value
         // * 699208815) - 1. The pointer is kept in scaled form, so it must always be changed by
         // this constant and read through this multiplier. Using plain increments or a different
         // factor puts writes at unrelated indexes.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
         // Assigned before the flags are read so that the CLIENT_FLAGS entry belongs to the
         // session this call just recorded. If the order were swapped, the put could be left
         // paired with a different currentSession.
         state.currentSession = SessionHolder.session;
         state.properties.put(DataType.CLIENT_FLAGS, ClientFlags.getFlags(state.currentSession, -1979642939));
      } else {
         // Uses the same pointer adjustment as the other branch. The stack position advances
         // identically whether or not a session exists, and only the stored value differs.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }

   }

   /**
    * Stores the result of valueStack.getValue into the int stack. It uses the same scaled pointer
    * adjustment and index formula as pushClassEntry, so the two must stay in step.
    */
   static final void pushMethodResult(ScriptState state, int dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.valueStack.getValue(-605648290);
   }

   /**
    * Uses the same cursor choice as runPending: the active cursor when useActiveCursor is set, the
    * fallback otherwise. Only the callbackTarget of that cursor is passed on.
    */
   static final void runCallback(ScriptState state, byte dummy) {
      CallbackRunner.execute((state.useActiveCursor?state.activeCursor:state.fallbackCursor).callbackTarget, state, -2141239066);
   }

   /**
    * Looks up a cache by cacheId, casts it to EntryCache and fetches entryId from it. If the
    * lookup yields null, the getEntry call throws NullPointerException. If it yields an object of
    * another type, the cast throws ClassCastException. Neither case is caught here.
    */
   public static CacheEntry lookupEntry(int cacheId, int entryId, byte dummy) {
      return ((EntryCache)SceneObjectCache.caches.get(cacheId)).getEntry(entryId, -668594790);
   }

   /**
    * One-argument form. It always sets flag to false.
    */
   Opcode(int id) {
      this(id, false);
   }

   /**
    * The id is stored scaled and the flag as given. No range check is made, so negative or
    * duplicate ids are accepted without error.
    */
   Opcode(int id, boolean flag) {
      // Wrapping int multiplication. For example, id 1 gives 49813305, id 2 gives 99626610 and id
      // 43 gives 2141972115. Id 44 gives 2191785420, which exceeds Integer.MAX_VALUE and wraps to
      // -2103181876. Stored codes are therefore not ordered by id and can be negative.
      this.code = id * 49813305;
      this.flag = flag;
   }

   /**
    * Builds a new 1145-element array on every call, with the element at index i being the constant
    * built with id i. Callers may modify the returned array without affecting other callers, but
    * each call allocates, so cache the array where it is used in a loop.
    */
   public static Opcode[] values() {
      // The fields are not final, so this reads whatever each field holds at call time.
      // Reassigning a field elsewhere changes what later calls return.
      return new Opcode[]{OPCODE_0, OPCODE_1, OPCODE_2, OPCODE_3, OPCODE_4, OPCODE_5, OPCODE_6, OPCODE_7, OPCODE_8, OPCODE_9,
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
    * Returns the same 1145 constants in the same id order as values(), also as a new array on each
    * call. Keep the two lists identical when a constant is added or removed, and keep the index
    * equal to the id.
    */
   public static Opcode[] allOpcodes() {
      // This list must end at the highest id and contain every constant exactly once. A gap or a
      // repeat would break the rule that the index equals the id.
      return new Opcode[]{OPCODE_0, OPCODE_1, OPCODE_2, OPCODE_3, OPCODE_4, OPCODE_5, OPCODE_6, OPCODE_7, OPCODE_8, OPCODE_9,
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
