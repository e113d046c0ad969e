/**
 * Declares no members, so implementers meet the FrameResourceHost contract alone.
 */
public interface ScriptHost extends FrameResourceHost {
}
