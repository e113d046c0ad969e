/**
 * Holds sine and cosine for 16384 equal steps of one full turn, filled once at class load;
 * constructing it always throws.
 */
public class TrigTables {

	static float[] sinTable = new float[16384];
	static float[] cosTable = new float[16384];

	static {
		// One full turn split into 16384 steps
		double step = 2 * Math.PI / 16384.0;
		for (int i = 0; i < 16384; i++) {
			sinTable[i] = (float) Math.sin(i * step);
			cosTable[i] = (float) Math.cos(i * step);
		}
	}

	TrigTables() throws Throwable {
		throw new Error();
	}
}
