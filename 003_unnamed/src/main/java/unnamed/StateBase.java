/**
 * Abstract lifecycle base tied to a RenderContext and a target node; subclasses implement start,
 * update, draw, stop and release.
 */
public abstract class StateBase {

    public SceneNode target;
    protected RenderContext owner;

    public abstract void onStart();

    public abstract void onUpdate();

    StateBase(RenderContext owner) {
        this.owner = owner;
    }

    public abstract void onStop();

    public abstract void onDraw();

    public abstract void onRelease();
}
