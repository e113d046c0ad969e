/**
 * Looks up BitConfig entries by int index and AbstractStreamDecoder nodes by DataType and index,
 * one node lookup adding a sub-index.
 */
public interface ConfigSource {
	BitConfig getConfigA(int index);

	BitConfig getConfigB(int index, byte flag);

	AbstractStreamDecoder getNode(DataType packetType, int index);

	BitConfig getConfigC(int index);

	AbstractStreamDecoder getNodeWithSub(DataType packetType, int index, int subIndex);

	BitConfig getConfigD(int index);

	BitConfig getConfigE(int index);

	BitConfig getConfigF(int index);
}
