/**
 * Holds no data beyond what the base constructor reads, and every action callback calls
 * FrameSet.resetClientState with true. Static helpers refresh an actor's menu options or chat
 * line, drop the top of the object stack, and apply script state to the entity held in
 * state.location.
 */
public class ResetStateAction extends ClientEffect {
    @Override
    public void onActionB() {
        FrameSet.resetClientState(true, -1941691720);
    }

    @Override
    public void onActionC(int i) {
        FrameSet.resetClientState(true, -1986380700);
    }

    ResetStateAction(PacketBuffer buffer) {
        super(buffer);
    }

    @Override
    public void onActionA() {
        FrameSet.resetClientState(true, -1961830628);
    }

    static void updateActor(ActorBase actor, byte b) {
        // NPCs without a definition are skipped. For both actor types, the flag passed on is
        // whether the actor is on a different level from the local player.
        if (actor instanceof PlayerNpc) {
            PlayerNpc npc = (PlayerNpc) actor;
            if (null != npc.definition)
                ActorRenderer.addEntityMenuOptions(npc,
                        ComponentLoader.localPlayer.level != npc.level, -287329721);
        } else if (actor instanceof Player) {
            Player player = (Player) actor;
            ClientStateController.updateChatLine(player,
                    player.level != ComponentLoader.localPlayer.level, (byte) 111);
        }
    }

    // Drops the top value of the object stack.
    static final void popObject(ScriptState state, byte b) {
        state.objectStackPointer -= 1241736361;
    }

    static final void runOnActiveEntity(ScriptState state, int i) {
        InterpreterOps.applyToEntity(state, (ActorBase) state.location, (byte) 124);
    }

}
