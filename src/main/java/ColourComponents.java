/**
 * Supplies four float channels read from ClientState.settings.slotsC and scaled as fractions of
 * 255, and holds a SoundEmitterManager passed in at construction. Static helpers act as script
 * operations on a ScriptState's int stack, ease the camera pitch once and draw the 3D game view.
 * renderGameView is the long path. It decides whether the scene may be drawn and updates effects.
 * It then places the camera for the active mode, adds temporary shake, and sets the viewport,
 * matrix and projection. Next it draws an overlay or a fog clear and then the scene, and finally
 * it restores the pre-shake camera and draws the loading screen on top.
 */
class ColourComponents implements FloatSource {
   SoundEmitterManager emitterManager;
   public static int sharedCounter = 0;

   @Override
   public float getValueA() {
      // A raw value of 255 gives 1.0 and 51 gives 0.2; the other three getters scale the same way
      // and differ only in the byte passed to getValue.
      return (float) ClientState.settings.slotsC.getValue((byte) 95) / 255.0F;
   }

   @Override
   public float getValueD(int a) {
      return (float) ClientState.settings.slotsC.getValue((byte) 116) / 255.0F;
   }

   @Override
   public float getValueB() {
      return (float) ClientState.settings.slotsC.getValue((byte) 101) / 255.0F;
   }

   @Override
   public float getValueC() {
      return (float) ClientState.settings.slotsC.getValue((byte) 113) / 255.0F;
   }

   ColourComponents(SoundEmitterManager manager) {
      this.emitterManager = manager;
   }

   static final void loadIntArrayElement(ScriptState state, int dummy) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The index read from the int stack selects an element of typedValues.intValues; the two
      // pointer moves cancel, leaving the pointer where it started.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.typedValues.intValues[index];
   }

   static final void pushZero(ScriptState state, int dummy) {
      // Stores a constant 0 one slot below the moved int stack pointer.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
   }

   public static final void smoothCameraZoom(int direction) {
      // Runs only while easeDone is false and then sets it, so a second call has no effect while
      // the flag stays set; one call halves the gap to 24, e.g. a pitch of 40 becomes 40 + (24 -
      // 40) / 2 = 32.
      if (!client.easeDone) {
         client.cameraPitch += (24.0F - client.cameraPitch) / 2.0F;
         client.cameraDirty = true;
         client.easeDone = true;
      }
   }

   static final void renderGameView(int x, int y, int width, int height, boolean skipTimer, byte dummy) {
      // Without a renderer nothing can be drawn, so the whole area is filled and the method ends.
      if(client.worldMap.getRenderer((byte)-1) == null) {
         LinkList.dataFile.fillRectangle(x, y, width, height, -16777216, -190352493);
      } else {
         Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
         boolean skipRender = false;
         // Outside scene phase 1, drawing waits only on sceneReady; the bounds and renderer checks
         // below apply only in phase 1.
         if(client.scenePhase * -940094867 != 1) {
            if(!client.sceneReady) {
               skipRender = true;
            }
         } else {
            // Each map tile spans 512 units, so a map 104 tiles wide accepts x from 0 to 53247; a
            // player outside that range skips the frame.
            if((int)position.x < 0 || (int)position.x >= client.worldMap.getWidthTiles((byte)75) * 512 || (int)position.z < 0 || (int)position.z >= client.worldMap.getHeightTiles(-953744679) * 512) {
               skipRender = true;
            }

            if(6 == 1415091209 * client.cameraModeSetting && !SceneLoader.renderer.isReady(56782300)) {
               skipRender = true;
            }

            // When the skip comes with the player out of bounds in camera mode 6 and EntryCache
            // reports the client ready, the renderer is reset and the client flag is cleared.
            if(skipRender && ((int)position.x < 0 || (int)position.x >= client.worldMap.getWidthTiles((byte)-85) * 512 || (int)position.z < 0 || (int)position.z >= client.worldMap.getHeightTiles(-682097550) * 512) && client.cameraModeSetting * 1415091209 == 6 && EntryCache.isClientReady(540706389)) {
               SceneLoader.renderer.reset(true, (byte)-99);
               ScriptCommands.setClientFlag(false, (byte)-91);
            }
         }

         if(!skipRender) {
            client.drawCycle += 1509849537;
            // The player's tile subtracts 256 per extra footprint cell before shifting by 9, e.g.
            // footprint 2 at x 1300 gives (1300 - 256) >> 9 = 2; when both axes match the flag,
            // the flag fields are reset and CameraReset runs.
            if(ComponentLoader.localPlayer != null && ((int)position.x - (ComponentLoader.localPlayer.getFootprintSizeB((byte)64) - 1) * 256 >> 9) == -1640532677 * MinimapRenderer.flagX && ((int)position.z - (ComponentLoader.localPlayer.getFootprintSizeB((byte)64) - 1) * 256 >> 9) == MinimapRenderer.flagY * 1837433639) {
               MinimapRenderer.flagX = 32269325;
               MinimapRenderer.flagY = -1619147927;
               CameraReset.reset(10132940);
            }

            CacheEntry.flushEntries(-1457163754);
            // Callers that pass skipTimer draw without advancing ClientTimer.
            if(!skipTimer) {
               ClientTimer.tick(-1652225727);
            }

            LocationFlags.processPendingActions((short)769);

            // Only paths that are present, not yet in the scene and whose model loaded on the current
            // renderer are added to the scene.
            for(int entryIndex = 0; entryIndex < client.effectSlots.length; ++entryIndex) {
               if(client.effectSlots[entryIndex] != null && !client.effectSlots[entryIndex].isAddedToScene(963210544) && client.effectSlots[entryIndex].refreshModel(LinkList.dataFile, -1650895119)) {
                  client.effectSlots[entryIndex].addToScene(client.worldMap.getRenderer((byte)-1), 597163273);
               }
            }

            // After the viewport pass, the incoming rectangle is replaced by the client's viewport
            // fields, and every later clip, fill and projection uses those values.
            ViewportRenderer.renderViewport(x, y, width, height, true, (byte)0);
            x = client.viewportOffsetX * -1888957189;
            y = 202436507 * client.viewportOffsetY;
            width = 989759179 * client.cameraPanLimit;
            height = client.viewportY * 342808167;
            Picker.reset(x, y, (byte)119);
            // In camera mode 2 the distance is the largest of cameraHeight, the minimum height
            // shifted right by 8 and, while shake axis 4 is active, 128 plus its amplitude. The
            // value ((distance >> 3) * 3 + 600) << 2 for distance 800 is (100 * 3 + 600) * 4 =
            // 3600.
            if(client.cameraModeSetting * 1415091209 == 2) {
               int distance = (int)client.cameraHeight;
               if(-583717465 * client.minCameraHeight >> 8 > distance) {
                  distance = -583717465 * client.minCameraHeight >> 8;
               }

               if(client.shakeActive[4] && 128 + client.shakeAmplitude[4] > distance) {
                  distance = 128 + client.shakeAmplitude[4];
               }

               // Angles are kept in 0..16383 by masking, e.g. a sum of 17000 wraps to 616.
               int angle = client.angleBase * 1066945673 + (int)client.cameraOrbit & 16383;
               RenderHelper.setCameraFocus(client.cameraFocusX * 20800543, MapRegionUtil.getCollisionFlags((int)position.x, (int)position.z, client.currentLevel * -571219077, -732738084) - 353081995 * client.cameraOffsetX, -1615391893 * RangeUtils.rangeMax, distance, angle, (distance >> 3) * 3 + 600 << 2, height, -1615176960);
            } else if(5 == 1415091209 * client.cameraModeSetting) {
               int distance = (int)client.cameraHeight;
               if(-583717465 * client.minCameraHeight >> 8 > distance) {
                  distance = client.minCameraHeight * -583717465 >> 8;
               }

               if(client.shakeActive[4] && client.shakeAmplitude[4] + 128 > distance) {
                  distance = 128 + client.shakeAmplitude[4];
               }

               int angle = (int)client.cameraOrbit & 16383;
               RenderHelper.setCameraFocus(20800543 * client.cameraFocusX, MapRegionUtil.getCollisionFlags(-2064018537 * client.cameraX, -1569407453 * client.cameraY, -571219077 * client.currentLevel, -1177613530) - 353081995 * client.cameraOffsetX, -1615391893 * RangeUtils.rangeMax, distance, angle, 600 + (distance >> 3) * 3 << 2, height, -1466157106);
            } else if(1415091209 * client.cameraModeSetting == 4) {
               // Mode 4 hands smoothing to CameraFocusHelper; any other mode leaves the camera
               // focus as it is.
               CameraFocusHelper.updateCameraSmoothing(height, -1491784697);
            }

            // camera values before shake, restored after the scene is drawn
            int savedX = client.cameraPosX * 1939794263;
            int savedY = RegionBounds.cachedValue * 2138259669;
            int savedZ = ScriptHandler.counter * -2054503343;
            int savedPitch = client.cameraPitchAngle * 1470492405;
            int savedYaw = 1738804155 * client.cameraYawAngle;

            for(int axis = 0; axis < 5; ++axis) {
               if(client.shakeActive[axis]) {
                  // Each active axis gets a random part from -intensity to intensity plus a sine
                  // term; with intensity 2 and amplitude 0 the offset runs from -2 to 2, and
                  // position axes then scale it by 4.
                  int offset = (int)((Math.random() * (double)(2 * client.shakeIntensity[axis] + 1) - (double)client.shakeIntensity[axis] + Math.sin((double)client.shakeOffsets[axis] * ((double)client.shakeSpeed[axis] / 100.0D)) * (double)client.shakeAmplitude[axis]));
                  if(axis == 0) {
                     client.cameraPosX += (offset << 2) * 1972900455;
                  }

                  if(1 == axis) {
                     RegionBounds.cachedValue += (offset << 2) * 1136654461;
                  }

                  if(2 == axis) {
                     ScriptHandler.counter += 1911358641 * (offset << 2);
                  }

                  if(axis == 3) {
                     // Yaw wraps within the 16384-step range instead of clamping.
                     client.cameraYawAngle = 2014904691 * (offset + client.cameraYawAngle * 1738804155 & 16383);
                  }

                  if(axis == 4) {
                     // After shake, pitch is kept between 1024 and 3072; past either end it is set
                     // to a fixed value.
                     client.cameraPitchAngle += offset * -1876505251;
                     if(client.cameraPitchAngle * 1470492405 < 1024) {
                        client.cameraPitchAngle = -1690995712;
                     } else if(client.cameraPitchAngle * 1470492405 > 3072) {
                        client.cameraPitchAngle = -778019840;
                     }
                  }
               }
            }

            // Shake can push the camera off the map, so the X value and the third coordinate held
            // in ScriptHandler.counter are clamped to 0 through map size times 512 minus 1.
            if(1939794263 * client.cameraPosX < 0) {
               client.cameraPosX = 0;
            }

            if(client.cameraPosX * 1939794263 > (client.worldMap.getRenderer((byte)-1).sizeX * -449433489 << 9) - 1) {
               client.cameraPosX = ((client.worldMap.getRenderer((byte)-1).sizeX * -449433489 << 9) - 1) * 1972900455;
            }

            if(ScriptHandler.counter * -2054503343 < 0) {
               ScriptHandler.counter = 0;
            }

            if(-2054503343 * ScriptHandler.counter > (client.worldMap.getRenderer((byte)-1).sizeY * 76669577 << 9) - 1) {
               ScriptHandler.counter = ((client.worldMap.getRenderer((byte)-1).sizeY * 76669577 << 9) - 1) * 1911358641;
            }

            ItemLookup.walkToTarget(2080218577);
            LinkList.dataFile.setViewport(x, y, width, height);
            LinkList.dataFile.setDepthTest(true);
            LinkList.dataFile.setClip(x, y, x + width, y + height);
            FrameState modelHolder = client.worldMap.getAnimator(-1548361872).getCurrentTile((byte)64);
            // The tile's fog colour feeds both the overlay draw and the clear used when there is
            // no overlay.
            int flags = modelHolder.getFogColour(-1084203008);
            Coordinate worldState = new Coordinate();
            TileCoord location = client.worldMap.getPosition((byte)-21);
            // Cutscenes and camera mode 6 let their handler fill worldState and the matrices;
            // other modes build the matrix from the shaken position and the yaw, pitch and roll,
            // each negated and masked to the angle range.
            if(CutsceneState.isActive(1814254825)) {
               SceneLoader.cameraHandler.render(worldState, client.cameraMatrix, client.projection, location.localX * 1288271395 << 9, location.localY * -1358567155 << 9, (byte)2);
            } else if(6 == client.cameraModeSetting * 1415091209) {
               SceneLoader.renderer.render(worldState, client.cameraMatrix, client.projection, location.localX * 1288271395 << 9, location.localY * -1358567155 << 9, (byte)2);
            } else {
               client.cameraMatrix.translate((float)(-(1939794263 * client.cameraPosX)), (float)(-(2138259669 * RegionBounds.cachedValue)), (float)(-(-2054503343 * ScriptHandler.counter)));
               client.cameraMatrix.rotateAboutAxis(0.0F, -1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-(1738804155 * client.cameraYawAngle) & 16383));
               client.cameraMatrix.rotateAboutAxis(-1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-(1470492405 * client.cameraPitchAngle) & 16383));
               client.cameraMatrix.rotateAboutAxis(0.0F, 0.0F, -1.0F, AngleMath.angleToRadiansWrapped(-(-1611790909 * client.cameraRoll) & 16383));
               OffsetPlacement.drawQuad(client.projection, true, width / 2, height / 2, client.cameraTargetY * 1465616167 << 1, client.cameraTargetY * 1465616167 << 1, width, height, (byte)7);
            }

            LinkList.dataFile.setCameraMatrix(client.cameraMatrix);
            LinkList.dataFile.setProjection(client.projection);
            // With an overlay, ambient and light are set before drawing it and resetState follows;
            // mode 6 takes the overlay angles from the renderer, and other modes take them from
            // the shaken camera.
            if(modelHolder.getOverlayAt(2064166174) != null) {
               LinkList.dataFile.setAmbientIntensity(1.0F);
               LinkList.dataFile.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
               if(1415091209 * client.cameraModeSetting == 6) {
                  int offsetX = (int)(SceneLoader.renderer.getPitch(378851441) * 2607.5945876176133D);
                  int offsetY = (int)(SceneLoader.renderer.getYaw((byte)53) * 2607.5945876176133D);
                  modelHolder.getOverlayAt(1975605502).drawLayered(LinkList.dataFile, 1974993157 * MarkupTextRenderer.sharedCounter << 3, x, y, width, height, offsetX, offsetY, 0, flags, true, false, -2039056499);
               } else {
                  modelHolder.getOverlayAt(1944035958).drawLayered(LinkList.dataFile, MarkupTextRenderer.sharedCounter * 1974993157 << 3, x, y, width, height, client.cameraPitchAngle * 1470492405, 1738804155 * client.cameraYawAngle, client.cameraRoll * -1611790909, flags, true, false, -1868178543);
               }

               LinkList.dataFile.resetState();
            } else {
               // With no overlay, the buffer is cleared with the fog colour.
               LinkList.dataFile.clear(3, flags);
            }

            LinkList.dataFile.setDepthTest(false);
            SoundMixer.setCameraState(client.cameraMatrix, client.projection, width, height, (byte)0);
            client.worldMap.getAnimator(-1689555486).refreshTileAnimated(client.worldMap, (byte)-119);
            // When the wardrobe value is 2, a byte taken from drawCycle is passed, so the value
            // can change between frames; otherwise it stays 1.
            byte frameByte = ClientState.settings.wardrobe.getRawValueC(-466916773) == 2?(byte)(-703818175 * client.drawCycle):1;
            // Normal modes draw the scene from the shaken camera position, while cutscenes and
            // mode 6 draw from the coordinates written into worldState; the level limit is one
            // above the player's level.
            if(!CutsceneState.isActive(835260874) && 6 != client.cameraModeSetting * 1415091209) {
               client.worldMap.getRenderer((byte)-1).renderScene(client.sceneFlags, client.cameraPosX * 1939794263, RegionBounds.cachedValue * 2138259669, ScriptHandler.counter * -2054503343, client.worldMap.getTileSettingsAt(1691818324), client.maxHeight, client.minX, client.maxX, client.minY, client.maxY, ComponentLoader.localPlayer.level + 1, frameByte, (int)position.x >> 9, (int)position.z >> 9, ClientState.settings.inventory.getValue(1098028862) == 0, true, 0, true);
            } else {
               client.worldMap.getRenderer((byte)-1).renderScene(client.sceneFlags, worldState.coordX * 1149708087, worldState.coordY * -1070422445, worldState.coordZ * 1022944241, client.worldMap.getTileSettingsAt(-315354039), client.maxHeight, client.minX, client.maxX, client.minY, client.maxY, 1 + ComponentLoader.localPlayer.level, frameByte, (int)position.x >> 9, (int)position.z >> 9, ClientState.settings.inventory.getValue(1098028862) == 0, true, 0, true);
            }

            client.idleCounter -= 592622105;
            if(!LinkList.dataFile.isReady() && -990390625 * client.gameState == 6) {
               MapRegionUtil.refreshRegions(x, y, width, height, (byte)4);
            }

            client.worldMap.getRenderer((byte)-1).endFrame(-650534120);
            // Restoring the saved values keeps shake offsets from building up, since each frame
            // adds fresh offsets to the stored camera.
            client.cameraPosX = savedX * 1972900455;
            RegionBounds.cachedValue = 1136654461 * savedY;
            ScriptHandler.counter = 1911358641 * savedZ;
            client.cameraPitchAngle = savedPitch * -1876505251;
            client.cameraYawAngle = 2014904691 * savedYaw;
            // The loading screen stays until updateWorker has no pending work, and until then it
            // is drawn over the finished view.
            if(client.showLoadingScreen && client.updateWorker.getPendingCount((byte)1) == 0) {
               client.showLoadingScreen = false;
            }

            if(client.showLoadingScreen) {
               LinkList.dataFile.fillRectangle(x, y, width, height, -16777216, -124119675);
               ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, 995071430), false, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 1761425558);
            }

            // This projection pass centres on the viewport's position on screen, offset by x and
            // y, whereas the earlier pass used the local centre.
            OffsetPlacement.drawQuad(client.projection, false, width / 2 + x, y + height / 2, client.cameraTargetY * 1465616167 << 1, 1465616167 * client.cameraTargetY << 1, width, height, (byte)7);
            LinkList.dataFile.setProjection(client.projection);
            ActionHandler.enqueue(client.projection, (byte)7);
            // Returning here keeps a drawn frame from being blanked by the fill below.
            return;
         }

         // This is reached only when rendering was skipped, so the area is filled instead.
         LinkList.dataFile.fillRectangle(x, y, width, height, -16777216, -1047495372);
      }
   }
}
