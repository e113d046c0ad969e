/*
 * Drives periodic track updates for a ThreadedSoundSystem on its own thread, and adds several
 * static helpers. run and the pollTasks variants repeat one loop. While the manager is not
 * stopped, the loop fetches its map from StateKind to MusicTrack arrays, calls updateIfAudible on
 * every track under an unflagged key, then sleeps 25 ms. The first exception ends the loop and is
 * passed to DefinitionCache2.reportError. The static helpers queue an ActionSender callback, apply
 * a display mode chosen by a script, test for ASCII letters and draw a hint marker clamped into
 * the view.
 */
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds only the manager; its stopped flag is read before each sweep, so setting it ends the
 * thread after the current sweep and sleep.
 */
class ScheduledTaskRunner implements Runnable {
	ThreadedSoundSystem manager;
	public static boolean flag;
	
	public void pollTasks() {
		try {
			while (!this.manager.stopped) {
				// The map is requested anew on each pass rather than held across passes.
				HashMap<StateKind, MusicTrack[]> trackMap = this.manager.getChannelMap(-717624630);
				Iterator<StateKind> iterator = trackMap.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind stateKind = iterator.next();
					// Every track under a flagged StateKind is skipped for the whole sweep.
					if (!stateKind.flagged) {
						MusicTrack[] tracks = trackMap.get(stateKind);
						for (int i = 0; i < tracks.length; i++)
							tracks[i].updateIfAudible(-1956567484);
					}
				}
				TimingUtils.sleepQuietly(25L);
			}
		} catch (Exception exception) {
			// A failing track, or a null array under an unflagged key, ends the whole loop rather
			// than one sweep; the error is reported with null as its first argument.
			DefinitionCache2.reportError(null, exception, -676136371);
		}
	}
	
	/**
	 * Thread entry point; the same loop as pollTasks, pollTasksB, pollTasksC and pollTasksD, which
	 * differ only in the arguments passed to getChannelMap and updateIfAudible.
	 */
	@Override
	public void run() {
		try {
			while (!this.manager.stopped) {
				HashMap<StateKind, MusicTrack[]> trackMap = this.manager.getChannelMap(-1565859224);
				Iterator<StateKind> iterator = trackMap.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind stateKind = iterator.next();
					if (!stateKind.flagged) {
						MusicTrack[] tracks = trackMap.get(stateKind);
						for (int i = 0; i < tracks.length; i++)
							tracks[i].updateIfAudible(-1942581948);
					}
				}
				TimingUtils.sleepQuietly(25L);
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError(null, exception, -676136371);
		}
	}
	
	public void pollTasksB() {
		try {
			while (!this.manager.stopped) {
				HashMap<StateKind, MusicTrack[]> trackMap = this.manager.getChannelMap(-1969901190);
				Iterator<StateKind> iterator = trackMap.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind stateKind = iterator.next();
					if (!stateKind.flagged) {
						MusicTrack[] tracks = trackMap.get(stateKind);
						for (int i = 0; i < tracks.length; i++)
							tracks[i].updateIfAudible(-1814596513);
					}
				}
				TimingUtils.sleepQuietly(25L);
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError(null, exception, -676136371);
		}
	}
	
	public void pollTasksC() {
		try {
			while (!this.manager.stopped) {
				HashMap<StateKind, MusicTrack[]> trackMap = this.manager.getChannelMap(-738308801);
				Iterator<StateKind> iterator = trackMap.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind stateKind = iterator.next();
					if (!stateKind.flagged) {
						MusicTrack[] tracks = trackMap.get(stateKind);
						for (int i = 0; i < tracks.length; i++)
							tracks[i].updateIfAudible(-1988554486);
					}
				}
				TimingUtils.sleepQuietly(25L);
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError(null, exception, -676136371);
		}
	}
	
	public void pollTasksD() {
		try {
			while (!this.manager.stopped) {
				HashMap<StateKind, MusicTrack[]> trackMap = this.manager.getChannelMap(-519024696);
				Iterator<StateKind> iterator = trackMap.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind stateKind = iterator.next();
					if (!stateKind.flagged) {
						MusicTrack[] tracks = trackMap.get(stateKind);
						for (int i = 0; i < tracks.length; i++)
							tracks[i].updateIfAudible(-1782134066);
					}
				}
				TimingUtils.sleepQuietly(25L);
			}
		} catch (Exception exception) {
			DefinitionCache2.reportError(null, exception, -676136371);
		}
	}
	
	/**
	 * The manager must be non-null before any loop starts, since its stopped flag is the first
	 * thing read.
	 */
	ScheduledTaskRunner(ThreadedSoundSystem audioManager) {
		this.manager = audioManager;
	}
	
	/**
	 * Builds a new ActionSender from i on each call, so two calls with equal values queue two
	 * callbacks.
	 */
	public static void queueEvent(int i, int j) {
		CallbackQueue.enqueueCallback(new ActionSender(i));
	}
	
	static final void skipCommand(ScriptState state, byte i) {
		/* empty */
	}
	
	static final void executeScriptOp(ScriptState state, int i) {
		// Takes one entry from the int stack after moving the pointer; only 1 and 2 change the
		// display mode, and other values are consumed and ignored.
		int mode = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (mode >= 1 && mode <= 2)
			client.applyDisplayMode(mode, -1, -1, false);
	}
	
	/**
	 * Accepts only the 52 letters A to Z and a to z; digits, '_' and letters such as 'é' return
	 * false.
	 */
	public static boolean isAsciiLetter(char c, int i) {
		if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
			return false;
		return true;
	}
	
	/**
	 * Draws a map icon for the marker, clamped into the view with its label beside it, and records
	 * click boxes for it; nothing is drawn or recorded when the definition has no icon sprite.
	 */
	static void drawHintMarker(RenderToolkit context, SeededNode hintMarker, MapObjectDefinition definition, int i) {
		SpriteRenderer sprite = definition.getMapIconSprite(context, (byte) 127);
		if (null != sprite) {
			int pixelFormat = sprite.getPixelFormat();
			// The icon size is the larger of the two values the sprite reports, and all clamping
			// and the click box use it.
			if (sprite.getOriginX() > pixelFormat)
				pixelFormat = sprite.getOriginX();
			int padding = 10;
			int iconX = hintMarker.offsetX * 2068236091;
			int iconY = hintMarker.offsetY * -1454810765;
			int textWidth = 0;
			int textHeight = 0;
			if (null != definition.name) {
				textHeight = MinimapController.labelMetrics.getTextHeightAlt(definition.name, 390643331 * CacheFileHolder.canvasPreferredWidth, 0, null, (byte) 2);
				textWidth = MinimapController.labelMetrics.measureMaxLineWidth(definition.name, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
			}
			// When not clamped, the label is centred half a size right of the marker's x and at
			// its y.
			int textX = pixelFormat / 2 + hintMarker.offsetX * 2068236091;
			int textY = -1454810765 * hintMarker.offsetY;
			// Keep the icon and its label inside the viewport
			if (iconX < pixelFormat + CameraOffsetHolder.viewMinX) {
				iconX = CameraOffsetHolder.viewMinX;
				textX = (CameraOffsetHolder.viewMinX + pixelFormat / 2 + padding + textWidth / 2 + 5);
			} else if (iconX > CameraOffsetHolder.viewMaxX - pixelFormat) {
				iconX = CameraOffsetHolder.viewMaxX - pixelFormat;
				textX = (CameraOffsetHolder.viewMaxX - pixelFormat / 2 - padding - textWidth / 2 - 5);
			}
			// Near the top the label goes below the icon; near the bottom it is raised by its own
			// height so it sits above the icon.
			if (iconY < pixelFormat + CameraOffsetHolder.viewMinY) {
				iconY = CameraOffsetHolder.viewMinY;
				textY = CameraOffsetHolder.viewMinY + padding + pixelFormat / 2;
			} else if (iconY > CameraOffsetHolder.viewMaxY - pixelFormat) {
				iconY = CameraOffsetHolder.viewMaxY - pixelFormat;
				textY = CameraOffsetHolder.viewMaxY - pixelFormat / 2 - padding - textHeight;
			}
			// Rotate the icon to point from the clamped position towards the real one
			int angle = (int) (Math.atan2(iconX - hintMarker.offsetX * 2068236091, iconY - hintMarker.offsetY * -1454810765)
					/ 3.141592653589793 * 32767.0) & 0xffff;
			sprite.drawSpriteCenteredRotatedB(pixelFormat / 2.0F + (float) iconX, pixelFormat / 2.0F + (float) iconY, 4096, angle);
			// -2 stands for an empty label box when the definition has no name.
			int boxLeft = -2;
			int boxTop = -2;
			int boxRight = -2;
			int boxBottom = -2;
			if (null != definition.name) {
				boxLeft = textX - textWidth / 2 - 5;
				boxTop = textY;
				boxRight = boxLeft + textWidth + 10;
				// The label box is 10 wider than the text and 3 taller.
				boxBottom = 3 + (boxTop + textHeight);
				// A zero background colour means no fill, and a zero border colour means no
				// outline.
				if (0 != 1674980443 * definition.labelBackgroundColour)
					context.fillRectangle(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1674980443 * definition.labelBackgroundColour, -1841794208);
				if (0 != definition.labelBorderColour * 481538087)
					context.drawRectangle(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, definition.labelBorderColour * 481538087, 1473980606);
				// OR-ing with ~0xffffff sets all of the top 8 bits of the label colour.
				MinimapController.labelFont.drawWrappedTextDefault(definition.name, textX, textY, textWidth, textHeight, definition.labelColour * -954263919 | ~0xffffff,
						MinimapController.regionTable.delay * -1554569965, 1, 0, 0, null, null, null, 0, 0, -1559820637);
			}
			// A click box is kept when there is a sprite id or a name; halving the size makes the
			// primary box span half a size on each side of iconX and iconY, and the secondary box
			// copies the label box, or -2 when there is no name.
			if (-1 != 81280579 * definition.normalSpriteId || null != definition.name) {
				RegionBoundsNode box = new RegionBoundsNode(hintMarker);
				pixelFormat >>= 1;
				box.primaryMinX = -962177447 * (iconX - pixelFormat);
				box.primaryMaxX = (iconX + pixelFormat) * 404918277;
				box.primaryMinY = (iconY - pixelFormat) * -1882893221;
				box.primaryMaxY = (pixelFormat + iconY) * 455842571;
				box.secondaryMinX = 224330869 * boxLeft;
				box.secondaryMaxX = boxRight * -1082340587;
				box.secondaryMinY = boxTop * -716638283;
				box.secondaryMaxY = boxBottom * -2044417437;
				MinimapController.labelBoxes.linkLast(box, -1930361455);
			}
		}
	}
}
