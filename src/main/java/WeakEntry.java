import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * One entry of a bucket chain in WeakIdentityMap and WeakIdentityHashMap. The key is held weakly
 * and the entry is enqueued when it is cleared. hash is the key's identity hash, stored encoded:
 * read back as hash * 1163809555.
 */
final class WeakEntry extends WeakReference {
    int hash;
    WeakEntry next;
    Object value;

    WeakEntry(Object key, ReferenceQueue queue, int hash, Object value) {
        super(key, queue);
        this.hash = hash * -1411879141;
        this.value = value;
    }
}
