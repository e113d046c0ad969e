/**
 * Decodes a parameter block from a PacketBuffer into envelope points, four scaled envelope fields
 * and an output node made by RenderToolkit.createLight, then turns a time value into a weight
 * written to that node. The constructor lazily fills the shared waveTable, reads a flag byte,
 * three shifted rates, clamped envelope points, a palette-derived value and a preset byte, applies
 * the preset unless its number is 31, and creates output last. The three render methods share one
 * formula and call output.setWeight, so output must be set before any of them runs. The static
 * members are separate helpers: ScriptState stack operations and a minimap element drawer.
 */
public class SynthSound {

	static final int SHAPE_ONE = 1;
	static final int SHAPE_TWO = 2;
	static final int SHAPE_THREE = 3;
	static final int SHAPE_FOUR = 4;
	static final int SHAPE_FIVE = 5;
	static final int SHAPE_SIX = 6;
	/**
	 * Matches the number the constructor compares against; a preset byte whose low five bits are
	 * all set skips preset application.
	 */
	public static final int PRESET_NONE = 31;
	static final int MODE_TWO = 2;
	static final int MODE_THREE = 3;
	static final int MODE_FOUR = 4;
	static final int MODE_FIVE = 5;
	public static final int MODE_ZERO = 0;
	static final int LEVEL_TWELVE = 12;
	static final int LEVEL_ELEVEN = 11;
	static final int LEVEL_SEVEN = 7;
	static final int LEVEL_EIGHT = 8;
	static final int LEVEL_NINE = 9;
	static final int LEVEL_THIRTEEN = 13;
	static final int LEVEL_FOURTEEN = 14;
	static final int LEVEL_FIFTEEN = 15;
	static final int LEVEL_SIXTEEN = 16;
	static final int SHAPE_LIMIT = 10;

	/**
	 * Stored scaled; the render methods multiply it by -281711411 before switching, and the
	 * setters store it multiplied by 2009620485.
	 */
	int waveform;
	int startLevel;
	int sustainLevel;
	int pitchStep;
	int phaseOffset;
	/**
	 * Written as the 5-bit preset number times -1747444735 and read back by multiplying by
	 * -348658687 before comparing or switching.
	 */
	public int presetIndex;
	public int flags;
	boolean looped;
	boolean filtered;
	/**
	 * Each entry packs a time in the high byte and a value in the low byte, clamped by the
	 * constructor so time is below the array length and value never exceeds length minus time.
	 */
	short[] envelopePoints;
	/**
	 * Target of setWeight in every render method; stays null until the constructor or a create
	 * method assigns it.
	 */
	public PositionedNode output;
	/**
	 * The shared 2048-entry table waveform 3 reads; built once by initWaveTable.
	 */
	static int[] waveTable;

	/**
	 * Switches on the decoded preset number: cases 2 to 16 assign fixed, already-scaled values to
	 * all four envelope fields, and any other number falls to the default set. The body matches
	 * applyPresetGuarded, which differs only by wrapping runtime exceptions.
	 */
	void applyPreset()
	{
		switch(presetIndex * -348658687)
		{
			case 2:
				waveform = 2009620485;
				startLevel = 0;
				sustainLevel = 1757911040;
				pitchStep = 403245056;
				break;
			case 3:
				waveform = 2009620485;
				startLevel = 0;
				sustainLevel = 1757911040;
				pitchStep = 806490112;
				break;
			case 4:
				waveform = -551452652;
				startLevel = 0;
				sustainLevel = 1757911040;
				pitchStep = 403245056;
				break;
			case 5:
				waveform = -551452652;
				startLevel = 0;
				sustainLevel = 1757911040;
				pitchStep = 1612980224;
				break;
			case 6:
				waveform = 1733894159;
				startLevel = -1857381632;
				sustainLevel = -951396096;
				pitchStep = 403245056;
				break;
			case 7:
				waveform = 1733894159;
				startLevel = -1857381632;
				sustainLevel = -951396096;
				pitchStep = 806490112;
				break;
			case 8:
				waveform = 1733894159;
				startLevel = 1091075072;
				sustainLevel = -1268528128;
				pitchStep = 403245056;
				break;
			case 9:
				waveform = 1733894159;
				startLevel = 1091075072;
				sustainLevel = -1268528128;
				pitchStep = 806490112;
				break;
			case 10:
				waveform = 1733894159;
				startLevel = -510871040;
				sustainLevel = -634264064;
				pitchStep = 403245056;
				break;
			case 11:
				waveform = 1733894159;
				startLevel = -510871040;
				sustainLevel = -634264064;
				pitchStep = 806490112;
				break;
			case 12:
				waveform = -275726326;
				startLevel = 0;
				sustainLevel = 1757911040;
				pitchStep = 403245056;
				break;
			case 13:
				waveform = -275726326;
				startLevel = 0;
				sustainLevel = 1757911040;
				pitchStep = 1612980224;
				break;
			case 14:
				waveform = 2009620485;
				startLevel = -1857381632;
				sustainLevel = -951396096;
				pitchStep = 403245056;
				break;
			case 15:
				waveform = 2009620485;
				startLevel = -510871040;
				sustainLevel = -634264064;
				pitchStep = 806490112;
				break;
			case 16:
				waveform = 2009620485;
				startLevel = 835639552;
				sustainLevel = -317132032;
				pitchStep = 1612980224;
				break;
			default:
				startLevel = 0;
				waveform = 0;
				sustainLevel = 1757911040;
				pitchStep = 403245056;
		}
	}

	/**
	 * Forwards the first five arguments unchanged to createLight with a weight of 1.0F; the last
	 * parameter is not read, and failures are rethrown through GameThread.wrap with this method's
	 * tag.
	 */
	void initSampler(RenderToolkit drawContext, int sampleRate, int startOffset, int endOffset, int loopCount, int mode, int unused)
	{
		try
		{
			output = drawContext.createLight(sampleRate, startOffset, endOffset, loopCount, mode, 1.0F);

		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.y(" + ')');
		}
	}

	public SynthSound(RenderToolkit drawContext, int sampleRateShift, PacketBuffer buffer, int startKeyAdjust)
	{
		try
		{
			// The table is static, so only the first instance built while it is null pays for
			// generating it, and later instances reuse it.
			if (null == waveTable)
			{
				initWaveTable();
			}

			// the flag byte holds two switches in bits 3 and 4 and a value in bits 0-2
			flags = buffer.readUnsignedByte((byte) -18) * 113720565;
			filtered = 0 != (1225428829 * flags & 8);
			looped = (1225428829 * flags & 16) != 0;
			flags = 113720565 * (1225428829 * flags & 7);
			// Each 16-bit rate is scaled by a power of two, e.g. 1000 with startKeyAdjust 2
			// becomes 4000.
			int attackRate = buffer.readUnsignedShort(-948213918) << startKeyAdjust;
			int decayRate = buffer.readUnsignedShort(-2038178615) << startKeyAdjust;
			int releaseRate = buffer.readUnsignedShort(-1522237636) << startKeyAdjust;
			int attackLevel = buffer.readUnsignedByte((byte) -24);
			// The count is always odd and at least 1, e.g. a count byte of 3 gives 7 entries.
			int envelopePoint = 2 * attackLevel + 1;
			envelopePoints = new short[envelopePoint];

			for(int envIndex = 0; envIndex < envelopePoints.length; ++envIndex)
			{
				// The short cast sign-extends before the unsigned shift, so a raw value of 0x8000
				// yields a time of 16777088, which the clamp below brings down to the last index.
				short envPoint = (short) buffer.readUnsignedShort(-948802459);
				int time = envPoint >>> 8;
				int value = envPoint & 255;
				if(time >= envelopePoint)
				{
					time = envelopePoint - 1;
				}

				// Caps value so time plus value never passes the length, e.g. with 7 entries and
				// time 5 value is cut to 2.
				if(value > envelopePoint - time)
				{
					value = envelopePoint - time;
				}

				envelopePoints[envIndex] = (short) (time << 8 | value);
			}

			// Count scaled by the shift plus half a unit, e.g. count 3 with shift 4 gives 48 + 8 =
			// 56; with shift 0 the half-unit term is 0.
			int sampleLength = (attackLevel << sampleRateShift) + (1 << sampleRateShift >> 1);
			int synthSoundIndex;
			// The value passed to createLight as mode comes from hsvTable when that table exists,
			// otherwise from rgbTableB indexed by packColor's result masked to 16 bits.
			if(null != ColorPalette.hsvTable)
			{
				synthSoundIndex = ColorPalette.hsvTable[buffer.readUnsignedShort(-1246793359)];
			}
			else
			{
				synthSoundIndex = ColorPalette.rgbTableB[FrameTransform.packColor(buffer.readUnsignedShort(-826420516), (byte) -93) & '\uffff'];
			}

			// low 5 bits pick the preset, high 3 bits the phase offset
			int presetByte = buffer.readUnsignedByte((byte) -30);
			presetIndex = (presetByte & 31) * -1747444735;
			// Bits 5-7 shifted left by 3 give a multiple of 256 from 0 to 1792, e.g. 0xE0 becomes
			// 1792, which fits the 2048-step phase range the render methods mask to.
			phaseOffset = 637847925 * ((presetByte & 224) << 3);
			// When the preset number is 31 nothing in the constructor assigns the four envelope
			// fields, so they stay at their zero defaults until a setter runs.
			if(31 != -348658687 * presetIndex)
			{
				applyPresetGuarded(1672369642);
			}

			// Runs last so output exists only after all buffer reads succeeded; note the argument
			// order hands releaseRate to the startOffset slot and decayRate to endOffset.
			initSampler(drawContext, attackRate, releaseRate, decayRate, sampleLength, synthSoundIndex, -1580411108);
		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.<init>(" + ')');
		}
	}

	/**
	 * Same createLight call as initSampler without the exception wrapping; createSamplerCopy below
	 * is identical.
	 */
	void createSampler(RenderToolkit drawContext, int sampleRate, int startOffset, int endOffset, int loopCount, int mode)
	{
		output = drawContext.createLight(sampleRate, startOffset, endOffset, loopCount, mode, 1.0F);
	}

	void createSamplerCopy(RenderToolkit drawContext, int sampleRate, int startOffset, int endOffset, int loopCount, int mode)
	{
		output = drawContext.createLight(sampleRate, startOffset, endOffset, loopCount, mode, 1.0F);
	}

	/**
	 * Stores each argument multiplied by the constant its field uses, so the render methods'
	 * reverse multipliers recover the plain numbers; pitchMultiplier is not read.
	 */
	public void setEnvelope(int waveform, int pitchStep, int sustainLevel, int startLevel, short pitchMultiplier)
	{
		try
		{
			this.waveform = waveform * 2009620485;
			this.startLevel = startLevel * -2108669409;
			this.sustainLevel = 317528307 * sustainLevel;
			this.pitchStep = pitchStep * 977469729;
		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.c(" + ')');
		}
	}

	/**
	 * Same scaling as setEnvelope with no exception wrapping; copyEnvelopeState performs the
	 * identical assignments.
	 */
	public void setEnvelopeState(int wave, int pitchShift, int amplitude, int offset)
	{
		waveform = wave *  2009620485;
		startLevel = offset * -2108669409;
		sustainLevel = amplitude * 317528307;
		pitchStep = 977469729 * pitchShift;
	}

	public void copyEnvelopeState(int wave, int pitchShift, int amplitude, int offset)
	{
		waveform = wave * 2009620485;
		startLevel = offset * -2108669409;
		sustainLevel = amplitude * 317528307;
		pitchStep = pitchShift * 977469729;
	}

	/**
	 * Computes one weight from time and writes it to output; renderSampleAlt and
	 * renderSampleChecked repeat this formula and differ only in the byte passed to setWeight and,
	 * for the checked form, exception wrapping.
	 */
	void renderSample(int time, boolean flat)
	{
		int level;
		if(!flat)
		{
			// Phase advances by pitch/50 per time unit plus the phase offset, wrapped to 0..2047,
			// e.g. pitch 100, time 10 and offset 0 give 20.
			level = (time * (pitchStep * -14564639) / 50 + phaseOffset * -91423011) & 2047;
			switch(-281711411 * waveform)
			{
				case 1:
					// Reads AngleMath.sinTable at every eighth index, scales it down by 16 and
					// lifts it by 1024.
					level = AngleMath.sinTable[level << 3] >> 4;
					level += 1024;
					break;
				case 2:
					level = level;
					break;
				case 3:
					// Uses the shared table built by initWaveTable, halved; it must exist, which
					// the constructor guarantees.
					level = waveTable[level] >> 1;
					break;
				case 4:
					// Phase below 1024 gives 0 and phase 1024 or more gives 2048, a two-level
					// square output.
					level = (level >> 10) << 11;
					break;
				case 5:
					// Rises over the first half and falls over the second, doubled to 0..2048,
					// e.g. phase 1536 gives 512 doubled to 1024.
					level = (level < 1024 ? level : 2048 - level) << 1;
					break;
				default:
					level = 2048;
			}
		}
		else
		{
			// A flat call ignores time and waveform and uses full level, so the weight depends
			// only on sustain and start.
			level = 2048;
		}

		// Sustain scales the level with 2048 as unit gain and start is added as an offset, e.g.
		// level 2048, sustain 1024 and start 0 give 1024, a weight of 0.5.
		level = (level * (-704135109 * sustainLevel) >> 11) + -1510819361 * startLevel;
		float value = level / 2048.0F;
		output.setWeight(value, (byte) 69);
	}

	void renderSampleAlt(int time, boolean flat)
	{
		int level;
		if(!flat)
		{
			level = (time * (pitchStep * -14564639) / 50 + phaseOffset * -91423011) & 2047;
			switch(-281711411 * waveform)
			{
				case 1:
					level = AngleMath.sinTable[level << 3] >> 4;
					level += 1024;
					break;
				case 2:
					level = level;
					break;
				case 3:
					level = waveTable[level] >> 1;
					break;
				case 4:
					level = (level >> 10) << 11;
					break;
				case 5:
					level = (level < 1024 ? level : 2048 - level) << 1;
					break;
				default:
					level = 2048;
			}
		}
		else
		{
			level = 2048;
		}

		level = (level * (-704135109 * sustainLevel) >> 11) + -1510819361 * startLevel;
		float value = level / 2048.0F;
		output.setWeight(value, (byte) -55);
	}

	void renderSampleChecked(int time, boolean flat, int unused)
	{
		try
		{
			int level;
			if(!flat)
			{
				level = (time * (pitchStep * -14564639) / 50 + phaseOffset * -91423011) & 2047;
				switch(-281711411 * waveform)
				{
					case 1:
						level = AngleMath.sinTable[level << 3] >> 4;
						level += 1024;
						break;
					case 2:
						level = level;
						break;
					case 3:
						level = waveTable[level] >> 1;
						break;
					case 4:
						level = (level >> 10) << 11;
						break;
					case 5:
						level = (level < 1024 ? level : 2048 - level) << 1;
						break;
					default:
						level = 2048;
				}
			}
			else
			{
				level = 2048;
			}

			level = (level * (-704135109 * sustainLevel) >> 11) + -1510819361 * startLevel;
			float value = level / 2048.0F;
			output.setWeight(value, (byte) 23);
		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.g(" + ')');
		}
	}

	static final void pushConstantFlag(ScriptState frame, int unused)
	{
		try
		{
			// Pushes 1 when ClientFlags.enabled is true and 0 otherwise, writing into the slot
			// just below the grown pointer.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientFlags.enabled ? 1 : 0;
		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.arl(" + ')');
		}
	}

	static final void popAndPushInfo(ScriptState frame, int unused)
	{
		try
		{
			// The -= -907097457 form shrinks the stack by one slot before reading, while -=
			// 907097457 grows it before each write below.
			int id = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			// A location that is not a PlayerNpc throws ClassCastException, which the catch
			// rethrows through GameThread.wrap.
			PlayerNpc npc = (PlayerNpc) frame.location;
			int key = npc.getSlotKeyD(id, (byte) -62);
			int val = npc.getSlotValueE(id, (byte) -10);

			// The key goes on first and the value second, so the value ends up on top.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = key;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = val;
		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.auj(" + ')');
		}
	}

	static final void concatStrings(ScriptState frame, int unused)
	{
		try
		{
			// Drops the pointer by two entries; the lower entry becomes the left operand and the
			// upper one the right, then one result is pushed, for a net depth change of minus one.
			frame.objectStackPointer -= -1811494574;
			String val1 = (String) frame.objectStack[frame.objectStackPointer * 157384601];
			String val2 = (String) frame.objectStack[frame.objectStackPointer * 157384601 + 1];
			frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = val1 + val2;
		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.aby(" + ')');
		}
	}

	/**
	 * Draws one map object in three layers: an optional polygon fill and outline, a sprite marker
	 * when normalSpriteId is set, and a text label when the definition has a name. Nothing is
	 * drawn unless the definition exists, is shown on the minimap and passes matchesConditionsAlt.
	 */
	static void drawMapElement(RenderToolkit drawContext, ShapeMask clip, ObjectDef widget, int x, int y, int originX, int originY, int id, int unused)
	{
		try
		{
			MapObjectDefinition def = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(id, -778677924);
			if(def != null && def.shownOnMinimap && def.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) 1677))
			{
				int[] points;
				int index;
				int x1;
				int y1;
				int x2;
				int y2;
				if(def.boundsPoints != null)
				{
					points = new int[def.boundsPoints.length];

					// rotate each point by the camera angle and place it around the widget centre
					for(index = 0; index < points.length / 2; ++index)
					{
						int angle;
						if(6 == client.cameraModeSetting * 1415091209)
						{
							// Camera mode 6 combines the renderer's yaw, converted by the fixed
							// factor, with the camera yaw; every branch masks the angle to
							// 0..16383.
							angle = (int) (SceneLoader.renderer.getYaw((byte) 69) * 2607.5945876176133) + -910907785 * client.cameraYaw & 16383;
						}
						else if(1415091209 * client.cameraModeSetting == 5)
						{
							angle = (int) client.cameraOrbit & 16383;
						}
						else
						{
							angle = client.cameraYaw * -910907785 + (int) client.cameraOrbit & 16383;
						}

						int sin = AngleMath.sinTable[angle];
						int cos = AngleMath.cosTable[angle];
						// Outside mode 5 the pitch offset shrinks both factors, e.g. an offset of
						// 256 halves them.
						if(5 != 1415091209 * client.cameraModeSetting)
						{
							sin = sin * 256 / (-252159237 * client.cameraPitchOffset + 256);
							cos = 256 * cos / (256 + client.cameraPitchOffset * -252159237);
						}

						// Each bound coordinate is multiplied by 4, added to the origin and
						// rotated by sin and cos; the products are shifted right by 14 to return
						// to map units.
						int offsetX = (originY + 4 * def.boundsPoints[2 * index + 1]) * sin + cos * (originX + def.boundsPoints[index * 2] * 4) >> 14;
						int offsetY = (originY + 4 * def.boundsPoints[2 * index + 1]) * cos - (originX + 4 * def.boundsPoints[index * 2]) * sin >> 14;
						points[index * 2] = 1520272877 * widget.layoutWidth / 2 + x + offsetX;
						// Y is subtracted from the widget centre so larger rotated Y values appear
						// higher on screen.
						points[1 + index * 2] = y + 1524635299 * widget.layoutHeight / 2 - offsetY;
					}

					DateUtil bounds = widget.getModelData2(drawContext, (byte) -19);
					if(null != bounds)
					{
						// The fill is drawn only when the widget supplies span data to bound the
						// polygon.
						PolygonRasterizer.drawPolygon(drawContext, points, 663640703 * def.polygonFillColour, bounds.lengths, bounds.starts);
					}

					if(-2102785457 * def.dashLength > 0)
					{
						// One dashed edge per consecutive pair of points; each edge takes its
						// colour through its lineColourIndices entry masked to 0..255.
						for(index = 0; index < points.length / 2 - 1; ++index)
						{
							x1 = points[index * 2];
							y1 = points[2 * index + 1];
							x2 = points[2 * (1 + index)];
							y2 = points[2 * (1 + index) + 1];
							// order the ends left to right, then top to bottom
							if(x2 < x1)
							{
								x1 = x2;
								x2 = points[index * 2];
								y1 = y2;
								y2 = points[2 * index + 1];
							}
							else if(x1 == x2 && y2 < y1)
							{
								y1 = y2;
								y2 = points[index * 2 + 1];
							}

							if(null != clip)
							{
								drawContext.drawDashedLineMasked(x1, y1, x2, y2, def.lineColours[def.lineColourIndices[index] & 255], 1, clip, x, y, -2102785457 * def.dashLength, 663933011 * def.dashGap, -1713766803 * def.dashOffset);
							}
							else
							{
								drawContext.drawDashedLine(x1, y1, x2, y2, def.lineColours[def.lineColourIndices[index] & 255], 1, -2102785457 * def.dashLength, 663933011 * def.dashGap, -1713766803 * def.dashOffset);
							}
						}

						// closing edge from the last point back to the first
						x1 = points[points.length - 2];
						y1 = points[points.length - 1];
						x2 = points[0];
						y2 = points[1];
						if(x2 < x1)
						{
							x1 = x2;
							x2 = points[points.length - 2];
							y1 = y2;
							y2 = points[points.length - 1];
						}
						else if(x2 == x1 && y2 < y1)
						{
							y1 = y2;
							y2 = points[points.length - 1];
						}

						if(clip != null)
						{
							// The closing edge takes the colour of the last lineColourIndices
							// entry.
							drawContext.drawDashedLineMasked(x1, y1, x2, y2, def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 255], 1, clip, x, y, -2102785457 * def.dashLength, def.dashGap * 663933011, def.dashOffset * -1713766803);
						}
						else
						{
							drawContext.drawDashedLine(x1, y1, x2, y2, def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 255], 1, -2102785457 * def.dashLength, 663933011 * def.dashGap, -1713766803 * def.dashOffset);
						}
					}
					else if(null != clip)
					{
						// Without dashing, the masked or plain line drawers are chosen by whether
						// a clip shape was given, and the closing edge is drawn the same way.
						for(index = 0; index < points.length / 2 - 1; ++index)
						{
							drawContext.drawLineMasked(points[index * 2], points[2 * index + 1], points[2 * (index + 1)], points[2 * (1 + index) + 1], def.lineColours[def.lineColourIndices[index] & 255], 1, clip, x, y);
						}

						drawContext.drawLineMasked(points[points.length - 2], points[points.length - 1], points[0], points[1], def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 255], 1, clip, x, y);
					}
					else
					{
						for(index = 0; index < points.length / 2 - 1; ++index)
						{
							drawContext.drawPlainLine(points[index * 2], points[1 + index * 2], points[2 * (index + 1)], points[1 + 2 * (1 + index)], def.lineColours[def.lineColourIndices[index] & 255], 1);
						}

						drawContext.drawPlainLine(points[points.length - 2], points[points.length - 1], points[0], points[1], def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 255], 1);
					}
				}

				SpriteRenderer model = null;
				if(def.normalSpriteId * 81280579 != -1)
				{
					model = def.getNormalOrHoverSprite(drawContext, false, -1534083360);
					if(model != null)
					{
						SlotKey.drawMapMarker(widget, clip, x, y, originX, originY, model, (byte) 41);
					}
				}

				if(null != def.name)
				{
					int labelOffset = 0;
					if(model != null)
					{
						// The label is offset by the marker sprite's height when a sprite was
						// drawn, otherwise by 0.
						labelOffset = model.getHeight();
					}

					MarkupTextRenderer palette = MinimapHints.p11Font;
					BitmapFont link = MinimapHints.p11Metrics;
					// Font size 1 selects the p12 pair and 2 the b12 pair; any other value keeps
					// the p11 default.
					if(def.fontSize * 674992195 == 1)
					{
						palette = MinimapHints.p12Font;
						link = MinimapHints.p12Metrics;
					}

					if(674992195 * def.fontSize == 2)
					{
						palette = MinimapHints.b12Font;
						link = MinimapHints.b12Metrics;
					}

					MinimapRenderer.drawLabelA(widget, clip, x, y, originX, originY, labelOffset, def.name, palette, link, def.labelColour * -954263919);
				}
			}

		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.u(" + ')');
		}
	}

	static void initWaveTable()
	{

		// Builds the 2048-entry table render case 3 indexes with a phase of 0..2047; each call
		// replaces the shared array. initWaveTableAlt differs only in the final byte argument.
		waveTable = ValueStreamDecoder.renderToArray(2048, 35, 8, 8, 4, 0.4F, true, (byte) 61);
	}

	static void initWaveTableAlt()
	{

		waveTable = ValueStreamDecoder.renderToArray(2048, 35, 8, 8, 4, 0.4F, true, (byte) 102);
	}

	/**
	 * Same preset table as applyPreset, with runtime exceptions rethrown through GameThread.wrap;
	 * the constructor uses this form.
	 */
	void applyPresetGuarded(int unused)
	{
		try
		{
			switch(presetIndex * -348658687)
			{
				case 2:
					waveform = 2009620485;
					startLevel = 0;
					sustainLevel = 1757911040;
					pitchStep = 403245056;
					break;
				case 3:
					waveform = 2009620485;
					startLevel = 0;
					sustainLevel = 1757911040;
					pitchStep = 806490112;
					break;
				case 4:
					waveform = -551452652;
					startLevel = 0;
					sustainLevel = 1757911040;
					pitchStep = 403245056;
					break;
				case 5:
					waveform = -551452652;
					startLevel = 0;
					sustainLevel = 1757911040;
					pitchStep = 1612980224;
					break;
				case 6:
					waveform = 1733894159;
					startLevel = -1857381632;
					sustainLevel = -951396096;
					pitchStep = 403245056;
					break;
				case 7:
					waveform = 1733894159;
					startLevel = -1857381632;
					sustainLevel = -951396096;
					pitchStep = 806490112;
					break;
				case 8:
					waveform = 1733894159;
					startLevel = 1091075072;
					sustainLevel = -1268528128;
					pitchStep = 403245056;
					break;
				case 9:
					waveform = 1733894159;
					startLevel = 1091075072;
					sustainLevel = -1268528128;
					pitchStep = 806490112;
					break;
				case 10:
					waveform = 1733894159;
					startLevel = -510871040;
					sustainLevel = -634264064;
					pitchStep = 403245056;
					break;
				case 11:
					waveform = 1733894159;
					startLevel = -510871040;
					sustainLevel = -634264064;
					pitchStep = 806490112;
					break;
				case 12:
					waveform = -275726326;
					startLevel = 0;
					sustainLevel = 1757911040;
					pitchStep = 403245056;
					break;
				case 13:
					waveform = -275726326;
					startLevel = 0;
					sustainLevel = 1757911040;
					pitchStep = 1612980224;
					break;
				case 14:
					waveform = 2009620485;
					startLevel = -1857381632;
					sustainLevel = -951396096;
					pitchStep = 403245056;
					break;
				case 15:
					waveform = 2009620485;
					startLevel = -510871040;
					sustainLevel = -634264064;
					pitchStep = 806490112;
					break;
				case 16:
					waveform = 2009620485;
					startLevel = 835639552;
					sustainLevel = -317132032;
					pitchStep = 1612980224;
					break;
				default:
					startLevel = 0;
					waveform = 0;
					sustainLevel = 1757911040;
					pitchStep = 403245056;
			}

		}
		catch(RuntimeException ex)
		{
			throw GameThread.wrap(ex, "rp.b(" + ')');
		}
	}
}
