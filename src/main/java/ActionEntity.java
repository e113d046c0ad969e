/**
 * The entity an action trigger resolves (ActionSource.getTargetEntity) and a script run holds as
 * its subject (ScriptState.activeScript); the bounds script ops push its segment bounds (an Entity,
 * ScriptUtil.pushBounds). Its other members are not in the tree.
 */
public class ActionEntity extends Entity {
}
