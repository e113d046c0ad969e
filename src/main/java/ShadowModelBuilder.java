/**
 * The model-based ground shadow of an actor: Player and PlayerNpc take it instead of the flat
 * cylinder shadow (ScriptOps2.buildCylinderModel) when the shadow model id is above -1 and the
 * shadow detail setting is 1. The callers pass the yaw, pitch, roll and ground offset they draw
 * the actor with, the actor's first model part, the shadow model id and alpha (from the NPC type
 * or the FlagSettings.terrain defaults) and the animation that moves the actor.
 *
 * Not in the tree: how the shadow model is loaded and built from those values.
 */
public class ShadowModelBuilder {

	static Model buildShadowModel(RenderToolkit context, int yaw, int pitch, int roll, int groundOffset, Model model, int shadowId, int shadowAlpha, AnimationFrame animation, int unused) {
		throw new IllegalStateException("ShadowModelBuilder.buildShadowModel: the shadow model build is not in the tree");
	}
}
