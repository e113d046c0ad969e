/**
 * The reasons the client reports to the server through a queued PayloadDecoderB callback (a failed toolkit start on
 * world 1 or 3, safe mode or low memory at start-up, and the three settings notices). Their wire ids are not in the
 * tree; each constant takes the next free id.
 */
public class CallbackSource {
	public static final CallbackSource primaryFailure = new CallbackSource(0);
	public static final CallbackSource secondaryFailure = new CallbackSource(1);
	public static final CallbackSource safeMode = new CallbackSource(2);
	public static final CallbackSource lowMemory = new CallbackSource(3);
	public static final CallbackSource KEY_OVERRIDE = new CallbackSource(4);
	public static final CallbackSource RECONNECT_NOTICE = new CallbackSource(5);
	public static final CallbackSource SESSION_NOTICE = new CallbackSource(6);

	final int id;

	CallbackSource(int id) {
		this.id = id;
	}

	public int getRank(byte dummy) {
		return id;
	}
}
