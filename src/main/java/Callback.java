/**
 * Work handed to the client to run later: a queued client event (CallbackQueue.enqueueCallback,
 * run by drainCallbacks while a connection exists) or a registered hook (CacheFlag.callbacks).
 */
public interface Callback {
	void invoke(int dummy);
}
