/**
 * Holds a slot's display settings and up to four item sprite ids. These are filled from a byte
 * stream of opcode and value pairs and turned into cached rasterizers when first asked for. The
 * read loops take one opcode byte at a time, stop on 0, and hand every other opcode to a
 * dispatcher that sets one field. Sprite lookups check the object cache in cacheContext first; on
 * a miss they run a loader that builds every missing sprite from the archive, then look again.
 * Each int field is stored multiplied by one constant and multiplied by another wherever it is
 * read, so every assignment must keep that pairing. Three static helpers move values between a
 * ScriptState's stacks and client or object state.
 */
public class ItemSlotConfig {
	static final int BASE_VALUE = 70;
	public int scale;
	public int rotation;
	public int brightness;
	public int tint;
	public int animationId;
	int firstItemId;
	int secondItemId;
	int thirdItemId;
	int fourthItemId;
	/**
	 * Must be assigned before any preload or lookup call, since the constructor leaves it null and
	 * each of those methods dereferences it for archive and objectCache.
	 */
	CacheContext cacheContext;

	/**
	 * Starts every field at a fixed constant rather than zero; a stream that never sends a field's
	 * opcode leaves that field at this default.
	 */
	ItemSlotConfig() {
		this.scale = 1147161899;
		this.rotation = -1200437045;
		this.brightness = -2056225583;
		this.tint = 1110203879;
		this.animationId = 1401724010;
		this.firstItemId = -1884703221;
		this.secondItemId = 235830181;
		this.thirdItemId = -1346647065;
		this.fourthItemId = 714404749;
	}

	/**
	 * For each of the four ids, builds a sprite only when three things hold: the id, after its
	 * read multiplier, is non-negative; nothing is cached under it yet; and the archive holds that
	 * file. A negative id marks an empty slot and is skipped, and sprites already cached are not
	 * rebuilt, so repeated calls cost only the checks.
	 */
	void preloadItems(RenderContext2 var1) {
		ArchiveCache var2 = this.cacheContext.archive;
		if (this.firstItemId * 615209565 >= 0 && this.cacheContext.objectCache.get(615209565 * this.firstItemId) == null && var2.hasFileStrict(615209565 * this.firstItemId, -678185336)) {
			SpriteBase var3 = SpriteLoader.create(var2, this.firstItemId * 615209565);
			// put takes the value first and the key second; the key is the same id the get check
			// used, so the next lookup for this slot hits.
			this.cacheContext.objectCache.put(var1.createSprite(var3, true), this.firstItemId * 615209565);
		}

		if (this.secondItemId * -1547695149 >= 0 && this.cacheContext.objectCache.get(this.secondItemId * -1547695149) == null && var2.hasFileStrict(-1547695149 * this.secondItemId, 675883041)) {
			SpriteBase var5 = SpriteLoader.create(var2, this.secondItemId * -1547695149);
			this.cacheContext.objectCache.put(var1.createSprite(var5, true), -1547695149 * this.secondItemId);
		}

		if (this.thirdItemId * 140896297 >= 0 && this.cacheContext.objectCache.get(this.thirdItemId * 140896297) == null && var2.hasFileStrict(this.thirdItemId * 140896297, 1100093793)) {
			SpriteBase var4 = SpriteLoader.create(var2, this.thirdItemId * 140896297);
			this.cacheContext.objectCache.put(var1.createSprite(var4, true), this.thirdItemId * 140896297);
		}

		if (this.fourthItemId * 1495824571 >= 0 && this.cacheContext.objectCache.get(this.fourthItemId * 1495824571) == null && var2.hasFileStrict(1495824571 * this.fourthItemId, -694033460)) {
			SpriteBase var6 = SpriteLoader.create(var2, this.fourthItemId * 1495824571);
			this.cacheContext.objectCache.put(var1.createSprite(var6, true), this.fourthItemId * 1495824571);
		}

	}

	// Reads opcodes until the 0 terminator.
	void readAllFields(PacketBuffer var1, int var2) {
		// The loop's only exit is a 0 opcode, so each pass consumes one opcode byte plus whatever
		// payload readField takes for it.
		do {
			int var3 = var1.readUnsignedByte((byte) -61);
			if (var3 == 0) {
				return;
			}

			this.readField(var1, var3, -1409712393);
		} while(true);
	}

	/**
	 * Same opcode loop as readAllFields but taking only the buffer; both send each nonzero opcode
	 * through readField.
	 */
	void readFields(PacketBuffer var1) {
		do {
			int var3 = var1.readUnsignedByte((byte) -4);
			if (var3 == 0) {
				return;
			}

			this.readField(var1, var3, -1668297205);
		} while(true);
	}

	/**
	 * Repeats preloadItems step for step: the same four guarded loads into the object cache, keyed
	 * by the same ids.
	 */
	void preloadItemsAlt(RenderContext2 var1) {
		ArchiveCache var2 = this.cacheContext.archive;
		if (this.firstItemId * 615209565 >= 0 && this.cacheContext.objectCache.get(this.firstItemId * 615209565) == null && var2.hasFileStrict(615209565 * this.firstItemId, -330935684)) {
			SpriteBase var3 = SpriteLoader.create(var2, this.firstItemId * 615209565);
			this.cacheContext.objectCache.put(var1.createSprite(var3, true), this.firstItemId * 615209565);
		}

		if (this.secondItemId * -1547695149 >= 0 && this.cacheContext.objectCache.get(this.secondItemId * -1547695149) == null && var2.hasFileStrict(-1547695149 * this.secondItemId, -660073891)) {
			SpriteBase var5 = SpriteLoader.create(var2, -1547695149 * this.secondItemId);
			this.cacheContext.objectCache.put(var1.createSprite(var5, true), -1547695149 * this.secondItemId);
		}

		if (this.thirdItemId * 140896297 >= 0 && this.cacheContext.objectCache.get(this.thirdItemId * 140896297) == null && var2.hasFileStrict(this.thirdItemId * 140896297, -285881876)) {
			SpriteBase var4 = SpriteLoader.create(var2, 140896297 * this.thirdItemId);
			this.cacheContext.objectCache.put(var1.createSprite(var4, true), this.thirdItemId * 140896297);
		}

		if (this.fourthItemId * 1495824571 >= 0 && this.cacheContext.objectCache.get(1495824571 * this.fourthItemId) == null && var2.hasFileStrict(this.fourthItemId * 1495824571, 76565203)) {
			SpriteBase var6 = SpriteLoader.create(var2, 1495824571 * this.fourthItemId);
			this.cacheContext.objectCache.put(var1.createSprite(var6, true), 1495824571 * this.fourthItemId);
		}

	}

	/**
	 * Every lookup calls this on a cache miss, and it fills all four slots rather than only the
	 * one asked for, so a single miss can also populate the other slots' entries.
	 */
	void loadMissingItems(RenderContext2 var1, int var2) {
		ArchiveCache var3 = this.cacheContext.archive;
		if (this.firstItemId * 615209565 >= 0 && this.cacheContext.objectCache.get(this.firstItemId * 615209565) == null && var3.hasFileStrict(615209565 * this.firstItemId, 765929664)) {
			SpriteBase var4 = SpriteLoader.create(var3, this.firstItemId * 615209565);
			this.cacheContext.objectCache.put(var1.createSprite(var4, true), this.firstItemId * 615209565);
		}

		if (this.secondItemId * -1547695149 >= 0 && this.cacheContext.objectCache.get(this.secondItemId * -1547695149) == null && var3.hasFileStrict(-1547695149 * this.secondItemId, 1778290833)) {
			SpriteBase var6 = SpriteLoader.create(var3, this.secondItemId * -1547695149);
			this.cacheContext.objectCache.put(var1.createSprite(var6, true), -1547695149 * this.secondItemId);
		}

		if (this.thirdItemId * 140896297 >= 0 && this.cacheContext.objectCache.get(this.thirdItemId * 140896297) == null && var3.hasFileStrict(this.thirdItemId * 140896297, 2134196460)) {
			SpriteBase var5 = SpriteLoader.create(var3, this.thirdItemId * 140896297);
			this.cacheContext.objectCache.put(var1.createSprite(var5, true), this.thirdItemId * 140896297);
		}

		if (this.fourthItemId * 1495824571 >= 0 && this.cacheContext.objectCache.get(this.fourthItemId * 1495824571) == null && var3.hasFileStrict(1495824571 * this.fourthItemId, -268977344)) {
			SpriteBase var7 = SpriteLoader.create(var3, 1495824571 * this.fourthItemId);
			this.cacheContext.objectCache.put(var1.createSprite(var7, true), 1495824571 * this.fourthItemId);
		}

	}

	/**
	 * Applies one opcode to the field it fills. Opcodes 2 and 3 read one unsigned byte each, and 7
	 * to 10 read a short for each of the four item ids. Opcodes 5 and 11 store the value returned
	 * by skipField, 4 sets brightness to 0 without reading, and 1 and 6 consume input but store
	 * nothing. Any other opcode reads nothing and changes nothing. For example, opcode 8 reads a
	 * short and stores it times -235830181 in secondItemId.
	 */
	void readFieldAlternate(PacketBuffer var1, int var2) {
		if (var2 == 1) {
			var1.skipField(-2120317586);
		} else if (2 == var2) {
			this.scale = var1.readUnsignedByte((byte) -5) * -483948587;
		} else if (var2 == 3) {
			this.rotation = var1.readUnsignedByte((byte) -57) * 1090087989;
		} else if (4 == var2) {
			// Opcode 4 has no payload; a later opcode 11 in the same stream overwrites this zero.
			this.brightness = 0;
		} else if (var2 == 5) {
			this.animationId = var1.skipField(-1871651744) * -1820675641;
		} else if (var2 == 6) {
			var1.readUnsignedByte((byte) -121);
		} else if (7 == var2) {
			this.firstItemId = var1.readShort(435056217) * 1884703221;
		} else if (var2 == 8) {
			this.secondItemId = var1.readShort(-1515726490) * -235830181;
		} else if (9 == var2) {
			this.thirdItemId = var1.readShort(-1319713726) * 1346647065;
		} else if (var2 == 10) {
			this.fourthItemId = var1.readShort(186101788) * -714404749;
		} else if (11 == var2) {
			this.brightness = var1.skipField(-1346697466) * 2056225583;
		}

	}

	/**
	 * Same opcode table as readFieldAlternate, and the one both read loops call, so a new opcode
	 * has to be handled here for those loops to parse it.
	 */
	void readField(PacketBuffer var1, int var2, int var3) {
		if (var2 == 1) {
			var1.skipField(-994419939);
		} else if (2 == var2) {
			this.scale = var1.readUnsignedByte((byte) -69) * -483948587;
		} else if (var2 == 3) {
			this.rotation = var1.readUnsignedByte((byte) -128) * 1090087989;
		} else if (4 == var2) {
			// Brightness is written both here and by opcode 11 below, so whichever of the two
			// comes last in the stream wins.
			this.brightness = 0;
		} else if (var2 == 5) {
			this.animationId = var1.skipField(-1628892193) * -1820675641;
		} else if (var2 == 6) {
			var1.readUnsignedByte((byte) -9);
		} else if (7 == var2) {
			this.firstItemId = var1.readShort(792644750) * 1884703221;
		} else if (var2 == 8) {
			this.secondItemId = var1.readShort(530717403) * -235830181;
		} else if (9 == var2) {
			this.thirdItemId = var1.readShort(-509739033) * 1346647065;
		} else if (var2 == 10) {
			this.fourthItemId = var1.readShort(-1564487468) * -714404749;
		} else if (11 == var2) {
			this.brightness = var1.skipField(-1920372918) * 2056225583;
		}

	}

	/**
	 * A third copy of the same opcode table; a format change has to be mirrored in all three
	 * dispatchers to keep them reading streams the same way.
	 */
	void readFieldAlt(PacketBuffer var1, int var2) {
		if (var2 == 1) {
			var1.skipField(-1813988302);
		} else if (2 == var2) {
			this.scale = var1.readUnsignedByte((byte) -77) * -483948587;
		} else if (var2 == 3) {
			this.rotation = var1.readUnsignedByte((byte) -10) * 1090087989;
		} else if (4 == var2) {
			this.brightness = 0;
		} else if (var2 == 5) {
			this.animationId = var1.skipField(-1774634280) * -1820675641;
		} else if (var2 == 6) {
			var1.readUnsignedByte((byte) -63);
		} else if (7 == var2) {
			this.firstItemId = var1.readShort(-871230562) * 1884703221;
		} else if (var2 == 8) {
			this.secondItemId = var1.readShort(-110521296) * -235830181;
		} else if (9 == var2) {
			this.thirdItemId = var1.readShort(573520654) * 1346647065;
		} else if (var2 == 10) {
			this.fourthItemId = var1.readShort(106597080) * -714404749;
		} else if (11 == var2) {
			this.brightness = var1.skipField(-1556694678) * 2056225583;
		}

	}

	/**
	 * Returns null when the second id is negative. Otherwise returns the cached entry, and on a
	 * miss loads all missing sprites once and reads the cache again. The result can still be null
	 * if the archive lacks the file. The cast throws ClassCastException if the entry under that
	 * key is some other type.
	 */
	public AbstractRasterizer resolveSecondItem(RenderContext2 var1, int var2) {
		if (-1547695149 * this.secondItemId < 0) {
			return null;
		} else {
			AbstractRasterizer var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.secondItemId * -1547695149);
			if (null == var3) {
				this.loadMissingItems(var1, 1048382711);
				var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(-1547695149 * this.secondItemId);
			}

			return var3;
		}
	}

	/**
	 * A negative third id falls back to the first slot through findFirstItem, so an empty third
	 * slot yields the first slot's sprite, or null if that slot is empty too.
	 */
	public AbstractRasterizer resolveThirdItem(RenderContext2 var1, byte var2) {
		if (this.thirdItemId * 140896297 < 0) {
			return this.findFirstItem(var1, (byte) -21);
		} else {
			AbstractRasterizer var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.thirdItemId * 140896297);
			if (var3 == null) {
				this.loadMissingItems(var1, 1090213100);
				var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.thirdItemId * 140896297);
			}

			return var3;
		}
	}

	/**
	 * A negative fourth id falls back to the second slot through resolveSecondItem, which gives
	 * null when that slot is also empty.
	 */
	public AbstractRasterizer findFourthItem(RenderContext2 var1) {
		if (this.fourthItemId * 1495824571 < 0) {
			return this.resolveSecondItem(var1, 1408194824);
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(1495824571 * this.fourthItemId);
			if (null == var2) {
				this.loadMissingItems(var1, 595077256);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(1495824571 * this.fourthItemId);
			}

			return var2;
		}
	}

	/**
	 * Same steps as resolveSecondItem without the extra int argument: null for a negative id,
	 * otherwise a cache read with one load-and-retry on a miss.
	 */
	public AbstractRasterizer fetchSecondItem(RenderContext2 var1) {
		if (this.secondItemId * -1547695149 < 0) {
			return null;
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(-1547695149 * this.secondItemId);
			if (null == var2) {
				this.loadMissingItems(var1, -585128113);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.secondItemId * -1547695149);
			}

			return var2;
		}
	}

	/**
	 * Same logic as findFourthItem, including the fallback to the second slot when the fourth id
	 * is negative.
	 */
	public AbstractRasterizer lookupFourthItem(RenderContext2 var1) {
		if (this.fourthItemId * 1495824571 < 0) {
			return this.resolveSecondItem(var1, 1675247203);
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(1495824571 * this.fourthItemId);
			if (null == var2) {
				this.loadMissingItems(var1, 285352424);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(1495824571 * this.fourthItemId);
			}

			return var2;
		}
	}

	/**
	 * Same as fetchSecondItem; the second slot has no fallback, so an empty slot gives null.
	 */
	public AbstractRasterizer lookupSecondItem(RenderContext2 var1) {
		if (this.secondItemId * -1547695149 < 0) {
			return null;
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(-1547695149 * this.secondItemId);
			if (null == var2) {
				this.loadMissingItems(var1, -157946237);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.secondItemId * -1547695149);
			}

			return var2;
		}
	}

	/**
	 * Same fourth-slot lookup as findFourthItem and lookupFourthItem, with an extra int argument.
	 */
	public AbstractRasterizer resolveFourthItem(RenderContext2 var1, int var2) {
		if (this.fourthItemId * 1495824571 < 0) {
			return this.resolveSecondItem(var1, 1527453737);
		} else {
			AbstractRasterizer var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.fourthItemId * 1495824571);
			if (null == var3) {
				this.loadMissingItems(var1, -1913467650);
				var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.fourthItemId * 1495824571);
			}

			return var3;
		}
	}

	/**
	 * The first slot has no fallback, so a negative id gives null directly.
	 */
	public AbstractRasterizer lookupFirstItem(RenderContext2 var1) {
		if (this.firstItemId * 615209565 < 0) {
			return null;
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.firstItemId * 615209565);
			if (null == var2) {
				this.loadMissingItems(var1, 1141900496);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.firstItemId * 615209565);
			}

			return var2;
		}
	}

	/**
	 * Same as lookupFirstItem; resolveThirdItem and findThirdItem both end up here when the third
	 * id is negative.
	 */
	public AbstractRasterizer findFirstItem(RenderContext2 var1, byte var2) {
		if (this.firstItemId * 615209565 < 0) {
			return null;
		} else {
			AbstractRasterizer var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.firstItemId * 615209565);
			if (null == var3) {
				this.loadMissingItems(var1, 613300200);
				var3 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.firstItemId * 615209565);
			}

			return var3;
		}
	}

	/**
	 * Second-slot lookup identical to resolveSecondItem's non-fallback path: null for a negative
	 * id, otherwise one cache read with one retry after loading.
	 */
	public AbstractRasterizer findSecondItem(RenderContext2 var1) {
		if (this.secondItemId * -1547695149 < 0) {
			return null;
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(-1547695149 * this.secondItemId);
			if (null == var2) {
				this.loadMissingItems(var1, 45417120);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.secondItemId * -1547695149);
			}

			return var2;
		}
	}

	/**
	 * Same as resolveThirdItem: a negative third id delegates to findFirstItem, and otherwise the
	 * cache is read with one load-and-retry.
	 */
	public AbstractRasterizer findThirdItem(RenderContext2 var1) {
		if (this.thirdItemId * 140896297 < 0) {
			return this.findFirstItem(var1, (byte) -47);
		} else {
			AbstractRasterizer var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.thirdItemId * 140896297);
			if (var2 == null) {
				this.loadMissingItems(var1, 719397796);
				var2 = (AbstractRasterizer)this.cacheContext.objectCache.get(this.thirdItemId * 140896297);
			}

			return var2;
		}
	}

	/**
	 * Adjusts the int stack pointer by a constant and reads the two adjacent entries at the new
	 * position, first a parameter key and then its value. The value is set on the ObjectDef only
	 * when it differs from the default of the resource found for that key. A value equal to the
	 * default removes the parameter instead, so only overrides are kept: with a default of 0, a
	 * value of 0 clears the key and a value of 5 sets it.
	 */
	static final void handleSlotUpdate(ObjectDef var0, FrameSet var1, ScriptState var2, byte var3) {
		var2.intStackPointer -= -1814194914;
		int var4 = var2.intStack[var2.intStackPointer * 699208815];
		int var5 = var2.intStack[var2.intStackPointer * 699208815 + 1];
		// A null result from getResourceWithGroup would throw NullPointerException here before
		// either branch runs.
		if (ClientStateController.resourceCache3.getResourceWithGroup(var4, -1120634351).defaultValue * 365918219 != var5) {
			var0.setParamInt(var4, var5, 199757861);
		} else {
			var0.removeParam(var4, -1499370747);
		}

	}

	/**
	 * Reads an id from the int stack, resolves it with getWidgetForId, and writes that object's
	 * soundId, times its read multiplier, back into the int stack.
	 */
	static final void pushItemSizeField(ScriptState var0, int var1) {
		// The two pointer adjustments in this method cancel, so the pointer ends where it started;
		// the read uses the moved pointer and the write uses the restored one minus one.
		ObjectDef var2 = AbstractInterfaceOverlay.getWidgetForId(var0.intStack[(var0.intStackPointer -= -907097457) * 699208815], -741831663);
		var0.intStack[(var0.intStackPointer -= 907097457) * 699208815 - 1] = var2.soundId * 1599304125;
	}

	/**
	 * Writes clientFlag as 1 or 0 to the int stack, then clientString and clientName to the object
	 * stack in that order. Each string is replaced by "" when null, so neither object slot
	 * receives null.
	 */
	static final void pushClientStrings(ScriptState var0, int var1) {
		var0.intStack[(var0.intStackPointer -= 907097457) * 699208815 - 1] = client.clientFlag ? 1 : 0;
		var0.objectStack[(var0.objectStackPointer += 1241736361) * 157384601 - 1] = client.clientString == null ? "" : client.clientString;
		var0.objectStack[(var0.objectStackPointer += 1241736361) * 157384601 - 1] = null == client.clientName ? "" : client.clientName;
	}
}
