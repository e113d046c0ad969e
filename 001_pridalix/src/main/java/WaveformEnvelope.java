/**
 * Decodes a light source from a PacketBuffer, keeps its waveform settings, and varies the
 * brightness of the LightEffect it creates over time. The constructor reads flags, position, a
 * table of clamped spans, radius, colour and a mode byte, optionally loads a preset from the mode,
 * then creates the effect. The applyWaveform methods turn a tick into an angle in a 2048-step
 * cycle, pick a shape (sine, ramp, table, square, triangle or constant), and scale the result by
 * amplitude plus offset into the effect's intensity. The static helpers cover the shared wave
 * table, three script-stack operations and the drawing of an overlay shape.
 */
public class WaveformEnvelope
{
	static final int presetTenId = 10;
	static final int presetOneId = 1;
	static final int presetSixId = 6;
	static final int presetThreeAId = 3;
	static final int presetFourAId = 4;
	static final int presetFiveAId = 5;
	static final int presetTwoId = 2;
	static final int presetThreeBId = 3;
	static final int presetFourBId = 4;
	static final int presetTwelveId = 12;
	/**
	 * Set from bit 16 of the first byte read by the constructor.
	 */
	boolean hasFlag16;
	static final int presetSevenId = 7;
	static final int presetEightId = 8;
	static final int presetNineId = 9;
	// Instance values are stored scaled by fixed multipliers and read back through their inverses
	int waveform;
	static final int presetElevenId = 11;
	int amplitude;
	static final int presetThirteenId = 13;
	static final int presetFourteenId = 14;
	static final int presetFifteenId = 15;
	static final int presetSixteenId = 16;
	public static final int noPresetMode = 31;
	int offset;
	public static final int zeroMode = 0;
	/**
	 * Holds the low five bits of the mode byte, stored scaled. A decoded value of 31 means no
	 * preset is applied.
	 */
	public int mode;
	public int flags;
	/**
	 * Has 2 * radius + 1 entries, each packing a start in the high byte and a length in the low
	 * byte, with start + length never above the entry count.
	 */
	short[] waveformData;
	public LightEffect effect;
	static final int presetTwoAltId = 2;
	int pitchStep;
	int phase;
	/**
	 * Set from bit 8 of the first byte read by the constructor.
	 */
	boolean hasFlag8;
	static final int presetFiveBId = 5;

	void applyPreset() {
		// Modes 2 to 16 each set a fixed waveform, offset, amplitude and pitch step, and pairs
		// such as 2 and 3 differ only in pitch step. Any other mode falls to the default, whose
		// waveform of 0 selects the constant 2048 branch of applyWaveform.
		switch(this.mode * -348658687) {
			case 2:
				this.waveform = 2009620485;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
				break;
			case 3:
				this.waveform = 2009620485;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 806490112;
				break;
			case 4:
				this.waveform = -551452652;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
				break;
			case 5:
				this.waveform = -551452652;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 1612980224;
				break;
			case 6:
				this.waveform = 1733894159;
				this.offset = -1857381632;
				this.amplitude = -951396096;
				this.pitchStep = 403245056;
				break;
			case 7:
				this.waveform = 1733894159;
				this.offset = -1857381632;
				this.amplitude = -951396096;
				this.pitchStep = 806490112;
				break;
			case 8:
				this.waveform = 1733894159;
				this.offset = 1091075072;
				this.amplitude = -1268528128;
				this.pitchStep = 403245056;
				break;
			case 9:
				this.waveform = 1733894159;
				this.offset = 1091075072;
				this.amplitude = -1268528128;
				this.pitchStep = 806490112;
				break;
			case 10:
				this.waveform = 1733894159;
				this.offset = -510871040;
				this.amplitude = -634264064;
				this.pitchStep = 403245056;
				break;
			case 11:
				this.waveform = 1733894159;
				this.offset = -510871040;
				this.amplitude = -634264064;
				this.pitchStep = 806490112;
				break;
			case 12:
				this.waveform = -275726326;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
				break;
			case 13:
				this.waveform = -275726326;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 1612980224;
				break;
			case 14:
				this.waveform = 2009620485;
				this.offset = -1857381632;
				this.amplitude = -951396096;
				this.pitchStep = 403245056;
				break;
			case 15:
				this.waveform = 2009620485;
				this.offset = -510871040;
				this.amplitude = -634264064;
				this.pitchStep = 806490112;
				break;
			case 16:
				this.waveform = 2009620485;
				this.offset = 835639552;
				this.amplitude = -317132032;
				this.pitchStep = 1612980224;
				break;
			default:
				this.offset = 0;
				this.waveform = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
		}
	}

	/**
	 * Overwrites any earlier effect. The applyWaveform methods call setIntensity on this field, so
	 * an effect must exist before they run; the constructor makes sure of that.
	 */
	void createEffect(RenderContext2 renderContext, int x, int y, int z, int radius, int color, int unusedArg) {
		this.effect = renderContext.createLightEffect(x, y, z, radius, color, 1.0F);
	}

	/**
	 * Configure waveform oscillator parameters
	 */
	public void configure(int waveform, int pitchStep, int amplitude, int offset, short unusedArg) {
		// Each argument is stored multiplied by a fixed constant, and the other methods read it
		// back through the matching inverse.
		this.waveform = 2009620485 * waveform;
		this.offset = -2108669409 * offset;
		this.amplitude = 317528307 * amplitude;
		this.pitchStep = pitchStep * 977469729;
	}

	/**
	 * Generate and apply one sample of waveform modulation
	 */
	void applyWaveform(int tick, boolean muted) {
		int value;
		// A muted call skips the cycle and uses 2048, so the output is amplitude plus offset, the
		// same as the default waveform.
		if (!muted) {
			// position within the 2048-step cycle
			int angle = tick * (pitchStep * -14564639) / 50 + -91423011 * this.phase & 2047;
			switch(-281711411 * this.waveform) {
				case 1:
					// The angle is shifted by three to step through the larger sine table, so 2047
					// reaches index 16376, within the 0..16383 range used elsewhere.
					value = 1024 + (EnumComposition.sineTable[angle << 3] >> 4);
					break;
				case 2:
					value = angle;
					break;
				case 3:
					// This is the only branch that needs TaskNode.waveTable, which the constructor
					// requests when it is null.
					value = TaskNode.waveTable[angle] >> 1;
					break;
				case 4:
					// Square wave: angles 0 to 1023 give 0 and angles 1024 to 2047 give 2048.
					value = (angle >> 10) << 11;
					break;
				case 5:
					// Triangle wave: angle 512 gives 1024, 1024 peaks at 2048, and 1536 falls back
					// to 1024.
					value = (angle < 1024 ? angle : 2048 - angle) << 1;
					break;
				default:
					value = 2048;
			}
		} else {
			value = 2048;
		}

		// The shift by 11 treats value as a fraction of 2048, so value 2048 yields amplitude +
		// offset and value 1024 yields half the amplitude plus offset, with the sum divided by
		// 2048 into a float.
		effect.setIntensity(((-704135109 * amplitude * value >> 11) + offset * -1510819361) / 2048.0F, (byte) 69);
	}

	/**
	 * Reads the envelope settings from the buffer
	 */
	public WaveformEnvelope(RenderContext2 renderContext, int radiusShift, PacketBuffer buffer, int coordShift) {
		// The wave table is requested only while it is null, so later constructions reuse it.
		if (TaskNode.waveTable == null) {
			CharsetLookup.initWaveTable(746942739);
		}

		// Only bits 0 to 2 are kept in flags. Bits 3 and 4 go to the two booleans, so a byte of 26
		// gives both booleans true and flags 2.
		this.flags = 113720565 * buffer.readUnsignedByte((byte) -18);
		this.hasFlag8 = (8 & this.flags * 1225428829) != 0;
		this.hasFlag16 = (16 & this.flags * 1225428829) != 0;
		this.flags = 113720565 * (this.flags * 1225428829 & 7);
		// The coordinates are read in x, z, y order, and each is shifted by coordShift.
		int x = buffer.readUnsignedShort(-948213918) << coordShift;
		int z = buffer.readUnsignedShort(-2038178615) << coordShift;
		int y = buffer.readUnsignedShort(-1522237636) << coordShift;
		int radius = buffer.readUnsignedByte((byte) -24);
		int diameter = radius * 2 + 1;
		this.waveformData = new short[diameter];

		// each entry packs a start (high byte) and a length (low byte), clamped to the diameter
		for(int index = 0; index < this.waveformData.length; ++index) {
			int packed = (short)buffer.readUnsignedShort(-948802459);
			int start = packed >>> 8;
			int length = packed & 255;
			// A start past the end is pulled to the last slot, and the length is then cut to fit.
			// With diameter 5, start 7 becomes 4 and a length of 3 becomes 1.
			if(start >= diameter) {
				start = diameter - 1;
			}

			if(length > diameter - start) {
				length = diameter - start;
			}

			this.waveformData[index] = (short)(start << 8 | length);
		}

		// Scales the radius up and adds half of one scaled unit. For example, radius 3 with shift
		// 7 becomes 384 + 64 = 448.
		radius = (radius << radiusShift) + (1 << radiusShift >> 1);
		int color;
		// When the indexed colour table exists, the short indexes it directly. Otherwise it is
		// converted by packColor, and its low 16 bits index hslToRgb.
		if(ColorPalette.indexedColors != null) {
			color = ColorPalette.indexedColors[buffer.readUnsignedShort(-1246793359)];
		} else {
			int packedColor = buffer.readUnsignedShort(-826420516);
			packedColor = FrameTransform.packColor(packedColor, (byte) -93);
			int paletteIndex = 65535 & packedColor;
			color = ColorPalette.hslToRgb[paletteIndex];
		}

		int modeBits = buffer.readUnsignedByte((byte) -30);
		// The low five bits give the mode. The top three bits (mask 224), moved up by three, give
		// a phase that is a multiple of 256 in the 2048 cycle. For example, byte 65 gives mode 1
		// and phase 512.
		this.mode = -1747444735 * (modeBits & 31);
		this.phase = 637847925 * ((modeBits & 224) << 3);
		// With mode 31 the preset is skipped, and the oscillator fields keep whatever values they
		// already hold.
		if(31 != -348658687 * this.mode) {
			this.applyPresetFromMode(1672369642);
		}

		// Runs last, so the effect uses the fully scaled radius and the resolved colour.
		this.createEffect(renderContext, x, y, z, radius, color, -1580411108);
	}

	void createEffectSlot(RenderContext2 renderContext, int x, int y, int z, int radius, int color) {
		this.effect = renderContext.createLightEffect(x, y, z, radius, color, 1.0F);
	}

	void rebuildEffect(RenderContext2 renderContext, int x, int y, int z, int radius, int color) {
		this.effect = renderContext.createLightEffect(x, y, z, radius, color, 1.0F);
	}

	/**
	 * Configure waveform with explicit base values
	 * Sets oscillator type, offset, amplitude, and pitch step
	 */
	public void configureBasic(int waveform, int pitchStep, int amplitude, int offset) {
		this.waveform = 2009620485 * waveform;
		this.offset = -2108669409 * offset;
		this.amplitude = amplitude * 317528307;
		this.pitchStep = pitchStep * 977469729;
	}

	/**
	 * Alternative configure path (same implementation)
	 */
	public void configureAlt(int waveform, int pitchStep, int amplitude, int offset) {
		this.waveform = 2009620485 * waveform;
		this.offset = -2108669409 * offset;
		this.amplitude = amplitude * 317528307;
		this.pitchStep = pitchStep * 977469729;
	}

	/**
	 * Apply waveform at specific time point
	 */
	void applyWaveformAt(int tick, boolean muted) {
		int value;
		if (!muted) {
			int angle = tick * (pitchStep * -14564639) / 50 + -91423011 * this.phase & 2047;
			switch(-281711411 * this.waveform) {
				case 1:
					value = 1024 + (EnumComposition.sineTable[angle << 3] >> 4);
					break;
				case 2:
					value = angle;
					break;
				case 3:
					value = TaskNode.waveTable[angle] >> 1;
					break;
				case 4:
					value = (angle >> 10) << 11;
					break;
				case 5:
					value = (angle < 1024 ? angle : 2048 - angle) << 1;
					break;
				default:
					value = 2048;
			}
		} else {
			value = 2048;
		}

		effect.setIntensity(((-704135109 * amplitude * value >> 11) + offset * -1510819361) / 2048.0F, (byte) -55);
	}

	/**
	 * Apply waveform (same implementation, extra unused argument)
	 */
	void applyWaveformPhased(int tick, boolean muted, int unusedArg) {
		int value;
		if (!muted) {
			int angle = tick * (pitchStep * -14564639) / 50 + -91423011 * this.phase & 2047;
			switch(-281711411 * this.waveform) {
				case 1:
					value = 1024 + (EnumComposition.sineTable[angle << 3] >> 4);
					break;
				case 2:
					value = angle;
					break;
				case 3:
					value = TaskNode.waveTable[angle] >> 1;
					break;
				case 4:
					value = (angle >> 10) << 11;
					break;
				case 5:
					value = (angle < 1024 ? angle : 2048 - angle) << 1;
					break;
				default:
					value = 2048;
			}
		} else {
			value = 2048;
		}

		effect.setIntensity(((-704135109 * amplitude * value >> 11) + offset * -1510819361) / 2048.0F, (byte) 23);
	}

	/**
	 * Fills the shared wave table
	 */
	static void buildSineTable() {
		// Replaces TaskNode.waveTable with NoiseGenerator output, the table that waveform 3
		// indexes by an angle of 0 to 2047.
		TaskNode.waveTable = NoiseGenerator.renderToArray(2048, 35, 8, 8, 4, 0.4F, true, (byte) 61);
	}

	/**
	 * The constructor calls this one, and its table of modes matches applyPreset.
	 */
	void applyPresetFromMode(int unusedArg) {
		switch(this.mode * -348658687) {
			case 2:
				this.waveform = 2009620485;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
				break;
			case 3:
				this.waveform = 2009620485;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 806490112;
				break;
			case 4:
				this.waveform = -551452652;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
				break;
			case 5:
				this.waveform = -551452652;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 1612980224;
				break;
			case 6:
				this.waveform = 1733894159;
				this.offset = -1857381632;
				this.amplitude = -951396096;
				this.pitchStep = 403245056;
				break;
			case 7:
				this.waveform = 1733894159;
				this.offset = -1857381632;
				this.amplitude = -951396096;
				this.pitchStep = 806490112;
				break;
			case 8:
				this.waveform = 1733894159;
				this.offset = 1091075072;
				this.amplitude = -1268528128;
				this.pitchStep = 403245056;
				break;
			case 9:
				this.waveform = 1733894159;
				this.offset = 1091075072;
				this.amplitude = -1268528128;
				this.pitchStep = 806490112;
				break;
			case 10:
				this.waveform = 1733894159;
				this.offset = -510871040;
				this.amplitude = -634264064;
				this.pitchStep = 403245056;
				break;
			case 11:
				this.waveform = 1733894159;
				this.offset = -510871040;
				this.amplitude = -634264064;
				this.pitchStep = 806490112;
				break;
			case 12:
				this.waveform = -275726326;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
				break;
			case 13:
				this.waveform = -275726326;
				this.offset = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 1612980224;
				break;
			case 14:
				this.waveform = 2009620485;
				this.offset = -1857381632;
				this.amplitude = -951396096;
				this.pitchStep = 403245056;
				break;
			case 15:
				this.waveform = 2009620485;
				this.offset = -510871040;
				this.amplitude = -634264064;
				this.pitchStep = 806490112;
				break;
			case 16:
				this.waveform = 2009620485;
				this.offset = 835639552;
				this.amplitude = -317132032;
				this.pitchStep = 1612980224;
				break;
			default:
				this.offset = 0;
				this.waveform = 0;
				this.amplitude = 1757911040;
				this.pitchStep = 403245056;
		}
	}

	/**
	 * Fills the shared wave table
	 */
	static void buildSineTableAlt() {
		TaskNode.waveTable = NoiseGenerator.renderToArray(2048, 35, 8, 8, 4, 0.4F, true, (byte) 102);
	}

	static final void pushFlag(ScriptState state, int unusedArg) {
		// Pushes 1 when ClientFlags2.flagEnabled is set, else 0. The pointer moves first, and the
		// value goes into the slot just below it.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientFlags2.flagEnabled ? 1 : 0;
	}

	static final void pushEntityCoords(ScriptState state, int unusedArg) {
		// Pops one index. It then pushes the active entity's hit-splat type followed by its value,
		// so the value ends on top. The cast fails unless the active entity is a PlayerEntity.
		int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		PlayerEntity player = (PlayerEntity)state.activeEntity;
		int type = player.getHitSplatType2(index, (byte) -62);
		int value = player.getHitSplatValue4(index, (byte) -10);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = type;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
	}

	static final void concatStrings(ScriptState state, int unusedArg) {
		// Pops two strings and pushes first + second, where first was the deeper entry. The stack
		// shrinks by one overall.
		state.objectStackPointer -= -1811494574;
		String first = (String)state.objectStack[state.objectStackPointer * 157384601];
		String second = (String)state.objectStack[state.objectStackPointer * 157384601 + 1];
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = first + second;
	}

	static void drawOverlayShape(RenderContext2 renderContext, ScriptOpcodes2 mask, ObjectDef definition, int x, int y, int offsetX, int offsetY, int shapeId, int unusedArg) {
		// Nothing is drawn unless the definition exists, is enabled, and its conditions hold
		// against the client's variable provider.
		ObjectDefinition2 shape = ColorPalette.shapeDefinitions.getDefinition(shapeId, -778677924);
		if(shape != null && shape.enabled && shape.matchesConditionsAlt(ClientState.varProvider, ClientState.varProvider, (short)1677)) {
			if(shape.polygonPoints != null) {
				int[] points = new int[shape.polygonPoints.length];

				// rotate and scale each polygon point into screen space
				for(int point = 0; point < points.length / 2; ++point) {
					int angle;
					// Camera mode 6 adds the camera source's angle, converted by a fixed factor,
					// to the yaw. Mode 5 uses the orbit alone, and every other mode adds yaw and
					// orbit. All three wrap to 0..16383 to index the sine and cosine tables.
					if(6 == 1415091209 * client.cameraModeSetting) {
						angle = (int)(DisplayModes.cameraSource.getAngle((byte)69) * 2607.5945876176133D) + client.cameraYaw * -910907785 & 16383;
					} else if(1415091209 * client.cameraModeSetting == 5) {
						angle = (int)client.cameraOrbit & 16383;
					} else {
						angle = client.cameraYaw * -910907785 + (int)client.cameraOrbit & 16383;
					}

					int sin = EnumComposition.sineTable[angle];
					int cos = EnumComposition.cosineTable[angle];
					// Outside mode 5, sin and cos are divided by 256 plus the pitch offset, so a
					// larger offset pulls the points toward the anchor.
					if(5 != 1415091209 * client.cameraModeSetting) {
						sin = sin * 256 / (256 + client.cameraPitchOffset * -252159237);
						cos = 256 * cos / (256 + client.cameraPitchOffset * -252159237);
					}

					// Each stored point is multiplied by 4, shifted by offsetX/offsetY, rotated by
					// sin/cos in 14-bit fixed point, then moved to x or y plus half of a
					// definition field. The y row subtracts its term.
					points[2 * point] = 1520272877 * definition.lightTint / 2 + x + ((offsetY + 4 * shape.polygonPoints[1 + point * 2]) * sin + (4 * shape.polygonPoints[2 * point] + offsetX) * cos >> 14);
					points[2 * point + 1] = y + 1524635299 * definition.lodStepA / 2 - (cos * (offsetY + shape.polygonPoints[2 * point + 1] * 4) - (offsetX + shape.polygonPoints[2 * point] * 4) * sin >> 14);
				}

				DateHelper textureModel = definition.getModelData2(renderContext, (byte) -19);
				if(textureModel != null) {
					PolygonRasterizer.fillPolygon(renderContext, points, 663640703 * shape.ambient, textureModel.rowStarts, textureModel.rowWidths);
				}

				// With shadowStrength above 0, each edge is drawn as a patterned line. Otherwise
				// plain or masked lines are used.
				if(-2102785457 * shape.shadowStrength > 0) {
					for(int segment = 0; segment < points.length / 2 - 1; ++segment) {
						int startX = points[segment * 2];
						int startY = points[2 * segment + 1];
						int endX = points[(1 + segment) * 2];
						int endY = points[2 * (1 + segment) + 1];
						// Orders the endpoints so startX <= endX, and startY <= endY when x is
						// equal. An edge then gives the same call whichever way the polygon runs.
						if(endX < startX) {
							int temp = startX;
							startX = endX;
							endX = temp;
							temp = startY;
							startY = endY;
							endY = temp;
						} else if(startX == endX && endY < startY) {
							int temp = startY;
							startY = endY;
							endY = temp;
						}

						if(mask != null) {
							// Edge i joins point i to point i+1 and takes its colour from
							// polygonColors at colorIndices[i] & 255. A non-null mask selects the
							// masked variant, which also receives x and y.
							renderContext.drawPatternedLineMasked(startX, startY, endX, endY, shape.polygonColors[shape.colorIndices[segment] & 255], 1, mask, x, y, -2102785457 * shape.shadowStrength, shape.shadowRed * 663933011, -1713766803 * shape.shadowGreen);
						} else {
							renderContext.drawPatternedLine(startX, startY, endX, endY, shape.polygonColors[shape.colorIndices[segment] & 255], 1, -2102785457 * shape.shadowStrength, shape.shadowRed * 663933011, -1713766803 * shape.shadowGreen);
						}
					}

					// closing edge from the last point back to the first
					int lastX = points[points.length - 2];
					int lastY = points[points.length - 1];
					int firstX = points[0];
					int firstY = points[1];
					// Applies the same endpoint ordering to the closing edge, which uses the last
					// colorIndices entry.
					if(firstX < lastX) {
						int temp = lastX;
						lastX = firstX;
						firstX = temp;
						temp = lastY;
						lastY = firstY;
						firstY = temp;
					} else if(lastX == firstX && firstY < lastY) {
						int temp = lastY;
						lastY = firstY;
						firstY = temp;
					}

					if(mask != null) {
						renderContext.drawPatternedLineMasked(lastX, lastY, firstX, firstY, shape.polygonColors[shape.colorIndices[shape.colorIndices.length - 1] & 255], 1, mask, x, y, -2102785457 * shape.shadowStrength, shape.shadowRed * 663933011, -1713766803 * shape.shadowGreen);
					} else {
						renderContext.drawPatternedLine(lastX, lastY, firstX, firstY, shape.polygonColors[shape.colorIndices[shape.colorIndices.length - 1] & 255], 1, -2102785457 * shape.shadowStrength, shape.shadowRed * 663933011, shape.shadowGreen * -1713766803);
					}
				} else if(mask != null) {
					for(int segment = 0; segment < points.length / 2 - 1; ++segment) {
						renderContext.drawLineMasked(points[segment * 2], points[segment * 2 + 1], points[(1 + segment) * 2], points[(segment + 1) * 2 + 1], shape.polygonColors[shape.colorIndices[segment] & 255], 1, mask, x, y);
					}

					renderContext.drawLineMasked(points[points.length - 2], points[points.length - 1], points[0], points[1], shape.polygonColors[shape.colorIndices[shape.colorIndices.length - 1] & 255], 1, mask, x, y);
				} else {
					// Neither shadow nor mask: unclipped single-width lines.
					for(int segment = 0; segment < points.length / 2 - 1; ++segment) {
						renderContext.drawPlainLine(points[2 * segment], points[1 + 2 * segment], points[2 * (1 + segment)], points[1 + 2 * (segment + 1)], shape.polygonColors[shape.colorIndices[segment] & 255], 1);
					}

					renderContext.drawPlainLine(points[points.length - 2], points[points.length - 1], points[0], points[1], shape.polygonColors[shape.colorIndices[shape.colorIndices.length - 1] & 255], 1);
				}
			}

			SpriteRenderer spriteRenderer = null;
			// A sprite is drawn only when primaryModelId is not -1 and getModelAlt returns
			// non-null.
			if(shape.primaryModelId * 81280579 != -1) {
				spriteRenderer = shape.getModelAlt(renderContext, false, -1534083360);
				if(spriteRenderer != null) {
					CacheEntry.drawSprite(definition, mask, x, y, offsetX, offsetY, spriteRenderer, (byte) 41);
				}
			}

			if(shape.description != null) {
				int originX = 0;
				// When a sprite was drawn, its origin x is passed to the label. Otherwise 0 is
				// passed.
				if(spriteRenderer != null) {
					originX = spriteRenderer.getOriginX();
				}

				TextRenderer2 font = DisplayModes.smallFont;
				FontMetrics2 fontMetrics = FontHolder2.smallFontMetrics;
				// clipType 1 selects the medium font and 2 the large one. Any other value keeps
				// the small font.
				if(shape.clipType * 674992195 == 1) {
					font = MediumFontHolder.mediumFont;
					fontMetrics = FontHolder.mediumFontMetrics;
				}

				if(674992195 * shape.clipType == 2) {
					font = IndexMode.largeFont;
					fontMetrics = ConsoleFontHolder.largeFontMetrics;
				}

				// Draws the description text with the chosen font and the definition's sizeX, at
				// the same anchor and offsets as the sprite.
				LabelRenderer.drawLabel(definition, mask, x, y, offsetX, offsetY, originX, shape.description, font, fontMetrics, shape.sizeX * -954263919, 2068323401);
			}

		}
	}
}
