/*
 * Presents a software surface's pixel array by wrapping it in a BufferedImage and drawing that
 * image onto the canvas. Each buffer rebuild lets the superclass allocate fresh arrays and then
 * wraps the new pixel array. The image and the renderer's target therefore share one int array,
 * and no per-frame copy is made. swapBuffers, presentFrame and flushFrame all draw at the canvas
 * origin through getSampleCount.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class ImageSurface extends SoftwareSurface {
	/**
	 * Draws with a fresh Graphics and disposes it afterwards. When the canvas gives no Graphics,
	 * as AWT does for a component that is not displayable, the frame is skipped. It returns 0
	 * either way.
	 */
	@Override public final int getSampleCount(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}

	/**
	 * Because this overrides the base method, the base resize callbacks reach it too, so the image
	 * is rebuilt whenever the arrays are replaced.
	 */
	@Override void allocateBuffers(short code) {
		super.allocateBuffers((short) 16990);
		DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);
		// Red, green and blue masks are 0xFF0000, 0x00FF00 and 0x0000FF, with no alpha mask, so
		// the top byte of each pixel is ignored.
		ColorModel model = new DirectColorModel(32, 16711680, 65280, 255);
		// The sample model uses the decoded size, matching the buffer's width times height ints;
		// for example, 640 by 480 gives 307200.
		WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(width * 790773021, height * 504232377), dataBuffer, null);
		image = new BufferedImage(model, raster, false, new Hashtable());
	}

	@Override public int swapBuffers() {
		return getSampleCount(0, 0);
	}

	/**
	 * Release is a no-op here, so the surface can still present afterwards.
	 */
	@Override public void releaseSurface() {
	}

	@Override public final int getQueryResult(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}

	@Override void resizeBuffers() {
		// Calls super.allocateBuffers, not super.resizeBuffers, so this rebuild takes the same
		// allocation path as allocateBuffers.
		super.allocateBuffers((short) 16516);
		DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);
		ColorModel model = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(width * 790773021, height * 504232377), dataBuffer, null);
		image = new BufferedImage(model, raster, false, new Hashtable());
	}

	public void destroy() {
	}

	@Override void recreateBuffers() {
		super.allocateBuffers((short) 11063);
		DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);
		ColorModel model = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(width * 790773021, height * 504232377), dataBuffer, null);
		image = new BufferedImage(model, raster, false, new Hashtable());
	}

	Image image;

	@Override public int presentFrame() {
		return getSampleCount(0, 0);
	}

	@Override public int flushFrame() {
		return getSampleCount(0, 0);
	}

	@Override public final int getAttributeValue(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}

	ImageSurface(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		super(renderer, canvas, width, height);
		new Rectangle();
		// Runs after the superclass has stored the dimensions. ready is still false, so the
		// renderer is not re-targeted until the surface is activated.
		allocateBuffers((short) 27686);
	}

	@Override public final int getLimit(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}
}
