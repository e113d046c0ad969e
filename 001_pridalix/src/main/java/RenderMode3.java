/**
 * The material mode RenderStateManager keeps in slot 3 (and in its mode3 field). NOT IN THE TREE:
 * what the mode does; every method throws.
 */
public class RenderMode3 extends MaterialShader {
    RenderMode3(OpenGlToolkit toolkit) {
        super(toolkit);
    }

    @Override
    void enableTexture(boolean light) {
        throw new IllegalStateException("RenderMode3.enableTexture: this material mode is not in the tree");
    }

    @Override
    void resetTextureState() {
        throw new IllegalStateException("RenderMode3.resetTextureState: this material mode is not in the tree");
    }

    @Override
    void setModulateMode(boolean light) {
        throw new IllegalStateException("RenderMode3.setModulateMode: this material mode is not in the tree");
    }

    @Override
    void setTexEnvScale(int argA, int argB) {
        throw new IllegalStateException("RenderMode3.setTexEnvScale: this material mode is not in the tree");
    }

    @Override
    void setTexEnvOffset(int argA, int argB) {
        throw new IllegalStateException("RenderMode3.setTexEnvOffset: this material mode is not in the tree");
    }

    @Override
    void bindTexture(Texture texture, int i) {
        throw new IllegalStateException("RenderMode3.bindTexture: this material mode is not in the tree");
    }

    @Override
    void bindTextureUnit(Texture texture, int i) {
        throw new IllegalStateException("RenderMode3.bindTextureUnit: this material mode is not in the tree");
    }

    @Override
    boolean supportsMultitexture() {
        throw new IllegalStateException("RenderMode3.supportsMultitexture: this material mode is not in the tree");
    }

    @Override
    boolean supportsCombine() {
        throw new IllegalStateException("RenderMode3.supportsCombine: this material mode is not in the tree");
    }

    @Override
    void enableEnvMap(boolean light) {
        throw new IllegalStateException("RenderMode3.enableEnvMap: this material mode is not in the tree");
    }

    @Override
    void enableBumpMap(boolean light) {
        throw new IllegalStateException("RenderMode3.enableBumpMap: this material mode is not in the tree");
    }

    @Override
    void setCombineMode(boolean light) {
        throw new IllegalStateException("RenderMode3.setCombineMode: this material mode is not in the tree");
    }

    @Override
    void setReplaceMode(boolean light) {
        throw new IllegalStateException("RenderMode3.setReplaceMode: this material mode is not in the tree");
    }

    @Override
    void restoreTexState() {
        throw new IllegalStateException("RenderMode3.restoreTexState: this material mode is not in the tree");
    }

    @Override
    void endPass() {
        throw new IllegalStateException("RenderMode3.endPass: this material mode is not in the tree");
    }

    @Override
    void endPassAlt() {
        throw new IllegalStateException("RenderMode3.endPassAlt: this material mode is not in the tree");
    }
}
