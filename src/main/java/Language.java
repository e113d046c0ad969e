/*
 * Defines a fixed set of seven language constants, each with a name, a lower-case tag, an integer
 * id and a java.util.Locale built from the tag and a region. The static initializer fills BY_ID so
 * that the lookup methods can turn an id back into its Language, returning null when the id is out
 * of range. EN and DE are built by their field initializers and the other five by the static
 * block; because both field initializers come earlier in the text, all seven exist before BY_ID is
 * filled. The class also holds script-stack helpers and a polled login handshake whose packet
 * carries the current language's id.
 */
import java.io.IOException;
import java.util.Locale;

public class Language implements Identifiable {
	/**
	 * Equals the number of entries returned by getAllLanguages and the other list methods.
	 */
	public static final int LANGUAGE_COUNT = 7;

	static Language NL;

	public static Language ES;
	public int id;
	String name;
	String tag;

	Locale locale;

	public static Language ES_MX;

	public static Language EN = new Language("EN", "en", "English", ScriptUtil.LITTLE_ENDIAN, 0, "GB");

	public static Language DE = new Language("DE", "de", "German", ScriptUtil.LITTLE_ENDIAN, 1, "DE");

	public static Language FR;
	public static Language PT;
	static Language[] BY_ID;

	/**
	 * Lower-cases with Locale.ENGLISH so the result does not depend on the default locale's case
	 * rules.
	 */
	public String getLowerTag() {
		return getTag(-2135210261).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * The tag must be at least two characters long, or substring throws; for "es-mx" with region
	 * "MX" the locale is Locale("es", "MX").
	 */
	Language(String name, String tag, String displayName,
			ScriptUtil group, int id, String region) {
		this.name = name;
		this.tag = tag;
		// The id is stored multiplied by one constant and read back through another in getId,
		// getOrdinal and the static block, so any code reading the field directly must apply the
		// same read-back multiplier.
		this.id = id * -536558907;
		if (null != region)
			this.locale = new Locale(tag.substring(0, 2), region);
		else
			this.locale = new Locale(tag.substring(0, 2));
	}

	public String getTag(int padding) {
		return tag;
	}

	/**
	 * Returns null for any id below 0 or at least BY_ID.length (seven), so -1 and 7 both give null
	 * rather than throwing.
	 */
	public static Language forId(int id, int dummy) {

		if (id < 0 || id >= BY_ID.length)
			return null;

		return BY_ID[id];
	}

	/**
	 * Moves the stack pointer by a constant and writes the stamp into the slot just below the
	 * adjusted position.
	 */
	static final void pushScriptValue(ScriptState script, int padding) {
		script.intStack[(script.intStackPointer -= 907097457)
				* 699208815 - 1] = TileCoord.getStamp(157384601);
	}

	/**
	 * Returns a new array on each call, in a fixed order that is not id order; the static block
	 * relies on it listing every language exactly once.
	 */
	public static Language[] getAllLanguages(byte b) {
		return new Language[] { DE, NL, EN, PT, ES, ES_MX, FR };
	}

	@Override
	public String toString() {
		return getTag(-2135210261).toLowerCase(Locale.ENGLISH);
	}

	public Locale getLocale() {
		return locale;
	}

	public int getId() {
		return this.id * -1263834099;
	}

	public int getOrdinal() {
		return this.id * -1263834099;
	}

	public Locale getLocaleFor(int padding) {
		return locale;
	}

	public String getLocaleTag() {
		return getTag(-2135210261).toLowerCase(Locale.ENGLISH);
	}

	public String getLanguageCode() {
		return getTag(-2135210261).toLowerCase(Locale.ENGLISH);
	}

	public static Language[] getSupportedLanguages() {
		return new Language[] { DE, NL, EN, PT, ES, ES_MX, FR };
	}

	public static Language[] getAvailableLanguages() {
		return new Language[] { DE, NL, EN, PT, ES, ES_MX, FR };
	}

	public String getLanguageTag() {
		return tag;
	}

	public String getShortTag() {
		return tag;
	}

	public Locale getJavaLocale() {
		return locale;
	}

	public Locale getDisplayLocale() {
		return locale;
	}

	public static Language forIndex(int index) {

		if (index < 0 || index >= BY_ID.length)
			return null;

		return BY_ID[index];
	}

	public static Language lookupByIndex(int languageIndex) {

		if (languageIndex < 0 || languageIndex >= BY_ID.length)
			return null;

		return BY_ID[languageIndex];
	}

	@Override
	public int getId(byte padding) {
		return id * -1263834099;
	}

	static {
		// Runs after the EN and DE field initializers, so when getAllLanguages is called below,
		// none of its seven entries is null.
		FR = new Language("FR", "fr", "French", ScriptUtil.LITTLE_ENDIAN, 2, "FR");
		PT = new Language("PT", "pt", "Portuguese", ScriptUtil.LITTLE_ENDIAN, 3,
				"BR");
		NL = new Language("NL", "nl", "Dutch", ScriptUtil.BIG_ENDIAN, 4, "NL");
		ES = new Language("ES", "es", "Spanish", ScriptUtil.BIG_ENDIAN, 5,
				"ES");
		ES_MX = new Language("ES_MX", "es-mx", "Spanish (Latin American)",
				ScriptUtil.BIG_ENDIAN, 6, "MX");
		Language[] langs = getAllLanguages((byte) 9);

		// Each read-back id must lie in 0 to 6, or the store below throws during class
		// initialization.
		BY_ID = new Language[langs.length];

		Language[] array;
		int i;
		for (array = langs, i = 0; i < array.length; i++) {
			Language lang = array[i];

			// every language id may be taken only once
			if (null != BY_ID[lang.id * -1263834099])
				throw new IllegalStateException();

			BY_ID[-1263834099 * lang.id] = lang;
		}
	}

	/**
	 * Advances the login state kept in LoginController.loginState and is meant to be called
	 * repeatedly: null does nothing, the first state builds and sends the login packet, and the
	 * second waits for a one-byte reply; both stages can run in a single call, since the second
	 * check follows the first.
	 */
	static void performLoginHandshake(byte padding) {

		if (null == LoginController.loginState)
			return;

		try {
			// retryCount grows on every call, and once its read-back value passes 250 (or 2000
			// when highDetail reads back as non-zero) abortLogin is called; the method then
			// carries on with whatever state that leaves.
			int elapsedLimit = LoginController.highDetail * 926504641 == 0 ? 250
					: 2000;

			LoginController.retryCount += 1641116047;

			if (LoginController.retryCount * -1055093393 > elapsedLimit)
				LoginController.abortLogin(-146927897);

			if (ScriptUtil3.first == LoginController.loginState) {
				client.connection.setRequestWithTag(
						ConfigHolder.openConnection(
								VectorPhysics2.socketConnection.openSocket(-672793657),
								15000, 498937854),
						VectorPhysics2.socketConnection.host,
						-659538479);

				// Clears the connection's queue before the first login packet is built.
				client.connection.resetQueue(379719596);

				OutgoingPacket loginPacket = OutgoingPacket
						.createEmpty();
				// The packet begins with a type byte and a two-byte length placeholder;
				// stage1Start records the position just after the placeholder, so the stored
				// length excludes the header.
				loginPacket.buffer.writeByte(
						SlotType.TYPE_30.id * 1954940645, (byte) 87);
				// placeholder for the body length, filled in at the end
				loginPacket.buffer.writeShort(0,
						-1088831965);
				int stage1Start = -1122588973 * loginPacket.buffer.position;

				loginPacket.buffer.writeShort(798,
						-1525859320);
				loginPacket.buffer.writeShort(1,
						-1354841742);

				// Writes the session keys into the packet and keeps them for the stream ciphers;
				// stage2Start is taken afterwards, so the keys lie outside the range passed to
				// decipher.
				LoginController.xteaKeys = ClientReset.createSeedBuffer(
						loginPacket, (short) -9901);

				int stage2Start = -1122588973 * loginPacket.buffer.position;
				loginPacket.buffer.writeCString(
						client.partnerId, (byte) 16);
				loginPacket.buffer.writeShort(
						client.affiliateId * 1426514705, -810390232);
				loginPacket.buffer.writeInt(
						client.chunkCount * 1109000701, (byte) -17);
				loginPacket.buffer.writeInt(
						client.cachedSize * -241150079, (byte) 24);
				loginPacket.buffer.writeCString(
						client.sessionToken, (byte) 16);
				// Sends the selected language's id as a single byte.
				loginPacket.buffer.writeByte(
						TextUtil.language.getId((byte) 3),
						(byte) 38);

				loginPacket.buffer.writeByte(
						-630495941 * client.currentProduct.id, (byte) 29);

				ActionKind.readHardwareIdentifier(
						loginPacket.buffer,
						1937380823);

				// A flag byte of 0 or 1 comes first, and the string follows only when the flag is
				// 1, so the reader knows whether to expect it.
				String additionalInfo = client.referrer;
				loginPacket.buffer.writeByte(
						null == additionalInfo ? 0 : 1, (byte) -31);

				if (additionalInfo != null) {
					loginPacket.buffer.writeCString(
							additionalInfo, (byte) 16);
				}

				SystemInfoHolder.systemInfo
						.writeExtended(loginPacket.buffer,
								321782199);

				loginPacket.buffer.position -= 1377015427;

				// encrypts everything after the session keys
				loginPacket.buffer.decipher(
						LoginController.xteaKeys, stage2Start,
						-1122588973 * loginPacket.buffer.position,
						1954599623);

				// Fills the placeholder with the body length: if stage1Start is 3 and the
				// read-back position is 120, 117 is written.
				loginPacket.buffer.writeShortAt(-1122588973
						* loginPacket.buffer.position
						- stage1Start, (byte) 0);

				client.connection.pushSegment(loginPacket,
						1226046249);
				client.connection.flushPendingData((byte) 74);
				// The next call then takes the branch below and waits for the server's reply.
				LoginController.loginState = ScriptUtil3.second;
			}

			if (LoginController.loginState == ScriptUtil3.second) {

				if (client.connection.getRequest((byte) 27) == null) {
					LoginController.abortLogin(-146927897);
					return;
				}

				// the server answers with a single status byte
				if (!client.connection.getRequest((byte) 60)
						.hasData(1, -1680600037))
					return;

				client.connection.getRequest((byte) 78).readFully(
						client.connection.inBuffer.data,
						0, 1, 1801693270);

				// Masking with 0xFF keeps status bytes 128 to 255 from turning negative before the
				// lookup.
				LoginController.loginReturn = (OpcodeType) RectRegion
						.findById(ScriptExecutor.getDefaultModes(1257120872),
								client.connection.inBuffer.data[0]
										& 0xFF, (byte) -99);

				// The outgoing cipher is seeded with the keys, and the incoming one with each key
				// plus 50, so a key of 10 becomes 60.
				if (OpcodeType.POS_2 == LoginController.loginReturn) {
					client.connection.cipher = new StreamCipher(
							LoginController.xteaKeys);

					int[] offsets = new int[4];

					for (int indexId = 0; indexId < 4; indexId++) {
						offsets[indexId] = LoginController.xteaKeys[indexId] + 50;
					}

					client.connection.source = new StreamCipher(
							offsets);

					new StreamCipher(offsets);

					client.connection.inBuffer
							.setCipher(
									client.connection.source,
									363837301);

					// Switches to game state 15 and clears the queue, input position and the last
					// three packets, so game packets are read from a clean buffer.
					ConnectionBase.setGameState(15, 348105182);

					client.connection.resetQueue(379719596);

					client.connection.inBuffer.position = 0;

					client.connection.lastPacket = null;
					client.connection.secondLastPacket = null;
					client.connection.thirdLastPacket = null;

					client.connection.pendingOffset = 0;

					TimingUtils.crypto.queue
							.resetValues();
					PathCollisionChecker.resetSpriteCaches(508385785);
				} else
					client.connection.closeRequest(-1077096665);

				// Runs for every status value, so the handshake stops being driven whether or not
				// login succeeded.
				client.connection.currentPacket = null;
				LoginController.loginState = null;
			}
		} catch (IOException exception) {
			LoginController.abortLogin(-146927897);
		}
	}

	/**
	 * Pops two ints: the first becomes viewScale and the second viewScaleAlt; zero or negative
	 * values fall back to 256 and 205, so popping 0 and 300 gives 256 and 300.
	 */
	static final void popDefaultSize(ScriptState script, int padding) {
		script.intStackPointer -= -1814194914;

		client.viewScale = (short) script.intStack[699208815 * script.intStackPointer];
		if (client.viewScale <= 0)
			client.viewScale = 256;

		client.viewScaleAlt = (short) script.intStack[699208815 * script.intStackPointer + 1];
		if (client.viewScaleAlt <= 0)
			client.viewScaleAlt = 205;
	}

	/**
	 * Pops one int; the whole value selects the widget, and its top 16 bits index scriptContexts,
	 * so 0x00050003 uses scriptContexts[5].
	 */
	static final void executeScriptOp(ScriptState script, int padding) {
		int widgetAndSlot = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		PlaneState.setInteractionTarget(
				AbstractInterfaceOverlay.getWidgetForId(widgetAndSlot, 1212742243),
				PackedBitsChange.scriptContexts[widgetAndSlot >> 16],
				script, (byte) 95);
	}
}
