/**
 * Sets an optional text on a PlayerEntries record. Each decode variant reads a nullable string
 * and, only when it is present, skips one byte and reads two signed bytes. Each apply variant
 * copies the text, clearing it when null, and copies the two bytes only alongside a non-null text.
 */
public class SetTextUpdate extends PlayerEntriesUpdate
{
	DimensionsLoader owner;
	byte firstByte;
	byte secondByte;
	String text;
	@Override
	void	applyToPlayerEntries(PlayerEntries player, int index)
	{
		player.text = text;
		// With a null text the target keeps its old byte pair, since only the text is overwritten.
		if (text != null)
		{
			player.firstByte = firstByte;
			player.secondByte = secondByte;
		}
	}
	@Override
	void	decodeWithIndex(ByteStream stream, int index)
	{
		text = stream.readNullableString(419684);
		// A null string ends the record, so the skipped byte and the two value bytes exist in the
		// stream only after a present text.
		if (null != text)
		{
			stream.readUnsignedByte((byte) -49);
			firstByte = stream.readByte(-362680813);
			secondByte = stream.readByte(67501582);
		}
	}
	SetTextUpdate(DimensionsLoader _owner)
	{
		owner = _owner;
	}
	@Override
	void	decodeEntry(ByteStream stream)
	{
		text = stream.readNullableString(419684);
		if (null != text)
		{
			stream.readUnsignedByte((byte) -122);
			firstByte = stream.readByte(-1340010672);
			secondByte = stream.readByte(1213992024);
		}
	}
	@Override
	void	decodeBaseEntry(ByteStream stream)
	{
		text = stream.readNullableString(419684);
		if (null != text)
		{
			stream.readUnsignedByte((byte) -122);
			firstByte = stream.readByte(-1550984960);
			secondByte = stream.readByte(922492540);
		}
	}
	@Override
	void	applyEntry(PlayerEntries player)
	{
		player.text = text;
		if (text != null)
		{
			player.firstByte = firstByte;
			player.secondByte = secondByte;
		}
	}
	@Override
	void	decodeAltEntry(ByteStream stream)
	{
		text = stream.readNullableString(419684);
		if (null != text)
		{
			stream.readUnsignedByte((byte) -92);
			firstByte = stream.readByte(-2066280094);
			secondByte = stream.readByte(388623192);
		}
	}
	@Override
	void	applyNewEntry(PlayerEntries player)
	{
		player.text = text;
		if (text != null)
		{
			player.firstByte = firstByte;
			player.secondByte = secondByte;
		}
	}
	@Override
	void	applyAddEntry(PlayerEntries player)
	{
		player.text = text;
		if (text != null)
		{
			player.firstByte = firstByte;
			player.secondByte = secondByte;
		}
	}
	/**
	 * Builds a new array in this fixed order on each call, so a caller can change the result
	 * without affecting later calls.
	 */
	static OpcodeDef[] getDefaultTypes2(int dummy)
	{
		return new OpcodeDef[] { OpcodeDef.SIXTH, OpcodeDef.FIRST, OpcodeDef.FOURTH, OpcodeDef.SEVENTH, OpcodeDef.THIRD, OpcodeDef.FIFTH, OpcodeDef.SECOND };
	}
}
