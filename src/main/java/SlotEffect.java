/*
 * On any of its three action hooks, fetches the entity in a sequenceModels slot and either sets
 * its animation from a four-entry array, when the secondary value is zero, or passes the base
 * value, a zero and the secondary value to ConnectionPacketQueue.applyEffects. All four readiness
 * checks ask whether the sequence definition for the base value is ready. Static helpers for
 * login, a pending list, sorting and picking a transform effect also sit here.
 */
import java.util.Arrays;

public class SlotEffect extends ClientEffect {
    int[] values;
    int sourceSlot;
    int secondaryValue;
    int baseValue;

    @Override
    public void onActionA() {
        ActorBase target = ScenePreloader.sequenceModels[this.sourceSlot * 1536484073].getActiveEntity((short) -19969);
        // A zero secondary value selects the plain animation path; any other value goes through
        // applyEffects instead.
        if (0 == -760010179 * this.secondaryValue) {
            client.setAnimation(target, this.values, 0, false);
        } else {
            ConnectionPacketQueue.applyEffects(target, new int[]{this.baseValue * 168364329}, new int[]{0}, new int[]{this.secondaryValue * -760010179}, (byte) 0);
        }

    }

    @Override
    public void onActionB() {
        ActorBase target = ScenePreloader.sequenceModels[this.sourceSlot * 1536484073].getActiveEntity((short) -12685);
        if (0 == -760010179 * this.secondaryValue) {
            client.setAnimation(target, this.values, 0, false);
        } else {
            ConnectionPacketQueue.applyEffects(target, new int[]{this.baseValue * 168364329}, new int[]{0}, new int[]{this.secondaryValue * -760010179}, (byte) 0);
        }

    }

    @Override
    boolean isDone() {
        // The four readiness checks share one expression, so each returns true as soon as the base
        // value's sequence is ready.
        return AnimationFrame.sequenceLoader.getSequenceDefinition(this.baseValue * 168364329, 856977121).checkReady((byte) -1);
    }

    @Override
    boolean isReady(int unused) {
        return AnimationFrame.sequenceLoader.getSequenceDefinition(this.baseValue * 168364329, 856977121).checkReady((byte) -1);
    }

    @Override
    boolean isComplete() {
        return AnimationFrame.sequenceLoader.getSequenceDefinition(this.baseValue * 168364329, 856977121).checkReady((byte) -1);
    }

    @Override
    boolean canStart() {
        return AnimationFrame.sequenceLoader.getSequenceDefinition(this.baseValue * 168364329, 856977121).checkReady((byte) -1);
    }

    @Override
    public void onActionC(int unused) {
        ActorBase target = ScenePreloader.sequenceModels[this.sourceSlot * 1536484073].getActiveEntity((short) -13554);
        if (0 == -760010179 * this.secondaryValue) {
            client.setAnimation(target, this.values, 0, false);
        } else {
            ConnectionPacketQueue.applyEffects(target, new int[]{this.baseValue * 168364329}, new int[]{0}, new int[]{this.secondaryValue * -760010179}, (byte) 0);
        }

    }

    SlotEffect(PacketBuffer packet) {
        super(packet);
        this.sourceSlot = packet.readUnsignedShort(-934147810) * 2040534361;
        this.values = new int[4];
        this.baseValue = packet.readInt(-2120689270) * 639738649;
        // The fill must come after baseValue is read, or all four entries would hold 0.
        Arrays.fill(this.values, 0, this.values.length, 168364329 * this.baseValue);
        this.secondaryValue = packet.readUnsignedShort(1467087135) * 201407765;
    }

    static boolean tryLogin(String host, String password, byte unused) {
        // Shared login state is set before the credentials are applied, and host and password pass
        // through with both flags false and -1L.
        LoginManager.connectionMode = -945632519;
        LoginManager.activeConnection = client.gameConnection;
        return TimeConstants.applyLoginCredentials(false, false, host, password, -1L);
    }

    public static void initPendingQueue(int unused) {
        // Assigning a new list drops any entries held by the previous one.
        UrlStreamTask.reflectionChecks = new LinkedNodeList();
    }

    public static void sortByKey(long[] keys, Object[] values, int unused) {
        // The whole key range from 0 to length-1 is sorted, with values reordered alongside keys.
        SystemInfo.sortByKey(keys, values, 0, keys.length - 1, 305383363);
    }

    public static TransformEffect createSpriteEffect(int x, ToggleState3 type, PacketBuffer packet, int unused) {
        // Any state other than STATE_OFF or STATE_ON yields null.
        return type == ToggleState3.STATE_OFF ? new OscillatingEffect(x, packet) : (type == ToggleState3.STATE_ON ? new RotationEffect(x, packet) : null);
    }
}
