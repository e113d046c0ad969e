/**
 * A projectile in flight, kept on client.effectQueue until its travel time has passed; then the
 * node is unlinked and the projectile's effect released.
 */
public class ProjectileNode extends LinkedNode {
	Projectile projectile;

	ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}
}
