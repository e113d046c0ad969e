/*
 * Keeps a fixed-size cache of QueueNode entries, pairing a keyed CacheTable for lookup with a
 * NodeList that orders entries by use; the list head is the next eviction candidate. putEntry
 * spends one free slot per insert until none remain, then evicts the head. getCached moves a hit
 * to the tail. The three reset methods empty both structures and restore every slot. The class
 * also holds static script handlers, a quaternion heading helper, map icon sprite loading,
 * preference file loading and sound backend selection.
 */
import java.io.IOException;

public final class BoundedCache {

    /**
     * Number of free slots before inserts start evicting. Every reset method restores it from
     * capacity.
     */
    int remainingCapacity;
    int capacity;
    /**
     * Marker node that eviction passes over: if the list head is this node, the next head is taken
     * instead. Each reset replaces it with a fresh node.
     */
    QueueNode sentinel = new QueueNode();
    CacheTable nodeTable;
    NodeList circularList = new NodeList();

    public void resetCache(byte i) {
        // resetCache, clearCache and flushCache do the same full reset: both structures are
        // emptied, a new sentinel is made and all slots are free again.
        circularList.clear((byte) 1);
        nodeTable.emptyCache(1224014074);
        sentinel = new QueueNode();
        remainingCapacity = -860541237 * capacity;
    }

    public QueueNode getCached(long key) {
        // A hit is appended to the tail of circularList so it becomes the last eviction candidate.
        // A miss returns null and leaves the order unchanged.
        QueueNode node = (QueueNode) nodeTable.takeByKey(key);
        if (node != null) {
            circularList.insertLast(node, -1175735241);
        }
        return node;
    }

    public void clearCache() {
        circularList.clear((byte) 1);
        nodeTable.emptyCache(-2096984082);
        sentinel = new QueueNode();
        remainingCapacity = -860541237 * capacity;
    }

    public void putEntry(QueueNode entry, long key) {
        QueueNode evict = null;
        // With no free slots, the oldest node is detached through both unlink overloads before the
        // new entry goes in, so the entry count stays at capacity. Otherwise one slot is consumed.
        if (remainingCapacity * -905483085 == 0) {
            evict = circularList.takeFirst(1666566038);
            evict.unlink((byte) -46);
            evict.unlink(-347034412);
            if (sentinel == evict) {
                evict = circularList.takeFirst(1223982716);
                evict.unlink((byte) 64);
                evict.unlink(-2142583976);
            }
        } else {
            remainingCapacity -= 595927675;
        }
        // The new entry is keyed in the table and appended to the list tail, which makes it the
        // newest in eviction order.
        nodeTable.putNode(entry, key);
        circularList.insertLast(entry, 1551939865);
    }

    public void putEntryAlt(QueueNode entry, long key) {
        QueueNode evict = null;
        if (remainingCapacity * -905483085 == 0) {
            evict = circularList.takeFirst(1720791396);
            evict.unlink((byte) -66);
            evict.unlink(1312527112);
            if (sentinel == evict) {
                evict = circularList.takeFirst(2103387376);
                evict.unlink((byte) -48);
                evict.unlink(-83874518);
            }
        } else {
            remainingCapacity -= 595927675;
        }
        nodeTable.putNode(entry, key);
        circularList.insertLast(entry, 198092023);
    }

    static int totalInstances;

    public BoundedCache(int i) {
        // capacity and remainingCapacity both start from the requested size i.
        capacity = -607701743 * i;
        remainingCapacity = i * 595927675;
        int size;
        // Table size: largest power of two whose double is not below i
        for (size = 1; size + size < i; size += size) {
            ;
        }
        // For i = 100 the loop steps through 1, 2, 4, 8, 16, 32 and 64, then stops because 128 is
        // not below 100, giving 64 buckets. An i of 0, 1 or 2 gives 1, and i = 3 gives 2.
        nodeTable = new CacheTable(size);
    }

    public void flushCache() {
        circularList.clear((byte) 1);
        nodeTable.emptyCache(614826031);
        sentinel = new QueueNode();
        remainingCapacity = -860541237 * capacity;
    }

    static final void openInterface(ScriptState state, int i) {
        // Pops a widget id. Its upper 16 bits (id >> 16) select the script context, and the full
        // id selects the widget definition.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(id, -217396322);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
        WidgetScriptOps.applyWidgetOp(definition, context, state, -120171983);
    }

    static final void processLoginReply(ScriptState state, int i) {
        // Pops one int and passes 1 to decodePacket only if that int equals 1; any other value
        // passes 0. The cache file write, settings refresh and sync flush all follow the change,
        // and settingsDirty is cleared last.
        ClientState.settings.decodePacket(ClientState.settings.clan,
                state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 1 : 0);
        IntHashTable.writeCacheFile((byte) 93);
        SpotAnimation.refreshSettings((byte) -47);
        CameraResetter.flushSyncBuffer(1257847267);
        client.settingsDirty = false;
    }

    static final void processLogout(ScriptState state, int i) {
        // Resets interface state, flushes the sync buffer, copies world map state and writes the
        // cache file, in that order, before clearing settingsDirty.
        PlayerEntry.resetInterfaceState(true, (short) -12088);
        CameraResetter.flushSyncBuffer(1257847267);
        client.worldMap.copyFromClientC(821075645);
        IntHashTable.writeCacheFile((byte) 47);
        client.settingsDirty = false;
    }

    public static int getHeadingAngle(Quaternion rotation, byte i) {
        // Rotates the unit +z vector by the quaternion. pi/2 - acos(y) equals asin(y), the pitch
        // of the rotated vector, which lies in -pi/2..pi/2.
        Vector3 direction = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 1.0F);
        direction.rotateByQuaternion(rotation);
        double angle = 1.5707963267948966 - Math.acos(direction.y);
        // The vector is recycled only after its y has been read.
        direction.recycle();
        // Moves a negative pitch into 0..2pi. Examples: y = 1 gives pi/2, or 4096 units; y = 0
        // gives 0; y = -1 gives -pi/2, shifted to 3pi/2, or 12288 units.
        if (angle < 0.0) {
            angle = angle + 3.141592653589793 + 3.141592653589793;
        }
        // Angle in 14-bit units (16384 per full turn)
        return (int) (angle / 6.283185307179586 * 16384.0) & 0x3fff;
    }

    static final void resetSequenceState(ObjectDef definition, FrameSet context, ScriptState state,
            int i) {
        // Points the model at client.localPlayerIndex and zeroes sizeScaleA. getStatEntry runs
        // only when the childIndex test holds and context.flag is false.
        definition.modelType = -1502381467;
        definition.modelId = client.localPlayerIndex * -1055638867;
        definition.sizeScaleA = 0;
        if (-851493573 * definition.childIndex == -1 && !context.flag) {
            StringPair.getStatEntry(766496395 * definition.id, -1367711581);
        }
    }

    public static void loadIconSprites(RenderToolkit context, ArchiveCache archive, int i) {
        // Loads each sprite group by archive id and converts every SpriteBase through
        // context.createSprite into a matching SpriteRenderer array in MinimapHints. An empty
        // group gives an empty array.
        SpriteBase[] sprites = SpriteLoader.loadSpriteArray(archive, 1971653229 * MinimapHints.headIconsId, 0);
        MinimapHints.headIconModels = new SpriteRenderer[sprites.length];
        for (int index = 0; index < sprites.length; index++) {
            MinimapHints.headIconModels[index] = context.createSprite(sprites[index], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, 591663801 * MinimapHints.mapMarkersId, 0);
        MinimapHints.mapMarkerModels = new SpriteRenderer[sprites.length];
        for (int index = 0; index < sprites.length; index++) {
            MinimapHints.mapMarkerModels[index] = context.createSprite(sprites[index], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, MinimapHints.mapFlagId * 1819935483, 0);
        MinimapHints.mapFlagModels = new SpriteRenderer[sprites.length];
        int jitter = 25;
        for (int index = 0; index < sprites.length; index++) {
            // Each colour channel gets its own random offset. (int)(random * 2 * jitter) is
            // 0..2*jitter-1, so with jitter 25 the shift is -25..24, and with 12 it is -12..11.
            // The tint is applied before createSprite copies the sprite into a renderer.
            sprites[index].adjustColor(-jitter + (int) (Math.random() * jitter * 2.0),
                    -jitter + (int) (Math.random() * jitter * 2.0), -jitter + (int) (Math.random() * jitter * 2.0));
            MinimapHints.mapFlagModels[index] = context.createSprite(sprites[index], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, -988604819 * MinimapHints.crossId, 0);
        MinimapHints.crossModels = new SpriteRenderer[sprites.length];
        for (int index = 0; index < sprites.length; index++) {
            MinimapHints.crossModels[index] = context.createSprite(sprites[index], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, 1535550373 * MinimapHints.mapDotsId, 0);
        MinimapHints.mapDotModels = new SpriteRenderer[sprites.length];
        jitter = 12;
        for (int index = 0; index < sprites.length; index++) {
            sprites[index].adjustColor(-jitter + (int) (Math.random() * jitter * 2.0),
                    -jitter + (int) (Math.random() * jitter * 2.0), -jitter + (int) (Math.random() * jitter * 2.0));
            MinimapHints.mapDotModels[index] = context.createSprite(sprites[index], true);
        }
        sprites = SpriteLoader.loadSpriteArray(archive, -865261329 * ShapeMask.sharedInt, 0);
        MinimapHints.nameIconModels = new SpriteRenderer[sprites.length];
        jitter = 12;
        for (int index = 0; index < sprites.length; index++) {
            sprites[index].adjustColor(-jitter + (int) (Math.random() * jitter * 2.0),
                    -jitter + (int) (Math.random() * jitter * 2.0), -jitter + (int) (Math.random() * jitter * 2.0));
            MinimapHints.nameIconModels[index] = context.createSprite(sprites[index], true);
        }
        // The compass and other-level icons are single sprites loaded with loadSpriteFirst, not
        // arrays.
        MinimapHints.compassModel = context
                .createSprite(SpriteLoader.loadSpriteFirst(archive, ConnectionEndpoint.lastIndex * 1006259479, 0), true);
        MinimapHints.otherLevelModel = context
                .createSprite(SpriteLoader.loadSpriteFirst(archive, SceneLoader.frameCounter * -1565143333, 0), true);
        sprites = SpriteLoader.loadSpriteArray(archive, 101940279 * MinimapHints.mapEdgeId, 0);
        MinimapHints.mapEdgeModels = new SpriteRenderer[sprites.length];
        for (int index = 0; index < sprites.length; index++) {
            MinimapHints.mapEdgeModels[index] = context.createSprite(sprites[index], true);
        }
    }

    static GameStateStore loadPreferences(int i) {
        AccessFile cacheFile = null;
        // The default store is built first, so any failure below still returns usable preferences.
        GameStateStore preferences = new GameStateStore(client.currentProduct, 0);
        try {
            cacheFile = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, false, -731235374);
            byte[] data = new byte[(int) cacheFile.length(2080795966)];
            int read;
            // read may return fewer bytes than requested, so the offset advances by each result
            // until the buffer is full. A result of -1 means the file ended early and aborts with
            // IOException. An empty file skips the loop and parses an empty buffer.
            for (int offset = 0; offset < data.length; offset += read) {
                read = cacheFile.read(data, offset, data.length - offset, -1690839390);
                if (read == -1) {
                    throw new IOException();
                }
            }
            // If opening, reading or parsing throws, preferences keeps the default and the
            // exception is dropped.
            preferences = new GameStateStore(new PacketBuffer(data), client.currentProduct, 0);
        } catch (Exception exception) {
        }
        // Closing runs in its own try block, so a failure there cannot change the returned store.
        try {
            if (cacheFile != null) {
                cacheFile.close(-1345658008);
            }
        } catch (Exception exception) {
        }
        return preferences;
    }

    public static void initStreamImpl(SoundPreset config, int i) {
        // poolMode is matched by reference against the two known instances. Any other value throws
        // RuntimeException and leaves RendererFacade.renderer unchanged.
        if (config.poolMode == ScriptOpHandlers.firstInstance) {
            RendererFacade.renderer = new ThreadedSoundSystem(config);
        } else if (ScriptOpHandlers.secondInstance == config.poolMode) {
            RendererFacade.renderer = new SecondaryStreamImpl(config);
        } else {
            throw new RuntimeException();
        }
    }
}
