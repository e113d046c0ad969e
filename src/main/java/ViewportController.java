/**
 * Loads a sprite from an archive by a configured file id and draws it scaled to the larger of the
 * canvas and base client sizes, keeping its aspect ratio. The readiness checks and the loaders all
 * use the same id from config.value. A load must come before any draw, since the draw methods use
 * the sprite field directly. The three draw variants share identical layout code and act only when
 * enabled is true. Static helpers reset login-session state, push a camera difference to a script
 * stack, and filter drag render modes for a component.
 */
public class ViewportController implements OverlayApi {
	IntOptionDecoder config;
	ArchiveCache archive;
	SpriteRenderer sprite;
	public static FirstDefinitionLoader sharedStore;
	public static int sharedCount;

	ViewportController(ArchiveCache archive, IntOptionDecoder config) {
		this.archive = archive;
		this.config = config;
	}

	@Override
	public void drawLabelText(boolean enabled) {
		if (enabled) {
			// Each bound takes the larger of the canvas size and the client base size.
			int maxWidth = CacheFileHolder.canvasPreferredWidth * 390643331 > client.baseWidth * 942850345 ? CacheFileHolder.canvasPreferredWidth * 390643331
					: 942850345 * client.baseWidth;
			int maxHeight = CacheFileHolder.canvasHeight * 1311449751 > 1399684575 * client.baseHeight ? CacheFileHolder.canvasHeight * 1311449751 : client.baseHeight * 1399684575;
			int spriteWidth = sprite.getWidth();
			int spriteHeight = sprite.getHeight();
			int drawX = 0;
			int drawWidth = maxWidth;
			// Width fills maxWidth and height follows the sprite ratio, centred vertically. If
			// that height overflows, height fills maxHeight and width is scaled and centred
			// instead. For example, in 800x600 a 200x100 sprite draws at 800x400 at y 100, while a
			// 100x200 sprite would be 1600 high and becomes 300x600 at x 250. A zero-width sprite
			// makes this integer division throw ArithmeticException.
			int drawHeight = spriteHeight * maxWidth / spriteWidth;
			int drawY = (maxHeight - drawHeight) / 2;
			if (drawHeight > maxHeight) {
				drawY = 0;
				drawHeight = maxHeight;
				drawWidth = maxHeight * spriteWidth / spriteHeight;
				drawX = (maxWidth - drawWidth) / 2;
			}

			sprite.drawSpriteFast(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void drawTimedText(boolean enabled, int ignored) {
		// Same fit-and-centre layout as drawLabelText; the int argument is not read.
		if (enabled) {
			int maxWidth = CacheFileHolder.canvasPreferredWidth * 390643331 > client.baseWidth * 942850345 ? CacheFileHolder.canvasPreferredWidth * 390643331
					: 942850345 * client.baseWidth;
			int maxHeight = CacheFileHolder.canvasHeight * 1311449751 > 1399684575 * client.baseHeight ? CacheFileHolder.canvasHeight * 1311449751 : client.baseHeight * 1399684575;
			int spriteWidth = sprite.getWidth();
			int spriteHeight = sprite.getHeight();
			int drawX = 0;
			int drawWidth = maxWidth;
			int drawHeight = spriteHeight * maxWidth / spriteWidth;
			int drawY = (maxHeight - drawHeight) / 2;
			if (drawHeight > maxHeight) {
				drawY = 0;
				drawHeight = maxHeight;
				drawWidth = maxHeight * spriteWidth / spriteHeight;
				drawX = (maxWidth - drawWidth) / 2;
			}

			sprite.drawSpriteFast(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public boolean areAssetsReady(byte ignored) {
		// True only when the archive holds the file whose id comes from config.value, the same id
		// the loaders read.
		return archive.hasFileStrict(-974221341 * config.value,
				1695049968);
	}

	@Override
	public void loadModelsAlt() {
		// Replaces sprite, and the draw methods use whatever was loaded last.
		sprite = HuffmanCodec.loadCachedSprite(archive, -974221341 * config.value,
				1334170253);
	}

	@Override
	public void loadModels(byte ignored) {
		sprite = HuffmanCodec.loadCachedSprite(archive, -974221341 * config.value,
				1665707176);
	}

	@Override
	public boolean areAssetsReadyAlt() {
		return archive.hasFileStrict(-974221341 * config.value,
				-192534518);
	}

	@Override
	public boolean areAssetsReadyChecked() {
		return archive.hasFileStrict(-974221341 * config.value,
				776990504);
	}

	@Override
	public void drawTextWithTimer(boolean enabled) {
		// Same fit-and-centre layout as drawLabelText.
		if (enabled) {
			int maxWidth = CacheFileHolder.canvasPreferredWidth * 390643331 > client.baseWidth * 942850345 ? CacheFileHolder.canvasPreferredWidth * 390643331
					: 942850345 * client.baseWidth;
			int maxHeight = CacheFileHolder.canvasHeight * 1311449751 > client.baseHeight * 1399684575 ? CacheFileHolder.canvasHeight * 1311449751 : client.baseHeight * 1399684575;
			int spriteWidth = sprite.getWidth();
			int spriteHeight = sprite.getHeight();
			int drawX = 0;
			int drawWidth = maxWidth;
			int drawHeight = spriteHeight * maxWidth / spriteWidth;
			int drawY = (maxHeight - drawHeight) / 2;
			if (drawHeight > maxHeight) {
				drawY = 0;
				drawHeight = maxHeight;
				drawWidth = maxHeight * spriteWidth / spriteHeight;
				drawX = (maxWidth - drawWidth) / 2;
			}

			sprite.drawSpriteFast(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void loadModelsDefault() {
		sprite = HuffmanCodec.loadCachedSprite(archive, -974221341 * config.value,
				-1914834759);
	}

	@Override
	public void loadModelsChecked() {
		sprite = HuffmanCodec.loadCachedSprite(archive, -974221341 * config.value,
				512233947);
	}

	public static int[] getDefaultDimensions(int ignored) {
		// Returns the three MinimapHints plane ids in the order A, B, C, as a new array on each
		// call.
		return new int[]{MinimapHints.planeIdA * -292869445, MinimapHints.planeIdB * -1414627977,
				MinimapHints.planeIdC * 2114814687};
	}
	static void resetSessionState(int ignored) {
        // The connection's queue, input position and three remembered packets are cleared first. A
        // window packet is queued on the same connection only at the end, so that packet follows
        // the reset.
        LoginManager.activeConnection.resetQueue(379719596);
        LoginManager.activeConnection.inBuffer.position = 0;
        LoginManager.activeConnection.lastPacket = null;
        LoginManager.activeConnection.secondLastPacket = null;
        LoginManager.activeConnection.thirdLastPacket = null;
        LoginManager.activeConnection.pendingOffset = 0;
        client.spriteIndexA = 0;
        TileRotation.clearCaches((byte)16);
        client.sessionX = 0;
        client.sessionY = 0;
        client.sessionFlags = 0;
        client.sessionName = null;
        LocDefinitionLoader.loadCount = 0;
        PendingList.pending = null;
        PrimaryCacheHolder.cache = null;
        SecondaryCacheHolder.cache = null;
        SpanTable.resetState(16711935);

        // Each skill tracker slot gets a fresh tracker built from the component table entry at
        // that index, with its target and base levels set to 0.
        for(int i = 0; i < TimingUtils.crypto.skillTrackers.length; ++i) {
            SkillLevelTracker tracker = new SkillLevelTracker(SettingsLoader.componentTable.getEntryAtPair(i, 1907491375), false);
            tracker.setTargetLevelClamped(0, 1108725921);
            tracker.setBaseLevel(0, -88911115);
            TimingUtils.crypto.skillTrackers[i] = tracker;
        }

        TimingUtils.crypto.queue.clearEntries(-802026972);
        PathCollisionChecker.resetSpriteCaches(508385785);
        ConfigReloader.queueWindowPacket(LoginManager.activeConnection, (byte) 13);
		
	}
	static final void getDefaultDimensionsPush(ScriptState state, int ignored) {
		// Pushes cameraOffsetX minus offsetY onto the int stack without reading any operand.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 353081995 * client.cameraOffsetX - 517671851 * client.offsetY;
	}

	public static TypeId[] getAllTypes(byte ignored) {
		// A new array is built on each call in the fixed order FOUR, THREE, TWO, ZERO, ONE, FIVE.
		return new TypeId[]{TypeId.FOUR, TypeId.THREE, TypeId.TWO, TypeId.ZERO, TypeId.ONE, TypeId.FIVE};
	}

	static final void applyComponentValue(ObjectDef objectDef, FrameSet context, ScriptState state, int ignored) {
	    int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
	    // The value is taken from the stack in every case but stored only when it equals one of
	    // the four listed ObjectDef modes; any other value leaves dragRenderMode unchanged.
	    if (140779521 * ObjectDef.dragModeTranslucent == value || value == -277615671 * ObjectDef.unusedStaticO || -1154146559 * ObjectDef.unusedStaticB == value || value == 1799215679 * ObjectDef.dragModeInPlace) {
	        objectDef.dragRenderMode = -1163761787 * value;
	    }

	}
}
