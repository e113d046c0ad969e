/**
 * The material mode RenderStateManager keeps in slot 9. NOT IN THE TREE: what the mode does; every
 * method throws. (The declared DepthFadeShader and ScrollingTextureShader, which nothing constructs,
 * take the same arguments as slots 2, 4, 5, 8 and 9; which slot each of them is, is not in the tree.)
 */
public class TerrainRenderMode9 extends MaterialShader {
    TerrainRenderMode9(OpenGlToolkit toolkit, TerrainLayerCache terrainTextures) {
        super(toolkit);
    }

    @Override
    void enableTexture(boolean light) {
        throw new IllegalStateException("TerrainRenderMode9.enableTexture: this material mode is not in the tree");
    }

    @Override
    void resetTextureState() {
        throw new IllegalStateException("TerrainRenderMode9.resetTextureState: this material mode is not in the tree");
    }

    @Override
    void setModulateMode(boolean light) {
        throw new IllegalStateException("TerrainRenderMode9.setModulateMode: this material mode is not in the tree");
    }

    @Override
    void setTexEnvScale(int argA, int argB) {
        throw new IllegalStateException("TerrainRenderMode9.setTexEnvScale: this material mode is not in the tree");
    }

    @Override
    void setTexEnvOffset(int argA, int argB) {
        throw new IllegalStateException("TerrainRenderMode9.setTexEnvOffset: this material mode is not in the tree");
    }

    @Override
    void bindTexture(Texture texture, int i) {
        throw new IllegalStateException("TerrainRenderMode9.bindTexture: this material mode is not in the tree");
    }

    @Override
    void bindTextureUnit(Texture texture, int i) {
        throw new IllegalStateException("TerrainRenderMode9.bindTextureUnit: this material mode is not in the tree");
    }

    @Override
    boolean supportsMultitexture() {
        throw new IllegalStateException("TerrainRenderMode9.supportsMultitexture: this material mode is not in the tree");
    }

    @Override
    boolean supportsCombine() {
        throw new IllegalStateException("TerrainRenderMode9.supportsCombine: this material mode is not in the tree");
    }

    @Override
    void enableEnvMap(boolean light) {
        throw new IllegalStateException("TerrainRenderMode9.enableEnvMap: this material mode is not in the tree");
    }

    @Override
    void enableBumpMap(boolean light) {
        throw new IllegalStateException("TerrainRenderMode9.enableBumpMap: this material mode is not in the tree");
    }

    @Override
    void setCombineMode(boolean light) {
        throw new IllegalStateException("TerrainRenderMode9.setCombineMode: this material mode is not in the tree");
    }

    @Override
    void setReplaceMode(boolean light) {
        throw new IllegalStateException("TerrainRenderMode9.setReplaceMode: this material mode is not in the tree");
    }

    @Override
    void restoreTexState() {
        throw new IllegalStateException("TerrainRenderMode9.restoreTexState: this material mode is not in the tree");
    }

    @Override
    void endPass() {
        throw new IllegalStateException("TerrainRenderMode9.endPass: this material mode is not in the tree");
    }

    @Override
    void endPassAlt() {
        throw new IllegalStateException("TerrainRenderMode9.endPassAlt: this material mode is not in the tree");
    }
}
