/**
 * The four texture-combine sources, values 0 to 3: TEXTURE, PREVIOUS, CONSTANT and PRIMARY_COLOUR
 * (OpenGlToolkit and D3DToolkit map them to their own argument codes). Two of them are assigned in
 * the static block after the field initializers.
 */
public class StateCode {
	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode PRIMARY_COLOUR;

	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode PREVIOUS = new StateCode(1);

	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode TEXTURE = new StateCode(0);

	/**
	 * Cached instance of the {@link StateCode} class.
	 */
	public static StateCode CONSTANT;

	/**
	 * The value of this state.
	 */
	public int stateValue;

	static {
		PRIMARY_COLOUR = new StateCode(3);
		CONSTANT = new StateCode(2);
	}

	StateCode(int stateValue) {
		this.stateValue = stateValue;
	}
}
