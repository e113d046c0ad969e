/**
 * Decodes streamed scene updates for the client. The class is a stream-decoder subclass whose
 * inherited event and opcode hooks do nothing, plus a static dispatcher that branches on an
 * ItemType and reads that type's fields from client.connection.packetBuffer in a fixed order.
 * Nearly every branch unpacks a one-byte tile position into zone-relative x and y, and many check
 * those against the scene size. Branches then update shared client state: the group cache, overlay
 * cache, effect queue, spawn manager, location markers or varps, marking touched tiles dirty. A
 * second static method serves a script opcode that replaces an int-stack key with its value from
 * the settings lookup table.
 */
public class StreamedNodeSub1 extends AbstractStreamDecoder {

   /**
    * Each of these overrides has an empty body, so a call on this subclass reads nothing from the
    * buffer and leaves its position unchanged.
    */
   @Override
   void handleEventB(PacketBuffer buffer, int dummy) {
   }

   @Override
   void handleEventC(PacketBuffer buffer, int dummy) {
   }

   @Override
   void handleEventD(PacketBuffer buffer, int dummy) {
   }

   @Override
   void handleEventA(PacketBuffer buffer, int dummy) {
   }

   /**
    * Passes both arguments straight to the AbstractStreamDecoder constructor; nothing else is set
    * up here.
    */
   StreamedNodeSub1(DataType dataType, int dummy) {
      super(dataType, dummy);
   }

   @Override
   void handleOpcode(PacketBuffer buffer, int dummy, int dummy2) {
   }

   // Reads one scene update of the given type from the connection's packet buffer and applies it.
   static final void handleSceneUpdate(ItemType type, int dummy) {
      // Every branch reads from this one shared buffer, and each read advances it, so the field
      // order inside a branch must match the sender exactly. Reordering two reads would shift
      // every later field.
      ExtendedPacketBuffer buffer = client.connection.packetBuffer;
      if(type == ItemType.TYPE_5312) {
         int entryValue = buffer.readUShort(-1382790112);
         int packedPosition = buffer.readUByteC(-1412257140);
         TileCoord position = client.scene.getPlayerPosition((byte)-73);
         // The packed byte holds a tile offset inside the zone: bits 4-6 give x and bits 0-2 give
         // y, each 0-7. For example, byte 0x35 (53) gives an x offset of 3 and a y offset of 5,
         // each added to the zone base.
         int localY = client.zoneBaseY * 574734745 + (packedPosition & 7);
         // The world coordinate adds the player position's local field to the zone-local value;
         // the local value alone is used for bounds checks and dirty marking.
         int worldY = localY + position.localY * -1358567155;
         int localX = (packedPosition >> 4 & 7) + -1872838601 * TileCoord.zoneBaseX;
         int worldX = position.localX * 1288271395 + localX;
         int entryKey = buffer.readUShortC(-407203243);
         // The tile is in the scene only when both local coordinates are non-negative and below
         // the scene's X and Y sizes.
         boolean inScene = localX >= 0 && localY >= 0 && localX < client.scene.getSizeX((byte)59) && localY < client.scene.getSizeY(1620490850);
         // The entry is still queued when the tile lies outside the scene, as long as the region
         // reports ready. Only an in-scene tile is marked dirty for redraw.
         if(inScene || client.scene.getRegion(-646654723).isReady((byte)-47)) {
            ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, new CounterNode(entryKey, entryValue), (byte)54);
            if(inScene) {
               DisplayMode3.markDirty(PathRenderer.sceneValue * -1222282237, localX, localY, 1303519365);
            }
         }
         return;
      }

      // All fields are read before the region check below, so an early return still leaves the
      // buffer past this update.
      if(type == ItemType.TYPE_5311) {
         int packedPosition = buffer.readUByte((byte)-46);
         int x = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 7);
         int y = client.zoneBaseY * 574734745 + (packedPosition & 7);
         int soundId = buffer.readUShort(-925766487);
         // 65535, the largest unsigned short, is turned into -1 so callers see "no sound" rather
         // than a real id.
         if(soundId == 65535) {
            soundId = -1;
         }

         int rangeFlags = buffer.readUByte((byte)-82);
         // The high nibble gives a radius of 0-15 and the low three bits give a loop count of 0-7;
         // bit 3 is not used. For example, 0x52 (82) gives radius 5 and 2 loops.
         int radius = rangeFlags >> 4 & 15;
         int loops = rangeFlags & 7;
         int volume = buffer.readUByte((byte)-118);
         int delay = buffer.readUByte((byte)-128);
         int rate = buffer.readUShort(-1879029096);
         boolean alternate = buffer.readUByte((byte)-106) == 1;
         if(client.scene.getRegion(-524836739) == ClassLookup.NONE) {
            return;
         }

         if(x >= 0 && y >= 0 && x < client.scene.getSizeX((byte)73) && y < client.scene.getSizeY(-738048462)) {
            // The local player's first tile must lie inside a square reaching radius+1 tiles from
            // (x, y). With radius 2 and x = 10, player x must be 7 through 13.
            int range = 1 + radius;
            if(ComponentLoader.localPlayer.tileXs[0] >= x - range && ComponentLoader.localPlayer.tileXs[0] <= range + x && ComponentLoader.localPlayer.tileYs[0] >= y - range && ComponentLoader.localPlayer.tileYs[0] <= range + y) {
               // Shifting by 9 multiplies by 512, turning a tile coordinate into the finer units
               // that the spawn origin and radius use.
               Vector3 origin = new Vector3(x << 9, 0.0F, y << 9);
               int plane = PathRenderer.sceneValue * -1222282237;
               // A final byte of exactly 1 picks ANIM_1301; any other value picks ANIM_1303.
               int animation = alternate ? SlotKind.ANIM_1301.getAnimation(1881533477) : SlotKind.ANIM_1303.getAnimation(1857750954);
               IndexedCache.spawnManager.addSpawn(CameraResetter.INSTANCE_1600, soundId, loops, delay, animation, ScriptOps.OP_1289, 0.0F, radius << 9, origin, plane, rate, volume, 885995795);
            }
         }
         return;
      }

      if(type == ItemType.TYPE_5315) {
         int packedPosition = buffer.readUByte((byte)-44);
         int x = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 7);
         int y = (packedPosition & 7) + client.zoneBaseY * 574734745;
         int overlayId = buffer.readUShort(-1733462261);
         if(65535 == overlayId) {
            overlayId = -1;
         }

         int heightOffset = buffer.readUShort(-1685215228);
         int overlayParam = buffer.readUShort(-1788081603);
         int overlayFlags = buffer.readUByte((byte)-34);
         int overlayData = buffer.readIntB(-398189042);
         if(client.scene.getRegion(585727976) == ClassLookup.NONE) {
            return;
         }

         if(x >= 0 && y >= 0 && x < client.scene.getSizeX((byte)63) && y < client.scene.getSizeY(-871351683)) {
            // An overlay id of -1 removes the overlay stored under key x<<16 | y, if one exists.
            // For example, x = 3 and y = 5 give key 196613.
            if(-1 == overlayId) {
               OverlayNode node = (OverlayNode)client.overlayCache.get(x << 16 | y);
               if(null != node) {
                  node.overlay.releaseOverlay(-686134425);
                  node.unlink((byte)1);
               }
            } else {
               // Each tile is 512 fine units wide, and adding 256 lands on its centre: x = 2 gives
               // 1280.
               int fineX = 256 + x * 512;
               int fineY = 256 + y * 512;
               int plane = PathRenderer.sceneValue * -1222282237;
               // When the tile has a blocker, the overlay's plane is raised by one, but never
               // above 3.
               if(plane < 3 && client.scene.getBlockerMap(402558710).hasBlocker(x, y, (byte)-27)) {
                  ++plane;
               }

               // The height passed in is the value from CollisionHelper.getCollisionFlags at the
               // tile centre minus the height offset read from the packet.
               SpriteOverlay overlay = new SpriteOverlay(client.scene.getModelProvider((byte)-1), overlayId, overlayParam, -1222282237 * PathRenderer.sceneValue, plane, fineX, CollisionHelper.getCollisionFlags(fineX, fineY, PathRenderer.sceneValue * -1222282237, -864781508) - heightOffset, fineY, x, x, y, y, overlayFlags, false, overlayData);
               // The overlay is stored under the same x<<16 | y key that the removal path above
               // looks up.
               client.overlayCache.put(new OverlayNode(overlay), x << 16 | y);
            }
         }
         return;
      }

      if(ItemType.TYPE_5321 == type) {
         int entryId = buffer.readUShort(-1618918585);
         int packedPosition = buffer.readUByteC(2027021927);
         TileCoord position = client.scene.getPlayerPosition((byte)-29);
         int localY = 574734745 * client.zoneBaseY + (packedPosition & 7);
         int worldY = position.localY * -1358567155 + localY;
         int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 7);
         int worldX = localX + 1288271395 * position.localX;
         // The group key packs plane<<28 | worldY<<14 | worldX. Plane 1, worldY 3 and worldX 2
         // give 268435456 + 49152 + 2 = 268484610. Coordinates must stay below 16384 to keep the
         // fields from overlapping.
         GroupEntry group = (GroupEntry)client.groupCache.get(PathRenderer.sceneValue * -1222282237 << 28 | worldY << 14 | worldX);
         if(null != group) {
            for(CounterNode entry = (CounterNode)group.entries.getFirst(-739597389); entry != null; entry = (CounterNode)group.entries.getNext(46178910)) {
               // Only the low 15 bits of the id are compared, so the top bit is ignored: 32770
               // matches a count of 2.
               if(entry.count * -1566533603 == (entryId & 32767)) {
                  entry.unlink((byte)-51);
                  // The loop stops after the first match, so at most one entry is removed even
                  // when several share the id.
                  break;
               }
            }

            // A group left with no entries is unlinked, so the cache does not keep empty groups.
            if(group.entries.isEmpty((short)-18802)) {
               group.unlink((byte)63);
            }

            // Redraw is requested only for an in-scene tile; the group update above happens either
            // way.
            if(localX >= 0 && localY >= 0 && localX < client.scene.getSizeX((byte)21) && localY < client.scene.getSizeY(-1321204810)) {
               DisplayMode3.markDirty(-1222282237 * PathRenderer.sceneValue, localX, localY, 1303792027);
            }
            return;
         }
         return;
      }

      // Unlike the removal branch, this one checks that groupCache is non-null before using it.
      // The three unsigned shorts are still read first, either way.
      if(type == ItemType.TYPE_5317) {
         int packedPosition = buffer.readUByte((byte)-82);
         TileCoord position = client.scene.getPlayerPosition((byte)-112);
         int localY = 574734745 * client.zoneBaseY + (packedPosition & 7);
         int worldY = position.localY * -1358567155 + localY;
         int localX = (packedPosition >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
         int worldX = 1288271395 * position.localX + localX;
         int entryId = buffer.readUShort(-2034552537);
         int oldDelay = buffer.readUShort(-2112467925);
         int newDelay = buffer.readUShort(-2106149348);
         if(null != client.groupCache) {
            GroupEntry group = (GroupEntry)client.groupCache.get(-1222282237 * PathRenderer.sceneValue << 28 | worldY << 14 | worldX);
            if(group != null) {
               for(CounterNode entry = (CounterNode)group.entries.getFirst(-739597389); null != entry; entry = (CounterNode)group.entries.getNext(-820012329)) {
                  // An entry matches only when both its 15-bit id and its current delay equal the
                  // packet's old delay.
                  if((entryId & 32767) == -1566533603 * entry.count && oldDelay == entry.delay * -1736246973) {
                     // The matched entry is unlinked, given the new delay and queued again through
                     // addToSpriteQueue. The same object therefore moves to a new position instead
                     // of being copied.
                     entry.unlink((byte)-83);
                     entry.delay = 147676011 * newDelay;
                     ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, entry, (byte)88);
                     break;
                  }
               }

               if(localX >= 0 && localY >= 0 && localX < client.scene.getSizeX((byte)6) && localY < client.scene.getSizeY(-1374400867)) {
                  DisplayMode3.markDirty(PathRenderer.sceneValue * -1222282237, localX, localY, 1837296174);
               }
               return;
            }
         }
         return;
      }

      if(type == ItemType.TYPE_5319) {
         // The smart value packs the layer in its upper bits and a rotation of 0-3 in its low two
         // bits. For example, shape 10 gives layer 2 and rotation 2.
         int shape = buffer.readSmart((byte)43);
         int layer = shape >> 2;
         int rotation = shape & 3;
         // The layer indexes client.sceneLayers directly, so it must fall within that array.
         int sceneLayer = client.sceneLayers[layer];
         int objectId = buffer.readIntV2(1801626443);
         int packedPosition = buffer.readUByte((byte)-67);
         int x = (packedPosition >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
         int y = client.zoneBaseY * 574734745 + (packedPosition & 7);
         int decorationParam = buffer.readUByte((byte)-114);
         if(client.scene.getRegion(-562775677) == ClassLookup.NONE) {
            return;
         }

         ComponentState.applyDecorationAt(-1222282237 * PathRenderer.sceneValue, x, y, sceneLayer, layer, rotation, objectId, decorationParam, -540098919);
         return;
      }

      if(type == ItemType.TYPE_5320) {
         int packedPosition = buffer.readUByteC(473940704);
         int x = -1872838601 * TileCoord.zoneBaseX + (packedPosition >> 4 & 7);
         int y = (packedPosition & 7) + 574734745 * client.zoneBaseY;
         int shape = buffer.readUByteC(-851277204);
         int layer = shape >> 2;
         int rotation = shape & 3;
         int sceneLayer = client.sceneLayers[layer];
         // The marker is updated when the region is ready or the tile is in the scene. Passing -1
         // as the object id is what separates this from the object-setting branch further down.
         if(client.scene.getRegion(1460776882).isReady((byte)-70) || x >= 0 && y >= 0 && x < client.scene.getSizeX((byte)-81) && y < client.scene.getSizeY(-76066697)) {
            VarpCache.updateLocationMarker(PathRenderer.sceneValue * -1222282237, x, y, sceneLayer, -1, layer, rotation, -1395975917);
         }
         return;
      }

      if(type == ItemType.TYPE_5314) {
         int entryValue = buffer.readUShort(-2002255149);
         // Compared with the first branch, value and key arrive in a different order and are
         // passed to CounterNode the other way round. The packed position here uses the B read.
         int entryKey = buffer.readUShortB((byte)1);
         int packedPosition = buffer.readUByteB((byte)73);
         TileCoord position = client.scene.getPlayerPosition((byte)-54);
         int localY = (packedPosition & 7) + 574734745 * client.zoneBaseY;
         int worldY = localY + -1358567155 * position.localY;
         int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 7);
         int worldX = 1288271395 * position.localX + localX;
         // A further unsigned short is read and compared with the local player's index. When they
         // are equal, nothing is added, though the short has already been consumed.
         if(buffer.readUShortC(-407203243) != 377978797 * client.localPlayerIndex) {
            boolean inScene = localX >= 0 && localY >= 0 && localX < client.scene.getSizeX((byte)-57) && localY < client.scene.getSizeY(-594065965);
            if(inScene || client.scene.getRegion(1477464417).isReady((byte)81)) {
               ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, new CounterNode(entryValue, entryKey), (byte)99);
               if(inScene) {
                  DisplayMode3.markDirty(PathRenderer.sceneValue * -1222282237, localX, localY, 1966247060);
               }
            }
         }
         return;
      }

      if(type == ItemType.TYPE_5313) {
         int layer = buffer.readUByte((byte)-92) >> 2;
         int sceneLayer = client.sceneLayers[layer];
         int eventValue = buffer.readIntD((byte)70);
         int flags = buffer.readUByteC(921639616);
         int packedPosition = buffer.readUByteB((byte)-33);
         int x = -1872838601 * TileCoord.zoneBaseX + (packedPosition >> 4 & 7);
         int y = client.zoneBaseY * 574734745 + (packedPosition & 7);
         // A layer equal to TYPE_6793's id is replaced by TYPE_6792's id before the event is
         // applied. sceneLayer was already taken from the original layer.
         if(layer == -1466713983 * ComponentType3.TYPE_6793.typeId) {
            layer = -1466713983 * ComponentType3.TYPE_6792.typeId;
         }

         // With bit 0 set, the event carries no Frame2 and no arrays are read. Otherwise bits 1, 2
         // and 3 each switch on one optional array, read in that order, each prefixed by a byte
         // length of 0-255.
         if(1 == (flags & 1)) {
            ControlEvent.applyEvent(PathRenderer.sceneValue * -1222282237, x, y, sceneLayer, eventValue, layer, (Frame2)null, 1859712988);
         } else {
            int[] intValues = null;
            if((flags & 2) == 2) {
               int length = buffer.readUByte((byte)-7);
               intValues = new int[length];

               for(int index = 0; index < length; ++index) {
                  intValues[index] = buffer.readIntV2(743982263);
               }
            }

            short[] firstShorts = null;
            if((flags & 4) == 4) {
               int length = buffer.readUByte((byte)-68);
               firstShorts = new short[length];

               for(int index = 0; index < length; ++index) {
                  firstShorts[index] = (short)buffer.readUShort(-1444250273);
               }
            }

            short[] secondShorts = null;
            if((flags & 8) == 8) {
               int length = buffer.readUByte((byte)-113);
               secondShorts = new short[length];

               for(int index = 0; index < length; ++index) {
                  secondShorts[index] = (short)buffer.readUShort(-1557539825);
               }
            }

            // Each Frame2 takes its id from FrameCounter.nextId, and the counter is advanced right
            // after, so later frames get different ids.
            ControlEvent.applyEvent(-1222282237 * PathRenderer.sceneValue, x, y, sceneLayer, eventValue, layer, new Frame2(8916589824560902801L * FrameCounter.nextId, intValues, firstShorts, secondShorts), 1960500702);
            FrameCounter.nextId += 6136278905757716081L;
         }
         return;
      }

      if(ItemType.TYPE_5309 == type) {
         int varpId = buffer.readIntV2(1933315841);
         int value = buffer.readUByte((byte)-86);
         // The varp id is a full int, while the value written is a single unsigned byte of 0-255.
         client.scene.getVarpCache(-1445679493).getVarp(varpId, (byte)1).setValue(value, 209461514);
         return;
      }

      if(ItemType.TYPE_5310 == type) {
         // The first byte is read only to move past it; its value is discarded.
         buffer.readUByte((byte)-44);
         int packedPosition = buffer.readUByte((byte)-33);
         int x = (packedPosition >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
         int y = (packedPosition & 7) + client.zoneBaseY * 574734745;
         int messageId = buffer.readUShort(-1847720514);
         int messageParam = buffer.readUByte((byte)-1);
         int messageValue = buffer.readInt(-534460070);
         // The text is read before the region check, so the whole message is consumed even when it
         // is dropped.
         String text = buffer.readStringBytes(-217825197);
         if(client.scene.getRegion(493041795) == ClassLookup.NONE) {
            return;
         }

         ClientUtils2.queueMessage(-1222282237 * PathRenderer.sceneValue, x, y, messageParam, messageId, messageValue, text, -1598919273);
         return;
      }

      // This branch reads the same fields as the other sound branch except the alternate byte, so
      // the animation is always ANIM_1303.
      if(ItemType.TYPE_5308 == type) {
         int packedPosition = buffer.readUByte((byte)-124);
         int x = -1872838601 * TileCoord.zoneBaseX + (packedPosition >> 4 & 7);
         int y = client.zoneBaseY * 574734745 + (packedPosition & 7);
         int soundId = buffer.readUShort(-1259535357);
         if(65535 == soundId) {
            soundId = -1;
         }

         int rangeFlags = buffer.readUByte((byte)-87);
         int radius = rangeFlags >> 4 & 15;
         int loops = rangeFlags & 7;
         int volume = buffer.readUByte((byte)-58);
         int delay = buffer.readUByte((byte)-38);
         int rate = buffer.readUShort(-1948443846);
         if(client.scene.getRegion(1327442645) == ClassLookup.NONE) {
            return;
         }

         if(x >= 0 && y >= 0 && x < client.scene.getSizeX((byte)38) && y < client.scene.getSizeY(911022044)) {
            int range = radius + 1;
            if(ComponentLoader.localPlayer.tileXs[0] >= x - range && ComponentLoader.localPlayer.tileXs[0] <= x + range && ComponentLoader.localPlayer.tileYs[0] >= y - range && ComponentLoader.localPlayer.tileYs[0] <= range + y) {
               Vector3 origin = new Vector3(x << 9, 0.0F, y << 9);
               int plane = PathRenderer.sceneValue * -1222282237;
               IndexedCache.spawnManager.addSpawn(CameraResetter.INSTANCE_1600, soundId, loops, delay, SlotKind.ANIM_1303.getAnimation(2115965751), ScriptOps.OP_1289, 0.0F, radius << 9, origin, plane, rate, volume, 885995795);
            }
         }
         return;
      }

      if(ItemType.TYPE_5318 == type) {
         int packedPosition = buffer.readUByte((byte)-4);
         // This position uses the full nibbles of 0-15 rather than three bits. Bounds below are
         // checked against twice the scene size, which makes these half-tile coordinates.
         int startX = TileCoord.zoneBaseX * 549290094 + (packedPosition >> 4 & 15);
         int startY = 1149469490 * EffectSub20.counter + (packedPosition & 15);
         int flags = buffer.readUByte((byte)-47);
         boolean flag = (flags & 1) != 0;
         boolean signedStartHeight = 0 != (flags & 2);
         // When bit 1 of the flags is set, targetParam takes the remaining upper bits; otherwise
         // it is -1.
         int targetParam = signedStartHeight ? flags >> 2 : -1;
         int endX = startX + buffer.readOffset(-235964151);
         int endY = startY + buffer.readOffset(-1701344198);
         int firstData = buffer.readIntB(-398189042);
         int secondData = buffer.readIntB(-398189042);
         int spriteId = buffer.readUShort(-1058715048);
         int rawStartHeight = buffer.readUByte((byte)-39);
         int startHeight;
         // With the signed flag, the raw byte is sign-extended, so 200 becomes -56. Without it,
         // the byte is multiplied by 4, so 50 becomes 200.
         if(signedStartHeight) {
            startHeight = (byte)rawStartHeight;
         } else {
            startHeight = rawStartHeight * 4;
         }

         // The end height is multiplied by 4 here and shifted left by 2 at the call, 16 times in
         // total. For example, 10 becomes 160.
         int endHeight = buffer.readUByte((byte)-22) * 4;
         int startTime = buffer.readUShort(-833369145);
         int endTime = buffer.readUShort(-1750065179);
         int slope = buffer.readUByte((byte)-34);
         int distance = buffer.readUShort(-1234453330);
         // 255 marks "no slope" and is stored as -1.
         if(255 == slope) {
            slope = -1;
         }

         int extraData = buffer.readIntB(-398189042);
         if(client.scene.getRegion(-717527795) == ClassLookup.NONE) {
            return;
         }

         // Both endpoints must lie within the doubled scene bounds, and sprite id 65535 is
         // skipped.
         if(startX >= 0 && startY >= 0 && startX < client.scene.getSizeX((byte)-30) * 2 && startY < client.scene.getSizeY(-1176988242) * 2 && endX >= 0 && endY >= 0 && endX < client.scene.getSizeX((byte)111) * 2 && endY < client.scene.getSizeY(-69861097) * 2 && 65535 != spriteId) {
            // Half-tile coordinates are multiplied by 256, the same fine scale as 512 per whole
            // tile.
            ObjectDef.addSpriteEntity(spriteId, firstData, secondData, targetParam, startHeight << 2, endHeight << 2, startX * 256, 256 * startY, 256 * endX, 256 * endY, startTime, endTime, slope, distance << 2, flag, extraData, -1957541469);
         }
         return;
      }

      if(ItemType.TYPE_5322 == type) {
         int objectId = buffer.readIntV2(1321683692);
         int shape = buffer.readSmart((byte)4);
         int layer = shape >> 2;
         int rotation = shape & 3;
         int sceneLayer = client.sceneLayers[layer];
         int packedPosition = buffer.readSmart((byte)37);
         int x = (packedPosition >> 4 & 7) + TileCoord.zoneBaseX * -1872838601;
         int y = client.zoneBaseY * 574734745 + (packedPosition & 7);
         if(client.scene.getRegion(-683663602).isReady((byte)-64) || x >= 0 && y >= 0 && x < client.scene.getSizeX((byte)-59) && y < client.scene.getSizeY(1167838638)) {
            VarpCache.updateLocationMarker(PathRenderer.sceneValue * -1222282237, x, y, sceneLayer, objectId, layer, rotation, 536217512);
         }
         return;
      }

      if(ItemType.TYPE_5316 == type) {
         int packedPosition = buffer.readUByte((byte)-114);
         // Bit 7 sets the flag, bits 3-5 give x and bits 0-2 give y. For example, 0x9D (157) sets
         // the flag and gives x offset 3 and y offset 5.
         boolean flag = 0 != (packedPosition & 128);
         int startX = (packedPosition >> 3 & 7) + TileCoord.zoneBaseX * -1872838601;
         int startY = (packedPosition & 7) + client.zoneBaseY * 574734745;
         int endX = startX + buffer.readOffset(-1940016782);
         int endY = startY + buffer.readOffset(1353109844);
         int extraData = buffer.readIntB(-398189042);
         int spriteId = buffer.readUShort(-2115959297);
         int startHeight = buffer.readUByte((byte)-111) * 4;
         int endHeight = buffer.readUByte((byte)-11) * 4;
         int startTime = buffer.readUShort(-1247009947);
         int endTime = buffer.readUShort(-1422998573);
         int slope = buffer.readUByte((byte)-47);
         int distance = buffer.readUShort(-1515210941);
         int secondData = buffer.readIntB(-398189042);
         if(255 == slope) {
            slope = -1;
         }

         if(client.scene.getRegion(-762280978) == ClassLookup.NONE) {
            return;
         }

         if(startX >= 0 && startY >= 0 && startX < client.scene.getSizeX((byte)44) && startY < client.scene.getSizeY(-280598595) && endX >= 0 && endY >= 0 && endX < client.scene.getSizeX((byte)97) && endY < client.scene.getSizeY(787905576) && 65535 != spriteId) {
            // Each endpoint goes to its tile centre at 512 units per tile plus 256, matching the
            // overlay branch.
            int fineStartX = 256 + startX * 512;
            int fineStartY = 512 * startY + 256;
            int fineEndX = 512 * endX + 256;
            int fineEndY = 512 * endY + 256;
            // Combined with the earlier multiply by 4, these shifts scale the heights by 16.
            int scaledStartHeight = startHeight << 2;
            int scaledEndHeight = endHeight << 2;
            // Start and end times are offset by client.heightOffset before being stored on the
            // sprite.
            AnimatedSprite sprite = new AnimatedSprite(client.scene.getModelProvider((byte)-1), spriteId, -1222282237 * PathRenderer.sceneValue, -1222282237 * PathRenderer.sceneValue, fineStartX, fineStartY, scaledStartHeight, client.heightOffset + startTime, client.heightOffset + endTime, slope, distance << 2, 0, secondData, scaledEndHeight, flag, -1, extraData);
            // setup aims the sprite at the end tile's centre. The target height is that point's
            // CollisionHelper value minus the scaled end height.
            sprite.setup(fineEndX, fineEndY, CollisionHelper.getCollisionFlags(fineEndX, fineEndY, -1222282237 * PathRenderer.sceneValue, -590085958) - scaledEndHeight, startTime + client.heightOffset, -1143512066);
            // The sprite is appended to the effect queue only after setup, so it is queued with
            // its target already set.
            client.effectQueue.addLast(new EffectNode(sprite), -1724431094);
         }
         return;
      }

      // A type that no branch handles is reported with its string form and a new exception, then
      // ConfigSaver.flush is called. No buffer fields are read for it.
      DefinitionCache2.reportError("" + type, new RuntimeException(), -676136371);
      ConfigSaver.flush(false, 1489902916);
   }

   static final void executeLookupOpcode(ScriptState state, int dummy) {
      // The pointer is moved once to read the key, then moved by the opposite amount. Its net
      // value stays unchanged, and the lookup result goes in the slot just below it.
      int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.lookupTable.lookup(key, (short)758);
   }

}
