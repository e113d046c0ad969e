/*
 * Renders into a Direct3D swap chain tied to an AWT Canvas. It holds three native handles: the
 * swap chain, its back buffer and a depth-stencil surface, where zero means not held.
 * createSurfaces and the methods with the same body build these handles only while the swap chain
 * is zero, register this object with the toolkit, and rebind it if it was last made current. The
 * release methods free the handles, zero them and unregister. The activation methods mark the
 * target pending, rebuild the handles if needed, then set render target slot 0 and the
 * depth-stencil surface on the device, while resize handlers release, store the new size and
 * rebuild.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DSwapChainTarget extends SurfaceDrawable
  implements DeviceResource
{
  /**
   * True from an activation call until an unbind call. createSurfaces reads it to bind this target
   * again after rebuilding its handles, so a target that was current stays current across a
   * release and rebuild.
   */
  boolean pending = false;
  Canvas canvas;
  int height;
  /**
   * Native handles are kept as longs. The release methods reset each to zero, so a second release
   * frees nothing, and a zero swapChain makes the next createSurfaces build all three again.
   */
  long depthStencilSurface;
  long backBufferSurface;
  /**
   * Back buffer size in pixels. It sizes both the present parameters and the separate
   * depth-stencil surface, so a created chain and its depth surface always have the same size.
   */
  int width;
  D3DPRESENT_PARAMETERS presentParameters;
  D3DToolkit context;
  /**
   * When true, the device's implicit swap chain 0 and its depth buffer are used instead of an
   * additional chain, and resizes then also go through the toolkit's recoverDevice.
   */
  boolean reuseSwapChain = false;
  long swapChain;

  /**
   * Surfaces are built at once, so a display-format failure reaches the caller as a
   * RuntimeException from the constructor. pending starts false, so nothing is bound on the device
   * yet.
   */
  D3DSwapChainTarget(D3DToolkit toolkit, Canvas canvas, int width, int height, boolean reuseSwapChain)
  {
    super(toolkit);
    this.canvas = canvas;
    this.context = toolkit;
    this.width = width;
    this.height = height;
    this.reuseSwapChain = reuseSwapChain;
    createSurfaces();
  }

  /**
   * After a device reset the swap chain and its surfaces are made again (createSurfaces).
   */
  @Override
  public void createResources()
  {
    createSurfaces();
  }

  /**
   * The current target is bound again on its new surfaces.
   */
  @Override
  public void makeCurrent()
  {
    activateSurface();
  }

  /**
   * Same steps as createSurfaces: a non-zero swapChain skips the build and only rebinds when
   * pending.
   */
  public void restoreSurfaces()
  {
    if (this.swapChain == 0L) {
      // Parameters are made fresh on each build from the canvas and the current width and height:
      // windowed, with one back buffer.
      this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
      this.presentParameters.Windowed = true;
      this.presentParameters.BackBufferCount = 1;
      this.presentParameters.PresentationInterval = Integer.MIN_VALUE;
      this.presentParameters.BackBufferWidth = this.width;
      this.presentParameters.BackBufferHeight = this.height;
      int i = 0;
      if (this.reuseSwapChain) {
        // Use the device's own swap chain and depth buffer
        this.swapChain = IDirect3DDevice.GetSwapChain(this.context.device, 0);
        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
        this.depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(this.context.device);
      } else {
        // chooseDisplayFormat fills presentParameters from the toolkit's adapter, device type and
        // antialiasing mode. On a false result no handle has been created yet, and the exception
        // carries no message.
        if (!D3DToolkit.chooseDisplayFormat(this.context.adapterIndex, this.context.deviceType, this.context.d3d, this.context.antialiasingMode, this.presentParameters))
        {
          throw new RuntimeException();
        }
        // The chosen depth format is read before the chain is made so the separate depth surface
        // below can use it.
        i = this.presentParameters.AutoDepthStencilFormat;
        this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.context.device, this.presentParameters);

        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);

        // The depth surface takes the chain's multisample type and quality, so it matches the back
        // buffer it is bound with. The final false argument is passed as given.
        this.depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(this.context.device, this.width, this.height, i, this.presentParameters.MultiSampleType, this.presentParameters.MultiSampleQuality, false);
      }

      // Registering lets the toolkit call createResources and makeCurrent on this object later.
      // Each release method undoes it with unregisterResource.
      this.context.registerResource(this);
    }

    // Runs after the build so a target that was current before its handles were released is bound
    // to the new surfaces.
    if (this.pending)
      activateSurface();
  }

  /**
   * Same steps as createSurfaces, including the skip when swapChain is already non-zero.
   */
  public void ensureSurfaces()
  {
    if (this.swapChain == 0L) {
      this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
      this.presentParameters.Windowed = true;
      this.presentParameters.BackBufferCount = 1;
      this.presentParameters.PresentationInterval = Integer.MIN_VALUE;
      this.presentParameters.BackBufferWidth = this.width;
      this.presentParameters.BackBufferHeight = this.height;
      int i = 0;
      if (this.reuseSwapChain) {
        this.swapChain = IDirect3DDevice.GetSwapChain(this.context.device, 0);
        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
        this.depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(this.context.device);
      } else {
        if (!D3DToolkit.chooseDisplayFormat(this.context.adapterIndex, this.context.deviceType, this.context.d3d, this.context.antialiasingMode, this.presentParameters))
        {
          throw new RuntimeException();
        }
        i = this.presentParameters.AutoDepthStencilFormat;
        this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.context.device, this.presentParameters);

        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);

        this.depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(this.context.device, this.width, this.height, i, this.presentParameters.MultiSampleType, this.presentParameters.MultiSampleQuality, false);
      }

      this.context.registerResource(this);
    }

    if (this.pending)
      activateSurface();
  }

  @Override
  public int getWidth()
  {
    return this.width;
  }

  @Override
  public int getHeight()
  {
    return this.height;
  }

  @Override
  boolean unbindSurface()
  {
    // Cleared before the device call, so a later createSurfaces will not rebind this target even
    // if this call fails.
    this.pending = false;
    // Only the depth-stencil slot is cleared; render target 0 stays set. A non-negative device
    // result counts as success.
    return IntSigns.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, 0L));
  }

  @Override
  boolean activateSurface()
  {
    // Set before any check. If the device is lost and this returns false, a later createSurfaces,
    // for example from createResources, still binds the target once handles exist.
    this.pending = true;
    if (this.swapChain == 0L) {
      // With no handles and a lost device, nothing is created and the caller gets false.
      if (this.context.deviceLost) {
        return false;
      }
      createSurfaces();
    }
    // A negative device result counts as failure, and the depth-stencil step is then not
    // attempted.
    if (IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.context.device, 0, this.backBufferSurface)))
    {
      return false;
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, this.depthStencilSurface)))
    {
      return false;
    }
    // Once both surfaces are bound, the result comes from the base class's endPass.
    return super.endPass();
  }

  @Override
  public int getSampleCount(int x, int y)
  {
    // x and y are ignored; the raw result code of presenting the swap chain is returned.
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  @Override
  public int swapBuffers() {
    // Returns the raw Present result code for the chain.
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  @Override
  public int getQueryResult(int x, int y)
  {
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  @Override
  void onResize(int width, int height)
  {
    // Handles are released first because createSurfaces skips building while swapChain is
    // non-zero. For example, a 640x480 target resized to 800x600 gets an 800x600 chain and depth
    // surface.
    releaseSurface();
    this.width = width;
    this.height = height;
    if (this.reuseSwapChain) {
      // With the implicit chain the device owns the back buffer, so the new size goes to the
      // toolkit's recoverDevice before the handles are fetched again.
      this.context.recoverDevice(this.width, this.height);
    }
    createSurfaces();
    // The base class is told the new size only after the new surfaces exist.
    super.onSizeChanged(width, height);
  }

  @Override
  public void releaseSurface()
  {
    // Release order is back buffer, depth surface, then swap chain, and each handle is zeroed
    // right after its release.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    // Unregistering runs even when no handle was held.
    this.context.unregisterResource(this);
  }

  public int getBackBufferWidth() {
    return this.width;
  }

  public void rebuildSurfaces()
  {
    if (this.swapChain == 0L) {
      // Same build as createSurfaces.
      this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
      this.presentParameters.Windowed = true;
      this.presentParameters.BackBufferCount = 1;
      this.presentParameters.PresentationInterval = Integer.MIN_VALUE;
      this.presentParameters.BackBufferWidth = this.width;
      this.presentParameters.BackBufferHeight = this.height;
      int i = 0;
      if (this.reuseSwapChain) {
        this.swapChain = IDirect3DDevice.GetSwapChain(this.context.device, 0);
        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
        this.depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(this.context.device);
      } else {
        if (!D3DToolkit.chooseDisplayFormat(this.context.adapterIndex, this.context.deviceType, this.context.d3d, this.context.antialiasingMode, this.presentParameters))
        {
          throw new RuntimeException();
        }
        i = this.presentParameters.AutoDepthStencilFormat;
        this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.context.device, this.presentParameters);

        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);

        this.depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(this.context.device, this.width, this.height, i, this.presentParameters.MultiSampleType, this.presentParameters.MultiSampleQuality, false);
      }

      this.context.registerResource(this);
    }

    if (this.pending)
      activateSurface();
  }

  void finalizeResources() throws Throwable
  {
    // Native handles are freed through releaseSurfaces before the base finalize runs.
    releaseSurfaces();
    super.finalize();
  }

  @Override
  void onViewportChange(int width, int height)
  {
    // Same sequence as onResize: release, store size, recover the device for the implicit chain,
    // rebuild, then notify the base class.
    releaseSurface();
    this.width = width;
    this.height = height;
    if (this.reuseSwapChain) {
      this.context.recoverDevice(this.width, this.height);
    }
    createSurfaces();
    super.onSizeChanged(width, height);
  }

  public void createSurfaces()
  {
    // Building happens only when no chain is held, so calling this twice does not create a second
    // chain. The handles built depend on reuseSwapChain.
    if (this.swapChain == 0L) {
      this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
      this.presentParameters.Windowed = true;
      this.presentParameters.BackBufferCount = 1;
      this.presentParameters.PresentationInterval = Integer.MIN_VALUE;
      this.presentParameters.BackBufferWidth = this.width;
      this.presentParameters.BackBufferHeight = this.height;
      int i = 0;
      if (this.reuseSwapChain) {
        this.swapChain = IDirect3DDevice.GetSwapChain(this.context.device, 0);
        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
        this.depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(this.context.device);
      } else {
        if (!D3DToolkit.chooseDisplayFormat(this.context.adapterIndex, this.context.deviceType, this.context.d3d, this.context.antialiasingMode, this.presentParameters))
        {
          throw new RuntimeException();
        }
        i = this.presentParameters.AutoDepthStencilFormat;
        this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.context.device, this.presentParameters);

        this.backBufferSurface = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);

        this.depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(this.context.device, this.width, this.height, i, this.presentParameters.MultiSampleType, this.presentParameters.MultiSampleQuality, false);
      }

      this.context.registerResource(this);
    }

    // Rebinding here makes a rebuilt target current again without the caller activating it.
    if (this.pending)
      activateSurface();
  }

  public int getRenderWidth() {
    return this.width;
  }

  public int getTargetWidth() {
    return this.width;
  }

  @Override
  public int getAttributeValue(int x, int y)
  {
    // x and y are ignored; this presents the chain and returns the result code.
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  @Override
  void onSizeChange(int width, int height)
  {
    // Same sequence as onResize.
    releaseSurface();
    this.width = width;
    this.height = height;
    if (this.reuseSwapChain) {
      this.context.recoverDevice(this.width, this.height);
    }
    createSurfaces();
    super.onSizeChanged(width, height);
  }

  public int getBackBufferHeight() {
    return this.height;
  }

  /**
   * Same binding steps as activateSurface, including the early false return on a lost device with
   * no handles.
   */
  public boolean activate() {
    this.pending = true;
    if (this.swapChain == 0L) {
      if (this.context.deviceLost) {
        return false;
      }
      createSurfaces();
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.context.device, 0, this.backBufferSurface)))
    {
      return false;
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, this.depthStencilSurface)))
    {
      return false;
    }
    return super.endPass();
  }

  /**
   * Same binding steps as activateSurface.
   */
  public boolean enable() {
    this.pending = true;
    if (this.swapChain == 0L) {
      if (this.context.deviceLost) {
        return false;
      }
      createSurfaces();
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.context.device, 0, this.backBufferSurface)))
    {
      return false;
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, this.depthStencilSurface)))
    {
      return false;
    }
    return super.endPass();
  }

  /**
   * Same binding steps as activateSurface.
   */
  public boolean makeActive() {
    this.pending = true;
    if (this.swapChain == 0L) {
      if (this.context.deviceLost) {
        return false;
      }
      createSurfaces();
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.context.device, 0, this.backBufferSurface)))
    {
      return false;
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, this.depthStencilSurface)))
    {
      return false;
    }
    return super.endPass();
  }

  @Override
  public void release()
  {
    // Frees and zeroes the three handles in the same order as releaseSurface, then unregisters
    // from the toolkit.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  /**
   * Same binding steps as activateSurface.
   */
  public boolean apply() {
    this.pending = true;
    if (this.swapChain == 0L) {
      if (this.context.deviceLost) {
        return false;
      }
      createSurfaces();
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.context.device, 0, this.backBufferSurface)))
    {
      return false;
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, this.depthStencilSurface)))
    {
      return false;
    }
    return super.endPass();
  }

  /**
   * Same binding steps as activateSurface.
   */
  public boolean use() {
    this.pending = true;
    if (this.swapChain == 0L) {
      if (this.context.deviceLost) {
        return false;
      }
      createSurfaces();
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.context.device, 0, this.backBufferSurface)))
    {
      return false;
    }
    if (IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, this.depthStencilSurface)))
    {
      return false;
    }
    return super.endPass();
  }

  @Override
  public int presentFrame() {
    // Presents the whole chain and returns the raw result code.
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  @Override
  public int flushFrame() {
    // Same Present call as presentFrame.
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  @Override
  public int getLimit(int x, int y)
  {
    // x and y are ignored; the Present result code is returned.
    return IDirect3DSwapChain.Present(this.swapChain, 0);
  }

  /**
   * Called by the finalizers. The zero checks keep it from freeing a handle already released by an
   * earlier call.
   */
  void releaseSurfaces()
  {
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  public int getRenderHeight()
  {
    return this.height;
  }

  void cleanupSurfaces()
  {
    // Same release steps as releaseSurface.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  void dropSurfaces()
  {
    // Same release steps as releaseSurface.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  void freeSurfaces()
  {
    // Same release steps as releaseSurface.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  void finalizeSurfaces() throws Throwable
  {
    // Frees handles through releaseSurfaces, then calls the base finalize.
    releaseSurfaces();
    super.finalize();
  }

  @Override
  public void finalize() throws Throwable
  {
    // Runs when the collector finalizes this object, so handles still held at that point are
    // freed. Handles already zeroed by an explicit release are skipped.
    releaseSurfaces();
    super.finalize();
  }

  void disposeSurfaces()
  {
    // Same release steps as releaseSurface.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  void destroySurfaces()
  {
    // Same release steps as releaseSurface.
    if (this.backBufferSurface != 0L) {
      IUnknown.Release(this.backBufferSurface);
      this.backBufferSurface = 0L;
    }
    if (this.depthStencilSurface != 0L) {
      IUnknown.Release(this.depthStencilSurface);
      this.depthStencilSurface = 0L;
    }
    if (this.swapChain != 0L) {
      IUnknown.Release(this.swapChain);
      this.swapChain = 0L;
    }
    this.context.unregisterResource(this);
  }

  boolean unbindDepthStencil()
  {
    // Same as unbindSurface: pending is cleared and only the depth-stencil slot is set to zero.
    this.pending = false;
    return IntSigns.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, 0L));
  }

  boolean unbind()
  {
    // Same as unbindSurface. It returns true when the device result is non-negative.
    this.pending = false;
    return IntSigns.isNotNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, 0L));
  }
}
