/**
 * Holds a named pair of lookup tables that map characters to integer values, filled from a
 * PacketBuffer and queried by character. readEntries reads opcode bytes until a zero and hands
 * each to readEntry. Opcode 1 sets the name. Opcodes 2 and 3 replace the primary or secondary
 * table with a counted list of value and character pairs. The lookup methods scan one table for
 * the first matching character and return its paired value, or -1 when that table was never read
 * or holds no match. The setHighBitFlags methods OR 0x8000 into every stored value of both tables.
 */
public class CharValueTable extends ListNode {
	public String name;
	/**
	 * Parallel to primaryValues: entry i of each array comes from the same pair read under opcode
	 * 2, and the lookups index this array by the length of primaryValues.
	 */
	public char[] primaryChars;
	public int[] primaryValues;
	/**
	 * Parallel to secondaryChars; both arrays are created and filled together under opcode 3.
	 */
	public int[] secondaryValues;
	public char[] secondaryChars;

	/**
	 * Returns the stored value, not the position, of the first pair whose character equals c. A
	 * table read with a count of zero is non-null but empty, so it also yields -1.
	 */
	public int indexOfPrimary(char c)
    {
        if(null == this.primaryValues)
            return -1;
        for(int i = 0; i < this.primaryValues.length; i++)
            if(this.primaryChars[i] == c)
                return this.primaryValues[i];
        return -1;
    }

	void readEntries(PacketBuffer head, byte arg1) {
		// Each pass consumes one opcode byte, and a zero byte ends the block, so the stream must
		// carry that terminator after the last entry.
		for (;;) {
			int code = head.readUnsignedByte((byte) -117);
			if (code == 0)
				break;
			this.readEntry(head, code, 1334599403);
		}
	}
	
	/**
	 * Opcodes other than 1, 2 and 3 read nothing beyond the opcode byte already consumed. A
	 * repeated opcode 2 or 3 discards the earlier arrays and keeps only the latest.
	 */
	void readEntry(PacketBuffer head, int code, int arg3) {
		if (1 == code)
			this.name = head.readCString();
		else if (2 == code) {
			// The pair count comes from a single byte, and both arrays are sized to it before the
			// loop, which keeps them the same length.
			final int k = head.readUnsignedByte((byte) -18);
			this.primaryValues = new int[k];
			this.primaryChars = new char[k];
			for (int l = 0; l < k; l++) {
				this.primaryValues[l] = head.readUnsignedShort(-1804886823);
				// A zero byte is stored as character 0 without decoding, so looking up (char) 0
				// finds pairs written with a zero byte; any other byte goes through
				// Windows1252Codec.decodeByte.
				final byte g = head.readByte(-1413889636);
				this.primaryChars[l] = g == 0 ? (char) 0 : Windows1252Codec
						.decodeByte(g);
			}
		} else if (3 == code) {
			// Same layout as opcode 2: one count byte, then for each pair a value from
			// readUnsignedShort followed by one character byte.
			final int k = head.readUnsignedByte((byte) -23);
			this.secondaryValues = new int[k];
			this.secondaryChars = new char[k];
			for (int l = 0; l < k; l++) {
				this.secondaryValues[l] = head.readUnsignedShort(-1807487970);
				final byte g = head.readByte(1023819912);
				this.secondaryChars[l] = g == 0 ? (char) 0 : Windows1252Codec
						.decodeByte(g);
			}
		}
	}


	/**
	 * Same search as indexOfPrimary: the first matching primary character wins, and -1 is returned
	 * otherwise.
	 */
	public int indexOfPrimaryChecked(char c, byte b)
    {
        if(null == this.primaryValues)
            return -1;
        for(int i = 0; i < this.primaryValues.length; i++)
            if(this.primaryChars[i] == c)
                return this.primaryValues[i];
        return -1;
    }

	/**
	 * Searches the secondary table; if a character appears twice, the pair read first is returned.
	 */
	public int indexOfSecondary(char c, short s)
    {
        if(this.secondaryValues == null)
            return -1;
        for(int idx = 0; idx < this.secondaryValues.length; idx++)
            if(this.secondaryChars[idx] == c)
                return this.secondaryValues[idx];
        return -1;
    }

	
	/**
	 * Sets bit 15 in every value of both tables and leaves the lower bits unchanged. For example,
	 * 0x0012 becomes 0x8012, and a second call changes nothing. A table that was never read is
	 * skipped.
	 */
	void setHighBitFlags(int flags) {
		if (null != this.secondaryValues) {
			for (int i = 0; i < this.secondaryValues.length; i++)
				this.secondaryValues[i] |= 0x8000;
		}
		if (null != this.primaryValues) {
			for (int i = 0; i < this.primaryValues.length; i++)
				this.primaryValues[i] |= 0x8000;
		}
	}

	/**
	 * Same effect as setHighBitFlags, touching the secondary table first and then the primary.
	 */
	void setHighBitFlagsAlt() {
		if (null != this.secondaryValues) {
			for (int i = 0; i < this.secondaryValues.length; i++)
				this.secondaryValues[i] |= 0x8000;
		}
		if (null != this.primaryValues) {
			for (int i = 0; i < this.primaryValues.length; i++)
				this.primaryValues[i] |= 0x8000;
		}
	}

	CharValueTable() {
	}

	/**
	 * Same search as indexOfSecondary, returning the value of the first match or -1.
	 */
	public int indexOfSecondaryAlt(char c)
    {
        if(this.secondaryValues == null)
            return -1;
        for(int idx = 0; idx < this.secondaryValues.length; idx++)
            if(this.secondaryChars[idx] == c)
                return this.secondaryValues[idx];
        return -1;
    }

	/**
	 * Same search as indexOfPrimary, returning the value of the first match or -1.
	 */
	public int indexOfPrimaryAlt(char c)
    {
        if(null == this.primaryValues)
            return -1;
        for(int i = 0; i < this.primaryValues.length; i++)
            if(this.primaryChars[i] == c)
                return this.primaryValues[i];
        return -1;
    }

	/**
	 * Decodes one opcode exactly as readEntry does, with the same field order and the same
	 * zero-byte rule for characters.
	 */
	void readEntryAlt(PacketBuffer head, int code)
    {
        if(1 == code)
            this.name = head.readCString();
        else if(2 == code)
        {
            final int k = (int)head.readUnsignedByte((byte)-20);
            this.primaryValues = new int[k];
            this.primaryChars = new char[k];
            for(int l = 0; l < k; l++)
            {
                this.primaryValues[l] = head.readUnsignedShort(-1014853387);
                final byte g = head.readByte(-727751600);
                this.primaryChars[l] = g == 0 ? (char)0 : Windows1252Codec.decodeByte(g);
            }
        }
        else if(3 == code)
        {
            final int k = (int)head.readUnsignedByte((byte)-42);
            this.secondaryValues = new int[k];
            this.secondaryChars = new char[k];
            for(int l = 0; l < k; l++)
            {
                this.secondaryValues[l] = head.readUnsignedShort(-1170158578);
                final byte g = head.readByte(178352342);
                this.secondaryChars[l] = g == 0 ? (char)0 : Windows1252Codec.decodeByte(g);
            }
        }
    }

	/**
	 * Same search as indexOfSecondary, returning the value of the first match or -1.
	 */
	public int indexOfSecondaryLast(char c)
    {
        if(this.secondaryValues == null)
            return -1;
        for(int idx = 0; idx < this.secondaryValues.length; idx++)
            if(this.secondaryChars[idx] == c)
                return this.secondaryValues[idx];
        return -1;
    }

	/**
	 * Decodes one opcode exactly as readEntry does: name for 1, primary pairs for 2, secondary
	 * pairs for 3.
	 */
	void readEntryBackup(PacketBuffer head, int code)
    {
        if(1 == code)
            this.name = head.readCString();
        else if(2 == code)
        {
            final int k = head.readUnsignedByte((byte)-48);
            this.primaryValues = new int[k];
            this.primaryChars = new char[k];
            for(int l = 0; l < k; l++)
            {
                this.primaryValues[l] = head.readUnsignedShort(-902584733);
                final byte g = head.readByte(-875051377);
                this.primaryChars[l] = g == 0 ? (char)0 : Windows1252Codec.decodeByte(g);
            }
        }
        else if(3 == code)
        {
            final int k = head.readUnsignedByte((byte)-57);
            this.secondaryValues = new int[k];
            this.secondaryChars = new char[k];
            for(int l = 0; l < k; l++)
            {
                this.secondaryValues[l] = head.readUnsignedShort(-1551605104);
                final byte g = head.readByte(1567611700);
                this.secondaryChars[l] = g == 0 ? (char)0 : Windows1252Codec.decodeByte(g);
            }
        }
    }

	/**
	 * Decodes one opcode exactly as readEntry does, replacing whichever table the opcode names.
	 */
	void readEntryFallback(PacketBuffer head, int code)
    {
        if(1 == code)
            this.name = head.readCString();
        else if(2 == code)
        {
            final int k = (int)head.readUnsignedByte((byte)-80);
            this.primaryValues = new int[k];
            this.primaryChars = new char[k];
            for(int l = 0; l < k; l++)
            {
                this.primaryValues[l] = head.readUnsignedShort(-2111073617);
                final byte g = head.readByte(-2042627233);
                this.primaryChars[l] = g == 0 ? (char)0 : Windows1252Codec.decodeByte(g);
            }
        }
        else if(3 == code)
        {
            final int k = (int)head.readUnsignedByte((byte)-112);
            this.secondaryValues = new int[k];
            this.secondaryChars = new char[k];
            for(int l = 0; l < k; l++)
            {
                this.secondaryValues[l] = head.readUnsignedShort(-1225410288);
                final byte g = head.readByte(315693207);
                this.secondaryChars[l] = g == 0 ? (char)0 : Windows1252Codec.decodeByte(g);
            }
        }
    }

	/**
	 * 32768 is 0x8000, so this sets the same bit in both tables as setHighBitFlags.
	 */
	void setHighBitFlagsAll()
    {
        if(null != this.secondaryValues)
            for(int i = 0; i < this.secondaryValues.length; i ++)
                this.secondaryValues[i] |= 32768;
        if(null != this.primaryValues)
            for(int i = 0; i < this.primaryValues.length; i ++)
                this.primaryValues[i] |= 32768;
    }
}
