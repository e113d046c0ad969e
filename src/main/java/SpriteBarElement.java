/**
 * Layout of a loading-screen bar drawn from one sprite group: the layout record plus the sprite
 * group id and the fill colour. SpriteBarOverlay draws it.
 */
public class SpriteBarElement extends LayoutConfig {
	public final int groupId;
	public final int color;

	SpriteBarElement(Alignment alignment, SpawnKind verticalAlignment, int x, int y, int width, int height, int textYOffset, int assetId, int textColour, int groupId, int color) {
		super(alignment, verticalAlignment, x, y, width, height, textYOffset, assetId, textColour);
		this.groupId = groupId * -771278303;
		this.color = color * 1279860333;
	}
}
