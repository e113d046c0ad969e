/*
 * Looks up and caches the OpenGL uniform location of one parameter name for each program in a
 * GlShaderProgram table. queryLocation, findLocation and resolveLocation run the same lookup for
 * program slot i and store the result. getLocation and locationAt read a slot by index, and the
 * three getUniformLocation variants read the slot at uniformTable.getIndex. The array stays null
 * until the first lookup, so a read before any lookup throws NullPointerException, and a slot that
 * was never looked up holds 0.
 */
import prinevio.OpenGL;

public class OpenGLShaderParameter extends ShaderUniform {

	int[] uniformLocations = null;
	GlShaderProgram uniformTable;

	OpenGLShaderParameter(GlShaderProgram table, ScriptInstruction argument) {
		super(argument);
		this.uniformTable = table;
	}

	@Override
	public boolean queryLocation(int i) {
		if (uniformLocations == null) {
			// The array is sized from getCount only on the first lookup; later lookups reuse it.
			uniformLocations = new int[uniformTable.getCount((byte) 92)];
		}

		GlAttributeHolder shader = (GlAttributeHolder) uniformTable.getEntry(i, (short) 239);
		// glGetUniformLocation returns -1 when the name is not an active uniform of that program,
		// so the result is stored either way and the boolean tells the caller which happened.
		uniformLocations[i] = OpenGL.glGetUniformLocation(
				shader.programId, getName(-16711936));
		return uniformLocations[i] != -1;
	}

	@Override
	final public int getLocation(int i) {
		return uniformLocations[i];
	}

	@Override
	public boolean findLocation(int i) {
		if (uniformLocations == null) {
			// Same lazy sizing and lookup as queryLocation.
			uniformLocations = new int[uniformTable.getCount((byte) 35)];
		}

		GlAttributeHolder shader = (GlAttributeHolder) uniformTable.getEntry(i, (short) 239);
		uniformLocations[i] = OpenGL.glGetUniformLocation(
				shader.programId, getName(-16711936));
		return uniformLocations[i] != -1;
	}

	@Override
	public boolean resolveLocation(int i) {
		if (uniformLocations == null) {
			// Same lazy sizing and lookup as queryLocation.
			uniformLocations = new int[uniformTable.getCount((byte) 115)];
		}

		GlAttributeHolder shader = (GlAttributeHolder) uniformTable.getEntry(i, (short) 239);
		uniformLocations[i] = OpenGL.glGetUniformLocation(
				shader.programId, getName(-16711936));
		return uniformLocations[i] != -1;
	}

	@Override
	final public int locationAt(int i) {
		return uniformLocations[i];
	}

	final int getUniformLocation() {
		// Reads the slot chosen by the table's getIndex, so that index must already have been
		// looked up.
		return uniformLocations[uniformTable.getIndex(444249506)];
	}

	final int getBoundUniformLocation() {
		return uniformLocations[uniformTable.getIndex(444249506)];
	}

	final int getCurrentUniformLocation() {
		return uniformLocations[uniformTable.getIndex(444249506)];
	}
}
