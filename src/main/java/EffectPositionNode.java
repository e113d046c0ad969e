/**
 * Caches an effect's source coordinates plus the x and z of its particle velocity after the
 * transform.
 */
public class EffectPositionNode extends LinkedNode {

    /**
     * Shared by every node, so posX and posZ must be read right after transformPoint fills it.
     */
    static float[] scratchPosition = new float[3];
    /**
     * Set only in the constructor, so every refresh below reads the velocities of the same
     * particle definition.
     */
    ParticleDefinition particle;
    int sourceX;
    float posZ;
    int sourceZ;
    float posX;
    /**
     * Gives the source coordinates and the optional transform. Each refresh reads both again, so
     * changes to it show up only after one of the refresh methods runs.
     */
    KeyedSlotRef effect;
    int sourceY;

    /**
     * When transform is null, posX and posZ take the particle's own x and z velocities.
     */
    void updateFromDefinition() {
        // The three source coordinates are copied before the transform check, so they are updated
        // on both branches.
        sourceX = -975035643 * this.effect.x;
        sourceY = this.effect.y * 1528035749;
        sourceZ = 1898305813 * this.effect.z;
        // The branch is chosen on every call, so a node whose effect gains or loses a transform
        // switches paths at its next refresh.
        if (null != this.effect.transform) {
            this.effect.transform.transformPoint(-87186475 * this.particle.velocityX, this.particle.velocityY * 1912072573, -178761697 * this.particle.velocityZ, scratchPosition);
            // scratchPosition[1], the transformed y, is ignored, because the node keeps no y
            // velocity.
            this.posX = scratchPosition[0];
            this.posZ = scratchPosition[2];
        } else {
            // Without a transform the y velocity is never read, and x and z are taken as they
            // stand.
            this.posX = -87186475 * this.particle.velocityX;
            this.posZ = -178761697 * this.particle.velocityZ;
        }
    }

    /**
     * particle must be set before initPosition, which reads its velocities. The tracker argument
     * is not stored.
     */
    EffectPositionNode(KeyedSlotRef effect, EntityTracker tracker) {
        this.effect = effect;
        // The particle comes from the effect's own lookup, so two nodes built on the same effect
        // refer to the same definition.
        this.particle = this.effect.lookupKeyChecked(2087030546);
        // Running the refresh here gives a new node its coordinates and velocities before any
        // caller reads them.
        initPosition(372481216);
    }

    /**
     * Does the same work as updateFromDefinition, including its use of the shared scratch array.
     */
    void refreshPosition() {
        sourceX = -975035643 * this.effect.x;
        sourceY = this.effect.y * 1528035749;
        sourceZ = 1898305813 * this.effect.z;
        if (null != this.effect.transform) {
            this.effect.transform.transformPoint(-87186475 * this.particle.velocityX, this.particle.velocityY * 1912072573, -178761697 * this.particle.velocityZ, scratchPosition);
            this.posX = scratchPosition[0];
            this.posZ = scratchPosition[2];
        } else {
            this.posX = -87186475 * this.particle.velocityX;
            this.posZ = -178761697 * this.particle.velocityZ;
        }
    }

    /**
     * Same refresh again; a caller may use any of these methods and get the same fields.
     */
    void syncPosition() {
        sourceX = -975035643 * this.effect.x;
        sourceY = this.effect.y * 1528035749;
        sourceZ = 1898305813 * this.effect.z;
        if (null != this.effect.transform) {
            this.effect.transform.transformPoint(-87186475 * this.particle.velocityX, this.particle.velocityY * 1912072573, -178761697 * this.particle.velocityZ, scratchPosition);
            this.posX = scratchPosition[0];
            this.posZ = scratchPosition[2];
        } else {
            this.posX = -87186475 * this.particle.velocityX;
            this.posZ = -178761697 * this.particle.velocityZ;
        }
    }

    /**
     * Also used by the constructor, which calls it after particle has been assigned.
     */
    void initPosition(int i) {
        sourceX = -975035643 * this.effect.x;
        sourceY = this.effect.y * 1528035749;
        sourceZ = 1898305813 * this.effect.z;
        if (null != this.effect.transform) {
            this.effect.transform.transformPoint(-87186475 * this.particle.velocityX, this.particle.velocityY * 1912072573, -178761697 * this.particle.velocityZ, scratchPosition);
            this.posX = scratchPosition[0];
            this.posZ = scratchPosition[2];
        } else {
            this.posX = -87186475 * this.particle.velocityX;
            this.posZ = -178761697 * this.particle.velocityZ;
        }
    }

    /**
     * Same coordinate copy and velocity choice as the other refresh methods.
     */
    void reloadPosition() {
        sourceX = -975035643 * this.effect.x;
        sourceY = this.effect.y * 1528035749;
        sourceZ = 1898305813 * this.effect.z;
        if (null != this.effect.transform) {
            this.effect.transform.transformPoint(-87186475 * this.particle.velocityX, this.particle.velocityY * 1912072573, -178761697 * this.particle.velocityZ, scratchPosition);
            this.posX = scratchPosition[0];
            this.posZ = scratchPosition[2];
        } else {
            this.posX = -87186475 * this.particle.velocityX;
            this.posZ = -178761697 * this.particle.velocityZ;
        }
    }
}
