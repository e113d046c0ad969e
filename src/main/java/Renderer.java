/**
 * The sound renderer checked at teardown.
 */
public class Renderer {
	static Renderer current;
	boolean active;
}
