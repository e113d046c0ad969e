/*
 * Static helpers for rendering and script or network code: a timing loop for triangle draws,
 * minimap-style markers for nearby players, script int-stack operations, the answer to a queued
 * reflection check, and a decoder for a layout record. The static instances are created when the
 * class initializes, and the class declares no instance fields. The script helpers read and write
 * the shared int stack held in ScriptState. The reflection writer reads the head of
 * ReflectionStore's pending queue and removes it only after its whole answer has been written.
 */
import java.awt.Canvas;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RenderTools {

	static RenderTools modeFirst;
	static RenderTools modeSecond;
	static RenderTools modeThird;
	public static RenderTools defaultMode = new RenderTools();
	public static RenderTools fallbackMode;
	static int spareInt;

	static {
		// Field initializers and static blocks run in textual order, so defaultMode already exists
		// when these four are created.
		modeThird = new RenderTools();
		modeSecond = new RenderTools();
		modeFirst = new RenderTools();
		fallbackMode = new RenderTools();
	}

	/**
	 * Package-private, so instances come from this class's static setup or from code in the same
	 * package.
	 */
	RenderTools() {
	}

	// Times 10000 triangle draws on an offscreen canvas and returns the elapsed time.
	public static int benchmarkRender(int seed) {
		Canvas canvas = new Canvas();
		// The canvas is 100 by 100, the same area the final fillRectangle covers.
		canvas.setSize(100, 100);
		RenderContext2 renderContext = RequirementCondition.createRenderer(0, canvas, null, null, null, 0, -265684836);
		// Both clock readings surround only the draw loop, and their difference is narrowed to int
		// on return.
		long start = Clock.currentTimeAdjustedCopy();
		for (int frame = 0; frame < 10000; frame++) {
			// Each iteration draws the same triangle with vertices (5,10), (75,50) and (15,90),
			// all at depth 100.0F and all the same colour, so every draw does the same work.
			renderContext.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		int elapsed = (int) (Clock.currentTimeAdjustedCopy() - start);
		// The clear and close come after the second clock reading, so their cost is not part of
		// the returned time.
		renderContext.fillRectangle(0, 0, 100, 100, -16777216, 1161869096);
		renderContext.close(-1268928138);
		return elapsed;
	}

	/**
	 * Walks the first entries of ActiveNpcList.indices, up to the count, and resolves each through
	 * client.players. It skips null, inactive or hidden entries, the local player, and anyone on
	 * another plane, then draws one sprite per remaining player at a tile offset from the camera.
	 */
	static void drawPlayerMarkers(int cameraX, int cameraY, ObjectDef objectDef, ScriptOpcodes2 spriteSource, int pixelX, int pixelY, int flags) {
		int npcCount = -1022106177 * MobSyncDecoder.highPriorityCount;
		int[] npcIndices = ActiveNpcList.indices;
		for (int index = 0; index < npcCount; index++) {
			Player npc = client.players[npcIndices[index]];
			if (npc != null && npc.isActive(-1711866494)
					&& !npc.hidden
					&& ComponentLoader.localPlayer != npc
					&& ComponentLoader.localPlayer.plane == npc.plane) {
				Vector3 position = npc.getTransform().translation;
				// Each coordinate is divided by 128 before subtracting. For example, x=1000 with
				// cameraX=640 gives 7 - 5 = 2, because integer division drops the fraction.
				int screenX = (int) position.x / 128 - cameraX / 128;
				int screenY = (int) position.z / 128 - cameraY / 128;
				boolean hasPendingOp = false;
				// Stops at the first scriptOps entry whose name equals the player's and whose
				// scaled pendingTimeout is nonzero.
				for (int opIndex = 0; opIndex < -1754808429 * client.friendCount; opIndex++) {
					FriendListEntry scriptOp = client.scriptOps[opIndex];
					if (npc.name.equals(scriptOp.name)
							&& scriptOp.pendingTimeout * 1655686121 != 0) {
						hasPendingOp = true;
						break;
					}
				}
				boolean inRequirementList = false;
				// A plain name match against ConditionSet.entries; the first hit ends the scan.
				for (int reqIndex = 0; reqIndex < -933813925 * LocDefinitionLoader.loadCount; reqIndex++) {
					if (npc.name.equals(ConditionSet.entries[reqIndex].name)) {
						inRequirementList = true;
						break;
					}
				}
				boolean sameHitmark = false;
				// Both scaled loadCount values must be nonzero and equal, so a zero on either side
				// never counts as a match.
				if (ComponentLoader.localPlayer.loadCount * -1577670539 != 0
						&& npc.loadCount * -1577670539 != 0 && -1577670539
								* ComponentLoader.localPlayer.loadCount
						== -1577670539 * npc.loadCount) {
					sameHitmark = true;
				}
				// The first matching condition picks the marker sprite.
				if (npc.appearance.transformId * -1812611881 != -1
						&& AnimationLookup.definitions.getDefinition(npc.appearance.transformId
								* -1812611881, (byte) -26).specialMarker) {
					CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[1],
							(byte) 70);
				} else {
					// Priority after the special marker: marked uses sprite 6, then the shared
					// loadCount uses 4, highlighted uses 7, a pending script op uses 3, and a
					// ConditionSet name uses 5. Sprite 2 is the default.
					if (npc.marked) {
						CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[6],
								(byte) 38);
					} else if (sameHitmark) {
						CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[4],
								(byte) 107);
					} else if (npc.highlighted) {
						CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[7],
								(byte) 11);
					} else if (hasPendingOp) {
						CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[3],
								(byte) 65);
					} else if (inRequirementList) {
						CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[5],
								(byte) 88);
					} else {
						CacheEntry.drawMarker(objectDef, spriteSource, pixelX, pixelY, screenX, screenY, ArrowSprites.sprites[2],
								(byte) 95);
					}
				}
			}
		}
	}

	/**
	 * Moves the stored stack pointer by the opposite step to the two push helpers below, then
	 * reads the slot at the resulting index. The whole value finds the widget, and its upper 16
	 * bits pick the context; for example, 327683 (0x00050003) gives context 5.
	 */
	static final void scriptOpenInterface(ScriptState state, int flags) {
		int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef objectDef = AbstractInterfaceOverlay.getWidgetForId(index, 1088608469);
		ScriptContext context = InterfaceContexts.contexts[index >> 16];
		InterfaceOpener.open(objectDef, context, state, -754644419);
	}

	/**
	 * Moves the stored pointer by the same step as pushCycleCounter and writes the active player's
	 * stateFlag into the slot one below the new index.
	 */
	static final void pushPlayerState(ScriptState state, byte flags) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.activePlayer.stateFlag;
	}

	/**
	 * Same stack step as pushPlayerState, but it writes the scaled CycleCounter value.
	 */
	static final void pushCycleCounter(ScriptState state, int flags) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = CycleCounter.value * 1699893201;
	}

	// Answers the first pending reflection check: each entry writes a status code and, on success, its result.
	public static void writeReflectionCache(PacketBuffer buffer, int flags) {
		// peekFirst leaves the check queued, so an empty queue writes nothing and unlink below
		// does the removal.
		ReflectionCheck reflectionCache = (ReflectionCheck) ReflectionStore.pendingChecks.peekFirst(-739597389);
		if (reflectionCache != null) {
			// Marks where this answer starts in the buffer; writeChecksum receives it once every
			// entry has been written.
			int savedPosition = buffer.position * -1122588973;
			buffer.writeInt(reflectionCache.id * -1264951061, (byte) -88);
			for (int index = 0; index < reflectionCache.count * -1981202555; index++) {
				// A preset nonzero error code is sent as the entry's whole answer, and the field
				// or method is not touched.
				if (reflectionCache.errorCodes[index] != 0) {
					buffer.writeByte(reflectionCache.errorCodes[index], (byte) -30);
				} else {
					try {
						int kind = reflectionCache.types[index];
						// Kinds 0 to 2 work on static fields through a null receiver: read an int,
						// set an int, or read modifiers. Each writes status 0 first; on an
						// instance field the null receiver raises NullPointerException, which is
						// answered as -19.
						if (kind == 0) {
							Field field = reflectionCache.fields[index];
							int value = field.getInt(null);
							buffer.writeByte(0, (byte) 5);
							buffer.writeInt(value, (byte) 55);
						} else if (kind == 1) {
							Field field = reflectionCache.fields[index];
							field.setInt(null, reflectionCache.intValues[index]);
							buffer.writeByte(0, (byte) 77);
						} else if (2 == kind) {
							Field field = reflectionCache.fields[index];
							int modifiers = field.getModifiers();
							buffer.writeByte(0, (byte) -68);
							buffer.writeInt(modifiers, (byte) 41);
						}
						// This is a separate if rather than an else-if. Kinds 0 to 2 pass through
						// it without matching 3 or 4.
						if (kind == 3) {
							Method method = reflectionCache.methods[index];
							byte[][] data = reflectionCache.arguments[index];
							Object[] objects = new Object[data.length];
							for (int j = 0; j < data.length; j++) {
								// Each argument is rebuilt from its own byte array with Java
								// serialization, so stream failures from readObject land in the
								// -10 to -13 catches.
								ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data[j]));
								objects[j] = in.readObject();
							}
							Object object = method.invoke(null, objects);
							// Result status codes: 0 for null, 1 followed by the value as a long
							// for any Number, 2 followed by a C string for a String, and 4 for any
							// other type.
							if (object == null) {
								buffer.writeByte(0, (byte) 38);
							} else if (object instanceof Number) {
								buffer.writeByte(1, (byte) 16);
								buffer.writeLong(((Number) object).longValue());
							} else if (object instanceof String) {
								buffer.writeByte(2, (byte) 38);
								buffer.writeCString((String) object, (byte) 16);
							} else {
								buffer.writeByte(4, (byte) -67);
							}
						} else if (kind == 4) {
							Method method = reflectionCache.methods[index];
							int modifiers = method.getModifiers();
							buffer.writeByte(0, (byte) 47);
							buffer.writeInt(modifiers, (byte) 18);
						}
					} catch (ClassNotFoundException e) {
						buffer.writeByte(-10, (byte) 21);
					} catch (InvalidClassException e) {
						buffer.writeByte(-11, (byte) 51);
					} catch (StreamCorruptedException e) {
						buffer.writeByte(-12, (byte) 102);
					} catch (OptionalDataException e) {
						buffer.writeByte(-13, (byte) -8);
					} catch (IllegalAccessException e) {
						buffer.writeByte(-14, (byte) 62);
					} catch (IllegalArgumentException e) {
						buffer.writeByte(-15, (byte) -39);
					} catch (InvocationTargetException e) {
						buffer.writeByte(-16, (byte) 11);
					} catch (SecurityException e) {
						buffer.writeByte(-17, (byte) 14);
					} catch (IOException e) {
						buffer.writeByte(-18, (byte) -20);
					} catch (NullPointerException e) {
						buffer.writeByte(-19, (byte) 32);
					} catch (Exception e) {
						// The Exception and Throwable catch-alls mean that every entry reaching
						// the try writes exactly one status byte, so the answer stays aligned with
						// the check's entries.
						buffer.writeByte(-20, (byte) 89);
					} catch (Throwable t) {
						buffer.writeByte(-21, (byte) 120);
					}
				}
			}
			buffer.writeChecksum(savedPosition, -93199830);
			// Removes the answered check so the next call handles the following one.
			reflectionCache.unlink((byte) -5);
		}
	}

	/**
	 * Fields are read in a fixed order that the sender must match: two unsigned bytes that index
	 * enum value arrays, five unsigned shorts, a smart value, then an int. An index past the end
	 * of either value array throws ArrayIndexOutOfBoundsException.
	 */
	static LayoutConfig readSpawnInfo(PacketBuffer buffer, int flags) {
		Layout layout = ColorSet.getValues(1090695385)[buffer.readUnsignedByte((byte) -52)];
		Alignment alignment = StateEnum.getValues((byte) -10)[buffer.readUnsignedByte((byte) -27)];
		int width = buffer.readUnsignedShort(-398189042);
		int height = buffer.readUnsignedShort(-398189042);
		int marginX = buffer.readUnsignedShort(-1731874330);
		int marginY = buffer.readUnsignedShort(-1989310714);
		int spacing = buffer.readUnsignedShort(-398189042);
		int padding = buffer.readSmartUnsignedC(-426924885);
		int extra = buffer.readInt(2050408927);
		return new LayoutConfig(layout, alignment, width, height, marginX, marginY, spacing, padding, extra);
	}
}
