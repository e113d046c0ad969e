/**
 * Supplies two ValueType channels; the second getter takes a byte flag.
 */
public interface ChannelSource {
	ValueType getChannelA();

	ValueType getChannelB(byte flag);
}
