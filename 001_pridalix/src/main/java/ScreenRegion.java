/**
 * Decodes a placement from a packet, a definition id and a shape type, then places it on the tile
 * grid through ResourceFetcher.setTileMarker and reports whether its models are ready. The set
 * methods place the model and store position and angle in scaled form. The clear, restore and
 * reset methods call setTileMarker again at those stored values with -1 as the id, so they depend
 * on an earlier set call. The readiness methods share one body: a negative id counts as ready, and
 * otherwise the definition and every extra model id must all report ready.
 */
public class ScreenRegion {

    /**
     * Stored scaled and read back with the 1689966151 multiplier. A negative result means there is
     * no definition to wait for.
     */
    int modelId;
    LocShapeType packetType;
    int angle;
    int originY;
    int originZ;
    /**
     * The origin fields and angle are written by the set methods and read by the clear methods.
     * Before any set call they are zero, so a clear would target position 0,0,0.
     */
    int originX;

    static AnimationCache animationCache;

    /**
     * Places the model, then records position and angle for later removal. setBounds,
     * setBoundsCopy, setBoundsScaled and setBoundsOffset share this body and differ only in the
     * final argument.
     */
    void setBoundsWithDepth(int x, int y, int z, int angle, int depth) {
        ResourceFetcher.setTileMarker(x, y, z, this.packetType.group * 226378367, this.modelId * 1689966151, this.packetType.value * -1466713983, angle, 1812903630);
        this.originX = x * -828803681;
        this.originY = y * -916329725;
        this.originZ = z * 525871481;
        this.angle = angle * 391480741;
    }

    /**
     * &= does not short-circuit, so getModel runs for every extra id even after one reports not
     * ready. For example, the definition ready plus extras (ready, not ready) gives false.
     */
    boolean areModelsLoaded(byte flags) {
        if (this.modelId * 1689966151 >= 0) {
            LocationDefinition definition = Loaders.definitionLoader.getDefinitionE(this.modelId * 1689966151, (byte) 1);
            boolean ready = definition.isModelReady(this.packetType.value * -1466713983, 209461514);
            int[] ids = definition.getModelIdsFor(-62599347);
            // Without extra ids, the definition's own isModelReady result is the answer.
            if (ids != null) {
                int[] idsCopy = ids;
                for (int index = 0; index < idsCopy.length; index++) {
                    int modelId = idsCopy[index];
                    ready &= SceneRegion.modelLoader.getModel(modelId, 856977121).isReady((byte) -1);
                }
                return ready;
            } else {
                return ready;
            }
        } else {
            return true;
        }
    }

    /**
     * Repeats the stored placement with -1 in place of the model id. restoreBounds,
     * resetBoundsFull and clearBounds share this body apart from the final argument.
     */
    void refreshRegion(int flags) {
        ResourceFetcher.setTileMarker(this.originX * 30434911, this.originY * 1849579435, this.originZ * -258543415, this.packetType.group * 226378367, -1, this.packetType.value * -1466713983, this.angle * 456514093, 1177825679);
    }

    /**
     * Same readiness rule as areModelsLoaded: the definition check for the shape's value, combined
     * with every extra model's isReady.
     */
    boolean areModelsReady() {
        if (this.modelId * 1689966151 >= 0) {
            LocationDefinition definition = Loaders.definitionLoader.getDefinitionE(this.modelId * 1689966151, (byte) 1);
            boolean ready = definition.isModelReady(this.packetType.value * -1466713983, 209461514);
            int[] ids = definition.getModelIdsFor(1339569207);
            if (ids != null) {
                int[] idsCopy = ids;
                for (int index = 0; index < idsCopy.length; index++) {
                    int id = idsCopy[index];
                    ready &= SceneRegion.modelLoader.getModel(id, 856977121).isReady((byte) -1);
                }
                return ready;
            } else {
                return ready;
            }
        } else {
            return true;
        }
    }

    void setBounds(int x, int y, int z, int angle) {
        ResourceFetcher.setTileMarker(x, y, z, this.packetType.group * 226378367, this.modelId * 1689966151, this.packetType.value * -1466713983, angle, 1285344256);
        this.originX = x * -828803681;
        this.originY = y * -916329725;
        this.originZ = z * 525871481;
        this.angle = angle * 391480741;
    }

    void restoreBounds() {
        ResourceFetcher.setTileMarker(this.originX * 30434911, this.originY * 1849579435, this.originZ * -258543415, this.packetType.group * 226378367, -1, this.packetType.value * -1466713983, this.angle * 456514093, -1178656681);
    }

    void setBoundsCopy(int x, int y, int z, int angle) {
        ResourceFetcher.setTileMarker(x, y, z, this.packetType.group * 226378367, this.modelId * 1689966151, this.packetType.value * -1466713983, angle, -1679180374);
        this.originX = x * -828803681;
        this.originY = y * -916329725;
        this.originZ = z * 525871481;
        this.angle = angle * 391480741;
    }

    void setBoundsScaled(int x, int y, int z, int angle) {
        ResourceFetcher.setTileMarker(x, y, z, this.packetType.group * 226378367, this.modelId * 1689966151, this.packetType.value * -1466713983, angle, -1670608033);
        this.originX = x * -828803681;
        this.originY = y * -916329725;
        this.originZ = z * 525871481;
        this.angle = angle * 391480741;
    }

    void resetBoundsFull() {
        ResourceFetcher.setTileMarker(this.originX * 30434911, this.originY * 1849579435, this.originZ * -258543415, this.packetType.group * 226378367, -1, this.packetType.value * -1466713983, this.angle * 456514093, -1816557304);
    }

    boolean areModelsAvailable() {
        if (this.modelId * 1689966151 >= 0) {
            LocationDefinition definition = Loaders.definitionLoader.getDefinitionE(this.modelId * 1689966151, (byte) 1);
            boolean ready = definition.isModelReady(this.packetType.value * -1466713983, 209461514);
            int[] ids = definition.getModelIdsFor(-832207522);
            if (ids != null) {
                int[] idsCopy = ids;
                for (int index = 0; index < idsCopy.length; index++) {
                    int id = idsCopy[index];
                    ready &= SceneRegion.modelLoader.getModel(id, 856977121).isReady((byte) -1);
                }
                return ready;
            } else {
                return ready;
            }
        } else {
            return true;
        }
    }

    void clearBounds() {
        ResourceFetcher.setTileMarker(this.originX * 30434911, this.originY * 1849579435, this.originZ * -258543415, this.packetType.group * 226378367, -1, this.packetType.value * -1466713983, this.angle * 456514093, -126661917);
    }

    boolean areModelsCached() {
        if (this.modelId * 1689966151 >= 0) {
            LocationDefinition definition = Loaders.definitionLoader.getDefinitionE(this.modelId * 1689966151, (byte) 1);
            boolean ready = definition.isModelReady(this.packetType.value * -1466713983, 209461514);
            int[] ids = definition.getModelIdsFor(-119128116);
            if (ids != null) {
                int[] idsCopy = ids;
                for (int index = 0; index < idsCopy.length; index++) {
                    int id = idsCopy[index];
                    ready &= SceneRegion.modelLoader.getModel(id, 856977121).isReady((byte) -1);
                }
                return ready;
            } else {
                return ready;
            }
        } else {
            return true;
        }
    }

    void setBoundsOffset(int x, int y, int z, int angle) {
        ResourceFetcher.setTileMarker(x, y, z, this.packetType.group * 226378367, this.modelId * 1689966151, this.packetType.value * -1466713983, angle, 738368578);
        this.originX = x * -828803681;
        this.originY = y * -916329725;
        this.originZ = z * 525871481;
        this.angle = angle * 391480741;
    }

    boolean areModelsStreamed() {
        if (this.modelId * 1689966151 >= 0) {
            LocationDefinition definition = Loaders.definitionLoader.getDefinitionE(this.modelId * 1689966151, (byte) 1);
            boolean ready = definition.isModelReady(this.packetType.value * -1466713983, 209461514);
            int[] ids = definition.getModelIdsFor(71096304);
            if (ids != null) {
                int[] idsCopy = ids;
                for (int index = 0; index < idsCopy.length; index++) {
                    int id = idsCopy[index];
                    ready &= SceneRegion.modelLoader.getModel(id, 856977121).isReady((byte) -1);
                }
                return ready;
            } else {
                return ready;
            }
        } else {
            return true;
        }
    }

    /**
     * Reads a smart value for the id, then one unsigned byte that EnumLookup.findById resolves
     * among LoaderKey values. Position and angle stay zero until a set method runs.
     */
    ScreenRegion(PacketBuffer buffer) {
        this.modelId = buffer.readSmartUnsignedC(-1680683012) * -1581780105;
        this.packetType = (LocShapeType) EnumLookup.findById(LoaderKey.getValues((byte) -97), buffer.readUnsignedByte((byte) -15), (byte) -61);
    }

    boolean areModelsComplete() {
        if (this.modelId * 1689966151 >= 0) {
            LocationDefinition definition = Loaders.definitionLoader.getDefinitionE(this.modelId * 1689966151, (byte) 1);
            boolean ready = definition.isModelReady(this.packetType.value * -1466713983, 209461514);
            int[] ids = definition.getModelIdsFor(194644015);
            if (ids != null) {
                int[] idsCopy = ids;
                for (int index = 0; index < idsCopy.length; index++) {
                    int id = idsCopy[index];
                    ready &= SceneRegion.modelLoader.getModel(id, 856977121).isReady((byte) -1);
                }
                return ready;
            } else {
                return ready;
            }
        } else {
            return true;
        }
    }
    /**
     * A null requirement gives false without evaluating anything else. Otherwise the requirement
     * is tested against the client's condition sources, the scaled active tab and the current
     * effects.
     */
    static boolean canRenderWidget(RenderCondition requirement, RenderTarget target, byte flags) {
        return requirement != null && requirement.isSatisfiedNow(target, client.conditionSources,
            860621405 * client.activeTab, EffectManager.effects, -1624672664);
    }

}
