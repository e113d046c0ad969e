/**
 * Two values PlayerEntry.clearCachedState drops (a null machine and a cleared running flag); no
 * file reads them or shows machine's type.
 */
public class BitReader {
	static Object machine;
	static boolean running;
}
