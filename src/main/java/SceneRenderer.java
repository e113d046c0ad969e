/*
 * Holds a scene renderer's state: matrices, vertex and light buffers sized from LightSource
 * capacities, eight primary and eight secondary light sources, and a SceneRasterizer built from
 * the toolkit context and this object. The constructor allocates every buffer up front.
 * initRasterizer and reinitRasterizer replace only the rasterizer and keep the same context. Four
 * setters store one shared Runnable. Two static helpers push a component's hidden flag onto a
 * script stack and create a canvas surface through the toolkit.
 */
import java.awt.Canvas;

public class SceneRenderer {
    boolean enabled;

    Runnable runnable;

    static final float COLOR_MAX = 255.0F;

    int mode;

    float[] colorBuffer;

    float inverseSmoothing;

    int frameCounter;

    int lastFrame;

    boolean dirty;

    int[] lightIndices;

    Matrix4x4 viewMatrix;

    boolean cached;

    Matrix4x4 projectionMatrix;

    int[] modelIndices;

    float fogDistance;

    Matrix transformMatrix;

    Matrix4x4 modelMatrix;

    float[] bufferB;

    int[] vertexIndices;

    float[] vertexX;

    float[] vertexY;

    float[] vertexZ;

    float[] vertexW;

    float alphaScale;

    int[] lightColors;

    int[] lightRanges;

    Matrix normalMatrix;

    int[] faceIndices;

    LightSource[] secondaryLights;

    float specular;

    SceneRasterizer renderer;

    float lightScale;

    int[] sortKeys;

    float scale;

    float offsetAngle;

    float gamma;

    NativeToolkit context;

    float[] rotation;

    LightSource[] lights;

    int count;

    float[] bufferA;

    float smoothing;

    float[] bufferC;

    float[] bufferD;

    float[] bufferE;

    int pending;

    static LinkedNodeList nodeList;

    void initRasterizer() {
        renderer = new SceneRasterizer(context, this);
    }

    /**
     * The int argument is not read; this does the same as initRasterizer.
     */
    void reinitRasterizer(int i) {
        renderer = new SceneRasterizer(context, this);
    }

    SceneRenderer(NativeToolkit context) {
        // Both fields are set in one expression so they sum to 1.0: smoothing is 0.85 and
        // inverseSmoothing is 0.15.
        inverseSmoothing = 1.0F - (smoothing = 0.85F);
        frameCounter = 0;
        lastFrame = 0;
        dirty = false;
        mode = 0;
        pending = 0;
        enabled = true;
        viewMatrix = new Matrix4x4();
        normalMatrix = new Matrix();
        transformMatrix = new Matrix();
        modelMatrix = new Matrix4x4();
        projectionMatrix = new Matrix4x4();
        // The vertex arrays share LightSource.vertexCapacity as their length, so an index valid in
        // one is valid in all four.
        vertexIndices = new int[LightSource.vertexCapacity];
        vertexX = new float[LightSource.vertexCapacity];
        vertexY = new float[LightSource.vertexCapacity];
        vertexZ = new float[LightSource.vertexCapacity];
        vertexW = new float[LightSource.vertexCapacity];
        lightColors = new int[8];
        lightIndices = new int[8];
        lightRanges = new int[8];
        // sortKeys and faceIndices have a fixed length of 10000 that does not follow the
        // LightSource capacities.
        sortKeys = new int[10000];
        faceIndices = new int[10000];
        scale = 1.0F;
        offsetAngle = 0.0F;
        gamma = 1.0F;
        rotation = new float[2];
        secondaryLights = new LightSource[8];
        lights = new LightSource[8];
        bufferA = new float[64];
        bufferB = new float[64];
        bufferC = new float[64];
        bufferD = new float[64];
        bufferE = new float[64];
        colorBuffer = new float[3];
        // this.context must be set before the loop below, which passes it to every LightSource.
        this.context = context;
        // The rasterizer receives this while construction is still running, so lights,
        // secondaryLights and modelIndices are still null at that moment.
        renderer = new SceneRasterizer(context, this);
        for (int i = 0; i < 8; i++) {
            lights[i] = new LightSource(this.context);
            secondaryLights[i] = new LightSource(this.context);
        }

        modelIndices = new int[LightSource.modelCapacity];
        // Every modelIndices slot starts at -1 rather than 0, so 0 can be told apart as a real
        // index.
        for (int i = 0; i < LightSource.modelCapacity; i++) modelIndices[i] = -1;
    }

    /**
     * Each setter overwrites the same single field, so the most recent call wins.
     */
    void setRunnable(Runnable runnable, int i) {
        this.runnable = runnable;
    }

    void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    void setRunnable2(Runnable runnable) {
        this.runnable = runnable;
    }

    void setRunnable3(Runnable runnable) {
        this.runnable = runnable;
    }

    static final void pushBooleanFlag(ScriptState scriptState, int i) {
        // While the script is paused, the component comes from altCursor instead of cursor.
        ObjectDef component = (scriptState.paused ? scriptState.altCursor : scriptState.cursor).currentObject;
        // Pushes 1 when the component is hidden and 0 otherwise.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = component.hidden ? 1 : 0;
    }

    static SurfaceDrawable createCanvasRenderer(NativeToolkit context, Canvas canvas, int width, int height, int i) {
        // The trailing int is not read; width and height go straight to the toolkit.
        return context.createSurface(canvas, width, height);
    }
}
