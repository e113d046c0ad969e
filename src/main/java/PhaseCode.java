/**
 * The four blend modes, values 0 to 3: OPAQUE, ALPHA, MULTIPLY and ADDITIVE (OpenGlToolkit and
 * D3DToolkit map them to their blend factors). ALPHA is assigned in the static block, after the
 * others.
 */
public class PhaseCode {
	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode OPAQUE = new PhaseCode(0);

	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode ADDITIVE = new PhaseCode(3);

	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode ALPHA;

	/**
	 * Cached instance of the {@link PhaseCode} class.
	 */
	public static PhaseCode MULTIPLY = new PhaseCode(2);

	/**
	 * The value of this phase.
	 */
	public int phaseValue;

	static {
		ALPHA = new PhaseCode(1);
	}

	PhaseCode(int phaseValue) {
		this.phaseValue = phaseValue;
	}
}
