/**
 * A request for one file of a local cache index (DiskCacheIndex), served by the disk worker
 * (AsyncStoreWorker). The file id is the inherited key. operation, read as
 * operation * -216284521, is 2 for a write of data and 3 for a read into data. synchronous is set
 * when the read was done on the caller's thread instead of being queued.
 */
public class AsyncRequest extends GroupRequest {
	int operation;
	byte[] data;
	DiskCacheIndex index;
	boolean synchronous;

	@Override
	byte[] getData(byte unused) {
		return data;
	}

	@Override
	int getProgress(byte unused) {
		return pending ? 0 : 100;
	}
}
