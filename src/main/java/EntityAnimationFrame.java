/**
 * Animation frame tied to a scene entity that passes every sequence set, sequence update and frame
 * selection, with the owner, to IndexedCache.curveOwner.playActorEffectSized without any gating.
 */
public class EntityAnimationFrame extends AnimationFrame {
   SceneEntityBase owner;

   @Override
   void onSequenceSet(ModelDefinition def, int i) {
      IndexedCache.curveOwner.playActorEffectSized(def, i, owner, -74949297);
   }

   @Override
   void onFrameSelected(ModelDefinition def, int i, int unused) {
      IndexedCache.curveOwner.playActorEffectSized(def, i, owner, 1972992925);
   }

   EntityAnimationFrame(SceneEntityBase entity, boolean flag) {
      super(flag);
      owner = entity;
   }

   @Override
   void onSequenceUpdate(ModelDefinition def, int i) {
      IndexedCache.curveOwner.playActorEffectSized(def, i, owner, 1626225364);
   }
}
