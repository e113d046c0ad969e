/**
 * Defines a fixed set of typed entries, each built during class initialization with an id, a
 * character key, a value category and a default value. Each entry is registered into a 256-slot
 * table indexed by the byte form of its character. The two entries with field initializers
 * register first, then the static block builds the rest in textual order. Getters return the
 * category, the default object, or the stored ordinal rescaled by a constant, and getAllTypes and
 * getAllTypesCopy return a fresh array of the entries. Static helpers for widget lookup, script
 * callbacks, widget naming and a three-operand int stack operation also live here.
 */
public class ComponentLookup implements Identifiable, Indexed {
	/**
	 * Most ENTRY_ fields have no initializer and are assigned in the static block below. The order
	 * of construction, and so the order in which entries claim slots in byCharacter, follows that
	 * block and not this declaration order.
	 */
	static ComponentLookup ENTRY_4351;
	static ComponentLookup ENTRY_4352;
	static ComponentLookup ENTRY_4353;
	static ComponentLookup ENTRY_4354;
	static ComponentLookup ENTRY_4355;
	static ComponentLookup ENTRY_4356;
	static ComponentLookup ENTRY_4357;
	static ComponentLookup ENTRY_4358;
	static ComponentLookup ENTRY_4359;
	static ComponentLookup ENTRY_4360;
	static ComponentLookup ENTRY_4361;
	static ComponentLookup ENTRY_4362;
	static ComponentLookup ENTRY_4363;
	/**
	 * Key for the byCharacter table. registerByCode reads it, so it must be set before an entry
	 * registers itself.
	 */
	char character;
	static ComponentLookup ENTRY_4365;
	static ComponentLookup ENTRY_4366;
	static ComponentLookup ENTRY_4367;
	static ComponentLookup ENTRY_4368;
	static ComponentLookup ENTRY_4369;
	static ComponentLookup ENTRY_4370;
	static ComponentLookup ENTRY_4371;
	static ComponentLookup ENTRY_4372;
	static ComponentLookup ENTRY_4373;
	static ComponentLookup ENTRY_4374;
	static ComponentLookup ENTRY_4375;
	static ComponentLookup ENTRY_4376;
	static ComponentLookup ENTRY_4377;
	static ComponentLookup ENTRY_4378;
	static ComponentLookup ENTRY_4379;
	/**
	 * This field has no initializer, so it is still null when the ENTRY_4386 initializer runs the
	 * first constructor; registerByCode allocates it at that moment. An initializer here would run
	 * before ENTRY_4386, but one placed below any entry's initializer would replace the array and
	 * drop the entries already stored. Holds 256 slots, and each slot keeps the last entry whose
	 * character maps to it.
	 */
	static ComponentLookup[] byCharacter;
	static ComponentLookup ENTRY_4381;
	static ComponentLookup ENTRY_4382;
	static ComponentLookup ENTRY_4383;
	static ComponentLookup ENTRY_4384;
	static ComponentLookup ENTRY_4385;
	/**
	 * Built in a field initializer, so it is constructed and registered before every entry created
	 * in the static block. Its default is Integer 0 rather than the -1 used by most INTEGER
	 * entries, and it is built with id 0.
	 */
	public static ComponentLookup ENTRY_4386 = new ComponentLookup(0, 'i', CameraRefresher.INTEGER,
			Integer.valueOf(0), new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
					Kind.kind5, Kind.kind4, Kind.kind0 });
	/**
	 * Public like ENTRY_4386 and ENTRY_4418, but it stays null until the static block assigns it
	 * as the STRING-category entry. Code that reads it during class initialization, before that
	 * assignment, sees null.
	 */
	public static ComponentLookup ENTRY_4387;
	static ComponentLookup ENTRY_4388;
	static ComponentLookup ENTRY_4389;
	static ComponentLookup ENTRY_4390;
	static ComponentLookup ENTRY_4391;
	static ComponentLookup ENTRY_4392;
	static ComponentLookup ENTRY_4393;
	static ComponentLookup ENTRY_4394;
	static ComponentLookup ENTRY_4395;
	static ComponentLookup ENTRY_4396;
	static ComponentLookup ENTRY_4397;
	static ComponentLookup ENTRY_4398;
	static ComponentLookup ENTRY_4399;
	static ComponentLookup ENTRY_4400;
	static ComponentLookup ENTRY_4401;
	static ComponentLookup ENTRY_4402;
	static ComponentLookup ENTRY_4403;
	static ComponentLookup ENTRY_4404;
	static ComponentLookup ENTRY_4405;
	static ComponentLookup ENTRY_4406;
	static ComponentLookup ENTRY_4407;
	static ComponentLookup ENTRY_4408;
	static ComponentLookup ENTRY_4409;
	static ComponentLookup ENTRY_4410;
	static ComponentLookup ENTRY_4411;
	static ComponentLookup ENTRY_4412;
	static ComponentLookup ENTRY_4413;
	static ComponentLookup ENTRY_4414;
	static ComponentLookup ENTRY_4415;
	static ComponentLookup ENTRY_4416;
	static ComponentLookup ENTRY_4417;
	/**
	 * Second entry built in a field initializer, with id 1 and the same category, default and
	 * kinds as ENTRY_4386. It registers after ENTRY_4386 and before anything in the static block.
	 */
	public static ComponentLookup ENTRY_4418 = new ComponentLookup(1, '1', CameraRefresher.INTEGER,
			Integer.valueOf(0), new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
					Kind.kind5, Kind.kind4, Kind.kind0 });
	static ComponentLookup ENTRY_4419;
	static ComponentLookup ENTRY_4420;
	static ComponentLookup ENTRY_4421;
	static ComponentLookup ENTRY_4422;
	static ComponentLookup ENTRY_4423;
	static ComponentLookup ENTRY_4424;
	static ComponentLookup ENTRY_4425;
	static ComponentLookup ENTRY_4426;
	static ComponentLookup ENTRY_4427;
	static ComponentLookup ENTRY_4428;
	static ComponentLookup ENTRY_4429;
	static ComponentLookup ENTRY_4430;
	static ComponentLookup ENTRY_4431;
	static ComponentLookup ENTRY_4432;
	static ComponentLookup ENTRY_4433;
	static ComponentLookup ENTRY_4434;
	static ComponentLookup ENTRY_4435;
	static ComponentLookup ENTRY_4436;
	static ComponentLookup ENTRY_4437;
	static ComponentLookup ENTRY_4438;
	static ComponentLookup ENTRY_4439;
	static ComponentLookup ENTRY_4440;
	static ComponentLookup ENTRY_4441;
	static ComponentLookup ENTRY_4442;
	static ComponentLookup ENTRY_4443;
	static ComponentLookup ENTRY_4444;
	static ComponentLookup ENTRY_4445;
	static ComponentLookup ENTRY_4446;
	static ComponentLookup ENTRY_4447;
	static ComponentLookup ENTRY_4448;
	static ComponentLookup ENTRY_4449;
	static ComponentLookup ENTRY_4450;
	static ComponentLookup ENTRY_4451;
	static ComponentLookup ENTRY_4452;
	static ComponentLookup ENTRY_4453;
	static ComponentLookup ENTRY_4454;
	static ComponentLookup ENTRY_4455;
	static ComponentLookup ENTRY_4456;
	static ComponentLookup ENTRY_4457;
	static ComponentLookup ENTRY_4458;
	static ComponentLookup ENTRY_4459;
	static ComponentLookup ENTRY_4460;
	static ComponentLookup ENTRY_4461;
	static ComponentLookup ENTRY_4462;
	static ComponentLookup ENTRY_4463;
	static ComponentLookup ENTRY_4464;
	static ComponentLookup ENTRY_4465;
	static ComponentLookup ENTRY_4466;
	static ComponentLookup ENTRY_4467;
	static ComponentLookup ENTRY_4468;
	static ComponentLookup ENTRY_4469;
	static ComponentLookup ENTRY_4470;
	static ComponentLookup ENTRY_4471;
	static ComponentLookup ENTRY_4472;
	static ComponentLookup ENTRY_4473;
	static ComponentLookup ENTRY_4474;
	static ComponentLookup ENTRY_4475;
	static ComponentLookup ENTRY_4476;
	static ComponentLookup ENTRY_4477;
	static ComponentLookup ENTRY_4478;
	static ComponentLookup ENTRY_4479;
	static ComponentLookup ENTRY_4480;
	static ComponentLookup ENTRY_4481;
	static ComponentLookup ENTRY_4482;
	static ComponentLookup ENTRY_4483;
	static ComponentLookup ENTRY_4484;
	static ComponentLookup ENTRY_4485;
	static ComponentLookup ENTRY_4486;
	static ComponentLookup ENTRY_4487;
	static ComponentLookup ENTRY_4488;
	static ComponentLookup ENTRY_4489;
	static ComponentLookup ENTRY_4490;
	static ComponentLookup ENTRY_4491;
	static ComponentLookup ENTRY_4492;
	static ComponentLookup ENTRY_4493;
	static ComponentLookup ENTRY_4494;
	static ComponentLookup ENTRY_4495;
	static ComponentLookup ENTRY_4496;
	static ComponentLookup ENTRY_4497;
	static ComponentLookup ENTRY_4498;
	static ComponentLookup ENTRY_4499;
	static ComponentLookup ENTRY_4500;
	static ComponentLookup ENTRY_4501;
	static ComponentLookup ENTRY_4502;
	static ComponentLookup ENTRY_4503;
	static ComponentLookup ENTRY_4504;
	static ComponentLookup ENTRY_4505;
	static ComponentLookup ENTRY_4506;
	static ComponentLookup ENTRY_4507;
	static ComponentLookup ENTRY_4508;
	static ComponentLookup ENTRY_4509;
	static ComponentLookup ENTRY_4510;
	static ComponentLookup ENTRY_4511;
	/**
	 * Holds the constructor's id multiplied by -2038456875 with 32-bit wraparound, not the id
	 * itself. The getters return this value multiplied by -1660636291. Any code that assigns this
	 * field directly must store it in the same scaled form the constructor uses.
	 */
	int ordinal;
	static ComponentLookup ENTRY_4513;
	/**
	 * Null for the entries built with a null category near the end of the static block, so callers
	 * of the category getters must handle null.
	 */
	CameraRefresher category;
	/**
	 * Returned by reference from every getter. For ENTRY_4509 this is a shared PackedCoord
	 * object.
	 */
	Object defaultValue;
	static ComponentLookup ENTRY_4516;

	static {
		// Runs after the field initializers above. Each constructor call registers its entry in
		// byCharacter as it is created, so a later entry whose character maps to an occupied slot
		// replaces the earlier one.
		ENTRY_4353 = new ComponentLookup(2, '2', CameraRefresher.INTEGER, Integer.valueOf(-1), new Kind[] {
				Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4360 = new ComponentLookup(3, ':', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4370 = new ComponentLookup(4, ';', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4356 = new ComponentLookup(5, '@', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4485 = new ComponentLookup(6, 'A', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4434 = new ComponentLookup(7, 'C', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4359 = new ComponentLookup(8, 'H', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4428 = new ComponentLookup(9, 'I', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4361 = new ComponentLookup(10, 'K', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4362 = new ComponentLookup(11, 'M', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4363 = new ComponentLookup(12, 'N', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4508 = new ComponentLookup(13, 'O', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4449 = new ComponentLookup(14, 'P', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4366 = new ComponentLookup(15, 'Q', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4367 = new ComponentLookup(16, 'R', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4368 = new ComponentLookup(17, 'S', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4400 = new ComponentLookup(18, 'T', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4436 = new ComponentLookup(19, 'V', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4371 = new ComponentLookup(20, '^', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4372 = new ComponentLookup(21, '`', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4376 = new ComponentLookup(22, 'c', CameraRefresher.INTEGER, Integer.valueOf(-1), new Kind[] {
				Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
				Kind.kind4, Kind.kind0 });
		ENTRY_4374 = new ComponentLookup(23, 'd', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4478 = new ComponentLookup(24, 'e', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4355 = new ComponentLookup(25, 'f', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4497 = new ComponentLookup(26, 'g', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4378 = new ComponentLookup(27, 'h', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4379 = new ComponentLookup(28, 'j', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4501 = new ComponentLookup(29, 'k', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4381 = new ComponentLookup(30, 'l', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4450 = new ComponentLookup(31, 'm', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4383 = new ComponentLookup(32, 'n', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4384 = new ComponentLookup(33, 'o', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4, Kind.kind0 });
		ENTRY_4484 = new ComponentLookup(34, 'p', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		// First LONG-category entry. Its default is a boxed Long -1, so callers that unbox the
		// default must expect Long here and not Integer.
		ENTRY_4354 = new ComponentLookup(35, 'r', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind0 });
		// The only STRING-category entry. Its default is a String instance rather than a boxed
		// number.
		ENTRY_4387 = new ComponentLookup(36, 's', CameraRefresher.STRING, "",
				new Kind[] { Kind.kind2, Kind.kind3, Kind.kind5, Kind.kind4 });
		ENTRY_4388 = new ComponentLookup(37, 't', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4389 = new ComponentLookup(38, 'u', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4390 = new ComponentLookup(39, 'v', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4391 = new ComponentLookup(40, 'x', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4392 = new ComponentLookup(41, 'y', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4393 = new ComponentLookup(42, 'z', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4394 = new ComponentLookup(43, '|', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4438 = new ComponentLookup(44, '€', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4408 = new ComponentLookup(45, 'ƒ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4442 = new ComponentLookup(46, '‡', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4398 = new ComponentLookup(47, '‰', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4399 = new ComponentLookup(48, 'Š', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4426 = new ComponentLookup(49, 'Œ', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4, Kind.kind0 });
		// This single PackedCoord instance is the entry's default. getDefaultValue returns it
		// by reference, so every caller shares the same object.
		ENTRY_4509 = new ComponentLookup(50, 'Ž', CameraRefresher.LAYER, new PackedCoord(),
				new Kind[] { Kind.kind2, Kind.kind3, Kind.kind5, Kind.kind4 });
		ENTRY_4402 = new ComponentLookup(51, 'š', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4403 = new ComponentLookup(52, 'œ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4404 = new ComponentLookup(53, '¡', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4352 = new ComponentLookup(54, '¢', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4406 = new ComponentLookup(55, '£', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4407 = new ComponentLookup(56, '§', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4488 = new ComponentLookup(57, '«', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4409 = new ComponentLookup(58, '®', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4410 = new ComponentLookup(59, 'µ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4411 = new ComponentLookup(60, '¶', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4412 = new ComponentLookup(61, 'Æ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4413 = new ComponentLookup(62, '×', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4414 = new ComponentLookup(63, 'Þ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4415 = new ComponentLookup(64, 'á', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4373 = new ComponentLookup(65, 'æ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4417 = new ComponentLookup(66, 'é', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4405 = new ComponentLookup(67, 'í', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4419 = new ComponentLookup(68, 'î', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		ENTRY_4420 = new ComponentLookup(69, 'ó', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4421 = new ComponentLookup(70, 'ú', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4422 = new ComponentLookup(71, 'û', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4, Kind.kind0 });
		ENTRY_4455 = new ComponentLookup(72, 'Î', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4479 = new ComponentLookup(73, 'J', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4,
						Kind.kind0 });
		ENTRY_4425 = new ComponentLookup(74, 'Ð', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4365 = new ComponentLookup(75, '¤', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4427 = new ComponentLookup(76, '¥', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4385 = new ComponentLookup(77, 'è', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind0 });
		ENTRY_4429 = new ComponentLookup(78, '¹', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4430 = new ComponentLookup(79, '°', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4431 = new ComponentLookup(80, 'ì', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		ENTRY_4432 = new ComponentLookup(81, 'ë', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		// From here through id 88, each entry's kinds list holds only Kind.kind2. The constructor
		// loop therefore makes one pass per entry.
		ENTRY_4447 = new ComponentLookup(83, 'þ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		ENTRY_4464 = new ComponentLookup(84, 'ý', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		ENTRY_4435 = new ComponentLookup(85, 'ÿ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		ENTRY_4477 = new ComponentLookup(86, 'õ', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		ENTRY_4437 = new ComponentLookup(87, 'ô', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		ENTRY_4382 = new ComponentLookup(88, 'ö', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		ENTRY_4439 = new ComponentLookup(89, 'ò', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4440 = new ComponentLookup(90, 'Ü', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3 });
		ENTRY_4441 = new ComponentLookup(91, 'ù', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3 });
		ENTRY_4454 = new ComponentLookup(92, 'ï', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3 });
		ENTRY_4443 = new ComponentLookup(93, '¯', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3 });
		ENTRY_4444 = new ComponentLookup(94, 'ê', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4424 = new ComponentLookup(95, 'ð', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4446 = new ComponentLookup(96, 'å', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4423 = new ComponentLookup(97, 'a', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4448 = new ComponentLookup(98, 'F', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4369 = new ComponentLookup(99, 'L', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4459 = new ComponentLookup(100, '©', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4451 = new ComponentLookup(101, 'Ý', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4452 = new ComponentLookup(102, '¬', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4453 = new ComponentLookup(103, 'ø', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4395 = new ComponentLookup(104, 'ä', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4473 = new ComponentLookup(105, 'ã', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4456 = new ComponentLookup(106, 'â', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4457 = new ComponentLookup(107, 'à', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4458 = new ComponentLookup(108, 'À', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		ENTRY_4510 = new ComponentLookup(109, 'Ò', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind4 });
		// A LONG-category entry whose default is 0L, unlike the other LONG entries, which default
		// to -1L.
		ENTRY_4460 = new ComponentLookup(110, 'Ï', CameraRefresher.LONG, Long.valueOf(0L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4, Kind.kind0 });
		ENTRY_4461 = new ComponentLookup(111, 'Ì', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4433 = new ComponentLookup(112, 'É', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4516 = new ComponentLookup(113, 'Ê', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0, Kind.kind3,
						Kind.kind4 });
		ENTRY_4357 = new ComponentLookup(114, '÷', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3, Kind.kind5,
						Kind.kind4, Kind.kind0 });
		// Uses the three-argument constructor, so the entry gets id -1 and an empty kinds array
		// but is still registered by its character. The same holds for every entry through the end
		// of the block.
		ENTRY_4445 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '#');
		ENTRY_4466 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '(');
		ENTRY_4472 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '%');
		ENTRY_4468 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '&');
		ENTRY_4469 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), ')');
		ENTRY_4470 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '0');
		ENTRY_4471 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '3');
		ENTRY_4474 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '4');
		ENTRY_4397 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '5');
		ENTRY_4401 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '6');
		ENTRY_4475 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '7');
		ENTRY_4476 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '8');
		ENTRY_4487 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '9');
		ENTRY_4465 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'B');
		ENTRY_4377 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'D');
		ENTRY_4491 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'G');
		ENTRY_4481 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'U');
		ENTRY_4482 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Á');
		ENTRY_4483 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Z');
		ENTRY_4375 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'b');
		ENTRY_4498 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'q');
		ENTRY_4396 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'w');
		ENTRY_4467 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '~');
		ENTRY_4351 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '±');
		ENTRY_4489 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '»');
		ENTRY_4490 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '¿');
		ENTRY_4513 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ç');
		ENTRY_4492 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ø');
		ENTRY_4493 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ñ');
		ENTRY_4494 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'ñ');
		ENTRY_4495 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ù');
		ENTRY_4496 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'ß');
		ENTRY_4463 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'E');
		ENTRY_4506 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'W');
		ENTRY_4499 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'X');
		ENTRY_4500 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Y');
		ENTRY_4462 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ä');
		ENTRY_4502 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'ü');
		ENTRY_4503 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ú');
		ENTRY_4504 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Û');
		ENTRY_4505 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Ó');
		ENTRY_4486 = new ComponentLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'È');
		// These last five entries have a null category, so getCategory and its variants return
		// null for them. They are constructed last, so they take their byCharacter slots after all
		// earlier entries.
		ENTRY_4507 = new ComponentLookup(null, Integer.valueOf(-1), '!');
		ENTRY_4358 = new ComponentLookup(null, Integer.valueOf(-1), '$');
		ENTRY_4416 = new ComponentLookup(null, Integer.valueOf(-1), '?');
		ENTRY_4480 = new ComponentLookup(null, Integer.valueOf(-1), 'ç');
		ENTRY_4511 = new ComponentLookup(null, Integer.valueOf(-1), '*');
	}

	/**
	 * Builds a new array on every call. Callers may reorder or overwrite it without affecting
	 * other callers, but the elements are the shared entry objects.
	 */
	public static ComponentLookup[] getAllTypes(int dummy) {
		// The order here does not follow the ids: it begins with ENTRY_4483, which has id -1,
		// followed by ENTRY_4516 with id 113. Code that indexes into the result must use this
		// order, not ids or characters.
		return new ComponentLookup[] { ENTRY_4483, ENTRY_4516, ENTRY_4505, ENTRY_4403, ENTRY_4428, ENTRY_4398,
				ENTRY_4418, ENTRY_4474, ENTRY_4491, ENTRY_4458, ENTRY_4352, ENTRY_4440, ENTRY_4506, ENTRY_4396,
				ENTRY_4499, ENTRY_4378, ENTRY_4417, ENTRY_4409, ENTRY_4406, ENTRY_4500, ENTRY_4511, ENTRY_4437,
				ENTRY_4463, ENTRY_4460, ENTRY_4400, ENTRY_4420, ENTRY_4424, ENTRY_4386, ENTRY_4496, ENTRY_4501,
				ENTRY_4452, ENTRY_4354, ENTRY_4411, ENTRY_4399, ENTRY_4454, ENTRY_4467, ENTRY_4395, ENTRY_4465,
				ENTRY_4459, ENTRY_4485, ENTRY_4508, ENTRY_4472, ENTRY_4358, ENTRY_4450, ENTRY_4433, ENTRY_4470,
				ENTRY_4497, ENTRY_4375, ENTRY_4423, ENTRY_4426, ENTRY_4436, ENTRY_4442, ENTRY_4462, ENTRY_4456,
				ENTRY_4469, ENTRY_4471, ENTRY_4482, ENTRY_4393, ENTRY_4377, ENTRY_4415, ENTRY_4481, ENTRY_4434,
				ENTRY_4477, ENTRY_4419, ENTRY_4475, ENTRY_4391, ENTRY_4466, ENTRY_4387, ENTRY_4410, ENTRY_4383,
				ENTRY_4492, ENTRY_4486, ENTRY_4401, ENTRY_4449, ENTRY_4416, ENTRY_4413, ENTRY_4431, ENTRY_4371,
				ENTRY_4367, ENTRY_4447, ENTRY_4356, ENTRY_4489, ENTRY_4408, ENTRY_4359, ENTRY_4422, ENTRY_4360,
				ENTRY_4510, ENTRY_4369, ENTRY_4392, ENTRY_4373, ENTRY_4361, ENTRY_4357, ENTRY_4365, ENTRY_4372,
				ENTRY_4502, ENTRY_4362, ENTRY_4446, ENTRY_4384, ENTRY_4438, ENTRY_4445, ENTRY_4382, ENTRY_4374,
				ENTRY_4484, ENTRY_4427, ENTRY_4389, ENTRY_4404, ENTRY_4368, ENTRY_4432, ENTRY_4421, ENTRY_4509,
				ENTRY_4381, ENTRY_4488, ENTRY_4402, ENTRY_4448, ENTRY_4453, ENTRY_4444, ENTRY_4376, ENTRY_4479,
				ENTRY_4390, ENTRY_4388, ENTRY_4414, ENTRY_4430, ENTRY_4455, ENTRY_4494, ENTRY_4405, ENTRY_4464,
				ENTRY_4451, ENTRY_4353, ENTRY_4495, ENTRY_4441, ENTRY_4379, ENTRY_4397, ENTRY_4476, ENTRY_4366,
				ENTRY_4370, ENTRY_4351, ENTRY_4498, ENTRY_4443, ENTRY_4493, ENTRY_4490, ENTRY_4513, ENTRY_4363,
				ENTRY_4503, ENTRY_4439, ENTRY_4504, ENTRY_4407, ENTRY_4394, ENTRY_4480, ENTRY_4385, ENTRY_4429,
				ENTRY_4473, ENTRY_4507, ENTRY_4457, ENTRY_4425, ENTRY_4412, ENTRY_4355, ENTRY_4435, ENTRY_4461,
				ENTRY_4487, ENTRY_4478, ENTRY_4468 };
	}

	/**
	 * Delegates with id -1 and a zero-length Kind array, so the kinds loop in the main constructor
	 * does not run. Registration still happens there.
	 */
	ComponentLookup(CameraRefresher category, Object defaultValue, char character) {
		this(-1, character, category, defaultValue, new Kind[0]);
	}

	/**
	 * Returns the category given at construction, which may be null for the null-category entries.
	 */
	public CameraRefresher getCategory() {
		return this.category;
	}

	// Entries are indexed by the byte encoding of their character.
	static void registerByCode(ComponentLookup entry, int dummy) {
		// Lazy allocation is needed because the constructor calls this method during class
		// initialization, before any statement could otherwise create the array. Only the first
		// registration allocates it.
		if (byCharacter == null) {
			byCharacter = new ComponentLookup[256];
		}

		// Masking with 255 maps any returned byte into 0..255, so the store never uses a negative
		// index. For example, a byte of -128 becomes slot 128. A second entry whose character
		// yields the same byte overwrites the first.
		byCharacter[ModelBuilder.toCp1252Byte(entry.character, 16711935) & 255] = entry;
	}

	/**
	 * Performs the same lazy allocation and store as registerByCode. Registering an entry that is
	 * already present just writes it into its own slot again.
	 */
	static void registerByCode2(ComponentLookup entry) {
		if (byCharacter == null) {
			byCharacter = new ComponentLookup[256];
		}

		byCharacter[ModelBuilder.toCp1252Byte(entry.character, 16711935) & 255] = entry;
	}

	@Override
	public int getId(byte dummy) {
		// Returns the stored ordinal multiplied by -1660636291 with int wraparound. The result is
		// this product, not the raw field. getOrdinal and getOrdinal2 compute the same value.
		return this.ordinal * -1660636291;
	}

	/**
	 * Returns the object stored at construction. For most entries this is a boxed Integer or Long,
	 * for ENTRY_4387 a String, and for ENTRY_4509 a PackedCoord.
	 */
	public Object getDefaultValue(int dummy) {
		return this.defaultValue;
	}

	/**
	 * Same product as getId, without the byte parameter.
	 */
	public int getOrdinal() {
		return this.ordinal * -1660636291;
	}

	/**
	 * Same product as getId and getOrdinal.
	 */
	public int getOrdinal2() {
		return this.ordinal * -1660636291;
	}

	/**
	 * Stores the scaled id, character, category and default, walks the kinds array, and then
	 * registers the entry. The kinds array itself is not kept in any field.
	 */
	ComponentLookup(int id, char character, CameraRefresher category, Object defaultValue, Kind[] kinds) {
		// Multiplied with int wraparound. For example, id 0 stores 0, and id -1 from the
		// three-argument constructor stores 2038456875.
		this.ordinal = id * -2038456875;
		this.character = character;
		this.category = category;
		this.defaultValue = defaultValue;
		Kind[] kindList = kinds;
		int index = 0;

		// Visits every kinds element in array order. An empty array, as passed by the
		// three-argument constructor, skips the loop entirely.
		while (index < kindList.length) {
			Kind kind = kindList[index];

			// no kind currently changes the entry
			switch (kind.code * -1805917411) {
			}

			++index;
		}

		// Must come after the field stores above, because registerByCode reads entry.character to
		// pick the slot. Moving this call earlier would register every entry under the slot of
		// char 0.
		registerByCode(this, 1822429621);
	}

	/**
	 * Builds a fresh array with the same entries in the same order as getAllTypes. Callers can
	 * change the returned array without affecting any other call.
	 */
	public static ComponentLookup[] getAllTypesCopy() {
		return new ComponentLookup[] { ENTRY_4483, ENTRY_4516, ENTRY_4505, ENTRY_4403, ENTRY_4428, ENTRY_4398,
				ENTRY_4418, ENTRY_4474, ENTRY_4491, ENTRY_4458, ENTRY_4352, ENTRY_4440, ENTRY_4506, ENTRY_4396,
				ENTRY_4499, ENTRY_4378, ENTRY_4417, ENTRY_4409, ENTRY_4406, ENTRY_4500, ENTRY_4511, ENTRY_4437,
				ENTRY_4463, ENTRY_4460, ENTRY_4400, ENTRY_4420, ENTRY_4424, ENTRY_4386, ENTRY_4496, ENTRY_4501,
				ENTRY_4452, ENTRY_4354, ENTRY_4411, ENTRY_4399, ENTRY_4454, ENTRY_4467, ENTRY_4395, ENTRY_4465,
				ENTRY_4459, ENTRY_4485, ENTRY_4508, ENTRY_4472, ENTRY_4358, ENTRY_4450, ENTRY_4433, ENTRY_4470,
				ENTRY_4497, ENTRY_4375, ENTRY_4423, ENTRY_4426, ENTRY_4436, ENTRY_4442, ENTRY_4462, ENTRY_4456,
				ENTRY_4469, ENTRY_4471, ENTRY_4482, ENTRY_4393, ENTRY_4377, ENTRY_4415, ENTRY_4481, ENTRY_4434,
				ENTRY_4477, ENTRY_4419, ENTRY_4475, ENTRY_4391, ENTRY_4466, ENTRY_4387, ENTRY_4410, ENTRY_4383,
				ENTRY_4492, ENTRY_4486, ENTRY_4401, ENTRY_4449, ENTRY_4416, ENTRY_4413, ENTRY_4431, ENTRY_4371,
				ENTRY_4367, ENTRY_4447, ENTRY_4356, ENTRY_4489, ENTRY_4408, ENTRY_4359, ENTRY_4422, ENTRY_4360,
				ENTRY_4510, ENTRY_4369, ENTRY_4392, ENTRY_4373, ENTRY_4361, ENTRY_4357, ENTRY_4365, ENTRY_4372,
				ENTRY_4502, ENTRY_4362, ENTRY_4446, ENTRY_4384, ENTRY_4438, ENTRY_4445, ENTRY_4382, ENTRY_4374,
				ENTRY_4484, ENTRY_4427, ENTRY_4389, ENTRY_4404, ENTRY_4368, ENTRY_4432, ENTRY_4421, ENTRY_4509,
				ENTRY_4381, ENTRY_4488, ENTRY_4402, ENTRY_4448, ENTRY_4453, ENTRY_4444, ENTRY_4376, ENTRY_4479,
				ENTRY_4390, ENTRY_4388, ENTRY_4414, ENTRY_4430, ENTRY_4455, ENTRY_4494, ENTRY_4405, ENTRY_4464,
				ENTRY_4451, ENTRY_4353, ENTRY_4495, ENTRY_4441, ENTRY_4379, ENTRY_4397, ENTRY_4476, ENTRY_4366,
				ENTRY_4370, ENTRY_4351, ENTRY_4498, ENTRY_4443, ENTRY_4493, ENTRY_4490, ENTRY_4513, ENTRY_4363,
				ENTRY_4503, ENTRY_4439, ENTRY_4504, ENTRY_4407, ENTRY_4394, ENTRY_4480, ENTRY_4385, ENTRY_4429,
				ENTRY_4473, ENTRY_4507, ENTRY_4457, ENTRY_4425, ENTRY_4412, ENTRY_4355, ENTRY_4435, ENTRY_4461,
				ENTRY_4487, ENTRY_4478, ENTRY_4468 };
	}

	/**
	 * Returns the same category field as getCategory.
	 */
	public CameraRefresher getCategory2() {
		return this.category;
	}

	/**
	 * Returns the same category field as getCategory.
	 */
	public CameraRefresher getCategory3() {
		return this.category;
	}

	/**
	 * Returns the default object by reference, the same as getDefaultValue.
	 */
	public Object getDefaultObject() {
		return this.defaultValue;
	}

	/**
	 * Returns the same category field as getCategory.
	 */
	public CameraRefresher getCategory4(byte dummy) {
		return this.category;
	}

	/**
	 * Returns the same default object as getDefaultValue.
	 */
	public Object getDefaultObject2() {
		return this.defaultValue;
	}

	/**
	 * Returns the same default object as getDefaultValue.
	 */
	public Object getDefaultObject3() {
		return this.defaultValue;
	}

	/**
	 * Looks up the widget for packedId through AbstractInterfaceOverlay. A childIndex of -1
	 * selects the widget itself, and any other index selects an entry of its children array.
	 */
	public static ObjectDef getWidgetChild(int packedId, int childIndex, byte dummy) {
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packedId, 1420785325);
		// Returns the looked-up widget unchanged, so the result is null whenever the lookup
		// returned null.
		if (-1 == childIndex) {
			return widget;
		} else {
			// Returns null when the widget is missing, it has no children array, or the index is
			// past the end. For example, index 3 on a 3-element array gives null. Only the upper
			// bound is tested, so childIndex must be -1 or non-negative.
			return widget == null || widget.children == null || childIndex >= widget.children.length
					? null
					: widget.children[childIndex];
		}
	}

	static final void runCallback(ScriptState state, int dummy) {
		// When the state is paused the alternate cursor is used; otherwise the normal cursor. The
		// chosen cursor supplies both the object and the frame set passed on below.
		FrameCursor target = state.paused ? state.altCursor : state.cursor;
		// Hands the cursor's current object and frame set, together with the state, to
		// ParticleDefinition.setScriptFlag.
		ParticleDefinition.setScriptFlag(target.currentObject, target.frameSet, state, 310789040);
	}

	static final void runCallbackShort(ScriptState state, byte dummy) {
		// Selects the cursor the same way as runCallback.
		FrameCursor target = state.paused ? state.altCursor : state.cursor;
		// Passes the chosen cursor's object and frame set, with the state, to Opcode.refreshWidget
		// instead of setScriptFlag.
		Opcode.refreshWidget(target.currentObject, target.frameSet, state, (short) 15509);
	}

	static String getWidgetName(ObjectDef widget, int dummy) {
		// A zero height from the looked-up definition ends the method with null before
		// interactName is consulted.
		if (client.lookupObjectDef(widget).getHeight((byte) -60) == 0) {
			return null;
		} else if (widget.interactName != null && widget.interactName.trim().length() != 0) {
			return widget.interactName;
		} else {
			// Only when client.clampEnabled is set does a widget without a usable name get the
			// fixed text "Hidden-use". Otherwise the result is null.
			return client.clampEnabled ? "Hidden-use" : null;
		}
	}

	// Pops three ints and pushes the computed result.
	static final void pushComputedValue(ScriptState state, int dummy) {
		// The stack pointer is kept in a scaled form and is always multiplied by 699208815 before
		// use as an index. Lowering it first positions it so the three operands sit in consecutive
		// slots starting at the rescaled pointer.
		state.intStackPointer -= 1573674925;
		// The first operand comes from the lowest of the three slots, so it is the earliest of the
		// three values pushed.
		int first = state.intStack[state.intStackPointer * 699208815];
		int second = state.intStack[state.intStackPointer * 699208815 + 1];
		// The third operand comes from the highest of the three slots, two above the first. It is
		// the most recently pushed of the three values.
		int third = state.intStack[2 + state.intStackPointer * 699208815];
		// Subtracting 907097457 raises the real pointer by 1, because 907097457 * 699208815 wraps
		// to -1. The store goes one below the new pointer. Continuing the example, the pointer
		// becomes 8 and the result overwrites slot 7, where the first operand was. Java evaluates
		// the index before the right-hand side, so the pointer has already moved when packColorIndex is
		// called.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = Opcode.packColorIndex(first,
				second, third, (byte) 0);
	}
}
