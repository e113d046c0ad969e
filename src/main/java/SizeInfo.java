/**
 * A ModelLoader that also reports width, height, depth and x, y and z offsets.
 */
public interface SizeInfo extends ModelLoader {
	int getWidth();

	int getHeight();

	int getDepth();

	int getOffsetX();

	int getOffsetY();

	int getOffsetZ();
}
