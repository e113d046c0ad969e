/**
 * A vertex array kept in the native heap instead of a GL buffer object (what
 * OpenGlToolkit.createVertexBuffer hands out without buffer object support). No class in the tree
 * implements it.
 */
public interface NativeBufferObject extends ArrayBufferHandle {
}
