/**
 * Defines a fixed table of kind objects that keep only an id and one flag, built once when the
 * class loads, plus a lazily filled highest-id cache that two methods share. The class also
 * carries several static helpers that use none of that table: pushing a value onto a script stack,
 * placing the camera at a clamped tile, parsing per-entity update blocks from the network buffer,
 * installing a one-time native loader and removing a cached tooltip entry. The update parser reads
 * each entity's blocks in a fixed order set by a flag mask, so the reads must stay in step with
 * the bytes the sender wrote.
 */
public class VariantKind {
   /**
    * Set from the constructor's last argument and returned unchanged by isHidden, isExtra and
    * isTransient; among the kinds created here only KIND_40 passes true.
    */
   boolean extra;
   /**
    * The constructor stores the id multiplied by -783071183, and code in this class only uses it
    * after multiplying by 498012369, as getId does, so compare or assign the raw field only in
    * that form.
    */
   int id;
   static VariantKind KIND_38;
   static VariantKind KIND_39;
   public static VariantKind KIND_40;
   public static VariantKind KIND_29;
   public static VariantKind KIND_0 = new VariantKind(0, "", false, false, false);
   public static VariantKind KIND_26;
   public static VariantKind KIND_27;
   public static VariantKind KIND_28;
   public static VariantKind KIND_25;
   public static VariantKind KIND_24;
   public static VariantKind KIND_23;
   public static VariantKind KIND_21;
   public static VariantKind KIND_22;
   public static VariantKind KIND_20;
   public static VariantKind KIND_13;
   public static VariantKind KIND_10;
   public static VariantKind KIND_9;
   public static VariantKind KIND_32;
   public static VariantKind KIND_5;
   public static VariantKind KIND_7;
   public static VariantKind KIND_8;
   public static VariantKind KIND_18;
   public static VariantKind KIND_34;
   public static VariantKind KIND_35;
   public static VariantKind KIND_36;
   public static VariantKind KIND_3;
   public static VariantKind KIND_14;
   public static VariantKind KIND_16;
   public static VariantKind KIND_17;
   public static VariantKind KIND_12;
   public static VariantKind KIND_19;
   public static VariantKind KIND_30;
   public static VariantKind KIND_31;
   public static VariantKind KIND_2;
   public static VariantKind KIND_1;
   /**
    * Shared by getMaxId and computeMaxId: both test it and return it through the 568926655
    * multiplier, so whichever runs first fills it for the other.
    */
   static int maxIdCache = 305672641;
   public static VariantKind KIND_33;
   public static VariantKind KIND_37;

	/**
	 * Only id and extra are kept; name, flag and option are dropped, so the true flag passed for
	 * many kinds has no effect on the object.
	 */
	VariantKind(int id, String name, boolean flag, boolean option, boolean extra) {
		this.id = id * -783071183;
		this.extra = extra;
	}
	
   /**
    * Same result as isExtra and isTransient.
    */
   public boolean isHidden() {
      return this.extra;
   }
   
   public boolean isExtra() {
      return this.extra;
   }

   /**
    * getId, getCode and getIdWith all return the same product; getIdWith ignores its argument.
    */
   public int getId() {
      return this.id * 498012369;
   }

   public int getCode() {
      return this.id * 498012369;
   }
   
   public int getIdWith(int i) {
      return this.id * 498012369;
   }

   /**
    * The argument is ignored.
    */
   public boolean isTransient(int i) {
      return this.extra;
   }
   
	static {
		// Runs after KIND_0 and maxIdCache get their field initializers, since static initializers
		// run in text order. No kinds exist for ids 4, 6, 11 or 15, so ids here are not
		// contiguous.
		KIND_1 = new VariantKind(1, "", false, false, false);
		KIND_2 = new VariantKind(2, "", true, false, false);
		KIND_3 = new VariantKind(3, "", true, false, false);
		KIND_5 = new VariantKind(5, "", false, false, false);
		KIND_7 = new VariantKind(7, "", false, false, false);
		KIND_8 = new VariantKind(8, "", false, false, false);
		KIND_9 = new VariantKind(9, "", false, false, false);
		KIND_10 = new VariantKind(10, "", false, false, false);
		KIND_12 = new VariantKind(12, "", true, false, false);
		KIND_13 = new VariantKind(13, "", false, false, false);
		KIND_14 = new VariantKind(14, "", false, false, false);
		KIND_16 = new VariantKind(16, "", true, false, false);
		KIND_17 = new VariantKind(17, "", true, false, false);
		KIND_18 = new VariantKind(18, "", true, false, false);
		KIND_19 = new VariantKind(19, "", true, false, false);
		KIND_20 = new VariantKind(20, "", true, false, false);
		KIND_21 = new VariantKind(21, "", true, false, false);
		KIND_22 = new VariantKind(22, "", true, false, false);
		KIND_23 = new VariantKind(23, "", true, false, false);
		KIND_24 = new VariantKind(24, "", true, false, false);
		KIND_25 = new VariantKind(25, "", true, false, false);
		KIND_26 = new VariantKind(26, "", false, false, false);
		KIND_27 = new VariantKind(27, "", false, false, false);
		KIND_28 = new VariantKind(28, "", false, false, false);
		KIND_29 = new VariantKind(29, "", false, false, false);
		KIND_30 = new VariantKind(30, "", false, false, false);
		KIND_31 = new VariantKind(31, "", false, false, false);
		KIND_32 = new VariantKind(32, "", false, false, false);
		KIND_33 = new VariantKind(33, "", true, false, false);
		KIND_34 = new VariantKind(34, "", false, false, false);
		KIND_35 = new VariantKind(35, "", true, false, false);
		KIND_36 = new VariantKind(36, "", false, false, false);
		KIND_37 = new VariantKind(37, "", false, false, false);
		KIND_38 = new VariantKind(38, "", false, false, false);
		KIND_39 = new VariantKind(39, "", false, false, false);
		KIND_40 = new VariantKind(40, "", false, false, true);
	}

	/**
	 * Builds a new array on each call, so a caller may reorder or overwrite it without touching
	 * the static fields; it holds all 37 kinds, in an order that is not sorted by id.
	 */
	static VariantKind[] copyVariants() {
		return new VariantKind[] {KIND_5, KIND_36, KIND_14, KIND_34, KIND_31, KIND_32, KIND_39,
								KIND_12, KIND_38, KIND_19, KIND_29, KIND_22, KIND_10, KIND_0, KIND_16,
								KIND_33, KIND_7, KIND_3, KIND_20, KIND_23, KIND_35, KIND_40, KIND_21,
								KIND_24, KIND_27, KIND_25, KIND_28, KIND_9, KIND_2, KIND_8, KIND_17,
								KIND_37, KIND_1, KIND_30, KIND_13, KIND_26, KIND_18};
	}

	/**
	 * Returns the same 37 kinds in the same order as copyVariants, again as a fresh array.
	 */
	static VariantKind[] allVariants() {
		return new VariantKind[] {KIND_5, KIND_36, KIND_14, KIND_34, KIND_31, KIND_32, KIND_39,
								KIND_12, KIND_38, KIND_19, KIND_29, KIND_22, KIND_10, KIND_0, KIND_16,
								KIND_33, KIND_7, KIND_3, KIND_20, KIND_23, KIND_35, KIND_40, KIND_21,
								KIND_24, KIND_27, KIND_25, KIND_28, KIND_9, KIND_2, KIND_8, KIND_17,
								KIND_37, KIND_1, KIND_30, KIND_13, KIND_26, KIND_18};

	}

	// Lazily computes the highest id among all kinds; the cache holds -1 until computed.
	public static int getMaxId() {
		if(-1 == 568926655 * maxIdCache) {
			// The candidates come from VariantHolder rather than allVariants, so a kind counts
			// toward the maximum only if that call returns it.
			VariantKind[] variants = VariantHolder.getAllCategories((byte) 102);
	
			for(int i = 0; i < variants.length; ++i) {
				VariantKind variant = variants[i];
				// Both sides use their multipliers before comparing; when a larger id is found,
				// the cache is rewritten from that kind's raw id field.
				if(498012369 * variant.id > maxIdCache * 568926655) {
					maxIdCache = variant.id * -1122741905;
				}
			}

			maxIdCache -= 305672641;
		}

		return maxIdCache * 568926655;
	}

	/**
	 * Same body as getMaxId apart from the byte passed to VariantHolder, and it fills the same
	 * cache, so calling either one after the other does no further scanning.
	 */
	public static int computeMaxId() {
		if(-1 == 568926655 * maxIdCache) {
			VariantKind[] variants = VariantHolder.getAllCategories((byte) 70);
	
			for(int i = 0; i < variants.length; ++i) {
				VariantKind variant = variants[i];
				if(498012369 * variant.id > maxIdCache * 568926655) {
					maxIdCache = variant.id * -1122741905;
				}
			}
	
			maxIdCache -= 305672641;
		}

		return maxIdCache * 568926655;
	}

	/**
	 * The stack pointer field is changed before the write, and the value lands one slot below the
	 * resulting scaled position; the entity's size override is the value written.
	 */
	static final void pushLocalValue(ScriptState scriptState, byte unused) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = scriptState.entity.getSizeOverride(1231565250);
	}

	/**
	 * x and y become offsets from the map's local origin, then get clamped: negatives become 0,
	 * and a value at or past the width or height becomes that width or height. z is not read.
	 */
	public static final void setCameraPosition(int x, int y, int z) {
		PackedLocation packedLocation = client.worldMap.getPosition((byte) -119);
		x -= packedLocation.localX * 1288271395;
		if (x < 0) {
			x = 0;
		} else if (x >= client.worldMap.getWidthTiles((byte) -34)) {
			x = client.worldMap.getWidthTiles((byte) 13);
		}
		y -= -1358567155 * packedLocation.localY;
		if (y < 0) {
			y = 0;
		} else if (y >= client.worldMap.getHeightTiles(-241249926)) {
			y = client.worldMap.getHeightTiles(-748473377);
		}
		Archive.resetState((short) 4417);
		ScreenConstants.lastLoadCounter = 1281561545 * ClientEffectLoader.globalLoadCounter;
		RangeUtils.rangeMax = 798306867 * SceneY.baseY;
		// x << 9 multiplies by 512 and adding 256 moves to the middle of that span, so x = 3 gives
		// 1792 before the field multiplier.
		client.cameraX = -1080419289 * (256 + (x << 9));
		client.cameraY = ((y << 9) + 256) * 1249960331;
		ClientEffectTarget.activeTarget = 980034333;
		SceneRegion.sceneLevel = -1319426379;
		ClientEffectState.stateValue = -1347098327;
	}

	/**
	 * For each index listed in entityUpdateIndices, looks up the entity and reads its update
	 * blocks, the number of entries coming from client.entityCount. Each block is read only when
	 * its bit is set, and always in the order below, so moving or skipping a block shifts every
	 * later read for this and all following entities.
	 */
	static final void readEntityUpdates(int unused) {
		PacketBuffer buffer = client.network.buffer;
	
		for(int index = 0; index < client.entityCount * -1187457363; ++index) {
			int entityIndex = client.entityUpdateIndices[index];
			ActorEntity entity = ((ActorEntity)((ObjectNode)client.entityTable.get(entityIndex)).value);
			buffer.readUnsignedShort(-2105249492);
			// The flag mask is widened by further bytes when the marker bits are set.
			int flags = buffer.readUnsignedByte((byte) -25);
			// The marker bit for each widening step lies in the byte just added, so the order of
			// these checks matters: a first byte of 0x20 and a second byte of 0x40 give 0x4020,
			// whose 0x4000 bit then pulls in a third byte.
			if((flags & 0x20) != 0) {
				flags += buffer.readUnsignedByte((byte) -21) << 8;
			}
	
			if ((flags & 0x4000) != 0) {
				flags += buffer.readUnsignedByte((byte) -65) << 16;
			}
	
			if ((flags & 0x40000) != 0) {
				flags += buffer.readUnsignedByte((byte) -105) << 24;
			}
	
			// The last two values are offsets added to client.cycle, giving the bounds as absolute
			// cycle numbers.
			if ((flags & 0x2000000) != 0) {
				entity.tileDeltaX = buffer.readSByte((byte) 77);
				entity.tileDeltaY = buffer.readSByte((byte) 15);
				entity.tileWidth = buffer.readByteSub128(1638433986);
				entity.tileHeight = (byte)buffer.readUByteB(152770614);
				entity.boundsMinX = (client.cycle + buffer.readSmartUShort((byte) 1)) * -1415900447;
				entity.boundsMinY = (client.cycle + buffer.readUShortSmart((byte) 1)) * -1696802061;
			}
	
			int quantity;
			int uid;
			// First of five spot-animation blocks; they differ in the slot passed (4, 0, 1, 3, 2
			// in reading order) and in which reader gets each field, so they cannot share one
			// reader. A quantity of 65535 becomes -1.
			if((flags & 0x4000000) != 0) {
				quantity = buffer.readUnsignedShort(-1877344000);
				uid = buffer.readUShortOffset(-1756915047);
				if(65535 == quantity) {
					quantity = -1;
				}
	
				// The byte splits into a 3-bit value, a 4-bit height where 15 means -1, and a
				// top-bit flag; 0xAB gives value 3, height 5 and true.
				int packednessAndAngle = buffer.readUByteB(-1878632659);
				int packedValue = packednessAndAngle & 7;
				int tileHeight = packednessAndAngle >> 3 & 0xf;
				if(15 == tileHeight) {
					tileHeight = -1;
				}
	
				boolean packednessBit = 1 == (packednessAndAngle >> 7 & 1);	
				entity.applySpotAnim(quantity, uid, packedValue, tileHeight, packednessBit, 4, (byte) 87);
			}
	
			if((flags & 0x40) != 0) {
				quantity = buffer.readSmartUShort((byte) 1);
				uid = buffer.readIntLE(1716654218);
				if (quantity == 65535) {
					quantity = -1;
				}

				int packednessAndAngle = buffer.readUnsignedByte((byte) -39);
				int packedValue = packednessAndAngle & 7;
				int tileHeight = packednessAndAngle >> 3 & 0xf;
				if(tileHeight == 15) {
					tileHeight = -1;
				}

				boolean packednessBit = 1 == (packednessAndAngle >> 7 & 1);
				entity.applySpotAnim(quantity, uid, packedValue, tileHeight, packednessBit, 0, (byte) 55);
			}

			long l;
			int[] newRemoteVarps;
			// Exactly four ints, then a signed count byte passed on to ArrayFiller.
			if((flags & 0x10) != 0) {
				newRemoteVarps = new int[4];
				for(int k = 0; k < 4; ++k) {
					newRemoteVarps[k] = buffer.readInt(802363820);
				}

				quantity = buffer.readByte((byte) -51);
				ArrayFiller.fillArray(entity, newRemoteVarps, quantity, true, (byte) 8);
			}

			int k;
			int counter;
			int mask;
			// Appends effects without clearing existing ones, unlike the 0x200000 block; the count
			// is one unsigned byte read straight from data after the position moves, and each
			// entry's timer id uses readSmall.
			if((flags & 0x800000) != 0) {
				buffer.position += 833700534;
				counter = buffer.data[(buffer.position += 416850267)*-1122588973 - 1] & 255;
				for(mask = 0; mask < counter; ++mask) {
					k = buffer.readSmall((byte) 51);
					ClientTimer clientTimer = (ClientTimer)IdRegistry.findById(ClientTimer.getTable(516774476), k, (byte) -87);
					SlotKey cacheEntry = ObjectDefinition6.entryReader.readEntry(buffer, clientTimer, 16711680);
					entity.effects.add(1338230141 * cacheEntry.slot, cacheEntry.cacheValue, -1652060178);
				}
			}

			if((flags & 0x100000) != 0) {
				// Array lengths come from the entity's current definition, not the stream, so the
				// sender must match that definition's sizes; a null recolor or retexture array
				// means zero entries.
				counter = entity.definition.modelIds.length;
				mask = 0;
				if(entity.definition.recolorFrom != null) {
					mask = entity.definition.recolorFrom.length;
				}

				k = 0;
				if(entity.definition.retextureFrom != null) {
					k = entity.definition.retextureFrom.length;
				}

				int mask1 = buffer.readUByteB(132401107);
				// When bit 1 is set, nothing more is read for this block; otherwise bits 2, 4 and
				// 8 each select one optional array.
				if(1 != (mask1 & 1)) {
					buffer.position += 833700534;
					int[] ids = null;
					int j;
					if((mask1 & 2) == 2) {
						ids = new int[counter];
						for(j = 0; j < counter; ++j) {
							ids[j] = buffer.readInt(-1109992492);
						}
					}

					short[] recolors = null;
					if(4 == (mask1 & 4)){
						recolors = new short[mask];
						for(j = 0; j < mask; ++j) {
							recolors[j] = (short)buffer.readSmartUShort((byte) 1);
						}
					}

					short[] retextures = null;
					if(8 == (mask1 & 8)) {
						retextures = new short[k];
						for(j = 0; j < k; ++j) {
							retextures[j] = (short)buffer.readSmartUShort((byte) 1);
						}
					}

					l = (ActorEntity.baseOffset += 793893805)*-1019199451 - 1;
					// Built without thickness or morph arrays, unlike the 0x400 block.
					new ModelData(l, ids, null, null, null, recolors, retextures);
				}
			}

			int packitudeAndAngle;
			int hitDelay;
			// Two lists follow: hit splats, then health bars, each with its own count.
			if((flags & 4) != 0) {
				packitudeAndAngle = buffer.readSmall((byte) 36);

				int delay;
				int hitsplatType;
				for(delay = 0; delay < packitudeAndAngle; ++delay) {
					int hitpoints = -1;
					int maxHitpoints = -1;
					int offset = -1;
					hitsplatType = buffer.readSmartUnsignedC(63826582);
					// 32767 marks the long form with four more values; 32766 sets the type to -1
					// and reads one byte for hitpoints; any other type reads a single value. A
					// delay then follows in every case.
					if(32767 == hitsplatType) {
						hitsplatType = buffer.readSmartUnsignedC(-1671442408);
						hitpoints = buffer.readSmartUnsignedC(220605134);
						maxHitpoints = buffer.readSmartUnsignedC(-298311921);
						offset = buffer.readSmartUnsignedC(-187350182);
					} else if (32766 == hitsplatType) {
						hitsplatType = -1;
						hitpoints = buffer.readUnsignedByte((byte) -122);
					} else {
						hitpoints = buffer.readSmartUnsignedC(573109379);
					}	

					hitDelay = buffer.readSmartUnsignedC(-920458544);
					entity.applyHitSplat(hitsplatType, hitpoints, maxHitpoints, offset, client.cycle, hitDelay, (byte) 121);
				}
								
				packitudeAndAngle = buffer.readUnsignedByte((byte) 0);
				if(packitudeAndAngle > 0) {
					for(delay = 0; delay < packitudeAndAngle; ++delay) {
						hitsplatType = buffer.readSmartUnsignedC(-2116113169);
						int barValue = buffer.readSmartUnsignedC(-121974432);
						// A bar value of 32767 clears that bar and reads nothing more for the
						// entry; otherwise the last value is read only when the bar value is
						// positive, and otherwise copies barStart.
						if(barValue != 32767) {
							hitDelay = buffer.readSmartUnsignedC(-2066851824);
							int barStart = buffer.readUnsignedByte((byte) -91);
							counter = barValue > 0 ? buffer.readSmall((byte) 10): barStart;
							entity.applyHitDamage(hitsplatType, client.cycle, barValue, hitDelay, barStart, counter, (short) 9056);
						} else {
							entity.clearHitSplat(hitsplatType, 1293121808);
						}
					}
				}
			}

			if ((flags & 0x10000) != 0) {
				// Count byte read straight from data, then one small, one unsigned short and one
				// int per entry.
				packitudeAndAngle = buffer.data[(buffer.position += 416850267)*-1122588973 - 1] & 255;

				for(int delay = 0; delay < packitudeAndAngle; ++delay) {					
					int hitsplatType = buffer.readSmall((byte) 36);
					int barValue = buffer.readUShortB((byte) 75);
					int extraValue = buffer.readIntB(-496347849);

					entity.setHitSplatExtra(hitsplatType, barValue, extraValue, 886441088);			
				}
			}

			if ((flags & 0x80) != 0) {
				entity.sizeOverride = buffer.readSmartUShort((byte) 1) * 712942059;
				// 65535 means no override and is replaced with a fixed stored constant.
				if (entity.sizeOverride * 441155267 == 65535) {
					entity.sizeOverride = -712942059;
				}
			}

			if ((flags & 0x200000) != 0) {
				// Clears effects before reading, so this block replaces the whole list, and timer
				// ids here use an unsigned byte.
				entity.effects.clear(1885692963);
				buffer.position += 833700534;
				counter = buffer.data[(buffer.position += 416850267)*-1122588973 - 1] & 255;
								
				for(mask = 0; mask < counter; ++mask) {
					k = buffer.readUnsignedByte((byte) -39);
					ClientTimer clientTimer = (ClientTimer)IdRegistry.findById(ClientTimer.getTable(350862833), k, (byte) 53);
					SlotKey cacheEntry = ObjectDefinition6.entryReader.readEntry(buffer, clientTimer, 16711680);
					entity.effects.add(1338230141 * cacheEntry.slot, cacheEntry.cacheValue, -1652060178);
				}
			}

			if ((flags & 0x20000) != 0) {
				mask = buffer.readUnsignedByte((byte) -80);
				int[] ids = new int[8];
				short[] gfxs = new short[8];
				// Bit k of the mask decides whether slot k is read; mask 0x05 reads slots 0 and 2
				// and sets the other six to -1 in both arrays.
				for (k = 0; k < 8; ++k) {
					if((mask & 1 << k) != 0) {
						ids[k] = buffer.readInt(-547231016);	
						gfxs[k] = (short)buffer.readShortSigned(-1084175265);
					} else {
						ids[k] = -1;
						gfxs[k] = -1;
					}
				}
				entity.slots = new SlotTable(ids, gfxs);
			}

			if ((flags & 0x400000) != 0) {
				entity.minimapIcon = buffer.readSmartUShort((byte) 1) * -1179611287;
				// 65535 falls back to the definition's default icon.
				if (65535 == -1018892071 * entity.minimapIcon) {
					entity.minimapIcon = entity.definition.defaultMinimapIcon * 1643193051;
				}
			}

			if ((flags & 0x8000) != 0) {
				// Count byte, then an int id, an unsigned byte key and a smart value per entry,
				// passed on as three parallel arrays.
				mask = buffer.readUByteB(-2132831703);
				int[] ids = new int[mask];
				int[] keys = new int[mask];
				int[] effectData = new int[mask];

				for(k = 0; k < mask; ++k) {
					int id = buffer.readInt(-1415086656);
					ids[k] = id;
					int val = buffer.readUnsignedByte((byte) -101);
					keys[k] = val;
					effectData[k] = buffer.readUShortSmart((byte) 1);
				}
				EffectQueue.updateEffects(entity, ids, keys, effectData, (byte) 0);
			}

			if ((flags & 0x2000) != 0) {
				quantity = buffer.readSmartUShort((byte) 1);
				uid = buffer.readIntLE(925002711);
				if(65535 == quantity) {
					quantity = -1;
				}

				packitudeAndAngle = buffer.readSmall((byte) 11);
				int packedValue = packitudeAndAngle & 7;
				int tileHeight = packitudeAndAngle >> 3 & 0xf;
				if(tileHeight == 15) {
					tileHeight = -1;
				}

				boolean packednessBit = (packitudeAndAngle >> 7 & 1) == 1;
				entity.applySpotAnim(quantity, uid, packedValue, tileHeight, packednessBit, 1, (byte) 78);
			}

			if ((flags & 0x80000) != 0) {
				// An empty name, or one equal to the default, is stored as the definition's
				// default name.
				entity.displayName = buffer.readCString();
				if ("".equals(entity.displayName) || entity.displayName.equals(entity.definition.defaultName)) {
					entity.displayName = entity.definition.defaultName;
				}
			}

			if ((flags & 0x400) != 0) {
				// Sizes again come from the definition, here its animIds length; bit 1 drops the
				// model data and reads nothing more.
				counter = entity.definition.animIds.length;
				mask = 0;
				if(entity.definition.recolorFrom != null) {
					mask = entity.definition.recolorFrom.length;
				}

				k = 0;
				if(entity.definition.retextureFrom != null) {
					k = entity.definition.retextureFrom.length;
				}

				int mask2 = buffer.readUByteB(681367739);
				if(1 == (mask2 & 1)) {
					entity.modelData = null;
				} else {
					buffer.position += 833700534;
					int[] ids = null;
					float[] thicks = null;
					int[][] morphsIn = null;
					int[][] morphsOut = null;
					int j;
					if ((mask2 & 2) == 2) {
						ids = new int[counter];
						// Bit 16 is tested only inside bit 2, so its arrays exist only when ids
						// are read.
						if (16 == (mask2 & 16)) {
							thicks = new float[counter];
							morphsIn = new int[counter][3];
							morphsOut = new int[counter][3];
						}

						for (j = 0; j < counter; ++j) {
							ids[j] = buffer.readInt(30318455);

							// Thickness and the two triples are read only for ids other than -1,
							// so an id of -1 ends that entry after the int.
							if ((mask2 & 16) == 16 && ids[j] != -1) {
								thicks[j] = buffer.readFloat((short) -18350);

								for (int component = 0; component < 3; ++component) {
									morphsIn[j][component] = buffer.readSmartBig(-398189042);
								}

								for (int component = 0; component < 3; ++component) {
									morphsOut[j][component] = buffer.readUShortLE(1593083868);
								}
							}
						}
					}

					short[] recolors = null;
					if ((mask2 & 4) == 4) {
						recolors = new short[mask];
						for (j = 0; j < mask; ++j) {
							recolors[j] = (short) buffer.readUShortSmart((byte) 1);
						}
					}

					short[] retextures = null;
					if (8 == (mask2 & 8)) {
						retextures = new short[k];
						for (j = 0; j < k; ++j) {
							retextures[j] = (short) buffer.readUnsignedShort(-407203243);
						}
					}

					long l2 = (ActorEntity.baseMask -= 1510687581) * 900060939 - 1;
					entity.modelData = new ModelData(l2, ids, thicks, morphsIn, morphsOut, recolors, retextures);
				}
			}

			if ((flags & 0x800) != 0) {
				// Start and end positions arrive relative to the entity's first origin entry and
				// are made absolute below; both timing values are offsets from client.cycle.
				entity.startX = buffer.readShortAdd(-252082651) * 1835919165;
				entity.startY = buffer.readShortRaw((short) 14357) * 1602302103;
				entity.endX = buffer.readShortAdd(-252082651) * 451914809;
				entity.endY = buffer.readSByte((byte) 77) * -1111583507;
				entity.deltaStart = (buffer.readUnsignedShort(-896128508) + client.cycle) * 980825455;
				entity.deltaEnd = (buffer.readSmartUShort((byte) 1) + client.cycle) * -1963941257;
				entity.durationTicks = buffer.readUnsignedShort(-1479463246) * 1138142599;
				entity.startX += 1835919165 * entity.originX[0];
				entity.startY += 1602302103 * entity.originY[0];
				entity.endX += entity.originX[0] * 451914809;
				entity.endY += -1111583507 * entity.originY[0];
				// Progress is reset so the new movement starts from its beginning.
				entity.progressA = -1172375253;
				entity.progressB = 0;
			}

			if((flags & 0x200) != 0) {
				counter = buffer.readSmall((byte) 67);
				int[] ids = new int[counter];
				int[] values = new int[counter];

				for(mask = 0; mask < counter; ++mask) {
					k = buffer.readSmartUShort((byte) 1);
					// When the top two bits of the first value are both set, a second unsigned
					// short is appended as the low half, giving a 32-bit id; 0xC123 followed by
					// 0x0456 gives 0xC1230456.
					if((k & 0xc000) == 49152) {
						int l1 = buffer.readUnsignedShort(-1685830414);
						k = k << 16 | l1;
					}
					ids[mask] = k;
					values[mask] = buffer.readUnsignedShort(-407203243);
				}

				entity.setIdValuePairs(ids, values, -1022159091);
			}

			String text;
			if((flags & 8) != 0) {
				text = buffer.readCString();
				entity.showOverheadTextC(text, 0, 0, 1964464342);
			}

			if ((flags & 0x8000000) != 0) {
				quantity = buffer.readUShortSmart((byte) 1);
				uid = buffer.readIntLE(1483114821);
				if(65535 == quantity) {
					quantity = -1;
				}

				packitudeAndAngle = buffer.readUnsignedByte((byte) -41);
				int packedValue = packitudeAndAngle & 7;
				int tileHeight = packitudeAndAngle >> 3 & 0xf;
				if(tileHeight == 15) {
					tileHeight = -1;
				}

				boolean packednessBit = 1 == (packitudeAndAngle >> 7 & 1);
				entity.applySpotAnim(quantity, uid, packedValue, tileHeight, packednessBit, 3, (byte) 32);
			}

			if((flags & 0x100) != 0) {
				// 65535 means no override and is replaced with a fixed stored constant.
				entity.overrideId = buffer.readUnsignedShort(-1576430557) * 1252338945;
				if (entity.overrideId * -901524735 == 65535) {
					entity.overrideId = -1252338945;
				}
			}

			if((flags & 0x1000000) != 0) {
				quantity = buffer.readUnsignedShort(-1362442969);
				uid = buffer.readUShortOffset(1053417607);
				if (65535 == quantity) {
					quantity = -1;
				}

				packitudeAndAngle = buffer.readUnsignedByte((byte) -46);
				int packedValue = packitudeAndAngle & 7;
				int tileHeight = packitudeAndAngle >> 3 & 0xf;
				if(15 == tileHeight) {
					tileHeight = -1;
				}

				boolean packednessBit = 1 == (packitudeAndAngle >> 7 & 1);
				entity.applySpotAnim(quantity, uid, packedValue, tileHeight, packednessBit, 2, (byte) 124);
			}

			if((flags & 2) != 0) {
				// The multi-loc check runs both before and after applyDefinition: effects are
				// cleared before it, and a loc object is spawned after it.
				if(entity.definition.hasMultiLoc((short) 237)) {
					ClientEffectManager.clearEffectsFor(entity, 2126466981);
				}

				// Two of the booleans come from bits 0x80000 and 0x400000 of the same mask, which
				// also switch on other blocks.
				entity.applyDefinition(AnimationLookup.sequenceTable.getSequence(buffer.readInt(-804328848), (byte) -102), (flags & 524288) == 0, (flags & 4194304) == 0, true, -2026337313);
				entity.setSizeFromDef(-1021167853 * entity.definition.sizeScale, -1564617623);
				entity.heightValue = (entity.definition.heightScale * -358323841 << 3) * 1162514241;
				if(entity.definition.hasMultiLoc((short) 237)) {
					DefinitionCache.spawnLocObject(entity.plane, entity.originX[0], entity.originY[0], 0, null, entity, null, 1648489274);
				}
			}

			// Last block: two unsigned shorts, a sequence index and an idle timer.
			if((flags & 1) != 0) {
				entity.sequenceIndex = buffer.readUnsignedShort(-1955911572) * 962613141;
				entity.idleTimer = buffer.readUnsignedShort(-407203243) * -224755049;
			}
		}
	}

	/**
	 * Installs the loader once; a second call throws IllegalStateException while an instance is
	 * set.
	 */
	public static void setHandler(NativeLibraryLoader handler, int unused) {
		if(NativeLibraryLoader.instance != null) {
			throw new IllegalStateException("");
		} else {
			NativeLibraryLoader.instance = handler;
		}
	}

	/**
	 * Removes the tooltip entry cached for this id and flag by unlinking it; when no entry is
	 * found, nothing happens.
	 */
	static void dismissInterface(int id, boolean backDismissable, int bogus) {
		TooltipEntry entry = TooltipRenderer.getCachedEntry(id, backDismissable, -1025875949);
		if(entry != null) {
			entry.unlink((byte) -9);
		}
	}
}
