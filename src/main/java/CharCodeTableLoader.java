/**
 * Loads CharCodeTable objects by chain id through one 64-slot cache shared by every loadEntry
 * variant, reading misses from one of two archives.
 */
public class CharCodeTableLoader {

    /**
     * Passed as the first argument of every readFileSimple and getFileCountInGroup call here.
     */
    static final int ARCHIVE_PRIMARY_ID = 0;
    /**
     * Ids from 32768 up lose their higher bits in the mask, so 32773 and 65541 both read file 5 of
     * the secondary archive yet stay separate cache keys.
     */
    static final int ARCHIVE_SECONDARY_FLAG = 32768;

    /**
     * Shared by every load variant, so whichever variant loads an id first decides the table the
     * others get back for that id.
     */
    LinkedCache cache = new LinkedCache(64);
    ArchiveCache secondaryArchive;
    ArchiveCache primaryArchive;

    // Ids at or above ARCHIVE_SECONDARY_FLAG are read from the secondary archive using the low 15 bits.
    public CharCodeTable loadEntry(int chainId) {
        // A hit returns at once, without reading the archive or calling readEntries again.
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        // When the archive has no data, the table is left as constructed. It is still cached
        // below, so later calls get the empty table without retrying the read.
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) 39);
        }
        // setHighBits runs after readEntries, so it applies to parsed and empty tables alike, but
        // only for secondary ids.
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Same steps as loadEntry, except for the byte handed to readEntries.
     */
    public CharCodeTable loadEntryWithFlag(int chainId, int readFlag) {
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) 221);
        }
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Same steps as loadEntry, with its own readEntries byte.
     */
    public CharCodeTable loadEntryAlt(int chainId) {
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) 112);
        }
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Same steps as loadEntry, with its own readEntries byte.
     */
    public CharCodeTable loadEntryBeta(int chainId) {
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) 154);
        }
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Same steps as loadEntry, with its own readEntries byte.
     */
    public CharCodeTable loadEntryGamma(int chainId) {
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) 56);
        }
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Same steps as loadEntry, with its own readEntries byte.
     */
    public CharCodeTable loadEntryDelta(int chainId) {
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) 19);
        }
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Stores both archives and asks each non-null one for its group 0 file count, discarding the
     * result; a null archive is skipped here.
     */
    public CharCodeTableLoader(Language language, ArchiveCache primaryArchive, ArchiveCache secondaryArchive) {
        this.primaryArchive = primaryArchive;
        this.secondaryArchive = secondaryArchive;
        if (this.primaryArchive != null) {
            this.primaryArchive.getFileCountInGroup(ARCHIVE_PRIMARY_ID, -1952469783);
        }
        if (this.secondaryArchive != null) {
            this.secondaryArchive.getFileCountInGroup(ARCHIVE_PRIMARY_ID, 702193009);
        }
    }

    /**
     * Same steps as loadEntry, with its own readEntries byte.
     */
    public CharCodeTable loadEntryEpsilon(int chainId) {
        CharCodeTable cached = (CharCodeTable) cache.get(chainId);
        if (null != cached) {
            return cached;
        }
        byte[] chainData;
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            chainData = secondaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId & 0x7fff, (byte) 1);
        } else {
            chainData = primaryArchive.readFileSimple(ARCHIVE_PRIMARY_ID, chainId, (byte) 1);
        }
        CharCodeTable loaded = new CharCodeTable();
        if (chainData != null) {
            PacketBuffer buf = new PacketBuffer(chainData);
            loaded.readEntries(buf, (byte) -76);
        }
        if (chainId >= ARCHIVE_SECONDARY_FLAG) {
            loaded.setHighBits(-1864555821);
        }
        cache.put(loaded, chainId);
        return loaded;
    }

    /**
     * Script op: reads from altCursor while the state is paused, else from cursor, and passes its
     * current object and frame set to popStringAndSetResult.
     */
    static final void applyLocation(ScriptState state, int flags) {
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        MarkupTextRenderer.popStringAndSetResult(frame.currentObject, frame.frameSet, state, 1794822421);
    }

    /**
     * Script op: the popped value reaches settings.titles through readPacketData before the cache
     * file is written.
     */
    static final void resetInterface(ScriptState state, int dummy) {
        // Pops one int from the script stack and stores it as a setting value.
        ClientState.settings.readPacketData(ClientState.settings.titles, state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 14);
        // The pending flag is cleared only after this call returns; if it throws, settingsDirty
        // stays set.
        IntHashTable.writeCacheFile((byte) 89);
        client.settingsDirty = false;
    }

    static final void testStringEquals(ScriptState state, int dummy) {
        // Both the id and the string are popped before any check, so the stacks lose them even
        // when the op throws.
        int actorId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        String expected = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // An id of -1 throws before any lookup.
        if (actorId == -1) {
            throw new RuntimeException();
        }
        ScriptRunner runner = LoadingScreen.objectDefinitionLoader.getEnumDefinition(actorId, -570185595);
        // Only enums whose value type is 's' can be compared with a string.
        if (runner.valueType != 's') {
            throw new RuntimeException();
        }
        // Pushes 1 when the enum matches the string, else 0.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = runner.matches(expected, 261987596) ? 1 : 0;
    }

    /**
     * Reads one NPC update: it clears the queue and entity counts, advances the cycle and reads
     * NPC sync and player updates. It then drops the NPCs the update did not touch and checks that
     * the result is consistent, throwing RuntimeException on any mismatch.
     */
    static final void resetClientState(boolean hasUpdate, int dummy) {
        client.queuedCount = 0;
        client.entityCount = 0;
        client.currentCycle -= 1508535013;
        ParticleDefinition.updateNpcSync((short) 414);
        BitMask.readPlayerUpdates(hasUpdate, 1104188607);
        UpdateFlag.readPlayerUpdates(-446802505);
        // Set once any NPC is dropped, so the node array is rebuilt only when needed.
        boolean validationFailed = false;
        int idx = 0;
        while (idx < 1287214509 * client.queuedCount) {
            // Each id queued while the updates were read is looked up in npcList.
            int actorId = client.queuedIds[idx];
            ObjectNode entry = (ObjectNode) client.npcList.takeByKey(actorId);
            PlayerNpc actor = (PlayerNpc) entry.value;
            // Actors not touched during this update cycle are removed.
            if (client.currentCycle * -637289197 != 176845357 * actor.updateCycle) {
                // When a menu is open and SceneObjectInfo holds this id, the session is reset.
                if (client.menuOpen && SceneObjectInfo.containsEntry(actorId, -119726126)) {
                    SessionUtil.resetSession(260232473);
                }
                if (actor.definition.hasCollision((short) 237)) {
                    AmbientSound.removeForNpc(actor);
                }
                // Clears the definition, then unlinks the node from npcList.
                actor.setDefinitionSilent(null, (byte) 89);
                entry.unlink((byte) 51);
                validationFailed = true;
            }
            idx++;
        }
        if (validationFailed) {
            int oldCount = 1729232761 * client.npcCount;
            client.npcCount = client.npcList.countNodes((byte) 3) * -2035991863;
            // Refills npcNodes from the list in list order and nulls the slots the old count used
            // beyond the new one. With 5 before and 2 dropped, slots 0 to 2 are refilled and slots
            // 3 and 4 are set to null.
            int i = 0;
            for (ObjectNode e : (Iterable<ObjectNode>) client.npcList) {
                client.npcNodes[i++] = e;
            }
            int j = client.npcCount * 1729232761;
            while (j < oldCount) {
                client.npcNodes[j] = null;
                j++;
            }
            // After the NPC set changes, route mode refreshes its path and the BORDERLESS renderer
            // advances its animation.
            if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode) {
                ((PathRenderer) SceneLoader.renderer.getControllerAlt(765278332)).refreshRoute(-1713572777);
            }
            ScreenMode2 screenMode = SceneLoader.renderer.getRendererType((short) -2266);
            if (ScreenMode2.BORDERLESS == screenMode) {
                ((AnimationCameraFocus) SceneLoader.renderer.getRenderer(-1757127885)).advanceAnimation(-484880161);
            }
        }
        // The input buffer must end exactly at pendingOffset; the message gives both positions.
        if (-1122588973 * client.gameConnection.inBuffer.position != 686997343 * client.gameConnection.pendingOffset) {
            throw new RuntimeException(-1122588973 * client.gameConnection.inBuffer.position + " " + 686997343 * client.gameConnection.pendingOffset);
        }
        // Every index the update lists must still be in npcList, and the two counts must agree.
        int k = 0;
        while (k < -640536251 * client.npcIndexCount) {
            if (client.npcList.takeByKey(client.npcIndices[k]) == null) {
                throw new RuntimeException(k + " " + -640536251 * client.npcIndexCount);
            }
            k++;
        }
        if (1729232761 * client.npcCount - -640536251 * client.npcIndexCount != 0) {
            throw new RuntimeException("" + (1729232761 * client.npcCount - -640536251 * client.npcIndexCount));
        }
        // Every remaining NPC must carry this cycle's update stamp; the message gives the first
        // stale one's server index.
        int m = 0;
        while (m < 1729232761 * client.npcCount) {
            if (((ActorBase) client.npcNodes[m].value).updateCycle * 176845357 != -637289197 * client.currentCycle) {
                throw new RuntimeException("" + 1695059859 * ((ActorBase) client.npcNodes[m].value).serverIndex);
            }
            m++;
        }
    }

    // Blends two RGB colours, weighting the second one by alpha (0-255).
    public static int blendColors(int color1, int color2, int alpha, int dummy) {
        // Red and blue (mask 0xFF00FF) are weighted in one multiply because each 8-bit product
        // stays in its own 16-bit lane, and green is weighted separately. The masks keep each
        // product's high byte and >>> 8 divides by 256, unsigned because the red lane can reach
        // the sign bit.
        int inv = 255 - alpha;
        // Example: color1 0xFF0000, color2 0x0000FF and alpha 128 give red 255 * 127 >> 8 = 126
        // and blue 255 * 128 >> 8 = 127, so 0x7E007F. With alpha 255, a full channel comes out as
        // 254, not 255.
        return ((inv * (color1 & 16711935) & -16711936 | inv * (color1 & 65280) & 16711680) >>> 8) + ((alpha * (color2 & 16711935) & -16711936 | alpha * (color2 & 65280) & 16711680) >>> 8);
    }

    static void pushParamValue(ScriptState state, int dummy) {
        // Takes the domain and the param id from the top two int slots.
        state.intStackPointer -= -1814194914;
        int domain = state.intStack[699208815 * state.intStackPointer];
        int paramId = state.intStack[1 + 699208815 * state.intStackPointer];
        ParamEntry descriptor = ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351);
        // String params push onto the object stack and int params onto the int stack. In both
        // cases, domain -1 pushes the param's default; any other domain pushes the resolved
        // domain's value, with the default passed in.
        if (descriptor.isString((byte) 44)) {
            String defaultVal = descriptor.defaultString;
            if (-1 == domain) {
                state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = defaultVal;
            } else {
                state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ParamDomains.resolver.getDomain(domain, (byte) 75).getString(paramId, defaultVal, 2136057082);
            }
        } else {
            int intVal = descriptor.defaultValue * 365918219;
            if (domain == -1) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = intVal;
            } else {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ParamDomains.resolver.getDomain(domain, (byte) 118).getInt(paramId, intVal, 1262986216);
            }
        }
    }
}
