/**
 * A point light of the scene: its position, the radius it reaches, its RGB colour and its
 * intensity (0 to 1). The hardware toolkits turn the lights of a drawn entity into device lights
 * (NativeToolkit.pointLights, applyPointLights), the GL ground lights the tiles within the radius
 * (TerrainLightMesh), and scene entities collect up to four of the lights listed on their tiles
 * (SceneEntityBase.getLights).
 *
 * The code that creates the scene lights and sets these values is not in the tree; only the
 * members the callers read are here.
 */
public class PointLight {
	int x;
	int y;
	int z;
	int radius;
	int color;
	float intensity;

	public int getX(byte unused) {
		return x;
	}

	public int getY(int unused) {
		return y;
	}

	public int getZ(int unused) {
		return z;
	}

	public int getRadius(byte unused) {
		return radius;
	}

	public int getColor(int unused) {
		return color;
	}

	public float getIntensity(int unused) {
		return intensity;
	}
}
