/**
 * Renders a water or sea surface with an environment-mapped shader on top of the terrain layer
 * base. The constructor loads the shader only when the renderer reports fragment shaders and cube
 * maps. One of the check methods then looks up the uniforms and picks the sea or water technique.
 * Callers fill the public eye, matrix, fog, frame and viewport fields, then call
 * renderEnvMappedWater, which refreshes the wave and sun constants from the renderer, uploads
 * every uniform, binds the normal and environment maps, and draws. The lighting overrides briefly
 * scale the renderer's shared diffuse intensity and then put it back.
 */
public class EnvMappedWaterShader extends ShaderTerrainLayer {
    /**
     * World-space eye position; its x, y and z fill the first three components of EyePosAndTime on
     * each draw.
     */
    public Vector3 eyePosition = new Vector3();
    TerrainLayerCache layerCache;
    boolean isSea;
    ShaderUniform normalSamplerUniform;
    ShaderUniform envMapSamplerUniform;
    ShaderUniform wvpMatrixUniform;
    /**
     * Uploaded to WVPMatrix on each draw exactly as callers left it, so it must be set before
     * rendering.
     */
    public Matrix4x4 wvpMatrix = new Matrix4x4();
    ShaderUniform texCoordMatrixUniform;
    public Matrix4x4 texCoordMatrix = new Matrix4x4();
    /**
     * Scale from world to texture coordinates; it stays 0 from the constructor until one of the
     * init methods sets it to 1/4096.
     */
    float texCoordScale;
    ShaderUniform eyePosAndTimeUniform;
    /**
     * Holds the negated renderer sun direction in x, y and z, with 32 in w; it is rebuilt on every
     * render.
     */
    Vector4 sunDirectionAndExponent = new Vector4();
    ShaderUniform sunDirectionAndExponentUniform;
    Vector4 sunColourAndWaveExponent = new Vector4();
    ShaderUniform sunColourAndWaveExponentUniform;
    /**
     * Packed in order as wave intensity, break-water depth, break-water offset and wave offset.
     */
    Vector4 waveIntensityAndBreakWaterDepthAndOffset = new Vector4();
    ShaderUniform waveIntensityAndBreakWaterDepthAndOffsetUniform;
    /**
     * Fog planes and colours are public and uploaded unchanged, so callers set them before each
     * render.
     */
    public Vector4 heightFogPlane = new Vector4();
    ShaderUniform heightFogPlaneUniform;
    public Vector3 heightFogColour = new Vector3();
    ShaderUniform heightFogColourUniform;
    public Vector4 distanceFogPlane = new Vector4();
    ShaderUniform distanceFogPlaneUniform;
    public Vector3 distanceFogColour = new Vector3();
    ShaderUniform distanceFogColourUniform;
    /**
     * Only used to pick the time multiplier in renderEnvMappedWater.
     */
    public int frameIndex;
    public int viewportX;
    public int viewportY;
    public int viewportWidth;
    public int viewportHeight;
    /**
     * Whether the constructor loaded the shader; false without fragment shaders or cube maps.
     */
    boolean envMapSupported;
    /**
     * Technique chosen by isSea in the check methods; null until one of them gets past the normal
     * map test.
     */
    ShaderPass envMappedProgram;

    /**
     * Scales diffuse intensity by f = 1 + 2 * (1 - |sun y|) around the base lighting upload: a sun
     * y of 1 or -1 gives 1, 0.5 gives 2, and a horizontal sun gives 3.
     */
    @Override
    void setLightingParams(boolean fallback) {
        // Boost the sun intensity as the sun direction gets flatter
        float f = 1.0F + (1.0F - Math.abs(this.renderer.sunDirection[1])) * 2.0F;
        // The renderer's intensity is shared state, so it is saved and restored after the base
        // call; without the restore every call would multiply the boost again.
        float savedIntensity = this.renderer.diffuseIntensity;
        this.renderer.diffuseIntensity *= f;
        super.setLightingUniforms(fallback);
        this.renderer.diffuseIntensity = savedIntensity;
    }

    /**
     * Returns false, leaving the uniform handles as they were, when the layer cache cannot provide
     * its normal map; otherwise looks up the twelve uniforms and the technique, and makes that
     * technique the shader's target.
     */
    @Override
    boolean checkShader() throws ShaderException {
        if (!this.layerCache.ensureNormalMapRetry())
            return false;
        this.normalSamplerUniform
            = this.shader.getUniform("NormalSampler", -1166240576);
        this.envMapSamplerUniform
            = this.shader.getUniform("EnvMapSampler", 830633036);
        this.wvpMatrixUniform
            = this.shader.getUniform("WVPMatrix", 1662119745);
        this.texCoordMatrixUniform
            = this.shader.getUniform("TexCoordMatrix", -67373397);
        this.eyePosAndTimeUniform
            = this.shader.getUniform("EyePosAndTime", 1815127320);
        this.sunDirectionAndExponentUniform = this.shader
            .getUniform("SunDirectionAndExponent", -1809501525);
        this.sunColourAndWaveExponentUniform = this.shader
            .getUniform("SunColourAndWaveExponent", -10636068);
        this.waveIntensityAndBreakWaterDepthAndOffsetUniform = this.shader
            .getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 1545237269);
        this.heightFogPlaneUniform
            = this.shader.getUniform("HeightFogPlane", 1240305209);
        this.heightFogColourUniform
            = this.shader.getUniform("HeightFogColour", -1940375988);
        this.distanceFogPlaneUniform
            = this.shader.getUniform("DistanceFogPlane", -410128834);
        this.distanceFogColourUniform
            = this.shader.getUniform("DistanceFogColour", 652323615);
        // isSea selects EnvMappedSea; otherwise EnvMappedWater is used.
        this.envMappedProgram = this.shader.getTechnique(
            this.isSea ? "EnvMappedSea" : "EnvMappedWater", 1847489665);
        this.shader.setTarget(this.envMappedProgram);
        return true;
    }

    /**
     * Combines the given matrix with a scale of texCoordScale on x and y, leaving z and w at 1,
     * and hands the product to the base class.
     */
    @Override
    void applyNormalMatrix(Matrix4x4 matrix) {
        Matrix4x4 scaled = new Matrix4x4();
        scaled.setDiagonal(this.texCoordScale, this.texCoordScale, 1.0F,
            1.0F);
        scaled.multiplyOf(matrix, scaled);
        super.applyNormalMatrix(scaled);
    }

    /**
     * Rebuilds the wave and sun constants; the sun values are read from the renderer at call time,
     * so calling again picks up a moved sun or a changed light colour.
     */
    void initWaveConstants() {
        // 1/4096, so a world distance of 4096 maps to a texture coordinate of 1.
        this.texCoordScale = 0.00024414062F;
        int breakWaterOffset = 256;
        float waveOffset = 0.3F;
        float breakWaterDepth = 0.4F;
        float waveIntensity = 0.1F;
        int waveExponent = 5;
        // All four diagonal entries get the scale, unlike applyNormalMatrix, which scales only x
        // and y.
        this.texCoordMatrix.setDiagonal(this.texCoordScale, this.texCoordScale,
            this.texCoordScale, this.texCoordScale);
        this.sunDirectionAndExponent.set(-this.renderer.sunDirection[0],
            -this.renderer.sunDirection[1],
            -this.renderer.sunDirection[2], 32.0F);
        this.sunColourAndWaveExponent.set(this.renderer.lightRed,
            this.renderer.lightGreen, this.renderer.lightBlue, waveExponent);
        this.waveIntensityAndBreakWaterDepthAndOffset.set(waveIntensity, breakWaterDepth, breakWaterOffset, waveOffset);
    }

    /**
     * Applies the same sun-height boost as setLightingParams, with the same save and restore of
     * the shared intensity.
     */
    @Override
    void setLightingUniforms(boolean fallback) {
        float f = 1.0F + (1.0F - Math.abs(this.renderer.sunDirection[1])) * 2.0F;
        float savedIntensity = this.renderer.diffuseIntensity;
        this.renderer.diffuseIntensity *= f;
        super.setLightingUniforms(fallback);
        this.renderer.diffuseIntensity = savedIntensity;
    }

    /**
     * Draws one water pass; a check method must have succeeded first so that envMappedProgram and
     * the uniform handles are set. The parameter is not read.
     */
    public void renderEnvMappedWater(int i) {
        // Constants are rebuilt on each draw so the sun direction and colour follow the renderer.
        this.initWaveConstantsWithFlag((byte) 88);
        this.shader.setTarget(this.envMappedProgram);
        this.shader.activate();
        // The normal map is bound to texture unit 0 and the renderer's environment map to unit 1.
        this.shader.setTexture(this.normalSamplerUniform, 0,
            this.layerCache.normalMap, (byte) 1);
        this.shader.setTexture(this.envMapSamplerUniform, 1,
            this.renderer.getEnvironmentMap(), (byte) 1);
        this.shader.setMatrix(this.wvpMatrixUniform, this.wvpMatrix,
            (byte) -49);
        this.shader.setTexMatrix(this.texCoordMatrixUniform, this.texCoordMatrix,
            (byte) -121);
        // Masking with 3 keeps two bits, so the shift is 0 to 3 and the time multiplier is 1, 2, 4
        // or 8, depending on frameIndex.
        int timeScale = 1 << (this.frameIndex * 137708129 & 3);
        // The w component wraps time into a 40000-unit cycle: with time 50000 and multiplier 1,
        // 50000 % 40000 = 10000 gives 0.25, and a non-negative product always lands in [0, 1).
        this.shader.setVector4(this.eyePosAndTimeUniform,
            this.eyePosition.x, this.eyePosition.y,
            this.eyePosition.z, ((this.renderer.time * timeScale % 40000)
                / 40000.0F),
            1101634881);
        this.shader.setVector4(this.sunDirectionAndExponentUniform,
            this.sunDirectionAndExponent, -367720333);
        this.shader.setVector4(this.sunColourAndWaveExponentUniform,
            this.sunColourAndWaveExponent, -367720333);
        this.shader.setVector4(
            this.waveIntensityAndBreakWaterDepthAndOffsetUniform,
            this.waveIntensityAndBreakWaterDepthAndOffset, -367720333);
        this.shader.setVector4(this.heightFogPlaneUniform,
            this.heightFogPlane, -367720333);
        this.shader.setVector3(this.heightFogColourUniform,
            this.heightFogColour, 977052463);
        this.shader.setVector4(this.distanceFogPlaneUniform,
            this.distanceFogPlane, -367720333);
        this.shader.setVector3(this.distanceFogColourUniform,
            this.distanceFogColour, 869199850);
        // Draws indexed triangles with arguments taken from the viewport fields, which callers set
        // before rendering.
        this.renderer.drawIndexed(DrawMode.TRIANGLES,
            this.viewportX * 1274274697, this.viewportY * -1165757875,
            this.viewportWidth * 550770697, this.viewportHeight * -1312812009);
    }

    /**
     * Same constant setup as initWaveConstants; the byte argument is not read.
     */
    void initWaveConstantsWithFlag(byte dummy) {
        this.texCoordScale = 0.00024414062F;
        int breakWaterOffset = 256;
        float waveOffset = 0.3F;
        float breakWaterDepth = 0.4F;
        float waveIntensity = 0.1F;
        int waveExponent = 5;
        this.texCoordMatrix.setDiagonal(this.texCoordScale, this.texCoordScale,
            this.texCoordScale, this.texCoordScale);
        this.sunDirectionAndExponent.set(-this.renderer.sunDirection[0],
            -this.renderer.sunDirection[1],
            -this.renderer.sunDirection[2], 32.0F);
        this.sunColourAndWaveExponent.set(this.renderer.lightRed,
            this.renderer.lightGreen, this.renderer.lightBlue, waveExponent);
        this.waveIntensityAndBreakWaterDepthAndOffset.set(waveIntensity, breakWaterDepth, breakWaterOffset, waveOffset);
    }

    /**
     * Returns the flag the constructor set; the argument is ignored.
     */
    public boolean isEnvMapSupported(int i) {
        return this.envMapSupported;
    }

    /**
     * Same lookups as checkShader: false if the normal map is unavailable, otherwise the twelve
     * uniforms and the technique are set and the technique is made the target.
     */
    @Override
    boolean checkAttributes() throws ShaderException {
        if (!this.layerCache.ensureNormalMapRetry())
            return false;
        this.normalSamplerUniform
            = this.shader.getUniform("NormalSampler", -618974358);
        this.envMapSamplerUniform
            = this.shader.getUniform("EnvMapSampler", 811617146);
        this.wvpMatrixUniform
            = this.shader.getUniform("WVPMatrix", -753705609);
        this.texCoordMatrixUniform
            = this.shader.getUniform("TexCoordMatrix", -216600112);
        this.eyePosAndTimeUniform
            = this.shader.getUniform("EyePosAndTime", -989066991);
        this.sunDirectionAndExponentUniform = this.shader
            .getUniform("SunDirectionAndExponent", 1006770005);
        this.sunColourAndWaveExponentUniform = this.shader
            .getUniform("SunColourAndWaveExponent", 1990691434);
        this.waveIntensityAndBreakWaterDepthAndOffsetUniform = this.shader
            .getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 1696480203);
        this.heightFogPlaneUniform
            = this.shader.getUniform("HeightFogPlane", -1866341239);
        this.heightFogColourUniform
            = this.shader.getUniform("HeightFogColour", -1882921391);
        this.distanceFogPlaneUniform
            = this.shader.getUniform("DistanceFogPlane", 1250476442);
        this.distanceFogColourUniform
            = this.shader.getUniform("DistanceFogColour", 523542068);
        this.envMappedProgram = this.shader.getTechnique(
            this.isSea ? "EnvMappedSea" : "EnvMappedWater", 1933829549);
        this.shader.setTarget(this.envMappedProgram);
        return true;
    }

    /**
     * Builds the same x and y texCoordScale matrix as applyNormalMatrix around the given matrix.
     */
    @Override
    void applyInverseNormal(Matrix4x4 matrix) {
        Matrix4x4 scaled = new Matrix4x4();
        scaled.setDiagonal(this.texCoordScale, this.texCoordScale, 1.0F,
            1.0F);
        scaled.multiplyOf(matrix, scaled);
        super.applyNormalMatrix(scaled);
    }

    /**
     * Same lookup sequence and false-on-missing-normal-map result as checkShader.
     */
    @Override
    boolean checkUniforms() throws ShaderException {
        if (!this.layerCache.ensureNormalMapRetry())
            return false;
        this.normalSamplerUniform
            = this.shader.getUniform("NormalSampler", 737095857);
        this.envMapSamplerUniform
            = this.shader.getUniform("EnvMapSampler", -1998574945);
        this.wvpMatrixUniform = this.shader.getUniform("WVPMatrix", 99575389);
        this.texCoordMatrixUniform
            = this.shader.getUniform("TexCoordMatrix", -466714907);
        this.eyePosAndTimeUniform
            = this.shader.getUniform("EyePosAndTime", 410943584);
        this.sunDirectionAndExponentUniform = this.shader
            .getUniform("SunDirectionAndExponent", -593508631);
        this.sunColourAndWaveExponentUniform = this.shader
            .getUniform("SunColourAndWaveExponent", -1349001089);
        this.waveIntensityAndBreakWaterDepthAndOffsetUniform = this.shader
            .getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 536790864);
        this.heightFogPlaneUniform
            = this.shader.getUniform("HeightFogPlane", -1625121165);
        this.heightFogColourUniform
            = this.shader.getUniform("HeightFogColour", -792758212);
        this.distanceFogPlaneUniform
            = this.shader.getUniform("DistanceFogPlane", 1666110011);
        this.distanceFogColourUniform
            = this.shader.getUniform("DistanceFogColour", -1893097445);
        this.envMappedProgram = this.shader.getTechnique(
            this.isSea ? "EnvMappedSea" : "EnvMappedWater", 2040742794);
        this.shader.setTarget(this.envMappedProgram);
        return true;
    }

    /**
     * Same sun-height boost, with the shared intensity restored after the base call.
     */
    @Override
    void applyLightingParams(boolean fallback) {
        float f = 1.0F + (1.0F - Math.abs(this.renderer.sunDirection[1])) * 2.0F;
        float savedIntensity = this.renderer.diffuseIntensity;
        this.renderer.diffuseIntensity *= f;
        super.setLightingUniforms(fallback);
        this.renderer.diffuseIntensity = savedIntensity;
    }

    /**
     * Same constant setup as initWaveConstants, with no parameter.
     */
    void initWaveConstantsAlt() {
        this.texCoordScale = 0.00024414062F;
        int breakWaterOffset = 256;
        float waveOffset = 0.3F;
        float breakWaterDepth = 0.4F;
        float waveIntensity = 0.1F;
        int waveExponent = 5;
        this.texCoordMatrix.setDiagonal(this.texCoordScale, this.texCoordScale,
            this.texCoordScale, this.texCoordScale);
        this.sunDirectionAndExponent.set(-this.renderer.sunDirection[0],
            -this.renderer.sunDirection[1],
            -this.renderer.sunDirection[2], 32.0F);
        this.sunColourAndWaveExponent.set(this.renderer.lightRed,
            this.renderer.lightGreen, this.renderer.lightBlue, waveExponent);
        this.waveIntensityAndBreakWaterDepthAndOffset.set(waveIntensity, breakWaterDepth,
            breakWaterOffset, waveOffset);
    }

    /**
     * Stores the cache and sea flag, then tries to load the shader only when fragment shaders and
     * cube maps are both available; envMapSupported records whether that load succeeded and stays
     * false when no load is tried.
     */
    public EnvMappedWaterShader
        (NativeToolkit renderer, TerrainLayerCache layerCache, boolean isSea)
        throws ShaderException {
        super(renderer);
        // Zero until an init method runs, so applyNormalMatrix before then scales x and y to zero.
        this.texCoordScale = 0.0F;
        new Matrix4x4();
        this.layerCache = layerCache;
        this.isSea = isSea;
        if (renderer.hasFragmentShaders() && renderer.cubeMapsSupported)
            this.envMapSupported = this.loadShader("EnvMappedWater");
        else
            this.envMapSupported = false;
    }
}
