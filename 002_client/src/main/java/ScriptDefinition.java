/**
 * Decodes one definition from a PacketBuffer whose header sits at the end of the data, followed by
 * a run of typed values from the start. A header reader parses that trailer into six flag fields
 * and a set of int-to-int cache tables, rewinds to read the name, and sizes valueTypes. A value
 * reader then fills one slot at a time, spreading each value over the parallel arrays valueTypes,
 * intValues and objectValues and sending reference values through the resolver. The constructor
 * runs exactly this order: header first, then a type index plus its payload for each slot until
 * the header's start is reached. Several methods repeat the same header, type-index or value
 * decoding, and a static helper forwards a state's chosen layout frame to widget selection.
 */
public class ScriptDefinition extends CacheableNode {
    /**
     * Kind of each slot, sized by the header's type count. A variant slot that decodes to an int
     * or an object is recorded as KIND_INT or KIND_OBJECT, not as the kind that was read.
     */
    public ValueType[] valueTypes;
    public ControlEvent controlEvent;
    /**
     * Each of the six flags fields holds an unsigned short from the trailer multiplied by a fixed
     * constant, not the raw short.
     */
    public int flagsA;
    /**
     * Integer half of each slot, indexed like valueTypes. It is allocated only when the first slot
     * that needs it is decoded, so it stays null when no decoded value wrote an int.
     */
    public int[] intValues;
    /**
     * Object half of each slot, allocated lazily like intValues. Reference kinds write both arrays
     * at the same index, an object here and a trailing byte in intValues.
     */
    public Object[] objectValues;
    public int flagsD;
    public int flagsC;
    public int flagsB;
    public int flagsE;
    public String name;
    public int flagsF;
    /**
     * One table per block in the trailer, each mapping int keys to IntNode values. It stays null
     * when the trailer's table count is zero.
     */
    public CacheTable[] cacheTables;
    /**
     * Used by the reference kinds in the value readers, so it must be set before any of them runs.
     */
    ValueResolver resolver;

    /**
     * Returns the offset where value data ends and leaves the buffer just past the name, which is
     * where value decoding has to begin. It also replaces valueTypes with a new array, so every
     * slot starts out null.
     */
    int readHeader(PacketBuffer buffer)
	{
		// The header is a trailer at the end of the data; its size is kept in the last two bytes.
		buffer.position = (buffer.data.length - 2) * 416850267;
		int trailerSize = buffer.readUShort(-1456621692);
		// The 16 bytes match the int type count plus the six unsigned shorts read next, so
		// trailerSize counts the cache-table block after them. For example, with 100 bytes of data
		// and trailerSize 10, dataEnd = 100 - 2 - 10 - 16 = 72.
		int dataEnd = buffer.data.length - 2 - trailerSize - 16;
		buffer.position = dataEnd * 416850267;
		// Slot count used to size valueTypes below. A negative value makes that allocation throw
		// NegativeArraySizeException.
		int typeCount = buffer.readInt(1226211754);
		this.flagsA = buffer.readUShort(-1595673110) * 1270581091;
        this.flagsF = buffer.readUShort(-2127325262) * 810346197;
        this.flagsB = buffer.readUShort(-2048249430) * -576897257;
        this.flagsE = buffer.readUShort(-955446825) * -199680899;
        this.flagsC = buffer.readUShort(-1424307067) * -869559009;
        this.flagsD = buffer.readUShort(-1666505153) * 671828827;
		// The table count is a single byte. A count of 0 skips the block and leaves cacheTables as
		// it was.
		int cacheCount = buffer.readUByte((byte) -45);
		if (cacheCount > 0) {
			this.cacheTables = (new CacheTable[cacheCount]);
			for (int cacheIndex = 0; cacheIndex < cacheCount; cacheIndex++) {
				int entryCount = buffer.readUShort(-2035047185);
				// The table's capacity comes from ModelDecoder.nextPowerOfTwo applied to the entry
				// count, not from the count itself.
				CacheTable cache = new CacheTable(
						ModelDecoder.nextPowerOfTwo(
								entryCount, -916897511));
				this.cacheTables[cacheIndex] = cache;
				// The post-decrement runs the body exactly entryCount times. A count of 3 reads
				// three key/value pairs, and a count of 0 reads none and leaves the table empty.
				while (entryCount-- > 0) {
					int key = buffer.readInt(2100326925);
					int value = buffer.readInt(1692403368);
					// putNode takes the node first and the key second, so the order of the two
					// ints read above matters.
					cache.putNode(new IntNode(value), key);
				}
			}
		}
		// The name sits at the front of the data, so the reader rewinds only after the whole
		// trailer has been consumed.
		buffer.position = 0;
		this.name = buffer.readNullString(419684);
        // valueTypes.length becomes the slot count that the value readers use to size intValues
        // and objectValues. Calling a value reader before any header reader fails on the null
        // array.
        valueTypes = new ValueType[typeCount];
		return dataEnd;
	}
    
    /**
     * Reads a two-byte index and returns that entry of types. An index outside the array throws
     * RuntimeException with an empty message. The int parameter is not read.
     */
    ValueType readTypeRef(PacketBuffer buffer, ValueType[] types, int unused)
	{
		int index = buffer.readUShort(-1076392456);
		if (index < 0 || index >= types.length)
			throw new RuntimeException("");
		return types[index];
	}
    
    /**
     * Same trailer and name decoding as readHeader, and the byte parameter is ignored. This is the
     * header reader the constructor calls.
     */
    int readHeaderAlt(PacketBuffer buffer, byte unused) {
		buffer.position = (buffer.data.length - 2) * 416850267;
		int trailerSize = buffer.readUShort(-2078821836);
		int dataEnd = buffer.data.length - 2 - trailerSize - 16;
		buffer.position = dataEnd * 416850267;
		int typeCount = buffer.readInt(274214061);
		this.flagsA = buffer.readUShort(-1016905168) * 1270581091;
        this.flagsF = buffer.readUShort(-1667335205) * 810346197;
        this.flagsB = buffer.readUShort(-1279388872) * -576897257;
        this.flagsE = buffer.readUShort(-1248160483) * -199680899;
        this.flagsC = buffer.readUShort(-1871046753) * -869559009;
        this.flagsD = buffer.readUShort(-966317633) * 671828827;
		int cacheCount = buffer.readUByte((byte) -38);
		if (cacheCount > 0) {
			this.cacheTables = (new CacheTable[cacheCount]);
			for (int cacheIndex = 0; cacheIndex < cacheCount; cacheIndex++) {
				int entryCount = buffer.readUShort(-1267016409);
				CacheTable cache = new CacheTable(
						ModelDecoder.nextPowerOfTwo(
								entryCount, -367579484));
				this.cacheTables[cacheIndex] = cache;
				while (entryCount-- > 0) {
					int key = buffer.readInt(1144346419);
					int value = buffer.readInt(1315578671);
					cache.putNode(new IntNode(value), key);
				}
			}
		}
		buffer.position = 0;
		this.name = buffer.readNullString(419684);
        valueTypes = new ValueType[typeCount];
		return dataEnd;
	}
    
    /**
     * Decodes one slot at index according to type and records the kind, possibly rewritten, in
     * valueTypes. The index must be below valueTypes.length or the array stores throw. The byte
     * parameter is not read.
     */
    void readValue(PacketBuffer buffer, int index, ValueType type, byte flag)
	{
		int count = valueTypes.length;
		// Typed reference: one byte selects a DataType variant, a two-byte ref is resolved with
		// resolveTyped, and one more byte goes into intValues. This kind therefore consumes 4
		// bytes and fills both arrays.
		if (type == ValueType.KIND_SKIP_A || type == ValueType.KIND_SKIP_B) {
			DataType dataType = (DataType) EnumLookup.findByKey(DataType.allVariants((byte) 48), buffer.readUByte((byte) -11), (byte) 40);
			int ref = buffer.readUShort(-1113436209);
			if (objectValues == null)
				objectValues = new Object[count];
			objectValues[index] = resolver.resolveTyped(dataType, ref, 1121731060);
			if (intValues == null) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -11);
		} else if (ValueType.KIND_VARIANT == type) {
			// One byte selects a CameraRefresher entry, and its scaled ordinal picks the payload:
			// case 0 is a four-byte int, case 1 a string, case 2 an object. Any other result
			// throws RuntimeException.
			switch ((64028237
					* ((CameraRefresher)
							EnumLookup.findByKey(CameraRefresher.getValuesFor(821219017),
									buffer.readUByte((byte) -93), (byte) -83))
							.ordinal)) {
			case 0:
				if (null == intValues) 
					intValues = new int[count];
				// The recorded kind is rewritten so that later readers of valueTypes see an int
				// slot.
				type = ValueType.KIND_INT;
				intValues[index] = buffer.readInt(75082851);
				break;
			case 1:
				if (objectValues == null)
					objectValues = new Object[count];
				// The string is interned, and type stays KIND_VARIANT for this case.
				objectValues[index] = (buffer.readString(-217825197).intern());
				break;
			case 2:
				if (null == objectValues) {
					objectValues = new Object[count];
				}
				// The recorded kind is rewritten to the object kind before the payload is read.
				type = ValueType.KIND_OBJECT;
				objectValues[index] = (buffer
						.readObject((byte) -77));
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ValueType.KIND_REF_A || ValueType.KIND_REF_B == type) {
			int ref = buffer.readUShort(-1292658664);
			if (null == objectValues) 
				objectValues = new Object[count];
			objectValues[index] = resolver.resolve(ref, (byte) 98);
			if (null == intValues) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -41);
		} else {
			// The fallback also covers a null type. A wide kind consumes 4 bytes and any other
			// kind 1 byte, both stored in intValues.
			if (intValues == null) 
				intValues = new int[count];
			if (type != null && type.wideValue) 
				intValues[index] = buffer.readInt(996642721);
			else 
				intValues[index] = buffer.readUByte((byte) -20);
		}
		// Runs for every branch that returns normally, so valueTypes holds the kind actually
		// stored, including the rewrites from the variant cases.
		valueTypes[index] = type;
	}
    
    /**
     * Same bounds-checked index lookup as readTypeRef.
     */
    ValueType readTypeRefCopy(PacketBuffer buffer, ValueType[] types)
	{
		int index = buffer.readUShort(-1042397619);
		if (index < 0 || index >= types.length)
			throw new RuntimeException("");
		return types[index];
	}
    
    /**
     * Same trailer and name decoding as readHeader.
     */
    int readHeaderCopy(PacketBuffer buffer) {
		buffer.position = (buffer.data.length - 2) * 416850267;
		int trailerSize = buffer.readUShort(-945524113);
		int dataEnd = buffer.data.length - 2 - trailerSize - 16;
		buffer.position = dataEnd * 416850267;
		int typeCount = buffer.readInt(598181867);
		this.flagsA = buffer.readUShort(-1030712062) * 1270581091;
        this.flagsF = buffer.readUShort(-1241338845) * 810346197;
        this.flagsB = buffer.readUShort(-1043258179) * -576897257;
        this.flagsE = buffer.readUShort(-1715216102) * -199680899;
        this.flagsC = buffer.readUShort(-1221120195) * -869559009;
        this.flagsD = buffer.readUShort(-1651619404) * 671828827;
		int cacheCount = buffer.readUByte((byte) -97);
		if (cacheCount > 0) {
			this.cacheTables = (new CacheTable[cacheCount]);
			for (int cacheIndex = 0; cacheIndex < cacheCount; cacheIndex++) {
				int entryCount = buffer.readUShort(-1010767333);
				CacheTable cache = new CacheTable(
						ModelDecoder.nextPowerOfTwo(
								entryCount, 1178867868));
				this.cacheTables[cacheIndex] = cache;
				while (entryCount-- > 0) {
					int key = buffer.readInt(1313693653);
					int value = buffer.readInt(109694721);
					cache.putNode(new IntNode(value), key);
				}
			}
		}
		buffer.position = 0;
		this.name = buffer.readNullString(419684);
        valueTypes = new ValueType[typeCount];
		return dataEnd;
	}
    
    /**
     * Same slot decoding as readValue, with the same rewrites of the variant kind.
     */
    void readValueCopy(PacketBuffer buffer, int index, ValueType type)
	{
		int count = valueTypes.length;
		if (type == ValueType.KIND_SKIP_A || type == ValueType.KIND_SKIP_B) {
			DataType dataType = (DataType) EnumLookup.findByKey(DataType.allVariants((byte) 19), buffer.readUByte((byte) -118), (byte) 38);
			int ref = buffer.readUShort(-2123941304);
			if (objectValues == null)
				objectValues = new Object[count];
			objectValues[index] = resolver.resolveTyped(dataType, ref, 2050554599);
			if (intValues == null) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -35);
		} else if (ValueType.KIND_VARIANT == type) {
			switch ((64028237
					* ((CameraRefresher)
							EnumLookup.findByKey(CameraRefresher.getValuesFor(1468148314),
									buffer.readUByte((byte) -104), (byte) -21))
							.ordinal)) {
			case 0:
				if (null == intValues) 
					intValues = new int[count];
				type = ValueType.KIND_INT;
				intValues[index] = buffer.readInt(64253095);
				break;
			case 1:
				if (objectValues == null)
					objectValues = new Object[count];
				objectValues[index] = (buffer.readString(-217825197).intern());
				break;
			case 2:
				if (null == objectValues) {
					objectValues = new Object[count];
				}
				type = ValueType.KIND_OBJECT;
				objectValues[index] = (buffer
						.readObject((byte) -74));
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ValueType.KIND_REF_A || ValueType.KIND_REF_B == type) {
			int ref = buffer.readUShort(-1005964128);
			if (null == objectValues) 
				objectValues = new Object[count];
			objectValues[index] = resolver.resolve(ref, (byte) 18);
			if (null == intValues) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -32);
		} else {
			if (intValues == null) 
				intValues = new int[count];
			if (type != null && type.wideValue) 
				intValues[index] = buffer.readInt(800588763);
			else 
				intValues[index] = buffer.readUByte((byte) -120);
		}
		valueTypes[index] = type;
	}
    
    /**
     * Same trailer and name decoding as readHeader.
     */
    int readHeaderThird(PacketBuffer buffer) {
		buffer.position = (buffer.data.length - 2) * 416850267;
		int trailerSize = buffer.readUShort(-1872184931);
		int dataEnd = buffer.data.length - 2 - trailerSize - 16;
		buffer.position = dataEnd * 416850267;
		int typeCount = buffer.readInt(2030446038);
		this.flagsA = buffer.readUShort(-1324957244) * 1270581091;
        this.flagsF = buffer.readUShort(-1280356254) * 810346197;
        this.flagsB = buffer.readUShort(-1851741764) * -576897257;
        this.flagsE = buffer.readUShort(-1337294296) * -199680899;
        this.flagsC = buffer.readUShort(-979851441) * -869559009;
        this.flagsD = buffer.readUShort(-1637939861) * 671828827;
		int cacheCount = buffer.readUByte((byte) -81);
		if (cacheCount > 0) {
			this.cacheTables = (new CacheTable[cacheCount]);
			for (int cacheIndex = 0; cacheIndex < cacheCount; cacheIndex++) {
				int entryCount = buffer.readUShort(-855552207);
				CacheTable cache = new CacheTable(
						ModelDecoder.nextPowerOfTwo(
								entryCount, 912739647));
				this.cacheTables[cacheIndex] = cache;
				while (entryCount-- > 0) {
					int key = buffer.readInt(859842942);
					int value = buffer.readInt(261199038);
					cache.putNode(new IntNode(value), key);
				}
			}
		}
		buffer.position = 0;
		this.name = buffer.readNullString(419684);
        valueTypes = new ValueType[typeCount];
		return dataEnd;
	}
    
    /**
     * Same trailer and name decoding as readHeader.
     */
    int readHeaderFourth(PacketBuffer buffer) {
		buffer.position = (buffer.data.length - 2) * 416850267;
		int trailerSize = buffer.readUShort(-1407953175);
		int dataEnd = buffer.data.length - 2 - trailerSize - 16;
		buffer.position = dataEnd * 416850267;
		int typeCount = buffer.readInt(1645472962);
		this.flagsA = buffer.readUShort(-1847925457) * 1270581091;
        this.flagsF = buffer.readUShort(-1805230637) * 810346197;
        this.flagsB = buffer.readUShort(-1799607562) * -576897257;
        this.flagsE = buffer.readUShort(-847609429) * -199680899;
        this.flagsC = buffer.readUShort(-1367424668) * -869559009;
        this.flagsD = buffer.readUShort(-1218964409) * 671828827;
		int cacheCount = buffer.readUByte((byte) -58);
		if (cacheCount > 0) {
			this.cacheTables = (new CacheTable[cacheCount]);
			for (int cacheIndex = 0; cacheIndex < cacheCount; cacheIndex++) {
				int entryCount = buffer.readUShort(-2132715592);
				CacheTable cache = new CacheTable(
						ModelDecoder.nextPowerOfTwo(
								entryCount, -1797765184));
				this.cacheTables[cacheIndex] = cache;
				while (entryCount-- > 0) {
					int key = buffer.readInt(519640032);
					int value = buffer.readInt(1795325973);
					cache.putNode(new IntNode(value), key);
				}
			}
		}
		buffer.position = 0;
		this.name = buffer.readNullString(419684);
        valueTypes = new ValueType[typeCount];
		return dataEnd;
	}
    
    /**
     * Same bounds-checked index lookup as readTypeRef.
     */
    ValueType readTypeRefSecond(PacketBuffer buffer, ValueType[] types)
	{
		int index = buffer.readUShort(-2097835558);
		if (index < 0 || index >= types.length)
			throw new RuntimeException("");
		return types[index];
	}
    
    /**
     * Same slot decoding as readValue.
     */
    void readValueSecond(PacketBuffer buffer, int index, ValueType type)
	{
		int count = valueTypes.length;
		if (type == ValueType.KIND_SKIP_A || type == ValueType.KIND_SKIP_B) {
			DataType dataType = (DataType) EnumLookup.findByKey(DataType.allVariants((byte) 64), buffer.readUByte((byte) -89), (byte) -28);
			int ref = buffer.readUShort(-965012424);
			if (objectValues == null)
				objectValues = new Object[count];
			objectValues[index] = resolver.resolveTyped(dataType, ref, 946067221);
			if (intValues == null) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -52);
		} else if (ValueType.KIND_VARIANT == type) {
			switch ((64028237
					* ((CameraRefresher)
							EnumLookup.findByKey(CameraRefresher.getValuesFor(1771445624),
									buffer.readUByte((byte) -84), (byte) -30))
							.ordinal)) {
			case 0:
				if (null == intValues) 
					intValues = new int[count];
				type = ValueType.KIND_INT;
				intValues[index] = buffer.readInt(745643690);
				break;
			case 1:
				if (objectValues == null)
					objectValues = new Object[count];
				objectValues[index] = (buffer.readString(-217825197).intern());
				break;
			case 2:
				if (null == objectValues) {
					objectValues = new Object[count];
				}
				type = ValueType.KIND_OBJECT;
				objectValues[index] = (buffer
						.readObject((byte) -109));
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ValueType.KIND_REF_A || ValueType.KIND_REF_B == type) {
			int ref = buffer.readUShort(-1791413362);
			if (null == objectValues) 
				objectValues = new Object[count];
			objectValues[index] = resolver.resolve(ref, (byte) 50);
			if (null == intValues) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -46);
		} else {
			if (intValues == null) 
				intValues = new int[count];
			if (type != null && type.wideValue) 
				intValues[index] = buffer.readInt(2144516022);
			else 
				intValues[index] = buffer.readUByte((byte) -116);
		}
		valueTypes[index] = type;
	}
    
    /**
     * Same slot decoding as readValue.
     */
    void readValueThird(PacketBuffer buffer, int index, ValueType type)
	{
		int count = valueTypes.length;
		if (type == ValueType.KIND_SKIP_A || type == ValueType.KIND_SKIP_B) {
			DataType dataType = (DataType) EnumLookup.findByKey(DataType.allVariants((byte) 64), buffer.readUByte((byte) -14), (byte) -41);
			int ref = buffer.readUShort(-1061394598);
			if (objectValues == null)
				objectValues = new Object[count];
			objectValues[index] = resolver.resolveTyped(dataType, ref, 1338905161);
			if (intValues == null) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -46);
		} else if (ValueType.KIND_VARIANT == type) {
			switch ((64028237
					* ((CameraRefresher)
							EnumLookup.findByKey(CameraRefresher.getValuesFor(646358475),
									buffer.readUByte((byte) -114), (byte) 27))
							.ordinal)) {
			case 0:
				if (null == intValues) 
					intValues = new int[count];
				type = ValueType.KIND_INT;
				intValues[index] = buffer.readInt(678128860);
				break;
			case 1:
				if (objectValues == null)
					objectValues = new Object[count];
				objectValues[index] = (buffer.readString(-217825197).intern());
				break;
			case 2:
				if (null == objectValues) {
					objectValues = new Object[count];
				}
				type = ValueType.KIND_OBJECT;
				objectValues[index] = (buffer
						.readObject((byte) -105));
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ValueType.KIND_REF_A || ValueType.KIND_REF_B == type) {
			int ref = buffer.readUShort(-2051825281);
			if (null == objectValues) 
				objectValues = new Object[count];
			objectValues[index] = resolver.resolve(ref, (byte) 73);
			if (null == intValues) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -83);
		} else {
			if (intValues == null) 
				intValues = new int[count];
			if (type != null && type.wideValue) 
				intValues[index] = buffer.readInt(950418940);
			else 
				intValues[index] = buffer.readUByte((byte) -8);
		}
		valueTypes[index] = type;
	}
    
    /**
     * Same trailer and name decoding as readHeader.
     */
    int readHeaderFifth(PacketBuffer buffer) {
		buffer.position = (buffer.data.length - 2) * 416850267;
		int trailerSize = buffer.readUShort(-1987833536);
		int dataEnd = buffer.data.length - 2 - trailerSize - 16;
		buffer.position = dataEnd * 416850267;
		int typeCount = buffer.readInt(1390480586);
		this.flagsA = buffer.readUShort(-2080013715) * 1270581091;
        this.flagsF = buffer.readUShort(-988137732) * 810346197;
        this.flagsB = buffer.readUShort(-2140304166) * -576897257;
        this.flagsE = buffer.readUShort(-1068269331) * -199680899;
        this.flagsC = buffer.readUShort(-1165356730) * -869559009;
        this.flagsD = buffer.readUShort(-891272432) * 671828827;
		int cacheCount = buffer.readUByte((byte) -43);
		if (cacheCount > 0) {
			this.cacheTables = (new CacheTable[cacheCount]);
			for (int cacheIndex = 0; cacheIndex < cacheCount; cacheIndex++) {
				int entryCount = buffer.readUShort(-1434356784);
				CacheTable cache = new CacheTable(
						ModelDecoder.nextPowerOfTwo(
								entryCount, 774649495));
				this.cacheTables[cacheIndex] = cache;
				while (entryCount-- > 0) {
					int key = buffer.readInt(1960925386);
					int value = buffer.readInt(1841865119);
					cache.putNode(new IntNode(value), key);
				}
			}
		}
		buffer.position = 0;
		this.name = buffer.readNullString(419684);
        valueTypes = new ValueType[typeCount];
		return dataEnd;
	}
    
    /**
     * Same slot decoding as readValue.
     */
    void readValueFourth(PacketBuffer buffer, int index, ValueType type)
	{
		int count = valueTypes.length;
		if (type == ValueType.KIND_SKIP_A || type == ValueType.KIND_SKIP_B) {
			DataType dataType = (DataType) EnumLookup.findByKey(DataType.allVariants((byte) 38), buffer.readUByte((byte) -40), (byte) -119);
			int ref = buffer.readUShort(-1316281943);
			if (objectValues == null)
				objectValues = new Object[count];
			objectValues[index] = resolver.resolveTyped(dataType, ref, 1809132338);
			if (intValues == null) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -24);
		} else if (ValueType.KIND_VARIANT == type) {
			switch ((64028237
					* ((CameraRefresher)
							EnumLookup.findByKey(CameraRefresher.getValuesFor(914255246),
									buffer.readUByte((byte) -119), (byte) -79))
							.ordinal)) {
			case 0:
				if (null == intValues) 
					intValues = new int[count];
				type = ValueType.KIND_INT;
				intValues[index] = buffer.readInt(1608941733);
				break;
			case 1:
				if (objectValues == null)
					objectValues = new Object[count];
				objectValues[index] = (buffer.readString(-217825197).intern());
				break;
			case 2:
				if (null == objectValues) {
					objectValues = new Object[count];
				}
				type = ValueType.KIND_OBJECT;
				objectValues[index] = (buffer
						.readObject((byte) -73));
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ValueType.KIND_REF_A || ValueType.KIND_REF_B == type) {
			int ref = buffer.readUShort(-1072779380);
			if (null == objectValues) 
				objectValues = new Object[count];
			objectValues[index] = resolver.resolve(ref, (byte) 112);
			if (null == intValues) 
				intValues = new int[count];
			intValues[index] = buffer.readUByte((byte) -37);
		} else {
			if (intValues == null) 
				intValues = new int[count];
			if (type != null && type.wideValue) 
				intValues[index] = buffer.readInt(1317372154);
			else 
				intValues[index] = buffer.readUByte((byte) -13);
		}
		valueTypes[index] = type;
	}
    
    /**
     * Decodes the whole definition in one pass. With a type count of 3 and three pairs in the
     * data, slots 0, 1 and 2 are filled. Fewer pairs leave the later slots null, and more pairs
     * overrun valueTypes and throw.
     */
    public ScriptDefinition(PacketBuffer buffer, ValueResolver resolver) {
        // Assigned before decoding because the reference branches of readValue call the resolver.
        this.resolver = resolver;
        // Must run first: it sizes valueTypes and leaves the buffer just past the name, where the
        // first type index is stored.
        int headerEnd = readHeaderAlt(buffer, (byte) 55);
        int pos = 0;
        // The table that each two-byte type index is looked up in. An index outside it aborts
        // construction.
        ValueType[] opcodes = OpcodeRegistry.getAllOpcodes(-2113683012);
        // Values are read from the start of the data up to where the trailer begins.
        while (-1122588973 * buffer.position < headerEnd) {
			// Arguments are evaluated before readValue runs, so each iteration reads the type
			// index first and then that kind's payload.
			readValue(buffer, pos, readTypeRef(buffer, opcodes, 1156129076), (byte) -25);
            pos++;
        }
    }
    
    /**
     * Takes secondFrame when useSecond is set and firstFrame otherwise, then hands that frame's
     * widget and layout, together with the state, to WidgetSelector.applyWidgetSelection. The int
     * parameter is not read.
     */
    static final void refreshLayout(ScriptState state, int unused) {
		LayoutFrame frame = (state.useSecond
				? state.secondFrame : state.firstFrame);
		WidgetSelector.applyWidgetSelection(frame.widget, frame.layout, state, 1128720951);
	}
}
