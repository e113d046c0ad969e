/**
 * What the script op PendingMessageQueue.pushHandlerResult expects the script's current object to
 * be: something that reports an int result. Nothing in the tree implements it.
 */
public interface ObjectGroup {
	int getResult(int dummy);
}
