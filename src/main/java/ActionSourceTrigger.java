/**
 * Runs the action event script for whatever entity an ActionSource currently targets, and each of
 * the five overridden boolean hooks repeats one pattern. A hook asks the source for its target
 * entity. When one exists, it passes ControlEvent.actionEvent, the inherited x multiplied by a
 * constant, -1, the source and the entity to ScriptAction.executeScriptWithSource, then returns
 * true. With no target the script is skipped and the hook returns false. The hooks differ only in
 * the int constants given to getTargetEntity and to the script call, and isRemovable never reads
 * its argument.
 */
public class ActionSourceTrigger extends LinkedNodeWithPosition {

    static int sharedCounter;
    ActionSource actionSource;
    public static int activeActionCount;
    public static SpriteRenderer rasterizer;

    @Override
    public boolean isRemovable(int i) {
        ActionEntity entity = actionSource.getTargetEntity(183407119);
        if (entity != null) {
            ScriptAction.executeScriptWithSource(ControlEvent.actionEvent, -1927888807 * x, -1, actionSource, entity, -240712284);
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        ActionEntity entity = actionSource.getTargetEntity(707597235);
        if (entity != null) {
            ScriptAction.executeScriptWithSource(ControlEvent.actionEvent, -1927888807 * x, -1, actionSource, entity, 1762634553);
            return true;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        ActionEntity entity = actionSource.getTargetEntity(1752455474);
        if (entity != null) {
            ScriptAction.executeScriptWithSource(ControlEvent.actionEvent, -1927888807 * x, -1, actionSource, entity, -404814273);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectable() {
        ActionEntity entity = actionSource.getTargetEntity(-405837494);
        if (entity != null) {
            ScriptAction.executeScriptWithSource(ControlEvent.actionEvent, -1927888807 * x, -1, actionSource, entity, 2093749962);
            return true;
        }
        return false;
    }

    public ActionSourceTrigger(int x, int y, ActionSource source) {
        super(x, y);
        // The source is stored with no null check, so a null source makes every hook throw when it
        // calls getTargetEntity.
        this.actionSource = source;
    }

    @Override
    public boolean isDeletable() {
        ActionEntity entity = actionSource.getTargetEntity(1386089734);
        if (entity != null) {
            ScriptAction.executeScriptWithSource(ControlEvent.actionEvent, -1927888807 * x, -1, actionSource, entity, 1213173752);
            return true;
        }
        return false;
    }
}
