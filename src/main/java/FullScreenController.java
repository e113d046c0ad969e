/*
 * Switches an AWT Frame into and out of exclusive full-screen mode on a GraphicsDevice chosen at
 * construction. Entering saves the current DisplayMode in savedDisplayMode, makes the frame the
 * full-screen window and then sets the requested mode. The restore methods put the saved mode
 * back, or null the device's defaultDisplayMode through reflection when that mode is no longer
 * offered, and then release the full-screen window. Every setFullScreenWindow call sits in a
 * helper that clears the private valid flag of sun.awt.Win32GraphicsDevice around it. Reflection
 * failures, such as the class being absent, are caught and ignored.
 */
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;

public class FullScreenController {
	GraphicsDevice graphicsDevice;
	/**
	 * Set only by enterFullScreen and cleared by each restore method; while it is null, a restore
	 * skips the mode change and only releases the full-screen window.
	 */
	DisplayMode savedDisplayMode;

	void applyFullScreenWindow(Frame frame) {
		// Stays false when the flag was already false or the field could not be reached, and the
		// finally block then leaves the flag alone.
		boolean wasValid = false;
		try {
			// Clear the Win32 device's "valid" flag while the full-screen window is switched
			Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
			field.setAccessible(true);
			if (((Boolean) field.get(graphicsDevice)).booleanValue()) {
				field.set(graphicsDevice, Boolean.FALSE);
				wasValid = true;
			}
		} catch (Throwable throwable) {
			/* empty */
		}
		try {
			graphicsDevice.setFullScreenWindow(frame);
		} finally {
			// Restored in finally, so the flag returns to true even when setFullScreenWindow
			// throws.
			if (wasValid) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
					field.setAccessible(true);
					field.set(graphicsDevice, Boolean.TRUE);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
		}
	}

	// Four ints per mode: width, height, bit depth, refresh rate
	int[] listDisplayModes(int i) {
		// Example: two modes give an eight-int array, with the second mode's values at indexes 4
		// to 7.
		DisplayMode[] modes = graphicsDevice.getDisplayModes();
		int[] is = new int[modes.length << 2];
		for (int index = 0; index < modes.length; index++) {
			is[index << 2] = modes[index].getWidth();
			is[(index << 2) + 1] = modes[index].getHeight();
			is[2 + (index << 2)] = modes[index].getBitDepth();
			is[(index << 2) + 3] = modes[index].getRefreshRate();
		}
		return is;
	}

	void enterFullScreen(Frame frame, int width, int height, int bitDepth, int refreshRate, int unused) {
		// Read before anything else changes, so the NullPointerException below leaves the frame
		// untouched when the device reports no current mode.
		savedDisplayMode = graphicsDevice.getDisplayMode();
		if (null == savedDisplayMode)
			throw new NullPointerException();
		// AWT accepts setUndecorated only while the frame is not displayable, so the frame must
		// not have been shown yet.
		frame.setUndecorated(true);
		frame.enableInputMethods(false);
		setFullScreenWindowSafely(frame, 1485691949);
		// A nonzero refreshRate is used as given; zero asks for the best match among the device's
		// modes.
		if (refreshRate == 0) {
			// Pick the matching mode whose refresh rate is closest to the current one
			int currentRefresh = savedDisplayMode.getRefreshRate();
			DisplayMode[] modes = graphicsDevice.getDisplayModes();
			boolean found = false;
			for (int index = 0; index < modes.length; index++) {
				if (modes[index].getWidth() == width && modes[index].getHeight() == height
						&& modes[index].getBitDepth() == bitDepth) {
					int modeRefresh = modes[index].getRefreshRate();
					// refreshRate holds the best rate found so far. Example: current rate 60 and
					// matching modes at 75, 59 and 60 give 75, then 59 since 1 < 15, then 60 since
					// 0 < 1.
					if (!found || Math.abs(modeRefresh - currentRefresh) < Math.abs(refreshRate - currentRefresh)) {
						found = true;
						refreshRate = modeRefresh;
					}
				}
			}
			// When no mode has that width, height and depth, the current refresh rate is used
			// unchanged.
			if (!found)
				refreshRate = currentRefresh;
		}
		graphicsDevice.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
	}

	void exitFullScreen(byte i) {
		if (null != savedDisplayMode) {
			DisplayMode[] modes = graphicsDevice.getDisplayModes();
			boolean found = false;
			DisplayMode[] candidates = modes;
			for (int index = 0; index < candidates.length; index++) {
				DisplayMode mode = candidates[index];
				// DisplayMode.equals compares width, height, bit depth and refresh rate, so the
				// saved mode is reapplied only if an identical mode is still listed.
				if (mode.equals(savedDisplayMode)) {
					graphicsDevice.setDisplayMode(savedDisplayMode);
					found = true;
					break;
				}
			}
			if (!found) {
				try {
					// When no listed mode matches, no mode is set; the Win32 device's private
					// defaultDisplayMode field is nulled instead, and any reflection failure is
					// ignored.
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("defaultDisplayMode");
					field.setAccessible(true);
					field.set(graphicsDevice, null);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			savedDisplayMode = null;
		}
		// Runs whether or not a mode was saved, so every call releases the full-screen window.
		setFullScreenWindowSafely(null, 1485691949);
	}

	void setFullScreenWindowSafely(Frame frame, int i) {
		boolean wasValid = false;
		try {
			Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
			field.setAccessible(true);
			if (((Boolean) field.get(graphicsDevice)).booleanValue()) {
				field.set(graphicsDevice, Boolean.FALSE);
				wasValid = true;
			}
		} catch (Throwable throwable) {
			/* empty */
		}
		try {
			graphicsDevice.setFullScreenWindow(frame);
		} finally {
			if (wasValid) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
					field.setAccessible(true);
					field.set(graphicsDevice, Boolean.TRUE);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
		}
	}

	int[] getDisplayModeInts() {
		DisplayMode[] modes = graphicsDevice.getDisplayModes();
		int[] is = new int[modes.length << 2];
		for (int i = 0; i < modes.length; i++) {
			is[i << 2] = modes[i].getWidth();
			is[(i << 2) + 1] = modes[i].getHeight();
			is[2 + (i << 2)] = modes[i].getBitDepth();
			is[(i << 2) + 3] = modes[i].getRefreshRate();
		}
		return is;
	}

	void restoreDisplayMode() {
		if (null != savedDisplayMode) {
			DisplayMode[] modes = graphicsDevice.getDisplayModes();
			boolean found = false;
			DisplayMode[] candidates = modes;
			for (int i = 0; i < candidates.length; i++) {
				DisplayMode mode = candidates[i];
				if (mode.equals(savedDisplayMode)) {
					graphicsDevice.setDisplayMode(savedDisplayMode);
					found = true;
					break;
				}
			}
			if (!found) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("defaultDisplayMode");
					field.setAccessible(true);
					field.set(graphicsDevice, null);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			savedDisplayMode = null;
		}
		setFullScreenWindowSafely(null, 1485691949);
	}

	void restoreDisplayMode2() {
		if (null != savedDisplayMode) {
			DisplayMode[] modes = graphicsDevice.getDisplayModes();
			boolean found = false;
			DisplayMode[] candidates = modes;
			for (int index = 0; index < candidates.length; index++) {
				DisplayMode mode = candidates[index];
				if (mode.equals(savedDisplayMode)) {
					graphicsDevice.setDisplayMode(savedDisplayMode);
					found = true;
					break;
				}
			}
			if (!found) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("defaultDisplayMode");
					field.setAccessible(true);
					field.set(graphicsDevice, null);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			savedDisplayMode = null;
		}
		setFullScreenWindowSafely(null, 1485691949);
	}

	void setFullScreenWindowSafely2(Frame frame) {
		boolean wasValid = false;
		try {
			Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
			field.setAccessible(true);
			if (((Boolean) field.get(graphicsDevice)).booleanValue()) {
				field.set(graphicsDevice, Boolean.FALSE);
				wasValid = true;
			}
		} catch (Throwable throwable) {
			/* empty */
		}
		try {
			graphicsDevice.setFullScreenWindow(frame);
		} finally {
			if (wasValid) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
					field.setAccessible(true);
					field.set(graphicsDevice, Boolean.TRUE);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
		}
	}

	void restoreDisplayMode3() {
		if (null != savedDisplayMode) {
			DisplayMode[] modes = graphicsDevice.getDisplayModes();
			boolean found = false;
			DisplayMode[] candidates = modes;
			for (int i = 0; i < candidates.length; i++) {
				DisplayMode mode = candidates[i];
				if (mode.equals(savedDisplayMode)) {
					graphicsDevice.setDisplayMode(savedDisplayMode);
					found = true;
					break;
				}
			}
			if (!found) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("defaultDisplayMode");
					field.setAccessible(true);
					field.set(graphicsDevice, null);
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			savedDisplayMode = null;
		}
		setFullScreenWindowSafely(null, 1485691949);
	}

	public FullScreenController() throws Exception {
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		graphicsDevice = environment.getDefaultScreenDevice();
		if (!graphicsDevice.isFullScreenSupported()) {
			// Fall back to the first screen device that supports full-screen mode
			GraphicsDevice[] devices = environment.getScreenDevices();
			for (int i = 0; i < devices.length; i++) {
				if (null != devices[i] && devices[i].isFullScreenSupported()) {
					graphicsDevice = devices[i];
					return;
				}
			}
			// Reached only when no screen device supports full screen, so a constructed controller
			// always holds a capable device.
			throw new Exception();
		}
	}

	public static int getFlagValue(int i, int unused) {
		// Checked in the order third, first, second, so if two key codes are equal the earlier
		// check decides; -1 means i matches none of them.
		if (i == MinimapController.keyCodeThird * -102363169)
			return MinimapController.keyStateThird ? 1 : 0;
		if (MinimapController.keyCodeFirst * -1064278653 == i)
			return MinimapController.keyStateFirst ? 1 : 0;
		if (-2142033643 * MinimapController.keyCodeSecond == i)
			return MinimapController.keyStateSecond ? 1 : 0;
		return -1;
	}

	static KindEntry pollPooledNode(byte i) {
		KindEntry node;
		KindEntry timedNode;
		node = (KindEntry) KindEntry.unscheduledNodes.nextNodeAt(869441750);
		if (null != node) {
			// Both unlink overloads are called on a node before it is returned, here and for the
			// timed nodes below.
			node.unlink((byte) 24);
			node.unlink(609324379);
			return node;
		}
		// Otherwise take expired entries from the delayed queue until one has the high key bit set
		do {
			timedNode = (KindEntry) KindEntry.scheduledNodes.nextNodeAt(660243641);
			if (null == timedNode)
				return null;
			// Stops at the first entry that is not yet due, leaving it queued and returning null.
			if (timedNode.getExpiry(1140444859) > Clock.currentTimeAdjustedCopy())
				return null;
			timedNode.unlink((byte) -59);
			timedNode.unlink(-2021022612);
		} while ((timedNode.keyDual * -7168970252436522529L & ~9223372036854775807L) == 0L);
		return timedNode;
	}
}
