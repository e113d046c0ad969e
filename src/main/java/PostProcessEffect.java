/**
 * Subclasses supply the lifecycle and apply methods; the defaults here give pixel type UNSIGNED_BYTE, slot
 * 1, and false for canSkip and canRun.
 */
public abstract class PostProcessEffect extends LinkedNode {

    abstract boolean isReady();

    PacketType getPolicy() {
        return PacketType.UNSIGNED_BYTE;
    }

    int getSlot() {
        return 1;
    }

    abstract void applyAlt(int loopCycle, GlTexture2D another, GlTexture2D unused);

    abstract void reset();

    abstract void stop();

    abstract void setPair(int first, int itemContainer);

    abstract boolean isPaused();

    boolean canSkip() {
        return false;
    }

    abstract int getCount();

    abstract boolean isFinished();

    abstract void start();

    abstract boolean isDone();

    abstract void apply(int loopCycle, GlTexture2D another, GlTexture2D unused);

    /**
     * All four isActive variants return the same field, which PostProcessor sets while the effect
     * is added to it.
     */
    boolean isActive() {
        return active;
    }

    boolean canRun() {
        return false;
    }

    abstract boolean isBlocked();

    PacketType getPolicyAlt() {
        return PacketType.UNSIGNED_BYTE;
    }

    int getSlotAlt() {
        return 1;
    }

    abstract void setStage(int loopCycle);

    boolean isActiveOther() {
        return active;
    }

    abstract int getIndexAlt();

    boolean isActiveAlt() {
        return active;
    }

    abstract int getIndex();

    abstract void setIndex(int loopCycle);

    abstract void applyC(int loopCycle, GlTexture2D another, GlTexture2D unused);

    abstract void applyB(int loopCycle, GlTexture2D another, GlTexture2D unused);

    abstract int getStage();

    boolean isActiveCopy() {
        return active;
    }

    abstract void setSlot(int itemContainer);

    abstract void setRange(int first, int now);

    abstract boolean hasFinished();

    abstract void applyD(int loopCycle, GlTexture2D another, GlTexture2D unused);

    OpenGlToolkit owner;
    boolean active;

    /**
     * The owner is set only here; no method in this class changes it.
     */
    PostProcessEffect(OpenGlToolkit owner) {
        this.owner = owner;
    }
}
