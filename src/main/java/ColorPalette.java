/**
 * Converts between 24-bit RGB and a 16-bit packed HSL form, builds 65536-entry colour tables
 * indexed by that packed value, rescales the lightness of packed colours and blends RGB colours by
 * opacity. The packed form keeps hue in bits 10-15, saturation in bits 7-9 and lightness in bits
 * 0-6, and each table loop walks indices in exactly that order. The tables are shared static
 * state: the init methods fill them lazily behind null checks, and clearCaches drops them based on
 * the two counters. updateTileEffects separately walks the two TemporaryLoc lists, unlinking
 * removed entries and marking the rest dirty.
 */
public class ColorPalette {

	/**
	 * The cache references.
	 */
	static int cacheRefsA;
	/**
	 * The cache references.
	 */
	static int cacheRefsB;
	/**
	 * The HSL palette
	 */
	public static int[] rgbTableA;
	/**
	 * An array containing the HSV colour palette
	 */
	public static int[] hsvTable;
	/**
	 * The HSL palette
	 */
	public static int[] rgbTableB;
	/**
	 * The archive.
	 */
	public static ArchiveCache archive;
	public static GroupCache definitionCache2;

	public static int rgbToHsl(int rgb) {

		/* rgb values expressed as values from 0 (inclusive) to 1 (exclusive) */
		double r = (double) ((rgb >> 16) & 0xFF) / 256.0D;
		double g = (double) ((rgb >> 8) & 0xFF) / 256.0D;
		double b = (double) (rgb & 0xFF) / 256.0D;

		/* get meta values (max, min, etc) */
		double min = r;
		if (g < min)
			min = g;
		if (b < min)
			min = b;
		double max = r;
		if (g > max)
			max = g;
		if (b > max)
			max = b;

		double chroma = max - min;
		// val is the HSL lightness, the mean of the largest and smallest channel, each in the
		// range 0 to 255/256.
		double hue = 0.0d, sat = 0.0d, val = (min + max) / 2.0d;

		/* calculate hue and saturation values */
		if (max != min) {
			if (val < 0.5d)
				sat = (max - min) / (max + min);
			if (val >= 0.5d)
				sat = (max - min) / (2.0d - max - min);
			// Hue is measured in sixths of the colour wheel; when red is largest and blue exceeds
			// green, the result is negative.
			if (r == max) {
				hue = (g - b) / chroma;
			} else if (g == max) {
				hue = 2.0D + (b - r) / chroma;
			} else if (b == max) {
				hue = 4.0D + (r - g) / chroma;
			}
		}

		/* normalise hsl values to 0-255 */
		hue /= 6.0D;
		int h = (int) (hue * 256.0D);
		int s = (int) (sat * 256.0D);
		int l = (int) (val * 256.0D);
		if (s < 0)
			s = 0;
		else if (s > 255)
			s = 255;
		if (l < 0)
			l = 0;
		else if (l > 255)
			l = 255;

		/* adjust saturation based on lightness */
		if (l > 243)
			s >>= 4;
		else if (l > 217)
			s >>= 3;
		else if (l > 192)
			s >>= 2;
		else if (l > 179)
			s >>= 1;

		/* pack values */
		h = (h & 0xFF) >> 2;
		s = s >> 5;
		l = l >> 1;
		// Example: 0xFF0000 gives val about 0.498 and sat 1, so h=0, s=255→7, l=127→63, and the
		// packed result is (7<<7)+63 = 959.
		return (h << 10) + (s << 7) + (l);
	}

	/**
	 * When refreshA is set, cacheRefsA is reduced by a fixed amount and
	 * NamedItemTable.initColorTable is called; refreshB does the same with cacheRefsB and
	 * ReleaseHelper.initColorTables.
	 */
	public static void releaseCachesA(boolean refreshA, boolean refreshB) {
		if (refreshA) {
			cacheRefsA -= 1917803575;
			NamedItemTable.initColorTable(362636444);
		}
		if (refreshB) {
			cacheRefsB -= 724831091;
			ReleaseHelper.initColorTables(567943621);
		}
	}

	/**
	 * Same steps as releaseCachesA, passing a different argument to NamedItemTable.initColorTable.
	 */
	public static void releaseCachesB(boolean refreshA, boolean refreshB) {
		if (refreshA) {
			cacheRefsA -= 1917803575;
			NamedItemTable.initColorTable(1690901250);
		}
		if (refreshB) {
			cacheRefsB -= 724831091;
			ReleaseHelper.initColorTables(567943621);
		}
	}

	/**
	 * Same steps as releaseCachesA, passing a different argument to NamedItemTable.initColorTable.
	 */
	public static void releaseCachesC(boolean refreshA, boolean refreshB) {
		if (refreshA) {
			cacheRefsA -= 1917803575;
			NamedItemTable.initColorTable(-261603089);
		}
		if (refreshB) {
			cacheRefsB -= 724831091;
			ReleaseHelper.initColorTables(567943621);
		}
	}

	/* drops a palette table once its reference count reaches zero */
	public static void clearCaches(boolean refreshA, boolean refreshB) {
		if (refreshA) {
			// Subtracting a negative amount raises the counter. The multiplier in the test below
			// is odd, so the wrapped product is zero only when cacheRefsA itself is zero.
			cacheRefsA -= -1917803575;
			if (-2021857671 * cacheRefsA == 0) {
				hsvTable = null;
			}
		}
		// Only rgbTableB is dropped and rgbTableA is kept; because the HSL init methods check only
		// rgbTableB, the next init call rebuilds both tables.
		if (refreshB) {
			cacheRefsB -= -724831091;
			if (-111350203 * cacheRefsB == 0) {
				rgbTableB = null;
			}
		}
	}

	/**
	 * Scales the low 7 lightness bits by lightness/128, clamps the result to 2..126 and keeps the
	 * hue and saturation bits. For example, 959 with lightness 64 gives 63*64>>7 = 31, so the
	 * result is 927; lightness 128 leaves the value unchanged.
	 */
	public static int scaleLightness(int color, int lightness) {
		int l = (color & 0x7f) * lightness >> 7;

		if (l < 2) {
			l = 2;
		} else if (l > 126) {
			l = 126;
		}

		return (color & 0xff80) + l;
	}

	static void initHslPalette() {
		// Both tables are built together, so a non-null rgbTableB means both are ready.
		if (rgbTableB != null)
			return;
		rgbTableB = new int[65536];
		rgbTableA = new int[65536];
		double brightness = 0.7D;
		// The gamma exponent is 0.7 plus a random offset of up to ±0.015, so table contents differ
		// slightly from one run to the next.
		brightness += Math.random() * 0.03D - 0.015D;
		int offset = 0;

		for (int hue = 0; hue < 512; hue++) {
			// The outer index splits into a 6-bit hue (i>>3) and a 3-bit saturation (i&7), each
			// taken at the centre of its bin. The inner loop adds 7 lightness bits, so offset
			// equals the packed HSL value.
			double tmpHue = (hue >> 3) / 64.0D + 0.0078125D;
			double tmpSat = (hue & 0x7) / 8.0D + 0.0625D;

			for (int lightness = 0; lightness < 128; lightness++) {
				double lightness_dum = lightness / 128.0D;
				double red = lightness_dum;
				double green = lightness_dum;
				double blue = lightness_dum;
				if (0.0D != tmpSat) {
					double a;
					if (lightness_dum < 0.5D)
						a = (1.0D + tmpSat) * lightness_dum;
					else
						a = lightness_dum + tmpSat - lightness_dum * tmpSat;

					// a and b are the upper and lower channel bounds of HSL-to-RGB. Red, green and
					// blue sample the same piecewise curve at hue+1/3, hue and hue-1/3, each
					// wrapped into 0..1.
					double b = 2.0D * lightness_dum - a;
					double cos = tmpHue + 0.3333333333333333D;
					if (cos > 1.0D)
						cos--;
					double cos90 = tmpHue;
					double cos120 = tmpHue - 0.3333333333333333D;
					if (cos120 < 0.0D)
						cos120++;
					// The curve rises linearly over the first sixth, holds at a up to one half,
					// falls until two thirds and stays at b after that.
					if (6.0D * cos < 1.0D)
						red = b + (a - b) * 6.0D * cos;
					else if (2.0D * cos < 1.0D)
						red = a;
					else if (3.0D * cos < 2.0D)
						red = b + (a - b) * (0.6666666666666666D - cos) * 6.0D;
					else
						red = b;

					if (6.0D * cos90 < 1.0D)
						green = b + (a - b) * 6.0D * cos90;
					else if (2.0D * cos90 < 1.0D)
						green = a;
					else if (3.0D * cos90 < 2.0D)
						green = b + (a - b) * (0.6666666666666666D - cos90) * 6.0D;
					else
						green = b;
					if (6.0D * cos120 < 1.0D)
						blue = b + (a - b) * 6.0D * cos120;
					else if (2.0D * cos120 < 1.0D)
						blue = a;
					else if (3.0D * cos120 < 2.0D)
						blue = b + (a - b) * (0.6666666666666666D - cos120) * 6.0D;
					else
						blue = b;
				}

				// Raising each channel in 0..1 to a power below 1 lifts mid-tones while leaving 0
				// and 1 fixed.
				red = Math.pow(red, brightness);
				green = Math.pow(green, brightness);
				blue = Math.pow(blue, brightness);
				int redInt = (int) (red * 256.0D);
				int greenInt = (int) (green * 256.0D);
				int blueInt = (int) (blue * 256.0D);
				int rgb = (redInt << 16) + (greenInt << 8) + blueInt;
				// rgbTableB holds 0xRRGGBB, while rgbTableA holds the same channels in the order
				// 0xBBGGRR.
				rgbTableB[offset] = rgb & 0xffffff;
				rgbTableA[offset] = redInt + (blueInt << 16) + (greenInt << 8);
				offset++;
			}
		}
	}

	/**
	 * Builds the same two tables in the same way as initHslPalette, behind the same guard.
	 */
	static void initHslPaletteAlt() {
		if (rgbTableB != null)
			return;
		rgbTableB = new int[65536];
		rgbTableA = new int[65536];
		double brightness = 0.7D;
		brightness += Math.random() * 0.03D - 0.015D;
		int offset = 0;

		for (int hue = 0; hue < 512; hue++) {
			double tmpHue = (hue >> 3) / 64.0D + 0.0078125D;
			double tmpSat = (hue & 0x7) / 8.0D + 0.0625D;

			for (int lightness = 0; lightness < 128; lightness++) {
				double lightness_dum = lightness / 128.0D;
				double red = lightness_dum;
				double green = lightness_dum;
				double blue = lightness_dum;
				if (0.0D != tmpSat) {
					double a;
					if (lightness_dum < 0.5D)
						a = (1.0D + tmpSat) * lightness_dum;
					else
						a = lightness_dum + tmpSat - lightness_dum * tmpSat;

					double b = 2.0D * lightness_dum - a;
					double cos = tmpHue + 0.3333333333333333D;
					if (cos > 1.0D)
						cos--;
					double cos90 = tmpHue;
					double cos120 = tmpHue - 0.3333333333333333D;
					if (cos120 < 0.0D)
						cos120++;
					if (6.0D * cos < 1.0D)
						red = b + (a - b) * 6.0D * cos;
					else if (2.0D * cos < 1.0D)
						red = a;
					else if (3.0D * cos < 2.0D)
						red = b + (a - b) * (0.6666666666666666D - cos) * 6.0D;
					else
						red = b;

					if (6.0D * cos90 < 1.0D)
						green = b + (a - b) * 6.0D * cos90;
					else if (2.0D * cos90 < 1.0D)
						green = a;
					else if (3.0D * cos90 < 2.0D)
						green = b + (a - b) * (0.6666666666666666D - cos90) * 6.0D;
					else
						green = b;
					if (6.0D * cos120 < 1.0D)
						blue = b + (a - b) * 6.0D * cos120;
					else if (2.0D * cos120 < 1.0D)
						blue = a;
					else if (3.0D * cos120 < 2.0D)
						blue = b + (a - b) * (0.6666666666666666D - cos120) * 6.0D;
					else
						blue = b;
				}

				red = Math.pow(red, brightness);
				green = Math.pow(green, brightness);
				blue = Math.pow(blue, brightness);
				int redInt = (int) (red * 256.0D);
				int greenInt = (int) (green * 256.0D);
				int blueInt = (int) (blue * 256.0D);
				int rgb = (redInt << 16) + (greenInt << 8) + blueInt;
				rgbTableB[offset] = rgb & 0xffffff;
				rgbTableA[offset] = redInt + (blueInt << 16) + (greenInt << 8);
				offset++;
			}
		}
	}

	/**
	 * Builds the same two tables in the same way as initHslPalette, behind the same guard.
	 */
	static void initHslPaletteThird() {
		if (rgbTableB != null)
			return;
		rgbTableB = new int[65536];
		rgbTableA = new int[65536];
		double brightness = 0.7D;
		brightness += Math.random() * 0.03D - 0.015D;
		int offset = 0;

		for (int hue = 0; hue < 512; hue++) {
			double tmpHue = (hue >> 3) / 64.0D + 0.0078125D;
			double tmpSat = (hue & 0x7) / 8.0D + 0.0625D;

			for (int lightness = 0; lightness < 128; lightness++) {
				double lightness_dum = lightness / 128.0D;
				double red = lightness_dum;
				double green = lightness_dum;
				double blue = lightness_dum;
				if (0.0D != tmpSat) {
					double a;
					if (lightness_dum < 0.5D)
						a = (1.0D + tmpSat) * lightness_dum;
					else
						a = lightness_dum + tmpSat - lightness_dum * tmpSat;

					double b = 2.0D * lightness_dum - a;
					double cos = tmpHue + 0.3333333333333333D;
					if (cos > 1.0D)
						cos--;
					double cos90 = tmpHue;
					double cos120 = tmpHue - 0.3333333333333333D;
					if (cos120 < 0.0D)
						cos120++;
					if (6.0D * cos < 1.0D)
						red = b + (a - b) * 6.0D * cos;
					else if (2.0D * cos < 1.0D)
						red = a;
					else if (3.0D * cos < 2.0D)
						red = b + (a - b) * (0.6666666666666666D - cos) * 6.0D;
					else
						red = b;

					if (6.0D * cos90 < 1.0D)
						green = b + (a - b) * 6.0D * cos90;
					else if (2.0D * cos90 < 1.0D)
						green = a;
					else if (3.0D * cos90 < 2.0D)
						green = b + (a - b) * (0.6666666666666666D - cos90) * 6.0D;
					else
						green = b;
					if (6.0D * cos120 < 1.0D)
						blue = b + (a - b) * 6.0D * cos120;
					else if (2.0D * cos120 < 1.0D)
						blue = a;
					else if (3.0D * cos120 < 2.0D)
						blue = b + (a - b) * (0.6666666666666666D - cos120) * 6.0D;
					else
						blue = b;
				}

				red = Math.pow(red, brightness);
				green = Math.pow(green, brightness);
				blue = Math.pow(blue, brightness);
				int redInt = (int) (red * 256.0D);
				int greenInt = (int) (green * 256.0D);
				int blueInt = (int) (blue * 256.0D);
				int rgb = (redInt << 16) + (greenInt << 8) + blueInt;
				rgbTableB[offset] = rgb & 0xffffff;
				rgbTableA[offset] = redInt + (blueInt << 16) + (greenInt << 8);
				offset++;
			}
		}
	}

	/**
	 * Reads a packed HSL value and re-encodes it in HSV-style fields: the same 6-bit hue, 3 bits
	 * of value-relative saturation and a 7-bit value.
	 */
	public static short encodeHslShort(int rgb) {
		int hue = (rgb >> 10) & 0x3F;
		// Shifting by 3 and masking with 0x70 leaves the 3 saturation bits scaled by 16, in the
		// range 0..112.
		int sat = (rgb >> 3) & 0x70;
		int lum = rgb & 0x7F;
		// Saturation is scaled by min(lum, 127-lum)/128, the HSL chroma term, and adding it to lum
		// gives the value channel.
		if (lum <= 64)
			sat = (lum * sat) >> 7;
		else
			sat = (sat * (127 - lum)) >> 7;
		int val = lum + sat;
		int hsvSat;
		// A zero value can only arise when sat is also zero, so the fallback avoids a division by
		// zero.
		if (val != 0)
			hsvSat = (sat << 8) / val;
		else
			hsvSat = sat << 1;
		// Example: 959 gives hue 0, sat 112, lum 63, then sat 55, val 118 and hsvSat 119, so the
		// result is (7<<7)|118 = 1014.
		return (short) (hue << 10 | hsvSat >> 4 << 7 | val);
	}

	/**
	 * Takes 8-bit hue, saturation and lightness and applies the same light-colour desaturation and
	 * bit packing as the end of rgbToHsl.
	 */
	public static final int packHsl(int hue, int sat, int lum) {
		if (lum > 243)
			sat >>= 4;
		else if (lum > 217)
			sat >>= 3;
		else if (lum > 192)
			sat >>= 2;
		else if (lum > 179)
			sat >>= 1;
		return (lum >> 1) + (((hue & 0xff) >> 2 << 10) + (sat >> 5 << 7));
	}

	/**
	 * Performs the same computation as rgbToHsl, so 0xFF0000 also maps to 959.
	 */
	public static int rgbToHslPacked(int rgb) {
		double r = (double) ((rgb >> 16) & 0xFF) / 256.0D;
		double g = (double) ((rgb >> 8) & 0xFF) / 256.0D;
		double b = (double) (rgb & 0xFF) / 256.0D;
		double min = r;
		if (g < min)
			min = g;
		if (b < min)
			min = b;
		double max = r;
		if (g > max)
			max = g;
		if (b > max)
			max = b;
		double chroma = max - min;
		double hue = 0.0D, sat = 0.0D, val = (min + max) / 2.0D;
		if (max != min) {
			if (val < 0.5D)
				sat = (max - min) / (max + min);
			if (val >= 0.5D)
				sat = (max - min) / (2.0D - max - min);
			if (r == max) {
				hue = (g - b) / chroma;
			} else if (g == max) {
				hue = 2.0D + (b - r) / chroma;
			} else if (b == max) {
				hue = 4.0D + (r - g) / chroma;
			}
		}

		hue /= 6.0D;
		int h = (int) (hue * 256.0D);
		int s = (int) (sat * 256.0D);
		int l = (int) (val * 256.0D);
		if (s < 0)
			s = 0;
		else if (s > 255)
			s = 255;
		if (l < 0)
			l = 0;
		else if (l > 255)
			l = 255;
		if (l > 243)
			s >>= 4;
		else if (l > 217)
			s >>= 3;
		else if (l > 192)
			s >>= 2;
		else if (l > 179)
			s >>= 1;
		h = (h & 0xFF) >> 2;
		s = s >> 5;
		l = l >> 1;
		return (h << 10) + (s << 7) + (l);
	}

	/**
	 * Same scaling and 2..126 clamp as scaleLightness.
	 */
	public static int adjustLightness(int hsl, int lightness) {
		int l = (hsl & 0x7f) * lightness >> 7;
		if (l < 2)
			l = 2;
		else if (l > 126)
			l = 126;
		return (hsl & 0xff80) + l;
	}

	/**
	 * Same scaling and 2..126 clamp as scaleLightness.
	 */
	public static int adjustLightnessAlt(int color, int lightness) {
		int l = (color & 0x7f) * lightness >> 7;

		if (l < 2) {
			l = 2;
		} else if (l > 126) {
			l = 126;
		}

		return (color & 0xff80) + l;
	}

	/**
	 * opacity (0..255) weights color2 and 255-opacity weights color1. The weights add up to 255
	 * out of 256, so blending equal colours can darken them slightly.
	 */
	public static int blendColors(int color1, int color2, int opacity) {
		int inv = 0xFF - opacity;
		// Red and blue are multiplied together under mask 0xFF00FF, and green is multiplied
		// separately so its product does not carry into the other channels. The alpha byte is
		// discarded. Example: 0xFFFFFF at opacity 128 contributes 0x7F7F7F.
		int blended = (opacity * (color2 & 0xFF00FF) & 0xFF00FF00 | opacity * (color2 & 0x00FF00) & 0x00FF0000) >>> 8;
		return ((inv * (color1 & 0xFF00FF) & 0xFF00FF00 | (color1 & 0x00FF00) * inv & 0x00FF0000) >>> 8) + blended;
	}

	/**
	 * The input -1 returns a fixed constant instead of a scaled colour; any other input is scaled
	 * as in scaleLightness.
	 */
	public static final int shadeColor(int hsl, int lightness) {
		if (hsl == -1)
			return 0xbc614e;
		int l = lightness * (hsl & 0x7f) >> 7;
		if (l < 2)
			l = 2;
		else if (l > 126)
			l = 126;
		return (hsl & 0xff80) + l;
	}

	/**
	 * Same blend as blendColors.
	 */
	public static int blendColorsAlt(int color1, int color2, int opacity) {
		int inv = 0xFF - opacity;
		int blended = (opacity * (color2 & 0xFF00FF) & 0xFF00FF00 | opacity * (color2 & 0x00FF00) & 0x00FF0000) >>> 8;
		return ((inv * (color1 & 0xFF00FF) & 0xFF00FF00 | (color1 & 0x00FF00) * inv & 0x00FF0000) >>> 8) + blended;
	}

	/**
	 * Same blend as blendColors.
	 */
	public static int blendColorsThird(int color1, int color2, int opacity) {
		int inv = 0xFF - opacity;
		int blended = (opacity * (color2 & 0xFF00FF) & 0xFF00FF00 | opacity * (color2 & 0x00FF00) & 0x00FF0000) >>> 8;
		return ((inv * (color1 & 0xFF00FF) & 0xFF00FF00 | (color1 & 0x00FF00) * inv & 0x00FF0000) >>> 8) + blended;
	}

	/**
	 * Constructor that prevents instantiation.
	 */
	ColorPalette() throws Throwable {
		throw new Error();
	}

	/**
	 * Initializes the HSV colour palette
	 */
	static void initHsvPalette() {
		if (hsvTable != null)
			return;
		// The index layout matches the HSL tables, but the 3 middle bits are read as HSV
		// saturation and the low 7 bits as value. This table is guarded separately from rgbTableB.
		hsvTable = new int[65536];
		double brightness = 0.7D;
		brightness += Math.random() * 0.03D - 0.015D;
		int offset = 0;

		for (int i = 0; i < 512; i++) {
			// Hue is converted to degrees at its bin centre; the largest is about 357.2, so the
			// sector below stays within 0..5.
			float hue = ((i >> 3) / 64.0F + 0.0078125F) * 360.0F;
			float tmpSat = 0.0625F + (i & 0x7) / 8.0F;

			for (int v = 0; v < 128; v++) {
				float tmpVal = v / 128F;
				float r = 0, g = 0, b = 0;
				float huePos = hue / 60.0F;
				int sectorBase = (int) huePos;
				int sector = sectorBase % 6;
				float fraction = huePos - sectorBase;
				// p, q and t are the standard HSV intermediates for the lowest, falling and rising
				// channels; the sector chooses which channel receives each of them.
				float p = (1.0f - tmpSat) * tmpVal;
				float q = tmpVal * (1.0f - tmpSat * fraction);
				float t = tmpVal * (1.0f - (1.0f - fraction) * tmpSat);
				if (sector == 0) {
					r = tmpVal;
					g = t;
					b = p;
				} else if (1 == sector) {
					r = q;
					g = tmpVal;
					b = p;
				} else if (sector == 2) {
					r = p;
					g = tmpVal;
					b = t;
				} else if (sector == 3) {
					r = p;
					g = q;
					b = tmpVal;
				} else if (sector == 4) {
					r = t;
					g = p;
					b = tmpVal;
				} else if (5 == sector) {
					r = tmpVal;
					g = p;
					b = q;
				}
				r = (float) Math.pow(r, brightness);
				g = (float) Math.pow(g, brightness);
				b = (float) Math.pow(b, brightness);
				int redInt = (int) (r * 256.0F);
				int greenInt = (int) (256.0F * g);
				int blueInt = (int) (256.0F * b);
				// Unlike the HSL tables, each entry has its alpha byte set to 0xFF.
				hsvTable[offset++] = (greenInt << 8) + (0xff000000 + (redInt << 16)) + blueInt;
			}
		}
	}

	/**
	 * Same scaling and 2..126 clamp as scaleLightness.
	 */
	public static int adjustLightnessSecond(int color, int lightness) {
		int l = (color & 0x7f) * lightness >> 7;

		if (l < 2) {
			l = 2;
		} else if (l > 126) {
			l = 126;
		}

		return (color & 0xff80) + l;
	}

	/**
	 * Same as shadeColor: -1 returns the fixed constant and anything else is scaled and clamped.
	 */
	public static final int shadeColorAlt(int hsl, int lightness) {
		if (hsl == -1) {
			return 0xbc614e;
		}

		int l = (hsl & 0x7F) * lightness >> 7;

		if (l < 2) {
			l = 2;
		} else if (l > 126) {
			l = 126;
		}

		return (hsl & 0xFF80) + l;
	}

	/**
	 * Truncates scale to an int and passes it, with color and factor, to
	 * CharCodeTableLoader.blendColors.
	 */
	public static int scaleColor(int color, int factor, float scale) {
		return CharCodeTableLoader.blendColors(color, factor, (int) scale, 1199508130);
	}

	/**
	 * -2 returns the fixed constant. -1 returns only the clamped lightness with hue and saturation
	 * set to zero. Any other colour is scaled and clamped as in scaleLightness.
	 */
	public static final int shadeColorOrSpecial(int color, int lightness) {
		if (-2 == color)
			return 0xbc614e;
		if (color == -1) {
			if (lightness < 2)
				lightness = 2;
			else if (lightness > 126)
				lightness = 126;
			return lightness;
		} else {
			lightness = (color & 0x7f) * lightness >> 7;
			if (lightness < 2)
				lightness = 2;
			else if (lightness > 126)
				lightness = 126;
			return (color & 0xff80) + lightness;
		}
	}

	public static int adjustLightnessThird(int hsl, int lightness) {
		int l = (hsl & 0x7f) * lightness >> 7;
		if (l < 2)
			l = 2;
		else if (l > 126)
			l = 126;
		return (hsl & 0xff80) + l;
	}

	/**
	 * Same desaturation and packing as packHsl.
	 */
	public static final int packHslAlt(int hue, int sat, int lum) {
		if (lum > 243)
			sat >>= 4;
		else if (lum > 217)
			sat >>= 3;
		else if (lum > 192)
			sat >>= 2;
		else if (lum > 179)
			sat >>= 1;
		return (lum >> 1) + (((hue & 0xff) >> 2 << 10) + (sat >> 5 << 7));
	}

	/**
	 * Same three cases as shadeColorOrSpecial.
	 */
	public static final int shadeColorSpecial(int color, int lightness) {
		if (-2 == color) {
			return 0xbc614e;
		}

		if (color == -1) {
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}

			return lightness;
		}

		lightness = (color & 0x7f) * lightness >> 7;

		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}

		return (color & 0xff80) + lightness;
	}

	/**
	 * Same desaturation and packing as packHsl.
	 */
	public static final int packHslThird(int hue, int sat, int lum) {
		if (lum > 243)
			sat >>= 4;
		else if (lum > 217)
			sat >>= 3;
		else if (lum > 192)
			sat >>= 2;
		else if (lum > 179)
			sat >>= 1;
		return (lum >> 1) + (((hue & 0xff) >> 2 << 10) + (sat >> 5 << 7));
	}

	static final void resetCounter(ScriptState scriptState, @SuppressWarnings("unused") byte dummy) {
		// Changes scriptState.intStackPointer by a fixed amount; the byte parameter is never read.
		scriptState.intStackPointer -= -1814194914;
	}

	public static final void updateTileEffects(@SuppressWarnings("unused") int dummy) {

		// Walks temporaryLocs using getPrevious and advanceCursorPrev, unlinking removed entries
		// as it goes.
		TemporaryLoc effect = (TemporaryLoc) TemporaryLoc.temporaryLocs.getPrevious(-739597389);

		for (; effect != null; effect = (TemporaryLoc) TemporaryLoc.temporaryLocs.advanceCursorPrev(-465352936)) {
			if (effect.removed) {
				effect.unlink((byte) -5);
				continue;
			}

			effect.dirty = true;
			// The stored x and y are multiplied by fixed factors before the check. Entries outside
			// the world map's tile bounds are still marked dirty but are not passed to
			// loadObjectInfo.
			if (effect.x * -2064093633 < 0 || effect.y * 829451813 < 0
					|| effect.x * -2064093633 >= client.worldMap.getWidthTiles((byte) 35)
					|| effect.y * 829451813 >= client.worldMap.getHeightTiles(644094837))
				continue;
			TemporaryLoc.loadObjectInfo(effect);
		}

		// persistentLocs gets the same pruning and dirty marking, but no bounds check and no
		// loadObjectInfo call.
		for (effect = (TemporaryLoc) TemporaryLoc.persistentLocs
				.getPrevious(-739597389); effect != null; effect = (TemporaryLoc) TemporaryLoc.persistentLocs
						.advanceCursorPrev(-908528761)) {

			if (effect.removed) {
				effect.unlink((byte) -2);
				continue;
			}

			effect.dirty = true;
		}
	}
}
