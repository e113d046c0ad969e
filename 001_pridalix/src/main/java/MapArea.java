/**
 * Holds one map area read from an archive record: a name, a label, some integer settings, a list
 * of MapAreaShape entries and a bounding box over those shapes. load and loadAlt build the area
 * with the constructor, insert one shape per record entry, and only then recompute the bounds, so
 * minX, maxX, minY and maxY reflect the loaded shapes. Every query walks the shape list from
 * takeNextNode, advancing with takeCursorPrevNode, and stops at the first shape that accepts the
 * point. The apply methods also hand ret to that shape's coordinate conversion; the other queries
 * return only a boolean.
 */
public class MapArea extends CacheableNode
{
	// Integer fields are stored multiplied by constant factors and decoded with the matching factor on read.
	public int type;
	public String name;
	public String label;
	/**
	 * Created empty at the end of the constructor and filled by load or loadAlt; every query and
	 * bounds method iterates it in list order.
	 */
	NodeList2 shapes;
	public int width;
	public int minY;
	public int index;
	/**
	 * Overwritten in the constructor, so this initial value holds only until construction
	 * finishes.
	 */
	int level = 2030190647;
	public int maxX;
	public int minX;
	public int maxY;
	boolean flag;

	// Recomputes the bounds so that they cover every shape of this area.
	void recalculateBounds()
	{
		// Bounds are reset to fixed starting values before the scan; with an empty shape list they
		// keep exactly these values.
		minX = -947724800;
		maxX = 0;
		minY = -1519958528;
		maxY = 0;
		// Each shape's alt bounds are compared in decoded form; a min field takes the shape value
		// when it is smaller, a max field when it is larger.
		for (MapAreaShape subnode = (MapAreaShape) this.shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) this.shapes.takeCursorPrevNode(200657390)) {
			if (subnode.altMinX * -252082651 < -874872073 * this.minX) {
				this.minX = -58630973 * subnode.altMinX;
			}
			if (200752375 * subnode.altMaxX > this.maxX * 1665315579) {
				this.maxX = subnode.altMaxX * 720985397;
			}
			if (subnode.altMinY * 1095991179 < 922966291 * this.minY) {
				this.minY = subnode.altMinY * 973325993;
			}
			if (291455159 * subnode.altMaxY > 19093567 * this.maxY) {
				this.maxY = -1653524087 * subnode.altMaxY;
			}
		}
	}

    public boolean applyToPoint3D(int x, int y, int flag, int[] ret)
    {
        // The first shape whose containsOnLevel accepts the point wins, so when shapes overlap
        // their order in the list decides the result.
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(292705889))
            if (subnode.containsOnLevel(x, y, flag, -577672628))
            {
                // Conversion receives y and flag here, not x and y as in the two-argument
                // variants.
                subnode.toCoordinatesAlt(y, flag, ret, 848853164);
                return true;
            }

        // Reached when the list is empty or no shape matches; ret is then not passed to any call.
        return false;
    }
    public boolean applyToPoint(int x, int y, int[] ret)
    {
        // Same first-match walk, but the test is contains without a level and the conversion gets
        // x and y.
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-76278506))
            if (subnode.contains(x, y, (short)23068))
            {
                subnode.toCoordinatesAlt(x, y, ret, -1437928542);
                return true;
            }

        return false;
    }
    public boolean applyToTile(int x, int y, int[] ret, byte relativeFlag)
    {
        // Same contains test and conversion as applyToPoint.
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(433750821))
            if (subnode.contains(x, y, (short)17138))
            {
                subnode.toCoordinatesAlt(x, y, ret, 838759445);
                return true;
            }

        return false;
    }
    public boolean applyToVolume(int x, int y, int flag, int[] ret, byte relativeFlag)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-69068352))
            if (subnode.containsOnLevel(x, y, flag, 529162834))
            {
                subnode.toCoordinatesAlt(y, flag, ret, 398770659);
                return true;
            }

        return false;
    }
    boolean containsPoint(int x, int y)
    {
        // Reports membership only; no coordinates are converted.
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-2049328435))
            if (subnode.contains(x, y, (short)14927))
                return true;

        return false;
    }
    public boolean applyToSpot(int x, int y, int[] ret)
    {
        // Uses containsAlt and toCoordinates, the opposite pairing to applyToPoint.
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1586574966))
            if (subnode.containsAlt(x, y, 2126914544))
            {
                subnode.toCoordinates(x, y, ret, -958033559);
                return true;
            }

        return false;
    }
    boolean hasPoint(int x, int y)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1656851732))
            if (subnode.contains(x, y, (short)17022))
                return true;

        return false;
    }
    boolean isInside(int x, int y)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1273563913))
            if (subnode.contains(x, y, (short)25933))
                return true;

        return false;
    }
    boolean isNear(int x, int y)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-62669615))
            if (subnode.contains(x, y, (short)20850))
                return true;

        return false;
    }
    public boolean applyToRegion(int x, int y, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1351530959))
            if (subnode.containsAlt(x, y, 868889880))
            {
                subnode.toCoordinates(x, y, ret, 174133566);
                return true;
            }

        return false;
    }
    public boolean applyToArea(int x, int y, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(6480701))
            if (subnode.containsAlt(x, y, 1123538975))
            {
                subnode.toCoordinates(x, y, ret, -466053981);
                return true;
            }

        return false;
    }
    public boolean applyToSpan(int x, int y, int[] ret, byte b)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(612991201))
            if (subnode.containsAlt(x, y, 1086806512))
            {
                subnode.toCoordinates(x, y, ret, -1762536538);
                return true;
            }

        return false;
    }
    boolean isInsideVolume(int x, int y, int flag)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1585718417))
            if (subnode.contains(x, y, (short)21479))
                return true;

        return false;
    }
    void recalculateBoundsIndexed(int flag)
    {
        // Same scan as recalculateBounds; this is the variant that load and loadAlt call after
        // inserting shapes.
        minX = -947724800;
        maxX = 0;
        minY = -1519958528;
        maxY = 0;
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(101004713))
        {
            if (subnode.altMinX * -252082651 < -874872073 * minX)
                minX = -58630973 * subnode.altMinX;
            if (200752375 * subnode.altMaxX > maxX * 1665315579)
                maxX = subnode.altMaxX * 720985397;
            if (subnode.altMinY * 1095991179 < 922966291 * minY)
                minY = subnode.altMinY * 973325993;
            if (291455159 * subnode.altMaxY > 19093567 * maxY)
                maxY = -1653524087 * subnode.altMaxY;
        }
    }
    public boolean applyToCell(int x, int y, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-63340897))
            if (subnode.contains(x, y, (short)6292))
            {
                subnode.toCoordinatesAlt(x, y, ret, -1154045838);
                return true;
            }

        return false;
    }
    public boolean applyToSquare(int x, int y, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1538931676))
            if (subnode.contains(x, y, (short)16518))
            {
                subnode.toCoordinatesAlt(x, y, ret, -1404168833);
                return true;
            }

        return false;
    }
    public boolean applyToBlock(int x, int y, int flag, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1903933167))
            if (subnode.containsOnLevel(x, y, flag, 713114334))
            {
                subnode.toCoordinatesAlt(y, flag, ret, -238764863);
                return true;
            }

        return false;
    }
	/**
	 * Integer arguments are encoded into their fields here; setting is not stored on the area.
	 */
	MapArea(int id, String name, String label, int width, int level, boolean flag, int type, int setting)
	{
		// Replaced further down by the encoded type argument, so this value never survives
		// construction.
		this.type = 2039115091;
		minX = -947724800;
		maxX = 0;
		minY = -1519958528;
		maxY = 0;
		// Replaced by the flag argument a few lines later.
		this.flag = true;
		// id is the record's file id when built by load or loadAlt.
		index = id * 306088991;
		this.name = name;
		this.label = label;
		this.width = width * 1140394957;
		this.level = level * -2030190647;
		this.flag = flag;
		this.type = type * -2039115091;
		// A type byte of 255 is stored as 0: for example, type 255 is encoded, decodes back to 255
		// and is replaced with 0, which decodes as 0 since zero times any factor is zero.
		if (this.type * -1171283675 == 255) {
			this.type = 0;
		}
		// The setting byte is only forwarded to SceneObject.prepare.
		SceneObject.prepare(setting, (byte) 1);
		// The list starts empty, so the bounds set above stay in place until a recalculate method
		// runs.
		shapes = new NodeList2();
	}

    /**
     * First shape accepting the point on the given level wins; conversion receives y and flag.
     */
    public boolean applyToCube(int x, int y, int flag, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-1805577597))
            if (subnode.containsOnLevel(x, y, flag, 290552422))
            {
                subnode.toCoordinatesAlt(y, flag, ret, -2019805378);
                return true;
            }

        return false;
    }
	/**
	 * Same reset and scan as recalculateBounds.
	 */
	void recalculateBoundsCopy()
	{
		minX = -947724800;
		maxX = 0;
		minY = -1519958528;
		maxY = 0;
		for (MapAreaShape subnode = (MapAreaShape) this.shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) this.shapes.takeCursorPrevNode(380217160)) {
			if (subnode.altMinX * -252082651 < -874872073 * this.minX) {
				this.minX = -58630973 * subnode.altMinX;
			}
			if (200752375 * subnode.altMaxX > this.maxX * 1665315579) {
				this.maxX = subnode.altMaxX * 720985397;
			}
			if (subnode.altMinY * 1095991179 < 922966291 * this.minY) {
				this.minY = subnode.altMinY * 973325993;
			}
			if (291455159 * subnode.altMaxY > 19093567 * this.maxY) {
				this.maxY = -1653524087 * subnode.altMaxY;
			}
		}
	}
    /**
     * Same contains test and toCoordinatesAlt conversion as applyToPoint.
     */
    public boolean applyToSlot(int x, int y, int[] ret)
    {
        for (MapAreaShape subnode = (MapAreaShape) shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) shapes.takeCursorPrevNode(-571713030))
            if (subnode.contains(x, y, (short)20230))
            {
                subnode.toCoordinatesAlt(x, y, ret, -1778706236);
                return true;
            }

        return false;
    }
	/**
	 * Same reset and scan as recalculateBounds.
	 */
	void recalculateBoundsAlt()
	{
		minX = -947724800;
		maxX = 0;
		minY = -1519958528;
		maxY = 0;
		for (MapAreaShape subnode = (MapAreaShape) this.shapes.takeNextNode(-739597389); subnode != null; subnode = (MapAreaShape) this.shapes.takeCursorPrevNode(-888279844)) {
			if (subnode.altMinX * -252082651 < -874872073 * this.minX) {
				this.minX = -58630973 * subnode.altMinX;
			}
			if (200752375 * subnode.altMaxX > this.maxX * 1665315579) {
				this.maxX = subnode.altMaxX * 720985397;
			}
			if (subnode.altMinY * 1095991179 < 922966291 * this.minY) {
				this.minY = subnode.altMinY * 973325993;
			}
			if (291455159 * subnode.altMaxY > 19093567 * this.maxY) {
				this.maxY = -1653524087 * subnode.altMaxY;
			}
		}
	}
	/**
	 * Builds an area from the record stored under groupId and fileId, with fileId becoming the
	 * area's index.
	 */
	static MapArea load(Archive archive, int groupId, int fileId)
	{
		byte[] data = archive.getFileData(groupId, fileId, (byte) 1);
		Buffer buffer = new Buffer(data);
		// Java evaluates arguments left to right, so the record order is name, label, width as
		// unsigned short, level as unsigned short, a flag byte that is true only when exactly 1,
		// the type byte, then the setting byte.
		MapArea region = new MapArea(fileId, buffer.readString(), buffer.readString(), buffer.readUnsignedShort(645016306), buffer.readUnsignedShort(2078545263), buffer.readUnsignedByte((byte) -28) == 1, buffer.readUnsignedByte((byte) -21), buffer.readUnsignedByte((byte) -88));
		// An unsigned byte, so a record holds 0 to 255 shapes; with 0 the bounds keep their reset
		// values.
		int shapeCount = buffer.readUnsignedByte((byte) -82);
		for (int shapeIndex = 0; shapeIndex < shapeCount; shapeIndex++) {
			// Each shape entry is one unsigned byte followed by eight ints, read in constructor
			// argument order.
			region.shapes.insert(new MapAreaShape(buffer.readUnsignedByte((byte) -53), buffer.readInt(-1572219047), buffer.readInt(-880569292), buffer.readInt(-1149469243), buffer.readInt(-1364464885), buffer.readInt(-878340642), buffer.readInt(-924127610), buffer.readInt(-1715959658), buffer.readInt(-970485409)), -1768210619);
		}
		// Must follow the loop so the bounds cover every inserted shape.
		region.recalculateBoundsIndexed(-1970589812);
		return region;
	}
	/**
	 * Reads the same record layout as load and finishes with the same bounds recalculation.
	 */
	static MapArea loadAlt(Archive archive, int groupId, int fileId)
	{
		byte[] data = archive.getFileData(groupId, fileId, (byte) 1);
		Buffer buffer = new Buffer(data);
		MapArea region = new MapArea(fileId, buffer.readString(), buffer.readString(), buffer.readUnsignedShort(147120807), buffer.readUnsignedShort(1759774701), buffer.readUnsignedByte((byte) -91) == 1, buffer.readUnsignedByte((byte) -22), buffer.readUnsignedByte((byte) -125));
		int shapeCount = buffer.readUnsignedByte((byte) -29);
		for (int shapeIndex = 0; shapeIndex < shapeCount; shapeIndex++) {
			region.shapes.insert(new MapAreaShape(buffer.readUnsignedByte((byte) -107), buffer.readInt(-1111946685), buffer.readInt(-1471998712), buffer.readInt(-1863409959), buffer.readInt(-975553793), buffer.readInt(-888677969), buffer.readInt(-1875989636), buffer.readInt(-1480094901), buffer.readInt(-1831052424)), -1648576872);
		}
		region.recalculateBoundsIndexed(480660308);
		return region;
	}
}
