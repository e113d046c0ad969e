/**
 * The player's variable domain (TimingUtils.crypto; written in 002 CacheFlag / ClientStateController
 * once the var types are loaded). As a ConfigSource it answers var lookups from the varp type store
 * and bit-field lookups from the bit-config cache; as a ValueReader it reads the server-set varp
 * values held in queue (the VarpCache whose expired timers are polled for widget refreshes).
 * skillTrackers has one slot per skill definition; the session reset fills it.
 */
public class Crypto implements ConfigSource, ValueReader {
	DefinitionStore varTypes;
	BitConfigCache bitConfigs;
	public VarpCache queue;
	public SkillLevelTracker[] skillTrackers;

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
