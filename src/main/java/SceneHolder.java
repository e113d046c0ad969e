/**
 * Wraps a Scene in a ClientNode; spriteRenderer is shared by all instances.
 */
public class SceneHolder extends ClientNode {
  Scene scene;

  static SpriteRenderer spriteRenderer;

  public SceneHolder(Scene scene) {
    this.scene = scene;
  }
}
