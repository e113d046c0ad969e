/**
 * A colour buffer made by a hardware toolkit (NativeToolkit.createColorBuffer): a GL renderbuffer
 * (RenderBuffer) or a Direct3D render target surface (D3DRenderTarget). It is attached to an
 * off-screen target.
 */
public interface RenderTargetResource {
	int getWidth();

	int getHeight();

	// Frees what the toolkit holds for this buffer (every implementor has it; a software raster holds nothing).
	void release();
}
