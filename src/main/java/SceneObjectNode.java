/**
 * Wraps one SceneEntityBase so it can be held in a linked node list.
 */
public class SceneObjectNode extends LinkedNode {
    SceneEntityBase entity;

    public SceneObjectNode(SceneEntityBase entity) {
        this.entity = entity;
    }
}
