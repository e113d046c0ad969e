/**
 * Run by D3DToolkit before each draw call while it is set (D3DToolkit.flushHook).
 */
public interface DrawHook {
    void beforeDraw();
}
