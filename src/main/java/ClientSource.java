/**
 * Accessor interface returning vectors, packed coordinates, quaternions, toggle modes and
 * integers. Some getters take an index or a flag argument, and each implementation decides what it
 * returns.
 */
public interface ClientSource {

    public Vector3 getBuffer(int index);

    public int getPosition();

    public PackedCoord getLabel(int index);

    public Quaternion getPalette(byte flag);

    public ToggleMode getCursor();

    public int getCode(short flag);

    public ToggleMode getHeader();

    public int getCount();

    public PackedCoord getSprite();

    public PackedCoord getOverlay();

    public PackedCoord getLayer();

    public Vector3 getFrame();

    public Quaternion getQueue();

    public Quaternion getMeta();

    public Vector3 getZone();

    public Vector3 getTarget();

    public ToggleMode getSource(byte flag);
}
