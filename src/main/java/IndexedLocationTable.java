/**
 * Holds two int arrays taken from a descriptor, primary and secondary locations, and answers
 * lookups by index. getLocation and locationAt prefer the primary entry and fall back to the
 * secondary entry with bit 16 set. Both return -1 when both entries are -1. The readIndexed
 * methods instead index with whatever index the D3DShaderProgram reports at call time. The
 * resolve, find and query checks return true for any argument.
 */
public final class IndexedLocationTable extends ShaderUniform {
    int[] primaryLocations = null;
    D3DShaderProgram indexSource;
    int[] secondaryLocations = null;

    final int readIndexedPrimary() {
        // The index is fetched from indexSource on each call, so the result follows that program's
        // current state.
        return primaryLocations[indexSource.getIndex(444249506)];
    }

    @Override
    public boolean resolveLocation(int i) {
        return true;
    }

    final int readIndexedPrimaryAlt() {
        return primaryLocations[indexSource.getIndex(444249506)];
    }

    final int readIndexedPrimaryAlt2() {
        return primaryLocations[indexSource.getIndex(444249506)];
    }

    IndexedLocationTable(D3DShaderProgram indexSource, ScriptInstruction descriptorData) {
        super(descriptorData);
        this.indexSource = indexSource;
        // The arrays are descriptorData's ids and counts, so any index passed in must be within
        // both of them.
        primaryLocations = descriptorData.ids;
        secondaryLocations = descriptorData.counts;
    }

    @Override
    public boolean findLocation(int i) {
        return true;
    }

    @Override
    public boolean queryLocation(int i) {
        return true;
    }

    final int readIndexedSecondary() {
        return secondaryLocations[indexSource.getIndex(444249506)];
    }

    // Falls back to the secondary table, tagged with bit 16.
    @Override
    public final int getLocation(int i) {
        // For example, primary -1 and secondary 5 returns 0x10005, while primary 7 returns 7
        // whatever the secondary holds.
        int primary = primaryLocations[i];
        int secondary = secondaryLocations[i];

        if (primary != -1) {
            return primary;
        }

        if (secondary != -1) {
            return (secondary) | 0x10000;
        }
        return -1;
    }

    final int readIndexedPrimaryAlt3() {
        return primaryLocations[indexSource.getIndex(444249506)];
    }

    @Override
    public final int locationAt(int i) {
        // Same lookup and fallback as getLocation.
        int primary = primaryLocations[i];
        int secondary = secondaryLocations[i];

        if (primary != -1) {
            return primary;
        }

        if (secondary != -1) {
            return (secondary) | 0x10000;
        }
        return -1;
    }

    final int readIndexedSecondaryAlt() {
        return secondaryLocations[indexSource.getIndex(444249506)];
    }
}
