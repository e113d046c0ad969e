/**
 * Plain holder of an id, offsets, a level count and a codebook array, set once through the
 * constructor without any checks.
 */
public class SpawnGroup {

    int typeId;

    Codebook[] codebooks;

    int startOffset;

    int baseIndex;

    int endOffset;

    int levelCount;

    SpawnGroup(int typeId, int baseIndex, int startOffset, int levelCount, int endOffset, Codebook[] codebooks) {
        this.typeId = typeId;
        this.baseIndex = baseIndex;
        this.startOffset = startOffset;
        this.levelCount = levelCount;
        this.endOffset = endOffset;
        this.codebooks = codebooks;
    }
}
