/*
 * Wraps an OpenGL buffer object for a toolkit that tracks buffer memory. Each constructor
 * generates a name into the shared one-element array and binds it through the subclass's bind().
 * It then allocates size bytes from either a native Buffer address or a byte array, and adds size
 * to the toolkit's bufferMemory tally. Every data-writing method shares one body: it reallocates
 * when the new length exceeds the current size, and otherwise overwrites from offset 0. Deleting
 * the name is handed to the toolkit's queue at most once, guarded by released.
 */
import belrebex.memory.Buffer;

import prinevio.OpenGL;

public abstract class BufferObject {
    /**
     * Bytes currently allocated on the GL side. It only grows, because a shorter write keeps the
     * existing allocation.
     */
    int size;
    int target;
    int glName;
    OpenGlToolkit glState;
    /**
     * Set once the delete has been queued, so finalize and both release methods queue each name
     * only once between them.
     */
    boolean released = false;

    BufferObject(OpenGlToolkit renderer, int bufferTarget, Buffer buffer, int initialSize, boolean isDynamic) {
        glState = renderer;
        target = bufferTarget;
        size = initialSize;
        dynamic = isDynamic;
        OpenGL.glGenBuffersARB(1, glNameBuffer, 0);
        glName = glNameBuffer[0];
        // Binding must come before the upload, because glBufferData acts on whichever buffer is
        // bound to the target.
        bind();
        // GL_STREAM_DRAW for dynamic buffers, GL_STATIC_DRAW otherwise
        OpenGL.glBufferDataARBa(bufferTarget, size, buffer.getAddress(), dynamic ? 35040 : 35044);
        // The tally counts allocated bytes; a later growing write adds only the difference.
        glState.bufferMemory += size;
    }

    BufferObject(OpenGlToolkit renderer, int bufferTarget, byte[] data, int initialSize, boolean isDynamic) {
        glState = renderer;
        target = bufferTarget;
        size = initialSize;
        dynamic = isDynamic;
        OpenGL.glGenBuffersARB(1, glNameBuffer, 0);
        glName = glNameBuffer[0];
        bind();
        OpenGL.glBufferDataARBub(bufferTarget, size, data, 0, dynamic ? 35040 : 35044);
        glState.bufferMemory += size;
    }

    void setData(byte[] data, int length) {
        bind();
        // Example: with size 100, a length of 150 reallocates 150 bytes and adds 50 to
        // bufferMemory. A length of 80 writes 80 bytes at offset 0 and leaves both size and bytes
        // 80 to 99 unchanged.
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }

    void replaceData(byte[] data, int length) {
        bind();
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }

    abstract void bind();

    /**
     * Does not delete the name here. It queues glName with its size for the toolkit to delete,
     * then calls Object's finalize.
     */
    void releaseBuffer() throws Throwable {
        if (!released) {
            glState.queueBufferDelete(glName, size);
            released = true;
        }
        super.finalize();
    }

    void releaseBufferChecked() throws Throwable {
        if (!released) {
            glState.queueBufferDelete(glName, size);
            released = true;
        }
        super.finalize();
    }

    void rewriteData(byte[] data, int length) {
        bind();
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }

    void updateData(byte[] data, int length) {
        bind();
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }

    abstract void bindForRead();

    @Override
    public void finalize() throws Throwable {
        if (!released) {
            glState.queueBufferDelete(glName, size);
            released = true;
        }
        super.finalize();
    }

    boolean dynamic;
    /**
     * One-element scratch array that receives the name from glGenBuffersARB. It is static, so
     * every instance shares it.
     */
    static int[] glNameBuffer = new int[1];
    /**
     * These are the values passed as bufferTarget; ArrayBufferObject passes the array target as
     * the literal 34962.
     */
    static final int ARRAY_TARGET = 34962;
    static final int ELEMENT_ARRAY_TARGET = 34963;

    void writeData(byte[] data, int length) {
        bind();
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }

    void refreshData(byte[] data, int length) {
        bind();
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }

    abstract void bindForUpdate();

    void fillData(byte[] data, int length) {
        bind();
        if (length > size) {
            OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
            glState.bufferMemory += (length - size);
            size = length;
        } else
            OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
    }
}
