/*
 * Manages one OpenGL framebuffer object with up to four color attachments and one depth
 * attachment, all of which must share one width and height. Each setter records its attachment in
 * the fields and flag bits. If this object is the context's current target, the setter attaches
 * the resource right away; otherwise it sets a dirty bit. Each activate method binds the
 * framebuffer, applies the dirty attachments, clears the dirty bits and lets the context apply its
 * target state. The blit methods copy regions from this framebuffer into the current target, and
 * releasing queues the framebuffer name for deletion through the context.
 */
import prinevio.OpenGL;

public class GlFramebufferDrawable extends RenderTarget {
	// Bits 0-3 mark bound color slots, bit 4 (0x10) marks the depth attachment.
	int attachmentFlags;
	OpenGlToolkit context;
	/**
	 * Name returned by glGenFramebuffersEXT; it becomes zero once released, which turns later
	 * release calls into no-ops.
	 */
	int framebufferId;
	int height;
	/**
	 * Kept apart from colorAttachments; when null, the depth point is detached the next time it is
	 * bound.
	 */
	FramebufferAttachment depthAttachment;
	int width;
	/**
	 * Equals the depth bit of dirtyFlags and attachmentFlags, but the methods below write the
	 * literal 16 or 0x10 instead of this constant.
	 */
	static final int DEPTH_DIRTY_BIT = 16;
	// Attachments changed while this target was not active; applied on the next bind.
	int dirtyFlags;
	/**
	 * Indexed by color slot 0 to 3, matching bits 0 to 3 of attachmentFlags; a slot number outside
	 * that range fails on this array.
	 */
	FramebufferAttachment[] colorAttachments = new FramebufferAttachment[4];

	/**
	 * Does the same as finalize: runs the superclass finalize, then releases the framebuffer.
	 */
	void releaseOnGc() throws Throwable {
		super.finalize();
		releaseSurface();

	}

	@Override
	public boolean isClipped() {
		// Checks the completeness of whatever framebuffer is bound to GL_FRAMEBUFFER (36160), so
		// the result describes this object only while it is bound; 36053 is
		// GL_FRAMEBUFFER_COMPLETE. isReady, isTransparent and isBlended run the same check.
		if(OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;

	}

	public int getHeightOfCanvas() {
		return height;

	}

	public int getWidthThird() {
		return width;

	}

	@Override
	public void setFloatBuffer(DepthBufferResource attachment) {
		FramebufferAttachment glAttachment = (FramebufferAttachment) attachment;
		if(attachment != null) {
			// The first attachment fixes the size; later ones must match it.
			if((attachmentFlags | 0x10) == 16) {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				// Only the current target's size matters to the context, so the context is
				// refreshed only in that case.
				if(this == context.currentTarget)
					context.refreshTargetSize();
			} else if(width != glAttachment.getWidth()
					|| height != glAttachment.getHeight())
				throw new RuntimeException();
			attachmentFlags |= 0x10;
			depthAttachment = glAttachment;
		} else {
			attachmentFlags &= ~0x10;
			depthAttachment = null;
			// Removing the last attachment sets the size back to 0 by 0.
			if(attachmentFlags == 0) {
				height = 0;
				width = 0;
			}
		}
		// The attachment GL calls act on the bound framebuffer, so they run now only if this is
		// the current target; otherwise the depth dirty bit puts them off until the next
		// activation.
		if(this == context.currentTarget)
			bindDepthAttachment();
		else
			dirtyFlags |= 16;

	}

	boolean activateSurfaceOnBind() {
		// The framebuffer must be bound first, because the attachment calls below change whichever
		// framebuffer is bound to GL_FRAMEBUFFER.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int i = 0; i < 4; i++) {
			if((dirtyFlags & 1 << i) != 0)
				bindColorAttachment(i);
		}
		if((dirtyFlags & 0x10) != 0)
			bindDepthAttachment();
		// Clearing the dirty bits after the loop means each deferred attachment is applied exactly
		// once.
		dirtyFlags = 0;
		context.applyTargetState();
		return true;
	}

	void bindDepthAttachment() {
		if(depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachToFramebuffer(36096);

	}

	void bindColorAttachment(int i) {
		FramebufferAttachment attachment = colorAttachments[i];
		if(attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachToFramebuffer(36064 + i);

	}

	@Override
	public void setFloatBufferForSlot(DepthBufferResource attachment) {
		FramebufferAttachment glAttachment = (FramebufferAttachment) attachment;
		if(attachment != null) {
			if((attachmentFlags | 0x10) == 16) {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if(this == context.currentTarget)
					context.refreshTargetSize();
			} else if(width != glAttachment.getWidth()
					|| height != glAttachment.getHeight())
				throw new RuntimeException();
			attachmentFlags |= 0x10;
			depthAttachment = glAttachment;
		} else {
			attachmentFlags &= ~0x10;
			depthAttachment = null;
			if(attachmentFlags == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.currentTarget)
			bindDepthAttachment();
		else
			dirtyFlags |= 16;

	}

	@Override
	boolean unbindSurface() {
		// Binding 0 sends rendering back to the default framebuffer.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;

	}

	void setDrawBuffer(int i) {
		// Chooses color slot i of the bound framebuffer as the draw buffer.
		OpenGL.glDrawBuffer(36064 + i);

	}

	@Override
	public void drawRegion
		(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color,
		 boolean depth) {
		// With neither color nor depth requested, nothing is blitted.
		if(color | depth) {
			// Rows are flipped because GL's origin is the bottom-left corner.
			int sourceHeight = height;
			// Destination rows are flipped against the current target's height, not against this
			// framebuffer's height.
			int targetHeight = context.currentTarget.getHeight();
			int mask = 0;
			if(depth)
				mask |= 256;
			if(color)
				mask |= 16384;
			// This framebuffer is bound only as the read framebuffer (36008); the draw side stays
			// whatever is bound, and the read binding goes back to 0 afterwards.
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			// With height 100, srcY 10 and blitHeight 20, the source rows run from 70 to 90. The
			// mask combines the depth bit 256 and the color bit 16384, and 9728 selects nearest
			// filtering.
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
					sourceHeight - srcY, dstX, targetHeight - dstY - blitHeight, dstX + blitWidth,
					targetHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}

	}

	@Override
	public void releaseSurface() {
		if(framebufferId != 0) {
			// Deletion is queued through the context rather than issued here. Setting the id to
			// zero makes repeat calls do nothing, so a finalize after an explicit release adds
			// nothing.
			context.queueFramebufferDelete(framebufferId);
			framebufferId = 0;
		}

	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		releaseSurface();

	}

	@Override
	public boolean isReady() {
		if(OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;

	}

	void bindColorAttachmentAlt(int i) {
		FramebufferAttachment attachment = colorAttachments[i];
		if(attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachToFramebuffer(36064 + i);

	}

	public int getWidthFourth() {
		return width;

	}

	public int getWidthSecond() {
		return width;

	}

	public int getHeightSecond() {
		return height;

	}

	@Override
	public void drawRegionFlagged
		(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY,
		 boolean color, boolean depth) {
		// Same blit as drawRegion, with the same row flipping and bindings.
		if(color | depth) {
			int sourceHeight = height;
			int targetHeight = context.currentTarget.getHeight();
			int mask = 0;
			if(depth)
				mask |= 256;
			if(color)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
					sourceHeight - srcY, dstX, targetHeight - dstY - blitHeight, dstX + blitWidth,
					targetHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}

	}

	@Override
	public void setIntBufferForSlot
		(int slot, RenderTargetResource attachment) {
		int slotBit = 1 << slot;
		FramebufferAttachment glAttachment = (FramebufferAttachment) attachment;
		if(attachment != null) {
			// Same first-attachment test as for depth, but per slot. For example, with flags 0x10
			// and slot 1, 0x10 | 0x02 gives 0x12, which is not 0x02, so the new color attachment
			// must match the depth attachment's size.
			if((attachmentFlags | slotBit) == slotBit) {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if(this == context.currentTarget)
					context.refreshTargetSize();
			} else if(width != glAttachment.getWidth()
					|| height != glAttachment.getHeight())
				throw new RuntimeException();
			attachmentFlags |= slotBit;
			colorAttachments[slot] = glAttachment;
		} else {
			attachmentFlags &= ~slotBit;
			colorAttachments[slot] = null;
			if(attachmentFlags == 0) {
				height = 0;
				width = 0;
			}
		}
		// Deferred the same way as depth: the slot's bit in dirtyFlags makes the next activation
		// call bindColorAttachment for that slot.
		if(this == context.currentTarget)
			bindColorAttachment(slot);
		else
			dirtyFlags |= slotBit;

	}

	void bindColorAttachmentThird(int i) {
		FramebufferAttachment attachment = colorAttachments[i];
		if(attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + i, 36161, 0);
		else
			attachment.attachToFramebuffer(36064 + i);

	}

	boolean activateSurfaceOnDraw() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int i = 0; i < 4; i++) {
			if((dirtyFlags & 1 << i) != 0)
				bindColorAttachment(i);
		}
		if((dirtyFlags & 0x10) != 0)
			bindDepthAttachment();
		dirtyFlags = 0;
		context.applyTargetState();
		return true;
	}

	@Override
	public boolean isTransparent() {
		if(OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;

	}

	@Override
	public void setIntBufferForLayer
		(int slot, RenderTargetResource attachment) {
		int slotBit = 1 << slot;
		FramebufferAttachment glAttachment = (FramebufferAttachment) attachment;
		if(attachment != null) {
			if((attachmentFlags | slotBit) == slotBit) {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if(this == context.currentTarget)
					context.refreshTargetSize();
			} else if(width != glAttachment.getWidth()
					|| height != glAttachment.getHeight())
				throw new RuntimeException();
			attachmentFlags |= slotBit;
			colorAttachments[slot] = glAttachment;
		} else {
			attachmentFlags &= ~slotBit;
			colorAttachments[slot] = null;
			if(attachmentFlags == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.currentTarget)
			bindColorAttachment(slot);
		else
			dirtyFlags |= slotBit;

	}

	@Override
	public void setIntBuffer
		(int slot, RenderTargetResource attachment) {
		int slotBit = 1 << slot;
		FramebufferAttachment glAttachment = (FramebufferAttachment) attachment;
		if(attachment != null) {
			if((attachmentFlags | slotBit) == slotBit) {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if(this == context.currentTarget)
					context.refreshTargetSize();
			} else if(width != glAttachment.getWidth()
					|| height != glAttachment.getHeight())
				throw new RuntimeException();
			attachmentFlags |= slotBit;
			colorAttachments[slot] = glAttachment;
		} else {
			attachmentFlags &= ~slotBit;
			colorAttachments[slot] = null;
			if(attachmentFlags == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.currentTarget)
			bindColorAttachment(slot);
		else
			dirtyFlags |= slotBit;

	}

	boolean activateSurfaceOnRead() {
		// Same binding sequence as activateSurfaceOnBind: bind, apply the dirty slots and depth,
		// clear the flags, apply the target state.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int i = 0; i < 4; i++) {
			if((dirtyFlags & 1 << i) != 0)
				bindColorAttachment(i);
		}
		if((dirtyFlags & 0x10) != 0)
			bindDepthAttachment();
		dirtyFlags = 0;
		context.applyTargetState();
		return true;
	}

	boolean activateSurfaceOnCopy() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int i = 0; i < 4; i++) {
			if((dirtyFlags & 1 << i) != 0)
				bindColorAttachment(i);
		}
		if((dirtyFlags & 0x10) != 0)
			bindDepthAttachment();
		dirtyFlags = 0;
		context.applyTargetState();
		return true;
	}

	boolean activateSurfaceOnClear() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int i = 0; i < 4; i++) {
			if((dirtyFlags & 1 << i) != 0)
				bindColorAttachment(i);
		}
		if((dirtyFlags & 0x10) != 0)
			bindDepthAttachment();
		dirtyFlags = 0;
		context.applyTargetState();
		return true;
	}

	@Override
	boolean activateSurface() {
		// The general activation follows the same sequence, so a resource set while this target
		// was inactive is attached on whichever activation comes first.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int i = 0; i < 4; i++) {
			if((dirtyFlags & 1 << i) != 0)
				bindColorAttachment(i);
		}
		if((dirtyFlags & 0x10) != 0)
			bindDepthAttachment();
		dirtyFlags = 0;
		context.applyTargetState();
		return true;
	}

	boolean unbindSurfaceAlt() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;

	}

	boolean unbindSurfaceSecond() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;

	}

	@Override
	public int getWidth() {
		return width;

	}

	@Override
	public void drawRegionClipped
		(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY,
		 boolean color, boolean depth) {
		if(color | depth) {
			int sourceHeight = height;
			int targetHeight = context.currentTarget.getHeight();
			int mask = 0;
			if(depth)
				mask |= 256;
			if(color)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
					sourceHeight - srcY, dstX, targetHeight - dstY - blitHeight, dstX + blitWidth,
					targetHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}

	}

	public void releaseSurfaceAlt() {
		if(framebufferId != 0) {
			context.queueFramebufferDelete(framebufferId);
			framebufferId = 0;
		}

	}

	void releaseOnGcAgain() throws Throwable {
		super.finalize();
		releaseSurface();

	}

	@Override
	public boolean isBlended() {
		if(OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;

	}

	@Override
	public int getHeight() {
		return height;

	}

	GlFramebufferDrawable(OpenGlToolkit renderer) {
		// Without framebuffer object support in the renderer, construction fails before any GL
		// call is made.
		if(!renderer.framebufferObjectSupported)
			throw new IllegalStateException("");
		context = renderer;
		int[] is = new int[1];
		// One framebuffer name is generated here, and it starts with no attachments until a setter
		// runs.
		OpenGL.glGenFramebuffersEXT(1, is, 0);
		framebufferId = is[0];

	}

	void bindDepthAttachmentAlt() {
		if(depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachToFramebuffer(36096);

	}

	void bindDepthAttachmentSecond() {
		if(depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachToFramebuffer(36096);

	}

	void bindDepthAttachmentThird() {
		if(depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachToFramebuffer(36096);

	}

	void setDrawBufferAlt(int i) {
		OpenGL.glDrawBuffer(36064 + i);

	}
}
