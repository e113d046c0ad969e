/**
 * Decodes six short fields from a packet buffer and, whenever any of its three action hooks fires,
 * assigns two map sections to slots 0 and 1 and aims the client camera at a fixed target. Each
 * hook runs the same steps in the same order: set both section slots, zero the camera mode and
 * offset, write target X, Y and Z, speed and distance, reset the viewport counter, recompute
 * smoothing, then raise cameraUpdated. Two static helpers sit beside it: one builds five numbered
 * labels and one stops a sound tied to an actor.
 */
public class CameraEffect extends ClientEffect {
	int firstSection;
	int secondSection;
	int targetX;
	int distance;
	int targetY;
	int targetZ;

	@Override
	public void onActionA() {
		Strings.mapSections[-795423755 * firstSection].setSlot(0,
				-241706275);
		Strings.mapSections[-199191153 * secondSection].setSlot(1,
				1470147053);
		client.cameraMode = 0;
		client.cameraTargetX = -1078501495 * targetX;
		client.cameraOffset = 0;
		client.cameraTargetY = targetY * -100087597;
		client.cameraTargetZ = -31869699 * targetZ;
		client.cameraSpeed = -1997281773;
		client.cameraDistance = distance * 1105906055;
		ViewportEffect.cameraCounter = 1447014059;
		TileScene.updateCameraSmoothing(1886801939);
		// cameraUpdated is raised only after the target, speed, distance and smoothing are all in
		// place.
		client.cameraUpdated = true;
	}

	@Override
	public void onActionC(int ticks) {
		Strings.mapSections[-795423755 * firstSection].setSlot(0, 964671585);
		Strings.mapSections[-199191153 * secondSection].setSlot(1,
				1963304963);
		client.cameraMode = 0;
		client.cameraTargetX = -1078501495 * targetX;
		client.cameraOffset = 0;
		client.cameraTargetY = targetY * -100087597;
		client.cameraTargetZ = -31869699 * targetZ;
		client.cameraSpeed = -1997281773;
		client.cameraDistance = distance * 1105906055;
		ViewportEffect.cameraCounter = 1447014059;
		TileScene.updateCameraSmoothing(1886801939);
		client.cameraUpdated = true;
	}

	@Override
	public void onActionB() {
		Strings.mapSections[-795423755 * firstSection].setSlot(0,
				-2086383210);
		Strings.mapSections[-199191153 * secondSection].setSlot(1,
				1188373001);
		client.cameraMode = 0;
		client.cameraTargetX = -1078501495 * targetX;
		client.cameraOffset = 0;
		client.cameraTargetY = targetY * -100087597;
		client.cameraTargetZ = -31869699 * targetZ;
		client.cameraSpeed = -1997281773;
		client.cameraDistance = distance * 1105906055;
		ViewportEffect.cameraCounter = 1447014059;
		TileScene.updateCameraSmoothing(1886801939);
		client.cameraUpdated = true;
	}

	CameraEffect(PacketBuffer buffer) {
		super(buffer);
		// Reads follow the packet order: first section, second section, X, distance, Y, Z; moving
		// one read shifts every later field.
		firstSection = (buffer.readShort(-1992074176) * 445597789);
		secondSection = (buffer.readShort(-1850634338) * 1178659183);
		targetX = (buffer.readShort(-2032620727) * -446795693);
		distance = (buffer.readShort(-1977690935) * 2104952285);
		targetY = (buffer.readShort(-1646921483) * -2037270771);
		targetZ = (buffer.readShort(-1376781005) * -854090517);
	}

	static final String[] prefixIndices(String[] strings, int i) {
		// Always returns five entries labelled "0 " to "4 ". When strings is non-null, its
		// elements 0 to 4 are appended where they are not null; e.g. {"a", null, "b", "c", "d"}
		// gives "0 a", "1 ", "2 b", "3 c", "4 d".
		String[] result = new String[5];
		for (int index = 0; index < 5; index++) {
			result[index] = index + " ";
			if (strings != null && strings[index] != null)
				result[index] += strings[index];
		}
		return result;
	}

	public static void stopActorSound
	(ActorEntity actor, int i) {
		// Only the first list entry whose actor is this exact object, compared by reference, is
		// handled; the break leaves later entries for the same actor linked.
		for (ActorSound sound = ((ActorSound)
				ActorSound.list.first(-739597389)); null
				!= sound; sound
				= ((ActorSound)
						ActorSound.list.next(38918221))) {
			if (actor == sound.actor) {
				if (null != sound.channel) {
					sound.channel.fadeOut(100, -1516325787);
					SoundEngine.cache.free(sound.channel,
							(byte) 47);
					sound.channel = null;
				}
				// The node is unlinked even when it had no channel.
				sound.unlink((byte) 31);
				break;
			}
		}
	}
}
