/**
 * Image renderer whose five render methods all build a sprite through renderContext from the given
 * pixels and rectangle, always passing false as the last argument; renderContext must be set
 * before any of them is called. Two static script operations also live here. One pops two ints to
 * set a target vector and fade duration, and the other pushes an actor's display name.
 */
public class SpriteFactory implements ImageRenderer {

	RenderContext2 renderContext;
	static SharedState sharedState;

	@Override
	public Object renderA(int[] pixels, int x, int y, int width, int height, boolean flag) {
		return renderContext.createSprite(pixels, x, y, width, height, false);
	}

	@Override
	public Object renderC(int[] pixels, int x, int y, int width, int height, boolean flag) {
		return renderContext.createSprite(pixels, x, y, width, height, false);
	}

	SpriteFactory() {
		/* empty */
	}

	@Override
	public Object renderB(int[] pixels, int x, int y, int width, int height, boolean flag, int unused) {
		return renderContext.createSprite(pixels, x, y, width, height, false);
	}

	@Override
	public Object renderD(int[] pixels, int x, int y, int width, int height, boolean flag) {
		return renderContext.createSprite(pixels, x, y, width, height, false);
	}

	@Override
	public Object renderE(int[] pixels, int x, int y, int width, int height, boolean flag) {
		return renderContext.createSprite(pixels, x, y, width, height, false);
	}

	static final void playMusicTrack(ScriptState state, byte unused) throws ScriptException {
		// Both ints are popped at once; trackId fills all three vector components, and any
		// component equal to -1 becomes positive infinity before the vector reaches
		// GameFlags.vectorTarget.
		state.intStackPointer -= -1814194914;
		int trackId = state.intStack[state.intStackPointer * 699208815];
		int fadeMillis = state.intStack[1 + state.intStackPointer * 699208815];
		Vector3 vec = Vector3.obtainFromComponents(trackId, trackId, trackId);
		if (-1.0F == vec.y)
			vec.y = Float.POSITIVE_INFINITY;
		if (vec.x == -1.0F)
			vec.x = Float.POSITIVE_INFINITY;
		if (vec.z == -1.0F)
			vec.z = Float.POSITIVE_INFINITY;
		GameFlags.vectorTarget.setVector(vec, 2083892991);
		// Dividing by 1000.0F turns milliseconds into seconds, e.g. 2500 gives 2.5. The vector is
		// recycled only after setVector has been given it.
		GameFlags.vectorTarget.setDuration(fadeMillis / 1000.0F, 1374655521);
		vec.recycle();
	}

	static final void pushDisplayName(ScriptState state, byte unused) {
		NamedActor entity
				= (NamedActor) state.activeActor;
		String name = entity.name;
		ModelDefinition definition = entity.definition;
		// With transforms present, the resolved variant's name replaces the entity's own name, and
		// an unresolved variant gives an empty string. The later null check means a String, never
		// null, is pushed.
		if (null != definition.transforms) {
			ModelDefinition labelDef
					= definition.resolveTransform(TimingUtils.variables,
					TimingUtils.variables, -1208145936);
			if (null == labelDef)
				name = "";
			else
				name = labelDef.name;
		}
		if (null == name)
			name = "";
		state.objectStack[(state.objectStackPointer += 1241736361)
				* 157384601 - 1] = name;
	}
}
