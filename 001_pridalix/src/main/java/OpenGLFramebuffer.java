/*
 * Wraps an OpenGL EXT framebuffer object with four colour slots and one depth slot. attachmentMask
 * records which slots are filled, and dirtyMask records which slots still need to be pushed to GL.
 * The setters check that every attachment has the same size. They then attach at once when this is
 * the context's render target, or else mark the slot dirty. The advance-family methods bind the
 * framebuffer, replay dirty slots and clear the mask. The writeSamples methods blit regions out
 * with y flipped, and release hands the id back to the context for deletion.
 */
import prinevio.OpenGL;

public class OpenGLFramebuffer extends OpenGLFramebufferBase {

	// GL_FRAMEBUFFER_EXT = 36160, GL_DEPTH_ATTACHMENT_EXT = 36096, GL_RENDERBUFFER_EXT = 36161
	void flushDepthBuffer() {
		// Attaching renderbuffer 0 empties the depth point; a set attachment binds itself there.
		// Either way it acts on whatever framebuffer is bound at 36160.
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	/**
	 * Shared size of every attachment: the first attachment into an empty framebuffer sets it, and
	 * it drops back to zero when the last one is removed.
	 */
	int width;

	/**
	 * Toolkit that created this framebuffer; asked for the current render target and used for
	 * deferred deletion.
	 */
	OpenGlToolkit context;

	// GL_COLOR_ATTACHMENT0_EXT = 36064
	void flushColorBuffer(int i) {
		// Slot i maps to attachment point 36064 + i, so slot 2 becomes 36066; i must be 0 to 3 to
		// index colorAttachments.
		OpenGLAttachment attachment = colorAttachments[i];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachTo(36064 + i);
	}

	/**
	 * GL name from glGenFramebuffersEXT; zero after release, so later release or flush calls do
	 * nothing.
	 */
	int framebufferId;

	@Override
	public int getIndex() {
		return width;
	}

	@Override
	public int getLength() {
		return height;
	}

	@Override
	public int getLimit() {
		return height;
	}

	@Override
	public int getStart() {
		return width;
	}

	@Override
	public void flush() {
		// Same steps as release: the id is queued on the context, and zeroing it stops it being
		// queued twice.
		if (framebufferId != 0) {
			context.queueFramebufferDelete(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public void setIntsA(int i, ColorAttachment surface) {
		// For example, i = 2 gives bit 4, which is also the bit dirtyMask uses for that slot.
		int bit = 1 << i;
		OpenGLAttachment attachment = (OpenGLAttachment) surface;
		if (surface != null) {
			// Any later attachment whose width or height differs throws before the masks or slots
			// change.
			if (attachmentMask != 0) {
				if (width != attachment.getWidth()
						|| (height != attachment.getHeight()))
					throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				refreshOnSelect();
			}
			attachmentMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			// bit ^ 0xffffffff is the complement of bit, so only this slot is cleared; with i = 2,
			// mask 0x17 becomes 0x13.
			attachmentMask &= bit ^ 0xffffffff;
			colorAttachments[i] = null;
			// Removing the last attachment, colour or depth, resets the size so that an attachment
			// of any size can come next.
			if (attachmentMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// If this is the object context.getRenderTarget returns, the change goes to GL now;
		// otherwise the next advance call flushes the dirty bit.
		if (this == context.getRenderTarget(1051577824))
			flushColorBuffer(i);
		else
			dirtyMask |= bit;
	}

	@Override
	public int getPosition() {
		return width;
	}

	@Override
	public void writeSamples(int srcX, int srcY, int width, int height,
			int dstX, int dstY, boolean color, boolean depth) {
		// Nothing is blitted unless colour or depth is requested.
		if ((color | depth) == true) {
			int sourceHeight = this.height;
			// The destination height comes from the context's render target and is used to flip
			// destination rows.
			int targetHeight = context.getRenderTarget(-823805223).getLength();
			int mask = 0;
			// 256 and 16384 are the GL depth and colour buffer bits; 9728 is GL_NEAREST filtering.
			if (depth)
				mask |= 256;
			if (color)
				mask |= 16384;
			// y is flipped into OpenGL's bottom-left origin
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			// With sourceHeight 600, srcY 10 and height 100, the source rows run from 490 to 590;
			// destination rows are flipped the same way against targetHeight.
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - height, srcX
					+ width, sourceHeight - srcY, dstX, targetHeight - dstY - height, dstX
					+ width, targetHeight - dstY, mask, 9728);
			// Rebinds the read framebuffer (36008) to 0 after the blit.
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	@Override
	public int getCapacity() {
		return height;
	}

	@Override
	public int getCursor() {
		return width;
	}

	@Override
	public void setFloatsA(DepthAttachment surface) {
		// Same size rule as the colour setters, but the depth slot always uses bit 16 in both
		// masks.
		OpenGLAttachment attachment = (OpenGLAttachment) surface;
		if (surface != null) {
			if (attachmentMask != 0) {
				if (width != attachment.getWidth()
						|| (height != attachment.getHeight()))
					throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				refreshOnSelect();
			}
			attachmentMask |= 16;
			depthAttachment = attachment;
		} else {
			attachmentMask &= 16 ^ 0xffffffff;
			depthAttachment = null;
			if (attachmentMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getRenderTarget(1305191891))
			flushDepthBuffer();
		else
			dirtyMask |= 16;
	}

	@Override
	public void setIntsB(int i, ColorAttachment surface) {
		int bit = 1 << i;
		OpenGLAttachment attachment = (OpenGLAttachment) surface;
		if (surface != null) {
			if (attachmentMask != 0) {
				if (width != attachment.getWidth()
						|| (height != attachment.getHeight()))
					throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				refreshOnSelect();
			}
			attachmentMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			attachmentMask &= bit ^ 0xffffffff;
			colorAttachments[i] = null;
			if (attachmentMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getRenderTarget(611967774))
			flushColorBuffer(i);
		else
			dirtyMask |= bit;
	}

	@Override
	public void setColorAttachment(int i, ColorAttachment surface) {
		// Same steps as setIntsA, apart from the getRenderTarget argument.
		int bit = 1 << i;
		OpenGLAttachment attachment = (OpenGLAttachment) surface;
		if (surface != null) {
			if (attachmentMask != 0) {
				if (width != attachment.getWidth()
						|| (height != attachment.getHeight()))
					throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				refreshOnSelect();
			}
			attachmentMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			attachmentMask &= bit ^ 0xffffffff;
			colorAttachments[i] = null;
			if (attachmentMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getRenderTarget(-112107434))
			flushColorBuffer(i);
		else
			dirtyMask |= bit;
	}

	@Override
	public void setFloatsB(DepthAttachment surface) {
		// Same steps as setFloatsA, apart from the getRenderTarget argument.
		OpenGLAttachment attachment = (OpenGLAttachment) surface;
		if (surface != null) {
			if (attachmentMask != 0) {
				if (width != attachment.getWidth()
						|| (height != attachment.getHeight()))
					throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				refreshOnSelect();
			}
			attachmentMask |= 16;
			depthAttachment = attachment;
		} else {
			attachmentMask &= 16 ^ 0xffffffff;
			depthAttachment = null;
			if (attachmentMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getRenderTarget(354433057))
			flushDepthBuffer();
		else
			dirtyMask |= 16;
	}

	@Override
	boolean advanceState() {
		// Binding comes first because the flush helpers attach to whatever is bound at 36160.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				flushColorBuffer(i);
		}
		if ((dirtyMask & 16) != 0)
			flushDepthBuffer();
		// Clearing here means each change is pushed once; slots that were flushed directly by a
		// setter never set their bit.
		dirtyMask = 0;
		return super.advanceState();
	}

	void finalizeFramebuffer() throws Throwable {
		// Runs the base finalizer, then queues the GL id through release.
		super.finalize();
		release();
	}

	@Override
	public void finalize() throws Throwable {
		// During garbage collection the id is only queued on the context, not deleted here.
		super.finalize();
		release();
	}

	@Override
	boolean advanceTimer() {
		// Same steps as advanceState, and ends in the base advanceState.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				flushColorBuffer(i);
		}
		if ((dirtyMask & 16) != 0)
			flushDepthBuffer();
		dirtyMask = 0;
		return super.advanceState();
	}

	@Override
	boolean isPaused() {
		// Returns 36160 to the default framebuffer and always reports true.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	boolean isMuted() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	boolean isLooping() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	// 36053 = GL_FRAMEBUFFER_COMPLETE_EXT
	@Override
	public boolean isStopped() {
		// Checks whichever framebuffer is bound at 36160, which is not necessarily this one; true
		// only when it is complete.
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	@Override
	public boolean isPlaying() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	// bits 0-3: colour attachment slots, bit 4 (16): depth attachment
	int attachmentMask;

	@Override
	boolean advanceLoop() {
		// Same bind, flush and clear sequence as advanceState.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				flushColorBuffer(i);
		}
		if ((dirtyMask & 16) != 0)
			flushDepthBuffer();
		dirtyMask = 0;
		return super.advanceState();
	}

	// attachments changed while this framebuffer was not current
	int dirtyMask;

	@Override
	boolean advanceTrack() {
		// Same bind, flush and clear sequence as advanceState.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				flushColorBuffer(i);
		}
		if ((dirtyMask & 16) != 0)
			flushDepthBuffer();
		dirtyMask = 0;
		return super.advanceState();
	}

	@Override
	boolean advanceBuffer() {
		// Same bind, flush and clear sequence as advanceState.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				flushColorBuffer(i);
		}
		if ((dirtyMask & 16) != 0)
			flushDepthBuffer();
		dirtyMask = 0;
		return super.advanceState();
	}

	@Override
	public boolean isActive() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	/**
	 * Null when the depth slot is empty, in which case flushing attaches renderbuffer 0.
	 */
	OpenGLAttachment depthAttachment;

	/**
	 * Four slots indexed by colour attachment number, created in the constructor.
	 */
	OpenGLAttachment[] colorAttachments;

	@Override
	public void writeSamplesAlt(int srcX, int srcY, int width, int height, int dstX,
			int dstY, boolean color, boolean depth) {
		if ((color | depth) == true) {
			int sourceHeight = this.height;
			int targetHeight = context.getRenderTarget(2032224163).getLength();
			int mask = 0;
			if (depth)
				mask |= 256;
			if (color)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - height, srcX + width, sourceHeight
					- srcY, dstX, targetHeight - dstY - height, dstX + width, targetHeight
					- dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	@Override
	public void writeSamplesRange(int srcX, int srcY, int width, int height,
			int dstX, int dstY, boolean color, boolean depth) {
		if ((color | depth) == true) {
			int sourceHeight = this.height;
			int targetHeight = context.getRenderTarget(1760220998).getLength();
			int mask = 0;
			if (depth)
				mask |= 256;
			if (color)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - height, srcX + width,
					sourceHeight - srcY, dstX, targetHeight - dstY - height, dstX + width,
					targetHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Same attach-or-detach step as flushColorBuffer.
	 */
	void flushColorAttachment(int i) {
		OpenGLAttachment attachment = colorAttachments[i];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachTo(36064 + i);
	}

	/**
	 * Same attach-or-detach step as flushDepthBuffer.
	 */
	void flushDepthAttachment() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	/**
	 * Same attach-or-detach step as flushColorBuffer.
	 */
	void flushColorTarget(int i) {
		OpenGLAttachment attachment = colorAttachments[i];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachTo(36064 + i);
	}

	/**
	 * Same attach-or-detach step as flushColorBuffer.
	 */
	void flushColorSlot(int i) {
		OpenGLAttachment attachment = colorAttachments[i];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachTo(36064 + i);
	}

	/**
	 * Pairs with width; also used as the source height when flipping blit rows.
	 */
	int height;

	void finalizeReleased() throws Throwable {
		// Same base finalize then release sequence as finalize.
		super.finalize();
		release();
	}

	void flushDepthTarget() {
		// Same attach-or-detach step as flushDepthBuffer.
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	@Override
	public boolean isReady() {
		// Same completeness test as isStopped, on whatever is bound at 36160.
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	@Override
	public void release() {
		// Deletion is deferred to the context's queue; zeroing the id stops repeat calls from
		// queuing it again.
		if (framebufferId != 0) {
			context.queueFramebufferDelete(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	boolean advance() {
		// Same bind, flush and clear sequence as advanceState.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				flushColorBuffer(i);
		}
		if ((dirtyMask & 16) != 0)
			flushDepthBuffer();
		dirtyMask = 0;
		return super.advanceState();
	}

	/**
	 * Value of the depth bit in both masks, which the methods write out as the literal 16.
	 */
	static final int depthFlag = 16;

	OpenGLFramebuffer(OpenGlToolkit toolkit) {
		super(toolkit);
		// The four slots match the loop bound of 4 in the advance methods.
		colorAttachments = new OpenGLAttachment[4];
		context = toolkit;
		int[] ids = new int[1];
		// Fails with an empty-message RuntimeException when the context lacks framebuffer object
		// support, before any GL name is generated.
		if (!context.framebufferObjectSupported)
			throw new RuntimeException("");
		// Generates one framebuffer name into ids[0]; nothing is attached until a setter and then
		// an advance call or a direct flush runs.
		OpenGL.glGenFramebuffersEXT(1, ids, 0);
		framebufferId = ids[0];
	}
}
