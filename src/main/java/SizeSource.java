/**
 * Reports an int code, rank and level; getRank takes a byte flag.
 */
public interface SizeSource {
	int getCode();

	int getRank(byte flag);

	int getLevel();
}
