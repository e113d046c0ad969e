/**
 * Holds one overlay definition read from an archive file and answers point queries against its
 * list of area mappings. The loaders read a header into the constructor, add one AreaMapping per
 * record to nodes, then call computeBounds so minX, maxX, minY and maxY are rebuilt from those
 * areas. Every query method follows one pattern: walk nodes from getPrevious through
 * advanceCursorPrev until null and stop at the first area whose containment test passes. The
 * painting variants then let that area write converted coordinates into the caller's array, while
 * the contains variants only report the match.
 */
public class GroundOverlay extends QueueNode {
    public int overlayType;
    public String name;
    public String label;
    /**
     * Areas in the order the loaders passed them to linkLast; every query and bounds pass walks
     * this list, and an empty list makes every query return false.
     */
    LinkedNodeList nodes;
    public int sizeX;
    /**
     * The four bound fields are set by the constructor and by each bounds pass: the min fields
     * restart from a fixed start value and the max fields from 0 before the areas are folded in.
     */
    public int minY;
    public int width;
    /**
     * This initial value is replaced in the constructor by the scaled height argument.
     */
    int height = 2030190647;
    public int maxX;
    public int minX;
    public int maxY;
    /**
     * Assigned twice in the constructor; the constructor argument is the value that stays.
     */
    boolean enabled;

    // Recomputes the overlay bounds from all of its areas.
    void updateBounds() {
        // Reset first so bounds from an earlier pass can't survive; with no areas the fields keep
        // exactly these reset values.
        minX = -947724800;
        maxX = 0;
        minY = -1519958528;
        maxY = 0;
        // Each area can only lower a min field or raise a max field, comparing its alt bounds
        // against the current field with both sides scaled by fixed constants.
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(200657390)) {
            if (area.altMinX * -252082651 < -874872073 * minX) {
                minX = -58630973 * area.altMinX;
            }
            if (200752375 * area.altMaxX > 1665315579 * maxX) {
                maxX = 720985397 * area.altMaxX;
            }
            if (area.altMinY * 1095991179 < 922966291 * minY) {
                minY = 973325993 * area.altMinY;
            }
            if (291455159 * area.altMaxY > 19093567 * maxY) {
                maxY = -1653524087 * area.altMaxY;
            }
        }
    }

    /**
     * Finds the first area whose containsInPlane test accepts plane, x and y; that area fills
     * offsets through toCoordinates and the walk stops. Returns false when no area matches or the
     * list is empty, and in that case this method writes nothing to offsets.
     */
    public boolean tryPaintHit3(int plane, int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(292705889)) {
            if (area.containsInPlane(plane, x, y, -577672628)) {
                area.toCoordinates(x, y, offsets, 848853164);
                return true;
            }
        }
        return false;
    }

    /**
     * First-match walk without a plane: the contains test chooses the area and toCoordinates fills
     * offsets.
     */
    public boolean tryPaintHit2(int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-76278506)) {
            if (area.contains(x, y, (short)23068)) {
                area.toCoordinates(x, y, offsets, -1437928542);
                return true;
            }
        }
        return false;
    }

    /**
     * Same first-match walk as tryPaintHit2, using contains to pick the area and toCoordinates to
     * fill offsets.
     */
    public boolean tryPaintHit2Alt(int x, int y, int[] offsets, byte unused) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(433750821)) {
            if (area.contains(x, y, (short)17138)) {
                area.toCoordinates(x, y, offsets, 838759445);
                return true;
            }
        }
        return false;
    }

    /**
     * Plane-aware first-match walk: containsInPlane selects the area, which then fills offsets.
     */
    public boolean tryPaintHit3Alt(int plane, int x, int y, int[] offsets, byte unused) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(-69068352)) {
            if (area.containsInPlane(plane, x, y, 529162834)) {
                area.toCoordinates(x, y, offsets, 398770659);
                return true;
            }
        }
        return false;
    }

    /**
     * Reports only whether some area's contains test accepts x and y; stops at the first match and
     * writes nothing.
     */
    boolean containsPoint(int x, int y) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-2049328435)) {
            if (area.contains(x, y, (short)14927)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the area with containsAltArea rather than contains, and that area fills coords through
     * toRelativeCoords instead of toCoordinates; the first match wins.
     */
    public boolean tryPaintEdge(int x, int y, int[] coords) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(-1586574966)) {
            if (area.containsAltArea(x, y, 2126914544)) {
                area.toRelativeCoords(x, y, coords);
                return true;
            }
        }
        return false;
    }

    /**
     * Pure membership check through contains; true on the first accepting area, false for an empty
     * list.
     */
    boolean containsPointAlt(int x, int y) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-1656851732)) {
            if (area.contains(x, y, (short)17022)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Membership check through contains with no output array.
     */
    boolean containsPointB(int x, int y) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-1273563913)) {
            if (area.contains(x, y, (short)25933)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Membership check through contains; returns at the first match.
     */
    boolean containsPointC(int x, int y) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-62669615)) {
            if (area.contains(x, y, (short)20850)) {
                return true;
            }
        }
        return false;
    }

    /**
     * containsAltArea chooses the area and toRelativeCoords fills coords; false leaves coords
     * untouched here.
     */
    public boolean tryPaintEdgeAlt(int x, int y, int[] coords) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-1351530959)) {
            if (area.containsAltArea(x, y, 868889880)) {
                area.toRelativeCoords(x, y, coords);
                return true;
            }
        }
        return false;
    }

    /**
     * First area accepted by containsAltArea writes its relative coordinates into coords.
     */
    public boolean tryPaintEdgeB(int x, int y, int[] coords) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(6480701)) {
            if (area.containsAltArea(x, y, 1123538975)) {
                area.toRelativeCoords(x, y, coords);
                return true;
            }
        }
        return false;
    }

    /**
     * Alt-area first-match walk filling coords through toRelativeCoords.
     */
    public boolean tryPaintEdgeC(int x, int y, int[] coords, byte unused) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(612991201)) {
            if (area.containsAltArea(x, y, 1086806512)) {
                area.toRelativeCoords(x, y, coords);
                return true;
            }
        }
        return false;
    }

    /**
     * Membership check through contains; true as soon as one area accepts x and y.
     */
    boolean containsPointD(int x, int y, int unused) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-1585718417)) {
            if (area.contains(x, y, (short)21479)) {
                return true;
            }
        }
        return false;
    }

    // Recomputes the overlay bounds from all of its areas.
    void computeBounds(int unused) {
        // The loaders call this only after all areas are linked; running it earlier would build
        // bounds from just part of the list.
        minX = -947724800;
        maxX = 0;
        minY = -1519958528;
        maxY = 0;
        // Each area may tighten a min bound or widen a max bound; an area that does neither leaves
        // the fields unchanged.
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(101004713)) {
            if (area.altMinX * -252082651 < -874872073 * minX) {
                minX = -58630973 * area.altMinX;
            }
            if (200752375 * area.altMaxX > 1665315579 * maxX) {
                maxX = 720985397 * area.altMaxX;
            }
            if (area.altMinY * 1095991179 < 922966291 * minY) {
                minY = 973325993 * area.altMinY;
            }
            if (291455159 * area.altMaxY > 19093567 * maxY) {
                maxY = -1653524087 * area.altMaxY;
            }
        }
    }

    /**
     * First area accepted by contains fills offsets through toCoordinates.
     */
    public boolean tryPaintPlain(int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-63340897)) {
            if (area.contains(x, y, (short)6292)) {
                area.toCoordinates(x, y, offsets, -1154045838);
                return true;
            }
        }
        return false;
    }

    /**
     * contains picks the area, toCoordinates fills offsets, and the walk stops at that area.
     */
    public boolean tryPaintPlainAlt(int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-1538931676)) {
            if (area.contains(x, y, (short)16518)) {
                area.toCoordinates(x, y, offsets, -1404168833);
                return true;
            }
        }
        return false;
    }

    /**
     * Plane-aware first-match walk; offsets is filled only when some area passes containsInPlane.
     */
    public boolean tryPaintHit3B(int plane, int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(-1903933167)) {
            if (area.containsInPlane(plane, x, y, 713114334)) {
                area.toCoordinates(x, y, offsets, -238764863);
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the header values in the order the loaders read them; the loaders pass the file id as
     * width. Numeric arguments are stored multiplied by fixed constants rather than as given.
     */
    GroundOverlay(int width, String name, String label, int sizeX, int height, boolean enabled, int type, int resourceId) {
        // Gets a start value here and is replaced from type further down.
        this.overlayType = 2039115091;
        // Bounds start at their reset values until a bounds pass runs over the areas.
        minX = -947724800;
        maxX = 0;
        minY = -1519958528;
        maxY = 0;
        this.enabled = true;
        this.width = width * 306088991;
        this.name = name;
        this.label = label;
        this.sizeX = sizeX * 1140394957;
        this.height = height * -2030190647;
        this.enabled = enabled;
        overlayType = type * -2039115091;
        // A type of 255 means no type.
        if (-1171283675 * overlayType == 255) {
            overlayType = 0;
        }
        // resourceId is only handed to SceneElement.prefetch and is not kept in a field.
        SceneElement.prefetch(resourceId, (byte)1);
        // Created last and empty; the loaders fill it after construction, so an overlay built
        // directly has no areas until something links them.
        nodes = new LinkedNodeList();
    }

    /**
     * First area passing containsInPlane fills offsets; false if none does.
     */
    public boolean tryPaintHit3C(int plane, int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(-1805577597)) {
            if (area.containsInPlane(plane, x, y, 290552422)) {
                area.toCoordinates(x, y, offsets, -2019805378);
                return true;
            }
        }
        return false;
    }

    // Recomputes the overlay bounds from all of its areas.
    void computeBoundsAlt() {
        // Same reset as the other bounds passes; with an empty list these values remain.
        minX = -947724800;
        maxX = 0;
        minY = -1519958528;
        maxY = 0;
        // Folds each area's alt bounds into the four fields, only lowering min fields and raising
        // max fields.
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(380217160)) {
            if (area.altMinX * -252082651 < -874872073 * minX) {
                minX = -58630973 * area.altMinX;
            }
            if (200752375 * area.altMaxX > 1665315579 * maxX) {
                maxX = 720985397 * area.altMaxX;
            }
            if (area.altMinY * 1095991179 < 922966291 * minY) {
                minY = 973325993 * area.altMinY;
            }
            if (291455159 * area.altMaxY > 19093567 * maxY) {
                maxY = -1653524087 * area.altMaxY;
            }
        }
    }

    /**
     * contains selects the first accepting area, which writes into offsets.
     */
    public boolean tryPaintPlainB(int x, int y, int[] offsets) {
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); null != area;
             area = (AreaMapping)nodes.advanceCursorPrev(-571713030)) {
            if (area.contains(x, y, (short)20230)) {
                area.toCoordinates(x, y, offsets, -1778706236);
                return true;
            }
        }
        return false;
    }

    // Recomputes the overlay bounds from all of its areas.
    void computeBoundsB() {
        // Reset before folding so earlier bounds are discarded.
        minX = -947724800;
        maxX = 0;
        minY = -1519958528;
        maxY = 0;
        // Each area can only lower a min field or raise a max field.
        for (AreaMapping area = (AreaMapping)nodes.getPrevious(-739597389); area != null;
             area = (AreaMapping)nodes.advanceCursorPrev(-888279844)) {
            if (area.altMinX * -252082651 < -874872073 * minX) {
                minX = -58630973 * area.altMinX;
            }
            if (200752375 * area.altMaxX > 1665315579 * maxX) {
                maxX = 720985397 * area.altMaxX;
            }
            if (area.altMinY * 1095991179 < 922966291 * minY) {
                minY = 973325993 * area.altMinY;
            }
            if (291455159 * area.altMaxY > 19093567 * maxY) {
                maxY = -1653524087 * area.altMaxY;
            }
        }
    }

    /**
     * Builds one overlay from the archive entry at group and file, reading a header and then area
     * records from a PacketBuffer.
     */
    static GroundOverlay loadFromArchive(ArchiveCache archive, int group, int file) {
        PacketBuffer buffer = new PacketBuffer(archive.readFileSimple(group, file, (byte)1));
        // Java evaluates arguments left to right, so the buffer is read in constructor order: two
        // strings, two ints, a byte that sets enabled only when it equals 1, a type byte and a
        // resource byte.
        GroundOverlay overlay = new GroundOverlay(file, buffer.readStringBytes(-217825197), buffer.readStringBytes(-217825197), buffer.readInt(645016306), buffer.readInt(2078545263), buffer.readUnsignedByte((byte)-28) == 1, buffer.readUnsignedByte((byte)-21), buffer.readUnsignedByte((byte)-88));
        // The area count is one unsigned byte, so 0 to 255 areas; 0 leaves the list empty and the
        // bounds at their reset values.
        int count = buffer.readUnsignedByte((byte)-82);
        for (int i = 0; i < count; i++) {
            // Each area record is one unsigned byte followed by eight unsigned shorts, read in
            // argument order and passed to linkLast as it is built.
            overlay.nodes.linkLast(new AreaMapping(buffer.readUnsignedByte((byte)-53), buffer.readUnsignedShort(-1572219047), buffer.readUnsignedShort(-880569292), buffer.readUnsignedShort(-1149469243), buffer.readUnsignedShort(-1364464885), buffer.readUnsignedShort(-878340642), buffer.readUnsignedShort(-924127610), buffer.readUnsignedShort(-1715959658), buffer.readUnsignedShort(-970485409)), -1768210619);
        }
        // Runs only after every area is linked, so the bounds cover the whole list.
        overlay.computeBounds(-1970589812);
        return overlay;
    }

    /**
     * Reads the same record layout in the same order as loadFromArchive and builds the overlay the
     * same way.
     */
    static GroundOverlay loadFromArchiveAlt(ArchiveCache archive, int group, int file) {
        PacketBuffer buffer = new PacketBuffer(archive.readFileSimple(group, file, (byte)1));
        GroundOverlay overlay = new GroundOverlay(file, buffer.readStringBytes(-217825197), buffer.readStringBytes(-217825197), buffer.readInt(147120807), buffer.readInt(1759774701), buffer.readUnsignedByte((byte)-91) == 1, buffer.readUnsignedByte((byte)-22), buffer.readUnsignedByte((byte)-125));
        int count = buffer.readUnsignedByte((byte)-29);
        // One AreaMapping per record: a byte, then eight unsigned shorts.
        for (int i = 0; i < count; i++) {
            overlay.nodes.linkLast(new AreaMapping(buffer.readUnsignedByte((byte)-107), buffer.readUnsignedShort(-1111946685), buffer.readUnsignedShort(-1471998712), buffer.readUnsignedShort(-1863409959), buffer.readUnsignedShort(-975553793), buffer.readUnsignedShort(-888677969), buffer.readUnsignedShort(-1875989636), buffer.readUnsignedShort(-1480094901), buffer.readUnsignedShort(-1831052424)), -1648576872);
        }
        // Bounds are rebuilt once all areas are in the list.
        overlay.computeBounds(480660308);
        return overlay;
    }
}
