/**
 * Decoder whose only subclass payload is one 4-byte integer: each handler looks the opcode up in
 * the ScriptUpdateType table and reads an int into value only for UPDATE_100. Any other opcode
 * reads nothing, so the base loop takes the next byte as a new opcode. The static helpers do
 * cosine easing, build unique ids, map an id to an ActionMode and fill an array from a configured
 * GradientNoiseGenerator.
 */
public class ValueStreamDecoder extends AbstractStreamDecoder {
	public int value;
	static int uidCounter;
	
	@Override
	void handleEventA(PacketBuffer packetBuffer, int typeId) {
		ScriptUpdateType scriptUpdateType = ((ScriptUpdateType) RectRegion.findById(ScriptCommands2.getAllShapeTypes(1794386352), typeId, (byte) 78));
		if (ScriptUpdateType.UPDATE_100 == scriptUpdateType)
			this.value = packetBuffer.readInt(-1707770878) * 1305327015;
	}
	
	@Override
	void handleOpcode(PacketBuffer packetBuffer, int typeId, int dummy) {
		ScriptUpdateType scriptUpdateType = ((ScriptUpdateType) RectRegion.findById(ScriptCommands2.getAllShapeTypes(1950079295), typeId, (byte) 26));
		if (ScriptUpdateType.UPDATE_100 == scriptUpdateType)
			this.value = packetBuffer.readInt(-1364670022) * 1305327015;
	}
	
	@Override
	void handleEventC(PacketBuffer packetBuffer, int typeId) {
		ScriptUpdateType scriptUpdateType = ((ScriptUpdateType) RectRegion.findById(ScriptCommands2.getAllShapeTypes(900007707), typeId, (byte) -73));
		if (ScriptUpdateType.UPDATE_100 == scriptUpdateType)
			this.value = packetBuffer.readInt(-1656587523) * 1305327015;
	}
	
	@Override
	void handleEventD(PacketBuffer packetBuffer, int typeId) {
		ScriptUpdateType scriptUpdateType = ((ScriptUpdateType) RectRegion.findById(ScriptCommands2.getAllShapeTypes(1516926773), typeId, (byte) 51));
		if (ScriptUpdateType.UPDATE_100 == scriptUpdateType)
			this.value = packetBuffer.readInt(-1213213334) * 1305327015;
	}
	
	@Override
	void handleEventB(PacketBuffer packetBuffer, int typeId) {
		ScriptUpdateType scriptUpdateType = ((ScriptUpdateType) RectRegion.findById(ScriptCommands2.getAllShapeTypes(1067056314), typeId, (byte) -10));
		if (ScriptUpdateType.UPDATE_100 == scriptUpdateType)
			this.value = packetBuffer.readInt(-1519672652) * 1305327015;
	}
	
	ValueStreamDecoder(DataType resolveMode, int i) {
		super(resolveMode, i);
	}
	
	/**
	 * The weight is half of 65536 minus the cosine entry, and the result blends from and to in
	 * 16-bit fixed point; for example, weight 32768 with from 100 and to 300 gives 50 + 150 = 200.
	 * A steps value of 0 throws ArithmeticException.
	 */
	static final int interpolate(int from, int to, int step, int steps, int dummy) {
		int weight = 65536 - AngleMath.cosTable[step * 8192 / steps] >> 1;
		return (from * (65536 - weight) >> 16) + (to * weight >> 16);
	}
	
	/**
	 * The low 32 bits are always all ones; only the high half changes, through the counter that
	 * changes on each call.
	 */
	static final long nextUid(byte dummy) {
		uidCounter -= 1503849303;
		return ((long) (uidCounter * 2040188825 - 1)) << 32 | 0xffffffffL;
	}
	
	/**
	 * Checks the six modes in order and returns the first match, or null if none matches.
	 */
	public static ActionMode fromId(int i, int dummy) {
		if (ActionMode.FIRST.value * 941958971 == i)
			return ActionMode.FIRST;
		if (941958971 * ActionMode.SECOND.value == i)
			return ActionMode.SECOND;
		if (ActionMode.THIRD.value * 941958971 == i)
			return ActionMode.THIRD;
		if (ActionMode.FOURTH.value * 941958971 == i)
			return ActionMode.FOURTH;
		if (941958971 * ActionMode.FIFTH.value == i)
			return ActionMode.FIFTH;
		if (i == ActionMode.SIXTH.value * 941958971)
			return ActionMode.SIXTH;
		return null;
	}
	
	public static int[] renderToArray(int length, int bufferSize, int damping, int period, int stageCount, float f, boolean looping, byte dummy) {
		int[] output = new int[length];
		GradientNoiseGenerator state = new GradientNoiseGenerator();
		state.tableSize = bufferSize * 930285943;
		state.interpolate = looping;
		state.phaseStep = damping * -1120456461;
		state.pitch = period * -898421969;
		state.segmentCount = stageCount * 1211720277;
		// f is scaled by 4096 and truncated toward zero, so 0.5 becomes 2048.
		state.decayRate = (int) (4096.0F * f) * -988761295;
		state.initSynth((byte) 101);
		CameraHelper.initScaleTablesTriple(length, 1, -1801734773);
		// All fields are set, and initSynth and the scale tables are prepared, before rendering
		// fills output from index 0.
		state.renderWithPhase(0, output, -1471419694);
		return output;
	}
}
