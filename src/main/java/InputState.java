/**
 * Polls the input state each game tick.
 * NOT IN THE TREE: what it polls. poll is on the start path (every tick once loading is done), so it does nothing.
 */
public class InputState {

	static void poll(byte dummy) {
	}
}
