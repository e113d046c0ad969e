/**
 * Subclasses supply the lifecycle and apply methods; the defaults here give DEFAULT policy, slot
 * 1, and false for canSkip and canRun.
 */
public abstract class PostProcessEffect extends LinkedNode {

    abstract boolean isReady();

    EffectPolicy getPolicy() {
        return EffectPolicy.DEFAULT;
    }

    int getSlot() {
        return 1;
    }

    abstract void applyAlt(int loopCycle, RenderTarget another, RenderTarget unused);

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

    abstract void apply(int loopCycle, RenderTarget another, RenderTarget unused);

    /**
     * All four isActive variants return the same field, which stays false until a subclass sets
     * it.
     */
    boolean isActive() {
        return active;
    }

    boolean canRun() {
        return false;
    }

    abstract boolean isBlocked();

    EffectPolicy getPolicyAlt() {
        return EffectPolicy.DEFAULT;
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

    abstract void applyC(int loopCycle, RenderTarget another, RenderTarget unused);

    abstract void applyB(int loopCycle, RenderTarget another, RenderTarget unused);

    abstract int getStage();

    boolean isActiveCopy() {
        return active;
    }

    abstract void setSlot(int itemContainer);

    abstract void setRange(int first, int now);

    abstract boolean hasFinished();

    abstract void applyD(int loopCycle, RenderTarget another, RenderTarget unused);

    RenderBackend owner;
    boolean active;

    /**
     * The owner is set only here; no method in this class changes it.
     */
    PostProcessEffect(RenderBackend owner) {
        this.owner = owner;
    }
}
