/**
 * Base for cached entries queued as nodes: it keeps the loader and ref id and leaves value access
 * and the flag queries to subclasses.
 */
public abstract class CacheValue extends QueueNode {

    CacheLoader loader;
    int refId;

    abstract boolean isSoft();

    CacheValue(CacheLoader loader, int refId) {
        this.loader = loader;
        this.refId = refId;
    }

    abstract boolean isRetained();

    abstract boolean isReclaimable();

    abstract Object getValue();

    abstract boolean isRecoverable();

    abstract Object peekValue();
}
