/**
 * Decodes zone-relative scene update packets from the game connection's incoming buffer and
 * applies them to the client's world. handleRegionPacket picks a branch by the ItemType it is
 * given and reads that branch's fields in a fixed order. Most branches turn a packed position byte
 * into scene tile coordinates offset from the current zone base and check them against the world
 * map's width and height in tiles. They then add, change or remove ground items, play positional
 * sounds, place or clear tile graphics, launch projectiles, queue overhead text or change
 * locations. The stream-event overrides are empty, and popStackLookup is a separate helper working
 * on a ScriptState's int stack.
 */
public class RegionStreamDecoder extends AbstractStreamDecoder {
  @Override
  void handleEventA(PacketBuffer buffer, int dummy) {

  }

  RegionStreamDecoder(DataType mode, int id) {
    super(mode, id);
  }

  @Override
  void handleOpcode(PacketBuffer buffer, int opcode, int dummy) {

  }

  @Override
  void handleEventD(PacketBuffer buffer, int dummy) {

  }

  @Override
  void handleEventB(PacketBuffer buffer, int dummy) {

  }

  @Override
  void handleEventC(PacketBuffer buffer, int dummy) {

  }

  /**
   * Every branch reads from the one shared client.gameConnection.inBuffer in sequence, so
   * reordering, adding or dropping a read shifts every later field of that packet. Many branches
   * do nothing visible when the map state is RegionState.COPIED or the tile falls outside the map,
   * but the reads before those checks still consume the bytes.
   */
  static final void handleRegionPacket(ItemType type, int dummy) {
    PacketBuffer buffer = client.gameConnection.inBuffer;
    if(type == ItemType.TYPE_5B) {
      // The amount comes before the position byte here, and the position is read with the flip
      // variant. The sender's order has to match exactly.
      int amount = buffer.readUnsignedShort(-1382790112);
      int position = buffer.readUnsignedByteFlip(-1412257140);
      TileCoord base = client.worldMap.getPosition((byte) -73);
      // the position byte holds the x offset in its high nibble and the y offset in its low bits
      int sceneY = client.zoneBaseY * 574734745 + (position & 7);
      // World coordinates add the map's base to the scene coordinates. They address ground items,
      // while scene coordinates are used for bounds checks and tile refreshes.
      int worldY = sceneY + base.localY * -1358567155;
      int sceneX = (position >> 4 & 7) + -1872838601 * TileCoord.zoneBaseX;
      int worldX = base.localX * 1288271395 + sceneX;
      int itemId = buffer.readShortSubA(-407203243);
      // Bounds are checked in scene tiles against the world map's current width and height.
      boolean inBounds = sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) 59) && sceneY < client.worldMap.getHeightTiles(1620490850);
      // When the map state allows out-of-bounds placement, an item off the map is still queued.
      // Only in-bounds tiles are refreshed, because refreshTile takes scene coordinates.
      if(inBounds || client.worldMap.getState(-646654723).allowsOutOfBounds((byte) -47)) {
        ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, new CounterNode(itemId, amount), (byte) 54);
        if(inBounds) {
          client.refreshTile(PathRenderer.sceneValue * -1222282237, sceneX, sceneY);
        }
      }
    } else if(type == ItemType.TYPE_9) {
      // The first byte packs the tile offset, and the second packed byte carries radius and loop
      // count.
      int packed = buffer.readUnsignedByte((byte) -46);
      int sceneX = TileCoord.zoneBaseX * -1872838601 + (packed >> 4 & 7);
      int sceneY = client.zoneBaseY * 574734745 + (packed & 7);
      int soundId = buffer.readUnsignedShort(-925766487);
      // The all-ones unsigned short is mapped to -1.
      if(soundId == 65535) {
        soundId = -1;
      }

      packed = buffer.readUnsignedByte((byte) -82);
      // The radius takes four bits (0..15), but loops keeps only the low three bits. For example,
      // 0xA3 gives radius 10 and loops 3.
      int radius = packed >> 4 & 15;
      int loops = packed & 7;
      int volume = buffer.readUnsignedByte((byte) -118);
      int delay = buffer.readUnsignedByte((byte) -128);
      int speed = buffer.readUnsignedShort(-1879029096);
      boolean alternate = buffer.readUnsignedByte((byte) -106) == 1;
      // No sound is spawned in a copied map state or for a tile outside the map.
      if(client.worldMap.getState(-524836739) != RegionState.COPIED && sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) 73) && sceneY < client.worldMap.getHeightTiles(-738048462)) {
        int range = radius + 1;
        // The local player's first path tile must lie in a square reaching radius + 1 tiles around
        // the source. With radius 2 and sceneX 10, the player's x must be between 7 and 13.
        if(ComponentLoader.localPlayer.pathTileX[0] >= sceneX - range && ComponentLoader.localPlayer.pathTileX[0] <= range + sceneX && ComponentLoader.localPlayer.pathTileZ[0] >= sceneY - range && ComponentLoader.localPlayer.pathTileZ[0] <= range + sceneY) {
          // Shifting left by 9 multiplies by 512 and gives the tile's corner in fine units. The
          // radius passed below uses the same scale.
          Vector3 soundPosition = new Vector3(sceneX << 9, 0.0F, sceneY << 9);
          int level = -1222282237 * PathRenderer.sceneValue;
          // The final flag byte chooses between the KIND_FOUR and KIND_THREE masks as the sound
          // type.
          int soundType = alternate ? SlotKind.KIND_FOUR.getMaskChecked(1881533477) : SlotKind.KIND_THREE.getMaskChecked(1857750954);
          IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, soundType, TargetMode.NONE, 0.0F, radius << 9, soundPosition, level, speed, volume, 885995795);
        }
      }
    } else if(type == ItemType.TYPE_10) {
      // Places or clears a graphic on one tile, keyed in client.entityList by the scene tile.
      int position = buffer.readUnsignedByte((byte) -44);
      int sceneX = TileCoord.zoneBaseX * -1872838601 + (position >> 4 & 7);
      int sceneY = (position & 7) + client.zoneBaseY * 574734745;
      int graphicId = buffer.readUnsignedShort(-1733462261);
      if(65535 == graphicId) {
        graphicId = -1;
      }

      int heightOffset = buffer.readUnsignedShort(-1685215228);
      int startDelay = buffer.readUnsignedShort(-1788081603);
      int rotation = buffer.readUnsignedByte((byte) -34);
      int variant = buffer.readShortSignedE(-398189042);
      if(client.worldMap.getState(585727976) != RegionState.COPIED && sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) 63) && sceneY < client.worldMap.getHeightTiles(-871351683)) {
        EventEntry node;
        if(-1 == graphicId) {
          // A graphic id of -1 removes the entry under key sceneX << 16 | sceneY. Tile (12, 40)
          // gives 786432 + 40 = 786472. The removed entry's sprite is told about the time jump
          // before it is unlinked.
          node = (EventEntry) client.entityList.takeByKey(sceneX << 16 | sceneY);
          if(node != null) {
            node.sprite.onTimeJump(-686134425);
            node.unlink((byte) 1);
          }
        } else {
          // Converts the tile to its centre in fine units. sceneX 12 gives 12 * 512 + 256 = 6400.
          int fineX = 256 + sceneX * 512;
          int fineY = 256 + sceneY * 512;
          int renderLevel = PathRenderer.sceneValue * -1222282237;
          // On a bridge tile the render level goes up by one, but only from levels below 3, so it
          // never exceeds 3.
          if(renderLevel < 3 && client.worldMap.getTileFlagMap(402558710).isBridgeTileChecked(sceneX, sceneY, (byte) -27)) {
            ++renderLevel;
          }

          // Height is the ground height at the tile centre minus heightOffset. The graphic covers
          // exactly one tile, from sceneX to sceneX and from sceneY to sceneY.
          AnimatedEntity graphic = new AnimatedEntity(client.worldMap.getRenderer((byte) -1), graphicId, startDelay, -1222282237 * PathRenderer.sceneValue, renderLevel, fineX, client.getTileHeight(fineX, fineY, PathRenderer.sceneValue * -1222282237) - heightOffset, fineY, sceneX, sceneX, sceneY, sceneY, rotation, false, variant);
          // The new entry is stored under the same tile key that the removal path looks up.
          client.entityList.putNode(new EventEntry(graphic), sceneX << 16 | sceneY);
        }
      }
    } else if(ItemType.TYPE_3 == type) {
      // Removes one matching item from the ground pile at the decoded tile.
      int itemId = buffer.readUnsignedShort(-1618918585);
      int position = buffer.readUnsignedByteFlip(2027021927);
      TileCoord base = client.worldMap.getPosition((byte) -29);
      int sceneY = 574734745 * client.zoneBaseY + (position & 7);
      int worldY = base.localY * -1358567155 + sceneY;
      int sceneX = TileCoord.zoneBaseX * -1872838601 + (position >> 4 & 7);
      int worldX = sceneX + 1288271395 * base.localX;
      // The pile key packs level << 28 | worldY << 14 | worldX. Level 1, worldY 3200 and worldX
      // 3222 give 268435456 + 52428800 + 3222 = 320867478. The fields stay apart only while both
      // coordinates are below 16384.
      ItemPile pile = (ItemPile) client.locCache.takeByKey(PathRenderer.sceneValue * -1222282237 << 28 | worldY << 14 | worldX);
      if(pile != null) {
        CounterNode item;
        // The loop walks the pile from getPrevious backwards and stops after unlinking the first
        // item whose count equals the low 15 bits of itemId.
        for(item = (CounterNode) pile.items.getPrevious(-739597389); item != null; item = (CounterNode) pile.items.advanceCursorPrev(46178910)) {
          if(item.count * -1566533603 == (itemId & 32767)) {
            item.unlink((byte) -51);
            break;
          }
        }

        // A pile left with no items is unlinked as a whole.
        if(pile.items.isEmptyFlag((short) -18802)) {
          pile.unlink((byte) 63);
        }

        if(sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) 21) && sceneY < client.worldMap.getHeightTiles(-1321204810)) {
          client.refreshTile(-1222282237 * PathRenderer.sceneValue, sceneX, sceneY);
        }

        return;
      }
    } else if(type == ItemType.TYPE_7B) {
      int position = buffer.readUnsignedByte((byte) -82);
      TileCoord base = client.worldMap.getPosition((byte) -112);
      int sceneY = 574734745 * client.zoneBaseY + (position & 7);
      int worldY = base.localY * -1358567155 + sceneY;
      int sceneX = (position >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
      int worldX = 1288271395 * base.localX + sceneX;
      int itemId = buffer.readUnsignedShort(-2034552537);
      // Both the id and the old amount must match before an item's amount is changed.
      int oldAmount = buffer.readUnsignedShort(-2112467925);
      int newAmount = buffer.readUnsignedShort(-2106149348);
      // With no locCache, the three shorts are still consumed, but nothing changes.
      if(client.locCache != null) {
        ItemPile pile = (ItemPile) client.locCache.takeByKey(-1222282237 * PathRenderer.sceneValue << 28 | worldY << 14 | worldX);
        if(pile != null) {
          CounterNode item;
          for(item = (CounterNode) pile.items.getPrevious(-739597389); item != null; item = (CounterNode) pile.items.advanceCursorPrev(-820012329)) {
            if((itemId & 32767) == -1566533603 * item.count && oldAmount == item.delay * -1736246973) {
              // The item is unlinked, given the new amount, then queued again at the same world
              // tile through addToSpriteQueue.
              item.unlink((byte) -83);
              item.delay = newAmount * 147676011;
              ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, item, (byte) 88);
              break;
            }
          }

          if(sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) 6) && sceneY < client.worldMap.getHeightTiles(-1374400867)) {
            client.refreshTile(PathRenderer.sceneValue * -1222282237, sceneX, sceneY);
          }

          return;
        }
      }
    } else if(type == ItemType.TYPE_7C) {
      int shapeData = buffer.readUnsignedByte((byte) 43);
      // The high six bits give the shape and the low two give the rotation. For example, 42 gives
      // shape 10 and rotation 2, and the layer is looked up from rotationTable by shape.
      int shape = shapeData >> 2;
      int rotation = shapeData & 3;
      int layer = client.rotationTable[shape];
      int locationId = buffer.readInt(1801626443);
      int position = buffer.readUnsignedByte((byte) -67);
      int sceneX = (position >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
      int sceneY = client.zoneBaseY * 574734745 + (position & 7);
      int flags = buffer.readUnsignedByte((byte) -114);
      // Only a copied map state is excluded here; no bounds check is made before drawTileObjects.
      if(client.worldMap.getState(-562775677) != RegionState.COPIED) {
        client.drawTileObjects(-1222282237 * PathRenderer.sceneValue, sceneX, sceneY, layer, shape, rotation, locationId, flags);
      }
    } else if(type == ItemType.TYPE_2) {
      // This kind reads the position before the shape byte, both with the flip variant. That order
      // is the reverse of the TYPE_6 branch.
      int position = buffer.readUnsignedByteFlip(473940704);
      int sceneX = TileCoord.zoneBaseX * -1872838601 + (position >> 4 & 7);
      int sceneY = (position & 7) + 574734745 * client.zoneBaseY;
      int shapeData = buffer.readUnsignedByteFlip(-851277204);
      int shape = shapeData >> 2;
      int rotation = shapeData & 3;
      int layer = client.rotationTable[shape];
      if(client.worldMap.getState(1460776882).allowsOutOfBounds((byte) -70) || sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) -81) && sceneY < client.worldMap.getHeightTiles(-76066697)) {
        // Calls the same setTileMarker path as TYPE_6, but passes -1 where TYPE_6 passes a
        // location id.
        ResourceFetcher.setTileMarker(PathRenderer.sceneValue * -1222282237, sceneX, sceneY, layer, -1, shape, rotation, -1395975917);
      }
    } else if(type == ItemType.TYPE_7A) {
      int itemId = buffer.readUnsignedShort(-2002255149);
      // The amount is read little-endian, and the position with the sub variant.
      int amount = buffer.readUnsignedShortLE((byte) 1);
      int position = buffer.readUnsignedByteSub((byte) 73);
      TileCoord base = client.worldMap.getPosition((byte) -54);
      int sceneY = (position & 7) + 574734745 * client.zoneBaseY;
      int worldY = sceneY + -1358567155 * base.localY;
      int sceneX = TileCoord.zoneBaseX * -1872838601 + (position >> 4 & 7);
      int worldX = 1288271395 * base.localX + sceneX;
      int ownerIndex = buffer.readShortSubA(-407203243);
      // The item is not added when the owner index equals the local player's index.
      if(ownerIndex != 377978797 * client.localPlayerIndex) {
        boolean inBounds = sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) -57) && sceneY < client.worldMap.getHeightTiles(-594065965);
        if(inBounds || client.worldMap.getState(1477464417).allowsOutOfBounds((byte) 81)) {
          ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, new CounterNode(itemId, amount), (byte) 99);
          if(inBounds) {
            client.refreshTile(PathRenderer.sceneValue * -1222282237, sceneX, sceneY);
          }
        }
      }
    } else if(type == ItemType.TYPE_NONE_A) {
      // Only the shape is taken from this byte. The rotation bits are not used in this branch.
      int shapeData = buffer.readUnsignedByte((byte) -92);
      int shape = shapeData >> 2;
      int layer = client.rotationTable[shape];
      int locationId = buffer.readIntAlt((byte) 70);
      int flags = buffer.readUnsignedByteFlip(921639616);
      int position = buffer.readUnsignedByteSub((byte) -33);
      int sceneX = -1872838601 * TileCoord.zoneBaseX + (position >> 4 & 7);
      int sceneY = client.zoneBaseY * 574734745 + (position & 7);
      // A TYPE_11 shape is replaced by TYPE_10 only after the layer has been looked up, so the
      // layer still comes from the original shape.
      if(shape == -1466713983 * LocShape.TYPE_11.typeId) {
        shape = -1466713983 * LocShape.TYPE_10.typeId;
      }

      // bit 1 clears the customisation; bits 2, 4 and 8 announce the model, recolour and retexture lists
      if(1 == (flags & 1)) {
        // A null customisation is passed for the reset case, and no list bytes are read.
        Interfaces.addCustomLoc(PathRenderer.sceneValue * -1222282237, sceneX, sceneY, layer, locationId, shape, null, 1859712988);
      } else {
        int[] models = null;
        if((flags & 2) == 2) {
          // Each list's length is a single unsigned byte, so a list holds at most 255 entries. The
          // lists must be read in model, recolour, retexture order.
          int count = buffer.readUnsignedByte((byte) -7);
          models = new int[count];

          for(int index = 0; index < count; ++index) {
            models[index] = buffer.readInt(743982263);
          }
        }

        short[] recolors = null;
        if((flags & 4) == 4) {
          int count = buffer.readUnsignedByte((byte) -68);
          recolors = new short[count];

          for(int index = 0; index < count; ++index) {
            recolors[index] = (short) buffer.readUnsignedShort(-1444250273);
          }
        }

        short[] retextures = null;
        if((flags & 8) == 8) {
          int count = buffer.readUnsignedByte((byte) -113);
          retextures = new short[count];

          for(int index = 0; index < count; ++index) {
            retextures[index] = (short) buffer.readUnsignedShort(-1557539825);
          }
        }

        // The customisation is built from the current TemporaryLoc.key.
        Interfaces.addCustomLoc(-1222282237 * PathRenderer.sceneValue, sceneX, sceneY, layer, locationId, shape, new LocCustomisation(8916589824560902801L * TemporaryLoc.key, models, recolors, retextures), 1960500702);
        // The shared key is advanced after each use, so the next customisation gets a different
        // key.
        TemporaryLoc.key += 6136278905757716081L;
      }
    } else if(ItemType.TYPE_5A == type) {
      // This kind carries no position. It sets a collision slot by id without checking the map
      // state or bounds.
      int id = buffer.readInt(1933315841);
      int state = buffer.readUnsignedByte((byte) -86);
      client.worldMap.getCollision(-1445679493).getSlot(id, (byte) 1).setSlot(state, 209461514);
    } else if(ItemType.TYPE_NONE_B == type) {
      // The first byte is read and discarded so the following fields stay aligned.
      buffer.readUnsignedByte((byte) -44);
      int position = buffer.readUnsignedByte((byte) -33);
      int sceneX = (position >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
      int sceneY = (position & 7) + client.zoneBaseY * 574734745;
      int duration = buffer.readUnsignedShort(-1847720514);
      int height = buffer.readUnsignedByte((byte) -1);
      // The colour is a three-byte value, followed by a null-terminated string.
      int color = buffer.readUnsignedMedium(-534460070);
      String text = buffer.readCString();
      // The text is queued only outside the copied map state; the tile is not bounds-checked.
      if(client.worldMap.getState(493041795) != RegionState.COPIED) {
        ClientUtils2.queueMessage(-1222282237 * PathRenderer.sceneValue, sceneX, sceneY, height, duration, color, text, -1598919273);
      }
    } else if(ItemType.TYPE_8 == type) {
      // Decodes like TYPE_9 but has no trailing flag byte, so the sound type is always the
      // KIND_THREE mask.
      int packed = buffer.readUnsignedByte((byte) -124);
      int sceneX = -1872838601 * TileCoord.zoneBaseX + (packed >> 4 & 7);
      int sceneY = client.zoneBaseY * 574734745 + (packed & 7);
      int soundId = buffer.readUnsignedShort(-1259535357);
      if(65535 == soundId) {
        soundId = -1;
      }

      packed = buffer.readUnsignedByte((byte) -87);
      int radius = packed >> 4 & 15;
      int loops = packed & 7;
      int volume = buffer.readUnsignedByte((byte) -58);
      int delay = buffer.readUnsignedByte((byte) -38);
      int speed = buffer.readUnsignedShort(-1948443846);
      if(client.worldMap.getState(1327442645) != RegionState.COPIED && sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) 38) && sceneY < client.worldMap.getHeightTiles(911022044)) {
        int range = radius + 1;
        if(ComponentLoader.localPlayer.pathTileX[0] >= sceneX - range && ComponentLoader.localPlayer.pathTileX[0] <= sceneX + range && ComponentLoader.localPlayer.pathTileZ[0] >= sceneY - range && ComponentLoader.localPlayer.pathTileZ[0] <= sceneY + range) {
          Vector3 soundPosition = new Vector3(sceneX << 9, 0.0F, sceneY << 9);
          int level = PathRenderer.sceneValue * -1222282237;
          IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(2115965751), TargetMode.NONE, 0.0F, radius << 9, soundPosition, level, speed, volume, 885995795);
        }
      }
    } else if(ItemType.TYPE_21 == type) {
      int position = buffer.readUnsignedByte((byte) -4);
      // Offsets here keep four bits (0..15) rather than three, and the zone base is scaled
      // differently from the tile-based branches.
      int startX = TileCoord.zoneBaseX * 549290094 + (position >> 4 & 15);
      int startY = 1149469490 * client.zoneBaseY + (position & 15);
      int flags = buffer.readUnsignedByte((byte) -47);
      boolean flagged = (flags & 1) != 0;
      boolean hasSlot = (flags & 2) != 0;
      // The slot is taken from the remaining bits only when bit 1 is set. Flags 11 give flagged
      // true, hasSlot true and slot 2.
      int slot = hasSlot ? flags >> 2 : -1;
      // End positions are signed byte offsets from the start, so they can lie before it.
      int endX = startX + buffer.readByte(-235964151);
      int endY = startY + buffer.readByte(-1701344198);
      int sourceIndex = buffer.readShortSignedE(-398189042);
      int targetIndex = buffer.readShortSignedE(-398189042);
      int effectId = buffer.readUnsignedShort(-1058715048);
      int startHeight = buffer.readUnsignedByte((byte) -39);
      // With a slot, the start height is sign-extended from a byte (250 becomes -6) and not
      // multiplied by 4. Without a slot it is multiplied by 4 and, after the later shift, ends up
      // 16 times the raw value.
      if(hasSlot) {
        startHeight = (byte) startHeight;
      } else {
        startHeight *= 4;
      }

      int endHeight = buffer.readUnsignedByte((byte) -22) * 4;
      int startCycle = buffer.readUnsignedShort(-833369145);
      int endCycle = buffer.readUnsignedShort(-1750065179);
      int slope = buffer.readUnsignedByte((byte) -34);
      int distance = buffer.readUnsignedShort(-1234453330);
      // A slope of 255 becomes -1.
      if(255 == slope) {
        slope = -1;
      }

      int extra = buffer.readShortSignedE(-398189042);
      // Bounds are twice the tile width and height, and coordinates are later scaled by 256 rather
      // than 512, so these positions count half tiles. An effect id of 65535 is dropped.
      if(client.worldMap.getState(-717527795) != RegionState.COPIED && startX >= 0 && startY >= 0 && startX < client.worldMap.getWidthTiles((byte) -30) * 2 && startY < client.worldMap.getHeightTiles(-1176988242) * 2 && endX >= 0 && endY >= 0 && endX < client.worldMap.getWidthTiles((byte) 111) * 2 && endY < client.worldMap.getHeightTiles(-69861097) * 2 && 65535 != effectId) {
        startX *= 256;
        startY *= 256;
        endX *= 256;
        endY *= 256;
        startHeight <<= 2;
        endHeight <<= 2;
        distance <<= 2;
        ObjectDef.addSpriteEntity(effectId, sourceIndex, targetIndex, slot, startHeight, endHeight, startX, startY, endX, endY, startCycle, endCycle, slope, distance, flagged, extra, -1957541469);
      }
    } else if(ItemType.TYPE_6 == type) {
      // The full location id comes first here. The marker is set through the same path as TYPE_2
      // but with this id.
      int locationId = buffer.readInt(1321683692);
      int shapeData = buffer.readUnsignedByte((byte) 4);
      int shape = shapeData >> 2;
      int rotation = shapeData & 3;
      int layer = client.rotationTable[shape];
      int position = buffer.readUnsignedByte((byte) 37);
      int sceneX = (position >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
      int sceneY = client.zoneBaseY * 574734745 + (position & 7);
      if(client.worldMap.getState(-683663602).allowsOutOfBounds((byte) -64) || sceneX >= 0 && sceneY >= 0 && sceneX < client.worldMap.getWidthTiles((byte) -59) && sceneY < client.worldMap.getHeightTiles(1167838638)) {
        ResourceFetcher.setTileMarker(PathRenderer.sceneValue * -1222282237, sceneX, sceneY, layer, locationId, shape, rotation, 536217512);
      }
    } else if(ItemType.TYPE_18 == type) {
      int position = buffer.readUnsignedByte((byte) -114);
      // This position byte packs differently: bit 7 is a flag, bits 3 to 5 are x and bits 0 to 2
      // are y. 171 gives flagged true, x offset 5 and y offset 3.
      boolean flagged = (position & 128) != 0;
      int startX = (position >> 3 & 7) + TileCoord.zoneBaseX * -1872838601;
      int startY = (position & 7) + client.zoneBaseY * 574734745;
      int endX = startX + buffer.readByte(-1940016782);
      int endY = startY + buffer.readByte(1353109844);
      int targetIndex = buffer.readShortSignedE(-398189042);
      int graphicId = buffer.readUnsignedShort(-2115959297);
      int startHeight = buffer.readUnsignedByte((byte) -111) * 4;
      int endHeight = buffer.readUnsignedByte((byte) -11) * 4;
      int startDelay = buffer.readUnsignedShort(-1247009947);
      int endDelay = buffer.readUnsignedShort(-1422998573);
      int slope = buffer.readUnsignedByte((byte) -47);
      int distance = buffer.readUnsignedShort(-1515210941);
      int extra = buffer.readShortSignedE(-398189042);
      // A slope of 255 becomes -1, as in TYPE_21.
      if(255 == slope) {
        slope = -1;
      }

      // Both ends must lie inside the map in whole tiles, and a graphic id of 65535 cancels the
      // projectile.
      if(client.worldMap.getState(-762280978) != RegionState.COPIED && startX >= 0 && startY >= 0 && startX < client.worldMap.getWidthTiles((byte) 44) && startY < client.worldMap.getHeightTiles(-280598595) && endX >= 0 && endY >= 0 && endX < client.worldMap.getWidthTiles((byte) 97) && endY < client.worldMap.getHeightTiles(787905576) && 65535 != graphicId) {
        // Both ends move to tile centres in fine units, and heights and distance are shifted left
        // by 2 after the earlier multiply by 4.
        startX = 256 + startX * 512;
        startY = 512 * startY + 256;
        endX = 512 * endX + 256;
        endY = 512 * endY + 256;
        startHeight <<= 2;
        endHeight <<= 2;
        distance <<= 2;
        // Start and end delays become absolute cycles by adding client.frameCounter. The
        // projectile starts on the current scene level.
        Projectile projectile = new Projectile(client.worldMap.getRenderer((byte) -1), graphicId, -1222282237 * PathRenderer.sceneValue, -1222282237 * PathRenderer.sceneValue, startX, startY, startHeight, client.frameCounter + startDelay, client.frameCounter + endDelay, slope, distance, 0, targetIndex, endHeight, flagged, -1, extra);
        // It aims at the end tile's ground height minus endHeight, starting from the start cycle.
        projectile.moveToward(endX, endY, client.getTileHeight(endX, endY, -1222282237 * PathRenderer.sceneValue) - endHeight, startDelay + client.frameCounter, -1143512066);
        // Projectiles are appended to the end of effectQueue.
        client.effectQueue.linkLast(new ProjectileNode(projectile), -1724431094);
      }
    } else {
      // An unrecognised kind is reported with its string form, and then every session is logged
      // out.
      DefinitionCache2.reportError("" + type, new RuntimeException(), -676136371);
      ClientReset.logoutAll(false, 1489902916);
    }

  }

  /**
   * Takes an int key from the script's int stack, looks it up with the emotes settings'
   * checkPermission and writes the result back into the int stack. intStackPointer is adjusted
   * both on the read and on the write.
   */
  static final void popStackLookup(ScriptState state, int dummy) {
    int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.emotes.checkPermission(key, (short) 758);
  }
}
