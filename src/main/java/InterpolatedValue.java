/**
 * A sky (environment) texture made by the toolkit (RenderContext2.createSkyTexture). Scene states
 * blend between two of them with RenderContext2.interpolate.
 */
public interface InterpolatedValue {
}
