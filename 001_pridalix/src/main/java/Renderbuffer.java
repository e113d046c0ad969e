/*
 * Wraps one OpenGL renderbuffer object. A constructor generates a name, binds it and allocates
 * width-by-height storage in the internal format that OpenGlToolkit.toGlInternalFormat derives
 * from format and layerType, optionally multisampled. The attach methods hook that name into
 * whichever framebuffer is currently bound. glName is nonzero from construction until a release
 * path deletes the object and zeroes it. The direct release methods delete through GL at once,
 * while freeStorage and its twins, which finalize uses, hand the name and a size estimate to the
 * context's queue.
 */
import prinevio.OpenGL;

public class Renderbuffer implements Surface, RenderTarget, FramebufferAttachment {

	OpenGlToolkit	context;
	/**
	 * GL renderbuffer name. Every release path checks it and sets it to zero, so the object is
	 * deleted at most once.
	 */
	int		glName;
	Pivot	format;
	PacketType	layerType;
	int		width;
	int		height;


	@Override
	public void releaseName() {
		// The zero check makes repeated calls harmless. Resetting to zero stops a later release or
		// finalize from deleting a name GL may have given out again.
		if (this.glName != 0) {
			int[] buf = new int[1];
			buf[0] = this.glName;
			OpenGL.glDeleteRenderbuffersEXT(1, buf, 0);
			this.glName = 0;
		}
	}

	/**
	 * Same steps as the single-sample constructor, but samples sets how many samples the storage
	 * holds per pixel.
	 */
	Renderbuffer(OpenGlToolkit ctx, Pivot format, PacketType layerType, int width, int height, int samples) {
		this.format = format;
		this.layerType = layerType;
		this.width = width;
		this.height = height;
		this.context = ctx;
		int[] buf = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, buf, 0);
		this.glName = buf[0];
		// The storage call acts on the bound renderbuffer, so the bind must come first. The
		// binding stays in place after the constructor returns.
		OpenGL.glBindRenderbufferEXT(36161, this.glName);
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, OpenGlToolkit.toGlInternalFormat(format, layerType), width, height);
	}


	@Override
	public int getWidth() {
		return this.width;
	}


	@Override
	public int getHeight() {
		return this.height;
	}


	@Override
	public void attachColor(int attachment) {
		// Acts on the framebuffer bound at call time, so the caller binds the target framebuffer
		// first. attachAt, attachStencil and attachDepth make the same call.
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.glName);
	}


	@Override
	public void release() {
		if (this.glName != 0) {
			int[] buf = new int[1];
			buf[0] = this.glName;
			OpenGL.glDeleteRenderbuffersEXT(1, buf, 0);
			this.glName = 0;
		}
	}

	/**
	 * Does not call GL itself. It queues the name on the context together with a byte estimate, so
	 * finalize can use this path.
	 */
	void freeStorage() {
		if (this.glName != 0) {
			// memory size: width * height * bytes per component * component count (fields stored scaled)
			this.context.queueRenderbufferDelete(this.glName, this.width * this.height * (this.layerType.size * -1603840939) * (this.format.level * -1709626809));
			this.glName = 0;
		}
	}

	@Override
	public int getHeightValue() {
		return this.height;
	}



	@Override
	public void attachAt(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.glName);
	}



	@Override
	public int getRowCount() {
		return this.height;
	}



	@Override
	public void releaseBuffer() {
		if (this.glName != 0) {
			int[] buf = new int[1];
			buf[0] = this.glName;
			OpenGL.glDeleteRenderbuffersEXT(1, buf, 0);
			this.glName = 0;
		}
	}

	@Override
	public int getDepthHeight() {
		return this.height;
	}


	@Override
	public int getWidthValue() {
		return this.width;
	}


	@Override
	public void attachStencil(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.glName);
	}


	@Override
	public void releaseGlName() {
		if (this.glName != 0) {
			int[] buf = new int[1];
			buf[0] = this.glName;
			OpenGL.glDeleteRenderbuffersEXT(1, buf, 0);
			this.glName = 0;
		}
	}

	void finalizeStorage() throws Throwable {
		this.freeStorage();
		super.finalize();
	}

	void finalizeStorageAlt() throws Throwable {
		this.freeStorage();
		super.finalize();
	}


	@Override
	public void attachDepth(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.glName);
	}

	Renderbuffer(OpenGlToolkit ctx, Pivot format, PacketType layerType, int width, int height) {
		this.format = format;
		this.layerType = layerType;
		this.width = width;
		this.height = height;
		this.context = ctx;
		int[] buf = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, buf, 0);
		this.glName = buf[0];
		OpenGL.glBindRenderbufferEXT(36161, this.glName);
		OpenGL.glRenderbufferStorageEXT(36161, OpenGlToolkit.toGlInternalFormat(format, layerType), width, height);
	}


	@Override
	public void finalize() throws Throwable {
		// Routes through freeStorage, so an object that is collected without an explicit release
		// still has its name queued for deletion.
		this.freeStorage();
		super.finalize();
	}

	void releaseStorage() {
		if (this.glName != 0) {
			this.context.queueRenderbufferDelete(this.glName, this.width * this.height * (this.layerType.size * -1603840939) * (this.format.level * -1709626809));
			this.glName = 0;
		}
	}

	void disposeStorage() {
		if (this.glName != 0) {
			this.context.queueRenderbufferDelete(this.glName, this.width * this.height * (this.layerType.size * -1603840939) * (this.format.level * -1709626809));
			this.glName = 0;
		}
	}

	void freeRenderbuffer() {
		if (this.glName != 0) {
			this.context.queueRenderbufferDelete(this.glName, this.width * this.height * (this.layerType.size * -1603840939) * (this.format.level * -1709626809));
			this.glName = 0;
		}
	}

}
