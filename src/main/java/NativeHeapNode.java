/**
 * Abstract LinkedNode subtype that NativeHeapNodeFirst and NativeHeapNodeSecond extend; it adds no
 * state of its own.
 */
public abstract class NativeHeapNode extends LinkedNode {

	NativeHeapNode() {
	}
}
