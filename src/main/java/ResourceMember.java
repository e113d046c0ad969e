/**
 * One entry of a ResourceGroup (the config group ResourceGroup reads whole at start-up).
 * Not in the tree: its fields and its opcode table (decode), and every reader of its values.
 */
public class ResourceMember {

	void decode(PacketBuffer buffer, int ignored) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -72);
			if (opcode == 0) {
				return;
			}
			throw new IllegalStateException("ResourceMember.decode: the opcode table is not in the tree (opcode " + opcode + ")");
		}
	}
}
