/*
 * Orders MusicTrack objects by their getSpeed value, highest first, as a java.util.Comparator.
 * compare, compareOps and compareFloatsQuick give the same ordering, and equals and identityEquals
 * fall back to Object.equals, so two comparators match only if they are the same object. The
 * static helpers write script results onto a ScriptState's int stack. They also decode optional
 * key, value, recolor and retexture blocks from a PacketBuffer into a FrameTransform, and build a
 * service URL whose host depends on ConditionPair.flagEnum.
 */
import java.util.Comparator;

class OpComparator implements Comparator
{

	final ObjectModelCache dispatcher;
	static String label;

	public int compareOps(Object first, Object second)
	{
		return this.compareByFloat((MusicTrack) first, (MusicTrack) second, 656775998);
	}

	// Orders tracks by descending speed
	int compareByFloat(MusicTrack first, MusicTrack second, int guard)
	{
		try 
		{
			float firstSpeed = first.getSpeed(323918990);
			float secondSpeed = second.getSpeed(323918990);
	
			// Returning 1 when the second track is faster puts faster tracks first. For example,
			// speeds 2.5 and 4.0 give 1, so the 4.0 track sorts ahead. A NaN speed fails both
			// tests and compares equal to everything.
			if (secondSpeed > firstSpeed)
				return 1;
			else if (secondSpeed < firstSpeed)
				return -1;
			else
				return 0;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.y(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) 
	{
		try 
		{
			return this.compareByFloat((MusicTrack) first, (MusicTrack) second, -330736881);
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.compare(" + ')');
		}
	}

	/**
	 * Gives the same ordering as compareByFloat but without the wrap, so a null track's exception
	 * surfaces raw.
	 */
	int compareFloatsQuick(MusicTrack first, MusicTrack second)
	{
		float firstSpeed = first.getSpeed(323918990);
		
		float secondSpeed = second.getSpeed(323918990);
		
		if (secondSpeed > firstSpeed)
			return 1;
		else if (secondSpeed < firstSpeed)
			return -1;
		else
			return 0;
	}

	OpComparator(ObjectModelCache loom)
	{
		this.dispatcher = loom;
	}

	public boolean identityEquals(Object other) 
	{
		return super.equals(other);
	}

	@Override
	public boolean equals(Object other)
	{
		try 
		{
			return super.equals(other);
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.equals(" + ')');
		}
	}

	static final void pushStaticValue(ScriptState state, int guard) 
	{
		try
		{
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = PlayerStats.statValue;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.xq(" + ')');
		}
	}

	public static FrameTransform decodeSettings(ItemDef definition, PacketBuffer buffer, int guard)
	{
		try {
			FrameTransform settings = new FrameTransform(definition);
			// Bit 1 enables primary pairs, bit 2 secondary pairs, bit 4 recolor entries and bit 8
			// retexture entries. The blocks are read in this fixed order, each only when its bit
			// is set.
			int flags = buffer.readUnsignedByte((byte) -89);
			boolean hasKeysA = (flags & 1) != 0;
			boolean hasKeysB = 0 != (flags & 2);
			boolean hasPartsA = (flags & 4) != 0;
			boolean hasPartsB = 0 != (flags & 8);
			int packed;
	
			if (hasKeysA) 
			{
				settings.primaryKeys[0] = buffer.readBigSmart(685460113);
				settings.primaryValues[0] = buffer.readBigSmart(230467157);
				// Extra pairs are read only when the definition has a slot other than -1 at that
				// position. The bytes consumed therefore depend on the ItemDef as well as the
				// flags, and the same definition is needed to read the data back in step.
				if (-1 != 1666760117 * definition.primaryKey1 || -1 != -1834249013 * definition.primaryValue1) 
				{
					settings.primaryKeys[1] = buffer.readBigSmart(-115409466);
					settings.primaryValues[1] = buffer.readBigSmart(-559200400);
				}
	
				if (-1 != definition.primaryKey2 * 282573189 || 1868337655 * definition.primaryValue2 != -1) 
				{
					settings.primaryKeys[2] = buffer.readBigSmart(-182227659);
					settings.primaryValues[2] = buffer.readBigSmart(-1624909625);
				}
			}
	
			if (hasKeysB)
			{
				settings.secondaryKeys[0] = buffer.readBigSmart(21816163);
				settings.secondaryValues[0] = buffer.readBigSmart(-1050180290);
				if (-1584019379 * definition.secondaryKey1 != -1 || 997718969 * definition.secondaryValue1 != -1) 
				{
					settings.secondaryKeys[1] = buffer.readBigSmart(-977085042);
					settings.secondaryValues[1] = buffer.readBigSmart(-1609690860);
				}
			}
	
			if (hasPartsA) 
			{
				// four 4-bit slot indices; 15 marks an unused slot
				packed = buffer.readUnsignedShort(-1695157233);
				int[] unpacked = new int[4];
				unpacked[0] = packed & 15;
				unpacked[1] = packed >> 4 & 15;
				unpacked[2] = packed >> 8 & 15;
				unpacked[3] = packed >> 12 & 15;
				int[] indices = unpacked;
				int index = 0;
	
				while (index < 4) 
				{
					if (indices[index] != 15) 
						settings.recolorTable[indices[index]] = (short) buffer.readUnsignedShort(-1327606981);

					++index;
				}
			}
	
			if (hasPartsB) 
			{
				// Uses the same scheme with two nibbles in one byte, so at most two entries are
				// read. For example, 0xF3 yields 3 and 15, which reads one short into
				// retextureTable[3].
				packed = buffer.readUnsignedByte((byte) -126);
				int[] unpacked = new int[2];
				unpacked[0] = packed & 15;
				unpacked[1] = packed >> 4 & 15;
				int[] indices = unpacked;
				int index = 0;
	
				while (index < 2)
				{
					if (15 != indices[index]) 
						settings.retextureTable[indices[index]] = (short) buffer.readUnsignedShort(-2020776269);

					++index;
				}
			}
	
			return settings;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.y(" + ')');
		}
	}

	static final void pushMapPosition(ScriptState state, short guard)
	{
		try 
		{
			// The popped value packs a 2-bit field at bit 28 and two 14-bit fields at bits 14 and
			// 0, passed in that order. For example, (1<<28)|(3200<<14)|3300 yields 1, 3200 and
			// 3300.
			int coord = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			GroundOverlay tiles = MinimapController.getSelectedTarget();
			if (null != tiles) 
			{
				// Every path that returns normally writes two values: projectedPoint[1] then [2]
				// on success, and two -1 values when there is no target or the hit fails.
				if (tiles.tryPaintHit3Alt(coord >> 28 & 3, coord >> 14 & 16383, coord & 16383, FadeInterpolator.projectedPoint, (byte) 33)) 
				{
					state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = FadeInterpolator.projectedPoint[1];
					state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = FadeInterpolator.projectedPoint[2];
				} else 
				{
					state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
					state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
				}
			} else 
			{
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
			}
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.agr(" + ')');
		}
	}

	static String buildUrl(String host, boolean secure, int guard) 
	{
		try {
			String scheme = secure ? "https://" : "http://";
	
			if (FlagEnum.VALUE_1 == ConditionPair.flagEnum) 
				host = host + "-wtrc";
			else if (ConditionPair.flagEnum == FlagEnum.VALUE_2)
				host = host + "-wtqa";
			else if (FlagEnum.VALUE_3 == ConditionPair.flagEnum)
				host = host + "-wtwip";
			else if (FlagEnum.VALUE_5 == ConditionPair.flagEnum)
				host = host + "-wti";
			else if (FlagEnum.VALUE_8 == ConditionPair.flagEnum)
				host = host + "-demo";
			else if (FlagEnum.VALUE_0 == ConditionPair.flagEnum) 
				host = "local";

			String pagePart = "";
			if (client.partnerId != null)
				pagePart = "/p=" + client.partnerId;

			String domain = client.currentProduct.name + ".com";
			// Result: the scheme, the host, a dot, the domain plus ".com", then "/l=" with the
			// language id and "/a=" with the affiliate id. Next comes "/p=" with the page param if one
			// is set, then a trailing slash.
			return scheme + host + "." + domain + "/l=" + -1263834099 * TextUtil.language.id + "/a=" + 1426514705 * client.affiliateId + pagePart + "/";
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qy.na(" + ')');
		}
	}

}
