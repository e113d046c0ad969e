/**
 * Animation frame tied to an actor that passes each sequence set, sequence update and frame
 * selection, with the owner, to SharedHandlers.curveOwner.handleForEntity. When gated is true, the
 * call is made only if the owner's animationFrame has no sequence or is delayed. When gated is
 * false, every callback makes the call. applyDefaultRate sets ZoomSettings.zoomLevel, using the
 * default for zoom values below 1.
 */
public class ActorAnimationFrame extends AnimationFrame {
    ActorBase owner;
    public boolean gated = false;

    @Override
    void onSequenceSet(ModelDefinition def, int i) {
        if (!gated || !owner.animationFrame.hasSequence((byte) 33) || owner.animationFrame.isDelayed(-728134926)) {
            SharedHandlers.curveOwner.handleForEntity(def, i, owner, 226268130);
        }
    }

    @Override
    void onSequenceUpdate(ModelDefinition def, int i) {
        if (!gated || !owner.animationFrame.hasSequence((byte) 40) || owner.animationFrame.isDelayed(-728134926)) {
            SharedHandlers.curveOwner.handleForEntity(def, i, owner, 529527550);
        }
    }

    ActorAnimationFrame(ActorBase actor, boolean flag) {
        super(flag);
        owner = actor;
    }

    @Override
    void onFrameSelected(ModelDefinition def, int i, int unused) {
        if (!gated || !owner.animationFrame.hasSequence((byte) 116) || owner.animationFrame.isDelayed(-728134926)) {
            SharedHandlers.curveOwner.handleForEntity(def, i, owner, 953445218);
        }
    }

    public static void applyDefaultRate(int zoom, int unused) {
        if (zoom < 1)
            ZoomSettings.zoomLevel = ZoomSettings.defaultZoom * -744020447;
        else
            ZoomSettings.zoomLevel = 1814198505 * zoom;
    }
}
