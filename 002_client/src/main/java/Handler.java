/**
 * Declares no members, so its contract is exactly that of BaseHandler.
 */
public interface Handler extends BaseHandler {
}
