/*
 * Links compiled shaders into a GL program object and keeps the program id, which goes back to the
 * OpenGlToolkit for release either explicitly or on finalize. The link methods return null instead
 * of a program when any shader is null or has an id of 0 or less, or when linking fails. On a
 * failed link the log is printed, the shaders are detached and the program is deleted.
 * releaseProgram sets the id to 0, so the later finalize does not release it a second time.
 */
import prinevio.OpenGL;

public class ShaderProgram2 {

    /**
     * Static scratch array shared across all calls and instances. Slot 0 receives the link status
     * (35714, GL_LINK_STATUS) and slot 1 the info log length (35716, GL_INFO_LOG_LENGTH).
     */
    static int[] queryResults = new int[2];
    OpenGlToolkit context;
    int programId;

    @Override
    public void finalize() throws Throwable {
        if (programId != 0)
            context.releaseShaderProgram(programId);
        super.finalize();
    }

    static ShaderProgram2 link
            (OpenGlToolkit renderer, Shader[] shaders) {
        for (int i = 0; i < shaders.length; i++) {
            // The shaders are checked before any GL object is created, so a bad input leaves
            // nothing to clean up.
            if (shaders[i] == null || shaders[i].shaderId <= 0)
                return null;
        }
        int program = OpenGL.glCreateProgram();
        for (int i = 0; i < shaders.length; i++)
            OpenGL.glAttachShader(program, shaders[i].shaderId);
        OpenGL.glLinkProgram(program);
        OpenGL.glGetProgramiv(program, 35714, queryResults, 0);
        if (queryResults[0] == 0) {
            OpenGL.glGetProgramiv(program, 35716, queryResults, 1);
            // The reported length includes the terminating null character, so a length of 1 means
            // an empty log and nothing is read.
            if (queryResults[1] > 1) {
                byte[] log = new byte[queryResults[1]];
                OpenGL.glGetProgramInfoLog(program, queryResults[1], queryResults, 1, log, 0);
                System.out.println(new String(log));
            }
            if (queryResults[0] == 0) {
                for (int i = 0; i < shaders.length; i++)
                    OpenGL.glDetachShader(program, shaders[i].shaderId);
                OpenGL.glDeleteProgram(program);
                return null;
            }
        }
        return new ShaderProgram2(renderer, program, shaders);
    }

    void releaseProgram() throws Throwable {
        context.releaseShaderProgram(programId);
        programId = 0;
        super.finalize();
    }

    /**
     * Only the renderer and the id are kept; the shaders array is not stored.
     */
    ShaderProgram2(OpenGlToolkit renderer, int programId, Shader[] shaders) {
        context = renderer;
        this.programId = programId;
    }

    /**
     * Takes the same steps and gives the same results as link.
     */
    static ShaderProgram2 linkAlt
            (OpenGlToolkit renderer, Shader[] shaders) {
        for (int i = 0; i < shaders.length; i++) {
            if (shaders[i] == null || shaders[i].shaderId <= 0)
                return null;
        }
        int program = OpenGL.glCreateProgram();
        for (int i = 0; i < shaders.length; i++)
            OpenGL.glAttachShader(program, shaders[i].shaderId);
        OpenGL.glLinkProgram(program);
        OpenGL.glGetProgramiv(program, 35714, queryResults, 0);
        if (queryResults[0] == 0) {
            OpenGL.glGetProgramiv(program, 35716, queryResults, 1);
            if (queryResults[1] > 1) {
                byte[] log = new byte[queryResults[1]];
                OpenGL.glGetProgramInfoLog(program, queryResults[1], queryResults, 1, log, 0);
                System.out.println(new String(log));
            }
            if (queryResults[0] == 0) {
                for (int i = 0; i < shaders.length; i++)
                    OpenGL.glDetachShader(program, shaders[i].shaderId);
                OpenGL.glDeleteProgram(program);
                return null;
            }
        }
        return new ShaderProgram2(renderer, program, shaders);
    }

    void releaseProgramAlt() throws Throwable {
        context.releaseShaderProgram(programId);
        programId = 0;
        super.finalize();
    }
}
