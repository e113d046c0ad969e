/**
 * Runs a free-moving camera and also holds a few packet-reading and script-stack helpers. Each
 * reset method builds a new controller with a movement entity and a renderer, places it at the
 * given state, clears its rotation, sets its offsets and bounds, samples the mouse and raises
 * sceneReady. Each update method reads the mouse drag to turn the renderer's rotation, moves the
 * entity's position for each held key, and passes the new position and the area around the
 * player's tile to the controller. A reset has to run before any update, because the updates
 * dereference controller and rely on lastMouseX and lastMouseY.
 */
public class CameraController {
	/**
	 * Starts false and is set true at the end of every reset method; isReady returns it.
	 */
	static boolean sceneReady = false;
	/**
	 * Replaced by a new instance on every reset; both update methods assume it has been set.
	 */
	static CameraControllerImpl controller;
	/**
	 * Mouse Y from the previous sample, written every frame and on reset, so a drag is measured
	 * from the last frame.
	 */
	static int lastMouseY;

	/**
	 * Per-frame step: narrows pitch to the viewport's field of view, turns the camera while the
	 * mouse is pressed, moves it for held keys, then writes the position back and updates the
	 * scene.
	 */
	static void updateCamera() {
		CameraEntity cameraEntity = (CameraEntity) controller.getMovementB(765278332);
		RendererImpl renderer = (RendererImpl) controller.getRenderer(888250036);
		Vector3 position = cameraEntity.getPosition(-1908050409);
		Quaternion rotation = renderer.getRotationByte((byte) -53);
		if (client.viewportSize != null) {
			int viewportWidth = 1520272877 * client.viewportSize.width;
			int viewportHeight = 1524635299 * client.viewportSize.height;
			float focalLength = 1000.0F;
			// Field of view is 2*atan(halfSize/1000); for a viewport 1000 wide that is
			// 2*atan(0.5), about 0.927 radians (53 degrees).
			float horizontalFOV = (float) (2.0 * Math.atan((float) viewportWidth / 2.0F / focalLength));
			float verticalFOV = (float) (2.0 * Math.atan((float) viewportHeight / 2.0F / focalLength));
			try {
				// An EmptyException here is swallowed, so the frame continues with the previous
				// pitch limits.
				controller.setPitchLimitsB(horizontalFOV, verticalFOV, (byte) 36);
			} catch (EmptyException ignored) {
			}
		}
		// Rotation only changes while the button is down; otherwise the stored rotation is left as
		// it is.
		if (GraphicsPresetUtil.mouseTracker.isPressed(-499049545)) {
			Quaternion pitchRotation = Quaternion.acquireNew();
			// Pitch angle is the vertical mouse movement since the last sample divided by 200, so
			// a 100-pixel drag gives 0.5.
			pitchRotation.setRotation(1.0F, 0.0F, 0.0F,
					(GraphicsPresetUtil.mouseTracker.getY(960417395)
							- -519427443 * lastMouseY) / 200.0F);
			rotation.multiplyBy(pitchRotation);
			// The up axis is rotated into the current orientation after the pitch is applied, so
			// yaw turns about the camera's own up direction.
			Vector3 upVector = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
			upVector.rotateByQuaternion(rotation);
			Quaternion yawRotation = Quaternion.acquireNew();
			yawRotation.setRotationFromVector(upVector,
					(lastMouseX * 848594435 - GraphicsPresetUtil.mouseTracker.getX((byte) -120))
							/ 200.0F);
			rotation.multiplyBy(yawRotation);
			renderer.setTargetRotationSync(rotation, (byte) 81);
		}
		// Sampled every frame, even when the button is up, so a new drag starts from zero movement
		// instead of jumping by the distance moved since the last drag.
		lastMouseX = GraphicsPresetUtil.mouseTracker.getX((byte) -31) * -2014260053;
		lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		// Conjugated after being sent to the renderer, and used from here on only to turn the
		// movement steps below.
		rotation.conjugate();
		// Each of keys 96 to 99 adds a 25-unit step along one local axis. Held keys add together,
		// so pressing forward and backward together cancels out.
		if (EffectManager.keyInput.isKeyDown(98, -1102021431)) {
			Vector3 forwardVector = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 25.0F);
			forwardVector.rotateByQuaternion(rotation);
			// The vertical part is negated after rotating, so the step's y mirrors that of the
			// rotated vector.
			forwardVector.y *= -1.0F;
			position.add(forwardVector);
		}
		if (EffectManager.keyInput.isKeyDown(99, -34683561)) {
			Vector3 backwardVector = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, -25.0F);
			backwardVector.rotateByQuaternion(rotation);
			backwardVector.y *= -1.0F;
			position.add(backwardVector);
		}
		if (EffectManager.keyInput.isKeyDown(96, 40047205)) {
			Vector3 leftVector = Vector3.obtainFromComponentsAlt(-25.0F, 0.0F, 0.0F);
			leftVector.rotateByQuaternion(rotation);
			leftVector.y *= -1.0F;
			position.add(leftVector);
		}
		if (EffectManager.keyInput.isKeyDown(97, 1302557942)) {
			Vector3 rightVector = Vector3.obtainFromComponentsAlt(25.0F, 0.0F, 0.0F);
			rightVector.rotateByQuaternion(rotation);
			rightVector.y *= -1.0F;
			position.add(rightVector);
		}
		// The cast truncates each coordinate toward zero, so fractional movement is dropped
		// whenever the state is built.
		CameraState cameraState = new CameraState(0, (int) position.x, (int) position.y, (int) position.z);
		cameraEntity.setState(cameraState, (byte) -40);
		TileCoord packedLocation = client.scene.getPlayerLocation((byte) -92);
		// The product is shifted left by 9, which multiplies it by 512; a value of 52 becomes
		// 26624.
		int activeSceneMinPlane = 1288271395 * packedLocation.localX << 9;
		int activeSceneMaxPlane = -1358567155 * packedLocation.localY << 9;
		// Passes a 0.02 step together with the landscape tile data and tile heights, bounded by
		// the two values shifted above.
		controller.updateScene(0.02F, client.scene.getLandscape((byte) 110).tileData,
				client.scene.getTileHeights(1868663653), activeSceneMinPlane, activeSceneMaxPlane, 1541837640);
	}

	/**
	 * Replaces the controller and its entity and renderer, then places the entity at cameraState
	 * with a zero rotation.
	 */
	static void resetScene(CameraState cameraState) {
		controller = new CameraControllerImpl(client.gameContext);
		controller.setMode(ToggleState.DEFAULT, 632870218);
		try {
			CameraEntity cameraEntity = (CameraEntity) controller.createMovement(ChannelMode2.DEFAULT, false, -1913846653);
			RendererImpl renderer = (RendererImpl) controller.createRenderer(ConnectionState2.DEFAULT, false,
					79211569);
			cameraEntity.setState(cameraState, (byte) -32);
			renderer.setTargetRotationSync(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 41);
			// Look and camera offsets are set to 99999 on each axis, and both the max and min
			// bounds are set to positive infinity.
			controller.setLookOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F), -1270700203);
			controller.setMaxBoundsChecked(
					Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							Float.POSITIVE_INFINITY),
					1568289293);
			controller.setCameraOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F),
					772067144);
			controller.setMinBoundsChecked(Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					(byte) 20);
		} catch (EmptyException ignored) {
		}
	        // Seeding the last mouse position here keeps the first update after a reset from
	        // turning the camera by a stale delta.
	        lastMouseX = GraphicsPresetUtil.mouseTracker.getX((byte) -87)
					* -2014260053;
	        lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		// This is set even when setup stopped early on an EmptyException.
		sceneReady = true;
	}

	/**
	 * Same sequence of steps as resetScene; only the trailing arguments differ. sceneReady is also
	 * set here if setup ends early.
	 */
	static void resetSceneFromState(CameraState cameraState) {
		controller = new CameraControllerImpl(client.gameContext);
		controller.setMode(ToggleState.DEFAULT, -597686396);
		try {
			CameraEntity cameraEntity = (CameraEntity) controller.createMovement(ChannelMode2.DEFAULT, false,
					-1515400415);
			RendererImpl renderer = (RendererImpl) controller.createRenderer(ConnectionState2.DEFAULT, false,
					1984655919);
			cameraEntity.setState(cameraState, (byte) 74);
			renderer.setTargetRotationSync(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 50);
			controller.setLookOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F),
					-1179481424);
			controller.setMaxBoundsChecked(
					Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							Float.POSITIVE_INFINITY),
					604093932);
			controller.setCameraOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F),
					937829153);
			controller.setMinBoundsChecked(Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					(byte) 123);
		} catch (EmptyException ignored) {
		}
	        lastMouseX = GraphicsPresetUtil.mouseTracker.getX((byte) 3)
					* -2014260053;
	        lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		sceneReady = true;
	}

	/**
	 * Same per-frame steps as updateCamera, in the same order, so a change to one may need to be
	 * made to the other.
	 */
	static void updateCameraWithInput() {
		CameraEntity entity = (CameraEntity) controller.getMovementB(765278332);
		RendererImpl renderer = (RendererImpl) controller.getRenderer(-1377071804);
		Vector3 position = entity.getPosition(954146865);
		Quaternion rotation = renderer.getRotationByte((byte) 87);
		if (client.viewportSize != null) {
			int width = 1520272877 * client.viewportSize.width;
			int height = 1524635299 * client.viewportSize.height;
			float referenceDistance = 1000.0F;
			float horizontalFovRadians = (float) (2.0 * Math.atan((float) width / 2.0F / referenceDistance));
			float verticalFovRadians = (float) (2.0 * Math.atan((float) height / 2.0F / referenceDistance));
			try {
				controller.setPitchLimitsB(horizontalFovRadians, verticalFovRadians, (byte) 21);
			} catch (EmptyException ignored) {
			}
		}
		if (GraphicsPresetUtil.mouseTracker.isPressed(-1422269306)) {
			Quaternion pitchQuaternion = Quaternion.acquireNew();
			pitchQuaternion.setRotation(1.0F, 0.0F, 0.0F,
					(GraphicsPresetUtil.mouseTracker.getY(960417395)
							- -519427443 * lastMouseY) / 200.0F);
			rotation.multiplyBy(pitchQuaternion);
			Vector3 upVector = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
			upVector.rotateByQuaternion(rotation);
			Quaternion yawQuaternion = Quaternion.acquireNew();
			yawQuaternion.setRotationFromVector(upVector,
					(lastMouseX * 848594435 - GraphicsPresetUtil.mouseTracker.getX((byte) -2))
							/ 200.0F);
			rotation.multiplyBy(yawQuaternion);
			renderer.setTargetRotationSync(rotation, (byte) 104);
		}
	        lastMouseX = GraphicsPresetUtil.mouseTracker.getX((byte) -33)
					* -2014260053;
	        lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		rotation.conjugate();
		if (EffectManager.keyInput.isKeyDown(98, 744109632)) {
			Vector3 forwardVector = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 25.0F);
			forwardVector.rotateByQuaternion(rotation);
			forwardVector.y *= -1.0F;
			position.add(forwardVector);
		}
		if (EffectManager.keyInput.isKeyDown(99, 1570349229)) {
			Vector3 backwardVector = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, -25.0F);
			backwardVector.rotateByQuaternion(rotation);
			backwardVector.y *= -1.0F;
			position.add(backwardVector);
		}
		if (EffectManager.keyInput.isKeyDown(96, 755378299)) {
			Vector3 leftVector = Vector3.obtainFromComponentsAlt(-25.0F, 0.0F, 0.0F);
			leftVector.rotateByQuaternion(rotation);
			leftVector.y *= -1.0F;
			position.add(leftVector);
		}
		if (EffectManager.keyInput.isKeyDown(97, 992068213)) {
			Vector3 rightVector = Vector3.obtainFromComponentsAlt(25.0F, 0.0F, 0.0F);
			rightVector.rotateByQuaternion(rotation);
			rightVector.y *= -1.0F;
			position.add(rightVector);
		}
		CameraState state = new CameraState(0, (int) position.x, (int) position.y, (int) position.z);
		entity.setState(state, (byte) 86);
		TileCoord playerLocation = client.scene.getPlayerLocation((byte) -65);
		int minimapMinX = 1288271395 * playerLocation.localX << 9;
		int minimapMinY = -1358567155 * playerLocation.localY << 9;
		controller.updateScene(0.02F, client.scene.getLandscape((byte) 107).tileData,
				client.scene.getTileHeights(1832762859), minimapMinX, minimapMinY, -725288923);
	}

	/**
	 * True once any reset method has run; it is never set back to false in this class.
	 */
	static boolean isReady() {
		return sceneReady;
	}

	/**
	 * Same sequence of steps as resetScene; an EmptyException stops the setup, but the mouse
	 * sample and sceneReady still follow.
	 */
	static void resetSceneWithBounds(CameraState cameraState) {
		controller = new CameraControllerImpl(client.gameContext);
		controller.setMode(ToggleState.DEFAULT, -199150028);
		try {
			CameraEntity cameraEntity = (CameraEntity) controller.createMovement(ChannelMode2.DEFAULT, false,
					-2101036535);
			RendererImpl renderer = (RendererImpl) controller.createRenderer(ConnectionState2.DEFAULT, false, -7177164);
			cameraEntity.setState(cameraState, (byte) 2);
			renderer.setTargetRotationSync(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 120);
			controller.setLookOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F),
					-1809838264);
			controller.setMaxBoundsChecked(
					Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					2137967972);
			controller.setCameraOffsetChecked(
					Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F), 2084556302);
			controller.setMinBoundsChecked(Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					(byte) 65);
		} catch (EmptyException ignored) {
		}
	        lastMouseX = GraphicsPresetUtil.mouseTracker.getX((byte) -64)
					* -2014260053;
	        lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		sceneReady = true;
	}

	/**
	 * Same sequence of steps as resetScene, using the same offsets and bounds.
	 */
	static void resetSceneForSpawn(CameraState cameraState) {
		controller = new CameraControllerImpl(client.gameContext);
		controller.setMode(ToggleState.DEFAULT, 511634120);
		try {
			CameraEntity cameraEntity = (CameraEntity) controller.createMovement(ChannelMode2.DEFAULT, false,
					-1562698020);
			RendererImpl renderer = (RendererImpl) controller.createRenderer(ConnectionState2.DEFAULT, false,
					-2058763538);
			cameraEntity.setState(cameraState, (byte) 42);
			renderer.setTargetRotationSync(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 90);
			controller.setLookOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F),
					-1584256472);
			controller.setMaxBoundsChecked(
					Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							Float.POSITIVE_INFINITY),
					443508794);
			controller.setCameraOffsetChecked(Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F),
					1507961424);
			controller.setMinBoundsChecked(Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					(byte) 49);
		} catch (EmptyException ignored) {
		}
	        lastMouseX = GraphicsPresetUtil.mouseTracker.getX((byte) -30)
					* -2014260053;
	        lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		sceneReady = true;
	}

	/**
	 * Mouse X from the previous sample; the update methods subtract the current X from it to get
	 * the yaw angle.
	 */
	static int lastMouseX;
	static int spareInt;

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	CameraController() throws Throwable {
		throw new Error();
	}

	/**
	 * Same sequence of steps as resetScene, run with the given state.
	 */
	static void resetSceneOnLogin(CameraState cameraState) {
		controller = new CameraControllerImpl(client.gameContext);
		controller.setMode(ToggleState.DEFAULT, -479871556);
		try {
			CameraEntity cameraEntity = (CameraEntity) controller.createMovement(ChannelMode2.DEFAULT, false,
					-2078971931);
			RendererImpl renderer = (RendererImpl) controller.createRenderer(ConnectionState2.DEFAULT, false,
					-1200053215);
			cameraEntity.setState(cameraState, (byte) 10);
			renderer.setTargetRotationSync(new Quaternion(0.0F, 0.0F,
					0.0F), (byte) 34);
			controller.setLookOffsetChecked(
					Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F), -1147490036);
			controller.setMaxBoundsChecked(
					Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							Float.POSITIVE_INFINITY),
					1031284133);
			controller.setCameraOffsetChecked(
					Vector3.obtainFromComponentsAlt(99999.0F, 99999.0F, 99999.0F), 1676683607);
			controller.setMinBoundsChecked(
					Vector3.obtainFromComponentsAlt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							Float.POSITIVE_INFINITY),
					(byte) 21);
		} catch (EmptyException ignored) {
		}
		lastMouseX = -2014260053
				* GraphicsPresetUtil.mouseTracker.getX((byte) -15);
		lastMouseY = GraphicsPresetUtil.mouseTracker.getY(960417395) * -483481531;
		sceneReady = true;
	}

	/**
	 * For each pending index, reads an update mask of one to three bytes and passes it to the mask
	 * decoder together with that entry from client.players.
	 */
	static final void readEntityUpdates(Packet packet, int unusedParam) {
		for (int i = 0; i < -1792898809 * MobSyncDecoder.pendingIndexCount; i++) {
			// Bit access is reset before each entry because the mask and the decoder read whole
			// bytes.
			packet.resetBitAccess(-2088456374);
			int index = MobSyncDecoder.pendingIndices[i];
			PlayerNpc npcEntity = client.players[index];
			int varbit = packet.readUnsignedByte((byte) -94);
			// Flag 0x20 in the first byte means a second byte follows, which is added into bits 8
			// to 15.
			if ((varbit & 0x20) != 0) {
				varbit += packet.readUnsignedByte((byte) -24) << 8;
			}
			// Flag 0x2000 can only come from the second byte; it brings a third byte into bits 16
			// to 23. For example, bytes 0x20 and 0x20 give 0x2020, so a third byte is read.
			if ((varbit & 0x2000) != 0) {
				varbit += packet.readUnsignedByte((byte) -46) << 16;
			}
			UpdateMaskDecoder.decodeNpcUpdateMasks(packet, index, npcEntity, varbit, -108836421);
		}
	}

	static int decrementCounter(int unusedParam) {
		// Changes ObjectRegistry.counter in place and returns a value derived from the new count,
		// minus one.
		return (ObjectRegistry.counter -= 2006946189) * 2136794811 - 1;
	}

	static final void pushScriptValue(ScriptState state, byte ignoredParam) {
		// Changes intStackPointer first, then stores the script variable's value in the slot the
		// new pointer value selects, one below it.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1707294409 * state.scriptVar.value;
	}

	static final void pushFlagState(ScriptState state, int ignoredParam) {
		// Pushes 1 when the settings toggle is enabled and 0 otherwise, using the same
		// stack-pointer step as pushScriptValue.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.toggleOption.isEnabled(-1309873608) ? 1 : 0;
	}

	/**
	 * A 2-bit selector picks the width of the count: 0 means no further bits, 1 reads 5 bits (0 to
	 * 31), 2 reads 8 bits (0 to 255), and 3 reads 11 bits (0 to 2047).
	 */
	static int readVarBitCount(Packet packet, byte ignoredParam) {
		int varbit = packet.readBits(2, -126216274);
		int result;
		if (varbit == 0) {
			result = 0;
		} else if (varbit == 1) {
			result = packet.readBits(5, -524717692);
		} else if (2 == varbit) {
			result = packet.readBits(8, 736945202);
		} else {
			result = packet.readBits(11, -1398678464);
		}
		return result;
	}
}
