/**
 * Indices drawn straight from a Java array (no buffer object): the GL index type and the data.
 * How OpenGlToolkit draws it is not in the tree (its drawIndexed throws).
 */
public class IndexBufferView {
    OpenGlToolkit context;
    int type;
    byte[] data;
    int size;

    IndexBufferView(OpenGlToolkit context, int type, byte[] data, int size) {
        this.context = context;
        this.type = type;
        this.data = data;
        this.size = size;
    }
}
