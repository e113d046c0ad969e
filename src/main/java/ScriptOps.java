/*
 * Static helpers for a client: a renderer timing run, minimap markers for nearby players, three
 * script handlers that work on a ScriptState's int stack, a reply to a queued reflection check,
 * and a reader for a location record from a packet buffer. The script handlers share only the
 * state's intStack and intStackPointer. The reflection reply and the record reader both work
 * through a PacketBuffer's position, so their reads and writes must stay in the order shown.
 */
import java.awt.Canvas;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScriptOps {
    static ScriptOps alpha;
    static ScriptOps beta;
    static ScriptOps gamma;
    /**
     * Created by its own initializer, which runs before the static block below because static
     * initializers run in textual order.
     */
    public static ScriptOps delta = new ScriptOps();
    public static ScriptOps epsilon;
    static int pendingCount;

    static {
        gamma = new ScriptOps();
        alpha = new ScriptOps();
        beta = new ScriptOps();
        epsilon = new ScriptOps();
    }

    ScriptOps() {
    }

    // Draws 10000 triangles on an off-screen canvas and returns the elapsed clock time.
    public static int benchmarkRenderer(int i) {
        Canvas canvas = new Canvas();
        canvas.setSize(100, 100);
        RenderToolkit renderer = RequirementCondition.createRenderer(0, canvas, null, null, null, 0, -265684836);
        long start = Clock.currentTimeAdjusted();
        // Every triangle has the same coordinates and arguments, so the timing measures only
        // repeated draw cost on the 100 by 100 canvas.
        for (int count = 0; count < 10000; count++)
            renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
        // The time difference is cut to int before it is returned; the renderer is cleared and
        // closed only after the end time is taken, so that work is not counted.
        int elapsed = (int) (Clock.currentTimeAdjusted() - start);
        renderer.fillRectangle(0, 0, 100, 100, -16777216, 1161869096);
        renderer.close(-1268928138);
        return elapsed;
    }

    static void drawPlayerMarkers(int baseX, int baseY, ObjectDef def, ShapeMask ops, int x, int y, int unused) {
        int playerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
        int[] indices = MobSyncDecoder.highPriorityIndices;
        // Only indices in the high-priority list are visited; null slots, players failing
        // hasModelInt, hidden players, the local player and players on another level get no
        // marker.
        for (int index = 0; index < playerCount; index++) {
            Player player = (client.players[indices[index]]);
            if (player != null && player.hasModelInt(-1711866494)
                    && !player.hidden
                    && ComponentLoader.localPlayer != player
                    && ComponentLoader.localPlayer.level == player.level) {
                Vector3 position = player.getTransform().translation;
                // World units divided by 128 give tile offsets from the base, truncating toward
                // zero: x 6400 with baseX 6144 gives 50 - 48 = 2.
                int dx = ((int) position.x) / 128 - baseX / 128;
                int dy = ((int) position.z) / 128 - baseY / 128;
                int inSortList = 0;
                for (int entryIndex = 0; entryIndex < (-1754808429 * client.friendCount); entryIndex++) {
                    FriendListEntry entry = client.friends[entryIndex];
                    // A name match counts only when that entry's scaled pendingTimeout is nonzero.
                    if (((player.name.equals(entry.name))) && (0 != (1655686121 * (entry.pendingTimeout)))) {
                        inSortList = 1;
                        break;
                    }
                }
                int inConfigList = 0;
                for (int configIndex = 0; configIndex < (-933813925 * LocDefinitionLoader.loadCount); configIndex++) {
                    if (player.name.equals((ConditionSet.chatEntries[configIndex].name))) {
                        inConfigList = 1;
                        break;
                    }
                }
                int sameSize = 0;
                // Both scaled team ids must be nonzero and equal, so two players with no team
                // (zero) never match.
                if ((ComponentLoader.localPlayer.teamId) * -1577670539 != 0 && 0 != player.teamId * -1577670539 && ((ComponentLoader.localPlayer.teamId) * -1577670539 == (player.teamId) * -1577670539))
                    sameSize = 1;
                // The first true test picks the dot: hittable NPC override uses slot 1, then
                // highlighted 6, same team 4, flagged 7, friend 3, chat-entry name 5, otherwise 2.
                if ((player.appearance.overrideId) * -1812611881 != -1 && AnimationLoader.npcTypes
                        .get(
                                (player.appearance.overrideId) * -1812611881,
                                (byte) -26)
                        .isHittable)
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[1], (byte) 70);
                else if (player.highlightedDot)
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[6], (byte) 38);
                else if (sameSize != 0)
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[4], (byte) 107);
                else if (player.flagged)
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[7], (byte) 11);
                else if (inSortList != 0)
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[3], (byte) 65);
                else if (inConfigList != 0)
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[5], (byte) 88);
                else
                    SlotKey.drawMapMarker(def, ops, x, y, dx, dy,
                            MinimapHints.mapDotModels[2], (byte) 95);
            }
        }
    }

    static final void executeIntOp(ScriptState state, int i) {
        // The pointer moves before the read, so the value read is the slot at the new scaled
        // index.
        state.intStackPointer -= -907097457;
        int packed = state.intStack[(state.intStackPointer * 699208815)];
        // The popped value is used whole as the widget id, and its top 16 bits pick the script
        // context: 0x00050003 selects scriptContexts[5].
        TimeConstants.setStringFromStack(AbstractInterfaceOverlay.getWidgetForId(packed, 1088608469),
                PackedBitsChange.scriptContexts[packed >> 16], state, -754644419);
    }

    static final void pushObjectByte(ScriptState state, byte b) {
        // The pointer step here has the opposite sign to the one in executeIntOp, and the value
        // goes in the slot one below the resulting scaled index.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ((Player) state.location).mode;
    }

    static final void pushStaticInt(ScriptState state, int i) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1699893201 * LoginManager.tickCount;
    }

    // Answers a pending reflection check: reads, writes or invokes the requested fields and methods.
    public static void applyReflectiveRequest(PacketBuffer buffer, int i) {
        // If nothing is queued the buffer is left untouched and no hash is computed.
        ReflectionInfo reflectiveProbe = (ReflectionInfo) UrlStreamTask.reflectionChecks.getPrevious(-739597389);
        if (reflectiveProbe == null)
            return;
        // The start position is saved before anything is written so the hash covers the whole
        // reply.
        int startPos = -1122588973 * buffer.position;
        buffer.writeInt(-1264951061 * reflectiveProbe.fieldCount, (byte) -88);
        for (int idx = 0; idx < reflectiveProbe.methodCount * -1981202555; idx++) {
            // A nonzero preset value is sent as the entry's status byte, and that entry's field or
            // method is not touched.
            if (0 != (reflectiveProbe.intData[idx])) {
                buffer.writeByte(reflectiveProbe.intData[idx], (byte) -30);
            } else {
                try {
                    int accessFlags = reflectiveProbe.methodIndices[idx];
                    // Operation 0 reads a static int field, 1 sets one to the value from
                    // fieldOffsets, and 2 reports field modifiers; each writes status 0 first.
                    if (0 == accessFlags) {
                        int fieldValue = reflectiveProbe.fields[idx].getInt(null);
                        buffer.writeByte(0, (byte) 5);
                        buffer.writeInt(fieldValue, (byte) 55);
                    } else if (accessFlags == 1) {
                        reflectiveProbe.fields[idx].setInt(null, reflectiveProbe.fieldOffsets[idx]);
                        buffer.writeByte(0, (byte) 77);
                    } else if (2 == accessFlags) {
                        int modifiers = reflectiveProbe.fields[idx].getModifiers();
                        buffer.writeByte(0, (byte) -68);
                        buffer.writeInt(modifiers, (byte) 41);
                    }
                    // Operation 3 is tested apart from the chain above; a code outside 0 to 4
                    // writes nothing for its entry.
                    if (accessFlags == 3) {
                        Method entryMethod = (reflectiveProbe.methods[idx]);
                        byte[][] serialized = reflectiveProbe.byteData[idx];
                        Object[] args = new Object[serialized.length];
                        for (int argIdx = 0; argIdx < serialized.length; argIdx++) {
                            // Each argument is its own serialized object in a fresh stream; a
                            // failure here lands in the catch blocks below before the method is
                            // invoked.
                            args[argIdx] = (new ObjectInputStream(new ByteArrayInputStream(serialized[argIdx]))).readObject();
                        }
                        Object invokeResult = entryMethod.invoke(null, args);
                        // Result tags: 0 for null, 1 then a long for any Number, 2 then a C string
                        // for a String, 4 for any other type with no value sent.
                        if (invokeResult == null)
                            buffer.writeByte(0, (byte) 38);
                        else if (invokeResult instanceof Number) {
                            buffer.writeByte(1, (byte) 16);
                            buffer.writeLong(((Number) invokeResult).longValue());
                        } else if (invokeResult instanceof String) {
                            buffer.writeByte(2, (byte) 38);
                            buffer.writeCString((String) invokeResult, (byte) 16);
                        } else
                            buffer.writeByte(4, (byte) -67);
                    } else if (accessFlags == 4) {
                        int methodMods = reflectiveProbe.methods[idx].getModifiers();
                        buffer.writeByte(0, (byte) 47);
                        buffer.writeInt(methodMods, (byte) 18);
                    }
                } catch (ClassNotFoundException classnotfoundexception) {
                    // Each failure writes one negative status byte from -10 to -21 in place of the
                    // result. The stream exception subtypes are caught before IOException, and
                    // Exception before Throwable, so the most specific code is sent.
                    buffer.writeByte(-10, (byte) 21);
                } catch (InvalidClassException invalidclassexception) {
                    buffer.writeByte(-11, (byte) 51);
                } catch (StreamCorruptedException streamcorruptedexception) {
                    buffer.writeByte(-12, (byte) 102);
                } catch (OptionalDataException optionaldataexception) {
                    buffer.writeByte(-13, (byte) -8);
                } catch (IllegalAccessException illegalaccessexception) {
                    buffer.writeByte(-14, (byte) 62);
                } catch (IllegalArgumentException illegalargumentexception) {
                    buffer.writeByte(-15, (byte) -39);
                } catch (InvocationTargetException invocationtargetexception) {
                    buffer.writeByte(-16, (byte) 11);
                } catch (SecurityException securityexception) {
                    buffer.writeByte(-17, (byte) 14);
                } catch (IOException ioexception) {
                    buffer.writeByte(-18, (byte) -20);
                } catch (NullPointerException nullpointerexception) {
                    buffer.writeByte(-19, (byte) 32);
                } catch (Exception exception) {
                    buffer.writeByte(-20, (byte) 89);
                } catch (Throwable throwable) {
                    buffer.writeByte(-21, (byte) 120);
                }
            }
        }
        buffer.computeHash(startPos, -93199830);
        // Unlinking removes the answered check from the queue so the next call gets the one before
        // it.
        reflectiveProbe.unlink((byte) -5);
    }

    static LayoutConfig readLocationRecord(PacketBuffer buffer, int i) {
        // The two leading unsigned bytes index enum value arrays; a byte past the array's length
        // throws instead of returning a record.
        Alignment alignment = SlotKind.alignmentValues(1090695385)[buffer.readUnsignedByte((byte) -52)];
        SpawnKind spawnKind = Kind.spawnKinds((byte) -10)[buffer.readUnsignedByte((byte) -27)];
        // The fields are read in a fixed order of two signed shorts, two unsigned shorts, a signed
        // short, a big smart and an int; the sender's layout must match, or every later field is
        // misread.
        int firstShort = buffer.readShortSignedE(-398189042);
        int secondShort = buffer.readShortSignedE(-398189042);
        int firstUnsigned = buffer.readUnsignedShort(-1731874330);
        int secondUnsigned = buffer.readUnsignedShort(-1989310714);
        int thirdShort = buffer.readShortSignedE(-398189042);
        int smartValue = buffer.readBigSmart(-426924885);
        int intValue = buffer.readInt(2050408927);
        return new LayoutConfig(alignment, spawnKind, firstShort, secondShort, firstUnsigned,
                secondUnsigned, thirdShort, smartValue, intValue);
    }
}
