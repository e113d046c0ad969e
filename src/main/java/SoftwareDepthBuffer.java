/**
 * The software toolkit's depth surface (SoftwareRenderer.createDepthBuffer): one float per pixel,
 * attached to a SoftwareRenderTarget beside its IntRaster, which hands the array to the renderer
 * as its depth buffer.
 */
public class SoftwareDepthBuffer implements DepthBufferResource {
	// read as width * 829201803 and height * 1427130935
	int width;
	int height;
	float[] depth;

	SoftwareDepthBuffer(int width, int height) {
		this.width = width * 1324229155;
		this.height = height * -498365561;
		this.depth = new float[width * height];
	}

	// Holds only a Java array, so there is nothing to free (as its colour twin IntRaster).
	public void release() {
	}
}
