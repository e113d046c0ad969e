/**
 * Base of vertex declarations that holds the SlotPacker element lists given at construction.
 */
public abstract class VertexBufferBase implements DeviceResource {
	public SlotPacker[] elements;

	VertexBufferBase(SlotPacker[] vertex_elements) {
		this.elements = vertex_elements;
	}
}
