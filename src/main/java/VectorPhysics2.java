/**
 * Advances a point toward a target one time step per call, working in the local frame given by a
 * quaternion. Each axis either accelerates toward the target up to a per-axis speed cap, or brakes
 * once its stopping distance exceeds the remaining offset. The result is converted back to world
 * space and integrated into position. stepSpringConstraintOther repeats the same steps. Both
 * change the caller's position, velocity and rotation objects in place, and they draw temporary
 * vectors through Vector3's obtain and recycle methods. The other static methods are small
 * script-stack and state helpers: they pop arguments from a ScriptState, push strings, set flags,
 * or forward to SceneLoader, PingLoop and KindEntry state.
 */
public class VectorPhysics2 {

	public static ConnectionEndpoint socketConnection;
	public static int storedValue;

	/**
	 * Always throws, so only the static members are used.
	 */
	VectorPhysics2() throws Throwable {
		throw new Error();
	}

	// Moves position towards target in rotation's local frame, accelerating or braking per axis and clamping each axis to maxSpeed.
	public static void stepSpringConstraint(float deltaTime, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float minDistance) {
		// When position already equals target the call returns and leaves velocity untouched.
		if (!(target.isEqualTo(position))) {
			Vector3 origin = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 0.0F);
			Vector3 localOffset = Vector3.obtainCopy(Vector3.difference(target, position));
			localOffset.rotateByQuaternion(rotation);
			Vector3 offset = Vector3.difference(localOffset, origin);
			float distance = offset.lengthAltOne();
			if (referenceDistance > 0.0F) {
				// Copies before scaling so the caller's acceleration vector keeps its value.
				// Example: distance 10, referenceDistance 5 and accelerationScale 0.5 give a
				// factor of 10 / 5 * 0.5 = 1.0, which leaves acceleration unchanged; at distance
				// 20 it doubles.
				acceleration = Vector3.obtainCopy(acceleration);
				acceleration.scale(distance / referenceDistance * accelerationScale);
			}
			// Snaps straight to target and zeroes velocity when acceleration.x is positive
			// infinity, position.x is NaN, or distance lies outside minDistance to maxDistance, so
			// such values are never integrated into position.
			if (acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
				position.setFrom(target);
				velocity.setZero();
			} else {
				rotation.conjugate();
				Vector3 axisX = Vector3.obtainFromComponentsAlt(1.0F, 0.0F, 0.0F);
				Vector3 axisY = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
				Vector3 axisZ = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 1.0F);
				// After rotation.conjugate(), rotating the three unit axes gives the local axes in
				// world coordinates; the dot products below project velocity onto them to get its
				// local components.
				axisX.rotateByQuaternion(rotation);
				axisY.rotateByQuaternion(rotation);
				axisZ.rotateByQuaternion(rotation);
				Vector3 localVelocity = Vector3.obtainFromComponentsAlt(Vector3.dotOf(axisX, velocity), Vector3.dotOf(axisY, velocity), Vector3.dotOf(axisZ, velocity));
				Vector3 speed = Vector3.obtainCopy(localVelocity);
				speed.absolute();
				// Per axis, speed squared over twice the acceleration is the distance needed to
				// stop. Example: speed 4 and acceleration 2 give 16 / 4 = 4, so with an absolute
				// offset of 3 that axis brakes.
				Vector3 brakingDistance = Vector3.dividedComponents(Vector3.multiplied(speed, speed), Vector3.scaled(acceleration, 2.0F));
				Vector3 absOffset = Vector3.obtainCopy(offset);
				absOffset.absolute();
				Vector3 newVelocity = Vector3.obtainCopy(localVelocity);
				// Braking lowers the speed by deltaTime * acceleration and clamps at zero, so the
				// axis never reverses. Otherwise, below the cap, the axis accelerates toward the
				// sign of offset and clamps at plus or minus maxSpeed. An axis already at or above
				// maxSpeed that need not brake keeps its velocity.
				if (brakingDistance.x > absOffset.x) {
					if (offset.x < 0.0F) {
						newVelocity.x += deltaTime * acceleration.x;
						if (newVelocity.x > 0.0F)
							newVelocity.x = 0.0F;
					} else {
						newVelocity.x -= deltaTime * acceleration.x;
						if (newVelocity.x < 0.0F)
							newVelocity.x = 0.0F;
					}
				} else if (speed.x < maxSpeed.x) {
					if (offset.x < 0.0F) {
						newVelocity.x -= deltaTime * acceleration.x;
						if (newVelocity.x < -maxSpeed.x)
							newVelocity.x = -maxSpeed.x;
					} else {
						newVelocity.x += deltaTime * acceleration.x;
						if (newVelocity.x > maxSpeed.x)
							newVelocity.x = maxSpeed.x;
					}
				}
				// The y and z axes follow the same rules as x, each with its own acceleration and
				// maxSpeed component.
				if (brakingDistance.y > absOffset.y) {
					if (offset.y < 0.0F) {
						newVelocity.y += deltaTime * acceleration.y;
						if (newVelocity.y > 0.0F)
							newVelocity.y = 0.0F;
					} else {
						newVelocity.y -= deltaTime * acceleration.y;
						if (newVelocity.y < 0.0F)
							newVelocity.y = 0.0F;
					}
				} else if (speed.y < maxSpeed.y) {
					if (offset.y < 0.0F) {
						newVelocity.y -= deltaTime * acceleration.y;
						if (newVelocity.y < -maxSpeed.y)
							newVelocity.y = -maxSpeed.y;
					} else {
						newVelocity.y += deltaTime * acceleration.y;
						if (newVelocity.y > maxSpeed.y)
							newVelocity.y = maxSpeed.y;
					}
				}
				if (brakingDistance.z > absOffset.z) {
					if (offset.z < 0.0F) {
						newVelocity.z += acceleration.z * deltaTime;
						if (newVelocity.z > 0.0F)
							newVelocity.z = 0.0F;
					} else {
						newVelocity.z -= deltaTime * acceleration.z;
						if (newVelocity.z < 0.0F)
							newVelocity.z = 0.0F;
					}
				} else if (speed.z < maxSpeed.z) {
					if (offset.z < 0.0F) {
						newVelocity.z -= deltaTime * acceleration.z;
						if (newVelocity.z < -maxSpeed.z)
							newVelocity.z = -maxSpeed.z;
					} else {
						newVelocity.z += deltaTime * acceleration.z;
						if (newVelocity.z > maxSpeed.z)
							newVelocity.z = maxSpeed.z;
					}
				}
				// Recombines the local components along the world-space axes to get a world
				// velocity.
				Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
				worldVelocity.addScaled(axisY, newVelocity.y);
				worldVelocity.addScaled(axisZ, newVelocity.z);
				// The stored velocity is blended toward worldVelocity with factor 0.8 instead of
				// being replaced, and then position moves by velocity * deltaTime.
				velocity.lerp(worldVelocity, 0.8F);
				position.add(Vector3.scaled(velocity, deltaTime));
				// Returns these temporaries to Vector3's pool; they must not be used after
				// recycle.
				speed.recycle();
				newVelocity.recycle();
				absOffset.recycle();
			}
		}
	}

	/**
	 * Takes the same inputs and applies the same per-axis rules as stepSpringConstraint, including
	 * the snap to target and the in-place changes to position, velocity and rotation.
	 */
	public static void stepSpringConstraintOther(float deltaTime, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float minDistance) {
		if (!(target.isEqualTo(position))) {
			Vector3 origin = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 0.0F);
			Vector3 localOffset = Vector3.obtainCopy(Vector3.difference(target, position));
			localOffset.rotateByQuaternion(rotation);
			Vector3 offset = Vector3.difference(localOffset, origin);
			float distance = offset.lengthAltOne();
			if (referenceDistance > 0.0F) {
				acceleration = Vector3.obtainCopy(acceleration);
				acceleration.scale(distance / referenceDistance * accelerationScale);
			}
			if (acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
				position.setFrom(target);
				velocity.setZero();
			} else {
				rotation.conjugate();
				Vector3 axisX = Vector3.obtainFromComponentsAlt(1.0F, 0.0F, 0.0F);
				Vector3 axisY = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
				Vector3 axisZ = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 1.0F);
				axisX.rotateByQuaternion(rotation);
				axisY.rotateByQuaternion(rotation);
				axisZ.rotateByQuaternion(rotation);
				Vector3 localVelocity = Vector3.obtainFromComponentsAlt(Vector3.dotOf(axisX, velocity), Vector3.dotOf(axisY, velocity), Vector3.dotOf(axisZ, velocity));
				Vector3 speed = Vector3.obtainCopy(localVelocity);
				speed.absolute();
				Vector3 brakingDistance = Vector3.dividedComponents(Vector3.multiplied(speed, speed), Vector3.scaled(acceleration, 2.0F));
				Vector3 absOffset = Vector3.obtainCopy(offset);
				absOffset.absolute();
				Vector3 newVelocity = Vector3.obtainCopy(localVelocity);
				if (brakingDistance.x > absOffset.x) {
					if (offset.x < 0.0F) {
						newVelocity.x += deltaTime * acceleration.x;
						if (newVelocity.x > 0.0F)
							newVelocity.x = 0.0F;
					} else {
						newVelocity.x -= deltaTime * acceleration.x;
						if (newVelocity.x < 0.0F)
							newVelocity.x = 0.0F;
					}
				} else if (speed.x < maxSpeed.x) {
					if (offset.x < 0.0F) {
						newVelocity.x -= deltaTime * acceleration.x;
						if (newVelocity.x < -maxSpeed.x)
							newVelocity.x = -maxSpeed.x;
					} else {
						newVelocity.x += deltaTime * acceleration.x;
						if (newVelocity.x > maxSpeed.x)
							newVelocity.x = maxSpeed.x;
					}
				}
				if (brakingDistance.y > absOffset.y) {
					if (offset.y < 0.0F) {
						newVelocity.y += deltaTime * acceleration.y;
						if (newVelocity.y > 0.0F)
							newVelocity.y = 0.0F;
					} else {
						newVelocity.y -= deltaTime * acceleration.y;
						if (newVelocity.y < 0.0F)
							newVelocity.y = 0.0F;
					}
				} else if (speed.y < maxSpeed.y) {
					if (offset.y < 0.0F) {
						newVelocity.y -= deltaTime * acceleration.y;
						if (newVelocity.y < -maxSpeed.y)
							newVelocity.y = -maxSpeed.y;
					} else {
						newVelocity.y += deltaTime * acceleration.y;
						if (newVelocity.y > maxSpeed.y)
							newVelocity.y = maxSpeed.y;
					}
				}
				if (brakingDistance.z > absOffset.z) {
					if (offset.z < 0.0F) {
						newVelocity.z += acceleration.z * deltaTime;
						if (newVelocity.z > 0.0F)
							newVelocity.z = 0.0F;
					} else {
						newVelocity.z -= deltaTime * acceleration.z;
						if (newVelocity.z < 0.0F)
							newVelocity.z = 0.0F;
					}
				} else if (speed.z < maxSpeed.z) {
					if (offset.z < 0.0F) {
						newVelocity.z -= deltaTime * acceleration.z;
						if (newVelocity.z < -maxSpeed.z)
							newVelocity.z = -maxSpeed.z;
					} else {
						newVelocity.z += deltaTime * acceleration.z;
						if (newVelocity.z > maxSpeed.z)
							newVelocity.z = maxSpeed.z;
					}
				}
				Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
				worldVelocity.addScaled(axisY, newVelocity.y);
				worldVelocity.addScaled(axisZ, newVelocity.z);
				velocity.lerp(worldVelocity, 0.8F);
				position.add(Vector3.scaled(velocity, deltaTime));
				speed.recycle();
				newVelocity.recycle();
				absOffset.recycle();
			}
		}
	}

	static final void loadComponentText(ObjectDef parentComp, FrameSet parentCxt, ScriptState parentState, int dummy) {
		// Stack pointers are stored multiplied by an encoding constant.
		String text = (String) parentState.objectStack[(parentState.objectStackPointer -= 1241736361) * 157384601];
		if (Counter.popIntArgs(text, parentState, (byte) 72) != null) {
			text = text.substring(0, text.length() - 1);
		}
		// Storing the built arguments goes together with setting hasEventHandlers on the same
		// component.
		parentComp.dataObjects24 = ClientStateController.buildScriptArgs(text, parentState, -227637675);
		parentComp.hasEventHandlers = true;
	}

	static final void cancelPendingTask(ScriptState state, int dummy) throws EmptyException {
		// Ignores both arguments and forwards to the renderer; an EmptyException from that call
		// propagates to the caller.
		SceneLoader.renderer.resetAnchorChecked(-794957687);
	}

	public static ModeValue getStyleOrDefault(int dummy) {
		// Falls back to ModeValue.defaultValue while PingLoop.status is unset.
		if (PingLoop.status == null) {
			return ModeValue.defaultValue;
		}
		return PingLoop.status;
	}


	static final void pushTableString(ScriptState state, int dummy) {
		// Pops a table id and pushes the text of its entry from the table registry.
		int tableId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = TableRegistryHolder.tableRegistry.getEntry(tableId, -1737837609).text;
	}

	public static void resetQueueEntry(int index, byte dummy) {
		// Looks up or creates the entry keyed by 16 and this index, then schedules its expiry.
		KindEntry queueEntry = KindEntry.getOrCreate(16, index);
		queueEntry.scheduleExpiry(1775410054);
	}

	public static final void setClientReady(int dummy) {
		// Only marks the settings as dirty; nothing is written here.
		client.settingsDirty = true;
	}

}
