/**
 * Wraps one int code, with five shared static instances, ZERO to FOUR, holding codes 0 through 4.
 */
public class CombineFunc {

	public int code;

	CombineFunc(int value) {
		code = value;
	}

	public static CombineFunc ZERO = new CombineFunc(0);
	public static CombineFunc ONE = new CombineFunc(1);
	public static CombineFunc TWO = new CombineFunc(2);
	public static CombineFunc THREE = new CombineFunc(3);
	public static CombineFunc FOUR = new CombineFunc(4);
}
