/**
 * Picks scene entities, e.g. the one a route marker removes from its tile (EntityMatcher). The
 * four tests are the same test under different names; matchesActor takes a trailing dummy.
 */
public interface EntityPredicate {
	boolean matchesEntity(SceneEntityBase entity);

	boolean matchesActor(SceneEntityBase actor, byte dummy);

	boolean matchesPlayer(SceneEntityBase player);

	boolean matchesSprite(SceneEntityBase sprite);
}
