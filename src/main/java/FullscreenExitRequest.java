/**
 * Whether leaving the full-screen frame was asked for.
 */
public class FullscreenExitRequest {
	static boolean exitRequested;
}
