/**
 * Moves the camera back from a position along a pitch and yaw direction and writes the result to
 * shared camera statics. Two script handlers also pass the active cursor's prefKey and prefSlot on
 * to preference setters. applyCameraShake clamps recovery minus 334 into 0..100 and uses it to
 * interpolate between client.shakeMin and shakeMax. It scales that by multiplier/256 and rotates
 * the distance through the 16384-entry sine and cosine tables.
 */
public class CameraShakeController
{
	public static final int ENTITY_MASK = 8191;

	public RenderContext2 renderContext;

	public CameraShakeController() {
		renderContext = new RenderContext2();
	}

	static final void processMovement(ScriptState script, int widget) {
		FrameCursor cursor = script.paused ? script.altCursor : script.cursor;
		ScriptStringOps.applyStringPref(cursor.prefKey, cursor.prefSlot, script, -701164790);
	}
	static short shakeOffset;


	static final void applyCameraShake(int camX, int camY, int camHeight, int pitch, int yaw, int multiplier, int recovery, int magnitude) {

		int index = recovery - 334;
		if (index < 0) {
			index = 0;
		} else if (index > 100) {
			index = 100;
		}

		// With recovery 384, index is 50. If shakeMin is 100 and shakeMax is 300, the range is
		// 50*200/100+100 = 200, and multiplier 512 gives targetZ 512*200>>8 = 400.
		int shakeRange = index * (client.shakeMax - client.shakeMin) / 100 + client.shakeMin;

		int targetZ = multiplier * shakeRange >> 8;

		int angle1 = 16384 - pitch & 16383;
		int angle2 = 16384 - yaw & 16383;

		int tempX = 0;
		int tempY = 0;
		int tempZ = targetZ;

		if (0 != angle1) {
			tempY = -tempZ * Trig.COS_TABLE[angle1] >> 14;
			tempZ = tempZ * Trig.SIN_TABLE[angle1] >> 14;
		}

		if (0 != angle2) {
			tempX = tempZ * Trig.COS_TABLE[angle2] >> 14;
			tempZ = tempZ * Trig.SIN_TABLE[angle2] >> 14;
		}

		CameraX.lastSpawn = 1972900455 * (camX - tempX);
		Box.sequence = 1136654461 * (camY - tempY);
		CameraZ.spriteVersion = 1911358641 * (camHeight - tempZ);
		CameraPitch.pitch = pitch * -1876505251;
		CameraYaw.sharedCount = yaw * 2014904691;
		CameraRoll.counterA = 0;
	}



	static final void flushMovement(ScriptState script, int widget) {
		FrameCursor cursor = script.paused ? script.altCursor : script.cursor;
		ClientFlags3.setBooleanFromStack(cursor.prefKey, cursor.prefSlot, script, (byte) -68);
	}
}
