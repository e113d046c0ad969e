/**
 * Six shared instances carry levels 0 through 5 and hold nothing but that int. TIER_3 is created
 * in its field initialiser and the other five in the static block.
 */
public class TierLevel {
	
	public int level;
	
	public static TierLevel TIER_5;
	static TierLevel TIER_1;
	public static TierLevel TIER_0;
	public static TierLevel TIER_4;
	public static TierLevel TIER_2;
	public static TierLevel TIER_3 = new TierLevel(3);
	
	static {
		TIER_0 = new TierLevel(0);
		TIER_1 = new TierLevel(1);
		TIER_5 = new TierLevel(5);
		TIER_4 = new TierLevel(4);
		TIER_2 = new TierLevel(2);
	}
	
	TierLevel(int level) {
		this.level = level;
	}
}
