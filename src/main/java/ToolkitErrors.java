/**
 * Where the client records the error code of a Direct3D present failure before falling back to
 * OpenGL. NOT IN THE TREE: where the code is kept; record throws.
 */
public class ToolkitErrors {
    static void record(int code, int dummy) {
        throw new IllegalStateException("ToolkitErrors.record: where the toolkit error code is kept is not in the tree");
    }

    ToolkitErrors() throws Throwable {
        throw new Error();
    }
}
