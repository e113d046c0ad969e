/**
 * A parameter of an ArbShaderProgram (created by its createHandle/createHandleFor).
 * Not in the tree: where an ARB program parameter's index per pass comes from, so the location
 * lookups throw.
 */
public final class ArbProgramHandle extends ShaderUniform {
    ArbShaderProgram program;

    ArbProgramHandle(ArbShaderProgram program, ScriptInstruction descriptor) {
        super(descriptor);
        this.program = program;
    }

    @Override
    public boolean resolveLocation(int pass) {
        throw new IllegalStateException("ArbProgramHandle.resolveLocation: the ARB parameter index of a pass is not in the tree");
    }

    @Override
    public boolean findLocation(int pass) {
        throw new IllegalStateException("ArbProgramHandle.findLocation: the ARB parameter index of a pass is not in the tree");
    }

    @Override
    public int getLocation(int pass) {
        throw new IllegalStateException("ArbProgramHandle.getLocation: the ARB parameter index of a pass is not in the tree");
    }

    @Override
    public boolean queryLocation(int pass) {
        throw new IllegalStateException("ArbProgramHandle.queryLocation: the ARB parameter index of a pass is not in the tree");
    }

    @Override
    public int locationAt(int pass) {
        throw new IllegalStateException("ArbProgramHandle.locationAt: the ARB parameter index of a pass is not in the tree");
    }
}
