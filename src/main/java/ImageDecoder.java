/**
 * The five ImageRenderer methods pass the pixels, offset, stride, width and height to
 * renderContext.createSprite, always with false, and ignore flag and extra. renderContext must be
 * set before any call, since the constructor leaves it null. applyTimedTransform pops a value and
 * a duration and puts the value in all three vector components. It turns any -1 component into
 * positive infinity, sets the renderer's maximum position and a move speed of duration/1000 (2500
 * gives 2.5), then recycles the vector. pushDisplayName pushes the entity's name, or its variant's
 * name when multiLocIds is set, and pushes an empty string when the variant or name is null.
 */
public class ImageDecoder implements ImageRenderer
{

	RenderToolkit renderContext;
	static OutgoingPacketQueue connection;

	@Override
	public Object renderA(int[] pixels, int offset, int stride, int width, int height, boolean flag) {
		return this.renderContext.createSprite(pixels, offset, stride, width, height, false);
	}

	@Override
	public Object renderC(int[] pixels, int offset, int stride, int width, int height, boolean flag) {
		return this.renderContext.createSprite(pixels, offset, stride, width, height, false);
	}

	ImageDecoder() {
	}

	@Override
	public Object renderB(int[] pixels, int offset, int stride, int width, int height, boolean flag, int extra) {
		return this.renderContext.createSprite(pixels, offset, stride, width, height, false);
	}

	@Override
	public Object renderD(int[] pixels, int offset, int stride, int width, int height, boolean flag) {
		return this.renderContext.createSprite(pixels, offset, stride, width, height, false);
	}

	@Override
	public Object renderE(int[] pixels, int offset, int stride, int width, int height, boolean flag) {
		return this.renderContext.createSprite(pixels, offset, stride, width, height, false);
	}

	static final void applyTimedTransform(ScriptState state, byte opaque) throws EmptyException {
		state.intStackPointer -= -1814194914;
		int value = state.intStack[state.intStackPointer * 699208815];
		int duration = state.intStack[1 + state.intStackPointer * 699208815];
		Vector3 vector = Vector3.obtainFromComponentsAlt(value, value, value);
		// -1 marks an unbounded component
		if (-1.0F == vector.y) {
			vector.y = Float.POSITIVE_INFINITY;
		}

		if (vector.x == -1.0F) {
			vector.x = Float.POSITIVE_INFINITY;
		}

		if (vector.z == -1.0F) {
			vector.z = Float.POSITIVE_INFINITY;
		}

		SceneLoader.renderer.setMaxPosition(vector, 2083892991);
		SceneLoader.renderer.setMoveSpeed(duration / 1000.0F, 1374655521);
		vector.recycle();
	}

	static final void pushDisplayName(ScriptState state, byte opaque) {
		PlayerNpc component = (PlayerNpc)state.location;
		String name = component.displayName;
		Widget source = component.definition;
		if (source.multiLocIds != null) {
			source = source.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
			if (source == null) {
				name = "";
			} else {
				name = source.name;
			}
		}

		if (name == null) {
			name = "";
		}

		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = name;
	}
}
