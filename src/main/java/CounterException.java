/**
 * The toolkit's present failure (RenderToolkit and the toolkits throw it; the client and GameThread catch it
 * and fall back to another toolkit mode). The constructor always throws Error, so no instance can be built through it.
 */
public class CounterException extends Exception {

	int count;
	static int totalCount = 0;

	public int getCount(int flags) {
		// getCount, getLevel, getWeight, getScore and getRank all return the same value.
		return this.count * -854217613;
	}

	CounterException() throws Throwable {
		throw new Error();
	}

	public int getLevel() {
		return this.count * -854217613;
	}

	public int getWeight() {
		return this.count * -854217613;
	}

	public int getScore() {
		return this.count * -854217613;
	}

	public int getRank() {
		return this.count * -854217613;
	}
}
