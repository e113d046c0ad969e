// The kind of position renderer a camera uses (CameraBase.createRenderer picks the RenderableBase subclass from it); sent
// to the client as a byte code, read as code * -1523835469. The codes are taken in createRenderer's order (nothing in the
// tree fixes them).
public class ScreenMode2 {

    /**
     * Draws the open menu when it is not grouped (FlagEnum.dispatchAction; the grouped one is
     * MenuRenderer.drawOptionsMenu). NOT IN THE TREE: the plain menu's drawing; throws.
     */
    static void drawMenuEntries(RenderToolkit context, int dummy) {
        throw new IllegalStateException("ScreenMode2.drawMenuEntries: drawing the ungrouped menu is not in the tree");
    }

    public static final ScreenMode2 FULLSCREEN = new ScreenMode2(0);
    public static final ScreenMode2 WINDOWED = new ScreenMode2(1);
    public static final ScreenMode2 BORDERLESS = new ScreenMode2(2);
    public static final ScreenMode2 SOFTWARE = new ScreenMode2(3);
    public static final ScreenMode2 NATIVE = new ScreenMode2(4);
    public static final ScreenMode2 HARDWARE = new ScreenMode2(5);
    public static final ScreenMode2 HYBRID = new ScreenMode2(6);
    int code;

    ScreenMode2(int code) {
        this.code = code * -1873028741;
    }

    // True for the kinds whose renderable is a SegmentedRenderable (CameraBase.createRenderer builds one of its
    // three subclasses for SOFTWARE, NATIVE and HYBRID); callers check it before adding a segment.
    boolean isReady(byte dummy) {
        return this == SOFTWARE || this == NATIVE || this == HYBRID;
    }
}
