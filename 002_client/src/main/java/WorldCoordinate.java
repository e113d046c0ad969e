/**
 * Represents a point as plane plus x, y and z, with every field kept in a scaled form. Setters
 * multiply inputs by one fixed constant per field and readers multiply by another, so any new
 * access must use the same pairs. Instances come from the constructors or from the obtain
 * factories, which lock the static pool and reset a pooled object with the new values when one is
 * left, else create a new one. Values enter as plain numbers, a packed int, another coordinate or
 * a stream record, and leave as a stream record, a Vector3 or a debug string.
 */
public class WorldCoordinate extends LinkedNode implements StreamCodable
{
	public int plane;
	/**
	 * Shared store of spare instances and the lock for every factory; it starts with no slots, so
	 * obtain calls create new objects until something fills it.
	 */
	static WorldCoordinate[] pool = new WorldCoordinate[0];
	/**
	 * Count of usable pool slots in scaled form; each factory changes it before indexing, so the
	 * slot taken is the one named by the new count.
	 */
	static int poolCount;
	public int x;
	public int z;
	public int y;
	// reuses a pooled instance when one is available
	public static WorldCoordinate obtainFromPacked(int packed, boolean high)
	{
		synchronized (pool)
		{
			// An empty pool means a fresh object; otherwise the pooled instance keeps its earlier
			// values until the setter overwrites them.
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(packed, high);
			pool[(poolCount -= 1473222049) * -189165983].setFromPackedB(packed, high, (byte) 79);
			return pool[poolCount * -189165983];
		}
	}
	public static WorldCoordinate	obtainAt(int plane, int x, int y, int z)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(plane, x, y, z);
			pool[(poolCount -= 1473222049) * -189165983].setCoords(plane, x, y, z, 1020594467);
			return pool[poolCount * -189165983];
		}
	}
	/**
	 * Copies the stored forms directly, so no conversion is needed and the result equals the
	 * source field by field.
	 */
	WorldCoordinate(WorldCoordinate copy)
	{
		plane = copy.plane * 1;
		x = copy.x * 1;
		y = copy.y * 1;
		z = copy.z * 1;
	}
	/**
	 * Unpacks plane from bits 28-29, x from bits 14-27 and z from bits 0-13, scales x and z by 512
	 * and sets y to zero; for example packed (1 << 28) | (5 << 14) | 7 gives plane 1, x 2560 and z
	 * 3584.
	 */
	WorldCoordinate(int packed, boolean high)
	{
		// -1 means no position: only plane is set, so x, y and z stay zero here.
		if (-1 == packed)
			plane = -1172995259;
		else
		{
			plane = 1172995259 * (packed >> 28 & 3);
			x = 1605419337 * ((packed >> 14 & 16383) << 9);
			y = 0;
			z = 826479701 * ((packed & 16383) << 9);
			// With high set, x and z each get a fixed adjustment to their stored form after
			// scaling.
			if (high)
			{
				x -= 1329510144;
				z += 1125405952;
			}
		}
	}
	void	setCoords(int plane, int x, int y, int z, int dummy)
	{
		this.plane = plane * 1172995259;
		this.x = x * 1605419337;
		this.y = y * 2126677879;
		this.z = z * 826479701;
	}
	/**
	 * Splits x and z three ways: the bits from 15 up, the six bits 9-14 and the low nine bits; for
	 * example x 2560 shows as 0, 5 and 0.
	 */
	public String toDebugString()
	{
		return "Level: " + plane * 1578788979 + " Coord: " + x * -1737228039 + "," + y * -1085373881 + "," + z * -871806723 + " Coord Split: " + (x * -1737228039 >> 15) + "," + (z * -871806723 >> 15) + "," + (x * -1737228039 >> 9 & 63) + "," + (z * -871806723 >> 9 & 63) + "," + (x * -1737228039 & 511) + "," + (z * -871806723 & 511);
	}
	/**
	 * Record layout is one byte for plane, then ints x, y and z; writeToBuffer writes the same
	 * layout and decodeFields reads it back.
	 */
	void	encode(ByteStream stream, short dummy)
	{
		stream.writeByte(plane * 1578788979, (byte) -36);
		stream.writeInt(x * -1737228039, (byte) 68);
		stream.writeInt(y * -1085373881, (byte) -12);
		stream.writeInt(z * -871806723, (byte) 28);
	}
	public Vector3	toPoint(byte dummy)
	{
		return new Vector3(x * -1737228039, y * -1085373881, z * -871806723);
	}
	@Override
	public void	decodeFields(ByteStream stream, byte dummy)
	{
		// Plane is read unsigned, so decoded planes lie in 0-255.
		plane = stream.readUnsignedByte((byte) -36) * 1172995259;
		x = stream.readInt(798817339) * 1605419337;
		y = stream.readInt(186021533) * 2126677879;
		z = stream.readInt(256890558) * 826479701;
	}
	@Override
	public String	toString()
	{
		return "Level: " + plane * 1578788979 + " Coord: " + x * -1737228039 + "," + y * -1085373881 + "," + z * -871806723 + " Coord Split: " + (x * -1737228039 >> 15) + "," + (z * -871806723 >> 15) + "," + (x * -1737228039 >> 9 & 63) + "," + (z * -871806723 >> 9 & 63) + "," + (x * -1737228039 & 511) + "," + (z * -871806723 & 511);
	}
	@Override
	public int getLayer(int dummy)
	{
		// The result comes from WidgetRefresh, not from this coordinate's plane.
		return WidgetRefresh.currentLayer(-1203780260);
	}
	@Override
	public void	writeToStream(ByteStream stream, int dummy)
	{
		encode(stream, (short) -10236);
	}
	public static WorldCoordinate	obtainAtB(int plane, int x, int y, int z)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(plane, x, y, z);
			pool[(poolCount -= 1473222049) * -189165983].setCoords(plane, x, y, z, 559969473);
			return pool[poolCount * -189165983];
		}
	}
	public WorldCoordinate(int plane, int x, int y, int z)
	{
		this.plane = plane * 1172995259;
		this.x = x * 1605419337;
		this.y = y * 2126677879;
		this.z = z * 826479701;
	}
	void	copyFrom(WorldCoordinate copy, int dummy)
	{
		plane = 1 * copy.plane;
		x = 1 * copy.x;
		y = copy.y * 1;
		z = 1 * copy.z;
	}
	void	copyFromB(WorldCoordinate copy)
	{
		plane = 1 * copy.plane;
		x = 1 * copy.x;
		y = copy.y * 1;
		z = 1 * copy.z;
	}
	public static WorldCoordinate	obtainAtC(int plane, int x, int y, int z)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(plane, x, y, z);
			pool[(poolCount -= 1473222049) * -189165983].setCoords(plane, x, y, z, 384182171);
			return pool[poolCount * -189165983];
		}
	}
	public static WorldCoordinate	obtainAtD(int plane, int x, int y, int z)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(plane, x, y, z);
			pool[(poolCount -= 1473222049) * -189165983].setCoords(plane, x, y, z, 32928997);
			return pool[poolCount * -189165983];
		}
	}
	/**
	 * A default coordinate gets the same plane as a packed value of -1.
	 */
	public WorldCoordinate()
	{
		plane = -1172995259;
	}
	/**
	 * Unlike the constructor, a packed -1 here leaves x, y and z as they were, so a reused object
	 * keeps its old position alongside the new plane.
	 */
	void	setFromPacked(int packed, boolean high)
	{
		if (packed == -1)
			plane = -1172995259;
		else
		{
			plane = 1172995259 * (packed >> 28 & 3);
			x = ((packed >> 14 & 16383) << 9) * 1605419337;
			y = 0;
			z = ((packed & 16383) << 9) * 826479701;
			if (high)
			{
				x -= 1329510144;
				z += 1125405952;
			}
		}
	}
	public static WorldCoordinate	obtainAtE(int plane, int x, int y, int z)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(plane, x, y, z);
			pool[(poolCount -= 1473222049) * -189165983].setCoords(plane, x, y, z, 1440648154);
			return pool[poolCount * -189165983];
		}
	}
	public static WorldCoordinate	obtainCopy(WorldCoordinate copy)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(copy);
			pool[(poolCount -= 1473222049) * -189165983].copyFrom(copy, 1043435830);
			return pool[poolCount * -189165983];
		}
	}
	public static WorldCoordinate	obtainCopyB(WorldCoordinate copy)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(copy);
			pool[(poolCount -= 1473222049) * -189165983].copyFrom(copy, 909992649);
			return pool[poolCount * -189165983];
		}
	}
	/**
	 * Same unpacking as setFromPacked; both pooled packed factories call this one.
	 */
	void	setFromPackedB(int packed, boolean high, byte dummy)
	{
		if (packed == -1)
			plane = -1172995259;
		else
		{
			plane = 1172995259 * (packed >> 28 & 3);
			x = ((packed >> 14 & 16383) << 9) * 1605419337;
			y = 0;
			z = ((packed & 16383) << 9) * 826479701;
			if (high)
			{
				x -= 1329510144;
				z += 1125405952;
			}
		}
	}
	public String	toDebugStringB()
	{
		return "Level: " + plane * 1578788979 + " Coord: " + x * -1737228039 + "," + y * -1085373881 + "," + z * -871806723 + " Coord Split: " + (x * -1737228039 >> 15) + "," + (z * -871806723 >> 15) + "," + (x * -1737228039 >> 9 & 63) + "," + (z * -871806723 >> 9 & 63) + "," + (x * -1737228039 & 511) + "," + (z * -871806723 & 511);
	}
	public static WorldCoordinate	obtainFromPackedB(int packed, boolean high)
	{
		synchronized (pool)
		{
			if (0 == poolCount * -189165983)
				return new WorldCoordinate(packed, high);
			pool[(poolCount -= 1473222049) * -189165983].setFromPackedB(packed, high, (byte) 95);
			return pool[poolCount * -189165983];
		}
	}
	/**
	 * Builds a new Vector3 on each call from the read-out values, so changing it does not touch
	 * this coordinate.
	 */
	public Vector3	toPointB()
	{
		return new Vector3(x * -1737228039, y * -1085373881, z * -871806723);
	}
	void	setCoordsB(int plane, int x, int y, int z)
	{
		this.plane = plane * 1172995259;
		this.x = x * 1605419337;
		this.y = y * 2126677879;
		this.z = z * 826479701;
	}
	void	setCoordsC(int plane, int x, int y, int z)
	{
		this.plane = plane * 1172995259;
		this.x = x * 1605419337;
		this.y = y * 2126677879;
		this.z = z * 826479701;
	}
	void	setCoordsD(int plane, int x, int y, int z)
	{
		this.plane = plane * 1172995259;
		this.x = x * 1605419337;
		this.y = y * 2126677879;
		this.z = z * 826479701;
	}
	public String	toDebugStringC()
	{
		return "Level: " + plane * 1578788979 + " Coord: " + x * -1737228039 + "," + y * -1085373881 + "," + z * -871806723 + " Coord Split: " + (x * -1737228039 >> 15) + "," + (z * -871806723 >> 15) + "," + (x * -1737228039 >> 9 & 63) + "," + (z * -871806723 >> 9 & 63) + "," + (x * -1737228039 & 511) + "," + (z * -871806723 & 511);
	}
	void	copyFromC(WorldCoordinate copy)
	{
		plane = 1 * copy.plane;
		x = 1 * copy.x;
		y = copy.y * 1;
		z = 1 * copy.z;
	}
	void	copyFromD(WorldCoordinate copy)
	{
		plane = 1 * copy.plane;
		x = 1 * copy.x;
		y = copy.y * 1;
		z = 1 * copy.z;
	}
	@Override
	public void	writeToStreamB(ByteStream stream)
	{
		encode(stream, (short) -24153);
	}
	void	copyFromE(WorldCoordinate copy)
	{
		plane = 1 * copy.plane;
		x = 1 * copy.x;
		y = copy.y * 1;
		z = 1 * copy.z;
	}
	void	writeToBuffer(ByteStream buffer)
	{
		buffer.writeByte(plane * 1578788979, (byte) -75);
		buffer.writeInt(x * -1737228039, (byte) 51);
		buffer.writeInt(y * -1085373881, (byte) -5);
		buffer.writeInt(z * -871806723, (byte) 3);
	}
	@Override
	public void	decodeFieldsAlt(ByteStream stream)
	{
		plane = stream.readUnsignedByte((byte) -68) * 1172995259;
		x = stream.readInt(1313328327) * 1605419337;
		y = stream.readInt(321624286) * 2126677879;
		z = stream.readInt(1917260702) * 826479701;
	}
	@Override
	public int getLayerDefault()
	{
		return WidgetRefresh.currentLayer(-647477484);
	}
	@Override
	public void	writeToStreamC(ByteStream stream)
	{
		encode(stream, (short) -18636);
	}
	void	setCoordsE(int plane, int x, int y, int z)
	{
		this.plane = plane * 1172995259;
		this.x = x * 1605419337;
		this.y = y * 2126677879;
		this.z = z * 826479701;
	}
}
