/**
 * The kind of actor that a camera or path target stands for: a player or an NPC. Targets report it
 * with getSource so the world can look the actor up again by kind and index.
 */
public class EntityKind {
	public static final EntityKind PLAYER = new EntityKind();
	public static final EntityKind NPC = new EntityKind();
}
