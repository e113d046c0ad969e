/**
 * Holds only the stage list with no native handle, so every dispose method does nothing.
 */
public class GenericVertexDeclaration extends VertexBufferBase {
	@Override
	public void release() {
	}

	@Override
	public void disposeFromDevice() {
	}

	@Override
	public void disposeNow() {
	}

	@Override
	public void disposeSafely() {
	}

	GenericVertexDeclaration(SlotPacker[] vertex_elements) {
		super(vertex_elements);
	}
}
