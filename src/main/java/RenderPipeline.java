/*
 * Runs an ordered list of filters as post-processing over a drawn frame. beginRender or
 * beginRenderAt builds or rebuilds the offscreen targets when size or sample count changes, then
 * binds either the multisample framebuffer or the plain one and clears it, so the caller can draw
 * the scene into it. One of the finish methods then resolves any multisample image into the final
 * surface and calls renderPasses. renderPasses chains the filters by ping-ponging between two
 * textures. The rendering flag pairs each begin with one finish, and maxLayer, raised as filters
 * are inserted, picks the texture format.
 */
import java.nio.ByteBuffer;
import java.util.Vector;

public class RenderPipeline {
	/**
	 * Filters in draw order; insertPassByOrder keeps them sorted by getOffset and swaps in a new
	 * Vector instead of editing this one in place.
	 */
	Vector passes = new Vector();
	/**
	 * Framebuffer every filter pass draws into; its color attachment moves between finalColor and
	 * pingColor from pass to pass.
	 */
	RenderTarget renderTarget;
	/**
	 * Color surface of finalSurface: holds the scene, or the resolved multisample image, and the
	 * last pass of each filter except the final one.
	 */
	RenderTargetResource finalColor;
	/**
	 * currentColor stays paired with currentSurface and pingColor with otherSurface, because
	 * renderPasses swaps both pairs together.
	 */
	RenderTargetResource pingColor;
	RenderTargetResource currentColor;
	RenderTargetResource multisampleColor;
	RenderTextureResource currentSurface;
	RenderTextureResource otherSurface;
	RenderTextureResource finalSurface;
	DepthBufferResource depthBuffer;
	DepthBufferResource multisampleDepth;
	VertexBufferBase quadBuffer;
	VertexBufferResource quadVertices;
	/**
	 * True from a successful begin until a finish call, so finishing twice or without a begin does
	 * nothing.
	 */
	boolean rendering;
	int width;
	int height;
	/**
	 * antialiasingMode at the last build; a different value on the next begin forces a rebuild.
	 */
	int cachedSampleCount = 0;
	RenderTarget multisampleTarget;
	/**
	 * Texel format of all targets, set from maxLayer whenever setupTargets or rebuildTargets runs.
	 */
	PacketType layerType;
	/**
	 * Largest getStageCount of any inserted filter; 0, 1 and 2 select BYTE, HALF_FLOAT and FLOAT,
	 * and any other value makes the build throw.
	 */
	int maxLayer = 0;
	NativeToolkit device;

	/**
	 * Frees every device object and resets each filter. Only the multisample fields are nulled, so
	 * the next build recreates them only when multisampling still applies; the other fields keep
	 * their old references until the build overwrites them.
	 */
	void releaseAllTargets() {
		if (multisampleTarget != null) {
			multisampleTarget.releaseSurface();
			multisampleTarget = null;
		}
		if (multisampleColor != null) {
			multisampleColor.release();
			multisampleColor = null;
		}
		if (multisampleDepth != null) {
			multisampleDepth.release();
			multisampleDepth = null;
		}
		if (renderTarget != null)
			renderTarget.releaseSurface();
		if (currentColor != null)
			currentColor.release();
		if (pingColor != null)
			pingColor.release();
		if (finalColor != null)
			finalColor.release();
		if (currentSurface != null)
			currentSurface.release();
		if (otherSurface != null)
			otherSurface.release();
		if (finalSurface != null)
			finalSurface.release();
		if (depthBuffer != null)
			depthBuffer.release();
		// Filters drop their own size-dependent state along with the targets.
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			Filter filter = (Filter) passes.elementAt(index);
			filter.reset();
		}
	}

	/**
	 * Expects width, height and maxLayer to be set; creates the quad, one framebuffer, three
	 * same-sized textures and a depth buffer, plus multisample storage when available.
	 */
	void setupTargets() {
		initQuad();
		switch (maxLayer) {
			case 0:
				layerType = PacketType.BYTE;
				break;
			case 1:
				layerType = PacketType.HALF_FLOAT;
				break;
			case 2:
				layerType = PacketType.FLOAT;
				break;
			default:
				throw new RuntimeException();
		}
		renderTarget = device.createFramebuffer();
		// Without a sample count above 1 and both device capabilities, multisampleTarget stays
		// null and the scene is drawn straight into renderTarget.
		if (device.antialiasingMode > 1 && device.multisampleSupported && device.framebufferBlitSupported) {
			multisampleTarget = device.createFramebuffer();
			multisampleColor
				= device.createColorBuffer(width, height, Pivot.TOP, layerType,
						    device.antialiasingMode);
			multisampleDepth
				= device.createMultisampleDepthBuffer(width, height, device.antialiasingMode);
		}
		currentSurface
			= device.createTargetTexture(Pivot.TOP, layerType, width, height);
		// Index 0 is the color surface attached later through setIntBuffer.
		currentColor = currentSurface.getSurface(0);
		otherSurface
			= device.createTargetTexture(Pivot.TOP, layerType, width, height);
		pingColor = otherSurface.getSurface(0);
		finalSurface
			= device.createTargetTexture(Pivot.TOP, layerType, width, height);
		finalColor = finalSurface.getSurface(0);
		// Sized from the final surface, which is created with width and height like the other
		// textures.
		depthBuffer
			= device.createDepthBuffer(finalSurface.getWidth(), finalSurface.getHeight());
		// Filters learn the new size after all targets exist.
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			Filter filter = (Filter) passes.elementAt(index);
			filter.onResize(width, height);
		}
	}

	/**
	 * Runs its body once; later calls find quadVertices already set and keep the existing buffer
	 * and layout.
	 */
	void initQuad() {
		if (quadVertices == null) {
			quadVertices = device.createVertexBuffer(false);
			// 12 bytes is room for the three 4-byte floats written below.
			quadVertices.resize(12, 4);
			// One float per vertex: the indices of a single full-screen triangle
			ByteBuffer bytebuffer = device.scratchBuffer;
			bytebuffer.clear();
			bytebuffer.putFloat(0.0F);
			bytebuffer.putFloat(1.0F);
			bytebuffer.putFloat(2.0F);
			// position() after three putFloat calls is 12, the byte count uploaded from the
			// scratch buffer.
			quadVertices.upload(0, bytebuffer.position(), device.scratchBufferAddress);
			quadBuffer = device.createVertexLayout(new SlotPacker[] {
				new SlotPacker(VertexElementKind.KIND_3)
			});
		}
	}

	/**
	 * Returns false with nothing bound when there are no filters or every filter is an identity,
	 * so the caller draws normally and must not call a finish method for this frame.
	 */
	boolean beginRender(int x, int y, int newWidth, int newHeight) {
		if (passes.isEmpty() || allPassesFinished())
			return false;
		// Targets are built when none exist yet, and rebuilt when the size or the sample count changes.
		if (renderTarget == null || width != newWidth || height != newHeight || device.antialiasingMode != cachedSampleCount) {
			cachedSampleCount = device.antialiasingMode;
			width = newWidth;
			height = newHeight;
			releaseTargets();
			setupTargets();
		}
		// Reattached every frame because renderPasses leaves renderTarget pointing at whatever its
		// last pass used, with no depth buffer.
		renderTarget.setIntBuffer(0, finalColor);
		if (depthBuffer != null)
			renderTarget.setFloatBuffer(depthBuffer);
		// The scene goes into the multisample target when one exists; a finish method resolves it
		// into renderTarget later.
		if (multisampleTarget != null) {
			multisampleTarget.setIntBuffer(0, multisampleColor);
			multisampleTarget.setFloatBuffer(multisampleDepth);
			device.bindRenderTarget(multisampleTarget, -535355395);
		} else
			device.bindRenderTarget(renderTarget, -960272867);
		device.clear(3, -16777216);
		device.applyColorMask(15);
		device.setBlendModeIndex(0);
		// The check comes after binding and attaching, so an incomplete framebuffer throws before
		// rendering is set.
		if (!renderTarget.isReady())
			throw new RuntimeException("");
		rendering = true;
		return true;
	}

	/**
	 * Uses the buffer and layout from initQuad, which every build runs first.
	 */
	void drawQuad() {
		device.setVertexBuffer(0, quadVertices);
		device.bindVertexLayout(quadBuffer);
		device.drawArrays(DrawMode.TRIANGLES, 0, 1);
	}

	/**
	 * elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1; readPass,
	 * fetchPass, pickPass and lookupPass do the same.
	 */
	Filter getPass(int index) {
		return (Filter) passes.elementAt(index);
	}

	/**
	 * Needs a begin to have drawn the scene into finalSurface. Each filter pass draws the quad
	 * once; the passes chain through the two ping-pong textures.
	 */
	void renderPasses() {
		device.setPostProcessing(true);
		device.resetState();
		device.setDepthMode(0);
		device.setBlendModeIndex(1);
		device.resetClip();
		// Passes draw flat quads, so depth is detached; the next begin attaches it again.
		renderTarget.setFloatBuffer(null);
		device.setRenderOffset(0, 0);
		int count = passes.size();
		Vector vector = passes;
		// Leave out filters that would not change the image
		for (int index = 0; index < count; index++) {
			if (((Filter) passes.elementAt(index)).isIdentity()) {
				vector = new Vector();
				for (int other = 0; other < count; other++) {
					if (!((Filter) passes.elementAt(other)).isIdentity())
						vector.addElement(passes.elementAt(other));
				}
				count = vector.size();
				break;
			}
		}
		// Refreshed once the scene is in it, before pass 0 of the first filter reads it.
		finalSurface.refresh();
		for (int index = 0; index < count; index++) {
			Filter filter = (Filter) vector.elementAt(index);
			// For example, three passes: pass 0 reads finalSurface and writes otherSurface, then
			// the swap makes that currentSurface; pass 1 reads it and writes the other texture;
			// pass 2 reads that result and writes finalColor, or the screen for the last filter.
			int passCount = filter.getMaxPasses();
			boolean lastFilter = index == count - 1;
			boolean refreshFinal = false;
			for (int pass = 0; pass < passCount; pass++) {
				// The last pass of the last filter draws to the screen, other last passes to the final surface
				if (pass == passCount - 1) {
					if (lastFilter)
						device.unbindRenderTarget(renderTarget, (byte) 20);
					else {
						refreshFinal = true;
						renderTarget.setIntBuffer(0, finalColor);
					}
				} else
					renderTarget.setIntBuffer(0, pingColor);
				// After the swap at the end of each pass, currentSurface holds the previous pass's
				// output.
				RenderTextureResource source = currentSurface;
				if (pass == 0)
					source = finalSurface;
				// The last argument is true only for the final pass of the final filter.
				filter.renderFiltered(pass, renderTarget, source, depthBuffer,
							finalSurface, lastFilter && pass == passCount - 1);
				drawQuad();
				filter.finishPass(pass);
				// The next filter's pass 0 reads finalSurface, so its new content must be
				// refreshed first.
				if (refreshFinal)
					finalSurface.refresh();
				// Both pairs swap on every pass, even one that wrote finalColor, so each texture
				// stays paired with its own color surface.
				RenderTextureResource swapSurface = currentSurface;
				currentSurface = otherSurface;
				otherSurface = swapSurface;
				RenderTargetResource swapColor = currentColor;
				currentColor = pingColor;
				pingColor = swapColor;
			}
		}
		// Puts back the depth mode, blend mode and post-processing flag that the scene drawing
		// expects.
		device.setDepthMode(1);
		device.setBlendModeIndex(0);
		device.setPostProcessing(false);
		Object object = null;
	}

	/**
	 * Same steps as releaseAllTargets; begin calls this before rebuilding at a new size or sample
	 * count.
	 */
	void releaseTargets() {
		if (multisampleTarget != null) {
			multisampleTarget.releaseSurface();
			multisampleTarget = null;
		}
		if (multisampleColor != null) {
			multisampleColor.release();
			multisampleColor = null;
		}
		if (multisampleDepth != null) {
			multisampleDepth.release();
			multisampleDepth = null;
		}
		if (renderTarget != null)
			renderTarget.releaseSurface();
		if (currentColor != null)
			currentColor.release();
		if (pingColor != null)
			pingColor.release();
		if (finalColor != null)
			finalColor.release();
		if (currentSurface != null)
			currentSurface.release();
		if (otherSurface != null)
			otherSurface.release();
		if (finalSurface != null)
			finalSurface.release();
		if (depthBuffer != null)
			depthBuffer.release();
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			Filter filter = (Filter) passes.elementAt(index);
			filter.reset();
		}
	}

	/**
	 * True for an empty list too, since only a filter that is not an identity returns false.
	 */
	boolean allPassesComplete() {
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			if (!((Filter) passes.elementAt(index)).isIdentity())
				return false;
		}
		return true;
	}

	/**
	 * Does nothing unless a begin succeeded. flushPendingRender, endPendingRender,
	 * finishPendingRender and completePendingRender follow the same steps.
	 */
	void finishRender() {
		if (rendering) {
			// The multisample image is resolved into renderTarget, whose color is finalColor,
			// before the passes read finalSurface; the last flag copies depth only when a depth
			// buffer exists.
			if (multisampleTarget != null) {
				device.unbindRenderTarget(multisampleTarget, (byte) 43);
				device.bindRenderTarget(renderTarget, 995191895);
				multisampleTarget.drawRegion(0, 0, width, height, 0, 0, true,
							      depthBuffer != null);
			}
			// Clearing the flag afterwards stops a second finish from running the passes again.
			renderPasses();
			rendering = false;
		}
	}

	Filter readPass(int index) {
		return (Filter) passes.elementAt(index);
	}

	/**
	 * Reset and initialized=false let the filter be inserted again later. Removing leaves maxLayer
	 * and the targets unchanged, and if the filter is not in the list only the reset applies.
	 */
	void removePass(Filter filter) {
		filter.reset();
		filter.initialized = false;
		passes.removeElement(filter);
	}

	/**
	 * Same steps as initQuad.
	 */
	void initQuadData() {
		if (quadVertices == null) {
			quadVertices = device.createVertexBuffer(false);
			quadVertices.resize(12, 4);
			ByteBuffer bytebuffer = device.scratchBuffer;
			bytebuffer.clear();
			bytebuffer.putFloat(0.0F);
			bytebuffer.putFloat(1.0F);
			bytebuffer.putFloat(2.0F);
			quadVertices.upload(0, bytebuffer.position(), device.scratchBufferAddress);
			quadBuffer = device.createVertexLayout(new SlotPacker[] {
				new SlotPacker(VertexElementKind.KIND_3)
			});
		}
	}

	/**
	 * Same test as allPassesComplete; begin uses it to skip frames where no filter changes the
	 * image.
	 */
	boolean allPassesFinished() {
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			if (!((Filter) passes.elementAt(index)).isIdentity())
				return false;
		}
		return true;
	}

	Filter fetchPass(int index) {
		return (Filter) passes.elementAt(index);
	}

	void flushPendingRender() {
		if (rendering) {
			if (multisampleTarget != null) {
				device.unbindRenderTarget(multisampleTarget, (byte) 4);
				device.bindRenderTarget(renderTarget, -271274227);
				multisampleTarget.drawRegion(0, 0, width, height, 0, 0, true,
							      depthBuffer != null);
			}
			renderPasses();
			rendering = false;
		}
	}

	/**
	 * Same steps as setupTargets, including the throw on an unsupported maxLayer.
	 */
	void rebuildTargets() {
		initQuad();
		switch (maxLayer) {
			case 0:
				layerType = PacketType.BYTE;
				break;
			case 1:
				layerType = PacketType.HALF_FLOAT;
				break;
			case 2:
				layerType = PacketType.FLOAT;
				break;
			default:
				throw new RuntimeException();
		}
		renderTarget = device.createFramebuffer();
		if (device.antialiasingMode > 1 && device.multisampleSupported && device.framebufferBlitSupported) {
			multisampleTarget = device.createFramebuffer();
			multisampleColor
				= device.createColorBuffer(width, height, Pivot.TOP, layerType,
						    device.antialiasingMode);
			multisampleDepth
				= device.createMultisampleDepthBuffer(width, height, device.antialiasingMode);
		}
		currentSurface
			= device.createTargetTexture(Pivot.TOP, layerType, width, height);
		currentColor = currentSurface.getSurface(0);
		otherSurface
			= device.createTargetTexture(Pivot.TOP, layerType, width, height);
		pingColor = otherSurface.getSurface(0);
		finalSurface
			= device.createTargetTexture(Pivot.TOP, layerType, width, height);
		finalColor = finalSurface.getSurface(0);
		depthBuffer
			= device.createDepthBuffer(finalSurface.getWidth(), finalSurface.getHeight());
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			Filter filter = (Filter) passes.elementAt(index);
			filter.onResize(width, height);
		}
	}

	Filter pickPass(int index) {
		return (Filter) passes.elementAt(index);
	}

	void endPendingRender() {
		if (rendering) {
			if (multisampleTarget != null) {
				device.unbindRenderTarget(multisampleTarget, (byte) 93);
				device.bindRenderTarget(renderTarget, -1204856031);
				multisampleTarget.drawRegion(0, 0, width, height, 0, 0, true,
							      depthBuffer != null);
			}
			renderPasses();
			rendering = false;
		}
	}

	/**
	 * Same as removePass, as is dropPass.
	 */
	void discardPass(Filter filter) {
		filter.reset();
		filter.initialized = false;
		passes.removeElement(filter);
	}

	void dropPass(Filter filter) {
		filter.reset();
		filter.initialized = false;
		passes.removeElement(filter);
	}

	/**
	 * Same test as allPassesComplete, as is areAllPassesDone.
	 */
	boolean isEveryPassDone() {
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			if (!((Filter) passes.elementAt(index)).isIdentity())
				return false;
		}
		return true;
	}

	boolean areAllPassesDone() {
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			if (!((Filter) passes.elementAt(index)).isIdentity())
				return false;
		}
		return true;
	}

	/**
	 * Same steps as releaseAllTargets.
	 */
	void releaseResources() {
		if (multisampleTarget != null) {
			multisampleTarget.releaseSurface();
			multisampleTarget = null;
		}
		if (multisampleColor != null) {
			multisampleColor.release();
			multisampleColor = null;
		}
		if (multisampleDepth != null) {
			multisampleDepth.release();
			multisampleDepth = null;
		}
		if (renderTarget != null)
			renderTarget.releaseSurface();
		if (currentColor != null)
			currentColor.release();
		if (pingColor != null)
			pingColor.release();
		if (finalColor != null)
			finalColor.release();
		if (currentSurface != null)
			currentSurface.release();
		if (otherSurface != null)
			otherSurface.release();
		if (finalSurface != null)
			finalSurface.release();
		if (depthBuffer != null)
			depthBuffer.release();
		int count = passes.size();
		for (int index = 0; index < count; index++) {
			Filter filter = (Filter) passes.elementAt(index);
			filter.reset();
		}
	}

	void finishPendingRender() {
		if (rendering) {
			if (multisampleTarget != null) {
				device.unbindRenderTarget(multisampleTarget, (byte) 32);
				device.bindRenderTarget(renderTarget, 194213779);
				multisampleTarget.drawRegion(0, 0, width, height, 0, 0, true,
							      depthBuffer != null);
			}
			renderPasses();
			rendering = false;
		}
	}

	Filter lookupPass(int index) {
		return (Filter) passes.elementAt(index);
	}

	/**
	 * Inserts only a filter that is prepared or usable; otherwise returns false and leaves vector
	 * untouched. placePassAt, insertPassAt, addPassAt, attachPassAt and addPassIfReady do the
	 * same.
	 */
	boolean insertPassSorted(Vector vector, int index, Filter filter) {
		if (filter.isPrepared() || filter.isUsable()) {
			vector.insertElementAt(filter, index);
			filter.onResize(width, height);
			int stageCount = filter.getStageCount();
			// maxLayer only grows and is read only when targets are built. For example, maxLayer 0
			// and a stage count of 2 give FLOAT at the next build.
			if (stageCount > maxLayer)
				maxLayer = stageCount;
			// Marks the filter as inserted; removePass clears the flag.
			filter.initialized = true;
			return true;
		}
		return false;
	}

	boolean placePassAt(Vector vector, int index, Filter filter) {
		if (filter.isPrepared() || filter.isUsable()) {
			vector.insertElementAt(filter, index);
			filter.onResize(width, height);
			int stageCount = filter.getStageCount();
			if (stageCount > maxLayer)
				maxLayer = stageCount;
			filter.initialized = true;
			return true;
		}
		return false;
	}

	void completePendingRender() {
		if (rendering) {
			if (multisampleTarget != null) {
				device.unbindRenderTarget(multisampleTarget, (byte) 54);
				device.bindRenderTarget(renderTarget, -1080039723);
				multisampleTarget.drawRegion(0, 0, width, height, 0, 0, true,
							      depthBuffer != null);
			}
			renderPasses();
			rendering = false;
		}
	}

	/**
	 * No device objects are made here. The first beginRender creates them, and later ones rebuild
	 * them on a size or sample-count change.
	 */
	RenderPipeline(NativeToolkit device, int width, int height) {
		this.device = device;
		// BYTE until the first build chooses a format from maxLayer.
		layerType = PacketType.BYTE;
		this.width = width;
		this.height = height;
	}

	boolean insertPassAt(Vector vector, int index, Filter filter) {
		if (filter.isPrepared() || filter.isUsable()) {
			vector.insertElementAt(filter, index);
			filter.onResize(width, height);
			int stageCount = filter.getStageCount();
			if (stageCount > maxLayer)
				maxLayer = stageCount;
			filter.initialized = true;
			return true;
		}
		return false;
	}

	/**
	 * Copies passes into a new Vector, putting the filter before the first one with a strictly
	 * larger offset. With offsets [1, 3, 3], a new 3 goes after both 3s and a 2 goes at index 1. A
	 * refusal returns false and leaves passes unchanged.
	 */
	boolean insertPassByOrder(Filter filter) {
		Vector vector = new Vector();
		boolean inserted = false;
		for (int i = 0; i < passes.size(); i++) {
			// inserted stops a second insertion once the place is found.
			if (!inserted
			    && (filter.getOffset()
				< lookupPass(i).getOffset())) {
				inserted = true;
				if (!insertPassSorted(vector, vector.size(), filter))
					return false;
			}
			vector.addElement(lookupPass(i));
		}
		// No larger offset was found, including when the list is empty, so the filter goes at the
		// end.
		if (!inserted && !insertPassSorted(vector, vector.size(), filter))
			return false;
		// The new list replaces passes only after the insertion succeeds.
		passes = vector;
		return true;
	}

	/**
	 * Same steps as beginRender.
	 */
	boolean beginRenderAt(int x, int y, int newWidth, int newHeight) {
		if (passes.isEmpty() || allPassesFinished())
			return false;
		if (renderTarget == null || width != newWidth || height != newHeight || device.antialiasingMode != cachedSampleCount) {
			cachedSampleCount = device.antialiasingMode;
			width = newWidth;
			height = newHeight;
			releaseTargets();
			setupTargets();
		}
		renderTarget.setIntBuffer(0, finalColor);
		if (depthBuffer != null)
			renderTarget.setFloatBuffer(depthBuffer);
		if (multisampleTarget != null) {
			multisampleTarget.setIntBuffer(0, multisampleColor);
			multisampleTarget.setFloatBuffer(multisampleDepth);
			device.bindRenderTarget(multisampleTarget, -316525212);
		} else
			device.bindRenderTarget(renderTarget, -709811861);
		device.clear(3, -16777216);
		device.applyColorMask(15);
		device.setBlendModeIndex(0);
		if (!renderTarget.isReady())
			throw new RuntimeException("");
		rendering = true;
		return true;
	}

	boolean addPassAt(Vector vector, int index, Filter filter) {
		if (filter.isPrepared() || filter.isUsable()) {
			vector.insertElementAt(filter, index);
			filter.onResize(width, height);
			int stageCount = filter.getStageCount();
			if (stageCount > maxLayer)
				maxLayer = stageCount;
			filter.initialized = true;
			return true;
		}
		return false;
	}

	boolean attachPassAt(Vector vector, int index, Filter filter) {
		if (filter.isPrepared() || filter.isUsable()) {
			vector.insertElementAt(filter, index);
			filter.onResize(width, height);
			int stageCount = filter.getStageCount();
			if (stageCount > maxLayer)
				maxLayer = stageCount;
			filter.initialized = true;
			return true;
		}
		return false;
	}

	boolean addPassIfReady(Vector vector, int index, Filter filter) {
		if (filter.isPrepared() || filter.isUsable()) {
			vector.insertElementAt(filter, index);
			filter.onResize(width, height);
			int stageCount = filter.getStageCount();
			if (stageCount > maxLayer)
				maxLayer = stageCount;
			filter.initialized = true;
			return true;
		}
		return false;
	}
}
