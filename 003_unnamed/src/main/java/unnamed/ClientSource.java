/**
 * An interface made only of getters. Only getPalette, getCode and getSource take a flag argument,
 * and getBuffer and getLabel take an index.
 */
public interface ClientSource {

    public Position getBuffer(int index);

    public int getPosition();

    public PackedCoord getLabel(int index);

    public Matrix4 getPalette(byte flag);

    public ModelData getCursor();

    public int getCode(short flag);

    public ModelData getHeader();

    public int getCount();

    public PackedCoord getSprite();

    public PackedCoord getOverlay();

    public PackedCoord getLayer();

    public Position getFrame();

    public Matrix4 getQueue();

    public Matrix4 getMeta();

    public Position getZone();

    public Position getTarget();

    public ModelData getSource(byte flag);
}
