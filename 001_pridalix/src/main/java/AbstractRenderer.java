/**
 * Declares the operations a renderer subclass must provide around a camera: several draw passes
 * that take a world state, a matrix and numeric arguments, plus texture, opacity and brightness
 * setters and getters for surfaces and buffers. It also carries three static helpers that use no
 * renderer instance. One blends the animation frames of two model modifiers into a model. One
 * resets shared client state, and one runs a script against a widget looked up from a script's int
 * stack.
 */
public abstract class AbstractRenderer {

	/**
	 * Camera given at construction; the abstract class stores it, but none of its own methods read
	 * it.
	 */
	CameraBase cameraController;

	AbstractRenderer(CameraBase cameraController) {
		this.cameraController = cameraController;
	}

	public abstract void setOpacity(float f, int i);

	public abstract void setTarget(Texture texture);

	public abstract boolean isReady(int i);

	public abstract Vector3 getSurface(int i);

	public abstract void drawQuad(WorldState worldstate, Matrix matrix4, int i, int j, float f, int k);

	public abstract void bindTexture(Texture texture, int i);

	public abstract void setBrightness(float f);

	public abstract Vector3 getVertexBuffer(byte i);

	public abstract Vector3 getIndexBuffer();

	public abstract void drawBatch(WorldState worldstate, Matrix matrix4, int i, int j, float f);

	public abstract Vector3 getFrameBuffer();

	public abstract boolean isLoaded();

	public abstract void drawOverlay(WorldState worldstate, Matrix matrix4, int i, int j, float f);

	public abstract Vector3 getDepthBuffer();

	public abstract void drawShadow(WorldState worldstate, Matrix matrix4, int i, int j, float f);

	public abstract void drawOutline(WorldState worldstate, Matrix matrix4, int i, int j, float f);

	public static final void drawBlendedPair(Model model, ModelModifier modelmodifier, ModelModifier secondModifier, int i) {
		// Both modifiers must report ready before anything is blended; if either is not, the call
		// does nothing.
		if (modelmodifier.isReady((short) 255)) {
			if (secondModifier.isReady((short) 255)) {
				ModelDefinition objectdefinition7 = modelmodifier.objectDefinition7;
				ModelDefinition secondDefinition = secondModifier.objectDefinition7;

				// Each modifier passes its two buffers with offsets, its frame id and the frame
				// length chosen by its frame index. Mask flags come only from the first
				// definition, or null if it has no mask. Interpolation is on if either definition
				// asks for it.
				model.applyBlend(modelmodifier.modelData.vertexBuffer, modelmodifier.modelData.vertexOffset * 1859290521
						, modelmodifier.modelData.secondaryBuffer, modelmodifier.modelData.secondaryOffset * 1744035565,
						modelmodifier.frameId * 1735415239, objectdefinition7.frameLengths[1160756703 * modelmodifier.frameIndex],
						secondModifier.modelData.vertexBuffer, 1859290521 * secondModifier.modelData.vertexOffset,
						secondModifier.modelData.secondaryBuffer, 1744035565 * secondModifier.modelData.secondaryOffset,
						1735415239 * secondModifier.frameId, secondDefinition.frameLengths[1160756703 * secondModifier.frameIndex],
						null != objectdefinition7.frameMask ? objectdefinition7.frameMask.flags : null,
						objectdefinition7.interpolate | secondDefinition.interpolate);
			}
		}
	}

	public static final void resetClientState(int targetWidget, int dummy) {
		// Clears the first five state flags.
		for (int k = 0; k < 5; k++)
			client.stateFlags[k] = false;
		client.primaryState = 1114145195;
		client.secondaryState = 1997281773;
		StateCounters.firstCount = 0;
		StateTimers.elapsed = 0;
		Player.sceneLevel = -1319426379;
		StateMarker.markerId = -1347098327;
		client.cameraModeSetting = 1913993785 * targetWidget;
		// targetTime is kept only when the stored camera mode reads back as 6; any other mode
		// clears it to zero.
		if (6 != client.cameraModeSetting * 1415091209) PlayerVarStore.targetTime = 0L;
	}

	static final void runWidgetScript(ScriptState state, byte dummy) {
		// Reads the widget id from the int stack, moving the stack pointer, before the lookup.
		int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, 2134134454);
		AnimationFrame.runForWidget(widget, state, -1148980757);
	}
}
