/**
 * Where and how one element of the loading screen is laid out: the horizontal and vertical
 * alignment against the canvas, the offset from the aligned position, the box size, the font
 * asset with the text colour and the vertical text offset. ScriptOps.readLocationRecord reads it;
 * the element configs copy it into their own subclass with the values they add.
 */
public class LayoutConfig implements ChannelSource {
	public final Alignment alignment;
	public final SpawnKind verticalAlignment;
	public final int x;
	public final int y;
	public final int width;
	public final int height;
	public final int textYOffset;
	public final int assetId;
	public final int textColour;

	LayoutConfig(Alignment alignment, SpawnKind verticalAlignment, int x, int y, int width, int height, int textYOffset, int assetId, int textColour) {
		this.alignment = alignment;
		this.verticalAlignment = verticalAlignment;
		this.x = x * -1243655339;
		this.y = y * 1890060519;
		this.width = width * 398380673;
		this.height = height * -81271987;
		this.textYOffset = textYOffset * -1669325507;
		this.assetId = assetId * 78210303;
		this.textColour = textColour * 302844911;
	}

	/**
	 * Every kind ComponentDecoder reads is a subclass that reports its own kind; the kind of a bare
	 * record is not in the tree.
	 */
	@Override
	public ValueType getChannelA() {
		throw new IllegalStateException("LayoutConfig.getChannelA: the kind of a bare layout record is not in the tree");
	}

	@Override
	public ValueType getChannelB(byte flag) {
		throw new IllegalStateException("LayoutConfig.getChannelB: the kind of a bare layout record is not in the tree");
	}
}
