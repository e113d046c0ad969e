/**
 * The entity an action trigger resolves (ActionSource.getTargetEntity) and a script run holds as
 * its subject (ScriptState.activeScript). Its members are not in the tree.
 */
public class ActionEntity {
}
