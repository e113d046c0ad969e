/**
 * Fills 16384-entry sine and cosine tables at class load, entry i holding the value at i times a
 * fixed step.
 */
public class TrigTable {
	static float[] COS_TABLE;
	static float[] SIN_TABLE;

	TrigTable() throws Throwable {
		throw new Error();
	}

	static {
		SIN_TABLE = new float[16384];
		 COS_TABLE = new float[16384];

		double angleStep = 0.0003834951969714103;
		for (int i = 0; i < 16384; i++) {
			SIN_TABLE[i] = (float) Math.sin(i * angleStep);
			COS_TABLE[i] = (float) Math.cos(i * angleStep);
		}
	}
}
