public interface ChannelSource {
	ChannelKind getChannelA();

	/**
	 * getChannelB takes a byte flag, while getChannelA takes none.
	 */
	ChannelKind getChannelB(byte flag);
}
