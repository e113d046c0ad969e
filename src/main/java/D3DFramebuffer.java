/*
 * Presents up to four Direct3D colour render targets and one depth-stencil surface as a single
 * drawable framebuffer. The attach methods store a surface and check or adopt the shared width and
 * height. When the framebuffer is bound, they also push the change to the device straight away.
 * The activation methods bind every attached surface and set targetsBound; the unbind methods
 * clear colour slots 1-3 and the depth surface. boundMask records which attachments exist, and the
 * size drops back to zero once the last one is removed.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class D3DFramebuffer extends ClickableWidget
{
	/**
	 * Indexed by colour layer 0-3; slot 0 is the one read by the readiness checks and by the
	 * region copies.
	 */
	D3DRenderTarget[] renderTargets;
	D3DToolkit device;
	/**
	 * True between an activation call and an unbind call; the attach methods test it to decide
	 * whether the device must be updated immediately.
	 */
	boolean targetsBound;
	/**
	 * Shared by all attachments: the first attachment sets it, and it returns to 0 when none
	 * remain.
	 */
	int width;
	int height;
	// bits 0-3: colour slots in use, DEPTH_FLAG: depth-stencil in use
	int boundMask;
	DepthStencilSurface depthStencil = null;
	/**
	 * Sits just above colour bits 0-3, so 1 << layer for layers 0-3 never overlaps it.
	 */
	static final int DEPTH_FLAG = 0x10;

	@Override
	public boolean isReady() {
		return renderTargets[0] != null;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setFloatBuffer(DepthBufferResource buffer) {
		// Casting null succeeds in Java, so the null check that follows still picks the detach
		// branch.
		DepthStencilSurface depth = (DepthStencilSurface) buffer;
		if (buffer != null) {
			if (boundMask != 0) {
				// Any surface already attached fixes the size: with a 256x128 colour target
				// present, a 256x256 depth surface throws, and boundMask and depthStencil are left
				// unchanged.
				if (height != depth.getHeight()
						|| width != depth.getWidth())
					throw new RuntimeException();
			} else {
				// The first attachment adopts its own size, and releaseIfSelectedAs runs only in
				// this case.
				width = depth.getWidth();
				height = depth.getHeight();
				releaseIfSelectedAs();
			}
			boundMask |= DEPTH_FLAG;
			depthStencil = depth;
			if (targetsBound)
				applyDepthStencilTarget(depth.getSurfaceHandle());
		} else {
			boundMask &= ~DEPTH_FLAG;
			depthStencil = null;
			if (targetsBound)
				applyDepthStencilTarget(0L);
			// Resetting the size once nothing is attached lets the next attachment bring any
			// dimensions.
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	boolean applyDepthStencil(long handle) {
		// True when the HRESULT from SetDepthStencilSurface passes IntSigns.isNonNegative; a
		// handle of 0 detaches the depth surface.
		return IntSigns.isNonNegative(
				IDirect3DDevice.SetDepthStencilSurface(device.device, handle));
	}

	boolean applyRenderTarget(int slot, long handle) {
		return IntSigns.isNonNegative(
				IDirect3DDevice.SetRenderTarget(device.device, slot, handle));
	}

	boolean applyDepthStencilTarget(long handle) {
		return IntSigns.isNonNegative(
				IDirect3DDevice.SetDepthStencilSurface(device.device, handle));
	}

	boolean applyRenderTargetSlot(int slot, long handle) {
		return IntSigns.isNonNegative(
				IDirect3DDevice.SetRenderTarget(device.device, slot, handle));
	}

	@Override
	boolean activateSurface() {
		// Binds colour slots in index order and then depth; empty slots are skipped, so the device
		// keeps whatever was bound there before.
		for (int i = 0; i < 4; i++) {
			D3DRenderTarget target = renderTargets[i];
			if (target != null)
				applyRenderTarget(i, target.getNativeHandle());
		}
		if (depthStencil != null)
			applyDepthStencilTarget(depthStencil.getSurfaceHandle());
		targetsBound = true;
		return super.activateSurface();
	}

	@Override
	boolean unbindSurface() {
		// Starts at 1, so slot 0 stays bound on the device; only slots 1-3 and the depth surface
		// are cleared.
		for (int i = 1; i < 4; i++) {
			if (renderTargets[i] != null)
				applyRenderTarget(i, 0L);
		}
		if (depthStencil != null)
			applyDepthStencilTarget(0L);
		targetsBound = false;
		return true;
	}

	@Override
	public void setIntBufferForLayer(int layer, RenderTargetResource target) {
		// layer must be 0-3 to index renderTargets; for example, layer 2 gives flag 0x4.
		int flag = 1 << layer;
		D3DRenderTarget rt = (D3DRenderTarget) target;
		if (target != null) {
			if (boundMask != 0) {
				if (height != rt.getHeight()
						|| width != rt.getWidth())
					throw new RuntimeException();
			} else {
				width = rt.getWidth();
				height = rt.getHeight();
				releaseIfSelectedAs();
			}
			// The mask bit and the slot are set before the device call, so the stored state
			// changes even if SetRenderTarget fails, because its result is ignored.
			boundMask |= flag;
			renderTargets[layer] = rt;
			if (targetsBound)
				applyRenderTarget(layer, rt.getNativeHandle());
		} else {
			boundMask &= ~flag;
			renderTargets[layer] = null;
			if (targetsBound)
				applyRenderTarget(layer, 0L);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public void releaseSurface() {
		// Calls release on each surface, unlike disposeTargets, which uses deleteSurface and
		// releaseTarget.
		if (depthStencil != null)
			depthStencil.release();
		for (int i = 0; i < renderTargets.length; i++) {
			if (renderTargets[i] != null)
				renderTargets[i].release();
		}
	}

	void disposeTargets() {
		if (depthStencil != null)
			depthStencil.deleteSurface();
		for (int i = 0; i < renderTargets.length; i++) {
			if (renderTargets[i] != null)
				renderTargets[i].releaseTarget();
		}
	}

	@Override
	public void drawRegion(int srcX, int srcY, int width, int height, int destX, int destY,
			boolean enableAlpha, boolean convert) {
		// Copies only when enableAlpha is set, and convert is never read. renderTargets[0] must be
		// attached.
		if (enableAlpha) {
			// GetRenderTarget returns a COM reference, which is why Release is called after the
			// copy.
			long currentTarget = IDirect3DDevice.GetRenderTarget(device.device, 0);
			// Source and destination rectangles share width and height, so StretchRect copies
			// without scaling.
			IDirect3DDevice.StretchRect(device.device, renderTargets[0].getNativeHandle(), srcX, srcY,
					width, height, currentTarget, destX, destY, width, height, 0);
			IUnknown.Release(currentTarget);
		}
	}

	public int getViewHeight() {
		return height;
	}

	public int getSurfaceHeight() {
		return height;
	}

	@Override
	public void setFloatBufferForSlot(DepthBufferResource buffer) {
		// Same attach and detach steps as setFloatBuffer.
		DepthStencilSurface depth = (DepthStencilSurface) buffer;
		if (buffer != null) {
			if (boundMask != 0) {
				if (height != depth.getHeight()
						|| width != depth.getWidth())
					throw new RuntimeException();
			} else {
				width = depth.getWidth();
				height = depth.getHeight();
				releaseIfSelectedAs();
			}
			boundMask |= DEPTH_FLAG;
			depthStencil = depth;
			if (targetsBound)
				applyDepthStencilTarget(depth.getSurfaceHandle());
		} else {
			boundMask &= ~DEPTH_FLAG;
			depthStencil = null;
			if (targetsBound)
				applyDepthStencilTarget(0L);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	public int getSurfaceWidth() {
		return width;
	}

	public int getClipWidth() {
		return width;
	}

	public int getClipHeight() {
		return height;
	}

	/**
	 * Four slots, matching the four colour bits below DEPTH_FLAG.
	 */
	D3DFramebuffer(D3DToolkit device) {
		super(device);
		renderTargets = new D3DRenderTarget[4];
		this.device = device;
	}

	@Override
	public void setIntBufferForSlot(int layer, RenderTargetResource target) {
		// Same attach and detach steps as setIntBufferForLayer, including the 0-3 layer
		// precondition.
		int flag = 1 << layer;
		D3DRenderTarget rt = (D3DRenderTarget) target;
		if (target != null) {
			if (boundMask != 0) {
				if (height != rt.getHeight() || width != rt.getWidth())
					throw new RuntimeException();
			} else {
				width = rt.getWidth();
				height = rt.getHeight();
				releaseIfSelectedAs();
			}
			boundMask |= flag;
			renderTargets[layer] = rt;
			if (targetsBound)
				applyRenderTarget(layer, rt.getNativeHandle());
		} else {
			boundMask &= ~flag;
			renderTargets[layer] = null;
			if (targetsBound)
				applyRenderTarget(layer, 0L);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public boolean isTransparent() {
		return renderTargets[0] != null;
	}

	@Override
	public void setIntBuffer(int layer, RenderTargetResource target) {
		// Same attach and detach steps as setIntBufferForLayer.
		int flag = 1 << layer;
		D3DRenderTarget rt = (D3DRenderTarget) target;
		if (target != null) {
			if (boundMask != 0) {
				if (height != rt.getHeight()
						|| width != rt.getWidth())
					throw new RuntimeException();
			} else {
				width = rt.getWidth();
				height = rt.getHeight();
				releaseIfSelectedAs();
			}
			boundMask |= flag;
			renderTargets[layer] = rt;
			if (targetsBound)
				applyRenderTarget(layer, rt.getNativeHandle());
		} else {
			boundMask &= ~flag;
			renderTargets[layer] = null;
			if (targetsBound)
				applyRenderTarget(layer, 0L);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public void finalize() throws Throwable {
		// Disposes the native surfaces before the superclass finalizer runs.
		disposeTargets();
		super.finalize();
	}

	boolean flushBuffersForced() {
		// Same binding sequence as activateSurface, ending in the superclass activateSurface.
		for (int i = 0; i < 4; i++) {
			D3DRenderTarget target = renderTargets[i];
			if (target != null)
				applyRenderTarget(i, target.getNativeHandle());
		}
		if (depthStencil != null)
			applyDepthStencilTarget(depthStencil.getSurfaceHandle());
		targetsBound = true;
		return super.activateSurface();
	}

	boolean flushBuffersDeferred() {
		// Same binding sequence as activateSurface.
		for (int i = 0; i < 4; i++) {
			D3DRenderTarget target = renderTargets[i];
			if (target != null)
				applyRenderTarget(i, target.getNativeHandle());
		}
		if (depthStencil != null)
			applyDepthStencilTarget(depthStencil.getSurfaceHandle());
		targetsBound = true;
		return super.activateSurface();
	}

	boolean flushBuffersLazy() {
		// Same binding sequence as activateSurface.
		for (int i = 0; i < 4; i++) {
			D3DRenderTarget target = renderTargets[i];
			if (target != null)
				applyRenderTarget(i, target.getNativeHandle());
		}
		if (depthStencil != null)
			applyDepthStencilTarget(depthStencil.getSurfaceHandle());
		targetsBound = true;
		return super.activateSurface();
	}

	boolean flushBuffersFinal() {
		// Same binding sequence as activateSurface.
		for (int i = 0; i < 4; i++) {
			D3DRenderTarget target = renderTargets[i];
			if (target != null)
				applyRenderTarget(i, target.getNativeHandle());
		}
		if (depthStencil != null)
			applyDepthStencilTarget(depthStencil.getSurfaceHandle());
		targetsBound = true;
		return super.activateSurface();
	}

	boolean flushBuffers() {
		// Same binding sequence as activateSurface.
		for (int i = 0; i < 4; i++) {
			D3DRenderTarget target = renderTargets[i];
			if (target != null)
				applyRenderTarget(i, target.getNativeHandle());
		}
		if (depthStencil != null)
			applyDepthStencilTarget(depthStencil.getSurfaceHandle());
		targetsBound = true;
		return super.activateSurface();
	}

	boolean unbindTargets() {
		// Same as unbindSurface: slot 0 is left bound and true is returned whatever the device
		// calls report.
		for (int i = 1; i < 4; i++) {
			if (renderTargets[i] != null)
				applyRenderTarget(i, 0L);
		}
		if (depthStencil != null)
			applyDepthStencilTarget(0L);
		targetsBound = false;
		return true;
	}

	boolean unbindAll() {
		// Same as unbindSurface.
		for (int i = 1; i < 4; i++) {
			if (renderTargets[i] != null)
				applyRenderTarget(i, 0L);
		}
		if (depthStencil != null)
			applyDepthStencilTarget(0L);
		targetsBound = false;
		return true;
	}

	@Override
	public void drawRegionFlagged(int srcX, int srcY, int width, int height, int destX, int destY,
			boolean enableAlpha, boolean convert) {
		// Same copy as drawRegion, again gated only on enableAlpha.
		if (enableAlpha) {
			long currentTarget = IDirect3DDevice.GetRenderTarget(device.device, 0);
			IDirect3DDevice.StretchRect(device.device, renderTargets[0].getNativeHandle(), srcX, srcY,
					width, height, currentTarget, destX, destY, width, height, 0);
			IUnknown.Release(currentTarget);
		}
	}

	@Override
	public void drawRegionClipped(int srcX, int srcY, int width, int height, int destX, int destY,
			boolean enableAlpha, boolean convert) {
		// Same copy as drawRegion; no clipping is applied beyond the given rectangle.
		if (enableAlpha) {
			long currentTarget = IDirect3DDevice.GetRenderTarget(device.device, 0);
			IDirect3DDevice.StretchRect(device.device, renderTargets[0].getNativeHandle(), srcX, srcY,
					width, height, currentTarget, destX, destY, width, height, 0);
			IUnknown.Release(currentTarget);
		}
	}

	public void resetAllTargets() {
		// Same release sequence as releaseSurface.
		if (depthStencil != null)
			depthStencil.release();
		for (int i = 0; i < renderTargets.length; i++) {
			if (renderTargets[i] != null)
				renderTargets[i].release();
		}
	}

	void releaseTargets() throws Throwable {
		// Same steps as finalize, callable directly.
		disposeTargets();
		super.finalize();
	}

	void releaseTargetsChecked() throws Throwable {
		// Same steps as releaseTargets.
		disposeTargets();
		super.finalize();
	}

	@Override
	public boolean isBlended() {
		return renderTargets[0] != null;
	}

	@Override
	public boolean isClipped() {
		return renderTargets[0] != null;
	}

	boolean applyDepthStencilHandle(long handle) {
		// Same device call as applyDepthStencil.
		return IntSigns.isNonNegative(
				IDirect3DDevice.SetDepthStencilSurface(device.device, handle));
	}
}
