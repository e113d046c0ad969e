import java.awt.Color;
import java.awt.Point;

public final class client extends ClientBase {
	public static boolean launchFlag;

	public static int affiliateId;

	public static int colorIndex;

	static int dragOriginX;

	public static Color[] colourPalette;

	public static String customParam;

	public static int gameState2;

	static boolean autoLogin2;

	static int cachedIndex;

	static String sessionToken;

	static String partnerId;

	static boolean hasAdvertising;

	public static boolean autoSave;

	public static int chunkCount;

	static int[] minX;

	public static RegionLoader worldMap;

	static boolean busy;

	public static byte[] rsaKey;

	public static short tileSetIndex;

	public static int cameraX;

	public static int cameraY;

	public static float cameraHeight;

	public static float cameraOrbit;

	static float cameraVelocityX;

	static String referrer;

	static int[] maxY;

	public static int plane2;

	static int[] maxHeight;

	static int[] maxX;

	static int[] minY;

	static int areaX;

	static int areaY;

	public static int baseWidth;

	public static int baseHeight;

	static float cameraPitch;

	public static int canvasTag;

	public static int actionCode;

	public static int cachedSize;

	static String baseUrl;

	public static boolean flagLoginHost;

	public static ClientHandle activeScene = null;

	public static String gameLanguage;

	public static boolean autoLogin;

	static boolean chatDirty;

	public static short zoomMaximum;

	public static IgnoreEntry[] ignores;

	public static PacketBuffer connection2;

	public static boolean isHighRes;

	/**
	 * Does anything only when the occlusion mode is 2. It fills one column of tile settings on all
	 * four planes, then hides at most one tile per call that lies between the camera and its
	 * target.
	 */
	static final void updateCameraOcclusion() {
		if(ClientRoot.preferences.occlusionMode.getValue(-1905223923) != 2) {
			return;
		} else {
			byte[][][] planeData = worldMap.getTileSettingsAt(-288971729);
			// The & 255 wraps the value into one byte. A value of 2 gives (2 - 4) & 255 = 254,
			// stored as -2.
			byte fill = (byte)(-703818175 * plane2 - 4 & 255);
			// The value must not be negative: % keeps the sign of the left operand, and a negative
			// column fails the index.
			int column = -703818175 * plane2 % worldMap.getMapWidth((byte) 42);
			for(int plane = 0; plane < 4; ++plane) {
				for(int tileY = 0; tileY < worldMap.getMapHeight(909879721); ++tileY) {
					planeData[plane][column][tileY] = fill;
				}
			}
			// On plane 3 only the column fill above is done.
			if(3 == -571219077 * Config.currentPlane) {
				return;
			} else {
				// Both slots restart from extreme values before this pass.
				for(int idx = 0; idx < 2; ++idx) {
					maxHeight[idx] = -1000000;
					minX[idx] = 1000000;
					maxX[idx] = 0;
					minY[idx] = 1000000;
					maxY[idx] = 0;
				}
				Position playerPosition = LocalPlayerHolder.player.getTransform().position;
				CollisionMap collisionMap = worldMap.getCollisionMap(1010546348);

				ActorRegistry registry = worldMap.getRenderer((byte) -1);

				if(2 != 1415091209 * Settings.cameraMode && 6 != Settings.cameraMode * 1415091209
						&& -1 == -1682162457 * CameraFocus.focusX) {
					// Without a focus target only the camera's own tile is checked
					if(BufferHolder.getGroundHeight(CameraGlobals.cameraX * 1939794263, -2054503343 * SceneState.counter,
							Config.currentPlane * -571219077, -1021175036) - 2138259669 * DepthState.cameraZ < 3200
							&& (collisionMap.flags[Config.currentPlane * -571219077][1939794263 * CameraGlobals.cameraX >> 9][SceneState.counter * -2054503343 >> 9] & 4) != 0) {
						Pathfinder.hideTile(registry.scene, 1, 1939794263 * CameraGlobals.cameraX >> 9,
								SceneState.counter * -2054503343 >> 9, false, (byte) 8);
					}
				} else {
					// World coordinates are 512 units per tile. Subtracting 512 * the region base
					// gives local units, and >> 9 gives the tile. For example, worldX 70000 with
					// base 128 gives 70000 - 65536 = 4464, which is tile 8.
					TileCoord regionBase = worldMap.getPosition((byte) -79);
					int targetX;
					int targetY;
					if(1415091209 * Settings.cameraMode == 6) {
						Position lookAt = CameraSystem.instance.getLookAt(-83691680).getTargetPoint(-38006549);
						// NaN means the look-at has no target point, so nothing is hidden.
						if(Float.isNaN(lookAt.worldX)) {
							return;
						}

						targetX = ((int)lookAt.worldX) - 512 * (1288271395 * regionBase.localX);
						targetY = ((int)lookAt.y) - (512 * (regionBase.localY * -1358567155));
						// A target outside the loaded collision grid would make the flags lookups
						// below throw, so nothing is hidden.
						if(targetX < 0 || targetY < 0 || targetX >> 9 >= collisionMap.flags[Config.currentPlane * -571219077].length
								|| targetY >> 9 >= collisionMap.flags[-571219077 * Config.currentPlane][targetX >> 9].length) {
							return;
						}
					} else if(2 == 1415091209 * Settings.cameraMode) {
						targetX = ((int)playerPosition.worldX);
						targetY = ((int)playerPosition.y);
					} else {
						targetX = -1682162457 * CameraFocus.focusX;
						targetY = 863823971 * GameData.focusY;
					}

					// The target tile itself is hidden with 0; every other hidden tile is passed
					// 1.
					if((collisionMap.flags[-571219077 * Config.currentPlane][targetX >> 9][targetY >> 9] & 4) != 0) {
						Pathfinder.hideTile(registry.scene, 0, targetX >> 9, targetY >> 9, false, (byte) 8);
						return;
					}

					int cameraTileX;
					int cameraTileY;
					if(Settings.cameraMode * 1415091209 == 6) {
						Position eye = CameraSystem.instance.getEye(765278332).getEyePoint(1173575439);
						// The eye is shifted to tiles before the base is subtracted, because the
						// base is already in tiles.
						cameraTileX = (((int)eye.worldX) >> 9) - 1288271395 * regionBase.localX;
						cameraTileY = (((int)eye.y) >> 9) - -1358567155 * regionBase.localY;
						if(cameraTileX < 0 || cameraTileY < 0 || cameraTileX >= collisionMap.flags[Config.currentPlane * -571219077].length
								|| cameraTileY >= collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX].length) {
							return;
						}
					} else {
						cameraTileX = CameraGlobals.cameraX * 1939794263 >> 9;
						cameraTileY = -2054503343 * SceneState.counter >> 9;
					}

					int targetTileX = targetX >> 9;
					int targetTileY = targetY >> 9;
					// With the camera itself on a covered tile, no line is walked. That tile is
					// hidden only when camera Z reaches the plane-3 ground height at the camera.
					if(collisionMap.isCovered(cameraTileX, cameraTileY, (byte) 107)) {
						int groundHeight = BufferHolder.getGroundHeight(CameraGlobals.cameraX * 1939794263,
								SceneState.counter * -2054503343, 3, -1404549893);
						if(2138259669 * DepthState.cameraZ >= groundHeight) {
							Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY, false, (byte) 8);
						}
						return;
					}

					// At pitch 2560 or above no line is walked and nothing further is hidden.
					if(CameraAngles.pitch * 1470492405 < 2560) {
						int deltaX;
						if(targetTileX > cameraTileX) {
							deltaX = targetTileX - cameraTileX;
						} else {
							deltaX = cameraTileX - targetTileX;
						}

						int deltaY;
						if(targetTileY > cameraTileY) {
							deltaY = targetTileY - cameraTileY;
						} else {
							deltaY = cameraTileY - targetTileY;
						}

						// A zero distance or one spanning the whole map is rejected, and is
						// reported unless in mode 6.
						if(deltaX == 0 && deltaY == 0 || deltaX <= -worldMap.getMapWidth((byte) -22) || deltaX >= worldMap.getMapWidth((byte) 85)
								|| deltaY <= -worldMap.getMapHeight(-421367480) || deltaY >= worldMap.getMapHeight(1043386767)) {
							if(6 != Settings.cameraMode * 1415091209) {
								ErrorReporter.report(cameraTileX + TextConstants.separator + cameraTileY + " " + targetTileX + TextConstants.separator + targetTileY + " " + regionBase.localX * 1288271395 + TextConstants.separator
										+ -1358567155 * regionBase.localY, new RuntimeException(), 1368670698);
							}

							return;
						}

						// Step from the camera tile toward the target tile along the longer axis and hide the first covered tile next to the line
						if(deltaX > deltaY) {
							// The slope is 16.16 fixed point, and fraction starts at one half, so
							// the minor axis moves at the midpoint. For deltaX 4 and deltaY 1,
							// step is 16384, fraction runs 49152 then 65536, and Y moves once, on
							// the second tile. Since deltaX > deltaY, step stays below 65536, so Y
							// moves at most once per X step.
							int step = 65536 * deltaY / deltaX;
							int fraction = 65536 >> 1;

							while(cameraTileX != targetTileX) {
								if(cameraTileX < targetTileX) {
									cameraTileX += 1;
								} else if(cameraTileX > targetTileX) {
									cameraTileX -= 1;
								}

								if((collisionMap.flags[Config.currentPlane * -571219077][cameraTileX][cameraTileY] & 4) != 0) {
									Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY, false, (byte) 8);
									return;
								}

								// Both side neighbours of the line are tested, each
								// bounds-checked, so a covering tile just beside a diagonal path
								// is still caught.
								if(1 + cameraTileY < collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX].length && 0 != (collisionMap.flags[Config.currentPlane * -571219077][cameraTileX][cameraTileY + 1] & 4)) {
									Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY + 1, false, (byte) 8);
									return;
								}

								if(cameraTileY > 0 && 0 != (collisionMap.flags[Config.currentPlane * -571219077][cameraTileX][cameraTileY - 1] & 4)) {
									Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY - 1, false, (byte) 8);
									return;
								}

								fraction += step;
								if(fraction >= 65536) {
									fraction -= 65536;
									// After a minor-axis move, only the neighbour further in the
									// direction of travel is tested; the other side was the
									// previous row.
									if(cameraTileY < targetTileY) {
										cameraTileY += 1;
										if(1 + cameraTileY < collisionMap.flags[Config.currentPlane * -571219077][cameraTileX].length && (collisionMap.flags[Config.currentPlane * -571219077][cameraTileX][1 + cameraTileY] & 4) != 0) {
											Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY + 1, false, (byte) 8);
											return;
										}
									} else if(cameraTileY > targetTileY) {
										cameraTileY -= 1;
										if(cameraTileY > 0 && (collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX][cameraTileY - 1] & 4) != 0) {
											Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY - 1, false, (byte) 8);
											return;
										}
									}
								}
							}

							// The target was reached with nothing covered in between, so nothing
							// is hidden.
							return;
						} else {
							// Same walk with the axes swapped. deltaY is never zero here: a zero
							// deltaY would mean either deltaX > deltaY or both zero, and both zero
							// was rejected above. When deltaX equals deltaY, step is 65536 and X
							// moves on every step.
							int step = 65536 * deltaX / deltaY;
							int fraction = 65536 >> 1;

							while(cameraTileY != targetTileY) {
								if(cameraTileY < targetTileY) {
									cameraTileY += 1;
								} else if(cameraTileY > targetTileY) {
									cameraTileY -= 1;
								}

								if(0 != (collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX][cameraTileY] & 4)) {
									Pathfinder.hideTile(registry.scene, 1, cameraTileX, cameraTileY, false, (byte) 8);
									return;
								}

								if(cameraTileX + 1 < collisionMap.flags[Config.currentPlane * -571219077].length && (collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX + 1][cameraTileY] & 4) != 0) {
									Pathfinder.hideTile(registry.scene, 1, cameraTileX + 1, cameraTileY, false, (byte) 8);
									return;
								}

								if(cameraTileX > 0 && (collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX - 1][cameraTileY] & 4) != 0) {
									Pathfinder.hideTile(registry.scene, 1, cameraTileX - 1, cameraTileY, false, (byte) 8);
									return;
								}

								fraction += step;
								if(fraction >= 65536) {
									fraction -= 65536;
									if(cameraTileX < targetTileX) {
										cameraTileX += 1;
										if(1 + cameraTileX < collisionMap.flags[Config.currentPlane * -571219077].length && (collisionMap.flags[-571219077 * Config.currentPlane][1 + cameraTileX][cameraTileY] & 4) != 0) {
											Pathfinder.hideTile(registry.scene, 1, cameraTileX + 1, cameraTileY, false, (byte) 8);
											return;
										}
									} else if(cameraTileX > targetTileX) {
										cameraTileX -= 1;
										if(cameraTileX > 0 && 0 != (collisionMap.flags[-571219077 * Config.currentPlane][cameraTileX - 1][cameraTileY] & 4)) {
											Pathfinder.hideTile(registry.scene, 1, cameraTileX - 1, cameraTileY, false, (byte) 8);
											return;
										}
									}
								}
							}

							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when the state already matched or the change took effect. Returns false only
	 * when enable() failed. The preference is saved and committed only on a real change.
	 */
	public static boolean toggleFeature(boolean enabled) {
		boolean wasEnabled = FeatureSupport.instance.isEnabled();
		if(enabled != wasEnabled) {
			if(enabled) {
				if(!FeatureSupport.instance.enable()) {
					enabled = false;
				}
			} else {
				FeatureSupport.instance.disable();
			}
			if(wasEnabled != enabled) {
				ClientRoot.preferences.setOption(ClientRoot.preferences.featureOption, enabled ? 1 : 0, (byte) 14);
				IndexSorter.commit((byte) 109);
				return true;
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Identical to toggleFeature apart from the byte passed to commit.
	 */
	public static boolean switchFeature(boolean enabled) {
		boolean wasEnabled = FeatureSupport.instance.isEnabled();
		if(enabled != wasEnabled) {
			if(enabled) {
				if(!FeatureSupport.instance.enable()) {
					enabled = false;
				}
			} else {
				FeatureSupport.instance.disable();
			}
			if(wasEnabled != enabled) {
				ClientRoot.preferences.setOption(ClientRoot.preferences.featureOption, enabled ? 1 : 0, (byte) 14);
				IndexSorter.commit((byte) 15);
				return true;
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Identical to toggleFeature apart from the byte passed to commit.
	 */
	public static boolean setFeatureState(boolean enabled) {
		boolean wasEnabled = FeatureSupport.instance.isEnabled();
		if(enabled != wasEnabled) {
			if(enabled) {
				if(!FeatureSupport.instance.enable()) {
					enabled = false;
				}
			} else {
				FeatureSupport.instance.disable();
			}
			if(wasEnabled != enabled) {
				ClientRoot.preferences.setOption(ClientRoot.preferences.featureOption, enabled ? 1 : 0, (byte) 14);
				IndexSorter.commit((byte) 64);
				return true;
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cursor mode 0 forces the default cursor. An id with no image also falls back to the default.
	 */
	static void updateCursor(int cursorId) {
		if(ClientRoot.preferences.cursorMode.getValue(795178948) == 0) {
			cursorId = -1;
		}

		// canvasTag holds the id last applied. An unchanged id costs no native call.
		if(-606542695 * canvasTag == cursorId) {
			return;
		} else {
			if(cursorId != -1) {
				ConfigEntry3 entry = CursorRegistry.definitions.lookup(cursorId, (byte) 3);
				CursorImage definition = entry.getDefinitionAt(-858448345);
				if(definition != null) {
					NativeHooks.instance.setcustomcursor(LoaderConfig.canvas,
							definition.getPixels(true),
							definition.getWidth(),
							definition.getHeight(),
							new Point(1504290923 * entry.hotspotX, -1562722511 * entry.hotspotY));
					canvasTag = -1455345751 * cursorId;
				} else {
					cursorId = -1;
				}
			}

			if(cursorId == -1 && -1 != canvasTag * -606542695) {
				NativeHooks.instance.setcustomcursor(LoaderConfig.canvas, null, -1, -1, new Point());
				// Stores -1 in the same scaled form as above: -1 * -1455345751 = 1455345751.
				canvasTag = 1455345751;
			}

		}
	}

	/**
	 * Only a differing sequence is played, and the current loop state is kept.
	 */
	static void refreshAnimation(ActorBase actor, int slotId) {
		if(null != actor.sequenceIds) {
			AnimationSlot slot = (AnimationSlot)CacheCodec.forId(BaseObject.values(929364955), slotId, (byte) 66);
			int sequenceId = actor.sequenceIds[slot.getIndex((short) 593)];
			if(sequenceId != actor.animation.getCurrentId(-323885529)) {
				actor.animation.play(sequenceId, actor.animation.getLoopState(-886087245), 759617172);
				actor.animationCycle = actor.cycle * -2052224653;
			}
		}
	}

	/**
	 * Zoom is clamped to 0..100 percent above 334 and interpolates the range from tileSetIndex to
	 * zoomMaximum. Zoom 384 gives 50 percent, which is the midpoint. The radius is scale * range /
	 * 256.
	 */
	static final void positionCamera(int x, int height, int y, int pitch, int yaw, int scale, int zoom) {
		int zoomPercent = zoom - 334;
		if(zoomPercent < 0) {
			zoomPercent = 0;
		} else if(zoomPercent > 100) {
			zoomPercent = 100;
		}

		int range = (zoomMaximum - tileSetIndex) * zoomPercent / 100 + tileSetIndex;
		int radius = scale * range >> 8;
		// Angles are 14-bit and wrap with & 16383. Pitch 0 gives (16384) & 16383 = 0, which skips
		// that rotation. The trig values are scaled by 2^14, hence >> 14.
		int pitchAngle = 16384 - pitch & 16383;
		int yawAngle = 16384 - yaw & 16383;
		int offsetZ = 0;
		int offsetX = 0;
		int offsetY = radius;
		if(pitchAngle != 0) {
			offsetZ = Trig.sine[pitchAngle] * -offsetY >> 14;
			offsetY = Trig.cosine[pitchAngle] * offsetY >> 14;
		}

		if(0 != yawAngle) {
			offsetX = Trig.sine[yawAngle] * offsetY >> 14;
			offsetY = Trig.cosine[yawAngle] * offsetY >> 14;
		}

		// The camera is placed at the target minus the rotated offset, and drift is cleared.
		CameraGlobals.cameraX = (x - offsetX) * 1972900455;
		DepthState.cameraZ = (height - offsetZ) * 1136654461;
		SceneState.counter = (y - offsetY) * 1911358641;
		CameraAngles.pitch = pitch * -1876505251;
		YawState.yaw = yaw * 2014904691;
		CameraMotion.drift = 0;
	}

	/**
	 * sequenceIds must be at least as long as the actor's current array, which is indexed by the
	 * same positions. Replaying the same playing set restarts it in replay mode 1 and stops it in
	 * mode 2.
	 */
	public static void setAnimation(ActorBase actor, int[] sequenceIds, int delay, boolean resetCycle) {
		boolean unchanged;
		if(null != actor.sequenceIds) {
			unchanged = true;

			for(int index = 0; index < actor.sequenceIds.length; ++index) {
				if(actor.sequenceIds[index] != sequenceIds[index]) {
					unchanged = false;
					break;
				}
			}

			AnimationSequence animation = actor.animation;
			if(unchanged && animation.isPlaying((byte) 40)) {
				int replayMode = actor.animation.getDefinition(-870501447).replayMode * -1369817025;
				if(1 == replayMode) {
					animation.restart(delay, -1748622852);
				}

				if(2 == replayMode) {
					animation.stop(-621118490);
				}
			}
		}

		boolean allEmpty = true;

		for(int index = 0; index < sequenceIds.length; ++index) {
			if(-1 != sequenceIds[index]) {
				allEmpty = false;
			}

			// A slot wins when it has no current sequence or its new priority is equal or higher.
			// Then the whole array is taken, so later slots compare against the new array.
			if(null == actor.sequenceIds || -1 == actor.sequenceIds[index]
				|| GameData.sequences.get(sequenceIds[index], 856977121).priority * 1192650155 >= GameData.sequences.get(actor.sequenceIds[index], 856977121).priority * 1192650155) {
				actor.sequenceIds = sequenceIds;
				actor.animation.start(delay, -2030592964);
				if(resetCycle) {
					actor.animationCycle = -2052224653 * actor.cycle;
				}
			}
		}

		// An all -1 array is always taken, so clearing never loses on priority.
		if(allEmpty) {
			actor.sequenceIds = sequenceIds;
			actor.animation.start(delay, 1831139728);
			if(resetCycle) {
				actor.animationCycle = actor.cycle * -2052224653;
			}

		}
	}

	/**
	 * Quality mode 1 sets bits 0x37 and fog level 0 adds 0x40; with both, the mask is 0x77. Every
	 * renderer gets the same mask before the world map reapplies its settings.
	 */
	public static void applyRenderFlags() {
		int flags = 0;
		if(ClientRoot.preferences.qualityMode.getValue(-1280948528) == 1) {
			flags = flags | 1 | 0x10 | 0x20 | 2 | 4;

		}

		if(ClientRoot.preferences.fogMode.getLevel((byte) 92) == 0) {
			flags |= 0x40;
		}

		GraphicsConfig.setFlags(flags, -1809815927);
		worldMap.getSceneGraph(-634422188).setFlags(flags, -1457688215);
		RendererHolder.instance.getRenderer(-2041169738).getPipeline(536618073).setFlags(flags, -2026733938);
		EffectRenderer.instance.setFlags(flags, 919166557);
		LightRenderer.instance.setFlags(flags, -546101021);
		ModelRenderer.instance.setFlags(flags, 1986152692);
		TextEntry.setFlags(flags, 1859473629);
		ClientBase.setFlags(flags, -149203254);
		TextureCache.setFlags(flags, (byte) 1);
		SpriteCache.setFlags(flags, -1054778199);
		ItemLookup.setFlags(flags, -1733810101);
		worldMap.applySettings(821075645);
	}

	@Override
	public final void startClient() {
		if(!isReady(-1610552602)) {
			return;
		}

		String suffix = "";
		AppletParameter[] parameters = ParameterList.values((byte) 69);
		for(int index = 0; index < parameters.length; ++index) {
			AppletParameter parameter = parameters[index];
			String value = AppletHolder.applet.getParameter(parameter.key);
			if(value != null) {
				// Parameter keys must be numeric or parseInt throws. A numeric key with no case
				// here is reported.
				switch(Integer.parseInt(parameter.key)) {
					case 1:
						ModeHolder.gameMode = GameModes.forId(Integer.parseInt(value), 1666130078);
						break;
					case 2:
						if(value.equalsIgnoreCase(TextConstants.enabledValue)) {
							launchFlag = true;
						}  else {
							launchFlag = false;
						}
						break;
					case 3:
						break;
					case 4:
						chunkCount = -1037900971 * Integer.parseInt(value);
						break;
					case 5:
						// This comparison is case-sensitive, unlike most on/off parameters.
						// Parameter 33 behaves the same way.
						if(value.equals(TextConstants.enabledValue)) {
							autoLogin = true;
						} else {
							autoLogin = false;
						}
						break;
					case 6:
						baseUrl = value;
						break;
					case 7:
						LaunchParams.settings = value;
						break;
					case 8:
						colorIndex = Integer.parseInt(value) * -529762517;
						// An index outside the palette falls back to 0.
						if(-1630892157*colorIndex >= 0 && -1630892157*colorIndex < colourPalette.length) {
							break;
						}

						colorIndex = 0;
						break;
					case 9:
						suffix = value;
						break;
					case 10:
						partnerId = value;
						break;
					case 11:
						if(value != null) {
							rsaKey = StartupData.decode(TextUtil.normalize(value, 1515045525), (byte) 122);
							// A decoded key shorter than 16 bytes is discarded.
							if(rsaKey.length < 16) {
								rsaKey = null;
							}
						}
						break;
					case 12:
						StartupData.environment = SoundPlayer.forId(Integer.parseInt(value), (byte) -67);
						// Only the four listed environments are accepted; anything else becomes
						// DEFAULT.
						if(Environment.PRIMARY != StartupData.environment && StartupData.environment != Environment.SECONDARY && StartupData.environment != Environment.TERTIARY && Environment.DEFAULT != StartupData.environment) {
							StartupData.environment = Environment.DEFAULT;
						}
						break;
					case 13:
						// This replaces the primary endpoint. Parameters 16, 28, 29 and 34 create
						// theirs lazily, so host and port may arrive in either order.
						Endpoints.primary = new NetRequest();
						Endpoints.primary.port = Integer.parseInt(value) * 1896193219;
						break;
					case 14:
						ClientVars.configuredId = Integer.parseInt(value) * 845566257;
						break;
					case 15:
						break;
					case 16:
						if(Endpoints.secondary == null) {
							Endpoints.secondary = new NetRequest();
						}

						Endpoints.secondary.host = value;
						break;
					case 17:
						ClientText.extraArgument = value;
						break;
					case 18:
						if(value.equalsIgnoreCase(TextConstants.enabledValue)) {
							flagLoginHost = true;
						} else {
							flagLoginHost = false;
						}

						break;
					case 20:
						referrer = value;
						// A referrer over 100 characters is dropped.
						if(referrer.length() > 100) {
							referrer = null;
						}

						break;
					case 22:
					case 23:
						break;
					case 24:
						cachedIndex = Integer.parseInt(value) * 821075645;
						break;
					case 25:
						gameLanguage = value;
						break;
					case 26:
						customParam = value;
						break;
					case 27:
						if(value.equalsIgnoreCase(TextConstants.enabledValue)) {
							busy = true;
						} else {
							busy = false;
						}

						break;
					case 28:
						if(null == FallbackEndpoint.endpoint) {
							FallbackEndpoint.endpoint = new NetRequest();
						}

						FallbackEndpoint.endpoint.port = Integer.parseInt(value) * 1896193219;
						break;
					case 29:
						if(Endpoints.secondary == null) {
							Endpoints.secondary = new NetRequest();
						}

						Endpoints.secondary.port = Integer.parseInt(value) * 1896193219;
						break;
					case 30:
						activeScene = DefinitionsA.forId(Integer.parseInt(value), -1688785812);
						if(ClientHandle.DEFAULT == activeScene) {
							SpriteRegistry.mode = SlotEnum.DEFAULT;
						} else {
							SpriteRegistry.mode = SlotEnum.ALL;
						}
						break;
					case 31:
						// This only ever sets the flag.
						if(value.equalsIgnoreCase(TextConstants.enabledValue)) {
							isHighRes = true;
						}
						break;
					case 32:
						ActionCondition.launchMode = (LaunchMode)CacheCodec.forId(LaunchMode.values((byte) -25), Integer.parseInt(value), (byte) -39);
						// UNSET becomes PRIMARY, and a mode the current capability does not
						// support becomes FALLBACK.
						if(ActionCondition.launchMode == LaunchMode.UNSET) {
							ActionCondition.launchMode = LaunchMode.PRIMARY;
						} else if(!ActionCondition.launchMode.isSupportedBy(Capability.CURRENT, -1709626809) && ActionCondition.launchMode != LaunchMode.FALLBACK) {
							ActionCondition.launchMode = LaunchMode.FALLBACK;
						}
						break;
					case 33:
						if(value.equals(TextConstants.enabledValue)) {
							autoSave = true;
						} else {
							autoSave = false;
						}
						break;
					case 34:
						if(FallbackEndpoint.endpoint == null) {
							FallbackEndpoint.endpoint = new NetRequest();
						}

						FallbackEndpoint.endpoint.host = value;
						break;
					case 35:
						if(value.equalsIgnoreCase(TextConstants.enabledValue)) {
							hasAdvertising = true;
						} else {
							hasAdvertising = false;
						}
						break;
					case 36:
						cachedSize = -1167595391 * Integer.parseInt(value);
						break;
					case 37:
						sessionToken = value;
						break;
					case 38:
						DefinitionLoader.extraInfo = value;
						break;
					case 39:
						if(value.equalsIgnoreCase(TextConstants.enabledValue)) {
						}
						break;
					case 40:
						affiliateId = Integer.parseInt(value)*-1669960207;
						break;
					case 41:
						if (value.equalsIgnoreCase(TextConstants.enabledValue)) {
							autoLogin2 = true;
						} else {
							autoLogin2 = false;
						}
						break;
					case 42:
						ClientIds.launchCode = Integer.parseInt(value) * 1707589373;
						break;
					default:
						ErrorReporter.report("", new RuntimeException(), 1194274113);
				}
			}
		}

		if(partnerId == null) {
			partnerId = "";
		}

		// activeScene starts null, so parameter 30 must have set it.
		DefinitionLoader2 startupConfig = new DefinitionLoader2(942850345 * baseWidth, 1399684575 * baseHeight, areaX * -1414192793,
				-491815685 * areaY, activeScene.id);
		ClientInstance.current = this;
		String cacheName = StartupData.environment.name;
		// The port offset is the environment index plus 32; index 1 gives 33. A suffix renames the
		// cache to name_suffix and zeroes the offset.
		int portOffset = 1695919201 * StartupData.environment.index + 32;
		if(!suffix.equals("")) {
			cacheName += "_" + suffix;
			portOffset = 0;
		}

		launch(startupConfig, activeScene.code, cacheName, portOffset, LoginManager.currentId(9547532), 798, 1, autoLogin2,
				(byte) -101);
	}

	/**
	 * Same flags and order as applyRenderFlags.
	 */
	public static void refreshRenderFlags() {
		int flags = 0;
		if(ClientRoot.preferences.qualityMode.getValue(-1569071244) == 1) {
			flags = flags | 1 | 0x10 | 0x20 | 2 | 4;

		}

		if(ClientRoot.preferences.fogMode.getLevel((byte) 51) == 0) {
			flags |= 0x40;
		}

		GraphicsConfig.setFlags(flags, -1920762990);
		worldMap.getSceneGraph(578273663).setFlags(flags, -1045080264);
		RendererHolder.instance.getRenderer(-1389671090).getPipeline(-1584222010).setFlags(flags, -1632014520);
		EffectRenderer.instance.setFlags(flags, 919166557);
		LightRenderer.instance.setFlags(flags, -925414401);
		ModelRenderer.instance.setFlags(flags, 1515534365);
		TextEntry.setFlags(flags, 1859473629);
		ClientBase.setFlags(flags, 581805413);
		TextureCache.setFlags(flags, (byte) 1);
		SpriteCache.setFlags(flags, -328330177);
		ItemLookup.setFlags(flags, -1733810101);
		worldMap.applySettings(821075645);
	}

	/**
	 * Drops connection2 and resets login state together.
	 */
	static final void resetConnection() {
		actionCode = 1737271443;
		gameState2 = 1314410341;
		connection2 = null;
		LoginState.reset((byte) 25);
	}

	/**
	 * Each axis moves toward its target by difference * delta / 320. The move is at least one unit
	 * and is capped at the difference, so it never overshoots. With difference 100 and delta 16 it
	 * moves 5. With difference 10 and delta 16 it moves 1, not 0.
	 */
	static final void updateCameraEasing(long delta) {
		int newX = cameraX * -2064018537;
		int newY = cameraY * -1569407453;
		if(20800543 * CameraEase.currentX != newX) {
			int difference = newX - CameraEase.currentX * 20800543;
			// delta is a long, so the product is computed in 64 bits before the division.
			int step = (int) (difference * delta / 320L);
			if(difference > 0) {
				if(step == 0) {
					step = 1;
				} else if(step > difference) {
					step = difference;
				}
			} else if(0 == step) {
				step = -1;
			} else if(step < difference) {
				step = difference;
			}
			CameraEase.currentX += step * 1335433183;
		}

		if(ClientVars.currentY * -1615391893 != newY) {
			int difference = newY - ClientVars.currentY * -1615391893;
			int step = (int) (delta * difference / 320L);
			if(difference > 0) {
				if(0 == step) {
					step = 1;
				} else if(step > difference) {
					step = difference;
				}
			} else if(0 == step) {
				step = -1;
			} else if(step < difference) {
				step = difference;
			}

			ClientVars.currentY += 925335875 * step;
		}

		// This is delta * velocity / 5 per call.
		cameraOrbit += (delta * cameraPitch / 40.0F) * 8.0F;
		cameraHeight += (delta * cameraVelocityX / 40.0F) * 8.0F;
		CameraUpdater.apply(1000878524);
	}

}
