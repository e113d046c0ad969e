/**
 * Two stateless shared instances, distinguished only by reference identity.
 */
public class Singletons {
	Singletons() {
	}

	public static Singletons LINEAR = new Singletons();
	static Singletons secondary = new Singletons();
}
