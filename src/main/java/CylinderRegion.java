/**
 * Describes a vertical cylinder as a box of offsets around a center point, plus a squared radius
 * measured on the x/z plane. The constructor and both setBounds methods fill the fields the same
 * way, and all three contains methods run the same tests. A point passes only if it lies inside
 * the inclusive box on every axis and its x/z distance from the center is strictly less than the
 * radius.
 */
public class CylinderRegion {
    int minX;
    int centerY;
    int centerZ;
    int maxY;
    /**
     * Stored squared so the contains tests avoid a square root. A radius above 46340 overflows int
     * when it is squared.
     */
    int radiusSquared;
    int centerX;
    int minY;
    int maxX;
    int minZ;
    int maxZ;

    // Inside the bounding box and within the radius on the x/z plane
    public boolean contains(int x, int y, int z) {
        // The box tests are inclusive, so a point exactly on minX or maxX still passes this step.
        if (x < minX || x > maxX) {
            return false;
        }
        if (y < minY || y > maxY) {
            return false;
        }
        if (z < minZ || z > maxZ) {
            return false;
        }
        // y has no part in the distance, so the vertical extent comes only from minY and maxY.
        int dx = x - centerX;
        int dz = z - centerZ;
        // The test is strict: with radius 5 and the center at x=0, z=0, the point x=3, z=4 gives
        // 25, which is not below 25, so it fails even though it is inside the box.
        return dx * dx + dz * dz < radiusSquared;
    }

    /**
     * The offsets are added to the center without checks, so center x 100 with offsets -10 and 10
     * gives 90..110, and a minXOff larger than maxXOff lets no x pass.
     */
    void setBounds(int centerX, int centerY, int centerZ, int radius, int minXOff, int maxXOff,
            int minYOff, int maxYOff, int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        radiusSquared = radius * radius;
        this.minX = this.centerX + minXOff;
        this.maxX = this.centerX + maxXOff;
        this.minY = this.centerY + minYOff;
        this.maxY = this.centerY + maxYOff;
        this.minZ = this.centerZ + minZOff;
        this.maxZ = this.centerZ + maxZOff;
    }

    /**
     * Runs the same box-then-radius test as contains.
     */
    public boolean containsAlt(int x, int y, int z) {
        if (x < minX || x > maxX) {
            return false;
        }
        if (y < minY || y > maxY) {
            return false;
        }
        if (z < minZ || z > maxZ) {
            return false;
        }
        int dx = x - centerX;
        int dz = z - centerZ;
        return dx * dx + dz * dz < radiusSquared;
    }

    /**
     * Fills the fields exactly as setBounds does.
     */
    void setBoundsAlt(int centerX, int centerY, int centerZ, int radius, int minXOff, int maxXOff,
            int minYOff, int maxYOff, int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        radiusSquared = radius * radius;
        this.minX = this.centerX + minXOff;
        this.maxX = this.centerX + maxXOff;
        this.minY = this.centerY + minYOff;
        this.maxY = this.centerY + maxYOff;
        this.minZ = this.centerZ + minZOff;
        this.maxZ = this.centerZ + maxZOff;
    }

    /**
     * Runs the same box-then-radius test as contains.
     */
    public boolean containsAltB(int x, int y, int z) {
        if (x < minX || x > maxX) {
            return false;
        }
        if (y < minY || y > maxY) {
            return false;
        }
        if (z < minZ || z > maxZ) {
            return false;
        }
        int dx = x - centerX;
        int dz = z - centerZ;
        return dx * dx + dz * dz < radiusSquared;
    }

    /**
     * Fills the fields exactly as setBounds does.
     */
    void setBoundsAltB(int centerX, int centerY, int centerZ, int radius, int minXOff, int maxXOff,
            int minYOff, int maxYOff, int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        radiusSquared = radius * radius;
        this.minX = this.centerX + minXOff;
        this.maxX = this.centerX + maxXOff;
        this.minY = this.centerY + minYOff;
        this.maxY = this.centerY + maxYOff;
        this.minZ = this.centerZ + minZOff;
        this.maxZ = this.centerZ + maxZOff;
    }

    /**
     * Runs the same box-then-radius test as contains.
     */
    public boolean containsAltC(int x, int y, int z) {
        if (x < minX || x > maxX) {
            return false;
        }
        if (y < minY || y > maxY) {
            return false;
        }
        if (z < minZ || z > maxZ) {
            return false;
        }
        int dx = x - centerX;
        int dz = z - centerZ;
        return dx * dx + dz * dz < radiusSquared;
    }

    /**
     * Computes the same derived bounds as setBounds.
     */
    CylinderRegion(int centerX, int centerY, int centerZ, int radius, int minXOff, int maxXOff,
            int minYOff, int maxYOff, int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        radiusSquared = radius * radius;
        this.minX = this.centerX + minXOff;
        this.maxX = this.centerX + maxXOff;
        this.minY = this.centerY + minYOff;
        this.maxY = this.centerY + maxYOff;
        this.minZ = this.centerZ + minZOff;
        this.maxZ = this.centerZ + maxZOff;
    }
}
