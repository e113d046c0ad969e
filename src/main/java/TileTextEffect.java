/**
 * Shows text above a tile. The constructor reads tile x and y, a null-terminated string, an int
 * duration and a height. Each onAction variant passes these, together with the current level and
 * the ground height at the tile on that level, to ClientUtils2.queueMessage. Static script helpers
 * push a parameter value or a constant onto a script stack, and a utility copies a short array.
 */
public class TileTextEffect extends ClientEffect
{
    int height;
    String text;
    int tileX;
    int duration;
    int tileY;
    public static ArchiveCache archive;
    
    @Override
    public void onActionC(final int unused) {
        // Height is sampled at the tile on the current plane so the text follows the ground; all
        // three onAction variants make the same call.
        ClientUtils2.queueMessage(client.currentLevel * -571219077, tileX * -322373059, tileY * 267181561, client.getTileHeight(-322373059 * tileX, 267181561 * tileY, client.currentLevel * -571219077), height * -1322390867, duration * 105723041, text, -163254440);
    }
    
    /**
     * readCString makes the text variable in length, so duration and height are found only after
     * its terminator.
     */
    TileTextEffect(final PacketBuffer buffer) {
        super(buffer);
        this.tileX = buffer.readUnsignedShort(-1444307103) * -1244795627;
        this.tileY = buffer.readUnsignedShort(-847465221) * -178826167;
        this.text = buffer.readCString();
        this.duration = buffer.readInt(185796617) * -1431982239;
        this.height = buffer.readUnsignedShort(-1422258252) * -869201627;
    }

	@Override
	public void onActionA() {
		// The same call as onActionC; only the trailing argument differs.
		ClientUtils2.queueMessage(client.currentLevel * -571219077,
		        tileX * -322373059,
		        tileY * 267181561,
		        client.getTileHeight(tileX * -322373059, tileY * 267181561, client.currentLevel * -571219077),
		        height * -1322390867,
		        duration * 105723041,
		        text,
		        -1582119251);
	}

	@Override
	public void onActionB() {
		ClientUtils2.queueMessage(client.currentLevel * -571219077,
        tileX * -322373059,
        tileY * 267181561,
        client.getTileHeight(tileX * -322373059, tileY * 267181561, client.currentLevel * -571219077),
        height * -1322390867,
        duration * 105723041,
        text,
        -142922282);
	}
	
	// Pops a group id and a key, then pushes the stored value on the matching stack
	static final void pushSettingValue(final ScriptState scriptState, final int unused) {
        // Both operands are popped before the type check, so the int path pushes its single result
        // back into the freed space.
        scriptState.intStackPointer -= -1814194914;
        final int groupId = scriptState.intStack[scriptState.intStackPointer * 699208815];
        final int key = scriptState.intStack[1 + scriptState.intStackPointer * 699208815];
        // The key selects a parameter definition, which decides between the object stack and the
        // int stack and supplies the default used when the group's definition lacks that key.
        final ParamEntry slot = ClientStateController.paramEntryLoader.getParamDefinition(key, -1120634351);
        if (slot.isString((byte)9)) {
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = client.worldMap.getCollision(-1906305824).getDefinitionE(groupId, (byte)1).getParamString(key, slot.defaultString, -437717266);
            return;
        }
        // The int path fetches the same group definition through client.worldMap.getCollision as
        // the string path and falls back to the definition's int default.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = client.worldMap.getCollision(672734693).getDefinitionE(groupId, (byte)1).getParamInt(key, slot.defaultValue * 365918219, -936237828);
	}
	
	static final void pushOneHundred(final ScriptState scriptState, final int unused) {
        // The pointer moves to a new top slot before the write, so the value lands one below the
        // updated pointer.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 100;
	}
	
	/**
	 * Null input returns null; otherwise a new array of the same length is returned, so an empty
	 * array yields a new empty array and writes to the copy leave the input unchanged.
	 */
	public static short[] copyShorts(final short[] array, final byte unused) {
        if (array == null) {
            return null;
        }
        final short[] copy = new short[array.length];
        System.arraycopy(array, 0, copy, 0, array.length);
        return copy;
	}
}
