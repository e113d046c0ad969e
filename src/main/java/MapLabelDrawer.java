/**
 * Draws the name label of a map element beside its marker (MinimapRenderer, 001 WaveformEnvelope
 * calls it LabelRenderer.drawLabel). Not in the tree: the drawing, so it throws.
 */
public class MapLabelDrawer {
	static void drawLabel(ObjectDef obj, ShapeMask mask, int baseX, int baseY, int drawX, int drawY, int offsetX, String name,
			MarkupTextRenderer text, BitmapFont font, int size, int dummy) {
		throw new IllegalStateException("MapLabelDrawer.drawLabel: drawing a map label is not in the tree");
	}
}
