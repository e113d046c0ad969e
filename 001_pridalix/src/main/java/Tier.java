/**
 * The levels are fixed at 0 to 5, and each constant is created once at class load.
 */
public class Tier {
	
	public int level;
	
	public static Tier TIER_5;
	static Tier TIER_1;
	public static Tier TIER_0;
	public static Tier TIER_4;
	public static Tier TIER_2;
	public static Tier TIER_3 = new Tier(3);
	
	static {
		TIER_0 = new Tier(0);
		TIER_1 = new Tier(1);
		TIER_5 = new Tier(5);
		TIER_4 = new Tier(4);
		TIER_2 = new Tier(2);
	}
	
	Tier(int level) {
		this.level = level;
	}
}
