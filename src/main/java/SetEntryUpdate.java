/**
 * Overwrites one attribute in an AttributeList. Each decode variant reads an unsigned short slot,
 * a signed byte type, an unsigned short count, one smart value that is dropped, then a string.
 * Each apply variant writes type, count and name into the attribute at that slot. The four decode
 * variants are identical and so are the four apply variants, so a layout change must go to all of
 * them.
 */
public class SetEntryUpdate extends EntryDelta
{
	int count;
	byte byteValue;
	int slotIndex;
	String text;
	DimensionsLoader owner;
	static SpriteRenderer[] rasterizers;
	
	@Override
	void	decodeAltEntry(PacketBuffer stream)
	{
		slotIndex = stream.readUnsignedShort(-1594957229) * -1074407583;
		byteValue = stream.readByte(-986602595);
		count = stream.readUnsignedShort(-1055565062) * -896085541;
		// The smart is read only to keep the stream aligned; its value is not kept.
		stream.readSmart((byte) -4);
		text = stream.readStringBytes(-217825197);
	}
	@Override
	void	decodeWithIndex(PacketBuffer stream, int index)
	{
		slotIndex = stream.readUnsignedShort(-2040849487) * -1074407583;
		byteValue = stream.readByte(1622668048);
		count = stream.readUnsignedShort(-2030924516) * -896085541;
		stream.readSmart((byte) -5);
		text = stream.readStringBytes(-217825197);
	}
	@Override
	void	applyToPlayerEntries(AttributeList player, int index)
	{
		// An out-of-range slot is ignored with no error; with 4 attributes, slot 4 or -1 returns
		// before any write.
		int slot = slotIndex * 1932201121;
		if (slot < 0 || slot >= player.attributes.length)
			return;
		// The attribute is changed in place, so any holder of that reference sees the new type,
		// count and name.
		Attribute entry = player.attributes[slot];
		entry.type = byteValue;
		entry.count = count * -1717926759;
		entry.name = text;
	}
	SetEntryUpdate(DimensionsLoader _owner)
	{
		owner = _owner;
		slotIndex = 1074407583;
	}
	@Override
	void	decodeBaseEntry(PacketBuffer stream)
	{
		slotIndex = stream.readUnsignedShort(-1235906588) * -1074407583;
		byteValue = stream.readByte(1233152200);
		count = stream.readUnsignedShort(-1717964726) * -896085541;
		stream.readSmart((byte) -35);
		text = stream.readStringBytes(-217825197);
	}
	@Override
	void	decodeEntry(PacketBuffer stream)
	{
		slotIndex = stream.readUnsignedShort(-1817113989) * -1074407583;
		byteValue = stream.readByte(1043322841);
		count = stream.readUnsignedShort(-1569691556) * -896085541;
		stream.readSmart((byte) -111);
		text = stream.readStringBytes(-217825197);
	}
	@Override
	void	applyEntry(AttributeList player)
	{
		int slot = slotIndex * 1932201121;
		if (slot < 0 || slot >= player.attributes.length)
			return;
		Attribute entry = player.attributes[slot];
		entry.type = byteValue;
		entry.count = count * -1717926759;
		entry.name = text;
	}
	@Override
	void	applyAddEntry(AttributeList player)
	{
		int slot = slotIndex * 1932201121;
		if (slot < 0 || slot >= player.attributes.length)
			return;
		Attribute entry = player.attributes[slot];
		entry.type = byteValue;
		entry.count = count * -1717926759;
		entry.name = text;
	}
	@Override
	void	applyNewEntry(AttributeList player)
	{
		int slot = slotIndex * 1932201121;
		if (slot < 0 || slot >= player.attributes.length)
			return;
		Attribute entry = player.attributes[slot];
		entry.type = byteValue;
		entry.count = count * -1717926759;
		entry.name = text;
	}
}
