/**
 * Caches decoded ClientUtils2 definitions by id in a 64-entry LRU and loads them from the archive
 * on a miss. The four lookup methods share one path and differ only in the decode argument.
 */
public class DefinitionCache3 {

    BoundedCache cache;
    ArchiveCache archive;

    ClientUtils2 getDefinition(int id) {
        ClientUtils2 definition;
        // The cache lock is released before the archive is read, and the two locks are never held
        // together.
        synchronized (this.cache) {
            definition = (ClientUtils2) this.cache.getCached(id);
        }
        if (definition != null) {
            return definition;
        }

        byte[] data;


        synchronized (this.archive) {
            // The group comes from the animationFormat value, the same group whose file count the
            // constructor requests.
            data = this.archive.readFileSimple(BitMask.animationFormat.value * -2054386671, id, (byte) 1);
        }
        // A definition is created and cached even when the file is absent. A missing id therefore
        // yields an empty ClientUtils2, and later requests are served from the cache.
        definition = new ClientUtils2();
        if (data != null) {
            // The definition is decoded from a PacketBuffer over the raw file bytes, reading until
            // its end tag.
            definition.readUntilEndTagged(new PacketBuffer(data), 2067651745);
        }

        synchronized (this.cache) {
            this.cache.putEntry(definition, id);
        }

        return definition;
    }

    /**
     * Follows the same cache-then-archive path as getDefinition.
     */
    ClientUtils2 getDefinitionWithFlag(int id, short flags) {
        ClientUtils2 definition;
        synchronized (this.cache) {
            definition = (ClientUtils2) this.cache.getCached(id);
        }
        if (definition != null) {
            return definition;
        }

        byte[] data;
        synchronized (this.archive) {
            data = this.archive.readFileSimple(BitMask.animationFormat.value * -2054386671, id, (byte) 1);
        }

        definition = new ClientUtils2();
        if (data != null) {
            definition.readUntilEndTagged(new PacketBuffer(data), 1872420479);
        }

        synchronized (this.cache) {
            this.cache.putEntry(definition, id);
        }

        return definition;
    }

    /**
     * The cache is created before the archive is assigned, so it exists even when the archive is
     * null.
     */
    public DefinitionCache3(Product variant, Language manager, ArchiveCache archive) {
        this.cache = new BoundedCache(64);

        this.archive = archive;
        // A null archive is accepted here and the file-count lookup is skipped.
        if (this.archive != null) {
            this.archive.getFileCountInGroup(-2054386671 * BitMask.animationFormat.value, -1739217297);
        }
    }

    ClientUtils2 getDefinitionCached(int id) {
        ClientUtils2 definition;
        synchronized (this.cache) {
            definition = (ClientUtils2) this.cache.getCached(id);
        }
        if (definition != null) {
            return definition;
        }

        byte[] data;
        synchronized (this.archive) {
            data = this.archive.readFileSimple(BitMask.animationFormat.value * -2054386671, id, (byte) 1);
        }

        definition = new ClientUtils2();
        if (data != null) {
            definition.readUntilEndTagged(new PacketBuffer(data), 1872654610);
        }

        synchronized (this.cache) {
            this.cache.putEntry(definition, id);
        }

        return definition;
    }

    ClientUtils2 fetchDefinition(int id) {
        ClientUtils2 definition;
        synchronized (this.cache) {
            definition = (ClientUtils2) this.cache.getCached(id);
        }
        if (definition != null) {
            return definition;
        }

        byte[] data;
        synchronized (this.archive) {
            data = this.archive.readFileSimple(BitMask.animationFormat.value * -2054386671, id, (byte) 1);
        }

        definition = new ClientUtils2();
        if (data != null) {
            definition.readUntilEndTagged(new PacketBuffer(data), 2088170014);
        }

        synchronized (this.cache) {
            this.cache.putEntry(definition, id);
        }

        return definition;
    }

    static final void branchLongLessEqual(ScriptState state, int unused) {
        // Pops two longs. When the deeper value is less than or equal to the top one, priority
        // advances by the current instruction's operand, which makes this a conditional branch.
        state.stackDepth -= -227525038;
        if (state.longStack[1624042777 * state.stackDepth] <= state.longStack[1 + state.stackDepth * 1624042777]) {
            state.priority += state.intOperands[state.priority * -630397633] * -829191489;
        }
    }

    static final void pushFieldValue(ScriptState state, int unused) {
        // Writes the value held in valueHolder into the int stack slot chosen by the updated stack
        // pointer.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.valueHolder.value * -1574800645;
    }

    static final void openComponent(ScriptState state, int unused) {
        // The popped id's high 16 bits pick the script context. For example, id 0x00050003 gives
        // context index 5, while the full id locates the widget.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id, 1756329436);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
        UpdateMaskDecoder.setComponentTextFromStack(widget, context, state, -886196975);
    }

    /**
     * Builds a report from an optional throwable and an optional message, writes it to the chat
     * log, then URL-encodes it. Any exception raised along the way is printed rather than thrown.
     */
    public static void reportCrash(String errorMessage, Throwable throwable) {
        try {
            String extraInfo = "";
            if (throwable != null) {
                extraInfo = PlayerVarStore.describeThrowable(throwable, (byte) 8);
            }

            if (errorMessage != null) {
                if (throwable != null) {
                    // The separator is added only when both parts exist. Both present gives "desc
                    // | msg", a message alone gives "msg", and neither gives an empty string.
                    extraInfo = extraInfo + " | ";
                }

                extraInfo = extraInfo + errorMessage;
            }

            LocationDefinition.addChatLogLine(extraInfo, 672957995);
            extraInfo = RenderableFactory.urlEncode(extraInfo, (short) -10369);
            if (CameraState.applet != null) {
                String vendor = "Unknown";
                String version = "1.1";

                try {
                    // System.getProperty can throw a SecurityException when a security manager
                    // denies access. In that case the defaults "Unknown" and "1.1" remain.
                    vendor = System.getProperty("java.vendor");
                    version = System.getProperty("java.version");
                } catch (Exception e) {
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
