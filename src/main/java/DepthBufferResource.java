/**
 * A depth buffer made by a hardware toolkit (RenderToolkit.createDepthBuffer,
 * NativeToolkit.createMultisampleDepthBuffer): a GL renderbuffer (RenderBuffer) or a Direct3D
 * depth-stencil surface (DepthStencilSurface). It is attached to an off-screen target.
 */
public interface DepthBufferResource {
	void release();
}
