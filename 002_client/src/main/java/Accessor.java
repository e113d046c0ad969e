/**
 * Declares int reads taken from a BitConfig or an AbstractStreamDecoder, plus setIntA, which takes
 * a node and an int and returns an int.
 */
public interface Accessor {
	int getIntA(BitConfig config);

	int getIntB(BitConfig config, byte flag);

	int getIntC(AbstractStreamDecoder node);

	int getIntD(BitConfig config);

	int getIntE(BitConfig config);

	int setIntA(AbstractStreamDecoder node, int value);

	int getIntF(BitConfig config);

	int getIntG(BitConfig config);

	int getIntH(AbstractStreamDecoder node);
}
