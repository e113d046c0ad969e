/*
 * Loads an ARB assembly-language program from source text and wraps its handle. Deletion never
 * calls GL directly: both the release methods and finalize queue the handle on the OpenGlToolkit.
 * Each create method binds the new handle, loads the source as ASCII (34933,
 * GL_PROGRAM_FORMAT_ASCII_ARB), reads the error position and unbinds before it returns.
 */
import prinevio.OpenGL;

public class ArbProgram {

    /**
     * Static one-slot buffer, shared by all create calls, that receives the error position.
     */
    static int[] queryResult = new int[1];
    OpenGlToolkit context;
    int handle;
    /**
     * Holds 34336, GL_VERTEX_PROGRAM_ARB; the create methods take their target as a parameter
     * instead.
     */
    static final int programTarget = 34336;

    void release() throws Throwable {
        context.queueProgramDelete(handle);
        super.finalize();
    }

    /**
     * The target is not stored, only the renderer and the handle.
     */
    ArbProgram(OpenGlToolkit renderer, int target, int handle) {
        context = renderer;
        this.handle = handle;
    }

    @Override
    public void finalize() throws Throwable {
        context.queueProgramDelete(handle);
        super.finalize();
    }

    void releaseHandle() throws Throwable {
        context.queueProgramDelete(handle);
        super.finalize();
    }

    // Returns null when the program reports an error position
    static ArbProgram createProgram(OpenGlToolkit renderer, int target, String source) {
        int handle = OpenGL.glGenProgramARB();
        OpenGL.glBindProgramARB(target, handle);
        OpenGL.glProgramStringARB(target, 34933, source);
        // GL_PROGRAM_ERROR_POSITION_ARB (34379) is -1 when the source loaded without error; any
        // other value is the offset in the source where loading failed.
        OpenGL.glGetIntegerv(34379, queryResult, 0);
        if (queryResult[0] != -1) {
            OpenGL.glBindProgramARB(target, 0);
            return null;
        }
        // Unbinding on both paths leaves no program bound to the target once creation ends.
        OpenGL.glBindProgramARB(target, 0);
        return new ArbProgram(renderer, target, handle);
    }

    /**
     * Takes the same steps and gives the same result as createProgram.
     */
    static ArbProgram createProgramAlt(OpenGlToolkit renderer, int target, String source) {
        int handle = OpenGL.glGenProgramARB();
        OpenGL.glBindProgramARB(target, handle);
        OpenGL.glProgramStringARB(target, 34933, source);
        OpenGL.glGetIntegerv(34379, queryResult, 0);
        if (queryResult[0] != -1) {
            OpenGL.glBindProgramARB(target, 0);
            return null;
        }
        OpenGL.glBindProgramARB(target, 0);
        return new ArbProgram(renderer, target, handle);
    }

    /**
     * Takes the same steps and gives the same result as createProgram.
     */
    static ArbProgram createProgramAlt2(OpenGlToolkit renderer, int target, String source) {
        int handle = OpenGL.glGenProgramARB();
        OpenGL.glBindProgramARB(target, handle);
        OpenGL.glProgramStringARB(target, 34933, source);
        OpenGL.glGetIntegerv(34379, queryResult, 0);
        if (queryResult[0] != -1) {
            OpenGL.glBindProgramARB(target, 0);
            return null;
        }
        OpenGL.glBindProgramARB(target, 0);
        return new ArbProgram(renderer, target, handle);
    }
}
