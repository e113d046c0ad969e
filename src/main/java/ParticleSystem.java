/**
 * Abstract particle emitter base that owns reusable math scratch objects, scale and speed
 * settings, and integer counters. All behaviour, including start, stop, update, emission, forces
 * and the parameter setters, is left to subclasses. Every vector, matrix array and transform is
 * allocated once per instance, either inline or in the constructor, so subclasses can reuse them.
 * applyPreset is the only concrete method; it sets scale and speed from a preset code.
 */
public abstract class ParticleSystem {

    public final Vector3 tempA;
    public final Vector3 tempB;
    /**
     * Sixteen floats, enough for a 4x4 matrix. The field is not final, so a subclass may replace
     * the array with another.
     */
    public float[] modelMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public SceneNode emitter;
    public final Transform transformBuffer = new Transform();
    public final Vector3 velocity = new Vector3();
    public final Vector4 bounds = new Vector4();
    public int count;
    protected float speed;
    public final Vector3 position = new Vector3();
    protected RenderToolkit owner;
    public final Vector3 scratchA;
    public final Vector3 scratchB;
    protected float scale;
    public final Vector3 gravity;
    public int age;
    public final Transform pathBuffer;
    static final int DEFAULT_COUNT = 4;
    public int index;
    public int limit;
    public final Vector4 colour = new Vector4();

    public abstract void update();

    public abstract void setRate(int rate);

    public abstract void setActive(boolean active);

    public abstract void setLayer(int layer);

    public abstract void setSpread(int spread);

    public abstract void setDensity(int density);

    public void applyPreset(byte preset) {
        // Preset 1 gives scale 32, preset 2 gives 4 and preset 3 gives 1, each with speed 0. Any
        // other byte matches no case and leaves both fields unchanged.
        switch (preset) {
            case 1:
                this.scale = 32.0F;
                this.speed = 0.0F;
                break;
            case 2:
                this.scale = 4.0F;
                this.speed = 0.0F;
                break;
            case 3:
                this.scale = 1.0F;
                this.speed = 0.0F;
        }

    }

    public abstract void start();

    public abstract void stop();

    public abstract void emitTo(Transform transform);

    public abstract void applyForce(Transform transform);

    public abstract void setOrigin(Transform transform);

    public abstract void setLooping(boolean looping);

    public abstract void reset();

    public abstract void setLifetime(int lifetime);

    public abstract void setSize(int size);

    public abstract void setColour(int colour);

    public abstract void clear();

    public abstract void setPaused(boolean paused);

    ParticleSystem(RenderToolkit owner) {
        // Only owner comes from the argument. The inline initialisers run before this body, so
        // every final vector and transform is non-null once construction finishes.
        this.scratchA = new Vector3();
        this.scratchB = new Vector3();
        this.gravity = new Vector3();
        this.tempA = new Vector3();
        this.tempB = new Vector3();
        this.pathBuffer = new Transform();
        this.owner = owner;
    }

    public abstract void init();

    public abstract void dispose();
}
