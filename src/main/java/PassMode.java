/**
 * Three shared, stateless instances, distinguishable only by object identity.
 */
public class PassMode
{
	static PassMode MODE_ONE = new PassMode();
	static PassMode MODE_TWO = new PassMode();
	static PassMode MODE_THREE = new PassMode();

	PassMode() {}
}
