/**
 * Indexed access to ClientActions entries, with count, bounds, flags and a default.
 */
public interface Lookup2 {
	int getCount();

	ClientActions getByIndex(int index);

	ClientActions getDefault();

	int getMax();

	int getFlags(byte unused);

	int getMin();
}
