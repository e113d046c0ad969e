/**
 * Runs the scene object event script for the tile object that a TileObjectLookup currently
 * matches, and each of the five overridden boolean hooks repeats one pattern. A hook asks the
 * lookup for its matching object. If one is found, it passes ControlEvent.SCENE_OBJECT, the
 * inherited x multiplied by a constant, -1 and the object to GameThread.executeScript, then
 * returns true. Otherwise it runs nothing and returns false. Only the constants given to
 * getMatchingObject and executeScript differ between hooks, and isRemovable never reads its
 * argument.
 */
public class TileObjectTrigger extends LinkedNodeWithPosition {

    TileObjectLookup tileObjectLookup;

    @Override
    public boolean isDeletable() {
        SceneEntityBase tileObject = tileObjectLookup.getMatchingObject(1690946087);
        if (tileObject != null) {
            GameThread.executeScript(ControlEvent.SCENE_OBJECT, -1927888807 * x, -1, tileObject, 909263313);
            return true;
        }
        return false;
    }

    @Override
    public boolean isRemovable(int dummy) {
        SceneEntityBase tileObject = tileObjectLookup.getMatchingObject(1828080931);
        if (tileObject != null) {
            GameThread.executeScript(ControlEvent.SCENE_OBJECT, -1927888807 * x, -1, tileObject, 1089598694);
            return true;
        }
        return false;
    }

    public TileObjectTrigger(int x, int y, TileObjectLookup lookup) {
        super(x, y);
        // The lookup is kept as given, so a null lookup makes each hook throw on its first call.
        this.tileObjectLookup = lookup;
    }

    @Override
    public boolean isActive() {
        SceneEntityBase tileObject = tileObjectLookup.getMatchingObject(1764656765);
        if (tileObject != null) {
            GameThread.executeScript(ControlEvent.SCENE_OBJECT, -1927888807 * x, -1, tileObject, 822206274);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectable() {
        SceneEntityBase tileObject = tileObjectLookup.getMatchingObject(2133406953);
        if (tileObject != null) {
            GameThread.executeScript(ControlEvent.SCENE_OBJECT, -1927888807 * x, -1, tileObject, 581812321);
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        SceneEntityBase tileObject = tileObjectLookup.getMatchingObject(2143813917);
        if (tileObject != null) {
            GameThread.executeScript(ControlEvent.SCENE_OBJECT, -1927888807 * x, -1, tileObject, -600704648);
            return true;
        }
        return false;
    }
}
