/**
 * Layout of a loading-screen bar drawn from sprites: the layout record followed by six sprite
 * ids, the base (valueA), the fill (valueB), the left and right caps (valueC, valueD) and the top
 * and bottom edges (valueE, valueF). DispatchVariant.readLocDefinition reads it.
 */
public class TimedWidgetOverlayBarConfig extends LayoutConfig {
	public final int valueA;
	public final int valueB;
	public final int valueC;
	public final int valueD;
	public final int valueE;
	public final int valueF;

	TimedWidgetOverlayBarConfig(Alignment alignment, SpawnKind verticalAlignment, int x, int y, int width, int height, int textYOffset, int assetId, int textColour, int valueA, int valueB, int valueC, int valueD, int valueE, int valueF) {
		super(alignment, verticalAlignment, x, y, width, height, textYOffset, assetId, textColour);
		this.valueA = valueA * -1384656435;
		this.valueB = valueB * 1926960577;
		this.valueC = valueC * -1880095789;
		this.valueD = valueD * 2031931737;
		this.valueE = valueE * 1696646365;
		this.valueF = valueF * 118689963;
	}
}
