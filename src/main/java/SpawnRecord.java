/**
 * A sprite bar record of kind VALUE_10 (BitMask.copyWithLevel) that adds one record index. Both
 * getChannel methods always report VALUE_10.
 */
public class SpawnRecord extends TimedWidgetOverlayBarConfig {
	/**
	 * Holds recordIndex multiplied by a constant, not the raw index.
	 */
	final public int index;
	
	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_10;
	}
	
	SpawnRecord(Alignment alignment, SpawnKind itemstyle, int originX, int originY,
			int originZ, int width, int height, int depth, int rotation, int scaleX,
			int scaleY, int scaleZ, int offsetX, int offsetY, int offsetZ, int recordIndex) {
		super(alignment, itemstyle, originX, originY, originZ, width, height, depth, rotation, scaleX,
				scaleY, scaleZ, offsetX, offsetY, offsetZ);
		try {
			index = recordIndex * 1885356041;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "akz.<init>(" + ')');
		}
	}
	
	/**
	 * Reads a base definition through DispatchVariant.readLocDefinition, which must be a
	 * TimedWidgetOverlayBarConfig or the cast throws ClassCastException. It then reads the record
	 * index and builds a new SpawnRecord from the base's fields and that index.
	 */
	public static LayoutConfig decodeTypeA(PacketBuffer buffer) {
		TimedWidgetOverlayBarConfig spawnbase = (TimedWidgetOverlayBarConfig) DispatchVariant.readLocDefinition(buffer,
				(byte) -53);
		// Read after the base definition, so its bytes come from where readLocDefinition stopped;
		// swapping the two reads would misread both.
		int recordIdx = buffer.readShortSignedE(-398189042);
		// Arguments go positionally, each multiplied by a constant: base x, y, width and height
		// fill originX, originY, originZ and width, and the rest follow in order.
		return new SpawnRecord(spawnbase.alignment, spawnbase.verticalAlignment,
				spawnbase.x * 1522143741,
				spawnbase.y * -624129321,
				spawnbase.width * -1405914751, spawnbase.height * -559149691,
				spawnbase.textYOffset * -54418923, spawnbase.assetId * -595748097,
				spawnbase.textColour * -521174257, spawnbase.valueA * -461274363,
				spawnbase.valueB * -446563775, spawnbase.valueC * 1573145691,
				spawnbase.valueD * 1824286441,
				spawnbase.valueE * -1473891467,
				spawnbase.valueF * -778016253, recordIdx);
	}
	
	/**
	 * Same steps as decodeTypeA; only the byte passed to readLocDefinition differs.
	 */
	public static LayoutConfig decodeTypeB(PacketBuffer buffer) {
		TimedWidgetOverlayBarConfig spawnbase = (TimedWidgetOverlayBarConfig) DispatchVariant.readLocDefinition(buffer,
				(byte) -84);
		int recordIdx = buffer.readShortSignedE(-398189042);
		return new SpawnRecord(spawnbase.alignment, spawnbase.verticalAlignment,
				spawnbase.x * 1522143741,
				spawnbase.y * -624129321,
				spawnbase.width * -1405914751, spawnbase.height * -559149691,
				spawnbase.textYOffset * -54418923, spawnbase.assetId * -595748097,
				spawnbase.textColour * -521174257, spawnbase.valueA * -461274363,
				spawnbase.valueB * -446563775, spawnbase.valueC * 1573145691,
				spawnbase.valueD * 1824286441,
				spawnbase.valueE * -1473891467,
				spawnbase.valueF * -778016253, recordIdx);
	}
	
	/**
	 * Same steps as decodeTypeA, with a different byte passed to readLocDefinition.
	 */
	public static LayoutConfig decodeTypeC(PacketBuffer buffer) {
		TimedWidgetOverlayBarConfig spawnbase = (TimedWidgetOverlayBarConfig) DispatchVariant.readLocDefinition(buffer,
				(byte) -104);
		int recordIdx = buffer.readShortSignedE(-398189042);
		return new SpawnRecord(spawnbase.alignment, spawnbase.verticalAlignment,
				spawnbase.x * 1522143741,
				spawnbase.y * -624129321,
				spawnbase.width * -1405914751, spawnbase.height * -559149691,
				spawnbase.textYOffset * -54418923, spawnbase.assetId * -595748097,
				spawnbase.textColour * -521174257, spawnbase.valueA * -461274363,
				spawnbase.valueB * -446563775, spawnbase.valueC * 1573145691,
				spawnbase.valueD * 1824286441,
				spawnbase.valueE * -1473891467,
				spawnbase.valueF * -778016253, recordIdx);
	}
	
	@Override
	public ValueType getChannelB(byte i) {
		try {
			return ValueType.VALUE_10;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "akz.c(" + ')');
		}
	}
}
