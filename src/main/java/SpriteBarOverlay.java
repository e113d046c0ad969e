/**
 * Draws a bar element whose filled part is a sprite from the sprite archive, cut to the progress
 * share of the width by a temporary clip, inside a colour frame. Each readiness check returns true
 * only when the base overlay's assets and the sprite group named by the element's groupId are both
 * loaded. Each load method runs the base load before fetching that sprite into spriteRenderer. The
 * progress methods (drawBorder, drawOverlay, drawIcon) save the clip, narrow it, draw the sprite
 * and restore the clip, while the frame methods paint a coloured rectangle with a black one inset
 * inside it.
 */
public class SpriteBarOverlay extends AbstractInterfaceOverlay {
	
	/**
	 * Stays null until loadModelsAlt, loadModelsDefault, loadModelsChecked or loadModels runs, and the sprite draw methods
	 * dereference it, so one of those must run before drawing.
	 */
	SpriteRenderer spriteRenderer;

	/**
	 * The base check comes first, and the group is looked up only when it passes.
	 */
	@Override
	public boolean areAssetsReadyChecked() {
		if (!super.areAssetsReady((byte) 0)) {
			return false;
		}
		
		return this.spriteArchive.isGroupLoaded(-289224223 * ((SpriteBarElement) this.layout).groupId, 1015268812);
	}
	
	SpriteBarOverlay(ArchiveCache main, ArchiveCache temp, SpriteBarElement element) {
		super(main, temp, element);
	}

	@Override
	void drawBorder(boolean count, int tenths, int activated) {
		int percentage = computeProgressPercentFor(1747184728);
		// The share is scaled so 10000 means full width; 5000 on an 80-wide bar gives 40 pixels.
		int width = percentage * (this.layout.width * -1405914751) / 10000;
		
		// The current clip is copied into a four-element array before narrowing, so it can be
		// restored afterwards and later drawing is not cut.
		int[] clip = new int[4];
		LinkList.dataFile.getClip(clip);
		// The right edge of the clip sits at tenths plus the filled width, and the top starts 2
		// below y to match the sprite.
		LinkList.dataFile.setClip(tenths, 2 + activated, width + tenths, this.layout.height * -559149691 + activated);
		
		// The sprite is drawn at full element size and the clip hides whatever lies past the
		// filled width, so the fill reveals the sprite rather than stretching it.
		this.spriteRenderer.drawSpriteSimple(tenths, activated + 2, this.layout.width * -1405914751, -559149691 * this.layout.height);
		
		LinkList.dataFile.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBar(boolean count, int tenths, int activated, int index) {
		// Frame: the outer rectangle in the element colour starts 2 left of x and is 4 wider and 2
		// taller; the black one inside it is inset by one pixel on each side.
		LinkList.dataFile.fillRect(tenths - 2, activated, 4 + -1405914751 * this.layout.width, this.layout.height * -559149691 + 2, ((SpriteBarElement) this.layout).color * 130521957, 0);
		LinkList.dataFile.fillRect(tenths - 1, 1 + activated, this.layout.width * -1405914751 + 2, -559149691 * this.layout.height, 0, 0);
	}

	@Override
	public boolean areAssetsReady(byte priority) {
		if (!super.areAssetsReady((byte) 0)) {
			return false;
		}
		
		return this.spriteArchive.isGroupLoaded(-289224223 * ((SpriteBarElement) this.layout).groupId, 1356202204);
	}

	@Override
	void drawOverlay(boolean count, int tenths, int activated, int index) {
		// Same clipped sprite fill as drawBorder.
		int percentage = computeProgressPercentFor(-108584916);
		int width = percentage * (this.layout.width * -1405914751) / 10000;
		
		int[] clip = new int[4];
		LinkList.dataFile.getClip(clip);
		LinkList.dataFile.setClip(tenths, 2 + activated, width + tenths, this.layout.height * -559149691 + activated);
		
		this.spriteRenderer.drawSpriteSimple(tenths, activated + 2, this.layout.width * -1405914751, -559149691 * this.layout.height);
		
		LinkList.dataFile.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	public boolean areAssetsReadyAlt() {
		if (!super.areAssetsReady((byte) 0)) {
			return false;
		}
		
		return this.spriteArchive.isGroupLoaded(-289224223 * ((SpriteBarElement) this.layout).groupId, 1126255664);
	}

	@Override
	public void loadModelsAlt() {
		// The base load runs before the sprite is fetched from spriteArchive by groupId.
		super.loadModels((byte) 7);
		
		this.spriteRenderer = HuffmanCodec.loadCachedSprite(this.spriteArchive, -289224223 * ((SpriteBarElement) this.layout).groupId, -496314295);
	}

	@Override
	public void loadModelsDefault() {
		super.loadModels((byte) 7);
		
		this.spriteRenderer = HuffmanCodec.loadCachedSprite(this.spriteArchive, -289224223 * ((SpriteBarElement) this.layout).groupId, -826202443);
	}

	@Override
	public void loadModelsChecked() {
		super.loadModels((byte) 7);
		
		this.spriteRenderer = HuffmanCodec.loadCachedSprite(this.spriteArchive, -289224223 * ((SpriteBarElement) this.layout).groupId, 291013926);
	}

	@Override
	void drawIcon(boolean count, int tenths, int activated) {
		// Same clipped sprite fill as drawBorder, restoring the saved clip at the end.
		int percentage = computeProgressPercentFor(-2101055410);
		int width = percentage * (this.layout.width * -1405914751) / 10000;
		
		int[] clip = new int[4];
		LinkList.dataFile.getClip(clip);
		LinkList.dataFile.setClip(tenths, 2 + activated, width + tenths, this.layout.height * -559149691 + activated);
		
		this.spriteRenderer.drawSpriteSimple(tenths, activated + 2, this.layout.width * -1405914751, -559149691 * this.layout.height);
		
		LinkList.dataFile.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	public void loadModels(byte d) {
		// Same order as loadModelsAlt: base load first, then the sprite.
		super.loadModels((byte) 7);
		
		this.spriteRenderer = HuffmanCodec.loadCachedSprite(this.spriteArchive, -289224223 * ((SpriteBarElement) this.layout).groupId, -944330773);
	}

	@Override
	void drawBase(boolean count, int tenths, int activated) {
		LinkList.dataFile.fillRect(tenths - 2, activated, 4 + -1405914751 * this.layout.width, this.layout.height * -559149691 + 2, ((SpriteBarElement) this.layout).color * 130521957, 0);
		LinkList.dataFile.fillRect(tenths - 1, 1 + activated, this.layout.width * -1405914751 + 2, -559149691 * this.layout.height, 0, 0);
	}

	@Override
	void drawCursor(boolean count, int tenths, int activated) {
		LinkList.dataFile.fillRect(tenths - 2, activated, 4 + -1405914751 * this.layout.width, this.layout.height * -559149691 + 2, ((SpriteBarElement) this.layout).color * 130521957, 0);
		LinkList.dataFile.fillRect(tenths - 1, 1 + activated, this.layout.width * -1405914751 + 2, -559149691 * this.layout.height, 0, 0);
	}

	@Override
	void drawLabel(boolean count, int tenths, int activated) {
		LinkList.dataFile.fillRect(tenths - 2, activated, 4 + -1405914751 * this.layout.width, this.layout.height * -559149691 + 2, ((SpriteBarElement) this.layout).color * 130521957, 0);
		LinkList.dataFile.fillRect(tenths - 1, 1 + activated, this.layout.width * -1405914751 + 2, -559149691 * this.layout.height, 0, 0);
	}

	@Override
	void drawHighlight(boolean count, int tenths, int activated) {
		LinkList.dataFile.fillRect(tenths - 2, activated, 4 + -1405914751 * this.layout.width, this.layout.height * -559149691 + 2, ((SpriteBarElement) this.layout).color * 130521957, 0);
		LinkList.dataFile.fillRect(tenths - 1, 1 + activated, this.layout.width * -1405914751 + 2, -559149691 * this.layout.height, 0, 0);
	}
	
}
