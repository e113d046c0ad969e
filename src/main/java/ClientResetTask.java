/**
 * A packet-built effect that resets the client's camera spline playback. Every action hook
 * rebuilds the segment tables of two edge tables chosen by slotA and slotB. It then rewrites the
 * position and look spline state from the other four fields, recomputes the camera and raises
 * pendingReset. The statics are separate helpers: prefixStrings builds five numbered labels, and
 * unlinkMatching detaches the ambient sound bound to a given player.
 */
public class ClientResetTask extends ClientEffect {
	final int regionIndex;
	final int slotB;
	final int worldIndex;
	final int modeIndex;
	final int timeoutIndex;
	final int slotA;

	@Override
	public void onActionA() {
		// The table for slotA is built with flag 0 and the one for slotB with flag 1, both before
		// any spline field is written.
		ScenePreloader.edgeTables[-795423755 * slotA].buildSegmentTableWithFlag(0, -241706275);
		ScenePreloader.edgeTables[-199191153 * slotB].buildSegmentTableWithFlag(1, 1470147053);
		// Position playback restarts at curve 0 with zero progress, while the look curve index and
		// camera mode get fixed values instead of fields.
		client.positionCurveIndex = 0;
		client.positionSplineSegment = -1078501495 * worldIndex;
		client.segmentProgress = 0;
		client.accelStart = timeoutIndex * -100087597;
		client.accelEnd = -31869699 * regionIndex;
		client.lookCurveIndex = -1997281773;
		client.lookSplineSegment = modeIndex * 1105906055;
		client.cameraModeSetting = 1447014059;
		SceneRegion.updateCameraFromSpline(1886801939);
		client.pendingReset = true;
	}

	@Override
	public void onActionC(int unused) {
		try {
			// Identical to onActionA and onActionB, except that errors are wrapped with a location
			// tag.
			ScenePreloader.edgeTables[-795423755 * slotA].buildSegmentTableWithFlag(0, 964671585);
			ScenePreloader.edgeTables[-199191153 * slotB].buildSegmentTableWithFlag(1, 1963304963);
			client.positionCurveIndex = 0;
			client.positionSplineSegment = -1078501495 * worldIndex;
			client.segmentProgress = 0;
			client.accelStart = timeoutIndex * -100087597;
			client.accelEnd = -31869699 * regionIndex;
			client.lookCurveIndex = -1997281773;
			client.lookSplineSegment = modeIndex * 1105906055;
			client.cameraModeSetting = 1447014059;
			SceneRegion.updateCameraFromSpline(1886801939);
			client.pendingReset = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acr.c(" + ')');
		}
	}

	@Override
	public void onActionB() {
		ScenePreloader.edgeTables[-795423755 * slotA].buildSegmentTableWithFlag(0, -2086383210);
		ScenePreloader.edgeTables[-199191153 * slotB].buildSegmentTableWithFlag(1, 1188373001);
		client.positionCurveIndex = 0;
		client.positionSplineSegment = -1078501495 * worldIndex;
		client.segmentProgress = 0;
		client.accelStart = timeoutIndex * -100087597;
		client.accelEnd = -31869699 * regionIndex;
		client.lookCurveIndex = -1997281773;
		client.lookSplineSegment = modeIndex * 1105906055;
		client.cameraModeSetting = 1447014059;
		SceneRegion.updateCameraFromSpline(1886801939);
		client.pendingReset = true;
	}

	ClientResetTask(PacketBuffer buffer) {
		super(buffer);
		try {
			// All six fields are unsigned shorts, read in the order slotA, slotB, worldIndex,
			// modeIndex, timeoutIndex, regionIndex, so each raw value lies in 0..65535.
			slotA = buffer.readUnsignedShort(-1992074176) * 445597789;
			slotB = buffer.readUnsignedShort(-1850634338) * 1178659183;
			worldIndex = buffer.readUnsignedShort(-2032620727) * -446795693;
			modeIndex = buffer.readUnsignedShort(-1977690935) * 2104952285;
			timeoutIndex = buffer.readUnsignedShort(-1646921483) * -2037270771;
			regionIndex = buffer.readUnsignedShort(-1376781005) * -854090517;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acr.<init>(" + ')');
		}
	}

	// Numbers five entries and appends the matching given text, if any.
	static final String[] prefixStrings(String[] strings, int unused) {
		try {
			String[] result = new String[5];
			for (int index = 0; index < 5; index++) {
				result[index] = index + " ";
				// A non-null array needs at least five elements, or indexing throws and the error
				// is wrapped. For example, {"a", null, "c", null, "e"} gives "0 a", "1 ", "2 c",
				// "3 ", "4 e", and a null array gives "0 " through "4 ".
				if (strings != null && strings[index] != null) {
					result[index] = result[index] + strings[index];
				}
			}
			return result;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acr.lo(" + ')');
		}
	}

	public static void unlinkMatching(PlayerNpc player, int unused) {
		try {
			// Walks the list from its previous end using advanceCursorPrev and matches by
			// reference; only the first matching node is handled before returning.
			for (AmbientSound node = (AmbientSound) AmbientSound.npcList.getPrevious(-739597389); node != null; node = (AmbientSound) AmbientSound.npcList.advanceCursorPrev(38918221)) {
				if (player == node.npc) {
					if (null != node.primaryChannel) {
						// The channel goes through beginMove(100) and back to curveOwner before
						// the reference is cleared, and the node is unlinked even when it had no
						// channel.
						node.primaryChannel.beginMove(100, -1516325787);
						IndexedCache.curveOwner.registerSprite(node.primaryChannel, (byte) 47);
						node.primaryChannel = null;
					}
					node.unlink((byte) 31);
					return;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acr.i(" + ')');
		}
	}
}
