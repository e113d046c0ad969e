/**
 * Declares no members, so implementers meet the RenderTarget contract alone.
 */
public interface ScriptHost extends RenderTarget {
}
