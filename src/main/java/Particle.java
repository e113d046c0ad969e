/**
 * One particle of a ParticleEmitter: a node of the emitter's particles list, and an element of the
 * 1024-particle reuse ring LocalEntityRegistry.entryArray (ParticleEmitter takes a pooled one and
 * re-initialises it with init, or builds a new one with the same arguments).
 * Not in the tree: the particle's state (which of the emit arguments it keeps, and how), how it
 * joins the emitter's list and returns to the ring, its motion step (update) and its drawing
 * (render). Those members throw.
 */
public class Particle extends LinkNode {

	Particle(ParticleEmitter emitter, int posX, int posY, int posZ, int velX, int velY, int velZ, int sizeX, int sizeY,
			int argbColor, int sizeZ, int lifetime, int baseColor, int layer, boolean flagA, boolean flagB) {
		this.init(emitter, posX, posY, posZ, velX, velY, velZ, sizeX, sizeY, argbColor, sizeZ, lifetime, baseColor, layer, flagA,
				flagB);
	}

	void init(ParticleEmitter emitter, int posX, int posY, int posZ, int velX, int velY, int velZ, int sizeX, int sizeY,
			int argbColor, int sizeZ, int lifetime, int baseColor, int layer, boolean flagA, boolean flagB) {
		throw new IllegalStateException("Particle.init: the particle's state and its linking into the emitter are not in the tree");
	}

	void update(long time, int elapsed) {
		throw new IllegalStateException("Particle.update: the particle's motion step is not in the tree");
	}

	void render(SceneRegion region, RenderToolkit context, long time) {
		throw new IllegalStateException("Particle.render: the particle's drawing is not in the tree");
	}
}
