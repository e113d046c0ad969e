/**
 * The layout record DitherTables.readEntry reads for ComponentDecoder's VALUE_3 kind: the shared location
 * record, then the sprite group id and the colour of SpriteBarElement (which RenderableFactory draws it
 * as) in read order, then one more value. Both getChannel methods report VALUE_3, the kind it is read for.
 */
public class ExtendedSceneEntry extends SpriteBarElement {
	int trailingValue;

	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_3;
	}

	@Override
	public ValueType getChannelB(byte flag) {
		return ValueType.VALUE_3;
	}

	ExtendedSceneEntry(Alignment alignment, SpawnKind verticalAlignment, int x, int y, int width, int height, int textYOffset, int assetId, int textColour, int groupId, int color, int trailingValue) {
		super(alignment, verticalAlignment, x, y, width, height, textYOffset, assetId, textColour, groupId, color);
		this.trailingValue = trailingValue;
	}
}
