/**
 * Maps a String to a long hash; hashC also takes a short salt.
 */
public interface HashProvider {
	long hashA(String string);

	long hashB(String string);

	long hashC(String string, short salt);

	long hashD(String string);
}
