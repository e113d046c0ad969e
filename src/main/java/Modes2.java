/**
 * Three stateless shared instances, distinguished only by reference identity.
 */
public class Modes2 {
	Modes2() {
	}

	static Modes2 first = new Modes2();
	static Modes2 second = new Modes2();
	static Modes2 third = new Modes2();
}
