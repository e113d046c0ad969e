/**
 * The hit cache aged and reset with the others. Its creation is not in the tree: it is created with the size
 * of the three it is aged and reset with (client.menuCache, interfaceCache and spriteCache).
 */
public class HitBuffer {
	static LinkedCache hitCache = new LinkedCache(8);
}
