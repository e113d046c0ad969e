/**
 * Removes the entry keyed by a single unsigned short, 0 to 65535, which is the whole record in all
 * three readers.
 */
public class RemoveEntryChange extends LookupUpdate {
    SequenceTracker owner;
    int value;

    @Override
    void applyTertiary(TypedValueTable class337) {
	class337.removeAt(value * -2137028595, 1500880195);
    }

    RemoveEntryChange(SequenceTracker class312) {
	owner = class312;
	value = 1187248443;
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
	class337.removeAt(value * -2137028595, -1844374171);
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
	value = class587_sub4.readUnsignedShort(-1748500622) * -1187248443;
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
	value = class587_sub4.readUnsignedShort(-1800536965) * -1187248443;
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
	class337.removeAt(value * -2137028595, 1702810679);
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
	value = class587_sub4.readUnsignedShort(-1442988987) * -1187248443;
    }

    @Override
    void applyPrimary(TypedValueTable class337) {
	class337.removeAt(value * -2137028595, -1076359145);
    }

    @Override
    void applySecondary(TypedValueTable class337) {
	class337.removeAt(value * -2137028595, 251507122);
    }

    /**
     * Puts session, log, context and auth settings back to their DEFAULT values and drops any
     * pending text. The byte parameter is not used.
     */
    static void resetClientDefaults(byte unused) {
	LoginController.loginState = ScriptUtil3.first;
	LoginController.loginReturn = OpcodeType.NEG_2;
	PlacedEntity.codedValue = CodedValue.valueNeg2;
	LoginController.authState = RunStatus.IDLE;
	PingLoop.status = ModeValue.defaultValue;
	MapRegionUtil.codeEnum = CodeEnum2.fallbackEntry;
	ScriptCommands.statusText = null;
    }
}
