public interface ObjectAccessor extends Accessor {
	Object getObject(StreamedNode node, int index);

	void setInt(StreamedNode node, int index, short value);

	/**
	 * Redeclared Accessor methods keep their signatures, so an ObjectAccessor can be used wherever
	 * an Accessor is expected.
	 */
	@Override
	int getIntE(BitConfig config);

	void setLong(StreamedNode node, long value);

	/**
	 * applyConfig, applyConfigRange and applyConfigOne are the only members that declare
	 * ConfigException, so callers must catch or rethrow it.
	 */
	void applyConfig(BitConfig config, int index) throws ConfigException;

	void setObject(StreamedNode node, Object object, byte flag);

	void putObject(StreamedNode node, Object object);

	void applyConfigRange(BitConfig config, int from, int to) throws ConfigException;

	@Override
	int getIntC(StreamedNode node);

	@Override
	int getIntH(StreamedNode node);

	@Override
	int getIntB(BitConfig config, byte flag);

	long getLongA(StreamedNode node, byte flag);

	void storeObject(StreamedNode node, Object object);

	@Override
	int getIntG(BitConfig config);

	@Override
	int getIntD(BitConfig config);

	void setIntSlot(StreamedNode node, int value);

	@Override
	int getIntA(BitConfig config);

	long getLongB(StreamedNode node);

	long getLongC(StreamedNode node);

	long getLongD(StreamedNode node);

	void setLongA(StreamedNode node, long value);

	void setLongB(StreamedNode node, long value);

	Object getRef(StreamedNode node);

	@Override
	int getIntF(BitConfig config);

	@Override
	int setIntA(StreamedNode node, int value);

	void applyConfigOne(BitConfig config, int index) throws ConfigException;

	void setIntTwo(StreamedNode node, int value);
}
