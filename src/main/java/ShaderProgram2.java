/*
 * Links a set of compiled shaders into a GL program and holds the resulting program id with its
 * toolkit. Both create methods check every shader, create the program, attach, link and read the
 * status into a shared static array. After a failed link they print the info log, detach, delete
 * and return null. The program is deleted through the toolkit's queue, either on an explicit
 * release, which zeroes the id, or at finalization if the id is still set.
 */
import prinevio.OpenGL;

public class ShaderProgram2 {
	/**
	 * Shared by both create methods: slot 0 receives the link status, slot 1 the log length and
	 * then the length written.
	 */
	static int[] statusValues = new int[2];

	OpenGlToolkit context;

	int programId;

	@Override
	public void finalize() throws Throwable {
		// An id of zero means the program was already released, so no second delete is queued.
		if (programId != 0)
			context.queueProgramDelete(programId);
		super.finalize();
	}

	static ShaderProgram2 createProgram(OpenGlToolkit context, Shader[] shaders) {
		for (int i = 0; i < shaders.length; i++) {
			// A null shader or a non-positive id returns null before any GL object exists; an
			// empty array passes and links a program with no shaders attached.
			if (shaders[i] == null || shaders[i].shaderId <= 0)
				return null;
		}
		int programId = OpenGL.glCreateProgram();
		for (int i = 0; i < shaders.length; i++)
			OpenGL.glAttachShader(programId, shaders[i].shaderId);
		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS, 35716 = GL_INFO_LOG_LENGTH
		OpenGL.glGetProgramiv(programId, 35714, statusValues, 0);
		if (statusValues[0] == 0) {
			OpenGL.glGetProgramiv(programId, 35716, statusValues, 1);
			// A log length of 1 holds only the terminating null, so nothing is printed.
			if (statusValues[1] > 1) {
				byte[] errors = new byte[statusValues[1]];
				OpenGL.glGetProgramInfoLog(programId, statusValues[1], statusValues, 1, errors, 0);
				System.out.println(new String(errors));
			}
			if (statusValues[0] == 0) {
				for (int i = 0; i < shaders.length; i++)
					OpenGL.glDetachShader(programId, shaders[i].shaderId);
				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}
		return new ShaderProgram2(context, programId, shaders);
	}

	void releaseProgram() throws Throwable {
		context.queueProgramDelete(programId);
		// Zeroing the id makes finalize skip its own delete.
		programId = 0;
		super.finalize();
	}

	ShaderProgram2(OpenGlToolkit context, int programId, Shader[] shaders) {
		this.context = context;
		this.programId = programId;
	}

	/**
	 * Same steps and results as createProgram.
	 */
	static ShaderProgram2 createProgramChecked(OpenGlToolkit context, Shader[] shaders) {
		for (int i = 0; i < shaders.length; i++) {
			if (shaders[i] == null || shaders[i].shaderId <= 0)
				return null;
		}
		int programId = OpenGL.glCreateProgram();
		for (int i = 0; i < shaders.length; i++)
			OpenGL.glAttachShader(programId, shaders[i].shaderId);
		OpenGL.glLinkProgram(programId);
		OpenGL.glGetProgramiv(programId, 35714, statusValues, 0);
		if (statusValues[0] == 0) {
			OpenGL.glGetProgramiv(programId, 35716, statusValues, 1);
			if (statusValues[1] > 1) {
				byte[] errors = new byte[statusValues[1]];
				OpenGL.glGetProgramInfoLog(programId, statusValues[1], statusValues, 1, errors, 0);
				System.out.println(new String(errors));
			}
			if (statusValues[0] == 0) {
				for (int i = 0; i < shaders.length; i++)
					OpenGL.glDetachShader(programId, shaders[i].shaderId);
				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}
		return new ShaderProgram2(context, programId, shaders);
	}

	void releaseProgramChecked() throws Throwable {
		context.queueProgramDelete(programId);
		programId = 0;
		super.finalize();
	}
}
