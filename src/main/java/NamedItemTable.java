/**
 * Maps names to NamedNode entries in two ways: by name, through a CacheTable keyed by the
 * HashProvider's hash, and by slot, through a plain array. Each adder keeps both in step. It
 * rejects a name already held at another slot, clears the target slot, doubles the array and
 * rebuilds the table when the slot is past the end, and then links the node in both places.
 * Lookups by name walk the hash chain and compare text, and slot reads only check the upper bound.
 * The class also carries unrelated static helpers: a one-time HSV color table build, script stack
 * operations on client values, resumable resolution of pending entries, a view-mode switch and a
 * game-state test.
 */
public class NamedItemTable {
    CacheTable table;
    NamedNode[] entries;
    HashProvider hasher;
    static ConfigCache configCache;

    /**
     * The chain for one hash may hold several names, so each candidate's text is compared; returns
     * null when none matches.
     */
    public NamedNode findByName(String name) {
        long hash = this.hasher.hashC(name, (short) -11070);

        NamedNode entry;
        for (entry = (NamedNode) this.table.takeByKey(hash); entry != null;
            entry = (NamedNode) this.table.takeNextByKey(-787225397)) {
            if (entry.text.equals(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Only the upper bound is checked, so index must be non-negative.
     */
    public NamedNode getAt(int index, int dummy) {
        if (index >= this.entries.length) {
            return null;
        } else {
            return this.entries[index];
        }
    }

    /**
     * Same chain walk as findByName; the adders use it to detect a name already held at another
     * slot.
     */
    public NamedNode findByNameSlot(String name, byte i) {
        long hash = this.hasher.hashC(name, (short) 5117);

        NamedNode entry;
        for (entry = (NamedNode) this.table.takeByKey(hash); entry != null;
            entry = (NamedNode) this.table.takeNextByKey(701903828)) {
            if (entry.text.equals(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * The slot cleared is the one stored on the node, which matches i because the adders store it
     * there.
     */
    void removeAt(int i, byte dummy) {
        NamedNode node = this.getAt(i, 509298990);
        if (node != null) {
            node.unlink((byte) -55);
            this.entries[node.index * 42395217] = null;
        }
    }

    /**
     * Throws IllegalArgumentException carrying the name when the name already sits at a different
     * slot; adding at the same slot replaces the old node. Growth example: length 16 and i 40
     * gives 32, then 64.
     */
    public void add(int i, String string, NamedNode node, int dummy) {
        NamedNode existing = this.findByNameSlot(string, (byte) 109);
        if (existing != null && i != existing.index * 42395217) {
            throw new IllegalArgumentException(string);
        } else {
            this.removeAt(i, (byte) 115);
            if (i >= this.entries.length) {
                // Grow by doubling until the index fits, then rehash the existing entries
                int newLength;
                for (newLength = this.entries.length; i >= newLength; newLength += newLength) {
                    ;
                }

                // The rebuilt table has the new size, and every current entry is put back under
                // the key value stored on the node.
                this.table = new CacheTable(newLength);

                int index;
                NamedNode entry;
                for (index = 0; index < this.entries.length; ++index) {
                    entry = this.entries[index];
                    if (null != entry) {
                        this.table.putNode(entry, -1335069911031386367L * entry.key);
                    }
                }

                // Old entries keep their slots; slots from the old length up to the new one start
                // null.
                NamedNode[] grown = new NamedNode[newLength];

                for (index = 0; index < this.entries.length; ++index) {
                    grown[index] = this.entries[index];
                }

                this.entries = grown;
            }

            // The slot is stored on the node so the remove methods can clear the right array cell.
            node.index = i * 1457791665;
            node.text = string;
            // The node is keyed by its name's hash, not by its slot, so findByName-style lookups
            // reach it.
            this.table.putNode(node, this.hasher.hashC(string, (short) 3510));
            this.entries[i] = node;
        }
    }

    /**
     * Same read as getAt, with the same non-negative precondition.
     */
    public NamedNode getAtIndex(int i) {
        if (i >= this.entries.length) {
            return null;
        } else {
            return this.entries[i];
        }
    }

    /**
     * Same read as getAt, with the same non-negative precondition.
     */
    public NamedNode getAtPosition(int i) {
        if (i >= this.entries.length) {
            return null;
        } else {
            return this.entries[i];
        }
    }

    /**
     * Same hash-chain walk and text comparison as findByName.
     */
    public NamedNode findByNameHash(String string) {
        long hash = this.hasher.hashC(string, (short) -22273);

        NamedNode entry;
        for (entry = (NamedNode) this.table.takeByKey(hash); entry != null;
            entry = (NamedNode) this.table.takeNextByKey(-697884245)) {
            if (entry.text.equals(string)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Same steps as add: reject a name held at another slot, clear slot i, grow if needed, then
     * link the node by name and by slot.
     */
    public void addEntry(int i, String string,
        NamedNode node) {
        NamedNode existing = this.findByNameSlot(string, (byte) 88);
        if (existing != null && i != existing.index * 42395217) {
            throw new IllegalArgumentException(string);
        } else {
            this.removeAt(i, (byte) 119);
            if (i >= this.entries.length) {
                int newLength;
                for (newLength = this.entries.length; i >= newLength; newLength += newLength) {
                    ;
                }

                this.table = new CacheTable(newLength);

                int index;
                NamedNode entry;
                for (index = 0; index < this.entries.length; ++index) {
                    entry = this.entries[index];
                    if (null != entry) {
                        this.table.putNode(entry, -1335069911031386367L * entry.key);
                    }
                }

                NamedNode[] grown = new NamedNode[newLength];

                for (index = 0; index < this.entries.length; ++index) {
                    grown[index] = this.entries[index];
                }

                this.entries = grown;
            }

            node.index = i * 1457791665;
            node.text = string;
            this.table.putNode(node, this.hasher.hashC(string, (short) -14406));
            this.entries[i] = node;
        }
    }

    /**
     * Same as removeAt: the node is unlinked and its stored slot set to null; an empty or
     * out-of-range slot does nothing.
     */
    void removeSlot(int slotIndex) {
        NamedNode node = this.getAt(slotIndex, 992740386);
        if (node != null) {
            node.unlink((byte) 77);
            this.entries[node.index * 42395217] = null;
        }
    }

    /**
     * The table and the slot array start with the same size, for example 100 gives 128, and 0 or
     * less gives 1.
     */
    public NamedItemTable(int initialCapacity, HashProvider hasher) {
        // Round the capacity up to a power of two
        int capacity;
        for (capacity = 1; capacity < initialCapacity; capacity += capacity) {
            ;
        }

        this.table = new CacheTable(capacity);
        this.entries = new NamedNode[capacity];
        this.hasher = hasher;
    }

    /**
     * Same as removeAt: the node is unlinked and its stored slot set to null.
     */
    void clearSlot(int slotIndex) {
        NamedNode node = this.getAt(slotIndex, -1165594028);
        if (node != null) {
            node.unlink((byte) -4);
            this.entries[node.index * 42395217] = null;
        }
    }

    /**
     * Same steps as add and addEntry, with the same IllegalArgumentException for a name held at
     * another slot.
     */
    public void addItem(int i, String string,
        NamedNode node) {
        NamedNode existingEntry = this.findByNameSlot(string, (byte) 86);
        if (existingEntry != null && i != existingEntry.index * 42395217) {
            throw new IllegalArgumentException(string);
        } else {
            this.removeAt(i, (byte) 104);
            if (i >= this.entries.length) {
                int newLength;
                for (newLength = this.entries.length;
                     i >= newLength; newLength += newLength) {
                    ;
                }

                this.table = new CacheTable(newLength);

                int index;
                NamedNode entry;
                for (index = 0; index < this.entries.length; ++index) {
                    entry = this.entries[index];
                    if (null != entry) {
                        this.table.putNode(entry, -1335069911031386367L * entry.key);
                    }
                }

                NamedNode[] grown = new NamedNode[newLength];

                for (index = 0; index < this.entries.length; ++index) {
                    grown[index] = this.entries[index];
                }

                this.entries = grown;
            }

            node.index = i * 1457791665;
            node.text = string;
            this.table.putNode(node, this.hasher.hashC(string, (short) 7875));
            this.entries[i] = node;
        }
    }

    /**
     * A new array is built on each call, so a caller changing it does not affect other callers.
     */
    public static Kind2[] getDefaultModes(int i) {
        return new Kind2[]{Kind2.first, Kind2.second, Kind2.third};
    }

    // Builds an HSV-to-RGB lookup table with a slightly randomized gamma
    static void initColorTable(int i) {
        // The table is built only once; later calls see it non-null and return.
        if (null == ColorPalette.hsvTable) {
            ColorPalette.hsvTable = new int[65536];
            double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
            int index = 0;

            // 512 rows times 128 brightness steps fill all 65536 entries, at index hueIndex * 128
            // + brightnessIndex. The upper 6 bits of hueIndex pick one of 64 hues, centred by the
            // half-step 0.0078125, and the low 3 bits pick saturation; for example 9 gives hue
            // 8.4375 degrees and saturation 0.1875.
            for (int hueIndex = 0; hueIndex < 512; ++hueIndex) {
                float hue = ((hueIndex >> 3) / 64.0F + 0.0078125F) * 360.0F;
                float saturation = 0.0625F + (hueIndex & 7) / 8.0F;

                for (int brightnessIndex = 0; brightnessIndex < 128; ++brightnessIndex) {
                    float brightness = brightnessIndex / 128.0F;
                    float r = 0.0F;
                    float g = 0.0F;
                    float b = 0.0F;
                    // Standard HSV sector conversion: hue / 60 picks a sector from 0 to 5, and
                    // fraction is the position inside it.
                    float hueSegment = hue / 60.0F;
                    int segmentStart = (int) hueSegment;
                    int segment = segmentStart % 6;
                    float fraction = hueSegment - segmentStart;

                    float low = (1.0F - saturation) * brightness;
                    float falling = brightness * (1.0F - saturation * fraction);
                    float rising = brightness * (1.0F - (1.0F - fraction) * saturation);

                    if (segment == 0) {
                        r = brightness;
                        g = rising;
                        b = low;
                    } else if (1 == segment) {
                        r = falling;
                        g = brightness;
                        b = low;
                    } else if (segment == 2) {
                        r = low;
                        g = brightness;
                        b = rising;
                    } else if (segment == 3) {
                        r = low;
                        g = falling;
                        b = brightness;
                    } else if (segment == 4) {
                        r = rising;
                        g = low;
                        b = brightness;
                    } else if (5 == segment) {
                        r = brightness;
                        g = low;
                        b = falling;
                    }

                    // Gamma is 0.7 plus or minus 0.015, so each build gives slightly different
                    // curves.
                    float gammaR = (float) Math.pow(r, gamma);
                    float gammaG = (float) Math.pow(g, gamma);
                    float gammaB = (float) Math.pow(b, gamma);

                    // Packed as opaque ARGB, with each channel scaled by 256.
                    int color = -16777216 + ((int) (256.0F * gammaR) << 16) + ((int) (256.0F * gammaG) << 8) + (int) (256.0F * gammaB);
                    ColorPalette.hsvTable[index++] = color;
                }
            }
        }
    }

    static final void pushClientInt(ScriptState state, int i) {
        // The pointer is moved first, and client.weight is then written into the slot just below
        // the new position.
        int slot = (state.intStackPointer -= 907097457) * 699208815 - 1;
        state.intStack[slot] = -1227337321 * client.weight;
    }

    /**
     * Reads two ints at the adjusted pointer, first the index and then the value, and stores value
     * at record.values[index].
     */
    static final void setValueAt(ScriptState state, int i) {
        state.intStackPointer -= -1814194914;
        int index = state.intStack[state.intStackPointer * 699208815];
        int value = state.intStack[state.intStackPointer * 699208815 + 1];
        state.record.values[index] = value;
    }

    static final void pushLocalPlayerIndex(ScriptState state, byte i) {
        // As in pushClientInt, the pointer is moved first, and the local player's pathLength is
        // written below it.
        int slot = (state.intStackPointer -= 907097457) * 699208815 - 1;
        state.intStack[slot] = ComponentLoader.localPlayer.pathLength * -1338638973;
    }

    /**
     * Resumable across calls: loadIndex persists and is raised to at least the base index. Null
     * entries, or entries whose defaultLevel is already set, are skipped. One name lookup is in
     * flight at a time in nameLookup; while its hash is -1 the method returns and retries the same
     * entry next call. Once resolved, the hash is stored, the index moves on and the lookup is
     * cleared.
     */
    public static void processPendingEntries(int i) {
        if (SortedEntryList.ready) {
            if (SortedEntryList.loadIndex * 622816125 < -177554265 * CameraState.baseIndex) {
                SortedEntryList.loadIndex = CameraState.baseIndex * -773678605;
            }

            while (622816125 * SortedEntryList.loadIndex < 653803707 * CameraState.maxIndex) {
                FlaggedEntryOverride action = CameraState.getEntryA(
                    622816125 * SortedEntryList.loadIndex);
                if (action == null || -1 != action.defaultLevel * -744001881) {
                    SortedEntryList.loadIndex -= 349919787;
                    continue;
                }

                if (SortedEntryList.nameLookup == null) {
                    SortedEntryList.nameLookup = client.connectionHandler.request(action.displayName, (byte) -97);
                }

                // The definition is not available yet; resume on a later call
                if ((129970989 * SortedEntryList.nameLookup.hash) == -1) {
                    return;
                }

                action.defaultLevel =
                    (129970989 * SortedEntryList.nameLookup.hash) * 1245403415;
                SortedEntryList.loadIndex -= 349919787;
                SortedEntryList.nameLookup = null;
            }

        }
    }

    public static final void updateViewMode(int i) {
        // 0 clears the tile settings and allocates size 0; 1 fills the region tiles, allocates 512
        // and counts visible tiles when a renderer exists. Any other value fills the tiles with a
        // byte taken from drawCycle and allocates 2.
        int viewMode = ClientState.settings.wardrobe.getRawValueC(-817851459);
        if (0 == viewMode) {
            client.worldMap.setTileSettingsAt((byte[][][]) null, -2024107567);
            ClientUtils.allocateClientArrays(0, (byte) 80);
        } else if (1 == viewMode) {
            ActorAnimationSet.fillRegionTiles((byte) 0, 1613582628);
            ClientUtils.allocateClientArrays(512, (byte) 76);
            if (client.worldMap.getRenderer((byte) -1) != null) {
                DiskCacheIndex.countVisibleTiles(-1956858295);
            }
        } else {
            ActorAnimationSet.fillRegionTiles((byte) (
                client.drawCycle * -703818175 - 4 & 0xFF), 122303068);
            ClientUtils.allocateClientArrays(2, (byte) 50);
        }

        client.mapRegionX = 623757483 * client.frameCounter;
    }

    /**
     * True only in game state 11 when both the active-state check and the cache-loaded check fail.
     */
    static boolean isRestrictedState(int i) {
        if (11 != client.gameState * -990390625) {
            return false;
        } else {
            return !FrameSet.isGameStateActive((byte) -47)
                   && !CacheState.isCacheLoaded(-1945878389);
        }
    }

    static final void handleCommandOp(ScriptState state, byte i) {
        // The int at the adjusted stack pointer is passed with the emotes setting; the cache file
        // is then written and the dirty flag cleared.
        ClientState.settings.readPacketData(
            ClientState.settings.emotes,
            state.intStack[
                (state.intStackPointer -= -907097457) * 699208815],
            (byte) 14
        );
        IntHashTable.writeCacheFile((byte) 2);
        client.settingsDirty = false;
    }
}
