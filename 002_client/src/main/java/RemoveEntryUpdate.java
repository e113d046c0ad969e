/**
 * Removes one entry from a PlayerEntries list. Each decode variant reads the same layout: a short
 * index, one skipped byte, then a marker byte that is either 255 or the start of an encoded value
 * that is read and dropped. Each apply variant removes the entry at the stored index.
 */
public class RemoveEntryUpdate extends PlayerEntriesUpdate
{
	DimensionsLoader owner;
	int value;
	@Override
	void	decodeEntry(ByteStream stream)
	{
		value = stream.readShort(-1466167826) * -2076800649;
		// This byte is read only to move past it; its value is not kept.
		stream.readUnsignedByte((byte) -121);
		// any marker other than 255 is the first byte of the following value
		if (stream.readUnsignedByte((byte) -46) != 255)
		{
			// Steps back over the marker so readEncodedValue starts at that byte, which keeps the
			// stream aligned for whatever follows.
			stream.position -= 416850267;
			stream.readEncodedValue((byte) -81);
		}
	}
	@Override
	void	decodeWithIndex(ByteStream stream, int index)
	{
		value = stream.readShort(-1038177181) * -2076800649;
		stream.readUnsignedByte((byte) -71);
		if (stream.readUnsignedByte((byte) -119) != 255)
		{
			stream.position -= 416850267;
			stream.readEncodedValue((byte) -126);
		}
	}
	@Override
	void	applyToPlayerEntries(PlayerEntries player, int index)
	{
		// Uses the index from the latest decode; all four apply variants act alike, so a change to
		// one belongs in all.
		player.removeAt(value * -1508433849, (byte) 89);
	}
	RemoveEntryUpdate(DimensionsLoader _owner)
	{
		owner = _owner;
		value = 2076800649;
	}
	@Override
	void	decodeBaseEntry(ByteStream stream)
	{
		value = stream.readShort(-1408676280) * -2076800649;
		stream.readUnsignedByte((byte) -125);
		if (stream.readUnsignedByte((byte) -34) != 255)
		{
			stream.position -= 416850267;
			stream.readEncodedValue((byte) -64);
		}
	}
	@Override
	void	applyEntry(PlayerEntries player)
	{
		player.removeAt(value * -1508433849, (byte) 78);
	}
	@Override
	void	decodeAltEntry(ByteStream stream)
	{
		value = stream.readShort(-1850136080) * -2076800649;
		stream.readUnsignedByte((byte) -112);
		if (stream.readUnsignedByte((byte) -98) != 255)
		{
			stream.position -= 416850267;
			stream.readEncodedValue((byte) -40);
		}
	}
	@Override
	void	applyNewEntry(PlayerEntries player)
	{
		player.removeAt(value * -1508433849, (byte) 41);
	}
	@Override
	void	applyAddEntry(PlayerEntries player)
	{
		player.removeAt(value * -1508433849, (byte) 21);
	}
}
