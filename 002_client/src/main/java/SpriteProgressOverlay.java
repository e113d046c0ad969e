/**
 * Draws a progress bar whose fill is a sprite clipped to the completed fraction, framed by two
 * stacked rectangles. Readiness checks first require the superclass to be ready and then the
 * archive file named by the entry's sortKey. The loader methods run the superclass loader and then
 * fetch the sprite for that same sortKey into rasterizer. The fill methods read rasterizer, so a
 * loader must have run before any of them.
 */
public class SpriteProgressOverlay extends AbstractInterfaceOverlay {
	/**
	 * Assigned only by the four loader methods; it stays null until one of them runs.
	 */
	SpriteRenderer rasterizer;

	@Override
	public boolean areAssetsReady() {
		// Superclass readiness comes first, so the archive is only asked about the sprite once the
		// shared assets are present.
		if (!super.isReady((byte) 0))
			return false;
		return archive.isFileReadyAlt(-289224223 * ((SpriteProgressEntry) sceneEntry).sortKey, 1015268812);
	}

	SpriteProgressOverlay(ArchiveCache archive, ArchiveCache secondArchive, SpriteProgressEntry sceneEntry) {
		super(archive, secondArchive, sceneEntry);
	}

	@Override
	void drawIcon(boolean flag, int x, int y) {
		// Progress is scaled by the bar width over 10000 and multiplied before dividing, so
		// precision survives; for example progress 2500 with width 200 gives 500000 / 10000 = 50
		// pixels.
		int fillWidth = computeProgressPercentFor(1747184728) * (sceneEntry.rotation * -1405914751) / 10000;
		int[] clip = new int[4];
		// Saves the caller's clip so it can be restored after drawing.
		Canvas2.renderContext.getClip(clip);
		// Clips horizontally to the filled part and vertically from y + 2 to y plus the height.
		Canvas2.renderContext.setClip(x, 2 + y, fillWidth + x, sceneEntry.sizeY * -559149691 + y);
		// The whole sprite is drawn at full bar size; the clip hides everything right of the
		// filled width, so the sprite is cut off rather than squeezed.
		rasterizer.drawSpriteSimple(x, y + 2, sceneEntry.rotation * -1405914751, -559149691 * sceneEntry.sizeY);
		// Restores the saved clip so later drawing is not limited to the bar.
		Canvas2.renderContext.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBar(boolean flag, int x, int y, int unused) {
		// The outer rectangle spans x - 2 to x + width + 2 and y to y + height + 2, using the
		// entry's depth value as its colour.
		Canvas2.renderContext.fillRect(x - 2, y, 4 + -1405914751 * sceneEntry.rotation,
				sceneEntry.sizeY * -559149691 + 2, ((SpriteProgressEntry) sceneEntry).depth * 130521957, 0);
		// The second rectangle is inset by one pixel on every side of the first and uses colour 0.
		Canvas2.renderContext.fillRect(x - 1, 1 + y, sceneEntry.rotation * -1405914751 + 2,
				-559149691 * sceneEntry.sizeY, 0, 0);
	}

	@Override
	public boolean isReady(byte unused) {
		// Same test as areAssetsReady.
		if (!super.isReady((byte) 0))
			return false;
		return archive.isFileReadyAlt(-289224223 * ((SpriteProgressEntry) sceneEntry).sortKey, 1356202204);
	}

	@Override
	void drawOverlay(boolean flag, int x, int y, int unused) {
		// Same clipped-sprite fill as drawIcon.
		int fillWidth = computeProgressPercentFor(-108584916) * (sceneEntry.rotation * -1405914751) / 10000;
		int[] clip = new int[4];
		Canvas2.renderContext.getClip(clip);
		Canvas2.renderContext.setClip(x, 2 + y, fillWidth + x, sceneEntry.sizeY * -559149691 + y);
		rasterizer.drawSpriteSimple(x, y + 2, sceneEntry.rotation * -1405914751, -559149691 * sceneEntry.sizeY);
		Canvas2.renderContext.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	public boolean assetsLoaded() {
		if (!super.isReady((byte) 0))
			return false;
		return archive.isFileReadyAlt(-289224223 * ((SpriteProgressEntry) sceneEntry).sortKey, 1126255664);
	}

	@Override
	public void buildFont() {
		// The superclass loader runs before the sprite lookup.
		super.loadFont((byte) 7);
		// The sprite comes from the archive file that the readiness checks wait for.
		rasterizer = HuffmanCodec.lookupCachedDefinition(archive, -289224223 * ((SpriteProgressEntry) sceneEntry).sortKey,
				-496314295);
	}

	@Override
	public void setupFont() {
		super.loadFont((byte) 7);
		rasterizer = HuffmanCodec.lookupCachedDefinition(archive, -289224223 * ((SpriteProgressEntry) sceneEntry).sortKey,
				-826202443);
	}

	@Override
	public void initFont() {
		super.loadFont((byte) 7);
		rasterizer = HuffmanCodec.lookupCachedDefinition(archive, -289224223 * ((SpriteProgressEntry) sceneEntry).sortKey,
				291013926);
	}

	@Override
	void drawBorder(boolean flag, int x, int y) {
		// Same clipped-sprite fill as drawIcon.
		int fillWidth = computeProgressPercentFor(-2101055410) * (sceneEntry.rotation * -1405914751) / 10000;
		int[] clip = new int[4];
		Canvas2.renderContext.getClip(clip);
		Canvas2.renderContext.setClip(x, 2 + y, fillWidth + x, sceneEntry.sizeY * -559149691 + y);
		rasterizer.drawSpriteSimple(x, y + 2, sceneEntry.rotation * -1405914751, -559149691 * sceneEntry.sizeY);
		Canvas2.renderContext.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	public void loadFont(byte unused) {
		super.loadFont((byte) 7);
		rasterizer = HuffmanCodec.lookupCachedDefinition(archive, -289224223 * ((SpriteProgressEntry) sceneEntry).sortKey,
				-944330773);
	}

	@Override
	void drawBase(boolean flag, int x, int y) {
		// Same two nested rectangles as drawBar.
		Canvas2.renderContext.fillRect(x - 2, y, 4 + -1405914751 * sceneEntry.rotation,
				sceneEntry.sizeY * -559149691 + 2, ((SpriteProgressEntry) sceneEntry).depth * 130521957, 0);
		Canvas2.renderContext.fillRect(x - 1, 1 + y, sceneEntry.rotation * -1405914751 + 2,
				-559149691 * sceneEntry.sizeY, 0, 0);
	}

	@Override
	void drawCursor(boolean flag, int x, int y) {
		Canvas2.renderContext.fillRect(x - 2, y, 4 + -1405914751 * sceneEntry.rotation,
				sceneEntry.sizeY * -559149691 + 2, ((SpriteProgressEntry) sceneEntry).depth * 130521957, 0);
		Canvas2.renderContext.fillRect(x - 1, 1 + y, sceneEntry.rotation * -1405914751 + 2,
				-559149691 * sceneEntry.sizeY, 0, 0);
	}

	@Override
	void drawLabel(boolean flag, int x, int y) {
		Canvas2.renderContext.fillRect(x - 2, y, 4 + -1405914751 * sceneEntry.rotation,
				sceneEntry.sizeY * -559149691 + 2, ((SpriteProgressEntry) sceneEntry).depth * 130521957, 0);
		Canvas2.renderContext.fillRect(x - 1, 1 + y, sceneEntry.rotation * -1405914751 + 2,
				-559149691 * sceneEntry.sizeY, 0, 0);
	}

	@Override
	void drawHighlight(boolean flag, int x, int y) {
		Canvas2.renderContext.fillRect(x - 2, y, 4 + -1405914751 * sceneEntry.rotation,
				sceneEntry.sizeY * -559149691 + 2, ((SpriteProgressEntry) sceneEntry).depth * 130521957, 0);
		Canvas2.renderContext.fillRect(x - 1, 1 + y, sceneEntry.rotation * -1405914751 + 2,
				-559149691 * sceneEntry.sizeY, 0, 0);
	}
}
