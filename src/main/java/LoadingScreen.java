/*
 * Draws a configurable loading screen onto the client canvas with AWT. On the first render or draw
 * call it parses client.loadingScreenConfig into alignment flags and overlay layers (static
 * images, rotating images and progress text), then waits on a MediaTracker until the images load.
 * An image that fails to load is skipped; other exceptions, or fewer than three entries, set
 * loadFailed. Each call then refreshes progressText and statusText, paints a black background and
 * every layer into the shared off-screen LocEntity.image, and copies that image to the canvas.
 * Once loadFailed is set, calls draw the plain loading bar instead.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LoadingScreen implements LoadingScreenHandler {
	String statusText;
	boolean loadStarted;
	/**
	 * Layers built from the config and painted in insertion order; filled only once, because
	 * parsing runs a single time per instance.
	 */
	List overlayElements = new ArrayList();
	/**
	 * Set from a halign entry; left false, the horizontal offset helpers return 0.
	 */
	boolean centerHorizontally;
	boolean loadFailed;
	boolean centerVertically;
	String progressText;
	AffineTransform transform = new AffineTransform();

	public static ObjectDefinitionLoader objectDefinitionLoader;

	@Override
	public void reset() {

	}

	/**
	 * Returns the left edge that centres width i, using the width expression that also sizes the
	 * off-screen image. For example, a width of 765 and i of 100 gives (765 - 100) / 2 = 332 by
	 * integer division. An i wider than the canvas gives a negative offset.
	 */
	final int getHorizontalOffset(int i, int dummy) {

		if (centerHorizontally) {
			return (390643331 * CacheFileHolder.canvasPreferredWidth - i) / 2;
		}
		return 0;
	}

	@Override
	public boolean isLoaded(long l) {

		return true;
	}

	@Override
	public void close() {

		// Does no cleanup of its own; it forwards to clearStaticImages, as dispose, destroy,
		// cleanup and release also do.
		LocDefinitionLoader.clearStaticImages((byte) -35);
	}

	/**
	 * Reads the whole resource into a buffer of 11000 bytes that doubles whenever it fills. A
	 * missing one, whose stream is null, ends in the catch and surfaces as a bare IOException with
	 * the cause dropped.
	 */
	Image loadImageResource(String filename, int dummy) throws IOException {

		try (InputStream stream = CameraState.applet.getClass().getClassLoader()
				.getResourceAsStream(filename)) {
			int readByte = 0;
			int index = 0;
			byte[] buffer = new byte[11000];
			while ((readByte = stream.read()) != -1) {
				// Growing when index reaches the length keeps the write in bounds: the 11001st
				// byte grows the buffer from 11000 to 22000 first.
				if (index == buffer.length) buffer = Arrays.copyOf(buffer, index * 2);
				buffer[index++] = (byte) readByte;
			}
			return Toolkit.getDefaultToolkit().createImage(buffer);
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	/**
	 * Fallback view that passes the transition's scaled index and name, plus the three palette
	 * colours picked by colorIndex, to ProgressBar.drawLoadingBar.
	 */
	void drawErrorScreen(int i) {

		ProgressBar.drawLoadingBar(
				CacheFlag.transition.getScaledIndex(-2114800398), CacheFlag.transition
						.getName(766696588),
				client.colourPalette[client.colorIndex * -1630892157],
				client.accentPalette[client.colorIndex * -1630892157],
				client.highlightPalette[client.colorIndex * -1630892157], -1153558589);
	}

	@Override
	public void dispose(int i) {

		LocDefinitionLoader.clearStaticImages((byte) -88);
	}

	/**
	 * Same computation as getHorizontalOffset.
	 */
	final int centerHorizontallyAt(int i) {

		if (centerHorizontally) {
			return (390643331 * CacheFileHolder.canvasPreferredWidth - i) / 2;
		}
		return 0;
	}

	/**
	 * Paired with getMinProgress to give a fixed progress range of 0 to 100.
	 */
	@Override
	public int getMaxProgress(int i) {

		return 100;
	}

	@Override
	public boolean isReady(long l) {

		return true;
	}

	@Override
	public void shutdown(int i) {

	}

	LoadingScreen() {

	}

	/**
	 * Same computation as getHorizontalOffset.
	 */
	final int centerHorizontallyBy(int i) {

		if (centerHorizontally) {
			return (390643331 * CacheFileHolder.canvasPreferredWidth - i) / 2;
		}
		return 0;
	}

	@Override
	public int getMinProgress(byte b) {

		return 0;
	}

	/**
	 * Vertical counterpart of getHorizontalOffset, centring height i within the canvas height
	 * expression when centerVertically is set.
	 */
	final int getVerticalOffset(int i) {

		if (centerVertically) {
			return (1311449751 * CacheFileHolder.canvasHeight - i) / 2;
		}
		return 0;
	}

	@Override
	public void render(boolean flag) {

		// loadStarted is set before parsing, so a failure partway through is never retried; from
		// then on, loadFailed alone decides which view is shown.
		if (!loadFailed && !loadStarted) {
			loadStarted = true;
			try {
				// entries are separated by '|', each one is key=value with comma-separated arguments
				String backgroundConfig[] = CacheProgressEntry.splitString(client.loadingScreenConfig, '|', 56810910);
				// A config with fewer than three '|' entries counts as invalid; for example,
				// "halign=true|valign=true" has only two.
				if (backgroundConfig.length < 3) {
					loadFailed = true;
				} else {
					// waitForAll below blocks until every image registered with this tracker has
					// finished loading.
					MediaTracker tracker = new MediaTracker(ClientDisplay.canvas);
					int imageId = 0;
					for (int entryIndex = 0; entryIndex < backgroundConfig.length; entryIndex++) {
						String parts[] = CacheProgressEntry.splitString(backgroundConfig[entryIndex].trim(), '=',
								56810910);
						// Boolean.parseBoolean gives true only for "true" in any case and false
						// for anything else, so a bad value never throws. Keys that match no
						// branch are ignored.
						if (parts[0].equals("halign")) {
							centerHorizontally = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("valign")) {
							centerVertically = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("image")) {
							// image arguments are name, x, y. The name is loaded from the
							// classpath, and x and y are parsed by parseDecimal.
							String subParts[] = CacheProgressEntry.splitString(parts[1], ',', 56810910);
							Image image = null;
							// A missing or unreadable image is dropped without failing the whole
							// screen.
							try {
								image = loadImageResource(subParts[0], -20156161);
							} catch (Exception exception) {
								image = null;
							}
							if (null != image) {
								// imageId advances only for images that were actually added, so
								// tracker ids stay consecutive.
								tracker.addImage(image, imageId++);
								overlayElements
										.add(new MusicResetImage(this, image,
												SpawnEntry.parseDecimal(subParts[1], (byte) 5),
												SpawnEntry.parseDecimal(subParts[2], (byte) 5)));
							}
						} else if (parts[0].equals("rotatingimage")) {
							// rotatingimage takes name, x, y and a fourth value read with
							// Float.parseFloat, which throws on malformed text and ends parsing
							// through the outer catch.
							String subParts[] = CacheProgressEntry.splitString(parts[1], ',', 56810910);
							Image image = null;
							try {
								image = loadImageResource(subParts[0], 346184786);
							} catch (Exception exception) {
								image = null;
							}
							if (null != image) {
								tracker.addImage(image, imageId++);
								overlayElements
										.add(new MusicResetRotatingImage(this, image,
												SpawnEntry.parseDecimal(subParts[1], (byte) 5),
												SpawnEntry.parseDecimal(subParts[2], (byte) 5),
												Float.parseFloat(subParts[3])));
							}
						} else if (parts[0].equals("progress")) {
							// progress takes six arguments. The fourth goes through
							// Integer.decode, which accepts prefixes: "0x10" and "#10" give 16,
							// and "010" gives 8 as octal.
							String subParts[] = CacheProgressEntry.splitString(parts[1], ',', 56810910);
							overlayElements.add(new MusicResetText(this, Boolean.parseBoolean(subParts[0]), subParts[1],
									SpawnEntry.parseDecimal(subParts[2], (byte) 5),
									Integer.decode(subParts[3]).intValue(),
									SpawnEntry.parseDecimal(subParts[4], (byte) 5),
									SpawnEntry.parseDecimal(subParts[5], (byte) 5)));
						}
					}
					// An InterruptedException from waiting is caught below and marks the load as
					// failed.
					tracker.waitForAll();
				}
			} catch (Exception exception) {
				// Malformed numbers from parseFloat or Integer.decode, and any other parse
				// exception, land here.
				loadFailed = true;
			}
		}
		// Checked after parsing, so a config that fails shows the error screen on that same first
		// call.
		if (loadFailed) {
			drawErrorScreen(-541450070);
			return;
		} else {
			// getGraphics returns null while the canvas is not displayable; only a repaint is
			// requested then, and nothing is drawn.
			Graphics graphics = ClientDisplay.canvas.getGraphics();
			if (graphics != null) {
				try {
					// For example, a scaled index of 45 gives "45%".
					progressText = (new StringBuilder())
							.append(CacheFlag.transition.getScaledIndex(-1899894073)).append("%").toString();
					statusText = CacheFlag.transition.getName(-911364225);
					// The off-screen image is created once and reused, and is not recreated if the
					// canvas size changes later.
					if (null == LocEntity.image) {
						LocEntity.image = ClientDisplay.canvas.createImage(
								390643331 * CacheFileHolder.canvasPreferredWidth,
								1311449751 * CacheFileHolder.canvasHeight);
					}
					Graphics g = LocEntity.image.getGraphics();
					// The black fill clears the previous frame before the layers repaint.
					g.setColor(Color.BLACK);
					g.fillRect(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331,
							1311449751 * CacheFileHolder.canvasHeight);
					// Layers paint in config order, so later entries draw over earlier ones.
					for (Iterator iterator = overlayElements.iterator(); iterator.hasNext();) {
						DrawLayer overlayElement = (DrawLayer) iterator.next();
						overlayElement.paint(g, 1442411818);
					}
					g.dispose();

					// The frame is composed off-screen and copied in one drawImage, so a partly
					// painted frame never reaches the canvas.
					graphics.drawImage(LocEntity.image, 0, 0, null);
					return;
				} catch (Exception exception) {
					// A painting exception switches every later call to the error screen.
					loadFailed = true;
				} finally {
					// Disposes the canvas graphics on both the return path and the exception path.
					graphics.dispose();
				}
			} else {
				ClientDisplay.canvas.repaint();
			}
		}
	}

	/**
	 * Draws the same loading bar as drawErrorScreen.
	 */
	void showLoadError() {

		ProgressBar.drawLoadingBar(
				CacheFlag.transition.getScaledIndex(-1888709224), CacheFlag.transition
						.getName(300096405),
				client.colourPalette[client.colorIndex * -1630892157],
				client.accentPalette[client.colorIndex * -1630892157],
				client.highlightPalette[client.colorIndex * -1630892157], -1153558589);
	}

	/**
	 * Same read-and-decode steps as loadImageResource.
	 */
	Image loadImageFromJar(String filename) throws IOException {

		try (InputStream stream = CameraState.applet.getClass().getClassLoader()
				.getResourceAsStream(filename)) {
			int readByte = 0;
			int index = 0;
			byte[] buffer = new byte[11000];
			while ((readByte = stream.read()) != -1) {
				if (index == buffer.length) buffer = Arrays.copyOf(buffer, index * 2);
				buffer[index++] = (byte) readByte;
			}
			return Toolkit.getDefaultToolkit().createImage(buffer);
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	/**
	 * Same computation as getVerticalOffset.
	 */
	final int centerVerticallyAt(int i) {

		if (centerVertically) {
			return (1311449751 * CacheFileHolder.canvasHeight - i) / 2;
		}
		return 0;
	}

	@Override
	public void destroy() {

		LocDefinitionLoader.clearStaticImages((byte) -85);
	}

	@Override
	public void cleanup() {

		LocDefinitionLoader.clearStaticImages((byte) -38);
	}

	@Override
	public void release() {

		LocDefinitionLoader.clearStaticImages((byte) -95);
	}

	/**
	 * Same computation as getVerticalOffset.
	 */
	final int centerVerticallyBy(int i, int dummy) {

		if (centerVertically) {
			return (1311449751 * CacheFileHolder.canvasHeight - i) / 2;
		}
		return 0;
	}

	@Override
	public void update() {

	}

	/**
	 * Same read-and-decode steps as loadImageResource.
	 */
	Image loadImageStream(String filename) throws IOException {

		try (InputStream stream = CameraState.applet.getClass().getClassLoader()
				.getResourceAsStream(filename)) {
			int readByte = 0;
			int index = 0;
			byte[] buffer = new byte[11000];
			while ((readByte = stream.read()) != -1) {
				if (index == buffer.length) buffer = Arrays.copyOf(buffer, index * 2);
				buffer[index++] = (byte) readByte;
			}
			return Toolkit.getDefaultToolkit().createImage(buffer);
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	@Override
	public void initialize() {

	}

	@Override
	public int getProgressCap() {

		return 100;
	}

	@Override
	public int getCompletionPercent() {

		return 100;
	}

	@Override
	public void draw(boolean flag, short s) {

		// Repeats render's parse-and-paint steps and shares loadStarted, loadFailed and
		// overlayElements with it, so whichever of the two runs first does the parsing.
		if (!loadFailed && !loadStarted) {
			loadStarted = true;
			try {
				// entries are separated by '|', each one is key=value with comma-separated arguments
				String backgroundConfig[] = CacheProgressEntry.splitString(client.loadingScreenConfig, '|', 56810910);
				if (backgroundConfig.length < 3) {
					loadFailed = true;
				} else {
					MediaTracker tracker = new MediaTracker(ClientDisplay.canvas);
					int imageId = 0;
					for (int entryIndex = 0; entryIndex < backgroundConfig.length; entryIndex++) {
						String parts[] = CacheProgressEntry.splitString(backgroundConfig[entryIndex].trim(), '=',
								56810910);
						if (parts[0].equals("halign")) {
							centerHorizontally = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("valign")) {
							centerVertically = Boolean.parseBoolean(parts[1]);
						} else if (parts[0].equals("image")) {
							String subParts[] = CacheProgressEntry.splitString(parts[1], ',', 56810910);
							Image image = null;
							try {
								image = loadImageResource(subParts[0], 2039597783);
							} catch (Exception exception) {
								image = null;
							}
							if (null != image) {
								tracker.addImage(image, imageId++);
								overlayElements
										.add(new MusicResetImage(this, image,
												SpawnEntry.parseDecimal(subParts[1], (byte) 5),
												SpawnEntry.parseDecimal(subParts[2], (byte) 5)));
							}
						} else if (parts[0].equals("rotatingimage")) {
							String subParts[] = CacheProgressEntry.splitString(parts[1], ',', 56810910);
							Image image = null;
							try {
								image = loadImageResource(subParts[0], 134100909);
							} catch (Exception exception) {
								image = null;
							}
							if (null != image) {
								tracker.addImage(image, imageId++);
								overlayElements
										.add(new MusicResetRotatingImage(this, image,
												SpawnEntry.parseDecimal(subParts[1], (byte) 5),
												SpawnEntry.parseDecimal(subParts[2], (byte) 5),
												Float.parseFloat(subParts[3])));
							}
						} else if (parts[0].equals("progress")) {
							String subParts[] = CacheProgressEntry.splitString(parts[1], ',', 56810910);
							overlayElements.add(new MusicResetText(this, Boolean.parseBoolean(subParts[0]), subParts[1],
									SpawnEntry.parseDecimal(subParts[2], (byte) 5),
									Integer.decode(subParts[3]).intValue(),
									SpawnEntry.parseDecimal(subParts[4], (byte) 5),
									SpawnEntry.parseDecimal(subParts[5], (byte) 5)));
						}
					}
					tracker.waitForAll();
				}
			} catch (Exception exception) {
				loadFailed = true;
			}
		}
		if (loadFailed) {
			drawErrorScreen(-541450070);
			return;
		} else {
			Graphics graphics = ClientDisplay.canvas.getGraphics();
			if (graphics != null) {
				try {
					progressText = (new StringBuilder())
							.append(CacheFlag.transition.getScaledIndex(-2143386072)).append("%").toString();
					statusText = CacheFlag.transition.getName(1442008974);
					if (null == LocEntity.image) {
						LocEntity.image = ClientDisplay.canvas.createImage(
								390643331 * CacheFileHolder.canvasPreferredWidth,
								1311449751 * CacheFileHolder.canvasHeight);
					}
					Graphics g = LocEntity.image.getGraphics();
					g.setColor(Color.BLACK);
					g.fillRect(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331,
							1311449751 * CacheFileHolder.canvasHeight);
					for (Iterator iterator = overlayElements.iterator(); iterator.hasNext();) {
						DrawLayer overlayElement = (DrawLayer) iterator.next();
						overlayElement.paint(g, 1442411818);
					}
					g.dispose();

					graphics.drawImage(LocEntity.image, 0, 0, null);
					return;
				} catch (Exception exception) {
					loadFailed = true;
				} finally {
					graphics.dispose();
				}
			} else {
				ClientDisplay.canvas.repaint();
			}
		}
	}

	@Override
	public int getInitialProgress() {

		return 0;
	}

	static final void renderComponent(ScriptState script, byte b) {

		// Uses altCursor while the script is paused and cursor otherwise, then renders that
		// cursor's frameSet and currentObject through ComponentOps.render.
		FrameCursor anim = script.paused ? script.altCursor : script.cursor;

		ComponentOps.render(anim.frameSet,
				anim.currentObject, script, 1501841898);
	}

	static final void pushConstantMinusOne(ScriptState script, byte b) {

		// Updates intStackPointer in place first, then stores -1 at the index computed from the
		// updated value minus one.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815
				- 1] = -1;
	}

	static final void pushFieldValue(ScriptState script, int i) {

		// Uses the same stack step as pushConstantMinusOne, storing a value computed from the
		// cacheKey of script.location's definition. A location that is not a PlayerNpc throws
		// ClassCastException.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815
				- 1] = -910026323
						* ((PlayerNpc) script.location).definition.cacheKey;
	}
}
