/*
 * Sorts music tracks by the float from getSpeed, larger values first, through a Comparator, and
 * also holds static helpers: one builds two 65536-entry HSL-to-RGB lookup tables, and others run
 * script operations that read or write a ScriptState's object and int stacks or set minimap target
 * fields. Each script helper that needs a cursor takes altCursor when the state is paused and
 * cursor otherwise.
 */
import java.util.Comparator;

class ReleaseHelper implements Comparator {
	ThreadedSoundSystem owner;

	/* Orders tracks by master volume, loudest first. */
	int compareVolumes(MusicTrack first, MusicTrack second, int i) {
		float firstVolume = first.getSpeed(323918990);
		float secondVolume = second.getSpeed(323918990);
		// A larger second value returns 1, so larger values sort first; equal values, and a NaN on
		// either side, make both tests false and return 0.
		if (secondVolume > firstVolume)
			return 1;
		if (secondVolume < firstVolume)
			return -1;
		return 0;
	}

	ReleaseHelper(ThreadedSoundSystem mixer) {
		super();
		owner = mixer;
	}

	@Override
	public int compare(Object object, Object other) {
		// Arguments that are not MusicTrack instances throw ClassCastException here.
		return compareVolumes((MusicTrack) object, (MusicTrack) other, -2059449674);
	}

	int compareByVolume(MusicTrack first, MusicTrack second) {
		float firstVolume = first.getSpeed(323918990);
		float secondVolume = second.getSpeed(323918990);
		if (secondVolume > firstVolume)
			return 1;
		if (secondVolume < firstVolume)
			return -1;
		return 0;
	}

	public int compareObjects(Object object, Object other) {
		return compareVolumes((MusicTrack) object, (MusicTrack) other, 1230317599);
	}

	int compareVolumeDescending(MusicTrack first, MusicTrack second) {
		float firstVolume = first.getSpeed(323918990);
		float secondVolume = second.getSpeed(323918990);
		if (secondVolume > firstVolume)
			return 1;
		if (secondVolume < firstVolume)
			return -1;
		return 0;
	}

	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	public boolean equalsObject(Object object) {
		return super.equals(object);
	}

	/* Builds the HSL to RGB lookup tables with a slightly randomised gamma. */
	static void initColorTables(int i) {
		// The tables are built only while rgbTableB is null, and both arrays are assigned
		// together.
		if (ColorPalette.rgbTableB == null) {
			ColorPalette.rgbTableB = new int[65536];
			ColorPalette.rgbTableA = new int[65536];
			// Gamma falls between 0.685 and 0.715 and is drawn once per build.
			double gamma = 0.7 + (-0.015 + Math.random() * 0.03);
			for (int index = 0; index < 65536; index++) {
				// The index packs hue in bits 10 to 15, saturation in bits 7 to 9 and lightness in
				// bits 0 to 6; for example, 33344 gives hue 0.5078125, saturation 0.5625 and
				// lightness 0.5.
				double hue = 0.0078125 + (index >> 10 & 0x3f) / 64.0;
				double saturation = (index >> 7 & 0x7) / 8.0 + 0.0625;
				double lightness = (index & 0x7f) / 128.0;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (0.0 != saturation) {
					double q;
					// For that example lightness is not below 0.5, so q = 0.5 + 0.5625 - 0.28125 =
					// 0.78125, and then p = 0.21875.
					if (lightness < 0.5)
						q = lightness * (1.0 + saturation);
					else
						q = lightness + saturation - saturation * lightness;
					double p = 2.0 * lightness - q;
					// The red and blue hues are shifted a third either way and wrapped back into
					// the range 0 to 1.
					double redHue = hue + 0.3333333333333333;
					if (redHue > 1.0)
						redHue--;
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333;
					if (blueHue < 0.0)
						blueHue++;
					if (6.0 * redHue < 1.0)
						red = p + (q - p) * 6.0 * redHue;
					else if (2.0 * redHue < 1.0)
						red = q;
					else if (redHue * 3.0 < 2.0)
						red = p + (0.6666666666666666 - redHue) * (q - p) * 6.0;
					else
						red = p;
					if (greenHue * 6.0 < 1.0)
						green = p + 6.0 * (q - p) * greenHue;
					else if (2.0 * greenHue < 1.0)
						green = q;
					else if (greenHue * 3.0 < 2.0)
						green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
					else
						green = p;
					if (blueHue * 6.0 < 1.0)
						blue = p + (q - p) * 6.0 * blueHue;
					else if (2.0 * blueHue < 1.0)
						blue = q;
					else if (3.0 * blueHue < 2.0)
						blue = p + (0.6666666666666666 - blueHue) * (q - p) * 6.0;
					else
						blue = p;
				}
				// Lightness is at most 127/128 and saturation below 1, so each channel stays below
				// 1 and the scaled value stays below 256.
				red = Math.pow(red, gamma);
				green = Math.pow(green, gamma);
				blue = Math.pow(blue, gamma);
				int r = (int) (256.0 * red);
				int g = (int) (green * 256.0);
				int b = (int) (blue * 256.0);
				// rgbTableB holds red in the high byte and blue in the low byte, and rgbTableA
				// holds the same channels with red and blue swapped.
				int rgb = b + (g << 8) + (r << 16);
				ColorPalette.rgbTableB[index] = rgb & 16777215;
				int bgr = r + (b << 16) + (g << 8);
				ColorPalette.rgbTableA[index] = bgr;
			}
		}
	}

	static final void hideObject(ObjectDef definition, FrameSet context, ScriptState state, byte i) {
		definition.drawParamsSet = false;
		SlotTable.markVisibleWidget(definition, 4414755);
	}

	static final void pushTargetName(ScriptState state, byte i) {
		FrameCursor frame = (state.paused ? state.altCursor : state.cursor);
		ObjectDef definition = frame.currentObject;
		// A null description is pushed as an empty string, so the slot never holds null.
		if (definition.description == null)
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		else
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = definition.description;
	}

	static final void pushLevel(ScriptState state, int i) {
		// Throws ClassCastException if the popped object is not a PackedCoord.
		PackedCoord node = (PackedCoord) state.objectStack[((state.objectStackPointer -= 1241736361) * 157384601)];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = node.level * 1578788979;
	}

	public static void setPendingTarget(int mode, int x, int y, boolean flag, int ignored) {
		GroundOverlay previous = MinimapController.activeRegion;
		MinimapController.setSelectedRegion(mode);
		MinimapController.needsRebuild = false;
		// The minimap state is reset only when the selected region actually changed.
		if (MinimapController.activeRegion != previous)
			MinimapController.resetMinimapState();
		MinimapController.pendingObjectId = x * -669755777;
		MinimapController.pendingTargetIndex = y * 23022007;
		MinimapController.targetLocked = flag;
	}

	static final void setTargetPendingInterface(ScriptState state, int i) {
		state.intStackPointer -= -1814194914;
		// The two adjacent slots at the lowered pointer are read, the lower one as first.
		int first = state.intStack[state.intStackPointer * 699208815];
		int second = state.intStack[1 + state.intStackPointer * 699208815];
		FrameCursor frame = (state.paused ? state.altCursor : state.cursor);
		ParticleEmitter.setPendingConfig(frame.currentObject, first, second, (byte) 53);
	}
}
