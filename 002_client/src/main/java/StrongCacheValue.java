/**
 * Cache entry holding its value by a plain reference, so the value stays reachable while the entry
 * does; every flag method returns false.
 */
public class StrongCacheValue extends CacheValue {
    Object value;

    @Override
    Object peekValue() {
        return value;
    }

    @Override
    Object getValue() {
        return value;
    }

    @Override
    boolean isRetained() {
        return false;
    }

    @Override
    boolean isReclaimable() {
        return false;
    }

    @Override
    boolean isSoft() {
        return false;
    }

    @Override
    boolean isRecoverable() {
        return false;
    }

    StrongCacheValue(CacheLoader loader, Object value, int refId) {
        super(loader, refId);
        this.value = value;
    }
}
