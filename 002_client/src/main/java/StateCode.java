/**
 * Four fixed instances with values 0 to 3. Two of them are assigned in the static block after the
 * field initializers.
 */
public class StateCode {
	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode stateThree;

	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode stateOne = new StateCode(1);

	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode stateZero = new StateCode(0);

	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode stateTwo;

	/**
	 * The value of this state.
	 */
	public int stateValue;

	static {
		stateThree = new StateCode(3);
		stateTwo = new StateCode(2);
	}

	StateCode(int stateValue) {
		this.stateValue = stateValue;
	}
}
