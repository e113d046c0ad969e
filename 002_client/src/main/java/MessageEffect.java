/**
 * Decodes a text message with a tile position, a color and a type, and from each of its three
 * action hooks queues it on the client's current level at that tile, together with the collision
 * flags found there. Static helpers beside it serve a script interpreter, reading an NPC parameter
 * or pushing the constant 100, and copy a short array.
 */
public class MessageEffect extends ClientEffect {
	int messageType;
	String message;
	int x;
	int color;
	int y;
	public static IndexedArchive binaryArchive;

	@Override
	public void onActionC(int ticks) {
		// The collision flags are looked up at the same x, y and level that queueMessage receives,
		// so all three must keep matching multipliers.
		MessageHandler.queueMessage((-571219077 * client.currentLevel),
				x * -322373059, 267181561 * y,
				TerrainUtil.getCollisionFlags(-322373059 * x,
						267181561 * y, client.currentLevel * -571219077,
						-1496184626), -1322390867 * messageType,
				color * 105723041, message, -163254440);
	}

	MessageEffect(PacketBuffer buffer) {
		super(buffer);
		// Read order is x, y, the string, a 4-byte color, then the type; it must follow the packet
		// layout.
		x = buffer.readShort(-1444307103) * -1244795627;
		y = buffer.readShort(-847465221) * -178826167;
		message = buffer.readStringBytes(-217825197);
		color = buffer.readInt(185796617) * -1431982239;
		messageType = buffer.readShort(-1422258252) * -869201627;
	}

	@Override
	public void onActionA() {
		MessageHandler.queueMessage((-571219077 * client.currentLevel),
				x * -322373059, 267181561 * y,
				TerrainUtil.getCollisionFlags(-322373059 * x,
						267181561 * y, client.currentLevel * -571219077,
						-400986634), -1322390867 * messageType,
				color * 105723041, message, -1582119251);
	}

	@Override
	public void onActionB() {
		MessageHandler.queueMessage((-571219077 * client.currentLevel),
				x * -322373059, 267181561 * y,
				TerrainUtil.getCollisionFlags(-322373059 * x,
						267181561 * y, client.currentLevel * -571219077,
						-435458841), -1322390867 * messageType,
				color * 105723041, message, -142922282);
	}

	static final void getNpcParam(ScriptState script, short c) {
		// After the pointer moves down, the NPC index is read at the new top and the param id one
		// slot above it.
		script.intStackPointer -= -1814194914;
		int npcIndex = script.intStack[script.intStackPointer * 699208815];
		int paramIndex = script.intStack[1 + 699208815
				* script.intStackPointer];
		ParamEntry paramType = Definitions.paramTable
				.lookup(paramIndex, -1120634351);
		// String params push the NPC's value, or the type's default string, onto the object stack;
		// all others write an int, falling back to the type's default int, onto the int stack.
		if (paramType.isStringType((byte) 9))
			script.objectStack[(script.objectStackPointer += 1241736361)
					* 157384601 - 1] = (client.cacheManager.getNpcTable(-1906305824)
					.getDefinition(
					npcIndex, (byte) 1).getStringParam(paramIndex,
					paramType.defaultString, -437717266));
		else
			script.intStack[(script.intStackPointer -= 907097457)
					* 699208815 - 1] = (client.cacheManager.getNpcTable(672734693)
					.getDefinition(
					npcIndex, (byte) 1).getIntParam(paramIndex,
					365918219 * paramType.defaultInt, -936237828));
	}

	static final void pushOneHundred(ScriptState script, int i) {
		script.intStack[(script.intStackPointer -= 907097457)
				* 699208815 - 1] = 100;
	}

	/**
	 * Null in gives null out; otherwise a new array of the same length holding the same values, so
	 * an empty array gives a new empty array.
	 */
	public static short[] copyShorts(short[] is, byte i) {
		if (is == null)
			return null;
		short[] copy = new short[is.length];
		System.arraycopy(is, 0, copy, 0, is.length);
		return copy;
	}
}
