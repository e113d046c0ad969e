/*
 * Loads WidgetDefinition entries from one group of an archive, where the entry count is the number
 * of files in that group. With preload, each file is read under a lock on the archive, parsed,
 * reset and linked back to this list through requirementChecker. The three sum methods walk the
 * same entries and add up lineSpacing for each entry whose requirement check passes, so they need
 * the array that only preload creates. The static helpers handle a settings script op, tooltip
 * renderer setup, a server-sent reflection lookup table and closing a full-screen frame.
 */
import java.awt.Frame;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LanguageConfigList {
	ArchiveCache archive;
	WidgetDefinition[] entries;
	int count;

	public static ArchiveCache configArchive;

	/**
	 * Returns 0 when count is 0; otherwise it adds the read-back lineSpacing of each entry that
	 * meets any high requirement for the given arguments.
	 */
	int sumMatchingWeights(ValueReader argumentList) {

		int sum = 0;

		for (int index = 0; index < count * -2054530659; index++) {
			WidgetDefinition entry = getEntryAt(index, (byte) 126);

			if (entry.meetsAnyHighRequirement(argumentList, -387440514)) {
				sum += entry.lineSpacing * -855194539;
			}
		}

		return sum;
	}

	/**
	 * Performs no bounds check, so an index outside entries throws.
	 */
	public WidgetDefinition getEntryAt(int index, byte padding) {
		return entries[index];
	}

	/**
	 * Computes the same sum as sumMatchingWeights and differs only in the constant passed to the
	 * requirement check.
	 */
	int sumMatchingWeightsFlagged(ValueReader argumentList, int mask) {

		int sum = 0;

		for (int index = 0; index < count * -2054530659; index++) {
			WidgetDefinition entry = getEntryAt(index, (byte) 44);

			if (entry.meetsAnyHighRequirement(argumentList, 809711056)) {
				sum += entry.lineSpacing * -855194539;
			}
		}

		return sum;
	}

	public WidgetDefinition getEntryByIndex(int index) {
		return entries[index];
	}

	/**
	 * Computes the same sum again, with yet another constant passed to the requirement check.
	 */
	int sumMatchingWeightsAlt(ValueReader argumentList) {

		int sum = 0;

		for (int index = 0; index < count * -2054530659; index++) {
			WidgetDefinition entry = getEntryAt(index, (byte) 63);

			if (entry.meetsAnyHighRequirement(argumentList, 725305495)) {
				sum += entry.lineSpacing * -855194539;
			}
		}

		return sum;
	}

	public WidgetDefinition getEntryById(int id) {
		return entries[id];
	}

	public LanguageConfigList(Product gameProduct, Language language,
			ArchiveCache archive, boolean preload) {
		this.archive = archive;

		// A null archive gives a count of 0, so preloading then makes an empty array and never
		// synchronizes on null.
		if (null != this.archive) {
			this.count = this.archive.getFileCountInGroup(
					BitMask.MASK_25.value * -2054386671,
					560990339) * -1303776075;
		} else
			this.count = 0;

		if (preload) {

			entries = new WidgetDefinition[-2054530659 * count];

			for (int index = 0; index < count * -2054530659; index++) {
				byte[] data;

				// Locks the shared archive so that concurrent reads of it do not interleave.
				synchronized (this.archive) {

					data = this.archive.readFileSimple(
							BitMask.MASK_25.value * -2054386671, index,
							(byte) 1);
				}

				WidgetDefinition entry = new WidgetDefinition();

				// When a file has no data, the entry keeps its default values but is still stored,
				// so every slot gets a non-null entry.
				if (null != data) {
					PacketBuffer buffer = new PacketBuffer(data);

					entry.readAllProperties(buffer, (byte) 0);
				}

				entry.resetSelectedText(1940644948);

				entries[index] = entry;
				// Links each entry back to this list.
				entries[index].requirementChecker = this;
			}
		}
	}

	public WidgetDefinition getEntryForSlot(int slot) {

		return entries[slot];
	}

	/**
	 * Pops one int and hands it to the settings with their notes, then writes the cache file and
	 * sets preferencesChanged so the change is saved.
	 */
	static final void refreshAndMarkDirty(ScriptState script, int padding) {

		ClientState.settings.readPacketData(
				ClientState.settings.notes,
				script.intStack[(script.intStackPointer -= -907097457)
						* 699208815],
				(byte) 14);

		IntHashTable.writeCacheFile((byte) 106);
		client.preferencesChanged = true;
	}

	/**
	 * Stores each argument scaled and clears the cached sprites and font metrics so they are
	 * rebuilt; loadAllResources runs before configured is set, so the renderer is marked ready
	 * only afterwards.
	 */
	public static void setRenderParameters(Alignment horizontalAlign,
			SpawnKind verticalAlign, int offsetX, int offsetY, int width,
			int height, int size, int variant, int style, int color,
			int model, byte dummy) {
		TooltipRenderer.layout = horizontalAlign;
		TooltipRenderer.alignment = verticalAlign;
		TooltipRenderer.offsetX = -1832361987 * offsetX;
		TooltipRenderer.offsetY = -1906458841 * offsetY;
		RsaHandshakeReader.seedCounter = -485299749 * width;
		TooltipRenderer.minHeight = -2044078517 * height;
		TooltipRenderer.frameSpriteId = -1041895325 * size;
		ModeEnum.instanceCount = variant * 658315185;
		TooltipRenderer.cornerSpriteId = 1478891885 * style;
		TooltipRenderer.frameSprite = null;
		TooltipRenderer.fillSprite = null;
		TooltipRenderer.backgroundSprite = null;
		ClientReset.fontMetrics = null;
		TooltipRenderer.glyphSprites = null;
		LocalEntityRegistry.unusedCounter = 509497095 * color;
		TooltipRenderer.fontId = 1278837137 * model;
		MapRegionUtil.loadAllResources((byte) 13);
		TooltipRenderer.configured = true;
	}

	// reads the field and method lookups requested by the server and queues the result
	public static void readReflectionTable(PacketBuffer buf, int unused, int padding) {

		// Declared outside the loop so that each catch block can record its error code against the
		// entry that failed.
		int index = 0;

		ReflectionInfo table = new ReflectionInfo();

		// methodCount comes from an unsigned byte (0 to 255) and sizes every per-entry array;
		// fieldCount is read as a full int.
		table.methodCount = buf
				.readUnsignedByte((byte) -96) * 959766861;

		table.fieldCount = buf.readInt(
				524939573) * 1859471299;

		table.methodIndices = new int[-1981202555
				* table.methodCount];
		table.intData = new int[table.methodCount * -1981202555];
		table.fields = new Field[-1981202555
				* table.methodCount];
		table.fieldOffsets = new int[-1981202555
				* table.methodCount];
		table.methods = new Method[table.methodCount
				* -1981202555];
		table.byteData = new byte[table.methodCount
				* -1981202555][][];

		for (; index < table.methodCount * -1981202555; index++) {
			try {
				int type = buf.readUnsignedByte((byte) -61);

				// Types 0 to 2 describe fields, and type 1 also carries an int offset; types 3 and
				// 4 describe methods. Any other type leaves its slot at default values, so its
				// methodIndices value reads the same as type 0.
				if (type == 0 || 1 == type || 2 == type) {
					String className = buf.readStringBytes(-217825197);
					String fieldName = buf.readStringBytes(-217825197);

					int offset = 0;

					if (type == 1) {
						offset = buf.readInt(1379509723);
					}

					table.methodIndices[index] = type;
					table.fieldOffsets[index] = offset;
					ClassLoader loader = ClassNameResolver.lookupClass(className, 1276806877)
							.getClassLoader();

					// getClassLoader returns null for bootstrap classes, so those entries end with
					// code -2.
					if (loader == null) {
						throw new SecurityException();
					}

					table.fields[index] = ClassNameResolver.lookupClass(className, 817907201)
							.getDeclaredField(fieldName);
				} else if (type == 3 || 4 == type) {
					String className = buf.readStringBytes(-217825197);
					String methodName = buf.readStringBytes(-217825197);

					int count = buf.readUnsignedByte((byte) -15);
					String[] paramTypeNames = new String[count];

					for (int a = 0; a < count; a++) {
						paramTypeNames[a] = buf.readStringBytes(-217825197);
					}

					String returnTypeName = buf.readStringBytes(-217825197);
					byte[][] data = new byte[count][];

					// Only type 3 carries a length-prefixed byte block per parameter; two
					// parameters of lengths 4 and 0 use 4 + 4 + 4 + 0 = 12 bytes.
					if (3 == type) {

						for (int b = 0; b < count; b++) {
							int len = buf.readInt(241916385);
							data[b] = new byte[len];
							buf.readBytes(data[b], 0, len, (byte) 7);
						}
					}

					table.methodIndices[index] = type;

					Class[] paramTypes = new Class[count];

					for (int c = 0; c < count; c++) {
						paramTypes[c] = ClassNameResolver.lookupClass(paramTypeNames[c],
								884896397);
					}

					Class returnType = ClassNameResolver.lookupClass(returnTypeName, 788832545);
					ClassLoader loader = ClassNameResolver.lookupClass(className, 1141207040).getClassLoader();

					if (loader == null) {
						throw new SecurityException();
					}

					Method[] methods = ClassNameResolver.lookupClass(className, 1846721241).getDeclaredMethods();

					for (int m = 0; m < methods.length; m++) {

						Method method = methods[m];

						// A match needs the same name, identical parameter classes in order and
						// the same return class; when several match, the last one wins, and when
						// none does the slot stays null.
						if (method.getName().equals(methodName)) {
							Class[] methodParamTypes = method.getParameterTypes();

							if (methodParamTypes.length == paramTypes.length) {
								boolean match = true;

								for (int q = 0; q < paramTypes.length; q++) {
									if (paramTypes[q] != methodParamTypes[q]) {
										match = false;
										break;
									}
								}

								if (match && returnType == method.getReturnType()) {
									table.methods[index] = method;
								}
							}
						}
					}

					table.byteData[index] = data;
				}
			} catch (ClassNotFoundException exception) {
				// Failure codes are -1 for a missing class, -2 for a security exception, -3 for a
				// null pointer, -4 for any other exception and -5 for any other throwable; the
				// value stays 0 when nothing was thrown.
				table.intData[index] = -1;
			} catch (SecurityException exception) {
				table.intData[index] = -2;
			} catch (NullPointerException exception) {
				table.intData[index] = -3;
			} catch (Exception exception) {
				table.intData[index] = -4;
			} catch (Throwable exception) {
				table.intData[index] = -5;
			}
		}
		// Queues the table even when every entry failed.
		UrlStreamTask.reflectionChecks.linkLast(table, -1653112931);
	}

	/**
	 * Restores the display mode before the frame is hidden and disposed.
	 */
	public static void closeFrame(FullScreenController fullScreenController,
			Frame frame, short padding) {
		fullScreenController.restoreDisplayMode();
		frame.setVisible(false);
		frame.dispose();
	}
}
