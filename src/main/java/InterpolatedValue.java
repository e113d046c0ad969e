/**
 * A sky (environment) texture made by the toolkit (RenderToolkit.createSkyTexture). Scene states
 * blend between two of them with RenderToolkit.interpolate.
 */
public interface InterpolatedValue {
}
