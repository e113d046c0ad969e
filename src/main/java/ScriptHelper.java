/*
 * Drains queued pointer events into encoders, moves a position toward a target with braking and
 * speed limits, and advances or dispatches script state. dispatchMouseEvents holds the shared
 * queue's lock while it polls and routes or recycles each event. resolveCollision works per axis
 * in the frame of a rotation: it projects velocity onto rotated unit axes, picks braking or
 * accelerating from the stopping distance, then maps the result back to world space. It updates
 * the caller's position and velocity in place. The two script helpers read from ScriptState and
 * pass what they read to other routines.
 */
import java.awt.Point;

public class ScriptHelper {
	public static final int VALUE_28 = 28;
	
	public static final int VALUE_15 = 15;
	
	public static final int VALUE_13 = 13;
	
	public static final int VALUE_2 = 2;
	
	public static final int VALUE_3 = 3;
	
	public static final int VALUE_5 = 5;
	
	public static final int VALUE_10 = 10;
	
	public static final int VALUE_6 = 6;
	
	public static final int VALUE_11 = 11;
	
	public static final int VALUE_14 = 14;
	
	public static final int VALUE_24 = 24;
	
	public static final int VALUE_20 = 20;
	
	public static final int VALUE_19 = 19;
	
	public static final int VALUE_9 = 9;
	
	public static final int VALUE_25 = 25;
	
	public static final int VALUE_8 = 8;
	
	public static final int VALUE_4 = 4;
	
	public static final int VALUE_23 = 23;
	
	public static final int VALUE_1 = 1;
	
	public static final int VALUE_27 = 27;
	
	public static final int VALUE_17 = 17;
	
	public static final int VALUE_7 = 7;
	
	public static final int VALUE_26 = 26;
	
	public static final int VALUE_16 = 16;
	
	public static final int VALUE_22 = 22;
	
	public static final int VALUE_29 = 29;
	
	public static ArchiveCache archive;
	
	ScriptHelper() throws Throwable {
		throw new Error();
	}
	
	static void dispatchMouseEvents(int unused) {
		// The lock is held for the whole drain, and the loop ends only when poll returns null.
		synchronized(ClientEventSync.queue) {
			Point canvasLocation;
			// The screen location is read once before the loop; when the canvas is hidden it stays
			// null and every polled event reaches the recycle call below.
			if(ClientDisplay.canvas.isShowing()) {
				canvasLocation = ClientDisplay.canvas.getLocationOnScreen();
			} else {
				canvasLocation = null;
			}
			while(true) {
				PooledPointerEvent event = (PooledPointerEvent)ClientEventSync.queue.poll();
				if(event == null) {
					return;
				}
				// Events are handled only while the canvas is showing and the window has focus;
				// otherwise control falls through to recycling.
				if(null != canvasLocation && ClientDisplay.canvas.isShowing() && CacheFileHolder.windowFocused) {
					event.moveBy(canvasLocation, -1828614627);
					// events outside the canvas are dropped
					if(event.isPressEventByte((byte) 0) || event.getXAt(-934034603) >= 390643331 * CacheFileHolder.canvasPreferredWidth || event.getYAt(-1293909788) >= 1311449751 * CacheFileHolder.canvasHeight || event.getXAt(-934034603) < 0 || event.getYAt(-1091933328) < 0) {
						continue;
					}
					int weight = event.getCodeAt(-971305238);
					// Code -1 is sent to queueUpdateTimed, and any other code is queued only if
					// isValidMode accepts it.
					if(event.getCodeAt(-971305238) == -1) {
						ClientEventSync.queuedEncoder.queueUpdateTimed(event, 1940452749);
						continue;
					}
					if(SessionUtil.isValidMode(weight, (byte)-22)) {
						ClientEventSync.queuedEncoder.queueMessage(event, (byte) 31);
					}
					continue;
				}
				event.recycleAt(1685368306);
			}
		}
	}
	
	public static void resolveCollision(float deltaTime, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationFactor, float maxDistance, float minDistance, int unused) {
		// When target equals position nothing changes, and velocity is left as it was.
		if(target.isEqualTo(position)) {
			return;
		}
		Vector3 origin = Vector3.obtainFromComponents(0.0F, 0.0F, 0.0F);
		// The offset to the target is rotated into the rotation's frame before its length is
		// measured.
		Vector3 localOffset = Vector3.obtainCopy(Vector3.difference(target, position));
		localOffset.rotateByQuaternion(rotation);
		Vector3 offset = Vector3.difference(localOffset, origin);
		float distance = offset.length();
		// With a positive referenceDistance, acceleration grows with distance; for distance 10,
		// reference 5 and factor 0.5 the scale is 10/5*0.5 = 1.0. The scaled vector replaces the
		// parameter for the rest of the method.
		if(referenceDistance > 0.0F) {
			acceleration = Vector3.obtainCopy(acceleration);
			acceleration.scale(distance / referenceDistance * accelerationFactor);
		}
		// Infinite x acceleration, a NaN position, or a distance outside minDistance to
		// maxDistance snaps position to target and zeroes velocity.
		if(acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
			position.setFrom(target);
			velocity.setZero();
			return;
		}
		rotation.conjugate();
		// After conjugation, these unit axes are rotated into the local frame's directions, and
		// dot products with them give velocity's local components.
		Vector3 axisX = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
		Vector3 axisY = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
		Vector3 axisZ = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
		axisX.rotateByQuaternion(rotation);
		axisY.rotateByQuaternion(rotation);
		axisZ.rotateByQuaternion(rotation);
		Vector3 localVelocity = Vector3.obtainFromComponents(Vector3.dotOfAlt(axisX, velocity), Vector3.dotOfAlt(axisY, velocity), Vector3.dotOfAlt(axisZ, velocity));
		Vector3 speed = Vector3.obtainCopy(localVelocity);
		speed.absolute();
		// distance needed to come to a stop at the current speed
		Vector3 stoppingDistance = Vector3.dividedComponents(Vector3.multiplied(speed, speed), Vector3.scaled(acceleration, 2.0F));
		// The stopping distance is speed squared over twice the acceleration; speed 4 and
		// acceleration 2 give 16/4 = 4.
		Vector3 absOffset = Vector3.obtainCopy(offset);
		absOffset.absolute();
		Vector3 newVelocity = Vector3.obtainCopy(localVelocity);
		// If the stopping distance exceeds the remaining offset, the component brakes toward zero
		// without crossing it. Below max speed, it accelerates toward the target, clamped to plus
		// or minus maxSpeed. At or above max speed it is kept. With offset 3, speed 4 and
		// acceleration 2, 4 > 3, so it brakes.
		if(stoppingDistance.x > absOffset.x) {
			if(offset.x < 0.0F) {
				newVelocity.x += deltaTime * acceleration.x;
				if(newVelocity.x > 0.0F) {
					newVelocity.x = 0.0F;
				}
			} else {
				newVelocity.x -= acceleration.x * deltaTime;
				if(newVelocity.x < 0.0F) {
					newVelocity.x = 0.0F;
				}
			}
		} else if(speed.x < maxSpeed.x) {
			if(offset.x < 0.0F) {
				newVelocity.x -= deltaTime * acceleration.x;
				if(newVelocity.x < -maxSpeed.x) {
					newVelocity.x = -maxSpeed.x;
				}
			} else {
				newVelocity.x += deltaTime * acceleration.x;
				if(newVelocity.x > maxSpeed.x) {
					newVelocity.x = maxSpeed.x;
				}
			}
		}
		// The y component follows the same braking and acceleration rules as x.
		if(stoppingDistance.y > absOffset.y) {
			if(offset.y < 0.0F) {
				newVelocity.y += deltaTime * acceleration.y;
				if(newVelocity.y > 0.0F) {
					newVelocity.y = 0.0F;
				}
			} else {
				newVelocity.y -= acceleration.y * deltaTime;
				if(newVelocity.y < 0.0F) {
					newVelocity.y = 0.0F;
				}
			}
		} else if(speed.y < maxSpeed.y) {
			if(offset.y < 0.0F) {
				newVelocity.y -= deltaTime * acceleration.y;
				if(newVelocity.y < -maxSpeed.y) {
					newVelocity.y = -maxSpeed.y;
				}
			} else {
				newVelocity.y += deltaTime * acceleration.y;
				if(newVelocity.y > maxSpeed.y) {
					newVelocity.y = maxSpeed.y;
				}
			}
		}
		// The z component follows the same rules again.
		if(stoppingDistance.z > absOffset.z) {
			if(offset.z < 0.0F) {
				newVelocity.z += acceleration.z * deltaTime;
				if(newVelocity.z > 0.0F) {
					newVelocity.z = 0.0F;
				}
			} else {
				newVelocity.z -= deltaTime * acceleration.z;
				if(newVelocity.z < 0.0F) {
					newVelocity.z = 0.0F;
				}
			}
		} else if(speed.z < maxSpeed.z) {
			if(offset.z < 0.0F) {
				newVelocity.z -= deltaTime * acceleration.z;
				if(newVelocity.z < -maxSpeed.z) {
					newVelocity.z = -maxSpeed.z;
				}
			} else {
				newVelocity.z += deltaTime * acceleration.z;
				if(newVelocity.z > maxSpeed.z) {
					newVelocity.z = maxSpeed.z;
				}
			}
		}
		// The local components are turned back into world space as a sum of the rotated axes, each
		// scaled by its component.
		Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
		worldVelocity.addScaled(axisY, newVelocity.y);
		worldVelocity.addScaled(axisZ, newVelocity.z);
		// Velocity moves toward the new value with factor 0.8 rather than jumping to it, and
		// position then advances by velocity times deltaTime.
		velocity.lerp(worldVelocity, 0.8F);
		position.add(Vector3.scaled(velocity, deltaTime));
		speed.recycle();
		newVelocity.recycle();
		absOffset.recycle();
	}
	
	static final void advanceScriptIndex(ScriptState state, int unused) {
		// Priority is advanced by an intOperands entry whose index is derived from priority
		// itself, using fixed multipliers on both.
		state.priority += state.intOperands[-630397633 * state.priority] * -829191489;
	}
	
	static final void runScriptMove(ScriptState state, int unused) {
		// A paused state takes its frame from altCursor, otherwise from cursor.
		FrameCursor frame = state.paused?state.altCursor:state.cursor;
		LocDefinitionLoader.handleStringCommand(frame.currentObject, frame.frameSet, state, (byte)-127);
	}
}
