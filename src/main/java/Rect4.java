/**
 * Plain holder of four rectangle edge coordinates with no behaviour of its own.
 */
public class Rect4 {
	int rectLeft;
	int rectTop;
	int rectRight;
	int rectBottom;

	Rect4() {
	}
}
