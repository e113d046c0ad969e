/**
 * Plain holder of per-face short arrays, colors, alphas, texture indices and a few scalar fields,
 * with no behavior of its own.
 */
public class ModelFaceData2 {
	short[] faceA;

	short modelVersion;

	short[] faceB;

	short[] faceC;

	short[] faceD;

	short[] faceE;

	short[] faceF;

	short[] faceG;

	short[] faceH;

	int[] faceColors;

	short[] faceAlphas;

	short textureId;

	byte priority;

	int[] textureIndices;

	ModelFaceData2() {
	}
}
