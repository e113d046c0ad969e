/**
 * Base for effects that subclasses render, update, scale and serialize to or from a PacketBuffer.
 * The static factories pick the concrete subclass from a ToggleState3 value and let its
 * constructor read the rest from the stream. Each node keeps its id only in scaled form in flags.
 */
public abstract class EffectNode extends QueueNode {
    public int flags;
    
    public abstract void setVolume(float f, int i);
    
    public abstract void render(Coordinate worldstate, Matrix matrix4,
                                Matrix42 matrix42);
    
    public abstract void renderWithFlags(Coordinate worldstate,
                                         Matrix matrix4, Matrix42 matrix42,
                                         byte i);
    
    /**
     * Returns PrimaryEffectNode for PRIMARY and SecondaryEffectNode for SECONDARY. Any other
     * state, null included, gives null without reading the stream, so callers must check the
     * result.
     */
    public static EffectNode create
	(int id, ToggleState3 toggleState, PacketBuffer stream) {
	if (toggleState == ToggleState3.PRIMARY)
	    return new PrimaryEffectNode(id, stream);
	if (toggleState == ToggleState3.SECONDARY)
	    return new SecondaryEffectNode(id, stream);
	return null;
    }
    
    public abstract void setScale(float f);
    
    public abstract void setSpeed(float f);
    
    public abstract void update(Coordinate worldstate, Matrix matrix4,
                                Matrix42 matrix42);
    
    public abstract void readFrom(PacketBuffer stream);
    
    public abstract void prepare(Coordinate worldstate, Matrix matrix4,
                                 Matrix42 matrix42);
    
    EffectNode(int id) {
	// The id is kept only in this scaled form.
	flags = -1337412643 * id;
    }
    
    public abstract void writeTo(PacketBuffer stream, int i);
    
    /**
     * Makes the same choice as create, with the same null result for other states.
     */
    public static EffectNode createAlt
	(int id, ToggleState3 toggleState, PacketBuffer stream) {
	if (toggleState == ToggleState3.PRIMARY)
	    return new PrimaryEffectNode(id, stream);
	if (toggleState == ToggleState3.SECONDARY)
	    return new SecondaryEffectNode(id, stream);
	return null;
    }
}
