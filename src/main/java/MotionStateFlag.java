// The optional fields of an actor motion-state record (ActorMotionState): each flag is one bit of the
// record's leading mask. The bits are taken in the order the record's fields follow (nothing in the tree fixes them).
public class MotionStateFlag {
    public static final MotionStateFlag OWNER_ID = new MotionStateFlag(0);
    public static final MotionStateFlag START_X = new MotionStateFlag(1);
    public static final MotionStateFlag START_Y = new MotionStateFlag(2);
    public static final MotionStateFlag SPEED = new MotionStateFlag(3);
    public static final MotionStateFlag POSITION = new MotionStateFlag(4);
    public static final MotionStateFlag ORIENTATION = new MotionStateFlag(5);
    public static final MotionStateFlag ANIMATION_FRAME = new MotionStateFlag(6);
    public static final MotionStateFlag SIZE_ID = new MotionStateFlag(7);
    public static final MotionStateFlag OPACITY = new MotionStateFlag(8);
    public static final MotionStateFlag ALPHA = new MotionStateFlag(9);
    public static final MotionStateFlag SCALE = new MotionStateFlag(10);
    public static final MotionStateFlag CLIP = new MotionStateFlag(11);
    public static final MotionStateFlag SLOT_0 = new MotionStateFlag(12);
    public static final MotionStateFlag SLOT_1 = new MotionStateFlag(13);
    public static final MotionStateFlag SLOT_2 = new MotionStateFlag(14);
    int mask;

    MotionStateFlag(int bit) {
        mask = (1 << bit) * -544975647;
    }
}
