/**
 * Declares no members: a marker type for the handlers stored under it.
 */
public interface Handler {
}
