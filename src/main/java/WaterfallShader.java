/**
 * Waterfall effect with a 3D variant, which samples a billow texture, and a 2D variant, which
 * cycles texture frames; layerCache.useSingleTexture selects between them.
 */
public class WaterfallShader extends ShaderTerrainLayer {
    /**
     * Supplies the mode flag useSingleTexture, heightTexture for the 3D billow sampler, and the
     * layerTextures frames cycled in 2D mode; the same flag is read again on every update and
     * draw.
     */
    TerrainLayerCache layerCache;
    ShaderUniform uGenerationPlaneUniform;
    ShaderUniform vGenerationPlaneUniform;
    ShaderUniform timeUniform;
    ShaderUniform billowSamplerUniform;
    public Matrix4x4 worldMatrix = new Matrix4x4();
    ShaderUniform worldMatrixUniform;
    public Matrix4x4 wvpMatrix = new Matrix4x4();
    ShaderUniform wvpMatrixUniform;
    ShaderPass waterfall2DProgram;
    ShaderPass waterfall3DProgram;
    /**
     * Four plane coefficients for U; updateScrollPlanes writes them and each draw copies them into
     * a new Vector4, so changes show up at the next draw.
     */
    float[] uPlane = new float[4];
    /**
     * Index 3 carries the wrapped scroll offset; the others place the plane's scale on the second
     * position component.
     */
    float[] vPlane = new float[4];
    /**
     * Scroll phase set only by the 3D branch of updateScrollPlanes; in 2D mode it keeps its last
     * value, which is 0 if that branch never ran.
     */
    float time;
    public int viewportX;
    public int viewportY;
    public int viewportWidth;
    public int viewportHeight;

    /**
     * In 3D mode only the billow sampler is bound; 2D mode relies on the texture chosen in
     * updateScrollPlanes.
     */
    public void renderWaterfall(int dummy) {
        // Only the program for the mode seen when checkShader, checkAttributes or checkUniforms
        // last ran has been looked up, so the flag must not change between that lookup and this
        // draw.
        if (this.layerCache.useSingleTexture)
            this.shader.setTarget(this.waterfall3DProgram);
        else
            this.shader.setTarget(this.waterfall2DProgram);
        // The target is set first so that activate and the uniform writes below apply to the
        // chosen program.
        this.shader.activate();
        if (this.layerCache.useSingleTexture)
            this.shader.setTexture(this.billowSamplerUniform, 0,
                this.layerCache.heightTexture, (byte) 1);
        this.shader.setMatrix(this.worldMatrixUniform, this.worldMatrix,
            (byte) -64);
        this.shader.setMatrix(this.wvpMatrixUniform, this.wvpMatrix,
            (byte) -63);
        // The plane arrays are copied into new vectors here, so later writes to uPlane or vPlane
        // do not reach this upload.
        this.shader.setVector4(this.uGenerationPlaneUniform,
            new Vector4(this.uPlane[0], this.uPlane[1], this.uPlane[2],
                this.uPlane[3]),
            -367720333);
        this.shader.setVector4(this.vGenerationPlaneUniform,
            new Vector4(this.vPlane[0], this.vPlane[1], this.vPlane[2],
                this.vPlane[3]),
            -367720333);
        // The shader gets time in x; y, z and w are always zero.
        this.shader.setVector4(this.timeUniform, new Vector4(this.time, 0.0F,
            0.0F, 0.0F), -367720333);
        this.renderer.drawIndexed(DrawMode.TRIANGLES,
            this.viewportX * 1225111323, this.viewportY * -742106619,
            this.viewportWidth * -1057624083, this.viewportHeight * 970968521);
    }

    /**
     * Looks up every uniform in both modes, then only the program for the current mode; it has no
     * failure path of its own and returns true unless a lookup throws.
     */
    @Override
    boolean checkShader() throws ShaderException {
        this.worldMatrixUniform = this.shader.getUniform("WorldMatrix",
            701560323);
        this.wvpMatrixUniform = this.shader.getUniform("WVPMatrix",
            -30015425);
        this.uGenerationPlaneUniform
            = this.shader.getUniform("UGenerationPlane", 1487680521);
        this.vGenerationPlaneUniform
            = this.shader.getUniform("VGenerationPlane", -23316517);
        this.timeUniform = this.shader.getUniform("Time", 1161414208);
        // Looked up in both modes but bound only when isThreeD is set.
        this.billowSamplerUniform
            = this.shader.getUniform("billowSampler3D", -284513371);
        // Each call fills only one of the two program fields and leaves the other one as it was.
        if (this.layerCache.useSingleTexture) {
            this.waterfall3DProgram
                = this.shader.getTechnique("Waterfall3D", 2038908092);
            this.shader.setTarget(this.waterfall3DProgram);
        } else {
            this.waterfall2DProgram
                = this.shader.getTechnique("Waterfall2D", 2095043394);
            this.shader.setTarget(this.waterfall2DProgram);
        }
        return true;
    }

    /**
     * Bits 0-1 choose U scroll speed from -0.0005 to -0.002, bits 3-4 choose V speed from 0.0005
     * to 0.002, bit 6 doubles the texture scale, and bit 7 moves U from the third position
     * component to the first.
     */
    public void updateScrollPlanes(int flags, int frameI, int angleSteps) {
        // Example: flags 0 gives -0.0005, and flags 3 gives -0.002.
        float uSpeed = -0.0005F * ((flags & 3) + 1);
        // Example: flags 24 (bits 3 and 4 set) gives 4 * 0.0005 = 0.002.
        float vSpeed = (1 + (flags >> 3 & 3)) * 0.0005F;
        // 0.00048828125 is 1/2048 and 0.0009765625 is 1/1024.
        float uScale = 0 == (flags & 64) ? 0.00048828125F : 0.0009765625F;
        // When this is set, U comes from the first position component instead of the third.
        boolean uAlt = (flags & 128) != 0;
        if (uAlt) {
            this.uPlane[0] = uScale;
            this.uPlane[1] = 0.0F;
            this.uPlane[2] = 0.0F;
            this.uPlane[3] = 0.0F;
        } else {
            this.uPlane[0] = 0.0F;
            this.uPlane[1] = 0.0F;
            this.uPlane[2] = uScale;
            this.uPlane[3] = 0.0F;
        }
        // V always comes from the second position component.
        this.vPlane[0] = 0.0F;
        // V uses the same scale as U, so flags 64 gives 1/1024 on both planes.
        this.vPlane[1] = uScale;
        this.vPlane[2] = 0.0F;
        // uSpeed is negative, so for a non-negative tick this stays in (-1, 0]. For example, flags
        // 0 at tick 3000 gives -1.5 % 1 = -0.5.
        this.vPlane[3] = uSpeed * this.renderer.time % 1.0F;
        // The branch follows the same flag as the draw methods, so the frame binding and the time
        // value match the program that will run.
        if (!this.layerCache.useSingleTexture) {
            // 2D waterfalls animate by cycling through 16 texture frames
            int frameIndex = (int) (this.renderer.time * vSpeed * 16.0F);
            // The frame is bound through the renderer and not through a shader uniform, so
            // layerTextures needs at least 16 entries, and this binding must still be current when
            // the 2D draw runs.
            this.renderer.bindTexture(this.layerCache.layerTextures[
                frameIndex % 16]);
        } else
            this.time
                = (float) ((double) this.renderer.time * vSpeed % 1.0);
    }

    /**
     * Loading runs only when the cache is ready and fragment shaders are available.
     */
    public WaterfallShader(NativeToolkit renderer,
                           TerrainLayerCache layerCache)
        throws ShaderException {
        super(renderer);
        this.layerCache = layerCache;
        // When the cache is not ready or shaders are unsupported, nothing is loaded and both
        // programs remain null.
        if (this.layerCache.isReady() && renderer.hasFragmentShaders())
            this.loadShader("Waterfall");
    }

    /**
     * Does the same lookups and mode-dependent program choice as checkShader, passing different
     * second arguments.
     */
    @Override
    boolean checkAttributes() throws ShaderException {
        this.worldMatrixUniform = this.shader.getUniform("WorldMatrix",
            1702482195);
        this.wvpMatrixUniform = this.shader.getUniform("WVPMatrix",
            492015709);
        this.uGenerationPlaneUniform
            = this.shader.getUniform("UGenerationPlane", -1546471949);
        this.vGenerationPlaneUniform
            = this.shader.getUniform("VGenerationPlane", 1342501260);
        this.timeUniform = this.shader.getUniform("Time", -1519169338);
        this.billowSamplerUniform
            = this.shader.getUniform("billowSampler3D", 1097417878);
        if (this.layerCache.useSingleTexture) {
            this.waterfall3DProgram
                = this.shader.getTechnique("Waterfall3D", 2065894429);
            this.shader.setTarget(this.waterfall3DProgram);
        } else {
            this.waterfall2DProgram
                = this.shader.getTechnique("Waterfall2D", 2123192883);
            this.shader.setTarget(this.waterfall2DProgram);
        }
        return true;
    }

    /**
     * Also matches checkShader: every uniform, then only the program for the current mode.
     */
    @Override
    boolean checkUniforms() throws ShaderException {
        this.worldMatrixUniform = this.shader.getUniform("WorldMatrix",
            1935585934);
        this.wvpMatrixUniform = this.shader.getUniform("WVPMatrix",
            510256494);
        this.uGenerationPlaneUniform
            = this.shader.getUniform("UGenerationPlane", -1966362077);
        this.vGenerationPlaneUniform
            = this.shader.getUniform("VGenerationPlane", 1024436310);
        this.timeUniform = this.shader.getUniform("Time", 236650690);
        this.billowSamplerUniform
            = this.shader.getUniform("billowSampler3D", -1609426792);
        if (this.layerCache.useSingleTexture) {
            this.waterfall3DProgram
                = this.shader.getTechnique("Waterfall3D", 1929000423);
            this.shader.setTarget(this.waterfall3DProgram);
        } else {
            this.waterfall2DProgram
                = this.shader.getTechnique("Waterfall2D", 1847153912);
            this.shader.setTarget(this.waterfall2DProgram);
        }
        return true;
    }

    /**
     * Same state setup and draw as renderWaterfall.
     */
    public void drawWaterfall() {
        // Any change to the binding order or the uniforms must be made in renderWaterfall as well,
        // since both methods draw the same way.
        if (this.layerCache.useSingleTexture)
            this.shader.setTarget(this.waterfall3DProgram);
        else
            this.shader.setTarget(this.waterfall2DProgram);
        this.shader.activate();
        if (this.layerCache.useSingleTexture)
            this.shader.setTexture(this.billowSamplerUniform, 0,
                this.layerCache.heightTexture, (byte) 1);
        this.shader.setMatrix(this.worldMatrixUniform, this.worldMatrix,
            (byte) -114);
        this.shader.setMatrix(this.wvpMatrixUniform, this.wvpMatrix,
            (byte) -17);
        this.shader.setVector4(this.uGenerationPlaneUniform,
            new Vector4(this.uPlane[0], this.uPlane[1], this.uPlane[2],
                this.uPlane[3]),
            -367720333);
        this.shader.setVector4(this.vGenerationPlaneUniform,
            new Vector4(this.vPlane[0], this.vPlane[1], this.vPlane[2],
                this.vPlane[3]),
            -367720333);
        this.shader.setVector4(this.timeUniform, new Vector4(this.time, 0.0F,
            0.0F, 0.0F), -367720333);
        this.renderer.drawIndexed(DrawMode.TRIANGLES,
            this.viewportX * 1225111323, this.viewportY * -742106619,
            this.viewportWidth * -1057624083, this.viewportHeight * 970968521);
    }

    /**
     * Pushes x and then y onto the int stack, with -1 for both when no entry exists; the second
     * argument is not read.
     */
    static final void pushSceneCoords(ScriptState state, int dummy) {
        // While the state is paused, the object comes from altCursor instead of cursor.
        ObjectDef def = (state.paused
                         ? state.altCursor
                         : state.cursor).currentObject;
        int x = -1;
        int y = -1;
        // A null result leaves both values at -1, so callers can tell a missing entry from real
        // coordinates.
        DateUtil grid
            = def.getModelData2(LinkList.dataFile, (byte) -94);
        if (null != grid) {
            // x is derived from the entry's id field and y from its count field, each multiplied
            // by its own constant.
            x = grid.id * -2046830315;
            y = grid.count * -1875032185;
        }
        // Each store changes intStackPointer in place before indexing, so the order of these two
        // writes decides which slot gets x and which gets y.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815
                             - 1]
            = x;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815
                             - 1]
            = y;
    }
}
