/**
 * Holds the drawing state that every node subclass shares: world matrix, texture, colour, offset,
 * opacity (starting at 0) and index. It declares setters for two matrices and two indexed flag
 * sets, which each subclass implements against the NativeToolkit it is given.
 */
public abstract class RenderNode {
    protected NativeToolkit renderContext;

    public Matrix42 worldMatrix = new Matrix42();
    public Texture texture;
    public FloatColour colour = new FloatColour();
    public Vector3 offset = new Vector3();

    public float opacity = 0.0f;

    public abstract void setWorldMatrix(Matrix42 matrix);
    public abstract void setNormalMatrix(Matrix42 matrix);
    public abstract void setFlagA(int index, boolean matrix);
    public abstract void setFlagB(int index, boolean matrix);
    public abstract void setEnabledA(boolean enabled);
    public abstract void setEnabledB(boolean enabled);

    public int index;

    RenderNode(NativeToolkit renderContext) {
        this.renderContext = renderContext;
    }
}
