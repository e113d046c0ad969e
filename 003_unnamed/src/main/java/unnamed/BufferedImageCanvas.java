/*
 * Exposes the surface's int pixel array as an AWT BufferedImage and paints it onto a shared
 * Canvas. Each of the three buffer methods first calls the superclass allocation. It then wraps
 * the current pixels array in a DataBufferInt, builds a raster and an image over it, and replaces
 * image. The draw methods fetch the canvas Graphics, draw image at the given position or at the
 * origin with the canvas as observer, and dispose the Graphics. They return 0 in every case,
 * including when no Graphics is available.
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

public final class BufferedImageCanvas extends SoftwareSurface {

	/**
	 * Rebuilt by every buffer method over the pixels array itself, so later writes to that array
	 * show up on the next draw without a copy.
	 */
	Image					 image;

	@Override
	public final int drawImageAt(int x, int y) {
		// Component.getGraphics returns null while the canvas is not displayable, so drawing is
		// skipped and 0 is still returned.
		Graphics graphics = canvas.getGraphics();
		if(null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}

	@Override
	void allocateBuffers(short s) {
		try {
			// Runs first because pixels, width and height are read right after it; the image is
			// built over the array as it stands after this call.
			super.allocateBuffers((short) 16990);
			DataBufferInt databufferint =
					new DataBufferInt(pixels, pixels.length);
			ColorModel colormodel =
					new DirectColorModel(32, 16711680, 65280, 255);
			WritableRaster writableraster =
					Raster.createWritableRaster(colormodel
							                            .createCompatibleSampleModel(790773021 * width,
							                                                         height * 504232377),
							                            databufferint, null);
			// Not premultiplied and with an empty property table; the null location passed to
			// createWritableRaster places the raster at the origin.
			image = new BufferedImage(colormodel, writableraster, false,
					new Hashtable());
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					"aox.o(" + ')');
		}
	}

	@Override
	public int drawDefault() {
		try {
			return this.drawImage(0, 0);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aox.a(" + ')');
		}
	}

	@Override
	public final int drawImage(int x, int y) {
		try {
			Graphics graphics = canvas.getGraphics();
			if (null == graphics) {
				return 0;
			}
			// The finally block disposes the Graphics even when drawImage throws.
			try {
				graphics.drawImage(image, x, y, canvas);
			} finally {
				graphics.dispose();
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aox.r(" + ')');
		}
	}

	@Override
	public int drawCurrent() {
		return drawImage(0, 0);
	}

	@Override
	public void flush() {
	}

	@Override
	void rebuildImage() {
		super.allocateBuffers((short) 16516);
		DataBufferInt databufferint =
				new DataBufferInt(pixels, pixels.length);
		ColorModel colormodel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster writableraster =
				Raster.createWritableRaster(colormodel.createCompatibleSampleModel(790773021
						                                                                   * width,
				                                                                   height
						                                                                   * 504232377),
				                            databufferint, null);
		image = new BufferedImage(colormodel, writableraster, false,
				new Hashtable());
	}

	@Override
	void recreateImage() {
		super.allocateBuffers((short) 11063);
		DataBufferInt databufferint =
				new DataBufferInt(pixels, pixels.length);
		ColorModel colormodel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster writableraster =
				Raster.createWritableRaster(colormodel.createCompatibleSampleModel(790773021
						                                                                   * width,
						                                                                   height
								                                                                   * 504232377),
						                            databufferint, null);
		image = new BufferedImage(colormodel, writableraster, false,
				new Hashtable());
	}

	@Override
	public int drawFrame() {
		return drawImage(0, 0);
	}

	BufferedImageCanvas(ImageBufferContext bytebuffer, Canvas shared, int width, int height) {
		super(bytebuffer, shared, width, height);
		try {
			new Rectangle();
			// Dispatches to this class's allocateBuffers, so the image exists as soon as
			// construction ends.
			allocateBuffers((short) 27686);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aox.<init>(" + ')');
		}
	}

	@Override
	public void onRelease() {
		try {
			return;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aox.b(" + ')');
		}
	}

	@Override
	public final int blitAt(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if(null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}

	@Override
	public final int paintAt(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if(null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		graphics.dispose();
		return 0;
	}

}
