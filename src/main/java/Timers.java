/**
 * The timer cache aged and reset with the others. Its creation is not in the tree: it is created with the size
 * of the three it is aged and reset with (client.menuCache, interfaceCache and spriteCache).
 */
public class Timers {
	static LinkedCache timerCache = new LinkedCache(8);
}
