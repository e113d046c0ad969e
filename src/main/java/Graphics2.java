/**
 * Whether leaving the full-screen frame was asked for.
 */
public class Graphics2 {
	static boolean exitRequested;
}
