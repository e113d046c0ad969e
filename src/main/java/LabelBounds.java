/**
 * Holds a labelled rectangle whose position and size are multiplied by one constant in the
 * constructor and by another in each getter; several getters return the same field under different
 * names. Static helpers load LocType definitions through a cache, and a set of script handlers
 * read or write a ScriptState's int and object stacks.
 */
public class LabelBounds {
	int width;
	int y;
	int x;
	int height;
	String label;

	String getLabel() {
		return label;
	}

	String getDisplayLabel() {
		return label;
	}

	int getY(int i) {
		return -846166883 * y;
	}

	int getWidth(int i) {
		return width * 102974477;
	}

	int getX(int i) {
		return 735099567 * x;
	}

	String getLabel(int i) {
		return label;
	}

	int getX() {
		return 735099567 * x;
	}

	int getBaseY() {
		return -846166883 * y;
	}

	int getHeight() {
		return 2015095055 * height;
	}

	int getOffsetY() {
		return -846166883 * y;
	}

	int getTopY() {
		return -846166883 * y;
	}

	int getLowerY() {
		return -846166883 * y;
	}

	int getBoundsWidth() {
		return 102974477 * width;
	}

	int getBoundsHeight() {
		return 2015095055 * height;
	}

	int getFullHeight() {
		return 2015095055 * height;
	}

	int getRowHeight() {
		return 2015095055 * height;
	}

	int getCenterY() {
		return -846166883 * y;
	}

	int getHeight(int i) {
		return 2015095055 * height;
	}

	public LabelBounds(int startX, int startY, int boxWidth, int boxHeight, String text) {
		x = startX * 1918426191;
		y = startY * 1887576501;
		width = boxWidth * 1130146501;
		height = -1676024337 * boxHeight;
		label = text;
	}

	/**
	 * A cache hit returns at once. On a miss, file i of group 0 is read and decoded only when data
	 * exists, while finishDecode always runs, so a missing file still yields and caches an
	 * undecoded definition.
	 */
	public static LocType getDefinition(int i, byte b) {
		LocType cacheType = (LocType) LocType.definitionCache.get(i);
		if (null != cacheType)
			return cacheType;
		byte[] definitionData = LocType.archiveStore.readFileSimple(0, i, (byte) 1);
		cacheType = new LocType();
		if (null != definitionData)
			cacheType.decodeAll(new PacketBuffer(definitionData),
					-1935575167);
		cacheType.finishDecode((byte) 1);
		LocType.definitionCache.put(cacheType, i);
		return cacheType;
	}

	/**
	 * The top int is replaced in place without moving the pointer: it indexes languageConfigs, and
	 * the entry's requirement check becomes 1 or 0.
	 */
	static void executeStringMatch(ScriptState scriptstate, byte i) {
		scriptstate.intStack[-1
				+ scriptstate.intStackPointer * 699208815] = (ConnectionPacketQueue.languageConfigs
				.getEntryAt(scriptstate.intStack[-1 + scriptstate.intStackPointer
						* 699208815], (byte) 5).meetsAllRequirementsChecked(
						TimingUtils.crypto, -267303165) ? 1 : 0);
	}

	static final void pushCurrentValue(ScriptState scriptstate, int i) {
		scriptstate.intStack[(-1 + (scriptstate.intStackPointer -= 907097457)
				* 699208815)] = (ClientState.settings.titles.getValueFor((byte) 26));
	}

	/**
	 * Falls back to an empty string when there is no provider or it returns null, so this handler
	 * never pushes null.
	 */
	static final void pushPlatformName(ScriptState script, int i) {
		String name = null;
		if (PlatformInfo.provider != null)
			name = PlatformInfo.provider.getName(710356826);
		if (null == name)
			name = "";
		script.objectStack[(script.objectStackPointer
				+= 1241736361) * 157384601 - 1] = name;
	}

	public static void flushRequests(ComponentSlot event, int i) {
		Kind2.launchScript(event, 200000, -1486190711);
	}

	/**
	 * The popped packed id's upper 16 bits select the script context, while the whole value looks
	 * up the widget.
	 */
	static final void openInterface(ScriptState script, int i) {
		int packed = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		TypedValueTable.executeStringCommand(
				AbstractInterfaceOverlay.getWidgetForId(packed, 308188256),
				PackedBitsChange.scriptContexts[packed >> 16],
				script, 2099251516);
	}

	/**
	 * Two adjacent object-stack slots are read: the lower one becomes the first string and the
	 * slot above it the second.
	 */
	static final void sendMessage(ScriptState script, int i) {
		script.objectStackPointer -= -1811494574;
		Pivot.sendChatMessage(
				(String) script.objectStack[script.objectStackPointer
						* 157384601],
				(String) script.objectStack[1
						+ script.objectStackPointer * 157384601],
				(short) 12490);
	}
}
