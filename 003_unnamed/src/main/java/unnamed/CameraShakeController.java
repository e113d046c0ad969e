/**
 * Static script helpers that pass the active cursor of a ScriptState to target handlers, using
 * altCursor while paused, plus camera placement. updateCameraPosition clamps zoom into a 0–100
 * percentage and interpolates an orbit radius between client.clipPitch and client.maxShake. It
 * then rotates that radius by pitch and yaw with 14-bit fixed-point trig tables, subtracts the
 * offsets from the target, and writes the eye position and angles into encoded static fields of
 * other classes.
 */
public class CameraShakeController {

	public LinkList list = new LinkList();

	public static final int MASK = 8191;

	static short counter;

	static final void targetOp(ScriptState state, int guard) {
		try {
			FrameCursor target = state.paused ? state.altCursor : state.cursor;
			TargetHandlers.handle(target.currentObject, target.frameSet, state, -701164790);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					"db.fp(" + ')');
		}
	}

	static final void updateCameraPosition(int targetX, int targetY, int targetZ, int pitch,
                          int yaw, int distance, int zoom, int guard) {
		try {
			int zoomPercent = zoom - 334;
			if (zoomPercent < 0)
				zoomPercent = 0;
			else if (zoomPercent > 100)
				zoomPercent = 100;
			// For example, zoom 384 gives 50 percent; with clipPitch 256 and maxShake 512 the
			// factor is 384, so distance 1000 gives radius 1000*384>>8 = 1500.
			int radius = distance * (client.clipPitch + (((client.maxShake - client.clipPitch) * zoomPercent) / 100)) >> 8;
			// Angles lie on a 16384-unit circle and are measured back from 16384, so pitch 0 masks
			// to 0 and skips its rotation.
			int pitchAngle = 16384 - pitch & 0x3fff;
			int yawAngle = 16384 - yaw & 0x3fff;
			int offsetX = 0;
			int offsetY = 0;
			int offsetZ = radius;
			if (0 != pitchAngle) {
				int sine = TrigTable.sine[pitchAngle];
				int cosine = TrigTable.cosine[pitchAngle];
				offsetY = sine * -offsetZ >> 14;
				offsetZ = offsetZ * cosine >> 14;
			}
			if (0 != yawAngle) {
				int sine = TrigTable.sine[yawAngle];
				int cosine = TrigTable.cosine[yawAngle];
				offsetX = sine * offsetZ >> 14;
				offsetZ = offsetZ * cosine >> 14;
			}
			targetX -= offsetX;
			targetY -= offsetY;
			targetZ -= offsetZ;
			ByteUtil.displayFlags = targetX * 1972900455;
			RegionBounds.cachedValue = targetY * 1136654461;
			ScriptHandler.counter = targetZ * 1911358641;
			ScrollState.scrollX = pitch * -1876505251;
			CameraOffsets.offsetY = yaw * 2014904691;
			ScrollCounter.pending = 0;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "db.jh(" + ')');
		}
	}

	static final void itemTargetOp(ScriptState state, int guard) {
		try {
			FrameCursor target = state.paused ? state.altCursor : state.cursor;
			ItemTable.handleTarget(target.currentObject, target.frameSet, state, (byte) -68);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "db.ea(" + ')');
		}
	}
}
