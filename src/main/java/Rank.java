/**
 * A fixed set of six Rank instances, each holding the value 0 to 5 that matches its suffix,
 * created once at class initialization.
 */
public class Rank {
	static Rank RANK_5;
	static Rank RANK_3;
	public static Rank RANK_1;
	static Rank RANK_2;
	static Rank RANK_4;
	public static Rank RANK_0 = new Rank(0);
	public int value;

	static {
		RANK_3 = new Rank(3);
		RANK_1 = new Rank(1);
		RANK_2 = new Rank(2);
		RANK_5 = new Rank(5);
		RANK_4 = new Rank(4);
	}

	Rank(int i) {
		this.value = i;
	}
}
