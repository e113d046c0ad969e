/**
 * Four fixed instances with values 0 to 3. phaseOne is assigned in the static block, after the
 * others.
 */
public class PhaseCode {
	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode phaseZero = new PhaseCode(0);

	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode phaseThree = new PhaseCode(3);

	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode phaseOne;

	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode phaseTwo = new PhaseCode(2);

	/**
	 * The value of this phase.
	 */
	public int phaseValue;

	static {
		phaseOne = new PhaseCode(1);
	}

	PhaseCode(int phaseValue) {
		this.phaseValue = phaseValue;
	}
}
