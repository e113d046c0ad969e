/**
 * Parses colour and fog settings from a stream of opcode records and turns an RGB colour into
 * HSL-derived fields. Each readRecords variant reads unsigned opcode bytes until a zero and passes
 * each one to the three-argument decodeParameter. That method sets fog depth, opacity and the
 * visible and enabled flags, and sends opcode 1 to setColourRgb, which fills saturation,
 * lightness, chroma and hueOffset. Every int field is stored multiplied by a constant and read
 * through another, so new writes must use the same pairs.
 */
public class ColourParams {

	/**
	 * Every call throws IllegalStateException, whatever the arguments.
	 */
	static final void scriptOp297(ScriptState state, int dummy) {
		throw new IllegalStateException("ColourParams.scriptOp297: script op 297 is not in the tree");
	}

	public boolean enabled;

	public int fogDepth;

	int colour;

	public boolean visible;

	public int chroma;

	public int hueOffset;

	public int opacity;

	public int lightness;

	public int saturation;

	/**
	 * Opcode 1 reads an int colour, 2 a fog depth, 3 an unsigned short that is shifted left by two
	 * (300 becomes 1200) for opacity. Opcodes 4 and 5 only turn flags off. Any other opcode reads
	 * no bytes and changes nothing.
	 */
	void decodeParameter(PacketBuffer buffer, int code) {
		if (code == 1) {
			colour = buffer.readInt(2049228582) * 1552005145;
			setColourRgb(colour * -1094310871, 2136659847);
		} else if (code == 2) {
			fogDepth = buffer.readUnsignedShort(-1906387534) * 633536737;
			// A raw depth of 65535 resets fogDepth to the same stored value the constructor sets.
			if (fogDepth * -1830665439 == 65535)
				fogDepth = -633536737;
		} else if (code == 3)
			opacity = (buffer.readUnsignedShort(-1453179059) << 2) * 207236403;
		else if (4 == code)
			visible = false;
		else if (5 == code)
			enabled = false;
	}

	/**
	 * A zero byte ends the list. If the first byte is zero, no fields change.
	 */
	void readRecordsUntilEnd(PacketBuffer buffer, int i) {
		for (;;) {
			int code = buffer.readUnsignedByte((byte) -22);
			if (0 == code)
				break;
			decodeParameter(buffer, code, 1285049598);
		}
	}

	/**
	 * Until decoded records say otherwise, the colour is 0 and both flags are on. Records can only
	 * clear the flags, never set them.
	 */
	ColourParams() {
		colour = 0;
		fogDepth = -633536737;
		opacity = -1269144064;
		visible = true;
		enabled = true;
	}

	// converts the RGB colour to HSL and derives chroma and hue offset
	void setColourRgb(int argb, int i) {
		// Each channel is divided by 256, not 255, so full intensity gives 255/256 rather than
		// 1.0.
		double r = (argb >> 16 & 0xff) / 256.0;
		double g = (argb >> 8 & 0xff) / 256.0;
		double b = (argb & 0xff) / 256.0;
		double cmin = r;
		if (g < cmin)
			cmin = g;
		if (b < cmin)
			cmin = b;

		double cmax = r;
		if (g > cmax)
			cmax = g;
		if (b > cmax)
			cmax = b;

		double h = 0.0;
		double s = 0.0;
		// Lightness is the midpoint of the largest and smallest channel.
		double l = (cmax + cmin) / 2.0;

		// If all three channels are equal (grey), saturation and hue stay 0. This also avoids
		// dividing by cmax - cmin when it is zero.
		if (cmax != cmin) {

			if (l < 0.5)
				s = (cmax - cmin) / (cmin + cmax);

			if (l >= 0.5)
				s = (cmax - cmin) / (2.0 - cmax - cmin);

			// Hue is measured in sixths from the dominant channel. With red largest and blue above
			// green it is negative: r=1, g=0, b=0.5 gives h=-0.5, so hueOffset comes out negative.
			if (cmax == r)
				h = (g - b) / (cmax - cmin);
			else if (cmax == g)
				h = 2.0 + (b - r) / (cmax - cmin);
			else if (cmax == b)
				h = (r - g) / (cmax - cmin) + 4.0;
		}

		double h1 = h / 6.0;
		// Scaling by 256 can produce 256 when s or l is exactly 1, so the checks below clamp both
		// values into 0 to 255.
		saturation = (int) (256.0 * s) * 897165259;
		lightness = (int) (256.0 * l) * -857665217;

		if (-891042333 * saturation < 0)
			saturation = 0;
		else if (-891042333 * saturation > 255)
			saturation = 1143874357;

		if (1904303807 * lightness < 0)
			lightness = 0;
		else if (1904303807 * lightness > 255)
			lightness = 338701761;

		// Chroma is 512 times saturation times the distance of lightness from the nearer end. For
		// pure red, l=0.498046875 and s=1, so chroma = 512 * 0.498046875 = 255.
		if (l > 0.5)
			chroma = -1830518575 * (int) ((1.0 - l) * s * 512.0);
		else
			chroma = (int) (512.0 * (l * s)) * -1830518575;

		// A chroma below 1, as for any grey input, is replaced by a fixed stored value, so
		// hueOffset never uses a zero chroma.
		if (690214961 * chroma < 1)
			chroma = -1830518575;

		// hueOffset is the hue fraction h/6 scaled by chroma. Pure red has h=0, so its offset is
		// 0.
		hueOffset = 1078547927 * (int) (h1 * (690214961 * chroma));
	}

	/**
	 * Works the same way as readRecordsUntilEnd: it reads opcodes until a zero byte and decodes
	 * each one into this object.
	 */
	void readRecords(PacketBuffer buffer) {
		for (;;) {
			int code = buffer.readUnsignedByte((byte) -101);
			if (0 == code)
				break;
			decodeParameter(buffer, code, -2141603833);
		}
	}

	/**
	 * Has the same opcode handling as decodeParameter, including the 65535 fog reset and sending
	 * opcode 1 to setColourRgb.
	 */
	void decodeParameterCopy(PacketBuffer buffer, int code) {
		if (code == 1) {
			colour = buffer.readInt(1157193208) * 1552005145;
			setColourRgb(colour * -1094310871, 2136659847);
		} else if (code == 2) {
			fogDepth = buffer.readUnsignedShort(-1539037253) * 633536737;
			if (fogDepth * -1830665439 == 65535)
				fogDepth = -633536737;
		} else if (code == 3)
			opacity = (buffer.readUnsignedShort(-1395412485) << 2) * 207236403;
		else if (4 == code)
			visible = false;
		else if (5 == code)
			enabled = false;
	}

	/**
	 * Runs the same opcode loop, stopping at a zero byte.
	 */
	void readRecordsAlt(PacketBuffer buffer) {
		for (;;) {
			int code = buffer.readUnsignedByte((byte) -12);
			if (0 == code)
				break;
			decodeParameter(buffer, code, 753635764);
		}
	}

	/**
	 * Runs the same opcode loop, stopping at a zero byte.
	 */
	void readRecordsCopy(PacketBuffer buffer) {
		for (;;) {
			int code = buffer.readUnsignedByte((byte) -101);
			if (0 == code)
				break;
			decodeParameter(buffer, code, -1179311150);
		}
	}

	/**
	 * All four readRecords loops send each opcode here. Unknown opcodes are skipped without
	 * reading any payload.
	 */
	void decodeParameter(PacketBuffer buffer, int code, int i) {
		if (code == 1) {
			colour = buffer.readInt(-388626501) * 1552005145;
			setColourRgb(colour * -1094310871, 2136659847);
		} else if (code == 2) {
			fogDepth = buffer.readUnsignedShort(-1786358216) * 633536737;
			if (fogDepth * -1830665439 == 65535)
				fogDepth = -633536737;
		} else if (code == 3)
			opacity = (buffer.readUnsignedShort(-1984361697) << 2) * 207236403;
		else if (4 == code)
			visible = false;
		else if (code == 5)
			enabled = false;
	}

	/**
	 * Performs the same HSL conversion and clamping as setColourRgb, but with no extra parameter.
	 * It overwrites saturation, lightness, chroma and hueOffset.
	 */
	void setColourRgbHsl(int argb) {
		double r = (argb >> 16 & 0xff) / 256.0;
		double g = (argb >> 8 & 0xff) / 256.0;
		double b = (argb & 0xff) / 256.0;
		double cmin = r;
		if (g < cmin)
			cmin = g;
		if (b < cmin)
			cmin = b;

		double cmax = r;
		if (g > cmax)
			cmax = g;
		if (b > cmax)
			cmax = b;

		double h = 0.0;
		double s = 0.0;
		double l = (cmax + cmin) / 2.0;

		if (cmax != cmin) {

			if (l < 0.5)
				s = (cmax - cmin) / (cmin + cmax);

			if (l >= 0.5)
				s = (cmax - cmin) / (2.0 - cmax - cmin);

			if (cmax == r)
				h = (g - b) / (cmax - cmin);
			else if (cmax == g)
				h = 2.0 + (b - r) / (cmax - cmin);
			else if (cmax == b)
				h = (r - g) / (cmax - cmin) + 4.0;
		}

		double h1 = h / 6.0;
		saturation = (int) (256.0 * s) * 897165259;
		lightness = (int) (256.0 * l) * -857665217;

		if (-891042333 * saturation < 0)
			saturation = 0;
		else if (-891042333 * saturation > 255)
			saturation = 1143874357;

		if (1904303807 * lightness < 0)
			lightness = 0;
		else if (1904303807 * lightness > 255)
			lightness = 338701761;

		if (l > 0.5)
			chroma = -1830518575 * (int) ((1.0 - l) * s * 512.0);
		else
			chroma = (int) (512.0 * (l * s)) * -1830518575;

		if (690214961 * chroma < 1)
			chroma = -1830518575;

		hueOffset = 1078547927 * (int) (h1 * (690214961 * chroma));
	}

	/**
	 * Decodes opcodes the same way as decodeParameter.
	 */
	void decodeParameterCopy2(PacketBuffer buffer, int code) {
		if (code == 1) {
			colour = buffer.readInt(779922868) * 1552005145;
			setColourRgb(colour * -1094310871, 2136659847);
		} else if (code == 2) {
			fogDepth = buffer.readUnsignedShort(-1202508820) * 633536737;
			if (fogDepth * -1830665439 == 65535)
				fogDepth = -633536737;
		} else if (code == 3)
			opacity = (buffer.readUnsignedShort(-1899878966) << 2) * 207236403;
		else if (4 == code)
			visible = false;
		else if (5 == code)
			enabled = false;
	}

	/**
	 * Performs the same conversion as setColourRgb, with the same 256 divisor and clamping.
	 */
	void setColourRgbCopy1(int argb) {
		double r = (argb >> 16 & 0xff) / 256.0;
		double g = (argb >> 8 & 0xff) / 256.0;
		double b = (argb & 0xff) / 256.0;
		double cmin = r;
		if (g < cmin)
			cmin = g;
		if (b < cmin)
			cmin = b;

		double cmax = r;
		if (g > cmax)
			cmax = g;
		if (b > cmax)
			cmax = b;

		double h = 0.0;
		double s = 0.0;
		double l = (cmax + cmin) / 2.0;

		if (cmax != cmin) {

			if (l < 0.5)
				s = (cmax - cmin) / (cmin + cmax);

			if (l >= 0.5)
				s = (cmax - cmin) / (2.0 - cmax - cmin);

			if (cmax == r)
				h = (g - b) / (cmax - cmin);
			else if (cmax == g)
				h = 2.0 + (b - r) / (cmax - cmin);
			else if (cmax == b)
				h = (r - g) / (cmax - cmin) + 4.0;
		}

		double h1 = h / 6.0;
		saturation = (int) (256.0 * s) * 897165259;
		lightness = (int) (256.0 * l) * -857665217;

		if (-891042333 * saturation < 0)
			saturation = 0;
		else if (-891042333 * saturation > 255)
			saturation = 1143874357;

		if (1904303807 * lightness < 0)
			lightness = 0;
		else if (1904303807 * lightness > 255)
			lightness = 338701761;

		if (l > 0.5)
			chroma = -1830518575 * (int) ((1.0 - l) * s * 512.0);
		else
			chroma = (int) (512.0 * (l * s)) * -1830518575;

		if (690214961 * chroma < 1)
			chroma = -1830518575;

		hueOffset = 1078547927 * (int) (h1 * (690214961 * chroma));
	}

	/**
	 * Performs the same conversion as setColourRgb, with the same 256 divisor and clamping.
	 */
	void setColourRgbCopy2(int argb) {
		double r = (argb >> 16 & 0xff) / 256.0;
		double g = (argb >> 8 & 0xff) / 256.0;
		double b = (argb & 0xff) / 256.0;
		double cmin = r;
		if (g < cmin)
			cmin = g;
		if (b < cmin)
			cmin = b;

		double cmax = r;
		if (g > cmax)
			cmax = g;
		if (b > cmax)
			cmax = b;

		double h = 0.0;
		double s = 0.0;
		double l = (cmax + cmin) / 2.0;

		if (cmax != cmin) {

			if (l < 0.5)
				s = (cmax - cmin) / (cmin + cmax);

			if (l >= 0.5)
				s = (cmax - cmin) / (2.0 - cmax - cmin);

			if (cmax == r)
				h = (g - b) / (cmax - cmin);
			else if (cmax == g)
				h = 2.0 + (b - r) / (cmax - cmin);
			else if (cmax == b)
				h = (r - g) / (cmax - cmin) + 4.0;
		}

		double h1 = h / 6.0;
		saturation = (int) (256.0 * s) * 897165259;
		lightness = (int) (256.0 * l) * -857665217;

		if (-891042333 * saturation < 0)
			saturation = 0;
		else if (-891042333 * saturation > 255)
			saturation = 1143874357;

		if (1904303807 * lightness < 0)
			lightness = 0;
		else if (1904303807 * lightness > 255)
			lightness = 338701761;

		if (l > 0.5)
			chroma = -1830518575 * (int) ((1.0 - l) * s * 512.0);
		else
			chroma = (int) (512.0 * (l * s)) * -1830518575;

		if (690214961 * chroma < 1)
			chroma = -1830518575;

		hueOffset = 1078547927 * (int) (h1 * (690214961 * chroma));
	}

	/**
	 * Performs the same conversion as setColourRgb, with the same 256 divisor and clamping.
	 */
	void setColourRgbCopy3(int argb) {
		double r = (argb >> 16 & 0xff) / 256.0;
		double g = (argb >> 8 & 0xff) / 256.0;
		double b = (argb & 0xff) / 256.0;
		double cmin = r;
		if (g < cmin)
			cmin = g;
		if (b < cmin)
			cmin = b;

		double cmax = r;
		if (g > cmax)
			cmax = g;
		if (b > cmax)
			cmax = b;

		double h = 0.0;
		double s = 0.0;
		double l = (cmax + cmin) / 2.0;

		if (cmax != cmin) {

			if (l < 0.5)
				s = (cmax - cmin) / (cmin + cmax);

			if (l >= 0.5)
				s = (cmax - cmin) / (2.0 - cmax - cmin);

			if (cmax == r)
				h = (g - b) / (cmax - cmin);
			else if (cmax == g)
				h = 2.0 + (b - r) / (cmax - cmin);
			else if (cmax == b)
				h = (r - g) / (cmax - cmin) + 4.0;
		}

		double h1 = h / 6.0;
		saturation = (int) (256.0 * s) * 897165259;
		lightness = (int) (256.0 * l) * -857665217;

		if (-891042333 * saturation < 0)
			saturation = 0;
		else if (-891042333 * saturation > 255)
			saturation = 1143874357;

		if (1904303807 * lightness < 0)
			lightness = 0;
		else if (1904303807 * lightness > 255)
			lightness = 338701761;

		if (l > 0.5)
			chroma = -1830518575 * (int) ((1.0 - l) * s * 512.0);
		else
			chroma = (int) (512.0 * (l * s)) * -1830518575;

		if (690214961 * chroma < 1)
			chroma = -1830518575;

		hueOffset = 1078547927 * (int) (h1 * (690214961 * chroma));
	}

	/**
	 * Decodes opcodes the same way as decodeParameter, and opcode 1 also goes to setColourRgb.
	 */
	void decodeParameterCopy3(PacketBuffer buffer, int code) {
		if (code == 1) {
			colour = buffer.readInt(743138362) * 1552005145;
			setColourRgb(colour * -1094310871, 2136659847);
		} else if (code == 2) {
			fogDepth = buffer.readUnsignedShort(-1718339230) * 633536737;
			if (fogDepth * -1830665439 == 65535)
				fogDepth = -633536737;
		} else if (code == 3)
			opacity = (buffer.readUnsignedShort(-1347554976) << 2) * 207236403;
		else if (4 == code)
			visible = false;
		else if (5 == code)
			enabled = false;
	}

	static final void applyParameterFromStack(ScriptState state, int i) {
		// Reads a widget id from the integer stack.
		int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// The script context is chosen by the upper 16 bits of the id, so id 0x00050003 uses
		// scriptContexts[5].
		ActorRenderer.applyStringOperand(AbstractInterfaceOverlay.getWidgetForId(widgetId, 2095973523), PackedBitsChange.scriptContexts[widgetId >> 16], state, 1944684643);
	}

	/**
	 * Builds a new 31-element array on each call in the same order as SlotCode.values(), so callers can change
	 * it freely.
	 */
	static SlotCode[] getAllTypes(int i) {
		return (new SlotCode[] {
            SlotCode.SLOT_31, SlotCode.SLOT_22, SlotCode.SLOT_42, SlotCode.SLOT_52, SlotCode.SLOT_41, SlotCode.SLOT_20, SlotCode.SLOT_51, SlotCode.SLOT_13, SlotCode.SLOT_0, SlotCode.SLOT_10,
            SlotCode.SLOT_11, SlotCode.SLOT_33, SlotCode.SLOT_60, SlotCode.SLOT_53, SlotCode.SLOT_16, SlotCode.SLOT_15, SlotCode.SLOT_30, SlotCode.SLOT_2, SlotCode.SLOT_17, SlotCode.SLOT_3,
            SlotCode.SLOT_12, SlotCode.SLOT_70, SlotCode.SLOT_32, SlotCode.SLOT_1, SlotCode.SLOT_21, SlotCode.SLOT_43, SlotCode.SLOT_255, SlotCode.SLOT_14, SlotCode.SLOT_50, SlotCode.SLOT_40,
            SlotCode.SLOT_61
        });
	}
}
