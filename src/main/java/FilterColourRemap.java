/**
 * Sets up a shader pass that remaps a scene texture's colours through up to three remap textures,
 * as a filter stage with fixed counts and a single pass. Its settings are static fields (weight,
 * colourWeights, passCount, remapBindings) shared by every instance, and each render call reads
 * their current values. loadShader or isUsable must succeed first: they fetch the shader's
 * uniforms and three techniques, choosing 3D or 2D variants, and only then set loaded. Each render
 * method picks the technique for passCount, uploads weights, remap textures, scene texture and a
 * viewport-covering triangle, then sets viewport and clip; endPass and finishPass reset the shader
 * afterwards.
 */
public class FilterColourRemap extends Filter
{
    /**
     * Per-channel weights sent as the y, z and w components of paramsWeightings; a sum of exactly
     * zero makes isNeutral and isIdentity report true.
     */
    public static float[] colourWeights;
    /**
     * Sent as the x component of paramsWeightings. The default of 1.0 alone makes isNeutral and
     * isIdentity true, so the filter counts as neutral until this changes.
     */
    public static float weight;
    /**
     * Number of remap textures in use; must be 1 to 3, because the render methods take
     * techniques[passCount - 1] and read remapBindings up to index passCount - 1. Example: 2
     * selects the second technique and binds slots 0 and 1 to texture units 1 and 2.
     */
    public static int passCount;
    /**
     * Remap texture per slot; a null slot is skipped when binding, and all three null makes the
     * filter neutral.
     */
    public static TextureBuffer[] remapBindings;
    ShaderProgram shader;
    ShaderUniform sceneTexture;
    /**
     * One technique per possible passCount, filled with either all 3D or all 2D variants.
     */
    ShaderPass[] techniques;
    /**
     * Sampler uniforms matching remapBindings by index, from the same 3D or 2D family as
     * techniques.
     */
    ShaderUniform[] remapTextures;
    ShaderUniform paramsWeightings;
    ShaderUniform pixelOffset;
    ShaderUniform posAndTexCoords;
    /**
     * Becomes true only after every lookup succeeded and all three techniques built their shaders;
     * a later failed load returns false without clearing it.
     */
    boolean loaded;
    
    /**
     * Leaves techniques and remapTextures null, so no render method may run before loadShader or
     * isUsable has filled them.
     */
    public FilterColourRemap(final NativeToolkit renderContext) {
        super(renderContext);
        this.techniques = null;
        this.remapTextures = null;
    }
    
    @Override
    boolean isPrepared() {
        return this.loaded;
    }
    
    /**
     * Both pass-end hooks reset the shader that the render methods activated.
     */
    @Override
    void endPass(final int pass) {
        this.shader.reset();
    }
    
    @Override
    void finishPass(final int n) {
        this.shader.reset();
    }
    
    /**
     * True when any one condition holds: weight is exactly 1.0, the three colour weights sum to 0,
     * or no remap texture is bound. Example: weight 0.5, colourWeights {0.2, 0, 0} and
     * remapBindings[1] set gives false. The float tests are exact, so a weight of 0.9999 is not
     * neutral.
     */
    @Override
    boolean isNeutral() {
        return (this.weight == 1.0f || this.colourWeights[0] + this.colourWeights[1] + this.colourWeights[2] == 0.0f || (this.remapBindings[0] == null && this.remapBindings[1] == null && this.remapBindings[2] == null)) && true;
    }
    
    /**
     * Same test as isNeutral.
     */
    @Override
    boolean isIdentity() {
        return (this.weight == 1.0f || this.colourWeights[0] + this.colourWeights[1] + this.colourWeights[2] == 0.0f || (this.remapBindings[0] == null && this.remapBindings[1] == null && this.remapBindings[2] == null)) && true;
    }
    
    @Override
    boolean isLoaded() {
        return this.loaded;
    }
    
    /**
     * Returns a constant, as do the other count getters below; none of them read the static
     * settings.
     */
    @Override
    int getInputCount() {
        return 2;
    }
    
    @Override
    int getOffset() {
        return 0;
    }
    
    @Override
    int getOutputCount() {
        return 2;
    }
    
    @Override
    int getMaxPasses() {
        return 1;
    }
    
    @Override
    int getBorder() {
        return 0;
    }
    
    @Override
    int getStageCount() {
        return 2;
    }
    
    @Override
    int getMinPasses() {
        return 1;
    }
    
    /**
     * Nothing to do here; the render methods read the target size on each call.
     */
    @Override
    void setViewport(final int n, final int n2) {
    }
    
    @Override
    void reset() {
    }
    
    /**
     * Steps run in order: check support, load the shader by name, look up uniforms and techniques,
     * then build all three techniques' shaders. A lookup exception or a failed build returns false
     * with loaded unchanged, while fields assigned before the failure keep their new values.
     */
    @Override
    boolean loadShader() {
        if (!this.isSupported2()) {
            return false;
        }
        this.shader = this.renderContext.loadShader("FilterColourRemapping");
        if (this.shader == null) {
            return false;
        }
        try {
            this.sceneTexture = this.shader.getUniform("sceneTex", 1950487862);
            this.techniques = new ShaderPass[3];
            this.remapTextures = new ShaderUniform[3];
            // The 3D or 2D handles are fetched only here. A later change to volumeTexturesSupported takes
            // effect only after another load.
            if (this.renderContext.volumeTexturesSupported) {
                this.techniques[0] = this.shader.getTechnique("techRemap3D_1", 1843531377);
                this.techniques[1] = this.shader.getTechnique("techRemap3D_2", 1800616233);
                this.techniques[2] = this.shader.getTechnique("techRemap3D_3", 1859491831);
                this.remapTextures[0] = this.shader.getUniform("remapTex3D_1", -1126533660);
                this.remapTextures[1] = this.shader.getUniform("remapTex3D_2", 1058578031);
                this.remapTextures[2] = this.shader.getUniform("remapTex3D_3", -373089474);
            }
            else {
                this.techniques[0] = this.shader.getTechnique("techRemap2D_1", 2077864376);
                this.techniques[1] = this.shader.getTechnique("techRemap2D_2", 1977652634);
                this.techniques[2] = this.shader.getTechnique("techRemap2D_3", 1857585043);
                this.remapTextures[0] = this.shader.getUniform("remapTex2D_1", -1989130908);
                this.remapTextures[1] = this.shader.getUniform("remapTex2D_2", -338811968);
                this.remapTextures[2] = this.shader.getUniform("remapTex2D_3", 1830356564);
            }
            this.paramsWeightings = this.shader.getUniform("paramsWeightings", 1233291499);
            this.pixelOffset = this.shader.getUniform("pixelOffset", 2143043382);
            this.posAndTexCoords = this.shader.getUniform("PosAndTexCoords", -1153341059);
        }
        catch (ShaderException ex) {
            return false;
        }
        catch (ShaderLookupException ex) {
            return false;
        }
        // All three techniques are built although one render uses only the one for passCount, so
        // passCount can change between renders without another load.
        if (!this.techniques[0].createShaders() || !this.techniques[1].createShaders() || !this.techniques[2].createShaders()) {
            return false;
        }
        // Sets loaded and returns true in one step.
        return this.loaded = true;
    }
    
    /**
     * Repeats loadShader's sequence step for step, with other numbers passed to the lookups, so
     * calling it also loads the filter and sets loaded.
     */
    @Override
    boolean isUsable() {
        if (!this.isSupported2()) {
            return false;
        }
        this.shader = this.renderContext.loadShader("FilterColourRemapping");
        if (this.shader == null) {
            return false;
        }
        try {
            this.sceneTexture = this.shader.getUniform("sceneTex", 241032804);
            this.techniques = new ShaderPass[3];
            this.remapTextures = new ShaderUniform[3];
            // The 3D or 2D family is chosen from volumeTexturesSupported at this call, as in
            // loadShader.
            if (this.renderContext.volumeTexturesSupported) {
                this.techniques[0] = this.shader.getTechnique("techRemap3D_1", 1808498084);
                this.techniques[1] = this.shader.getTechnique("techRemap3D_2", 2030078981);
                this.techniques[2] = this.shader.getTechnique("techRemap3D_3", 1784548221);
                this.remapTextures[0] = this.shader.getUniform("remapTex3D_1", 1358253096);
                this.remapTextures[1] = this.shader.getUniform("remapTex3D_2", 722911962);
                this.remapTextures[2] = this.shader.getUniform("remapTex3D_3", -350986288);
            }
            else {
                this.techniques[0] = this.shader.getTechnique("techRemap2D_1", 2090911577);
                this.techniques[1] = this.shader.getTechnique("techRemap2D_2", 1993977641);
                this.techniques[2] = this.shader.getTechnique("techRemap2D_3", 2115200335);
                this.remapTextures[0] = this.shader.getUniform("remapTex2D_1", 1594905205);
                this.remapTextures[1] = this.shader.getUniform("remapTex2D_2", 1035400511);
                this.remapTextures[2] = this.shader.getUniform("remapTex2D_3", 1992081565);
            }
            this.paramsWeightings = this.shader.getUniform("paramsWeightings", -2068567307);
            this.pixelOffset = this.shader.getUniform("pixelOffset", -1296658979);
            this.posAndTexCoords = this.shader.getUniform("PosAndTexCoords", 625882525);
        }
        catch (ShaderException ex) {
            return false;
        }
        catch (ShaderLookupException ex) {
            return false;
        }
        if (!this.techniques[0].createShaders() || !this.techniques[1].createShaders() || !this.techniques[2].createShaders()) {
            return false;
        }
        return this.loaded = true;
    }
    
    @Override
    int getLayerCount() {
        return 2;
    }
    
    @Override
    int getSlotCount() {
        return 2;
    }
    
    @Override
    int getBatchSize() {
        return 2;
    }
    
    @Override
    int getChannelCount() {
        return 2;
    }
    
    /**
     * Sets shader state, viewport and clip for one remap draw into renderTarget's full area.
     */
    @Override
    void renderFiltered(final int n, final RenderTarget renderTarget, final Texture texture, final DepthBufferResource surface, final Texture texture2, final boolean b) {
        // The pixel offset is turned into clip-space units as scale * 2 / size. Example: offset
        // 0.5 on an 800-pixel-wide target gives offsetX 0.00125; offsetY is negated, shifting the
        // vertices down.
        final float scale = this.renderContext.getPixelOffset();
        final float width = renderTarget.getWidth();
        final float height = renderTarget.getHeight();
        final Texture sceneSource = texture;
        final float offsetX = scale * 2.0f / width;
        final float offsetY = -scale * 2.0f / height;
        // Oversized triangle covering the viewport: x, y, u, v per vertex
        final float[] coords = new float[] { -1.0f + offsetX, 1.0f + offsetY, 0.0f, 0.0f, -1.0f + offsetX, -3.0f + offsetY, 0.0f, 2.0f, 3.0f + offsetX, 1.0f + offsetY, 2.0f, 0.0f };
        final int viewWidth = (int)width;
        final int viewHeight = (int)height;
        // When b is set, texture coordinates are scaled by another render target's size; otherwise
        // the source size equals the view size and the source scales below are 1.
        final int sourceWidth = b ? this.renderContext.getRenderTarget(1994340960).getWidth() : viewWidth;
        final int sourceHeight = b ? this.renderContext.getRenderTarget(2113196402).getHeight() : viewHeight;
        // passCount 1, 2 or 3 selects technique index 0, 1 or 2.
        final ShaderPass tech = this.techniques[this.passCount - 1];
        this.shader.setTarget(tech);
        this.shader.activate();
        // Packs weight into x and the three colour weights into y, z and w.
        this.shader.setVector4(this.paramsWeightings, this.weight, this.colourWeights[0], this.colourWeights[1], this.colourWeights[2], 1101634881);
        Object lastBinding = null;
        Object lastSource = null;
        // Remap textures go to units 1 to passCount, keeping unit 0 for the scene texture; null
        // slots are skipped and nothing is bound for them here.
        for (int i = 0; i < this.passCount; ++i) {
            if (this.remapBindings[i] != null) {
                final ShaderUniform remapTexture = this.remapTextures[i];
                final TextureResource source = this.remapBindings[i].getTextureHandle();
                this.shader.setTexture(remapTexture, i + 1, source, (byte)1);
            }
        }
        // The view scales are 1 unless the target size has a fractional part, since viewWidth and
        // viewHeight are the truncated sizes.
        final float viewScaleX = viewWidth / width;
        final float viewScaleY = viewHeight / height;
        final float sourceScaleX = sourceWidth / width;
        final float sourceScaleY = sourceHeight / height;
        // Indexes 8 and 5 are the far vertices' x and y, stretched about the opposite edges by the
        // view scale; indexes 10 and 7 are their u and v, scaled by source over target size.
        // Example: a 1600-wide source on an 800-wide target turns u from 2 into 4, so u reaches 2
        // at the right edge where x is 1.
        coords[8] = (coords[8] + 1.0f) * viewScaleX - 1.0f;
        coords[5] = (coords[5] - 1.0f) * viewScaleY + 1.0f;
        coords[10] *= sourceScaleX;
        coords[7] *= sourceScaleY;
        this.shader.setFloatArray(this.posAndTexCoords, coords, (byte)55);
        this.shader.setTexture(this.sceneTexture, 0, sceneSource, (byte)1);
        // The uniform offset is zeroed; the pixel shift is applied only through the vertex
        // positions above.
        this.shader.setVector4(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1101634881);
        // Viewport and clip both cover the whole target from the origin.
        this.renderContext.setViewport(0, 0, viewWidth, viewHeight);
        this.renderContext.setClip(0, 0, viewWidth, viewHeight);
    }
    
    /**
     * Same steps as renderFiltered; only the byte passed with posAndTexCoords and the
     * getRenderTarget arguments differ.
     */
    @Override
    void renderFilteredBase(final int n, final RenderTarget renderTarget, final Texture texture, final DepthBufferResource surface, final Texture texture2, final boolean b) {
        final float scale = this.renderContext.getPixelOffset();
        final float width = renderTarget.getWidth();
        final float height = renderTarget.getHeight();
        final Texture sceneSource = texture;
        final float offsetX = scale * 2.0f / width;
        final float offsetY = -scale * 2.0f / height;
        // Oversized triangle covering the viewport: x, y, u, v per vertex
        final float[] coords = new float[] { -1.0f + offsetX, 1.0f + offsetY, 0.0f, 0.0f, -1.0f + offsetX, -3.0f + offsetY, 0.0f, 2.0f, 3.0f + offsetX, 1.0f + offsetY, 2.0f, 0.0f };
        final int viewWidth = (int)width;
        final int viewHeight = (int)height;
        final int sourceWidth = b ? this.renderContext.getRenderTarget(2020961792).getWidth() : viewWidth;
        final int sourceHeight = b ? this.renderContext.getRenderTarget(2063339431).getHeight() : viewHeight;
        // Same passCount range of 1 to 3 applies here.
        final ShaderPass tech = this.techniques[this.passCount - 1];
        this.shader.setTarget(tech);
        this.shader.activate();
        this.shader.setVector4(this.paramsWeightings, this.weight, this.colourWeights[0], this.colourWeights[1], this.colourWeights[2], 1101634881);
        Object lastBinding = null;
        Object lastSource = null;
        for (int i = 0; i < this.passCount; ++i) {
            if (this.remapBindings[i] != null) {
                final ShaderUniform remapTexture = this.remapTextures[i];
                final TextureResource source = this.remapBindings[i].getTextureHandle();
                this.shader.setTexture(remapTexture, i + 1, source, (byte)1);
            }
        }
        final float viewScaleX = viewWidth / width;
        final float viewScaleY = viewHeight / height;
        final float sourceScaleX = sourceWidth / width;
        final float sourceScaleY = sourceHeight / height;
        coords[8] = (coords[8] + 1.0f) * viewScaleX - 1.0f;
        coords[5] = (coords[5] - 1.0f) * viewScaleY + 1.0f;
        coords[10] *= sourceScaleX;
        coords[7] *= sourceScaleY;
        this.shader.setFloatArray(this.posAndTexCoords, coords, (byte)12);
        this.shader.setTexture(this.sceneTexture, 0, sceneSource, (byte)1);
        this.shader.setVector4(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1101634881);
        this.renderContext.setViewport(0, 0, viewWidth, viewHeight);
        this.renderContext.setClip(0, 0, viewWidth, viewHeight);
    }
    
    @Override
    void onResize(final int n, final int n2) {
    }
    
    /**
     * Same steps as renderFiltered; only the byte passed with posAndTexCoords and the
     * getRenderTarget arguments differ.
     */
    @Override
    void renderFilteredAt(final int n, final RenderTarget renderTarget, final Texture texture, final DepthBufferResource surface, final Texture texture2, final boolean b) {
        final float scale = this.renderContext.getPixelOffset();
        final float width = renderTarget.getWidth();
        final float height = renderTarget.getHeight();
        final Texture sceneSource = texture;
        final float offsetX = scale * 2.0f / width;
        final float offsetY = -scale * 2.0f / height;
        // Oversized triangle covering the viewport: x, y, u, v per vertex
        final float[] coords = new float[] { -1.0f + offsetX, 1.0f + offsetY, 0.0f, 0.0f, -1.0f + offsetX, -3.0f + offsetY, 0.0f, 2.0f, 3.0f + offsetX, 1.0f + offsetY, 2.0f, 0.0f };
        final int viewWidth = (int)width;
        final int viewHeight = (int)height;
        final int sourceWidth = b ? this.renderContext.getRenderTarget(2068989784).getWidth() : viewWidth;
        final int sourceHeight = b ? this.renderContext.getRenderTarget(2124232252).getHeight() : viewHeight;
        // Same passCount range of 1 to 3 applies here.
        final ShaderPass tech = this.techniques[this.passCount - 1];
        this.shader.setTarget(tech);
        this.shader.activate();
        this.shader.setVector4(this.paramsWeightings, this.weight, this.colourWeights[0], this.colourWeights[1], this.colourWeights[2], 1101634881);
        Object lastBinding = null;
        Object lastSource = null;
        for (int i = 0; i < this.passCount; ++i) {
            if (this.remapBindings[i] != null) {
                final ShaderUniform remapTexture = this.remapTextures[i];
                final TextureResource source = this.remapBindings[i].getTextureHandle();
                this.shader.setTexture(remapTexture, i + 1, source, (byte)1);
            }
        }
        final float viewScaleX = viewWidth / width;
        final float viewScaleY = viewHeight / height;
        final float sourceScaleX = sourceWidth / width;
        final float sourceScaleY = sourceHeight / height;
        coords[8] = (coords[8] + 1.0f) * viewScaleX - 1.0f;
        coords[5] = (coords[5] - 1.0f) * viewScaleY + 1.0f;
        coords[10] *= sourceScaleX;
        coords[7] *= sourceScaleY;
        this.shader.setFloatArray(this.posAndTexCoords, coords, (byte)78);
        this.shader.setTexture(this.sceneTexture, 0, sceneSource, (byte)1);
        this.shader.setVector4(this.pixelOffset, 0.0f, 0.0f, 0.0f, 0.0f, 1101634881);
        this.renderContext.setViewport(0, 0, viewWidth, viewHeight);
        this.renderContext.setClip(0, 0, viewWidth, viewHeight);
    }
    
    @Override
    void prepare() {
    }
    
    /**
     * Both the shader flag and extension support are needed; without them loadShader and isUsable
     * return false before loading anything.
     */
    boolean isSupported2() {
        return this.renderContext.shaderSupported && this.renderContext.hasExtensionSupport();
    }
    
    static {
        // Defaults give zero colour weights, weight 1.0, one pass and no remap textures, so the
        // filter starts neutral and would use technique 0.
        FilterColourRemap.colourWeights = new float[] { 0.0f, 0.0f, 0.0f };
        FilterColourRemap.weight = 1.0f;
        FilterColourRemap.passCount = 1;
        FilterColourRemap.remapBindings = new TextureBuffer[3];
    }
}
