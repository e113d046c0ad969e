/**
 * Holds what a render component shares with its subclasses: the NativeToolkit it draws through,
 * set by the constructor, two textures, a vertex buffer, a depth, and its own
 * world-view-projection, sprite texture and mask texture matrices. Subclasses supply each
 * lifecycle and input step.
 */
public abstract class RenderComponentBase {

    public VertexBufferBase resource;
    public Texture buffer;
    protected NativeToolkit renderContext;
    public Texture secondaryBuffer;
    public int depth;
    public VertexBufferResource vertexBuffer;
    public Matrix4x4 wvpMatrix = new Matrix4x4();
    public Matrix4x4 spriteTexMatrix = new Matrix4x4();
    public Matrix4x4 maskTexMatrix = new Matrix4x4();

    RenderComponentBase(NativeToolkit renderContext) {
        this.renderContext = renderContext;
    }

    public abstract void initialise();

    public abstract void resize(int width, int height);

    public abstract void update();

    public abstract void clear();

    public abstract void handleInput(int modifiers, int index);

    public abstract void shutdown();

    public abstract void finish();
}
