/*
 * A requirement that passes when a stat record has a given stat id, at least a minimum value, and
 * every listed flag set in a FlagSet. It is read from a packet as a run of unsigned bytes, and its
 * five interface checks share one body that ignores the sources and start arguments. The class
 * also hosts other helpers: it builds a render context sized from a canvas, decodes the local
 * player's spawn and other players' positions from a bit buffer, and runs several script-stack
 * operations.
 */
import java.awt.Canvas;
import java.awt.Dimension;

public class StatRequirement implements RequirementCheck
{
	int minValue;
	int[] values;
	int statId;
	static SpriteRenderer spriteRenderer;
	static IndexedArchive archive;
	public static int sharedCounter = 0;
	
	@Override
	public boolean matches(StatRecord stats, RequirementSource[] sources, int start, FlagSet flagSet, int unk)
	{
		if (stats != null)
		{
			int statId = stats.getStatId(-971305238);
			if (this.statId * -1166170593 != statId)
				return false;
			else 
			{
				int min = stats.getValue(533738848);
				// A value equal to the minimum meets the requirement.
				if (minValue * -1413470005 > min)
					return false;
				else 
				{
					int[] ids = values;
					for (int i = 0; i < ids.length; i++)
					{
						int id = ids[i];
						if (!flagSet.isSet(id, 971358412))
							return false;
					}
					return true;
				}
			}
		}
		else if (statId * -1166170593 != -1)
			return false;
		return true;
	}
	
	/**
	 * Applies the same three conditions as matches, in the same order, returning false at the
	 * first that fails.
	 */
	@Override
	public boolean matchesWithin(StatRecord stats, RequirementSource[] sources, int start, FlagSet flagSet)
	{
		if (stats != null)
		{
			int statId = stats.getStatId(-971305238);
			if (this.statId * -1166170593 != statId)
				return false;
			else 
			{
				int min = stats.getValue(-355925774);
				if (minValue * -1413470005 > min)
					return false;
				else 
				{
					int[] ids = values;
					for (int i = 0; i < ids.length; i++)
					{
						int id = ids[i];
						if (!flagSet.isSet(id, -747790269))
							return false;
					}
					return true;
				}
			}
		}
		else if (statId * -1166170593 != -1)
			return false;
		return true;
	}
	
	/**
	 * Applies the same three conditions as matches, in the same order, returning false at the
	 * first that fails.
	 */
	@Override
	public boolean matchesAt(StatRecord stats, RequirementSource[] sources, int start, FlagSet flagSet)
	{
		if (stats != null)
		{
			int statId = stats.getStatId(-971305238);
			if (this.statId * -1166170593 != statId)
				return false;
			else 
			{
				int min = stats.getValue(-311215356);
				if (minValue * -1413470005 > min)
					return false;
				else 
				{
					int[] ids = values;
					for (int i = 0; i < ids.length; i++)
					{
						int id = ids[i];
						if (!flagSet.isSet(id, -585096383))
							return false;
					}
					return true;
				}
			}
		}
		else if (statId * -1166170593 != -1)
			return false;
		return true;
	}
	
	/**
	 * Applies the same three conditions as matches, in the same order, returning false at the
	 * first that fails.
	 */
	@Override
	public boolean matchesAny(StatRecord stats, RequirementSource[] sources, int start, FlagSet flagSet)
	{
		if (stats != null)
		{
			int statId = stats.getStatId(-971305238);
			if (this.statId * -1166170593 != statId)
				return false;
			else 
			{
				int min = stats.getValue(1062893512);
				if (minValue * -1413470005 > min)
					return false;
				else 
				{
					int[] ids = values;
					for (int i = 0; i < ids.length; i++)
					{
						int id = ids[i];
						if (!flagSet.isSet(id, 702248722))
							return false;
					}
					return true;
				}
			}
		}
		else if (statId * -1166170593 != -1)
			return false;
		return true;
	}
	
	/**
	 * Reads unsigned bytes in this order: stat id, minimum, count, then that many flag ids. A
	 * requirement with n flags therefore takes 3 + n bytes, for example 5 bytes for two flags.
	 */
	static StatRequirement readRequirement(PacketBuffer stream)
	{
		int statId = stream.readUnsignedByte((byte) -118);
		int minValue = stream.readUnsignedByte((byte) -78);
		int idCount = stream.readUnsignedByte((byte) -63);
		int[] values = new int[idCount];
		for (int i = 0; i < values.length; i++)
			values[i] = stream.readUnsignedByte((byte) -89);
		return new StatRequirement(statId, minValue, values);
	}

	/**
	 * Applies the same three conditions as matches, in the same order, returning false at the
	 * first that fails.
	 */
	@Override
	public boolean matchesAll(StatRecord stats, RequirementSource[] sources, int start, FlagSet flagSet)
	{
		if (stats != null)
		{
			int statId = stats.getStatId(-971305238);
			if (this.statId * -1166170593 != statId)
				return false;
			else 
			{
				int min = stats.getValue(-31262137);
				if (minValue * -1413470005 > min)
					return false;
				else 
				{
					int[] ids = values;
					for (int i = 0; i < ids.length; i++)
					{
						int id = ids[i];
						if (!flagSet.isSet(id, 2142240815))
							return false;
					}
					return true;
				}
			}
		}
		else if (statId * -1166170593 != -1)
			return false;
		return true;
	}
	
	/**
	 * Reads the same byte layout as readRequirement.
	 */
	static StatRequirement readRequirementAlt(PacketBuffer stream)
	{
		int statId = stream.readUnsignedByte((byte) -23);
		int minValue = stream.readUnsignedByte((byte) -78);
		int idCount = stream.readUnsignedByte((byte) -68);
		int[] values = new int[idCount];
		for (int i = 0; i < values.length; i++)
			values[i] = stream.readUnsignedByte((byte) -84);
		return new StatRequirement(statId, minValue, values);
	}
	
	/**
	 * Fields are stored scaled by constants, and the checks multiply them by other constants
	 * before use, so the raw fields should not be compared directly.
	 */
	StatRequirement(int statId, int minValue, int[] values)
	{
		this.statId = statId * 924603871;
		this.minValue = minValue * -1159922461;
		this.values = values;
	}
	
	/**
	 * With a null canvas the context gets width and height 0; otherwise the canvas's current size
	 * is used.
	 */
	public static RenderContext2 createRenderContext(int id, Canvas canvas, RenderConfig2 renderConfig, RenderTarget surface, IndexedArchive archive, int offsetX, int offsetY)
	{
		int width = 0;
		int height = 0;
		if (canvas != null)
		{
			Dimension size = canvas.getSize();
			width = size.width;
			height = size.height;
		}
		return ToolkitFactory.create(id, canvas, renderConfig, surface, archive, offsetX, width, height, -1127672498);
	}
	
	static final void readPlayerSpawn(BitBuffer packet, byte unused)
	{
		packet.startBitAccess(-1796173010);
		// The local player's slot gets a new Player for the current scene, which is published as
		// ComponentLoader.localPlayer before its position is decoded.
		int playerId = client.localPlayerIndex * 377978797;
		Player[] players = client.players;
		Player player = players[playerId] = new Player(client.worldMap.getScene((byte) -1));
		ComponentLoader.localPlayer = player;
		player.serverId = playerId * -1480464741;
		// 30 bits: plane in the top bits, then 14 bits x and 14 bits y
		int val = packet.readBits(30, -737484519);
		// Example: val = (1 << 28) | (3200 << 14) | 3200 gives plane 1, x 3200 and y 3200.
		byte offsetX = (byte) (val >> 28);
		int x = val >> 14 & 16383;
		int y = val & 16383;
		PackedLocation loc = client.worldMap.getBaseLocation((byte) -83);
		// Absolute tile coordinates are made local by subtracting the map's base location.
		player.x[0] = x - 1288271395 * loc.localX;
		player.y[0] = y - loc.localY * -1358567155;
		// Shifting tile coordinates left by 9 gives 512 units per tile, and shifting the footprint
		// size left by 8 adds half a tile per footprint tile, which centres the player on its
		// footprint. The height is kept from the current coordinates. Example: local tile 10 with
		// footprint 1 gives 5120 + 256 = 5376.
		player.setPosition((player.x[0] << 9) + (player.getFootprintSizeB((byte) 64) << 8), player.getCoordinates().translation.y, (player.y[0] << 9) + (player.getFootprintSizeB((byte) 64) << 8));
		player.plane = offsetX;
		player.basePlane = offsetX;
		client.currentLevel = -298810445 * offsetX;
		// The plane rises by one when the tile flags mark the player's tile, while basePlane and
		// currentLevel keep the decoded plane.
		if (client.worldMap.getTileFlags(-964815601).hasFlag(player.x[0], player.y[0], (byte) -105))
			player.plane++;
		// Cached appearance and extra data for this index are applied at once when present.
		if (ActiveNpcList.appearanceBuffers[playerId] != null)
			player.decodeAppearance(ActiveNpcList.appearanceBuffers[playerId], -2088675673);
		if (ActiveNpcList.extraBuffers[playerId] != null)
			player.decodeExtra(ActiveNpcList.extraBuffers[playerId], (byte) -46);
		ActiveNpcList.localCount = 0;
		// The local index is added to localIndices through the highPriorityCount pointer, and its
		// activity flag is cleared.
		ActiveNpcList.localIndices[(MobSyncDecoder.highPriorityCount -= 618722753) * -1022106177 - 1] = playerId;
		ActiveNpcList.activityFlags[playerId] = 0;
		ActiveNpcList.externalCount = 0;
		// Index 0 is never read and the local index is skipped, so with a local index in range the
		// loop reads 2046 entries of 18 bits each.
		for (int player2 = 1; player2 < 2048; player2++)
		{
			if (playerId != player2)
			{
				int inf = packet.readBits(18, -71287568);
				// Example: inf = (2 << 16) | (40 << 8) | 7 gives offX 2, offY 40 and offNext 7.
				// The location then packs these as (2 << 28) + (40 << 14) + 7 before scaling.
				int offX = inf >> 16 & 3;
				int offY = inf >> 8 & 255;
				int offNext = inf & 255;
				ArchiveCache buffer = ActiveNpcList.externalEntries[player2] = new ArchiveCache();
				buffer.location = -394450247 * ((offY << 14) + (offX << 28) + offNext);
				buffer.orientation = 0;
				buffer.targetIndex = 614306091;
				buffer.updated = false;
				buffer.flagged = false;
				ActiveNpcList.externalIndices[(MobSyncDecoder.lowPriorityCount -= 241869615) * 1597275185 - 1] = player2;
				ActiveNpcList.activityFlags[player2] = 0;
			}
		}
		packet.endBitAccess(-1267740729);
		// After bit access ends, the primary handler is reset when the primary mode is the enabled
		// mode, and the secondary handler's animation is advanced when the secondary mode is the
		// active state.
		ChannelMode2 mode = DisplayModes.activeManager.getPrimaryMode(157384601);
		if (ChannelMode2.enabledMode == mode)
		{
			PrimaryModeHandler elem = (PrimaryModeHandler) DisplayModes.activeManager.getPrimaryHandler(765278332);
			elem.reset(-463951246);
		}
		ConnectionState2 state = DisplayModes.activeManager.getSecondaryMode((short) -22226);
		if (ConnectionState2.activeState == state)
		{
			AnimationHandler animHold = (AnimationHandler) DisplayModes.activeManager.getSecondaryHandler(-445331333);
			animHold.advanceAnimation(-995493582);
		}
	}
	
	static final void executeComponentAction(ScriptState ctx, int unused)
	{
		// Pops an interface id. Its upper 16 bits pick the ScriptContext from
		// InterfaceTable.contexts, and the widget is looked up by the full id; for example, id
		// 65541 selects context 1.
		int value = ctx.intStack[(ctx.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(value, -1341636440);
		ScriptContext special = InterfaceTable.contexts[value >> 16];
		Connection2.popStringArg(widget, special, ctx, (short) 12630);
	}
	
	static final void pushFalse(ScriptState ctx, byte unused)
	{
		ctx.intStack[(ctx.intStackPointer -= 907097457) * 699208815 - 1] = 0;
	}
	
	static final void pushIsConnected(ScriptState ctx, byte unused)
	{
		// Pushes 1 when the connection setting's value is 2, else 0.
		ctx.intStack[(ctx.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.connectionSetting.getValue((byte) 59) == 2 ? 1: 0;
	}
	
	static final void executeComponentActionWithFlag(ScriptState ctx, int unused)
	{
		// Decodes the id the same way as executeComponentAction, but passes true and 2 to
		// ArraySorter.applyWidgetAction.
		int val = ctx.intStack[(ctx.intStackPointer -= -907097457 * 1) * 699208815];
		ObjectDefinition widgetDef = AbstractInterfaceOverlay.getWidgetForId(val, -1324208241);
		ScriptContext context = InterfaceTable.contexts[val >> 16];
		ArraySorter.applyWidgetAction(widgetDef, context, true, 2, ctx, (byte) -29);
	}
}
