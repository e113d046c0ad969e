/**
 * Every reader looks up an IntValueNode in EntityArray.paramCache and returns its intValue term.
 * On a cache miss it defers to TickUtil.handler.
 */
final class ItemLookup implements ValueReader {

   /**
    * Base-37 digits in encoder order (CameraHelper.encodeBase37): 0 is '_', 1..26 the letters, 27..36
    * the digits.
    */
   static final char[] base37Chars = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

   /**
    * readFrameSize, readFrameCount, readFrameLength, readFrameOffset, readFrameIndex and
    * readFrameCapacity all work the same way. Each builds a long key from field.value and looks it
    * up in ScenePreloader.nodeTable. On a hit it returns the node's storedValue times -1305247723.
    * On a null result it passes the field to TimingUtils.crypto.readFrameLength, and the only
    * difference between these readers is the byte given there.
    */
   @Override
   public int readFrameSize(BitConfig field) {
      // The int product is widened to long before the OR. OR-ing with 0x100000000L then forces bit
      // 32 on in every key built from a BitConfig. A non-negative key built from target.priority
      // has bit 32 clear, so it can never equal one of these.
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(0x100000000L | field.value * 590926871);
      // A null lookup is the only miss case, and the fallback's result is returned unchanged.
      return null == node ? TimingUtils.crypto.readFrameLength(field, (byte) 92) : node.storedValue * -1305247723;
   }

   @Override
   public int readFrameCount(BitConfig field) {
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(0x100000000L | field.value * 590926871);
      // The key and the hit path are the same as in readFrameSize; only the byte handed to the
      // fallback differs.
      return null == node ? TimingUtils.crypto.readFrameLength(field, (byte) 37) : node.storedValue * -1305247723;
   }

   @Override
   public int readFrameLength(BitConfig field, byte unused) {
      try {
         IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(0x100000000L | field.value * 590926871);
         return null == node ? TimingUtils.crypto.readFrameLength(field, (byte) 101) : node.storedValue * -1305247723;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.p(").append(')').toString());
      }
   }

   /**
    * readIntUnsignedValue, readSlot and readIntValue key on target.priority * 449577531, an int
    * product widened to long with no extra bit. On a miss they call TimingUtils.crypto.readSlot
    * with a per-method int. A hit returns the same storedValue product as the frame readers, so
    * one stored node yields one answer whichever reader finds it.
    */
   @Override
   public int readIntUnsignedValue(AbstractStreamDecoder target) {
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(target.priority * 449577531);
      return null == node ? TimingUtils.crypto.readSlot(target, 1192095391) : node.storedValue * -1305247723;
   }

   /**
    * The int parameter is ignored; the fallback always gets -947408767, and RuntimeExceptions are
    * rethrown through GameThread.wrap tagged es.k.
    */
   @Override
   public int readSlot(AbstractStreamDecoder target, int unused) {
      try {
         IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(target.priority * 449577531);
         return null == node ? TimingUtils.crypto.readSlot(target, -947408767) : node.storedValue * -1305247723;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.k(").append(')').toString());
      }
   }

   @Override
   public int readFrameOffset(BitConfig field) {
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(0x100000000L | field.value * 590926871);
      return null == node ? TimingUtils.crypto.readFrameLength(field, (byte) 86) : node.storedValue * -1305247723;
   }

   @Override
   public int readFrameIndex(BitConfig field) {
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(0x100000000L | field.value * 590926871);
      return null == node ? TimingUtils.crypto.readFrameLength(field, (byte) 62) : node.storedValue * -1305247723;
   }

   @Override
   public int readFrameCapacity(BitConfig field) {
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(0x100000000L | field.value * 590926871);
      return null == node ? TimingUtils.crypto.readFrameLength(field, (byte) 91) : node.storedValue * -1305247723;
   }

   @Override
   public int readIntValue(AbstractStreamDecoder target) {
      IntValueNode node = (IntValueNode) ScenePreloader.nodeTable.takeByKey(target.priority * 449577531);
      return null == node ? TimingUtils.crypto.readSlot(target, -28743939) : node.storedValue * -1305247723;
   }

   /**
    * This takes a string from the script's object stack, may drop its last character, and installs
    * the result as the widget's mouseLeaveHandler. The context and byte parameters are not read.
    */
   static final void applyStackString(ObjectDef widget, FrameSet context, ScriptState state, byte unused) {
      try {
         // objectStackPointer is updated first, and the updated value times 157384601 is the index
         // read. A non-String entry makes the cast throw ClassCastException, which the catch below
         // wraps.
         String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
         // When popIntArgs returns non-null, the last character is cut off. text must then be
         // non-empty, because length - 1 would be -1 and substring would throw.
         if (Counter.popIntArgs(text, state, (byte) 85) != null) {
            text = text.substring(0, text.length() - 1);
         }
         // hasEventHandlers is set only after the handler is assigned, so an exception from
         // buildScriptArgs leaves both fields as they were.
         widget.mouseLeaveHandler = ClientStateController.buildScriptArgs(text, state, 1098624034);
         widget.hasEventHandlers = true;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.na(").append(')').toString());
      }
   }

   /**
    * This reads a widget id from the int stack, looks up that widget, and writes 139596189 times
    * its spriteAngle back onto the int stack.
    */
   static final void pushStateValue(ScriptState state, byte unused) {
      try {
         ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -735393347);
         // The two pointer updates use opposite constants, so intStackPointer ends where it began.
         // The write lands one below the index the original pointer gives. If getWidgetForId
         // returns null, the spriteAngle read throws and is wrapped.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 139596189 * widget.spriteAngle;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.sj(").append(')').toString());
      }
   }

   static final void pushConvertedInt(ScriptState state, byte unused) {
      try {
         // This uses the same pointer pattern as pushStateValue. One int is read and passed
         // through TimingUtils.crypto.convert with -46, and the result is written one below the
         // starting index, leaving intStackPointer unchanged.
         int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.crypto.convert(value, (byte) -46);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.uu(").append(')').toString());
      }
   }

   /**
    * Each call rewrites one column of tile settings. It then uses the camera mode and positions to
    * find a tile whose flags have bit 4 set and flood-fills from it with client.floodFillTiles.
    * The int parameter is unused.
    */
   static final void walkToTarget(int unused) {
      try {
         // Nothing happens, not even the column fill, unless the wardrobe setting's raw value is
         // exactly 2.
         if (ClientState.settings.wardrobe.getRawValueC(-469623286) != 2) {
            return;
         }

         byte[][][] tileBytes = client.worldMap.getTileSettingsAt(740514912);
         // The fill byte keeps only the low 8 bits of the drawCycle product minus 4, and column is
         // that product modulo the map width. For example, a product of 10 with width 104 gives
         // column 10 and fill 6.
         byte fill = (byte) (-703818175 * client.drawCycle - 4 & 255);
         int column = -703818175 * client.drawCycle % client.worldMap.getWidthTiles((byte) 82);

         // The fill reaches all four levels and every row of the chosen column, so tileBytes must
         // have four levels and at least getWidthTiles columns.
         for (int level = 0; level < 4; ++level) {
            for (int row = 0; row < client.worldMap.getHeightTiles(1296099275); ++row) {
               tileBytes[level][column][row] = fill;
            }
         }

         // On level product 3, the column fill is the only work done.
         if (3 == -571219077 * client.currentLevel) {
            return;
         }

         // Both entries of each bounds array are reset before any target is chosen. The minimum
         // fields start high (1000000) and the maximum fields start low (0, or -1000000 for
         // maxHeight), so a later min or max taken against them is set by the first real value.
         for (int i = 0; i < 2; ++i) {
            client.maxHeight[i] = -1000000;
            client.minX[i] = 1000000;
            client.maxX[i] = 0;
            client.minY[i] = 1000000;
            client.maxY[i] = 0;
         }

         Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
         TileFlagMap collision = client.worldMap.getTileFlagMap(-515165142);
         SceneData registry = client.worldMap.getRenderer((byte) -1);
         // The target search runs in camera modes 2 and 6, or when the SceneRegion.targetX product
         // is not -1. Otherwise only the camera's own tile is tested, in the final else branch.
         if (2 == 1415091209 * client.cameraModeSetting || 6 == client.cameraModeSetting * 1415091209 || -1 != -1682162457 * SceneRegion.targetX) {
            TileCoord base = client.worldMap.getPosition((byte) -93);

            int targetX;
            int targetY;
            if (1415091209 * client.cameraModeSetting == 6) {
               Vector3 focus = SceneLoader.renderer.getRenderer(-1091279158).getModel(-38006549);
               if (Float.isNaN(focus.x)) {
                  return;
               }

               // World coordinates use 512 units per tile (a shift by 9), and focus is made
               // relative to the base tile. For example, focus.x 5000 with a base localX product
               // of 4 gives 5000 - 2048 = 2952, which is tile 2952 >> 9 = 5.
               targetX = (int) focus.x - (1288271395 * base.localX << 9);
               targetY = (int) focus.z - (base.localY * -1358567155 << 9);
               // In mode 6, a target that is negative or beyond either grid dimension at the
               // current level ends the call. This keeps the later indexing by targetX >> 9 and
               // targetY >> 9 in range.
               if (targetX < 0 || targetY < 0 || targetX >> 9 >= collision.tileFlags[client.currentLevel * -571219077].length || targetY >> 9 >= collision.tileFlags[-571219077 * client.currentLevel][targetX >> 9].length) {
                  return;
               }
            } else if (2 == 1415091209 * client.cameraModeSetting) {
               // Mode 2 uses the local player's x and z directly, with no base subtraction.
               targetX = (int) position.x;
               targetY = (int) position.z;
            } else {
               // Outside modes 2 and 6, targetY comes from SceneRegion.sceneLevel, paired with
               // targetX.
               targetX = -1682162457 * SceneRegion.targetX;
               targetY = 863823971 * SceneRegion.sceneLevel;
            }

            // If the target tile itself has flag bit 4, it is flood-filled with argument 0 and the
            // line walk is skipped. Every other floodFillTiles call in this method passes 1.
            if ((collision.tileFlags[-571219077 * client.currentLevel][targetX >> 9][targetY >> 9] & 4) != 0) {
               client.floodFillTiles(registry.tiles, 0, targetX >> 9, targetY >> 9, false);
               return;
            }

            int tileX;
            int tileY;
            // In mode 6, the view tile is the controller's look position converted to tiles and
            // made relative to base. Otherwise it is cameraPosX and ScriptHandler.counter shifted
            // by 9, with no base subtraction.
            if (client.cameraModeSetting * 1415091209 == 6) {
               Vector3 lookPosition = SceneLoader.renderer.getControllerAlt(765278332).getTileTable(-1261310256);
               tileX = ((int) lookPosition.x >> 9) - base.localX * 1288271395;
               tileY = ((int) lookPosition.z >> 9) - -1358567155 * base.localY;
               if (tileX < 0 || tileY < 0 || tileX >= collision.tileFlags[client.currentLevel * -571219077].length || tileY >= collision.tileFlags[-571219077 * client.currentLevel][tileX].length) {
                  return;
               }
            } else {
               tileX = client.cameraPosX * 1939794263 >> 9;
               tileY = -2054503343 * ScriptHandler.counter >> 9;
            }

            int targetTileX = targetX >> 9;
            int targetTileY = targetY >> 9;
            // An elevated view tile ends the search either way. It is filled only when
            // RegionBounds.cachedValue is at or above the ground height at the camera position on
            // level 3, and no line walk follows.
            if (collision.isElevatedTile(tileX, tileY, (byte) 59)) {
               int height = client.getTileHeight(client.cameraPosX * 1939794263, ScriptHandler.counter * -2054503343, 3);
               if (2138259669 * RegionBounds.cachedValue >= height) {
                  client.floodFillTiles(registry.tiles, 1, tileX, tileY, false);
               }

               return;
            }

            // The line walk runs only below pitch 2560. At or above that pitch, control falls to
            // the error report below. So does a target equal to the view tile, or one a full map
            // width or height away.
            if (client.cameraPitchAngle * 1470492405 < 2560) {
               int dx;
               if (targetTileX > tileX) {
                  dx = targetTileX - tileX;
               } else {
                  dx = tileX - targetTileX;
               }

               int dy;
               if (targetTileY > tileY) {
                  dy = targetTileY - tileY;
               } else {
                  dy = tileY - targetTileY;
               }

               // dx and dy are absolute differences, so the lower bounds in the next test always
               // hold and only the upper bounds can fail.
               if (dx != 0 || dy != 0) {
                  if (dx > -client.worldMap.getWidthTiles((byte) 64) && dx < client.worldMap.getWidthTiles((byte) -16) && dy > -client.worldMap.getHeightTiles(1035774422) && dy < client.worldMap.getHeightTiles(-861560932)) {
                     // Step from the view tile toward the target tile and mark the first tile whose flags have bit 4 set
                     int step;
                     // This is a fixed-point walk with 16 fractional bits. The major axis moves
                     // one tile per step, and step = 65536 * minor / major is added to fraction,
                     // which starts at 32768 so the minor axis moves at the midpoint. For dx 4 and
                     // dy 1, step is 16384 and fraction goes 49152, 65536 (y moves), then 16384,
                     // 32768.
                     int fraction;
                     // A tie, where dx equals dy, goes to the y-major branch, where step is 65536
                     // and x moves on every step.
                     if (dx > dy) {
                        step = 65536 * dy / dx;
                        fraction = 32768;

                        while (tileX != targetTileX) {
                           if (tileX < targetTileX) {
                              ++tileX;
                           } else if (tileX > targetTileX) {
                              --tileX;
                           }

                           if ((collision.tileFlags[client.currentLevel * -571219077][tileX][tileY] & 4) != 0) {
                              client.floodFillTiles(registry.tiles, 1, tileX, tileY, false);
                              return;
                           }

                           // Besides the tile on the line, its two neighbours across the minor
                           // axis are tested, each guarded by a tileFlags length check. A flagged
                           // tile just beside the line is also found, and the first hit in this
                           // order wins.
                           if (1 + tileY < collision.tileFlags[-571219077 * client.currentLevel][tileX].length && (collision.tileFlags[client.currentLevel * -571219077][tileX][tileY + 1] & 4) != 0) {
                              client.floodFillTiles(registry.tiles, 1, tileX, tileY + 1, false);
                              return;
                           }

                           if (tileY > 0 && 0 != (collision.tileFlags[client.currentLevel * -571219077][tileX][tileY - 1] & 4)) {
                              client.floodFillTiles(registry.tiles, 1, tileX, tileY - 1, false);
                              return;
                           }

                           fraction += step;
                           if (fraction >= 65536) {
                              fraction -= 65536;
                              if (tileY < targetTileY) {
                                 ++tileY;
                                 // The tile moved onto here was already tested as the y+1
                                 // neighbour in this step, so only the one beyond it is checked.
                                 if (1 + tileY < collision.tileFlags[client.currentLevel * -571219077][tileX].length && (collision.tileFlags[client.currentLevel * -571219077][tileX][tileY + 1] & 4) != 0) {
                                    client.floodFillTiles(registry.tiles, 1, tileX, tileY + 1, false);
                                    return;
                                 }
                              } else if (tileY > targetTileY) {
                                 --tileY;
                                 if (tileY > 0 && (collision.tileFlags[-571219077 * client.currentLevel][tileX][tileY - 1] & 4) != 0) {
                                    client.floodFillTiles(registry.tiles, 1, tileX, tileY - 1, false);
                                    return;
                                 }
                              }
                           }
                        }
                     } else {
                        // This is the same walk with the axes swapped: y takes one tile per step,
                        // and x gets the fractional step and the side checks.
                        step = 65536 * dx / dy;
                        fraction = 32768;

                        while (tileY != targetTileY) {
                           if (tileY < targetTileY) {
                              ++tileY;
                           } else if (tileY > targetTileY) {
                              --tileY;
                           }

                           if (0 != (collision.tileFlags[-571219077 * client.currentLevel][tileX][tileY] & 4)) {
                              client.floodFillTiles(registry.tiles, 1, tileX, tileY, false);
                              return;
                           }

                           if (tileX + 1 < collision.tileFlags[client.currentLevel * -571219077].length && (collision.tileFlags[-571219077 * client.currentLevel][tileX + 1][tileY] & 4) != 0) {
                              client.floodFillTiles(registry.tiles, 1, tileX + 1, tileY, false);
                              return;
                           }

                           if (tileX > 0 && (collision.tileFlags[-571219077 * client.currentLevel][tileX - 1][tileY] & 4) != 0) {
                              client.floodFillTiles(registry.tiles, 1, tileX - 1, tileY, false);
                              return;
                           }

                           fraction += step;
                           if (fraction >= 65536) {
                              fraction -= 65536;
                              if (tileX < targetTileX) {
                                 ++tileX;
                                 if (1 + tileX < collision.tileFlags[client.currentLevel * -571219077].length && (collision.tileFlags[-571219077 * client.currentLevel][1 + tileX][tileY] & 4) != 0) {
                                    client.floodFillTiles(registry.tiles, 1, tileX + 1, tileY, false);
                                    return;
                                 }
                              } else if (tileX > targetTileX) {
                                 --tileX;
                                 if (tileX > 0 && 0 != (collision.tileFlags[-571219077 * client.currentLevel][tileX - 1][tileY] & 4)) {
                                    client.floodFillTiles(registry.tiles, 1, tileX - 1, tileY, false);
                                    return;
                                 }
                              }
                           }
                        }
                     }

                     // If the walk reaches the target tile without a hit, the call ends with no
                     // fill and no report.
                     return;
                  }
               }

               // Outside mode 6, reaching this point passes the view, target and base tiles to
               // DefinitionCache2.reportError with a new RuntimeException. The x and y of each
               // tile are joined by MarkupText.separator, and the tiles are separated by spaces.
               if (6 != client.cameraModeSetting * 1415091209) {
                  DefinitionCache2.reportError(tileX + MarkupText.separator + tileY + " " + targetTileX + MarkupText.separator + targetTileY + " " + base.localX * 1288271395 + MarkupText.separator + -1358567155 * base.localY, new RuntimeException(), 1711502412);
               }
            }

         } else if (client.getTileHeight(client.cameraPosX * 1939794263, -2054503343 * ScriptHandler.counter, client.currentLevel * -571219077) - 2138259669 * RegionBounds.cachedValue < 3200 && (collision.tileFlags[client.currentLevel * -571219077][1939794263 * client.cameraPosX >> 9][ScriptHandler.counter * -2054503343 >> 9] & 4) != 0) {
            // This is reached only when no target applies. It fills the camera's tile when that
            // tile has flag bit 4 and the ground height there on the current level, minus
            // RegionBounds.cachedValue, is under 3200.
            client.floodFillTiles(registry.tiles, 1, 1939794263 * client.cameraPosX >> 9, ScriptHandler.counter * -2054503343 >> 9, false);
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.ic(").append(')').toString());
      }
   }

   /**
    * A new array is built on every call, so a caller may change it without affecting later calls.
    * The 12 entries always come in the order listed.
    */
   static SlotType[] getTypes(int unused) {
      try {
         return new SlotType[]{SlotType.TYPE_28, SlotType.TYPE_27, SlotType.TYPE_15, SlotType.TYPE_23, SlotType.TYPE_30, SlotType.TYPE_14, SlotType.TYPE_31, SlotType.TYPE_16, SlotType.TYPE_29, SlotType.TYPE_19, SlotType.TYPE_26, SlotType.TYPE_24};
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.y(").append(')').toString());
      }
   }

   /**
    * The reset runs after modelCacheSize is set, so it sees value times -2119610611 already
    * stored.
    */
   static void resetCounter(int value, int unused) {
      try {
         ItemContainer.modelCacheSize = value * -2119610611;
         ItemContainer.modelCache.reset(1873171846);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.v(").append(')').toString());
      }
   }

   static final void pushOne(ScriptState state, int unused) {
      try {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.aji(").append(')').toString());
      }
   }

   /**
    * This rebuilds a name from a base-37 number. It returns null for values not above 0, not below
    * the upper bound, or whose lowest digit is 0.
    */
   static String decodeBase37Name(long encoded) {
      try {
         if (encoded > 0L && encoded < 6582952005840035281L) {
            // The lowest digit is decoded first, so a 0 there ('_') would reach the underscore
            // branch with an empty builder and call setCharAt(-1). Rejecting it keeps the builder
            // non-empty whenever '_' appears.
            if (encoded % 37L == 0L) {
               return null;
            } else {
               int length = 0;

               // The digit count comes from dividing by 37 until nothing remains, and it is used
               // only as the builder's initial capacity.
               for (long remaining = encoded; 0L != remaining; remaining /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);

               while (0L != encoded) {
                  long previous = encoded;
                  encoded /= 37L;
                  // The remainder, previous mod 37, selects a character from base37Chars,
                  // least significant digit first.
                  char ch = base37Chars[(int) (previous - 37L * encoded)];
                  // The builder is reversed later, so the last character appended is the one after
                  // the underscore in the final name. That character is upper-cased, and the
                  // underscore becomes char 160, a no-break space. For example, 1371 = 1*37*37 +
                  // 0*37 + 2 yields 'b', then '_' (turning 'b' into 'B'), then 'a'.
                  if ('_' == ch) {
                     int last = builder.length() - 1;
                     builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                     ch = 160;
                  }

                  builder.append(ch);
               }

               // Reversing restores most-significant-first order, and upper-casing the first
               // character turns the 1371 example into A, no-break space, B. A leading digit is
               // left as it is.
               builder.reverse();
               builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
               return builder.toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("es.c(").append(')').toString());
      }
   }


   static void clearLookup(int dummy) {
		throw new IllegalStateException("ItemLookup.clearLookup: what it does is not in the tree");
   }
}
