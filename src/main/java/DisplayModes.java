/*
 * Turns the display-mode list from a full-screen controller into CoordBox records and uses it to
 * open a full-screen AWT frame. The controller returns a flat int array with four values per mode,
 * and the readers store each value through a fixed multiplier. When no height is given, the frame
 * builders pick the tallest mode that matches the requested width, x and depth before entering
 * full screen.
 */
import java.awt.Frame;

public final class DisplayModes {
	public static MarkupTextRenderer fontRenderer;
	public static boolean enabled = true;
	public static SceneLoader cameraController;
	public static CoordBox[] readDisplayModes(FullScreenController provider) {
		int[] modeData = provider.listDisplayModes(-1315945996);
		// Four ints per mode, so there are length >> 2 modes; 12 ints give 3 records, and 1 to 3
		// trailing ints are dropped.
		CoordBox[] result = new CoordBox[modeData.length >> 2];
		for (int i = 0; i < result.length; i++) {
			CoordBox mode = new CoordBox();
			result[i] = mode;
			// Slot 0 goes to originZ, 1 to originX, 2 to originY and 3 to index.
			mode.originZ = modeData[i << 2] * -1399420895;
			mode.originX = modeData[1 + (i << 2)] * -20580075;
			mode.originY = modeData[2 + (i << 2)] * -1244372425;
			mode.index = modeData[3 + (i << 2)] * -1856632831;
		}

		return result;
	}

	public static void disposeFrame(FullScreenController provider, Frame frame) {
		// Calls exitFullScreen on the controller before the frame is hidden and disposed.
		provider.exitFullScreen((byte) 70);
		frame.setVisible(false);
		frame.dispose();
	}

	public static CoordBox[] loadDisplayModes(FullScreenController provider) {
		int[] modeData = provider.listDisplayModes(-1986604978);
		CoordBox[] result = new CoordBox[modeData.length >> 2];
		for (int i = 0; i < result.length; i++) {
			CoordBox mode = new CoordBox();
			result[i] = mode;
			mode.originZ = modeData[i << 2] * -1399420895;
			mode.originX = modeData[1 + (i << 2)] * -20580075;
			mode.originY = modeData[2 + (i << 2)] * -1244372425;
			mode.index = modeData[3 + (i << 2)] * -1856632831;
		}

		return result;
	}

	public static Frame createFullScreenFrame(FullScreenController provider, int width, int x, int height, int depth) {
		// A height of 0 means pick one. The candidate modes are those whose first two values equal
		// width and x, and whose fourth equals depth unless depth is 0. Among them the largest
		// third value wins, so matches of 600 and 768 give 768.
		if (height == 0) {
			CoordBox[] modes = readDisplayModes(provider);
			if (modes == null) {
				return null;
			}

			boolean found = false;
			for (int i = 0; i < modes.length; i++) {
				if (modes[i].originZ * -923075615 == width && x == -2038264259 * modes[i].originX) {
					if (depth == 0 || modes[i].index * -823527423 == depth) {
						if (!found || 1869280135 * modes[i].originY > height) {
							height = 1869280135 * modes[i].originY;
							found = true;
						}
					}
				}
			}

			// With no matching mode, no frame is created.
			if (!found) {
				return null;
			}
		}

		Frame frame = new Frame("Jagex Full Screen");
		// The frame is not resizable and goes to the controller with the chosen size and depth.
		frame.setResizable(false);
		provider.enterFullScreen(frame, width, x, height, depth, 448578273);
		return frame;
	}

	public static Frame createFullScreenFrameAlt(FullScreenController provider, int width, int x, int height, int depth) {
		if (height == 0) {
			CoordBox[] modes = readDisplayModes(provider);
			if (modes == null) {
				return null;
			}

			boolean found = false;
			for (int i = 0; i < modes.length; i++) {
				if (modes[i].originZ * -923075615 == width && x == -2038264259 * modes[i].originX) {
					if (depth == 0 || modes[i].index * -823527423 == depth) {
						if (!found || 1869280135 * modes[i].originY > height) {
							height = 1869280135 * modes[i].originY;
							found = true;
						}
					}
				}
			}

			if (!found) {
				return null;
			}
		}

		Frame frame = new Frame("Jagex Full Screen");
		frame.setResizable(false);
		provider.enterFullScreen(frame, width, x, height, depth, 448578273);
		return frame;
	}

	static ModeEnum[] defaultOrder(int dummy) {
		// A new array on every call, so a caller may reorder it without affecting others.
		return new ModeEnum[]{ModeEnum.VALUE_2, ModeEnum.VALUE_0, ModeEnum.VALUE_1};
	}

	static final void pushClientScale(ScriptState state, byte dummy) {
		// Writes cameraOrbit, cast to int and shifted right by 3, to the integer stack; 100 gives
		// 12.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) client.cameraOrbit >> 3;
	}

	static final void executeCanvasOp(ScriptState state, int dummy) {
		// The id's high 16 bits, id >> 16, select the component group passed along with the
		// looked-up definition; 0x00050003 selects group 5.
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];

		ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(id, -129672989);
		FrameSet[] components = PackedBitsChange.scriptContexts;
		FrameSet component = components[id >> 16];
		ModelCacheReset.process(def, component, state, 1081614786);
	}

	DisplayModes() throws Throwable {
		// Construction always throws, so the class is used only through its static members.
		throw new Error();
	}
}
