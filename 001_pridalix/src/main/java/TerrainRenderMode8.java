/**
 * The material mode RenderStateManager keeps in slot 8. NOT IN THE TREE: what the mode does; every
 * method throws. (The declared DepthFadeShader and ScrollingTextureShader, which nothing constructs,
 * take the same arguments as slots 2, 4, 5, 8 and 9; which slot each of them is, is not in the tree.)
 */
public class TerrainRenderMode8 extends MaterialShader {
    TerrainRenderMode8(OpenGlToolkit toolkit, TerrainLayerCache terrainTextures) {
        super(toolkit);
    }

    @Override
    void enableTexture(boolean light) {
        throw new IllegalStateException("TerrainRenderMode8.enableTexture: this material mode is not in the tree");
    }

    @Override
    void resetTextureState() {
        throw new IllegalStateException("TerrainRenderMode8.resetTextureState: this material mode is not in the tree");
    }

    @Override
    void setModulateMode(boolean light) {
        throw new IllegalStateException("TerrainRenderMode8.setModulateMode: this material mode is not in the tree");
    }

    @Override
    void setTexEnvScale(int argA, int argB) {
        throw new IllegalStateException("TerrainRenderMode8.setTexEnvScale: this material mode is not in the tree");
    }

    @Override
    void setTexEnvOffset(int argA, int argB) {
        throw new IllegalStateException("TerrainRenderMode8.setTexEnvOffset: this material mode is not in the tree");
    }

    @Override
    void bindTexture(Texture texture, int i) {
        throw new IllegalStateException("TerrainRenderMode8.bindTexture: this material mode is not in the tree");
    }

    @Override
    void bindTextureUnit(Texture texture, int i) {
        throw new IllegalStateException("TerrainRenderMode8.bindTextureUnit: this material mode is not in the tree");
    }

    @Override
    boolean supportsMultitexture() {
        throw new IllegalStateException("TerrainRenderMode8.supportsMultitexture: this material mode is not in the tree");
    }

    @Override
    boolean supportsCombine() {
        throw new IllegalStateException("TerrainRenderMode8.supportsCombine: this material mode is not in the tree");
    }

    @Override
    void enableEnvMap(boolean light) {
        throw new IllegalStateException("TerrainRenderMode8.enableEnvMap: this material mode is not in the tree");
    }

    @Override
    void enableBumpMap(boolean light) {
        throw new IllegalStateException("TerrainRenderMode8.enableBumpMap: this material mode is not in the tree");
    }

    @Override
    void setCombineMode(boolean light) {
        throw new IllegalStateException("TerrainRenderMode8.setCombineMode: this material mode is not in the tree");
    }

    @Override
    void setReplaceMode(boolean light) {
        throw new IllegalStateException("TerrainRenderMode8.setReplaceMode: this material mode is not in the tree");
    }

    @Override
    void restoreTexState() {
        throw new IllegalStateException("TerrainRenderMode8.restoreTexState: this material mode is not in the tree");
    }

    @Override
    void endPass() {
        throw new IllegalStateException("TerrainRenderMode8.endPass: this material mode is not in the tree");
    }

    @Override
    void endPassAlt() {
        throw new IllegalStateException("TerrainRenderMode8.endPassAlt: this material mode is not in the tree");
    }
}
