/**
 * Holds unrelated static helpers. Three entry points run the same one-time load: the current world
 * map's primary entry, then its secondary if present, guarded by a shared loaded flag. Other
 * helpers walk a plane/x/z tile grid to refresh dynamic objects, decode groups of location entries
 * from a packet buffer, flush two shared caches under their own locks, move values between a
 * script state's stacks and outgoing packets, and compute an edit distance. Runtime exceptions are
 * rethrown through GameThread.wrap with a short tag string.
 */
public class MiscUtil {
    /**
     * Shared by loadOnce, loadAll and loadDefault; once true, each of them returns at once.
     */
    static boolean loaded = false;
    static int loadCount;

    /**
     * The flag is set only after both loads return, so if a load throws, the next call tries the
     * whole load again.
     */
    public static void loadOnce() {
        if (loaded) {
            return;
        }

        ModeEntry.load(client.worldMap.getCurrent((byte)  -1).primary, 297856920);
        // The secondary entry is optional; only a non-null one is loaded.
        if (client.worldMap.getCurrent((byte)  -1).secondary != null) {
            ModeEntry.load(client.worldMap.getCurrent((byte)  -1).secondary, 297856920);
        }
        loaded = true;
    }

    public static void loadAll() {
        if (loaded) {
            return;
        }
        ModeEntry.load(client.worldMap.getCurrent((byte)  -1).primary, 297856920);
        if (client.worldMap.getCurrent((byte)  -1).secondary != null) {
            ModeEntry.load(client.worldMap.getCurrent((byte)  -1).secondary, 297856920);
        }
        loaded = true;
    }

    /**
     * Error is not a RuntimeException, so the catch never runs and the Error reaches the caller;
     * no instance can be built through this constructor.
     */
    MiscUtil() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.<init>(" + ')');
        }
    }

    public static void loadDefault() {
        if (loaded) {
            return;
        }

        ModeEntry.load(client.worldMap.getCurrent((byte)  -1).primary, 297856920);
        if (client.worldMap.getCurrent((byte)  -1).secondary != null) {
            ModeEntry.load(client.worldMap.getCurrent((byte)  -1).secondary, 297856920);
        }
        loaded = true;
    }

    /**
     * Each dimension is bounded by that array's own length, so planes and rows of different sizes
     * are handled. Null tiles are skipped.
     */
    static void refreshDynamicObjects(ArraySorter[][][] tiles) {
        for (int plane = 0; plane < tiles.length; plane++) {
            ArraySorter[][] planeTiles = tiles[plane];
            for (int x = 0; x < planeTiles.length; x++) {
                for (int z = 0; z < planeTiles[x].length; z++) {
                    ArraySorter tile = planeTiles[x][z];
                    if (null != tile) {
                        // Five fixed slots are checked one by one; a slot holding any other type
                        // is left as it is.
                        if (tile.primary instanceof DynamicObject) {
                            ((DynamicObject) tile.primary).refresh(-118157766);
                        }
                        if (tile.secondary instanceof DynamicObject) {
                            ((DynamicObject) tile.secondary).refresh(726673054);
                        }
                        if (tile.wall instanceof DynamicObject) {
                            ((DynamicObject) tile.wall).refresh(-1519661761);
                        }
                        if (tile.wallDecoration instanceof DynamicObject) {
                            ((DynamicObject) tile.wallDecoration).refresh(-1464196062);
                        }
                        if (tile.groundDecoration instanceof DynamicObject) {
                            ((DynamicObject) tile.groundDecoration).refresh(-216264677);
                        }
                        // Loose objects form a linked list that is followed through next until
                        // null.
                        for (SceneNode node = tile.objects; node != null; node = node.next) {
                            AreaEntity entity = node.entity;
                            if (entity instanceof DynamicObject) {
                                ((DynamicObject) entity).refresh(-878019748);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Input is a series of groups. Each group starts with an opcode byte that selects a Scheduler,
     * followed by entries that readEntry parses with that scheduler. A 255 where an opcode is
     * expected returns the finished layer.
     */
    static ObjectLayer readLocations(PacketBuffer buffer, ModelRef modelRef, byte flag) {
        try {
            ObjectLayer layer = new ObjectLayer(modelRef);

            // A 255 byte ends the group list and each group's entries.
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -122);
                if (opcode == 255) {
                    return layer;
                }

                Scheduler scheduler = (Scheduler) ObjectFactory.lookup(Scheduler.class, opcode, -2034378666);

                // One byte is read before each entry; a 255 there closes the current group and
                // control goes back to reading the next opcode.
                while (buffer.readUnsignedByte((byte) -40) != 255) {
                    buffer.position -= 416850267;
                    SceneRenderer entry = modelRef.readEntry(buffer, scheduler, 16711680);
                    // readEntry may return null; such entries are dropped rather than added.
                    if (null != entry) {
                        layer.add(entry.key * 1338230141, entry.data, -1652060178);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.y(" + ')');
        }
    }

    public static void flushCaches(int flag) {
        try {
            // The two caches are locked one after the other, so no lock is ever held while waiting
            // for the second.
            synchronized(LocalEntityRegistry.primaryCache) {
                LocalEntityRegistry.primaryCache.flush(-260149881);
            }

            synchronized(LocalEntityRegistry.secondaryCache) {
                LocalEntityRegistry.secondaryCache.flush(-2055838306);
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.m(" + ')');
        }
    }

    static final void pushValues(TimeRange range, ScriptState state, int flag) {
        try {
            // Stores one int and three objects, all derived from the same range, on the state's
            // stacks.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = TimeUtil.readTicks(range, -767689134);
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = Stats.readStats(range, (byte) 1);
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = BoundedCounter.pickDisplayName(range, -1658544126);
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = OpcodeTable.decodeString(range, (byte) 39);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.u(" + ')');
        }
    }

    /**
     * Edit distance counting single-character insertions, deletions and substitutions. Example
     * "ab" vs "b": the first row is [0,1,2]; for 'b', column 1 gives min(2,2,1)=1 and column 2
     * gives min(2,3,1)=1, so the result is 1.
     */
    public static int levenshteinDistance(CharSequence first, CharSequence second, int flag) {
        try {
            int firstLength = first.length();
            int secondLength = second.length();
            // An empty string needs one insertion per character of the other, so its length is the
            // answer.
            if (firstLength == 0) {
                return secondLength;
            } else if (secondLength == 0) {
                return firstLength;
            } else {
                // Only two rows of length firstLength+1 are kept, so memory grows with the first
                // string alone.
                int[] previous = new int[1 + firstLength];
                int[] currentRow = new int[firstLength + 1];

                for (int index = 0; index <= firstLength; ++index) {
                    previous[index] = index;
                }

                for (int row = 1; row <= secondLength; ++row) {
                    currentRow[0] = row;
                    char current = second.charAt(row - 1);

                    for (int column = 1; column <= firstLength; ++column) {
                        int prevColumn = column - 1;
                        int cost = first.charAt(prevColumn) == current ? 0 : 1;
                        // Left neighbour plus one is an insertion, above plus one a deletion, and
                        // the diagonal plus cost a substitution or match.
                        currentRow[column] = Math.min(Math.min(1 + currentRow[column - 1], previous[column] + 1), previous[prevColumn] + cost);
                    }

                    // Swapping reuses both arrays. After the last row, previous holds the
                    // completed row, which is why the result is read from it.
                    int[] swap = previous;
                    previous = currentRow;
                    currentRow = swap;
                }

                return previous[firstLength];
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.q(" + ')');
        }
    }

    public static int getLinkedValue(int id, byte flag) {
        try {
            ChatMessage def = (ChatMessage) ComponentParserC.table.get(id);
            // Returns -1 both when no entry exists for id and when its link is the fallback list's
            // head.
            if (def == null) {
                return -1;
            } else if (ComponentParserC.fallback.head == def.link) {
                return -1;
            } else {
                ChatMessage linked = (ChatMessage) def.link;
                return linked.receivedTime * 214524209;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.l(" + ')');
        }
    }

    static final void sendInterfaceMessage(ScriptState state, int flag) {
        try {
            // Takes one int from the script stack and sends it in an interfaceMessage packet
            // written as a short.
            int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
            NetRequest request = PacketFactory.build(PacketType.interfaceMessage, client.gameConnection.outQueue, -358502727);
            request.buffer.writeShort(value, -876623767);
            client.gameConnection.enqueueThird(request, 1532259187);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "as.tk(" + ')');
        }
    }
}
