/**
 * Construction always throws an Error, so no instance can exist.
 */
public class Utils {
    Utils() throws Throwable {
        throw new Error();
    }

    void reset() {
        /* empty */
    }
}
