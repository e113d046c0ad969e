import java.util.Iterator;
import belrebex.ping.Ping;

public final class client extends BaseClient
{
	static int stateCounter;
	public static EntryTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	public static Connection connection;
	public static KeyCache connectionHandler;
	public static CollisionMap2 worldMap;
	public static float cameraHeight;
	public static float cameraOrbit;
	static float cameraVelocityX;
	static boolean skipDampingX;
	public static boolean cameraDirty;
	public static int curveIndexA;
	public static Npc[] npcs;
	public static int localPlayerIndex;
	public static boolean optionEnabled;
	public static Component2 hoveredWidget;
	public static int frameCounter;
	static boolean clampEnabled;
	public static Component2 selectedWidget;
	static Component2 dragTargetWidget;
	public static SlotEntry[] slotEntries;
	public static boolean flagLoginHost;
	public static Component2 draggedWidget;
	static boolean dragStarted;
	public static boolean[] dirtyFlags;
	public static Connection gameConnection;
	public static CacheStore3 eventQueue;
	static boolean chatDirty;
	public static EntryTable entityList;
	public static int curveIndexB;

	public static final void resetCamera(int mode)
	{
		for(int i = 0; i < 5; ++i)
			keyPressed[i] = false;

		curveIndexA = 1114145195;
		curveIndexB = 1997281773;
		CameraPanX.value = 0;
		CameraPanZ.value = 0;
		FocusState.sharedIndex = -1319426379;
		TriggerState.triggerCount = -1347098327;
		CameraModeState.mode = mode * 1913993785;
		if(6 != 1415091209 * CameraModeState.mode)
			CameraClock.lastMoveTime = 0L;

	}

	public static final void resetCameraState(int mode)
	{
		for(int i = 0; i < 5; ++i)
			keyPressed[i] = false;

		curveIndexA = 1114145195;
		curveIndexB = 1997281773;
		CameraPanX.value = 0;
		CameraPanZ.value = 0;
		FocusState.sharedIndex = -1319426379;
		TriggerState.triggerCount = -1347098327;
		CameraModeState.mode = mode * 1913993785;
		if(6 != 1415091209 * CameraModeState.mode)
			CameraClock.lastMoveTime = 0L;

	}

	public static final void clearCamera(int mode)
	{
		for(int i = 0; i < 5; ++i)
			keyPressed[i] = false;

		curveIndexA = 1114145195;
		curveIndexB = 1997281773;
		CameraPanX.value = 0;
		CameraPanZ.value = 0;
		FocusState.sharedIndex = -1319426379;
		TriggerState.triggerCount = -1347098327;
		CameraModeState.mode = mode * 1913993785;
		if(6 != 1415091209 * CameraModeState.mode)
			CameraClock.lastMoveTime = 0L;

	}

	public static final void resetAndSaveCamera()
	{
		for(int i = 0; i < 5; ++i)
			keyPressed[i] = false;

		curveIndexA = 1114145195;
		curveIndexB = 1997281773;
		CameraPanX.value = 0;
		CameraPanZ.value = 0;
		CameraModeState.mode = -933959452;
		if(GameStatus.getMode(1828513705) == 6)
		{
			Formatter2 base = worldMap.getBase((byte) -32);
			// Shifting by 9 converts the region base from tiles to world units at 512 per tile.
			int baseX = base.localX * 1288271395 << 9;
			int baseY = base.localY * -1358567155 << 9;
			// Camera update gets one frame's time: 50 fps gives 20 ms, passed as 0.02 s. An fps of
			// 0 throws.
			int frameTime = 1000 / FrameRate.getFps(-1214559004);
			CameraManager.active.update((float)frameTime / 1000.0F, worldMap.getRegion((byte) 106).tiles, worldMap.getLevel(-1736057193), baseX, baseY, -205991512);
		}

		FocusState.sharedIndex = -1319426379;
		TriggerState.triggerCount = -1347098327;
		cameraStartTick = frameCounter * 1402761527;
		SavedCameraX.value = 2092509121 * DisplaySettings.displayFlags;
		SavedCameraElevation.value = CameraElevation.value * -1605443007;
		SavedCameraDepth.value = CameraDepth.value * 2019310007;
		SavedCameraPitch.value = 1585249847 * CameraPitch.value;
		SavedCameraYaw.value = CameraYaw.value * -1908646517;
		SavedCameraTarget.value = cameraTargetY * 1802482347;
	}

	static final void captureCamera()
	{
		Formatter2 base = worldMap.getBase((byte) -89);
		Vector3 position = CameraManager.active.getPosition(32852);
		// The capture is the inverse of the saved values: position is made relative to the region
		// base, height is negated, and angles are converted to 14-bit units.
		DisplaySettings.displayFlags = 1972900455 * ((int)position.x - (1288271395 * base.localX << 9));
		CameraElevation.value = 1136654461 * (-(int)position.y);
		CameraDepth.value = 1911358641 * ((int)position.z - (base.localY * -1358567155 << 9));
		CameraPitch.value = -1876505251 * (16383 & (int)(2607.5945876176133D * (double)CameraManager.active.getPitch(913147088)));
		CameraYaw.value = 2014904691 * (16383 & (int)(2607.5945876176133D * (double)CameraManager.active.getYaw((byte) 13)));
		FrameCounters.cameraRoll = 0;
	}

	static final void refreshNpcs()
	{
		int count = -1022106177 * NpcUpdateList.count;
		int[] indices = NpcUpdateList.indices;

		for(int i = 0; i < count; ++i)
		{
			// Indices whose NPC slot is empty are skipped.
			Npc npc = npcs[indices[i]];
			if(npc != null)
				EntityRenderer.refresh(npc, false, (byte) -6);
		}

	}

	static final void redrawNpcs()
	{
		int count = -1022106177 * NpcUpdateList.count;
		int[] indices = NpcUpdateList.indices;

		for(int i = 0; i < count; ++i)
		{
			Npc npc = npcs[indices[i]];
			if(npc != null)
				EntityRenderer.refresh(npc, false, (byte) -10);
		}

	}

	static final void revalidateNpcs()
	{
		int count = -1022106177 * NpcUpdateList.count;
		int[] indices = NpcUpdateList.indices;

		for(int i = 0; i < count; ++i)
		{
			Npc npc = npcs[indices[i]];
			if(npc != null)
				EntityRenderer.refresh(npc, false, (byte) 57);
		}

	} 

	public static void setCameraRotation(int pitch, int yaw, int roll)
	{
		// Inputs are shifted left by 3, so 2048 input units become 16384, one full turn on the
		// 14-bit angle scale used below.
		int scaledPitch = pitch << 3;
		int scaledYaw = yaw << 3;
		int scaledRoll = roll << 3;
		if(6 == 1415091209 * CameraModeState.mode)
		{
			if(CameraManager.active.getType(157384601) == CameraType.FREE)
			{
				Camera camera = (Camera)CameraManager.active.getController(765278332);
				Matrix4 rotation = new Matrix4();
				Matrix4 tilt = new Matrix4();
				// Yaw turns about the vertical axis, starting from pi. A scaled yaw of 4096 (a
				// quarter turn) gives pi minus pi/2.
				rotation.setAxisAngle(0.0F, 1.0F, 0.0F, 3.1415927F - (float)(3.141592653589793D * (double)scaledYaw * 2.0D / 16384.0D));
				// Pitch tilts about the X axis after the yaw has turned it, so the tilt follows
				// the camera's current heading.
				Vector3 axis = new Vector3(1.0F, 0.0F, 0.0F);
				axis.rotate(rotation);
				axis.normalize();
				tilt.setAxisAngleVector(axis, (float)(2.0D * (3.141592653589793D * (double)scaledPitch)) / 16384.0F);
				rotation.multiply(tilt);
				camera.orientation.set(rotation);
			}
		} else
		{
			cameraHeight = (float)scaledPitch;
			cameraOrbit = (float)scaledYaw;
			// Pitch, yaw and roll are written only in this mode; other modes keep just the float
			// copies above.
			if(1 == CameraModeState.mode * 1415091209)
			{
				CameraPitch.value = -1876505251 * scaledPitch;
				CameraYaw.value = scaledYaw * 2014904691;
				FrameCounters.cameraRoll = 1425216235 * scaledRoll;
			}

			CameraUpdater.apply(1981301713);
		}

		cameraDirty = true;
	} 

	static void resizeComponent(Component2 component, int parentWidth, int parentHeight, boolean fireEvent)
	{
		// Old size is kept so a resize event fires only when width or height actually changed.
		int oldWidth = component.width * 1520272877;
		int oldHeight = component.height * 1524635299;
		// size modes: 0 fixed, 1 parent minus base, 2 fraction of parent (14-bit), 4 from aspect ratio
		if(component.widthMode == 0)
		{
			component.width = component.baseWidth * 1908648097;
		} else if(component.widthMode == 1)
		{
			component.width = -915562523 * (parentWidth - -42221043 * component.baseWidth);
		} else if(component.widthMode == 2)
		{
			// Fractional mode scales by a 14-bit fraction: a value of 8192 against a parent of 800
			// gives 400.
			component.width = -915562523 * ((component.baseWidth * -42221043 * parentWidth) >> 14);
		}

		if(0 == component.heightMode)
		{
			component.height = component.baseHeight * -1189792523;
		} else if(1 == component.heightMode)
		{
			component.height = (parentHeight - component.baseHeight * 594396671) * -248492789;
		} else if(component.heightMode == 2)
		{
			component.height = (component.baseHeight * 594396671 * parentHeight >> 14) * -248492789;
		}

		// Aspect modes run after both fixed and parent modes, so width here uses the height just
		// computed. A zero aspect divisor throws ArithmeticException.
		if(component.widthMode == 4)
		{
			component.width = -915562523 * (2031935007 * component.aspectWidth * (1524635299 * component.height) / (component.aspectHeight * 1358258929));
		}

		if(component.heightMode == 4)
		{
			component.height = (1520272877 * component.width * (component.aspectHeight * 1358258929) / (2031935007 * component.aspectWidth)) * -248492789;
		}

		if(clampEnabled && (getSettings(component).flags * 808248393 != 0 || 0 == -235397643 * component.type))
			if(1524635299 * component.height < 5 && component.width * 1520272877 < 5)
			{
				component.height = -1242463945;
				component.width = -282845319;
			} else
			{
				if(1524635299 * component.height <= 0)
					component.height = -1242463945;

				if(1520272877 * component.width <= 0)
					component.width = -282845319;
			}

		if(Component2.trackedContentType * 539830207 == component.contentType * 783951161)
			client.hoveredWidget = component;

		// The resize script is queued, not run inline, and only when fireEvent is set and the size
		// differs.
		if(fireEvent && component.onResize != null && (oldWidth != component.width * 1520272877 || oldHeight != component.height * 1524635299))
		{
			QueuedEvent event = new QueuedEvent();
			event.source = component;
			event.arguments = component.onResize;
			eventQueue.add(event, -2078789261);
		}

	}

	static final void refreshObjects()
	{
		for(int i = 0; i < -640536251 * npcCount2; ++i)
		{
			int key = npcIndices[i];
			Linkable node = (Linkable)npcList.get(key);
			if(node != null)
				EntityRenderer.refresh((Npc2)node.value, false, (byte) 31);
		}

	}

	static final void updateActor(Actor actor, boolean flag)
	{
		int speed = MoveSpeed.DEFAULT.id;
		int steps = 0;
		// Before the forced move starts the actor waits, while it is under way it steps, and
		// afterwards normal path movement resumes.
		if(507300239 * actor.forceMoveStart > frameCounter)
		{
			ForceMoveWait.apply(actor, -1453070827);
		} else if(-755509433 * actor.forceMoveEnd >= frameCounter)
		{
			ForceMoveStep.apply(actor, (byte) 39);
		} else
		{
			PathMover.move(actor, flag, -1598115440);
			speed = MoveResult.speed * -1945633751;
			steps = -1733548681 * StepResult.steps;
		}

		Vector3 position = actor.getTransform().translation;
		// Positions are 512 units per tile. An actor within one tile of the map edge is snapped to
		// the centre of its first path tile and loses animations and forced movement.
		if((int)position.x < 512 || (int)position.z < 512 || (int)position.x >= (worldMap.getSizeX((byte) -85) - 1) * 512 || (int)position.z >= (worldMap.getSizeY(388316115) - 1) * 512)
		{
			actor.animation.setAnimation(-1, 1172580912);

			for(int i = 0; i < actor.spotAnims.length; ++i)
			{
				actor.spotAnims[i].id = -1476993919;
				actor.spotAnims[i].player.setAnimation(-1, 189982444);
			}

			actor.moveAnimations = null;
			actor.forceMoveStart = 0;
			actor.forceMoveEnd = 0;
			speed = MoveSpeed.DEFAULT.id;
			steps = 0;
			// Tile centre: tile 10 with size 1 gives 10*512 + 256 = 5376.
			actor.setPosition(actor.pathX[0] * 512 + actor.getSize((byte) 64) * 256, position.y, actor.pathY[0] * 512 + actor.getSize((byte) 64) * 256);
			actor.resetPath(794739306);
		}

		// The local player uses a wider margin of 12 tiles (6144 units) from every edge.
		if(actor == GameState.localPlayer && ((int)position.x < 6144 || (int)position.z < 6144 || (int)position.x >= (worldMap.getSizeX((byte) -63) - 12) * 512 || (int)position.z >= (worldMap.getSizeY(-55356829) - 12) * 512))
		{
			actor.animation.setAnimation(-1, 1787846682);

			for(int i = 0; i < actor.spotAnims.length; ++i)
			{
				actor.spotAnims[i].id = -1476993919;
				actor.spotAnims[i].player.setAnimation(-1, -244099001);
			}

			actor.moveAnimations = null;
			actor.forceMoveStart = 0;
			actor.forceMoveEnd = 0;
			speed = MoveSpeed.DEFAULT.id;
			steps = 0;
			actor.setPosition(actor.pathX[0] * 512 + actor.getSize((byte) 64) * 256, position.y, 512 * actor.pathY[0] + actor.getSize((byte) 64) * 256);
			actor.resetPath(389703313);
		}

		int height = ActorHeight.compute(actor, (byte) 16);
		MoveSpeed.applyMovement(actor, 1719574161);
		MoveAnimator.update(actor, speed, steps, height, 452024689);
		SpotAnimUpdater.update(actor, speed, -1720614375);
		FacingUpdater.update(actor, -805837190);
		// The matrix is released after use, so it must not be kept past this method.
		Matrix4 rotation = Matrix4.obtain();
		rotation.setEuler(AngleUtil.toRadians(actor.rotationX.getValue((byte) 1)), AngleUtil.toRadians(actor.rotationY.getValue((byte) 1)), AngleUtil.toRadians(actor.rotationZ.getValue((byte) 1)));
		actor.applyRotation(rotation);
		rotation.release();
	} 

	static final void stepForcedMove(Actor actor)
	{
		// Each frame covers 1/remaining of the gap to the start point, so the actor lands there as
		// remaining reaches 1. For example, 100 units with 4 frames left moves 25. A remaining of
		// 0 would throw on the division.
		int remaining = actor.forceMoveStart * 507300239 - frameCounter;
		int targetX = -649057792 * actor.forceStartX + actor.getSize((byte) 64) * 256;
		int targetY = 1251888640 * actor.forceStartY + actor.getSize((byte) 64) * 256;
		Vector3 position = actor.getTransform().translation;
		actor.setPosition((targetX - (int)position.x) / remaining + (int)position.x, (int)position.y, (int)position.z + (targetY - (int)position.z) / remaining);
		actor.stepCounter = 0;
		actor.setDirection(actor.forceDirection * -838367177, (byte) 1);
	}

	static final void advanceForcedMove(Actor actor)
	{
		int remaining = actor.forceMoveStart * 507300239 - frameCounter;
		int targetX = -649057792 * actor.forceStartX + actor.getSize((byte) 64) * 256;
		int targetY = 1251888640 * actor.forceStartY + actor.getSize((byte) 64) * 256;
		Vector3 position = actor.getTransform().translation;
		actor.setPosition((targetX - (int)position.x) / remaining + (int)position.x, (int)position.y, (int)position.z + (targetY - (int)position.z) / remaining);
		actor.stepCounter = 0;
		actor.setDirection(actor.forceDirection * -838367177, (byte) 1);
	}

	static final void applyForcedMove(Actor actor)
	{
		int remaining = actor.forceMoveStart * 507300239 - frameCounter;
		int targetX = -649057792 * actor.forceStartX + actor.getSize((byte) 64) * 256;
		int targetY = 1251888640 * actor.forceStartY + actor.getSize((byte) 64) * 256;
		Vector3 position = actor.getTransform().translation;
		actor.setPosition((targetX - (int)position.x) / remaining + (int)position.x, (int)position.y, (int)position.z + (targetY - (int)position.z) / remaining);
		actor.stepCounter = 0;
		actor.setDirection(actor.forceDirection * -838367177, (byte) 1);
	}

	static final void interpolateForcedMove(Actor actor)
	{
		AnimationPlayer animation = actor.animation;
		// Position is only interpolated on the end frame, or while the animation is inactive or
		// flagged. The facing turn below still runs every call.
		if(actor.forceMoveEnd * -755509433 == frameCounter || !animation.isActive((byte) 25) || animation.hasFlag(1, 1565814468))
		{
			// Linear blend from start to end: with duration 10 and elapsed 3 the result is 70%
			// start plus 30% end. A duration of 0 throws.
			int duration = -755509433 * actor.forceMoveEnd - 507300239 * actor.forceMoveStart;
			int elapsed = frameCounter - 507300239 * actor.forceMoveStart;
			int startX = actor.forceStartX * -649057792 + actor.getSize((byte) 64) * 256;
			int startY = 1251888640 * actor.forceStartY + actor.getSize((byte) 64) * 256;
			int endX = actor.forceEndX * 486806016 + actor.getSize((byte) 64) * 256;
			int endY = actor.forceEndY * 231852544 + actor.getSize((byte) 64) * 256;
			Vector3 position = actor.getTransform().translation;
			actor.setPosition((elapsed * endX + startX * (duration - elapsed)) / duration, (int)position.y, (endY * elapsed + startY * (duration - elapsed)) / duration);
		}

		actor.stepCounter = 0;
		actor.turnTo(actor.forceDirection * -838367177, false, -1115987881);
	}

	static final void updateTrackedObjects()
	{
		Iterator iterator = entityList.iterator();

		while(iterator.hasNext())
		{
			TrackedObject entry = (TrackedObject)iterator.next();
			EventKey key = entry.key;
			// The object handler is looked up again for each entry, and only active keys are
			// passed to it.
			if(worldMap.getObjectHandler((byte) -1) != null && key.isActive((byte) 119))
				worldMap.getObjectHandler((byte) -1).handle(key, true, 2090047582);
		}

	}

	static final void updatePlayerModel(Component2 component)
	{
		if(783951161 * component.contentType == Component2.playerModelContentType * -1660034171)
		{
			if(null == GameState.localPlayer.appearance)
			{
				component.modelId = 0;
				component.appearanceHash = 0;
				return;
			}

			component.modelType = 931396090;
			// The sway is ±256 units around 0, masked to 11 bits, and repeats every 40*2π ≈ 251
			// frames.
			component.modelRotation = ((int)(256.0D * Math.sin((double)frameCounter / 40.0D)) & 2047) * -1272012987;
			component.modelMode = -1502381467;
			component.modelId = localPlayerIndex * -1055638867;
			// The appearance hash lets the model be rebuilt only when the local player's look
			// changes.
			component.appearanceHash = -610979059 * AppearanceUtil.hash(GameState.localPlayer.appearance, 1651759267);
			AnimationPlayer animation = GameState.localPlayer.activeAnimation;
			if(null != animation)
			{
				// The existing animation state is reused and refilled rather than reallocated each
				// frame.
				if(component.animationState == null)
					component.animationState = new AnimationState();

				component.animationId = animation.getId(-1182600603) * -1099969215;
				component.animationState.copyFrom(animation, (byte) 2);
			} else
			{
				component.animationState = null;
			}

		}
	}

	@Override
	final void shutdown()
	{
		// Settings are saved before SettingsStore.close further down.
		if(null != SettingsHolder.current && SettingsHolder.current.modified)
		{
			SettingsStore.save(158068524);
		}

		SoundSystem.shutdown((byte) 3);
		if(InputRecorder.instance != null)
			InputRecorder.instance.stop(-1268928138);

		if(CameraManager.saveOnExit && PendingWrite.data != null)
		{
			DiskStore.write(StoreFiles.main, PendingWrite.data, (short) 10766);
			PendingWrite.data = null;
		}

		gameConnection.close(-1077096665);
		gameConnection.stream.close(-2122353557);
		connection.close(-1077096665);
		connection.stream.close(-2136841198);
		BackgroundWorker.instance.stop((byte) -122);
		KeyboardDevice.instance.release(31149145);
		MouseDevice.instance.release(-288190676);
		FocusDevice.instance.release(551465527);
		if(null != connectionHandler)
		{
			connectionHandler.close(1548785631);
			connectionHandler = null;
		}

		// Failures from Ping.quit and SettingsStore.close are swallowed so the rest of shutdown
		// still runs. Ping.quit runs before native libraries are unloaded.
		try
		{
			Ping.quit();
		} catch (Throwable ignored)
		{
			;
		}

		NativeLibraries.unload((byte) 48);

		try
		{
			SettingsStore.close((byte) 0);
		} catch (Exception ignored)
		{
			;
		}

		if(null != ResourceLoader.instance)
		{
			ResourceLoader.instance.shutdown(-1739399902);
		}

		// The process only exits when not in LIVE mode.
		if(exitOnShutdown && ClientMode.current != ModeType.LIVE)
		{
			ExitHandler.exit(1379378875);
		}

	}

	static final void processDrag()
	{
		WidgetInvalidator.invalidate(selectedWidget, -1236903320);
		FrameCounters.dragCycles -= 464011255;
		if(chatDirty && scrollable)
		{
			int mouseX = InputState.mouse.getX((byte) -57);
			int mouseY = InputState.mouse.getY(960417395);
			int dragX = mouseX - 36352925 * dragOffsetX;
			int dragY = mouseY - dragOffsetY * -1721957517;
			// The dragged widget is kept inside the clip box, so its far edge never passes
			// borderCount + clipMaxX horizontally or clipMinY + clipHeight vertically.
			if(dragX < -1426276323 * borderCount)
				dragX = -1426276323 * borderCount;

			if(1520272877 * selectedWidget.width + dragX > -1426276323 * borderCount + 1064019227 * clipMaxX)
				dragX = borderCount * -1426276323 + clipMaxX * 1064019227 - 1520272877 * selectedWidget.width;

			if(dragY < clipMinY * 374703639)
				dragY = clipMinY * 374703639;

			if(1524635299 * selectedWidget.height + dragY > clipHeight * -975158623 + 374703639 * clipMinY)
				dragY = 374703639 * clipMinY + -975158623 * clipHeight - 1524635299 * selectedWidget.height;

			int eventX;
			int eventY;
			// Event coordinates are relative to the dragged widget's container, except on the root
			// layer where they stay absolute.
			if(WidgetRoot.rootLayer == draggedWidget)
			{
				eventX = dragX;
				eventY = dragY;
			} else
			{
				eventX = dragX - -1426276323 * borderCount + draggedWidget.x * 2033429787;
				eventY = dragY - clipMinY * 374703639 + 171582871 * draggedWidget.y;
			}

			if(!InputState.mouse.isButtonDown(1091566044))
			{
				if(dragStarted)
				{
					DragHandler.finish(948675131);
					if(null != selectedWidget.onDragComplete)
					{
						QueuedEvent event = new QueuedEvent();
						event.source = selectedWidget;
						event.mouseX = 1480971375 * eventX;
						event.mouseY = eventY * 671275321;
						Component2 parent = getDragParent(selectedWidget);
						Component2 target = client.dragTargetWidget;

						// walk up from the drop target to see whether it lies inside the dragged widget's parent
						boolean found;
						// Component ids hold the interface index above bit 16 and the component
						// index in the low 16 bits. A top-level component (parentId -1) ends the
						// walk without being compared.
						for (found = false; null != target && -1 != -758478775 * target.parentId && null != parent; target = Interfaces.loaded[target.id * 766496395 >> 16].components[-758478775 * target.parentId & '\uffff'])
						{
							if(parent.id * 766496395 == target.id * 766496395)
							{
								found = true;
								break;
							}
						}

						// A drop outside the dragged widget's parent is reported against the root
						// layer instead of the hovered target.
						if(null == target || parent == null || WidgetRoot.rootLayer == parent || found)
							event.target = client.dragTargetWidget;
						else
							event.target = WidgetRoot.rootLayer;

						event.arguments = selectedWidget.onDragComplete;
						ScriptRunner.queue(event, 1899622868);
					}

					if(null != client.dragTargetWidget && getDragParent(selectedWidget) != null)
					{
						DragDrop.drop(selectedWidget, client.dragTargetWidget, (byte) -85);
					}
				} else if((280223279 * cursorMode == 1 || MenuSettings.alwaysOpen(2001907073)) && Menu.optionCount * 1727263537 > 2)
				{
					ClickHandler.click(-1564915589 * dragOriginX + 36352925 * dragOffsetX, dragOriginY * 188333881 + dragOffsetY * -1721957517, -2099667224);
				} else if(MenuState.hasAction(-199904837))
				{
					ClickHandler.click(dragOffsetX * 36352925 + dragOriginX * -1564915589, 188333881 * dragOriginY + -1721957517 * dragOffsetY, -2020349177);
				}

				selectedWidget = null;
				draggedWidget = null;
			} else
			{
				// A drag starts only after dragDelay cycles and once the pointer leaves the dead
				// zone on either axis. Nothing here clears dragStarted while the button is held.
				if(FrameCounters.dragCycles * 2050477625 > 1802452377 * selectedWidget.dragDelay)
				{
					int deltaX = dragX - dragOriginX * -1564915589;
					int deltaY = dragY - 188333881 * dragOriginY;
					if(deltaX > selectedWidget.dragDeadZone * 397206403 || deltaX < -(selectedWidget.dragDeadZone * 397206403) || deltaY > 397206403 * selectedWidget.dragDeadZone || deltaY < -(selectedWidget.dragDeadZone * 397206403))
						dragStarted = true;
				}

				if(selectedWidget.onDrag != null && dragStarted)
				{
					QueuedEvent event = new QueuedEvent();
					event.source = selectedWidget;
					event.mouseX = eventX * 1480971375;
					event.mouseY = 671275321 * eventY;
					event.arguments = selectedWidget.onDrag;
					ScriptRunner.queue(event, 1381206698);
				}

			}
		} else
		{
			// Without an active drag context the selection is dropped once more than one cycle has
			// passed.
			if(FrameCounters.dragCycles * 2050477625 > 1)
			{
				selectedWidget = null;
				draggedWidget = null;
			}

		}
	}

	static final void updateFacing(Actor actor)
	{
		if(null != actor.faceTargets || actor.faceOffsets != null)
		{
			int done = 1;
			Formatter2 base = worldMap.getBase((byte) -127);

			for(int slot = 0; slot < actor.faceTargets.length; ++slot)
			{
				int target = -1;
				if(actor.faceTargets != null)
				{
					target = actor.faceTargets[slot];
				}

				if(target == -1)
				{
					if(!actor.setFacing(slot, -1, 1903801905))
					{
						done = 0;
					}
				} else
				{
					done = 0;
					int deltaX = 0;
					int deltaY = 0;
					Vector3 position = actor.getTransform().translation;
					// target is a packed tile (top two bits set), an NPC index (bit 15) or an object key
					if(-1073741824 == (target & -1073741824))
					{
						int packed = target & 268435455;
						int tileX = packed >> 14;
						int tileY = packed & 16383;
						deltaX = (int)position.x - (256 + (tileX - base.localX * 1288271395) * 512);
						deltaY = (int)position.z - (256 + (tileY - base.localY * -1358567155) * 512);
					} else if(0 != (target & 32768))
					{
						// The low 15 bits index the npcs array. A missing NPC clears that slot's
						// facing.
						Npc npc = npcs[target & 32767];
						if(null == npc)
						{
							actor.setFacing(slot, -1, -474071123);
							continue;
						}

						Vector3 npcPosition = npc.getTransform().translation;
						deltaX = (int)position.x - (int)npcPosition.x;
						deltaY = (int)position.z - (int)npcPosition.z;
					} else {
						Linkable node = (Linkable)npcList.get(target);
						if(null == node)
						{
							actor.setFacing(slot, -1, -1036524217);
							continue;
						}

						Vector3 objectPosition = ((Npc2)node.value).getTransform().translation;
						deltaX = (int)position.x - (int)objectPosition.x;
						deltaY = (int)position.z - (int)objectPosition.z;
					} 

					if(0 != deltaX || deltaY != 0)
					{
						// atan2 of actor-minus-target is turned from radians to 14-bit units,
						// since 2607.59 is 16384 / 2π. A delta of zero leaves the facing
						// unchanged.
						actor.setFacing(slot, (int)(Math.atan2(deltaX, deltaY) * 2607.5945876176133) & 16383, 1559433579);
					}
				}
			}

			// Targets are cleared only when every slot is -1 and each setFacing call succeeded.
			if(done != 0)
			{
				actor.faceTargets = null;
				actor.faceOffsets = null;
			}

		}
	} 

	static void updateMoveAnimation(Actor actor, int speedId)
	{
		if(null != actor.moveAnimations)
		{
			MoveSpeed speed = (MoveSpeed)EnumLookup.byId(SpeedTypes.getAll(1643994901), speedId, (byte) 15);
			int animationId = actor.moveAnimations[speed.getIndex((short) 593)];
			// An animation is restarted only when it differs from the one playing, and its loop
			// count is kept.
			if(animationId != actor.animation.getId(-1237354665))
			{
				actor.animation.play(animationId, actor.animation.getLoopCount(-596409721), -273296096);
				actor.animationStart = actor.animationCycle * -2052224653;
			}
		}
	}

	public static final void easeCameraVelocity()
	{
		// Damping is applied at most once until skipDampingX is cleared elsewhere.
		if(skipDampingX)
			return;
		// Each call halves the gap to 12: 0 becomes 6, and 6 becomes 9.
		cameraVelocityX += (12.0f - cameraVelocityX) / 2.0F;
		cameraDirty = true;
		skipDampingX = true;
	} 

	public static final void openLogin()
	{
		// Falls back to the default server when none is selected.
		LoginLauncher.open(ServerList.selected != null ? ServerList.selected : ServerDefaults.getDefault(-843644346), false, flagLoginHost, 1690854078);
	}

	static boolean[] keyPressed;
	static int dragOriginY;
	static int dragOffsetY;
	static int dragOriginX;
	static int dragOffsetX;
	static int clipHeight;
	static int clipMinY;
	static int clipMaxX;
	static int borderCount;
	static int cursorMode;
	static boolean scrollable;
	static int cameraStartTick;
	static int cameraTargetY;
	static final int HIGHLIGHT_COLOR = 13828096; 
}
