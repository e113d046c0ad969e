/*
 * Owns one OpenGL renderbuffer made through the EXT framebuffer calls, along with its size, format
 * and type, and reports its dimensions to framebuffer code. A constructor generates and binds the
 * handle, allocates storage (multisampled when a sample count is given) and records an estimated
 * byte size. Release takes one of two paths. The dispose, delete, free and release methods call
 * glDeleteRenderbuffersEXT at once. releaseHandle, its copies and finalize pass the handle and
 * byte size to the toolkit's delete queue. Both paths set glHandle to 0, so any later release call
 * does nothing.
 */
import prinevio.OpenGL;

public class RenderBuffer extends QueueNode implements RenderTargetResource, DepthBufferResource, FramebufferAttachment {
    /**
     * Shared one-slot output array for glGenRenderbuffersEXT; each constructor copies the handle
     * out immediately.
     */
    static int[] handleBuffer = new int[1];
    int glHandle;
    int height;
    OpenGlToolkit glContext;
    int width;
    Pivot format;
    /**
     * Estimated storage in bytes: height × width × the format's level value × the type's size
     * value. For example, 256 × 128 with values 4 and 1 gives 131072.
     */
    int byteSize;
    PacketType type;

    public int getRenderHeight() {
        return height;
    }

    public int getRenderWidth() {
        return width;
    }

    // 36161 = GL_RENDERBUFFER_EXT
    RenderBuffer(OpenGlToolkit context, Pivot format, PacketType type, int width, int height, int samples) {
        glContext = context;
        this.width = width;
        this.height = height;
        this.format = format;
        this.type = type;
        OpenGL.glGenRenderbuffersEXT(1, handleBuffer, 0);
        glHandle = handleBuffer[0];
        OpenGL.glBindRenderbufferEXT(36161, glHandle);
        // Allocates storage for the handle bound just above, so the bind must come first; the
        // internal format is derived from the format and type pair.
        OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, OpenGlToolkit.toGlInternalFormat(this.format, this.type), this.width, this.height);
        byteSize = this.height * this.width * (this.format.level * -1709626809) * (this.type.size * -1603840939);
    }

    /**
     * Releases through the same queued path as finalize.
     */
    void releaseFinalizer() throws Throwable {
        releaseHandle();
        super.finalize();
    }

    public void dispose() {
        // Skips when the handle is already 0, so repeated calls after the first do nothing.
        if (glHandle != 0) {
            int[] handles = new int[1];
            handles[0] = glHandle;
            OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
            glHandle = 0;
        }
    }

    void releaseHandle() {
        if (glHandle != 0) {
            // Defers the GL delete to the toolkit, passing the byte size along with the handle.
            glContext.queueRenderbufferDelete(glHandle, byteSize);
            glHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // On collection the handle is handed to the toolkit's queue instead of being deleted here.
        releaseHandle();
        super.finalize();
    }

    public int getBufferHeight() {
        return height;
    }

    public void delete() {
        if (glHandle != 0) {
            int[] handles = new int[1];
            handles[0] = glHandle;
            OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
            glHandle = 0;
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public int getStorageHeight() {
        return height;
    }

    public int getRenderHeightAlt() {
        return height;
    }

    public void free() {
        if (glHandle != 0) {
            int[] handles = new int[1];
            handles[0] = glHandle;
            OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
            glHandle = 0;
        }
    }

    public void release() {
        if (glHandle != 0) {
            int[] handles = new int[1];
            handles[0] = glHandle;
            OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
            glHandle = 0;
        }
    }

    // 36160 = GL_FRAMEBUFFER_EXT, 36161 = GL_RENDERBUFFER_EXT
    @Override
    public void attachToFramebuffer(int attachment) {
        // Attaches this renderbuffer at the given attachment point of the framebuffer currently
        // bound.
        OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, glHandle);
    }

    RenderBuffer(OpenGlToolkit context, Pivot format, PacketType type, int width, int height) {
        glContext = context;
        this.width = width;
        this.height = height;
        this.format = format;
        this.type = type;
        OpenGL.glGenRenderbuffersEXT(1, handleBuffer, 0);
        glHandle = handleBuffer[0];
        OpenGL.glBindRenderbufferEXT(36161, glHandle);
        // Single-sample storage for the same bound handle; the byte size is computed the same way
        // as in the multisample constructor.
        OpenGL.glRenderbufferStorageEXT(36161, OpenGlToolkit.toGlInternalFormat(this.format, this.type), this.width, this.height);
        byteSize = this.height * this.width * (this.format.level * -1709626809) * (this.type.size * -1603840939);
    }

    void releaseFinalizerCopy() throws Throwable {
        releaseHandle();
        super.finalize();
    }

    /**
     * Makes the same call as attachToFramebuffer.
     */
    public void attachColor(int attachment) {
        OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, glHandle);
    }

    /**
     * Makes the same call as attachToFramebuffer.
     */
    public void attachDepth(int attachment) {
        OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, glHandle);
    }

    /**
     * Uses the same queued release as releaseHandle.
     */
    void releaseResources() {
        if (glHandle != 0) {
            glContext.queueRenderbufferDelete(glHandle, byteSize);
            glHandle = 0;
        }
    }

    /**
     * Uses the same queued release as releaseHandle.
     */
    void releaseStorage() {
        if (glHandle != 0) {
            glContext.queueRenderbufferDelete(glHandle, byteSize);
            glHandle = 0;
        }
    }

    /**
     * Uses the same queued release as releaseHandle.
     */
    void releaseBuffer() {
        if (glHandle != 0) {
            glContext.queueRenderbufferDelete(glHandle, byteSize);
            glHandle = 0;
        }
    }

}
