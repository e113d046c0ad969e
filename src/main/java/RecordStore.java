/**
 * The record store whose count PositionedRecord.getRecordCount reports. Not in the tree: what it
 * holds and who creates it; getCount throws.
 */
public class RecordStore {
	static RecordStore records;

	int getCount(int dummy) {
		throw new IllegalStateException("RecordStore.getCount: the record store is not in the tree");
	}
}
