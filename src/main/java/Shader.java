/*
 * Compiles shader source through the OpenGL bindings and wraps the resulting shader id together
 * with the toolkit that owns it. All three create methods run the same steps: create, set source,
 * compile, then query a result into shaderParams. On failure they print the log, delete the shader
 * and return null. Releasing an instance does not delete the shader; it hands the id to the
 * toolkit's queue.
 */
import prinevio.OpenGL;

public class Shader {

	OpenGlToolkit context;
	static final int FRAGMENT_SHADER_TYPE = 35632;
	static final int VERTEX_SHADER_TYPE = 35633;
	int shaderId;
	/**
	 * Static scratch buffer shared by every create call instead of being allocated per call: index
	 * 0 takes the first query's result and index 1 the log length.
	 */
	static int[] shaderParams = new int[2];

	/**
	 * Same body as finalize, but callable directly.
	 */
	void releaseResources() throws Throwable {
		context.queueShaderDelete(shaderId);
		super.finalize();
	}

	static Shader createShader(OpenGlToolkit renderContext, int shaderType, String shaderSource) {
		int id = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(id, shaderSource);
		OpenGL.glCompileShader(id);
		OpenGL.glGetShaderiv(id, 35713, shaderParams, 0);
		// A zero in shaderParams[0] marks failure. A log is fetched only when the reported length
		// is above 1, into a buffer of exactly that length, and it is printed after an empty line.
		if (shaderParams[0] == 0) {
			boolean fail = false;
			if (shaderParams[0] == 0) {
				fail = true;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(id, 35716, shaderParams, 1);
			if (shaderParams[1] > 1) {
				byte[] data = new byte[shaderParams[1]];
				OpenGL.glGetShaderInfoLog(id, shaderParams[1], shaderParams, 0, data, 0);
				System.out.println(new String(data));
			}
			if (fail) {
				OpenGL.glDeleteShader(id);
				return null;
			}
		}
		return new Shader(renderContext, id, shaderType);
	}

	/**
	 * Finalizers run on the JVM's finalizer thread, not the thread holding the OpenGL context, so
	 * the id is queued on the toolkit for deletion rather than deleted here.
	 */
	@Override
	public void finalize() throws Throwable {
		context.queueShaderDelete(shaderId);
		super.finalize();
	}

	/**
	 * Same steps as createShader.
	 */
	static Shader createShaderCopy(OpenGlToolkit renderContext, int shaderType, String shaderSource) {
		int id = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(id, shaderSource);
		OpenGL.glCompileShader(id);
		OpenGL.glGetShaderiv(id, 35713, shaderParams, 0);
		if (shaderParams[0] == 0) {
			boolean fail = false;
			if (shaderParams[0] == 0) {
				fail = true;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(id, 35716, shaderParams, 1);
			if (shaderParams[1] > 1) {
				byte[] data = new byte[shaderParams[1]];
				OpenGL.glGetShaderInfoLog(id, shaderParams[1], shaderParams, 0, data, 0);
				System.out.println(new String(data));
			}
			if (fail) {
				OpenGL.glDeleteShader(id);
				return null;
			}
		}
		return new Shader(renderContext, id, shaderType);
	}

	void releaseShaderHandle() throws Throwable {
		context.queueShaderDelete(shaderId);
		super.finalize();
	}

	/**
	 * Wraps an id that passed the compile check in the create methods.
	 */
	Shader(OpenGlToolkit renderContext, int id, int shaderType) {
		context = renderContext;
		shaderId = id;
	}

	/**
	 * Same steps as createShader.
	 */
	static Shader createShaderChecked(OpenGlToolkit renderContext, int shaderType, String shaderSource) {
		int id = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(id, shaderSource);
		OpenGL.glCompileShader(id);
		OpenGL.glGetShaderiv(id, 35713, shaderParams, 0);
		if (shaderParams[0] == 0) {
			boolean fail = false;
			if (shaderParams[0] == 0) {
				fail = true;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(id, 35716, shaderParams, 1);
			if (shaderParams[1] > 1) {
				byte[] data = new byte[shaderParams[1]];
				OpenGL.glGetShaderInfoLog(id, shaderParams[1], shaderParams, 0, data, 0);
				System.out.println(new String(data));
			}
			if (fail) {
				OpenGL.glDeleteShader(id);
				return null;
			}
		}
		return new Shader(renderContext, id, shaderType);
	}
}
