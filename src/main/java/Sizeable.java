/**
 * The size queries a sprite answers through this type: SpriteRenderer implements it (002 calls
 * the same type Sized, with getDepth named getLayer).
 */
public interface Sizeable {
    int getWidth();

    int getDepth();
}
