public class SceneObjectNode extends LinkableNode {
    SceneEntity entity;

    /**
     * Wraps an entity so it can be linked into a node list.
     */
    public SceneObjectNode(SceneEntity entity) {
        this.entity = entity;
    }
}
