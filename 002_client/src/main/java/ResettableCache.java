/**
 * The type IndexedCache implements; no caller uses a member of it.
 */
public interface ResettableCache {
}
