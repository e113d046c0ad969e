public class ClientScriptOps {
	int slotA;
	int slotB;

	/**
	 * Creates an instance whose slotA and slotB keep Java's default value 0; every method in the
	 * class is static, so none of them needs an instance to run.
	 */
	ClientScriptOps() {
	}

	/**
	 * Each call builds a new array whose order is the order listed, so a caller may reorder or
	 * overwrite its copy without affecting other callers. The Opcode elements themselves are
	 * shared.
	 */
	public static InstructionOpcode[] getAllOpcodes(int force) {
		// The array holds 1145 entries, OPCODE_0 through OPCODE_1144 in ascending order, so the
		// element at index k is OPCODE_k, for example index 0 holds OPCODE_0 and index 1144 holds
		// OPCODE_1144. Code that picks an opcode by its position in this array depends on that
		// order, so inserting a constant in the middle of the list would shift every later index
		// by one and change which opcode each position gives.
		return new InstructionOpcode[] { InstructionOpcode.OPCODE_0, InstructionOpcode.OPCODE_1,
				InstructionOpcode.OPCODE_2, InstructionOpcode.OPCODE_3,
				InstructionOpcode.OPCODE_4, InstructionOpcode.OPCODE_5,
				InstructionOpcode.OPCODE_6, InstructionOpcode.OPCODE_7,
				InstructionOpcode.OPCODE_8, InstructionOpcode.OPCODE_9,
				InstructionOpcode.OPCODE_10, InstructionOpcode.OPCODE_11,
				InstructionOpcode.OPCODE_12, InstructionOpcode.OPCODE_13,
				InstructionOpcode.OPCODE_14, InstructionOpcode.OPCODE_15,
				InstructionOpcode.OPCODE_16, InstructionOpcode.OPCODE_17,
				InstructionOpcode.OPCODE_18, InstructionOpcode.OPCODE_19,
				InstructionOpcode.OPCODE_20, InstructionOpcode.OPCODE_21,
				InstructionOpcode.OPCODE_22, InstructionOpcode.OPCODE_23,
				InstructionOpcode.OPCODE_24, InstructionOpcode.OPCODE_25,
				InstructionOpcode.OPCODE_26, InstructionOpcode.OPCODE_27,
				InstructionOpcode.OPCODE_28, InstructionOpcode.OPCODE_29,
				InstructionOpcode.OPCODE_30, InstructionOpcode.OPCODE_31,
				InstructionOpcode.OPCODE_32, InstructionOpcode.OPCODE_33,
				InstructionOpcode.OPCODE_34, InstructionOpcode.OPCODE_35,
				InstructionOpcode.OPCODE_36, InstructionOpcode.OPCODE_37,
				InstructionOpcode.OPCODE_38, InstructionOpcode.OPCODE_39,
				InstructionOpcode.OPCODE_40, InstructionOpcode.OPCODE_41,
				InstructionOpcode.OPCODE_42, InstructionOpcode.OPCODE_43,
				InstructionOpcode.OPCODE_44, InstructionOpcode.OPCODE_45,
				InstructionOpcode.OPCODE_46, InstructionOpcode.OPCODE_47,
				InstructionOpcode.OPCODE_48, InstructionOpcode.OPCODE_49,
				InstructionOpcode.OPCODE_50, InstructionOpcode.OPCODE_51,
				InstructionOpcode.OPCODE_52, InstructionOpcode.OPCODE_53,
				InstructionOpcode.OPCODE_54, InstructionOpcode.OPCODE_55,
				InstructionOpcode.OPCODE_56, InstructionOpcode.OPCODE_57,
				InstructionOpcode.OPCODE_58, InstructionOpcode.OPCODE_59,
				InstructionOpcode.OPCODE_60, InstructionOpcode.OPCODE_61,
				InstructionOpcode.OPCODE_62, InstructionOpcode.OPCODE_63,
				InstructionOpcode.OPCODE_64, InstructionOpcode.OPCODE_65,
				InstructionOpcode.OPCODE_66, InstructionOpcode.OPCODE_67,
				InstructionOpcode.OPCODE_68, InstructionOpcode.OPCODE_69,
				InstructionOpcode.OPCODE_70, InstructionOpcode.OPCODE_71,
				InstructionOpcode.OPCODE_72, InstructionOpcode.OPCODE_73,
				InstructionOpcode.OPCODE_74, InstructionOpcode.OPCODE_75,
				InstructionOpcode.OPCODE_76, InstructionOpcode.OPCODE_77,
				InstructionOpcode.OPCODE_78, InstructionOpcode.OPCODE_79,
				InstructionOpcode.OPCODE_80, InstructionOpcode.OPCODE_81,
				InstructionOpcode.OPCODE_82, InstructionOpcode.OPCODE_83,
				InstructionOpcode.OPCODE_84, InstructionOpcode.OPCODE_85,
				InstructionOpcode.OPCODE_86, InstructionOpcode.OPCODE_87,
				InstructionOpcode.OPCODE_88, InstructionOpcode.OPCODE_89,
				InstructionOpcode.OPCODE_90, InstructionOpcode.OPCODE_91,
				InstructionOpcode.OPCODE_92, InstructionOpcode.OPCODE_93,
				InstructionOpcode.OPCODE_94, InstructionOpcode.OPCODE_95,
				InstructionOpcode.OPCODE_96, InstructionOpcode.OPCODE_97,
				InstructionOpcode.OPCODE_98, InstructionOpcode.OPCODE_99,
				InstructionOpcode.OPCODE_100, InstructionOpcode.OPCODE_101,
				InstructionOpcode.OPCODE_102, InstructionOpcode.OPCODE_103,
				InstructionOpcode.OPCODE_104, InstructionOpcode.OPCODE_105,
				InstructionOpcode.OPCODE_106, InstructionOpcode.OPCODE_107,
				InstructionOpcode.OPCODE_108, InstructionOpcode.OPCODE_109,
				InstructionOpcode.OPCODE_110, InstructionOpcode.OPCODE_111,
				InstructionOpcode.OPCODE_112, InstructionOpcode.OPCODE_113,
				InstructionOpcode.OPCODE_114, InstructionOpcode.OPCODE_115,
				InstructionOpcode.OPCODE_116, InstructionOpcode.OPCODE_117,
				InstructionOpcode.OPCODE_118, InstructionOpcode.OPCODE_119,
				InstructionOpcode.OPCODE_120, InstructionOpcode.OPCODE_121,
				InstructionOpcode.OPCODE_122, InstructionOpcode.OPCODE_123,
				InstructionOpcode.OPCODE_124, InstructionOpcode.OPCODE_125,
				InstructionOpcode.OPCODE_126, InstructionOpcode.OPCODE_127,
				InstructionOpcode.OPCODE_128, InstructionOpcode.OPCODE_129,
				InstructionOpcode.OPCODE_130, InstructionOpcode.OPCODE_131,
				InstructionOpcode.OPCODE_132, InstructionOpcode.OPCODE_133,
				InstructionOpcode.OPCODE_134, InstructionOpcode.OPCODE_135,
				InstructionOpcode.OPCODE_136, InstructionOpcode.OPCODE_137,
				InstructionOpcode.OPCODE_138, InstructionOpcode.OPCODE_139,
				InstructionOpcode.OPCODE_140, InstructionOpcode.OPCODE_141,
				InstructionOpcode.OPCODE_142, InstructionOpcode.OPCODE_143,
				InstructionOpcode.OPCODE_144, InstructionOpcode.OPCODE_145,
				InstructionOpcode.OPCODE_146, InstructionOpcode.OPCODE_147,
				InstructionOpcode.OPCODE_148, InstructionOpcode.OPCODE_149,
				InstructionOpcode.OPCODE_150, InstructionOpcode.OPCODE_151,
				InstructionOpcode.OPCODE_152, InstructionOpcode.OPCODE_153,
				InstructionOpcode.OPCODE_154, InstructionOpcode.OPCODE_155,
				InstructionOpcode.OPCODE_156, InstructionOpcode.OPCODE_157,
				InstructionOpcode.OPCODE_158, InstructionOpcode.OPCODE_159,
				InstructionOpcode.OPCODE_160, InstructionOpcode.OPCODE_161,
				InstructionOpcode.OPCODE_162, InstructionOpcode.OPCODE_163,
				InstructionOpcode.OPCODE_164, InstructionOpcode.OPCODE_165,
				InstructionOpcode.OPCODE_166, InstructionOpcode.OPCODE_167,
				InstructionOpcode.OPCODE_168, InstructionOpcode.OPCODE_169,
				InstructionOpcode.OPCODE_170, InstructionOpcode.OPCODE_171,
				InstructionOpcode.OPCODE_172, InstructionOpcode.OPCODE_173,
				InstructionOpcode.OPCODE_174, InstructionOpcode.OPCODE_175,
				InstructionOpcode.OPCODE_176, InstructionOpcode.OPCODE_177,
				InstructionOpcode.OPCODE_178, InstructionOpcode.OPCODE_179,
				InstructionOpcode.OPCODE_180, InstructionOpcode.OPCODE_181,
				InstructionOpcode.OPCODE_182, InstructionOpcode.OPCODE_183,
				InstructionOpcode.OPCODE_184, InstructionOpcode.OPCODE_185,
				InstructionOpcode.OPCODE_186, InstructionOpcode.OPCODE_187,
				InstructionOpcode.OPCODE_188, InstructionOpcode.OPCODE_189,
				InstructionOpcode.OPCODE_190, InstructionOpcode.OPCODE_191,
				InstructionOpcode.OPCODE_192, InstructionOpcode.OPCODE_193,
				InstructionOpcode.OPCODE_194, InstructionOpcode.OPCODE_195,
				InstructionOpcode.OPCODE_196, InstructionOpcode.OPCODE_197,
				InstructionOpcode.OPCODE_198, InstructionOpcode.OPCODE_199,
				InstructionOpcode.OPCODE_200, InstructionOpcode.OPCODE_201,
				InstructionOpcode.OPCODE_202, InstructionOpcode.OPCODE_203,
				InstructionOpcode.OPCODE_204, InstructionOpcode.OPCODE_205,
				InstructionOpcode.OPCODE_206, InstructionOpcode.OPCODE_207,
				InstructionOpcode.OPCODE_208, InstructionOpcode.OPCODE_209,
				InstructionOpcode.OPCODE_210, InstructionOpcode.OPCODE_211,
				InstructionOpcode.OPCODE_212, InstructionOpcode.OPCODE_213,
				InstructionOpcode.OPCODE_214, InstructionOpcode.OPCODE_215,
				InstructionOpcode.OPCODE_216, InstructionOpcode.OPCODE_217,
				InstructionOpcode.OPCODE_218, InstructionOpcode.OPCODE_219,
				InstructionOpcode.OPCODE_220, InstructionOpcode.OPCODE_221,
				InstructionOpcode.OPCODE_222, InstructionOpcode.OPCODE_223,
				InstructionOpcode.OPCODE_224, InstructionOpcode.OPCODE_225,
				InstructionOpcode.OPCODE_226, InstructionOpcode.OPCODE_227,
				InstructionOpcode.OPCODE_228, InstructionOpcode.OPCODE_229,
				InstructionOpcode.OPCODE_230, InstructionOpcode.OPCODE_231,
				InstructionOpcode.OPCODE_232, InstructionOpcode.OPCODE_233,
				InstructionOpcode.OPCODE_234, InstructionOpcode.OPCODE_235,
				InstructionOpcode.OPCODE_236, InstructionOpcode.OPCODE_237,
				InstructionOpcode.OPCODE_238, InstructionOpcode.OPCODE_239,
				InstructionOpcode.OPCODE_240, InstructionOpcode.OPCODE_241,
				InstructionOpcode.OPCODE_242, InstructionOpcode.OPCODE_243,
				InstructionOpcode.OPCODE_244, InstructionOpcode.OPCODE_245,
				InstructionOpcode.OPCODE_246, InstructionOpcode.OPCODE_247,
				InstructionOpcode.OPCODE_248, InstructionOpcode.OPCODE_249,
				InstructionOpcode.OPCODE_250, InstructionOpcode.OPCODE_251,
				InstructionOpcode.OPCODE_252, InstructionOpcode.OPCODE_253,
				InstructionOpcode.OPCODE_254, InstructionOpcode.OPCODE_255,
				InstructionOpcode.OPCODE_256, InstructionOpcode.OPCODE_257,
				InstructionOpcode.OPCODE_258, InstructionOpcode.OPCODE_259,
				InstructionOpcode.OPCODE_260, InstructionOpcode.OPCODE_261,
				InstructionOpcode.OPCODE_262, InstructionOpcode.OPCODE_263,
				InstructionOpcode.OPCODE_264, InstructionOpcode.OPCODE_265,
				InstructionOpcode.OPCODE_266, InstructionOpcode.OPCODE_267,
				InstructionOpcode.OPCODE_268, InstructionOpcode.OPCODE_269,
				InstructionOpcode.OPCODE_270, InstructionOpcode.OPCODE_271,
				InstructionOpcode.OPCODE_272, InstructionOpcode.OPCODE_273,
				InstructionOpcode.OPCODE_274, InstructionOpcode.OPCODE_275,
				InstructionOpcode.OPCODE_276, InstructionOpcode.OPCODE_277,
				InstructionOpcode.OPCODE_278, InstructionOpcode.OPCODE_279,
				InstructionOpcode.OPCODE_280, InstructionOpcode.OPCODE_281,
				InstructionOpcode.OPCODE_282, InstructionOpcode.OPCODE_283,
				InstructionOpcode.OPCODE_284, InstructionOpcode.OPCODE_285,
				InstructionOpcode.OPCODE_286, InstructionOpcode.OPCODE_287,
				InstructionOpcode.OPCODE_288, InstructionOpcode.OPCODE_289,
				InstructionOpcode.OPCODE_290, InstructionOpcode.OPCODE_291,
				InstructionOpcode.OPCODE_292, InstructionOpcode.OPCODE_293,
				InstructionOpcode.OPCODE_294, InstructionOpcode.OPCODE_295,
				InstructionOpcode.OPCODE_296, InstructionOpcode.OPCODE_297,
				InstructionOpcode.OPCODE_298, InstructionOpcode.OPCODE_299,
				InstructionOpcode.OPCODE_300, InstructionOpcode.OPCODE_301,
				InstructionOpcode.OPCODE_302, InstructionOpcode.OPCODE_303,
				InstructionOpcode.OPCODE_304, InstructionOpcode.OPCODE_305,
				InstructionOpcode.OPCODE_306, InstructionOpcode.OPCODE_307,
				InstructionOpcode.OPCODE_308, InstructionOpcode.OPCODE_309,
				InstructionOpcode.OPCODE_310, InstructionOpcode.OPCODE_311,
				InstructionOpcode.OPCODE_312, InstructionOpcode.OPCODE_313,
				InstructionOpcode.OPCODE_314, InstructionOpcode.OPCODE_315,
				InstructionOpcode.OPCODE_316, InstructionOpcode.OPCODE_317,
				InstructionOpcode.OPCODE_318, InstructionOpcode.OPCODE_319,
				InstructionOpcode.OPCODE_320, InstructionOpcode.OPCODE_321,
				InstructionOpcode.OPCODE_322, InstructionOpcode.OPCODE_323,
				InstructionOpcode.OPCODE_324, InstructionOpcode.OPCODE_325,
				InstructionOpcode.OPCODE_326, InstructionOpcode.OPCODE_327,
				InstructionOpcode.OPCODE_328, InstructionOpcode.OPCODE_329,
				InstructionOpcode.OPCODE_330, InstructionOpcode.OPCODE_331,
				InstructionOpcode.OPCODE_332, InstructionOpcode.OPCODE_333,
				InstructionOpcode.OPCODE_334, InstructionOpcode.OPCODE_335,
				InstructionOpcode.OPCODE_336, InstructionOpcode.OPCODE_337,
				InstructionOpcode.OPCODE_338, InstructionOpcode.OPCODE_339,
				InstructionOpcode.OPCODE_340, InstructionOpcode.OPCODE_341,
				InstructionOpcode.OPCODE_342, InstructionOpcode.OPCODE_343,
				InstructionOpcode.OPCODE_344, InstructionOpcode.OPCODE_345,
				InstructionOpcode.OPCODE_346, InstructionOpcode.OPCODE_347,
				InstructionOpcode.OPCODE_348, InstructionOpcode.OPCODE_349,
				InstructionOpcode.OPCODE_350, InstructionOpcode.OPCODE_351,
				InstructionOpcode.OPCODE_352, InstructionOpcode.OPCODE_353,
				InstructionOpcode.OPCODE_354, InstructionOpcode.OPCODE_355,
				InstructionOpcode.OPCODE_356, InstructionOpcode.OPCODE_357,
				InstructionOpcode.OPCODE_358, InstructionOpcode.OPCODE_359,
				InstructionOpcode.OPCODE_360, InstructionOpcode.OPCODE_361,
				InstructionOpcode.OPCODE_362, InstructionOpcode.OPCODE_363,
				InstructionOpcode.OPCODE_364, InstructionOpcode.OPCODE_365,
				InstructionOpcode.OPCODE_366, InstructionOpcode.OPCODE_367,
				InstructionOpcode.OPCODE_368, InstructionOpcode.OPCODE_369,
				InstructionOpcode.OPCODE_370, InstructionOpcode.OPCODE_371,
				InstructionOpcode.OPCODE_372, InstructionOpcode.OPCODE_373,
				InstructionOpcode.OPCODE_374, InstructionOpcode.OPCODE_375,
				InstructionOpcode.OPCODE_376, InstructionOpcode.OPCODE_377,
				InstructionOpcode.OPCODE_378, InstructionOpcode.OPCODE_379,
				InstructionOpcode.OPCODE_380, InstructionOpcode.OPCODE_381,
				InstructionOpcode.OPCODE_382, InstructionOpcode.OPCODE_383,
				InstructionOpcode.OPCODE_384, InstructionOpcode.OPCODE_385,
				InstructionOpcode.OPCODE_386, InstructionOpcode.OPCODE_387,
				InstructionOpcode.OPCODE_388, InstructionOpcode.OPCODE_389,
				InstructionOpcode.OPCODE_390, InstructionOpcode.OPCODE_391,
				InstructionOpcode.OPCODE_392, InstructionOpcode.OPCODE_393,
				InstructionOpcode.OPCODE_394, InstructionOpcode.OPCODE_395,
				InstructionOpcode.OPCODE_396, InstructionOpcode.OPCODE_397,
				InstructionOpcode.OPCODE_398, InstructionOpcode.OPCODE_399,
				InstructionOpcode.OPCODE_400, InstructionOpcode.OPCODE_401,
				InstructionOpcode.OPCODE_402, InstructionOpcode.OPCODE_403,
				InstructionOpcode.OPCODE_404, InstructionOpcode.OPCODE_405,
				InstructionOpcode.OPCODE_406, InstructionOpcode.OPCODE_407,
				InstructionOpcode.OPCODE_408, InstructionOpcode.OPCODE_409,
				InstructionOpcode.OPCODE_410, InstructionOpcode.OPCODE_411,
				InstructionOpcode.OPCODE_412, InstructionOpcode.OPCODE_413,
				InstructionOpcode.OPCODE_414, InstructionOpcode.OPCODE_415,
				InstructionOpcode.OPCODE_416, InstructionOpcode.OPCODE_417,
				InstructionOpcode.OPCODE_418, InstructionOpcode.OPCODE_419,
				InstructionOpcode.OPCODE_420, InstructionOpcode.OPCODE_421,
				InstructionOpcode.OPCODE_422, InstructionOpcode.OPCODE_423,
				InstructionOpcode.OPCODE_424, InstructionOpcode.OPCODE_425,
				InstructionOpcode.OPCODE_426, InstructionOpcode.OPCODE_427,
				InstructionOpcode.OPCODE_428, InstructionOpcode.OPCODE_429,
				InstructionOpcode.OPCODE_430, InstructionOpcode.OPCODE_431,
				InstructionOpcode.OPCODE_432, InstructionOpcode.OPCODE_433,
				InstructionOpcode.OPCODE_434, InstructionOpcode.OPCODE_435,
				InstructionOpcode.OPCODE_436, InstructionOpcode.OPCODE_437,
				InstructionOpcode.OPCODE_438, InstructionOpcode.OPCODE_439,
				InstructionOpcode.OPCODE_440, InstructionOpcode.OPCODE_441,
				InstructionOpcode.OPCODE_442, InstructionOpcode.OPCODE_443,
				InstructionOpcode.OPCODE_444, InstructionOpcode.OPCODE_445,
				InstructionOpcode.OPCODE_446, InstructionOpcode.OPCODE_447,
				InstructionOpcode.OPCODE_448, InstructionOpcode.OPCODE_449,
				InstructionOpcode.OPCODE_450, InstructionOpcode.OPCODE_451,
				InstructionOpcode.OPCODE_452, InstructionOpcode.OPCODE_453,
				InstructionOpcode.OPCODE_454, InstructionOpcode.OPCODE_455,
				InstructionOpcode.OPCODE_456, InstructionOpcode.OPCODE_457,
				InstructionOpcode.OPCODE_458, InstructionOpcode.OPCODE_459,
				InstructionOpcode.OPCODE_460, InstructionOpcode.OPCODE_461,
				InstructionOpcode.OPCODE_462, InstructionOpcode.OPCODE_463,
				InstructionOpcode.OPCODE_464, InstructionOpcode.OPCODE_465,
				InstructionOpcode.OPCODE_466, InstructionOpcode.OPCODE_467,
				InstructionOpcode.OPCODE_468, InstructionOpcode.OPCODE_469,
				InstructionOpcode.OPCODE_470, InstructionOpcode.OPCODE_471,
				InstructionOpcode.OPCODE_472, InstructionOpcode.OPCODE_473,
				InstructionOpcode.OPCODE_474, InstructionOpcode.OPCODE_475,
				InstructionOpcode.OPCODE_476, InstructionOpcode.OPCODE_477,
				InstructionOpcode.OPCODE_478, InstructionOpcode.OPCODE_479,
				InstructionOpcode.OPCODE_480, InstructionOpcode.OPCODE_481,
				InstructionOpcode.OPCODE_482, InstructionOpcode.OPCODE_483,
				InstructionOpcode.OPCODE_484, InstructionOpcode.OPCODE_485,
				InstructionOpcode.OPCODE_486, InstructionOpcode.OPCODE_487,
				InstructionOpcode.OPCODE_488, InstructionOpcode.OPCODE_489,
				InstructionOpcode.OPCODE_490, InstructionOpcode.OPCODE_491,
				InstructionOpcode.OPCODE_492, InstructionOpcode.OPCODE_493,
				InstructionOpcode.OPCODE_494, InstructionOpcode.OPCODE_495,
				InstructionOpcode.OPCODE_496, InstructionOpcode.OPCODE_497,
				InstructionOpcode.OPCODE_498, InstructionOpcode.OPCODE_499,
				InstructionOpcode.OPCODE_500, InstructionOpcode.OPCODE_501,
				InstructionOpcode.OPCODE_502, InstructionOpcode.OPCODE_503,
				InstructionOpcode.OPCODE_504, InstructionOpcode.OPCODE_505,
				InstructionOpcode.OPCODE_506, InstructionOpcode.OPCODE_507,
				InstructionOpcode.OPCODE_508, InstructionOpcode.OPCODE_509,
				InstructionOpcode.OPCODE_510, InstructionOpcode.OPCODE_511,
				InstructionOpcode.OPCODE_512, InstructionOpcode.OPCODE_513,
				InstructionOpcode.OPCODE_514, InstructionOpcode.OPCODE_515,
				InstructionOpcode.OPCODE_516, InstructionOpcode.OPCODE_517,
				InstructionOpcode.OPCODE_518, InstructionOpcode.OPCODE_519,
				InstructionOpcode.OPCODE_520, InstructionOpcode.OPCODE_521,
				InstructionOpcode.OPCODE_522, InstructionOpcode.OPCODE_523,
				InstructionOpcode.OPCODE_524, InstructionOpcode.OPCODE_525,
				InstructionOpcode.OPCODE_526, InstructionOpcode.OPCODE_527,
				InstructionOpcode.OPCODE_528, InstructionOpcode.OPCODE_529,
				InstructionOpcode.OPCODE_530, InstructionOpcode.OPCODE_531,
				InstructionOpcode.OPCODE_532, InstructionOpcode.OPCODE_533,
				InstructionOpcode.OPCODE_534, InstructionOpcode.OPCODE_535,
				InstructionOpcode.OPCODE_536, InstructionOpcode.OPCODE_537,
				InstructionOpcode.OPCODE_538, InstructionOpcode.OPCODE_539,
				InstructionOpcode.OPCODE_540, InstructionOpcode.OPCODE_541,
				InstructionOpcode.OPCODE_542, InstructionOpcode.OPCODE_543,
				InstructionOpcode.OPCODE_544, InstructionOpcode.OPCODE_545,
				InstructionOpcode.OPCODE_546, InstructionOpcode.OPCODE_547,
				InstructionOpcode.OPCODE_548, InstructionOpcode.OPCODE_549,
				InstructionOpcode.OPCODE_550, InstructionOpcode.OPCODE_551,
				InstructionOpcode.OPCODE_552, InstructionOpcode.OPCODE_553,
				InstructionOpcode.OPCODE_554, InstructionOpcode.OPCODE_555,
				InstructionOpcode.OPCODE_556, InstructionOpcode.OPCODE_557,
				InstructionOpcode.OPCODE_558, InstructionOpcode.OPCODE_559,
				InstructionOpcode.OPCODE_560, InstructionOpcode.OPCODE_561,
				InstructionOpcode.OPCODE_562, InstructionOpcode.OPCODE_563,
				InstructionOpcode.OPCODE_564, InstructionOpcode.OPCODE_565,
				InstructionOpcode.OPCODE_566, InstructionOpcode.OPCODE_567,
				InstructionOpcode.OPCODE_568, InstructionOpcode.OPCODE_569,
				InstructionOpcode.OPCODE_570, InstructionOpcode.OPCODE_571,
				InstructionOpcode.OPCODE_572, InstructionOpcode.OPCODE_573,
				InstructionOpcode.OPCODE_574, InstructionOpcode.OPCODE_575,
				InstructionOpcode.OPCODE_576, InstructionOpcode.OPCODE_577,
				InstructionOpcode.OPCODE_578, InstructionOpcode.OPCODE_579,
				InstructionOpcode.OPCODE_580, InstructionOpcode.OPCODE_581,
				InstructionOpcode.OPCODE_582, InstructionOpcode.OPCODE_583,
				InstructionOpcode.OPCODE_584, InstructionOpcode.OPCODE_585,
				InstructionOpcode.OPCODE_586, InstructionOpcode.OPCODE_587,
				InstructionOpcode.OPCODE_588, InstructionOpcode.OPCODE_589,
				InstructionOpcode.OPCODE_590, InstructionOpcode.OPCODE_591,
				InstructionOpcode.OPCODE_592, InstructionOpcode.OPCODE_593,
				InstructionOpcode.OPCODE_594, InstructionOpcode.OPCODE_595,
				InstructionOpcode.OPCODE_596, InstructionOpcode.OPCODE_597,
				InstructionOpcode.OPCODE_598, InstructionOpcode.OPCODE_599,
				InstructionOpcode.OPCODE_600, InstructionOpcode.OPCODE_601,
				InstructionOpcode.OPCODE_602, InstructionOpcode.OPCODE_603,
				InstructionOpcode.OPCODE_604, InstructionOpcode.OPCODE_605,
				InstructionOpcode.OPCODE_606, InstructionOpcode.OPCODE_607,
				InstructionOpcode.OPCODE_608, InstructionOpcode.OPCODE_609,
				InstructionOpcode.OPCODE_610, InstructionOpcode.OPCODE_611,
				InstructionOpcode.OPCODE_612, InstructionOpcode.OPCODE_613,
				InstructionOpcode.OPCODE_614, InstructionOpcode.OPCODE_615,
				InstructionOpcode.OPCODE_616, InstructionOpcode.OPCODE_617,
				InstructionOpcode.OPCODE_618, InstructionOpcode.OPCODE_619,
				InstructionOpcode.OPCODE_620, InstructionOpcode.OPCODE_621,
				InstructionOpcode.OPCODE_622, InstructionOpcode.OPCODE_623,
				InstructionOpcode.OPCODE_624, InstructionOpcode.OPCODE_625,
				InstructionOpcode.OPCODE_626, InstructionOpcode.OPCODE_627,
				InstructionOpcode.OPCODE_628, InstructionOpcode.OPCODE_629,
				InstructionOpcode.OPCODE_630, InstructionOpcode.OPCODE_631,
				InstructionOpcode.OPCODE_632, InstructionOpcode.OPCODE_633,
				InstructionOpcode.OPCODE_634, InstructionOpcode.OPCODE_635,
				InstructionOpcode.OPCODE_636, InstructionOpcode.OPCODE_637,
				InstructionOpcode.OPCODE_638, InstructionOpcode.OPCODE_639,
				InstructionOpcode.OPCODE_640, InstructionOpcode.OPCODE_641,
				InstructionOpcode.OPCODE_642, InstructionOpcode.OPCODE_643,
				InstructionOpcode.OPCODE_644, InstructionOpcode.OPCODE_645,
				InstructionOpcode.OPCODE_646, InstructionOpcode.OPCODE_647,
				InstructionOpcode.OPCODE_648, InstructionOpcode.OPCODE_649,
				InstructionOpcode.OPCODE_650, InstructionOpcode.OPCODE_651,
				InstructionOpcode.OPCODE_652, InstructionOpcode.OPCODE_653,
				InstructionOpcode.OPCODE_654, InstructionOpcode.OPCODE_655,
				InstructionOpcode.OPCODE_656, InstructionOpcode.OPCODE_657,
				InstructionOpcode.OPCODE_658, InstructionOpcode.OPCODE_659,
				InstructionOpcode.OPCODE_660, InstructionOpcode.OPCODE_661,
				InstructionOpcode.OPCODE_662, InstructionOpcode.OPCODE_663,
				InstructionOpcode.OPCODE_664, InstructionOpcode.OPCODE_665,
				InstructionOpcode.OPCODE_666, InstructionOpcode.OPCODE_667,
				InstructionOpcode.OPCODE_668, InstructionOpcode.OPCODE_669,
				InstructionOpcode.OPCODE_670, InstructionOpcode.OPCODE_671,
				InstructionOpcode.OPCODE_672, InstructionOpcode.OPCODE_673,
				InstructionOpcode.OPCODE_674, InstructionOpcode.OPCODE_675,
				InstructionOpcode.OPCODE_676, InstructionOpcode.OPCODE_677,
				InstructionOpcode.OPCODE_678, InstructionOpcode.OPCODE_679,
				InstructionOpcode.OPCODE_680, InstructionOpcode.OPCODE_681,
				InstructionOpcode.OPCODE_682, InstructionOpcode.OPCODE_683,
				InstructionOpcode.OPCODE_684, InstructionOpcode.OPCODE_685,
				InstructionOpcode.OPCODE_686, InstructionOpcode.OPCODE_687,
				InstructionOpcode.OPCODE_688, InstructionOpcode.OPCODE_689,
				InstructionOpcode.OPCODE_690, InstructionOpcode.OPCODE_691,
				InstructionOpcode.OPCODE_692, InstructionOpcode.OPCODE_693,
				InstructionOpcode.OPCODE_694, InstructionOpcode.OPCODE_695,
				InstructionOpcode.OPCODE_696, InstructionOpcode.OPCODE_697,
				InstructionOpcode.OPCODE_698, InstructionOpcode.OPCODE_699,
				InstructionOpcode.OPCODE_700, InstructionOpcode.OPCODE_701,
				InstructionOpcode.OPCODE_702, InstructionOpcode.OPCODE_703,
				InstructionOpcode.OPCODE_704, InstructionOpcode.OPCODE_705,
				InstructionOpcode.OPCODE_706, InstructionOpcode.OPCODE_707,
				InstructionOpcode.OPCODE_708, InstructionOpcode.OPCODE_709,
				InstructionOpcode.OPCODE_710, InstructionOpcode.OPCODE_711,
				InstructionOpcode.OPCODE_712, InstructionOpcode.OPCODE_713,
				InstructionOpcode.OPCODE_714, InstructionOpcode.OPCODE_715,
				InstructionOpcode.OPCODE_716, InstructionOpcode.OPCODE_717,
				InstructionOpcode.OPCODE_718, InstructionOpcode.OPCODE_719,
				InstructionOpcode.OPCODE_720, InstructionOpcode.OPCODE_721,
				InstructionOpcode.OPCODE_722, InstructionOpcode.OPCODE_723,
				InstructionOpcode.OPCODE_724, InstructionOpcode.OPCODE_725,
				InstructionOpcode.OPCODE_726, InstructionOpcode.OPCODE_727,
				InstructionOpcode.OPCODE_728, InstructionOpcode.OPCODE_729,
				InstructionOpcode.OPCODE_730, InstructionOpcode.OPCODE_731,
				InstructionOpcode.OPCODE_732, InstructionOpcode.OPCODE_733,
				InstructionOpcode.OPCODE_734, InstructionOpcode.OPCODE_735,
				InstructionOpcode.OPCODE_736, InstructionOpcode.OPCODE_737,
				InstructionOpcode.OPCODE_738, InstructionOpcode.OPCODE_739,
				InstructionOpcode.OPCODE_740, InstructionOpcode.OPCODE_741,
				InstructionOpcode.OPCODE_742, InstructionOpcode.OPCODE_743,
				InstructionOpcode.OPCODE_744, InstructionOpcode.OPCODE_745,
				InstructionOpcode.OPCODE_746, InstructionOpcode.OPCODE_747,
				InstructionOpcode.OPCODE_748, InstructionOpcode.OPCODE_749,
				InstructionOpcode.OPCODE_750, InstructionOpcode.OPCODE_751,
				InstructionOpcode.OPCODE_752, InstructionOpcode.OPCODE_753,
				InstructionOpcode.OPCODE_754, InstructionOpcode.OPCODE_755,
				InstructionOpcode.OPCODE_756, InstructionOpcode.OPCODE_757,
				InstructionOpcode.OPCODE_758, InstructionOpcode.OPCODE_759,
				InstructionOpcode.OPCODE_760, InstructionOpcode.OPCODE_761,
				InstructionOpcode.OPCODE_762, InstructionOpcode.OPCODE_763,
				InstructionOpcode.OPCODE_764, InstructionOpcode.OPCODE_765,
				InstructionOpcode.OPCODE_766, InstructionOpcode.OPCODE_767,
				InstructionOpcode.OPCODE_768, InstructionOpcode.OPCODE_769,
				InstructionOpcode.OPCODE_770, InstructionOpcode.OPCODE_771,
				InstructionOpcode.OPCODE_772, InstructionOpcode.OPCODE_773,
				InstructionOpcode.OPCODE_774, InstructionOpcode.OPCODE_775,
				InstructionOpcode.OPCODE_776, InstructionOpcode.OPCODE_777,
				InstructionOpcode.OPCODE_778, InstructionOpcode.OPCODE_779,
				InstructionOpcode.OPCODE_780, InstructionOpcode.OPCODE_781,
				InstructionOpcode.OPCODE_782, InstructionOpcode.OPCODE_783,
				InstructionOpcode.OPCODE_784, InstructionOpcode.OPCODE_785,
				InstructionOpcode.OPCODE_786, InstructionOpcode.OPCODE_787,
				InstructionOpcode.OPCODE_788, InstructionOpcode.OPCODE_789,
				InstructionOpcode.OPCODE_790, InstructionOpcode.OPCODE_791,
				InstructionOpcode.OPCODE_792, InstructionOpcode.OPCODE_793,
				InstructionOpcode.OPCODE_794, InstructionOpcode.OPCODE_795,
				InstructionOpcode.OPCODE_796, InstructionOpcode.OPCODE_797,
				InstructionOpcode.OPCODE_798, InstructionOpcode.OPCODE_799,
				InstructionOpcode.OPCODE_800, InstructionOpcode.OPCODE_801,
				InstructionOpcode.OPCODE_802, InstructionOpcode.OPCODE_803,
				InstructionOpcode.OPCODE_804, InstructionOpcode.OPCODE_805,
				InstructionOpcode.OPCODE_806, InstructionOpcode.OPCODE_807,
				InstructionOpcode.OPCODE_808, InstructionOpcode.OPCODE_809,
				InstructionOpcode.OPCODE_810, InstructionOpcode.OPCODE_811,
				InstructionOpcode.OPCODE_812, InstructionOpcode.OPCODE_813,
				InstructionOpcode.OPCODE_814, InstructionOpcode.OPCODE_815,
				InstructionOpcode.OPCODE_816, InstructionOpcode.OPCODE_817,
				InstructionOpcode.OPCODE_818, InstructionOpcode.OPCODE_819,
				InstructionOpcode.OPCODE_820, InstructionOpcode.OPCODE_821,
				InstructionOpcode.OPCODE_822, InstructionOpcode.OPCODE_823,
				InstructionOpcode.OPCODE_824, InstructionOpcode.OPCODE_825,
				InstructionOpcode.OPCODE_826, InstructionOpcode.OPCODE_827,
				InstructionOpcode.OPCODE_828, InstructionOpcode.OPCODE_829,
				InstructionOpcode.OPCODE_830, InstructionOpcode.OPCODE_831,
				InstructionOpcode.OPCODE_832, InstructionOpcode.OPCODE_833,
				InstructionOpcode.OPCODE_834, InstructionOpcode.OPCODE_835,
				InstructionOpcode.OPCODE_836, InstructionOpcode.OPCODE_837,
				InstructionOpcode.OPCODE_838, InstructionOpcode.OPCODE_839,
				InstructionOpcode.OPCODE_840, InstructionOpcode.OPCODE_841,
				InstructionOpcode.OPCODE_842, InstructionOpcode.OPCODE_843,
				InstructionOpcode.OPCODE_844, InstructionOpcode.OPCODE_845,
				InstructionOpcode.OPCODE_846, InstructionOpcode.OPCODE_847,
				InstructionOpcode.OPCODE_848, InstructionOpcode.OPCODE_849,
				InstructionOpcode.OPCODE_850, InstructionOpcode.OPCODE_851,
				InstructionOpcode.OPCODE_852, InstructionOpcode.OPCODE_853,
				InstructionOpcode.OPCODE_854, InstructionOpcode.OPCODE_855,
				InstructionOpcode.OPCODE_856, InstructionOpcode.OPCODE_857,
				InstructionOpcode.OPCODE_858, InstructionOpcode.OPCODE_859,
				InstructionOpcode.OPCODE_860, InstructionOpcode.OPCODE_861,
				InstructionOpcode.OPCODE_862, InstructionOpcode.OPCODE_863,
				InstructionOpcode.OPCODE_864, InstructionOpcode.OPCODE_865,
				InstructionOpcode.OPCODE_866, InstructionOpcode.OPCODE_867,
				InstructionOpcode.OPCODE_868, InstructionOpcode.OPCODE_869,
				InstructionOpcode.OPCODE_870, InstructionOpcode.OPCODE_871,
				InstructionOpcode.OPCODE_872, InstructionOpcode.OPCODE_873,
				InstructionOpcode.OPCODE_874, InstructionOpcode.OPCODE_875,
				InstructionOpcode.OPCODE_876, InstructionOpcode.OPCODE_877,
				InstructionOpcode.OPCODE_878, InstructionOpcode.OPCODE_879,
				InstructionOpcode.OPCODE_880, InstructionOpcode.OPCODE_881,
				InstructionOpcode.OPCODE_882, InstructionOpcode.OPCODE_883,
				InstructionOpcode.OPCODE_884, InstructionOpcode.OPCODE_885,
				InstructionOpcode.OPCODE_886, InstructionOpcode.OPCODE_887,
				InstructionOpcode.OPCODE_888, InstructionOpcode.OPCODE_889,
				InstructionOpcode.OPCODE_890, InstructionOpcode.OPCODE_891,
				InstructionOpcode.OPCODE_892, InstructionOpcode.OPCODE_893,
				InstructionOpcode.OPCODE_894, InstructionOpcode.OPCODE_895,
				InstructionOpcode.OPCODE_896, InstructionOpcode.OPCODE_897,
				InstructionOpcode.OPCODE_898, InstructionOpcode.OPCODE_899,
				InstructionOpcode.OPCODE_900, InstructionOpcode.OPCODE_901,
				InstructionOpcode.OPCODE_902, InstructionOpcode.OPCODE_903,
				InstructionOpcode.OPCODE_904, InstructionOpcode.OPCODE_905,
				InstructionOpcode.OPCODE_906, InstructionOpcode.OPCODE_907,
				InstructionOpcode.OPCODE_908, InstructionOpcode.OPCODE_909,
				InstructionOpcode.OPCODE_910, InstructionOpcode.OPCODE_911,
				InstructionOpcode.OPCODE_912, InstructionOpcode.OPCODE_913,
				InstructionOpcode.OPCODE_914, InstructionOpcode.OPCODE_915,
				InstructionOpcode.OPCODE_916, InstructionOpcode.OPCODE_917,
				InstructionOpcode.OPCODE_918, InstructionOpcode.OPCODE_919,
				InstructionOpcode.OPCODE_920, InstructionOpcode.OPCODE_921,
				InstructionOpcode.OPCODE_922, InstructionOpcode.OPCODE_923,
				InstructionOpcode.OPCODE_924, InstructionOpcode.OPCODE_925,
				InstructionOpcode.OPCODE_926, InstructionOpcode.OPCODE_927,
				InstructionOpcode.OPCODE_928, InstructionOpcode.OPCODE_929,
				InstructionOpcode.OPCODE_930, InstructionOpcode.OPCODE_931,
				InstructionOpcode.OPCODE_932, InstructionOpcode.OPCODE_933,
				InstructionOpcode.OPCODE_934, InstructionOpcode.OPCODE_935,
				InstructionOpcode.OPCODE_936, InstructionOpcode.OPCODE_937,
				InstructionOpcode.OPCODE_938, InstructionOpcode.OPCODE_939,
				InstructionOpcode.OPCODE_940, InstructionOpcode.OPCODE_941,
				InstructionOpcode.OPCODE_942, InstructionOpcode.OPCODE_943,
				InstructionOpcode.OPCODE_944, InstructionOpcode.OPCODE_945,
				InstructionOpcode.OPCODE_946, InstructionOpcode.OPCODE_947,
				InstructionOpcode.OPCODE_948, InstructionOpcode.OPCODE_949,
				InstructionOpcode.OPCODE_950, InstructionOpcode.OPCODE_951,
				InstructionOpcode.OPCODE_952, InstructionOpcode.OPCODE_953,
				InstructionOpcode.OPCODE_954, InstructionOpcode.OPCODE_955,
				InstructionOpcode.OPCODE_956, InstructionOpcode.OPCODE_957,
				InstructionOpcode.OPCODE_958, InstructionOpcode.OPCODE_959,
				InstructionOpcode.OPCODE_960, InstructionOpcode.OPCODE_961,
				InstructionOpcode.OPCODE_962, InstructionOpcode.OPCODE_963,
				InstructionOpcode.OPCODE_964, InstructionOpcode.OPCODE_965,
				InstructionOpcode.OPCODE_966, InstructionOpcode.OPCODE_967,
				InstructionOpcode.OPCODE_968, InstructionOpcode.OPCODE_969,
				InstructionOpcode.OPCODE_970, InstructionOpcode.OPCODE_971,
				InstructionOpcode.OPCODE_972, InstructionOpcode.OPCODE_973,
				InstructionOpcode.OPCODE_974, InstructionOpcode.OPCODE_975,
				InstructionOpcode.OPCODE_976, InstructionOpcode.OPCODE_977,
				InstructionOpcode.OPCODE_978, InstructionOpcode.OPCODE_979,
				InstructionOpcode.OPCODE_980, InstructionOpcode.OPCODE_981,
				InstructionOpcode.OPCODE_982, InstructionOpcode.OPCODE_983,
				InstructionOpcode.OPCODE_984, InstructionOpcode.OPCODE_985,
				InstructionOpcode.OPCODE_986, InstructionOpcode.OPCODE_987,
				InstructionOpcode.OPCODE_988, InstructionOpcode.OPCODE_989,
				InstructionOpcode.OPCODE_990, InstructionOpcode.OPCODE_991,
				InstructionOpcode.OPCODE_992, InstructionOpcode.OPCODE_993,
				InstructionOpcode.OPCODE_994, InstructionOpcode.OPCODE_995,
				InstructionOpcode.OPCODE_996, InstructionOpcode.OPCODE_997,
				InstructionOpcode.OPCODE_998, InstructionOpcode.OPCODE_999,
				InstructionOpcode.OPCODE_1000, InstructionOpcode.OPCODE_1001,
				InstructionOpcode.OPCODE_1002, InstructionOpcode.OPCODE_1003,
				InstructionOpcode.OPCODE_1004, InstructionOpcode.OPCODE_1005,
				InstructionOpcode.OPCODE_1006, InstructionOpcode.OPCODE_1007,
				InstructionOpcode.OPCODE_1008, InstructionOpcode.OPCODE_1009,
				InstructionOpcode.OPCODE_1010, InstructionOpcode.OPCODE_1011,
				InstructionOpcode.OPCODE_1012, InstructionOpcode.OPCODE_1013,
				InstructionOpcode.OPCODE_1014, InstructionOpcode.OPCODE_1015,
				InstructionOpcode.OPCODE_1016, InstructionOpcode.OPCODE_1017,
				InstructionOpcode.OPCODE_1018, InstructionOpcode.OPCODE_1019,
				InstructionOpcode.OPCODE_1020, InstructionOpcode.OPCODE_1021,
				InstructionOpcode.OPCODE_1022, InstructionOpcode.OPCODE_1023,
				InstructionOpcode.OPCODE_1024, InstructionOpcode.OPCODE_1025,
				InstructionOpcode.OPCODE_1026, InstructionOpcode.OPCODE_1027,
				InstructionOpcode.OPCODE_1028, InstructionOpcode.OPCODE_1029,
				InstructionOpcode.OPCODE_1030, InstructionOpcode.OPCODE_1031,
				InstructionOpcode.OPCODE_1032, InstructionOpcode.OPCODE_1033,
				InstructionOpcode.OPCODE_1034, InstructionOpcode.OPCODE_1035,
				InstructionOpcode.OPCODE_1036, InstructionOpcode.OPCODE_1037,
				InstructionOpcode.OPCODE_1038, InstructionOpcode.OPCODE_1039,
				InstructionOpcode.OPCODE_1040, InstructionOpcode.OPCODE_1041,
				InstructionOpcode.OPCODE_1042, InstructionOpcode.OPCODE_1043,
				InstructionOpcode.OPCODE_1044, InstructionOpcode.OPCODE_1045,
				InstructionOpcode.OPCODE_1046, InstructionOpcode.OPCODE_1047,
				InstructionOpcode.OPCODE_1048, InstructionOpcode.OPCODE_1049,
				InstructionOpcode.OPCODE_1050, InstructionOpcode.OPCODE_1051,
				InstructionOpcode.OPCODE_1052, InstructionOpcode.OPCODE_1053,
				InstructionOpcode.OPCODE_1054, InstructionOpcode.OPCODE_1055,
				InstructionOpcode.OPCODE_1056, InstructionOpcode.OPCODE_1057,
				InstructionOpcode.OPCODE_1058, InstructionOpcode.OPCODE_1059,
				InstructionOpcode.OPCODE_1060, InstructionOpcode.OPCODE_1061,
				InstructionOpcode.OPCODE_1062, InstructionOpcode.OPCODE_1063,
				InstructionOpcode.OPCODE_1064, InstructionOpcode.OPCODE_1065,
				InstructionOpcode.OPCODE_1066, InstructionOpcode.OPCODE_1067,
				InstructionOpcode.OPCODE_1068, InstructionOpcode.OPCODE_1069,
				InstructionOpcode.OPCODE_1070, InstructionOpcode.OPCODE_1071,
				InstructionOpcode.OPCODE_1072, InstructionOpcode.OPCODE_1073,
				InstructionOpcode.OPCODE_1074, InstructionOpcode.OPCODE_1075,
				InstructionOpcode.OPCODE_1076, InstructionOpcode.OPCODE_1077,
				InstructionOpcode.OPCODE_1078, InstructionOpcode.OPCODE_1079,
				InstructionOpcode.OPCODE_1080, InstructionOpcode.OPCODE_1081,
				InstructionOpcode.OPCODE_1082, InstructionOpcode.OPCODE_1083,
				InstructionOpcode.OPCODE_1084, InstructionOpcode.OPCODE_1085,
				InstructionOpcode.OPCODE_1086, InstructionOpcode.OPCODE_1087,
				InstructionOpcode.OPCODE_1088, InstructionOpcode.OPCODE_1089,
				InstructionOpcode.OPCODE_1090, InstructionOpcode.OPCODE_1091,
				InstructionOpcode.OPCODE_1092, InstructionOpcode.OPCODE_1093,
				InstructionOpcode.OPCODE_1094, InstructionOpcode.OPCODE_1095,
				InstructionOpcode.OPCODE_1096, InstructionOpcode.OPCODE_1097,
				InstructionOpcode.OPCODE_1098, InstructionOpcode.OPCODE_1099,
				InstructionOpcode.OPCODE_1100, InstructionOpcode.OPCODE_1101,
				InstructionOpcode.OPCODE_1102, InstructionOpcode.OPCODE_1103,
				InstructionOpcode.OPCODE_1104, InstructionOpcode.OPCODE_1105,
				InstructionOpcode.OPCODE_1106, InstructionOpcode.OPCODE_1107,
				InstructionOpcode.OPCODE_1108, InstructionOpcode.OPCODE_1109,
				InstructionOpcode.OPCODE_1110, InstructionOpcode.OPCODE_1111,
				InstructionOpcode.OPCODE_1112, InstructionOpcode.OPCODE_1113,
				InstructionOpcode.OPCODE_1114, InstructionOpcode.OPCODE_1115,
				InstructionOpcode.OPCODE_1116, InstructionOpcode.OPCODE_1117,
				InstructionOpcode.OPCODE_1118, InstructionOpcode.OPCODE_1119,
				InstructionOpcode.OPCODE_1120, InstructionOpcode.OPCODE_1121,
				InstructionOpcode.OPCODE_1122, InstructionOpcode.OPCODE_1123,
				InstructionOpcode.OPCODE_1124, InstructionOpcode.OPCODE_1125,
				InstructionOpcode.OPCODE_1126, InstructionOpcode.OPCODE_1127,
				InstructionOpcode.OPCODE_1128, InstructionOpcode.OPCODE_1129,
				InstructionOpcode.OPCODE_1130, InstructionOpcode.OPCODE_1131,
				InstructionOpcode.OPCODE_1132, InstructionOpcode.OPCODE_1133,
				InstructionOpcode.OPCODE_1134, InstructionOpcode.OPCODE_1135,
				InstructionOpcode.OPCODE_1136, InstructionOpcode.OPCODE_1137,
				InstructionOpcode.OPCODE_1138, InstructionOpcode.OPCODE_1139,
				InstructionOpcode.OPCODE_1140, InstructionOpcode.OPCODE_1141,
				InstructionOpcode.OPCODE_1142, InstructionOpcode.OPCODE_1143,
				InstructionOpcode.OPCODE_1144

		};
	}

	/**
	 * The rotation comes from the secondary cursor while secondaryActive is set, otherwise from
	 * the primary one.
	 */
	static final void pushModelRotation(ScriptState scriptState, int i) {
		// A paused state picks altCursor and any other state picks cursor; invokeContextOperation
		// makes the same choice, so both handlers see the same cursor for a given ScriptState.
		FrameCursor cursor = scriptState.paused ? scriptState.altCursor
				: scriptState.cursor;
		// currentObject is not checked for null here; a null value fails at the childIndex read
		// below, and by then the int pointer has already moved, because Java evaluates the array
		// index before the value being stored.
		ObjectDef objectDef = cursor.currentObject;
		// The compound assignment updates the pointer first. The write then goes to the slot just
		// below the updated position, so the order of update and index cannot be split without
		// moving the target slot.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = objectDef.childIndex * -851493573;
	}

	/**
	 * The operand is taken with one pointer step and the result is stored with the opposite step,
	 * -907097457 and then 907097457, so the pointer field ends at its starting value. The widget
	 * from getWidgetForId is used without a null check; a null result throws NullPointerException
	 * only after the second step, since the index is evaluated before the stored value. The test
	 * compares the product 2090878241 × modelType with 1, not the raw field.
	 */
	static final void pushLinkedItemCount(ScriptState scriptState, int i) {
		// The packed widget id is popped before the result slot is worked out. The pop and the
		// push move the same pointer in sequence.
		ObjectDef objectDef = AbstractInterfaceOverlay
				.getWidgetForId(
						scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815],
						1395635687);
		// The linked item count is returned only when the model type works out to 1. Any other
		// type gives -1, so callers cannot tell an unlinked widget from one whose count happens to
		// be -1.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = (1 == 2090878241 * objectDef.modelType ? -284821247 * objectDef.modelId
				: -1);
	}

	/**
	 * The boolean flag is exposed to scripts as 1 for true and 0 for false.
	 */
	static final void pushClientFlag(ScriptState scriptState, int i) {
		// No operand is taken, so the only pointer change is the single step that opens the result
		// slot, the same step pushModelRotation uses before its write.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = client.lowMemory ? 1 : 0;
	}

	/**
	 * With int wraparound, -2054714903 equals 7 × -907097457, the single-operand step used by the
	 * other handlers, so the block move covers exactly the seven slots read below. After the reads
	 * the method needs three things in order: a scene type equal to routeMode, a PathRenderer from
	 * getControllerAlt, and the world map's position, scene tiles and flag map for the call that
	 * configures the controller.
	 */
	static final void applyModelTransform(ScriptState scriptState,
			ActorBase newModel, byte b) {
		// The pointer moves once for the whole block. The seven values are then read at fixed
		// offsets 0 to 6 from the new position: x, y, z, yaw, pitch, lighting flag and brightness.
		scriptState.intStackPointer -= -2054714903;
		// Offset 0 is the slot at the updated pointer itself, so modelX sits at the lowest index
		// of the block and overallBrightness at the highest.
		int modelX = scriptState.intStack[scriptState.intStackPointer * 699208815];
		int modelY = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 1];
		// The three coordinates become the Vector3 position passed to configureWithSeed, with no
		// range or bounds check here.
		int modelZ = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 2];
		// yaw later turns about the tilted pivot axis while pitch turns about the fixed y axis, so
		// the order of these two reads must match the order the script places them on the stack.
		int yaw = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 3];
		// pitch is applied first, to tilt the pivot, even though it is read after yaw.
		int pitch = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 4];
		// Only exactly 1 turns lighting on. Every other value, including 2 or -1, turns it off.
		boolean affectLighting = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 5] == 1;
		// Brightness is passed on exactly as read, with no clamp or range check here.
		int overallBrightness = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 6];
		// The arguments are consumed before this check, so a failing call still leaves the stack
		// moved past them. The cast below depends on this mode check passing.
		if (SceneLoader.renderer.getSceneType(157384601) != CameraControllerType.routeMode)
			throw new RuntimeException();
		// getControllerAlt is reached only after the mode check, and the returned controller must
		// be a PathRenderer; any other class throws ClassCastException at this cast, after the
		// seven operands are already consumed.
		PathRenderer modelEnt = (PathRenderer) SceneLoader.renderer
				.getControllerAlt(765278332);
		// transform first holds the pitch turn and, after the multiply below, the combined
		// orientation handed to configureWithSeed.
		Quaternion transform = new Quaternion();
		// rotation holds only the yaw turn about the tilted pivot and is not read again after the
		// multiply.
		Quaternion rotation = new Quaternion();
		// angles use 16384 units per full turn
		transform.setAxisAngle(0.0F, 1.0F, 0.0F,
				(float) (2.0 * Math.PI * pitch / 16384.0));
		// The pivot starts as the x unit axis and is turned by the pitch rotation about y; pitch 0
		// gives a zero-angle turn, which leaves it at (1, 0, 0), so the yaw then turns about x.
		Vector3 rotationPivot = new Vector3(1.0F, 0.0F, 0.0F);
		rotationPivot.rotateByQuaternion(transform);
		// Normalising keeps the yaw axis unit length, which setFromRotation needs to build a pure
		// rotation.
		rotationPivot.normalize();
		// The yaw angle uses the same 16384-unit turn as pitch: yaw 8192 gives π, half a turn, and
		// yaw 4096 gives π/2, a quarter turn.
		rotation.setRotationFromVector(rotationPivot,
				(float) (2.0 * Math.PI * yaw / 16384.0));
		// Quaternion products do not commute, so swapping transform and rotation here gives a
		// different final orientation.
		transform.multiply(rotation);
		// The tile position is fetched after the orientation is built; its localX and localY feed
		// only the two offsets below.
		TileCoord tile = client.worldMap.getPosition((byte) -54);
		// Multiplication binds tighter than the shift, so the product is taken first and then
		// scaled by 512 (shift by 9). Tile 3 gives 1536.
		int tileX = 1288271395 * tile.localX << 9;
		// Both offsets are computed even when newModel is null, since the null check comes after
		// them.
		int tileY = -1358567155 * tile.localY << 9;
		// When newModel is null the stack is still consumed and pendingReset is still set. Only
		// the controller update is skipped.
		if (null != newModel)
			modelEnt.configureWithSeed(newModel, new Vector3(modelX, modelY,
					modelZ), transform, affectLighting, overallBrightness,
					(client.worldMap.getScene((byte) 90).tiles),
					client.worldMap.getTileFlagMap(-1335951983), tileX,
					tileY, (byte) -89);
		// Reached only when the routeMode check passed, since the throw above leaves the method
		// before this line; a failed check leaves pendingReset unchanged.
		client.pendingReset = true;
	}

	/**
	 * The operand step and the result step are opposite, -907097457 then 907097457, so the pointer
	 * field returns to its starting value, as in pushLinkedItemCount.
	 */
	static final void pushLookupValue(ScriptState scriptState, int i) {
		// The popped value is an encoded type and goes straight to the lookup. The clip type's
		// value then takes the result slot.
		int encodedType = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		// The returned definition is used without a null check; a null result throws
		// NullPointerException when fontSize is read, after the result-slot index has already been
		// evaluated and the pointer moved.
		MapObjectDefinition objectType = CameraOffsetHolder.objectDefinitions
				.getMapObjectDefinition(encodedType, -1636787467);
		// The stored value is the product 674992195 × fontSize in int arithmetic, not the raw
		// field.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815
				- 1] = objectType.fontSize * 674992195;
	}

	/**
	 * The active cursor's objectDef and container are passed along, and setStringFromStack takes
	 * its own operands from the same script state.
	 */
	static final void invokeContextOperation(ScriptState scriptState, byte b) {
		// No operand is read and no pointer moves in this method itself; any stack change comes
		// from the call below.
		FrameCursor cursor = scriptState.paused ? scriptState.altCursor
				: scriptState.cursor;
		// currentObject and frameSet both come from the one cursor chosen above, so the object and
		// the frame set passed on always come from the same cursor.
		TimeConstants.setStringFromStack(cursor.currentObject,
				cursor.frameSet, scriptState, -447499727);
	}

	/**
	 * The object pointer is advanced before the int operand is read, since Java evaluates the
	 * array index before the value stored; if formatTimestamp throws, the object pointer has moved
	 * and the int operand is consumed, but no string is stored. A negative minute count stays
	 * negative in long: -60 gives -3,600,000 ms.
	 */
	static final void pushFormattedUtcTime(ScriptState scriptState, byte b) {
		// The popped value is in minutes. Multiplying by the long literal 60000L does the
		// arithmetic in long, so large minute counts do not overflow int: 1440 minutes gives
		// 86,400,000 ms, one day. The text is formatted for the current language and always ends
		// in " UTC".
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = (ListenerAdapter
				.formatTimestamp(
						scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815] * 60000L,
						TextUtil.language.getId((byte) 7), true,
						(byte) 3) + " UTC");
	}

	/**
	 * The pointer step -1814194914 is exactly 2 × -907097457, two single-operand steps, matching
	 * the two ints read in place. The object pointer is advanced before getEntry runs, because the
	 * array index on the left is evaluated before the value, so a failing lookup or string index
	 * leaves the object pointer moved with its new slot unwritten while the int pointer stays
	 * where it was.
	 */
	static void pushStringEntry(ScriptState state, int unused) {
		// Both ints are read in place before the pointer moves. The value below the top picks the
		// table entry and the top value indexes its strings array. An index outside the array
		// throws ArrayIndexOutOfBoundsException before the pointer moves, so the two ints stay on
		// the int stack.
		state.objectStack[(state.objectStackPointer += 1241736361)
				* 157384601 - 1] = PacketQueueSub.methodRegistry
				.getEntry(state.intStack[699208815 * state.intStackPointer - 2],
						(byte) 2).stringArray[state.intStack[state.intStackPointer
				* 699208815 - 1]];
		// The pointer moves only after the string is pushed, so the two reads above use the
		// pre-call position. Moving it first would shift both indices.
		state.intStackPointer -= -1814194914;
	}

	/**
	 * All work happens only while activeContext is non-null. The context is released and cleared
	 * last, so every clearing step before it still sees it, and a second call does nothing until a
	 * new context is set.
	 */
	static void clearClientCaches(int bits) {
		// The guard tests LinkList.dataFile, the same field that is closed and set to null at the
		// end of this block.
		if (LinkList.dataFile != null) {
			// releaseRenderer and clearSceneAlt both act on client.worldMap, with releaseRenderer
			// first and three other calls running between them.
			client.worldMap.releaseRenderer((short) -12543);
			UrlCodec.resetSelectedEntry((byte) 3);
			ChatEntry.clearMenuCache(1548083878);
			OnDemandLoader.remote((byte) -36);
			client.worldMap.clearSceneAlt((byte) 0);
			IdentityKit.resetStaticCaches(964499962);
			AbstractRegionObject.initCollisionFlags(605076422);
			StringTriple.logoutCleanup(false, (byte) 34);
			ArraySorter.clearCachedSprites(1680791609);
			ModeHelper.reset(1074703365);
			// flushAll is the last of the single calls; the loops over the entity cache, players
			// and NPCs start only after it returns.
			Flusher.flushAll((short) -26315);
			// Null slots in entityCache are skipped. Only the cachedModel of each object is
			// dropped; the objects themselves stay.
			for (int i = 0; i < client.entityCache.length; i++)
				if (client.entityCache[i] != null)
					client.entityCache[i].cachedModel = null;
			// The player table is walked over a fixed 2048 slots rather than a live count, so
			// empty slots are expected and skipped.
			for (int i = 0; i < 2048; i++) {
				// players is indexed up to 2047, so the array must hold at least 2048 entries or
				// this read throws ArrayIndexOutOfBoundsException.
				Player player = client.players[i];
				if (player != null) {
					// modelParts is read without a null check, so each non-null player must have a
					// non-null array; its slots are set to null but the array itself is kept, so
					// its length is unchanged.
					for (int j = 0; j < (player.modelParts).length; j++)
						player.modelParts[j] = null;
				}
			}
			// Every node below the count is dereferenced without a null check. Only the value
			// inside a node may be null.
			for (int i = 0; i < client.npcCount * 1729232761; i++) {
				// The cast to PlayerNpc throws ClassCastException if a node below the count holds
				// a value of another class; a null value passes the cast and is then skipped by
				// the check below.
				PlayerNpc npc = ((PlayerNpc) client.npcNodes[i].value);
				if (npc != null) {
					// As with players, the modelParts array must be non-null, and only its slots
					// are cleared while the array stays in place.
					for (int j = 0; j < (npc.modelParts).length; j++)
						npc.modelParts[j] = null;
				}
			}
			// The shared model cache is emptied after every per-actor reference is dropped and
			// before the context is released.
			client.menuCache.reset(718200688);
			// Closing comes before the field is cleared; if close throws, the assignment below is
			// skipped, dataFile stays non-null, and a later call runs the whole sequence again.
			LinkList.dataFile.close(-1268928138);
			LinkList.dataFile = null;
		}
	}

	/**
	 * Covers the half-open range offset inclusive to end exclusive. The register starts at all
	 * ones and is complemented at the end, so an empty range (offset >= end) returns 0.
	 */
	static int computeCrc32(byte[] data, int offset, int end, byte seed) {
		// The table is indexed with values 0 to 255, so it must hold at least 256 entries; its
		// contents decide every checksum this method returns.
		int crcTable[] = PacketBuffer.crcTable;
		int crc = -1;
		// offset and end are not checked against data.length; unless the range is empty, an end
		// past the array throws ArrayIndexOutOfBoundsException at index data.length, a negative
		// offset throws on its first read, and no partial value is returned in either case.
		for (int i = offset; i < end; i++) {
			// The unsigned shift brings in zeros from the left. A signed shift would copy the top
			// bit down. The byte is sign-extended when XORed, but only the low 8 bits reach the
			// index, and the mask keeps the index in 0..255.
			crc = (crc >>> 8) ^ (crcTable[(crc ^ data[i]) & 0xFF]);
		}

		// ~crc equals crc ^ -1, flipping all 32 bits. The result is a signed int, so a checksum
		// with its top bit set comes out negative; compare it with an unsigned value only after
		// masking, as in result & 0xFFFFFFFFL.
		return ~crc;
	}

	/**
	 * The popped int is a packed id. The bits from 16 up select the interface group, so 327683 >>
	 * 16 = 5. The arithmetic shift gives a negative group index for a negative id.
	 */
	static final void dispatchOperation(ScriptState state, byte b) {
		// One operand step; the whole packed id goes to getWidgetForId, while only its upper bits
		// pick the script context.
		int i = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Java evaluates the arguments left to right, so getWidgetForId runs before scriptContexts
		// is indexed; a group index below zero or past the array's end then throws
		// ArrayIndexOutOfBoundsException after the lookup has run. For 327683 the group is 5 and
		// the low 16 bits hold 3.
		ClientConstants.setTextValue(AbstractInterfaceOverlay.getWidgetForId(i, 395472203),
				PackedBitsChange.scriptContexts[i >> 16], state,
				(byte) -32);
	}
}
