/**
 * The index script op 1031 (ScriptOpHandlers.pushFieldValue, ArchiveCache.recordIndex) looks an id up in, and its
 * record, whose recordId the op pushes (read as recordId * -837048597). Not in the tree: what index it is, what
 * fills it and how the lookup works; the lookup throws.
 */
public class RecordIndex {
	int recordId;

	RecordIndex lookupRecord(int id, byte dummy) {
		throw new IllegalStateException("RecordIndex.lookupRecord: the record index is not in the tree");
	}
}
