/**
 * The type IdentityKit implements; no caller uses a member of it.
 */
public interface Definition {
}
