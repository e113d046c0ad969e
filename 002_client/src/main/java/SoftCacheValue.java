/*
 * Cache entry whose value the collector may clear under memory pressure; after that, getValue and
 * peekValue return null. All four of its flag methods report true.
 */
import java.lang.ref.SoftReference;

public class SoftCacheValue extends CacheValue {
    SoftReference reference;

    @Override
    Object getValue() {
        return reference.get();
    }

    @Override
    Object peekValue() {
        return reference.get();
    }

    @Override
    boolean isRetained() {
        return true;
    }

    @Override
    boolean isReclaimable() {
        return true;
    }

    @Override
    boolean isRecoverable() {
        return true;
    }

    SoftCacheValue(CacheLoader loader, Object value, int refId) {
        super(loader, refId);
        // Only the SoftReference holds the value, so it can be cleared.
        reference = new SoftReference<>(value);
    }

    @Override
    boolean isSoft() {
        return true;
    }

}
