/**
 * The base of TextureBuffer (the colour-remap lookup texture). No file uses a member of it; what it is is not in
 * the tree.
 */
public abstract class TextureHolder {
}
