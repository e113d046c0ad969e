/**
 * A spot animation (graphic) definition as SpotAnimTypeLoader loads and caches it: the sequence it
 * plays (-1 for none) and whether it loops (a looping graphic that is started again while it
 * plays is only restarted when its sequence's restart mode says so).
 *
 * The decoder of the definition file and the model building are not in the tree; only the members
 * the callers read are here.
 */
public class SpotAnimType {
	SpotAnimTypeLoader loader;
	int id;
	int sequenceId = -2060432057;
	boolean loops;

	/**
	 * True when the graphic's model is available (callers pair it with the sequence's checkReady).
	 * The model id and its archive check are not in the tree.
	 */
	boolean isLoaded(int dummy) {
		throw new IllegalStateException("SpotAnimType.isLoaded: the model id and its archive check are not in the tree");
	}

	/**
	 * Reads opcodes until a 0 byte. The spot-animation opcode table is not in the tree.
	 */
	void decode(PacketBuffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -88);
			if (opcode == 0) {
				return;
			}

			throw new IllegalStateException("SpotAnimType.decode: opcode " + opcode + " not in the tree");
		}
	}

	/**
	 * The graphic's model at (x, y, z) on the ground below (and the one above), posed by animator
	 * (null: the static pose). The model build is not in the tree.
	 */
	Model getModel(RenderToolkit context, int flags, int rotation, HeightMap ground, HeightMap above, int x, int y, int z,
			AnimationFrame animator, byte mode, int unused) {
		throw new IllegalStateException("SpotAnimType.getModel: the model build is not in the tree");
	}

	/**
	 * The graphic's model posed by animator (Projectile's flying graphic, an actor's spot
	 * animations). The model build is not in the tree.
	 */
	Model buildModel(RenderToolkit context, int flags, AnimationFrame animator, byte mode, int unused) {
		throw new IllegalStateException("SpotAnimType.buildModel: the model build is not in the tree");
	}

	/**
	 * As buildModel, turned by rotation and tilted by pitch and roll, raised by groundOffset (an
	 * actor's spot animation on sloped ground). The model build is not in the tree.
	 */
	Model buildTiltedModel(RenderToolkit context, int flags, int rotation, int pitch, int roll, int groundOffset,
			AnimationFrame animator, byte mode, int unused) {
		throw new IllegalStateException("SpotAnimType.buildTiltedModel: the model build is not in the tree");
	}
}
