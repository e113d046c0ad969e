/**
 * Static holder of a script op helper that CameraState.popFieldStack calls with the current
 * frame's widget and context. NOT IN THE TREE: what it does; popStackIntToField throws.
 */
public class RendererType {
    static final void popStackIntToField(ObjectDef widget, FrameSet context, ScriptState state, int dummy) {
        throw new IllegalStateException("RendererType.popStackIntToField: what this script op does is not in the tree");
    }

    RendererType() throws Throwable {
        throw new Error();
    }
}
