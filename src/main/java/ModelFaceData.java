/**
 * Plain holder for a model's per-face color, texture, coordinate, alpha, flag and label arrays,
 * plus recolor source and target arrays; it contains no logic.
 */
public class ModelFaceData {
	short[] faceColors;
	short baseColor;
	byte priority;
	short baseTexture;
	short[] faceTextures;
	short[] textureCoords;
	short[] faceAlphas;
	int[] faceFlags;
	short[] recolorSource;
	short[] recolorTarget;
	int[] faceLabels;

	ModelFaceData() {
	}
}
