/**
 * Abstract renderable that keeps the camera it was built with and leaves every drawing, scaling,
 * loading and model lookup operation to subclasses. Its static helpers draw a model posed between
 * two animation frames, reset the client's camera shake and curve state, and run a widget
 * operation for a script using an id taken from the int stack.
 */
public abstract class RenderableBase {

	CameraBase camera;

	public abstract void drawModel(Coordinate location, Matrix matrix, int x, int y, float scale, int flags);

	public abstract void drawOutline(Coordinate location, Matrix matrix, int x, int y, float scaleX);

	public abstract void drawHighlight(Coordinate location, Matrix matrix, int x, int y, float scale);

	public abstract void drawOverlay(Coordinate location, Matrix matrix, int x, int y, float scale);

	public abstract void drawShadow(Coordinate location, Matrix matrix, int x, int y, float scale);

	public abstract void setBrightness(float brightnessX, int w);

	public abstract void setScale(float scaleX);

	public abstract boolean isLoaded(int bloomEnabled);

	public abstract boolean isReady();

	public abstract void attachEntity(PacketBuffer entity, int a);

	public abstract void addEntity(PacketBuffer entity);

	public abstract Vector3 getCachedModel(byte a);

	public abstract Vector3 getModel(int lodFlags);

	public abstract Vector3 getPrimaryModel();
	
	public abstract Vector3 getSecondaryModel();
	
	public abstract Vector3 getTertiaryModel();

	RenderableBase(CameraBase camera) {
		this.camera = camera;
	}

	public static final void drawSeamPair(Model model, AnimationFrame a, AnimationFrame b, int tickIndex) {
		// Nothing is drawn unless both frames report an active frame; the enabled array comes only
		// from the first sequence's config (null when it has none), and transparency is on if
		// either sequence has it.
		if (a.hasActiveFrame((short) 255) && b.hasActiveFrame((short) 255)) {
			ModelDefinition sequenceA = a.sequence;
			ModelDefinition sequenceB = b.sequence;
			model.drawSpritePair(a.primaryTracker.primaryNode, a.primaryTracker.primaryKey * 1859290521, a.primaryTracker.secondaryNode, 1744035565 * a.primaryTracker.secondaryKey, 1735415239 * a.frameProgress, sequenceA.ids[1160756703 * a.frameIndex], b.primaryTracker.primaryNode, b.primaryTracker.primaryKey * 1859290521, b.primaryTracker.secondaryNode, b.primaryTracker.secondaryKey * 1744035565, b.frameProgress * 1735415239, sequenceB.ids[1160756703 * b.frameIndex], sequenceA.config != null ? sequenceA.config.enabledArray : null, sequenceA.hasTransparency | sequenceB.hasTransparency);
		}
	}

	public static final void resetClientState(int a, int dummy) {
		// Clears all five shake flags, indexes 0 to 4.
		for (int index = 0; index < 5; ++index) {
			client.shakeActive[index] = false;
		}

		client.positionCurveIndex = 1114145195;
		client.lookCurveIndex = 1997281773;
		Transform2D.nextId = 0;
		ModeType.sharedCounter = 0;
		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
		client.cameraModeSetting = 1913993785 * a;
		// The particle time is kept only when the scaled mode setting equals 6; any other mode
		// zeroes it.
		if (6 != 1415091209 * client.cameraModeSetting) {
			client.particleTime = 0L;
		}

	}

	static final void pushComputedValue(ScriptState state, byte b) {
		// The popped id selects the widget whose operation then runs against the same script
		// state.
		int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef defaultFontDef = AbstractInterfaceOverlay.getWidgetForId(packedId, 2134134454);
		InterpreterOps.handleWidgetOp(defaultFontDef, state, -1148980757);
	}
}
