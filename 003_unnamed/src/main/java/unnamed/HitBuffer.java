/**
 * The hit cache aged and reset with the others.
 */
public class HitBuffer {
	static LinkedCache hitCache;
}
