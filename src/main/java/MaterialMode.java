/**
 * The material modes RenderStateManager keeps in slots 2, 3, 4, 5, 8 and 9 (first-commit names
 * TerrainRenderMode2/4/5/8/9, which take the terrain textures, and RenderMode3). NOT IN THE TREE:
 * what each mode does; every method throws. (The declared DepthFadeShader and ScrollingTextureShader,
 * which nothing constructs, take the same arguments as slots 2, 4, 5, 8 and 9; which slot each of
 * them is, is not in the tree.)
 */
public class MaterialMode extends MaterialShader {
    /**
     * Slot this mode fills, fixed once at construction because the field is final; each
     * constructor sets it and each overridden method below puts it into its exception message.
     */
    final int slot;

    /**
     * Constructor for a mode that takes no terrain textures; the toolkit goes up to
     * MaterialShader, and the slot is stored as given with no range check, so any int is accepted.
     */
    MaterialMode(OpenGlToolkit toolkit, int slot) {
        // Java requires the superclass constructor to run before this.slot can be assigned.
        super(toolkit);
        this.slot = slot;
    }

    /**
     * Constructor for a mode built with the terrain layer cache as well as the toolkit and slot;
     * like the other constructor it passes the toolkit to MaterialShader and takes the slot
     * unchecked.
     */
    MaterialMode(OpenGlToolkit toolkit, TerrainLayerCache terrainTextures, int slot) {
        super(toolkit);
        this.slot = slot;
    }

    @Override
    void enableTexture(boolean light) {
        throw new IllegalStateException("MaterialMode.enableTexture: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void resetTextureState() {
        throw new IllegalStateException("MaterialMode.resetTextureState: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void setModulateMode(boolean light) {
        throw new IllegalStateException("MaterialMode.setModulateMode: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void setTexEnvScale(int argA, int argB) {
        throw new IllegalStateException("MaterialMode.setTexEnvScale: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void setTexEnvOffset(int argA, int argB) {
        throw new IllegalStateException("MaterialMode.setTexEnvOffset: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void bindTexture(Texture texture, int i) {
        throw new IllegalStateException("MaterialMode.bindTexture: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void bindTextureUnit(Texture texture, int i) {
        throw new IllegalStateException("MaterialMode.bindTextureUnit: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    boolean supportsMultitexture() {
        throw new IllegalStateException("MaterialMode.supportsMultitexture: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    boolean supportsCombine() {
        throw new IllegalStateException("MaterialMode.supportsCombine: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void enableEnvMap(boolean light) {
        throw new IllegalStateException("MaterialMode.enableEnvMap: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void enableBumpMap(boolean light) {
        throw new IllegalStateException("MaterialMode.enableBumpMap: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void setCombineMode(boolean light) {
        throw new IllegalStateException("MaterialMode.setCombineMode: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void setReplaceMode(boolean light) {
        throw new IllegalStateException("MaterialMode.setReplaceMode: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void restoreTexState() {
        throw new IllegalStateException("MaterialMode.restoreTexState: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void endPass() {
        throw new IllegalStateException("MaterialMode.endPass: the material mode of slot " + slot + " is not in the tree");
    }

    @Override
    void endPassAlt() {
        throw new IllegalStateException("MaterialMode.endPassAlt: the material mode of slot " + slot + " is not in the tree");
    }
}
