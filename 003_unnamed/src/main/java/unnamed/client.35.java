import java.awt.Rectangle;

public final class client extends AppletBase {
   static int actionTargetId;
   static int lastFilterKey;
   static String sessionToken;
   public static int gameState;
   public static LocFilter defaultLocFilter;
   public static EntryTable npcList;
   public static StreamWriter connection;
   public static RegionLoader worldMap;
   static int rectCount;
   public static Player[] npcs;
   public static boolean mapLoaded;
   static int lastMapId;
   static int fallbackPlane;
   static boolean clampEnabled;
   static boolean dragStarted;
   public static boolean[] dirtyFlags;
   static boolean busy2;
   public static StreamWriter gameConnection;
   static Rectangle[] clipRects;
   static int filterCount;
   static boolean filterMembersOnly;

   static final int updateActor2(ActorBase actor) {
      // With a walkSpeed of zero the actor neither turns nor steps, and 0 is returned.
      if(actor.walkSpeed * -632684351 == 0) {
         return 0;
      } else {
         ActorBase target;
         int dx;
         Position pos;
         if(actor.idleAnimId * 441155267 != -1) {
            target = null;
            LinkedNode node;
            // Ids below 32768 are looked up in npcList; ids from 32768 up index npcs with the
            // offset removed, so 32770 reads npcs[2].
            if(441155267 * actor.idleAnimId < 32768) {
               node = (LinkedNode)npcList.get(441155267 * actor.idleAnimId);
               if(null != node) {
                  target = (ActorBase)node.value;
               }
            } else if(actor.idleAnimId * 441155267 >= 32768) {
               target = npcs[actor.idleAnimId * 441155267 - 32768];
            }

            if(null != target) {
               pos = Position.difference(actor.getLocation().position, target.getLocation().position);
               dx = (int)pos.dx;
               int dy = (int)pos.dy;
               // On the same tile there is no direction, so the current facing is kept rather than
               // snapping to 0.
               if(dx != 0 || dy != 0) {
                  // radians scaled to 16384 angle units
                  actor.faceAngle((int)(Math.atan2((double)dx, (double)dy) * 2607.5945876176133D) & 0x3fff, (byte)1);
               }
            }
         }

         Player player;
         if(actor instanceof Player) {
            player = (Player)actor;
            // A stored facing angle is applied once, when hitCycle is zero or attackStyle is
            // positive, and is then consumed by resetting idleTimer.
            if(-1 != -782091209 * player.idleTimer && (player.hitCycle * -1338638973 == 0 || -1358440845 * player.attackStyle > 0)) {
               player.faceAngle(-782091209 * player.idleTimer, (byte)1);
               player.idleTimer = 679069305;
            }
         } else if(actor instanceof PlayerNpc) {
            PlayerNpc playerNpc = (PlayerNpc)actor;
            if(playerNpc.idleTimer * -746814531 != -1 && (0 == -1338638973 * playerNpc.hitCycle || playerNpc.attackStyle * -1358440845 > 0)) {
               pos = playerNpc.getLocation().position;
               TileCoord base = worldMap.getPosition((byte)-112);
               // The stored target is offset by the map base so it is in the same space as the
               // actor's position before the direction is taken.
               dx = (int)pos.dx - (playerNpc.idleTimer * 2089008384 - base.localX * -915004672 - -915004672 * base.localX);
               int dy = (int)pos.dy - (playerNpc.lastSeq * 220014336 - base.localY * 99159296 - 99159296 * base.localY);
               if(dx != 0 || 0 != dy) {
                  playerNpc.faceAngle((int)(Math.atan2((double)dx, (double)dy) * 2607.5945876176133D) & 0x3fff, (byte)1);
               }

               playerNpc.idleTimer = -962613141;
            }
         }

         // Facing is settled before the step so the movement uses the new angle.
         return actor.stepMovement(752595926);
      }
   }

   @Override
   public String describeState() {
      String result = " ";

      try {
         TileCoord tile = worldMap.getPosition((byte)-115);
         result = result + tile.localX * 1288271395 + Delims.SEPARATOR + tile.localY * -1358567155 + Delims.SEPARATOR + worldMap.getMapWidth((byte)37) + Delims.SEPARATOR + worldMap.getMapHeight(1548209902) + " ";
         if(null != ConstantNames.localPlayer) {
            result = result + Config.worldId * -571219077 + Delims.SEPARATOR + (1288271395 * tile.localX + ConstantNames.localPlayer.lastHitTimes[0]) + Delims.SEPARATOR + (ConstantNames.localPlayer.hitDelays[0] + -1358567155 * tile.localY) + " ";
         } else {
            result = result + Config.worldId * -571219077 + Delims.SEPARATOR + -571219077 * Config.worldId + Delims.SEPARATOR + -571219077 * Config.worldId + Delims.SEPARATOR + " ";
         }

         result = result + ClientRoot.preferences.themeSection.describe((byte)19) + " " + ClientRoot.preferences.langSection.describe(1391714253) + " " + gameInfo.describe((byte)1) + " " + canvasWidth * 390643331 + Delims.SEPARATOR + canvasHeight * 1311449751 + " ";
         result = result + ClientRoot.preferences.colorSection.describe(-1790014745) + " ";
         result = result + ClientRoot.preferences.detailSection.describe(946065337) + " ";
         result = result + ClientRoot.preferences.skinSection.describe((byte)57) + " ";
         result = result + ClientRoot.preferences.displaySection.describe((byte)68) + " ";
         result = result + ClientRoot.preferences.fontSection.describe((byte)-94) + " ";
         result = result + "0 ";
         result = result + -411084671 * tickCounter + " ";
         result = result + gameState * -990390625 + " ";
         if(MemoryConfig.current != null) {
            result = result + -1297559227 * MemoryConfig.current.size;
         } else {
            result = result + -1;
         }

         result = result + " ";
         if(null != sessionToken) {
            result = result + sessionToken;
         } else {
            result = result + Delims.SEPARATOR;
         }
      } catch (Throwable ignored) {
         ;
      }

      return result;
   }

   public static void applySearchFilter(String query, boolean membersOnly) {
      String lowered = query.toLowerCase();
      ScriptRuntime.cachedValue = 0;
      // Same filter key, members flag and lowercased query as the last call means the stored
      // matches still hold. The cached script value is reset even on this early return.
      if(lastFilterKey * -1152722559 == filterCount * 1309958459 && filterMembersOnly == membersOnly && lowered.equals(Alignment.label)) {
         return;
      }

      Alignment.label = lowered;
      lastFilterKey = 1864859835 * filterCount;
      filterMembersOnly = membersOnly;
      short[] matches = new short[16];
      int count = 0;

      for(int index = 0; index < 965776217 * ArchiveCache.sharedPool.size; ++index) {
         ItemDef item = ArchiveCache.sharedPool.getItemDef(index, (byte)-114);
         // Only items with no primary, secondary or tertiary model and a zero flag qualify. An
         // empty query matches every name, since indexOf of "" is 0.
         if((!membersOnly || item.membersOnly) && 380491053 * item.primaryModel == -1 && -1 == -2015194811 * item.secondaryModel && -1126274563 * item.tertiaryModel == -1 && item.flagValue * 1369853045 == 0 && item.name.toLowerCase().indexOf(lowered) != -1) {
            // More than 250 matches discards the whole result and clears the match ids. The filter
            // key has already been stored, so repeating the same query returns early and leaves
            // the result cleared.
            if(count >= 250) {
               CallTarget.matchCount = 919645755;
               ConfigLimits.matchIds = null;
               return;
            }

            // Capacity doubles from 16: 16, 32, 64, 128, 256. The 250 cap keeps it at 256 or
            // below.
            if(count >= matches.length) {
               short[] grown = new short[matches.length * 2];

               for(int j = 0; j < count; ++j) {
                  grown[j] = matches[j];
               }

               matches = grown;
            }

            matches[count++] = (short)index;
         }
      }

      ConfigLimits.matchIds = matches;
      CallTarget.matchCount = -919645755 * count;
      String[] names = new String[CallTarget.matchCount * 738198797];

      for(int i = 0; i < 738198797 * CallTarget.matchCount; ++i) {
         names[i] = ArchiveCache.sharedPool.getItemDef(matches[i], (byte)-4).name;
      }

      DrawContext.setMatches(names, ConfigLimits.matchIds, 1119389523);
   }

   public static void setActorRoute(ActorBase actor, int[] animIds, int frame, boolean resetCycle) {
      int flag;
      if(null != actor.spotAnimIds) {
         flag = 1;

         // Compares over the current list's length, so animIds must be at least as long as
         // spotAnimIds.
         for(int i = 0; i < actor.spotAnimIds.length; ++i) {
            if(actor.spotAnimIds[i] != animIds[i]) {
               flag = 0;
               break;
            }
         }

         AnimationSequence animator = actor.animator;
         // The same ids while the animator runs restart it at the given frame for frame type 1 and
         // advance it for type 2. Other types leave it alone.
         if(flag != 0 && animator.isActive((byte)44)) {
            int frameType = actor.animator.getCurrentFrame(-556410887).frameType * -1369817025;
            if(1 == frameType) {
               animator.playAt(frame, -1748622852);
            }

            if(2 == frameType) {
               animator.advance(-1096350204);
            }
         }
      }

      flag = 1;

      // flag stays 1 only when every new id is -1.
      for(int i = 0; i < animIds.length; ++i) {
         if(-1 != animIds[i]) {
            flag = 0;
         }

         // A slot is taken over when there is no current list, the current slot is -1, or the new
         // rank is at least the current rank. Ties go to the new ids.
         if(null == actor.spotAnimIds || -1 == actor.spotAnimIds[i] || TileScene.sharedState.lookup(animIds[i], 856977121).rank * 1192650155 >= TileScene.sharedState.lookup(actor.spotAnimIds[i], 856977121).rank * 1192650155) {
            actor.spotAnimIds = animIds;
            actor.animator.setFrame(frame, 1012860119);
            if(resetCycle) {
               actor.hitStartCycle = -2052224653 * actor.hitCycle;
            }
         }
      }

      // An all -1 list is always applied, whatever the ranks.
      if(flag != 0) {
         actor.spotAnimIds = animIds;
         actor.animator.setFrame(frame, 1952286749);
         if(resetCycle) {
            actor.hitStartCycle = actor.hitCycle * -2052224653;
         }
      }

   }

   public static final void setDragStarted() {
      dragStarted = true;
   }

   static String getDescription(Widget widget) {
      // A zero target mask gives null even when the widget has text.
      if(lookupObjectDef(widget).getTargetMask((byte)-84) == 0) {
         return null;
      } else if(widget.text != null && widget.text.trim().length() != 0) {
         return widget.text;
      } else {
         // Blank or missing text yields "Hidden-use" only when clampEnabled is set.
         return clampEnabled?"Hidden-use":null;
      }
   }

   public static void applyTileDecorations(int level, int x, int y, int type, int shape, int rotation, int tintColor, int tintStrength) {
      // The last column and row are excluded: x must be below width - 1 and y below height - 1.
      if(x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte)18) - 1 && y < worldMap.getMapHeight(1705374075) - 1) {
         if(worldMap.getRenderer((byte)-1) == null) {
            return;
         }

         if(type == 0) {
            LocationCoder wall = (LocationCoder)worldMap.getRenderer((byte)-1).getWall(level, x, y, -1448645284);
            LocationCoder secondWall = (LocationCoder)worldMap.getRenderer((byte)-1).getSecondaryWall(level, x, y, -1387991579);
            // Shape 2 skips the primary wall; the secondary wall is always handled.
            if(null != wall && 2 != shape) {
               // Objects that carry their own renderer are tinted directly; all others are passed
               // to Logger.record by model id.
               if(wall instanceof WallObject) {
                  ((WallObject)wall).renderer.applyTint(tintColor, tintStrength, -398797870);
               } else {
                  Logger.record(level, type, x, y, wall.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-73);
               }
            }

            if(null != secondWall) {
               if(secondWall instanceof WallObject) {
                  ((WallObject)secondWall).renderer.applyTint(tintColor, tintStrength, 1866229722);
               } else {
                  Logger.record(level, type, x, y, secondWall.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-69);
               }
            }
         } else if(1 == type) {
            LocationCoder decor = (LocationCoder)worldMap.getRenderer((byte)-1).getWallDecor(level, x, y, 1779728119);
            if(decor != null) {
               if(decor instanceof DecorObject) {
                  ((DecorObject)decor).renderer.applyTint(tintColor, tintStrength, -1083931741);
               } else {
                  int modelId = decor.getModelId((byte)6);
                  // Every decor record uses shape 4. Shapes 4 and 5 keep the rotation, 6 adds 4, 7
                  // uses the opposite side (rotation 3 gives 4 + 1 = 5), and 8 records both. Any
                  // other shape records nothing.
                  if(4 != shape && shape != 5) {
                     if(6 == shape) {
                        Logger.record(level, type, x, y, modelId, rotation + 4, 4, tintColor, tintStrength, (byte)-86);
                     } else if(7 == shape) {
                        Logger.record(level, type, x, y, modelId, 4 + (rotation + 2 & 3), 4, tintColor, tintStrength, (byte)-100);
                     } else if(8 == shape) {
                        Logger.record(level, type, x, y, modelId, rotation + 4, 4, tintColor, tintStrength, (byte)-11);
                        Logger.record(level, type, x, y, modelId, 4 + (2 + rotation & 3), 4, tintColor, tintStrength, (byte)-21);
                     }
                  } else {
                     Logger.record(level, type, x, y, modelId, rotation, 4, tintColor, tintStrength, (byte)-29);
                  }
               }
            }
         } else if(2 == type) {
            LocationCoder object = (LocationCoder)worldMap.getRenderer((byte)-1).getSceneObject(level, x, y, defaultLocFilter, -1743114992);
            if(null != object) {
               // Shape 11 is treated as shape 10.
               if(shape == 11) {
                  shape = 10;
               }

               if(object instanceof GroundObject) {
                  ((GroundObject)object).renderer.applyTint(tintColor, tintStrength, 1205149219);
               } else {
                  Logger.record(level, type, x, y, object.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-126);
               }
            }
         } else if(3 == type) {
            LocationCoder groundDecor = (LocationCoder)worldMap.getRenderer((byte)-1).getGroundDecor(level, x, y, 1083083864);
            if(groundDecor != null) {
               if(groundDecor instanceof SceneEntity) {
                  ((SceneEntity)groundDecor).renderer.applyTint(tintColor, tintStrength, 1880194152);
               } else {
                  Logger.record(level, type, x, y, groundDecor.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-35);
               }
            }
         }

      }
   }

   /**
    * Same rules as applyTileDecorations.
    */
   public static void applyTileDecorationsAlt(int level, int x, int y, int type, int shape, int rotation, int tintColor, int tintStrength) {
      if(x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte)70) - 1 && y < worldMap.getMapHeight(-540366487) - 1) {
         if(worldMap.getRenderer((byte)-1) == null) {
            return;
         }

         if(type == 0) {
            LocationCoder wall = (LocationCoder)worldMap.getRenderer((byte)-1).getWall(level, x, y, -184444712);
            LocationCoder secondWall = (LocationCoder)worldMap.getRenderer((byte)-1).getSecondaryWall(level, x, y, -933360765);
            if(null != wall && 2 != shape) {
               if(wall instanceof WallObject) {
                  ((WallObject)wall).renderer.applyTint(tintColor, tintStrength, -771227672);
               } else {
                  Logger.record(level, type, x, y, wall.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-109);
               }
            }

            if(null != secondWall) {
               if(secondWall instanceof WallObject) {
                  ((WallObject)secondWall).renderer.applyTint(tintColor, tintStrength, -991931183);
               } else {
                  Logger.record(level, type, x, y, secondWall.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-14);
               }
            }
         } else if(1 == type) {
            LocationCoder decor = (LocationCoder)worldMap.getRenderer((byte)-1).getWallDecor(level, x, y, 941893776);
            if(decor != null) {
               if(decor instanceof DecorObject) {
                  ((DecorObject)decor).renderer.applyTint(tintColor, tintStrength, -725774618);
               } else {
                  int modelId = decor.getModelId((byte)6);
                  if(4 != shape && shape != 5) {
                     if(6 == shape) {
                        Logger.record(level, type, x, y, modelId, rotation + 4, 4, tintColor, tintStrength, (byte)-99);
                     } else if(7 == shape) {
                        Logger.record(level, type, x, y, modelId, 4 + (rotation + 2 & 3), 4, tintColor, tintStrength, (byte)-64);
                     } else if(8 == shape) {
                        Logger.record(level, type, x, y, modelId, rotation + 4, 4, tintColor, tintStrength, (byte)-83);
                        Logger.record(level, type, x, y, modelId, 4 + (2 + rotation & 3), 4, tintColor, tintStrength, (byte)-83);
                     }
                  } else {
                     Logger.record(level, type, x, y, modelId, rotation, 4, tintColor, tintStrength, (byte)-25);
                  }
               }
            }
         } else if(2 == type) {
            LocationCoder object = (LocationCoder)worldMap.getRenderer((byte)-1).getSceneObject(level, x, y, defaultLocFilter, -1743114992);
            if(null != object) {
               if(shape == 11) {
                  shape = 10;
               }

               if(object instanceof GroundObject) {
                  ((GroundObject)object).renderer.applyTint(tintColor, tintStrength, -1317661961);
               } else {
                  Logger.record(level, type, x, y, object.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-75);
               }
            }
         } else if(3 == type) {
            LocationCoder groundDecor = (LocationCoder)worldMap.getRenderer((byte)-1).getGroundDecor(level, x, y, -1571541081);
            if(groundDecor != null) {
               if(groundDecor instanceof SceneEntity) {
                  ((SceneEntity)groundDecor).renderer.applyTint(tintColor, tintStrength, -454252614);
               } else {
                  Logger.record(level, type, x, y, groundDecor.getModelId((byte)6), rotation, shape, tintColor, tintStrength, (byte)-9);
               }
            }
         }

      }
   }

   static final void markOverlappingRectangles(int x, int y, int width, int height) {
      // Flags are only ever set here, never cleared.
      for(int i = 0; i < -121919659 * rectCount; ++i) {
         Rectangle rect = clipRects[i];
         // Strict comparisons mean shared edges do not overlap. A rect with x=0, width=10 does not
         // touch x=10, and a zero width or height never matches.
         if(rect.x + rect.width > x && rect.x < x + width && rect.height + rect.y > y && rect.y < y + height) {
            dirtyFlags[i] = true;
         }
      }

   }

   static final void markOverlappingRectanglesAlt(int x, int y, int width, int height) {
      for(int i = 0; i < -121919659 * rectCount; ++i) {
         Rectangle rect = clipRects[i];
         if(rect.x + rect.width > x && rect.x < x + width && rect.height + rect.y > y && rect.y < y + height) {
            dirtyFlags[i] = true;
         }
      }

   }

   public static StreamWriter getCursor() {
      // connection is returned when CalendarDate.isMembershipType accepts the state or the state
      // is 15; otherwise gameConnection.
      return !CalendarDate.isMembershipType(gameState * -990390625, (byte)-33) && -990390625 * gameState != 15?gameConnection:connection;
   }

   public static void handleMenuSelection(String name) {
      // Runs only after beginTargeting has set mapLoaded and when option bit 8 or 16 is set.
      if(mapLoaded && 0 != (Logger.optionFlags * -1573916929 & 24)) {
         int found = 0;
         int count = ActorState.count * -1022106177;
         int[] indices = ActorState.indices;

         for(int i = 0; i < count; ++i) {
            Player player = npcs[indices[i]];
            // Names match case-insensitively. The local player qualifies under bit 16, and any
            // player qualifies under bit 8.
            if(null != player.displayName && player.displayName.equalsIgnoreCase(name) && (player == ConstantNames.localPlayer && (Logger.optionFlags * -1573916929 & 16) != 0 || 0 != (-1573916929 * Logger.optionFlags & 8))) {
               NetRequest request = PacketFactory.create(PacketType.ACTION, gameConnection.endpoint, 515439828);
               // The write order defines the payload layout: int map id, short player index, short
               // target id, byte op, then a flag.
               request.payload.writeInt(lastMapId * -448716309, -582933245);
               request.payload.writeShort(indices[i], -2093026646);
               request.payload.writeShort(-1748971109 * actionTargetId, -937013824);
               request.payload.writeByte(ClickState.actionOp * 1316084265, (byte)123);
               request.payload.writeFlag(0, (byte)-6);
               gameConnection.enqueueThird(request, 1398157725);
               DecodedRecord.setCameraPosition(player.lastHitTimes[0], player.hitDelays[0], -421046180);
               found = 1;
               // Only the first matching player is sent.
               break;
            }
         }

         if(found == 0) {
            // With no match, a type-4 chat message ends with the name.
            ChatSystem.addMessage(4, UnitFormat.formatter.format(ScriptArgs.messageKey, 755792639) + name, (byte)-18);
         }

         if(mapLoaded) {
            ClientActions.clearSelection(948675131);
         }

      }
   }

   public static void beginTargeting(Widget widget, int flags, int button) {
      // A null widget leaves all targeting state unchanged.
      if(null != widget) {
         if(null != widget.slots) {
            ComponentSlot slot = new ComponentSlot();
            slot.owner = widget;
            slot.slots = widget.slots;
            DefinitionLoader2.dispatch(slot, 1966586694);
         }

         // The values stored here are read later by handleMenuSelection when building the action
         // packet.
         mapLoaded = true;
         ClickState.actionOp = 1781948819 * widget.actionOp;
         actionTargetId = widget.actionTargetVal * -151565087;
         Logger.optionFlags = -307293953 * flags;
         InputState.mouseButton = -486407905 * button;
         lastMapId = 1996476757 * widget.mapIdValue;
         Cursor.cursorId = 1668623097 * widget.cursorValue;
         fallbackPlane = -325893897 * widget.planeValue;
         Layout.applyLayout(widget, 1727179898);
      }
   }
}
