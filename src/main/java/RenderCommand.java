/**
 * The combine arguments the fixed-function sprite component sets per stage
 * (NativeToolkit.submitCommand / submitCommandSimple). Which device values they stand for is not
 * in the tree.
 */
public class RenderCommand {
    static RenderCommand COMBINE_PRIMARY = new RenderCommand();
    static RenderCommand COMBINE_SECONDARY = new RenderCommand();
    static RenderCommand COMBINE_MASK = new RenderCommand();
}
