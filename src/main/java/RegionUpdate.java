/**
 * A request to rebuild the world map: the build state and, for the states read from a packet, the
 * buffer holding the region or chunk table (null otherwise). See RegionLoader.applyUpdate.
 */
public class RegionUpdate {
    RegionState state;
    CipheredBitBuffer buffer;

    public RegionUpdate(RegionState state, CipheredBitBuffer buffer) {
        this.state = state;
        this.buffer = buffer;
    }
}
