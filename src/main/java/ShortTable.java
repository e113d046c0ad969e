/**
 * Plain holder of three short arrays and one byte array, with no behaviour.
 */
public class ShortTable {
	short[] firstShorts;
	short[] secondShorts;
	byte[] byteData;
	short[] thirdShorts;

	ShortTable() {
	}
}
