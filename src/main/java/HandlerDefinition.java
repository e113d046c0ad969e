/**
 * Holds a Condition parsed from the first file of a config archive group. The constructor reads
 * that data with readDefinitionD as an opcode stream: 0 ends it, 1 builds handler through
 * SceneRegion.createInterfaceForType, and other opcodes read nothing further. readDefinition,
 * readDefinitionB and readDefinitionC parse the same way.
 */
public class HandlerDefinition {
	public Condition handler;

	void readDefinition(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -104);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				handler = SceneRegion.createInterfaceForType(buffer, (byte) -25);
			}
		}
	}

	public HandlerDefinition(ArchiveCache archive) {
		byte[] data = archive
				.readFirstFile(205991091 * ConfigType.type8.id, -1583725109);
		readDefinitionD(new PacketBuffer(data), -1327543106);
	}

	void readDefinitionB(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -43);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				handler = SceneRegion.createInterfaceForType(buffer, (byte) -54);
			}
		}
	}

	void readDefinitionC(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -25);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				handler = SceneRegion.createInterfaceForType(buffer, (byte) -103);
			}
		}
	}

	void readDefinitionD(PacketBuffer buffer, int ignored) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -11);
			if (opcode == 0) {
				break;
			}
			// A repeated opcode 1 replaces the earlier handler, so the last one read wins.
			if (opcode == 1) {
				handler = SceneRegion.createInterfaceForType(buffer, (byte) -46);
			}
		}
	}

}
