/**
 * Decodes a projectile between a source and a target, each either a fixed point or an entity in a
 * ScenePreloader.sequenceModels slot, with the constructor's two flags choosing which form each
 * end takes. All three action hooks run the same steps: resolve start, end and size, build a
 * Projectile, start it moving toward the end, and append it to client.effectQueue. The four
 * readiness checks all report whether the spot-animation definition for objectId is loaded and its
 * sequence is ready.
 */
public class ObjectSpriteEffect extends ClientEffect {
    int objectId;
    static final int FLAG_ACTIVE = 1;
    int fixedX;
    int sourceSlot;
    int rotation;
    int fixedY;
    int sizeX;
    int size;
    int offsetX;
    int offsetY;
    int targetSlot;
    static final int FLAG_NONE = 0;
    int startTick;
    int duration;
    int opacity;

    @Override
    boolean canStart() {
        // Because & is used instead of &&, checkReady runs even when the definition is not yet
        // loaded.
        SpotAnimType def = CollisionMath.definitionLoader.loadDefinition(this.objectId * 1718334497, (short) 128);
        return def.isLoaded(1622795506) & AnimationFrame.sequenceLoader.getSequenceDefinition(def.sequenceId * -353193079, 856977121).checkReady((byte) -1);
    }

    @Override
    public void onActionC(int effectId) {
        int fromX;
        int fromY;
        int size;
        // A negative fixedX, which the constructor sets when the source flag is nonzero, means the
        // source is an entity rather than a fixed point.
        if (-1485739215 * this.fixedX >= 0) {
            // Fixed coordinates are scaled and offset by 256, whereas entity positions are used as
            // they are.
            fromX = 256 + -489266688 * this.fixedX;
            fromY = 1657171456 * this.fixedY + 256;
            size = 887072419 * this.size;
        } else {
            ActorBase source = ScenePreloader.sequenceModels[-1506703523 * this.sourceSlot].getActiveEntity((short) -15402);
            // The translation's x and z serve as the ground-plane x and y.
            Vector3 position = source.getTransform().translation;
            fromX = (int)position.x;
            fromY = (int)position.z;
            size = source.getSize();
        }

        int toX;
        int toY;
        // A negative targetSlot, set when the target flag is 0, means the target is a fixed point.
        if (452024689 * this.targetSlot < 0) {
            toX = 256 + -2004328960 * this.offsetX;
            toY = -1127282176 * this.offsetY + 256;
        } else {
            ActorBase target = ScenePreloader.sequenceModels[452024689 * this.targetSlot].getActiveEntity((short) -3854);
            Vector3 position = target.getTransform().translation;
            toX = (int)position.x;
            toY = (int)position.z;
            // A fixed source with an entity target leaves size at the constructor's default; when
            // that is negative, the target entity's size is used instead.
            if (size < 0) {
                size = target.getSize();
            }
        }

        // This local shadows the duration field and is the opacity byte times 4, e.g. 10 becomes
        // 40; sizeX and rotation are also scaled by 4 below.
        int duration = this.opacity * 2096185755 << 2;
        // The projectile starts on the current frame and begins moving startTick frames later.
        // Slot ids are passed plus one, so an unused slot of -1 arrives as 0.
        Projectile sprite = new Projectile(client.worldMap.getRenderer((byte) -1),
                this.objectId * 1718334497, size, size,
                fromX, fromY, this.sizeX * 705867627 << 2,
                client.frameCounter, client.frameCounter + this.startTick * -98193611,
                this.duration * -2012511983, duration, 1 + -1506703523 * this.sourceSlot,
                1 + this.targetSlot * 452024689, -130661623 * this.rotation << 2,
                false, 0, 0);
        // The motion uses the same start frame and rotation as the constructor call, so both agree
        // on when movement begins.
        sprite.moveToward(toX, toY, -130661623 * this.rotation << 2, client.frameCounter + -98193611 * this.startTick, -1442831918);
        // The projectile is appended at the tail, behind any already queued.
        client.effectQueue.linkLast(new ProjectileNode(sprite), -1627846005);
    }

    @Override
    boolean isReady(int unused) {
        // Same check as canStart, including the non-short-circuit &.
        SpotAnimType def = CollisionMath.definitionLoader.loadDefinition(this.objectId * 1718334497, (short) 128);
        return def.isLoaded(1220704266) & AnimationFrame.sequenceLoader.getSequenceDefinition(def.sequenceId * -353193079, 856977121).checkReady((byte) -1);
    }

    @Override
    public void onActionA() {
        // Same steps as onActionC; only the trailing call arguments differ.
        int fromX;
        int fromY;
        int size;
        if (-1485739215 * this.fixedX >= 0) {
            fromX = 256 + -489266688 * this.fixedX;
            fromY = 1657171456 * this.fixedY + 256;
            size = 887072419 * this.size;
        } else {
            ActorBase source = ScenePreloader.sequenceModels[-1506703523 * this.sourceSlot].getActiveEntity((short) -12279);
            Vector3 position = source.getTransform().translation;
            fromX = (int)position.x;
            fromY = (int)position.z;
            size = source.getSize();
        }

        int toX;
        int toY;
        if (452024689 * this.targetSlot < 0) {
            toX = 256 + -2004328960 * this.offsetX;
            toY = -1127282176 * this.offsetY + 256;
        } else {
            ActorBase target = ScenePreloader.sequenceModels[452024689 * this.targetSlot].getActiveEntity((short) -8616);
            Vector3 position = target.getTransform().translation;
            toX = (int)position.x;
            toY = (int)position.z;
            if (size < 0) {
                size = target.getSize();
            }
        }

        int duration = this.opacity * 2096185755 << 2;
        Projectile sprite = new Projectile(client.worldMap.getRenderer((byte) -1),
                this.objectId * 1718334497, size, size,
                fromX, fromY, this.sizeX * 705867627 << 2,
                client.frameCounter, client.frameCounter + this.startTick * -98193611,
                this.duration * -2012511983, duration, 1 + -1506703523 * this.sourceSlot,
                1 + this.targetSlot * 452024689, -130661623 * this.rotation << 2,
                false, 0, 0);
        sprite.moveToward(toX, toY, -130661623 * this.rotation << 2, client.frameCounter + -98193611 * this.startTick, -1396562666);
        client.effectQueue.linkLast(new ProjectileNode(sprite), -2143948532);
    }

    @Override
    boolean isComplete() {
        SpotAnimType def = CollisionMath.definitionLoader.loadDefinition(this.objectId * 1718334497, (short) 128);
        // Same check as canStart.
        return def.isLoaded(-273691765) & AnimationFrame.sequenceLoader.getSequenceDefinition(def.sequenceId * -353193079, 856977121).checkReady((byte) -1);
    }

    /**
     * Field order must match the packet. Flag 0 reads a packed int whose high 16 bits are x and
     * low 16 bits are y, e.g. 3276864 gives x 50 and y 64; any other flag reads an entity slot and
     * sets negative fixed-coordinate markers.
     */
    ObjectSpriteEffect(PacketBuffer packet, int flag, int targetFlag) {
        super(packet);
        if (flag == 0) {
            int xy = packet.readInt(809601307);
            this.fixedX = 534121937 * (xy >>> 16);
            this.fixedY = -320617849 * (xy & '\uffff');
            this.sourceSlot = 2102655755;
        } else {
            this.fixedX = -534121937;
            this.fixedY = 320617849;
            this.sourceSlot = packet.readUnsignedShort(-1411397521) * -2102655755;
        }

        // The target follows the same scheme with inverted meaning: a targetFlag of 0 gives a
        // fixed point, anything else a slot.
        if (0 == targetFlag) {
            int xy = packet.readInt(1720674933);
            this.offsetX = 526615247 * (xy >>> 16);
            this.offsetY = -326534835 * (xy & '\uffff');
            this.targetSlot = -1449019281;
        } else {
            this.offsetX = -526615247;
            this.offsetY = 326534835;
            this.targetSlot = packet.readUnsignedShort(-1691904778) * 1449019281;
        }

        // The size byte is present only when both ends are fixed points; otherwise the default
        // makes size come from an entity.
        if (0 == flag && targetFlag == 0) {
            this.size = packet.readByte((byte) -51) * 2139438347;
        } else {
            this.size = -2139438347;
        }

        // The remaining fields are always present in this order: unsigned short id, byte, byte,
        // 24-bit start tick, unsigned short duration, byte.
        this.objectId = packet.readUnsignedShort(-1503340392) * 1320210401;
        this.sizeX = packet.readByte((byte) -27) * 902628675;
        this.rotation = packet.readByte((byte) -105) * -1397212359;
        this.startTick = packet.readUnsignedMedium(757332644) * -209687779;
        this.duration = packet.readUnsignedShort(-1858294777) * 786665457;
        this.opacity = packet.readByte((byte) -116) * -214614893;
    }

    @Override
    boolean isDone() {
        SpotAnimType def = CollisionMath.definitionLoader.loadDefinition(this.objectId * 1718334497, (short) 128);
        // Same check as canStart.
        return def.isLoaded(1307957385) & AnimationFrame.sequenceLoader.getSequenceDefinition(def.sequenceId * -353193079, 856977121).checkReady((byte) -1);
    }

    @Override
    public void onActionB() {
        // Same steps as onActionC; only the trailing call arguments differ.
        int fromX;
        int fromY;
        int size;
        if (-1485739215 * this.fixedX >= 0) {
            fromX = 256 + -489266688 * this.fixedX;
            fromY = 1657171456 * this.fixedY + 256;
            size = 887072419 * this.size;
        } else {
            ActorBase source = ScenePreloader.sequenceModels[-1506703523 * this.sourceSlot].getActiveEntity((short) -18923);
            Vector3 position = source.getTransform().translation;
            fromX = (int)position.x;
            fromY = (int)position.z;
            size = source.getSize();
        }

        int toX;
        int toY;
        if (452024689 * this.targetSlot < 0) {
            toX = 256 + -2004328960 * this.offsetX;
            toY = -1127282176 * this.offsetY + 256;
        } else {
            ActorBase target = ScenePreloader.sequenceModels[452024689 * this.targetSlot].getActiveEntity((short) -15254);
            Vector3 position = target.getTransform().translation;
            toX = (int)position.x;
            toY = (int)position.z;
            if (size < 0) {
                size = target.getSize();
            }
        }

        int duration = this.opacity * 2096185755 << 2;
        Projectile sprite = new Projectile(client.worldMap.getRenderer((byte) -1),
                this.objectId * 1718334497, size, size,
                fromX, fromY, this.sizeX * 705867627 << 2,
                client.frameCounter, client.frameCounter + this.startTick * -98193611,
                this.duration * -2012511983, duration, 1 + -1506703523 * this.sourceSlot,
                1 + this.targetSlot * 452024689, -130661623 * this.rotation << 2,
                false, 0, 0);
        sprite.moveToward(toX, toY, -130661623 * this.rotation << 2, client.frameCounter + -98193611 * this.startTick, 2089718587);
        client.effectQueue.linkLast(new ProjectileNode(sprite), -1661435829);
    }
}
