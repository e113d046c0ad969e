/**
 * Abstract base that holds a scale, a target node, a transform, bounds, a vector, an integer state
 * and the RenderContext it belongs to. Subclasses supply the transform, flag, enable, visibility
 * and lock operations. The constructor creates each of the three final helpers once and starts
 * scale at 0.
 */
public abstract class ActorBase2 {

    public float scale;
    public SceneNode target;
    public final Transform matrix;
    public int state;
    public final RegionBounds bounds;
    public final Vector3 vector;
    protected RenderContext owner;

    public abstract void applyMatrix(Transform transform);

    public abstract void transform(Transform transform);

    public abstract void setFlag(int flag, boolean value);

    public abstract void setEnabled(int flag, boolean value);

    public abstract void setVisible(boolean visible);

    public abstract void setLocked(boolean locked);

    ActorBase2(RenderContext owner) {
        this.scale = 0.0F;
        this.matrix = new Transform();
        this.bounds = new RegionBounds();
        this.vector = new Vector3();
        this.owner = owner;
    }
}
