/**
 * A vertex declaration that only keeps its element list; all four release methods do nothing.
 */
public class GenericVertexDeclaration extends VertexBufferBase {
	@Override
	public void release() {
	}

	public void disposeFromDevice() {
	}

	public void disposeNow() {
	}

	public void disposeSafely() {
	}

	GenericVertexDeclaration(SlotPacker[] elements) {
		super(elements);
	}
}
