/**
 * A pending "friend logged in/out" chat notice, queued on client.friendLoginNotices when a friend's
 * world changes and announced once it is more than 5 seconds old. world is the friend's new world
 * (0: logged out); time is the queueing time in seconds, stored multiplied (read as time * -176517887).
 */
public class FriendLoginNotice extends LinkNode {
	String name;
	int world;
	int time;

	FriendLoginNotice(String name, int world) {
		this.name = name;
		this.world = world;
		this.time = (int) (Clock.currentTimeAdjusted() / 1000L) * -1490128127;
	}

	/**
	 * Whether name is on the friend list (client.friends), matched as the friend removal matches it.
	 */
	static boolean isFriend(String name, int dummy) {
		if (null == name)
			return false;
		String sanitized = TypeId.sanitizeText(name, WallObject.actionType, (byte) 24);
		if (null == sanitized)
			return false;
		for (int index = 0; index < -1754808429 * client.friendCount; index++) {
			String entryName = client.friends[index].name;
			if (TooltipRenderer.equalsIgnoreTag(name, sanitized, entryName, TypeId.sanitizeText(entryName, WallObject.actionType, (byte) -45), (byte) 0))
				return true;
		}
		return false;
	}
}
