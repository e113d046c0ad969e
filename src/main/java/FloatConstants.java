/**
 * Holds 1/1024 as a float; the constructor always throws.
 */
public class FloatConstants {

	static final float INV_1024 = 0.0009765625F;

	FloatConstants() throws Throwable {
		throw new Error();
	}

}
