/**
 * Supplies scene data as Vector3 points, Quaternion rotations, LayerData layers and ToggleMode
 * values, some chosen by an int index or a flag, plus two int counts.
 */
public interface SceneTransformSource {
	Vector3 getPointA(int index);

	int getCountA();

	LayerData getLayerA(int index);

	Quaternion getRotationA(byte flag);

	ToggleMode getModeA();

	int getIndexA(short flag);

	ToggleMode getModeB();

	int getCountB();

	LayerData getLayerB();

	LayerData getLayerC();

	LayerData getLayerD();

	Vector3 getPointB();

	Quaternion getRotationB();

	Quaternion getRotationC();

	Vector3 getPointC();

	Vector3 getPointD();

	ToggleMode getModeC(byte flag);
}
