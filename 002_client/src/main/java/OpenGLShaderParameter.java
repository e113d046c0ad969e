import prinevio.OpenGL;

public class OpenGLShaderParameter extends ShaderUniform {

	/**
	 * Holds one location per program of uniformTable, indexed by program index. It is null until
	 * the first lookup, then sized from getProgramCount.
	 */
	int[] uniformLocations = null;
	OpenGLShader uniformTable;

	OpenGLShaderParameter(OpenGLShader table, ParameterDefinition argument) {
		super(argument);
		this.uniformTable = table;
	}

	@Override
	public boolean queryLocation(int i) {
		if (uniformLocations == null) {
			uniformLocations = new int[uniformTable.getProgramCount((byte) 92)];
		}

		OpenGLShaderProgram shader = (OpenGLShaderProgram) uniformTable.getProgram(i, (short) 239);
		// glGetUniformLocation gives -1 when the program has no active uniform of that name. The
		// -1 is still stored, and false is returned.
		uniformLocations[i] = OpenGL.glGetUniformLocation(
				shader.handle, getName(-16711936));
		return uniformLocations[i] != -1;
	}

	@Override
	final public int getLocation(int i) {
		// Valid only after a location lookup for index i. Before any lookup the array is null.
		return uniformLocations[i];
	}

	@Override
	public boolean findLocation(int i) {
		if (uniformLocations == null) {
			uniformLocations = new int[uniformTable.getProgramCount((byte) 35)];
		}

		OpenGLShaderProgram shader = (OpenGLShaderProgram) uniformTable.getProgram(i, (short) 239);
		uniformLocations[i] = OpenGL.glGetUniformLocation(
				shader.handle, getName(-16711936));
		return uniformLocations[i] != -1;
	}

	@Override
	public boolean resolveLocation(int i) {
		if (uniformLocations == null) {
			uniformLocations = new int[uniformTable.getProgramCount((byte) 115)];
		}

		OpenGLShaderProgram shader = (OpenGLShaderProgram) uniformTable.getProgram(i, (short) 239);
		uniformLocations[i] = OpenGL.glGetUniformLocation(
				shader.handle, getName(-16711936));
		return uniformLocations[i] != -1;
	}

	@Override
	final public int locationAt(int i) {
		return uniformLocations[i];
	}

	final int getUniformLocation() {
		// Reads the slot of the table's current program, so that program's location must already
		// have been loaded.
		return uniformLocations[uniformTable.getCurrentProgramIndex(444249506)];
	}

	final int getBoundUniformLocation() {
		return uniformLocations[uniformTable.getCurrentProgramIndex(444249506)];
	}

	final int getCurrentUniformLocation() {
		return uniformLocations[uniformTable.getCurrentProgramIndex(444249506)];
	}
}
