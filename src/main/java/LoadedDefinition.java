/**
 * A config definition loaded and cached by DefinitionLoader6 (one file per id in one group of the
 * config archive; the loader also holds the models archive).
 * Not in the tree: its opcode table (decode) and so its fields; decode throws on any opcode but 0.
 */
public class LoadedDefinition {

	// The loader that made this definition (set before it is cached).
	DefinitionLoader6 loader;

	void decode(PacketBuffer buffer, byte ignored) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -72);
			if (opcode == 0) {
				return;
			}
			throw new IllegalStateException("LoadedDefinition.decode: the opcode table is not in the tree (opcode " + opcode + ")");
		}
	}
}
