/**
 * Receives PingService callbacks; of these methods PingService itself calls only onStatus and
 * onReply.
 */
public interface PingListener {
	void onStatus(boolean ok, int tag);

	void onReply(int packed, int x, int y, byte dummy);

	void onData(int a, int b, int c);

	void onEnabled(boolean enabled);

	void onProgress(int a, int b, int c);

	void onActive(boolean active);
}
