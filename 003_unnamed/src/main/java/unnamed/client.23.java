import java.util.Date;

/**
 * Holds static map, camera-bound and input state used by the helpers below.
 */
public final class client extends GameShell {
   public static int affiliateId;
   static String partnerId;
   static boolean[] keyPressed;
   static int[] minX;
   public static RegionLoader worldMap;
   static final int[] angleTable;
   static int[] maxY;
   public static int plane2;
   static int[] maxHeight;
   static int[] maxX;
   static int[] minY;
   static boolean fullscreen;
   public static ClientContext activeScene = null;
   public static UserAction[] friends;
   static GameStateHolder gameState3;

   static final void walkToTarget() {
      if(ClientRoot.ConfigHolder.loader.getState(-993313229) == 2) {
         byte[][][] collisionFlags = worldMap.getTileSettingsAt(-163002024);
         // The low byte of plane2's product minus 4 is written into row posY, across the full map
         // height, on all four planes. This happens before the plane-3 early return, so the write
         // always takes place once the loader state is 2.
         int posX = (byte)(plane2 * -703818175 - 4) & 255;
         int posY = plane2 * -703818175 % worldMap.getMapWidth((byte) -58);

         int coll1;
         for(coll1 = 0; coll1 < 4; ++coll1) {
            for(int s = 0; s < worldMap.getMapHeight(-1273848517); ++s) {
               collisionFlags[coll1][posY][s] = (byte)posX;
            }
         }

         if(3 == -571219077 * Config.plane) {
            return;
         }

         // Sentinel bounds make any later min or max comparison replace them on the first value.
         // Plane 3 returns before this reset.
         for(coll1 = 0; coll1 < 2; ++coll1) {
            maxHeight[coll1] = -1000000;
            minX[coll1] = 1000000;
            maxX[coll1] = 0;
            minY[coll1] = 1000000;
            maxY[coll1] = 0;
         }

         Position playerPos = ConstantNames.playerRef.get().position;
         CollisionMap collisionMap = worldMap.getCollisionMap(-386839811);
         ActorRegistry renderer = worldMap.getRenderer((byte) -1);
         // Tracing needs a line source. Camera mode 6 uses the camera target, mode 2 uses the
         // player position, and otherwise a triggerCount other than -1 supplies the coordinates.
         if(2 == 1415091209 * Settings.cameraMode || 6 == Settings.cameraMode * 1415091209 || -1 != -1682162457 * ConditionalWaitTask.triggerCount) {
            RegionOrigin tile = worldMap.getPosition((byte) -2);
            int tcx = 0;
            int tcy = 0;
            int tgtCoord;
            int tgtY;
            Position tmpPos;
            float mx;
            float my;
            if(1415091209 * Settings.cameraMode == 6) {
               tmpPos = Graphics2.camera.getTarget(-102989490).getTargetPoint(-38006549);
               // A NaN target point means no usable target, so nothing is marked.
               if(Float.isNaN(tmpPos.x)) {
                  return;
               }

               mx = tmpPos.x;
               my = tmpPos.y;
               // Camera points are in fine units of 512 per tile, while the region base is in
               // tiles, so the base is shifted left by 9 before subtracting. For baseX=50 the
               // offset is 25600.
               tcx = (int)mx - (tile.baseX * 1288271395 << 9);
               tcy = (int)my - (tile.baseY * -1358567155 << 9);
               // Only the camera-target path bounds-checks the start tile. The player and trigger
               // paths index collisionMap.flags with the coordinates as they are.
               if(tcx < 0 || tcy < 0 || tcx >> 9 >= collisionMap.flags[Config.plane * -571219077].length || tcy >> 9 >= collisionMap.flags[-571219077 * Config.plane][tcx >> 9].length) {
                  return;
               }
            } else if(2 == 1415091209 * Settings.cameraMode) {
               tcx = (int)playerPos.x;
               tcy = (int)playerPos.y;
            } else {
               tcx = ConditionalWaitTask.triggerCount * -1682162457;
               tcy = 863823971 * TileScene.sharedIndex;
            }

            // If the start tile itself has bit 4 set, it is marked with type 0 and no line is
            // traced.
            if((collisionMap.flags[Config.plane * -571219077][tcx >> 9][tcy >> 9] & 4) != 0) {
               ListenerFive.markTile(renderer.region, 0, tcx >> 9, tcy >> 9, false, (byte) 8);
               return;
            }

            if(Settings.cameraMode * 1415091209 == 6) {
               tmpPos = Graphics2.camera.getSource(765278332).getSourcePoint(1460677677);
               mx = tmpPos.x;
               my = tmpPos.y;
               // Here the point is shifted to tiles first and the tile base subtracted after. This
               // gives the same tile as shifting the already offset fine value.
               tgtCoord = (int)mx >> 9;
               tgtCoord -= tile.baseX * 1288271395;
               tgtY = (int)my >> 9;
               tgtY -= -1358567155 * tile.baseY;
               if(tgtCoord < 0 || tgtY < 0 || tgtCoord >= collisionMap.flags[Config.plane * -571219077].length || tgtY >= collisionMap.flags[-571219077 * Config.plane][tgtCoord].length) {
                  return;
               }
            } else {
               tgtCoord = ByteUtil.displayFlags * 1939794263 >> 9;
               tgtY = ScriptHandler.counter * -2054503343 >> 9;
            }

            int srcX = tcx >> 9;
            int srcY = tcy >> 9;
            // A blocked target tile is marked only when cameraY is at or above the plane-3 height
            // at the focus point. Tracing is skipped either way.
            if(collisionMap.isBlocked(tgtCoord, tgtY, (byte) 113)) {
               int height = BufferHolder.getTileHeight(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, 3, -1795783109);
               if(2138259669 * Bounds.cameraY >= height) {
                  ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY, false, (byte) 8);
               }

            } else if(ScrollState.zoom * 1470492405 < 2560) {
               int dx;
               if(srcX > tgtCoord) {
                  dx = srcX - tgtCoord;
               } else {
                  dx = tgtCoord - srcX;
               }

               int collision = 0;
               if(srcY > tgtY) {
                  collision = srcY - tgtY;
               } else {
                  collision = tgtY - srcY;
               }

               // dx and collision are absolute distances and never negative, so only the upper
               // map-size limits can reject. Equal source and target tiles skip the trace.
               if((dx != 0 || collision != 0) && dx > -worldMap.getMapWidth((byte) -14) && dx < worldMap.getMapWidth((byte) -7) && collision > -worldMap.getMapHeight(-1061155829) && collision < worldMap.getMapHeight(206915954)) {
                  // step along the line toward the source tile in 16.16 fixed point, marking the first flagged tile beside it
                  int step;
                  int acc;
                  if(dx > collision) {
                     // The trace works in 16.16 fixed point. step is the minor-axis distance per
                     // major-axis tile, and acc starts at one half (32768) so minor steps round to
                     // the nearest tile. For dx=4, collision=1: step=16384, and acc reaches 65536
                     // on the second X step, so Y moves there.
                     step = 65536 * collision / dx;
                     acc = 32768;

                     while(tgtCoord != srcX) {
                        // Each loop moves one tile toward the source on the major axis, then tests
                        // that tile and both of its minor-axis neighbours for bit 4. The first hit
                        // is marked and ends the method.
                        tgtCoord += tgtCoord < srcX?1:(tgtCoord > srcX?-1:0);
                        if(0 != (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY] & 4)) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY, false, (byte) 8);
                           return;
                        }

                        // The upper neighbour is checked against the row length and the lower one
                        // against zero, so the edge rows never index out of range.
                        if(tgtY + 1 < collisionMap.flags[Config.plane * -571219077][tgtCoord].length && (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY + 1] & 4) != 0) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY + 1, false, (byte) 8);
                           return;
                        }

                        if(tgtY > 0 && 0 != (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY - 1] & 4)) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY - 1, false, (byte) 8);
                           return;
                        }

                        // Once acc passes one whole tile, the minor axis moves one step toward the
                        // source. The newly exposed neighbour beyond it is tested before the next
                        // major step.
                        acc += step;
                        if(acc >= 65536) {
                           acc -= 65536;
                           if(tgtY < srcY) {
                              ++tgtY;
                              if(tgtY + 1 < collisionMap.flags[Config.plane * -571219077][tgtCoord].length && (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY + 1] & 4) != 0) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY + 1, false, (byte) 8);
                                 return;
                              }
                           } else if(tgtY > srcY) {
                              --tgtY;
                              if(tgtY > 0 && (collisionMap.flags[-571219077 * Config.plane][tgtCoord][tgtY - 1] & 4) != 0) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY - 1, false, (byte) 8);
                                 return;
                              }
                           }
                        }
                     }

                  } else {
                     // This branch also takes the diagonal case dx == collision. Y becomes the
                     // major axis and X the minor one, with the same half-tile start.
                     step = 65536 * dx / collision;
                     acc = 32768;

                     while(tgtY != srcY) {
                        tgtY += tgtY < srcY?1:(tgtY > srcY?-1:0);
                        if(0 != (collisionMap.flags[-571219077 * Config.plane][tgtCoord][tgtY] & 4)) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY, false, (byte) 8);
                           return;
                        }

                        if(tgtCoord + 1 < collisionMap.flags[Config.plane * -571219077].length && (collisionMap.flags[-571219077 * Config.plane][tgtCoord + 1][tgtY] & 4) != 0) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord + 1, tgtY, false, (byte) 8);
                           return;
                        }

                        if(tgtCoord > 0 && (collisionMap.flags[-571219077 * Config.plane][tgtCoord - 1][tgtY] & 4) != 0) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord - 1, tgtY, false, (byte) 8);
                           return;
                        }

                        acc += step;
                        if(acc >= 65536) {
                           acc -= 65536;
                           if(tgtCoord < srcX) {
                              ++tgtCoord;
                              if(tgtCoord + 1 < collisionMap.flags[Config.plane * -571219077].length && (collisionMap.flags[-571219077 * Config.plane][tgtCoord + 1][tgtY] & 4) != 0) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord + 1, tgtY, false, (byte) 8);
                                 return;
                              }
                           } else if(tgtCoord > srcX) {
                              --tgtCoord;
                              if(tgtCoord > 0 && 0 != (collisionMap.flags[-571219077 * Config.plane][tgtCoord - 1][tgtY] & 4)) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord - 1, tgtY, false, (byte) 8);
                                 return;
                              }
                           }
                        }
                     }

                  }
               } else {
                  if(6 != Settings.cameraMode * 1415091209) {
                     // A distance as large as the map is reported with the target, source and
                     // region base tiles. The camera-target mode skips the report.
                     ErrorLog.report(tgtCoord + TextUtil.separator + tgtY + " " + srcX + TextUtil.separator + srcY + " " + tile.baseX * 1288271395 + TextUtil.separator + -1358567155 * tile.baseY, new RuntimeException(), -1476237546);
                  }

               }
            }
         } else if(BufferHolder.getTileHeight(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, Config.plane * -571219077, -1781083146) - 2138259669 * Bounds.cameraY < 3200 && (collisionMap.flags[Config.plane * -571219077][ByteUtil.displayFlags * 1939794263 >> 9][ScriptHandler.counter * -2054503343 >> 9] & 4) != 0) {
            ListenerFive.markTile(renderer.region, 1, ByteUtil.displayFlags * 1939794263 >> 9, ScriptHandler.counter * -2054503343 >> 9, false, (byte) 8);
         }
      }
   }

   /**
    * The body matches walkToTarget step for step. Keep the two in line when changing either.
    */
   static final void walkToTargetRoute() {
      if(ClientRoot.ConfigHolder.loader.getState(-1199552028) == 2) {
         byte[][][] collisionFlags = worldMap.getTileSettingsAt(-908716513);
         int posX = (byte)(plane2 * -703818175 - 4) & 255;
         int posY = plane2 * -703818175 % worldMap.getMapWidth((byte) 37);

         int coll1;
         for(coll1 = 0; coll1 < 4; ++coll1) {
            for(int s = 0; s < worldMap.getMapHeight(-272559594); ++s) {
               collisionFlags[coll1][posY][s] = (byte)posX;
            }
         }

         if(3 == -571219077 * Config.plane) {
            return;
         }

         for(coll1 = 0; coll1 < 2; ++coll1) {
            maxHeight[coll1] = -1000000;
            minX[coll1] = 1000000;
            maxX[coll1] = 0;
            minY[coll1] = 1000000;
            maxY[coll1] = 0;
         }

         Position playerPos = ConstantNames.playerRef.get().position;
         CollisionMap collisionMap = worldMap.getCollisionMap(1828420620);
         ActorRegistry renderer = worldMap.getRenderer((byte) -1);
         if(2 == 1415091209 * Settings.cameraMode || 6 == Settings.cameraMode * 1415091209 || -1 != -1682162457 * ConditionalWaitTask.triggerCount) {
            RegionOrigin tile = worldMap.getPosition((byte) -117);
            int tcx = 0;
            int tcy = 0;
            int tgtCoord;
            int tgtY;
            Position tmpPos;
            float mx;
            float my;
            if(1415091209 * Settings.cameraMode == 6) {
               tmpPos = Graphics2.camera.getTarget(-241744325).getTargetPoint(-38006549);
               if(Float.isNaN(tmpPos.x)) {
                  return;
               }

               mx = tmpPos.x;
               my = tmpPos.y;
               tcx = (int)mx - (tile.baseX * 1288271395 << 9);
               tcy = (int)my - (tile.baseY * -1358567155 << 9);
               if(tcx < 0 || tcy < 0 || tcx >> 9 >= collisionMap.flags[Config.plane * -571219077].length || tcy >> 9 >= collisionMap.flags[-571219077 * Config.plane][tcx >> 9].length) {
                  return;
               }
            } else if(2 == 1415091209 * Settings.cameraMode) {
               tcx = (int)playerPos.x;
               tcy = (int)playerPos.y;
            } else {
               tcx = -1682162457 * ConditionalWaitTask.triggerCount;
               tcy = 863823971 * TileScene.sharedIndex;
            }

            if((collisionMap.flags[-571219077 * Config.plane][tcx >> 9][tcy >> 9] & 4) != 0) {
               ListenerFive.markTile(renderer.region, 0, tcx >> 9, tcy >> 9, false, (byte) 8);
               return;
            }

            if(Settings.cameraMode * 1415091209 == 6) {
               tmpPos = Graphics2.camera.getSource(765278332).getSourcePoint(-844111164);
               mx = tmpPos.x;
               my = tmpPos.y;
               tgtCoord = (int)mx >> 9;
               tgtCoord -= tile.baseX * 1288271395;
               tgtY = (int)my >> 9;
               tgtY -= -1358567155 * tile.baseY;
               if(tgtCoord < 0 || tgtY < 0 || tgtCoord >= collisionMap.flags[Config.plane * -571219077].length || tgtY >= collisionMap.flags[-571219077 * Config.plane][tgtCoord].length) {
                  return;
               }
            } else {
               tgtCoord = ByteUtil.displayFlags * 1939794263 >> 9;
               tgtY = ScriptHandler.counter * -2054503343 >> 9;
            }

            int srcX = tcx >> 9;
            int srcY = tcy >> 9;
            if(collisionMap.isBlocked(tgtCoord, tgtY, (byte) 49)) {
               int height = BufferHolder.getTileHeight(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, 3, -776961712);
               if(2138259669 * Bounds.cameraY >= height) {
                  ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY, false, (byte) 8);
               }

            } else if(ScrollState.zoom * 1470492405 < 2560) {
               int dx;
               if(srcX > tgtCoord) {
                  dx = srcX - tgtCoord;
               } else {
                  dx = tgtCoord - srcX;
               }

               int collision = 0;
               if(srcY > tgtY) {
                  collision = srcY - tgtY;
               } else {
                  collision = tgtY - srcY;
               }

               if((dx != 0 || collision != 0) && dx > -worldMap.getMapWidth((byte) -38) && dx < worldMap.getMapWidth((byte) 31) && collision > -worldMap.getMapHeight(-52606932) && collision < worldMap.getMapHeight(-109669819)) {
                  // step along the line toward the source tile in 16.16 fixed point, marking the first flagged tile beside it
                  int step;
                  int acc;
                  if(dx > collision) {
                     step = 65536 * collision / dx;
                     acc = 32768;

                     while(tgtCoord != srcX) {
                        tgtCoord += tgtCoord < srcX?1:(tgtCoord > srcX?-1:0);
                        if(0 != (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY] & 4)) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY, false, (byte) 8);
                           return;
                        }

                        if(tgtY + 1 < collisionMap.flags[Config.plane * -571219077][tgtCoord].length && (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY + 1] & 4) != 0) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY + 1, false, (byte) 8);
                           return;
                        }

                        if(tgtY > 0 && 0 != (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY - 1] & 4)) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY - 1, false, (byte) 8);
                           return;
                        }

                        acc += step;
                        if(acc >= 65536) {
                           acc -= 65536;
                           if(tgtY < srcY) {
                              ++tgtY;
                              if(tgtY + 1 < collisionMap.flags[Config.plane * -571219077][tgtCoord].length && (collisionMap.flags[Config.plane * -571219077][tgtCoord][tgtY + 1] & 4) != 0) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY + 1, false, (byte) 8);
                                 return;
                              }
                           } else if(tgtY > srcY) {
                              --tgtY;
                              if(tgtY > 0 && (collisionMap.flags[-571219077 * Config.plane][tgtCoord][tgtY - 1] & 4) != 0) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY - 1, false, (byte) 8);
                                 return;
                              }
                           }
                        }
                     }

                  } else {
                     step = 65536 * dx / collision;
                     acc = 32768;

                     while(tgtY != srcY) {
                        tgtY += tgtY < srcY?1:(tgtY > srcY?-1:0);
                        if(0 != (collisionMap.flags[-571219077 * Config.plane][tgtCoord][tgtY] & 4)) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord, tgtY, false, (byte) 8);
                           return;
                        }

                        if(tgtCoord + 1 < collisionMap.flags[Config.plane * -571219077].length && (collisionMap.flags[-571219077 * Config.plane][tgtCoord + 1][tgtY] & 4) != 0) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord + 1, tgtY, false, (byte) 8);
                           return;
                        }

                        if(tgtCoord > 0 && (collisionMap.flags[-571219077 * Config.plane][tgtCoord - 1][tgtY] & 4) != 0) {
                           ListenerFive.markTile(renderer.region, 1, tgtCoord - 1, tgtY, false, (byte) 8);
                           return;
                        }

                        acc += step;
                        if(acc >= 65536) {
                           acc -= 65536;
                           if(tgtCoord < srcX) {
                              ++tgtCoord;
                              if(tgtCoord + 1 < collisionMap.flags[Config.plane * -571219077].length && (collisionMap.flags[-571219077 * Config.plane][tgtCoord + 1][tgtY] & 4) != 0) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord + 1, tgtY, false, (byte) 8);
                                 return;
                              }
                           } else if(tgtCoord > srcX) {
                              --tgtCoord;
                              if(tgtCoord > 0 && 0 != (collisionMap.flags[-571219077 * Config.plane][tgtCoord - 1][tgtY] & 4)) {
                                 ListenerFive.markTile(renderer.region, 1, tgtCoord - 1, tgtY, false, (byte) 8);
                                 return;
                              }
                           }
                        }
                     }

                  }
               } else {
                  if(6 != Settings.cameraMode * 1415091209) {
                     ErrorLog.report(tgtCoord + TextUtil.separator + tgtY + " " + srcX + TextUtil.separator + srcY + " " + tile.baseX * 1288271395 + TextUtil.separator + -1358567155 * tile.baseY, new RuntimeException(), -748436126);
                  }

               }
            }
         } else if(BufferHolder.getTileHeight(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, Config.plane * -571219077, -496960155) - 2138259669 * Bounds.cameraY < 3200 && (collisionMap.flags[Config.plane * -571219077][ByteUtil.displayFlags * 1939794263 >> 9][ScriptHandler.counter * -2054503343 >> 9] & 4) != 0) {
            ListenerFive.markTile(renderer.region, 1, ByteUtil.displayFlags * 1939794263 >> 9, ScriptHandler.counter * -2054503343 >> 9, false, (byte) 8);
         }
      }
   }

   /**
    * Chooses and plays one movement animation for actor from the speed id, facing and turn sign.
    * The chosen layer is always left disabled, except on the stand paths, where isLooping decides.
    */
   static void applyDirectionalInput(ActorBase actor, int playAnim, int facing, int turnDir) {
      AnimationFrameSet animation = actor.getDefinition((byte) 8);
      ConditionalLayer net = actor.pathFinder;
      // Yaw values are 14-bit angles, 16384 per full turn. Masking with 16383 wraps the difference
      // into 0..16383, so targetYaw 100 and current yaw 16300 give 184.
      int var7 = (-360609671 * actor.targetYaw - actor.yawInterp.y * -2060926475) & 16383;
      int angle;
      int stepAnim;
      if(playAnim == MovementType.STILL.id) {
         // A non-zero yaw difference, or stuckCounter above 25, selects a turn animation.
         // Otherwise the stand animation is used.
         if(0 != var7 || actor.stuckCounter * 883505935 > 25) {
            if(turnDir < 0 && -1 != animation.turnLeftAnim * -564616365) {
               net.play(animation.turnLeftAnim * -564616365, false, true, 1137075750);
               net.enabled = false;
            } else if(turnDir > 0 && -1 != -593828441 * animation.turnRightAnim) {
               net.play(-593828441 * animation.turnRightAnim, false, true, -379117300);
               net.enabled = false;
            } else if(!net.enabled || !animation.hasStandAnim(net.getCurrent(-1472772893), (byte) 112)) {
               net.play(animation.getStandAnim((byte) 112), false, true, -1142043105);
               net.enabled = actor.pathFinder.isLooping((byte) 82);
            }
         } else if(!net.enabled || !animation.hasStandAnim(net.getCurrent(-585643532), (byte) 76)) {
            net.play(animation.getStandAnim((byte) 55), false, true, 1499279633);
            net.enabled = net.isLooping((byte) 126);
         }
      } else if(-1 == actor.idleAnimId * 441155267 || var7 < 10240 && var7 > 2048) {
         if(var7 == 0 && 883505935 * actor.stuckCounter <= 25) {
            if(MovementType.SLOW.id == playAnim && 1296929353 * animation.slowAnim != -1) {
               net.play(animation.slowAnim * 1296929353, false, true, -1546502532);
            } else if(playAnim == MovementType.FAST.id && 812363785 * animation.fastAnim != -1) {
               net.play(animation.fastAnim * 812363785, false, true, -1716997001);
            } else {
               net.play(animation.moveAnim * 1204719565, false, true, 1208638877);
            }

            net.enabled = false;
         } else {
            // A speed-specific turn animation is used only when that speed has its own base
            // animation. Missing turn animations fall back to the plain speed animation.
            if(MovementType.SLOW.id == playAnim && -1 != animation.slowAnim * 1296929353) {
               if(turnDir < 0 && -1 != 87767869 * animation.slowTurnLeftAnim) {
                  net.play(87767869 * animation.slowTurnLeftAnim, false, true, 1144363656);
               } else if(turnDir > 0 && -1 != 1743302819 * animation.slowTurnRightAnim) {
                  net.play(1743302819 * animation.slowTurnRightAnim, false, true, 1674777725);
               } else {
                  net.play(animation.slowAnim * 1296929353, false, true, 536097149);
               }
            } else if(playAnim == MovementType.FAST.id && -1 != animation.fastAnim * 812363785) {
               if(turnDir < 0 && animation.fastTurnLeftAnim * -2080474463 != -1) {
                  net.play(animation.fastTurnLeftAnim * -2080474463, false, true, -1250311153);
               } else if(turnDir > 0 && -1 != 937383705 * animation.fastTurnRightAnim) {
                  net.play(animation.fastTurnRightAnim * 937383705, false, true, -961496355);
               } else {
                  net.play(animation.fastAnim * 812363785, false, true, -606571915);
               }
            } else if(turnDir < 0 && -1 != animation.moveTurnLeftAnim * -248620507) {
               net.play(animation.moveTurnLeftAnim * -248620507, false, true, -1622060543);
            } else if(turnDir > 0 && -1 != -1691379181 * animation.moveTurnRightAnim) {
               net.play(-1691379181 * animation.moveTurnRightAnim, false, true, -81619989);
            } else {
               net.play(animation.moveAnim * 1204719565, false, true, -1198595150);
            }

            net.enabled = false;
         }
      } else if(MovementType.SLOW.id == playAnim && -1 != animation.slowAnim * 1296929353) {
         // facing must be a valid angleTable index. The result splits the circle into quarter-turn
         // sectors: 2048..6144 left, 10240..14336 right, 6144..10240 back, and the rest forward.
         angle = angleTable[facing] - actor.yawInterp.y * -2060926475 & 16383;
         // A sector whose animation is -1 falls through to the next test and finally to the plain
         // speed animation.
         if(angle > 2048 && angle <= 6144 && -1 != -1636828753 * animation.slowLeftAnim) {
            stepAnim = animation.slowLeftAnim * -1636828753;
            net.play(stepAnim, false, true, 141891950);
         } else if(angle >= 10240 && angle < 14336 && -1 != 836668453 * animation.slowRightAnim) {
            stepAnim = 836668453 * animation.slowRightAnim;
            net.play(stepAnim, false, true, 1491591419);
         } else if(angle > 6144 && angle < 10240 && -481874845 * animation.slowBackAnim != -1) {
            stepAnim = animation.slowBackAnim * -481874845;
            net.play(stepAnim, false, true, 329842823);
         } else {
            stepAnim = animation.slowAnim * 1296929353;
            net.play(stepAnim, false, true, -214583473);
         }

         net.enabled = false;
      } else if(playAnim == MovementType.FAST.id && -1 != animation.fastAnim * 812363785) {
         angle = angleTable[facing] - actor.yawInterp.y * -2060926475 & 16383;
         if(angle > 2048 && angle <= 6144 && -1 != -2147419903 * animation.fastLeftAnim) {
            stepAnim = animation.fastLeftAnim * -2147419903;
            net.play(stepAnim, false, true, 61553791);
         } else if(angle >= 10240 && angle < 14336 && -1 != 1789555171 * animation.fastRightAnim) {
            stepAnim = 1789555171 * animation.fastRightAnim;
            net.play(stepAnim, false, true, 438647682);
         } else if(angle > 6144 && angle < 10240 && -677608827 * animation.fastBackAnim != -1) {
            stepAnim = animation.fastBackAnim * -677608827;
            net.play(stepAnim, false, true, 1007877300);
         } else {
            stepAnim = animation.fastAnim * 812363785;
            net.play(stepAnim, false, true, 1497439486);
         }

         net.enabled = false;
      } else {
         angle = angleTable[facing] - actor.yawInterp.y * -2060926475 & 16383;
         if(angle > 2048 && angle <= 6144 && 733182881 * animation.moveLeftAnim != -1) {
            stepAnim = animation.moveLeftAnim * 733182881;
            net.play(stepAnim, false, true, 21325220);
         } else if(angle >= 10240 && angle < 14336 && -1 != -841196961 * animation.moveRightAnim) {
            stepAnim = animation.moveRightAnim * -841196961;
            net.play(stepAnim, false, true, -602304344);
         } else if(angle > 6144 && angle < 10240 && -1 != 733457597 * animation.moveBackAnim) {
            stepAnim = animation.moveBackAnim * 733457597;
            net.play(stepAnim, false, true, -389108466);
         } else {
            stepAnim = animation.moveAnim * 1204719565;
            net.play(stepAnim, false, true, -160225870);
         }

         net.enabled = false;
      }

   }

   // host name gets a suffix for the active environment, then language, affiliate and optional partner path parts
   static String buildServerUrl2(String host, boolean secure) {
      String protocol = secure?"https://":"http://";
      String host3 = host;
      if(ServerEnvironment.RC == ActionCondition.bufferCache) {
         host3 = host + "-wtrc";
      } else if(ActionCondition.bufferCache == ServerEnvironment.QA) {
         host3 = host + "-wtqa";
      } else if(ServerEnvironment.WIP == ActionCondition.bufferCache) {
         host3 = host + "-wtwip";
      } else if(ServerEnvironment.WTI == ActionCondition.bufferCache) {
         host3 = host + "-wti";
      } else if(ServerEnvironment.DEMO == ActionCondition.bufferCache) {
         host3 = host + "-demo";
      } else if(ServerEnvironment.LOCAL == ActionCondition.bufferCache) {
         // LOCAL replaces the host name entirely instead of adding a suffix.
         host3 = "local";
      }

      String param = "";
      // The partner part is added whenever partnerId is non-null, so an empty id still yields
      // "/p=".
      if(partnerId != null) {
         param = "/p=" + partnerId;
      }

      // activeScene starts as null and must be set before this is called.
      String path = activeScene.domain + ".com";
      return protocol + host3 + "." + path + "/l=" + -1263834099 * ScriptArgs.language.id + "/a=" + 1426514705 * affiliateId + param + "/";
   }

   public static int getDisplayMode3() {
      // Returns 3 only when embedded with a frame present, 2 in fullscreen, and 1 otherwise.
      // Embedded without a frame falls back to the fullscreen test.
      return Graphics2.embedded && null != FrameHolder.frame?3:(fullscreen?2:1);
   }

   static String formatDate(long millis) {
      // The pattern gives short weekday, day, short month, four-digit year, 24-hour time and a
      // zone abbreviation.
      return DateUtil.format(new Date(millis), "EEE dd-MMM-yyyy HH:mm:ss zzz", (byte) 8);
   }
}
