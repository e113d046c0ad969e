/*
 * Off-screen render target built on the EXT framebuffer-object calls, with up to four color
 * attachments and one depth attachment. attachedFlags records which slots are filled. The first
 * attachment fixes bufferWidth and bufferHeight, later ones must match, and removing the last one
 * resets the size to zero. Changes made while this target is renderContext's current target are
 * attached to GL at once; otherwise they are recorded in pendingFlags and applied the next time a
 * makeCurrent variant binds the framebuffer. Blits copy regions from this framebuffer into the
 * current target. release, dispose and finalize hand the GL name back to renderContext for
 * deletion.
 */
import prinevio.OpenGL;

public class ExtFramebuffer extends FramebufferTarget {
    /**
     * Occupied slots: bit i (0 to 3) for color slot i, DEPTH_FLAG for depth. 0 means empty and a
     * 0x0 size.
     */
    int attachedFlags;
    FramebufferRenderer renderContext;
    int framebufferId;
    /**
     * Shared height of all attachments, adopted from whichever attachment arrives when no other
     * slot is filled.
     */
    int bufferHeight;
    FramebufferAttachment depthAttachment;
    int bufferWidth;
    /**
     * Bit 4, just above the four color bits, so one int can describe all five slots.
     */
    static final int DEPTH_FLAG = 16;
    // Attachments changed while another target was current: bits 0-3 are color slots, DEPTH_FLAG is depth.
    int pendingFlags;
    /**
     * Indexed by the slot number idx, 0 to 3.
     */
    FramebufferAttachment[] colorAttachments = new FramebufferAttachment[4];

    void releaseFinalized() throws Throwable {
        // The superclass finalizer runs first, then the GL name is released.
        super.finalize();
        release();
    }

    // 36053 is GL_FRAMEBUFFER_COMPLETE_EXT
    @Override
    public boolean isFramebufferComplete() {
        // 36160 is GL_FRAMEBUFFER. This checks whatever framebuffer is bound there and does not
        // bind this one, so the caller must make this target current first.
        int status = OpenGL.glCheckFramebufferStatusEXT(36160);
        if (status != 36053)
            return false;
        return true;
    }

    @Override
    public int getHeightB() {
        return bufferHeight;
    }

    @Override
    public int getWidthC() {
        return bufferWidth;
    }

    @Override
    public void setDepthAttachment(DepthBuffer attachment) {
        // A non-null argument that is not a FramebufferAttachment throws ClassCastException here,
        // before anything changes; null casts without error.
        FramebufferAttachment depthAttachment = (FramebufferAttachment) attachment;
        if (attachment != null) {
            // The size is checked only if some other slot is filled. With attachedFlags 0b00001
            // (color 0), 0b00001|16 is not 16, so the depth size must match. With flags 0 or 16
            // the new size is adopted instead.
            if ((attachedFlags | DEPTH_FLAG) != DEPTH_FLAG) {
                if (bufferWidth != depthAttachment.getAttachmentWidth()
                        || bufferHeight != depthAttachment.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                bufferHeight = depthAttachment.getAttachmentHeight();
                bufferWidth = depthAttachment.getAttachmentWidth();
                // If this target is current, renderContext is told the size changed.
                if (this == renderContext.getCurrentTarget(1047847571))
                    renderContext.onFramebufferResized();
            }
            attachedFlags |= DEPTH_FLAG;
            this.depthAttachment = depthAttachment;
        } else {
            attachedFlags &= ~DEPTH_FLAG;
            this.depthAttachment = null;
            // Once the last attachment is gone the size resets, so the next attachment can set a
            // new size.
            if (attachedFlags == 0) {
                bufferHeight = 0;
                bufferWidth = 0;
            }
        }
        // The attach call acts on the bound framebuffer, so it happens now only when this target
        // is current; otherwise it is deferred until makeCurrent.
        if (this == renderContext.getCurrentTarget(1865244947))
            bindDepthAttachment();
        else
            pendingFlags |= DEPTH_FLAG;
    }

    @Override
    boolean makeCurrent() {
        // The framebuffer is bound before pending slots are attached, because the attach calls act
        // on the bound object. Color slots 0 to 3 go first, then depth. pendingFlags is cleared,
        // and only then is renderContext notified.
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingFlags & 1 << i) != 0)
                bindColorAttachment(i);
        }
        if ((pendingFlags & DEPTH_FLAG) != 0)
            bindDepthAttachment();
        pendingFlags = 0;
        renderContext.onFramebufferBound();
        return true;
    }

    void bindDepthAttachment() {
        if (depthAttachment == null) {
            // An empty depth slot is detached by attaching renderbuffer 0 to GL_DEPTH_ATTACHMENT
            // (36096).
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else
            depthAttachment.attachTo(36096);
    }

    void bindColorAttachment(int idx) {
        FramebufferAttachment colorAttachment = colorAttachments[idx];
        if (colorAttachment == null) {
            // Slot idx maps to GL_COLOR_ATTACHMENT0 + idx; idx 2 gives 36066.
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + idx, 36161, 0);
        } else
            colorAttachment.attachTo(36064 + idx);
    }

    @Override
    public void setDepthAttachmentChecked(DepthBuffer attachment) {
        FramebufferAttachment depthAttachment = (FramebufferAttachment) attachment;
        if (attachment != null) {
            if ((attachedFlags | DEPTH_FLAG) != DEPTH_FLAG) {
                if (bufferWidth != depthAttachment.getAttachmentWidth()
                        || bufferHeight != depthAttachment.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                bufferHeight = depthAttachment.getAttachmentHeight();
                bufferWidth = depthAttachment.getAttachmentWidth();
                if (this == renderContext.getCurrentTarget(-720557054))
                    renderContext.onFramebufferResized();
            }
            attachedFlags |= DEPTH_FLAG;
            this.depthAttachment = depthAttachment;
        } else {
            attachedFlags &= ~DEPTH_FLAG;
            this.depthAttachment = null;
            if (attachedFlags == 0) {
                bufferHeight = 0;
                bufferWidth = 0;
            }
        }
        if (this == renderContext.getCurrentTarget(1416871244))
            bindDepthAttachment();
        else
            pendingFlags |= DEPTH_FLAG;
    }

    @Override
    boolean unbindAndReturn() {
        // Rebinds the default framebuffer 0.
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }

    void setDrawBuffer(int idx) {
        // Sets the draw buffer to color attachment idx of whichever framebuffer is currently
        // bound.
        OpenGL.glDrawBuffer(36064 + idx);
    }

    // Y coordinates are flipped because GL puts the origin at the bottom left.
    @Override
    public void blitRegion(int srcX, int srcY, int width, int height, int dstX,
            int dstY, boolean blitColor, boolean blitDepth) {
        // With neither flag set, no GL call is made.
        if (!(blitColor | blitDepth))
            return;
        int sourceHeight = bufferHeight;
        // The destination height comes from the current target, which is also where the blit
        // draws.
        int screenHeight = renderContext.getCurrentTarget(1410271461)
                .getHeightB();
        int flags = 0;
        // 256 is GL_DEPTH_BUFFER_BIT and 16384 is GL_COLOR_BUFFER_BIT; both can be combined.
        if (blitDepth)
            flags |= 256;
        if (blitColor)
            flags |= 16384;
        // Binds this framebuffer as the read framebuffer (36008) and leaves the draw binding as it
        // is.
        OpenGL.glBindFramebufferEXT(36008, framebufferId);
        // Converts top-left coordinates to GL's bottom-left ones. With bufferHeight 600, srcY 0
        // and height 100, the source rows are 500 to 600. The copy uses GL_NEAREST (9728) and
        // equal source and destination sizes.
        OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - height,
                srcX + width, sourceHeight - srcY, dstX,
                screenHeight - dstY - height, dstX + width,
                screenHeight - dstY, flags, 9728);
        // Afterwards the read binding is set to 0, not back to its previous value.
        OpenGL.glBindFramebufferEXT(36008, 0);
    }

    @Override
    public void release() {
        // renderContext deletes the name. Zeroing it makes repeated release, dispose or finalize
        // calls do nothing.
        if (framebufferId != 0) {
            renderContext.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release();
    }

    @Override
    public boolean isFramebufferCompleteB() {
        int status = OpenGL.glCheckFramebufferStatusEXT(36160);
        if (status != 36053)
            return false;
        return true;
    }

    void bindColorAttachmentB(int idx) {
        FramebufferAttachment colorAttachment = colorAttachments[idx];
        if (colorAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + idx, 36161, 0);
        } else
            colorAttachment.attachTo(36064 + idx);
    }

    @Override
    public int getWidthD() {
        return bufferWidth;
    }

    @Override
    public int getWidthB() {
        return bufferWidth;
    }

    @Override
    public int getHeightC() {
        return bufferHeight;
    }

    @Override
    public void blitRegionB(int srcX, int srcY, int width, int height, int dstX,
            int dstY, boolean blitColor, boolean blitDepth) {
        if (!(blitColor | blitDepth))
            return;
        int sourceHeight = bufferHeight;
        int screenHeight = renderContext.getCurrentTarget(1459439308)
                .getHeightB();
        int flags = 0;
        if (blitDepth)
            flags |= 256;
        if (blitColor)
            flags |= 16384;
        OpenGL.glBindFramebufferEXT(36008, framebufferId);
        OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - height,
                srcX + width, sourceHeight - srcY, dstX,
                screenHeight - dstY - height, dstX + width,
                screenHeight - dstY, flags, 9728);
        OpenGL.glBindFramebufferEXT(36008, 0);
    }

    @Override
    public void setColorAttachmentChecked(int idx,
            ColorBuffer attachment) {
        // Slot bit: idx 2 gives 4, which is tested and set in attachedFlags and pendingFlags.
        int attachmentBit = 1 << idx;
        FramebufferAttachment colorAttachment = (FramebufferAttachment) attachment;
        if (attachment != null) {
            // Size rule as in setDepthAttachment. With attachedFlags 16 (depth only), setting slot
            // 0 gives 17, which is not 1, so the sizes must match.
            if ((attachedFlags | attachmentBit) != attachmentBit) {
                if (bufferWidth != colorAttachment.getAttachmentWidth()
                        || bufferHeight != colorAttachment.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                bufferHeight = colorAttachment.getAttachmentHeight();
                bufferWidth = colorAttachment.getAttachmentWidth();
                if (this == renderContext.getCurrentTarget(-512162798))
                    renderContext.onFramebufferResized();
            }
            attachedFlags |= attachmentBit;
            colorAttachments[idx] = colorAttachment;
        } else {
            attachedFlags &= ~attachmentBit;
            colorAttachments[idx] = null;
            if (attachedFlags == 0) {
                bufferHeight = 0;
                bufferWidth = 0;
            }
        }
        // The attach happens now if this target is current; otherwise it is deferred through
        // pendingFlags.
        if (this == renderContext.getCurrentTarget(936061535))
            bindColorAttachment(idx);
        else
            pendingFlags |= attachmentBit;
    }

    void bindColorAttachmentC(int idx) {
        FramebufferAttachment colorAttachment = colorAttachments[idx];
        if (colorAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + idx, 36161, 0);
        } else
            colorAttachment.attachTo(36064 + idx);
    }

    @Override
    boolean makeCurrentB() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingFlags & 1 << i) != 0)
                bindColorAttachment(i);
        }
        if ((pendingFlags & DEPTH_FLAG) != 0)
            bindDepthAttachment();
        pendingFlags = 0;
        renderContext.onFramebufferBound();
        return true;
    }

    @Override
    public boolean isFramebufferCompleteC() {
        int status = OpenGL.glCheckFramebufferStatusEXT(36160);
        if (status != 36053)
            return false;
        return true;
    }

    @Override
    public void setColorAttachment(int idx, ColorBuffer attachment) {
        int attachmentBit = 1 << idx;
        FramebufferAttachment colorAttachment = (FramebufferAttachment) attachment;
        if (attachment != null) {
            if ((attachedFlags | attachmentBit) != attachmentBit) {
                if (bufferWidth != colorAttachment.getAttachmentWidth()
                        || bufferHeight != colorAttachment.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                bufferHeight = colorAttachment.getAttachmentHeight();
                bufferWidth = colorAttachment.getAttachmentWidth();
                if (this == renderContext.getCurrentTarget(1720155926))
                    renderContext.onFramebufferResized();
            }
            attachedFlags |= attachmentBit;
            colorAttachments[idx] = colorAttachment;
        } else {
            attachedFlags &= ~attachmentBit;
            colorAttachments[idx] = null;
            if (attachedFlags == 0) {
                bufferHeight = 0;
                bufferWidth = 0;
            }
        }
        if (this == renderContext.getCurrentTarget(281011182))
            bindColorAttachment(idx);
        else
            pendingFlags |= attachmentBit;
    }

    @Override
    public void setColorAttachmentB(int idx, ColorBuffer attachment) {
        int attachmentBit = 1 << idx;
        FramebufferAttachment colorAttachment = (FramebufferAttachment) attachment;
        if (attachment != null) {
            if ((attachedFlags | attachmentBit) != attachmentBit) {
                if (bufferWidth != colorAttachment.getAttachmentWidth()
                        || bufferHeight != colorAttachment.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                bufferHeight = colorAttachment.getAttachmentHeight();
                bufferWidth = colorAttachment.getAttachmentWidth();
                if (this == renderContext.getCurrentTarget(991829783))
                    renderContext.onFramebufferResized();
            }
            attachedFlags |= attachmentBit;
            colorAttachments[idx] = colorAttachment;
        } else {
            attachedFlags &= ~attachmentBit;
            colorAttachments[idx] = null;
            if (attachedFlags == 0) {
                bufferHeight = 0;
                bufferWidth = 0;
            }
        }
        if (this == renderContext.getCurrentTarget(1181522337))
            bindColorAttachment(idx);
        else
            pendingFlags |= attachmentBit;
    }

    @Override
    boolean makeCurrentC() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingFlags & 1 << i) != 0)
                bindColorAttachment(i);
        }
        if ((pendingFlags & DEPTH_FLAG) != 0)
            bindDepthAttachment();
        pendingFlags = 0;
        renderContext.onFramebufferBound();
        return true;
    }

    @Override
    boolean makeCurrentD() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingFlags & 1 << i) != 0)
                bindColorAttachment(i);
        }
        if ((pendingFlags & DEPTH_FLAG) != 0)
            bindDepthAttachment();
        pendingFlags = 0;
        renderContext.onFramebufferBound();
        return true;
    }

    @Override
    boolean makeCurrentE() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingFlags & 1 << i) != 0)
                bindColorAttachment(i);
        }
        if ((pendingFlags & DEPTH_FLAG) != 0)
            bindDepthAttachment();
        pendingFlags = 0;
        renderContext.onFramebufferBound();
        return true;
    }

    @Override
    boolean makeCurrentF() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingFlags & 1 << i) != 0)
                bindColorAttachment(i);
        }
        if ((pendingFlags & DEPTH_FLAG) != 0)
            bindDepthAttachment();
        pendingFlags = 0;
        renderContext.onFramebufferBound();
        return true;
    }

    @Override
    boolean unbindAndReturnB() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }

    @Override
    boolean unbindAndReturnC() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }

    @Override
    public int getWidth() {
        return bufferWidth;
    }

    @Override
    public void blitRegionC(int srcX, int srcY, int width, int height, int dstX,
            int dstY, boolean blitColor, boolean blitDepth) {
        if (!(blitColor | blitDepth))
            return;
        int sourceHeight = bufferHeight;
        int screenHeight = renderContext.getCurrentTarget(1545875166)
                .getHeightB();
        int flags = 0;
        if (blitDepth)
            flags |= 256;
        if (blitColor)
            flags |= 16384;
        OpenGL.glBindFramebufferEXT(36008, framebufferId);
        OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - height,
                srcX + width, sourceHeight - srcY, dstX,
                screenHeight - dstY - height, dstX + width,
                screenHeight - dstY, flags, 9728);
        OpenGL.glBindFramebufferEXT(36008, 0);
    }

    @Override
    public void dispose() {
        // Same as release.
        if (framebufferId != 0) {
            renderContext.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    void releaseFinalizedB() throws Throwable {
        super.finalize();
        release();
    }

    @Override
    public boolean isFramebufferCompleteD() {
        int status = OpenGL.glCheckFramebufferStatusEXT(36160);
        if (status != 36053)
            return false;
        return true;
    }

    @Override
    public int getHeight() {
        return bufferHeight;
    }

    ExtFramebuffer(FramebufferRenderer renderContext) {
        // Construction fails if renderContext reports no framebuffer support. Otherwise one GL
        // framebuffer name is generated, with no attachments and a 0x0 size.
        if (!renderContext.framebuffersSupported)
            throw new IllegalStateException("");
        this.renderContext = renderContext;
        int[] framebuffers = new int[1];
        OpenGL.glGenFramebuffersEXT(1, framebuffers, 0);
        framebufferId = framebuffers[0];
    }

    void bindDepthAttachmentB() {
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else
            depthAttachment.attachTo(36096);
    }

    void bindDepthAttachmentC() {
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else
            depthAttachment.attachTo(36096);
    }

    void bindDepthAttachmentD() {
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else
            depthAttachment.attachTo(36096);
    }

    void setDrawBufferB(int idx) {
        OpenGL.glDrawBuffer(36064 + idx);
    }
}
