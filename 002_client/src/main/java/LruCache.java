/*
 * Keeps a bounded cache that evicts its least recently used entry, and holds static client helpers
 * run from scripts and at start-up. Each cached entry sits in a CacheTable for lookup by key and
 * in the recency NodeList; putEntry appends to its tail, getEntry re-inserts a hit at the tail,
 * and eviction takes from the head. A free-slot count decides whether an insert must evict first.
 * The helpers pop arguments from a ScriptState int stack, turn a quaternion into an angle, load
 * sprite sets, build a ClientConnection from a file and select a network stream type.
 */
import java.io.IOException;

public final class LruCache {

    /**
     * Free slots left; once it reaches zero each insert evicts the head of recency first.
     */
    int pendingRemovals;
    int capacity;
    /**
     * If eviction takes this entry a second one is evicted, so the sentinel never frees the slot
     * for a new entry.
     */
    CacheEntry sentinel;
    CacheTable cacheTable;
    NodeList recency;
    static int counter;

    /**
     * Empties both structures, replaces the sentinel and restores the full free-slot count;
     * clearAll and resetCache do the same.
     */
    public void clearCache(byte flag) {
        this.recency.clear((byte) 1);
        this.cacheTable.emptyCache(1224014074);
        this.sentinel = new CacheEntry();
        this.pendingRemovals = -860541237 * this.capacity;
    }

    /**
     * A miss returns null and leaves the recency order alone.
     */
    public CacheEntry getEntry(long key) {
        CacheEntry entry = (CacheEntry) this.cacheTable.takeByKey(key);
        if (entry != null) {
            this.recency.insertLast(entry, -1175735241);
        }

        return entry;
    }

    public void clearAll() {
        this.recency.clear((byte) 1);
        this.cacheTable.emptyCache(-2096984082);
        this.sentinel = new CacheEntry();
        this.pendingRemovals = -860541237 * this.capacity;
    }

    public void putEntry(CacheEntry entry, long key) {
        // No free slot: reset and unlink the least recent entry before the new one goes in;
        // otherwise just use up a slot.
        if (0 == -905483085 * this.pendingRemovals) {
            CacheEntry evicted = this.recency.takeFirst(1666566038);
            evicted.reset((byte) -46);
            evicted.unlink(-347034412);
            if (this.sentinel == evicted) {
                evicted = this.recency.takeFirst(1223982716);
                evicted.reset((byte) 64);
                evicted.unlink(-2142583976);
            }
        } else {
            this.pendingRemovals -= 595927675;
        }

        this.cacheTable.putNode(entry, key);
        this.recency.insertLast(entry, 1551939865);
    }

    /**
     * Same insert and eviction as putEntry.
     */
    public void putEntryCopy(CacheEntry entry, long key) {
        if (0 == -905483085 * this.pendingRemovals) {
            CacheEntry evicted = this.recency.takeFirst(1720791396);
            evicted.reset((byte) -66);
            evicted.unlink(1312527112);
            if (this.sentinel == evicted) {
                evicted = this.recency.takeFirst(2103387376);
                evicted.reset((byte) -48);
                evicted.unlink(-83874518);
            }
        } else {
            this.pendingRemovals -= 595927675;
        }

        this.cacheTable.putNode(entry, key);
        this.recency.insertLast(entry, 198092023);
    }

    public LruCache(int size) {
        this.sentinel = new CacheEntry();
        this.recency = new NodeList();
        this.capacity = -607701743 * size;
        this.pendingRemovals = 595927675 * size;

        // table size: smallest power of two whose double reaches the given size
        int tableSize;
        // Size 10 steps 1, 2, 4, 8 and stops because 8 + 8 = 16 is not below 10; sizes 0 to 2 give
        // 1.
        for (tableSize = 1; tableSize + tableSize < size; tableSize += tableSize) {
        }

        this.cacheTable = new CacheTable(tableSize);
    }

    public void resetCache() {
        this.recency.clear((byte) 1);
        this.cacheTable.emptyCache(614826031);
        this.sentinel = new CacheEntry();
        this.pendingRemovals = -860541237 * this.capacity;
    }

    /**
     * Pops one packed int; its upper 16 bits pick the frame set, so 0x00050003 selects
     * frameSets[5], while the whole value finds the widget.
     */
    static final void openInterfaceFromStack(ScriptState state, int flag) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        WidgetHandler.handleWidget(WidgetLookup.getWidgetByPacked(packed, -217396322), ObjectSpriteHolder.frameSets[packed >> 16], state, -120171983);
    }

    static final void logoutToLobby(ScriptState state, int flag) {
        // Pops one int and passes 1 to sendCommand only when it equals 1, any other value as 0;
        // waitingForLogin is cleared last.
        ClientState.settings.sendCommand(ClientState.settings.commandBuffer, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 1 : 0, (byte) 14);
        IntHashTable.writeCacheFile((byte) 93);
        SpotAnimation.refreshSettings((byte) -47);
        CameraResetter.flushSyncBuffer(1257847267);
        client.waitingForLogin = false;
    }

    /**
     * Takes nothing from the stack; resets interface state, calls flushSyncBuffer, writes the
     * cache file, then clears waitingForLogin.
     */
    static final void returnToTitle(ScriptState state, int flag) {
        PlayerEntry.resetInterfaceState(true, (short) -12088);
        CameraResetter.flushSyncBuffer(1257847267);
        client.interfaceState.reset(821075645);
        IntHashTable.writeCacheFile((byte) 47);
        client.waitingForLogin = false;
    }

    public static int computeAngle(Quaternion rotation, byte flag) {
        Vector3 direction = Vector3.create(0.0F, 0.0F, 1.0F);
        direction.rotateBy(rotation);
        // The unit z vector after rotation gives an elevation in [-pi/2, pi/2]; a negative one is
        // lifted by a full turn so the angle is non-negative.
        double angle = 1.5707963267948966 - Math.acos(direction.z);
        direction.recycle();
        if (angle < 0.0D) {
            angle = angle + 3.141592653589793D + 3.141592653589793D;
        }

        // 16384 units per turn: z = 1 gives pi/2 and 4096, z = -1 gives 3pi/2 and 12288, z = 0
        // gives 0.
        return (int) (angle / 6.283185307179586D * 16384.0D) & 16383;
    }

    /**
     * Restarts the animation at the current frame from index 0; getStatEntry runs only for a
     * non-looping frame set when the keySeed check matches.
     */
    static final void resetCameraState(ObjectDef definition, FrameSet frameSet, ScriptState state, int flag) {
        definition.modelType = -1502381467;
        definition.startCycle = client.frameCounter * -1055638867;
        definition.frameIndex = 0;
        if (-851493573 * definition.keySeed == -1 && !frameSet.looping) {
            StringPair.getStatEntry(766496395 * definition.id, -1367711581);
        }

    }

    /**
     * Fills seven sprite arrays, each sized from its loaded bases, and two single sprites; flag,
     * orb and spark sprites get random colour shifts, so they may differ on each load.
     */
    public static void loadSpriteModels(RenderContext2 renderer, ArchiveCache archive, int flag) {
        SpriteBase[] bases = ResourceFactory.loadSpriteBases(archive, 1971653229 * MinimapHints.headIconsId, 0);
        HeadIconHolder.headIconSprites = new SpriteRenderer[bases.length];

        int i;
        for (i = 0; i < bases.length; ++i) {
            HeadIconHolder.headIconSprites[i] = renderer.createSprite(bases[i], true);
        }

        bases = ResourceFactory.loadSpriteBases(archive, 591663801 * MinimapHints.mapMarkersId, 0);
        MapMarkerHolder.mapMarkerSprites = new SpriteRenderer[bases.length];

        for (i = 0; i < bases.length; ++i) {
            MapMarkerHolder.mapMarkerSprites[i] = renderer.createSprite(bases[i], true);
        }

        SpriteBase[] flagBases = ResourceFactory.loadSpriteBases(archive, MinimapHints.mapFlagId * 1819935483, 0);
        MapFlagModels.mapFlagSprites = new SpriteRenderer[flagBases.length];
        int mapFlagRange = 25;

        for (i = 0; i < flagBases.length; ++i) {
            // Each channel shift is drawn separately from -25 to 24, since the truncated random
            // value lies in 0 to 49.
            flagBases[i].adjustColor(-mapFlagRange + (int) (Math.random() * (double) mapFlagRange * 2.0), -mapFlagRange + (int) (Math.random() * (double) mapFlagRange * 2.0), -mapFlagRange + (int) (Math.random() * (double) mapFlagRange * 2.0));
            MapFlagModels.mapFlagSprites[i] = renderer.createSprite(flagBases[i], true);
        }

        bases = ResourceFactory.loadSpriteBases(archive, -988604819 * MinimapHints.crossId, 0);
        ScriptOps3.crossSprites = new SpriteRenderer[bases.length];

        for (i = 0; i < bases.length; ++i) {
            ScriptOps3.crossSprites[i] = renderer.createSprite(bases[i], true);
        }

        SpriteBase[] orbBases = ResourceFactory.loadSpriteBases(archive, 1535550373 * ObjectSpriteHolder.orbSpriteId, 0);
        ClientStateHolderC.orbSprites = new SpriteRenderer[orbBases.length];
        // Range 12 gives shifts from -12 to 11 per channel, as for the spark sprites.
        int orbRange = 12;

        for (i = 0; i < orbBases.length; ++i) {
            orbBases[i].adjustColor(-orbRange + (int) (Math.random() * (double) orbRange * 2.0), -orbRange + (int) (Math.random() * (double) orbRange * 2.0), -orbRange + (int) (Math.random() * (double) orbRange * 2.0));
            ClientStateHolderC.orbSprites[i] = renderer.createSprite(orbBases[i], true);
        }

        SpriteBase[] sparkBases = ResourceFactory.loadSpriteBases(archive, -865261329 * ScriptOpcodes2.sharedInt, 0);
        ColorPalette.sparkSprites = new SpriteRenderer[sparkBases.length];
        int sparkRange = 12;

        for (i = 0; i < sparkBases.length; ++i) {
            sparkBases[i].adjustColor(-sparkRange + (int) (Math.random() * (double) sparkRange * 2.0), -sparkRange + (int) (Math.random() * (double) sparkRange * 2.0), -sparkRange + (int) (Math.random() * (double) sparkRange * 2.0));
            ColorPalette.sparkSprites[i] = renderer.createSprite(sparkBases[i], true);
        }

        RequirementCondition.compassSprite = renderer.loadSprite(ResourceFactory.loadSpriteBase(archive, ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        ConfigHolder.clockSprite = renderer.loadSprite(ResourceFactory.loadSpriteBase(archive, BitReader.clockSpriteId * -1565143333, 0), true);
        SpriteBase[] extraBases = ResourceFactory.loadSpriteBases(archive, 101940279 * ChunkInfo.chunkCount, 0);
        MinimapHints.extraSprites = new SpriteRenderer[extraBases.length];

        for (i = 0; i < extraBases.length; ++i) {
            MinimapHints.extraSprites[i] = renderer.createSprite(extraBases[i], true);
        }

    }

    static ClientConnection loadArchive(int flag) {
        ActionQueue file = null;
        // Default result, kept when opening or reading the file fails; such exceptions are
        // swallowed.
        ClientConnection connection = new ClientConnection(client.serverConfig, 0);

        try {
            file = FileOpener.openFile("", client.serverConfig.name, false, -731235374);
            byte[] data = new byte[(int) file.length(2080795966)];

            // read can return fewer bytes than asked, so loop until the buffer is full; -1 first
            // means a short file and becomes an IOException.
            for (int offset = 0; offset < data.length; ) {
                int read = file.read(data, offset, data.length - offset, -1690839390);
                if (read == -1) {
                    throw new IOException();
                }

                offset += read;
            }

            connection = new ClientConnection(new ByteBuffer(data), client.serverConfig, 0);
        } catch (Exception e) {
        }

        // Closing has its own try so a close failure cannot discard a connection already built.
        try {
            if (null != file) {
                file.close(-1345658008);
            }
        } catch (Exception e) {
        }

        return connection;
    }

    public static void setNetworkStream(DataPacker packer, int flag) {
        // Only BUFFERED and DIRECT are accepted; any other mode throws RuntimeException and leaves
        // networkStream unchanged.
        if (packer.mode == ScriptOpHandlers.BUFFERED) {
            RendererManager.networkStream = new BufferedNetworkStream(packer);
        } else {
            if (ScriptOpHandlers.DIRECT != packer.mode) {
                throw new RuntimeException();
            }

            RendererManager.networkStream = new DirectNetworkStream(packer);
        }

    }
}
