/**
 * Extends LinkedNode with an index and a text field, and hosts a static reader that builds a
 * SpawnDefinition from packet bytes.
 */
public class NamedNode extends LinkedNode {
	int index;
	String text;

	NamedNode() {
	}

	/**
	 * Reads in a fixed order that must match the writer: a string, two unsigned bytes used as
	 * indexes into the alignment and spawn-kind tables, two signed shorts, three unsigned bytes,
	 * two unsigned shorts, one medium and two ints. An index byte past the end of its table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static SpawnDefinition readDescriptor(PacketBuffer nodeData, int i) {
		String descriptorName = nodeData.readStringBytes(-217825197);
		Alignment descriptorType = SlotKind.alignmentValues(1966642874)[nodeData
				.readUnsignedByte((byte) 148)];
		SpawnKind spawnMode = Kind.spawnKinds((byte) -60)[nodeData
				.readUnsignedByte((byte) -17)];
		int minEnumBase = nodeData.readShortSignedE(-398189042);
		int maxEnumBase = nodeData.readShortSignedE(-398189042);
		int minValue = nodeData.readUnsignedByte((byte) -92);
		int maxValue = nodeData.readUnsignedByte((byte) -38);
		int defaultValue = nodeData.readUnsignedByte((byte) -90);
		int resID = nodeData.readUnsignedShort(-1659315588);
		int iconGroup = nodeData.readUnsignedShort(-1775985782);
		int auxData = nodeData.readUnsignedMedium(16539886);
		int spawnModeList = nodeData.readInt(1732338710);
		int subTypeMask = nodeData.readInt(812874525);
		return new SpawnDefinition(descriptorName, descriptorType, spawnMode,
				minEnumBase, maxEnumBase, minValue, maxValue, defaultValue,
				resID, iconGroup, auxData, spawnModeList, subTypeMask);
	}

}
