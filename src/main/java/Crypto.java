/**
 * The player's variable domain (TimingUtils.crypto; written in 002 CacheFlag / ClientStateController
 * once the var types are loaded). As a ConfigSource it answers var lookups from the varp type store
 * and bit-field lookups from the bit-config cache; as a ValueReader it reads the server-set varp
 * values held in queue (the VarpCache whose expired timers are polled for widget refreshes).
 * skillTrackers has one slot per skill definition; the session reset fills it.
 */
public class Crypto implements ConfigSource, ValueReader {

	/**
	 * Draws one menu entry row (MenuRenderer; the group row is CameraControllerType.drawTextHighlight), in
	 * highlightColor while the mouse is over it. Not in the tree: the entry row's drawing, so it throws.
	 */
	static void drawEntry(int mouseX, int mouseY, int left, int top, int width, int height, int rowY, TimeRange entry,
			MarkupTextRenderer renderer, BitmapFont font, int color, int highlightColor, int dummy) {
		throw new IllegalStateException("Crypto.drawEntry: drawing a menu entry row is not in the tree");
	}

	static final void scriptOp25(ScriptState state, int dummy) {
		throw new IllegalStateException("Crypto.scriptOp25: script op 25 is not in the tree");
	}

	static final void scriptOp206(ScriptState state, int dummy) {
		throw new IllegalStateException("Crypto.scriptOp206: script op 206 is not in the tree");
	}

	static final void scriptOp557(ScriptState state, int dummy) {
		throw new IllegalStateException("Crypto.scriptOp557: script op 557 is not in the tree");
	}
	DefinitionStore varTypes;
	BitConfigCache bitConfigs;
	public VarpCache queue;
	public SkillLevelTracker[] skillTrackers;

	/**
	 * The conversion script op 350 (003 ItemLookup.pushConvertedInt) applies to the popped value (left-out
	 * twin 001 CameraUpdater: TimingUtils.fallback.getFallbackValue). NOT IN THE TREE: what it computes; it throws.
	 */
	int convert(int value, byte dummy) {
		throw new IllegalStateException("Crypto.convert: the conversion of script op 350 is not in the tree");
	}

	public Crypto(DefinitionStore varTypes, BitConfigCache bitConfigs, int skillCount) {
		this.varTypes = varTypes;
		this.bitConfigs = bitConfigs;
		this.queue = new VarpCache();
		this.skillTrackers = new SkillLevelTracker[skillCount];
	}

	/**
	 * The domain holds one var type, so the type argument is not used.
	 */
	@Override
	public AbstractStreamDecoder getNode(DataType type, int id) {
		return varTypes.loadEntry(id, 802561109);
	}

	@Override
	public AbstractStreamDecoder getNodeWithSub(DataType type, int id, int dummy) {
		return varTypes.loadEntry(id, 802561109);
	}

	@Override
	public BitConfig getConfigA(int id) {
		return bitConfigs.getOrLoadEntry(id, 201865707);
	}

	@Override
	public BitConfig getConfigB(int id, byte dummy) {
		return bitConfigs.getOrLoadEntry(id, 201865707);
	}

	@Override
	public BitConfig getConfigC(int id) {
		return bitConfigs.getOrLoadEntry(id, 201865707);
	}

	@Override
	public BitConfig getConfigD(int id) {
		return bitConfigs.getOrLoadEntry(id, 201865707);
	}

	@Override
	public BitConfig getConfigE(int id) {
		return bitConfigs.getOrLoadEntry(id, 201865707);
	}

	@Override
	public BitConfig getConfigF(int id) {
		return bitConfigs.getOrLoadEntry(id, 201865707);
	}

	@Override
	public int readFrameSize(BitConfig field) {
		return queue.readFrameSize(field);
	}

	@Override
	public int readFrameLength(BitConfig field, byte dummy) {
		return queue.readFrameLength(field, dummy);
	}

	@Override
	public int readIntUnsignedValue(AbstractStreamDecoder target) {
		return queue.readIntUnsignedValue(target);
	}

	@Override
	public int readFrameCapacity(BitConfig field) {
		return queue.readFrameCapacity(field);
	}

	@Override
	public int readFrameOffset(BitConfig field) {
		return queue.readFrameOffset(field);
	}

	@Override
	public int readIntValue(AbstractStreamDecoder target) {
		return queue.readIntValue(target);
	}

	@Override
	public int readSlot(AbstractStreamDecoder target, int dummy) {
		return queue.readSlot(target, dummy);
	}

	@Override
	public int readFrameIndex(BitConfig field) {
		return queue.readFrameIndex(field);
	}

	@Override
	public int readFrameCount(BitConfig field) {
		return queue.readFrameCount(field);
	}
}
