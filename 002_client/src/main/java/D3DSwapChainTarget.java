/*
 * Wraps a Direct3D 9 swap chain drawn into an AWT Canvas as a render target, holding native
 * handles for the swap chain, its back buffer and a depth-stencil surface. A handle of 0 in
 * swapChain means no resources are held, and the creation methods build everything only in that
 * state. They either borrow the device's implicit swap chain (index 0) and its depth surface, or
 * create an additional swap chain with a matching depth-stencil. Activation binds the back buffer
 * and depth surface on the device, and resizing releases, stores the new size and rebuilds. Each
 * release method frees the handles in a fixed order and unregisters the target from the device.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DSwapChainTarget extends D3DRenderTarget
	implements SurfaceResource {
    /**
     * Rebuilt on every creation pass and handed to findDisplayConfig before its depth format and
     * multisample fields are read for the depth-stencil surface.
     */
    D3DPRESENT_PARAMETERS presentParameters;
    Canvas canvas;
    int width;
    boolean useExistingSwapChain = false;
    /**
     * Native swap chain handle; 0 marks the released state that every creation method checks
     * before building anything.
     */
    long swapChain;
    int height;
    long depthStencil;
    long backBuffer;
    /**
     * Kept alongside the superclass copy to reach the native device pointer, adapter settings,
     * lost flag and target registry.
     */
    D3DToolkit device;
    /**
     * Set by the activation methods and cleared by the depth-stencil detach methods; while true,
     * each creation pass rebinds the rebuilt surfaces.
     */
    boolean bound = false;
    
    @Override
    public void createResources() {
	// With a swapChain already held nothing is created, but a bound target is still re-activated
	// below.
	if (swapChain == 0L) {
	    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
	    presentParameters.Windowed = true;
	    presentParameters.BackBufferCount = 1;
	    // D3DPRESENT_INTERVAL_IMMEDIATE
	    presentParameters.PresentationInterval = Integer.MIN_VALUE;
	    presentParameters.BackBufferWidth = width;
	    presentParameters.BackBufferHeight = height;
	    if (useExistingSwapChain) {
		// reuse the device's implicit swap chain and depth buffer
                swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
	    } else {
		// Throws before any native object is created, so a failed configuration leaves every
		// handle at 0.
		if (!D3DToolkit.findDisplayConfig(device.adapterIndex,
						       device.deviceType,
						       device.d3dHandle,
						       device.presentFlags,
						       presentParameters))
		    throw new RuntimeException();
		// Read only after findDisplayConfig has been given presentParameters, so the depth format
		// follows the configuration it settled on.
		int depthFormat
		    = presentParameters.AutoDepthStencilFormat;
		swapChain
		    = IDirect3DDevice.CreateAdditionalSwapChain(device.devicePointer,
								presentParameters);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		// Sized width by height with the swap chain's multisample type and quality, because
		// Direct3D 9 requires a bound depth-stencil to match the render target's multisampling.
		depthStencil
		    = IDirect3DDevice.CreateDepthStencilSurface(device.devicePointer,
								width, height, depthFormat,
								(presentParameters
								 .MultiSampleType),
								(presentParameters
								 .MultiSampleQuality),
								false);
	    }
	    // Registered only after all three handles exist; every release method undoes this with
	    // unregisterTarget.
	    device.registerTarget(this);
	}
	// Does not loop back into creation, because swapChain is non-zero by now and activate skips
	// ensureResources.
	if (bound)
	    activate();
    }
    
    @Override
    public void ensureResources() {
	// Same steps as createResources; the constructor, the resize methods and the activation
	// methods call this one.
	if (swapChain == 0L) {
	    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
	    presentParameters.Windowed = true;
	    presentParameters.BackBufferCount = 1;
	    // D3DPRESENT_INTERVAL_IMMEDIATE
	    presentParameters.PresentationInterval = Integer.MIN_VALUE;
	    presentParameters.BackBufferWidth = width;
	    presentParameters.BackBufferHeight = height;
	    if (useExistingSwapChain) {
		// reuse the device's implicit swap chain and depth buffer
                swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
	    } else {
		if (!D3DToolkit.findDisplayConfig(device.adapterIndex,
						       device.deviceType,
						       device.d3dHandle,
						       device.presentFlags,
						       presentParameters))
		    throw new RuntimeException();
		int depthFormat
		    = presentParameters.AutoDepthStencilFormat;
		swapChain
		    = IDirect3DDevice.CreateAdditionalSwapChain(device.devicePointer,
								presentParameters);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.CreateDepthStencilSurface(device.devicePointer,
								width, height, depthFormat,
								(presentParameters
								 .MultiSampleType),
								(presentParameters
								 .MultiSampleQuality),
								false);
	    }
	    device.registerTarget(this);
	}
	if (bound)
	    activate();
    }
    
    @Override
    public int getWidth() {
	return width;
    }
    
    @Override
    public int getHeight() {
	return height;
    }
    
    @Override
    public boolean activate() {
	// Set before any check, so even a failed call leaves the target marked for rebinding on the
	// next creation pass.
	bound = true;
	if (swapChain == 0L) {
	    // While the device is lost nothing is created and the device is left untouched; the caller
	    // gets false.
	    if (device.deviceLost)
		return false;
	    ensureResources();
	}
	// Binds slot 0; on failure the depth-stencil is not set and false is returned without calling
	// the superclass.
	if (D3DResult.failed(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						backBuffer)))
	    return false;
	if (D3DResult.failed(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
						       depthStencil)))
	    return false;
	// Both native bindings succeeded, so the result now depends on the superclass activation.
	return super.activate();
    }
    
    @Override
    public int present(int x, int y) {
	// x and y are not read; flags 0 present the whole back buffer to the swap chain's window.
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    public int presentFrame() {
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    public int presentRegion(int x, int y) {
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    void setSize(int width, int height) {
	// Dropping the old surfaces first means no reference to them is held while the device handles
	// the new size.
	releaseSurfaces();
	this.width = width;
	this.height = height;
	// The implicit chain's back buffer is owned by the device, so the device is given the new size
	// instead of this target building a chain.
	if (useExistingSwapChain)
	    device.recoverDevice(this.width, this.height);
	// Example: setSize(800, 600) leaves swapChain at 0, so this builds an 800 by 600 back buffer
	// and depth-stencil and rebinds them if bound.
	ensureResources();
	super.setSize(width, height);
    }
    
    @Override
    public void releaseSurfaces() {
	// The back buffer and depth surface references are released before the swap chain; each handle
	// is zeroed so a second call skips Release.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	// Called whether or not any handle was held.
	device.unregisterTarget(this);
    }
    
    @Override
    public int getBackBufferWidth() {
	// Reports the stored width rather than querying the surface, so it stays valid while the
	// surfaces are released.
	return width;
    }
    
    @Override
    public void refreshResources() {
	// Same steps as createResources.
	if (swapChain == 0L) {
	    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
	    presentParameters.Windowed = true;
	    presentParameters.BackBufferCount = 1;
	    // D3DPRESENT_INTERVAL_IMMEDIATE
	    presentParameters.PresentationInterval = Integer.MIN_VALUE;
	    presentParameters.BackBufferWidth = width;
	    presentParameters.BackBufferHeight = height;
	    if (useExistingSwapChain) {
		// reuse the device's implicit swap chain and depth buffer
                swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
	    } else {
		if (!D3DToolkit.findDisplayConfig(device.adapterIndex,
						       device.deviceType,
						       device.d3dHandle,
						       device.presentFlags,
						       presentParameters))
		    throw new RuntimeException();
		int depthFormat
		    = presentParameters.AutoDepthStencilFormat;
		swapChain
		    = IDirect3DDevice.CreateAdditionalSwapChain(device.devicePointer,
								presentParameters);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.CreateDepthStencilSurface(device.devicePointer,
								width, height, depthFormat,
								(presentParameters
								 .MultiSampleType),
								(presentParameters
								 .MultiSampleQuality),
								false);
	    }
	    device.registerTarget(this);
	}
	if (bound)
	    activate();
    }
    
    @Override
    void setDimensions(int width, int height) {
	// Same release, store, recover and rebuild order as setSize.
	releaseSurfaces();
	this.width = width;
	this.height = height;
	if (useExistingSwapChain)
	    device.recoverDevice(this.width, this.height);
	ensureResources();
	super.setSize(width, height);
    }
    
    @Override
    public int getRenderWidth() {
	return width;
    }
    
    @Override
    public int getSurfaceWidth() {
	return width;
    }
    
    @Override
    public int presentArea(int x, int y) {
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    public int getBackBufferHeight() {
	return height;
    }
    
    /**
     * Same steps as activate, including the early false when the device is lost.
     */
    @Override
    public boolean beginFrame() {
	bound = true;
	if (swapChain == 0L) {
	    if (device.deviceLost)
		return false;
	    ensureResources();
	}
	if (D3DResult.failed(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						backBuffer)))
	    return false;
	if (D3DResult.failed(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
						       depthStencil)))
	    return false;
	return super.activate();
    }
    
    @Override
    public boolean bindTarget() {
	// Same steps as activate.
	bound = true;
	if (swapChain == 0L) {
	    if (device.deviceLost)
		return false;
	    ensureResources();
	}
	if (D3DResult.failed(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						backBuffer)))
	    return false;
	if (D3DResult.failed(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
						       depthStencil)))
	    return false;
	return super.activate();
    }
    
    @Override
    public boolean enableTarget() {
	// Same steps as activate.
	bound = true;
	if (swapChain == 0L) {
	    if (device.deviceLost)
		return false;
	    ensureResources();
	}
	if (D3DResult.failed(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						backBuffer)))
	    return false;
	if (D3DResult.failed(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
						       depthStencil)))
	    return false;
	return super.activate();
    }
    
    @Override
    public boolean makeCurrent() {
	// Same steps as activate.
	bound = true;
	if (swapChain == 0L) {
	    if (device.deviceLost)
		return false;
	    ensureResources();
	}
	if (D3DResult.failed(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						backBuffer)))
	    return false;
	if (D3DResult.failed(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
						       depthStencil)))
	    return false;
	return super.activate();
    }
    
    @Override
    public boolean setTarget() {
	// Same steps as activate.
	bound = true;
	if (swapChain == 0L) {
	    if (device.deviceLost)
		return false;
	    ensureResources();
	}
	if (D3DResult.failed(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						backBuffer)))
	    return false;
	if (D3DResult.failed(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
						       depthStencil)))
	    return false;
	return super.activate();
    }
    
    @Override
    boolean unbindDepthStencil() {
	// Clearing bound stops later creation passes from rebinding; only the device binding is
	// cleared, and the surfaces stay held.
	bound = false;
	// Binding handle 0 detaches any depth-stencil from the device; true means the call succeeded.
	return D3DResult.succeeded(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
							   0L));
    }
    
    void finalizeResources() throws Throwable {
	// Native handles are released before the superclass finalizer runs.
	releaseAll();
	super.finalize();
    }
    
    @Override
    public void dispose() {
	// Same release order and unregistering as releaseSurfaces.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
    
    /**
     * Shared by the finalizer methods; same steps as releaseSurfaces.
     */
    void releaseAll() {
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
    
    void finalizeSurfaces() throws Throwable {
	releaseAll();
	super.finalize();
    }
    
    @Override
    public int presentBack() {
	// Same whole-buffer Present as present.
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    public int presentSwap() {
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    public int presentClip(int x, int y) {
	return IDirect3DSwapChain.Present(swapChain, 0);
    }
    
    @Override
    public int getRenderHeight() {
	return height;
    }
    
    @Override
    boolean detachDepthStencil() {
	// Same as unbindDepthStencil.
	bound = false;
	return D3DResult.succeeded(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
							   0L));
    }
    
    @Override
    boolean clearDepthStencil() {
	// Same as unbindDepthStencil.
	bound = false;
	return D3DResult.succeeded(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
							   0L));
    }
    
    D3DSwapChainTarget(D3DToolkit device,
			   Canvas canvas, int width, int height,
			   boolean useExistingSwapChain) {
	// The superclass gets the device first; the fields are then stored so ensureResources can read
	// them.
	super(device);
	this.canvas = canvas;
	this.device = device;
	this.width = width;
	this.height = height;
	this.useExistingSwapChain = useExistingSwapChain;
	// Resources exist as soon as construction finishes, but bound is still false, so nothing is
	// activated; a failed findDisplayConfig propagates out of the constructor.
	ensureResources();
    }
    
    void freeSurfaces() {
	// Same release order and unregistering as releaseSurfaces.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
    
    @Override
    public void finalize() throws Throwable {
	// Object.finalize may run on the finalizer thread; releaseAll skips zeroed handles, so a
	// target already released frees nothing twice.
	releaseAll();
	super.finalize();
    }
    
    @Override
    public void prepareResources() {
	// Same steps as createResources.
	if (swapChain == 0L) {
	    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
	    presentParameters.Windowed = true;
	    presentParameters.BackBufferCount = 1;
	    // D3DPRESENT_INTERVAL_IMMEDIATE
	    presentParameters.PresentationInterval = Integer.MIN_VALUE;
	    presentParameters.BackBufferWidth = width;
	    presentParameters.BackBufferHeight = height;
	    if (useExistingSwapChain) {
		// reuse the device's implicit swap chain and depth buffer
                swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
	    } else {
		if (!D3DToolkit.findDisplayConfig(device.adapterIndex,
						       device.deviceType,
						       device.d3dHandle,
						       device.presentFlags,
						       presentParameters))
		    throw new RuntimeException();
		int depthFormat
		    = presentParameters.AutoDepthStencilFormat;
		swapChain
		    = IDirect3DDevice.CreateAdditionalSwapChain(device.devicePointer,
								presentParameters);
		backBuffer
		    = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
		depthStencil
		    = IDirect3DDevice.CreateDepthStencilSurface(device.devicePointer,
								width, height, depthFormat,
								(presentParameters
								 .MultiSampleType),
								(presentParameters
								 .MultiSampleQuality),
								false);
	    }
	    device.registerTarget(this);
	}
	if (bound)
	    activate();
    }
    
    void discardSurfaces() {
	// Same release order and unregistering as releaseSurfaces.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
    
    void clearSurfaces() {
	// Same release order and unregistering as releaseSurfaces.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
    
    @Override
    void changeSize(int width, int height) {
	// Same steps as setSize, finishing with the superclass setSize.
	releaseSurfaces();
	this.width = width;
	this.height = height;
	if (useExistingSwapChain)
	    device.recoverDevice(this.width, this.height);
	ensureResources();
	super.setSize(width, height);
    }
    
    void unloadSurfaces() {
	// Same release order and unregistering as releaseSurfaces.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
    
    void destroySurfaces() {
	// Same release order and unregistering as releaseSurfaces.
	if (backBuffer != 0L) {
	    IUnknown.Release(backBuffer);
	    backBuffer = 0L;
	}
	if (depthStencil != 0L) {
	    IUnknown.Release(depthStencil);
	    depthStencil = 0L;
	}
	if (swapChain != 0L) {
	    IUnknown.Release(swapChain);
	    swapChain = 0L;
	}
	device.unregisterTarget(this);
    }
}
