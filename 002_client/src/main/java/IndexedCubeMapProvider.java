/**
 * Builds a CubeMap once from six face textures listed in a definition entry, then returns that
 * stored model on later calls. The three overrides run identical steps, differing only in the
 * final byte argument passed to isTextureReady. Each step looks up the entry through
 * owner.definitions and copies its six bounds into the static boneIds. It then checks that every
 * face id is non-negative and ready in the loader, fetches each face's pixels into the static
 * boneWeights, checks their lengths, and hands size, flag and faces to owner.createCubeMap. Any
 * failed check returns null without storing anything, so a later call tries again from the start.
 */
public class IndexedCubeMapProvider extends CubeMapProvider {
    /**
     * Key passed to owner.definitions.getDefinition to find the entry that names the six faces.
     */
    int entryIndex;
    NativeToolkit owner;
    /**
     * Stays null until a build succeeds; once set, every build method returns it without touching
     * the loader.
     */
    CubeMap model;
    /**
     * Scratch space for the six face texture ids; being static, every instance shares it and each
     * build overwrites it.
     */
    static int[] boneIds = new int[6];
    /**
     * One pixel array per face, filled in the same order as boneIds and handed to createCubeMap;
     * shared and overwritten across instances like boneIds.
     */
    static int[][] boneWeights = new int[6][];

    @Override
    CubeMap buildModel() {
        if (model == null) {
            TextureLoader loader = owner.textureLoader;
            SceneObjectInfo2 entry = owner.definitions.getDefinition(entryIndex, -34633120);
            if (entry == null)
                return null;
            if (entry.bounds == null)
                return null;
            // entry.bounds must hold at least six values or these copies throw
            // ArrayIndexOutOfBoundsException; only the first six are used.
            boneIds[0] = entry.bounds[0];
            boneIds[1] = entry.bounds[1];
            boneIds[2] = entry.bounds[2];
            boneIds[3] = entry.bounds[3];
            boneIds[4] = entry.bounds[4];
            boneIds[5] = entry.bounds[5];
            // every one of the six faces has to be ready before any pixels are read
            for (int i = 0; i < 6; i++) {
                if (boneIds[i] < 0)
                    return null;
                if (!(loader.isTextureReady(boneIds[i], TextureFormat.DEFAULT, 1.0F, entry.counter * 586341521, entry.counter * 586341521, false, (byte) -8)))
                    return null;
            }
            for(int i = 0; i < 6; i++) {
                boneWeights[i] = loader.getTexturePixels(boneIds[i], 1.0F, entry.counter * 586341521, entry.counter * 586341521, false, (byte) 24);
                // Each face must be square at the entry's size, so a size of 64 requires exactly
                // 4096 pixels; a null or shorter array abandons the build.
                if (boneWeights[i] == null || boneWeights[i].length != entry.counter * 586341521 * (entry.counter * 586341521))
                    return null;
            }
            // A nonzero entry.flag becomes true; the same scaled counter value used for width and
            // height is passed as the face size.
            model = owner.createCubeMap(entry.counter * 586341521, entry.flag != 0,boneWeights);
        }
        return model;
    }

    @Override
    CubeMap buildModelAlt() {
        // Same checks and order as buildModel, writing the same static arrays and the same model
        // field.
        if (model == null) {
            TextureLoader loader = owner.textureLoader;
            SceneObjectInfo2 entry = owner.definitions.getDefinition(entryIndex, -34633120);
            if (entry == null)
                return null;
            if (entry.bounds == null)
                return null;
            boneIds[0] = entry.bounds[0];
            boneIds[1] = entry.bounds[1];
            boneIds[2] = entry.bounds[2];
            boneIds[3] = entry.bounds[3];
            boneIds[4] = entry.bounds[4];
            boneIds[5] = entry.bounds[5];
            for (int i = 0; i < 6; i++) {
                if (boneIds[i] < 0)
                    return null;
                if (!(loader.isTextureReady(boneIds[i], TextureFormat.DEFAULT, 1.0F, entry.counter * 586341521, entry.counter * 586341521, false, (byte) -71)))
                    return null;
            }
            for(int i = 0; i < 6; i++) {
                boneWeights[i] = loader.getTexturePixels(boneIds[i], 1.0F, entry.counter * 586341521, entry.counter * 586341521, false, (byte) 24);
                if (boneWeights[i] == null || boneWeights[i].length != entry.counter * 586341521 * (entry.counter * 586341521))
                    return null;
            }
            model = owner.createCubeMap(entry.counter * 586341521, entry.flag != 0,boneWeights);
        }
        return model;
    }

    IndexedCubeMapProvider(NativeToolkit owner, int entryIndex) {
        this.owner = owner;
        this.entryIndex = entryIndex;
    }

    @Override
    CubeMap buildModelVariant() {
        // Third copy of the build path; whichever override succeeds first sets model for all
        // three.
        if(model == null) {
            TextureLoader loader = owner.textureLoader;
            SceneObjectInfo2 entry = owner.definitions.getDefinition(entryIndex, -34633120);
            if (entry == null)
                return null;
            if (entry.bounds == null)
                return null;
            boneIds[0] = entry.bounds[0];
            boneIds[1] = entry.bounds[1];
            boneIds[2] = entry.bounds[2];
            boneIds[3] = entry.bounds[3];
            boneIds[4] = entry.bounds[4];
            boneIds[5] = entry.bounds[5];
            for (int i = 0; i < 6; i++) {
                if (boneIds[i] < 0)
                    return null;
                if (!(loader.isTextureReady(boneIds[i], TextureFormat.DEFAULT, 1.0F, entry.counter * 586341521, entry.counter * 586341521, false, (byte) -89)))
                    return null;
            }
            for (int i = 0; i < 6; i++) {
                boneWeights[i] = loader.getTexturePixels(boneIds[i], 1.0F, entry.counter * 586341521, entry.counter * 586341521, false, (byte) 24);
                if (boneWeights[i] == null || boneWeights[i].length != entry.counter * 586341521 * (entry.counter * 586341521))
                    return null;
            }
            model = owner.createCubeMap(entry.counter * 586341521, entry.flag != 0,boneWeights);
        }
        return model;
    }
}
