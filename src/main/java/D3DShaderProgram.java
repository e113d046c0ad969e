/**
 * The Direct3D shader effect (D3DToolkit.loadShader): its passes are D3DShaderPass, its parameter
 * handles IndexedLocationTable (one register per pass index, read through getIndex). D3DShaderPass
 * reads the two parameter tables (vertex-stage params, then the global ones) and finds itself among
 * the passes.
 * Not in the tree: how the two tables are filled from the shader config (ShaderProgram's
 * constructor), which pass is current on the device and how a pass is bound there (the
 * D3D counterpart of GlShaderProgram's glUseProgram); those methods throw.
 */
public class D3DShaderProgram extends ShaderProgram {
	D3DToolkit context;
	// The two parameter tables, filled when the program is built from the shader config.
	ShaderUniform[] params;
	ShaderUniform[] globalParams;

	D3DShaderProgram(D3DToolkit renderContext, ArchiveLoader config) {
		super(renderContext, config);
		this.context = renderContext;
	}

	int getParamCount(int dummy) {
		return this.params.length;
	}

	int getGlobalParamCount(int dummy) {
		return this.globalParams.length;
	}

	ShaderUniform getParam(int index, int dummy) {
		return this.params[index];
	}

	ShaderUniform getGlobalParam(int index, int dummy) {
		return this.globalParams[index];
	}

	@Override
	ShaderPass createTarget(NativeToolkit renderContext, ShaderDefinition definition) {
		return new D3DShaderPass((D3DToolkit) renderContext, this, definition);
	}

	@Override
	ShaderPass createTargetFor(NativeToolkit renderContext, ShaderDefinition definition) {
		return new D3DShaderPass((D3DToolkit) renderContext, this, definition);
	}

	@Override
	ShaderPass createTargetLinked(NativeToolkit renderContext, ShaderDefinition definition) {
		return new D3DShaderPass((D3DToolkit) renderContext, this, definition);
	}

	@Override
	ShaderUniform createHandle(ScriptInstruction descriptor) {
		return new IndexedLocationTable(this, descriptor);
	}

	@Override
	ShaderUniform createHandleFor(ScriptInstruction descriptor) {
		return new IndexedLocationTable(this, descriptor);
	}

	@Override
	public boolean setTarget(ShaderPass pass) {
		throw new IllegalStateException("D3DShaderProgram.setTarget: selecting a pass on the device is not in the tree");
	}

	@Override
	public boolean setTargetUnchecked(ShaderPass pass) {
		throw new IllegalStateException("D3DShaderProgram.setTargetUnchecked: selecting a pass on the device is not in the tree");
	}

	@Override
	public boolean isTargetActive() {
		throw new IllegalStateException("D3DShaderProgram.isTargetActive: the device's current pass is not in the tree");
	}

	@Override
	public boolean isTargetBound() {
		throw new IllegalStateException("D3DShaderProgram.isTargetBound: the device's current pass is not in the tree");
	}

	@Override
	public void activate() {
		throw new IllegalStateException("D3DShaderProgram.activate: binding a pass on the device is not in the tree");
	}

	@Override
	public void activateTarget() {
		throw new IllegalStateException("D3DShaderProgram.activateTarget: binding a pass on the device is not in the tree");
	}

	@Override
	public void activateTargetChecked() {
		throw new IllegalStateException("D3DShaderProgram.activateTargetChecked: binding a pass on the device is not in the tree");
	}

	@Override
	public void reset() {
		throw new IllegalStateException("D3DShaderProgram.reset: unbinding a pass from the device is not in the tree");
	}

	@Override
	public void resetState() {
		throw new IllegalStateException("D3DShaderProgram.resetState: unbinding a pass from the device is not in the tree");
	}

	@Override
	public void clearState() {
		throw new IllegalStateException("D3DShaderProgram.clearState: unbinding a pass from the device is not in the tree");
	}
}
