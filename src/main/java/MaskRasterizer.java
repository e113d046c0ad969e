/**
 * Base of the shadow-mask rasterizers: a width by height mask with an origin, into which ground
 * triangles are filled (the software ByteMaskRasterizer). Nothing in the tree calls it through
 * this type yet, so it declares no members of its own.
 */
public abstract class MaskRasterizer {
}
