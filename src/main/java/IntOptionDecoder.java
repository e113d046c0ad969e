/**
 * A config source holding one int (PacketType.readValue decodes it for ValueType.VALUE_9;
 * 001 ViewportController reads it; 001 calls the class CountDescriptor), and the holder of the two
 * objects the debug console's connection and timing commands use. Not in the tree: who creates
 * those two objects.
 */
public class IntOptionDecoder implements ChannelSource {
	public int value;
	// The connection CameraBase's "breakcon" command drops.
	static BreakableConnection connectionManager;
	// What DebugCommand's commands 24 and 8 switch to the slow and the fast mode.
	static DebugScheduler scheduler;

	IntOptionDecoder(int value) {
		this.value = value * -1247597109;
	}

	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_9;
	}

	@Override
	public ValueType getChannelB(byte flag) {
		return ValueType.VALUE_9;
	}
}
