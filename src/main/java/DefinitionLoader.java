/**
 * Loads struct definitions by id from one of two archives and caches them. An id of 32768 or more
 * has that bit masked off, is read from the high archive and is then marked flagged; a lower id is
 * read from the low archive. Each result is stored under its id in a 64-entry cache, even when its
 * file had no data, so later lookups return the same object. Display names come from an optional
 * formatter. Two static helpers size a component against a root size and turn an image into packed
 * pixels.
 */
public class DefinitionLoader {

    /**
     * May be null, in which case both name lookups fall back to the number.
     */
    StringFormatter nameResolver;
    /**
     * Shared by all three lookups, so each of them returns the same object for a given id.
     */
    LinkedCache cache = new LinkedCache(64);
    public int lowCount = 0;
    public int highCount = 0;
    ArchiveCache highArchive;
    static final int LOW_ARCHIVE_INDEX = 1;
    static final int HIGH_ID_FLAG = 32768;
    ArchiveCache lowArchive;

    /**
     * Either archive may be null, and its count then stays 0.
     */
    public DefinitionLoader(Language defaultLanguage, ArchiveCache lowArchiveVal, ArchiveCache highArchiveVal, StringFormatter nameResolver) {
        this.nameResolver = null;
        this.lowArchive = lowArchiveVal;
        this.highArchive = highArchiveVal;
        this.nameResolver = nameResolver;
        if (null != this.lowArchive) {
            lowCount = this.lowArchive.getFileCountInGroup(1, -1639851514) * -1757956317;
        }
        if (null != this.highArchive) {
            highCount = this.highArchive.getFileCountInGroup(1, -114942302) * 1889787945;
        }
    }

    /**
     * Returns the resolver's name when it gives one, otherwise the language value in decimal, so
     * 42 gives "42".
     */
    String getDisplayName(ConstantTable name, int[] id, long language) {
        if (nameResolver != null) {
            String str = nameResolver.getName(name, id, language);
            if (null != str) {
                return str;
            }
        }
        return Long.toString(language);
    }

    /**
     * A missing file still yields a default definition, which is cached and never re-read. The
     * archive for the id's range must be non-null here.
     */
    public StructDefinition getDefinition(int id, byte flags) {
        StructDefinition cachedDef = (StructDefinition) cache.get(id);
        if (cachedDef != null) {
            return cachedDef;
        }
        byte[] defData;
        // Bit 15 picks the high archive and is masked off to form the file number. Id 32770 reads
        // file 2 of the high archive, and id 2 reads file 2 of the low one.
        if (id >= HIGH_ID_FLAG) {
            defData = highArchive.readFileSimple(1, id & 0x7FFF, (byte) 1);
        } else {
            defData = lowArchive.readFileSimple(1, id, (byte) 1);
        }
        StructDefinition def = new StructDefinition();
        def.layout = this;
        if (null != defData) {
            def.readFields(new PacketBuffer(defData), -498264791);
        }
        // The flag is applied after readFields, so it is set whatever the data holds.
        if (id >= HIGH_ID_FLAG) {
            def.markFlagged(1999136843);
        }
        cache.put(def, id);
        return def;
    }

    public StructDefinition getDefinitionCopy(int id) {
        StructDefinition cachedDef = (StructDefinition) cache.get(id);
        if (cachedDef != null) {
            return cachedDef;
        }
        byte[] defData;
        if (id >= HIGH_ID_FLAG) {
            defData = highArchive.readFileSimple(1, id & 0x7FFF, (byte) 1);
        } else {
            defData = lowArchive.readFileSimple(1, id, (byte) 1);
        }
        StructDefinition def = new StructDefinition();
        def.layout = this;
        if (null != defData) {
            def.readFields(new PacketBuffer(defData), -498264791);
        }
        if (id >= HIGH_ID_FLAG) {
            def.markFlagged(1182774247);
        }
        cache.put(def, id);
        return def;
    }

    public StructDefinition getDefinitionSecond(int id) {
        StructDefinition cachedDef = (StructDefinition) cache.get(id);
        if (cachedDef != null) {
            return cachedDef;
        }
        byte[] defData;
        if (id >= HIGH_ID_FLAG) {
            defData = highArchive.readFileSimple(1, id & 0x7FFF, (byte) 1);
        } else {
            defData = lowArchive.readFileSimple(1, id, (byte) 1);
        }
        StructDefinition def = new StructDefinition();
        def.layout = this;
        if (null != defData) {
            def.readFields(new PacketBuffer(defData), -498264791);
        }
        if (id >= HIGH_ID_FLAG) {
            def.markFlagged(712510839);
        }
        cache.put(def, id);
        return def;
    }

    String getDisplayNameAlt(ConstantTable nameItem, int[] len, long language) {
        if (nameResolver != null) {
            String resolved = nameResolver.getName(nameItem, len, language);
            if (null != resolved) {
                return resolved;
            }
        }
        return Long.toString(language);
    }

    /**
     * Mode 0 keeps the base size, mode 1 subtracts the base from the root size, and mode 2 treats
     * the base as a fraction of the root in steps of 1/16384.
     */
    static void updateComponentBounds(ObjectDef component, int rootWidth, int rootHeight, boolean listenerCheck, int unused) {
        // The old size is captured before any mode runs, so a change can be detected at the end.
        int oldWidth = component.layoutWidth * 1520272877;
        int oldHeight = component.layoutHeight * 1524635299;
        if (component.widthMode == 0) {
            component.layoutWidth = 1908648097 * component.baseWidth;
        } else if (component.widthMode == 1) {
            component.layoutWidth = -915562523 * (rootWidth - -42221043 * component.baseWidth);
        } else if (component.widthMode == 2) {
            // With root width 800 and base 8192 this is 800 * 8192 >> 14 = 400.
            component.layoutWidth = (rootWidth * (component.baseWidth * -42221043) >> 14) * -915562523;
        }
        if (0 == component.heightMode) {
            component.layoutHeight = component.baseHeight * -1189792523;
        } else if (1 == component.heightMode) {
            component.layoutHeight = -248492789 * (rootHeight - component.baseHeight * 594396671);
        } else if (component.heightMode == 2) {
            component.layoutHeight = (component.baseHeight * 594396671 * rootHeight >> 14) * -248492789;
        }
        // Mode 4 derives one side from the other through the aspect ratio, so it runs only after
        // both modes above have set the other side.
        if (component.widthMode == 4) {
            component.layoutWidth = -915562523 * (component.aspectWidth * 2031935007 * (1524635299 * component.layoutHeight) / (component.aspectHeight * 1358258929));
        }
        if (component.heightMode == 4) {
            component.layoutHeight = 1520272877 * component.layoutWidth * (component.aspectHeight * 1358258929) / (2031935007 * component.aspectWidth) * -248492789;
        }
        if (client.clampEnabled && (client.lookupObjectDef(component).flagBits * 808248393 != 0 || 0 == -235397643 * component.widgetType)) {
            // When both sides are under 5, both are replaced; otherwise only a side that is zero
            // or negative is replaced.
            if (1524635299 * component.layoutHeight < 5 && component.layoutWidth * 1520272877 < 5) {
                component.layoutHeight = -1242463945;
                component.layoutWidth = -282845319;
            } else {
                if (1524635299 * component.layoutHeight <= 0) {
                    component.layoutHeight = -1242463945;
                }
                if (1520272877 * component.layoutWidth <= 0) {
                    component.layoutWidth = -282845319;
                }
            }
        }
        if (ObjectDef.gameViewContentType * 539830207 == component.contentType * 783951161) {
            client.gameViewWidget = component;
        }
        // The handler is queued only when listenerCheck is set, a handler exists and the size
        // differs from the captured one.
        if (listenerCheck && component.resizeHandler != null && (oldWidth != component.layoutWidth * 1520272877 || oldHeight != component.layoutHeight * 1524635299)) {
            ComponentSlot event = new ComponentSlot();
            event.owner = component;
            event.slots = component.resizeHandler;
            client.eventQueue.linkLast(event, -2102180088);
        }
    }

    /**
     * The image's pixels as packed ARGB ints, row after row with no padding (width * height ints;
     * the row stride is the width).
     */
    static int[] toPixels(java.awt.image.BufferedImage image, int dummy) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
