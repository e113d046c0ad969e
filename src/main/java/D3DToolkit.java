/*
 * Implements the toolkit's rendering calls on a Direct3D 9 device reached through the jagdx
 * bindings, turning the base class's state (blending, fog, lights, texture stages, viewport,
 * shaders) into render, sampler and texture-stage state writes. A static factory checks the device
 * caps, picks back-buffer and depth formats with findDisplayConfig, creates the device and hands
 * both handles to the constructor, which derives feature flags from the caps and opens the first
 * scene. Each frame, present ends the scene, swaps and begins the next one; a failed swap marks
 * the device lost, and a later present resets it, releasing and then recreating every resource in
 * resourceList. COM handles released off the render path wait in a synchronized queue until
 * flushPendingDeletes drains it. Many methods appear under several names with identical bodies, so
 * a change to one must be copied to each twin to keep them in step.
 */
import jagdx.D3DADAPTER_IDENTIFIER;
import jagdx.D3DCAPS;
import jagdx.D3DDISPLAYMODE;
import jagdx.D3DLIGHT;
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.DeviceCreationException;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DEventQuery;
import jagdx.IDirect3DSurface;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DToolkit extends NativeToolkit {
    /**
     * Native handle of the Direct3D device. Every device call passes it, and the release methods
     * destroy it and set it back to 0, so a second release call skips it.
     */
    long device;
    /**
     * Device type and adapter index fixed at creation. Format checks, adapter queries and device
     * recovery reuse them, so every later check tests the same adapter the device runs on.
     */
    int deviceType;
    int adapterIndex;
    /**
     * Per texture unit, the last value written to sampler state 1, stored as true for 1 and false
     * for 3. bindTexture compares a texture's wrapU with it and writes the state only when they
     * differ.
     */
    boolean[] samplerColorFlags;
    /**
     * Present parameters the device was created with. findDisplayConfig fills in the formats and
     * multisample type, recovery overwrites the back-buffer size before Reset, and applyAlphaTest
     * reads MultiSampleType to decide whether its multisample branch runs.
     */
    D3DPRESENT_PARAMETERS presentParams;
    /**
     * Every registered DeviceResource, at most once each by identity. Device recovery walks it to
     * release native objects before Reset and to recreate them afterwards.
     */
    LinkedNodeList resourceList;
    /**
     * Set when a swap fails. While it is true, present attempts recovery instead of ending the
     * scene, and only a successful Reset clears it.
     */
    boolean deviceLost;
    /**
     * Light struct for device slot 0, fed by the sun direction, diffuse intensity and the ambient
     * term; lightB is slot 1, fed by the fill direction and the negated back-light intensity.
     */
    long lightA;
    long lightB;
    /**
     * One struct reused for every point light: applyPointLights refills it for each light and
     * hands it to SetLight for device slots 2 upward.
     */
    long pointLight;
    /**
     * When set, every draw method calls its beforeDraw before issuing the native draw.
     */
    DrawHook flushHook;
    /**
     * Handle of the Direct3D object; 0 means none is held, which the release methods check before
     * releasing it.
     */
    long d3d = 0L;
    /**
     * Per unit, the last value written to sampler state 2, stored the same way as
     * samplerColorFlags and compared against a texture's wrapV.
     */
    boolean[] samplerAlphaFlags;
    /**
     * Per unit, whether a texture is marked bound in fixed-function mode. The combine-op methods
     * write op 1 for a unit that has none.
     */
    boolean[] samplerBound;
    /**
     * Number of handles waiting in releaseQueue; entries at releaseCount and above hold nothing
     * pending.
     */
    int releaseCount;
    /**
     * Per-unit filter setting; the default-state methods set every unit to LINEAR while writing
     * sampler states 5 to 7.
     */
    Singletons[] samplerModes;
    /**
     * Per unit, the last value written to texture-stage state 24, so the texture-matrix methods
     * can skip rewriting an unchanged value.
     */
    int[] samplerTransformCodes;
    /**
     * Built once in the constructor and never changed; flipMatrixY and the clip-space getters copy
     * it into the caller's matrix.
     */
    Matrix4x4 viewportMatrix;
    /**
     * Depth formats findDisplayConfig tries, in this order, for each accepted colour format; the
     * first one that passes every check wins. depthFormatCode returns these same two codes.
     */
    static int[] depthFormats = {77, 80};
    /**
     * Capabilities read once by the factory. The constructor derives every feature flag from it,
     * and the shader queries read its version fields on each call.
     */
    D3DCAPS caps;
    /**
     * Whether the back-buffer format accepts the ATOC code. When alpha testing on a multisampled
     * buffer, applyAlphaTest tries SSAA first, then ATOC, then A2M1.
     */
    boolean supportsAtoc;
    /**
     * Back-buffer formats findDisplayConfig tries in this order, as the outer loop around the
     * depth list.
     */
    static int[] colorFormats = {22, 23};
    boolean mipmapsSupported;
    boolean cubeMipmapsSupported;
    boolean volumeMipmapsSupported;
    /**
     * Last vertex shader handle set. While it is non-zero, the texture-matrix methods write no
     * texture transform and set the stage's transform flags to 0.
     */
    long activeVertexShader;
    boolean supportsA2m1;
    boolean supportsSsaa;
    /**
     * While true, applyPolygonMode and applyFillMode leave the fill mode unchanged.
     */
    boolean renderStateLocked;
    /**
     * Sixteen floats shared by the texture-matrix methods. Each call refills it just before
     * SetTransform, so its contents hold only until the next such call.
     */
    float[] matrixScratch;
    /**
     * Current length of releaseQueue: 128 at first, doubled each time the queue is full when a
     * handle arrives.
     */
    int releaseCapacity;
    long[] releaseQueue;
    boolean nonPow2TexturesSupported;
    boolean[] samplerDirty;
    /**
     * False once a light struct has changed and not yet been sent to the device. enableLights
     * uploads lights 0 and 1 only while it is false, then sets it to true.
     */
    boolean lightsDirty;

    @Override
    void setIndexBuffer(IndexBufferResource indexBuffer) {
        // Expects an IndexBuffer created by this toolkit; any other resource class fails the cast
        // with ClassCastException.
        IDirect3DDevice.SetIndices(device, ((IndexBuffer) indexBuffer).handle);
    }

    @Override
    public boolean hasFragmentShaders() {
        // Compares only the low 16 bits of the version, so values from 257 (0x0101) upward pass.
        return (caps.PixelShaderVersion & 0xffff) >= 257;
    }

    @Override
    void applyDepthTest() {
        // Passes depthTestEnabled straight through as render state 7.
        IDirect3DDevice.method16698(device, 7, depthTestEnabled);
    }

    /**
     * Takes ownership of the Direct3D and device handles from the factory, creates the three light
     * structs and derives the feature flags from caps. On any failure it prints the trace, closes
     * the toolkit and throws, so a caller never receives a half-built instance.
     */
    D3DToolkit(int adapterIndex, int deviceType, long d3d, long device,
            D3DPRESENT_PARAMETERS presentParams, D3DCAPS caps, ConfigCache configCache, FrameCallback callback,
            ArchiveCache archive, int antialiasing) {
        super(configCache, callback, archive, antialiasing, 0);
        // Handles start at 0 before the try; the release methods skip zero handles, so a failure
        // partway through leaves no stale value to release.
        this.device = 0L;
        resourceList = new LinkedNodeList();
        deviceLost = false;
        lightA = 0L;
        lightB = 0L;
        pointLight = 0L;
        lightsDirty = false;
        matrixScratch = new float[16];
        // The release queue starts with room for 128 handles and grows by doubling.
        releaseCapacity = 128;
        releaseCount = 0;
        releaseQueue = new long[releaseCapacity];
        try {
            this.adapterIndex = adapterIndex;
            this.deviceType = deviceType;
            this.d3d = d3d;
            this.device = device;
            this.presentParams = presentParams;
            this.caps = caps;
            lightA = D3DLIGHT.Create();
            lightB = D3DLIGHT.Create();
            pointLight = D3DLIGHT.Create();
            maxTextureUnits = this.caps.MaxSimultaneousTextures;
            // A MaxActiveLights of 0 or less falls back to 8; the factories already reject a
            // positive count below 2.
            maxLights = this.caps.MaxActiveLights > 0 ? this.caps.MaxActiveLights : 8;
            // True when bit 2 is clear, the reverse of the neighbouring tests, which require their
            // bit to be set.
            nonPow2TexturesSupported = (this.caps.TextureCaps & 2) == 0;
            cubeMapsSupported = (this.caps.TextureCaps & 0x800) != 0;
            volumeTexturesSupported = (this.caps.TextureCaps & 0x2000) != 0;
            volumeMipmapsSupported = (this.caps.TextureCaps & 0x8000) != 0;
            cubeMipmapsSupported = (this.caps.TextureCaps & 0x10000) != 0;
            mipmapsSupported = (this.caps.TextureCaps & 0x4000) != 0;
            // The multiple-render-target, render-target and framebuffer flags all rest on one
            // test: at least one simultaneous render target.
            multipleRenderTargets = this.caps.NumSimultaneousRTs > 0;
            renderTargetsSupported = multipleRenderTargets;
            framebufferObjectSupported = this.caps.NumSimultaneousRTs > 0;
            // A positive antialiasingMode short-circuits to true without asking the device;
            // otherwise multisample type 2 is probed on the chosen back-buffer format, and a
            // return of 0 means supported.
            multisampleSupported = antialiasingMode > 0 || IDirect3D.CheckDeviceMultiSampleType(this.d3d, this.adapterIndex,
                    this.deviceType, this.presentParams.BackBufferFormat, true, 2) == 0;
            // && binds tighter than ||: true when render targets exist and antialiasing is on, or
            // otherwise when format 113 passes the type-2 multisample probe.
            floatMultisampleSupported = this.caps.NumSimultaneousRTs > 0 && antialiasingMode > 0
                    || IDirect3D.CheckDeviceMultiSampleType(this.d3d, this.adapterIndex, this.deviceType, 113,
                    true, 2) == 0;
            // Each of the three vendor probes passes a packed four-character code as the format to
            // check against the back-buffer format; a return of 0 counts as accepted.
            supportsAtoc = IDirect3D.CheckDeviceFormat(this.d3d, this.adapterIndex, this.deviceType,
                    this.presentParams.BackBufferFormat, 0, 1, FourCc.packFourCc('A', 'T', 'O', 'C')) == 0;
            supportsA2m1 = IDirect3D.CheckDeviceFormat(this.d3d, this.adapterIndex, this.deviceType,
                    this.presentParams.BackBufferFormat, 0, 1, FourCc.packFourCc('A', '2', 'M', '1')) == 0;
            supportsSsaa = IDirect3D.CheckDeviceFormat(this.d3d, this.adapterIndex, this.deviceType,
                    this.presentParams.BackBufferFormat, 0, 1, FourCc.packFourCc('S', 'S', 'A', 'A')) == 0;
            blendFuncSeparateSupported = (this.caps.PrimitiveMiscCaps & 0x20000) != 0;
            // All six per-unit arrays share the length maxTextureUnits, so every unit index used
            // later must be below it.
            samplerColorFlags = new boolean[maxTextureUnits];
            samplerAlphaFlags = new boolean[maxTextureUnits];
            samplerBound = new boolean[maxTextureUnits];
            samplerModes = new Singletons[maxTextureUnits];
            samplerDirty = new boolean[maxTextureUnits];
            samplerTransformCodes = new int[maxTextureUnits];
            shaderPipelineActive = false;
            // Maps clip space z from [-1, 1] to Direct3D's [0, 1] and flips y.
            Matrix flip = new Matrix();
            flip.scale(1.0F, -1.0F, 0.5F);
            flip.translate(0.0F, 0.0F, 0.5F);
            viewportMatrix = new Matrix4x4();
            viewportMatrix.setFromAffine(flip);
            // Opens the first scene, so the first EndScene in present has a matching BeginScene.
            IDirect3DDevice.BeginScene(this.device);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            // Closes the partly built toolkit before rethrowing; the new exception carries an
            // empty message, so the cause appears only in the printed trace.
            close(-1268928138);
            throw new RuntimeException("");
        }
    }

    /**
     * Queues a COM object to be released on the next release pass.
     */
    synchronized void queueRelease(long handle) {
        // Example: with 128 handles queued, the 129th call doubles the capacity to 256, copies the
        // 128 entries into the new array and stores the handle at index 128.
        if (releaseCount == releaseCapacity) {
            releaseCapacity *= 2;
            long[] grown = new long[releaseCapacity];
            System.arraycopy(releaseQueue, 0, grown, 0, releaseCount);
            releaseQueue = grown;
        }
        releaseQueue[releaseCount] = handle;
        releaseCount++;
    }

    /**
     * Calls the base finalize directly, skipping this class's own finalize override, which only
     * forwards to the same method.
     */
    void runFinalizer() {
        super.finalize();
    }

    /**
     * Brings a lost device back at the given back-buffer size. It proceeds only for cooperative
     * level 0 or the one other code it accepts; any other level returns false, leaving deviceLost
     * set so a later present tries again.
     */
    boolean recoverDevice(int width, int height) {
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            // Every binding the device holds is dropped first: the depth surface, render targets 1
            // to 3, streams 0 to 3, textures 0 to 3 and the index buffer, before resource handles
            // are released and Reset runs.
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int i = 1; i < 4; i++) {
                IDirect3DDevice.SetRenderTarget(device, i, 0L);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetStreamSource(device, i, 0L, 0, 0);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetTexture(device, i, 0L);
            }
            IDirect3DDevice.SetIndices(device, 0L);
            // Releases the native objects of every tracked resource before Reset.
            releaseResourceHandles();
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            presentParams.BackBufferCount = 1;
            // Formats are chosen again with the current antialiasingMode. If none fit, or Reset
            // returns a negative code, the method returns false with the resources already
            // released.
            if (findDisplayConfig(adapterIndex, deviceType, d3d, antialiasingMode, presentParams)
                    && IntSigns.isNonNegative(IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                // This override calls createResources on every tracked resource and makes the
                // current target current again; the defaults then follow, so the device and the
                // state caches agree after Reset.
                releaseAllResources();
                applyDefaultState();
                return true;
            }
        }
        return false;
    }

    @Override
    void applyDefaultState() {
        // Writes the same value to every unit that the caches below record, so later writes that
        // compare against the caches stay in step with the device.
        for (int i = 0; i < maxTextureUnits; i++) {
            IDirect3DDevice.SetSamplerState(device, i, 7, 2);
            IDirect3DDevice.SetSamplerState(device, i, 6, 2);
            IDirect3DDevice.SetSamplerState(device, i, 5, 2);
            IDirect3DDevice.SetSamplerState(device, i, 1, 1);
            IDirect3DDevice.SetSamplerState(device, i, 2, 1);
            samplerModes[i] = Singletons.LINEAR;
            // States 1 and 2 were just set to 1, which the two flag arrays record as true.
            samplerColorFlags[i] = samplerAlphaFlags[i] = true;
            samplerDirty[i] = false;
            samplerTransformCodes[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
        IDirect3DDevice.SetRenderState(device, 9, 2);
        IDirect3DDevice.SetRenderState(device, 23, 4);
        IDirect3DDevice.SetRenderState(device, 25, 5);
        IDirect3DDevice.SetRenderState(device, 24, 0);
        IDirect3DDevice.method16698(device, 206, true);
        IDirect3DDevice.SetRenderState(device, 181, 0);
        IDirect3DDevice.SetRenderState(device, 22, 2);
        IDirect3DDevice.SetRenderState(device, 147, 1);
        IDirect3DDevice.SetRenderState(device, 145, 1);
        IDirect3DDevice.method16697(device, 38, 0.95F);
        IDirect3DDevice.SetRenderState(device, 35, 3);
        IDirect3DDevice.method16697(device, 154, 1.0F);
        D3DLIGHT.SetType(lightA, 3);
        D3DLIGHT.SetType(lightB, 3);
        D3DLIGHT.SetType(pointLight, 1);
        IDirect3DDevice.SetRenderState(device, 206, 1);
        // Marks the light structs as changed, so the next enableLights uploads them with their
        // newly set types.
        lightsDirty = false;
        // Base defaults run last, after this class's device states and caches are reset.
        super.applyDefaultState();
    }

    @Override
    public RendererInfo getRendererInfo() {
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        // Queries the adapter on every call. Vendor, description and driver version come from the
        // query; the label and the last argument follow fixed-function mode, and 9 is passed as
        // the version.
        IDirect3D.GetAdapterIdentifier(d3d, adapterIndex, 0, identifier);
        return new RendererInfo(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    @Override
    public void setMatrices(Matrix4x4 world, Matrix4x4 view, Matrix4x4 projection) {
        // The three matrices go to transform states 256, 2 and 3 in that order, each passing its
        // values array.
        IDirect3DDevice.SetTransform(device, 256, world.values);
        IDirect3DDevice.SetTransform(device, 2, view.values);
        IDirect3DDevice.SetTransform(device, 3, projection.values);
    }

    @Override
    CubeTextureResource createCubeMap(int size, boolean mipmapped, int[][] faces) {
        return new CubeTexture(this, size, mipmapped, faces);
    }

    @Override
    void releaseResources() {
        // Base resources are released first, then the three light structs, the device and finally
        // the Direct3D object that created it. Each handle is zeroed after release, so a second
        // call does nothing for it.
        super.releaseResources();
        if (lightA != 0L) {
            D3DLIGHT.Destroy(lightA);
            lightA = 0L;
        }
        if (lightB != 0L) {
            D3DLIGHT.Destroy(lightB);
            lightB = 0L;
        }
        if (pointLight != 0L) {
            D3DLIGHT.Destroy(pointLight);
            pointLight = 0L;
        }
        if (device != 0L) {
            IDirect3DDevice.Destroy(device);
            device = 0L;
        }
        if (d3d != 0L) {
            IUnknown.Release(d3d);
            d3d = 0L;
        }
    }

    @Override
    void setMultisample(boolean enabled) {
        // Passes the flag straight through as render state 161.
        IDirect3DDevice.method16698(device, 161, enabled);
    }

    @Override
    public float getPixelOffset() {
        // Constant -0.5 reported as the pixel offset; pixelCenterOffset returns the same value.
        return -0.5F;
    }

    @Override
    public RenderTarget createFramebuffer() {
        return new D3DFramebuffer(this);
    }

    @Override
    SurfaceDrawable createSurface(Canvas canvas, int width, int height) {
        // Passes false as the last flag, while the factories pass true when they register the
        // canvas's first surface.
        return new D3DSwapChainTarget(this, canvas, width, height, false);
    }

    @Override
    Texture createFloatTexture(Pivot format, int width, int height, boolean mipmapped, float[] pixels, int offset, int stride) {
        return new DeviceTexture2D(this, format, width, height, mipmapped, pixels, offset, stride);
    }

    @Override
    Texture createEmptyTexture(Pivot format, PacketType type, int width, int height) {
        // Same construction as createTextureWithFormat and allocateTexture: an empty texture of
        // the given format, type and size.
        return new DeviceTexture2D(this, format, type, width, height);
    }

    /**
     * Always PacketType.INT24, whatever depth the caller has in mind.
     */
    @Override
    public DepthBufferResource createMultisampleDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, PacketType.INT24, width, height, samples);
    }

    public boolean supportsVertexShaders() {
        // Same test as hasVertexShaders: the low 16 bits of the vertex shader version must reach
        // 257.
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Maps modeCode 0 to 5 onto primitive codes 3, 1, 5, 2, 6 and 4; for example mode 2 gives 5.
     * Any other modeCode throws before anything is drawn. toPrimitiveType, primitiveCode and
     * drawModeCode hold the same table.
     */
    static final int primitiveTypeOf(DrawMode mode) {
        switch (mode.modeCode) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 4;
            default:
                throw new IllegalArgumentException("");
        }
    }

    /**
     * Linear walk of resourceList comparing by identity, not equals, returning the first matching
     * node or null. Cost grows with the number of tracked resources, and addResource runs it on
     * every registration.
     */
    ObjectNode findResource(DeviceResource resource) {
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1305924675)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    void updateLightDirections() {
        if (fixedFunction) {
            // Directions are negated before they are stored: a sun direction of (0, -1, 0) is
            // stored as (0, 1, 0). Only the structs change; enableLights must run before the
            // device sees them.
            D3DLIGHT.SetDirection(lightA, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(lightB, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
            lightsDirty = false;
        }
    }

    @Override
    public void copyFrontToBack() {}

    @Override
    public InterpolatedValue interpolate(InterpolatedValue from, InterpolatedValue to, float t, InterpolatedValue unused) {
        // Picks the nearer endpoint with no blending: t of 0.49 returns from, and t of 0.5 returns
        // to. The fourth argument is ignored.
        return t < 0.5F ? from : to;
    }

    /**
     * Runs once the toolkit has its canvas surface (D3DToolkit.create and its copies). What it sets
     * up is not in the tree.
     */
    void initialize() {
        throw new IllegalStateException("D3DToolkit.initialize: the set-up after the canvas surface is made is not in the tree");
    }

    void restoreResources() {
        // Recreates native objects for every tracked resource; the current target is made current
        // again as soon as it is rebuilt, so drawing after recovery goes to the same target. The
        // base releaseAllResources runs after the loop.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-830986465)) {
            DeviceResource resource = (DeviceResource) node.value;
            resource.createResources();
            if (resource == currentTarget) {
                resource.makeCurrent();
            }
        }
        super.releaseAllResources();
    }

    Texture createTextureWithFormat(Pivot format, PacketType type, int width, int height) {
        return new DeviceTexture2D(this, format, type, width, height);
    }

    @Override
    public void setDitherEnabled(boolean enabled) {}

    @Override
    void applyScissorEnabled() {
        // Writes scissorEnabled straight through as render state 174.
        IDirect3DDevice.method16698(device, 174, scissorEnabled);
    }

    final void setVertexShader(long activeVertexShader) {
        // The handle is stored before it is set, because the texture-matrix methods test it to
        // decide whether fixed-function texture transforms apply; a handle of 0 turns them back
        // on.
        this.activeVertexShader = activeVertexShader;
        IDirect3DDevice.SetVertexShader(device, activeVertexShader);
    }

    final void setPixelShader(long shader) {
        // Unlike setVertexShader, the handle is not kept; nothing in this class checks which pixel
        // shader is set.
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    Texture allocateTexture(Pivot format, PacketType type, int width, int height) {
        return new DeviceTexture2D(this, format, type, width, height);
    }

    @Override
    public void flipMatrixY(Matrix4x4 target) {
        // Overwrites target with the stored viewport matrix; target's previous contents are not
        // combined with it.
        target.set(viewportMatrix);
    }

    void updateDepthTest() {
        // Same write as applyDepthTest: depthTestEnabled goes to render state 7.
        IDirect3DDevice.method16698(device, 7, depthTestEnabled);
    }

    ObjectNode lookupResource(DeviceResource resource) {
        // Same identity search as findResource, returning the first match or null.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1259603815)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    @Override
    public void clear(int flags, int color) {
        // Clears with depth 1.0 and stencil 0; flags choose which buffers are cleared and color is
        // passed as given.
        IDirect3DDevice.Clear(device, flags, color, 1.0F, 0);
    }

    @Override
    void applyAmbient() {
        if (fixedFunction) {
            // Ambient is the light colour scaled by ambientIntensity and set on lightA alone: red
            // 0.8 with intensity 0.5 gives 0.4. Alpha is 0.
            D3DLIGHT.SetAmbient(lightA, lightRed * ambientIntensity, lightGreen * ambientIntensity, lightBlue * ambientIntensity,
                    0.0F);
            lightsDirty = false;
        }
    }

    @Override
    void applyDirectionalLights() {
        // With sunEnabled false both lights get zero diffuse. The fill light uses the negated fill
        // intensity: backLightIntensity 0.4 with lightRed 0.5 gives a red diffuse of -0.2, and
        // diffuseIntensity 1.2 with the same red gives 0.6 on lightA.
        if (fixedFunction) {
            float sun = sunEnabled ? diffuseIntensity : 0.0F;
            float fill = sunEnabled ? -backLightIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(lightA, sun * lightRed, sun * lightGreen, sun * lightBlue, 0.0F);
            D3DLIGHT.SetDiffuse(lightB, fill * lightRed, fill * lightGreen, fill * lightBlue, 0.0F);
            lightsDirty = false;
        }
    }

    void refreshLightDirections() {
        if (fixedFunction) {
            // Same as updateLightDirections: negated sun direction on lightA, negated fill
            // direction on lightB, and only in fixed-function mode.
            D3DLIGHT.SetDirection(lightA, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(lightB, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
            lightsDirty = false;
        }
    }

    @Override
    void applyLightColours() {
        // Colour changes reach the device at once: rebuilding the diffuse values clears
        // lightsDirty in fixed-function mode, so the enableLights call that follows always
        // uploads.
        applyDirectionalLights();
        enableLights();
    }

    static final int argumentCode(StateCode code) {
        // Maps stateValue 0 to 3 onto 2, 1, 3 and 0, and throws for any other value;
        // argumentValue, argumentCodeOf and stateArgumentCode hold the same table.
        switch (code.stateValue) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    void enableLights() {
        // Lights 0 and 1 are switched off before SetLight and on again afterwards. When
        // lightsDirty is already true nothing is sent, so repeated calls do no device work until a
        // light struct changes.
        if (fixedFunction && !lightsDirty) {
            IDirect3DDevice.LightEnable(device, 0, false);
            IDirect3DDevice.LightEnable(device, 1, false);
            IDirect3DDevice.SetLight(device, 0, lightA);
            IDirect3DDevice.SetLight(device, 1, lightB);
            IDirect3DDevice.LightEnable(device, 0, true);
            IDirect3DDevice.LightEnable(device, 1, true);
            lightsDirty = true;
        }
    }

    @Override
    boolean supportsFormat(Pivot format, PacketType type) {
        D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
        // Checks the format against the adapter's current display-mode format, passing 0 and 3 as
        // the usage and resource arguments. toFormatCode throws for a pair it does not map, so
        // such a pair raises IllegalArgumentException instead of returning false.
        return IntSigns.isNonNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapterIndex, mode))
                && IntSigns.isNonNegative(IDirect3D.CheckDeviceFormat(d3d, adapterIndex, deviceType,
                mode.Format, 0, 3, toFormatCode(format, type)));
    }

    @Override
    boolean isVolumeFormatSupported(Pivot format, PacketType type) {
        D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
        // Same check as supportsFormat but with 4 in place of 3 as the resource argument.
        return IntSigns.isNonNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapterIndex, mode))
                && IntSigns.isNonNegative(IDirect3D.CheckDeviceFormat(d3d, adapterIndex, deviceType,
                mode.Format, 0, 4, toFormatCode(format, type)));
    }

    @Override
    final void setAlphaSource(int argument, StateCode code, boolean complement) {
        // Argument 1 writes stage state 6, argument 2 writes 27 and any other writes 5; complement
        // ORs in 0x10. Example: argument 2, stateValue 2 and complement write 3 | 0x10 = 19 to
        // state 27 on the active unit. Nothing is written outside fixed-function mode.
        if (fixedFunction) {
            int flags = 0;
            int stage;
            switch (argument) {
                case 1:
                    stage = 6;
                    break;
                case 2:
                    stage = 27;
                    break;
                default:
                    stage = 5;
                    break;
            }
            if (complement) {
                flags |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, stage, argumentValue(code) | flags);
        }
    }

    @Override
    Texture createTexture(int width, int height, boolean mipmapped, int[] pixels, int offset, int stride) {
        // Texture from int pixels; newTexture builds the same thing.
        return new DeviceTexture2D(this, width, height, mipmapped, pixels, offset, stride);
    }

    @Override
    Texture createByteTexture(Pivot format, int width, int height, boolean mipmapped, byte[] data, int offset, int stride) {
        // Texture from byte data with a format; loadTexture and createTextureFromData build the
        // same thing.
        return new DeviceTexture2D(this, format, width, height, mipmapped, data, offset, stride);
    }

    /**
     * Same check as supportsFormat, with 3 as the resource argument.
     */
    boolean checkTextureFormat(Pivot format, PacketType type) {
        D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
        return IntSigns.isNonNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapterIndex, mode))
                && IntSigns.isNonNegative(IDirect3D.CheckDeviceFormat(d3d, adapterIndex, deviceType,
                mode.Format, 0, 3, toFormatCode(format, type)));
    }

    @Override
    public DepthBufferResource createDepthBuffer(int width, int height) {
        // Always INT24 with sample count 0; the multisample variants take the count from the
        // caller.
        return new DepthStencilSurface(this, PacketType.INT24, width, height, 0);
    }

    /**
     * Volume textures always want value 1 for sampler states 1 and 2; the caches let the writes be
     * skipped when both are already 1.
     */
    final void bindVolumeTexture(VolumeTexture texture) {
        bindBaseTexture(texture);
        if (!samplerColorFlags[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerColorFlags[activeTextureUnit] = true;
        }
        if (!samplerAlphaFlags[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerAlphaFlags[activeTextureUnit] = true;
        }
    }

    @Override
    VolumeTextureResource createVolumeTexture(Pivot format, int width, int height, int depth, boolean mipmapped, byte[] data) {
        return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
    }

    /**
     * Same as applyLightColours: rebuilds both diffuse values and then uploads lights 0 and 1.
     */
    void refreshLightColors() {
        applyDirectionalLights();
        enableLights();
    }

    /**
     * After binding, writes sampler state 1 from wrapU and state 2 from wrapV, true giving 1 and
     * false giving 3. Only a change from the cached value is written, so binding two textures with
     * the same wrap flags in turn writes neither state.
     */
    final void bindTexture(DeviceTexture2D texture) {
        bindBaseTexture(texture);
        if (samplerColorFlags[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerColorFlags[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAlphaFlags[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAlphaFlags[activeTextureUnit] = texture.wrapV;
        }
    }

    /**
     * Same as bindVolumeTexture: binds, then forces sampler states 1 and 2 to 1 where the caches
     * say otherwise.
     */
    final void useVolumeTexture(VolumeTexture texture) {
        bindBaseTexture(texture);
        if (!samplerColorFlags[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerColorFlags[activeTextureUnit] = true;
        }
        if (!samplerAlphaFlags[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerAlphaFlags[activeTextureUnit] = true;
        }
    }

    @Override
    public void disableTextureTarget() {
        // Does nothing when the active unit is not marked bound; otherwise it unbinds the texture
        // and recomputes both combine ops, which fall back to op 1 with no texture.
        if (samplerBound[activeTextureUnit]) {
            samplerBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
            applyAlphaCombine();
            applyRgbCombine();
        }
    }

    /**
     * Same StateCode table as argumentValue, throwing for values outside 0 to 3.
     */
    static final int argumentCodeOf(StateCode code) {
        switch (code.stateValue) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    void syncTextureState() {}

    /**
     * Calls the base finalize directly, bypassing this class's override.
     */
    void finalizeResources() {
        super.finalize();
    }

    @Override
    void applyAlphaCombine() {
        if (fixedFunction) {
            // With a texture bound, the unit's alpha combine function is mapped through
            // toAddressModeA; with none, op 1 is written instead. Example: function code 2 writes
            // 4 to stage state 4.
            int op = samplerBound[activeTextureUnit] ? toAddressModeA(alphaCombineFunctions[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
        }
    }

    @Override
    final void setRgbSource(int argument, StateCode code, boolean alphaReplicate, boolean complement) {
        if (fixedFunction) {
            int flags = 0;
            int stage;
            switch (argument) {
                case 1:
                    stage = 3;
                    break;
                case 2:
                    stage = 26;
                    break;
                default:
                    stage = 2;
                    break;
            }
            if (alphaReplicate) {
                flags |= 0x20;
            }
            if (complement) {
                flags |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, stage, argumentValue(code) | flags);
        }
    }

    /**
     * Same as createDepthBuffer: INT24 with no multisampling.
     */
    public DepthBufferResource newDepthSurface(int width, int height) {
        return new DepthStencilSurface(this, PacketType.INT24, width, height, 0);
    }

    @Override
    final void applyTextureEnvColour() {
        if (fixedFunction) {
            // Sends textureEnvColour as render state 60, in fixed-function mode only.
            IDirect3DDevice.SetRenderState(device, 60, textureEnvColour);
        }
    }

    /**
     * CombineFunc ids 0 to 4 map to 26, 2, 4, 7, 10, and other ids throw. The op setters
     * write the result to stage states 1 and 4.
     */
    static final int toAddressModeA(CombineFunc operation) {
        switch (operation.code) {
            case 0:
                return 26;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 7;
            case 4:
                return 10;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * StateCode to the argument value the source setters OR their flags into: 0 to 2, 1 to 1, 2 to
     * 3, 3 to 0. Any other value throws before a stage state is written.
     */
    static final int argumentValue(StateCode code) {
        switch (code.stateValue) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Rank values 1 to 5 map to 2, 3, 1, 256 and 4; every other value gives 0 rather than
     * throwing.
     */
    static final int transformFlags(Rank state) {
        switch (state.value) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 256;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    void applyColorMask(int mask) {
        // Writes the mask unchanged as render state 168.
        IDirect3DDevice.SetRenderState(device, 168, mask);
    }

    @Override
    void applyAlphaTest() {
        // The reference is masked to its low 8 bits, so 300 becomes 44 and -1 becomes 255. The
        // block below runs only when the back buffer is multisampled.
        IDirect3DDevice.method16698(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
        if (presentParams.MultiSampleType > 0) {
            // With alpha testing on and a non-zero reference, the first supported code among SSAA,
            // ATOC and A2M1 is written; A2M1 goes to state 154, the other two to state 181.
            if (alphaTestEnabled && alphaReference != 0) {
                if (supportsSsaa) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('S', 'S', 'A', 'A'));
                } else if (supportsAtoc) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('A', 'T', 'O', 'C'));
                } else if (supportsA2m1) {
                    IDirect3DDevice.SetRenderState(device, 154, FourCc.packFourCc('A', '2', 'M', '1'));
                }
            } else if (!supportsSsaa && !supportsAtoc) {
                if (supportsA2m1) {
                    IDirect3DDevice.method16697(device, 154, 1.0F);
                }
            } else {
                IDirect3DDevice.SetRenderState(device, 181, 0);
            }
        }
    }

    @Override
    void applyBlendMode() {
        // phaseValue 0 to 3 sets a pair of values for states 19 and 20, and any other value leaves
        // both unchanged. alphaBlendMode then sets states 207 and 208 the same way, so the colour
        // and alpha pairs are chosen independently.
        switch (blendMode.phaseValue) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 2);
                    IDirect3DDevice.SetRenderState(device, 20, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 5);
                    IDirect3DDevice.SetRenderState(device, 20, 6);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 9);
                    IDirect3DDevice.SetRenderState(device, 20, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 2);
                    IDirect3DDevice.SetRenderState(device, 20, 2);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 1);
                    IDirect3DDevice.SetRenderState(device, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 2);
                    IDirect3DDevice.SetRenderState(device, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 2);
                    IDirect3DDevice.SetRenderState(device, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 1);
                    IDirect3DDevice.SetRenderState(device, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    void applyBlendEnabled() {
        // Writes blendEnabled straight through as render state 27.
        IDirect3DDevice.method16698(device, 27, blendEnabled);
    }

    @Override
    void applyFogEnabled() {
        if (fixedFunction) {
            // Fog is on only when it is enabled, allowed and fogDepth is not negative; a fogDepth
            // of -1 turns it off even with both flags true.
            IDirect3DDevice.method16698(device, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    @Override
    void applyFog() {
        // Fog ends fogOffset before the far plane and starts fogDepth before that, never nearer
        // than nearPlane. Far 3000, offset 200 and depth 800 give end 2800 and start 2000; with
        // nearPlane at 2500 the start becomes 2500.
        fogEnd = farPlane - fogOffset;
        fogStart = fogEnd - fogDepth;
        if (fogStart < nearPlane) {
            fogStart = nearPlane;
        }
        if (fixedFunction) {
            IDirect3DDevice.method16697(device, 36, fogStart);
            IDirect3DDevice.method16697(device, 37, fogEnd);
            IDirect3DDevice.SetRenderState(device, 34, fogColour);
        }
    }

    public void updateStatistics() {}

    /**
     * Index buffers are always PacketType.UNSIGNED_SHORT.
     */
    @Override
    final IndexBufferResource createIndexBuffer(boolean dynamic) {
        return new IndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
    }

    /**
     * Same search as findDisplayConfig, with the same inputs, writes and results.
     */
    static boolean chooseDisplayFormat(int adapter, int type, long d3d, int samples, D3DPRESENT_PARAMETERS parameters) {
        int depthFormat = 0;
        int colorFormat = 0;
        int multiSampleType = 0;
        try {
            D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
            if (IntSigns.isNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapter, mode))) {
                return false;
            }
            search: for (; samples >= 0; samples--) {
                if (samples != 1) {
                    multiSampleType = 0 + samples;
                    for (int c = 0; c < colorFormats.length; c++) {
                        if (IDirect3D.CheckDeviceType(d3d, adapter, type, mode.Format, colorFormats[c], true) == 0
                                && IDirect3D.CheckDeviceFormat(d3d, adapter, type, mode.Format, 1, 1, colorFormats[c])
                                == 0 && (samples == 0
                                || IDirect3D.CheckDeviceMultiSampleType(d3d, adapter, type, colorFormats[c], true, multiSampleType) == 0)) {
                            for (int d = 0; d < depthFormats.length; d++) {
                                if (IDirect3D.CheckDeviceFormat(d3d, adapter, type, mode.Format, 2, 1,
                                        depthFormats[d]) == 0 && IDirect3D.CheckDepthStencilMatch(d3d, adapter, type,
                                        mode.Format, colorFormats[c], depthFormats[d]) == 0 && (samples == 0
                                        || IDirect3D.CheckDeviceMultiSampleType(d3d, adapter, type, depthFormats[d], true, multiSampleType)
                                        == 0)) {
                                    colorFormat = colorFormats[c];
                                    depthFormat = depthFormats[d];
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            if (samples >= 0 && colorFormat != 0 && depthFormat != 0) {
                parameters.BackBufferFormat = colorFormat;
                parameters.AutoDepthStencilFormat = depthFormat;
                parameters.MultiSampleType = multiSampleType;
                parameters.MultiSampleQuality = 0;
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    VertexBufferBase createVertexLayout(SlotPacker[] elements) {
        return new D3DVertexDeclaration(this, elements);
    }

    @Override
    void releaseAllResources() {
        // Calls createResources on each tracked resource and makes currentTarget current again,
        // then runs the base method; restoreResources, recreateResources and reloadResources do
        // the same.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-266658112)) {
            DeviceResource resource = (DeviceResource) node.value;
            resource.createResources();
            if (resource == currentTarget) {
                resource.makeCurrent();
            }
        }
        super.releaseAllResources();
    }

    @Override
    public void setVertexBuffer(int streamIndex, VertexBufferResource vertexBuffer) {
        D3DVertexBuffer vb = (D3DVertexBuffer) vertexBuffer;
        // Binds at offset 0 and passes vb.getStreamNumber() as the last argument; buffers not made
        // by this toolkit fail the cast.
        IDirect3DDevice.SetStreamSource(device, streamIndex, vb.handle, 0, vb.getStreamNumber());
    }

    /**
     * Same check as isVolumeFormatSupported, with 4 as the resource argument.
     */
    boolean checkVolumeFormat(Pivot format, PacketType type) {
        D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
        return IntSigns.isNonNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapterIndex, mode))
                && IntSigns.isNonNegative(IDirect3D.CheckDeviceFormat(d3d, adapterIndex, deviceType,
                mode.Format, 0, 4, toFormatCode(format, type)));
    }

    /**
     * The hook runs before the draw. The mode goes through toPrimitiveType, which throws for an
     * unknown modeCode before anything is drawn; start is the first vertex and count the primitive
     * count.
     */
    public final void drawPrimitives(DrawMode mode, int start, int count) {
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(mode), start, count);
    }

    @Override
    final void drawIndexed(IndexBufferResource indexBuffer, DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        // Passes the given index buffer's handle with the draw, a base vertex index of 0 and the
        // caller's vertex range, start index and primitive count.
        IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((IndexBuffer) indexBuffer).handle, toPrimitiveType(mode), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    @Override
    void applyPointLights() {
        int i;
        // Point light i goes to device slot i + 2, after the two directional lights. Its colour is
        // packed 0xRRGGBB and scaled by weight / 255: colour 0xFF8000 at weight 255 gives 255,
        // 128, 0, and at weight 51 gives 51, 25.6, 0.
        for (i = 0; i < pointLightCount; i++) {
            PositionedNode light = pointLights[i];
            int index = i + 2;
            int color = light.getIndex(-55323791);
            float intensity = light.getWeight(13135141) / 255.0F;
            D3DLIGHT.SetPosition(pointLight, light.getX((byte) 3), light.getYAlt2(-1249471002),
                    light.getZAlt3(-1659666424));
            D3DLIGHT.SetDiffuse(pointLight, (color >> 16 & 0xff) * intensity, (color >> 8 & 0xff) * intensity,
                    (color & 0xff) * intensity, 0.0F);
            // The third attenuation argument is 1 / size squared and the range is size: a size of
            // 10 gives 0.01 and a range of 10.
            D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
                    1.0F / (light.getSize((byte) -71) * light.getSize((byte) -110)));
            D3DLIGHT.SetRange(pointLight, light.getSize((byte) -89));
            // SetLight runs before the next iteration refills the shared struct, so each slot
            // receives its own light's values.
            IDirect3DDevice.SetLight(device, index, pointLight);
            IDirect3DDevice.LightEnable(device, index, true);
        }
        // Device lights from pointLightCount + 2 up to maxPointLights + 1 are switched off.
        // When maxPointLights is not above pointLightCount this loop does nothing.
        for (; i < maxPointLights; i++) {
            IDirect3DDevice.LightEnable(device, i + 2, false);
        }
    }

    byte[] loadDxShaderBytes(String name) {
        // Loads the named resource from the dx group; loadShader treats a null result as not
        // found.
        return loadResource("dx", name);
    }

    public void clearSurface(int flags, int color) {
        IDirect3DDevice.Clear(device, flags, color, 1.0F, 0);
    }

    @Override
    public final synchronized void flushPendingDeletes(int cycle) {
        for (int i = 0; i < releaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        releaseCount = 0;
        super.flushPendingDeletes(cycle);
    }

    /**
     * Returns the device format code for a format and data type. Of the three type cases, two
     * accept only Pivot.TOP, and one lets the format's kind pick among eight codes, two of them
     * derived from FourCc's DXT fields. Every other pair throws IllegalArgumentException, which
     * the format checks let propagate.
     */
    static final int toFormatCode(Pivot format, PacketType type) {
        switch (type.code * 224754435) {
            case 2:
                if (format == Pivot.TOP) {
                    return 116;
                }
                break;
            case 4:
                switch (format.kind * 760538957) {
                    case 0:
                        return 21;
                    case 1:
                        return 51;
                    case 3:
                        return FourCc.dxt1FourCc * -334474943;
                    case 4:
                        return FourCc.dxt5FourCc * -565451041;
                    case 6:
                        return 50;
                    case 7:
                        return 28;
                    case 8:
                        return 77;
                    case 9:
                        return 22;
                    default:
                        break;
                }
                break;
            case 6:
                if (format == Pivot.TOP) {
                    return 113;
                }
                break;
            default:
                break;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * UNSIGNED_SHORT gives 80 and INT24 gives 77, the two entries of depthFormats; any other type
     * throws.
     */
    static final int depthFormatCode(PacketType type) {
        if (type == PacketType.UNSIGNED_SHORT) {
            return 80;
        }
        if (type == PacketType.INT24) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Table used by every draw method that takes a DrawMode; it matches primitiveTypeOf entry for
     * entry.
     */
    static final int toPrimitiveType(DrawMode mode) {
        switch (mode.modeCode) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 4;
            default:
                throw new IllegalArgumentException("");
        }
    }

    public void setCompatibilityHint(boolean enabled) {}

    /**
     * Picks back buffer and depth formats and the highest supported multisample
     * type not above the requested one.
     */
    static boolean findDisplayConfig(int adapter, int type, long d3d, int samples, D3DPRESENT_PARAMETERS parameters) {
        int depthFormat = 0;
        int colorFormat = 0;
        int multiSampleType = 0;
        try {
            D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
            if (IntSigns.isNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapter, mode))) {
                return false;
            }
            // Counts samples down from the request, skipping 1: a request of 4 tries 4, 3, 2 and
            // then 0. For each count, colour formats are tried in order and, for each accepted
            // colour, depth formats in order; the first complete match ends the whole search.
            search: for (; samples >= 0; samples--) {
                // Sample count 1 is never tried. At 0 the multisample probes are skipped, so only
                // the format and depth-stencil checks must pass.
                if (samples != 1) {
                    multiSampleType = 0 + samples;
                    for (int c = 0; c < colorFormats.length; c++) {
                        if (IDirect3D.CheckDeviceType(d3d, adapter, type, mode.Format, colorFormats[c], true) == 0
                                && IDirect3D.CheckDeviceFormat(d3d, adapter, type, mode.Format, 1, 1, colorFormats[c])
                                == 0 && (samples == 0
                                || IDirect3D.CheckDeviceMultiSampleType(d3d, adapter, type, colorFormats[c], true, multiSampleType) == 0)) {
                            for (int d = 0; d < depthFormats.length; d++) {
                                if (IDirect3D.CheckDeviceFormat(d3d, adapter, type, mode.Format, 2, 1,
                                        depthFormats[d]) == 0 && IDirect3D.CheckDepthStencilMatch(d3d, adapter, type,
                                        mode.Format, colorFormats[c], depthFormats[d]) == 0 && (samples == 0
                                        || IDirect3D.CheckDeviceMultiSampleType(d3d, adapter, type, depthFormats[d], true, multiSampleType)
                                        == 0)) {
                                    colorFormat = colorFormats[c];
                                    depthFormat = depthFormats[d];
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            // samples below 0 means every count failed, including 0, and the parameters are left
            // untouched. On success the multisample quality is always 0.
            if (samples >= 0 && colorFormat != 0 && depthFormat != 0) {
                parameters.BackBufferFormat = colorFormat;
                parameters.AutoDepthStencilFormat = depthFormat;
                parameters.MultiSampleType = multiSampleType;
                parameters.MultiSampleQuality = 0;
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Same growth and append as queueRelease; deferRelease does the same.
     */
    synchronized void enqueueRelease(long handle) {
        if (releaseCount == releaseCapacity) {
            releaseCapacity *= 2;
            long[] grown = new long[releaseCapacity];
            System.arraycopy(releaseQueue, 0, grown, 0, releaseCount);
            releaseQueue = grown;
        }
        releaseQueue[releaseCount] = handle;
        releaseCount++;
    }

    @Override
    void applyPolygonMode(int mode) {
        if (!renderStateLocked) {
            // Only bit 2 of mode matters: modes 2 and 3 write fill mode 2, modes 0 and 1 write 3.
            int fillMode = (mode & 2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, fillMode);
        }
    }

    @Override
    public String getCapabilities() {
        // Fields are colon-separated in a fixed order: antialiasing mode, texture units, lights,
        // then sixteen 0 or 1 flags ending with blendFuncSeparateSupported, for example "Caps:
        // 3:4:8:8:1:...". Inserting a field shifts every later position.
        String prefix = "Caps: 3:";
        String sep = ":";
        String s = prefix + antialiasingMode + sep;
        s = s + maxTextureUnits + sep;
        s = s + maxLights + sep;
        s = s + (multisampleSupported ? 1 : 0) + sep;
        s = s + (hasVertexShaders() ? 1 : 0) + sep;
        s = s + (hasFragmentShaders() ? 1 : 0) + sep;
        s = s + (volumeTexturesSupported ? 1 : 0) + sep;
        s = s + (cubeMapsSupported ? 1 : 0) + sep;
        s = s + (nonPow2TexturesSupported ? 1 : 0) + sep;
        s = s + (volumeMipmapsSupported ? 1 : 0) + sep;
        s = s + (cubeMipmapsSupported ? 1 : 0) + sep;
        s = s + (mipmapsSupported ? 1 : 0) + sep;
        s = s + (multipleRenderTargets ? 1 : 0) + sep;
        s = s + (framebufferObjectSupported ? 1 : 0) + sep;
        s = s + (floatMultisampleSupported ? 1 : 0) + sep;
        s = s + (supportsAtoc ? 1 : 0) + sep;
        s = s + (supportsA2m1 ? 1 : 0) + sep;
        s = s + (supportsSsaa ? 1 : 0) + sep;
        return s + (blendFuncSeparateSupported ? 1 : 0);
    }

    void refreshAlphaOp() {
        if (fixedFunction) {
            // Same as applyAlphaCombine: op from toAddressModeA with a texture bound, 1 without,
            // written to stage state 4.
            int op = samplerBound[activeTextureUnit] ? toAddressModeA(alphaCombineFunctions[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
        }
    }

    @Override
    final VertexBufferResource createVertexBuffer(boolean dynamic) {
        return new D3DVertexBuffer(this, dynamic);
    }

    /**
     * Same query and result as getRendererInfo.
     */
    public RendererInfo getDeviceInfo() {
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(d3d, adapterIndex, 0, identifier);
        return new RendererInfo(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    @Override
    void present(int x, int y) throws CounterException {
        // While deviceLost, recovery replaces EndScene, because no scene was begun after the
        // failed swap. If recovery fails the frame is dropped and the device stays lost.
        if (deviceLost) {
            if (!recoverDevice(canvasSurface.getWidth(), canvasSurface.getHeight())) {
                return;
            }
            ((D3DSwapChainTarget) canvasSurface).createSurfaces();
        } else {
            IDirect3DDevice.EndScene(device);
        }
        // A negative swap result marks the device lost and frees the surface. BeginScene is
        // skipped, which is why the next present must not call EndScene.
        if (IntSigns.isNegative(canvasSurface.swapBuffers())) {
            deviceLost = true;
            canvasSurface.releaseSurface();
            return;
        }
        // Opens the scene the next present will end, then notifies the frame callback if one is
        // set.
        IDirect3DDevice.BeginScene(device);
        if (frameCallback != null) {
            frameCallback.onFrame((byte) -35);
        }
    }

    /**
     * Same release order as releaseResources: base resources, lights, device, then the Direct3D
     * object, each zeroed afterwards.
     */
    void destroyDevice() {
        super.releaseResources();
        if (lightA != 0L) {
            D3DLIGHT.Destroy(lightA);
            lightA = 0L;
        }
        if (lightB != 0L) {
            D3DLIGHT.Destroy(lightB);
            lightB = 0L;
        }
        if (pointLight != 0L) {
            D3DLIGHT.Destroy(pointLight);
            pointLight = 0L;
        }
        if (device != 0L) {
            IDirect3DDevice.Destroy(device);
            device = 0L;
        }
        if (d3d != 0L) {
            IUnknown.Release(d3d);
            d3d = 0L;
        }
    }

    /**
     * Same release order as releaseResources, with each handle zeroed after it is freed.
     */
    void disposeDevice() {
        super.releaseResources();
        if (lightA != 0L) {
            D3DLIGHT.Destroy(lightA);
            lightA = 0L;
        }
        if (lightB != 0L) {
            D3DLIGHT.Destroy(lightB);
            lightB = 0L;
        }
        if (pointLight != 0L) {
            D3DLIGHT.Destroy(pointLight);
            pointLight = 0L;
        }
        if (device != 0L) {
            IDirect3DDevice.Destroy(device);
            device = 0L;
        }
        if (d3d != 0L) {
            IUnknown.Release(d3d);
            d3d = 0L;
        }
    }

    /**
     * Same drain as flushPendingDeletes, including the base-class call with cycle.
     */
    public final synchronized void releasePendingObjects(int cycle) {
        for (int i = 0; i < releaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        releaseCount = 0;
        super.flushPendingDeletes(cycle);
    }

    /**
     * Same drain as flushPendingDeletes, including the base-class call with cycle.
     */
    public final synchronized void flushReleaseQueue(int cycle) {
        for (int i = 0; i < releaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        releaseCount = 0;
        super.flushPendingDeletes(cycle);
    }

    /**
     * Same drain as flushPendingDeletes, including the base-class call with cycle.
     */
    public final synchronized void drainReleaseQueue(int cycle) {
        for (int i = 0; i < releaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        releaseCount = 0;
        super.flushPendingDeletes(cycle);
    }

    /**
     * Same drain as flushPendingDeletes, including the base-class call with cycle.
     */
    public final synchronized void processReleaseQueue(int cycle) {
        for (int i = 0; i < releaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        releaseCount = 0;
        super.flushPendingDeletes(cycle);
    }

    /**
     * Builds the same string as getCapabilities, field for field.
     */
    public String describeCapabilities() {
        String prefix = "Caps: 3:";
        String sep = ":";
        String s = prefix + antialiasingMode + sep;
        s = s + maxTextureUnits + sep;
        s = s + maxLights + sep;
        s = s + (multisampleSupported ? 1 : 0) + sep;
        s = s + (hasVertexShaders() ? 1 : 0) + sep;
        s = s + (hasFragmentShaders() ? 1 : 0) + sep;
        s = s + (volumeTexturesSupported ? 1 : 0) + sep;
        s = s + (cubeMapsSupported ? 1 : 0) + sep;
        s = s + (nonPow2TexturesSupported ? 1 : 0) + sep;
        s = s + (volumeMipmapsSupported ? 1 : 0) + sep;
        s = s + (cubeMipmapsSupported ? 1 : 0) + sep;
        s = s + (mipmapsSupported ? 1 : 0) + sep;
        s = s + (multipleRenderTargets ? 1 : 0) + sep;
        s = s + (framebufferObjectSupported ? 1 : 0) + sep;
        s = s + (floatMultisampleSupported ? 1 : 0) + sep;
        s = s + (supportsAtoc ? 1 : 0) + sep;
        s = s + (supportsA2m1 ? 1 : 0) + sep;
        s = s + (supportsSsaa ? 1 : 0) + sep;
        return s + (blendFuncSeparateSupported ? 1 : 0);
    }

    /**
     * Same as updateLightDirections, storing negated directions and marking the lights as changed.
     */
    void setLightDirections() {
        if (fixedFunction) {
            D3DLIGHT.SetDirection(lightA, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(lightB, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
            lightsDirty = false;
        }
    }

    public void setQualityHint(boolean enabled) {}

    /**
     * Blocks until the GPU has processed all submitted commands.
     */
    @Override
    public void finish() {
        // If Issue returns a negative code the wait is skipped; otherwise the thread yields for as
        // long as IsSignaled returns 1. The query is released on both paths.
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1) {
                Thread.yield();
            }
        }
        IUnknown.Release(query);
    }

    public void setDebugHint(boolean enabled) {}

    public void setPowerHint(boolean enabled) {}

    void bindIndexBuffer(IndexBufferResource indexBuffer) {
        // Same as setIndexBuffer, casting to IndexBuffer.
        IDirect3DDevice.SetIndices(device, ((IndexBuffer) indexBuffer).handle);
    }

    /**
     * Same read-back as readPixels, returning null when the copy fails.
     */
    public int[] readBackRenderTarget(int x, int y, int width, int height) {
        flush();
        int[] pixels = null;
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        long copy = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copy, 0, 0, width, height, 1))) {
            pixels = new int[width * height];
            IDirect3DSurface.Download(copy, 0, 0, width, height, width * 4, 16, pixelBufferAddress);
            pixelBuffer.clear();
            pixelBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(renderTarget);
        IUnknown.Release(copy);
        return pixels;
    }

    public void clearBuffers(int flags, int color) {
        // Same clear as clear: depth 1.0, stencil 0.
        IDirect3DDevice.Clear(device, flags, color, 1.0F, 0);
    }

    @Override
    public final void drawIndexed(DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(device, toPrimitiveType(mode), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    @Override
    void applyTextureMatrix() {
        // Texture transforms apply only with no vertex shader and a texture-coordinate mode other
        // than RANK_0. Otherwise state 24 is written as 0 on every call, without consulting the
        // cache.
        if (activeVertexShader == 0L && texCoordModes[activeTextureUnit] != Rank.RANK_0) {
            if (texCoordModes[activeTextureUnit] == Rank.RANK_1) {
                // The transform slot is 16 plus the unit, so unit 1 uses 17. RANK_1 sends the
                // matrix as filled by packProjectionXY and other modes as filled by toArray, both
                // through matrixScratch.
                IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
                        textureMatrices[activeTextureUnit].packProjectionXY(matrixScratch));
            } else {
                IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
                        textureMatrices[activeTextureUnit].toArray(matrixScratch));
            }
            // Example: a mode with value 2 gives flags 3; when the unit's cached code is already
            // 3, state 24 is not written again.
            int flags = transformFlags(texCoordModes[activeTextureUnit]);
            if (flags != samplerTransformCodes[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
                samplerTransformCodes[activeTextureUnit] = flags;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
            samplerTransformCodes[activeTextureUnit] = 0;
        }
    }

    /**
     * Same as createFramebuffer.
     */
    public RenderTarget newFrameBuffer() {
        return new D3DFramebuffer(this);
    }

    @Override
    public RenderTargetResource createColorBuffer(int width, int height, Pivot format, PacketType type, int samples) {
        // Width and height come first here but follow format and type in the D3DRenderTarget
        // constructor; createColorTarget and createRenderSurface pass them the same way.
        return new D3DRenderTarget(this, format, type, width, height, samples);
    }

    public RenderTargetResource createColorTarget(int width, int height, Pivot format, PacketType type, int samples) {
        return new D3DRenderTarget(this, format, type, width, height, samples);
    }

    /**
     * Same as applyRgbCombine: op from toAddressModeA with a texture bound, 1 without, written to
     * stage state 1.
     */
    void refreshColorOp() {
        if (fixedFunction) {
            int op = samplerBound[activeTextureUnit] ? toAddressModeA(rgbCombineFunctions[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
        }
    }

    /**
     * Same as createMultisampleDepthBuffer: INT24 with the caller's sample count.
     */
    public DepthBufferResource newDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, PacketType.INT24, width, height, samples);
    }

    /**
     * Same as createMultisampleDepthBuffer, INT24 with the given sample count.
     */
    public DepthBufferResource makeDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, PacketType.INT24, width, height, samples);
    }

    @Override
    void applyViewport() {
        // The viewport origin adds the target's offset: offset (100, 50) with viewport (10, 20)
        // starts at (110, 70). With no current target nothing is written.
        if (currentTarget != null) {
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth, viewportHeight,
                    depthRangeNear, depthRangeFar);
        }
    }

    @Override
    void applyTargetState() {
        // Viewport first, then scissor, both shifted by the current target's offset.
        applyViewport();
        applyScissor();
    }

    @Override
    void refreshTargetSize() {
        // Same two writes as applyTargetState, viewport then scissor.
        applyViewport();
        applyScissor();
    }

    /**
     * Same as createMultisampleDepthBuffer.
     */
    public DepthBufferResource allocateDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, PacketType.INT24, width, height, samples);
    }

    /**
     * Same as createByteTexture.
     */
    Texture loadTexture(Pivot format, int width, int height, boolean mipmapped, byte[] data, int offset, int stride) {
        return new DeviceTexture2D(this, format, width, height, mipmapped, data, offset, stride);
    }

    @Override
    void applyDepthWrite() {
        // Depth writes are on only when both depthWriteEnabled and depthWriteAllowed are true.
        IDirect3DDevice.method16698(device, 14, depthWriteEnabled && depthWriteAllowed);
    }

    /**
     * Same lost-device, swap and BeginScene sequence as present; only the byte passed to onFrame
     * differs.
     */
    void showFrame(int x, int y) throws CounterException {
        if (deviceLost) {
            if (!recoverDevice(canvasSurface.getWidth(), canvasSurface.getHeight())) {
                return;
            }
            ((D3DSwapChainTarget) canvasSurface).createSurfaces();
        } else {
            IDirect3DDevice.EndScene(device);
        }
        if (IntSigns.isNegative(canvasSurface.swapBuffers())) {
            deviceLost = true;
            canvasSurface.releaseSurface();
            return;
        }
        IDirect3DDevice.BeginScene(device);
        if (frameCallback != null) {
            frameCallback.onFrame((byte) 10);
        }
    }

    /**
     * Same as createColorBuffer.
     */
    public RenderTargetResource createRenderSurface(int width, int height, Pivot format, PacketType type, int samples) {
        return new D3DRenderTarget(this, format, type, width, height, samples);
    }

    /**
     * Same as createSurface, passing false as the last flag.
     */
    SurfaceDrawable newCanvasSurface(Canvas canvas, int width, int height) {
        return new D3DSwapChainTarget(this, canvas, width, height, false);
    }

    /**
     * Same as createSurface.
     */
    SurfaceDrawable makeCanvasSurface(Canvas canvas, int width, int height) {
        return new D3DSwapChainTarget(this, canvas, width, height, false);
    }

    /**
     * Unlinks the node found by identity; a resource that is not tracked is ignored.
     */
    void removeResource(DeviceResource resource) {
        ObjectNode node = findResource(resource);
        if (node != null) {
            node.unlink((byte) 16);
        }
    }

    /**
     * Same nearest choice as interpolate: from below t of 0.5, to at or above it.
     */
    public InterpolatedValue chooseNearest(InterpolatedValue from, InterpolatedValue to, float t, InterpolatedValue unused) {
        return t < 0.5F ? from : to;
    }

    /**
     * Same as interpolate; the fourth argument is ignored.
     */
    public InterpolatedValue selectNearest(InterpolatedValue from, InterpolatedValue to, float t, InterpolatedValue unused) {
        return t < 0.5F ? from : to;
    }

    public void purgeCaches() {}

    /**
     * Same identity search as findResource.
     */
    ObjectNode searchResource(DeviceResource resource) {
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1896669149)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    /**
     * Same as createSurface.
     */
    SurfaceDrawable openCanvasSurface(Canvas canvas, int width, int height) {
        return new D3DSwapChainTarget(this, canvas, width, height, false);
    }

    /**
     * Same test as hasVertexShaders.
     */
    public boolean vertexShadersAvailable() {
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same as createMultisampleDepthBuffer.
     */
    public DepthBufferResource createStencilBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, PacketType.INT24, width, height, samples);
    }

    @Override
    public ShaderProgram loadShader(String name) {
        // Returns null when the dx resource is missing; otherwise the bytes are parsed into a
        // config and wrapped in a D3DShaderProgram for this toolkit.
        byte[] bytes = loadDxShaderBytes(name);
        if (bytes == null) {
            return null;
        }
        ArchiveLoader config = parseShaderConfig(bytes);
        return new D3DShaderProgram(this, config);
    }

    public void loadTransforms(Matrix4x4 world, Matrix4x4 view, Matrix4x4 projection) {
        // Same as setMatrices: world, view and projection to transform states 256, 2 and 3.
        IDirect3DDevice.SetTransform(device, 256, world.values);
        IDirect3DDevice.SetTransform(device, 2, view.values);
        IDirect3DDevice.SetTransform(device, 3, projection.values);
    }

    final void applyAlphaArgument(int argument, StateCode code, boolean complement) {
        // Same as setAlphaSource: stage 6, 27 or 5 by argument, 0x10 for complement.
        if (fixedFunction) {
            int flags = 0;
            int stage;
            switch (argument) {
                case 1:
                    stage = 6;
                    break;
                case 2:
                    stage = 27;
                    break;
                default:
                    stage = 5;
                    break;
            }
            if (complement) {
                flags |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, stage, argumentValue(code) | flags);
        }
    }

    /**
     * Same as applyDefaultState; keep both equal.
     */
    void restoreRenderStates() {
        for (int i = 0; i < maxTextureUnits; i++) {
            IDirect3DDevice.SetSamplerState(device, i, 7, 2);
            IDirect3DDevice.SetSamplerState(device, i, 6, 2);
            IDirect3DDevice.SetSamplerState(device, i, 5, 2);
            IDirect3DDevice.SetSamplerState(device, i, 1, 1);
            IDirect3DDevice.SetSamplerState(device, i, 2, 1);
            samplerModes[i] = Singletons.LINEAR;
            samplerColorFlags[i] = samplerAlphaFlags[i] = true;
            samplerDirty[i] = false;
            samplerTransformCodes[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
        IDirect3DDevice.SetRenderState(device, 9, 2);
        IDirect3DDevice.SetRenderState(device, 23, 4);
        IDirect3DDevice.SetRenderState(device, 25, 5);
        IDirect3DDevice.SetRenderState(device, 24, 0);
        IDirect3DDevice.method16698(device, 206, true);
        IDirect3DDevice.SetRenderState(device, 181, 0);
        IDirect3DDevice.SetRenderState(device, 22, 2);
        IDirect3DDevice.SetRenderState(device, 147, 1);
        IDirect3DDevice.SetRenderState(device, 145, 1);
        IDirect3DDevice.method16697(device, 38, 0.95F);
        IDirect3DDevice.SetRenderState(device, 35, 3);
        IDirect3DDevice.method16697(device, 154, 1.0F);
        D3DLIGHT.SetType(lightA, 3);
        D3DLIGHT.SetType(lightB, 3);
        D3DLIGHT.SetType(pointLight, 1);
        IDirect3DDevice.SetRenderState(device, 206, 1);
        lightsDirty = false;
        super.applyDefaultState();
    }

    void releaseHandles() {
        // Same as releaseResourceHandles: releases each tracked resource, then runs the base
        // method.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-168817132)) {
            ((DeviceResource) node.value).release();
        }
        super.releaseResourceHandles();
    }

    @Override
    public int[] readPixels(int x, int y, int width, int height) {
        // Flushes first so pending draws reach the render target, then copies the rectangle into a
        // new width by height render target and downloads it with a row pitch of width * 4 into
        // the shared pixel buffer. Example: 100 by 50 yields 5000 ints at a 400-byte pitch.
        // Returns null if StretchRect fails.
        flush();
        int[] pixels = null;
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        long copy = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copy, 0, 0, width, height, 1))) {
            pixels = new int[width * height];
            IDirect3DSurface.Download(copy, 0, 0, width, height, width * 4, 16, pixelBufferAddress);
            pixelBuffer.clear();
            pixelBuffer.asIntBuffer().get(pixels);
        }
        // GetRenderTarget returns a counted reference, so it is released along with the copy on
        // every path.
        IUnknown.Release(renderTarget);
        IUnknown.Release(copy);
        return pixels;
    }

    @Override
    void releaseResourceHandles() {
        // Calls release on every tracked resource but leaves each in the list, so it can be
        // recreated after Reset; the base method runs last.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-838557200)) {
            ((DeviceResource) node.value).release();
        }
        super.releaseResourceHandles();
    }

    void freeResourceHandles() {
        // Same as releaseResourceHandles.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-103525327)) {
            ((DeviceResource) node.value).release();
        }
        super.releaseResourceHandles();
    }

    void recreateResources() {
        // Same as releaseAllResources: recreate each resource, rebind the current target, then the
        // base method.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-2039355844)) {
            DeviceResource resource = (DeviceResource) node.value;
            resource.createResources();
            if (resource == currentTarget) {
                resource.makeCurrent();
            }
        }
        super.releaseAllResources();
    }

    void reloadResources() {
        // Same as releaseAllResources.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1965528457)) {
            DeviceResource resource = (DeviceResource) node.value;
            resource.createResources();
            if (resource == currentTarget) {
                resource.makeCurrent();
            }
        }
        super.releaseAllResources();
    }

    public int[] capturePixels(int x, int y, int width, int height) {
        // Same read-back as readPixels.
        flush();
        int[] pixels = null;
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        long copy = IDirect3DDevice.CreateRenderTarget(device, width, height, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(device, renderTarget, x, y, width, height, copy, 0, 0, width, height, 1))) {
            pixels = new int[width * height];
            IDirect3DSurface.Download(copy, 0, 0, width, height, width * 4, 16, pixelBufferAddress);
            pixelBuffer.clear();
            pixelBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(renderTarget);
        IUnknown.Release(copy);
        return pixels;
    }

    public float pixelCenterOffset() {
        // Same constant -0.5 as getPixelOffset.
        return -0.5F;
    }

    void updateViewport() {
        // Same as applyViewport, skipped when there is no current target.
        if (currentTarget != null) {
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth, viewportHeight,
                    depthRangeNear, depthRangeFar);
        }
    }

    final void bindBaseTexture(BaseTexture texture) {
        // SetTexture runs every time. In fixed-function mode the first bind on an unmarked unit
        // also marks it and recomputes both combine ops, since they depend on whether a texture is
        // bound.
        IDirect3DDevice.SetTexture(device, activeTextureUnit, texture.getHandle());
        if (fixedFunction && !samplerBound[activeTextureUnit]) {
            samplerBound[activeTextureUnit] = true;
            applyAlphaCombine();
            applyRgbCombine();
        }
    }

    @Override
    void applyScissor() {
        // The scissor origin is shifted by the target offset as the viewport is, but there is no
        // currentTarget check here.
        IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth, scissorHeight);
    }

    public final void renderIndexed(DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        // Same as drawIndexed without a buffer: hook, then an indexed draw with base vertex 0.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(device, toPrimitiveType(mode), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    public void getClipSpaceMatrix(Matrix4x4 target) {
        // Same copy of viewportMatrix as flipMatrixY.
        target.set(viewportMatrix);
    }

    public void loadClipSpaceMatrix(Matrix4x4 target) {
        // Same copy of viewportMatrix as flipMatrixY.
        target.set(viewportMatrix);
    }

    void updateDepthWrite() {
        // Same as applyDepthWrite: on only when both flags are true.
        IDirect3DDevice.method16698(device, 14, depthWriteEnabled && depthWriteAllowed);
    }

    public ShaderProgram createShader(String name) {
        // Same as loadShader, returning null when the dx resource is missing.
        byte[] bytes = loadDxShaderBytes(name);
        if (bytes == null) {
            return null;
        }
        ArchiveLoader config = parseShaderConfig(bytes);
        return new D3DShaderProgram(this, config);
    }

    void refreshAmbientLight() {
        // Same as applyAmbient: colour times ambientIntensity on lightA.
        if (fixedFunction) {
            D3DLIGHT.SetAmbient(lightA, lightRed * ambientIntensity, lightGreen * ambientIntensity, lightBlue * ambientIntensity,
                    0.0F);
            lightsDirty = false;
        }
    }

    void recomputeLightDiffuse() {
        // Same as applyDirectionalLights: sun diffuse on lightA, negated fill diffuse on lightB,
        // both zero when sunEnabled is false.
        if (fixedFunction) {
            float sun = sunEnabled ? diffuseIntensity : 0.0F;
            float fill = sunEnabled ? -backLightIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(lightA, sun * lightRed, sun * lightGreen, sun * lightBlue, 0.0F);
            D3DLIGHT.SetDiffuse(lightB, fill * lightRed, fill * lightGreen, fill * lightBlue, 0.0F);
            lightsDirty = false;
        }
    }

    ObjectNode getResourceNode(DeviceResource resource) {
        // Same identity search as findResource.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1151528955)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    @Override
    void applyLighting() {
        if (fixedFunction) {
            // Lighting is on only when it is enabled and not suppressed; outside fixed-function
            // mode nothing is written.
            IDirect3DDevice.method16698(device, 137, lightingEnabled && !lightingSuppressed);
        }
    }

    void updateFogEnable() {
        // Same as applyFogEnabled.
        if (fixedFunction) {
            IDirect3DDevice.method16698(device, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    @Override
    void applyLightDirections() {
        // Same as updateLightDirections.
        if (fixedFunction) {
            D3DLIGHT.SetDirection(lightA, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(lightB, -fillDirection[0], -fillDirection[1], -fillDirection[2]);
            lightsDirty = false;
        }
    }

    void activateLights() {
        // Same as enableLights: uploads lights 0 and 1 only while lightsDirty is false.
        if (fixedFunction && !lightsDirty) {
            IDirect3DDevice.LightEnable(device, 0, false);
            IDirect3DDevice.LightEnable(device, 1, false);
            IDirect3DDevice.SetLight(device, 0, lightA);
            IDirect3DDevice.SetLight(device, 1, lightB);
            IDirect3DDevice.LightEnable(device, 0, true);
            IDirect3DDevice.LightEnable(device, 1, true);
            lightsDirty = true;
        }
    }

    void updateLights() {
        // Same as applyLightColours.
        applyDirectionalLights();
        enableLights();
    }

    void refreshLights() {
        // Same as applyLightColours.
        applyDirectionalLights();
        enableLights();
    }

    VertexBufferBase newVertexDeclaration(SlotPacker[] elements) {
        // Same as createVertexLayout.
        return new D3DVertexDeclaration(this, elements);
    }

    @Override
    public void bindVertexLayout(VertexBufferBase declaration) {
        // Sets the declaration's native handle; declarations not built by this toolkit fail the
        // cast.
        D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
        IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
    }

    void applyLights() {
        // Same as applyLightColours.
        applyDirectionalLights();
        enableLights();
    }

    void updatePointLights() {
        // Same as applyPointLights: slot i + 2 per light, remaining slots up to maxPointLights + 1
        // switched off.
        int i;
        for (i = 0; i < pointLightCount; i++) {
            PositionedNode light = pointLights[i];
            int index = i + 2;
            int color = light.getIndex(1375922250);
            float intensity = light.getWeight(13135141) / 255.0F;
            D3DLIGHT.SetPosition(pointLight, light.getX((byte) 3), light.getYAlt2(1187725664),
                    light.getZAlt3(-1613799406));
            D3DLIGHT.SetDiffuse(pointLight, (color >> 16 & 0xff) * intensity, (color >> 8 & 0xff) * intensity,
                    (color & 0xff) * intensity, 0.0F);
            D3DLIGHT.SetAttenuation(pointLight, 0.0F, 0.0F,
                    1.0F / (light.getSize((byte) -113) * light.getSize((byte) -71)));
            D3DLIGHT.SetRange(pointLight, light.getSize((byte) -9));
            IDirect3DDevice.SetLight(device, index, pointLight);
            IDirect3DDevice.LightEnable(device, index, true);
        }
        for (; i < maxPointLights; i++) {
            IDirect3DDevice.LightEnable(device, i + 2, false);
        }
    }

    static final int depthFormatOf(PacketType type) {
        // Same table as depthFormatCode.
        if (type == PacketType.UNSIGNED_SHORT) {
            return 80;
        }
        if (type == PacketType.INT24) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    public void bindVertexDeclaration(VertexBufferBase declaration) {
        // Same as bindVertexLayout.
        D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
        IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
    }

    boolean canCreateVolumeTexture(Pivot format, PacketType type) {
        // Same as isVolumeFormatSupported.
        D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
        return IntSigns.isNonNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapterIndex, mode))
                && IntSigns.isNonNegative(IDirect3D.CheckDeviceFormat(d3d, adapterIndex, deviceType,
                mode.Format, 0, 4, toFormatCode(format, type)));
    }

    public final void submitIndexed(DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        // Same as drawIndexed without a buffer.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(device, toPrimitiveType(mode), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    final IndexBufferResource newIndexBuffer(boolean dynamic) {
        // Same as createIndexBuffer: UNSIGNED_SHORT indices.
        return new IndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
    }

    public boolean pixelShadersAvailable() {
        // Same test as hasFragmentShaders.
        return (caps.PixelShaderVersion & 0xffff) >= 257;
    }

    Texture createTextureFromData(Pivot format, int width, int height, boolean mipmapped, byte[] data, int offset, int stride) {
        // Same as createByteTexture.
        return new DeviceTexture2D(this, format, width, height, mipmapped, data, offset, stride);
    }

    SurfaceDrawable attachCanvasSurface(Canvas canvas, int width, int height) {
        // Same as createSurface.
        return new D3DSwapChainTarget(this, canvas, width, height, false);
    }

    Texture newTexture(int width, int height, boolean mipmapped, int[] pixels, int offset, int stride) {
        // Same as createTexture.
        return new DeviceTexture2D(this, width, height, mipmapped, pixels, offset, stride);
    }

    @Override
    RenderTextureResource createTargetTexture(Pivot format, PacketType type, int width, int height) {
        // Passes 1025 and 0 as the two extra constructor arguments; newRenderTexture does the
        // same.
        return new DeviceTexture2D(this, format, type, width, height, 1025, 0);
    }

    public void useVertexDeclaration(VertexBufferBase declaration) {
        // Same as bindVertexLayout.
        D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
        IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
    }

    public void clearTexture() {
        // Same as disableTextureTarget: acts only when the unit is marked bound.
        if (samplerBound[activeTextureUnit]) {
            samplerBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
            applyAlphaCombine();
            applyRgbCombine();
        }
    }

    final void applyColorArgument(int argument, StateCode code, boolean alphaReplicate, boolean complement) {
        // Same as setRgbSource: stage 3, 26 or 2 by argument, 0x20 for alphaReplicate and 0x10 for
        // complement.
        if (fixedFunction) {
            int flags = 0;
            int stage;
            switch (argument) {
                case 1:
                    stage = 3;
                    break;
                case 2:
                    stage = 26;
                    break;
                default:
                    stage = 2;
                    break;
            }
            if (alphaReplicate) {
                flags |= 0x20;
            }
            if (complement) {
                flags |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, stage, argumentValue(code) | flags);
        }
    }

    void refreshFogEnable() {
        // Same as applyFogEnabled.
        if (fixedFunction) {
            IDirect3DDevice.method16698(device, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    void updateBlendMode() {
        // Same as applyBlendMode.
        switch (blendMode.phaseValue) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 2);
                    IDirect3DDevice.SetRenderState(device, 20, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 5);
                    IDirect3DDevice.SetRenderState(device, 20, 6);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 9);
                    IDirect3DDevice.SetRenderState(device, 20, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 2);
                    IDirect3DDevice.SetRenderState(device, 20, 2);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 1);
                    IDirect3DDevice.SetRenderState(device, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 2);
                    IDirect3DDevice.SetRenderState(device, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 2);
                    IDirect3DDevice.SetRenderState(device, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 1);
                    IDirect3DDevice.SetRenderState(device, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    byte[] readDxShader(String name) {
        // Same as loadDxShaderBytes.
        return loadResource("dx", name);
    }

    final void updateTextureFactor() {
        // Same as applyTextureEnvColour.
        if (fixedFunction) {
            IDirect3DDevice.SetRenderState(device, 60, textureEnvColour);
        }
    }

    public void releaseTexture() {
        // Same as disableTextureTarget.
        if (samplerBound[activeTextureUnit]) {
            samplerBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
            applyAlphaCombine();
            applyRgbCombine();
        }
    }

    final void refreshTextureFactor() {
        // Same as applyTextureEnvColour.
        if (fixedFunction) {
            IDirect3DDevice.SetRenderState(device, 60, textureEnvColour);
        }
    }

    void updateTextureTransform() {
        // Same as applyTextureMatrix.
        if (activeVertexShader == 0L && texCoordModes[activeTextureUnit] != Rank.RANK_0) {
            if (texCoordModes[activeTextureUnit] == Rank.RANK_1) {
                IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
                        textureMatrices[activeTextureUnit].packProjectionXY(matrixScratch));
            } else {
                IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
                        textureMatrices[activeTextureUnit].toArray(matrixScratch));
            }
            int flags = transformFlags(texCoordModes[activeTextureUnit]);
            if (flags != samplerTransformCodes[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
                samplerTransformCodes[activeTextureUnit] = flags;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
            samplerTransformCodes[activeTextureUnit] = 0;
        }
    }

    void refreshTextureTransform() {
        // Same as applyTextureMatrix.
        if (activeVertexShader == 0L && texCoordModes[activeTextureUnit] != Rank.RANK_0) {
            if (texCoordModes[activeTextureUnit] == Rank.RANK_1) {
                IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
                        textureMatrices[activeTextureUnit].packProjectionXY(matrixScratch));
            } else {
                IDirect3DDevice.SetTransform(device, 16 + activeTextureUnit,
                        textureMatrices[activeTextureUnit].toArray(matrixScratch));
            }
            int flags = transformFlags(texCoordModes[activeTextureUnit]);
            if (flags != samplerTransformCodes[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, flags);
                samplerTransformCodes[activeTextureUnit] = flags;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
            samplerTransformCodes[activeTextureUnit] = 0;
        }
    }

    void resetTextureState() {}

    @Override
    void applyRgbCombine() {
        // With a texture bound, the unit's RGB combine function goes through toAddressModeA to
        // stage state 1; with none, op 1 is written. Example: function code 4 writes 10.
        if (fixedFunction) {
            int op = samplerBound[activeTextureUnit] ? toAddressModeA(rgbCombineFunctions[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
        }
    }

    void updateColorOp() {
        // Same as applyRgbCombine.
        if (fixedFunction) {
            int op = samplerBound[activeTextureUnit] ? toAddressModeA(rgbCombineFunctions[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
        }
    }

    void updateScissorRect() {
        // Same as applyScissor, with no currentTarget check.
        IDirect3DDevice.SetScissorRect(device, targetOffsetX + scissorX, targetOffsetY + scissorY, scissorWidth, scissorHeight);
    }

    void updateAlphaOp() {
        // Same as applyAlphaCombine.
        if (fixedFunction) {
            int op = samplerBound[activeTextureUnit] ? toAddressModeA(alphaCombineFunctions[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
        }
    }

    void applyColorWriteMask(int mask) {
        // Same as applyColorMask.
        IDirect3DDevice.SetRenderState(device, 168, mask);
    }

    void updateColorWriteMask(int mask) {
        // Same as applyColorMask.
        IDirect3DDevice.SetRenderState(device, 168, mask);
    }

    void updateAlphaTest() {
        // Same as applyAlphaTest.
        IDirect3DDevice.method16698(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaReference != 0) {
                if (supportsSsaa) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('S', 'S', 'A', 'A'));
                } else if (supportsAtoc) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('A', 'T', 'O', 'C'));
                } else if (supportsA2m1) {
                    IDirect3DDevice.SetRenderState(device, 154, FourCc.packFourCc('A', '2', 'M', '1'));
                }
            } else if (!supportsSsaa && !supportsAtoc) {
                if (supportsA2m1) {
                    IDirect3DDevice.method16697(device, 154, 1.0F);
                }
            } else {
                IDirect3DDevice.SetRenderState(device, 181, 0);
            }
        }
    }

    void refreshAlphaTest() {
        // Same as applyAlphaTest.
        IDirect3DDevice.method16698(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaReference != 0) {
                if (supportsSsaa) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('S', 'S', 'A', 'A'));
                } else if (supportsAtoc) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('A', 'T', 'O', 'C'));
                } else if (supportsA2m1) {
                    IDirect3DDevice.SetRenderState(device, 154, FourCc.packFourCc('A', '2', 'M', '1'));
                }
            } else if (!supportsSsaa && !supportsAtoc) {
                if (supportsA2m1) {
                    IDirect3DDevice.method16697(device, 154, 1.0F);
                }
            } else {
                IDirect3DDevice.SetRenderState(device, 181, 0);
            }
        }
    }

    void configureAlphaTest() {
        // Same as applyAlphaTest.
        IDirect3DDevice.method16698(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaReference & 0xff);
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaReference != 0) {
                if (supportsSsaa) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('S', 'S', 'A', 'A'));
                } else if (supportsAtoc) {
                    IDirect3DDevice.SetRenderState(device, 181, FourCc.packFourCc('A', 'T', 'O', 'C'));
                } else if (supportsA2m1) {
                    IDirect3DDevice.SetRenderState(device, 154, FourCc.packFourCc('A', '2', 'M', '1'));
                }
            } else if (!supportsSsaa && !supportsAtoc) {
                if (supportsA2m1) {
                    IDirect3DDevice.method16697(device, 154, 1.0F);
                }
            } else {
                IDirect3DDevice.SetRenderState(device, 181, 0);
            }
        }
    }

    /**
     * Same as applyDefaultState; keep both equal.
     */
    void initRenderStates() {
        for (int i = 0; i < maxTextureUnits; i++) {
            IDirect3DDevice.SetSamplerState(device, i, 7, 2);
            IDirect3DDevice.SetSamplerState(device, i, 6, 2);
            IDirect3DDevice.SetSamplerState(device, i, 5, 2);
            IDirect3DDevice.SetSamplerState(device, i, 1, 1);
            IDirect3DDevice.SetSamplerState(device, i, 2, 1);
            samplerModes[i] = Singletons.LINEAR;
            samplerColorFlags[i] = samplerAlphaFlags[i] = true;
            samplerDirty[i] = false;
            samplerTransformCodes[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
        IDirect3DDevice.SetRenderState(device, 9, 2);
        IDirect3DDevice.SetRenderState(device, 23, 4);
        IDirect3DDevice.SetRenderState(device, 25, 5);
        IDirect3DDevice.SetRenderState(device, 24, 0);
        IDirect3DDevice.method16698(device, 206, true);
        IDirect3DDevice.SetRenderState(device, 181, 0);
        IDirect3DDevice.SetRenderState(device, 22, 2);
        IDirect3DDevice.SetRenderState(device, 147, 1);
        IDirect3DDevice.SetRenderState(device, 145, 1);
        IDirect3DDevice.method16697(device, 38, 0.95F);
        IDirect3DDevice.SetRenderState(device, 35, 3);
        IDirect3DDevice.method16697(device, 154, 1.0F);
        D3DLIGHT.SetType(lightA, 3);
        D3DLIGHT.SetType(lightB, 3);
        D3DLIGHT.SetType(pointLight, 1);
        IDirect3DDevice.SetRenderState(device, 206, 1);
        lightsDirty = false;
        super.applyDefaultState();
    }

    void refreshBlendMode() {
        // Same as applyBlendMode.
        switch (blendMode.phaseValue) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 2);
                    IDirect3DDevice.SetRenderState(device, 20, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 5);
                    IDirect3DDevice.SetRenderState(device, 20, 6);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 9);
                    IDirect3DDevice.SetRenderState(device, 20, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(device, 19, 2);
                    IDirect3DDevice.SetRenderState(device, 20, 2);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 1);
                    IDirect3DDevice.SetRenderState(device, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 2);
                    IDirect3DDevice.SetRenderState(device, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 2);
                    IDirect3DDevice.SetRenderState(device, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(device, 207, 1);
                    IDirect3DDevice.SetRenderState(device, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    final void bindPixelShader(long shader) {
        // Same as setPixelShader; the handle is not stored.
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    void updateFogRange() {
        // Same as applyFog.
        fogEnd = farPlane - fogOffset;
        fogStart = fogEnd - fogDepth;
        if (fogStart < nearPlane) {
            fogStart = nearPlane;
        }
        if (fixedFunction) {
            IDirect3DDevice.method16697(device, 36, fogStart);
            IDirect3DDevice.method16697(device, 37, fogEnd);
            IDirect3DDevice.SetRenderState(device, 34, fogColour);
        }
    }

    public final void issueIndexed(DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        // Same as drawIndexed without a buffer.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(device, toPrimitiveType(mode), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    static final int indexFormatCode(PacketType type) {
        // Same table as depthFormatCode: UNSIGNED_SHORT gives 80, INT24 gives 77, others throw.
        if (type == PacketType.UNSIGNED_SHORT) {
            return 80;
        }
        if (type == PacketType.INT24) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    void applyMultisampleAntialias(boolean enabled) {
        // Same as setMultisample.
        IDirect3DDevice.method16698(device, 161, enabled);
    }

    final IndexBufferResource makeIndexBuffer(boolean dynamic) {
        // Same as createIndexBuffer.
        return new IndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
    }

    VertexBufferBase makeVertexDeclaration(SlotPacker[] elements) {
        // Same as createVertexLayout.
        return new D3DVertexDeclaration(this, elements);
    }

    byte[] fetchDxShader(String name) {
        // Same as loadDxShaderBytes.
        return loadResource("dx", name);
    }

    final VertexBufferResource newVertexBuffer(boolean dynamic) {
        // Same as createVertexBuffer.
        return new D3DVertexBuffer(this, dynamic);
    }

    final VertexBufferResource makeVertexBuffer(boolean dynamic) {
        // Same as createVertexBuffer.
        return new D3DVertexBuffer(this, dynamic);
    }

    void reloadLights() {
        // Same as applyLightColours.
        applyDirectionalLights();
        enableLights();
    }

    void dropResourceHandles() {
        // Same as releaseResourceHandles.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(417760312)) {
            ((DeviceResource) node.value).release();
        }
        super.releaseResourceHandles();
    }

    VertexBufferBase buildVertexDeclaration(SlotPacker[] elements) {
        // Same as createVertexLayout.
        return new D3DVertexDeclaration(this, elements);
    }

    public void applyVertexDeclaration(VertexBufferBase declaration) {
        // Same as bindVertexLayout.
        D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
        IDirect3DDevice.SetVertexDeclaration(device, d3dDeclaration.handle);
    }

    void useIndexBuffer(IndexBufferResource indexBuffer) {
        // Same as setIndexBuffer.
        IDirect3DDevice.SetIndices(device, ((IndexBuffer) indexBuffer).handle);
    }

    public final void drawElements(DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        // Same as drawIndexed without a buffer.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(device, toPrimitiveType(mode), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    public void setVertexStreamAlt(int streamIndex, VertexBufferResource vertexBuffer) {
        // Same as setVertexBuffer.
        D3DVertexBuffer vb = (D3DVertexBuffer) vertexBuffer;
        IDirect3DDevice.SetStreamSource(device, streamIndex, vb.handle, 0, vb.getStreamNumber());
    }

    public void bindVertexStream(int streamIndex, VertexBufferResource vertexBuffer) {
        // Same as setVertexBuffer.
        D3DVertexBuffer vb = (D3DVertexBuffer) vertexBuffer;
        IDirect3DDevice.SetStreamSource(device, streamIndex, vb.handle, 0, vb.getStreamNumber());
    }

    public void attachVertexBuffer(int streamIndex, VertexBufferResource vertexBuffer) {
        // Same as setVertexBuffer.
        D3DVertexBuffer vb = (D3DVertexBuffer) vertexBuffer;
        IDirect3DDevice.SetStreamSource(device, streamIndex, vb.handle, 0, vb.getStreamNumber());
    }

    public void useVertexBuffer(int streamIndex, VertexBufferResource vertexBuffer) {
        // Same as setVertexBuffer.
        D3DVertexBuffer vb = (D3DVertexBuffer) vertexBuffer;
        IDirect3DDevice.SetStreamSource(device, streamIndex, vb.handle, 0, vb.getStreamNumber());
    }

    void attachIndexBuffer(IndexBufferResource indexBuffer) {
        // Same as setIndexBuffer.
        IDirect3DDevice.SetIndices(device, ((IndexBuffer) indexBuffer).handle);
    }

    void selectIndexBuffer(IndexBufferResource indexBuffer) {
        // Same as setIndexBuffer.
        IDirect3DDevice.SetIndices(device, ((IndexBuffer) indexBuffer).handle);
    }

    final void setTextureFactorState() {
        // Same as applyTextureEnvColour.
        if (fixedFunction) {
            IDirect3DDevice.SetRenderState(device, 60, textureEnvColour);
        }
    }

    void applyLightDiffuse() {
        // Same as applyDirectionalLights.
        if (fixedFunction) {
            float sun = sunEnabled ? diffuseIntensity : 0.0F;
            float fill = sunEnabled ? -backLightIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(lightA, sun * lightRed, sun * lightGreen, sun * lightBlue, 0.0F);
            D3DLIGHT.SetDiffuse(lightB, fill * lightRed, fill * lightGreen, fill * lightBlue, 0.0F);
            lightsDirty = false;
        }
    }

    public final void renderPrimitives(DrawMode mode, int start, int count) {
        // Same as drawArrays.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(mode), start, count);
    }

    public final void submitPrimitives(DrawMode mode, int start, int count) {
        // Same as drawArrays.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(mode), start, count);
    }

    public final void issuePrimitives(DrawMode mode, int start, int count) {
        // Same as drawArrays.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(mode), start, count);
    }

    void unregisterResource(DeviceResource resource) {
        // Same as removeResource.
        ObjectNode node = findResource(resource);
        if (node != null) {
            node.unlink((byte) 63);
        }
    }

    public final void emitPrimitives(DrawMode mode, int start, int count) {
        // Same as drawArrays.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(mode), start, count);
    }

    void applyFillMode(int mode) {
        // Same as applyPolygonMode, skipped while renderStateLocked.
        if (!renderStateLocked) {
            int fillMode = (mode & 2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, fillMode);
        }
    }

    final void usePixelShader(long shader) {
        // Same as setPixelShader.
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    /**
     * Creates a Direct3D 9 toolkit for the canvas, rejecting devices that lack
     * the required fixed-function capabilities.
     */
    static RenderToolkit create(Canvas canvas, ConfigCache configCache, FrameCallback callback, ArchiveCache archive, Integer antialiasing) {
        D3DToolkit toolkit = null;
        // d3d is declared outside the try so the catch can release it when a check fails before
        // the toolkit exists.
        long d3d = 0L;
        try {
            int adapter = 0;
            // Adapter 0 and device type 1 are fixed; the constructor stores them for later format
            // checks and recovery.
            int type = 1;
            d3d = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D.GetDeviceCaps(d3d, adapter, type, caps);
            // Each missing capability throws an empty RuntimeException, caught below, which
            // releases the Direct3D object and rethrows.
            if ((caps.RasterCaps & 0x1000000) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxSimultaneousTextures < 2) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 8) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x40) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x200) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x2000000) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            // A MaxActiveLights of 0 passes and only 1 fails; the constructor then uses 8 lights
            // when the count is 0 or less.
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
                throw new RuntimeException("");
            }
            if (caps.MaxStreams < 5) {
                throw new RuntimeException("");
            }
            D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
            parameters.Windowed = true;
            parameters.EnableAutoDepthStencil = true;
            // The back buffer starts at the canvas's current size with one buffer; recovery later
            // resizes it to the surface's size.
            parameters.BackBufferWidth = canvas.getWidth();
            parameters.BackBufferHeight = canvas.getHeight();
            parameters.BackBufferCount = 1;
            parameters.PresentationInterval = Integer.MIN_VALUE;
            // Unboxes antialiasing as the starting sample count; a null Integer throws
            // NullPointerException, which the catch handles like any other failure.
            if (!findDisplayConfig(adapter, type, d3d, antialiasing, parameters)) {
                throw new RuntimeException("");
            }
            int behaviorFlags = 0;
            // Flag 0x10 is added only when caps bit 0x100000 is set, and the first creation
            // attempt always adds 0x40.
            if ((caps.DevCaps & 0x100000) != 0) {
                behaviorFlags |= 0x10;
            }
            long unusedHandle = 0L;
            long device;
            try {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags | 0x40, parameters);
            } catch (DeviceCreationException e) {
                // Hardware vertex processing failed, fall back to software.
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags & ~0x10 | 0x20, parameters);
            }
            // Moves the handle into ownedD3d and zeroes d3d, so the catch no longer releases it;
            // from the constructor call on, the toolkit owns it.
            long ownedD3d = d3d;
            d3d = 0L;
            toolkit = new D3DToolkit(adapter, type, ownedD3d, device, parameters, caps, configCache, callback, archive, antialiasing);
            // A surface is registered for the canvas only when none is there yet, with true as its
            // last flag.
            if (!toolkit.canvasSurfaces.containsKey(canvas)) {
                CanvasSetup.prepare(canvas, 514373149);
                toolkit.registerSurface(canvas,
                        new D3DSwapChainTarget(toolkit, canvas, canvas.getWidth(), canvas.getHeight(), true),
                        -621574986);
            }
            // setActiveCanvas runs before initialize.
            toolkit.setActiveCanvas(canvas, 2027412958);
            toolkit.initialize();
            return toolkit;
        } catch (RuntimeException e) {
            // A built toolkit releases its own handles; otherwise only the bare Direct3D object,
            // if still held, is released here.
            if (toolkit != null) {
                toolkit.releaseResources();
            } else if (d3d != 0L) {
                IUnknown.Release(d3d);
            }
            throw e;
        }
    }

    /**
     * Runs the same checks, format search and device creation as create, passing d3d straight to
     * the constructor; on failure the catch releases resources only through a built toolkit.
     */
    static RenderToolkit createToolkit(Canvas canvas, ConfigCache configCache, FrameCallback callback, ArchiveCache archive, Integer antialiasing) {
        D3DToolkit toolkit = null;
        try {
            int adapter = 0;
            int type = 1;
            long d3d = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D.GetDeviceCaps(d3d, adapter, type, caps);
            if ((caps.RasterCaps & 0x1000000) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxSimultaneousTextures < 2) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 8) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x40) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x200) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x2000000) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
                throw new RuntimeException("");
            }
            if (caps.MaxStreams < 5) {
                throw new RuntimeException("");
            }
            D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
            parameters.Windowed = true;
            parameters.EnableAutoDepthStencil = true;
            parameters.BackBufferWidth = canvas.getWidth();
            parameters.BackBufferHeight = canvas.getHeight();
            parameters.BackBufferCount = 1;
            parameters.PresentationInterval = Integer.MIN_VALUE;
            if (!findDisplayConfig(adapter, type, d3d, antialiasing, parameters)) {
                throw new RuntimeException("");
            }
            int behaviorFlags = 0;
            if ((caps.DevCaps & 0x100000) != 0) {
                behaviorFlags |= 0x10;
            }
            long unusedHandle = 0L;
            long device;
            try {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags | 0x40, parameters);
            } catch (DeviceCreationException e) {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags & ~0x100000 | 0x20, parameters);
            }
            toolkit = new D3DToolkit(adapter, type, d3d, device, parameters, caps, configCache, callback, archive, antialiasing);
            if (!toolkit.canvasSurfaces.containsKey(canvas)) {
                CanvasSetup.prepare(canvas, -1129232759);
                toolkit.registerSurface(canvas,
                        new D3DSwapChainTarget(toolkit, canvas, canvas.getWidth(), canvas.getHeight(), true),
                        -1086444842);
            }
            toolkit.setActiveCanvas(canvas, 2037459291);
            toolkit.initialize();
            return toolkit;
        } catch (RuntimeException e) {
            if (toolkit != null) {
                toolkit.releaseResources();
            }
            throw e;
        }
    }

    @Override
    public boolean hasVertexShaders() {
        // The low 16 bits of the vertex shader version must be at least 257.
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    void updateScissorTest() {
        // Same as applyScissorEnabled.
        IDirect3DDevice.method16698(device, 174, scissorEnabled);
    }

    CubeTextureResource newCubeTexture(int size, boolean mipmapped, int[][] faces) {
        // Same as createCubeMap.
        return new CubeTexture(this, size, mipmapped, faces);
    }

    ObjectNode locateResource(DeviceResource resource) {
        // Same identity search as findResource.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1152737476)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    boolean resetDevice(int width, int height) {
        // Same as recoverDevice.
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int i = 1; i < 4; i++) {
                IDirect3DDevice.SetRenderTarget(device, i, 0L);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetStreamSource(device, i, 0L, 0, 0);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetTexture(device, i, 0L);
            }
            IDirect3DDevice.SetIndices(device, 0L);
            releaseResourceHandles();
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            presentParams.BackBufferCount = 1;
            if (findDisplayConfig(adapterIndex, deviceType, d3d, antialiasingMode, presentParams)
                    && IntSigns.isNonNegative(IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                releaseAllResources();
                applyDefaultState();
                return true;
            }
        }
        return false;
    }

    boolean tryResetDevice(int width, int height) {
        // Same as recoverDevice.
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int i = 1; i < 4; i++) {
                IDirect3DDevice.SetRenderTarget(device, i, 0L);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetStreamSource(device, i, 0L, 0, 0);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetTexture(device, i, 0L);
            }
            IDirect3DDevice.SetIndices(device, 0L);
            releaseResourceHandles();
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            presentParams.BackBufferCount = 1;
            if (findDisplayConfig(adapterIndex, deviceType, d3d, antialiasingMode, presentParams)
                    && IntSigns.isNonNegative(IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                releaseAllResources();
                applyDefaultState();
                return true;
            }
        }
        return false;
    }

    void updateBlendEnable() {
        // Same as applyBlendEnabled.
        IDirect3DDevice.method16698(device, 27, blendEnabled);
    }

    void addResource(DeviceResource resource) {
        // Appends only when the resource is not already tracked by identity, so registering twice
        // leaves one node; the check walks the whole list first.
        if (findResource(resource) == null) {
            resourceList.linkLast(new ObjectNode(resource), -1592216343);
        }
    }

    @Override
    public final void drawArrays(DrawMode mode, int start, int count) {
        // The hook runs first; start is the first vertex and count the primitive count, and an
        // unknown mode throws before drawing.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(mode), start, count);
    }

    void detachResource(DeviceResource resource) {
        // Same as removeResource.
        ObjectNode node = findResource(resource);
        if (node != null) {
            node.unlink((byte) 40);
        }
    }

    final void useVertexShader(long activeVertexShader) {
        // Same as setVertexShader: stores the handle, then sets it.
        this.activeVertexShader = activeVertexShader;
        IDirect3DDevice.SetVertexShader(device, activeVertexShader);
    }

    final void bindVertexShader(long activeVertexShader) {
        // Same as setVertexShader.
        this.activeVertexShader = activeVertexShader;
        IDirect3DDevice.SetVertexShader(device, activeVertexShader);
    }

    final void applyVertexShader(long activeVertexShader) {
        // Same as setVertexShader.
        this.activeVertexShader = activeVertexShader;
        IDirect3DDevice.SetVertexShader(device, activeVertexShader);
    }

    final void updateAlphaArgument(int argument, StateCode code, boolean complement) {
        // Same as setAlphaSource.
        if (fixedFunction) {
            int flags = 0;
            int stage;
            switch (argument) {
                case 1:
                    stage = 6;
                    break;
                case 2:
                    stage = 27;
                    break;
                default:
                    stage = 5;
                    break;
            }
            if (complement) {
                flags |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, stage, argumentValue(code) | flags);
        }
    }

    final void configureAlphaArgument(int argument, StateCode code, boolean complement) {
        // Same as setAlphaSource.
        if (fixedFunction) {
            int flags = 0;
            int stage;
            switch (argument) {
                case 1:
                    stage = 6;
                    break;
                case 2:
                    stage = 27;
                    break;
                default:
                    stage = 5;
                    break;
            }
            if (complement) {
                flags |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, stage, argumentValue(code) | flags);
        }
    }

    static final int transformFlagsOf(Rank state) {
        // Same table as transformFlags.
        switch (state.value) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 256;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    void refreshDepthTest() {
        // Same as applyDepthTest.
        IDirect3DDevice.method16698(device, 7, depthTestEnabled);
    }

    CubeTextureResource makeCubeTexture(int size, boolean mipmapped, int[][] faces) {
        // Same as createCubeMap.
        return new CubeTexture(this, size, mipmapped, faces);
    }

    public RendererInfo getAdapterInfo() {
        // Same as getRendererInfo.
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(d3d, adapterIndex, 0, identifier);
        return new RendererInfo(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    VolumeTextureResource newVolumeTexture(Pivot format, int width, int height, int depth, boolean mipmapped, byte[] data) {
        // Same as createVolumeTexture.
        return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
    }

    VolumeTextureResource makeVolumeTexture(Pivot format, int width, int height, int depth, boolean mipmapped, byte[] data) {
        // Same as createVolumeTexture.
        return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
    }

    VolumeTextureResource allocateVolumeTexture(Pivot format, int width, int height, int depth, boolean mipmapped, byte[] data) {
        // Same as createVolumeTexture.
        return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
    }

    @Override
    public void finalize() {
        // Public override that only forwards to the base finalize; runFinalizer and
        // finalizeResources reach the same base method.
        super.finalize();
    }

    final void useTexture(DeviceTexture2D texture) {
        // Same as bindTexture: wrap states written only when they change.
        bindBaseTexture(texture);
        if (samplerColorFlags[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerColorFlags[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAlphaFlags[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAlphaFlags[activeTextureUnit] = texture.wrapV;
        }
    }

    void updateLightingEnable() {
        // Same as applyLighting.
        if (fixedFunction) {
            IDirect3DDevice.method16698(device, 137, lightingEnabled && !lightingSuppressed);
        }
    }

    static final int textureOpCode(CombineFunc operation) {
        // Same table as toAddressModeA.
        switch (operation.code) {
            case 0:
                return 26;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 7;
            case 4:
                return 10;
            default:
                throw new IllegalArgumentException();
        }
    }

    final void applyTexture(DeviceTexture2D texture) {
        // Same as bindTexture.
        bindBaseTexture(texture);
        if (samplerColorFlags[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerColorFlags[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAlphaFlags[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAlphaFlags[activeTextureUnit] = texture.wrapV;
        }
    }

    public RendererInfo describeRenderer() {
        // Same as getRendererInfo.
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(d3d, adapterIndex, 0, identifier);
        return new RendererInfo(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    static final int stateArgumentCode(StateCode code) {
        // Same table as argumentValue.
        switch (code.stateValue) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    static final int textureTransformFlags(Rank state) {
        // Same table as transformFlags.
        switch (state.value) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 256;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    void discardResourceHandles() {
        // Same as releaseResourceHandles.
        for (ObjectNode node = (ObjectNode) resourceList.getPrevious(-739597389); node != null; node = (ObjectNode) resourceList.advanceCursorPrev(-1367061073)) {
            ((DeviceResource) node.value).release();
        }
        super.releaseResourceHandles();
    }

    static final int coordTransformFlags(Rank state) {
        // Same table as transformFlags.
        switch (state.value) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 256;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    void refreshViewport() {
        // Same as applyViewport.
        if (currentTarget != null) {
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX, targetOffsetY + viewportY, viewportWidth, viewportHeight,
                    depthRangeNear, depthRangeFar);
        }
    }

    public void finishGpuWork() {
        // Same as finish.
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1) {
                Thread.yield();
            }
        }
        IUnknown.Release(query);
    }

    synchronized void deferRelease(long handle) {
        // Same as queueRelease.
        if (releaseCount == releaseCapacity) {
            releaseCapacity *= 2;
            long[] grown = new long[releaseCapacity];
            System.arraycopy(releaseQueue, 0, grown, 0, releaseCount);
            releaseQueue = grown;
        }
        releaseQueue[releaseCount] = handle;
        releaseCount++;
    }

    public String getCapsSummary() {
        // Same string as getCapabilities.
        String prefix = "Caps: 3:";
        String sep = ":";
        String s = prefix + antialiasingMode + sep;
        s = s + maxTextureUnits + sep;
        s = s + maxLights + sep;
        s = s + (multisampleSupported ? 1 : 0) + sep;
        s = s + (hasVertexShaders() ? 1 : 0) + sep;
        s = s + (hasFragmentShaders() ? 1 : 0) + sep;
        s = s + (volumeTexturesSupported ? 1 : 0) + sep;
        s = s + (cubeMapsSupported ? 1 : 0) + sep;
        s = s + (nonPow2TexturesSupported ? 1 : 0) + sep;
        s = s + (volumeMipmapsSupported ? 1 : 0) + sep;
        s = s + (cubeMipmapsSupported ? 1 : 0) + sep;
        s = s + (mipmapsSupported ? 1 : 0) + sep;
        s = s + (multipleRenderTargets ? 1 : 0) + sep;
        s = s + (framebufferObjectSupported ? 1 : 0) + sep;
        s = s + (floatMultisampleSupported ? 1 : 0) + sep;
        s = s + (supportsAtoc ? 1 : 0) + sep;
        s = s + (supportsA2m1 ? 1 : 0) + sep;
        s = s + (supportsSsaa ? 1 : 0) + sep;
        return s + (blendFuncSeparateSupported ? 1 : 0);
    }

    Texture newFloatTexture(Pivot format, int width, int height, boolean mipmapped, float[] pixels, int offset, int stride) {
        // Same as createFloatTexture.
        return new DeviceTexture2D(this, format, width, height, mipmapped, pixels, offset, stride);
    }

    static final int primitiveCode(DrawMode mode) {
        // Same table as toPrimitiveType.
        switch (mode.modeCode) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 4;
            default:
                throw new IllegalArgumentException("");
        }
    }

    public void clearTarget(int flags, int color) {
        // Same as clear.
        IDirect3DDevice.Clear(device, flags, color, 1.0F, 0);
    }

    static final int formatCodeOf(Pivot format, PacketType type) {
        // Same mapping as toFormatCode, throwing for the same pairs.
        switch (type.code * 224754435) {
            case 2:
                if (format == Pivot.TOP) {
                    return 116;
                }
                break;
            case 4:
                switch (format.kind * 760538957) {
                    case 0:
                        return 21;
                    case 1:
                        return 51;
                    case 3:
                        return FourCc.dxt1FourCc * -334474943;
                    case 4:
                        return FourCc.dxt5FourCc * -565451041;
                    case 6:
                        return 50;
                    case 7:
                        return 28;
                    case 8:
                        return 77;
                    case 9:
                        return 22;
                    default:
                        break;
                }
                break;
            case 6:
                if (format == Pivot.TOP) {
                    return 113;
                }
                break;
            default:
                break;
        }
        throw new IllegalArgumentException("");
    }

    RenderTextureResource newRenderTexture(Pivot format, PacketType type, int width, int height) {
        // Same as createTargetTexture.
        return new DeviceTexture2D(this, format, type, width, height, 1025, 0);
    }

    static RenderToolkit createInstance(Canvas canvas, ConfigCache configCache, FrameCallback callback, ArchiveCache archive, Integer antialiasing) {
        // Same steps as createToolkit.
        D3DToolkit toolkit = null;
        try {
            int adapter = 0;
            int type = 1;
            long d3d = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D.GetDeviceCaps(d3d, adapter, type, caps);
            if ((caps.RasterCaps & 0x1000000) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxSimultaneousTextures < 2) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 8) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x40) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x200) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x2000000) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
                throw new RuntimeException("");
            }
            if (caps.MaxStreams < 5) {
                throw new RuntimeException("");
            }
            D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
            parameters.Windowed = true;
            parameters.EnableAutoDepthStencil = true;
            parameters.BackBufferWidth = canvas.getWidth();
            parameters.BackBufferHeight = canvas.getHeight();
            parameters.BackBufferCount = 1;
            parameters.PresentationInterval = Integer.MIN_VALUE;
            if (!findDisplayConfig(adapter, type, d3d, antialiasing, parameters)) {
                throw new RuntimeException("");
            }
            int behaviorFlags = 0;
            if ((caps.DevCaps & 0x100000) != 0) {
                behaviorFlags |= 0x10;
            }
            long unusedHandle = 0L;
            long device;
            try {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags | 0x40, parameters);
            } catch (DeviceCreationException e) {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags & ~0x100000 | 0x20, parameters);
            }
            toolkit = new D3DToolkit(adapter, type, d3d, device, parameters, caps, configCache, callback, archive, antialiasing);
            if (!toolkit.canvasSurfaces.containsKey(canvas)) {
                CanvasSetup.prepare(canvas, 770526484);
                toolkit.registerSurface(canvas,
                        new D3DSwapChainTarget(toolkit, canvas, canvas.getWidth(), canvas.getHeight(), true),
                        -1867233423);
            }
            toolkit.setActiveCanvas(canvas, 2091297441);
            toolkit.initialize();
            return toolkit;
        } catch (RuntimeException e) {
            if (toolkit != null) {
                toolkit.releaseResources();
            }
            throw e;
        }
    }

    byte[] getDxShaderBytes(String name) {
        // Same as loadDxShaderBytes.
        return loadResource("dx", name);
    }

    static final int drawModeCode(DrawMode mode) {
        // Same table as toPrimitiveType.
        switch (mode.modeCode) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
                return 2;
            case 4:
                return 6;
            case 5:
                return 4;
            default:
                throw new IllegalArgumentException("");
        }
    }

    void registerResource(DeviceResource resource) {
        // Same as addResource.
        if (findResource(resource) == null) {
            resourceList.linkLast(new ObjectNode(resource), -1746561474);
        }
    }

    void trackResource(DeviceResource resource) {
        // Same as addResource.
        if (findResource(resource) == null) {
            resourceList.linkLast(new ObjectNode(resource), -1573903096);
        }
    }

    static boolean selectDisplayFormats(int adapter, int type, long d3d, int samples, D3DPRESENT_PARAMETERS parameters) {
        // Same search as findDisplayConfig.
        int depthFormat = 0;
        int colorFormat = 0;
        int multiSampleType = 0;
        try {
            D3DDISPLAYMODE mode = new D3DDISPLAYMODE();
            if (IntSigns.isNegative(IDirect3D.GetAdapterDisplayMode(d3d, adapter, mode))) {
                return false;
            }
            search: for (; samples >= 0; samples--) {
                if (samples != 1) {
                    multiSampleType = 0 + samples;
                    for (int c = 0; c < colorFormats.length; c++) {
                        if (IDirect3D.CheckDeviceType(d3d, adapter, type, mode.Format, colorFormats[c], true) == 0
                                && IDirect3D.CheckDeviceFormat(d3d, adapter, type, mode.Format, 1, 1, colorFormats[c])
                                == 0 && (samples == 0
                                || IDirect3D.CheckDeviceMultiSampleType(d3d, adapter, type, colorFormats[c], true, multiSampleType) == 0)) {
                            for (int d = 0; d < depthFormats.length; d++) {
                                if (IDirect3D.CheckDeviceFormat(d3d, adapter, type, mode.Format, 2, 1,
                                        depthFormats[d]) == 0 && IDirect3D.CheckDepthStencilMatch(d3d, adapter, type,
                                        mode.Format, colorFormats[c], depthFormats[d]) == 0 && (samples == 0
                                        || IDirect3D.CheckDeviceMultiSampleType(d3d, adapter, type, depthFormats[d], true, multiSampleType)
                                        == 0)) {
                                    colorFormat = colorFormats[c];
                                    depthFormat = depthFormats[d];
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            if (samples >= 0 && colorFormat != 0 && depthFormat != 0) {
                parameters.BackBufferFormat = colorFormat;
                parameters.AutoDepthStencilFormat = depthFormat;
                parameters.MultiSampleType = multiSampleType;
                parameters.MultiSampleQuality = 0;
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    final IndexBufferResource allocateIndexBuffer(boolean dynamic) {
        // Same as createIndexBuffer.
        return new IndexBuffer(this, PacketType.UNSIGNED_SHORT, dynamic);
    }

    static RenderToolkit open(Canvas canvas, ConfigCache configCache, FrameCallback callback, ArchiveCache archive, Integer antialiasing) {
        // Same steps as createToolkit.
        D3DToolkit toolkit = null;
        try {
            int adapter = 0;
            int type = 1;
            long d3d = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D.GetDeviceCaps(d3d, adapter, type, caps);
            if ((caps.RasterCaps & 0x1000000) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxSimultaneousTextures < 2) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 8) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x40) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x200) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x2000000) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
                throw new RuntimeException("");
            }
            if (caps.MaxStreams < 5) {
                throw new RuntimeException("");
            }
            D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
            parameters.Windowed = true;
            parameters.EnableAutoDepthStencil = true;
            parameters.BackBufferWidth = canvas.getWidth();
            parameters.BackBufferHeight = canvas.getHeight();
            parameters.BackBufferCount = 1;
            parameters.PresentationInterval = Integer.MIN_VALUE;
            if (!findDisplayConfig(adapter, type, d3d, antialiasing, parameters)) {
                throw new RuntimeException("");
            }
            int behaviorFlags = 0;
            if ((caps.DevCaps & 0x100000) != 0) {
                behaviorFlags |= 0x10;
            }
            long unusedHandle = 0L;
            long device;
            try {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags | 0x40, parameters);
            } catch (DeviceCreationException e) {
                device = IDirect3D.CreateDeviceContext(d3d, adapter, type, canvas, behaviorFlags & ~0x100000 | 0x20, parameters);
            }
            toolkit = new D3DToolkit(adapter, type, d3d, device, parameters, caps, configCache, callback, archive, antialiasing);
            if (!toolkit.canvasSurfaces.containsKey(canvas)) {
                CanvasSetup.prepare(canvas, -659847617);
                toolkit.registerSurface(canvas,
                        new D3DSwapChainTarget(toolkit, canvas, canvas.getWidth(), canvas.getHeight(), true), 36142662);
            }
            toolkit.setActiveCanvas(canvas, 2065308224);
            toolkit.initialize();
            return toolkit;
        } catch (RuntimeException e) {
            if (toolkit != null) {
                toolkit.releaseResources();
            }
            throw e;
        }
    }

    final void renderIndexedFromBuffer(IndexBufferResource indexBuffer, DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        // Runs the flush hook, then draws indexed primitives from the given buffer with primitive
        // code 4 and a base vertex of 0.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((IndexBuffer) indexBuffer).handle, 4, 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    final void submitIndexedFromBuffer(IndexBufferResource indexBuffer, DrawMode mode, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        // Same as renderIndexedFromBuffer.
        if (flushHook != null) {
            flushHook.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitiveIB(device, ((IndexBuffer) indexBuffer).handle, 4, 0, minIndex, vertexCount, startIndex, primitiveCount);
    }
}
