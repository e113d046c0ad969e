/**
 * Extends ValueReader, redeclaring its int readers, and adds object, int and long getters and
 * setters keyed by an AbstractStreamDecoder node, plus methods that apply a BitConfig at one index
 * or over a from and to range. Reads take either a node or a BitConfig.
 */
public interface ObjectAccessor extends ValueReader {
	Object getObject(AbstractStreamDecoder node, int index);

	void setInt(AbstractStreamDecoder node, int index, short value);

	@Override
	int readFrameOffset(BitConfig config);

	void setLong(AbstractStreamDecoder node, long value);

	/**
	 * applyConfig, applyConfigRange and applyConfigOne are the only members here declared to throw
	 * the checked ConfigException, so callers must catch or declare it.
	 */
	void applyConfig(BitConfig config, int index) throws ConfigException;

	void setObject(AbstractStreamDecoder node, Object object, byte flag);

	void putObject(AbstractStreamDecoder node, Object object);

	void applyConfigRange(BitConfig config, int from, int to) throws ConfigException;

	@Override
	int readIntUnsignedValue(AbstractStreamDecoder node);

	@Override
	int readIntValue(AbstractStreamDecoder node);

	@Override
	int readFrameLength(BitConfig config, byte flag);

	long getLongA(AbstractStreamDecoder node, byte flag);

	void storeObject(AbstractStreamDecoder node, Object object);

	@Override
	int readFrameCount(BitConfig config);

	@Override
	int readFrameCapacity(BitConfig config);

	void setIntSlot(AbstractStreamDecoder node, int value);

	@Override
	int readFrameSize(BitConfig config);

	long getLongB(AbstractStreamDecoder node);

	long getLongC(AbstractStreamDecoder node);

	long getLongD(AbstractStreamDecoder node);

	void setLongA(AbstractStreamDecoder node, long value);

	void setLongB(AbstractStreamDecoder node, long value);

	Object getRef(AbstractStreamDecoder node);

	@Override
	int readFrameIndex(BitConfig config);

	@Override
	int readSlot(AbstractStreamDecoder node, int value);

	void applyConfigOne(BitConfig config, int index) throws ConfigException;

	void setIntTwo(AbstractStreamDecoder node, int value);
}
